package com.syvirex.kickintea;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen: its check boxes are kept in the default shared preferences that
 * KickinTeaActivity reads.
 */
public class KickinTeaPreferences extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
