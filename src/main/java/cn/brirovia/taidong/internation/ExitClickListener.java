/*
 * Dialog button handler that does not exit by itself: it opens Main's dialog 3, whose buttons
 * decide.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Exit button of the back-key dialog: asks again with the stop dialog.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
	final Main activity;

	ExitClickListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.showDialog(3);
	}
}
