/*
 * Runs a game MIDlet through a chain of screens: a splash canvas, the intro logo, a main menu, a
 * settings form and the game canvas. Each screen is built new when it is shown and is kept in
 * fields reached through static accessors. The splash screen's paint builds the looping MIDI
 * player and loads saved progress into level, soldiers, lives and sound. The game canvas copies
 * those fields into a GameLoop that runs on its own thread, turns key events into input codes and,
 * in certain game states, writes progress back. The settings form and the game canvas both save by
 * recreating the record store and adding one record that holds a 12-digit string.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.List;

/**
 * MIDlet holding game progress (level, soldiers, lives) and the sound setting, saved together as
 * one 12-digit string in record store "saving78".
 */
public class Paragraph78 extends MIDlet {
	/**
	 * Set in startApp. The screen switches in this file go through it, mostly via getDisplay.
	 */
	private Display display;

	/**
	 * Replaced by a new canvas, with a new engine thread, each time Continue or New game is
	 * chosen.
	 */
	private GameCanvas gameCanvas;

	public CommandListener settings;

	/**
	 * Built and replaced by the splash canvas's paint. The intro, menu, settings and game screens
	 * start or stop it only inside try blocks that catch Exception.
	 */
	public Player music;

	private Paragraph78.MainMenu menu;

	/**
	 * 1 means sound on and 0 means off. It is the fourth field of the save string and starts at 1
	 * in the constructor.
	 */
	public int sound;

	/**
	 * Level to play. The game canvas treats 0 or any value above 10 as a fresh start.
	 */
	public int level;

	public int lev;

	/**
	 * Copied into engine.player.type when a game canvas is built, and saved as the second field.
	 */
	public int soldiers;

	/**
	 * Copied into engine.player.lives when a game canvas is built, and saved as the third field.
	 */
	public int lives;

	/**
	 * Opened in the constructor. saveRecord closes, deletes and reopens the store, so code must
	 * fetch it through getRecordStore each time rather than keep its own reference.
	 */
	private RecordStore recordStore;

	private Canvas splashCanvas;

	private IntroCanvas introCanvas;

	/**
	 * Opening with createIfNecessary set to true creates the store on first run. A
	 * RecordStoreException propagates out of the constructor.
	 */
	public Paragraph78() throws RecordStoreException {
		this.recordStore = RecordStore.openRecordStore("saving78", true);
		this.sound = 1;
	}

