/*
 * Holds nine strings about a route, a center and a student, and makes them Parcelable. Centerlat,
 * Centerlong, Studlat and Stulong are strings, not numbers. Any caller that computes with them has
 * to parse them itself and handle a null or non-numeric value. Instances are built with setters or
 * rebuilt from a Parcel by CREATOR. The parcel constructor and writeToParcel share one field
 * order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoute implements Parcelable {

    private String Routenm;
    private String Drivernm;
    private String Centernm;
    private String Centeradd;
    private String Centerlat;
    private String Centerlong;
    private String Studadd;
    private String Studlat;
    private String Stulong;

    public String getRoutenm() {
        return Routenm;
    }

    public void setRoutenm(String routenm) {
        Routenm = routenm;
    }

    public String getDrivernm() {
        return Drivernm;
    }

    public void setDrivernm(String drivernm) {
        Drivernm = drivernm;
    }

    public String getCenternm() {
        return Centernm;
    }

    public void setCenternm(String centernm) {
        Centernm = centernm;
    }

    public String getCenteradd() {
        return Centeradd;
    }

    public void setCenteradd(String centeradd) {
        Centeradd = centeradd;
    }

    public String getCenterlat() {
        return Centerlat;
    }

    public void setCenterlat(String centerlat) {
        Centerlat = centerlat;
    }

    public String getCenterlong() {
        return Centerlong;
    }

    public void setCenterlong(String centerlong) {
        Centerlong = centerlong;
    }

    public String getStudadd() {
        return Studadd;
    }

    public void setStudadd(String studadd) {
        Studadd = studadd;
    }

    public String getStudlat() {
        return Studlat;
    }

    public void setStudlat(String studlat) {
        Studlat = studlat;
    }

    public String getStulong() {
        return Stulong;
    }

    public void setStulong(String stulong) {
        Stulong = stulong;
    }

    /**
     * Reads the nine strings by position in the order writeToParcel writes them. Swapping, for
     * example, the Centerlat and Centerlong reads would silently exchange the two values in every
     * rebuilt copy.
     */
    protected GetRoute(Parcel in) {
        Routenm = in.readString();
        Drivernm = in.readString();
        Centernm = in.readString();
        Centeradd = in.readString();
        Centerlat = in.readString();
        Centerlong = in.readString();
        Studadd = in.readString();
        Studlat = in.readString();
        Stulong = in.readString();
    }

    /**
     * This order is the contract with the parcel constructor: Routenm first, Stulong last. A field
     * added here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Routenm);
        dest.writeString(Drivernm);
        dest.writeString(Centernm);
        dest.writeString(Centeradd);
        dest.writeString(Centerlat);
        dest.writeString(Centerlong);
        dest.writeString(Studadd);
        dest.writeString(Studlat);
        dest.writeString(Stulong);
    }

    /**
     * Every field stays null until its setter is called.
     */
    public GetRoute() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by name to recreate instances, so its name and public static
     * modifiers must not change.
     */
    public static final Creator<GetRoute> CREATOR = new Creator<GetRoute>() {
        @Override
        public GetRoute createFromParcel(Parcel in) {
            return new GetRoute(in);
        }

        @Override
        public GetRoute[] newArray(int size) {
            return new GetRoute[size];
        }
    };
}
