// Stand-in for the ad library's interstitial loader (an ad service is not rebuilt here): no
// network and no ad; showing the interstitial tells the callback at once that it has closed.
package com.menue.adlibs.admob;

import android.app.Application;

public class InterstitialLoader {

	/** Told when the interstitial is gone. */
	public interface Callback {
		void onClosed();
	}

	/** An interstitial that has nothing to show. */
	public static class Interstitial {
		public void show(Callback callback) {
			callback.onClosed();
		}
	}

	public InterstitialLoader(Application app, String adUnitId) {
	}

	public Interstitial build() {
		return new Interstitial();
	}
}
