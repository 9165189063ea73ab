/*
 * Holds one planner entry in String fields with plain getters and setters. The fields are month
 * name and code, class, division and shift names, plannerSub, plannerDes, alldayactivity, from and
 * to dates, a note, cntr, acedemicCD and two date fields. It implements Android's Parcelable, but
 * only monthName and monthCode are written and read. A Planner rebuilt from a Parcel therefore
 * keeps just those two values and has every other field null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Planner implements Parcelable {

    /**
     * plannerCD has accessors but is not part of the parcel.
     */
    private String plannerCD;
    private String monthName,monthCode;

    public String getPlannerCD() {
        return plannerCD;
    }

    public void setPlannerCD(String plannerCD) {
        this.plannerCD = plannerCD;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }
    public String getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    /**
     * Fields in this class are declared between their accessors. Declaration order has no effect
     * on the parcel, which follows only the order in writeToParcel.
     */
    private String divisionNM;

    public String getDivisionNM() {
        return divisionNM;
    }

    public void setDivisionNM(String divisionNM) {
        this.divisionNM = divisionNM;
    }

    public String getClassNM() {
        return classNM;
    }

    public void setClassNM(String classNM) {
        this.classNM = classNM;
    }

    public String getShiftNM() {
        return shiftNM;
    }

    public void setShiftNM(String shiftNM) {
        this.shiftNM = shiftNM;
    }

    private String classNM;
    private String shiftNM;

    public String getPlannerSub() {
        return plannerSub;
    }

    public void setPlannerSub(String plannerSub) {
        this.plannerSub = plannerSub;
    }

    private String plannerSub;
    private String plannerDes;

    public String getPlannerDes() {
        return plannerDes;
    }

    public void setPlannerDes(String plannerDes) {
        this.plannerDes = plannerDes;
    }

    public String getAlldayactivity() {
        return alldayactivity;
    }

    public void setAlldayactivity(String alldayactivity) {
        this.alldayactivity = alldayactivity;
    }

    private String alldayactivity;

    public String getPlannerfmDT() {
        return plannerfmDT;
    }

    public void setPlannerfmDT(String plannerfmDT) {
        this.plannerfmDT = plannerfmDT;
    }

    public String getPlannertoDT() {
        return plannertoDT;
    }

    public void setPlannertoDT(String plannertoDT) {
        this.plannertoDT = plannertoDT;
    }

    private String plannerfmDT;
    private String plannertoDT;

    public String getPlannernote() {
        return plannernote;
    }

    public void setPlannernote(String plannernote) {
        this.plannernote = plannernote;
    }

    private String plannernote;

    public String getCntr() {
        return cntr;
    }

    public void setCntr(String cntr) {
        this.cntr = cntr;
    }

    /**
     * cntr is stored as a String, so any numeric use needs parsing by the caller.
     */
    private String cntr;

    public String getAcedemicCD() {
        return acedemicCD;
    }

    public void setAcedemicCD(String acedemicCD) {
        this.acedemicCD = acedemicCD;
    }

    private String acedemicCD;

    public String getPlannerDate() {
        return plannerDate;
    }

    public void setPlannerDate(String plannerDate) {
        this.plannerDate = plannerDate;
    }

    private String plannerDate;

    public String getPlannerDate1() {
        return plannerDate1;
    }

    public void setPlannerDate1(String plannerDate1) {
        this.plannerDate1 = plannerDate1;
    }

    /**
     * plannerDate and plannerDate1 are separate fields with separate accessors, and setting one
     * never updates the other.
     */
    private String plannerDate1;

    /**
     * Leaves every field null, ready to be filled with setters.
     */
    public Planner() {
    }

    /**
     * Rebuilds entries through the Parcel constructor. newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<Planner> CREATOR = new Creator<Planner>() {
        @Override
        public Planner createFromParcel(Parcel in) {
            return new Planner(in);
        }

        @Override
        public Planner[] newArray(int size) {
            return new Planner[size];
        }
    };

    /**
     * Reads monthName and then monthCode, the same order writeToParcel writes them. All other
     * fields stay null.
     */
    public Planner(Parcel in) {
        monthName = in.readString();
        monthCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(monthName);
        dest.writeString(monthCode);
    }
}
