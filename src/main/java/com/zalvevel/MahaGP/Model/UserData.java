/*
 * Holds one signed-in user's login, profile, centre and programme details as 52 String fields and
 * moves them between components as a Parcelable. The Parcel constructor and writeToParcel walk the
 * same fields in the same fixed order, and CREATOR ties the two together when the platform
 * unparcels an instance. The getters and setters are plain field accessors with no checks or
 * conversions, so an instance built with the no-argument constructor holds null in every field
 * until its setters are called.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in user's login, profile, centre and programme details, all held as strings.
 */
public class UserData implements Parcelable {
	/**
	 * Every field is a String, including values such as age, count, recordcount and the various
	 * codes; nothing in this class parses, trims or validates them, so a value like "21", "" or
	 * null is stored and returned exactly as given.
	 */
	private String ALLOWOTP;
	private String academicyearcd;
	private String academicyearnm;
	private String age;
	private String appversion;
	private String bloodgroup;
	private String center;
	private String centeraddr;
	private String contactno;
	private String contactnoSOS;
	/**
	 * count and recordcount are independent fields with their own accessors; setting one never
	 * updates the other.
	 */
	private String count;
	private String DOB;
	private String deptID;
	private String edpatterncd;
	private String edpatternnm;
	private String edtimecd;
	private String edtimenm;
	private String emailid;
	private String enrollno;
	private String examSessionyearname;
	private String FBlink;
	/**
	 * Each parent has two contact-number fields, fatherContactno and fatherContactno1 here and the
	 * mother's pair below, stored separately; nothing here orders, merges or de-duplicates them.
	 */
	private String fatherContactno;
	private String fatherContactno1;
	private String fatherEmailid;
	private String fathernm;
	private String fatherphoto;
	private String gender;
	private String IDENTIFYNO;
	/**
	 * imgheaderlogo, imgheaderpath, imgpath and imgsplashscree hold text only; this class loads
	 * nothing from them.
	 */
	private String imgheaderlogo;
	private String imgheaderpath;
	private String imgpath;
	private String imgsplashscree;
	private String isHostel;
	/**
	 * loginid and loginnm, like username further down, are separate fields; this class keeps none
	 * of them in sync with the others.
	 */
	private String loginid;
	private String loginnm;
	private String motherContactno;
	private String motherContactno1;
	private String motherEmailid;
	private String mothernm;
	private String motheterPhoto;
	private String OPlogno;
	private String patternno;
	private String progcd;
	private String prognm;
	private String recordcount;
	private String registno;
	private String roleID;
	private String rolename;
	private String scherevno;
	private String studname;
	private String username;
	/**
	 * weblink is the last field declared, read and written; the declaration order matches the
	 * Parcel order, which makes the three lists easy to compare.
	 */
	private String weblink;

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected UserData(Parcel in) {
		// Position 1 of 52: the first string in the Parcel always lands in ALLOWOTP, so the Parcel
		// must have been written by this class's writeToParcel for the fields to line up.
		this.ALLOWOTP = in.readString();
		this.academicyearcd = in.readString();
		this.academicyearnm = in.readString();
		this.age = in.readString();
		this.appversion = in.readString();
		this.bloodgroup = in.readString();
		this.center = in.readString();
		this.centeraddr = in.readString();
		this.contactno = in.readString();
		this.contactnoSOS = in.readString();
		this.count = in.readString();
		this.DOB = in.readString();
		this.deptID = in.readString();
		this.edpatterncd = in.readString();
		this.edpatternnm = in.readString();
		this.edtimecd = in.readString();
		this.edtimenm = in.readString();
		this.emailid = in.readString();
		this.enrollno = in.readString();
		this.examSessionyearname = in.readString();
		// Position 21 of 52; FBlink is also the 21st value written, a convenient midpoint to check
		// when verifying that both lists still match after an edit.
		this.FBlink = in.readString();
		this.fatherContactno = in.readString();
		this.fatherContactno1 = in.readString();
		this.fatherEmailid = in.readString();
		this.fathernm = in.readString();
		this.fatherphoto = in.readString();
		this.gender = in.readString();
		this.IDENTIFYNO = in.readString();
		this.imgheaderlogo = in.readString();
		this.imgheaderpath = in.readString();
		this.imgpath = in.readString();
		this.imgsplashscree = in.readString();
		this.isHostel = in.readString();
		this.loginid = in.readString();
		this.loginnm = in.readString();
		this.motherContactno = in.readString();
		this.motherContactno1 = in.readString();
		this.motherEmailid = in.readString();
		this.mothernm = in.readString();
		this.motheterPhoto = in.readString();
		this.OPlogno = in.readString();
		this.patternno = in.readString();
		this.progcd = in.readString();
		this.prognm = in.readString();
		this.recordcount = in.readString();
		this.registno = in.readString();
		this.roleID = in.readString();
		this.rolename = in.readString();
		this.scherevno = in.readString();
		this.studname = in.readString();
		this.username = in.readString();
		// Position 52 of 52; a new field must be added at the same position here and in
		// writeToParcel, otherwise every value after it shifts into its neighbour.
		this.weblink = in.readString();
	}

