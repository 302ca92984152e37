/*
 * Dialog button handler that cancels the dialog it is given, leaving the records and the
 * Showrecord screen untouched.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Negative button of the delete-all dialog: closes it, changing nothing.
 */
class DeleteAllCancelListener implements DialogInterface.OnClickListener {
	final Showrecord activity;

	DeleteAllCancelListener(Showrecord activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// cancel rather than dismiss also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
}
