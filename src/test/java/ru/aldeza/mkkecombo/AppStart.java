/*
 * Plays a real launch without Phone's paused executor, so the update check actually contacts
 * update_url. It then waits, in rounds, for the "update" fragment to appear, idling the main
 * looper each round so the answer and any posted callbacks run. Afterwards it prints the title,
 * each fighter's name, whether a banner shows, and the update dialog's message if one appeared.
 * When no newer version comes back, the loop simply runs out after about three seconds.
 */
package ru.aldeza.mkkecombo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (mvn -q test -Dtest=AppStart): does the host's part, a device's ANDROID_ID and the
 * launcher's start of MainActivity, lets the update check answer, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		// Written before the activity is built so its setup sees an ANDROID_ID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		// At most 30 rounds of 100 ms each, ending early once the fragment exists.
		for (int i=0; i<30 && main.getSupportFragmentManager().findFragmentByTag("update")==null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Title: "+main.getTitle());
		ListView list=(ListView)main.findViewById(R.id.lvFighters);
		for (int i=0; i<list.getCount(); i++) {
			// A null convertView makes the adapter build each row afresh.
			View row=list.getAdapter().getView(i, null, list);
			System.out.println("Fighter: "+((TextView)row.findViewById(R.id.tvName)).getText());
		}
		LinearLayout layout=(LinearLayout)main.findViewById(R.id.mainLayout);
		View banner=layout.getChildAt(layout.getChildCount()-1);
		// Prints "none" when the last child is the list itself or is not visible.
		System.out.println("Banner: "+(banner!=list && banner.isShown()? "shown" : "none"));
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		// Null when no AlertDialog was shown during the run.
		if (dialog!=null) {
			System.out.println("Update dialog: "+shadowOf(dialog).getMessage());
		}
	}
}
