/*
 * Shows a centred logo on a black full-screen canvas. Releasing any key restarts the music from
 * the beginning when sound is 1, stores a new main menu in the game's menu slot through its static
 * accessors, and puts that menu on the display.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroCanvas extends Canvas {
	private Image logoImage;
	private int screenWidth;
	private int screenHeight;

	private final Paragraph78 game;

    public IntroCanvas(Paragraph78 game) {
    	this.game = game;

    	this.setFullScreenMode(true);
    	this.screenWidth = this.getWidth();
    	this.screenHeight = this.getHeight();

    	try {
    		this.logoImage = Image.createImage("/logo.png");
    	}
    	catch (IOException e) {
    		System.out.println(e.getMessage());
    	}
    }

    public final void keyReleased(int keyCode) {
        if (game.sound == 1) {
            try {
                game.music.setMediaTime(0L);
                game.music.start();
            } catch (Exception e) {
            }
        }

        Paragraph78.MainMenu menu = game.new MainMenu();
        Paragraph78.setMenu(game, menu);

        Paragraph78.getDisplay(game).setCurrent(Paragraph78.getMenu(game));
    }

    public final void paint(Graphics g) {
        // The height read in the constructor may come before full-screen mode takes effect, so
        // paint adopts any larger later height. The width keeps its first value.
        if (this.screenHeight < this.getHeight()) {
            this.screenHeight = this.getHeight();
        }

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(this.logoImage, this.screenWidth / 2, this.screenHeight / 2,
                Graphics.HCENTER | Graphics.VCENTER);
    }
}
