/*
 * Runs a side-scrolling tile game on a MIDP canvas, with a single game thread stepping play and
 * requesting repaints. run loads one image per pass over the first ten passes and calls setupLevel
 * once during loading. After that, each pass advances the player's action-number state machine
 * from key codes and cellGrid tiles, moves the camera, updates up to 20 enemies, checks deaths and
 * level goals, then repaints and sleeps. paint reads the same public fields to draw either the
 * loading bar, the play view (tiles through drawColumn, then player, enemies, HUD and any message
 * box through drawMessage and drawChar) or an end screen. setupLevel rebuilds the HUD image and
 * refills cellGrid through loadRow, so hudSheet must be loaded before it runs.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game thread. Each pass either loads one asset (loadStep 1 to 10) or advances play by one
 * frame, then repaints the canvas and sleeps threadwait ms. inputCommand carries 1 up, 2 right, 3
 * down, 4 left and 5 fire.
 * <p>
 * Holds the screen size, camera, map size and actors for one level. setupLevel resets them from
 * the value in level. Most fields are public, so other classes may read or change them between
 * frames.
 * <p>
 * Keeps the tile map in cellGrid and draws it one column at a time. drawColumn sets the clip on g
 * and never restores it, so any later drawing on the same Graphics has to set its own clip.
 */
public final class GameLoop implements Runnable{
    
    //Define the canvas object for drawing and user input
    public Canvas canvas;
    
    //Declarations - Image objects for pictures
    private Image tileImage;
    /**
     * Source sheet for the bottom HUD strip. It is loaded at step 3 and read only by setupLevel,
     * which runs at step 9. The load order must therefore keep it ahead of the level setup, or the
     * HUD is built from a null image.
     */
    private Image hudSheet;
    /**
     * Player frames for facing direction 1, and for every ladder pose whatever the facing. Step 5
     * cuts mirroredSpriteSheet from its top-left 176 x 193 region, so this image must be at least
     * that large.
     */
    private Image spriteSheet;
    /**
     * Horizontal mirror of that 176 x 193 region, used for every direction-2 pose. A region at x
     * with width w on spriteSheet sits at 176 - x - w here; standing at x 0, width 29, becomes x
     * 147.
     */
    private Image mirroredSpriteSheet;
    /**
     * Enemy frames for enemies whose direction is 1. The enemy pass of paint reads regions from it
     * at offsets such as 0, 22 for standing and 56, 0 for carrying.
     */
    private Image enemyImage;
    /**
     * Mirror of the 133 x 68 region of enemyImage, used for direction-2 enemies. Region x on the
     * plain image maps to 133 - x - width here, for example 0 with width 22 becomes 111.
     */
    private Image mirroredEnemyImage;
    /**
     * Full-screen picture placed at 0, 0 behind the game-over (gameState 10) and level-complete
     * (gameState 100) texts. Nothing in the play view uses it.
     */
    private Image backgroundImage;
    /**
     * Glyph sheet for drawChar. Letters are on row 0 and digits and punctuation on row 8.
     * drawMessage also takes the message box's corner, edge and side pieces from it.
     */
    private Image fontImage;
    /**
     * Mutable screenWidth x 32 image rebuilt by each setupLevel call for the current player.type.
     * paint copies it into the bottom 32 pixels of the play view.
     */
    private Image hudImage;
    /**
     * The loop in run tests this once per pass. run sets it to true on entry, so clearing it ends
     * the thread after the pass in progress. Clearing it before run starts has no effect.
     */
    public boolean threadrunning;
    /**
     * Milliseconds slept at the end of every pass: 50 while loading, 100 from load step 10 on. The
     * level-10 clock display treats one pass as 100 ms.
     */
    private int threadwait;
    /**
     * Pass counter that starts at 0 and stops rising at 20. Steps 1 to 10 each load one asset,
     * paint shows the loading bar while it is at most 10, and play logic runs only once it is
     * above 10.
     */
    private int loadStep;
    /**
     * Frame counter in 0 to 29, advanced at the end of every pass. Releasing an enemy from a leaky
     * scaffold sets it back to 0. paint takes its blink and animation phases from it with % 2, % 3
     * and % 4.
     */
    private int frame;
    
    //Integer Variables
    // Screen width of the phone.
    public int screenWidth;
    // Screen height of the phone.
    public int screenHeight;
    /**
     * Left edge of the text area of the current message box, set by drawMessage. drawChar returns
     * the pen to it on a line break.
     */
    public int boxLeft;
    /**
     * Top edge of the text area of the current message box, set by drawMessage together with
     * boxLeft. The top border is drawn 4 pixels above it.
     */
    public int boxTop;
    /**
     * Only some handlers clear this, so a code left at 2 or 4 steps the walk cycle again on every
     * pass until another value is written. Off a switch tile the fire handler does not clear it,
     * so a held 5 keeps cycling the catcher poses.
     */
    public int inputCommand;
    /**
     * 0 while loading, 1 in play, 10 after the last life is lost, 100 once a level goal is met.
     * paint draws the play view for 1 or 2, but run advances play only in state 1.
     */
    public int gameState;
    // Level of the game.
    public int level;
    /**
     * Width in pixels of the last character looked up by drawChar. It is 0 for any character
     * missing from its table, so such characters take no space.
     */
    public int glyphWidth;
    /**
     * Pen x for drawChar. It moves right by glyphWidth after each drawn character and goes back to
     * boxLeft on a line break.
     */
    public int penX;
    /**
     * Pen y for drawChar. It moves down 8 pixels, one glyph row, per text line.
     */
    public int penY;
    /**
     * Loading progress, raised by 10 at each of load steps 1 to 10. paint uses it directly as the
     * filled width in pixels of the 100-pixel loading bar.
     */
    public int loadPercent;
    public int level_number;
    // First tile shown in a level.
    public int cameraColumn;
    // Pixel offset in a level.
    public int cameraOffset;
    // Number of columns in level.
    /**
     * Last column the player and camera may use. Columns cols and cols + 1 are read, so it
     * must stay below 49 for the 50-column map.
     */
    public int cols;
    // Number of tile strings in the level.
    /**
     * Bottom block; the deepest player row is mapHeight * 2. Block reads reach mapHeight,
     * within the map's 20 block rows.
     */
    public int mapHeight;
    /**
     * Scratch flag reused by unrelated tests within one pass: switch hits, clear-path scans, the
     * tile-43 scan, the any-enemy-left test and the tile-43 goal scan. Each section sets it before
     * reading it, so no value carries from one section to the next.
     */
    public int hitFlag;
    /**
     * Set by setupLevel to (mapHeight + 1) * 64 + 17, raised to at least screenHeight - 32. paint
     * subtracts it from the y it hands to drawColumn and drawColumn adds it back, so it cancels
     * out of the tile placement.
     */
    public int mapPixelHeight;
    /**
     * Number of whole 32-pixel tiles across the screen plus one, computed once at the start of
     * run. With screenWidth 176 it is 6. The camera clamp uses it to keep the view inside the
     * right end of the map.
     */
    public int visibleColumns;
    /**
     * cellGrid line under the player: player.row / 2, plus one for an odd row. Play logic rebuilds
     * it at the start of each frame and after every row change, since the fall, ladder, fire,
     * catcher and collision tests all index cellGrid with it.
     */
    public int blockRow;
    /**
     * When 1, paint lays a tile image over the player during death poses 49 to 51. Deadly tiles
     * and the tile-18/36 hazard set it to 1, enemy contact and tile 44 set it to 0, and the step
     * from 51 to 52 clears it.
     */
    public int deathOverlayFlag;
    /**
     * Vertical shift applied to everything in the play view so the player never appears above
     * mid-screen. paint rebuilds it on every call, and it is 0 or negative.
     */
    public int scrollY;
    // Code number set per level.
    public int messageCode;
    /**
     * Level-10 countdown in passes, decreased once per pass whenever level is 10, in any game
     * state. setupLevel and the closing of message 9 both set it to 30 * 60 = 1800, shown as 3 :
     * 00 at 100 ms per pass. Reaching 0 costs a life.
     */
    public int elapsedTicks;
    public int eventFlag;
    /**
     * The sound setting (1 on, 0 off), handed in by the game screen and saved back with the
     * progress.
     */
    public int sound;
    
    //Stores the player state
    // Player's vehicle.
    public Actor player;
    
    //Stores the map of the puzzle
    /**
     * Indexed [column][line], giving 50 columns by 20 rows. The tile pass reads columns from
     * cameraColumn onward and lines 0..mapHeight, so those must stay below 50 and 20.
     */
    public int[][] cellGrid = new int[50][20];
    
    //Stores the ghosts state
    // Other traffic.
    /**
     * paint reads slots 0..19 with no length or null check, so the array needs at least 20
     * non-null entries. A slot whose type is 0 is skipped.
     */
    public Actor[] enemies;
    
    /**
     * Keeps the canvas for repaint requests and creates the player and all 20 enemy slots up
     * front. paint, setupLevel and the play logic index slots 0 to 19 on every frame without null
     * checks.
     */
    public GameLoop(Canvas canvas) {
        this.canvas = canvas;
        player = new Actor();
        // The length 20 matches the fixed loops over 0 to 19 in run, paint and setupLevel. A
        // longer array would still be walked only up to slot 19.
        enemies = new Actor[20];
        //Create 20 objects for each ghost
        enemies[0] = new Actor();
        enemies[1] = new Actor();
        enemies[2] = new Actor();
        enemies[3] = new Actor();
        enemies[4] = new Actor();
        enemies[5] = new Actor();
        enemies[6] = new Actor();
        enemies[7] = new Actor();
        enemies[8] = new Actor();
        enemies[9] = new Actor();
        enemies[10] = new Actor();
        enemies[11] = new Actor();
        enemies[12] = new Actor();
        enemies[13] = new Actor();
        enemies[14] = new Actor();
        enemies[15] = new Actor();
        enemies[16] = new Actor();
        enemies[17] = new Actor();
        enemies[18] = new Actor();
        enemies[19] = new Actor();
    }
    
