/*
 * Plain bean for one row of the record table; RecordDao fills it when reading and reads it when
 * inserting.
 */
package com.menue.bean;

/**
 * One saved counting session: the day and time it started, how long it ran and the count.
 */
public class BabyRecord {
	/**
	 * The id comes from the table's autoincrement key; it stays 0 on records built in memory, and
	 * insert never writes it.
	 */
	private int id;
	private String date;
	private String startTime;
	/**
	 * Holds the hh:mm:ss text from Main.formatDuration, not a number of seconds.
	 */
	private String spendTime;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSpendTime() {
		return spendTime;
	}

	public void setSpendTime(String spendTime) {
		this.spendTime = spendTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
