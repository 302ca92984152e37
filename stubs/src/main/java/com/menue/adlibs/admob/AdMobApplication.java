// Stand-in for the ad library's application class (an ad service is not rebuilt here): it only
// holds the interstitial that the app builds and shows.
package com.menue.adlibs.admob;

import android.app.Application;

public class AdMobApplication extends Application {
	private InterstitialLoader.Interstitial interstitial;

	public void setInterstitial(InterstitialLoader.Interstitial interstitial) {
		this.interstitial = interstitial;
	}

	public InterstitialLoader.Interstitial getInterstitial() {
		return interstitial;
	}
}
