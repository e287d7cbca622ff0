/*
 * Sets one bold typeface on every TextView of an activity's layout, or on a Paint for drawn text.
 */
package com.hz.game.util;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the game's texts one typeface.
 */
public class CustomizeFontMgr {
	private static final Typeface FONT = Typeface.DEFAULT_BOLD;

	public static void setFont(Activity activity) {
		// Starts at the activity's content root, so the whole inflated layout is reached.
		setFont(activity.findViewById(android.R.id.content));
	}

	public static void setFont(Paint paint) {
		paint.setTypeface(FONT);
	}

	private static void setFont(View view) {
		// TextView subclasses such as buttons match here. Groups are searched to any depth, and
		// other views are left alone.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(FONT);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i));
			}
		}
	}
}
