/*
 * Holds one subject entry as a code and two name strings and makes it Parcelable so subject lists
 * can move between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectData implements Parcelable {
	private String Subjectcd;
	private String Subjectnm;
	private String Subjectsnm;
	/**
	 * Reads the code and then the two name fields, in the order writeToParcel writes them, because
	 * reordering either side would put values into the wrong fields.
	 */
	protected SubjectData(Parcel in) {
		this.Subjectcd = in.readString();
		this.Subjectnm = in.readString();
		this.Subjectsnm = in.readString();
	}

	/**
	 * Leaves all three fields null so they can be filled through the setters.
	 */
	public SubjectData() {

	}

	public String getSubjectcd() {
		return Subjectcd;
	}

	public void setSubjectcd(String value) {
		Subjectcd = value;
	}

	public String getSubjectnm() {
		return Subjectnm;
	}

	public void setSubjectnm(String value) {
		Subjectnm = value;
	}

	public String getSubjectsnm() {
		return Subjectsnm;
	}

	public void setSubjectsnm(String value) {
		Subjectsnm = value;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Subjectcd);
		dest.writeString(this.Subjectnm);
		dest.writeString(this.Subjectsnm);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<SubjectData> CREATOR = new Creator<SubjectData>() {
		@Override
		public SubjectData createFromParcel(Parcel in){return new SubjectData(in);}
		@Override
		public SubjectData[] newArray(int size) {return new SubjectData[size];}
	};
}
