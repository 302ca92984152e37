/*
 * Holds Showrecord, but onClosed ignores it, so closing the interstitial starts no further step
 * from here.
 */
package cn.brirovia.taidong.internation;

import com.menue.adlibs.admob.InterstitialLoader;

/**
 * Told when the interstitial shown on leaving the records screen has closed; nothing is left to do.
 */
class RecordsExitAdCallback implements InterstitialLoader.Callback {
	final Showrecord activity;

	RecordsExitAdCallback(Showrecord activity) {
		this.activity = activity;
	}

	public void onClosed() {
	}
}
