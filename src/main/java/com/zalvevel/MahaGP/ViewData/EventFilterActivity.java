/*
 * Collects audience filter choices for an event and hands them to AddEventActivity. onCreate
 * either restores an earlier choice from intent extras or starts blank, depending on the
 * Filter_flag preference. It then runs six server lookups one after another: groups, schemes,
 * course heads, education patterns, education times and genders. Each lookup fills a grid whose
 * adapter reads and writes a static selection list. Tapping a text field sends the whole state as
 * extras to EventFilterSelection and closes this screen; apply writes the codes to preferences and
 * opens AddEventActivity, while cancel returns there without writing them. The event's caption,
 * dates, venue and RSVP values are passed along on each of these hops without being changed.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvevel.MahaGP.AddData.AddEventActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.EventData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole filter state lives in plain instance fields for one visit, except the selection lists
 * and tick arrays, which are static. Static lists outlive the instance, so onCreate must clear or
 * refill them before any adapter reads them. Leaving the screen always goes through startActivity
 * and finish, so the next visit is a new instance that rebuilds its state from extras and from
 * these shared lists.
 */
public class EventFilterActivity extends AppCompatActivity {
    /**
     * These fields show names only and are used as buttons: a tap on any of them leaves this
     * screen for EventFilterSelection, carrying every code along.
     */
    EditText edit_department, edit_cast, edit_program, edit_semester, edit_course;
    CheckBox  chk_female, chk_male;
    /**
     * Two radio buttons kept mutually exclusive by hand through their listeners, which also write
     * phy_status to match.
     */
    RadioButton chk_phyYes, chk_phyNo;
    /**
     * Status string of whichever list request ran last. Each task overwrites it in doInBackground,
     * and each onPostExecute reads it only to decide whether to show the connection toast.
     */
    String msg = "";
    /**
     * Holds the server message for a "Valid", "Connectionfailed" or "failure" reply; it is only
     * printed to the log.
     */
    String messageresponse;
    String maleGender = "M";
    String femaleGender = "F";
    /**
     * Selected gender codes joined by "~", such as "F~M"; "" means no gender is chosen, and apply
     * refuses to continue. On restore, "A" and the two-code forms are turned into "", which makes
     * GetGenderList preselect every code other than T.
     */
    String gender = "";
    /**
     * Codes chosen on EventFilterSelection arrive here through extras. A fresh or reset screen
     * sets the department, cast, program, semester and course codes to "0".
     */
    String val_cast = "", val_prof = "", val_roleNm = "", val_depart = "", separateYear = "", seperateProf = "";
    /**
     * flagReset becomes "R" only when a reset is confirmed in this instance. It is not read back
     * from extras, so each new screen starts with "".
     */
    String flagReset = "", flag = "", val_role_1 = "0", val_year_1 = "0", val_prof_1 = "0";
    String val_departNm = "", val_castNm = "";
    String val_prog = "", val_progNm = "";
    String val_semester = "", val_semNM = "";
    /**
     * phy_status is "Y" or "N" when a radio button is ticked, and "A" when neither is, which is
     * also the value reset writes.
     */
    String val_course = "", val_courseNM = "", val_scheme = "", val_courseH = "", phy_status = "A";
    String val_educPattern = "", val_eduTime = "", val_group = "", val_role1 = "", val_prof1 = "", val_roleNm1 = "";
    String val_year1 = "";
    /**
     * The _1 values are set only in onCreate, from extras or to "0". They travel in extras, and
     * apply stores them as the Chk_ preferences.
     */
    String val_depart_1 = "0", val_cast_1 = "0", val_program_1 = "0", val_semester_1 = "0", val_course_1 = "0";
    /**
     * One dialog field is shared by all six tasks: each onPreExecute replaces it with a new dialog
     * and its onPostExecute cancels it. This works because, in the chain, each next task is
     * started only after the previous one has cancelled its own dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Preference values loaded in onCreate. Deptid, Roleid, LoginId and centercd go into the body
     * of the scheme request.
     */
    String centercd, Deptid, Roleid, oprator, loginNM, loginid, LoginId, attach = "";
    Button btn_applyFilter;
    /**
     * Event details from the form in AddEventActivity. This class never edits them; it only copies
     * them into every outgoing intent so the form can be refilled.
     */
    String caption = "", desc = "", fdate = "", tdate = "", ftime = "", ttime = "", rsvpdate = "", venue = "",
            rsvpmaxtime = "", rsvpmaxdate = "", loginId_selectedMem = "", val_div = "0", filter_sts = "";
    TextView btn_reset, txt_male, txt_female, txt_cancel, txt_reset;
    /**
     * One grid per lookup. A grid gets its adapter only when its request returns a list, so a
     * failed lookup leaves that grid empty.
     */
    GridView grid_scheme, grid_courseHead, grid_educPattern, grid_educTime, grid_gender, grid_groupList;
    String URL_DivList, URL_courseHead, URL_EducPattern, URL_EducTime, URL_Gender,URL_GroupList;
    EventData eventData;
    /**
     * Parsed rows of each lookup. Each list is rebuilt from scratch on every successful fetch and
     * then handed to that grid's adapter.
     */
    ArrayList<EventData> selectSchemeArrayList, CourseHeadArrayList, EducPatternArrayList, EducTimeArrayList, GenderArrayList,GroupArrayList ;
    /**
     * Static, so the lists survive finish() and are shared between instances; both branches of
     * onCreate clear them before filling them again. The adapters and GetGenderList check for a
     * code before adding it, so those paths add no duplicates.
     */
    public static ArrayList<String> selectedGroupArray = new ArrayList<>();
    public static ArrayList<String> selectedSchemeArray = new ArrayList<>();
    public static ArrayList<String>  selectedCourseHeadArray = new ArrayList<>();
    public static ArrayList<String>  selectedEductPatternArray = new ArrayList<>();
    public static ArrayList<String>  selectedEductTimeArray = new ArrayList<>();
    public static ArrayList<String>  selectedGenderArray= new ArrayList<>();
    ArrayList<EventData> selectPassYArrayList;
    JSONObject resObj, resObject, resObjGender;
    /**
     * Per-row tick flags indexed by grid position. Each array is reallocated to the list size
     * whenever its adapter is built, so a new fetch never indexes an array sized for an older
     * list.
     */
    public static boolean[] mSchemeDiv,mGroupList, mCourseHead,mEductPattern, mEductTime,mCheckedGender;
    JSONArray selectSchemeDataArray, CourseHeadDataArray, EducPatternDataArray, EducTimeDataArray, GenderDataArray,GroupListArray,selectPassYDataArray;
    /**
     * flagBtnAppClicked is set to "true" by apply; cancel checks it before clearing flagGender.
     */
    String flagGender = "", getGender = "", transGender = "", flagBtnAppClicked = "";
    /**
     * size_check records the number of scheme rows when SchemeAdapter is built.
     */
    int size_check = 0;
    //=============================OnCreate========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_fiter);
        // The department, role and login ids read here go into the body of the scheme request
        // later.
        Roleid = Constants.loadPrefs(this, "roleid");
        Deptid = Constants.loadPrefs(this, "Depid");
        LoginId = Constants.loadPrefs(this, "loginid");
        // Colouring the status bar needs API 21 or later; older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        // Filter_flag chooses the branch below: apply writes "Check_Event" and resetSavePref
        // writes "New_Event". Any value other than "New_Event" takes the restore path.
        filter_sts = Constants.loadPrefs(this, "Filter_flag");
        grid_groupList = (GridView)findViewById(R.id.grid_group);

