/*
 * Holds one subject attendance row as strings (Srno, From, To, Attendance, subjSNM,
 * Attendancedate1 and Reason) with a getter and setter for each, and makes it Parcelable for
 * passing between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjwiseAttndData implements Parcelable {
	private String Srno;
	private String From;
	private String To;
	private String Attendance;
	private String subjSNM;
	private String Attendancedate1;
	private String Reason;
	/**
	 * Reads four strings in a fixed order: Attendance, Attendancedate1, subjSNM, then Reason. This
	 * is the same sequence writeToParcel uses.
	 */
	protected SubjwiseAttndData(Parcel in) {
		this.Attendance = in.readString();
		this.Attendancedate1 = in.readString();
		this.subjSNM = in.readString();
		this.Reason = in.readString();
	}

	public String getSrno() {
		return Srno;
	}

	public void setSrno(String value) {
		Srno = value;
	}

	public String getFrom() {
		return From;
	}

	public void setFrom(String value) {
		From = value;
	}

	public String getTo() {
		return To;
	}

	public void setTo(String value) {
		To = value;
	}

	public String getAttendance() {
		return Attendance;
	}

	public void setAttendance(String value) {
		Attendance = value;
	}

	public String getSubjSNM() { return subjSNM; }

	public void setSubjSNM(String subjSNM) { this.subjSNM = subjSNM; }

	public String getAttendancedate1() {
		return Attendancedate1;
	}

	public void setAttendancedate1(String value) {
		Attendancedate1 = value;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String value) {
		Reason = value;
	}

	/**
	 * Writes four strings. A field added to the parcel must be appended here and read at the
	 * matching position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Attendance);
		dest.writeString(this.Attendancedate1);
		dest.writeString(this.subjSNM);
		dest.writeString(this.Reason);
	}

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public SubjwiseAttndData() {

	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<SubjwiseAttndData> CREATOR = new Creator<SubjwiseAttndData>() {
		@Override
		public SubjwiseAttndData createFromParcel(Parcel in){return new SubjwiseAttndData(in);}
		@Override
		public SubjwiseAttndData[] newArray(int size) {return new SubjwiseAttndData[size];}
	};
}
