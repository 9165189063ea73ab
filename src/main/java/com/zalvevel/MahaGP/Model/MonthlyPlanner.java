/*
 * Holds a planner entry as twelve String fields, each with a plain getter and setter, and declares
 * itself Parcelable. Its writeToParcel writes nothing and its Parcel constructor reads nothing. An
 * object passed through a Parcel therefore arrives through CREATOR with every field null, and only
 * in-memory use keeps the values that were set.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthlyPlanner implements Parcelable {
    /**
     * Leaves all fields null until setters fill them.
     */
    public MonthlyPlanner() {
    }
    private String  plannerCD;

    public String getPlannerCD() {
        return plannerCD;
    }

    public void setPlannerCD(String plannerCD) {
        this.plannerCD = plannerCD;
    }

    private  String monthName;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    private String monthCode;

    public String getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    private String divisionNM;

    public String getDivisionNM() {
        return divisionNM;
    }

    public void setDivisionNM(String divisionNM) {
        this.divisionNM = divisionNM;
    }

    private String classNM;

    public String getClassNM() {
        return classNM;
    }

    public void setClassNM(String classNM) {
        this.classNM = classNM;
    }

    private String shiftNM;

    public String getShiftNM() {
        return shiftNM;
    }

    public void setShiftNM(String shiftNM) {
        this.shiftNM = shiftNM;
    }

    private  String plannerSub;

    public String getPlannerSub() {
        return plannerSub;
    }

    public void setPlannerSub(String plannerSub) {
        this.plannerSub = plannerSub;
    }

    private String plannerDes;

    public String getPlannerDes() {
        return plannerDes;
    }

    public void setPlannerDes(String plannerDes) {
        this.plannerDes = plannerDes;
    }
    private String plannernote;

    public String getPlannernote() {
        return plannernote;
    }

    public void setPlannernote(String Plannernote) {
        this.plannernote = Plannernote;
    }
    private String cntr;

    public String getCntr() {
        return cntr;
    }

    public void setCntr(String cntr) {
        this.cntr = cntr;
    }
    private String acedemicCD;

    public String getAcedemicCD() {
        return acedemicCD;
    }

    public void setAcedemicCD(String acedemicCD) {
        this.acedemicCD = acedemicCD;
    }
    private String plannerDate;

    public String getPlannerDate() {
        return plannerDate;
    }

    public void setPlannerDate(String plannerDate) {
        this.plannerDate = plannerDate;
    }


    /**
     * Reads nothing, which stays consistent with the empty writeToParcel. Adding reads here
     * without matching writes there would pull values that were never written.
     */
    public MonthlyPlanner(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel holds no data for this object and any field values set before
     * sending are dropped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * createFromParcel returns a new, empty instance, and newArray allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<MonthlyPlanner> CREATOR = new Creator<MonthlyPlanner>() {
        @Override
        public MonthlyPlanner createFromParcel(Parcel in) {
            return new MonthlyPlanner(in);
        }

        @Override
        public MonthlyPlanner[] newArray(int size) {
            return new MonthlyPlanner[size];
        }
    };


}
