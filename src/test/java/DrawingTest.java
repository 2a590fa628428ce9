/*
 * Checks what GameLoop's paint and drawColumn put on screen, with the game threads ended first so
 * that fields set here stay put until the repaint reads them back as pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** What the game screen draws, read from the emulator's screen image. */
public class DrawingTest {

	@Test
	public void eachGameScreenStateDraws() throws Exception {
		GameLoop engine = Emu.newGame();
		Emu.endGameThreads();
		// The bar is read on a row just below mid-screen, from a left edge 50 pixels left of
		// centre. With loadPercent 37, x = left+1 to left+36 expect one colour and left+37
		// another.
		int left = engine.screenWidth / 2 - 50;
		int row = engine.screenHeight / 2 + 5;

		Emu.setField(engine, "loadStep", 5);
		engine.loadPercent = 37;
		BufferedImage shot = Emu.repaint();
		for (int x = left + 1; x < left + 37; x++) {
			assertEquals(0x1B6100, Emu.rgb(shot, x, row));
		}
		assertEquals(0x0E3101, Emu.rgb(shot, left + 37, row));

		// Emu.loadedEngine counts a loadStep past 10 as loaded, and messageCode 0 closes the
		// instruction page so that the HUD shows.
		Emu.setField(engine, "loadStep", 20);
		engine.messageCode = 0;
		engine.player.lives = 3;
		shot = Emu.repaint();
		// Pips are 7 pixels apart from x = 5 and are sampled 3 pixels in, so pip 2 is read at x =
		// 22. With 3 lives, pips 0 to 2 expect one colour and pips 3 and 4 another.
		for (int pip = 0; pip < 5; pip++) {
			assertEquals(pip < 3 ? 0x00FF00 : 0x006600,
					Emu.rgb(shot, 5 + 7 * pip + 3, engine.screenHeight - 24));
		}

		for (int state : new int[] { 10, 100 }) {
			engine.gameState = state;
			assertEquals(0x3C0050, Emu.rgb(Emu.repaint(), 2, 2));
		}
	}

	@Test
	public void instructionTextBreaksIntoLinesInsideItsBox() throws Exception {
		GameLoop engine = Emu.newGame();
		Emu.endGameThreads();
		for (int page = 1; page <= 9; page++) {
			engine.messageCode = page;
			BufferedImage shot = Emu.repaint();
			int lines = (engine.penY - engine.boxTop) / 8;
			assertTrue("page " + page, lines >= 2);
			int glyphs = 0;
			for (int x = 0; x < engine.screenWidth; x++) {
				for (int y = 0; y < engine.screenHeight; y++) {
					if (Emu.rgb(shot, x, y) == 0x404040) {
						glyphs++;
						// Every ink pixel must lie within 4 pixels of the box: from boxLeft-4 to
						// boxLeft+103 across, and from boxTop-4 to penY+3 down.
						assertTrue("page " + page + " at " + x + "," + y, x >= engine.boxLeft - 4
								&& x < engine.boxLeft + 104 && y >= engine.boxTop - 4
								&& y < engine.penY + 4);
					}
				}
			}
			assertTrue(glyphs > 0);
		}
	}

	@Test
	public void blockEdgesGetTheirOwnCornerPieces() throws Exception {
		GameLoop engine = Emu.newGame();
		Emu.endGameThreads();
		// A sheet whose every pixel tells where it lies: colour = y * 256 + x.
		int[] sheet = new int[256 * 256];
		for (int k = 0; k < sheet.length; k++) {
			sheet[k] = 0xFF000000 | k;
		}
		Emu.setField(engine, "tileImage", Image.createRGBImage(sheet, 256, 256, false));
		int row = engine.mapHeight;
		// Block 26 stands between two empty cells, so both of its edges are open.
		engine.cellGrid[0][row] = 0;
		engine.cellGrid[1][row] = 26;
		engine.cellGrid[2][row] = 0;
		Image image = Image.createImage(96, 200);
		Method drawColumn = GameLoop.class.getDeclaredMethod("drawColumn", Graphics.class, int.class,
				int.class, int.class);
		drawColumn.setAccessible(true);
		int top = 40;
		// The y argument is picked so that the cell of row mapHeight starts at y = top, where the
		// asserts read it.
		drawColumn.invoke(engine, image.getGraphics(), 1, 32, top + 81 - engine.mapPixelHeight);
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 32 + 3, top + 3, 1, 1);
		// (35, 43) holds sheet pixel (3, 35), so the left corner comes from (0, 32). (51, 43)
		// holds (19, 35), so the right corner comes from (16, 32).
		assertEquals("left corner from (0,32)", 35 * 256 + 3, pixel[0] & 0xFFFFFF);
		image.getRGB(pixel, 0, 1, 48 + 3, top + 3, 1, 1);
		assertEquals("right corner from (16,32)", 35 * 256 + 19, pixel[0] & 0xFFFFFF);
	}
}
