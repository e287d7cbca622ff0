package com.hz.game.penguin.score;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hz.game.penguin2.R;

public class ScoreUtil {
	/**
	 * Opens the score page with the last score and marks that score submitted.
	 */
	public static void redirectToSubmit(Activity activity, boolean finish) {
		String url = activity.getString(R.string.score_url, Storage.getLastScore(activity));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		Storage.setSubmited(activity);
		if (finish) {
			activity.finish();
		}
	}
}
