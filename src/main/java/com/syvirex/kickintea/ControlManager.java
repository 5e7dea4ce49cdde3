/*
 * Turns touches on the left and right screen edges into player actions during a game, and draws
 * the matching on-screen buttons. The static init must run once before any instance is built,
 * because the constructor picks its HUD from the static huds array. manageControls reads and
 * writes fields of the GameScreen it is given. Each button press marks a flag in usedButtons, and
 * render skips drawing any button whose flag is set. Touch tests compare raw screen pixels against
 * bounds multiplied by KickinTeaActivity.ratio, while render draws in unscaled layout units.
 */
package com.syvirex.kickintea;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;

public class ControlManager {

	boolean[][] usedButtons;
	int[] actions;
	Bitmap hud;

	/**
	 * Indexed by the number of actions minus one, so hud1, hud2 and hud serve layouts of one, two
	 * and three buttons.
	 */
	static Bitmap[] huds;
	/**
	 * Indexed as [number of actions - 1][action id - 1]; slots without their own image reuse
	 * another bitmap, so every action id from 1 to 3 has an image at every size.
	 */
	static Bitmap[][] actionButtons;

	public static void init(Activity main) {
		huds = new Bitmap[3];
		AssetManager am = main.getAssets();
		try {
			huds[0] = BitmapFactory.decodeStream(am.open("data/hud1.png"));
			huds[1] = BitmapFactory.decodeStream(am.open("data/hud2.png"));
			huds[2] = BitmapFactory.decodeStream(am.open("data/hud.png"));

			actionButtons = new Bitmap[3][3];
			actionButtons[0][0] = BitmapFactory.decodeStream(am
					.open("data/actions/size1/1.png"));
			actionButtons[1][0] = BitmapFactory.decodeStream(am
					.open("data/actions/size2/1.png"));
			actionButtons[1][1] = BitmapFactory.decodeStream(am
					.open("data/actions/size2/2.png"));
			actionButtons[2][0] = BitmapFactory.decodeStream(am
					.open("data/actions/size3/1.png"));
			actionButtons[2][1] = BitmapFactory.decodeStream(am
					.open("data/actions/size3/2.png"));
			actionButtons[2][2] = BitmapFactory.decodeStream(am
					.open("data/actions/size3/3.png"));
			actionButtons[0][1] = actionButtons[0][0];
			actionButtons[0][2] = actionButtons[0][0];
			actionButtons[1][2] = actionButtons[1][0];
		} catch (IOException e) {
			// An exception is only printed, and every later load in the block is skipped, leaving
			// those slots null.
			System.out.println(e);
		}
	}

	public ControlManager(int[] actions) {
		// actions.length must be 1 to 3, or this index falls outside huds.
		hud = huds[actions.length - 1];
		this.actions = actions;
		// Row 0 holds the left-side buttons and row 1 the right-side ones; each column matches the
		// same index in actions.
		usedButtons = new boolean[2][actions.length];
	}

