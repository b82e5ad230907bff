package com.quavalin.hazukigames.fassila.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.hazukigames.whosings.music.ui.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the app as the launcher does and follows it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	final Application app = RuntimeEnvironment.getApplication();

	HttpServer server;

	int port() {
		return Uri.parse(app.getString(R.string.host_uri)).getPort();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	void goOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	SplashActivity launch() {
		return (SplashActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The menu, once the splash is over. */
	MainMenuActivity startApp() {
		SplashActivity splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return (MainMenuActivity) follow(splash);
	}

	/** The controller of the activity started last. */
	ActivityController<? extends Activity> controller;

	Activity start(Intent intent) {
		try {
			controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that from started last. */
	Activity follow(Activity from) {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Runs the main thread until the condition holds, ten seconds at most. */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	ThemeActivity openThemes() {
		MainMenuActivity menu = startApp();
		button(menu, 1, 0).performClick();
		return (ThemeActivity) follow(menu);
	}

	/** The levels, once loaded and the loader gone. */
	ListView levels(ThemeActivity themes) throws InterruptedException {
		ViewGroup container = (ViewGroup) themes.findViewById(R.id.themesContainer);
		waitFor(() -> container.getChildCount() == 1);
		return (ListView) container.getChildAt(0);
	}

	/** The texts of the croutons showing, oldest first. */
	List<String> croutons(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		List<String> texts = new ArrayList<String>();
		for (int i = 1; i < content.getChildCount(); i++)
			texts.add(((TextView) content.getChildAt(i)).getText().toString());
		return texts;
	}

	/** A menu button: line 1 or 2, first or second. */
	View button(MainMenuActivity menu, int line, int index) {
		return ((ViewGroup) menu.findViewById(line == 1 ? R.id.lineOneContainer : R.id.linetwoContainer)).getChildAt(index);
	}
}
