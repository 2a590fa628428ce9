/*
 * Checks the rules of play on a running engine or on one whose threads are ended. Level layouts
 * are built by calling the private setupLevel through reflection.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/** The rules that play rests on. */
public class RulesTest {

	/**
	 * setupLevel works from the level field, so the level is set before the call.
	 */
	private static void setupLevel(GameLoop engine, int level) throws Exception {
		engine.level = level;
		Method setupLevel = GameLoop.class.getDeclaredMethod("setupLevel");
		setupLevel.setAccessible(true);
		setupLevel.invoke(engine);
	}

	@Test
	public void levelStringsFillTheMapRowByRow() throws Exception {
		GameLoop engine = Emu.newGame();
		Emu.endGameThreads();
		// Tile codes of level 1's rows 2 and 3 for columns 0 to 25, that is cols + 1 = 26 columns.
		int[] row2 = { 3, 3, 3, 3, 3, 22, 7, 6, 6, 25, 25, 26, 27, 27, 11, 25, 20, 16, 19, 16, 28, 3, 3, 3, 3, 3 };
		int[] row3 = { 2, 2, 1, 25, 4, 23, 5, 5, 10, 12, 18, 3, 3, 17, 13, 3, 15, 24, 26, 26, 14, 21, 11, 7, 4, 4 };
		for (int column = 0; column <= 25; column++) {
			assertEquals(row2[column], engine.cellGrid[column][2]);
			assertEquals(row3[column], engine.cellGrid[column][3]);
		}
		for (int level = 1; level <= 10; level++) {
			setupLevel(engine, level);
			assertEquals(25, engine.cols);
			assertTrue(engine.mapHeight >= 3 && engine.mapHeight <= 5);
			// Rows are half-blocks, so any start row up to mapHeight * 2 lies inside the map.
			assertTrue(engine.player.row <= engine.mapHeight * 2);
		}
	}

	@Test
	public void eachLevelEndsOnItsOwnGoal() throws Exception {
		GameLoop engine = Emu.newGame();
		for (int level = 1; level <= 10; level++) {
			Emu.pause(engine);
			setupLevel(engine, level);
			Emu.clearEnemies(engine);
			engine.messageCode = 0;
			// With enemies cleared and no goal met, level 4 is the only level that ends within two
			// passes.
			engine.player.action = 36;
			engine.gameState = 1;
			Emu.passes(engine, 2);
			assertEquals("level " + level, level == 4 ? 100 : 1, engine.gameState);

			Emu.pause(engine);
			// Goals by level: levels 1, 2, 3 and 9 put open-door code 10 at the listed column and
			// row. Levels 5 to 8 turn every cell 43 into 44. Level 10 stands the player at column
			// 23, row 2. Level 4 needs nothing more.
			int[][] goals = { { 21, 3 }, { 20, 3 }, { 22, 2 }, null, null, null, null, null, { 20, 2 } };
			if (level == 10) {
				engine.player.column = 23;
				engine.player.row = 2;
			} else if (level >= 5 && level <= 8) {
				for (int column = 0; column <= 25; column++) {
					for (int row = 0; row <= 4; row++) {
						if (engine.cellGrid[column][row] == 43) {
							engine.cellGrid[column][row] = 44;
						}
					}
				}
			} else if (level != 4) {
				engine.cellGrid[goals[level - 1][0]][goals[level - 1][1]] = 10;
			}
			engine.gameState = 1;
			Emu.waitFor("the end of level " + level, () -> engine.gameState == 100);
		}
	}

	@Test
	public void instructionPagesRunInChainsAndTheLastStartsTheClock() throws Exception {
		GameLoop engine = Emu.newGame();
		int[][] chains = { { 1, 2, 3 }, { 4, 5 }, { 6, 7 }, { 8 }, { 9 } };
		for (int[] chain : chains) {
			Emu.arrange(engine, () -> {
				engine.messageCode = chain[0];
				engine.elapsedTicks = 5;
			});
			for (int i = 1; i <= chain.length; i++) {
				// FIRE on the last page of a chain returns to play, page 0.
				int next = i < chain.length ? chain[i] : 0;
				Emu.tap(ButtonName.SELECT);
				Emu.waitFor("page " + next, () -> engine.messageCode == next);
			}
			Emu.passes(engine, 1);
			// Only the chain that ends with page 9 sets the clock, to 1800. The other chains leave
			// the 5 set here.
			assertEquals(chain[0] == 9 ? 1800 : 5, engine.elapsedTicks);
		}
	}

