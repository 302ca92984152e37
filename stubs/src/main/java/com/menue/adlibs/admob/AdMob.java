// Stand-in for the ad library's banner (an ad service is not rebuilt here): no network and no ad;
// start puts a plain label with the ad unit id in the banner slot.
package com.menue.adlibs.admob;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdMob {
	private final Activity activity;
	private String adUnitId;

	public AdMob(Activity activity) {
		this.activity = activity;
	}

	public void set(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void buildAd() {
	}

	public void start(LinearLayout layout) {
		TextView banner = new TextView(activity);
		banner.setText("Ad banner stand-in: " + adUnitId);
		banner.setTextColor(Color.DKGRAY);
		layout.addView(banner);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
