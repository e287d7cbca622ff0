/*
 * How an ad is shown in an activity's ad view.
 */
package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

public interface Ad {
	void show(Activity activity, GoogleAdView adv, boolean toTop);
}
