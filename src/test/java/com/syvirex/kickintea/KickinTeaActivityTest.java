/*
 * Runs the app end to end, as a user would: every test starts from the activity launched by the
 * GameTest setup, then taps in layout coordinates, draws frames in real time and reads the drawn
 * pixels or the static fields of KickinTeaActivity, Enemy and ControlManager.
 */
package com.syvirex.kickintea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** One test a job, from the app's own start. */
public class KickinTeaActivityTest extends GameTest {

	@Test
	public void launchLoadsEverythingAndShowsTheMainMenu() throws Exception {
		// The preference is written, then the activity is launched again so that it reads sounds
		// as false while vibrate keeps its default.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("sounds", false).commit();
		launch();
		assertFalse(KickinTeaActivity.sounds);
		assertTrue(KickinTeaActivity.vibrate);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		for (Bitmap[] sprites : Enemy.sprites)
			for (Bitmap sprite : sprites)
				assertNotNull(sprite);
		for (Bitmap[] buttons : ControlManager.actionButtons)
			for (Bitmap button : buttons)
				assertNotNull(button);
		assertNotNull(ControlManager.huds[2]);
		assertNotNull(panel.font[9]);
		assertNotNull(panel.playerHurt[4]);
		assertSame(panel.main, panel.screen);
		play(0.05);
		// The drawn frame shows the background there.
		assertEquals(GamePanel.fond.getPixel(300, 200), pixel(300, 200));
		// START's image is drawn at 50, 50, so its pixel 60, 5 lands at 110, 55.
		assertEquals(panel.main.items[0].image.getPixel(60, 5), pixel(110, 55));
	}

	@Test
	public void startOpensTheActionsMenuAndNothingElseDoes() {
		// Neither tap is on START, so the main menu stays.
		tap(300, 200);
		tap(110, 190);
		assertSame(panel.main, panel.screen);
		tap(110, 90);
		assertSame(panel.nbActionsMenu, panel.screen);
	}

	@Test
	public void eachModeStartsAFreshSessionWithItsActions() {
		float[][] buttons = { { 140, 90 }, { 260, 90 }, { 200, 190 } };
		int[][] actions = { { 1 }, { 1, 2 }, { 3, 2, 1 } };
		for (int i = 0; i < 3; i++) {
			// A new activity for each mode, so no session carries over.
			launch();
			GameScreen gs = start(buttons[i][0], buttons[i][1]);
			assertSame(gs, panel.screen);
			assertArrayEquals(actions[i], gs.controlManager.actions);
			assertEquals(0, gs.score);
			assertEquals(5, gs.lives);
			for (Enemy[] row : gs.enemies)
				for (Enemy e : row)
					assertNull(e);
		}
	}

	@Test
	public void touchesStartOneActionAtATimeAndHideTheirButton() throws Exception {
		GameScreen gs = start(200, 190);
		play(0.05);
		// The jump button's pixel is sampled before any action is used.
		int jumpButton = pixel(40, 40);
		// A touch in the centre band starts nothing.
		tap(200, 120);
		assertEquals(gs.IDLE, gs.action);
		touch(MotionEvent.ACTION_DOWN, 20, 10);
		assertEquals(gs.JUMPING, gs.action);
		assertEquals(0, gs.direction);
		// After 0.4 s the jump is over and its button no longer shows there.
		play(0.4);
		assertEquals(gs.IDLE, gs.action);
		assertNotEquals(jumpButton, pixel(40, 40));
		// The DOWN at 20, 10 was never lifted, so this DOWN is ignored; only after an UP does the
		// next DOWN crouch, facing 1.
		touch(MotionEvent.ACTION_DOWN, 380, 230);
		assertEquals(gs.IDLE, gs.action);
		touch(MotionEvent.ACTION_UP, 380, 230);
		touch(MotionEvent.ACTION_DOWN, 380, 230);
		assertEquals(gs.CROUCHING, gs.action);
		assertEquals(1, gs.direction);
	}

	@Test
	public void anEnemyComesAndHurtsAnIdlePlayer() throws Exception {
		GameScreen gs = start(140, 90);
		// Waits for the first hit for at most 6 s of real time.
		long end = System.nanoTime() + 6_000_000_000L;
		while (gs.lives == 5 && System.nanoTime() < end)
			play(0.016);
		assertEquals(4, gs.lives);
		assertEquals(gs.HURT, gs.action);
		assertTrue(shadowOf(KickinTeaActivity.vibrator).isVibrating());
		// Exactly one sound played for the hit.
		assertEquals(1, playedSounds().size());
	}

	@Test
	public void scoreGrowsAndTheGameIsDrawn() throws Exception {
		GameScreen gs = start(200, 190);
		play(0.5);
		assertTrue(gs.score > 0);
		// The player sprite's pixel 20, 80 is drawn at 200, 210.
		assertEquals(gs.currentSprite.getPixel(20, 80), pixel(200, 210));
		boolean digit = false;
		// Looks for a white pixel of the score digits in the strip 200 to 211 by 0 to 15.
		for (int x = 200; x < 212; x++)
			for (int y = 0; y < 16; y++)
				digit |= pixel(x, y) == 0xffffffff;
		assertTrue(digit);
	}

	@Test
	public void optionsAreSavedAndReloaded() {
		// The options menu item starts KickinTeaPreferences for a result.
		shadowOf(activity).clickMenuItem(R.id.itemOptions);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		KickinTeaPreferences options = Robolectric.buildActivity(KickinTeaPreferences.class, intent).setup().get();
		ListView list = options.getListView();
		// Clicking the first two list rows toggles sounds and vibrate, both on before.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// Returning RESULT_OK makes the activity reload the options and show a toast.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals("Options saved", ShadowToast.getTextOfLatestToast());
		assertFalse(KickinTeaActivity.sounds);
		assertFalse(KickinTeaActivity.vibrate);
	}
}
