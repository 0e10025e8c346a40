package ru.aldeza.mkkecombo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the settings from R.xml.pref; PrefHelper reads the same file for the defaults.
 */
public class PrefActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
	}
}
