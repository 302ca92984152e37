/*
 * Robolectric tests that drive Main through an ActivityController on the paused main looper, so
 * the clock moves only when idle or idleFor is called. The helpers here (idle, touch, press,
 * stored, latestAlert, prefs) are also imported by RecordsTest. Each check reads views, the
 * SharedPreferences files Main writes, the notification manager shadow, or the babydb rows through
 * RecordDao.
 */
package cn.brirovia.taidong.internation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.menue.bean.BabyRecord;
import com.menue.dao.RecordDao;
import com.menue.db.BabyDbHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Built but not created; each test calls setup, and the tests that need later lifecycle steps
	 * drive this same controller.
	 */
	private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class);

	static String text(android.app.Activity activity, int id) {
		// The cast needs the id to name a TextView in Main's current layout, or it throws.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs(android.app.Activity activity, String name) {
		// Opens the same named file Main uses; MODE_PRIVATE matches ThemeChoiceListener.
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Each tick runs a little late, after the frame that its text change asks for. */
	static void idle(int seconds) {
		// For example idle(3) advances 3400 ms, so a one-second repost chain runs three times but
		// not a fourth.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 400));
	}

	static void touch(android.app.Activity activity, int action) {
		// A new event at the current uptime, at (1,1) with no meta state; only the action varies,
		// which is all BabyTouchListener checks.
		activity.findViewById(R.id.babyimg).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	/** A dialog button's click reaches its listener through the main looper. */
	static void press(AlertDialog dialog, int which) {
		// getButton returns null until the dialog has been created, so only dialogs already shown
		// can be pressed.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<BabyRecord> stored() {
		// A new helper over babydb, version 1, on each call; it sees every committed row, because
		// RecordDao closes its database after each write.
		return new RecordDao().queryAll(new BabyDbHelper(RuntimeEnvironment.getApplication(), "babydb", null, 1));
	}

	static AlertDialog latestAlert() {
		// Robolectric remembers the last AlertDialog shown, so this is whichever alert the
		// previous click opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startShowsTickingClockAndStoresSession() {
		Main main = controller.setup().get();
		assertEquals("00:00:00", text(main, R.id.starttime));
		assertEquals("0", text(main, R.id.showcount));
		// setup alone writes startflag, startsecond and num, so a session counts as started as
		// soon as Main launches.
		assertTrue(prefs(main, "startflag").getBoolean("parameter", false));
		assertTrue(prefs(main, "startsecond").contains("pro"));
		assertEquals(1, prefs(main, "num").getInt("pro", 0));
		ImageView baby = main.findViewById(R.id.babyimg);
		// 3400 ms gives three one-second ticks, so 00:00:03.
		idle(3);
		assertEquals("00:00:03", text(main, R.id.starttime));
		// The drawable's resource is read, then 500 ms later the other one is expected: one
		// AnimationTicker step.
		int picture = shadowOf(baby.getDrawable()).getCreatedFromResId();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotEquals(picture, shadowOf(baby.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void touchDownOnBabyCounts() {
		Main main = controller.setup().get();
		touch(main, MotionEvent.ACTION_DOWN);
		// The UP in between counts nothing; the two DOWNs give 2 on screen and in the count file.
		touch(main, MotionEvent.ACTION_UP);
		touch(main, MotionEvent.ACTION_DOWN);
		assertEquals("2", text(main, R.id.showcount));
		assertEquals(2, prefs(main, "count").getInt("pro", 0));
	}

	@Test
	public void startButtonSavesSessionAsRecordAndRestarts() {
		Main main = controller.setup().get();
		touch(main, MotionEvent.ACTION_DOWN);
		// After 2 s the dialog shows 00:00:02 and the single touch.
		idle(2);
		main.findViewById(R.id.start).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RecordDialog);
		assertEquals("00:00:02", text(dialog, R.id.spendtime));
		assertEquals("1", text(dialog, R.id.count));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		List<BabyRecord> records = stored();
		assertEquals(1, records.size());
		assertEquals("00:00:02", records.get(0).getSpendTime());
		assertEquals(1, records.get(0).getCount());
		// startDateText is static, so the stored date can be compared with the live field.
		assertEquals(Main.startDateText, records.get(0).getDate());
		assertEquals("00:00:00", text(main, R.id.starttime));
		assertEquals("0", text(main, R.id.showcount));

		// The same dialog object is shown again, and its onStart refills it with 4 s and count 0.
		idle(4);
		main.findViewById(R.id.start).performClick();
		assertEquals("00:00:04", text(dialog, R.id.spendtime));
		assertEquals("0", text(dialog, R.id.count));
		// Cancel keeps the session: no new row, and the clock still reads 4 s.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(1, stored().size());
		assertEquals("00:00:04", text(main, R.id.starttime));
	}

	/**
	 * Overload for dialogs, because the record fields live in the dialog's own view, not in the
	 * activity's.
	 */
	private static String text(android.app.Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void resetAsksThenZeroesClockAndCount() {
		Main main = controller.setup().get();
		touch(main, MotionEvent.ACTION_DOWN);
		idle(5);
		main.findViewById(R.id.reset).performClick();
		// Negative first: nothing changes, so 5 s and count 1 remain.
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("00:00:05", text(main, R.id.starttime));
		assertEquals("1", text(main, R.id.showcount));
		main.findViewById(R.id.reset).performClick();
		// Positive zeroes both; idle(1) then shows the clock counting again from 0.
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("00:00:00", text(main, R.id.starttime));
		assertEquals("0", text(main, R.id.showcount));
		idle(1);
		assertEquals("00:00:01", text(main, R.id.starttime));
	}

	@Test
	public void themeChoiceShowsOtherLayoutWhereClicksCount() {
		Main main = controller.setup().get();
		// Menu.FIRST + 2 opens an alert; only its showing is checked before it is dismissed.
		shadowOf(main).clickMenuItem(Menu.FIRST + 2);
		assertTrue(latestAlert().isShowing());
		latestAlert().dismiss();
		main.findViewById(R.id.theme).performClick();
		// Picking item 1 stores 1 and asks for Main again through an intent.
		shadowOf(latestAlert()).clickOnItem(1);
		assertEquals(1, prefs(main, "themecode").getInt("whichtheme", 0));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		// pause and resume make Main apply the new theme; performClick returns true only because a
		// click listener is now set on the baby view.
		controller.pause().resume();
		assertTrue(main.findViewById(R.id.babyimg).performClick());
		assertEquals("1", text(main, R.id.showcount));
	}

	@Test
	public void historyButtonAndMenuOpenRecords() {
		Main main = controller.setup().get();
		main.findViewById(R.id.history).performClick();
		assertEquals(Showrecord.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Menu.FIRST also opens the records screen.
		shadowOf(main).clickMenuItem(Menu.FIRST);
		assertEquals(Showrecord.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingPostsNotificationAndReturnGoesOnFromStoredStart() {
		Main main = controller.setup().get();
		touch(main, MotionEvent.ACTION_DOWN);
		idle(2);
		// Stopping Main posts the notification and writes 8 to actioncode.
		controller.pause().stop();
		Notification notification = shadowOf((NotificationManager) main
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(19900724);
		assertEquals(main.getText(R.string.tongzhi), notification.tickerText);
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent()
				.getComponent().getClassName());
		assertEquals(8, prefs(main, "actioncode").getInt("parameter", 0));
		// 2400 ms before the stop plus 10400 ms while stopped is 12.8 s, shown as 00:00:12, so the
		// clock is worked out from the stored start time rather than from counted ticks.
		idle(10);
		controller.restart().resume();
		// Runs what resume posted before the clock is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:00:12", text(main, R.id.starttime));
		assertEquals("1", text(main, R.id.showcount));
		// One child after the return, so resuming does not stack a second banner view.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.openxad)).getChildCount());
		idle(1);
		assertEquals("00:00:13", text(main, R.id.starttime));
	}

	@Test
	public void backOffersHideAndConfirmedExit() {
		Main main = controller.setup().get();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Back opens the dialog whose positive button hides and whose negative button asks about
		// exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// The home screen is started, the notification stays and Main keeps running.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertNotNull(shadowOf(manager).getNotification(19900724));
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button opens dialog 3; its own negative button leaves Main running with
		// startflag still set.
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog confirm = latestAlert();
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		assertTrue(prefs(main, "startflag").getBoolean("parameter", false));
		// showDialog(3) shows the same managed dialog object again, so confirm can be pressed once
		// more.
		main.showDialog(3);
		// A confirmed exit finishes Main, removes the notification and clears startflag.
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertNull(shadowOf(manager).getNotification(19900724));
		assertFalse(prefs(main, "startflag").getBoolean("parameter", true));
	}

	@Test
	public void formatDurationCoversEachBranch() {
		// 59 stays in seconds, 60 rolls over to a minute, 125 is 2 min 5 s, and 3725 is 1 h 2 min
		// 5 s.
		assertEquals("00:00:59", Main.formatDuration(59));
		assertEquals("00:01:00", Main.formatDuration(60));
		assertEquals("00:02:05", Main.formatDuration(125));
		assertEquals("01:02:05", Main.formatDuration(3725));
	}
}
