/*
 * Touch handler that counts presses rather than gestures: only ACTION_DOWN reaches
 * Main.incrementCount.
 */
package cn.brirovia.taidong.internation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Theme 0: each touch down on the baby image adds one to the count.
 */
class BabyTouchListener implements View.OnTouchListener {
	final Main activity;

	BabyTouchListener(Main activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.incrementCount();
		}
		// Returning true for every action consumes the whole gesture, so the view's own click
		// handling never sees it.
		return true;
	}
}
