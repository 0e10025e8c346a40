/*
 * Shows a smart banner ad at the bottom of a given layout, except on the one device whose Android
 * ID equals TEST_DEVICE_ID, where no view is created at all. Whether the banner is visible depends
 * on two flags: the caller's show request and a loaded flag set by the ad listener, so whichever
 * happens last decides. The lifecycle methods pass pause, resume and destroy on to the view, and
 * they do nothing when no view exists.
 */
package ru.aldeza.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobController implements AdsControllerBase {
	private static final String ADMOB_ID="ca-app-pub-0000000000000000/0000000000";
	private static final String TEST_DEVICE_ID="bcc38c006ca645e5";
	private Context context;
	private AdView adView;
	/**
	 * Visibility last asked for through show(); kept so the load listener can apply it later.
	 */
	private boolean isVisible=false;
	/**
	 * Set once the banner has loaded; until then the view stays GONE even after show(true).
	 */
	private boolean isLoaded=false;
	private String androidId;
	
	public AdMobController(Context _context, LinearLayout layout) {
		context=_context;
		androidId=Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		Log.i("ADMob",androidId);
		// no ads on the test device
		if (!androidId.equals(TEST_DEVICE_ID)) {
			createView(layout);
		}
	}
	
	@Override
	public void createView(LinearLayout layout) {
		adView=new AdView(context);
		adView.setAdUnitId(ADMOB_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Hidden until the first ad loads, so an empty banner takes no space before then.
		adView.setVisibility(AdView.GONE);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		AdRequest adRequest=new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("FB43CD3E239634ADD7D81FD19E0009BB")
            .build();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isLoaded=true;
				// Applies the last show() request: show(true) called before loading leaves the
				// view GONE, and this line makes it VISIBLE once the ad arrives.
				adView.setVisibility(isVisible? AdView.VISIBLE:AdView.GONE);
			}
		});
		adView.loadAd(adRequest);
	}

	@Override
	public void show(boolean show) {
		// No view exists on the excluded device, so there show() does nothing and isVisible keeps
		// its old value.
		if (adView!=null) {
			isVisible=show;
			adView.setEnabled(isVisible);
			adView.setVisibility(isVisible && isLoaded? AdView.VISIBLE:AdView.GONE);
		}
	}
	
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}
	
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}
	
}
