/*
 * When the broadcast arrives during a running session, per the startflag file, stores that session
 * as a database record and clears its saved state; otherwise it aborts the broadcast. Duration is
 * wall-clock time from the stored start millis to now, formatted by Main.formatDuration. The
 * context is kept in a field for the clear helpers.
 */
package cn.brirovia.taidong.internation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.menue.bean.BabyRecord;
import com.menue.dao.RecordDao;
import com.menue.db.BabyDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Shutdownreciver extends BroadcastReceiver {

	/**
	 * Set at the start of each onReceive; the clear helpers read it.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		SharedPreferences sp1 = context.getSharedPreferences("startflag",Context.MODE_PRIVATE);
		boolean running = sp1.getBoolean("parameter", false);

		if (Main.class == null) {
			this.abortBroadcast();
		} else {
			if (running) {
				// a session is still running: store it as a record and clear its saved state
				String startTime;
				String startDate;
				SharedPreferences sp6 = context
						.getSharedPreferences("starttime", Context.MODE_PRIVATE);
				// Missing values fall back to now or 0, so a missing start millis stores 00:00:00.
				startTime = sp6.getString("pro",(new SimpleDateFormat("HH:mm")).format(new Date()));
				
				SharedPreferences sp7 = context
				.getSharedPreferences("startdate", Context.MODE_PRIVATE);
				startDate = sp7.getString("pro",(new SimpleDateFormat("MM-dd")).format(new Date()));
				
				int count;
				SharedPreferences sp8 = context
						.getSharedPreferences("count", Context.MODE_PRIVATE);
				count = sp8.getInt("pro",0);
				
				SharedPreferences sp4 = context
						.getSharedPreferences("startsecond", Context.MODE_PRIVATE);
				long startSecond = sp4.getLong("pro",System.currentTimeMillis());		
				RecordDao recordManager = new RecordDao();
				BabyDbHelper dbHelper = new BabyDbHelper(context, "babydb", null, 1);
				BabyRecord r = new BabyRecord();
				r.setCount(count);
				r.setDate(startDate);
				r.setStartTime(startTime);
				// A start 3725000 ms before now gives 3725 s, stored as 01:02:05.
				r.setSpendTime(Main.formatDuration((System.currentTimeMillis() - startSecond) / 1000));
				recordManager.insert(r, dbHelper);
				// clearStartFlag writes false instead of removing the key; readers default to
				// false, so Main and Showrecord see no running session either way.
				clearStartSecond();
				clearActionCode();
				clearStartFlag(context);
				clearCount();
				clearStartDate();
				clearStartTime();
			} else {
				// abortBroadcast only takes effect for an ordered broadcast.
				this.abortBroadcast();
			}
		}
	}
	/**
	 * Each helper removes every key of one preferences file.
	 */
	private void clearStartSecond() {
		SharedPreferences sp4 = context.getSharedPreferences("startsecond", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp4.edit();
		ed.clear();
		ed.commit();
	}
	private void clearStartFlag(Context context) {
		SharedPreferences sp6 = context.getSharedPreferences("startflag", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp6.edit();
		ed.putBoolean("parameter",false);
		ed.commit();
	}
	private void clearActionCode() {
		SharedPreferences sp5 = context.getSharedPreferences("actioncode", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp5.edit();
		ed.clear();
		ed.commit();
	}
	private void clearCount() {
		SharedPreferences sp =context.getSharedPreferences("count",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed =sp.edit();
		ed.clear();
		ed.commit();
	}
	
	private void clearStartTime() {
		SharedPreferences sp6 = context.getSharedPreferences("starttime", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp6.edit();
		ed.clear();
		ed.commit();
	}
	private void clearStartDate() {
		SharedPreferences sp7 = context.getSharedPreferences("startdate", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp7.edit();
		ed.clear();
		ed.commit();
	}

}
