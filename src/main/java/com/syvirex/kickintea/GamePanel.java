/*
 * Custom view that runs the game. It loads the shared images, the font glyphs and the sounds,
 * builds the two menus, and sends touches to whichever Screen is current. Drawing and updating
 * form a loop: onDraw scales the canvas, renders the screen, measures the seconds since the last
 * update and calls update, which advances the screen by that time and calls invalidate to request
 * the next draw. The screen field is swapped by events such as DisplayMenuEvent, and every later
 * touch, render and update goes to the new screen.
 */
package com.syvirex.kickintea;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

public class GamePanel extends View {

	boolean click;
	static Bitmap fond;
	Bitmap[] playerIdle = new Bitmap[4];
	Bitmap[][] kick = new Bitmap[2][6];
	Bitmap[] playerCrouch = new Bitmap[1];
	Bitmap[] playerJump = new Bitmap[1];
	Bitmap[] playerHurt = new Bitmap[5];
	Bitmap[] font = new Bitmap[10];
	Menu main, nbActionsMenu;
	/**
	 * The screen that currently receives render, maj and touch calls.
	 */
	Screen screen;
	GameScreen gs;
	int[] soundIDs = new int[3];
	SoundPool sounds;
	double startTime = 0, endTime = 0;
	double time;

	public GamePanel(Activity activity) {
		super(activity);
		// Must run before any game screen builds a ControlManager, which reads the static bitmaps
		// that init loads.
		ControlManager.init(activity);
		
		AssetManager am = activity.getAssets();

		// load all resources
		try {
			fond = BitmapFactory.decodeStream(am.open("data/fond.png"));
			for (int i = 0; i < 4; i++)
				playerIdle[i] = BitmapFactory.decodeStream(am.open("data/player/idle/" + (i + 1)
						+ ".png"));
			for (int i = 0; i < 6; i++)
				kick[0][i] = BitmapFactory.decodeStream(am.open("data/player/kick/" + (i + 1)
						+ ".png"));
			for (int i = 0; i < 6; i++)
				kick[1][i] = BitmapFactory.decodeStream(am.open("data/player/kick2/" + (i + 1)
						+ ".png"));
			for (int i = 0; i < 1; i++)
				playerCrouch[i] = BitmapFactory.decodeStream(am.open("data/player/crouching/" + (i + 1)
						+ ".png"));
			for (int i = 0; i < 1; i++)
				playerJump[i] = BitmapFactory.decodeStream(am.open("data/player/jumping/" + (i + 1)
						+ ".png"));
			for (int i = 0; i < 5; i++)
				playerHurt[i] = BitmapFactory.decodeStream(am.open("data/player/hurt/" + (i + 1)
						+ ".png"));

			Bitmap tmpFont = BitmapFactory.decodeStream(am.open("data/font.png"));

			// Slices the font strip into 10 glyphs of equal width; for a 200-pixel-wide strip,
			// glyph i is the 20 pixels starting at x = 20 × i. Integer division drops any leftover
			// columns.
			for (int i = 0; i < font.length; i++) {
				font[i] = Bitmap.createBitmap(tmpFont, tmpFont.getWidth() / 10
						* i, 0, tmpFont.getWidth() / 10, tmpFont.getHeight(),
						null, false);
			}
			// Starting both timestamps here means the first measured frame time runs from
			// construction to the first draw.
			startTime = System.nanoTime();
			endTime = System.nanoTime();

			// Item bounds are multiplied by ratio because touch positions arrive in raw screen
			// pixels. Each option starts a game with 1, 2 or 3 action ids, which sets the
			// ControlManager button layout.
			MenuItem[] itemsNbActions = {
					new MenuItem((int) (80 * KickinTeaActivity.ratio), (int)(50 * KickinTeaActivity.ratio), (int) (120 * KickinTeaActivity.ratio),
							(int) (80 * KickinTeaActivity.ratio), BitmapFactory.decodeStream(am
									.open("data/menu/nbactions/simple.png")),
							new StartGameEvent(new int[]{1}, this)),
					new MenuItem((int) (200 * KickinTeaActivity.ratio), (int)(50 * KickinTeaActivity.ratio), (int) (120 * KickinTeaActivity.ratio),
							(int) (80 * KickinTeaActivity.ratio), BitmapFactory.decodeStream(am
									.open("data/menu/nbactions/double.png")),
							new StartGameEvent(new int[]{1,2}, this)),
					new MenuItem((int) (80 * KickinTeaActivity.ratio), (int)(150 * KickinTeaActivity.ratio), (int) (240 * KickinTeaActivity.ratio),
							(int) (80 * KickinTeaActivity.ratio), BitmapFactory.decodeStream(am
									.open("data/menu/nbactions/complete.png")),
							new StartGameEvent(new int[]{3,2,1}, this)) };
			// Built before the main menu, because the main menu's start item needs this menu for
			// its DisplayMenuEvent.
			nbActionsMenu = new Menu(itemsNbActions);
			MenuItem[] itemsMain = {
					new MenuItem((int) (50 * KickinTeaActivity.ratio), (int) (50 * KickinTeaActivity.ratio), (int) (120 * KickinTeaActivity.ratio),
							(int) (80 * KickinTeaActivity.ratio), BitmapFactory.decodeStream(am
									.open("data/menu/main/start.png")),
							new DisplayMenuEvent(nbActionsMenu, this)),
					new MenuItem((int) (50 * KickinTeaActivity.ratio), (int) (150 * KickinTeaActivity.ratio), (int) (120 * KickinTeaActivity.ratio),
							(int) (80 * KickinTeaActivity.ratio), BitmapFactory.decodeStream(am
									.open("data/menu/main/highscores.png")),
							null) };
			main = new Menu(itemsMain);
			screen = main;

			// initializing the sounds
			sounds = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
			soundIDs[0] = sounds.load(am
					.openFd("data/sounds/86019__sounduser-a__kung-fu-punch.mp3"), 1);
			soundIDs[1] = sounds.load(am
					.openFd("data/sounds/100466__sounduser-b__smash.mp3"), 1);
			soundIDs[2] = sounds.load(am
					.openFd("data/sounds/104183__sounduser-c__punch.mp3"), 1);
			// end sounds

		} catch (IOException e) {
			// An exception is only printed, and every later step in the block is skipped,
			// including building the menus and setting screen.
			System.out.println(e);
		}
		System.gc();
		System.runFinalization();

	}

	@Override
	public void onDraw(Canvas c) {
		// Screens draw in layout units; scaling by ratio maps them to the real display size.
		c.scale(KickinTeaActivity.ratio, KickinTeaActivity.ratio);
		screen.render(c);
		endTime = System.nanoTime();
		// Nanoseconds to seconds; for example, 16,666,667 ns gives about 0.0167 s.
		time = (endTime - startTime) / 1000000000.0d;
		update();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Positions are passed in raw screen pixels, not divided by ratio.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			screen.mousePressed(event.getX(), event.getY());
		else if (event.getAction() == MotionEvent.ACTION_UP)
			screen.mouseReleased(event.getX(), event.getY());
		// Returning true keeps the view receiving the rest of the gesture, including the ACTION_UP
		// event.
		return true;
	}

	public void update() {
		// The clock is reset before maj, so the next measured time covers the update and the
		// following render.
		startTime = System.nanoTime();
		screen.maj(time);
		// Requests another onDraw, which keeps the loop running.
		this.invalidate();

	}

}
