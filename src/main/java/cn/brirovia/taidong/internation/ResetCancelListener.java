/*
 * Negative button of Main's reset dialog: only cancels the dialog, leaving the session untouched.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	final Main activity;

	ResetCancelListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