        grid_scheme = (GridView) findViewById(R.id.grid_scheme);
        grid_courseHead = (GridView) findViewById(R.id.grid_courseHead);
        grid_educPattern = (GridView) findViewById(R.id.grid_educPattern);
        grid_educTime = (GridView) findViewById(R.id.grid_educTime);
        grid_gender = (GridView) findViewById(R.id.grid_gender);
        edit_department = (EditText) findViewById(R.id.edit_selectDepart);
        edit_cast = (EditText) findViewById(R.id.edit_selectCast);
        edit_program = (EditText) findViewById(R.id.edit_selectPrograms);
        edit_semester = (EditText) findViewById(R.id.edit_selectSemester);
        edit_course = (EditText) findViewById(R.id.edit_selectCourse);
        chk_phyYes = (RadioButton) findViewById(R.id.chk_phyYes);
        chk_phyNo = (RadioButton) findViewById(R.id.chk_phyNo);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_reset = (TextView) findViewById(R.id.txt_reset);
        btn_applyFilter = (Button) findViewById(R.id.id_applyFilterBtn);
        // btn_reset and txt_reset are looked up with the same view id, so both refer to one
        // TextView. Only btn_reset gets a click listener.
        btn_reset = (TextView) findViewById(R.id.txt_reset);
        // Restore branch: it reads back the whole state sent by the previous screen. Any exception
        // in this block is swallowed, so restoring stops where the exception was thrown and later
        // steps keep their field defaults.
        if (!filter_sts.equals("New_Event")) {
            try {
                // --------restore the previously selected filter values----------
                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    val_departNm = extras.getString("val_departNm");
                    val_castNm = extras.getString("val_castNm");
                    val_progNm = extras.getString("val_progNm");
                    val_semNM = extras.getString("val_semNM");
                    val_courseNM = extras.getString("val_courseNM");
                    val_depart = extras.getString("val_depart");
                    val_cast = extras.getString("val_cast");
                    val_prog = extras.getString("val_prog");
                    val_group = extras.getString("val_group");
                    val_semester = extras.getString("val_semester");
                    val_course = extras.getString("val_course");
                    val_courseH = extras.getString("val_courseH");
                    val_educPattern = extras.getString("val_educPattern");
                    val_eduTime = extras.getString("val_eduTime");
                    val_scheme = extras.getString("val_scheme");
                    val_depart_1 = extras.getString("val_depart_1");
                    val_cast_1 = extras.getString("val_cast_1");
                    val_program_1 = extras.getString("val_program_1");
                    val_semester_1 = extras.getString("val_semester_1");
                    val_course_1 = extras.getString("val_course_1");
                    gender = extras.getString("gender");
                    phy_status = extras.getString("phy_status");
                    caption = extras.getString("caption");
                    desc = extras.getString("description");
                    venue = extras.getString("venue");
                    fdate = extras.getString("fdate");
                    tdate = extras.getString("tdate");
                    ftime = extras.getString("ftime");
                    ttime = extras.getString("ttime");
                    rsvpdate = extras.getString("rsvpdate");
                    rsvpmaxdate = extras.getString("rsvpmaxdate");
                    rsvpmaxtime = extras.getString("rsvpmaxtime");
                    // mem_loginid is stored in loginId_selectedMem and sent on under the same key
                    // in every outgoing intent.
                    loginId_selectedMem = extras.getString("mem_loginid");

                    // The static lists may still hold codes from an earlier visit, so they are
                    // emptied before the strings are split into them.
                    selectedGroupArray.clear();
                    selectedCourseHeadArray.clear();
                    selectedSchemeArray.clear();
                    selectedEductPatternArray.clear();
                    selectedEductTimeArray.clear();
                    selectedGenderArray.clear();
                    // Each "~" string is split back into its list; for example, val_group "3~7"
                    // gives ["3", "7"]. An empty string is skipped, because splitting "" yields
                    // one empty element and would add a blank code.
                    if (!val_group.equals("")) {
                        String k[] = val_group.split("~");
                        for (int i = 0; i < k.length; i++) {
                            selectedGroupArray.add(k[i]);
                        }
                    }
                    if (!val_scheme.equals("")) {
                        String k[] = val_scheme.split("~");
                        for (int i = 0; i < k.length; i++) {
                            selectedSchemeArray.add(k[i]);
                        }
                    }
                    if (!val_courseH.equals("")) {
                        String k[] = val_courseH.split("~");
                        for (int i = 0; i < k.length; i++) {
                            selectedCourseHeadArray.add(k[i]);
                        }
                    }
                    if (!val_educPattern.equals("")) {
                        String k[] = val_educPattern.split("~");
                        for (int i = 0; i < k.length; i++) {
                            selectedEductPatternArray.add(k[i]);
                        }
                    }
                    if (!val_eduTime.equals("")) {
                        String k[] = val_eduTime.split("~");
                        for (int i = 0; i < k.length; i++) {
                            selectedEductTimeArray.add(k[i]);
                        }
                    }
                }
                // Gender is handled after the extras check. "A" and both two-code forms become ""
                // and leave the list empty, so GetGenderList later preselects every code other
                // than T. Any other value, such as "F", is split into the list.
                if (!gender.equals("A")) {
                    if (gender.equals("F~M") || gender.equals("M~F")) {
                        gender = "";
                    } else {
                        if (!gender.equals("")) {
                            String k[] = gender.split("~");
                            for (int i = 0; i < k.length; i++) {
                                selectedGenderArray.add(k[i]);
                            }
                        }
                    }
                } else {
                    gender = "";
                }
                // flagGender is set here on the restore path and cleared by cancel unless apply
                // has already run.
                flagGender = "gender";

            } catch (Exception e) {
            }

        } else {
            // ------------Reset All Filters--------------

            Bundle extras = this.getIntent().getExtras();
            // New-event branch: only the event details are taken from extras. The five filter
            // codes and their _1 values return to "0", names and gender return to "", and the
            // static lists are emptied.
            if (extras != null) {
                caption = extras.getString("caption");
                desc = extras.getString("description");
                venue = extras.getString("venue");
                fdate = extras.getString("fdate");
                tdate = extras.getString("tdate");
                ftime = extras.getString("ftime");
                ttime = extras.getString("ttime");
                rsvpdate = extras.getString("rsvpdate");
                rsvpmaxdate = extras.getString("rsvpmaxdate");
                rsvpmaxtime = extras.getString("rsvpmaxtime");
                loginId_selectedMem = extras.getString("mem_loginid");
            }
            val_departNm = "";
            val_castNm = "";
            val_progNm = "";
            val_semNM = "";
            val_courseNM = "";
            gender = "";
            val_depart = "0";
            val_prog = "0";
            val_semester = "0";
            val_cast = "0";
            val_course = "0";
            val_depart_1 = "0";
            val_cast_1 = "0";
            val_program_1 = "0";
            val_semester_1 = "0";
            val_course_1 = "0";

            selectedGroupArray.clear();
            selectedCourseHeadArray.clear();
            selectedSchemeArray.clear();
            selectedEductPatternArray.clear();
            selectedEductTimeArray.clear();
            selectedGenderArray.clear();
        }
        // The five text fields show names only; the matching codes stay in the val_ fields and go
        // out in extras.
        edit_department.setText(val_departNm);
        edit_cast.setText(val_castNm);
        edit_program.setText(val_progNm);
        edit_semester.setText(val_semNM);
        edit_course.setText(val_courseNM);

        // Only the first request starts here. Each task starts the next one from its
        // onPostExecute, so without a connection no grid is filled at all, and the gender
        // selection stays as restored.
        if (Connectivity.isConnected(EventFilterActivity.this)) {
            new Getgrouplist().execute();
        } else {
            Toast.makeText(EventFilterActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Department field. The four field handlers below follow the same steps and differ only in
        // the flag they send and in which code they zero after a reset.
        edit_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pack each static list back into its "~" string before it is sent. Only a
                // non-empty list is packed, so deleteCharAt never runs on an empty buffer. With an
                // empty list the field keeps its string, which unticking the last code already
                // cleared. Example: F, M builds "F~M~", trimmed to "F~M".
                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());
                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());
                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());
                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                }

                // flagReset is "R" only after a confirmed reset in this instance. onCreate does
                // not read it from extras, so on a fresh screen this line is skipped.
                if (flagReset.equals("R"))
                    val_depart = "0";
                // All state goes into extras because this instance finishes right after. The
                // selection screen receives codes, names, "~" strings, _1 values, gender,
                // phy_status and the event details, plus the "department" flag naming the field
                // tapped.
                Intent intent = new Intent(EventFilterActivity.this, EventFilterSelection.class);
                intent.putExtra("flag", "department");
                intent.putExtra("flagReset", flagReset);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);

                // finish() follows startActivity, so this screen leaves the back stack. The static
                // lists keep their contents for whatever screen opens next.
                startActivity(intent);
                finish();
            }
        });
        // Cast field: it uses the same packing and hand-off as the department field and sends flag
        // "cast".
        edit_cast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());
                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());
                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());
                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                }

                // After a confirmed reset, the cast code sent out is "0".
                if (flagReset.equals("R"))
                    val_cast = "0";

                Intent intent = new Intent(EventFilterActivity.this, EventFilterSelection.class);
                intent.putExtra("flag", "cast");
                intent.putExtra("flagReset", flagReset);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);
                startActivity(intent);
                finish();
            }
        });

        // Program field: it sends flag "program", and after a reset val_prog goes out as "0".
        edit_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());

                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());
                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());
                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                }
                if (flagReset.equals("R"))
                    val_prog = "0";

                Intent intent = new Intent(EventFilterActivity.this, EventFilterSelection.class);
                intent.putExtra("flag", "program");
                intent.putExtra("flagReset", flagReset);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);
                startActivity(intent);
                finish();
            }
        });


        // Semester field: it sends flag "semester", and after a reset val_semester goes out as
        // "0".
        edit_semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());

                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());
                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());
                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());

                }

                if (flagReset.equals("R"))
                    val_semester = "0";

                Intent intent = new Intent(EventFilterActivity.this, EventFilterSelection.class);
                intent.putExtra("flag", "semester");
                intent.putExtra("flagReset", flagReset);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);


                startActivity(intent);
                finish();
            }
        });

        // Course field: it sends flag "course", and after a reset val_course goes out as "0".
        edit_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());

                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());
                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());
                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                }
                if (flagReset.equals("R"))
                    val_course = "0";

                Intent intent = new Intent(EventFilterActivity.this, EventFilterSelection.class);
                intent.putExtra("flag", "course");
                intent.putExtra("flagReset", flagReset);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);
                startActivity(intent);
                finish();
            }
        });

        //===================Apply Filter button=============
        centercd = Constants.loadPrefs(EventFilterActivity.this, "centercd");
        // These preference reads come after the first request was started. That request's
        // onPostExecute, which starts GetSchemeList, runs on the main thread only after onCreate
        // returns, so centercd is loaded before the scheme request reads it.
        oprator = Constants.loadPrefs(EventFilterActivity.this, "loginid");
        loginid = Constants.loadPrefs(EventFilterActivity.this, "loginid");
        loginNM = Constants.loadPrefs(EventFilterActivity.this, "username");
        // Yes and No are kept opposite by hand: ticking one clears the other, clearing one ticks
        // the other, and each listener writes phy_status to match its own box. Example: ticking
        // Yes while No is ticked sets "Y" and clears No. No's listener then writes "Y" again and
        // re-ticks Yes, which is already ticked, so no further callback runs.
        chk_phyYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    phy_status = "Y";
                    chk_phyNo.setChecked(false);
                } else {
                    phy_status = "N";
                    chk_phyNo.setChecked(true);
                }
            }
        });
        // Mirror of the Yes listener: ticking No sets "N" and clears Yes, and clearing No sets "Y"
        // and ticks Yes.
        chk_phyNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    phy_status = "N";
                    chk_phyYes.setChecked(false);

                } else {
                    phy_status = "Y";
                    chk_phyYes.setChecked(true);
                }
            }
        });
        // The initial ticks come from phy_status. The listeners are already attached, so any
        // setChecked that changes a box runs them. With "A", both boxes end up unticked and
        // phy_status stays "A" only if neither box is ticked in the layout.
        if (phy_status.equals("Y")) {
            chk_phyYes.setChecked(true);
            chk_phyNo.setChecked(false);
        } else if (phy_status.equals("N")) {
            chk_phyNo.setChecked(true);
            chk_phyYes.setChecked(false);
        } else {
            chk_phyNo.setChecked(false);
            chk_phyYes.setChecked(false);
        }
        // Apply packs the lists the same way the field handlers do, then refuses to continue
        // without a gender.
        btn_applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedGroupArray.isEmpty()) {
                    StringBuffer sbGroup = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i++) {
                        sbGroup.append(selectedGroupArray.get(i));
                        sbGroup.append("~");
                    }
                    val_group = (sbGroup.deleteCharAt(sbGroup.length() - 1).toString());
                }
                if (!selectedSchemeArray.isEmpty()) {
                    StringBuffer sbScheme = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i++) {
                        sbScheme.append(selectedSchemeArray.get(i));
                        sbScheme.append("~");
                    }
                    val_scheme = (sbScheme.deleteCharAt(sbScheme.length() - 1).toString());

                }
                if (!selectedCourseHeadArray.isEmpty()) {
                    StringBuffer sbCourse_h = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                        sbCourse_h.append(selectedCourseHeadArray.get(i));
                        sbCourse_h.append("~");
                    }
                    val_courseH = (sbCourse_h.deleteCharAt(sbCourse_h.length() - 1).toString());
                }
                if (!selectedEductPatternArray.isEmpty()) {
                    StringBuffer sbEduPat = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                        sbEduPat.append(selectedEductPatternArray.get(i));
                        sbEduPat.append("~");
                    }
                    val_educPattern = (sbEduPat.deleteCharAt(sbEduPat.length() - 1).toString());

                }
                if (!selectedEductTimeArray.isEmpty()) {
                    StringBuffer sbEduTime = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                        sbEduTime.append(selectedEductTimeArray.get(i));
                        sbEduTime.append("~");
                    }
                    val_eduTime = (sbEduTime.deleteCharAt(sbEduTime.length() - 1).toString());

                }
                if (!selectedGenderArray.isEmpty()) {
                    StringBuffer sbGen = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i++) {
                        sbGen.append(selectedGenderArray.get(i));
                        sbGen.append("~");
                    }
                    gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                }
                // gender is "" when every gender box was unticked, or when nothing filled the
                // list, for example a failed gender request after restoring "A". Example: the list
                // is empty, so packing is skipped, gender stays "" and the toast shows while the
                // screen stays open.
                if (gender.equals("")) {
                    Toast.makeText(EventFilterActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                } else {
                    // Apply hands the filter codes back through preferences rather than extras;
                    // only gender, phy_status and the event details travel in the intent.
                    Intent intent = new Intent(EventFilterActivity.this, AddEventActivity.class);
                    flagBtnAppClicked = "true";
                    intent.putExtra("selectFlag", "select");
                    // FLAG_ACTIVITY_CLEAR_TOP brings an AddEventActivity already in the task to
                    // the top and closes the activities above it, instead of stacking a second
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The Chk_ keys receive the _1 values. The joined "~" strings are stored under
                    // SchemeNo, GroupCD, CourseHead, EductPatt and EductTime.
                    Constants.savePrefs(EventFilterActivity.this, "DepartNo", val_depart);
                    Constants.savePrefs(EventFilterActivity.this, "DepartNm", val_departNm);
                    Constants.savePrefs(EventFilterActivity.this, "CastNo", val_cast);
                    Constants.savePrefs(EventFilterActivity.this, "CastNm", val_castNm);
                    Constants.savePrefs(EventFilterActivity.this, "ProgramNo", val_prog);
                    Constants.savePrefs(EventFilterActivity.this, "ProgramNm", val_progNm);
                    Constants.savePrefs(EventFilterActivity.this, "SemesterNo", val_semester);
                    Constants.savePrefs(EventFilterActivity.this, "SemesterNm", val_semNM);
                    Constants.savePrefs(EventFilterActivity.this, "CourseNo", val_course);
                    Constants.savePrefs(EventFilterActivity.this, "CourseNm", val_courseNM);
                    Constants.savePrefs(EventFilterActivity.this, "Chk_depart", val_depart_1);
                    Constants.savePrefs(EventFilterActivity.this, "Chk_cast", val_cast_1);
                    Constants.savePrefs(EventFilterActivity.this, "Chk_prog", val_program_1);
                    Constants.savePrefs(EventFilterActivity.this, "Chk_sem", val_semester_1);
                    Constants.savePrefs(EventFilterActivity.this, "Chk_course", val_course_1);
                    Constants.savePrefs(EventFilterActivity.this, "SchemeNo", val_scheme);
                    Constants.savePrefs(EventFilterActivity.this, "GroupCD", val_group);
                    Constants.savePrefs(EventFilterActivity.this, "CourseHead", val_courseH);
                    Constants.savePrefs(EventFilterActivity.this, "EductPatt", val_educPattern);
                    Constants.savePrefs(EventFilterActivity.this, "EductTime", val_eduTime);

                    intent.putExtra("gender", gender);
                    intent.putExtra("phy_status", phy_status);
                    intent.putExtra("caption", caption);
                    intent.putExtra("description", desc);
                    intent.putExtra("venue", venue);
                    intent.putExtra("fdate", fdate);
                    intent.putExtra("tdate", tdate);
                    intent.putExtra("ftime", ftime);
                    intent.putExtra("ttime", ttime);
                    intent.putExtra("attachment", attach);
                    intent.putExtra("rsvpdate", rsvpdate);
                    intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                    intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                    intent.putExtra("mem_loginid", loginId_selectedMem);
                    // "Check_Event" makes the next onCreate take the restore branch instead of
                    // starting blank.
                    Constants.savePrefs(EventFilterActivity.this, "Filter_flag", "Check_Event");
                    startActivity(intent);
                    finish();
                }
            }
        });

        //===================Reset button=============

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared until the user answers Yes in the confirmation dialog.
                btnResetClick();
            }
        });
        //================cancel button=======================
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to AddEventActivity with the event details, gender and phy_status
                // but writes none of the filter preferences, so whatever apply or reset last
                // stored stays in place. No CLEAR_TOP flag is added here.
                Intent intent = new Intent(EventFilterActivity.this, AddEventActivity.class);
                intent.putExtra("selectFlag", "select");
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("attachment", attach);
                intent.putExtra("rsvpdate", rsvpdate);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", loginId_selectedMem);
                // BtnClicked is written as "True" on cancel only.
                Constants.savePrefs(EventFilterActivity.this, "BtnClicked", "True");
                if (!flagBtnAppClicked.equals("true"))
                    flagGender = "";

                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);

                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Asks for confirmation before clearing anything. setCancelable(false) stops the back key and
     * outside taps from closing the dialog, so the user must pick Yes or No.
     */
    private void btnResetClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventFilterActivity.this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to reset?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes clears every filter value, writes fresh defaults to preferences and sets
                // flagReset. From then on, the field handlers send "0" for the field they open.
                flagReset = "R";
                val_departNm = "";
                val_castNm = "";
                val_progNm = "";
                val_semNM = "";
                val_courseNM = "";
                gender = "";
                val_courseH = "";
                val_scheme = "";
                phy_status = "A";
                val_group = "";

                val_depart = "0";
                val_prog = "0";
                val_semester = "0";
                val_cast = "0";
                val_course = "0";
                val_educPattern = "";
                val_eduTime = "";
                // The defaults are written right away, so leaving through cancel after a reset
                // still leaves blank filter preferences, because cancel writes none itself.
                resetSavePref();
                selectedGroupArray.clear();
                selectedSchemeArray.clear();
                selectedCourseHeadArray.clear();
                selectedEductPatternArray.clear();
                selectedEductTimeArray.clear();
                selectedGenderArray.clear();
                // Rerunning the whole chain rebuilds every grid from the emptied lists, and each
                // adapter allocates a new flags array. Because gender is now "", GetGenderList
                // preselects every code other than T again, so after a reset all listed genders
                // start ticked.
                new Getgrouplist().execute();
                // The text fields are emptied to match the cleared names; the codes they stand for
                // were already set to "0" above.
                edit_department.setText("");
                edit_cast.setText("");
                edit_program.setText("");
                edit_semester.setText("");
                edit_course.setText("");

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Stores what a fresh filter holds: codes and Chk_ values "0", names empty, and the defaults
     * "New_Event" and "A". SchemeNo, CourseHead, EductPatt and EductTime are not written here.
     */
    public void resetSavePref() {
        Constants.savePrefs(EventFilterActivity.this, "DepartNo", "0");
        Constants.savePrefs(EventFilterActivity.this, "DepartNm", "");
        Constants.savePrefs(EventFilterActivity.this, "CastNo", "0");
        Constants.savePrefs(EventFilterActivity.this, "CastNm", "");
        Constants.savePrefs(EventFilterActivity.this, "ProgramNo", "0");
        Constants.savePrefs(EventFilterActivity.this, "ProgramNm", "");
        Constants.savePrefs(EventFilterActivity.this, "SemesterNo", "0");
        Constants.savePrefs(EventFilterActivity.this, "SemesterNm", "");
        Constants.savePrefs(EventFilterActivity.this, "CourseNo", "0");
        Constants.savePrefs(EventFilterActivity.this, "CourseNm", "");
        Constants.savePrefs(EventFilterActivity.this, "GroupCD", "");
        Constants.savePrefs(EventFilterActivity.this, "Chk_depart", "0");
        Constants.savePrefs(EventFilterActivity.this, "Chk_cast", "0");
        Constants.savePrefs(EventFilterActivity.this, "Chk_prog", "0");
        Constants.savePrefs(EventFilterActivity.this, "Chk_sem", "0");
        Constants.savePrefs(EventFilterActivity.this, "Chk_course", "0");
        // "New_Event" sends the next onCreate into the blank branch, which also empties the static
        // lists.
        Constants.savePrefs(EventFilterActivity.this, "Filter_flag", "New_Event");
        // This screen takes gender and phy_status from intent extras, not from these two keys.
        Constants.savePrefs(EventFilterActivity.this, "gender", "");
        Constants.savePrefs(EventFilterActivity.this, "Phy_ch", "A");
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    //========================================================================
    //=========================Gender list Otd method=========================

    class GetGenderList extends AsyncTask<String, Void, ArrayList<EventData>> {
        // need to show progress dialog
        @Override
        protected void onPreExecute() {
            // The last link of the chain: GetEducTime's onPostExecute starts this task, and it
            // starts nothing afterwards.
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<EventData> doInBackground(String... str) {
            try {
                // The request body is a JSON range of gender codes from "A" to "Z". It is
                // URL-encoded and appended to the URL taken from string resources.
                JSONObject params = new JSONObject();
                params.put("GenderCdFrom", "A");
                params.put("GenderCdTo", "Z");
                URL_Gender = getResources().getString(R.string.getGender);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObjGender = null;
                    // RestJsonClient.connect returns the parsed reply. Only its "response" field
                    // decides whether a list is built or the server message is kept.
                    resObjGender = RestJsonClient.connect(URL_Gender + URLEncoder.encode(params.toString(), "utf-8"));
                    // msg is a field shared by the list tasks. onPostExecute builds the grid only
                    // from a returned list, so a stale msg does not count as a success.
                    msg = resObjGender.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObjGender " + resObjGender.toString());
                        GenderDataArray = resObjGender.getJSONArray("Gender");
                        System.out.println("........Response........" + GenderDataArray);
                        GenderArrayList = new ArrayList<>();
                        // Each row becomes one EventData holding the code, the name and the URLs
                        // of the selected and unselected pictures.
                        for (int i = 0; i < GenderDataArray.length(); i++) {
                            JSONObject jData = GenderDataArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setGenderCD(jData.getString("GENDER"));
                            eventData.setGenderName(jData.getString("GENDERNM"));
                            eventData.setGenderSelectImg(jData.getString("SELECTED_IMG"));
                            eventData.setGenderUnselectImg(jData.getString("UNSELECTED_IMG"));
                            // When gender is "" or "A", every code except T is added to the
                            // selection, skipping codes already present. A new event, or one
                            // restored with both genders, therefore opens with all of them ticked.
                            // With gender "F", only F stays selected. The list is changed on the
                            // worker thread before onPostExecute hands it to the adapter.
                            if (gender.equals("") || gender.equals("A")) {
                                if (!jData.getString("GENDER").equals("T") && !selectedGenderArray.contains(jData.getString("GENDER")))
                                    selectedGenderArray.add(jData.getString("GENDER"));
                            }
                            // Rows with code T are left out of the grid as well as out of the
                            // preselection.
                            if (!jData.getString("GENDER").equals("T"))
                                GenderArrayList.add(eventData);
                        }
                        return GenderArrayList;

                    } else if (resObjGender.getString("response").equals("Valid")) {
                        messageresponse = resObjGender.getString("message");
                    } else if (resObjGender.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObjGender.getString("message");
                    } else if (resObjGender.getString("response").equals("failure")) {
                        messageresponse = resObjGender.getString("message");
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
            // null also covers JSON and I/O errors, which are only printed.
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                // Unlike the other tasks, a failed gender request shows no toast, and no follow-up
                // task is started.
                progressDialog.cancel();
                if (success != null) {
                    // The grid gets GenderArrayList, the same list returned as success.
                    grid_gender.setAdapter(new GenderAdapter(EventFilterActivity.this, GenderArrayList));
                }
            } catch (Exception e) {

            }
            super.onPostExecute(success);
        }
    }

    /**
     * Draws each gender as a picture, a name and a checkbox. Every toggle rebuilds gender at once,
     * so gender and selectedGenderArray agree after each tick or untick.
     */
    class GenderAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public GenderAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_gender_filter, parts);
            this.context = context;
            this.m_parts = parts;
            // Tick state per row, sized to this list. The checkbox itself is set from
            // selectedGenderArray further down.
            mCheckedGender = new boolean[parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each row
            // attaches a fresh listener and takes its ticks from the shared list.
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_gender_filter, parent, false);
            final EventFilterActivity.GenderAdapter.ViewHolder holder = new ViewHolder();
            holder.img_gender = (ImageView) rootview.findViewById(R.id.img_gender);
            holder.chk_gender = (CheckBox) rootview.findViewById(R.id.chk_gender);
            holder.txt_gender = (TextView) rootview.findViewById(R.id.txt_genderNm);
            holder.txt_gender.setText(m_parts.get(position).getGenderName());
            // The selected picture is loaded first. The loop below swaps in the unselected picture
            // whenever it meets a non-matching code before a match.
            Picasso.with(EventFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);
            // The listener is attached before any setChecked call, so ticking a preselected row
            // below runs it too.
            holder.chk_gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with selection [F], ticking M gives [F, M] and gender "F~M";
                    // unticking F then gives [M] and gender "M".
                    if (isChecked) {
                        mCheckedGender[position] = true;
                        if (!selectedGenderArray.contains(m_parts.get(position).getGenderCD())) {
                            selectedGenderArray.add(m_parts.get(position).getGenderCD());
                        }
                        Picasso.with(EventFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);
                        if (!selectedGenderArray.isEmpty()) {
                            StringBuffer sbGen = new StringBuffer();
                            for (int i = 0; i < selectedGenderArray.size(); i++) {
                                sbGen.append(selectedGenderArray.get(i));
                                sbGen.append("~");
                            }
                            gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                        } else
                            gender = "";
                    } else
                    {
                        mCheckedGender[position] = false;
                        Picasso.with(EventFilterActivity.this).load(m_parts.get(position).getGenderUnselectImg()).into(holder.img_gender);
                        // Unticking the last gender leaves the list empty and gender "", which
                        // apply rejects.
                        if (selectedGenderArray.contains(m_parts.get(position).getGenderCD())) {
                            selectedGenderArray.remove(m_parts.get(position).getGenderCD());
                        }
                        if (!selectedGenderArray.isEmpty()) {
                            StringBuffer sbGen = new StringBuffer();
                            for (int i = 0; i < selectedGenderArray.size(); i++) {
                                sbGen.append(selectedGenderArray.get(i));
                                sbGen.append("~");
                            }
                            gender = (sbGen.deleteCharAt(sbGen.length() - 1).toString());
                        } else
                            gender = "";
                    }
                }
            });
            // The box of every selected code is ticked, the preselected ones included.
            if (!selectedGenderArray.isEmpty()) {
                // For a code at index 2 of the selection, indexes 0 and 1 first untick the box and
                // show the unselected picture, then index 2 ticks it and stops. That tick runs the
                // listener, which rewrites gender from the whole list; this is how a preselected
                // list becomes a gender string. With an empty selection the loop is skipped and
                // the box keeps its inflated state.
                for (int i = 0; i < selectedGenderArray.size(); i++) {
                    if (selectedGenderArray.get(i).equals(m_parts.get(position).getGenderCD())) {
                        holder.chk_gender.setChecked(true);
                        Picasso.with(EventFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);
                        break;
                    } else {
                        holder.chk_gender.setChecked(false);
                        Picasso.with(EventFilterActivity.this).load(m_parts.get(position).getGenderUnselectImg()).into(holder.img_gender);
                    }
                }
            }
            return rootview;
        }

        class ViewHolder {
            private TextView txt_gender;
            private ImageView img_gender;
            private CheckBox chk_gender;
        }
    }

    //========================================================================
