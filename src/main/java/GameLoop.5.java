import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameLoop
implements Runnable
{
    public Canvas canvas;
    private Image  gameOverImage;
    public int screenWidth;
    public int screenHeight;

    public int playerSpeed; 

    public int boxTop;

    public int glyphWidth;
    public int penX;
    public int frameCount;

    /**
     * Looks s up in the glyph sheet gameOverImage, with letters at y 0 and digits and punctuation
     * at y 8, 8 px tall. n == 1 draws and advances penX; any other n only sets glyphWidth for
     * measuring.
     */
    private void drawChar(Graphics g, String s, int n)
    {
        int j = -10;
        int k = -10;
        glyphWidth = 0;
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
        // Offset -10 puts the sheet 10 px right of and below the clip, so a space shows nothing;
        // unlisted strings also keep glyphWidth 0.
        if(s.equals(" ")) { j = -10; k = -10; glyphWidth = 4; }  

        if(n==1)
        {
            g.setClip(penX, frameCount, glyphWidth, 8);
            // Anchor 20 is TOP|LEFT.
            g.drawImage(gameOverImage, penX-j, frameCount-k, 20);
            penX+=glyphWidth;

            // ";" acts as a line break
            if(s.equals(";"))
            {
                frameCount+=8;
                // ";" is not in the table, so its glyphWidth is 0 and it draws nothing; it only
                // moves the pen down one 8-px row and back to the left edge playerSpeed.
                // frameCount serves as the pen's y.
                penX= playerSpeed;
            }
        }
    }

    /**
     * Any other n leaves s empty and width 0, so only a border is drawn at the previous
     * playerSpeed and boxTop. The clip is left set to the last tile drawn.
     */
    private void drawMessage(Graphics g, int n)
    {
         String s="";
         int width = 0;

         switch(n)
         {
        case 1:s="задание: очистить уровень от зараженных жителей станции и открыть дверь в конце уровня.  ";                                    width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 2:s="осторожно, близкий контакт с обитателями станции приведет к вашей гибели.  ";                                                 width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 3:s="для открытия двери в лабораторию воспользуйтесь рядом стоящим компьютером  ";                                                 width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 4:s="задание: очистить уровень от зараженных жителей станции и открыть дверь в конце уровня.  ";                                    width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 5:s="опасайтесь сигнальных  лазерных лучей. попав в зону их действия вы привлечете к себе персонал станции.  ";                     width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 6:s="в верхней части уровня расположен вход в лабораторию.  ";                                                                      width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        case 7:s="уничтожте персонал станции и откройте дверь в лабораторию.  ";                                                                 width=100; playerSpeed=30;             boxTop=screenHeight-120; break;
        // screenWidth/2-50 centres the 100-px-wide box.
        case 8:s="проникните в центр  управленияч станцией и запустите режим самоликвидации.  ";                                                 width=100; playerSpeed=screenWidth/2-50;boxTop=screenHeight/2-40; break;
        case 9:s="у вас есть 3 минуты чтобы покинуть станцию. по окончании временного срока станция будет уничтожена.  ";                        width=100; playerSpeed=screenWidth/2-50;boxTop=screenHeight/2-40; break;
        }     

        // Top border, 4 px above boxTop, tiled from sheet row y 8: left corner from x 75, 5-px
        // middle pieces from x 79, right corner from x 84.
        g.setClip(playerSpeed-4, boxTop-4, 4, 4); g.drawImage(gameOverImage, playerSpeed-4-79+4, boxTop-4-8, 20);
        for (int i = playerSpeed; i < playerSpeed+width; i+=5) {g.setClip(i,     boxTop-4,  5, 4); g.drawImage(gameOverImage, i-79, boxTop-4-8, 20);}
                                                                g.setClip(playerSpeed+width, boxTop-4,   4, 4); g.drawImage(gameOverImage, playerSpeed+width-84, boxTop-4-8, 20);
        penX=playerSpeed; frameCount=boxTop;
        // Stops two characters short. Every message ends in two spaces, which are never drawn but
        // make the word scan below meet a space before the string ends; without them it would
        // index past the end.
        for(int i=1; i <= s.length()-2; i++)
        {
            if(!s.substring(i-1,i).equals(" ")&!s.substring(i-1,i).equals("-"))
            {
                // measure the word ahead to decide whether it needs a new line
                int t = 0;
                // Runs at every letter, not only a word's first, so a word wider than the box
                // breaks wherever its remaining tail fits.
                for(int j=i-1;!s.substring(j,j+1).equals(" ")&!s.substring(j,j+1).equals("-");j++)
                {
                    drawChar(g, s.substring(j,j+1), 0);
                    t +=glyphWidth;
                }
                if(penX+t > playerSpeed+width)
                {
                    drawChar(g, ";", 1);
                }
                // Pen at the left edge means a fresh row, so its white background and side borders
                // are painted before its first glyph.
                if(penX==playerSpeed)
                {
                    g.setClip(playerSpeed-4, frameCount, 4, 8); g.drawImage(gameOverImage, playerSpeed-4-71, frameCount-8, 20);
                    g.setColor(255, 255, 255);
                    g.setClip(playerSpeed, frameCount, width, 8); g.fillRect(playerSpeed, frameCount, width, 8);
                    g.setClip(playerSpeed+width, frameCount, 4, 8); g.drawImage(gameOverImage, playerSpeed+width-84+16, frameCount-8, 20);
                }
            }
            drawChar(g, s.substring(i-1,i), 1);
        }
        // Moves below the last text row; the bottom border comes from sheet row y 12.
        frameCount+=8;
        g.setClip(playerSpeed-4, frameCount, 4, 4); g.drawImage(gameOverImage, playerSpeed-4-79+4, frameCount-12, 20);        
        for (int i = playerSpeed; i < playerSpeed+width; i+=5) {g.setClip(i,     frameCount,  5, 4); g.drawImage(gameOverImage, i-79, frameCount-12, 20);}
                                                                g.setClip(playerSpeed+width, frameCount,   4, 4); g.drawImage(gameOverImage, playerSpeed+width-84, frameCount-12, 20);

    }
}
