/*
 * Negative button of Main's exit-confirm dialog: only cancels it; the stored activity is never
 * used.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final Main activity;

	ExitCancelListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