// ========================Education time get OTD==========================
    class GetEducTime extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            // Fifth link: GetEducPattern starts it, and it starts GetGenderList.
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... strings) {
            try {
                // Education time codes in the range "A" to "ZZZZ". Rows come back under
                // ProgramBatchTimeData with EDTIMECD and EDTIMENM.
                JSONObject params = new JSONObject();
                params.put("EDTIMECDFM", "A");
                params.put("EDTIMECDTO", "ZZZZ");
                URL_EducTime = getResources().getString(R.string.getEducTime);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_EducTime + URLEncoder.encode(params.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        EducTimeDataArray = resObject.getJSONArray("ProgramBatchTimeData");
                        System.out.println("........Response........" + EducPatternDataArray);
                        EducTimeArrayList = new ArrayList<>();
                        for (int i = 0; i < EducTimeDataArray.length(); i++) {
                            JSONObject jData = EducTimeDataArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setEducTimeID(jData.getString("EDTIMECD"));
                            eventData.setEducTimeNM(jData.getString("EDTIMENM"));
                        EducTimeArrayList.add(eventData);
                        }
                        return EducTimeArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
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
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                progressDialog.cancel();
                // When the result is null, a "Valid" status stays silent and any other msg shows
                // the connection toast. If this request threw before assigning msg, the decision
                // rests on an earlier task's status.
                if (success != null) {
                    grid_educTime.setAdapter(new EducTimeAdapter(EventFilterActivity.this, EducTimeArrayList));
                } else if (msg.equals("Valid")) {
                } else {
                    Toast.makeText(EventFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
                // GetGenderList starts whether or not this request returned data, so the gender
                // grid still loads when the education time lookup fails.
                new GetGenderList().execute();
            } catch (Exception e) {

            }
            super.onPostExecute(success);
        }
    }

    /**
     * Shows each education time as a checkbox chip: blue with white text when selected, grey
     * otherwise. Ticking adds the code to selectedEductTimeArray and unticking removes it.
     */
    class EducTimeAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public EducTimeAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_eductime_filter, parts);
            this.context = context;
            this.m_parts = parts;
            // Sized to this fetch. Positions index it, so it matches only the list passed in here.
            mEductTime = new boolean[parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_eductime_filter, parent, false);
            final EventFilterActivity.EducTimeAdapter.ViewHolder holder = new ViewHolder();
            holder.txt_educTime = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());
            holder.txt_educTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check stops a code from being added twice when
                        // setChecked(true) below fires this listener for a code already listed. In
                        // that case the highlight comes from the loop after setChecked.
                        if (!selectedEductTimeArray.contains(m_parts.get(position).getEducTimeID())) {

                            holder.txt_educTime.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                            holder.txt_educTime.setTextColor(getResources().getColor(R.color.white));
                            mEductTime[position] = true;
                            //----------------- add education time id---------------//
                            selectedEductTimeArray.add(m_parts.get(position).getEducTimeID());
                        }
                    } else {

                        holder.txt_educTime.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_edittext));
                        holder.txt_educTime.setTextColor(getResources().getColor(R.color.gray));
                        mEductTime[position] = false;
                        //---------- remove education time id --------------------//
                        selectedEductTimeArray.remove(m_parts.get(position).getEducTimeID());
                        // Example: selection ["02"] and val_eduTime "02" from a restore. Unticking
                        // gives an empty list and val_eduTime "", so apply stores "" under
                        // EductTime.
                        if (selectedEductTimeArray.isEmpty()) {
                            val_eduTime = "";
                        }

                    }
                }
            });
            // Flags are raised from the shared list but never lowered in getView, so a row once
            // drawn as selected keeps its flag until its box is unticked.
            if (selectedEductTimeArray.contains(m_parts.get(position).getEducTimeID())) {
                mEductTime[position] = true;
            }
            // setChecked comes before the highlight loop. A true value runs the listener, which
            // does nothing further for a code that is already listed.
            holder.txt_educTime.setChecked(mEductTime[position]);
            // The highlight comes from the selection list. Codes restored from the extras were
            // flagged above, so they are checked as well as highlighted.
            for (int i = 0; i < selectedEductTimeArray.size(); i++) {
                if (selectedEductTimeArray.get(i).equals(m_parts.get(position).getEducTimeID())) {
                    holder.txt_educTime.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_educTime.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                }
            }
            return rootview;
        }

        class ViewHolder {
            private TextView txt_tick;
            private CheckBox txt_educTime;
        }
    }
