/*
 * Robolectric tests of the level list screen. The first serves the ApiServer stub data and checks
 * the three listed titles, the extras a tap hands to GameActivity, and the hits the Tracker stub
 * logs. The second serves broken answers from a bare HTTP server and waits for each screen to
 * finish. It then goes offline and checks that an alert appears and the request count stays at
 * three.
 */
package com.quavalin.hazukigames.fassila.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.hazukigames.whosings.music.ui.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

public class ThemeTest extends AppTest {

	/** The levels of game 2, newest first; a tap opens the game for that level and is reported. */
	@Test
	public void themesListTheLevelsAndOpenTheGame() throws Exception {
		server = ApiServer.start(port());
		ThemeActivity themes = openThemes();
		ListView list = levels(themes);
		String[] titles = {"Video clips", "Old school", "Modern hits"};
		assertEquals(titles.length, list.getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.themeTxtUI)).getText());

		// Taps position 2, the third row (Modern hits); the extras checked below are what that row
		// must carry.
		list.performItemClick(null, 2, 2);
		Intent game = shadowOf(themes).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("1", game.getStringExtra("level"));
		assertEquals("gharbimodern", game.getStringExtra("levelType"));
		// In ApiServer query syntax this shuffles the rows, then keeps page 1 with a page size of
		// 10.
		assertEquals("&order=rand&page=1,10", game.getStringExtra("uriParams"));
		// The Tracker stub logs each hit as a map under the tag Tracker, so the hits are matched
		// as text.
		String hits = ShadowLog.getLogsForTag("Tracker").toString();
		assertTrue(hits.contains("start ThemeActivity"));
		assertTrue(hits.contains("hitType=appview"));
		assertTrue(hits.contains("label=gharbimodern_selected"));
	}

	/** An answer that does not parse or lacks its table closes the screen; offline, an alert and no request. */
	@Test
	public void themesAndGameWithoutDataCloseOrAlert() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
		server.createContext("/", exchange -> {
			// Trace: the first theme screen gets the HTML, and the second theme screen and the
			// game both get {}.
			byte[] body = (requests.incrementAndGet() == 1 ? "<html>" : "{}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		for (int i = 0; i < 2; i++) {
			ThemeActivity closing = openThemes();
			waitFor(closing::isFinishing);
		}
		MainMenuActivity menu = startApp();
		button(menu, 2, 0).performClick();
		GameActivity game = (GameActivity) follow(menu);
		waitFor(game::isFinishing);

		goOffline();
		ThemeActivity themes = openThemes();
		assertTrue(croutons(themes).contains(app.getString(R.string.unable_connect_msg)));
		// Leaves time for a stray request to arrive; 2 theme screens plus 1 game make the expected
		// 3.
		Thread.sleep(200);
		assertEquals(3, requests.get());
	}
}
