/*
 * Holds a notice record along with many other descriptive string fields, a selection flag and a
 * program name, and makes it Parcelable. Most members are plain getters and setters with no
 * checks. Only the twelve fields from Rowno to Isactive travel through a Parcel: writeToParcel
 * writes them in order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. Every other field, including both selection flags, comes back at its default
 * after parceling, which is null for objects and false for the primitive flag.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeData  implements Parcelable {

    /**
     * Primitive flag with package-private access, so classes in this package can set it directly
     * as well as through setSelected. It defaults to false and is separate from the boxed
     * Isselected field below.
     */
    boolean isSelected;

    /**
     * Returns the primitive flag, which can never be null, unlike the value from getIsselected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Also package-private, and set together with isSelected by the two-argument constructor.
     */
    String programName;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }


    /**
     * Builds an entry with only the flag and program name set, leaving every other field null.
     * Neither value is written to a Parcel, so after parceling the copy holds false and null for
     * them.
     */
    public NoticeData(boolean isSelected, String programName) {
        this.isSelected = isSelected;
        this.programName = programName;
    }

    /**
     * Rowno through Isactive are the fields carried by writeToParcel and the Parcel constructor.
     * Their declaration order here matches the Parcel order, but only the order of the read and
     * write calls matters.
     */
    private String Rowno;
    private String Noticecd;
    private String Noticedatedmy;
    /**
     * Noticedatedmy and Noticedate are separate strings, and nothing here derives one from the
     * other, so each must be set on its own.
     */
    private String Noticedate;
    private String Noticeno;
    private String Noticecap;
    private String Noticeimp;
    private String Seqno;
    private String Effectivefrm;
    private String Noticeatt;
    private String Effectiveto;
    private String Isactive;
    /**
     * Noticedes is declared with the notice fields but is not parceled, so a parceled copy has
     * null for it.
     */
    private String Noticedes;

    /**
     * None of the fields from here to the end of the declarations are parceled. They hold values
     * only within the in-memory instance they were set on.
     */
    private String Divcd;
    private String Divnm;
    private String Classcd;
    private String Classnm;


    private String EducPatternNM;
    private String DepartNM;
    private String PassYear;
    private String EducPatternID;
    private String Shiftnm;
    private String SchemeNM;
    private String CastID;
    private String SemesterID;
    private String ProgramID;
    private String CastNM;
    private String Shiftcd;
    private String SchemeNo;
    private String SemesterNM;
    private String ProgramNM;
    private String DepartCD;
    private String Gender;
    private String Operator;
    private String Profession;
    private String CourseID;
    private String RoleID;
    private String srno;
    private String UserName;
    private String CourseNM;
    private String RoleName;

    private String CourseSNM;
    private String LoginID;

    private String CourseHeadID;
    private String GenderName;
    private String CourseHeadNM;
    private String EducTimeID;
    private String EducTimeNM;
    private String NClassgrpcode;
    private String GenderUnselectImg;
    private String GenderSelectImg;
    private String GenderCD;
    private String Fullname;
    private String Status;
    /**
     * Boxed Boolean, so it starts null rather than false. getIsselected can return that null, and
     * unboxing it into a boolean throws NullPointerException.
     */
    private Boolean Isselected;

    private String Classgrpcd;
    private String Classgrpname;
    /**
     * Accessors sit before their field here. Java resolves field names across the whole class, so
     * declaration order has no effect.
     */
    public String getEducationtype() {
        return educationtype;
    }

    public void setEducationtype(String educationtype) {
        this.educationtype = educationtype;
    }

    private String educationtype;

    /**
     * Like Divcd and Divnm, these are independent strings; setting one does not update the other.
     */
    private String GroupCD;
    private String GroupName;
    private String Viewdate;
    private String stateN;
    private String stateCD;
    private String religionNM;
    private String religionCD;

    public String getReligionCD() {
        return religionCD;
    }

    public void setReligionCD(String religionCD) {
        this.religionCD = religionCD;
    }

    public String getReligionNM() {
        return religionNM;
    }

    public void setReligionNM(String religionNM) {
        this.religionNM = religionNM;
    }

    public String getStateCD() {
        return stateCD;
    }

    public void setStateCD(String stateCD) {
        this.stateCD = stateCD;
    }

    public String getStateN() {
        return stateN;
    }

    public void setStateN(String stateN) {
        this.stateN = stateN;
    }


    public String getRoleID(){
        return RoleID;
    }
    public void setRoleID(String value){
        this.RoleID = value;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        this.Operator = operator;
    }

    public String getRoleName(){
        return RoleName;
    }
    public void setRoleName(String value){
        this.RoleName = value;
    }

    public String getGroupName(){
        return GroupName;
    }
    public void setGroupName(String value){
        this.GroupName = value;
    }

    public String getGroupCD(){
        return GroupCD;
    }
    public void setGroupCD(String value){
        this.GroupCD = value;
    }

    public String getGenderName(){
        return GenderName;
    }
    public void setGenderName(String value){
        this.GenderName = value;
    }

    public String getLoginID(){
        return LoginID;
    }
    public void setLoginID(String value){
        this.LoginID = value;
    }

    public String getUserName(){
        return UserName;
    }
    public void setUserName(String value){
        this.UserName = value;
    }

    public String getSrno(){
        return srno;
    }
    public void setSrno(String value){
        this.srno = value;
    }

    public String getViewdate(){
        return Viewdate;
    }
    public void setViewdate(String value){
        this.Viewdate = value;
    }

    public String getFullname(){
        return Fullname;
    }
    public void setFullname(String value){
        this.Fullname = value;
    }

    public String getNClassgrpcode(){
        return NClassgrpcode;
    }
    public void setNClassgrpcode(String value){
        this.NClassgrpcode = value;
    }

    public String getStatus(){
        return Status;
    }
    public void setStatus(String value){
        this.Status = value;
    }

    /**
     * Returns the boxed value as stored, which is null until setIsselected is called. It is
     * independent of isSelected(), which reads the primitive flag.
     */
    public Boolean getIsselected(){
        return Isselected;
    }
    public void setIsselected(Boolean value){
        this.Isselected = value;
    }


    public String getClasscd(){
        return Classcd;
    }
    public void setClasscd(String value){
        this.Classcd = value;
    }

    public String getClassnm(){
        return Classnm;
    }
    public void setClassnm(String value){
        this.Classnm = value;
    }

    public String getDivcd(){
        return Divcd;
    }
    public void setDivcd(String value){
        this.Divcd = value;
    }

    public String getDivnm(){
        return Divnm;
    }
    public void setDivnm(String value){
        this.Divnm = value;
    }

    public String getShiftcd(){
        return Shiftcd;
    }
    public void setShiftcd(String value){
        this.Shiftcd = value;
    }

    public String getShiftnm(){
        return Shiftnm;
    }
    public void setShiftnm(String value){
        this.Shiftnm = value;
    }

    public String getClassgrpcd(){
        return Classgrpcd;
    }
    public void setClassgrpcd(String value){
        this.Classgrpcd = value;
    }

    public String getClassgrpname(){
        return Classgrpname;
    }
    public void setClassgrpname(String value){
        this.Classgrpname = value;
    }


    public String getNoticecd(){
        return Noticecd;
    }
    public void setNoticecd(String value){
        this.Noticecd = value;
    }

    public String getSeqno(){
        return Seqno;
    }
    public void setSeqno(String value){
        this.Seqno = value;
    }

    public String getEffectivefrm(){
        return Effectivefrm;
    }
    public void setEffectivefrm(String value){
        this.Effectivefrm = value;
    }

    public String getEffectiveto(){
        return Effectiveto;
    }
    public void setEffectiveto(String value){
        this.Effectiveto = value;
    }

    public String getIsactive(){
        return Isactive;
    }
    public void setIsactive(String value){
        this.Isactive = value;
    }

    public String getNoticedes(){
        return Noticedes;
    }
    public void setNoticedes(String value){
        this.Noticedes = value;
    }

    public String getNoticeimp(){
        return Noticeimp;
    }
    public void setNoticeimp(String value){
        this.Noticeimp = value;
    }

    public String getRowno(){
        return Rowno;
    }
    public void setRowno(String value){
        this.Rowno = value;
    }

    public String getNoticedatedmy(){
        return Noticedatedmy;
    }
    public void setNoticedatedmy(String value){
        this.Noticedatedmy = value;
    }

    public String getNoticedate(){
        return Noticedate;
    }
    public void setNoticedate(String value){
        this.Noticedate = value;
    }

    public String getNoticeno(){
        return Noticeno;
    }
    public void setNoticeno(String value){
        this.Noticeno = value;
    }

    public String getNoticecap(){
        return Noticecap;
    }
    public void setNoticecap(String value){
        this.Noticecap = value;
    }

    public String getNoticeatt(){
        return Noticeatt;
    }
    public void setNoticeatt(String value){
        this.Noticeatt = value;
    }

    public String getPassYear(){
        return PassYear;
    }
    public void setPassYear(String value){
        this.PassYear = value;
    }

    public String getProfession(){
        return Profession;
    }
    public void setProfession(String value){
        this.Profession = value;
    }

    public String getGender(){
        return Gender;
    }
    public void setGender(String value){
        this.Gender = value;
    }

    public String getDepartCD(){
        return DepartCD;
    }
    public void setDepartCD(String value){
        this.DepartCD = value;
    }

    public String getDepartNM(){
        return DepartNM;
    }
    public void setDepartNM(String value){
        this.DepartNM = value;
    }

    public String getSchemeNo(){
        return SchemeNo;
    }
    public void setSchemeNo(String value){
        this.SchemeNo = value;
    }

    public String getSchemeNM(){
        return SchemeNM;
    }
    public void setSchemeNM(String value){
        this.SchemeNM = value;
    }

    public String getCastID(){
        return CastID;
    }
    public void setCastID(String value){
        this.CastID = value;
    }

    public String getCastNM(){
        return CastNM;
    }
    public void setCastNM(String value){
        this.CastNM = value;
    }

    public String getProgramID(){
        return ProgramID;
    }
    public void setProgramID(String value){
        this.ProgramID = value;
    }

    public String getProgramNM(){
        return ProgramNM;
    }
    public void setProgramNM(String value){
        this.ProgramNM = value;
    }

    public String getSemesterID(){
        return SemesterID;
    }
    public void setSemesterID(String value){
        this.SemesterID = value;
    }

    public String getSemesterNM(){
        return SemesterNM;
    }
    public void setSemesterNM(String value){
        this.SemesterNM = value;
    }

    public String getCourseID(){
        return CourseID;
    }
    public void setCourseID(String value){
        this.CourseID = value;
    }

    public String getCourseNM(){
        return CourseNM;
    }
    public void setCourseNM(String value){
        this.CourseNM = value;
    }

    public String getCourseSNM(){
        return CourseSNM;
    }
    public void setCourseSNM(String value){
        this.CourseSNM = value;
    }

    public String getCourseHeadID(){
        return CourseHeadID;
    }
    public void setCourseHeadID(String value){
        this.CourseHeadID = value;
    }

    public String getCourseHeadNM(){
        return CourseHeadNM;
    }
    public void setCourseHeadNM(String value){
        this.CourseHeadNM = value;
    }

    public String getEducPatternNM(){
        return EducPatternNM;
    }
    public void setEducPatternNM(String value){
        this.EducPatternNM = value;
    }

    public String getEducPatternID(){
        return EducPatternID;
    }
    public void setEducPatternID(String value){
        this.EducPatternID = value;
    }

    public String getEducTimeID(){
        return EducTimeID;
    }
    public void setEducTimeID(String value){
        this.EducTimeID = value;
    }

    public String getEducTimeNM(){
        return EducTimeNM;
    }
    public void setEducTimeNM(String value){
        this.EducTimeNM = value;
    }

    public String getGenderCD(){
        return GenderCD;
    }
    public void setGenderCD(String value){
        this.GenderCD = value;
    }

    /**
     * GenderSelectImg and GenderUnselectImg are stored as plain strings, and nothing here loads or
     * checks them.
     */
    public String getGenderSelectImg(){
        return GenderSelectImg;
    }
    public void setGenderSelectImg(String value){
        this.GenderSelectImg = value;
    }

    public String getGenderUnselectImg(){
        return GenderUnselectImg;
    }
    public void setGenderUnselectImg(String value){
        this.GenderUnselectImg = value;
    }


    /**
     * Reads the twelve notice fields in writeToParcel's order, and everything else keeps its
     * default. For example, if a sender had set Noticecap and Divnm, the copy has Noticecap back,
     * Divnm null and isSelected false.
     */
    protected NoticeData(Parcel in) {
        Rowno = in.readString();
        Noticecd = in.readString();
        Noticedatedmy = in.readString();
        Noticedate = in.readString();
        Noticeno = in.readString();
        Noticecap = in.readString();
        Noticeimp = in.readString();
        Seqno = in.readString();
        Effectivefrm = in.readString();
        Noticeatt = in.readString();
        Effectiveto = in.readString();
        Isactive = in.readString();
    }

    /**
     * Starts with all object fields null and isSelected false; callers fill it through setters.
     */
    public NoticeData() {
    }

    @Override
    public int describeContents() {
        // Zero signals that the written data holds no file descriptors, which holds because only
        // strings are written.
        return 0;
    }

    /**
     * flags is not consulted, so the same twelve strings are written whether or not the object is
     * a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeString(Rowno);
        // writeString stores either the text or a null marker, so a null field comes back as null
        // after readString.
        dest.writeString(Noticecd);
        dest.writeString(Noticedatedmy);
        dest.writeString(Noticedate);
        dest.writeString(Noticeno);
        dest.writeString(Noticecap);
        dest.writeString(Noticeimp);
        dest.writeString(Seqno);
        dest.writeString(Effectivefrm);
        dest.writeString(Noticeatt);
        dest.writeString(Effectiveto);
        // Isactive is the last string written, matching the last read in the Parcel constructor.
        // Any new parceled field has to go at the same position in both methods.
        dest.writeString(Isactive);
    }

    /**
     * Android reads this static field by name when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<NoticeData> CREATOR = new Creator<NoticeData>() {
        @Override
        public NoticeData createFromParcel(Parcel in) {
            return new NoticeData(in);
        }

        @Override
        public NoticeData[] newArray(int size) {
            return new NoticeData[size];
        }
    };
}
