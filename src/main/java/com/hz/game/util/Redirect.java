package com.hz.game.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class Redirect {
	/**
	 * A click on the view starts the given activity in place of this one.
	 */
	public static void clickBtnToReplace(final Activity activity, int viewId, final Class<?> cls) {
		activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, cls));
				activity.finish();
			}
		});
	}
}
