/*
 * Holds one review record in String fields with plain accessors: registrationno, full name,
 * enrollno, review date and a formatted date, review code, description, severity, a seen date,
 * reviewer name and an attachment. It implements Android's Parcelable. Ten fields are written and
 * read in one fixed order, with formatdate placed right after reviewdate. reviewattachment is left
 * out and is null in a rebuilt copy.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewData implements Parcelable {

    private String registrationno;
    private String namefull;
    private String enrollno;
    private String reviewdate;
    private String reviewcd;
    private String reviewdesc;
    private String severity;
    private String seendt;
    private String reviewername;
    /**
     * Has accessors but is neither written to nor read from a Parcel.
     */
    private String reviewattachment;

    public String getReviewattachment() {
        return reviewattachment;
    }

    public void setReviewattachment(String reviewattachment) {
        this.reviewattachment = reviewattachment;
    }

    /**
     * Reads ten strings by position. formatdate comes fifth, between reviewdate and reviewcd,
     * matching writeToParcel. Moving it on only one side would shift every later value into the
     * wrong field.
     */
    protected ReviewData(Parcel in) {
        registrationno = in.readString();
        namefull = in.readString();
        enrollno = in.readString();
        reviewdate = in.readString();
        formatdate = in.readString();

        reviewcd = in.readString();
        reviewdesc = in.readString();
        severity = in.readString();
        seendt = in.readString();
        reviewername = in.readString();
    }

    public static final Creator<ReviewData> CREATOR = new Creator<ReviewData>() {
        @Override
        public ReviewData createFromParcel(Parcel in) {
            return new ReviewData(in);
        }

        @Override
        public ReviewData[] newArray(int size) {
            return new ReviewData[size];
        }
    };

    /**
     * Leaves every field null until setters run.
     */
    public ReviewData() {
    }

    public String getRegistrationno() {
        return registrationno;
    }

    public void setRegistrationno(String registrationno) {
        this.registrationno = registrationno;
    }

    public String getNamefull() {
        return namefull;
    }

    public void setNamefull(String namefull) {
        this.namefull = namefull;
    }

    public String getEnrollno() {
        return enrollno;
    }

    public void setEnrollno(String enrollno) {
        this.enrollno = enrollno;
    }

    public String getReviewdate() {
        return reviewdate;
    }

    public String getFormatdate() {
        return formatdate;
    }

    public void setFormatdate(String formatdate) {
        this.formatdate = formatdate;
    }

    /**
     * formatdate is a separate field from reviewdate. Nothing here derives one from the other, so
     * callers set each one themselves.
     */
    private String formatdate;

    public void setReviewdate(String reviewdate) {
        this.reviewdate = reviewdate;
    }

    public String getReviewcd() {
        return reviewcd;
    }

    public void setReviewcd(String reviewcd) {
        this.reviewcd = reviewcd;
    }

    public String getReviewdesc() {
        return reviewdesc;
    }

    public void setReviewdesc(String reviewdesc) {
        this.reviewdesc = reviewdesc;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getSeendt() {
        return seendt;
    }

    public void setSeendt(String seendt) {
        this.seendt = seendt;
    }

    public String getReviewername() {
        return reviewername;
    }

    public void setReviewername(String reviewername) {
        this.reviewername = reviewername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registrationno);
        dest.writeString(namefull);
        dest.writeString(enrollno);
        dest.writeString(reviewdate);
        dest.writeString(formatdate);
        dest.writeString(reviewcd);
        dest.writeString(reviewdesc);
        dest.writeString(severity);
        dest.writeString(seendt);
        dest.writeString(reviewername);
    }
}