	// manage the controls received. With one action, each side is a single
	// button, with two, the buttons are split horizontally, and with three,
	// they are split in a nice diagonal
	public void manageControls(int x, int y, GameScreen s) {

		// if the player is idle, start the chosen action and pick a random
		// kick animation
		if (s.action == s.IDLE) {
			// These resets run even for a touch between the two columns, which leaves s.action at
			// IDLE.
			s.clicked = true;
			s.randomKick = (int) (Math.random() * 2);
			s.actionTime = 0;
			s.direction = 0;
			// Only touches in the outer columns pick an action; with ratio 1, x below 80 is the
			// left side and x above 320 the right side.
			if (x < 80 * KickinTeaActivity.ratio) {
				if (actions.length == 1) {
					s.action = actions[0];
					usedButtons[0][0] = true;
					// A used button is hidden on its own side. For any action other than a kick, the
					// matching button on the other side is hidden as well.
					usedButtons[1][0] = s.action == s.KICKING ? usedButtons[1][0]
							: true;

				} else if (actions.length == 2) { // top or bottom left quarter
					if (y < 120 * KickinTeaActivity.ratio) {
						s.action = actions[0];
						usedButtons[0][0] = true;
						usedButtons[1][0] = (s.action == s.KICKING ? usedButtons[1][0]
								: true);
					} else {
						s.action = actions[1];
						usedButtons[0][1] = true;
						usedButtons[1][1] = s.action == s.KICKING ? usedButtons[1][1]
								: true;
					}
				} else {
					// Left-side diagonal split, with ratio 1 and x = 60 (x / 6 is integer
					// division, giving 10): y up to 76 is the top button, y of 163 or more is the
					// bottom one, and anything between is the middle one.
					if (y <= 66 * KickinTeaActivity.ratio + x / 6) {
						s.action = actions[0];
						usedButtons[0][0] = true;
						usedButtons[1][0] = (s.action == s.KICKING ? usedButtons[1][0]
								: true);
					} else if (y >= -x / 6 + 173 * KickinTeaActivity.ratio) {
						s.action = actions[1];
						usedButtons[0][1] = true;
						usedButtons[1][1] = (s.action == s.KICKING ? usedButtons[1][1]
								: true);
					} else {
						s.action = actions[2];
						usedButtons[0][2] = true;
						usedButtons[1][2] = (s.action == s.KICKING ? usedButtons[1][2]
								: true);
					}
				}
			} else if (x > 320 * KickinTeaActivity.ratio) {
				// A right-side touch sets direction 1; a left-side touch keeps the 0 set above.
				s.direction = 1;
				if (actions.length == 1) {
					s.action = actions[0];
					usedButtons[1][0] = true;
					usedButtons[0][0] = (s.action == s.KICKING ? usedButtons[0][0]
							: true);
				} else if (actions.length == 2) { // top or bottom right quarter
					if (y < 120 * KickinTeaActivity.ratio) {
						s.action = actions[0];
						usedButtons[1][0] = true;
						usedButtons[0][0] = s.action == s.KICKING ? usedButtons[0][0]
								: true;
					} else {
						s.action = actions[1];
						usedButtons[1][1] = true;
						usedButtons[0][1] = (s.action == s.KICKING ? usedButtons[0][1]
								: true);
					}
				} else {
					// Mirror of the left-side lines. With ratio 1 and x = 360 (x / 6 = 60): y up
					// to 72 is the top button, y of 167 or more is the bottom one, and anything
					// between is the middle one.
					if (y <= -x / 6 + 132 * KickinTeaActivity.ratio) {
						s.action = actions[0];
						usedButtons[1][0] = true;
						usedButtons[0][0] = (s.action == s.KICKING ? usedButtons[0][0]
								: true);
					} else if (y >= x / 6 + 107 * KickinTeaActivity.ratio) {
						s.action = actions[1];
						usedButtons[1][1] = true;
						usedButtons[0][1] = (s.action == s.KICKING ? usedButtons[0][1]
								: true);
					} else {
						s.action = actions[2];
						usedButtons[1][2] = true;
						usedButtons[0][2] = (s.action == s.KICKING ? usedButtons[0][2]
								: true);
					}
				}

			}
			// Restarts the animation frame counter for whatever action is now set.
			s.currentAction = 0;
		}

	}

	public void render(Canvas c, GameScreen s) {
		// The canvas has already been scaled by the caller, so these are layout coordinates: 320
		// is the right column's x offset.
		c.drawBitmap(hud, 0, 0, null);
		if (actions.length == 1) {
			if (!usedButtons[0][0])
				c.drawBitmap(actionButtons[0][actions[0] - 1], 0, 0, null);
			if (!usedButtons[1][0])
				c.drawBitmap(actionButtons[0][actions[0] - 1], 320, 0, null);
		} else if (actions.length == 2) {
			if (!usedButtons[0][0])
				c.drawBitmap(actionButtons[1][actions[0] - 1], 0, 0, null);
			if (!usedButtons[1][0])
				c.drawBitmap(actionButtons[1][actions[0] - 1], 320, 0, null);
			if (!usedButtons[0][1])
				c.drawBitmap(actionButtons[1][actions[1] - 1], 0, 120, null);
			if (!usedButtons[1][1])
				c.drawBitmap(actionButtons[1][actions[1] - 1], 320, 120, null);
		} else if (actions.length == 3) {
			if (!usedButtons[0][0])
				c.drawBitmap(actionButtons[2][actions[0] - 1], 0, 0, null);
			if (!usedButtons[1][0])
				c.drawBitmap(actionButtons[2][actions[0] - 1], 320, 0, null);
			// In the three-button layout, actions[2] sits in the middle band at y 80 and
			// actions[1] in the bottom band at y 160, which matches the diagonal zones in
			// manageControls.
			if (!usedButtons[0][2])
				c.drawBitmap(actionButtons[2][actions[2] - 1], 0, 80, null);
			if (!usedButtons[1][2])
				c.drawBitmap(actionButtons[2][actions[2] - 1], 320, 80, null);
			if (!usedButtons[0][1])
				c.drawBitmap(actionButtons[2][actions[1] - 1], 0, 160, null);
			if (!usedButtons[1][1])
				c.drawBitmap(actionButtons[2][actions[1] - 1], 320, 160, null);
		}
	}

}
