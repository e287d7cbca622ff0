/*
 * Shows a text-and-image AdSense banner in a GoogleAdView, or hides that view when the app is
 * ad-free. initAdArea looks up the ad_area view in the activity and hands it to the shared
 * INSTANCE. Its show method then builds a fresh AdSenseSpec on each call from the fixed client,
 * company, app and channel values plus one randomly picked keyword.
 */
package com.hz.game.penguin.global;

import android.app.Activity;
import android.view.View;

import com.melverio.Ad;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;
import com.hz.game.penguin.pay.paypal.AdFree;
import com.hz.game.penguin2.R;

import java.util.Random;

public class AdController implements Ad {

	public static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";

	public static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";
	/**
	 * The following string variables need to be set before being used.
	 */
	public static final String COMPANY_NAME = "ExampleSoft";

	// These 2 fields is used to find relative ads
	public static final String APP_NAME = "penguin";
	public static final String[] KEYWORDS = { "sport" };

	private static Random _randomSrc = new Random();

	public static final AdController INSTANCE = new AdController();

	public static void initAdArea(final Activity activity, final boolean toTop) {
		GoogleAdView adView = (GoogleAdView) activity.findViewById(R.id.ad_area);
		INSTANCE.show(activity, adView, toTop);
	}

	public void show(final Activity activity, final GoogleAdView adv,
			final boolean toTop) {
		// A null view, such as a layout without ad_area, is silently skipped.
		if (adv != null) {
			if (AdFree.isAdFree(activity)) {
				adv.setVisibility(View.GONE);
			} else {
				adv.setVisibility(View.VISIBLE);
				// Picks one keyword at random; with the single entry "sport", nextInt(1) always
				// returns 0, and an empty KEYWORDS array would throw here.
				String keyword = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];
				final AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
						.setCompanyName(COMPANY_NAME).setAppName(APP_NAME)
						.setAdType(AdSenseSpec.AdType.TEXT_IMAGE).setKeywords(keyword)
						.setChannel(CHANNEL_ID).setExpandDirection(
								toTop ? AdSenseSpec.ExpandDirection.TOP
										: AdSenseSpec.ExpandDirection.BOTTOM);
				adSenseSpec.setAdTestEnabled(false);
				// ad refresh every 180 seconds
				adv.setAutoRefreshSeconds(180);
				adv.showAds(adSenseSpec);
			}
		}
	}
}
