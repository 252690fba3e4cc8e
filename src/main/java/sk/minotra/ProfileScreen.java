/*
 * Shows the profile-slot screen and drives a small state machine over it: a list of three save
 * slots (0), title choice for a new profile (1), a continue/delete menu for an existing one (2)
 * and a delete confirmation (5). Key and pointer handlers pick a nextState and start a slide-out;
 * update() advances that slide and, once it has travelled far enough, switches state or hands off
 * to another scene. The labels that render() draws are built in enter() from GameScreen.slots and
 * rebuilt after a delete. The class also carries static helpers for int arrays that use -9999999
 * as the empty marker.
 */
package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.d.Scene;

public final class ProfileScreen implements Scene {
	private GameScreen game;

	// ui state
	// 0 profile list
	// 1 profile create
	// 2 profile
	// 5 delete
	private int state = 0;
	/**
	 * Inset of the panel: starts at barTarget and shrinks towards 0 in updateSlide, so the panel
	 * grows into place.
	 */
	private int panelX = 0;
	/**
	 * Inset of the rows; render skips the rows while it still equals barTarget, so they only
	 * appear after the panel has mostly opened.
	 */
	private int barX = 0;
	private int barTarget;
	/**
	 * State to enter when the current slide-out ends; 3 and 4 start other scenes instead of a
	 * local state.
	 */
	private int nextState = 0;
	private boolean dragging = false;
	/**
	 * Horizontal shift of the whole panel while dragging; set to -1 and doubled on each update, so
	 * content slides left ever faster.
	 */
	private int dragOffset = 0;
	private int rowHeight;
	private int firstRowY;

	private int selected = 0;

	private char[][] menuLabels = new char[2][];

	private char[][] titleNames = new char[4][];
	private char[][] profileNames = new char[3][];
	private char[][] profileSubtitles = new char[3][];
	private char[][] profileStats = new char[3][];

	public ProfileScreen(GameScreen game) {
		this.game = game;
	}

	public final void enter() {
		System.out.println("screenAvatar->beforeShow()");
		SpriteBank.loadImages(new int[] { 6 });
		SpriteBank.loadSprites(new int[] { 43, 44, 22 });

		resetSlide();

		// Four font heights per row; example: a 12 px font gives 48, and a 320 px screen gives
		// firstRowY (320-144)>>1 = 88, centring the three slot rows.
		rowHeight = SpriteBank.fonts[0].getHeight() << 2;
		firstRowY = (GameScreen.height - rowHeight * 3) >> 1;

		// strings
		titleNames[0] = "SEVERIDRIC".toCharArray();
		titleNames[1] = "YRERAN".toCharArray();
		titleNames[2] = "NRITH".toCharArray();
		titleNames[3] = "GENDRA".toCharArray();

		for (int i = 0; i < 3; i++) {
			// A title index of -9999 marks an empty slot, which shows the two create-profile lines
			// in place of a name.
			if (GameScreen.slots[i].getTitleIndex() == -9999) {
				profileNames[i] = GameScreen.strings.getString(
						"CREATE_PROFILE_1").toCharArray();
				profileSubtitles[i] = GameScreen.strings.getString(
						"CREATE_PROFILE_2").toCharArray();
			} else {
				profileNames[i] = titleNames[GameScreen.slots[i]
						.getTitleIndex()];
				// Stage is stored from 0 and shown from 1. profileStats is filled only for used
				// slots, and render reads it only for them.
				profileSubtitles[i] = (GameScreen.strings.getString("STAGE")
						+ " " + (GameScreen.slots[i].getStage() + 1))
						.toCharArray();
				profileStats[i] = (GameScreen.slots[i].getScore() + " ")
						.toCharArray();
			}
		}

		menuLabels[0] = GameScreen.strings.getString("CONTINUE").toCharArray();
		menuLabels[1] = GameScreen.strings.getString("DELETE").toCharArray();

		// Delete text wraps to twice the width of sprite 0 and is centred on both axes from its
		// line count.
		buttonWidth = SpriteBank.sprites[0].getWidth() << 1;
		deleteLines = Background.wrapText(GameScreen.strings
				.getString("DELETE_PROFILE"), buttonWidth,
				SpriteBank.fonts[0]);
		deleteX = (GameScreen.width - buttonWidth) >> 1;
		deleteY = (GameScreen.height - deleteLines.size()
				* SpriteBank.fonts[0].getHeight()) >> 1;
	}

