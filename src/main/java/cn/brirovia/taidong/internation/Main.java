/*
 * Runs a session timer with a counter, whose start time, count and status live in
 * SharedPreferences files, so a session outlives pauses and new activity instances. Each onResume
 * sets the themed layout, then loadState restores the running display only when onPause stored
 * action code 8 and the session count is nonzero; otherwise it starts a fresh session via
 * recordStartTime, cancelTimers and saveSessionCount. The static running and goOn flags gate the
 * ClockTicker chain on mainHandler; onPause, goHome and stopAndExit clear goOn to end it.
 */
package cn.brirovia.taidong.internation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.menue.adlibs.admob.AdMob;
import com.menue.dao.RecordDao;
import com.menue.db.BabyDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Main extends Activity {
	/**
	 * Read from the themecode file on each resume: 0 picks layout main2, the touch listener and
	 * the animation, 1 picks layout main and the click listener.
	 */
	int themeCode;
	/**
	 * Set by onPause: 8 if a session was running, 16 if not; 0 once Showrecord or the receiver has
	 * cleared the file.
	 */
	private int actionCode;
	public static String startTimeText, startDateText;
	public static int clickCount;
	/**
	 * Static, so it keeps the last ticked value across activity instances; loadState's resume
	 * branch shows it until the next tick.
	 */
	public static long elapsedSeconds;
	/**
	 * Wall-clock milliseconds of session start from the startsecond file; each tick subtracts it
	 * from now.
	 */
	long startMillis;
	BabyDbHelper dbHelper = new BabyDbHelper(this, "babydb", null, 1);
	/**
	 * Mirror of the startflag file as last read or written here; resetSession sets it true,
	 * stopAndExit false.
	 */
	public static boolean running;
	public static boolean goOn = true;
	Handler mainHandler, animHandler;
	TextView timeView;
	private TextView countView;
	private ImageView startButton;
	private ImageView resetButton;
	private ImageView historyButton;
	private ImageView themeButton;
	ImageView babyImage;
	private final int stateIdle = 1;
	private final int stateRunning = 2;
	private final int statePaused = 3;
	private final int stateStopped = 4;
	int pendingAction = 0;
	
	Runnable clockRunnable;
	Runnable resumeRunnable;
	Runnable animRunnable;
	static long currentMillis;
	
	RecordDao recordManager;
	
	/**
	 * Static so Showrecord can cancel the session notification through it; assigned in loadState.
	 */
	static NotificationManager notificationManager = null;
	boolean wasPaused = false;
	/**
	 * Mirror of the num file: 0 after stopAndExit or before any start, 1 once a session is
	 * started.
	 */
	public static int savedSessionCount;

	/**
	 * Formats seconds as HH:MM:SS, padding each part below 10. Under 60 only seconds are filled
	 * (45 gives 00:00:45), 61 to 3599 fill minutes and seconds (125 gives 00:02:05), and 60 or
	 * anything from 3600 up takes the full branch (60 gives 00:01:00, 3725 gives 01:02:05). Hours
	 * are not capped: 360000 gives 100:00:00.
	 */
	public static String formatDuration(long secondsTotal) {
		if (secondsTotal > 60 && secondsTotal < 3600) {
			return "00:"
					+ ((secondsTotal / 60 >= 10) ? (secondsTotal / 60)
							: ("0" + secondsTotal / 60)) + ":"
					+ ((secondsTotal % 60 >= 10) ? (secondsTotal % 60)
							: ("0" + secondsTotal % 60));
		} else if (secondsTotal < 60) {
			return "00:00:"
					+ ((secondsTotal >= 10) ? (secondsTotal)
							: ("0" + (secondsTotal)));
		} else {
			// The seconds part subtracts whole hours and whole minutes, which equals secondsTotal
			// % 60: 3725 - 3600 - 120 = 5, shown as 05.
			return ((secondsTotal / 3600 >= 10) ? (secondsTotal / 3600)
					: ("0" + secondsTotal / 3600))
					+ ":"
					+ ((secondsTotal % 3600 / 60 >= 10) ? (secondsTotal % 3600 / 60)
							: ("0" + secondsTotal % 3600 / 60))
					+ ":"
					+ ((secondsTotal - ((secondsTotal / 3600) * 3600)
							- ((secondsTotal % 3600 / 60) * 60) >= 10) ? (secondsTotal - ((secondsTotal / 3600) * 3600) - ((secondsTotal % 3600 / 60) * 60))
							: ("0" + (secondsTotal
									- ((secondsTotal / 3600) * 3600) - ((secondsTotal % 3600 / 60) * 60))));
		}
	}
	/**
	 * Writes the count that loadState reads into savedSessionCount; commit is synchronous, so
	 * later reads see it.
	 */
	private void saveSessionCount(int value) {
		SharedPreferences sp = getSharedPreferences("num", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("pro", value);
		ed.commit();
	}
	/**
	 * Must run after setContentView, since it finds views in the current layout and binds their
	 * listeners. Missing values fall back to defaults: running false, action code 0, start time
	 * now, counts 0.
	 */
	@SuppressWarnings("deprecation")
	private void loadState() {
		SharedPreferences sp1 = getSharedPreferences("startflag",
				MODE_PRIVATE);
		running = sp1.getBoolean("parameter", false);
		
		SharedPreferences sp3 = getSharedPreferences("actioncode", MODE_PRIVATE);
		actionCode = sp3.getInt("parameter", 0);
		SharedPreferences sp4 = getSharedPreferences("startsecond", MODE_PRIVATE);
		startMillis = sp4.getLong("pro", System.currentTimeMillis());
		SharedPreferences sp5 = getSharedPreferences("num", MODE_PRIVATE);
		savedSessionCount = sp5.getInt("pro", 0);
		SharedPreferences sp6 = getSharedPreferences("starttime", MODE_PRIVATE);
		startTimeText = sp6.getString("pro", (new SimpleDateFormat("HH:mm")).format(new Date()));
		SharedPreferences sp7 = getSharedPreferences("startdate", MODE_PRIVATE);
		startDateText = sp7.getString("pro", (new SimpleDateFormat("MM-dd")).format(new Date()));
		SharedPreferences sp8 = getSharedPreferences("count",MODE_PRIVATE);
		clickCount = sp8.getInt("pro",0);

		timeView = (TextView) findViewById(R.id.starttime);
		countView = (TextView) findViewById(R.id.showcount);
		startButton = (ImageView) findViewById(R.id.start);
		resetButton = (ImageView) findViewById(R.id.reset);
		themeButton = (ImageView) findViewById(R.id.theme);
		historyButton = (ImageView) findViewById(R.id.history);
		babyImage = (ImageView) findViewById(R.id.babyimg);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mainHandler = new Handler();
		animHandler = new Handler();
		clockRunnable = new ClockTicker(this);
		resumeRunnable = new ResumeClockTicker(this);
		animRunnable = new AnimationTicker(this);
		
		System.out.println("before:actioncode:" + actionCode + "num:" + savedSessionCount + "goonflag:" + goOn);
			// 8 is stored when the activity was paused while a session was running
			if(actionCode == 8){
				// Zero, as after stopAndExit or with nothing stored, starts a session here;
				// otherwise the stored count and last elapsed value are shown and resumeRunnable
				// takes over.
				if (savedSessionCount == 0) {
					recordStartTime();
					resetSession();
					saveSessionCount(1);
				}else{
					countView.setText(clickCount + "");
					timeView.setText(formatDuration(elapsedSeconds));
					goOn = true;
					mainHandler.post(resumeRunnable);
				}

			}else if(actionCode == 16){
				// Code 16 means onPause saw no running session and cleared its start data.
				// saveSessionCount follows cancelTimers because resetSession writes 0 to the same
				// key.
				recordStartTime();
				cancelTimers();
				saveSessionCount(1);
			}else {
				recordStartTime();
				cancelTimers();
				saveSessionCount(1);
			}
		startButton.setOnClickListener(new StartClickListener(this));
		resetButton.setOnClickListener(new ResetButtonListener(this));
		themeButton.setOnClickListener(new ThemeButtonListener(this));
		historyButton.setOnClickListener(new HistoryButtonListener(this));
		if (themeCode == 1) {		
			babyImage.setOnClickListener(new BabyClickListener(this));
		}else if (themeCode == 0) {
			babyImage.setOnTouchListener(new BabyTouchListener(this));
		}	
	}
	/**
	 * Stamps now as start date, start time and start millis, committing each before reading it
	 * back into its field, so fields and files agree.
	 */
	private void recordStartTime() {
		System.out.println("i have format the time");
		SharedPreferences sp8 = getSharedPreferences("startdate",MODE_PRIVATE);
		SharedPreferences.Editor ed  = sp8.edit();
		ed.putString("pro", (new SimpleDateFormat("MM-dd")).format(new Date()));
		ed.commit();
		startDateText = sp8.getString("pro", (new SimpleDateFormat("MM-dd")).format(new Date()));
		
		SharedPreferences sp7 = getSharedPreferences("starttime",MODE_PRIVATE);
		SharedPreferences.Editor ed2  = sp7.edit();
		ed2.putString("pro", (new SimpleDateFormat("HH:mm")).format(new Date()));
		ed2.commit();
		startTimeText = sp7.getString("pro", (new SimpleDateFormat("HH:mm")).format(new Date()));
		
		SharedPreferences sp4 = getSharedPreferences("startsecond", MODE_PRIVATE);
		SharedPreferences.Editor ed3 = sp4.edit();
		ed3.putLong("pro", System.currentTimeMillis());
		ed3.commit();
		startMillis = sp4.getLong("pro", System.currentTimeMillis());
	}

	/**
	 * Opens the home screen without finishing this activity. A running session keeps its
	 * notification, otherwise it is removed; clearing goOn stops the tick chain at its next run.
	 */
	final void goHome() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		if (running) {
			showNotification();
		} else {
			notificationManager.cancel(19900724);
		}
		goOn = false;
	}
	
	/**
	 * Called from the reset dialog. cancelTimers posts the first tick, which runs on the main
	 * thread only after this method returns, so it sees the startMillis that recordStartTime
	 * writes; saveSessionCount is last because resetSession wrote 0 to the same key.
	 */
	final void restart() {
		cancelTimers();
		recordStartTime();
		saveSessionCount(1);
	}

	final void openRecords() {
		Intent showrecord = new Intent();
		showrecord.setClass(this, Showrecord.class);
		startActivity(showrecord);

	}

	/**
	 * Commits each increment at once so the count survives a pause and the receiver can store it.
	 */
	final void incrementCount() {
		clickCount = clickCount + 1;
		SharedPreferences sp8 = getSharedPreferences("count",MODE_PRIVATE);
		SharedPreferences.Editor ed2  = sp8.edit();
		ed2.putInt("pro",clickCount);
		ed2.commit();
		countView.setText("" + clickCount);
	}

	/**
	 * Posts a notification that clear-all leaves in place and that reopens Main when tapped; its
	 * id is the one goHome, stopAndExit, onDestroy and Showrecord cancel.
	 */
	private void showNotification() {
		Notification wantGoHome = new Notification();
		wantGoHome.icon = R.drawable.icon;
		wantGoHome.tickerText = getText(R.string.tongzhi);
		wantGoHome.defaults = Notification.DEFAULT_LIGHTS;
		wantGoHome.flags = Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		PendingIntent openMain = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		wantGoHome.setLatestEventInfo(this, getText(R.string.app_name),
				getText(R.string.gohome), openMain);
		notificationManager.notify(19900724, wantGoHome);
	}
	/**
	 * This and the next three helpers remove every key of one file, so later reads get defaults;
	 * only onPause calls them, when no session runs.
	 */
	private void clearStartSecond() {
		SharedPreferences sp4 = getSharedPreferences("startsecond", MODE_PRIVATE);
		SharedPreferences.Editor ed3 = sp4.edit();
		ed3.clear();
		ed3.commit();
	}
	private void clearCount() {
		SharedPreferences sp =getSharedPreferences("count",MODE_PRIVATE);
		SharedPreferences.Editor ed =sp.edit();
		ed.clear();
		ed.commit();
	}
	private void clearStartTime() {
		SharedPreferences sp6 = getSharedPreferences("starttime", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp6.edit();
		ed.clear();
		ed.commit();
	}
	private void clearStartDate() {
		SharedPreferences sp7 = getSharedPreferences("startdate", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp7.edit();
		ed.clear();
		ed.commit();
	}


	/**
	 * Removing pending clock and resume callbacks before resetSession posts a tick keeps a single
	 * chain; otherwise two chains would each repost every second.
	 */
	public void cancelTimers()  {
		mainHandler.removeCallbacks(clockRunnable);
		mainHandler.removeCallbacks(resumeRunnable);
		resetSession();
	}
	/**
	 * Zeroes time and count, marks the session running in startflag, updates both views and posts
	 * the first tick; each committed value is read back into its static mirror.
	 */
	public void resetSession() { // restart session
		elapsedSeconds = 0;
		goOn = true;
		SharedPreferences sp = getSharedPreferences("count", MODE_PRIVATE);
	    SharedPreferences.Editor ed = sp.edit();
        ed.putInt("pro",0);
        ed.commit();
    	clickCount = sp.getInt("pro", 0);
		SharedPreferences sp1 = getSharedPreferences("num",MODE_PRIVATE);
		SharedPreferences.Editor ed1 = sp1.edit();
		ed1.putInt("pro", 0);
		ed1.commit();
		savedSessionCount = sp1.getInt("pro",0);
		SharedPreferences sp2 = getSharedPreferences("startflag", MODE_PRIVATE);
		SharedPreferences.Editor ed2 = sp2.edit();
		ed2.putBoolean("parameter", true);
		ed2.commit();
		running = sp2.getBoolean("parameter", true);
		timeView.setText(formatDuration(elapsedSeconds));
		countView.setText(clickCount + "");
		mainHandler.post(clockRunnable);
	}
	
	/**
	 * running is written false before goHome so goHome removes the notification instead of
	 * reposting it. Start time and date stay stored; the onPause after finish sees running false,
	 * stores code 16 and clears them.
	 */
	public void stopAndExit() {    
		elapsedSeconds = 0;
		saveSessionCount(0);
		notificationManager.cancel(19900724);
		goOn = false;
		SharedPreferences sp = getSharedPreferences("count", MODE_PRIVATE);
	    SharedPreferences.Editor ed = sp.edit();
        ed.putInt("pro",0);
        ed.commit();
		SharedPreferences sp2 = getSharedPreferences("startflag", MODE_PRIVATE);
		SharedPreferences.Editor ed2 = sp2.edit();
		ed2.putBoolean("parameter", false);
		ed2.commit();
		running = sp2.getBoolean("parameter", false);
		goHome();
		this.finish();
	}

	private RecordDialog recordDialog;
	private AdMob adMob;

	/**
	 * requestWindowFeature must precede setContentView, which only happens in onResume.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			recordManager = new RecordDao();
			recordDialog = new RecordDialog(this,recordManager,dbHelper);
			return recordDialog;
		case 2:
			return new AlertDialog.Builder(Main.this).setIcon(R.drawable.icon)
					.setTitle(R.string.stopclicktitle)
					.setMessage(R.string.resetmessage)
					.setPositiveButton(R.string.yes, new ResetClickListener(this))
					.setNegativeButton(R.string.cancelreset, new ResetCancelListener(this))
					.create();
		case 3:
			return new AlertDialog.Builder(Main.this).setIcon(R.drawable.icon)
					.setTitle(R.string.stopclicktitle)
					.setMessage(R.string.exitmessage)
					.setPositiveButton(R.string.yes,new StopClickListener(this))
					.setNegativeButton(R.string.cancelreset, new ExitCancelListener(this))
					.create();
		case 4:
			return new AlertDialog.Builder(Main.this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.stopclicktitle)
					.setMessage(R.string.exitmessage)
					.setPositiveButton(R.string.hide,new HideClickListener(this))
					.setNegativeButton(
							R.string.exit,
							new ExitClickListener(this))
					.create();
		case 5:
			return new AlertDialog.Builder(this)
			.setTitle(R.string.changeskin)
			.setSingleChoiceItems(
					R.array.changetheme,
					themeCode,
					new ThemeChoiceListener(this))
			.create();
			
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST + 0, 0, R.string.looklist).setIcon(
				R.drawable.record);
	
		menu.add(2, Menu.FIRST + 2, 2,
				R.string.changeskin).setIcon(R.drawable.changeskin);

		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		if (!running) {
		finish();
		notificationManager.cancel(19900724);
		}
		adMob.destroy();
		super.onDestroy();
	}

	/**
	 * Back is consumed and shows dialog 4 instead of closing the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(4);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case Menu.FIRST + 0:
			openRecords();
			break;
		case Menu.FIRST + 1:
			startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pub:\"Sample Publisher\"")));
			break;
		case Menu.FIRST + 2:
			showDialog(5);
			break;
		case Menu.FIRST + 3:
			showDialog(3);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		adMob.pause();
		if (running){
			showNotification();
			SharedPreferences sp = getSharedPreferences("actioncode", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt("parameter", 8);
			ed.commit();
		}else {
			SharedPreferences sp = getSharedPreferences("actioncode", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt("parameter", 16);
			ed.commit();
			clearStartSecond();
			clearCount();
			clearStartDate();
			clearStartTime();		
		}
		if (themeCode == 0) {
			wasPaused = true;
			animHandler.removeCallbacks(animRunnable);
		}
		goOn = false;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (recordDialog != null) {
			if (recordDialog.isShowing()) {
				recordDialog.cancel();
			}
		}
		
		SharedPreferences sp3 = getSharedPreferences("themecode",MODE_PRIVATE);
		themeCode = sp3.getInt("whichtheme",0);
			if ( themeCode == 0) {
				setContentView(R.layout.main2);
				loadState();
				wasPaused = false;
				animHandler.post(animRunnable);
			}else if ( themeCode == 1) {
				setContentView(R.layout.main);
				loadState();
			}

		// The banner is built once per activity instance; each resume puts it in the layout just set.
		if (adMob == null){
			adMob = new AdMob(this);
			adMob.set("YOUR_BANNER_AD_UNIT_ID");
			adMob.buildAd();
		}else
			adMob.resume();
		adMob.start((LinearLayout) findViewById(R.id.openxad));
	}

	@Override
	protected void onStop() {
		if (recordDialog != null) {
			if (recordDialog.isShowing()) {
				recordDialog.cancel();
			}
		}
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