//========================================================================
// ========================education pattren OTD==========================

    class GetEducPattern extends AsyncTask<String, Void, ArrayList<EventData>> {
        // need to show progress dialog
        @Override
        protected void onPreExecute() {
            // Fourth link: GetCourseHead starts it, and it starts GetEducTime.
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... strings) {
            try {
                JSONObject params = new JSONObject();
                // Pattern codes in the range "A" to "ZZZZ". Rows come back under EdunPattern with
                // EDPATTERNCD and EDPATTERNNM.
                params.put("EdunPatternCdFM", "A");
                params.put("EdunPatternCdTO", "ZZZZ");
                URL_EducPattern = getResources().getString(R.string.getEducPattern);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_EducPattern + URLEncoder.encode(params.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        EducPatternDataArray = resObject.getJSONArray("EdunPattern");
                        System.out.println("........Response........" + EducPatternDataArray);
                        EducPatternArrayList = new ArrayList<>();
                        for (int i = 0; i < EducPatternDataArray.length(); i++) {
                            JSONObject jData = EducPatternDataArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setEducPatternID(jData.getString("EDPATTERNCD"));
                            eventData.setEducPatternNM(jData.getString("EDPATTERNNM"));
                            EducPatternArrayList.add(eventData);
                        }
                        return EducPatternArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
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
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                progressDialog.cancel();
                if (success != null) {
                    // The adapter receives EducPatternArrayList, the same list returned as
                    // success, and rebuilds mEductPattern for its size.
                    grid_educPattern.setAdapter(new EducPatternAdapter(EventFilterActivity.this, EducPatternArrayList));
                } else if (msg.equals("Valid")) {
                } else {
                    Toast.makeText(EventFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                // GetEducTime starts even when this request failed. It does not start if anything
                // earlier in this try block throws, because the catch skips the call.
                new GetEducTime().execute();
            } catch (Exception e) {

            }
            super.onPostExecute(success);
        }
    }

    /**
     * Same chip logic as EducTimeAdapter, applied to selectedEductPatternArray and mEductPattern
     * with the item layout.
     */
    class EducPatternAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public EducPatternAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_item_filter, parts);
            this.context = context;
            this.m_parts = parts;
            mEductPattern = new boolean[parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_item_filter, parent, false);
            final EventFilterActivity.EducPatternAdapter.ViewHolder holder = new ViewHolder();
            holder.txt_educPattern = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_educPattern.setText(m_parts.get(position).getEducPatternNM());
            holder.txt_educPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // A code already in the list is not added again, which matters because the
                        // setChecked call below runs this listener for restored codes.
                        if (!selectedEductPatternArray.contains(m_parts.get(position).getEducPatternID())) {

                            holder.txt_educPattern.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                            holder.txt_educPattern.setTextColor(getResources().getColor(R.color.white));
                            mEductPattern[position] = true;
                            //----------------- add education pattern id---------------//
                            selectedEductPatternArray.add(m_parts.get(position).getEducPatternID());
                        }
                    } else {

                        holder.txt_educPattern.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_edittext));
                        holder.txt_educPattern.setTextColor(getResources().getColor(R.color.gray));
                        mEductPattern[position] = false;
                        //---------- remove education pattern id --------------------//
                        selectedEductPatternArray.remove(m_parts.get(position).getEducPatternID());
                        // Unticking the last pattern empties val_educPattern; for example, ["1"]
                        // with "1" becomes an empty list with "".
                        if (selectedEductPatternArray.isEmpty()) {
                            val_educPattern = "";
                        }

                    }
                }
            });
            // Restored or earlier ticks are turned into row flags before the box is set, so a
            // scrolled-back row shows its tick again.
            if (selectedEductPatternArray.contains(m_parts.get(position).getEducPatternID())) {
                mEductPattern[position] = true;
            }
            holder.txt_educPattern.setChecked(mEductPattern[position]);
            for (int i = 0; i < selectedEductPatternArray.size(); i++) {
                if (selectedEductPatternArray.get(i).equals(m_parts.get(position).getEducPatternID())) {
                    holder.txt_educPattern.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_educPattern.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                }
            }
            return rootview;
        }

        class ViewHolder {
            private TextView txt_tick;
            private CheckBox txt_educPattern;
        }
    }

    //========================================================================

    // ========================CourseHead get OTD==========================

    class GetCourseHead extends AsyncTask<String, Void, ArrayList<EventData>> {
        // need to show progress dialog
        @Override
        protected void onPreExecute() {
            // Third link: GetSchemeList starts it, and it starts GetEducPattern.
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... strings) {
            try {
                JSONObject params = new JSONObject();
                // Codes in the range "A" to "ZZZZ". Rows come under Course10 with COURSE10CD and
                // COURSE10NM and are stored as course head id and name.
                params.put("Course10CdFrom", "A");
                params.put("Course10CdTo", "ZZZZ");
                URL_courseHead = getResources().getString(R.string.getCourseHead);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_courseHead + URLEncoder.encode(params.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        CourseHeadDataArray = resObject.getJSONArray("Course10");
                        System.out.println("........Response........" + CourseHeadDataArray);
                        CourseHeadArrayList = new ArrayList<>();
                        for (int i = 0; i < CourseHeadDataArray.length(); i++) {
                            JSONObject jData = CourseHeadDataArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setCourseHeadID(jData.getString("COURSE10CD"));
                            eventData.setCourseHeadNM(jData.getString("COURSE10NM"));
                            CourseHeadArrayList.add(eventData);
                        }
                        return CourseHeadArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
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
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                progressDialog.cancel();
                if (success != null) {
                    // The adapter receives CourseHeadArrayList, the list just returned, and
                    // allocates mCourseHead to its size.
                    grid_courseHead.setAdapter(new CourseHeadAdapter(EventFilterActivity.this, CourseHeadArrayList));
                } else if (msg.equals("Valid")) {
                } else {
                    Toast.makeText(EventFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                // GetEducPattern starts after either outcome, as long as nothing in this try block
                // throws first.
                new GetEducPattern().execute();
            } catch (Exception e) {

            }
            super.onPostExecute(success);
        }
    }

    /**
     * Same chip logic as the other list adapters, applied to selectedCourseHeadArray and
     * mCourseHead with the item layout.
     */
    class CourseHeadAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public CourseHeadAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_item_filter, parts);
            this.context = context;
            this.m_parts = parts;
            mCourseHead = new boolean[parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_item_filter, parent, false);
            final EventFilterActivity.CourseHeadAdapter.ViewHolder holder = new ViewHolder();
            holder.txt_courseHead = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_courseHead.setText(m_parts.get(position).getCourseHeadNM());
            holder.txt_courseHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Skipping a code that is already listed keeps the list free of duplicates
                        // when setChecked(true) below replays this listener.
                        if (!selectedCourseHeadArray.contains(m_parts.get(position).getCourseHeadID())) {

                            holder.txt_courseHead.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                            holder.txt_courseHead.setTextColor(getResources().getColor(R.color.white));
                            mCourseHead[position] = true;
                            //----------------- add course head id---------------//
                            selectedCourseHeadArray.add(m_parts.get(position).getCourseHeadID());
                        }
                    } else {

                        holder.txt_courseHead.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_edittext));
                        holder.txt_courseHead.setTextColor(getResources().getColor(R.color.gray));
                        mCourseHead[position] = false;
                        //---------- remove course head id --------------------//
                        selectedCourseHeadArray.remove(m_parts.get(position).getCourseHeadID());
                        // Unticking the last course head clears val_courseH, so the packing steps,
                        // which skip an empty list, cannot bring back the old string.
                        if (selectedCourseHeadArray.isEmpty()) {
                            val_courseH = "";
                        }

                    }
                }
            });
            // Row flags are raised from the shared list before setChecked, so restored codes come
            // up ticked as well as highlighted.
            if (selectedCourseHeadArray.contains(m_parts.get(position).getCourseHeadID())) {
                mCourseHead[position] = true;
            }
            holder.txt_courseHead.setChecked(mCourseHead[position]);
            for (int i = 0; i < selectedCourseHeadArray.size(); i++) {
                if (selectedCourseHeadArray.get(i).equals(m_parts.get(position).getCourseHeadID())) {
                    holder.txt_courseHead.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_courseHead.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                }
            }
            return rootview;
        }

        class ViewHolder {
            private TextView txt_tick;
            private CheckBox txt_courseHead;
        }
    }
