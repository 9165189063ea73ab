/*
 * Shows a student's monthly attendance as a calendar grid, an animated average-attendance ring,
 * and pop-up dialogs listing per-lecture marks for a day and per-course averages, all loaded from
 * web endpoints whose base URLs are string resources. onCreate reads the student and programme
 * codes from stored preferences and starts GetAvgAttendance. When that task finishes it animates
 * the ring and then starts ViewAttendancedetails, which fills the grid through OfferAdapter. Arrow
 * taps and horizontal swipes move month and year, rebuild the date strings and fetch again.
 * Tapping a marked day opens a dialog filled by GetSubjectWiseList, which then posts one
 * setAttendanceLog per course; tapping an unmarked holiday runs GetHolidayList. The tasks hand
 * results back through shared activity fields such as msg, resObj, progressDialog and the data
 * lists, so each onPostExecute reads what its doInBackground stored.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.CoursesData;
import com.zalvevel.MahaGP.Model.HolidayData;
import com.zalvevel.MahaGP.Model.SubjwiseAttndData;
import com.zalvevel.MahaGP.Model.ViewAttendanceData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every piece of screen state lives in fields of this activity, and the AsyncTask inner classes
 * below read and write them directly. A doInBackground stores a response status or list in a
 * field, and the matching onPostExecute later reads that field on the UI thread.
 */
