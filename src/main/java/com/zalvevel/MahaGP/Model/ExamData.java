/*
 * Holds one exam entry as String fields so it can be passed between Android components as a
 * Parcelable. It is filled through setters and read through getters, and no method derives one
 * value from another. writeToParcel writes ten fields, examtypecd through cntr, in declaration
 * order, the Parcel constructor reads them in that same order, and CREATOR routes parcels to that
 * constructor. Every other field, such as marks, attendance, flags, session and timing values, and
 * subjectcd, is left out of the Parcel, so on an unparceled copy it reads as null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamData  implements Parcelable {
    /**
     * The ten fields from examtypecd through cntr are exactly the ones parceled, and they are
     * written and read in the order declared here.
     */
    private String examtypecd;
    private String examtypenm;
    private String examtypesnm;
    private String examcd;
    private String subjectnm;
    private String examdt;
    private String examday;
    private String examtime;
    private String portion;
    private String cntr;
    /**
     * From examFdate down, these fields are not written to the Parcel. Like every field declared
     * later in the class, they keep their value only on the instance that was filled through
     * setters.
     */
    private String examFdate;
    private String attendance,attTotal,attAbsent;
    private  String examMarks,highestMark,out_off_marks;
    private String subjectshortnm;

    public String getSubjectshortnm() {
        return subjectshortnm;
    }

    public void setSubjectshortnm(String subjectshortnm) {
        this.subjectshortnm = subjectshortnm;
    }


    /**
     * Reads the ten parceled strings in the exact order writeToParcel writes them. If two reads
     * were swapped, for example examcd before examtypesnm, each field would receive the other's
     * text without any error.
     */
    protected ExamData(Parcel in) {
        examtypecd = in.readString();
        examtypenm = in.readString();
        examtypesnm = in.readString();
        examcd = in.readString();
        subjectnm = in.readString();
        examdt = in.readString();
        examday = in.readString();
        examtime = in.readString();
        portion = in.readString();
        cntr = in.readString();
    }

    public String getExaminorNumber() {
        return ExaminorNumber;
    }

    public void setExaminorNumber(String examinorNumber) {
        ExaminorNumber = examinorNumber;
    }

    /**
     * Declared beside its accessors. Like each field declared after the constructor, it is not
     * parceled and is null on a rebuilt copy.
     */
    private String ExaminorNumber;

    public String getBtnEnd_enableTime() {
        return BtnEnd_enableTime;
    }

    public void setBtnEnd_enableTime(String btnEnd_enableTime) {
        this.BtnEnd_enableTime = btnEnd_enableTime;
    }

    private String BtnEnd_enableTime;

    public String getTotalReviewCount() {
        return TotalReviewCount;
    }

    public void setTotalReviewCount(String totalReviewCount) {
        TotalReviewCount = totalReviewCount;
    }

    private String TotalReviewCount;

    public String getAnswerReviewFlag() {
        return AnswerReviewFlag;
    }

    public void setAnswerReviewFlag(String answerReviewFlag) {
        AnswerReviewFlag = answerReviewFlag;
    }

    private String AnswerReviewFlag;
    public String getImageVerificationFlag() {
        return ImageVerificationFlag;
    }

    public void setImageVerificationFlag(String imageVerificationFlag) {
        ImageVerificationFlag = imageVerificationFlag;
    }

    private String ImageVerificationFlag;

    public String getExamflag() {
        return Examflag;
    }

    public void setExamflag(String examflag) {
        Examflag = examflag;
    }

    private String Examflag;

    /**
     * These accessors are spelled getsubjectcd and setsubjectcd with a lowercase subject name, so
     * callers must use that exact spelling. subjectcd is not parceled.
     */
    public String getsubjectcd() {
        return subjectcd;
    }

    public void setsubjectcd(String subjectcd) {
        this.subjectcd = subjectcd;
    }
    private String subjectcd;

    /**
     * Leaves every field null. Callers then fill the object through the setters.
     */
    public ExamData()
    {
    }


    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<ExamData> CREATOR = new Creator<ExamData>() {
        @Override
        public ExamData createFromParcel(Parcel in) {
            return new ExamData(in);
        }

        @Override
        public ExamData[] newArray(int size) {
            return new ExamData[size];
        }
    };

    public String getExamtypecd() {
        return examtypecd;
    }

    public void setExamtypecd(String examtypecd) {
        this.examtypecd = examtypecd;
    }

    public String getExamtypenm() {
        return examtypenm;
    }

    public void setExamtypenm(String examtypenm) {
        this.examtypenm = examtypenm;
    }

    public String getExamtypesnm() {
        return examtypesnm;
    }

    public void setExamtypesnm(String examtypesnm) {
        this.examtypesnm = examtypesnm;
    }

    public String getSubjectnm() {
        return subjectnm;
    }

    public void setSubjectnm(String subjectnm) {
        this.subjectnm = subjectnm;
    }

    public String getExamdt() {
        return examdt;
    }

    public void setExamdt(String examdt) {
        this.examdt = examdt;
    }

    public String getExamday() {
        return examday;
    }

    public void setExamday(String examday) {
        this.examday = examday;
    }

    public String getExamtime() {
        return examtime;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public String getCntr() {
        return cntr;
    }

    public void setCntr(String cntr) {
        this.cntr = cntr;
    }

    public String getExamcd() {
        return examcd;
    }

    public void setExamcd(String examcd) {
        this.examcd = examcd;
    }

    public String getExamFdate() {
        return examFdate;
    }

    public void setExamFdate(String examFdate) {
        this.examFdate = examFdate;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getAttTotal() {
        return attTotal;
    }

    public void setAttTotal(String attTotal) {
        this.attTotal = attTotal;
    }

    public String getAttAbsent() {
        return attAbsent;
    }

    public void setAttAbsent(String attAbsent) {
        this.attAbsent = attAbsent;
    }

    public String getExamMarks() {
        return examMarks;
    }

    public void setExamMarks(String examMarks) {
        this.examMarks = examMarks;
    }

    public String getHighestMark() {
        return highestMark;
    }

    public void setHighestMark(String highestMark) {
        this.highestMark = highestMark;
    }

    public String getOut_off_marks() {
        return out_off_marks;
    }

    public void setOut_off_marks(String out_off_marks) {
        this.out_off_marks = out_off_marks;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * Ignores flags and writes the same ten strings in the order the Parcel constructor reads
     * them. A null field is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(examtypecd);
        dest.writeString(examtypenm);
        dest.writeString(examtypesnm);
        dest.writeString(examcd);
        dest.writeString(subjectnm);
        dest.writeString(examdt);
        dest.writeString(examday);
        dest.writeString(examtime);
        dest.writeString(portion);
        dest.writeString(cntr);
    }

    public String getEXAMSTSCD() {
        return EXAMSTSCD;
    }

    public void setEXAMSTSCD(String EXAMSTSCD) {
        this.EXAMSTSCD = EXAMSTSCD;
    }

     /**
      * The status code field keeps the upper-case spelling of its accessors and is not parceled.
      */
     private String EXAMSTSCD;

    public String getServerDate() {
        return ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }

    public String getEffectivefrmdate() {
        return Effectivefrmdate;
    }

    public void setEffectivefrmdate(String effectivefrmdate) {
        Effectivefrmdate = effectivefrmdate;
    }

    public String getEffectivetodate() {
        return Effectivetodate;
    }

    public void setEffectivetodate(String effectivetodate) {
        Effectivetodate = effectivetodate;
    }

    public String getPriortm() {
        return Priortm;
    }

    public void setPriortm(String priortm) {
        Priortm = priortm;
    }

    /**
     * These four values are stored as text with no date or time parsing, and none of them survives
     * a Parcel round trip.
     */
    private String ServerDate,Effectivefrmdate,Effectivetodate,Priortm;

    public String getSessionTime() {
        return SessionTime;
    }

    public void setSessionTime(String sessionTime) {
        SessionTime = sessionTime;
    }

    private String SessionTime;

    public String getExamFromTime() {
        return ExamFromTime;
    }

    public void setExamFromTime(String examFromTime) {
        ExamFromTime = examFromTime;
    }

    public String getExamToTime() {
        return ExamToTime;
    }

    public void setExamToTime(String examToTime) {
        ExamToTime = examToTime;
    }

    /**
     * Both times are raw strings and are not parceled, so a rebuilt copy returns null for each.
     */
    private String ExamFromTime,ExamToTime;
    public String getPatternno() {
        return Patternno;
    }

    public void setPatternno(String patternno) {
        Patternno = patternno;
    }

    private String Patternno;

    /**
     * resultFlag is not written to the Parcel and is null on an unparceled copy.
     */
    private String resultFlag;

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }
}
