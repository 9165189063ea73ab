/*
 * Shows who has viewed one notice, event, RSVP, homework, exam result or exam attendance item, as
 * a list of serial number, name and date-time rows fetched from a server. onCreate reads stored
 * preferences and the launching intent's extras, and the "prevScrn" extra picks which of six
 * AsyncTask subclasses loads the list. The toggle button reruns that same task with OrderBy
 * switched between "T" and "N". Each task builds a JSON request, URL-encodes it onto an endpoint
 * taken from string resources, and calls RestJsonClient.connect off the UI thread. It parses the
 * rows into model objects held in activity fields, and onPostExecute chooses an adapter from a
 * status string that the background step left in a shared field. All tasks share progressDialog,
 * listView, resObj and messageresponse.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.Model.EventData;
import com.zalvevel.MahaGP.Model.ExamResultData;
import com.zalvevel.MahaGP.Model.HomeworkData;
import com.zalvevel.MahaGP.Model.NoticeData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogActivity extends Activity {

    /**
     * Checked state selects the sort code sent to the server: checked sends "N", unchecked sends
     * "T".
     */
    ToggleButton tbutton;
    ListView listView;
    /**
     * OrderBy starts as "T", so the first load and every unchecked reload send "T". The date field
     * is only for the header display, except for exam results, where it is also sent as EX_DATE.
     * centercd comes from preferences, but the exam-result extras overwrite it before the request
     * is built.
     */
    String Response, msg, URL_Noticelog, URL_Homeworklog, date, loginid, centercd,messageresponse, OrderBy = "T",noticecd,prvScrn,eventcd,SchemerevNo,ExamsessionYM,PatternNo,EdPatternCd,EdTimeCd,hwdate,ProgramCd,URL_ExamResult,url;
    /**
     * resObj holds the reply of whichever task last ran; every task sets it to null and then
     * replaces it in doInBackground.
     */
    JSONObject resObj,response;
    JSONArray noticedataarray,EventDataArray,homeworkdataarray,ExamResultArray,ExamAttendanceArray;
    /**
     * txt_classdetails and txttitle are both bound to R.id.txt_title, so they refer to the same
     * view.
     */
    TextView txtdate, txttitle, txt_classdetails,txtresponse;
    /**
     * Shared by all tasks: each onPreExecute creates and shows a new dialog here, and the matching
     * onPostExecute cancels whatever dialog the field refers to at that moment.
     */
    private ProgressDialog progressDialog;
    LinearLayout ll_div,ll_logDate,ll_toggle,ll_divdate,ll_classbatch;
    /**
     * These lists are filled in doInBackground and then read by onPostExecute, which hands the
     * field, not the task's return value, to the adapter.
     */
    ArrayList<NoticeData> noticedataarraylist;
    ArrayList<EventData> EventDataArrayList;
    ArrayList<HomeworkData> homeworkdataarraylist;
    ArrayList<ExamResultData> examResultDataArrayList;
    ArrayList<AttendanceData> examAttendanceDataArrayList;
    NoticeData noticeData;
    EventData eventData;
    HomeworkData homeworkData;
    AttendanceData attendanceData;
    ExamResultData examResultData;
    ImageView logo,headertxt,iv_fb,pcclink,iv_weblink;
    /**
     * Values for the homework and exam requests, taken from the intent extras in onCreate rather
     * than from the preference-based fields of similar names above.
     */
    String headerlogo,header ,role,fblink,weblink,patternnm,divcd,schemecd,exdate,classcd,examtypecd,schemenm,programcd,programnm,edPatterncd,patternno,edutime,batchname,classname,divname,examcd,shiftcd;
    TextView txtclass,txtbatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        // setStatusBarColor exists only from API 21, so the status bar is tinted only on those
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        iv_fb = (ImageView)findViewById(R.id.btnfb);
        pcclink = (ImageView)findViewById(R.id.comlogo);
        iv_weblink = (ImageView)findViewById(R.id.btnweb);
        // Login and center codes read from stored preferences; they are sent with most log
        // requests.
        centercd = Constants.loadPrefs(this, "centercd");
        loginid = Constants.loadPrefs(this, "loginid");
        txt_classdetails = (TextView) findViewById(R.id.txt_title);
        txtdate = (TextView) findViewById(R.id.id_date);
        listView = (ListView) findViewById(R.id.id_listlog);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_log);
        txtresponse = (TextView) findViewById(R.id.txtresponse);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        role = Constants.loadPrefs(this, "role");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        txttitle = (TextView) findViewById(R.id.txt_title);
        ExamsessionYM = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        SchemerevNo = Constants.loadPrefs(this, "Scherevno");
        ProgramCd = Constants.loadPrefs(this, "Progcd");
        PatternNo = Constants.loadPrefs(this, "PatternNO");
        EdPatternCd = Constants.loadPrefs(this, "Edpatterncd");
        EdTimeCd = Constants.loadPrefs(this, "Edtimecd");
        ll_divdate = (LinearLayout) findViewById(R.id.ll_divdate);
        ll_logDate = (LinearLayout) findViewById(R.id.ll_logDate);
        ll_toggle = (LinearLayout)findViewById(R.id.ll_toggle);
        // Picasso loads the stored logo and header image addresses asynchronously. fit() resizes
        // the header image to the view's measured bounds, so that load waits until layout has
        // happened.
        Picasso.with(this).load(headerlogo)
                .into(logo);
        Picasso.with(this)
                .load(header)
                .fit()
                .into(headertxt);

        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");

        iv_fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored link makes the button do nothing instead of firing an intent
                // with an empty Uri.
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
                // Opens a fixed web address in whatever app handles ACTION_VIEW; unlike the two
                // buttons above, no empty check is needed because the address is a constant.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example"));
                startActivity(intent);
            }
        });


        // The rest of onCreate reads prvScrn, so the activity expects to be started with extras
        // that include "prevScrn".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            prvScrn = bundle.getString("prevScrn");
            // Homework: the request later uses hwdate and the scheme, program, pattern and time
            // codes from these extras. "hmwdate" goes into date only for the header text.
            if (prvScrn.equals("H")) {
                date = bundle.getString("hmwdate");
                schemecd = bundle.getString("Scherevno");
                classname = bundle.getString("classname");
                schemenm = bundle.getString("Schemename");
                programcd = bundle.getString("programcd");
                programnm = bundle.getString("Programname");
                edPatterncd = bundle.getString("edPatterncd");
                patternno = bundle.getString("patternno");
                edutime = bundle.getString("edutime");
                hwdate = bundle.getString("hwdate");
            } else if (prvScrn.equals("RSVP")) {
                eventcd = bundle.getString("eventcd");
                date = bundle.getString("eventDt");
                txt_classdetails.setText("Event");
            } else if (prvScrn.equals("eventLog")) {
                eventcd = bundle.getString("eventcd");
                date = bundle.getString("eventDt");
                txt_classdetails.setText("Event");
            } else if (prvScrn.equals("examResultLog")) {
                examcd = bundle.getString("EXAMCD");
                examtypecd = bundle.getString("EXAMTYPECD");
                classcd = bundle.getString("CLASSCD");
                divcd = bundle.getString("DIVISIONCD");
                shiftcd = bundle.getString("SHIFTCD");
                centercd = bundle.getString("CNTR");
                date = bundle.getString("EX_DATE");
                // This local variable hides the date field for the rest of the block, so txtdate
                // first shows the raw "exdate" value. The field, filled from "EX_DATE", is
                // reformatted below and replaces this text if it parses.
                String date = bundle.getString("exdate");
                txtdate.setText(date);

            }else if (prvScrn.equals("ExamAttendance")) {
                // exdate is sent as EXAMDT by the attendance task; date is used only for the
                // header, and no title is set in this branch.
                exdate = bundle.getString("exdate");
                date = bundle.getString("date");

            }
            else {
                // Every other prevScrn value, including any unrecognised one, is treated as a
                // notice.
                noticecd = bundle.getString("noticecd");
                date = bundle.getString("noticeDt");
                txt_classdetails.setText("Notice");
            }
        }
        // The incoming date must be day-month-year separated by dashes; it is redisplayed as a
        // short month name, day, comma and year. A value that does not match raises
        // ParseException, which is caught, so txtdate keeps its earlier text.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date1 = df.parse(date);
            DateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
            String formattedDate = df1.format(date1);
            txtdate.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first load runs in the same branch order as the toggle handler but without the
        // connectivity check that the toggle applies.
        if (prvScrn.equals("H")) {
            new gethomeworklog().execute();
        } else if (prvScrn.equals("RSVP")) {
            new getRSVPlog().execute();
        } else if (prvScrn.equals("eventLog")) {
            new getEventlog().execute();
        }
        else if (prvScrn.equals("examResultLog")) {
            new getExamResultLog().execute();
        }else if (prvScrn.equals("ExamAttendance")) {
            new getExamAttendanceLog().execute();
        }
        else {
            new getnoticelog().execute();
        }
        // Each click sets OrderBy first and then starts a new task instance, because an AsyncTask
        // object can be executed only once. The task reads OrderBy when it builds its request.
        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click listener runs, so the
                // first click checks the button and switches to "N".
                if (tbutton.isChecked()) {
                    OrderBy = "N";
                    if (prvScrn.equals("H")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new gethomeworklog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("RSVP")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getRSVPlog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("eventLog")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getEventlog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("examResultLog")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getExamResultLog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }else if (prvScrn.equals("ExamAttendance")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getExamAttendanceLog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getnoticelog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Unchecking restores the initial order code "T"; the branches below mirror
                    // the checked case exactly.
                    OrderBy = "T";
                    if (prvScrn.equals("H")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new gethomeworklog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("RSVP")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getRSVPlog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("eventLog")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getEventlog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("examResultLog")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getExamResultLog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (prvScrn.equals("ExamAttendance")) {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getExamAttendanceLog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        if (Connectivity.isConnected(LogActivity.this)) {
                            new getnoticelog().execute();
                        } else {
                            Toast.makeText(LogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the exam result log and keeps only rows with a seen date, numbering them itself.
     * Unlike the other tasks, it reports its status through msg instead of Response.
     */
    class getExamResultLog extends AsyncTask<String, Void, ArrayList<ExamResultData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog keeps the user from dismissing it while the request is
            // running; onPostExecute is the only place it is closed.
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<ExamResultData> doInBackground(String... params) {
            try {
                // String concatenation turns a null field into the four-letter text "null", so
                // every key is always present in the request even when an extra was missing.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("EXAMCD", "" + examcd);
                jsonObj.put("EXAMTYPECD", "" + examtypecd);
                jsonObj.put("CLASSCD", "" + classcd);
                jsonObj.put("DIVISIONCD", "" + divcd);
                jsonObj.put("SHIFTCD", "" + shiftcd);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("EX_DATE", "" + date);
                jsonObj.put("ORDERBY", "" + OrderBy);
                URL_ExamResult = getResources().getString(R.string.getExamResult);
                // The JSON text is URL-encoded before being appended to the endpoint; for example,
                // {"A":"1"} becomes %7B%22A%22%3A%221%22%7D.
                String login_url = URL_ExamResult + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                resObj = RestJsonClient.connect(login_url);
                // msg holds the status that onPostExecute of this task branches on. It is set
                // before any row is parsed, so the catch below replaces it if a later getString
                // throws.
                msg = resObj.getString("response");
                // The same status value is read again into a local variable for the branches
                // below; msg keeps the copy that onPostExecute uses.
                String status = resObj.getString("response");
                if (status.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    ExamResultArray = resObj.getJSONArray("AppData");
                    examResultDataArrayList = new ArrayList<ExamResultData>();
                    // getString throws JSONException when a row lacks any of these keys. The catch
                    // then sets msg to "failure" and the list shown is abandoned, even if earlier
                    // rows were parsed.
                    for (int j = 0; j < ExamResultArray.length(); j++) {
                        JSONObject jsonObject = ExamResultArray.getJSONObject(j);
                        examResultData = new ExamResultData();
                        examResultData.setRegistrationNo(jsonObject.getString("REGISTRATIONNO"));
                        examResultData.setName(jsonObject.getString("NAMEFULL"));
                        examResultData.setProfile(jsonObject.getString("PHOTOPATH"));
                        examResultData.setMarks(jsonObject.getString("EX_MARKS"));
                        examResultData.setAttendanceCd(jsonObject.getString("ATTENDANCECD"));
                        examResultData.setAttendanceMark(jsonObject.getString("ATTENDANCESNM"));
                        examResultData.setSeenDate(jsonObject.getString("SEEN_DATE"));
                        String SeenDate=jsonObject.getString("SEEN_DATE");

                        // Only entries that have been seen are listed, numbered in order
                        if(!SeenDate.equals("")) {
                            // The loop leaves only its last value in place, which is the list size
                            // plus one, that is, the row's 1-based position among kept rows. For
                            // example, if rows are seen, unseen and seen, they get the numbers 1
                            // and 2, and the unseen row takes no number.
                            for (int count = 1; count <= examResultDataArrayList.size()+1; count++) {
                                examResultData.setSrno(""+count);
                            }
                            examResultDataArrayList.add(examResultData);
                        }


                    }

                    return examResultDataArrayList;

                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "failure";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ExamResultData> EXlist) {

            try {
                progressDialog.cancel();
                if ("success".equals(msg)) {
                    // The adapter receives the examResultDataArrayList field filled in
                    // doInBackground; EXlist refers to the same list on success.
                    listView.setAdapter(new GetExamResultAdapter(LogActivity.this, examResultDataArrayList));
                } else if ("Valid".equals(msg)) {
                    // A "Valid" status swaps the list for txtresponse; no other branch changes
                    // these two visibilities, so they stay swapped across later reloads.
                    txtresponse.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                }else {

                    // Any status other than "success" or "Valid", including "failure" from a JSON
                    // error, ends here.
                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {

            }
            super.onPostExecute(EXlist);

        }
    }

    /**
     * Loads the viewers of an exam attendance item. Serial numbers come from the server's RSRNO
     * field instead of being counted on the device.
     */
    class getExamAttendanceLog extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... params) {

            try {
                JSONObject jsonObj = new JSONObject();
                // EXAMDT carries the "exdate" extra, not the date field shown in the header.
                jsonObj.put("EXAMDT", "" + exdate);
                jsonObj.put("LOGINID", "" + loginid);
                jsonObj.put("CNTR", "" + centercd);

                jsonObj.put("ORDERBY", "" + OrderBy);


                URL_Noticelog = getResources().getString(R.string.getExamAttendanceLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String login_url = URL_Noticelog + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                resObj = RestJsonClient.connect(login_url);
                System.out.println("Response jsonObj...." + login_url);
                System.out.println("Response resObj...." + resObj);
                // Response is the shared status field that onPostExecute checks. A JSONException
                // later in this method sets it to "failure", which routes to the toast.
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Rows are read from the "ExamAttendanceLog" array and hold RSRNO, NAMEFULL
                    // and VIEWDT.
                    ExamAttendanceArray = resObj.getJSONArray("ExamAttendanceLog");
                    System.out.println("........Response........" + noticedataarray);
                    examAttendanceDataArrayList = new ArrayList<AttendanceData>();
                    for (int j = 0; j < ExamAttendanceArray.length(); j++) {
                        JSONObject jsonObject = ExamAttendanceArray.getJSONObject(j);
                        attendanceData = new AttendanceData();
                        attendanceData.setSrno(jsonObject.getString("RSRNO"));
                        attendanceData.setNamefull(jsonObject.getString("NAMEFULL"));
                        attendanceData.setSeendt(jsonObject.getString("VIEWDT"));
                        examAttendanceDataArrayList.add(attendanceData);
                    }

                    return examAttendanceDataArrayList;

                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            } catch (JSONException e) {
                e.printStackTrace();
                Response = "failure";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AttendanceData> EXlist) {

            // Any exception in this block, including one from a null Response, is swallowed by the
            // catch below after the dialog has been cancelled.
            try {
                progressDialog.cancel();
                if (Response.equals("success")) {
                    listView.setAdapter(new GetExamAttendanceAdapter(LogActivity.this, examAttendanceDataArrayList));
                } else if (Response.equals("Valid")) {
                    txtresponse.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                }else {

                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
                // Follows cancel on the same dialog; both close it, and the call is inside the try
                // so a failure here is also swallowed.
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(EXlist);

        }
    }

    /**
     * Fills the shared row layout with the counted serial number, full name and seen date of each
     * exam result.
     */
    class GetExamResultAdapter extends ArrayAdapter<ExamResultData>{
        private Activity context;
        ArrayList<ExamResultData> m_parts =new ArrayList<ExamResultData>();
        String status;
        private View rootview;
        public GetExamResultAdapter(Activity context, ArrayList<ExamResultData> m_parts) {
            // Passing the same list to ArrayAdapter makes getCount follow its size.
            super(context,R.layout.activity_homeworklog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder{
            private TextView srno;
            private TextView Name;
            private TextView Datetime;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The recycled view argument is not used: each call inflates a new row, and the holder
            // is used only within this call.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworklog_list,
                    parent, false);
            LogActivity.GetExamResultAdapter.ViewHolder viewHolder = new LogActivity.GetExamResultAdapter.ViewHolder();
            viewHolder.srno = (TextView) rootview.findViewById(R.id.srno);
            viewHolder.Name = (TextView) rootview.findViewById(R.id.name);
            viewHolder.Datetime = (TextView) rootview.findViewById(R.id.datetime);

            // The number shown is the one assigned while parsing, so rows without a seen date
            // never reach this adapter.
            viewHolder.srno.setText(m_parts.get(position).getSrno());
            viewHolder.Name.setText(m_parts.get(position).getName());
            viewHolder.Datetime.setText(m_parts.get(position).getSeenDate());


            return rootview;
        }
    }


    /**
     * Fills the shared row layout with the server serial number, full name and view date of each
     * exam attendance entry.
     */
    class GetExamAttendanceAdapter extends ArrayAdapter<AttendanceData> {
        private Activity context;
        ArrayList<AttendanceData> m_parts =new ArrayList<AttendanceData>();
        String status;
        private View rootview;
        public GetExamAttendanceAdapter(Activity context, ArrayList<AttendanceData> m_parts) {
            super(context,R.layout.activity_homeworklog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder{
            private TextView srno;
            private TextView Name;
            private TextView Datetime;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // As in the other adapters, every call inflates a fresh row instead of reusing the
            // convertView, and rootview only remembers the last row built.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworklog_list,
                    parent, false);
            LogActivity.GetExamAttendanceAdapter.ViewHolder viewHolder = new LogActivity.GetExamAttendanceAdapter.ViewHolder();
            viewHolder.srno = (TextView) rootview.findViewById(R.id.srno);
            viewHolder.Name = (TextView) rootview.findViewById(R.id.name);
            viewHolder.Datetime = (TextView) rootview.findViewById(R.id.datetime);

            viewHolder.srno.setText(m_parts.get(position).getSrno());
            viewHolder.Name.setText(m_parts.get(position).getNamefull());
            viewHolder.Datetime.setText(m_parts.get(position).getSeendt());


            return rootview;
        }
    }


    /**
     * Loads the viewers of a notice, identified by the "noticecd" extra, and shows them through
     * GetNoticeAdapter.
     */
    class getnoticelog extends AsyncTask<String, Void, ArrayList<NoticeData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... params) {

            try {
                JSONObject jsonObj = new JSONObject();
                // Keys are upper case here, including ORDERBY; the homework request uses
                // mixed-case keys instead.
                jsonObj.put("NOTICECD", "" + noticecd);
                jsonObj.put("LOGINID", "" + loginid);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("ORDERBY", "" + OrderBy);


                URL_Noticelog = getResources().getString(R.string.getNoticeLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String login_url = URL_Noticelog + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                // The endpoint comes from R.string.getNoticeLog, and the reply's "response" field
                // decides everything that follows.
                resObj = RestJsonClient.connect(login_url);
                System.out.println("Response jsonObj...." + login_url);
                System.out.println("Response resObj...." + resObj);
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Notice rows are read from "ListData", and the name is taken from USERNM.
                    noticedataarray = resObj.getJSONArray("ListData");
                    System.out.println("........Response........" + noticedataarray);
                    noticedataarraylist = new ArrayList<NoticeData>();
                    for (int j = 0; j < noticedataarray.length(); j++) {
                        JSONObject jsonObject = noticedataarray.getJSONObject(j);
                        noticeData = new NoticeData();
                        noticeData.setSrno(jsonObject.getString("RSRNO"));
                        noticeData.setViewdate(jsonObject.getString("VIEWDT"));
                        noticeData.setFullname(jsonObject.getString("USERNM"));
                        noticedataarraylist.add(noticeData);
                    }

                    return noticedataarraylist;

                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON parse or missing-key failure is turned into the "failure" status, so
                // onPostExecute shows the toast.
                Response = "failure";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> NFlist) {

            try {
                progressDialog.cancel();
                // Only an exact "success" status installs the adapter; it wraps the
                // noticedataarraylist field parsed in doInBackground.
                if (Response.equals("success")) {
                    listView.setAdapter(new GetNoticeAdapter(LogActivity.this, noticedataarraylist));
                } else if (Response.equals("Valid")) {
                    txtresponse.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                }else {

                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(NFlist);

        }
    }

    /**
     * Loads the viewers of an event. It shares the EventData list field and GetEventAdapter with
     * the RSVP task, so whichever task finished last supplies the rows.
     */
    class getEventlog extends AsyncTask<String, Void, ArrayList<EventData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {

            try {
                JSONObject jsonObj = new JSONObject();
                // The request has the same keys as the RSVP request; only the endpoint and the
                // reply layout differ.
                jsonObj.put("EVENTCD", "" + eventcd);
                jsonObj.put("LOGINID", "" + loginid);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("ORDERBY", "" + OrderBy);


                URL_Noticelog = getResources().getString(R.string.getEventLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String login_url = URL_Noticelog + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                resObj = RestJsonClient.connect(login_url);
                System.out.println("Response jsonObj...." + login_url);
                System.out.println("Response resObj...." + resObj);
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Event rows are also read from "ListData", but the name comes from NAMEFULL
                    // rather than USERNM.
                    EventDataArray = resObj.getJSONArray("ListData");
                    System.out.println("........Response........" + noticedataarray);
                    EventDataArrayList = new ArrayList<EventData>();
                    for (int j = 0; j < EventDataArray.length(); j++) {
                        JSONObject jsonObject = EventDataArray.getJSONObject(j);
                        eventData = new EventData();
                        eventData.setSrno(jsonObject.getString("RSRNO"));
                        eventData.setViewdate(jsonObject.getString("VIEWDT"));
                        eventData.setFullname(jsonObject.getString("NAMEFULL"));
                        EventDataArrayList.add(eventData);
                    }

                    return EventDataArrayList;

                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            } catch (JSONException e) {
                e.printStackTrace();
                Response = "failure";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<EventData> ELlist) {

            try {
                progressDialog.cancel();
                if (Response.equals("success")) {
                    // EventDataArrayList is shared with getRSVPlog, so the adapter shows the list
                    // this task just built only because both tasks replace the field before
                    // returning.
                    listView.setAdapter(new GetEventAdapter(LogActivity.this, EventDataArrayList));
                } else if (Response.equals("Valid")) {
                    txtresponse.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                }else {

                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(ELlist);

        }
    }

    /**
     * Loads the RSVP log for an event with the same request as getEventlog, but it uses the
     * getRsvpLog endpoint and a different array and name key in the reply.
     */
    class getRSVPlog extends AsyncTask<String, Void, ArrayList<EventData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("EVENTCD", "" + eventcd);
                jsonObj.put("LOGINID", "" + loginid);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("ORDERBY", "" + OrderBy);


                URL_Noticelog = getResources().getString(R.string.getRsvpLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String login_url = URL_Noticelog + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                resObj = RestJsonClient.connect(login_url);
                System.out.println("Response jsonObj...." + login_url);
                System.out.println("Response resObj...." + resObj);
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // The array key contains spaces and must match the server text exactly;
                    // getJSONArray throws JSONException if it is absent.
                    EventDataArray = resObj.getJSONArray("RSVP Log Data");
                    System.out.println("........Response........" + EventDataArray);
                    EventDataArrayList = new ArrayList<EventData>();
                    for (int j = 0; j < EventDataArray.length(); j++) {
                        JSONObject jsonObject = EventDataArray.getJSONObject(j);
                        eventData = new EventData();
                        eventData.setSrno(jsonObject.getString("RSRNO"));
                        eventData.setViewdate(jsonObject.getString("VIEWDT"));
                        // RSVP rows take the name from USERNM, while event-log rows use NAMEFULL;
                        // both end up in the same EventData field.
                        eventData.setFullname(jsonObject.getString("USERNM"));
                        EventDataArrayList.add(eventData);
                    }

                    return EventDataArrayList;

                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            } catch (JSONException e) {
                e.printStackTrace();
                Response = "failure";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<EventData> ELlist) {

            try {
                progressDialog.cancel();
                // The RSVP result goes to the same event adapter and the same shared list field as
                // the event log.
                if (Response.equals("success")) {
                    listView.setAdapter(new GetEventAdapter(LogActivity.this, EventDataArrayList));
                } else if (Response.equals("Valid")) {
                    txtresponse.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                }else {

                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(ELlist);

        }
    }

    /**
     * Loads who viewed a homework item. Its request mixes the homework extras, the stored exam
     * session and the login id.
     */
    class gethomeworklog extends AsyncTask<String, Void, ArrayList<HomeworkData>> {

        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();


        }


        @Override
        protected ArrayList<HomeworkData> doInBackground(String... params) {

            try {
                JSONObject jsonObj = new JSONObject();

                // HomeWorkDt comes from the "hwdate" extra, not the "hmwdate" value shown in the
                // header.
                jsonObj.put("HomeWorkDt", "" + hwdate);
                // The login id from preferences is sent as RegistrationNo.
                jsonObj.put("RegistrationNo", "" + loginid);
                // ExamsessionYM is the only request value taken from preferences. The scheme,
                // program, pattern and time codes come from the extras read in the "H" branch, not
                // from the preference-based fields.
                jsonObj.put("ExamSessionYM", "" + ExamsessionYM);
                jsonObj.put("SchemeRevNo", "" + schemecd);
                jsonObj.put("ProgCd", "" + programcd);
                jsonObj.put("PatternNo", "" + patternno);
                jsonObj.put("EdPatternCd", "" + edPatterncd);
                jsonObj.put("EdTimeCd", "" + edutime);
                jsonObj.put("CNTR", "" + centercd);
                // This endpoint receives the order code under the mixed-case key "OrderBy"; the
                // other requests use ORDERBY.
                jsonObj.put("OrderBy", "" + OrderBy);


                URL_Homeworklog = getResources().getString(R.string.getHomeworkLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                String login_url = URL_Homeworklog + URLEncoder.encode(jsonObj.toString(), "utf-8");
                resObj = null;
                resObj = RestJsonClient.connect(login_url);
                System.out.println("Response jsonObj...." + login_url);
                System.out.println("Response resObj...." + resObj);
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Homework rows come from the "HWLogData" array, with names from NAMEFULL.
                    homeworkdataarray = resObj.getJSONArray("HWLogData");
                    System.out.println("........Response........" + homeworkdataarray);
                    homeworkdataarraylist = new ArrayList<HomeworkData>();
                    for (int j = 0; j < homeworkdataarray.length(); j++) {
                        JSONObject jsonObject = homeworkdataarray.getJSONObject(j);
                        homeworkData = new HomeworkData();
                        homeworkData.setSrno(jsonObject.getString("RSRNO"));
                        homeworkData.setViewdate(jsonObject.getString("VIEWDT"));
                        homeworkData.setFullname(jsonObject.getString("NAMEFULL"));
                        homeworkdataarraylist.add(homeworkData);
                    }

                    return homeworkdataarraylist;

                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                System.out.println("Response...." + messageresponse);
            } catch (JSONException e) {
                e.printStackTrace();
                Response = "failure";
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeworkData> HWlist) {

            try {
                progressDialog.cancel();
                // Same status routing as the other tasks: "success" shows the list, "Valid" swaps
                // in txtresponse, and anything else shows a toast.
                if (Response.equals("success")) {
                    listView.setAdapter(new GetHomeworkAdapter(LogActivity.this, homeworkdataarraylist));
                } else if (Response.equals("Valid")) {
                    txtresponse.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else {

                    Toast.makeText(LogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();

                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(HWlist);

        }
    }

    /**
     * Binds each notice viewer's server serial number, user name and view date into the shared row
     * layout.
     */
    class GetNoticeAdapter extends ArrayAdapter<NoticeData> {
        private Activity context;
        ArrayList<NoticeData> m_parts =new ArrayList<NoticeData>();
        String status;
        private View rootview;
        public GetNoticeAdapter(Activity context, ArrayList<NoticeData> m_parts) {
            super(context,R.layout.activity_homeworklog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder{
            private TextView srno;
            private TextView Name;
            private TextView Datetime;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call; the ViewHolder is local to this call and is
            // never attached to the view.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworklog_list,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.srno = (TextView) rootview.findViewById(R.id.srno);
            viewHolder.Name = (TextView) rootview.findViewById(R.id.name);
            viewHolder.Datetime = (TextView) rootview.findViewById(R.id.datetime);

            viewHolder.srno.setText(m_parts.get(position).getSrno());
            viewHolder.Name.setText(m_parts.get(position).getFullname());
            viewHolder.Datetime.setText(m_parts.get(position).getViewdate());


            return rootview;
        }
    }
    /**
     * Used by both the event and RSVP tasks; it binds the serial number, name and view date set
     * while parsing either reply.
     */
    class GetEventAdapter extends ArrayAdapter<EventData> {
        private Activity context;
        ArrayList<EventData> m_parts =new ArrayList<EventData>();
        String status;
        private View rootview;
        public GetEventAdapter(Activity context, ArrayList<EventData> m_parts) {
            super(context,R.layout.activity_homeworklog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder{
            private TextView srno;
            private TextView Name;
            private TextView Datetime;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // As in the other adapters, convertView is ignored and each call builds a new row
            // view.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworklog_list,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.srno = (TextView) rootview.findViewById(R.id.srno);
            viewHolder.Name = (TextView) rootview.findViewById(R.id.name);
            viewHolder.Datetime = (TextView) rootview.findViewById(R.id.datetime);

            viewHolder.srno.setText(m_parts.get(position).getSrno());
            viewHolder.Name.setText(m_parts.get(position).getFullname());
            viewHolder.Datetime.setText(m_parts.get(position).getViewdate());


            return rootview;
        }
    }
    /**
     * Binds each homework viewer's server serial number, full name and view date into the same row
     * layout that every adapter here uses.
     */
    class GetHomeworkAdapter extends ArrayAdapter<HomeworkData> {
        private Activity context;
        ArrayList<HomeworkData> m_parts =new ArrayList<HomeworkData>();
        String status;
        private View rootview;
        public GetHomeworkAdapter(Activity context, ArrayList<HomeworkData> m_parts) {
            super(context,R.layout.activity_homeworklog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }
        class ViewHolder{
            private TextView srno;
            private TextView Name;
            private TextView Datetime;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are inflated with attachToRoot false, so the ListView adds them itself; every
            // call creates a fresh row.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworklog_list,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.srno = (TextView) rootview.findViewById(R.id.srno);
            viewHolder.Name = (TextView) rootview.findViewById(R.id.name);
            viewHolder.Datetime = (TextView) rootview.findViewById(R.id.datetime);

            viewHolder.srno.setText(m_parts.get(position).getSrno());
            viewHolder.Name.setText(m_parts.get(position).getFullname());
            viewHolder.Datetime.setText(m_parts.get(position).getViewdate());


            return rootview;
        }
    }
}
