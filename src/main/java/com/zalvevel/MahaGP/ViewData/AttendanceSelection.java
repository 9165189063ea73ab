/*
 * Lets the user pick a scheme, program, semester, course, education time and course head from
 * lists fetched from the server, then check faculty members and submit them for the chosen course.
 * Each list is loaded by its own AsyncTask, which JSON-encodes the current picks into the URL
 * taken from a string resource, calls RestJsonClient.connect and parses the reply's "response"
 * field and data array. On success the UI thread builds radio buttons or a popup adapter. The
 * picks cascade. Checking a scheme loads programs and then the education times and course heads. A
 * checked program loads semesters, a checked semester loads courses, and a picked course loads
 * faculty. The first button of each radio group is checked in code, so one scheme reply can drive
 * the chain down to the course list. The chosen codes sit in instance fields that later requests
 * read, and the checked faculty ids sit in a static list that the submit button joins.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSelection extends Activity {
    /**
     * One flag per row of the current faculty adapter, indexed by list position. Each OfferAdapter
     * constructor replaces it with a fresh all-false array sized to its own list, so it only
     * matches the adapter built last. Being static, it is shared by every instance of this
     * activity.
     */
    public static boolean[] mCheckedState;
    public static ArrayList<String> selectedCourseHeadArray = new ArrayList<>();
    public static ArrayList<String> selectedEductTimeArray = new ArrayList<>();
    /**
     * Login ids of the faculty currently checked. The checkbox listener and the bind loop add an
     * id only if it is absent, so it holds no duplicates. It is static and outlives the activity
     * instance, which is why a course pick, a successful save and the back button each clear it.
     */
    public static ArrayList<String> selchkfacultylist = new ArrayList<String>();
    /**
     * Codes of the current program, semester and course, read by later requests. clearall and
     * clearsem reset programcd and semestercd to "" so that no code from an earlier pick is sent.
     */
    String programcd, semestercd, Coursecd;
    ImageView headerlogo, headertxt, iv_fb, iv_weblink, pcclink;
    /**
     * Shared by the dialog-showing tasks. Each one replaces it in onPreExecute, and each
     * onPostExecute cancels whichever dialog the field holds at that moment, not necessarily the
     * one that task created.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt by the three add...Radiobtngroup methods. The group listeners loop over these
     * arrays, so an array must be assigned before any button in its group is checked. Each build
     * method assigns the array first and checks index 0 last.
     */
    RadioButton[] rb, rbpro, rbsem;
    RadioGroup schemes, programs, semester;
    ArrayList<SchemesData> programsDataArrayList;
    ArrayList<SchemesData> schemeDataArrayList;
    ArrayList<CoursesData> selectCourseDataArrayList;
    ArrayList<SemesterData> semesterDataArrayList;
    ArrayList<FacultyData> selectFacultyDataArrayList;
    SchemesData schemesData;
    CoursesData coursesData;
    SemesterData semesterData;
    FacultyData facultyData;
    /**
     * Last reply of the dialog-showing tasks, overwritten by each request. Those tasks judge the
     * outcome by their own msg field, not by this one.
     */
    JSONObject resObj;
    JSONArray programsdataarray, schemesdataarray, CourseDataArray, semesterDataArray;
    JSONArray FacultyDataArray;
    TextView txt_coursenm, txt_errormsg,txt_noDataFound;
    String msg, weblink, fblink, headerlogolink, header_logo, header;
    String Examsessionyname, center;
    String LoginId, Roleid, Deptid;
    /**
     * schemeCD is the decimal string of the checked scheme button's id, which addRadiobtngroup
     * sets by parsing the scheme number. A number written with leading zeros, such as "007", comes
     * back as "7".
     */
    String schemeCD, schemeCode, programcode, URL_Scheme, URL_Programlist, URL_Semester, URL_SelectCourse, URL_SelectFaculty, Url_submitcourseallcation, URL_EducTime, URL_courseHead, URL_courselist;
    String l = "";
    /**
     * batchtime and courseHead go with every semester, course, faculty and save request until the
     * popups replace them. The labels set in onCreate for these defaults are plain text set
     * separately, so a change to either default must be made in both places. flag is assigned only
     * here, so each save sends this value.
     */
    String batchtime = "FT", courseHead = "TH", schemenm = "", flag = "A", facultyid = "";
    String val = "";
    /**
     * Holds the checked ids joined with "~". The submit handler builds it and setFacultyAllocation
     * sends it as LoginID. It is reset to "" wherever the selection list is cleared.
     */
    String facultyno = "";
    EditText sp_course, sp_semester;
    ToggleButton tbutton, togglebtn_tp;
    ListView lV_sem;
    Button submit;
    JSONObject response;
    /**
     * Outcome string of the save request. It stays null when that request throws, and
     * onPostExecute treats any value other than "success" as a failure.
     */
    String Response, messageresponse;
    String url;
    ListView lv_facultylist;
    ListPopupWindow courseHeadListWindow, eduTimeListWindow, semesterlistwindow, courselistwindow;
    JSONArray EducTimeDataArray, CourseHeadDataArray;
    EditText edit_eduTime, edit_courseHead;
    NoticeData noticeData;
    JSONObject resObject;
    ArrayList<NoticeData> EducTimeArrayList, CourseHeadArrayList;
    ArrayList<String> CountryName;
    LinearLayout LLschemes, LLprograms, LLsemester;
    public String[] statuslist;

    /**
     * Wires the views, reads the stored session values, sets up the three popups and all
     * listeners, and starts getSchemes. Attaching the schemes listener after execute() still
     * works, because onPostExecute runs on the UI thread and so cannot run before onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendanceselection);
        // for  changing status bar color on versions >= LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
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
        LLschemes = (LinearLayout) findViewById(R.id.schemeradiogrp);
        LLprograms = (LinearLayout) findViewById(R.id.programradiogrp);
        sp_course = (EditText) findViewById(R.id.id_selectcourselist);
        edit_eduTime = (EditText) findViewById(R.id.id_DDEdutime);
        edit_courseHead = (EditText) findViewById(R.id.id_DDCoursehead);
        LLsemester = (LinearLayout) findViewById(R.id.id_selectsem);
        lv_facultylist = (ListView) findViewById(R.id.id_facultylist);
        submit = (Button) findViewById(R.id.btn_submit);
        txt_noDataFound=(TextView) findViewById(R.id.txt_noDataFound);
        // Session values saved earlier under these keys. Several of them (login, role, department,
        // centre, exam session) are copied into each request, so they must be stored before this
        // screen opens.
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
        // Picasso loads both images asynchronously. The value stored under "headertext" is used as
        // an image source for an ImageView, not as text, and fit() scales it to the view's bounds.
        Picasso.with(this).load(header_logo).into(headerlogo);
        Picasso.with(this).load(header).fit().into(headertxt);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when the stored value is non-empty. With an empty value, a
                // tap does nothing.
                if (!fblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed address in whatever app handles ACTION_VIEW. Because the address
                // is a constant, there is no emptiness check.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example"));
                startActivity(intent);
            }
        });
        {
            // Anchored below the course field. setWidth and setHeight take pixels, so the popup
            // keeps the same pixel size on every screen density. Being modal, it takes all touch
            // input, and a touch outside its content dismisses it.
            courselistwindow = new ListPopupWindow(this);
            courselistwindow.setAnchorView(sp_course);
            courselistwindow.setWidth(1000);
            courselistwindow.setHeight(810);
            courselistwindow.setModal(true);
        }
        {
            // Its rows appear only after GetEducTime installs an EduTimeAdapter. Until then the
            // popup has no adapter of its own.
            eduTimeListWindow = new ListPopupWindow(this);
            eduTimeListWindow.setAnchorView(edit_eduTime);
            eduTimeListWindow.setWidth(500);
            eduTimeListWindow.setHeight(500);
            eduTimeListWindow.setModal(true);
        }
        edit_eduTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduTimeListWindow.show();

            }
        });
        {
            // Filled by GetCourseHead, which GetEducTime starts once its own reply has been
            // handled.
            courseHeadListWindow = new ListPopupWindow(this);
            courseHeadListWindow.setAnchorView(edit_courseHead);
            courseHeadListWindow.setWidth(500);
            courseHeadListWindow.setHeight(500);
            courseHeadListWindow.setModal(true);
        }
        edit_courseHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseHeadListWindow.show();

            }
        });
        // Labels shown before any popup choice, set independently of the batchtime and courseHead
        // fields that the requests actually send.
        edit_eduTime.setText("Full Time");
        edit_courseHead.setText("Theory");
        /*---- call getSchemes asynctask----*/
        new getSchemes().execute();

           /*----To set value in scheme----*/

        schemes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For each scheme button, the checked one starts getProgrames and every other one
                // calls clearall. With three buttons and the second checked, clearall runs once
                // before getProgrames starts and once after. The later call does no harm, because
                // the program buttons are only added in onPostExecute, on the UI thread, after
                // this loop ends.
                for (int i = 0; i < rb.length; i++) {
                    if (rb[i].getId() == checkedId) {
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        schemeCode = radioButton.getText().toString();
                        // The button id is the parsed scheme number, so this turns it back into
                        // the code sent as SCHEREVNO.
                        schemeCD = String.valueOf(radioButton.getId());
                        new getProgrames().execute();
                    } else {
                        clearall();
                    }
                }
            }
        });
                         /*----To set value in program----*/
        programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same pattern as the scheme listener. The checked button starts GetSemesters and
                // each of the others clears the semester buttons through clearsem.
                for (int i = 0; i < rbpro.length; i++) {
                    if (rbpro[i].getId() == checkedId) {
                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                        programcode = radioButton.getText().toString();
                        // Program buttons get ids 0 to n-1 in list order, so the id doubles as the
                        // index into programsDataArrayList.
                        programcd = programsDataArrayList.get(radioButton.getId()).getProgramNo();
                        radioButton.setChecked(true);
                        // A new program makes the course and faculty picks stale. The course label
                        // goes back to its placeholder, the faculty list is hidden and the checked
                        // ids are dropped before semesters reload.
                        sp_course.setText("- Select Course -");
                        lv_facultylist.setVisibility(View.GONE);
                        selchkfacultylist.clear();
                        new GetSemesters().execute();
                    } else {
                        clearsem();
                    }
                }
            }
        });
        /*----To set value in semester-*/

        semester.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when its selection is cleared. That carries no semester,
                // so nothing is loaded.
                if (checkedId != -1) {
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    // Semester button ids are their indexes in semesterDataArrayList, so the id
                    // selects the entry whose pattern number GetCourseList sends.
                    semestercd = semesterDataArrayList.get(radioButton.getId()).getPatternNo();
                    new GetCourseList().execute();
                    
                }
            }
        });
                    /*----To set value in course*/
        sp_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courselistwindow.show();
            }
        });
        /*----To save data in course allocation----*/

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids with "~". For ["F1", "F2"], val grows to "F1~F2~" and facultyno
                // ends as "F1~F2". facultyno is recomputed on every pass, but only the value after
                // the last one matters.
                if (!selchkfacultylist.isEmpty()) {
                    val = "";
                    for (String s : selchkfacultylist) {
                        val += s + "~";
                        facultyno = val.substring(0, val.length() - 1);
                    }
                    new setFacultyAllocation().execute();
                } else {
                    // An empty selection sends nothing. Only a toast is shown.
                    Toast.makeText(AttendanceSelection.this, "Please select faculty", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*----Get Schemes asynctask----*/
    class getSchemes extends AsyncTask<String, Void, ArrayList<SchemesData>> {
        String err;
        String msg;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendanceSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot touch the screen until onPostExecute cancels the
            // dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SchemesData> doInBackground(String... urls) {
            try {
                // The request is a JSON object, URL-encoded as UTF-8 and appended to the URL from
                // the string resource. The fixed "0" and "99999" are sent with the user's
                // department, role, login and centre.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("FMSCHEREVNO", "0");
                jsonObj.put("TOSCHEREVNO", "99999");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                jsonObj.put("CNTR", "" + center);
                URL_Scheme = getResources().getString(R.string.getSchemes);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Scheme + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // msg is set before any branch, and onPostExecute decides by it. If anything
                // throws before this line, msg stays null.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Each entry must hold SCHEREVNO and SCHEREVNM. A missing key throws
                    // JSONException partway through, with msg already "success". In that case
                    // onPostExecute still builds buttons from the entries parsed so far: if the
                    // third entry lacks a key, two buttons appear.
                    schemesdataarray = resObj.getJSONArray("SchemeData");
                    schemeDataArrayList = new ArrayList<>();
                    for (int j = 0; j < schemesdataarray.length(); j++) {
                        JSONObject jsonObject = schemesdataarray.getJSONObject(j);
                        schemesData = new SchemesData();
                        schemesData.setSchemeNo(jsonObject.getString("SCHEREVNO"));
                        schemesData.setSchemeName(jsonObject.getString("SCHEREVNM"));
                        schemeDataArrayList.add(schemesData);
                    }
                    return schemeDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    {
                        // The server's message is stored in the shared messageresponse field. This
                        // task's onPostExecute does not read it.
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("failure")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every path other than success returns null. onPostExecute does not use the result
            // either way.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<SchemesData> s) {
            try {
                progressDialog.cancel();
                // Acts on this task's msg field, not on s; the buttons are built from
                // schemeDataArrayList. If msg was never set, msg.equals throws and the catch
                // leaves the screen as it was, apart from the dismissed dialog.
                if (msg.equals("success")) {
                    addRadiobtngroup();
                }
            } catch (Exception ignored) {

            }
            super.onPostExecute(s);
        }
    }

    /*--- Add Radio Button for schemes----*/
    public void addRadiobtngroup() {
        // Builds one scheme button per entry, with the scheme number as its view id. A number that
        // is not a decimal integer makes parseInt throw. That throw, or rb[0] on an empty list,
        // propagates to getSchemes' catch, leaving only the buttons added so far and no scheme
        // checked.
        rb = new RadioButton[schemeDataArrayList.size()];
        for (int i = 0; i < schemeDataArrayList.size(); i++) {

            SchemesData schemesData = schemeDataArrayList.get(i);
            rb[i] = new RadioButton(this);
            String schemename = schemesData.getSchemeName();
            rb[i].setText("" + schemename);
            rb[i].setGravity(Gravity.CENTER);
            rb[i].setId(Integer.parseInt(schemesData.getSchemeNo()));
            rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[i].setTextColor(getResources().getColor(R.color.gray));
            rb[i].setButtonDrawable(android.R.color.white);
            rb[i].setTextSize(14);
            rb[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            rb[i].setPadding(0, 0, 0, 0);
            schemes.addView(rb[i]);
        }
        // Checking the first button fires the schemes listener, so the first scheme's programs
        // load with no tap.
        rb[0].setChecked(true);
        LLschemes.addView(schemes);
    }
    /*----End Scheme---- */

    /*----Get program asynctask----*/
    class getProgrames extends AsyncTask<String, Void, ArrayList<SchemesData>> {
        String err;
        String msg;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendanceSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SchemesData> doInBackground(String... urls) {
            try {
                JSONObject jsonObj = new JSONObject();
                // The scheme code comes from the schemes listener. "A" and "ZZZZZ" are sent as
                // fixed bounds alongside the session values.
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
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    programsdataarray = resObj.getJSONArray("ProgramData");
                    programsDataArrayList = new ArrayList<>();
                    for (int j = 0; j < programsdataarray.length(); j++) {
                        JSONObject jsonObject = programsdataarray.getJSONObject(j);
                        schemesData = new SchemesData();
                        // Both the program number and the name are stored, but only the number is
                        // shown on the buttons.
                        schemesData.setProgramNo(jsonObject.getString("PROGCD"));
                        schemesData.setProgramName(jsonObject.getString("PROGNM"));
                        programsDataArrayList.add(schemesData);
                    }
                    return programsDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("failure")) {
                    {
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

        @Override
        protected void onPostExecute(ArrayList<SchemesData> s) {
            try {
                progressDialog.cancel();
                // Started before msg is checked, so education times reload after every program
                // reply that gets this far, success or not. A null msg makes the next line throw,
                // but only after this task has started.
                new GetEducTime().execute();
                if (msg.equals("success")) {
                    addRadiobtngroup1();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(s);
        }
    }
    /*----End program----*/

    /*--- Add Radio Button for programs----*/
    public void addRadiobtngroup1() {
        // Program buttons show the program number and use their index as id, which the listener
        // maps back into programsDataArrayList. On an empty list rbpro[0] throws into the caller's
        // catch, so no program gets checked.
        rbpro = new RadioButton[programsDataArrayList.size()];
        for (int j = 0; j < programsDataArrayList.size(); j++) {

            SchemesData schemesData = programsDataArrayList.get(j);
            rbpro[j] = new RadioButton(this);
            String programno = schemesData.getProgramNo();
            rbpro[j].setText(programno);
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
        // Checking the first program fires the program listener, which starts GetSemesters.
        rbpro[0].setChecked(true);
        LLprograms.addView(programs);
    }
    /*----End program---- */

    /*----Get Semester asynctask----*/
    class GetSemesters extends AsyncTask<String, Void, ArrayList<SemesterData>> {
        String msg;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AttendanceSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<SemesterData> doInBackground(String... strings) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Unlike the other list requests, this one sends no centre. Its fixed bounds are
                // "1" and "999".
                jsonObj.put("SCHEREVNO", schemeCD);
                jsonObj.put("PROGCD", programcd);
                // batchtime is whatever the education-time popup last chose, or its initial value.
                jsonObj.put("EDTIMECD", batchtime);
                jsonObj.put("FMPATTERNNO", "1");
                jsonObj.put("TOPATTERNNO", "999");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                URL_Semester = getResources().getString(R.string.getSemesters_API);
                AttendanceSelection.this.getSharedPreferences(AttendanceSelection.this.getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Semester + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                System.out.println("Response jsonObj...." + URL_Semester + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                System.out.println("Response resObj...." + resObj);
                msg = resObj.getString("response");
                if (msg.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Each entry supplies the pattern number that is sent onward and the name
                    // shown on the button.
                    semesterDataArray = resObj.getJSONArray("BatchTimeData");
                    System.out.println("........Response........" + semesterDataArray);
                    semesterDataArrayList = new ArrayList<>();
                    for (int i = 0; i < semesterDataArray.length(); i++) {
                        JSONObject jsonObject = semesterDataArray.getJSONObject(i);
                        semesterData = new SemesterData();
                        semesterData.setPatternNo(jsonObject.getString("PATTERNNO"));
                        semesterData.setPatternNm(jsonObject.getString("EDPATTERNNM"));
                        semesterDataArrayList.add(semesterData);
                    }
                    return semesterDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("failure")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                }
                {
                    // Prints the shared messageresponse whatever the branch. On success, or on a
                    // reply none of the branches matches, the printed value is whatever an earlier
                    // task left there.
                    System.out.println("Response...." + messageresponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<SemesterData> s) {
            try {
                progressDialog.cancel();
                // An empty success list is handled like a failure: the error label is shown and
                // lV_sem is hidden instead of adding buttons.
                if (msg.equals("success") && !semesterDataArrayList.isEmpty()) {
                    addSemesterRadiobtngroup();
                } else {
                    txt_errormsg.setVisibility(View.VISIBLE);
                    lV_sem.setVisibility(View.GONE);
                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(s);
        }
    }
    /*----End Semester----*/

    /*--- Add Radio Button for Semester----*/
    public void addSemesterRadiobtngroup() {
        // Semester buttons show the pattern name and use their index as id. Checking rbsem[0] at
        // the end fires the semester listener, which loads the course list.
        rbsem = new RadioButton[semesterDataArrayList.size()];
        for (int i = 0; i < semesterDataArrayList.size(); i++) {

            SemesterData semesterData = semesterDataArrayList.get(i);
            rbsem[i] = new RadioButton(this);
            String semesternm = semesterData.getPatternNm();
            rbsem[i].setText(semesternm);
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
    /*----End Semester----*/

    /*--- Adapter for semester list----*/
    public class MyGroupAdapter extends BaseAdapter {
        Context context;
        private TextView mSelectedItems;
        ArrayList<SemesterData> objects;

        public MyGroupAdapter(Context context, ArrayList<SemesterData> semnm, TextView mSelectedItems) {
            this.context = context;
            this.objects = semnm;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SemesterData cur_obj = objects.get(position);
            LayoutInflater layoutinflater = ((Activity) context).getLayoutInflater();
            // A new row is inflated on every call and convertView is ignored, so no per-row state
            // carries over between binds.
            View row = layoutinflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) row.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getPatternNm());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_semester.setText(chbsection.getText().toString());
                    semestercd = cur_obj.getPatternNo();
                    sp_course.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            courselistwindow.show();
                        }
                    });
                    new GetCourseList().execute();
                    sp_course.setText("- Select Course -");
                    lv_facultylist.setVisibility(View.GONE);
                    txt_errormsg.setVisibility(View.VISIBLE);
                }
            });
            return row;
        }
    }

    /*----Get course list asynctask----*/
    class GetCourseList extends AsyncTask<String, Void, ArrayList<CoursesData>> {
        String err;
        String msg;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendanceSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<CoursesData> doInBackground(String... urls) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Each code field is prefixed with "" so a null field is sent as the text "null",
                // not left out. "A" and "ZZZZ" are fixed bounds.
                jsonObj.put("SCHEREVNO", "" + schemeCD);
                jsonObj.put("PROGCD", "" + programcd);
                jsonObj.put("EDTIMECD", "" + batchtime);
                jsonObj.put("PATTERNNO", "" + semestercd);
                jsonObj.put("FMCOURSECD", "A");
                jsonObj.put("TOCOURSECD", "ZZZZ");
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                jsonObj.put("CNTR", "" + center);
                URL_SelectCourse = getResources().getString(R.string.GetDepwiseCourses_API);
                AttendanceSelection.this.getSharedPreferences(AttendanceSelection.this.getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_SelectCourse + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Courses arrive under the "BatchTimeData" key, the same key the semester
                    // reply uses. COURSESNM is stored, but the rows show COURSENM.
                    CourseDataArray = resObj.getJSONArray("BatchTimeData");
                    selectCourseDataArrayList = new ArrayList<>();
                    for (int j = 0; j < CourseDataArray.length(); j++) {
                        coursesData = new CoursesData();
                        JSONObject jsonObject = CourseDataArray.getJSONObject(j);
                        coursesData.setCoursecd(jsonObject.getString("COURSECD"));
                        coursesData.setCoursenm(jsonObject.getString("COURSENM"));
                        coursesData.setCoursesnm(jsonObject.getString("COURSESNM"));
                        selectCourseDataArrayList.add(coursesData);
                    }
                    return selectCourseDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {

                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("failure")) {
                    {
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

        @Override
        protected void onPostExecute(ArrayList<CoursesData> s) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    // A fresh adapter replaces the old one on each success. While the course field
                    // still shows its placeholder, the "no data" label is made visible.
                    // MyGroupAdapter_Course hides it again as soon as the popup binds a row, so
                    // with an empty list the label stays.
                    courselistwindow.setAdapter(new MyGroupAdapter_Course(AttendanceSelection.this, selectCourseDataArrayList, sp_course));
                    if(sp_course.getText().toString().equals("- Select Course -"))
                        txt_noDataFound.setVisibility(View.VISIBLE);
                    else
                        txt_noDataFound.setVisibility(View.GONE);
                } else {
                    // Any reply other than success, including a null msg, which throws before this
                    // branch is reached, leaves the previous popup adapter in place.
                    txt_noDataFound.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
                super.onPostExecute(s);
            } catch (Exception e) {

            }
        }
    }
    /*----End Course list----*/

    /*--- Listtener for select course----*/

    public class MyGroupAdapter_Course extends BaseAdapter {
        Context context;
        private TextView mSelectedItems;
        ArrayList<CoursesData> objects;

        public MyGroupAdapter_Course(Context context, ArrayList<CoursesData> coursnm, TextView mSelectedItems) {
            this.context = context;
            this.objects = coursnm;
            this.mSelectedItems = mSelectedItems;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CoursesData cur_obj = objects.get(position);
            LayoutInflater layoutinflater = ((Activity) context).getLayoutInflater();
            View row = layoutinflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) row.findViewById(R.id.SelectGroup);
            // Hides the "no data" label whenever any row is bound, which is how an open popup with
            // at least one course clears the label set by GetCourseList.
            txt_noDataFound.setVisibility(View.GONE);
            chbsection.setText(cur_obj.getCoursenm());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp_course.setText(chbsection.getText().toString());
                    // Coursecd has to be set before GetFacultyList starts, because that request
                    // reads the field.
                    Coursecd = cur_obj.getCoursecd();
                    courselistwindow.dismiss();
                    // Checked ids belong to the previous course's list, so the selection and the
                    // joined strings are reset before the new list loads.
                    selchkfacultylist.clear();
                    facultyno = "";
                    val = "";
                    new GetFacultyList().execute();
                }
            });
            return row;
        }
    }
    /*----End For select course spinner----*/

    /*----Get  Faculty list asynctask----*/
    class GetFacultyList extends AsyncTask<String, Void, ArrayList<FacultyData>> {
        String err;
        String msg;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendanceSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<FacultyData> doInBackground(String... urls) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("CNTR", "" + center);
                jsonObj.put("ExamSessionYM", "" + Examsessionyname);
                jsonObj.put("SchemeRevNo", "" + schemeCD);
                jsonObj.put("ProgCd", "" + programcd);
                jsonObj.put("PatternNo", "" + semestercd);
                // "S" is a fixed value. The course code and course head come from the popups.
                jsonObj.put("EdPatternCd", "S");
                jsonObj.put("EdTimeCd", "" + batchtime);
                jsonObj.put("CourseCd", "" + Coursecd);
                jsonObj.put("CourseHead", "" + courseHead);
                URL_SelectFaculty = getResources().getString(R.string.GetFacultylist_API);
                AttendanceSelection.this.getSharedPreferences(AttendanceSelection.this.getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_SelectFaculty + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // STATUS is stored with each faculty member. OfferAdapter pre-checks the rows
                    // whose status is "Y".
                    FacultyDataArray = resObj.getJSONArray("getFaculty");
                    selectFacultyDataArrayList = new ArrayList<FacultyData>();
                    for (int j = 0; j < FacultyDataArray.length(); j++) {
                        facultyData = new FacultyData();
                        JSONObject jsonObject = FacultyDataArray.getJSONObject(j);
                        facultyData.setFacultyloginid(jsonObject.getString("LOGINID"));
                        facultyData.setFacultyName((jsonObject.getString("USERNM")));
                        facultyData.setStatus(jsonObject.getString("STATUS"));
                        selectFacultyDataArrayList.add(facultyData);
                    }
                    return selectFacultyDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {

                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    {
                        messageresponse = resObj.getString("message");
                    }
                } else if (resObj.getString("response").equals("failure")) {
                    {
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

        @Override
        protected void onPostExecute(ArrayList<FacultyData> s) {
            try {
                progressDialog.cancel();
                // Only a success replaces the list. Otherwise the list keeps its previous adapter
                // and visibility.
                if (msg.equals("success")) {
                    lv_facultylist.setVisibility(View.VISIBLE);
                    lv_facultylist.setAdapter(new OfferAdapter(AttendanceSelection.this, selectFacultyDataArrayList));
                }
                progressDialog.dismiss();
                super.onPostExecute(s);
            } catch (Exception e) {

            }
        }
    }
    /*----End faculty----*/

    /*----Listener for checkbox---*/

    class OfferAdapter extends ArrayAdapter<FacultyData> {
        private Activity context;
        private View rootview;
        ArrayList<FacultyData> m_parts;
        String status;

        public OfferAdapter(Activity context, ArrayList<FacultyData> arraylist2) {
            super(context, R.layout.actvity_faculty_item, arraylist2);

            this.context = context;
            m_parts = arraylist2;
            // A new adapter starts with every flag false. Rows whose status is "Y" get their flags
            // set on first bind through the listener.
            mCheckedState = new boolean[arraylist2.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each bind inflates a new row and a new holder, so the checkbox always starts
            // unchecked. The listener is attached before any setChecked call below, so those calls
            // go through it. CompoundButton fires the listener only when the state actually
            // changes.
            rootview = context.getLayoutInflater().inflate(R.layout.actvity_faculty_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.tv_facultynm = (TextView) rootview.findViewById(R.id.txt_facultynm);
            holder.checkBox = (CheckBox) rootview.findViewById(R.id.checkbox);

            holder.tv_facultynm.setText(m_parts.get(position).getFacultyName());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the id of the row this listener was made for. Checking adds it once
                    // and sets its flag. Unchecking removes it, clears the flag and marks the row
                    // "N", so the next bind does not check it again.
                    facultyid = m_parts.get(position).getFacultyloginid();
                    if (isChecked) {
                        //if already it's there in the Arraylist then don't add.
                        if (!selchkfacultylist.contains(facultyid)) {
                            selchkfacultylist.add(facultyid);
                        }
                        mCheckedState[position] = true;

                    } else {
                        facultyid = m_parts.get(position).getFacultyloginid();
                        selchkfacultylist.remove(facultyid);
                        mCheckedState[position] = false;
                        m_parts.get(position).setStatus("N");
                    }
                }
            });

            // The body depends only on position, not on i, so it repeats the same work once per
            // list entry and ends the same as a single pass. A row whose STATUS is "Y" is checked
            // and its id added on every bind. Through the listener this also sets
            // mCheckedState[position] to true; unchecking a row sets its STATUS to "N". Any
            // other row has its id removed and its box left unchecked.
            for (int i = 0; i < selectFacultyDataArrayList.size(); i++) {
                if (m_parts.get(position).getStatus().equals("Y")) {
                    holder.checkBox.setChecked(true);
                    if (!selchkfacultylist.contains(m_parts.get(position).getFacultyloginid())) {
                        selchkfacultylist.add(m_parts.get(position).getFacultyloginid());
                    }

                } else {
                    if (selchkfacultylist.contains(m_parts.get(position).getFacultyloginid())) {
                        selchkfacultylist.remove(m_parts.get(position).getFacultyloginid());
                    }
                    holder.checkBox.setChecked(false);
                }
            }

            // Restores the user's own choice. Take a row whose status is not "Y", checked earlier
            // and now rebound. The loop unchecks it and removes its id, then this call checks it
            // again, and the listener adds the id back.
            holder.checkBox.setChecked(mCheckedState[position]);
            return rootview;
        }

        class ViewHolder {
            private TextView tv_facultynm;
            private CheckBox checkBox;
        }
    }
    /*----End Checkbox----*/

    /*----setFacultyAllocation asynctask----*/
    public class setFacultyAllocation extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Built when the task object is created in the submit handler, on the UI thread, before
         * execute().
         */
        ProgressDialog progress = new ProgressDialog(AttendanceSelection.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            Response = null;
            try {
                JSONObject jsonObj = new JSONObject();
                // LoginID carries the "~"-joined faculty ids and Oper the stored login of the
                // current user. The other codes match those of the faculty request.
                jsonObj.put("FlagADC", "" + flag);
                jsonObj.put("ExamSessionYM", "" + Examsessionyname);
                jsonObj.put("SchemeRevNo", "" + schemeCD);
                jsonObj.put("ProgCd", "" + programcd);
                jsonObj.put("PatternNo", "" + semestercd);
                jsonObj.put("EdPatternCd", "S");
                jsonObj.put("EdTimeCd", "" + batchtime);
                jsonObj.put("CourseCd", "" + Coursecd);
                jsonObj.put("CourseHead", "" + courseHead);
                jsonObj.put("LoginID", "" + facultyno);
                jsonObj.put("Oper", "" + LoginId);

                Url_submitcourseallcation = getResources().getString(R.string.SetCourseAllocation_API);
                // The one-argument URLEncoder.encode uses the platform's default charset, while
                // the other requests name UTF-8.
                String url_ = URLEncoder.encode(jsonObj.toString());
                url = Url_submitcourseallcation + url_;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                // Any exception, including a missing "response" key, leaves Response null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            progress.dismiss();
            // Comparing from the literal side handles a null Response. Every outcome other than
            // "success", a server-reported failure included, shows the connection toast.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                Toast.makeText(AttendanceSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /*----End SetCourseAllocation ----*/

    public void clearall() {
        // Called for every scheme button that is not checked. Blanking the codes keeps later
        // requests from sending a program or semester left over from the previous scheme, and
        // the faculty checked for the old course are dropped with it.
        programs.removeAllViews();
        programcd = "";
        semester.removeAllViews();
        semestercd = "";
        lv_facultylist.setVisibility(View.GONE);
        selchkfacultylist.clear();

    }

    /**
     * Runs for each program button that is not checked, and before the education-time popup
     * reloads semesters. Course and faculty state are left as they are.
     */
    public void clearsem() {
        semester.removeAllViews();
        semestercd = "";
    }

    /*--- Add Listener for programs----*/
    public void ProgramListener() {
        programs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    programcode = radioButton.getText().toString();
                    radioButton.setChecked(true);
                    programcd = programsDataArrayList.get(radioButton.getId()).getProgramNo();
                    sp_semester.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            semesterlistwindow.show();
                        }
                    });
                    new GetSemesters().execute();

                }
            }
        });
    }

    /*----Get course head asynctask----*/
    class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Fixed bounds only. Unlike the list requests, no session values are sent.
                jsonObj.put("Course10CdFrom", "A");
                jsonObj.put("Course10CdTo", "ZZZZ");
                URL_courseHead = getResources().getString(R.string.getCourseHead);
                AttendanceSelection.this.getSharedPreferences(AttendanceSelection.this.getPackageName(), MODE_PRIVATE);
                try {
                    resObject = null;
                    // Uses resObject, a field shared only with GetEducTime, so this reply does not
                    // overwrite the resObj that the dialog-showing tasks share.
                    resObject = RestJsonClient.connect(URL_courseHead + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        // Each entry gives the code stored in courseHead and the name shown in the
                        // popup.
                        CourseHeadDataArray = resObject.getJSONArray("Course10");
                        System.out.println("........Response........" + CourseHeadDataArray);
                        CourseHeadArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < CourseHeadDataArray.length(); i++) {
                            JSONObject jsonObject = CourseHeadDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setCourseHeadID(jsonObject.getString("COURSE10CD"));
                            noticeData.setCourseHeadNM(jsonObject.getString("COURSE10NM"));
                            CourseHeadArrayList.add(noticeData);
                        }
                        return CourseHeadArrayList;
                    } else if (resObject.getString("response").equals("Valid")) {
                        {
                            messageresponse = resObject.getString("message");
                        }
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        {
                            messageresponse = resObject.getString("message");
                        }
                    } else if (resObject.getString("response").equals("failure")) {
                        {
                            messageresponse = resObject.getString("message");
                        }
                    }
                    {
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
        protected void onPostExecute(ArrayList<NoticeData> s) {
            try {
                // "Valid" shows nothing and every other non-success value shows the connection
                // toast. A null msg throws into the catch, so nothing is shown at all.
                if (msg.equals("success")) {
                    courseHeadListWindow.setAdapter(new CourseHeadAdapter(AttendanceSelection.this, CourseHeadArrayList, edit_courseHead));

                } else if (!msg.equals("Valid")) {

                    Toast.makeText(AttendanceSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(s);
        }
    }

    /*----EduTime asynctask----*/
    class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Fixed bounds only. No session values are sent.
                jsonObj.put("EDTIMECDFM", "A");
                jsonObj.put("EDTIMECDTO", "ZZZZ");
                URL_EducTime = getResources().getString(R.string.getEducTime);
                AttendanceSelection.this.getSharedPreferences(AttendanceSelection.this.getPackageName(), MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_EducTime + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        // Each entry gives the code that becomes batchtime and the name shown in
                        // the popup.
                        EducTimeDataArray = resObject.getJSONArray("ProgramBatchTimeData");
                        EducTimeArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < EducTimeDataArray.length(); i++) {
                            JSONObject jsonObject = EducTimeDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setEducTimeID(jsonObject.getString("EDTIMECD"));
                            noticeData.setEducTimeNM(jsonObject.getString("EDTIMENM"));
                            EducTimeArrayList.add(noticeData);
                        }
                        return EducTimeArrayList;
                    } else if (resObject.getString("response").equals("Valid")) {

                        {
                            messageresponse = resObject.getString("message");
                        }
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        {
                            messageresponse = resObject.getString("message");
                        }
                    } else if (resObject.getString("response").equals("failure")) {
                        {
                            messageresponse = resObject.getString("message");
                        }
                    }
                    {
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
        protected void onPostExecute(ArrayList<NoticeData> s) {
            try {
                if (msg.equals("success")) {
                    eduTimeListWindow.setAdapter(new EduTimeAdapter(AttendanceSelection.this, EducTimeArrayList, edit_eduTime));

                } else if (!msg.equals("Valid")) {

                    Toast.makeText(AttendanceSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                // Reached after a success or any non-null reply. A null msg makes the earlier
                // equals throw into the catch, so course heads are not loaded in that case.
                new GetCourseHead().execute();
            } catch (Exception e) {

            }
            super.onPostExecute(s);
        }
    }

    /*---Spinner Adapter for EduTime--*/

    public class EduTimeAdapter extends BaseAdapter {
        Context context;
        private TextView mSelectedItems;
        ArrayList<NoticeData> objects;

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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeData cur_obj = objects.get(position);

            LayoutInflater layoutinflater = ((Activity) context).getLayoutInflater();
            View row = layoutinflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) row.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getEducTimeNM());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit_eduTime.setText(chbsection.getText().toString());
                    // batchtime must change before GetSemesters starts, because the request reads
                    // it. The course label and the faculty list are not reset here. When the new
                    // semesters load, checking the first one reloads the course popup.
                    batchtime = cur_obj.getEducTimeID();
                    clearsem();
                    new GetSemesters().execute();
                    eduTimeListWindow.dismiss();
                }
            });
            return row;

        }
    }

    /*----Listener for course head----*/

    public class CourseHeadAdapter extends BaseAdapter {
        Context context;
        private TextView mSelectedItems;
        ArrayList<NoticeData> objects;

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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NoticeData cur_obj = objects.get(position);

            LayoutInflater layoutinflater = ((Activity) context).getLayoutInflater();
            View row = layoutinflater.inflate(R.layout.activity_courselist, parent, false);
            final TextView chbsection = (TextView) row.findViewById(R.id.SelectGroup);
            chbsection.setText(cur_obj.getCourseHeadNM());
            chbsection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit_courseHead.setText(chbsection.getText().toString());
                    // The faculty list is not reloaded here. The new course head is first sent by
                    // the next faculty request, after a course pick or a successful save.
                    courseHead = cur_obj.getCourseHeadID();
                    courseHeadListWindow.dismiss();
                }
            });
            return row;
        }
    }

     /*---Show dialog box for item saved successfully-----*/

    private void Savesuccessfull() {
        // Not cancelable, so only OK closes the dialog. OK clears the selection and reloads the
        // faculty list with the same codes, so the rows are rebuilt from the statuses in the new
        // reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Course Allocated.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selchkfacultylist.clear();
                facultyno = "";
                val = "";
                new GetFacultyList().execute();
            }
        });
        builder.show();
    }

    /*----On Back press----*/
    @Override
    public void onBackPressed() {
        // finish() ends this instance, but the static selection list and the two instance strings
        // are reset anyway. The static list would otherwise carry ids into the next time this
        // screen opens.
        super.onBackPressed();
        finish();
        selchkfacultylist.clear();
        facultyno = "";
        val = "";
    }
}
