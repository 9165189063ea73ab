/*
 * Holds twenty-one String fields, each with a plain getter and setter, as a bean that other code
 * fills and reads back. It implements Parcelable so it can be placed in an Intent or Bundle, and
 * CREATOR is how the framework builds instances back from a Parcel. No setter checks, trims or
 * converts its argument, and a field that was never set returns null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllocatedClassData implements Parcelable {

	/**
	 * Codes and display names sit side by side as separate strings, for example CourseCD and
	 * Coursename. Nothing links such a pair, so callers must set both when one changes.
	 */
	private String PatternNo,CourseCD,Coursename,Course10CD,Course10Name,Course20CD,Course20Name,BranchStrip,
			BranchCircle,Shifttimefrm,Shifttimeto, Edpatternname,EdpatternCd,EdTimecd,EdTimename,ProgName,Progcd,SchemeName,SchemeNo,CourseSname;

	/**
	 * Declared apart from the other fields but handled the same way, as a bare String with its own
	 * getter and setter.
	 */
	private String Patteernname;

	public String getPatteernname() {
		return Patteernname;
	}

	public void setPatteernname(String patteernname) {
		Patteernname = patteernname;
	}

	public String getCourseSname() {
		return CourseSname;
	}

	public void setCourseSname(String courseSname) {
		CourseSname = courseSname;
	}

	public String getSchemeNo() {
		return SchemeNo;
	}

	public void setSchemeNo(String schemeNo) {
		SchemeNo = schemeNo;
	}

	public String getSchemeName() {
		return SchemeName;
	}

	public void setSchemeName(String schemeName) {
		SchemeName = schemeName;
	}

	public String getProgcd() {
		return Progcd;
	}

	public void setProgcd(String progcd) {
		Progcd = progcd;
	}

	public String getProgName() {
		return ProgName;
	}

	public void setProgName(String progName) {
		ProgName = progName;
	}

	public String getEdpatternCd() {
		return EdpatternCd;
	}

	public void setEdpatternCd(String edpatternCd) {
		EdpatternCd = edpatternCd;
	}

	public String getEdpatternname() {
		return Edpatternname;
	}

	public void setEdpatternname(String edpatternname) {
		Edpatternname = edpatternname;
	}

	public String getEdTimecd() {
		return EdTimecd;
	}

	public void setEdTimecd(String edTimecd) {
		EdTimecd = edTimecd;
	}

	public String getEdTimename() {
		return EdTimename;
	}

	public void setEdTimename(String edTimename) {
		EdTimename = edTimename;
	}

	public String getPatternNo() {
		return PatternNo;
	}

	public void setPatternNo(String patternNo) {
		PatternNo = patternNo;
	}

	public String getCourseCD() {
		return CourseCD;
	}

	public void setCourseCD(String courseCD) {
		CourseCD = courseCD;
	}

	public String getCoursename() {
		return Coursename;
	}

	public void setCoursename(String coursename) {
		Coursename = coursename;
	}

	public String getCourse10CD() {
		return Course10CD;
	}

	public void setCourse10CD(String course10CD) {
		Course10CD = course10CD;
	}

	public String getCourse10Name() {
		return Course10Name;
	}

	public void setCourse10Name(String course10Name) {
		Course10Name = course10Name;
	}

	public String getCourse20CD() {
		return Course20CD;
	}

	public void setCourse20CD(String course20CD) {
		Course20CD = course20CD;
	}

	public String getCourse20Name() {
		return Course20Name;
	}

	public void setCourse20Name(String course20Name) {
		Course20Name = course20Name;
	}

	public String getBranchStrip() {
		return BranchStrip;
	}

	public void setBranchStrip(String branchStrip) {
		BranchStrip = branchStrip;
	}

	public String getBranchCircle() {
		return BranchCircle;
	}

	public void setBranchCircle(String branchCircle) {
		BranchCircle = branchCircle;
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

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public AllocatedClassData() {
	}

	protected AllocatedClassData(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Parcelable requires this public static final field named CREATOR, and the framework locates
	 * it by that name when unparceling.
	 */
	public static final Creator<AllocatedClassData> CREATOR = new Creator<AllocatedClassData>() {
		@Override
		public AllocatedClassData createFromParcel(Parcel in) {
			return new AllocatedClassData(in);
		}

		@Override
		public AllocatedClassData[] newArray(int size) {
			return new AllocatedClassData[size];
		}
	};
}
