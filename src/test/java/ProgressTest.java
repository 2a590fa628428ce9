/*
 * Checks how the end of a level and the end of a life move gameState to 100 and 10, what those
 * screens show, how FIRE goes on from them and what is saved. Saves are read back as 12-digit
 * strings of level, member, lives and sound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/** The ends of a level and of a life, level 10's clock, and saving the progress. */
public class ProgressTest {

	@Test
	public void aLevelEndsOnceItsGhostsAreCaughtAndItsGoalIsMetAndFireGoesOn() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> Emu.place(engine, 20, 6, 16, 1));
		Emu.hold(ButtonName.SELECT, "the door open", () -> engine.cellGrid[21][3] == 10);
		Emu.passes(engine, 2);
		// An open door alone does not end level 1 while its ghosts are free.
		assertEquals(1, engine.gameState);

		Emu.arrange(engine, () -> {
			for (int i = 0; i < 4; i++) {
				// The catcher gives ghosts action 25, so setting it on slots 0 to 3 counts all
				// four as caught.
				engine.enemies[i].action = 25;
			}
		});
		Emu.waitFor("the level-complete screen", () -> engine.gameState == 100);
		BufferedImage shot = Emu.repaint();
		// In MIDP Graphics, anchor 33 is HCENTER with BASELINE and 17 is HCENTER with TOP. The two
		// lines therefore sit just above and just below mid-screen.
		assertTrue(Emu.showsText(shot, "1 уровень", 0xFFFFFF, engine.screenWidth / 2, engine.screenHeight / 2 - 3, 33));
		assertTrue(Emu.showsText(shot, "пройден", 0xFFFFFF, engine.screenWidth / 2, engine.screenHeight / 2, 17));

		Emu.hold(ButtonName.SELECT, "level 2", () -> engine.level == 2 && engine.gameState == 1);
		// The save holds the next level with the same member and lives, and messageCode 4 opens
		// level 2's pages.
		assertEquals("002008005001", Emu.saved());
		assertEquals(4, engine.messageCode);
		assertEquals(0, engine.player.column);
	}

	@Test
	public void losingTheLastLifeShowsTheDeathAndFireSendsTheNextMember() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> {
			engine.player.lives = 1;
			Emu.place(engine, 6, 6, 16, 2);
			// Moving enemy 1 onto the player's column brings the touch at once. With one life
			// left, the death screen follows.
			engine.enemies[1].column = 6;
		});
		Emu.waitFor("the death screen", () -> engine.gameState == 10);
		BufferedImage shot = Emu.repaint();
		assertTrue(Emu.showsText(shot, "Пай", 0xFFFFFF, engine.screenWidth / 2, engine.screenHeight / 2 - 3, 33));
		assertTrue(Emu.showsText(shot, "погиб", 0xFFFFFF, engine.screenWidth / 2, engine.screenHeight / 2, 17));

		Emu.hold(ButtonName.SELECT, "the next member", () -> engine.gameState == 1 && engine.player.type == 7);
		assertEquals(5, engine.player.lives);
		// The next member comes in with 5 lives on the same level, and the save records it.
		assertEquals("001007005001", Emu.saved());
		assertEquals(0, engine.player.column);
	}

	@Test
	public void levelTenShowsItsClockAndItsEndCostsALife() throws Exception {
		GameLoop engine = Emu.continueFrom("010008005001");
		assertEquals(9, engine.messageCode);
		Emu.tap(ButtonName.SELECT);
		Emu.waitFor("play", () -> engine.messageCode == 0);
		Emu.passes(engine, 1);
		// Closing page 9 sets the clock to 1800 ticks, and a pass later it has counted down a
		// little.
		assertTrue(engine.elapsedTicks > 1790);

		Emu.arrange(engine, () -> {
			// Two ticks run out within a few passes. That costs a life and shows page 9 again with
			// a fresh clock.
			engine.elapsedTicks = 2;
		});
		Emu.waitFor("a life lost", () -> engine.player.lives == 4);
		Emu.passes(engine, 1);
		assertEquals(9, engine.messageCode);
		assertTrue(engine.elapsedTicks > 1790);

		Emu.endGameThreads();
		engine.messageCode = 0;
		engine.elapsedTicks = 1234;
		// 1234 ticks are drawn as minutes and two-digit seconds, "2 : 03", at the top right
		// (anchor 24 is TOP with RIGHT).
		assertTrue(Emu.showsText(Emu.repaint(), "2 : 03", 0xFF0000, engine.screenWidth - 3, 3, 24));
	}

	@Test
	public void theMenuCommandSavesOnTheEndScreensOnlyAndContinueGoesOnFromThere() throws Exception {
		Paragraph78 midlet = Emu.startToMenu(null);
		Emu.choose(1);
		GameLoop engine = Emu.loadedEngine();
		Emu.menuCommand();
		Emu.waitForMenu();
		// The menu command in the middle of play saves nothing.
		assertNull(Emu.saved());

		Emu.choose(0);
		GameLoop level1 = Emu.loadedEngine();
		Emu.arrange(level1, () -> {
			Emu.clearEnemies(level1);
			level1.cellGrid[21][3] = 10;
			level1.messageCode = 0;
		});
		Emu.waitFor("the level-complete screen", () -> level1.gameState == 100);
		Emu.menuCommand();
		Emu.waitForMenu();
		// On the level-complete screen, the menu command saves the next level.
		assertEquals("002008005001", Emu.saved());

		Emu.choose(0);
		GameLoop level2 = Emu.loadedEngine();
		assertEquals(2, level2.level);
		Emu.arrange(level2, () -> {
			level2.player.lives = 1;
			level2.player.action = 54;
			level2.messageCode = 0;
		});
		Emu.waitFor("the death screen", () -> level2.gameState == 10);
		Emu.menuCommand();
		// On the death screen, it saves the next member, 7, on the same level.
		assertEquals("002007005001", Emu.saved());

		Emu.choose(2);
		Emu.tap(ButtonName.SOFT2);
		Emu.waitForMenu();
		// Leaving settings with no change keeps the same save.
		assertEquals("002007005001", Emu.saved());
		Emu.choose(0);
		engine = Emu.loadedEngine();
		assertEquals(2, engine.level);
		assertEquals(7, engine.player.type);
		assertEquals(5, engine.player.lives);
		assertEquals(1, midlet.sound);
	}
}
