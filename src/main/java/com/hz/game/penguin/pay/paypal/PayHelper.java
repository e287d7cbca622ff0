/*
 * Reports whether this is the first call against the default preferences, and on that call writes
 * first_time as false so later calls return false.
 */
package com.hz.game.penguin.pay.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PayHelper {
	public static final String KEY_FIRST_TIME = "first_time";

	public static boolean isAndSetFirstTime(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean firstTime = pref.getBoolean(KEY_FIRST_TIME, true);
		if (firstTime) {
			SharedPreferences.Editor editor = pref.edit();

			editor.putBoolean(KEY_FIRST_TIME, false);

			editor.commit();
		}
		System.out.println("first time = " + firstTime);
		return firstTime;
	}
}
