/*
 * Sets up the game as a full-screen landscape activity and shows a GamePanel, calling its update
 * once. It first reads the sound and vibration preferences into static flags. It derives a scale
 * ratio from the screen width and loads the enemy resources. The options menu opens the
 * preferences activity for a result, and on return the flags are read again, so game code that
 * checks them sees the new choices.
 */
package com.syvirex.kickintea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MenuInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class KickinTeaActivity extends Activity {
	static Vibrator vibrator;
	/**
	 * Screen width divided by a 400-pixel base width; an 800-pixel-wide screen gives 2, and Menu
	 * divides item positions by it when drawing.
	 */
	static float ratio=1;
	static int CODE_RETOUR =1;
	static boolean vibrate=true;
	static boolean sounds=true;
	int screenWidth=400;
	int screenHeight=240;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Flags are loaded before the panel and any game screen are built, so the first game
		// already uses the saved settings.
		getPreferences();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Window features must be requested before setContentView below, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		ratio=screenWidth/400f;
		Enemy.initResources(this);
        vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		GamePanel gp=new GamePanel(this);
        setContentView(gp);
        gp.update();
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu pMenu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.optionsbuttonmenu, pMenu);
        return super.onCreateOptionsMenu(pMenu);
    }
    
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
    	// Gestion du menu optionnel.
        if (item.getItemId() == R.id.itemOptions) {
            Intent intentionOptions = new Intent(this, KickinTeaPreferences.class);
            startActivityForResult(intentionOptions, CODE_RETOUR);
        }
        return super.onOptionsItemSelected(item);
    }
    private void getPreferences(){
    	SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(KickinTeaActivity.this);
    	sounds=preferences.getBoolean("sounds", true);
    	vibrate=preferences.getBoolean("vibrate", true);
    }
    	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)   {
    	
    	// Only the request code is checked, so even a cancelled return shows the toast and rereads
    	// the flags.
    	if (requestCode == CODE_RETOUR)   {
    		Toast.makeText(this,"Options saved",Toast.LENGTH_SHORT).show();
    		getPreferences();
    	}
    	super.onActivityResult(requestCode,resultCode,data);
    }
}
