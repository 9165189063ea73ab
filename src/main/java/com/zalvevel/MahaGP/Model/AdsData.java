/*
 * Carries one advertisement record as fourteen String fields with plain getters and setters, and
 * flattens it into an Android Parcel so it can be passed in an Intent or Bundle. writeToParcel and
 * the Parcel constructor handle the same fields in the same order. CREATOR is the entry the
 * framework calls to rebuild an instance or to allocate an array. Nothing is validated or
 * converted, so every field stays exactly as set, including null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsData implements Parcelable {

	/**
	 * Dates, times, duration and frequency are all kept as raw strings, so any parsing or
	 * comparison happens in the code that reads them.
	 */
	private String Adsid,Srno,Desp,Adpath,Adtype,EffectFromDate,EffectToDate,EffectTimeFrom,
			EffectTimeTo,Ads_Duration,Ads_Frequency,UFCD,UFNM,Flag_dis;


	public String getAdsid() {
		return Adsid;
	}

	public void setAdsid(String adsid) {
		Adsid = adsid;
	}

	public String getSrno() {
		return Srno;
	}

	public void setSrno(String srno) {
		Srno = srno;
	}

	public String getDesp() {
		return Desp;
	}

	public void setDesp(String desp) {
		Desp = desp;
	}

	public String getAdpath() {
		return Adpath;
	}

	public void setAdpath(String adpath) {
		Adpath = adpath;
	}

	public String getAdtype() {
		return Adtype;
	}

	public void setAdtype(String adtype) {
		Adtype = adtype;
	}

	public String getEffectFromDate() {
		return EffectFromDate;
	}

	public void setEffectFromDate(String effectFromDate) {
		EffectFromDate = effectFromDate;
	}

	public String getEffectToDate() {
		return EffectToDate;
	}

	public void setEffectToDate(String effectToDate) {
		EffectToDate = effectToDate;
	}

	public String getEffectTimeFrom() {
		return EffectTimeFrom;
	}

	public void setEffectTimeFrom(String effectTimeFrom) {
		EffectTimeFrom = effectTimeFrom;
	}

	public String getEffectTimeTo() {
		return EffectTimeTo;
	}

	public void setEffectTimeTo(String effectTimeTo) {
		EffectTimeTo = effectTimeTo;
	}

	public String getAds_Duration() {
		return Ads_Duration;
	}

	public void setAds_Duration(String ads_Duration) {
		Ads_Duration = ads_Duration;
	}

	public String getAds_Frequency() {
		return Ads_Frequency;
	}

	public void setAds_Frequency(String ads_Frequency) {
		Ads_Frequency = ads_Frequency;
	}

	public String getUFCD() {
		return UFCD;
	}

	public void setUFCD(String UFCD) {
		this.UFCD = UFCD;
	}

	public String getUFNM() {
		return UFNM;
	}

	public void setUFNM(String UFNM) {
		this.UFNM = UFNM;
	}

	public String getFlag_dis() {
		return Flag_dis;
	}

	public void setFlag_dis(String flag_dis) {
		Flag_dis = flag_dis;
	}

	public AdsData() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel wrote them, because a Parcel stores no
	 * field names; swapping two reads would, for example, put the Adpath value into Desp.
	 */
	protected AdsData(Parcel in) {
		Adsid = in.readString();
		Srno = in.readString();
		Desp = in.readString();
		Adpath = in.readString();
		Adtype = in.readString();
		EffectFromDate = in.readString();
		EffectToDate = in.readString();
		EffectTimeFrom = in.readString();
		EffectTimeTo = in.readString();
		Ads_Duration = in.readString();
		Ads_Frequency = in.readString();
		UFCD = in.readString();
		UFNM = in.readString();
		Flag_dis = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Adsid);
		dest.writeString(Srno);
		dest.writeString(Desp);
		dest.writeString(Adpath);
		dest.writeString(Adtype);
		dest.writeString(EffectFromDate);
		dest.writeString(EffectToDate);
		dest.writeString(EffectTimeFrom);
		dest.writeString(EffectTimeTo);
		dest.writeString(Ads_Duration);
		dest.writeString(Ads_Frequency);
		dest.writeString(UFCD);
		dest.writeString(UFNM);
		dest.writeString(Flag_dis);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The framework finds this field by name, so it must stay public static final and named
	 * CREATOR.
	 */
	public static final Creator<AdsData> CREATOR = new Creator<AdsData>() {
		@Override
		public AdsData createFromParcel(Parcel in) {
			return new AdsData(in);
		}

		@Override
		public AdsData[] newArray(int size) {
			return new AdsData[size];
		}
	};
}
