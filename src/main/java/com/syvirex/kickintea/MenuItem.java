package com.syvirex.kickintea;

import android.graphics.Bitmap;

/**
 * One button of a Menu: its hit box in screen pixels, its image and the event it fires, or null.
 */
public class MenuItem {
	int x, y, width, height;
	Bitmap image;
	Event event;

	public MenuItem(int x, int y, int width, int height, Bitmap image, Event event) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.image = image;
		this.event = event;
	}
}
