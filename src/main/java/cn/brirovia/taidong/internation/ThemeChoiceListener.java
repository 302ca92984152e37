/*
 * Item handler for the theme list: the index picked becomes the stored theme number, and Main is
 * then brought back.
 */
package cn.brirovia.taidong.internation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Theme choice: stores it in "themecode" and brings Main to the front again, so that onResume
 * shows the chosen layout.
 */
class ThemeChoiceListener implements DialogInterface.OnClickListener {
	final Main activity;

	ThemeChoiceListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = activity.getSharedPreferences("themecode", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// which is the list index, so item 0 stores 0 and item 1 stores 1.
		ed.putInt("whichtheme", which);
		// commit writes synchronously, so the value is saved before Main is started again.
		ed.commit();
		dialog.dismiss();
		Intent intent = new Intent(activity, Main.class);
		// REORDER_TO_FRONT brings an existing Main forward instead of creating a new one, so its
		// running session is kept.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
