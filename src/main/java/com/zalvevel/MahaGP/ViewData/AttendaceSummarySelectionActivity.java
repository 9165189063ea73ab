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
import android.widget.AdapterView;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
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

public class AttendaceSummarySelectionActivity extends Activity {

    /**
     * These lists are static, so they outlive any one instance of the activity; onCreate appends
     * the current course head and education-time code each time it runs, without clearing them
     * first.
     */
    public static ArrayList<String> selectedCourseHeadArray = new ArrayList<>();
    public static ArrayList<String> selectedEductTimeArray = new ArrayList<>();
    public static ArrayList<String> selchkfacultylist = new ArrayList<>();
    public String[] statuslist;
    ArrayList<String> CountryName;
    String DeptId, edutime, status, url, vdate, pdate, l = "", edPatterncd = "S", editdate, patternno, schemecd;
    ListPopupWindow semesterlistwindow;
    CoursesData coursesData;
    FacultyData facultyData;
    ProgressDialog progressDialog;
    ListView lV_sem, lv_summarylist;
    EditText sp_course, sp_semester;
    protected GregorianCalendar gcal;
    ArrayList<NoticeData> CourseHeadArrayList;
    ArrayList<CoursesData> selectCourseDataArrayList;
    ArrayList<NoticeData> EducTimeArrayList;
    ArrayList<FacultyData> selectFacultyDataArrayList;
    ArrayList<SchemesData> schemeDataArrayList;
    ArrayList<SchemesData> programsDataArrayList;
    ArrayList<SemesterData> semesterDataArrayList;
    ArrayList<AttendanceSummaryData> summaryDataArrayList = new ArrayList<AttendanceSummaryData>();
    SchemesData schemesData;
    SemesterData semesterData;
    AttendanceSummaryData summaryData;
    /**
     * resObj is reused by getSchemes, getProgrames, GetSemesters and GetSummarylist, and resObject
     * by GetEducTime and GetCourseHead; each task nulls it before its own request and parses it
     * right after, inside its doInBackground.
     */
    JSONObject resObj,resObject,response;
    JSONArray programsdataarray,summaryDataArray;
    JSONArray  semesterDataArray, schemesdataarray, FacultyDataArray, CourseDataArray, CourseHeadDataArray, EducTimeDataArray;
    NoticeData noticeData;
    protected Calendar cal;
    /**
     * This msg is the reply status written by getSchemes, getProgrames and GetSummarylist and read
     * again in their onPostExecute; GetSemesters, GetEducTime and GetCourseHead declare their own
     * msg, which shadows this one inside those tasks.
     */
    String msg, messageresponse,summeryResponse = "", schemeResponse = "", semesterResponse = "";
    String schemeCD, schemeCode, programnm, programcode, patternnm, semestercd;
    /**
     * On a fresh start batchtime "FT" and courseHead "TH" are the codes sent to the services,
     * paired with the "Full Time" and "Theory" labels put on the dropdown fields; attendance_flag
     * "A" selects the fresh radio builders and is set to "C" in edit mode, after which nothing in
     * this activity changes it.
     */
    String programcd, flag = "A", batchtime = "FT", facultyid = "", val = "", facultyno = "", courseHead="TH", schemenm = "", attendance_flag="A";
    String Response, Coursecd, cousrsesnm, coursename,  Url_submitcourseallcation;
    private TextView txt_semerrormsg,txt_summeryerrormsg;
    Button submit;
    LinearLayout LLsemester, LLCoursehead;
    RelativeLayout LLschemes, LLprograms, mainLayout;
    LinearLayout LLsummery;
    /**
     * rb holds the scheme buttons, whose view ids are the parsed scheme numbers; rbpro and rbsem
     * hold program and semester buttons whose ids are their list indexes, which the check
     * listeners use to index the data lists.
     */
    RadioButton[] rb,rbpro,rbsem;
    RadioGroup schemes,programs,semester;
    ToggleButton tbutton,togglebtn_tp;
    String Deptid;
    String LoginId, Roleid;
    String URL_courselist, URL_SelectCourse, URL_SelectFaculty, URL_Scheme, URL_Programlist,URL_courseHead;
    String URL_LOGIN,URL_EducTime, URL_Semester, viewdate,Examsessionyname, current_date, header, header_logo, center,headerlogolink;
    TextView txt_coursenm, txt_errormsg, txt_noDataFound;
    /**
     * Request id passed to showDialog by the calendar icon and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * onCreate seeds both sets from the device clock; edit mode then overwrites only the s* set,
     * from the passed date.
     */
    int pYear, pMonth, pDay,sYear,sMonth,sDay;
    ListPopupWindow courseHeadListWindow;
    ListPopupWindow courselistwindow;
    GridView grid_eduTime,grid_courseHead;
    ListPopupWindow eduTimeListWindow;
    private EditText edit_courseHead;
    private EditText edit_eduTime;
    /**
     * onCreate reads the EduTimeNM and CourseHeadNM extras into these labels and the dropdown
     * texts; the item-click handler sends them on under the same keys.
     */
    String courseHeadNM="Theory",eduTimeNM="Full Time";