	/**
	 * Each call builds a new splash canvas and shows it, so resuming after pauseApp also starts
	 * again from the splash screen.
	 */
	public void startApp() {
		this.display = Display.getDisplay(this);
		// Splash canvas: a white screen with a centred image, whose key release moves on to the
		// intro canvas.
		this.splashCanvas = new Canvas() {
			private Image splashImage;
			private int screenWidth;
			private int screenHeight;

			{
				this.setFullScreenMode(true);
				this.screenWidth = this.getWidth();
				this.screenHeight = this.getHeight();

				try {
					this.splashImage = Image.createImage("/zast.png");
				} catch (IOException e) {
					System.out.println(e.getMessage());
				}

			}

			// Any key moves on, and a new IntroCanvas is built each time.
			public final void keyReleased(int keyCode) {
				Paragraph78.setIntroCanvas(Paragraph78.this,
						new IntroCanvas(Paragraph78.this));
				Paragraph78.getDisplay(Paragraph78.this).setCurrent(
						Paragraph78.getIntroCanvas(Paragraph78.this));
			}

			public final void paint(Graphics g) {
				// The height read in the initializer may be smaller than the final full-screen
				// height, so paint adopts any larger later height.
				if (this.screenHeight < this.getHeight()) {
					this.screenHeight = this.getHeight();
				}

				g.setColor(255, 255, 255);
				g.fillRect(0, 0, this.screenWidth, this.screenHeight);
				g.drawImage(this.splashImage,
						this.screenWidth / 2, this.screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);

				try {
					// This runs on each repaint of the splash, so each repaint closes the last
					// player, builds a new one and reloads the saved state.
					if (Paragraph78.this.music != null) {
						Paragraph78.this.music.close();
					}
					// Reads the resource s.res from the JAR and plays it as MIDI.
					Paragraph78.this.music = Manager
							.createPlayer(this.getClass()
									.getResourceAsStream("/s.res"),
									"audio/midi");
					// A loop count of -1 repeats the MIDI indefinitely. realize and prefetch
					// acquire its resources ahead of time, so later start calls from other screens
					// have less to do.
					Paragraph78.this.music.setLoopCount(-1);
					Paragraph78.this.music.realize();
					Paragraph78.this.music.prefetch();
				} catch (MediaException e) {
					System.out.println(new StringBuffer().append("ERROR=")
							.append(e).toString());
				} catch (IOException e) {
					System.out.println(new StringBuffer().append("ERROR=")
							.append(e).toString());
				}

				this.loadSavedState();
			}

			// Reads every record and keeps the text of the last one read. saveRecord clears the
			// store before it adds its single record. An empty store leaves saved empty, so the
			// defaults apply.
			private void loadSavedState() {
				String saved = "";

				try {
					RecordEnumeration records;
					// With no filter or comparator the order is unspecified, and keepUpdated false
					// makes the enumeration a snapshot.
					if ((records = Paragraph78.getRecordStore(
							Paragraph78.this)
							.enumerateRecords(null, null, false)).numRecords() > 0) {
						byte[] data = null;

						while (records.hasNextElement()) {
							int recordId = records.nextRecordId();
							data = Paragraph78
									.getRecordStore(
											Paragraph78.this)
									.getRecord(recordId);
							ByteArrayInputStream bytes = new ByteArrayInputStream(
									data);
							DataInputStream in = new DataInputStream(bytes);
							try {
								// Reads the length-prefixed string that saveRecord wrote with
								// writeUTF.
								saved = in.readUTF();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (RecordStoreException e) {
				}

				System.out.println(saved);
				// Saved state: level, soldiers, lives and sound, three digits each
				if (saved.length() == 12) {
					// Example: "005007003001" gives level 5, soldiers 7, lives 3 and sound 1. Any
					// other length falls back to the defaults, including one caused by a field above
					// 999. Non-digit text of length 12 throws NumberFormatException, which is not
					// caught here.
					Paragraph78.this.level = Integer.parseInt(saved.substring(0,
							3));
					Paragraph78.this.soldiers = Integer.parseInt(saved.substring(3,
							6));
					Paragraph78.this.lives = Integer.parseInt(saved.substring(6,
							9));
					Paragraph78.this.sound = Integer.parseInt(saved.substring(9,
							12));
				} else {
					// These are the same starting values that New game and the game canvas's
					// out-of-range check set.
					Paragraph78.this.level = 1;
					Paragraph78.this.soldiers = 8;
					Paragraph78.this.lives = 5;
					Paragraph78.this.sound = 1;
				}

			}
		};
		// The splash canvas is the first screen, and its paint prepares the music and the state
		// before any menu appears.
		this.display.setCurrent(this.splashCanvas);
	}

	public void pauseApp() {
	}

	/**
	 * Reached from the Exit menu item. notifyDestroyed tells the application manager that the
	 * MIDlet has finished.
	 */
	public void destroyApp(boolean unconditional) {
		this.notifyDestroyed();
	}

	/**
	 * Implicit list whose six entries, in append order, match the selectedIndex cases in
	 * commandAction. Reordering the appends means changing the switch as well.
	 */
	public final class MainMenu extends List implements CommandListener {
		private String aboutText;
		private String helpText;
		private Image startIcon;
		private Image settingsIcon;
		private Image helpIcon;
		private Image aboutIcon;
		private Image exitIcon;

		public MainMenu() {
			super("Параграф 78", List.IMPLICIT);
			this.aboutText = "Copyright © 2007 Nordlicht Studio.  All rights reserved.\n«Параграф 78» - игра по мотивам одноименного фильма.\n Штурмовое подразделение получило приказ разведать заброшенный исследовательский комплекс глубоко в горах. К сожалению, никто из десантников не знает, что в одной из лабораторий недавно произошла утечка смертельного вируса.  \nНа протяжении 10 заданий бойцам подразделения предстоит очистить базу от зараженных жителей и включить механизм самоликвидации. \nОстальные наши игры можно найти на сайте games.example\n";
			this.helpText = "Движение курсора:\n«Влево» - кнопка ВЛЕВО или «4»\n«Вправо» - кнопка ВПРАВО или «6»\n«Вверх» - кнопка ВВЕРХ или «2»\n«Вниз» - кнопка ВНИЗ или «8»\n«Выстрел» - кнопка FIRE или «5»\n";

			// If one image fails to load, it and the icons after it stay null. append accepts a
			// null image and then shows text only.
			try {
				this.startIcon = Image.createImage("/beg.png");
				this.settingsIcon = Image.createImage("/prop.png");
				this.helpIcon = Image.createImage("/faq.png");
				this.aboutIcon = Image.createImage("/about.png");
				this.exitIcon = Image.createImage("/exit.png");
			} catch (IOException e) {
				System.out.println(e.getMessage());
			}

			this.setCommandListener(this);
			this.append("  Продолжить игру",
					this.startIcon);
			this.append("  Новая игра",
					this.startIcon);
			this.append("  Настройки",
					this.settingsIcon);
			this.append("  Помощь", this.helpIcon);
			this.append("  Об игре",
					this.aboutIcon);
			this.append("  Выход", this.exitIcon);
		}

		@SuppressWarnings("static-access")
		public final void commandAction(Command command, Displayable displayable) {
			// In an IMPLICIT list, choosing an entry fires SELECT_COMMAND, and no other command is
			// handled.
			if (command == SELECT_COMMAND) {
				int selectedIndex = 0;
				Alert alert = null;
				// Reads the selection from the stored menu, which is this list when it was shown
				// through setMenu.
				selectedIndex = Paragraph78.getMenu(Paragraph78.this).getSelectedIndex();
				switch (selectedIndex) {
				// Continue keeps level, soldiers and lives as loaded or as last left in the fields.
				// The music is stopped only while sound is 1.
				case 0:
					System.out.println(Paragraph78.this.sound);
					if (Paragraph78.this.sound == 1) {
						try {
							Paragraph78.this.music.stop();
						} catch (Exception e) {
						}
					}

					// A new GameCanvas starts its own engine thread in its constructor, so each
					// Continue starts another thread.
					Paragraph78.setGameCanvas(Paragraph78.this, Paragraph78.this
							.new GameCanvas());
					Paragraph78.getDisplay(Paragraph78.this).setCurrent(
							Paragraph78.getGameCanvas(Paragraph78.this));
					break;
				// New game resets progress only in the fields. The saved record stays as it is
				// until the game canvas or the settings form saves again.
				case 1:
					if (Paragraph78.this.sound == 1) {
						try {
							Paragraph78.this.music.stop();
						} catch (Exception e) {
						}
					}

					Paragraph78.this.level = 1;
					Paragraph78.this.soldiers = 8;
					Paragraph78.this.lives = 5;
					Paragraph78.setGameCanvas(Paragraph78.this, Paragraph78.this
							.new GameCanvas());
					Paragraph78.getDisplay(Paragraph78.this).setCurrent(
							Paragraph78.getGameCanvas(Paragraph78.this));
					break;
				case 2:
					// The listener builds and shows the settings form in its initializer. Storing
					// it in settings keeps a reference to it.
					Paragraph78.this.settings = new CommandListener() {
						private Command okCommand;
						private String[] soundOptions;

						public ChoiceGroup soundGroup;

						{
							this.soundOptions = new String[] {
									"Звук включен", "Звук выключен" };
							// The group starts on the option that matches the current sound value.
							this.soundGroup = new ChoiceGroup(
									"Звук", ChoiceGroup.EXCLUSIVE, this.soundOptions, null);
							this.soundGroup.setSelectedIndex(
									Paragraph78.this.sound == 1 ? 0 : 1, true);
							Form form = new Form("Настройки");
							form.append(this.soundGroup);
							// OK is the form's only command, and commandAction reacts to it alone.
							this.okCommand = new Command("Ok", Command.SCREEN, 1);
							form.addCommand(this.okCommand);
							form.setCommandListener(this);
							Paragraph78.getDisplay(
									Paragraph78.this).setCurrent(form);
						}

						// Maps the chosen label back to 1 or 0, applies it to the music, saves all
						// four fields and returns to a new main menu.
						public final void commandAction(Command command,
								Displayable displayable) {
							if (command == this.okCommand) {
								// The check compares label text, so the string here must stay
								// equal to the first entry of soundOptions.
								if (this.soundOptions[this.soundGroup
										.getSelectedIndex()]
										.equals("Звук включен")) {
									Paragraph78.this.sound = 1;
								} else {
									Paragraph78.this.sound = 0;
								}

								// Turning sound on restarts the music from the beginning, and
								// turning it off stops it.
								if (Paragraph78.this.sound == 1) {
									try {
										Paragraph78.this.music.setMediaTime(0L);
										Paragraph78.this.music.start();
									} catch (Exception e) {
									}
								}

								if (Paragraph78.this.sound == 0) {
									try {
										Paragraph78.this.music
												.stop();
									} catch (Exception e) {
									}
								}

								// Saves the level, soldiers and lives held in the fields along
								// with the sound. Progress changed by New game is therefore
								// written here too.
								encodeSettings();
								Paragraph78.setMenu(Paragraph78.this,
										Paragraph78.this.new MainMenu());
								Paragraph78.getDisplay(Paragraph78.this)
										.setCurrent(Paragraph78.getMenu(Paragraph78.this));
							}
						}

						// Leaves the store holding one record. It closes and deletes saving78,
						// reopens it empty, deletes any records still listed, then adds the
						// writeUTF bytes of encoded. Store errors in each step are caught, and the
						// later steps still run.
						private void saveRecord(String encoded) {
							try {
								// The store must be closed before deleteRecordStore, which throws
								// for a store that is still open.
								Paragraph78.getRecordStore(Paragraph78.this).closeRecordStore();
								RecordStore.deleteRecordStore("saving78");
								// The field now points at the new store, and the old object is
								// closed.
								Paragraph78.setRecordStore(
										Paragraph78.this,
										RecordStore.openRecordStore("saving78", true));
							} catch (RecordStoreException e) {
							}

							try {
								RecordEnumeration records = Paragraph78.getRecordStore(Paragraph78.this)
										.enumerateRecords(null, null, false);

								while (records.hasNextElement()) {
									int recordId = records.nextRecordId();
									System.out
											.println(new StringBuffer().append("Record id = ")
													.append(recordId).toString());
									Paragraph78.getRecordStore(Paragraph78.this)
											.deleteRecord(recordId);
								}
							} catch (RecordStoreException e) {
							}

							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							DataOutputStream out = new DataOutputStream(bytes);

							try {
								// writeUTF puts a two-byte length before the UTF-8 bytes, which is
								// the form that readUTF in loadSavedState expects.
								out.writeUTF(encoded);
							} catch (IOException e) {
								e.printStackTrace();
							}

							try {
								// The new id is printed but not kept, because loading enumerates
								// the records instead of looking up an id.
								int recordId = Paragraph78.getRecordStore(
										Paragraph78.this).addRecord(bytes
										.toByteArray(), 0, bytes.toByteArray().length);

								System.out.println(new StringBuffer().append("Record id = ")
										.append(recordId).toString());
							} catch (RecordStoreException e) {
								e.printStackTrace();
							}
						}

						// Builds the save string from level, soldiers, lives and sound, each
						// left-padded with zeros to three digits. Example: level 3, soldiers 8,
						// lives 5 and sound 0 give "003008005000".
						private void encodeSettings() {
							String encoded = "";
							String part = Integer
									.toString(Paragraph78.this.level);

							// Each loop prepends zeros until the part is three characters long, so
							// 7 becomes 007. Values above 999 are not cut.
							while (part.length() < 3) {
								part = new StringBuffer().append("0").append(
										part).toString();
							}

							encoded = new StringBuffer().append(encoded).append(part)
									.toString();
							part = Integer.toString(Paragraph78.this.soldiers);

							while (part.length() < 3) {
								part = new StringBuffer().append("0").append(
										part).toString();
							}

							encoded = new StringBuffer().append(encoded).append(part)
									.toString();
							part = Integer.toString(Paragraph78.this.lives);

							while (part.length() < 3) {
								part = new StringBuffer().append("0").append(
										part).toString();
							}

							encoded = new StringBuffer().append(encoded).append(part)
									.toString();
							part = Integer.toString(Paragraph78.this.sound);

							while (part.length() < 3) {
								part = new StringBuffer().append("0").append(
										part).toString();
							}

							encoded = new StringBuffer().append(encoded).append(part)
									.toString();
							this.saveRecord(encoded);
						}
					};
					// Item 2 only creates the listener, because its initializer has already put
					// the form on screen.
					break;
				// An alert with Alert.FOREVER stays until the user dismisses it. Because
				// setCurrent gets no next screen, the display then returns to this menu.
				case 3:
					(alert = new Alert("Help")).setTimeout(Alert.FOREVER);
					alert.setString(this.helpText);
					Paragraph78.getDisplay(Paragraph78.this).setCurrent(
							alert);
					break;
				case 4:
					(alert = new Alert("About Game")).setTimeout(Alert.FOREVER);
					alert.setString(this.aboutText);
					Paragraph78.getDisplay(Paragraph78.this).setCurrent(
							alert);
					break;
				// Exit ends the MIDlet without saving. Progress is written only by the settings
				// form and the game canvas.
				case 5:
					Paragraph78.this.destroyApp(true);
				}
			}

		}
	}

	/**
	 * Full-screen canvas that passes keys to a GameLoop running on its own thread, paints through
	 * that loop and saves progress when the engine reports certain states.
	 */
	private final class GameCanvas extends Canvas implements CommandListener {
		private int width;
		private int height;
		public GameLoop engine;
		private Command menuCommand;

		public GameCanvas() {
			this.setFullScreenMode(true);
			this.width = this.getWidth();
			this.height = this.getHeight();
			this.menuCommand = new Command("В меню", Command.SCREEN, 1);

			this.addCommand(this.menuCommand);
			this.setCommandListener(this);
			// The engine is built first, its fields are set next and its thread is started last.
			// The loop therefore begins with the copied level, soldiers, lives, sound and screen
			// size.
			this.engine = new GameLoop(this);
			// Level 0 or above 10 starts over at level 1 with 8 soldiers and 5 lives. For example,
			// when level 10 is advanced to 11 and saved, the next game starts fresh.
			if ((Paragraph78.this.level == 0)
					| (Paragraph78.this.level > 10)) {
				Paragraph78.this.level = 1;
				Paragraph78.this.soldiers = 8;
				Paragraph78.this.lives = 5;
			}

			// encodeState writes engine.sound back as the fourth field.
			this.engine.sound = Paragraph78.this.sound;
			this.engine.level = Paragraph78.this.level;
			// The soldier count lives in player.type, which encodeState reads back as the second
			// field.
			this.engine.player.type = Paragraph78.this.soldiers;
			this.engine.player.lives = Paragraph78.this.lives;
			this.engine.screenWidth = this.width;
			this.engine.screenHeight = this.height;
			// The loop runs on its own thread and shares engine fields with paint and the key
			// handlers.
			new Thread(this.engine).start();
		}

		public final void commandAction(Command command,
				Displayable displayable) {
			if (command == this.menuCommand) {
				// In gameState 10 the save has soldiers reduced by one and lives reset to 5. In
				// gameState 100 the save has level advanced by one. Other states leave the stored
				// data unchanged.
				if (this.engine.gameState > 1) {
					if (this.engine.gameState == 10) {
						this.engine.player.type--;
						this.engine.player.lives = 5;
						this.encodeState();
					}

					if (this.engine.gameState == 100) {
						++this.engine.level;
						this.encodeState();
					}
				}

				// The music restarts from the beginning only when sound is 1, which matches the
				// menu stopping it on entry to a game.
				if (Paragraph78.this.sound == 1) {
					try {
						Paragraph78.this.music.setMediaTime(0L);
						Paragraph78.this.music.start();
					} catch (Exception e) {
					}
				}

				Paragraph78.setMenu(Paragraph78.this,
						Paragraph78.this.new MainMenu());
				Paragraph78.getDisplay(Paragraph78.this)
						.setCurrent(Paragraph78.getMenu(Paragraph78.this));
			}
		}

		/**
		 * inputCommand is set only when it is 0, so the first key held wins until it is released.
		 */
		public final void keyPressed(int keyCode) {
			// getGameAction maps each device's arrow and number keys to UP, DOWN, LEFT, RIGHT and
			// FIRE.
			int gameAction = this.getGameAction(keyCode);
			// inputCommand codes are 1 up, 2 right, 3 down, 4 left, 5 fire and 0 none.
			switch (gameAction) {
			case UP:
				if (this.engine.inputCommand == 0) {
					this.engine.inputCommand = 1;
				}
				break;
			case LEFT:
				if (this.engine.inputCommand == 0) {
					this.engine.inputCommand = 4;
				}
				break;
			case RIGHT:
				if (this.engine.inputCommand == 0) {
					this.engine.inputCommand = 2;
				}
				break;
			case DOWN:
				if (this.engine.inputCommand == 0) {
					this.engine.inputCommand = 3;
				}
				break;
			case FIRE:
				if (this.engine.inputCommand == 0) {
					this.engine.inputCommand = 5;
					// FIRE also confirms states 10 and 100, and saves the same way the menu
					// command does. State 10 gives one soldier fewer with lives back to 5, and
					// state 100 gives the next level. This happens only when no other key holds
					// inputCommand.
					if ((this.engine.gameState > 1)
							&& (this.engine.gameState == 10)) {
						this.engine.player.type--;
						this.engine.player.lives = 5;
						this.encodeState();
					}

					if (this.engine.gameState == 100) {
						++this.engine.level;
						this.encodeState();
					}
				}
			}

		}

		/**
		 * Clears inputCommand only if the released key had set it, and maps some player.action
		 * ranges back to 1 or 9.
		 */
		public final void keyReleased(int keyCode) {
			int gameAction = this.getGameAction(keyCode);
			switch (gameAction) {
			case UP:
				if (this.engine.inputCommand == 1) {
					this.engine.inputCommand = 0;
				}
				break;
			case LEFT:
				if (this.engine.inputCommand == 4) {
					this.engine.inputCommand = 0;
				}

				// A LEFT release resets these action ranges even while another key owns
				// inputCommand.
				if ((this.engine.player.action >= 2)
						& (this.engine.player.action <= 6)) {
					this.engine.player.action = 1;
				}

				if ((this.engine.player.action >= 12)
						& (this.engine.player.action <= 13)) {
					this.engine.player.action = 9;
				}
				break;
			// Unlike LEFT, RIGHT resets action only when it owned inputCommand.
			case RIGHT:
				if (this.engine.inputCommand == 2) {
					this.engine.inputCommand = 0;

					if ((this.engine.player.action >= 2)
							& (this.engine.player.action <= 6)) {
						this.engine.player.action = 1;
					}

					if ((this.engine.player.action >= 12)
							& (this.engine.player.action <= 13)) {
						this.engine.player.action = 9;
					}
				}
				break;
			case DOWN:
				if (this.engine.inputCommand == 3) {
					this.engine.inputCommand = 0;
				}
				break;
			case FIRE:
				// A FIRE release is ignored while engine.messageCode is nonzero, so inputCommand
				// stays at 5 until FIRE is released while messageCode is 0.
				if (this.engine.messageCode == 0) {
					if (this.engine.inputCommand == 5) {
						this.engine.inputCommand = 0;
					}

					if ((this.engine.player.action >= 7)
							& (this.engine.player.action <= 8)) {
						this.engine.player.action = 1;
					}

					if ((this.engine.player.action >= 9)
							& (this.engine.player.action <= 11)) {
						this.engine.player.action = 9;
					}
				}
			}

		}

		public final void paint(Graphics g) {
			if (this.height < this.getHeight()) {
				this.height = this.getHeight();
				// The engine gets the larger height too, so that its drawing fills the grown
				// screen.
				this.engine.screenHeight = this.height;
			}

			this.engine.paint(g);
			// Display.vibrate takes milliseconds. Clearing eventFlag makes each request vibrate
			// only once.
			if (this.engine.eventFlag == 1) {
				Paragraph78.getDisplay(Paragraph78.this)
						.vibrate(400);
				this.engine.eventFlag = 0;
			}

		}

		/**
		 * Same steps as the settings listener's saveRecord: it recreates saving78, clears it and
		 * adds one writeUTF record. A change to the storage format has to be made in both.
		 */
		private void saveRecord(String encoded) {
			try {
				Paragraph78.getRecordStore(Paragraph78.this).closeRecordStore();
				RecordStore.deleteRecordStore("saving78");
				Paragraph78.setRecordStore(Paragraph78.this,
						RecordStore.openRecordStore("saving78", true));
			}
			catch (RecordStoreException e) {
			}

			try {
				RecordEnumeration records = Paragraph78.getRecordStore(
						Paragraph78.this).enumerateRecords(
								null, null, false);
				while (records.hasNextElement()) {
					int id = records.nextRecordId();
					System.out.println(new StringBuffer().append("Record id = ")
							.append(id).toString());
					Paragraph78.getRecordStore(Paragraph78.this).deleteRecord(id);
				}
			} catch (RecordStoreException e) {
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);

			try {
				out.writeUTF(encoded);
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				int recordId = Paragraph78.getRecordStore(
						Paragraph78.this).addRecord(bytes.toByteArray(), 0,
						bytes.toByteArray().length);
				System.out.println(new StringBuffer().append("Record id = ").append(
						recordId).toString());
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Uses the same three-digit zero-padded layout as encodeSettings but reads from the
		 * engine. For example, level 4, 7 soldiers, 5 lives and sound 1 give 004007005001.
		 */
		private void encodeState() {
			String encoded = "";
			String part;
			// The loop body is empty, and the update clause does the padding.
			for (part = Integer.toString(this.engine.level); part
					.length() < 3; part = new StringBuffer().append("0")
							.append(part).toString()) {
			}

			encoded = new StringBuffer().append(encoded).append(part).toString();
			for (part = Integer.toString(this.engine.player.type); part
					.length() < 3; part = new StringBuffer().append("0")
							.append(part).toString()) {
			}

			encoded = new StringBuffer().append(encoded).append(part).toString();
			for (part = Integer
					.toString(this.engine.player.lives); part.length() < 3; part = new StringBuffer()
							.append("0").append(part).toString()) {
			}

			encoded = new StringBuffer().append(encoded).append(part).toString();
			for (part = Integer
					.toString(this.engine.sound); part.length() < 3; part = new StringBuffer()
							.append("0").append(part).toString()) {
			}

			encoded = new StringBuffer().append(encoded).append(part).toString();
			System.out.println(encoded);
			// The MIDlet's fields take the saved progress, so Continue and Settings use it.
			Paragraph78.this.level = this.engine.level;
			Paragraph78.this.soldiers = this.engine.player.type;
			Paragraph78.this.lives = this.engine.player.lives;
			this.saveRecord(encoded);
		}
	}

	/**
	 * These static accessors let the inner and anonymous classes read and replace the private
	 * fields of the outer instance they are given.
	 */
	public static Paragraph78.MainMenu getMenu(
			Paragraph78 that) {
		return that.menu;
	}

	public static Paragraph78.MainMenu setMenu(
			Paragraph78 that, Paragraph78.MainMenu menu) {
		return that.menu = menu;
	}

	public static Display getDisplay(Paragraph78 that) {
		return that.display;
	}

	public static RecordStore getRecordStore(Paragraph78 that) {
		return that.recordStore;
	}

	/**
	 * Called by each saveRecord after it reopens the store, so later reads get the new store.
	 */
	public static RecordStore setRecordStore(
			Paragraph78 that, RecordStore recordStore) {
		return that.recordStore = recordStore;
	}

	public static Paragraph78.GameCanvas setGameCanvas(
			Paragraph78 that,
			Paragraph78.GameCanvas gameCanvas) {
		return that.gameCanvas = gameCanvas;
	}

	public static Paragraph78.GameCanvas getGameCanvas(
			Paragraph78 that) {
		return that.gameCanvas;
	}

	public static IntroCanvas setIntroCanvas(
			Paragraph78 that, IntroCanvas introCanvas) {
		return that.introCanvas = introCanvas;
	}

	public static IntroCanvas getIntroCanvas(
			Paragraph78 that) {
		return that.introCanvas;
	}
}
