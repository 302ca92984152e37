/*
 * Dialog button handler that calls Main.goHome; MainTest shows this keeps the notification posted
 * and does not finish Main.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Hide button of the back-key dialog: goes home, leaving the session running.
 */
class HideClickListener implements DialogInterface.OnClickListener {
	final Main activity;

	HideClickListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.goHome();
	}
}
