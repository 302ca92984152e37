/*
 * One-second display tick for Main: while both running and goOn hold, it recomputes elapsed
 * seconds as now minus startMillis, shows them formatted and reposts itself on mainHandler.
 */
package cn.brirovia.taidong.internation;

import android.os.Process;

class ClockTicker implements Runnable {
	final Main activity;

	ClockTicker(Main activity) {
		this.activity = activity;
	}

	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		if (Main.running && Main.goOn) {
			Main.currentMillis = System.currentTimeMillis();
			Main.elapsedSeconds = (Main.currentMillis - activity.startMillis) / 1000;
			activity.timeView.setText(Main.formatDuration(Main.elapsedSeconds));
			activity.mainHandler.postDelayed(activity.clockRunnable, 1000);
		}

	}
}
