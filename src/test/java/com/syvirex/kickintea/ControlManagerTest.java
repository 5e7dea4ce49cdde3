package com.syvirex.kickintea;

import static org.junit.Assert.*;

import org.junit.Test;

public class ControlManagerTest extends GameTest {

	@Test
	public void eachBandStartsItsActionFacingItsSide() {
		// mode button x, y, then touch x, y, expected action and direction
		int[][] cases = {
				{ 140, 90, 40, 230, 1, 0 }, { 140, 90, 360, 5, 1, 1 },
				{ 260, 90, 40, 100, 1, 0 }, { 260, 90, 40, 140, 2, 0 },
				{ 260, 90, 360, 100, 1, 1 }, { 260, 90, 360, 140, 2, 1 },
				// The diagonals: the top band ends at 66 + x / 6 on the left, and the bottom
				// band starts at 173 - x / 6.
				{ 200, 190, 75, 76, 3, 0 }, { 200, 190, 5, 76, 1, 0 },
				{ 200, 190, 5, 174, 2, 0 }, { 200, 190, 75, 162, 2, 0 },
				{ 200, 190, 325, 76, 3, 1 }, { 200, 190, 395, 76, 1, 1 },
				{ 200, 190, 395, 174, 2, 1 }, { 200, 190, 325, 162, 2, 1 },
				{ 200, 190, 200, 120, 0, 0 } };
		for (int[] c : cases) {
			launch();
			GameScreen gs = start(c[0], c[1]);
			tap(c[2], c[3]);
			assertEquals("touch at " + c[2] + "," + c[3], c[4], gs.action);
			assertEquals("touch at " + c[2] + "," + c[3], c[5], gs.direction);
		}
	}

	@Test
	public void aKickHidesItsOwnButtonAndOtherActionsBoth() {
		GameScreen gs = start(200, 190);
		tap(40, 120);
		assertArrayEquals(new boolean[] { false, false, true }, gs.controlManager.usedButtons[0]);
		assertArrayEquals(new boolean[] { false, false, false }, gs.controlManager.usedButtons[1]);
		gs.action = gs.IDLE;
		tap(360, 10);
		assertArrayEquals(new boolean[] { true, false, true }, gs.controlManager.usedButtons[0]);
		assertArrayEquals(new boolean[] { true, false, false }, gs.controlManager.usedButtons[1]);
		// A kick from the right bottom band leaves the left bottom button as it was.
		ControlManager cm = new ControlManager(new int[] { 2, 1, 3 });
		gs.action = gs.IDLE;
		cm.manageControls(720, 20, gs);
		gs.action = gs.IDLE;
		cm.manageControls(720, 460, gs);
		assertArrayEquals(new boolean[] { true, false, false }, cm.usedButtons[0]);
	}
}
