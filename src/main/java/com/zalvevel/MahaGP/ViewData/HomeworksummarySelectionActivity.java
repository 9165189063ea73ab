/*
 * Lets a user choose a scheme, program, education time, course head, semester and date, then lists
 * each course's homework status and view count; tapping a course opens HomeWorkTimeLineActivity
 * with the whole selection. Choices cascade through AsyncTasks: getSchemes builds the scheme
 * buttons, and a checked scheme runs getProgrames, which also starts GetEducTime and then
 * GetCourseHead for the two popups. A checked program runs GetSemesters, and a checked semester
 * runs GetSummarylist. Each request reads activity fields that earlier steps wrote, and intent
 * extras set elearning_flag to "C" so the builders preselect the passed values. Dates change by
 * picker or horizontal swipe, and days after today are refused.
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
import com.zalvevel.MahaGP.Model.FacultyData;
import com.zalvevel.MahaGP.Model.HomeworkData;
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

public class HomeworksummarySelectionActivity extends Activity {
    JSONArray programsdataarray;
    ArrayList<SchemesData> programsDataArrayList;
    String center, Roleid, Deptid, LoginId;
    /**
     * courseHead is the course head code sent with every summary request and forwarded to the
     * timeline screen; it starts as "TH", and the "CourseHead" extra or a pick in the course head
     * popup replaces it.
     */
    String Response, URL_LOGIN, courseHead = "TH";
    private EditText pDisplayDate;
    EditText sp_course, sp_semester, edit_eduTime, edit_courseHead;
    String msg, URL_courselist, URL_SelectFaculty, URL_SelectCourse;
    JSONObject resObject, resObj;
    JSONArray summaryDataArray, CourseDataArray, semesterDataArray, FacultyDataArray;
    ArrayList<String> CountryName;
    CoursesData coursesData;
    ArrayList<CoursesData> selectCourseDataArrayList;
    HomeworkData summaryData;
    ArrayList<HomeworkData> summaryDataArrayList;
    FacultyData facultyData;
    ArrayList<FacultyData> selectFacultyDataArrayList;
    SemesterData semesterData;
    ArrayList<SemesterData> semesterDataArrayList;
    SchemesData schemesData;
    ArrayList<SchemesData> schemeDataArrayList;
    JSONArray schemesdataarray;
    public static ArrayList<String> selchkfacultylist = new ArrayList<String>();
    /**
     * batchtime is the education time code; GetSemesters sends it as EDTIMECD and GetSummarylist
     * as EdTimeCd, so changing it means reloading the semesters, as the education time popup does.
     * It starts as "FT" unless the "EduTime" extra overrides it.
     */
    String l = "", batchtime = "FT";
    String schemenm = "", flag = "A";
    String facultyid = "", val = "", facultyno = "";
    String DeptId, Url_submitcourseallcation;
    String status, messageresponse;
    ProgressDialog progressDialog;
    JSONObject response;
    ListView lV_sem, lv_summarylist;
    LinearLayout LLsemester;
    RelativeLayout mainLayout, LLschemes;
    LinearLayout LLprograms, LLsummery, LLCoursehead;
    TextView txt_coursenm, txt_noDataFound, txt_summeryerrormsg, txt_semerrormsg, txt_errormsg;
    RadioGroup programs;
    AlertDialog diag;
    String cousrsesnm;
    /**
     * Id passed to showDialog by the calendar icon and matched in onCreateDialog to build the date
     * picker.
     */
    static final int DATE_DIALOG_ID = 0;
    public String[] statuslist;
    /**
     * Date picker fields: pMonth is zero-based as Calendar and DatePicker give it, so March is 2.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Swipe fields: sMonth is one-based (March is 3), filled from dd-MM-yyyy text or from the
     * picker plus one, and stepped one day at a time by onNextDay and onPreviousDay.
     */
    private int sYear, sMonth, sDay;
    /**
     * updatedate is the selected day as yyyyMMdd text, sent as HomeworkDate; swipedate is the same
     * day as dd-MM-yyyy, shown in the date field after a swipe.
     */
    String date, updatedate, swipedate;
    /**
     * flagds is "DP" after a calendar tap and "SG" after any touch on the summary list;
     * updateDisplay reads it to choose the p fields or the s fields. The URL fields hold request
     * base addresses read from string resources.
     */
    String flagds = "DP", selecteddate, URL_Scheme, URL_Programlist, URL_Semester, URL_EducTime, URL_courseHead;
    ToggleButton tbutton, togglebtn_tp;
    RadioGroup schemes, semester;
    /**
     * Buttons built for the current scheme, program and semester lists; the checked-change
     * listeners loop over them, and each array is replaced whenever its group is rebuilt.
     */
    RadioButton[] rb, rbpro, rbsem;
    String schemeCode, schemecd;
    String patternnm, programcd, programnm;
    String patternno;
    /**
     * current_date is today as yyyyMMdd, set once in onCreate; it is the upper bound for picked
     * and swiped dates.
     */
    String current_date, vdate, programcode;
    /**
     * elearning_flag is "C" when the screen was started with extras, which makes the scheme,
     * program and semester builders use their edit versions.
     */
    String elearning_flag = "", Coursecd, semestercd, viewed, Examsessionyname, coursename, viewdate;
    String pdate, editdate, edutime, url;
    Button submit;
    protected Calendar cal;
    protected GregorianCalendar gcal;
    ViewSwitcher viewswitcher;
    String schemeCD, fblink, weblink;
    ImageView headerlogo, headertxt, pcclink, iv_fb, iv_weblink, datepicker;
    String headerlogolink, header, header_logo;
    ScrollView id_scroll;
    /**
     * Reset to 0 before each summary load and on each date change.
     */
    int totalCount = 0, presentTotalCount = 0;
    ListPopupWindow courselistwindow, semesterlistwindow;
    ArrayList<NoticeData> EducTimeArrayList, CourseHeadArrayList;
    NoticeData noticeData;
    GridView grid_eduTime, grid_courseHead;
    ListPopupWindow eduTimeListWindow, courseHeadListWindow;
    JSONArray EducTimeDataArray, CourseHeadDataArray;
    /**
     * Static state for EducTimeAdapter rows: mEductTime holds one checked flag per education time
     * row.
     */
    public static boolean[] mEductTime, mCourseHead, mCheckedState;
    /**
     * Static lists shared by every instance of this screen; onCreate adds the current codes, and
     * both are cleared when leaving by back press or by opening a course, so codes do not pile up
     * across launches.
     */
    public static ArrayList<String> selectedEductTimeArray = new ArrayList<String>();
    public static ArrayList<String> selectedCourseHeadArray = new ArrayList<String>();
    /**
     * Display names shown in the two popup fields and forwarded to the timeline screen;
     * edPatterncd is never changed here and is sent as EdPatternCd with every summary request.
     */
    String eduTimeNM = "Full Time", courseHeadNM = "Theory", edPatterncd = "S";

    /**
     * Binds the views, reads stored login and header values, sets the date to today or to the
     * passed homework date, wires popups and listeners, then starts the scheme request that begins
     * the selection chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworksummaryselection);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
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
        semester = (RadioGroup) findViewById(R.id.radiogroup_sem);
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
        // Stored values come from Constants.loadPrefs; the login, role, department, centre and
        // exam session values go into the request bodies below.
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        headerlogolink = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        LoginId = Constants.loadPrefs(this, "loginid");
        Roleid = Constants.loadPrefs(this, "roleid");
        Deptid = Constants.loadPrefs(this, "Depid");
        Examsessionyname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        header_logo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        center = Constants.loadPrefs(this, "centercd");
        // Used by the summary list's touch listener; SwipeGesture turns horizontal flings into day
        // steps.
        GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(this));
        // Used only for its isLeapYear rule when stepping days.
        gcal = new GregorianCalendar();
        // The header logo and header text images load from stored addresses; the text image is
        // fitted to its view.
        Picasso.with(this)
                .load(header_logo)
                .into(headerlogo);
        Picasso.with(this)
                .load(header)
                .fit()
                .into(headertxt);
        // get the current date
        cal = Calendar.getInstance();
        // Seeds the date picker with today; pMonth is zero-based here.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        // Today as dd-MM-yyyy text. The split below turns its three parts into updatedate in
        // year-month-day order, so day 05 and month 03 give the year followed by 0305, and fills
        // the one-based swipe fields.
        date = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
        try
        {
            String[] parts = date.split("-");
            String day = parts[0];
            String month = parts[1];
            String year = parts[2];
            updatedate = "" + year + month + day;
            // current_date keeps today's value; unlike updatedate it is never advanced by swipes
            // or picks.
            current_date = updatedate;
            sYear = Integer.parseInt(year);
            sMonth = Integer.parseInt(month);
            sDay = Integer.parseInt(day);
        }
        catch (Exception e)
        {

        }
        pDisplayDate.setText(date);
        iv_fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty stored link makes the icon do nothing; otherwise the link opens in
                // whatever app handles ACTION_VIEW.
                if (!fblink.equals(""))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(i);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!weblink.equals(""))
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(i);
                }
            }
        });
        // Opens a fixed web address in a viewer app.
        pcclink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
                startActivity(i);
            }
        });
        // Popup lists drop down under their anchor fields at fixed pixel sizes. Modal popups take
        // all touch input and close when the user touches outside them.
        courselistwindow = new ListPopupWindow(this);
        courselistwindow.setAnchorView(sp_course);
        courselistwindow.setWidth(1000);
        courselistwindow.setHeight(810);
        courselistwindow.setModal(true);
        // Its adapter comes from GetEducTime, and courseHeadListWindow's from GetCourseHead; both
        // tasks run after the program list loads.
        eduTimeListWindow = new ListPopupWindow(this);
        eduTimeListWindow.setAnchorView(edit_eduTime);
        eduTimeListWindow.setWidth(500);
        eduTimeListWindow.setHeight(500);
        eduTimeListWindow.setModal(true);
        // Tapping the field opens the popup instead of editing text.
        edit_eduTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                eduTimeListWindow.show();
            }
        });
        courseHeadListWindow = new ListPopupWindow(this);
        courseHeadListWindow.setAnchorView(edit_courseHead);
        courseHeadListWindow.setWidth(500);
        courseHeadListWindow.setHeight(500);
        courseHeadListWindow.setModal(true);
        edit_courseHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                courseHeadListWindow.show();
            }
        });
        // Any extras switch the screen to edit mode: the selection codes, names and date come from
        // the intent, and elearning_flag "C" makes the builders preselect matching buttons.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            courseHead = extras.getString("CourseHead");
            batchtime = extras.getString("EduTime");
            elearning_flag = "C";
            editdate = extras.getString("hwdate");
            schemeCD = extras.getString("Schemecode");
            programcd = extras.getString("Programcode");
            // programcode holds the "Programname" extra; editRadiobtngroup1 compares it with each
            // program's name to find the button to check.
            programcode = extras.getString("Programname");
            patternnm = extras.getString("Patternnm");
            // semestercd gets the "Patternno" extra, and editSemesterRadiobtngroup matches
            // patternnm against pattern names.
            semestercd = extras.getString("Patternno");
            eduTimeNM = extras.getString("EduTimeNM");
            courseHeadNM = extras.getString("CourseHeadNM");
            edit_eduTime.setText(eduTimeNM);
            edit_courseHead.setText(courseHeadNM);
            pDisplayDate.setText(editdate);
            try
            {
                // The hwdate extra is read as dd-MM-yyyy; updatedate and the swipe fields come
                // from it while current_date stays today. An exception stops the assignments at
                // the failing step, leaving the rest as they were set from today.
                String[] parts = editdate.split("-");
                String day = parts[0];
                String month = parts[1];
                String year = parts[2];
                updatedate = "" + year + month + day;
                sYear = Integer.parseInt(year);
                sMonth = Integer.parseInt(month);
                sDay = Integer.parseInt(day);
            }
            catch (Exception e)
            {

            }
        }
        else
        {
            // Without extras the fields show the labels paired with the default codes from the
            // field declarations.
            edit_eduTime.setText("Full Time");
            edit_courseHead.setText("Theory");
        }
        // Seeds the static selection lists with the current codes; EducTimeAdapter marks a row
        // checked when its id is in selectedEductTimeArray.
        selectedCourseHeadArray.add(courseHead);
        selectedEductTimeArray.add(batchtime);
        // Any touch on the list switches flagds to "SG" so that a resulting day step is read from
        // the swipe fields, then hands the event to the gesture detector.
        lv_summarylist.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                flagds = "SG";
                return swipeDetector.onTouchEvent(event);
            }
        });
        // Calendar icon: flagds "DP" makes updateDisplay use the picker's fields. showDialog is
        // the deprecated managed-dialog call that ends in onCreateDialog.
        datepicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                flagds = "DP";
                showDialog(DATE_DIALOG_ID);
            }
        });

        // alert sets diag, which getSchemes dismisses in onPostExecute. onPostExecute is posted to
        // the main thread, so it cannot run until onCreate returns, by which time alert has run.
        new getSchemes().execute();
        alert("Scheme");
        schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Each button other than the checked one calls clearall, emptying the program and
                // semester groups; the checked one records the scheme and starts the program
                // request. If checkedId matches no button, every pass clears and no request
                // starts.
                for (int i = 0; i < rb.length; ++i)
                { // Loop through list of RB

                    if (rb[i].getId() != checkedId)
                    {
                        // Clear the rest of RadioButton
                        clearall();
                    }
                    else
                    {
                        RadioButton rdbtn = (RadioButton) findViewById(checkedId); // Get reference of the check RB
                        rdbtn.setBackgroundResource(R.drawable.examroundbgcolor);
                        schemeCode = rdbtn.getText().toString();
                        // The button id is the parsed scheme number, so schemeCD is its decimal
                        // form: scheme number "012" gives id 12 and schemeCD "12".
                        schemeCD = String.valueOf(rdbtn.getId());
                        new getProgrames().execute();
                        alert("Program");
                    }
                }
            }

        });
        programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

                // Program buttons use their list index as id, so rdbtn.getId() indexes
                // programsDataArrayList directly. Unchecked buttons empty the semester group
                // before the semester request refills it.
                for (int i = 0; i < rbpro.length; ++i)
                { // Loop through list of RB
                    if (rbpro[i].getId() != checkedId)
                    {
                        // Clear the rest of RadioButton
                        clearsem();
                    }
                    else
                    {
                        RadioButton rdbtn = (RadioButton) group.findViewById(checkedId); // Get reference of the check RB
                        programcode = rdbtn.getText().toString();
                        // Both programcode (the button's text) and programcd come from the program
                        // number, since the builders label program buttons with getProgramNo.
                        programcd = programsDataArrayList.get(rdbtn.getId()).getProgramNo();
                        rdbtn.setChecked(true);
                        rdbtn.setBackgroundResource(R.drawable.programroundedbgcolor);
                        new GetSemesters().execute();
                        alert("Semester");


                    }
                }
            }

        });
        // Semester button ids are list indexes into semesterDataArrayList. Lookups in this
        // listener and the program listener use group.findViewById, keeping the search inside the
        // group, since both groups number their ids from 0.
        semester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // -1 means the group has no checked button, so no request is made.
                if (checkedId != -1)
                {
                    RadioButton rdbtn = (RadioButton) group.findViewById(checkedId); // Get reference of the check RB
                    // patternnm and semestercd are taken from the list entry at the button's
                    // index.
                    patternnm = semesterDataArrayList.get(rdbtn.getId()).getPatternNm();
                    semestercd = semesterDataArrayList.get(rdbtn.getId()).getPatternNo();
                    // Cleared before each summary request so that onPostExecute, which tests
                    // summaryDataArray, sees only what this request loaded.
                    summaryDataArray = null;
                    rdbtn.setBackgroundResource(R.drawable.programroundedbgcolor);
                    new GetSummarylist().execute();
                    alert("Summary");
                }
            }

        });
    }


    /**
     * Adapter for the summary rows: each row shows a course's name, view count and a done or
     * not-done mark, and tapping the name opens the timeline screen with the whole selection.
     */
    class OfferAdapter extends ArrayAdapter<HomeworkData>
    {
        private View rootview;
        private android.app.Activity context;
        ArrayList<HomeworkData> m_parts;


        public OfferAdapter(Activity context,
                            ArrayList<HomeworkData> m_parts)
        {
            super(context, R.layout.activity_homeworksummarylist, m_parts);
            this.context = context;

            this.m_parts = m_parts;
        }

        /**
         * Inflates a fresh row on every call rather than reusing convertView. A status of exactly
         * "No" shows the not_done drawable; any other value shows done.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflator = context.getLayoutInflater();
            rootview = inflator.inflate(R.layout.activity_homeworksummarylist,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txtcoursenm = (TextView) rootview.findViewById(R.id.txtsub);
            viewHolder.txtpresent = (TextView) rootview.findViewById(R.id.iv_status);
            viewHolder.viewed = (TextView) rootview.findViewById(R.id.txtviewed);
            // These writes go to activity fields, so after the list draws they hold the values of
            // the last row rendered.
            viewed = m_parts.get(position).getView();
            viewHolder.viewed.setText(viewed);
            coursename = m_parts.get(position).getCourseName();
            viewHolder.txtcoursenm.setText(coursename);
            status = m_parts.get(position).getCoursestatus();
            cousrsesnm = m_parts.get(position).getCourseSName();
            if (status.equals("No"))
            {
                viewHolder.txtpresent.setBackgroundResource(R.drawable.not_done);
            }
            else
            {
                viewHolder.txtpresent.setBackgroundResource(R.drawable.done);
            }
            viewHolder.txtcoursenm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The selection and the tapped course's name, short name and code are passed
                    // on; the captured position picks the row, not the shared activity fields.
                    Intent i = new Intent(HomeworksummarySelectionActivity.this, HomeWorkTimeLineActivity.class);
                    i.putExtra("updatedate", updatedate);
                    i.putExtra("schemenm", schemeCode);
                    i.putExtra("schemecd", schemeCD);
                    i.putExtra("programnm", programcode);
                    i.putExtra("Coursenm", m_parts.get(position).getCourseName());
                    i.putExtra("Pattername", patternnm);
                    i.putExtra("Patterncd", semestercd);
                    i.putExtra("programcd", programcd);
                    i.putExtra("cousrsesnm", m_parts.get(position).getCourseSName());
                    i.putExtra("Coursecode", m_parts.get(position).getCourseCd());
                    i.putExtra("CourseHead", courseHead);
                    i.putExtra("EduTime", batchtime);
                    i.putExtra("edPatterncd", edPatterncd);
                    i.putExtra("EduTimeNM", eduTimeNM);
                    i.putExtra("CourseHeadNM", courseHeadNM);
                    startActivity(i);
                    // Empties the static selection lists before leaving so the next launch seeds
                    // them afresh in onCreate.
                    if (selectedCourseHeadArray != null || selectedEductTimeArray != null)
                    {
                        selectedEductTimeArray.clear();
                        selectedCourseHeadArray.clear();
                    }
                    // Closes this screen so the timeline screen replaces it in the back stack.
                    finish();
                }
            });

            return rootview;
        }

        class ViewHolder
        {
            private TextView txtcoursenm, txtpresent, txttime, viewed;

        }
    }

    /**
     * Loads the homework summary for the current scheme, program, semester, education time, course
     * head and date, and shows it in lv_summarylist.
     */
    class GetSummarylist extends AsyncTask<String, Void, ArrayList<HomeworkData>>
    {
        String err;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HomeworkData> doInBackground(String... args)
        {
            try
            {
                // totalCount and presentTotalCount are reset here as well as in updateDisplay.
                totalCount = 0;
                presentTotalCount = 0;
                // Each value is prefixed with "" so that a null field is sent as the text "null"
                // rather than being left out.
                JSONObject jsonObj = new JSONObject();

                jsonObj.put("CNTR", "" + center);
                jsonObj.put("ExamSessionYM", "" + Examsessionyname);
                jsonObj.put("SchemeRevNo", "" + schemeCD);
                jsonObj.put("ProgCd", "" + programcd);
                jsonObj.put("PatternNo", "" + semestercd);
                jsonObj.put("EdPatternCd", "" + edPatterncd);
                jsonObj.put("EdTimeCd", "" + batchtime);
                jsonObj.put("CourseHead", "" + courseHead);
                jsonObj.put("HomeworkDate", "" + updatedate);
                // The request is the base address from the string resource followed by the
                // URL-encoded JSON body.
                URL_LOGIN = getResources().getString(R.string.getHomeworkSummary_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient
                        .connect(URL_LOGIN
                                + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // msg is shared by every task; the branches below key off the "response" value.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    // summaryDataArray is set only on "success", and onPostExecute uses it to tell
                    // a loaded list from a failure.
                    summaryDataArray = resObj.getJSONArray("HomeworkSummaryData");
                    summaryDataArrayList = new ArrayList<HomeworkData>();
                    // Maps each row's COURSECD, COURSENM, COURSESNM, STATUS and VIEWCNT into a
                    // HomeworkData; a missing key throws JSONException, which is caught below.
                    for (int i = 0; i < summaryDataArray.length(); i++)
                    {
                        JSONObject crs = summaryDataArray.getJSONObject(i);
                        summaryData = new HomeworkData();
                        summaryData.setCourseCd(crs.getString("COURSECD"));
                        summaryData.setCourseName(crs.getString("COURSENM"));
                        summaryData.setCourseSName(crs.getString("COURSESNM"));
                        summaryData.setCoursestatus(crs.getString("STATUS"));
                        summaryData.setView(crs.getString("VIEWCNT"));
                        summaryDataArrayList.add(summaryData);
                    }

                    return summaryDataArrayList;
                }
                else if (resObj.getString("response").equals("Valid"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals(
                        "Connectionfailed"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("failure"))
                {
                    messageresponse = resObj.getString("message");
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // Reached on every non-success response and after a caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<HomeworkData> result)
        {
            try
            {
                // Dismisses the dialog from the alert("Summary") call that accompanies the
                // request.
                diag.dismiss();
                if (summaryDataArray != null)
                {
                    LLsummery.setVisibility(View.VISIBLE);
                    txt_summeryerrormsg.setVisibility(View.GONE);
                    // The adapter reads summaryDataArrayList, the field filled in doInBackground,
                    // not the result parameter.
                    lv_summarylist.setAdapter(new OfferAdapter(HomeworksummarySelectionActivity.this, summaryDataArrayList));
                }
                else
                {
                    LLsummery.setVisibility(View.GONE);
                    txt_summeryerrormsg.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {

            }

            // This runs after the block above and so sets the final visibility. A request that
            // loaded no list hides the list and shows the message text; a loaded list shows the
            // list container.
            if (summaryDataArray == null)
            {
                LLsummery.setVisibility(View.GONE);
                txt_summeryerrormsg.setVisibility(View.VISIBLE);
            }
            else
            {

                LLsummery.setVisibility(View.VISIBLE);
                txt_summeryerrormsg.setVisibility(View.GONE);

            }

            super.onPostExecute(result);
        }
    }

    /**
     * BaseAdapter for semester rows: each row shows a pattern name, and tapping it sets semestercd
     * and reloads the summary. getItem returns null and getItemId returns 0 for every position.
     */
    public class MyGroupAdapter extends BaseAdapter
    {
        // context referencing to activity within which ListView will be inflated
        Context c;
        ArrayList<SemesterData> objects;
        private TextView mSelectedItems;

        // Constructer of our Custom Adapter
        public MyGroupAdapter(Context context, ArrayList<SemesterData> objects,
                              TextView mSelectedItems)
        {
            super();
            // initialize our referecnes
            this.c = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount()
        {
            // The row count follows the list passed in; the constructor keeps that list itself, so
            // later changes to it show on the next redraw.
            return objects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        // This method is responsble for creating a row into our ListView

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Inflates a fresh row per call; the row's SemesterData is captured as cur_obj for its
            // click listener.
            final SemesterData cur_obj = objects.get(position);
            // Now its time to get a layout inflater which can inflate(create i.e)our
            // custom layout for each row

            LayoutInflater inflator = ((Activity) c).getLayoutInflater();
            // Inflate our custom layout file in each row of ListView
            // parent refers to ListView itself
            convertView = inflator.inflate(R.layout.activity_courselist,
                    parent, false);

            TextView chbsection = (TextView) convertView
                    .findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getPatternNm());
            chbsection.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Unlike the semester radio group, this path starts the request without
                    // calling alert, so the later diag.dismiss acts on the last dialog alert
                    // created.
                    semestercd = cur_obj.getPatternNo();
                    summaryDataArray = null;
                    new GetSummarylist().execute();
                }
            });
            return convertView;
        }
    }

    /**
     * Builds one radio button per scheme, with the scheme number as the view id. parseInt throws
     * on a non-numeric scheme number, and the caller's catch then shows the error text.
     */
    public void addRadiobtngroup()
    {
        // One button per scheme, added to the schemes group in list order.
        rb = new RadioButton[schemeDataArrayList.size()];
        for (int i = 0; i < schemeDataArrayList.size(); i++)
        {
            SchemesData schemesdata = schemeDataArrayList.get(i);
            rb[i] = new RadioButton(this);
            String key = schemesdata.getSchemeName();
            rb[i].setText("" + key);
            rb[i].setGravity(Gravity.CENTER);
            rb[i].setId(Integer.parseInt(schemesdata.getSchemeNo()));
            rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[i].setTextColor(getResources().getColor(R.color.gray));
            // Replaces the radio circle with a plain white drawable so each button shows only its
            // text over the rounded background.
            rb[i].setButtonDrawable(android.R.color.white);
            rb[i].setTextSize(14);
            rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rb[i].setPadding(0, 0, 0, 0);
            schemes.addView(rb[i]);

        }
        // Checking the first button fires the scheme listener set in onCreate, which starts the
        // program request. An empty scheme list makes rb[0] throw, and getSchemes' catch then
        // shows the error text.
        rb[0].setChecked(true);

        LLschemes.addView(schemes);

    }

    /**
     * Same build as addRadiobtngroup with larger text, but checks the button whose scheme number
     * equals schemeCD from the extras, falling back to the first when none matches.
     */
    public void editRadiobtngroup()
    {
        rb = new RadioButton[schemeDataArrayList.size()];
        int selectedBtn = 0;
        for (int i = 0; i < schemeDataArrayList.size(); i++)
        {
            SchemesData schemesdata = schemeDataArrayList.get(i);
            rb[i] = new RadioButton(this);
            String key = schemesdata.getSchemeName();
            rb[i].setText("" + key);
            rb[i].setGravity(Gravity.CENTER);
            rb[i].setId(Integer.parseInt(schemesdata.getSchemeNo()));
            rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[i].setTextColor(getResources().getColor(R.color.gray));
            rb[i].setButtonDrawable(android.R.color.white);
            rb[i].setTextSize(16);
            rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rb[i].setPadding(0, 0, 0, 0);
            schemes.addView(rb[i]);
            // The match compares the raw scheme number text, while the id is parsed: schemeCD "12"
            // matches "12" but not "012".
            if (schemesdata.getSchemeNo().equals(schemeCD))
            {
                selectedBtn = i;
            }

        }
        // Checking fires the scheme listener, which sets schemeCD from this button's id and loads
        // its programs.
        rb[selectedBtn].setChecked(true);

        LLschemes.addView(schemes);

    }

    /**
     * One button per program, labelled with the program number and given its list index as id.
     */
    public void addRadiobtngroup1()
    {
        rbpro = new RadioButton[programsDataArrayList.size()];

        for (int i = 0; i < programsDataArrayList.size(); i++)
        {
            SchemesData programsdata = programsDataArrayList.get(i);
            rbpro[i] = new RadioButton(this);
            String keyy = programsdata.getProgramNo();
            rbpro[i].setText(keyy);
            rbpro[i].setGravity(Gravity.CENTER);
            // The index id lets the program listener read programsDataArrayList.get(id).
            rbpro[i].setId(i);
            rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbpro[i].setTextColor(getResources().getColor(R.color.white));
            rbpro[i].setButtonDrawable(android.R.color.white);
            rbpro[i].setTextSize(14);
            rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbpro[i].setPadding(0, 0, 0, 0);
            programs.addView(rbpro[i]);

        }

        // Checking the first program fires the program listener, which loads semesters. With no
        // programs, rbpro[0] throws and getProgrames' empty catch swallows it.
        rbpro[0].setChecked(true);
        LLprograms.addView(programs);

    }

    /**
     * Edit version: checks the program whose name equals programcode, or the first if none does.
     */
    public void editRadiobtngroup1()
    {
        rbpro = new RadioButton[programsDataArrayList.size()];
        int selectedBtn = 0;
        for (int i = 0; i < programsDataArrayList.size(); i++)
        {
            SchemesData programsdata = programsDataArrayList.get(i);
            rbpro[i] = new RadioButton(this);
            String keyy = programsdata.getProgramNo();
            rbpro[i].setText(keyy);
            rbpro[i].setGravity(Gravity.CENTER);
            rbpro[i].setId(i);
            rbpro[i].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbpro[i].setTextColor(getResources().getColor(R.color.white));
            rbpro[i].setButtonDrawable(android.R.color.white);
            rbpro[i].setTextSize(14);
            rbpro[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbpro[i].setPadding(0, 0, 0, 0);
            programs.addView(rbpro[i]);
            if (programsdata.getProgramName().equals(programcode))
            {
                selectedBtn = i;
            }
        }
        rbpro[selectedBtn].setChecked(true);
        LLprograms.addView(programs);

    }


    /**
     * One button per semester, labelled with its pattern name and given its list index as id.
     */
    public void addSemesterRadiobtngroup()
    {


        rbsem = new RadioButton[semesterDataArrayList.size()];
        for (int i = 0; i < semesterDataArrayList.size(); i++)
        {
            SemesterData semesterdata = semesterDataArrayList.get(i);
            rbsem[i] = new RadioButton(this);
            String key = semesterdata.getPatternNm();
            rbsem[i].setText(key);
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

        // Checking the first semester fires the semester listener, which sets patternnm and
        // semestercd and loads the summary.
        rbsem[0].setChecked(true);
        LLsemester.addView(semester);

    }

    /**
     * Edit version: checks the semester whose pattern name equals patternnm, falling back to the
     * first.
     */
    public void editSemesterRadiobtngroup()
    {


        rbsem = new RadioButton[semesterDataArrayList.size()];
        int selectedBtn = 0;
        for (int i = 0; i < semesterDataArrayList.size(); i++)
        {
            SemesterData semesterdata = semesterDataArrayList.get(i);
            rbsem[i] = new RadioButton(this);
            String key = semesterdata.getPatternNm();
            rbsem[i].setText(key);
            rbsem[i].setGravity(Gravity.CENTER);
            rbsem[i].setId(i);
            rbsem[i].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbsem[i].setTextColor(getResources().getColor(R.color.white));
            rbsem[i].setButtonDrawable(android.R.color.white);
            rbsem[i].setTextSize(16);
            rbsem[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbsem[i].setPadding(0, 0, 0, 0);
            semester.addView(rbsem[i]);
            if (semesterdata.getPatternNm().equals(patternnm))
            {
                selectedBtn = i;
            }
        }

        rbsem[selectedBtn].setChecked(true);
        LLsemester.addView(semester);

    }

    /**
     * Called from the scheme listener: a new scheme invalidates the program and semester choices,
     * so both groups are emptied and programcd is blanked until a program is checked.
     */
    public void clearall()
    {
        programs.removeAllViews();
        programcd = "";
        semester.removeAllViews();

    }

    /**
     * Empties only the semester group; used when the program or the education time changes.
     */
    public void clearsem()
    {
        semester.removeAllViews();

    }

    /**
     * Loads the schemes the user may choose and builds the scheme buttons; this is the first task
     * onCreate starts.
     */
    class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>>
    {
        String err;

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(HomeworksummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SchemesData> doInBackground(String... args)
        {
            try
            {
                JSONObject jsonObj = new JSONObject();

                // Sends the range bounds "0" and "99999" with the stored department, role, login
                // and centre values.
                jsonObj.put("FMSCHEREVNO", "0");
                jsonObj.put("TOSCHEREVNO", "99999");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                jsonObj.put("CNTR", "" + center);
                URL_Scheme = getResources().getString(R.string.getSchemes);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Scheme + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // msg is read in onPostExecute to decide whether to build buttons.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    // Each "SchemeData" element supplies SCHEREVNO as the scheme number and
                    // SCHEREVNM as its label.
                    schemesdataarray = resObj.getJSONArray("SchemeData");

                    schemeDataArrayList = new ArrayList<SchemesData>();
                    for (int i = 0; i < schemesdataarray.length(); i++)
                    {
                        JSONObject crs = schemesdataarray.getJSONObject(i);
                        schemesData = new SchemesData();
                        schemesData.setSchemeNo(crs.getString("SCHEREVNO"));
                        schemesData.setSchemeName(crs.getString("SCHEREVNM"));
                        schemeDataArrayList.add(schemesData);
                    }

                    return schemeDataArrayList;
                }
                else if (resObj.getString("response").equals("Valid"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("Connectionfailed"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("failure"))
                {
                    messageresponse = resObj.getString("message");
                }


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<SchemesData> result)
        {
            try
            {
                // Dismisses the dialog opened by alert("Scheme").
                diag.dismiss();
                // A null msg makes this throw, landing in the catch that hides the main layout and
                // shows the error text; a msg other than "success" builds nothing.
                if (msg.equals("success"))
                {
                    // Without extras the first scheme is checked; with extras the passed scheme
                    // is.
                    if (!elearning_flag.equals("C"))
                    {
                        addRadiobtngroup();
                    }
                    else
                    {
                        editRadiobtngroup();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                txt_errormsg.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Loads the education time options into the education time popup, then starts GetCourseHead.
     */
    class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>>
    {
        String res = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... args)
        {
            try
            {
                JSONObject jsonObj = new JSONObject();
                // Requests codes in the range "A" to "ZZZZ".
                jsonObj.put("EDTIMECDFM", "A");
                jsonObj.put("EDTIMECDTO", "ZZZZ");
                URL_EducTime = getResources().getString(R.string.getEducTime);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;
                resObject = RestJsonClient
                        .connect(URL_EducTime
                                + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                // res is this task's own copy of the response, so onPostExecute is not affected if
                // another task overwrites the shared msg meanwhile.
                msg = res = resObject.getString("response");
                if (resObject.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObject "
                            + resObject.toString());
                    // Rows come from "ProgramBatchTimeData", with EDTIMECD as the code and
                    // EDTIMENM as the label.
                    EducTimeDataArray = resObject.getJSONArray("ProgramBatchTimeData");
                    EducTimeArrayList = new ArrayList<NoticeData>();
                    for (int i = 0; i < EducTimeDataArray.length(); i++)
                    {
                        JSONObject crs = EducTimeDataArray.getJSONObject(i);
                        noticeData = new NoticeData();
                        noticeData.setEducTimeID(crs.getString("EDTIMECD"));
                        noticeData.setEducTimeNM(crs.getString("EDTIMENM"));
                        EducTimeArrayList.add(noticeData);
                    }
                    return EducTimeArrayList;
                }
                else if (resObject.getString("response").equals("Valid"))
                {
                    messageresponse = resObject.getString("message");
                }
                else if (resObject.getString("response").equals(
                        "Connectionfailed"))
                {
                    messageresponse = resObject.getString("message");
                }
                else if (resObject.getString("response").equals("failure"))
                {
                    messageresponse = resObject.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                // IOException also covers the UnsupportedEncodingException that URLEncoder.encode
                // declares.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<NoticeData> result)
        {
            try
            {
                // "success" fills the popup; "Valid" shows nothing; any other response shows a
                // connection toast.
                if (res.equals("success"))
                {
                    EduTimeAdapter eduTimeAdapter = new EduTimeAdapter(HomeworksummarySelectionActivity.this, EducTimeArrayList, edit_eduTime);
                    eduTimeListWindow.setAdapter(eduTimeAdapter);
                }
                else if (res.equals("Valid"))
                {
                }
                else
                {
                    Toast.makeText(HomeworksummarySelectionActivity.this, "Please Check Your Internet Connection.",
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on every outcome, so the course head popup loads after the education time
                // attempt whatever its result; only an exception earlier in this block skips it.
                new GetCourseHead().execute();
            }
            catch (Exception e)
            {
            }


            super.onPostExecute(result);

        }
    }

    /**
     * BaseAdapter behind the education time popup: each row shows a time name, and a tap stores
     * its code and name and reloads the semesters.
     */
    public class EduTimeAdapter extends BaseAdapter
    {
        Context c;
        ArrayList<NoticeData> objects;
        private TextView mSelectedItems;

        // Constructer of our Custom Adapter
        public EduTimeAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems)
        {
            super();
            // initialize our referecnes
            this.c = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount()
        {
            return objects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        // This method is responsble for creating a row into our ListView

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final NoticeData cur_obj = objects.get(position);
            // Now its time to get a layout inflater which can inflate(create i.e)our
            // custom layout for each row

            LayoutInflater inflator = ((Activity) c).getLayoutInflater();
            // Inflate our custom layout file in each row of ListView
            // parent refers to ListView itself
            convertView = inflator.inflate(R.layout.activity_courselist,
                    parent, false);

            TextView chbsection = (TextView) convertView
                    .findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getEducTimeNM());
            chbsection.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Shows the tapped label in the education time field.
                    edit_eduTime.setText(chbsection.getText().toString());
                    // batchtime goes into the semester request, so the semesters are cleared and
                    // fetched again for the new time.
                    batchtime = cur_obj.getEducTimeID();
                    eduTimeNM = cur_obj.getEducTimeNM();
                    // The rebuilt semester group checks its first button, which in turn reloads
                    // the summary.
                    clearsem();
                    new GetSemesters().execute();
                    alert("Semester");
                    eduTimeListWindow.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * ArrayAdapter of radio rows for education times that keeps one checked row, tracked in the
     * static mEductTime array; a click sets batchtime and reloads the semesters.
     */
    class EducTimeAdapter extends ArrayAdapter<NoticeData>
    {
        private View rootview;
        String status;
        private Activity context;
        ArrayList<NoticeData> m_parts;


        public EducTimeAdapter(Activity context,
                               ArrayList<NoticeData> m_parts)
        {
            super(context, R.layout.select_edtime_edcourse, m_parts);
            this.context = context;

            this.m_parts = m_parts;
            // A new adapter resets every row to unchecked.
            mEductTime = new boolean[m_parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflator = context.getLayoutInflater();
            rootview = inflator.inflate(R.layout.select_edtime_edcourse, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_educTime = (RadioButton) rootview.findViewById(R.id.txt_Name);
            viewHolder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());
            viewHolder.txt_educTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the clicked row stays selected
                    for (int i = 0; i < mEductTime.length; i++)
                    {
                        if (i == position)
                        {
                            mEductTime[i] = true;
                            // The selected list is cleared on every pass, so after a click only
                            // mEductTime decides which row shows checked.
                            selectedEductTimeArray.clear();
                            batchtime = m_parts.get(i).getEducTimeID();
                            // Starts the semester request for the new code without an alert of its
                            // own.
                            new GetSemesters().execute();
                        }
                        else
                        {
                            selectedEductTimeArray.clear();
                            mEductTime[i] = false;
                        }
                    }
                    // Redraws the rows so the earlier choice shows unchecked.
                    notifyDataSetChanged();
                }
            });


            viewHolder.txt_educTime.setChecked(mEductTime[position]);
            // A row is also checked when its id is in selectedEductTimeArray, which onCreate seeds
            // with the starting code.
            for (int i = 0; i < selectedEductTimeArray.size(); i++)
            {
                if (selectedEductTimeArray.get(i).equals(m_parts.get(position).getEducTimeID()))
                {
                    viewHolder.txt_educTime.setChecked(true);
                }
            }

            return rootview;
        }


        class ViewHolder
        {
            private RadioButton txt_educTime;
            private TextView txt_tick;

        }


    }

    /**
     * Loads the course head options into the course head popup.
     */
    class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>>
    {
        String res = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... args)
        {
            try
            {
                JSONObject jsonObj = new JSONObject();
                // Requests codes in the range "A" to "ZZZZ"; rows come from "Course10", with
                // COURSE10CD as the code and COURSE10NM as the label.
                jsonObj.put("Course10CdFrom", "A");
                jsonObj.put("Course10CdTo", "ZZZZ");
                URL_courseHead = getResources().getString(R.string.getCourseHead);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;
                resObject = RestJsonClient
                        .connect(URL_courseHead
                                + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                msg = res = resObject.getString("response");
                if (resObject.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObject "
                            + resObject.toString());
                    CourseHeadDataArray = resObject.getJSONArray("Course10");
                    System.out.println("........Response........" + CourseHeadDataArray);
                    CourseHeadArrayList = new ArrayList<NoticeData>();
                    for (int i = 0; i < CourseHeadDataArray.length(); i++)
                    {
                        JSONObject crs = CourseHeadDataArray.getJSONObject(i);
                        noticeData = new NoticeData();
                        noticeData.setCourseHeadID(crs.getString("COURSE10CD"));
                        noticeData.setCourseHeadNM(crs.getString("COURSE10NM"));
                        CourseHeadArrayList.add(noticeData);
                    }
                    return CourseHeadArrayList;
                }
                else if (resObject.getString("response").equals("Valid"))
                {
                    messageresponse = resObject.getString("message");
                }
                else if (resObject.getString("response").equals(
                        "Connectionfailed"))
                {
                    messageresponse = resObject.getString("message");
                }
                else if (resObject.getString("response").equals("failure"))
                {
                    messageresponse = resObject.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<NoticeData> result)
        {
            try
            {
                // Same outcome handling as GetEducTime: fill the popup, stay silent on "Valid", or
                // show a toast.
                if (res.equals("success"))
                {

                    CourseHeadAdapter courseHeadAdapter = new CourseHeadAdapter(HomeworksummarySelectionActivity.this, CourseHeadArrayList, edit_courseHead);
                    courseHeadListWindow.setAdapter(courseHeadAdapter);
                }
                else if (res.equals("Valid"))
                {
                }
                else
                {
                    Toast.makeText(HomeworksummarySelectionActivity.this, "Please Check Your Internet Connection.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
            }
            super.onPostExecute(result);

        }
    }

    /**
     * BaseAdapter behind the course head popup: a tap stores the code and name and reloads the
     * summary.
     */
    public class CourseHeadAdapter extends BaseAdapter
    {
        Context c;
        ArrayList<NoticeData> objects;
        private TextView mSelectedItems;

        // Constructer of our Custom Adapter
        public CourseHeadAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems)
        {
            super();
            // initialize our referecnes
            this.c = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount()
        {
            return objects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        // This method is responsble for creating a row into our ListView

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final NoticeData cur_obj = objects.get(position);
            // Now its time to get a layout inflater which can inflate(create i.e)our
            // custom layout for each row

            LayoutInflater inflator = ((Activity) c).getLayoutInflater();
            // Inflate our custom layout file in each row of ListView
            // parent refers to ListView itself
            convertView = inflator.inflate(R.layout.activity_courselist,
                    parent, false);

            TextView chbsection = (TextView) convertView
                    .findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getCourseHeadNM());
            chbsection.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    edit_courseHead.setText(chbsection.getText().toString());
                    // courseHead is sent as CourseHead in the summary request; courseHeadNM is the
                    // label forwarded to the timeline screen.
                    courseHead = cur_obj.getCourseHeadID();
                    courseHeadNM = cur_obj.getCourseHeadNM();
                    courseHeadListWindow.dismiss();
                    // The semester request does not send a course head, so only the summary is
                    // reloaded here, not the semesters.
                    summaryDataArray = null;
                    new GetSummarylist().execute();
                    alert("Summary");
                }
            });
            return convertView;
        }
    }

    /**
     * Loads the programs for the checked scheme, builds the program buttons and starts the
     * education time and course head loads.
     */
    class getProgrames extends AsyncTask<String, Void, ArrayList<SchemesData>>
    {
        String err;
        String res = "";

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(HomeworksummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SchemesData> doInBackground(String... args)
        {
            try
            {
                JSONObject jsonObj = new JSONObject();

                // schemeCD comes from the checked scheme button; program codes "A" to "ZZZZZ" are
                // requested with the stored user values.
                jsonObj.put("SCHEREVNO", "" + schemeCD);
                jsonObj.put("FMPROGCD", "A");
                jsonObj.put("TOPROGCD", "ZZZZZ");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                jsonObj.put("CNTR", "" + center);
                URL_Programlist = getResources().getString(R.string.getPrograms);

                resObj = null;
                resObj = RestJsonClient.connect(URL_Programlist + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // res keeps this task's response for onPostExecute, as in GetEducTime.
                msg = res = resObj.getString("response");
                if (resObj.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    // Each "ProgramData" element supplies PROGCD as the program number and PROGNM
                    // as its name.
                    programsdataarray = resObj.getJSONArray("ProgramData");
                    programsDataArrayList = new ArrayList<SchemesData>();
                    for (int i = 0; i < programsdataarray.length(); i++)
                    {
                        JSONObject crs = programsdataarray.getJSONObject(i);
                        schemesData = new SchemesData();
                        schemesData.setProgramNo(crs.getString("PROGCD"));
                        schemesData.setProgramName(crs.getString("PROGNM"));
                        programsDataArrayList.add(schemesData);
                    }

                    return programsDataArrayList;
                }
                else if (resObj.getString("response").equals("Valid"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("Connectionfailed"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("failure"))
                {
                    messageresponse = resObj.getString("message");
                }


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<SchemesData> result)
        {
            try
            {
                // Dismisses the alert("Program") dialog, then reloads both popups, so every scheme
                // change refreshes them.
                diag.dismiss();
                new GetEducTime().execute();
                // On "success" the main layout shows and the buttons are built; any other response
                // hides the main layout and shows the error text. Exceptions in this block are
                // swallowed.
                if (res.equals("success"))
                {
                    mainLayout.setVisibility(View.VISIBLE);
                    txt_errormsg.setVisibility(View.GONE);
                    if (!elearning_flag.equals("C"))
                    {
                        addRadiobtngroup1();
                    }
                    else
                    {
                        editRadiobtngroup1();
                    }

                }
                else
                {
                    mainLayout.setVisibility(View.GONE);
                    txt_errormsg.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {

            }
            super.onPostExecute(result);
        }

    }


    /**
     * Loads the semesters for the current scheme, program and education time and builds the
     * semester buttons.
     */
    class GetSemesters extends AsyncTask<String, Void, ArrayList<SemesterData>>
    {
        String res = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeworksummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<SemesterData> doInBackground(String... args)
        {
            try
            {
                JSONObject jsonObj = new JSONObject();
                // These three values are put without the "" prefix; JSONObject.put with a null
                // value removes the key, so a null field is left out of the body instead of being
                // sent as "null".
                jsonObj.put("SCHEREVNO", schemeCD);
                jsonObj.put("PROGCD", programcd);
                jsonObj.put("EDTIMECD", batchtime);
                // Pattern numbers "1" to "999" are requested.
                jsonObj.put("FMPATTERNNO", "1");
                jsonObj.put("TOPATTERNNO", "999");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);

                URL_Semester = getResources().getString(R.string.getSemesters_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Semester
                        + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // Logs the full request address and the response.
                System.out.println("Response jsonObj...." + URL_Semester
                        + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                System.out.println("Response resObj...." + resObj);
                msg = res = resObj.getString("response");
                if (resObj.getString("response").equals("success"))
                {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    semesterDataArray = resObj.getJSONArray("BatchTimeData");
                    System.out.println("........Response........" + semesterDataArray);
                    semesterDataArrayList = new ArrayList<SemesterData>();
                    for (int i = 0; i < semesterDataArray.length(); i++)
                    {

                        JSONObject crs = semesterDataArray.getJSONObject(i);
                        semesterData = new SemesterData();
                        semesterData.setPatternNo(crs.getString("PATTERNNO"));
                        semesterData.setPatternNm(crs.getString("EDPATTERNNM"));
                        // The first row's pattern number becomes semestercd as a default; checking
                        // a semester button overwrites it.
                        if (i == 0)
                        {
                            semestercd = crs.getString("PATTERNNO");
                        }
                        semesterDataArrayList.add(semesterData);

                    }
                    return semesterDataArrayList;

                }

                else if (resObj.getString("response").equals("Valid"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("Connectionfailed"))
                {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("failure"))
                {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<SemesterData> result)
        {
            try
            {
                // Dismisses the alert("Semester") dialog, or the last dialog alert created when no
                // alert came with this task.
                diag.dismiss();
                // On "success" the semester and summary containers show; otherwise both hide and
                // the semester error text shows.
                if (res.equals("success"))
                {
                    txt_semerrormsg.setVisibility(View.GONE);
                    LLsemester.setVisibility(View.VISIBLE);
                    LLsummery.setVisibility(View.VISIBLE);
                    if (!elearning_flag.equals("C"))
                    {
                        addSemesterRadiobtngroup();
                    }
                    else
                    {
                        editSemesterRadiobtngroup();
                    }
                }
                else
                {
                    txt_semerrormsg.setVisibility(View.VISIBLE);
                    LLsemester.setVisibility(View.GONE);
                    LLsummery.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {

            }
            super.onPostExecute(result);
        }
    }

    //DatePikerDialogCode
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener()
            {
                // Picked values go into the p fields; the s fields copy them with the month made
                // one-based, so picker month 2 becomes sMonth 3, keeping later swipes in step with
                // the picked day.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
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
     * Called through showDialog(DATE_DIALOG_ID); any other id gives null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case DATE_DIALOG_ID:
                // The picker opens at the day held in pYear, pMonth and pDay.
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

    /**
     * Rebuilds updatedate from the picker or swipe fields, and if that day is not after today
     * shows it and reloads the summary; otherwise restores the shown day and warns.
     */
    private void updateDisplay()
    {
        totalCount = 0;
        presentTotalCount = 0;
        // The picker fields need one added to the month; the swipe fields are already one-based.
        // pMonth 0 with pDay 7 gives the year followed by "0107", as do sMonth 1 and sDay 7.
        if (flagds.equals("DP"))
        {
            updatedate = selecteddate = "" + pYear + String.format("%02d", (pMonth + 1)) + String.format("%02d", pDay);
        }
        else
        {
            updatedate = selecteddate = "" + sYear + String.format("%02d", (sMonth)) + String.format("%02d", sDay);
        }
        // Fixed-width yyyyMMdd values compare as integers in calendar order: a month's last day,
        // ending 0131, is below the next month's first, ending 0201.
        if (Integer.parseInt(selecteddate) <= Integer.parseInt(current_date))
        {
            if (flagds.equals("DP"))
            {
                pDisplayDate.setText(
                        new StringBuilder()
                                // Month is 0 based so add 1
                                .append(String.format("%02d", pDay)).append("-")
                                .append(String.format("%02d", (pMonth + 1))).append("-")
                                .append(pYear));
            }
            else
            {
                // swipedate was built by onNextDay or onPreviousDay just before this call.
                pDisplayDate.setText(swipedate);
            }
            // Cleared so the summary task's null test reflects only this new date.
            summaryDataArray = null;
            new GetSummarylist().execute();
            alert("Summary");
        }
        else
        {
            // For a refused day, updatedate and the swipe fields are rebuilt from the date still
            // shown, so the next swipe starts from the day on screen. The picker fields keep the
            // refused values.
            try
            {
                String date = pDisplayDate.getText().toString();
                String[] parts = date.split("-");
                String day = parts[0];
                String month = parts[1];
                String year = parts[2];
                updatedate = "" + year + month + day;
                sYear = Integer.parseInt(year);
                sMonth = Integer.parseInt(month);
                sDay = Integer.parseInt(day);
            }
            catch (Exception e)
            {

            }
            // The alert is the only feedback; the summary stays as it was.
            Error();
        }
    }


    /**
     * Slides the view switcher left and advances sYear, sMonth and sDay by one day using fixed
     * month lengths, then formats swipedate and calls updateDisplay. The swipe handler calls it
     * only while updatedate is before current_date.
     */
    @SuppressWarnings("deprecation")
    protected final void onNextDay()
    {


        viewswitcher.setInAnimation(this, R.anim.in_from_right);
        viewswitcher.setOutAnimation(this, R.anim.out_to_left);
        viewswitcher.showNext();
        // GregorianCalendar.isLeapYear selects this branch, where February has 29 days; the other
        // branch gives February 28, and the two differ only in that month.
        if (gcal.isLeapYear(sYear)) {
            switch (sMonth) {
                case 1:
                    // A day outside 1 to the month's length matches neither branch and is left as
                    // is.
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 2:
                    // In a leap year day 29 of February is the month end, so it steps to day 1 of
                    // March.
                    if ((sDay >= 1 && sDay < 29)) {
                        sDay += 1;
                    } else if (sDay == 29) {

                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 3:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {

                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 4:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 5:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 6:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 7:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 8:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 9:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 10:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 11:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 12:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        // The last day of December rolls to January 1 of the next year; every
                        // other month end moves to day 1 of the following month, so February 28 in
                        // a non-leap year becomes March 1.
                        sDay = 1;
                        sMonth = 1;
                        sYear += 1;
                    }
                    break;

            }
        }
        else
        {
            switch (sMonth) {
                case 1:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 2:
                    if ((sDay >= 1 && sDay < 28)) {
                        sDay += 1;
                    } else if (sDay == 28) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 3:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {

                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 4:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 5:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 6:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 7:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 8:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 9:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 10:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 11:
                    if ((sDay >= 1 && sDay < 30)) {
                        sDay += 1;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                    }
                    break;
                case 12:
                    if ((sDay >= 1 && sDay < 31)) {
                        sDay += 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth = 1;
                        sYear += 1;
                    }
                    break;

            }
        }
        // Formats the stepped day as dd-MM-yyyy for updateDisplay to show.
        swipedate = String.format("%02d", sDay) + "-" + String.format("%02d", sMonth) + "-" + sYear;
        // flagds is "SG" here, set by the touch that started the fling, so updateDisplay reads
        // these swipe fields.
        updateDisplay();
    }


    /**
     * Slides the view switcher right and moves sYear, sMonth and sDay back one day: day 1 becomes
     * the previous month's last day, so March 1 goes to February 29 in a leap year and 28
     * otherwise, and January 1 goes to December 31 of the year before.
     */
    @
            SuppressWarnings("deprecation")
    protected final void onPreviousDay()
    {
                viewswitcher.setInAnimation(this, R.anim.in_from_left);
                viewswitcher.setOutAnimation(this, R.anim.out_to_right);
                viewswitcher.showPrevious();
                // The leap test uses sYear, which is still the year of March 1 when stepping into
                // February, so the correct February length is chosen.
                if (gcal.isLeapYear(sYear))
                {
                    switch (sMonth)
                    {
                        case 1:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                // Stepping back from January 1 also lowers the year; in every
                                // other month only sMonth is lowered.
                                sDay = 31;
                                sMonth = 12;
                                sYear -= 1;
                            }
                            break;
                        case 2:
                            if ((sDay <= 29 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 3:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                // March 1 goes to the last day of February: 29 here because sYear
                                // is a leap year.
                                sDay = 29;
                                sMonth -= 1;
                            }
                            break;
                        case 4:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 5:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 6:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 7:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 8:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 9:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 10:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 11:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 12:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;

                    }

                }

                else
                {
                    switch (sMonth)
                    {
                        case 1:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth = 12;
                                sYear -= 1;
                            }
                            break;
                        case 2:
                            if ((sDay <= 28 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 3:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                // 28 here because sYear is not a leap year.
                                sDay = 28;
                                sMonth -= 1;
                            }
                            break;
                        case 4:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 5:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 6:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 7:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 8:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 9:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 10:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                        case 11:
                            if ((sDay <= 30 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 31;
                                sMonth -= 1;
                            }
                            break;
                        case 12:
                            if ((sDay <= 31 && sDay > 1))
                            {
                                sDay -= 1;
                            }
                            else if (sDay == 1)
                            {
                                sDay = 30;
                                sMonth -= 1;
                            }
                            break;
                    }

                }

        // Backward steps have no lower bound; updateDisplay refuses only days after today.
        swipedate = String.format("%02d", sDay) + "-" + String.format("%02d", sMonth) + "-" + sYear;
        updateDisplay();
    }
//OnSwipeListner
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Thresholds come from ViewConfiguration and are scaled for the screen density: the touch
         * slop is the minimum distance and the minimum fling velocity is the speed threshold.
         */
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context)
        {
            final ViewConfiguration vc = ViewConfiguration.get(context);
            swipeMinDistance = vc.getScaledTouchSlop();
            swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
        }

        /**
         * A fling counts as a day swipe only when it moves more horizontally than vertically and
         * passes both thresholds. Returning true marks every fling as handled.
         */
        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
        {

            // Do not support vertical swipes
            if (e1 != null && e2 != null)
            {
                try
                {
                    final float distanceX = e2.getX() - e1.getX();
                    final float distanceY = e2.getY() - e1.getY();
                    final float horizontalDistance = Math.abs(distanceX);
                    final float verticalDistance = Math.abs(distanceY);
                    final float horizontalVelocity = Math.abs(velocityX);
                    if (horizontalDistance > verticalDistance && horizontalDistance > swipeMinDistance
                            && horizontalVelocity > swipeThresholdVelocity)
                    {
                        // Rightward motion (distanceX > 0) steps back a day and leftward motion
                        // steps forward. A finger moving from x 400 to x 100 gives distanceX -300,
                        // a forward step.
                        if (distanceX > 0)
                        {

                            onPreviousDay();
                        }
                        else
                        {

                            // Stepping forward is allowed only while updatedate is before today,
                            // so from today's date the alert shows instead. Parse failures land in
                            // the empty catch.
                            if (Integer.parseInt(current_date) > Integer.parseInt(updatedate))
                            {
                                onNextDay();
                            }
                            else
                            {
                                Error();
                            }
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
            return true;
        }
    }

    /**
     * Shows a warning, closed with OK, that a future date cannot be chosen.
     */
    private void Error()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setMessage("Cannot select future date");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sets the list's height to the sum of all measured rows plus the dividers between them, so
     * the list can lay out fully inside a scroll view. Three rows of 100 px with a 2 px divider
     * give 300 + 2 × 2 = 304. The list's adapter must be an OfferAdapter or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();
        if (listAdapter == null)
        {

            return;
        }

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Every row is inflated and measured without constraints, so the cost grows with the
            // row count.
            view = listAdapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With n rows there are n - 1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Same height computation as setListViewHeightBasedOnChildren.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView)
    {
        OfferAdapter listAdapter = (OfferAdapter) listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            view = listAdapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Finishes the screen and empties the static selection lists so the next launch seeds only its
     * own codes.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        if (selectedCourseHeadArray != null || selectedEductTimeArray != null)
        {
            selectedEductTimeArray.clear();
            selectedCourseHeadArray.clear();
        }
    }

    /**
     * Opens a non-cancelable "Wait while loading" dialog and keeps it in diag, replacing the
     * previous reference; the task started just before the call dismisses diag in its
     * onPostExecute.
     */
    public void alert(String value)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Wait while loading " + value);
        // In the selection chain, each onPostExecute dismisses diag before building the buttons
        // whose check opens the next alert, so diag points to the open dialog when the next task
        // finishes.
        diag = builder.create();
        diag.setCancelable(false);
        diag.show();

    }
}
