/*
 * Holds one weekday entry as three strings (a code and two name fields) and makes it Parcelable so
 * a list of days can travel between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolWeekdaysData implements Parcelable {
	private String daycd;
	private String daynm;
	private String daysnm;


	/**
	 * Reads the three strings in the same order writeToParcel writes them, because that order is
	 * the only thing that ties each value to its field.
	 */
	protected SchoolWeekdaysData(Parcel in) {
		this.daycd = in.readString();
		this.daynm = in.readString();
		this.daysnm = in.readString();
	}

	public String getDaycd() {
		return daycd;
	}

	public void setDaycd(String daycd) {
		this.daycd = daycd;
	}

	public String getDaynm() {
		return daynm;
	}

	public void setDaynm(String daynm) {
		this.daynm = daynm;
	}

	public String getDaysnm() {
		return daysnm;
	}

	public void setDaysnm(String daysnm) {
		this.daysnm = daysnm;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.daycd);
		dest.writeString(this.daynm);
		dest.writeString(this.daysnm);
	}
	public SchoolWeekdaysData() {

	}

	public static final Creator<SchoolWeekdaysData> CREATOR = new Creator<SchoolWeekdaysData>() {
		@Override
		public SchoolWeekdaysData createFromParcel(Parcel in){return new SchoolWeekdaysData(in);}
		@Override
		public SchoolWeekdaysData[] newArray(int size) {return new SchoolWeekdaysData[size];}
	};


}
