/*
 * Plays whole games against the local API server, driving GameActivity through the real screens.
 * play waits for the first question's rows; rightAnswer and tap work from the rows' Response
 * objects, and lastCrouton reads the newest crouton.
 */
package com.quavalin.hazukigames.fassila.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.quavalin.hazukigames.fassila.beans.Response;
import com.quavalin.hazukigames.fassila.utils.Mapping;
import com.quavalin.hazukigames.utils.SharedPrefsUtils;
import com.quavalin.hazukigames.whosings.music.ui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

public class GameTest extends AppTest {

	GameActivity game;

	ListView rows;

	void play(GameActivity game) throws Exception {
		this.game = game;
		rows = (ListView) game.findViewById(R.id.responsesList);
		waitFor(() -> rows.getAdapter() != null);
	}

	String rightAnswer() {
		// Every suggestion row of a question carries the same right answer, so row 0 is enough.
		return ((Response) rows.getItemAtPosition(0)).getCorrectResponse();
	}

	/** Taps the right suggestion, or a wrong one. */
	void tap(boolean right) {
		// Walks the rows until one gives the wanted outcome; it relies on such a row existing.
		for (int i = 0; ; i++)
			if (((Response) rows.getItemAtPosition(i)).getSuggestion().equals(rightAnswer()) == right) {
				rows.performItemClick(null, i, i);
				return;
			}
	}

	String lastCrouton() {
		List<String> texts = croutons(game);
		return texts.get(texts.size() - 1);
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** A level's game, from the theme screen, scored into its level type's leaderboard. */
	@Test
	public void levelGameAddsItsScoreToTheLeaderboard() throws Exception {
		server = ApiServer.start(port());
		GoogleApiClient player = new GoogleApiClient.Builder(app).build();
		player.connect();
		shadowOf(Looper.getMainLooper()).idle();
		// The same key that end builds: the resource id as a number followed by _score.
		String leaderboard = app.getString(R.string.leader_modern), kept = R.string.leader_modern + "_score";
		// Seeds the leaderboard with 5 so the test can see the game add to it.
		Games.Leaderboards.submitScore(player, leaderboard, 5);

		ThemeActivity themes = openThemes();
		levels(themes).performItemClick(null, 2, 2);
		// Opening the level has already copied the leaderboard's 5 into the kept total.
		assertEquals("5", SharedPrefsUtils.getPreferences(app, kept));
		play((GameActivity) follow(themes));
		Set<String> media = new HashSet<String>();
		ShadowVideoView video = shadowOf((VideoView) game.findViewById(R.id.videoView));
		// Four questions, each answered a different way: a right tap, the right answer typed
		// without its first letter, a wrong tap, and a timeout; the first two count, for a score
		// of 2.
		for (int question = 0; question < 4; question++) {
			assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
			media.add(video.getVideoURIString());
			String right = rightAnswer();
			if (question == 0) {
				tap(true);
			} else if (question == 1) {
				((TextView) game.findViewById(R.id.responseEdit)).setText(right.substring(1));
				game.findViewById(R.id.sendBtn).performClick();
			} else if (question == 2) {
				tap(false);
			} else {
				game.notifyMe();
			}
			if (question < 2)
				assertTrue(Mapping.messageMap.containsValue(lastCrouton().substring(2)));
			else
				assertEquals(app.getString(R.string.wrong_answer_msg, right), lastCrouton());
		}
		// Each question played a different video.
		assertEquals(4, media.size());
		assertEquals(app.getString(R.string.final_score_msg, 2), text(R.id.questionTxtUI));
		// The 5 kept plus the 2 scored.
		assertEquals("7", SharedPrefsUtils.getPreferences(app, kept));
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(player, leaderboard, 2, 0)
				.setResultCallback(result -> assertEquals(7, result.getScore().getRawScore()));
	}

	/** Random play has the questions of every level, and no leaderboard. */
	@Test
	public void randomGamePlaysEveryLevelsQuestions() throws Exception {
		server = ApiServer.start(port());
		MainMenuActivity menu = startApp();
		button(menu, 2, 0).performClick();
		play((GameActivity) follow(menu));
		for (int question = 0; question < 8; question++)
			tap(true);
		assertEquals(app.getString(R.string.final_score_msg, 8), text(R.id.questionTxtUI));
		// Random play has no level type, so end keeps no total.
		assertNull(SharedPrefsUtils.getPreferences(app, R.string.leader_vclips + "_score"));
	}
}
