/*
 * Runnable run on Main's animHandler that alternates between two drawables on each run and queues
 * the next run 500 ms later.
 */
package cn.brirovia.taidong.internation;

/**
 * Theme 0's animation: swaps the baby image's picture twice a second until Main is paused.
 */
class AnimationTicker implements Runnable {
	final Main activity;
	private boolean second;

	AnimationTicker(Main activity) {
		this.activity = activity;
	}

	public void run() {
		second = !second;
		activity.babyImage.setImageResource(second ? R.drawable.baby2 : R.drawable.baby);
		// Once wasPaused is true nothing reposts this, so the loop stays stopped until something
		// posts it again.
		if (!activity.wasPaused) {
			activity.animHandler.postDelayed(this, 500);
		}
	}
}
