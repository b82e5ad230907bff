/*
 * Downloads the questions from the API's game_data endpoint and plays them one at a time through
 * next, which starts each question's video, lists three suggestions and starts a CounterTask
 * ticking every second. Every answer, whether tapped, typed or forced by notifyMe, goes to judge,
 * which cancels the timer, counts a right answer, shows a crouton and calls next again. After the
 * last question, end shows the score and, for a level game, adds it to a stored total that goes to
 * the leaderboard. timer is set only while a question awaits its answer.
 */
package com.quavalin.hazukigames.fassila.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.gson.Gson;
import com.quavalin.hazukigames.async.HttpHandler;
import com.quavalin.hazukigames.beans.Adaptable;
import com.quavalin.hazukigames.beans.GenericAdapter;
import com.quavalin.hazukigames.components.Crouton;
import com.quavalin.hazukigames.components.Style;
import com.quavalin.hazukigames.fassila.beans.Limitable;
import com.quavalin.hazukigames.fassila.beans.Response;
import com.quavalin.hazukigames.fassila.utils.ColorUtils;
import com.quavalin.hazukigames.fassila.utils.CounterTask;
import com.quavalin.hazukigames.fassila.utils.Mapping;
import com.quavalin.hazukigames.utils.SharedPrefsUtils;
import com.quavalin.hazukigames.utils.Utils;
import com.quavalin.hazukigames.whosings.music.ui.R;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * Plays the questions of a level, or random ones, in turn: each one's media plays and the player
 * names who sings it, from three suggestions or typed, before the clock runs out.
 */
public class GameActivity extends Activity implements GameEssential, Limitable {

