/*
 * Dialog button handler that cancels the dialog it is given; no record is removed.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog: closes it, changing nothing.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final Showrecord activity;

	DeleteCancelListener(Showrecord activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// cancel rather than dismiss also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
}
