/*
 * Stores the sound switch and the all-time best score in the app's default shared preferences.
 * Each accessor opens them through getPrefs, so a reader sees what a writer has committed.
 */
package com.hz.game.penguin.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CCPrefs {
	public static final String KEY_SOUND_ENABLED = "sound_enabled";
	public static final String KEY_ALL_TIME_HISTORY = "all_time_history";

	public static boolean isSoundEnabled(Context context) {
		// Sound is on until the switch has been written once.
		return getPrefs(context).getBoolean(KEY_SOUND_ENABLED, true);
	}

	public static void enableSound(Context context, boolean enabled) {
		// commit() writes before it returns, so a new activity created right after reads the new
		// value.
		getPrefs(context).edit().putBoolean(KEY_SOUND_ENABLED, enabled).commit();
	}

	public static long getAllTimeHistory(Context context) {
		// Stays 0 until a best score has been stored.
		return getPrefs(context).getLong(KEY_ALL_TIME_HISTORY, 0);
	}

	/**
	 * Stores the value as given; nothing here compares it with the old best.
	 */
	public static void setAllTimeHistory(Context context, long score) {
		getPrefs(context).edit().putLong(KEY_ALL_TIME_HISTORY, score).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
