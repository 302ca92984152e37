/*
 * AlertDialog subclass that is also its own button listener. The constructor inflates the item
 * layout once and wires both buttons to this. Each onStart builds a new BabyRecord from Main's
 * static session fields and copies it into the four TextViews. onClick saves that record and calls
 * Main.restart only for the positive button, so a record only exists after the dialog has been
 * shown.
 */
package cn.brirovia.taidong.internation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.menue.bean.BabyRecord;
import com.menue.dao.RecordDao;
import com.menue.db.BabyDbHelper;

/**
 * Dialog 1 of Main: shows the running session as a record; yes saves it and restarts the session.
 */
class RecordDialog extends AlertDialog implements DialogInterface.OnClickListener {
	final Main activity;
	private final RecordDao recordManager;
	private final BabyDbHelper dbHelper;
	private final View recordView;
	private BabyRecord record;

	RecordDialog(Main activity, RecordDao recordManager, BabyDbHelper dbHelper) {
		super(activity);
		this.activity = activity;
		this.recordManager = recordManager;
		this.dbHelper = dbHelper;
		// A null parent means the item root's layout params are dropped; setView then makes it the
		// dialog's content.
		recordView = activity.getLayoutInflater().inflate(R.layout.item, null);
		setIcon(R.drawable.icon);
		setTitle(R.string.stopclicktitle);
		setView(recordView);
		setButton(BUTTON_POSITIVE, activity.getText(R.string.yes), this);
		// onClick has no branch for this button; AlertDialog closes the dialog after any button
		// click, so cancel only closes it.
		setButton(BUTTON_NEGATIVE, activity.getText(R.string.cancelreset), this);
	}

	/**
	 * Managed dialogs are built once, so the record is taken afresh each time the dialog shows.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		record = new BabyRecord();
		record.setDate(Main.startDateText);
		record.setStartTime(Main.startTimeText);
		// formatDuration gives hh:mm:ss, for example 125 seconds gives 00:02:05.
		record.setSpendTime(Main.formatDuration(Main.elapsedSeconds));
		record.setCount(Main.clickCount);
		((TextView) recordView.findViewById(R.id.date)).setText(record.getDate());
		((TextView) recordView.findViewById(R.id.starttime)).setText(record.getStartTime());
		((TextView) recordView.findViewById(R.id.spendtime)).setText(record.getSpendTime());
		((TextView) recordView.findViewById(R.id.count)).setText(Integer.toString(record.getCount()));
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			recordManager.insert(record, dbHelper);
			// restart comes after the insert, so the stored values are the ones just shown;
			// restart then zeroes the clock and count.
			activity.restart();
		}
	}
}
