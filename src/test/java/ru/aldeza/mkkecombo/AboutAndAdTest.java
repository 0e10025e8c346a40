/*
 * Starts MainActivity under the Phone setup and checks two things: the About dialog's title, text
 * and single link, and whether an ad banner ends the main layout, depending on the ANDROID_ID.
 */
package ru.aldeza.mkkecombo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutAndAdTest extends Phone {

	@Test
	public void aboutShowsNameVersionAndLink() {
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		// Calls the menu handler directly instead of tapping. The dialog is then taken as the
		// latest AlertDialog shown.
		main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.action_about));
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fighting Combos 1.0", shadowOf(dialog).getTitle().toString());
		// The cast to Spanned requires the message to keep its markup. Exactly one ClickableSpan
		// means one link.
		Spanned text=(Spanned)((TextView)shadowOf(dialog).getView()).getText();
		assertTrue(text.toString().contains("store page"));
		assertEquals(1, text.getSpans(0, text.length(), ClickableSpan.class).length);
	}

	@Test
	public void bannerShowsOnceLoaded() {
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout layout=(LinearLayout)main.findViewById(R.id.mainLayout);
		// The banner is expected to be the last child of mainLayout.
		View banner=layout.getChildAt(layout.getChildCount()-1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void noBannerOnTestDevice() {
		// Set before the activity is built, so setup reads this ID instead of Phone's default.
		setAndroidId("bcc38c006ca645e5");
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout layout=(LinearLayout)main.findViewById(R.id.mainLayout);
		// A single child means no banner view was added.
		assertEquals(1, layout.getChildCount());
	}
}
