package com.syvirex.kickintea;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts KickinTeaActivity on an 800 x 480 screen and does the phone's part: touches and frames.
 * Points are given in the 400 x 240 layout and sent in screen pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	KickinTeaActivity activity;
	GamePanel panel;
	Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(KickinTeaActivity.class).setup().get();
		panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, float x, float y) {
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * KickinTeaActivity.ratio,
				y * KickinTeaActivity.ratio, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps START, then the mode at (x, y) of the actions menu. */
	GameScreen start(float x, float y) {
		tap(110, 90);
		tap(x, y);
		return panel.gs;
	}

	/** Draws a fresh frame about every 16 ms for the given time, as a phone does. */
	void play(double seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			panel.draw(new Canvas(screen));
			Thread.sleep(16);
		} while (System.nanoTime() < end);
	}

	/** The sounds played so far: SoundPool loads from a file descriptor carry no name to ask by. */
	List<?> playedSounds() {
		return ReflectionHelpers.getField(shadowOf(panel.sounds), "playedSounds");
	}

	int pixel(int x, int y) {
		return screen.getPixel((int) (x * KickinTeaActivity.ratio), (int) (y * KickinTeaActivity.ratio));
	}
}
