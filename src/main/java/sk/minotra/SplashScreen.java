package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.input.InputManager;
import sk.minotra.screen.GameScreen;

public final class SplashScreen implements GameScreen {

	private GameModule game;

	public SplashScreen(GameModule game) {
		this.game = game;
	}

	private int state = 0;
	private int timer = 0;

	public void onShow() {
		System.out.println("bs");
		SpriteBank.loadImages(new int[] { 
				9, 8, 23 });
	}

	public void onHide() {
		SpriteBank.releaseImages(new int[] { 
				9, 8, 23 });
	}

	public void update() {
		System.out.println("update");

		timer++;

		if (timer == 16 * 5) {
			if (state == 0) {
				state = 1;
				timer = 0;
			} else {
				GameApp.sceneManager.setScene(0, null);
			}
		}

		((Canvas) game).repaint();
	}

	public void keyPressed(int keyCode) {
		InputManager.matchesAction(5, keyCode);
	}

	public void paint(Graphics g) {
		System.out.println("paint");
		
		g.setClip(0, 0, GameModule.width, GameModule.height);
		g.setColor(0);
		
		switch (state) {
		case 0:
			Background.drawBackground(g);
			g.drawImage(SpriteBank.images[8], GameModule.width >> 1, GameModule.height >> 1, Graphics.VCENTER  |  Graphics.HCENTER);

			break;
		case 1:
			g.setColor(0);
			g.fillRect(0, 0, GameModule.width, GameModule.height);
			g.drawImage(SpriteBank.images[9], GameModule.width >> 1, GameModule.height >> 1, Graphics.VCENTER
					| Graphics.HCENTER);

			break;
		}
			
	}

	public void pointerPressed(int x, int y) {
		
	}

	public void pointerReleased() {
		
	}

	public void keyReleased(int keyCode) {
		
	}

}
