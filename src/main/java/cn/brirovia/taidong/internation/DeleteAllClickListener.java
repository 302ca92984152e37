/*
 * Dialog button handler that empties the record table through Showrecord's shared recordManager
 * and dbHelper.
 */
package cn.brirovia.taidong.internation;

import android.content.DialogInterface;

/**
 * Positive button of the delete-all dialog: deletes every record, then shows the list afresh.
 */
class DeleteAllClickListener implements DialogInterface.OnClickListener {
	final Showrecord activity;

	DeleteAllClickListener(Showrecord activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.recordManager.deleteAll(activity.dbHelper);
		// Reopening comes after the delete, so the Showrecord started here loads the emptied
		// table.
		activity.reopenRecords();
	}
}