	public final void exit() {
		SpriteBank.releaseImages(new int[] { 6, 1 });
		SpriteBank.releaseSprites(new int[] { 43, 44, 22 });
	}

	/**
	 * All three animated states run the same slide and drag steps; state 5 has no animation and
	 * only repaints.
	 */
	public final void update() {

		switch (state) {
		case 0:
			updateSlide();
			updateDrag();
			break;
		case 1:
			updateSlide();
			updateDrag();
			break;
		case 2:
			updateSlide();
			updateDrag();
			break;
		}

		game.repaint();
	}

	/**
	 * Both insets fall by a quarter each call, and by one extra below 4 so they reach 0. Example
	 * with barTarget 30: panelX runs 30, 23, 18, 14, 11, 9, 7.
	 */
	private void updateSlide() {
		if (panelX != 0) {
			if (panelX < 4) {
				panelX--;
			}

			panelX -= panelX >> 2;

			// barX starts moving only once the panel is within a quarter of barTarget. At panelX 7
			// in the example, barX drops to 29 and then to 22 in the same call; from then on it
			// keeps decaying because it no longer equals barTarget.
			if (panelX <= (barTarget >> 2) && barX == barTarget) {
				barX--;
			}
		}

		if (barX != 0 && barX != barTarget) {
			if (barX < 4) {
				barX--;
			}

			barX -= barX >> 2;
		}
	}

	private void resetSlide() {
		// Inset of one and a half times the width of sprite 0, shared by panel and rows so the
		// open animation restarts on each state change.
		barTarget = (SpriteBank.sprites[0].getWidth() / 2) * 3;
		panelX = barTarget;
		barX = barTarget;
		dragOffset = 0;
		dragging = false;
	}

	/**
	 * Example: on a 240 px screen the limit is 480, so dragOffset goes -1, -2 … -512 over nine
	 * updates before the switch. Then the slide resets and selection goes back to 0.
	 */
	private void updateDrag() {
		if (dragging) {
			dragOffset <<= 1;

			if (Math.abs(dragOffset) > (GameScreen.width << 1)) {
				resetSlide();

				// state takes nextState even for 3 and 4, which also set a new scene and, for 3,
				// restart the looping game sound.
				state = nextState;
				selected = 0;

				switch (nextState) {
				case 0:
					state = 0;
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					GameApp.sceneManager.setScene(3, null);
					GameScreen.sound.stop();
					GameScreen.sound.play(GameConstants.SOUND_GAME, -1);

					break;
				case 4:
					GameApp.sceneManager.setScene(5, null);
					break;
				}
			}
		}
	}

	/**
	 * Draws one half-height row, clipped inward by offsetX on both sides, with text centred a
	 * quarter row down, so half-height rows stay centred. The clip is reset to the full screen
	 * afterwards.
	 */
	private void drawRow(int y, char[] text, boolean sel, int offsetX, Graphics g) {
		g.setClip((Background.margin) + offsetX, y, (GameScreen.width - (Background.margin << 1)) - (offsetX << 1), rowHeight >> 1);

		Background.drawRowBackground(Background.margin+ barX, y,
				(GameScreen.width - (Background.margin << 1)) - (barX << 1),
				rowHeight >> 1, sel, g);

		SpriteBank.fonts[0].drawText(g, text, GameScreen.width >> 1, y
				+ (rowHeight >> 2), Graphics.VCENTER | Graphics.HCENTER);

		g.setClip(0, 0, GameScreen.width, GameScreen.height);
	}