//========================================================================

    //=========================Scheme list Otd method=========================

    class GetSchemeList extends AsyncTask<String, Void, ArrayList<EventData>> {
        // need to show progress dialog
        @Override
        protected void onPreExecute() {
            // Second link: Getgrouplist starts it, and it starts GetCourseHead.
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<EventData> doInBackground(String... str) {
            try {
                JSONObject params = new JSONObject();
                // Scheme numbers from 0 to 99999, sent with the user's department, role, login and
                // centre. The "" + prefix makes each value a string in the JSON body.
                params.put("FMSCHEREVNO","0");
                params.put("TOSCHEREVNO","99999");
                params.put("DEPTID", "" + Deptid);
                params.put("ROLEID", "" + Roleid);
                params.put("LOGINID", "" + LoginId);
                params.put("CNTR", "" + centercd);
                URL_DivList = getResources().getString(R.string.getSchemes);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_DivList + URLEncoder.encode(params.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        selectSchemeDataArray = resObject.getJSONArray("SchemeData");
                        System.out.println("........Response........" + selectSchemeDataArray);
                        selectSchemeArrayList = new ArrayList<>();
                        for (int i = 0; i < selectSchemeDataArray.length(); i++) {
                            JSONObject jData = selectSchemeDataArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setSchemeNo(jData.getString("SCHEREVNO"));
                            eventData.setSchemeNM(jData.getString("SCHEREVNM"));
                            selectSchemeArrayList.add(eventData);
                        }
                        return selectSchemeArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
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
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                progressDialog.cancel();
                if (success != null) {
                    grid_scheme.setAdapter(new SchemeAdapter(EventFilterActivity.this, selectSchemeArrayList));
                } else if (!msg.equals("Valid")) {
                    Toast.makeText(EventFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            // The next task is started outside the try, so the chain continues even if building
            // the adapter throws.
            new GetCourseHead().execute();
            super.onPostExecute(success);
        }
    }

    // Create Adapter class
    class SchemeAdapter extends ArrayAdapter<EventData> {
        /**
         * Scheme chips use the color_blue drawable when selected and circle when not, on the
         * scheme layout.
         */
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public SchemeAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_scheme_filter, parts);
            this.context = context;
            this.m_parts = parts;
            mSchemeDiv = new boolean[parts.size()];
            // size_check is overwritten each time the scheme adapter is built; it holds this
            // list's row count.
            size_check = parts.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_scheme_filter, parent, false);
            final EventFilterActivity.SchemeAdapter.ViewHolder holder = new ViewHolder();
            holder.txt_scheme = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_scheme.setText(m_parts.get(position).getSchemeNM());
            holder.txt_scheme.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // When setChecked(true) replays this listener for a scheme already listed,
                        // nothing is added and no highlight is set here; the loop below highlights
                        // it.
                        if (!selectedSchemeArray.contains(m_parts.get(position).getSchemeNo())) {

                            holder.txt_scheme.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.color_blue));
                            holder.txt_scheme.setTextColor(getResources().getColor(R.color.white));
                            mSchemeDiv[position] = true;
                            //----------------- add scheme id---------------//
                            selectedSchemeArray.add(m_parts.get(position).getSchemeNo());
                        }
                    } else {

                        holder.txt_scheme.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                        holder.txt_scheme.setTextColor(getResources().getColor(R.color.gray));
                        mSchemeDiv[position] = false;
                        //---------- remove scheme id --------------------//
                        selectedSchemeArray.remove(m_parts.get(position).getSchemeNo());
                        // Unticking the last scheme clears val_scheme, so apply then stores ""
                        // under SchemeNo.
                        if (selectedSchemeArray.isEmpty()) {
                            val_scheme = "";
                        }

                    }
                }
            });
            if (selectedSchemeArray.contains(m_parts.get(position).getSchemeNo())) {
                mSchemeDiv[position] = true;
            }
            holder.txt_scheme.setChecked(mSchemeDiv[position]);
            for (int i = 0; i < selectedSchemeArray.size(); i++) {
                if (selectedSchemeArray.get(i).equals(m_parts.get(position).getSchemeNo())) {
                    holder.txt_scheme.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_scheme.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.color_blue));
                }
            }
            return rootview;
        }

        class ViewHolder {
            private TextView txt_tick;
            private CheckBox txt_scheme;
        }
    }

    //=========================Group list Otd method=========================

    class Getgrouplist extends AsyncTask<String, Void, ArrayList<EventData>> {
        // need to show progress dialog
        @Override
        protected void onPreExecute() {
            // First link: onCreate starts it, and a confirmed reset starts it again; it starts
            // GetSchemeList.
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... strings) {
            try {
                JSONObject params = new JSONObject();
                // Group codes from 0 to 9999. Rows come back under GroupStaff with GROUPCD and
                // GROUPNM.
                params.put("STAFFGRPCDFM","0");
                params.put("STAFFGRPCDTO","9999");
                URL_GroupList = getResources().getString(R.string.getGroupList);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_GroupList + URLEncoder.encode(params.toString(), "utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject " + resObject.toString());
                        GroupListArray = resObject.getJSONArray("GroupStaff");
                        System.out.println("........Response........" + GroupListArray);
                        GroupArrayList = new ArrayList<>();
                        for (int i = 0; i < GroupListArray.length(); i++) {
                            JSONObject jData = GroupListArray.getJSONObject(i);
                            eventData = new EventData();
                            eventData.setGroupCD(jData.getString("GROUPCD"));
                            eventData.setGroupName(jData.getString("GROUPNM"));
                            GroupArrayList.add(eventData);
                        }
                        return GroupArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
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
        protected void onPostExecute(final ArrayList<EventData> success) {
            // Close progress dialog
            try {
                progressDialog.cancel();
                if (success != null) {
                    grid_groupList.setAdapter(new EventFilterActivity.GroupListAdapter(EventFilterActivity.this, GroupArrayList));
                } else if (msg.equals("Valid")) {
                } else {
                    Toast.makeText(EventFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                // GetSchemeList starts after either outcome, provided nothing in this try block
                // threw first.
                new GetSchemeList().execute();
            } catch (Exception e) {

            }
            super.onPostExecute(success);
        }
    }

    /**
     * Uses the education time layout and the same chip logic, applied to selectedGroupArray and
     * mGroupList.
     */
    class GroupListAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        private View rootview;
        ArrayList<EventData> m_parts;
        String status;

        public GroupListAdapter(Activity context, ArrayList<EventData> parts) {
            super(context, R.layout.select_notice_eductime_filter, parts);
            this.context = context;
            this.m_parts = parts;
            mGroupList = new boolean[parts.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.select_notice_eductime_filter, parent, false);
            final EventFilterActivity.GroupListAdapter.ViewHolder holder = new EventFilterActivity.GroupListAdapter.ViewHolder();
            holder.txt_group = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_group.setText(m_parts.get(position).getGroupName());
            holder.txt_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // A group already in the selection is not added again, which keeps a
                        // restored "3~7" from becoming 3, 7, 3 when its row is redrawn.
                        if (!selectedGroupArray.contains(m_parts.get(position).getGroupCD())) {

                            holder.txt_group.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                            holder.txt_group.setTextColor(getResources().getColor(R.color.white));
                            mGroupList[position] = true;
                            //----------------- add group id---------------//
                            selectedGroupArray.add(m_parts.get(position).getGroupCD());
                        }
                    } else {

                        holder.txt_group.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_edittext));
                        holder.txt_group.setTextColor(getResources().getColor(R.color.gray));
                        mGroupList[position] = false;
                        //---------- remove group id --------------------//
                        selectedGroupArray.remove(m_parts.get(position).getGroupCD());
                        // A restored "3~7" gives the list [3, 7]. Unticking 3 leaves [7], and
                        // val_group is repacked to "7" on the next hand-off. Unticking 7 then
                        // empties the list and sets val_group to "" here.
                        if (selectedGroupArray.isEmpty()) {
                            val_group = "";
                        }

                    }
                }
            });
            // The row flag is raised from the shared list before the box is set, so redrawing a
            // row keeps its tick.
            if (selectedGroupArray.contains(m_parts.get(position).getGroupCD())) {
                mGroupList[position] = true;
            }
            holder.txt_group.setChecked(mGroupList[position]);
            // Highlighting is taken from the selection list rather than from the flags, so each
            // listed code is shown in blue even when no listener ran for it.
            for (int i = 0; i < selectedGroupArray.size(); i++) {
                if (selectedGroupArray.get(i).equals(m_parts.get(position).getGroupCD())) {
                    holder.txt_group.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_group.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_corner_blue));
                }
            }

            return rootview;
        }

        class ViewHolder {
            private TextView txt_tick;
            private CheckBox txt_group;
        }
    }
}
