/*
 * Android screen where the user narrows a scheme, a program, an education time, a course head, a
 * semester and a date, then sees per-course totals for that choice and can open a student screen
 * for a course. Loading runs as a chain of AsyncTasks: onCreate starts getSchemes, and the scheme
 * listener starts getProgrames. getProgrames' onPostExecute starts GetEducTime, which in turn
 * starts GetCourseHead, while program, education time, semester, course head and date changes
 * rerun GetSemesters or GetSummarylist. The tasks read their parameters from activity fields such
 * as schemeCD, programcd, batchtime, semestercd, courseHead and updatedate, so a handler sets the
 * field before starting a task. Dates are compared as yyyyMMdd integers against today, and later
 * dates are refused.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceSummaryData;
import com.zalvevel.MahaGP.Model.CoursesData;
import com.zalvevel.MahaGP.Model.FacultyData;
import com.zalvevel.MahaGP.Model.NoticeData;
import com.zalvevel.MahaGP.Model.SchemesData;
import com.zalvevel.MahaGP.Model.SemesterData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionsummaryActivity extends Activity
{
	// ArrayList for Listview
	ArrayList<AttendanceSummaryData> summaryDataArrayList;
	ArrayList<SchemesData> schemeDataArrayList;
	/**
	 * programsDataArrayList and semesterDataArrayList are read back by position from the program
	 * and semester radio button ids, so they must still match the buttons on screen when a tap
	 * arrives; the loaders replace them with new lists on success.
	 */
	ArrayList<SchemesData> programsDataArrayList;
	/**
	 * Filled by GetEducTime and GetCourseHead and handed to the popup adapters, which keep the
	 * same list object.
	 */
	ArrayList<NoticeData> EducTimeArrayList;
	ArrayList<NoticeData> CourseHeadArrayList;
	ArrayList<SemesterData> semesterDataArrayList;
	ArrayList<FacultyData> selectFacultyDataArrayList;
	ArrayList<CoursesData> selectCourseDataArrayList;
	ArrayList<String> CountryName;
	/**
	 * Static, so these lists outlive one activity instance; onCreate appends the starting course
	 * head and education time codes, and both onBackPressed and a course tap clear them so the
	 * next instance does not inherit this one's codes.
	 */
	public static ArrayList<String> selectedCourseHeadArray = new ArrayList<String>();
	public static ArrayList<String> selectedEductTimeArray = new ArrayList<String>();
	/**
	 * GetSummarylist records each course short name here to drop repeated rows, and its
	 * onPostExecute empties the list so the next request starts from nothing.
	 */
	public static ArrayList<String> selectedCoursesArray = new ArrayList<String>();
	public static ArrayList<String> selchkfacultylist = new ArrayList<String>();
	// Response JSON
	JSONObject response, resObject, resObj;
	NoticeData noticeData;
	SemesterData semesterData;
	FacultyData facultyData;
	CoursesData coursesData;
	SchemesData schemesData;
	String URL_LOGIN;
	ToggleButton tbutton, togglebtn_tp;
	ProgressDialog progressDialog;
	RadioGroup schemes, programs, semester;
	/**
	 * schemeCode and schemeCD both receive the checked scheme button's id as text, which
	 * addRadiobtngroup set from the scheme number; programcode travels on as the program name
	 * extra and, under flag "C", is matched against program names.
	 */
	String schemeCode, programcode, semestercd, patternnm, URL_EducTime, URL_Scheme, URL_courseHead;
	String URL_Semester, URL_SelectCourse, URL_SelectFaculty, URL_courselist, schemecd, patternno;
	String LoginId, Deptid;
	ScrollView id_scroll;
	/**
	 * rb ids are the scheme numbers themselves, while rbpro and rbsem ids are list positions 0 to
	 * n-1 that the listeners use as indexes.
	 */
	RadioButton[] rb;
	RadioButton[] rbpro;
	RadioButton[] rbsem;

	public static boolean[] mCheckedState;
	/**
	 * Per-row checked flags for EducTimeAdapter, reallocated to the list size whenever that
	 * adapter is constructed.
	 */
	public static boolean[] mEductTime;
	public static boolean[] mCourseHead;
	String schemeCD, programcd, headerlogolink, header_logo, center,
	fblink, weblink, header;
	String url, msg, Examsessionyname, isstudrev, isscreen;
	ImageView headerlogo, headertxt, pcclink, iv_fb,
	iv_weblink;
	ListView lV_sem;
	GridView grid_courseHead, grid_eduTime;
	TextView txt_coursenm, txt_errormsg, txt_activityNm, txt_noDataFound,
	txt_semerrormsg, txt_summeryerrormsg;
	ListPopupWindow courselistwindow, semesterlistwindow;
	EditText sp_course, edit_eduTime, edit_courseHead, sp_semester;
	private EditText pDisplayDate;
	AlertDialog diag;
	JSONArray summaryDataArray, programsdataarray, schemesdataarray,
	semesterDataArray, EducTimeDataArray, CourseHeadDataArray, FacultyDataArray, CourseDataArray;
	AttendanceSummaryData summaryData;

	RelativeLayout mainLayout, LLschemes, LLprograms;
	LinearLayout LLsemester, LLsummery, LLCoursehead;
	Button submit;

	// variables for the date
	private int sYear;
	/**
	 * Date stepped by swipes, with a 1-based month, so March is 3.
	 */
	private int sMonth;
	private int sDay;

	/**
	 * Date shown in the picker, following Calendar and DatePicker with a 0-based month, so March
	 * is 2.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	// dates in string form
	String date, updatedate, vdate, selecteddate, current_date,viewdate, l = "", swipedate,
	pdate;
	ListView lv_summarylist;
	ImageView datepicker;

	String status, Url_submitcourseallcation, Coursecd, cousrsesnm, coursename, programnm;
	String messageresponse;
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	ViewSwitcher viewswitcher;
	protected GregorianCalendar gcal;
	/**
	 * Starting selection used by requests until the user picks otherwise: batchtime "FT" and
	 * courseHead "TH" pair with the names in eduTimeNM and courseHeadNM. flagds chooses which date
	 * fields updateDisplay reads, "DP" meaning the picker fields.
	 */
	String summery_flag, passedfrommain, eduTimeNM = "Full Time", courseHeadNM = "Theory", activityName,
	batchtime = "FT", courseHead = "TH", schemenm = "", flag = "A", facultyid = "", val = "", facultyno = "",
	DeptId, flagds = "DP", edPatterncd = "S", URL_Programlist;
	int totalCount = 0, presentTotalCount = 0;
	public String[] statuslist;
	ListPopupWindow eduTimeListWindow;
	ListPopupWindow courseHeadListWindow;

	String Roleid, Response;

	// Listener for Date Picker
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Keeps the picker's 0-based month in pMonth and a 1-based copy in sMonth so the swipe
			// code continues from the picked date; picking 5 March 2024 gives pMonth 2 and sMonth
			// 3.
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;

			sYear = pYear;
			sMonth = pMonth + 1;
			sDay = pDay;
			updateDisplay();
		}
	};

	/**
	 * Builds a yyyyMMdd string from the fields flagds selects and compares it as an integer with
	 * today's current_date. It then either shows the date and reloads the summary, or restores
	 * updatedate and shows the future-date error. Example: pYear 2024, pMonth 2, pDay 5 give
	 * "20240305"; with current_date "20240310", 20240305 is not greater, so the list reloads.
	 */
	private void updateDisplay() {
		String previousdate = updatedate;
		if (flagds.equals("DP")) {
			// Zero padding keeps every value eight digits, so integer order matches date order;
			// unpadded, 5 March 2024 would read 202435 and compare wrongly with any eight-digit
			// date.
			selecteddate = ((pYear) + (String.format("%02d", pMonth + 1))
					+ (String.format("%02d", pDay)));
			updatedate = ((pYear) + (String.format("%02d", pMonth + 1))
					+ (String.format("%02d", pDay)));

		} else {

			selecteddate = ((sYear) + (String.format("%02d", sMonth))
					+ (String.format("%02d", sDay)));
			updatedate = ((sYear) + (String.format("%02d", sMonth))
					+ (String.format("%02d", sDay)));
		}

		{
			// updatedate is assigned above, before this check, and is put back to its earlier value
			// when the check rejects a future date. The shown text then stays as it was.
			if ((Integer.parseInt(selecteddate) <= Integer
					.parseInt(current_date))) {

				if (flagds.equals("DP")) {
					// Shows the picked date as dd-MM-yyyy, for example 05-03-2024.
					pDisplayDate.setText(new StringBuilder()
					// Month is 0 based so add 1
							.append(String.format("%02d", pDay)).append("-").
									append(String.format("%02d", pMonth + 1)).append("-").append(pYear));

				} else {
					// The swipe path shows swipedate, already formatted by onNextDay or
					// onPreviousDay.
					pDisplayDate.setText(swipedate);
				}
				// GetSummarylist sends updatedate as AttendanceDate, so the date is stored before
				// the task starts; alert can run right after because onPostExecute, which
				// dismisses its dialog, only runs later on this same main thread.
				new GetSummarylist().execute();
				alert("Summary");
			} else {
				updatedate = previousdate;
				Error();
			}
		}

	}

	/** Create a new dialog for date picker */
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog(DATE_DIALOG_ID) arrives here; the picker opens on pYear, pMonth and pDay,
		// which onCreate sets to today. Other ids get no dialog.
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
						pDay);

		}
		return null;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectionsummary);

		// set the color of the status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.window));
		}

		id_scroll = (ScrollView) findViewById(R.id.id_scroll);

		headerlogo = (ImageView) findViewById(R.id.logo);
		headertxt = (ImageView) findViewById(R.id.logotext);
		pcclink = (ImageView) findViewById(R.id.comlogo);
		iv_fb = (ImageView) findViewById(R.id.btnfb);
		iv_weblink = (ImageView) findViewById(R.id.btnweb);

		lV_sem = (ListView) findViewById(R.id.lv_semester);

		sp_course = (EditText) findViewById(R.id.id_selectcourselist);

		txt_coursenm = (TextView) findViewById(R.id.txt_coursenm);
		txt_errormsg = (TextView) findViewById(R.id.id_errormsg);
		txt_activityNm = (TextView) findViewById(R.id.txt_activityNm);

		schemes = (RadioGroup) findViewById(R.id.radiogroup);
		programs = (RadioGroup) findViewById(R.id.radiogroup_pro);
		semester = (RadioGroup) findViewById(R.id.radiogroup_sem);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		LLschemes = (RelativeLayout) findViewById(R.id.schemeradiogrp);
		LLprograms = (RelativeLayout) findViewById(R.id.programradiogrp);
		LLsemester = (LinearLayout) findViewById(R.id.id_selectsem);
		LLsummery = (LinearLayout) findViewById(R.id.id_facultylistbody);

		sp_course = (EditText) findViewById(R.id.id_selectcourselist);

		lv_summarylist = (ListView) findViewById(R.id.id_summaryList);

		viewswitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
		txt_noDataFound = (TextView) findViewById(R.id.txt_noDataFound);
		txt_semerrormsg = (TextView) findViewById(R.id.txt_semerrormsg);
		txt_summeryerrormsg = (TextView) findViewById(R.id.txt_summeryerrormsg);

		pDisplayDate = (EditText) findViewById(R.id.id_summarydate);

		edit_eduTime = (EditText) findViewById(R.id.id_DDEdutime);

		edit_courseHead = (EditText) findViewById(R.id.id_DDCoursehead);

		datepicker = (ImageView) findViewById(R.id.id_summarycal);

		// These preference values go into the request bodies as DEPTID, ROLEID, LOGINID, CNTR and
		// EXAM_SESSIONYM.
		fblink = Constants.loadPrefs(SelectionsummaryActivity.this, "fblink");
		weblink = Constants.loadPrefs(SelectionsummaryActivity.this, "weblink");
		headerlogolink = Constants.loadPrefs(SelectionsummaryActivity.this,
				"headerlogo");
		header = Constants.loadPrefs(SelectionsummaryActivity.this,
				"headertext");
		LoginId = Constants.loadPrefs(SelectionsummaryActivity.this, "loginid");
		Roleid = Constants.loadPrefs(SelectionsummaryActivity.this, "roleid");
		Deptid = Constants.loadPrefs(SelectionsummaryActivity.this, "Depid");
		Examsessionyname = Constants.loadPrefs(SelectionsummaryActivity.this,
				"EXAMSESSIONYEARNAME");

		header_logo = Constants.loadPrefs(SelectionsummaryActivity.this,
				"headerlogo");
		header = Constants
				.loadPrefs(SelectionsummaryActivity.this, "headertext");
		center = Constants
				.loadPrefs(SelectionsummaryActivity.this, "centercd");

		@SuppressWarnings("unused")
		GestureDetector gestureDetector = new GestureDetector(this,
				new SwipeGesture(this));
		gcal = new GregorianCalendar();

		// Picasso fetches the header logo and header text images from the addresses stored in
		// preferences.
		Picasso.with(this).load(header_logo).into(headerlogo);
		Picasso.with(this).load(header).fit().into(headertxt);

		// Today's date as dd-MM-yyyy is split and rebuilt as yyyyMMdd: "05-03-2024" gives tokens
		// "05", "03", "2024", so current_date and updatedate become "20240305" and sMonth becomes
		// 3.
		date = new SimpleDateFormat("dd-MM-yyyy").format(System
				.currentTimeMillis());

		try {
			String tokens[] = date.split("-");
			String day = tokens[0];
			String month = tokens[1];
			String year = tokens[2];
			current_date = (year + month + day);
			updatedate = (year + month + day);

			sYear = Integer.parseInt(year);
			sMonth = Integer.parseInt(month);
			sDay = Integer.parseInt(day);

		} catch (Exception e) {
		}

		iv_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the stored link in a viewer app only when the preference is non-empty.
				if (!fblink.equals("")) {
					Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(fblink));
					startActivity(facebookIntent);
				}
			}
		});
		iv_weblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!weblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(weblink));
					startActivity(browserIntent);
				}
			}
		});
		pcclink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.company.example"));
				startActivity(browserIntent);
			}
		});

		// Select Course and its window layout
		courselistwindow = new ListPopupWindow(this);
		courselistwindow.setAnchorView(sp_course);
		courselistwindow.setWidth(1000);
		courselistwindow.setHeight(810);
		courselistwindow.setModal(true);

		// EduTime and its window layout
		eduTimeListWindow = new ListPopupWindow(this);
		eduTimeListWindow.setAnchorView(edit_eduTime);
		eduTimeListWindow.setWidth(500);
		eduTimeListWindow.setHeight(500);
		eduTimeListWindow.setModal(true);

		edit_eduTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eduTimeListWindow.show();
			}
		});

		courseHeadListWindow = new ListPopupWindow(this);
		courseHeadListWindow.setAnchorView(edit_courseHead);
		courseHeadListWindow.setWidth(500);
		courseHeadListWindow.setHeight(500);
		courseHeadListWindow.setModal(true);

		edit_courseHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				courseHeadListWindow.show();
			}
		});

		// Flag "C" brings back a full earlier selection (codes, names and semester) so the edit
		// builders can re-check those choices. Otherwise fromCal "true" supplies only the screen
		// flag and title, and any other value supplies only the course head and education time
		// codes.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			passedfrommain = bundle.getString("fromCal");
			summery_flag = bundle.getString("flag");

			if (summery_flag.equals("C")) {
				isscreen = bundle.getString("sflag");
				courseHead = bundle.getString("CourseHead");
				batchtime = bundle.getString("EduTime");
				schemeCD = bundle.getString("Schemecode");
				// The edit builders compare against these: schemeCD with scheme numbers,
				// programcode with program names, patternnm with semester names.
				programcd = bundle.getString("Programcode");
				programcode = bundle.getString("Programname");
				patternnm = bundle.getString("Patternnm");
				semestercd = bundle.getString("Patternno");
				eduTimeNM = bundle.getString("EduTimeNM");
				courseHeadNM = bundle.getString("CourseHeadNM");

				activityName = bundle.getString("activityNM");
				txt_activityNm.setText(activityName);
				edit_eduTime.setText(eduTimeNM);
				edit_courseHead.setText(courseHeadNM);

			} else {
				if (passedfrommain.equals("true")) {
					isscreen = bundle.getString("sflag");
					activityName = bundle.getString("activityNM");
					txt_activityNm.setText(activityName);
				} else {
					courseHead = bundle.getString("CourseHead");
					batchtime = bundle.getString("EduTime");
				}
				edit_eduTime.setText("Full Time");
				edit_courseHead.setText("Theory");

			}

		}

		// The starting codes go into the static lists that EducTimeAdapter reads to pre-check a
		// matching row.
		selectedCourseHeadArray.add(courseHead);
		selectedEductTimeArray.add(batchtime);

		final Calendar c = Calendar.getInstance();

		// Calendar.MONTH is 0-based, matching what DatePickerDialog expects.
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		datepicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagds = "DP";
				showDialog(DATE_DIALOG_ID);

			}
		});

		// Starts the load chain; getSchemes' onPostExecute builds the scheme buttons, and checking
		// one of them fires the scheme listener, which loads programs. alert after execute is
		// still in time, since onPostExecute runs later on this thread.
		new getSchemes().execute();

		alert("Scheme");

		// Selecting a scheme reloads its programs
		schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// For each button not checked, programs and semesters are cleared; for the checked
				// one, its id becomes the scheme code and programs load. With three schemes
				// clearall runs twice and getProgrames once, and since onPostExecute runs after
				// this handler returns, the clearing cannot remove the new program buttons.
				for (int i = 0; i < rb.length; i++) {
					if (rb[i].getId() != checkedId) {

						clearall();

					} else {

						RadioButton tv = (RadioButton) findViewById(checkedId);
						tv.setBackgroundResource(R.drawable.examroundbgcolor);
						schemeCode = String.valueOf(tv.getId());
						schemeCD = String.valueOf(tv.getId());
						new getProgrames().execute();
						alert("Program");

					}
				}

			}
		});

		// Selecting a program reloads its semesters

		programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same pattern for programs: unchecked buttons clear the semesters, and the
				// checked button's id, a list position, picks the program number from
				// programsDataArrayList before semesters load.
				for (int i = 0; i < rbpro.length; i++) {
					if (rbpro[i].getId() != checkedId) {

						clearsem();

					} else {
						RadioButton tv = (RadioButton) group.findViewById(checkedId);
						programcode = programsDataArrayList.get(
								tv.getId()).getProgramNo();
						programcd = programsDataArrayList.get(
								tv.getId()).getProgramNo();
						tv.setChecked(true);
						tv.setBackgroundResource(R.drawable.programroundedbgcolor);

						new GetSemesters().execute();
						alert("Semester");

					}
				}
			}
		});

		// Selecting a semester reloads the summary

		semester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// -1 is RadioGroup's id for no selection, reported when the check is cleared; no
				// request is made then.
				if (checkedId != -1) {
					RadioButton tv = (RadioButton) findViewById(checkedId);
					// The button id is a position in semesterDataArrayList, giving the semester
					// name and number sent with the summary request.
					patternnm = semesterDataArrayList.get(
							tv.getId()).getPatternNm();
					semestercd = semesterDataArrayList.get(
							tv.getId()).getPatternNo();

					new GetSummarylist().execute();
					alert("Summary");

				}
			}
		});

	}

	/**
	 * Builds one styled radio button per scheme, using the scheme number parsed as an int as its
	 * view id so the scheme listener can read it back. Checking the first button fires that
	 * listener and starts the program load. An empty list makes rb[0] throw, and the catch in
	 * getSchemes' onPostExecute absorbs it, leaving no buttons.
	 */
	public void addRadiobtngroup() {
		rb = new RadioButton[schemeDataArrayList.size()];

		for (int i = 0; i < schemeDataArrayList.size(); i++) {

			SchemesData st = schemeDataArrayList.get(i);

			rb[i] = new RadioButton(this);
			String sname = st.getSchemeName();
			rb[i].setText("" + sname);
			rb[i].setGravity(Gravity.CENTER);
			rb[i].setId(Integer.parseInt(st.getSchemeNo()));

			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			// Replaces the round indicator with a plain white drawable, so the background resource
			// carries the look.
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(14);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);
		}
		rb[0].setChecked(true);
		LLschemes.addView(schemes);

	}

	/**
	 * Like addRadiobtngroup, but re-checks the scheme whose number equals schemeCD from the
	 * intent; if none matches, the first is chosen. With schemes "10", "12", "15" and schemeCD
	 * "12", button 1 is checked.
	 */
	public void editRadiobtngroup() {
		rb = new RadioButton[schemeDataArrayList.size()];

		int defaultchecked = 0;
		for (int i = 0; i < schemeDataArrayList.size(); i++) {

			SchemesData st = schemeDataArrayList.get(i);

			rb[i] = new RadioButton(this);
			String sname = st.getSchemeName();
			rb[i].setText("" + sname);
			rb[i].setGravity(Gravity.CENTER);
			rb[i].setId(Integer.parseInt(st.getSchemeNo()));

			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(16);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);
			if (st.getSchemeNo().equals(schemeCD)) {
				defaultchecked = i;

			}
		}
		rb[defaultchecked].setChecked(true);
		LLschemes.addView(schemes);

	}

	/**
	 * Program buttons are labelled with the program number and get ids 0 to n-1, which the program
	 * listener uses to index programsDataArrayList; checking the first starts the semester load.
	 */
	public void addRadiobtngroup1() {
		rbpro = new RadioButton[programsDataArrayList.size()];

		for (int i = 0; i < programsDataArrayList.size(); i++) {

			SchemesData p = programsDataArrayList
					.get(i);

			rbpro[i] = new RadioButton(this);
			String pname = p.getProgramNo();
			rbpro[i].setText(pname);
			rbpro[i].setGravity(Gravity.CENTER);
			rbpro[i].setId(i);
			rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbpro[i].setTextColor(getResources().getColor(R.color.white));
			rbpro[i].setButtonDrawable(android.R.color.white);
			rbpro[i].setTextSize(14);
			rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbpro[i].setPadding(0, 0, 0, 0);

			programs.addView(rbpro[i]);
		}
		rbpro[0].setChecked(true);
		LLprograms.addView(programs);

	}

	/**
	 * Re-checks the program whose name equals programcode from the intent, falling back to the
	 * first program.
	 */
	public void editRadiobtngroup1() {
		rbpro = new RadioButton[programsDataArrayList.size()];

		int defaultchecked = 0;
		for (int i = 0; i < programsDataArrayList.size(); i++) {

			SchemesData p1 = programsDataArrayList
					.get(i);

			rbpro[i] = new RadioButton(this);
			String pname = p1.getProgramNo();
			rbpro[i].setText(pname);
			rbpro[i].setGravity(Gravity.CENTER);
			rbpro[i].setId(i);
			rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbpro[i].setTextColor(getResources().getColor(R.color.white));
			rbpro[i].setButtonDrawable(android.R.color.white);
			rbpro[i].setTextSize(14);
			rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbpro[i].setPadding(0, 0, 0, 0);

			programs.addView(rbpro[i]);
			if (p1.getProgramName().equals(programcode)) {

				defaultchecked = i;
			}

		}
		rbpro[defaultchecked].setChecked(true);
		LLprograms.addView(programs);

	}

	/**
	 * Semester buttons show the pattern name and get position ids; checking the first fires the
	 * semester listener, which loads the summary.
	 */
	public void addSemesterRadiobtngroup() {
		rbsem = new RadioButton[semesterDataArrayList.size()];

		for (int i = 0; i < semesterDataArrayList.size(); i++) {

			SemesterData sem = semesterDataArrayList.get(i);

			rbsem[i] = new RadioButton(this);
			String pattnm = sem.getPatternNm();
			rbsem[i].setText(pattnm);
			rbsem[i].setGravity(Gravity.CENTER);
			rbsem[i].setId(i);
			rbsem[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbsem[i].setTextColor(getResources().getColor(R.color.white));
			rbsem[i].setButtonDrawable(android.R.color.white);
			rbsem[i].setTextSize(14);
			rbsem[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbsem[i].setPadding(0, 0, 0, 0);

			semester.addView(rbsem[i]);
		}
		rbsem[0].setChecked(true);
		LLsemester.addView(semester);

	}

	/**
	 * Re-checks the semester whose pattern name equals patternnm from the intent, falling back to
	 * the first.
	 */
	public void editSemesterRadiobtngroup() {
		rbsem = new RadioButton[semesterDataArrayList.size()];
		int defaultchecked = 0;

		for (int i = 0; i < semesterDataArrayList.size(); i++) {

			SemesterData sem = semesterDataArrayList.get(i);

			rbsem[i] = new RadioButton(this);
			String pattnm = sem.getPatternNm();
			rbsem[i].setText(pattnm);
			rbsem[i].setGravity(Gravity.CENTER);
			rbsem[i].setId(i);
			rbsem[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbsem[i].setTextColor(getResources().getColor(R.color.white));
			rbsem[i].setButtonDrawable(android.R.color.white);
			rbsem[i].setTextSize(14);
			rbsem[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbsem[i].setPadding(0, 0, 0, 0);

			semester.addView(rbsem[i]);
			if (sem.getPatternNm().equals(patternnm)) {

				defaultchecked = i;
			}

		}
		rbsem[defaultchecked].setChecked(true);
		LLsemester.addView(semester);

	}

	/**
	 * Removes the program and semester buttons and empties programcd, which GetSemesters and
	 * GetSummarylist send, so the old program does not go out with a later request.
	 */
	public void clearall() {

		programs.removeAllViews();
		programcd = "";
		semester.removeAllViews();

	}

	/**
	 * Removes only the semester buttons, leaving scheme and program choices in place.
	 */
	public void clearsem() {

		semester.removeAllViews();

	}

	// moves the selected date one day forward
	protected final void onNextDay() {
		// Slides the switcher in from the right before stepping the date forward.
		viewswitcher.setInAnimation(SelectionsummaryActivity.this,
				R.anim.in_from_right);
		viewswitcher.setOutAnimation(SelectionsummaryActivity.this,
				R.anim.out_to_left);

		viewswitcher.showNext();

		// Steps sDay, sMonth and sYear one day ahead using each month's length, February having 29
		// days in a leap year: 28 February 2023 becomes 1 March 2023, and 31 December 2024 becomes
		// 1 January 2025.
		if (gcal.isLeapYear(sYear)) {
			switch (sMonth) {
				case 1:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 2:
					if (sDay >= 1 && sDay < 29)
						sDay = sDay + 1;
					else if (sDay == 29) {
						sDay = 1;
						sMonth = sMonth + 1;
					}

					break;
				case 3:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 4:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 5:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 6:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 7:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 8:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 9:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 10:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 11:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 12:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = 1;
						sYear = sYear + 1;
					}
					break;

			}
		} else {
			switch (sMonth) {
				case 1:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 2:
					if (sDay >= 1 && sDay < 28)
						sDay = sDay + 1;
					else if (sDay == 28) {
						sDay = 1;
						sMonth = sMonth + 1;
					}

					break;
				case 3:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 4:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 5:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 6:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 7:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 8:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 9:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 10:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 11:
					if (sDay >= 1 && sDay < 30)
						sDay = sDay + 1;
					else if (sDay == 30) {
						sDay = 1;
						sMonth = sMonth + 1;
					}
					break;
				case 12:
					if (sDay >= 1 && sDay < 31)
						sDay = sDay + 1;
					else if (sDay == 31) {
						sDay = 1;
						sMonth = 1;
						sYear = sYear + 1;
					}
					break;

			}
		}

		// Formats the stepped date as dd-MM-yyyy for display; updateDisplay then checks it against
		// today and reloads.
		swipedate = (String.format("%02d", (sDay)) + "-"
				+ String.format("%02d", (sMonth)) + "-" + sYear);
		updateDisplay();
	}

	// moves the selected date one day back
	protected final void onPreviousDay() {
		// Slides the switcher in from the left before stepping the date back.
		viewswitcher.setInAnimation(SelectionsummaryActivity.this,
				R.anim.in_from_left);
		viewswitcher.setOutAnimation(SelectionsummaryActivity.this,
				R.anim.out_to_right);

		viewswitcher.showPrevious();

		// Steps the date one day back, turning day 1 into the last day of the previous month: 1
		// March 2023 becomes 28 February 2023, 1 March 2024 becomes 29 February 2024, and 1
		// January 2024 becomes 31 December 2023.
		if (gcal.isLeapYear(sYear)) {
			switch (sMonth) {
				case 1:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = 12;
						sYear = sYear - 1;
					}
					break;
				case 2:
					if (sDay <= 29 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}

					break;
				case 3:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 29;
						sMonth = sMonth - 1;
					}
					break;
				case 4:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 5:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 6:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 7:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 8:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 9:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 10:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 11:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 12:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;

			}
		} else {
			switch (sMonth) {
				case 1:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = 12;
						sYear = sYear - 1;
					}
					break;
				case 2:
					if (sDay <= 28 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}

					break;
				case 3:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 28;
						sMonth = sMonth - 1;
					}
					break;
				case 4:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 5:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 6:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 7:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 8:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 9:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 10:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;
				case 11:
					if (sDay <= 30 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 31;
						sMonth = sMonth - 1;
					}
					break;
				case 12:
					if (sDay <= 31 && sDay > 1)
						sDay = sDay - 1;
					else if (sDay == 1) {
						sDay = 30;
						sMonth = sMonth - 1;
					}
					break;

			}
		}

		// Same dd-MM-yyyy formatting as onNextDay before updateDisplay validates it.
		swipedate = (String.format("%02d", (sDay)) + "-"
				+ String.format("%02d", (sMonth)) + "-" + sYear);

		updateDisplay();
	}

	// helper method to set the height of the listview to fit all of its rows
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Sets the list height to the sum of its rows' measured heights plus dividers; 3 rows of
		// 60 px with 1 px dividers give 180 + 2 = 182. The adapter must be an OfferAdapter, or the
		// cast throws. measure(0, 0) passes an UNSPECIFIED spec, so each row takes its natural
		// size, and rows are built fresh through getView.
		OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();

		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	// helper method to set the height of the listview to fit all of its rows
	public static void justifyListViewHeightBasedOnChildren(ListView listView) {
		// Computes the same height as setListViewHeightBasedOnChildren.
		OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();

		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	// shows an error when a future date is selected
	private void Error() {
		// Raised by updateDisplay for a picked future date and by a left swipe when the shown date
		// is already today or later.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(
				SelectionsummaryActivity.this);
		alertBox.setIcon(R.mipmap.gei);
		alertBox.setMessage("Cannot select future date");
		alertBox.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		alertBox.show();
	}

	@Override
	public void onBackPressed() {

		// finish() only requests closing, so the clearing below still runs; the selection lists
		// are static and would otherwise carry this instance's codes into the next one.
		finish();
		if ((selectedCourseHeadArray != null)
				|| (selectedEductTimeArray != null)) {
			selectedEductTimeArray.clear();
			selectedCourseHeadArray.clear();
		}
	}

	/**
	 * Fetches course heads with codes from "A" to "ZZZZ"; on success it fills CourseHeadArrayList
	 * from the "Course10" array and gives it to courseHeadListWindow through a CourseHeadAdapter.
	 * GetEducTime starts this task from its onPostExecute.
	 */
	class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>> {
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ArrayList<NoticeData> doInBackground(String... params) {

			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Course10CdFrom", "A");
				jsonObj.put("Course10CdTo", "ZZZZ");

				URL_courseHead = getResources().getString(R.string.getCourseHead);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				try {
					resObject = null;
					// The JSON body is URL-encoded with UTF-8 and appended to the endpoint string
					// resource, so the parameters travel in the request address itself.
					resObject = RestJsonClient.connect(URL_courseHead
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
					// msg is this task's own field, so onPostExecute reads this reply's status.
					msg = resObject.getString("response");
					if ((resObject.getString("response")).equals("success")) {
						System.out.println(" -----2222-----------resObject "
								+ resObject.toString());
						CourseHeadDataArray = resObject
								.getJSONArray("Course10");
						System.out.println("........Response........"
								+ CourseHeadDataArray);
						CourseHeadArrayList = new ArrayList<>();
						for (int i = 0; i < CourseHeadDataArray.length(); i++) {
							JSONObject object = null;
							object = CourseHeadDataArray.getJSONObject(i);
							noticeData = new NoticeData();
							noticeData.setCourseHeadID((object.getString("COURSE10CD")));
							noticeData.setCourseHeadNM((object.getString("COURSE10NM")));

							CourseHeadArrayList.add(noticeData);
						}
						return CourseHeadArrayList;
					}
					// Any other status stores the server's message in messageresponse, which is
					// only logged here.
					if (((resObject.getString("response")).equals("Valid"))) {
						messageresponse = resObject.getString("message");
					} else if ((resObject.getString("response"))
							.equals("Connectionfailed")) {
						messageresponse = resObject.getString("message");
					} else if ((resObject.getString("response"))
							.equals("failure")) {
						messageresponse = resObject.getString("message");
					}
					System.out.println("Response...." + messageresponse);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<NoticeData> result) {
			try {
				// A "Valid" status shows nothing; any other non-success status shows a connection
				// toast. If the request failed before msg was set, msg is null and the catch below
				// absorbs the exception, so nothing is shown.
				if (msg.equals("success")) {
					courseHeadListWindow.setAdapter(new CourseHeadAdapter(
							SelectionsummaryActivity.this, CourseHeadArrayList,
							edit_courseHead));
				} else if (msg.equals("Valid")) {
				} else {
					Toast.makeText(SelectionsummaryActivity.this,
							"Please Check Your Internet Connection.",
							Toast.LENGTH_SHORT).show();

				}
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Single-choice list of education times: tapping a row sets only that position in mEductTime,
	 * stores its code in batchtime, reloads semesters and redraws. A row also shows checked when
	 * its code is in selectedEductTimeArray, but a tap empties that list, so after one tap only
	 * mEductTime decides.
	 */
	class EducTimeAdapter extends ArrayAdapter<NoticeData>
	{
		private View rootview;
		String status;
		private Activity context;
		ArrayList<NoticeData> m_parts;

		public EducTimeAdapter(Activity context, ArrayList<NoticeData> m_parts) {
			super(context, R.layout.select_edtime_edcourse, m_parts);
			this.context = context;
			this.m_parts = m_parts;
			mEductTime = new boolean[m_parts.size()];

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = context.getLayoutInflater();
			rootview = inflater.inflate(R.layout.select_edtime_edcourse, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.txt_educTime = ((RadioButton) rootview.findViewById(R.id.txt_Name));
			holder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());

			holder.txt_educTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping row 1 of three leaves mEductTime as false, true, false; the semester
					// load starts with the new batchtime already set.
					for (int i = 0; i < mEductTime.length; i++) {
						if (i == position) {
							mEductTime[i] = true;
							selectedEductTimeArray.clear();
							batchtime = m_parts.get(i)
									.getEducTimeID();

							new GetSemesters().execute();

						} else {
							selectedEductTimeArray.clear();
							mEductTime[i] = false;
						}
					}

					notifyDataSetChanged();
				}

			});
			holder.txt_educTime.setChecked(mEductTime[position]);

			// Pre-checks the row whose code onCreate put in selectedEductTimeArray, such as "FT".
			for (int i = 0; i < selectedEductTimeArray.size(); i++) {
				if (selectedEductTimeArray.get(i).equals(m_parts.get(position).getEducTimeID())) {
					holder.txt_educTime.setChecked(true);
				}
			}
			return rootview;
		}

		class ViewHolder {
			private RadioButton txt_educTime;
			private TextView txt_tick;
		}
	}

	/**
	 * Popup adapter for education times. Taps are handled by each row's own click listener, so
	 * getItem and getItemId carry no data.
	 */
	public class EduTimeAdapter extends BaseAdapter {
		Context c;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public EduTimeAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems) {
			c = context;
			this.objects = objects;
			this.mSelectedItems  = mSelectedItems;
		}

		public int getCount() {
			return objects.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final NoticeData cur_obj = objects.get(position);

			View row = ((Activity) c).getLayoutInflater().inflate(
					R.layout.activity_courselist, parent, false);

			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getEducTimeNM());

			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// batchtime must change before GetSemesters starts, because that task sends it
					// as EDTIMECD.
					edit_eduTime.setText(chbsection.getText().toString());
					batchtime = cur_obj.getEducTimeID();
					eduTimeNM = cur_obj.getEducTimeNM();

					// Old semester buttons and summary rows go first; the summary list adapter
					// holds this same ArrayList object, so clearing it and notifying empties the
					// visible list.
					clearsem();
					if (summaryDataArrayList != null) {
						summaryDataArrayList.clear();
						if (lv_summarylist.getAdapter() != null) {
							((BaseAdapter) lv_summarylist.getAdapter()).notifyDataSetChanged();
						}
					}

					new GetSemesters().execute();

					alert("Semester");
					eduTimeListWindow.dismiss();

				}
			});
			return row;
		}
	}

	/**
	 * Fetches education times with codes "A" to "ZZZZ" from the "ProgramBatchTimeData" array and,
	 * on success, fills eduTimeListWindow with an EduTimeAdapter. getProgrames starts it from
	 * onPostExecute.
	 */
	class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>> {
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected ArrayList<NoticeData> doInBackground(String... params) {

			try {
				JSONObject jsonObj = new JSONObject();

				jsonObj.put("EDTIMECDFM", "A");
				jsonObj.put("EDTIMECDTO", "ZZZZ");

				URL_EducTime = getResources().getString(R.string.getEducTime);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				try {
					resObject = null;
					resObject = RestJsonClient.connect(URL_EducTime
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
					msg = resObject.getString("response");
					if ((resObject.getString("response")).equals("success")) {
						System.out.println(" -----2222-----------resObject "
								+ resObject.toString());
						EducTimeDataArray = resObject
								.getJSONArray("ProgramBatchTimeData");
						EducTimeArrayList = new ArrayList<>();
						for (int i = 0; i < EducTimeDataArray.length(); i++) {
							JSONObject object = null;
							object = EducTimeDataArray.getJSONObject(i);
							noticeData = new NoticeData();
							noticeData.setEducTimeID((object.getString("EDTIMECD")));
							noticeData.setEducTimeNM((object.getString("EDTIMENM")));

							EducTimeArrayList.add(noticeData);
						}
						return EducTimeArrayList;
					}
					if (((resObject.getString("response")).equals("Valid"))) {
						messageresponse = resObject.getString("message");
					} else if ((resObject.getString("response"))
							.equals("Connectionfailed")) {
						messageresponse = resObject.getString("message");
					} else if ((resObject.getString("response"))
							.equals("failure")) {
						messageresponse = resObject.getString("message");
					}
					System.out.println("Response...." + messageresponse);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<NoticeData> result) {
			try {
				if (msg.equals("success")) {
					eduTimeListWindow.setAdapter(new EduTimeAdapter(
							SelectionsummaryActivity.this, EducTimeArrayList,
							edit_eduTime));

				} else if (msg.equals("Valid")) {

				} else {
					Toast.makeText(SelectionsummaryActivity.this,
							"Please Check Your Internet Connection.",
							Toast.LENGTH_SHORT).show();

				}

				// Starts the course head load whatever the status, so the two popups fill one
				// after the other; an exception from a null msg skips it.
				new GetCourseHead().execute();

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Popup adapter for course heads: a tap stores the code and name, closes the popup and reloads
	 * the summary, which sends courseHead as COUR_HEAD.
	 */
	public class CourseHeadAdapter extends BaseAdapter {
		Context c;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public CourseHeadAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems) {
			c = context;
			this.objects = objects;
			this.mSelectedItems = mSelectedItems;
		}

		public int getCount() {
			return objects.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final NoticeData cur_obj = objects.get(position);

			View row = ((Activity) c).getLayoutInflater().inflate(
					R.layout.activity_courselist, parent, false);

			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getCourseHeadNM());

			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					edit_courseHead.setText(chbsection.getText().toString());
					courseHead = cur_obj.getCourseHeadID();
					courseHeadNM = cur_obj.getCourseHeadNM();

					courseHeadListWindow.dismiss();
					summaryDataArray = null;
					new GetSummarylist().execute();

					alert("Summary");

				}
			});

			return row;
		}
	}

	/**
	 * Loads schemes numbered 0 to 99999 for the stored department, role, login and centre. msg
	 * here is the activity field shared with getProgrames, GetSemesters and GetSummarylist, unlike
	 * GetEducTime and GetCourseHead, which keep their own.
	 */
	class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SelectionsummaryActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected ArrayList<SchemesData> doInBackground(String... params) {

			try {
				JSONObject jsonObj = new JSONObject();

				jsonObj.put("FMSCHEREVNO", "0");
				jsonObj.put("TOSCHEREVNO", "99999");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("CNTR", "" + center);

				URL_Scheme = getResources().getString(R.string.getSchemes);

				resObj = null;
				resObj = RestJsonClient.connect(URL_Scheme
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObj.getString("response");
				// On success, the SCHEREVNO and SCHEREVNM of each SchemeData row become one
				// SchemesData in schemeDataArrayList.
				if ((resObj.getString("response")).equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					schemesdataarray = resObj.getJSONArray("SchemeData");
					schemeDataArrayList = new ArrayList<>();
					for (int i = 0; i < schemesdataarray.length(); i++) {
						JSONObject object = null;
						object = schemesdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setSchemeNo((object.getString("SCHEREVNO")));

						schemesData.setSchemeName((object.getString("SCHEREVNM")));

						schemeDataArrayList.add(schemesData);
					}
					return schemeDataArrayList;
				}
				if (((resObj.getString("response")).equals("Valid"))) {
					messageresponse = resObj.getString("message");
				} else if ((resObj.getString("response"))
						.equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if ((resObj.getString("response"))
						.equals("failure")) {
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
		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {
				// Dismisses the "Scheme" loading dialog first; flag "C" re-checks the scheme from
				// the intent, any other flag checks the first.
				diag.dismiss();
				if (msg.equals("success")) {

					if (!summery_flag.equals("C")) {

						addRadiobtngroup();
					} else {

						editRadiobtngroup();
					}
				}

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the programs of schemeCD, with program codes from "A" to "ZZZZZ", into
	 * programsDataArrayList from the "ProgramData" array.
	 */
	class getProgrames extends AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SelectionsummaryActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected ArrayList<SchemesData> doInBackground(String... params) {

			try {
				JSONObject jsonObj = new JSONObject();

				jsonObj.put("SCHEREVNO", "" + schemeCD);
				jsonObj.put("FMPROGCD", "A");
				jsonObj.put("TOPROGCD", "ZZZZZ");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("CNTR", "" + center);

				URL_Programlist = getResources().getString(R.string.getPrograms);

				resObj = null;
				resObj = RestJsonClient.connect(URL_Programlist
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObj.getString("response");
				if ((resObj.getString("response")).equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					programsdataarray = resObj
							.getJSONArray("ProgramData");
					programsDataArrayList = new ArrayList<>();
					for (int i = 0; i < programsdataarray.length(); i++) {
						JSONObject object = null;
						object = programsdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setProgramNo((object
								.getString("PROGCD")));
						schemesData.setProgramName((object
								.getString("PROGNM")));

						programsDataArrayList.add(schemesData);
					}
					return programsDataArrayList;
				}
				if (((resObj.getString("response")).equals("Valid"))) {
					messageresponse = resObj.getString("message");
				} else if ((resObj.getString("response"))
						.equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if ((resObj.getString("response"))
						.equals("failure")) {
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
		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {
				diag.dismiss();
				// GetEducTime starts before the status is checked, so the education time and
				// course head lists load even when no program came back. On success the main
				// layout appears with program buttons; otherwise it hides and the error text
				// shows.
				new GetEducTime().execute();

				if (msg.equals("success")) {
					mainLayout.setVisibility(View.VISIBLE);
					txt_errormsg.setVisibility(View.GONE);

					if (!summery_flag.equals("C")) {

						addRadiobtngroup1();
					} else {

						editRadiobtngroup1();
					}

				} else {
					mainLayout.setVisibility(View.GONE);
					txt_errormsg.setVisibility(View.VISIBLE);

				}

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the semesters for the chosen scheme, program and education time, pattern numbers 1 to
	 * 999, from the "BatchTimeData" array. The program listener and both education time adapters
	 * start it.
	 */
	class GetSemesters extends
	AsyncTask<String, Void, ArrayList<SemesterData>> {
		String semStatus;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SelectionsummaryActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);

		}

		@Override
		protected ArrayList<SemesterData> doInBackground(
				String... params) {

			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("SCHEREVNO", schemeCD);
				jsonObj.put("PROGCD", programcd);
				jsonObj.put("FMPATTERNNO", "1");
				jsonObj.put("TOPATTERNNO", "999");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("EDTIMECD", batchtime);


				URL_Semester = getResources().getString(R.string.getSemesters_API);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

				try {
					resObj = null;
					resObj = RestJsonClient.connect(URL_Semester
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
					System.out.println("Response jsonObj...."
							+ URL_Semester
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
					System.out.println("Response resObj...." + resObj);
					msg = resObj.getString("response");
					// semStatus keeps this reply's status inside the task, since the shared msg
					// field can be overwritten by another task before onPostExecute runs.
					semStatus = msg;

					if ((resObj.getString("response")).equals("success")) {
						System.out.println(" -----2222-----------resObj "
								+ resObj.toString());
						semesterDataArray = resObj
								.getJSONArray("BatchTimeData");
						System.out.println("........Response........"
								+ semesterDataArray);
						semesterDataArrayList = new ArrayList<>();
						for (int i = 0; i < semesterDataArray.length(); i++) {
							JSONObject object = null;
							object = semesterDataArray.getJSONObject(i);
							semesterData = new SemesterData();
							semesterData.setPatternNo((object
									.getString("PATTERNNO")));
							semesterData.setPatternNm((object
									.getString("EDPATTERNNM")));
							// The first semester's number is stored at once, so a summary request
							// can run for it before any semester is tapped.
							if (i == 0){
								semestercd=object.getString("PATTERNNO");
							}
							semesterDataArrayList.add(semesterData);
						}
						return semesterDataArrayList;
					}
					if (((resObj.getString("response")).equals("Valid"))) {
						messageresponse = resObj.getString("message");
					} else if ((resObj.getString("response"))
							.equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if ((resObj.getString("response"))
							.equals("failure")) {
						messageresponse = resObj.getString("message");
					}
					System.out.println("Response...." + messageresponse);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<SemesterData> result) {
			try {
				diag.dismiss();
				// The semester and summary sections show only for a success with at least one
				// semester. "success".equals is null-safe, and the short circuit skips the list
				// when the status differs, including when the request failed and semStatus stayed
				// null.
				if ("success".equals(semStatus) && !semesterDataArrayList.isEmpty()) {

					txt_semerrormsg.setVisibility(View.GONE);
					LLsemester.setVisibility(View.VISIBLE);
					LLsummery.setVisibility(View.VISIBLE);

					if (!summery_flag.equals("C")) {
						addSemesterRadiobtngroup();
					} else {
						editSemesterRadiobtngroup();
					}

				} else {
					txt_semerrormsg.setVisibility(View.VISIBLE);
					LLsemester.setVisibility(View.GONE);
					LLsummery.setVisibility(View.GONE);
				}

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Popup adapter for semesters: a tap stores the pattern number in semestercd and reloads the
	 * summary for it.
	 */
	public class MyGroupAdapter extends BaseAdapter {
		Context c;
		ArrayList<SemesterData> objects;
		private TextView mSelectedItems;

		public MyGroupAdapter(Context context, ArrayList<SemesterData> objects, TextView mSelectedItems) {
			c = context;
			this.objects = objects;
			this.mSelectedItems  = mSelectedItems;
		}

		public int getCount() {
			return objects.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final SemesterData cur_obj = objects.get(position);

			View row = ((Activity) c).getLayoutInflater().inflate(
					R.layout.activity_courselist, parent, false);

			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getPatternNm());

			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// semestercd must be set before the task starts, because it is sent as
					// PATTERNNO.
					semestercd = cur_obj.getPatternNo();
					summaryDataArray = null;
					new GetSummarylist().execute();

					alert("Summary");

				}
			});
			return row;
		}
	}

	// alert defined to notify user about fetching of data is proceeding
	public void alert(String text) {
		// Shows a non-cancelable "Wait while loading ..." dialog and keeps it in diag. The scheme,
		// program, semester and summary loaders dismiss whatever diag holds when they finish, so a
		// newer alert replaces the reference to an older dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SelectionsummaryActivity.this);
		builder.setTitle("");
		builder.setMessage("Wait while loading " + text);
		diag = builder.create();
		diag.setCancelable(false);
		diag.show();
	}

	/**
	 * Lists each course's name and total; tapping a name opens ViewStudentprofile with the whole
	 * current selection and closes this screen.
	 */
	class OfferAdapter extends ArrayAdapter<AttendanceSummaryData> {
		private View rootview;
		ArrayList<AttendanceSummaryData> m_parts;
		private Activity context;

		public OfferAdapter(Activity context,
				ArrayList<AttendanceSummaryData> m_parts) {
			super(context, R.layout.activity_selection_summary_list, m_parts);
			this.context = context;
			this.m_parts = m_parts;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			rootview = inflater.inflate(R.layout.activity_selection_summary_list, parent, false);
			ViewHolder holder = new ViewHolder();

			holder.txtclass = ((TextView) rootview.findViewById(R.id.txtsub));

			holder.txttotal = ((TextView) rootview.findViewById(R.id.txttotal));

			holder.txttotal.setText(m_parts.get(position).getTotal());
			holder.txtclass.setText(m_parts.get(position).getSubject());
			holder.txtclass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isscreen "Studentinfo" sends sflag "Studentinfo", and any other value sends
					// "Studentreview"; both branches pass the same selection extras.
					if(isscreen.equals("Studentinfo")){
						Intent studentInfo = new Intent(
								SelectionsummaryActivity.this,
								ViewStudentprofile.class);

						studentInfo.putExtra("updatedate",updatedate);
						studentInfo.putExtra("schemenm",schemeCode);
						studentInfo.putExtra("schemecd",schemeCD);
						studentInfo.putExtra("programnm",programcode);
						studentInfo.putExtra("Coursenm",m_parts.get(position).getCourseName());
						studentInfo.putExtra("Pattername",patternnm);
						studentInfo.putExtra("Patterncd",semestercd);
						studentInfo.putExtra("programcd",programcd);
						studentInfo.putExtra("cousrsesnm",m_parts.get(position).getCourseSName());
						studentInfo.putExtra("Coursecode",m_parts.get(position).getCoursecode());
						studentInfo.putExtra("CourseHead",courseHead);
						studentInfo.putExtra("EduTime",batchtime);
						studentInfo.putExtra("edPatterncd",edPatterncd);
						studentInfo.putExtra("EduTimeNM",eduTimeNM);
						studentInfo.putExtra("CourseHeadNM",courseHeadNM);
						studentInfo.putExtra("sflag","Studentinfo");
						studentInfo.putExtra("activityName",activityName);

						startActivity(studentInfo);

					}else{
						Intent studentReview = new Intent(
								SelectionsummaryActivity.this,
								ViewStudentprofile.class);
						studentReview.putExtra("updatedate",updatedate);
						studentReview.putExtra("schemenm",schemeCode);
						studentReview.putExtra("schemecd",schemeCD);
						studentReview.putExtra("programnm",programcode);
						studentReview.putExtra("Coursenm",m_parts.get(position).getCourseName());
						studentReview.putExtra("Pattername",patternnm);
						studentReview.putExtra("Patterncd",semestercd);
						studentReview.putExtra("programcd",programcd);
						studentReview.putExtra("cousrsesnm",m_parts.get(position).getCourseSName());
						studentReview.putExtra("Coursecode",m_parts.get(position).getCoursecode());
						studentReview.putExtra("CourseHead",courseHead);
						studentReview.putExtra("EduTime",batchtime);
						studentReview.putExtra("edPatterncd",edPatterncd);
						studentReview.putExtra("EduTimeNM",eduTimeNM);
						studentReview.putExtra("CourseHeadNM",courseHeadNM);
						studentReview.putExtra("sflag","Studentreview");
						studentReview.putExtra("activityName",activityName);
						startActivity(studentReview);
					}
					// This screen finishes right after, so the static selection lists are cleared
					// as in onBackPressed.
					if (selectedCourseHeadArray != null
							|| selectedEductTimeArray != null) {

						selectedEductTimeArray.clear();
						selectedCourseHeadArray.clear();
					}

					finish();
				}

			});

			return rootview;
		}

		class ViewHolder {
			private TextView txtclass, txtdiv, txttotal, txtpresent, txtshift;
			private ImageView ivstatus;

		}
	}

	/**
	 * Sends the full selection plus the shown date and builds summaryDataArrayList from the
	 * "BatchTimeData" array. The semester listener, the course head and semester popups, and
	 * updateDisplay start it.
	 */
	class GetSummarylist extends
	AsyncTask<String, Void, ArrayList<AttendanceSummaryData>> {
		String err;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}



		@Override
		protected ArrayList<AttendanceSummaryData> doInBackground(String... params) {

			try {
				JSONObject object = new JSONObject();
				object.put("SCHEREVNO",""+schemeCD);
				object.put("PROGCD",""+programcd);
				object.put("EDTIMECD",""+batchtime);
				object.put("PATTERNNO",""+semestercd);
				object.put("DEPTID", "" + Deptid);
				object.put("ROLEID", "" + Roleid);
				object.put("LOGINID", "" + LoginId);
				object.put("COUR_HEAD", "" + courseHead);
				// AttendanceDate carries updatedate in yyyyMMdd form, for example "20240305".
				object.put("AttendanceDate", "" + updatedate);
				object.put("EXAM_SESSIONYM", "" + Examsessionyname);
				object.put("CNTR", "" + center);

				URL_LOGIN = getResources().getString(R.string.getAttendanceSummary_API);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

				resObj = null;
				resObj = RestJsonClient.connect(URL_LOGIN
						+ URLEncoder.encode(object.toString(), "utf-8"));

				msg = resObj.getString("response");

				if ((resObj.getString("response")).equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					summaryDataArray = resObj.getJSONArray("BatchTimeData");
					// A fresh list for each reply; an OfferAdapter built from an earlier reply
					// keeps the older list object.
					summaryDataArrayList = new ArrayList<>();
					for (int i = 0; i < summaryDataArray.length(); i++) {
						JSONObject summaryObject = summaryDataArray.getJSONObject(i);
						summaryData = new AttendanceSummaryData();
						summaryData.setSubject(summaryObject.getString("COURSENM"));
						summaryData.setCoursecode(summaryObject.getString("COURSECD"));
						summaryData.setCourseSName(summaryObject.getString("COURSESNM"));
						summaryData.setTotal(summaryObject.getString("TOTAL"));
						summaryData.setPresent(summaryObject.getString("PRESENT"));
						summaryData.setStart_time(summaryObject.getString("START_TIME"));
						summaryData.setEnd_Time(summaryObject.getString("END_TIME"));

						// Rows whose COURSESNM is already recorded are dropped: rows A, B, A keep
						// A and B only.
						if(selectedCoursesArray.contains(summaryObject.getString("COURSESNM"))){

						}else{
							selectedCoursesArray.add(summaryObject.getString("COURSESNM"));
							summaryDataArrayList.add(summaryData);
						}
					}
					return summaryDataArrayList;
				} else if ((resObj.getString("response")).equals("Valid")) {

					messageresponse = resObj.getString("message");

				} else if ((resObj.getString("response"))
						.equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if ((resObj.getString("response")).equals("failure")) {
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
		protected void onPostExecute(ArrayList<AttendanceSummaryData> result) {
			try {

				diag.dismiss();

				// result is null unless this request succeeded and returned a list.
				if(result!=null)
				{
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);
					// The adapter receives summaryDataArrayList itself, the same object
					// EduTimeAdapter clears when the education time changes.
					lv_summarylist.setAdapter(new OfferAdapter(SelectionsummaryActivity.this, summaryDataArrayList));



				}else{
					LLsummery.setVisibility(View.GONE);
					txt_summeryerrormsg.setVisibility(View.VISIBLE);

				}

				// This block runs after the one above and overrides its visibility: a "Valid"
				// status or a missing result hides the list, and a returned list shows it.
				if(msg.equals("Valid") || result==null){

					// Clearing on both paths lets the next request's duplicate check start empty.
					if(selectedCoursesArray.size()>0)
					{
						selectedCoursesArray.clear();
					}

					LLsummery.setVisibility(View.GONE);
					txt_summeryerrormsg.setVisibility(View.VISIBLE);

				}else{

					if(selectedCoursesArray.size()>0)
					{
						selectedCoursesArray.clear();
					}
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);

				}

			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Turns a horizontal fling into a day step: a swipe to the right goes back a day, and a swipe
	 * to the left goes forward only while updatedate is before today.
	 */
	private final class SwipeGesture extends
	GestureDetector.SimpleOnGestureListener {
		private final int swipeMinDistance;
		private final int swipeThresholdVelocity;

		public SwipeGesture(Context context) {
			final ViewConfiguration viewConfiguration = ViewConfiguration
					.get(context);
			// Thresholds come from ViewConfiguration in scaled pixels: the touch slop as minimum
			// distance and the minimum fling velocity.
			swipeMinDistance = viewConfiguration.getScaledTouchSlop();
			swipeThresholdVelocity = viewConfiguration
					.getScaledMinimumFlingVelocity();

		}

		@Override
		public boolean onFling(MotionEvent me1, MotionEvent me2,
				float velocityX, float velocityY) {
			// Flings without start or end events are consumed with no action.
			if ((me1 == null) || (me2 == null))
				return true;

			try {
				final float xDistance = me2.getX() - me1.getX();
				final float yDistance = me2.getY() - me1.getY();

				final float xDistanceAbs = Math.abs(xDistance);
				final float yDistanceAbs = Math.abs(yDistance);

				final float xVelocityAbs = Math.abs(velocityX);

				// Only flings more horizontal than vertical count; for example dx -200 and dy 40,
				// with enough speed, step forward.
				if (xDistanceAbs > yDistanceAbs) {
					if (xDistanceAbs > swipeMinDistance
							&& xVelocityAbs > swipeThresholdVelocity) {
						if (xDistance > 0) {
							onPreviousDay();
						} else {
							// With current_date 20240310 and updatedate 20240309 the date moves to
							// the 10th; at 20240310 the error dialog shows instead.
							if ((Integer.parseInt(current_date) > Integer
									.parseInt(updatedate))) {
								onNextDay();
							} else {
								Error();
							}

						}
					}
				}
			} catch (Exception e) {
			}
			// Returns true so the fling counts as handled in every case.
			return true;
		}

	}
}