    /**
     * Each pass runs in a fixed order: one load step, then either the message pager, one frame of
     * play, or the wait for fire on an end screen, then a repaint, a sleep and the counter
     * updates. Play is gated on loadStep > 10, so the first play frame comes one pass after
     * gameState becomes 1.
     */
    public final void run()
    {
        ///////////////////
        //Thread functions
        //////////////////
        
        //Set variables
        threadrunning = true;
        threadwait = 50; //Define how long the thread sleeps
        // eventFlag is set to 1 by deaths and catches below and is reset only here.
        eventFlag = 0;
        // visibleColumns is computed only here, so screenWidth must already hold the real width
        // when the thread starts. A later change of screenWidth does not update it. Example: width
        // 176 gives 176 / 32 = 5, plus 1, so 6.
        visibleColumns = (screenWidth / 32) + 1;
        //Start the random number generator
        Random rand = new Random();
        //Run the game thread
        while(threadrunning == true) {
            ///////////////////////
            //Loading process code
            ///////////////////////
            try{
                //Load png files on each cycle
                if(loadStep == 1){
                    // Each step loads at most one image per pass. An IOException is printed and
                    // the step is not retried, since loadStep still advances and the image
                    // stays null.
                    tileImage = Image.createImage("/a.png");
                    loadPercent = 10;
                }
                if(loadStep == 2){
                    // fontImage feeds drawChar and drawMessage, which only run in the play view
                    // after loading. A failed load here leaves it null until then.
                    fontImage = Image.createImage("/b.png");
                    loadPercent = 20;
                }
                if(loadStep == 3){
                    // hudSheet must exist before step 9, where setupLevel copies many regions from
                    // it into hudImage.
                    hudSheet = Image.createImage("/p.png");
                    loadPercent = 30;
                }
                if(loadStep == 4){
                    spriteSheet = Image.createImage("/s.png");
                    loadPercent = 40;
                }
                if(loadStep == 5){
                    // Cut from spriteSheet, loaded one step earlier, so step 4 must stay before this.
                    // The 176 x 193 region must lie within that image; TRANS_MIRROR flips it
                    // horizontally.
                    mirroredSpriteSheet = Image.createImage(spriteSheet,0,0,176,193,Sprite.TRANS_MIRROR);
                    loadPercent = 50;
                }
                if(loadStep == 6){
                    enemyImage = Image.createImage("/d.png");
                    loadPercent = 60;
                }
                if(loadStep == 7){
                    // Likewise a mirrored 133 x 68 region of enemyImage, so this must stay after
                    // step 6.
                    mirroredEnemyImage = Image.createImage(enemyImage,0,0,133,68,Sprite.TRANS_MIRROR);
                    loadPercent = 70;
                }
                if(loadStep == 8){
                    // backgroundImage is drawn only on the game-over and level-complete screens.
                    backgroundImage = Image.createImage("/l.png");
                    loadPercent = 80;
                }
                if(loadStep == 9){
                    // setupLevel() runs once during loading, before gameState becomes 1.
                    loadPercent = 90;
                    //Set up the level
                    setupLevel();
                }
                //Draw ready screen
                if(loadStep == 10){
                    // The bar is full at 100 pixels. paint still shows the loading screen for this
                    // pass, because its test is loadStep <= 10 and loadStep only rises after the
                    // repaint.
                    loadPercent = 100;
                    // From here every pass sleeps 100 ms. The level-10 clock display converts
                    // ticks to seconds on that basis.
                    threadwait = 100;
                    // gameState 1 is set now, but the play branch also needs loadStep above 10,
                    // which it reaches on the next pass.
                    gameState = 1;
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
            if(loadStep > 10){
                
                //Check to see if the instruction sequence has been started (key code 5 is fire)
                if(gameState == 1 & messageCode != 0 & inputCommand == 5){
                    //Step through each of the instruction pages
                    switch(messageCode){
                        // Pages chain 1 to 2 to 3, 4 to 5 and 6 to 7, while 8 and 9 are single
                        // pages; each chain ends with messageCode 0. setupLevel opens levels 1, 2,
                        // 3, 9 and 10 on a chain's first page and levels 4 to 8 with 0. Play stays
                        // frozen while messageCode is nonzero, since the play branch needs it to
                        // be 0. A nonzero code outside 1 to 9 matches no case and stays set.
                        case 1:
                            //Step to the next page
                            messageCode = 2;
                            break;
                        case 2:
                            //Step to the next page
                            messageCode = 3;
                            break;
                        case 3:
                            //Close the instructions
                            messageCode = 0;
                            break;
                        case 4:
                            //Step to the next page
                            messageCode = 5;
                            break;
                        case 5:
                            //Close the instructions
                            messageCode = 0;
                            break;
                        case 6:
                            //Step to the next page
                            messageCode = 7;
                            break;
                        case 7:
                            //Close the instructions
                            messageCode = 0;
                            break;
                        case 8:
                            //Close the instructions
                            messageCode = 0;
                            break;
                        case 9:
                            //Close the instructions and start the clock
                            messageCode = 0;
                            // The countdown already ran while the message was shown, because run
                            // decreases it on every level-10 pass. Setting it back to 1800 starts
                            // the three minutes from the moment the player closes the message.
                            elapsedTicks = 30*60;
                            break;
                    }
                    //Reset inputCommand to prevent overflow
                    inputCommand = 0;
                }else if(gameState == 1 & messageCode == 0){
                    //Only run the logic code if the game is in active play
                    
                    //Work out the block the player is on
                    blockRow = player.row / 2;
                    // player.row counts half blocks and blockRow is row / 2 rounded up, so rows 5
                    // and 6 both give block 3. An even row stands at the foot of block blockRow; an
                    // odd row is half a block higher.
                    if(player.row % 2 == 1){
                        blockRow = blockRow + 1;
                    }
                    
                    ////////////////////////////////////////////////////////////////////
                    //Fall control code
                    ////////////////////////////////////////////////////////////////////
                    
                    if(player.action == 48){
                        // Action 48 is a fall. offsetY 16 counts down to 0 before the next landing
                        // test, so each half-block row takes two frames. The landing tile lists
                        // here must match the start-falling lists below, or the player lands and
                        // falls again in the same frame.
                        if(player.offsetY == 0){
                            //Check for reaching the bottom of the maze
                            if(player.row == mapHeight * 2){
                                //Land the player
                                player.action = 1;
                            }else{
                                //Check the contents of the block underneath the player, top half of block
                                if(player.row % 2 == 0 & (cellGrid[player.column][blockRow + 1] == 1 | cellGrid[player.column][blockRow + 1] == 5 | cellGrid[player.column][blockRow + 1] == 9 | cellGrid[player.column][blockRow + 1] == 10 | cellGrid[player.column][blockRow + 1] == 11 | cellGrid[player.column][blockRow + 1] == 12 | cellGrid[player.column][blockRow + 1] == 14 | cellGrid[player.column][blockRow + 1] == 18 | cellGrid[player.column][blockRow + 1] == 21 | cellGrid[player.column][blockRow + 1] == 24 | cellGrid[player.column][blockRow + 1] == 26 | cellGrid[player.column][blockRow + 1] == 27 | cellGrid[player.column][blockRow + 1] == 32 | cellGrid[player.column][blockRow + 1] == 34 | cellGrid[player.column][blockRow + 1] == 37 | cellGrid[player.column][blockRow + 1] == 38 | cellGrid[player.column][blockRow + 1] == 39 | cellGrid[player.column][blockRow + 1] == 40 | cellGrid[player.column][blockRow + 1] == 42 | cellGrid[player.column][blockRow + 1] == 43 | cellGrid[player.column][blockRow + 1] == 44)){
                                    //Land the player
                                    player.action = 1;
                                }else{
                                    //Check the contents of the block underneath the player, bottom half of block
                                    if(player.row % 2 == 1 & (cellGrid[player.column][blockRow] == 7 | cellGrid[player.column][blockRow] == 17 | cellGrid[player.column][blockRow] == 28)){
                                        //Land the player
                                        player.action = 1;
                                    }else{
                                        //Adjust the fall distance
                                        player.offsetY = 16;
                                        // The row moves one 32-pixel half block down at once,
                                        // while offsetY 16 lifts the drawn player back halfway.
                                        // The fall therefore shows as two 16-pixel steps per row.
                                        player.row = player.row + 1;
                                    }
                                }
                            }
                        }else{
                            // 16 minus 16 is 0, so the landing test above runs on the next frame.
                            player.offsetY = player.offsetY - 16;
                        }
                    }
                    
                    //////////////////////////
                    //Start falling code
                    //////////////////////////
                    
                    //Check for the player being above the bottom of the maze
                    if(player.row < mapHeight * 2){
                        // & binds tighter than |, so this reads as actions 1 to 13, or action 35,
                        // the last jump frame. Climbing, hanging, turning, falling and dying
                        // actions never start a fall here.
                        if(player.action >= 1 & player.action <= 13 | player.action == 35){
                            //Nothing solid below the top half of the block, start falling
                            if(player.row % 2 == 0 & (cellGrid[player.column][blockRow + 1] != 1 & cellGrid[player.column][blockRow + 1] != 5 & cellGrid[player.column][blockRow + 1] != 9 & cellGrid[player.column][blockRow + 1] != 10 & cellGrid[player.column][blockRow + 1] != 11 & cellGrid[player.column][blockRow + 1] != 12 & cellGrid[player.column][blockRow + 1] != 14 & cellGrid[player.column][blockRow + 1] != 18 & cellGrid[player.column][blockRow + 1] != 21 & cellGrid[player.column][blockRow + 1] != 24 & cellGrid[player.column][blockRow + 1] != 26 & cellGrid[player.column][blockRow + 1] != 27 & cellGrid[player.column][blockRow + 1] != 32 & cellGrid[player.column][blockRow + 1] != 34 & cellGrid[player.column][blockRow + 1] != 37 & cellGrid[player.column][blockRow + 1] != 38 & cellGrid[player.column][blockRow + 1] != 39 & cellGrid[player.column][blockRow + 1] != 40 & cellGrid[player.column][blockRow + 1] != 42 & cellGrid[player.column][blockRow + 1] != 43 & cellGrid[player.column][blockRow + 1] != 44)){
                                // Starting the fall replaces the walk, crouch or last jump frame.
                                // The jump arc's action-35 branch further down therefore does not
                                // run this frame, and the arc's final offsetX step is skipped.
                                player.action = 48;
                                player.row = player.row + 1;
                                player.offsetY = 16;
                            //No scaffold in the bottom half of the block, start falling
                            }else if(player.row % 2 == 1 & (cellGrid[player.column][blockRow] != 7 & cellGrid[player.column][blockRow] != 17 & cellGrid[player.column][blockRow] != 28)){
                                player.action = 48;
                                player.row = player.row + 1;
                                player.offsetY = 16;
                            }
                        }
                    }
                    
                    //Turn around sequence
                    if(player.action == 20){
                        // Turn-around after leaving a ladder at the top: three frames, 20, 21 and
                        // 22, then standing. Only the last frame changes offsetX.
                        player.action = 21;
                    }else if(player.action == 21){
                        player.action = 22;
                        // inputCommand is cleared mid turn-around. The up key that finished the
                        // climb then does not become a jump once the action is back to 1.
                        inputCommand = 0;
                    }else if(player.action == 22){
                        player.action = 1;
                        //Set player back to original position
                        if(player.direction == 1){
                            // The final offsetX depends on facing: 20 facing right, 12 facing
                            // left, 4 pixels either side of the tile centre 16.
                            player.offsetX = 20;
                        }else{
                            player.offsetX = 12;
                        }
                    }
                    
                    //Drop down onto the ladder below
                    if(player.action == 23){
                        // Drop onto a ladder below: frames 23 and 24 only animate. Frame 25 moves
                        // the player down two half rows and hands over to the ladder table.
                        player.action = 24;
                    }else if(player.action == 24){
                        player.action = 25;
                    }else if(player.action == 25){
                        // The drop ends as climb frame 19 (offsetY 27) two half rows lower. The
                        // player then hangs partway up the next block's ladder, and down can
                        // continue the descent.
                        player.action = 19;
                        player.row = player.row + 2;
                        player.offsetY = 27;
                        //Set the ladder position
                        blockRow = player.row / 2;
                        if(player.row % 2 == 1){
                            blockRow = blockRow + 1;
                        }
                    }
                    
                    //Jump arc sequence
                    if(player.action == 30){
                        // Jump arc, one step per frame through actions 30 to 35. The steps 8, 8,
                        // 10, 10, 8, 8 carry the player 52 pixels, one 32-pixel tile and 20 more.
                        // offsetY goes 3, 13, 18, 13, -2 and is then zeroed, so the peak is 18
                        // pixels at action 33.
                        player.action = 31;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            // offsetX can pass 32 or fall below 0 during the arc. The screen-roll
                            // step later in the same frame carries the excess into the next
                            // column; from 16 going right, steps of 8, 8 and 10 reach 42, which
                            // becomes 10 in the next column.
                            player.offsetX = player.offsetX + 8;
                        }else{
                            player.offsetX = player.offsetX - 8;
                        }
                        //Set the y position so the player appears higher
                        player.offsetY = player.offsetY + 3;
                    }else if(player.action == 31){
                        player.action = 32;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.offsetX = player.offsetX + 8;
                        }else{
                            player.offsetX = player.offsetX - 8;
                        }
                        //Set the y position so the player appears higher
                        player.offsetY = player.offsetY + 10;
                    }else if(player.action == 32){
                        player.action = 33;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.offsetX = player.offsetX + 10;
                        }else{
                            player.offsetX = player.offsetX - 10;
                        }
                        //Set the y position so the player appears higher
                        player.offsetY = player.offsetY + 5;
                    }else if(player.action == 33){
                        player.action = 34;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.offsetX = player.offsetX + 10;
                        }else{
                            player.offsetX = player.offsetX - 10;
                        }
                        //Set the y position so the player appears lower
                        player.offsetY = player.offsetY - 5;
                    }else if(player.action == 34){
                        player.action = 35;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.offsetX = player.offsetX + 8;
                        }else{
                            player.offsetX = player.offsetX - 8;
                        }
                        //Set the y position so the player appears lower
                        player.offsetY = player.offsetY - 15;
                    }else if(player.action == 35){
                        player.action = 1;
                        //Calculate the new postion of the player
                        if(player.direction == 1){
                            player.offsetX = player.offsetX + 8;
                        }else{
                            player.offsetX = player.offsetX - 8;
                        }
                        //Reset the y position
                        player.offsetY = 0;
                    }
                    
                    //Climb up onto the block sequence
                    if(player.action == 37){
                        // Block climb: six animation frames (37 to 43). Then row - 2 lifts the
                        // player a whole block and the column steps once in the facing direction,
                        // ending centred at offsetX 16.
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
                        // row - 2 lifts the player one whole block onto the block climbed.
                        // Clearing inputCommand keeps the up code that drove the climb from being
                        // read as a ladder grab or jump by the up handler later in this same
                        // frame.
                        player.row = player.row - 2;
                        //Finish the climb, reset the motion
                        inputCommand = 0;
                        if(player.direction == 1){
                            // Moving from hang offsetX 27 to 16 in the next column is a 21-pixel
                            // step to the right (32 + 16 - 27). Facing left, 5 becomes 16 one
                            // column back, 21 pixels to the left.
                            player.column++;
                            player.offsetX = 16;
                        }else{
                            player.column--;
                            player.offsetX = 16;
                        }
                    }
                    
                    //Climb bar code
                    if(player.action == 44){
                        // Bar climb: four frames, 44 to 47, then row - 1 raises the player half a
                        // block. The column then steps once in the facing direction and the player
                        // ends centred at offsetX 16.
                        player.action = 45;
                    }else if(player.action == 45){
                        player.action = 46;
                    }else if(player.action == 46){
                        player.action = 47;
                    }else if(player.action == 47){
                        player.action = 1;
                        player.row = player.row - 1;
                        //Finish the climb, reset the motion
                        inputCommand = 0;
                        if(player.direction == 1){
                            player.column++;
                            player.offsetX = 16;
                        }else{
                            player.column--;
                            player.offsetX = 16;
                        }
                    }
                    
                    //Dying sequence
                    if(player.action == 49){
                        // Death runs 49 to 55, one step per frame, and deathOverlayFlag is zeroed at 51
                        // whatever set it. The life is taken when 55 is seen further down in this
                        // same frame.
                        player.action = 50;
                    }else if(player.action == 50){
                        player.action = 51;
                    }else if(player.action == 51){
                        player.action = 52;
                        deathOverlayFlag = 0;
                    }else if(player.action == 52){
                        player.action = 53;
                    }else if(player.action == 53){
                        player.action = 54;
                    }else if(player.action == 54){
                        // No branch here moves the action past 55. The lives check near the end of
                        // this frame sees 55 and either restarts the level or sets the game-over
                        // state.
                        player.action = 55;
                    }
                    
                    //Climb scaffold code
                    if(player.action == 31 | player.action == 32 | player.action == 33){
                        //Check for a wall to the left or right of the player
                        if(player.column + 1 <= cols){
                            //Climb scaffold up right
                            if(player.direction == 1 & (player.row % 2 == 0) & (cellGrid[player.column + 1][blockRow] == 1 | cellGrid[player.column + 1][blockRow] == 39) & (cellGrid[player.column + 1][blockRow - 1] != 1 & cellGrid[player.column + 1][blockRow - 1] != 39) & player.offsetX >= 15){
                                // Jump frames 31 to 33 can grab a ledge. This needs an even row, a
                                // solid tile (1 or 39) beside the player with no solid tile above
                                // it, and the player near that edge (offsetX at least 15 going
                                // right). Action 36 then hangs at offsetX 27; up climbs, down lets
                                // go. Clearing inputCommand makes the next step wait for a new key
                                // code.
                                player.action = 36;
                                player.offsetX = 27;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }
                        }
                        if(player.column - 1 >= 0){
                            //Climb scaffold up left
                            if(player.direction == 2 & (player.row % 2 == 0) & (cellGrid[player.column - 1][blockRow] == 1 | cellGrid[player.column - 1][blockRow] == 39) & (cellGrid[player.column - 1][blockRow - 1] != 1 & cellGrid[player.column - 1][blockRow - 1] != 39) & player.offsetX <= 17){
                                // Mirror of the right-hand grab: facing left, offsetX at most 17,
                                // hang at offsetX 5.
                                player.action = 36;
                                player.offsetX = 5;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }
                        }
                        //Check for a scaffold above the floor
                        if(player.column + 1 <= cols){
                            //Allow climb if at bottom of block to right
                            if(player.direction == 1 & (player.row % 2 == 0) & (cellGrid[player.column + 1][blockRow] == 5 | cellGrid[player.column + 1][blockRow] == 9 | cellGrid[player.column + 1][blockRow] == 10 | cellGrid[player.column + 1][blockRow] == 11 | cellGrid[player.column + 1][blockRow] == 12 | cellGrid[player.column + 1][blockRow] == 14 | cellGrid[player.column + 1][blockRow] == 18 | cellGrid[player.column + 1][blockRow] == 21 | cellGrid[player.column + 1][blockRow] == 24 | cellGrid[player.column + 1][blockRow] == 26 | cellGrid[player.column + 1][blockRow] == 27 | cellGrid[player.column + 1][blockRow] == 32 | cellGrid[player.column + 1][blockRow] == 34 | cellGrid[player.column + 1][blockRow] == 37 | cellGrid[player.column + 1][blockRow] == 38 | cellGrid[player.column + 1][blockRow] == 40 | cellGrid[player.column + 1][blockRow] == 42 | cellGrid[player.column + 1][blockRow] == 43 | cellGrid[player.column + 1][blockRow] == 44) && (cellGrid[player.column][blockRow] != 5 & cellGrid[player.column][blockRow] != 9 & cellGrid[player.column][blockRow] != 10 & cellGrid[player.column][blockRow] != 11 & cellGrid[player.column][blockRow] != 12 & cellGrid[player.column][blockRow] != 14 & cellGrid[player.column][blockRow] != 18 & cellGrid[player.column][blockRow] != 21 & cellGrid[player.column][blockRow] != 24 & cellGrid[player.column][blockRow] != 26 & cellGrid[player.column][blockRow] != 27 & cellGrid[player.column][blockRow] != 32 & cellGrid[player.column][blockRow] != 34 & cellGrid[player.column][blockRow] != 37 & cellGrid[player.column][blockRow] != 38 & cellGrid[player.column][blockRow] != 40 & cellGrid[player.column][blockRow] != 42 & cellGrid[player.column][blockRow] != 43 & cellGrid[player.column][blockRow] != 44) && (cellGrid[player.column + 1][blockRow - 1] != 1 & cellGrid[player.column + 1][blockRow - 1] != 7 & cellGrid[player.column + 1][blockRow - 1] != 17 & cellGrid[player.column + 1][blockRow - 1] != 28 & cellGrid[player.column + 1][blockRow - 1] != 39)){
                                //Climb up right
                                player.action = 36;
                                // Unlike the ledge grab, this case has no offsetX range: any of
                                // jump frames 31 to 33 next to such a tile grabs it. The player's
                                // own tile must not be one of them, and the tile above the
                                // neighbour must be none of 1, 7, 17, 28 or 39.
                                player.offsetX = 27;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }
                        }
                        if(player.column - 1 >= 0){
                            //Allow climb if at bottom of block to left
                            if(player.direction != 1 & (player.row % 2 == 0) & (cellGrid[player.column - 1][blockRow] == 5 | cellGrid[player.column - 1][blockRow] == 9 | cellGrid[player.column - 1][blockRow] == 10 | cellGrid[player.column - 1][blockRow] == 11 | cellGrid[player.column - 1][blockRow] == 12 | cellGrid[player.column - 1][blockRow] == 14 | cellGrid[player.column - 1][blockRow] == 18 | cellGrid[player.column - 1][blockRow] == 21 | cellGrid[player.column - 1][blockRow] == 24 | cellGrid[player.column - 1][blockRow] == 26 | cellGrid[player.column - 1][blockRow] == 27 | cellGrid[player.column - 1][blockRow] == 32 | cellGrid[player.column - 1][blockRow] == 34 | cellGrid[player.column - 1][blockRow] == 37 | cellGrid[player.column - 1][blockRow] == 38 | cellGrid[player.column - 1][blockRow] == 40 | cellGrid[player.column - 1][blockRow] == 42 | cellGrid[player.column - 1][blockRow] == 43 | cellGrid[player.column - 1][blockRow] == 44) && (cellGrid[player.column][blockRow] != 5 & cellGrid[player.column][blockRow] != 9 & cellGrid[player.column][blockRow] != 10 & cellGrid[player.column][blockRow] != 11 & cellGrid[player.column][blockRow] != 12 & cellGrid[player.column][blockRow] != 14 & cellGrid[player.column][blockRow] != 18 & cellGrid[player.column][blockRow] != 21 & cellGrid[player.column][blockRow] != 24 & cellGrid[player.column][blockRow] != 26 & cellGrid[player.column][blockRow] != 27 & cellGrid[player.column][blockRow] != 32 & cellGrid[player.column][blockRow] != 34 & cellGrid[player.column][blockRow] != 37 & cellGrid[player.column][blockRow] != 38 & cellGrid[player.column][blockRow] != 40 & cellGrid[player.column][blockRow] != 42 & cellGrid[player.column][blockRow] != 43 & cellGrid[player.column][blockRow] != 44) && (cellGrid[player.column - 1][blockRow - 1] != 1 & cellGrid[player.column - 1][blockRow - 1] != 7 & cellGrid[player.column - 1][blockRow - 1] != 17 & cellGrid[player.column - 1][blockRow - 1] != 28 & cellGrid[player.column - 1][blockRow - 1] != 39)){
                                //Climb up left
                                player.action = 36;
                                // Mirror of the right-hand case. The facing test here is direction
                                // != 1, so any direction value other than 1 counts as facing left.
                                player.offsetX = 5;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }
                        }
                    }
                    
                    //Climb between scaffolding
                    if(player.action == 32 | player.action == 33 | player.action == 31 ){
                        // Both neighbours are read below, so the player's column must lie between
                        // 1 and cols - 1.
                        if(player.column + 1 <= cols & player.column - 1 >= 0){
                            //Check for scaffolding on right or left at bottom
                            if(player.direction == 1 & (cellGrid[player.column + 1][blockRow] == 7 | cellGrid[player.column + 1][blockRow] == 17 | cellGrid[player.column + 1][blockRow] == 28) & player.offsetX >= 18){
                                // Bar tiles 7, 17 and 28 need a nearer approach than a ledge:
                                // offsetX at least 18 facing right, at most 14 facing left. The
                                // ledge tests ran first and leave the action at 36 when they
                                // match, so a ledge grab beats a bar grab in the same frame.
                                player.action = 44;
                                player.offsetX = 27;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }else if(player.direction == 2 & (cellGrid[player.column - 1][blockRow] == 7 | cellGrid[player.column - 1][blockRow] == 17 | cellGrid[player.column - 1][blockRow] == 28) & player.offsetX <= 14){
                                player.action = 44;
                                player.offsetX = 5;
                                player.offsetY = 0;
                                inputCommand = 0;
                            }
                        }
                    }
                    
                    //Move right input code (key code 2)
                    if(inputCommand == 2){
                        // Direction follows the key in every action up to 29, including ladder and
                        // turn poses. Jump, hang, climb, fall and death frames keep the facing
                        // they started with.
                        if(player.action <= 29){
                            //Change the player direction
                            player.direction = 1;
                        }
                        //Move 1
                        if(player.action == 1){
                            // Walk cycle: 1 to 2 moves 1 pixel, then 3, 4, 5, 6 and back to 2 move
                            // 5 pixels each, 25 pixels per loop of five frames. The action never
                            // returns to 1 here, so a stopped player stays in the last walk pose.
                            player.action = 2;
                            player.offsetX = player.offsetX + 1;
                        }
                        //Move 2
                        else if(player.action == 2){
                            player.action = 3;
                            player.offsetX = player.offsetX + 5;
                        }
                        //Move 3
                        else if(player.action == 3){
                            player.action = 4;
                            player.offsetX = player.offsetX + 5;
                        }
                        //Move 4
                        else if(player.action == 4){
                            player.action = 5;
                            player.offsetX = player.offsetX + 5;
                        }
                        //Move 5
                        else if(player.action == 5){
                            player.action = 6;
                            player.offsetX = player.offsetX + 5;
                        }
                        //Move 6
                        else if(player.action == 6){
                            player.action = 2;
                            player.offsetX = player.offsetX + 5;
                        }
                        //Crawl move 1
                        else if(player.action == 9){
                            // Right from a crouch starts the crawl: 9 to 12, then 12 and 13
                            // alternate, 3 pixels per frame, 9 pixels in three frames.
                            player.action = 12;
                            player.offsetX = player.offsetX + 3;
                        }
                        //Crawl move 2
                        else if(player.action == 12){
                            player.action = 13;
                            player.offsetX = player.offsetX + 3;
                        }
                        //Crawl move 3
                        else if(player.action == 13){
                            player.action = 12;
                            player.offsetX = player.offsetX + 3;
                        }
                    }
                    
                    //Move left input code (key code 4)
                    if(inputCommand == 4){
                        // Mirror of the right-key handler: direction 2, the same action steps, and
                        // every offsetX change negated.
                        if(player.action <= 29){
                            //Change the player direction
                            player.direction = 2;
                        }
                        //Move 1
                        if(player.action == 1){
                            player.action = 2;
                            player.offsetX = player.offsetX - 1;
                        }
                        //Move 2
                        else if(player.action == 2){
                            player.action = 3;
                            player.offsetX = player.offsetX - 5;
                        }
                        //Move 3
                        else if(player.action == 3){
                            player.action = 4;
                            player.offsetX = player.offsetX - 5;
                        }
                        //Move 4
                        else if(player.action == 4){
                            player.action = 5;
                            player.offsetX = player.offsetX - 5;
                        }
                        //Move 5
                        else if(player.action == 5){
                            player.action = 6;
                            player.offsetX = player.offsetX - 5;
                        }
                        //Move 6
                        else if(player.action == 6){
                            player.action = 2;
                            player.offsetX = player.offsetX - 5;
                        }
                        //Crawl move 1
                        else if(player.action == 9){
                            player.action = 12;
                            player.offsetX = player.offsetX - 3;
                        }
                        //Crawl move 2
                        else if(player.action == 12){
                            player.action = 13;
                            player.offsetX = player.offsetX - 3;
                        }
                        //Crawl move 3
                        else if(player.action == 13){
                            player.action = 12;
                            player.offsetX = player.offsetX - 3;
                        }
                    }
                    
                    //Climb up input code (key code 1)
                    if(inputCommand == 1){
                        
                        if(player.action == 9){
                            // Up while crouched stands the player up. Clearing inputCommand stops
                            // the same press from also starting a jump or ladder grab.
                            player.action = 1;
                            inputCommand = 0;
                        }else if(player.action == 1 & player.row % 2 == 0 & (cellGrid[player.column][blockRow] == 9 | cellGrid[player.column][blockRow] == 11 | cellGrid[player.column][blockRow] == 12 | cellGrid[player.column][blockRow] == 13 | cellGrid[player.column][blockRow] == 35) & player.offsetX >= 10 & player.offsetX <= 22){
                            //Grab the ladder
                            player.action = 14;
                            // A ladder grab needs an even row, a ladder tile (9, 11, 12, 13 or 35)
                            // and offsetX 10 to 22, within 6 pixels of the centre. The player is
                            // then snapped to 16; up from standing anywhere else is a jump.
                            player.offsetX = 16;
                            player.offsetY = 0;
                        }else if(player.action == 1){
                            //Jump
                            player.action = 30;
                            // offsetY starts at 0 so the arc's +3, +10 and +5 steps lift from
                            // ground level. The arc section ran earlier in this pass, so the first
                            // lift, to action 31, comes on the next frame.
                            player.offsetY = 0;
                        }else if (player.action == 14){
                            //Vertical climb move 1
                            player.action = 15;
                            // Ladder cycle. States 14, 15, 16, 17, 18, 19, 26, 27, 28 and 29 carry
                            // offsetY 0, 9, 9, 18, 18, 27, 27, 36, 36 and 45. Up walks forward
                            // through this table and down walks it backwards.
                            player.offsetY = 9;
                        }else if (player.action == 15){
                            //Vertical climb move 2
                            player.action = 16;
                            player.offsetY = 9;
                        }else if (player.action == 16){
                            //Vertical climb move 3
                            player.action = 17;
                            player.offsetY = 18;
                        }else if (player.action == 17){
                            //Vertical climb move 4
                            player.action = 18;
                            player.offsetY = 18;
                        }else if (player.action == 18){
                            //Vertical climb move 5
                            player.action = 19;
                            player.offsetY = 27;
                        }else if (player.action == 19){
                            //Vertical climb move 6
                            //Check for more ladder above
                            if(blockRow - 1 >= 0){
                                // If ladder continues above, the climb goes on with 26. Otherwise
                                // action 20 plays the turn-around frames and row - 2 leaves the
                                // player standing on the block above. With blockRow at 0 neither branch
                                // runs and the player stays at 19.
                                if(player.row % 2 == 0 & (cellGrid[player.column][blockRow - 1] == 9 | cellGrid[player.column][blockRow - 1] == 11 | cellGrid[player.column][blockRow - 1] == 12 | cellGrid[player.column][blockRow - 1] == 13 | cellGrid[player.column][blockRow - 1] == 35)){
                                    //Continue climbing
                                    player.action = 26;
                                    player.offsetY = 27;
                                    
                                }else{
                                    player.action = 20;
                                    //Reset player square
                                    player.row = player.row - 2;
                                    player.offsetY = 0;
                                    //Set the ladder position
                                    blockRow = player.row / 2;
                                    if(player.row % 2 == 1){
                                        blockRow = blockRow + 1;
                                    }
                                }
                            }
                        }else if (player.action == 26){
                            //Vertical climb move 7
                            player.action = 27;
                            player.offsetY = 36;
                        }else if(player.action == 27){
                            //Vertical climb move 8
                            player.action = 28;
                            player.offsetY = 36;
                        }else if(player.action == 28){
                            //Vertical climb move 9
                            player.action = 29;
                            player.offsetY = 45;
                        }else if(player.action == 29){
                            //Move up one block and restart the climb
                            player.action = 14;
                            // Going from offsetY 45 to 0 while row - 2 lifts the player 64 pixels
                            // nets a 19-pixel rise in the drawn position for this frame.
                            player.offsetY = 0;
                            // At 29 the climb moves up one whole block and restarts the cycle at
                            // 14. blockRow is rebuilt after every row change so the next ladder test
                            // reads the new block.
                            player.row = player.row - 2;
                            //Set the ladder position
                            blockRow = player.row / 2;
                            if(player.row % 2 == 1){
                                blockRow = blockRow + 1;
                            }
                        }else if(player.action == 36){
                            //Climb scaffolding
                            player.action = 37;
                        }
                    }
                    
                    //Down input code (key code 3)
                    if(inputCommand == 3){
                        //Crouch
                        if(player.action == 1){
                            // Down from standing only crouches. If the down code is still set on
                            // the next frame, the crouch branch further down can drop the player
                            // onto a ladder in the block below.
                            player.action = 9;
                        }else if(player.action == 19){
                            //Vertical climb move 6
                            player.action = 18;
                            // Descending walks the ladder table backwards, 19 down to 14. At 14
                            // the next down either moves one block lower to state 29 or steps off
                            // the ladder.
                            player.offsetY = 18;
                        }else if (player.action == 18){
                            //Vertical climb move 5
                            player.action = 17;
                            player.offsetY = 18;
                        }else if (player.action == 17){
                            //Vertical climb move 4
                            player.action = 16;
                            player.offsetY = 9;
                        }else if (player.action == 16){
                            //Vertical climb move 3
                            player.action = 15;
                            player.offsetY = 9;
                        }else if (player.action == 15){
                            //Vertical climb move 2
                            player.action = 14;
                            player.offsetY = 0;
                        }else if (player.action == 14){
                            //Vertical climb move 1
                            //Check for more ladder below
                            if(blockRow + 1 <= mapHeight){
                                // Descending from 14 with ladder below moves to the top of the
                                // cycle one block lower: row + 2, state 29, offsetY 45. With no
                                // ladder below, or at the maze bottom, the player steps off.
                                if(cellGrid[player.column][blockRow + 1] == 9 | cellGrid[player.column][blockRow + 1] == 11 | cellGrid[player.column][blockRow + 1] == 12 | cellGrid[player.column][blockRow + 1] == 13 | cellGrid[player.column][blockRow + 1] == 35){
                                    //Allow continued descent
                                    player.action = 29;
                                    player.offsetY = 45;
                                    //Adjust player position
                                    player.row = player.row + 2;
                                    //Set the ladder position
                                    blockRow = player.row / 2;
                                    if(player.row % 2 == 1){
                                        blockRow = blockRow + 1;
                                    }
                                }else{
                                    //Step off the ladder
                                    player.action = 1;
                                    player.offsetY = 0;
                                }
                            }else{
                                //Step off the ladder
                                player.action = 1;
                                player.offsetY = 0;
                            }
                        }else if(player.action == 29){
                            // Within the upper half of a block, 29, 28, 27 and 26 step back down
                            // to 19, the reverse of the upward table. The step from 26 to 19 keeps
                            // offsetY 27, so that frame shows no movement.
                            player.action = 28;
                            player.offsetY = 36;
                        }else if(player.action == 28){
                            player.action = 27;
                            player.offsetY = 36;
                        }else if(player.action == 27){
                            player.action = 26;
                            player.offsetY = 27;
                        }else if(player.action == 26){
                            player.action = 19;
                            player.offsetY = 27;
                        }else if(player.action == 9){
                            if(blockRow + 1 <= mapHeight){
                                // From a crouch, on an even row within 6 pixels of the centre, a
                                // ladder in the block below starts the drop sequence 23 to 25. The
                                // player is snapped to offsetX 16.
                                if(player.row % 2 == 0 & (cellGrid[player.column][blockRow + 1] == 9 | cellGrid[player.column][blockRow + 1] == 11 | cellGrid[player.column][blockRow + 1] == 12 | cellGrid[player.column][blockRow + 1] == 13 | cellGrid[player.column][blockRow + 1] == 35) & player.offsetX >= 10 & player.offsetX <= 22){
                                    //Drop onto the ladder below
                                    player.action = 23;
                                    player.offsetX = 16;
                                    player.offsetY = 0;
                                }
                            }
                        }
                        
                        if(player.action == 36){
                            //End scaffolding sequence
                            player.action = 1;
                            // Letting go needs no tile test: the start-falling check on the next
                            // frame decides from the tiles below whether the player drops.
                            // Clearing inputCommand stops the same down code from crouching the
                            // player at once.
                            player.offsetY = 0;
                            inputCommand = 0;
                        }
                    }
                    
                    //Fire input code (key code 5)
                    if(inputCommand == 5){
                        // hitFlag records whether the switch code below changed a tile. Only when
                        // nothing changed does fire advance the catcher poses instead.
                        hitFlag = 0;
                        //Check for the player standing on a switch tile
                        if(cellGrid[player.column][blockRow] == 14 | cellGrid[player.column][blockRow] == 40 | cellGrid[player.column][blockRow] == 41){
                            // On a switch tile (14, 40 or 41), fire changes at most one neighbour
                            // and the first match wins. The order is left 21 and 10 swapped, right
                            // 21 and 10 swapped, left 42 to 32, right 42 to 32, then 21 directly
                            // below to 10. inputCommand is cleared so one press switches once.
                            if(cellGrid[player.column - 1][blockRow] == 21){
                                //Change brick to floor
                                cellGrid[player.column - 1][blockRow] = 10;
                                hitFlag = 1;
                            }else if(cellGrid[player.column - 1][blockRow] == 10){
                                //Change floor to brick
                                cellGrid[player.column - 1][blockRow] = 21;
                                hitFlag = 1;
                            }else if(cellGrid[player.column + 1][blockRow] == 21){
                                //Change brick to floor
                                cellGrid[player.column + 1][blockRow] = 10;
                                hitFlag = 1;
                            }else if(cellGrid[player.column + 1][blockRow] == 10){
                                //Change floor to brick
                                cellGrid[player.column + 1][blockRow] = 21;
                                hitFlag = 1;
                            }else if(cellGrid[player.column + 1][blockRow] == 10){
                                cellGrid[player.column + 1][blockRow] = 21;
                                hitFlag = 1;
                                //Leaky scaffold inverse code
                            }else if(cellGrid[player.column - 1][blockRow] == 42){
                                //Reprime the scaffold
                                cellGrid[player.column - 1][blockRow] = 32;
                                hitFlag = 1;
                            }else if(cellGrid[player.column + 1][blockRow] == 42){
                                //Reprime the scaffold
                                cellGrid[player.column + 1][blockRow] = 32;
                                hitFlag = 1;
                            }else if(blockRow + 1 <= mapHeight && cellGrid[player.column][blockRow + 1] == 21){
                                //Change brick below to floor
                                cellGrid[player.column][blockRow + 1] = 10;
                                hitFlag = 1;
                            }
                            inputCommand = 0;
                        }
                        // Nothing switched, so fire steps the catcher poses: 1, 7, 8 and back to 1
                        // standing, or 9, 10, 11 and back to 9 crouched. Only 7 and 10 count as
                        // catching frames below, so a held fire code catches once every three
                        // frames.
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
                    if(player.offsetX > 32){
                        //Subtract 32 from the player
                        player.offsetX = player.offsetX - 32;
                        //Increase the tile position to the player
                        player.column++;
                        //Check to see if the player has reached the end of the puzzle
                        if(player.column > cols){
                            //Fix the players tile position
                            player.column = cols;
                            //Fix the offset
                            player.offsetX = 32;
                        }
                    }
                    // offsetX stays within 0 to 32 inside a tile, and passing either edge carries
                    // into the next column; 35 becomes column + 1 at 3. At the ends the player is
                    // pinned to column cols at 32 or column 0 at 0.
                    if(player.offsetX < 0){
                        //Add 32 to the player
                        player.offsetX = player.offsetX + 32;
                        //Decrease the tile position to the player
                        player.column--;
                        //Check to see if the player has reached the start of the puzzle
                        if(player.column < 0){
                            //Fix the players tile position
                            player.column = 0;
                            //Fix the offset
                            player.offsetX = 0;
                        }
                    }
                    //Store a copy of the last values of the scroll positions
                    int oldoffset = cameraOffset;
                    // The previous camera values feed the easing step. When the target column
                    // differs by two or more, the view moves only 20 pixels this frame. Example:
                    // old column 10 at offset -10 and target column 8 give offset 10, corrected to
                    // column 9 at -22. A one-column change is applied at once.
                    int oldposition = cameraColumn;
                    
                    //Keep the player in the centre part of the screen
                    if(player.direction == 1){
                        //Character is running right
                        cameraOffset = (screenWidth / 3) - player.offsetX;
                    }else{
                        //Character is running left
                        cameraOffset = (screenWidth / 3) * 2 - player.offsetX;
                    }
                    
                    //Convert from screen position to tile position
                    cameraColumn = player.column;
                    // cameraOffset ends as the pixel offset of the first drawn tile, between -32
                    // and 0, and cameraColumn as that tile's column. The player sits a third of
                    // the way across facing right and two thirds facing left. At screenWidth 176
                    // facing right at offsetX 16: 58 - 16 = 42, two tiles back gives offset -22
                    // and column - 2.
                    while (cameraOffset > 0)
                    {
                        //Move the offset back by one tile
                        cameraOffset = cameraOffset - 32;
                        //Decrease the map cameraColumn
                        cameraColumn--;
                    }
                    //Do not scroll past the start of the map
                    if(cameraColumn < 0){
                        //Hard set the position
                        cameraColumn = 0;
                        //Reset the offset
                        cameraOffset = 0;
                    }
                    //Check for the view running off the end of the map
                    if(cameraColumn + visibleColumns > cols){
                        //Hard set the position
                        cameraColumn = cols - visibleColumns;
                        // At the right end, visibleColumns tiles end exactly at cols with a full
                        // tile of negative offset.
                        cameraOffset = -32;
                    }
                    
                    //Limit a large jump of the view to 20 pixels per frame
                    if(((oldposition - cameraColumn) * 32) > 35){
                        //Add 20 to the offset
                        cameraOffset = oldoffset + 20;
                        //Stop movement back
                        cameraColumn = oldposition;
                        //Correct any overflow
                        if(cameraOffset > 0){
                            //Adjust the position by 1 tile
                            cameraColumn--;
                            //Remove a tiles worth from any overflow
                            cameraOffset = cameraOffset - 32;
                        }
                    }else if(((cameraColumn - oldposition) * 32) > 35){
                        //Subtract 20 from the offset
                        cameraOffset = oldoffset - 20;
                        //Stop movement forward
                        cameraColumn = oldposition;
                        //Correct any overflow
                        if(cameraOffset < -32){
                            //Adjust the position by 1 tile
                            cameraColumn++;
                            //Remove a tiles worth from any overflow
                            cameraOffset = cameraOffset + 32;
                        }
                    }
                    
                    /////////////////////////////////////////
                    //Check to see if the player has hit a box
                    /////////////////////////////////////////
                    
                    //Check for a hit on the left tile when player on right
                    if((cellGrid[player.column][blockRow] == 1 | cellGrid[player.column][blockRow] == 39 | cellGrid[player.column][blockRow] == 42 | cellGrid[player.column][blockRow] == 43) & player.offsetX < 10){
                        //Adjust player
                        player.column--;
                        // Tiles 1, 39, 42 and 43 are solid. A player overlapping one with offsetX
                        // below 10 goes back to the left column at 29; one above 22 goes on to the
                        // right column at 3.
                        player.offsetX = 29;
                    }
                    //Check for a hit on the right tile
                    if((cellGrid[player.column][blockRow] == 1 | cellGrid[player.column][blockRow] == 39 | cellGrid[player.column][blockRow] == 42 | cellGrid[player.column][blockRow] == 43) & player.offsetX > 22){
                        //Adjust player
                        player.column++;
                        player.offsetX = 3;
                    }
                    //Check for a hit on the alpha scaffolding, left tile
                    if((cellGrid[player.column][blockRow] == 7 | cellGrid[player.column][blockRow] == 17 | cellGrid[player.column][blockRow] == 28) & player.row % 2 == 0 & player.offsetX < 10){
                        //Adjust player back to left
                        player.column--;
                        // Bar tiles 7, 17 and 28 push the player out only on an even row. On an
                        // odd row these two tests do not move the player.
                        player.offsetX = 29;
                    }
                    //Check for a hit on the right tile for alpha scaffolding
                    if((cellGrid[player.column][blockRow] == 7 | cellGrid[player.column][blockRow] == 17 | cellGrid[player.column][blockRow] == 28) & player.row % 2 == 0 & player.offsetX > 22){
                        //Adjust player
                        player.column++;
                        player.offsetX = 3;
                    }
                    
                    //////////////////////////////
                    //Object collision code
                    /////////////////////////////
                    
                    //Recalculate the block the player is on
                    blockRow = player.row / 2;
                    // Falls and climbs may have changed row this frame, so blockRow is rebuilt before
                    // the tile tests.
                    if(player.row % 2 == 1){
                        blockRow = blockRow + 1;
                    }
                    
                    //Only while the player is standing, walking or crouching
                    if((player.action >= 1 & player.action <= 13)){
                        // Deadly tiles for a player on foot (actions 1 to 13) are 4, 15, 24, 33
                        // and 34. They count only on an even row with offsetX 4 to 28, so the
                        // outer 3 pixels of the tile are forgiven.
                        if((cellGrid[player.column][blockRow] == 4 | cellGrid[player.column][blockRow] == 15 | cellGrid[player.column][blockRow] == 24 | cellGrid[player.column][blockRow] == 33 | cellGrid[player.column][blockRow] == 34) &(player.row % 2 == 0) & (player.offsetX > 3) & (player.offsetX < 29)){
                            //Start the dying sequence
                            player.action = 49;
                            eventFlag = 1; //Flag collision
                            deathOverlayFlag = 1;
                        }
                    }
                    
                    //Only while the player is standing, walking or crouching
                    if((player.action >= 1 & player.action <= 13)){
                        if((cellGrid[player.column][blockRow] == 44) &(player.row % 2 == 0) & (player.offsetX > 3) & (player.offsetX < 29)){
                            //Start the dying sequence
                            player.action = 49;
                            eventFlag = 1; //Flag collision
                            // Tile 44, which the catcher makes out of tile 43, kills a player on
                            // foot under the same row and offsetX limits as the list above. It
                            // leaves the tile overlay off.
                            deathOverlayFlag = 0;
                        }
                    }
                    
                    // Tiles 18 and 36 kill in any action below 49 across offsetX 1 to 31. The
                    // action < 49 guard keeps a running death from restarting.
                    if((cellGrid[player.column][blockRow] == 18 | cellGrid[player.column][blockRow] == 36) & (player.row % 2 == 0) & (player.offsetX > 0) & (player.offsetX < 32) & player.action < 49){
                        //Start the dying sequence
                        player.action = 49;
                        eventFlag = 1; //Flag collision
                        deathOverlayFlag = 1;
                    }
                    
                    /////////////////////////////////
                    //Store code for leaky scaffolds
                    /////////////////////////////////
                    
                    //Collision with leaky scaffolds releases a ghost
                    if((cellGrid[player.column][blockRow] == 37 | cellGrid[player.column][blockRow] == 38) & (frame > 15) & (player.offsetX > 0) & (player.offsetX < 32) & player.action < 49){
                        // scaffoldx stays -1 when neither side holds a free tile (10 or 19). The
                        // release below is then skipped, and frame is not reset.
                        int scaffoldx = -1;
                        int scaffoldy = 0;
                        //Look for a free block beside the player
                        if(cellGrid[player.column - 1][blockRow] == 10 | cellGrid[player.column - 1][blockRow] == 19){
                            //Place ghost in free block to the player left
                            scaffoldx = player.column - 1;
                            // The new enemy takes the player's row and the neighbouring column, so
                            // it starts level with the player and one column away.
                            scaffoldy = player.row;
                        }else if(cellGrid[player.column + 1][blockRow] == 10 | cellGrid[player.column + 1][blockRow] == 19){
                            //Place ghost in free block to the player right
                            scaffoldx = player.column + 1;
                            scaffoldy = player.row;
                        }
                        //Release a ghost only when a free block was found
                        if(scaffoldx >= 0){
                            //Find a free ghost slot
                            int count = 0;
                            // Stops at the first slot whose type is 0. If slots 0 to 18 are all in
                            // use, count stops at 19 and that slot is taken over, whatever it
                            // holds.
                            while(enemies[count].type != 0 & count < 19){
                                count++;
                            }
                            enemies[count].type = 1;
                            enemies[count].action = 1;
                            //Place ghost in the free block
                            enemies[count].column = scaffoldx;
                            enemies[count].row = scaffoldy;
                            enemies[count].offsetX = 16;
                            enemies[count].offsetY = 0;
                            // Masking off the sign bit makes the random value non-negative, so % 2
                            // + 1 gives direction 1 or 2 with no negative result.
                            enemies[count].direction = (rand.nextInt() & 0x7FFFFFFF) % 2 + 1;
                            // frame is then set to 0, so at least 16 more passes must go by before
                            // frame exceeds 15 and another release can happen. paint draws the
                            // blinking line on tiles 37 and 38 only while frame is above 15, so
                            // the line shows exactly when a release is possible.
                            enemies[count].jumpDelay = 0;
                        
                            //Wait before another ghost can be released
                            frame = 0;
                        }
                    }
                    
                    ////////////////////////////
                    //Ghost AI code
                    ////////////////////////////
                    
                    
                    for(int count = 0; count <= 19; count++){
                        //Change the ghost direction regularly while idle or walking
                        if(enemies[count].type != 0 & (enemies[count].action == 1 | enemies[count].action == 2)){
                            // Idle or walking ghosts flip direction once moveTimer passes 30,
                            // every 31 frames in those states. The timer keeps its value through
                            // other actions.
                            enemies[count].moveTimer++;
                            if(enemies[count].moveTimer > 30){
                                enemies[count].moveTimer = 0;
                                //Change direction
                                if(enemies[count].direction == 1){
                                    //The ghost is facing right, so turn left
                                    enemies[count].direction = 2;
                                }else{
                                    //The ghost is facing left, so turn right
                                    enemies[count].direction = 1;
                                }
                            }
                        }
                        
                        //Ghost move sequence
                        if(enemies[count].action == 3){
                            // Lunge: 3 and 4 are windup frames. 4 then goes to 9 when jumpDelay is
                            // nonzero, otherwise to the moving frames 5 to 7. This runs before the
                            // sight test further down, so an enemy that test sets to 3 or 14
                            // starts moving on the next frame. Action 0 (a cleared slot) and the
                            // caught action 25 match no branch and stay as they are.
                            enemies[count].action = 4;
                        }else if(enemies[count].action == 4){
                            if(enemies[count].jumpDelay != 0){
                                enemies[count].action = 9;
                            }
                            if(enemies[count].jumpDelay == 0){
                                enemies[count].action = 5;
                            }
                        }else if(enemies[count].action == 5){
                            enemies[count].action = 6;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                // The three moving steps, 23, 19 and 22 pixels, total 64, two
                                // columns. From offsetX 16 facing right they give 39 (column + 1
                                // at 7), 26, then 48 (column + 1 at 16), ending centred again.
                                // None of these steps reads cellGrid.
                                enemies[count].offsetX = enemies[count].offsetX + 23;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 23;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 6){
                            enemies[count].action = 7;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                enemies[count].offsetX = enemies[count].offsetX + 19;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 19;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 7){
                            enemies[count].action = 8;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                enemies[count].offsetX = enemies[count].offsetX + 22;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 22;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 8){
                            // After the lunge the enemy is left walking (2). A walking enemy that
                            // sees the player again lunges rather than chases.
                            enemies[count].action = 2;
                        }else if(enemies[count].action == 9){
                            //Carrying sequence
                            enemies[count].action = 10;
                        }else if(enemies[count].action == 10){
                            enemies[count].action = 11;
                        }else if(enemies[count].action == 11){
                            enemies[count].action = 12;
                        }else if(enemies[count].action == 12){
                            enemies[count].action = 13;
                        }else if(enemies[count].action == 13){
                            enemies[count].action = 2;
                        }else if(enemies[count].action == 14){
                            //Chase sequence
                            enemies[count].action = 15;
                        }else if(enemies[count].action == 15){
                            // Chase: 14 and 15 are windup frames. 16 to 18 then move 20, 22 and 22
                            // pixels, 64 in all, and 19 returns to standing (1). A nonzero
                            // jumpDelay sends 15 to frames 20 to 24 instead, which end at 1
                            // without moving.
                            if(enemies[count].jumpDelay != 0){
                                enemies[count].action = 20;
                            }
                            if(enemies[count].jumpDelay == 0){
                                enemies[count].action = 16;
                            }
                        }else if(enemies[count].action == 16){
                            //Running sequence
                            enemies[count].action = 17;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                enemies[count].offsetX = enemies[count].offsetX + 20;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 20;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 17){
                            //Running sequence
                            enemies[count].action = 18;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                enemies[count].offsetX = enemies[count].offsetX + 22;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 22;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 18){
                            //Running sequence
                            enemies[count].action = 19;
                            //Check for the ghost facing right
                            if(enemies[count].direction == 1){
                                enemies[count].offsetX = enemies[count].offsetX + 22;
                                if(enemies[count].offsetX > 32){
                                    enemies[count].column++;
                                    enemies[count].offsetX = enemies[count].offsetX - 32;
                                }
                            }
                            //Check for the ghost facing left
                            if(enemies[count].direction == 2){
                                enemies[count].offsetX = enemies[count].offsetX - 22;
                                if(enemies[count].offsetX < 0){
                                    enemies[count].column--;
                                    enemies[count].offsetX = enemies[count].offsetX + 32;
                                }
                            }
                        }else if(enemies[count].action == 19){
                            //Running sequence
                            enemies[count].action = 1;
                        }else if(enemies[count].action == 20){
                            //Carrying chase sequence
                            enemies[count].action = 21;
                        }else if(enemies[count].action == 21){
                            enemies[count].action = 22;
                        }else if(enemies[count].action == 22){
                            enemies[count].action = 23;
                        }else if(enemies[count].action == 23){
                            enemies[count].action = 24;
                        }else if(enemies[count].action == 24){
                            enemies[count].action = 1;
                        }
                        
                        //Ghost AI routine, turn or chase if the player is behind
                        //Check to see if the player is on the same row as the ghost
                        if(enemies[count].row == player.row & (enemies[count].action == 1 | enemies[count].action == 2)){
                            //Is the player ahead of the ghost - facing right
                            if(enemies[count].direction == 1 & player.column - enemies[count].column > 0 & player.column - enemies[count].column <= 4){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // Reached when the enemy is standing or walking on the player's
                                // row, faces right and the player is 1 to 4 columns ahead. Every
                                // column from the enemy's to the player's, both included, is
                                // checked on line row / 2 for tiles 7, 17, 28, 1, 39 or 42; any
                                // one of them blocks the lunge or chase. Columns beyond cols are
                                // skipped.
                                for(int xy = 0; xy <= player.column - enemies[count].column; xy++){
                                    if(enemies[count].column + xy <= cols){
                                        if(cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 7 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 17 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 28 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 1 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 39 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Path is clear and the ghost is walking
                                if(hitFlag == 0 & enemies[count].action == 2){
                                    enemies[count].action = 3;
                                }
                                //Path is clear and the ghost is standing, start the chase
                                if(hitFlag == 0 & enemies[count].action == 1){
                                    enemies[count].action = 14;
                                }
                            }
                            //Is the player ahead of the ghost - facing left
                            if(enemies[count].direction == 2 & enemies[count].column - player.column > 0 & enemies[count].column - player.column <= 4){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // The same wall scan for an enemy facing left, from its column
                                // down to the player's. Columns below 0 are skipped.
                                for(int xy = 0; xy <= enemies[count].column - player.column; xy++){
                                    if(enemies[count].column - xy >= 0){
                                        if(cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 7 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 17 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 28 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 1 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 39 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Path is clear and the ghost is walking
                                if(hitFlag == 0 & enemies[count].action == 2){
                                    enemies[count].action = 3;
                                }
                                //Path is clear and the ghost is standing, start the chase
                                if(hitFlag == 0 & enemies[count].action == 1){
                                    enemies[count].action = 14;
                                }
                            }
                        }
                        
                        ////////////////////
                        //Catcher code
                        ///////////////////
                        
                        //Player using the catcher on the same row as the ghost
                        if(enemies[count].row == player.row & (player.action == 10 | player.action == 7)){
                            //Player facing left towards the ghost
                            if(player.direction == 2 & player.column - enemies[count].column > 0 & player.column - enemies[count].column <= 5){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // The catcher reaches 1 to 5 columns in the facing direction, one
                                // column more than an enemy's sight. It uses the same wall list
                                // between player and enemy.
                                for(int xy = 0; xy <= player.column - enemies[count].column; xy++){
                                    if(enemies[count].column + xy <= cols){
                                        if(cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 7 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 17 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 28 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 1 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 39 | cellGrid[enemies[count].column + xy][enemies[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Standing catcher hits a standing or chasing ghost
                                if(hitFlag == 0 & player.action == 7 & (enemies[count].action == 1 | enemies[count].action >= 14 & enemies[count].action <= 24)){
                                    // & binds tighter than |, so the standing catcher takes
                                    // enemies in action 1 or in 14 to 24. Walking and lunging
                                    // enemies (2 to 13) are not caught by it.
                                    enemies[count].action = 25;
                                    eventFlag = 1; //Flag collision
                                }
                                //Crouching catcher
                                if(hitFlag == 0 & player.action == 10 & enemies[count].action != 18){
                                    // The crouching catcher takes an enemy in any action but 18,
                                    // walking and lunging ones included.
                                    enemies[count].action = 25;
                                    eventFlag = 1; //Flag collision
                                }
                            }
                            
                            //Player facing right towards the ghost
                            if(player.direction == 1 & enemies[count].column - player.column > 0 & enemies[count].column - player.column <= 5){
                                //Check the path from ghost to player for walls
                                hitFlag = 0;
                                // Mirror scan for a player facing right, from the enemy's column
                                // back down to the player's.
                                for(int xy = 0; xy <= enemies[count].column - player.column; xy++){
                                    if(enemies[count].column - xy >= 0){
                                        if(cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 7 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 17 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 28 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 1 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 39 | cellGrid[enemies[count].column - xy][enemies[count].row / 2] == 42){
                                            hitFlag = 1;
                                        }
                                    }
                                }
                                //Standing catcher hits a standing or chasing ghost
                                if(hitFlag == 0 & player.action == 7 & (enemies[count].action == 1 | enemies[count].action >= 14 & enemies[count].action <= 24)){
                                    enemies[count].action = 25;
                                    eventFlag = 1; //Flag collision
                                }
                                //Crouching catcher
                                if(hitFlag == 0 & player.action == 10 & enemies[count].action != 18){
                                    enemies[count].action = 25;
                                    eventFlag = 1; //Flag collision
                                }
                            }
                            
                        }
                        
                        //Ghost collision detection with the player
                        if(enemies[count].action != 25 & enemies[count].type != 0 & player.action < 49){
                            //If they are both on the same square
                            if(enemies[count].column == player.column & enemies[count].row == player.row){
                                // Contact compares column and row only, not offsetX. Caught and
                                // inactive ghosts are skipped, and action < 49 prevents a second
                                // hit while dying.
                                player.action = 49; //Trigger die sequence
                                deathOverlayFlag = 0; //The player has lost
                                eventFlag = 1; //Flag collision
                            }
                        }
                    }
                    
                    //Trigger catcher
                    if(player.action == 7 | player.action == 10){
                        // Scans the player's own column and the next four in the facing direction
                        // on line blockRow. The first tile 43 found becomes 44, and hitFlag ends
                        // the scan, so one catching frame converts at most one tile.
                        if(player.direction == 1){
                            hitFlag = 0;
                            //Look to the right
                            for(int xy = 0; hitFlag == 0 & xy < 5; xy++){
                                //Alpha scaffold special reaction code
                                if(player.column + xy <= cols && cellGrid[player.column + xy][blockRow] == 43){
                                    hitFlag = 1;
                                    cellGrid[player.column + xy][blockRow] = 44;
                                }
                            }
                        }
                        if(player.direction == 2){
                            hitFlag = 0;
                            //Look to the left
                            for(int xy = 0; hitFlag == 0 & xy < 5; xy++){
                                //Alpha scaffold special reaction code
                                if(player.column - xy >= 0 && cellGrid[player.column - xy][blockRow] == 43){
                                    hitFlag = 1;
                                    cellGrid[player.column - xy][blockRow] = 44;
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
                            // Losing the last life gives gameState 10, which waits for fire; otherwise
                            // setupLevel() restarts at once.
                            gameState = 10;
                        }else{
                            setupLevel();
                        }
                    }
                    
                    //Clock ran out on level 10
                    if(level == 10 & elapsedTicks <= 0){
                        //Remove 1 life
                        player.lives--;
                        //Set the game over state when no lives are left
                        if(player.lives == 0){
                            gameState = 10;
                        }else{
                            // setupLevel sets elapsedTicks back to 1800 for level 10, so each time
                            // the clock runs out one life is lost and the clock restarts.
                            setupLevel();
                        }
                    }
                    
                    //Check whether any ghost is still alive
                    hitFlag = 0;
                    // An enemy still counts while its type is nonzero and it is not caught (25).
                    // The level goals below are tested only when none is left.
                    for(int count = 0; count <= 19; count++){
                        if(enemies[count].type != 0 & enemies[count].action != 25){
                            hitFlag = 1;
                        }
                    }
                    //Check the level goal once all ghosts are caught
                    if(hitFlag == 0){
                        if(level == 1 & cellGrid[21][3] == 10){
                            //Level complete
                            gameState = 100;
                        }
                        if(level == 2 & cellGrid[20][3] == 10){
                            //Level complete
                            gameState = 100;
                        }
                        if(level == 3 & cellGrid[22][2] == 10){
                            //Level complete
                            gameState = 100;
                        }
                        // Level 4 has no tile goal: catching every enemy completes it.
                        if(level == 4){
                            //Level complete
                            gameState = 100;
                        }
                        if(level == 5){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(cellGrid[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                gameState = 100;
                            }
                        }
                        if(level == 6){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(cellGrid[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                gameState = 100;
                            }
                        }
                        if(level == 7){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(cellGrid[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                gameState = 100;
                            }
                        }
                        if(level == 8){
                            hitFlag = 0;
                            for(int xx = 0; xx <= 25; xx++){
                                for(int yy = 0; yy <= 4; yy++){
                                    if(cellGrid[xx][yy] == 43){
                                        hitFlag = 1;
                                    }
                                }
                            }
                            if(hitFlag == 0){
                                //Level complete
                                gameState = 100;
                            }
                        }
                        if(level == 9 & cellGrid[20][2] == 10){
                            //Level complete
                            gameState = 100;
                        }
                        // Level 10 ends by position alone: column 23 on row 2, once every enemy is
                        // caught. The player starts at column 20 on row 4.
                        if(level == 10 & player.column == 23 & player.row == 2){
                            //Level complete
                            gameState = 100;
                        }
                    }
                    
                    //////////////////
                    //End of thread logic
                    ///////////////////
                }else if(gameState == 10 & inputCommand == 5){
                    //Press fire to restart level when dead
                    //Set up the level again
                    setupLevel();
                    //Prepare the game
                    gameState = 1;
                    // Game over (10) and level complete (100) both wait for fire, call
                    // setupLevel() and return to play. inputCommand is cleared so the same press is
                    // not read as in-game fire.
                    inputCommand = 0;
                }else if(gameState == 100 & inputCommand == 5){
                    //Press fire to continue when level complete
                    //Set up the level again
                    setupLevel();
                    //Prepare the game
                    gameState = 1;
                    inputCommand = 0;
                }
            }
            
            
            
            //Draw the screen
            canvas.repaint();
            // serviceRepaints blocks until the pending repaint has been painted. The picture of
            // this pass is therefore finished before the thread sleeps and the next pass changes
            // the shared fields.
            canvas.serviceRepaints();
            try{
                // An interrupt only ends this sleep early. The exception is ignored and the loop
                // carries on with the next pass.
                Thread.sleep(threadwait);
            }catch (InterruptedException err)
            {
                
            }
            
            //Increase the loading step
            if(loadStep < 20){
                // loadStep starts at 0, so the first pass loads nothing. Steps 1 to 10 load one
                // item per pass and repaint between them, raising loadPercent by 10 each time. Play
                // logic starts at 11, and the cap at 20 stops the count.
                loadStep++;
            }
            //Frame counter, wraps every 30 frames
            frame++;
            // 30 is a multiple of 2 and 3, so the % 2 and % 3 phases used in paint run on without
            // a break at the wrap. The % 4 phase goes from 1 straight back to 0.
            if(frame >= 30){
                frame = 0;
            }
            
            //Decrement the counter
            if(level == 10){
                // This runs on every pass while level is 10, including passes with a message
                // showing or an end screen up.
                elapsedTicks--;
            }
        }
    }
    
	/**
	 * Chooses what to draw from loadStep first and gameState second: the loading bar, the play
	 * view, or an end screen over backgroundImage. Any other gameState draws nothing.
	 */
	public final void paint(Graphics graphics) {
		if (loadStep <= 10) {
			graphics.setColor(0, 0, 0);
			// Loading screen: black background and a 100 x 10 bar centred on screen. At
			// screenWidth 176 the bar spans x 38 to 137, with the caption above and the percentage
			// below it.
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(68, 254, 3);
			// The caption sits just above the bar and the percentage just below it.
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("Loading", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.setColor(14, 49, 1);
			graphics.fillRect(screenWidth / 2 - 50, screenHeight / 2, 100, 10);
			graphics.setColor(27, 97, 0);
			// The filled part is loadPercent pixels wide, so 40 percent fills 40 of the 100
			// pixels.
			graphics.fillRect(screenWidth / 2 - 50, screenHeight / 2, loadPercent, 10);
			graphics.setColor(45, 190, 0);
			graphics.drawRect(screenWidth / 2 - 50, screenHeight / 2, 100, 10);
			graphics.setColor(68, 254, 3);
			graphics.drawString(new StringBuffer().append(Integer.toString(loadPercent)).append(" %").toString(), screenWidth / 2, screenHeight / 2 + 15, Graphics.HCENTER | Graphics.TOP);
		} else if (gameState == 1 | gameState == 2) {
			// The play view clears to black and then draws its layers in order, each over the
			// earlier ones: tiles, per-cell overlays, player, enemies, HUD strip, lives pips, any
			// message box and the level-10 clock.
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			// baseHeight becomes the height of the player's feet above the screen bottom, before
			// scrollY is applied. The loop below finds it by walking row heights from the bottom
			// row upward.
			int baseHeight = 17;
			int y = 17;
			// scrollY is rebuilt from zero every frame and subtracted from every world y below,
			// so tiles, player and enemies all shift together.
			scrollY = 0;
			// Each of the mapHeight*2+1 rows is 32 px. Row r ends with baseHeight = 17 + 32*(mapHeight*2
			// - r + 1), its height above the screen bottom. With mapHeight 5, row 10 gives 49 and
			// row 0 gives 369. A player.row outside 0..mapHeight*2 leaves baseHeight at 17.
			for (int line = mapHeight * 2; line >= 0; line--) {
				y += 32;
				if (player.row == line) {
					baseHeight = y;
				}

			}

			// shift the view so the player does not rise above mid-screen
			if (baseHeight > screenHeight / 2) {
				// This is negative and cancels the excess, so the player baseline screenHeight -
				// baseHeight - scrollY lands exactly on screenHeight/2. With screenHeight 208 and baseHeight
				// 177: scrollY = 104 - 177 = -73, and the baseline is 208 - 177 + 73 = 104.
				scrollY = screenHeight / 2 - baseHeight;
			}
			// Walks the visible columns. col starts at cameraColumn and advances one per 32 px step
			// of x, which starts at cameraOffset and stops once it passes screenWidth. With
			// screenWidth 176 and cameraOffset 0 the steps are x = 0, 32, ..., 160, six columns
			// in all.
			for (int col = cameraColumn, x = cameraOffset; x <= screenWidth; x += 32) {
				// The y passed in subtracts mapPixelHeight, which drawColumn adds back. The
				// column's bottom line therefore lands at screenHeight - scrollY - 113, the same y
				// the overlay loop below starts from, and its bottom strip sits 49 to 33 pixels
				// above the screen bottom, just over the HUD.
				drawColumn(graphics, col, x, screenHeight - scrollY - 32 - mapPixelHeight);
				// A cellGrid line is 64 px tall, twice a player row. Lines 0..mapHeight therefore
				// span the same height as rows 0..mapHeight*2. Line 0 starts 113 px (17 + 64 + 32)
				// above the bottom, moved by scrollY.
				y = screenHeight - scrollY - 17 - 64 - 32;
				for (int line = mapHeight; line >= 0; line--) {
					boolean powerSwitch = cellGrid[col][line] == 18 | cellGrid[col][line] ==
						36;
					if (powerSwitch) {
						if (frame % 2 == 0) {
							graphics.setColor(255, 0, 0);
						} else {
							graphics.setColor(255, 255, 0);
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
						graphics.drawLine(x + 10, y + 14, x + 10, y + 55);
						graphics.drawLine(x + 20, y + 14, x + 20, y + 55);
					}
					// Tile 30 is animated here over the still frame drawColumn drew. The source
					// cell sits at y 128, at x 0, 32, 64 or 96 chosen by frame % 4.
					if (cellGrid[col][line] == 30) {
						graphics.setClip(x, y, 32, 32);
						graphics.drawImage(tileImage, x - frame % 4 * 32, y - 128, 0);
					}
					boolean keySwitch = cellGrid[col][line] == 37 | cellGrid[col][line] == 38;
					// The line on tiles 37 and 38 shows only while frame is above 15. That is the
					// same condition under which touching these tiles releases an enemy in run.
					if (keySwitch && frame > 15) {
						if (frame % 2 == 0) {
							graphics.setColor(255, 0, 0);
						} else {
							graphics.setColor(255, 255, 0);
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
						graphics.drawLine(x + 16, y + 14, x + 16, y + 64);
					}
					// Tile 44 gets a 13 x 15 animated piece at 10, 32 within the cell. frame % 3
					// picks one of three source cells on tileImage.
					if (cellGrid[col][line] == 44) {
						graphics.setClip(x + 10, y + 32, 13, 15);
						if (frame % 3 == 0) {
							graphics.drawImage(tileImage, x + 10, y + 32 - 96, 0);
						}
						if (frame % 3 == 1) {
							graphics.drawImage(tileImage, x + 10, y + 32 - 49, 0);
						}
						if (frame % 3 == 2) {
							graphics.drawImage(tileImage, x + 10 - 210, y + 32 - 49, 0);
						}
					}
					// Moves up one 64-pixel line, the same step drawColumn takes, so each overlay
					// lands on the cell it belongs to.
					y -= 64;
				}
				col++;
			}
			// Walks the same columns as the tile pass but draws only in the player's column, at
			// that column's x plus player.offsetX. Each pose sets a clip to its box and draws the
			// sheet shifted so the wanted region fills it. A clip at dx, dy with the image drawn
			// at dx - sx, dy - sy shows the sheet region at sx, sy.
			for (int col2 = cameraColumn, x = cameraOffset; x <= screenWidth; x += 32) {
				if (col2 == player.column) {
					if (player.direction == 1) {
						if (player.action == 1) {
							// The feet sit at screenHeight - baseHeight - scrollY. Standing is the
							// 29 x 45 sheet region at 0, 0, ending at the feet and starting 15
							// pixels left of offsetX.
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 45, 29, 45);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 45, 0);
						}
						boolean isStanding = player.action == 2 | player.action == 3 | player.action == 4 |
							player.action == 5 | player.action == 6;
						if (isStanding) {
							// Walk poses 2 to 6 are drawn in two pieces. This shared upper piece,
							// 25 x 20 from sheet x 4, covers 45 to 25 pixels above the feet, and a
							// per-pose leg piece fills the bottom 25 pixels.
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - 45, 25, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 12 - 4, screenHeight - baseHeight - scrollY -
								45, 0);
						}
						if (player.action == 2) {
							// Pose 2's legs are the sheet region 79, 0, 22 x 25. Poses 3 to 6 take
							// the next regions to the right, at x 101, 115, 135 and 151.
							graphics.setClip(x + player.offsetX - 14, screenHeight - baseHeight - scrollY - 25, 22, 25);
							graphics.drawImage(spriteSheet, x + player.offsetX - 14 - 79, screenHeight - baseHeight - scrollY -
								25, 0);
						}
						if (player.action == 3) {
							graphics.setClip(x + player.offsetX - 9, screenHeight - baseHeight - scrollY - 25, 14, 25);
							graphics.drawImage(spriteSheet, x + player.offsetX - 9 - 101, screenHeight - baseHeight - scrollY -
								25, 0);
						}
						if (player.action == 4) {
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - 25, 20, 25);
							graphics.drawImage(spriteSheet, x + player.offsetX - 12 - 115, screenHeight - baseHeight - scrollY -
								25, 0);
						}
						if (player.action == 5) {
							graphics.setClip(x + player.offsetX - 9, screenHeight - baseHeight - scrollY - 25, 16, 25);
							graphics.drawImage(spriteSheet, x + player.offsetX - 9 - 135, screenHeight - baseHeight - scrollY -
								25, 0);
						}
						if (player.action == 6) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 25, 25, 25);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 - 151, screenHeight - baseHeight - scrollY -
								25, 0);
						}
						if (player.action == 7) {
							// Catch pose 7 adds a second 28 x 12 piece from sheet 79, 31. It is
							// placed just right of the 24-pixel body and 8 pixels below its top.
							graphics.setClip(x + player.offsetX - 17, screenHeight - baseHeight - scrollY - 45, 24, 45);
							graphics.drawImage(spriteSheet, x + player.offsetX - 17 - 29, screenHeight - baseHeight - scrollY -
								45, 0);
							graphics.setClip(x + player.offsetX - 17 + 24, screenHeight - baseHeight - scrollY - 45 + 8, 28, 12);
							graphics.drawImage(spriteSheet, x + player.offsetX - 17 + 24 - 79, screenHeight - baseHeight - scrollY - 45 +
								8 - 31, 0);
						}
						if (player.action == 8) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 45, 26, 45);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 - 53, screenHeight - baseHeight - scrollY -
								45, 0);
							graphics.setClip(x + player.offsetX - 17 + 26, screenHeight - baseHeight - scrollY - 45 + 9, 33, 6);
							graphics.drawImage(spriteSheet, x + player.offsetX - 17 + 26 - 79, screenHeight - baseHeight - scrollY - 45 +
								9 - 25, 0);
						}
						if (player.action == 9) {
							// Crouch poses 9 to 11 are 29 pixels tall and read from sheet row 45.
							// Poses 10 and 11 add a side piece like the standing catch poses.
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 29, 32, 29);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 29 - 45,
								0);
						}
						if (player.action == 10) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 29, 25, 29);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 - 32, screenHeight - baseHeight - scrollY -
								29 - 45, 0);
							graphics.setClip(x + player.offsetX - 15 + 28, screenHeight - baseHeight - scrollY - 29 + 1, 28, 12);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 + 28 - 79, screenHeight - baseHeight - scrollY - 29 +
								1 - 31, 0);
						}
						if (player.action == 11) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 29, 28, 29);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 - 57, screenHeight - baseHeight - scrollY -
								29 - 45, 0);
							graphics.setClip(x + player.offsetX - 15 + 28, screenHeight - baseHeight - scrollY - 29 + 3, 33, 6);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15 + 28 - 79, screenHeight - baseHeight - scrollY - 29 +
								3 - 25, 0);
						}
						boolean isAscending = player.action == 12 | player.action == 13;
						if (isAscending) {
							// Crawl poses 12 and 13 combine a 32 x 14 top from sheet 0, 45 with an
							// 18-pixel-tall lower piece from row 56, at x 85 for pose 12 and 103
							// for pose 13.
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 32, 32, 14);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 32 - 45,
								0);
						}
						if (player.action == 12) {
							graphics.setClip(x + player.offsetX - 10, screenHeight - baseHeight - scrollY - 18, 18, 18);
							graphics.drawImage(spriteSheet, x + player.offsetX - 10 - 85, screenHeight - baseHeight - scrollY - 18 -
								56, 0);
						}
						if (player.action == 13) {
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - 18, 15, 18);
							graphics.drawImage(spriteSheet, x + player.offsetX - 8 - 103, screenHeight - baseHeight - scrollY - 18 -
								56, 0);
						}
						boolean isDoubleJumping = player.action == 20 | player.action == 25;
						if (isDoubleJumping) {
							// Turn-around and drop poses 20 to 25 come from sheet row 74. 20 and
							// 25 share one region, as do 21 and 24, and 22 and 23.
							graphics.setClip(x + player.offsetX - 10, screenHeight - baseHeight - scrollY - 20, 22, 45);
							graphics.drawImage(spriteSheet, x + player.offsetX - 10 - 97, screenHeight - baseHeight - scrollY - 20 -
								74, 0);
						}
						boolean isJumpingLeft = player.action == 21 | player.action == 24;
						if (isJumpingLeft) {
							graphics.setClip(x + player.offsetX - 6, screenHeight - baseHeight - scrollY - 24, 22, 36);
							graphics.drawImage(spriteSheet, x + player.offsetX - 6 - 119, screenHeight - baseHeight - scrollY - 24 -
								74, 0);
						}
						boolean isJumpingRight = player.action == 22 | player.action == 23;
						if (isJumpingRight) {
							graphics.setClip(x + player.offsetX + 1, screenHeight - baseHeight - scrollY - 30, 27, 38);
							graphics.drawImage(spriteSheet, x + player.offsetX + 1 - 141, screenHeight - baseHeight - scrollY - 30 -
								74, 0);
						}
						if (player.action == 30) {
							// Jump frames subtract offsetY from the y of both pieces, so the arc's
							// offsetY of 3, 13, 18, 13 and -2 lifts the whole sprite.
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - player.offsetY - 33, 30, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 12, screenHeight - baseHeight - scrollY - player.offsetY -
								33, 0);
							graphics.setClip(x + player.offsetX - 11, screenHeight - baseHeight - scrollY - player.offsetY - 13, 22, 13);
							graphics.drawImage(spriteSheet, x + player.offsetX - 11 - 115, screenHeight - baseHeight - scrollY - player.offsetY -
								13 - 25, 0);
						}
						if (player.action == 31) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 46, 30, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY -
								46, 0);
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 26, 15, 26);
							graphics.drawImage(spriteSheet, x + player.offsetX - 8 - 137, screenHeight - baseHeight - scrollY - player.offsetY -
								26 - 25, 0);
						}
						if (player.action == 33) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 38, 30, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY -
								38, 0);
							graphics.setClip(x + player.offsetX - 9, screenHeight - baseHeight - scrollY - player.offsetY - 18, 18, 18);
							graphics.drawImage(spriteSheet, x + player.offsetX - 9 - 115, screenHeight - baseHeight - scrollY - player.offsetY -
								18 - 38, 0);
						}
						boolean isDoubleJumpExtended = player.action == 32 | player.action == 34 | player.action == 35;
						if (isDoubleJumpExtended) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 42, 30, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY -
								42, 0);
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 22, 16, 22);
							graphics.drawImage(spriteSheet, x + player.offsetX - 8 - 152, screenHeight - baseHeight - scrollY - player.offsetY -
								22 - 25, 0);
						}
						if (player.action == 36) {
							// Hang and block-climb poses 36 to 43 reach 66 to 96 pixels above the
							// feet, since the climb ends a whole 64-pixel block higher. They come
							// from sheet rows 117, 122 and 145.
							graphics.setClip(x + player.offsetX - 7, screenHeight - baseHeight - scrollY - player.offsetY - 66, 14, 57);
							graphics.drawImage(spriteSheet, x + player.offsetX - 7, screenHeight - baseHeight - scrollY - player.offsetY -
								66 - 117, 0);
						}
						if (player.action == 37) {
							graphics.setClip(x + player.offsetX - 7, screenHeight - baseHeight - scrollY - player.offsetY - 66, 15, 53);
							graphics.drawImage(spriteSheet, x + player.offsetX - 7 - 14, screenHeight - baseHeight - scrollY - player.offsetY -
								66 - 117, 0);
						}
						if (player.action == 38) {
							graphics.setClip(x + player.offsetX - 5, screenHeight - baseHeight - scrollY - player.offsetY - 78, 19, 45);
							graphics.drawImage(spriteSheet, x + player.offsetX - 5 - 31, screenHeight - baseHeight - scrollY - player.offsetY -
								78 - 122, 0);
						}
						if (player.action == 39) {
							graphics.setClip(x + player.offsetX - 5, screenHeight - baseHeight - scrollY - player.offsetY - 82, 25, 46);
							graphics.drawImage(spriteSheet, x + player.offsetX - 5 - 50, screenHeight - baseHeight - scrollY - player.offsetY -
								82 - 122, 0);
						}
						if (player.action == 40) {
							graphics.setClip(x + player.offsetX - 5, screenHeight - baseHeight - scrollY - player.offsetY - 84, 27, 44);
							graphics.drawImage(spriteSheet, x + player.offsetX - 5 - 75, screenHeight - baseHeight - scrollY - player.offsetY -
								84 - 122, 0);
						}
						if (player.action == 41) {
							graphics.setClip(x + player.offsetX - 3, screenHeight - baseHeight - scrollY - player.offsetY - 83, 27, 28);
							graphics.drawImage(spriteSheet, x + player.offsetX - 3 - 102, screenHeight - baseHeight - scrollY - player.offsetY -
								83 - 117, 0);
						}
						if (player.action == 42) {
							graphics.setClip(x + player.offsetX - 3, screenHeight - baseHeight - scrollY - player.offsetY - 85, 29, 26);
							graphics.drawImage(spriteSheet, x + player.offsetX - 3 - 102, screenHeight - baseHeight - scrollY - player.offsetY -
								85 - 145, 0);
						}
						if (player.action == 43) {
							graphics.setClip(x + player.offsetX - 0, screenHeight - baseHeight - scrollY - player.offsetY - 96, 27, 34);
							graphics.drawImage(spriteSheet, x + player.offsetX - 0 - 131, screenHeight - baseHeight - scrollY - player.offsetY -
								96 - 117, 0);
						}
						if (player.action == 44) {
							// Bar climb poses 44 to 47 reuse the regions of poses 40 to 43, placed
							// 32 pixels lower. The bar climb rises by row - 1 where the block
							// climb uses row - 2.
							graphics.setClip(x + player.offsetX - 5, screenHeight - baseHeight - scrollY - player.offsetY - 52, 27, 44);
							graphics.drawImage(spriteSheet, x + player.offsetX - 5 - 75, screenHeight - baseHeight - scrollY - player.offsetY -
								52 - 122, 0);
						}
						if (player.action == 45) {
							graphics.setClip(x + player.offsetX - 3, screenHeight - baseHeight - scrollY - player.offsetY - 51, 27, 28);
							graphics.drawImage(spriteSheet, x + player.offsetX - 3 - 102, screenHeight - baseHeight - scrollY - player.offsetY -
								51 - 117, 0);
						}
						if (player.action == 46) {
							graphics.setClip(x + player.offsetX - 3, screenHeight - baseHeight - scrollY - player.offsetY - 53, 29, 26);
							graphics.drawImage(spriteSheet, x + player.offsetX - 3 - 102, screenHeight - baseHeight - scrollY - player.offsetY -
								53 - 145, 0);
						}
						if (player.action == 47) {
							graphics.setClip(x + player.offsetX - 0, screenHeight - baseHeight - scrollY - player.offsetY - 64, 27, 34);
							graphics.drawImage(spriteSheet, x + player.offsetX - 0 - 131, screenHeight - baseHeight - scrollY - player.offsetY -
								64 - 117, 0);
						}
						if (player.action == 48) {
							// The fall pose 48 uses the same lower piece as jump poses 32, 34 and
							// 35, and a top piece one pixel narrower, raised by offsetY.
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 42, 29, 20);
							graphics.drawImage(spriteSheet, x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY -
								42, 0);
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 22, 16, 22);
							graphics.drawImage(spriteSheet, x + player.offsetX - 8 - 152, screenHeight - baseHeight - scrollY - player.offsetY -
								22 - 25, 0);
						}
						if (player.action == 49) {
							// Death poses 49 and 50 are single regions from sheet rows 74 and 151.
							// Their width reaches 20 and 25 pixels left of offsetX.
							graphics.setClip(x + player.offsetX - 20, screenHeight - baseHeight - scrollY - 43, 35, 43);
							graphics.drawImage(spriteSheet, x + player.offsetX - 20, screenHeight - baseHeight - scrollY - 43 - 74,
								0);
						}
						if (player.action == 50) {
							graphics.setClip(x + player.offsetX - 25, screenHeight - baseHeight - scrollY - 45, 39, 42);
							graphics.drawImage(spriteSheet, x + player.offsetX - 25 - 131, screenHeight - baseHeight - scrollY - 45 -
								151, 0);
						}
						// Poses 51-55 share one 37x13 frame placed 45 px left of offsetX. With
						// deathOverlayFlag 1, pose 51 also gets the tile overlay drawn later.
						boolean isAttacking = player.action == 51 | player.action == 52 | player.action ==
							53 | player.action == 54 | player.action == 55;
						if (isAttacking) {
							graphics.setClip(x + player.offsetX - 45, screenHeight - baseHeight - scrollY - 13, 37, 13);
							graphics.drawImage(spriteSheet, x + player.offsetX - 45 - 118, screenHeight - baseHeight - scrollY - 13 -
								61, 0);
						}
					}
					// Sheet 2 draws the same poses from mirroredSpriteSheet. For many poses the source x
					// is 176 minus the end of the matching sheet-1 region. Pose 2 spans 79..101 on
					// sheet 1, so here the shift is 176 - 79 - 22 = 75, covering 75..97. Poses 1-8
					// write that sum out; pose 9 uses 144 = 176 - 32 directly. Clip positions also
					// move by small per-pose amounts.
					if (player.direction == 2) {
						if (player.action == 1) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 45, 29, 45);
							// The mirrored standing pose is read from x 147, which is 176 - 29,
							// the mirror of region 0 with width 29 on the plain sheet.
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 147, screenHeight - baseHeight - scrollY - 45,
								0);
						}
						boolean isStanding = player.action == 2 | player.action == 3 | player.action == 4 |
							player.action == 5 | player.action == 6;
						if (isStanding) {
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - 45, 25, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 12 - 147, screenHeight - baseHeight - scrollY -
								45, 0);
						}
						if (player.action == 2) {
							graphics.setClip(x + player.offsetX - 14 + 6, screenHeight - baseHeight - scrollY - 25, 22, 25);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 14 + 6 - 176 + 79 + 22, screenHeight - baseHeight -
								scrollY - 25, 0);
						}
						if (player.action == 3) {
							graphics.setClip(x + player.offsetX - 9 + 6, screenHeight - baseHeight - scrollY - 25, 14, 25);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 9 + 6 - 176 + 101 + 14, screenHeight - baseHeight -
								scrollY - 25, 0);
						}
						if (player.action == 4) {
							graphics.setClip(x + player.offsetX - 12 + 6, screenHeight - baseHeight - scrollY - 25, 20, 25);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 12 + 6 - 176 + 115 + 20, screenHeight - baseHeight -
								scrollY - 25, 0);
						}
						if (player.action == 5) {
							graphics.setClip(x + player.offsetX - 9 + 2, screenHeight - baseHeight - scrollY - 25, 16, 25);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 9 + 2 - 176 + 135 + 16, screenHeight - baseHeight -
								scrollY - 25, 0);
						}
						if (player.action == 6) {
							graphics.setClip(x + player.offsetX - 15 + 6, screenHeight - baseHeight - scrollY - 25, 25, 25);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 + 6 - 176 + 151 + 25, screenHeight - baseHeight -
								scrollY - 25, 0);
						}
						if (player.action == 7) {
							graphics.setClip(x + player.offsetX - 17 + 10, screenHeight - baseHeight - scrollY - 45, 24, 45);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 17 + 10 - 176 + 29 + 24, screenHeight - baseHeight -
								scrollY - 45, 0);
							graphics.setClip(x + player.offsetX - 17 + 10 - 28, screenHeight - baseHeight - scrollY - 45 + 8, 28, 12);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 17 + 10 - 28 - 176 + 79 + 28, screenHeight - baseHeight -
								scrollY - 45 + 8 - 31, 0);
						}
						if (player.action == 8) {
							graphics.setClip(x + player.offsetX - 15 + 4, screenHeight - baseHeight - scrollY - 45, 26, 45);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 + 4 - 176 + 53 + 26, screenHeight - baseHeight -
								scrollY - 45, 0);
							graphics.setClip(x + player.offsetX - 17 + 4 - 33, screenHeight - baseHeight - scrollY - 45 + 9, 33, 6);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 17 + 4 - 33 - 176 + 79 + 33, screenHeight - baseHeight -
								scrollY - 45 + 9 - 25, 0);
						}
						if (player.action == 9) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 29, 32, 29);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 144, screenHeight - baseHeight - scrollY - 29 -
								45, 0);
						}
						if (player.action == 10) {
							graphics.setClip(x + player.offsetX - 15 + 7, screenHeight - baseHeight - scrollY - 29, 25, 29);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 + 7 - 119, screenHeight - baseHeight - scrollY -
								29 - 45, 0);
							graphics.setClip(x + player.offsetX - 15 - 21, screenHeight - baseHeight - scrollY - 29 + 1, 28, 12);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 21 - 69, screenHeight - baseHeight - scrollY - 29 +
								1 - 31, 0);
						}
						if (player.action == 11) {
							graphics.setClip(x + player.offsetX - 15 + 4, screenHeight - baseHeight - scrollY - 29, 28, 29);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 + 4 - 91, screenHeight - baseHeight - scrollY -
								29 - 45, 0);
							graphics.setClip(x + player.offsetX - 15 - 28, screenHeight - baseHeight - scrollY - 29 + 3, 33, 6);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 28 - 64, screenHeight - baseHeight - scrollY - 29 +
								3 - 25, 0);
						}
						boolean isAscending = player.action == 12 | player.action == 13;
						if (isAscending) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 32, 32, 14);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 144, screenHeight - baseHeight - scrollY - 32 -
								45, 0);
						}
						if (player.action == 12) {
							graphics.setClip(x + player.offsetX - 7, screenHeight - baseHeight - scrollY - 18, 18, 18);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 7 - 73, screenHeight - baseHeight - scrollY - 18 -
								56, 0);
						}
						if (player.action == 13) {
							graphics.setClip(x + player.offsetX - 5, screenHeight - baseHeight - scrollY - 18, 15, 18);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 5 - 58, screenHeight - baseHeight - scrollY - 18 -
								56, 0);
						}
						boolean isDoubleJumping = player.action == 20 | player.action == 25;
						if (isDoubleJumping) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - 20, 22, 45);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 57, screenHeight - baseHeight - scrollY - 20 -
								74, 0);
						}
						boolean isJumpingLeft = player.action == 21 | player.action == 24;
						if (isJumpingLeft) {
							graphics.setClip(x + player.offsetX - 19, screenHeight - baseHeight - scrollY - 24, 22, 36);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 19 - 35, screenHeight - baseHeight - scrollY - 24 -
								74, 0);
						}
						boolean isJumpingRight = player.action == 22 | player.action == 23;
						if (isJumpingRight) {
							graphics.setClip(x + player.offsetX - 23, screenHeight - baseHeight - scrollY - 30, 27, 38);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 23 - 8, screenHeight - baseHeight - scrollY - 30 -
								74, 0);
						}
						if (player.action == 30) {
							graphics.setClip(x + player.offsetX - 18, screenHeight - baseHeight - scrollY - player.offsetY - 33, 29, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 18 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								33, 0);
							graphics.setClip(x + player.offsetX - 9, screenHeight - baseHeight - scrollY - player.offsetY - 13, 22, 13);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 9 - 39, screenHeight - baseHeight - scrollY - player.offsetY -
								13 - 25, 0);
						}
						if (player.action == 31) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 46, 29, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								46, 0);
							graphics.setClip(x + player.offsetX - 6, screenHeight - baseHeight - scrollY - player.offsetY - 26, 15, 26);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 6 - 24, screenHeight - baseHeight - scrollY - player.offsetY -
								26 - 25, 0);
						}
						boolean isDoubleJumpExtended = player.action == 32 | player.action == 34 | player.action == 35;
						if (isDoubleJumpExtended) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 42, 29, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								42, 0);
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 22, 16, 22);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 8 - 8, screenHeight - baseHeight - scrollY - player.offsetY -
								22 - 25, 0);
						}
						if (player.action == 33) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 38, 30, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								38, 0);
							graphics.setClip(x + player.offsetX - 9, screenHeight - baseHeight - scrollY - player.offsetY - 18, 18, 18);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 9 - 43, screenHeight - baseHeight - scrollY - player.offsetY -
								18 - 38, 0);
						}
						if (player.action == 36) {
							graphics.setClip(x + player.offsetX - 7, screenHeight - baseHeight - scrollY - player.offsetY - 66, 14, 57);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 7 - 162, screenHeight - baseHeight - scrollY - player.offsetY -
								66 - 117, 0);
						}
						if (player.action == 37) {
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 66, 15, 53);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 8 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								66 - 117, 0);
						}
						if (player.action == 38) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 78, 19, 45);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 126, screenHeight - baseHeight - scrollY - player.offsetY -
								78 - 122, 0);
						}
						if (player.action == 39) {
							graphics.setClip(x + player.offsetX - 20, screenHeight - baseHeight - scrollY - player.offsetY - 82, 25, 46);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 20 - 101, screenHeight - baseHeight - scrollY - player.offsetY -
								82 - 122, 0);
						}
						if (player.action == 40) {
							graphics.setClip(x + player.offsetX - 23, screenHeight - baseHeight - scrollY - player.offsetY - 84, 27, 44);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 23 - 74, screenHeight - baseHeight - scrollY - player.offsetY -
								84 - 122, 0);
						}
						if (player.action == 41) {
							graphics.setClip(x + player.offsetX - 26, screenHeight - baseHeight - scrollY - player.offsetY - 83, 27, 28);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 26 - 47, screenHeight - baseHeight - scrollY - player.offsetY -
								83 - 117, 0);
						}
						if (player.action == 42) {
							graphics.setClip(x + player.offsetX - 28, screenHeight - baseHeight - scrollY - player.offsetY - 85, 29, 26);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 28 - 45, screenHeight - baseHeight - scrollY - player.offsetY -
								85 - 145, 0);
						}
						if (player.action == 43) {
							graphics.setClip(x + player.offsetX - 32, screenHeight - baseHeight - scrollY - player.offsetY - 96, 27, 34);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 32 - 18, screenHeight - baseHeight - scrollY - player.offsetY -
								96 - 117, 0);
						}
						if (player.action == 44) {
							graphics.setClip(x + player.offsetX - 23, screenHeight - baseHeight - scrollY - player.offsetY - 52, 27, 44);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 23 - 74, screenHeight - baseHeight - scrollY - player.offsetY -
								52 - 122, 0);
						}
						if (player.action == 45) {
							graphics.setClip(x + player.offsetX - 26, screenHeight - baseHeight - scrollY - player.offsetY - 51, 27, 28);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 26 - 47, screenHeight - baseHeight - scrollY - player.offsetY -
								51 - 117, 0);
						}
						if (player.action == 46) {
							graphics.setClip(x + player.offsetX - 28, screenHeight - baseHeight - scrollY - player.offsetY - 53, 29, 26);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 28 - 45, screenHeight - baseHeight - scrollY - player.offsetY -
								53 - 145, 0);
						}
						if (player.action == 47) {
							graphics.setClip(x + player.offsetX - 32, screenHeight - baseHeight - scrollY - player.offsetY - 64, 27, 34);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 32 - 18, screenHeight - baseHeight - scrollY - player.offsetY -
								64 - 117, 0);
						}
						if (player.action == 48) {
							graphics.setClip(x + player.offsetX - 15, screenHeight - baseHeight - scrollY - player.offsetY - 42, 29, 20);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 15 - 147, screenHeight - baseHeight - scrollY - player.offsetY -
								42, 0);
							graphics.setClip(x + player.offsetX - 8, screenHeight - baseHeight - scrollY - player.offsetY - 22, 16, 22);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 8 - 8, screenHeight - baseHeight - scrollY - player.offsetY -
								22 - 25, 0);
						}
						if (player.action == 49) {
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - 43, 35, 43);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 12 - 141, screenHeight - baseHeight - scrollY - 43 -
								74, 0);
						}
						if (player.action == 50) {
							graphics.setClip(x + player.offsetX - 12, screenHeight - baseHeight - scrollY - 45, 39, 42);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX - 12 - 6, screenHeight - baseHeight - scrollY - 45 -
								151, 0);
						}
						boolean isAttacking = player.action == 51 | player.action == 52 | player.action ==
							53 | player.action == 54 | player.action == 55;
						if (isAttacking) {
							graphics.setClip(x + player.offsetX + 5, screenHeight - baseHeight - scrollY - 13, 37, 13);
							graphics.drawImage(mirroredSpriteSheet, x + player.offsetX + 5 - 21, screenHeight - baseHeight - scrollY - 13 -
								61, 0);
						}
					}
					// Poses 14-19 and 26-29 appear in neither sheet block. They are drawn here
					// from spriteSheet whatever player.direction holds, and are raised by offsetY.
					boolean useSkill = player.action == 14 | player.action == 18 | player.action == 28;
					if (useSkill) {
						// Ladder poses use three regions from sheet row 74: x 35 for 14, 18 and
						// 28, x 55 for 15, 17, 19, 27 and 29, and x 77 for 16 and 26. Subtracting
						// offsetY raises each one as the climb table advances.
						graphics.setClip(x + player.offsetX - 10, screenHeight - baseHeight - scrollY - player.offsetY - 48, 20, 48);
						graphics.drawImage(spriteSheet, x + player.offsetX - 10 - 35, screenHeight - baseHeight - scrollY - player.offsetY -
							48 - 74, 0);
					}
					boolean useAbility1 = player.action == 15 | player.action == 17 | player.action ==
						19 | player.action == 27 | player.action == 29;
					if (useAbility1) {
						graphics.setClip(x + player.offsetX - 11, screenHeight - baseHeight - scrollY - player.offsetY - 39, 22, 39);
						graphics.drawImage(spriteSheet, x + player.offsetX - 11 - 55, screenHeight - baseHeight - scrollY - player.offsetY -
							39 - 74, 0);
					}
					boolean useAbility2 = player.action == 16 | player.action == 26;
					if (useAbility2) {
						graphics.setClip(x + player.offsetX - 10, screenHeight - baseHeight - scrollY - player.offsetY - 48, 20, 48);
						graphics.drawImage(spriteSheet, x + player.offsetX - 10 - 77, screenHeight - baseHeight - scrollY - player.offsetY -
							48 - 74, 0);
					}
					// With deathOverlayFlag 1, poses 49-51 add a 32x32 tileImage cell over the player's
					// column. It is aligned to x, not offsetX, and drawn after the player frame
					// so it covers it. Sources are sheet (64, 96), (64, 64) and (96, 96).
					if (deathOverlayFlag == 1) {
						if (player.action == 49) {
							graphics.setClip(x, screenHeight - baseHeight - scrollY - 32, 32, 32);
							graphics.drawImage(tileImage, x - 64, screenHeight - baseHeight - scrollY - 32 - 96, 0);
						}
						if (player.action == 50) {
							graphics.setClip(x, screenHeight - baseHeight - scrollY - 32, 32, 32);
							graphics.drawImage(tileImage, x - 64, screenHeight - baseHeight - scrollY - 32 - 64, 0);
						}
						if (player.action == 51) {
							graphics.setClip(x, screenHeight - baseHeight - scrollY - 32, 32, 32);
							graphics.drawImage(tileImage, x - 96, screenHeight - baseHeight - scrollY - 32 - 96, 0);
						}
					}
				}
				// col2 advances together with x, so it always names the column being drawn at x.
				col2++;
			}
			// Enemy pass, drawn after the player so enemies overlap it. Each of the 20 slots is
			// tested against every visible column. A slot with type 0, or in a column not on
			// screen, draws nothing.
			for (int col3 = cameraColumn, x = cameraOffset; x <= screenWidth; x += 32) {
				for (int e = 0; e <= 19; e++) {
					boolean isAlive = enemies[e].type != 0;
					boolean sameCol = col3 == enemies[e].column;
					if (sameCol & isAlive) {
						// baseHeight is rebuilt with the same row formula as the player; the player's
						// value is not used after this point. scrollY is kept, so enemies follow
						// the player's vertical shift.
						baseHeight = 17;
						y = 17;
						for (int line = mapHeight * 2; line >= 0; line--) {
							y += 32;
							if (enemies[e].row == line) {
								baseHeight = y;
							}
						}
						// Sheet 1 enemies come from enemyImage and sheet 2 from mirroredEnemyImage; any
						// other sheet value draws nothing. Unlike the player, every enemy frame is
						// raised by offsetY.
						if (enemies[e].direction == 1) {
							boolean idle = enemies[e].action == 1 | enemies[e].action == 14 | enemies[e].
								action == 15 | enemies[e].action == 16;
							if (idle) {
								// Idle and chase windup frames (1, 14, 15, 16) share the 22 x 33
								// region at sheet 0, 22, drawn 11 pixels left of offsetX.
								graphics.setClip(x + enemies[e].offsetX - 11, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									33, 22, 33);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 11, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 33 - 22, 0);
							}
							boolean isWalking = enemies[e].action == 2 | enemies[e].action == 3 | enemies[e].
								action == 4;
							if (isWalking) {
								// Walk frames 2 to 4 use the 27 x 22 region at sheet 0, 0.
								graphics.setClip(x + enemies[e].offsetX - 13, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 27, 22);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 13, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							boolean isRunning = enemies[e].action == 5 | enemies[e].action == 8 | enemies[e].
								action == 19;
							if (isRunning) {
								graphics.setClip(x + enemies[e].offsetX - 13, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 29, 22);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 13 - 27, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].action == 6) {
								// Lunge frames 6 and 7 are wider boxes, 40 and 46 pixels, placed
								// 20 and 23 pixels left of offsetX.
								graphics.setClip(x + enemies[e].offsetX - 20, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									32, 40, 31);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 20 - 91, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 32, 0);
							}
							if (enemies[e].action == 7) {
								graphics.setClip(x + enemies[e].offsetX - 23, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									29, 46, 20);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 23 - 86, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 29 - 39, 0);
							}
							boolean isSpecial1 = enemies[e].action >= 9 & enemies[e].action <= 13;
							// Carrying frames 9 to 13 use a 37 x 22 region at sheet 56, 0. Frame
							// 12 adds a 13 x 5 piece from 86, 31, 24 pixels right of offsetX.
							if (isSpecial1) {
								graphics.setClip(x + enemies[e].offsetX - 13, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 37, 22);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 13 - 56, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].action == 12) {
								graphics.setClip(x + enemies[e].offsetX + 24, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									18, 13, 5);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX + 24 - 86, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 18 - 31, 0);
							}
							if (enemies[e].action == 17) {
								graphics.setClip(x + enemies[e].offsetX - 17, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									40, 34, 39);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 17 - 52, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 40 - 22, 0);
							}
							if (enemies[e].action == 18) {
								graphics.setClip(x + enemies[e].offsetX - 23, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									40, 46, 20);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 23 - 86, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 40 - 39, 0);
							}
							boolean isSpecial2 = enemies[e].action >= 20 & enemies[e].action <= 24;
							if (isSpecial2) {
								graphics.setClip(x + enemies[e].offsetX - 11, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									33, 30, 33);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 11 - 22, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 33 - 22, 0);
							}
							if (enemies[e].action == 23) {
								graphics.setClip(x + enemies[e].offsetX + 19, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									29, 13, 5);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX + 19 - 86, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 29 - 31, 0);
							}
							if (enemies[e].action == 25) {
								// A caught enemy (25) is drawn from the 37 x 13 region at sheet 0,
								// 55. It stays on screen until setupLevel clears the slot.
								graphics.setClip(x + enemies[e].offsetX - 18, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									13, 37, 13);
								graphics.drawImage(enemyImage, x + enemies[e].offsetX - 18, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 13 - 55, 0);
							}
						}
						if (enemies[e].direction == 2) {
							boolean idle = enemies[e].action == 1 | enemies[e].action == 14 | enemies[e].action ==
								15 | enemies[e].action == 16;
							if (idle) {
								graphics.setClip(x + enemies[e].offsetX - 11, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									33, 22, 33);
								// Mirrored regions follow x' = 133 - x - width. Idle comes from
								// 111 = 133 - 0 - 22, and running from 77 = 133 - 27 - 29.
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 11 - 111, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 33 - 22, 0);
							}
							boolean isWalking = enemies[e].action == 2 | enemies[e].action == 3 | enemies[e].
								action == 4;
							if (isWalking) {
								graphics.setClip(x + enemies[e].offsetX - 15, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 27, 22);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 15 - 106, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							boolean isRunning = enemies[e].action == 5 | enemies[e].action == 8 | enemies[e].
								action == 19;
							if (isRunning) {
								graphics.setClip(x + enemies[e].offsetX - 13, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 29, 22);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 13 - 77, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].action == 6) {
								graphics.setClip(x + enemies[e].offsetX - 20, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									32, 40, 31);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 20, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 32, 0);
							}
							if (enemies[e].action == 7) {
								graphics.setClip(x + enemies[e].offsetX - 23, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									29, 46, 20);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 23 - 1, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 29 - 39, 0);
							}
							boolean isSpecial1 = enemies[e].action >= 9 & enemies[e].action <= 13;
							if (isSpecial1) {
								graphics.setClip(x + enemies[e].offsetX - 25, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									22, 37, 22);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 25 - 40, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].action == 12) {
								graphics.setClip(x + enemies[e].offsetX - 38, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									18, 13, 5);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 38 - 34, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 18 - 31, 0);
							}
							if (enemies[e].action == 17) {
								graphics.setClip(x + enemies[e].offsetX - 17, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									40, 34, 39);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 17 - 47, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 40 - 22, 0);
							}
							if (enemies[e].action == 18) {
								graphics.setClip(x + enemies[e].offsetX - 23, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									40, 46, 20);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 23 - 1, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 40 - 39, 0);
							}
							boolean isSpecial2 = enemies[e].action >= 20 & enemies[e].action <= 24;
							if (isSpecial2) {
								graphics.setClip(x + enemies[e].offsetX - 19, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									33, 30, 33);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 19 - 81, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 33 - 22, 0);
							}
							if (enemies[e].action == 23) {
								graphics.setClip(x + enemies[e].offsetX - 32, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									29, 13, 5);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 32 - 34, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 29 - 31, 0);
							}
							if (enemies[e].action == 25) {
								graphics.setClip(x + enemies[e].offsetX - 18, screenHeight - baseHeight - scrollY - enemies[e].offsetY -
									13, 37, 13);
								graphics.drawImage(mirroredEnemyImage, x + enemies[e].offsetX - 18 - 96, screenHeight - baseHeight - scrollY -
									enemies[e].offsetY - 13 - 55, 0);
							}
						}
					}
				}
				col3++;
			}
			// hudImage exists whenever this branch runs: setupLevel builds it at load step 9, and
			// the play view is drawn only after loadStep passes 10. It covers the bottom 32 pixels
			// of the map.
			graphics.setClip(0, screenHeight - 32, screenWidth, 32);
			graphics.drawImage(hudImage, 0, screenHeight - 32, 0);
			// The clip is widened back to the whole screen so the pips and texts below are not cut
			// to the HUD strip.
			graphics.setClip(0, 0, screenWidth, screenHeight);
			// five HUD pips, lit up to the player's count
			int x = 5;
			// Pips are 6x6 at x 5, 12, 19, 26 and 33. Pip n is bright when player.lives >= n, so
			// lives of 0 or less lights none and 5 or more lights all.
			for (int star = 1; star <= 5; star++) {
				if (player.lives >= star) {
					graphics.setColor(0, 255, 0);
				} else {
					graphics.setColor(0, 102, 0);
				}
				// Each pip is a 6 x 6 square 5 pixels into the 32-pixel HUD strip, at screenHeight
				// - 27.
				graphics.fillRect(x, screenHeight - 27, 6, 6);
				x += 7;
			}
			if (messageCode != 0) {
				// Drawn after the map and actors so the box covers them.
				drawMessage(graphics, messageCode);
			}
			// level 10 shows elapsedTicks as "minutes : seconds"
			if (level == 10) {
				// Ticks are taken as 100 ms each, so ticks * 100 / 1000 is whole seconds. 1800
				// ticks give 180 s, shown as 3 : 00, and 1234 ticks give 123 s, shown as 2 : 03.
				int minutes = elapsedTicks * 100 / 1000 / 60;
				int second = elapsedTicks * 100 / 1000 - minutes * 60;
				String secondsText = Integer.toString(second);
				// A one-digit seconds value gets a leading 0, so 3 seconds shows as 03.
				if (secondsText.length() < 2) {
					secondsText = new StringBuffer().append("0").append(secondsText).toString();
				}
				String timeText = new StringBuffer().append(Integer.toString(minutes)).append(" : ").append(secondsText)
					.toString();
				graphics.setColor(255, 0, 0);
				graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
				// The text ends 3 px in from the right and top edges.
				graphics.drawString(timeText, screenWidth - 3, 3, Graphics.TOP | Graphics.RIGHT);
			}
		} else if (gameState == 10) {
			// Game-over screen: the clip is reset to the whole screen, clearing any clip left by
			// earlier drawing, and backgroundImage is drawn from 0, 0.
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backgroundImage, 0, 0, 0);
			// Both lines start empty, so a player.type outside 1..8 shows only the background.
			String line1 = "";
			String line2 = "";
			// The two texts depend on player.type. Type 1 uses its own pair, type 3 a different
			// second word from types 2 and 4 to 8, and any other type leaves both lines empty.
			if (player.type == 8) {
				line1 = "Пай";
				line2 = "погиб";
			}
			if (player.type == 7) {
				line1 = "Док";
				line2 = "погиб";
			}
			if (player.type == 6) {
				line1 = "Люба";
				line2 = "погиб";
			}
			if (player.type == 5) {
				line1 = "Фестиваль";
				line2 = "погиб";
			}
			if (player.type == 4) {
				line1 = "Спам";
				line2 = "погиб";
			}
			if (player.type == 3) {
				line1 = "Лиса";
				line2 = "погибла";
			}
			if (player.type == 2) {
				line1 = "Скиф";
				line2 = "погиб";
			}
			if (player.type == 1) {
				line1 = "Миссия";
				line2 = "провалена";
			}
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
			// line1 ends 3 pixels above the centre line and line2 starts on it, so the pair sits
			// around mid-screen.
			graphics.drawString(line1, screenWidth / 2, screenHeight / 2 - 3, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString(line2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
		} else if (gameState == 100) {
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backgroundImage, 0, 0, 0);
			// Level-complete text: the level number followed by a fixed word, over a fixed second
			// line. Level 10 replaces both lines.
			String line1 = new StringBuffer().append(Integer.toString(level)).append(" уровень").toString();
			String line2 = "пройден";
			if (level == 10) {
				line1 = "Миссия";
				line2 = "завершена!";
			}
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.drawString(line1, screenWidth / 2, screenHeight / 2 - 3, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString(line2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

  /**
   * Rebuilds the HUD strip for player.type, loads the map, player start and enemies for the
   * current level, then places the camera. player.type, screenWidth and hudSheet must be set
   * before the call, since player.type is read here but never assigned. A level outside 1 to 10
   * matches no block: enemies are cleared, the player, cols and mapHeight keep their earlier
   * values, and every string loaded is empty.
   */
  private void setupLevel()
   {
      // Configures the basic settings of the current level.

      int i;
      // Graphics of the new hudImage. Every HUD piece below is drawn through it, each with its own
      // clip.
      Graphics g;
      // A fresh generator each call, used only for the enemies' starting moveTimer values.
      Random r = new Random();



      // Clear all enemy slots.

      for (i = 0; i <= 19; i++)
      {
         // Every slot is cleared first, including enemies released from leaky scaffolds during
         // play. Each level then fills only the slots it uses.
         enemies[i].moveTimer = 0;
         enemies[i].jumpDistance = 0;
         enemies[i].jumpDelay = 0;
         enemies[i].action = 0;
         enemies[i].type = 0;
         enemies[i].direction = 0;
         enemies[i].column = 0;
         enemies[i].offsetX = 0;
         enemies[i].row = 0;
         enemies[i].offsetY = 0;
      }

      // Paint the HUD strip.

      hudImage = null;
      // A new mutable image replaces the old one on every call, so the strip matches the current
      // player.type and screenWidth.
      hudImage = Image.createImage(screenWidth, 32);
      g = hudImage.getGraphics();
      g.setClip(0, 0, screenWidth, 32);
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, 32);
      // Background pattern: the 32 x 32 sheet region at x 48 repeated every 32 pixels. i runs up
      // to screenWidth inclusive, so the last copy may start at the right edge and show nothing.
      for (i = 0; i <= screenWidth; i += 32)
      {
         g.setClip(i, 0, 32, 32);
         g.drawImage(hudSheet, i - 16 * 3, 0, 0);
      }

      g.setClip(0, 0, 48, 32);
      // Left end piece: the 48 x 32 sheet region at 0, 0, over the first pattern tiles.
      g.drawImage(hudSheet, 0, 0, 0);

      // A 46-pixel piece from sheet x 80, placed so it ends 28 pixels from the right edge.
      g.setClip(screenWidth - 46 - 28, 0, 46, 32);
      g.drawImage(hudSheet, screenWidth - 46 - 28 - 80, 0, 0);

      // A per-type cell from sheet row 35 at x (player.type - 1) * 28, so type 1 reads x 0 and
      // type 3 reads x 56. The clip is 46 wide, but only 28 pixels of it lie inside the image.
      g.setClip(screenWidth - 28, 0, 46, 32);
      g.drawImage(hudSheet, screenWidth - 28 - (player.type * 28 - 28), -35, 0);

      // Sprite region for the player's type.

      int sheetX = 0;
      int sheetY = 0;
      int sheetWidth = 0;
      // A type outside 1 to 8 leaves sheetWidth at 0, which makes the clip below empty so that
      // piece draws nothing.
      if (player.type == 1)
      {
         sheetX = 0;
         sheetY = 67;
         sheetWidth = 48;
      }

      if (player.type == 2)
      {
         sheetX = 48;
         sheetY = 67;
         sheetWidth = 22;
      }

      if (player.type == 3)
      {
         sheetX = 71;
         sheetY = 67;
         sheetWidth = 33;
      }

      if (player.type == 4)
      {
         sheetX = 104;
         sheetY = 67;
         sheetWidth = 32;
      }

      if (player.type == 5)
      {
         sheetX = 136;
         sheetY = 67;
         sheetWidth = 43;
      }

      if (player.type == 6)
      {
         sheetX = 180;
         sheetY = 67;
         sheetWidth = 37;
      }

      if (player.type == 7)
      {
         sheetX = 0;
         sheetY = 78;
         sheetWidth = 36;
      }

      if (player.type == 8)
      {
         sheetX = 48;
         sheetY = 78;
         sheetWidth = 36;
      }

      // Places sheet point (sheetX, sheetY) at (5, 16) with a fixed height of 11. Type 2 shows
      // columns 48 to 69, rows 67 to 77.
      g.setClip(5, 16, sheetWidth, 11);
      g.drawImage(hudSheet, 5 - sheetX, 16 - sheetY, 0);

      // Left cap of the HUD bar: sheet region 126, 0, 10 x 19, placed at 54, 6.
      g.setClip(54, 6, 10, 19);
      g.drawImage(hudSheet, 6 - 78, 6, 0);

      // Right cap of the bar: sheet region 176, 0, 10 x 19, placed at screenWidth - 43.
      g.setClip(screenWidth - 45 + 2, 6, 10, 19);
      g.drawImage(hudSheet, (screenWidth - 45 + 2) - (252 - 76), 6, 0);

      // Fills the bar between the caps with 7-pixel slices from sheet x 136. With screenWidth 176,
      // i takes 64, 71, ..., 127: ten slices covering 64 to 133, where the right cap starts.
      for (i = 64; i <= screenWidth - 45 + 2; i += 7)
      {
         g.setClip(i, 6, 7, 19);
         g.drawImage(hudSheet, i - (114 + 22), 6, 0);
      }

      if (player.type == 4)
      {
         // Per-type labels are centred on cx = (screenWidth - 93) / 2 + 57, which is 98 at
         // screenWidth 176. Type 4 takes an 18 x 13 region from sheet 202, 22.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 9, 9, 18, 13);
         g.drawImage(hudSheet, (screenWidth - 36 - 57) / 2 + 57 - 9 - (150 + 52), -13, g.TOP | g.LEFT);
      }

      if (player.type == 5 | player.type == 1 | player.type == 3)
      {
         // Types 1, 3 and 5 share one 37 x 13 region from sheet 126, 19.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 18, 9, 37, 13);
         g.drawImage(hudSheet, (screenWidth - 36 - 57) / 2 + 57 - 18 - (78 + 48), -10, g.TOP | g.LEFT);
      }

      if (player.type == 6)
      {
         // Type 6 takes a 39 x 11 region from sheet 186, 11.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 10, 39, 11);
         g.drawImage(hudSheet, (screenWidth - 36 - 57) / 2 + 57 - 19 - 138 - 48, -1, g.TOP | g.LEFT);
      }

      if (player.type == 2 | player.type == 7)
      {
         // Types 2 and 7 use the same x as type 6 but sheet row 0, since the draw y equals the
         // clip y.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 10, 39, 11);
         g.drawImage(hudSheet, (screenWidth - 36 - 57) / 2 + 57 - 19 - 138 - 48, 10, g.TOP | g.LEFT);
      }

      if (player.type == 8)
      {
         // Type 8 takes a 39 x 13 region from sheet 163, 22.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 9, 39, 13);
         g.drawImage(hudSheet, (screenWidth - 36 - 57) / 2 + 57 - 19 - (99 + 64), -13, g.TOP | g.LEFT);
      }

      // Tile strings of the level.

      String row1 = "";
      String row2 = "";
      String row3 = "";
      String row4 = "";
      String row5 = "";
      String row6 = "";
      String row7 = "";
      String row8 = "";
      String row9 = "";
      String row10 = "";
      String row11 = "";





      if (level == 1)
      {
         // Levels 1 to 4 start at column 0 with direction 1. Levels 5 to 10 start near the far end
         // (column 20 to 24) with direction 2, which takes the second camera formula below.
         player.column = 0;
         player.row = 6;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.action = 1;
         // messageCode 1 opens the three-page chain. Play stays paused until fire has closed all
         // three pages.
         messageCode = 1;
         // cols 25 means columns 0 to 25, matching the 26 entries in each tile string.
         cols = 25;
         mapHeight = 3;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 25; 8; 8; 19; 25; 25; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row3 = "3; 3; 3; 3; 3; 22; 7; 6; 6; 25; 25; 26; 27; 27; 11; 25; 20; 16; 19; 16; 28; 3; 3; 3; 3; 3; ";
         row4 = "2; 2; 1; 25; 4; 23; 5; 5; 10; 12; 18; 3; 3; 17; 13; 3; 15; 24; 26; 26; 14; 21; 11; 7; 4; 4; ";

         // An enemy needs a nonzero type to be updated and drawn. Action 1 starts it standing and
         // 2 walking. Its row uses the player's half-block units, and the sight and catch tests
         // compare it with player.row directly.
         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 7;
         enemies[0].row = 4;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         // A random start of 1 to 30: masking the sign bit keeps nextInt non-negative before % 30.
         // The enemies then reach the turn threshold of 30 at different times.
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 9;
         enemies[1].row = 6;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 13;
         enemies[2].row = 2;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 19;
         enemies[3].row = 4;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 2)
      {
         player.column = 0;
         player.row = 6;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.action = 1;
         // messageCode 4 opens the two-page chain 4 and 5.
         messageCode = 4;
         cols = 25;
         mapHeight = 3;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 29; 29; 29; 7; 7; 7; 29; 29; 29; 0; 0; 0; ";
         row2 = "29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 25; 4; 38; 10; 38; 6; 29; 29; 29; 7; 29; ";
         row3 = "8; 8; 25; 25; 1; 25; 30; 29; 30; 7; 25; 8; 8; 30; 29; 11; 26; 26; 26; 11; 14; 25; 8; 8; 18; 5; ";
         row4 = "32; 32; 32; 37; 10; 37; 31; 39; 31; 34; 32; 34; 32; 31; 31; 35; 31; 31; 36; 32; 21; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 1;
         enemies[0].row = 4;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 10;
         enemies[1].row = 6;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 10;
         enemies[2].row = 4;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 20;
         enemies[3].row = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 23;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 3)
      {
         player.column = 0;
         // Level 3 starts the player on row 8, the bottom row for mapHeight 4.
         player.row = 8;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.action = 1;
         // messageCode 6 opens the two-page chain 6 and 7.
         messageCode = 6;
         cols = 25;
         mapHeight = 4;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "7; 7; 7; 30; 30; 25; 7; 25; 6; 6; 30; 30; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row3 = "26; 26; 26; 26; 29; 26; 38; 10; 38; 27; 1; 29; 29; 29; 29; 1; 26; 27; 26; 27; 26; 14; 21; 26; 26; 26; ";
         row4 = "25; 30; 25; 7; 26; 26; 27; 27; 10; 11; 1; 26; 26; 8; 30; 1; 11; 26; 26; 27; 27; 27; 27; 26; 26; 26; ";
         row5 = "27; 27; 38; 10; 25; 1; 32; 32; 32; 35; 1; 31; 34; 32; 34; 32; 37; 10; 37; 32; 34; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].action = 2;
         enemies[0].column = 3;
         enemies[0].row = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 2;
         enemies[1].column = 7;
         enemies[1].row = 2;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 1;
         enemies[2].column = 7;
         enemies[2].row = 8;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 7;
         enemies[3].row = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].action = 1;
         enemies[4].column = 11;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].action = 1;
         enemies[5].column = 19;
         enemies[5].row = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 23;
         enemies[6].row = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 2;
         enemies[7].column = 23;
         enemies[7].row = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 4)
      {
         player.column = 0;
         player.row = 4;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.action = 1;
         // Level 4 shows no message, so play starts on the first frame.
         messageCode = 0;
         cols = 25;
         mapHeight = 5;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 1; 32; 34; 37; 10; 37; 34; 37; 10; 37; 32; 34; 32; 32; 32; ";
         row3 = "31; 31; 1; 30; 30; 41; 41; 41; 8; 8; 30; 26; 11; 24; 26; 26; 26; 26; 26; 26; 26; 26; 1; 9; 1; 0; ";
         row4 = "32; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 7; 25; 25; 25; 8; 8; 8; 8; 1; 35; 1; 0; ";
         row5 = "31; 35; 1; 25; 25; 25; 1; 25; 25; 39; 39; 25; 25; 4; 1; 9; 1; 32; 32; 32; 31; 31; 1; 35; 1; 0; ";
         row6 = "31; 35; 32; 40; 42; 31; 1; 32; 32; 32; 32; 9; 37; 10; 37; 35; 1; 31; 33; 31; 37; 10; 37; 35; 1; 0; ";

         enemies[0].type = 1;
         enemies[0].action = 2;
         enemies[0].column = 0;
         enemies[0].row = 10;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 3;
         enemies[1].row = 8;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 3;
         enemies[2].row = 4;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 8;
         enemies[3].row = 8;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 9;
         enemies[4].row = 10;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].action = 2;
         enemies[5].column = 10;
         enemies[5].row = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 12;
         enemies[6].row = 2;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 2;
         enemies[7].column = 17;
         enemies[7].row = 6;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].action = 1;
         enemies[8].column = 20;
         enemies[8].row = 8;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].action = 1;
         enemies[9].column = 21;
         enemies[9].row = 2;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 5)
      {
         // The player starts at the far end, column 24 on row 2, facing left.
         player.column = 24;
         player.row = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         row1 = "3; 3; 3; 3; 3; 22; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "43; 26; 43; 26; 43; 23; 16; 19; 16; 22; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 30; 30; 41; 41; 41; ";
         row3 = "26; 11; 26; 26; 26; 26; 11; 26; 26; 23; 22; 8; 8; 19; 25; 29; 29; 29; 29; 29; 29; 29; 26; 26; 26; 26; ";
         row4 = "3; 13; 3; 1; 3; 22; 13; 6; 6; 6; 23; 22; 27; 27; 11; 25; 20; 16; 19; 16; 28; 3; 3; 3; 3; 3; ";
         row5 = "3; 13; 3; 1; 4; 23; 5; 5; 10; 12; 18; 23; 3; 17; 13; 42; 40; 32; 32; 32; 42; 14; 11; 4; 25; 25; ";

         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 2;
         enemies[0].row = 8;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 7;
         enemies[1].row = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 7;
         enemies[2].row = 6;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 2;
         enemies[3].column = 8;
         enemies[3].row = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 13;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].action = 2;
         enemies[5].column = 19;
         enemies[5].row = 6;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 19;
         enemies[6].row = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 2;
         enemies[7].column = 21;
         enemies[7].row = 6;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].action = 1;
         enemies[8].column = 24;
         enemies[8].row = 8;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }

      if (level == 6)
      {
         player.column = 23;
         player.row = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 5;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "3; 3; 3; 3; 3; 22; 0; 0; 0; 0; 0; 36; 32; 34; 37; 10; 37; 32; 36; 43; 43; 26; 43; 26; 43; 26; ";
         row3 = "31; 31; 1; 43; 30; 23; 16; 16; 19; 22; 30; 26; 11; 24; 26; 26; 26; 11; 26; 26; 26; 11; 26; 26; 26; 26; ";
         row4 = "32; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 7; 25; 25; 43; 43; 26; 26; 26; 1; 9; 1; 0; ";
         row5 = "31; 35; 1; 25; 25; 25; 1; 25; 25; 39; 39; 25; 25; 4; 1; 9; 1; 32; 32; 32; 31; 31; 1; 35; 1; 0; ";
         row6 = "31; 35; 37; 10; 37; 31; 1; 32; 32; 32; 32; 9; 37; 10; 37; 35; 1; 31; 33; 31; 37; 10; 37; 35; 1; 0; ";

         enemies[0].type = 1;
         enemies[0].action = 2;
         enemies[0].column = 0;
         enemies[0].row = 10;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 3;
         enemies[1].row = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 1;
         enemies[2].column = 8;
         enemies[2].row = 8;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 2;
         enemies[3].column = 9;
         enemies[3].row = 10;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 10;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].action = 1;
         enemies[5].column = 12;
         enemies[5].row = 2;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 18;
         enemies[6].row = 10;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 1;
         enemies[7].column = 21;
         enemies[7].row = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 7)
      {
         player.column = 23;
         player.row = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "7; 7; 7; 30; 30; 25; 7; 25; 8; 8; 30; 30; 0; 0; 0; 0; 0; 0; 18; 5; 5; 10; 5; 5; 18; 5; ";
         row3 = "26; 26; 26; 26; 29; 43; 38; 10; 38; 27; 1; 29; 29; 29; 29; 1; 26; 27; 43; 27; 43; 11; 27; 26; 26; 26; ";
         row4 = "25; 30; 25; 7; 26; 26; 27; 27; 10; 11; 1; 26; 26; 4; 30; 1; 11; 26; 43; 27; 27; 43; 27; 26; 26; 26; ";
         row5 = "27; 43; 38; 10; 25; 1; 32; 32; 32; 35; 1; 31; 42; 40; 34; 32; 37; 10; 37; 32; 34; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].action = 2;
         enemies[0].column = 1;
         enemies[0].row = 6;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 2;
         enemies[1].column = 3;
         enemies[1].row = 2;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 7;
         enemies[2].row = 2;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 7;
         enemies[3].row = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         // Fixed timers replace the random start for this slot and the next. 30 turns on the first
         // idle or walk frame, since one increment passes 30; 15 turns after 16 such frames.
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].action = 1;
         enemies[4].column = 7;
         enemies[4].row = 8;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].action = 1;
         enemies[5].column = 11;
         enemies[5].row = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 23;
         enemies[6].row = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 1;
         enemies[7].column = 23;
         enemies[7].row = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 8)
      {
         player.column = 24;
         player.row = 8;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "43; 26; 26; 29; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 29; 29; 30; 43; 43; 43; 30; 29; 29; 0; 0; 0; ";
         row3 = "26; 26; 26; 23; 3; 3; 3; 3; 22; 29; 29; 29; 29; 29; 29; 25; 11; 38; 10; 38; 11; 29; 29; 29; 29; 29; ";
         row4 = "8; 8; 25; 25; 39; 25; 30; 25; 30; 7; 25; 8; 8; 30; 29; 11; 26; 26; 26; 11; 14; 25; 8; 8; 18; 5; ";
         row5 = "32; 32; 32; 37; 10; 37; 31; 39; 31; 34; 32; 34; 32; 31; 33; 35; 31; 31; 36; 32; 10; 32; 9; 42; 40; 32; ";

         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 0;
         enemies[0].row = 8;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 1;
         enemies[1].row = 6;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 1;
         enemies[2].row = 2;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 2;
         enemies[3].row = 8;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].action = 1;
         enemies[4].column = 10;
         enemies[4].row = 8;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].action = 2;
         enemies[5].column = 10;
         enemies[5].row = 6;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 18;
         enemies[6].row = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 1;
         enemies[7].column = 20;
         enemies[7].row = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].action = 2;
         enemies[8].column = 23;
         enemies[8].row = 6;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 9)
      {
         player.column = 24;
         player.row = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         // messageCode 8 is a single page, and its box is centred on the screen rather than placed
         // at the lower left.
         messageCode = 8;
         cols = 25;
         mapHeight = 5;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "32; 32; 34; 32; 37; 10; 37; 32; 37; 10; 37; 34; 32; 1; 0; 0; 0; 0; 0; 0; 0; 39; 36; 31; 31; 31; ";
         row3 = "1; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 24; 11; 29; 30; 8; 39; 8; 8; 41; 21; 39; 1; 9; 32; 32; ";
         row4 = "1; 35; 1; 8; 8; 8; 8; 25; 25; 25; 7; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 1; 35; 31; 31; ";
         row5 = "1; 35; 1; 31; 31; 32; 32; 32; 1; 9; 1; 4; 25; 25; 39; 39; 25; 25; 1; 25; 25; 25; 1; 35; 31; 31; ";
         row6 = "1; 35; 37; 10; 37; 31; 31; 31; 1; 35; 37; 10; 37; 9; 32; 32; 32; 32; 1; 31; 42; 40; 32; 35; 31; 31; ";

         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 3;
         enemies[0].row = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 4;
         enemies[1].row = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 7;
         enemies[2].row = 6;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 12;
         enemies[3].row = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 14;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].action = 2;
         enemies[5].column = 15;
         enemies[5].row = 10;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 16;
         enemies[6].row = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].action = 2;
         enemies[7].column = 17;
         enemies[7].row = 4;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].action = 2;
         enemies[8].column = 19;
         enemies[8].row = 10;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].action = 1;
         enemies[9].column = 21;
         enemies[9].row = 8;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[10].type = 1;
         enemies[10].action = 2;
         enemies[10].column = 24;
         enemies[10].row = 10;
         enemies[10].direction = 1;
         enemies[10].jumpDelay = 0;
         enemies[10].offsetX = 16;
         enemies[10].offsetY = 0;
         enemies[10].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 10)
      {
         // The clock gets its full 1800 passes on every restart of level 10, including restarts
         // after a lost life.
         elapsedTicks = 30 * 60;

         player.column = 20;
         player.row = 4;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.action = 1;
         // messageCode 9 is the page whose closing restarts the clock.
         messageCode = 9;
         cols = 25;
         mapHeight = 5;
         row1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         row2 = "32; 32; 34; 32; 37; 10; 37; 32; 37; 10; 37; 34; 32; 1; 0; 0; 0; 0; 0; 0; 0; 39; 36; 31; 31; 31; ";
         row3 = "1; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 24; 11; 29; 30; 8; 39; 8; 8; 41; 10; 39; 1; 9; 32; 32; ";
         row4 = "1; 35; 1; 8; 8; 8; 8; 25; 25; 25; 7; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 1; 35; 31; 31; ";
         row5 = "1; 35; 1; 31; 31; 32; 32; 32; 1; 9; 1; 4; 25; 25; 39; 39; 25; 25; 1; 25; 25; 25; 1; 35; 31; 31; ";
         row6 = "1; 35; 37; 10; 37; 31; 31; 31; 1; 35; 37; 10; 37; 9; 32; 32; 32; 32; 1; 31; 32; 40; 32; 35; 31; 31; ";

         enemies[0].type = 1;
         enemies[0].action = 1;
         enemies[0].column = 3;
         enemies[0].row = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].action = 1;
         enemies[1].column = 3;
         enemies[1].row = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].action = 2;
         enemies[2].column = 7;
         enemies[2].row = 6;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].action = 1;
         enemies[3].column = 9;
         enemies[3].row = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].action = 2;
         enemies[4].column = 14;
         enemies[4].row = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].action = 2;
         enemies[5].column = 15;
         enemies[5].row = 10;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].action = 1;
         enemies[6].column = 16;
         enemies[6].row = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         // Slot 7 is not filled here, so it stays cleared with type 0 and is skipped by the update
         // and draw loops.
         enemies[8].type = 1;
         enemies[8].action = 2;
         enemies[8].column = 20;
         enemies[8].row = 10;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].action = 1;
         enemies[9].column = 21;
         enemies[9].row = 8;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[10].type = 1;
         enemies[10].action = 2;
         enemies[10].column = 24;
         enemies[10].row = 10;
         enemies[10].direction = 1;
         enemies[10].jumpDelay = 0;
         enemies[10].offsetX = 16;
         enemies[10].offsetY = 0;
         enemies[10].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      // mapHeight is the index of the last string loaded, not the count. Strings 0 to 3 always
      // load, plus one more for each step above 3. Level 1 (mapHeight 3) loads row1 to row4, and
      // level 4 (mapHeight 5) loads row1 to row6.
      loadRow(0, row1, cols);
      // Lines above mapHeight and columns above cols are not written, so they keep values from an
      // earlier level. Tiles changed in play by switches or the catcher are restored by this
      // reload on every restart.
      loadRow(1, row2, cols);
      loadRow(2, row3, cols);
      loadRow(3, row4, cols);
      if (mapHeight >= 4) loadRow(4, row5, cols);
      if (mapHeight >= 5) loadRow(5, row6, cols);
      // No level sets mapHeight above 5, so row7 to row11 stay at their initial value. A level
      // that raises mapHeight must fill the matching strings.
      if (mapHeight >= 6) loadRow(6, row7, cols);
      if (mapHeight >= 7) loadRow(7, row8, cols);
      if (mapHeight >= 8) loadRow(8, row9, cols);
      if (mapHeight >= 9) loadRow(9, row10, cols);
      if (mapHeight >= 10) loadRow(10, row11, cols);


      // Initial camera position depends on the player's direction.
      if (player.direction == 1)
      {
         // Same formula as the play loop uses when facing right: the player a third of the way
         // across.
         cameraOffset = screenWidth / 3 - player.offsetX;
      }
      else
      {
         // For direction 2 this is screenWidth / 3 * 2 - 32 + offsetX. With offsetX 16, which
         // every level sets, it equals the play loop's screenWidth / 3 * 2 - offsetX.
         cameraOffset =
          screenWidth / 3 * 2 - 16 * 2 + player.offsetX;
      }


      // Starts at the player's tile and steps left one 32-px tile per pass until the offset is
      // zero or negative, so cameraOffset ends between -31 and 0. For example, an offset of 100
      // with column 24 runs four passes (68, 36, 4, -28), leaving cameraColumn 20 and cameraOffset
      // -28.
      cameraColumn = player.column;
      while (cameraOffset > 0)
      {
         cameraOffset -= 16 * 2;
         cameraColumn--;
      }
      // Only the left end is clamped. With column 0 and an offset of 42, two passes leave the
      // column at -2, which is reset here to column 0 with offset 0.
      if (cameraColumn < 0)
      {
         cameraColumn = 0;
         cameraOffset = 0;
      }

      // With mapHeight 3 this is 4 * 64 + 17 = 273. The minimum of screenHeight - 32 takes over
      // only on screens taller than 305.
      mapPixelHeight = (mapHeight + 1) * 64 + 17;
      if (mapPixelHeight < screenHeight - 32) mapPixelHeight = screenHeight - 32;
   }

  // Parses entries of the form "<number>; " from data into cellGrid[0..lastColumn][row].
  private void loadRow(int row, String data, int lastColumn)
   { int j = 0;
    // j, declared above, is the read position in data. It carries over from one entry to the next,
    // so each entry starts where the previous one's separator ended.
    String entry = "";
    
    // Reads exactly lastColumn + 1 entries. Extra entries in data are ignored, and too few run off
    // the end of the string.
    for (int i = 0; i <= lastColumn; i++) {
      entry = "";
      String ch = null;
      String next = null;
      // Copies characters until the next one is ';'. If an entry starts with ';' or a space, that
      // character goes into entry and parseInt throws NumberFormatException. Running past the end
      // of data throws StringIndexOutOfBoundsException.
      do{
        j++;
        ch = data.substring(j - 1, j);
        next = data.substring(j, j + 1);
        entry = entry + ch;
      }while (!next.equals(";"));
      
      // skip past the separating space
      do
       j++;
      while (!(ch = data.substring(j - 1, j)).equals(" "));

       // For "12; 5; " the first entry gives entry "12" and leaves j at 4, the start of "5". Every
       // entry, the last one included, needs a space after its ';'.
       cellGrid[i][row] = Integer.parseInt(entry);
    }
  }

  // Draws one map column from the bottom row upwards, 64 pixels per cell.
  private void drawColumn(Graphics g, int column, int x, int y){
    // The caller's y is set so that adding mapPixelHeight - 17 gives the top of the 16-pixel strip
    // under the bottom line.
    int i = y;
    
    // The strip sits directly under the bottom row and is only tested against the bottom of the
    // screen. With y = 300 and mapPixelHeight = 0, the strip covers 283 to 298 and the bottom row
    // covers 219 to 282.
    if (i + mapPixelHeight - 17 <= screenHeight)
    {
      // The strip comes from tileImage region 32, 116, 32 x 16.
      g.setClip(x, i + mapPixelHeight - 17, 32, 16);
      g.drawImage(tileImage, x - 32, i + mapPixelHeight - 17 - 116, 0);
    }

    // Top of the bottom line: 64 pixels above the strip.
    i = i + mapPixelHeight - 17 - 64;
 
    // Lines are drawn bottom first, each as an upper 32-pixel half at i and a lower half at i +
    // 32. A tile value may match several of the groups below, and each match draws its pieces in
    // turn over the earlier ones; tile 5 matches four groups.
    for (int j = mapHeight; j >= 0; j--)
    {
      if (cellGrid[column][j] == 0)
      {
        // A half is skipped when its top is above -32 or below screenHeight, which leaves out
        // cells wholly above the screen.
        if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i, 32, 32);
          // Tile 0 fills both halves with the sheet cell at 0, 0.
          g.drawImage(tileImage, x, i, 0);
        }

        if (((i + 32 >= -32 ? 1 : 0) & (i + 32 <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i + 32, 32, 32);
          g.drawImage(tileImage, x, i + 32, 0);
        }
      }

      // These fifteen tiles draw the upper half from sheet 32, 32 and the lower half from 64, 0.
      // Later groups add their own details on top.
      if (((cellGrid[column][j] == 2 ? 1 : 0) | 
        (cellGrid[column][j] == 3 ? 1 : 0) | 
        (cellGrid[column][j] == 4 ? 1 : 0) | 
        (cellGrid[column][j] == 6 ? 1 : 0) | 
        (cellGrid[column][j] == 7 ? 1 : 0) | 
        (cellGrid[column][j] == 8 ? 1 : 0) | 
        (cellGrid[column][j] == 16 ? 1 : 0) | 
        (cellGrid[column][j] == 17 ? 1 : 0) | 
        (cellGrid[column][j] == 19 ? 1 : 0) | 
        (cellGrid[column][j] == 20 ? 1 : 0) | 
        (cellGrid[column][j] == 22 ? 1 : 0) | 
        (cellGrid[column][j] == 25 ? 1 : 0) | 
        (cellGrid[column][j] == 28 ? 1 : 0) | 
        (cellGrid[column][j] == 30 ? 1 : 0) | 
        (cellGrid[column][j] == 41 ? 1 : 0)) != 0)
      {
        if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i, 32, 32);
          g.drawImage(tileImage, x - 32, i - 32, 0);
        }

        if (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i + 32, 32, 32);
          g.drawImage(tileImage, x - 64, i + 32, 0);
        }
     
      }
      
                            // Tile 29 draws the sheet cell at 64, 0 in both halves.
                            if (cellGrid[column][j] == 29)
                              {
                                if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                                  {
                                    g.setClip(x, i, 32, 32);
                                    g.drawImage(tileImage, x - 64, i, 0);
                                  }
                                if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                                  {
                                    g.setClip(x, i + 32, 32, 32);
                                    g.drawImage(tileImage, x - 64, i + 32, 0);
                                  }
                              }

      // Tiles 31, 33, 35 and 36 draw the sheet cell at 96, 32 in both halves.
      if (((cellGrid[column][j] == 31 ? 1 : 0) | 
        (cellGrid[column][j] == 33 ? 1 : 0) | 
                            (cellGrid[column][j] == 35 ? 1 : 0) | 
                            (cellGrid[column][j] == 36 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x - 96, i - 32, 0);
                              }
                         
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x - 96, i + 32 - 32, 0);
                              }
                          }

      // One 32 x 64 region from sheet 96, 0 covers the whole cell for these six tiles.
      if (((cellGrid[column][j] == 32 ? 1 : 0) | 
        (cellGrid[column][j] == 34 ? 1 : 0) | 
                            (cellGrid[column][j] == 37 ? 1 : 0) | 
                            (cellGrid[column][j] == 9 ? 1 : 0) | 
                            (cellGrid[column][j] == 40 ? 1 : 0) | 
                            (cellGrid[column][j] == 42 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 64);
                                g.drawImage(tileImage, x  - 96, i, 0);
                              }
                          }

      // Tiles 13, 15 and 23 draw the sheet cell at 64, 0 in both halves.
      if (((cellGrid[column][j] == 13 ? 1 : 0) | 
        (cellGrid[column][j] == 15 ? 1 : 0) | 
                            (cellGrid[column][j] == 23 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 64, i, 0);
                              }
                          
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 64, i + 32, 0);
                              }
                          }

      // Tiles 5, 10, 12 and 18 draw the upper half from sheet 96, 0 and the lower half from 32, 0.
      if (((cellGrid[column][j] == 5 ? 1 : 0) | 
        (cellGrid[column][j] == 10 ? 1 : 0) | 
                            (cellGrid[column][j] == 12 ? 1 : 0) | 
                            (cellGrid[column][j] == 18 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 96, i, 0);
                              }
                         
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 32, i + 32, 0);
                              }
                          }

      // These nine tiles draw the upper half from sheet 64, 32 and the lower half from 64, 0.
      if (((cellGrid[column][j] == 11 ? 1 : 0) | 
        (cellGrid[column][j] == 14 ? 1 : 0) | 
                            (cellGrid[column][j] == 21 ? 1 : 0) | 
                            (cellGrid[column][j] == 24 ? 1 : 0) | 
                            (cellGrid[column][j] == 26 ? 1 : 0) | 
                            (cellGrid[column][j] == 27 ? 1 : 0) | 
                            (cellGrid[column][j] == 38 ? 1 : 0) | 
                            (cellGrid[column][j] == 43 ? 1 : 0) | 
                            (cellGrid[column][j] == 44 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 64, i - 32, 0);
                              }
                          
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 64, i + 32, 0);
                              }
                          }

      // & binds tighter than |, so the last term reads as values 31 to 37. All the listed tiles
      // get a 7-pixel strip from sheet 0, 72, placed 25 pixels down in the cell.
      if (((cellGrid[column][j] == 3 ? 1 : 0) | 
        (cellGrid[column][j] == 5 ? 1 : 0) | 
                            (cellGrid[column][j] == 9 ? 1 : 0) | 
                            (cellGrid[column][j] == 12 ? 1 : 0) | 
                            (cellGrid[column][j] == 13 ? 1 : 0) | 
                            (cellGrid[column][j] == 16 ? 1 : 0) | 
                            (cellGrid[column][j] == 17 ? 1 : 0) | 
                            (cellGrid[column][j] == 18 ? 1 : 0) | 
                            (cellGrid[column][j] == 28 ? 1 : 0) | 
                            (cellGrid[column][j] >= 31 ? 1 : 0) & (cellGrid[column][j] <= 37 ? 1 : 0)) != 0)
          {
          if (
            ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
            {
              g.setClip(x, i + 25, 32, 7);
              g.drawImage(tileImage, x, i + 25 - 72, 0);
            }
                          }

      // Tile 42 draws the upper half from sheet 128, 128 and the lower half from 160, 128.
      if (cellGrid[column][j] == 42)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 128, i - 128, 0);
                              }
                        
                            if (
                 ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 160, i + 32 - 128, 0);
                              }
                          }

      // These are the same tiles as run's landing list without 1 and 39. When a neighbour in the
      // same line is not one of them, a 16 x 16 corner piece goes at that side of the cell's top:
      // sheet 0, 32 on the left and 16, 32 on the right.
      if (((cellGrid[column][j] == 5 ? 1 : 0) | 
        (cellGrid[column][j] == 9 ? 1 : 0) | 
                            (cellGrid[column][j] == 10 ? 1 : 0) | 
                            (cellGrid[column][j] == 11 ? 1 : 0) | 
                            (cellGrid[column][j] == 12 ? 1 : 0) | 
                            (cellGrid[column][j] == 14 ? 1 : 0) | 
                            (cellGrid[column][j] == 18 ? 1 : 0) | 
                            (cellGrid[column][j] == 21 ? 1 : 0) | 
                            (cellGrid[column][j] == 24 ? 1 : 0) | 
                            (cellGrid[column][j] == 26 ? 1 : 0) | 
                            (cellGrid[column][j] == 27 ? 1 : 0) | 
                            (cellGrid[column][j] == 32 ? 1 : 0) | 
                            (cellGrid[column][j] == 34 ? 1 : 0) | 
                            (cellGrid[column][j] == 37 ? 1 : 0) | 
                            (cellGrid[column][j] == 38 ? 1 : 0) | 
                            (cellGrid[column][j] == 40 ? 1 : 0) | 
                            (cellGrid[column][j] == 42 ? 1 : 0) | 
                            (cellGrid[column][j] == 43 ? 1 : 0) | 
                            (cellGrid[column][j] == 44 ? 1 : 0)) != 0)
                          {
                            // The left neighbour is tested only from column 1 on, so column 0
                            // never gets a left corner.
                            if (column - 1 >= 0)
                              {
                                if ((
                    (cellGrid[(column - 1)][j] != 5 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 9 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 10 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 11 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 12 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 14 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 18 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 21 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 24 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 26 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 27 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 32 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 34 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 37 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 38 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 40 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 42 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 43 ? 1 : 0) & 
                    (cellGrid[(column - 1)][j] != 44 ? 1 : 0)) != 0)
                                  {
                                    if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                                      {
                                        g.setClip(x, i, 16, 16);
                                        g.drawImage(tileImage, x, i - 32, 0);
                                      }
                                  }
                              }

                            // The right neighbour is tested only up to cols, so the last map
                            // column never gets a right corner.
                            if (column + 1 <= cols)
                              {
                                if ((
                    (cellGrid[(column + 1)][j] != 5 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 9 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 10 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 11 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 12 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 14 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 18 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 21 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 24 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 26 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 27 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 32 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 34 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 37 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 38 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 40 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 42 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 43 ? 1 : 0) & 
                    (cellGrid[(column + 1)][j] != 44 ? 1 : 0)) != 0)
                                  {
                                    if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                                      {
                                        g.setClip(x + 16, i, 16, 16);
                                        g.drawImage(tileImage, x, i - 32, 0);
                                      }
                                  }
                              }
                          }

      // Tile 39 draws the sheet cell at 128, 96 in both halves.
      if (cellGrid[column][j] == 39)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 128, i - 96, 0);
                              }
                          
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 128, i + 32 - 96, 0);
                              }
                          }

      // Tile 1 draws the sheet cell at 32, 64 in both halves.
      if (cellGrid[column][j] == 1)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                g.drawImage(tileImage, x  - 32, i - 64, 0);
                              }
                         
                            if (
                 ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 32, i + 32 - 64, 0);
                              }
                          }

      // Tile 2 draws only a lower half, from sheet 128, 0, over what the first group drew there.
      if ((cellGrid[column][j] == 2) && (
        ((i + 32 >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 32, 32, 32);
                            g.drawImage(tileImage, x  - 128, i + 32, 0);
                          }

      // The five tiles that kill a player on foot get a 16 x 8 piece from sheet 16, 64 at the
      // bottom centre of the cell, 8 pixels in from each side.
      if (((cellGrid[column][j] == 4 ? 1 : 0) | 
        (cellGrid[column][j] == 15 ? 1 : 0) | 
                            (cellGrid[column][j] == 24 ? 1 : 0) | 
                            (cellGrid[column][j] == 33 ? 1 : 0) | 
                            (cellGrid[column][j] == 34 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 8, i + 56, 16, 8);
                                g.drawImage(tileImage, x + 8 - 16, i + 56 - 64, 0);
                              }
                          }

      // Tiles 5, 8, 16 and 27 add a 32 x 32 piece from sheet 128, 32 across the middle of the
      // cell, 16 pixels down.
      if (((cellGrid[column][j] == 5 ? 1 : 0) | 
        (cellGrid[column][j] == 8 ? 1 : 0) | 
                            (cellGrid[column][j] == 16 ? 1 : 0) | 
                            (cellGrid[column][j] == 27 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 16, 32, 32);
                                g.drawImage(tileImage, x  - 128, i + 16 - 32, 0);
                              }
                          }

      // Tile 6 adds a 32 x 32 piece from sheet 96, 64 across the middle of the cell.
      if ((cellGrid[column][j] == 6) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 16, 32, 32);
                            g.drawImage(tileImage, x  - 96, i + 16 - 64, 0);
                          }

      // Tiles 7 and 28 draw their lower half from sheet 128, 96.
      if (((cellGrid[column][j] == 7 ? 1 : 0) | 
        (cellGrid[column][j] == 28 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 128, i + 32 - 96, 0);
                              }
                          }

      // The five tiles run treats as ladders get a 16-pixel-wide strip centred in the cell, sheet
      // 16, 32, drawn in both halves.
      if (((cellGrid[column][j] == 9 ? 1 : 0) | 
        (cellGrid[column][j] == 11 ? 1 : 0) | 
                            (cellGrid[column][j] == 12 ? 1 : 0) | 
                            (cellGrid[column][j] == 13 ? 1 : 0) | 
                            (cellGrid[column][j] == 35 ? 1 : 0)) != 0)
        {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 8, i, 16, 32);
                                g.drawImage(tileImage, x + 8 - 16, i - 32, 0);

                                g.setClip(x + 8, i + 32, 16, 32);
                                g.drawImage(tileImage, x + 8 - 16, i + 32 - 32, 0);
                              }
                          }

      // Tiles 10 and 19 are one 32 x 64 cell from sheet 160, 0. Tile 21 uses 160, 64, so switching
      // between 21 and 10 swaps these two pictures.
      if (((cellGrid[column][j] == 10 ? 1 : 0) | 
        (cellGrid[column][j] == 19 ? 1 : 0)) != 0)
                          {
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 64);
                                g.drawImage(tileImage, x  - 160, i, 0);
                              }
                          }

      // The three switch tiles share a lower-half piece from sheet 192, 96.
      if (((cellGrid[column][j] == 14 ? 1 : 0) | 
        (cellGrid[column][j] == 40 ? 1 : 0) | 
                            (cellGrid[column][j] == 41 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 192, i + 32 - 96, 0);
                              }
                          }

      // Tile 15 draws its upper half from sheet 192, 0.
      if ((cellGrid[column][j] == 15) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x  - 192, i, 0);
                          }

      // Tile 17 draws its lower half from sheet 128, 64.
      if ((cellGrid[column][j] == 17) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 32, 32, 32);
                            g.drawImage(tileImage, x  - 128, i + 32 - 64, 0);
                          }

      // Tiles 18 and 36 add a 32 x 12 band from sheet 32, 96 near the top. They also get two of
      // the 16 x 8 bottom pieces, at x + 3 and x + 13.
      if (((cellGrid[column][j] == 18 ? 1 : 0) | 
        (cellGrid[column][j] == 36 ? 1 : 0)) != 0)
                          {
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 4, 32, 12);
                                g.drawImage(tileImage, x  - 32, i + 4 - 96, 0);
                              }
                         
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 3, i + 56, 16, 8);
                                g.drawImage(tileImage, x + 3 - 16, i + 56 - 64, 0);
                              }
                        
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 13, i + 56, 16, 8);
                                g.drawImage(tileImage, x + 13 - 16, i + 56 - 64, 0);
                              }
                          }

      // Tiles 20 and 22 draw an 18-pixel-wide lower half from sheet 192, 32.
      if (((cellGrid[column][j] == 20 ? 1 : 0) | 
        (cellGrid[column][j] == 22 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 18, 32);
                                g.drawImage(tileImage, x  - 192, i + 32 - 32, 0);
                              }
                          }

      // Tile 20 adds a 7-pixel strip from sheet 0, 80, 25 pixels down.
      if ((cellGrid[column][j] == 20) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 25, 32, 7);
                            g.drawImage(tileImage, x, i + 25 - 80, 0);
                          }

      // Tile 22 adds an 18 x 7 strip from sheet 0, 89, 25 pixels down.
      if ((cellGrid[column][j] == 22) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 25, 18, 7);
                            g.drawImage(tileImage, x, i + 25 - 89, 0);
                          }

      // Tile 21 is one 32 x 64 cell from sheet 160, 64.
      if ((cellGrid[column][j] == 21) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
        {
                            g.setClip(x, i, 32, 64);
                            g.drawImage(tileImage, x  - 160, i - 64, 0);
                          }

      // Tile 23 draws its upper half from sheet 192, 64.
      if ((cellGrid[column][j] == 23) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x - 192, i - 64, 0);
                          }

      // Tile 30's still frame comes from sheet 0, 128. paint draws its animation over it.
      if ((cellGrid[column][j] == 30) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x, i - 128, 0);
                          }

      // Tiles 37 and 38 add a 15 x 12 piece from sheet 35, 96 near the top of the cell.
      if (((cellGrid[column][j] == 37 ? 1 : 0) | 
        (cellGrid[column][j] == 38 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 9, i + 2, 15, 12);
                                g.drawImage(tileImage, x + 9 - 35, i + 2 - 96, 0);
                              }
                          
                          }
      // Tile 43 adds a 13 x 38 piece from sheet 19, 90, 10 pixels in and 26 down.
      if ((cellGrid[column][j] == 43) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x + 10, i + 26, 13, 38);
                            g.drawImage(tileImage, x + 10 - 19, i + 26 - 90, 0);
                          }

      // Tile 44 adds a 13 x 17 piece from sheet 0, 111 at the bottom of the cell. paint's animated
      // piece for it sits just above, 32 to 47 pixels down.
      if ((cellGrid[column][j] == 44) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
        {
                            g.setClip(x + 10, i + 47, 13, 17);
                            g.drawImage(tileImage, x + 10, i + 47 - 111, 0);
                          }

      i -= 64;
    }
  }

    /**
     * Looks s up in the glyph sheet fontImage, with letters at y 0 and digits and punctuation
     * at y 8, 8 px tall. n == 1 draws and advances penX; any other n only sets glyphWidth for
     * measuring.
     */
    private void drawChar(Graphics g, String s, int n)
    {
        // j and k are the glyph's sheet x and y. A character missing from the table keeps -10 and
        // width 0.
        int j = -10;
        int k = -10;
        glyphWidth = 0;
        // Letters on row 0 are packed edge to edge, each x being the previous x plus the previous
        // width. 'д' at 20 with width 6 puts 'е' at 26. The table holds lowercase letters only.
        if(s.equals("а")) { j = 0; k = 0; glyphWidth = 5; }
        if(s.equals("б")) { j = 5; k = 0; glyphWidth = 5; }
        if(s.equals("в")) { j = 10; k = 0; glyphWidth = 5; }
        if(s.equals("г")) { j = 15; k = 0; glyphWidth = 5; }
        if(s.equals("д")) { j = 20; k = 0; glyphWidth = 6; }
        if(s.equals("е")) { j = 26; k = 0; glyphWidth = 5; }
        if(s.equals("ж")) { j = 31; k = 0; glyphWidth = 6; }
        if(s.equals("з")) { j = 37; k = 0; glyphWidth = 5; }
        if(s.equals("и")) { j = 42; k = 0; glyphWidth = 5; }
        if(s.equals("й")) { j = 47; k = 0; glyphWidth = 6; }
        if(s.equals("к")) { j = 53; k = 0; glyphWidth = 5; }
        if(s.equals("л")) { j = 58; k = 0; glyphWidth = 5; }
        if(s.equals("м")) { j = 63; k = 0; glyphWidth = 6; }
        if(s.equals("н")) { j = 69; k = 0; glyphWidth = 5; }
        if(s.equals("о")) { j = 74; k = 0; glyphWidth = 5; }
        if(s.equals("п")) { j = 79; k = 0; glyphWidth = 5; }
        if(s.equals("р")) { j = 84; k = 0; glyphWidth = 5; }
        if(s.equals("с")) { j = 89; k = 0; glyphWidth = 5; }
        if(s.equals("т")) { j = 94; k = 0; glyphWidth = 6; }
        if(s.equals("у")) { j = 100; k = 0; glyphWidth = 5; }
        if(s.equals("ф")) { j = 105; k = 0; glyphWidth = 6; }
        if(s.equals("х")) { j = 111; k = 0; glyphWidth = 5; }
        if(s.equals("ц")) { j = 116; k = 0; glyphWidth = 6; }
        if(s.equals("ч")) { j = 122; k = 0; glyphWidth = 5; }
        if(s.equals("ш")) { j = 127; k = 0; glyphWidth = 6; }
        if(s.equals("щ")) { j = 133; k = 0; glyphWidth = 6; }
        if(s.equals("ъ")) { j = 139; k = 0; glyphWidth = 6; }
        if(s.equals("ы")) { j = 145; k = 0; glyphWidth = 7; }
        if(s.equals("ь")) { j = 152; k = 0; glyphWidth = 5; }
        if(s.equals("э")) { j = 157; k = 0; glyphWidth = 5; }
        if(s.equals("ю")) { j = 162; k = 0; glyphWidth = 6; }
        if(s.equals("я")) { j = 168; k = 0; glyphWidth = 5; }
        // Digits and punctuation are on row 8. The jump from '$' (62 to 67) to ':' at 89 leaves x
        // 68 to 88, where drawMessage takes its border pieces.
        if(s.equals("1")) { j = 0; k = 8; glyphWidth = 5; }
        if(s.equals("2")) { j = 5; k = 8; glyphWidth = 5; }
        if(s.equals("3")) { j = 10; k = 8; glyphWidth = 5; }
        if(s.equals("4")) { j = 15; k = 8; glyphWidth = 5; }
        if(s.equals("5")) { j = 20; k = 8; glyphWidth = 5; }
        if(s.equals("6")) { j = 25; k = 8; glyphWidth = 5; }
        if(s.equals("7")) { j = 30; k = 8; glyphWidth = 5; }
        if(s.equals("8")) { j = 35; k = 8; glyphWidth = 5; }
        if(s.equals("9")) { j = 40; k = 8; glyphWidth = 5; }
        if(s.equals("0")) { j = 45; k = 8; glyphWidth = 5; }
        if(s.equals(".")) { j = 50; k = 8; glyphWidth = 2; }
        if(s.equals(",")) { j = 52; k = 8; glyphWidth = 3; }
        if(s.equals("'")) { j = 55; k = 8; glyphWidth = 4; }
        if(s.equals("-")) { j = 59; k = 8; glyphWidth = 3; }
        if(s.equals("$")) { j = 62; k = 8; glyphWidth = 6; }
        if(s.equals(":")) { j = 89; k = 8; glyphWidth = 2; }
        if(s.equals(")")) { j = 91; k = 8; glyphWidth = 3; }
        if(s.equals("(")) { j = 94; k = 8; glyphWidth = 3; }
        if(s.equals("?")) { j = 97; k = 8; glyphWidth = 5; }
        if(s.equals("!")) { j = 102; k = 8; glyphWidth = 2; }        
        // A space moves the pen 4 pixels but shows nothing: its source offset of -10 draws the
        // sheet 10 pixels right of and below the clip box.
        if(s.equals(" ")) { j = -10; k = -10; glyphWidth = 4; }  

        // For any n other than 1 the lookup above has only set glyphWidth, which drawMessage sums
        // to measure words.
        if(n==1)
        {
            // The clip limits the draw to one glyph box, glyphWidth x 8 at the pen, so
            // neighbouring glyphs on the sheet are cut off.
            g.setClip(penX, penY, glyphWidth, 8);
            g.drawImage(fontImage, penX-j, penY-k, Graphics.TOP | Graphics.LEFT);
            penX+=glyphWidth;

            // ";" acts as a line break
            if(s.equals(";"))
            {
                penY+=8;
                // ";" is not in the table, so its glyphWidth is 0 and it draws nothing; it only
                // moves the pen down one 8-px row and back to the left edge boxLeft.
                penX= boxLeft;
            }
        }
    }

    /**
     * Any other n leaves s empty and width 0, so only a border is drawn at the previous
     * boxLeft and boxTop. The clip is left set to the last tile drawn.
     */
    private void drawMessage(Graphics g, int n)
    {
         // s stays empty and width 0 for an n outside 1 to 9, so only the border at the previous
         // box position is drawn.
         String s="";
         int width = 0;

         switch(n)
         {
        // Each case sets the text, a 100-pixel text width and the box origin. Every text ends with
        // two spaces, which the drawing loop below relies on.
        case 1:s="задание: очистить уровень от зараженных жителей станции и открыть дверь в конце уровня.  ";                                    width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 2:s="осторожно, близкий контакт с обитателями станции приведет к вашей гибели.  ";                                                 width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 3:s="для открытия двери в лабораторию воспользуйтесь рядом стоящим компьютером  ";                                                 width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 4:s="задание: очистить уровень от зараженных жителей станции и открыть дверь в конце уровня.  ";                                    width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 5:s="опасайтесь сигнальных  лазерных лучей. попав в зону их действия вы привлечете к себе персонал станции.  ";                     width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 6:s="в верхней части уровня расположен вход в лабораторию.  ";                                                                      width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        case 7:s="уничтожте персонал станции и откройте дверь в лабораторию.  ";                                                                 width=100; boxLeft=30;                 boxTop=screenHeight-120; break;
        // Pages 8 and 9 centre the box: its left edge is screenWidth / 2 - 50 with width 100, and
        // its top is 40 pixels above mid-screen.
        case 8:s="проникните в центр  управленияч станцией и запустите режим самоликвидации.  ";                                                 width=100; boxLeft=screenWidth/2-50;    boxTop=screenHeight/2-40; break;
        case 9:s="у вас есть 3 минуты чтобы покинуть станцию. по окончании временного срока станция будет уничтожена.  ";                        width=100; boxLeft=screenWidth/2-50;    boxTop=screenHeight/2-40; break;
        }     

        // Top border: a 4 x 4 corner from font sheet 75, 8, then 5-pixel edge slices from 79, 8
        // across the width (20 slices for width 100), then the right corner from 84, 8.
        g.setClip(boxLeft-4, boxTop-4, 4, 4); g.drawImage(fontImage, boxLeft-4-79+4, boxTop-4-8, Graphics.TOP | Graphics.LEFT);
        for (int i = boxLeft; i < boxLeft+width; i+=5) {g.setClip(i,     boxTop-4,  5, 4); g.drawImage(fontImage, i-79, boxTop-4-8, Graphics.TOP | Graphics.LEFT);}
                                                        g.setClip(boxLeft+width, boxTop-4,   4, 4); g.drawImage(fontImage, boxLeft+width-84, boxTop-4-8, Graphics.TOP | Graphics.LEFT);
        // The pen starts at the top-left of the text area, just under the border.
        penX=boxLeft; penY=boxTop;
        // The loop stops two characters before the end, so the trailing spaces are never drawn.
        // They end the word-width scan below, which reads forward until a space or '-' and would
        // run past the string without them.
        for(int i=1; i <= s.length()-2; i++)
        {
            // At each character that is not a space or '-', the rest of the word from here is
            // measured. At a word's first character that is the whole word.
            if(!s.substring(i-1,i).equals(" ")&!s.substring(i-1,i).equals("-"))
            {
                // measure the word ahead to decide whether it needs a new line
                int t = 0;
                // Sums glyph widths with n = 0, which measures without drawing or moving the pen.
                for(int j=i-1;!s.substring(j,j+1).equals(" ")&!s.substring(j,j+1).equals("-");j++)
                {
                    drawChar(g, s.substring(j,j+1), 0);
                    t +=glyphWidth;
                }
                // A word that would cross the right edge of the 100-pixel area is moved to the
                // next line before any of it is drawn.
                if(penX+t > boxLeft+width)
                {
                    drawChar(g, ";", 1);
                }
                // At the start of every line, the first one included, the row is prepared: a left
                // side piece from font sheet 71, 8, an 8-pixel white fill across the width, and a
                // right side piece from 68, 8.
                if(penX==boxLeft)
                {
                    g.setClip(boxLeft-4, penY, 4, 8); g.drawImage(fontImage, boxLeft-4-71, penY-8, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.setClip(boxLeft, penY, width, 8); g.fillRect(boxLeft, penY, width, 8);
                    g.setClip(boxLeft+width, penY, 4, 8); g.drawImage(fontImage, boxLeft+width-84+16, penY-8, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Spaces and hyphens are drawn as well, so a hyphen stays at the end of its line when
            // the next part wraps.
            drawChar(g, s.substring(i-1,i), 1);
        }
        // After the last line the bottom border goes under it, with the same x positions as the
        // top border but taken from sheet row 12.
        penY+=8;
        g.setClip(boxLeft-4, penY, 4, 4); g.drawImage(fontImage, boxLeft-4-79+4, penY-12, Graphics.TOP | Graphics.LEFT);        
        for (int i = boxLeft; i < boxLeft+width; i+=5) {g.setClip(i,     penY,  5, 4); g.drawImage(fontImage, i-79, penY-12, Graphics.TOP | Graphics.LEFT);}
                                                        g.setClip(boxLeft+width, penY,   4, 4); g.drawImage(fontImage, boxLeft+width-84, penY-12, Graphics.TOP | Graphics.LEFT);

    }
}
