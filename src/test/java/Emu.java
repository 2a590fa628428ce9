import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: the emulator set up once in the test JVM, the way its headless start does, the
 * MIDlet started by it, keys sent as the emulator window sends them, and waits with a time bound.
 */
final class Emu {
	/** The emulator's device, counting the vibrations it is asked for. */
	public static final class Device extends J2SEDevice {
		public boolean vibrate(int duration) {
			vibrations++;
			return super.vibrate(duration);
		}
	}

	static volatile int vibrations;
	private static EmulatorContext context;
	private static Common common;
	private static final List<GameLoop> engines = new ArrayList<GameLoop>();

	private Emu() {
	}

	private static synchronized void setUp() {
		if (common != null) {
			return;
		}
		context = new EmulatorContext() {
			private final DisplayComponent displayComponent = new NoUiDisplayComponent();
			private final InputMethod inputMethod = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return displayComponent;
			}

			public InputMethod getDeviceInputMethod() {
				return inputMethod;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fontManager;
			}

			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		common = new Common(context);
		List<String> args = new ArrayList<String>();
		args.add("--rms");
		args.add("memory");
		args.add("--appclassloader");
		args.add("system");
		args.add("Paragraph78");
		common.initParams(args, new DeviceEntry("Default device", null,
				"org/microemu/device/default/device.xml", true, false), Device.class);
	}

