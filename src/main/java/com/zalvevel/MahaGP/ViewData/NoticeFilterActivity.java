/*
 * Builds a filter for a notice from six option grids filled by web requests, five text fields that
 * open a separate selection screen, and three radio buttons for a physical-status code. onCreate
 * either restores an earlier filter from intent extras or starts blank. It then starts a chain of
 * six AsyncTasks, in which every task after the first is started from the previous one's
 * onPostExecute, ending with the gender list. Ticked codes live in static string lists shared by
 * the grid adapters and the click handlers, which join them with "~" before passing them on.
 * Apply, once a gender is chosen, saves the filter to preferences and opens AddNoticeActivity.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.AddData.AddNoticeActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.NoticeData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every way off this screen starts another activity with the current values as extras and then
 * finishes this one. The ways off are a selection field, Apply and Cancel. Only the static
 * selection lists, those extras and the saved preferences carry the filter forward to a later
 * instance.
 */
public class NoticeFilterActivity extends AppCompatActivity {

    /**
     * One grid per list loaded by the task chain. A grid gets a new adapter only when its task
     * returns a list, so a failed or refused request leaves that grid without a new adapter while
     * the rest of the chain still runs.
     */
    GridView grid_groupList, grid_scheme, grid_courseHead,
            grid_educPattern, grid_educTime, grid_gender;
    /**
     * Lists parsed by the tasks. Except in the group task, onPostExecute hands its adapter these
     * fields rather than its own parameter. On a success reply both point to the same list, and on
     * any other outcome the null parameter keeps the adapter from being built.
     */
    ArrayList<NoticeData> GroupArrayList, selectSchemeArrayList, CourseHeadArrayList,
            EducPatternArrayList, EducTimeArrayList, GenderArrayList, selectPassYArrayList;
    /**
     * Scratch holder reused by every parsing loop. Each JSON row gets a new NoticeData, and
     * afterwards this field simply points at the last row built by the last task that parsed.
     */
    NoticeData noticeData;
    /**
     * gender holds the chosen gender codes joined by "~", for example "F~M"; an empty value means
     * none is chosen, which blocks Apply. flagReset becomes "R" after a confirmed reset, and while
     * it stays "R", each selection field sends "0" for its own code.
     */
    String msg="", maleGender = "M", femaleGender = "F", transGender = "T", gender = "", val_cast = "",
            val_prof = "", val_roleNm = "", val_depart = "", separateYear = "", seperateProf = "",
            flagReset = "", flag = "";
    /**
     * Fields ending in Nm or NM are display names shown in the five text fields, and the matching
     * fields without that ending hold codes; a new notice and a confirmed reset set those five
     * codes to "0". val_scheme, val_courseH, val_educPattern, val_eduTime and val_group hold "~"
     * joined lists, and phy_status holds "Y", "N" or "A".
     */
    String val_role_1 = "0", val_year_1 = "0", val_prof_1 = "0",
            val_departNm = "", val_castNm = "", val_prog = "", val_progNm = "",
            val_semester = "", val_semNM = "", val_course = "", val_courseNM = "",
            val_scheme = "", val_courseH = "", phy_status = "", val_educPattern = "", val_eduTime = "",
            val_group = "";
    String val_role1 = "", val_prof1 = "", val_roleNm1 = "", val_year1 = "";

    /**
     * Read near the end of onCreate. centercd goes out as CNTR in the scheme request, which can
     * only start after onCreate has returned.
     */
    String loginid = "", centercd = "", loginNM = "";
    /**
     * Each task creates a new dialog in onPreExecute and stores it here, and its onPostExecute
     * cancels whatever is stored. The pairing holds within a chain because the next task is
     * started only after the current one has cancelled its own dialog.
     */
    private ProgressDialog progressDialog;
    Button btn_applyFilter;
    TextView txt_reset, txt_cancel, btn_reset, txt_male, txt_female, txt_transGender;

    RadioGroup radio_group;
    RadioButton chk_phyYes, chk_phyNo, chk_phyAll;
    CheckBox chk_male, chk_female, chk_transGender;
    EditText edit_department, edit_cast, edit_program, edit_semester, edit_course;

    /**
     * Raw arrays taken from each success reply. Each task overwrites only its own field, and its
     * parsing loop walks that array by index.
     */
    JSONArray GroupListArray, selectSchemeDataArray, CourseHeadDataArray, EducPatternDataArray,
            EducTimeDataArray, GenderDataArray, selectPassYDataArray;

    /**
     * resObject carries the reply for the first five tasks and is set to null before each of their
     * requests; GetGenderList keeps its reply in resObjGender instead. Within one chain the tasks
     * run one after another, since each is started from the previous onPostExecute.
     */
    JSONObject resObject, resObjGender, resObj;
    /**
     * The URL fields hold string resources to which each task appends its URL-encoded JSON
     * request. loginId_selectedMem carries a member login id through this screen. Apply clears it
     * when group code "1" is ticked, or when the gender string differs from pre_gender, the raw
     * gender value received in extras.
     */
    String URL_DivList, URL_GroupList, oprator, URL_courseHead, URL_EducPattern, URL_EducTime, URL_Gender,
            loginId_selectedMem = "", pre_gender = "";
    /**
     * Stores the "message" of a Valid, Connectionfailed or failure reply; it is only printed to
     * the console.
     */
    String messageresponse;

    String val_div = "0";
    /**
     * filter_sts is the Filter_flag preference read in onCreate: "New_Notice" starts a blank
     * filter, and any other value restores one from extras. flagGender is set to "gender" after a
     * restore. It is cleared by a confirmed reset, and by Cancel when Apply has not run.
     */
    String  filter_sts= "", flagGender = "", maleG ="", femaleG ="", transG ="", getGender="";

    /**
     * Set by SchemeAdapter to the number of schemes in the loaded list.
     */
    int size_check = 0;
    /**
     * Read from preferences under roleid, Depid and loginid and sent as ROLEID, DEPTID and LOGINID
     * in the scheme request, so the scheme list depends on these stored values.
     */
    String Roleid ,Deptid ,LoginId;

