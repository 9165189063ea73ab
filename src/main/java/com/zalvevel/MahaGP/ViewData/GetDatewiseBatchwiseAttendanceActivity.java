/*
 * Lists the attendance time slots already recorded today for one course and leads the user into
 * AddAttendanceActivity, either to open one of those slots or to start a new one. onCreate reads
 * the course identifiers from the launching intent and the header links from stored preferences,
 * formats today's date, and, when a connection is available, runs GetDateWisecourselist. That task
 * sends a URL-encoded JSON query to the date-wise course endpoint and fills
 * allocatedCourseDataArrayList. OfferAdapter draws that list, and the item click handler reads it
 * by position. The add button, the item clicks and the no-data path all pass the same course
 * extras forward and then finish this screen.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.CoursesData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDatewiseBatchwiseAttendanceActivity extends Activity {
    CoursesData courseData;
    ImageView iv_fb,iv_weblink,pcclink,logo,headertxt;
    /**
     * Course identifiers copied from the intent extras in onCreate and then reused without change,
     * both in the query and in every outgoing intent. attFlag keeps its "" default only when the
     * intent has no extras at all; when extras exist it takes whatever getString returns for its
     * key.
     */
    String messageresponse, URL_Datewisecourse, Schemename, Schemecode, Programcode, Programname,Edutime,CourseCode,Coursename,Courseshortname,Coursehead,
            Patterno,Pattername,msg,attFlag="",flag;

    /**
     * Values loaded from preferences in onCreate. Examsessionyname and center are sent as
     * EXAM_SESSIONYM and CNTR. curr_date is today's date as eight digits: year, then month, then
     * day.
     */
    String Examsessionyname,fblink,weblink,curr_date,headerlogo,header,center;
    private ProgressDialog progressDialog;
    JSONArray CourseDataArray;
    /**
     * Assigned inside doInBackground each time the response status is success. The adapter and the
     * item click handler both read this same list, so a row's position matches its index here.
     */
    ArrayList<CoursesData> allocatedCourseDataArrayList;
    ListView batchlist;
    Button btn_add;
    JSONObject resObj;
    LinearLayout lin_nodata,lin_main;
    TextView date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));

        }
        setContentView(R.layout.activity_getdatewisebatchwiseattendanceactivity);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        iv_fb=(ImageView)findViewById(R.id.btnfb)  ;
        iv_weblink=(ImageView)findViewById(R.id.btnweb)  ;
        pcclink = (ImageView) findViewById(R.id.comlogo);

        batchlist = (ListView) findViewById(R.id.id_datewisecourselist);
        date=(TextView)findViewById(R.id.id_attdate);
        btn_add=(Button)findViewById(R.id.id_btnadd);
        lin_nodata=(LinearLayout)findViewById(R.id.id_nodatafound);
        lin_main=(LinearLayout)findViewById(R.id.myMainView);

        // The social and web links can be empty in preferences; the click handlers below compare
        // against "" so that no view intent is fired for an empty link.
        fblink= Constants.loadPrefs(this,"fblink");
        weblink= Constants.loadPrefs(this,"weblink");

        headerlogo= Constants.loadPrefs(this,"headerlogo");
        header= Constants.loadPrefs(this,"headertext");

        Examsessionyname= Constants.loadPrefs(GetDatewiseBatchwiseAttendanceActivity.this,"EXAMSESSIONYEARNAME");
        center= Constants.loadPrefs(GetDatewiseBatchwiseAttendanceActivity.this,"centercd");
        // Picasso fetches the header images from the stored URLs asynchronously, so the layout
        // appears before the images arrive.
        Picasso.with(GetDatewiseBatchwiseAttendanceActivity.this).load(headerlogo).into(logo);
        Picasso.with(GetDatewiseBatchwiseAttendanceActivity.this).load(header).fit().into(headertxt);
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(in);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(in);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://www.vendor.example"));
                startActivity(in);
            }
        });


        // java.time is available only from API 26. Older devices use SimpleDateFormat with the
        // same yyyyMMdd pattern, so the date sent to the server is identical on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
            curr_date = formatter.format(LocalDateTime.now());
        }else{
            Date datenow = new Date();
            SimpleDateFormat curr = new SimpleDateFormat("yyyyMMdd");
            curr_date = curr.format(datenow.getTime());
        }

        // Extra keys are case-sensitive and not uniform ("EduTime", "CourseSname", "Patternno"). A
        // sender must use exactly these spellings, or the field ends up null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Schemename = extras.getString("Schemename");
            Schemecode = extras.getString("Schemecode");
            Programcode = extras.getString("Programcode");
            Programname = extras.getString("Programname");
            Edutime = extras.getString("EduTime");
            CourseCode = extras.getString("Coursecode");
            Coursename = extras.getString("Coursename");
            Courseshortname = extras.getString("CourseSname");
            Coursehead = extras.getString("Coursehead");
            Patterno = extras.getString("Patternno");
            Pattername = extras.getString("Pattername");
            attFlag = extras.getString("attFlag");
            flag=extras.getString("flag");
        }
        // Offline, the task never runs: the list stays empty, no dialog is shown and no redirect
        // to the add screen happens.
        if (Connectivity.isConnected(GetDatewiseBatchwiseAttendanceActivity.this)) {
            GetDateWisecourselist task = new GetDateWisecourselist();
            task.execute();
        }
        // Starts a fresh attendance entry with empty start and end times. The incoming attFlag
        // travels as "attendance", while "attFlag" itself is set to "ra". finish removes this
        // screen, so back from the add screen does not return here.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetDatewiseBatchwiseAttendanceActivity.this, AddAttendanceActivity.class);
                intent.putExtra("Schemecode", Schemecode);
                intent.putExtra("Schemename", Schemename);
                intent.putExtra("Programcode", Programcode);
                intent.putExtra("Programname", Programname);
                intent.putExtra("EduTime", Edutime);
                intent.putExtra("Coursecode", CourseCode);
                intent.putExtra("CourseSname", Courseshortname);
                intent.putExtra("Coursehead", Coursehead);
                intent.putExtra("Patternno", Patterno);
                intent.putExtra("Pattername", Pattername);
                intent.putExtra("attendance", attFlag);
                intent.putExtra("Starttime","");
                intent.putExtra("endtime", "");
                intent.putExtra("BFlag", "GB");
                intent.putExtra("attFlag","ra");
                startActivity(intent);
                finish();
            }
        });
        // Opens an existing slot by passing that row's start and end times. Unlike the add button,
        // it forwards the incoming attFlag unchanged and sends no "attendance" extra.
        batchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CoursesData courseData = allocatedCourseDataArrayList.get(position);
                Intent intent = new Intent(GetDatewiseBatchwiseAttendanceActivity.this, AddAttendanceActivity.class);
                intent.putExtra("Schemecode", Schemecode);
                intent.putExtra("Schemename", Schemename);
                intent.putExtra("Programcode", Programcode);
                intent.putExtra("Programname", Programname);
                intent.putExtra("EduTime", Edutime);
                intent.putExtra("Coursecode", CourseCode);
                intent.putExtra("CourseSname", Courseshortname);
                intent.putExtra("Coursehead", Coursehead);
                intent.putExtra("Patternno", Patterno);
                intent.putExtra("Pattername", Pattername);
                intent.putExtra("attFlag", attFlag);
                intent.putExtra("Starttime", courseData.getStarttime());
                intent.putExtra("endtime", courseData.getEndtime());
                intent.putExtra("BFlag", "GB");
                startActivity(intent);
                finish();
            }
        });

    }
    /**
     * Back always goes to SelectBatchActivity, which is started explicitly, rather than to
     * whatever screen launched this one.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(GetDatewiseBatchwiseAttendanceActivity.this, SelectBatchActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * AsyncTask in three stages: onPreExecute on the UI thread shows a blocking dialog,
     * doInBackground does the network call and parsing off the UI thread, and onPostExecute closes
     * the dialog and either fills the list or redirects.
     */
    class GetDateWisecourselist extends AsyncTask<String, Void, ArrayList<CoursesData>> {
        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(GetDatewiseBatchwiseAttendanceActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss the dialog while the request is still
            // running; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected ArrayList<CoursesData> doInBackground(String... strings) {
            try {
                // Each value is joined to "" so it is stored as a string. A missing extra is
                // therefore sent as the text null instead of the key being dropped, which is what
                // org.json does when put receives a null value.
                JSONObject object = new JSONObject();

                object.put("ATTENDANCEDT", "" + curr_date);
                object.put("EXAM_SESSIONYM", "" + Examsessionyname);
                object.put("SCHEREVNO", "" + Schemecode);
                object.put("PROGCD", "" + Programcode);
                object.put("EDPATTERNCD", "S");
                object.put("EDTIMECD", "" + Edutime);
                object.put("PATTERNNO", "" + Patterno);
                object.put("COURSECD", "" + CourseCode);
                object.put("COUR_HEAD", "" + Coursehead);
                object.put("CNTR", "" + center);

                // The encoded JSON is appended directly to the end of the endpoint string, so that
                // resource must end exactly where the query parameter value begins.
                URL_Datewisecourse = getResources().getString(R.string.getDateWisecourselist_API);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Datewisecourse + URLEncoder.encode(object.toString(), "utf-8"));
                // Only "success" leads to parsing. "Valid", "Connectionfailed" and "failure" store
                // the server message in messageresponse, and any status then falls through to
                // return null.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    CourseDataArray = resObj.getJSONArray("DateWiseCourseAttendanceData");

                    allocatedCourseDataArrayList = new ArrayList<>();
                    // Every element must contain all six keys. A missing key throws JSONException,
                    // which is caught below, so the task returns null even though the field
                    // already holds the rows parsed before it.
                    for (int i = 0; i < CourseDataArray.length(); i++) {
                        JSONObject jsonObject = CourseDataArray.getJSONObject(i);
                        courseData = new CoursesData();
                        courseData.setCoursecd(jsonObject.getString("COURSECD"));
                        courseData.setCoursenm(jsonObject.getString("COURSENM"));
                        courseData.setCoursesnm(jsonObject.getString("COURSESNM"));
                        courseData.setAttendancedate(jsonObject.getString("ATTENDANCEDT"));
                        courseData.setStarttime(jsonObject.getString("START_TIME"));
                        courseData.setEndtime(jsonObject.getString("END_TIME"));
                        allocatedCourseDataArrayList.add(courseData);

                    }

                    return allocatedCourseDataArrayList;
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
            // Reached for any status other than success and after any caught exception;
            // onPostExecute treats null as no data.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<CoursesData> courses) {
            try {
                // The dialog is closed first, so it goes away on both branches, including the one
                // that finishes the activity.
                progressDialog.cancel();

                // Only a fully parsed "success" response returns a list; any other status or a
                // JSONException returns null, and the screen then hands straight over to
                // AddAttendanceActivity with flag "GBA". A success with an empty array still takes
                // the list branch, so the list is just empty.
                if (courses != null) {
                    // The adapter receives the field rather than the courses parameter; on success
                    // both refer to the same list object.
                    batchlist.setAdapter(new OfferAdapter(GetDatewiseBatchwiseAttendanceActivity.this, allocatedCourseDataArrayList));
                } else {
                    // The no-data panel is shown just before the add screen is launched with flag
                    // "GBA" and BFlag "Notuploaded", and this activity then finishes.
                    lin_nodata.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);

                    Intent intent = new Intent(GetDatewiseBatchwiseAttendanceActivity.this, AddAttendanceActivity.class);
                    intent.putExtra("Schemecode", Schemecode);
                    intent.putExtra("Schemename", Schemename);
                    intent.putExtra("Programcode", Programcode);
                    intent.putExtra("Programname", Programname);
                    intent.putExtra("EduTime", Edutime);
                    intent.putExtra("Coursecode", CourseCode);
                    intent.putExtra("CourseSname", Courseshortname);
                    intent.putExtra("Coursehead", Coursehead);
                    intent.putExtra("Patternno", Patterno);
                    intent.putExtra("Pattername", Pattername);
                    intent.putExtra("attendance", attFlag);
                    intent.putExtra("attFlag", "ra");
                    intent.putExtra("Starttime","");
                    intent.putExtra("endtime", "");
                    intent.putExtra("flag", "GBA");
                    intent.putExtra("BFlag", "Notuploaded");
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(courses);


        }
    }

    /**
     * Adapter that inflates activity_datewiseitems for each row and shows the course name and time
     * range. It also writes into the activity's date header.
     */
    class OfferAdapter extends ArrayAdapter<CoursesData> {

        private Activity context;
        ArrayList<CoursesData> m_parts;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<CoursesData> m_parts) {
            super(context, R.layout.activity_datewiseitems, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // every call returns a newly built view.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_datewiseitems, parent, false);

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.txtcoursenm=(TextView)rootview.findViewById(R.id.txtcoursenm);
            viewHolder.txtstarttime=(TextView)rootview.findViewById(R.id.txtstarttime);

            // Writes into the activity's single date TextView, not into the row, so the header
            // shows the date of whichever row was drawn last. Every row comes from the same query
            // date.
            date.setText(m_parts.get(position).getAttendancedate());
            viewHolder.txtcoursenm.setText(m_parts.get(position).getCoursenm());
            // Start and end are joined with a hyphen: start "10:00" and end "11:00" display as
            // "10:00-11:00".
            viewHolder.txtstarttime.setText(m_parts.get(position).getStarttime()+"-"+m_parts.get(position).getEndtime());


            return rootview;
        }

        /**
         * Holds the TextViews looked up in getView for the row just inflated.
         */
        class ViewHolder {
            private TextView txtcoursenm,txtstarttime,txtendtime;

        }

    }
}
