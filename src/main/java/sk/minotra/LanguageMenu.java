/*
 * Shows six language tiles in three rows of two and lets the player pick one by keys or by touch.
 * It then loads the chosen string table and leaves for the main menu. enter measures the tile
 * sprite and lays out the grid, update slides the tiles in one after another and, after a choice,
 * drives a leftward scroll, and render and handlePointerPressed compute tile positions the same
 * way. A tile's index is row*2+col, which picks its sprite frames and its language file.
 */
package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.b.StringTable;
import sk.minotra.d.Scene;

public final class LanguageMenu implements Scene {
    private GameScreen game;
    /**
     * One vertical offset per tile, subtracted from its y; an offset equal to hiddenOffset means
     * the tile is neither drawn nor hit-tested, and 0 means it has settled.
     */
    private int[] tileOffsets = new int[] { 0, 0, 0, 0, 0, 0 };
    /**
     * Set to the tile height in enter; marks a tile that has not started to slide in.
     */
    private int hiddenOffset;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int originY = 0;
    private int originX = 0;
    private int gap = 0;
    private int selectedColumn = 0;
    private int selectedRow = 0;
    /**
     * Set by a confirm; from then on each update doubles scrollOffset until the scene leaves.
     */
    private boolean scrolling = false;
    private int scrollOffset = 0;

    public LanguageMenu(GameScreen parent) {
        this.game = parent;
    }

    public final void enter() {
        SpriteBank.loadSprites(new int[] { 1 });
        SpriteBank.loadSounds(new int[] { 1 });
        this.itemWidth = SpriteBank.sprites[1].getWidth();
        this.itemHeight = SpriteBank.sprites[1].getHeight();
        this.gap = this.itemWidth / 7;
        // Centres three rows and two gaps vertically.
        this.originY = (GameScreen.height - this.itemHeight * 3 - (this.gap << 1)) >> 1;
        // Splits the spare width into thirds; rows 0 and 2 start at 2*originX and row 1 at
        // originX, one third further left. With a 240-pixel width and 70-pixel tiles, the gap is
        // 10 and originX is (240-140-10)/3 = 30, so rows 0 and 2 start at x 60 and row 1 at x 30.
        this.originX = (GameScreen.width - (this.itemWidth << 1) - this.gap) / 3;
        this.hiddenOffset = this.itemHeight;

        // Every tile starts hidden, so nothing is drawn until update starts the first one.
        this.tileOffsets = new int[6];
        for (int i = 0; i < this.tileOffsets.length; i++) {
            this.tileOffsets[i] = this.itemHeight;
        }
    }

    public final void exit() {
        SpriteBank.releaseSprites(new int[] { 1 });
        SpriteBank.releaseSounds(new int[] { 1 });
    }

    public final void update() {
        for (int i = 0; i < 6; i++) {
            if (this.tileOffsets[i] != 0) {
                // Offsets below 2 snap to 0; otherwise an offset loses half of itself rounded
                // down, so a height of 40 goes 40, 20, 10, 5, 3, 2, 1, 0.
                if (this.tileOffsets[i] < 2) {
                    this.tileOffsets[i] = 0;
                }
                this.tileOffsets[i] -= this.tileOffsets[i] >> 1;

                if (i < 5) {
                    // Once a tile is below half the hidden offset, the next still-hidden tile is
                    // nudged by one, which makes it visible and starts its slide. With height 40,
                    // tile 0 reaches 10 on the second update, tile 1 drops to 39 and then, in the
                    // same update, to 20.
                    if (this.tileOffsets[i] < this.hiddenOffset >> 1 && this.tileOffsets[i + 1] == this.hiddenOffset) {
                        this.tileOffsets[i + 1]--;
                    }
                    // A tile that is still hidden stops the loop, so later tiles wait and the
                    // tiles enter in order.
                    if (this.tileOffsets[i + 1] == this.hiddenOffset) {
                        break;
                    }
                }
            }
        }

        if (this.scrolling) {
            // -1 doubles each tick: on a 240-pixel screen the limit is 480, first passed at -512
            // on the ninth update, which opens the main menu.
            this.scrollOffset <<= 1;
            if (Math.abs(this.scrollOffset) > GameScreen.width << 1) {
                this.game.setScene(1, null);
            }
        }

        this.game.repaint();
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, GameScreen.width, GameScreen.height);
        Background.drawBackground(g);