    /**
     * Order matters here. Preferences and views are fetched first, the filter values are then
     * restored or blanked, and only after that are the text fields filled and the first task
     * started. The radio listeners are attached before the initial check, so the initial
     * setChecked also writes phy_status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_fiter);

        // Filter_flag chooses the branch below. Apply later writes "Check_Notice" to it and a
        // confirmed reset writes "New_Notice", so the next visit restores or starts blank
        // accordingly.
        Roleid  = Constants.loadPrefs(this, "roleid");
        Deptid = Constants.loadPrefs(this, "Depid");
        LoginId = Constants.loadPrefs(this, "loginid");
        filter_sts = Constants.loadPrefs(this, "Filter_flag");

        // setStatusBarColor exists only from API level 21, so this version guard keeps older
        // devices on their default status bar instead of calling a method they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Change status bar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        grid_groupList = (GridView) findViewById(R.id.grid_group);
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
        chk_phyAll = (RadioButton) findViewById(R.id.chk_phyAll);

        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_reset = (TextView) findViewById(R.id.txt_reset);
        btn_applyFilter = (Button) findViewById(R.id.id_applyFilterBtn);
        // txt_reset and btn_reset are bound to the same view id, so they are one view. The click
        // listener set later on btn_reset is what that view runs.
        btn_reset = (TextView) findViewById(R.id.txt_reset);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);

        // Restore the previous filter values unless a new notice is being created
        if (!filter_sts.equals("New_Notice")){

            // Any exception while reading extras is caught and ignored. Fields read before it keep
            // their new values, and the later ones keep their declared defaults.
            try {

                Bundle bobj = this.getIntent().getExtras();
                if(bobj!= null) {

                    // Display names fill the five text fields further down. The codes, the _1
                    // values and the joined list strings are only carried on to the next screen or
                    // into preferences.
                    val_departNm = bobj.getString("val_departNm");
                    val_castNm = bobj.getString("val_castNm");
                    val_progNm = bobj.getString("val_progNm");
                    val_semNM = bobj.getString("val_semNM");
                    val_courseNM = bobj.getString("val_courseNM");
                    val_depart = bobj.getString("val_depart");
                    val_cast = bobj.getString("val_cast");
                    val_prog = bobj.getString("val_prog");
                    val_semester = bobj.getString("val_semester");
                    val_course = bobj.getString("val_course");
                    val_courseH = bobj.getString("val_courseH");
                    val_educPattern = bobj.getString("val_educPattern");
                    val_eduTime = bobj.getString("val_eduTime");
                    val_scheme = bobj.getString("val_scheme");
                    val_group = bobj.getString("val_group");
                    val_depart_1 = bobj.getString("val_depart_1");
                    val_cast_1 = bobj.getString("val_cast_1");
                    val_program_1 = bobj.getString("val_program_1");
                    val_semester_1 = bobj.getString("val_semester_1");
                    val_course_1 = bobj.getString("val_course_1");
                    // gender is parsed and may be blanked below, while pre_gender keeps the raw
                    // received value so Apply can tell whether the gender choice has changed.
                    gender = bobj.getString("gender");
                    pre_gender = bobj.getString("gender");
                    phy_status = bobj.getString("phy_status");

                    // The notice details are not edited on this screen; they are carried unchanged
                    // into every intent it starts, so the notice screen gets them back.
                    caption = bobj.getString("caption");
                    desc = bobj.getString("description");
                    fdate = bobj.getString("fdate");
                    tdate = bobj.getString("tdate");
                    attach = bobj.getString("attachment");
                    imp = bobj.getString("imp");
                    loginId_selectedMem = bobj.getString("mem_loginid");
                    // flagReset is read from extras here and sent out again by each selection
                    // field, so "R" can persist across screens that pass it back.
                    flagReset = bobj.getString("flagReset");

                    // The lists are static and still hold whatever the last instance left in them.
                    // Clearing them first makes the strings split below the only source of
                    // restored choices.
                    selectedGroupArray.clear();
                    selectedCourseHeadArray.clear();
                    selectedSchemeArray.clear();
                    selectedEductPatternArray.clear();
                    selectedEductTimeArray.clear();
                    selectedGenderArray.clear();


                    // Split the saved "~" separated selection
                    if(!val_group.equals("")) {
                        // Example: "2~5" gives "2" and "5". The empty check matters because
                        // splitting "" yields one empty item, which would sit in the list and
                        // count as a selection when the lists are joined.
                        String[] items1 = val_group.split("~");
                        for(int j=0; j<items1.length; j++) {
                            selectedGroupArray.add(items1[j]);

                        }
                    }

                    // Split the saved "~" separated selection
                    if(!val_scheme.equals("")) {
                        // Restored scheme numbers are ticked later by SchemeAdapter, which checks
                        // each row's code against this list when the scheme grid is built.
                        String[] items1 = val_scheme.split("~");
                        for(int j=0; j<items1.length; j++) {
                            selectedSchemeArray.add(items1[j]);

                        }
                    }

                    // Split the saved "~" separated selection
                    if(!val_courseH.equals("")) {
                        // Course head codes restored here are ticked by CourseHeadAdapter. A code
                        // the server no longer returns still stays in the list and is still joined
                        // and sent, since joining reads only the list.
                        String[] items1 = val_courseH.split("~");
                        for(int j=0; j<items1.length; j++) {
                            selectedCourseHeadArray.add(items1[j]);

                        }
                    }

                    // Split the saved "~" separated selection
                    if(!val_educPattern.equals("")) {
                        // Education pattern codes restored here are matched by EducPatternAdapter
                        // against each row's pattern id.
                        String[] items1 = val_educPattern.split("~");
                        for(int j=0; j<items1.length; j++) {
                            selectedEductPatternArray.add(items1[j]);

                        }
                    }

                    // Split the saved "~" separated selection
                    if(!val_eduTime.equals("")) {
                        // Education time codes restored here are matched by EducTimeAdapter
                        // against each row's time id.
                        String[] items1 = val_eduTime.split("~");
                        for(int j=0; j<items1.length; j++) {
                            selectedEductTimeArray.add(items1[j]);

                        }
                    }

                    // Split the saved "~" separated selection
                    if(!gender.equals("A")) {
                        // "A" and either order of the two-code string blank gender without filling
                        // the list. GetGenderList then treats the choice as empty and preselects
                        // every listed gender except T. For a reply listing F, M and T, that gives
                        // F and M again.
                        if(gender.equals("F~M") ||
                                gender.equals("M~F")) {
                            gender="";
                        } else {

                            if(!gender.equals("")) {
                                // Any other value, such as "F" alone, goes into the list. Only
                                // those genders start ticked, and no preselection happens because
                                // gender is not empty.
                                String[] items1 = gender.split("~");
                                for(int j=0; j<items1.length; j++) {
                                    selectedGenderArray.add(items1[j]);
                                }
                            }
                        }
                    }else{

                        gender = "";
                    }

                    // Marks that a filter was restored; a confirmed reset clears it, and so does
                    // Cancel when Apply has not run.
                    flagGender = "gender";
                }
            } catch (Exception e) {

            }
        }else{

            // For a new notice, only the notice details, the member id and flagReset come from
            // extras. The filter values below are forced blank even if the extras carry some.
            Bundle bobj = this.getIntent().getExtras();
            if(bobj!= null) {

                caption = bobj.getString("caption");
                desc = bobj.getString("description");
                fdate = bobj.getString("fdate");
                tdate = bobj.getString("tdate");
                attach = bobj.getString("attachment");
                imp = bobj.getString("imp");
                loginId_selectedMem = bobj.getString("mem_loginid");
                flagReset = bobj.getString("flagReset");
            }

            // select all & reset
            val_departNm = "";
            val_castNm = "";
            val_progNm = "";
            val_semNM = "";
            val_courseNM = "";
            gender = "";

            // Codes are blanked to "0" rather than "". This "0" is what the selection fields send
            // and what Apply saves until a value is picked.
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

            // Cleared for the same reason as in the restore branch: the static lists would
            // otherwise carry the previous instance's ticks into a new notice.
            selectedGroupArray.clear();
            selectedCourseHeadArray.clear();
            selectedSchemeArray.clear();
            selectedEductPatternArray.clear();
            selectedEductTimeArray.clear();
            selectedGenderArray.clear();
        }
        // Only the names are shown; the codes behind them stay in fields. After a new-notice
        // start, all five text fields are empty.
        edit_department.setText(val_departNm);
        edit_cast.setText(val_castNm);
        edit_program.setText(val_progNm);
        edit_semester.setText(val_semNM);
        edit_course.setText(val_courseNM);


        // CHeck Internet Connection
        if (Connectivity.isConnected(this)){

            // Call asyntask to get Data
            new Getgrouplist().execute();

        } else {

            // Without a connection no task runs, so all six grids stay empty and no gender is
            // preselected. Apply then succeeds only if a non-empty gender list was restored from
            // extras.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Each of the five selection fields runs the same steps. It folds the ticked grid lists
        // into their "~" strings so the next screen gets the grid choices too, and zeroes its own
        // code while flagReset is "R". It then starts NoticeFilterSelection with a flag naming the
        // field, and finishes.
        edit_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list leaves val_group as it is; unticking the last group already
                // cleared it. The same holds for each list below.
                if (!selectedGroupArray.isEmpty()){

                    // Joining appends "~" after each code and then drops the last character:
                    // ["1","3"] gives "1~3~" and then "1~3". The isEmpty guard is needed because
                    // deleteCharAt(-1) on an empty buffer throws.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                }

                // Gender is folded the same way. Codes put in the list by GetGenderList's
                // preselection therefore reach the next screen even if no gender box was touched.
                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }



                // With flagReset "R", the department code is sent as "0" even if a department was
                // picked after the reset, for as long as "R" keeps coming back in extras.
                if (flagReset.equals("R")){
                    val_depart = "0";
                }

                // flag names the list the selection screen should show. Everything else is the
                // full filter and notice state, because finish() below ends this instance and its
                // fields go with it.
                Intent intdepartment = new Intent(NoticeFilterActivity.this, NoticeFilterSelection.class);
                intdepartment.putExtra("flag", "department");
                intdepartment.putExtra("flagReset", flagReset);
                intdepartment.putExtra("val_depart",val_depart);
                intdepartment.putExtra("val_departNm",val_departNm);
                intdepartment.putExtra("val_cast",val_cast);
                intdepartment.putExtra("val_castNm",val_castNm);
                intdepartment.putExtra("val_prog",val_prog);
                intdepartment.putExtra("val_progNm",val_progNm);
                intdepartment.putExtra("val_semester",val_semester);
                intdepartment.putExtra("val_semNM",val_semNM);
                intdepartment.putExtra("val_course",val_course);
                intdepartment.putExtra("val_courseNM",val_courseNM);
                intdepartment.putExtra("val_scheme",val_scheme);
                intdepartment.putExtra("val_group",val_group);
                intdepartment.putExtra("val_courseH",val_courseH);
                intdepartment.putExtra("val_educPattern",val_educPattern);
                intdepartment.putExtra("val_eduTime",val_eduTime);
                intdepartment.putExtra("val_depart_1",val_depart_1);
                intdepartment.putExtra("val_cast_1",val_cast_1);
                intdepartment.putExtra("val_program_1",val_program_1);
                intdepartment.putExtra("val_semester_1",val_semester_1);
                intdepartment.putExtra("val_course_1",val_course_1);
                intdepartment.putExtra("gender",gender);
                intdepartment.putExtra("phy_status",phy_status);

                intdepartment.putExtra("caption",caption);
                intdepartment.putExtra("description",desc);
                intdepartment.putExtra("fdate",fdate);
                intdepartment.putExtra("tdate",tdate);
                intdepartment.putExtra("attachment",attach);
                intdepartment.putExtra("imp",imp);
                intdepartment.putExtra("loginId_selectedMem", loginId_selectedMem);

                startActivity(intdepartment);
                finish();
            }
        });

        // Same steps as the department field, with flag "cast" and the cast code zeroed while
        // flagReset is "R"; the other four codes go out as they are.
        edit_cast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedGroupArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                }

                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }

                if (flagReset.equals("R")){
                    val_cast = "0";
                }

                Intent intcast = new Intent(NoticeFilterActivity.this, NoticeFilterSelection.class);
                intcast.putExtra("flag", "cast");
                intcast.putExtra("flagReset", flagReset);
                intcast.putExtra("val_depart",val_depart);
                intcast.putExtra("val_departNm",val_departNm);
                intcast.putExtra("val_cast",val_cast);
                intcast.putExtra("val_castNm",val_castNm);
                intcast.putExtra("val_prog",val_prog);
                intcast.putExtra("val_progNm",val_progNm);
                intcast.putExtra("val_semester",val_semester);
                intcast.putExtra("val_semNM",val_semNM);
                intcast.putExtra("val_course",val_course);
                intcast.putExtra("val_courseNM",val_courseNM);
                intcast.putExtra("val_scheme",val_scheme);
                intcast.putExtra("val_group",val_group);
                intcast.putExtra("val_courseH",val_courseH);
                intcast.putExtra("val_educPattern",val_educPattern);
                intcast.putExtra("val_eduTime",val_eduTime);
                intcast.putExtra("val_depart_1",val_depart_1);
                intcast.putExtra("val_cast_1",val_cast_1);
                intcast.putExtra("val_program_1",val_program_1);
                intcast.putExtra("val_semester_1",val_semester_1);
                intcast.putExtra("val_course_1",val_course_1);
                intcast.putExtra("gender",gender);
                intcast.putExtra("phy_status",phy_status);

                intcast.putExtra("caption",caption);
                intcast.putExtra("description",desc);
                intcast.putExtra("fdate",fdate);
                intcast.putExtra("tdate",tdate);
                intcast.putExtra("attachment",attach);
                intcast.putExtra("imp",imp);
                intcast.putExtra("loginId_selectedMem", loginId_selectedMem);

                startActivity(intcast);
                finish();

            }
        });

        // Same steps with flag "program". While flagReset is "R", only the program code is zeroed
        // here; the others were zeroed by the reset itself unless they were picked since.
        edit_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedGroupArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                }

                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }

                if (flagReset.equals("R")){
                    val_prog = "0";
                }

                Intent intprogram = new Intent(NoticeFilterActivity.this, NoticeFilterSelection.class);
                intprogram.putExtra("flag", "program");
                intprogram.putExtra("flagReset", flagReset);
                intprogram.putExtra("val_depart",val_depart);
                intprogram.putExtra("val_departNm",val_departNm);
                intprogram.putExtra("val_cast",val_cast);
                intprogram.putExtra("val_castNm",val_castNm);
                intprogram.putExtra("val_prog",val_prog);
                intprogram.putExtra("val_progNm",val_progNm);
                intprogram.putExtra("val_semester",val_semester);
                intprogram.putExtra("val_semNM",val_semNM);
                intprogram.putExtra("val_course",val_course);
                intprogram.putExtra("val_courseNM",val_courseNM);
                intprogram.putExtra("val_group",val_group);
                intprogram.putExtra("val_scheme",val_scheme);
                intprogram.putExtra("val_group",val_group);
                intprogram.putExtra("val_courseH",val_courseH);
                intprogram.putExtra("val_educPattern",val_educPattern);
                intprogram.putExtra("val_eduTime",val_eduTime);
                intprogram.putExtra("val_depart_1",val_depart_1);
                intprogram.putExtra("val_cast_1",val_cast_1);
                intprogram.putExtra("val_program_1",val_program_1);
                intprogram.putExtra("val_semester_1",val_semester_1);
                intprogram.putExtra("val_course_1",val_course_1);
                intprogram.putExtra("gender",gender);
                intprogram.putExtra("phy_status",phy_status);

                intprogram.putExtra("caption",caption);
                intprogram.putExtra("description",desc);
                intprogram.putExtra("fdate",fdate);
                intprogram.putExtra("tdate",tdate);
                intprogram.putExtra("attachment",attach);
                intprogram.putExtra("imp",imp);
                intprogram.putExtra("loginId_selectedMem", loginId_selectedMem);

                startActivity(intprogram);
                finish();
            }
        });

        // Same steps with flag "semester", zeroing the semester code while flagReset is "R".
        edit_semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedGroupArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                }

                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }

                if (flagReset.equals("R")){
                    val_semester = "0";
                }

                Intent intsem = new Intent(NoticeFilterActivity.this, NoticeFilterSelection.class);
                intsem.putExtra("flag", "semester");
                intsem.putExtra("flagReset", flagReset);
                intsem.putExtra("val_depart",val_depart);
                intsem.putExtra("val_departNm",val_departNm);
                intsem.putExtra("val_cast",val_cast);
                intsem.putExtra("val_castNm",val_castNm);
                intsem.putExtra("val_prog",val_prog);
                intsem.putExtra("val_progNm",val_progNm);
                intsem.putExtra("val_semester",val_semester);
                intsem.putExtra("val_semNM",val_semNM);
                intsem.putExtra("val_course",val_course);
                intsem.putExtra("val_courseNM",val_courseNM);
                intsem.putExtra("val_scheme",val_scheme);
                intsem.putExtra("val_group",val_group);
                intsem.putExtra("val_courseH",val_courseH);
                intsem.putExtra("val_educPattern",val_educPattern);
                intsem.putExtra("val_eduTime",val_eduTime);
                intsem.putExtra("val_depart_1",val_depart_1);
                intsem.putExtra("val_cast_1",val_cast_1);
                intsem.putExtra("val_program_1",val_program_1);
                intsem.putExtra("val_semester_1",val_semester_1);
                intsem.putExtra("val_course_1",val_course_1);
                intsem.putExtra("gender",gender);
                intsem.putExtra("phy_status",phy_status);

                intsem.putExtra("caption",caption);
                intsem.putExtra("description",desc);
                intsem.putExtra("fdate",fdate);
                intsem.putExtra("tdate",tdate);
                intsem.putExtra("attachment",attach);
                intsem.putExtra("imp",imp);
                intsem.putExtra("loginId_selectedMem", loginId_selectedMem);

                startActivity(intsem);
                finish();
            }
        });

        // Same steps with flag "course", zeroing the course code while flagReset is "R".
        edit_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedGroupArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                }

                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }

                if (flagReset.equals("R")){
                    val_course = "0";
                }

                Intent intcourse = new Intent(NoticeFilterActivity.this, NoticeFilterSelection.class);
                intcourse.putExtra("flag", "course");
                intcourse.putExtra("flagReset", flagReset);
                intcourse.putExtra("val_depart",val_depart);
                intcourse.putExtra("val_departNm",val_departNm);
                intcourse.putExtra("val_cast",val_cast);
                intcourse.putExtra("val_castNm",val_castNm);
                intcourse.putExtra("val_prog",val_prog);
                intcourse.putExtra("val_progNm",val_progNm);
                intcourse.putExtra("val_semester",val_semester);
                intcourse.putExtra("val_semNM",val_semNM);
                intcourse.putExtra("val_course",val_course);
                intcourse.putExtra("val_courseNM",val_courseNM);
                intcourse.putExtra("val_scheme",val_scheme);
                intcourse.putExtra("val_group",val_group);
                intcourse.putExtra("val_courseH",val_courseH);
                intcourse.putExtra("val_educPattern",val_educPattern);
                intcourse.putExtra("val_eduTime",val_eduTime);
                intcourse.putExtra("val_depart_1",val_depart_1);
                intcourse.putExtra("val_cast_1",val_cast_1);
                intcourse.putExtra("val_program_1",val_program_1);
                intcourse.putExtra("val_semester_1",val_semester_1);
                intcourse.putExtra("val_course_1",val_course_1);
                intcourse.putExtra("gender",gender);
                intcourse.putExtra("phy_status",phy_status);

                intcourse.putExtra("caption",caption);
                intcourse.putExtra("description",desc);
                intcourse.putExtra("fdate",fdate);
                intcourse.putExtra("tdate",tdate);
                intcourse.putExtra("attachment",attach);
                intcourse.putExtra("imp",imp);
                intcourse.putExtra("loginId_selectedMem", loginId_selectedMem);

                startActivity(intcourse);
                finish();
            }
        });

        // Read after the listeners are set. GetSchemeList reads centercd in doInBackground, and
        // that task can only start from Getgrouplist's onPostExecute, which runs on the main
        // thread after onCreate returns.
        centercd = Constants.loadPrefs(NoticeFilterActivity.this, "centercd");
        oprator = Constants.loadPrefs(NoticeFilterActivity.this, "loginid");
        loginid = Constants.loadPrefs(NoticeFilterActivity.this, "loginid");
        loginNM = Constants.loadPrefs(NoticeFilterActivity.this, "username");

        //For Physical challenge
        chk_phyYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The three RadioButtons act as one group by hand. A checked button writes its code
            // and unchecks the other two, whose listeners then see isChecked false and change
            // nothing.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){

                    phy_status = "Y";
                    chk_phyNo.setChecked(false);
                    chk_phyAll.setChecked(false);
                }
            }
        });

        chk_phyNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){

                    phy_status = "N";
                    chk_phyYes.setChecked(false);
                    chk_phyAll.setChecked(false);
                }
            }
        });

        chk_phyAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){

                    phy_status = "A";
                    chk_phyYes.setChecked(false);
                    chk_phyNo.setChecked(false);
                }
            }
        });

        // The listeners are already attached, so these calls set phy_status too. A value of "" or
        // anything other than Y or N lands in the last branch, and checking All then rewrites
        // phy_status to "A".
        if (phy_status.equals("Y")){

            chk_phyYes.setChecked(true);
            chk_phyNo.setChecked(false);
            chk_phyAll.setChecked(false);

        }else if (phy_status.equals("N")) {

            chk_phyNo.setChecked(true);
            chk_phyYes.setChecked(false);
            chk_phyAll.setChecked(false);

        }else{

            chk_phyNo.setChecked(false);
            chk_phyYes.setChecked(false);
            chk_phyAll.setChecked(true);
        }

        // Apply rebuilds every joined string from the lists and leaves only when gender ends up
        // non-empty.
        btn_applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gender is joined first so the empty check below sees the list as it is now. If
                // the list is empty, gender keeps whatever value it had; the gender grid sets it
                // to "" when the last box is unticked.
                if (!selectedGenderArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                        sb.append(selectedGenderArray.get(i));
                        sb.append("~");
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    gender = sb.toString();
                }

                if (!selectedGroupArray.isEmpty()){

                    // When group code "1" is among the ticked groups, a short message appears and
                    // the carried member login id is dropped.
                    if(selectedGroupArray.contains("1")){
                        Toast.makeText(NoticeFilterActivity.this, "contains staff", Toast.LENGTH_SHORT).show();
                        loginId_selectedMem = "";
                    }

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedGroupArray.size(); i = i + 1) {

                        sb.append(selectedGroupArray.get(i));
                        sb.append("~");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    val_group = sb.toString();
                } else {
                    // Unlike the selection fields, Apply blanks a list string when its list is
                    // empty, so an unticked grid is saved as "" rather than as its old string.
                    val_group = "";
                }

                if (!selectedSchemeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedSchemeArray.size(); i = i + 1) {

                        sb.append(selectedSchemeArray.get(i));
                        sb.append("~");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    val_scheme = sb.toString();
                } else {
                    val_scheme = "";
                }

                if (!selectedCourseHeadArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedCourseHeadArray.size(); i = i + 1) {

                        sb.append(selectedCourseHeadArray.get(i));
                        sb.append("~");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    val_courseH = sb.toString();
                } else {
                    val_courseH = "";
                }

                if (!selectedEductPatternArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductPatternArray.size(); i = i + 1) {

                        sb.append(selectedEductPatternArray.get(i));
                        sb.append("~");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    val_educPattern = sb.toString();
                } else {
                    val_educPattern = "";
                }

                if (!selectedEductTimeArray.isEmpty()){

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedEductTimeArray.size(); i = i + 1) {

                        sb.append(selectedEductTimeArray.get(i));
                        sb.append("~");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    val_eduTime = sb.toString();
                } else {
                    val_eduTime = "";
                }

                if (!pre_gender.equals(gender)){

                    // Example: extras brought "F~M", and if the server lists F before M, the list
                    // joins back to "F~M", so the id stays. Ticking only F gives "F" and clears
                    // the id. For a new notice pre_gender stays "", so any chosen gender clears
                    // it.
                    loginId_selectedMem = "";
                }

                if(gender.equals("")){

                    // The screen stays open with all choices kept; nothing is saved until a gender
                    // is ticked.
                    Toast.makeText(NoticeFilterActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();

                }else{
                    // With FLAG_ACTIVITY_CLEAR_TOP, if an AddNoticeActivity is already in the
                    // task, every activity above it is closed, so screens between it and this one
                    // are not left in the back stack.
                    Intent intent = new Intent(NoticeFilterActivity.this, AddNoticeActivity.class);

                    // Recorded just before leaving; Cancel reads it to decide whether flagGender
                    // is cleared.
                    flagBtnAppClicked = "true";
                    intent.putExtra("selectFlag","select");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("gender", gender);
                    intent.putExtra("phy_status", phy_status);
                    intent.putExtra("caption",caption);
                    intent.putExtra("description",desc);
                    intent.putExtra("fdate",fdate);
                    intent.putExtra("tdate",tdate);
                    intent.putExtra("attachment",attach);
                    intent.putExtra("imp",imp);
                    intent.putExtra("mem_loginid", loginId_selectedMem);

                    // Filter codes and names travel through preferences rather than the intent.
                    // Only gender, phy_status, the notice details and the member id go as extras.
                    Constants.savePrefs(NoticeFilterActivity.this, "DepartNo", val_depart);
                    Constants.savePrefs(NoticeFilterActivity.this, "DepartNm", val_departNm);
                    Constants.savePrefs(NoticeFilterActivity.this, "CastNo", val_cast);
                    Constants.savePrefs(NoticeFilterActivity.this, "CastNm", val_castNm);
                    Constants.savePrefs(NoticeFilterActivity.this, "ProgramNo", val_prog);
                    Constants.savePrefs(NoticeFilterActivity.this, "ProgramNm", val_progNm);
                    Constants.savePrefs(NoticeFilterActivity.this, "SemesterNo", val_semester);
                    Constants.savePrefs(NoticeFilterActivity.this, "SemesterNm", val_semNM);
                    Constants.savePrefs(NoticeFilterActivity.this, "CourseNo", val_course);
                    Constants.savePrefs(NoticeFilterActivity.this, "CourseNm", val_courseNM);
                    Constants.savePrefs(NoticeFilterActivity.this, "Chk_depart", val_depart_1);
                    Constants.savePrefs(NoticeFilterActivity.this, "Chk_cast", val_cast_1);
                    Constants.savePrefs(NoticeFilterActivity.this, "Chk_prog", val_program_1);
                    Constants.savePrefs(NoticeFilterActivity.this, "Chk_sem", val_semester_1);
                    Constants.savePrefs(NoticeFilterActivity.this, "Chk_course", val_course_1);
                    Constants.savePrefs(NoticeFilterActivity.this, "SchemeNo", val_scheme);
                    Constants.savePrefs(NoticeFilterActivity.this, "GroupCD", val_group);
                    Constants.savePrefs(NoticeFilterActivity.this, "CourseHead", val_courseH);
                    Constants.savePrefs(NoticeFilterActivity.this, "EductPatt", val_educPattern);
                    Constants.savePrefs(NoticeFilterActivity.this, "EductTime", val_eduTime);
                    // "Check_Notice" makes the next onCreate take the restore branch instead of
                    // starting blank.
                    Constants.savePrefs(NoticeFilterActivity.this, "Filter_flag", "Check_Notice");

                    startActivity(intent);
                    finish();
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Check if you want to reset filter or not
                phy_status = "";
                // phy_status is cleared before the dialog appears. The Yes handler then sets it to
                // "A", and No only dismisses the dialog.
                btnResetClick();
            }
        });

        // Cancel returns to AddNoticeActivity with the current gender, phy_status, notice details
        // and member id, but saves none of the filter codes to preferences. It writes "True" under
        // BtnClicked.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intReset = new Intent(NoticeFilterActivity.this, AddNoticeActivity.class);
                intReset.putExtra("selectFlag","select");
                Constants.savePrefs(NoticeFilterActivity.this, "BtnClicked", "True");

                if (!flagBtnAppClicked.equals("true")){

                    // Cleared only when this instance never reached Apply.
                    flagGender="";
                }

                intReset.putExtra("gender", gender);
                intReset.putExtra("caption",caption);
                intReset.putExtra("description",desc);
                intReset.putExtra("fdate",fdate);
                intReset.putExtra("tdate",tdate);
                intReset.putExtra("attachment",attach);
                intReset.putExtra("imp",imp);
                intReset.putExtra("mem_loginid", loginId_selectedMem);
                intReset.putExtra("phy_status", phy_status);
                startActivity(intReset);
                finish();
            }
        });
    }

    /**
     * Set to "true" by Apply; it starts empty in every new instance.
     */
    String flagBtnAppClicked = "";

