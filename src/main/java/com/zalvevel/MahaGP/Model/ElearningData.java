/*
 * Holds one e-learning row as thirty-seven String fields, set and read through plain getters and
 * setters, and implements Parcelable so the object can be passed between Android components. Only
 * five fields cross a parcel: ROWNO, HOMEWORKDTDMY, LCT_DT, SRNO and ATCHMPATH. writeToParcel
 * writes them and the Parcel constructor reads them back in that order. Every other field, from
 * REGINO through EDPATTERNCD, is not carried and reads null on the rebuilt object. No field is
 * parsed or validated, so dates, times and links stay in whatever text form the caller supplied.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ElearningData implements Parcelable {


    /**
     * These five are the only fields included in the parcel. Their declaration order here matches
     * the write and read order, which keeps the two methods easy to check against each other.
     */
    private String ROWNO;
    private String HOMEWORKDTDMY;
    private String LCT_DT;
    private String SRNO;
    private String ATCHMPATH;



    /**
     * From here on, fields are filled only through setters; after the object is rebuilt from a
     * parcel, each of them is null.
     */
    private String REGINO;
    private String Session_start;
    private String Priortm;
    private String Effectivefrmdate;
    private String Effectivetodate;
    private String PERIODNM;
    private String PERIODCD;





    private String LEC_TITLE;
    private String Viewdate;
    private String Fullname;



    private String SUBJECT_NM;

    private String ElearningType;
    private String Stream_link;
    private String You_link;

    /**
     * Times and dates are kept as raw Strings. Nothing here compares FromDate against ToDate or
     * against ServerDate, so any range check has to happen where the values are used.
     */
    private  String  FromTime;
    private  String  ToTime;
    private String  FromDate;
    private String  ToDate;
    private String  ServerDate;


    /**
     * The thirteen fields of this block have no ordering or dependency among them; each setter
     * replaces one value without touching the others.
     */
    private String       PROGCD ;
    private String       EDTIMECD ;
    private String       COURSECD ;
    private String       PROGNM ;
    private String       COURSENM ;
    private String       COURSESNM ;
    private String       SCHEMECD ;
    private String       SCHEMENM ;
    private String       COURSEHEAD ;
    private String       COURSEHEADNM ;
    private String       PATTERNNO ;
    private String       PATTERNNM  ;
    private String       EDPATTERNCD ;

    /**
     * Creates an empty row; every field is null until its setter runs.
     */
    public ElearningData() {
    }

    /**
     * Reads strings by position in the order writeToParcel wrote them. A Parcel keeps no field
     * names, so reordering either side silently swaps values, such as ROWNO landing in
     * HOMEWORKDTDMY.
     */
    protected ElearningData(Parcel in) {

        ROWNO = in.readString();
        HOMEWORKDTDMY = in.readString();
        LCT_DT = in.readString();
        SRNO = in.readString();
        ATCHMPATH = in.readString();

    }


    /**
     * Required by the Parcelable contract; createFromParcel hands the Parcel to the constructor
     * above, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ElearningData> CREATOR = new Creator<ElearningData>() {
        @Override
        public ElearningData createFromParcel(Parcel in) {
            return new ElearningData(in);
        }

        @Override
        public ElearningData[] newArray(int size) {
            return new ElearningData[size];
        }
    };
    /**
     * Each accessor stores or returns the reference as given, with no trimming, null check or
     * conversion; a null set here is returned as null.
     */
    public String getREGINO() {
        return REGINO;
    }

    public void setREGINO(String REGINO) {
        this.REGINO = REGINO;
    }

    public String getSession_start() {
        return Session_start;
    }

    /**
     * This setter and the others that assign without "this." still reach the field, because the
     * parameter name differs in case from the field name.
     */
    public void setSession_start(String session_start) {
        Session_start = session_start;
    }

    public String getPriortm() {
        return Priortm;
    }

    public void setPriortm(String priortm) {
        Priortm = priortm;
    }

    public String getEffectivefrmdate() {
        return Effectivefrmdate;
    }

    public void setEffectivefrmdate(String effectivefrmdate) {
        Effectivefrmdate = effectivefrmdate;
    }

    public String getEffectivetodate() {
        return Effectivetodate;
    }

    public void setEffectivetodate(String effectivetodate) {
        Effectivetodate = effectivetodate;
    }

    public String getPERIODNM() {
        return PERIODNM;
    }

    public void setPERIODNM(String PERIODNM) {
        this.PERIODNM = PERIODNM;
    }

    public String getPERIODCD() {
        return PERIODCD;
    }

    public void setPERIODCD(String PERIODCD) {
        this.PERIODCD = PERIODCD;
    }

    public String getROWNO() {
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getHOMEWORKDTDMY() {
        return HOMEWORKDTDMY;
    }

    public void setHOMEWORKDTDMY(String HOMEWORKDTDMY) {
        this.HOMEWORKDTDMY = HOMEWORKDTDMY;
    }

    public String getLCT_DT() {
        return LCT_DT;
    }

    public void setLCT_DT(String LCT_DT) {
        this.LCT_DT = LCT_DT;
    }

    public String getViewdate() {
        return Viewdate;
    }

    public void setViewdate(String viewdate) {
        this.Viewdate = viewdate;
    }
    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        this.Fullname = fullname;
    }
    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }
    public String getATCHMPATH() {
        return ATCHMPATH;
    }

    public void setATCHMPATH(String ATCHMPATH) {
        this.ATCHMPATH = ATCHMPATH;
    }
    public String getLEC_TITLE() {
        return LEC_TITLE;
    }

    public void setLEC_TITLE(String LEC_TITLE) {
        this.LEC_TITLE = LEC_TITLE;
    }

    public String getSUBJECT_NM() {
        return SUBJECT_NM;
    }

    public void setSUBJECT_NM(String SUBJECT_NM) {
        this.SUBJECT_NM = SUBJECT_NM;
    }


    /**
     * ElearningType, Stream_link and You_link are free text; the class does not check that a link
     * is present for any type value.
     */
    public String getElearningType() {
        return ElearningType;
    }

    public void setElearningType(String elearningType) {
        ElearningType = elearningType;
    }

    public String getStream_link() {
        return Stream_link;
    }

    public void setStream_link(String stream_link) {
        Stream_link = stream_link;
    }

    public String getYou_link() {
        return You_link;
    }

    public void setYou_link(String you_link) {
        You_link = you_link;
    }
    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getServerDate() {
        return ServerDate;
    }

    public void setServerDate(String serverDate) {
        ServerDate = serverDate;
    }
    public String getPROGCD() {
        return PROGCD;
    }

    public void setPROGCD(String PROGCD) {
        this.PROGCD = PROGCD;
    }

    public String getEDTIMECD() {
        return EDTIMECD;
    }

    public void setEDTIMECD(String EDTIMECD) {
        this.EDTIMECD = EDTIMECD;
    }

    public String getCOURSECD() {
        return COURSECD;
    }

    public void setCOURSECD(String COURSECD) {
        this.COURSECD = COURSECD;
    }

    public String getPROGNM() {
        return PROGNM;
    }

    public void setPROGNM(String PROGNM) {
        this.PROGNM = PROGNM;
    }

    public String getCOURSENM() {
        return COURSENM;
    }

    public void setCOURSENM(String COURSENM) {
        this.COURSENM = COURSENM;
    }

    public String getCOURSESNM() {
        return COURSESNM;
    }

    public void setCOURSESNM(String COURSESNM) {
        this.COURSESNM = COURSESNM;
    }

    public String getSCHEMECD() {
        return SCHEMECD;
    }

    public void setSCHEMECD(String SCHEMECD) {
        this.SCHEMECD = SCHEMECD;
    }

    public String getSCHEMENM() {
        return SCHEMENM;
    }

    public void setSCHEMENM(String SCHEMENM) {
        this.SCHEMENM = SCHEMENM;
    }

    public String getCOURSEHEAD() {
        return COURSEHEAD;
    }

    public void setCOURSEHEAD(String COURSEHEAD) {
        this.COURSEHEAD = COURSEHEAD;
    }

    public String getCOURSEHEADNM() {
        return COURSEHEADNM;
    }

    public void setCOURSEHEADNM(String COURSEHEADNM) {
        this.COURSEHEADNM = COURSEHEADNM;
    }

    public String getPATTERNNO() {
        return PATTERNNO;
    }

    public void setPATTERNNO(String PATTERNNO) {
        this.PATTERNNO = PATTERNNO;
    }

    public String getPATTERNNM() {
        return PATTERNNM;
    }

    public void setPATTERNNM(String PATTERNNM) {
        this.PATTERNNM = PATTERNNM;
    }


    public String getEDPATTERNCD() {
        return EDPATTERNCD;
    }

    public void setEDPATTERNCD(String EDPATTERNCD) {
        this.EDPATTERNCD = EDPATTERNCD;
    }




    /**
     * A field added to the parcel must be written here and read in the Parcel constructor at the
     * same position; otherwise each later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(ROWNO);
        dest.writeString(HOMEWORKDTDMY);
        dest.writeString(LCT_DT);
        dest.writeString(SRNO);
        dest.writeString(ATCHMPATH);

    }


    @Override
    public int describeContents() {
        return 0;
    }
}
