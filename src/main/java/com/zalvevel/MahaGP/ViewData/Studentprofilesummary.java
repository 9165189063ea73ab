/*
 * Loads attendance totals for the stored center and the current date from a JSON web service,
 * shows them in a list, and sends a row tap to one of three screens. onCreate reads preferences
 * and intent extras, then starts GetSummarylist. The toggle switches the OrderBy code between "C"
 * and "B" and starts a new load. Each load parses the SummaryData rows in the background. Back on
 * the main thread it replaces summaryDataArrayList and the OfferAdapter together, so click
 * positions match the rows on screen.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceSummaryData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Studentprofilesummary extends Activity {
    TextView txt_activityNm;
    ToggleButton tbutton;
    JSONArray summaryDataArray;
    AttendanceSummaryData summaryData;
    private ProgressDialog progressDialog;
    ArrayList<AttendanceSummaryData> summaryDataArrayList;
    ListView summaryList;
    /**
     * OrderBy starts as "C", the same code the toggle's unchecked branch sets. Each GetSummarylist
     * reads it while building its request, so it must be set before execute().
     */
    String center,loginid,OrderBy= "C";
    JSONObject resObj;
    String URL_LOGIN;
    String messageresponse;
    String activityName;
    /**
     * These flags come from the starting intent and choose where a row tap leads; each is null
     * when its extra is absent.
     */
    String nextscrn = "", nextscrn1, nextscrnresult;
    //header logo//
    ImageView headertxt;
    ImageView logo;
    String headerlogo, header, fblink, weblink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentprofilesummary);

        summaryList=(ListView)findViewById(R.id.homeworksummarylist);
        tbutton=(ToggleButton) findViewById(R.id.togglebtn_cb);
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");


        loginid = Constants.loadPrefs(this, "loginid");
        center = Constants.loadPrefs(this, "centercd");
        txt_activityNm = (TextView) findViewById(R.id.txt_activityNm);
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        // The starting intent must carry extras, because the bundle is used without a null check.
        Bundle extras = getIntent().getExtras();
        nextscrn = extras.getString("nectScreenSR");
        nextscrn1 = extras.getString("nextScreenPlanner");
        nextscrnresult=extras.getString("nextScreenresult");
        activityName = extras.getString("activityNM");
        txt_activityNm.setText(activityName);

        new GetSummarylist().execute();

        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked sends "B" and unchecked sends "C". A reload starts only when
                // Connectivity reports a connection; otherwise a toast is shown and the current
                // list stays.
                if(tbutton.isChecked()){
                    OrderBy="B";

                    if (Connectivity.isConnected(Studentprofilesummary.this))
                    {
                        new GetSummarylist().execute();
                    }
                    else
                    {
                        Toast.makeText(Studentprofilesummary.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                 }
                else{
                    OrderBy="C";
                    if (Connectivity.isConnected(Studentprofilesummary.this))
                    {
                        new GetSummarylist().execute();
                    }
                    else
                    {
                        Toast.makeText(Studentprofilesummary.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        summaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AttendanceSummaryData summaryRow = summaryDataArrayList.get(position);
                // A non-null nextscrn1 decides alone and opens PlannerActivity only when it equals
                // "true". Otherwise nextscrnresult decides the same way for TimetableOneActivity.
                // When both are null, ViewStudentprofile opens, so a non-null flag other than
                // "true" opens nothing.
                if (nextscrn1 !=null){
                    if (nextscrn1.equals("true")) {
                        Intent intent = new Intent(Studentprofilesummary.this, PlannerActivity.class);

                        startActivity(intent);
                    }
                }
                else if (nextscrnresult !=null){
                    if (nextscrnresult.equals("true")) {
                        Intent intent = new Intent(Studentprofilesummary.this, TimetableOneActivity.class);

                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(Studentprofilesummary.this, ViewStudentprofile.class);
                    // Calling equalsIgnoreCase on the literal also covers a null nextscrn, which
                    // just leaves the extra off.
                    if ("true".equalsIgnoreCase(nextscrn)) {
                        intent.putExtra("nextScreenSR", "true");
                    }

                    startActivity(intent);
                }
            }
        });
    }


    /**
     * An AsyncTask runs only once, so every load uses a new instance. The result is the parsed row
     * list, or null when no rows were obtained.
     */
    class GetSummarylist extends AsyncTask<String,Void,ArrayList<AttendanceSummaryData>> {
        String err;
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // closes it. Clearing messageresponse keeps an earlier load's message from being shown
            // again.
            progressDialog = new ProgressDialog(Studentprofilesummary.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            messageresponse = null;
            progressDialog.show();
            super.onPreExecute();
        }   @Override
            protected ArrayList<AttendanceSummaryData> doInBackground (String...params){
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The date is today's, as yyyyMMdd.
                    jsonObject.put("AttendanceDate", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
                    jsonObject.put("OrderBy", "" + OrderBy);
                    // String concatenation turns a null center into the text "null" rather than
                    // throwing.
                    jsonObject.put("CNTR", "" + center);

                    URL_LOGIN = getResources().getString(R.string.getAttendanceSummary_API);
                    getSharedPreferences(getPackageName(),MODE_PRIVATE);
                    resObj=null;
                    // The whole JSON object is URL-encoded and appended to the API address; for
                    // example {"OrderBy":"C"} becomes %7B%22OrderBy%22%3A%22C%22%7D.
                    resObj = RestJsonClient.connect(URL_LOGIN+ URLEncoder.encode(jsonObject.toString(),"utf-8"));

                    // Only "success" yields rows. "Valid", "Connectionfailed" and "failure" store
                    // the server message for onPostExecute, and any other value returns null with
                    // no message.
                    if (resObj.getString("response").equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        summaryDataArray = resObj.getJSONArray("SummaryData");
                        ArrayList<AttendanceSummaryData> rows = new ArrayList<AttendanceSummaryData>();
                        // Every element needs PRESENT and TOTAL; a missing key throws
                        // JSONException and the whole load returns null.
                        for (int i = 0; i < summaryDataArray.length(); i++) {
                            JSONObject rowObject = summaryDataArray.getJSONObject(i);
                            summaryData = new AttendanceSummaryData();
                            summaryData.setPresent(rowObject.getString("PRESENT"));
                            summaryData.setTotal(rowObject.getString("TOTAL"));
                            rows.add(summaryData);

                        }
                        return rows;
                    }
                    else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");

                    }


                } catch (final JSONException e) {
                    // Errors are only printed, and the null result leaves the current list in
                    // place.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;

            }


        @Override
        protected void onPostExecute(ArrayList<AttendanceSummaryData> result) {
            try {
                progressDialog.cancel();
                // Only a successful load rebinds the list; otherwise any stored message is shown.
                if (result != null) {
                    summaryDataArrayList = result;
                    summaryList.setAdapter(new OfferAdapter(Studentprofilesummary.this, summaryDataArrayList));
                } else if (messageresponse != null) {
                    Toast.makeText(Studentprofilesummary.this, messageresponse, Toast.LENGTH_SHORT).show();
                }

            }
            catch (Exception ee){
            }

            super.onPostExecute(result);
        }
    }
                                    //adapter for the summary list
    class OfferAdapter extends ArrayAdapter<AttendanceSummaryData> {

        /**
         * This is the same list given to the super constructor, so getView reads the list that
         * getCount measures.
         */
        ArrayList<AttendanceSummaryData> m_parts;
        private Activity context;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<AttendanceSummaryData> m_parts)
        {

            super(context, R.layout.activity_profilesummarylist, m_parts);
            this.context = context;
            this.m_parts = m_parts;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and convertView is not reused.
            rootview = inflater.inflate(R.layout.activity_profilesummarylist, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txtclass = (TextView) rootview.findViewById(R.id.txtClass);
            viewHolder.txtdiv = (TextView) rootview.findViewById(R.id.txtDiv);
            viewHolder.txtshift = (TextView) rootview.findViewById(R.id.txtBatch);
            viewHolder.txtcount = (TextView) rootview.findViewById(R.id.txtcount);

                    // Only the count view is filled, with the row's TOTAL; PRESENT is not shown.
                    viewHolder.txtcount.setText(m_parts.get(position).getTotal());

            return rootview;
        }

        /**
         * Holds one call's four row views; a new holder is made per getView and is not stored on
         * the row.
         */
        class ViewHolder {
            private TextView txtcount;
            private TextView txtdiv;
            private TextView txtshift;
            private TextView txtclass;



        }
    }

}
