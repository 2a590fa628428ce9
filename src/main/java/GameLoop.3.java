import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the screen size, camera, map size and actors for one level. setupLevel resets them from
 * the value in level. Most fields are public, so other classes may read or change them between
 * frames.
 */
public final class GameLoop implements Runnable
{

  public Canvas       canvas;

  // References to media files.
  private Image       playerImage;
  private Image       spriteSheet;
  private Image       digitsImage;
  private Image       enemyImage1;
  private Image       bannerImage;
  private Image       backgroundImage;
  private Image       gameOverImage;
  private Image       hudImage;

  // Screen width of the phone.
  public int          screenWidth;

  // Screen height of the phone.
  public int          screenHeight;

  // Level of the game.
  public int          level;

  public int          frameCount;

  // First tile shown in a level.
  public int          cameraRow;

  // Pixel offset in a level.
  public int          cameraOffset;

  // Number of columns in level.
  public int          cols;

  // Number of tile strings in the level.
  public int          mapHeight;

  /**
   * Set by setupLevel to (mapHeight + 1) * 64 + 17, never below screenHeight - 32.
   */
  public int          comboCount;

  // Code number set per level.
  public int          messageCode;

  /**
   * setupLevel assigns this only for level 10.
   */
  public int          elapsedTicks;

  // Player's vehicle.
  public Actor        player;

  // Other traffic.
  public Actor[]      enemies;


  /**
   * Rebuilds the HUD strip for player.type, loads the map, player start and enemies for the
   * current level, then places the camera. player.type, screenWidth and playerImage must be set
   * before the call, since player.type is read here but never assigned. A level outside 1 to 10
   * matches no block: enemies are cleared, the player, cols and mapHeight keep their earlier
   * values, and every string loaded is empty.
   */
  private void setupLevel()
   {
      // Configures the basic settings of the current level.

      int i;
      Graphics g;
      // Used only for the enemy moveTimer draws, with a new generator for each call.
      Random r = new Random();



      // Clear all enemy slots.

      for (i = 0; i <= 19; i++)
      {
         // Clearing all 20 slots must happen before the level blocks, which fill only the slots
         // they use. Any slot a level skips keeps these zeros, including type 0. This requires
         // enemies to hold at least 20 non-null Actors.
         enemies[i].moveTimer = 0;
         enemies[i].jumpDistance = 0;
         enemies[i].jumpDelay = 0;
         enemies[i].behavior = 0;
         enemies[i].type = 0;
         enemies[i].direction = 0;
         enemies[i].tileX = 0;
         enemies[i].offsetX = 0;
         enemies[i].lane = 0;
         enemies[i].offsetY = 0;
      }

      // Paint the HUD strip.

      hudImage = null;
      // Image.createImage(w, h) gives a mutable image that starts white, hence the black fill. The
      // previous strip is dropped first, so it is unreferenced while the new one is allocated.
      hudImage = Image.createImage(screenWidth, 32);
      g = hudImage.getGraphics();
      g.setClip(0, 0, screenWidth, 32);
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, 32);
      for (i = 0; i <= screenWidth; i += 32)
      {
         g.setClip(i, 0, 32, 32);
         // Each 32-px step shows sheet columns 48 to 79, rows 0 to 31. At i = 64 the sheet is
         // drawn at x 16. The step at i == screenWidth lies outside the strip and draws nothing.
         g.drawImage(playerImage, i - 16 * 3, 0, 0);
      }

      g.setClip(0, 0, 48, 32);
      // The left end shows sheet columns 0 to 47 at x 0, drawn over the repeated fill.
      g.drawImage(playerImage, 0, 0, 0);

      g.setClip(screenWidth - 46 - 28, 0, 46, 32);
      // Shows sheet columns 80 to 125, placed 74 px from the right edge. With screenWidth 176 the
      // window is x 102 to 147.
      g.drawImage(playerImage, screenWidth - 46 - 28 - 80, 0, 0);

      g.setClip(screenWidth - 28, 0, 46, 32);
      // Shows the icon for player.type from sheet row 35 in 28-px steps, so type 3 shows columns
      // 56 to 83. The clip is 46 wide, but only 28 px fit before the strip's right edge.
      g.drawImage(playerImage, screenWidth - 28 - (player.type * 28 - 28), -35, 0);

      // Sprite region for the player's type.

