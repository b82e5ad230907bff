/*
 * Builds the main menu: four circle buttons sized by screen density, two per row, with the rows
 * sliding in from opposite sides and a coloured ripple starting once the second slide ends. The
 * buttons start random play in GameActivity, open ThemeActivity, show the Games leaderboards or
 * open the app's store page. A GoogleApiClient for Plus and Games is built in onCreate, connected
 * in onStart and disconnected in onStop. It is reconnected after a resolved failure, after a
 * suspension, or when the leaderboard button is tapped while it is not connected. Connection and
 * network states reach the user through Utils.dialog.
 */
package com.quavalin.hazukigames.fassila.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.quavalin.hazukigames.components.CircleButton;
import com.quavalin.hazukigames.components.Crouton;
import com.quavalin.hazukigames.components.RippleBackground;
import com.quavalin.hazukigames.components.Style;
import com.quavalin.hazukigames.fassila.utils.ColorUtils;
import com.quavalin.hazukigames.utils.NetworkUtils;
import com.quavalin.hazukigames.utils.Utils;
import com.quavalin.hazukigames.whosings.music.ui.R;

public class MainMenuActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult> {

    /**
     * Tags the sign-in resolution screen started in onConnectionFailed; onActivityResult
     * reconnects only when this code comes back with RESULT_OK.
     */
    private static final int                        REQUEST_CODE_RESOLVE_ERR = 9000;

    /**
     * Tags the leaderboard screen opened from showScores; no result handling in this class checks
     * it.
     */
    static          final   int                     REQUEST_LEADERBOARD         = 22222;

    /**
     * Set to this activity in onCreate so the anonymous click listeners can build intents and read
     * the package name.
     */
    private Context                                 context;

    private RippleBackground                        rippleViewMenu;

    private Animation                               slideLTR,
                                                    slideRTL;

    private LinearLayout                            lineOneContainer,
                                                    linetwoContainer;

    private CircleButton                            playThemeBtn,
                                                    rankingBtn,
                                                    rateBtn,
                                                    playRandomBtn;

	/**
	 * Picked once by ColorUtils.randColor in onCreate, before animate runs, and applied to the
	 * ripple only when the second row's slide ends.
	 */
	private int rippleColor;

    /* Client used to interact with Google APIs. */
    private GoogleApiClient                         mGoogleApiClient;

    /* Last connection result received in onConnectionFailed. */
    private ConnectionResult                        mConnectionResult;

