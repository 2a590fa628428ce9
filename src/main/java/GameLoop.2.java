import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one frame according to state. While loadStep is at most 10 the loading bar is shown
 * whatever gameState holds. States 1 and 2 draw the level, 10 the failure screen and 100 the
 * level-complete screen. Any other gameState draws nothing.
 */
public final class GameLoop
implements Runnable
{
	public Canvas canvas;
	private Image tileImage,playerImage,spriteSheet,digitsImage,enemyImage1,bannerImage,backgroundImage,hudImage;
	private int loadStep,frame;
	public int screenWidth,screenHeight,gameState,level,frameCount,loadPercent,
	cameraRow,cameraOffset,mapHeight, comboCount,speed,
	bonusFlag,pauseFlag,messageCode,elapsedTicks;
	public Actor player;
	/**
	 * Indexed [column][line]. The tile pass reads columns from cameraRow onward and lines
	 * 0..mapHeight, so those must stay below 50 and 20.
	 */
	public int[][] cellGrid=new int[50][20];
	/**
	 * paint reads slots 0..19 with no length or null check, so the array needs at least 20
	 * non-null entries. A slot whose code is 0 is skipped.
	 */
	public Actor[] enemies;

	public final void paint(Graphics graphics) {
		if (loadStep <= 10) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(68, 254, 3);
			// In MIDP constants Font.getFont(64, 1, 8) is proportional, bold, small. Anchor 33 is
			// HCENTER|BOTTOM and 17 is HCENTER|TOP, so the caption sits just above the bar and the
			// percentage just below it.
			graphics.setFont(Font.getFont(64, 1, 8));
			graphics.drawString("Loading", screenWidth / 2, screenHeight / 2 - 5, 33);
			graphics.setColor(14, 49, 1);
			graphics.fillRect(screenWidth / 2 - 50, screenHeight / 2, 100, 10);
			graphics.setColor(27, 97, 0);
			// The frame is 100 px wide and the fill is loadPercent px, so one pixel stands for one
			// percent. A value above 100 draws past the frame's right edge.
			graphics.fillRect(screenWidth / 2 - 50, screenHeight / 2, loadPercent, 10);
			graphics.setColor(45, 190, 0);
			graphics.drawRect(screenWidth / 2 - 50, screenHeight / 2, 100, 10);
			graphics.setColor(68, 254, 3);
			graphics.drawString(new StringBuffer().append(Integer.toString(loadPercent)).append(" %").toString(), screenWidth / 2, screenHeight / 2 + 15, 17);
		} else if (gameState == 1 | gameState == 2) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			int tmpY = 17;
			int y = 17;
			// pauseFlag is rebuilt from zero every frame and subtracted from every world y below,
			// so tiles, player and enemies all shift together.
			pauseFlag = 0;
			// Each of the mapHeight*2+1 rows is 32 px. Row r ends with tmpY = 17 + 32*(mapHeight*2
			// - r + 1), its height above the screen bottom. With mapHeight 5, row 10 gives 49 and
			// row 0 gives 369. A player.row outside 0..mapHeight*2 leaves tmpY at 17.
			for (int line = mapHeight * 2; line >= 0; line--) {
				y += 32;
				if (player.row == line) {
					tmpY = y;
				}

			}

			// shift the view so the player does not rise above mid-screen
			if (tmpY > screenHeight / 2) {
				// This is negative and cancels the excess, so the player baseline screenHeight -
				// tmpY - pauseFlag lands exactly on screenHeight/2. With screenHeight 208 and tmpY
				// 177: pauseFlag = 104 - 177 = -73, and the baseline is 208 - 177 + 73 = 104.
				pauseFlag = screenHeight / 2 - tmpY;
			}
			// Walks the visible columns. col starts at cameraRow and advances one per 32 px step
			// of y2, which starts at cameraOffset and stops once it passes screenWidth. With
			// screenWidth 176 and cameraOffset 0 the steps are y2 = 0, 32, ..., 160, six columns
			// in all.
			for (int col = cameraRow, y2 = cameraOffset; y2 <= screenWidth; y2 += 32) {
				// Called before the cell overlays below, so those overlays paint over whatever it
				// draws for this column.
				drawColumn(graphics, col, y2, screenHeight - pauseFlag - 32 - comboCount);
				// A cellGrid line is 64 px tall, twice a player row. Lines 0..mapHeight therefore
				// span the same height as rows 0..mapHeight*2. Line 0 starts 113 px (17 + 64 + 32)
				// above the bottom, moved by pauseFlag.
				y = screenHeight - pauseFlag - 17 - 64 - 32;
				for (int line = mapHeight; line >= 0; line--) {
					boolean powerSwitch = cellGrid[col][line] == 18 | cellGrid[col][line] ==
						36;
					if (powerSwitch) {
						if (frame % 2 == 0) {
							graphics.setColor(255, 0, 0);
						} else {
							graphics.setColor(255, 255, 0);
						}
						// The clip is opened to the full screen first, because an earlier tile
						// draw can leave a 32x32 or smaller clip that would cut these lines.
						// Colour alternates red and yellow on even and odd frames.
						graphics.setClip(0, 0, screenWidth, screenHeight);
						graphics.drawLine(y2 + 10, y + 14, y2 + 10, y + 55);
						graphics.drawLine(y2 + 20, y + 14, y2 + 20, y + 55);
					}
					if (cellGrid[col][line] == 30) {
						graphics.setClip(y2, y, 32, 32);
						// The strip holds four 32 px frames side by side at sheet y 128. frame % 4
						// picks one, so frame 6 shows the strip from x 64.
						graphics.drawImage(tileImage, y2 - frame % 4 * 32, y - 128, 0);
					}
					boolean keySwitch = cellGrid[col][line] == 37 | cellGrid[col][line] == 38;
					// These lines only appear once frame is above 15.
					if (keySwitch && frame > 15) {
						if (frame % 2 == 0) {
							graphics.setColor(255, 0, 0);
						} else {
							graphics.setColor(255, 255, 0);
						}
						graphics.setClip(0, 0, screenWidth, screenHeight);
						graphics.drawLine(y2 + 16, y + 14, y2 + 16, y + 64);
					}
					if (cellGrid[col][line] == 44) {
						// Three-step cycle on frame % 3, each showing a 13x15 region of tileImage.
						// Step 0 takes it from sheet (0, 96), step 1 from (0, 49) and step 2 from
						// (210, 49).
						graphics.setClip(y2 + 10, y + 32, 13, 15);
						if (frame % 3 == 0) {
							graphics.drawImage(tileImage, y2 + 10, y + 32 - 96, 0);
						}
						if (frame % 3 == 1) {
							graphics.drawImage(tileImage, y2 + 10, y + 32 - 49, 0);
						}
						if (frame % 3 == 2) {
							graphics.drawImage(tileImage, y2 + 10 - 210, y + 32 - 49, 0);
						}
					}
					// Moves up one 64 px line.
					y -= 64;
				}
				col++;
			}
			// Player pass over the same columns. It draws only where col2 equals player.column, so
			// a player in an off-screen column is not drawn. Every sprite draw uses one rule: clip
			// to the frame's screen rectangle, then draw the whole sheet shifted left and up by
			// the frame's sheet position so only that region shows. For pose 2 on sheet 1 the clip
			// is 22x25 and the shift is 79, so spriteSheet x 79..100 appears.
			for (int col2 = cameraRow, y2 = cameraOffset; y2 <= screenWidth; y2 += 32) {
				if (col2 == player.column) {
					// Sheet 1 cuts frames from spriteSheet. Poses 1-13, 20-25 and 49-55 ignore
					// player.offsetY and stand on the row baseline. The other poses are raised by
					// offsetY.
					if (player.sheet == 1) {
						if (player.pose == 1) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 45, 29, 45);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 45, 0);
						}
						// Poses 2-6 stack two pieces. First comes this shared 25x20 upper piece
						// from sheet x 4, spanning baseline -45..-25. Then each adds its own 25 px
						// lower piece starting at -25.
						boolean isStanding = player.pose == 2 | player.pose == 3 | player.pose == 4 |
							player.pose == 5 | player.pose == 6;
						if (isStanding) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - 45, 25, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 12 - 4, screenHeight - tmpY - pauseFlag -
								45, 0);
						}
						if (player.pose == 2) {
							graphics.setClip(y2 + player.offsetX - 14, screenHeight - tmpY - pauseFlag - 25, 22, 25);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 14 - 79, screenHeight - tmpY - pauseFlag -
								25, 0);
						}
						if (player.pose == 3) {
							graphics.setClip(y2 + player.offsetX - 9, screenHeight - tmpY - pauseFlag - 25, 14, 25);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 9 - 101, screenHeight - tmpY - pauseFlag -
								25, 0);
						}
						if (player.pose == 4) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - 25, 20, 25);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 12 - 115, screenHeight - tmpY - pauseFlag -
								25, 0);
						}
						if (player.pose == 5) {
							graphics.setClip(y2 + player.offsetX - 9, screenHeight - tmpY - pauseFlag - 25, 16, 25);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 9 - 135, screenHeight - tmpY - pauseFlag -
								25, 0);
						}
						if (player.pose == 6) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 25, 25, 25);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 - 151, screenHeight - tmpY - pauseFlag -
								25, 0);
						}
						// Two pieces: a 24x45 body, then a 28x12 piece placed 24 px to its right
						// and 8 px down, cut from sheet (79, 31).
						if (player.pose == 7) {
							graphics.setClip(y2 + player.offsetX - 17, screenHeight - tmpY - pauseFlag - 45, 24, 45);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 17 - 29, screenHeight - tmpY - pauseFlag -
								45, 0);
							graphics.setClip(y2 + player.offsetX - 17 + 24, screenHeight - tmpY - pauseFlag - 45 + 8, 28, 12);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 17 + 24 - 79, screenHeight - tmpY - pauseFlag - 45 +
								8 - 31, 0);
						}
						if (player.pose == 8) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 45, 26, 45);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 - 53, screenHeight - tmpY - pauseFlag -
								45, 0);
							graphics.setClip(y2 + player.offsetX - 17 + 26, screenHeight - tmpY - pauseFlag - 45 + 9, 33, 6);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 17 + 26 - 79, screenHeight - tmpY - pauseFlag - 45 +
								9 - 25, 0);
						}
						if (player.pose == 9) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 29, 32, 29);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 29 - 45,
								0);
						}
						if (player.pose == 10) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 29, 25, 29);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 - 32, screenHeight - tmpY - pauseFlag -
								29 - 45, 0);
							graphics.setClip(y2 + player.offsetX - 15 + 28, screenHeight - tmpY - pauseFlag - 29 + 1, 28, 12);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 + 28 - 79, screenHeight - tmpY - pauseFlag - 29 +
								1 - 31, 0);
						}
						if (player.pose == 11) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 29, 28, 29);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 - 57, screenHeight - tmpY - pauseFlag -
								29 - 45, 0);
							graphics.setClip(y2 + player.offsetX - 15 + 28, screenHeight - tmpY - pauseFlag - 29 + 3, 33, 6);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15 + 28 - 79, screenHeight - tmpY - pauseFlag - 29 +
								3 - 25, 0);
						}
						// Poses 12 and 13 share this 32x14 upper piece from sheet y 45, then add
						// their own 18 px lower piece from sheet y 56.
						boolean isAscending = player.pose == 12 | player.pose == 13;
						if (isAscending) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 32, 32, 14);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 32 - 45,
								0);
						}
						if (player.pose == 12) {
							graphics.setClip(y2 + player.offsetX - 10, screenHeight - tmpY - pauseFlag - 18, 18, 18);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 10 - 85, screenHeight - tmpY - pauseFlag - 18 -
								56, 0);
						}
						if (player.pose == 13) {
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - 18, 15, 18);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 8 - 103, screenHeight - tmpY - pauseFlag - 18 -
								56, 0);
						}
						boolean isDoubleJumping = player.pose == 20 | player.pose == 25;
						if (isDoubleJumping) {
							graphics.setClip(y2 + player.offsetX - 10, screenHeight - tmpY - pauseFlag - 20, 22, 45);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 10 - 97, screenHeight - tmpY - pauseFlag - 20 -
								74, 0);
						}
						boolean isJumpingLeft = player.pose == 21 | player.pose == 24;
						if (isJumpingLeft) {
							graphics.setClip(y2 + player.offsetX - 6, screenHeight - tmpY - pauseFlag - 24, 22, 36);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 6 - 119, screenHeight - tmpY - pauseFlag - 24 -
								74, 0);
						}
						boolean isJumpingRight = player.pose == 22 | player.pose == 23;
						if (isJumpingRight) {
							graphics.setClip(y2 + player.offsetX + 1, screenHeight - tmpY - pauseFlag - 30, 27, 38);
							graphics.drawImage(spriteSheet, y2 + player.offsetX + 1 - 141, screenHeight - tmpY - pauseFlag - 30 -
								74, 0);
						}
						if (player.pose == 30) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - player.offsetY - 33, 30, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - player.offsetY -
								33, 0);
							graphics.setClip(y2 + player.offsetX - 11, screenHeight - tmpY - pauseFlag - player.offsetY - 13, 22, 13);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 11 - 115, screenHeight - tmpY - pauseFlag - player.offsetY -
								13 - 25, 0);
						}
						if (player.pose == 31) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 46, 30, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY -
								46, 0);
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 26, 15, 26);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 8 - 137, screenHeight - tmpY - pauseFlag - player.offsetY -
								26 - 25, 0);
						}
						if (player.pose == 33) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 38, 30, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY -
								38, 0);
							graphics.setClip(y2 + player.offsetX - 9, screenHeight - tmpY - pauseFlag - player.offsetY - 18, 18, 18);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 9 - 115, screenHeight - tmpY - pauseFlag - player.offsetY -
								18 - 38, 0);
						}
						boolean isDoubleJumpExtended = player.pose == 32 | player.pose == 34 | player.pose == 35;
						if (isDoubleJumpExtended) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 42, 30, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY -
								42, 0);
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 22, 16, 22);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 8 - 152, screenHeight - tmpY - pauseFlag - player.offsetY -
								22 - 25, 0);
						}
						if (player.pose == 36) {
							graphics.setClip(y2 + player.offsetX - 7, screenHeight - tmpY - pauseFlag - player.offsetY - 66, 14, 57);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 7, screenHeight - tmpY - pauseFlag - player.offsetY -
								66 - 117, 0);
						}
						if (player.pose == 37) {
							graphics.setClip(y2 + player.offsetX - 7, screenHeight - tmpY - pauseFlag - player.offsetY - 66, 15, 53);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 7 - 14, screenHeight - tmpY - pauseFlag - player.offsetY -
								66 - 117, 0);
						}
						if (player.pose == 38) {
							graphics.setClip(y2 + player.offsetX - 5, screenHeight - tmpY - pauseFlag - player.offsetY - 78, 19, 45);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 5 - 31, screenHeight - tmpY - pauseFlag - player.offsetY -
								78 - 122, 0);
						}
						if (player.pose == 39) {
							graphics.setClip(y2 + player.offsetX - 5, screenHeight - tmpY - pauseFlag - player.offsetY - 82, 25, 46);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 5 - 50, screenHeight - tmpY - pauseFlag - player.offsetY -
								82 - 122, 0);
						}
						if (player.pose == 40) {
							graphics.setClip(y2 + player.offsetX - 5, screenHeight - tmpY - pauseFlag - player.offsetY - 84, 27, 44);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 5 - 75, screenHeight - tmpY - pauseFlag - player.offsetY -
								84 - 122, 0);
						}
						if (player.pose == 41) {
							graphics.setClip(y2 + player.offsetX - 3, screenHeight - tmpY - pauseFlag - player.offsetY - 83, 27, 28);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 3 - 102, screenHeight - tmpY - pauseFlag - player.offsetY -
								83 - 117, 0);
						}
						if (player.pose == 42) {
							graphics.setClip(y2 + player.offsetX - 3, screenHeight - tmpY - pauseFlag - player.offsetY - 85, 29, 26);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 3 - 102, screenHeight - tmpY - pauseFlag - player.offsetY -
								85 - 145, 0);
						}
						if (player.pose == 43) {
							graphics.setClip(y2 + player.offsetX - 0, screenHeight - tmpY - pauseFlag - player.offsetY - 96, 27, 34);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 0 - 131, screenHeight - tmpY - pauseFlag - player.offsetY -
								96 - 117, 0);
						}
						if (player.pose == 44) {
							graphics.setClip(y2 + player.offsetX - 5, screenHeight - tmpY - pauseFlag - player.offsetY - 52, 27, 44);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 5 - 75, screenHeight - tmpY - pauseFlag - player.offsetY -
								52 - 122, 0);
						}
						if (player.pose == 45) {
							graphics.setClip(y2 + player.offsetX - 3, screenHeight - tmpY - pauseFlag - player.offsetY - 51, 27, 28);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 3 - 102, screenHeight - tmpY - pauseFlag - player.offsetY -
								51 - 117, 0);
						}
						if (player.pose == 46) {
							graphics.setClip(y2 + player.offsetX - 3, screenHeight - tmpY - pauseFlag - player.offsetY - 53, 29, 26);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 3 - 102, screenHeight - tmpY - pauseFlag - player.offsetY -
								53 - 145, 0);
						}
						if (player.pose == 47) {
							graphics.setClip(y2 + player.offsetX - 0, screenHeight - tmpY - pauseFlag - player.offsetY - 64, 27, 34);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 0 - 131, screenHeight - tmpY - pauseFlag - player.offsetY -
								64 - 117, 0);
						}
						if (player.pose == 48) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 42, 29, 20);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY -
								42, 0);
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 22, 16, 22);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 8 - 152, screenHeight - tmpY - pauseFlag - player.offsetY -
								22 - 25, 0);
						}
						if (player.pose == 49) {
							graphics.setClip(y2 + player.offsetX - 20, screenHeight - tmpY - pauseFlag - 43, 35, 43);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 20, screenHeight - tmpY - pauseFlag - 43 - 74,
								0);
						}
						if (player.pose == 50) {
							graphics.setClip(y2 + player.offsetX - 25, screenHeight - tmpY - pauseFlag - 45, 39, 42);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 25 - 131, screenHeight - tmpY - pauseFlag - 45 -
								151, 0);
						}
						// Poses 51-55 share one 37x13 frame placed 45 px left of offsetX. With
						// bonusFlag 1, pose 51 also gets the tile overlay drawn later.
						boolean isAttacking = player.pose == 51 | player.pose == 52 | player.pose ==
							53 | player.pose == 54 | player.pose == 55;
						if (isAttacking) {
							graphics.setClip(y2 + player.offsetX - 45, screenHeight - tmpY - pauseFlag - 13, 37, 13);
							graphics.drawImage(spriteSheet, y2 + player.offsetX - 45 - 118, screenHeight - tmpY - pauseFlag - 13 -
								61, 0);
						}
					}
					// Sheet 2 draws the same poses from digitsImage. For many poses the source x
					// is 176 minus the end of the matching sheet-1 region. Pose 2 spans 79..101 on
					// sheet 1, so here the shift is 176 - 79 - 22 = 75, covering 75..97. Poses 1-8
					// write that sum out; pose 9 uses 144 = 176 - 32 directly. Clip positions also
					// move by small per-pose amounts.
					if (player.sheet == 2) {
						if (player.pose == 1) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 45, 29, 45);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 147, screenHeight - tmpY - pauseFlag - 45,
								0);
						}
						boolean isStanding = player.pose == 2 | player.pose == 3 | player.pose == 4 |
							player.pose == 5 | player.pose == 6;
						if (isStanding) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - 45, 25, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 12 - 147, screenHeight - tmpY - pauseFlag -
								45, 0);
						}
						if (player.pose == 2) {
							graphics.setClip(y2 + player.offsetX - 14 + 6, screenHeight - tmpY - pauseFlag - 25, 22, 25);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 14 + 6 - 176 + 79 + 22, screenHeight - tmpY -
								pauseFlag - 25, 0);
						}
						if (player.pose == 3) {
							graphics.setClip(y2 + player.offsetX - 9 + 6, screenHeight - tmpY - pauseFlag - 25, 14, 25);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 9 + 6 - 176 + 101 + 14, screenHeight - tmpY -
								pauseFlag - 25, 0);
						}
						if (player.pose == 4) {
							graphics.setClip(y2 + player.offsetX - 12 + 6, screenHeight - tmpY - pauseFlag - 25, 20, 25);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 12 + 6 - 176 + 115 + 20, screenHeight - tmpY -
								pauseFlag - 25, 0);
						}
						if (player.pose == 5) {
							graphics.setClip(y2 + player.offsetX - 9 + 2, screenHeight - tmpY - pauseFlag - 25, 16, 25);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 9 + 2 - 176 + 135 + 16, screenHeight - tmpY -
								pauseFlag - 25, 0);
						}
						if (player.pose == 6) {
							graphics.setClip(y2 + player.offsetX - 15 + 6, screenHeight - tmpY - pauseFlag - 25, 25, 25);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 + 6 - 176 + 151 + 25, screenHeight - tmpY -
								pauseFlag - 25, 0);
						}
						if (player.pose == 7) {
							graphics.setClip(y2 + player.offsetX - 17 + 10, screenHeight - tmpY - pauseFlag - 45, 24, 45);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 17 + 10 - 176 + 29 + 24, screenHeight - tmpY -
								pauseFlag - 45, 0);
							// The 28x12 piece goes 28 px left of the body, where sheet 1 puts it
							// to the right.
							graphics.setClip(y2 + player.offsetX - 17 + 10 - 28, screenHeight - tmpY - pauseFlag - 45 + 8, 28, 12);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 17 + 10 - 28 - 176 + 79 + 28, screenHeight - tmpY -
								pauseFlag - 45 + 8 - 31, 0);
						}
						if (player.pose == 8) {
							graphics.setClip(y2 + player.offsetX - 15 + 4, screenHeight - tmpY - pauseFlag - 45, 26, 45);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 + 4 - 176 + 53 + 26, screenHeight - tmpY -
								pauseFlag - 45, 0);
							graphics.setClip(y2 + player.offsetX - 17 + 4 - 33, screenHeight - tmpY - pauseFlag - 45 + 9, 33, 6);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 17 + 4 - 33 - 176 + 79 + 33, screenHeight - tmpY -
								pauseFlag - 45 + 9 - 25, 0);
						}
						if (player.pose == 9) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 29, 32, 29);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 144, screenHeight - tmpY - pauseFlag - 29 -
								45, 0);
						}
						if (player.pose == 10) {
							graphics.setClip(y2 + player.offsetX - 15 + 7, screenHeight - tmpY - pauseFlag - 29, 25, 29);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 + 7 - 119, screenHeight - tmpY - pauseFlag -
								29 - 45, 0);
							graphics.setClip(y2 + player.offsetX - 15 - 21, screenHeight - tmpY - pauseFlag - 29 + 1, 28, 12);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 21 - 69, screenHeight - tmpY - pauseFlag - 29 +
								1 - 31, 0);
						}
						if (player.pose == 11) {
							graphics.setClip(y2 + player.offsetX - 15 + 4, screenHeight - tmpY - pauseFlag - 29, 28, 29);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 + 4 - 91, screenHeight - tmpY - pauseFlag -
								29 - 45, 0);
							graphics.setClip(y2 + player.offsetX - 15 - 28, screenHeight - tmpY - pauseFlag - 29 + 3, 33, 6);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 28 - 64, screenHeight - tmpY - pauseFlag - 29 +
								3 - 25, 0);
						}
						boolean isAscending = player.pose == 12 | player.pose == 13;
						if (isAscending) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 32, 32, 14);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 144, screenHeight - tmpY - pauseFlag - 32 -
								45, 0);
						}
						if (player.pose == 12) {
							graphics.setClip(y2 + player.offsetX - 7, screenHeight - tmpY - pauseFlag - 18, 18, 18);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 7 - 73, screenHeight - tmpY - pauseFlag - 18 -
								56, 0);
						}
						if (player.pose == 13) {
							graphics.setClip(y2 + player.offsetX - 5, screenHeight - tmpY - pauseFlag - 18, 15, 18);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 5 - 58, screenHeight - tmpY - pauseFlag - 18 -
								56, 0);
						}
						boolean isDoubleJumping = player.pose == 20 | player.pose == 25;
						if (isDoubleJumping) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - 20, 22, 45);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 57, screenHeight - tmpY - pauseFlag - 20 -
								74, 0);
						}
						boolean isJumpingLeft = player.pose == 21 | player.pose == 24;
						if (isJumpingLeft) {
							graphics.setClip(y2 + player.offsetX - 19, screenHeight - tmpY - pauseFlag - 24, 22, 36);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 19 - 35, screenHeight - tmpY - pauseFlag - 24 -
								74, 0);
						}
						boolean isJumpingRight = player.pose == 22 | player.pose == 23;
						if (isJumpingRight) {
							graphics.setClip(y2 + player.offsetX - 23, screenHeight - tmpY - pauseFlag - 30, 27, 38);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 23 - 8, screenHeight - tmpY - pauseFlag - 30 -
								74, 0);
						}
						if (player.pose == 30) {
							graphics.setClip(y2 + player.offsetX - 18, screenHeight - tmpY - pauseFlag - player.offsetY - 33, 29, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 18 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								33, 0);
							graphics.setClip(y2 + player.offsetX - 9, screenHeight - tmpY - pauseFlag - player.offsetY - 13, 22, 13);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 9 - 39, screenHeight - tmpY - pauseFlag - player.offsetY -
								13 - 25, 0);
						}
						if (player.pose == 31) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 46, 29, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								46, 0);
							graphics.setClip(y2 + player.offsetX - 6, screenHeight - tmpY - pauseFlag - player.offsetY - 26, 15, 26);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 6 - 24, screenHeight - tmpY - pauseFlag - player.offsetY -
								26 - 25, 0);
						}
						boolean isDoubleJumpExtended = player.pose == 32 | player.pose == 34 | player.pose == 35;
						if (isDoubleJumpExtended) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 42, 29, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								42, 0);
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 22, 16, 22);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 8 - 8, screenHeight - tmpY - pauseFlag - player.offsetY -
								22 - 25, 0);
						}
						if (player.pose == 33) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 38, 30, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								38, 0);
							graphics.setClip(y2 + player.offsetX - 9, screenHeight - tmpY - pauseFlag - player.offsetY - 18, 18, 18);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 9 - 43, screenHeight - tmpY - pauseFlag - player.offsetY -
								18 - 38, 0);
						}
						if (player.pose == 36) {
							graphics.setClip(y2 + player.offsetX - 7, screenHeight - tmpY - pauseFlag - player.offsetY - 66, 14, 57);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 7 - 162, screenHeight - tmpY - pauseFlag - player.offsetY -
								66 - 117, 0);
						}
						if (player.pose == 37) {
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 66, 15, 53);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 8 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								66 - 117, 0);
						}
						if (player.pose == 38) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 78, 19, 45);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 126, screenHeight - tmpY - pauseFlag - player.offsetY -
								78 - 122, 0);
						}
						if (player.pose == 39) {
							graphics.setClip(y2 + player.offsetX - 20, screenHeight - tmpY - pauseFlag - player.offsetY - 82, 25, 46);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 20 - 101, screenHeight - tmpY - pauseFlag - player.offsetY -
								82 - 122, 0);
						}
						if (player.pose == 40) {
							graphics.setClip(y2 + player.offsetX - 23, screenHeight - tmpY - pauseFlag - player.offsetY - 84, 27, 44);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 23 - 74, screenHeight - tmpY - pauseFlag - player.offsetY -
								84 - 122, 0);
						}
						if (player.pose == 41) {
							graphics.setClip(y2 + player.offsetX - 26, screenHeight - tmpY - pauseFlag - player.offsetY - 83, 27, 28);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 26 - 47, screenHeight - tmpY - pauseFlag - player.offsetY -
								83 - 117, 0);
						}
						if (player.pose == 42) {
							graphics.setClip(y2 + player.offsetX - 28, screenHeight - tmpY - pauseFlag - player.offsetY - 85, 29, 26);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 28 - 45, screenHeight - tmpY - pauseFlag - player.offsetY -
								85 - 145, 0);
						}
						if (player.pose == 43) {
							graphics.setClip(y2 + player.offsetX - 32, screenHeight - tmpY - pauseFlag - player.offsetY - 96, 27, 34);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 32 - 18, screenHeight - tmpY - pauseFlag - player.offsetY -
								96 - 117, 0);
						}
						if (player.pose == 44) {
							graphics.setClip(y2 + player.offsetX - 23, screenHeight - tmpY - pauseFlag - player.offsetY - 52, 27, 44);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 23 - 74, screenHeight - tmpY - pauseFlag - player.offsetY -
								52 - 122, 0);
						}
						if (player.pose == 45) {
							graphics.setClip(y2 + player.offsetX - 26, screenHeight - tmpY - pauseFlag - player.offsetY - 51, 27, 28);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 26 - 47, screenHeight - tmpY - pauseFlag - player.offsetY -
								51 - 117, 0);
						}
						if (player.pose == 46) {
							graphics.setClip(y2 + player.offsetX - 28, screenHeight - tmpY - pauseFlag - player.offsetY - 53, 29, 26);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 28 - 45, screenHeight - tmpY - pauseFlag - player.offsetY -
								53 - 145, 0);
						}
						if (player.pose == 47) {
							graphics.setClip(y2 + player.offsetX - 32, screenHeight - tmpY - pauseFlag - player.offsetY - 64, 27, 34);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 32 - 18, screenHeight - tmpY - pauseFlag - player.offsetY -
								64 - 117, 0);
						}
						if (player.pose == 48) {
							graphics.setClip(y2 + player.offsetX - 15, screenHeight - tmpY - pauseFlag - player.offsetY - 42, 29, 20);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 15 - 147, screenHeight - tmpY - pauseFlag - player.offsetY -
								42, 0);
							graphics.setClip(y2 + player.offsetX - 8, screenHeight - tmpY - pauseFlag - player.offsetY - 22, 16, 22);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 8 - 8, screenHeight - tmpY - pauseFlag - player.offsetY -
								22 - 25, 0);
						}
						if (player.pose == 49) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - 43, 35, 43);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 12 - 141, screenHeight - tmpY - pauseFlag - 43 -
								74, 0);
						}
						if (player.pose == 50) {
							graphics.setClip(y2 + player.offsetX - 12, screenHeight - tmpY - pauseFlag - 45, 39, 42);
							graphics.drawImage(digitsImage, y2 + player.offsetX - 12 - 6, screenHeight - tmpY - pauseFlag - 45 -
								151, 0);
						}
						boolean isAttacking = player.pose == 51 | player.pose == 52 | player.pose ==
							53 | player.pose == 54 | player.pose == 55;
						if (isAttacking) {
							graphics.setClip(y2 + player.offsetX + 5, screenHeight - tmpY - pauseFlag - 13, 37, 13);
							graphics.drawImage(digitsImage, y2 + player.offsetX + 5 - 21, screenHeight - tmpY - pauseFlag - 13 -
								61, 0);
						}
					}
					// Poses 14-19 and 26-29 appear in neither sheet block. They are drawn here
					// from spriteSheet whatever player.sheet holds, and are raised by offsetY.
					boolean useSkill = player.pose == 14 | player.pose == 18 | player.pose == 28;
					if (useSkill) {
						graphics.setClip(y2 + player.offsetX - 10, screenHeight - tmpY - pauseFlag - player.offsetY - 48, 20, 48);
						graphics.drawImage(spriteSheet, y2 + player.offsetX - 10 - 35, screenHeight - tmpY - pauseFlag - player.offsetY -
							48 - 74, 0);
					}
					boolean useAbility1 = player.pose == 15 | player.pose == 17 | player.pose ==
						19 | player.pose == 27 | player.pose == 29;
					if (useAbility1) {
						graphics.setClip(y2 + player.offsetX - 11, screenHeight - tmpY - pauseFlag - player.offsetY - 39, 22, 39);
						graphics.drawImage(spriteSheet, y2 + player.offsetX - 11 - 55, screenHeight - tmpY - pauseFlag - player.offsetY -
							39 - 74, 0);
					}
					boolean useAbility2 = player.pose == 16 | player.pose == 26;
					if (useAbility2) {
						graphics.setClip(y2 + player.offsetX - 10, screenHeight - tmpY - pauseFlag - player.offsetY - 48, 20, 48);
						graphics.drawImage(spriteSheet, y2 + player.offsetX - 10 - 77, screenHeight - tmpY - pauseFlag - player.offsetY -
							48 - 74, 0);
					}
					// With bonusFlag 1, poses 49-51 add a 32x32 tileImage cell over the player's
					// column. It is aligned to y2, not offsetX, and drawn after the player frame
					// so it covers it. Sources are sheet (64, 96), (64, 64) and (96, 96).
					if (bonusFlag == 1) {
						if (player.pose == 49) {
							graphics.setClip(y2, screenHeight - tmpY - pauseFlag - 32, 32, 32);
							graphics.drawImage(tileImage, y2 - 64, screenHeight - tmpY - pauseFlag - 32 - 96, 0);
						}
						if (player.pose == 50) {
							graphics.setClip(y2, screenHeight - tmpY - pauseFlag - 32, 32, 32);
							graphics.drawImage(tileImage, y2 - 64, screenHeight - tmpY - pauseFlag - 32 - 64, 0);
						}
						if (player.pose == 51) {
							graphics.setClip(y2, screenHeight - tmpY - pauseFlag - 32, 32, 32);
							graphics.drawImage(tileImage, y2 - 96, screenHeight - tmpY - pauseFlag - 32 - 96, 0);
						}
					}
				}
				col2++;
			}
			// Enemy pass, drawn after the player so enemies overlap it. Each of the 20 slots is
			// tested against every visible column. A slot with code 0, or in a column not on
			// screen, draws nothing.
			for (int col3 = cameraRow, y2 = cameraOffset; y2 <= screenWidth; y2 += 32) {
				for (int e = 0; e <= 19; e++) {
					boolean isAlive = enemies[e].code != 0;
					boolean sameCol = col3 == enemies[e].column;
					if (sameCol & isAlive) {
						// tmpY is rebuilt with the same row formula as the player; the player's
						// value is not used after this point. pauseFlag is kept, so enemies follow
						// the player's vertical shift.
						tmpY = 17;
						y = 17;
						for (int line = mapHeight * 2; line >= 0; line--) {
							y += 32;
							if (enemies[e].row == line) {
								tmpY = y;
							}
						}
						// Sheet 1 enemies come from enemyImage1 and sheet 2 from bannerImage; any
						// other sheet value draws nothing. Unlike the player, every enemy frame is
						// raised by offsetY.
						if (enemies[e].sheet == 1) {
							boolean idle = enemies[e].pose == 1 | enemies[e].pose == 14 | enemies[e].
								pose == 15 | enemies[e].pose == 16;
							if (idle) {
								graphics.setClip(y2 + enemies[e].offsetX - 11, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									33, 22, 33);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 11, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 33 - 22, 0);
							}
							boolean isWalking = enemies[e].pose == 2 | enemies[e].pose == 3 | enemies[e].
								pose == 4;
							if (isWalking) {
								graphics.setClip(y2 + enemies[e].offsetX - 13, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 27, 22);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 13, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							boolean isRunning = enemies[e].pose == 5 | enemies[e].pose == 8 | enemies[e].
								pose == 19;
							if (isRunning) {
								graphics.setClip(y2 + enemies[e].offsetX - 13, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 29, 22);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 13 - 27, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].pose == 6) {
								graphics.setClip(y2 + enemies[e].offsetX - 20, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									32, 40, 31);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 20 - 91, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 32, 0);
							}
							if (enemies[e].pose == 7) {
								graphics.setClip(y2 + enemies[e].offsetX - 23, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									29, 46, 20);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 23 - 86, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 29 - 39, 0);
							}
							boolean isSpecial1 = enemies[e].pose >= 9 & enemies[e].pose <= 13;
							if (isSpecial1) {
								graphics.setClip(y2 + enemies[e].offsetX - 13, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 37, 22);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 13 - 56, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							// Drawn after the pose 9..13 frame so this 13x5 piece lands on top.
							// Pose 23 does the same over the 20..24 frame.
							if (enemies[e].pose == 12) {
								graphics.setClip(y2 + enemies[e].offsetX + 24, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									18, 13, 5);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX + 24 - 86, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 18 - 31, 0);
							}
							if (enemies[e].pose == 17) {
								graphics.setClip(y2 + enemies[e].offsetX - 17, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									40, 34, 39);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 17 - 52, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 40 - 22, 0);
							}
							if (enemies[e].pose == 18) {
								graphics.setClip(y2 + enemies[e].offsetX - 23, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									40, 46, 20);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 23 - 86, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 40 - 39, 0);
							}
							boolean isSpecial2 = enemies[e].pose >= 20 & enemies[e].pose <= 24;
							if (isSpecial2) {
								graphics.setClip(y2 + enemies[e].offsetX - 11, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									33, 30, 33);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 11 - 22, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 33 - 22, 0);
							}
							if (enemies[e].pose == 23) {
								graphics.setClip(y2 + enemies[e].offsetX + 19, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									29, 13, 5);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX + 19 - 86, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 29 - 31, 0);
							}
							if (enemies[e].pose == 25) {
								graphics.setClip(y2 + enemies[e].offsetX - 18, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									13, 37, 13);
								graphics.drawImage(enemyImage1, y2 + enemies[e].offsetX - 18, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 13 - 55, 0);
							}
						}
						if (enemies[e].sheet == 2) {
							boolean idle = enemies[e].pose == 1 | enemies[e].pose == 14 | enemies[e].pose ==
								15 | enemies[e].pose == 16;
							if (idle) {
								graphics.setClip(y2 + enemies[e].offsetX - 11, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									33, 22, 33);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 11 - 111, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 33 - 22, 0);
							}
							boolean isWalking = enemies[e].pose == 2 | enemies[e].pose == 3 | enemies[e].
								pose == 4;
							if (isWalking) {
								graphics.setClip(y2 + enemies[e].offsetX - 15, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 27, 22);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 15 - 106, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							boolean isRunning = enemies[e].pose == 5 | enemies[e].pose == 8 | enemies[e].
								pose == 19;
							if (isRunning) {
								graphics.setClip(y2 + enemies[e].offsetX - 13, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 29, 22);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 13 - 77, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].pose == 6) {
								graphics.setClip(y2 + enemies[e].offsetX - 20, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									32, 40, 31);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 20, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 32, 0);
							}
							if (enemies[e].pose == 7) {
								graphics.setClip(y2 + enemies[e].offsetX - 23, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									29, 46, 20);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 23 - 1, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 29 - 39, 0);
							}
							boolean isSpecial1 = enemies[e].pose >= 9 & enemies[e].pose <= 13;
							if (isSpecial1) {
								graphics.setClip(y2 + enemies[e].offsetX - 25, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									22, 37, 22);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 25 - 40, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 22, 0);
							}
							if (enemies[e].pose == 12) {
								graphics.setClip(y2 + enemies[e].offsetX - 38, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									18, 13, 5);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 38 - 34, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 18 - 31, 0);
							}
							if (enemies[e].pose == 17) {
								graphics.setClip(y2 + enemies[e].offsetX - 17, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									40, 34, 39);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 17 - 47, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 40 - 22, 0);
							}
							if (enemies[e].pose == 18) {
								graphics.setClip(y2 + enemies[e].offsetX - 23, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									40, 46, 20);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 23 - 1, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 40 - 39, 0);
							}
							boolean isSpecial2 = enemies[e].pose >= 20 & enemies[e].pose <= 24;
							if (isSpecial2) {
								graphics.setClip(y2 + enemies[e].offsetX - 19, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									33, 30, 33);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 19 - 81, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 33 - 22, 0);
							}
							if (enemies[e].pose == 23) {
								graphics.setClip(y2 + enemies[e].offsetX - 32, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									29, 13, 5);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 32 - 34, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 29 - 31, 0);
							}
							if (enemies[e].pose == 25) {
								graphics.setClip(y2 + enemies[e].offsetX - 18, screenHeight - tmpY - pauseFlag - enemies[e].offsetY -
									13, 37, 13);
								graphics.drawImage(bannerImage, y2 + enemies[e].offsetX - 18 - 96, screenHeight - tmpY - pauseFlag -
									enemies[e].offsetY - 13 - 55, 0);
							}
						}
					}
				}
				col3++;
			}
			// The HUD is the top 32 px of hudImage laid over the bottom 32 px of the screen. The
			// clip is opened again afterwards so the pips and text below are not cut.
			graphics.setClip(0, screenHeight - 32, screenWidth, 32);
			graphics.drawImage(hudImage, 0, screenHeight - 32, 0);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			// five HUD pips, lit up to the player's count
			int y2 = 5;
			// Pips are 6x6 at x 5, 12, 19, 26 and 33. Pip n is bright when player.stars >= n, so
			// stars of 0 or less lights none and 5 or more lights all.
			for (int star = 1; star <= 5; star++) {
				if (player.stars >= star) {
					graphics.setColor(0, 255, 0);
				} else {
					graphics.setColor(0, 102, 0);
				}
				graphics.fillRect(y2, screenHeight - 27, 6, 6);
				y2 += 7;
			}
			if (messageCode != 0) {
				drawMessage(graphics, messageCode);
			}
			// level 10 shows elapsedTicks as "minutes : seconds"
			if (level == 10) {
				// Each tick counts as 100 ms. elapsedTicks 1234 gives 123 s, which is minutes 2
				// and second 3, shown as "2 : 03". elapsedTicks * 100 stays within int up to
				// 21,474,836 ticks.
				int minutes = elapsedTicks * 100 / 1000 / 60;
				int second = elapsedTicks * 100 / 1000 - minutes * 60;
				String line1 = Integer.toString(second);
				// Seconds are padded to two digits; minutes are not padded.
				if (line1.length() < 2) {
					line1 = new StringBuffer().append("0").append(line1).toString();
				}
				String timeText = new StringBuffer().append(Integer.toString(minutes)).append(" : ").append(line1)
					.toString();
				graphics.setColor(255, 0, 0);
				graphics.setFont(Font.getFont(64, 1, 16));
				// Anchor 24 is TOP|RIGHT, so the text ends 3 px in from the right and top edges.
				graphics.drawString(timeText, screenWidth - 3, 3, 24);
			}
		} else if (gameState == 10) {
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backgroundImage, 0, 0, 0);
			// Both lines start empty, so a player.code outside 1..8 shows only the background.
			String line1 = "";
			String line2 = "";
			if (player.code == 8) {
				line1 = "Пай";
				line2 = "погиб";
			}
			if (player.code == 7) {
				line1 = "Док";
				line2 = "погиб";
			}
			if (player.code == 6) {
				line1 = "Люба";
				line2 = "погиб";
			}
			if (player.code == 5) {
				line1 = "Фестиваль";
				line2 = "погиб";
			}
			if (player.code == 4) {
				line1 = "Спам";
				line2 = "погиб";
			}
			if (player.code == 3) {
				line1 = "Лиса";
				line2 = "погибла";
			}
			if (player.code == 2) {
				line1 = "Скиф";
				line2 = "погиб";
			}
			if (player.code == 1) {
				line1 = "Миссия";
				line2 = "провалена";
			}
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(64, 1, 16));
			// line1 has its bottom 3 px above the centre and line2 its top on the centre, so the
			// pair straddles the middle of the screen.
			graphics.drawString(line1, screenWidth / 2, screenHeight / 2 - 3, 33);
			graphics.drawString(line2, screenWidth / 2, screenHeight / 2, 17);
		} else if (gameState == 100) {
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backgroundImage, 0, 0, 0);
			// By default the text names the level just finished. Level 10 replaces both lines.
			String line1 = new StringBuffer().append(Integer.toString(level)).append(" уровень").toString();
			String line2 = "пройден";
			if (level == 10) {
				line1 = "Миссия";
				line2 = "завершена!";
			}
			graphics.setColor(255, 255, 255);
			graphics.setFont(Font.getFont(64, 1, 16));
			graphics.drawString(line1, screenWidth / 2, screenHeight / 2 - 3, 33);
			graphics.drawString(line2, screenWidth / 2, screenHeight / 2, 17);
		}
	}

}
