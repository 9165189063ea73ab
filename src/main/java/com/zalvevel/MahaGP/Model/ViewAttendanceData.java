/*
 * Carries one attendance record between components as a Parcelable: ten string fields, the first
 * seven describing a calendar day and the last three a course average, written and read in one
 * fixed order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One calendar day of attendance, or one course's average attendance, all held as strings.
 */
public class ViewAttendanceData implements Parcelable {
	/**
	 * All ten are strings; flags such as holidaysts and isenable and the avgAttendance figure are
	 * stored as given, so anyone testing them must compare or parse text, because nothing here
	 * converts them.
	 */
	private String calendardate;
	private String attendancedt;
	private String attendancesnm;
	private String holidaysts;
	private String monthsday;
	private String isenable;
	private String reason;
	/**
	 * A record filled only for a course average can leave the day fields unset, and the reverse;
	 * unset fields stay null, including through parceling.
	 */
	private String courseName;
	private String avgAttendance;
	private String avgColor;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected ViewAttendanceData(Parcel in) {
		this.calendardate = in.readString();
		this.attendancedt = in.readString();
		this.attendancesnm = in.readString();
		this.holidaysts = in.readString();
		this.monthsday = in.readString();
		this.isenable = in.readString();
		this.reason = in.readString();
		this.courseName = in.readString();
		this.avgAttendance = in.readString();
		this.avgColor = in.readString();
	}

	public String getCalendardate() { return calendardate; }

	public void setCalendardate(String calendardate) { this.calendardate = calendardate; }

	public String getAttendancedt() { return attendancedt; }

	public void setAttendancedt(String attendancedt) { this.attendancedt = attendancedt; }

	public String getAttendancesnm() { return attendancesnm; }

	public void setAttendancesnm(String attendancesnm) { this.attendancesnm = attendancesnm; }

	public String getHolidaysts() { return holidaysts; }

	public void setHolidaysts(String holidaysts) { this.holidaysts = holidaysts; }

	public String getMonthsday() { return monthsday; }

	public void setMonthsday(String monthsday) { this.monthsday = monthsday; }

	public String getIsenable() { return isenable; }

	public void setIsenable(String isenable) { this.isenable = isenable; }

	public String getReason() { return reason; }

	public void setReason(String reason) { this.reason = reason; }

	public String getCourseName() { return courseName; }

	public void setCourseName(String courseName) { this.courseName = courseName; }

	public String getAvgAttendance() { return avgAttendance; }

	public void setAvgAttendance(String avgAttendance) { this.avgAttendance = avgAttendance; }

	public String getAvgColor() { return avgColor; }

	public void setAvgColor(String avgColor) { this.avgColor = avgColor; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor one for one, calendardate first and
		// avgColor tenth; swapping two lines silently swaps those two values after a round trip.
		dest.writeString(this.calendardate);
		dest.writeString(this.attendancedt);
		dest.writeString(this.attendancesnm);
		dest.writeString(this.holidaysts);
		dest.writeString(this.monthsday);
		dest.writeString(this.isenable);
		dest.writeString(this.reason);
		dest.writeString(this.courseName);
		dest.writeString(this.avgAttendance);
		dest.writeString(this.avgColor);
	}

	@Override
	public int describeContents() {
		// Only strings are written, so no special contents are reported.
		return 0;
	}

	/**
	 * Empty instance, to be filled through the setters.
	 */
	public ViewAttendanceData() {
	}

	/**
	 * Lets the platform rebuild a record from a Parcel through the protected constructor; newArray
	 * returns an array of nulls of the requested size.
	 */
	public static final Creator<ViewAttendanceData> CREATOR = new Creator<ViewAttendanceData>() {
		@Override
		public ViewAttendanceData createFromParcel(Parcel in) {
			return new ViewAttendanceData(in);
		}
		@Override
		public ViewAttendanceData[] newArray(int size) {
			return new ViewAttendanceData[size];
		}
	};
}
