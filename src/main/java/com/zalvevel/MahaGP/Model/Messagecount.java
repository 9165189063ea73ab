/*
 * Pairs a Module string with a MsgCount string and makes the pair Parcelable. writeToParcel and
 * the Parcel constructor that CREATOR calls write and read the two fields in the same order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Messagecount  implements Parcelable {
    private  String Module;
    /**
     * The count is stored as text, so a value like "3" has to be parsed before it can be compared
     * or added.
     */
    private  String MsgCount;

    public String getModule(){return Module; }
    public void setModule(String value) {this.Module=value; }

    public String getMsgCount() { return MsgCount; }
    public void setMsgCount(String value) { this.MsgCount = value; }


    protected Messagecount(Parcel in) {
        Module = in.readString();
        MsgCount = in.readString();
    }

    public Messagecount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Module);
        dest.writeString(MsgCount);

    }

    public static final Creator<Messagecount> CREATOR = new Creator<Messagecount>() {
        @Override
        public Messagecount createFromParcel(Parcel in) {
            return new Messagecount(in);
        }

        @Override
        public Messagecount[] newArray(int size) {
            return new Messagecount[size];
        }
    };
}
