/*
 * Holds one calendar entry as eight String fields and makes it Parcelable. The Parcel constructor
 * and writeToParcel each handle the same six fields in the same order, calendardate through
 * isenable. Schemno and elType exist only on the in-memory object and come back null after a
 * parcel round trip.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ElearningCalData implements Parcelable {

    private String calendardate;
    private String lecdate;
    private String status;
    private String holidaysts;
    private String monthsday;
    private String isenable;
    private String Schemno;
    private String elType;

    /**
     * Strings are read by position, so this sequence must mirror writeToParcel exactly. A field
     * newly added to the parcel must go at the same place in both methods, or later values shift
     * into the wrong fields.
     */
    protected ElearningCalData(Parcel in) {
        calendardate = in.readString();
        lecdate = in.readString();
        status = in.readString();
        holidaysts = in.readString();
        monthsday = in.readString();
        isenable = in.readString();

    }

    /**
     * CREATOR is the static hook the Parcelable contract requires; createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ElearningCalData> CREATOR = new Creator<ElearningCalData>() {
        @Override
        public ElearningCalData createFromParcel(Parcel in) {
            return new ElearningCalData(in);
        }

        @Override
        public ElearningCalData[] newArray(int size) {
            return new ElearningCalData[size];
        }
    };

    public String getCalendardate() {
        return calendardate;
    }

    public void setCalendardate(String calendardate) {
        this.calendardate = calendardate;
    }

    public String getlecdate() {
        return lecdate;
    }

    public void setlecdate(String lecdate) {
        this.lecdate = lecdate;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getHolidaysts() {
        return holidaysts;
    }

    public void setHolidaysts(String holidaysts) {
        this.holidaysts = holidaysts;
    }

    public String getMonthsday() {
        return monthsday;
    }

    public void setMonthsday(String monthsday) {
        this.monthsday = monthsday;
    }

    public String getIsenable() {
        return isenable;
    }

    public void setIsenable(String isenable) {
        this.isenable = isenable;
    }

    public String getElType() {
        return elType;
    }

    public void setElType(String elType) {
        this.elType = elType;
    }

    public String getSchemno() {
        return Schemno;
    }

    public void setSchemno(String Schemno) {
        this.Schemno = Schemno;
    }


    /**
     * Used when an entry is filled through setters; every field starts null.
     */
    public ElearningCalData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(calendardate);
        dest.writeString(lecdate);
        dest.writeString(status);
        dest.writeString(holidaysts);
        dest.writeString(monthsday);
        dest.writeString(isenable);

    }


    @Override
    public int describeContents() {
        return 0;
    }
}
