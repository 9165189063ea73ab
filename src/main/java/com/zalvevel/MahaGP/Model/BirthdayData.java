/*
 * Holds one birthday entry as seven String fields with getters and setters. It implements
 * Parcelable so that the whole entry, all seven fields, survives being passed in an Intent or
 * Bundle. The Parcel constructor and writeToParcel list the fields in the same order, and CREATOR
 * ties them together for the framework.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class BirthdayData implements Parcelable {

	/**
	 * Age is stored as a string, not a number, and nothing here computes it from bdaydate.
	 */
	private String bdayname,bdaydate,age,programnm,programsnm,bdaystudimg,gender;

	public String getBdayname() {
		return bdayname;
	}

	public void setBdayname(String bdayname) {
		this.bdayname = bdayname;
	}

	public String getBdaydate() {
		return bdaydate;
	}

	public void setBdaydate(String bdaydate) {
		this.bdaydate = bdaydate;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProgramnm() {
		return programnm;
	}

	public void setProgramnm(String programnm) {
		this.programnm = programnm;
	}

	public String getProgramsnm() {
		return programsnm;
	}

	public void setProgramsnm(String programsnm) {
		this.programsnm = programsnm;
	}

	public String getBdaystudimg() {
		return bdaystudimg;
	}

	public void setBdaystudimg(String bdaystudimg) {
		this.bdaystudimg = bdaystudimg;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public BirthdayData(){

	}

	/**
	 * The read order mirrors writeToParcel exactly, from bdayname to gender.
	 */
	protected BirthdayData(Parcel in) {
		bdayname = in.readString();
		bdaydate = in.readString();
		age = in.readString();
		programnm = in.readString();
		programsnm = in.readString();
		bdaystudimg = in.readString();
		gender = in.readString();
	}

	public static final Creator<BirthdayData> CREATOR = new Creator<BirthdayData>() {
		@Override
		public BirthdayData createFromParcel(Parcel in) {
			return new BirthdayData(in);
		}

		@Override
		public BirthdayData[] newArray(int size) {
			return new BirthdayData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bdayname);
		dest.writeString(bdaydate);
		dest.writeString(age);
		dest.writeString(programnm);
		dest.writeString(programsnm);
		dest.writeString(bdaystudimg);
		dest.writeString(gender);
	}
}
