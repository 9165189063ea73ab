/*
 * Holds one result row in String fields with plain accessors: exam type, name, photo path,
 * subjectnm, total and minimum marks, class name, subject, and obtained and out-of marks. Only
 * subject, obtainmarks and outofmarks travel through a Parcel, in that order. The other fields of
 * an instance rebuilt from a Parcel are null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultData implements Parcelable {

    private String Examtype;
    private String Name;
    private String Photopath;

    public String getSubjectnm() {
        return subjectnm;
    }

    public void setSubjectnm(String subjectnm) {
        this.subjectnm = subjectnm;
    }

    /**
     * subjectnm and subject are separate fields with separate accessors, and only subject is
     * parcelled.
     */
    private String subjectnm;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhotopath() {
        return Photopath;
    }

    public void setPhotopath(String photopath) {
        Photopath = photopath;
    }

    public String getTotalmarks() {
        return Totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        Totalmarks = totalmarks;
    }

    public String getMinmarks() {
        return Minmarks;
    }

    public void setMinmarks(String minmarks) {
        Minmarks = minmarks;
    }

    /**
     * Marks are kept as text, so comparisons or sums need parsing by the caller. These two fields
     * are not parcelled.
     */
    private String Totalmarks;
    private String Minmarks;


    private String classnm;
    private String subject;
    private String obtainmarks;
    private String outofmarks;

    public ResultData() {
    }

    public String getExamtype() {
        return Examtype;
    }

    public void setExamtype(String examtype) {
        Examtype = examtype;
    }

    /**
     * Reads the three parcelled strings in the order writeToParcel wrote them. A new parcelled
     * field has to go at the same position on both sides.
     */
    protected ResultData(Parcel in) {
        subject = in.readString();
        obtainmarks = in.readString();
        outofmarks = in.readString();
    }

    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
        @Override
        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in);
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };

    public String getClassnm() {
        return classnm;
    }

    public void setClassnm(String classnm) {
        this.classnm = classnm;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getObtainmarks() {
        return obtainmarks;
    }

    public void setObtainmarks(String obtainmarks) {
        this.obtainmarks = obtainmarks;
    }

    public String getOutofmarks() {
        return outofmarks;
    }

    public void setOutofmarks(String outofmarks) {
        this.outofmarks = outofmarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order subject, obtainmarks, outofmarks. A null value round-trips as null.
        dest.writeString(subject);
        dest.writeString(obtainmarks);
        dest.writeString(outofmarks);

    }
}
