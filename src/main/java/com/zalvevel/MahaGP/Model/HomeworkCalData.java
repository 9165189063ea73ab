/*
 * Holds six strings tied to a calendar date and implements Parcelable. Values such as holidaysts
 * and isenable are strings rather than booleans, so callers compare their text themselves. The
 * protected constructor and writeToParcel share one field order, calendardate through isenable,
 * and CREATOR joins the two when a parcel is unpacked.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkCalData implements Parcelable {
    private String calendardate;
    private String homeworkdt;
    private String homeworktype;
    private String holidaysts;
    private String monthsday;
    private String isenable;

    public String getCalendardate() {
        return calendardate;
    }

    public void setCalendardate(String calendardate) {
        this.calendardate = calendardate;
    }

    public String getHomeworkdt() {
        return homeworkdt;
    }

    public void setHomeworkdt(String homeworkdt) {
        this.homeworkdt = homeworkdt;
    }

    public String getHomeworktype() {
        return homeworktype;
    }

    public void setHomeworktype(String homeworktype) {
        this.homeworktype = homeworktype;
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

    /**
     * Reads the six strings by position, matching writeToParcel line for line. Moving one read
     * without its write shifts every later value by one slot.
     */
    protected HomeworkCalData(Parcel in) {
        calendardate = in.readString();
        homeworkdt = in.readString();
        homeworktype = in.readString();
        holidaysts = in.readString();
        monthsday = in.readString();
        isenable = in.readString();
    }

    public static final Creator<HomeworkCalData> CREATOR = new Creator<HomeworkCalData>() {
        @Override
        public HomeworkCalData createFromParcel(Parcel in) {
            return new HomeworkCalData(in);
        }

        @Override
        public HomeworkCalData[] newArray(int size) {
            return new HomeworkCalData[size];
        }
    };

    /**
     * All six fields stay null until set.
     */
    public HomeworkCalData() {}

    /**
     * The int parameter holds the write flags and is ignored. Only the field order matters, and it
     * must equal the constructor's.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(calendardate);
        dest.writeString(homeworkdt);
        dest.writeString(homeworktype);
        dest.writeString(holidaysts);
        dest.writeString(monthsday);
        dest.writeString(isenable);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }
}
