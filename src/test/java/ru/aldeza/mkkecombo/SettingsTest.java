/*
 * Checks that the settings menu opens PrefActivity from both activities, and that a key name
 * changed there shows in Vega's combos once FighterActivity resumes. It checks that clearing
 * settings puts default key names back and shows a toast. It checks that keep-screen-on follows
 * its preference. The helpers start FighterActivity for "vega", read its combos text, and trigger
 * a menu item, returning the intent it started.
 */
package ru.aldeza.mkkecombo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends Phone {

	private ActivityController<FighterActivity> startFighter() {
		// With default settings, Vega's first combo reads "Hammer Chain: 1, 1, 2".
		Intent intent=new Intent(RuntimeEnvironment.getApplication(), FighterActivity.class).putExtra("id", "vega");
		return Robolectric.buildActivity(FighterActivity.class, intent).setup();
	}

	private String combos(Activity fighter) {
		return ((TextView)fighter.findViewById(R.id.tvCombos)).getText().toString();
	}

	private Intent clickMenu(Activity activity, int itemId) {
		// getNextStartedActivity consumes the intent, so each call sees only the activity started
		// by this click.
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void settingsItemOpensPrefsAndNewKeyNameShows() {
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(PrefActivity.class.getName(), clickMenu(main, R.id.action_settings).getComponent().getClassName());
		ActivityController<FighterActivity> fighter=startFighter();
		Intent intent=clickMenu(fighter.get(), R.id.action_settings);
		assertEquals(PrefActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing before the change and resuming after it plays leaving for the settings screen
		// and coming back. The combos are expected to refresh on resume.
		fighter.pause();
		PrefActivity pref=Robolectric.buildActivity(PrefActivity.class, intent).setup().get();
		((EditTextPreference)pref.findPreference("key_fp")).setText("LP");
		fighter.resume();
		// "LP" replaces both 1s, while 2 is untouched, so key_fp renames the key shown as 1.
		assertTrue(combos(fighter.get()), combos(fighter.get()).startsWith("Hammer Chain: LP, LP, 2"));
	}

	@Test
	public void clearSettingsRestoresDefaultKeyNames() {
		ActivityController<FighterActivity> fighter=startFighter();
		// commit writes synchronously, so the resume below reads the new value.
		prefs().edit().putString("key_fp", "LP").commit();
		fighter.pause().resume();
		assertTrue(combos(fighter.get()).startsWith("Hammer Chain: LP"));
		// No pause or resume follows, so clearing must refresh the shown combos by itself.
		clickMenu(fighter.get(), R.id.action_clear_settings);
		assertEquals("Settings cleared", ShadowToast.getTextOfLatestToast());
		// A null default would return null for a removed key, so "1" here proves the default was
		// written back.
		assertEquals("1", prefs().getString("key_fp", null));
		assertTrue(combos(fighter.get()), combos(fighter.get()).startsWith("Hammer Chain: 1, 1, 2"));
	}

	@Test
	public void keepScreenOnFollowsSetting() {
		ActivityController<FighterActivity> fighter=startFighter();
		// On by default, before any preference is set.
		assertTrue(fighter.get().findViewById(R.id.fighterLayout).getKeepScreenOn());
		prefs().edit().putBoolean("keepscreenon", false).commit();
		// The change applies only through the pause and resume.
		fighter.pause().resume();
		assertFalse(fighter.get().findViewById(R.id.fighterLayout).getKeepScreenOn());
	}
}
