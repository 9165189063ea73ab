/*
 * Holds one holiday entry as nine strings, such as holidaydtfm, holidaydtto, holidaynodays and
 * holidayimg, and makes it Parcelable. holidaynodays is stored as given and is not derived from
 * holidaydtfm and holidaydtto here, so nothing in this class keeps those three values consistent.
 * CREATOR rebuilds instances through the protected constructor. That constructor reads the fields
 * in the order writeToParcel writes them.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HolidayData implements Parcelable {


    private String holidaycd;
    private String holidaydtfm;
    private String holidaydtto;
    private String holidaynodays;
    private String academicyrcd;
    private String holidaynm;
    private String holidaydesc;
    private String holidaytype;
    private String holidayimg;

    /**
     * Reads holidaycd through holidayimg by position. Each read must line up with the write at the
     * same place in writeToParcel, or values land in the wrong fields without any error.
     */
    protected HolidayData(Parcel in) {
        holidaycd = in.readString();
        holidaydtfm = in.readString();
        holidaydtto = in.readString();
        holidaynodays = in.readString();
        academicyrcd = in.readString();
        holidaynm = in.readString();
        holidaydesc = in.readString();
        holidaytype = in.readString();
        holidayimg = in.readString();
    }

    public String getHolidaycd() {
        return holidaycd;
    }

    public void setHolidaycd(String holidaycd) {
        this.holidaycd = holidaycd;
    }

    public String getHolidaydtfm() {
        return holidaydtfm;
    }

    public void setHolidaydtfm(String holidaydtfm) {
        this.holidaydtfm = holidaydtfm;
    }

    public String getHolidaydtto() {
        return holidaydtto;
    }

    public void setHolidaydtto(String holidaydtto) {
        this.holidaydtto = holidaydtto;
    }

    public String getHolidaynodays() {
        return holidaynodays;
    }

    public void setHolidaynodays(String holidaynodays) {
        this.holidaynodays = holidaynodays;
    }

    public String getAcademicyrcd() {
        return academicyrcd;
    }

    public void setAcademicyrcd(String academicyrcd) {
        this.academicyrcd = academicyrcd;
    }

    public String getHolidaynm() {
        return holidaynm;
    }

    public void setHolidaynm(String holidaynm) {
        this.holidaynm = holidaynm;
    }

    public String getHolidaydesc() {
        return holidaydesc;
    }

    public void setHolidaydesc(String holidaydesc) {
        this.holidaydesc = holidaydesc;
    }

    public String getHolidaytype() {
        return holidaytype;
    }

    public void setHolidaytype(String holidaytype) {
        this.holidaytype = holidaytype;
    }

    public String getHolidayimg() {
        return holidayimg;
    }

    public void setHolidayimg(String holidayimg) {
        this.holidayimg = holidayimg;
    }

    /**
     * Android finds this field by name, so it must remain public, static and called CREATOR.
     */
    public static final Creator<HolidayData> CREATOR = new Creator<HolidayData>() {
        @Override
        public HolidayData createFromParcel(Parcel in) {
            return new HolidayData(in);
        }

        @Override
        public HolidayData[] newArray(int size) {
            return new HolidayData[size];
        }
    };

    /**
     * Writes the fields in the constructor's order. The last value goes through getHolidayimg(),
     * which returns the field unchanged, so the parcel carries the same value as writing
     * holidayimg directly. If that getter is ever changed to transform the value, the parcel will
     * carry the transformed value while the other eight stay raw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(holidaycd);
        dest.writeString(holidaydtfm);
        dest.writeString(holidaydtto);
        dest.writeString(holidaynodays);
        dest.writeString(academicyrcd);
        dest.writeString(holidaynm);
        dest.writeString(holidaydesc);
        dest.writeString(holidaytype);
        dest.writeString(getHolidayimg());
    }

    /**
     * All nine fields start null.
     */
    public HolidayData() {}

    @Override
    public int describeContents() {
        return 0;
    }
}
