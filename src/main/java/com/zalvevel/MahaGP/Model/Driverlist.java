/*
 * Holds one driver record as eleven String fields with getters and setters, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the same nine fields in the same order, Drivercd first and status last. Count
 * and routeCount are not in the parcel, so an object rebuilt through CREATOR has both null until
 * their setters run.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Driverlist  implements Parcelable {

    private String Drivercd;
    private String Drivernm;
    private String Vehicleno;
    private String Driveraddr;
    private String Dob;
    private String Gender;
    private String Mobileno;
    private String Photopath;
    private String Count;
    private String routeCount;
    private String status;


    /**
     * Strings are read by position, in the order writeToParcel wrote them. A Parcel carries no
     * field names, so swapping two lines here would put, say, the Vehicleno value into Drivernm.
     */
    protected Driverlist(Parcel in) {
        Drivercd = in.readString();
        Drivernm = in.readString();
        Vehicleno = in.readString();
        Driveraddr = in.readString();
        Dob = in.readString();
        Gender = in.readString();
        Mobileno = in.readString();
        Photopath = in.readString();
        status = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the constructor above,
     * and newArray returns an array whose slots are all null.
     */
    public static final Creator<Driverlist> CREATOR = new Creator<Driverlist>() {
        @Override
        public Driverlist createFromParcel(Parcel in) {
            return new Driverlist(in);
        }

        @Override
        public Driverlist[] newArray(int size) {
            return new Driverlist[size];
        }
    };

    public  String getStatus()
    {
        return status;
    }

    public  void setStatus(String status)
    {
        this.status = status;
    }
    public  String getRouteCount()
    {
        return routeCount;
    }

    public  void setRouteCount(String routeCount)
    {
        this.routeCount = routeCount;
    }
    public  String getCount()
    {
        return Count;
    }

    public  void setCount(String Count)
    {
        this.Count = Count;
    }

    public String getDrivercd() {
        return Drivercd;
    }

    public void setDrivercd(String drivercd) {
        Drivercd = drivercd;
    }

    public String getDrivernm() {
        return Drivernm;
    }

    public void setDrivernm(String drivernm) {
        Drivernm = drivernm;
    }

    public String getVehicleno() {
        return Vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        Vehicleno = vehicleno;
    }

    public String getDriveraddr() {
        return Driveraddr;
    }

    public void setDriveraddr(String driveraddr) {
        Driveraddr = driveraddr;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setMobileno(String mobileno) {
        Mobileno = mobileno;
    }

    public String getPhotopath() {
        return Photopath;
    }

    public void setPhotopath(String photopath) {
        Photopath = photopath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(Drivercd);
        dest.writeString(Drivernm);
        dest.writeString(Vehicleno);
        dest.writeString(Driveraddr);
        dest.writeString(Dob);
        dest.writeString(Gender);
        dest.writeString(Mobileno);
        dest.writeString(Photopath);
        dest.writeString(status);

    }

    /**
     * Creates an empty record; every field is null until its setter runs.
     */
    public Driverlist(){}

    @Override
    public int describeContents() {
        return 0;
    }
}
