/*
 * Lets a user pick a scheme, a program, an education time, a course head and a date, then lists
 * the matching semesters and opens ElearningTimelineActivity for the row tapped. Data moves
 * through a chain of AsyncTasks. getSchemes builds the scheme radio group, and checking its first
 * button fires the scheme listener, which runs getProgrames. That task's result starts
 * GetEducTime, which then starts GetCourseHead, and it also builds the program radio group, whose
 * first check runs GetSemesters. Every task reads and writes the activity's fields directly, so
 * the chosen codes, the date strings and the single progressDialog field are state that each later
 * step depends on.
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
import com.zalvevel.MahaGP.Model.CoursesData;
import com.zalvevel.MahaGP.Model.ElearningSummaryData;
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

public class EleaningSummarySelectionActivity extends Activity
{
	ToggleButton tbutton, togglebtn_tp;
	Button submit;
	/**
	 * msg holds the "response" text of the latest getSchemes or getProgrames reply, and their
	 * onPostExecute tests it. The other tasks declare their own msg field, which hides this one
	 * inside them.
	 */
	String URL_Semester, URL_EducTime, URL_courseHead, URL_Scheme, URL_Programlist, URL_LOGIN, header_logo, header, center, msg;
	ScrollView id_scroll;
	ProgressDialog progressDialog;
	/**
	 * resObj and resObject are written by several tasks. Each holds the parsed reply of whichever
	 * task last finished its network call.
	 */
	JSONObject resObj, resObject;
	JSONArray semesterDataArray, EducTimeDataArray, CourseHeadDataArray, FacultyDataArray, CourseDataArray;
	ArrayList<SemesterData> semesterDataArrayList;
	ArrayList<NoticeData> EducTimeArrayList;
	ArrayList<NoticeData> CourseHeadArrayList;
	ArrayList<CoursesData> selectCourseDataArrayList;
	ArrayList<FacultyData> selectFacultyDataArrayList;
	SemesterData semesterData;
	NoticeData noticeData;
	CoursesData coursesData;
	FacultyData facultyData;
	String messageresponse;
	/**
	 * batchtime and courseHead are the codes sent as EDTIMECD and COUR_HEAD. Their starting values
	 * go with the labels "Full Time" and "Theory" that onCreate shows when no extras arrive.
	 * Extras or a popup choice replace them.
	 */
	String l = "", batchtime = "FT", courseHead = "TH";
	String Coursecd, cousrsesnm;
	EditText sp_course, sp_semester;
	/**
	 * semestercd is sent as PATTERNNO. GetSemesters sets it to the first PATTERNNO in its reply,
	 * clearsem empties it, and a MyGroupAdapter row tap replaces it.
	 */
	String semestercd;
	String Deptid;
	String LoginId;
	String Roleid;
	ImageView headerlogo, headertxt, pcclink, iv_fb, iv_weblink;
	TextView txt_coursenm, txt_summeryerrormsg;
	ListView lV_sem;
	String DeptId, programcd;
	String url;
	ArrayList<String> CountryName;
	String flag = "A";
	String facultyid = "";
	String val = "";
	String facultyno = "";
	/**
	 * flagds tells updateDisplay where the date comes from. "DP" reads the picker fields pYear,
	 * pMonth and pDay. Any other value, such as the "SG" set by a touch on the list, reads the
	 * swipe fields sYear, sMonth and sDay. date holds today as dd-MM-yyyy.
	 */
	String flagds = "DP", date, current_date;
	/**
	 * elearning_flag becomes "C" only when the activity starts with extras. getSchemes and
	 * getProgrames then call the edit* builders, which preselect the passed codes instead of the
	 * first entry.
	 */
	String elearning_flag = "";
	String Url_submitcourseallcation;
	String Response;
	/**
	 * updatedate and selecteddate hold yyyyMMdd text. For example, 15 March 2024 becomes
	 * "20240315", which is sent as LECDT and passed to the timeline screen. swipedate holds the
	 * dd-MM-yyyy text shown after a swipe.
	 */
	String updatedate, selecteddate, swipedate;
	String schemeCode, schemeCD, programcode, patternnm, patternno, coursename;
	TextView txt_noDataFound, txt_semerrormsg;
	private EditText pDisplayDate;
	/**
	 * pMonth is zero-based like Calendar.MONTH (March is 2) and goes straight into the
	 * DatePickerDialog.
	 */
	private int pDay;
	private int pMonth;
	private int pYear;
	/**
	 * The s* fields are the swipe cursor. They use a one-based month (March is 3) and are stepped
	 * one day at a time by onNextDay and onPreviousDay.
	 */
	private int sDay;
	private int sMonth;
	private int sYear;
	String headerlogolink, fblink, weblink;
	String vdate;
	LinearLayout LLsemester, LLsummery, LLprograms;
	RelativeLayout LLschemes;
	GridView grid_eduTime, grid_courseHead;
	/**
	 * rb holds scheme buttons whose ids are the parsed scheme numbers. rbpro and rbsem use list
	 * positions as ids, so a checked id can index straight back into its data list.
	 */
	RadioButton[] rb, rbsem, rbpro;
	RadioGroup schemes, semester, programs;
	TextView txt_errormsg;
	/**
	 * edPatterncd is sent as EDPATTERNCD and passed on to the timeline screen. Nothing in this
	 * class changes it.
	 */
	String eduTimeNM = "Full Time", courseHeadNM = "Theory", edPatterncd = "S";
	ImageView datepicker;
	RelativeLayout mainLayout;
	ListView lv_summarylist;
	public String statuslist[];
	String viewdate, editdate;
	String Examsessionyname;
	String status, schemenm = "";
	ViewSwitcher viewswitcher;
	JSONArray summaryDataArray;
	ArrayList<ElearningSummaryData> summaryDataArrayList;
	ElearningSummaryData summaryData;
	ListPopupWindow courselistwindow, eduTimeListWindow, courseHeadListWindow;
	EditText edit_eduTime, edit_courseHead;

	/**
	 * Key passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	protected Calendar cal;
	/**
	 * gcal is used only for isLeapYear(sYear), which picks the day-step table where February ends
	 * on 29 instead of 28.
	 */
	protected GregorianCalendar gcal;

	/**
	 * Both counters are reset to zero before each summary fetch, in updateDisplay and again in
	 * GetSummarylist.
	 */
	int totalCount = 0, presentTotalCount = 0;
	String programnm;

	ArrayList<SchemesData> schemeDataArrayList;
	JSONArray schemesdataarray;
	SchemesData schemesData;

	ArrayList<SchemesData> programsDataArrayList;
	JSONArray programsdataarray;
	/**
	 * These static lists and arrays outlive the activity and are shared by every instance. They
	 * are cleared on back press and when a semester row opens the timeline, so entries from an
	 * earlier visit do not carry over.
	 */
	public static ArrayList<String> selchkfacultylist = new ArrayList<String>();
	public static boolean[] mEductTime;
	public static boolean[] mCheckedState;
	public static boolean[] mCourseHead;
	public static ArrayList<String> selectedCourseHeadArray = new ArrayList<String>();
	public static ArrayList<String> selectedEductTimeArray = new ArrayList<String>();

	/**
	 * Binds views, reads stored preferences, sets today's date, wires click, touch and check
	 * listeners, and starts getSchemes. The scheme and program listeners are attached after
	 * getSchemes starts. That task's onPostExecute runs later on the same main thread, so the
	 * listeners are in place before any button exists.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_elearningsummaryselection);

		// setStatusBarColor exists from API 21. It needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the
		// colour to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			android.view.Window window = getWindow();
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
		txt_coursenm = (TextView) findViewById(R.id.txt_coursenm);
		txt_errormsg = (TextView) findViewById(R.id.id_errormsg);
		schemes = (RadioGroup) findViewById(R.id.radiogroup);
		programs = (RadioGroup) findViewById(R.id.radiogroup_pro);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		LLschemes = (RelativeLayout) findViewById(R.id.schemeradiogrp);
		LLprograms = (LinearLayout) findViewById(R.id.programradiogrp);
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

		// These preference values feed every request body. The requests build them with "" +
		// value, and Java string concatenation turns a null into the text "null".
		fblink = Constants.loadPrefs(this, "fblink");
		weblink = Constants.loadPrefs(this, "weblink");
		headerlogolink = Constants.loadPrefs(this, "headerlogo");
		header = Constants.loadPrefs(this, "headertext");
		LoginId = Constants.loadPrefs(this, "loginid");
		Roleid = Constants.loadPrefs(this, "roleid");
		Deptid = Constants.loadPrefs(this, "Depid");
		Examsessionyname = Constants.loadPrefs(this,
				"EXAMSESSIONYEARNAME");
		header_logo = Constants.loadPrefs(this, "headerlogo");
		header = Constants.loadPrefs(this, "headertext");
		center = Constants.loadPrefs(this, "centercd");

		// The detector is handed to the summary list's touch listener below. SwipeGesture decides
		// whether a fling moves the date.
		GestureDetector swipeDetector = new GestureDetector(
				EleaningSummarySelectionActivity.this, new SwipeGesture(
						EleaningSummarySelectionActivity.this));

		gcal = new GregorianCalendar();

		// Picasso loads the stored header image URLs into the two header views. fit() scales the
		// text image to its view's size.
		Picasso.with(EleaningSummarySelectionActivity.this).load(header_logo)
				.into(headerlogo);
		Picasso.with(EleaningSummarySelectionActivity.this).load(header)
				.fit().into(headertxt);

		// The picker fields start at today, so the first DatePickerDialog opens on the current
		// date.
		cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);

		// Example: "15-03-2024" splits into "15", "03" and "2024". This gives current_date and
		// updatedate "20240315" and sMonth 3. current_date never changes afterwards and caps
		// forward swipes.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		date = sdf.format(System.currentTimeMillis());
		try {
			String[] outArray = date.split("-");
			String d_date = outArray[0];
			String d_month = outArray[1];
			String d_year = outArray[2];
			current_date = d_year + d_month + d_date;
			updatedate = d_year + d_month + d_date;
			sYear = Integer.parseInt(d_year);
			sMonth = Integer.parseInt(d_month);
			sDay = Integer.parseInt(d_date);
		} catch (Exception e) {
		}
		// Shows today unless the extras branch below replaces it with the passed date.
		pDisplayDate.setText(date);

		iv_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The browser opens only for non-empty text. fblink must be non-null here because
				// equals is called on it.
				if (!fblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(fblink));
					startActivity(browserIntent);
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

		// Popup sizes are in pixels. Modal popups take input focus while shown.
		courselistwindow = new ListPopupWindow(this);
		courselistwindow.setAnchorView(sp_course);
		courselistwindow.setWidth(1000);
		courselistwindow.setHeight(810);
		courselistwindow.setModal(true);

		eduTimeListWindow = new ListPopupWindow(this);
		eduTimeListWindow.setAnchorView(edit_eduTime);
		eduTimeListWindow.setWidth(500);
		eduTimeListWindow.setHeight(500);
		eduTimeListWindow.setModal(true);
		// This popup's rows come from the EduTimeAdapter set in GetEducTime.onPostExecute.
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

		// Extras carry an earlier selection. Bundle.getString returns null for a missing key, and
		// programcode.contains below needs "Programname" to be present.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			courseHead = extras.getString("CourseHead");
			batchtime = extras.getString("EduTime");
			elearning_flag = "C";
			editdate = extras.getString("hwdate");
			schemeCD = extras.getString("Schemecode");
			programcd = extras.getString("Programcode");
			programcode = extras.getString("Programname");
			patternnm = extras.getString("Patternnm");
			semestercd = extras.getString("Patternno");
			eduTimeNM = extras.getString("EduTimeNM");
			courseHeadNM = extras.getString("CourseHeadNM");
			// Newlines in the program name are turned into spaces before editRadiobtngroup1
			// compares it with PROGNM.
			if (programcode.contains("\n")) {
				programcode = programcode.replace("\n", " ");
			}
			edit_eduTime.setText(eduTimeNM);
			edit_courseHead.setText(courseHeadNM);
			pDisplayDate.setText(editdate);

			// Only updatedate follows the passed date; "05-01-2024" becomes "20240105". The s*
			// swipe fields keep today's values set above.
			try {
				String[] outArray = editdate.split("-");
				String d_date = outArray[0];
				String d_month = outArray[1];
				String d_year = outArray[2];
				updatedate = d_year + d_month + d_date;
			} catch (Exception e) {
			}
		} else {
			edit_eduTime.setText("Full Time");
			edit_courseHead.setText("Theory");
		}

		// The starting codes go into the static selection lists. EducTimeAdapter ticks any row
		// whose code appears there.
		selectedCourseHeadArray.add(courseHead);
		selectedEductTimeArray.add(batchtime);

		// Any touch on the list sets flagds to "SG" before the detector sees the event, so a fling
		// rebuilds the date from the swipe fields. The detector returns false for plain down and
		// scroll events, which lets the list keep scrolling.
		lv_summarylist.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flagds = "SG";
				return swipeDetector.onTouchEvent(event);
			}
		});

		// DATE PICKER click
		datepicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "DP" makes updateDisplay read the date chosen in the picker rather than the
				// swipe fields.
				flagds = "DP";
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Starts the fetch chain. Every later list is filled from results that follow this call.
		new getSchemes().execute();

		// The loop calls clearall for each button that is not the checked one. The checked button
		// records the scheme name and number and starts getProgrames. The program group is rebuilt
		// only in that task's onPostExecute, after this loop ends, so clears made during the loop
		// do not remove the new program buttons.
		schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < rb.length; i++) {
					if (rb[i].getId() != checkedId) {
						clearall();
					} else {
						RadioButton rb = (RadioButton) findViewById(checkedId);
						rb.setBackgroundResource(R.drawable.examroundbgcolor);
						schemeCode = rb.getText().toString();
						schemeCD = String.valueOf(rb.getId());
						new getProgrames().execute();
					}
				}
			}
		});
		// Program button ids are list positions, so get(id) returns that row. The button text is
		// also set from getProgramNo, so programcode and programcd both end up holding the row's
		// PROGCD. GetSemesters then resets semestercd from its own reply.
		programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < rbpro.length; i++) {
					if (rbpro[i].getId() != checkedId) {
						clearsem();
					} else {
						RadioButton rb = rbpro[i];
						programcode = rb.getText().toString();
						programcd = programsDataArrayList.get(rb.getId())
								.getProgramNo();
						rb.setChecked(true);
						rb.setBackgroundResource(R.drawable.programroundedbgcolor);
						new GetSemesters().execute();
					}
				}
			}
		});

	}

	/**
	 * The picker reports a zero-based month, and sMonth adds one so the swipe cursor matches the
	 * picked day. Picking 5 January 2024 gives pMonth 0 and sMonth 1.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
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
	 * Resets the counters, builds yyyyMMdd from the source that flagds names, shows the date and
	 * reloads the summary.
	 */
	private void updateDisplay() {
		totalCount = 0;
		presentTotalCount = 0;
		// Picker example: pYear 2024, pMonth 0 and pDay 5 give "20240105". The swipe branch
		// already has a one-based month, so it adds nothing.
		if (flagds.equals("DP")) {
			updatedate = selecteddate = pYear
					+ String.format("%02d", (pMonth + 1))
					+ String.format("%02d", pDay);
		} else {
			updatedate = selecteddate = sYear + String.format("%02d", sMonth)
					+ String.format("%02d", sDay);
		}

		// The swipe branch shows swipedate, which onNextDay or onPreviousDay format before calling
		// here.
		if (flagds.equals("DP")) {
			pDisplayDate.setText(String.format("%02d", pDay) + "-"
					+ String.format("%02d", (pMonth + 1)) + "-" + pYear);
		} else {
			pDisplayDate.setText(swipedate);
		}

		// Each date change starts a new summary request for the same scheme, program, semester and
		// heads.
		new GetSummarylist().execute();
	};

	/**
	 * Activity.showDialog keeps the dialog it first creates and reuses it. So pYear, pMonth and
	 * pDay are read only on the first opening, and later openings show the picker as it was last
	 * left.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);
		}
		return null;
	}

	/**
	 * Builds one button per scheme from schemeDataArrayList. getSchemes.onPostExecute swallows any
	 * exception thrown here, such as one from a non-numeric scheme number or an empty list.
	 */
	public void addRadiobtngroup() {
		rb = new RadioButton[schemeDataArrayList.size()];
		for (int i = 0; i < schemeDataArrayList.size(); i++) {
			SchemesData d = schemeDataArrayList.get(i);
			rb[i] = new RadioButton(this);
			String text = d.getSchemeName();
			rb[i].setText("" + text);
			rb[i].setGravity(Gravity.CENTER);
			// The scheme number becomes the view id, and the schemes listener turns it back into
			// schemeCD with String.valueOf.
			rb[i].setId(Integer.parseInt(d.getSchemeNo()));
			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(14);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);
		}
		// Checking the first button reaches the schemes listener set in onCreate, and that
		// listener starts getProgrames.
		rb[0].setChecked(true);
		// A view can have only one parent. The check keeps the group from being added to LLschemes
		// a second time when the list is rebuilt.
		if (schemes.getParent() == null)
			LLschemes.addView(schemes);
	}

	/**
	 * Same build as addRadiobtngroup with larger text, used in edit mode. It checks the button
	 * whose scheme number equals schemeCD from the extras; with no match, pos stays 0 and the
	 * first scheme is chosen.
	 */
	public void editRadiobtngroup() {
		rb = new RadioButton[schemeDataArrayList.size()];
		int pos = 0;
		for (int i = 0; i < schemeDataArrayList.size(); i++) {
			SchemesData d = schemeDataArrayList.get(i);
			rb[i] = new RadioButton(this);
			String text = d.getSchemeName();
			rb[i].setText("" + text);
			rb[i].setGravity(Gravity.CENTER);
			rb[i].setId(Integer.parseInt(d.getSchemeNo()));
			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(16);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);
			// The last matching row wins if scheme numbers repeat.
			if (d.getSchemeNo().equals(schemeCD)) {
				pos = i;
			}
		}
		rb[pos].setChecked(true);
		if (schemes.getParent() == null)
			LLschemes.addView(schemes);
	}

	/**
	 * Builds the program buttons, labelled with PROGCD. checkedId in the programs listener equals
	 * the list index here.
	 */
	public void addRadiobtngroup1() {
		rbpro = new RadioButton[programsDataArrayList.size()];
		for (int i = 0; i < programsDataArrayList.size(); i++) {
			SchemesData d = programsDataArrayList.get(i);
			rbpro[i] = new RadioButton(this);
			String text = d.getProgramNo();
			rbpro[i].setText(text);
			rbpro[i].setGravity(Gravity.CENTER);
			// The index as id is what lets the programs listener call
			// programsDataArrayList.get(rb.getId()).
			rbpro[i].setId(i);
			rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbpro[i].setTextColor(getResources().getColor(R.color.white));
			rbpro[i].setButtonDrawable(android.R.color.white);
			rbpro[i].setTextSize(14);
			rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbpro[i].setPadding(0, 0, 0, 0);
			programs.addView(rbpro[i]);
		}
		// Checking the first program fires the programs listener, which starts GetSemesters.
		rbpro[0].setChecked(true);
		if (programs.getParent() == null)
			LLprograms.addView(programs);
	}

	/**
	 * Edit-mode program build. It preselects the row whose PROGNM equals programcode, which came
	 * from the "Programname" extra with newlines replaced, and falls back to index 0.
	 */
	public void editRadiobtngroup1() {
		rbpro = new RadioButton[programsDataArrayList.size()];
		int pos = 0;
		for (int i = 0; i < programsDataArrayList.size(); i++) {
			SchemesData d = programsDataArrayList.get(i);
			rbpro[i] = new RadioButton(this);
			String text = d.getProgramNo();
			rbpro[i].setText(text);
			rbpro[i].setGravity(Gravity.CENTER);
			rbpro[i].setId(i);
			rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbpro[i].setTextColor(getResources().getColor(R.color.white));
			rbpro[i].setButtonDrawable(android.R.color.white);
			rbpro[i].setTextSize(14);
			rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbpro[i].setPadding(0, 0, 0, 0);
			programs.addView(rbpro[i]);
			// This compares the name, while the button text and programcd hold PROGCD.
			if (d.getProgramName().equals(programcode)) {
				pos = i;
			}
		}
		rbpro[pos].setChecked(true);
		if (programs.getParent() == null)
			LLprograms.addView(programs);
	}

	/**
	 * Builds semester buttons labelled with EDPATTERNNM, using list indexes as ids, and checks the
	 * first one.
	 */
	public void addSemesterRadiobtngroup() {
		rbsem = new RadioButton[semesterDataArrayList.size()];
		for (int i = 0; i < semesterDataArrayList.size(); i++) {
			SemesterData d = semesterDataArrayList.get(i);
			rbsem[i] = new RadioButton(this);
			String text = d.getPatternNm();
			rbsem[i].setText(text);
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
	 * Edit-mode semester build that preselects the pattern whose name equals patternnm from the
	 * extras, or index 0 if none matches.
	 */
	public void editSemesterRadiobtngroup() {
		rbsem = new RadioButton[semesterDataArrayList.size()];
		int pos = 0;
		for (int i = 0; i < semesterDataArrayList.size(); i++) {
			SemesterData d = semesterDataArrayList.get(i);
			rbsem[i] = new RadioButton(this);
			String text = d.getPatternNm();
			rbsem[i].setText(text);
			rbsem[i].setGravity(Gravity.CENTER);
			rbsem[i].setId(i);
			rbsem[i].setBackgroundResource(R.drawable.programroundedbgcolor);
			rbsem[i].setTextColor(getResources().getColor(R.color.white));
			rbsem[i].setButtonDrawable(android.R.color.white);
			rbsem[i].setTextSize(16);
			rbsem[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rbsem[i].setPadding(0, 0, 0, 0);
			semester.addView(rbsem[i]);
			// Matching uses the displayed pattern name, not the pattern number.
			if (d.getPatternNm().equals(patternnm)) {
				pos = i;
			}
		}
		rbsem[pos].setChecked(true);
		LLsemester.addView(semester);
	}

	/**
	 * Drops every program button and the program code, so a request made before the new programs
	 * load sends PROGCD as "".
	 */
	public void clearall() {

		programs.removeAllViews();
		programcd = "";
	}

	/**
	 * Only the code is reset. GetSemesters fills it again from the first pattern in its reply.
	 */
	public void clearsem() {
		semestercd = "";

	}

	/**
	 * Radio-style list of education times that keeps its ticks in the static mEductTime array. A
	 * new instance resizes that array to the list length.
	 */
	class EducTimeAdapter extends ArrayAdapter<NoticeData> {
		private View rootview;
		String status;
		private Activity context;
		ArrayList<NoticeData> m_parts;

		class ViewHolder {
			private RadioButton txt_educTime;
			private TextView txt_tick;
		}

		public EducTimeAdapter(Activity context, ArrayList<NoticeData> arry) {
			super(context, R.layout.select_edtime_edcourse, arry);
			this.context = context;
			m_parts = arry;
			// Assigning a new array here resets every tick for all users of mEductTime.
			mEductTime = new boolean[arry.size()];
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			rootview = inflater.inflate(R.layout.select_edtime_edcourse,
					parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.txt_educTime = (RadioButton) rootview
					.findViewById(R.id.txt_Name);
			holder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());
			// The click also clears selectedEductTimeArray and sets batchtime from the clicked
			// row, then starts GetSemesters. notifyDataSetChanged redraws every row from
			// mEductTime.
			holder.txt_educTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// only the clicked row stays selected
					for (int i = 0; i < mEductTime.length; i++) {
						if (i == position) {
							mEductTime[i] = true;
							selectedEductTimeArray.clear();
							batchtime = m_parts.get(i).getEducTimeID();
							new GetSemesters().execute();
						} else {
							selectedEductTimeArray.clear();
							mEductTime[i] = false;
						}
					}
					notifyDataSetChanged();
				}
			});
			// A row is also ticked when its code is in selectedEductTimeArray. onCreate seeds that
			// list with the starting batchtime, so that row shows as ticked before any click.
			holder.txt_educTime.setChecked(mEductTime[position]);
			for (int i = 0; i < selectedEductTimeArray.size(); i++) {
				if (selectedEductTimeArray.get(i).equals(
						m_parts.get(position).getEducTimeID())) {
					holder.txt_educTime.setChecked(true);
				}
			}
			return rootview;
		}
	}

	/**
	 * Row adapter for the education-time popup. getItem and getItemId return placeholders, so only
	 * getView and getCount matter. The click writes straight to edit_eduTime rather than to
	 * mSelectedItems.
	 */
	public class EduTimeAdapter extends BaseAdapter {
		Context c;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public EduTimeAdapter(Context context,
				ArrayList<NoticeData> resources, TextView mSelectedItems) {
			c = context;
			objects = resources;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int i) {
			// Callers that need the row data read the backing list themselves, because this always
			// returns null.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View child, ViewGroup parent) {
			final NoticeData cur_obj = objects.get(position);
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			View row = inflater.inflate(R.layout.activity_courselist, parent,
					false);
			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getEducTimeNM());
			// A tap copies the label into the edit box and stores the code and name that are later
			// sent and passed on. It clears semestercd, reloads semesters for the new time and
			// closes the popup.
			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit_eduTime.setText(chbsection.getText().toString());
					batchtime = cur_obj.getEducTimeID();
					eduTimeNM = cur_obj.getEducTimeNM();
					clearsem();
					new GetSemesters().execute();
					eduTimeListWindow.dismiss();
				}
			});
			return row;
		}
	}

	/**
	 * Row adapter for the course-head popup. Picking a head reloads only the summary, because the
	 * semester request does not send the course head.
	 */
	public class CourseHeadAdapter extends BaseAdapter {
		Context c;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public CourseHeadAdapter(Context context,
				ArrayList<NoticeData> resources, TextView mSelectedItems) {
			c = context;
			objects = resources;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View child, ViewGroup parent) {
			final NoticeData cur_obj = objects.get(position);
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			View row = inflater.inflate(R.layout.activity_courselist, parent,
					false);
			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getCourseHeadNM());
			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit_courseHead.setText(chbsection.getText().toString());
					// courseHead is sent as COUR_HEAD in the summary request and passed to the
					// timeline screen.
					courseHead = cur_obj.getCourseHeadID();
					courseHeadNM = cur_obj.getCourseHeadNM();
					courseHeadListWindow.dismiss();
					// Clearing the array first means GetSummarylist's null check reflects only the
					// new reply.
					summaryDataArray = null;
					new GetSummarylist().execute();
				}
			});
			return row;
		}
	}

	/**
	 * Row adapter for semester entries, labelled with the pattern name.
	 */
	public class MyGroupAdapter extends BaseAdapter {
		Context c;
		ArrayList<SemesterData> objects;
		private TextView mSelectedItems;

		public MyGroupAdapter(Context context,
				ArrayList<SemesterData> resources, TextView mSelectedItems) {
			c = context;
			objects = resources;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View child, ViewGroup parent) {
			final SemesterData cur_obj = objects.get(position);
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			View row = inflater.inflate(R.layout.activity_courselist, parent,
					false);
			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);
			chbsection.setText(cur_obj.getPatternNm());
			chbsection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap sets the pattern number used as PATTERNNO and reloads the summary.
					semestercd = cur_obj.getPatternNo();
					summaryDataArray = null;
					new GetSummarylist().execute();
				}
			});
			return row;
		}
	}

	// a day outside the current month's range falls through to the next case
	protected final void onNextDay() {
		// Animates the switcher forward, then moves the s* fields on one day using fixed month
		// lengths. 28 February 2023 becomes 1 March 2023, and 29 February 2024 becomes 1 March
		// 2024.
		viewswitcher.setInAnimation(EleaningSummarySelectionActivity.this,
				R.anim.in_from_right);
		viewswitcher.setOutAnimation(EleaningSummarySelectionActivity.this,
				R.anim.out_to_left);
		viewswitcher.showNext();

		// Leap years use the table where February runs to 29. The else branch ends February at 28.
		if (gcal.isLeapYear(sYear)) {
			switch (sMonth) {
			case 1:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 2:
				if (sDay >= 1 && sDay < 29) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 29) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 3:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 4:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 5:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 6:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 7:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 8:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 9:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 10:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 11:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			// December 31 wraps to January 1 of the next year, e.g. 31-12-2023 becomes 01-01-2024.
			case 12:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth = 1;
					sYear++;
					break;
				}
			}
		} else {
			switch (sMonth) {
			case 1:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 2:
				if (sDay >= 1 && sDay < 28) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 28) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 3:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 4:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 5:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 6:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 7:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 8:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 9:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 10:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 11:
				if (sDay >= 1 && sDay < 30) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 30) {
					sDay = 1;
					sMonth++;
					break;
				}
			case 12:
				if (sDay >= 1 && sDay < 31) {
					sDay = sDay + 1;
					break;
				} else if (sDay == 31) {
					sDay = 1;
					sMonth = 1;
					sYear++;
					break;
				}
			}
		}
		// With flagds "SG", updateDisplay shows this text and builds updatedate from the same
		// fields; sDay 1, sMonth 3 and sYear 2024 give "01-03-2024" and "20240301".
		swipedate = String.format("%02d", sDay) + "-"
				+ String.format("%02d", sMonth) + "-" + sYear;
		updateDisplay();
	}

	// a day outside the current month's range falls through to the next case
	protected final void onPreviousDay() {
		// Animates backwards, then moves the s* fields back one day. On day one of a month, the
		// day becomes the last day of the month before: 1 March becomes 29 February in a leap year
		// or 28 February otherwise, and 1 May becomes 30 April.
		viewswitcher.setInAnimation(EleaningSummarySelectionActivity.this,
				R.anim.in_from_left);
		viewswitcher.setOutAnimation(EleaningSummarySelectionActivity.this,
				R.anim.out_to_right);
		viewswitcher.showPrevious();

		if (gcal.isLeapYear(sYear)) {
			switch (sMonth) {
			// January 1 goes back to December 31 of the previous year.
			case 1:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth = 12;
					sYear--;
					break;
				}
			// From 1 February the result is 31 January, because the day is set to 31 and the month
			// steps back.
			case 2:
				if (sDay <= 29 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 3:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 29;
					sMonth--;
					break;
				}
			case 4:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 5:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 6:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 7:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 8:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 9:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 10:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 11:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 12:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			}
		} else {
			switch (sMonth) {
			case 1:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth = 12;
					sYear--;
					break;
				}
			case 2:
				if (sDay <= 28 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 3:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 28;
					sMonth--;
					break;
				}
			case 4:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 5:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 6:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 7:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 8:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 9:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 10:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			case 11:
				if (sDay <= 30 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 31;
					sMonth--;
					break;
				}
			case 12:
				if (sDay <= 31 && sDay > 1) {
					sDay = sDay - 1;
					break;
				} else if (sDay == 1) {
					sDay = 30;
					sMonth--;
					break;
				}
			}
		}
		// Same formatting as onNextDay. updateDisplay then rebuilds updatedate and reloads the
		// summary.
		swipedate = String.format("%02d", sDay) + "-"
				+ String.format("%02d", sMonth) + "-" + sYear;
		updateDisplay();
	}

	/**
	 * Turns a horizontal fling on the summary list into a one-day step, refusing to move past
	 * today.
	 */
	private final class SwipeGesture extends
			GestureDetector.SimpleOnGestureListener {

		private final int swipeMinDistance;
		private final int swipeThresholdVelocity;

		public SwipeGesture(Context context) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			// Both thresholds come from the device's ViewConfiguration and are already scaled for
			// screen density.
			swipeMinDistance = configuration.getScaledTouchSlop();
			swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			try {
				// Both events are checked for null before their coordinates are read.
				if (event1 != null && event2 != null) {
					float diffX = event2.getX() - event1.getX();
					float diffY = event2.getY() - event1.getY();

					float absDiffX = Math.abs(diffX);
					float absDiffY = Math.abs(diffY);
					float absVelocityX = Math.abs(velocityX);

					// A fling counts only when sideways travel exceeds vertical travel and both
					// the distance and the speed pass their thresholds.
					if (absDiffX > absDiffY && absDiffX > swipeMinDistance
							&& absVelocityX > swipeThresholdVelocity) {

						// A rightward fling (positive diffX) steps back a day. A leftward fling
						// steps forward.
						if (diffX > 0) {
							onPreviousDay();
						} else {

							// yyyyMMdd strings compare as integers in date order. Today 20240315
							// with 20240314 shown allows the step, while 20240315 shown opens the
							// future-date alert.
							if (Integer.parseInt(current_date) > Integer
									.parseInt(updatedate)) {
								onNextDay();
							} else {
								Error();
							}
						}
					}
				}
			} catch (Exception ex) {
			}
			// Returning true reports the fling as handled even when no step was taken. The catch
			// drops errors such as a failed parse.
			return true;
		}
	}

	/**
	 * Sets the list's height to the sum of its measured rows plus dividers, so it can sit inside a
	 * scroll view at full length. The adapter must be an OfferAdapter because of the cast.
	 */
	public static void setListViewHeightBasedOnChildren(ListView displayList) {
		OfferAdapter listAdapter = (OfferAdapter) displayList.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, displayList);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = displayList.getLayoutParams();
		// Example: three rows of 100 px each with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (displayList.getDividerHeight() * (listAdapter.getCount() - 1));
		displayList.setLayoutParams(params);
		displayList.requestLayout();
	}

	/**
	 * Same row-sum height calculation as setListViewHeightBasedOnChildren.
	 */
	public static void justifyListViewHeightBasedOnChildren(
			ListView displayList) {
		OfferAdapter listAdapter = (OfferAdapter) displayList.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, displayList);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = displayList.getLayoutParams();
		params.height = totalHeight
				+ (displayList.getDividerHeight() * (listAdapter.getCount() - 1));
		displayList.setLayoutParams(params);
		displayList.requestLayout();
	}

	/**
	 * Shown when a forward swipe would move the date past today.
	 */
	private void Error() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				EleaningSummarySelectionActivity.this);
		builder.setIcon(R.mipmap.gei);
		builder.setMessage("Cannot select future date");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * finish() runs before the static selection lists are cleared, so the next opening of this
	 * screen starts without old entries.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (selectedCourseHeadArray != null || selectedEductTimeArray != null) {
			selectedEductTimeArray.clear();
			selectedCourseHeadArray.clear();
		}
	}

	/**
	 * Fetches the schemes visible to this login, department, role and centre. It shows a
	 * non-cancelable progress dialog until onPostExecute.
	 */
	class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(
					EleaningSummarySelectionActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SchemesData> doInBackground(String... params) {
			try {
				// The request asks for scheme numbers in the range 0 to 99999. It is sent as
				// URL-encoded JSON appended to the string resource URL.
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("FMSCHEREVNO", "0");
				jsonObj.put("TOSCHEREVNO", "99999");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("CNTR", "" + center);
				URL_Scheme = getResources().getString(R.string.getSchemes);
				resObj = null;
				resObj = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_Scheme
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));

				// msg is stored before branching so onPostExecute can test it. If an exception
				// comes earlier, msg keeps its previous value, which is null on the first run.
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					schemesdataarray = resObj.getJSONArray("SchemeData");
					schemeDataArrayList = new ArrayList<SchemesData>();
					for (int i = 0; i < schemesdataarray.length(); i++) {
						JSONObject c = schemesdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setSchemeNo(c.getString("SCHEREVNO"));
						schemesData.setSchemeName(c.getString("SCHEREVNM"));
						schemeDataArrayList.add(schemesData);
					}
					return schemeDataArrayList;
				} else if (resObj.getString("response").equals("Valid")) {
					// "Valid", "Connectionfailed" and "failure" each store the server message and
					// fall through to return null.
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObj.getString("message");
				}

				else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		/**
		 * Only a "success" reply builds the scheme group. A null msg or a build error is caught
		 * here, after the dialog has been cancelled, and leaves the group unbuilt or partly built.
		 */
		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {
				progressDialog.cancel();
				if (msg.equals("success")) {
					if (!elearning_flag.equals("C")) {
						addRadiobtngroup();
					} else {
						editRadiobtngroup();
					}
				}
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the programs of the chosen scheme and then starts the education-time and course-head
	 * loads.
	 */
	class getProgrames extends
			AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(
					EleaningSummarySelectionActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SchemesData> doInBackground(String... params) {
			try {
				JSONObject jsonObj = new JSONObject();
				// schemeCD comes from the checked scheme button, or from the extras in edit mode,
				// and program codes are requested from "A" to "ZZZZZ".
				jsonObj.put("SCHEREVNO", "" + schemeCD);
				jsonObj.put("FMPROGCD", "A");
				jsonObj.put("TOPROGCD", "ZZZZZ");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("CNTR", "" + center);
				URL_Programlist = getResources().getString(R.string.getPrograms);
				resObj = null;
				resObj = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_Programlist
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					programsdataarray = resObj.getJSONArray("ProgramData");
					programsDataArrayList = new ArrayList<SchemesData>();
					for (int i = 0; i < programsdataarray.length(); i++) {
						JSONObject c = programsdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setProgramNo(c.getString("PROGCD"));
						schemesData.setProgramName(c
								.getString("PROGNM"));
						programsDataArrayList.add(schemesData);
					}
					return programsDataArrayList;
				}

				else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				}

				else if (resObj.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObj.getString("message");
				}

				else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		/**
		 * Cancels the dialog, starts GetEducTime before looking at the reply, and then shows
		 * either the main layout with program buttons or the error message.
		 */
		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {
				progressDialog.cancel();
				String reply = msg;
				// The popups are refilled after each program load, whatever that load returned.
				new GetEducTime().execute();
				if (reply.equals("success")) {
					mainLayout.setVisibility(View.VISIBLE);
					txt_errormsg.setVisibility(View.GONE);
					if (!elearning_flag.equals("C")) {
						addRadiobtngroup1();
					} else {
						editRadiobtngroup1();
					}

				} else {

					mainLayout.setVisibility(View.GONE);
					txt_errormsg.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads education times into the eduTime popup. Its own msg starts as "", so a failure before
	 * the reply is read leaves "" and triggers the toast.
	 */
	class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>> {
		String msg = "";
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
				resObject = null;
				resObject = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_EducTime
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObject.getString("response");
				if (resObject.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObject "
							+ resObject.toString());
					EducTimeDataArray = resObject
							.getJSONArray("ProgramBatchTimeData");
					EducTimeArrayList = new ArrayList<NoticeData>();
					for (int i = 0; i < EducTimeDataArray.length(); i++) {
						JSONObject c = EducTimeDataArray.getJSONObject(i);
						noticeData = new NoticeData();
						noticeData.setEducTimeID(c
								.getString("EDTIMECD"));
						noticeData.setEducTimeNM(c
								.getString("EDTIMENM"));
						EducTimeArrayList.add(noticeData);
					}
					return EducTimeArrayList;
				}

				else if (resObject.getString("response").equals("Valid")) {
					messageresponse = resObject.getString("message");
				}

				else if (resObject.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObject.getString("message");
				}

				else if (resObject.getString("response").equals("failure")) {
					messageresponse = resObject.getString("message");
				}
				System.out.println("Response...." + messageresponse);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(ArrayList<NoticeData> result) {
			try {
				// "success" installs the popup adapter. "Valid" is silent, and any other value,
				// including "", shows the connection toast. GetCourseHead starts after this check,
				// whatever the result.
				if (msg.equals("success")) {
					eduTimeListWindow.setAdapter(new EduTimeAdapter(
							EleaningSummarySelectionActivity.this,
							EducTimeArrayList, edit_eduTime));
				} else if (!msg.equals("Valid")) {
					Toast.makeText(EleaningSummarySelectionActivity.this,
							"Please Check Your Internet Connection.",
							Toast.LENGTH_SHORT).show();
				}
				// Course heads load only after education times, so the two popups fill one after
				// the other.
				new GetCourseHead().execute();
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads course heads from the Course10 array into the course-head popup, with the same reply
	 * handling as GetEducTime.
	 */
	class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>> {
		String msg = "";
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
				resObject = null;
				resObject = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_courseHead
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObject.getString("response");
				if (resObject.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObject "
							+ resObject.toString());
					CourseHeadDataArray = resObject.getJSONArray("Course10");
					System.out.println("........Response........"
							+ CourseHeadDataArray);
					CourseHeadArrayList = new ArrayList<NoticeData>();
					for (int i = 0; i < CourseHeadDataArray.length(); i++) {
						JSONObject c = CourseHeadDataArray.getJSONObject(i);
						noticeData = new NoticeData();
						noticeData
								.setCourseHeadID(c
										.getString("COURSE10CD"));
						noticeData
								.setCourseHeadNM(c
										.getString("COURSE10NM"));
						CourseHeadArrayList.add(noticeData);
					}
					return CourseHeadArrayList;
				} else if (resObject.getString("response").equals("Valid")) {
					messageresponse = resObject.getString("message");
				} else if (resObject.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObject.getString("message");
				}

				else if (resObject.getString("response").equals("failure")) {
					messageresponse = resObject.getString("message");
				}
				System.out.println("Response...." + messageresponse);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(ArrayList<NoticeData> result) {
			try {
				// A non-"success", non-"Valid" reply, or an exception before the reply, shows the
				// connection toast.
				if (msg.equals("success")) {
					courseHeadListWindow.setAdapter(new CourseHeadAdapter(
							EleaningSummarySelectionActivity.this,
							CourseHeadArrayList, edit_courseHead));
				} else if (!msg.equals("Valid")) {
					Toast.makeText(EleaningSummarySelectionActivity.this,
							"Please Check Your Internet Connection.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the semesters for the chosen scheme, program and education time, then fills the
	 * summary list with one row per semester.
	 */
	class GetSemesters extends
			AsyncTask<String, Void, ArrayList<SemesterData>> {
		String msg = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(
					EleaningSummarySelectionActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<SemesterData> doInBackground(String... params) {
			try {
				JSONObject jsonObj = new JSONObject();
				// Pattern numbers are requested from 1 to 999. The values here come from the
				// current selections and are put in without the "" + conversion used by other
				// requests.
				jsonObj.put("SCHEREVNO", schemeCD);
				jsonObj.put("PROGCD", programcd);
				jsonObj.put("EDTIMECD", batchtime);
				jsonObj.put("FMPATTERNNO", "1");
				jsonObj.put("TOPATTERNNO", "999");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				URL_Semester = getResources().getString(R.string.getSemesters_API);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				resObj = null;
				resObj = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_Semester
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				System.out.println("Response jsonObj...." + URL_Semester
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				System.out.println("Response resObj...." + resObj);
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					semesterDataArray = resObj.getJSONArray("BatchTimeData");
					System.out.println("........Response........"
							+ semesterDataArray);
					semesterDataArrayList = new ArrayList<SemesterData>();
					for (int i = 0; i < semesterDataArray.length(); i++) {
						JSONObject c = semesterDataArray.getJSONObject(i);
						semesterData = new SemesterData();
						semesterData.setPatternNo(c
								.getString("PATTERNNO"));
						semesterData.setPatternNm(c
								.getString("EDPATTERNNM"));
						// The first pattern becomes the default semestercd, so a later summary
						// request has a semester even before any row is tapped.
						if (i == 0) {
							semestercd = c.getString("PATTERNNO");
						}
						semesterDataArrayList.add(semesterData);
					}
					return semesterDataArrayList;
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals(
						"Connectionfailed")) {
					messageresponse = resObj.getString("message");
				}

				else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}
				System.out.println("Response...." + messageresponse);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		/**
		 * On "success" this shows the list and fills it with semester rows. Any other reply hides
		 * the semester and summary areas and shows the semester error text.
		 */
		protected void onPostExecute(ArrayList<SemesterData> result) {
			try {
				progressDialog.cancel();
				if (msg.equals("success")) {
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);
					txt_semerrormsg.setVisibility(View.GONE);
					LLsemester.setVisibility(View.VISIBLE);
					lv_summarylist.setAdapter(new OfferAdapter(
							EleaningSummarySelectionActivity.this, semesterDataArrayList));
				} else {
					txt_semerrormsg.setVisibility(View.VISIBLE);
					LLsemester.setVisibility(View.GONE);
					LLsummery.setVisibility(View.GONE);
				}
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds one row per semester. Tapping a row opens the timeline screen with every current
	 * selection.
	 */
	class OfferAdapter extends ArrayAdapter<SemesterData> {
		private Activity context;
		ArrayList<SemesterData> m_parts;
		private View rootview;

		class ViewHolder {
			private TextView txtclass;
			private TextView txttotal;
			private TextView txtshift;
			private TextView txtdiv;
			private TextView txtpresent;
			private ImageView ivstatus;
		}

		public OfferAdapter(Activity context, ArrayList<SemesterData> arry) {
			super(context, R.layout.activity_selection_summary_list, arry);
			this.context = context;
			m_parts = arry;
		}

		/**
		 * Each row is inflated fresh, and only the class and total text views are bound.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			rootview = inflater.inflate(
					R.layout.activity_selection_summary_list, parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.txtclass = (TextView) rootview.findViewById(R.id.txtsub);
			holder.txttotal = (TextView) rootview.findViewById(R.id.txttotal);
			holder.txtclass.setText(m_parts.get(position).getPatternNm());
			holder.txtclass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(EleaningSummarySelectionActivity.this,
							ElearningTimelineActivity.class);
					// updatedate is yyyyMMdd text. The pattern name and number come from the
					// tapped row; the rest are the activity's current selections.
					i.putExtra("updatedate", updatedate);
					i.putExtra("schemenm", schemeCode);
					i.putExtra("schemecd", schemeCD);
					i.putExtra("programnm", programcode);
					i.putExtra("Coursenm", "");
					i.putExtra("Pattername", m_parts.get(position).getPatternNm());
					i.putExtra("Patterncd", m_parts.get(position).getPatternNo());
					i.putExtra("programcd", programcd);
					i.putExtra("cousrsesnm", "");
					i.putExtra("Coursecode", "0");
					i.putExtra("CourseHead", courseHead);
					i.putExtra("EduTime", batchtime);
					i.putExtra("edPatterncd", edPatterncd);
					i.putExtra("EduTimeNM", eduTimeNM);
					i.putExtra("CourseHeadNM", courseHeadNM);
					startActivity(i);
					// The static lists are cleared before finish so the next opening of this
					// screen starts empty.
					if (selectedCourseHeadArray != null
							|| selectedEductTimeArray != null) {
						selectedEductTimeArray.clear();
						selectedCourseHeadArray.clear();
					}
					// The activity closes after starting the timeline screen, so Back there does
					// not return here.
					finish();
				}
			});
			return rootview;
		}
	}

	/**
	 * Requests the e-learning summary for the current date and selections, and sets the summary
	 * area's visibility from the reply.
	 */
	class GetSummarylist extends
			AsyncTask<String, Void, ArrayList<ElearningSummaryData>> {
		String err;
		String msg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<ElearningSummaryData> doInBackground(
				String... params) {
			try {

				totalCount = 0;
				presentTotalCount = 0;

				// LECDT is updatedate in yyyyMMdd form. The other keys carry the current scheme,
				// program, semester, pattern, time and course-head codes.
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("CNTR", "" + center);
				jsonObj.put("LECDT", "" + updatedate);
				jsonObj.put("EXAM_SESSIONYM", "" + Examsessionyname);
				jsonObj.put("SCHEREVNO", "" + schemeCD);
				jsonObj.put("PROGCD", "" + programcd);
				jsonObj.put("PATTERNNO", "" + semestercd);
				jsonObj.put("EDPATTERNCD", "" + edPatterncd);
				jsonObj.put("EDTIMECD", "" + batchtime);
				jsonObj.put("COUR_HEAD", "" + courseHead);
				URL_LOGIN = getResources().getString(R.string.getelearningSummary);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				resObj = null;
				resObj = com.zalvevel.MahaGP.Connection.RestJsonClient.connect(URL_LOGIN
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					summaryDataArray = resObj.getJSONArray("eLearningSummary");
					summaryDataArrayList = new ArrayList<ElearningSummaryData>();
					for (int i = 0; i < summaryDataArray.length(); i++) {
						JSONObject c = summaryDataArray.getJSONObject(i);
						summaryData = new ElearningSummaryData();
						summaryData.setCoursecd(c.getString("COURSECD"));
						summaryData.setCourseName(c.getString("COURSENM"));
						summaryData.setCourseSName(c.getString("COURSESNM"));
						summaryData.setCourse10(c.getString("COURSE10CD"));
						summaryData.setCourse20(c.getString("COURSE20CD"));
						summaryData.setCoursestatus(c.getString("STATUS"));
						summaryDataArrayList.add(summaryData);
					}
					return summaryDataArrayList;
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals(
						"Connectionfailed")) {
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

		protected void onPostExecute(ArrayList<ElearningSummaryData> result) {
			try {
				// Callers such as the course-head and semester taps set summaryDataArray to null
				// before starting, so this first check sees only the new reply.
				if (summaryDataArray != null) {
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);
				} else {
					LLsummery.setVisibility(View.GONE);
					txt_summeryerrormsg.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
			}
			// This check runs last and decides the final visibility. Any reply but "success"
			// hides the summary, whatever summaryDataArray holds.
			if (!msg.equals("success")) {
				LLsummery.setVisibility(View.GONE);
				txt_summeryerrormsg.setVisibility(View.VISIBLE);
			} else {
				LLsummery.setVisibility(View.VISIBLE);
				txt_summeryerrormsg.setVisibility(View.GONE);
			}

			super.onPostExecute(result);
		}
	}

}
