/*
 * View click handler that defers to Main.openRecords, which starts the Showrecord activity.
 */
package cn.brirovia.taidong.internation;

import android.view.View;

/**
 * History button: opens the list of records.
 */
class HistoryButtonListener implements View.OnClickListener {
	final Main activity;

	HistoryButtonListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openRecords();
	}
}
