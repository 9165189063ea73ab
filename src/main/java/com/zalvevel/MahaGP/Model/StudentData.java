/*
 * Holds one student record as strings (sequence number, registration number, full name, address,
 * latitude and longitude) and makes it Parcelable. The coordinates are kept as text, so any
 * numeric use must parse them and handle null or malformed values.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentData implements Parcelable {
	private String Seqno;
	private String Registrationno;
	private String Namefull;
	private String Addr;

	private String Latitude;
	private String Longitude;

	public String getSeqno() {
		return Seqno;
	}

	public void setSeqno(String value) {
		Seqno = value;
	}

	public String getRegistrationno() {
		return Registrationno;
	}

	public void setRegistrationno(String value) {
		Registrationno = value;
	}

	public String getNamefull() {
		return Namefull;
	}

	public void setNamefull(String value) {
		Namefull = value;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String value) {
		Addr = value;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String value) {
		Latitude = value;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String value) {
		Longitude = value;
	}
	/**
	 * Reads the six strings in the order writeToParcel writes them: sequence number, registration
	 * number, full name, address, latitude, then longitude.
	 */
	protected StudentData(Parcel in) {
		this.Seqno = in.readString();
		this.Registrationno = in.readString();
		this.Namefull = in.readString();
		this.Addr = in.readString();

		this.Latitude = in.readString();
		this.Longitude = in.readString();

	}
	/**
	 * Adding a field means writing it here and reading it at the same position in the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Seqno);
		dest.writeString(this.Registrationno);
		dest.writeString(this.Namefull);
		dest.writeString(this.Addr);

		dest.writeString(this.Latitude);
		dest.writeString(this.Longitude);


	}
	public StudentData() {

	}


	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<StudentData> CREATOR = new Creator<StudentData>() {
		@Override
		public StudentData createFromParcel(Parcel in){return new StudentData(in);}
		@Override
		public StudentData[] newArray(int size) {return new StudentData[size];}
	};

}
