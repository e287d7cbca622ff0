/*
 * Tracks whether ads are turned off, caching the answer in two static flags, and keeps a serial
 * number in the default shared preferences. isAdFree runs checkAdFree only while _isChecked is
 * false, and refresh clears that flag so the next isAdFree call checks again. setAdFree sets both
 * flags directly, then generates and saves a serial number that getSN later reads back.
 */
package com.hz.game.penguin.pay.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdFree {

	public static final String SERIAL_NUMBER = "serial_number";

	private static boolean _isChecked = false;

	private static boolean _isAdFree = false;

	public static boolean isAdFree(Context context) {
		if (!_isChecked) {
			checkAdFree(context);
		}
		return _isAdFree;
	}

	public static synchronized void refresh() {
		_isChecked = false;
	}

	private static void checkAdFree(Context context) {
		synchronized (AdFree.class) {
			_isChecked = true;
			_isAdFree = true;
		}
	}

	/**
	 * After paying, AdFree is set and serial number is returned.
	 */
	public static String setAdFree(Context context) {
		_isChecked = true;
		_isAdFree = true;
		String sn = SerialNumberGenerator.getSN(context);
		saveSN(context, sn);
		return sn;
	}

	public static String getSN(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns null if no serial number has been saved yet.
		String sn = pref.getString(SERIAL_NUMBER, null);
		return sn;
	}

	private static void saveSN(Context context, String sn) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString(SERIAL_NUMBER, sn);
		editor.commit();
	}

}
