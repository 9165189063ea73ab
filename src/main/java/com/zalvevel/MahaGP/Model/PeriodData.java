/*
 * Holds a period's periodcd, periodnm and periodsnm as Strings with plain accessors. It implements
 * Android's Parcelable, and all three fields survive being passed through a Parcel.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeriodData implements Parcelable {

    private String periodcd;
    private String periodnm;
    private String periodsnm;

    /**
     * Reads periodcd, periodnm and periodsnm in the same order writeToParcel writes them. The
     * order must match on both sides because Parcel reads are positional.
     */
    protected PeriodData(Parcel in) {
        periodcd = in.readString();
        periodnm = in.readString();
        periodsnm = in.readString();
    }

    public static final Creator<PeriodData> CREATOR = new Creator<PeriodData>() {
        @Override
        public PeriodData createFromParcel(Parcel in) {
            return new PeriodData(in);
        }

        @Override
        public PeriodData[] newArray(int size) {
            return new PeriodData[size];
        }
    };

    public String getPeriodcd() {
        return periodcd;
    }

    public void setPeriodcd(String periodcd) {
        this.periodcd = periodcd;
    }

    public String getPeriodnm() {
        return periodnm;
    }

    public void setPeriodnm(String periodnm) {
        this.periodnm = periodnm;
    }

    public String getPeriodsnm() {
        return periodsnm;
    }

    public void setPeriodsnm(String periodsnm) {
        this.periodsnm = periodsnm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(periodcd);
        dest.writeString(periodnm);
        dest.writeString(periodsnm);
    }

    /**
     * Leaves all three fields null until setters run.
     */
    public PeriodData() {
    }
}
