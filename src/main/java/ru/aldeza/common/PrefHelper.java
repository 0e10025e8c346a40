/*
 * Gives access to the default shared preferences and seeds them from the given preference XML
 * resource.
 */
package ru.aldeza.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefHelper {
	private Context context;
	private int prefResId;

	public PrefHelper(Context _context, int _prefResId) {
		context=_context;
		prefResId = _prefResId;
		PreferenceManager.setDefaultValues(_context, prefResId, false);
	}

	public SharedPreferences getPreferenses() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void restoreToDefault() {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit().clear().commit();
		// true applies the XML defaults again even though they were applied before, so every key
		// gets its default back; the clear must come first.
		PreferenceManager.setDefaultValues(context, prefResId, true);
	}
	
	
}
