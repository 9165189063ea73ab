/*
 * Carries a latitude and longitude pair as two strings and makes it Parcelable. writeToParcel
 * writes Latitude then Longitude, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationData  implements Parcelable {
    /**
     * Coordinates stay as text here, with no parsing or range check, so any numeric use needs
     * conversion by the reader.
     */
    private  String Latitude;
    private  String Longitude;

    public String getLatitude(){
        return Latitude;
    }
    public void setLatitude(String value){
        this.Latitude = value;
    }

    public String getLongitude(){
        return Longitude;
    }
    public void setLongitude(String value){
        this.Longitude = value;
    }


    protected LocationData(Parcel in) {
        Latitude = in.readString();
        Longitude = in.readString();

    }

    public LocationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Latitude);
        dest.writeString(Longitude);

    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData (in);
        }

        @Override
        public LocationData [] newArray(int size) {
            return new LocationData [size];
        }
    };
}