    /**
     * setCancelable(false) stops the back key and taps outside from closing the dialog, so one of
     * the two buttons must be pressed. Only Yes changes anything.
     */
    private void btnResetClick() {

        AlertDialog.Builder ResetAlert = new AlertDialog.Builder(NoticeFilterActivity.this);
        ResetAlert.setIcon(R.mipmap.gei);
        ResetAlert.setCancelable(false);
        ResetAlert.setMessage("Are you sure you want to reset?");
        ResetAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, int which) {

                // "R" makes each selection field send "0" for its own code from now on, and it is
                // carried out in every selection intent.
                flagReset = "R";

                // Checking All fires its listener, which sets phy_status to "A" and unchecks the
                // other two; the explicit assignments below give the same result.
                chk_phyAll.setChecked(true);
                chk_phyNo.setChecked(false);
                chk_phyYes.setChecked(false);

                // Emptying the static lists before the reload below means every grid is rebuilt
                // with no row ticked, apart from the gender preselection.
                selectedGroupArray.clear();
                selectedSchemeArray.clear();
                selectedCourseHeadArray.clear();
                selectedEductPatternArray.clear();
                selectedEductTimeArray.clear();
                selectedGenderArray.clear();

                edit_department.setText("");
                edit_cast.setText("");
                edit_program.setText("");
                edit_semester.setText("");
                edit_course.setText("");

                phy_status = "A";

                // ResetClick and the values written by resetSavePref stay in preferences for any
                // screen that reads them next, while the field assignments below blank this
                // instance.
                Constants.savePrefs(NoticeFilterActivity.this, "ResetClick", "True");
                resetSavePref();
                val_departNm = "";
                val_castNm = "";
                val_progNm = "";
                val_semNM = "";
                val_courseNM = "";
                gender = "";
                val_group = "";
                val_courseH = "";
                val_scheme = "";

                val_depart = "0";
                val_prog = "0";
                val_semester = "0";
                val_cast = "0";
                val_course = "0";
                val_educPattern = "";
                val_eduTime = "";
                flagGender = "";
                phy_status = "A";
                gender = "";

                // The whole chain reloads so every grid is rebuilt from the emptied lists.
                // GetGenderList then sees gender "" and preselects every listed gender except T,
                // so, when the gender request succeeds, the gender grid comes back ticked.
                new Getgrouplist().execute();
                dialog.dismiss();
            }
        });

        ResetAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });

        ResetAlert.show();
    }

    /**
     * Stores what a fresh filter holds (codes and Chk_ values "0", the rest empty), "New_Notice"
     * to Filter_flag and "N" to Phy_ch.
     */
    public void resetSavePref(){

        Constants.savePrefs(NoticeFilterActivity.this, "DepartNo", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "DepartNm", "");
        Constants.savePrefs(NoticeFilterActivity.this, "CastNo", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "CastNm", "");
        Constants.savePrefs(NoticeFilterActivity.this, "ProgramNo", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "ProgramNm", "");
        Constants.savePrefs(NoticeFilterActivity.this, "SemesterNo", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "SemesterNm", "");
        Constants.savePrefs(NoticeFilterActivity.this, "CourseNo", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "CourseNm", "");
        Constants.savePrefs(NoticeFilterActivity.this, "GroupCD", "");
        Constants.savePrefs(NoticeFilterActivity.this, "Chk_depart", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "Chk_cast", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "Chk_prog", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "Chk_sem", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "Chk_course", "0");
        Constants.savePrefs(NoticeFilterActivity.this, "Filter_flag", "New_Notice");
        Constants.savePrefs(NoticeFilterActivity.this, "gender", "");
        Constants.savePrefs(NoticeFilterActivity.this, "Phy_ch", "N");
    }

    /**
     * The empty body turns the back key off for this screen. It can be left only through a
     * selection field, Apply or Cancel.
     */
    @Override
    public void onBackPressed() {

    }


    //Get group list
    class Getgrouplist extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        /**
         * First task of the chain: it loads the staff groups, fills grid_groupList on a success
         * reply and then starts GetSchemeList. onPreExecute runs on the main thread, so the dialog
         * is showing before the request starts.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                // The request is this JSON object, URL-encoded as UTF-8 and appended to the URL
                // string, so the opening brace and quote become %7B%22 and the whole object
                // travels inside the URL.
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("STAFFGRPCDFM", "0");
                jsonObject.put("STAFFGRPCDTO", "9999");
                URL_GroupList = getResources().getString(R.string.getGroupList);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;

                try {

                    // The reply is read as a JSON object whose "response" value picks the branch
                    // below. An IOException or JSONException in this block is caught and ends in
                    // return null.
                    resObject = RestJsonClient.connect(
                            URL_GroupList +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    // msg is written by every task and read in each onPostExecute to choose
                    // between silence and a toast.
                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        // A success reply must carry a GroupStaff array. Without it, getJSONArray
                        // throws, the exception is caught below and the task returns null.
                        GroupListArray = resObject.getJSONArray("GroupStaff");

                        System.out.println("........Response........" + GroupListArray);

                        GroupArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<GroupListArray.length(); i++) {

                            JSONObject jobject = GroupListArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            // Each row needs GROUPCD and GROUPNM. A missing key throws
                            // JSONException, so one bad row drops the whole list, not just that
                            // row.
                            noticeData.setGroupCD(jobject.getString("GROUPCD"));
                            noticeData.setGroupName(jobject.getString("GROUPNM"));

                            GroupArrayList.add(noticeData);
                        }

                        // Only a success response returns a list. Every other outcome, including a
                        // caught JSON or IO exception, reaches the final return null, so
                        // onPostExecute decides from the result and not from msg, which the other
                        // tasks share.
                        return GroupArrayList;

                    } else if (resObject.getString("response").equals("Valid")) {

                        // Valid, Connectionfailed and failure replies only record the message. Any
                        // other response value leaves messageresponse as it was, and every one of
                        // these outcomes reaches return null.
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
        protected void onPostExecute(ArrayList<NoticeData> GroupArrayList) {

            try {

                // Runs on the main thread after doInBackground. The dialog is closed first, so it
                // goes away whatever the result.
                progressDialog.cancel();

                // A returned list means a success reply, then get data
                if(GroupArrayList != null) {

                    //Send datalist to setter getter and adapter
                    grid_groupList.setAdapter(new NoticeFilterActivity.GroupListAdapter(NoticeFilterActivity.this, GroupArrayList));

                } else if (!msg.equals("Valid")) {

                    // A Valid reply counts as an empty result with no toast; any other outcome
                    // without a list shows the connection message.
                    Toast.makeText(NoticeFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                // Call asyntask to get data
                new GetSchemeList().execute();

            } catch(Exception e){

            }

            super.onPostExecute(GroupArrayList);
        }

    }

    //Get scheme list
    class GetSchemeList extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        /**
         * Second task: loads schemes for the stored department, role, login and centre, fills
         * grid_scheme and starts GetCourseHead. The next task is started outside the try, so it
         * runs even if building the adapter throws.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();

                // The range "0" to "99999" is sent with the stored values. "" + value turns a null
                // value into the text "null" rather than failing.
                jsonObject.put("FMSCHEREVNO", "0");
                jsonObject.put("TOSCHEREVNO", "99999");
                jsonObject.put("DEPTID", "" + Deptid);
                jsonObject.put("ROLEID", "" + Roleid);
                jsonObject.put("LOGINID", "" + LoginId);
                jsonObject.put("CNTR", "" + centercd);

                URL_DivList = getResources().getString(R.string.getSchemes);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;

                try {

                    resObject = RestJsonClient.connect(
                            URL_DivList +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    // Same reply handling as the group task: only "success" returns a list.
                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        // The array is read from SchemeData, and each row from SCHEREVNO and
                        // SCHEREVNM. A missing key throws, and the task returns null.
                        selectSchemeDataArray = resObject.getJSONArray("SchemeData");

                        System.out.println("........Response........" + selectSchemeDataArray);

                        selectSchemeArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<selectSchemeDataArray.length(); i++) {

                            JSONObject jobject = selectSchemeDataArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            noticeData.setSchemeNo(jobject.getString("SCHEREVNO"));
                            noticeData.setSchemeNM(jobject.getString("SCHEREVNM"));

                            selectSchemeArrayList.add(noticeData);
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
        protected void onPostExecute(ArrayList<NoticeData> schemeArrayList) {

            try {

                progressDialog.cancel();

                // Check for a returned list: only a success reply gives one
                if(schemeArrayList != null) {

                    //Set scheme list to adapter
                    grid_scheme.setAdapter(new NoticeFilterActivity.SchemeAdapter(NoticeFilterActivity.this, selectSchemeArrayList));

                } else if (!msg.equals("Valid")) {

                    // As in the group task, only a Valid reply stays silent when no list comes
                    // back.
                    Toast.makeText(NoticeFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e){

            }

            // CAll asyntask to get data
            new GetCourseHead().execute();

            super.onPostExecute(schemeArrayList);
        }

    }


    // Gridview for group
    class GroupListAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        ArrayList<NoticeData> m_parts;
        /**
         * Builds group rows from the select_notice_eductime_filter layout. Each time the group
         * list is loaded, it replaces the static mGroupList with an all-false array sized to the
         * list.
         */
        public GroupListAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_eductime_filter, data);
            this.context = context;
            this.m_parts = data;

            mGroupList = new boolean[m_parts.size()];
        }

        /**
         * A new row is inflated on every call rather than reusing the passed view. Its tick state
         * therefore has to be rebuilt each time from mGroupList and the shared selection list,
         * which the steps below do.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_eductime_filter, parent, false);
            final GroupListAdapter.ViewHolder holder = new GroupListAdapter.ViewHolder();

            holder.txt_group = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_group.setText(m_parts.get(position).getGroupName());

            // The listener is attached before the restore below, so setChecked(true) there also
            // runs it. The contains check keeps such a code from being added to the list a second
            // time.
            holder.txt_group.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        if (!selectedGroupArray.contains(m_parts.get(position).getGroupCD())){

                            holder.txt_group.setBackgroundResource(R.drawable.rounded_corner_blue);
                            holder.txt_group.setTextColor(getResources().getColor(R.color.white));
                            mGroupList[position] = true;
                            selectedGroupArray.add(m_parts.get(position).getGroupCD());
                        }
                    }else{

                        // Unticking greys the row and removes the code. remove(Object) drops one
                        // copy, and the contains check on ticking means there is only one.
                        holder.txt_group.setBackgroundResource(R.drawable.rounded_corner_edittext);
                        holder.txt_group.setTextColor(getResources().getColor(R.color.gray));
                        mGroupList[position] = false;
                        selectedGroupArray.remove(m_parts.get(position).getGroupCD());
                        if (selectedGroupArray.isEmpty()){
                            val_group = "";
                        }
                    }
                }
            });

            // A row is ticked if its flag was already set or its code is in the shared list.
            // Calling setChecked with true runs the listener attached above.
            if (selectedGroupArray.contains(m_parts.get(position).getGroupCD())){
                mGroupList[position] = true;
            }
            holder.txt_group.setChecked(mGroupList[position]);

            // Codes already in the selection list, such as those restored from extras, were
            // checked above and are highlighted here.
            for (int i = 0; i < selectedGroupArray.size(); i++){

                // The styling is done here because the tick listener skips it for a code that is
                // already in the list.
                if (selectedGroupArray.get(i).equals(m_parts.get(position).getGroupCD())){

                    holder.txt_group.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_group.setBackgroundResource(R.drawable.rounded_corner_blue);
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox txt_group;
            private TextView txt_tick;
        }
    }


    //Get course head
    class GetCourseHead extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        /**
         * Third task: loads course heads for codes "A" to "ZZZZ", fills grid_courseHead and starts
         * GetEducPattern. Here the next task is started inside the try, after the dialog has been
         * both cancelled and dismissed.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("Course10CdFrom", "A");
                jsonObject.put("Course10CdTo", "ZZZZ");

                URL_courseHead = getResources().getString(R.string.getCourseHead);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;

                try {

                    resObject = RestJsonClient.connect(
                            URL_courseHead +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        // Rows come from the Course10 array as COURSE10CD and COURSE10NM. A
                        // missing key throws, the task returns null and the grid gets no adapter.
                        CourseHeadDataArray = resObject.getJSONArray("Course10");

                        System.out.println("........Response........" + CourseHeadDataArray);

                        CourseHeadArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<CourseHeadDataArray.length(); i++) {

                            JSONObject jobject = CourseHeadDataArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            noticeData.setCourseHeadID(jobject.getString("COURSE10CD"));
                            noticeData.setCourseHeadNM(jobject.getString("COURSE10NM"));

                            CourseHeadArrayList.add(noticeData);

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
        protected void onPostExecute(ArrayList<NoticeData> courseHeadArrayList) {

            try {

                progressDialog.cancel();

                // Check for a returned list: only a success reply gives one
                if(courseHeadArrayList != null) {

                    //Set course head list to adapter
                    grid_courseHead.setAdapter(new NoticeFilterActivity.CourseHeadAdapter(NoticeFilterActivity.this, CourseHeadArrayList));

                } else if (!msg.equals("Valid")) {

                    Toast.makeText(NoticeFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();

                // Call asyntask to get data
                new GetEducPattern().execute();

            } catch(Exception e){

            }

            super.onPostExecute(courseHeadArrayList);
        }

    }


    // Gridview for scheme
    class SchemeAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        ArrayList<NoticeData> m_parts;
        /**
         * Scheme rows use their own layout and the color_blue and circle drawables. The
         * constructor also records the list size in size_check and replaces the static mSchemeDiv.
         */
        public SchemeAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_scheme_filter, data);
            this.context = context;
            this.m_parts = data;

            mSchemeDiv = new boolean[m_parts.size()];
            size_check = m_parts.size();
        }

        /**
         * Same row pattern as the group grid: a new row per call, the listener attached before the
         * restore, then the row's code matched against selectedSchemeArray.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_scheme_filter, parent, false);
            final SchemeAdapter.ViewHolder holder = new SchemeAdapter.ViewHolder();

            holder.txt_scheme = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_scheme.setText(m_parts.get(position).getSchemeNM());

            holder.txt_scheme.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        // The contains check keeps restored scheme numbers from being added again
                        // when the restore below calls setChecked(true).
                        if (!selectedSchemeArray.contains(m_parts.get(position).getSchemeNo())){

                            holder.txt_scheme.setBackgroundResource(R.drawable.color_blue);
                            holder.txt_scheme.setTextColor(getResources().getColor(R.color.white));
                            mSchemeDiv[position] = true;
                            selectedSchemeArray.add(m_parts.get(position).getSchemeNo());
                        }
                    }else{

                        holder.txt_scheme.setBackgroundResource(R.drawable.circle);
                        holder.txt_scheme.setTextColor(getResources().getColor(R.color.gray));
                        mSchemeDiv[position] = false;
                        // When the last scheme is unticked, val_scheme is blanked so a selection
                        // field does not send the old string.
                        selectedSchemeArray.remove(m_parts.get(position).getSchemeNo());
                        if (selectedSchemeArray.isEmpty()){
                            val_scheme = "";
                        }
                    }
                }
            });

            if (selectedSchemeArray.contains(m_parts.get(position).getSchemeNo())){
                mSchemeDiv[position] = true;
            }
            holder.txt_scheme.setChecked(mSchemeDiv[position]);

            // Restored rows get the blue drawable and white text here, since the listener skips
            // styling for codes already in the list.
            for (int i = 0; i < selectedSchemeArray.size(); i++){

                if (selectedSchemeArray.get(i).equals(m_parts.get(position).getSchemeNo())){

                    holder.txt_scheme.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_scheme.setBackgroundResource(R.drawable.color_blue);
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox txt_scheme;
            private TextView txt_tick;
        }
    }


    // Gridview for course head
    class CourseHeadAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        private int selectedPosition = -1;
        ArrayList<NoticeData> m_parts;
        /**
         * Course head rows use select_notice_item_filter. The constructor replaces the static
         * mCourseHead with an all-false array sized to the list.
         */
        public CourseHeadAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_item_filter, data);
            this.context = context;
            this.m_parts = data;

            mCourseHead = new boolean[m_parts.size()];
        }

        /**
         * Same row pattern: a fresh row, then the listener, then ticking and highlighting from
         * selectedCourseHeadArray and mCourseHead.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_item_filter, parent, false);
            final CourseHeadAdapter.ViewHolder holder = new CourseHeadAdapter.ViewHolder();

            holder.txt_courseHead = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_courseHead.setText(m_parts.get(position).getCourseHeadNM());

            holder.txt_courseHead.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        // The contains check prevents a second copy when the restore below
                        // re-ticks a restored course head.
                        if (!selectedCourseHeadArray.contains(m_parts.get(position).getCourseHeadID())){

                            holder.txt_courseHead.setBackgroundResource(R.drawable.rounded_corner_blue);
                            holder.txt_courseHead.setTextColor(getResources().getColor(R.color.white));
                            mCourseHead[position] = true;
                            selectedCourseHeadArray.add(m_parts.get(position).getCourseHeadID());
                        }
                    }else{

                        holder.txt_courseHead.setBackgroundResource(R.drawable.rounded_corner_edittext);
                        holder.txt_courseHead.setTextColor(getResources().getColor(R.color.gray));
                        mCourseHead[position] = false;
                        // Unticking the last course head blanks val_courseH, so later selection
                        // fields send "" rather than the previous string.
                        selectedCourseHeadArray.remove(m_parts.get(position).getCourseHeadID());
                        if (selectedCourseHeadArray.isEmpty()){
                            val_courseH = "";
                        }
                    }
                }
            });

            if (selectedCourseHeadArray.contains(m_parts.get(position).getCourseHeadID())){
                mCourseHead[position] = true;
            }
            holder.txt_courseHead.setChecked(mCourseHead[position]);

            for (int i = 0; i < selectedCourseHeadArray.size(); i++){

                if (selectedCourseHeadArray.get(i).equals(m_parts.get(position).getCourseHeadID())){

                    holder.txt_courseHead.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_courseHead.setBackgroundResource(R.drawable.rounded_corner_blue);
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox txt_courseHead;
            private TextView txt_tick;
        }
    }

    /**
     * Fourth task: loads education patterns for codes "A" to "ZZZZ", fills grid_educPattern and
     * then starts GetEducTime from inside the try of onPostExecute.
     */
    class GetEducPattern extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("EdunPatternCdFM", "A");
                jsonObject.put("EdunPatternCdTO", "ZZZZ");

                URL_EducPattern = getResources().getString(R.string.getEducPattern);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;

                try {

                    resObject = RestJsonClient.connect(
                            URL_EducPattern +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));


                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        // Rows come from EdunPattern as EDPATTERNCD and EDPATTERNNM. Any missing
                        // key makes the task return null.
                        EducPatternDataArray = resObject.getJSONArray("EdunPattern");

                        System.out.println("........Response........" + EducPatternDataArray);

                        EducPatternArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<EducPatternDataArray.length(); i++) {

                            JSONObject jobject = EducPatternDataArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            noticeData.setEducPatternID(jobject.getString("EDPATTERNCD"));
                            noticeData.setEducPatternNM(jobject.getString("EDPATTERNNM"));

                            EducPatternArrayList.add(noticeData);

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
        protected void onPostExecute(ArrayList<NoticeData> educPatternArrayList) {

            try {

                progressDialog.cancel();

                // Check for a returned list: only a success reply gives one
                if(educPatternArrayList != null) {

                    //Set education pattern list to adapter
                    grid_educPattern.setAdapter(new NoticeFilterActivity.EducPatternAdapter(NoticeFilterActivity.this, EducPatternArrayList));

                } else if (!msg.equals("Valid")) {

                    Toast.makeText(NoticeFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                // CAll asyntask to get data
                new GetEducTime().execute();

            } catch(Exception e){

            }

            super.onPostExecute(educPatternArrayList);
        }

    }

    // Gridview for education pattern
    class EducPatternAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        ArrayList<NoticeData> m_parts;
        /**
         * Pattern rows share select_notice_item_filter with the course head grid. The constructor
         * replaces the static mEductPattern.
         */
        public EducPatternAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_item_filter, data);
            this.context = context;
            this.m_parts = data;

            mEductPattern = new boolean[m_parts.size()];
        }

        /**
         * Same row pattern with selectedEductPatternArray and mEductPattern. The highlight loop
         * styles the restored rows that the listener leaves plain.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_item_filter, parent, false);
            final EducPatternAdapter.ViewHolder holder = new EducPatternAdapter.ViewHolder();

            holder.txt_educPattern = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_educPattern.setText(m_parts.get(position).getEducPatternNM());

            holder.txt_educPattern.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        if (!selectedEductPatternArray.contains(m_parts.get(position).getEducPatternID())){

                            holder.txt_educPattern.setBackgroundResource(R.drawable.rounded_corner_blue);
                            holder.txt_educPattern.setTextColor(getResources().getColor(R.color.white));
                            mEductPattern[position] = true;
                            selectedEductPatternArray.add(m_parts.get(position).getEducPatternID());
                        }
                    }else{

                        holder.txt_educPattern.setBackgroundResource(R.drawable.rounded_corner_edittext);
                        holder.txt_educPattern.setTextColor(getResources().getColor(R.color.gray));
                        mEductPattern[position] = false;
                        // Unticking the last pattern blanks val_educPattern, so selection fields
                        // stop sending the old string.
                        selectedEductPatternArray.remove(m_parts.get(position).getEducPatternID());
                        if (selectedEductPatternArray.isEmpty()){
                            val_educPattern = "";
                        }
                    }
                }
            });

            if (selectedEductPatternArray.contains(m_parts.get(position).getEducPatternID())){
                mEductPattern[position] = true;
            }
            holder.txt_educPattern.setChecked(mEductPattern[position]);

            for (int i = 0; i < selectedEductPatternArray.size(); i++){

                if (selectedEductPatternArray.get(i).equals(m_parts.get(position).getEducPatternID())){

                    holder.txt_educPattern.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_educPattern.setBackgroundResource(R.drawable.rounded_corner_blue);
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox txt_educPattern;
            private TextView txt_tick;
        }
    }

    /**
     * Fifth task: loads education times for codes "A" to "ZZZZ" from the ProgramBatchTimeData
     * array, fills grid_educTime and starts GetGenderList.
     */
    class GetEducTime extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("EDTIMECDFM", "A");
                jsonObject.put("EDTIMECDTO", "ZZZZ");

                URL_EducTime = getResources().getString(R.string.getEducTime);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObject = null;

                try {

                    resObject = RestJsonClient.connect(
                            URL_EducTime +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        EducTimeDataArray = resObject.getJSONArray("ProgramBatchTimeData");

                        System.out.println("........Response........" + EducTimeDataArray);

                        EducTimeArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<EducTimeDataArray.length(); i++) {

                            JSONObject jobject = EducTimeDataArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            // Each row needs EDTIMECD and EDTIMENM. A missing key makes the task
                            // return null and leaves the grid without an adapter.
                            noticeData.setEducTimeID(jobject.getString("EDTIMECD"));
                            noticeData.setEducTimeNM(jobject.getString("EDTIMENM"));

                            EducTimeArrayList.add(noticeData);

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
        protected void onPostExecute(ArrayList<NoticeData> educTimeArrayList) {

            try {

                progressDialog.cancel();

                // Check for a returned list: only a success reply gives one
                if(educTimeArrayList != null) {

                    //Set education time list to adapter
                    grid_educTime.setAdapter(new NoticeFilterActivity.EducTimeAdapter(NoticeFilterActivity.this, EducTimeArrayList));

                } else if (!msg.equals("Valid")) {

                    Toast.makeText(NoticeFilterActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                // CAll asyntask to get data
                new GetGenderList().execute();

            } catch(Exception e){

            }

            super.onPostExecute(educTimeArrayList);
        }

    }


    // Gridview for education time
    class EducTimeAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        ArrayList<NoticeData> m_parts;
        /**
         * Time rows share the group grid's layout. The constructor replaces the static mEductTime.
         */
        public EducTimeAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_eductime_filter, data);
            this.context = context;
            this.m_parts = data;

            mEductTime = new boolean[m_parts.size()];
        }

        /**
         * Same row pattern with selectedEductTimeArray and mEductTime.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_eductime_filter, parent, false);
            final EducTimeAdapter.ViewHolder holder = new EducTimeAdapter.ViewHolder();

            holder.txt_educTime = (CheckBox) rootview.findViewById(R.id.txt_Name);
            holder.txt_educTime.setText(m_parts.get(position).getEducTimeNM());

            holder.txt_educTime.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        if (!selectedEductTimeArray.contains(m_parts.get(position).getEducTimeID())){

                            holder.txt_educTime.setBackgroundResource(R.drawable.rounded_corner_blue);
                            holder.txt_educTime.setTextColor(getResources().getColor(R.color.white));
                            mEductTime[position] = true;
                            selectedEductTimeArray.add(m_parts.get(position).getEducTimeID());
                        }
                    }else{

                        holder.txt_educTime.setBackgroundResource(R.drawable.rounded_corner_edittext);
                        holder.txt_educTime.setTextColor(getResources().getColor(R.color.gray));
                        mEductTime[position] = false;
                        // Unticking the last time blanks val_eduTime, so selection fields stop
                        // sending the old string.
                        selectedEductTimeArray.remove(m_parts.get(position).getEducTimeID());
                        if (selectedEductTimeArray.isEmpty()){
                            val_eduTime = "";
                        }
                    }
                }
            });

            if (selectedEductTimeArray.contains(m_parts.get(position).getEducTimeID())){
                mEductTime[position] = true;
            }
            holder.txt_educTime.setChecked(mEductTime[position]);

            for (int i = 0; i < selectedEductTimeArray.size(); i++){

                if (selectedEductTimeArray.get(i).equals(m_parts.get(position).getEducTimeID())){

                    holder.txt_educTime.setTextColor(getResources().getColor(R.color.white));
                    holder.txt_educTime.setBackgroundResource(R.drawable.rounded_corner_blue);
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox txt_educTime;
            private TextView txt_tick;
        }
    }

    /**
     * Per-row tick flags, one array per grid, indexed by row position. Each is replaced when an
     * adapter for its grid is built, so a reload starts with every flag false.
     */
    public static boolean[] mCheckedGender;
    public static boolean[] mCourseHead;
    public static boolean[] mEductPattern;
    public static boolean[] mEductTime;
    public static boolean[] mGroupList;
    public static boolean[] mSchemeDiv;

    /**
     * Selected codes per grid. Being static, they outlive any one instance, which is why onCreate
     * and a confirmed reset clear them. The adapters, the click handlers and GetGenderList's
     * background step all write to them.
     */
    public static ArrayList<String> selectedGroupArray = new ArrayList<>();
    public static ArrayList<String> selectedSchemeArray = new ArrayList<>();
    public static ArrayList<String> selectedCourseHeadArray = new ArrayList<>();
    public static ArrayList<String> selectedEductPatternArray = new ArrayList<>();
    public static ArrayList<String> selectedEductTimeArray = new ArrayList<>();
    public static ArrayList<String> selectedGenderArray = new ArrayList<>();

    /**
     * Values taken from extras, carried into each selection intent and saved by Apply under the
     * Chk_ keys; "0" is their blank value.
     */
    String val_depart_1 = "0", val_cast_1 = "0", val_program_1 = "0", val_semester_1 = "0", val_course_1 = "0";

    // Notice Detail
    String caption="", desc="", fdate = "", tdate="", attach="", imp="" ;

    /**
     * Last task: loads genders for codes "A" to "Z", drops code T and, when no gender is chosen,
     * preselects the rest. Its onPostExecute shows no toast on failure and starts no further task.
     */
    class GetGenderList extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("GenderCdFrom", "A");
                jsonObject.put("GenderCdTo", "Z");

                URL_Gender = getResources().getString(R.string.getGender);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // The gender task keeps its reply in its own field instead of resObject.
                resObjGender = null;

                try {

                    resObjGender = RestJsonClient.connect(
                            URL_Gender +
                                    URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    // msg is written here as in the other tasks, but this task's onPostExecute
                    // does not read it.
                    msg = resObjGender.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObjGender " + resObjGender.toString());

                        GenderDataArray = resObjGender.getJSONArray("Gender");

                        System.out.println("........Response........" + GenderDataArray);

                        GenderArrayList = new ArrayList<>();

                        //Retriving Json data
                        for(int i=0; i<GenderDataArray.length(); i++) {

                            JSONObject jobject = GenderDataArray.getJSONObject(i);
                            noticeData = new NoticeData();

                            // Each row needs GENDER, GENDERNM, SELECTED_IMG and UNSELECTED_IMG.
                            // The adapter hands the two image values to Picasso as image sources.
                            noticeData.setGenderCD(jobject.getString("GENDER"));
                            noticeData.setGenderName(jobject.getString("GENDERNM"));
                            noticeData.setGenderSelectImg(jobject.getString("SELECTED_IMG"));
                            noticeData.setGenderUnselectImg(jobject.getString("UNSELECTED_IMG"));

                            // This runs on the background thread and writes only the list, not
                            // gender; the gender string is rebuilt when the rows' tick listeners
                            // fire. This check passes after a reset, for a new notice, and after
                            // "A", "F~M" or "M~F" was blanked on restore.
                            if (gender.equals("") || gender.equals("A")){

                                if (!jobject.getString("GENDER").equals("T")){

                                    if (!selectedGenderArray.contains(jobject.getString("GENDER"))){

                                        // Preselect every listed gender when none is chosen
                                        selectedGenderArray.add(jobject.getString("GENDER"));
                                    }
                                }
                            }

                            // T rows are left out of the grid whatever the selection, so T can
                            // only enter the list through a restored gender string.
                            if (!jobject.getString("GENDER").equals("T")){

                                GenderArrayList.add(noticeData);
                            }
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

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> genderArrayList) {

            try {

                // Unlike the earlier tasks, a missing list here gives no message; the grid simply
                // keeps whatever adapter it had.
                progressDialog.cancel();

                // Check for a returned list: only a success reply gives one
                if(genderArrayList != null) {

                    //Set gender list to adapter
                    grid_gender.setAdapter(new NoticeFilterActivity.GenderAdapter(NoticeFilterActivity.this, GenderArrayList));

                }

            } catch(Exception e){

            }

            super.onPostExecute(genderArrayList);
        }

    }

    // Gridview for gender
    class GenderAdapter extends ArrayAdapter<NoticeData> {

        private Activity context;
        private View rootview;
        String status;
        ArrayList<NoticeData> m_parts;
        /**
         * Gender rows use select_notice_gender_filter. The constructor replaces the static
         * mCheckedGender with an all-false array sized to the list.
         */
        public GenderAdapter(Activity context, ArrayList<NoticeData> data) {

            super(context, R.layout.select_notice_gender_filter, data);
            this.context = context;
            this.m_parts = data;

            mCheckedGender = new boolean[m_parts.size()];
        }

        /**
         * Each row shows a picture, a checkbox and the gender name. The picture follows the tick
         * by switching between the selected and unselected image sources.
         */
        public View getView(final int position, View view, ViewGroup parent) {

            final LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_notice_gender_filter, parent, false);
            final GenderAdapter.ViewHolder holder = new GenderAdapter.ViewHolder();

            holder.img_gender = (ImageView) rootview.findViewById(R.id.img_gender);
            holder.chk_gender = (CheckBox) rootview.findViewById(R.id.chk_gender);
            holder.txt_gender = (TextView) rootview.findViewById(R.id.txt_genderNm);
            holder.txt_gender.setText(m_parts.get(position).getGenderName());

            // The selected image is loaded first; the restore block below ticks the box of every
            // selected code, the preselected ones included.
            Picasso.with(NoticeFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);

            // Every tick or untick rebuilds gender from the whole list. With F listed, ticking M
            // gives "F~M", unticking F then gives "M", and unticking M as well gives "".
            holder.chk_gender.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        mCheckedGender[position] = true;

                        // The contains check stops restored or preselected codes from being added
                        // twice when the restore below re-ticks them.
                        if (!selectedGenderArray.contains(m_parts.get(position).getGenderCD())){

                            selectedGenderArray.add(m_parts.get(position).getGenderCD());
                        }

                        Picasso.with(NoticeFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);

                        if (!selectedGenderArray.isEmpty()){

                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                                sb.append(selectedGenderArray.get(i));
                                sb.append("~");
                            }

                            sb.deleteCharAt(sb.length() - 1);
                            gender = sb.toString();

                        }else{

                            gender = "";
                        }

                    }else{

                        mCheckedGender[position] = false;
                        Picasso.with(NoticeFilterActivity.this).load(m_parts.get(position).getGenderUnselectImg()).into(holder.img_gender);

                        // remove(Object) drops the single copy that the contains check allows.
                        selectedGenderArray.remove(m_parts.get(position).getGenderCD());

                        if (!selectedGenderArray.isEmpty()){

                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                                sb.append(selectedGenderArray.get(i));
                                sb.append("~");
                            }

                            sb.deleteCharAt(sb.length() - 1);
                            gender = sb.toString();

                        }else{

                            gender = "";
                        }
                    }
                }
            });

            // For the list ["F","M"], the M row first fails against "F" and shows the unselected
            // picture. It then matches "M" and ticks the box, which fires the listener and
            // rebuilds gender, and stops with the selected picture.
            if (!selectedGenderArray.isEmpty()){

                for (int i = 0; i < selectedGenderArray.size(); i = i + 1) {

                    if (selectedGenderArray.get(i).equals(m_parts.get(position).getGenderCD())){

                        holder.chk_gender.setChecked(true);
                        Picasso.with(NoticeFilterActivity.this).load(m_parts.get(position).getGenderSelectImg()).into(holder.img_gender);
                        break;

                    }else{

                        // A non-matching code sets the unselected state; a later match in the loop
                        // overrides it. A row whose code is never matched ends unticked, showing
                        // the unselected picture.
                        holder.chk_gender.setChecked(false);
                        Picasso.with(NoticeFilterActivity.this).load(m_parts.get(position).getGenderUnselectImg()).into(holder.img_gender);
                    }
                }
            }

            return rootview;
        }

        private class ViewHolder{
            private CheckBox chk_gender;
            private ImageView img_gender;
            private TextView txt_gender;
        }
    }
}
