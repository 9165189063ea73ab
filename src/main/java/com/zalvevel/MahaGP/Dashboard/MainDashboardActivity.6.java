package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.Messagecount;
import com.zalvevel.MahaGP.Model.ThoughtData;
import com.zalvevel.MahaGP.Model.ViewAttendanceData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDashboardActivity extends Activity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * This task fetches the aggregate attendance percentage and animates it into the circular
     * progress bar. It needs the exam, scheme and registration fields to be set before execute().
     */
    public class GetAvgAttendance extends AsyncTask<Void, Void, ArrayList<ViewAttendanceData>> {
        /**
         * This dialog is dismissed in onPostExecute even though onPreExecute does not show it.
         */
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");

        }


        @Override
        protected ArrayList<ViewAttendanceData> doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Concatenating with "" turns a null field into the text "null" rather than a JSON
                // null. Only Examsessionyname starts as "".
                jsonObj.put("ExamSessionYM", "" + Examsessionyname);
                jsonObj.put("SchemeRevNo", "" + Schemeno);
                jsonObj.put("ProgCd", "" + Programcd);
                jsonObj.put("EdPatternCd", "" + EdpatternCD);
                jsonObj.put("EdTimeCd", "" + EdtimeCD);
                jsonObj.put("PatternNo", "" + Patternno);
                jsonObj.put("ACADEMICYRCD", "" + Acedemicyrcd);
                jsonObj.put("REGISTRATIONNO", "" + regi_no);


                URL_avgattendace = getResources().getString(R.string.getAvgAttendance_API);
                // The one-argument encode uses the platform default charset. The call in the
                // nested try names utf-8 explicitly.
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_avgattendace + encode;
                // Response is taken from this first call. The attendance list below is built from
                // the second call made inside the nested try.
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_avgattendace + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_avgattendace + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        viewAttendanceDataArray = resObj.getJSONArray("getAGGREGATE_ATTENDANCE");
                        System.out.println("........Response........" + viewAttendanceDataArray);
                        viewattendanceDataArrayList = new ArrayList<>();
                        for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
                            JSONObject jsonObject = viewAttendanceDataArray.getJSONObject(i);
                            viewattendanceData = new ViewAttendanceData();
                            viewattendanceData.setAvgAttendance(jsonObject.getString("PERCENT_ATTENDANCE"));
                            viewattendanceDataArrayList.add(viewattendanceData);
                        }
                        return viewattendanceDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");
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
            // Any exception, or any response other than "success", ends here with null. For
            // "Valid", "Connectionfailed" and "failure", the server's text stays in
            // messageresponse.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ViewAttendanceData> list) {
            super.onPostExecute(list);
            progress.dismiss();
            // The success check reads Response, which the first request sets, and not msg from the
            // second request. The list argument is not read here, because the value comes from the
            // viewattendanceData field.
            if (Response.equals("success")) {
                // Uses the last parsed attendance entry
                b = viewattendanceData.getAvgAttendance();
                // The percentage is expected to contain a '.'. For example, "87.50" gives index 2,
                // then "87", then 87. Only the integer part reaches the progress bar.
                int index_of = b.indexOf(".");
                b = b.substring(0, index_of);
                avgatd = Integer.parseInt(b);
                // This counting loop sleeps, so it runs on its own thread. Every widget update is
                // posted through handler so it runs on the thread that created handler.
                new Thread(new Runnable() {
                    public void run() {

                        // The bound is inclusive, so the last value shown equals avgatd. At 100 ms
                        // per step, 87% from 0 takes 88 steps, about 8.8 seconds.
                        while (pStatus <= avgatd) {
                            handler.post(new Runnable() {
                                public void run() {
                                    progressBar.setProgress(pStatus);
                                    txtProgress.setText("  Average  \nAttendance\n");
                                    txtPercent.setTextSize(14);
                                    txtPercent.setText(pStatus + " %");
                                }
                            });
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // pStatus is a field and is never reset here. A second run starts
                            // counting from wherever the previous one stopped.
                            pStatus++;
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * This task loads the thoughts of the day, shows the last one, and, for candidates, then
     * starts the attendance task.
     */
    public class Thoughts extends AsyncTask< Void, Void, ArrayList<ThoughtData> > {
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }


        @Override
        protected ArrayList<ThoughtData> doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("THOUGHTDT", "");
                jsonObj.put("CNTR", "");


                URL_Thought = getResources().getString(R.string.thoughtsofday);
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_Thought + encode;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Thought + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Thought + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        thoughtDataArray = resObj.getJSONArray("GetThoughts");
                        System.out.println("........Response........" + thoughtDataArray);
                        thoughtDataArrayList = new ArrayList<>();
                        for (int i = 0; i < thoughtDataArray.length(); i++) {
                            JSONObject jsonObject = thoughtDataArray.getJSONObject(i);
                            thoughtdata = new ThoughtData();
                            thoughtdata.setThoughtdate((jsonObject.getString("THOUGHT_DT")));
                            thoughtdata.setThoughtdesc((jsonObject.getString("THOUGHT_DESCRI")));
                            thoughtDataArrayList.add(thoughtdata);

                            // This is written once per entry, so the preference ends up holding
                            // the ACADEMICYRCD of the last thought.
                            Constants.savePrefs(MainDashboardActivity.this,"academicyrcd",jsonObject.getString("ACADEMICYRCD"));
                        }
                        return  thoughtDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");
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
            return  null;
        }

        @Override
        protected void onPostExecute(ArrayList<ThoughtData> thoughtData) {
            super.onPostExecute(thoughtData);
            progress.dismiss();
            if (Response.equals("success")) {


                // thoughtdata holds the last entry parsed, so only that thought's text is
                // displayed. setSelected(true) lets a marquee TextView scroll.
                b = thoughtdata.getThoughtdesc();
                txt_thoughts.setText(b);
                txt_thoughts.setSelected(true);
            }

            // The attendance request starts only after the thoughts request has finished. role
            // must be non-null here.
            if(role.equals("Candidate")){
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    // A new task instance is needed on every call because an AsyncTask can execute
                    // only once.
                    new GetAvgAttendance().execute();

                } else {

                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    snackBarView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }

        }

    }

    /**
     * This task sends the role, module code, registration number and login id to the alert-delete
     * endpoint. Only the "response" field of the reply is stored.
     */
    public class SetAlertDetailsDelete extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }


        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject();
                // The key is spelled "ROlENM" with a lowercase l, and it is sent exactly as
                // written. Getmessagecount sends "ROLENM".
                jsonObj.put("ROlENM", "" + role);
                jsonObj.put("MODULECD", "" + modulecode);
                jsonObj.put("REGISTRATIONNO", "" + regi_no);
                jsonObj.put("LOGINID", "" + loginid);

                URL_notification = getResources().getString(R.string.setAlertDetailsDelete_API);
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_notification + encode;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            Response.equals("success");
        }
    }

    /**
     * These fields are shared by all tasks. Each task overwrites response, resObj, Response and
     * msg, so tasks running at the same time see each other's values.
     */
    String Examsessionyname = "", Schemeno, Programcd, EdpatternCD, EdtimeCD, Patternno, Acedemicyrcd, regi_no, role, loginid, URL_Thought, URL_avgattendace;
    JSONObject response, resObj;
    String url, Response, msg, messageresponse,URL_Count,modulecode;
    TextView txt_thoughts;
    JSONArray thoughtDataArray;
    ArrayList<ThoughtData> thoughtDataArrayList;
    ThoughtData thoughtdata;
    ProgressBar progressBar;
    /**
     * This is the current animation value, from 0 up to avgatd, which is read by the posted
     * runnables.
     */
    private int pStatus = 0;
    /**
     * The Handler is created when the activity is constructed, which binds it to that thread's
     * Looper.
     */
    Handler handler = new Handler();
    TextView txtProgress;
    TextView txtPercent;
    String b;
    int i;
    int avgatd;
    JSONArray viewAttendanceDataArray;
    ViewAttendanceData viewattendanceData;
    ArrayList<ViewAttendanceData> viewattendanceDataArrayList;

    String URL_notification;
    Messagecount messagecountData;
    JSONArray messagedataarray;
    ArrayList<Messagecount> messagecountsArrayList;

    private ProgressDialog progressDialog;

    /**
     * This task fetches unread alert counts per module. Its dialog cannot be cancelled by the
     * user.
     */
    class Getmessagecount extends AsyncTask<String, Void, ArrayList<Messagecount>> {
        @Override
        protected void onPreExecute() {
            // The dialog is stored in a field rather than inside the task, so a later task
            // replaces the reference held by an earlier one.
            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();

        }

        @Override
        protected ArrayList<Messagecount> doInBackground(String... strings) {
            try {
                JSONObject jsonObj = new JSONObject();
                // Candidates are identified by registration number and every other role by login
                // id. Both are sent under the same LOGINID key.
                if(role.equals("Candidate")){
                    jsonObj.put("LOGINID", "" + regi_no);}
                else {
                    jsonObj.put("LOGINID", "" + loginid);
                }
                jsonObj.put("ROLENM", "" + role);

                URL_Count = getResources().getString(R.string.getMessagecount_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                // Unlike the other tasks, this one sends a single request, and its result drives
                // both msg and the parsed list.
                resObj = RestJsonClient.connect(URL_Count + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (msg.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    messagedataarray = resObj.getJSONArray("TimeTableData");
                    messagecountsArrayList = new ArrayList<>();
                    for (int i = 0; i < messagedataarray.length(); i++) {
                        JSONObject jsonObject = messagedataarray.getJSONObject(i);
                        messagecountData = new Messagecount();
                        // Each entry pairs a menu title with its alert count. Both are kept as
                        // strings.
                        messagecountData.setModule(jsonObject.getString("MENUTILENM"));
                        messagecountData.setMsgCount(jsonObject.getString("ALERT_CNT"));
                        messagecountsArrayList.add(messagecountData);
                    }
                    return messagecountsArrayList;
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
            return null;
        }

    }
}
