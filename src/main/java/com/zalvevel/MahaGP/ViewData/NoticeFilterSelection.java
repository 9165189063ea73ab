/*
 * Lets the user tick department, cast, program, semester or course entries in a list loaded from a
 * server, then returns the chosen codes and names to NoticeFilterActivity as intent extras. The
 * "flag" extra picks which one of five AsyncTasks runs. That task fetches its list in the
 * background, and its onPostExecute installs the matching adapter, whose check box listeners add
 * and remove codes and names in the static selection lists. Because those lists and the mChecked
 * arrays are static, ticks made on one visit remain on the next until ClearArray runs, which
 * onCreate does for the reset flags and before rebuilding the lists from the incoming "~"-joined
 * codes and ","-joined names. Apply and back both join the lists into the same formats and pass
 * the other received values through, and back stays on screen when the joined codes differ from
 * those received.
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
import com.zalvevel.MahaGP.Model.NoticeData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFilterSelection extends AppCompatActivity {

    TextView txt_back,txt_filterName,txt_cancel;
    ListView listView;
    Button btn_apply;
    /**
     * Holds the "response" string of the last list request. doInBackground writes it and
     * onPostExecute reads it to choose between showing the list and showing the connection toast.
     * It stays "" if the request fails before any response is parsed, and onPostExecute treats
     * that as a failure.
     */
    String msg = "";
    /**
     * Chooses which list onCreate loads: "department", "cast", "program", "semester" or "course".
     * Any other value starts no task and leaves the list empty, although apply and back still work
     * on whatever the static lists hold.
     */
    String flag = "";
    JSONObject resObj;
    /**
     * Department codes as received and as sent back: either "0" for no selection or codes joined
     * with "~". The matching names sit in val_departNm joined with ",". The cast, program,
     * semester and course pairs below use the same two formats.
     */
    String val_depart = "";
    String val_cast = "";
    String val_departNm = "";
    String val_castNm = "";
    String val_prog = "";
    String val_progNm = "";
    String val_semester = "";
    String val_semNM = "";
    String val_course = "";
    String val_courseNM = "";
    /**
     * Preference "BtnClicked". When it is "True", onCreate rebuilds the selection lists from the
     * incoming extras, and it is then saved as "False" so the rebuild happens once per setting.
     */
    String btnClicked = "";
    /**
     * Preference "ResetClick". When it is "True", all selections are cleared on entry. Both apply
     * and back save it back as "", so a later entry does not wipe the ticks again.
     */
    String resetFlag ="";
    String seperateProf = "";
    String gender = "";
    /**
     * Extra "flagReset". When it is "R", all selections are cleared on entry. Apply sends it back
     * as "", while back returns whatever value arrived.
     */
    String flagReset = "";
    /**
     * The name fields ending in 1 are filled only by the back handler from the current lists. This
     * lets back compare the current state with the received values without overwriting
     * val_departNm and the others.
     */
    String val_departNm1 = "";
    String val_castNm1 = "";
    String val_semNM1 = "";
    String val_courseNM1 = "";
    String val_progNm1 = "";
    /**
     * Per-filter markers: "0" means nothing is selected for that filter and "1" means at least one
     * entry is. Adapters set them on every row drawn and every tick change. Apply sends "0" for
     * any filter whose marker is "0", even when codes for that filter arrived. The "0" defaults
     * are replaced by the extras when a bundle is present.
     */
    String val_depart_1 = "0";
    String val_cast_1 = "0";
    String val_program_1 = "0";
    String val_semester_1 = "0";
    String val_course_1 = "0";
    /**
     * Code fields filled by the back handler from the current lists, in the same "~"-joined or "0"
     * format as val_depart. They are compared with the received codes to decide whether back may
     * leave.
     */
    String val_depart1 = "";
    String val_cast1 = "";
    String val_prog1 = "";
    String val_semester1 = "";
    String val_course1 = "";
    String val_scheme = "";
    String val_courseH = "";
    String val_educPattern = "";
    String val_eduTime = "";
    String phy_status = "";
    String caption = "";
    String desc = "";
    String fdate = "";
    String tdate = "";
    String imp = "";
    String attach = "";
    String val_group = "";
    String loginId_selectedMem = "";
    /**
     * Selected codes and their names, kept as parallel lists: index i of a name list belongs to
     * index i of its code list, and apply and back read both at the same index. They are static,
     * so they outlive this activity and carry ticks between visits to different filter screens
     * until ClearArray empties them.
     */
    public static ArrayList<String> selectedDepartArray = new ArrayList<String>();
    public static ArrayList<String> selectedDepartNameArray = new ArrayList<String>();
    public static ArrayList<String> selectedCastArray = new ArrayList<String>();
    public static ArrayList<String> selectedCastNameArray = new ArrayList<String>();
    public static ArrayList<String> selectedProgramArray = new ArrayList<String>();
    public static ArrayList<String> selectedProgramNameArray = new ArrayList<String>();
    public static ArrayList<String> selectedSemesterArray = new ArrayList<String>();
    public static ArrayList<String> selectedSemesterNameArray = new ArrayList<String>();
    public static ArrayList<String> selectedCourseArray = new ArrayList<String>();
    public static ArrayList<String> selectedCourseNameArray = new ArrayList<String>();
    /**
     * Tick state per row position of the list being shown, one array per filter. Each array is
     * recreated, all false and sized to the list, whenever that filter's adapter is built. A row
     * is drawn checked when its slot is true.
     */
    public static boolean[] mCheckedDepart,mCheckedCast,mCheckedProgram,mCheckedSemester,mCheckedCourse;

    /**
     * Rows parsed from the last department response. onPostExecute passes this field, not its own
     * parameter, to the adapter, so it must be filled before msg reads "success".
     */
    ArrayList<NoticeData> DepartArrayList;
    NoticeData noticeData;
    String Deptid,Roleid,loginid,loginNM,centercd;
    String filter_flag;
    String URL_Depart;
    /**
     * Shared by all five tasks. onCreate starts at most one task per creation, so only one dialog
     * is live at a time.
     */
    private ProgressDialog progressDialog;
    JSONObject resObject;
    JSONArray DepartDataArray;

    ArrayList<NoticeData> ProgramArrayList;
    JSONArray ProgramDataArray;
    String URL_Program;

    ArrayList<NoticeData> CastArrayList;
    String URL_Cast;
    JSONArray CastDataArray;

    String oprator,messageresponse;

    ArrayList<NoticeData> SemesterArrayList;
    JSONArray SemesterDataArray;

    ArrayList<NoticeData> CourseArrayList;
    JSONArray CourseDataArray;
    String URL_Course;

    //..custome layout
    private static class ViewHolderDepart {
        /**
         * Holds the label and check box of one row. getView creates a new holder for each row it
         * inflates and does not keep it in the view. The other four holders are built the same way
         * for their filters.
         */
        private TextView txt_DepartName;
        private CheckBox chk_selectDepart;
    }

    private static class ViewHolderCast {
        private TextView txt_castName;
        private CheckBox chk_selectCast;
    }

    private static class ViewHolderProgram {
        private TextView txt_programName;
        private CheckBox chk_selectProgram;
    }

    private static class ViewHolderSemester {
        private TextView txt_semesterName;
        private CheckBox chk_selectSemester;
    }

    private static class ViewHolderCourse {
        private TextView txt_courseName;
        private CheckBox chk_selectCourse;
    }

    /**
     * Reads preferences and extras, resets or rebuilds the static selections, starts the one list
     * download chosen by flag, and wires the apply and back handlers. The order matters: clearing
     * must come before the rebuild from extras, and both must finish before an adapter draws rows,
     * because getView reads the lists to decide which boxes to tick. The adapter is only set
     * later, in the task's onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_filter_selection);
        // setStatusBarColor exists only from API 21, so devices on older versions keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        listView = (ListView) findViewById(R.id.list_select);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_filterName = (TextView) findViewById(R.id.txt_filterName);

        //...load prefrences
        centercd = Constants.loadPrefs(NoticeFilterSelection.this, "centercd");
        oprator = Constants.loadPrefs(NoticeFilterSelection.this, "loginid");
        loginid = Constants.loadPrefs(NoticeFilterSelection.this, "loginid");
        loginNM = Constants.loadPrefs(NoticeFilterSelection.this, "username");
        Roleid = Constants.loadPrefs(NoticeFilterSelection.this, "roleid");
        Deptid = Constants.loadPrefs(NoticeFilterSelection.this, "Depid");
        // These three preferences, BtnClicked, Filter_flag and ResetClick, drive the reset and
        // rebuild logic further down.
        btnClicked = Constants.loadPrefs(NoticeFilterSelection.this, "BtnClicked");
        filter_flag = Constants.loadPrefs(NoticeFilterSelection.this, "Filter_flag");
        resetFlag = Constants.loadPrefs(NoticeFilterSelection.this, "ResetClick");

        // Copies the extras into fields. Any exception here is swallowed, which leaves the fields
        // not yet reached at their initial values. Bundle.getString returns null for a key the
        // caller did not put.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                flag = bundle.getString("flag");
                flagReset = bundle.getString("flagReset");
                val_departNm = bundle.getString("val_departNm");
                val_castNm = bundle.getString("val_castNm");
                val_progNm = bundle.getString("val_progNm");
                val_semNM = bundle.getString("val_semNM");
                val_courseNM = bundle.getString("val_courseNM");

                val_depart = bundle.getString("val_depart");
                val_cast = bundle.getString("val_cast");
                val_prog = bundle.getString("val_prog");
                val_semester = bundle.getString("val_semester");
                val_course = bundle.getString("val_course");
                val_scheme = bundle.getString("val_scheme");
                val_courseH = bundle.getString("val_courseH");
                val_educPattern = bundle.getString("val_educPattern");
                val_eduTime = bundle.getString("val_eduTime");

                // The markers come from the caller and replace the "0" defaults. A filter
                // therefore keeps its marker from an earlier visit until an adapter for that
                // filter recomputes it.
                val_depart_1 = bundle.getString("val_depart_1");
                val_cast_1 = bundle.getString("val_cast_1");
                val_program_1 = bundle.getString("val_program_1");
                val_semester_1 = bundle.getString("val_semester_1");
                val_course_1 = bundle.getString("val_course_1");

                gender = bundle.getString("gender");
                val_group = bundle.getString("val_group");
                phy_status = bundle.getString("phy_status");
                caption = bundle.getString("caption");
                desc = bundle.getString("description");
                fdate = bundle.getString("fdate");
                tdate = bundle.getString("tdate");
                attach = bundle.getString("attachment");
                imp = bundle.getString("imp");
                loginId_selectedMem = bundle.getString("loginId_selectedMem");
            }
        }catch (Exception ex){}

        // Each of the three checks below empties all ten static lists. They are independent, so
        // any one of them is enough to start from no selection.
        if(flagReset.equals("R")){
            ClearArray();
        }
        // Filter_flag "New_Notice" starts from no selection. Apply and back both store
        // "Check_Notice", so later visits keep their ticks.
        if(filter_flag.equals("New_Notice")){
            ClearArray();
        }
        if(resetFlag.equals("True")){
            ClearArray();
        }

        // Rebuilds all five selections from the incoming extras so the lists match what the caller
        // holds. ClearArray runs first so entries are not added twice on top of what the static
        // lists still contain. Example: val_depart "4~9" with val_departNm "Civil,Mech" gives
        // codes [4, 9] and names [Civil, Mech], while "0" leaves that filter empty.
        if(btnClicked.equals("True")){
            ClearArray();

            if(!val_depart.equals("0")){
                // Codes are split on "~" and names on ",". A name must not itself contain a comma,
                // or it would become two entries and the names would no longer line up with the
                // codes by index.
                String[] arrOfCompo = val_depart.split("~");
                String[] nameArr = val_departNm.split(",");
                for (int i = 0; i < arrOfCompo.length; i++) {
                    selectedDepartArray.add(arrOfCompo[i]);
                }
                for (int i = 0; i < nameArr.length; i++) {
                    selectedDepartNameArray.add(nameArr[i]);
                }
            }

            // Same rebuild for cast codes and names. It is skipped when the received code string
            // is "0".
            if(!val_cast.equals("0")){
                String[] arrOfCompo = val_cast.split("~");
                String[] nameArr = val_castNm.split(",");

                for (int i = 0; i < arrOfCompo.length; i++) {
                    selectedCastArray.add(arrOfCompo[i]);
                }
                for (int i = 0; i < nameArr.length; i++) {
                    selectedCastNameArray.add(nameArr[i]);
                }
            }
            // Same rebuild for program codes and names, skipped for "0".
            if(!val_prog.equals("0")){
                String[] arrOfCompo = val_prog.split("~");
                String[] nameArr = val_progNm.split(",");

                for (int i = 0; i < arrOfCompo.length; i++) {
                    selectedProgramArray.add(arrOfCompo[i]);
                }
                for (int i = 0; i < nameArr.length; i++) {
                    selectedProgramNameArray.add(nameArr[i]);
                }
            }
            // Same rebuild for semester codes and names, skipped for "0".
            if(!val_semester.equals("0")){
                String[] arrOfCompo = val_semester.split("~");
                String[] nameArr = val_semNM.split(",");

                for (int i = 0; i < arrOfCompo.length; i++) {
                    selectedSemesterArray.add(arrOfCompo[i]);
                }
                for (int i = 0; i < nameArr.length; i++) {
                    selectedSemesterNameArray.add(nameArr[i]);
                }
            }
            // Same rebuild for course codes and names, skipped for "0".
            if(!val_course.equals("0")){
                String[] arrOfCompo = val_course.split("~");
                String[] nameArr = val_courseNM.split(",");

                for (int i = 0; i < arrOfCompo.length; i++) {
                    selectedCourseArray.add(arrOfCompo[i]);
                }
                for (int i = 0; i < nameArr.length; i++) {
                    selectedCourseNameArray.add(nameArr[i]);
                }
            }
            // Saved as "False" so this rebuild runs only on the first entry after the caller set
            // the preference. Later entries keep the lists as the user left them.
            Constants.savePrefs(NoticeFilterSelection.this,"BtnClicked","False");
        }

        // Starts the single background load for the requested filter and sets the screen title.
        // The list appears only when that task's onPostExecute installs its adapter.
        if(flag.equals("department")){
            new GetDepartList().execute();
            txt_filterName.setText("SELECT DEPARTMENT");

        }else if(flag.equals("cast")){
            new GetCastList().execute();
            txt_filterName.setText("SELECT CASTE");

        }else if(flag.equals("program")){
            getIntent();
            new GetProgramList().execute();
            txt_filterName.setText("SELECT PROGRAM");
        }else if(flag.equals("semester")){
            new GetSemesterList().execute();
            txt_filterName.setText("SELECT SEMESTER");

        }else if(flag.equals("course")){
            new GetCourseList().execute();
            txt_filterName.setText("SELECT COUSRE");
        }

        // Turns each filter's lists into outgoing code and name strings and returns to
        // NoticeFilterActivity. For each filter, a "0" marker or an empty list sends "0" and an
        // empty name. Otherwise codes are joined with "~" and names with ",". Example: codes [3,
        // 7] and names [Arts, Science] build "3~7~" and "Arts,Science,", and deleteCharAt strips
        // the last separator to give "3~7" and "Arts,Science".
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker is checked first because it reflects the ticks as an adapter last saw
                // them. The emptiness check then guards deleteCharAt, which throws
                // StringIndexOutOfBoundsException when given index -1 on an empty buffer.
                if (!val_depart_1.equals("0")) {
                if (!selectedDepartArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedDepartArray.size(); i++) {
                        compNames.append(selectedDepartArray.get(i));
                        compNames.append("~");
                        // The name is read at the same index as the code, so the name list must be
                        // at least as long as the code list at this point.
                        compNameWithSpace.append(selectedDepartNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_depart = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_departNm = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                }else{
                    val_depart = "0";
                    val_departNm = "";
                }
                }else{
                    val_depart = "0";
                    val_departNm = "";
                }

                // Cast selection, joined the same way and gated by val_cast_1.
                if(!val_cast_1.equals("0")) {
                    if (!selectedCastArray.isEmpty()) {
                        StringBuffer compNames = new StringBuffer();
                        StringBuffer compNameWithSpace = new StringBuffer();
                        for (int i = 0; i < selectedCastArray.size(); i++) {
                            compNames.append(selectedCastArray.get(i));
                            compNames.append("~");

                            compNameWithSpace.append(selectedCastNameArray.get(i));
                            compNameWithSpace.append(",");
                        }
                        val_cast = compNames.deleteCharAt(compNames.length() - 1).toString();
                        val_castNm = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                    }else{
                        val_cast = "0";
                        val_castNm ="";
                    }
                }else{
                   val_cast = "0";
                    val_castNm ="";
                }

                // Program selection, gated by val_program_1. Its "0" branch sets the name before
                // the code, with the same result.
                if(!val_program_1.equals("0")) {
                    if (!selectedProgramArray.isEmpty()) {
                        StringBuffer compNames = new StringBuffer();
                        StringBuffer compNameWithSpace = new StringBuffer();
                        for (int i = 0; i < selectedProgramArray.size(); i++) {
                            compNames.append(selectedProgramArray.get(i));
                            compNames.append("~");
                            compNameWithSpace.append(selectedProgramNameArray.get(i));
                            compNameWithSpace.append(",");
                        }
                        val_prog = compNames.deleteCharAt(compNames.length() - 1).toString();
                        val_progNm = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                    }else{
                        val_prog = "0";
                        val_progNm = "";
                    }
                }else{
                    val_progNm = "";
                    val_prog = "0";
                }

                // Semester selection, gated by val_semester_1.
                if(!val_semester_1.equals("0")) {
                    if (!selectedSemesterArray.isEmpty()) {
                        StringBuffer compNames = new StringBuffer();
                        StringBuffer compNameWithSpace = new StringBuffer();
                        for (int i = 0; i < selectedSemesterArray.size(); i++) {
                            compNames.append(selectedSemesterArray.get(i));
                            compNames.append("~");
                            compNameWithSpace.append(selectedSemesterNameArray.get(i));
                            compNameWithSpace.append(",");
                        }
                        val_semester = compNames.deleteCharAt(compNames.length() - 1).toString();
                        val_semNM = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                    }else{
                        val_semester = "0";
                        val_semNM = "";
                    }
                }else{
                    val_semester = "0";
                    val_semNM = "";
                }

                // Course selection, gated by val_course_1.
                if(!val_course_1.equals("0")) {
                    if (!selectedCourseArray.isEmpty()) {
                        StringBuffer compNames = new StringBuffer();
                        StringBuffer compNameWithSpace = new StringBuffer();
                        for (int i = 0; i < selectedCourseArray.size(); i++) {
                            compNames.append(selectedCourseArray.get(i));
                            compNames.append("~");
                            compNameWithSpace.append(selectedCourseNameArray.get(i));
                            compNameWithSpace.append(",");
                        }
                        val_course = compNames.deleteCharAt(compNames.length() - 1).toString();
                        val_courseNM = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                    }else{
                        val_course = "0";
                        val_courseNM = "";
                    }
                }else{
                    val_course = "0";
                    val_courseNM = "";
                }
                // Cleared so the caller does not receive the reset request again after a completed
                // selection.
                flagReset = "";
                // Sends back the joined selections along with the other values received, so the
                // caller's remaining filter choices and notice fields survive the round trip. The
                // member login goes out under "mem_loginid", although it arrived under
                // "loginId_selectedMem".
                Intent it = new Intent(NoticeFilterSelection.this, NoticeFilterActivity.class);
                it.putExtra("val_depart",val_depart);
                it.putExtra("val_departNm",val_departNm);
                it.putExtra("val_cast",val_cast);
                it.putExtra("val_castNm",val_castNm);
                it.putExtra("val_prog",val_prog);
                it.putExtra("val_progNm",val_progNm);
                it.putExtra("val_semester",val_semester);
                it.putExtra("val_semNM",val_semNM);
                it.putExtra("val_course",val_course);
                it.putExtra("val_courseNM",val_courseNM);
                it.putExtra("val_scheme",val_scheme);
                it.putExtra("val_courseH",val_courseH);
                it.putExtra("val_educPattern",val_educPattern);
                it.putExtra("val_eduTime",val_eduTime);
                it.putExtra("val_depart_1",val_depart_1);
                it.putExtra("val_cast_1",val_cast_1);
                it.putExtra("val_program_1",val_program_1);
                it.putExtra("val_semester_1",val_semester_1);
                it.putExtra("val_course_1",val_course_1);
                it.putExtra("val_group",val_group);
                it.putExtra("gender",gender);
                it.putExtra("phy_status",phy_status);
                it.putExtra("caption",caption);
                it.putExtra("description",desc);
                it.putExtra("fdate",fdate);
                it.putExtra("tdate",tdate);
                it.putExtra("attachment",attach);
                it.putExtra("imp",imp);
                it.putExtra("mem_loginid",loginId_selectedMem);
                it.putExtra("flagReset",flagReset);
                // Saving "Check_Notice" keeps the next visit from clearing the selections as a new
                // notice would. Clearing "ResetClick" keeps a later entry from wiping them.
                Constants.savePrefs(NoticeFilterSelection.this,"Filter_flag","Check_Notice");
                Constants.savePrefs(NoticeFilterSelection.this,"ResetClick","");
                startActivity(it);
                // finish() removes this screen, so the NoticeFilterActivity started just above is
                // what the user sees next.
                finish();
            }
        });

        // Rebuilds the joined codes and names from the current lists into the fields ending in 1,
        // leaving the received val_* values intact. It leaves the screen only when nothing has
        // changed. Unlike apply, it ignores the markers, so a filter with an empty list always
        // yields "0".
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!selectedDepartArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedDepartArray.size(); i++) {
                        compNames.append(selectedDepartArray.get(i));
                        compNames.append("~");
                        compNameWithSpace.append(selectedDepartNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_depart1 = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_departNm1 = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                } else{
                    val_depart1 ="0";
                    val_departNm1 = "";
                }

                if(!selectedCastArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedCastArray.size(); i++) {
                        compNames.append(selectedCastArray.get(i));
                        compNames.append("~");
                        compNameWithSpace.append(selectedCastNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_cast1 = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_castNm1 = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                }else{
                    val_cast1 ="0";
                    val_castNm1 = "";
                }

                if(!selectedProgramArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedProgramArray.size(); i++) {
                        compNames.append(selectedProgramArray.get(i));
                        compNames.append("~");
                        compNameWithSpace.append(selectedProgramNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_prog1 = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_progNm1 = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                }else{
                    val_prog1 ="0";
                    val_progNm1 = "";
                }
                if(!selectedSemesterArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedSemesterArray.size(); i++) {
                        compNames.append(selectedSemesterArray.get(i));
                        compNames.append("~");
                        compNameWithSpace.append(selectedSemesterNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_semester1 = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_semNM1 = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                }else {
                    val_semester1 ="0";
                    val_semNM1 = "";
                }
                if(!selectedCourseArray.isEmpty()) {
                    StringBuffer compNames = new StringBuffer();
                    StringBuffer compNameWithSpace = new StringBuffer();
                    for (int i = 0; i < selectedCourseArray.size(); i++) {
                        compNames.append(selectedCourseArray.get(i));
                        compNames.append("~");
                        compNameWithSpace.append(selectedCourseNameArray.get(i));
                        compNameWithSpace.append(",");
                    }
                    val_course1 = compNames.deleteCharAt(compNames.length() - 1).toString();
                    val_courseNM1 = compNameWithSpace.deleteCharAt(compNameWithSpace.length() - 1).toString();
                }else {
                    val_course1 ="0";
                    val_courseNM1 = "";
                }

                // Compares codes only, in the order department, course, semester, program, cast.
                // The first difference shows the toast and keeps the user here, who must then undo
                // the ticks or press apply. Example: a received val_depart of "0" with department
                // 5 now ticked gives "5", and back is blocked. Name strings are not compared, and
                // neither is the order of codes within a filter beyond plain string equality.
                if (!val_depart1.equals(val_depart)) {
                    Toast.makeText(NoticeFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                }else if(!val_course1.equals(val_course)){
                    Toast.makeText(NoticeFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                }else if(!val_semester1.equals(val_semester)){
                    Toast.makeText(NoticeFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                }else if(!val_prog1.equals(val_prog)){
                    Toast.makeText(NoticeFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                }else if(!val_cast1.equals(val_cast)){
                    Toast.makeText(NoticeFilterSelection.this, "You made changes", Toast.LENGTH_SHORT).show();
                }else {
                    // With no differences, the rebuilt codes equal the received ones. This branch
                    // then sends them back with the same preference updates as apply.
                    Intent it = new Intent(NoticeFilterSelection.this, NoticeFilterActivity.class);
                    Constants.savePrefs(NoticeFilterSelection.this,"Filter_flag","Check_Notice");
                    it.putExtra("val_depart", val_depart1);
                    it.putExtra("val_departNm", val_departNm1);
                    it.putExtra("val_cast", val_cast1);
                    it.putExtra("val_castNm", val_castNm1);
                    it.putExtra("val_prog", val_prog1);
                    it.putExtra("val_progNm", val_progNm1);
                    it.putExtra("val_semester", val_semester1);
                    it.putExtra("val_semNM", val_semNM1);
                    it.putExtra("val_course", val_course1);
                    it.putExtra("val_courseNM", val_courseNM1);
                    it.putExtra("val_scheme", val_scheme);
                    it.putExtra("val_courseH", val_courseH);
                    it.putExtra("val_educPattern", val_educPattern);
                    it.putExtra("val_eduTime", val_eduTime);
                    it.putExtra("val_depart_1",val_depart_1);
                    it.putExtra("val_cast_1",val_cast_1);
                    it.putExtra("val_program_1",val_program_1);
                    it.putExtra("val_semester_1",val_semester_1);
                    it.putExtra("val_course_1",val_course_1);
                    it.putExtra("val_group",val_group);
                    it.putExtra("gender", gender);
                    it.putExtra("phy_status",phy_status);
                    it.putExtra("caption",caption);
                    it.putExtra("description",desc);
                    it.putExtra("fdate",fdate);
                    it.putExtra("tdate",tdate);
                    it.putExtra("attachment",attach);
                    it.putExtra("imp",imp);
                    it.putExtra("mem_loginid",loginId_selectedMem);
                    // Unlike apply, flagReset is passed on unchanged here, so an "R" received from
                    // the caller goes back as "R".
                    it.putExtra("flagReset",flagReset);
                    Constants.savePrefs(NoticeFilterSelection.this,"ResetClick","");
                    startActivity(it);
                    finish();
                }
            }
        });
    }

    // The system back button is ignored; the screen is left via the back text or apply button
    @Override
    public void onBackPressed() {
    }

    //-----------------------Department list-----------------------
    class DepartmentAdapter extends ArrayAdapter<NoticeData> {
        /**
         * Shows department rows and mirrors each check box into mCheckedDepart and the static
         * department lists.
         */
        ArrayList<NoticeData> m_parts;
        private Activity context;

        /**
         * Replaces mCheckedDepart with an all-false array sized to this list. Earlier tick slots
         * are therefore dropped, and ticks are restored only from selectedDepartArray in getView.
         */
        public DepartmentAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context=context;
            this.m_parts=m_parts;
            mCheckedDepart=new boolean[m_parts.size()];
        }
        private View rootview;
        /**
         * Inflates a new row on every call and ignores convertView, so each row starts unchecked
         * with a fresh listener. The listener is attached before setChecked, so the calls below
         * that tick the box also run it; it adds the code again only when the code is missing.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolderDepart viewHolder=new ViewHolderDepart();
            viewHolder.txt_DepartName=(TextView) rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectDepart=(CheckBox) rootview.findViewById(R.id.chk_select);
            viewHolder.txt_DepartName.setText(m_parts.get(position).getDepartNM());

            viewHolder.chk_selectDepart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking adds the code and name only when the code is absent, so restoring a
                    // row that is already selected does not duplicate it. The mCheckedDepart slot
                    // is set only on that first add.
                    if (isChecked) {
                        if (!selectedDepartArray.contains(m_parts.get(position).getDepartCD())) {
                            mCheckedDepart[position] = true;
                            selectedDepartArray.add(m_parts.get(position).getDepartCD());
                            selectedDepartNameArray.add(m_parts.get(position).getDepartNM());
                        }
                    } else {
                        // Unticking removes the first matching code and the first matching name,
                        // so both lists shrink by one and stay the same length.
                        mCheckedDepart[position] = false;
                        selectedDepartArray.remove(m_parts.get(position).getDepartCD());
                        selectedDepartNameArray.remove(m_parts.get(position).getDepartNM());
                    }
                    // Recomputed after every change so that apply knows whether any department is
                    // ticked.
                    if(selectedDepartArray.size()>0) {
                        val_depart_1 ="1";
                    }else{
                        val_depart_1 ="0";
                    }
                }
            });

            // Restores the tick from this position's slot. On a fresh unchecked row, only a true
            // value changes state and runs the listener.
            viewHolder.chk_selectDepart.setChecked(mCheckedDepart[position]);

            // Also ticks any row whose code is in the selection list, which covers selections
            // rebuilt from extras in onCreate. This check is gated by the received val_depart:
            // when it is "0", only the slots and the listener decide the tick.
            if(!val_depart.equals("0")){
                for (int i = 0; i < selectedDepartArray.size(); i++) {
                    if(selectedDepartArray.get(i).equals(m_parts.get(position).getDepartCD())){
                        viewHolder.chk_selectDepart.setChecked(true);
                    }
                }
            }
            // Sets the marker from the list size even when no box changed. Just opening the
            // department list with an earlier selection therefore marks it "1".
            if(selectedDepartArray.size()>0) {
                val_depart_1 ="1";
            }else{
                val_depart_1 ="0";
            }

            return rootview;
        }
    }

    /**
     * Fetches departments off the main thread. onPreExecute shows a dialog that cannot be
     * cancelled, doInBackground requests and parses the list into DepartArrayList, and
     * onPostExecute installs a DepartmentAdapter or shows a connection toast.
     */
    class GetDepartList extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                // The request holds the fixed values "1" and "999" plus the center code. It is
                // URL-encoded as UTF-8 and appended to the string resource URL, so the whole
                // request travels in the URL.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("DepartmentIdFrom","1");
                jsonObject.put("DepartmentIdTo","999");
                jsonObject.put("CNTR",centercd);

                URL_Depart = getResources().getString(R.string.getDepartmentList);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                try {
                    // resObject is nulled first, so a connect that throws leaves no earlier
                    // response in place.
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Depart + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    // getString throws JSONException when "response" is absent. The catch below
                    // logs it, msg keeps its previous value, and null is returned.
                    msg = resObject.getString("response");
                    // Each element must hold DEPTID and DEPTNM. A missing key throws and stops
                    // parsing after msg is already "success", so onPostExecute shows whatever rows
                    // were added before that.
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject "+resObject.toString());
                        DepartDataArray = resObject.getJSONArray("Department");
                        System.out.println("........Response........" + DepartDataArray);
                        DepartArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < DepartDataArray.length(); i++) {
                            JSONObject jsonObject1 = DepartDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setDepartCD(jsonObject1.getString("DEPTID"));
                            noticeData.setDepartNM(jsonObject1.getString("DEPTNM"));
                            DepartArrayList.add(noticeData);
                        }
                        return DepartArrayList;
                    }
                    else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    }
                    else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
                        messageresponse = resObject.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // This null reaches onPostExecute as the parameter, which is not used there. The
            // outcome rests on msg.
            return null;
        }

        /**
         * Runs on the main thread. A msg of "success" installs the adapter over DepartArrayList.
         * "Valid" shows nothing. Any other value, including "" when no response was parsed, shows
         * the connection toast. Any exception thrown in this block is swallowed.
         */
        @Override
        protected void onPostExecute(ArrayList<NoticeData> departArrayList) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new DepartmentAdapter(NoticeFilterSelection.this, DepartArrayList));
                }
                else if (!msg.equals("Valid")) {
                    Toast.makeText(NoticeFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(departArrayList);
        }
    }

    //-----------------------Cast list-----------------------
    class CastAdapter extends ArrayAdapter<NoticeData> {
        /**
         * Shows cast rows using the same pattern as the department adapter, with CastID as the key
         * in the static cast lists.
         */
        ArrayList<NoticeData> m_parts;
        private Activity context;

        /**
         * Resets mCheckedCast to all false, sized to this list. Ticks come back through
         * selectedCastArray in getView.
         */
        public CastAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context=context;
            this.m_parts=m_parts;
            mCheckedCast=new boolean[m_parts.size()];
        }
        private View rootview;
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolderCast viewHolder=new ViewHolderCast();
            viewHolder.txt_castName=(TextView) rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectCast=(CheckBox) rootview.findViewById(R.id.chk_select);
            viewHolder.txt_castName.setText(m_parts.get(position).getCastNM());

            viewHolder.chk_selectCast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Adds the code and name only when the code is absent, and sets the slot only
                    // on that add. Unticking removes the first matching code and name.
                    if (isChecked) {
                        if (!selectedCastArray.contains(m_parts.get(position).getCastID())) {
                            mCheckedCast[position] = true;
                            selectedCastArray.add(m_parts.get(position).getCastID());
                            selectedCastNameArray.add(m_parts.get(position).getCastNM());
                         }
                    } else {
                        mCheckedCast[position] = false;
                        selectedCastArray.remove(m_parts.get(position).getCastID());
                        selectedCastNameArray.remove(m_parts.get(position).getCastNM());
                    }
                    if(selectedCastArray.size()>0) {
                        val_cast_1 ="1";
                    }else{
                        val_cast_1 ="0";
                    }
                }
            });

            // On a fresh unchecked row, only a true slot fires the listener.
            viewHolder.chk_selectCast.setChecked(mCheckedCast[position]);

            // Gated by the received val_cast, as the department adapter is by val_depart.
            if(!val_cast.equals("0")){
                for (int i = 0; i < selectedCastArray.size(); i++) {
                    if(selectedCastArray.get(i).equals(m_parts.get(position).getCastID())){
                        viewHolder.chk_selectCast.setChecked(true);
                    }
                }
            }
            // Marks the cast filter "1" whenever any cast is selected, even if no row changed.
            if(selectedCastArray.size()>0) {
                val_cast_1 ="1";
            }else{
                val_cast_1 ="0";
            }

            return rootview;
        }
    }
    /**
     * Loads casts in the same steps as GetDepartList: dialog, background request and parse, then
     * adapter or toast.
     */
    class GetCastList extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Fixed values "1" and "999". Unlike the other four requests, no CNTR entry is
                // sent.
                jsonObject.put("CastCdFM","1");
                jsonObject.put("CastCdTO","999");

                URL_Cast = getResources().getString(R.string.getCastList);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Cast + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject "+resObject.toString());
                        // Reads the "Cast" array, taking CASTECD as the code and CASTENM as the
                        // name of each row.
                        CastDataArray = resObject.getJSONArray("Cast");
                        System.out.println("........Response........" + CastDataArray);
                        CastArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < CastDataArray.length(); i++) {
                            JSONObject jsonObject1 = CastDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setCastID(jsonObject1.getString("CASTECD"));
                            noticeData.setCastNM(jsonObject1.getString("CASTENM"));
                            CastArrayList.add(noticeData);
                        }
                        return CastArrayList;
                    }
                    else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    }
                    else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
                        messageresponse = resObject.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> castArrayList) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new CastAdapter(NoticeFilterSelection.this, CastArrayList));
                }
                else if (!msg.equals("Valid")) {
                    Toast.makeText(NoticeFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(castArrayList);
        }
    }

    //-----------------------Program list-----------------------
    class ProgramAdapter extends ArrayAdapter<NoticeData> {
        /**
         * Shows program rows keyed by ProgramID, following the department adapter's pattern.
         */
        ArrayList<NoticeData> m_parts;
        private Activity context;

        /**
         * Resets mCheckedProgram to all false, sized to the program list.
         */
        public ProgramAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context=context;
            this.m_parts=m_parts;
            mCheckedProgram=new boolean[m_parts.size()];
        }
        private View rootview;
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolderProgram viewHolder=new ViewHolderProgram();
            viewHolder.txt_programName=(TextView) rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectProgram=(CheckBox) rootview.findViewById(R.id.chk_select);
            viewHolder.txt_programName.setText(m_parts.get(position).getProgramNM());

            viewHolder.chk_selectProgram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Ticking adds the program code and name once. Unticking removes the first
                        // match of each, and the marker is recomputed afterwards.
                        if (!selectedProgramArray.contains(m_parts.get(position).getProgramID())) {
                            mCheckedProgram[position] = true;
                            selectedProgramArray.add(m_parts.get(position).getProgramID());
                            selectedProgramNameArray.add(m_parts.get(position).getProgramNM());
                        }
                    } else {
                        mCheckedProgram[position] = false;
                        selectedProgramArray.remove(m_parts.get(position).getProgramID());
                        selectedProgramNameArray.remove(m_parts.get(position).getProgramNM());
                    }
                    if(selectedProgramArray.size()>0) {
                        val_program_1 ="1";
                    }else{
                        val_program_1 ="0";
                    }
                }
            });

            viewHolder.chk_selectProgram.setChecked(mCheckedProgram[position]);

            // Unlike department and cast, this restore is gated by the marker val_program_1, which
            // holds the value received or last computed. A "0" marker skips it even when codes are
            // in the list.
            if(!val_program_1.equals("0")){
                for (int i = 0; i < selectedProgramArray.size(); i++) {
                    if(selectedProgramArray.get(i).equals(m_parts.get(position).getProgramID())){
                        viewHolder.chk_selectProgram.setChecked(true);
                    }
                }
            }
            // Recomputed from the list size on every row drawn, so the gate above uses the latest
            // value for the rows that follow.
            if(selectedProgramArray.size()>0) {
                val_program_1 ="1";
            }else{
                val_program_1 ="0";
            }

            return rootview;
        }
    }

    /**
     * Loads programs in the same steps as GetDepartList.
     */
    class GetProgramList extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Uses letter values "A" and "ZZZZZ". CNTR is built as "" plus centercd, so a null
                // center code is sent as the text "null".
                jsonObject.put("ProgCdFM","A");
                jsonObject.put("ProgCdTO","ZZZZZ");
                jsonObject.put("CNTR","" + centercd);

                URL_Program = getResources().getString(R.string.getAllProgramList);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Program + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject "+resObject.toString());
                        // Reads the "Program" array, taking PROGCD as the code and PROGNM as the
                        // name.
                        ProgramDataArray = resObject.getJSONArray("Program");
                        System.out.println("........Response........" + ProgramDataArray);
                        ProgramArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < ProgramDataArray.length(); i++) {
                            JSONObject jsonObject1 = ProgramDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setProgramID(jsonObject1.getString("PROGCD"));
                            noticeData.setProgramNM(jsonObject1.getString("PROGNM"));
                            ProgramArrayList.add(noticeData);
                        }
                        return ProgramArrayList;
                    }
                    else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    }
                    else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
                        messageresponse = resObject.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> programArrayList) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new ProgramAdapter(NoticeFilterSelection.this, ProgramArrayList));
                }
                else if (!msg.equals("Valid")) {
                    Toast.makeText(NoticeFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(programArrayList);
        }
    }


    //-----------------------semester list-----------------------
    class SemesterAdapter extends ArrayAdapter<NoticeData> {
        /**
         * Shows semester rows keyed by SemesterID, following the department adapter's pattern.
         */
        ArrayList<NoticeData> m_parts;
        private Activity context;

        /**
         * Resets mCheckedSemester to all false, sized to the semester list.
         */
        public SemesterAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context=context;
            this.m_parts=m_parts;
            mCheckedSemester=new boolean[m_parts.size()];
        }
        private View rootview;
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolderSemester viewHolder=new ViewHolderSemester();
            viewHolder.txt_semesterName=(TextView) rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectSemester=(CheckBox) rootview.findViewById(R.id.chk_select);
            viewHolder.txt_semesterName.setText(m_parts.get(position).getSemesterNM());

            viewHolder.chk_selectSemester.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Ticking adds the semester code and name once. Unticking removes the
                        // first match of each.
                        if (!selectedSemesterArray.contains(m_parts.get(position).getSemesterID())) {
                            mCheckedSemester[position] = true;
                            selectedSemesterArray.add(m_parts.get(position).getSemesterID());
                            selectedSemesterNameArray.add(m_parts.get(position).getSemesterNM());
                        }
                    } else {
                        mCheckedSemester[position] = false;
                        selectedSemesterArray.remove(m_parts.get(position).getSemesterID());
                        selectedSemesterNameArray.remove(m_parts.get(position).getSemesterNM());
                    }
                    if(selectedSemesterArray.size()>0) {
                        val_semester_1 ="1";
                    }else{
                        val_semester_1 ="0";
                    }
                }
            });

            viewHolder.chk_selectSemester.setChecked(mCheckedSemester[position]);

            // Gated by val_semester_1, as the program adapter is by its marker.
            if(!val_semester_1.equals("0")){
                for (int i = 0; i < selectedSemesterArray.size(); i++) {
                    if(selectedSemesterArray.get(i).equals(m_parts.get(position).getSemesterID())){
                        viewHolder.chk_selectSemester.setChecked(true);
                    }
                }
            }
            // Marks the semester filter from the list size on every row drawn.
            if(selectedSemesterArray.size()>0) {
                val_semester_1 ="1";
            }else{
                val_semester_1 ="0";
            }

            return rootview;
        }
    }

    /**
     * Loads semesters in the same steps as GetDepartList.
     */
    class GetSemesterList extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Fixed values "1" and "999" plus CNTR, prefixed with "" as in the program
                // request.
                jsonObject.put("PatternNoFrom","1");
                jsonObject.put("PatternNoTo","999");
                jsonObject.put("CNTR","" + centercd);

                // The URL comes from the getAllSemesterList resource and is kept in the
                // URL_Program field.
                URL_Program = getResources().getString(R.string.getAllSemesterList);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Program + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject "+resObject.toString());
                        // Reads the "Pattern" array, putting PATTERNNO and PATTERNNM into each
                        // row's semester code and name.
                        SemesterDataArray = resObject.getJSONArray("Pattern");
                        System.out.println("........Response........" + SemesterDataArray);
                        SemesterArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < SemesterDataArray.length(); i++) {
                            JSONObject jsonObject1 = SemesterDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setSemesterID(jsonObject1.getString("PATTERNNO"));
                            noticeData.setSemesterNM(jsonObject1.getString("PATTERNNM"));
                            SemesterArrayList.add(noticeData);
                        }
                        return SemesterArrayList;
                    }
                    else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    }
                    else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
                        messageresponse = resObject.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> semesterArrayList) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new SemesterAdapter(NoticeFilterSelection.this, SemesterArrayList));
                }
                else if (!msg.equals("Valid")) {
                    Toast.makeText(NoticeFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(semesterArrayList);
        }
    }

    //-----------------------Course list-----------------------
    class CourseAdapter extends ArrayAdapter<NoticeData> {
        /**
         * Shows course rows keyed by CourseID, following the department adapter's pattern.
         */
        ArrayList<NoticeData> m_parts;
        private Activity context;

        /**
         * Resets mCheckedCourse to all false, sized to the course list.
         */
        public CourseAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context, R.layout.select_list_filter, m_parts);
            this.context=context;
            this.m_parts=m_parts;
            mCheckedCourse=new boolean[m_parts.size()];
        }
        private View rootview;
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.select_list_filter, parent, false);
            ViewHolderCourse viewHolder=new ViewHolderCourse();
            viewHolder.txt_courseName=(TextView) rootview.findViewById(R.id.txt_filterName);
            viewHolder.chk_selectCourse=(CheckBox) rootview.findViewById(R.id.chk_select);
            viewHolder.txt_courseName.setText(m_parts.get(position).getCourseNM());

            viewHolder.chk_selectCourse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Ticking adds the course code and name once. Unticking removes the first
                        // match of each.
                        if (!selectedCourseArray.contains(m_parts.get(position).getCourseID())) {
                            mCheckedCourse[position] = true;
                            selectedCourseArray.add(m_parts.get(position).getCourseID());
                            selectedCourseNameArray.add(m_parts.get(position).getCourseNM());
                        }
                    } else {
                        mCheckedCourse[position] = false;
                        selectedCourseArray.remove(m_parts.get(position).getCourseID());
                        selectedCourseNameArray.remove(m_parts.get(position).getCourseNM());
                    }
                    if(selectedCourseArray.size()>0) {
                        val_course_1 ="1";
                    }else{
                        val_course_1 ="0";
                    }
                }
            });

            viewHolder.chk_selectCourse.setChecked(mCheckedCourse[position]);

            // Gated by val_course_1, as the program and semester adapters are by their markers.
            if(!val_course_1.equals("0")){
                for (int i = 0; i < selectedCourseArray.size(); i++) {
                    if(selectedCourseArray.get(i).equals(m_parts.get(position).getCourseID())){
                        viewHolder.chk_selectCourse.setChecked(true);
                    }
                }
            }
            // Marks the course filter from the list size on every row drawn.
            if(selectedCourseArray.size()>0) {
                val_course_1 ="1";
            }else{
                val_course_1 ="0";
            }

            return rootview;
        }
    }

    /**
     * Loads courses in the same steps as GetDepartList.
     */
    class GetCourseList extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NoticeFilterSelection.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Uses letter values "A" and "ZZZZ" plus CNTR, prefixed with "".
                jsonObject.put("CourseCdFrom","A");
                jsonObject.put("CourseCdTo","ZZZZ");
                jsonObject.put("CNTR","" + centercd);

                URL_Course = getResources().getString(R.string.getCourse);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                try {
                    resObject = null;
                    resObject = RestJsonClient.connect(URL_Course + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    msg = resObject.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObject "+resObject.toString());
                        // Reads the "Course" array, taking COURSECD as the code and COURSENM as
                        // the name.
                        CourseDataArray = resObject.getJSONArray("Course");
                        System.out.println("........Response........" + CourseDataArray);
                        CourseArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < CourseDataArray.length(); i++) {
                            JSONObject jsonObject1 = CourseDataArray.getJSONObject(i);
                            noticeData = new NoticeData();
                            noticeData.setCourseID(jsonObject1.getString("COURSECD"));
                            noticeData.setCourseNM(jsonObject1.getString("COURSENM"));
                            CourseArrayList.add(noticeData);
                        }
                        return CourseArrayList;
                    }
                    else if (resObject.getString("response").equals("Valid")) {
                        messageresponse = resObject.getString("message");
                    }
                    else if (resObject.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObject.getString("message");
                    } else if (resObject.getString("response").equals("failure")) {
                        messageresponse = resObject.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> courseArrayList) {
            try {
                progressDialog.cancel();
                if (msg.equals("success")) {
                    listView.setAdapter(new CourseAdapter(NoticeFilterSelection.this, CourseArrayList));
                }
                else if (!msg.equals("Valid")) {
                    Toast.makeText(NoticeFilterSelection.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(courseArrayList);
        }
    }

    //..Clear Arraylist...
    public void ClearArray(){
        // Empties all ten static lists. The mChecked arrays are left alone because they are
        // replaced when the next adapter is built, and the markers are left for adapters to
        // recompute.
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
}
