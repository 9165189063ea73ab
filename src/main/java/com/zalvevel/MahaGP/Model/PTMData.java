/*
 * Holds one PTM record in String fields, each with a plain getter and setter. The fields cover
 * class, division and shift codes and names, a date, from and to times, the student, subject,
 * description, feedback, an accepted flag and teacher details. It implements Android's Parcelable:
 * writeToParcel and the Parcel constructor handle seventeen fields in one fixed order. The teacher
 * id and login id have accessors but are not parcelled, so both are null in a copy rebuilt from a
 * Parcel.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PTMData implements Parcelable {

    private String ptmcd;
    private String classcd;
    private String divisioncd;
    private String shiftcd;
    private String classnm;
    private String divisionnm;
    private String shiftnm;
    private String ptmdate;
    private String studName;
    private String profile;
    private String subject;
    private String description;
    private String teachFeedback;
    private String acceptedFlag;
    private String teacherName;
    private String ptmftime;
    private String ptmttime;
    /**
     * Read and written through getTeacherId and setTeacherId, whose names differ in case from the
     * field. This field is not part of the parcel.
     */
    private String teacherid;

    public String getLoginid() {
        return Loginid;
    }

    public void setLoginid(String loginid) {
        Loginid = loginid;
    }

    /**
     * Declared after its accessors. It is also left out of the parcel, so it has to be set again
     * after a record is rebuilt from a Parcel.
     */
    private String Loginid;

    public String getTeacherId() {
        return teacherid;
    }

    public void setTeacherId(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getPtmttime() {
        return ptmttime;
    }

    public void setPtmttime(String ptmttime) {
        this.ptmttime = ptmttime;
    }

    public String getPtmcd() {
        return ptmcd;
    }

    public void setPtmcd(String ptmcd) {
        this.ptmcd = ptmcd;
    }

    public String getPtmftime() {
        return ptmftime;
    }

    public void setPtmftime(String ptmftime) {
        this.ptmftime = ptmftime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClasscd() {
        return classcd;
    }

    public void setClasscd(String classcd) {
        this.classcd = classcd;
    }

    public String getDivisioncd() {
        return divisioncd;
    }

    public void setDivisioncd(String divisioncd) {
        this.divisioncd = divisioncd;
    }

    public String getShiftcd() {
        return shiftcd;
    }

    public void setShiftcd(String shiftcd) {
        this.shiftcd = shiftcd;
    }

    public String getClassnm() {
        return classnm;
    }

    public void setClassnm(String classnm) {
        this.classnm = classnm;
    }

    public String getDivisionnm() {
        return divisionnm;
    }

    public void setDivisionnm(String divisionnm) {
        this.divisionnm = divisionnm;
    }

    public String getShiftnm() {
        return shiftnm;
    }

    public void setShiftnm(String shiftnm) {
        this.shiftnm = shiftnm;
    }

    public String getPtmdate() {
        return ptmdate;
    }

    public void setPtmdate(String ptmdate) {
        this.ptmdate = ptmdate;
    }

    public String getStudName() {
        return studName;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTeachFeedback() {
        return teachFeedback;
    }

    public void setTeachFeedback(String teachFeedback) {
        this.teachFeedback = teachFeedback;
    }

    public String getAcceptedFlag() {
        return acceptedFlag;
    }

    public void setAcceptedFlag(String acceptedFlag) {
        this.acceptedFlag = acceptedFlag;
    }

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them: codes, names,
     * date, from and to times, then student and teacher details. Parcel reads are positional, so
     * inserting or reordering a field on only one side shifts every later value into the wrong
     * field. teacherid and Loginid stay null here.
     */
    public PTMData(Parcel in) {
        ptmcd = in.readString();
        classcd = in.readString();
        divisioncd = in.readString();
        shiftcd = in.readString();
        classnm = in.readString();
        divisionnm = in.readString();
        shiftnm = in.readString();

        ptmdate = in.readString();

        ptmftime = in.readString();
        ptmttime = in.readString();

        studName = in.readString();
        profile = in.readString();
        subject = in.readString();
        description = in.readString();
        teachFeedback = in.readString();
        acceptedFlag = in.readString();
        teacherName = in.readString();

    }

    /**
     * Lets Android rebuild records from a Parcel through the constructor above. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<PTMData> CREATOR = new Creator<PTMData>() {
        @Override
        public PTMData createFromParcel(Parcel in) {
            return new PTMData(in);
        }
        @Override
        public PTMData[] newArray(int size) { return new PTMData[size]; }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Same order as read in PTMData(Parcel)
        dest.writeString(ptmcd);
        dest.writeString(classcd);
        dest.writeString(divisioncd);
        dest.writeString(shiftcd);
        dest.writeString(classnm);
        dest.writeString(divisionnm);
        dest.writeString(shiftnm);
        dest.writeString(ptmdate);
        // The from time is written before the to time, and the constructor reads them in that same
        // order.
        dest.writeString(ptmftime);
        dest.writeString(ptmttime);
        dest.writeString(studName);
        dest.writeString(profile);
        dest.writeString(subject);
        dest.writeString(description);
        dest.writeString(teachFeedback);
        dest.writeString(acceptedFlag);
        dest.writeString(teacherName);
    }

    /**
     * Leaves all fields null so the caller can fill a record through setters, for example when
     * mapping a list of rows.
     */
    public PTMData() {
    }
}
