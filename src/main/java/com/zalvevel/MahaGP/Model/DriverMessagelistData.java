/*
 * Holds six String fields with getters and setters and implements Parcelable. writeToParcel and
 * the Parcel constructor both use the order Drivernm, Message, Datetime, Routenm, which differs
 * from the order the fields are declared in. Date and Time are not written, so they are null after
 * a Parcel round trip.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverMessagelistData implements Parcelable {

	/**
	 * Datetime, Date and Time are set independently; no setter derives one from the others.
	 */
	private String Drivernm, Message, Routenm, Datetime, Date, Time;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getDrivernm() {
		return Drivernm;
	}

	public void setDrivernm(String drivernm) {
		Drivernm = drivernm;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		Datetime = datetime;
	}

	public String getRoutenm() {
		return Routenm;
	}

	public void setRoutenm(String routenm) {
		Routenm = routenm;
	}

	/**
	 * All six fields start null.
	 */
	public DriverMessagelistData() {
	}

	/**
	 * Keeps Datetime before Routenm to match the write order.
	 */
	protected DriverMessagelistData(Parcel in) {
		Drivernm = in.readString();
		Message = in.readString();
		Datetime = in.readString();
		Routenm = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Drivernm);
		dest.writeString(Message);
		dest.writeString(Datetime);
		dest.writeString(Routenm);
	}

	public static final Creator<DriverMessagelistData> CREATOR = new Creator<DriverMessagelistData>() {
		@Override
		public DriverMessagelistData createFromParcel(Parcel in) {
			return new DriverMessagelistData(in);
		}

		@Override
		public DriverMessagelistData[] newArray(int size) {
			return new DriverMessagelistData[size];
		}
	};
}
