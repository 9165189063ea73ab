/*
 * Lets a user choose a scheme, program, education time, course head and date, loads the matching
 * semesters from web services, and opens a timetable or online exam screen for the semester row
 * that is tapped. onCreate reads saved preferences and any intent extras, then starts getSchemes.
 * Checking a scheme button runs getProgrames, whose completion chains GetEducTime and
 * GetCourseHead to fill two popup lists; checking a program runs GetSemesters to fill the row
 * list. The date comes from a picker or a horizontal swipe, is kept as yyyyMMdd in updatedate, and
 * dates after current_date are refused. Nearly all selection state lives in shared fields that the
 * background tasks write and the click handlers read.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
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

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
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

/**
 * Holds both view references and the current selection; the selection fields are written by radio
 * listeners, popup adapters and background tasks, and are read when a request is built or the next
 * screen is started.
 */
public class Timetablesummaryselection extends Activity {
	LinearLayout LLsummery;
	ListView lV_sem,lv_summarylist;
	LinearLayout LLsemester;
	private EditText pDisplayDate;
	ImageView headerlogo, headertxt, pcclink,iv_fb, iv_weblink;
	ScrollView id_scroll;
	/**
	 * resObj is overwritten by each of getSchemes, getProgrames, GetSemesters and GetSummarylist,
	 * so it only ever holds the most recent of their responses; GetEducTime and GetCourseHead use
	 * resObject instead.
	 */
	JSONObject resObj, response;

	EditText sp_semester, sp_course;
	/**
	 * Loaded from preferences in onCreate and sent in most request bodies as "" + value, so a
	 * missing preference is sent as the text "null" rather than failing.
	 */
	String LoginId, Roleid, Deptid;
	String fblink, weblink, headerlogolink, header;
	String Examsessionyname, header_logo;
	/**
	 * One dialog shared by the tasks: each onPreExecute that shows progress replaces it, and the
	 * matching onPostExecute cancels whichever dialog was stored last.
	 */
	ProgressDialog progressDialog;
	SemesterData semesterData;
	JSONArray summaryDataArray,semesterDataArray,CourseHeadDataArray,CourseDataArray,
	EducTimeDataArray,FacultyDataArray;
	NoticeData noticeData;
	EditText edit_eduTime, edit_courseHead;
	/**
	 * OnlineExam comes from the "OLflag" extra; when it equals "Exam", tapping a semester row
	 * opens the online exam screen instead of the timetable screen.
	 */
	String center, OnlineExam;
	CoursesData coursesData;
	FacultyData facultyData;
	JSONObject resObject;
	ArrayList<CoursesData> selectCourseDataArrayList;
	ArrayList<FacultyData> selectFacultyDataArrayList;
	ViewSwitcher viewswitcher;
	/**
	 * Id passed to showDialog by the calendar icon and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	ListPopupWindow courseHeadListWindow, eduTimeListWindow, courselistwindow;
	ArrayList<NoticeData> CourseHeadArrayList, EducTimeArrayList;
	/**
	 * Used only for isLeapYear when stepping the swipe date across the end of February.
	 */
	protected GregorianCalendar gcal;
	GestureDetector gestureDetector;
	RadioGroup semester;
	/**
	 * updatedate is the accepted yyyyMMdd date sent as AttendanceDate and passed to the next
	 * screen; selecteddate is the candidate being checked; current_date is the latest date
	 * allowed.
	 */
	String updatedate, selecteddate, current_date;
	
	Button submit;
	RelativeLayout LLschemes,LLprograms;
	public String[] statuslist;
	/**
	 * Static fields are shared by every instance of this activity and outlive it; the two selected
	 * lists below get one entry appended in each onCreate and are emptied on back press and on row
	 * taps.
	 */
	public static boolean[] mEductTime;

	public static boolean[] mCheckedState;

	public static boolean[] mCourseHead;

	public static ArrayList<String> selectedCourseHeadArray = new ArrayList<String>();

	public static ArrayList<String> selectedEductTimeArray = new ArrayList<String>();

