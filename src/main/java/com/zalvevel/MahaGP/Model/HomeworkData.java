/*
 * Holds one homework entry in twenty-five string fields and implements Parcelable. Apart from
 * getters and setters there is no logic, and the date strings are neither parsed nor checked. Only
 * ten fields pass through a parcel: homeworkdate, subject, homework, homeworksub_date,
 * homeworkdmy, periodnm, title, homeworktype, periodcd and periodsnm, in that order. The other
 * fields live only in memory.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkData implements Parcelable {
    private String title;
    private String homeworkdate;
    private String subject;
    private String homework;
    private String homeworksub_date;
    private String periodcd;
    private String periodnm;
    private String periodsnm;
    private String homeworkdmy;
    private String homeworktype;
    /**
     * homework_code, and the fields declared after it, are neither written by writeToParcel nor
     * read by the parcel constructor. A copy rebuilt by CREATOR therefore has homework_code, srno,
     * View, Viewdate, Fullname, homeworkdtdmy, the course fields and all attachment fields as
     * null, even when the sender had set them.
     */
    private String homework_code;
    private String homeworkattach;
    private String homeworkattachfile;
    private String CourseCd;
    private String srno;
    private String View;
    private String Viewdate;
    private String Fullname;
    private String homeworkdtdmy;
    private String CourseName;
    private String CourseSName;
    private String Course10;
    private String Course20;
    private String Coursestatus;
    private String Homeworkattachfiletyp;

    public String getCourseCd() {
        return CourseCd;
    }

    public void setCourseCd(String courseCd) {
        CourseCd = courseCd;
    }

    public String getView() {
        return View;
    }

    public void setView(String view) {
        View = view;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseSName() {
        return CourseSName;
    }

    public void setCourseSName(String courseSName) {
        CourseSName = courseSName;
    }

    public String getCourse10() {
        return Course10;
    }

    public void setCourse10(String course10) {
        Course10 = course10;
    }

    public String getCourse20() {
        return Course20;
    }

    public void setCourse20(String course20) {
        Course20 = course20;
    }

    public String getCoursestatus() {
        return Coursestatus;
    }

    public void setCoursestatus(String coursestatus) {
        Coursestatus = coursestatus;
    }

    public String getHomeworkdtdmy() {
        return homeworkdtdmy;
    }

    public String getHomeworkattachfiletyp() {
        return Homeworkattachfiletyp;
    }

    public void setHomeworkattachfiletyp(String homeworkattachfiletyp) {
        Homeworkattachfiletyp = homeworkattachfiletyp;
    }

    public void setHomeworkdtdmy(String homeworkdtdmy) {
        this.homeworkdtdmy = homeworkdtdmy;
    }

    public String getHomeworkattachfile() {
        return homeworkattachfile;
    }

    public void setHomeworkattachfile(String homeworkattachfile) {
        this.homeworkattachfile = homeworkattachfile;
    }

    public String getHomeworkattach() {
        return homeworkattach;
    }

    public void setHomeworkattach(String homeworkattach) {
        this.homeworkattach = homeworkattach;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getViewdate() {
        return Viewdate;
    }

    public void setViewdate(String viewdate) {
        Viewdate = viewdate;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    /**
     * Leaves all twenty-five fields null.
     */
    public HomeworkData() {}

    /**
     * Reads ten strings in the fixed order writeToParcel uses. That order differs from the
     * declaration order: homeworkdate is read first and title seventh. To carry one more field,
     * insert a read here and a write in writeToParcel at the same position. Otherwise every later
     * value shifts by one, so title would take the string written for homeworktype.
     */
    protected HomeworkData(Parcel in) {
        homeworkdate = in.readString();
        subject = in.readString();
        homework = in.readString();
        homeworksub_date = in.readString();
        homeworkdmy = in.readString();
        periodnm = in.readString();
        title = in.readString();
        homeworktype = in.readString();
        periodcd = in.readString();
        periodsnm = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPeriodcd() {
        return periodcd;
    }

    public void setPeriodcd(String periodcd) {
        this.periodcd = periodcd;
    }

    public String getHomeworktype() {
        return homeworktype;
    }

    public void setHomeworktype(String homeworktype) {
        this.homeworktype = homeworktype;
    }

    public String getPeriodnm() {
        return periodnm;
    }

    public void setPeriodnm(String periodnm) {
        this.periodnm = periodnm;
    }

    public String getHomeworkdmy() {
        return homeworkdmy;
    }

    public void setHomeworkdmy(String homeworkdmy) {
        this.homeworkdmy = homeworkdmy;
    }

    public String getHomework_code() {
        return homework_code;
    }

    public void setHomework_code(String homework_code) {
        this.homework_code = homework_code;
    }

    public String getHomeworkdate() {
        return homeworkdate;
    }

    public void setHomeworkdate(String homeworkdate) {
        this.homeworkdate = homeworkdate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public String getHomeworksub_date() {
        return homeworksub_date;
    }

    public void setHomeworksub_date(String homeworksub_date) {
        this.homeworksub_date = homeworksub_date;
    }

    public String getPeriodsnm() {
        return periodsnm;
    }

    public void setPeriodsnm(String periodsnm) {
        this.periodsnm = periodsnm;
    }

    /**
     * Mirrors the parcel constructor line for line. Parcel stores strings by position with no
     * names, so reordering these writes without the same change there mixes values silently. For
     * example, swapping periodcd and periodsnm here would exchange them in every rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeworkdate);
        dest.writeString(subject);
        dest.writeString(homework);
        dest.writeString(homeworksub_date);
        dest.writeString(homeworkdmy);
        dest.writeString(periodnm);
        dest.writeString(title);
        dest.writeString(homeworktype);
        dest.writeString(periodcd);
        dest.writeString(periodsnm);
    }

    /**
     * Returns 0 since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by name when unpacking, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<HomeworkData> CREATOR = new Creator<HomeworkData>() {
        @Override
        public HomeworkData createFromParcel(Parcel in) {
            return new HomeworkData(in);
        }

        @Override
        public HomeworkData[] newArray(int size) {
            // The returned array has the given size and every slot null.
            return new HomeworkData[size];
        }
    };
}
