/*
 * Checks Enemy movement and action changes with no screen or touch involved: run steps one Enemy
 * through update in 0.01 s ticks, and each test then asserts its action, x, y, direction or alive
 * flag at chosen times.
 */
package com.syvirex.kickintea;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnemyTest extends GameTest {

	/**
	 * Adding 0.01 to a double drifts, so the step count only roughly equals seconds / 0.01; the
	 * position asserts allow a margin for it.
	 */
	static void run(Enemy e, double seconds) {
		for (double t = 0; t < seconds; t += 0.01)
			e.update(0.01);
	}

	@Test
	public void aWalkerPunchesNearThePlayerThenTurnsBackAndLeaves() {
		Enemy e = new Enemy(0, Enemy.WALK);
		run(e, 1.96);
		assertEquals(Enemy.PUNCH, e.action);
		// A row-0 walker starts at 500 and moves left at 128 per second: 500 - 1.96 * 128 is about
		// 249.
		assertEquals(250, e.x, 1.5);
		run(e, 0.5);
		assertEquals(Enemy.WALK, e.action);
		// After the punch it turns to direction 1 and walks back past 500.
		assertEquals(1, e.direction);
		run(e, 2.5);
		assertFalse(e.alive);
		assertTrue(e.x > 500);
	}

	@Test
	public void runnersStopThenKickAcrossAtFourTimesTheSpeed() {
		Enemy flying = new Enemy(1, Enemy.WALK_TO_FLYINGKICK);
		Enemy sliding = new Enemy(0, Enemy.WALK_TO_SLIDEKICK);
		run(flying, 1.8);
		run(sliding, 1.8);
		// Runners start where walkers do, and stop after 1.5 s.
		assertEquals(-100 + 1.5 * 128, flying.x, 1.5);
		assertEquals(500 - 1.5 * 128, sliding.x, 1.5);
		assertEquals(Enemy.WALK_TO_FLYINGKICK, flying.action);
		run(flying, 0.2);
		run(sliding, 0.2);
		assertEquals(Enemy.FLYINGKICK, flying.action);
		assertEquals(90, flying.y, 0);
		assertSame(Enemy.sprites[Enemy.FLYINGKICK][0], flying.getSprite());
		assertEquals(Enemy.SLIDEKICK, sliding.action);
		assertEquals(170, sliding.y, 0);
		double x = sliding.x;
		sliding.update(0.01);
		// One tick of a slide kick moves it 4 * 128 * 0.01 = 5.12 pixels left.
		assertEquals(x - 4 * 128 * 0.01, sliding.x, 1e-9);
		run(flying, 1.5);
		run(sliding, 1.5);
		assertFalse(flying.alive);
		assertFalse(sliding.alive);
	}

	@Test
	public void aKickedEnemyIsPushedBackThenWalksAway() {
		// HURT is set by hand at x 160, as if kicked, instead of through GameScreen.
		Enemy e = new Enemy(1, Enemy.PUNCH);
		e.x = 160;
		e.action = Enemy.HURT;
		run(e, 0.5);
		assertTrue(e.x < 160);
		assertEquals(Enemy.HURT, e.action);
		run(e, 0.6);
		assertEquals(Enemy.WALK, e.action);
		// Direction 0 after a row-1 enemy recovers.
		assertEquals(0, e.direction);
		run(e, 3);
		assertFalse(e.alive);
	}
}