	public final void handleKeyReleased(int keyCode) {
		// The action-5 key starts the slide-out; selection is only read here, and the actual
		// switch happens later in updateDrag.
		if (InputManager.matchesAction(5, keyCode))
			switch (state) {
			case 0:
				dragging = true;
				dragOffset = -1;

				// new title
				if (GameScreen.slots[selected].getTitleIndex() == -9999) {
					nextState = 1;
					// old profile
				} else {
					nextState = 2;
				}

				// The chosen slot is stored globally so the create, continue and delete steps act
				// on it after selected is reset.
				GameScreen.activeSlot = selected;

				break;
			case 1:
				dragging = true;
				dragOffset = -1;
				nextState = 3;
				// The slot is created at once with the highlighted title index 0–3, before the
				// slide to the game scene finishes.
				GameScreen.slots[GameScreen.activeSlot].create(selected);
				break;
			case 2:
				dragging = true;
				dragOffset = -1;
				if (selected == 0) {
					// continue
					nextState = 4;
				} else {
					// delete
					nextState = 5;
				}
				break;
			}

		// Up and down wrap within the list: three slots in state 0, two menu items in state 2.
		if (InputManager.matchesAction(1, keyCode))
			switch (state) {
			case 0: {
				if (selected > 0)
					selected--;
				else
					selected = 2;

			}
				break;
			case 2: {
				if (selected > 0)
					selected--;
				else
					selected = 1;
			}
				break;
			}

		if (InputManager.matchesAction(2, keyCode))
			switch (state) {
			case 0: {
				if (selected < 2)
					selected++;
				else
					selected = 0;
			}
				break;
			case 2: {
				if (selected < 1)
					selected++;
				else
					selected = 0;
			}
				break;
			}

		// Left and right cycle the four titles in state 1, wrapping at both ends.
		if (InputManager.matchesAction(3, keyCode))
			switch (state) {
			case 1: {
				if (selected > 0)
					selected--;
				else
					selected = 3;
			}
				break;
			}

		if (InputManager.matchesAction(4, keyCode))
			switch (state) {
			case 1: {
				if (selected < 3)
					selected++;
				else
					selected = 0;
			}
				break;
			}

		if (InputManager.isSelectReleased(keyCode)) {
			switch (state) {
			case 1:
				// On a touch screen the select key is passed back through game.keyReleased as
				// KEY_NUM5.
				if (GameScreen.touched) {
					game.keyReleased(Canvas.KEY_NUM5);
				}
				break;
			case 5:
				// Confirming a delete empties the slot, restores its placeholder labels, returns
				// straight to the list without sliding, and saves.
				GameScreen.slots[GameScreen.activeSlot].reset();
				resetSlide();
				state = 0;

				profileNames[GameScreen.activeSlot] = GameScreen.strings
						.getString("CREATE_PROFILE_1").toCharArray();
				profileSubtitles[GameScreen.activeSlot] = GameScreen.strings
						.getString("CREATE_PROFILE_2").toCharArray();

				GameScreen.saveProgress();

				break;
			}
		}

		// Cancel slides back to the list from states 1 and 2; the delete dialog returns at once;
		// in the list it does nothing.
		if (InputManager.isCancelReleased(keyCode)) {
			switch (state) {
			case 0:
				break;
			case 1:
				nextState = 0;
				dragOffset = -1;
				dragging = true;
				break;
			case 2:
				nextState = 0;
				dragOffset = -1;
				dragging = true;
				break;
			case 5:
				resetSlide();
				state = 0;
				break;
			}
		}
	}

