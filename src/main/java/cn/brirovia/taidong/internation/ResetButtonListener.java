/*
 * Click handler that only opens Main's dialog 2; in MainTest its negative button keeps the clock
 * and count, and its positive zeroes both.
 */
package cn.brirovia.taidong.internation;

import android.view.View;

/**
 * Reset button: shows dialog 2, which asks before restarting the session.
 */
class ResetButtonListener implements View.OnClickListener {
	final Main activity;

	ResetButtonListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog(2);
	}
}
