/*
 * Shows a string resource as a short toast.
 */
package com.hz.game.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void alertShort(Context context, int messageId) {
		Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
	}
}
