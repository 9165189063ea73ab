/*
 * Shows the list of patterns returned by a web service for one scheme and course, and opens a
 * summary screen for the row the user taps. onCreate reads the scheme and course from the
 * launching intent, and the login and next-screen values from shared preferences. It then starts
 * GetSemesters, and the full-time/part-time toggle starts it again with a different batchtime.
 * GetSemesters sends a URL-encoded JSON query and fills the shared semesterDataArrayList field,
 * which both OfferAdapter and the item click handler read by position. The stored Nextscreen value
 * decides which summary activity opens, and the back key rebuilds SelectSchemeActivity.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.zalvevel.MahaGP.Model.SemesterData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between onCreate, the GetSemesters task and the listeners; after onCreate,
 * batchtime is the only request value the screen changes.
 */
public class SelectSemestersActivity extends Activity {
    String coursecd, coursenm;
    TextView txt_coursenm, txt_errormsg;
    ListView lV_sem;
    String schemecd = "", schemenm = "";
    SemesterData semesterData;
    ArrayList<SemesterData> semesterDataArrayList;
    JSONArray semesterDataArray;
    private ProgressDialog progressDialog;
    JSONObject resObj;
    String msg;
    String URL_Semester;
    String flagnextsc;
    ImageView headerlogo, headertxt, pcclink, iv_fb, iv_weblink;
    String fblink, weblink, headerlogolink, header;
    String LoginId, Roleid, Deptid;
    ToggleButton tbutton;
    /**
     * batchtime is sent as EDTIMECD and forwarded as EduTime; messageresponse holds the server
     * message from a non-success reply and is not cleared before the next request.
     */
    String batchtime = "FT",messageresponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour the status bar
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));

        }

        setContentView(R.layout.activity_semesters);
        headerlogo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        lV_sem = (ListView) findViewById(R.id.lv_semester);
        txt_coursenm = (TextView) findViewById(R.id.txt_coursenm);
        txt_errormsg = (TextView) findViewById(R.id.id_errormsg);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_cb);
        // Header images and social links come from shared preferences; the link listeners compare
        // them to the empty string, so a stored empty value makes the button do nothing.
        fblink = Constants.loadPrefs(SelectSemestersActivity.this, "fblink");
        weblink = Constants.loadPrefs(SelectSemestersActivity.this, "weblink");
        headerlogolink = Constants.loadPrefs(SelectSemestersActivity.this, "headerlogo");
        header = Constants.loadPrefs(SelectSemestersActivity.this, "headertext");

        // LoginId, Roleid and Deptid are only used when building the request, while flagnextsc is
        // read in the item click handler to pick the next screen.
        LoginId = Constants.loadPrefs(SelectSemestersActivity.this, "loginid");
        Roleid = Constants.loadPrefs(SelectSemestersActivity.this, "roleid");
        Deptid = Constants.loadPrefs(SelectSemestersActivity.this, "Depid");
        flagnextsc = Constants.loadPrefs(SelectSemestersActivity.this, "Nextscreen");

        Bundle extras = getIntent().getExtras();
        // If the intent has no extras, the first getString throws and the exception is swallowed,
        // leaving schemecd and schemenm as empty strings and coursenm and coursecd null, so the
        // header reads " > null".
        try {
            schemecd = extras.getString("schemecd");
            schemenm = extras.getString("schemename");
            coursenm = extras.getString("Coursenm");
            coursecd = extras.getString("Coursecode");

        } catch (Exception e) {
        }
        txt_coursenm.setText(schemenm + " > " + coursenm);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The browser is opened only when a link has been saved; an empty stored value
                // leaves the tap without effect.
                if (!fblink.equals("")) {
                    Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!weblink.equals("")) {
                    Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the two links above, this address is fixed in code and always opened.
                Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);

            }
        });
        // Picasso loads both header images asynchronously from the stored addresses; fit() scales
        // the header text image to the size of its view.
        Picasso.with(this)
                .load(headerlogolink)
                .into(headerlogo);

        Picasso.with(this)
                .load(header)
                .fit()
                .into(headertxt);
        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked means full time (FT) and unchecked part time (PT); either way the list
                // is fetched again so the rows match the batch time, and without a connection only
                // a toast appears and the old list stays.
                if (tbutton.isChecked()) {
                    batchtime="FT";
                    if (Connectivity.isConnected(SelectSemestersActivity.this)) {
                        new GetSemesters().execute();
                    } else {
                        Toast.makeText(SelectSemestersActivity.this,
                                "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    batchtime="PT";
                    if (Connectivity.isConnected(SelectSemestersActivity.this)) {
                        new GetSemesters().execute();
                    } else {
                        Toast.makeText(SelectSemestersActivity.this,
                                "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The first fetch uses the initial batchtime of FT; if offline, nothing is loaded until
        // the toggle is used while connected.
        if (Connectivity.isConnected(SelectSemestersActivity.this)) {

            new GetSemesters().execute();
        } else {
            Toast.makeText(SelectSemestersActivity.this,
                    "No Internet Connection",Toast.LENGTH_LONG).show();        }
        lV_sem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {

                // The position indexes semesterDataArrayList, the list the adapter was given, so
                // the tapped row and the forwarded pattern refer to the same entry.
                SemesterData obj_item = semesterDataArrayList.get(position);
                // Attendance and e-learning summaries receive the same extras under the same keys;
                // only the target activity differs.
                if (flagnextsc.equals("isattendance")) {
                    Intent resultActivityIntent = new Intent(SelectSemestersActivity.this, AttendanceSummaryActivity.class);
                    resultActivityIntent.putExtra("Patternno",obj_item.getPatternNo());
                    resultActivityIntent.putExtra("Patternnm", obj_item.getPatternNm());
                    resultActivityIntent.putExtra("Schemename", schemenm);
                    resultActivityIntent.putExtra("Schemecode", schemecd);
                    resultActivityIntent.putExtra("Programcode", coursecd);
                    resultActivityIntent.putExtra("Programname", coursenm);
                    resultActivityIntent.putExtra("EduTime", batchtime);
                    resultActivityIntent.putExtra("flag", "Sem");

                    startActivity(resultActivityIntent);
                    // finish() removes this screen, so it is not kept under the summary screen.
                    finish();
                }
                else if(flagnextsc.equals("iselearning")){
                    Intent resultActivityIntent = new Intent(SelectSemestersActivity.this, ElearningsummaryActivity.class);
                    resultActivityIntent.putExtra("Patternno", obj_item.getPatternNo());
                    resultActivityIntent.putExtra("Patternnm", obj_item.getPatternNm());
                    resultActivityIntent.putExtra("Schemename", schemenm);
                    resultActivityIntent.putExtra("Schemecode", schemecd);
                    resultActivityIntent.putExtra("Programcode", coursecd);
                    resultActivityIntent.putExtra("Programname", coursenm);
                    resultActivityIntent.putExtra("EduTime", batchtime);
                    resultActivityIntent.putExtra("flag", "Sem");

                    startActivity(resultActivityIntent);
                    finish();

                }
                else {

                    // Any other Nextscreen value opens the homework summary, which takes the
                    // scheme and course under different keys (Scherevno, Progcd) and an extra
                    // EdPatternCd of S.
                    Intent resultActivityIntent = new Intent(SelectSemestersActivity.this, HomeworkSummaryActivity.class);
                    resultActivityIntent.putExtra("Patternno", obj_item.getPatternNo());
                    resultActivityIntent.putExtra("Patternnm", obj_item.getPatternNm());
                    resultActivityIntent.putExtra("Schemename", schemenm);
                    resultActivityIntent.putExtra("Scherevno", schemecd);
                    resultActivityIntent.putExtra("Progcd", coursecd);
                    resultActivityIntent.putExtra("Programname", coursenm);
                    resultActivityIntent.putExtra("EduTime", batchtime);
                    resultActivityIntent.putExtra("EdPatternCd", "S");
                    resultActivityIntent.putExtra("flag", "Sem");
                    startActivity(resultActivityIntent);
                    finish();
                }
            }
        });


    }

    /**
     * The request runs off the main thread, while onPreExecute and onPostExecute run on the UI
     * thread and bracket it with a modal progress dialog.
     */
    class GetSemesters extends AsyncTask<String, Void, ArrayList<SemesterData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SelectSemestersActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<SemesterData> doInBackground(String... arg0) {
            try {

                // formatting the service url by adding parameters.
                JSONObject jsonObj = new JSONObject();
                // With the toggle unchecked, the body is, for example, SCHEREVNO = schemecd,
                // PROGCD = coursecd, EDTIMECD = PT, FMPATTERNNO = 1, TOPATTERNNO = 999, so every
                // pattern number from 1 to 999 is requested.
                jsonObj.put("SCHEREVNO", schemecd);
                jsonObj.put("PROGCD", coursecd);
                jsonObj.put("EDTIMECD", batchtime);
                jsonObj.put("FMPATTERNNO", "1");
                jsonObj.put("TOPATTERNNO", "999");
                // Concatenating with "" turns a null preference into the text null rather than
                // leaving the key out.
                jsonObj.put("DEPTID", "" + Deptid);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                // setting names for url to make up URL string
                URL_Semester = getResources().getString(R.string.getSemesters_API);

                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObj = null;
                    // The JSON text is URL-encoded as UTF-8 and appended to the configured base
                    // address, so the whole query travels inside the address.
                    resObj = RestJsonClient.connect(URL_Semester + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Semester + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);


                    // The response value decides the outcome: only success yields a list, and
                    // every other value leads to the null return at the end.
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        semesterDataArray = resObj.getJSONArray("BatchTimeData");
                        System.out.println("........Response........" + semesterDataArray);
                        semesterDataArrayList = new ArrayList<SemesterData>();
                        // Each element must carry PATTERNNO and EDPATTERNNM; if either is missing,
                        // getString throws, the catch below logs it and the method returns null,
                        // so the error view appears instead of a partial list.
                        for (int i = 0; i < semesterDataArray.length(); i++) {
                            JSONObject jsonObject = semesterDataArray.getJSONObject(i);
                            semesterData = new SemesterData();
                            semesterData.setPatternNo(jsonObject.getString("PATTERNNO"));
                            semesterData.setPatternNm(jsonObject.getString("EDPATTERNNM"));

                            semesterDataArrayList.add(semesterData);
                        }
                        // The returned list and the field are the same object, so onPostExecute
                        // and the click handler see identical rows.
                        return semesterDataArrayList;
                    } else {

                        // For Valid, Connectionfailed and failure the server message is kept for
                        // display; any other response value leaves messageresponse as it was.
                        if (resObj.getString("response").equals("Valid")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("failure")) {
                            messageresponse = resObj.getString("message");

                        }
                        System.out.println("Response...." + messageresponse);
                    }
                } catch (JSONException e) {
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
        protected void onPostExecute(ArrayList<SemesterData> result) {

            try {
                progressDialog.cancel();
                // The result decides which view is visible: a returned list is shown, and a null
                // result shows txt_errormsg and removes the list from the layout.
                if (result != null)

                {
                    txt_errormsg.setVisibility(View.INVISIBLE);
                    lV_sem.setVisibility(View.VISIBLE);
                    // The adapter gets the field rather than result, but both point to the list
                    // built in doInBackground.
                    lV_sem.setAdapter(new OfferAdapter(SelectSemestersActivity.this, semesterDataArrayList));

                } else {
                    // Without a server message, the error view keeps whatever text it already had.
                    if (messageresponse != null) {
                        txt_errormsg.setText(messageresponse);
                    }
                    txt_errormsg.setVisibility(View.VISIBLE);
                    lV_sem.setVisibility(View.GONE);
                }
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }

    }
    @Override
    public void onBackPressed() {

        // Back starts the scheme screen again with the scheme values it reads and finishes this
        // one, instead of relying on the back stack.
        Intent resultActivityIntent = new Intent(SelectSemestersActivity.this, SelectSchemeActivity.class);
        resultActivityIntent.putExtra("schemecd", schemecd);
        resultActivityIntent.putExtra("schemename", schemenm);
        startActivity(resultActivityIntent);
        finish();
    }

    /**
     * Row adapter over SemesterData in which each row shows only the pattern name.
     */
    class OfferAdapter extends ArrayAdapter<SemesterData> {
        private Activity context;
        String status;
        private View rootview;
        ArrayList<SemesterData> m_parts;

        public OfferAdapter(Activity context, ArrayList<SemesterData> m_parts) {

            super(context, R.layout.activity_semesteritem,
                    m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and convertView is not reused; the ViewHolder
            // lives only for the duration of this call.
            rootview = inflater.inflate(R.layout.activity_semesteritem, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.semesternm = (TextView) rootview.findViewById(R.id.id_semesternm);

            // The name is read from m_parts by position, the same list the click handler indexes.
            viewHolder.semesternm.setText(m_parts.get(position).getPatternNm());


            return rootview;
        }

        class ViewHolder {
            private TextView semesternm;

        }


    }
}
