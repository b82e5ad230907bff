/* Stand-in for Google Play Games services' entry point (not served here). */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	public static final Api API = new Api();

	public static final Scope SCOPE_GAMES = new Scope();

	public static final Leaderboards Leaderboards = new Leaderboards();
}
