/*
 * Holds one timetable row (a period code, period name and time, then one lecture string for each
 * day from Monday to Sunday) and makes it Parcelable. Rows are filled through setters on a no-arg
 * instance or rebuilt from a Parcel through CREATOR. The fields are package-private, so code in
 * the same package can also read and write them directly without the accessors.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimetableData implements Parcelable {
	String periodcd;
	String periodname;
	String time;
	String LecMon;
	String LecTue;
	String LecWed;
	String LecThu;
	String LecFri;
	String LecSat;
	String LecSun;

	/**
	 * This constructor is public, unlike the Parcel constructors of the other model classes here,
	 * so a row can also be built from a Parcel outside CREATOR. It reads three period strings and
	 * then seven day strings, Monday through Sunday, in the order writeToParcel writes them.
	 */
	public TimetableData(Parcel in) {
		this.periodcd = in.readString();
		this.periodname = in.readString();
		this.time = in.readString();

		this.LecMon = in.readString();
		this.LecTue = in.readString();
		this.LecWed = in.readString();
		this.LecThu = in.readString();
		this.LecFri = in.readString();
		this.LecSat = in.readString();
		this.LecSun = in.readString();
	}

	public String getPeriodcd() {
		return periodcd;
	}

	public void setPeriodcd(String periodcd) {
		this.periodcd = periodcd;
	}

	public String getPeriodname() {
		return periodname;
	}

	public void setPeriodname(String periodname) {
		this.periodname = periodname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLecMon() {
		return LecMon;
	}

	public void setLecMon(String value) {
		LecMon = value;
	}

	public String getLecTue() {
		return LecTue;
	}

	public void setLecTue(String value) {
		LecTue = value;
	}

	public String getLecWed() {
		return LecWed;
	}

	public void setLecWed(String value) {
		LecWed = value;
	}

	public String getLecThu() {
		return LecThu;
	}

	public void setLecThu(String value) {
		LecThu = value;
	}

	public String getLecFri() {
		return LecFri;
	}

	public void setLecFri(String value) {
		LecFri = value;
	}

	public String getLecSat() {
		return LecSat;
	}

	public void setLecSat(String value) {
		LecSat = value;
	}

	public String getLecSun() {
		return LecSun;
	}

	public void setLecSun(String value) {
		LecSun = value;
	}
	public TimetableData() {

	}
	/**
	 * The Monday-to-Sunday order must match the Parcel constructor, because swapping two lines
	 * here would show lectures under the wrong day.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.periodcd);
		parcel.writeString(this.periodname);
		parcel.writeString(this.time);
		parcel.writeString(this.LecMon);
		parcel.writeString(this.LecTue);
		parcel.writeString(this.LecWed);
		parcel.writeString(this.LecThu);
		parcel.writeString(this.LecFri);
		parcel.writeString(this.LecSat);
		parcel.writeString(this.LecSun);

	}
	@Override
	public int describeContents() {
		return 0;
	}

		public static final Creator<TimetableData> CREATOR = new Creator<TimetableData>() {
		@Override
		public TimetableData createFromParcel(Parcel in) {
			return new TimetableData(in);
		}

		@Override
		public TimetableData[] newArray(int size) {
			return new TimetableData[size];
		}
	};

}
