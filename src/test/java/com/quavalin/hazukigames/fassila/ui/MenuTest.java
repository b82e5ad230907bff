/*
 * Checks the splash and main menu screens through Robolectric: the splash delay and how a stop
 * holds it back, the menu's buttons, animations and ripple, and what the random, ranking, rate and
 * sign-in paths start or show, online and offline.
 */
package com.quavalin.hazukigames.fassila.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.quavalin.hazukigames.whosings.music.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

public class MenuTest extends AppTest {

	/** The launcher opens the splash; its loader turns for five seconds, then the menu opens, not while left. */
	@Test
	public void splashOpensTheMenuAfterFiveSeconds() {
		SplashActivity splash = launch();
		assertTrue(splash.findViewById(R.id.rotateloading).isShown());
		// Just before five seconds nothing has started and the splash is still running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainMenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash finishes itself once it opens the menu.
		assertTrue(splash.isFinishing());

		splash = launch();
		// Stopped before the delay ends, the splash starts nothing; once restarted, it brings the
		// menu within another five seconds.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Four buttons with icons slide in, then the ripple starts; the welcome, online and offline. */
	@Test
	public void menuShowsButtonsSlidesInAndRipples() {
		SplashActivity splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Only created, not started, so the slide-in can be checked before the ripple begins.
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class, shadowOf(splash).getNextStartedActivity()).create();
		MainMenuActivity menu = controller.get();
		int[] icons = {R.drawable.ic_play_theme, R.drawable.ic_ranking, R.drawable.ic_video, R.drawable.ic_rate};
		for (int i = 0; i < 4; i++)
			assertEquals(icons[i], shadowOf(((ImageView) button(menu, 1 + i / 2, i % 2)).getDrawable()).getCreatedFromResId());
		assertTrue(menu.findViewById(R.id.lineOneContainer).getAnimation() instanceof TranslateAnimation);
		assertTrue(menu.findViewById(R.id.linetwoContainer).getAnimation() instanceof TranslateAnimation);
		ViewGroup ripple = (ViewGroup) menu.findViewById(R.id.rippleViewMenu);
		// No rings exist until the menu is started, resumed and visible.
		assertEquals(0, ripple.getChildCount());

		controller.start().resume().visible();
		// The rings take a colour from the androidcolors array, so the test accepts any of them.
		int color = ((GradientDrawable) ripple.getChildAt(0).getBackground()).getColor().getDefaultColor();
		assertTrue(Arrays.stream(app.getResources().getIntArray(R.array.androidcolors)).anyMatch(c -> c == color));
		assertTrue(croutons(menu).contains(app.getString(R.string.loading_themes_msg)));

		goOffline();
		// With no active network the menu shows the unable-to-connect crouton.
		assertTrue(croutons(startApp()).contains(app.getString(R.string.unable_connect_msg)));
	}

	@Test
	public void randomButtonOpensTheGameWithoutLevel() {
		MainMenuActivity menu = startApp();
		button(menu, 2, 0).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The random button passes these uriParams and no level, so GameActivity's request has no
		// level filter.
		assertEquals("&page=1,50&order=rand", game.getStringExtra("uriParams"));
		assertNull(game.getStringExtra("level"));
	}

	/** Signed in, the leaderboards; offline, an alert. */
	@Test
	public void rankingOpensLeaderboardsWhenSignedIn() {
		MainMenuActivity menu = startApp();
		button(menu, 1, 1).performClick();
		ShadowActivity.IntentForResult leaderboards = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
		// Signed in, the ranking button starts the leaderboards screen for a result.
		assertEquals(MainMenuActivity.REQUEST_LEADERBOARD, leaderboards.requestCode);

		goOffline();
		menu = startApp();
		button(menu, 1, 1).performClick();
		// Offline, it shows the connection error crouton.
		assertTrue(croutons(menu).contains(app.getString(R.string.error_connecting_to_gplus)));
	}

	/** The store's app, else the store's web page. */
	@Test
	public void rateOpensTheStore() {
		// With activity checking on, a view intent succeeds only if something resolves it, so each
		// pass of the loop adds one more resolver.
		shadowOf(app).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName(), market = "market://details?id=" + app.getPackageName();
		MainMenuActivity menu = startApp();
		// First only the web page resolves, so it is opened; once the market URI resolves too, the
		// market URI is the one opened.
		for (String store : new String[] {web, market}) {
			ResolveInfo answer = new ResolveInfo();
			answer.activityInfo = new ActivityInfo();
			answer.activityInfo.packageName = answer.activityInfo.name = "store";
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), answer);
			button(menu, 2, 1).performClick();
			assertEquals(store, shadowOf(menu).getNextStartedActivity().getDataString());
		}
	}

	/** Connected on start, again after a stop, reconnecting on suspension, a resolution started on failure. */
	@Test
	public void signInShowsItsCroutons() {
		MainMenuActivity menu = startApp();
		String gplus = app.getString(R.string.gplusIcon) + " ";
		// The connected message carries the sign-in icon and a space before it.
		assertEquals(gplus + app.getString(R.string.connected_to_gplus), croutons(menu).get(1));
		// The test expects a second connected crouton after a stop and a restart.
		controller.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gplus + app.getString(R.string.connected_to_gplus), croutons(menu).get(2));

		// A suspension shows the connecting message.
		menu.onConnectionSuspended(1);
		assertEquals(gplus + app.getString(R.string.connecting_to_gplus), croutons(menu).get(3));

		menu.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, PendingIntent.getActivity(app, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE)));
		// A sign-in failure that has a resolution starts it for a result with request code 9000.
		assertEquals(9000, shadowOf(menu).getLastIntentSenderRequest().requestCode);
	}
}
