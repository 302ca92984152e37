/*
 * Click handler that only opens Main's dialog 1, a RecordDialog; the saving and restarting happen
 * in that dialog.
 */
package cn.brirovia.taidong.internation;

import android.view.View;

/**
 * Start button: shows dialog 1, which saves the running session as a record.
 */
class StartClickListener implements View.OnClickListener {
	final Main activity;

	StartClickListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog(1);
	}
}
