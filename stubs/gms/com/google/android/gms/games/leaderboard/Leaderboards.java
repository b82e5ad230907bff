/*
 * Stand-in for Google Play Games services' leaderboards (not served here): submitted scores are
 * kept in memory per leaderboard id, for the signed-in local player.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	public interface LoadPlayerScoreResult extends Result {
		LeaderboardScore getScore();
	}

	private final Map<String, Long> scores = new HashMap<String, Long>();

	/** The Play Games screen of all leaderboards. */
	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	/** The kept score, none when nothing was submitted; sign-in required when not connected. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
		final boolean connected = client.isConnected();
		final Long kept = scores.get(leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public Status getStatus() {
				return new Status(connected ? GamesStatusCodes.STATUS_OK : ConnectionResult.SIGN_IN_REQUIRED);
			}

			@Override
			public LeaderboardScore getScore() {
				return connected && kept != null ? new LeaderboardScore(kept) : null;
			}
		});
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (client.isConnected())
			scores.put(leaderboardId, score);
	}
}
