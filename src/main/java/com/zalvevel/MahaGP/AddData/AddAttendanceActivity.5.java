package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceActivity extends Activity {

    String url, URL_Attendance, msg, Response, messageresponse;
    JSONObject resObj;
    JSONArray classDataArray;
    String Schemecode,Programcode,Edutime,Patterno,CourseCode,Coursehead,OrderBy = "R",
    DeptId,LoginId,Examsessionyname,Roleid,gender = "",updatedate,academicyear;

    AttendanceData attendanceData;
    ArrayList<AttendanceData> attendanceDataArrayList;
    GridView gridView;
    TextView txtResponse;
    int count = 0,pCount = 0,aCount = 0,tCount = 0,mcount = 0,fcount = 0,p_mcount = 0,p_fcount =0;

    String adcflag = "A", attendance = "", absentno = "",wronglymark = "",earlyexitno = "", e = "",r = "";
    String URL_attendance;
    String[] eregno;
    JSONObject response;
    LinearLayout llsubmit;
    String atdcode = "0", startime = "", endtime = "", Batchid = "0";
    private ProgressDialog progressDialog;
    private boolean[] mCheckedState;
    private boolean[] lCheckedState;

    String updatedstarttm = "",updatedendtm = "";
    public class setattendance extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog progress = new ProgressDialog(AddAttendanceActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while Uploading...");
            progress.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                    JSONObject postDataparams = new JSONObject();
                    // Appending "" turns a null field into the text "null" rather than leaving the
                    // key out, so every key is always sent.
                    postDataparams.put("FlagADC", adcflag+"");
                    postDataparams.put("AttendanceDate",updatedate+"");
                    postDataparams.put("EXAM_SESSIONYM",Examsessionyname+"");

                    postDataparams.put("SCHEREVNO",Schemecode+"");
                    postDataparams.put("PROGCD",Programcode+"");
                    // This pattern code is fixed at "S" for saves, while the list request sends no
                    // pattern code.
                    postDataparams.put("EDPATTERNCD","S");
                    postDataparams.put("EDTIMECD",Edutime+"");
                    postDataparams.put("PATTERNNO",Patterno+"");

                    postDataparams.put("COURSECD", CourseCode+"");
                    postDataparams.put("COURSE_HEAD", Coursehead+"");

                    postDataparams.put("Attendance", attendance+"");
                    postDataparams.put("OPER", LoginId+"");
                    postDataparams.put("START_TIME", startime+"");
                    postDataparams.put("END_TIME", endtime+"");

                    postDataparams.put("ACADEMICYRCD", academicyear+"");
                    postDataparams.put("UPDATED_START_TM", updatedstarttm+"");
                    postDataparams.put("UPDATED_END_TM", updatedendtm+"");


                    URL_attendance = getResources().getString(R.string.setAttendance_API);
                    String parameters = URLEncoder.encode(postDataparams.toString());
                    // The encoded JSON is appended directly to the resource URL, so that string
                    // must already end with whatever separator the endpoint expects.
                    url = URL_attendance + parameters;
                    response = RestJsonClient.connect(url);
                    // The outcome reaches onPostExecute through the Response field, since this
                    // method always returns null.
                    Response = response.getString("response");

            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            // Constant-first equals handles Response being null when the request threw before it
            // was set.
            if ("success".equals(Response)){
                // Only one notification is sent per save, picked in the order absent, early exit,
                // then wrongly marked. The r code is set before setNotification starts.
                if (!absentlist.isEmpty()){
                    Savesuccessfull();
                    r="A";
                    new setNotification().execute();
                }
                else if (!earlyexitlist.isEmpty()){
                    Savesuccessfull();
                    r = "E";
                    new setNotification().execute();
                }
                else if (!wrongfullist.isEmpty()){
                    Savesuccessfull();
                    r = "W";
                    new setNotification().execute();
                }
                else{
                    Savesuccessfull();
                }
                // Counters are reset only after a successful save. Loading the list again without
                // saving adds to the previous totals.
                e = "";
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
            }
        }
    }

    class GetAttendancedetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddAttendanceActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... strings) {

            try {
                JSONObject postDataparams = new JSONObject();
                postDataparams.put("SCHEREVNO", Schemecode+"");
                postDataparams.put("PROGCD", Programcode+"");
                postDataparams.put("EDTIMECD", Edutime+"");
                postDataparams.put("PATTERNNO", Patterno+"");
                postDataparams.put("COURSECD", CourseCode+"");
                postDataparams.put("COUR_HEAD", Coursehead+"");
                postDataparams.put("OrderBy", OrderBy+"");
                postDataparams.put("DEPTID", DeptId+"");
                postDataparams.put("ROLEID", Roleid+"");
                postDataparams.put("LOGINID",LoginId+"");
                postDataparams.put("EXAM_SESSIONYM", Examsessionyname+"");

                postDataparams.put("START_TIME", startime+"");
                postDataparams.put("END_TIME", endtime+"");
                postDataparams.put("BATCHID", Batchid+"");
                postDataparams.put("ATTENDANCECD", atdcode+"");
                postDataparams.put("GENDER", gender+"");
                postDataparams.put("ATTENDANCEDT", updatedate+"");

                URL_Attendance = getResources().getString(R.string.getAttendancelist_API);
                // Reads preferences in this package's own name, mode 0.
                getSharedPreferences(getPackageName(), 0);

                    resObj = null;
                    String parameters = URLEncoder.encode(postDataparams.toString(), "utf-8");
                    resObj = RestJsonClient.connect(URL_Attendance + parameters);
                    msg = resObj.getString("response");

                // Any other response value falls through to return null, and the list is left as
                // it was.
                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    classDataArray = resObj.getJSONArray("BatchTimeData");
                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jsonObject = classDataArray.getJSONObject(i);
                        attendanceData = new AttendanceData();

                        attendanceData.setRegistrationno(jsonObject.getString("REGISTRATIONNO"));
                        attendanceData.setEnrollno(jsonObject.getString("ENROLLNO"));
                        attendanceData.setNamefull(jsonObject.getString("NAMEFULL"));
                        attendanceData.setGender(jsonObject.getString("GENDER"));
                        attendanceData.setPhotopath(jsonObject.getString("PHOTOPATH"));
                        attendanceData.setAttendance(jsonObject.getString("ATTENDANCE"));
                        attendanceData.setReason(jsonObject.getString("REASON"));
                        attendanceData.setStarttime(jsonObject.getString("START_TIME"));
                        attendanceData.setEndtime(jsonObject.getString("END_TIME"));
                        attendanceData.setSeendt(jsonObject.getString("SEEN_DATE"));

                        attendanceDataArrayList.add(attendanceData);

                        // Totals are only counted for the unfiltered list
                        if (atdcode.equals("0")) {
                            if (gender.equals("")) {
                                tCount++;
                            }

                            if (atdcode.equals("0") && gender.equals("")) {
                                if (jsonObject.getString("GENDER").equals("M")) mcount++;
                                else fcount++;
                            }
                        }
                        // Worked example on the unfiltered list, with rows M:P, F:A and M:L. That
                        // gives tCount 3, mcount 2, fcount 1, pCount 2, aCount 1, count 1,
                        // p_mcount 2 and p_fcount 0.
                        if (attendanceData.getAttendance().equals("P") || attendanceData.getAttendance().equals("E")) {

                            if (atdcode.equals("0") && gender.equals("")) pCount++;

                            // Any GENDER other than "M" counts as female.
                            if (jsonObject.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("")) p_mcount++;

                            } else {
                                if (atdcode.equals("0") && gender.equals("")) p_fcount++;
                            }

                        } else if (attendanceData.getAttendance().equals("A")) {

                            if (atdcode.equals("0") && gender.equals("")) aCount++;

                        }else {
                            if (atdcode.equals("0") && gender.equals("")) {
                                pCount++;
                                count++;
                            }
                            if (jsonObject.getString("GENDER").equals("M")) {
                                if (atdcode.equals("0") && gender.equals("")) p_mcount++;
                            } else {
                                if (atdcode.equals("0") && gender.equals("")) p_fcount++;
                            }
                        }
                    }
                    return attendanceDataArrayList;
                }else if (resObj.getString("response").equals("Valid")) {

                    messageresponse = resObj.getString("message");
                }else if (resObj.getString("response").equals("Connectionfailed")) {

                    messageresponse = resObj.getString("message");
                }else if (resObj.getString("response").equals("failure")) {

                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AttendanceData> AttendanceData) {
            try {
                progressDialog.cancel();
                // msg is null if the request threw before it was read. equals then throws, and the
                // catch below ends the method without showing anything.
                if (msg.equals("success")) {

                    gridView.setAdapter(new OfferAdapter(AddAttendanceActivity.this, attendanceDataArrayList));
                    gridView.setVisibility(View.VISIBLE);
                    txtResponse.setVisibility(View.GONE);
                    // The shared static lists are emptied on every successful load so marks from
                    // an earlier list do not carry into the next save.
                    absentlist.clear();
                    earlyexitlist.clear();
                    wrongfullist.clear();
                    absentno = "";
                    earlyexitno = "";
                    wronglymark = "";
                    r = "";
                    new GetHoliday().execute();

                }else if (msg.equals("Valid")) {

                    // "Valid" hides the grid and submit bar and shows txtResponse instead. Other
                    // responses leave the views as they were.
                    gridView.setVisibility(View.GONE);
                    txtResponse.setVisibility(View.VISIBLE);
                    llsubmit.setVisibility(View.GONE);
                    new GetHoliday().execute();

                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(AttendanceData);
        }
    }

    /**
     * These lists are static, so they are shared by every instance of this activity and persist
     * across recreation.
     */
    public static ArrayList<String> absentlist = new ArrayList<String>();
    public static ArrayList<String> wrongfullist = new ArrayList<String>();
    public static ArrayList<String> earlyexitlist = new ArrayList<String>();

    String[] strearlyexit;

    /**
     * Per-row state is held in arrays indexed by list position, each sized to the list passed in.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceData> {

        private Activity context;
        private String attendance;
        private final boolean[] mCheckedState;
        private final boolean[] lCheckedState;
        ArrayList<AttendanceData> m_parts;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<AttendanceData> m_parts) {
            super(context, R.layout.activity_attendancelist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
            // These are the adapter's own arrays, which shadow the activity fields of the same
            // name.
            this.mCheckedState = new boolean[m_parts.size()];
            this.lCheckedState = new boolean[m_parts.size()];
            // The activity-level arrays are reallocated for each new adapter, so their indexes
            // always match the current list.
            strearlyexit = new String[m_parts.size()];
            eregno = new String[m_parts.size()];

            for (int j = 0; j < m_parts.size(); j++) {
                this.mCheckedState[j] = false;
                this.lCheckedState[j] = false;
                strearlyexit[j] = "";
                eregno[j] = "";
            }
        }

    }

}
