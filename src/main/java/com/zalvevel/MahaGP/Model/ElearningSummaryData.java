/*
 * Holds one course summary row as seven String fields and makes it Parcelable. All seven are
 * written by writeToParcel and read by the Parcel constructor, so a rebuilt object matches the
 * original field for field. Viewcount is placed before Coursestatus in the parcel although it is
 * declared after it, and both methods follow that same order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ElearningSummaryData implements Parcelable {

    private String Coursecd;
    private String CourseName;
    private String CourseSName;
    private String Coursestatus;
    private String Viewcount;
    private String Course20;

    /**
     * Course10 and Course20 are kept as text like the other fields; no conversion or check ties
     * them to Viewcount.
     */
    private String Course10;

    /**
     * Creates an empty summary; all seven fields are null until set.
     */
    public ElearningSummaryData() {
    }

    /**
     * Reading Viewcount fourth and Coursestatus fifth mirrors the write order; changing only one
     * side would put the status text into Viewcount.
     */
    protected ElearningSummaryData(Parcel in) {
        Coursecd = in.readString();
        CourseName = in.readString();
        CourseSName = in.readString();
        Viewcount = in.readString();
        Coursestatus = in.readString();
        Course20 = in.readString();
        Course10 = in.readString();

    }

    /**
     * Parcelable hook; createFromParcel delegates to the constructor above, and newArray returns
     * an array of nulls.
     */
    public static final Creator<ElearningSummaryData> CREATOR = new Creator<ElearningSummaryData>() {
        @Override
        public ElearningSummaryData createFromParcel(Parcel in) {
            return new ElearningSummaryData(in);
        }

        @Override
        public ElearningSummaryData[] newArray(int size) {
            return new ElearningSummaryData[size];
        }
    };

    public String getCoursecd() {
        return Coursecd;
    }

    public void setCoursecd(String coursecd) {
        this.Coursecd = coursecd;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }

    public String getCourseSName() {
        return CourseSName;
    }

    public void setCourseSName(String CourseSName) {
        this.CourseSName = CourseSName;
    }

    public String getCoursestatus() {
        return Coursestatus;
    }

    public void setCoursestatus(String coursestatus) {
        this.Coursestatus = coursestatus;
    }

    public String getViewcount() {
        return Viewcount;
    }

    public void setViewcount(String viewcount) {
        this.Viewcount = viewcount;
    }
    public String getCourse20() {
        return Course20;
    }

    public void setCourse20(String course20) {
        this.Course20 = course20;
    }
    public String getCourse10() {
        return Course10;
    }

    public void setCourse10(String course10) {
        this.Course10 = course10;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Same order as the Parcel constructor reads them
        dest.writeString(Coursecd);
        dest.writeString(CourseName);
        dest.writeString(CourseSName);
        dest.writeString(Viewcount);
        dest.writeString(Coursestatus);
        dest.writeString(Course20);
        dest.writeString(Course10);

    }


    @Override
    public int describeContents() {
        return 0;
    }
}
