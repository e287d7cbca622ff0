/*
 * Holds the latest round's score and whether it has been sent to the score page, in the default
 * shared preferences. ScoreUtil reads the score and then sets the flag.
 */
package com.hz.game.penguin.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the last score and whether it has been submitted.
 */
public class Storage {
	public static final String KEY_LAST_SCORE = "last_score";
	public static final String KEY_SUBMITED = "submited";

	public static void saveLastScore(Context context, int score) {
		// Both keys go in one edit, so each new score starts out unsubmitted and can be submitted
		// once.
		getPrefs(context).edit().putInt(KEY_LAST_SCORE, score).putBoolean(KEY_SUBMITED, false).commit();
	}

	public static int getLastScore(Context context) {
		// 0 until a score has been saved.
		return getPrefs(context).getInt(KEY_LAST_SCORE, 0);
	}

	public static boolean isSubmited(Context context) {
		return getPrefs(context).getBoolean(KEY_SUBMITED, false);
	}

	public static void setSubmited(Context context) {
		getPrefs(context).edit().putBoolean(KEY_SUBMITED, true).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
