package com.hz.game.penguin.global;

import android.app.Activity;
import android.content.Context;

/**
 * What the activities of one session share.
 */
public class GlobalSession {
	private static Context _appContext;

	public static void init(Activity activity) {
		_appContext = activity.getApplicationContext();
	}
}
