package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Program and scheme details for one entry, all held as strings.
 */
public class SchemesData implements Parcelable {
	private String ProgramPhotopath;
	private String ProgramNo;
	private String ProgramName;
	private String SchemeName;
	private String SchemeNo;

	public String getProgramPhotopath() {
		return ProgramPhotopath;
	}

	public void setProgramPhotopath(String value) {
		ProgramPhotopath = value;
	}

	public String getProgramNo() {
		return ProgramNo;
	}

	public void setProgramNo(String value) {
		ProgramNo = value;
	}

	public String getProgramName() {
		return ProgramName;
	}

	public void setProgramName(String value) {
		ProgramName = value;
	}

	public String getSchemeName() {
		return SchemeName;
	}

	public void setSchemeName(String value) {
		SchemeName = value;
	}

	public String getSchemeNo() {
		return SchemeNo;
	}

	public void setSchemeNo(String value) {
		SchemeNo = value;
	}
	/**
	 * Empty instance, to be filled through the setters.
	 */
	public SchemesData() {

	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.SchemeNo);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserData> CREATOR = new Creator<UserData>() {
		@Override
		public UserData createFromParcel(Parcel in){return new UserData(in);}
		@Override
		public UserData[] newArray(int size) {return new UserData[size];}
	};

}