@SuppressWarnings("deprecation")
public class ViewAttendanceActivity extends Activity {
	/**
	 * Log tag, used for the month and year debug line written in onCreate.
	 */
	private static final String tag = "MyCalendarActivity";
	private TextView currentMonth, date, subnm, stuprogram,studName;
	private ImageView prevMonth,studPhoto;
	private ImageView nextMonth;
	private ViewSwitcher calswitcher;
	private GridView calendarView;
	private OfferAdapter adapter;
	private Calendar calendar;
	/**
	 * month is kept as 1 to 12, not the 0 to 11 that Calendar uses; each month change converts
	 * back before calling calendar.set.
	 */
	private int month, year;
	LinearLayout list_subj,Lin_calendar,llinear_avgList;
	ListView list_avgAttendance;
	/**
	 * Date strings built from the fields: attdDate is yyyyMM01 (the first of the shown month),
	 * calYM is yyyyMM, fromDate is calYM plus a two-digit day, and singledate is yyyyMMdd rebuilt
	 * from a cell's date. Coursecd starts empty and goes into COURSECD as "" until GetCourseList
	 * or a course pick assigns it.
	 */
	String Examsessionyname, Schemeno, Programcd, EdpatternCD, EdtimeCD,Response,
			Patternno, attdDate, calDate, calYM, url,regi_no="",Coursecd="",URL_SelectCourse,
			URL_AttendanceLog,URL_Holiday,msg,URL_Attendance,calendardate,singledate,
			attdresult, coursenamem,coursenm,reason,srno,acamedicyrcd,Acedemicyrcd,URL_avgattendace,avgPercent,
			URL_coursewiseAtte,URL_coursewiseavgatt,messageresponse;
	/**
	 * Most tasks share this one dialog field. Each of their onPreExecute methods creates and shows
	 * a new dialog here, and their onPostExecute methods cancel and dismiss whichever dialog the
	 * field holds at that moment.
	 */
	private ProgressDialog progressDialog;
	JSONArray CourseDataArray,holidayDataArray,viewAttendanceDataArray,subjwiseattndDataArray;
	JSONObject response, resObj;
	ArrayList<CoursesData> selectCourseDataArrayList;
	ArrayList<HolidayData> holidayDataArrayList;
	private static final String dateTemplate = "MMMM yyyy";
	CoursesData coursesData;
	HolidayData holidayData;
	SubjwiseAttndData subjwiseattndData;
	/**
	 * viewattendanceDataArrayList backs the calendar grid. avgAttendanceDataArrayList backs the
	 * per-course average dialog.
	 */
	ArrayList<ViewAttendanceData> viewattendanceDataArrayList,avgAttendanceDataArrayList;
	ArrayList<SubjwiseAttndData> subjwiseAttndDataArrayList;
	ViewAttendanceData viewattendanceData;
	ListView courselist;
	ListView listView1;
	EditText sp_course;
	String coursenames="";
	ImageView pcclink,iv_fb, iv_weblink, headertxt, logo;
	Dialog dialog,Courseattendancedialog;
	String weblink,fblink,name,imgpath,headerlogo,header,centercd,Programname;
	int count,avgatd;
	/**
	 * Static, so it belongs to the class rather than to one activity instance. showMsgDialog
	 * clears it, and GetSubjectWiseList adds one course code per lecture row, keeping repeats.
	 */
	public static ArrayList<String> CoursesList = new ArrayList<>();
	int index=0;
	ListPopupWindow courselistwindow;
	String fromDate;
	TextView txtPercent,txtProgress,txt_noDataFound;
	ProgressBar progressBar,simpleProgressBar;
	/**
	 * Current value of the ring animation. It starts at 0 and is only changed by the increment in
	 * GetAvgAttendance's worker thread.
	 */
	private int pStatus = 0;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * animation thread run on the main looper and may update views.
	 */
	Handler handler=new Handler();
	/**
	 * Nine colour resources for the per-course progress bars. CourseAvgAttenAdapter uses strip[row
	 * % 9], so row 10 gets index 1 (yellow) and row 9 wraps back to red.
	 */
	int[] strip = {R.color.red, R.color.yellow, R.color.blue,R.color.green,R.color.event_btn,R.color.earlyexit,R.color.lightblue ,R.color.absent,R.color.holo_red_dark};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance);
		// setStatusBarColor exists only from Lollipop onward, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.window));
		}
		stuprogram = (TextView) this.findViewById(R.id.id_program);
		studName = (TextView) this.findViewById(R.id.studentName);
		iv_fb = (ImageView) this.findViewById(R.id.btnfb);
		iv_weblink = (ImageView) this.findViewById(R.id.btnweb);
		headertxt = (ImageView) this.findViewById(R.id.logotext);
		logo = (ImageView) this.findViewById(R.id.logo);
		Lin_calendar=(LinearLayout)findViewById(R.id.attendanceBody);
		pcclink=(ImageView)findViewById(R.id.comlogo);
		txtProgress = (TextView) findViewById(R.id.txtProgress);
		txtPercent = (TextView) findViewById(R.id.txt_percent);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// These preference values, read once here, are the request parameters for every web call
		// in this class. They are not read again when the month changes.
		Programname = Constants.loadPrefs(this, "Prognm");
		headerlogo = Constants.loadPrefs(this, "headerlogo");
		header = Constants.loadPrefs(this, "headertext");
		centercd = Constants.loadPrefs(this, "centercd");
		name = Constants.loadPrefs(this, "studentname");
		imgpath = Constants.loadPrefs(this, "studentphoto");
		regi_no = Constants.loadPrefs(this, "registrationno");
		Examsessionyname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
		Schemeno = Constants.loadPrefs(this, "Scherevno");
		Programcd = Constants.loadPrefs(this, "Progcd");
		EdpatternCD = Constants.loadPrefs(this, "Edpatterncd");
		EdtimeCD = Constants.loadPrefs(this, "Edtimecd");
		Patternno = Constants.loadPrefs(this, "PatternNO");
		fblink = Constants.loadPrefs(this, "fblink");
		weblink = Constants.loadPrefs(this, "weblink");
		Acedemicyrcd = Constants.loadPrefs(this, "academicYearcd");
		// Header logo and header text images are loaded by the path or URL stored in preferences.
		Picasso.with(ViewAttendanceActivity.this).load(headerlogo).into(logo);
		Picasso.with(ViewAttendanceActivity.this).load(header).fit().into(headertxt);
		iv_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty link leaves the tap with no effect instead of starting a browser with
				// an empty URI.
				if (!fblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
					startActivity(browserIntent);
				}
			}
		});
		iv_weblink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!weblink.equals("")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
					startActivity(browserIntent);
				}
			}
		});
		// The company logo opens a fixed web address in whatever app handles ACTION_VIEW.
		pcclink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
				startActivity(browserIntent);
			}
		});

		// Tapping the ring opens the per-course average dialog, which starts its own fetch.
		progressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAvgDialog();
			}
		});
		calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH is zero-based, so 1 is added to give the 1 to 12 range kept in month.
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		// %02d zero-pads the month, so month 7 becomes "07" and calYM is six characters. The day
		// click appends a two-digit day to it to form fromDate.
		calYM = String.valueOf(year) + String.format("%02d", month);

		Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);
		// First day of the shown month, as yyyyMM01. ViewAttendancedetails sends it as
		// ATTENDANCEMONTH.
		attdDate = String.valueOf(year) + String.format("%02d", month) + "01";

		prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
		// Previous-month arrow. It does the same steps as onPreviousMonth but without the
		// ViewSwitcher animation. attdDate and calYM must be updated before execute, because the
		// task reads those fields when doInBackground runs.
		prevMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// January wraps to December of the previous year; otherwise only the month
				// decrements.
				if (month == 1) {
					month = 12;
					year--;
				} else {
					month--;
				}
				attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
				// This redraws the month title and rebinds the grid to whatever list was last
				// loaded. The grid shows the old month's cells until ViewAttendancedetails binds
				// the new ones.
				setGridCellAdapterToDate(month, year);
				calYM = String.valueOf(year) + String.format("%02d", month);
				new ViewAttendancedetails().execute();
			}
		});
		currentMonth = (TextView) this.findViewById(R.id.currentMonth);
		currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
		nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// December wraps to January of the next year.
				if (month == 12) {
					month = 1;
					year++;
				} else {
					month++;
				}
				attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
				setGridCellAdapterToDate(month, year);
				calYM = String.valueOf(year) + String.format("%02d", month);
				new ViewAttendancedetails().execute();
			}
		});

		calswitcher = (ViewSwitcher) this.findViewById(R.id.cal_switcher);
		// Scaled touch slop and minimum fling velocity from ViewConfiguration set the swipe
		// thresholds, so swipe sensitivity follows screen density.
		final GestureDetector swipetector = new GestureDetector(this, new SwipeGesture(ViewAttendanceActivity.this));
		calendarView = (GridView) this.findViewById(R.id.attendanceGridView);
		calendarView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's result is returned as the touch listener's result. Because
				// SwipeGesture reports false, the grid and its date views still get the touch and
				// taps keep working.
				return swipetector.onTouchEvent(event);
			}
		});

		stuprogram.setText(Programname);
		studName.setText(name);
		studPhoto = (ImageView) findViewById(R.id.studentPhoto);
		Picasso.with(ViewAttendanceActivity.this).load(imgpath).into(studPhoto);
		// The first load runs only when connected. GetAvgAttendance is what starts
		// ViewAttendancedetails, so when offline neither the ring nor the calendar is fetched on
		// open.
		if (Connectivity.isConnected(this)) {
			new GetAvgAttendance().execute();
		} else {
			Toast.makeText(this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called from SwipeGesture on a rightward fling. It slides the switcher in from the left,
	 * steps back one month with a year wrap at January, and refetches that month.
	 */
	protected final void onPreviousMonth() {
		calswitcher.setInAnimation(this, R.anim.in_from_left);
		calswitcher.setOutAnimation(this, R.anim.out_to_right);
		calswitcher.showPrevious();
		if (month == 1) {
			month = 12;
			year--;
		} else {
			month--;
		}
		attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
		setGridCellAdapterToDate(month, year);
		calYM = String.valueOf(year) + String.format("%02d", month);
		new ViewAttendancedetails().execute();
	}

	/**
	 * Mirror of onPreviousMonth for a leftward fling. December rolls over to January and the year
	 * increments.
	 */
	protected final void onNextMonth() {
		calswitcher.setInAnimation(this, R.anim.in_from_right);
		calswitcher.setOutAnimation(this, R.anim.out_to_left);
		calswitcher.showNext();
		if (month == 12) {
			month = 1;
			year++;
		} else {
			month++;
		}
		attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
		setGridCellAdapterToDate(month, year);
		calYM = String.valueOf(year) + String.format("%02d", month);
		new ViewAttendancedetails().execute();
	}

	/**
	 * Moves the shared calendar to the first day of the given month, so the header shows the month
	 * name and year, and puts a new OfferAdapter on the grid. Callers still have to start
	 * ViewAttendancedetails to get that month's cells.
	 */
	private void setGridCellAdapterToDate(int month, int year) {
		// month is 1 to 12 but Calendar expects 0 to 11, hence the subtraction. Day 1 keeps the
		// calendar from rolling into the following month on short months.
		calendar.set(year, month - 1, 1);
		currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
		// Before any month has loaded, the list field is null, so an empty list is used and the
		// grid is blank.
		adapter = new OfferAdapter(ViewAttendanceActivity.this, viewattendanceDataArrayList != null ? viewattendanceDataArrayList : new ArrayList<ViewAttendanceData>());
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);

	}

	final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Minimum horizontal travel, in pixels, for a fling to count as a swipe.
		 */
		private final int swipeMinDistance;
		private final int swipeThresholdVelocity;

		public SwipeGesture(Context context) {
			ViewConfiguration viewConfig = ViewConfiguration.get(context);
			swipeMinDistance = viewConfig.getScaledTouchSlop();
			swipeThresholdVelocity = viewConfig.getScaledMinimumFlingVelocity();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Any exception while reading the two events is swallowed, so a malformed fling does
			// nothing.
			try {
				final float distanceX = e2.getX() - e1.getX();
				final float distanceY = e2.getY() - e1.getY();

				final float absDistanceX = Math.abs(distanceX);
				final float absDistanceY = Math.abs(distanceY);
				final float absVelocityX = Math.abs(velocityX);

				// a mostly horizontal fling switches the month: right goes back, left goes forward
				if (absDistanceX > absDistanceY && absDistanceX > swipeMinDistance && absVelocityX > swipeThresholdVelocity) {
					if (distanceX > 0)
						onPreviousMonth();
					else
						onNextMonth();
				}
			} catch (Exception e) {
			}
			// false means the fling is never reported as consumed.
			return false;
		}

	}

	/**
	 * Grid adapter with one cell per ViewAttendanceData row. Cells fill the grid in list order, so
	 * the row order from the server sets each day's position, blank leading days included. getView
	 * inflates a new cell on every call and ignores convertView.
	 */
	class OfferAdapter extends ArrayAdapter<ViewAttendanceData> {
		private Activity context;
		private View rootview;
		ArrayList<ViewAttendanceData> m_parts;
		private String attendance;
		private String attdname,holiday,isEnable;

		public OfferAdapter(Activity context, ArrayList<ViewAttendanceData> m_part) {
			super(context, R.layout.activity_attendncegridcell, m_part);
			this.context = context;
			this.m_parts = m_part;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			rootview = context.getLayoutInflater().inflate(R.layout.activity_attendncegridcell, parent, false);
			final ViewHolder holder = new ViewHolder();

			holder.mydate = (TextView) rootview.findViewById(R.id.date);
			holder.myLL = (LinearLayout) rootview.findViewById(R.id.datecell);
			// CALENDERDATE is treated as day-month-year separated by dashes, as the click
			// handler's split shows. The first two characters are the day.
			attendance = m_parts.get(position).getCalendardate();

			// show the day of month without a leading zero
			try {
				// A value starting "07-" becomes "07" and then "7"; one starting "15-" stays "15".
				// A short or null value throws, and the cell is left with no number.
				attendance = attendance.substring(0, 2);
				if (attendance.indexOf("0") == 0) {
					attendance = attendance.substring(1, 2);
					holder.mydate.setText(attendance);
				} else
					holder.mydate.setText(attendance);
			} catch (Exception e) {
			}

			// The tap rebuilds both date forms the dialogs need. fromDate is calYM plus the padded
			// cell text, used by the holiday query. singledate is year, month and day from the
			// row's own date, used by the per-lecture query. A day with any mark opens the lecture
			// dialog. An unmarked holiday shows the holiday name. An unmarked working day does
			// nothing.
			holder.mydate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					calDate = holder.mydate.getText().toString();
					// The cell text has no leading zero, so "7" is padded back to "07" to keep
					// fromDate at eight digits.
					if (calDate.length() == 1) {
						calDate = "0" + calDate;
					}
					fromDate = calYM + calDate;
					calendardate = m_parts.get(position).getCalendardate();
					// dateval holds day, month and year in that order; singledate joins them in
					// reverse as yyyyMMdd.
					String[] dateval = calendardate.split("-");
					final String date1 = dateval[0];
					final String month1 = dateval[1];
					final String year1 = dateval[2];
					singledate = year1+""+month1+""+date1;
					String attdname1 = m_parts.get(position).getAttendancesnm();
					String holiday = m_parts.get(position).getHolidaysts();
					if (!(attdname1.equals("") )) {
							showMsgDialog();
						} else if(attdname1.equals("") && holiday.equals("Y")){
						new GetHolidayList().execute();
						}
				}

			});
			// Holiday status sets the text colour: red when HOLIDAYSTS is "Y", dark grey
			// otherwise. ISENABLE "D" hides the number in both cases. INVISIBLE still takes up
			// layout space, so later cells keep their grid positions.
			holiday = m_parts.get(position).getHolidaysts();
			isEnable = m_parts.get(position).getIsenable();
			if (holiday.equals("Y")) {
				if(isEnable.equals("D")){
					holder.mydate.setVisibility(View.INVISIBLE);
				}else{
					holder.mydate.setTextColor(getResources().getColor(R.color.red));
				}

			} else {
				if(isEnable.equals("D")){
					holder.mydate.setVisibility(View.INVISIBLE);
				}
				else{
					holder.mydate.setTextColor(getResources().getColor(R.color.darkgrey));
				}
				}


			// Background by mark: P uses the present drawable, A the absent one, E the early-exit
			// one and Z the multiple-lecture one. A disabled cell, or any other mark, gets plain
			// white.
			attdname = m_parts.get(position).getAttendancesnm();
			if (attdname.equals("P")) {
				if(isEnable.equals("D")){
					holder.myLL.setBackgroundResource(R.color.white);
				}else{
					holder.myLL.setBackgroundResource(R.drawable.present);
				}

			} else if (attdname.equals("A")) {
				if(isEnable.equals("D")){
					holder.myLL.setBackgroundResource(R.color.white);
				}else{
					holder.myLL.setBackgroundResource(R.drawable.absent);
				}

			} else if (attdname.equals("E")) {
				if(isEnable.equals("D")){
					holder.myLL.setBackgroundResource(R.color.white);
				}else{
					holder.myLL.setBackgroundResource(R.drawable.earlyexit);
				}
			} else if (attdname.equals("Z")) {
				if(isEnable.equals("D")){
					holder.myLL.setBackgroundResource(R.color.white);
				}else{
				holder.myLL.setBackgroundResource(R.drawable.multiplelec);
				}
			} else{
				holder.myLL.setBackgroundResource(R.color.white);
			}
			return rootview;

		}

		/**
		 * A new holder is created on every getView call and is not attached to the view; it only
		 * groups the two looked-up views.
		 */
		class ViewHolder {
			private TextView mydate;
			public LinearLayout myLL;
		}
	}

	/**
	 * Per-day lecture dialog. setCancelable(false) blocks back and outside taps, so the close icon
	 * is the only way to dismiss it. listView1 is stored in a field so GetSubjectWiseList can fill
	 * it when it finishes. The dialog appears at once and its list fills in later.
	 */
	private void showMsgDialog() {
		dialog = new Dialog(ViewAttendanceActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.coursewiseattendancelist);
		// A transparent window background lets the layout's own background and shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Window window = dialog.getWindow();
		// Full screen width, with height wrapping the content, centred.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		txt_noDataFound = (TextView) dialog.findViewById(R.id.txt_nodatafound);
		ImageView closeButton = (ImageView) dialog.findViewById(R.id.id_close);
		TextView date = (TextView) dialog.findViewById(R.id.id_date);
		listView1 = (ListView) dialog.findViewById(R.id.lv_courselist);
		list_subj = (LinearLayout) dialog.findViewById(R.id.listview_subj);


		// Shows the raw CALENDERDATE string of the tapped cell as the heading.
		date.setText(calendardate);
		// Emptied before the fetch so the log calls that follow cover only the courses of this
		// day.
		CoursesList.clear();
		new GetSubjectWiseList().execute();
		// if button is clicked, close the custom dialog
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

    /**
     * Per-course average dialog, built the same way as showMsgDialog. GetSubjectWiseAvgAttList
     * fills list_avgAttendance. It reuses the dialog field, so any earlier dialog reference is
     * replaced.
     */
    private void showAvgDialog() {
		dialog = new Dialog(ViewAttendanceActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.avgattendance_prompt);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		txt_noDataFound = (TextView) dialog.findViewById(R.id.txt_nodatafound);
		ImageView closeButton = (ImageView) dialog.findViewById(R.id.id_close);
		list_avgAttendance = (ListView) dialog.findViewById(R.id.attendanceprmptlist);
		llinear_avgList = (LinearLayout) dialog.findViewById(R.id.listview_subj);
		new GetSubjectWiseAvgAttList().execute();
		// if button is clicked, close the custom dialog
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Fetches the day cells for the month in attdDate and rebuilds viewattendanceDataArrayList.
	 * onPostExecute binds the grid from that field, not from the value returned here.
	 */
	class ViewAttendancedetails extends AsyncTask<String, Void, ArrayList<ViewAttendanceData>> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<ViewAttendanceData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				// Values are prefixed with "" so each becomes a String; a null field is sent as
				// the text "null".
				obj.put("ATTENDANCEMONTH", "" + attdDate);
				obj.put("REGISTRATIONNO", "" + regi_no);
				obj.put("EXAM_SESSIONYM", "" + Examsessionyname);
				obj.put("SCHEREVNO", "" + Schemeno);
				obj.put("PROGCD", "" + Programcd);
				obj.put("EDPATTERNCD", "" + EdpatternCD);
				obj.put("EDTIMECD", "" + EdtimeCD);
				obj.put("PATTERNNO", "" + Patternno);
				obj.put("COURSECD", "" + Coursecd);
				URL_Attendance = getResources().getString(R.string.getAttendanceView_API);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				resObj = null;
				// The whole request travels in the URL: the JSON is UTF-8 URL-encoded and appended
				// to the endpoint string from resources.
				resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(obj.toString(), "utf-8"));
				// msg is written here and read by onPostExecute. Other tasks write the same field,
				// so the last task to reach this point sets it.
				msg = resObj.getString("response");
				// Only "success" yields a list. "Valid", "Connectionfailed" and "failure" store
				// the server's message, and any other reply falls through to return null.
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					viewAttendanceDataArray = resObj.getJSONArray("CourseAttendanceData");

					// A new list replaces the previous month's, one ViewAttendanceData per grid
					// cell.
					viewattendanceDataArrayList = new ArrayList<ViewAttendanceData>();
					for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
						JSONObject cObj = viewAttendanceDataArray.getJSONObject(i);
						viewattendanceData = new ViewAttendanceData();
						viewattendanceData.setCalendardate(cObj.getString("CALENDERDATE"));
						viewattendanceData.setAttendancedt(cObj.getString("ATTENDANCEDT"));
						viewattendanceData.setAttendancesnm(cObj.getString("ATTENDANCESNM"));
						viewattendanceData.setHolidaysts(cObj.getString("HOLIDAYSTS"));
						viewattendanceData.setMonthsday(cObj.getString("MONTHSDAY"));
						viewattendanceData.setIsenable(cObj.getString("ISENABLE"));
						viewattendanceData.setReason(cObj.getString("REASON"));
						viewattendanceDataArrayList.add(viewattendanceData);
					}
					return viewattendanceDataArrayList;

				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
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
		protected void onPostExecute(final ArrayList<ViewAttendanceData> result) {
			try {

				progressDialog.cancel();
				// On success the calendar body becomes visible and a fresh adapter is bound. Any
				// other reply shows the same connection toast, whatever the server message said.
				// An exception anywhere in this block is swallowed.
				if (msg.equals("success")) {
					Lin_calendar.setVisibility(View.VISIBLE);
					calendarView.setAdapter(new OfferAdapter(ViewAttendanceActivity.this, viewattendanceDataArrayList));
				} else {
					Toast.makeText(ViewAttendanceActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
				}

				progressDialog.dismiss();
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches each course's attendance for the single day in fromDate and parses the rows into
	 * CoursesData. onPostExecute binds them to courselist.
	 */
	class GetDatewisecourseAttendance extends AsyncTask<String, Void, ArrayList<CoursesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setMessage("Loading , please  wait...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<CoursesData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				// fromDate is a full yyyyMMdd day, sent under the same ATTENDANCEMONTH key that
				// the monthly fetch uses.
				obj.put("ATTENDANCEMONTH", "" + fromDate);
				obj.put("REGISTRATIONNO", "" + regi_no);
				obj.put("EXAM_SESSIONYM", "" + Examsessionyname);
				obj.put("SCHEREVNO", "" + Schemeno);
				obj.put("PROGCD", "" + Programcd);
				obj.put("EDPATTERNCD", "" + EdpatternCD);
				obj.put("EDTIMECD", "" + EdtimeCD);
				obj.put("PATTERNNO", "" + Patternno);
				obj.put("COURSECD", "" + Coursecd);

				URL_SelectCourse = getResources().getString(R.string.getDatewisecourseattendance_API);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				resObj = null;
				resObj = RestJsonClient.connect(URL_SelectCourse + URLEncoder.encode(obj.toString(), "utf-8"));
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					CourseDataArray = resObj.getJSONArray("DateWiseCourseAttendanceData");
					selectCourseDataArrayList = new ArrayList<>();
					for (int i = 0; i < CourseDataArray.length(); i++) {
						coursesData = new CoursesData();
						JSONObject cObj = CourseDataArray.getJSONObject(i);
						coursesData.setCoursecd(cObj.getString("COURSECD"));
						coursesData.setCoursenm(cObj.getString("COURSENM"));
						coursesData.setCoursesnm(cObj.getString("COURSESNM"));
						coursesData.setAttendancenm(cObj.getString("ATTENDANCESNM"));
						coursesData.setAttendancedate(cObj.getString("ATTENDANCEDT"));
						coursesData.setReason(cObj.getString("REASON"));
						coursesData.setStarttime(cObj.getString("START_TIME"));
						coursesData.setEndtime(cObj.getString("END_TIME"));
						selectCourseDataArrayList.add(coursesData);
					}
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The shared list field is returned whatever the reply. On a non-success response it
			// still holds whatever an earlier run left.
			return selectCourseDataArrayList;
		}

		@Override
		protected void onPostExecute(final ArrayList<CoursesData> result) {
			try {

				progressDialog.cancel();
				if (msg.equals("success")) {
					courselist.setAdapter(new Datewisecourselist_adapter(ViewAttendanceActivity.this, selectCourseDataArrayList));
				}

				progressDialog.dismiss();
				super.onPostExecute(result);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Row adapter for the day-wise course list. Each row shows the attendance mark and a
	 * "start-end" time range, and also writes the row's date and course name into the activity's
	 * date and subnm views.
	 */
	class Datewisecourselist_adapter extends ArrayAdapter<CoursesData> {
		private Activity context;
		private View rootview;
		ArrayList<CoursesData> m_parts;

		public Datewisecourselist_adapter(Activity context, ArrayList<CoursesData> objects) {
			super(context, R.layout.activity_coursewiseattendancelist, objects);

			this.context = context;
			this.m_parts = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			rootview = context.getLayoutInflater().inflate(R.layout.activity_coursewiseattendancelist, parent, false);
			final ViewHolder holder = new ViewHolder();

			holder.txtcoursenm = (TextView) rootview.findViewById(R.id.txtcoursenm);
			holder.txttime = (TextView) rootview.findViewById(R.id.txttime);

			 date.setText(m_parts.get(position).getAttendancedate());
			subnm.setText(m_parts.get(position).getCoursenm());
			holder.txttime.setText( m_parts.get(position).getStarttime()+"-"+
					m_parts.get(position).getEndtime());
			holder.txtcoursenm.setText(m_parts.get(position).getAttendancenm());

			return rootview;

		}

		class ViewHolder {
			private TextView txtcoursenm,txttime,txtreason,txtattendce ;

		}
	}

	/**
	 * Loads the student's course list into selectCourseDataArrayList and picks the first course as
	 * the default selection.
	 */
	class GetCourseList extends AsyncTask<String, Void, ArrayList<CoursesData>> {
		String err;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected ArrayList<CoursesData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				obj.put("REGISTRATIONNO", "" + regi_no);
				obj.put("EXAM_SESSIONYM", "" + Examsessionyname);
				obj.put("SCHEREVNO", "" + Schemeno);
				obj.put("PROGCD", "" + Programcd);
				obj.put("EDPATTERNCD", "" + EdpatternCD);
				obj.put("EDTIMECD", "" + EdtimeCD);
				obj.put("PATTERNNO", "" + Patternno);
				URL_SelectCourse = getResources().getString(R.string.GetCourselist_API);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				resObj = null;
				resObj = RestJsonClient.connect(URL_SelectCourse + URLEncoder.encode(obj.toString(), "utf-8"));
				msg = resObj.getString("response");
				if (resObj.getString("response").equals("success")) {
					System.out.println(" -----2222-----------resObj " + resObj.toString());
					CourseDataArray = resObj.getJSONArray("StudentCourseData");
					selectCourseDataArrayList = new ArrayList<>();
					for (int i = 0; i < CourseDataArray.length(); i++) {
						coursesData = new CoursesData();
						JSONObject cObj = CourseDataArray.getJSONObject(i);
						coursesData.setCoursecd(cObj.getString("COURSECD"));
						coursesData.setCoursenm(cObj.getString("COURSENM"));
                        coursesData.setCoursesnm(cObj.getString("COURSESNM"));
                        // The COURSE20CD value is stored through setCourse10cd. MyGroupAdapter
                        // reads it back with getCourse10cd to build the "name(code)" label.
                        coursesData.setCourse10cd(cObj.getString("COURSE20CD"));
						// the first course is the default selection
						if(i==0) {
							// Default selection: Coursecd and the "name(code)" label come from row
							// 0 only; later rows just join the list.
							Coursecd = cObj.getString("COURSECD");
							coursenm = cObj.getString("COURSENM")+"("+cObj.getString("COURSE20CD")+")";
						}
						selectCourseDataArrayList.add(coursesData);
					}
				} else if (resObj.getString("response").equals("Valid")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("Connectionfailed")) {
					messageresponse = resObj.getString("message");
				} else if (resObj.getString("response").equals("failure")) {
					messageresponse = resObj.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The shared list is returned whatever the response, so it may hold an earlier run's
			// courses.
			return selectCourseDataArrayList;
		}

		@Override
		protected void onPostExecute(final ArrayList<CoursesData> result) {
			try {

				progressDialog.cancel();
				if (msg.equals("success")) {

			}

				progressDialog.dismiss();
				super.onPostExecute(result);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Rows for the course pop-up list. Tapping a row makes that course current, closes
	 * courselistwindow and starts a setAttendanceLog task.
	 */
	public class MyGroupAdapter extends BaseAdapter {
		Context context;
		ArrayList<CoursesData> objects;
		private TextView mSelectedItems;

		public MyGroupAdapter(Context context, ArrayList<CoursesData> objects, TextView sp_course) {
			this.context = context;
			this.objects = objects;
			this.mSelectedItems=sp_course;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		/**
		 * Rows are addressed only by position through objects, so getItem and getItemId return
		 * placeholders.
		 */
		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
		final CoursesData cur_obj = objects.get(position);
		row = ((Activity)context).getLayoutInflater().inflate(R.layout.activity_courselist, parent, false);
		final TextView selectgroup = (TextView) row.findViewById(R.id.SelectGroup);

		// Label is course name followed by the course code in parentheses, the same form as the
		// default chosen in GetCourseList.
		selectgroup.setText(cur_obj.getCoursenm()+"("+cur_obj.getCourse10cd()+")");

		selectgroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Coursecd = cur_obj.getCoursecd();
				courselistwindow.dismiss();
				new setAttendanceLog().execute();
				}
		});
			return row;
		}
	}

	/**
	 * Rows of the per-day lecture dialog. Each row shows subject short name, "from-to" time,
	 * serial number, an optional reason, and an icon for the mark.
	 */
	class AttendanceAdapter extends ArrayAdapter<SubjwiseAttndData> {
		private Activity context;
		private View rootview;

		ArrayList<SubjwiseAttndData> m_part;
		public AttendanceAdapter(Activity context, ArrayList<SubjwiseAttndData> m_part) {
			super(context, R.layout.select_attendance, m_part);

			this.context = context;
			this.m_part = m_part;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			rootview = context.getLayoutInflater().inflate(R.layout.select_attendance, parent, false);
			final ViewHolder holder = new ViewHolder();

			holder.txt_subjectname = (TextView) rootview.findViewById(R.id.txt_subjectName);
			holder.color = (ImageView) rootview.findViewById(R.id.colour);
			holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
			holder.txt_Reason = (TextView) rootview.findViewById(R.id.iv_reason);
			holder.txt_srno = (TextView) rootview.findViewById(R.id.txt_srno);
			holder.list_item=(LinearLayout)rootview.findViewById(R.id.list_item);
			// Row values pass through activity fields that act as scratch space, so those fields
			// hold the last row drawn.
			coursenamem = m_part.get(position).getSubjSNM();
			attdresult = m_part.get(position).getAttendance();
			reason = m_part.get(position).getReason();
			srno = m_part.get(position).getSrno();
			holder.txt_subjectname.setText(coursenamem);
			holder.txt_time.setText( m_part.get(position).getFrom()+"-"+
					m_part.get(position).getTo());
			holder.txt_srno.setText(srno);
			// An empty reason leaves the reason view as the layout defines it. A non-empty one is
			// made visible with the text.
			if(reason.equals("")){}
			else{
				holder.txt_Reason.setVisibility(View.VISIBLE);
				holder.txt_Reason.setText(reason);
			}

			// P gets the grey icon and A the red icon. E also turns the whole row yellow. Any
			// other mark keeps the layout's icon and background.
			if (attdresult.equals("P")) {
				holder.color.setBackground(getResources().getDrawable(R.drawable.grayp));
			}
			if (attdresult.equals("A")) {
				holder.color.setBackground(getResources().getDrawable(R.drawable.abred));
			}
			if (attdresult.equals("E")) {
				holder.color.setBackground(getResources().getDrawable(R.drawable.yellowe));
				holder.list_item.setBackground(getResources().getDrawable(R.color.yellow));
			}
			return rootview;
		}


		class ViewHolder {
			private TextView txt_to, txt_Reason;
			private TextView txt_subjectname, txt_time, txt_srno;
			private ImageView color;
			private LinearLayout list_item;
			private TextView to;

		}
	}
	/**
	 * Fetches the lectures of the tapped day (singledate) for this student and centre. It also
	 * collects each lecture's course code in CoursesList for the log calls that follow.
	 */
	class GetSubjectWiseList extends AsyncTask<String, Void, ArrayList<SubjwiseAttndData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<SubjwiseAttndData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				obj.put("ExamSessionYM", "" + Examsessionyname);
				obj.put("SchemeRevNo", "" + Schemeno);
				obj.put("ProgCd", "" + Programcd);
				// Unlike its neighbours this value is put without the "" prefix. org.json removes
				// the key when put is given null, so a null EdpatternCD leaves the key out instead
				// of sending "null".
				obj.put("EdPatternCd", EdpatternCD);
				obj.put("EdTimeCd", "" + EdtimeCD);
				obj.put("PatternNo", "" + Patternno);
				obj.put("ATTENDANCEDT", "" + singledate);
				obj.put("CNTR",""+centercd);
				obj.put("REGISTRATIONNO","" + regi_no);
				URL_coursewiseAtte = getResources().getString(R.string.getstudentattendance);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				try {
					resObj = null;
					resObj = RestJsonClient.connect(URL_coursewiseAtte + URLEncoder.encode(obj.toString(), "utf-8"));
					msg = resObj.getString("response");
					if (resObj.getString("response").equals("success")) {
						System.out.println(" -----2222-----------resObject " + resObj.toString());
						subjwiseattndDataArray = resObj.getJSONArray("getAGGREGATE_ATTENDANCE");
						System.out.println("........Response........" + subjwiseattndDataArray);

						subjwiseAttndDataArrayList = new ArrayList<SubjwiseAttndData>();
						for (int i = 0; i < subjwiseattndDataArray.length(); i++) {
							JSONObject cObj = subjwiseattndDataArray.getJSONObject(i);
							subjwiseattndData = new SubjwiseAttndData();
							subjwiseattndData.setAttendance(cObj.getString("ATTENDANCESNM"));
							subjwiseattndData.setSubjSNM(cObj.getString("COURSESNM"));
							subjwiseattndData.setAttendancedate1(cObj.getString("ATTENDANCEDT"));
							subjwiseattndData.setReason(cObj.getString("REASON"));
							subjwiseattndData.setFrom(cObj.getString("START_TIME"));
							subjwiseattndData.setTo(cObj.getString("END_TIME"));
							subjwiseattndData.setSrno(cObj.getString("SRNO"));
							// A course with several lectures that day is added several times;
							// nothing removes repeats.
							CoursesList.add(cObj.getString("COURSECD"));
							subjwiseAttndDataArrayList.add(subjwiseattndData);
						}
						return subjwiseAttndDataArrayList;
					} else if (resObj.getString("response").equals("Valid")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("failure")) {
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
		protected void onPostExecute(final ArrayList<SubjwiseAttndData> subjwiseAttndDataArrayList) {
			try {
				progressDialog.cancel();
				// One setAttendanceLog runs per entry in CoursesList. Each task copies coursenames
				// when it is constructed, so reassigning the field inside the loop still sends a
				// different course per task. For example [c1, c1, c2] produces three log calls,
				// two of them for c1.
				if (msg.equals("success")) {
					// log the viewed attendance once per course
					if(!CoursesList.isEmpty()){
						for (int i=0;i<CoursesList.size();i++){
							coursenames=CoursesList.get(i);
							new setAttendanceLog().execute();
						}
					}else{
						coursenames="";
					}
					listView1.setAdapter(new AttendanceAdapter(ViewAttendanceActivity.this, subjwiseAttndDataArrayList));
				} else if (!msg.equals("Valid")) {
					Toast.makeText(ViewAttendanceActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
				}

				progressDialog.dismiss();

			} catch (Exception e) {
			}
			super.onPostExecute(subjwiseAttndDataArrayList);
		}
	}

	/**
	 * Posts a record that the student viewed a day's attendance for one course, sending
	 * registration number, singledate and the course code captured at construction. Each instance
	 * shows and dismisses its own ProgressDialog, so several running together each show one.
	 */
	public class setAttendanceLog extends AsyncTask<Void, Void, JSONObject> {

		final String courseCd = coursenames;

		/**
		 * Built with the task, and therefore on the thread that creates the task.
		 */
		ProgressDialog progress = new ProgressDialog(ViewAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.show();

		}
		@Override
		protected JSONObject doInBackground(Void...voids) {

			try {
				JSONObject obj = new JSONObject();
				obj.put("REGISTRATIONNO", "" + regi_no);
				obj.put("DATE", "" + singledate);
				// coursenames is read when the task is created, not when doInBackground runs.
				obj.put("COURSECD", courseCd);

				URL_AttendanceLog=getResources().getString(R.string.setAttendanceLog);
				// The one-argument encode uses the platform default charset, while the other
				// requests name UTF-8 explicitly.
				String urlparameters = URLEncoder.encode(obj.toString());
				url = URL_AttendanceLog+urlparameters;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");

			} catch (Exception e) {
				// Any failure, network or JSON, is only printed. Response then keeps whatever
				// value an earlier request left in it.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			progress.dismiss();

			if (Response.equals("success")) {
			}
		}

	}

	/**
	 * Looks up the holiday name for the tapped unmarked holiday and shows it as a toast.
	 */
	class GetHolidayList extends AsyncTask<String, Void, ArrayList<HolidayData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<HolidayData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				// fromdate and todate are both fromDate, so the query covers exactly one day.
				obj.put("fromdate", "" + fromDate);
				obj.put("todate", "" + fromDate);
				obj.put("ClosedYN", "N");
				obj.put("OrderBy", "DT");
				obj.put("AcademicYearCode", "" + Acedemicyrcd);
				obj.put("CNTR", "" + centercd);
				URL_Holiday = getResources().getString(R.string.getHolidayDetails_API);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				try {
					resObj = null;
					resObj = RestJsonClient.connect(URL_Holiday + URLEncoder.encode(obj.toString(), "utf-8"));
					System.out.println("Response jsonObj...." + URL_Holiday + URLEncoder.encode(obj.toString(), "utf-8"));
					System.out.println("Response resObj...." + resObj);
					msg = resObj.getString("response");
					if (resObj.getString("response").equals("success")) {
						System.out.println(" -----2222-----------resObj " + resObj.toString());
						holidayDataArray = resObj.getJSONArray("HolidayListData");
						System.out.println("........Response........" + holidayDataArray);

						holidayDataArrayList = new ArrayList<HolidayData>();
						for (int i = 0; i < holidayDataArray.length(); i++) {
							JSONObject cObj = holidayDataArray.getJSONObject(i);
							holidayData = new HolidayData();
							holidayData.setHolidaydesc(cObj.getString("HOLIDAYDESCRI"));
							holidayDataArrayList.add(holidayData);
						}
						return holidayDataArrayList;
					} else if (resObj.getString("response").equals("Valid")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("failure")) {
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
		protected void onPostExecute(final ArrayList<HolidayData> holidayDataArrayList) {
			try {

				progressDialog.cancel();
				if (msg.equals("success")) {
					// holidayData is the field set inside the loop, so the toast shows the
					// description of the last row parsed. With several holidays on one day only
					// the last one appears.
					Toast.makeText(ViewAttendanceActivity.this, "" + holidayData.getHolidaydesc(), Toast.LENGTH_LONG).show();
				} else {
					if (!msg.equals("Valid"))
						Toast.makeText(ViewAttendanceActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
				}

				progressDialog.dismiss();
			} catch (Exception e) {
			}
			super.onPostExecute(holidayDataArrayList);
		}
	}

	/**
	 * Fetches each course's average percentage for the academic year and fills
	 * avgAttendanceDataArrayList. onPostExecute binds it to the average dialog's list.
	 */
	class GetSubjectWiseAvgAttList extends AsyncTask<String, Void, ArrayList<ViewAttendanceData>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ViewAttendanceActivity.this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<ViewAttendanceData> doInBackground(String... params) {

			try {
				JSONObject obj = new JSONObject();
				obj.put("ExamSessionYM", "" + Examsessionyname);
				obj.put("SchemeRevNo", "" + Schemeno);
				obj.put("ProgramCd", "" + Programcd);
				obj.put("PatternNo", "" + Patternno);
				obj.put("EdPatternCd", "" + EdpatternCD);
				obj.put("EdTimeCd", "" + EdtimeCD);
				obj.put("AcadmicYearCd","" + Acedemicyrcd);
				obj.put("REGISTRATIONNO","" + regi_no);
				URL_coursewiseavgatt = getResources().getString(R.string.getcoursewiseavgatt);
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				try {
					resObj = null;
					resObj = RestJsonClient.connect(URL_coursewiseavgatt+URLEncoder.encode(obj.toString(), "utf-8"));
					msg = resObj.getString("response");
					if (resObj.getString("response").equals("success")) {
						System.out.println(" -----2222-----------resObject " + resObj.toString());
						viewAttendanceDataArray = resObj.getJSONArray("getSTUDENT_COURSEWISE_AVERAGE_ATTENDANCE");
						System.out.println("........Response........" + viewAttendanceDataArray);
						avgAttendanceDataArrayList = new ArrayList<ViewAttendanceData>();
						// The parse reuses the viewAttendanceDataArray and viewattendanceData
						// fields that the monthly fetch also writes, but it builds its own
						// separate list.
						for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
							JSONObject cObj = viewAttendanceDataArray.getJSONObject(i);
							viewattendanceData = new ViewAttendanceData();
							viewattendanceData.setCourseName(cObj.getString("COURSESNM"));
							viewattendanceData.setAvgAttendance(cObj.getString("PERCENTAGE"));
							// row index, used as position in the strip colour list
							viewattendanceData.setAvgColor(String.valueOf(i));
							// The average colour field holds the row index as a string. Row 0 maps
							// to strip[0], red, and row 9 wraps back to red.
							avgAttendanceDataArrayList.add(viewattendanceData);
						}
						return avgAttendanceDataArrayList;
					} else if (resObj.getString("response").equals("Valid")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("failure")) {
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
		protected void onPostExecute(final ArrayList<ViewAttendanceData> avgAttendanceDataArrayList) {
			try {
				progressDialog.cancel();
				// On success the dialog list shows one bar per course. Non-success replies other
				// than "Valid" show the connection toast.
				if (msg.equals("success")) {
					list_avgAttendance.setAdapter(new CourseAvgAttenAdapter( ViewAttendanceActivity.this, avgAttendanceDataArrayList));
				}
				else
				{
					if (!msg.equals("Valid"))
						Toast.makeText(ViewAttendanceActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
				}
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			super.onPostExecute(avgAttendanceDataArrayList);
		}
	}

	/**
	 * Rows of the average dialog: course name, a 0 to 100 progress bar and the percentage text,
	 * with each bar tinted from strip by its row index.
	 */
	class CourseAvgAttenAdapter extends ArrayAdapter<ViewAttendanceData> {
        private Activity context;
        private View rootview;
        ArrayList<ViewAttendanceData> m_part;

        public CourseAvgAttenAdapter(Activity context, ArrayList<ViewAttendanceData> objects) {
            super(context, R.layout.avg_attendancelist, objects);

            this.context = context;
            this.m_part = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.avg_attendancelist, parent, false);
            final ViewHolder holder = new ViewHolder();

            holder.txt_courseName = (TextView) rootview.findViewById(R.id.txt_courseName);
            holder.txt_progress = (TextView) rootview.findViewById(R.id.txt_progress);
            holder.simpleProgressBar = (ProgressBar)rootview.findViewById(R.id.simpleProgressBar);
			coursenamem = m_part.get(position).getCourseName();
			holder.simpleProgressBar.setMax(100);
			// PERCENTAGE must be a whole-number string, since parseInt rejects "85.5". The value
			// 85 fills 85 of the bar's 100 steps.
			int percent =Integer.parseInt(m_part.get(position).getAvgAttendance());
			holder.simpleProgressBar.setProgress(percent);
			holder.txt_courseName.setText(coursenamem);
			// The raw server text is shown with "%" appended, so "85" reads "85%".
			holder.txt_progress.setText(m_part.get(position).getAvgAttendance()+"%");
			// The row index is set in GetSubjectWiseAvgAttList. strip has nine colours, so the
			// index wraps around them.
			int colorPos = Integer.parseInt(m_part.get(position).getAvgColor());
			holder.simpleProgressBar.setProgressTintList(ColorStateList.valueOf(getColor(strip[colorPos % strip.length])));
            return rootview;
        }

        class ViewHolder {
			private TextView txt_courseName;
			private ImageView color;
			private LinearLayout list_item;
			private ProgressBar simpleProgressBar;
			private TextView to, txt_srno,txt_progress,txt_time,txt_to;
		}
    }

	/**
	 * Loads the overall attendance percentage and animates the ring up to it. It then starts the
	 * monthly calendar fetch, so on open the calendar data always arrives after this task ends.
	 */
	public class GetAvgAttendance extends AsyncTask<Void, Void, ArrayList<ViewAttendanceData>> {

		/**
		 * This dialog gets a title and message but show is not called in this task; onPostExecute
		 * only dismisses it.
		 */
		ProgressDialog progress = new ProgressDialog(ViewAttendanceActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.setTitle("Loading");
			progress.setMessage("Wait while loading...");
		}

		@Override
		protected ArrayList<ViewAttendanceData> doInBackground(Void... voids) {

			try {
				JSONObject obj = new JSONObject();
				obj.put("ExamSessionYM", "" + Examsessionyname);
				obj.put("SchemeRevNo", "" + Schemeno);
				obj.put("ProgCd", "" + Programcd);
				obj.put("EdPatternCd", "" + EdpatternCD);
				obj.put("EdTimeCd", "" + EdtimeCD);
				obj.put("PatternNo", "" + Patternno);
				obj.put("ACADEMICYRCD", "" + Acedemicyrcd);
				obj.put("REGISTRATIONNO", "" + regi_no);
				URL_avgattendace = getResources().getString(R.string.getAvgAttendance_API);
				// The first call encodes with the default charset and only its "response" value is
				// kept, in Response. onPostExecute checks Response.
				String urlparameters = URLEncoder.encode(obj.toString());
				url = URL_avgattendace + urlparameters;
				response = RestJsonClient.connect(url);
				Response = response.getString("response");
				getSharedPreferences(getPackageName(), MODE_PRIVATE);
				try {
					resObj = null;
					// The second call, encoded as UTF-8, supplies msg and the parsed rows returned
					// to onPostExecute.
					resObj = RestJsonClient.connect(URL_avgattendace + URLEncoder.encode(obj.toString(), "utf-8"));
					System.out.println("Response jsonObj...." + URL_avgattendace + URLEncoder.encode(obj.toString(), "utf-8"));
					System.out.println("Response resObj...." + resObj);
					msg = resObj.getString("response");
					if (msg.equals("success")) {
						System.out.println(" -----2222-----------resObj " + resObj.toString());
						// This replaces the list field the calendar grid binds to.
						// ViewAttendancedetails, started at the end of onPostExecute, rebuilds it
						// with day rows.
						viewAttendanceDataArray = resObj.getJSONArray("getAGGREGATE_ATTENDANCE");
						System.out.println("........Response........" + viewAttendanceDataArray);
						viewattendanceDataArrayList = new ArrayList<ViewAttendanceData>();
						for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
							JSONObject cObj = viewAttendanceDataArray.getJSONObject(i);
							viewattendanceData = new ViewAttendanceData();
							viewattendanceData.setAvgAttendance(cObj.getString("PERCENT_ATTENDANCE"));
							viewattendanceDataArrayList.add(viewattendanceData);
						}
						return viewattendanceDataArrayList;
					} else if (resObj.getString("response").equals("Valid")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("Connectionfailed")) {
						messageresponse = resObj.getString("message");
					} else if (resObj.getString("response").equals("failure")) {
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
		protected void onPostExecute(ArrayList<ViewAttendanceData> result) {
			super.onPostExecute(result);
			progress.dismiss();
			// The ring animates only when the first call reported success and the parse produced
			// at least one row. Either way the calendar fetch below still runs.
			if ("success".equals(Response) && result != null && !result.isEmpty()) {
				// keep only the integer part of the percentage
				avgPercent = viewattendanceData.getAvgAttendance();
				// Only the integer part is kept: "76.45" becomes "76" and then 76. A value with no
				// dot is parsed as it is.
				int indexOf = avgPercent.indexOf(".");
				if (indexOf >= 0) {
					avgPercent = avgPercent.substring(0, indexOf);
				}
				// avgatd is read by the worker thread below as the loop's upper bound.
				avgatd = Integer.parseInt(avgPercent);
				// animate the progress ring up to the average attendance
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The loop goes from the current pStatus up to avgatd inclusive, one step
						// every 100 ms, so from 0 to 76 it takes 77 steps, about 7.7 seconds.
						while (pStatus <= avgatd) {
							// Views may only be touched on the main thread, so each step is posted
							// through handler. The runnable reads pStatus when it runs, not when
							// it is posted.
							handler.post(new Runnable() {
								@Override
								public void run() {
									progressBar.setProgress(pStatus);
									txtProgress.setText("  Average  \nAttendance\n");
									txtPercent.setTextSize(14.0F);
									txtPercent.setText(pStatus + " %");
								}
							});
							try {
								Thread.sleep(100L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							pStatus++;
						}
					}
				}).start();
			}
			// The calendar load is chained here instead of started in onCreate, so the two fetches
			// on open run one after the other.
			new ViewAttendancedetails().execute();
		}
	}
}
