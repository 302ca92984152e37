/*
 * Lists stored session records from the database in the layout chosen by the stored theme,
 * rebuilding the list on every resume. Each record becomes one map handed to a SimpleAdapter;
 * deletion goes through dialogs 1 and 6. When the startflag file showed no running session,
 * pausing cancels Main's notification and clears the action code, start millis and start flag
 * files, so Main's next loadState starts a fresh session. Destroying the activity shows the
 * interstitial built in onCreate.
 */
package cn.brirovia.taidong.internation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.menue.adlibs.admob.AdMob;
import com.menue.adlibs.admob.InterstitialLoader;
import com.menue.bean.BabyRecord;
import com.menue.dao.RecordDao;
import com.menue.db.BabyDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Showrecord extends Activity {

	/**
	 * Replaced by the query on each load; the delete-all menu checks its size.
	 */
	List<BabyRecord>records = new ArrayList<BabyRecord>();
	/**
	 * Same database name and version that Main and the receiver open.
	 */
	BabyDbHelper dbHelper = new BabyDbHelper(this, "babydb", null, 1);
	RecordDao recordManager = new RecordDao();
	List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
	private ListView listView;
	private static int themeCode;
	/**
	 * Whether startflag showed a running session at the last load; pause and destroy act only when
	 * it is false.
	 */
	private boolean started;
	private AdMob adMob;
	private AdcApplication app;
	static int selectedPosition;
	/**
	 * Static handle to the showmain layout, reassigned on every load.
	 */
	public static RelativeLayout mainLayout;

	/**
	 * Rebuilds the list from a fresh query. The id goes into each row but is not bound to a view;
	 * the other four keys map in order to the item layout's date, start time, spent time and count
	 * views, with count turned into a string, so 7 becomes "7".
	 */
	private void loadRecords() {
		SharedPreferences sp1 = getSharedPreferences("startflag", MODE_PRIVATE);
		started = sp1.getBoolean("parameter", false);
		mainLayout = (RelativeLayout)findViewById(R.id.showmain);
		records = recordManager.queryAll(dbHelper);
		// Needed because this runs on every resume; without it old rows would repeat.
		rows.clear();
		for (int i = 0; i < records.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id",records.get(i).getId());
			item.put("date", records.get(i).getDate());
			item.put("starttime", records.get(i).getStartTime());
			item.put("spendtime", records.get(i).getSpendTime());
			item.put("count", Integer.toString(records.get(i).getCount()));
			rows.add(item);
		}
		listView = (ListView) findViewById(R.id.show);
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				rows,
				R.layout.item,
				new String[] { "date", "starttime", "spendtime", "count"},
				new int[] { R.id.date, R.id.starttime, R.id.spendtime, R.id.count});
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new RecordLongClickListener(this));
	}
	/**
	 * Starts another instance of this screen.
	 */
	final void reopenRecords(){
		Intent showrecord = new Intent();
		showrecord.setClass(this, Showrecord.class);
		startActivity(showrecord);
	}
	private void returnToMain() {
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		app = (AdcApplication) getApplication();
		app.setInterstitial(new InterstitialLoader(app,"YOUR_INTERSTITIAL_AD_UNIT_ID").build());
	}

	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return new AlertDialog.Builder(this)
					.setTitle(R.string.stopclicktitle)
					.setIcon(R.drawable.icon)
					.setMessage(R.string.deletemessage)
					.setPositiveButton(R.string.yes, new DeleteClickListener(this))
					.setNegativeButton(
							R.string.cancelreset,
							new DeleteCancelListener(this))
					.create();
		case 6:
			return new AlertDialog.Builder(this)
					.setTitle(R.string.stopclicktitle)
					.setIcon(R.drawable.icon)
					.setMessage(R.string.deleteallmessage)
					.setPositiveButton(R.string.yes,new DeleteAllClickListener(this))
					.setNegativeButton(
							R.string.cancelreset,
							new DeleteAllCancelListener(this))
					.create();

		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, Menu.FIRST + 0, 0, R.string.deleteall).setIcon(
				R.drawable.trash);
		menu.add(Menu.NONE, Menu.FIRST + 1, 0, R.string.vcount).setIcon(
				R.drawable.count);

		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		if (!started) {
			Main.notificationManager.cancel(19900724);
			this.finish();
		}

		adMob.destroy();
		app.getInterstitial().show(new RecordsExitAdCallback(this));
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToMain();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 0:
			// The size comes from the last load, so an empty list shows a toast instead of opening
			// dialog 6.
			if (records.size() == 0){
				Toast.makeText(this, R.string.empty, Toast.LENGTH_SHORT).show();
			}else{
				showDialog(6);
    		}
			break;
		case Menu.FIRST + 1:
			returnToMain();
			break;
		case Menu.FIRST + 2:
			startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pub:\"Sample Publisher\"")));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adMob.pause();
		if (!started) {
			Main.notificationManager.cancel(19900724);
			SharedPreferences sp = getSharedPreferences("actioncode", MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.clear();
			ed.commit();
			SharedPreferences sp4 = getSharedPreferences("startsecond", MODE_PRIVATE);
			SharedPreferences.Editor ed3 = sp4.edit();
			ed3.clear();
			ed3.commit();
			SharedPreferences sp2 = getSharedPreferences("startflag", MODE_PRIVATE);
			SharedPreferences.Editor ed2 = sp2.edit();
			ed2.clear();
			ed2.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp3 = getSharedPreferences("themecode",MODE_PRIVATE);
		themeCode = sp3.getInt("whichtheme", 0);
		if (themeCode == 0) {
			setContentView(R.layout.showrecord2);	
		} else if (themeCode == 1){
			setContentView(R.layout.showrecord);
		}
		loadRecords();
		if (adMob == null){
			adMob = new AdMob(this);
			adMob.set("YOUR_BANNER_AD_UNIT_ID");
			adMob.buildAd();
		}else
			adMob.resume();
		adMob.start((LinearLayout) findViewById(R.id.openxad));
	}
}