      int my_x = 0;
      int my_y = 0;
      int my_w = 0;
      // Types 1 to 6 come from sheet row 67 and types 7 and 8 from row 78. Any other type keeps
      // width 0, so the clip below is empty and nothing is drawn.
      if (player.type == 1)
      {
         my_x = 0;
         my_y = 67;
         my_w = 48;
      }

      if (player.type == 2)
      {
         my_x = 48;
         my_y = 67;
         my_w = 22;
      }

      if (player.type == 3)
      {
         my_x = 71;
         my_y = 67;
         my_w = 33;
      }

      if (player.type == 4)
      {
         my_x = 104;
         my_y = 67;
         my_w = 32;
      }

      if (player.type == 5)
      {
         my_x = 136;
         my_y = 67;
         my_w = 43;
      }

      if (player.type == 6)
      {
         my_x = 180;
         my_y = 67;
         my_w = 37;
      }

      if (player.type == 7)
      {
         my_x = 0;
         my_y = 78;
         my_w = 36;
      }

      if (player.type == 8)
      {
         my_x = 48;
         my_y = 78;
         my_w = 36;
      }

      // Places sheet point (my_x, my_y) at (5, 16) with a fixed height of 11. Type 2 shows columns
      // 48 to 69, rows 67 to 77.
      g.setClip(5, 16, my_w, 11);
      g.drawImage(playerImage, 5 - my_x, 16 - my_y, 0);

      // Shows sheet columns 126 to 135, rows 0 to 18.
      g.setClip(54, 6, 10, 19);
      g.drawImage(playerImage, 6 - 78, 6, 0);

      // Shows sheet columns 176 to 185, 43 px in from the right edge.
      g.setClip(screenWidth - 45 + 2, 6, 10, 19);
      g.drawImage(playerImage, (screenWidth - 45 + 2) - (252 - 76), 6, 0);

      // Fills from x 64, just past the 10-px piece at 54, with 7-px copies of sheet columns 136 to
      // 142.
      for (i = 64; i <= screenWidth - 45 + 2; i += 7)
      {
         g.setClip(i, 6, 7, 19);
         g.drawImage(playerImage, i - (114 + 22), 6, 0);
      }

      if (player.type == 4)
      {
         // The badge is centred between x 57 and screenWidth - 36. With screenWidth 176 the centre
         // is (176 - 93) / 2 + 57 = 98. Type 4 shows sheet (202, 22), 18 x 13.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 9, 9, 18, 13);
         // g.TOP | g.LEFT reads the static Graphics constants through the instance. It matches the
         // 0 anchor used above, which MIDP treats as TOP | LEFT.
         g.drawImage(playerImage, (screenWidth - 36 - 57) / 2 + 57 - 9 - (150 + 52), -13, g.TOP | g.LEFT);
      }

