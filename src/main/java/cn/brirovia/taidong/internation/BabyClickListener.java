/*
 * Click handler holding Main: every onClick, whatever view it came from, calls Main.incrementCount
 * once.
 */
package cn.brirovia.taidong.internation;

import android.view.View;

/**
 * Theme 1: each click on the baby image adds one to the count.
 */
class BabyClickListener implements View.OnClickListener {
	final Main activity;

	BabyClickListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.incrementCount();
	}
}