	public final void render(Graphics g) {
		switch (state) {
		// profiles list
		case 0: {
			int panelY = (GameScreen.height - Background
					.panelHeight(2)) >> 1;
			Background.drawBackground(g);

			// The translate stays active for the rest of this frame's drawing, so panel, rows and
			// end piece all move together.
			if (dragging) {
				g.translate(dragOffset, 0);
			}

			Background.drawPanel(panelY, 2, this.panelX, g);

			if (barX != barTarget) {
				for (int i = 0; i < 3; i++) {
					// background
					int rowY = firstRowY + i * rowHeight;

					boolean sel = selected == i && !GameScreen.touched;

					Background.drawRowBackground(Background.margin + barX, rowY,
							GameScreen.width - (Background.margin << 1) - (barX << 1),
							rowHeight, sel, g);

					// Each row is clipped inside its border before the badge and text are drawn,
					// then the clip is reset below.
					g.setClip(Background.margin + 5 + barX + 4, rowY,
							GameScreen.width - ((Background.margin + 5) << 1)
									- (barX << 1) - 8, rowHeight);

					// draw ethex title
					SpriteBank.sprites[44]
							.setFrame(GameScreen.slots[i].getTitleIndex() == -9999 ? 0
									: GameScreen.slots[i].getTitleIndex() + 1);
					// The badge frame set just above is 0 for an empty slot, otherwise the title
					// index plus one.
					SpriteBank.sprites[44].setPosition(
							Background.margin + barX, rowY
							+ Background.labelOffset);
					SpriteBank.sprites[44].paint(g);

					// title
					if (GameScreen.slots[i].getTitleIndex() == -9999) {
						// print create new profile
						SpriteBank.fonts[0].drawText(g, profileNames[i],
								Background.margin - barX
										+ SpriteBank.sprites[44].getHeight(),
								rowY + (rowHeight >> 1), Graphics.BOTTOM
										| Graphics.LEFT);

						// Empty slots stack two lines around the row's middle; used slots put
						// name, stage and score at a quarter, a half and three quarters of the row
						// height.
						SpriteBank.fonts[0].drawText(g, profileSubtitles[i],
								Background.margin - barX
										+ SpriteBank.sprites[44].getHeight(),
								rowY + (rowHeight >> 1), Graphics.TOP
										| Graphics.LEFT);

					} else {
						SpriteBank.fonts[0].drawText(g, profileNames[i],
								Background.margin - barX
										+ SpriteBank.sprites[44].getHeight(),
								rowY + (rowHeight >> 2), Graphics.VCENTER
										| Graphics.LEFT);

						SpriteBank.fonts[0].drawText(g, profileSubtitles[i],
								Background.margin - barX
										+ SpriteBank.sprites[44].getHeight(),
								rowY + (rowHeight >> 1), Graphics.VCENTER
										| Graphics.LEFT);

						// score
						SpriteBank.fonts[0]
								.drawText(g, profileStats[i],
										GameScreen.width
												- Background.margin
												- (SpriteBank.images[6].getWidth() << 1)
												- barX,
										rowY + (rowHeight >> 2) * 3,
										Graphics.VCENTER | Graphics.RIGHT);

						// The score is right-aligned one image-width left of image 6, which sits
						// at the right edge inside the margin.
						g.drawImage(SpriteBank.images[6],
								GameScreen.width - Background.margin
										- barX - SpriteBank.images[6].getWidth(),
								rowY + (rowHeight >> 2) * 3, Graphics.VCENTER
										| Graphics.RIGHT);
					}

					g.setClip(0, 0, GameScreen.width, GameScreen.height);
				}
			}

			Background.endPanel(panelY - this.panelX, g);
		}
			break;
		case 1: {
			// create profile
			int panelY = (GameScreen.height - Background
					.panelHeight(1)) >> 1;
			// Centres the title sprite together with the half-height name row that drawRow puts
			// below it.
			int ethexY = ((GameScreen.height
					- SpriteBank.sprites[43].getHeight() - (rowHeight >> 1)) >> 1);

			Background.drawBackground(g);

			if (dragging) {
				g.translate(dragOffset, 0);
			}

			Background.drawPanel(panelY, 1, this.panelX, g);

			// ethex
			SpriteBank.sprites[43].setFrame(selected);
			SpriteBank.sprites[43].setPosition((GameScreen.width - SpriteBank.sprites[43]
					.getWidth()) >> 1, ethexY);
			SpriteBank.sprites[43].paint(g);

			// arrows
			SpriteBank.sprites[22].setFrame(0);
			// Frame 0 goes at the sprite's left edge and frame 1 at its right edge, both centred
			// vertically on it.
			SpriteBank.sprites[22].setPosition((GameScreen.width - SpriteBank.sprites[43]
					.getWidth()) >> 1, ethexY
					+ ((SpriteBank.sprites[43].getHeight() - SpriteBank.sprites[22]
							.getHeight()) >> 1));
			SpriteBank.sprites[22].paint(g);

			SpriteBank.sprites[22].setFrame(1);
			SpriteBank.sprites[22].setPosition(((GameScreen.width + SpriteBank.sprites[43]
					.getWidth()) >> 1)
					- SpriteBank.sprites[22].getWidth(), ethexY
					+ ((SpriteBank.sprites[43].getHeight() - SpriteBank.sprites[22]
							.getHeight()) >> 1));
			SpriteBank.sprites[22].paint(g);

			// title
			drawRow(ethexY + SpriteBank.sprites[43].getHeight(),
					titleNames[selected], false, barX, g);

			Background.endPanel(panelY - this.panelX, g);
			Background.drawRightSoftKey(2, g);

			// A touch screen also gets a left soft key here, which states 0 and 2 do not draw.
			if (GameScreen.touched) {
				Background.drawLeftSoftKey(0, g);
			}
		}
			break;
		case 2: {
			// profile
			int panelY = (GameScreen.height - Background
					.panelHeight(0)) >> 1;

			Background.drawBackground(g);

			if (dragging) {
				g.translate(dragOffset, 0);
			}

			Background.drawPanel(panelY, 0, this.panelX, g);

			if (barX != barTarget) {
				for (int i = 0; i < 2; i++) {
					// Two half-height rows centred on the screen; example: height 320 and
					// rowHeight 48 give rows at 136 and 160, each 24 tall.
					drawRow(((GameScreen.height - rowHeight) >> 1)
							+ (i * (rowHeight >> 1)), menuLabels[i],
							selected == i && !GameScreen.touched, barX, g);
				}
			}

			Background.endPanel(panelY - this.panelX, g);
			Background.drawRightSoftKey(2, g);
		}
			break;

		// delete
		case 5:
			// The delete dialog draws no background, drag or inset, so it appears at once over the
			// last frame.
			Background.drawPanel(
					(GameScreen.height - Background.panelHeight(0)) >> 1,
					0, 0, g);

			Background.drawDeleteDialog(g, deleteX, deleteY, deleteLines,
					SpriteBank.fonts[0]);

			Background.drawLeftSoftKey(0, g);
			Background.drawRightSoftKey(1, g);

			break;
		}
	}

