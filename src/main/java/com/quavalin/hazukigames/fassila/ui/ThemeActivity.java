/*
 * Shows a list of levels fetched over HTTP and opens GameActivity for the tapped one, while
 * reporting to Google Analytics and reading Play Games leaderboard scores. onCreate builds the
 * list view and starts a loading animation; if online, it requests the level table and builds the
 * Google API client. The response fills DataBeans into a GenericAdapter and removes the loader. A
 * tap logs an event, maps the level type to a leaderboard, caches the player's score in shared
 * preferences and launches the game. The client connects in onStart and disconnects in onStop, and
 * exists only after an online onCreate.
 */
package com.quavalin.hazukigames.fassila.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.quavalin.hazukigames.async.HttpHandler;
import com.quavalin.hazukigames.beans.Adaptable;
import com.quavalin.hazukigames.beans.DataBean;
import com.quavalin.hazukigames.beans.GenericAdapter;
import com.quavalin.hazukigames.components.Crouton;
import com.quavalin.hazukigames.components.Style;
import com.quavalin.hazukigames.components.loading.newton.NewtonCradleLoading;
import com.quavalin.hazukigames.fassila.utils.ColorUtils;
import com.quavalin.hazukigames.utils.NetworkUtils;
import com.quavalin.hazukigames.utils.SharedPrefsUtils;
import com.quavalin.hazukigames.utils.Utils;
import com.quavalin.hazukigames.whosings.music.ui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class ThemeActivity extends Activity implements GameEssential, EndPoints,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Set to this activity in onCreate before setupViews and get, which both use it.
	 */
	private Context context;
	/**
	 * Holds every DataBean built from the response; the adapter is created over this same list.
	 */
	private List<Adaptable> themesArray = new ArrayList<Adaptable>();
	private ListView lViewThemes;
	private GenericAdapter gAdapter;
	private NewtonCradleLoading newtonCradleLoading;
	private RelativeLayout themesContainer;

	/**
	 * GoogleAnalytics
	 */
	private void initAppTracker(Activity context) {
		// Offline, no screen view is sent at all.
		if (NetworkUtils.isOnline(context)) {
			Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
			t.setScreenName("ThemeActivity");
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	/**
	 * Builds a label from the level type, "_selected at" and the current date, then appends the
	 * player's display name, or the profile URL if there is no name.
	 */
	private void sendAnalytics(String levelType) {
		String personName = null;
		String personGooglePlusProfile = null;

		// The connection and a non-null current person are checked before the second
		// getCurrentPerson call reads its fields.
		if (mGoogleApiClient.isConnected() && Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
			Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
			personName = currentPerson.getDisplayName();
			personGooglePlusProfile = currentPerson.getUrl();

		}
		String msg = levelType + "_selected at " + new Date();
		// The display name wins; the profile URL is appended only when the name is null.
		if (personName != null)
			msg += "|personName=" + personName;
		else if (personGooglePlusProfile != null)
			msg += "|gplusURL=" + personGooglePlusProfile;

		sendEvent(this, msg);
	}

	/**
	 * Sets screen name, page and title on the application's tracker, then sends an event with a
	 * fixed category and action and the message as its label.
	 */
	public void sendEvent(Activity context, String msg) {

		Tracker t = ((AnalyticsSampleApp) context.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.setScreenName("ThemeActivity");
		t.setPage("0");
		t.setTitle(msg);
		t.send(new HitBuilders.EventBuilder().setCategory("ThemeActivity").setAction("ThemeActivity Action").setLabel(msg).build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themes);
		context = this;
		initAppTracker(this);
		// setupViews must run before the loader starts and the request is sent, because hideDialog
		// removes the loader from themesContainer.
		setupViews();
		showDialog();
		// Offline, only the alert is shown: no request is made, the loader keeps running and no
		// Google client is built.
		if (NetworkUtils.isOnline(context)) {
			get("level_data,game_data");
			initGoogleApi();
		}
		else {
			Utils.dialog(this, getString(R.string.unable_connect_msg), Style.ALERT, true);
		}
	}

	@Override
	protected void onDestroy() {
		Crouton.cancelAllCroutons();
		super.onDestroy();
	}

	/**
	 * The loader comes from the layout; hideDialog's removal reaches it only if it is a direct
	 * child of themesContainer.
	 */
	private void showDialog() {
		newtonCradleLoading = (NewtonCradleLoading) findViewById(R.id.newton_cradle_loading);
		newtonCradleLoading.setLoadingColor(getResources().getColor(com.quavalin.hazukigames.async.R.color.red));
		newtonCradleLoading.start();
	}

	private void hideDialog() {
		if (newtonCradleLoading != null)
			themesContainer.removeView(newtonCradleLoading);

	}

	private void setupViews() {
		themesContainer = (RelativeLayout) findViewById(R.id.themesContainer);
		// The list is created in code and added to the container, not declared in the layout.
		lViewThemes = new ListView(context);
		lViewThemes.setDivider(null);
		themesContainer.addView(lViewThemes);
	}

	/**
	 * @param beans comma-separated table names; the first one is read from the response
	 */
	private void get(final String beans) {
		new HttpHandler() {

			@Override
			public HttpUriRequest getHttpRequestMethod() {
				// The path is host_uri plus the table names, filtered to rows with string2 = 1 and
				// game_fk = 2, newest id first; the package name goes in the "hash" header.
				HttpGet httpGet = new HttpGet(ThemeActivity.this.getString(R.string.host_uri) + beans + "?transform=1&filter[]=string2,eq,1&filter[]=game_fk,eq,2&order=id,desc");
				httpGet.addHeader("hash", context.getPackageName());
				return httpGet;
			}

			@Override
			public void onResponse(String result) {
				boolean exception = false;
				if (result != null && beans != null && beans.split(",").length >= 1) {
					/* parse json string result */
					Gson gson = new Gson();
					Map mmap = null;
					try {
						// Gson parses into a raw Map; any parse error only sets the flag, which is
						// checked below.
						mmap = gson.fromJson(result, Map.class);
					}
					catch (Exception e) {
						exception = true;
					}
					// For "level_data,game_data" the key read is "level_data", and its value is
					// cast to a list of row maps.
					if (!exception && mmap != null && mmap.get(beans.split(",")[0]) != null) {
						List<Map> dataMap = (List<Map>) mmap.get(beans.split(",")[0]);
						for (Map<String, Object> map : dataMap) {
							// Each row becomes a DataBean bound to list_item_theme, with its text
							// in themeTxtUI, its image in imageTheme and the current font.
							DataBean dbean = new DataBean(context, "imageItem", R.layout.list_item_theme, ColorUtils.CURRENT_FONT, R.id.themeTxtUI, R.id.imageTheme);
							dbean.populate(map);
							themesArray.add(dbean);
						}
						gAdapter = new GenericAdapter(themesArray, context);
						lViewThemes.setAdapter(gAdapter);
						gAdapter.notifyDataSetChanged();
						// The click listener is attached only once data has arrived, so an empty
						// list takes no taps.
						lViewThemes.setOnItemClickListener(new ListItemSelectedListener());
					}
					else {
						// A response that does not parse, or lacks the first table, closes the
						// screen. A null result skips parsing, and the list stays empty.
						finish();
					}
				}
				// The loader is removed in every case, including a null result and after finish.
				hideDialog();
			}
	
		}.execute(context);
	}

	class ListItemSelectedListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// The row's "id", "level_type" and "string3" properties become the "level",
			// "levelType" and "uriParams" extras.
			String levelId = (String) ((DataBean) adapter.getItemAtPosition(position)).getProperties().get("id");
			String levelType = (String) ((DataBean) adapter.getItemAtPosition(position)).getProperties().get("level_type");
			String uriParams = (String) ((DataBean) adapter.getItemAtPosition(position)).getProperties().get("string3");

			// Without an id or a network connection the tap does nothing; analytics and score sync
			// run before the game starts.
			if (levelId != null && NetworkUtils.isOnline(context)) {
				Intent intent = new Intent(context, GameActivity.class);
				intent.putExtra("level", levelId);
				intent.putExtra("levelType", levelType);
				intent.putExtra("uriParams", uriParams);
				sendAnalytics(levelType);
				syncScore(levelType);
				startActivity(intent);
			}

		}
	}

	/**
	 * Compares the lower-cased type with GHARBI_MODERN and GHARBI_OS; any other type maps to
	 * leader_vclips, and null leaves the previous value in place.
	 */
	private void detectLeaderBoard(String levelType) {
		if (levelType != null) {
			if (levelType.toLowerCase().equals(GHARBI_MODERN))
				leaderBoardId = R.string.leader_modern;
			else if (levelType.toLowerCase().equals(GHARBI_OS))
				leaderBoardId = R.string.leader_oldScool;
			else
				leaderBoardId = R.string.leader_vclips;
		}
	}
	
	/**
	 * Stores a string resource id, turned into the leaderboard id with getString.
	 */
	private int leaderBoardId;

	public void setLeaderBoardId(int leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	private void syncScore(String levelType) {
		this.detectLeaderBoard(levelType);
		syncScore(leaderBoardId);
	}

	/**
	 * Loads the player's score from the leaderboard and stores it locally.
	 */
	private void syncScore(final int leaderboardId) {
		// The result arrives asynchronously; the score is saved under the resource id followed by
		// "_score", as the raw score's text.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, getString(leaderboardId), 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

			@Override
			public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
				if (isScoreResultValid(scoreResult)) {
					SharedPrefsUtils.savePreferences(ThemeActivity.this, leaderboardId + "_score", String.valueOf(scoreResult.getScore().getRawScore()));
				}
			}
		});

	}
	
	private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
		// A score counts only with a non-null result, STATUS_OK and a score entry present.
		return scoreResult != null && GamesStatusCodes.STATUS_OK == scoreResult.getStatus().getStatusCode() && scoreResult.getScore() != null;
	}
	/**
	 *google api
	 *working with google services api
	 **/
	private GoogleApiClient mGoogleApiClient;

	private void initGoogleApi() {
		// Builds the client with the Plus and Games APIs and their scopes but does not connect it;
		// onStart, which follows onCreate, does that.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

	}
	
	@Override
	public void onConnected(Bundle bundle) {

		
	}

	@Override
	public void onConnectionSuspended(int i) {
		// After a suspension the client is asked to connect again.
		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	private ConnectionResult mConnectionResult;

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		if (connectionResult.hasResolution()) {
			try {
				// The resolution screen reports back through onActivityResult with this request
				// code, which reconnects on success.
				connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
			}
			catch (IntentSender.SendIntentException e) {
				// If the resolution cannot be launched, a dialog is shown and a plain reconnect is
				// tried.
				Utils.dialog(this, getString(R.string.connecting_to_gplus), false, getString(R.string.gplusIcon));
				mGoogleApiClient.connect();
			}
		}
		// The stored result only decides whether the "connected" dialog appears.
		mConnectionResult = connectionResult;
		if (mConnectionResult != null && mConnectionResult.isSuccess()) {
			Utils.dialog(this, getString(R.string.connected_to_gplus), false, getString(R.string.gplusIcon));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Once the user has resolved the failure, the client connects again.
		if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == RESULT_OK)
			mGoogleApiClient.connect();
	}

	/**
	 * static leaderboard request code.
	 * */
	static final int REQUEST_LEADERBOARD = 22222;
	
	@Override
	protected void onStart() {
		// Connects on every start unless already connected; the null check covers an offline
		// onCreate.
		if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}


	@Override
	protected void onStop() {
		// Disconnects on every stop, the counterpart of the connect in onStart.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

}
