import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game thread. Each pass either loads one asset (loadingstep 1 to 10) or advances play by one
 * frame, then repaints the canvas and sleeps threadwait ms. keypressed carries 1 up, 2 right, 3
 * down, 4 left and 5 fire.
 */
public final class GameLoop implements Runnable{
    
    //Define the canvas object for drawing and user input
    public Canvas canvas;
    
    //Declarations - Image objects for pictures
    private Image reclaim;
    private Image playerimage;
    private Image numbers;
    private Image gameblock;
    private Image instruction;
    private Image ghost;
    private Image background;
    private Image gameover;
    private Image message;
    /**
     * Tested once at the top of each pass; clearing it ends run() after the current frame.
     */
    public boolean threadrunning;
    private int threadwait;
    private int loadingstep;
    private int frame;
    
    //Integer Variables
    public int screenwidth;
    public int screenheight;
    public int playerspeed;
    public int boxtop;
    public int keypressed;
    /**
     * In this loop 1 is play, 10 game over and 100 level complete.
     */
    public int state;
    public int level;
    public int glyphwidth;
    public int gasleft;
    public int certificate;
    public int percentage;
    public int level_number;
    public int camera_xfocus;
    public int camera_yfocus;
    /**
     * Last column the player and camera may use. Columns num_keys and num_keys + 1 are read, so it
     * must stay below 49 for the 50-column map.
     */
    public int num_keys;
    /**
     * Bottom block; the deepest player row is maze_height * 2. Block reads reach maze_height,
     * within the map's 20 block rows.
     */
    public int maze_height;
    /**
     * Scratch flag shared by the switch, sight, catcher and completion checks; each use sets it
     * before reading it.
     */
    public int hitFlag;
    public int number_width;
    public int maxplayers;
    /**
     * Block row of the player, derived from player.row.
     */
    public int y;
    public int win;
    public int gas_item;
    /**
     * Instruction page being shown; 0 lets play logic run.
     */
    public int inst;
    public int clock;
    public int x;
    
    //Stores the player state
    public Actor player;
    
    //Stores the map of the puzzle
    public int[][] map = new int[50][20];
    
    //Stores the ghosts state
    public Actor[] ghosts;
    
    /**
     * All 20 ghost slots are created up front, so the loops over 0 to 19 and the slot search never
     * meet a null entry.
     */
    public GameLoop(Canvas vcanvas) {
        canvas = vcanvas;
        player = new Actor();
        ghosts = new Actor[20];
        //Create 20 objects for each ghost
        ghosts[0] = new Actor();
        ghosts[1] = new Actor();
        ghosts[2] = new Actor();
        ghosts[3] = new Actor();
        ghosts[4] = new Actor();
        ghosts[5] = new Actor();
        ghosts[6] = new Actor();
        ghosts[7] = new Actor();
        ghosts[8] = new Actor();
        ghosts[9] = new Actor();
        ghosts[10] = new Actor();
        ghosts[11] = new Actor();
        ghosts[12] = new Actor();
        ghosts[13] = new Actor();
        ghosts[14] = new Actor();
        ghosts[15] = new Actor();
        ghosts[16] = new Actor();
        ghosts[17] = new Actor();
        ghosts[18] = new Actor();
        ghosts[19] = new Actor();
    }
    
