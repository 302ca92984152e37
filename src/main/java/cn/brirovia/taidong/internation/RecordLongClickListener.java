/*
 * Long-click handler for the Showrecord list that hands the row index to DeleteClickListener
 * through the static Showrecord.selectedPosition.
 */
package cn.brirovia.taidong.internation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long click on a record: remembers its position in selectedPosition and asks whether to delete it.
 */
class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
	final Showrecord activity;

	RecordLongClickListener(Showrecord activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Showrecord.selectedPosition = position;
		activity.showDialog(1);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
