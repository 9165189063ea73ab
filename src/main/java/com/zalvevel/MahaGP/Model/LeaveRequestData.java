/*
 * Holds a leave request record as plain strings filled through setters, and makes it Parcelable so
 * Android can pass it between components. writeToParcel and the Parcel constructor work as a pair:
 * the first writes eleven fields in a fixed order, and the second reads them back in that same
 * order. CREATOR is the entry point Android calls to rebuild the object from a Parcel. Five more
 * fields exist only in memory and are not carried across a Parcel.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveRequestData implements Parcelable {

    /**
     * Each field is a String with a plain getter and setter, and nothing is parsed or checked.
     * Dates and times hold whatever text was set, and null is accepted.
     */
    private String Registrationno;
    private String Namefull;
    private String Photopath;
    private String Srno;
    private String Leavestatus;
    private String Leavereson;
    private String Applicationdate;
    private String Leavefromdate;
    private String Leavetodate;
    private String Leavefromtime;
    private String Leavetotimee;

    /**
     * This field and the four declared after it are skipped by both writeToParcel and the Parcel
     * constructor. A copy rebuilt from a Parcel therefore has them null, even if the sender had
     * set them.
     */
    private String PROGCD;
    private String PATTERNNO;
    private String enrollmentno;

    private String REJ_ACCE_DT;
    private String CANCELLED_DT;

    public String getRegistrationno(){
        return Registrationno;
    }
    public void setRegistrationno(String value){
        this.Registrationno = value;
    }

    public String getNamefull(){
        return Namefull;
    }
    public void setNamefull(String value){
        this.Namefull = value;
    }

    public String getPhotopath(){
        return Photopath;
    }
    public void setPhotopath(String value){
        this.Photopath = value;
    }

    public String getSrno(){
        return Srno;
    }
    public void setSrno(String value){
        this.Srno = value;
    }

    public String getLeavestatus(){
        return Leavestatus;
    }
    public void setLeavestatus(String value){
        this.Leavestatus = value;
    }

    public String getLeavereson(){
        return Leavereson;
    }
    public void setLeavereson(String value){
        this.Leavereson = value;
    }

    public String getApplicationdate(){
        return Applicationdate;
    }
    public void setApplicationdate(String value){
        this.Applicationdate = value;
    }

    public String getLeavefromdate(){
        return Leavefromdate;
    }
    public void setLeavefromdate(String value){
        this.Leavefromdate = value;
    }

    public String getLeavetodate(){
        return Leavetodate;
    }
    public void setLeavetodate(String value){
        this.Leavetodate = value;
    }

    public String getLeavefromtime(){
        return Leavefromtime;
    }
    public void setLeavefromtime(String value){
        this.Leavefromtime = value;
    }

    public String getLeavetotimee(){
        return Leavetotimee;
    }
    public void setLeavetotimee(String value){
        this.Leavetotimee = value;
    }

    public String getEnrollmentno(){ return enrollmentno; }
    public void setEnrollmentno(String enrollmentno) { this.enrollmentno = enrollmentno; }

    public String getREJ_ACCE_DT() { return REJ_ACCE_DT; }
    public void setREJ_ACCE_DT(String REJ_ACCE_DT) { this.REJ_ACCE_DT = REJ_ACCE_DT; }

    public String getPROGCD() { return PROGCD; }
    public void setPROGCD(String PROGCD) { this.PROGCD = PROGCD; }

    public String getPATTERNNO() { return PATTERNNO; }
    public void setPATTERNNO(String PATTERNNO) { this.PATTERNNO = PATTERNNO; }

    public String getCANCELLED_DT() { return CANCELLED_DT; }
    public void setCANCELLED_DT(String CANCELLED_DT) { this.CANCELLED_DT = CANCELLED_DT; }


    /**
     * Parcel values carry no names, only positions, so these reads must follow writeToParcel
     * exactly. Swapping two lines would, for instance, put the Namefull text into Registrationno
     * without raising any error.
     */
    protected LeaveRequestData(Parcel in) {
        Registrationno=in.readString();
        Namefull=in.readString();
        Photopath=in.readString();
        Srno=in.readString();
        Leavestatus=in.readString();
        Leavereson=in.readString();
        Applicationdate=in.readString();
        Leavefromdate=in.readString();
        Leavetodate=in.readString();
        Leavefromtime=in.readString();
        Leavetotimee=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Registrationno);
        dest.writeString(Namefull);
        dest.writeString(Photopath);
        dest.writeString(Srno);
        dest.writeString(Leavestatus);
        dest.writeString(Leavereson);
        dest.writeString(Applicationdate);
        dest.writeString(Leavefromdate);
        dest.writeString(Leavetodate);
        dest.writeString(Leavefromtime);
        dest.writeString(Leavetotimee);
    }

    /**
     * Starts with every field null; callers fill it through the setters.
     */
    public LeaveRequestData() {
    }

    @Override
    public int describeContents() {
        // Zero means the written data holds no file descriptors, which fits because only strings
        // are written.
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<LeaveRequestData> CREATOR = new Creator<LeaveRequestData>() {
        @Override
        public LeaveRequestData createFromParcel(Parcel in) {
            return new LeaveRequestData(in);
        }

        @Override
        public LeaveRequestData[] newArray(int size) {
            return new LeaveRequestData[size];
        }
    };
}
