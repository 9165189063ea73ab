/*
 * Shows, for one homework date and course, a list of entries, each with a serial number, a full
 * name and a view date, fetched from a web service. onCreate takes the login and header values
 * from saved preferences and the course details from the launching intent, then formats the date
 * and starts the background task when the device is online. The task builds a JSON request from
 * those fields and appends it, URL-encoded, to the service URL. It turns the returned HWLogData
 * array into HomeworkData objects stored in shared fields, and its completion step either binds
 * them to the ListView through the adapter or shows the server's message. The toggle button reruns
 * the same request with a different OrderBy value.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.HomeworkData;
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

public class HomeworkLogActivity extends AppCompatActivity {
    TextView txt_date, txt_response, txt_title, txt_classdetails, txt_batch, txt_class, txt_div;
    ListView lv_listView;
    /**
     * OrderBy starts as T and the toggle switches it between T and N. Every request reads it when
     * it runs, so the last toggle state decides the value that is sent.
     */
    String role, headerlogo, loginid, centercd, messageresponse, ExamsessionYM, SchemerevNo, ProgramCd, PatternNo, edPatterncd, EdPatternCd, EdTimeCd, OrderBy = "T", edutime, hwdate, Response, URL_Homeworklog, header, date, schemenm, Coursecd, coursehead, schemecd, pattername, CourseSNM, programcd;
    String subjectcd, regi, programnm, patternno, srno, fromtime, totime, classcd, divcd, batchname, classname, divname, shiftcd;
    LinearLayout lll_div, lll_batch, lll_classbatch, lll_divdate, lll_logDate, lll_toggle;
    MovableFloatingActionButton fab_markatd;
    ImageView headertxt, logo;
    JSONArray homeworkdataarray;
    JSONObject resObj;
    /**
     * Each successful request rebuilds this list, and onPostExecute reads it, not its result
     * argument, so it holds the rows of the latest successful request.
     */
    ArrayList<HomeworkData> homeworkdataarraylist;
    HomeworkData homeworkData;
    ProgressDialog progressDialog;
    ToggleButton tbutton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworklog);
        // setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        txt_date = (TextView) findViewById(R.id.id_date);
        txt_response = (TextView) findViewById(R.id.txtresponse);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_classdetails = (TextView) findViewById(R.id.id_classdetails);
        lv_listView = (ListView) findViewById(R.id.id_listlog);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_log);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);


        // Preference values are read once here, so changes made elsewhere are not seen until the
        // activity is recreated.
        role = Constants.loadPrefs(HomeworkLogActivity.this, "role");
        headerlogo = Constants.loadPrefs(HomeworkLogActivity.this, "headerlogo");
        header = Constants.loadPrefs(HomeworkLogActivity.this, "headertext");
        centercd = Constants.loadPrefs(HomeworkLogActivity.this, "centercd");

        loginid = Constants.loadPrefs(HomeworkLogActivity.this, "loginid");
        ExamsessionYM = Constants.loadPrefs(HomeworkLogActivity.this, "EXAMSESSIONYEARNAME");
        SchemerevNo = Constants.loadPrefs(HomeworkLogActivity.this, "Scherevno");
        ProgramCd = Constants.loadPrefs(HomeworkLogActivity.this, "Progcd");
        PatternNo = Constants.loadPrefs(HomeworkLogActivity.this, "PatternNO");
        EdPatternCd = Constants.loadPrefs(HomeworkLogActivity.this, "Edpatterncd");
        EdTimeCd = Constants.loadPrefs(HomeworkLogActivity.this, "Edtimecd");

        Picasso.with(HomeworkLogActivity.this).load(headerlogo)
                .into(logo);
        Picasso.with(HomeworkLogActivity.this).load(header)
                .fit()
                .into(headertxt);


        // The extras are optional. Without them, date and the request fields stay null, and the
        // request turns each null into the text null through string concatenation.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            date = b.getString("hmwdate");
            schemecd = b.getString("Scherevno");
            pattername = b.getString("Pattername");
            CourseSNM = b.getString("Coursesname");
            schemenm = b.getString("schemenm");
            programcd = b.getString("programcd");
            programnm = b.getString("Programname");
            edPatterncd = b.getString("edPatterncd");
            patternno = b.getString("patternno");
            edutime = b.getString("edutime");
            hwdate = b.getString("hwdate");
            Coursecd = b.getString("Coursecode");
            coursehead = b.getString("Coursehead");



        }

        // The incoming date must be a two-digit day, month and four-digit year separated by
        // dashes. It is shown as the abbreviated month name, then the day, a comma and the year.
        SimpleDateFormat input1 = new SimpleDateFormat("dd-MM-yyyy");
        Date homeworkDate = null;
        try {
            homeworkDate = input1.parse(date);
            SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");
            txt_date.setText(output.format(homeworkDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The class details label joins the scheme name, program code and course short name with
        // dashes.
        txt_classdetails.setText(schemenm+"-"+programcd + "-" + CourseSNM);

        // When the device is offline only a toast appears and no request is sent. The same check
        // guards both toggle branches.
        if (Connectivity.isConnected(HomeworkLogActivity.this)) {
            new HomeworkLogActivity.gethomeworklog().execute();
        } else {
            Toast.makeText(HomeworkLogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }


        // Each click reads the state the button has just switched to: checked sends N and
        // unchecked sends T. Either way the whole list is fetched again by a new task; nothing is
        // reordered locally.
        tbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //check if it is checked or not.
                if (tbutton.isChecked()) {
                    OrderBy="N";
                    if (Connectivity.isConnected(HomeworkLogActivity.this)) {
                        new HomeworkLogActivity.gethomeworklog().execute();
                    } else {
                        Toast.makeText(HomeworkLogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    OrderBy="T";
                    if (Connectivity.isConnected(HomeworkLogActivity.this)) {
                        new HomeworkLogActivity.gethomeworklog().execute();
                    } else {
                        Toast.makeText(HomeworkLogActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    /**
     * Runs the homework log request off the UI thread. The outcome travels through the activity
     * fields Response, messageresponse and homeworkdataarraylist, which onPostExecute reads after
     * doInBackground returns.
     */
    class gethomeworklog extends AsyncTask<String, Void, ArrayList<HomeworkData>> {
        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog that can't be cancelled is created on every run and kept in the shared
            // field, so the user has to wait until onPostExecute closes it.
            progressDialog = new ProgressDialog(HomeworkLogActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected ArrayList<HomeworkData> doInBackground(String... unsued) {
            try {
                // Each value is prefixed with an empty string, so every entry in the request is a
                // string.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("HomeWorkDt", "" + hwdate);
                jsonObj.put("RegistrationNo", "" + loginid);
                jsonObj.put("ExamSessionYM", "" + ExamsessionYM);
                jsonObj.put("SchemeRevNo", "" + schemecd);
                jsonObj.put("ProgCd", "" + programcd);
                jsonObj.put("PatternNo", "" + patternno);
                jsonObj.put("EdPatternCd", "" + edPatterncd);
                jsonObj.put("EdTimeCd", "" + edutime);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("OrderBy", "" + OrderBy);
                jsonObj.put("COURSECD", "" + Coursecd);
                jsonObj.put("COUR_HEAD", "" + coursehead);


                // The service URL comes from a string resource, and the encoded JSON text is
                // appended directly to its end.
                URL_Homeworklog = getResources().getString(R.string.getHomeworkLog);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                try {
                    // resObj is reset before the call, so a failed connect can't leave the
                    // previous response in place.
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Homeworklog + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Homeworklog + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    // Three reply values have their own handling: success, Valid and
                    // Connectionfailed. The last two only store the server's message.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        System.out.println( " -----2222-----------resObj "+resObj.toString());
                        homeworkdataarray = resObj.getJSONArray("HWLogData");
                        System.out.println("........Response........" + homeworkdataarray);
                        homeworkdataarraylist = new ArrayList<HomeworkData>();

                        // Each element must carry RSRNO, VIEWDT and NAMEFULL. A missing key throws
                        // a JSONException, which the handler below turns into an empty Response.
                        // An empty array still counts as success and gives an empty list.
                        for (int i = 0; i < homeworkdataarray.length(); i++) {
                            JSONObject c = homeworkdataarray.getJSONObject(i);
                            homeworkData = new HomeworkData();
                            homeworkData.setSrno(c.getString("RSRNO"));
                            homeworkData.setViewdate(c.getString("VIEWDT"));
                            homeworkData.setFullname(c.getString("NAMEFULL"));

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
                    // Clearing Response sends onPostExecute to the Data Not Found toast.
                    Response = "";
                    e.printStackTrace();
                } catch (IOException e) {
                    Response = "";
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every outcome other than a parsed success returns null.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeworkData> result) {
            try {
                progressDialog.cancel();
                // On success a fresh adapter is bound and the message view is hidden. On Valid the
                // server message replaces the list. Any other reply, including Connectionfailed or
                // a parse or network error, only shows a toast and leaves the earlier view as it
                // was.
                if (Response.equals("success")) {
                    lv_listView.setAdapter(new HomeworkLogActivity.OfferAdapter(HomeworkLogActivity.this, homeworkdataarraylist));
                    txt_response.setVisibility(View.GONE);
                    lv_listView.setVisibility(View.VISIBLE);
                } else if (Response.equals("Valid")) {
                    txt_response.setText(messageresponse);
                    txt_response.setVisibility(View.VISIBLE);
                    lv_listView.setVisibility(View.GONE);

                } else {
                    Toast.makeText(HomeworkLogActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);

        }

    }

    /**
     * Binds each HomeworkData to an activity_elearninglog_list row that shows its serial number,
     * full name and view date.
     */
    class OfferAdapter extends ArrayAdapter<HomeworkData> {
        private View rootview;
        String status;
        private final Activity context;
        ArrayList<HomeworkData> m_parts;

        public OfferAdapter(Activity context, ArrayList<HomeworkData> m_parts) {
            super(context, R.layout.activity_elearninglog_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        /**
         * A new row is inflated on every call and the recycled view argument is not reused. The
         * holder only groups this row's three text views.
         */
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.activity_elearninglog_list, parent, false);
            final HomeworkLogActivity.OfferAdapter.ViewHolder holder = new HomeworkLogActivity.OfferAdapter.ViewHolder();
            holder.srno = (TextView) rootview.findViewById(R.id.id_srno);
            holder.Name = (TextView) rootview.findViewById(R.id.id_name);
            holder.Datetime = (TextView) rootview.findViewById(R.id.id_datetime);


            holder.srno.setText(m_parts.get(position).getSrno());
            holder.Name.setText(m_parts.get(position).getFullname());
            holder.Datetime.setText(m_parts.get(position).getViewdate());

            return rootview;

        }

        class ViewHolder {
            private TextView srno;
            private TextView Name;
            private TextView Datetime;

        }
    }


}
