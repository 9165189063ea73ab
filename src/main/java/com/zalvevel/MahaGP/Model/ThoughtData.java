/*
 * Holds one dated thought entry as two strings, a date and a description, and makes it Parcelable
 * for passing between Android components.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThoughtData implements Parcelable {
	private String thoughtdate;
	private String thoughtdesc;

	/**
	 * Reads the date first and the description second, the same order writeToParcel writes them.
	 */
	protected ThoughtData(Parcel in) {
		this.thoughtdate = in.readString();
		this.thoughtdesc = in.readString();
	}

	public String getThoughtdate() { return thoughtdate; }

	public void setThoughtdate(String thoughtdate) { this.thoughtdate = thoughtdate; }

	public String getThoughtdesc() { return thoughtdesc; }

	public void setThoughtdesc(String thoughtdesc) { this.thoughtdesc = thoughtdesc; }


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.thoughtdate);
		dest.writeString(this.thoughtdesc);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Leaves both fields null so they can be filled through the setters.
	 */
	public ThoughtData() {

	}


	public static final Creator<ThoughtData> CREATOR = new Creator<ThoughtData>() {
		@Override
		public ThoughtData createFromParcel(Parcel in){
			return new ThoughtData(in);
		}
		@Override
		public ThoughtData[] newArray(int size) {
			return new ThoughtData[size];
		}
	};
}
