/*
 * Holds one fee breakup line as five strings, among them Installment_date and Installment_Amt, and
 * implements Parcelable so it can be written to an Android Parcel and rebuilt from it. The date
 * and amount are kept as plain strings, so nothing here parses or validates them. Whatever format
 * the source supplied is passed on unchanged. CREATOR ties the parcel constructor and
 * writeToParcel together through one shared field order.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeesBreakup implements Parcelable {
    private String Feesbreakupcd;
    private String Feesbreakupnm;
    private String Feesbreakup;
    private String Installment_date;
    private String Installment_Amt;


    /**
     * The parcel layout is code, name, breakup, installment date, installment amount, in that
     * order. Changing it means changing
     * writeToParcel at the same position. Otherwise the strings shift into the wrong fields
     * without any error.
     */
    protected FeesBreakup(Parcel in) {
        Feesbreakupcd = in.readString();
        Feesbreakupnm = in.readString();
        Feesbreakup = in.readString();
        Installment_date = in.readString();
        Installment_Amt = in.readString();
    }

    /**
     * Writes the same five fields in the order the parcel constructor reads them. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Feesbreakupcd);
        dest.writeString(Feesbreakupnm);
        dest.writeString(Feesbreakup);
        dest.writeString(Installment_date);
        dest.writeString(Installment_Amt);
    }

    public String getInstallment_date() {
        return Installment_date;
    }

    public void setInstallment_date(String installment_date) {
        Installment_date = installment_date;
    }

    public String getInstallment_Amt() {
        return Installment_Amt;
    }

    public void setInstallment_Amt(String installment_Amt) {
        Installment_Amt = installment_Amt;
    }

    public String getFeesbreakupcd() {
        return Feesbreakupcd;
    }

    public void setFeesbreakupcd(String feesbreakupcd) {
        Feesbreakupcd = feesbreakupcd;
    }

    public String getFeesbreakupnm() {
        return Feesbreakupnm;
    }

    public void setFeesbreakupnm(String feesbreakupnm) {
        Feesbreakupnm = feesbreakupnm;
    }

    public String getFeesbreakup() {
        return Feesbreakup;
    }

    public void setFeesbreakup(String feesbreakup) {
        Feesbreakup = feesbreakup;
    }

    /**
     * Fields stay null until set. A null written to the parcel is read back as null.
     */
    public FeesBreakup() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unpacking, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<FeesBreakup> CREATOR = new Creator<FeesBreakup>() {
        @Override
        public FeesBreakup createFromParcel(Parcel in) {
            return new FeesBreakup(in);
        }

        @Override
        public FeesBreakup[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new FeesBreakup[size];
        }
    };
}
