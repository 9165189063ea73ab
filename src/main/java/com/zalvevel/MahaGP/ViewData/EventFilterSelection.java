/*
 * Shows a checklist for one audience filter category (department, cast, program, semester or
 * course), picked by the "flag" extra, fetched from a web service by an AsyncTask and bound
 * through a check-box ArrayAdapter. The choices live in public static parallel ID and name lists
 * that outlast each visit. onCreate clears them and, when the BtnClicked preference is "True",
 * refills them by splitting the incoming strings, all before the fetch starts. Apply joins the
 * lists back into "~" and "," strings and forwards them, with every other event field it received,
 * to EventFilterActivity. Back forwards only when the rebuilt ID strings match those received.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.EventData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen finishes itself after starting EventFilterActivity. Everything a later visit needs
 * therefore travels in intent extras, in preferences or in the static lists below, never in
 * instance fields.
 */
public class EventFilterSelection extends AppCompatActivity {
    ListView listView;
    /**
     * flag holds the category word from the extras ("department", "cast", "program", "semester" or
     * "course"); any other value starts no fetch. The URL fields are filled from string resources
     * inside the background tasks, just before each request.
     */
    String flag = "",
            URL_Depart, URL_Cast, URL_Program, URL_Course;
    /**
     * Incoming filter values. An ID string of "0" means the category has no selection. The event
     * fields (caption, desc, dates, times, venue, RSVP values, selected member login) are not used
     * on this screen; they are only copied into the outgoing intent so the next screen gets them
     * back.
     */
    String val_depart = "", val_cast = "", val_departNm = "", val_castNm = "", val_prog = "",
            val_progNm = "", val_semester = "", val_semNM = "", val_course = "", val_courseNM = "", centercd,
            val_scheme = "", val_courseH = "", val_educPattern = "", val_eduTime = "", phy_status = "",
            val_group = "", caption = "", desc = "", fdate = "", tdate = "", ftime = "", ttime = "", attach = "",
            rsvpdate = "", venue = "", rsvpmaxtime = "", rsvpmaxdate = "", loginId_selectedMem = "";
    Button btn_apply;
    TextView txt_back, txt_cancel;
    /**
     * resObject is shared by all five fetch tasks and overwritten by each request. Only one task
     * is started per onCreate, so two requests never write it at once.
     */
    JSONObject resObject, resObj;
    /**
     * Raw JSON arrays from the latest successful response of each category, kept only long enough
     * to copy into the matching EventData lists.
     */
    JSONArray DepartDataArray, CastDataArray, ProgramDataArray, CourseDataArray, SemesterDataArray;
    /**
     * eventData is reassigned for every parsed entry; each list element is a distinct object
     * created in the parsing loop, and this field just points at the newest one.
     */
    EventData eventData;

    /**
     * Parsed options per category, built in doInBackground and read in onPostExecute to create the
     * adapter. They are fields because onPostExecute reads them directly rather than using the
     * task result it receives.
     */
    ArrayList<EventData> DepartArrayList, CastArrayList, ProgramArrayList, SemesterArrayList, CourseArrayList;
    /**
     * msg carries the response status from the background thread to onPostExecute, which chooses
     * what to show from it alone. It starts as "" and changes only once a response is read, so a
     * failed connection on the first fetch leaves "". flagReset "R" asks for a full clear.
     */
    String msg = "", flagReset = "";
    /**
     * Selected department IDs and, at the same index, their names. Being static, these lists
     * outlive each instance of the screen, so a later visit sees earlier choices unless onCreate
     * clears them. The two lists stay aligned only because every add and remove touches both.
     */
    public static ArrayList<String> selectedDepartArray = new ArrayList<String>();
    public static ArrayList<String> selectedDepartNameArray = new ArrayList<String>();

    /**
     * Cast, program, semester and course use the same static pairing of IDs and names as the
     * department lists above.
     */
    public static ArrayList<String> selectedCastArray = new ArrayList<String>();
    public static ArrayList<String> selectedCastNameArray = new ArrayList<String>();

    public static ArrayList<String> selectedProgramArray = new ArrayList<String>();
    public static ArrayList<String> selectedProgramNameArray = new ArrayList<String>();

    public static ArrayList<String> selectedSemesterArray = new ArrayList<String>();
    public static ArrayList<String> selectedSemesterNameArray = new ArrayList<String>();

    public static ArrayList<String> selectedCourseArray = new ArrayList<String>();
    public static ArrayList<String> selectedCourseNameArray = new ArrayList<String>();

    /**
     * Per-row checked state for each adapter, indexed by list position. Each array is replaced by
     * a fresh all-false one whenever its adapter is built, so it only records ticks made since
     * that list was loaded; earlier selections are shown from the ID lists instead.
     */
    public static boolean[] mCheckedDepart;
    public static boolean[] mCheckedCast;
    public static boolean[] mCheckedProgram;
    public static boolean[] mCheckedCourse;
    public static boolean[] mCheckedSemester;
    /**
     * filter_flag and btnClicked are preference values that decide in onCreate whether stored
     * selections are cleared or restored. The *Nm1/NM1 fields receive the names the back button
     * rebuilds and stay "" until a non-empty category is rebuilt.
     */
    String loginid = "", btnClicked = "", val_departNm1 = "", val_castNm1 = "",
            val_progNm1 = "", val_semNM1 = "", val_courseNM1 = "", separateYear = "", seperateProf = "", gender = "", filter_flag = "";
    /**
     * The val_*_1 fields are "1" when a category has at least one selection and "0" otherwise.
     * They arrive in the extras, the adapters rewrite them on each tick and each row bind, and
     * Apply treats "0" as "send no selection". The val_*1 fields hold the ID strings the back
     * button rebuilds for comparison.
     */
    String oprator, loginNM, Roleid, Deptid, messageresponse, val_depart_1 = "0", val_cast_1 = "0", val_program_1 = "0",
            val_semester_1 = "0", val_course_1 = "0", val_depart1 = "", val_cast1 = "", val_prog1 = "",
            val_semester1 = "", val_course1 = "";

