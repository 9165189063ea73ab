/*
 * Shows the people recorded as viewing one e-learning session and lets the user submit attendance
 * for all of them in one request. onCreate reads saved preferences and the launching intent's
 * extras, shows the session date, and starts getElearninglog. That task sends the session keys to
 * a REST endpoint, fills the list through OfferAdapter_ele and adds every returned registration to
 * the static ReginoArray. The toggle re-runs the same fetch in the other order. The mark button
 * joins ReginoArray into one attendance string and runs setattendance, which posts it and then
 * opens AddAttendanceActivity with the session details. The activity's fields are shared by both
 * inner tasks, so the extras must be read before either task starts.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ElearningData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the session selection taken from the intent and the latest server replies. The
 * tasks write these fields on background threads and read them again in onPostExecute.
 */
public class Elearninglog extends AppCompatActivity {
    TextView txt_date,txt_classdetails,txt_response,txt_class,txt_batch,txt_div,txt_title;
    ListView lv_listView;
    ToggleButton tbutton;
    ImageView  headertxt,logo;
    Button btn_markAttendance;
    LinearLayout ll_markAttendance,lll_divdate,lll_logDate,lll_classbatch,lll_div, lll_toggle;
    /**
     * This list is rebuilt from scratch on every successful fetch and is the same object the
     * adapter displays.
     */
    ArrayList<ElearningData> ELearningDataArrayList;
    ElearningData ELearningdata;
    /**
     * OrderBy starts as "T" and is switched to "N" while the toggle is checked. It is sent
     * unchanged as ORDERBY.
     */
    String centercd,role,headerlogo,header,divcd,url,loginid,flag,hwdate,regi,fromtime,totime,OrderBy="T",messageresponse,classcd,classname,divname,batchname,shiftcd,subjectcd,date;
    MovableFloatingActionButton fab_markatd ;
    /**
     * resObj keeps the list reply and response keeps the attendance reply. Both are overwritten on
     * each run.
     */
    JSONObject resObj,response;
    ProgressDialog progressDialog;
    JSONArray ELearningArray;
    /**
     * Static, so it outlives this activity and every later instance sees the same registrations.
     * Entries are only added by getElearninglog and are removed in onBackPressed and in onCreate.
     */
    public static ArrayList<String> ReginoArray=new ArrayList<String>();
    /**
     * Response is set by both tasks and tested in both onPostExecute methods, so it holds the
     * status of whichever request last parsed a reply.
     */
    String programcd,Coursecd,patternno,cousrsesnm,coursenm,patternnm,programnm,schemenm,EduTimeNM,schemeno,CourseHeadNM,coursehead,URL_Elearninglog,Response,Examsessionyname,srno,academicyear,URL_attendance,attendance,edtimecd,starttime,endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing here keeps registrations collected on an earlier screen out of this session's
        // attendance string, because the list is static.
        ReginoArray.clear();
        setContentView(R.layout.activity_elearninglog);
        // setStatusBarColor exists only from API 21 (Lollipop), so the colour is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        txt_date=(TextView)findViewById(R.id.id_date);
        txt_response=(TextView)findViewById(R.id.txtresponse);
        txt_title=(TextView)findViewById(R.id.txt_title);
        txt_classdetails=(TextView)findViewById(R.id.txt_classdetails);
        lv_listView=(ListView)findViewById(R.id.id_listlog);
        tbutton=(ToggleButton)findViewById(R.id.togglebtn_log);
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        btn_markAttendance=(Button)findViewById(R.id.btn_markAttendance);
        ll_markAttendance=(LinearLayout)findViewById(R.id.ll_markAttendance);
        lll_divdate=(LinearLayout)findViewById(R.id.ll_divdate);
        lll_logDate=(LinearLayout)findViewById(R.id.ll_logDate);
        lll_toggle=(LinearLayout)findViewById(R.id.ll_toggle);
        role= Constants.loadPrefs(Elearninglog.this,"role");
        headerlogo= Constants.loadPrefs(Elearninglog.this,"headerlogo");
        header= Constants.loadPrefs(Elearninglog.this,"headertext");
        centercd= Constants.loadPrefs(Elearninglog.this,"centercd");
        loginid= Constants.loadPrefs(Elearninglog.this,"loginid");
        Examsessionyname=Constants.loadPrefs(this,"EXAMSESSIONYEARNAME");
        academicyear=Constants.loadPrefs(this,"academicYearcd");

        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        // Without a bundle every session field stays null. flag must always be supplied, and
        // programcd, COURSECD and patternno must be supplied when flag is not "offline", because
        // the next lines call methods on them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            hwdate = bundle.getString("hwdate");
            srno = bundle.getString("SRNO");
            date = bundle.getString("hmwdate");
            programcd = bundle.getString("programcd");
            Coursecd = bundle.getString("COURSECD");
            edtimecd=bundle.getString("EDTIMECD");
            schemenm = bundle.getString("schemenm");
            coursenm=  bundle.getString("Coursenm");
            programnm=bundle.getString("programnm");
            cousrsesnm = bundle.getString("Coursesnm");
            patternno = bundle.getString("patternno");
            patternnm=bundle.getString("patternnm");
            schemeno = bundle.getString("schemeno");
            coursehead = bundle.getString("coursehead");
            starttime = bundle.getString("starttime");
            endtime = bundle.getString("endtime");
            EduTimeNM=bundle.getString("EduTimeNM");
            CourseHeadNM=bundle.getString("CourseHeadNM");
        }
        // "offline" hides the mark controls outright. Otherwise they are hidden only for combined
        // selections.
        if (flag.equals("offline"))
        {
            btn_markAttendance.setVisibility(View.GONE);
            ll_markAttendance.setVisibility(View.GONE);
        }
        else {
            // Combined selections (joined with "~") cannot be marked from here
            if (programcd.contains("~") || Coursecd.contains("~") || patternno.contains("~")) {
                btn_markAttendance.setVisibility(View.GONE);
                ll_markAttendance.setVisibility(View.GONE);
            } else {
                btn_markAttendance.setVisibility(View.VISIBLE);
                ll_markAttendance.setVisibility(View.VISIBLE);

            }
        }
        // The "hmwdate" extra is expected in day-month-year form and is shown as short month name,
        // day, year. If parsing fails, the date view keeps whatever the layout gave it. Requests
        // use hwdate, not this value.
        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date1 = inFormat.parse(date);
            SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd, yyyy");
            String goal = outFormat.format(date1);
            txt_date.setText(goal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The scheme name and program code are joined with a hyphen.
        txt_classdetails.setText(schemenm+"-"+programcd);
        // The first fetch runs only when a connection is present. Otherwise a toast is shown and
        // nothing is retried until the toggle is pressed.
        if (Connectivity.isConnected(Elearninglog.this))
        {
            new getElearninglog().execute();
        }
        else
        {
            Toast.makeText(Elearninglog.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
        }
        // Each click fetches the whole list again in the new order and replaces the adapter.
        // Registrations already in ReginoArray are not added twice.
        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tbutton.isChecked())
                {
                    OrderBy="N";
                    if (Connectivity.isConnected(Elearninglog.this))
                    {
                        new getElearninglog().execute();
                    }
                    else
                    {
                        Toast.makeText(Elearninglog.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    OrderBy="T";
                    if (Connectivity.isConnected(Elearninglog.this))
                    {
                        new getElearninglog().execute();
                    }
                    else
                    {
                        Toast.makeText(Elearninglog.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

            // The click does nothing while ReginoArray is empty, for example before any fetch has
            // succeeded.
            btn_markAttendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ReginoArray.isEmpty()) {
                        StringBuffer sb = new StringBuffer();
                        // Each registration gets ",10~" appended. For ["A1","B2"] the buffer
                        // becomes "A1,10~B2,10~".
                        for (int i = 0; i < ReginoArray.size(); i++) {
                            sb.append(ReginoArray.get(i));
                            sb.append(",10~");
                        }
                        // This drops only the final "~", giving "A1,10~B2,10". The list is
                        // non-empty here, so the buffer always has a character to remove.
                        StringBuffer delete = sb.deleteCharAt(sb.length() - 1);
                        attendance = delete.toString();
                        new setattendance().execute();
                    }
                }
            });


    }

    @Override
    public void onBackPressed() {
        // The list is static, so it is emptied on leaving the screen and cannot reach another
        // instance's submission.
        ReginoArray.clear();
        super.onBackPressed();
    }

    /**
     * The task returns the parsed list only on a "success" reply. For "Valid" or
     * "Connectionfailed" it stores the server's message and returns null.
     */
    class getElearninglog extends AsyncTask<String, Void, ArrayList<ElearningData>> {
        String err;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<ElearningData> doInBackground(String... strings) {
            try {
                // Each value is concatenated with "", so a null field is sent as the text "null"
                // rather than being left out of the object.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("LECDT",hwdate+"");
                jsonObj.put("LOGINID",loginid+"");
                jsonObj.put("PROGCD",programcd+"");
                jsonObj.put("EDTIMECD",edtimecd+"");
                jsonObj.put("COURSECD",Coursecd+"");
                jsonObj.put("CNTR",centercd+"");
                jsonObj.put("ORDERBY",OrderBy+"");
                jsonObj.put("SRNO",srno+"");
                URL_Elearninglog = getResources().getString(R.string.getElearningLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObj = null;
                    // The whole JSON request is URL-encoded as UTF-8 and appended to the endpoint
                    // string taken from resources.
                    resObj = RestJsonClient.connect(URL_Elearninglog + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Elearninglog + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    // Reading "response" throws JSONException when the key is absent. That
                    // exception is caught below and the task returns null.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        ELearningArray = resObj.getJSONArray("eLearningLog");
                        System.out.println("........Response........" + ELearningArray);
                        ELearningDataArrayList = new ArrayList<ElearningData>();
                        // Each array element becomes one row: RSRNO as the serial, NAMEFULL as the
                        // name, VIEWDT as the view time, and OPER1 as the registration used for
                        // attendance.
                        for (int c = 0; c < ELearningArray.length(); c++) {
                            JSONObject earningobj = ELearningArray.getJSONObject(c);
                            ELearningdata = new ElearningData();
                            ELearningdata.setSRNO(earningobj.getString("RSRNO"));
                            ELearningdata.setFullname(earningobj.getString("NAMEFULL"));
                            ELearningdata.setViewdate(earningobj.getString("VIEWDT"));
                            ELearningdata.setREGINO(earningobj.getString("OPER1"));
                            ELearningDataArrayList.add(ELearningdata);
                            // The contains check keeps one entry per OPER1 value, both within one
                            // reply and across repeated fetches after toggling.
                            if(!ReginoArray.contains(earningobj.getString("OPER1"))) {
                                ReginoArray.add(earningobj.getString("OPER1"));
                            }
                        }
                        return ELearningDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // null is returned for every outcome except "success", including any JSON or IO
            // failure.
            return null;
        }

        /**
         * The result is chosen from the shared Response field, not from the returned list. Any
         * exception in these branches shows the same "Data Not Found." toast.
         */
        protected void onPostExecute(ArrayList<ElearningData> elearningDatas) {
            try {
                // On success the container follows flag. "online" shows it and any other value
                // hides it.
                if (Response.equals("success")) {
                    if (flag.equals("online"))
                    {
                        btn_markAttendance.setVisibility(View.VISIBLE);
                        ll_markAttendance.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btn_markAttendance.setVisibility(View.GONE);
                        ll_markAttendance.setVisibility(View.GONE);
                    }
                    // This runs after the branch, so the button is visible on every successful
                    // fetch, whatever flag says. The container keeps the visibility the branch
                    // gave it.
                    btn_markAttendance.setVisibility(View.VISIBLE);
                    // The field list is passed rather than the parameter. On success both refer to
                    // the same object.
                    OfferAdapter_ele adapter = new OfferAdapter_ele(Elearninglog.this, ELearningDataArrayList);
                    lv_listView.setAdapter(adapter);
                }
                else if(Response.equals("Valid"))
                {
                    // A "Valid" reply hides the list and the mark button and shows the response
                    // text view instead.
                    txt_response.setVisibility(View.VISIBLE);
                    lv_listView.setVisibility(View.GONE);
                    btn_markAttendance.setVisibility(View.GONE);
                }
                else {
                    // Any other status, including "Connectionfailed", ends up here.
                    Toast.makeText(Elearninglog.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Toast.makeText(Elearninglog.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(elearningDatas);
        }
    }
    /**
     * Rows come straight from m_parts by position, so the list passed in must not change while it
     * is displayed.
     */
    class OfferAdapter_ele extends ArrayAdapter<ElearningData> {
        private Activity context;
        private View rootview;
        ArrayList<ElearningData> m_parts;
        String status;

        public OfferAdapter_ele(Activity context, ArrayList<ElearningData> m_parts) {
            super(context, R.layout.activity_elearninglog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row view is inflated on every call and the recycled view argument is ignored.
            // The holder only groups the three lookups and is not kept on the view.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_elearninglog_list, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.srno = (TextView) rootview.findViewById(R.id.id_srno);
            holder.Name = (TextView) rootview.findViewById(R.id.id_name);
            holder.Datetime = (TextView) rootview.findViewById(R.id.id_datetime);
            holder.srno.setText(m_parts.get(position).getSRNO());
            holder.Name.setText(m_parts.get(position).getFullname());
            holder.Datetime.setText(m_parts.get(position).getViewdate());
            return rootview;
        }
        class ViewHolder {
            private TextView srno, Name,Datetime;
        }
    }

    /**
     * The task submits the joined attendance string once and then hands the session details to
     * AddAttendanceActivity.
     */
    public class setattendance extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress;

        public setattendance() {
            // The dialog is created when the task is constructed, which here happens in a click
            // handler on the UI thread.
            progress = new ProgressDialog(Elearninglog.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            try {
                // Most fields come from the intent extras. FlagADC, EDPATTERNCD and BATCHCD are
                // fixed values, and Attendance is the string built in the click handler.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("FlagADC", "A" + "");
                jsonObj.put("AttendanceDate", hwdate + "");
                jsonObj.put("EXAM_SESSIONYM", Examsessionyname + "");
                jsonObj.put("SCHEREVNO", schemeno + "");
                jsonObj.put("PROGCD", programcd + "");
                jsonObj.put("EDPATTERNCD", "S" + "");
                jsonObj.put("EDTIMECD", edtimecd + "");
                jsonObj.put("PATTERNNO", patternno + "");
                jsonObj.put("COURSECD", Coursecd + "");
                jsonObj.put("COURSE_HEAD", coursehead + "");
                jsonObj.put("Attendance", attendance + "");
                jsonObj.put("OPER", loginid + "");
                jsonObj.put("START_TIME", starttime + "");
                jsonObj.put("END_TIME", endtime + "");
                jsonObj.put("BATCHCD", "0" + "");
                jsonObj.put("ACADEMICYRCD", academicyear + "");
                URL_attendance = getResources().getString(R.string.getElearningMarkAttendance);
                // The one-argument URLEncoder.encode uses the platform's default charset, unlike
                // the UTF-8 call in the list fetch.
                String request = URLEncoder.encode(jsonObj.toString());
                url = URL_attendance + request;
                response = RestJsonClient.connect(url);
                // This overwrites the Response status left by the list fetch, which is the value
                // onPostExecute then checks.
                Response = response.getString("response");
                return response;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            // A null result or a "Connectionfailed" status stops here after the dialog is
            // dismissed, so the next screen is not opened.
            if (jsonObject == null || Response.equals("Connectionfailed")) {
                Toast.makeText(Elearninglog.this, "Attendance could not be submitted.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Every other reply but "success" shows this message. AddAttendanceActivity is still
            // opened afterwards, whatever that reply was.
            if (!Response.equals("success")) {
                Toast.makeText(Elearninglog.this, "Attendance already marked.", Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(Elearninglog.this, AddAttendanceActivity.class);

            // The two branches send the same values and differ only in two keys. Faculty gets
            // "attFlag" and "Pattername", while every other role gets "attendance" and "Patternm".
            if (role.equals("Faculty"))
            {
                intent.putExtra("attFlag","ra");
                intent.putExtra("Date",date);
                intent.putExtra("Schemename",schemenm);
                intent.putExtra("Schemecode",schemeno);
                intent.putExtra("Programcode",programcd);
                intent.putExtra("Programname",programnm);
                intent.putExtra("EduTime",edtimecd);
                intent.putExtra("Coursecode",Coursecd);
                intent.putExtra("CourseSname",cousrsesnm);
                intent.putExtra("Coursehead",coursehead);
                intent.putExtra("Patternno",patternno);
                intent.putExtra("Pattername",patternnm);
                intent.putExtra("Starttime",starttime);
                intent.putExtra("endtime",endtime);
                intent.putExtra("EduTimeNM",EduTimeNM);
                intent.putExtra("CourseHeadNM",CourseHeadNM);
                intent.putExtra("BFlag","MA");
                startActivity(intent);
            }
            else
            {
                intent.putExtra("attendance","ra");
                intent.putExtra("Date",date);
                intent.putExtra("Schemename",schemenm);
                intent.putExtra("Schemecode",schemeno);
                intent.putExtra("Programcode",programcd);
                intent.putExtra("Programname",programnm);
                intent.putExtra("EduTime",edtimecd);
                intent.putExtra("Coursecode",Coursecd);
                intent.putExtra("CourseSname",cousrsesnm);
                intent.putExtra("Coursehead",coursehead);
                intent.putExtra("Patternno",patternno);
                intent.putExtra("Patternm",patternnm);
                intent.putExtra("Starttime",starttime);
                intent.putExtra("endtime",endtime);
                intent.putExtra("EduTimeNM",EduTimeNM);
                intent.putExtra("CourseHeadNM",CourseHeadNM);
                intent.putExtra("BFlag","MA");
                startActivity(intent);
            }

        }
    }

}
