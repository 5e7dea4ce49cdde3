/*
 * Models one enemy that runs toward the centre and then punches, kicks or gets knocked back,
 * driven by a small state machine. initResources must run first, because it loads the static
 * sprite table that getSprite reads for every enemy. Each update(t) advances time and the frame
 * counter currentAction at 6 frames per second, then moves the enemy and switches states by action
 * and direction. The enemy marks itself dead once it runs off screen. reset lets an existing
 * object be reused for a new spawn.
 */
package com.syvirex.kickintea;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class Enemy {

	/**
	 * Outer index is an action constant. Each inner array holds that action's frames in order.
	 */
	static Bitmap[][] sprites = new Bitmap[7][];
	double x;
	/**
	 * Position before the current update, used to catch the frame where x crosses a threshold, so
	 * each switch fires only once.
	 */
	double xPrec;
	double y = 132, speed = 128;
	int direction, action;
	double totalTime = 0;
	boolean alive = true;
	double currentAction = 0;

	static final int WALK = 0, WALK_TO_FLYINGKICK = 1, WALK_TO_SLIDEKICK = 2,
			PUNCH = 3, HURT = 4, FLYINGKICK = 5, SLIDEKICK = 6;

	// sprites are static, so they are loaded once and shared by all enemies
	public static void initResources(Activity main) {
		AssetManager am = main.getAssets();
		try {
			sprites[WALK] = new Bitmap[6];
			for (int i = 0; i < 6; i++)
				sprites[WALK][i] = BitmapFactory.decodeStream(am.open("data/enemy/running/"
						+ (i + 1) + ".png"));
			sprites[SLIDEKICK] = new Bitmap[1];
			for (int i = 0; i < 1; i++)
				sprites[SLIDEKICK][i] = BitmapFactory.decodeStream(am.open("data/enemy/slidekick/"
						+ (i + 1) + ".png"));
			sprites[FLYINGKICK] = new Bitmap[1];
			for (int i = 0; i < 1; i++)
				sprites[FLYINGKICK][i] = BitmapFactory.decodeStream(am.open("data/enemy/flyingkick/"
						+ (i + 1) + ".png"));
			sprites[PUNCH] = new Bitmap[3];
			for (int i = 0; i < 3; i++)
				sprites[PUNCH][i] = BitmapFactory.decodeStream(am.open("data/enemy/punch/"
						+ (i + 1) + ".png"));
			sprites[HURT] = new Bitmap[6];
			for (int i = 0; i < 6; i++)
				sprites[HURT][i] = BitmapFactory.decodeStream(am.open("data/enemy/hurt/"
						+ (i + 1) + ".png"));
			sprites[WALK_TO_FLYINGKICK] = new Bitmap[6];
			for (int i = 0; i < 6; i++)
				sprites[WALK_TO_FLYINGKICK][i] = BitmapFactory.decodeStream(am
						.open("data/enemy/runningtoflyingkick/" + (i + 1)
								+ ".png"));
			sprites[WALK_TO_SLIDEKICK] = new Bitmap[6];
			for (int i = 0; i < 6; i++)
				sprites[WALK_TO_SLIDEKICK][i] = BitmapFactory.decodeStream(am
						.open("data/enemy/runningtoslidekick/" + (i + 1)
								+ ".png"));

		} catch (IOException e) {
			System.out.println(e);
		}
	}

	public Enemy(int direction, int action) {
		reset(direction, action);
	}

	public void reset(int direction, int action) {
		this.direction = direction;
		// direction 0 comes from offscreen on the right and runs to the left,
		// otherwise from offscreen on the left and runs to the right
		if (direction == 0) {
			// Kicking enemies spawn farther out, because they run for 1.5 s and then stop. For
			// example, direction 0 with FLYINGKICK runs from 800 for 1.5 × 128 = 192 units and
			// stops near 608.
			if (action == FLYINGKICK)
				x = 800;
			else if (action == SLIDEKICK)
				x = 650;
			else
				// WALK
				x = 500;
		} else {
			if (action == FLYINGKICK)
				x = -400;
			else if (action == SLIDEKICK)
				x = -250;
			else
				// WALK
				x = -100;
		}

		this.action = action;
		y = 132;
		alive = true;
		currentAction = 0;
		totalTime = 0;
	}

	public void update(double t) {
		xPrec = x;
		totalTime += t;
		// At 6 frames per second; for example t = 0.1 advances the counter by 0.6 frames.
		currentAction += 6 * t;
		// walk (only one speed)
		if (action == WALK) {
			currentAction = currentAction % 6;
			if (direction == 0) {
				x -= speed * t;
				// Direction 0 punches once it crosses x = 250, and direction 1 once it crosses
				// 150. Each crossing test needs the previous position on the other side.
				if (x < 250 && xPrec >= 250) {
					action = PUNCH;
					currentAction = 0;
				} else if (x < -100 && xPrec >= -100) {
					alive = false;
				}
			} else {
				x += speed * t;
				if (x > 150 && xPrec <= 150) {
					action = PUNCH;
					currentAction = 0;
				} else if (x > 500 && xPrec <= 500) {
					alive = false;
				}
			}
		}

		// This is a separate if, not part of the else-if chain below, so when it switches to
		// FLYINGKICK, the flying kick branch also runs in the same call.
		if (action == WALK_TO_FLYINGKICK) {
			currentAction = currentAction % 6;
			if (direction == 0) {
				if (totalTime < 1.5)
					x -= speed * t;
				// stop moving after 1.5 seconds, attack at 1.9 seconds
				if (totalTime >= 1.9) {
					action = FLYINGKICK;
					currentAction = 0;
				} else if (x < -100 && xPrec >= -100) {
					alive = false;
				}
			} else {
				if (totalTime < 1.5)
					x += speed * t;
				// stop moving after 1.5 seconds, attack at 1.9 seconds
				if (totalTime >= 1.9) {
					action = FLYINGKICK;
					currentAction = 0;
				} else if (x > 500 && xPrec <= 500) {
					alive = false;
				}
			}
		}
		if (action == WALK_TO_SLIDEKICK) {
			currentAction = currentAction % 6;
			if (direction == 0) {
				if (totalTime < 1.5)
					x -= speed * t;
				// stop moving after 1.5 seconds, attack at 1.9 seconds
				if (totalTime >= 1.9) {
					action = SLIDEKICK;
					currentAction = 0;
				} else if (x < -100 && xPrec >= -100) {
					alive = false;
				}
			} else {
				if (totalTime < 1.5)
					x += speed * t;
				// stop moving after 1.5 seconds, attack at 1.9 seconds
				if (totalTime >= 1.9) {
					action = SLIDEKICK;
					currentAction = 0;
				} else if (x > 500 && xPrec <= 500) {
					alive = false;
				}
			}
		} else if (action == FLYINGKICK) {
			// Flying kicks are drawn higher (y 90) and slide kicks lower (y 170) than the walking
			// line at 132. Both move at four times the walking speed.
			y = 90;
			// Keeps the counter from reaching frame 1; getSprite also clamps, since each kick has
			// one frame.
			if ((int) currentAction > 0)
				currentAction--;
			if (direction == 0) {
				x -= 4 * speed * t;
				if (x < -100 && xPrec >= -100) {
					alive = false;
				}
			} else {
				x += 4 * speed * t;
				if (x > 500 && xPrec <= 500) {
					alive = false;
				}
			}
		} else if (action == SLIDEKICK) {
			y = 170;
			if ((int) currentAction > 0)
				currentAction--;
			if (direction == 0) {
				x -= 4 * speed * t;
				if (x < -100 && xPrec >= -100) {
					alive = false;
				}
			} else {
				x += 4 * speed * t;
				if (x > 500 && xPrec <= 500) {
					alive = false;
				}
			}
		} else if (action == PUNCH) {
			// The punch ends once the counter passes frame 2, about 0.5 s at 6 frames per second.
			// The enemy then turns around and walks off. Its crossing tests cannot fire a second
			// punch, because it is already past that threshold.
			if ((int) currentAction > 2) {
				currentAction = 0;
				action = WALK;
				direction = (direction + 1) % 2; // ugly but compact, yes!
			}

		} else if (action == HURT) {
			// hurt action will push the enemy back
			if ((int) currentAction < 3) {
				if (direction == 0) {
					// The push-back speed falls from 3× to 0× walking speed as the counter goes
					// from 0 to 3, moving the enemy back the way it came. After frame 5, about 1
					// s, it turns and walks away.
					x += (3 - currentAction) * speed * t;
				} else {
					x -= (3 - currentAction) * speed * t;
				}
			}
			if ((int) currentAction > 5) {
				currentAction = 0;
				action = WALK;
				direction = (direction + 1) % 2;
			}
		}
	}

	public Bitmap getSprite() {
		// Clamps the frame to the last one available; for example, a counter of 4.2 during PUNCH,
		// which has 3 frames, gives index 2.
		int i = (((int) currentAction) >= sprites[action].length) ? (sprites[action].length - 1)
				: ((int) currentAction);
		return sprites[action][i];
	}

}