    /**
     * One dialog shared by the tasks; each onPreExecute replaces it with a new, non-cancelable
     * instance and the matching onPostExecute closes it.
     */
    private ProgressDialog progressDialog;

    /**
     * The empty override leaves the system Back key doing nothing, so the screen can only be left
     * through btn_apply or txt_back, and both of those start EventFilterActivity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Order matters here: extras are read first, then the static lists are cleared or restored,
     * and only then is the fetch started. The adapter built when the fetch ends therefore already
     * sees the restored selections.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_filter_selection);
        // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices keep the
        // theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        listView = findViewById(R.id.list_select);
        btn_apply = findViewById(R.id.btn_apply);
        txt_back = findViewById(R.id.txt_back);
        // Preference values read through Constants.loadPrefs. centercd is sent with the department
        // and program requests; BtnClicked and Filter_flag decide below whether the static
        // selections are cleared or restored.
        centercd = Constants.loadPrefs(EventFilterSelection.this, "centercd");
        oprator = Constants.loadPrefs(EventFilterSelection.this, "loginid");
        loginid = Constants.loadPrefs(EventFilterSelection.this, "loginid");
        loginNM = Constants.loadPrefs(EventFilterSelection.this, "username");
        Roleid = Constants.loadPrefs(EventFilterSelection.this, "roleid");
        Deptid = Constants.loadPrefs(EventFilterSelection.this, "Depid");
        btnClicked = Constants.loadPrefs(EventFilterSelection.this, "BtnClicked");
        filter_flag = Constants.loadPrefs(EventFilterSelection.this, "Filter_flag");

        // Any exception while reading the extras is swallowed, leaving the fields not yet read at
        // their initial values. With no extras at all, every field keeps its initial value.
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                flag = extra.getString("flag");
                flagReset = extra.getString("flagReset");
                val_departNm = extra.getString("val_departNm");
                val_castNm = extra.getString("val_castNm");
                val_progNm = extra.getString("val_progNm");
                val_semNM = extra.getString("val_semNM");
                val_courseNM = extra.getString("val_courseNM");
                val_depart = extra.getString("val_depart");
                val_cast = extra.getString("val_cast");
                val_prog = extra.getString("val_prog");
                val_semester = extra.getString("val_semester");
                val_group = extra.getString("val_group");
                val_course = extra.getString("val_course");
                val_scheme = extra.getString("val_scheme");
                val_courseH = extra.getString("val_courseH");
                val_educPattern = extra.getString("val_educPattern");
                val_eduTime = extra.getString("val_eduTime");
                val_depart_1 = extra.getString("val_depart_1");
                val_cast_1 = extra.getString("val_cast_1");
                val_program_1 = extra.getString("val_program_1");
                val_semester_1 = extra.getString("val_semester_1");
                val_course_1 = extra.getString("val_course_1");
                gender = extra.getString("gender");
                phy_status = extra.getString("phy_status");
                caption = extra.getString("caption");
                desc = extra.getString("description");
                venue = extra.getString("venue");
                fdate = extra.getString("fdate");
                tdate = extra.getString("tdate");
                ftime = extra.getString("ftime");
                ttime = extra.getString("ttime");
                rsvpdate = extra.getString("rsvpdate");
                rsvpmaxdate = extra.getString("rsvpmaxdate");
                rsvpmaxtime = extra.getString("rsvpmaxtime");
                loginId_selectedMem = extra.getString("mem_loginid");
            }
        } catch (Exception ex) {
        }

        // flagReset "R" drops the stored selections of all five categories, not only the category
        // this visit shows.
        if (flagReset.equals("R")) {
            ClearArray();
        }
        // A new event in progress (stored by EventActivity) starts with no carried-over selection.
        if (filter_flag.equals("New_Event")) {
            ClearArray();
        }

        // When BtnClicked is "True" the lists are cleared first and then rebuilt from the incoming
        // strings, so they replace whatever a previous visit left. Example: val_depart "3~7" with
        // val_departNm "Arts,Science" gives IDs [3, 7] and names [Arts, Science]; a value of "0"
        // skips its category and leaves its lists empty.
        if (btnClicked.equals("True")) {
            ClearArray();
            // Restore earlier selections: IDs are joined with "~", names with ","
            if (!val_depart.equals("0")) {
                // split drops trailing empty strings, so a single ID such as "5" yields just
                // ["5"], while an empty string yields one empty entry [""].
                String valDepart[] = val_depart.split("~");
                String valDepartNM[] = val_departNm.split(",");
                for (int i = 0; i < valDepart.length; i++) {
                    selectedDepartArray.add(valDepart[i]);
                }
                for (int i = 0; i < valDepartNM.length; i++) {
                    selectedDepartNameArray.add(valDepartNM[i]);
                }
            }

            // Each category is restored on its own. IDs and names are split separately, so the two
            // lists end up the same length only if the names were joined in the same count and
            // order as the IDs.
            if (!val_cast.equals("0")) {
                String valCast[] = val_cast.split("~");
                String valCastNM[] = val_castNm.split(",");
                for (int i = 0; i < valCast.length; i++) {
                    selectedCastArray.add(valCast[i]);
                }
                for (int i = 0; i < valCastNM.length; i++) {
                    selectedCastNameArray.add(valCastNM[i]);
                }
            }

            if (!val_prog.equals("0")) {
                String valProg[] = val_prog.split("~");
                String valProgNM[] = val_progNm.split(",");
                for (int i = 0; i < valProg.length; i++) {
                    selectedProgramArray.add(valProg[i]);
                }
                for (int i = 0; i < valProgNM.length; i++) {
                    selectedProgramNameArray.add(valProgNM[i]);
                }
            }

            if (!val_semester.equals("0")) {
                String valSemester[] = val_semester.split("~");
                String valSemesterNM[] = val_semNM.split(",");
                for (int i = 0; i < valSemester.length; i++) {
                    selectedSemesterArray.add(valSemester[i]);
                }
                for (int i = 0; i < valSemesterNM.length; i++) {
                    selectedSemesterNameArray.add(valSemesterNM[i]);
                }
            }

            if (!val_course.equals("0")) {
                String valCourse[] = val_course.split("~");
                String valCourseNM[] = val_courseNM.split(",");
                for (int i = 0; i < valCourse.length; i++) {
                    selectedCourseArray.add(valCourse[i]);
                }
                for (int i = 0; i < valCourseNM.length; i++) {
                    selectedCourseNameArray.add(valCourseNM[i]);
                }
            }
            // Writing "False" makes this restore run once; later visits keep the static lists as
            // they stand unless a reset or the new-event flag clears them.
            Constants.savePrefs(EventFilterSelection.this, "BtnClicked", "False");
        }

        // Exactly one fetch task is chosen by flag, and that task fills listView when it finishes.
        // An unrecognised flag, including the initial "", leaves the list empty while both buttons
        // still work.
        if (flag.equals("department")) {
            new GetDepartList().execute();
        } else if (flag.equals("cast")) {
            new GetCastList().execute();
        } else if (flag.equals("program")) {
            getIntent();
            new GetProgramList().execute();
        } else if (flag.equals("semester")) {
            new GetSemesterList().execute();
        } else if (flag.equals("course")) {
            new GetCourseList().execute();
        }

        // Apply serializes every category, not just the one shown, because the static lists hold
        // all five and EventFilterActivity receives them together.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buffers are local to each tap, so a repeated tap starts from empty buffers
                // rather than appending to an earlier result.
                StringBuffer sbselectedDepart = new StringBuffer();
                StringBuffer sbselectedDepartNM = new StringBuffer();
                StringBuffer sbselectedCast = new StringBuffer();
                StringBuffer sbselectedCastNM = new StringBuffer();
                StringBuffer sbselectedProgram = new StringBuffer();
                StringBuffer sbselectedProgramNM = new StringBuffer();
                StringBuffer sbselectedSemester = new StringBuffer();
                StringBuffer sbselectedSemesterNM = new StringBuffer();
                StringBuffer sbselectedCourse = new StringBuffer();
                StringBuffer sbselectedCourseNM = new StringBuffer();

                // A "0" flag takes precedence over the list contents: the category is sent as "0"
                // with an empty name string even if the list still holds IDs. Otherwise an empty
                // list also yields "0", and a non-empty one is joined, e.g. [3, 7] and [Arts,
                // Science] become "3~7" and "Arts,Science".
                if (val_depart_1.equals("0")) {
                    val_depart = "0";
                    val_departNm = "";
                } else {

                    if (selectedDepartArray.isEmpty()) {
                        val_depart = "0";
                    } else {
                        // IDs and names are appended in the same loop indexed by the ID list, so
                        // the name list must be at least as long as the ID list.
                        for (int i = 0; i < selectedDepartArray.size(); i++) {
                            sbselectedDepart.append(selectedDepartArray.get(i));
                            sbselectedDepart.append("~");
                            sbselectedDepartNM.append(selectedDepartNameArray.get(i));
                            sbselectedDepartNM.append(",");
                        }
                        // The loop leaves a separator after every entry; deleteCharAt(length - 1)
                        // strips the last one. The list is non-empty on this branch, so the buffer
                        // always has a character to remove.
                        val_depart = sbselectedDepart.deleteCharAt(sbselectedDepart.length() - 1).toString();
                        val_departNm = sbselectedDepartNM.deleteCharAt(sbselectedDepartNM.length() - 1).toString();

                    }

                }

                // Cast, program, semester and course below follow the same three cases as
                // department, each keyed on its own val_*_1 flag and its own pair of lists.
                if (val_cast_1.equals("0")) {
                    val_cast = "0";
                    val_castNm = "";
                } else {

                    if (selectedCastArray.isEmpty()) {
                        val_cast = "0";
                    } else {
                        for (int i = 0; i < selectedCastArray.size(); i++) {
                            sbselectedCast.append(selectedCastArray.get(i));
                            sbselectedCast.append("~");
                            sbselectedCastNM.append(selectedCastNameArray.get(i));
                            sbselectedCastNM.append(",");
                        }
                        val_cast = sbselectedCast.deleteCharAt(sbselectedCast.length() - 1).toString();
                        val_castNm = sbselectedCastNM.deleteCharAt(sbselectedCastNM.length() - 1).toString();

                    }

                }

                if (val_program_1.equals("0")) {
                    val_prog = "0";
                    val_progNm = "";
                } else {

                    if (selectedProgramArray.isEmpty()) {
                        val_prog = "0";
                    } else {
                        for (int i = 0; i < selectedProgramArray.size(); i++) {
                            sbselectedProgram.append(selectedProgramArray.get(i));
                            sbselectedProgram.append("~");
                            sbselectedProgramNM.append(selectedProgramNameArray.get(i));
                            sbselectedProgramNM.append(",");
                        }
                        val_prog = sbselectedProgram.deleteCharAt(sbselectedProgram.length() - 1).toString();
                        val_progNm = sbselectedProgramNM.deleteCharAt(sbselectedProgramNM.length() - 1).toString();

                    }

                }

                if (val_semester_1.equals("0")) {
                    val_semester = "0";
                    val_semNM = "";
                } else {

                    if (selectedSemesterArray.isEmpty()) {
                        val_semester = "0";
                    } else {
                        for (int i = 0; i < selectedSemesterArray.size(); i++) {
                            sbselectedSemester.append(selectedSemesterArray.get(i));
                            sbselectedSemester.append("~");
                            sbselectedSemesterNM.append(selectedSemesterNameArray.get(i));
                            sbselectedSemesterNM.append(",");
                        }
                        val_semester = sbselectedSemester.deleteCharAt(sbselectedSemester.length() - 1).toString();
                        val_semNM = sbselectedSemesterNM.deleteCharAt(sbselectedSemesterNM.length() - 1).toString();

                    }

                }

                if (val_course_1.equals("0")) {
                    val_course = "0";
                    val_courseNM = "";
                } else {

                    if (selectedCourseArray.isEmpty()) {
                        val_course = "0";
                    } else {
                        for (int i = 0; i < selectedCourseArray.size(); i++) {
                            sbselectedCourse.append(selectedCourseArray.get(i));
                            sbselectedCourse.append("~");
                            sbselectedCourseNM.append(selectedCourseNameArray.get(i));
                            sbselectedCourseNM.append(",");
                        }
                        val_course = sbselectedCourse.deleteCharAt(sbselectedCourse.length() - 1).toString();
                        val_courseNM = sbselectedCourseNM.deleteCharAt(sbselectedCourseNM.length() - 1).toString();

                    }

                }
                // The joined strings go out under the same keys they arrived with, so a later
                // visit here can split them again. The flags and event fields are forwarded as
                // they stand, including any val_*_1 values the adapters rewrote.
                Intent intent = new Intent(EventFilterSelection.this, EventFilterActivity.class);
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
                // Storing "Check_Event" replaces any "New_Event" value, so the next onCreate skips
                // that clearing branch unless the value is set back.
                Constants.savePrefs(EventFilterSelection.this, "Filter_flag", "Check_Event");
                startActivity(intent);

                // finish() closes this screen once the next one has been launched; the selections
                // survive only in the static lists and the extras just sent.
                finish();
            }
        });

        // Back rebuilds every category from the lists regardless of the val_*_1 flags and compares
        // the ID strings with those that arrived. Example: arriving with val_depart "3~7",
        // unticking 7 rebuilds "3", which differs from "3~7", so a toast appears and the screen
        // stays open.
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sbselectedDepart = new StringBuffer();
                StringBuffer sbselectedDepartNM = new StringBuffer();

                StringBuffer sbselectedCast = new StringBuffer();
                StringBuffer sbselectedCastNM = new StringBuffer();

                StringBuffer sbselectedProgram = new StringBuffer();
                StringBuffer sbselectedProgramNM = new StringBuffer();

                StringBuffer sbselectedCourse = new StringBuffer();
                StringBuffer sbselectedCourseNM = new StringBuffer();

                StringBuffer sbselectedSemester = new StringBuffer();
                StringBuffer sbselectedSemesterNM = new StringBuffer();
                // An empty list sets the copy to "0", so the comparison below treats the
                // category as unchanged only if it arrived with no selection.
                if (selectedDepartArray.isEmpty()) {
                    val_depart1 = "0";

                } else {

                    for (int i = 0; i < selectedDepartArray.size(); i++) {
                        sbselectedDepart.append(selectedDepartArray.get(i));
                        sbselectedDepart.append("~");
                        sbselectedDepartNM.append(selectedDepartNameArray.get(i));
                        sbselectedDepartNM.append(",");
                    }
                    // This is the same trailing-separator removal as in Apply. Names are rebuilt
                    // only when IDs exist, so an empty category leaves its *Nm1 field at "" or at
                    // the value an earlier tap on this button set.
                    val_depart1 = sbselectedDepart.deleteCharAt(sbselectedDepart.length() - 1).toString();
                    val_departNm1 = sbselectedDepartNM.deleteCharAt(sbselectedDepartNM.length() - 1).toString();
                }

                if (selectedCastArray.isEmpty()) {
                    val_cast1 = "0";

                } else {

                    for (int i = 0; i < selectedCastArray.size(); i++) {
                        sbselectedCast.append(selectedCastArray.get(i));
                        sbselectedCast.append("~");
                        sbselectedCastNM.append(selectedCastNameArray.get(i));
                        sbselectedCastNM.append(",");
                    }
                    val_cast1 = sbselectedCast.deleteCharAt(sbselectedCast.length() - 1).toString();
                    val_castNm1 = sbselectedCastNM.deleteCharAt(sbselectedCastNM.length() - 1).toString();
                }

                if (selectedProgramArray.isEmpty()) {
                    val_prog1 = "0";

                } else {

                    for (int i = 0; i < selectedProgramArray.size(); i++) {
                        sbselectedProgram.append(selectedProgramArray.get(i));
                        sbselectedProgram.append("~");
                        sbselectedProgramNM.append(selectedProgramNameArray.get(i));
                        sbselectedProgramNM.append(",");
                    }
                    val_prog1 = sbselectedProgram.deleteCharAt(sbselectedProgram.length() - 1).toString();
                    val_progNm1 = sbselectedProgramNM.deleteCharAt(sbselectedProgramNM.length() - 1).toString();
                }

                if (selectedSemesterArray.isEmpty()) {
                    val_semester1 = "0";

                } else {

                    for (int i = 0; i < selectedSemesterArray.size(); i++) {
                        sbselectedSemester.append(selectedSemesterArray.get(i));
                        sbselectedSemester.append("~");
                        sbselectedSemesterNM.append(selectedSemesterNameArray.get(i));
                        sbselectedSemesterNM.append(",");
                    }
                    val_semester1 = sbselectedSemester.deleteCharAt(sbselectedSemester.length() - 1).toString();
                    val_semNM1 = sbselectedSemesterNM.deleteCharAt(sbselectedSemesterNM.length() - 1).toString();
                }

                if (selectedCourseArray.isEmpty()) {
                    val_course1 = "0";

                } else {

                    for (int i = 0; i < selectedCourseArray.size(); i++) {
                        sbselectedCourse.append(selectedCourseArray.get(i));
                        sbselectedCourse.append("~");
                        sbselectedCourseNM.append(selectedCourseNameArray.get(i));
                        sbselectedCourseNM.append(",");
                    }
                    val_course1 = sbselectedCourse.deleteCharAt(sbselectedCourse.length() - 1).toString();
                    val_courseNM1 = sbselectedCourseNM.deleteCharAt(sbselectedCourseNM.length() - 1).toString();
                }

                // Only ID strings are compared, and only the first differing category matters
                // because every branch shows the same toast. Order counts: lists holding [7, 3]
                // give "7~3", which differs from an incoming "3~7" even though the same items are
                // chosen.
                if (!val_depart1.equals(val_depart)) {
                    Toast.makeText(EventFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                } else if (!val_course1.equals(val_course)) {
                    Toast.makeText(EventFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                } else if (!val_semester1.equals(val_semester)) {
                    Toast.makeText(EventFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                } else if (!val_prog1.equals(val_prog)) {
                    Toast.makeText(EventFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                } else if (!val_cast1.equals(val_cast)) {
                    Toast.makeText(EventFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                } else {
                    // No change was found, so the rebuilt strings, which equal the incoming ones,
                    // are forwarded together with the flags and event fields.
                    Intent intent = new Intent(EventFilterSelection.this, EventFilterActivity.class);
                    Constants.savePrefs(EventFilterSelection.this, "Filter_flag", "Check_Event");
                    intent.putExtra("val_depart", val_depart1);
                    intent.putExtra("val_departNm", val_departNm1);
                    intent.putExtra("val_cast", val_cast1);
                    intent.putExtra("val_castNm", val_castNm1);
                    intent.putExtra("val_prog", val_prog1);
                    intent.putExtra("val_progNm", val_progNm1);
                    intent.putExtra("val_semester", val_semester1);
                    intent.putExtra("val_semNM", val_semNM1);
                    intent.putExtra("val_group", val_group);
                    intent.putExtra("val_course", val_course1);
                    intent.putExtra("val_courseNM", val_courseNM1);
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

            }
        });

    }

    /**
     * Empties the ten static ID and name lists together so they stay aligned. The mChecked arrays
     * are left alone because each adapter constructor replaces its own.
     */
    public void ClearArray() {
        selectedDepartArray.clear();
        selectedDepartNameArray.clear();
        selectedCastArray.clear();
        selectedCastNameArray.clear();
        selectedCourseArray.clear();
        selectedCourseNameArray.clear();
        selectedSemesterArray.clear();
        selectedSemesterNameArray.clear();
        selectedProgramArray.clear();
        selectedProgramNameArray.clear();
    }

