/*
 * Holds a languagecd string and a languagenm string and makes them Parcelable. CREATOR rebuilds an
 * instance from a parcel that writeToParcel wrote.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageData implements Parcelable {
    private String languagecd;
    private String languagenm;
    public String getLanguagecd() {
        return languagecd;
    }

    public void setLanguagecd(String languagecd) {
        this.languagecd = languagecd;
    }

    public String getLanguagenm() {
        return languagenm;
    }

    public void setLanguagenm(String languagenm) {
        this.languagenm = languagenm;
    }
    /**
     * Unlike the parcel constructors of the other model classes here, this one is public, so any
     * code can build an instance directly from a Parcel. It must read languagecd before languagenm
     * to match writeToParcel.
     */
    public LanguageData(Parcel in){
        languagecd = in.readString();
        languagenm = in.readString();

    }
    public static final Creator<LanguageData> CREATOR = new Creator<LanguageData>() {
        @Override
        public LanguageData createFromParcel(Parcel in) {
            return new LanguageData(in);
        }

        @Override
        public LanguageData[] newArray(int size) {
            return new LanguageData[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languagecd);
        dest.writeString(languagenm);

    }
    /**
     * Both fields stay null until set.
     */
    public LanguageData(){

    }
    @Override
    public int describeContents() {
        return 0;
    }
}
