package ru.aldeza.mkkecombo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the phone does for every test: it has an ANDROID_ID, and background tasks (the update
 * check) wait until a test runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
	protected PausedExecutorService background;

	@Before
	public void setUpPhone() {
		setAndroidId("0123456789abcdef");
		background=new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	protected void setAndroidId(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	protected SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
