/*
 * Holds one attendance row as eighteen String fields with getters and setters, and implements
 * Parcelable for passing it between Android components. writeToParcel writes only the first seven
 * fields, registrationno through shiftnm, and the Parcel constructor reads them back in the same
 * order. The other eleven fields, such as Attendance, Reason and the Count fields, are null on an
 * instance rebuilt from a Parcel, so they must be carried some other way if needed.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceData implements Parcelable {

	/**
	 * Counts and times are stored as strings, so numeric work such as summing CountLow, CountMod
	 * and CountHigh needs parsing by the caller, which must also handle null.
	 */
	private String registrationno,enrollno,namefull,photopath,classnm,divisionnm,shiftnm,gender,Attendance,
			Reason, academicyrcd,Seendt,Srno,Endtime,Starttime,CountLow,CountMod,CountHigh;

	public String getCountHigh() {
		return CountHigh;
	}

	public void setCountHigh(String countHigh) {
		CountHigh = countHigh;
	}

	public String getCountMod() {
		return CountMod;
	}

	public void setCountMod(String countMod) {
		CountMod = countMod;
	}

	public String getCountLow() {
		return CountLow;
	}

	public void setCountLow(String countLow) {
		CountLow = countLow;
	}

	public String getStarttime() {
		return Starttime;
	}

	public void setStarttime(String starttime) {
		Starttime = starttime;
	}

	public String getEndtime() {
		return Endtime;
	}

	public void setEndtime(String endtime) {
		Endtime = endtime;
	}

	public String getSrno() {
		return Srno;
	}

	public void setSrno(String srno) {
		Srno = srno;
	}

	public String getSeendt() {
		return Seendt;
	}

	public void setSeendt(String seendt) {
		Seendt = seendt;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getAttendance() {
		return Attendance;
	}

	public void setAttendance(String attendance) {
		Attendance = attendance;
	}

	public String getAcademicyrcd() {
		return academicyrcd;
	}

	public void setAcademicyrcd(String academicyrcd) {
		this.academicyrcd = academicyrcd;
	}


	public String getRegistrationno() {
		return registrationno;
	}

	public void setRegistrationno(String registrationno) {
		this.registrationno = registrationno;
	}

	public String getEnrollno() {
		return enrollno;
	}

	public void setEnrollno(String enrollno) {
		this.enrollno = enrollno;
	}

	public String getNamefull() {
		return namefull;
	}

	public void setNamefull(String namefull) {
		this.namefull = namefull;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getClassnm() {
		return classnm;
	}

	public void setClassnm(String classnm) {
		this.classnm = classnm;
	}

	public String getDivisionnm() {
		return divisionnm;
	}

	public void setDivisionnm(String divisionnm) {
		this.divisionnm = divisionnm;
	}

	public String getShiftnm() {
		return shiftnm;
	}

	public void setShiftnm(String shiftnm) {
		this.shiftnm = shiftnm;
	}

	/**
	 * Must read in the same order that writeToParcel writes; reading enrollno before
	 * registrationno would swap the two values without any error.
	 */
	protected AttendanceData(Parcel in) {
		registrationno = in.readString();
		enrollno = in.readString();
		namefull = in.readString();
		photopath = in.readString();
		classnm = in.readString();
		divisionnm = in.readString();
		shiftnm = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Every field starts null; callers fill what they need with the setters.
	 */
	public AttendanceData() {
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(registrationno);
		dest.writeString(enrollno);
		dest.writeString(namefull);
		dest.writeString(photopath);
		dest.writeString(classnm);
		dest.writeString(divisionnm);
		dest.writeString(shiftnm);
	}

	/**
	 * The framework finds this field under this exact name when unparceling.
	 */
	public static final Creator<AttendanceData> CREATOR = new Creator<AttendanceData>() {
		@Override
		public AttendanceData createFromParcel(Parcel in) {
			return new AttendanceData(in);
		}

		@Override
		public AttendanceData[] newArray(int size) {
			return new AttendanceData[size];
		}
	};

}