	@Test
	public void theViewStopsAtBothEndsOfTheMap() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> {
			Emu.clearEnemies(engine);
			Emu.place(engine, 0, 6, 16, 2);
			engine.cameraColumn = 1;
			engine.cameraOffset = 0;
		});
		Emu.passes(engine, 2);
		Emu.pause(engine);
		// At the left end the camera stops at column 0, offset 0, even with the player facing
		// left.
		assertArrayEquals(new int[] { 0, 0 }, new int[] { engine.cameraColumn, engine.cameraOffset });

		Emu.arrange(engine, () -> {
			Emu.place(engine, 25, 6, 32, 1);
			engine.cameraColumn = 18;
		});
		Emu.passes(engine, 2);
		Emu.pause(engine);
		// At the right end, with the player at column 25, offset 32, the camera settles at column
		// 19, offset -32.
		assertArrayEquals(new int[] { 19, -32 }, new int[] { engine.cameraColumn, engine.cameraOffset });
	}

	@Test
	public void theSaveStringPadsEachFieldToThreeDigits() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.pause(engine);
		engine.level = 9;
		engine.player.type = 12;
		engine.player.lives = 100;
		engine.gameState = 100;
		Emu.hold(ButtonName.SELECT, "the save", () -> engine.level == 10);
		// Each field fills three digits: level 10 as 010, member 12 as 012 and lives 100 as 100,
		// followed by sound 001.
		assertEquals("010012100001", Emu.saved());
	}

	@Test
	public void ghostsSeeFourColumnsTheCatcherReachesFiveAndWallsBlockBoth() throws Exception {
		GameLoop engine = Emu.playing();
		for (int column : new int[] { 11, 10 }) {
			Emu.arrange(engine, () -> {
				Emu.place(engine, 6, 6, 16, 1);
				engine.enemies[1].column = column;
				engine.enemies[1].direction = 2;
				engine.enemies[1].action = 1;
				engine.enemies[1].moveTimer = 0;
			});
			Emu.passes(engine, 2);
			// The player faces right at column 6. A ghost facing it starts its chase (action 14 or
			// more) from column 10, four columns away, but not from column 11.
			assertEquals("ghost at " + column, column == 10, engine.enemies[1].action >= 14);
		}

		Emu.arrange(engine, () -> {
			Emu.place(engine, 11, 6, 16, 1);
			engine.enemies[1].column = 14;
			engine.enemies[1].action = 1;
		});
		Emu.passes(engine, 2);
		// The player at column 11 and the ghost at column 14 are three columns apart. Still the
		// ghost neither chases nor is caught, as a wall stands between them.
		assertEquals(1, engine.enemies[1].action);
		Emu.hold(ButtonName.SELECT, "the catcher", () -> engine.player.action == 7);
		Emu.passes(engine, 1);
		assertEquals(1, engine.enemies[1].action);

		for (int column : new int[] { 12, 11 }) {
			Emu.arrange(engine, () -> {
				Emu.place(engine, 6, 6, 16, 1);
				engine.enemies[1].column = column;
				engine.enemies[1].direction = 1;
				engine.enemies[1].action = 1;
			});
			Emu.hold(ButtonName.SELECT, "the catcher", () -> engine.player.action == 7);
			Emu.passes(engine, 1);
			// The catcher reaches a ghost at column 11, five columns on, and turns it to action
			// 25. It does not reach one at column 12.
			assertEquals("ghost at " + column, column == 11, engine.enemies[1].action == 25);
		}
	}

	@Test
	public void aLeakyScaffoldReleasesAGhostOnlyIntoAFreeBlockBeside() throws Exception {
		GameLoop engine = Emu.playing();
		for (int beside : new int[] { 23, 10 }) {
			Emu.arrange(engine, () -> {
				Emu.clearEnemies(engine);
				Emu.place(engine, 6, 6, 16, 1);
				// Cell 37 at column 6, row 3 lets a ghost out into column 5 only when that cell is
				// free. With code 23 there, no ghost appears in 31 passes. With code 10, one comes
				// out.
				engine.cellGrid[6][3] = 37;
				engine.cellGrid[5][3] = beside;
			});
			if (beside == 10) {
				Emu.waitFor("a ghost", () -> engine.enemies[0].type == 1);
			} else {
				Emu.passes(engine, 31);
			}
			Emu.pause(engine);
			assertEquals("beside " + beside, beside == 10 ? 1 : 0, engine.enemies[0].type);
		}
		assertEquals(5, engine.enemies[0].column);
		// The released ghost stands at half-block row 6, the foot of block row 3.
		assertEquals(6, engine.enemies[0].row);
	}

	@Test
	public void deadlyTilesSpareTheirOuterEdges() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> {
			Emu.clearEnemies(engine);
			Emu.place(engine, 4, 6, 2, 1);
		});
		Emu.passes(engine, 3);
		// At column 4, offset 2, the deadly tile leaves the player alive for three passes. At
		// offset 16 it kills, sets deathOverlayFlag and costs a life.
		assertEquals(1, engine.player.action);

		Emu.arrange(engine, () -> Emu.place(engine, 4, 6, 16, 1));
		Emu.waitFor("the death", () -> engine.player.action == 49 || engine.player.action == 50);
		Emu.passes(engine, 1);
		assertEquals(1, engine.deathOverlayFlag);
		Emu.waitFor("a new try", () -> engine.player.lives == 4);
	}
}
