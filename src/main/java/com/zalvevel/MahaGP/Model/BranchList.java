/*
 * Stores ten String fields with getters and setters and implements Parcelable. Only BranchName and
 * BranchImage go through the Parcel: writeToParcel writes them in that order and the Parcel
 * constructor reads them back the same way. The other eight fields are null on an instance rebuilt
 * by CREATOR.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchList implements Parcelable {

	/**
	 * Every value, including the link fields, is kept exactly as given; nothing here checks or
	 * normalizes it.
	 */
	private String BranchName,BranchImage,Weblink,Fblink,BranchCenter,BranchSScreen,BranchHnm,BranchHlogo,BrachAcdYearCode,BrachAcdYearNm;

	public String getFblink() {
		return Fblink;
	}

	public void setFblink(String fblink) {
		Fblink = fblink;
	}

	public String getWeblink() {
		return Weblink;
	}

	public void setWeblink(String weblink) {
		Weblink = weblink;
	}

	public String getBranchName() {
		return BranchName;
	}

	public void setBranchName(String branchName) {
		BranchName = branchName;
	}

	public String getBranchImage() {
		return BranchImage;
	}

	public void setBranchImage(String branchImage) {
		BranchImage = branchImage;
	}

	public String getBranchCenter() {
		return BranchCenter;
	}

	public void setBranchCenter(String branchCenter) {
		BranchCenter = branchCenter;
	}

	public String getBranchSScreen() {
		return BranchSScreen;
	}

	public void setBranchSScreen(String branchSScreen) {
		BranchSScreen = branchSScreen;
	}

	public String getBranchHnm() {
		return BranchHnm;
	}

	public void setBranchHnm(String branchHnm) {
		BranchHnm = branchHnm;
	}

	public String getBranchHlogo() {
		return BranchHlogo;
	}

	public void setBranchHlogo(String branchHlogo) {
		BranchHlogo = branchHlogo;
	}

	public String getBrachAcdYearCode() {
		return BrachAcdYearCode;
	}

	public void setBrachAcdYearCode(String brachAcdYearCode) {
		BrachAcdYearCode = brachAcdYearCode;
	}

	public String getBrachAcdYearNm() {
		return BrachAcdYearNm;
	}

	public void setBrachAcdYearNm(String brachAcdYearNm) {
		BrachAcdYearNm = brachAcdYearNm;
	}

	/**
	 * All fields start null until set.
	 */
	public BranchList() {
	}

	/**
	 * Reads BranchName first, then BranchImage, to match writeToParcel; swapping the two reads
	 * would exchange the values without any error.
	 */
	protected BranchList(Parcel in) {
		BranchName = in.readString();
		BranchImage = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(BranchName);
		dest.writeString(BranchImage);
	}

	public static final Creator<BranchList> CREATOR = new Creator<BranchList>() {
		// The framework calls this to rebuild a BranchList from the two strings written by
		// writeToParcel.
		@Override
		public BranchList createFromParcel(Parcel in) {
			return new BranchList(in);
		}

		@Override
		public BranchList[] newArray(int size) {
			return new BranchList[size];
		}
	};
}
