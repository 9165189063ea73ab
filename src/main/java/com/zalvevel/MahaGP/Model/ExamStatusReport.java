/*
 * Holds one row of an exam status report as ten strings and makes it Parcelable, so it can be
 * written to an Android Parcel and rebuilt from it. An instance is built either with the
 * no-argument constructor and the setters, or by CREATOR from a parcel that writeToParcel wrote.
 * The protected parcel constructor and writeToParcel share one fixed field order, from SRNO to
 * Status. That shared order is the only link between the two.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamStatusReport implements Parcelable {
    private String SRNO;
    private String PHOTOPATH;
    private String NAMEFULL;
    private String REG_DT;
    private String REG_TM;
    private String STARTTIME;
    private String ENDTIME;
    private String ELASPSED_MIN;
    private String PROCESS;
    private String Status;

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them. Parcel stores values
     * by position, not by name, so moving one read without moving the matching write shifts values
     * into the wrong fields with no error. For example, swapping the first two reads would put the
     * PHOTOPATH value into SRNO. A null written on one side comes back as null.
     */
    protected ExamStatusReport(Parcel in) {
        SRNO = in.readString();
        PHOTOPATH = in.readString();
        NAMEFULL = in.readString();
        REG_DT = in.readString();
        REG_TM = in.readString();
        STARTTIME = in.readString();
        ENDTIME = in.readString();
        ELASPSED_MIN = in.readString();
        PROCESS = in.readString();
        Status = in.readString();
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getPHOTOPATH() {
        return PHOTOPATH;
    }

    public void setPHOTOPATH(String PHOTOPATH) {
        this.PHOTOPATH = PHOTOPATH;
    }

    public String getNAMEFULL() {
        return NAMEFULL;
    }

    public void setNAMEFULL(String NAMEFULL) {
        this.NAMEFULL = NAMEFULL;
    }

    public String getREG_DT() {
        return REG_DT;
    }

    public void setREG_DT(String REG_DT) {
        this.REG_DT = REG_DT;
    }

    public String getREG_TM() {
        return REG_TM;
    }

    public void setREG_TM(String REG_TM) {
        this.REG_TM = REG_TM;
    }

    public String getSTARTTIME() {
        return STARTTIME;
    }

    public void setSTARTTIME(String STARTTIME) {
        this.STARTTIME = STARTTIME;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public String getELASPSED_MIN() {
        return ELASPSED_MIN;
    }

    public void setELASPSED_MIN(String ELASPSED_MIN) {
        this.ELASPSED_MIN = ELASPSED_MIN;
    }

    public String getPROCESS() {
        return PROCESS;
    }

    public void setPROCESS(String PROCESS) {
        this.PROCESS = PROCESS;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ExamStatusReport() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SRNO);
        dest.writeString(PHOTOPATH);
        dest.writeString(NAMEFULL);
        dest.writeString(REG_DT);
        dest.writeString(REG_TM);
        dest.writeString(STARTTIME);
        dest.writeString(ENDTIME);
        dest.writeString(ELASPSED_MIN);
        dest.writeString(PROCESS);
        dest.writeString(Status);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ExamStatusReport> CREATOR = new Creator<ExamStatusReport>() {
        @Override
        public ExamStatusReport createFromParcel(Parcel in) {
            return new ExamStatusReport(in);
        }

        @Override
        public ExamStatusReport[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new ExamStatusReport[size];
        }
    };
}
