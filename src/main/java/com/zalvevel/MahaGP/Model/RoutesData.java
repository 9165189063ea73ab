/*
 * Holds one route record as plain strings (route, vehicle, driver, attendant staff, contact
 * numbers, times, status and a photo value) with a getter and setter for each, and makes it
 * Parcelable so it can be passed between Android components. Values go in through the setters on a
 * no-arg instance, or come back from a Parcel via CREATOR, which calls the Parcel constructor, so
 * writeToParcel and that constructor must stay in lockstep. No field is checked, converted or
 * defaulted, so any of them can be null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutesData implements Parcelable{
	private String Attendentstaffcd;
	private String Attendentstaffnm;
	private String Contactno;
	private  String mobileno;
	private String currentdate;
	private String routestarttime;
	private String routeendtime;
	private String routecd;
	private String routenm;
	private String drivermobno;
	private String vehiclecd;
	private String vehiclenm;
	private String drivercd;
	private String drivernm;
	private String starttime;
	private String endtime;
	private String lastupdate;
	private String status;
	private String driverphoto;

	public String getAttendentstaffcd() {
		return Attendentstaffcd;
	}

	public void setAttendentstaffcd(String value) {
		Attendentstaffcd = value;
	}

	public String getAttendentstaffnm() {
		return Attendentstaffnm;
	}

	public void setAttendentstaffnm(String value) {
		Attendentstaffnm = value;
	}

	public String getContactno() {
		return Contactno;
	}

	public void setContactno(String value) {
		Contactno = value;
	}

	public String getRoutestarttime() {
		return routestarttime;
	}

	public void setRoutestarttime(String routestarttime) {
		this.routestarttime = routestarttime;
	}

	public String getRouteendtime() {
		return routeendtime;
	}

	public void setRouteendtime(String routeendtime) {
		this.routeendtime = routeendtime;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getCurrentdate() {
		return currentdate;
	}

	public void setCurrentdate(String currentdate) {
		this.currentdate = currentdate;
	}

	public String getDriverphoto() {
		return driverphoto;
	}

	public void setDriverphoto(String driverphoto) {
		this.driverphoto = driverphoto;
	}

	public String getDrivermobno() {
		return drivermobno;
	}

	public void setDrivermobno(String drivermobno) {
		this.drivermobno = drivermobno;
	}

	public String getRoutecd() {
		return routecd;
	}

	public void setRoutecd(String routecd) {
		this.routecd = routecd;
	}

	public String getRoutenm() {
		return routenm;
	}

	public void setRoutenm(String routenm) {
		this.routenm = routenm;
	}

	public String getVehiclecd() {
		return vehiclecd;
	}

	public void setVehiclecd(String vehiclecd) {
		this.vehiclecd = vehiclecd;
	}

	public String getVehiclenm() {
		return vehiclenm;
	}

	public void setVehiclenm(String vehiclenm) {
		this.vehiclenm = vehiclenm;
	}

	public String getDrivercd() {
		return drivercd;
	}

	public void setDrivercd(String drivercd) {
		this.drivercd = drivercd;
	}

	public String getDrivernm() {
		return drivernm;
	}

	public void setDrivernm(String drivernm) {
		this.drivernm = drivernm;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastupdate = lastupdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * Rebuilds an instance by reading strings back in exactly the order writeToParcel wrote them:
	 * route code and name, vehicle code and name, driver code and name, start time, end time, last
	 * update, then status. Parcel reads are positional, so reordering a read, or adding one
	 * without the matching write, shifts every later value into the wrong field.
	 */
	protected RoutesData(Parcel in) {
		this.routecd = in.readString();
		this.routenm = in.readString();
		this.vehiclecd = in.readString();
		this.vehiclenm = in.readString();
		this.drivercd = in.readString();
		this.drivernm = in.readString();

		this.starttime = in.readString();
		this.endtime = in.readString();
		this.lastupdate = in.readString();

		this.status = in.readString();
	}

	/**
	 * Writes ten fields as strings, and a null field is written as a null string and read back as
	 * null. A field added to the parcel must be appended here and read at the same position in the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.routecd);
		dest.writeString(this.routenm);
		dest.writeString(this.vehiclecd);
		dest.writeString(this.vehiclenm);
		dest.writeString(this.drivercd);
		dest.writeString(this.drivernm);

		dest.writeString(this.starttime);
		dest.writeString(this.endtime);
		dest.writeString(this.lastupdate);

		dest.writeString(this.status);
	}

	/**
	 * Leaves every field null, so callers fill it through the setters.
	 */
	public RoutesData() {

	}

	/**
	 * Returns 0 because the object holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable contract looks up this static field by this exact name to recreate single
	 * instances and typed arrays when a Parcel is read.
	 */
	public static final Creator<RoutesData> CREATOR = new Creator<RoutesData>() {
		@Override
		public RoutesData createFromParcel(Parcel in){ return new RoutesData(in);}
		@Override
		public RoutesData[] newArray(int size) {return new RoutesData[size];}
	};
}
