/*
 * Opens a mail composer addressed to Constants.TS_EMAIL through an ACTION_SENDTO mailto intent.
 */
package com.hz.game.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hz.game.penguin.global.Constants;

public class FeedbackUtil {
	public static void feedback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.TS_EMAIL)));
	}
}
