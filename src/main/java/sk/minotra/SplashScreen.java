/*
 * Shows two full-screen splash images one after the other, each for 80 update calls, then switches
 * to scene 0. The timer counts updates and resets once between the two images; rendering picks the
 * image from state.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.d.Scene;

public final class SplashScreen implements Scene {

	private GameScreen game;

	public SplashScreen(GameScreen game) {
		this.game = game;
	}

	private int state = 0;
	private int timer = 0;

	public final void enter() {
		System.out.println("bs");
		SpriteBank.loadImages(new int[] { 
				9, 8, 23 });
	}

	public final void exit() {
		SpriteBank.releaseImages(new int[] { 
				9, 8, 23 });
	}

	public final void update() {
		System.out.println("update");

		timer++;

		// After the second image the timer runs past 80, so the scene change is requested only
		// once.
		if (timer == 16 * 5) {
			if (state == 0) {
				state = 1;
				timer = 0;
			} else {
				GameApp.sceneManager.setScene(0, null);
			}
		}

		game.repaint();
	}

	public final void handleKeyReleased(int keyCode) {
		InputManager.matchesAction(5, keyCode);
	}

	public final void render(Graphics g) {
		System.out.println("paint");
		
		g.setClip(0, 0, GameScreen.width, GameScreen.height);
		g.setColor(0);
		
		switch (state) {
		case 0:
			Background.drawBackground(g);
			g.drawImage(SpriteBank.images[8], GameScreen.width >> 1, GameScreen.height >> 1, Graphics.VCENTER  |  Graphics.HCENTER);

			break;
		case 1:
			// The second image sits on a black fill, not on the game background.
			g.setColor(0);
			g.fillRect(0, 0, GameScreen.width, GameScreen.height);
			g.drawImage(SpriteBank.images[9], GameScreen.width >> 1, GameScreen.height >> 1, Graphics.VCENTER
					| Graphics.HCENTER);

			break;
		}
			
	}

	public final void handlePointerPressed(int x, int y) {
		
	}

	public final void handlePointerReleased() {
		
	}

	public final void handlePointerDragged(int y) {
		
	}

}
