/*
 * Robolectric tests of the records screen, built on MainTest's helpers. A fresh Main is set up
 * before each test, sessions are saved with its start button, and each activity that Main or
 * Showrecord asks for is built from the recorded intent. The tests cover the list rows, single and
 * bulk delete, going back to Main, what leaving Showrecord does to the session preferences, and
 * storing a session on shutdown.
 */
package cn.brirovia.taidong.internation;

import static cn.brirovia.taidong.internation.MainTest.idle;
import static cn.brirovia.taidong.internation.MainTest.latestAlert;
import static cn.brirovia.taidong.internation.MainTest.press;
import static cn.brirovia.taidong.internation.MainTest.prefs;
import static cn.brirovia.taidong.internation.MainTest.stored;
import static cn.brirovia.taidong.internation.MainTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.menue.bean.BabyRecord;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	private Main main;

	@Before
	public void startMain() {
		// Every test begins with a running session, since setup marks one as started.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Counts the given touches for the given seconds, then saves the session with the start button. */
	private void saveSession(int touches, int seconds) {
		for (int i = 0; i < touches; i++) {
			touch(main, MotionEvent.ACTION_DOWN);
		}
		idle(seconds);
		main.findViewById(R.id.start).performClick();
		// Yes inserts the record and restarts, so the next saveSession counts from zero.
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
	}

	/** Starts the activity that the given one asked for, as the host would. */
	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so two calls need two starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Passing the intent keeps its extras; setup runs the full lifecycle.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static String cell(ListView list, int row, int id) {
		// getChildAt indexes only the children on screen, which for these short lists equals the
		// list position.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private Showrecord openRecords() {
		main.findViewById(R.id.history).performClick();
		// Each call starts a new Showrecord, which loads the rows from the database again.
		return next(main, Showrecord.class).get();
	}

	@Test
	public void listShowsEachSavedSession() {
		// The two sessions are 3 touches over 7 s and 1 touch over 2 s; the list keeps that order.
		saveSession(3, 7);
		saveSession(1, 2);
		ListView list = openRecords().findViewById(R.id.show);
		assertEquals(2, list.getCount());
		assertEquals(Main.startDateText, cell(list, 0, R.id.date));
		assertEquals(Main.startTimeText, cell(list, 0, R.id.starttime));
		assertEquals("00:00:07", cell(list, 0, R.id.spendtime));
		assertEquals("3", cell(list, 0, R.id.count));
		assertEquals("00:00:02", cell(list, 1, R.id.spendtime));
		assertEquals("1", cell(list, 1, R.id.count));
	}

	@Test
	public void longClickThenYesDeletesJustThatRecord() {
		saveSession(3, 7);
		saveSession(1, 2);
		Showrecord records = openRecords();
		ListView list = records.findViewById(R.id.show);
		// Row 1 is the 1-touch session; declining leaves both rows stored.
		list.getChildAt(1).performLongClick();
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, stored().size());
		list.getChildAt(1).performLongClick();
		// Yes deletes it and starts Showrecord again, whose list keeps only the 3-touch record.
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		list = next(records, Showrecord.class).get().findViewById(R.id.show);
		assertEquals(1, list.getCount());
		assertEquals("3", cell(list, 0, R.id.count));
	}

	@Test
	public void deleteAllToastsWhenEmptyElseAsksAndDeletesAll() {
		Showrecord records = openRecords();
		// With no rows, Menu.FIRST only shows the empty toast.
		shadowOf(records).clickMenuItem(Menu.FIRST);
		assertEquals(records.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
		saveSession(1, 1);
		saveSession(2, 1);
		records = openRecords();
		shadowOf(records).clickMenuItem(Menu.FIRST);
		// The second menu click below shows this same dialog object again, so pressing it a second
		// time works.
		AlertDialog dialog = latestAlert();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, stored().size());
		shadowOf(records).clickMenuItem(Menu.FIRST);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, stored().size());
		// Delete-all starts Showrecord again, and its list is empty.
		assertEquals(0, ((ListView) next(records, Showrecord.class).get().findViewById(R.id.show)).getCount());
	}

	@Test
	public void backKeyAndMenuReturnToCounter() {
		Showrecord records = openRecords();
		// Both back and Menu.FIRST + 1 must start Main; next checks the class each time.
		records.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(records, Main.class);
		shadowOf(records).clickMenuItem(Menu.FIRST + 1);
		next(records, Main.class);
	}

	@Test
	public void leavingKeepsRunningSessionElseClearsIt() {
		// Built without an intent, unlike openRecords.
		ActivityController<Showrecord> records = Robolectric.buildActivity(Showrecord.class).setup();
		// startflag is still set from Main's launch, so pausing keeps startsecond.
		records.pause();
		assertTrue(prefs(main, "startsecond").contains("pro"));
		// With startflag cleared, destroying Showrecord removes startsecond, startflag and
		// actioncode.
		prefs(main, "startflag").edit().putBoolean("parameter", false).commit();
		records = Robolectric.buildActivity(Showrecord.class).setup();
		records.pause().stop().destroy();
		assertFalse(prefs(main, "startsecond").contains("pro"));
		assertFalse(prefs(main, "startflag").contains("parameter"));
		assertFalse(prefs(main, "actioncode").contains("parameter"));
	}

	@Test
	public void shutdownStoresRunningSessionOnce() {
		touch(main, MotionEvent.ACTION_DOWN);
		touch(main, MotionEvent.ACTION_DOWN);
		// 65.4 s passes, stored as 00:01:05.
		idle(65);
		// The broadcast reaches its receiver through the main looper, so the idle below is what
		// runs it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		shadowOf(Looper.getMainLooper()).idle();
		List<BabyRecord> records = stored();
		assertEquals(1, records.size());
		assertEquals("00:01:05", records.get(0).getSpendTime());
		assertEquals(2, records.get(0).getCount());
		assertEquals(Main.startTimeText, records.get(0).getStartTime());
		// Storing the session clears startflag, count and startsecond.
		assertFalse(prefs(main, "startflag").getBoolean("parameter", true));
		assertFalse(prefs(main, "count").contains("pro"));
		assertFalse(prefs(main, "startsecond").contains("pro"));

		// A second shutdown finds no started session and adds nothing, so one row remains.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stored().size());
	}
}