	/**
	 * Accessor names follow each field's own spelling and casing, for example getALLOWOTP, getDOB,
	 * getFBlink, getIDENTIFYNO, getOPlogno and getMotheterPhoto, so similar fields do not share a
	 * naming pattern and searches should use the exact field name.
	 */
	public String getALLOWOTP() { return ALLOWOTP; }

	public void setALLOWOTP(String ALLOWOTP) { this.ALLOWOTP = ALLOWOTP; }

	public String getAcademicyearcd() { return academicyearcd; }

	public void setAcademicyearcd(String academicyearcd) { this.academicyearcd = academicyearcd; }

	public String getAcademicyearnm() { return academicyearnm; }

	public void setAcademicyearnm(String academicyearnm) { this.academicyearnm = academicyearnm; }

	public String getAge() { return age; }

	public void setAge(String age) { this.age = age; }

	public String getAppversion() { return appversion; }

	public void setAppversion(String appversion) { this.appversion = appversion; }

	public String getBloodgroup() { return bloodgroup; }

	public void setBloodgroup(String bloodgroup) { this.bloodgroup = bloodgroup; }

	public String getCenter() { return center; }

	public void setCenter(String center) { this.center = center; }

	public String getCenteraddr() { return centeraddr; }

	public void setCenteraddr(String centeraddr) { this.centeraddr = centeraddr; }

	public String getContactno() { return contactno; }

	public void setContactno(String contactno) { this.contactno = contactno; }

	public String getContactnoSOS() { return contactnoSOS; }

	public void setContactnoSOS(String contactnoSOS) { this.contactnoSOS = contactnoSOS; }

	public String getCount() { return count; }

	public void setCount(String count) { this.count = count; }

	/**
	 * DOB is plain text with no date type or format enforced, so readers get it in whatever format
	 * it was set.
	 */
	public String getDOB() { return DOB; }

	public void setDOB(String DOB) { this.DOB = DOB; }

	public String getDeptID() { return deptID; }

	public void setDeptID(String deptID) { this.deptID = deptID; }

	public String getEdpatterncd() { return edpatterncd; }

	public void setEdpatterncd(String edpatterncd) { this.edpatterncd = edpatterncd; }

	public String getEdpatternnm() { return edpatternnm; }

	public void setEdpatternnm(String edpatternnm) { this.edpatternnm = edpatternnm; }

	public String getEdtimecd() { return edtimecd; }

	public void setEdtimecd(String edtimecd) { this.edtimecd = edtimecd; }

	public String getEdtimenm() { return edtimenm; }

	public void setEdtimenm(String edtimenm) { this.edtimenm = edtimenm; }

	public String getEmailid() { return emailid; }

	public void setEmailid(String emailid) { this.emailid = emailid; }

