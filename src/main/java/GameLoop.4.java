import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the tile map in cellGrid and draws it one column at a time. drawColumn sets the clip on g
 * and never restores it, so any later drawing on the same Graphics has to set its own clip.
 */
public final class GameLoop
  implements Runnable
{
  public Canvas canvas;
 
  private Image tileImage;
  public int screenHeight;
  
  public int cols;
  public int mapHeight;
  public int comboCount;
  /**
   * Indexed [column][row], giving 50 columns by 20 rows.
   */
  public int[][] cellGrid = new int[50][20]; 
  
  // Parses entries of the form "<number>; " from data into cellGrid[0..lastColumn][row].
  private void loadColumn(int row, String data, int lastColumn)
   { int j = 0;
    String instr = "";
    
    // lastColumn must be below 50 and row below 20. j carries over between iterations, so entries
    // are read in order across the columns.
    for (int i = 0; i <= lastColumn; i++) {
      instr = "";
      String str2 = null;
      String str3 = null;
      // Copies characters until the next one is ';'. If an entry starts with ';' or a space, that
      // character goes into instr and parseInt throws NumberFormatException. Running past the end
      // of data throws StringIndexOutOfBoundsException.
      do{
        j++;
        str2 = data.substring(j - 1, j);
        str3 = data.substring(j, j + 1);
        instr = instr + str2;
      }while (!str3.equals(";"));
      
      // skip past the separating space
      do
       j++;
      while (!(str2 = data.substring(j - 1, j)).equals(" "));

       // For "12; 5; " the first entry gives instr "12" and leaves j at 4, the start of "5". Every
       // entry, the last one included, needs a space after its ';'.
       cellGrid[i][row] = Integer.parseInt(instr);
    }
  }

  // Draws one map column from the bottom row upwards, 64 pixels per cell.
  private void drawColumn(Graphics g, int column, int x, int y){
    int i = y;
    
    // The strip sits directly under the bottom row and is only tested against the bottom of the
    // screen. With y = 300 and comboCount = 0, the strip covers 283 to 298 and the bottom row
    // covers 219 to 282.
    if (i + comboCount - 17 <= screenHeight)
    {
      // Every draw in this method works the same way: the clip is set to the target rectangle and
      // the whole sheet is drawn shifted so one piece lands in it. That piece starts at (clip x
      // minus draw x, clip y minus draw y), so here it is the 32x16 piece at (32,116).
      g.setClip(x, i + comboCount - 17, 32, 16);
      g.drawImage(tileImage, x - 32, i + comboCount - 17 - 116, 0);
    }

    // The first row starts 64 pixels above the strip, so it ends where the strip begins.
    i = i + comboCount - 17 - 64;
 
    // Rows run from mapHeight down to 0, so row 0 is drawn topmost. mapHeight must be below 20. A
    // value that matches no block draws nothing for that cell.
    for (int j = mapHeight; j >= 0; j--)
    {
      // Value 0 shows the piece at (0,0) in both halves.
      if (cellGrid[column][j] == 0)
      {
        // A 32-pixel half at i is visible while i >= -32. The lower half at i + 32 only needs i >=
        // -64, which is why the lower-half tests use -64. The & and | here work on 0/1 ints and
        // evaluate both sides; every side is a plain comparison, so the result matches && and ||.
        if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i, 32, 32);
          g.drawImage(tileImage, x, i, 0);
        }

        if (((i + 32 >= -32 ? 1 : 0) & (i + 32 <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i + 32, 32, 32);
          g.drawImage(tileImage, x, i + 32, 0);
        }
      }

      // These blocks are not exclusive. One value can match several, and each later block paints
      // over what the earlier ones drew, so the base pieces have to stay ahead of the overlays
      // after them. For example, 5 gets a base piece, then a 7-pixel strip, then edge corners,
      // then a 32x32 overlay, in that order.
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
          // The upper half comes from (32,32) and the lower half from (64,0).
          g.drawImage(tileImage, x - 32, i - 32, 0);
        }

        if (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
        {
          g.setClip(x, i + 32, 32, 32);
          g.drawImage(tileImage, x - 64, i + 32, 0);
        }
     
      }
      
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

      if (((cellGrid[column][j] == 31 ? 1 : 0) | 
        (cellGrid[column][j] == 33 ? 1 : 0) | 
                            (cellGrid[column][j] == 35 ? 1 : 0) | 
                            (cellGrid[column][j] == 36 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                // Both halves take the same piece, (96,32); the lower draw is
                                // shifted up 32 so that it matches.
                                g.drawImage(tileImage, x - 96, i - 32, 0);
                              }
                         
                            if (
                ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x - 96, i + 32 - 32, 0);
                              }
                          }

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
                                // One 32x64 piece from (96,0) covers the whole cell.
                                g.drawImage(tileImage, x  - 96, i, 0);
                              }
                          }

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

      // & binds tighter than |, so the last term is the whole range 31 to 37 inclusive.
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
              // A 7-pixel strip from (0,72), covering rows 25 to 31 of the cell.
              g.drawImage(tileImage, x, i + 25 - 72, 0);
            }
                          }

      if (cellGrid[column][j] == 42)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i, 32, 32);
                                // The upper half comes from (128,128) and the lower half from
                                // (160,128).
                                g.drawImage(tileImage, x  - 128, i - 128, 0);
                              }
                        
                            if (
                 ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 160, i + 32 - 128, 0);
                              }
                          }

      // A 16x16 corner, from (0,32) on the left or (16,32) on the right, is drawn only on a side
      // whose neighbour is outside this same set. Two adjacent members of the set get no corners
      // between them.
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
                            // Column 0 gets no left corner at all.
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

                            // cols is used as the last valid column index and must stay below 50
                            // so that column + 1 stays inside cellGrid. The column equal to cols
                            // gets no right corner.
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
                                        g.drawImage(tileImage, x + 16, i - 32, 0);
                                      }
                                  }
                              }
                          }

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

      // Value 2 also gets a lower-half overlay from (128,0), on top of its base piece.
      if ((cellGrid[column][j] == 2) && (
        ((i + 32 >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 32, 32, 32);
                            g.drawImage(tileImage, x  - 128, i + 32, 0);
                          }

      if (((cellGrid[column][j] == 4 ? 1 : 0) | 
        (cellGrid[column][j] == 15 ? 1 : 0) | 
                            (cellGrid[column][j] == 24 ? 1 : 0) | 
                            (cellGrid[column][j] == 33 ? 1 : 0) | 
                            (cellGrid[column][j] == 34 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                // A 16x8 piece from (16,64), centred on the bottom 8 pixels of the
                                // cell.
                                g.setClip(x + 8, i + 56, 16, 8);
                                g.drawImage(tileImage, x + 8 - 16, i + 56 - 64, 0);
                              }
                          }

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

      if ((cellGrid[column][j] == 6) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 16, 32, 32);
                            g.drawImage(tileImage, x  - 96, i + 16 - 64, 0);
                          }

      if (((cellGrid[column][j] == 7 ? 1 : 0) | 
        (cellGrid[column][j] == 28 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x, i + 32, 32, 32);
                                g.drawImage(tileImage, x  - 128, i + 32 - 96, 0);
                              }
                          }

      if (((cellGrid[column][j] == 9 ? 1 : 0) | 
        (cellGrid[column][j] == 11 ? 1 : 0) | 
                            (cellGrid[column][j] == 12 ? 1 : 0) | 
                            (cellGrid[column][j] == 13 ? 1 : 0) | 
                            (cellGrid[column][j] == 35 ? 1 : 0)) != 0)
        {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                // Both halves take the 16x32 piece at (16,32), inset 8 pixels from
                                // each side. Both draws rest on the single i >= -64 test.
                                g.setClip(x + 8, i, 16, 32);
                                g.drawImage(tileImage, x + 8 - 16, i - 32, 0);

                                g.setClip(x + 8, i + 32, 16, 32);
                                g.drawImage(tileImage, x + 8 - 16, i + 32 - 32, 0);
                              }
                          }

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

      if ((cellGrid[column][j] == 15) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x  - 192, i, 0);
                          }

      if ((cellGrid[column][j] == 17) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 32, 32, 32);
                            g.drawImage(tileImage, x  - 128, i + 32 - 64, 0);
                          }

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
                                // This and the next draw place the same 16x8 piece at x + 3 and at
                                // x + 13, so they overlap by 6 pixels.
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

      if (((cellGrid[column][j] == 20 ? 1 : 0) | 
        (cellGrid[column][j] == 22 ? 1 : 0)) != 0)
                          {
                            if (((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                // The clip is 18 pixels wide, so only the left part of the piece
                                // at (192,32) shows.
                                g.setClip(x, i + 32, 18, 32);
                                g.drawImage(tileImage, x  - 192, i + 32 - 32, 0);
                              }
                          }

      if ((cellGrid[column][j] == 20) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 25, 32, 7);
                            // Same position as the strip above, but taken from (0,80).
                            g.drawImage(tileImage, x, i + 25 - 80, 0);
                          }

      if ((cellGrid[column][j] == 22) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i + 25, 18, 7);
                            // Same strip position as for value 20, but only 18 pixels wide and
                            // taken from (0,89).
                            g.drawImage(tileImage, x, i + 25 - 89, 0);
                          }

      if ((cellGrid[column][j] == 21) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
        {
                            g.setClip(x, i, 32, 64);
                            g.drawImage(tileImage, x  - 160, i - 64, 0);
                          }

      if ((cellGrid[column][j] == 23) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x - 192, i - 64, 0);
                          }

      if ((cellGrid[column][j] == 30) && (
        ((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x, i, 32, 32);
                            g.drawImage(tileImage, x, i - 128, 0);
                          }

      if (((cellGrid[column][j] == 37 ? 1 : 0) | 
        (cellGrid[column][j] == 38 ? 1 : 0)) != 0)
                          {
                            if (((i >= -32 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0)
                              {
                                g.setClip(x + 9, i + 2, 15, 12);
                                // A 15x12 piece from (35,96), placed 9 pixels in and 2 down.
                                g.drawImage(tileImage, x + 9 - 35, i + 2 - 96, 0);
                              }
                          
                          }
      if ((cellGrid[column][j] == 43) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
                          {
                            g.setClip(x + 10, i + 26, 13, 38);
                            // A 13x38 piece from (19,90) that runs to the bottom of the cell.
                            g.drawImage(tileImage, x + 10 - 19, i + 26 - 90, 0);
                          }

      if ((cellGrid[column][j] == 44) && (
        ((i >= -64 ? 1 : 0) & (i <= screenHeight ? 1 : 0)) != 0))
        {
                            g.setClip(x + 10, i + 47, 13, 17);
                            // The draw x equals the clip x here, so the 13x17 piece comes from
                            // sheet column 0, row 111.
                            g.drawImage(tileImage, x + 10, i + 47 - 111, 0);
                          }

      // Move up one cell for the next row.
      i -= 64;
    }
  }
}
