/*
 * Positive button of Main's reset dialog: restarts the session through Main.restart, zeroing count
 * and time.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
	final Main activity;

	ResetClickListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.restart();
	}
}
