/*
 * Shows a grid of students for one selected scheme, programme, pattern and course, with each
 * student's photo, name, registration and roll number, and opens a profile or review screen when a
 * photo is tapped. onCreate reads the selection from intent extras, under different key names
 * depending on the stored role, and login data from preferences, then starts a background load.
 * When the "sflag" extra is "Studentinfo", only the student list is fetched and shown through
 * OfferAdapter. Otherwise the high, moderate and low review counts are fetched first into
 * studentReviewArrayList, and that task then starts the student list load, whose rows
 * OfferAdapterStudentReview marks with the matching counts. Both tasks share activity fields for
 * the reply status, message and progress dialog, and the chaining keeps them from running at once;
 * the toggle changes the sort order sent with the list request and reloads.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewStudentprofile extends Activity {

    /**
     * attendanceDataArrayList holds the students parsed by GetAttendancedetails and is what the
     * grid shows; studentReviewArrayList holds the per-student counts from
     * GetStudentReviewdetails, or null after a non-success count reply.
     */
    ArrayList<AttendanceData> attendanceDataArrayList,studentReviewArrayList;
    /**
     * Scratch objects: attendanceData is reused by both tasks' parse loops, and studentReview by
     * the review adapter's lookup loop.
     */
    AttendanceData  attendanceData,studentReview;
    TextView  txtres,atdbatch,atdclass,classDetails;
    GridView gridView;
    ToggleButton tbutton;
    /**
     * resObj holds the reply of whichever task ran last; attendanceDataArray is likewise reused by
     * both parse loops.
     */
    JSONObject resObj,resObj1;
    JSONArray attendanceDataArray,holidayDataArray;
    /**
     * Most of these strings are filled in onCreate from extras or preferences, then sent in
     * requests or forwarded as extras. OrderBy starts at "R" and the toggle switches it between
     * "R" and "N". atdcode, Batchid, gender, starttime and endtime keep their initial values in
     * this class and are sent as they are.
     */
    String URL_Attendance,URL_Holiday,msg,msg1,messageresponse,messageresponse1,messageresponse2,msg2,ClassCode,DivisionCode,coursehd,coursename,courseSNM ,OrderBy="R" , ShiftCode,Classname,Shiftname,Divisionname,roll="",gender="",schemeCD,LoginId,Roleid,DeptId,Examsessionyname,Coursecode,atdcode ="0",programcd,headerlogo,weblink,starttime ="",endtime="",Fromdate,role,semestercd,schemenm,header,programnm,semesternm,batchtime,Batchid = "0",isscreen,isstudinfo,activitynm,edPatterncd ,courseHeadNM = "",isstudrev,eduTimeNM = "",academicyear;
    LinearLayout line_count,line_date,line_holiday;
    Button btn_upload,btn_reset;
    /**
     * Each task's onPreExecute replaces progressDialog with a new dialog, and its onPostExecute
     * dismisses it.
     */
    private ProgressDialog progressDialog,progressDialog1;
    ImageView logo,pcclink,headertxt;
    TextView txt_headernm;

    private ImageView iv_fb,iv_weblink,pPickDate;
    String  fblink;

    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewstudentprofile);

        line_date=(LinearLayout)findViewById(R.id.lin_date);
        line_holiday=(LinearLayout)findViewById(R.id.lin_holiday);
        line_count=(LinearLayout)findViewById(R.id.lin_count);
        txt_headernm=(TextView) findViewById(R.id.activity_headernm);
        btn_upload = (Button) findViewById(R.id.id_attenduploadbtn);
        btn_reset = (Button) findViewById(R.id.id_attendresetbtn);
        gridView = (GridView)findViewById(R.id.gridView1);
        atdclass = (TextView) findViewById(R.id.attd_class);
        classDetails = (TextView) findViewById(R.id.attd_div);
        txtres = (TextView) findViewById(R.id.txtResponse);
        tbutton = (ToggleButton) findViewById(R.id.toggleButton1);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink= (ImageView) findViewById(R.id.comlogo);
        iv_weblink= (ImageView) findViewById(R.id.btnweb);


        // The stored role decides which extra keys onCreate reads, whether a photo tap closes this
        // screen, and where the Back key leads.
        role  = Constants.loadPrefs(ViewStudentprofile.this,"role");

        // setStatusBarColor exists from API 21, and the draws-system-bar-backgrounds flag is
        // needed for the colour to take effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        Bundle extras = getIntent().getExtras();
        // "sflag" sets the mode for the whole life of the screen: "Studentinfo" loads only the
        // student list, and any other value loads the review counts first.
        isscreen = extras.getString("sflag");

        // The two branches read the same selection under different keys, for example the pattern
        // code from "Patterncd" or "patternno" and the batch time from "EduTime" or "edutime".
        // eduTimeNM and courseHeadNM are read only by the non-Faculty branch and otherwise keep
        // their "" defaults.
        if (!role.equals("Faculty")){
            schemenm = extras.getString("schemenm");
            schemeCD=extras.getString("schemecd");
            Coursecode=extras.getString("Coursecode");
            coursehd=extras.getString("CourseHead");
            programcd =extras.getString("programcd");
            semestercd =extras.getString("Patterncd");
            batchtime =extras.getString("EduTime");
            coursename =extras.getString("Coursenm");
            courseSNM = extras.getString("cousrsesnm");
            Fromdate =extras.getString("updatedate");
            edPatterncd =extras.getString("edPatterncd");
            programnm =extras.getString("programnm");
            semesternm =extras.getString("Pattername");
            eduTimeNM =extras.getString("EduTimeNM");
            courseHeadNM =extras.getString("CourseHeadNM");
            activitynm =extras.getString("activityName");

        }else {
            if (extras != null) {
                schemenm =extras.getString("schemenm");
                schemeCD=extras.getString("schemecd");
                programnm =extras.getString("Programname");
                semesternm =extras.getString("Patternm");
                programcd=extras.getString("programcd");
                semestercd=extras.getString("patternno");
                batchtime=extras.getString("edutime");
                coursename=extras.getString("Coursenm");
                coursehd=extras.getString("Coursehead");
                courseSNM=extras.getString("Coursesname");
                Coursecode=extras.getString("Coursecode");
                Fromdate = extras.getString("hmwdate");
                edPatterncd= extras.getString("edPatterncd");
                activitynm= extras.getString("activityName");
            }
        }
        // Joins three values with dashes; for example, scheme name "S1", programme code "CO" and
        // course short name "DBM" give "S1-CO-DBM".
        classDetails.setText(schemenm+"-"+programcd+"-"+courseSNM);
        txt_headernm.setText(activitynm);

        headerlogo =  Constants.loadPrefs(ViewStudentprofile.this,"headerlogo");
        header =  Constants.loadPrefs(ViewStudentprofile.this,"headertext");

        // fblink and weblink are loaded from preferences further down in onCreate, before any tap
        // can run, and an empty link makes the tap do nothing.
        iv_fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                if (!fblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                if (!weblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a fixed web address in the browser, whatever is stored in preferences.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-maker.example"));
                startActivity(browserIntent);
            }
        });
        // Picasso loads the preference URLs in the background; fit() scales the header image to
        // the view's measured size.
        Picasso.with(ViewStudentprofile.this).load(headerlogo).into(logo);
        Picasso.with(ViewStudentprofile.this).load(header).fit().into(headertxt);
        fblink = Constants.loadPrefs(ViewStudentprofile.this, "fblink");
        weblink = Constants.loadPrefs(ViewStudentprofile.this, "weblink");
        LoginId =  Constants.loadPrefs(ViewStudentprofile.this,"loginid");
        Roleid =  Constants.loadPrefs(ViewStudentprofile.this,"roleid");
        DeptId =  Constants.loadPrefs(ViewStudentprofile.this,"Depid");
        Examsessionyname = Constants.loadPrefs(ViewStudentprofile.this, "EXAMSESSIONYEARNAME");
        // Checked sends OrderBy "N" and unchecked sends "R", the initial value, and either state
        // reloads the same way as the first load. Only the list request carries OrderBy, so in
        // review mode the new order applies to the list fetched after the counts.
        tbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tbutton.isChecked()) {
                    OrderBy = "N";
                    if (Connectivity.isConnected(ViewStudentprofile.this)) {
                        if (isscreen.equals("Studentinfo")){
                            new GetAttendancedetails().execute();
                        }else {
                            new GetStudentReviewdetails().execute();
                        }

                    } else {
                        Toast.makeText(ViewStudentprofile.this,"Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    OrderBy = "R";

                    if (Connectivity.isConnected(ViewStudentprofile.this)) {
                        if (isscreen.equals("Studentinfo")){
                            new GetAttendancedetails().execute();
                        }else {
                            new GetStudentReviewdetails().execute();
                        }                    } else {
                        Toast.makeText(ViewStudentprofile.this,"Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // First load. With no connection, only a toast is shown and the grid stays empty.
        if (Connectivity.isConnected(ViewStudentprofile.this)) {
            if (isscreen.equals("Studentinfo")){
                new GetAttendancedetails().execute();
            }else {
                new GetStudentReviewdetails().execute();
            }

        } else {
            Toast.makeText(ViewStudentprofile.this,"Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Fetches the student list for the current selection into attendanceDataArrayList, then shows
     * it in the grid or shows the server message instead.
     */
    class GetAttendancedetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {
        String err;


        @Override
        protected void onPreExecute(){

            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it. The
            // field is shared with GetStudentReviewdetails, which dismisses its own dialog before
            // starting this task.
            progressDialog =new ProgressDialog(ViewStudentprofile.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... urls) {

            try{
                // Each value is prefixed with "" so it is sent as text; string concatenation turns
                // a field that was never set into the text "null".
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("SCHEREVNO",""+schemeCD);
                jsonobject.put("PROGCD",""+programcd);
                jsonobject.put("EDTIMECD",""+batchtime);
                jsonobject.put("PATTERNNO",""+semestercd);
                jsonobject.put("COURSECD",""+Coursecode);
                jsonobject.put("COUR_HEAD",""+coursehd);
                jsonobject.put("OrderBy",""+OrderBy);
                jsonobject.put("DEPTID",""+DeptId);
                jsonobject.put("ROLEID",""+Roleid);
                jsonobject.put("LOGINID",""+LoginId);
                jsonobject.put("EXAM_SESSIONYM",""+ Examsessionyname);
                jsonobject.put("ATTENDANCECD",""+atdcode);
                jsonobject.put("GENDER",""+gender);
                jsonobject.put("START_TIME",""+starttime);
                jsonobject.put("BATCHID",""+Batchid);
                jsonobject.put("END_TIME",""+endtime);
                jsonobject.put("ATTENDANCEDT","20200817");

                URL_Attendance = getResources().getString(R.string.getAttendancelist_API);



                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                resObj = null;
                // The whole JSON text is URL-encoded as UTF-8 and appended to the base address
                // from resources, so the request parameters travel in the address itself.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(jsonobject.toString(), "utf-8"));

                // Stored in the shared field msg so that onPostExecute, on the UI thread, can
                // decide what to show. It is read before any branch, so every reply with a
                // "response" key sets it.
                msg=resObj.getString("response");



                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "+resObj.toString());
                    // Each element must carry REGISTRATIONNO, ENROLLNO, NAMEFULL and PHOTOPATH.
                    // getString throws JSONException on a missing key, which ends the loop, and
                    // the method then returns null.
                    attendanceDataArray = resObj.getJSONArray("BatchTimeData");

                    // A new list is built on every call, so a reload after a toggle replaces the
                    // previous students instead of adding to them.
                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < attendanceDataArray.length(); i++) {

                        JSONObject json = attendanceDataArray.getJSONObject(i);

                        attendanceData = new AttendanceData();

                        attendanceData.setRegistrationno(json.getString("REGISTRATIONNO"));
                        attendanceData.setEnrollno(json.getString("ENROLLNO"));
                        attendanceData.setNamefull(json.getString("NAMEFULL"));
                        attendanceData.setPhotopath(json.getString("PHOTOPATH"));

                        attendanceDataArrayList.add(attendanceData);

                    }
                    // onPostExecute reads the field, not this returned value.
                    return  attendanceDataArrayList;
                }else if(resObj.getString("response").equals("Valid")){

                    // "Valid", "Connectionfailed" and "failure" all only keep the server's message
                    // for display; any other status leaves messageresponse at its previous value.
                    messageresponse = resObj.getString ("message") ;

                }else if(resObj.getString("response").equals("Connectionfailed")){
                    messageresponse = resObj.getString ("message") ;

                }else if(resObj.getString("response").equals("failure")){

                    messageresponse = resObj.getString ("message") ;

                }
            }catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Reached on every non-success status and after a caught exception.
            return  null ;

        }

        @Override
        protected void onPostExecute(final ArrayList<AttendanceData> result) {
            try {
                progressDialog.dismiss();

                // The choice is made by msg, not by result, so the status of the last reply
                // decides between grid and message.
                if (msg.equals("success")){

                    gridView.setVisibility(View.VISIBLE);
                    txtres.setVisibility(View.GONE);

                    // One task, two renderers: the review adapter adds the counts loaded earlier
                    // into studentReviewArrayList.
                    if(isscreen.equals("Studentinfo")){
                        gridView.setAdapter(new OfferAdapter(ViewStudentprofile.this, attendanceDataArrayList));
                    }else {
                        gridView.setAdapter(new OfferAdapterStudentReview(ViewStudentprofile.this, attendanceDataArrayList));
                    }
                }else {
                    // On any non-success, the response view replaces the grid and shows the
                    // server message.
                    txtres.setText(messageresponse);
                    txtres.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

    }
    /**
     * Fetches the high, moderate and low review counts per student for the selection, then chains
     * into GetAttendancedetails to load the students those counts are matched against.
     */
    class GetStudentReviewdetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {
        String err;


        @Override
        protected void onPreExecute(){

            progressDialog =new ProgressDialog(ViewStudentprofile.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... urls) {

            try{
                JSONObject jsonobject = new JSONObject();
                // These keys are spelled and cased differently from the list request and carry no
                // OrderBy or login fields, so the toggle does not change this reply.
                jsonobject.put("ExamSessionYM",""+Examsessionyname);
                jsonobject.put("SchemeRevNo",""+schemeCD);
                jsonobject.put("ProgCd",""+programcd);
                jsonobject.put("PatternNo",""+semestercd);
                jsonobject.put("EdPatternCd",""+edPatterncd);
                jsonobject.put("EdTimeCd",""+batchtime);
                jsonobject.put("COURSECD",""+Coursecode);
                jsonobject.put("COUR_HEAD",""+coursehd);


                URL_Attendance = getResources().getString(R.string.getReviewDetails);

                getSharedPreferences(getPackageName(),MODE_PRIVATE);
                resObj = null;
                // Same transport as the list request: the JSON is URL-encoded into the address
                // taken from the getReviewDetails resource.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(jsonobject.toString(), "utf-8"));

                msg=resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "+resObj.toString());
                    // Each element supplies REGISTRATIONNO and the counts under H, M and L, stored
                    // as strings; the registration number is the only link to a student row.
                    attendanceDataArray = resObj.getJSONArray("STUDENT_REVIEW_COUNT_SELECT");

                    // The result goes to studentReviewArrayList, which outlives this task and is
                    // read by every getView call of OfferAdapterStudentReview.
                    studentReviewArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < attendanceDataArray.length(); i++) {

                        JSONObject json = attendanceDataArray.getJSONObject(i);

                        attendanceData = new AttendanceData();

                        attendanceData.setRegistrationno(json.getString("REGISTRATIONNO"));
                        attendanceData.setCountHigh(json.getString("H"));
                        attendanceData.setCountMod(json.getString("M"));
                        attendanceData.setCountLow(json.getString("L"));
                        studentReviewArrayList.add(attendanceData);

                    }
                    return  studentReviewArrayList;
                }else if(resObj.getString("response").equals("Valid")){

                    messageresponse = resObj.getString ("message") ;

                }else if(resObj.getString("response").equals("Connectionfailed")){
                    messageresponse = resObj.getString ("message") ;

                }else if(resObj.getString("response").equals("failure")){

                    messageresponse = resObj.getString ("message") ;

                }
            }catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return  null ;

        }

        @Override
        protected void onPostExecute(final ArrayList<AttendanceData> result) {
            try {
                progressDialog.dismiss();

                // A non-success reply clears the counts, so every row of the review grid hides its
                // count strip.
                if (!msg.equals("success")){
                 studentReviewArrayList = null;
                }

                // the student list is loaded after the review counts; execute() runs the new
                // task's onPreExecute at once, so this task's dialog is closed above.
                new GetAttendancedetails().execute();


            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

    }
    /**
     * Grid adapter for list mode: one row per student with roll, name, registration and photo.
     * Rows are not selectable, and only the photo reacts to taps.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceData> {

        private final boolean[] mCheckedState;
        private Activity context;
        private View rootview;
        private String attendance;
        ArrayList<AttendanceData> m_parts;

        public OfferAdapter(Activity paramc, ArrayList<AttendanceData> list) {
            super(paramc, R.layout.activity_attendancelist, list);
            this.context = paramc;
            this.m_parts = list;
            mCheckedState = new boolean[list.size()];

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row's
            // widgets are looked up afresh.
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.activity_attendancelist, parent, false);
            ViewHolder holder = new ViewHolder();


            holder.rollno = (TextView) rootview.findViewById(R.id.roll1);
            holder.namefull = (TextView) rootview.findViewById(R.id.studname1);
            holder.registration = (TextView) rootview.findViewById(R.id.regno1);
            holder.myLL = (RelativeLayout) rootview.findViewById(R.id.l1);
            holder.studphoto = (ImageView) rootview.findViewById(R.id.stud1);
            holder.foreimg = (ImageView) rootview.findViewById(R.id.imagef);

            holder.chb = (CheckBox) rootview.findViewById(R.id.upldattend_check);


            // A roll number of "0" hides the roll field; any other value, for example "12", is
            // shown as it is.
            roll=(m_parts.get(position).getEnrollno());
            if (roll.equals("0")) {
                holder.rollno.setVisibility(View.GONE);
            } else {
                holder.rollno.setText(roll);
            }
            holder.namefull.setText(m_parts.get(position).getNamefull());
            holder.registration.setText(m_parts.get(position).getRegistrationno());
            // The photo path from the reply is parsed as a Uri, and Picasso loads it into the row
            // in the background.
            Uri pathstud = Uri.parse((m_parts.get(position).getPhotopath()));
            Picasso.with(getContext()).load(pathstud).into(holder.studphoto); //set student photo
            holder.studphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside "Studentinfo" mode, the tap opens ReviewActivity with the student's
                    // details and the selection and closes this screen. In that mode, it opens
                    // ProfileActivity with the registration number and the selection.
                    if (!isscreen.equals("Studentinfo")) {
                        Intent i = new Intent(ViewStudentprofile.this, ReviewActivity.class);
                        // Extras are written under the Faculty-branch key names ("patternno",
                        // "edutime", "Coursehead" and so on), whichever role filled the fields.
                        i.putExtra("regi", m_parts.get(position).getRegistrationno());
                        i.putExtra("roll", m_parts.get(position).getEnrollno());
                        i.putExtra("photo", m_parts.get(position).getPhotopath());
                        i.putExtra("studname", m_parts.get(position).getNamefull());
                        i.putExtra("Programname", programnm);
                        i.putExtra("Patternm", semesternm);
                        i.putExtra("Coursesname", courseSNM);
                        i.putExtra("patternno", semestercd);
                        i.putExtra("schemecd", schemeCD);
                        i.putExtra("Coursecode", Coursecode);
                        i.putExtra("Coursehead", coursehd);
                        i.putExtra("edutime", batchtime);
                        i.putExtra("programcd", programcd);
                        i.putExtra("schemenm", schemenm);
                        i.putExtra("Coursenm", coursename);
                        i.putExtra("updatedate", Fromdate);
                        i.putExtra("edPatterncd", edPatterncd);
                        i.putExtra("EduTimeNM",eduTimeNM);
                        i.putExtra("CourseHeadNM",courseHeadNM);
                        i.putExtra("activityName", activitynm);
                        startActivity(i);
                        finish();
                    }else {
                        Intent i = new Intent(ViewStudentprofile.this, ProfileActivity.class);
                        i.putExtra("regi", m_parts.get(position).getRegistrationno());
                        i.putExtra("Programname", programnm);
                        i.putExtra("Patternm", semesternm);
                        i.putExtra("Coursesname", courseSNM);
                        i.putExtra("patternno", semestercd);
                        i.putExtra("schemecd", schemeCD);
                        i.putExtra("Coursecode", Coursecode);
                        i.putExtra("Coursehead", coursehd);
                        i.putExtra("edutime", batchtime);
                        i.putExtra("programcd", programcd);
                        i.putExtra("schemenm", schemenm);
                        i.putExtra("Coursenm", coursename);
                        i.putExtra("updatedate", Fromdate);
                        i.putExtra("edPatterncd", edPatterncd);
                        i.putExtra("EduTimeNM",eduTimeNM);
                        i.putExtra("CourseHeadNM",courseHeadNM);
                        i.putExtra("activityName", activitynm);
                        startActivity(i);
                        // A Faculty user keeps this screen under the profile, so Back returns to
                        // the grid; other roles close it.
                        if (!role.equals("Faculty")) {
                            finish();
                        }
                    }
                }
            });


            return rootview;
        }

        /**
         * Reporting every row as disabled stops item clicks and selection on the grid, leaving the
         * photo listener as the only tap target.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }


        /**
         * Created per row and used only inside getView; it is not stored on the view.
         */
        class ViewHolder {
            private CheckBox chb;
            private TextView rollno,namefull,registration,txtroll;
            private ImageView studphoto,foreimg;
            public RelativeLayout myLL;
        }
    }
    /**
     * Grid adapter for review mode: the same row content as OfferAdapter plus a strip with the
     * student's high, moderate and low review counts, found in studentReviewArrayList by
     * registration number.
     */
    class OfferAdapterStudentReview extends ArrayAdapter<AttendanceData> {

        private final boolean[] mCheckedState;
        private Activity context;
        private View rootview;
        private String attendance;
        ArrayList<AttendanceData> m_parts;

        public OfferAdapterStudentReview(Activity paramc, ArrayList<AttendanceData> list) {
            super(paramc, R.layout.activity_studentreviewlist, list);
            this.context = paramc;
            this.m_parts = list;
            mCheckedState = new boolean[list.size()];

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.activity_studentreviewlist, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.linear_severity = (LinearLayout) rootview.findViewById(R.id.linear_severity);
            holder.rollno = (TextView) rootview.findViewById(R.id.roll1);
            holder.namefull = (TextView) rootview.findViewById(R.id.studname1);
            holder.registration = (TextView) rootview.findViewById(R.id.regno1);
            holder.txt_countHigh = (TextView) rootview.findViewById(R.id.txt_countHigh);
            holder.txt_countModerate = (TextView) rootview.findViewById(R.id.txt_countModerate);
            holder.txt_countLow = (TextView) rootview.findViewById(R.id.txt_countLow);
            holder.myLL = (RelativeLayout) rootview.findViewById(R.id.l1);
            holder.studphoto = (ImageView) rootview.findViewById(R.id.stud1);
            holder.foreimg = (ImageView) rootview.findViewById(R.id.imagef);

            holder.chb = (CheckBox) rootview.findViewById(R.id.upldattend_check);


            roll=(m_parts.get(position).getEnrollno());
            // show the high/moderate/low review counts of this student, hide them when all are zero
            if (studentReviewArrayList != null) {
                if (!studentReviewArrayList.isEmpty() ) {
                    // Scans every count entry for each row. If a registration number appears
                    // twice, the values of the later entry are the ones left on screen.
                    for (int i = 0; i < studentReviewArrayList.size(); i++) {
                        studentReview = studentReviewArrayList.get(i);
                        String registration =  studentReview.getRegistrationno();
                        if (m_parts.get(position).getRegistrationno().equals(registration)) {
                            String countHigh = studentReview.getCountHigh();
                            String countMod = studentReview.getCountMod();
                            String countLow = studentReview.getCountLow();
                            // Counts are compared as text, so "0","0","0" hides the strip, and
                            // INVISIBLE keeps its space in the row, while "2","0","1" shows 2, 0
                            // and 1. A row with no matching entry, or an empty list, keeps the
                            // strip as the layout defines it.
                            if (countHigh.equals("0") && countMod.equals("0") && countLow.equals("0") ) {

                                holder.linear_severity.setVisibility(View.INVISIBLE);

                            } else{
                                holder.txt_countHigh.setText(studentReview.getCountHigh());
                                holder.txt_countModerate.setText(studentReview.getCountMod());
                                holder.txt_countLow.setText(studentReview.getCountLow());
                            }
                        }
                    }
                }
            }  else{
                // Null means the count request did not succeed, so the strip is hidden for every
                // row.
                holder.linear_severity.setVisibility(View.INVISIBLE);
            }
            if (roll.equals("0")) {
                holder.rollno.setVisibility(View.GONE);
            } else {
                holder.rollno.setText(roll);
            }
            holder.namefull.setText(m_parts.get(position).getNamefull());
            holder.registration.setText(m_parts.get(position).getRegistrationno());
            Uri pathstud = Uri.parse((m_parts.get(position).getPhotopath()));
            Picasso.with(getContext()).load(pathstud).into(holder.studphoto); //set student photo
            // Here the tap always opens ReviewActivity and closes this screen, whatever the mode
            // or role.
            holder.studphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        Intent i = new Intent(ViewStudentprofile.this, ReviewActivity.class);
                        i.putExtra("regi", m_parts.get(position).getRegistrationno());
                        i.putExtra("roll", m_parts.get(position).getEnrollno());
                        i.putExtra("photo", m_parts.get(position).getPhotopath());
                        i.putExtra("studname", m_parts.get(position).getNamefull());
                        i.putExtra("Programname", programnm);
                        i.putExtra("Patternm", semesternm);
                        i.putExtra("Coursesname", courseSNM);
                        i.putExtra("patternno", semestercd);
                        i.putExtra("schemecd", schemeCD);
                        i.putExtra("Coursecode", Coursecode);
                        i.putExtra("Coursehead", coursehd);
                        i.putExtra("edutime", batchtime);
                        i.putExtra("programcd", programcd);
                        i.putExtra("schemenm", schemenm);
                        i.putExtra("Coursenm", coursename);
                        i.putExtra("updatedate", Fromdate);
                        i.putExtra("edPatterncd", edPatterncd);
                        i.putExtra("EduTimeNM",eduTimeNM);
                        i.putExtra("CourseHeadNM",courseHeadNM);
                        i.putExtra("activityName", activitynm);
                        startActivity(i);
                        finish();

                }
            });


            return rootview;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }


        class ViewHolder {
            private CheckBox chb;
            private TextView rollno,namefull,registration,txtroll,txt_countHigh,txt_countModerate,txt_countLow;
            private ImageView studphoto,foreimg;
            public RelativeLayout myLL;
            private LinearLayout linear_severity;

        }
    }

    /**
     * super.onBackPressed() finishes this screen first, and the next screen is then started from
     * the finishing activity. Non-Faculty users go to SelectionsummaryActivity with the selection
     * and the current "sflag"; Faculty users go to SelectBatchActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (!role.equals("Faculty")) {
            Intent i = new Intent(ViewStudentprofile.this, SelectionsummaryActivity.class);
            i.putExtra("Schemename",schemenm);
            i.putExtra("Programname",programnm);
            i.putExtra("Patternnm",semesternm);
            i.putExtra("hwdate",Fromdate);
            i.putExtra("flag","htl");
            i.putExtra("Patternno",semestercd);
            i.putExtra("Schemecode",schemeCD);
            i.putExtra("Edpatterncd",edPatterncd);
            i.putExtra("EduTime",batchtime);
            i.putExtra("CourseHead",coursehd);
            i.putExtra("Programcode",programcd);
            i.putExtra("EduTimeNM",eduTimeNM);
            i.putExtra("CourseHeadNM",courseHeadNM);
            // Intent extras keep one value per key, so this "C" replaces the "htl" put above, and
            // the summary screen receives "flag" = "C".
            i.putExtra("flag","C");
            i.putExtra("sflag",isscreen);
            i.putExtra("activityNM",activitynm);
            startActivity(i);


        }else {
            Intent i = new Intent(ViewStudentprofile.this, SelectBatchActivity.class);
            // Faculty users get only this marker; the selection fields are not passed back.
            i.putExtra("nextScreenSI", "true");

            startActivity(i);
        }
    }


}