    public final void run()
    {
        ///////////////////
        //Thread functions
        //////////////////
        
        //Set variables
        threadrunning = true;
        threadwait = 50; //Define how long the thread sleeps
        // x is set to 1 by deaths and catches below and is reset only here.
        x = 0;
        // Number of 32-pixel tiles spanned by the view, plus one because the drawn row can start
        // up to 32 pixels left of the screen edge; 176 / 32 + 1 = 6.
        maxplayers = (screenwidth / 32) + 1;
        //Start the random number generator
        Random rand = new Random();
        //Run the game thread
        while(threadrunning == true) {
            ///////////////////////
            //Loading process code
            ///////////////////////
            try{
                //Load png files on each cycle
                if(loadingstep == 1){
                    // Each step loads at most one image per pass. An IOException is printed and
                    // the step is not retried, since loadingstep still advances and the image
                    // stays null.
                    reclaim = Image.createImage("/a.png");
                    percentage = 10;
                }
                if(loadingstep == 2){
                    gameover = Image.createImage("/b.png");
                    percentage = 20;
                }
                if(loadingstep == 3){
                    playerimage = Image.createImage("/p.png");
                    percentage = 30;
                }
                if(loadingstep == 4){
                    numbers = Image.createImage("/s.png");
                    percentage = 40;
                }
                if(loadingstep == 5){
                    // Cut from numbers, loaded one step earlier, so step 4 must stay before this.
                    // The 176 x 193 region must lie within that image; TRANS_MIRROR flips it
                    // horizontally.
                    gameblock = Image.createImage(numbers,0,0,176,193,Sprite.TRANS_MIRROR);
                    percentage = 50;
                }
                if(loadingstep == 6){
                    instruction = Image.createImage("/d.png");
                    percentage = 60;
                }
                if(loadingstep == 7){
                    // Likewise a mirrored 133 x 68 region of instruction, so this must stay after
                    // step 6.
                    ghost = Image.createImage(instruction,0,0,133,68,Sprite.TRANS_MIRROR);
                    percentage = 70;
                }
                if(loadingstep == 8){
                    background = Image.createImage("/l.png");
                    percentage = 80;
                }
                if(loadingstep == 9){
                    // setupLevel() runs once during loading, before state becomes 1.
                    percentage = 90;
                    //Set up the level
                    setupLevel();
                }
                //Draw ready screen
                if(loadingstep == 10){
                    percentage = 100;
                    // Loading polls every 50 ms. Play pauses 100 ms per pass, the pace every frame
                    // count in this loop assumes.
                    threadwait = 100;
                    state = 1;
                }
                
            }catch (IOException err)
            {
                //Display the error message to the system
                System.out.println(err.getMessage());
            }
            
            
            //////////////////////
            //Input logic for game
            //////////////////////
            //Check for key to close introscreen
            if(loadingstep > 10){
                
                //Check to see if the instruction sequence has been started (key code 5 is fire)
                if(state == 1 & inst != 0 & keypressed == 5){
                    //Step through each of the instruction pages
                    switch(inst){
                        // Fire steps through instruction chains 1-2-3, 4-5 and 6-7, with 8 and 9
                        // alone. Each chain ends at 0, which lets play run. Page 9 also starts the
                        // level 10 clock.
                        case 1:
                            //Step to the next page
                            inst = 2;
                            break;
                        case 2:
                            //Step to the next page
                            inst = 3;
                            break;
                        case 3:
                            //Close the instructions
                            inst = 0;
                            break;
                        case 4:
                            //Step to the next page
                            inst = 5;
                            break;
                        case 5:
                            //Close the instructions
                            inst = 0;
                            break;
                        case 6:
                            //Step to the next page
                            inst = 7;
                            break;
                        case 7:
                            //Close the instructions
                            inst = 0;
                            break;
                        case 8:
                            //Close the instructions
                            inst = 0;
                            break;
                        case 9:
                            //Close the instructions and start the clock
                            inst = 0;
                            // 30 * 60 = 1800 passes. Each pass sleeps at least 100 ms after
                            // loading, so this is at least 180 seconds.
                            clock = 30*60;
                            break;
                    }
                    //Reset keypressed to prevent overflow
                    keypressed = 0;
                }else if(state == 1 & inst == 0){
                    //Only run the logic code if the game is in active play
                    
                    //Work out the block the player is on
                    y = player.row / 2;
                    // player.row counts half blocks and y is row / 2 rounded up, so rows 5 and 6
                    // both give block 3. An even row stands at the foot of block y; an odd row is
                    // half a block higher.
                    if(player.row % 2 == 1){
                        y = y + 1;
                    }
                    
                    ////////////////////////////////////////////////////////////////////
                    //Fall control code
                    ////////////////////////////////////////////////////////////////////
                    
                    if(player.action == 48){
                        // Action 48 is a fall. yoffset 16 counts down to 0 before the next landing
                        // test, so each half-block row takes two frames. The landing tile lists
                        // here must match the start-falling lists below, or the player lands and
                        // falls again in the same frame.
                        if(player.yoffset == 0){
                            //Check for reaching the bottom of the maze
                            if(player.row == maze_height * 2){
                                //Land the player
                                player.action = 1;
                            }else{
                                //Check the contents of the block underneath the player, top half of block
                                if(player.row % 2 == 0 & (map[player.column][y + 1] == 1 | map[player.column][y + 1] == 5 | map[player.column][y + 1] == 9 | map[player.column][y + 1] == 10 | map[player.column][y + 1] == 11 | map[player.column][y + 1] == 12 | map[player.column][y + 1] == 14 | map[player.column][y + 1] == 18 | map[player.column][y + 1] == 21 | map[player.column][y + 1] == 24 | map[player.column][y + 1] == 26 | map[player.column][y + 1] == 27 | map[player.column][y + 1] == 32 | map[player.column][y + 1] == 34 | map[player.column][y + 1] == 37 | map[player.column][y + 1] == 38 | map[player.column][y + 1] == 39 | map[player.column][y + 1] == 40 | map[player.column][y + 1] == 42 | map[player.column][y + 1] == 43 | map[player.column][y + 1] == 44)){
                                    //Land the player
                                    player.action = 1;
                                }else{
                                    //Check the contents of the block underneath the player, bottom half of block
                                    if(player.row % 2 == 1 & (map[player.column][y] == 7 | map[player.column][y] == 17 | map[player.column][y] == 28)){
                                        //Land the player
                                        player.action = 1;
                                    }else{
                                        //Adjust the fall distance
                                        player.yoffset = 16;
                                        player.row = player.row + 1;
                                    }
                                }
                            }
                        }else{
                            player.yoffset = player.yoffset - 16;
                        }
                    }
                    
                    //////////////////////////
                    //Start falling code
                    //////////////////////////
                    
                    //Check for the player being above the bottom of the maze
                    if(player.row < maze_height * 2){
                        // & binds tighter than |, so this reads (action 1 to 13) or action 35.
                        // Action 35, the last jump frame, is included so a jump ending over a gap
                        // becomes a fall.
                        if(player.action >= 1 & player.action <= 13 | player.action == 35){
                            //Nothing solid below the top half of the block, start falling
                            if(player.row % 2 == 0 & (map[player.column][y + 1] != 1 & map[player.column][y + 1] != 5 & map[player.column][y + 1] != 9 & map[player.column][y + 1] != 10 & map[player.column][y + 1] != 11 & map[player.column][y + 1] != 12 & map[player.column][y + 1] != 14 & map[player.column][y + 1] != 18 & map[player.column][y + 1] != 21 & map[player.column][y + 1] != 24 & map[player.column][y + 1] != 26 & map[player.column][y + 1] != 27 & map[player.column][y + 1] != 32 & map[player.column][y + 1] != 34 & map[player.column][y + 1] != 37 & map[player.column][y + 1] != 38 & map[player.column][y + 1] != 39 & map[player.column][y + 1] != 40 & map[player.column][y + 1] != 42 & map[player.column][y + 1] != 43 & map[player.column][y + 1] != 44)){
                                // On an even row only the listed floor tiles in the block below
                                // hold the player. On an odd row only scaffold tiles 7, 17 and 28
                                // in the same block do.
                                player.action = 48;
                                player.row = player.row + 1;
                                player.yoffset = 16;
                            }
                            //No scaffold in the bottom half of the block, start falling
                            if(player.row % 2 == 1 & (map[player.column][y] != 7 & map[player.column][y] != 17 & map[player.column][y] != 28)){
                                player.action = 48;
                                player.row = player.row + 1;
                                player.yoffset = 16;
                            }
                        }
                    }
                    
                    //Turn around sequence
                    if(player.action == 20){
                        player.action = 21;
                    }else if(player.action == 21){
                        player.action = 22;
                        // keypressed is cleared mid turn-around. The up key that finished the
                        // climb then does not become a jump once the action is back to 1.
                        keypressed = 0;
                    }else if(player.action == 22){
                        player.action = 1;
                        //Set player back to original position
                        if(player.direction == 1){
                            // The final xoffset depends on facing: 20 facing right, 12 facing
                            // left, 4 pixels either side of the tile centre 16.
                            player.xoffset = 20;
                        }else{
                            player.xoffset = 12;
                        }
                    }
                    
                    //Drop down onto the ladder below
                    if(player.action == 23){
                        player.action = 24;
                    }else if(player.action == 24){
                        player.action = 25;
                    }else if(player.action == 25){
                        // The drop ends as climb frame 19 (yoffset 27) two half rows lower. The
                        // player then hangs partway up the next block's ladder, and down can
                        // continue the descent.
                        player.action = 19;
                        player.row = player.row + 2;
                        player.yoffset = 27;
                        //Set the ladder position
                        y = player.row / 2;
                        if(player.row % 2 == 1){
                            y = y + 1;
                        }
                    }
                    
                    //Jump arc sequence
                    if(player.action == 30){
                        // Jump arc, one step per frame through actions 30 to 35. The steps 8, 8,
                        // 10, 10, 8, 8 carry the player 52 pixels, one 32-pixel tile and 20 more.
                        // yoffset goes 3, 13, 18, 13, -2 and is then zeroed, so the peak is 18
                        // pixels at action 33.
                        player.action = 31;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 8;
                        }else{
                            player.xoffset = player.xoffset - 8;
                        }
                        //Set the y position so the player appears higher
                        player.yoffset = player.yoffset + 3;
                    }else if(player.action == 31){
                        player.action = 32;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 8;
                        }else{
                            player.xoffset = player.xoffset - 8;
                        }
                        //Set the y position so the player appears higher
                        player.yoffset = player.yoffset + 10;
                    }else if(player.action == 32){
                        player.action = 33;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 10;
                        }else{
                            player.xoffset = player.xoffset - 10;
                        }
                        //Set the y position so the player appears higher
                        player.yoffset = player.yoffset + 5;
                    }else if(player.action == 33){
                        player.action = 34;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 10;
                        }else{
                            player.xoffset = player.xoffset - 10;
                        }
                        //Set the y position so the player appears lower
                        player.yoffset = player.yoffset - 5;
                    }else if(player.action == 34){
                        player.action = 35;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 8;
                        }else{
                            player.xoffset = player.xoffset - 8;
                        }
                        //Set the y position so the player appears lower
                        player.yoffset = player.yoffset - 15;
                    }else if(player.action == 35){
                        player.action = 1;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.xoffset = player.xoffset + 8;
                        }else{
                            player.xoffset = player.xoffset - 8;
                        }
                        //Reset the y position
                        player.yoffset = 0;
                    }
                    
                    //Climb up onto the block sequence
                    if(player.action == 37){
                        // Block climb: six animation frames (37 to 43). Then row - 2 lifts the
                        // player a whole block and the column steps once in the facing direction,
                        // ending centred at xoffset 16.
                        player.action = 38;
                    }else if(player.action == 38){
                        player.action = 39;
                    }else if(player.action == 39){
                        player.action = 40;
                    }else if(player.action == 40){
                        player.action = 41;
                    }else if(player.action == 41){
                        player.action = 42;
                    }else if(player.action == 42){
                        player.action = 43;
                    }else if(player.action == 43){
                        player.action = 1;
                        player.row = player.row - 2;
                        //Finish the climb, reset the motion
                        keypressed = 0;
                        if(player.direction == 1){
                            player.column++;
                            player.xoffset = 16;
                        }else{
                            player.column--;
                            player.xoffset = 16;
                        }
                    }
                    
                    //Climb bar code
                    if(player.action == 44){
                        // Bar climb: three frames, then row - 1 raises only half a block. The
                        // one-column step and centring match the block climb.
                        player.action = 45;
                    }else if(player.action == 45){
                        player.action = 46;
                    }else if(player.action == 46){
                        player.action = 47;
                    }else if(player.action == 47){
                        player.action = 1;
                        player.row = player.row - 1;
                        //Finish the climb, reset the motion
                        keypressed = 0;
                        if(player.direction == 1){
                            player.column++;
                            player.xoffset = 16;
                        }else{
                            player.column--;
                            player.xoffset = 16;
                        }
                    }
                    
                    //Dying sequence
                    if(player.action == 49){
                        // Death runs 49 to 55, one step per frame, and win is zeroed at 51
                        // whatever set it. The life is taken when 55 is seen further down in this
                        // same frame.
                        player.action = 50;
                    }else if(player.action == 50){
                        player.action = 51;
                    }else if(player.action == 51){
                        player.action = 52;
                        win = 0;
                    }else if(player.action == 52){
                        player.action = 53;
                    }else if(player.action == 53){
                        player.action = 54;
                    }else if(player.action == 54){
                        player.action = 55;
                    }
                    
                    //Climb scaffold code
                    if(player.action == 31 | player.action == 32 | player.action == 33){
                        //Check for a wall to the left or right of the player
                        if(player.column + 1 <= num_keys){
                            //Climb scaffold up right
                            if(player.direction == 1 & (player.row % 2 == 0) & (map[player.column + 1][y] == 1 | map[player.column + 1][y] == 39) & (map[player.column + 1][y - 1] != 1 & map[player.column + 1][y - 1] != 39) & player.xoffset >= 15){
                                // Jump frames 31 to 33 can grab a ledge. This needs an even row, a
                                // solid tile (1 or 39) beside the player with no solid tile above
                                // it, and the player near that edge (xoffset at least 15 going
                                // right). Action 36 then hangs at xoffset 27; up climbs, down lets
                                // go. Clearing keypressed makes the next step wait for a new key
                                // code.
                                player.action = 36;
                                player.xoffset = 27;
                                player.yoffset = 0;
                                keypressed = 0;
                            }
                        }
                        if(player.column - 1 >= 0){
                            //Climb scaffold up left
                            if(player.direction == 2 & (player.row % 2 == 0) & (map[player.column - 1][y] == 1 | map[player.column - 1][y] == 39) & (map[player.column - 1][y - 1] != 1 & map[player.column - 1][y - 1] != 39) & player.xoffset <= 17){
                                // Mirror of the right-hand grab: facing left, xoffset at most 17,
                                // hang at xoffset 5.
                                player.action = 36;
                                player.xoffset = 5;
                                player.yoffset = 0;
                                keypressed = 0;
                            }
                        }
                        //Check for a scaffold above the floor
                        if(player.column + 1 <= num_keys){
                            //Allow climb if at bottom of block to right
                            if(player.direction == 1 & (player.row % 2 == 0) & (map[player.column + 1][y] == 5 | map[player.column + 1][y] == 9 | map[player.column + 1][y] == 10 | map[player.column + 1][y] == 11 | map[player.column + 1][y] == 12 | map[player.column + 1][y] == 14 | map[player.column + 1][y] == 18 | map[player.column + 1][y] == 21 | map[player.column + 1][y] == 24 | map[player.column + 1][y] == 26 | map[player.column + 1][y] == 27 | map[player.column + 1][y] == 32 | map[player.column + 1][y] == 34 | map[player.column + 1][y] == 37 | map[player.column + 1][y] == 38 | map[player.column + 1][y] == 40 | map[player.column + 1][y] == 42 | map[player.column + 1][y] == 43 | map[player.column + 1][y] == 44) && (map[player.column][y] != 5 & map[player.column][y] != 9 & map[player.column][y] != 10 & map[player.column][y] != 11 & map[player.column][y] != 12 & map[player.column][y] != 14 & map[player.column][y] != 18 & map[player.column][y] != 21 & map[player.column][y] != 24 & map[player.column][y] != 26 & map[player.column][y] != 27 & map[player.column][y] != 32 & map[player.column][y] != 34 & map[player.column][y] != 37 & map[player.column][y] != 38 & map[player.column][y] != 40 & map[player.column][y] != 42 & map[player.column][y] != 43 & map[player.column][y] != 44) && (map[player.column + 1][y - 1] != 1 & map[player.column + 1][y - 1] != 7 & map[player.column + 1][y - 1] != 17 & map[player.column + 1][y - 1] != 28 & map[player.column + 1][y - 1] != 39)){
                                //Climb up right
                                player.action = 36;
                                // Second grab rule. The tile beside is a floor-type tile (the
                                // landing list without 1 and 39) and the player's own tile is not.
                                // The tile above that neighbour must be neither solid (1, 39) nor
                                // scaffold (7, 17, 28).
                                player.xoffset = 27;
                                player.yoffset = 0;
                                keypressed = 0;
                            }
                        }
                        if(player.column - 1 >= 0){
                            //Allow climb if at bottom of block to left
                            if(player.direction != 1 & (player.row % 2 == 0) & (map[player.column - 1][y] == 5 | map[player.column - 1][y] == 9 | map[player.column - 1][y] == 10 | map[player.column - 1][y] == 11 | map[player.column - 1][y] == 12 | map[player.column - 1][y] == 14 | map[player.column - 1][y] == 18 | map[player.column - 1][y] == 21 | map[player.column - 1][y] == 24 | map[player.column - 1][y] == 26 | map[player.column - 1][y] == 27 | map[player.column - 1][y] == 32 | map[player.column - 1][y] == 34 | map[player.column - 1][y] == 37 | map[player.column - 1][y] == 38 | map[player.column - 1][y] == 40 | map[player.column - 1][y] == 42 | map[player.column - 1][y] == 43 | map[player.column - 1][y] == 44) && (map[player.column][y] != 5 & map[player.column][y] != 9 & map[player.column][y] != 10 & map[player.column][y] != 11 & map[player.column][y] != 12 & map[player.column][y] != 14 & map[player.column][y] != 18 & map[player.column][y] != 21 & map[player.column][y] != 24 & map[player.column][y] != 26 & map[player.column][y] != 27 & map[player.column][y] != 32 & map[player.column][y] != 34 & map[player.column][y] != 37 & map[player.column][y] != 38 & map[player.column][y] != 40 & map[player.column][y] != 42 & map[player.column][y] != 43 & map[player.column][y] != 44) && (map[player.column - 1][y - 1] != 1 & map[player.column - 1][y - 1] != 7 & map[player.column - 1][y - 1] != 17 & map[player.column - 1][y - 1] != 28 & map[player.column - 1][y - 1] != 39)){
                                //Climb up left
                                player.action = 36;
                                player.xoffset = 5;
                                player.yoffset = 0;
                                keypressed = 0;
                            }
                        }
                    }
                    
                    //Climb between scaffolding
                    if(player.action == 32 | player.action == 33 | player.action == 31 ){
                        // Both neighbours are read below, so the player's column must lie between
                        // 1 and num_keys - 1.
                        if(player.column + 1 <= num_keys & player.column - 1 >= 0){
                            //Check for scaffolding on right or left at bottom
                            if(player.direction == 1 & (map[player.column + 1][y] == 7 | map[player.column + 1][y] == 17 | map[player.column + 1][y] == 28) & player.xoffset >= 18){
                                // Scaffold tiles 7, 17 and 28 beside the player mid-jump start the
                                // bar climb, actions 44 to 47. It rises only one half-block row.
                                player.action = 44;
                                player.xoffset = 27;
                                player.yoffset = 0;
                                keypressed = 0;
                            }else if(player.direction == 2 & (map[player.column - 1][y] == 7 | map[player.column - 1][y] == 17 | map[player.column - 1][y] == 28) & player.xoffset <= 14){
                                player.action = 44;
                                player.xoffset = 5;
                                player.yoffset = 0;
                                keypressed = 0;
                            }
                        }
                    }
                    
                    //Move right input code (key code 2)
                    if(keypressed == 2){
                        // direction follows the key only while action is 29 or less, so jumps,
                        // climbs, falls and dying keep their facing. A walk steps 1 pixel, then 5
                        // per frame looping 2 to 6, so a held key moves 25 pixels every five
                        // frames. A crawl (9, 12, 13) moves 3 pixels per frame.
                        if(player.action <= 29){
                            //Change the player direction
                            player.direction = 1;
                        }
                        //Move 1
                        if(player.action == 1){
                            player.action = 2;
                            player.xoffset = player.xoffset + 1;
                        }
                        //Move 2
                        else if(player.action == 2){
                            player.action = 3;
                            player.xoffset = player.xoffset + 5;
                        }
                        //Move 3
                        else if(player.action == 3){
                            player.action = 4;
                            player.xoffset = player.xoffset + 5;
                        }
                        //Move 4
                        else if(player.action == 4){
                            player.action = 5;
                            player.xoffset = player.xoffset + 5;
                        }
                        //Move 5
                        else if(player.action == 5){
                            player.action = 6;
                            player.xoffset = player.xoffset + 5;
                        }
                        //Move 6
                        else if(player.action == 6){
                            player.action = 2;
                            player.xoffset = player.xoffset + 5;
                        }
                        //Crawl move 1
                        else if(player.action == 9){
                            player.action = 12;
                            player.xoffset = player.xoffset + 3;
                        }
                        //Crawl move 2
                        else if(player.action == 12){
                            player.action = 13;
                            player.xoffset = player.xoffset + 3;
                        }
                        //Crawl move 3
                        else if(player.action == 13){
                            player.action = 12;
                            player.xoffset = player.xoffset + 3;
                        }
                    }
                    
                    //Move left input code (key code 4)
                    if(keypressed == 4){
                        // Mirror of the right move with negative steps; direction 2 is left.
                        if(player.action <= 29){
                            //Change the player direction
                            player.direction = 2;
                        }
                        //Move 1
                        if(player.action == 1){
                            player.action = 2;
                            player.xoffset = player.xoffset - 1;
                        }
                        //Move 2
                        else if(player.action == 2){
                            player.action = 3;
                            player.xoffset = player.xoffset - 5;
                        }
                        //Move 3
                        else if(player.action == 3){
                            player.action = 4;
                            player.xoffset = player.xoffset - 5;
                        }
                        //Move 4
                        else if(player.action == 4){
                            player.action = 5;
                            player.xoffset = player.xoffset - 5;
                        }
                        //Move 5
                        else if(player.action == 5){
                            player.action = 6;
                            player.xoffset = player.xoffset - 5;
                        }
                        //Move 6
                        else if(player.action == 6){
                            player.action = 2;
                            player.xoffset = player.xoffset - 5;
                        }
                        //Crawl move 1
                        else if(player.action == 9){
                            player.action = 12;
                            player.xoffset = player.xoffset - 3;
                        }
                        //Crawl move 2
                        else if(player.action == 12){
                            player.action = 13;
                            player.xoffset = player.xoffset - 3;
                        }
                        //Crawl move 3
                        else if(player.action == 13){
                            player.action = 12;
                            player.xoffset = player.xoffset - 3;
                        }
                    }
                    
                    //Climb up input code (key code 1)
                    if(keypressed == 1){
                        
                        if(player.action == 9){
                            // Up while crouched stands the player up. Clearing keypressed stops
                            // the same press from also starting a jump or ladder grab.
                            player.action = 1;
                            keypressed = 0;
                        }else if(player.action == 1 & player.row % 2 == 0 & (map[player.column][y] == 9 | map[player.column][y] == 11 | map[player.column][y] == 12 | map[player.column][y] == 13 | map[player.column][y] == 35) & player.xoffset >= 10 & player.xoffset <= 22){
                            //Grab the ladder
                            player.action = 14;
                            // A ladder grab needs an even row, a ladder tile (9, 11, 12, 13 or 35)
                            // and xoffset 10 to 22, within 6 pixels of the centre. The player is
                            // then snapped to 16; up from standing anywhere else is a jump.
                            player.xoffset = 16;
                            player.yoffset = 0;
                        }else if(player.action == 1){
                            //Jump
                            player.action = 30;
                            player.yoffset = 0;
                        }else if (player.action == 14){
                            //Vertical climb move 1
                            player.action = 15;
                            // Ladder cycle. States 14, 15, 16, 17, 18, 19, 26, 27, 28 and 29 carry
                            // yoffset 0, 9, 9, 18, 18, 27, 27, 36, 36 and 45. Up walks forward
                            // through this table and down walks it backwards.
                            player.yoffset = 9;
                        }else if (player.action == 15){
                            //Vertical climb move 2
                            player.action = 16;
                            player.yoffset = 9;
                        }else if (player.action == 16){
                            //Vertical climb move 3
                            player.action = 17;
                            player.yoffset = 18;
                        }else if (player.action == 17){
                            //Vertical climb move 4
                            player.action = 18;
                            player.yoffset = 18;
                        }else if (player.action == 18){
                            //Vertical climb move 5
                            player.action = 19;
                            player.yoffset = 27;
                        }else if (player.action == 19){
                            //Vertical climb move 6
                            //Check for more ladder above
                            if(y - 1 >= 0){
                                // If ladder continues above, the climb goes on with 26. Otherwise
                                // action 20 plays the turn-around frames and row - 2 leaves the
                                // player standing on the block above. With y at 0 neither branch
                                // runs and the player stays at 19.
                                if(player.row % 2 == 0 & (map[player.column][y - 1] == 9 | map[player.column][y - 1] == 11 | map[player.column][y - 1] == 12 | map[player.column][y - 1] == 13 | map[player.column][y - 1] == 35)){
                                    //Continue climbing
                                    player.action = 26;
                                    player.yoffset = 27;
                                    
                                }else{
                                    player.action = 20;
                                    //Reset player square
                                    player.row = player.row - 2;
                                    player.yoffset = 0;
                                    //Set the ladder position
                                    y = player.row / 2;
                                    if(player.row % 2 == 1){
                                        y = y + 1;
                                    }
                                }
                            }
                        }else if (player.action == 26){
                            //Vertical climb move 7
                            player.action = 27;
                            player.yoffset = 36;
                        }else if(player.action == 27){
                            //Vertical climb move 8
                            player.action = 28;
                            player.yoffset = 36;
                        }else if(player.action == 28){
                            //Vertical climb move 9
                            player.action = 29;
                            player.yoffset = 45;
                        }else if(player.action == 29){
                            //Move up one block and restart the climb
                            player.action = 14;
                            player.yoffset = 0;
                            // At 29 the climb moves up one whole block and restarts the cycle at
                            // 14. y is rebuilt after every row change so the next ladder test
                            // reads the new block.
                            player.row = player.row - 2;
                            //Set the ladder position
                            y = player.row / 2;
                            if(player.row % 2 == 1){
                                y = y + 1;
                            }
                        }else if(player.action == 36){
                            //Climb scaffolding
                            player.action = 37;
                        }
                    }
                    
                    //Down input code (key code 3)
                    if(keypressed == 3){
                        //Crouch
                        if(player.action == 1){
                            // Down from standing crouches; on the ladder it runs the climb cycle
                            // backwards.
                            player.action = 9;
                        }else if(player.action == 19){
                            //Vertical climb move 6
                            player.action = 18;
                            player.yoffset = 18;
                        }else if (player.action == 18){
                            //Vertical climb move 5
                            player.action = 17;
                            player.yoffset = 18;
                        }else if (player.action == 17){
                            //Vertical climb move 4
                            player.action = 16;
                            player.yoffset = 9;
                        }else if (player.action == 16){
                            //Vertical climb move 3
                            player.action = 15;
                            player.yoffset = 9;
                        }else if (player.action == 15){
                            //Vertical climb move 2
                            player.action = 14;
                            player.yoffset = 0;
                        }else if (player.action == 14){
                            //Vertical climb move 1
                            //Check for more ladder below
                            if(y + 1 <= maze_height){
                                // Descending from 14 with ladder below moves to the top of the
                                // cycle one block lower: row + 2, state 29, yoffset 45. With no
                                // ladder below, or at the maze bottom, the player steps off.
                                if(map[player.column][y + 1] == 9 | map[player.column][y + 1] == 11 | map[player.column][y + 1] == 12 | map[player.column][y + 1] == 13 | map[player.column][y + 1] == 35){
                                    //Allow continued descent
                                    player.action = 29;
                                    player.yoffset = 45;
                                    //Adjust player position
                                    player.row = player.row + 2;
                                    //Set the ladder position
                                    y = player.row / 2;
                                    if(player.row % 2 == 1){
                                        y = y + 1;
                                    }
                                }else{
                                    //Step off the ladder
                                    player.action = 1;
                                    player.yoffset = 0;
                                }
                            }else{
                                //Step off the ladder
                                player.action = 1;
                                player.yoffset = 0;
                            }
                        }else if(player.action == 29){
                            player.action = 28;
                            player.yoffset = 36;
                        }else if(player.action == 28){
                            player.action = 27;
                            player.yoffset = 36;
                        }else if(player.action == 27){
                            player.action = 26;
                            player.yoffset = 27;
                        }else if(player.action == 26){
                            player.action = 19;
                            player.yoffset = 27;
                        }else if(player.action == 9){
                            if(y + 1 <= maze_height){
                                // From a crouch, on an even row within 6 pixels of the centre, a
                                // ladder in the block below starts the drop sequence 23 to 25. The
                                // player is snapped to xoffset 16.
                                if(player.row % 2 == 0 & (map[player.column][y + 1] == 9 | map[player.column][y + 1] == 11 | map[player.column][y + 1] == 12 | map[player.column][y + 1] == 13 | map[player.column][y + 1] == 35) & player.xoffset >= 10 & player.xoffset <= 22){
                                    //Drop onto the ladder below
                                    player.action = 23;
                                    player.xoffset = 16;
                                    player.yoffset = 0;
                                }
                            }
                        }
                        
                        if(player.action == 36){
                            //End scaffolding sequence
                            player.action = 1;
                            player.yoffset = 0;
                            keypressed = 0;
                        }
                    }
                    
                    //Fire input code (key code 5)
                    if(keypressed == 5){
                        hitFlag = 0;
                        //Check for the player standing on a switch tile
                        if(map[player.column][y] == 14 | map[player.column][y] == 40 | map[player.column][y] == 41){
                            // On a switch tile (14, 40 or 41), fire changes at most one neighbour
                            // and the first match wins. The order is left 21 and 10 swapped, right
                            // 21 and 10 swapped, left 42 to 32, right 42 to 32, then 21 directly
                            // below to 10. keypressed is cleared so one press switches once.
                            if(map[player.column - 1][y] == 21){
                                //Change brick to floor
                                map[player.column - 1][y] = 10;
                                hitFlag = 1;
                            }else if(map[player.column - 1][y] == 10){
                                //Change floor to brick
                                map[player.column - 1][y] = 21;
                                hitFlag = 1;
                            }else if(map[player.column + 1][y] == 21){
                                //Change brick to floor
                                map[player.column + 1][y] = 10;
                                hitFlag = 1;
                            }else if(map[player.column + 1][y] == 10){
                                //Change floor to brick
                                map[player.column + 1][y] = 21;
                                hitFlag = 1;
                            }else if(map[player.column + 1][y] == 10){
                                map[player.column + 1][y] = 21;
                                hitFlag = 1;
                                //Leaky scaffold inverse code
                            }else if(map[player.column - 1][y] == 42){
                                //Reprime the scaffold
                                map[player.column - 1][y] = 32;
                                hitFlag = 1;
                            }else if(map[player.column + 1][y] == 42){
                                //Reprime the scaffold
                                map[player.column + 1][y] = 32;
                                hitFlag = 1;
                            }else if(y + 1 <= maze_height && map[player.column][y + 1] == 21){
                                //Change brick below to floor
                                map[player.column][y + 1] = 10;
                                hitFlag = 1;
                            }
                            keypressed = 0;
                        }
                        // Fire with no switch hit cycles the catcher: standing 1, 7, 8 and
                        // crouched 9, 10, 11. Only frames 7 and 10 reach ghosts and tiles 43, so
                        // the catcher is live one frame in three.
                        if(hitFlag == 0){
                            if(player.action == 1){
                                player.action = 7;
                            }else if(player.action == 7){
                                player.action = 8;
                            }else if(player.action == 8){
                                player.action = 1;
                            }else if(player.action == 9){
                                player.action = 10;
                            }else if(player.action == 10){
                                player.action = 11;
                            }else if(player.action == 11){
                                player.action = 9;
                            }
                        }
                    }
                    
                    ///////////////
                    // Screen Roll
                    ////////////////
                    //Check to see if the player has reached the end of a block, right side
                    if(player.xoffset > 32){
                        //Subtract 32 from the player
                        player.xoffset = player.xoffset - 32;
                        //Increase the tile position to the player
                        player.column++;
                        //Check to see if the player has reached the end of the puzzle
                        if(player.column > num_keys){
                            //Fix the players tile position
                            player.column = num_keys;
                            //Fix the offset
                            player.xoffset = 32;
                        }
                    }
                    // xoffset stays within 0 to 32 inside a tile, and passing either edge carries
                    // into the next column; 35 becomes column + 1 at 3. At the ends the player is
                    // pinned to column num_keys at 32 or column 0 at 0.
                    if(player.xoffset < 0){
                        //Add 32 to the player
                        player.xoffset = player.xoffset + 32;
                        //Decrease the tile position to the player
                        player.column--;
                        //Check to see if the player has reached the start of the puzzle
                        if(player.column < 0){
                            //Fix the players tile position
                            player.column = 0;
                            //Fix the offset
                            player.xoffset = 0;
                        }
                    }
                    //Store a copy of the last values of the scroll positions
                    int oldoffset = camera_yfocus;
                    // The old values let the view slide. If the column changes by two or more
                    // tiles ((diff * 32) > 35; a one-tile change passes straight through), the
                    // offset moves 20 pixels from the old one. The column carries when the offset
                    // leaves -32 to 0.
                    int oldposition = camera_xfocus;
                    
                    //Keep the player in the centre part of the screen
                    if(player.direction == 1){
                        //Character is running right
                        camera_yfocus = (screenwidth / 3) - player.xoffset;
                    }else{
                        //Character is running left
                        camera_yfocus = (screenwidth / 3) * 2 - player.xoffset;
                    }
                    
                    //Convert from screen position to tile position
                    camera_xfocus = player.column;
                    // camera_yfocus ends as the pixel offset of the first drawn tile, between -32
                    // and 0, and camera_xfocus as that tile's column. The player sits a third of
                    // the way across facing right and two thirds facing left. At screenwidth 176
                    // facing right at xoffset 16: 58 - 16 = 42, two tiles back gives offset -22
                    // and column - 2.
                    while (camera_yfocus > 0)
                    {
                        //Move the offset back by one tile
                        camera_yfocus = camera_yfocus - 32;
                        //Decrease the map camera_xfocus
                        camera_xfocus--;
                    }
                    //Do not scroll past the start of the map
                    if(camera_xfocus < 0){
                        //Hard set the position
                        camera_xfocus = 0;
                        //Reset the offset
                        camera_yfocus = 0;
                    }
                    //Check for the view running off the end of the map
                    if(camera_xfocus + maxplayers > num_keys){
                        //Hard set the position
                        camera_xfocus = num_keys - maxplayers;
                        // At the right end, maxplayers tiles end exactly at num_keys with a full
                        // tile of negative offset.
                        camera_yfocus = -32;
                    }
                    
                    //Limit a large jump of the view to 20 pixels per frame
                    if(((oldposition - camera_xfocus) * 32) > 35){
                        //Add 20 to the offset
                        camera_yfocus = oldoffset + 20;
                        //Stop movement back
                        camera_xfocus = oldposition;
                        //Correct any overflow
                        if(camera_yfocus > 0){
                            //Adjust the position by 1 tile
                            camera_xfocus--;
                            //Remove a tiles worth from any overflow
                            camera_yfocus = camera_yfocus - 32;
                        }
                    }else if(((camera_xfocus - oldposition) * 32) > 35){
                        //Subtract 20 from the offset
                        camera_yfocus = oldoffset - 20;
                        //Stop movement forward
                        camera_xfocus = oldposition;
                        //Correct any overflow
                        if(camera_yfocus < -32){
                            //Adjust the position by 1 tile
                            camera_xfocus++;
                            //Remove a tiles worth from any overflow
                            camera_yfocus = camera_yfocus + 32;
                        }
                    }
                    
                    /////////////////////////////////////////
                    //Check to see if the player has hit a box
                    /////////////////////////////////////////
                    
                    //Check for a hit on the left tile when player on right
                    if((map[player.column][y] == 1 | map[player.column][y] == 39 | map[player.column][y] == 42 | map[player.column][y] == 43) & player.xoffset < 10){
                        //Adjust player
                        player.column--;
                        // Tiles 1, 39, 42 and 43 are solid. A player overlapping one with xoffset
                        // below 10 goes back to the left column at 29; one above 22 goes on to the
                        // right column at 3.
                        player.xoffset = 29;
                    }
                    //Check for a hit on the right tile
                    if((map[player.column][y] == 1 | map[player.column][y] == 39 | map[player.column][y] == 42 | map[player.column][y] == 43) & player.xoffset > 22){
                        //Adjust player
                        player.column++;
                        player.xoffset = 3;
                    }
                    //Check for a hit on the alpha scaffolding, left tile
                    if((map[player.column][y] == 7 | map[player.column][y] == 17 | map[player.column][y] == 28) & player.row % 2 == 0 & player.xoffset < 10){
                        //Adjust player back to left
                        player.column--;
                        // Scaffold tiles 7, 17 and 28 block sideways only on even rows; on odd
                        // rows the player stands on them.
                        player.xoffset = 29;
                    }
                    //Check for a hit on the right tile for alpha scaffolding
                    if((map[player.column][y] == 7 | map[player.column][y] == 17 | map[player.column][y] == 28) & player.row % 2 == 0 & player.xoffset > 22){
                        //Adjust player
                        player.column++;
                        player.xoffset = 3;
                    }
                    
                    //////////////////////////////
                    //Object collision code
                    /////////////////////////////
                    
                    //Recalculate the block the player is on
                    y = player.row / 2;
                    // Falls and climbs may have changed row this frame, so y is rebuilt before the
                    // tile tests.
                    if(player.row % 2 == 1){
                        y = y + 1;
                    }
                    
                    //Only while the player is standing, walking or crouching
                    if((player.action >= 1 & player.action <= 13)){
                        // Deadly tiles for a player on foot (actions 1 to 13) are 4, 15, 24, 33
                        // and 34. They count only on an even row with xoffset 4 to 28, so the
                        // outer 3 pixels of the tile are forgiven.
                        if((map[player.column][y] == 4 | map[player.column][y] == 15 | map[player.column][y] == 24 | map[player.column][y] == 33 | map[player.column][y] == 34) &(player.row % 2 == 0) & (player.xoffset > 3) & (player.xoffset < 29)){
                            //Start the dying sequence
                            player.action = 49;
                            x = 1; //Flag collision
                            win = 1;
                        }
                    }
                    
                    //Only while the player is standing, walking or crouching
                    if((player.action >= 1 & player.action <= 13)){
                        // Tile 44 kills within the same window as the deadly tiles above.
                        if((map[player.column][y] == 44) &(player.row % 2 == 0) & (player.xoffset > 3) & (player.xoffset < 29)){
                            //Start the dying sequence
                            player.action = 49;
                            x = 1; //Flag collision
                            win = 0;
                        }
                    }
                    
                    // Tiles 18 and 36 kill in any action below 49 across xoffset 1 to 31. The
                    // action < 49 guard keeps a running death from restarting.
                    if((map[player.column][y] == 18 | map[player.column][y] == 36) & (player.row % 2 == 0) & (player.xoffset > 0) & (player.xoffset < 32) & player.action < 49){
                        //Start the dying sequence
                        player.action = 49;
                        x = 1; //Flag collision
                        win = 1;
                    }
                    
                    /////////////////////////////////
                    //Store code for leaky scaffolds
                    /////////////////////////////////
                    
                    //Collision with leaky scaffolds releases a ghost
                    if((map[player.column][y] == 37 | map[player.column][y] == 38) & (frame > 15) & (player.xoffset > 0) & (player.xoffset < 32) & player.action < 49){
                        // Leaky scaffolds 37 and 38 release a ghost into an empty block beside the
                        // player (10 or 19), left side first. frame runs 0 to 29 and is zeroed
                        // after a release, so at most one ghost comes out every 16 frames.
                        int scaffoldx = 0;
                        int scaffoldy = 0;
                        //Look for a free block beside the player
                        if(map[player.column - 1][y] == 10 | map[player.column - 1][y] == 19){
                            //Place ghost in free block to the player left
                            scaffoldx = player.column - 1;
                            scaffoldy = player.row;
                        }else if(map[player.column + 1][y] == 10 | map[player.column + 1][y] == 19){
                            //Place ghost in free block to the player right
                            scaffoldx = player.column + 1;
                            scaffoldy = player.row;
                        }
                        //Find a free ghost slot
                        int count = 0;
                        // Finds the first inactive slot but stops at 19, so with all 20 ghosts
                        // active slot 19 is overwritten. count never passes 19, so both evaluated
                        // tests stay inside the array.
                        while(ghosts[count].active != 0 & count < 19){
                            count++;
                        }
                        ghosts[count].active = 1;
                        ghosts[count].action = 1;
                        //Place ghost in the free block
                        ghosts[count].column = scaffoldx;
                        // Ghost rows use the same half-block units as player.row, so the same-row
                        // tests below compare directly.
                        ghosts[count].row = scaffoldy;
                        ghosts[count].xoffset = 16;
                        ghosts[count].yoffset = 0;
                        // Masking off the sign bit keeps the value non-negative before % 2, so
                        // direction is 1 or 2 with equal odds. Plain nextInt() % 2 can give -1.
                        ghosts[count].direction = (rand.nextInt() & 0x7FFFFFFF) % 2 + 1;
                        ghosts[count].carrying = 0;
                        
                        //Wait before another ghost can be released
                        frame = 0;
                    }
                    
                    ////////////////////////////
                    //Ghost AI code
                    ////////////////////////////
                    
                    
                    for(int count = 0; count <= 19; count++){
                        //Change the ghost direction regularly while idle or walking
                        if(ghosts[count].active != 0 & (ghosts[count].action == 1 | ghosts[count].action == 2)){
                            // Idle or walking ghosts flip direction once turnTimer passes 30,
                            // every 31 frames in those states. The timer keeps its value through
                            // other actions.
                            ghosts[count].turnTimer++;
                            if(ghosts[count].turnTimer > 30){
                                ghosts[count].turnTimer = 0;
                                //Change direction
                                if(ghosts[count].direction == 1){
                                    //The ghost is facing right, so turn left
                                    ghosts[count].direction = 2;
                                }else{
                                    //The ghost is facing left, so turn right
                                    ghosts[count].direction = 1;
                                }
                            }
                        }
                        
                        //Ghost move sequence
                        if(ghosts[count].action == 3){
                            // Ghost walk is 3, 4, then 5, 6, 7, 8 back to 2, or carrying frames 9
                            // to 13 in place. The steps 23, 19 and 22 add to 64 pixels, exactly
                            // two tiles. Each step carries past 32 or below 0; 16 + 23 = 39
                            // becomes column + 1 at 7.
                            ghosts[count].action = 4;
                        }else if(ghosts[count].action == 4){
                            // The two tests are exclusive, so exactly one of 9 or 5 follows.
                            if(ghosts[count].carrying != 0){
                                ghosts[count].action = 9;
                            }
                            if(ghosts[count].carrying == 0){
                                ghosts[count].action = 5;
                            }
                        }else if(ghosts[count].action == 5){
                            ghosts[count].action = 6;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 23;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 23;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 6){
                            ghosts[count].action = 7;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 19;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 19;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 7){
                            ghosts[count].action = 8;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 22;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 22;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 8){
                            ghosts[count].action = 2;
                        }else if(ghosts[count].action == 9){
                            //Carrying sequence
                            ghosts[count].action = 10;
                        }else if(ghosts[count].action == 10){
                            ghosts[count].action = 11;
                        }else if(ghosts[count].action == 11){
                            ghosts[count].action = 12;
                        }else if(ghosts[count].action == 12){
                            ghosts[count].action = 13;
                        }else if(ghosts[count].action == 13){
                            ghosts[count].action = 2;
                        }else if(ghosts[count].action == 14){
                            //Chase sequence
                            ghosts[count].action = 15;
                        }else if(ghosts[count].action == 15){
                            // Chase is 14, 15, then run frames 16 to 19 back to 1, or carrying
                            // chase 20 to 24 in place. The run steps 20 + 22 + 22 also total 64
                            // pixels.
                            if(ghosts[count].carrying != 0){
                                ghosts[count].action = 20;
                            }
                            if(ghosts[count].carrying == 0){
                                ghosts[count].action = 16;
                            }
                        }else if(ghosts[count].action == 16){
                            //Running sequence
                            ghosts[count].action = 17;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 20;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 20;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 17){
                            //Running sequence
                            ghosts[count].action = 18;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 22;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 22;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 18){
                            //Running sequence
                            ghosts[count].action = 19;
                            //Check for the ghost facing right
                            if(ghosts[count].direction == 1){
                                ghosts[count].xoffset = ghosts[count].xoffset + 22;
                                if(ghosts[count].xoffset > 32){
                                    ghosts[count].column++;
                                    ghosts[count].xoffset = ghosts[count].xoffset - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(ghosts[count].direction == 2){
                                ghosts[count].xoffset = ghosts[count].xoffset - 22;
                                if(ghosts[count].xoffset < 0){
                                    ghosts[count].column--;
                                    ghosts[count].xoffset = ghosts[count].xoffset + 32;
                                }
                            }
                        }else if(ghosts[count].action == 19){
                            //Running sequence
                            ghosts[count].action = 1;
                        }else if(ghosts[count].action == 20){
                            //Carrying chase sequence
                            ghosts[count].action = 21;
                        }else if(ghosts[count].action == 21){
                            ghosts[count].action = 22;
                        }else if(ghosts[count].action == 22){
                            ghosts[count].action = 23;
                        }else if(ghosts[count].action == 23){
                            ghosts[count].action = 24;
                        }else if(ghosts[count].action == 24){
                            ghosts[count].action = 1;
                        }
                        
                        //Ghost AI routine, turn or chase if the player is behind
                        //Check to see if the player is on the same row as the ghost
                        if(ghosts[count].row == player.row & (ghosts[count].action == 1 | ghosts[count].action == 2)){
                            //Is the player ahead of the ghost - facing right
                            if(ghosts[count].direction == 1 & player.column - ghosts[count].column > 0 & player.column - ghosts[count].column <= 4){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // A ghost facing the player on the same row notices them 1 to 4
                                // columns away. The scan includes both end columns and uses the
                                // ghost's row / 2, rounded down. Tiles 1, 7, 17, 28, 39 and 42
                                // block sight; a walking ghost then steps (3) and a standing one
                                // chases (14).
                                for(int xy = 0; xy <= player.column - ghosts[count].column; xy++){
                                    if(ghosts[count].column + xy <= num_keys){
                                        if(map[ghosts[count].column + xy][ghosts[count].row / 2] == 7 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 17 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 28 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 1 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 39 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Path is clear and the ghost is walking
                                if(hitFlag == 0 & ghosts[count].action == 2){
                                    ghosts[count].action = 3;
                                }
                                //Path is clear and the ghost is standing, start the chase
                                if(hitFlag == 0 & ghosts[count].action == 1){
                                    ghosts[count].action = 14;
                                }
                            }
                            //Is the player ahead of the ghost - facing left
                            if(ghosts[count].direction == 2 & ghosts[count].column - player.column > 0 & ghosts[count].column - player.column <= 4){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                for(int xy = 0; xy <= ghosts[count].column - player.column; xy++){
                                    if(ghosts[count].column - xy >= 0){
                                        if(map[ghosts[count].column - xy][ghosts[count].row / 2] == 7 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 17 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 28 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 1 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 39 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Path is clear and the ghost is walking
                                if(hitFlag == 0 & ghosts[count].action == 2){
                                    ghosts[count].action = 3;
                                }
                                //Path is clear and the ghost is standing, start the chase
                                if(hitFlag == 0 & ghosts[count].action == 1){
                                    ghosts[count].action = 14;
                                }
                            }
                        }
                        
                        ////////////////////
                        //Catcher code
                        ///////////////////
                        
                        //Player using the catcher on the same row as the ghost
                        if(ghosts[count].row == player.row & (player.action == 10 | player.action == 7)){
                            //Player facing left towards the ghost
                            if(player.direction == 2 & player.column - ghosts[count].column > 0 & player.column - ghosts[count].column <= 5){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // The catcher reaches 5 columns, one more than a ghost sees, and
                                // uses the same sight-blocking tiles. Action 25 marks a caught
                                // ghost.
                                for(int xy = 0; xy <= player.column - ghosts[count].column; xy++){
                                    if(ghosts[count].column + xy <= num_keys){
                                        if(map[ghosts[count].column + xy][ghosts[count].row / 2] == 7 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 17 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 28 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 1 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 39 | map[ghosts[count].column + xy][ghosts[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Standing catcher hits a standing or chasing ghost
                                if(hitFlag == 0 & player.action == 7 & (ghosts[count].action == 1 | ghosts[count].action >= 14 & ghosts[count].action <= 24)){
                                    // & binds tighter than |, so this reads ghost action 1 or 14
                                    // to 24. Standing fire catches only idle ghosts or ones
                                    // chasing or running.
                                    ghosts[count].action = 25;
                                    x = 1; //Flag collision
                                }
                                //Crouching catcher
                                if(hitFlag == 0 & player.action == 10 & ghosts[count].action != 18){
                                    // Crouched fire catches a ghost in any action except run frame
                                    // 18.
                                    ghosts[count].action = 25;
                                    x = 1; //Flag collision
                                }
                            }
                            
                            //Player facing right towards the ghost
                            if(player.direction == 1 & ghosts[count].column - player.column > 0 & ghosts[count].column - player.column <= 5){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                for(int xy = 0; xy <= ghosts[count].column - player.column; xy++){
                                    if(ghosts[count].column - xy >= 0){
                                        if(map[ghosts[count].column - xy][ghosts[count].row / 2] == 7 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 17 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 28 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 1 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 39 | map[ghosts[count].column - xy][ghosts[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Standing catcher hits a standing or chasing ghost
                                if(hitFlag == 0 & player.action == 7 & (ghosts[count].action == 1 | ghosts[count].action >= 14 & ghosts[count].action <= 24)){
                                    ghosts[count].action = 25;
                                    x = 1; //Flag collision
                                }
                                //Crouching catcher
                                if(hitFlag == 0 & player.action == 10 & ghosts[count].action != 18){
                                    ghosts[count].action = 25;
                                    x = 1; //Flag collision
                                }
                            }
                            
                        }
                        
                        //Ghost collision detection with the player
                        if(ghosts[count].action != 25 & ghosts[count].active != 0 & player.action < 49){
                            //If they are both on the same square
                            if(ghosts[count].column == player.column & ghosts[count].row == player.row){
                                // Contact compares column and row only, not xoffset. Caught and
                                // inactive ghosts are skipped, and action < 49 prevents a second
                                // hit while dying.
                                player.action = 49; //Trigger die sequence
                                win = 0; //The player has lost
                                x = 1; //Flag collision
                            }
                        }
                    }
                    
                    //Trigger catcher
                    if(player.action == 7 | player.action == 10){
                        // Scans the player's own column and four beyond in the facing direction.
                        // The first tile 43 becomes 44 and hitFlag ends the scan, so each catcher
                        // frame changes at most one tile.
                        if(player.direction == 1){
                            hitFlag = 0;
                            //Look to the right
                            for(int xy = 0; hitFlag == 0 & xy < 5; xy++){
                                //Alpha scaffold special reaction code
                                if(player.column + xy <= num_keys && map[player.column + xy][y] == 43){
                                    hitFlag = 1;
                                    map[player.column + xy][y] = 44;
                                }
                            }
                        }
                        if(player.direction == 2){
                            hitFlag = 0;
                            //Look to the left
                            for(int xy = 0; hitFlag == 0 & xy < 5; xy++){
                                //Alpha scaffold special reaction code
                                if(player.column - xy >= 0 && map[player.column - xy][y] == 43){
                                    hitFlag = 1;
                                    map[player.column - xy][y] = 44;
                                }
                            }
                        }
                    }
                    
                    ////////////////////////////////////////////////////////////////
                    //Identify completion of level
                    ///////////////////////////////////////////////////////////////
                    //End of the death sequence
                    if(player.action == 55){
                        //Remove 1 life
                        player.lives--;
                        //Set the game over state when no lives are left
                        if(player.lives == 0){
                            // Losing the last life gives state 10, which waits for fire; otherwise
                            // setupLevel() restarts at once.
                            state = 10;
                        }else{
                            setupLevel();
                        }
                    }
                    
                    //Clock ran out on level 10
                    if(level == 10 & clock <= 0){
                        //Remove 1 life
                        player.lives--;
                        //Set the game over state when no lives are left
                        if(player.lives == 0){
                            // On level 10 an empty clock costs a life the same way a death does.
                            state = 10;
                        }else{
                            setupLevel();
                        }
                    }
                    
                    //Check whether any ghost is still alive
                    hitFlag = 0;
                    // Only active, uncaught ghosts hold up completion. If no ghost has been
                    // released, the goal test runs straight away.
                    for(int count = 0; count <= 19; count++){
                        if(ghosts[count].active != 0 & ghosts[count].action != 25){
                            hitFlag = 1;
                        }
                    }
                    //Check the level goal once all ghosts are caught
                    if(hitFlag == 0){
                        // Level goals: levels 1, 2, 3 and 9 need one tile turned to 10, the value
                        // a switch writes. Level 4 needs only the ghosts, levels 5 to 8 need no 43
                        // left in columns 0 to 25 and block rows 0 to 4, and level 10 needs the
                        // player at column 23, row 2.
                        if(level == 1 & map[21][3] == 10){
                            //Level complete
                            state = 100;
                        }
                        if(level == 2 & map[20][3] == 10){
                            //Level complete
                            state = 100;
                        }
                        if(level == 3 & map[22][2] == 10){
                            //Level complete
                            state = 100;
                        }
                        if(level == 4){
                            //Level complete
                            state = 100;
                        }
                        if(level == 5){
                            hitFlag = 0;
                            // The catcher turns 43 into 44, so this passes once every 43 in the
                            // scanned area has been hit.
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(map[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                state = 100;
                            }
                        }
                        if(level == 6){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(map[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                state = 100;
                            }
                        }
                        if(level == 7){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(map[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                state = 100;
                            }
                        }
                        if(level == 8){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(map[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                state = 100;
                            }
                        }
                        if(level == 9 & map[20][2] == 10){
                            //Level complete
                            state = 100;
                        }
                        if(level == 10 & player.column == 23 & player.row == 2){
                            //Level complete
                            state = 100;
                        }
                    }
                    
                    //////////////////
                    //End of thread logic
                    ///////////////////
                }else if(state == 10 & keypressed == 5){
                    //Press fire to restart level when dead
                    //Set up the level again
                    setupLevel();
                    //Prepare the game
                    state = 1;
                    // Game over (10) and level complete (100) both wait for fire, call
                    // setupLevel() and return to play. keypressed is cleared so the same press is
                    // not read as in-game fire.
                    keypressed = 0;
                }else if(state == 100 & keypressed == 5){
                    //Press fire to continue when level complete
                    //Set up the level again
                    setupLevel();
                    //Prepare the game
                    state = 1;
                    keypressed = 0;
                }
            }
            
            
            
            //Draw the screen
            canvas.repaint();
            // serviceRepaints() blocks until the pending paint finishes, so this frame's state is
            // drawn before the thread sleeps and changes it.
            canvas.serviceRepaints();
            try{
                // An interrupt only shortens the pause. The loop ends only when threadrunning is
                // false at the top of a pass.
                Thread.sleep(threadwait);
            }catch (InterruptedException err)
            {
                
            }
            
            //Increase the loading step
            if(loadingstep < 20){
                // loadingstep starts at 0, so the first pass loads nothing. Steps 1 to 10 load one
                // item per pass and repaint between them, raising percentage by 10 each time. Play
                // logic starts at 11, and the cap at 20 stops the count.
                loadingstep++;
            }
            //Frame counter, wraps every 30 frames
            frame++;
            // frame cycles 0 to 29; here only the leaky scaffold release reads it.
            if(frame >= 30){
                frame = 0;
            }
            
            //Decrement the counter
            if(level == 10){
                // Counts down on every pass while level is 10, including while instruction or end
                // screens show.
                clock--;
            }
        }
    }
    
}