	public static ArrayList<String> selchkfacultylist = new ArrayList<String>();
	String l = "";
	RadioButton rb[], rbpro[], rbsem[];
	RadioGroup schemes, programs;
	RelativeLayout mainLayout;
	ArrayList<SchemesData> programsDataArrayList, schemeDataArrayList;
	ArrayList<SemesterData> semesterDataArrayList;
	JSONArray programsdataarray, schemesdataarray;
	SchemesData schemesData;
	TextView txt_coursenm,txt_summeryerrormsg;
	String cousrsesnm, Coursecd;
	TextView txt_errormsg, txt_semerrormsg;
	TextView txt_noDataFound, txt_activityNm;
	/**
	 * batchtime and courseHead start as "FT" and "TH" and are replaced by extras or popup picks;
	 * flagds tells updateDisplay which date fields to read, "DP" for the picker and "SW" for a
	 * swipe; timetable_flag is set to "C" only when extras are present.
	 */
	String URL_EducTime, URL_Scheme, msg, URL_Programlist, messageresponse,
			URL_LOGIN, URL_Semester, programcode, programcd, schemeCode,
			schemeCD, batchtime = "FT", courseHead = "TH", schemenm = "",
			flag = "A", facultyid = "", val = "", facultyno = "", flagds = "DP",
			timetable_flag = "", coursename, date,URL_courseHead,URL_courselist,
	         URL_SelectCourse,URL_SelectFaculty,Url_submitcourseallcation,Response,DeptId,
	         editdate,viewdate;
	/**
	 * courseHeadNM and eduTimeNM are the display names shown in the two text fields and forwarded
	 * to the next screen; edPatterncd is sent unchanged as an extra.
	 */
	String passedfrommain, courseHeadNM = "Theory",
			eduTimeNM = "Full Time", semestercd, patternnm, edPatterncd = "S",
			swipedate, patternno;
	/**
	 * pYear, pMonth and pDay follow Calendar and DatePicker with a zero-based month; sYear, sMonth
	 * and sDay hold the same or a swiped date with a one-based month. For 7 March, pMonth is 2
	 * while sMonth is 3.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	private int sYear, sMonth, sDay;
	GridView grid_eduTime, grid_courseHead;
	String status,schemecd,programnm,isstudrev,activityName,vdate,pdate;
	ToggleButton tbutton,togglebtn_tp;
	ListPopupWindow semesterlistwindow;
	ArrayList<String> CountryName;
	ImageView datepicker;
	AttendanceSummaryData summaryData;
	ArrayList<AttendanceSummaryData> summaryDataArrayList;
	int totalCount = 0 ,	presentTotalCount = 0;

	/** Callback received when the user "picks" a date in the dialog */
	private DatePickerDialog.OnDateSetListener pDateSetListener =
		new DatePickerDialog.OnDateSetListener(){
		// Copies the picked date into both field sets, turning the month one-based for the swipe
		// fields, then lets updateDisplay accept or refuse it. Picking 5 January 2024 gives pMonth
		// 0 and sMonth 1.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			sYear = pYear;
			sMonth=pMonth+1;
			sDay=pDay;
			updateDisplay();
		}
	};

	/**
	 * Turns the picker or swipe fields into a yyyyMMdd candidate, shows it when it is not later
	 * than current_date, and otherwise keeps the last accepted date and warns.
	 */
	private void updateDisplay() {
		String previousdate = updatedate;
		if(flagds.equals("DP"))
		{
			// The picker month is zero-based, hence the + 1: year 2024, month 0, day 5 gives
			// "20240105". The %02d padding keeps every value eight digits long, which the integer
			// comparison below and the substring parsing on refusal depend on.
			updatedate = selecteddate = pYear + String.format("%02d", pMonth + 1) + String.format("%02d", pDay);
		}
		else
		{
			// sMonth is already one-based, so it is padded without adding 1.
			updatedate = selecteddate = sYear + String.format("%02d", sMonth) + String.format("%02d", sDay);	
		}
		// Both strings are yyyyMMdd, so comparing them as integers orders them by date; 20240307
		// <= 20240308 passes, and a later day shows the future-date dialog with the shown text
		// left as it was. updatedate is overwritten above; it and the swipe fields are put back
		// when the date is refused.
		if(Integer.parseInt(selecteddate)<=Integer.parseInt(current_date))
		{	
			if(flagds.equals("DP"))
			{
			// Shown as dd-MM-yyyy, the same form used for swipedate and for the "hwdate" extra.
			pDisplayDate.setText(String.format("%02d", pDay)+"-"+String.format("%02d", pMonth + 1)+"-"+pYear);
			}
			else
			{
			// swipedate was formatted by onNextDay or onPreviousDay just before this call.
			pDisplayDate.setText(swipedate);	
			}
		}
		else
		{
			updatedate = previousdate;
			// Rebuilds the swipe fields from the restored yyyyMMdd text: "20240308" gives year
			// 2024, month "03" parsed to 3 and day "08" parsed to 8, so the next swipe starts from
			// the last accepted day.
			sYear = Integer.parseInt(previousdate.substring(0, 4));
			sMonth = Integer.parseInt(previousdate.substring(4, 6));
			sDay = Integer.parseInt(previousdate.substring(6, 8));
			Error();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns a picker for DATE_DIALOG_ID and null for any other id. Managed dialogs are
		// created once per id and then reused by showDialog, so the starting date given here comes
		// from the values present at the first call.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,pDay);			
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetablesummary);
		// setStatusBarColor exists only from Lollipop on, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(this.getResources().getColor(
					R.color.window));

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
		txt_activityNm = (TextView) findViewById(R.id.txt_activityNm);

		// Scheme Radio group in which schemes are added.
		schemes = (RadioGroup) findViewById(R.id.radiogroup);
		programs = (RadioGroup) findViewById(R.id.radiogroup_pro);
		semester = (RadioGroup) findViewById(R.id.radiogroup_sem);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		LLschemes = (RelativeLayout) findViewById(R.id.schemeradiogrp);
		LLprograms = (RelativeLayout) findViewById(R.id.programradiogrp);
		LLsemester = (LinearLayout) findViewById(R.id.id_selectsem);

		edit_eduTime = (EditText) findViewById(R.id.id_DDEdutime);
		edit_courseHead = (EditText) findViewById(R.id.id_DDCoursehead);
		LLsummery = (LinearLayout) findViewById(R.id.id_facultylistbody);

		sp_course = (EditText) findViewById(R.id.id_selectcourselist);
		
		lv_summarylist=(ListView) findViewById(R.id.id_summaryList) ;

		viewswitcher=(ViewSwitcher) findViewById(R.id.view_switcher);
		txt_noDataFound = (TextView) findViewById(R.id.txt_noDataFound);
		txt_semerrormsg = (TextView) findViewById(R.id.txt_semerrormsg);
		txt_summeryerrormsg = (TextView) findViewById(R.id.txt_summeryerrormsg);
		
		pDisplayDate = (EditText) findViewById(R.id.id_summarydate);
		datepicker = (ImageView) findViewById(R.id.id_summarycal);

		
		// getting values from shared preferences
		fblink = Constants.loadPrefs(Timetablesummaryselection.this, "fblink");
		weblink = Constants.loadPrefs(Timetablesummaryselection.this, "weblink");
		headerlogolink = Constants.loadPrefs(Timetablesummaryselection.this,
				"headerlogo");
		header = Constants.loadPrefs(Timetablesummaryselection.this,
				"headertext");
		LoginId = Constants.loadPrefs(Timetablesummaryselection.this, "loginid");
		Roleid = Constants.loadPrefs(Timetablesummaryselection.this, "roleid");
		Deptid = Constants.loadPrefs(Timetablesummaryselection.this, "Depid");
		Examsessionyname = Constants.loadPrefs(Timetablesummaryselection.this,
				"EXAMSESSIONYEARNAME");

		header_logo = Constants.loadPrefs(Timetablesummaryselection.this,
				"headerlogo");
		header = Constants.loadPrefs(Timetablesummaryselection.this,
				"headertext");
		center = Constants.loadPrefs(Timetablesummaryselection.this, "centercd");
		// The detector is fed from dispatchTouchEvent, so a fling anywhere on the screen, even
		// over the lists, can change the day.
		gestureDetector = new GestureDetector(this, new SwipeGesture(this));
		gcal = new GregorianCalendar();

		Picasso.with(Timetablesummaryselection.this).load(header_logo)
				.into(headerlogo);
		Picasso.with(Timetablesummaryselection.this).load(header).fit()
				.into(headertxt);

		// Today is formatted as dd-MM-yyyy and then split and rejoined as yyyyMMdd: "08-03-2024"
		// gives updatedate and current_date "20240308" and swipe fields 2024, 3 and 8.
		date = new SimpleDateFormat("dd-MM-yyyy").format(System
				.currentTimeMillis());
		
		try {
			String[] da = date.split("-");
			String dd = da[0];
			String mm = da[1];
			String yy = da[2];
			updatedate = current_date = yy + mm + dd;
            sYear=Integer.parseInt(yy);
			sMonth=Integer.parseInt(mm);
			sDay=Integer.parseInt(dd);
		} catch (Exception e) {
		}
		iv_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty stored link makes the tap do nothing.
				if (!fblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(fblink));
					startActivity(browserIntent);
				}
			}
		});

		iv_weblink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!weblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(weblink));
					startActivity(browserIntent);
				}
			}
		});
		pcclink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens a fixed web page in the browser regardless of stored preferences.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.vendor.example"));
				startActivity(browserIntent);

			}
		});

		// Popup sizes are given in pixels. Modal popups take all touch input while shown and close
		// when the user touches outside them.
		courselistwindow = new ListPopupWindow(this);
		courselistwindow.setAnchorView(sp_course);
		courselistwindow.setWidth(1000);
		courselistwindow.setHeight(810);
		courselistwindow.setModal(true);


		// eduTime listpopup code
		eduTimeListWindow = new ListPopupWindow(this);
		eduTimeListWindow.setAnchorView(edit_eduTime);
		eduTimeListWindow.setWidth(500);
		eduTimeListWindow.setHeight(500);
		eduTimeListWindow.setModal(true);

		// The list stays empty until GetEducTime succeeds and sets its adapter.
		edit_eduTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eduTimeListWindow.show();
			}
		});

		// courseHead listpopup code
		courseHeadListWindow = new ListPopupWindow(this);
		courseHeadListWindow.setAnchorView(edit_courseHead);
		courseHeadListWindow.setWidth(500);
		courseHeadListWindow.setHeight(500);
		courseHeadListWindow.setModal(true);

		// The list stays empty until GetCourseHead succeeds and sets its adapter.
		edit_courseHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				courseHeadListWindow.show();
			}
		});

		// code for retriving data passed from previous activity.
		Bundle b = getIntent().getExtras();

		// With extras present the screen enters edit mode: timetable_flag "C" makes the radio
		// builders preselect the passed scheme, program and semester. Bundle.getString returns
		// null for a missing key, so absent extras leave those fields null.
		if (b != null) {
			OnlineExam = b.getString("OLflag");
			courseHead = b.getString("CourseHead");
			batchtime = b.getString("EduTime");
			timetable_flag = "C";
			editdate = b.getString("hwdate");
			schemeCD = b.getString("Schemecode");
			programcd = b.getString("Programcode");
			programcode = b.getString("Programname");
			patternnm = b.getString("Patternnm");
			semestercd = b.getString("Patternno");
			eduTimeNM = b.getString("EduTimeNM");
			courseHeadNM = b.getString("CourseHeadNM");

			edit_eduTime.setText(eduTimeNM);
			edit_courseHead.setText(courseHeadNM);
			pDisplayDate.setText(editdate);
			// "hwdate" is expected as dd-MM-yyyy; it replaces both updatedate and current_date, so
			// in edit mode the passed date also becomes the latest date a swipe or pick may reach.
			// A missing or malformed value is swallowed and today's values stay.
			try {
				String[] da = editdate.split("-");
				String mm = da[1];
				String dd = da[0];
				String yy = da[2];
				updatedate = current_date = yy + mm + dd;
			} catch (Exception e) {
			}
		}
		else {
			edit_eduTime.setText("Full Time");
			edit_courseHead.setText("Theory");
		}

		// Appended on every creation; the lists are emptied when this screen is left by back press
		// or a row tap, so they start from one entry again.
		selectedCourseHeadArray.add(courseHead);
		selectedEductTimeArray.add(batchtime);

		// get the current date
	    final Calendar c = Calendar.getInstance();
	    pYear = c.get(Calendar.YEAR);
	    pMonth = c.get(Calendar.MONTH);
	    pDay = c.get(Calendar.DAY_OF_MONTH);

	    /* Add Listener to the ImageButton onclick event */
	    datepicker.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// Marks the next updateDisplay call as coming from the picker, so it reads pYear,
	    		// pMonth and pDay.
	    		flagds="DP";
	            showDialog(DATE_DIALOG_ID);
	    	}
	    });


		// connectivity check code
		if (Connectivity.isConnected(Timetablesummaryselection.this)) {

			// Start of the load chain; everything after it is triggered from task completions and
			// radio listeners.
			new getSchemes().execute();
		} else {

			Snackbar snackbar = Snackbar.make(
					findViewById(R.id.footer),
					"No Internet.Connect to Wi-Fi or mobile network.",
					Snackbar.LENGTH_LONG);
			View sbView = snackbar.getView();
			TextView textView = (TextView) sbView
					.findViewById(R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);
			sbView.setBackgroundColor(Color.parseColor("#FF0000"));
			snackbar.show();
		}

		// code for getting selected Radio button text and Id when radio button
		// is clicked.
		schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Runs once per scheme button: each button that is not the checked one calls clearall,
			// so programs and semesters are wiped before the checked one starts getProgrames. It
			// also fires when a builder checks a button in code.
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < rb.length; i++) {

					if (rb[i].getId() != checkedId) {
						clearall();
					} else {
						/* An instance of RadioButton */
						RadioButton radioButton = (RadioButton) findViewById(checkedId);

						/* getting Button's Text */
						schemeCode = radioButton.getText().toString();
						/* getting Button's Id */
						schemeCD = String.valueOf(radioButton.getId());

						if (Connectivity
								.isConnected(Timetablesummaryselection.this)) {

							new getProgrames().execute();
						} else {

							Snackbar snackbar = Snackbar.make(
									findViewById(R.id.footer),
									"No Internet.Connect to Wi-Fi or mobile network.",
									Snackbar.LENGTH_LONG);
							View sbView = snackbar.getView();
							TextView textView = (TextView) sbView
									.findViewById(R.id.snackbar_text);
							textView.setTextColor(Color.WHITE);
							sbView.setBackgroundColor(Color
									.parseColor("#FF0000"));
							snackbar.show();
						}
					}
				}
			}
		});

		programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Program buttons use their list index as id, so checkedId indexes
				// programsDataArrayList directly. Every other button calls clearsem before the
				// checked one loads semesters.
				for (int i = 0; i < rbpro.length; i++) {

					if (rbpro[i].getId() != checkedId) {
						clearsem();
					} else {

						RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

						// The button text is the program code, so programcode and programcd end up
						// holding the same PROGCD value here.
						programcode = radioButton.getText().toString();
						programcd = programsDataArrayList.get(radioButton.getId()).getProgramNo();
						radioButton.setChecked(true);

						// connectivity check code
						if (Connectivity
								.isConnected(Timetablesummaryselection.this)) {

							new GetSemesters().execute();
						} else {

							Snackbar snackbar = Snackbar.make(
									findViewById(R.id.footer),
									"No Internet.Connect to Wi-Fi or mobile network.",
									Snackbar.LENGTH_LONG);
							View sbView = snackbar.getView();
							TextView textView = (TextView) sbView
									.findViewById(R.id.snackbar_text);
							textView.setTextColor(Color.WHITE);
							sbView.setBackgroundColor(Color
									.parseColor("#FF0000"));
							snackbar.show();
						}
					}
				}
			}
		});

		// code for getting selected Radio button text and Id when radio button
		// is clicked.
		semester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// -1 means no button is checked, for example after the group is cleared; nothing
				// is changed.
				if (checkedId == -1) {

				} else {

					RadioButton radioButton = (RadioButton) findViewById(checkedId);
					// Semester buttons use their list index as id, so it indexes
					// semesterDataArrayList.
					patternnm = semesterDataArrayList.get(radioButton.getId()).getPatternNm();
					
					semestercd = semesterDataArrayList.get(radioButton.getId())
							.getPatternNo();
				}
			}
		});
		
	} // end oncreate

	/** this function is used for adding RadioButton to RadioGroup */
	public void addRadiobtngroup() {

		// Builds one button per scheme and checks the first, which fires the scheme listener and
		// starts the program load. Scheme numbers must parse as integers because they become view
		// ids. An empty list makes rb[0] throw, and the caller's catch shows the error text.
		rb = new RadioButton[schemeDataArrayList.size()];

		for (int i = 0; i < schemeDataArrayList.size(); i++) {
			SchemesData sd = schemeDataArrayList.get(i);
			rb[i] = new RadioButton(this);

			String text = sd.getSchemeName();
			rb[i].setText(text + "");
			rb[i].setGravity(Gravity.CENTER);
			rb[i].setId(Integer.parseInt(sd.getSchemeNo()));
			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(14);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);

		}
		rb[0].setChecked(true);

		LLschemes.addView(schemes);
	}

	/** this function is used for adding RadioButton to RadioGroup */
	public void editRadiobtngroup() {

		// Builds the same scheme buttons as addRadiobtngroup but checks the one whose scheme
		// number equals schemeCD from the extras, falling back to the first when none matches.
		// Checking it fires the scheme listener and loads programs for that scheme.
		rb = new RadioButton[schemeDataArrayList.size()];
		int defaultchecked = 0;
		for (int i = 0; i < schemeDataArrayList.size(); i++) {
			SchemesData sd = schemeDataArrayList.get(i);
			rb[i] = new RadioButton(this);

			String text = sd.getSchemeName();
			rb[i].setText(text + "");
			rb[i].setGravity(Gravity.CENTER);
			rb[i].setId(Integer.parseInt(sd.getSchemeNo()));
			rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
			rb[i].setTextColor(getResources().getColor(R.color.gray));
			rb[i].setButtonDrawable(android.R.color.white);
			rb[i].setTextSize(16);
			rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			rb[i].setPadding(0, 0, 0, 0);
			schemes.addView(rb[i]);

			if (sd.getSchemeNo().equals(schemeCD)) {
				defaultchecked = i;
			}
		}
		rb[defaultchecked].setChecked(true);

		LLschemes.addView(schemes);
	}

	/**
	 * Builds one program button per entry, labelled with the program code and given its list index
	 * as id, then checks the first, which fires the program listener and starts GetSemesters. An
	 * empty list makes rbpro[0] throw, and getProgrames swallows the exception.
	 */
	public void addRadiobtngroup1() {

		rbpro = new RadioButton[programsDataArrayList.size()];

		for (int i = 0; i < programsDataArrayList.size(); i++) {
			SchemesData sd = programsDataArrayList.get(i);
			rbpro[i] = new RadioButton(this);

			String text = sd.getProgramNo();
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
		}
		rbpro[0].setChecked(true);

		LLprograms.addView(programs);
	}

	/** this function is used for adding RadioButton to RadioGroup */
	public void editRadiobtngroup1() {
		// Like addRadiobtngroup1 but checks the program whose name equals programcode from the
		// "Programname" extra, or the first when none matches.
		rbpro = new RadioButton[programsDataArrayList.size()];
		int defaultchecked = 0;
		for (int i = 0; i < programsDataArrayList.size(); i++) {
			SchemesData sd = programsDataArrayList.get(i);
			rbpro[i] = new RadioButton(this);

			String text = sd.getProgramNo();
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
			if (sd.getProgramName().equals(programcode)) {
				defaultchecked = i;
			}
		}
		rbpro[defaultchecked].setChecked(true);
		LLprograms.addView(programs);
	}

	/** this function is used for adding RadioButton to RadioGroup */
	public void addSemesterRadiobtngroup() {

		// Builds one semester button per entry with its list index as id and checks the first,
		// which fires the semester listener and sets patternnm and semestercd. An empty list makes
		// rbsem[0] throw.
		rbsem = new RadioButton[semesterDataArrayList.size()];

		for (int i = 0; i < semesterDataArrayList.size(); i++) {
			SemesterData sd = semesterDataArrayList.get(i);
			rbsem[i] = new RadioButton(this);

			String text = sd.getPatternNm();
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

	/** this function is used for adding RadioButton to RadioGroup */
	public void editSemesterRadiobtngroup() {

		// Like addSemesterRadiobtngroup but checks the semester whose pattern name equals
		// patternnm from the extras, or the first when none matches.
		rbsem = new RadioButton[semesterDataArrayList.size()];
		int defaultchecked = 0;
		for (int i = 0; i < semesterDataArrayList.size(); i++) {
			SemesterData sd = semesterDataArrayList.get(i);
			rbsem[i] = new RadioButton(this);

			String text = sd.getPatternNm();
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

			if (sd.getPatternNm().equals(patternnm)) {
				defaultchecked = i;
			}
		}
		rbsem[defaultchecked].setChecked(true);

		LLsemester.addView(semester);
	}

	/**
	 * Called when a different scheme is checked: removes the program and semester buttons and
	 * empties their codes so no stale program or semester is sent with the new scheme.
	 */
	public void clearall() {
		programs.removeAllViews();
		programcd = "";
		semester.removeAllViews();
		semestercd = "";
	}

	/**
	 * Called when a different program is checked: only the semester buttons and code are reset.
	 */
	public void clearsem() {

		semester.removeAllViews();
		semestercd = "";
	}

	
	/**
	 * Moves the swipe date one day forward using a fixed day count per month, where only
	 * February's branch differs by leap year: 28 Feb 2023 becomes 1 Mar 2023, 28 Feb 2024 becomes
	 * 29 Feb 2024, and 31 Dec 2023 becomes 1 Jan 2024. SwipeGesture calls it only while updatedate
	 * is earlier than current_date, and updateDisplay checks the result again.
	 */
	protected final void onNextDay() {
		
		// The view switcher is only animated; the date change itself is done by the switch below.
		viewswitcher.setInAnimation(this,R.anim.in_from_right);
		viewswitcher.setOutAnimation(this,R.anim.out_to_left);
		viewswitcher.showNext();
		
		switch(sMonth) { 
		case 1:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 2:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<29)
				sDay=sDay+1;
				else if(sDay==29)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<28)
				sDay=sDay+1;
				else if(sDay==28)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		// December is the only month that rolls over the year, to January of the next year.
		case 12:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=1;
				sYear=sYear+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=1;
				sYear=sYear+1;
				}
			}
			break;
			
		case 3:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 4:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 5:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 6:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 7:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 8:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 9:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}	
			break;
			
		case 10:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<31)
				sDay=sDay+1;
				else if(sDay==31)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			break;
			
		case 11:
			if(gcal.isLeapYear(sYear))
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}
			else
			{
				if(sDay>=1 && sDay<30)
				sDay=sDay+1;
				else if(sDay==30)
				{
				sDay=1;
				sMonth=sMonth+1;
				}
			}     
			break;
		}//end switch
		
		// "SW" makes updateDisplay read the one-based swipe fields, and swipedate carries the
		// dd-MM-yyyy text it will show: day 1, month 3, year 2024 gives "01-03-2024".
		flagds = "SW";
		swipedate = String.format("%02d", sDay)+"-"+String.format("%02d", sMonth)+"-"+sYear;     
		updateDisplay();
		}//end day
	
	/**
	 * Moves the swipe date one day back; on day 1 it jumps to the last day of the previous month,
	 * chosen by the leap-year branch for March, so 1 Mar 2024 becomes 29 Feb 2024, 1 Mar 2023
	 * becomes 28 Feb 2023, and 1 Jan 2024 becomes 31 Dec 2023.
	 */
	protected final void onPreviousDay() {
		
		viewswitcher.setInAnimation(this,R.anim.in_from_left);
		viewswitcher.setOutAnimation(this,R.anim.out_to_right);
		viewswitcher.showPrevious();

		if(gcal.isLeapYear(sYear))
		{
			switch(sMonth) { 
			case 1:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=12;
					sYear=sYear-1;
				}
				break;
				
			case 2:
				if(sDay<=29 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 3:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=29;
					sMonth=sMonth-1;
				}
				break;
				
				
			case 4:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 5:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 6:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 7:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 8:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 9:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 10:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 11:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}     
				break;
				
			case 12:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}     
				break;
			}//end switch 1st
		}//end if leap
		else
		{
			switch(sMonth) { 
			case 1:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=12;
					sYear=sYear-1;
				}
				break;
				
			case 2:
				if(sDay<=28 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 3:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=28;
					sMonth=sMonth-1;
				}
				break;
				
				
			case 4:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 5:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 6:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 7:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 8:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 9:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}
				break;
				
			case 10:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;
				
			case 11:
				if(sDay<=30 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=31;
					sMonth=sMonth-1;
				}     
				break;
				
			case 12:
				if(sDay<=31 && sDay>1)
					sDay=sDay-1;
				else if(sDay==1)
				{
					sDay=30;
					sMonth=sMonth-1;
				}
				break;	
			}//end switch 2nd
		}//end else non leap
		// Same hand-off as in onNextDay: updateDisplay reads the swipe fields and displays
		// swipedate when the date is accepted.
		flagds = "SW";

		swipedate = String.format("%02d", sDay)+"-"+String.format("%02d", sMonth)+"-"+sYear;     
		updateDisplay();
	}	//end day

	
	

	/**
	 * Sizes a ListView to show every row at once by measuring each row unconstrained and adding
	 * one divider between each pair: three rows of 100 px with 2 px dividers give 304 px. The
	 * list's adapter must be an OfferAdapter or the cast throws; a null adapter returns without
	 * change.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();
		if (listAdapter == null) {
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

	/**
	 * Computes the same height as setListViewHeightBasedOnChildren, with the same OfferAdapter
	 * requirement.
	 */
	public static void justifyListViewHeightBasedOnChildren(ListView listView) {
		OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();
		if (listAdapter == null) {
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

	// getting schemes from webservices
	class getSchemes extends
			AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;

		@Override
		protected void onPreExecute() {

			// Not cancelable, so the user cannot leave the dialog until onPostExecute cancels it.
			progressDialog = new ProgressDialog(Timetablesummaryselection.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		protected ArrayList<SchemesData> doInBackground(String... findparam) {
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

				// msg is set before the status check so onPostExecute can tell success from
				// failure; when an exception is thrown before this line, msg keeps its earlier
				// value.
				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {

					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					schemesdataarray = resObj.getJSONArray("SchemeData");
					schemeDataArrayList = new ArrayList<SchemesData>();

					for (int i = 0; i < schemesdataarray.length(); i++) {
						JSONObject sObj = schemesdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setSchemeNo(sObj.getString("SCHEREVNO"));
						schemesData.setSchemeName(sObj.getString("SCHEREVNM"));

						schemeDataArrayList.add(schemesData);
					}

					return schemeDataArrayList;
				} else {

					// The known non-success statuses only store the server's message in
					// messageresponse; the method then falls through and returns null.
					if (resObj.getString("response").equals("Valid")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals(
							"Connectionfailed")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals("failure")) {

						messageresponse = resObj.getString("message");

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Builds the scheme buttons on success, in edit mode or not. If msg is still null because
		 * the request failed early, msg.equals throws and the catch hides the main layout and
		 * shows the error text; the same happens when building the buttons throws.
		 */
		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {
				progressDialog.cancel();
				if (msg.equals("success")) {
					if (!timetable_flag.equals("C")) {
						addRadiobtngroup();
					} else {
						editRadiobtngroup();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				mainLayout.setVisibility(View.GONE);
				txt_errormsg.setVisibility(View.VISIBLE);
			}

			super.onPostExecute(result);

		}

	}

	// getting programs from webservices
	class getProgrames extends
			AsyncTask<String, Void, ArrayList<SchemesData>> {
		String err;
		String res = "";

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Timetablesummaryselection.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		protected ArrayList<SchemesData> doInBackground(String... findparam) {
			try {

				JSONObject jsonObj = new JSONObject();

				// schemeCD was set by the scheme listener just before this task started.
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

				// res starts as "" and only becomes the server status here, so any exception
				// before this line leaves onPostExecute on the failure branch.
				msg = res = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {

					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					programsdataarray = resObj.getJSONArray("ProgramData");
					programsDataArrayList = new ArrayList<SchemesData>();

					for (int i = 0; i < programsdataarray.length(); i++) {
						JSONObject sObj = programsdataarray.getJSONObject(i);
						schemesData = new SchemesData();
						schemesData.setProgramNo(sObj.getString("PROGCD"));
						schemesData.setProgramName(sObj.getString("PROGNM"));

						programsDataArrayList.add(schemesData);
					}

					return programsDataArrayList;
				} else {

					if (resObj.getString("response").equals("Valid")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals(
							"Connectionfailed")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals("failure")) {

						messageresponse = resObj.getString("message");

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return null;

		}

		protected void onPostExecute(ArrayList<SchemesData> result) {
			try {

				// GetEducTime is started whatever the program result was, so the education time
				// popup is filled even when no programs arrive.
				progressDialog.cancel();
				//check for connectivity
				if (Connectivity
						.isConnected(Timetablesummaryselection.this)) {

					new GetEducTime().execute();
				} else {

					Snackbar snackbar = Snackbar
							.make(findViewById(R.id.footer),
									"No Internet.Connect to Wi-Fi or mobile network.",
									Snackbar.LENGTH_LONG);
					View sbView = snackbar.getView();
					TextView textView = (TextView) sbView
							.findViewById(R.id.snackbar_text);
					textView.setTextColor(Color.WHITE);
					sbView.setBackgroundColor(Color.parseColor("#FF0000"));
					snackbar.show();
				}
				// Success shows the main layout and builds program buttons; any other status hides
				// the layout and shows the error text. Exceptions here, such as an empty program
				// list, are swallowed silently.
				if (res.equals("success")) {

					mainLayout.setVisibility(View.VISIBLE);
					txt_errormsg.setVisibility(View.GONE);
					if (!timetable_flag.equals("C")) {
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

	// getting educational times from webservices
	class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>> {
		String res = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected ArrayList<NoticeData> doInBackground(String... findparam) {

			try {

				JSONObject jsonObj = new JSONObject();


				// Asks for the education time code range "A" to "ZZZZ".
				jsonObj.put("EDTIMECDFM", "A");
				jsonObj.put("EDTIMECDTO", "ZZZZ");


				URL_EducTime = getResources().getString(
						R.string.getEducTime);

				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			
				// UnsupportedEncodingException is an IOException, so an encoding failure lands in
				// this inner catch and the task returns null with res still "".
				try {

					resObject = null;

					resObject = RestJsonClient.connect(URL_EducTime
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));

					msg = res = resObject.getString("response");

					if (msg.equals("success")) {

						System.out.println(" -----2222-----------resObject "
								+ resObject.toString());
						EducTimeDataArray = resObject
								.getJSONArray("ProgramBatchTimeData");
						EducTimeArrayList = new ArrayList<NoticeData>();
						for (int i = 0; i < EducTimeDataArray.length(); i++) {
							JSONObject sObjData = EducTimeDataArray
									.getJSONObject(i);
							noticeData = new NoticeData();
							noticeData.setEducTimeID(sObjData
									.getString("EDTIMECD"));
							noticeData.setEducTimeNM(sObjData
									.getString("EDTIMENM"));
							EducTimeArrayList.add(noticeData);
						}

						return EducTimeArrayList;
					} else {

						if (resObject.getString("response").equals("Valid")) {

							messageresponse = resObject.getString("message");

						} else if (resObject.getString("response").equals(
								"Connectionfailed")) {

							messageresponse = resObject.getString("message");

						} else if (resObject.getString("response").equals(
								"failure")) {

							messageresponse = resObject.getString("message");

						}
						System.out.println("Response...." + messageresponse);

					}
				}  catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		protected void onPostExecute(ArrayList<NoticeData> result) {
			try {
				// Success installs an adapter whose row taps set batchtime and reload semesters.
				// Any other status shows a connection toast unless the server answered "Valid"; a
				// failed request leaves res as "" and so also shows the toast.
				if (res.equals("success")) {

					EduTimeAdapter ceta = new EduTimeAdapter(
							Timetablesummaryselection.this, EducTimeArrayList,
							edit_eduTime);
					eduTimeListWindow.setAdapter(ceta);

				} else {

					if (!res.equals("Valid")) {

						Toast.makeText(
								Timetablesummaryselection.this,
								"Please Check Your Internet Connection.",
								Toast.LENGTH_SHORT).show();

					}

				}
				if (Connectivity
						.isConnected(Timetablesummaryselection.this)) {

					new GetCourseHead().execute();
				} else {

					Snackbar snackbar = Snackbar
							.make(findViewById(R.id.footer),
									"No Internet.Connect to Wi-Fi or mobile network.",
									Snackbar.LENGTH_LONG);
					View sbView = snackbar.getView();
					TextView textView = (TextView) sbView
							.findViewById(R.id.snackbar_text);
					textView.setTextColor(Color.WHITE);
					sbView.setBackgroundColor(Color.parseColor("#FF0000"));
					snackbar.show();
				}
			} catch (Exception e) {
			}

			super.onPostExecute(result);

		}

	}
	
	// getting course heads from webservices
		class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>> {
			String res = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected ArrayList<NoticeData> doInBackground(String... findparam) {

				try {

					JSONObject jsonObj = new JSONObject();

					// Asks for the course head code range "A" to "ZZZZ".
					jsonObj.put("Course10CdFrom", "A");
					jsonObj.put("Course10CdTo", "ZZZZ");

					URL_courseHead = getResources().getString(
							R.string.getCourseHead);
					getSharedPreferences(
							getPackageName(), Context.MODE_PRIVATE);
					try {

						resObject = null;

						resObject = RestJsonClient.connect(URL_courseHead
								+ URLEncoder
										.encode(jsonObj.toString(), "utf-8"));

						msg = res = resObject.getString("response");

						if (msg.equals("success")) {

							System.out
									.println(" -----2222-----------resObject "
											+ resObject.toString());
							CourseHeadDataArray = resObject
									.getJSONArray("Course10");
							System.out
									.println("........Response........" + CourseHeadDataArray);
							CourseHeadArrayList = new ArrayList<NoticeData>();
							for (int i = 0; i < CourseHeadDataArray.length(); i++) {
								JSONObject sObjData = CourseHeadDataArray
										.getJSONObject(i);
								noticeData = new NoticeData();
								noticeData.setCourseHeadID(sObjData
											.getString("COURSE10CD"));
								noticeData.setCourseHeadNM(sObjData
										.getString("COURSE10NM"));
								CourseHeadArrayList.add(noticeData);
							}
							return CourseHeadArrayList;
						} else {

							if (resObject.getString("response").equals("Valid")) {

								messageresponse = resObject.getString("message");

							} else if (resObject.getString("response").equals(
									"Connectionfailed")) {

								messageresponse = resObject.getString("message");

							} else if (resObject.getString("response").equals(
									"failure")) {

								messageresponse = resObject.getString("message");

							}
							System.out.println("Response...."+messageresponse);

						}

					} catch (IOException e) {
						e.printStackTrace();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;

			}

			protected void onPostExecute(ArrayList<NoticeData> result) {
				try {

					// The adapter's row taps set courseHead and fetch the attendance summary.
					if (res.equals("success")) {

						CourseHeadAdapter ctha = new CourseHeadAdapter(Timetablesummaryselection.this, CourseHeadArrayList,
								edit_courseHead);
						courseHeadListWindow.setAdapter(ctha);
					} else {

						if (!res.equals("Valid")) {

							Toast.makeText(
									Timetablesummaryselection.this,
									"Please Check Your Internet Connection.",
									Toast.LENGTH_SHORT).show();

						}

					}

				} catch (Exception e) {
				}

				super.onPostExecute(result);

			}

		}
	
	// getting semesters from webservices

	class GetSemesters extends
			AsyncTask<String, Void, ArrayList<SemesterData>> {
		String res = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(Timetablesummaryselection.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected ArrayList<SemesterData> doInBackground(String... findparam) {

			try {

				JSONObject jsonObj = new JSONObject();

				// The request carries the scheme and program codes, the pattern number range 1 to
				// 999, the user ids and the current batchtime.
				jsonObj.put("SCHEREVNO", schemeCD);
				jsonObj.put("PROGCD", programcd);
				jsonObj.put("FMPATTERNNO", "1");
				jsonObj.put("TOPATTERNNO", "999");
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("EDTIMECD", "" + batchtime);

				URL_Semester = getResources().getString(R.string.getSemesters_API);
				getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				try {

					resObj = null;

					resObj = RestJsonClient.connect(URL_Semester
							+ URLEncoder.encode(jsonObj.toString(), "utf-8"));

					System.out.println("Response jsonObj...." + URL_Semester	+ URLEncoder.encode(jsonObj.toString(), "utf-8"));
					
					System.out.println("Response resObj...." + resObj);
					msg = res = resObj.getString("response");

					if (msg.equals("success")) {

						System.out.println(" -----2222-----------resObj "
								+ resObj.toString());
						semesterDataArray = resObj.getJSONArray("BatchTimeData");
						System.out
								.println("........Response........" + semesterDataArray);
						semesterDataArrayList = new ArrayList<SemesterData>();
						for (int i = 0; i < semesterDataArray.length(); i++) {
							JSONObject sObjData = semesterDataArray
									.getJSONObject(i);
							semesterData = new SemesterData();
							semesterData.setPatternNo(sObjData
									.getString("PATTERNNO"));
							semesterData.setPatternNm(sObjData
									.getString("EDPATTERNNM"));
							// The first semester's number becomes semestercd, so a semester code
							// is set before any row is tapped.
							if (i == 0) {
								semestercd = sObjData.getString("PATTERNNO");

							}

							semesterDataArrayList.add(semesterData);
						}

						return semesterDataArrayList;
					} else {

						if (resObj.getString("response").equals("Valid")) {

							messageresponse = resObj.getString("message");

						} else if (resObj.getString("response").equals(
								"Connectionfailed")) {

							messageresponse = resObj.getString("message");

						} else if (resObj.getString("response").equals(
								"failure")) {

							messageresponse = resObj.getString("message");

						}
						System.out.println("Response...." + messageresponse);

					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		protected void onPostExecute(ArrayList<SemesterData> result) {
			try {

				progressDialog.cancel();
				
				// Success shows the semester rows and hides both error texts; any other status,
				// including a failed request that left res as "", hides the rows and shows the
				// semester error text.
				if (res.equals("success")) {
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);
					txt_semerrormsg.setVisibility(View.GONE);
					LLsemester.setVisibility(View.VISIBLE);
					OfferAdapter adapter = new OfferAdapter(Timetablesummaryselection.this, semesterDataArrayList);
			        lv_summarylist.setAdapter(adapter);

				} else {

					txt_semerrormsg.setVisibility(View.VISIBLE);
					LLsemester.setVisibility(View.GONE);
					LLsummery.setVisibility(View.GONE);

				}

				progressDialog.dismiss();

			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}

	}

	// getting attendance summary list
	class GetSummarylist extends
			AsyncTask<String, Void, ArrayList<AttendanceSummaryData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Timetablesummaryselection.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		protected ArrayList<AttendanceSummaryData> doInBackground(String... findparam) {
			try {

				JSONObject jsonObj = new JSONObject();

				jsonObj.put("SCHEREVNO", "" + schemeCD);
				jsonObj.put("PROGCD", "" + programcd);
				jsonObj.put("EDTIMECD", "" + batchtime);
				jsonObj.put("PATTERNNO", "" + semestercd);
				jsonObj.put("DEPTID", "" + Deptid);
				jsonObj.put("ROLEID", "" + Roleid);
				jsonObj.put("LOGINID", "" + LoginId);
				jsonObj.put("COUR_HEAD", "" + courseHead);
				// updatedate is always yyyyMMdd here, kept that way by updateDisplay and onCreate.
				jsonObj.put("AttendanceDate", "" + updatedate);
				jsonObj.put("EXAM_SESSIONYM", "" + Examsessionyname);
				jsonObj.put("CNTR", "" + center);

				URL_LOGIN = getResources().getString(R.string.getAttendanceSummary_API);

				getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);

				resObj = null;

				resObj = RestJsonClient.connect(URL_LOGIN
						+ URLEncoder.encode(jsonObj.toString(), "utf-8"));

				msg = resObj.getString("response");

				if (resObj.getString("response").equals("success")) {

					System.out.println(" -----2222-----------resObj "
							+ resObj.toString());
					summaryDataArray = resObj.getJSONArray("BatchTimeData");
					summaryDataArrayList = new ArrayList<AttendanceSummaryData>();

					for (int i = 0; i < summaryDataArray.length(); i++) {
						
						JSONObject sObjData = summaryDataArray.getJSONObject(i);

						summaryData = new AttendanceSummaryData();

						summaryData.setSubject(sObjData.getString("COURSENM"));
						summaryData.setCoursecode(sObjData.getString("COURSECD"));
						summaryData.setCourseSName(sObjData.getString("COURSESNM"));
						summaryData.setTotal(sObjData.getString("TOTAL"));
						summaryData.setPresent(sObjData.getString("PRESENT"));
						summaryData.setStart_time(sObjData.getString("START_TIME"));
						summaryData.setEnd_Time(sObjData.getString("END_TIME"));
						summaryDataArrayList.add(summaryData);
					}

					return summaryDataArrayList;
				} else {

					if (resObj.getString("response").equals("Valid")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals("Connectionfailed")) {

						messageresponse = resObj.getString("message");

					} else if (resObj.getString("response").equals("failure")) {

						messageresponse = resObj.getString("message");

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return null;

		}

		protected void onPostExecute(ArrayList<AttendanceSummaryData> result) {
			try {

				progressDialog.cancel();

				// This check is overridden by the msg check below whenever that one runs. For
				// example, a leftover summaryDataArray with msg "failure" ends hidden. Only when
				// msg is null does the catch skip the second check and leave this result standing.
				if (summaryDataArray != null) {
					
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);

				} else {
					
					LLsummery.setVisibility(View.GONE);
					txt_summeryerrormsg.setVisibility(View.VISIBLE);

				}
				
				if (!msg.equals("success")) {
					
					LLsummery.setVisibility(View.GONE);
					txt_summeryerrormsg.setVisibility(View.VISIBLE);

				} else {
					
					LLsummery.setVisibility(View.VISIBLE);
					txt_summeryerrormsg.setVisibility(View.GONE);
					

				}

			} catch (Exception e) {
			}

			super.onPostExecute(result);

		}

	}

	/**
	 * Lists semesters as tappable rows. getView inflates a new row on every call without using
	 * convertView, and each row's click opens the next screen with the current selection and that
	 * row's pattern name and number.
	 */
	class OfferAdapter extends ArrayAdapter<SemesterData> {
		ArrayList<SemesterData> m_parts;

		private Activity context;
		private View rootview;

		public OfferAdapter(Activity context, ArrayList<SemesterData> m_parts) {
			super(context, R.layout.activity_selection_summary_list, m_parts);

			this.context = context;
			this.m_parts = m_parts;

		}

		// / for binding the view
		public View getView(final int position, View convertView, ViewGroup parent) {

			rootview = context.getLayoutInflater().inflate(R.layout.activity_selection_summary_list, parent, false);
			ViewHolder holder = new ViewHolder();

			// The holder is only a local lookup of the two text views; it is not attached to the
			// row.
			holder.txtclass = (TextView) rootview.findViewById(R.id.txtsub);
			
			holder.txttotal = (TextView) rootview.findViewById(R.id.txttotal);

			holder.txtclass.setText(m_parts.get(position).getPatternNm());
holder.txtclass.setOnClickListener(new View.OnClickListener() {
					

					public void onClick(View v) {
						
						// "Exam" comes from the "OLflag" extra and routes to the online exam
						// screen, which then finishes this one.
						if("Exam".equals(OnlineExam))
						{
						Intent i1 = new Intent(Timetablesummaryselection.this,OnlineExamActivity.class);
						i1.putExtra("updatedate", updatedate);
						i1.putExtra("schemenm", schemeCode);
						i1.putExtra("schemecd", schemeCD);
						i1.putExtra("programnm", programcode);
						i1.putExtra("Pattername", m_parts.get(position).getPatternNm());
						i1.putExtra("Patterno", m_parts.get(position).getPatternNo());
						i1.putExtra("programcd", programcd);
						i1.putExtra("CourseHead", courseHead);
						i1.putExtra("Edutimecd", batchtime);
						i1.putExtra("edPatterncd", edPatterncd);
						i1.putExtra("EduTimeNM", eduTimeNM);
						i1.putExtra("CourseHeadNM", courseHeadNM);
						startActivity(i1);
						// Both static lists are emptied so the next onCreate starts them with a
						// single entry again.
						if (selectedCourseHeadArray != null
								|| selectedEductTimeArray != null) {
							selectedEductTimeArray.clear();
							selectedCourseHeadArray.clear();
						}
						finish();
					} else {
						// These fields can be null when edit-mode extras lacked the keys, so the
						// same defaults used at declaration are restored before they are sent.
						if (batchtime == null) {
							batchtime = "FT";
						}
						if (courseHead == null) {
							courseHead = "TH";
						}
						if (edPatterncd == null) {
							edPatterncd = "S";
						}
						
						Intent i1 = new Intent(Timetablesummaryselection.this,TimetableOneActivity.class);

						i1.putExtra("updatedate", updatedate);
						i1.putExtra("schemenm", schemeCode);
						i1.putExtra("schemecd", schemeCD);
						i1.putExtra("programnm", programcode);
						i1.putExtra("Pattername", m_parts.get(position).getPatternNm());
						i1.putExtra("Patterno", m_parts.get(position).getPatternNo());
						i1.putExtra("programcd", programcd);
						i1.putExtra("CourseHead", courseHead);
						i1.putExtra("Edutimecd", batchtime);
						i1.putExtra("edPatterncd", edPatterncd);
						i1.putExtra("EduTimeNM", eduTimeNM);
						i1.putExtra("CourseHeadNM", courseHeadNM);
						// This screen is not finished on this path, so back from the timetable
						// screen returns here with the selection intact.
						startActivity(i1);
						if (selectedCourseHeadArray != null
								|| selectedEductTimeArray != null) {
							selectedEductTimeArray.clear();
							selectedCourseHeadArray.clear();
						}
					}
						
					}
				});

			return rootview;
		}

		class ViewHolder {

			private TextView txtclass;
			private TextView txttotal;

		}

	}

	/**
	 * Popup rows for education times. A tap shows the name in edit_eduTime, stores the code in
	 * batchtime and the name in eduTimeNM, reloads semesters for that batch, and closes the popup;
	 * clicks are handled on the row's text view rather than through the popup's item callbacks.
	 */
	public class EduTimeAdapter extends BaseAdapter {
		Context context;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public EduTimeAdapter(Context context,
				ArrayList<NoticeData> objects, TextView mSelectedItems) {
			this.context = context;
			this.objects = objects;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			NoticeData cur_obj = objects.get(position);
			View row = ((Activity) context).getLayoutInflater().inflate(
					R.layout.activity_courselist, parent, false);

			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);

			chbsection.setText(cur_obj.getEducTimeNM());

			chbsection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					edit_eduTime.setText(chbsection.getText().toString());
					// batchtime is read by GetSemesters and GetSummarylist and forwarded as
					// "Edutimecd" to the next screen.
					batchtime = cur_obj.getEducTimeID();
					eduTimeNM = cur_obj.getEducTimeNM();

					// connectivity check code
					if (Connectivity
							.isConnected(Timetablesummaryselection.this)) {

						new GetSemesters().execute();
					} else {

						Snackbar snackbar = Snackbar
								.make(findViewById(R.id.footer),
										"No Internet.Connect to Wi-Fi or mobile network.",
										Snackbar.LENGTH_LONG);
						View sbView = snackbar.getView();
						TextView textView = (TextView) sbView
								.findViewById(R.id.snackbar_text);
						textView.setTextColor(Color.WHITE);
						sbView.setBackgroundColor(Color.parseColor("#FF0000"));
						snackbar.show();
					}
					eduTimeListWindow.dismiss();
				}
			});

			return row;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Rows showing semesters by pattern name; a tap stores that pattern number in semestercd and
	 * fetches the attendance summary for it.
	 */
	public class MyGroupAdapter extends BaseAdapter {
		Context context;
		ArrayList<SemesterData> objects;
		private TextView mSelectedItems;

		public MyGroupAdapter(Context context,
				ArrayList<SemesterData> objects, TextView mSelectedItems) {
			this.context = context;
			this.objects = objects;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			SemesterData cur_obj = objects.get(position);
			View row = ((Activity) context).getLayoutInflater().inflate(
					R.layout.activity_courselist, parent, false);

			final TextView chbsection = (TextView) row
					.findViewById(R.id.SelectGroup);

			chbsection.setText(cur_obj.getPatternNm());
			
			chbsection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					semestercd = cur_obj.getPatternNo();
					// connectivity check code
					if (Connectivity
								.isConnected(Timetablesummaryselection.this)) {

							new GetSummarylist().execute();// task execute start
						} else {

							Snackbar snackbar = Snackbar
									.make(findViewById(R.id.footer),
											"No Internet.Connect to Wi-Fi or mobile network.",
											Snackbar.LENGTH_LONG);
							View sbView = snackbar.getView();
							TextView textView = (TextView) sbView
									.findViewById(R.id.snackbar_text);
							textView.setTextColor(Color.WHITE);
							sbView.setBackgroundColor(Color.parseColor("#FF0000"));
							snackbar.show();
						}
					
				}
			});

			return row;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * Popup rows for course heads. A tap shows the name, stores the code and name, closes the
	 * popup and fetches the summary; semesters are not reloaded for a course head change.
	 */
	public class CourseHeadAdapter extends BaseAdapter {
		Context context;
		ArrayList<NoticeData> objects;
		private TextView mSelectedItems;

		public CourseHeadAdapter(Context context,
				ArrayList<NoticeData> objects, TextView mSelectedItems) {
			this.context = context;
			this.objects = objects;
			this.mSelectedItems = mSelectedItems;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			NoticeData cur_obj = objects.get(position);
			View row = ((Activity) context).getLayoutInflater().inflate(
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
					// Cleared first so GetSummarylist's check of summaryDataArray reflects only
					// the new response, not one from an earlier request.
					summaryDataArray=null;
					// connectivity check code
					if (Connectivity
							.isConnected(Timetablesummaryselection.this)) {
						new GetSummarylist().execute();// getting summary data
					} else {
						Snackbar snackbar = Snackbar
								.make(findViewById(R.id.footer),
										"No Internet.Connect to Wi-Fi or mobile network.",
										Snackbar.LENGTH_LONG);
						View sbView = snackbar.getView();
						TextView textView = (TextView) sbView
								.findViewById(R.id.snackbar_text);
						textView.setTextColor(Color.WHITE);
						sbView.setBackgroundColor(Color.parseColor("#FF0000"));
						snackbar.show();
					}

				}

			});

			return row;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	// detects horizontal swipes to move to the previous or next day
	private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
			private final int swipeMinDistance;
			private final int swipeThresholdVelocity;

			public SwipeGesture(Context context) {
				ViewConfiguration configuration = ViewConfiguration.get(context);
				swipeMinDistance = configuration.getScaledTouchSlop();
				swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				// A fling counts only when it is more horizontal than vertical and beats both
				// limits. A swipe to the right steps back a day; a swipe to the left steps forward
				// only while updatedate is earlier than current_date, so 20240307 against 20240308
				// moves on and equal dates show the future-date dialog. Parse errors from unset
				// dates are swallowed.
				if ((e1 != null) && (e2 != null)) {
					try {
						final float xDistance = e2.getX() - e1.getX();
						final float yDistance = e2.getY() - e1.getY();
						final float xDistanceAbs = Math.abs(xDistance);
						final float yDistanceAbs = Math.abs(yDistance);
						final float velocityXAbs = Math.abs(velocityX);
						if (xDistanceAbs > yDistanceAbs
								&& xDistanceAbs > swipeMinDistance
								&& velocityXAbs > swipeThresholdVelocity) {
							if (xDistance > 0) {
								onPreviousDay();
							} else {
								if(Integer.parseInt(current_date)>Integer.parseInt(updatedate))
								{
									onNextDay();	
								}
								else
								{
									Error();	
								}
							}
						}
					} catch (Exception e) {
					}
				}
				// Always reports the fling as handled; the return value does not affect dispatch
				// because dispatchTouchEvent ignores it.
				return true;
			}
		}
	
	/**
	 * Shared by the picker path in updateDisplay and the swipe path; OK only closes the dialog and
	 * the date stays as it was.
	 */
	private void Error() {
		
		AlertDialog.Builder sbldr;
		sbldr = new AlertDialog.Builder(Timetablesummaryselection.this);

		sbldr.setIcon(R.mipmap.gei);
		sbldr.setMessage("Cannot select future date");

		sbldr.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
			AlertDialog alert = sbldr.create();
			alert.show();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		finish();
		if (selectedCourseHeadArray != null
				|| selectedEductTimeArray != null) {
			selectedEductTimeArray.clear();
			selectedCourseHeadArray.clear();
		}
	}

	
}