	public String getEnrollno() { return enrollno; }

	public void setEnrollno(String enrollno) { this.enrollno = enrollno; }

	public String getExamSessionyearname() { return examSessionyearname; }

	public void setExamSessionyearname(String examSessionyearname) { this.examSessionyearname = examSessionyearname; }

	public String getFBlink() { return FBlink; }

	public void setFBlink(String FBlink) { this.FBlink = FBlink; }

	public String getFatherContactno() { return fatherContactno; }

	public void setFatherContactno(String fatherContactno) { this.fatherContactno = fatherContactno; }

	public String getFatherContactno1() { return fatherContactno1; }

	public void setFatherContactno1(String fatherContactno1) { this.fatherContactno1 = fatherContactno1; }

	public String getFatherEmailid() { return fatherEmailid; }

	public void setFatherEmailid(String fatherEmailid) { this.fatherEmailid = fatherEmailid; }

	public String getFathernm() { return fathernm; }

	public void setFathernm(String fathernm) { this.fathernm = fathernm; }

	public String getFatherphoto() { return fatherphoto; }

	public void setFatherphoto(String fatherphoto) { this.fatherphoto = fatherphoto; }

	public String getGender() { return gender; }

	public void setGender(String gender) { this.gender = gender; }

	public String getIDENTIFYNO() { return IDENTIFYNO; }

	public void setIDENTIFYNO(String IDENTIFYNO) { this.IDENTIFYNO = IDENTIFYNO; }

	public String getImgheaderlogo() { return imgheaderlogo; }

	public void setImgheaderlogo(String imgheaderlogo) { this.imgheaderlogo = imgheaderlogo; }

	public String getImgheaderpath() { return imgheaderpath; }

	public void setImgheaderpath(String imgheaderpath) { this.imgheaderpath = imgheaderpath; }

	public String getImgpath() { return imgpath; }

	public void setImgpath(String imgpath) { this.imgpath = imgpath; }

	public String getImgsplashscree() { return imgsplashscree; }

	public void setImgsplashscree(String imgsplashscree) { this.imgsplashscree = imgsplashscree; }

	/**
	 * isHostel is stored as a String, not a boolean; any test on it must compare text.
	 */
	public String getIsHostel() { return isHostel; }

	public void setIsHostel(String isHostel) { this.isHostel = isHostel; }

	public String getLoginid() { return loginid; }

	public void setLoginid(String loginid) { this.loginid = loginid; }

	public String getLoginnm() { return loginnm; }

	public void setLoginnm(String loginnm) { this.loginnm = loginnm; }

	public String getMotherContactno() { return motherContactno; }

	public void setMotherContactno(String motherContactno) { this.motherContactno = motherContactno; }

	public String getMotherContactno1() { return motherContactno1; }

	public void setMotherContactno1(String motherContactno1) { this.motherContactno1 = motherContactno1; }

	public String getMotherEmailid() { return motherEmailid; }

	public void setMotherEmailid(String motherEmailid) { this.motherEmailid = motherEmailid; }

	public String getMothernm() { return mothernm; }

	public void setMothernm(String mothernm) { this.mothernm = mothernm; }

	public String getMotheterPhoto() { return motheterPhoto; }

	public void setMotheterPhoto(String motheterPhoto) { this.motheterPhoto = motheterPhoto; }

	public String getOPlogno() { return OPlogno; }

	public void setOPlogno(String OPlogno) { this.OPlogno = OPlogno; }

	public String getPatternno() { return patternno; }

	public void setPatternno(String patternno) { this.patternno = patternno; }

	public String getProgcd() { return progcd; }

	public void setProgcd(String progcd) { this.progcd = progcd; }

	public String getPrognm() { return prognm; }

	public void setPrognm(String prognm) { this.prognm = prognm; }

	public String getRecordcount() { return recordcount; }

	public void setRecordcount(String recordcount) { this.recordcount = recordcount; }

	public String getRegistno() { return registno; }

	public void setRegistno(String registno) { this.registno = registno; }

