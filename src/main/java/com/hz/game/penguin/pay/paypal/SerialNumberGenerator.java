package com.hz.game.penguin.pay.paypal;

import android.content.Context;
import android.provider.Settings;

public class SerialNumberGenerator {
	/**
	 * The serial number of this device, derived from its ANDROID_ID.
	 */
	public static String getSN(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return Integer.toHexString(String.valueOf(androidId).hashCode()).toUpperCase();
	}
}