      // The non-short-circuit | evaluates all three comparisons, and with no side effects the
      // result equals ||. These three types share sheet (126, 19), 37 x 13.
      if (player.type == 5 | player.type == 1 | player.type == 3)
      {
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 18, 9, 37, 13);
         g.drawImage(playerImage, (screenWidth - 36 - 57) / 2 + 57 - 18 - (78 + 48), -10, g.TOP | g.LEFT);
      }

      if (player.type == 6)
      {
         // Type 6 shows sheet (186, 11), 39 x 11.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 10, 39, 11);
         g.drawImage(playerImage, (screenWidth - 36 - 57) / 2 + 57 - 19 - 138 - 48, -1, g.TOP | g.LEFT);
      }

      if (player.type == 2 | player.type == 7)
      {
         // Same window as type 6, but taken from sheet row 0.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 10, 39, 11);
         g.drawImage(playerImage, (screenWidth - 36 - 57) / 2 + 57 - 19 - 138 - 48, 10, g.TOP | g.LEFT);
      }

      if (player.type == 8)
      {
         // Shows sheet (163, 22), 39 x 13. A type outside 1 to 8 gets no badge.
         g.setClip(((screenWidth - 36 - 57) / 2 + 57) - 19, 9, 39, 13);
         g.drawImage(playerImage, (screenWidth - 36 - 57) / 2 + 57 - 19 - (99 + 64), -13, g.TOP | g.LEFT);
      }

      // Tile strings of the level.

      String col1 = "";
      String col2 = "";
      String col3 = "";
      String col4 = "";
      String col5 = "";
      String col6 = "";
      String col7 = "";
      String col8 = "";
      String col9 = "";
      String col10 = "";
      String col11 = "";





      // Each level block sets the player start, messageCode, map size, the tile strings and the
      // enemy slots it uses. Every level sets cols to 25, while each string lists 26 entries.
      if (level == 1)
      {
         // Levels 1 to 4 start at tileX 0 with direction 1. Levels 5 to 10 start near the far end
         // (tileX 20 to 24) with direction 2, which takes the second camera formula below.
         player.tileX = 0;
         player.lane = 6;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.behavior = 1;
         messageCode = 1;
         cols = 25;
         mapHeight = 3;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 25; 8; 8; 19; 25; 25; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col3 = "3; 3; 3; 3; 3; 22; 7; 6; 6; 25; 25; 26; 27; 27; 11; 25; 20; 16; 19; 16; 28; 3; 3; 3; 3; 3; ";
         col4 = "2; 2; 1; 25; 4; 23; 5; 5; 10; 12; 18; 3; 3; 17; 13; 3; 15; 24; 26; 26; 14; 21; 11; 7; 4; 4; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 7;
         enemies[0].lane = 4;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         // The mask clears the sign bit before the remainder, because Java's % keeps the sign of a
         // negative dividend. The result is always 1 to 30. For example, nextInt() = -7 masks to
         // 2147483641, % 30 gives 1, so the timer is 2. Unmasked it would be -7 % 30 + 1 = -6.
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 9;
         enemies[1].lane = 6;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 13;
         enemies[2].lane = 2;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 19;
         enemies[3].lane = 4;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 2)
      {
         player.tileX = 0;
         player.lane = 6;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.behavior = 1;
         messageCode = 4;
         cols = 25;
         mapHeight = 3;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 29; 29; 29; 7; 7; 7; 29; 29; 29; 0; 0; 0; ";
         col2 = "29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 29; 25; 4; 38; 10; 38; 6; 29; 29; 29; 7; 29; ";
         col3 = "8; 8; 25; 25; 1; 25; 30; 29; 30; 7; 25; 8; 8; 30; 29; 11; 26; 26; 26; 11; 14; 25; 8; 8; 18; 5; ";
         col4 = "32; 32; 32; 37; 10; 37; 31; 39; 31; 34; 32; 34; 32; 31; 31; 35; 31; 31; 36; 32; 21; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 1;
         enemies[0].lane = 4;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 10;
         enemies[1].lane = 6;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 10;
         enemies[2].lane = 4;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 20;
         enemies[3].lane = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 23;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 3)
      {
         player.tileX = 0;
         player.lane = 8;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.behavior = 1;
         messageCode = 6;
         cols = 25;
         mapHeight = 4;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "7; 7; 7; 30; 30; 25; 7; 25; 6; 6; 30; 30; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col3 = "26; 26; 26; 26; 29; 26; 38; 10; 38; 27; 1; 29; 29; 29; 29; 1; 26; 27; 26; 27; 26; 14; 21; 26; 26; 26; ";
         col4 = "25; 30; 25; 7; 26; 26; 27; 27; 10; 11; 1; 26; 26; 8; 30; 1; 11; 26; 26; 27; 27; 27; 27; 26; 26; 26; ";
         col5 = "27; 27; 38; 10; 25; 1; 32; 32; 32; 35; 1; 31; 34; 32; 34; 32; 37; 10; 37; 32; 34; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].behavior = 2;
         enemies[0].tileX = 3;
         enemies[0].lane = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 2;
         enemies[1].tileX = 7;
         enemies[1].lane = 2;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 1;
         enemies[2].tileX = 7;
         enemies[2].lane = 8;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 7;
         enemies[3].lane = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].behavior = 1;
         enemies[4].tileX = 11;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].behavior = 1;
         enemies[5].tileX = 19;
         enemies[5].lane = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 23;
         enemies[6].lane = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 2;
         enemies[7].tileX = 23;
         enemies[7].lane = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 4)
      {
         player.tileX = 0;
         player.lane = 4;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 1;
         player.behavior = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 5;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 1; 32; 34; 37; 10; 37; 34; 37; 10; 37; 32; 34; 32; 32; 32; ";
         col3 = "31; 31; 1; 30; 30; 41; 41; 41; 8; 8; 30; 26; 11; 24; 26; 26; 26; 26; 26; 26; 26; 26; 1; 9; 1; 0; ";
         col4 = "32; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 7; 25; 25; 25; 8; 8; 8; 8; 1; 35; 1; 0; ";
         col5 = "31; 35; 1; 25; 25; 25; 1; 25; 25; 39; 39; 25; 25; 4; 1; 9; 1; 32; 32; 32; 31; 31; 1; 35; 1; 0; ";
         col6 = "31; 35; 32; 40; 42; 31; 1; 32; 32; 32; 32; 9; 37; 10; 37; 35; 1; 31; 33; 31; 37; 10; 37; 35; 1; 0; ";

         enemies[0].type = 1;
         enemies[0].behavior = 2;
         enemies[0].tileX = 0;
         enemies[0].lane = 10;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 3;
         enemies[1].lane = 8;
         enemies[1].direction = 2;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 3;
         enemies[2].lane = 4;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 8;
         enemies[3].lane = 8;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 9;
         enemies[4].lane = 10;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].behavior = 2;
         enemies[5].tileX = 10;
         enemies[5].lane = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 12;
         enemies[6].lane = 2;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 2;
         enemies[7].tileX = 17;
         enemies[7].lane = 6;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].behavior = 1;
         enemies[8].tileX = 20;
         enemies[8].lane = 8;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].behavior = 1;
         enemies[9].tileX = 21;
         enemies[9].lane = 2;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 5)
      {
         player.tileX = 24;
         player.lane = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         col1 = "3; 3; 3; 3; 3; 22; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "43; 26; 43; 26; 43; 23; 16; 19; 16; 22; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 30; 30; 41; 41; 41; ";
         col3 = "26; 11; 26; 26; 26; 26; 11; 26; 26; 23; 22; 8; 8; 19; 25; 29; 29; 29; 29; 29; 29; 29; 26; 26; 26; 26; ";
         col4 = "3; 13; 3; 1; 3; 22; 13; 6; 6; 6; 23; 22; 27; 27; 11; 25; 20; 16; 19; 16; 28; 3; 3; 3; 3; 3; ";
         col5 = "3; 13; 3; 1; 4; 23; 5; 5; 10; 12; 18; 23; 3; 17; 13; 42; 40; 32; 32; 32; 42; 14; 11; 4; 25; 25; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 2;
         enemies[0].lane = 8;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 7;
         enemies[1].lane = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 7;
         enemies[2].lane = 6;
         enemies[2].direction = 2;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 2;
         enemies[3].tileX = 8;
         enemies[3].lane = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 13;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].behavior = 2;
         enemies[5].tileX = 19;
         enemies[5].lane = 6;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 19;
         enemies[6].lane = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 2;
         enemies[7].tileX = 21;
         enemies[7].lane = 6;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].behavior = 1;
         enemies[8].tileX = 24;
         enemies[8].lane = 8;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }

      if (level == 6)
      {
         player.tileX = 23;
         player.lane = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 5;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "3; 3; 3; 3; 3; 22; 0; 0; 0; 0; 0; 36; 32; 34; 37; 10; 37; 32; 36; 43; 43; 26; 43; 26; 43; 26; ";
         col3 = "31; 31; 1; 43; 30; 23; 16; 16; 19; 22; 30; 26; 11; 24; 26; 26; 26; 11; 26; 26; 26; 11; 26; 26; 26; 26; ";
         col4 = "32; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 7; 25; 25; 43; 43; 26; 26; 26; 1; 9; 1; 0; ";
         col5 = "31; 35; 1; 25; 25; 25; 1; 25; 25; 39; 39; 25; 25; 4; 1; 9; 1; 32; 32; 32; 31; 31; 1; 35; 1; 0; ";
         col6 = "31; 35; 37; 10; 37; 31; 1; 32; 32; 32; 32; 9; 37; 10; 37; 35; 1; 31; 33; 31; 37; 10; 37; 35; 1; 0; ";

         enemies[0].type = 1;
         enemies[0].behavior = 2;
         enemies[0].tileX = 0;
         enemies[0].lane = 10;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 3;
         enemies[1].lane = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 1;
         enemies[2].tileX = 8;
         enemies[2].lane = 8;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 2;
         enemies[3].tileX = 9;
         enemies[3].lane = 10;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 10;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[5].type = 1;
         enemies[5].behavior = 1;
         enemies[5].tileX = 12;
         enemies[5].lane = 2;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 18;
         enemies[6].lane = 10;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 1;
         enemies[7].tileX = 21;
         enemies[7].lane = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      if (level == 7)
      {
         player.tileX = 23;
         player.lane = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "7; 7; 7; 30; 30; 25; 7; 25; 8; 8; 30; 30; 0; 0; 0; 0; 0; 0; 18; 5; 5; 10; 5; 5; 18; 5; ";
         col3 = "26; 26; 26; 26; 29; 43; 38; 10; 38; 27; 1; 29; 29; 29; 29; 1; 26; 27; 43; 27; 43; 11; 27; 26; 26; 26; ";
         col4 = "25; 30; 25; 7; 26; 26; 27; 27; 10; 11; 1; 26; 26; 4; 30; 1; 11; 26; 43; 27; 27; 43; 27; 26; 26; 26; ";
         col5 = "27; 43; 38; 10; 25; 1; 32; 32; 32; 35; 1; 31; 42; 40; 34; 32; 37; 10; 37; 32; 34; 32; 9; 32; 32; 32; ";

         enemies[0].type = 1;
         enemies[0].behavior = 2;
         enemies[0].tileX = 1;
         enemies[0].lane = 6;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 2;
         enemies[1].tileX = 3;
         enemies[1].lane = 2;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 7;
         enemies[2].lane = 2;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 7;
         enemies[3].lane = 6;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         // In levels 7 to 10, slots 3 and 4 get fixed timers of 15 and 30, inside the same 1 to 30
         // range as the random draws.
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].behavior = 1;
         enemies[4].tileX = 7;
         enemies[4].lane = 8;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].behavior = 1;
         enemies[5].tileX = 11;
         enemies[5].lane = 4;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 23;
         enemies[6].lane = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 1;
         enemies[7].tileX = 23;
         enemies[7].lane = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 8)
      {
         player.tileX = 24;
         player.lane = 8;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 0;
         cols = 25;
         mapHeight = 4;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "43; 26; 26; 29; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 29; 29; 30; 43; 43; 43; 30; 29; 29; 0; 0; 0; ";
         col3 = "26; 26; 26; 23; 3; 3; 3; 3; 22; 29; 29; 29; 29; 29; 29; 25; 11; 38; 10; 38; 11; 29; 29; 29; 29; 29; ";
         col4 = "8; 8; 25; 25; 39; 25; 30; 25; 30; 7; 25; 8; 8; 30; 29; 11; 26; 26; 26; 11; 14; 25; 8; 8; 18; 5; ";
         col5 = "32; 32; 32; 37; 10; 37; 31; 39; 31; 34; 32; 34; 32; 31; 33; 35; 31; 31; 36; 32; 10; 32; 9; 42; 40; 32; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 0;
         enemies[0].lane = 8;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 1;
         enemies[1].lane = 6;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 1;
         enemies[2].lane = 2;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 2;
         enemies[3].lane = 8;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].behavior = 1;
         enemies[4].tileX = 10;
         enemies[4].lane = 8;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].behavior = 2;
         enemies[5].tileX = 10;
         enemies[5].lane = 6;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 18;
         enemies[6].lane = 4;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 1;
         enemies[7].tileX = 20;
         enemies[7].lane = 8;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].behavior = 2;
         enemies[8].tileX = 23;
         enemies[8].lane = 6;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 9)
      {
         player.tileX = 24;
         player.lane = 2;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 8;
         cols = 25;
         mapHeight = 5;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "32; 32; 34; 32; 37; 10; 37; 32; 37; 10; 37; 34; 32; 1; 0; 0; 0; 0; 0; 0; 0; 39; 36; 31; 31; 31; ";
         col3 = "1; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 24; 11; 29; 30; 8; 39; 8; 8; 41; 21; 39; 1; 9; 32; 32; ";
         col4 = "1; 35; 1; 8; 8; 8; 8; 25; 25; 25; 7; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 1; 35; 31; 31; ";
         col5 = "1; 35; 1; 31; 31; 32; 32; 32; 1; 9; 1; 4; 25; 25; 39; 39; 25; 25; 1; 25; 25; 25; 1; 35; 31; 31; ";
         col6 = "1; 35; 37; 10; 37; 31; 31; 31; 1; 35; 37; 10; 37; 9; 32; 32; 32; 32; 1; 31; 42; 40; 32; 35; 31; 31; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 3;
         enemies[0].lane = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 4;
         enemies[1].lane = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 7;
         enemies[2].lane = 6;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 12;
         enemies[3].lane = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 14;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].behavior = 2;
         enemies[5].tileX = 15;
         enemies[5].lane = 10;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 16;
         enemies[6].lane = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[7].type = 1;
         enemies[7].behavior = 2;
         enemies[7].tileX = 17;
         enemies[7].lane = 4;
         enemies[7].direction = 1;
         enemies[7].jumpDelay = 0;
         enemies[7].offsetX = 16;
         enemies[7].offsetY = 0;
         enemies[7].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[8].type = 1;
         enemies[8].behavior = 2;
         enemies[8].tileX = 19;
         enemies[8].lane = 10;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].behavior = 1;
         enemies[9].tileX = 21;
         enemies[9].lane = 8;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[10].type = 1;
         enemies[10].behavior = 2;
         enemies[10].tileX = 24;
         enemies[10].lane = 10;
         enemies[10].direction = 1;
         enemies[10].jumpDelay = 0;
         enemies[10].offsetX = 16;
         enemies[10].offsetY = 0;
         enemies[10].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }




      if (level == 10)
      {
         // Set only for level 10: 30 * 60 = 1800. Other levels leave elapsedTicks as it was.
         elapsedTicks = 30 * 60;

         player.tileX = 20;
         player.lane = 4;
         player.offsetX = 16;
         player.offsetY = 0;
         player.direction = 2;
         player.behavior = 1;
         messageCode = 9;
         cols = 25;
         mapHeight = 5;
         col1 = "0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; ";
         col2 = "32; 32; 34; 32; 37; 10; 37; 32; 37; 10; 37; 34; 32; 1; 0; 0; 0; 0; 0; 0; 0; 39; 36; 31; 31; 31; ";
         col3 = "1; 9; 1; 26; 26; 26; 26; 26; 26; 26; 26; 24; 11; 29; 30; 8; 39; 8; 8; 41; 10; 39; 1; 9; 32; 32; ";
         col4 = "1; 35; 1; 8; 8; 8; 8; 25; 25; 25; 7; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 26; 1; 35; 31; 31; ";
         col5 = "1; 35; 1; 31; 31; 32; 32; 32; 1; 9; 1; 4; 25; 25; 39; 39; 25; 25; 1; 25; 25; 25; 1; 35; 31; 31; ";
         col6 = "1; 35; 37; 10; 37; 31; 31; 31; 1; 35; 37; 10; 37; 9; 32; 32; 32; 32; 1; 31; 32; 40; 32; 35; 31; 31; ";

         enemies[0].type = 1;
         enemies[0].behavior = 1;
         enemies[0].tileX = 3;
         enemies[0].lane = 2;
         enemies[0].direction = 1;
         enemies[0].jumpDelay = 0;
         enemies[0].offsetX = 16;
         enemies[0].offsetY = 0;
         enemies[0].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[1].type = 1;
         enemies[1].behavior = 1;
         enemies[1].tileX = 3;
         enemies[1].lane = 8;
         enemies[1].direction = 1;
         enemies[1].jumpDelay = 0;
         enemies[1].offsetX = 16;
         enemies[1].offsetY = 0;
         enemies[1].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[2].type = 1;
         enemies[2].behavior = 2;
         enemies[2].tileX = 7;
         enemies[2].lane = 6;
         enemies[2].direction = 1;
         enemies[2].jumpDelay = 0;
         enemies[2].offsetX = 16;
         enemies[2].offsetY = 0;
         enemies[2].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[3].type = 1;
         enemies[3].behavior = 1;
         enemies[3].tileX = 9;
         enemies[3].lane = 2;
         enemies[3].direction = 1;
         enemies[3].jumpDelay = 0;
         enemies[3].offsetX = 16;
         enemies[3].offsetY = 0;
         enemies[3].moveTimer = 15;

         enemies[4].type = 1;
         enemies[4].behavior = 2;
         enemies[4].tileX = 14;
         enemies[4].lane = 4;
         enemies[4].direction = 1;
         enemies[4].jumpDelay = 0;
         enemies[4].offsetX = 16;
         enemies[4].offsetY = 0;
         enemies[4].moveTimer = 30;

         enemies[5].type = 1;
         enemies[5].behavior = 2;
         enemies[5].tileX = 15;
         enemies[5].lane = 10;
         enemies[5].direction = 1;
         enemies[5].jumpDelay = 0;
         enemies[5].offsetX = 16;
         enemies[5].offsetY = 0;
         enemies[5].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[6].type = 1;
         enemies[6].behavior = 1;
         enemies[6].tileX = 16;
         enemies[6].lane = 8;
         enemies[6].direction = 1;
         enemies[6].jumpDelay = 0;
         enemies[6].offsetX = 16;
         enemies[6].offsetY = 0;
         enemies[6].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         // Slot 7 is not assigned in this level, so it keeps the zeros from the clearing loop.
         // Slots in use need not be contiguous.
         enemies[8].type = 1;
         enemies[8].behavior = 2;
         enemies[8].tileX = 20;
         enemies[8].lane = 10;
         enemies[8].direction = 1;
         enemies[8].jumpDelay = 0;
         enemies[8].offsetX = 16;
         enemies[8].offsetY = 0;
         enemies[8].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[9].type = 1;
         enemies[9].behavior = 1;
         enemies[9].tileX = 21;
         enemies[9].lane = 8;
         enemies[9].direction = 1;
         enemies[9].jumpDelay = 0;
         enemies[9].offsetX = 16;
         enemies[9].offsetY = 0;
         enemies[9].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;

         enemies[10].type = 1;
         enemies[10].behavior = 2;
         enemies[10].tileX = 24;
         enemies[10].lane = 10;
         enemies[10].direction = 1;
         enemies[10].jumpDelay = 0;
         enemies[10].offsetX = 16;
         enemies[10].offsetY = 0;
         enemies[10].moveTimer = (r.nextInt() & 0x7FFFFFFF) % 30 + 1;
      }



      // mapHeight is the index of the last string loaded, not the count. Strings 0 to 3 always
      // load, plus one more for each step above 3. Level 1 (mapHeight 3) loads col1 to col4, and
      // level 4 (mapHeight 5) loads col1 to col6.
      loadColumn(0, col1, cols);
      loadColumn(1, col2, cols);
      loadColumn(2, col3, cols);
      loadColumn(3, col4, cols);
      if (mapHeight >= 4) loadColumn(4, col5, cols);
      if (mapHeight >= 5) loadColumn(5, col6, cols);
      // No level sets mapHeight above 5, so col7 to col11 stay at their initial value. A level
      // that raises mapHeight must fill the matching strings.
      if (mapHeight >= 6) loadColumn(6, col7, cols);
      if (mapHeight >= 7) loadColumn(7, col8, cols);
      if (mapHeight >= 8) loadColumn(8, col9, cols);
      if (mapHeight >= 9) loadColumn(9, col10, cols);
      if (mapHeight >= 10) loadColumn(10, col11, cols);


      // Initial camera position depends on the player's direction.
      if (player.direction == 1)
      {
         // With screenWidth 176 and offsetX 16 this gives 58 - 16 = 42.
         cameraOffset = screenWidth / 3 - player.offsetX;
      }
      else
      {
         // Integer division happens before the multiply. With screenWidth 176 and offsetX 16 this
         // is 58 * 2 - 32 + 16 = 100, not 176 * 2 / 3 based.
         cameraOffset =
          screenWidth / 3 * 2 - 16 * 2 + player.offsetX;
      }


      // Starts at the player's tile and steps left one 32-px tile per pass until the offset is
      // zero or negative, so cameraOffset ends between -31 and 0. For example, an offset of 100
      // with tileX 24 runs four passes (68, 36, 4, -28), leaving cameraRow 20 and cameraOffset
      // -28.
      cameraRow = player.tileX;
      while (cameraOffset > 0)
      {
         // 16 * 2 is the 32-px tile step, the same 32 subtracted in the direction-2 formula above.
         cameraOffset -= 16 * 2;
         cameraRow--;
      }
      // Only the left end is clamped. With tileX 0 and an offset of 42, two passes leave the row
      // at -2, which is reset here to row 0 with offset 0.
      if (cameraRow < 0)
      {
         cameraRow = 0;
         cameraOffset = 0;
      }

      // The result grows with the number of strings loaded. With mapHeight 3 it is 4 * 64 + 17 =
      // 273.
      comboCount = (mapHeight + 1) * 64 + 17;
      // 32 is the height of the HUD strip. A short map is raised to screenHeight - 32. With
      // screenHeight 208 that floor is 176, so 273 stays.
      if (comboCount < screenHeight - 32) comboCount = screenHeight - 32;
   }
}
