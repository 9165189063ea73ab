/*
 * Carries three strings, ExamTypeCD, ExamTypeName and ExamTypeCNTR, and makes them Parcelable so
 * they can be written to an Android Parcel and rebuilt from it. CREATOR rebuilds an instance
 * through the protected constructor. That constructor must read the strings in the order
 * writeToParcel writes them.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamTypeData implements Parcelable {

    private String ExamTypeCD;
    private String ExamTypeName;
    private String ExamTypeCNTR;

    public String getExamTypeCD() {
        return ExamTypeCD;
    }

    /**
     * The order CD, Name, CNTR must match writeToParcel, because the parcel keeps values only by
     * position.
     */
    protected ExamTypeData(Parcel in) {
        ExamTypeCD = in.readString();
        ExamTypeName = in.readString();
        ExamTypeCNTR = in.readString();
    }

    public static final Creator<ExamTypeData> CREATOR = new Creator<ExamTypeData>() {
        @Override
        public ExamTypeData createFromParcel(Parcel in) {
            return new ExamTypeData(in);
        }

        @Override
        public ExamTypeData[] newArray(int size) {
            return new ExamTypeData[size];
        }
    };

    public void setExamTypeCD(String examTypeCD) {
        ExamTypeCD = examTypeCD;
    }

    public String getExamTypeName() {
        return ExamTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        ExamTypeName = examTypeName;
    }

    public String getExamTypeCNTR() {
        return ExamTypeCNTR;
    }

    public void setExamTypeCNTR(String examTypeCNTR) {
        ExamTypeCNTR = examTypeCNTR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(ExamTypeCD);
        dest.writeString(ExamTypeName);
        dest.writeString(ExamTypeCNTR);
    }

    /**
     * All three fields stay null until set.
     */
    public ExamTypeData() {}


}
