/*
 * Click handler that opens Main's dialog 5; MainTest shows that the item picked there is stored
 * under themecode.
 */
package cn.brirovia.taidong.internation;

import android.view.View;

/**
 * Theme button: shows dialog 5, the theme choice.
 */
class ThemeButtonListener implements View.OnClickListener {
	final Main activity;

	ThemeButtonListener(Main activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog(5);
	}
}
