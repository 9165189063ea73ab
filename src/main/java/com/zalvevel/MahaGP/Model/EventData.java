/*
 * Holds one event record as plain String values, plus a Boolean selection flag, so it can be
 * passed between Android components as a Parcelable. Code fills an instance through the setters
 * and reads it back through the getters, and each getter returns exactly what its setter stored.
 * writeToParcel writes nine of the fields in a fixed order, the Parcel constructor reads them back
 * in that order, and CREATOR connects the platform to that constructor. No other field is written,
 * so on a copy rebuilt from a Parcel every other field, including the selection flag and the
 * group, login and program fields, is null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventData implements Parcelable {
    /**
     * Every value here is a String and is never parsed, trimmed or range-checked, so dates, times,
     * counts and flags keep whatever text the setter received. A getter returns null for any field
     * never set. That holds on a new EventData() and, on an unparceled copy, for every field
     * except EventNM, EventDes, Event_Fdate, Event_Tdate, Event_Ftime, Event_Ttime, Event_RSVP,
     * Event_Att and Event_Cntr.
     */
    private String EventCurDate, EventNM,EventCD,EventDes,EventVenue, Event_Fdate,Event_FFor, Event_Tdate,Event_TFore,Event_Ftime, Event_Ttime, Event_RSVP,Event_RSVPFlag, Event_Att,Event_Cntr,Classgrpcd, Classgrpname, Classcd, Classnm, Divcd, Divnm, Shiftcd, Shiftnm, Status, NClassgrpcode,srno, Viewdate, Fullname,Event_rsvpenddate,Event_rsvpendtime;

    public String getClassgrpcd() {
        return Classgrpcd;
    }

    public String getEvent_rsvpenddate() {
        return Event_rsvpenddate;
    }

    /**
     * This value and Event_rsvpendtime below stay in memory only, because writeToParcel does not
     * write them. An instance that crosses a Parcel returns null for both.
     */
    public void setEvent_rsvpenddate(String event_rsvpenddate) {
        Event_rsvpenddate = event_rsvpenddate;
    }

    public String getEvent_rsvpendtime() {
        return Event_rsvpendtime;
    }

    public void setEvent_rsvpendtime(String event_rsvpendtime) {
        Event_rsvpendtime = event_rsvpendtime;
    }

    /**
     * EventNM is the first string written to and read from the Parcel. The getters from here down
     * to getEvent_Cntr follow the same nine-field order that writeToParcel and the Parcel
     * constructor use.
     */
    public String getEventNM() {
        return EventNM;
    }

    public void setEventNM(String eventNM) {
        EventNM = eventNM;
    }

    public String getEventDes() {
        return EventDes;
    }

    public void setEventDes(String eventDes) {
        EventDes = eventDes;
    }

    public String getEvent_Fdate() {
        return Event_Fdate;
    }

    public void setEvent_Fdate(String event_Fdate) {
        Event_Fdate = event_Fdate;
    }

    public String getEvent_Tdate() {
        return Event_Tdate;
    }

    public void setEvent_Tdate(String event_Tdate) {
        Event_Tdate = event_Tdate;
    }

    public String getEvent_Ftime() {
        return Event_Ftime;
    }

    public void setEvent_Ftime(String event_Ftime) {
        Event_Ftime = event_Ftime;
    }

    public String getEvent_Ttime() {
        return Event_Ttime;
    }

    public void setEvent_Ttime(String event_Ttime) {
        Event_Ttime = event_Ttime;
    }

    public String getEvent_RSVP() {
        return Event_RSVP;
    }

    public void setEvent_RSVP(String event_RSVP) {
        Event_RSVP = event_RSVP;
    }

    public String getEvent_Att() {
        return Event_Att;
    }

    public void setEvent_Att(String event_Att) {
        Event_Att = event_Att;
    }

    public String getEvent_Cntr() {
        return Event_Cntr;
    }

    public void setEvent_Cntr(String event_Cntr) {
        Event_Cntr = event_Cntr;
    }

    /**
     * From EventVenue on, the event fields (EventVenue, EventCD, EventCurDate, Event_RSVPFlag,
     * Event_FFor, Event_TFore) are not parceled, so a copy rebuilt from a Parcel returns null for
     * them.
     */
    public String getEventVenue() {
        return EventVenue;
    }

    public void setEventVenue(String eventVenue) {
        EventVenue = eventVenue;
    }

    public String getEventCD() {
        return EventCD;
    }

    public void setEventCD(String eventCD) {
        EventCD = eventCD;
    }

    public String getEventCurDate() {
        return EventCurDate;
    }

    public void setEventCurDate(String eventCurDate) {
        EventCurDate = eventCurDate;
    }

    /**
     * Event_RSVPFlag is a separate field from Event_RSVP, and only Event_RSVP is written to the
     * Parcel. Code that reads this flag after a Parcel round trip gets null even if it was set
     * before.
     */
    public String getEvent_RSVPFlag() {
        return Event_RSVPFlag;
    }

    public void setEvent_RSVPFlag(String event_RSVPFlag) {
        Event_RSVPFlag = event_RSVPFlag;
    }

    public String getEvent_FFor() {
        return Event_FFor;
    }

    public void setEvent_FFor(String event_FFor) {
        Event_FFor = event_FFor;
    }

    public String getEvent_TFore() {
        return Event_TFore;
    }

    public void setEvent_TFore(String event_TFore) {
        Event_TFore = event_TFore;
    }

    public void setClassgrpcd(String classgrpcd) {
        Classgrpcd = classgrpcd;
    }

    public String getClassgrpname() {
        return Classgrpname;
    }

    public void setClassgrpname(String classgrpname) {
        Classgrpname = classgrpname;
    }

    public String getClasscd() {
        return Classcd;
    }

    public void setClasscd(String classcd) {
        Classcd = classcd;
    }

    public String getClassnm() {
        return Classnm;
    }

    public void setClassnm(String classnm) {
        Classnm = classnm;
    }

    public String getDivcd() {
        return Divcd;
    }

    public void setDivcd(String divcd) {
        Divcd = divcd;
    }

    public String getDivnm() {
        return Divnm;
    }

    public void setDivnm(String divnm) {
        Divnm = divnm;
    }

    public String getShiftcd() {
        return Shiftcd;
    }

    public void setShiftcd(String shiftcd) {
        Shiftcd = shiftcd;
    }

    public String getShiftnm() {
        return Shiftnm;
    }

    public void setShiftnm(String shiftnm) {
        Shiftnm = shiftnm;
    }

    /**
     * Returns the Boolean wrapper, which is null until setIsselected is called and on every
     * unparceled copy. Assigning it straight to a boolean unboxes it and throws
     * NullPointerException in that case.
     */
    public Boolean getIsselected() {
        return Isselected;
    }

    public void setIsselected(Boolean isselected) {
        Isselected = isselected;
    }

    /**
     * This field is declared after its accessors but behaves like the other fields: it starts null
     * and is not written to the Parcel.
     */
    private Boolean Isselected;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNClassgrpcode() {
        return NClassgrpcode;
    }

    public void setNClassgrpcode(String nClassgrpcode) {
        NClassgrpcode = nClassgrpcode;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getViewdate() {
        return Viewdate;
    }

    public void setViewdate(String viewdate) {
        Viewdate = viewdate;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    /**
     * None of the fields in this block or the next two lines is written to the Parcel. They exist
     * only on the instance that was filled through the setters.
     */
    private String GroupName, GroupCD, LoginID, UserName, PassYear, Profession, Gender, DepartCD, DepartNM,SchemeNo,SchemeNM,CastID,CastNM;
    private String ProgramID,ProgramNM,SemesterID,SemesterNM,CourseID,CourseNM,CourseHeadID,CourseHeadNM,EducPatternNM,EducPatternID,EducTimeID,EducTimeNM;
    private String GenderCD,GenderName,GenderSelectImg,GenderUnselectImg;

    // Reads the fields in the same order writeToParcel writes them
    protected EventData(Parcel in) {
        // readString returns null where writeToParcel wrote a null, so an unset field stays null
        // after the round trip. A new parceled field needs its read inserted here at the same
        // position as its write; otherwise every later field takes a neighbour's value.
        EventNM = in.readString();
        EventDes = in.readString();
        Event_Fdate = in.readString();
        Event_Tdate = in.readString();
        Event_Ftime = in.readString();
        Event_Ttime = in.readString();
        Event_RSVP = in.readString();
        Event_Att = in.readString();
        Event_Cntr = in.readString();
    }

    /**
     * Leaves every field null, including the Boolean selection flag. Callers then fill the object
     * through the setters.
     */
    public EventData() {
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances.
     * createFromParcel hands the Parcel to the protected constructor, which is the only place the
     * nine parceled fields are read.
     */
    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            // Returns an array of the requested size with every element null. The platform fills
            // it when unparceling typed arrays.
            return new EventData[size];
        }
    };

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupCD() {
        return GroupCD;
    }

    public void setGroupCD(String groupCD) {
        GroupCD = groupCD;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassYear() {
        return PassYear;
    }

    public void setPassYear(String passYear) {
        PassYear = passYear;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public String getDepartCD() {
        return DepartCD;
    }

    public void setDepartCD(String departCD) {
        DepartCD = departCD;
    }

    public String getDepartNM() {
        return DepartNM;
    }

    public void setDepartNM(String departNM) {
        DepartNM = departNM;
    }

    public String getSchemeNo() {
        return SchemeNo;
    }

    public void setSchemeNo(String schemeNo) {
        SchemeNo = schemeNo;
    }

    public String getSchemeNM() {
        return SchemeNM;
    }

    public void setSchemeNM(String schemeNM) {
        SchemeNM = schemeNM;
    }

    public String getCastID() {
        return CastID;
    }

    public void setCastID(String castID) {
        CastID = castID;
    }

    public String getCastNM() {
        return CastNM;
    }

    public void setCastNM(String castNM) {
        CastNM = castNM;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getProgramNM() {
        return ProgramNM;
    }

    public void setProgramNM(String programNM) {
        ProgramNM = programNM;
    }

    public String getSemesterID() {
        return SemesterID;
    }

    public void setSemesterID(String semesterID) {
        SemesterID = semesterID;
    }

    public String getSemesterNM() {
        return SemesterNM;
    }

    public void setSemesterNM(String semesterNM) {
        SemesterNM = semesterNM;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseNM() {
        return CourseNM;
    }

    public void setCourseNM(String courseNM) {
        CourseNM = courseNM;
    }

    public String getCourseHeadID() {
        return CourseHeadID;
    }

    public void setCourseHeadID(String courseHeadID) {
        CourseHeadID = courseHeadID;
    }

    public String getCourseHeadNM() {
        return CourseHeadNM;
    }

    public void setCourseHeadNM(String courseHeadNM) {
        CourseHeadNM = courseHeadNM;
    }

    public String getEducPatternNM() {
        return EducPatternNM;
    }

    public void setEducPatternNM(String educPatternNM) {
        EducPatternNM = educPatternNM;
    }

    public String getEducPatternID() {
        return EducPatternID;
    }

    public void setEducPatternID(String educPatternID) {
        EducPatternID = educPatternID;
    }

    public String getEducTimeID() {
        return EducTimeID;
    }

    public void setEducTimeID(String educTimeID) {
        EducTimeID = educTimeID;
    }

    public String getEducTimeNM() {
        return EducTimeNM;
    }

    public void setEducTimeNM(String educTimeNM) {
        EducTimeNM = educTimeNM;
    }

    public String getGenderCD() {
        return GenderCD;
    }

    public void setGenderCD(String genderCD) {
        GenderCD = genderCD;
    }

    public String getGenderSelectImg() {
        return GenderSelectImg;
    }

    public void setGenderSelectImg(String genderSelectImg) {
        GenderSelectImg = genderSelectImg;
    }

    public String getGenderUnselectImg() {
        return GenderUnselectImg;
    }

    public void setGenderUnselectImg(String genderUnselectImg) {
        GenderUnselectImg = genderUnselectImg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Ignores the flags argument and writes the nine event strings in the same order the Parcel
     * constructor reads them. A null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EventNM);
        dest.writeString(EventDes);
        dest.writeString(Event_Fdate);
        dest.writeString(Event_Tdate);
        dest.writeString(Event_Ftime);
        dest.writeString(Event_Ttime);
        dest.writeString(Event_RSVP);
        dest.writeString(Event_Att);
        dest.writeString(Event_Cntr);
    }
}
