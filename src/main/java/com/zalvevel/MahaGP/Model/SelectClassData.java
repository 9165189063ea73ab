/*
 * Holds a class selection as code and name pairs for class, division and shift, all strings, and
 * makes it Parcelable. A selection is built with the no-arg constructor and setters, written with
 * writeToParcel, and restored through CREATOR, which calls the Parcel constructor.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectClassData implements Parcelable {
	private String classcd;
	private String classnm;
	private String divisioncd;
	private String divisionnm;
	private String shiftcd;
	private String shiftnm;
	/**
	 * Reads the class, division and shift pairs in the order writeToParcel writes them. Each code
	 * comes just before its name, so swapping a pair's lines would put a name into a code field.
	 */
	protected SelectClassData(Parcel in) {
		this.classcd = in.readString();
		this.classnm = in.readString();

		this.divisioncd = in.readString();
		this.divisionnm = in.readString();

		this.shiftcd = in.readString();
		this.shiftnm = in.readString();
	}

	/**
	 * Leaves all six fields null until they are set.
	 */
	public SelectClassData() {

	}


	public String getClasscd() {return classcd; }

	public void setClasscd(String classcd) {this.classcd = classcd; }

	public String getClassnm() {return classnm; }

	public void setClassnm(String classnm) { this.classnm = classnm; }

	public String getDivisioncd() {return divisioncd; }

	public void setDivisioncd(String divisioncd) { this.divisioncd = divisioncd; }

	public String getShiftcd() { return shiftcd; }

	public void setShiftcd(String shiftcd) { this.shiftcd = shiftcd; }

	public String getDivisionnm() {return divisionnm; }

	public void setDivisionnm(String divisionnm) { this.divisionnm = divisionnm; }

	public String getShiftnm() { return shiftnm; }

	public void setShiftnm(String shiftnm) { this.shiftnm = shiftnm; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.classcd);
		dest.writeString(this.classnm);
		dest.writeString(this.divisioncd);
		dest.writeString(this.divisionnm);
		dest.writeString(this.shiftcd);
		dest.writeString(this.shiftnm);
	}

	public static final Creator<SelectClassData> CREATOR = new Creator<SelectClassData>() {
		@Override
		public SelectClassData createFromParcel(Parcel in){return new SelectClassData(in);}

		@Override
		public SelectClassData[] newArray(int size) {return new SelectClassData[size];}
	};
}