	private Context context;
	private List<Map> questions;
	/**
	 * Starts at -1 so the first call to next moves to question 0.
	 */
	private int current = -1;
	private int score;
	private Timer timer;
	private Random random = new Random();
	private VideoView videoView;
	private TextView clockTxtUI, questionTxtUI;
	/**
	 * Kept so each question puts the clock back to the layout's text colours.
	 */
	private ColorStateList clockColors;
	private ListView responsesList;
	private EditText responseEdit;
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		context = this;
		videoView = (VideoView) findViewById(R.id.videoView);
		clockTxtUI = (TextView) findViewById(R.id.clockTxtUI);
		clockTxtUI.setTypeface(Utils.getTypeFace(context, ColorUtils.ICON_FONT));
		clockColors = clockTxtUI.getTextColors();
		questionTxtUI = (TextView) findViewById(R.id.questionTxtUI);
		responseEdit = (EditText) findViewById(R.id.responseEdit);
		responsesList = (ListView) findViewById(R.id.responsesList);
		responsesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				judge((Response) adapter.getItemAtPosition(position));
			}
		});
		findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No timer means no question awaits an answer, as before the data arrives or after
				// the end, so the tap is ignored.
				if (timer == null)
					return;
				Response response = newResponse();
				response.setResponse(responseEdit.getText().toString());
				responseEdit.setText("");
				judge(response);
			}
		});
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		get(getIntent().getStringExtra("level"), getIntent().getStringExtra("uriParams"));
	}

	private void get(final String level, final String uriParams) {
		new HttpHandler() {

			@Override
			public HttpUriRequest getHttpRequestMethod() {
				// Example: level 3 and no uriParams give host_uri +
				// game_data?transform=1&filter[]=level_fk,eq,3; random play passes no level and
				// uriParams &page=1,50&order=rand.
				HttpGet httpGet = new HttpGet(getString(R.string.host_uri) + "game_data?transform=1"
						+ (level != null ? "&filter[]=level_fk,eq," + level : "") + (uriParams != null ? uriParams : ""));
				httpGet.addHeader("hash", context.getPackageName());
				return httpGet;
			}

			@Override
			public void onResponse(String result) {
				try {
					// A null body makes fromJson return null so that get throws, and a game_data
					// that is not a list fails the cast; both end in the catch.
					questions = (List<Map>) new Gson().fromJson(result, Map.class).get("game_data");
				} catch (RuntimeException e) {
					questions = null;
				}
				if (questions == null) {
					// No answer, or one that does not parse or lacks game_data, closes the game.
					finish();
					return;
				}
				next();
			}
		}.execute(context);
	}

	/**
	 * Reads the current question's value under the API column Mapping gives for name; current must
	 * index a loaded question.
	 */
	private String field(String name) {
		return (String) questions.get(current).get(Mapping.getInstance().getKey(name));
	}

	/**
	 * An answer to the question on screen: it holds the song's title and the right answer.
	 */
	private Response newResponse() {
		Response response = new Response(context);
		response.setTitle(field("titre"));
		response.setCorrectResponse(field("correct"));
		return response;
	}

	private void next() {
		current++;
		// The check comes after the increment, so an empty list ends the game at once with a score
		// of 0.
		if (current == questions.size()) {
			end();
			return;
		}
		videoView.setVideoURI(Uri.parse(field("url")));
		videoView.start();
		questionTxtUI.setText(field("question"));
		List<Adaptable> responses = new ArrayList<Adaptable>();
		for (String name : new String[] {"response1", "response2", "response3"}) {
			Response response = newResponse();
			response.setSuggestion(field(name));
			responses.add(response);
		}
		// A new adapter for each question replaces the previous rows; each row knows the right
		// answer through newResponse.
		responsesList.setAdapter(new GenericAdapter(responses, context));
		clockTxtUI.setTextColor(clockColors);
		timer = new Timer();
		// Runs the countdown at once and then every second on the Timer's own thread, which is why
		// notifyMe hops to the UI thread.
		timer.schedule(new CounterTask(this, clockTxtUI, null), 0, 1000);
	}

	private void judge(Response response) {
		// Cancelling first stops the countdown of the question being judged, and null marks that
		// no question awaits until next sets a new timer.
		timer.cancel();
		timer = null;
		if (response.isCorrect()) {
			score++;
			// nextInt(5) gives 0 to 4, so the message key runs from 1 to 5; the icon key likewise
			// runs from 1 to 3.
			Utils.dialog(this, Mapping.getTrueMessage(String.valueOf(1 + random.nextInt(5))), false,
					Mapping.getTrueIcon(String.valueOf(1 + random.nextInt(3)), context));
		} else {
			Utils.dialog(this, getString(R.string.wrong_answer_msg, response.getCorrectResponse()), Style.ALERT, false);
		}
		next();
	}

	/**
	 * Time is up: called on the timer's thread, it judges an empty answer on the UI thread unless
	 * the question was answered meanwhile.
	 */
	@Override
	public void notifyMe() {
		// If the player answered meanwhile, timer is null or newer than this captured one, and the
		// runnable does nothing.
		final Timer expired = timer;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (timer != null && timer == expired)
					judge(newResponse());
			}
		});
	}

	/**
	 * Shows the final score and adds it to the total of the level type's leaderboard; random play
	 * has no type and no leaderboard.
	 */
	private void end() {
		videoView.stopPlayback();
		responsesList.setAdapter(null);
		questionTxtUI.setText(getString(R.string.final_score_msg, score));
		String levelType = getIntent().getStringExtra("levelType");
		if (levelType == null)
			return;
		// Matching ignores case; any type other than the modern and old-school ones goes to
		// leader_vclips.
		int leaderboardId = GHARBI_MODERN.equalsIgnoreCase(levelType) ? R.string.leader_modern
				: GHARBI_OS.equalsIgnoreCase(levelType) ? R.string.leader_oldScool : R.string.leader_vclips;
		// The same key as ThemeActivity.syncScore, which keeps the leaderboard's score there.
		String kept = SharedPrefsUtils.getPreferences(context, leaderboardId + "_score");
		// Example: a kept 5 and a score of 2 store 7 and submit 7, the total rather than this
		// game's score.
		long total = (kept != null ? Long.parseLong(kept) : 0) + score;
		SharedPrefsUtils.savePreferences(context, leaderboardId + "_score", String.valueOf(total));
		if (mGoogleApiClient.isConnected())
			Games.Leaderboards.submitScore(mGoogleApiClient, getString(leaderboardId), total);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!mGoogleApiClient.isConnected())
			mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		if (mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer calls back into this activity.
		if (timer != null)
			timer.cancel();
		// Croutons sit in a static list, so they are cleared here rather than left holding this
		// activity's views.
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}
}
