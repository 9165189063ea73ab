/*
 * Holds a twelve-field String summary with getters and setters and implements Parcelable. Its
 * Parcel round trip carries only img: writeToParcel writes that one field and the Parcel
 * constructor reads it back. Every other field is therefore null on an instance rebuilt through
 * CREATOR.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceSummaryData implements Parcelable {

	/**
	 * Present and Total are strings, so a ratio such as Present divided by Total needs parsing in
	 * the calling code, plus a check for a zero or missing Total.
	 */
	private String CourseName,Coursecode,Present,Total,Shifttimefrm,Shifttimeto,CourseSName,img,
			Start_time,End_Time,Subject,Viewed;

	public String getViewed() {
		return Viewed;
	}

	public void setViewed(String viewed) {
		Viewed = viewed;
	}

	/**
	 * Reads the single string that writeToParcel wrote.
	 */
	protected AttendanceSummaryData(Parcel in) {
		img = in.readString();
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getCourseSName() {
		return CourseSName;
	}

	public String getStart_time() {
		return Start_time;
	}

	public void setStart_time(String start_time) {
		Start_time = start_time;
	}

	public String getEnd_Time() {
		return End_Time;
	}

	public void setEnd_Time(String end_Time) {
		End_Time = end_Time;
	}

	public void setCourseSName(String courseSName) {
		CourseSName = courseSName;
	}

	public String getCoursecode() {
		return Coursecode;
	}

	public void setCoursecode(String coursecode) {
		Coursecode = coursecode;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getPresent() {
		return Present;
	}

	public void setPresent(String present) {
		Present = present;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public String getShifttimefrm() {
		return Shifttimefrm;
	}

	public void setShifttimefrm(String shifttimefrm) {
		Shifttimefrm = shifttimefrm;
	}

	public String getShifttimeto() {
		return Shifttimeto;
	}

	public void setShifttimeto(String shifttimeto) {
		Shifttimeto = shifttimeto;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img);
	}

	public static final Creator<AttendanceSummaryData> CREATOR = new Creator<AttendanceSummaryData>() {
		@Override
		public AttendanceSummaryData createFromParcel(Parcel in) {
			return new AttendanceSummaryData(in);
		}

		@Override
		public AttendanceSummaryData[] newArray(int size) {
			return new AttendanceSummaryData[size];
		}
	};

	/**
	 * Starts with every field null.
	 */
	public AttendanceSummaryData() {
	}
}
