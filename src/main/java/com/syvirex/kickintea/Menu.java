/*
 * Draws the background and each menu item's image, then on a press runs the event of every item
 * whose rectangle strictly contains the point.
 */
package com.syvirex.kickintea;

import android.graphics.Canvas;

public class Menu implements Screen{
	MenuItem[] items;
	public Menu(MenuItem[] items){
		this.items=items;
	}
	@Override
	public void render(Canvas canvas) {
		canvas.drawBitmap(GamePanel.fond, 0, 0, null);
		for(int i=0; i<items.length; i++)
			canvas.drawBitmap(items[i].image, items[i].x/KickinTeaActivity.ratio, items[i].y/KickinTeaActivity.ratio, null);
		
	}

	@Override
	public void maj(double time) {}

	@Override
	public void mousePressed(float x, float y) {
		// Hit tests use raw touch coordinates, while drawing divides positions by the ratio.
		for(int i=0; i<items.length; i++)
				if(x>items[i].x &&  x<items[i].x+items[i].width && y>items[i].y &&  y<items[i].y+items[i].height && items[i].event!=null )
						items[i].event.act();
		
	}

	@Override
	public void mouseReleased(float x, float y) {
		
	}

}
