/*
 * Dialog button handler that deletes one row, chosen by list position, and then starts Showrecord
 * again.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog: deletes the long-clicked record, then shows the list
 * afresh.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
	final Showrecord activity;

	DeleteClickListener(Showrecord activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		// selectedPosition is a static set by RecordLongClickListener before the dialog shows;
		// records must still match the shown list, or another row's id is used.
		activity.recordManager.delete(activity.records.get(Showrecord.selectedPosition).getId(),
				activity.dbHelper);
		activity.reopenRecords();
	}
}
