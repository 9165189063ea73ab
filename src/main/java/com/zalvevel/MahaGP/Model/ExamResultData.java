/*
 * Holds one exam result row as Strings and passes it between Android components as a Parcelable.
 * writeToParcel writes six fields, from RegistrationNo to AttendanceMark, in order, and the Parcel
 * constructor reads them back in that order. seenDate and srno are never written, so they are null
 * on a copy rebuilt through CREATOR.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamResultData implements Parcelable {

    /**
     * All values are kept as text, including Marks, so no numeric check or conversion happens
     * here. Only the first six fields of this list are parceled.
     */
    private String RegistrationNo,Name,profile,Marks,AttendanceCd,AttendanceMark,seenDate,srno;


    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getAttendanceCd() {
        return AttendanceCd;
    }

    public void setAttendanceCd(String attendanceCd) {
        AttendanceCd = attendanceCd;
    }

    public String getAttendanceMark() {
        return AttendanceMark;
    }

    public void setAttendanceMark(String attendanceMark) {
        AttendanceMark = attendanceMark;
    }

    /**
     * Reads the six parceled strings in the order writeToParcel writes them. Changing the order on
     * one side only would shift values between fields.
     */
    protected ExamResultData(Parcel in) {
        RegistrationNo=in.readString();
        Name=in.readString();
        profile=in.readString();
        Marks=in.readString();
        AttendanceCd=in.readString();
        AttendanceMark=in.readString();
    }
    public String getSeenDate() {
        return seenDate;
    }

    public void setSeenDate(String seenDate) {
        this.seenDate = seenDate;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    /**
     * createFromParcel passes the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<ExamResultData> CREATOR = new Creator<ExamResultData>() {
        @Override
        public ExamResultData createFromParcel(Parcel in) {
            return new ExamResultData(in);
        }

        @Override
        public ExamResultData[] newArray(int size) {
            return new ExamResultData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RegistrationNo);
        dest.writeString(Name);
        dest.writeString(profile);
        dest.writeString(Marks);
        dest.writeString(AttendanceCd);
        dest.writeString(AttendanceMark);
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public ExamResultData()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