	public String getRoleID() { return roleID; }

	public void setRoleID(String roleID) { this.roleID = roleID; }

	public String getRolename() { return rolename; }

	public void setRolename(String rolename) { this.rolename = rolename; }

	public String getScherevno() { return scherevno; }

	public void setScherevno(String scherevno) { this.scherevno = scherevno; }

	public String getStudname() { return studname; }

	public void setStudname(String studname) { this.studname = studname; }

	public String getUsername() { return username; }

	/**
	 * setUsername and getUsername touch only username; loginnm and studname keep their own values.
	 */
	public void setUsername(String username) { this.username = username; }

	public String getWeblink() { return weblink; }

	public void setWeblink(String weblink) { this.weblink = weblink; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null and readString returns it as null, so fields never set
		// survive a round trip as null rather than becoming "".
		dest.writeString(this.ALLOWOTP);
		dest.writeString(this.academicyearcd);
		dest.writeString(this.academicyearnm);
		dest.writeString(this.age);
		dest.writeString(this.appversion);
		dest.writeString(this.bloodgroup);
		dest.writeString(this.center);
		dest.writeString(this.centeraddr);
		dest.writeString(this.contactno);
		dest.writeString(this.contactnoSOS);
		dest.writeString(this.count);
		dest.writeString(this.DOB);
		dest.writeString(this.deptID);
		dest.writeString(this.edpatterncd);
		dest.writeString(this.edpatternnm);
		dest.writeString(this.edtimecd);
		dest.writeString(this.edtimenm);
		dest.writeString(this.emailid);
		dest.writeString(this.enrollno);
		dest.writeString(this.examSessionyearname);
		dest.writeString(this.FBlink);
		dest.writeString(this.fatherContactno);
		dest.writeString(this.fatherContactno1);
		dest.writeString(this.fatherEmailid);
		dest.writeString(this.fathernm);
		// Positions 26 to 28 are fatherphoto, gender and IDENTIFYNO, matching the reads above; the
		// two lists must be kept in lockstep line for line.
		dest.writeString(this.fatherphoto);
		dest.writeString(this.gender);
		dest.writeString(this.IDENTIFYNO);
		dest.writeString(this.imgheaderlogo);
		dest.writeString(this.imgheaderpath);
		dest.writeString(this.imgpath);
		dest.writeString(this.imgsplashscree);
		dest.writeString(this.isHostel);
		dest.writeString(this.loginid);
		dest.writeString(this.loginnm);
		dest.writeString(this.motherContactno);
		dest.writeString(this.motherContactno1);
		dest.writeString(this.motherEmailid);
		dest.writeString(this.mothernm);
		dest.writeString(this.motheterPhoto);
		dest.writeString(this.OPlogno);
		dest.writeString(this.patternno);
		dest.writeString(this.progcd);
		dest.writeString(this.prognm);
		dest.writeString(this.recordcount);
		dest.writeString(this.registno);
		dest.writeString(this.roleID);
		dest.writeString(this.rolename);
		dest.writeString(this.scherevno);
		dest.writeString(this.studname);
		dest.writeString(this.username);
		// weblink closes the Parcel; nothing is written after it, so the constructor's last read
		// must be weblink too.
		dest.writeString(this.weblink);
	}

	@Override
	public int describeContents() {
		// Only strings are written, with no file descriptors, so no content flags are reported.
		return 0;
	}

	/**
	 * Empty instance, to be filled through the setters.
	 */
	public UserData() {
	}

	/**
	 * The platform looks up this public static field named CREATOR to rebuild instances;
	 * createFromParcel delegates to the protected Parcel constructor.
	 */
	public static final Creator<UserData> CREATOR = new Creator<UserData>() {
		@Override
		public UserData createFromParcel(Parcel in) {
			return new UserData(in);
		}
		@Override
		public UserData[] newArray(int size) {
			// newArray only allocates: every slot of the returned array is null until filled.
			return new UserData[size];
		}
	};
}
