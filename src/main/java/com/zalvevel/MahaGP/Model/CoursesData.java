/*
 * Holds nine String fields with getters and setters and implements Parcelable. Coursecd, Coursenm
 * and Coursesnm are the only fields that writeToParcel writes and the Parcel constructor reads, in
 * that order. The other six fields come back null after a Parcel round trip.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursesData implements Parcelable{

	/**
	 * Dates and times stay as strings exactly as set, so any formatting or comparison is up to the
	 * caller.
	 */
	private String Coursecd,Coursenm,Coursesnm,Attendancedate,Attendancenm,Reason,Starttime,endtime,Course10cd;

	public String getCourse10cd() {
		return Course10cd;
	}

	public void setCourse10cd(String course10cd) {
		Course10cd = course10cd;
	}

	public String getAttendancedate() {
		return Attendancedate;
	}

	public void setAttendancedate(String attendancedate) {
		Attendancedate = attendancedate;
	}

	public String getAttendancenm() {
		return Attendancenm;
	}

	public void setAttendancenm(String attendancenm) {
		Attendancenm = attendancenm;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getStarttime() {
		return Starttime;
	}

	public void setStarttime(String starttime) {
		Starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCoursecd() {
		return Coursecd;
	}

	public void setCoursecd(String coursecd) {
		Coursecd = coursecd;
	}

	public String getCoursenm() {
		return Coursenm;
	}

	public void setCoursenm(String coursenm) {
		Coursenm = coursenm;
	}

	public String getCoursesnm() {
		return Coursesnm;
	}

	public void setCoursesnm(String coursesnm) {
		Coursesnm = coursesnm;
	}

	public CoursesData() {
	}

	/**
	 * Reads the three strings in the order writeToParcel wrote them.
	 */
	protected CoursesData(Parcel in) {
		Coursecd = in.readString();
		Coursenm = in.readString();
		Coursesnm = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Coursecd);
		dest.writeString(Coursenm);
		dest.writeString(Coursesnm);
	}

	public static final Creator<CoursesData> CREATOR = new Creator<CoursesData>() {
		@Override
		public CoursesData createFromParcel(Parcel in) {
			return new CoursesData(in);
		}

		@Override
		public CoursesData[] newArray(int size) {
			return new CoursesData[size];
		}
	};
}
