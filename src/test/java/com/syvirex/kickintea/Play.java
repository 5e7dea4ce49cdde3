package com.syvirex.kickintea;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the game and plays the taps of the system property taps, pairs of screen pixels such as
 * "220,180 400,380": each tap, then a second of frames, then a line on what shows. The last frame
 * goes to target/screen.png. Its name keeps it out of mvn test: run it with -Dtest=Play.
 */
public class Play extends GameTest {

	@Test
	public void taps() throws Exception {
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			tap(Float.parseFloat(xy[0]) / KickinTeaActivity.ratio, Float.parseFloat(xy[1]) / KickinTeaActivity.ratio);
			play(1);
			System.out.println(tap + ": " + shown());
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	String shown() {
		if (panel.screen == panel.main)
			return "main menu";
		if (panel.screen == panel.nbActionsMenu)
			return "actions menu";
		int alive = 0;
		for (Enemy[] row : panel.gs.enemies)
			for (Enemy e : row)
				if (e != null && e.alive)
					alive++;
		return "game: score " + panel.gs.score + ", lives " + panel.gs.lives + ", enemies " + alive;
	}
}