    /**
     * Fetches the department list off the UI thread and hands it to DepartmentAdapter. Like the
     * other four tasks, it reports its outcome through the msg field rather than through its
     * return value.
     */
    class GetDepartList extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // setCancelable(false) keeps the dialog up until onPostExecute closes it, blocking
            // input while the request runs.
            progressDialog = new ProgressDialog(EventFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                // The request body is a JSON object asking for department IDs 1 to 999 for this
                // center. It is URL-encoded as UTF-8 and appended to the resource URL, so the
                // opening brace and quotes travel as %7B and %22 in the query string.
                JSONObject data = new JSONObject();
                data.put("DepartmentIdFrom", "1");
                data.put("DepartmentIdTo", "999");
                data.put("CNTR", centercd);

                URL_Depart = getResources().getString(R.string.getDepartmentList);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Depart + URLEncoder.encode(data.toString(), "utf-8"));

                    // A response without a "response" key throws JSONException here, leaving msg
                    // unchanged and making the task return null.
                    msg = resObject.getString("response");

                    // On "success" each entry of the "Department" array becomes an EventData with
                    // DEPTID as code and DEPTNM as name, in server order, which is also the row
                    // order on screen.
                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        DepartDataArray = resObject.getJSONArray("Department");

                        System.out.println("........Response........" + DepartDataArray);