	/**
	 * Set in enter() and used only to lay out the delete dialog.
	 */
	private int buttonWidth;

	private int deleteX, deleteY;

	private Vector deleteLines;

	/**
	 * Taps are turned into the same key events the keypad sends, so every action still runs
	 * through handleKeyReleased.
	 */
	public final void handlePointerPressed(int x, int y) {
		switch (state) {
		case 0:
			// slots
			if (barX != barTarget) {
				for (int i = 0; i < 3; i++) {
					// Strict bounds, so a tap on a row's exact edge selects nothing.
					if (x > Background.margin
							&& x < GameScreen.width - Background.margin
							&& y > firstRowY + i * rowHeight && y < firstRowY + (i + 1) * rowHeight) {
						selected = i;

						game.keyReleased(Canvas.KEY_NUM5);
					}
				}
			}
			break;
		case 1:
			int panelY = (GameScreen.height - Background
					.panelHeight(1)) >> 1;
			if (y > panelY && y < panelY + Background.panelHeight(1)) {
				// A tap in the right half of the panel acts as the next-title key, any other tap
				// inside it as the previous-title key.
				if (x > GameScreen.width >> 1) {
					game.keyReleased(Canvas.KEY_NUM6);
				}
				else {
					game.keyReleased(Canvas.KEY_NUM4);
				}
			}
			break;
		case 2:
			for (int i = 0; i < 2; i++) {
				if (x > Background.margin
						&& x < GameScreen.width - Background.margin

						&& y > ((GameScreen.height - rowHeight) >> 1)
								+ (i * (rowHeight >> 1))
						&& y < ((GameScreen.height - rowHeight) >> 1)
								+ ((i + 1) * (rowHeight >> 1))) {
					selected = i;

					game.keyReleased(Canvas.KEY_NUM5);
				}
			}
			break;
		case 5:
			break;
		}

		// Every tap, hit or not, is also passed to Background, whatever the state.
		Background.handlePointerAt(x, y);
	}

	public final void handlePointerDragged(int y) {

	}

	public final void handlePointerReleased() {

	}

	/**
	 * Leaves game null, so update() and the pointer handlers cannot run on an instance made this
	 * way.
	 */
	public ProfileScreen() {
	}

	// -9999999 marks an empty entry in the following arrays

	public static void clear(int[] values) {
		// Marks every entry empty; a fresh array of zeros otherwise counts as full of zeros.
		for (int i = 0; i < values.length; i++) {
			values[i] = -9999999;
		}
	}

	/**
	 * Linear scan; asking for -9999999 reports whether any empty entry is left.
	 */
	public static boolean contains(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the value only if it is not already present.
	 */
	public static void addUnique(int[] values, int value) {
		if (!contains(values, value)) {
			add(values, value);
		}
	}

	/**
	 * Fills the first empty entry; when none is left the value is silently dropped.
	 */
	public static void add(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == -9999999) {
				values[i] = value;
				return;
			}
		}
	}

	/**
	 * Empties every matching entry and returns how many there were; 0 means none matched.
	 */
	public static int removeAll(int[] values, int value) {
		int removed = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				values[i] = -9999999;
				removed++;
			}
		}
		return removed;
	}
}
