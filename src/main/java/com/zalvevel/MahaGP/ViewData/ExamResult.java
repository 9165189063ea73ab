/*
 * Shows one student's result for one exam and, on leaving, any exam notifications for that
 * student. onCreate reads saved branding links and student details, takes the registration number,
 * exam code and subject from the launching Intent, and starts StudentResult, which fetches the
 * marks and fills the text views. The exit button and Back both check connectivity and then run
 * GetMessagelist; a "success" reply opens a dialog listing the notifications, whose OK button
 * opens MainDashboardActivity, and any other outcome opens it directly. Both tasks write the
 * shared fields Response, resObj and messageresponse in the background, and each onPostExecute
 * branches on Response.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Model.DriverMessagelistData;
import com.zalvevel.MahaGP.Model.ResultData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResult extends AppCompatActivity {
    Dialog listDialog;
    private ProgressDialog progressDialog;
    ListView list_warningMsg;
    Button btn_ok;
    ImageView logo,headertxt,candicatephoto;
    Button bn_btnexit;
    private ImageView iv_fb,iv_weblink,pcclink;
    String role,regi_no,studentname,Examcd,Photopath,Program,Subjectnm;
    TextView txt_class,txt_subname,txt_obtain,txt_percent,txt_totalmarks,txt_minmarks,txt_studname;
    String headerlogo,header,fblink,weblink;
    /**
     * Response holds the "response" value of the last reply parsed by either task; each
     * onPostExecute reads it rather than its result argument.
     */
    String URL_LOGIN,URL_MSG,Response,messageresponse;
    JSONObject resObj;
    ArrayList<ResultData> resultDataArrayList;
    JSONArray resultdataarray;
    ResultData resultData;
    DriverMessagelistData MessagelistData;
    JSONArray messagedataarray;
    ArrayList<DriverMessagelistData> messageDataArrayList;
    /**
     * Set once the notification dialog has been shown and never reset, so a later exit press
     * dismisses the earlier dialog before building a new one.
     */
    Boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);

        candicatephoto = (ImageView) findViewById(R.id.studentPhoto);
        txt_studname = (TextView)findViewById(R.id.txtname);
        txt_subname = (TextView)findViewById(R.id.txtsub);
        txt_percent = (TextView)findViewById(R.id.txt_obtainmarks);
        txt_obtain = (TextView)findViewById(R.id.id_marks_obtain);
        txt_minmarks = (TextView)findViewById(R.id.id_min_marks);
        txt_totalmarks = (TextView)findViewById(R.id.id_total_marks);
        txt_class = (TextView)findViewById(R.id.txt_class);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo =(ImageView) findViewById(R.id.logo);
        iv_fb =(ImageView) findViewById(R.id.btnfb);
        pcclink=(ImageView) findViewById(R.id.comlogo);
        iv_weblink =(ImageView) findViewById(R.id.btnweb);
        bn_btnexit = (Button) findViewById(R.id.btn_exit);

        // These saved values fill the header, the link buttons and the student block before the
        // server replies.
        headerlogo = (Constants.loadPrefs(ExamResult.this, "headerlogo"));
        header = (Constants.loadPrefs(ExamResult.this, "headertext"));
        fblink = (Constants.loadPrefs(ExamResult.this, "fblink"));
        weblink = (Constants.loadPrefs(ExamResult.this, "weblink"));
        studentname = (Constants.loadPrefs(ExamResult.this, "studentname"));
        Program = (Constants.loadPrefs(ExamResult.this, "ProgramNm"));
        Photopath = (Constants.loadPrefs(ExamResult.this, "studentphoto"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.window));
        }
        // Image loading is wrapped so that a bad or missing header URL cannot stop onCreate from
        // wiring the buttons and starting the result request.
        try {
            Picasso.with(this).load(headerlogo).into(logo);
            Picasso.with(this).load(header).fit().into(headertxt);
        }catch (Exception e){

        }
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved link means no page is set, and the tap does nothing.
                if (!fblink.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });
        bn_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs the notification request first, so offline the user stays on this
                // screen and only sees the red snackbar.
                if (isInternetAccessible(ExamResult.this)){
                    new GetMessagelist().execute();
                }else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.main),  "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(ExamResult.this, R.color.white));
                    snackBarView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
        });
        // Without extras, regi_no, Examcd and Subjectnm stay null and the request sends them as
        // the text "null" (see doInBackground).
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            regi_no = extras.getString("Registrationno");
            Examcd = extras.getString("Examcd");
            Subjectnm = extras.getString("Subjectnm");
        }
        txt_studname.setText(studentname);
        txt_class.setText(Program);
        txt_subname.setText(Subjectnm);
        // Skips the load when no photo path was saved.
        if (!Photopath.equals("")){
            Picasso.with(this).load(Photopath).into(candicatephoto);
        }
        // The result request starts whether or not the connectivity check below passes; that check
        // only warns the user.
        new StudentResult().execute();
        if (!isInternetAccessible(ExamResult.this)){
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main),  "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackbar.setTextColor(ContextCompat.getColor(ExamResult.this, R.color.white));
            snackBarView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the exit button: it fetches notifications before leaving instead of
        // closing this screen at once.
        if (isInternetAccessible(ExamResult.this)) {
            new GetMessagelist().execute();
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackbar.setTextColor(ContextCompat.getColor(ExamResult.this, R.color.white));
            snackBarView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.show();
        }
    }
    /**
     * Fetches the marks for regi_no and Examcd under a non-cancelable progress dialog, then shows
     * them in the result views.
     */
    class StudentResult extends AsyncTask<String, Void, ArrayList<ResultData>> {
        String err;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ExamResult.this);
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<ResultData> doInBackground(String... params) {
            JSONObject jsonObj = new JSONObject();

            try {
                // Prefixing "" turns a null into the text "null", so both keys are always sent;
                // the URL is the getStudentResult string followed by this JSON, URL-encoded, for
                // example {"REGISTRATIONNO":"123","EXAMCD":"5"}.
                jsonObj.put("REGISTRATIONNO", "" + regi_no);
                jsonObj.put("EXAMCD",""+Examcd);

                URL_LOGIN = getResources().getString(R.string.getStudentResult);
                SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                try {
                    // resObj is shared with GetMessagelist, so it is cleared before each request.
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...."+URL_LOGIN + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...."+resObj);
                    // Only "success" parses rows; "Valid" and "Connectionfailed" just keep the
                    // server message, and any other value also ends in a null return.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        resultdataarray = resObj.getJSONArray("getStudentQuestionList");
                        System.out.println("........Response........" + resultdataarray);
                        resultDataArrayList = new ArrayList<>();
                        for (int i = 0; i < resultdataarray.length(); i++) {
                            JSONObject c = resultdataarray.getJSONObject(i);
                            resultData = new ResultData();
                            resultData.setName(c.getString("NAMEFULL"));
                            resultData.setPhotopath(c.getString("PHOTOPATH"));
                            resultData.setTotalmarks(c.getString("TOTAL_MARKS"));
                            resultData.setMinmarks(c.getString("MIN_MARKS_OBJ"));
                            resultData.setObtainmarks(c.getString("MARKS_OBJ"));
                            // Class and division are joined with a dash, so CLASSNM "10" and
                            // DIVISIONNM "A" give "10-A".
                            resultData.setClassnm(c.getString("CLASSNM")+'-'+c.getString("DIVISIONNM"));
                            resultData.setExamtype(c.getString("EXAMTYPNM"));
                            resultData.setSubjectnm(c.getString("SUBJECTNM"));
                            resultDataArrayList.add(resultData);
                        }
                        // The list is returned, but onPostExecute reads the resultData field,
                        // which holds the last row parsed.
                        return  resultDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    }
                    System.out.println("Response...." + messageresponse);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            return null;
        }

        /**
         * Fills the views from resultData only when Response is "success"; otherwise the values
         * loaded in onCreate stay on screen.
         */
        @Override
        protected void onPostExecute(ArrayList<ResultData> result) {
            try {
                progressDialog.cancel();
                if (Response.equals("success")){
                    txt_studname.setText(resultData.getName());
                    Picasso.with(ExamResult.this).load(resultData.getPhotopath()).into(candicatephoto);
                    txt_subname.setText(resultData.getSubjectnm());
                    // Both the percent view and the obtained view show the MARKS_OBJ value.
                    txt_percent.setText(resultData.getObtainmarks());
                    txt_obtain.setText(resultData.getObtainmarks());
                    txt_minmarks.setText(resultData.getMinmarks());
                    txt_totalmarks.setText(resultData.getTotalmarks());
                    txt_class.setText(resultData.getClassnm());

                }
                progressDialog.dismiss();
            }catch (Exception e){

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Builds a title-less dialog listing messageDataArrayList; it cannot be cancelled, so only OK
     * closes it, and OK opens the dashboard and finishes this activity.
     */
    private void show_warning_dialog(){

        listDialog = new Dialog (ExamResult.this);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setCancelable(false);
        listDialog.setContentView(R.layout.warning_msglist);

        list_warningMsg = (ListView)listDialog.findViewById(R.id.list_Msg);
        Offer_Msg msgAdapter=new Offer_Msg(ExamResult.this,messageDataArrayList);
        list_warningMsg.setAdapter(msgAdapter);

        btn_ok = (Button)listDialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog.dismiss();
                Intent m = new Intent(ExamResult.this, MainDashboardActivity.class);
                startActivity(m);
                finish();
            }
        });
        isShowing=true;
        listDialog.show();

    }
    /**
     * Fetches exam notifications for the same registration number and exam, then either shows them
     * or goes to the dashboard.
     */
    class GetMessagelist extends AsyncTask<String, Void, ArrayList<DriverMessagelistData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DriverMessagelistData> doInBackground(String... params) {
            JSONObject jsonObj = new JSONObject();

            try {
                // Unlike StudentResult, the values go in as they are; org.json's put with a null
                // value leaves the key out.
                jsonObj.put("REGISTRATIONNO", regi_no);
                jsonObj.put("EXAMCD", Examcd);

                // Same request shape as StudentResult: the getwarning_msg string followed by the
                // URL-encoded JSON.
                URL_MSG = getResources().getString(R.string.getwarning_msg);
                SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                try {
                    resObj = null;
                    // A request that fails before the reply is read leaves "", which goes to the
                    // dashboard, rather than null or the result request's "success".
                    Response = "";
                    resObj = RestJsonClient.connect(URL_MSG + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...."+URL_MSG + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...."+resObj);
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        // Each array item contributes only its EXAM_NOTIFICATION text to the
                        // dialog list.
                        messagedataarray = resObj.getJSONArray("getEXAM_STUDENT_NOTIFICATION_SELECT");
                        System.out.println("........Response........" + messagedataarray);
                        messageDataArrayList = new ArrayList<>();
                        for (int i = 0; i < messagedataarray.length(); i++) {
                            JSONObject c = messagedataarray.getJSONObject(i);
                            MessagelistData = new DriverMessagelistData();
                            MessagelistData.setMessage(c.getString("EXAM_NOTIFICATION"));
                            messageDataArrayList.add(MessagelistData);
                        }
                        return  messageDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                        // The empty list is set for "Valid", but onPostExecute sends "Valid" to
                        // the dashboard without reading it.
                        messageDataArrayList = new ArrayList<>();

                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    }
                    System.out.println("Response...." + messageresponse);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<DriverMessagelistData> result) {
            try {
                // Only "success" shows the dialog, even when the message list is empty. "Valid",
                // "Connectionfailed" and a failed request all go straight to the dashboard.
                if (Response.equals("success")) {
                    if (isShowing){
                        // A dialog from an earlier press is dismissed first, so at most one stays
                        // on screen.
                        listDialog.dismiss();
                    }
                    show_warning_dialog();
                } else {
                    Intent m = new Intent(ExamResult.this, MainDashboardActivity.class);
                    startActivity(m);
                    finish();
                }
            }catch (Exception e){

            }
            super.onPostExecute(result);
        }

    }
    /**
     * Returns true only if Wi-Fi or mobile reports connected and a GET to a public site answers
     * 200. The request runs on a thread of its own, as Android refuses network calls on the main
     * thread that calls this; the calling thread waits for it, up to the 1500 ms connect timeout
     * plus the read.
     */
    public boolean isInternetAccessible(Context context) {
        // Either connected transport is enough to try the web probe; with neither, the probe is
        // skipped and the result is false.
        boolean isInternet = false;
        if (isWifiAvailable() || isMobileAvailable())
            isInternet = true;

        if (isInternet) {
            // A one-element array lets the anonymous Runnable hand its answer back to this thread.
            final boolean[] answered = {false};
            Thread probe = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        HttpURLConnection urlc = (HttpURLConnection) (new URL(
                                "http://www.google.com").openConnection());
                        urlc.setRequestProperty("User-Agent", "Test");
                        urlc.setRequestProperty("Connection", "close");
                        urlc.setConnectTimeout(1500);
                        urlc.connect();
                        // Any reply code other than 200, a redirect included, counts as no
                        // internet.
                        answered[0] = (urlc.getResponseCode() == 200);
                    } catch (IOException e) {
                        answered[0] = false;
                    }
                }
            });
            probe.start();
            try {
                probe.join();
            } catch (InterruptedException e) {
            }
            // If the join is interrupted, this reads whatever the probe has written so far, false
            // if it has not finished.
            isInternet = answered[0];
        }
        return isInternet;
    }
    private boolean isWifiAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // null on a device without Wi-Fi.
        return networkInfo != null && networkInfo.isConnected();
    }
    private boolean isMobileAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // null on a device without a mobile radio.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Adapter for the notification dialog; each row shows one message in a warning_msgitem layout.
     */
    class Offer_Msg extends ArrayAdapter<DriverMessagelistData> {
        private View rootview;
        ArrayList<DriverMessagelistData> m_parts;
        private Activity context;
        String time;
        /**
         * The list is kept both in the superclass and in m_parts, and getView reads m_parts by
         * position.
         */
        public Offer_Msg(Activity context, ArrayList<DriverMessagelistData> m_parts) {

            super(context, R.layout.warning_msgitem,  m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        /**
         * Inflates a new row on every call instead of reusing v, and fills only the message text.
         */
        @Override
        public View getView(final int position, View v, final ViewGroup parents) {

            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.warning_msgitem, parents, false);

            final ViewHolder holder = new ViewHolder();
            holder.Msg = (TextView) rootview.findViewById(R.id.id_msg);

            holder.Msg.setText(m_parts.get(position).getMessage());

            return rootview;
        }
        /**
         * Only Msg is assigned in getView; the holder is not attached to the row.
         */
        class ViewHolder {
            private TextView Msg;
            private TextView Name;
            private TextView date;
            private TextView time;
        }
    }
}
