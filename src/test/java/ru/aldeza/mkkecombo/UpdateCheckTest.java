/*
 * Serves the newest versionCode from a local HTTP server at localhost:8717/version and counts the
 * requests it receives. The tests rely on update_url reaching this path. startWithNewest sets the
 * answer and builds MainActivity. It then runs the tasks that Phone's paused executor held, which
 * performs the request, and idles the main looper so the result is handled and any dialog is
 * shown. The tests expect an answer of 2 to show the dialog and 1 not to.
 */
package ru.aldeza.mkkecombo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateCheckTest extends Phone {
	private HttpServer server;
	/**
	 * Atomic because the handler runs on the server's threads, not the test thread.
	 */
	private final AtomicInteger requests=new AtomicInteger();
	/**
	 * volatile so the handler thread sees the value the test thread set.
	 */
	private volatile String newest;

	@Before
	public void startServer() throws IOException {
		// A fixed port, which must be free. A backlog of 0 leaves the queue length to the system.
		server=HttpServer.create(new InetSocketAddress("localhost", 8717), 0);
		server.createContext("/version", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				byte[] body=newest.getBytes("UTF-8");
				// The declared length is the byte count, so the client reads exactly the body.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees the port for the next test's server.
		server.stop(0);
	}

	private MainActivity startWithNewest(String version) {
		newest=version;
		MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the queued doInBackground, which sends the HTTP request.
		background.runAll();
		// Delivers onPostExecute, which may show the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void newerVersionOffersStorePage() {
		// "2\n" trims to 2, which is above the installed version.
		MainActivity main=startWithNewest("2\n");
		AlertDialog dialog=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.msg_new_version), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's work finish before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent=shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The data string is built from the app's package name.
		assertEquals("market://details?id=ru.aldeza.mkkecombo", intent.getDataString());
	}

	@Test
	public void sameVersionShowsNoDialog() {
		startWithNewest("1\n");
		// Exactly one request is sent, and an equal version shows no dialog.
		assertEquals(1, requests.get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void checkupdateOffSendsNoRequest() {
		// Turned off before the activity starts, so zero requests means the check never runs.
		prefs().edit().putBoolean("checkupdate", false).commit();
		startWithNewest("2\n");
		assertEquals(0, requests.get());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
