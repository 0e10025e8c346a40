/*
 * Fetches the newest versionCode from the URL in R.string.update_url on a background thread, then
 * compares it with the installed versionCode on the main thread. When the fetched value is larger,
 * it shows an UpdateDialog tagged "update", whose positive button opens the market page for the
 * host package. Any failure to reach the URL or to parse its answer yields null, and no dialog is
 * shown.
 */
package ru.aldeza.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import ru.aldeza.mkkecombo.R;

/**
 * Asks the update server at R.string.update_url for the newest versionCode (the number on the
 * first line of its plain-text answer) and offers the store page when it is newer than this one.
 */
public class UpdateHelper {
	/**
	 * Read twice: for the update URL when the check starts, and for the installed versionCode when
	 * the answer arrives.
	 */
	private Context context;
	private FragmentManager fragmentManager;

	public UpdateHelper(Context _context, FragmentManager _fragmentManager) {
		context=_context;
		fragmentManager=_fragmentManager;
	}

	/**
	 * Returns at once and starts a new task on every call; nothing prevents two checks from
	 * overlapping.
	 */
	public void CheckNewVersionAsync() {
		new AsyncTask<String, Void, Integer>() {
			@Override
			protected Integer doInBackground(String... urls) {
				try {
					BufferedReader reader=new BufferedReader(new InputStreamReader(new URL(urls[0]).openStream()));
					try {
						// Only the first line counts, and trim lets "2\n" parse as 2. An empty
						// body makes readLine return null, and a non-number throws; the catch
						// below turns both into null.
						return Integer.valueOf(reader.readLine().trim());
					} finally {
						// Closing in finally releases the stream even when parsing throws.
						reader.close();
					}
				} catch (Exception e) {
					// unreachable server or an answer that is no number: no dialog
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Integer newest) {
				try {
					int installed=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					// The null test comes before unboxing. With newest 2 and installed 1 the
					// dialog shows; with 1 and 1 it does not.
					if (newest!=null && newest>installed) {
						// AppStart looks for this tag.
						new UpdateDialog().show(fragmentManager, "update");
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}.execute(context.getString(R.string.update_url));
	}

	/**
	 * DialogFragments are public static classes so the framework can recreate them without an
	 * outer instance.
	 */
	public static class UpdateDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_launcher)
				.setMessage(R.string.msg_new_version)
				.setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getActivity().getPackageName())));
					}
				})
				.setNegativeButton(R.string.btn_close, null)
				.create();
		}
	}
}
