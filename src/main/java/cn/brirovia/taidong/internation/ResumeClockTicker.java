/*
 * One-off Runnable for mainHandler: it recomputes the elapsed time from startMillis, then
 * schedules clockRunnable for the ticks after it.
 */
package cn.brirovia.taidong.internation;

/**
 * First tick after a return to Main: shows the time since the stored start, then hands on to
 * clockRunnable.
 */
class ResumeClockTicker implements Runnable {
	final Main activity;

	ResumeClockTicker(Main activity) {
		this.activity = activity;
	}

	public void run() {
		// Integer division truncates, so 12.9 s since startMillis gives 12.
		Main.elapsedSeconds = (System.currentTimeMillis() - activity.startMillis) / 1000;
		activity.timeView.setText(Main.formatDuration(Main.elapsedSeconds));
		activity.mainHandler.postDelayed(activity.clockRunnable, 1000);
	}
}