                        DepartArrayList = new ArrayList<EventData>();
                        for (int i = 0; i < DepartDataArray.length(); i++) {
                            JSONObject json = DepartDataArray.getJSONObject(i);
                            eventData = new EventData();

                            eventData.setDepartCD(json.getString("DEPTID"));
                            eventData.setDepartNM(json.getString("DEPTNM"));

                            DepartArrayList.add(eventData);
                        }

                        return DepartArrayList;
                    } else {
                        // The other known statuses only record and log the server's "message";
                        // messageresponse is never shown to the user.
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
                    // Both catches log and fall through to return null. If an entry fails to parse
                    // after msg became "success", onPostExecute still builds the adapter from the
                    // entries added so far.
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * Runs on the UI thread. "success" binds the list, "Valid" closes the dialog without a
         * message, and every other value, including "" after a connection error, shows the
         * internet toast. The surrounding catch swallows any exception raised while binding.
         */
        @Override
        protected void onPostExecute(ArrayList<EventData> s) {

            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new DepartmentAdapter(EventFilterSelection.this, DepartArrayList));
                } else if (msg.equals("Valid")) {

                } else {
                    Toast.makeText(EventFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception ex) {

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Check-box row adapter for departments. It reads and writes the static selection lists
     * directly, so ticks take effect at once and outlast the adapter.
     */
    class DepartmentAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;

        public DepartmentAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context = context;
            this.m_parts = m_parts;

            // Fresh all-false state per load. A department restored from the extras is therefore
            // not marked here and is ticked by the ID scan in getView instead.
            mCheckedDepart = new boolean[m_parts.size()];
        }

        /**
         * Inflates a new row on every call rather than reusing convertView, so each row gets its
         * own CheckBox and listener. The listener is attached before any setChecked call, so
         * ticking a restored row runs it, and the contains check then stops a second add.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_DepartName = rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectDepart = rootview.findViewById(R.id.chk_select);

            viewHolder.txt_DepartName.setText(m_parts.get(position).getDepartNM());

            viewHolder.chk_selectDepart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking adds the ID and name at the end of both lists unless the ID is
                    // already there. Unticking removes the first equal ID and the first equal
                    // name, e.g. [3, 7] and [Arts, Science] minus 7 become [3] and [Arts].
                    if (isChecked) {
                        if (selectedDepartArray.contains(m_parts.get(position).getDepartCD())) {

                        } else {
                            mCheckedDepart[position] = true;
                            selectedDepartArray.add(m_parts.get(position).getDepartCD());
                            selectedDepartNameArray.add(m_parts.get(position).getDepartNM());
                        }

                    } else {
                        mCheckedDepart[position] = false;
                        selectedDepartArray.remove(m_parts.get(position).getDepartCD());
                        selectedDepartNameArray.remove(m_parts.get(position).getDepartNM());
                    }
                    // The flag follows list emptiness, so unticking the last department makes
                    // Apply send "0" for the category.
                    if (selectedDepartArray.size() > 0) {
                        val_depart_1 = "1";
                    } else {
                        val_depart_1 = "0";
                    }

                }
            });

            // Shows ticks made since this load, then also ticks any row whose ID is in the
            // selected list, provided the incoming val_depart is not "0". With "0", only ticks
            // from this load are shown.
            viewHolder.chk_selectDepart.setChecked(mCheckedDepart[position]);
            if (!val_depart.equals("0")) {
                for (int i = 0; i < selectedDepartArray.size(); i++) {
                    if (selectedDepartArray.get(i).equals(m_parts.get(position).getDepartCD())) {
                        viewHolder.chk_selectDepart.setChecked(true);
                    }
                }
            }
            // Recomputed on every row bind, so drawing rows keeps val_depart_1 in line with the
            // list, e.g. an incoming "1" with an empty list becomes "0" once the first row is
            // drawn.
            if (selectedDepartArray.size() > 0) {
                val_depart_1 = "1";
            } else {
                val_depart_1 = "0";
            }

            return rootview;
        }

        /**
         * Plain holder for the row's label and check box; it is created per call and not stored on
         * the view.
         */
        class ViewHolder {
            private TextView txt_DepartName;
            private CheckBox chk_selectDepart;


            public ViewHolder() {

            }
        }
    }

    /**
     * Same flow as GetDepartList for cast entries: codes 1 to 999, parsed from the "Cast" array
     * (CASTECD, CASTENM) and shown through CastAdapter.
     */
    class GetCastList extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EventFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                JSONObject data = new JSONObject();
                // Unlike the department and program requests, this one carries no CNTR value, so
                // the list does not depend on centercd.
                data.put("CastCdFM", "1");
                data.put("CastCdTO", "999");

                URL_Cast = getResources().getString(R.string.getCastList);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObject = null;
                    // The response must be a JSON object whose "response" key carries the status
                    // that onPostExecute branches on.
                    resObject = RestJsonClient.connect(URL_Cast + URLEncoder.encode(data.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        CastDataArray = resObject.getJSONArray("Cast");

                        System.out.println("........Response........" + CastDataArray);

                        CastArrayList = new ArrayList<EventData>();
                        for (int i = 0; i < CastDataArray.length(); i++) {
                            JSONObject json = CastDataArray.getJSONObject(i);
                            eventData = new EventData();

                            // CASTECD becomes the ID stored in selectedCastArray and compared by
                            // the back button; CASTENM becomes the row label and stored name.
                            eventData.setCastID(json.getString("CASTECD"));
                            eventData.setCastNM(json.getString("CASTENM"));

                            CastArrayList.add(eventData);
                        }

                        return CastArrayList;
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
                    // Errors are only logged; null is returned and msg alone decides what
                    // onPostExecute shows.
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * Same outcome handling as the department task: bind on "success", no message on "Valid",
         * the internet toast otherwise.
         */
        @Override
        protected void onPostExecute(ArrayList<EventData> s) {

            try {
                progressDialog.cancel();

                if (msg.equals("success")) {
                    listView.setAdapter(new CastAdapter(EventFilterSelection.this, CastArrayList));
                } else if (msg.equals("Valid")) {

                } else {
                    Toast.makeText(EventFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception ex) {

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Cast counterpart of DepartmentAdapter, writing to the static cast lists and val_cast_1.
     */
    class CastAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;

        public CastAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context = context;
            this.m_parts = m_parts;

            // Fresh all-false array per load; restored cast IDs are ticked by the scan in getView.
            mCheckedCast = new boolean[m_parts.size()];
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_castName = rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectCast = rootview.findViewById(R.id.chk_select);

            viewHolder.txt_castName.setText(m_parts.get(position).getCastNM());

            // Same add-once and remove-first rules as departments, applied to the cast ID and name
            // lists, so both lists shrink and grow together.
            viewHolder.chk_selectCast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (selectedCastArray.contains(m_parts.get(position).getCastID())) {

                        } else {
                            mCheckedCast[position] = true;
                            selectedCastArray.add(m_parts.get(position).getCastID());
                            selectedCastNameArray.add(m_parts.get(position).getCastNM());
                        }

                    } else {
                        mCheckedCast[position] = false;
                        selectedCastArray.remove(m_parts.get(position).getCastID());
                        selectedCastNameArray.remove(m_parts.get(position).getCastNM());
                    }
                    if (selectedCastArray.size() > 0) {
                        val_cast_1 = "1";
                    } else {
                        val_cast_1 = "0";
                    }

                }
            });
            // The scan for restored IDs is gated on the incoming val_cast string, as for
            // departments, not on val_cast_1.
            viewHolder.chk_selectCast.setChecked(mCheckedCast[position]);
            if (!val_cast.equals("0")) {
                for (int i = 0; i < selectedCastArray.size(); i++) {
                    if (selectedCastArray.get(i).equals(m_parts.get(position).getCastID())) {
                        viewHolder.chk_selectCast.setChecked(true);
                    }
                }
            }
            // Keeps val_cast_1 in step with the list on every bind, so Apply's "0" shortcut
            // reflects the current ticks.
            if (selectedCastArray.size() > 0) {
                val_cast_1 = "1";
            } else {
                val_cast_1 = "0";
            }
            return rootview;
        }


        class ViewHolder {
            private TextView txt_castName;
            private CheckBox chk_selectCast;


            public ViewHolder() {

            }
        }
    }

    /**
     * Program fetch: codes "A" to "ZZZZZ" for this center, parsed from the "Program" array
     * (PROGCD, PROGNM) and shown through ProgramAdapter.
     */
    class GetProgramList extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EventFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                JSONObject data = new JSONObject();
                data.put("ProgCdFM", "A");
                data.put("ProgCdTO", "ZZZZZ");
                // Concatenating with "" turns a null centercd into the text "null", so the key is
                // always present in the request.
                data.put("CNTR", "" + centercd);

                URL_Program = getResources().getString(R.string.getAllProgramList);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Program + URLEncoder.encode(data.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        ProgramDataArray = resObject.getJSONArray("Program");

                        System.out.println("........Response........" + ProgramDataArray);

                        ProgramArrayList = new ArrayList<EventData>();
                        for (int i = 0; i < ProgramDataArray.length(); i++) {
                            JSONObject json = ProgramDataArray.getJSONObject(i);
                            eventData = new EventData();

                            // PROGCD is the ID kept in selectedProgramArray and compared in the
                            // back button's change check; PROGNM is the label.
                            eventData.setProgramID(json.getString("PROGCD"));
                            eventData.setProgramNM(json.getString("PROGNM"));

                            ProgramArrayList.add(eventData);
                        }

                        return ProgramArrayList;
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

        /**
         * Binds ProgramAdapter only on "success"; other statuses close the dialog and, unless the
         * status is "Valid", show the toast.
         */
        @Override
        protected void onPostExecute(ArrayList<EventData> s) {

            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new ProgramAdapter(EventFilterSelection.this, ProgramArrayList));
                } else if (msg.equals("Valid")) {

                } else {
                    Toast.makeText(EventFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception ex) {

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Program row adapter with the same selection rules as the department one, writing to the
     * static program lists and val_program_1.
     */
    class ProgramAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;

        public ProgramAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context = context;
            this.m_parts = m_parts;

            // Recreated all-false on each load, like the other mChecked arrays.
            mCheckedProgram = new boolean[m_parts.size()];

        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_programName = rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectProgram = rootview.findViewById(R.id.chk_select);

            viewHolder.txt_programName.setText(m_parts.get(position).getProgramNM());

            // Add-once on tick and remove-first on untick keep the program ID and name lists
            // aligned.
            viewHolder.chk_selectProgram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (selectedProgramArray.contains(m_parts.get(position).getProgramID())) {

                        } else {
                            mCheckedProgram[position] = true;
                            selectedProgramArray.add(m_parts.get(position).getProgramID());
                            selectedProgramNameArray.add(m_parts.get(position).getProgramNM());
                        }

                    } else {
                        mCheckedProgram[position] = false;
                        selectedProgramArray.remove(m_parts.get(position).getProgramID());
                        selectedProgramNameArray.remove(m_parts.get(position).getProgramNM());
                    }
                    if (selectedProgramArray.size() > 0) {
                        val_program_1 = "1";
                    } else {
                        val_program_1 = "0";
                    }

                }
            });

            // Here the restore scan is gated on val_program_1, which the previous row's bind sets
            // from the list size. Example: arriving with "0" but a restored list [P1], the first
            // row drawn skips the scan, after which val_program_1 is "1" and later rows are
            // ticked.
            viewHolder.chk_selectProgram.setChecked(mCheckedProgram[position]);
            if (!val_program_1.equals("0")) {
                for (int i = 0; i < selectedProgramArray.size(); i++) {
                    if (selectedProgramArray.get(i).equals(m_parts.get(position).getProgramID())) {
                        viewHolder.chk_selectProgram.setChecked(true);
                    }
                }
            }

            // Same flag refresh as the other adapters; it also sets the gate above for the next
            // row bound.
            if (selectedProgramArray.size() > 0) {
                val_program_1 = "1";
            } else {
                val_program_1 = "0";
            }

            return rootview;
        }


        class ViewHolder {
            private TextView txt_programName;
            private CheckBox chk_selectProgram;


            public ViewHolder() {

            }
        }
    }

    /**
     * Semester fetch: pattern numbers 1 to 999, parsed from the "Pattern" array (PATTERNNO,
     * PATTERNNM) and shown through SemesterAdapter.
     */
    class GetSemesterList extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EventFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                JSONObject data = new JSONObject();
                data.put("PatternNoFrom", "1");
                data.put("PatternNoTo", "999");

                // The semester URL is stored in URL_Program, the field the program task also uses;
                // only one task runs per visit, so the two never write it in the same visit.
                URL_Program = getResources().getString(R.string.getAllSemesterList);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Program + URLEncoder.encode(data.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        SemesterDataArray = resObject.getJSONArray("Pattern");

                        System.out.println("........Response........" + SemesterDataArray);

                        SemesterArrayList = new ArrayList<EventData>();
                        for (int i = 0; i < SemesterDataArray.length(); i++) {
                            JSONObject json = SemesterDataArray.getJSONObject(i);
                            eventData = new EventData();

                            // PATTERNNO is the ID placed in selectedSemesterArray and compared by
                            // the back button; PATTERNNM is the row label.
                            eventData.setSemesterID(json.getString("PATTERNNO"));
                            eventData.setSemesterNM(json.getString("PATTERNNM"));

                            SemesterArrayList.add(eventData);
                        }

                        return SemesterArrayList;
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

        /**
         * Same outcome handling as the other tasks; on "success" the list shows one row per
         * pattern in server order.
         */
        @Override
        protected void onPostExecute(ArrayList<EventData> s) {

            try {
                progressDialog.cancel();
                if (msg.equals("success")) {

                    listView.setAdapter(new SemesterAdapter(EventFilterSelection.this, SemesterArrayList));

                } else if (msg.equals("Valid")) {

                } else {
                    Toast.makeText(EventFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception ex) {

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Semester row adapter, writing to the static semester lists and val_semester_1.
     */
    class SemesterAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;

        public SemesterAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context = context;
            this.m_parts = m_parts;

            // Fresh all-false semester state per load; restored semesters are ticked by the ID
            // scan in getView.
            mCheckedSemester = new boolean[m_parts.size()];


        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_semesterName = rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectSemester = rootview.findViewById(R.id.chk_select);

            viewHolder.txt_semesterName.setText(m_parts.get(position).getSemesterNM());

            // Same add-once and remove-first rules for semester IDs and names.
            viewHolder.chk_selectSemester.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        if (selectedSemesterArray.contains(m_parts.get(position).getSemesterID())) {

                        } else {
                            mCheckedSemester[position] = true;
                            selectedSemesterArray.add(m_parts.get(position).getSemesterID());
                            selectedSemesterNameArray.add(m_parts.get(position).getSemesterNM());
                        }

                    } else {
                        mCheckedSemester[position] = false;
                        selectedSemesterArray.remove(m_parts.get(position).getSemesterID());
                        selectedSemesterNameArray.remove(m_parts.get(position).getSemesterNM());
                    }

                    if (selectedSemesterArray.size() > 0) {
                        val_semester_1 = "1";
                    } else {
                        val_semester_1 = "0";
                    }
                }
            });

            // As with programs, the restore scan is gated on val_semester_1, which each bind
            // refreshes at its end from the list size.
            viewHolder.chk_selectSemester.setChecked(mCheckedSemester[position]);
            if (!val_semester_1.equals("0")) {
                for (int i = 0; i < selectedSemesterArray.size(); i++) {
                    if (selectedSemesterArray.get(i).equals(m_parts.get(position).getSemesterID())) {
                        viewHolder.chk_selectSemester.setChecked(true);
                    }
                }
            }
            // Refreshes the flag after each bind, so Apply's "0" check and the next row's gate
            // both follow the current list.
            if (selectedSemesterArray.size() > 0) {
                val_semester_1 = "1";
            } else {
                val_semester_1 = "0";
            }

            return rootview;
        }


        class ViewHolder {

            private TextView txt_semesterName;
            private CheckBox chk_selectSemester;

            public ViewHolder() {

            }
        }
    }

    /**
     * Course fetch: codes "A" to "ZZZZ", no center code, parsed from the "Course" array (COURSECD,
     * COURSENM) and shown through CourseAdapter.
     */
    class GetCourseList extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EventFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                JSONObject data = new JSONObject();
                data.put("CourseCdFrom", "A");
                data.put("CourseCdTo", "ZZZZ");

                URL_Course = getResources().getString(R.string.getCourse);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Course + URLEncoder.encode(data.toString(), "utf-8"));

                    msg = resObject.getString("response");

                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObject " + resObject.toString());

                        CourseDataArray = resObject.getJSONArray("Course");

                        System.out.println("........Response........" + CourseDataArray);

                        CourseArrayList = new ArrayList<EventData>();
                        for (int i = 0; i < CourseDataArray.length(); i++) {
                            JSONObject json = CourseDataArray.getJSONObject(i);
                            eventData = new EventData();

                            // COURSECD becomes the ID stored in selectedCourseArray and compared
                            // by the back button; COURSENM is the label.
                            eventData.setCourseID(json.getString("COURSECD"));
                            eventData.setCourseNM(json.getString("COURSENM"));

                            CourseArrayList.add(eventData);
                        }

                        return CourseArrayList;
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

        /**
         * Same outcome handling as the other tasks: bind on "success", no message on "Valid", the
         * internet toast otherwise.
         */
        @Override
        protected void onPostExecute(ArrayList<EventData> s) {

            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new CourseAdapter(EventFilterSelection.this, CourseArrayList));
                } else if (msg.equals("Valid")) {

                } else {
                    Toast.makeText(EventFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception ex) {

            }
            super.onPostExecute(s);
        }
    }

    /**
     * Course row adapter, the last of the five, with the same selection rules, writing to the
     * static course lists and val_course_1.
     */
    class CourseAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;

        public CourseAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context = context;
            this.m_parts = m_parts;

            // Fresh all-false course state per load.
            mCheckedCourse = new boolean[m_parts.size()];
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txt_courseName = rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectCourse = rootview.findViewById(R.id.chk_select);

            viewHolder.txt_courseName.setText(m_parts.get(position).getCourseNM());

            // Add-once and remove-first keep the course ID and name lists aligned.
            viewHolder.chk_selectCourse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (selectedCourseArray.contains(m_parts.get(position).getCourseID())) {

                        } else {
                            mCheckedCourse[position] = true;
                            selectedCourseArray.add(m_parts.get(position).getCourseID());
                            selectedCourseNameArray.add(m_parts.get(position).getCourseNM());
                        }

                    } else {
                        mCheckedCourse[position] = false;
                        selectedCourseArray.remove(m_parts.get(position).getCourseID());
                        selectedCourseNameArray.remove(m_parts.get(position).getCourseNM());
                    }
                    if (selectedCourseArray.size() > 0) {
                        val_course_1 = "1";
                    } else {
                        val_course_1 = "0";
                    }

                }
            });

                // The restore scan is gated on val_course_1, refreshed at the end of each bind
                // like the program and semester flags.
                viewHolder.chk_selectCourse.setChecked(mCheckedCourse[position]);
            if (!val_course_1.equals("0")) {
                for (int i = 0; i < selectedCourseArray.size(); i++) {
                    if (selectedCourseArray.get(i).equals(m_parts.get(position).getCourseID())) {
                        viewHolder.chk_selectCourse.setChecked(true);
                    }
                }
            }
            // Keeps val_course_1 in step with the list on every bind.
            if (selectedCourseArray.size() > 0) {
                val_course_1 = "1";
            } else {
                val_course_1 = "0";
            }
            return rootview;
        }

        /**
         * Plain holder for the course row's label and check box, created per call.
         */
        class ViewHolder {
            private TextView txt_courseName;
            private CheckBox chk_selectCourse;

            public ViewHolder() {

            }
        }
    }

}
