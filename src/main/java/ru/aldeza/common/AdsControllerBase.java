/*
 * Contract for banner controllers: creation in a layout, visibility, and activity lifecycle.
 */
package ru.aldeza.common;

import android.widget.LinearLayout;

public interface AdsControllerBase {

	void createView(LinearLayout layout);
	void show(boolean show);
	void onPause();
	void onResume();
	void onDestroy();
}
