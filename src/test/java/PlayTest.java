/*
 * Plays level 1 through key input. Most tests pause the game with Emu.arrange and place the player
 * by column (32 pixels each), half-block row and offset. They then let play run and wait for the
 * fields to show the effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

/** A new game and play on level 1: loading, instruction pages, moving, switches and enemies. */
public class PlayTest {

	@Test
	public void newGameLoadsAndSetsUpLevelOne() throws Exception {
		Emu.startToMenu(null);
		Emu.choose(1);
		Emu.waitFor("the game screen", () -> Emu.engine() != null);
		GameLoop engine = Emu.engine();
		Emu.waitFor("the loading bar to fill", () -> engine.loadPercent == 100);
		Emu.waitFor("play", () -> engine.gameState == 1);
		assertEquals(1, engine.level);
		assertEquals(0, engine.player.column);
		// Level 1 starts the player at column 0, row 6, facing right, as member 8 with 5 lives, on
		// instruction page 1.
		assertEquals(6, engine.player.row);
		assertEquals(1, engine.player.direction);
		assertEquals(8, engine.player.type);
		assertEquals(5, engine.player.lives);
		assertEquals(1, engine.messageCode);
		// Column and half-block row of enemy slots 0 to 3. Slots 4 to 19 stay empty.
		int[][] enemies = { { 7, 4 }, { 9, 6 }, { 13, 2 }, { 19, 4 } };
		for (int i = 0; i < 20; i++) {
			assertEquals(i < enemies.length ? 1 : 0, engine.enemies[i].type);
		}
		for (int i = 0; i < enemies.length; i++) {
			assertEquals(enemies[i][0], engine.enemies[i].column);
			assertEquals(enemies[i][1], engine.enemies[i].row);
		}
	}

	@Test
	public void fireStepsThroughTheInstructionPagesThenPlayRuns() throws Exception {
		GameLoop engine = Emu.newGame();
		// Each FIRE turns to the next page, and after page 3 messageCode is 0. The held RIGHT then
		// shows that play runs by moving the player past offset 16.
		for (int page : new int[] { 2, 3, 0 }) {
			Emu.tap(ButtonName.SELECT);
			Emu.waitFor("page " + page, () -> engine.messageCode == page);
		}
		Emu.hold(ButtonName.RIGHT, "a step", () -> engine.player.offsetX > 16);
	}

	@Test
	public void thePlayerWalksJumpsClimbsCrouchesAndFalls() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> {
			Emu.clearEnemies(engine);
			Emu.place(engine, 5, 6, 16, 1);
		});
		Emu.hold(ButtonName.RIGHT, "two tiles of walking", () -> engine.player.column == 7);
		Emu.pause(engine);
		// The view keeps the player a third of the way across when facing right.
		assertEquals(engine.screenWidth / 3, (engine.player.column - engine.cameraColumn) * 32
				+ engine.cameraOffset + engine.player.offsetX);
		assertTrue(engine.cameraColumn >= 4);

		Emu.arrange(engine, () -> Emu.place(engine, 6, 6, 16, 1));
		Emu.hold(ButtonName.UP, "a jump", () -> engine.player.action >= 30);
		Emu.waitFor("the landing", () -> engine.player.action == 1);
		Emu.passes(engine, 1);
		// A jump from column 6, offset 16 (pixel 208) lands 52 pixels on, at 260: column 8, offset
		// 4.
		assertEquals(6 * 32 + 16 + 52, engine.player.column * 32 + engine.player.offsetX);

		Emu.arrange(engine, () -> Emu.place(engine, 9, 6, 16, 1));
		// The ladder at column 9 lifts the player a whole block, from row 6 to row 4, with no
		// sideways move.
		Emu.hold(ButtonName.UP, "the ladder climbed", () -> engine.player.row == 4 && engine.player.action == 1);
		assertEquals(9, engine.player.column);

		Emu.arrange(engine, () -> Emu.place(engine, 6, 6, 16, 1));
		Emu.hold(ButtonName.DOWN, "a crouch", () -> engine.player.action == 9);

		// At column 0, row 4 nothing holds the player up, so it falls (action 48) to row 6.
		Emu.arrange(engine, () -> Emu.place(engine, 0, 4, 16, 1));
		Emu.waitFor("a fall", () -> engine.player.action == 48);
		Emu.waitFor("the landing", () -> engine.player.row == 6 && engine.player.action == 1);

		Emu.arrange(engine, () -> Emu.place(engine, 23, 4, 16, 1));
		Emu.waitFor("a fall", () -> engine.player.action == 48);
		Emu.waitFor("the landing", () -> engine.player.action == 1);
		Emu.passes(engine, 1);
		// At column 23 the fall ends on the scaffold at odd row 5, half a block up.
		assertEquals("on the scaffold", 5, engine.player.row);
	}

	@Test
	public void fireOnASwitchTurnsTheDoorBesideIt() throws Exception {
		GameLoop engine = Emu.playing();
		Emu.arrange(engine, () -> Emu.place(engine, 20, 6, 16, 1));
		// Repeated FIRE at the switch in column 20 flips cell (21, 3) between 21 and 10.
		assertEquals(21, engine.cellGrid[21][3]);
		Emu.hold(ButtonName.SELECT, "the door open", () -> engine.cellGrid[21][3] == 10);
		Emu.hold(ButtonName.SELECT, "the door shut", () -> engine.cellGrid[21][3] == 21);
		assertEquals(1, engine.player.action);
	}

	@Test
	public void aGhostChasesThePlayerAndItsTouchCostsALifeAndRestartsTheLevel() throws Exception {
		GameLoop engine = Emu.playing();
		int vibrations = Emu.vibrations;
		Emu.arrange(engine, () -> {
			// Enemy 1 starts at column 9. It is turned left, toward the player, with its timer at
			// 0.
			Emu.place(engine, 6, 6, 16, 2);
			engine.enemies[1].direction = 2;
			engine.enemies[1].moveTimer = 0;
		});
		Emu.waitFor("the chase", () -> engine.enemies[1].action >= 14 && engine.enemies[1].action <= 19);
		Emu.waitFor("the death", () -> engine.player.action >= 49);
		// The touch costs one life, 5 down to 4, and restarts the level. The player is back at its
		// start, page 1 shows again, enemy 1 returns to column 9, a vibration is sent and
		// eventFlag is cleared.
		Emu.waitFor("a new try", () -> engine.player.lives == 4);
		Emu.passes(engine, 1);
		assertEquals(0, engine.player.column);
		assertEquals(6, engine.player.row);
		assertEquals(1, engine.player.action);
		assertEquals(1, engine.messageCode);
		assertEquals(9, engine.enemies[1].column);
		assertTrue(Emu.vibrations > vibrations);
		assertEquals(0, engine.eventFlag);
	}
}
