// Stand-in for the ad library's banner (an ad service is not rebuilt here): no network and no ad;
// buildAd makes one plain label with the ad unit id, and start moves it into the given banner slot.
package com.menue.adlibs.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdMob {
	private final Activity activity;
	private String adUnitId;
	private TextView banner;

	public AdMob(Activity activity) {
		this.activity = activity;
	}

	public void set(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void buildAd() {
		banner = new TextView(activity);
		banner.setText("Ad banner stand-in: " + adUnitId);
		banner.setTextColor(Color.DKGRAY);
	}

	public void start(LinearLayout layout) {
		if (banner.getParent() != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
		}
		layout.addView(banner);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
