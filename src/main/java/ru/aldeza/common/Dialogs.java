/*
 * Builds and shows an about dialog. The title is the app name plus the installed version name. The
 * body is a padded TextView holding the about text, with working links.
 */
package ru.aldeza.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import ru.aldeza.mkkecombo.R;

public class Dialogs {
	private Context context;

	public Dialogs(Context _context) {
		context=_context;
	}
	@SuppressLint("ResourceAsColor")
	public final void showAbout() {
		String title=context.getString(R.string.app_name);
		try {
			ApplicationInfo appInfo=context.getApplicationInfo();
			PackageManager packageManager=context.getPackageManager();
			PackageInfo packageInfo=packageManager.getPackageInfo(appInfo.packageName, 0);
			// For example, the app name and versionName joined by one space; if the package lookup
			// fails, the title stays the bare app name.
			title=title+" "+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView message=new TextView(context);
		message.setText(R.string.about_text);
		// Makes the links in the about text clickable.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setPadding(20, 20, 20, 20);
		message.setTextSize(18);
		int color=message.getTextColors().getDefaultColor();
		message.setTextColor(color);
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setTitle(title);
		dialogBuilder.setView(message);
		dialogBuilder.create();
		dialogBuilder.show();	
	}	
}