    /**
     * Button width and height in pixels; the 200 default stays for any density the switch in
     * onCreate does not list.
     */
    private int                                     buttonSize              = 200;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_menu);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only low, medium and high densities change the size, so an xhdpi (320) or denser screen
        // keeps the 200 default, the same size as hdpi.
        switch (metrics.densityDpi) {
            //ldpi = 120
            case DisplayMetrics.DENSITY_LOW:
                buttonSize = 100;
                break;
            //mdpi = 160
            case DisplayMetrics.DENSITY_MEDIUM:
                buttonSize = 150;
                break;
            //hdpi = 240
            case DisplayMetrics.DENSITY_HIGH:
                buttonSize = 200;
                break;
            default:
                break;
        }

		rippleViewMenu = (RippleBackground) findViewById(R.id.rippleViewMenu);
        lineOneContainer = (LinearLayout) findViewById(R.id.lineOneContainer);
        linetwoContainer = (LinearLayout) findViewById(R.id.linetwoContainer);
        context = this;
        rippleColor = ColorUtils.randColor(context);


        // Each button is created in code at buttonSize and given an icon and a click handler; it
        // is placed in a row further down.
        playRandomBtn = new CircleButton(context);
        playRandomBtn.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize,
                buttonSize));
        playRandomBtn.setImageResource(R.drawable.ic_video);
        playRandomBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameActivity.class);
                // Passed unchanged to GameActivity as the "uriParams" extra; the theme button
                // starts its activity without such an extra.
                String uriParams = "&page=1,50&order=rand";
                intent.putExtra("uriParams", uriParams);
                startActivity(intent);
            }
        });

        playThemeBtn = new CircleButton(context);
        playThemeBtn.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize,
                buttonSize));
        playThemeBtn.setImageResource(R.drawable.ic_play_theme);
        playThemeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThemeActivity.class);
                startActivity(intent);
            }
        });

        rankingBtn = new CircleButton(context);
        rankingBtn.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize,
                buttonSize));
        rankingBtn.setImageResource(R.drawable.ic_ranking);
        rankingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showScores();
            }
        });

        rateBtn = new CircleButton(context);
        rateBtn.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize,
                buttonSize));
        rateBtn.setImageResource(R.drawable.ic_rate);
        rateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The market: scheme needs an app that handles it. When none does, startActivity
                // throws ActivityNotFoundException and the same package page opens as a web URL
                // instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });



		// The order of the addView calls sets left-to-right order: theme then ranking on the first
		// row, random play then rate on the second.
		lineOneContainer.addView(playThemeBtn);
		lineOneContainer.addView(rankingBtn);
        linetwoContainer.addView(playRandomBtn);
        linetwoContainer.addView(rateBtn);

		// initGoogleApi runs last in onCreate, so the client exists by the time onStart, which
		// always follows onCreate, tries to connect it.
		animate();
        showWelcome();

        //Initialize GooglePlus/Games API
        initGoogleApi();
	}

	/**
	 * Opens all leaderboards when the client is connected. Otherwise it starts a connection, so a
	 * later tap can succeed, and shows an alert with the connection error text.
	 */
	private void showScores() {

        // Check if user is signed in.
        if (mGoogleApiClient.isConnected() && Games.Leaderboards != null) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);
        } else {
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();

            Utils.dialog(this, getString(R.string.error_connecting_to_gplus), Style.ALERT, true);
        }
	}

    @Override
    protected void onDestroy() {
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connect to the service
        if(mGoogleApiClient != null && !mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
    }

    /**
     * Shows the loading message when NetworkUtils reports the device online, and an alert with the
     * unable-to-connect text otherwise.
     */
    private void showWelcome() {

        if(NetworkUtils.isOnline(context))
            Utils.dialog(this, getString(R.string.loading_themes_msg), Style.INFO, false);
        else
            Utils.dialog(this, getString(R.string.unable_connect_msg), Style.ALERT, true);
    }

    /**
     * Only builds the client, registering this activity for both connection callbacks and asking
     * for the Plus login and Games scopes; connecting is left to onStart and the retry paths.
     */
    private void initGoogleApi() {

        // Initializing google plus api client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

	/**
	 * Loads the two slide animations, one of them from a different R class, and starts one on each
	 * row; the ripple is chained to the end of the second row's slide.
	 */
	private void animate() {
		slideLTR = AnimationUtils.loadAnimation(this, R.anim.slide_ltr);
		slideRTL = AnimationUtils.loadAnimation(this, com.quavalin.hazukigames.async.R.anim.slide_rtl);


        // onCreate runs on the UI thread, so runOnUiThread runs each runnable at once, and the two
        // rows start sliding in this order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lineOneContainer.startAnimation(slideLTR);
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linetwoContainer.startAnimation(slideRTL);

                // The listener is attached in the same UI-thread task that starts the animation,
                // so it is in place before the slide can end.
                slideRTL.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rippleViewMenu.setRippleColor(rippleColor);
                        rippleViewMenu.startRippleAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
	}

    /**
     * When Google Play services offers a resolution, this starts that screen and the answer
     * arrives in onActivityResult. If the intent cannot be sent, it shows the connecting message
     * and retries connect at once. Without a resolution nothing is retried.
     */
    @Override public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                Utils.dialog(this, getString(R.string.connecting_to_gplus), false, getString(R.string.gplusIcon));
                mGoogleApiClient.connect();
            }
        }

        // Save the result
        mConnectionResult = result;

        if(mConnectionResult != null && mConnectionResult.isSuccess())
            Utils.dialog(this, getString(R.string.connected_to_gplus), false, getString(R.string.gplusIcon));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released on every stop; onStart connects again.
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    /**
     * Other results, including REQUEST_LEADERBOARD from the leaderboard screen, are ignored, and a
     * cancelled resolution leaves the client unconnected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once the user has resolved the failure, the client connects again.
        if(requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == RESULT_OK)
            mGoogleApiClient.connect();
    }

    /**
     * Requests the first page of visible people, since a null page token means the first page,
     * with the result sent to onResult, then tells the user the connection succeeded.
     */
    @Override public void onConnected(Bundle connectionHint) {
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);
        Utils.dialog(this, getString(R.string.connected_to_gplus), false, getString(R.string.gplusIcon));
    }

    /**
     * The cause is not inspected: any suspension triggers an immediate reconnect and shows the
     * connecting message.
     */
    @Override public void onConnectionSuspended(int cause) {
        if(mGoogleApiClient != null)
            mGoogleApiClient.connect();

        Utils.dialog(this, getString(R.string.connecting_to_gplus), false, getString(R.string.gplusIcon));
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleData) {

    }
}