        if (this.scrolling) {
            // Shifts the whole grid by the scroll offset, while the background drawn before it
            // stays put.
            g.translate(this.scrollOffset, 0);
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                if (this.tileOffsets[(row << 1) + col] != this.hiddenOffset) {
                    int x = col * (this.itemWidth + this.gap) + (row == 1 ? this.originX : this.originX << 1);
                    int y = row * (this.itemHeight + this.gap) + this.originY
                            - this.tileOffsets[(row << 1) + col];
                    int frame;
                    // Each tile has a pair of frames: index*2 plain and index*2+1 highlighted,
                    // with the shift applied after the addition; tile 3 uses frame 6, or 7 when
                    // selected by keys. Once the screen has been touched, no tile is highlighted.
                    if (GameScreen.touched) {
                        frame = (row << 1) + col << 1;
                    } else {
                        frame = ((row << 1) + col << 1)
                                + (((this.selectedRow << 1) + this.selectedColumn == (row << 1) + col) ? 1 : 0);
                    }
                    SpriteBank.sprites[1].setFrame(frame);
                    SpriteBank.sprites[1].setPosition(x, y);
                    SpriteBank.sprites[1].paint(g);
                }
            }
        }
    }

    public final void handlePointerPressed(int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                if (this.tileOffsets[(row << 1) + col] != this.hiddenOffset) {
                    int startX = col * (this.itemWidth + this.gap) + (row == 1 ? this.originX : this.originX << 1);
                    int startY = row * (this.itemHeight + this.gap) + this.originY
                            - this.tileOffsets[(row << 1) + col];
                    // The bounds are strict, so a tap on a tile's edge pixel misses it.
                    if (x > startX && x < startX + SpriteBank.sprites[1].getWidth() && y > startY
                            && y < startY + SpriteBank.sprites[1].getHeight()) {
                        this.selectedColumn = col;
                        this.selectedRow = row;
                        // a tap confirms the tile, as fire does
                        this.game.keyReleased(Canvas.KEY_NUM5);
                    }
                }
            }
        }
    }

    public final void handlePointerDragged(int y) {
    }

    public final void handlePointerReleased() {
    }

    public final void handleKeyReleased(int keyCode) {
        // Selection wraps around: rows cycle through 0 to 2 and columns through 0 to 1.
        if (InputManager.matchesAction(2, keyCode)) {
            // down
            if (this.selectedRow < 2) {
                this.selectedRow++;
            } else {
                this.selectedRow = 0;
            }
        } else if (InputManager.matchesAction(1, keyCode)) {
            // up
            if (this.selectedRow > 0) {
                this.selectedRow--;
            } else {
                this.selectedRow = 2;
            }
        } else if (InputManager.matchesAction(3, keyCode)) {
            // left
            if (this.selectedColumn > 0) {
                this.selectedColumn--;
            } else {
                this.selectedColumn = 1;
            }
        } else if (InputManager.matchesAction(4, keyCode)) {
            // right
            if (this.selectedColumn < 1) {
                this.selectedColumn++;
            } else {
                this.selectedColumn = 0;
            }
        } else if (InputManager.matchesAction(5, keyCode)) {
            // confirm: load the string table of the selected language
            switch ((this.selectedRow << 1) + this.selectedColumn) {
            // Row 2, column 1 gives index 5, the last file; an index outside 0 to 5 cannot arise,
            // given the wrapping above.
            case 0:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/en/g.csr");
                break;
            case 1:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/de/g.csr");
                break;
            case 2:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/es/g.csr");
                break;
            case 3:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/fr/g.csr");
                break;
            case 4:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/tu/g.csr");
                break;
            case 5:
                GameScreen.strings = new StringTable(ResourcePaths.basePath, "/lang/pt/g.csr");
            }

            // Any language choice starts the scroll that later opens the main menu; -1 is the seed
            // that the doubling grows from.
            this.scrolling = true;
            this.scrollOffset = -1;
        }
    }
}
