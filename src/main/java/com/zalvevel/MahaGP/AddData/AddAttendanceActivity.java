/*
 * Shows one class's students for a date and lets the user mark each one absent with a tap, or as
 * leaving early with a long press and a typed reason, then saves the marks and sends
 * notifications. Lecture attendance (attFlag "ra") loads through GetAttendancedetails and saves
 * through setattendance; exam attendance ("ea") uses GetExamAttDetails and setExamAttendance. Each
 * successful load installs a new OfferAdapter and then runs GetHoliday to show the day's holiday
 * name. The adapter, the buttons and the tasks share activity fields: the static absentlist,
 * earlyexitlist and wrongfullist, the per-row arrays strearlyexit and eregno, and the running
 * counts shown in the header. After a successful save, setNotification runs once for each
 * non-empty list, in the order absent, early exit, wrongly marked, and r records which type is
 * running.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.widget.TimePicker;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.ViewData.AttendaceSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.GetDatewiseBatchwiseAttendanceActivity;
import com.zalvevel.MahaGP.ViewData.LogActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.json.JSONException;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;


public class AddAttendanceActivity extends Activity {
	/**
	 * Id under which onCreateDialog builds the date picker. The activity keeps the built dialog
	 * until removeDialog is called with this id, after which the next request builds a new picker
	 * from the current sYear, sMonth and sDay.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Reset reloads the unfiltered list and clears every mark and both lecture times. Upload
	 * builds the attendance strings and saves them. When existing marks are being edited (a BFlag
	 * is given, or adcflag is "C"), upload is relabelled "Save" and reset is hidden.
	 */
	Button btn_reset, btn_upload;
	/**
	 * Lecture start and end times, shown as "h:mm AM/PM". A tap opens the matching time picker.
	 * The adapter overwrites both with the times of any loaded row that has both a start and an
	 * end.
	 */
	EditText fromtime,totime;
	/**
	 * Mcount and ll_malecount are bound to the same view, and so are Fcount and ll_femalecount.
	 * Under the first name the view shows "present/total" for that gender; under the second it
	 * takes the tap that filters the list by gender.
	 */
	TextView spDay, Mcount, Fcount, Tcount, Acount, Pcount, txtPresent,
			txtAbsent,txtResponse,txtAll, atddiv, atddate, atdbatch, atdclass,rollno,
			ll_malecount, ll_femalecount;
	/**
	 * Holds one cell per student. Each successful load replaces its adapter with a new
	 * OfferAdapter.
	 */
	GridView gridView;
	/**
	 * Registration numbers marked absent. The list is static, so every instance of this activity
	 * shares it; onCreate and each successful load clear it. On upload each entry becomes
	 * "regno,20~" in absentno, and the entries are also joined into aregi for the absent
	 * notification.
	 */
	public static ArrayList<String> absentlist = new ArrayList<String>();
	/**
	 * Registration numbers whose mark now differs from the one the server returned. Only the
	 * administrator branches of the adapter fill it. Upload joins it with commas into wronglymark,
	 * which is sent with notification type "W".
	 */
	public static ArrayList<String> wrongfullist = new ArrayList<String>();
	/**
	 * Early-exit entries, each built as regno + ",15," + reason. On upload they are joined with
	 * "~" into earlyexitno. Removal works on the exact string, so the reason stored in
	 * strearlyexit must match the one used when the entry was added.
	 */
	public static ArrayList<String> earlyexitlist = new ArrayList<String>();
	/**
	 * The scheme, program, pattern and course fields come from the intent extras. Every lecture
	 * load and save sends them, and onBackPressed passes them back to the previous screen.
	 */
	String  role, URL_Attendance,URL_notification,URL_Holiday,
			attd_Type[],Patterno, Pattername, academicyear, Schemecode,
			Schemename, msg, CourseCode, Coursename,
			Courseshortname, Programcode, Programname, E_registrationno,
			W_registrationno, registrationno, URL_attendance, DeptId,URL_notice;
	/**
	 * eregno holds, for each adapter row, the registration number of a row that has an early-exit
	 * reason, or "" for any other row; upload joins the non-empty entries into eregi. current_date
	 * is today as yyyyMMdd and is compared with updatedate as an integer.
	 */
	String eregno[], current_time, format, current_date, date;
	/**
	 * Response holds the "response" field of the last save, alert or notification request.
	 * updatedate is the date every request sends, as yyyyMMdd. It starts as today for Faculty and
	 * as the "Date" extra for administrators, and updateDisplay changes it.
	 */
	String Coursehead, Edutime, Examsessionyname, LoginId, Response, Roleid,
			centercd, editdate, fblink, header, headerlogo, messageresponse,
			messageresponse1, messageresponse2, msg1, msg2, swipe_date,
			updatedate, url, weblink;
	/**
	 * Reason typed for each row's early exit, parallel to eregno. Each new adapter replaces the
	 * array and sets every slot to "".
	 */
	String[] strearlyexit;
	/**
	 * Reused as the current row while a load parses its JSON array; each iteration replaces it
	 * with a fresh object before adding it to attendanceDataArrayList.
	 */
	AttendanceData attendanceData;
	/**
	 * Each successful load replaces this list, and the new adapter keeps that same list as
	 * m_parts.
	 */
	ArrayList<AttendanceData> attendanceDataArrayList;
	HolidayData holidayData;
	/**
	 * classDataArray is the row array of the last attendance reply; holidayDataArray is the array
	 * of the last holiday reply.
	 */
	JSONArray classDataArray, holidayDataArray;
	JSONObject resObj, resObj1, response;
	/**
	 * Supplies today's date as the starting pYear, pMonth and pDay of the picker.
	 */
	protected Calendar cal;
	protected GregorianCalendar gcal;
	ImageView viewLog, headertxt, logo;
	LinearLayout llsubmit;
	ToggleButton tbutton;
	private ViewSwitcher viewswitcher;
	private ImageView iv_fb, iv_female, iv_male, iv_weblink, pPickDate, pcclink;
	private ProgressDialog progressDialog;
	private boolean[] firstLoad, lCheckedState, mCheckedState;
	/**
	 * pMonth is 0-based, as DatePicker reports it; sMonth is 1-based, as parsed from "dd-MM-yyyy".
	 * updateDisplay copies the p fields into the s fields, adding one to the month, once a picked
	 * date is accepted.
	 */
	private int pDay, pMonth, pYear, sDay, sMonth, sYear;
	/**
	 * OrderBy is "R" by default and "N" while the toggle is checked; both loads send it as the
	 * sort order. flag "DP" means the date came from the picker, and any other value means a
	 * swipe. gender is "" for all students, or "M" or "F" for the gender filter.
	 */
	String OrderBy = "R", regno = "", earlyexitreson = "", roll = "", flag = "DP",
			BFlag = "", gender = "";
	/**
	 * Counts for the header: pCount present, aCount absent, tCount total, mcount and fcount
	 * students per gender, p_mcount and p_fcount present per gender. count is the number of rows
	 * with no mark yet. Loads only add to these, and only when unfiltered, so every caller zeroes
	 * them before an unfiltered reload.
	 */
	int count = 0, pCount = 0, aCount = 0, tCount = 0, mcount = 0, fcount = 0,
			p_mcount = 0, p_fcount = 0;
	/**
	 * adcflag is "A" for a first upload and "C" when existing marks are changed; the administrator
	 * branch of the adapter sets it from each row's mark. atdcode is the status filter sent with
	 * loads: "0" for all rows. e is set to "1" by any administrator edit and cleared by a lecture
	 * save, and getView reads it to decide whether to apply the server's marks again.
	 */
	String adcflag = "A", oprator = "", attendance = "", absentno = "",
			wronglymark = "", earlyexitno = "", e = "", r = "", atdcode = "0",
			courseHeadNM = "", eduTimeNM = "", earlyexit = "";
	/**
	 * index is the exam type index from the intent, handed back when returning to the timetable.
	 * Batchid is sent as BATCHID with every lecture load.
	 */
	String index="0",notification_msg="",Batchid="0";
	/**
	 * attdType is the mark a tap has just given a row; it is compared with the row's server mark
	 * to decide whether the student belongs in wrongfullist. eregi and aregi are comma-terminated
	 * lists of registration numbers for the early-exit and absent notifications. updatedstarttm
	 * and updatedendtm are the times chosen while editing existing marks.
	 */
	String attdType = "", eregi = "", aregi = "", attFlag = "", startime = "",
			endtime = "", updatedstarttm = "", updatedendtm = "";
	/**
	 * sumbitted turns true after an exam save succeeds. From then on, the Present and Absent
	 * listeners set in onCreate filter the list instead of prompting. reloadLater records that a
	 * reload is waiting for the notification chain to end.
	 */
	boolean sumbitted = false, reloadLater = false;
	/**
	 * Loaded from the "timefrom" and "timeto" preferences and compared with current_time as
	 * strings. The string order matches the time order only when all three use the same
	 * zero-padded "HH:mm" form.
	 */
	String ppmorning_timestart = "", ppmornimg_timeend = "";
	/**
	 * Hour and minute last picked, after conversion to the 12-hour clock, so hours run from 1 to
	 * 12.
	 */
	int fHour = 0, fMinute = 0, tHour = 0, tMinute = 0;

	/**
	 * The activity calls this the first time the dialog for an id is needed and keeps the result
	 * until removeDialog. A null return means no dialog exists for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Opens the picker on the day shown (sMonth is 1-based); any other id gets no dialog.
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener,

			sYear, sMonth - 1, sDay);
		}
		return null;
	}

	/**
	 * Only stores the picked date, with a 0-based month. updateDisplay checks it against today and
	 * starts the reload.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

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
			// The Faculty and administrator branches take the same steps. The Faculty branch
			// clears the marks before it starts the reload and the administrator branch clears
			// them after, which comes to the same thing because the load's result is handled later
			// on this thread.
			if(role.equals("Faculty"))
			{
				if(flag.equals("DP"))
				{
			// From the picker, pMonth is 0-based and so gains one: pYear, pMonth 2 and pDay 5 give
			// pYear followed by "0305".
			updatedate  = pYear + String.format("%02d", (pMonth + 1))
					+ String.format("%02d", pDay);
				}
				else
				{
					// From a swipe, sMonth is already 1-based, so it is formatted without the +1.
					updatedate  = sYear + String.format("%02d", sMonth)
							+ String.format("%02d", sDay);
				}
			// Both values are yyyyMMdd strings, so integer order is date order. Equal means today,
			// which is accepted.
			if (Integer.parseInt(current_date) >= Integer.parseInt(updatedate)) {
				if(flag.equals("DP"))
				{
				atddate.setText(String.format("%02d", pDay) + "-" + String.format("%02d", (pMonth + 1)) + "-" + pYear);
				// The accepted date becomes the shown date, with a 1-based month, which
				// onCreateDialog and the rejection branch read.
				sDay = pDay;
				sMonth = pMonth+1;
				sYear = pYear;
				// Marks made for the previous date are dropped so they cannot be uploaded under
				// the new one.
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
				// Zeroed because the coming load adds to these counts rather than setting them.
				pCount = 0;
				aCount = 0;
				tCount = 0;
				mcount = 0;
				fcount = 0;
				p_mcount = 0;
				p_fcount = 0;
				count = 0;
				// atdcode goes back to "0" so that the load counts again. gender keeps its value,
				// and while it is not "" the load adds nothing to the counts.
				atdcode="0";
				// "ra" reloads lecture attendance and "ea" exam attendance; any other attFlag
				// leaves the grid as it is.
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
				// it. Either way the upload and the picker, made anew, keep the day shown.
				updatedate = sYear + String.format("%02d", sMonth) + String.format("%02d", sDay);
				removeDialog(DATE_DIALOG_ID);
				if(flag.equals("DP"))
				{
				Error();
				}
			}
			}
			else if(role.equals("Local Administrator") || role.equals("Head Of Department"))
			{
				// Administrator roles follow the same rules for the date: the picker or the swiped
				// date, with a future date refused.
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
					// The new date is shown, and the marks of the old one are cleared, in the same
					// way as in the Faculty branch.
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
					updatedate = sYear + String.format("%02d", sMonth) + String.format("%02d", sDay);
					removeDialog(DATE_DIALOG_ID);
					if(flag.equals("DP"))
					{
					Error();
					}
				}
			}
	}

    /**
     * Reads the role, course and date from preferences and the intent, wires every control, and
     * starts the first load when online. The intent extras differ by role: Faculty always starts
     * on today, while administrators open the date passed under "Date".
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // setStatusBarColor is available from Lollipop on, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        setContentView(R.layout.activity_addattendence);

        // Center code sent as CNTR with holiday, alert and notification requests.
        centercd = Constants.loadPrefs(this, "centercd");
        tbutton = (ToggleButton) findViewById(R.id.toggleButton1);
        atdclass = (TextView) findViewById(R.id.attd_class);
        atddate = (TextView) findViewById(R.id.upldattend_date);
        rollno = (TextView) findViewById(R.id.roll1);
        btn_upload = (Button) findViewById(R.id.id_attenduploadbtn);
        btn_reset = (Button) findViewById(R.id.id_attendresetbtn);
        pPickDate = (ImageView) findViewById(R.id.id_calender);

        viewswitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        gridView = (GridView) findViewById(R.id.gridView1);

        ll_malecount = (TextView) findViewById(R.id.male_count);
        ll_femalecount = (TextView) findViewById(R.id.female_count);
        llsubmit = (LinearLayout) findViewById(R.id.submit);

        Pcount = (TextView) findViewById(R.id.present_count);
        Acount = (TextView) findViewById(R.id.absent_count);
        Mcount = (TextView) findViewById(R.id.male_count);
        Fcount = (TextView) findViewById(R.id.female_count);
        Tcount = (TextView) findViewById(R.id.total_count);
        spDay = (TextView)findViewById(R.id.txtHoliday);

        txtPresent = (TextView) findViewById(R.id.cPresent);

        txtAbsent = (TextView) findViewById(R.id.cAbsent);
        txtAll = (TextView) findViewById(R.id.cAll);
        txtResponse = (TextView) findViewById(R.id.txtResponse);
        viewLog = (ImageView) findViewById(R.id.viewLog);

        //Logo options
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        //FromTime and ToTime
        fromtime = (EditText) findViewById(R.id.id_from);
        totime = (EditText) findViewById(R.id.id_to);


        //Load Image from Shared Preferences
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");

        // LoginId, Roleid and DeptId go into every lecture load. LoginId is also the OPER of a
        // lecture save, and the exam session goes into lecture loads, lecture saves and alerts.
        LoginId = Constants.loadPrefs(this, "loginid");
        Roleid = Constants.loadPrefs(this, "roleid");
        DeptId = Constants.loadPrefs(this, "Depid");
        Examsessionyname = Constants.loadPrefs(this,"EXAMSESSIONYEARNAME");

        // Picasso loads both header images in the background from the paths saved in preferences;
        // fit() scales the header text image to its view.
        Picasso.with(AddAttendanceActivity.this).load(headerlogo).into(logo);
        Picasso.with(AddAttendanceActivity.this).load(header).fit().into(headertxt);

        gcal = new GregorianCalendar();
        cal = Calendar.getInstance();

        // The role decides the branch taken here, in updateDisplay, in upload, on back and in the
        // adapter. Only "Faculty", "Local Administrator" and "Head Of Department" have branches.
        role = Constants.loadPrefs(this, "role");
        academicyear = Constants.loadPrefs(this, "academicYearcd");
        // Bounds of the school day used by setNotification to pick the message for absent and
        // early-exit students.
        ppmorning_timestart = Constants.loadPrefs(this, "timefrom");
        ppmornimg_timeend = Constants.loadPrefs(this, "timeto");

        // Both time fields open a picker on tap. What the picker writes goes to startime/endtime
        // for a first upload and to updatedstarttm/updatedendtm while existing marks are being
        // edited.
        fromtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerFrom();
            }
        });
        totime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerTo();
            }
        });

        // Null when the activity was started without extras; both role branches then keep their
        // field defaults.
        Bundle bundle = getIntent().getExtras();

        // Faculty works on today only, so the date comes from the clock and not from the intent.
        if (role.equals("Faculty")) {
            if (bundle != null) {
                Schemename = bundle.getString("Schemename");
                Schemecode = bundle.getString("Schemecode");
                Programcode = bundle.getString("Programcode");
                Programname = bundle.getString("Programname");
                Edutime = bundle.getString("EduTime");
                CourseCode = bundle.getString("Coursecode");
                Coursename = bundle.getString("Coursename");
                Courseshortname = bundle.getString("CourseSname");
                Coursehead = bundle.getString("Coursehead");
                // Only the first two characters of the course head are kept and sent as COUR_HEAD
                // and COURSE_HEAD, so the extra needs at least two characters.
                Coursehead = Coursehead.substring(0,2);
                Patterno = bundle.getString("Patternno");
                Pattername = bundle.getString("Pattername");

                attFlag = bundle.getString("attFlag");

                startime = bundle.getString("Starttime");
                endtime = bundle.getString("endtime");

                flag = bundle.getString("flag");
            }
            atdcode="0";
            gender="";
            Batchid="0";

            //today's date
            final SimpleDateFormat curformater = new SimpleDateFormat("dd-MM-yyyy");
            date = curformater.format(System.currentTimeMillis());
            // "dd-MM-yyyy" splits into day, month and year; joined as year + month + day it
            // becomes yyyyMMdd, so "07-03-" with a year gives that year followed by "0307".
            try {
                String[] separated = date.split("-");
                String day = separated[0];
                String month = separated[1];
                String year = separated[2];
                BFlag = bundle.getString("BFlag");
                sDay = Integer.parseInt(day);
                sMonth = Integer.parseInt(month);
                sYear = Integer.parseInt(year);
                current_date = year+month+day;  //yyyyMMdd
            }catch (Exception e){
            }
            atddate.setText(date);
            // Until a date is picked or swiped, requests use today.
            updatedate = current_date;

        } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
            // Administrators open an existing day to review or change it. BFlag also decides which
            // screen onBackPressed returns to.
            if (bundle != null) {
                BFlag = bundle.getString("BFlag");

                //used for ea,ra
                attFlag = bundle.getString("attendance");

                editdate = bundle.getString("Date");

                Schemename = bundle.getString("Schemename");
                Schemecode = bundle.getString("Schemecode");
                Programcode = bundle.getString("Programcode");
                Programname = bundle.getString("Programname");
                Edutime = bundle.getString("EduTime");
                CourseCode = bundle.getString("Coursecode");
                Coursename = bundle.getString("Coursename");
                Courseshortname = bundle.getString("CourseSname");
                Coursehead = bundle.getString("Coursehead");
                // Exam attendance (from ExamFragment) comes without a course head.
                if (Coursehead != null)
                    Coursehead = Coursehead.substring(0,2);
                Patterno = bundle.getString("Patternno");
                // This role's pattern name arrives under "Patternm", not "Pattername" as for
                // Faculty.
                Pattername = bundle.getString("Patternm");

                // Returned on back so the timetable screen can select the same exam type again.
                index = bundle.getString("ExamTypeIndex");

                //starting and ending time form pattern
                startime = bundle.getString("Starttime");
                endtime = bundle.getString("endtime");

                // Display names kept only to be handed back to the summary selection screen on
                // back.
                eduTimeNM = bundle.getString("EduTimeNM");
                courseHeadNM = bundle.getString("CourseHeadNM");

                //date passed in as dd-MM-yyyy
                try {
                    // The "Date" extra must be "dd-MM-yyyy". If it cannot be parsed, the exception
                    // is ignored and the date fields keep their defaults.
                    String[] separated = editdate.split("-");
                    String day = separated[0];
                    String month = separated[1];
                    String year = separated[2];
                    sDay = Integer.parseInt(day);
                    sMonth = Integer.parseInt(month);
                    sYear = Integer.parseInt(year);
                    atddate.setText(editdate);
                    updatedate = year + month + day;  //yyyyMMdd
                } catch (Exception e) {
                }
            }

            //today's date
            SimpleDateFormat curformater = new SimpleDateFormat("dd-MM-yyyy");
            date = curformater.format(System.currentTimeMillis());
            // Today as yyyyMMdd, compared with updatedate when rejecting future dates and when
            // choosing the notification message.
            try {
                String[] separated = date.split("-");
                String day = separated[0];
                String month = separated[1];
                String year = separated[2];
                current_date = year+month+day;  //yyyyMMdd
            }catch (Exception e){
            }

            // Any BFlag puts the screen into save mode: upload reads "Save" and reset is hidden. A
            // missing one becomes "" so later equals calls work.
            if (BFlag == null) {
                BFlag = "";
            }else {
                btn_upload.setText("Save");
                btn_reset.setVisibility(View.GONE);
            }
            atdcode="0";
            gender="";
            Batchid="0";

        }

        //current time
        current_time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());

        // Exam attendance (from ExamFragment) has no pattern name and leaves the header as it is.
        if (Pattername != null) {
            //fails early when the pattern name is shorter than four characters
            Pattername.substring(0, 4);
            // The pattern name is split on "-" into a subject part and a second part, and the
            // label shows the first three characters of the first part. For example "ABCD-II"
            // gives "ABC -II". The name therefore needs a "-" and at least three characters before
            // it.
            String []pattern = Pattername.split("-");
            String sub=pattern[0];
            String sem=pattern[1];
            String cname=sub.substring(0,3);
            atdclass.setText("Sub :" +Programcode+"/ "+cname+" -"+sem+" /"+Courseshortname);
        }

        //on start clear
        absentlist.clear();
        earlyexitlist.clear();
        wrongfullist.clear();
        absentno = "";
        earlyexitno = "";
        wronglymark = "";

        // Opens the saved "fblink" address only when it is non-empty. ACTION_VIEW lets the system
        // choose an app for the address.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent facebook = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(facebook);
                }

            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent web = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(web);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(web);
            }
        });

        // The first load runs only when online; offline, the grid stays empty until another action
        // reloads.
        if (Connectivity.isConnected(AddAttendanceActivity.this)) {
            pCount = 0;
            aCount = 0;
            tCount = 0;
            mcount = 0;
            fcount = 0;
            p_mcount = 0;
            p_fcount = 0;
            count = 0;
            atdcode="0";
            if (attFlag.equals("ra")){
                new GetAttendancedetails().execute();
            }else if (attFlag.equals("ea")){
                new GetExamAttDetails().execute();

            }
        } else {
            Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }
        // The picker starts on today, with a 0-based month.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // Checked sorts by "N" and unchecked by "R", the default, and either way the list reloads.
        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(tbutton.isChecked()){
                    OrderBy="N";
                    if (Connectivity.isConnected(AddAttendanceActivity.this)) {
                        // Counts are zeroed only for an unfiltered list, because only an
                        // unfiltered load adds them back; a filtered reload leaves the header
                        // figures as they were.
                        if (atdcode.equals("0") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;
                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }
                        if (attFlag.equals("ra")){
                            new GetAttendancedetails().execute();
                        }else if (attFlag.equals("ea")){
                            new GetExamAttDetails().execute();
                        }
                } else {
                    Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                }
            } else{
                    OrderBy="R";

                    if (Connectivity.isConnected(AddAttendanceActivity.this)) {
                        if (atdcode.equals("0") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;
                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }
                        if (attFlag.equals("ra")){
                            new GetAttendancedetails().execute();
                        }else if (attFlag.equals("ea")){
                            new GetExamAttDetails().execute();

                        }
                } else {
                    Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });

        // Exam attendance only: who has seen the attendance of the date shown (dd-MM-yyyy).
        viewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attFlag.equals("ea")) {
                    Intent log = new Intent(AddAttendanceActivity.this, LogActivity.class);
                    log.putExtra("prevScrn", "ExamAttendance");
                    // Both extras carry the date shown on screen.
                    log.putExtra("exdate", atddate.getText().toString());
                    log.putExtra("date", atddate.getText().toString());
                    startActivity(log);
                }
            }
        });

        pPickDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        /*--------------Fill Data by Count------------------------------------------------------*/
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both filters and zeroes the counts before reloading, so the header totals
                // are rebuilt from the full list.
                gender = "";
                atdcode = "0";
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
                if (attFlag.equals("ra")) {
                    new GetAttendancedetails().execute();
                } else if (attFlag.equals("ea")) {
                    new GetExamAttDetails().execute();

                }
                absentlist.clear();
                earlyexitlist.clear();

                // Reset is shown to Faculty only. It is hidden again when existing marks are being
                // changed (adcflag "C"), where upload reads "Save".
                if (role.equals("Faculty")) {
                    btn_reset.setVisibility(View.VISIBLE);
                }
                llsubmit.setVisibility(View.VISIBLE);
                // adcflag is set by the adapter from the marks of the previous load, since this
                // reload has not finished yet.
                if (adcflag.equals("C")) {
                    btn_reset.setVisibility(View.GONE);
                    btn_upload.setText("Save");
                }

            }
        });

        // Until an exam save succeeds, a tap only prompts. Rows drawn by OfferAdapter.getView set
        // new listeners on this link, the Absent link and the count views, which replace these.
        txtPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "10~15" is the filter this link sends to show present students; the submit bar
                // is hidden while a filter is on.
                if (sumbitted) {
                    atdcode = "10~15";
                    gender = "";
                    if (attFlag.equals("ra")) {
                        new GetAttendancedetails().execute();
                    } else if (attFlag.equals("ea")) {
                        new GetExamAttDetails().execute();
                    }

                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });

        // "20" is the filter this link sends to show absent students.
        txtAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sumbitted) {
                    atdcode = "20";
                    gender = "";
                    if (attFlag.equals("ra")) {
                        new GetAttendancedetails().execute();
                    } else if (attFlag.equals("ea")) {
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });

        //male count
        ll_malecount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // count is the number of unmarked rows. While any remain, a tap prompts instead of
                // filtering. The filtered load leaves the counts as they were, so the header keeps
                // the full-list figures.
                if(count==0){
                    gender="M";
                    atdcode="0";
                    if (attFlag.equals("ra")){
                        new GetAttendancedetails().execute();
                    }else if (attFlag.equals("ea")){
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                }else{
                    MarkAttendance();
                }
            }
        });
        //female count
        ll_femalecount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(count==0){
                    gender="F";
                    atdcode="0";
                    if (attFlag.equals("ra")){
                        new GetAttendancedetails().execute();
                    }else if (attFlag.equals("ea")){
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                }else{
                    MarkAttendance();
                }
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the default list, unfiltered and sorted by "R", with no marks and no
                // lecture times. Both times must be set again before the next upload.
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
                atdcode = "0";
                gender = "";
                OrderBy = "R";
                if (attFlag.equals("ra")) {
                    new GetAttendancedetails().execute();
                } else if (attFlag.equals("ea")) {
                    new GetExamAttDetails().execute();
                }

                absentlist.clear();
                earlyexitlist.clear();
                wrongfullist.clear();
                // Clearing the times means Checktime stops the next upload until both pickers have
                // been used.
                startime = "";
                endtime = "";
                fromtime.setText("");
                totime.setText("");
                tbutton.setChecked(false);
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both role branches build the same strings from the lists. The administrator
                // branch also builds wronglymark and, when changing existing marks, saves without
                // the confirmation.
                if (role.equals("Faculty")) {

                    //for getting academic year and operators
                    oprator = Constants.loadPrefs(AddAttendanceActivity.this, "loginid");
                    academicyear = Constants.loadPrefs(AddAttendanceActivity.this, "academicYearcd");

                    // Each absent number adds "regno,20~" to absentno and "regno," to aregi;
                    // ["R1","R2"] gives "R1,20~R2,20~" and "R1,R2,".
                    Iterator<String> itr = absentlist.iterator();
                    absentno = "";
                    aregi = "";
                    while (itr.hasNext()) {
                        String element = itr.next();
                        String elm20 = "20";
                        absentno = absentno + element + "," + elm20+"~";
                        // aregi is cleared before this loop, so each press of the button builds
                        // it afresh.
                        aregi = aregi + element + "," ;
                    }
                    // Early-exit entries are already "regno,15,reason"; each is followed by "~" in
                    // earlyexitno.
                    Iterator<String> itee = earlyexitlist.iterator();
                    String eestr = "";
                    earlyexitno = "";
                    while (itee.hasNext()) {
                        String ee = itee.next();

                        // An entry is appended only if eestr does not already contain it as a
                        // substring, so a repeated entry is sent once.
                        if (!eestr.contains(ee)) {
                            eestr = eestr + ee + "~";
                            // earlyexitno is cleared before this loop, so with an empty
                            // earlyexitlist it stays "".
                            earlyexitno = eestr;
                        }
                    }

                    //combine to single string
                    attendance = absentno + earlyexitno;

                    // eregi collects the numbers of rows with an early-exit reason for the "E"
                    // notification; eregno ["", "R3"] gives "R3,". The adapter stores the literal
                    // "" for other rows, and the != test skips exactly that literal.
                    eregi = "";
                    for (int i = 0; i < eregno.length; i++) {
                        if(eregno[i] != ""){
                            eregi = eregi + eregno[i] + ",";
                        }
                    }
                    // Drops the final "~": "R1,20~R2,15,late~" becomes "R1,20~R2,15,late". If
                    // nothing is marked, the string stays "" and the save still runs.
                    if (attendance.length() > 0) {
                        attendance = attendance.substring(0, attendance.length() - 1);
                    } else {
                        attendance = "";
                    }

                    // Nothing is sent until both lecture times are non-empty, whether they came
                    // from the intent extras or from the pickers.
                    if(startime.equals("") || endtime.equals("")){
                        Checktime();
                    }else {
                        if(Connectivity.isConnected(AddAttendanceActivity.this)){
                            // Only after the user confirms the times does the save start; "No"
                            // closes the dialog and keeps every mark for another try.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddAttendanceActivity.this);
                            builder.setIcon(R.mipmap.mahagp);
                            builder.setCancelable(false);
                            builder.setMessage("Confirm start time and end time of the lecture.");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (attFlag.equals("ra")) {
                                        // A Faculty save sends the original times as the updated
                                        // times too, unless a picker has already set the updated
                                        // ones.
                                        if(updatedstarttm.equals("") && updatedendtm.equals("")){
                                            updatedstarttm = startime;
                                            updatedendtm = endtime;
                                        }
                                        new setattendance().execute();
                                    } else if (attFlag.equals("ea")) {
                                        new setExamAttendance().execute();
                                    }
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }else {
                            Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
                    //for getting academic year and operators
                    oprator = Constants.loadPrefs(AddAttendanceActivity.this, "loginid");
                    academicyear = Constants.loadPrefs(AddAttendanceActivity.this, "academicYearcd");

                    try {
                        Iterator<String> itr = absentlist.iterator();
                        absentno = "";
                        aregi = "";
                        while (itr.hasNext()) {
                            String element = itr.next();
                            String elm20 = "20";
                            absentno = absentno + element + "," + elm20 + "~";
                            aregi = aregi + element + ",";
                        }
                        Iterator<String> itee = earlyexitlist.iterator();
                        String eestr = "";
                        earlyexitno = "";
                        while (itee.hasNext()) {
                            String ee = itee.next();
                            // Unlike the Faculty branch, every early-exit entry is appended, even
                            // one already in the string.
                            eestr = eestr + ee + "~";
                            earlyexitno = eestr;
                        }

                        //combine absent and early exit list
                        attendance = absentno + earlyexitno;

                        //Enroll No
                        eregi = "";
                        for (int i = 0; i < eregno.length; i++) {
                            if(eregno[i] != ""){
                                eregi = eregi + eregno[i] + ",";
                            }
                        }

                        if (attendance.length() > 0) {
                            attendance = attendance.substring(0, attendance.length() - 1);
                        } else {
                            attendance = "";
                        }
                        // wronglymark joins wrongfullist with commas and drops the last one:
                        // ["R4","R5"] gives "R4,R5", and an empty list gives "".
                        Iterator<String> itw = wrongfullist.iterator();
                        String wstr = "";
                        while (itw.hasNext()) {
                            wstr = wstr + itw.next() + ",";
                        }

                        if(!wrongfullist.isEmpty()) {
                            wronglymark = wstr.substring(0, wstr.length() - 1);
                        }else {
                            wronglymark = "";
                        }

                        // Logs the three strings that the save and the notifications will send.
                        Log.d("Absent list MSG", attendance);
                        Log.d("Wrongly mark list MSG", wronglymark);
                        Log.d("Early Exit list MSG", earlyexitno);

                        // The same time check as for Faculty: both original times must be present
                        // before anything is sent.
                        if (startime.equals("") || endtime.equals("")) {
                            Checktime();
                        } else{
                            if(Connectivity.isConnected(AddAttendanceActivity.this)) {
                                // A new upload (adcflag "A") asks the user to confirm the times. A
                                // change to existing marks ("C") saves at once, filling any
                                // updated time not picked with the original one.
                                if(adcflag.equals("A")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddAttendanceActivity.this);
                                    builder.setIcon(R.mipmap.mahagp);
                                    builder.setCancelable(false);
                                    builder.setMessage("Confirm start time and end time of the lecture.");
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (attFlag.equals("ra")) {
                                                updatedstarttm = startime;
                                                updatedendtm = endtime;
                                                new setattendance().execute();
                                            } else if (attFlag.equals("ea")) {
                                                new setExamAttendance().execute();
                                            }
                                        }
                                    });

                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else{
                                    // Exam attendance sends no times, so only the lecture save
                                    // needs the updated times.
                                    if (attFlag.equals("ra")) {
                                        if(updatedstarttm.equals("") && updatedendtm.equals("")){
                                            updatedstarttm = startime;
                                            updatedendtm = endtime;
                                        }else{
                                            if (updatedstarttm.equals("")){
                                                updatedstarttm = startime;
                                            }

                                            if (updatedendtm.equals("")) {
                                                updatedendtm = endtime;
                                            }
                                        }
                                        new setattendance().execute();
                                    } else if (attFlag.equals("ea")) {
                                        new setExamAttendance().execute();
                                    }
                                }
                            }else {
                                Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){

                    }
                }
            }
        });
    }


    /**
     * Reports the save. On OK, lecture attendance reloads the list, or leaves the reload to
     * setNotification while a notification is still pending.
     */
    private void Savesuccessfull() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.mahagp);
        alertadd.setCancelable(false);
        // Faculty rows are always first uploads for today, so the message differs from the
        // administrator roles, which change existing days.
        if (role.equals("Faculty")) {
            alertadd.setMessage("Attendance Uploaded");
        } else {
            alertadd.setMessage("Attendance Updated");
        }
        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The callers set r only after this method returns, but OK is handled
                        // later on this thread, so r already names any pending notification when
                        // it is read below.
                        if (attFlag.equals("ra")) {
                            // After a change ("C") with both edited times set, those times become
                            // the ones shown and sent from then on.
                            if (adcflag.equals("C") && !updatedstarttm.equals("") && !updatedendtm.equals("")) {
                                startime = updatedstarttm;
                               endtime = updatedendtm;
                            }
                            // A reload clears the lists that pending notifications still need,
                            // so while one is pending setNotification reloads when the chain ends.
                            if (r.equals("")) {
                                new GetAttendancedetails().execute();
                            } else {
                                reloadLater = true;
                            }

                        } else if (attFlag.equals("ea")) {

                        }
                    }
                });

        alertadd.show();
    }


    /**
     * Shown by updateDisplay when a date from the picker is later than today; a swiped future date
     * is ignored without it.
     */
    private void Error() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);
        alertadd.setMessage("Cannot select future date");
        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }

    /**
     * Shown instead of a filter while the day still has unmarked rows. The message depends on the
     * role, and any other role gets the dialog with no message.
     */
    private void MarkAttendance() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);
        // Faculty are asked to upload; administrators are told that the Faculty has not marked the
        // day.
        if (role.equals("Faculty")) {

            alertadd.setMessage("Kindly upload attendance for today.");

        } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {

            alertadd.setMessage("Attendance for today is not marked by the Faculty.");
        }

        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }


    /**
     * Shown by upload when either lecture time is empty; nothing is sent.
     */
    private void Checktime() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);

        alertadd.setMessage("Kindly Set Lecture Start and End time .");

        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }

    @Override
    public void onBackPressed() {
        // finish only marks the activity to close, so the branches below can still start the next
        // screen before it goes.
        finish();
        if (role.equals("Local Administrator") || role.equals("Head Of Department")) {

            if (attFlag.equals("ra")) {
                // "MA" returns to whatever screen is below this one; any other BFlag opens the
                // summary selection with the date and course extras it needs.
                if (BFlag.equals("MA")) {
                    finish();
                } else {
                    // The date sent back is the "Date" extra this screen opened with, not a date
                    // picked or swiped since.
                    Intent it = new Intent(AddAttendanceActivity.this, AttendaceSummarySelectionActivity.class);
                    it.putExtra("hwdate", editdate);
                    it.putExtra("flag", "fatt");
                    it.putExtra("Schemecode", Schemecode);
                    it.putExtra("Patternnm", Pattername);
                    it.putExtra("Programcode", Programcode);
                    it.putExtra("Programname", Programname);
                    it.putExtra("Schemename", Schemename);
                    it.putExtra("EduTime", Edutime);
                    it.putExtra("Patternno", Patterno);
                    it.putExtra("Coursehead", Coursehead);
                    it.putExtra("EduTimeNM", eduTimeNM);
                    it.putExtra("CourseHeadNM", courseHeadNM);
                    finish();
                    startActivity(it);
                }

            }

            if (attFlag.equals("ea")) {

                // The timetable screen gets back the batch it showed (the extras ExamFragment
                // handed on) and the exam type index so it can reselect the entry it showed before.
                Intent it1 = new Intent(AddAttendanceActivity.this, TimetableOneActivity.class);
                it1.putExtras(getIntent());
                it1.putExtra("flag", "onBack");
                it1.putExtra("ExamTypeIndex", index);
                startActivity(it1);
                finish();

            }


        } else {
            // For Faculty, "MA" only closes, "GB" opens the datewise list for the course, and any
            // other BFlag opens batch selection.
            if (BFlag.equals("MA")) {
                finish();
            } else if (BFlag.equals("GB") == false) {
                Intent it = new Intent(AddAttendanceActivity.this, SelectBatchActivity.class);
                finish();
                startActivity(it);

            } else if (BFlag.equals("GB")) {
                // This target receives the pattern name under "Pattername" and also the attFlag.
                Intent it = new Intent(AddAttendanceActivity.this, GetDatewiseBatchwiseAttendanceActivity.class);
                it.putExtra("attendance", "fatt");
                it.putExtra("Schemecode", Schemecode);
                it.putExtra("Schemename", Schemename);
                it.putExtra("Programcode", Programcode);
                it.putExtra("Programname", Programname);
                it.putExtra("Coursecode", CourseCode);
                it.putExtra("Coursename", Coursename);
                it.putExtra("Pattername", Pattername);
                it.putExtra("Patternno", Patterno);
                it.putExtra("Coursehead", Coursehead);
                it.putExtra("EduTime", Edutime);
                it.putExtra("CourseSname", Courseshortname);
                it.putExtra("attFlag", attFlag);
                finish();
                startActivity(it);
            } else {
                Intent it = new Intent(AddAttendanceActivity.this, GetDatewiseBatchwiseAttendanceActivity.class);
                it.putExtra("attendance", "fatt");
                it.putExtra("Schemecode", Schemecode);
                it.putExtra("Schemename", Schemename);
                it.putExtra("Programcode", Programcode);
                it.putExtra("Programname", Programname);
                it.putExtra("Coursecode", CourseCode);
                it.putExtra("Coursename", Coursename);
                it.putExtra("Patternnm", Pattername);
                it.putExtra("Patternno", Patterno);
                it.putExtra("Coursehead", Coursehead);
                it.putExtra("EduTime", Edutime);
                it.putExtra("CourseSname", Courseshortname);
                finish();
                startActivity(it);

            }
        }

    }



    /**
     * Opens a 12-hour time picker at the current time and writes the chosen time into the start
     * field.
     */
    public void timePickerFrom() {

        final Calendar c = Calendar.getInstance();

        final int[] hours = {c.get(Calendar.HOUR_OF_DAY)};
        final int[] minutes = {c.get(Calendar.MINUTE)};
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            // Traced through the branches: 0:15 gives "12:15 AM", 12:00 gives "12:00 PM", 14:05
            // gives "2:05 PM" and 9:30 gives "9:30 AM". The hour is never zero-padded; the minutes
            // always have two digits.
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // convert to 12-hour clock
                if (selectedHour == 0) {
                    selectedHour += 12;
                    format = "AM";
                } else if (selectedHour == 12) {
                    format = "PM";
                } else if (selectedHour > 12) {
                    selectedHour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }


                // Kept as the 12-hour value produced above, from 1 to 12.
                fHour = selectedHour;
                fMinute = selectedMinute;
                // Minutes 1 to 9 and minute 0 both get a leading "0", so 2:05 and 2:00 print as
                // "2:05" and "2:00"; from 10 upward the minutes print as they are.
                if (selectedMinute < 10 && selectedMinute > 0) {
                    fromtime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else if (selectedMinute == 0) {

                    fromtime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else
                    fromtime.setText(selectedHour + ":" + selectedMinute + " " + format);


                // A first upload stores this as the start time. While existing marks are being
                // edited it goes to the updated start time, and startime keeps the original.
                if (adcflag.equals("A")) {
                    startime = fromtime.getText().toString();
                } else {
                    updatedstarttm = fromtime.getText().toString();

                }


            }

        }, hours[0], minutes[0], false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Same conversion and formatting as timePickerFrom, applied to the end time; the picker also
     * opens at the current time.
     */
    public void timePickerTo() {

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // convert to 12-hour clock
                if (selectedHour == 0) {
                    selectedHour += 12;
                    format = "AM";
                } else if (selectedHour == 12) {
                    format = "PM";
                } else if (selectedHour > 12) {
                    selectedHour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }

                // Stored after the 12-hour conversion, from 1 to 12.
                tHour = selectedHour;
                tMinute = selectedMinute;
                if (selectedMinute < 10 && selectedMinute > 0) {
                    totime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else if (selectedMinute == 0) {
                    totime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else
                    totime.setText(selectedHour + ":" + selectedMinute + " " + format);


                // endtime for a first upload; updatedendtm while existing marks are being edited,
                // so the original end time is still sent as END_TIME.
                if (adcflag.equals("A")) {
                    endtime = totime.getText().toString();
                } else {
                    updatedendtm = totime.getText().toString();
                }


            }

        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }



    /**
     * Loads exam attendance for updatedate with the current sort and filters, builds the row list,
     * and adds up the header counts when the load is unfiltered.
     */
    class GetExamAttDetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;

        protected void onPreExecute() {
            // Kept in the shared progressDialog field so that onPostExecute can close it;
            // GetHoliday later puts its own dialog in the same field.
            progressDialog = new ProgressDialog(AddAttendanceActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... strings) {

            try {


                JSONObject requestJson = new JSONObject();
                // Exam requests send only the date, the sort order and the two filters; no course
                // fields are part of this request.
                requestJson.put("EXAMEDT", updatedate + "");
                requestJson.put("ORDERBY", OrderBy + "");
                requestJson.put("ATTENDANCECD", atdcode + "");
                requestJson.put("GENDER", gender + "");


                URL_Attendance = getResources().getString(R.string.getExamAttendancelist_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);


                resObj = null;

                // The request JSON is URL-encoded as UTF-8 and appended to the endpoint string
                // from resources; the reply comes back as a JSONObject.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(requestJson.toString(), "utf-8"));

                // msg is what onPostExecute checks, not the returned list.
                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    // Exam rows come under "ExamAttendacesList" and also carry class, division and
                    // shift names.
                    classDataArray = resObj.getJSONArray("ExamAttendacesList");
                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jo = classDataArray.getJSONObject(i);
                        attendanceData = new AttendanceData();


                        attendanceData.setRegistrationno(jo.getString("REGISTRATIONNO"));
                        attendanceData.setEnrollno(jo.getString("ENROLLNO"));
                        attendanceData.setNamefull(jo.getString("NAMEFULL"));
                        attendanceData.setGender(jo.getString("GENDER"));
                        attendanceData.setPhotopath(jo.getString("PHOTOPATH"));
                        attendanceData.setClassnm(jo.getString("CLASSNM"));
                        attendanceData.setDivisionnm(jo.getString("DIVISIONNM"));
                        attendanceData.setShiftnm(jo.getString("SHIFTNM"));
                        attendanceData.setAcademicyrcd(jo.getString("ACADEMICYRCD"));
                        attendanceData.setAttendance(jo.getString("ATTENDANCE"));
                        attendanceData.setReason(jo.getString("REASON"));
                        attendanceData.setSeendt(jo.getString("SEEN_DATE"));
                        // Exam rows carry no lecture times; the adapter reads them.
                        attendanceData.setStarttime("");
                        attendanceData.setEndtime("");


                        attendanceDataArrayList.add(attendanceData);

                        // Totals and per-gender totals are added only for an unfiltered load. Any
                        // gender other than "M" is counted as female.
                        if (atdcode.equals("0")) {
                            if (gender.equals("") ) {
                                tCount++;
                            }

                            if (atdcode.equals("0") && gender.equals("")) {

                                if (jo.getString("GENDER").equals("M")) {
                                    mcount++;
                                } else {
                                    fcount++;
                                }

                            }

                        }

                        String presentStatus = attendanceData.getAttendance();
                        // "P" and "E" count as present and "A" as absent. Any other value, meaning
                        // not marked yet, counts as present and is also added to count. For
                        // example, rows P, A, E and N give pCount 3, aCount 1 and count 1.
                        if (presentStatus.equals("P") || presentStatus.equals("E")) {

                            if (atdcode.equals("0") && gender.equals("") ) {
                                pCount++;
                            }

                            if (jo.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("") ) {

                                    p_mcount++;
                                }
                            } else {
                                if (atdcode.equals("0") && gender.equals("")) {
                                    p_fcount++;
                                }

                            }

                        } else if (presentStatus.equals("A")) {
                            if (atdcode.equals("0") && gender.equals("")) {
                                aCount++;
                            }

                        } else {


                            if (atdcode.equals("0") && gender.equals("")) {
                                pCount++;
                                count++;
                            }

                            if (jo.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("") ) {
                                    p_mcount++;
                                }
                            } else {
                                if (atdcode.equals("0")  && gender.equals("")) {
                                    p_fcount++;
                                }

                            }
                        }

                        // Each row overwrites the saved academic year, so the value from the last
                        // row stays in preferences.
                        Constants.savePrefs(AddAttendanceActivity.this, "academicYearcd", jo.getString("ACADEMICYRCD"));
                    }


                    // The returned list is the same object as attendanceDataArrayList, which
                    // onPostExecute passes to the adapter.
                    return attendanceDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(ArrayList<AttendanceData> result) {

            try {


                progressDialog.cancel();
                // On success the grid shows the new rows, and every pending mark and notification
                // type is dropped, since they belonged to the old rows. The holiday name is
                // fetched last.
                if (msg.equals("success")) {

                    gridView.setAdapter(new OfferAdapter(AddAttendanceActivity.this, attendanceDataArrayList));
                    gridView.setVisibility(View.VISIBLE);
                    txtResponse.setVisibility(View.GONE);
                    absentlist.clear();
                    earlyexitlist.clear();
                    wrongfullist.clear();
                    absentno = "";
                    earlyexitno = "";
                    wronglymark = "";
                    r = "";
                    new GetHoliday().execute();

                } else if (msg.equals("Valid")) {
                    gridView.setVisibility(View.GONE);
                    txtResponse.setVisibility(View.VISIBLE);
                    new GetHoliday().execute();

                }
            } catch (Exception e) {
                // Any exception in this handler is reported as a toast instead of ending the
                // activity.
                Toast.makeText(AddAttendanceActivity.this, "Unable to load attendance list.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

	// Sends the alert details for the exam attendance
	public class SetAlertDetails extends AsyncTask<Void, Void, JSONObject> {
		/**
		 * Created with the task, so each alert request shows its own dialog.
		 */
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {
				JSONObject requestJson = new JSONObject();

				// Fixed module and pattern codes, with the center and course identity filled in
				// around them.
				requestJson.put("MODULECD", "140");
				requestJson.put("CNTR", "" + centercd);
				requestJson.put("EXAM_SESSIONYM", "" + Examsessionyname);
				requestJson.put("SCHEREVNO", "" + Schemecode);
				requestJson.put("PROGCD", "" + Programcode);
				requestJson.put("EDPATTERNCD", "S");
				requestJson.put("EDTIMECD", "" + Edutime);
				requestJson.put("PATTERNNO", "" + Patterno);
				requestJson.put("COURSECD", "" + CourseCode);
				URL_notification = getResources().getString(R.string.setAlertselect_API);
				// The one-argument URLEncoder.encode uses the platform's default charset, unlike
				// the loads, which name UTF-8.
				String parameters = URLEncoder.encode(requestJson
						.toString());
				url = URL_notification + parameters;
				response = RestJsonClient.connect(url);
				// The reply's "response" field goes into the shared Response field, and the method
				// returns null in every case.
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			Response.equals("success");

		}

	}

	// Sends the attendance notification for absent, early exit or wrongly marked students
	public class setNotification extends
			AsyncTask<Void, Void, JSONObject> {
		/**
		 * Each notification shows its own dialog, created with the task.
		 */
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			try {

				// r picks the list to notify: "A" sends aregi, "E" sends eregi and "W" sends
				// wronglymark.
				if (r.equals("A")) {

					// Drops the trailing comma: "R1,R2," becomes "R1,R2". The callers choose "A"
					// only when absentlist is non-empty, and upload built aregi from that list.
					registrationno = aregi.substring(0,
							aregi.length() - 1);

					if (role.equals("Faculty")) {

						// A Faculty save is always for today, so only the clock matters. With
						// timefrom "08:00" and timeto "13:00", a current_time of "10:15" or
						// exactly "13:00" is during hours and "14:00" is after hours. Before
						// timefrom, notification_msg keeps its previous value.
						if (current_time.compareTo(ppmorning_timestart) >= 0
								&& current_time.compareTo(ppmornimg_timeend) <= 0) {
							notification_msg = "During_school_hours";

						} else if (current_time.compareTo(ppmornimg_timeend) >= 0) {
							notification_msg = "After_school_hours";

						}

					} else {
						// Administrators may save past days: on today the same clock rule applies,
						// and for an earlier updatedate the next-day message is sent whatever the
						// time.
						if (Integer.parseInt(current_date) == Integer
								.parseInt(updatedate)) {
							if (current_time.compareTo(ppmorning_timestart) >= 0
									&& current_time.compareTo(ppmornimg_timeend) <= 0) {
								notification_msg = "During_school_hours";

							} else if (current_time
									.compareTo(ppmornimg_timeend) >= 0) {
								notification_msg = "After_school_hours";

							}
						} else if (Integer.parseInt(current_date) > Integer
								.parseInt(updatedate)) {
							// A date after today cannot reach this point, because updateDisplay
							// refuses it.
							notification_msg = "M_If_it_is_on_next_day";

						}
					}
				} else if (r.equals("E")) {
					// eregi is trimmed in the same way as aregi, leaving the early-exit numbers
					// without a trailing comma.
					registrationno = eregi.substring(0,
							eregi.length() - 1);
					if (role.equals("Faculty")) {
						if (current_time.compareTo(ppmorning_timestart) >= 0
								&& current_time.compareTo(ppmornimg_timeend) <= 0) {
							notification_msg = "If_it_is_during_school_hours";

						} else if (current_time.compareTo(ppmornimg_timeend) >= 0) {
							notification_msg = "If_it_is_after_school_hours";

						}
					} else {
						if (Integer.parseInt(current_date) == Integer
								.parseInt(updatedate)) {
							if (current_time.compareTo(ppmorning_timestart) >= 0
									&& current_time.compareTo(ppmornimg_timeend) <= 0) {
								notification_msg = "If_it_is_during_school_hours";

							} else if (current_time
									.compareTo(ppmornimg_timeend) >= 0) {
								notification_msg = "If_it_is_after_school_hours";

							}
						} else if (Integer.parseInt(current_date) > Integer
								.parseInt(updatedate)) {
							notification_msg = "If_it_is_on_next_day";

						}
					}
				} else if (r.equals("W")) {
					// wronglymark is already joined without a trailing comma. Administrators send
					// it with the "Anytime" message, whatever the date or time.
					registrationno = wronglymark;

					if (!role.equals("Faculty")) {
						notification_msg = "Anytime";

					}

				}

				JSONObject requestJson = new JSONObject();

				// Msg and Topic both carry notification_msg.
				requestJson.put("Title", "We'd like to inform you");
				requestJson.put("Msg", "" + notification_msg);
				requestJson.put("Topic", "" + notification_msg);
				requestJson.put("Center", "" + centercd);
				// The numbers of the type being sent, as a comma-separated string.
				requestJson.put("RegistrationNo", "" + registrationno);
				// The attendance date, not today, so a next-day notification names the day that
				// was marked.
				requestJson.put("AttendanceDt", "" + updatedate);

				URL_notice = getResources().getString(
						R.string.Notification_Attendance_API);
				String parameters = URLEncoder
						.encode(requestJson.toString());
				url = URL_notice + parameters;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			// Notifications are chained in the fixed order A, then E, then W. Each success clears
			// the lists and strings for the finished type and starts the next pending type. A
			// failure stops the chain and clears r, leaving the pending data as they are.
			if (Response.equals("success")) {
				if (r.equals("A")) {
                    // After an "A" or "E" notification succeeds, SetAlertDetails runs as well,
                    // alongside the next notification in the chain.
                    new SetAlertDetails().execute();
					if (!earlyexitlist.isEmpty()) {
						r = "E";

						absentlist.clear();
						absentno = "";
						aregi = "";
						new setNotification().execute();
					} else if(!wrongfullist.isEmpty()) {
						r = "W";
						absentlist.clear();
						absentno = "";
						aregi = "";
						new setNotification().execute();
					}

					else {
						r = "";
						absentlist.clear();
						absentno = "";
						aregi = "";

					}

				} else if (r.equals("E")) {

                    // The early-exit step sends the same alert before moving on to "W" or ending
                    // the chain.
                    new SetAlertDetails().execute();


					if (!wrongfullist.isEmpty()) {
						earlyexitlist.clear();
						earlyexitno = "";
						r = "W";
						eregi = "";
						new setNotification().execute();

					} else {
						r = "";
						earlyexitlist.clear();
						earlyexitno = "";
						eregi = "";
					}

				} else if (r.equals("W")) {
					r = "";
					wrongfullist.clear();
					wronglymark = "";

				}

			} else {
				r = "";
			}
			// Savesuccessfull sets reloadLater when OK was pressed while a notification was still
			// pending. The reload waits until r is "" so that every notification could read its
			// list before the reload cleared them.
			if (reloadLater && r.equals("")) {
				reloadLater = false;
				new GetAttendancedetails().execute();
			}

		}

	}

	/**
	 * Saves exam attendance for updatedate as a single string of absent and early-exit entries,
	 * then starts the same notification chain as the lecture save.
	 */
	public class setExamAttendance extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog progress = new ProgressDialog(
				AddAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
			progress.show();
		}

		@Override
		protected JSONObject doInBackground(Void... arg0) {
			// Cleared first, so a failed request leaves it null and onPostExecute reports that
			// nothing changed.
			Response = null;
			try {
				JSONObject requestJson = new JSONObject();

				// adcflag, the exam date, the academic year, the combined marks and the operator's
				// login id are all the request carries.
				requestJson.put("ADC", "" + adcflag);
				requestJson.put("EXAMEDT", "" + updatedate);
				requestJson.put("ACADEMICYRCD", "" + academicyear);
				requestJson.put("ATTENDANCE", "" + attendance);
				requestJson.put("OPER", "" + oprator);

				URL_attendance = getResources().getString(
						R.string.setExamAttendance_API);
				String parameters = URLEncoder
						.encode(requestJson.toString());
				url = URL_attendance + parameters;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject response) {
			super.onPostExecute(response);
			progress.dismiss();

			// Comparing from the literal side also handles a null Response.
			if ("success".equals(Response)) {


				// Pick the first pending notification type, or report success when none is pending
				if (!absentlist.isEmpty()) {
					// The first pending type is set in r before its notification starts.
					Savesuccessfull();
					r = "A";
					new setNotification().execute();
				} else if (!earlyexitlist.isEmpty()) {
					Savesuccessfull();
					r = "E";
					new setNotification().execute();


                } else if (!wrongfullist.isEmpty()) {
					Savesuccessfull();
					r = "W";
					new setNotification().execute();

				} else {

					Savesuccessfull();

				}
                // sumbitted lets the Present and Absent listeners set in onCreate filter instead
                // of prompting. The counts are zeroed for the next unfiltered load, and the exam
                // grid is not reloaded here.
                sumbitted = true;
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;


			} else {
				// Any reply other than success, including a failed request, shows "No Changes
				// Done." and keeps every mark.
				Toast.makeText(AddAttendanceActivity.this,
						"No Changes Done." , Toast.LENGTH_SHORT)
						.show();

			}

		}

	}


	/**
	 * Fetches the holiday for updatedate and shows its name in spDay, or blanks it when the reply
	 * is "Valid".
	 */
	class GetHoliday extends AsyncTask<String, Void, HolidayData> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(AddAttendanceActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected HolidayData doInBackground(String... params) {

			try {

				JSONObject requestJson = new JSONObject();
				// fromdate is the date being shown, as yyyyMMdd.
				requestJson.put("fromdate", "" + updatedate);
				// An empty todate asks for the holiday of fromdate alone.
				requestJson.put("todate", "");
				requestJson.put("ClosedYN", "N");
				requestJson.put("OrderBy", "DT");
				requestJson.put("AcademicYearCode", "" + academicyear);
				requestJson.put("CNTR", "" + centercd);

				URL_Holiday = getResources()
						.getString(R.string.getHolidayDetails_API);
				getSharedPreferences(getPackageName(),
						Context.MODE_PRIVATE);

				resObj1 = null;

				resObj1 = RestJsonClient.connect(URL_Holiday
						+ java.net.URLEncoder
						.encode(requestJson.toString(), "utf-8"));

				msg1 = resObj1.getString("response");

				if (resObj1.getString("response").equals("success")) {

					System.out.println(" -----2222-----------resObj "
							+ resObj1.toString());
					holidayDataArray = resObj1.getJSONArray("HolidayListData");
					// With several holidays in the reply, holidayData ends as the last one, and
					// that name is shown; each one also saves its academic year.
					for (int i = 0; i < holidayDataArray.length(); i++) {
						JSONObject holiday = holidayDataArray.getJSONObject(i);

						holidayData = new HolidayData();

						holidayData.setHolidaynm(holiday.getString("HOLIDAYNM"));

						// for Saving Prefrense
						Constants.savePrefs(AddAttendanceActivity.this,
								"academicYearcd",
								holiday.getString("ACADEMICYRCD"));

					}

					// onPostExecute reads the holidayData field, not this return value.
					return holidayData;

				} else if (resObj1.getString("response").equals("Valid")) {
					messageresponse1 = resObj1.getString("message");
				} else if (resObj1.getString("response").equals(
						"Connectionfailed")) {
					messageresponse1 = resObj1.getString("message");

				} else if (resObj1.getString("response").equals("failure")) {
					messageresponse1 = resObj1.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(HolidayData data) {

			try {
				progressDialog.cancel();

				// "success" shows the holiday name and "Valid" clears it; any other reply leaves
				// the previous text.
				if (msg1.equals("success")) {
					spDay.setText(holidayData.getHolidaynm());
				} else if (msg1.equals("Valid")) {
					spDay.setText("");
				}

				progressDialog.dismiss();

			} catch (Exception e) {

			}
			super.onPostExecute(data);
		}

	}
    /**
     * Saves lecture attendance for updatedate with the course identity, the lecture times and the
     * combined marks, then starts the notification chain on success.
     */
    public class setattendance extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog progress = new ProgressDialog(AddAttendanceActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while Uploading...");
            progress.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // Cleared first, so a failed request leaves it null and onPostExecute does nothing.
            Response = null;
            try {
                    JSONObject postDataparams = new JSONObject();
                    // FlagADC is "A" for a first upload and "C" when changing existing marks; both
                    // the original and the updated lecture times are sent.
                    postDataparams.put("FlagADC", adcflag+"");
                    postDataparams.put("AttendanceDate",updatedate+"");
                    postDataparams.put("EXAM_SESSIONYM",Examsessionyname+"");

                    postDataparams.put("SCHEREVNO",Schemecode+"");
                    postDataparams.put("PROGCD",Programcode+"");
                    postDataparams.put("EDPATTERNCD","S");
                    postDataparams.put("EDTIMECD",Edutime+"");
                    postDataparams.put("PATTERNNO",Patterno+"");

                    postDataparams.put("COURSECD", CourseCode+"");
                    // The course head trimmed to two characters in onCreate.
                    postDataparams.put("COURSE_HEAD", Coursehead+"");

                    postDataparams.put("Attendance", attendance+"");
                    postDataparams.put("OPER", LoginId+"");
                    // START_TIME and END_TIME are the original times. UPDATED_START_TM and
                    // UPDATED_END_TM are the edited ones, or copies of the originals when nothing
                    // was picked.
                    postDataparams.put("START_TIME", startime+"");
                    postDataparams.put("END_TIME", endtime+"");

                    postDataparams.put("ACADEMICYRCD", academicyear+"");
                    postDataparams.put("UPDATED_START_TM", updatedstarttm+"");
                    postDataparams.put("UPDATED_END_TM", updatedendtm+"");


                    URL_attendance = getResources().getString(R.string.setAttendance_API);
                    // The one-argument URLEncoder.encode uses the platform's default charset.
                    String parameters = URLEncoder.encode(postDataparams.toString());
                    url = URL_attendance + parameters;
                    response = RestJsonClient.connect(url);
                    Response = response.getString("response");

            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            // On success the first non-empty list starts the notification chain through r, absent
            // before early exit before wrongly marked, and Savesuccessfull is shown in every case.
            if ("success".equals(Response)){
                if (!absentlist.isEmpty()){
                    Savesuccessfull();
                    r="A";
                    new setNotification().execute();
                }
                else if (!earlyexitlist.isEmpty()){
                    Savesuccessfull();
                    r = "E";
                    new setNotification().execute();
                }
                else if (!wrongfullist.isEmpty()){
                    Savesuccessfull();
                    r = "W";
                    new setNotification().execute();
                }
                else{
                    Savesuccessfull();
                }
                // e goes back to "", so the next administrator redraw applies the server's marks
                // again instead of keeping the edited flags. The counts are zeroed for the reload
                // that Savesuccessfull starts.
                e = "";
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
            }
        }
    }

    /**
     * Loads lecture attendance for the course, date, lecture times, batch and filters. Counting
     * and result handling follow the same rules as GetExamAttDetails.
     */
    class GetAttendancedetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddAttendanceActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... strings) {

            try {
                JSONObject postDataparams = new JSONObject();
                // Each value is sent as text through +"", so a null field is sent as the string
                // "null".
                postDataparams.put("SCHEREVNO", Schemecode+"");
                postDataparams.put("PROGCD", Programcode+"");
                postDataparams.put("EDTIMECD", Edutime+"");
                postDataparams.put("PATTERNNO", Patterno+"");
                postDataparams.put("COURSECD", CourseCode+"");
                postDataparams.put("COUR_HEAD", Coursehead+"");
                postDataparams.put("OrderBy", OrderBy+"");
                postDataparams.put("DEPTID", DeptId+"");
                postDataparams.put("ROLEID", Roleid+"");
                postDataparams.put("LOGINID",LoginId+"");
                postDataparams.put("EXAM_SESSIONYM", Examsessionyname+"");

                postDataparams.put("START_TIME", startime+"");
                postDataparams.put("END_TIME", endtime+"");
                // Batchid is "0" from its declaration, onCreate sets "0" again, and nothing in
                // this class changes it.
                postDataparams.put("BATCHID", Batchid+"");
                // ATTENDANCECD "0" asks for every row, "10~15" for what the Present link shows and
                // "20" for what the Absent link shows. GENDER is "" for all, or "M" or "F".
                postDataparams.put("ATTENDANCECD", atdcode+"");
                postDataparams.put("GENDER", gender+"");
                // The date being shown, as yyyyMMdd.
                postDataparams.put("ATTENDANCEDT", updatedate+"");

                URL_Attendance = getResources().getString(R.string.getAttendancelist_API);
                // Reads preferences in this package's own name, private mode.
                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                    resObj = null;
                    String parameters = URLEncoder.encode(postDataparams.toString(), "utf-8");
                    resObj = RestJsonClient.connect(URL_Attendance + parameters);
                    msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Lecture rows come under "BatchTimeData", and each carries its start and end
                    // time, which the adapter copies into the time fields.
                    classDataArray = resObj.getJSONArray("BatchTimeData");
                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jsonObject = classDataArray.getJSONObject(i);
                        attendanceData = new AttendanceData();

                        attendanceData.setRegistrationno(jsonObject.getString("REGISTRATIONNO"));
                        attendanceData.setEnrollno(jsonObject.getString("ENROLLNO"));
                        attendanceData.setNamefull(jsonObject.getString("NAMEFULL"));
                        attendanceData.setGender(jsonObject.getString("GENDER"));
                        attendanceData.setPhotopath(jsonObject.getString("PHOTOPATH"));
                        attendanceData.setAttendance(jsonObject.getString("ATTENDANCE"));
                        attendanceData.setReason(jsonObject.getString("REASON"));
                        // Kept so the adapter can show the times already saved for this day.
                        attendanceData.setStarttime(jsonObject.getString("START_TIME"));
                        attendanceData.setEndtime(jsonObject.getString("END_TIME"));
                        attendanceData.setSeendt(jsonObject.getString("SEEN_DATE"));

                        attendanceDataArrayList.add(attendanceData);

                        // Totals are only counted for the unfiltered list
                        if (atdcode.equals("0")) {
                            if (gender.equals("")) {
                                tCount++;
                            }

                            if (atdcode.equals("0") && gender.equals("")) {
                                if (jsonObject.getString("GENDER").equals("M")) mcount++;
                                else fcount++;
                            }
                        }
                        // The same rule as the exam load: "P" and "E" are present, "A" is absent,
                        // and anything else is present and also counted as unmarked.
                        if (attendanceData.getAttendance().equals("P") || attendanceData.getAttendance().equals("E")) {

                            if (atdcode.equals("0") && gender.equals("")) pCount++;

                            if (jsonObject.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("")) p_mcount++;

                            } else {
                                if (atdcode.equals("0") && gender.equals("")) p_fcount++;
                            }

                        } else if (attendanceData.getAttendance().equals("A")) {

                            if (atdcode.equals("0") && gender.equals("")) aCount++;

                        }else {
                            // Unmarked rows add to both pCount and count, so rows P, N and N give
                            // pCount 3 and count 2.
                            if (atdcode.equals("0") && gender.equals("")) {
                                pCount++;
                                count++;
                            }
                            if (jsonObject.getString("GENDER").equals("M")) {
                                if (atdcode.equals("0") && gender.equals("")) p_mcount++;
                            } else {
                                if (atdcode.equals("0") && gender.equals("")) p_fcount++;
                            }
                        }
                    }
                    return attendanceDataArrayList;
                }else if (resObj.getString("response").equals("Valid")) {

                    messageresponse = resObj.getString("message");
                }else if (resObj.getString("response").equals("Connectionfailed")) {

                    messageresponse = resObj.getString("message");
                }else if (resObj.getString("response").equals("failure")) {

                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AttendanceData> AttendanceData) {
            try {
                progressDialog.cancel();
                // msg is null if the request threw before it was read. equals then throws, and the
                // catch below reports that the list could not be loaded.
                if (msg.equals("success")) {

                    // A new adapter replaces strearlyexit, eregno and the check flags, so, with
                    // the lists cleared below, no mark survives a successful reload.
                    gridView.setAdapter(new OfferAdapter(AddAttendanceActivity.this, attendanceDataArrayList));
                    gridView.setVisibility(View.VISIBLE);
                    txtResponse.setVisibility(View.GONE);
                    absentlist.clear();
                    earlyexitlist.clear();
                    wrongfullist.clear();
                    absentno = "";
                    earlyexitno = "";
                    wronglymark = "";
                    // r goes back to "" with the lists it refers to.
                    r = "";
                    new GetHoliday().execute();

                }else if (msg.equals("Valid")) {

                    gridView.setVisibility(View.GONE);
                    txtResponse.setVisibility(View.VISIBLE);
                    // Unlike the exam load, "Valid" also hides the submit bar.
                    llsubmit.setVisibility(View.GONE);
                    new GetHoliday().execute();

                }

            } catch (Exception e) {
                Toast.makeText(AddAttendanceActivity.this, "Unable to load attendance list.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(AttendanceData);
        }
    }

    /**
     * Draws one cell per student and turns taps into marks: a tap toggles absent, a long press
     * sets early exit with a reason prompt, and the reason icon edits that reason. Each change
     * updates the shared lists, the per-row arrays and the header counts straight away.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceData>{
        /**
         * The list passed in, which is the same object as attendanceDataArrayList.
         */
        ArrayList<AttendanceData> m_parts;
        /**
         * Mark of the row drawn most recently; the Present and Absent listeners set in getView
         * read it when tapped.
         */
        private String attendance;
        private Activity context;
        private View rootview;
        /**
         * One absent flag and one early-exit flag per row. Both are declared here with the same
         * names as the activity fields, so inside the adapter these are the ones used. getView
         * rebuilds each cell from them, so marks survive scrolling.
         */
        private final boolean[] mCheckedState, lCheckedState;

        public OfferAdapter(Activity context, ArrayList<AttendanceData> m_parts){
            super(context, R.layout.activity_attendancelist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
            // One absent / early-exit flag per student row
            this.mCheckedState = new boolean[m_parts.size()];
            this.lCheckedState = new boolean[m_parts.size()];
            // strearlyexit and eregno are activity fields, so upload reads the arrays of the
            // newest adapter.
            strearlyexit = new String[m_parts.size()];
            eregno = new String[m_parts.size()];

            // Starts every row as present with no reason; the literal "" is what upload's != test
            // skips.
            for (int j = 0; j < m_parts.size(); j++) {
                this.mCheckedState[j] = false;
                this.lCheckedState[j] = false;
                strearlyexit[j] = "";
                eregno[j] = "";
            }
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new cell is inflated on every call instead of reusing convertView, so a cell's
            // state comes only from m_parts and the two flag arrays.
            rootview = context.getLayoutInflater().inflate (R.layout.activity_attendancelist, parent, false);
            holder = new ViewHolder();

            holder.txtroll = (TextView)rootview.findViewById(R.id.txt_roll);
            holder.rollno = (TextView) rootview.findViewById(R.id.roll1);
            holder.namefull = (TextView) rootview.findViewById(R.id.studname1);
            holder.registration = (TextView) rootview.findViewById(R.id.regno1);
            holder.myLL = (RelativeLayout) rootview.findViewById(R.id.l1);
            holder.studphoto = (ImageView) rootview.findViewById(R.id.stud1);
            holder.foreimg = (ImageView) rootview.findViewById(R.id.imagef);
            holder.chb = (CheckBox) rootview.findViewById(R.id.upldattend_check);
            holder.chb1 = (CheckBox) rootview.findViewById(R.id.upldattend_earlycheck);
            // An enrol number of "0" leaves the roll field with the text from the layout.
            roll = m_parts.get(position).getEnrollno();
            holder.reason =(ImageView) rootview.findViewById(R.id.iv_reason);
            holder.seen = (ImageView) rootview.findViewById(R.id.ic_seen);
            if (!roll.equals("0")) {
                holder.rollno.setText(roll);
            }
            holder.namefull.setText(m_parts.get(position).getNamefull());
            holder.registration.setText(m_parts.get(position).getRegistrationno());
            // The seen icon appears only for lecture rows that have a SEEN_DATE.
            if(attFlag.equals("ra")) {
                if(!m_parts.get(position).getSeendt().equals(""))
                {
                    holder.seen.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.seen.setVisibility(View.GONE);
                }
            }
            Uri uri = Uri.parse(m_parts.get(position).getPhotopath());
            Picasso.with(getContext()).load(uri).into(holder.studphoto);
            // Cleared first; the flags applied after the role branches decide the final check
            // state.
            holder.chb.setChecked(false);
            attendance = m_parts.get(position).getAttendance();

            earlyexitreson = m_parts.get(position).getReason();
            // Any row with both times copies them into the shared time fields, so the last row
            // drawn that has times decides what they show.
            if(!m_parts.get(position).getStarttime().equals("") && !m_parts.get(position).getEndtime().equals("")) {
                fromtime.setText(m_parts.get(position).getStarttime());
                totime.setText(m_parts.get(position).getEndtime());
            }
            // For Faculty, a past date shows the server marks read-only. Today shows them
            // read-only once a row is marked, and editable while it is unmarked.
            if(role.equals("Faculty")) {
                // Past date: no photo handlers are set, so these rows cannot be changed.
                if (Integer.parseInt(current_date) > Integer.parseInt(updatedate)) {
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);
                    } else {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    }
                    // Shows the reason saved on the server for this row, read-only.
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog alert = new AlertDialog.Builder(AddAttendanceActivity.this).create();
                            alert.setTitle("Reason for leaving school early...");
                            alert.setMessage(m_parts.get(position).getReason());
                            alert.setCancelable(false);
                            alert.setIcon(R.drawable.exit);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show();
                        }
                    });
                    // On a past date, the links always filter and the count views filter without
                    // checking count.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "10~15";
                            gender = "";
                            llsubmit.setVisibility(View.GONE);
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "20";
                            gender = "";
                            llsubmit.setVisibility(View.GONE);
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });
                    // Gender filter: "M" with every status; the list is reloaded and the marks are
                    // cleared.
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "M";
                            atdcode = "0";
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                            llsubmit.setVisibility(View.GONE);
                        }
                    });
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "F";
                            atdcode = "0";
                            if (attFlag.equals("ra"))
                                new GetAttendancedetails().execute();
                            else if (attFlag.equals("ea"))
                                new GetExamAttDetails().execute();
                            absentlist.clear();
                            earlyexitlist.clear();
                            llsubmit.setVisibility(View.GONE);
                        }
                    });
                    // On a past date the total shown is absent plus present as last counted; 28
                    // present and 2 absent show 30.
                    tCount = aCount + pCount;
                } else if (Integer.parseInt(current_date) == Integer.parseInt(updatedate)) {
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                        // An empty handler replaces any earlier one, so a tap on a marked photo
                        // does nothing.
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();

                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = true;
                        llsubmit.setVisibility(View.GONE);
                        // regno is a shared field, overwritten by whichever row was drawn or
                        // tapped last.
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        holder.reason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog alert = new AlertDialog.Builder(AddAttendanceActivity.this).create();
                                alert.setTitle("Reason for leaving school early...");
                                alert.setMessage(m_parts.get(position).getReason());
                                alert.setCancelable(false);
                                alert.setIcon(R.drawable.exit);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();

                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();

                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                        ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // A row with no mark yet (not A, E or P) is editable and shows the submit
                        // bar.
                        llsubmit.setVisibility(View.VISIBLE);
                        // A tap toggles absent. Present, early exit and unmarked all count as
                        // present, so the counts move by one between present and absent.
                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!holder.chb.isChecked()) {
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(true);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    // An early-exit row counts as present, like an unmarked one,
                                    // so either moves one from present to absent. For example,
                                    // pCount 30 and aCount 0 become 29 and 1, and the present count
                                    // for that gender drops by one. Any gender other than "M" is
                                    // counted as female.
                                    mCheckedState[position] = true;
                                    lCheckedState[position] = false;
                                    aCount = aCount + 1;
                                    pCount = pCount - 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount - 1;
                                    else
                                        p_fcount = p_fcount - 1;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                    // The number shown in the cell is the key used in every list.
                                    regno = holder.registration.getText().toString();
                                    absentlist.add(regno);

                                    // If the row had an early-exit reason, that entry is removed
                                    // so the student is sent as absent only.
                                    if (strearlyexit[position] != "") {
                                        if (earlyexitlist.contains(regno + ",15," + strearlyexit[position])) {
                                            earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                            strearlyexit[position] = "";
                                            eregno[position] = "";
                                        }
                                    }
                                } else {
                                    // Undoing absent moves one back to present and removes one
                                    // copy of the number from absentlist.
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(false);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    mCheckedState[position] = false;
                                    lCheckedState[position] = false;
                                    pCount = pCount + 1;
                                    aCount = aCount - 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount + 1;
                                    else
                                        p_fcount = p_fcount + 1;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    absentlist.remove(regno);
                                }
                            }
                        });
                        holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {
                                // The first long press marks early exit and asks for a reason; a
                                // second one clears it.
                                if (!holder.chb1.isChecked()) {
                                    holder.chb1.setChecked(true);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                    holder.reason.setVisibility(View.VISIBLE);

                                    // Both branches set the same flags: early exit on, absent off.
                                    // An early exit counts as present, so an absent row moves one
                                    // from absent to present.
                                    if (!mCheckedState[position]) {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;

                                    } else {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;
                                        aCount = aCount - 1;
                                        pCount = pCount + 1;
                                        if (m_parts.get(position).getGender().equals("M"))
                                            p_mcount = p_mcount + 1;
                                        else
                                            p_fcount = p_fcount + 1;
                                    }
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    // The prompt's OK stays disabled until the text is non-empty,
                                    // so a reason added here is never "".
                                    LayoutInflater li = LayoutInflater.from(context);
                                    View promptView = li.inflate(R.layout.prompts, null);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setView(promptView);
                                    final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);

                                    alertDialogBuilder
                                            .setCancelable(false)
                                            .setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,int id) {
                                                            regno = holder.registration.getText().toString();
                                                            earlyexit = userInput.getText().toString();
                                                            // Adds "regno,15,reason" once, records the reason
                                                            // and number for this row, and takes the student off
                                                            // absentlist.
                                                            if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                                earlyexitlist.add(regno + ",15," + earlyexit);
                                                                strearlyexit[position] = earlyexit;
                                                                eregno[position] = regno;

                                                            }
                                                            if (absentlist.contains(regno))
                                                                absentlist.remove(regno);
                                                        }
                                                    })
                                            .setNegativeButton("Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        // Cancel returns the row to unmarked and clears its
                                                        // reason slots. The counts are redrawn but not
                                                        // changed, because an unmarked row counts as
                                                        // present, like an early exit.
                                                        public void onClick(DialogInterface dialog,int id) {
                                                            holder.chb1.setChecked(false);
                                                            holder.chb.setChecked(false);
                                                            holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                            holder.foreimg.setVisibility(View.INVISIBLE);
                                                            holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                            lCheckedState[position] = false;
                                                            mCheckedState[position] = false;
                                                            Pcount.setText(String.valueOf(pCount));
                                                            Acount.setText(String.valueOf(aCount));
                                                            Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                            Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                            strearlyexit[position] = "";
                                                            eregno[position] = "";
                                                            holder.reason.setVisibility(View.INVISIBLE);
                                                            dialog.cancel();
                                                        }
                                                    });
                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    alertDialog.show();
                                    // Disabled right after show, because getButton returns the
                                    // button only once the dialog has been shown.
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    userInput.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            if (TextUtils.isEmpty(s)) {
                                                // Disable ok button
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                            } else {
                                                // Something into edit text. Enable the button.
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                            }

                                        }
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start,
                                                                      int count, int after) {
                                        }
                                        @Override
                                        public void onTextChanged(CharSequence s, int start,
                                                                  int before, int count) {
                                        }
                                    });
                                } else {
                                    // A second long press on an early-exit row clears it back to
                                    // unmarked and removes the entry built from the reason held
                                    // in strearlyexit.
                                    holder.chb1.setChecked(false);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    lCheckedState[position] = false;
                                    mCheckedState[position] = false;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    // The entry is rebuilt from the reason stored for this row, so
                                    // it matches the string added at OK.
                                    String str=regno+",15,"+strearlyexit[position];
                                    earlyexitlist.remove(str);
                                    strearlyexit[position] = "";
                                    eregno[position] = "";
                                    holder.reason.setVisibility(View.INVISIBLE);
                                }
                                return true;
                            }
                        });
                        // Edits the reason: the old entry, built from strearlyexit, is removed
                        // before the new one is added, so the row keeps a single entry. Cancel
                        // leaves everything as it was.
                        holder.reason.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                // Starts from the current reason with the cursor at the end; OK
                                // stays disabled until the text changes.
                                userInput.setText(strearlyexit[position]);
                                userInput.setSelection(userInput.getText().length());
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        regno = holder.registration.getText().toString();
                                                        earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                        earlyexit = userInput.getText().toString();
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                        }
                                                        if (absentlist.contains(regno))
                                                            absentlist.remove(regno);
                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });
                            }
                        });
                        // While this row is unmarked the links only prompt; the handlers that stay
                        // in place are those of the last row drawn.
                        txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });
                        txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });
                    }
                }
                // The flags decide the look. Absent gets a red mark, early exit a yellow mark and
                // the reason icon, and neither gets the grey look. Every branch rewrites the
                // header figures from the shared counts.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);
                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.reason.setVisibility(View.VISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                    holder.reason.setVisibility(View.VISIBLE);
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));

                }
            }else if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                // While e is "" (no edit since the last load or save), each row takes its server
                // mark and puts it back into the lists: absent rows into absentlist and early-exit
                // rows into earlyexitlist, so a later Save sends the full set again.
                if (e.equals("")) {
                    // Absent rows are added only if not already there, so redrawing the same row
                    // does not duplicate them.
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        mCheckedState[position] = true;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        if(!absentlist.contains(regno))
                        absentlist.add(regno);
                        holder.reason.setVisibility(View.INVISIBLE);
                        // Any existing mark switches to change mode: adcflag "C", upload labelled
                        // "Save" and reset hidden. An "N" row sets "A", so the mode follows the
                        // last row drawn.
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        earlyexitreson = m_parts.get(position).getReason();
                        // The server reason goes into strearlyexit, so a later tap can remove the
                        // server's entry, and into eregno, so the "E" notification includes this
                        // student even when nothing changes.
                        if (!earlyexitlist.contains(regno + ",15," + earlyexitreson)) {
                                earlyexitlist.add(regno + ",15," + earlyexitreson);
                                strearlyexit[position] = earlyexitreson;
                                eregno[position] = regno;
                            }
                        holder.reason.setVisibility(View.VISIBLE);
                        adcflag = "C";
                        btn_upload.setVisibility(View.VISIBLE);
                        btn_reset.setVisibility(View.GONE);
                        btn_upload.setText("Save");
                    } else if (attendance.equals("N")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.INVISIBLE);
                        // A row with no mark yet puts the screen into first-upload mode.
                        adcflag = "A";
                        btn_upload.setVisibility(View.VISIBLE);
                    }
                    // An administrator tap toggles absent. Each change is compared with the server
                    // mark to decide whether the student is wrongly marked.
                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Any edit sets e to "1", so later redraws keep the edited flags
                            // instead of applying the server marks again.
                            e = "1";
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                mCheckedState[position] = true;
                                lCheckedState[position] = false;
                                aCount = aCount + 1;
                                pCount = pCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount - 1;
                                else
                                    p_fcount = p_fcount - 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "A";
                                // The entry is added without checking for one already there.
                                absentlist.add(regno);
                                // == compares references, not text. When the test holds, the
                                // server's early-exit entry is removed and the student goes to
                                // wrongfullist; otherwise only an entry made on this screen is
                                // removed.
                                if (strearlyexit[position] == m_parts.get(position).getReason()) {
                                    if (earlyexitlist.contains(regno + ",15," + m_parts.get(position).getReason())) {
                                        earlyexitlist.remove(regno + ",15," + m_parts.get(position).getReason());
                                        eregno[position] = "";
                                        if (!wrongfullist.contains(regno))
                                            wrongfullist.add(regno);
                                    }
                                } else {
                                    if (earlyexitlist.contains(regno + ",15," + strearlyexit[position])) {
                                        earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                        eregno[position] = "";
                                    }
                                }
                                // If the server already had this student absent, the change is no
                                // change, so the number leaves wrongfullist.
                                if(m_parts.get(position).getAttendance().equals(attdType))
                                {
                                        wrongfullist.remove(regno);
                                }
                            } else {
                                // Undoing absent makes the row present and moves the counts back.
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount = pCount + 1;
                                aCount = aCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount + 1;
                                else
                                    p_fcount = p_fcount + 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                // Back to present: a server mark other than "P" means the student
                                // was wrongly marked, so the number is notified under "W". For
                                // example, server "A", tap to present, and the number joins
                                // wrongfullist.
                                attdType = "P";
                                absentlist.remove(regno);
                                if(!m_parts.get(position).getAttendance().equals(attdType) )
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                            }
                        }
                    });
                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            // The first long press sets early exit and asks for a reason; a second
                            // one clears it back to present.
                            e = "1";
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                // Both branches turn early exit on and absent off; only an absent
                                // row moves one count from absent to present.
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                    aCount = aCount - 1;
                                    pCount = pCount + 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount + 1;
                                    else
                                        p_fcount = p_fcount + 1;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        // attdType is set when OK is pressed, so a cancelled
                                                        // prompt leaves it as it was.
                                                        attdType = "E";
                                                        regno = holder.registration.getText().toString();
                                                        earlyexit = userInput.getText().toString();
                                                        userInput.setSelection(userInput.getText().length());
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                            eregno[position] = regno;

                                                        }
                                                        // A move from absent to early exit counts as a
                                                        // correction, and the number joins wrongfullist.
                                                        if (absentlist.contains(regno)) {
                                                            absentlist.remove(regno);
                                                            if (!wrongfullist.contains(regno))
                                                                wrongfullist.add(regno);
                                                        }
                                                        // If the server already had "E", the student leaves
                                                        // wrongfullist, since the mark matches it again.
                                                        if(m_parts.get(position).getAttendance().equals(attdType))
                                                        {
                                                                wrongfullist.remove(regno);
                                                        }

                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        holder.chb1.setChecked(false);
                                                        holder.chb.setChecked(false);
                                                        holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                        holder.foreimg.setVisibility(View.INVISIBLE);
                                                        holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                        lCheckedState[position] = false;
                                                        mCheckedState[position] = false;
                                                        Pcount.setText(String.valueOf(pCount));
                                                        Acount.setText(String.valueOf(aCount));
                                                        Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                        Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                        strearlyexit[position] = "";
                                                        eregno[position] = "";
                                                        holder.reason.setVisibility(View.INVISIBLE);
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });

                            } else {
                                // Clearing an early exit makes the row present; a server mark
                                // other than "P" puts the number on wrongfullist.
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                String str=regno+",15,"+strearlyexit[position];
                                earlyexitlist.remove(str);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                // The cleared row is treated as present for the comparison with
                                // the server mark.
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }
                            return true;
                        }
                    });
                    // Edits the reason of an early-exit row; the old entry, rebuilt from
                    // strearlyexit, is replaced by the new text.
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            e = "1";
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(promptView);
                            final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    regno = holder.registration.getText().toString();
                                                    // Removed before the new entry is added, so a
                                                    // changed reason leaves one entry for the row.
                                                    earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                    earlyexit = userInput.getText().toString();
                                                    if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                        earlyexitlist.add(regno + ",15," + earlyexit);
                                                        strearlyexit[position] = earlyexit;
                                                    }
                                                    if (absentlist.contains(regno))
                                                        absentlist.remove(regno);
                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }

                                }
                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {}
                            });
                        }
                    });
                    // For administrators the links prompt only when the last row drawn was "N",
                    // and filter otherwise.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }

                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The count views prompt while any row is unmarked and filter by gender
                    // otherwise.
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                } else {
                    // After an edit the same handlers are set again, but the server marks are not
                    // applied, so the flags keep the edits across redraws, and the submit bar
                    // stays visible.
                    llsubmit.setVisibility(View.VISIBLE);
                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);

                                mCheckedState[position] = true;
                                lCheckedState[position] = false;
                                aCount = aCount + 1;
                                pCount = pCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount - 1;
                                else
                                    p_fcount = p_fcount - 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "A";
                                absentlist.add(regno);

                                // The same reference comparison as in the branch above decides
                                // whether the server's early exit is being replaced.
                                if (strearlyexit[position] == m_parts.get(position).getReason()) {
                                    if (earlyexitlist.contains(regno + ",15," + m_parts.get(position).getReason())) {
                                        earlyexitlist.remove(regno + ",15," + m_parts.get(position).getReason());
                                            eregno[position] = "";
                                            if (!wrongfullist.contains(regno))
                                                wrongfullist.add(regno);
                                    }
                                } else {
                                    if (earlyexitlist.contains(regno + ",15," + strearlyexit[position])) {
                                        earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                        eregno[position] = "";
                                    }
                                }
                                if(m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    wrongfullist.remove(regno);
                                }
                            } else {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount = pCount + 1;
                                aCount = aCount - 1;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount = p_mcount + 1;
                                else
                                    p_fcount = p_fcount + 1;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                absentlist.remove(regno);
                                attdType = "P";
                                // Present again: any server mark other than "P" makes this a
                                // correction.
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                            }

                        }
                    });
                    // The long press follows the same rules as in the branch above.
                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;

                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                    aCount = aCount - 1;
                                    pCount = pCount + 1;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount = p_mcount + 1;
                                    else
                                        p_fcount = p_fcount + 1;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setView(promptView);
                                final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        // Marks the row as early exit for the comparison
                                                        // below with the server mark.
                                                        attdType = "E";
                                                        regno = holder.registration.getText().toString();
                                                        earlyexit = userInput.getText().toString();
                                                        if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                            earlyexitlist.add(regno + ",15," + earlyexit);
                                                            strearlyexit[position] = earlyexit;
                                                            eregno[position] = regno;
                                                        }
                                                        if (absentlist.contains(regno)) {
                                                            absentlist.remove(regno);
                                                            if (!wrongfullist.contains(regno))
                                                                wrongfullist.add(regno);
                                                        }
                                                        if(m_parts.get(position).getAttendance().equals(attdType))
                                                        {
                                                            wrongfullist.remove(regno);
                                                        }
                                                    }
                                                })
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        holder.chb1.setChecked(false);
                                                        holder.chb.setChecked(false);
                                                        holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                        holder.foreimg.setVisibility(View.INVISIBLE);
                                                        holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                        lCheckedState[position] = false;
                                                        mCheckedState[position] = false;
                                                        Pcount.setText(String.valueOf(pCount));
                                                        Acount.setText(String.valueOf(aCount));
                                                        Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                        Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                                        strearlyexit[position] = "";
                                                        eregno[position] = "";
                                                        holder.reason.setVisibility(View.INVISIBLE);
                                                        dialog.cancel();
                                                    }
                                                });
                                final AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }

                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                });
                            } else {
                                // The second long press clears the early exit and removes the
                                // entry built from the stored reason.
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                String str=regno+",15,"+strearlyexit[position];
                                earlyexitlist.remove(str);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType))
                                {
                                    if(!wrongfullist.contains(regno))
                                        wrongfullist.add(regno);
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }
                            return true;
                        }
                    });
                    // The reason edit follows the same rules as in the branch above.
                    holder.reason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setView(promptView);
                            final EditText  userInput = (EditText)promptView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    regno = holder.registration.getText().toString();
                                                    earlyexitlist.remove(regno + ",15," + strearlyexit[position]);
                                                    earlyexit = userInput.getText().toString();
                                                    if (!earlyexitlist.contains(regno + ",15," + earlyexit)) {
                                                        earlyexitlist.add(regno + ",15," + earlyexit);
                                                        strearlyexit[position] = earlyexit;
                                                    }
                                                    if (absentlist.contains(regno))
                                                        absentlist.remove(regno);
                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }

                                }
                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {}
                            });
                        }
                    });
                    // The link rules match the branch above.
                    txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                            }

                        }
                    });
                    txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                            }
                        }
                    });
                    // The count rules match the branch above.
                    ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "M";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                    ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "0";
                                if (attFlag.equals("ra"))
                                    new GetAttendancedetails().execute();
                                else if (attFlag.equals("ea"))
                                    new GetExamAttDetails().execute();
                                absentlist.clear();
                                earlyexitlist.clear();
                                llsubmit.setVisibility(View.GONE);
                            } else
                                MarkAttendance();
                        }
                    });
                }
                // The flags set by the branch above, or kept from edits, decide the cell's look
                // and the header figures.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);
                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.INVISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                }
            }
            return rootview;
        }
        /**
         * Rows are not selectable as list items; the photo and reason views take every tap.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
        /**
         * Tells the grid that no row is enabled, matching isEnabled.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Holds one cell's views; getView builds a new one on each call, and that cell's handlers
         * capture it.
         */
        class ViewHolder{
            private CheckBox chb, chb1;
            public RelativeLayout myLL;
            private TextView rollno;
            private ImageView studphoto,foreimg,seen,reason;
            private TextView txtroll,registration,namefull;
        }}}
