/*
 * Positive button of Main's exit-confirm dialog: ends the session and leaves via Main.stopAndExit.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

class StopClickListener implements DialogInterface.OnClickListener {
	final Main activity;


	StopClickListener(Main activity) {

		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.stopAndExit();
	}
}
