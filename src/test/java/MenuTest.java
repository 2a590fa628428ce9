/*
 * Drives the MIDlet through the emulator by keys and checks its screens outside play. A save is a
 * 12-digit string of level, squad member, lives and sound flag, three digits each. Each test
 * writes the save into the record store before the start and reads it back after the settings
 * change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ButtonName;

/** The MIDlet's screens outside play: start, continue, settings, help, about and exit. */
public class MenuTest {

	@Test
	public void startShowsSplashThenLogoThenTheMainMenu() throws Exception {
		Emu.start(null);
		BufferedImage splash = Emu.repaint();
		// The splash and the logo are told apart by their pixels at (2, 2) and (88, 110).
		assertEquals(0xFFFFFF, Emu.rgb(splash, 2, 2));
		assertEquals(0x0000A0, Emu.rgb(splash, 88, 110));

		Emu.tap(ButtonName.SELECT);
		Emu.waitFor("the logo", () -> Emu.current() instanceof IntroCanvas);
		BufferedImage logo = Emu.repaint();
		assertEquals(0x000000, Emu.rgb(logo, 2, 2));
		assertEquals(0xDCC800, Emu.rgb(logo, 88, 110));

		Emu.tap(ButtonName.SELECT);
		Emu.waitForMenu();
		Paragraph78.MainMenu menu = (Paragraph78.MainMenu) Emu.current();
		// Emu.choose uses these indices: 0 continue, 1 new game, 2 settings, 3 help, 4 about, 5
		// exit.
		assertEquals(6, menu.size());
		String[] entries = { "  Продолжить игру", "  Новая игра", "  Настройки", "  Помощь",
				"  Об игре", "  Выход" };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], menu.getString(i));
		}
	}

	@Test
	public void continuePlaysTheSavedLevelWithTheSavedMemberAndLives() throws Exception {
		// "005007003001" gives level 5, member 7 and 3 lives, with sound 1.
		GameLoop engine = Emu.continueFrom("005007003001");
		assertEquals(5, engine.level);
		assertEquals(7, engine.player.type);
		assertEquals(3, engine.player.lives);
		assertEquals(1, engine.gameState);
	}

	@Test
	public void aSaveOfAnotherLengthOrLevelGivesTheNewGameValues() throws Exception {
		// Eleven digits are not read as a save, so the MIDlet keeps level 1, 8 soldiers and 5
		// lives.
		Paragraph78 midlet = Emu.startToMenu("05007003001");
		assertEquals(1, midlet.level);
		assertEquals(8, midlet.soldiers);
		assertEquals(5, midlet.lives);

		// The length is right here, but level 11 lies past 10, so continue starts from the
		// defaults as well.
		GameLoop engine = Emu.continueFrom("011007003001");
		assertEquals(1, engine.level);
		assertEquals(8, engine.player.type);
		assertEquals(5, engine.player.lives);
	}

	@Test
	public void settingsSaveTheSoundWithTheProgressAndRestartTheMusic() throws Exception {
		Paragraph78 midlet = Emu.startToMenu("003006004001");
		assertEquals(Player.STARTED, midlet.music.getState());

		// Option 1 turns the sound off. Only the save's last field changes, to 000, and the music
		// falls back to PREFETCHED.
		chooseSound(1);
		assertEquals("003006004000", Emu.saved());
		assertEquals(0, midlet.sound);
		assertEquals(Player.PREFETCHED, midlet.music.getState());

		chooseSound(0);
		assertEquals("003006004001", Emu.saved());
		assertEquals(Player.STARTED, midlet.music.getState());
	}

	/**
	 * Opens the settings form, moves its first ChoiceGroup to the option with one DOWN or UP,
	 * selects it and leaves by the right soft key.
	 */
	private static void chooseSound(int option) {
		Emu.choose(2);
		Form form = (Form) Emu.current();
		assertEquals("Настройки", form.getTitle());
		ChoiceGroup sound = (ChoiceGroup) form.get(0);
		Emu.tap(option == 1 ? ButtonName.DOWN : ButtonName.UP);
		Emu.tap(ButtonName.SELECT);
		Emu.waitFor("option " + option, () -> sound.getSelectedIndex() == option);
		Emu.tap(ButtonName.SOFT2);
		Emu.waitForMenu();
	}

	@Test
	public void helpAndAboutShowTheirTextsAndExitEndsTheMidlet() throws Exception {
		Paragraph78 midlet = Emu.startToMenu(null);
		showsAlert(3, "Help", "«Выстрел» - кнопка FIRE или «5»");
		showsAlert(4, "About Game", "На протяжении 10 заданий");

		// Exit ends the MIDlet, so the emulator's current MIDlet is no longer this one.
		Emu.choose(5);
		Emu.waitFor("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/** Chooses a menu entry, checks the alert it shows, and closes it with OK. */
	private static void showsAlert(int entry, String title, String text) {
		Emu.choose(entry);
		Alert alert = (Alert) Emu.current();
		assertEquals(title, alert.getTitle());
		assertTrue(alert.getString().contains(text));
		Emu.tap(ButtonName.SOFT2);
		Emu.waitForMenu();
	}
}
