package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class FacultyData implements Parcelable {
    private String Facultyloginid;
    private String FacultyName;
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getFacultyloginid() {
        return Facultyloginid;
    }

    public void setFacultyloginid(String facultyloginid) {
        Facultyloginid = facultyloginid;
    }

    public String getFacultyName() {
        return FacultyName;
    }

    public void setFacultyName(String facultyName) {
        FacultyName = facultyName;
    }

    public FacultyData() {}

    /**
     * Reads the login id, the name and the status in the order writeToParcel writes them. Any
     * field added to the parcel has to be inserted at the same position in both methods.
     */
    protected FacultyData(Parcel in) {
        Facultyloginid = in.readString();
        FacultyName = in.readString();
        Status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null id or name is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Facultyloginid);
        dest.writeString(FacultyName);
        dest.writeString(Status);
    }

    public static final Creator<FacultyData> CREATOR = new Creator<FacultyData>() {
        @Override
        public FacultyData createFromParcel(Parcel in) {
            return new FacultyData(in);
        }

        @Override
        public FacultyData[] newArray(int size) {
            return new FacultyData[size];
        }
    };
}
