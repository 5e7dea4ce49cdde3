/*
 * Drives GameScreen.maj one 0.01 s frame at a time against a single hand-placed Enemy, to check
 * which player actions beat which enemy attacks and what a hit costs. fight builds each case from
 * a fresh session of the third actions-menu mode, so lives, score and enemies start over each
 * call.
 */
package com.syvirex.kickintea;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class GameScreenTest extends GameTest {

	/**
	 * A fresh COMPLETE session with one enemy on the row of its direction, the player in the
	 * given action since actionTime; runs one update and returns the session.
	 */
	GameScreen fight(int playerAction, double actionTime, int direction, int enemyAction, double x,
			double enemyFrame) {
		// The third actions-menu button's event starts a fresh session, replacing panel.gs.
		panel.nbActionsMenu.items[2].event.act();
		GameScreen gs = panel.gs;
		Enemy e = new Enemy(direction, enemyAction);
		e.x = x;
		// The tests use 2.5 here for a punch that is landing.
		e.currentAction = enemyFrame;
		gs.enemies[direction][0] = e;
		gs.action = playerAction;
		gs.actionTime = actionTime;
		gs.maj(0.01);
		return gs;
	}

	@Test
	public void aKickInItsWindowKnocksBackWalkersAndPunchersOnTheFacedSide() {
		// A kick 0.25 s in hits; the same kick at 0.1 s does not.
		GameScreen gs = fight(1, 0.25, 1, Enemy.PUNCH, 160, 0);
		assertEquals(Enemy.HURT, gs.enemies[1][0].action);
		gs = fight(1, 0.25, 1, Enemy.WALK, 140, 0);
		assertEquals(Enemy.HURT, gs.enemies[1][0].action);
		gs = fight(1, 0.1, 1, Enemy.PUNCH, 160, 0);
		assertEquals(Enemy.PUNCH, gs.enemies[1][0].action);
		// Same kick, but the puncher stands on row 0 and is left alone.
		gs = fight(1, 0.25, 0, Enemy.PUNCH, 240, 0);
		assertEquals(Enemy.PUNCH, gs.enemies[0][0].action);
		// A walker at 120 is out of reach, while one at 140 is hit.
		gs = fight(1, 0.25, 1, Enemy.WALK, 120, 0);
		assertEquals(Enemy.WALK, gs.enemies[1][0].action);
	}

	@Test
	public void eachAttackHurtsUnlessItsDefenceIsUsed() {
		// An idle player punched from row 1 loses a life and turns to direction 0.
		GameScreen gs = fight(0, 0, 1, Enemy.PUNCH, 160, 2.5);
		assertEquals(gs.HURT, gs.action);
		assertEquals(4, gs.lives);
		assertEquals(0, gs.direction);
		// Punches landing from both sides in one frame cost one life.
		for (int i = 0; i < 2; i++) {
			gs.enemies[i][0] = new Enemy(i, Enemy.PUNCH);
			gs.enemies[i][0].currentAction = 2.5;
		}
		// The first hit left the player HURT, so action is reset to let the double punch land.
		gs.action = gs.IDLE;
		gs.maj(0.01);
		assertEquals(3, gs.lives);
		// A kick in its window stops the landing punch, but one at 0.1 s does not.
		assertEquals(gs.KICKING, fight(1, 0.25, 1, Enemy.PUNCH, 160, 2.5).action);
		assertEquals(gs.HURT, fight(1, 0.1, 1, Enemy.PUNCH, 160, 2.5).action);
		gs = fight(0, 0, 0, Enemy.FLYINGKICK, 210, 0);
		assertEquals(gs.HURT, gs.action);
		assertEquals(1, gs.direction);
		// Crouching dodges a flying kick at 210; at 230 it has not reached the player yet.
		assertEquals(gs.CROUCHING, fight(2, 0, 0, Enemy.FLYINGKICK, 210, 0).action);
		assertEquals(gs.IDLE, fight(0, 0, 0, Enemy.FLYINGKICK, 230, 0).action);
		assertEquals(gs.HURT, fight(0, 0, 1, Enemy.SLIDEKICK, 200, 0).action);
		// Jumping dodges the slide kick.
		assertEquals(gs.JUMPING, fight(3, 0, 1, Enemy.SLIDEKICK, 200, 0).action);
	}

	@Test
	public void theScoreStaysFrozenForTheTwoAndAHalfSecondsOfHurt() {
		GameScreen gs = fight(0, 0, 1, Enemy.PUNCH, 160, 2.5);
		int score = gs.score;
		// 240 frames of 0.01 s is 2.4 s, still inside HURT, so the score must not change.
		for (int i = 0; i < 240; i++)
			gs.maj(0.01);
		assertEquals(gs.HURT, gs.action);
		assertEquals(score, gs.score);
		// Twenty more frames reach 2.6 s: the player is IDLE again and the score resumes.
		for (int i = 0; i < 20; i++)
			gs.maj(0.01);
		assertEquals(gs.IDLE, gs.action);
		assertTrue(gs.score > score);
	}

	@Test
	public void aHitVibratesAndSoundsOnlyAsSet() {
		// The static flags are cleared before the hit, so neither the vibrator nor the sound pool
		// may run.
		KickinTeaActivity.vibrate = false;
		KickinTeaActivity.sounds = false;
		GameScreen gs = fight(0, 0, 1, Enemy.PUNCH, 160, 2.5);
		assertEquals(gs.HURT, gs.action);
		assertFalse(shadowOf(KickinTeaActivity.vibrator).isVibrating());
		assertTrue(playedSounds().isEmpty());
	}
}