	/**
	 * Starts a new Paragraph78 in the emulator, with record store "saving78" holding only the given
	 * save string (none for null). Game threads of earlier starts are ended first.
	 */
	static Paragraph78 start(String saved) throws Exception {
		setUp();
		endGameThreads();
		RecordStore store = RecordStore.openRecordStore("saving78", true);
		store.closeRecordStore();
		RecordStore.deleteRecordStore("saving78");
		if (saved != null) {
			store = RecordStore.openRecordStore("saving78", true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(saved);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		}
		common.initMIDlet(true);
		final Paragraph78 midlet = (Paragraph78) MIDletBridge.getCurrentMIDlet();
		waitFor("the splash screen", () -> current() instanceof Canvas && midlet.music != null);
		return midlet;
	}

	/** From the splash through the logo to the main menu, by keys. */
	static Paragraph78 startToMenu(String saved) throws Exception {
		Paragraph78 midlet = start(saved);
		tap(ButtonName.SELECT);
		waitFor("the logo", () -> current() instanceof IntroCanvas);
		tap(ButtonName.SELECT);
		waitForMenu();
		return midlet;
	}

	static void waitForMenu() {
		waitFor("the main menu", () -> current() instanceof Paragraph78.MainMenu);
	}

	/** Selects a main menu entry as a player does: moves to it and presses FIRE. */
	static void choose(int index) {
		waitForMenu();
		Paragraph78.MainMenu menu = (Paragraph78.MainMenu) current();
		while (menu.getSelectedIndex() != index) {
			ButtonName direction = menu.getSelectedIndex() < index ? ButtonName.DOWN : ButtonName.UP;
			int before = menu.getSelectedIndex();
			tap(direction);
			waitFor("the menu cursor", () -> menu.getSelectedIndex() != before);
		}
		tap(ButtonName.SELECT);
		waitFor("the menu to close", () -> current() != menu);
	}

	/** "Новая игра" from a fresh start; returns once level 1 is loaded. */
	static GameLoop newGame() throws Exception {
		startToMenu(null);
		choose(1);
		return loadedEngine();
	}

	/** "Продолжить игру" from a fresh start with the given save; returns once its level is loaded. */
	static GameLoop continueFrom(String saved) throws Exception {
		startToMenu(saved);
		choose(0);
		return loadedEngine();
	}

	/** A new game with level 1's instruction pages closed, so that play runs. */
	static GameLoop playing() throws Exception {
		GameLoop engine = newGame();
		arrange(engine, () -> engine.messageCode = 0);
		return engine;
	}

	/** The engine of the game screen, once its loading has ended. */
	static GameLoop loadedEngine() {
		waitFor("the game screen", () -> engine() != null);
		GameLoop engine = engine();
		waitFor("the end of loading", () -> engine.loadPercent == 100 && loadStep(engine) > 10);
		return engine;
	}

	/** The engine of the current game screen, or null. */
	static GameLoop engine() {
		Object screen = current();
		if (screen == null || !screen.getClass().getName().equals("Paragraph78$GameCanvas")) {
			return null;
		}
		GameLoop engine = (GameLoop) field(screen, "engine");
		if (!engines.contains(engine)) {
			engines.add(engine);
		}
		return engine;
	}

	/** The game screen's "В меню" command, as a phone's soft key gives it to its listener. */
	static void menuCommand() {
		Displayable screen = current();
		((CommandListener) screen).commandAction((Command) field(screen, "menuCommand"), screen);
	}

	static Displayable current() {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		return midlet instanceof Paragraph78
				? Paragraph78.getDisplay((Paragraph78) midlet).getCurrent() : null;
	}

	static void press(ButtonName name) {
		input().buttonPressed(J2SEDeviceButtonsHelper.getButton(name), '\0');
	}

	/** The emulator hands a release on 50 ms later; this returns once it has. */
	static void release(ButtonName name) {
		input().buttonReleased(J2SEDeviceButtonsHelper.getButton(name), '\0');
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(ButtonName name) {
		press(name);
		release(name);
	}

	private static J2SEInputMethod input() {
		return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
	}

	/** Holds a key until the engine shows the effect, then lets it go. */
	static void hold(ButtonName name, String what, BooleanSupplier effect) {
		press(name);
		try {
			waitFor(what, effect);
		} finally {
			release(name);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the game thread has run n more passes. */
	static void passes(GameLoop engine, int n) {
		for (int i = 0; i < n; i++) {
			int frame = (Integer) field(engine, "frame");
			waitFor("a pass of the game thread", () -> (Integer) field(engine, "frame") != frame);
		}
	}

	/** Pauses play: in gameState 0 the game thread runs no rules, so fields hold still. */
	static void pause(GameLoop engine) {
		engine.gameState = 0;
		passes(engine, 2);
	}

	/** Sets play up while it is paused, then lets it run. */
	static void arrange(GameLoop engine, Runnable setUp) {
		pause(engine);
		setUp.run();
		engine.gameState = 1;
	}

	/** Stands the player at a column, half-block row and offset, facing right (1) or left (2). */
	static void place(GameLoop engine, int column, int row, int offsetX, int direction) {
		engine.player.column = column;
		engine.player.row = row;
		engine.player.offsetX = offsetX;
		engine.player.offsetY = 0;
		engine.player.direction = direction;
		engine.player.action = 1;
	}

	/** Empties every enemy slot. */
	static void clearEnemies(GameLoop engine) {
		for (int i = 0; i < engine.enemies.length; i++) {
			engine.enemies[i].type = 0;
		}
	}

	static int loadStep(GameLoop engine) {
		return (Integer) field(engine, "loadStep");
	}

	/** Ends every game thread seen so far, so an engine can be drawn or set up alone. */
	static void endGameThreads() throws InterruptedException {
		for (GameLoop engine : engines) {
			engine.threadrunning = false;
		}
		engines.clear();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement element : thread.getStackTrace()) {
				if (element.getClassName().equals("GameLoop") && element.getMethodName().equals("run")) {
					thread.join(5000);
					break;
				}
			}
		}
	}

	/** The save string in record store "saving78", or null when it holds none. */
	static String saved() throws Exception {
		RecordStore store = RecordStore.openRecordStore("saving78", true);
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		String saved = null;
		while (records.hasNextElement()) {
			saved = new DataInputStream(new ByteArrayInputStream(records.nextRecord())).readUTF();
		}
		return saved;
	}

	static BufferedImage screen() {
		return (BufferedImage) ((J2SEMutableImage) context.getDisplayComponent().getDisplayImage()).getImage();
	}

	/** Repaints the current screen and returns the emulator's image of it. */
	static BufferedImage repaint() {
		Canvas canvas = (Canvas) current();
		canvas.repaint();
		canvas.serviceRepaints();
		return screen();
	}

	/**
	 * Whether the screen shows the text as the game draws it (bold proportional large font, in one
	 * colour): every pixel of the text's ink, and no other pixel of that colour around it.
	 */
	static boolean showsText(BufferedImage screen, String text, int rgb, int x, int y, int anchor) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, screen.getWidth(), screen.getHeight());
		g.setColor(rgb);
		g.setFont(Font.getFont(64, 1, 16));
		g.drawString(text, x, y, anchor);
		BufferedImage ink = (BufferedImage) ((J2SEMutableImage) image).getImage();
		int left = screen.getWidth(), right = -1, top = screen.getHeight(), bottom = -1;
		for (int i = 0; i < screen.getWidth(); i++) {
			for (int j = 0; j < screen.getHeight(); j++) {
				if (rgb(ink, i, j) == rgb) {
					if (rgb(screen, i, j) != rgb) {
						return false;
					}
					left = Math.min(left, i);
					right = Math.max(right, i);
					top = Math.min(top, j);
					bottom = Math.max(bottom, j);
				}
			}
		}
		for (int i = left; i <= right; i++) {
			for (int j = top; j <= bottom; j++) {
				if (rgb(screen, i, j) == rgb && rgb(ink, i, j) != rgb) {
					return false;
				}
			}
		}
		return right >= 0;
	}

	static int rgb(BufferedImage image, int x, int y) {
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
