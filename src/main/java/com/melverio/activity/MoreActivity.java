/*
 * Builds a vertical screen in code, with an optional ad banner on top and a web page filling the
 * rest. The banner is added only when MoreHelper.AD is set, and it is shown through that Ad's show
 * method with toTop false. The page URL is Constants.getAppUrl() followed by the names of
 * installed packages that match any Constants.PACKAGE_PREFIX entry, passed to
 * StringUtil.joinString with ";" as the separator.
 */
package com.melverio.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melverio.Ad;
import com.google.ads.GoogleAdView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LinearLayout panel = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		panel.setLayoutParams(params);

		panel.setOrientation(LinearLayout.VERTICAL);
		// The panel is attached with addContentView rather than setContentView, and the ad view is
		// added before the WebView so it sits above the page.
		addContentView(panel, params);

		Ad ad = MoreHelper.AD;
		if(ad != null)
		{
			GoogleAdView adView = new GoogleAdView(this);
			ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			panel.addView(adView, adParams);
			ad.show(this, adView, false);
		}

		WebView webView = new WebView(this);
		String installedList = getInstalledMelveRioList();
		webView.loadUrl(Constants.getAppUrl() + installedList);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		panel.addView(webView, p);
	}

	private String getInstalledMelveRioList() {
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);

		ArrayList<String> melverioPackage = new ArrayList<String>(10);
		// Scans every installed package (flags 0) and keeps the names with a matching prefix; if
		// none match, the list stays empty.
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (isMelveRio(packageInfo.packageName)) {
				melverioPackage.add(packageInfo.packageName);
			}
		}
		return StringUtil.joinString(";", melverioPackage);
	}

	private boolean isMelveRio(String packageName) {
		for (int i = 0; i < Constants.PACKAGE_PREFIX.length; i++) {
			if (packageName.startsWith(Constants.PACKAGE_PREFIX[i])) {
				return true;
			}
		}
		return false;
	}
}
