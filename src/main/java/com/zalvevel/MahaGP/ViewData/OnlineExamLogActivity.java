/*
 * Lists the progress of every student in one exam. The exam code, date and subject come from the
 * launching intent. When the device is online, a background task sends the code to the report
 * service and turns the reply into ExamStatusReport rows, which OfferAdapter draws into the list.
 * The task writes its outcome to the activity fields Response, ExamstatusDataArrayList and
 * messageresponse. onPostExecute then reads those fields on the UI thread to choose between the
 * list, the no-data text and a toast. Header images and three link buttons are set up from saved
 * preferences.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ExamStatusReport;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineExamLogActivity extends AppCompatActivity {
    TextView txt_date, txt_subject, txt_noDataFound;
    /**
     * These start empty and are replaced by the intent extras in onCreate.
     */
    String Examcd = "", subject = "", examdate = "";
    ToggleButton tbutton;
    ListView lv_listView;
    ImageView iv_logo, iv_logotext, iv_fb, pcclink, iv_weblink, iv_photo;
    JSONObject response;
    String headerlogo, header, weblink;
    String fblink;
    ExamStatusReport examStatusReport;

    ArrayList<ExamStatusReport> ExamstatusDataArrayList;
    JSONArray ExamstatusArray;
    String URL_ExamStatusReport;
    String messageresponse, Response;
    JSONObject resObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_log);

        lv_listView = (ListView) findViewById(R.id.onlineexamlog);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_log);
        iv_logotext = findViewById(R.id.logotext);
        iv_logo = findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        txt_date = findViewById(R.id.exam_date);
        txt_subject = findViewById(R.id.exam_subject);
        txt_noDataFound = findViewById(R.id.txtresponse);


        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");

        // Both URLs come from preferences, and Picasso loads them into the header views without
        // blocking onCreate.
        Picasso.with(OnlineExamLogActivity.this).load(headerlogo).into(iv_logo);
        Picasso.with(OnlineExamLogActivity.this).load(header).fit().into(iv_logotext);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(fblink));
                startActivity(viewIntent);
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(weblink));
                startActivity(viewIntent);
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("http://www.vendor.example"));
                startActivity(viewIntent);
            }
        });

        // setStatusBarColor exists only from API 21. The system-bar flag lets the window paint the
        // status bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        // The launching intent is expected to carry the Examcd, Examdate and subject extras, and
        // the bundle is read directly.
        Bundle bundle = getIntent().getExtras();
        Examcd = bundle.getString("Examcd");
        examdate = bundle.getString("Examdate");
        subject = bundle.getString("subject");
        txt_subject.setText(subject);
        txt_date.setText(examdate);


        // The report is requested only when a connection exists. Offline, a red snackbar is shown,
        // the list stays empty and no retry is scheduled.
        if (Connectivity
                .isConnected(this)) {
            new getExamStatusReport().execute();


        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside a Material Snackbar. It is recolored white
            // so it stays readable on the red background.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.show();
        }

    }

    /**
     * doInBackground runs the network call off the main thread, and onPostExecute runs on the main
     * thread. The returned list reaches onPostExecute, but the UI is built from the activity
     * fields the task sets.
     */
    class getExamStatusReport extends AsyncTask<String, Void, ArrayList<ExamStatusReport>> {
        String err;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected ArrayList<ExamStatusReport> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The request body is the single key EXAMCD. The empty-string concatenation turns
                // a null code into the text "null".
                jsonObject.put("EXAMCD", "" + Examcd);

                // The JSON is URL-encoded and appended to the service URL from resources. For
                // example, {"EXAMCD":"12"} is sent as %7B%22EXAMCD%22%3A%2212%22%7D.
                URL_ExamStatusReport = getResources().getString(R.string.getExamStatusReport);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {

                    // If connect throws an IOException, resObj stays null here instead of holding
                    // a reply from an earlier run.
                    resObj = null;

                    resObj = RestJsonClient.connect(URL_ExamStatusReport + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_ExamStatusReport + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    // The "response" value picks the branch. "success" is parsed into rows, while
                    // "Valid" and "Connectionfailed" only keep the server's message. Any other
                    // value leaves messageresponse unchanged.
                    Response = resObj.getString("response");

                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        ExamstatusArray = resObj.getJSONArray("getExamStatusReport");

                        System.out.println("........Response........" + ExamstatusArray);

                        // The list is created before parsing. If a row then lacks a key, Response
                        // is cleared in the catch below, so onPostExecute does not show the
                        // partial list.
                        ExamstatusDataArrayList = new ArrayList<>();

                        // Every element must carry all nine keys. org.json's getString throws
                        // JSONException when a key is missing, which ends the loop.
                        for (int i = 0; i < ExamstatusArray.length(); i++) {

                            JSONObject jsonObjec = ExamstatusArray.getJSONObject(i);
                            examStatusReport = new ExamStatusReport();
                            examStatusReport.setPHOTOPATH(jsonObjec.getString("PHOTOPATH"));
                            examStatusReport.setNAMEFULL(jsonObjec.getString("NAMEFULL"));
                            examStatusReport.setREG_DT(jsonObjec.getString("REG_DT"));
                            examStatusReport.setREG_TM(jsonObjec.getString("REG_TM"));
                            examStatusReport.setSTARTTIME(jsonObjec.getString("STARTTIME"));
                            examStatusReport.setENDTIME(jsonObjec.getString("ENDTIME"));
                            examStatusReport.setELASPSED_MIN(jsonObjec.getString("ELASPSED_MIN"));
                            examStatusReport.setPROCESS(jsonObjec.getString("PROCESS"));
                            examStatusReport.setStatus(jsonObjec.getString("Status"));
                            ExamstatusDataArrayList.add(examStatusReport);
                        }
                        return ExamstatusDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...." + messageresponse);

                } catch (JSONException e) {
                    // On an IOException, Response is not touched, so it keeps the value it held
                    // before this run, which is null on the first run.
                    Response = null;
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
        protected void onPostExecute(ArrayList<ExamStatusReport> examStatusReports) {
            try {

                // If an exception occurs before or while the reply is parsed, Response is null
                // and the toast below is shown.
                if ("success".equals(Response)) {

                    // The adapter is given the field filled in doInBackground, not the
                    // onPostExecute parameter.
                    lv_listView.setAdapter(new OnlineExamLogActivity.OfferAdapter(OnlineExamLogActivity.this, ExamstatusDataArrayList));

                } else if ("Valid".equals(Response)) {
                    // Valid shows the no-data text. Connectionfailed, a null Response and any
                    // other value fall through to the toast.
                    txt_noDataFound.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(OnlineExamLogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
            super.onPostExecute(examStatusReports);

        }
    }

    /**
     * Draws one row per ExamStatusReport from the activity_onlineexamlog_list layout. Row colors
     * and text depend only on that report's fields.
     */
    class OfferAdapter extends ArrayAdapter<ExamStatusReport> {
        private Activity context;
        private View rootview;
        ArrayList<ExamStatusReport> m_parts;
        String status;

        public OfferAdapter(Activity context, ArrayList<ExamStatusReport> m_parts) {
            super(context, R.layout.activity_onlineexamlog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The recycled view parameter is ignored, so a new row is inflated for every call. The
            // ViewHolder only groups the lookups and is not stored on the row.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_onlineexamlog_list, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.iv_photopath = rootview.findViewById(R.id.id_photo);
            viewHolder.Status = rootview.findViewById(R.id.id_status);
            viewHolder.NAMEFULL = rootview.findViewById(R.id.id_name);
            viewHolder.REG_DT = rootview.findViewById(R.id.id_regitime);
            viewHolder.STARTTIME = rootview.findViewById(R.id.id_starttime);
            viewHolder.ENDTIME = rootview.findViewById(R.id.id_endtime);
            viewHolder.ELASPSED_MIN = rootview.findViewById(R.id.id_elasmin);
            viewHolder.PROCESS = rootview.findViewById(R.id.id_progress);


            viewHolder.Status.setText(m_parts.get(position).getStatus());

            // Status colors: "Finished" is green, "Started" is blue, and any other text, including
            // an empty one, is yellow.
            if (m_parts.get(position).getStatus().equals("Finished")) {
                viewHolder.Status.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else if (m_parts.get(position).getStatus().equals("Started")) {
                viewHolder.Status.setTextColor(ContextCompat.getColor(context, R.color.blue));
            } else {
                viewHolder.Status.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            }

            // Splitting on a literal dot keeps only the whole-number part, for example "75.50"
            // shows "75". A value without a dot is shown whole, and "" gives an empty label.
            String[] processParts = m_parts.get(position).getPROCESS().split("\\.");
            String stats = processParts[0];
            viewHolder.PROCESS.setText(stats);

            // The photo URL from the report is loaded into this row's image view.
            Picasso.with(OnlineExamLogActivity.this).load(m_parts.get(position).getPHOTOPATH()).into(viewHolder.iv_photopath);
            viewHolder.NAMEFULL.setText(m_parts.get(position).getNAMEFULL());
            // The visit date and time are joined with a hyphen after the "Visited at: " label.
            viewHolder.REG_DT.setText("Visited at: " + m_parts.get(position).getREG_DT() + "-" + m_parts.get(position).getREG_TM());
            viewHolder.STARTTIME.setText(m_parts.get(position).getSTARTTIME());
            viewHolder.ENDTIME.setText(m_parts.get(position).getENDTIME());
            // Elapsed minutes are shown exactly as the server sent them, with a fixed label in
            // front.
            viewHolder.ELASPSED_MIN.setText("Elasped : " + m_parts.get(position).getELASPSED_MIN());

            return rootview;
        }

        class ViewHolder {

            private TextView Status;
            private ImageView iv_photopath;
            private TextView NAMEFULL;
            private TextView REG_DT;
            private TextView STARTTIME;
            private TextView ENDTIME;
            private TextView ELASPSED_MIN;
            private TextView srno;
            private TextView PROCESS;


        }

    }
}
