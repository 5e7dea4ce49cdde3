/*
 * Contract for screens: drawing, time-step updates through maj, and touch presses and releases.
 */
package com.syvirex.kickintea;

import android.graphics.Canvas;

public interface Screen {
	public void render(Canvas canvas);
	public void maj(double time);
	public void mousePressed(float x, float y);
	public void mouseReleased(float x, float y);
}
