/*
 * Pairs a srno string with an instructions string and makes the pair Parcelable. The protected
 * constructor reads the two values in the order writeToParcel writes them.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class InstructionsData implements Parcelable {
    private String srno;
    private String instructions;

    protected InstructionsData(Parcel in) {
        srno = in.readString();
        instructions = in.readString();
    }

    /**
     * Both fields start null.
     */
    public InstructionsData() {}

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public static final Creator<InstructionsData> CREATOR = new Creator<InstructionsData>() {
        @Override
        public InstructionsData createFromParcel(Parcel in) {
            return new InstructionsData(in);
        }

        @Override
        public InstructionsData[] newArray(int size) {
            return new InstructionsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes srno before instructions. Swapping these two lines without swapping the reads would
     * exchange the two values in every rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(srno);
        parcel.writeString(instructions);
    }
}
