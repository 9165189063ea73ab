/*
 * Carries one staff contact's four text fields between components as a Parcelable, writing and
 * reading them in one fixed order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One staff contact: name, email, photo and designation.
 */
public class ContactUsData implements Parcelable {
	private String username;
	private String email;
	private String photopath;
	private String designation;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected ContactUsData(Parcel in) {
		this.username = in.readString();
		this.email = in.readString();
		this.photopath = in.readString();
		this.designation = in.readString();
	}

	public String getUsername() { return username; }

	public void setUsername(String username) { this.username = username; }

	public String getEmail() { return email; }

	public void setEmail(String email) { this.email = email; }

	public String getPhotopath() { return photopath; }

	public void setPhotopath(String photopath) { this.photopath = photopath; }

	public String getDesignation() { return designation; }

	public void setDesignation(String designation) { this.designation = designation; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must go at the same position here and in the Parcel constructor, or every
		// later value lands in the wrong field.
		dest.writeString(this.username);
		dest.writeString(this.email);
		dest.writeString(this.photopath);
		dest.writeString(this.designation);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Empty instance, to be filled through the setters.
	 */
	public ContactUsData() {
	}

	/**
	 * Rebuilds a contact from a Parcel through the protected constructor; newArray only allocates
	 * an empty array of the given size.
	 */
	public static final Creator<ContactUsData> CREATOR = new Creator<ContactUsData>() {
		@Override
		public ContactUsData createFromParcel(Parcel in) {
			return new ContactUsData(in);
		}
		@Override
		public ContactUsData[] newArray(int size) {
			return new ContactUsData[size];
		}
	};
}
