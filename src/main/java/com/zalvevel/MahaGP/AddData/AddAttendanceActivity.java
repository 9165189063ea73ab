package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.Model.HolidayData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class-wide holders for the marks being collected, so every instance shares them and a date
 * change must clear them.
 */
public class AddAttendanceActivity extends Activity {
	static final int DATE_DIALOG_ID = 0;
	Button btn_reset, btn_upload;
	EditText fromtime,totime;
	TextView spDay, Mcount, Fcount, Tcount, Acount, Pcount, txtPresent,
			txtAbsent,txtResponse,txtAll, atddiv, atddate, atdbatch, atdclass,rollno,
			ll_malecount, ll_femalecount;
	GridView gridView;
	public static ArrayList<String> absentlist = new ArrayList<String>();
	public static ArrayList<String> wrongfullist = new ArrayList<String>();
	public static ArrayList<String> earlyexitlist = new ArrayList<String>();
	String  role, URL_Attendance,URL_notification,URL_Holiday,
			attd_Type[],Patterno, Pattername, academicyear, Schemecode,
			Schemename, msg, CourseCode, Coursename,
			Courseshortname, Programcode, Programname, E_registrationno,
			W_registrationno, registrationno, URL_attendance, DeptId,URL_notice;
	String eregno[], current_time, format, current_date, date;
	String Coursehead, Edutime, Examsessionyname, LoginId, Response, Roleid,
			centercd, editdate, fblink, header, headerlogo, messageresponse,
			messageresponse1, messageresponse2, msg1, msg2, swipe_date,
			updatedate, url, weblink;
	String[] strearlyexit;
	AttendanceData attendanceData;
	ArrayList<AttendanceData> attendanceDataArrayList;
	HolidayData holidayData;
	JSONArray classDataArray, holidayDataArray;
	JSONObject resObj, resObj1, response;
	protected Calendar cal;
	protected GregorianCalendar gcal;
	ImageView viewLog, headertxt, logo;
	LinearLayout llsubmit;
	ToggleButton tbutton;
	private ViewSwitcher viewswitcher;
	private ImageView iv_fb, iv_female, iv_male, iv_weblink, pPickDate, pcclink;
	private ProgressDialog progressDialog;
	private boolean[] firstLoad, lCheckedState, mCheckedState;
	private int pDay, pMonth, pYear, sDay, sMonth, sYear;
	String OrderBy = "R", regno = "", earlyexitreson = "", roll = "", flag = "DP",
			BFlag = "", gender = "";
	int count = 0, pCount = 0, aCount = 0, tCount = 0, mcount = 0, fcount = 0,
			p_mcount = 0, p_fcount = 0;
	String adcflag = "A", oprator = "", attendance = "", absentno = "",
			wronglymark = "", earlyexitno = "", e = "", r = "", atdcode = "0",
			courseHeadNM = "", eduTimeNM = "", earlyexit = "";
	String index="0",notification_msg="",Batchid="0";
	String attdType = "", eregi = "", aregi = "", attFlag = "", startime = "",
			endtime = "", updatedstarttm = "", updatedendtm = "";
	boolean sumbitted = false;
	String ppmorning_timestart = "", ppmornimg_timeend = "";
	int fHour = 0, fMinute = 0, tHour = 0, tMinute = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Opens the picker preset to the currently held date; any other id gets no dialog.
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener,

			pYear, pMonth, pDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// monthOfYear is zero-based here, so pMonth keeps the picker's 0 to 11 range.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
		}
	};

	// Reloads attendance for the picked (or swiped) date, unless it lies in the future
	private void updateDisplay() {
			if(role.equals("Faculty"))
			{
				if(flag.equals("DP"))
				{
			// Builds a zero-padded yyyyMMdd string so that comparing it as an integer follows
			// calendar order; monthOfYear 0 with day 5 gives "0105" in the last four digits.
			updatedate  = pYear + String.format("%02d", (pMonth + 1))
					+ String.format("%02d", pDay);
				}
				else
				{
					// sMonth is already one-based, since it is stored as pMonth + 1, so no +1 is
					// added here.
					updatedate  = sYear + String.format("%02d", sMonth)
							+ String.format("%02d", sDay);
				}
			// Equal means today, which is allowed; only dates after current_date are rejected.
			if (Integer.parseInt(current_date) >= Integer.parseInt(updatedate)) {
				if(flag.equals("DP"))
				{
				atddate.setText(String.format("%02d", pDay) + "-" + String.format("%02d", (pMonth + 1)) + "-" + pYear);
				// Keeps the picked date so later swipes step from it.
				sDay = pDay;
				sMonth = pMonth+1;
				sYear = pYear;
				absentlist.clear();
				earlyexitlist.clear();
				wrongfullist.clear();
				absentno="";
				earlyexitno="";
				wronglymark="";
				}
				else
				{
					atddate.setText(swipe_date);
					absentlist.clear();
					earlyexitlist.clear();
					wrongfullist.clear();
					absentno="";
					earlyexitno="";
					wronglymark="";
				}
				pCount = 0;
				aCount = 0;
				tCount = 0;
				mcount = 0;
				fcount = 0;
				p_mcount = 0;
				p_fcount = 0;
				count = 0;
				atdcode="0";
				// attFlag picks regular or exam attendance; any other value only resets the
				// counts.
				if(attFlag.equals("ra"))
				{
					new GetAttendancedetails().execute();

				}
				else if(attFlag.equals("ea"))
				{
					new GetExamAttDetails().execute();
				}
				
			} else {
				// A future date from a swipe is ignored without a message; only the picker reports
				// it.
				if(flag.equals("DP"))
				{
				Error();
				}
			}
			}
			else if(role.equals("Local Administrator") || role.equals("Head Of Department"))
			{
				if(flag.equals("DP"))
					{
				updatedate  = pYear + String.format("%02d", (pMonth + 1))
						+ String.format("%02d", pDay);
					}
				else
				{
					updatedate  = sYear + String.format("%02d", sMonth)
							+ String.format("%02d", sDay);
				}
				if (Integer.parseInt(current_date) >= Integer.parseInt(updatedate)) {
					pCount = 0;
					aCount = 0;
					tCount = 0;
					mcount = 0;
					fcount = 0;
					p_mcount = 0;
					p_fcount = 0;
					count = 0;
					atdcode="0";
					if(attFlag.equals("ra"))
					{
						new GetAttendancedetails().execute();	
					}
					else if(attFlag.equals("ea"))
					{
						new GetExamAttDetails().execute();
					}
					if(flag.equals("DP"))
					{
					atddate.setText(String.format("%02d", pDay) + "-" + String.format("%02d", (pMonth + 1)) + "-" + pYear);
					sDay = pDay;
					sMonth = pMonth+1;
					sYear = pYear;
					absentlist.clear();
					earlyexitlist.clear();
					wrongfullist.clear();
					absentno="";
					earlyexitno="";
					wronglymark="";
					}
					else
					{
						atddate.setText(swipe_date);
						absentlist.clear();
						earlyexitlist.clear();
						wrongfullist.clear();
						absentno="";
						earlyexitno="";
						wronglymark="";
					}
				} else {
					if(flag.equals("DP"))
					{
					Error();
					}
				}
			}
	}
}
