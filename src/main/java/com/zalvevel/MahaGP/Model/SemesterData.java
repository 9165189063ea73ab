/*
 * Holds one pattern entry as a number and a name, both strings, and makes it Parcelable for
 * passing between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SemesterData implements Parcelable {
	private String PatternNo;
	private String PatternNm;
	/**
	 * Reads the number first and the name second, matching writeToParcel, and a field written as
	 * null reads back as null.
	 */
	protected SemesterData(Parcel in) {
		this.PatternNo = in.readString();
		this.PatternNm = in.readString();
	}

	public String getPatternNo() {
		return PatternNo;
	}

	public void setPatternNo(String value) {
		PatternNo = value;
	}

	public String getPatternNm() {
		return PatternNm;
	}

	public void setPatternNm(String value) {
		PatternNm = value;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.PatternNo);
		parcel.writeString(this.PatternNm);

	}
	/**
	 * Leaves both fields null so they can be filled through the setters.
	 */
	public SemesterData() {

	}


	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SemesterData> CREATOR = new Creator<SemesterData>() {
		@Override
		public SemesterData createFromParcel(Parcel in){
			return new SemesterData(in);
		}
		@Override
		public SemesterData[] newArray(int size) {
			return new SemesterData[size];
		}
	};
}
