/*
 * Carries one scheme entry as strings (program number, name and photo path, plus scheme number and
 * name) and makes it Parcelable so it can be handed between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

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
	public SchemesData() {

	}
	/**
	 * The parcel order is scheme number, program number, program name, photo path, then scheme
	 * name, not the declaration order. The private Parcel constructor reads the same sequence, so
	 * both must change together.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.SchemeNo);
		parcel.writeString(this.ProgramNo);
		parcel.writeString(this.ProgramName);
		parcel.writeString(this.ProgramPhotopath);
		parcel.writeString(this.SchemeName);
	}

	/**
	 * This constructor is private, so instances come from a Parcel only through CREATOR.
	 */
	private SchemesData(Parcel in) {
		SchemeNo = in.readString();
		ProgramNo = in.readString();
		ProgramName = in.readString();
		ProgramPhotopath = in.readString();
		SchemeName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SchemesData> CREATOR = new Creator<SchemesData>() {
		@Override
		public SchemesData createFromParcel(Parcel in){return new SchemesData(in);}
		@Override
		public SchemesData[] newArray(int size) {return new SchemesData[size];}
	};

}