    /**
     * Animated forward or back on each swipe before the new day is computed.
     */
    ViewSwitcher viewswitcher;
    /**
     * Stores the picked date in the p* fields, which keep the picker's zero-based month.
     * updateDisplay copies an accepted date into the s* fields with a one-based month so swiping
     * continues from the picked day. Example: picking 5 March stores pMonth 2 and sMonth 3.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear  = year;
            pMonth = monthOfYear;
            pDay   = dayOfMonth;
            updateDisplay();
        }

    };
    /**
     * Validates and applies a date change from either source, chosen by flagds: "DP" builds
     * yyyyMMdd from the picker fields, any other value from the swipe fields. An accepted date
     * refreshes the date field and starts GetSummarylist with a loading dialog; a date after today
     * only shows the future-date dialog. The totals are also reset inside GetSummarylist before
     * summing.
     */
    private void updateDisplay() {
        totalCount =0;presentTotalCount=0;
        if(flagds.equals("DP")){
            // Example: picking 5 March of year Y gives pMonth 2, so the string is Y followed by
            // "03" and "05"; zero padding keeps every value eight digits, which is what lets the
            // integer compare below order days correctly.
            selecteddate = pYear+String.format("%02d",(pMonth + 1))+String.format("%02d",pDay);
        }else{
            selecteddate = sYear+String.format("%02d",sMonth)+String.format("%02d",sDay);
        }
        // updatedate is assigned only after this check, so it never holds a rejected future date;
        // the swipe handler compares against it.
        if(Integer.parseInt(selecteddate) > Integer.parseInt(current_date))
            Error();
        else {
            updatedate = selecteddate;
            if (flagds.equals("DP")) {
                sYear=pYear;
                sMonth=pMonth+1;
                sDay=pDay;
                pDisplayDate.setText(new StringBuilder()
                        .append(String.format("%02d", pDay)).append("-")
                        .append(String.format("%02d", (pMonth + 1))).append("-")
                        .append(pYear));
            } else {
                // On the swipe path the s* fields were already stepped by onNextDay or
                // onPreviousDay, and swipedate holds their dd-MM-yyyy text.
                pDisplayDate.setText(swipedate);
            }
            // Starting the task before alert is harmless: onPostExecute runs on the main thread
            // only after this handler returns, by which time diag holds the new dialog it will
            // dismiss.
            new GetSummarylist().execute();
            alert("Summary");
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        pDateSetListener,
                        pYear, pMonth, pDay);
        }
        return null;
    }
    private EditText pDisplayDate;
    ImageView datepicker, headertxt, headerlogo , pcclink,iv_fb,iv_weblink;
    /**
     * flagds is "DP" after the calendar icon is tapped and "SG" after any touch on the summary
     * list, and it tells updateDisplay which date fields to read. updatedate is the last accepted
     * day as yyyyMMdd and is what the summary request sends; swipedate is the dd-MM-yyyy text
     * built by a swipe.
     */
    String date,swipedate,selecteddate,weblink,fblink,updatedate,flagds="DP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendancesummaryselection);
        // The status bar color call exists only from Lollipop on, so older versions keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        headerlogo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        pcclink= (ImageView) findViewById(R.id.comlogo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        lV_sem = (ListView) findViewById(R.id.lv_semester);
        txt_coursenm = (TextView) findViewById(R.id.txt_coursenm);
        txt_errormsg=(TextView)findViewById(R.id.id_errormsg);
        txt_noDataFound=(TextView)findViewById(R.id.txt_noDataFound);
        txt_semerrormsg=(TextView)findViewById(R.id.txt_semerrormsg);
        txt_summeryerrormsg=(TextView)findViewById(R.id.txt_summeryerrormsg);
        schemes = (RadioGroup) findViewById(R.id.radiogroup);
        programs = (RadioGroup) findViewById(R.id.radiogroup_pro);
        semester = (RadioGroup) findViewById(R.id.radiogroup_sem);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        LLschemes = (RelativeLayout) findViewById(R.id.schemeradiogrp);
        LLprograms = (RelativeLayout) findViewById(R.id.programradiogrp);
        LLsemester = (LinearLayout) findViewById(R.id.id_selectsem);
        LLsemester =(LinearLayout) findViewById(R.id.id_selectsem);
        LLsummery =(LinearLayout) findViewById(R.id.id_facultylistbody);
        sp_course = (EditText) findViewById(R.id.id_selectcourselist);
        lv_summarylist = (ListView)findViewById(R.id.id_summaryList);
        viewswitcher = (ViewSwitcher)findViewById(R.id.view_switcher);
        txt_noDataFound = (TextView) findViewById(R.id.txt_noDataFound);
        pDisplayDate = (EditText)findViewById(R.id.id_summarydate);
        edit_eduTime=(EditText)findViewById(R.id.id_DDEdutime);
        edit_courseHead=(EditText)findViewById(R.id.id_DDCoursehead);
        datepicker = (ImageView)findViewById(R.id.id_summarycal);
        // Read once here; LoginId, Roleid, Deptid, Examsessionyname and center are sent with the
        // service requests below, and the link and logo values drive the header and the link
        // buttons.
        fblink = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"fblink");
        weblink = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"weblink");
        headerlogolink  = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"headerlogo");
        header = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"headertext");
        LoginId = Constants.loadPrefs(AttendaceSummarySelectionActivity.this, "loginid");
        Roleid = Constants.loadPrefs(AttendaceSummarySelectionActivity.this, "roleid");
        Deptid = Constants.loadPrefs(AttendaceSummarySelectionActivity.this, "Depid");
        Examsessionyname = Constants.loadPrefs(AttendaceSummarySelectionActivity.this, "EXAMSESSIONYEARNAME");
        header_logo  = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"headerlogo");
        header = Constants.loadPrefs(AttendaceSummarySelectionActivity.this,"headertext");
        center = Constants.loadPrefs(AttendaceSummarySelectionActivity.this, "centercd");
        GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(this));
        gcal = new GregorianCalendar();
        // Picasso fetches the header images from the saved URLs in the background and fills the
        // two header views when they arrive.
        Picasso.with(this).load(header_logo).into(headerlogo);
        Picasso.with(this).load(header).fit().into(headertxt);
        cal = Calendar.getInstance();
        // Picker fields take Calendar's zero-based month, as DatePickerDialog expects.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        // Today's date as dd-MM-yyyy, split so the yyyyMMdd form can be built by concatenating
        // year, month and day: 7 March of year Y becomes Y followed by "0307".
        date = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
        try {
            String[] parts = date.split("-");
            String day = parts[0];
            String month = parts[1];
            String year = parts[2];
            // current_date is the upper bound for both future-date checks, and updatedate starts
            // equal to it so the first summary request asks for today.
            updatedate=current_date = year+month+day;
            sYear = Integer.parseInt(year);
            sMonth = Integer.parseInt(month);
            sDay = Integer.parseInt(day);
            pDisplayDate.setText(date);
        }catch (Exception e){
        }
        // Each link button opens its saved address in a browser only when that address is
        // non-empty.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fblink.equals("")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(i);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!weblink.equals("")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(i);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        });
        // The popups are modal and anchored under their edit fields; setWidth and setHeight take
        // pixels.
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
        // The dropdown fields just open their popups; the adapters inside are set later by
        // GetEducTime and GetCourseHead when their replies succeed.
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

        // Any extras switch to edit mode: the passed course head, education time, scheme, program,
        // semester and date become the initial selection, and attendance_flag "C" makes the radio
        // builders check the passed entries instead of the first ones.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseHead = bundle.getString("Coursehead");
            batchtime=bundle.getString("EduTime");
            attendance_flag="C";
            editdate = bundle.getString("hwdate");
            schemeCD = bundle.getString("Schemecode");
            programcd = bundle.getString("Programcode");
            programcode = bundle.getString("Programname");
            patternnm = bundle.getString("Patternnm");
            semestercd = bundle.getString("Patternno");
            eduTimeNM = bundle.getString("EduTimeNM");
            courseHeadNM = bundle.getString("CourseHeadNM");
            // editRadiobtngroup1 compares this value with each program name, so any line breaks in
            // it are turned into spaces first.
            if(programcode.contains("\n")) {
                programcode =programcode.replace("\n", " ");
            }

            edit_eduTime.setText(eduTimeNM);
            edit_courseHead.setText(courseHeadNM);
            pDisplayDate.setText(editdate);
            // editdate is expected as dd-MM-yyyy, the layout the date field shows. A missing value
            // or one with fewer than three parts throws before updatedate is set, and the
            // swallowed exception leaves today's values in place while the field still shows
            // editdate.
            try {
                String[] parts = editdate.split("-");
                String day = parts[0];
                String month = parts[1];
                String year = parts[2];
                updatedate = year+month+day;
                sYear = Integer.parseInt(year);
                sMonth = Integer.parseInt(month);
                sDay = Integer.parseInt(day);
            }catch (Exception e){
            }
        }
        else{
            edit_eduTime.setText("Full Time");
            edit_courseHead.setText("Theory");
        }
        // EducTimeAdapter reads selectedEductTimeArray to pre-check the row whose code matches the
        // starting batchtime.
        selectedCourseHeadArray.add(courseHead);
        selectedEductTimeArray.add(batchtime);
        // Any touch on the summary list switches updateDisplay to the swipe fields and feeds the
        // event to the gesture detector, whose fling handler steps the day.
        lv_summarylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flagds="SG";
                return swipeDetector.onTouchEvent(event);
            }
        });
        // The calendar icon switches updateDisplay back to the picker fields before opening the
        // dialog.
        datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagds="DP";showDialog(DATE_DIALOG_ID);
            }
        });
        // First link of the load chain; alert("Scheme") creates the dialog that getSchemes
        // dismisses when its reply is handled.
        new getSchemes().execute();
        alert("Scheme");
        schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scheme button ids are scheme numbers, so the checked id itself becomes schemeCD:
                // the findViewById lookup returns a view carrying that id and getId only gives
                // checkedId back. clearall runs once for every other button, and because it only
                // clears views and programcd, which the program request does not send, it makes no
                // difference whether it runs before or after the matching button starts
                // getProgrames. A cleared check (-1) matches no button and only clears.
                for (int j = 0; j < rb.length; j++) {
                    if (rb[j].getId() != checkedId) {
                        clearall();
                    } else {
                        RadioButton rb_schemes = (RadioButton) findViewById(checkedId);
                        schemeCode = String.valueOf(rb_schemes.getId());
                        schemeCD = String.valueOf(rb_schemes.getId());
                        new getProgrames().execute();
                        alert("Program");
                    }
                }
            }
        });
        programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Program ids are list indexes, so the checked id indexes programsDataArrayList,
                // and programcode and programcd both take that entry's PROGCD. clearsem for every
                // other button removes the semester buttons before GetSemesters rebuilds them; a
                // cleared check (-1) only removes them.
                for (int j = 0; j < rbpro.length; j++) {
                    if (rbpro[j].getId() != checkedId) {
                        clearsem();
                    } else {
                        RadioButton rb_programs = (RadioButton) group.findViewById(checkedId);
                        programcode = programsDataArrayList.get(rb_programs.getId()).getProgramNo();
                        programcd = programsDataArrayList.get(rb_programs.getId()).getProgramNo();
                        rb_programs.setChecked(true);
                        new GetSemesters().execute();
                        alert("Semester");

                    }
                }
            }
        });
        semester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group reports -1 when its check is cleared, which is skipped. Semester ids
                // are list indexes, so only the found button's id matters and it equals checkedId.
                if (checkedId != -1) {
                    RadioButton rb_semester = (RadioButton) findViewById(checkedId);
                    patternnm = semesterDataArrayList.get(rb_semester.getId()).getPatternNm();
                    semestercd = semesterDataArrayList.get(rb_semester.getId()).getPatternNo();
                    new GetSummarylist().execute();
                    // A new loading dialog is shown only when none is up, so diag keeps pointing
                    // at one visible dialog, which whichever task finishes first dismisses.
                    if(!(diag.isShowing())){
                        alert("Summary");
                     }
                }
            }
        });
        lv_summarylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Date extra is the date field's dd-MM-yyyy text, not the yyyyMMdd updatedate.
                viewdate = pDisplayDate.getText().toString();
                final AttendanceSummaryData dataSummary = summaryDataArrayList.get(position);
                // The Total row appended by GetSummarylist carries no course code and is
                // recognised by its name; tapping it does nothing.
                if(!dataSummary.getCourseName().equals("Total")) {
                    final Intent intent = new Intent(AttendaceSummarySelectionActivity.this, AddAttendanceActivity.class);
                    intent.putExtra("attendance", "ra");
                    intent.putExtra("Date",viewdate);
                    intent.putExtra("Schemename", schemenm);
                    intent.putExtra("Schemecode", schemeCD);
                    intent.putExtra("Programcode", programcd);
                    intent.putExtra("Programname", programcode);
                    intent.putExtra("Patternm", patternnm);
                    intent.putExtra("EduTime", batchtime);
                    intent.putExtra("Coursecode", dataSummary.getCoursecode());
                    intent.putExtra("Coursename", dataSummary.getCourseName());
                    intent.putExtra("CourseSname", dataSummary.getCourseSName());
                    intent.putExtra("Coursehead", courseHead);
                    intent.putExtra("Patternno", semestercd);
                    intent.putExtra("Starttime", dataSummary.getStart_time());
                    intent.putExtra("endtime", dataSummary.getEnd_Time());
                    intent.putExtra("EduTimeNM", eduTimeNM);
                    intent.putExtra("CourseHeadNM", courseHeadNM);
                    startActivity(intent);
                    finish();
                }
            }
        });}
    /**
     * Popup adapter for course heads; every row is freshly inflated and its click applies the
     * chosen head and reloads the summary. getItem and getItemId return fixed values, so only the
     * row's own click listener carries the data.
     */
    public class CourseHeadAdapter extends BaseAdapter {
        Context context;
        ArrayList<NoticeData> objects;
        private TextView mSelectedItems;
        public CourseHeadAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems) {
            this.context = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount() {
            return objects.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeData cur_obj = objects.get(position);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View convertView1 = inflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) convertView1.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getCourseHeadNM());
            // The row click stores both code and label, closes the popup and starts a summary
            // reload for the new head with the current scheme, program, semester and day;
            // GetSummarylist nulls summaryDataArray again before its request.
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit_courseHead.setText(chbsection.getText().toString());
                    courseHead = cur_obj.getCourseHeadID();
                    courseHeadNM = cur_obj.getCourseHeadNM();
                    courseHeadListWindow.dismiss();
                    summaryDataArray = null;
                    alert("Summary");
                    new GetSummarylist().execute();
                }
            });
            return convertView1;
        }
        @Override
        public Object getItem(int position) {
            return null;}
        @Override
        public long getItemId(int position) {
            return 0;}}
    /**
     * Loads course heads with codes from "A" to "ZZZZ" for the popup. It shares resObject with
     * GetEducTime. It is started only from GetEducTime.onPostExecute, so the two never run at
     * once.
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
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Course10CdFrom", "A");
                jsonObject.put("Course10CdTo", "ZZZZ");
                URL_courseHead = getResources().getString(R.string.getCourseHead);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObject = null;
                    // The JSON filter is URL-encoded as UTF-8 and appended to the endpoint URL
                    // from string resources; the reply's "response" field decides which branch
                    // runs.
                    resObject = RestJsonClient.connect(URL_courseHead + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        // Each Course10 entry gives a code in COURSE10CD and a label in
                        // COURSE10NM, stored as the course-head id and name.
                        CourseHeadDataArray = resObject.getJSONArray("Course10");
                        System.out.println("........Response........" + CourseHeadDataArray);
                        CourseHeadArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < CourseHeadDataArray.length(); i++) {
                            JSONObject explrObject = CourseHeadDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setCourseHeadID(explrObject.getString("COURSE10CD"));
                            noticeData.setCourseHeadNM(explrObject.getString("COURSE10NM"));
                            CourseHeadArrayList.add(noticeData);
                        }
                        return CourseHeadArrayList;
                    } else {
                        if (resObject.getString("response").equals("Valid")) {
                            messageresponse = resObject.getString("message");

                        } else if (resObject.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObject.getString("message");
                        } else if (resObject.getString("response").equals("failure")) {
                            messageresponse = resObject.getString("message");
                        }
                        System.out.println("Response...." + messageresponse);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Exceptions and non-success replies both end here with null; onPostExecute reads msg
            // and the shared list, not this result.
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<NoticeData> result) {
       // If the request threw before msg was assigned, msg is null; the exception from equals is
       // swallowed, so neither the adapter nor the toast appears.
       try {
        // msg is this task's own status. "success" fills the popup, "Valid" stays silent, and any
        // other value shows the connection toast.
        if (msg.equals("success")) {
                    courseHeadListWindow.setAdapter(new CourseHeadAdapter(AttendaceSummarySelectionActivity.this, CourseHeadArrayList,edit_courseHead));
        } else if (!msg.equals("Valid")) {
            Toast.makeText(AttendaceSummarySelectionActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
        }
       }catch (Exception e){}
            super.onPostExecute(result);
       }}
    /**
     * Keys for the education-time code range sent by GetEducTime, which asks for codes "A" through
     * "ZZZZ".
     */
    static final String EXTRA_EDTIMECDFM = "EDTIMECDFM";
    static final String EXTRA_EDTIMECDTO = "EDTIMECDTO";
    /**
     * Loads education-time options for their popup and then starts GetCourseHead, so the two share
     * resObject one after the other. getProgrames starts this task after every program load.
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
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(EXTRA_EDTIMECDFM, "A");
                jsonObject.put(EXTRA_EDTIMECDTO, "ZZZZ");
                URL_EducTime = getResources().getString(R.string.getEducTime);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_EducTime + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        // Each ProgramBatchTimeData entry gives a code in EDTIMECD and a label in
                        // EDTIMENM, stored as the education-time id and name.
                        EducTimeDataArray = resObject.getJSONArray("ProgramBatchTimeData");
                        EducTimeArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < EducTimeDataArray.length(); i++) {
                            JSONObject explrObject = EducTimeDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setEducTimeID(explrObject.getString("EDTIMECD"));
                            noticeData.setEducTimeNM(explrObject.getString("EDTIMENM"));
                            EducTimeArrayList.add(noticeData);
                        }
                        return EducTimeArrayList;
                    } else {
                        if (resObject.getString("response").equals("Valid")) {
                            messageresponse = resObject.getString("message");

                        } else if (resObject.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObject.getString("message");
                        } else if (resObject.getString("response").equals("failure")) {
                            messageresponse = resObject.getString("message");
                        }
                        System.out.println("Response...." + messageresponse);
                    }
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
       // "success" sets the popup adapter, "Valid" stays silent and any other status shows the
       // connection toast; GetCourseHead then starts on every outcome except a null msg, whose
       // exception skips it.
       try {
        if (msg.equals("success")) {
                    eduTimeListWindow.setAdapter(new EduTimeAdapter(AttendaceSummarySelectionActivity.this, EducTimeArrayList, edit_eduTime));
        } else if (!msg.equals("Valid")) {
            Toast.makeText(AttendaceSummarySelectionActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        new GetCourseHead().execute();
       }catch (Exception e){}
            super.onPostExecute(result);
       }
    }
    /**
     * Popup adapter for education times; picking one changes batchtime, which GetSemesters sends
     * as EDTIMECD, so the semester buttons and the summary are rebuilt from scratch.
     */
    public class EduTimeAdapter extends BaseAdapter {
        Context context;
        ArrayList<NoticeData> objects;
        private TextView mSelectedItems;
        public EduTimeAdapter(Context context, ArrayList<NoticeData> objects, TextView mSelectedItems) {
            this.context = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }
        @Override
        public int getCount() {
            return objects.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeData cur_obj = objects.get(position);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View convertView1 = inflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) convertView1.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getEducTimeNM());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old semester buttons and summary rows are removed before GetSemesters
                    // runs, so nothing from the previous education time stays on screen. Clearing
                    // summaryDataArrayList in place empties the list the current OfferAdapter was
                    // built on, because an ArrayAdapter keeps the list it is given, and
                    // notifyDataSetChanged then redraws it empty. msg here is the activity field,
                    // not a task's.
                    edit_eduTime.setText(chbsection.getText().toString());
                    batchtime = cur_obj.getEducTimeID();
                    eduTimeNM = cur_obj.getEducTimeNM();
                    alert("Semester");
                    clearsem();
                    msg = "";
                    summaryDataArrayList.clear();
                    if (lv_summarylist.getAdapter() != null) {
                        ((BaseAdapter) lv_summarylist.getAdapter()).notifyDataSetChanged();
                    }
                    new GetSemesters().execute();
                    eduTimeListWindow.dismiss();

                }
            });
            return convertView1;
        }
        @Override
        public Object getItem(int position) {
            return null;}
        @Override
        public long getItemId(int position) {
            return 0;}}
    /**
     * mEductTime is reallocated by each new EducTimeAdapter to one flag per row and marks the row
     * checked by the last click.
     */
    public static boolean[] mCheckedState,mCourseHead,mEductTime;
    /**
     * Radio-row adapter for education times: a click marks only the tapped row, switches batchtime
     * and reloads the summary directly, without reloading the semesters as EduTimeAdapter does.
     * Each row rebuilds its checked state from mEductTime and from the codes in
     * selectedEductTimeArray.
     */
    class EducTimeAdapter  extends ArrayAdapter<NoticeData> {
        private View rootview;
        private Activity context;
        String status;
        ArrayList<NoticeData> m_parts;
        public EducTimeAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_edtime_edcourse, m_parts);
            this.context = context;
            this.m_parts = m_parts;
            mEductTime = new boolean[m_parts.size()];
        }
        class ViewHolder {
            private RadioButton   txt_educTime;
            private TextView  txt_tick;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            rootview = layoutInflater.inflate(R.layout.select_edtime_edcourse, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_educTime = (RadioButton)rootview.findViewById(R.id.txt_Name);
            viewHolder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());
            viewHolder.txt_educTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every pass clears selectedEductTimeArray, so after a click only mEductTime
                    // decides which row is checked; with three rows and position 1 the flags
                    // become false, true, false.
                    for (int i = 0; i < mEductTime.length; i++) {
                        if (i == position) {
                            mEductTime[i] = true;
                            selectedEductTimeArray.clear();
                            Toast.makeText(context, "" + m_parts.get(i).getEducTimeNM(), Toast.LENGTH_SHORT).show();
                            batchtime = m_parts.get(i).getEducTimeID();
                            new GetSummarylist().execute();
                        } else {
                            selectedEductTimeArray.clear();
                            mEductTime[i] = false;
                        }
                    }
                    EducTimeAdapter.this.notifyDataSetChanged();
                }
            });
            // A row is checked if its flag is set or its code is still in selectedEductTimeArray,
            // which holds the starting batchtime until the first click clears it.
            viewHolder.txt_educTime.setChecked(mEductTime[position]);
            for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                if (selectedEductTimeArray.get(i).equals(m_parts.get(position).getEducTimeID())) {
                    viewHolder.txt_educTime.setChecked(true);
                }
            }
            return rootview;
        }
    }
    /**
     * Steps the swipe fields one day forward using fixed month lengths, with 29 days for February
     * when GregorianCalendar's leap-year rule holds for sYear; the last day of a month rolls to
     * the 1st of the next, and 31 December rolls to 1 January of sYear + 1. The result goes into
     * swipedate and is checked by updateDisplay, which reads the swipe fields because the list's
     * touch listener set flagds to "SG". Example: 28 February becomes 1 March in a common year and
     * 29 February in a leap year.
     */
    protected final void onNextDay() {     //Next Date
        viewswitcher.setInAnimation(this, R.anim.in_from_right);
        viewswitcher.setOutAnimation(this, R.anim.out_to_left);
        viewswitcher.showNext();
        if(gcal.isLeapYear(sYear)) {  //Checking for Leap Year
            // A day outside 1 to the month's length matches neither branch of its case and leaves
            // the date unchanged, as does a month outside 1 to 12.
            switch (sMonth) {
                case 2:
                    if (sDay >= 1 && sDay < 29) {   //Checking weather current date less then 29 or not
                        sDay = sDay + 1;
                    } else if (sDay == 29) {   // if it is 29 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 1:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                    } else if (sDay == 31) {   // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  // if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 5:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) { // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 7:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 8:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 10:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 12:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {   //if it is 31 then change month
                        sDay = 1;
                        sMonth = 01;
                        sYear = sYear + 1;
                    }

                    break;
                default:
                    break;
            }
        }
        else {
            switch (sMonth) {
                case 2:
                    if (sDay >= 1 && sDay < 28) {
                        sDay = sDay + 1;
                    } else if (sDay == 28) {
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 1:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                    } else if (sDay == 31) {   // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  // if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 5:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) { // if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 7:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 8:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }
                    break;
                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 10:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                    } else if (sDay == 30) {  //if it is 30 then change month
                        sDay = 1;
                        sMonth = sMonth + 1;
                    }

                    break;
                case 12:
                    if (sDay >= 1 && sDay < 31) {  //Checking weather current date less then 31 or not
                        sDay = sDay + 1;
                    } else if (sDay == 31) {  //if it is 31 then change month
                        sDay = 1;
                        sMonth = 01;
                        sYear = sYear + 1;
                    }

                    break;
                default:
                    break;
            }
        }
        // swipedate is dd-MM-yyyy with zero-padded day and month, the same layout as the picker's
        // display text: day 1 of month 3 gives "01-03-" followed by the year.
        swipedate = new StringBuilder()
        .append(String.format("%02d",sDay)).append("-")
                .append(String.format("%02d",sMonth)).append("-").append(sYear).toString();


        updateDisplay();
    }
    /**
     * Steps the swipe fields one day back; day 1 moves to the last day of the previous month, and
     * 1 January goes to 31 December of sYear - 1. The result is formatted and passed to
     * updateDisplay like a forward step.
     */
    protected final void onPreviousDay() {    //Previous Date
        viewswitcher.setInAnimation(this, R.anim.in_from_left);
        viewswitcher.setOutAnimation(this, R.anim.out_to_right);
        viewswitcher.showPrevious();

        if(gcal.isLeapYear(sYear)) {  //Checking for Leap Year
            // On day 1 each case jumps to the length of the month before it: case 3 gives 29
            // February in a leap year and 28 otherwise, case 5 gives 30 April and case 8 gives 31
            // July.
            switch (sMonth) {
                case 2:
                    if (sDay <= 29 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 1:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear = sYear - 1;
                    }
                    break;
                case 3:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 29;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }

                    break;
                default:
                    break;
            }
        }
        else {

            switch (sMonth) {
                case 2:
                    if (sDay <= 28 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 1:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear = sYear - 1;
                    }
                    break;
                case 3:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 28;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }
                    break;
                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                    }

                    break;
                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }

                    break;
                default:
                    break;
            }
        }
        swipedate = new StringBuilder()
                .append(String.format("%02d",sDay)).append("-")
                .append(String.format("%02d",sMonth)).append("-").append(sYear).toString();

        updateDisplay();

    }
    /**
     * Turns horizontal flings on the summary list into day changes. The thresholds come from the
     * device's ViewConfiguration: the touch slop as minimum distance and the minimum fling
     * velocity, both scaled for screen density.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;
        public SwipeGesture(Context context) {
            final ViewConfiguration vc = ViewConfiguration.get(context);
            swipeMinDistance = vc.getScaledTouchSlop();
            swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { {
                if (e1 != null && e2 != null) {
                    try {
                        final float xDistance = e2.getX() - e1.getX();
                        final float yDistance = e2.getY() - e1.getY();
                        final float absXDistance = Math.abs(xDistance);
                        final float absYDistance = Math.abs(yDistance);
                        final float absVelocityX = Math.abs(velocityX);
                        // A fling counts only when horizontal travel beats vertical travel and
                        // both thresholds are passed; a rightward fling (positive x) goes back a
                        // day and a leftward one tries to go forward. Exceptions are swallowed and
                        // the fling is always reported as handled.
                        if (absXDistance > absYDistance && absXDistance > swipeMinDistance && absVelocityX > swipeThresholdVelocity) {
                            if (xDistance > 0) {
                                onPreviousDay();
                            } else {
                                // Both values are yyyyMMdd integers, so current_date is larger
                                // exactly when updatedate is an earlier day; the latest reachable
                                // day is therefore today. If updatedate already equals
                                // current_date the compare is false and the future-date dialog
                                // shows instead.
                                if(Integer.parseInt(current_date) > Integer.parseInt(updatedate)){
                                    onNextDay();
                                }
                                else{
                                    Error();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                return true;
            }
        }}
    /**
     * Builds one styled button per scheme with the scheme number as view id, so each SCHEREVNO
     * must parse as an int, and expects at least one scheme.
     */
    public void addRadiobtngroup() {
        rb = new RadioButton[schemeDataArrayList.size()];
        for (int j = 0; j < schemeDataArrayList.size(); j++) {
            SchemesData objs = schemeDataArrayList.get(j);
            rb[j] = new RadioButton(this);
            String btnNM = objs.getSchemeName();
            rb[j].setText("" + btnNM);
            rb[j].setGravity(Gravity.CENTER);
            rb[j].setId(Integer.parseInt(objs.getSchemeNo()));
            rb[j].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[j].setTextColor(getResources().getColor(R.color.gray));
            rb[j].setButtonDrawable(android.R.color.white);
            rb[j].setTextSize(14);
            rb[j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rb[j].setPadding(0, 0, 0, 0);
            schemes.addView(rb[j]);
        }
        // rb[0] is already a child of schemes, so checking it goes through the group's listener,
        // which sets schemeCD and starts the program load.
        rb[0].setChecked(true);
        LLschemes.addView(schemes);
    }

    /**
     * Builds the same buttons as addRadiobtngroup but checks the one whose scheme number equals
     * schemeCD, falling back to the first when none matches; the check fires the scheme listener
     * just as on the fresh path. Because attendance_flag stays "C", every later reload in edit
     * mode also goes through the edit builders.
     */
    public void editRadiobtngroup() {
        rb = new RadioButton[schemeDataArrayList.size()];
        int checkedID=0;
        for (int j = 0; j < schemeDataArrayList.size(); j++) {
            SchemesData objs = schemeDataArrayList.get(j);
            rb[j] = new RadioButton(this);
            String btnNM = objs.getSchemeName();
            rb[j].setText("" + btnNM);
            rb[j].setGravity(Gravity.CENTER);
            rb[j].setId(Integer.parseInt(objs.getSchemeNo()));
            rb[j].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[j].setTextColor(getResources().getColor(R.color.gray));
            rb[j].setButtonDrawable(android.R.color.white);
            rb[j].setTextSize(14);
            rb[j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rb[j].setPadding(0, 0, 0, 0);
            schemes.addView(rb[j]);
            if(objs.getSchemeNo().equals(schemeCD)){
                checkedID=j;
            }
        }
        rb[checkedID].setChecked(true);
        LLschemes.addView(schemes);
    }
    /**
     * Builds one button per program, labelled with its PROGCD and using its list index as view id,
     * which the program listener relies on to index programsDataArrayList. Checking the first
     * button fires that listener and starts GetSemesters; expects at least one program.
     */
    public void addRadiobtngroup1() {
        rbpro = new RadioButton[programsDataArrayList.size()];
        for (int j = 0; j < programsDataArrayList.size(); j++) {
            SchemesData objs = programsDataArrayList.get(j);
            rbpro[j] = new RadioButton(this);
            String btnNM = objs.getProgramNo();
            rbpro[j].setText(btnNM);
            rbpro[j].setGravity(Gravity.CENTER);
            rbpro[j].setId(j);
            rbpro[j].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbpro[j].setTextColor(getResources().getColor(R.color.white));
            rbpro[j].setButtonDrawable(android.R.color.white);
            rbpro[j].setTextSize(14);
            rbpro[j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbpro[j].setPadding(0, 0, 0, 0);
            programs.addView(rbpro[j]);
        }
        rbpro[0].setChecked(true);
        LLprograms.addView(programs);
    }

    /**
     * Checks the program whose PROGNM equals programcode, falling back to the first. In edit mode
     * programcode starts as the passed program name; once the program listener has run it holds a
     * PROGCD, and later rebuilds compare names against that value.
     */
    public void editRadiobtngroup1() {
        rbpro = new RadioButton[programsDataArrayList.size()];
        int checkedID=0;
        for (int j = 0; j < programsDataArrayList.size(); j++) {
            SchemesData objs = programsDataArrayList.get(j);
            rbpro[j] = new RadioButton(this);
            String btnNM = objs.getProgramNo();
            rbpro[j].setText(btnNM);
            rbpro[j].setGravity(Gravity.CENTER);
            rbpro[j].setId(j);
            rbpro[j].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbpro[j].setTextColor(getResources().getColor(R.color.white));
            rbpro[j].setButtonDrawable(android.R.color.white);
            rbpro[j].setTextSize(14);
            rbpro[j].setPadding(0, 0, 0, 0);
            programs.addView(rbpro[j]);
            if (objs.getProgramName().equals(programcode)) {
                checkedID=j;
            }
        }
        rbpro[checkedID].setChecked(true);
        LLprograms.addView(programs);
    }

    /**
     * Builds one button per semester, labelled with EDPATTERNNM and using its list index as id;
     * checking the first fires the semester listener, which sets patternnm and semestercd and
     * starts GetSummarylist.
     */
    public void addSemesterRadiobtngroup() {
        rbsem = new RadioButton[semesterDataArrayList.size()];
        for (int j = 0; j < semesterDataArrayList.size(); j++) {
            SemesterData semData = semesterDataArrayList.get(j);
            rbsem[j] = new RadioButton(this);
            String semLabel = semData.getPatternNm();
            rbsem[j].setText(semLabel);
            rbsem[j].setGravity(Gravity.CENTER);
            rbsem[j].setId(j);
            rbsem[j].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbsem[j].setTextColor(getResources().getColor(R.color.white));
            rbsem[j].setButtonDrawable(android.R.color.white);
            rbsem[j].setTextSize(14);
            rbsem[j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbsem[j].setPadding(0, 0, 0, 0);
            semester.addView(rbsem[j]);
        }
        rbsem[0].setChecked(true);
        LLsemester.addView(semester);
    }
    /**
     * Same as addSemesterRadiobtngroup, but checks the semester whose EDPATTERNNM equals
     * patternnm, falling back to the first.
     */
    public void editSemesterRadiobtngroup() {
        rbsem = new RadioButton[semesterDataArrayList.size()];
        int checkedID=0;
        for (int j = 0; j < semesterDataArrayList.size(); j++) {
            SemesterData semData = semesterDataArrayList.get(j);
            rbsem[j] = new RadioButton(this);
            String semLabel = semData.getPatternNm();
            rbsem[j].setText(semLabel);
            rbsem[j].setGravity(Gravity.CENTER);
            rbsem[j].setId(j);
            rbsem[j].setBackgroundResource(R.drawable.programroundedbgcolor);
            rbsem[j].setTextColor(getResources().getColor(R.color.white));
            rbsem[j].setButtonDrawable(android.R.color.white);
            rbsem[j].setTextSize(14);
            rbsem[j].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rbsem[j].setPadding(0, 0, 0, 0);
            semester.addView(rbsem[j]);
            if(semData.getPatternNm().equals(patternnm)) {
                checkedID=j;
            }
        }
        rbsem[checkedID].setChecked(true);
        LLsemester.addView(semester);
    }

    /**
     * Loads the semesters for the selected scheme, program and education time, with pattern
     * numbers 1 to 999 and the user's department, role and login, then builds the semester
     * buttons. Its own msg shadows the activity's.
     */
    class GetSemesters extends AsyncTask<String, Void, ArrayList<SemesterData>> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(AttendaceSummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

        }

        @Override
        protected ArrayList<SemesterData> doInBackground(String... params) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("SCHEREVNO", schemeCD);
                jsonObject.put("PROGCD", programcd);
                jsonObject.put("EDTIMECD", batchtime);
                jsonObject.put(EXTRA_FMPATTERNNO, "1");
                jsonObject.put(EXTRA_TOPATTERNNO, "999");
                jsonObject.put(EXTRA_DEPTID, "" + Deptid);
                jsonObject.put(EXTRA_ROLEID, "" + Roleid);
                jsonObject.put(EXTRA_LOGINID, "" + LoginId);

                URL_Semester = getResources().getString(R.string.getSemesters_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {

                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Semester + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...."+URL_Semester + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response resObj...."+resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        semesterDataArray = resObj.getJSONArray("BatchTimeData");
                        System.out.println("........Response........" + semesterDataArray);

                        semesterDataArrayList = new ArrayList<SemesterData>();
                        for (int i = 0; i < semesterDataArray.length(); i++) {
                            JSONObject explrObject = semesterDataArray.getJSONObject(i);

                            semesterData = new SemesterData();
                            semesterData.setPatternNo(explrObject.getString("PATTERNNO"));
                            semesterData.setPatternNm(explrObject.getString("EDPATTERNNM"));
                            // The first semester's PATTERNNO becomes semestercd at once, so a
                            // summary request made before any semester button is checked already
                            // carries a semester.
                            if(i==0){
                                semestercd=explrObject.getString("PATTERNNO");
                            }
                            semesterDataArrayList.add(semesterData);
                        }
                        return semesterDataArrayList;
                    } else {

                        if (resObj.getString("response").equals("Valid")) {
                            messageresponse = resObj.getString("message");

                        } else if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");

                        } else if (resObj.getString("response").equals("failure")) {
                            messageresponse = resObj.getString("message");

                        }
                        System.out.println("Response...." + messageresponse);
                    }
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
        protected void onPostExecute(ArrayList<SemesterData> semestres) {
           try {
            // Dismisses whichever dialog alert() created last. A null msg then throws inside the
            // try and leaves the views as they were.
            diag.dismiss();
            // A failed or empty reply hides both the semester row and the summary and shows the
            // semester error text instead.
            if (msg.equals("success") && !semesterDataArrayList.isEmpty()) {
                txt_semerrormsg.setVisibility(View.GONE);
                LLsemester.setVisibility(View.VISIBLE);
                LLsummery.setVisibility(View.VISIBLE);
                // attendance_flag picks the builder: fresh mode checks the first semester, edit
                // mode the passed patternnm.
                if(!attendance_flag.equals("C")) {
                    addSemesterRadiobtngroup();
                }else{
                    editSemesterRadiobtngroup();
                }
            } else {
                    txt_semerrormsg.setVisibility(View.VISIBLE);
                    LLsemester.setVisibility(View.GONE);
                    LLsummery.setVisibility(View.GONE);
            }
           }catch (Exception e){}
            super.onPostExecute(semestres);
       }
    }
    /**
     * JSON field names shared by the request builders below and above.
     */
    static final String EXTRA_DEPTID = "DEPTID";
    static final String EXTRA_ROLEID = "ROLEID";
    static final String EXTRA_LOGINID = "LOGINID";
    static final String EXTRA_PATTERNNO = "PATTERNNO";
    static final String EXTRA_FMPATTERNNO = "FMPATTERNNO";
    static final String EXTRA_TOPATTERNNO = "TOPATTERNNO";
    static final String EXTRA_AttendanceDate = "AttendanceDate";
    static final String EXTRA_CNTR = "CNTR";
    /**
     * The loading dialog most recently created by alert(); each alert() replaces it, so tasks
     * dismiss only the newest one, and dismissing it again has no effect.
     */
    AlertDialog diag;
    /**
     * Running sums of PRESENT and TOTAL over the rows of the latest summary reply, used for the
     * Total row; reset in updateDisplay and at the start of each request.
     */
    int totalCount=0,presentTotalCount=0;

    /**
     * Fetches per-course attendance for the selected scheme, program, education time, semester,
     * course head, exam session, center and day. Success replaces summaryDataArrayList with the
     * parsed rows, and onPostExecute adds a Total row before binding the list.
     */
    class GetSummarylist extends AsyncTask<String, Void, ArrayList<AttendanceSummaryData>> {
        String err;
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(AttendaceSummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }
        @Override
        protected ArrayList<AttendanceSummaryData> doInBackground(String... params) {

            try {
                totalCount=0;presentTotalCount=0;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SCHEREVNO", "" + schemeCD);
                jsonObject.put("PROGCD", "" + programcd);
                jsonObject.put("EDTIMECD", "" + batchtime);
                jsonObject.put(EXTRA_PATTERNNO, ""+semestercd);
                jsonObject.put(EXTRA_DEPTID, "" + Deptid);
                jsonObject.put(EXTRA_ROLEID, "" + Roleid);
                jsonObject.put(EXTRA_LOGINID, "" + LoginId);
                jsonObject.put("COUR_HEAD", "" + courseHead);
                // The day sent is updatedate in yyyyMMdd form, never the dd-MM-yyyy display text.
                jsonObject.put(EXTRA_AttendanceDate, "" + updatedate);
                jsonObject.put("EXAM_SESSIONYM", "" + Examsessionyname);
                jsonObject.put(EXTRA_CNTR, "" + center);
                URL_LOGIN = getResources().getString(R.string.getAttendanceSummary_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                summaryDataArray = null;
                resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    msg = resObj.getString("response");
                    // msg is the activity-level status that onPostExecute reads after the list is
                    // built.
                    if (resObj.getString("response").equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                    summaryDataArray = resObj.getJSONArray("BatchTimeData");
                        summaryDataArrayList = new ArrayList<AttendanceSummaryData>();
                        for (int i = 0; i < summaryDataArray.length(); i++) {
                            JSONObject explrObject = summaryDataArray.getJSONObject(i);
                            summaryData = new AttendanceSummaryData();
                            summaryData.setCoursecode(explrObject.getString("COURSECD"));
                            summaryData.setCourseName(explrObject.getString("COURSENM"));
                            summaryData.setCourseSName(explrObject.getString("COURSESNM"));
                            summaryData.setPresent(explrObject.getString("PRESENT"));
                            summaryData.setTotal(explrObject.getString("TOTAL"));
                            summaryData.setStart_time(explrObject.getString("START_TIME"));
                            summaryData.setEnd_Time(explrObject.getString("END_TIME"));
                            // Both values must be integer text. Example: rows with PRESENT 20 /
                            // TOTAL 30 and 15 / 25 leave presentTotalCount at 35 and totalCount at
                            // 55.
                            presentTotalCount=presentTotalCount+Integer.parseInt(explrObject.getString("PRESENT"));
                            totalCount=totalCount+Integer.parseInt(explrObject.getString("TOTAL"));
                            summaryDataArrayList.add(summaryData);
                        }
                        return summaryDataArrayList;

                    }
                    else{

                    if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");

                    }
                }

            }
            catch (JSONException e) {
                e.printStackTrace();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;

        }
        @Override
        protected void onPostExecute(ArrayList<AttendanceSummaryData> summarys) {
           try {
            // Dismisses the latest loading dialog first, so it closes even if something later in
            // the try throws.
            diag.dismiss();
                   // summaryDataArray is reset at the start of every request, so it is set only
                   // when this response succeeded.
                   if (summaryDataArray!=null) {
                       // The Total row has no course code and empty times, so its time column
                       // shows just "-", and the item-click handler recognises it by its name.
                       summaryData = new AttendanceSummaryData();
                       summaryData.setCourseName("Total");
                       summaryData.setStart_time("");
                       summaryData.setEnd_Time("");
                    summaryData.setPresent(String.valueOf(presentTotalCount));
                    summaryData.setTotal(String.valueOf(totalCount));
                       summaryDataArrayList.add(summaryData);
                       LLsummery.setVisibility(View.VISIBLE);
                       txt_summeryerrormsg.setVisibility(View.GONE);
                    // A new OfferAdapter is bound on every success and reads summaryDataArrayList
                    // in place, the same list EduTimeAdapter later clears.
                    lv_summarylist.setAdapter(new OfferAdapter(AttendaceSummarySelectionActivity.this,summaryDataArrayList));
                     }else{
                        LLsummery.setVisibility(View.GONE);
                        txt_summeryerrormsg.setVisibility(View.VISIBLE);

                }
            // Visibility is finally decided by msg: "Valid" hides the list and shows the message,
            // "success" shows the list, and any other value keeps the result above.
            if (msg.equals("Valid")) {
                diag.dismiss();
                    LLsummery.setVisibility(View.GONE);
                        txt_summeryerrormsg.setVisibility(View.VISIBLE);
            } else if (msg.equals("success")) {
                diag.dismiss();
                    LLsummery.setVisibility(View.VISIBLE);
                        txt_summeryerrormsg.setVisibility(View.GONE);
            }
            diag.dismiss();
           }catch (Exception e){}
            super.onPostExecute(summarys);
       }
    }
    /**
     * Row adapter for the summary: inflates a fresh row on every call and shows course name,
     * present count, total count and "start-end" times.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceSummaryData> {
        private View rootview;
        private Activity context;
        ArrayList<AttendanceSummaryData> m_parts;
        public OfferAdapter(Activity context, ArrayList<AttendanceSummaryData> m_parts) {
            super(context, R.layout.activity_attendancesummarylist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder {
            private TextView txtcoursenm,txtpresent,txttotal,txttime;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            rootview = layoutInflater.inflate(R.layout.activity_attendancesummarylist, parent, false);
            ViewHolder hold = new ViewHolder();
            hold.txtcoursenm = (TextView) rootview.findViewById(R.id.txtcoursenm);
            hold.txtpresent = (TextView) rootview.findViewById(R.id.txtpresent);
            hold.txttotal = (TextView) rootview.findViewById(R.id.txttotal);
            hold.txttime = (TextView) rootview.findViewById(R.id.txttime);
            hold.txtcoursenm.setText(m_parts.get(position).getCourseName());
            hold.txtpresent.setText(m_parts.get(position).getPresent());
            hold.txttotal.setText(m_parts.get(position).getTotal());
            hold.txttime.setText(m_parts.get(position).getStart_time()+"-"+m_parts.get(position).getEnd_Time());
            return rootview;
        }}
    /**
     * Popup-style semester adapter; clicking a row changes semestercd and reloads the summary
     * without touching the semester radio buttons or patternnm.
     */
    public class MyGroupAdapter extends BaseAdapter {
        Context context;
        ArrayList<SemesterData> objects;
        private TextView mSelectedItems;
        public MyGroupAdapter(Context context, ArrayList<SemesterData> objects, TextView mSelectedItems) {
            this.context = context;
            this.objects = objects;
            this.mSelectedItems = mSelectedItems;
        }
        @Override
        public int getCount() {
            return objects.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SemesterData cur_obj = objects.get(position);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View convertView1 = inflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) convertView1.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getPatternNm());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    semestercd = cur_obj.getPatternNo();
                    alert("Summary");
                    new GetSummarylist().execute();

                }
            });
            return convertView1;
        }
        @Override
        public Object getItem(int position) {
            return null;}
        @Override
        public long getItemId(int position) {
            return 0;}}
    /**
     * Modal notice shown by updateDisplay and the fling handler when a day after today is
     * requested; OK only closes it and leaves the selection unchanged.
     */
    private void Error() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setMessage("Cannot select future date");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Fetches scheme revisions 0 to 99999 for the user's department, role, login and center. On
     * success it builds the scheme buttons, fresh or edit variant; any other reply only closes the
     * loading dialog. Writes the activity-level msg.
     */
    class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>> {
        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendaceSummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SchemesData> doInBackground(String... params) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FMSCHEREVNO", "0");
                jsonObject.put("TOSCHEREVNO", "99999");
                jsonObject.put(EXTRA_DEPTID, "" + Deptid);
                jsonObject.put(EXTRA_ROLEID, "" + Roleid);
                jsonObject.put(EXTRA_LOGINID, "" + LoginId);
                jsonObject.put(EXTRA_CNTR, "" + center);
                URL_Scheme = getResources().getString(R.string.getSchemes);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Scheme + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                 schemesdataarray = resObj.getJSONArray("SchemeData");
                 schemeDataArrayList = new ArrayList<SchemesData>();
                    for (int i = 0; i < schemesdataarray.length(); i++) {
                        JSONObject explrObject = schemesdataarray.getJSONObject(i);
                        schemesData = new SchemesData();
                        schemesData.setSchemeNo(explrObject.getString("SCHEREVNO"));
                        schemesData.setSchemeName(explrObject.getString("SCHEREVNM"));
                        schemeDataArrayList.add(schemesData);
                        }
                    return schemeDataArrayList;
                }
                else {
                    if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");

                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<SchemesData> schemes) {

           try {
            diag.dismiss();
            // Checking a built button starts getProgrames, so this success branch is what
            // continues the load chain.
            if (msg.equals("success")) {
                if(!attendance_flag.equals("C")){
                    addRadiobtngroup();
                }else{
                    editRadiobtngroup();
                }
            }
           } catch (Exception e) {
           } super.onPostExecute(schemes);
      }}
    /**
     * Fetches programs with codes "A" through "ZZZZZ" for schemeCD and the user's department,
     * role, login and center, then builds the program buttons. Writes the activity-level msg.
     */
    class getProgrames extends AsyncTask<String, Void, ArrayList<SchemesData>> {
        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendaceSummarySelectionActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }
        @Override
        protected ArrayList<SchemesData> doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SCHEREVNO", ""+schemeCD);
                jsonObject.put("FMPROGCD", "A");
                jsonObject.put("TOPROGCD", "ZZZZZ");
                jsonObject.put(EXTRA_DEPTID, "" + Deptid);
                jsonObject.put(EXTRA_ROLEID, "" + Roleid);
                jsonObject.put(EXTRA_LOGINID, "" + LoginId);
                jsonObject.put(EXTRA_CNTR, "" + center);
                URL_Programlist = getResources().getString(R.string.getPrograms);
                 resObj = null;
                resObj = RestJsonClient.connect(URL_Programlist + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    programsdataarray = resObj.getJSONArray("ProgramData");
                    programsDataArrayList = new ArrayList<SchemesData>();
                    for (int i = 0; i < programsdataarray.length(); i++) {
                        JSONObject explrObject = programsdataarray.getJSONObject(i);
                    schemesData = new SchemesData();
                        schemesData.setProgramNo(explrObject.getString("PROGCD"));
                        schemesData.setProgramName(explrObject.getString("PROGNM"));
                        programsDataArrayList.add(schemesData);
                    }
                    return programsDataArrayList;
                }
                else {
                    if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {e.printStackTrace();}
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<SchemesData> programs) {
        try {
            diag.dismiss();
            // GetEducTime starts before msg is checked, so education times and course heads reload
            // after every program load whatever its outcome.
            new GetEducTime().execute();
            // Success shows the main layout and the program buttons; any other reply hides the
            // main layout and shows the program error text.
            if (msg.equals("success")) {
                mainLayout.setVisibility(View.VISIBLE);
                txt_errormsg.setVisibility(View.GONE);
                if(!attendance_flag.equals("C")) {
                    addRadiobtngroup1();
                }else{
                    editRadiobtngroup1();
                }
            } else {
                mainLayout.setVisibility(View.GONE);
                txt_errormsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        } super.onPostExecute(programs);
      }}
    /**
     * Shows a non-cancelable "Wait while loading <s>" dialog and keeps it in diag; callers pair it
     * with a task whose onPostExecute dismisses diag.
     */
    public void alert(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Wait while loading "+s);
        diag = builder.create();
        diag.setCancelable(false);
        diag.show();
    }
    /**
     * Removes the program and semester buttons and blanks programcd; schemeCD, semestercd and
     * patternnm keep their values.
     */
    public void clearall(){
        programs.removeAllViews();
        programcd="";
        semester.removeAllViews();
    }
    /**
     * Removes only the semester buttons, leaving semestercd and patternnm as they were, so a
     * summary reload before GetSemesters finishes still uses the old semester.
     */
    public void clearsem(){
        semester.removeAllViews();
    }}
