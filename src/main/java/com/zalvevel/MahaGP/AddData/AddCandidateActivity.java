/*
 * Collects a candidate's personal and parent details and sends them to the candidate API as one
 * URL-encoded JSON query, registering a new student (flag "A") or updating one (flag "C" when the
 * launching intent's "btn" extra is "Go"). In change mode onCreate starts GetProfile, which fills
 * the shared string fields from the profile API; showNumbers and showForm then copy those fields
 * into the views. The save button reads the views back into the same fields, checks name, date of
 * birth and gender, and runs setCandidate. Both tasks report through the Response and
 * messageresponse fields, which onPostExecute reads on the UI thread, and a successful save ends
 * in a dialog that finishes the activity.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registration form of a candidate, opened from the dashboard's "add candidate" dialog. With btn
 * "newregi" it registers a new student under the enrolment, registration and login numbers the
 * server proposed (FlagADC "A"); with btn "Go" it loads the student found by enrolment number
 * from the profile API and saves the changes (FlagADC "C"). The profile screen shows the result.
 */
public class AddCandidateActivity extends Activity {

    TextView txt_numbers, txt_error;
    EditText edit_name, edit_dob, edit_blood, edit_fname, edit_fcontact, edit_femail, edit_mname,
            edit_mcontact, edit_memail, edit_sos;
    RadioButton rb_male, rb_female;
    Button btn_save;
    ImageView logo, headertxt;

    /**
     * flag is "A" for a new registration and "C" for an update; it picks both the FlagADC sent and
     * the success text. Response and messageresponse are written by the background tasks and read
     * back in their onPostExecute.
     */
    String flag = "A", centercd, oprator, headerlogo, header, Response, messageresponse;
    /**
     * The three numbers start empty and come only from the intent extras, except enrollno, which
     * the profile load may replace.
     */
    String regisno = "", enrollno = "", loginid = "";
    /**
     * Form values shared by both directions: GetProfile writes them before showForm, and the save
     * button overwrites them from the views before setCandidate reads them.
     */
    String studname = "", dob = "", gender = "", bloodgroup = "", fathername = "", fcontact = "", femail = "",
            mothername = "", mcontact = "", memail = "", sos = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcandidate);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        txt_numbers = (TextView) findViewById(R.id.txt_numbers);
        txt_error = (TextView) findViewById(R.id.txt_error);
        edit_name = (EditText) findViewById(R.id.edit_studname);
        edit_dob = (EditText) findViewById(R.id.edit_dob);
        edit_blood = (EditText) findViewById(R.id.edit_bloodgroup);
        edit_fname = (EditText) findViewById(R.id.edit_fathername);
        edit_fcontact = (EditText) findViewById(R.id.edit_fcontact);
        edit_femail = (EditText) findViewById(R.id.edit_femail);
        edit_mname = (EditText) findViewById(R.id.edit_mothername);
        edit_mcontact = (EditText) findViewById(R.id.edit_mcontact);
        edit_memail = (EditText) findViewById(R.id.edit_memail);
        edit_sos = (EditText) findViewById(R.id.edit_sos);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        btn_save = (Button) findViewById(R.id.btn_save);

        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        // Each header image loads only when its stored URL is non-empty, so the layout's own
        // images stay otherwise.
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras the numbers stay empty and the screen stays in registration mode.
        if (extras != null) {
            // "Registrtionno" is spelled so by the dashboard.
            regisno = value(extras.getString("Registrtionno"));
            enrollno = value(extras.getString("Enrollno"));
            loginid = value(extras.getString("student_Loginid"));
            // value() turns a missing "btn" into "", so the comparison never sees null; any value
            // other than "Go" keeps registration mode.
            if (value(extras.getString("btn")).equals("Go")) {
                flag = "C";
                btn_save.setText("Update");
            }
        }
        // Shown before the profile arrives so the numbers from the intent appear at once;
        // GetProfile calls it again because it may replace enrollno.
        showNumbers();
        if (flag.equals("C")) {
            // The profile is only fetched in change mode; when offline, the form stays empty but
            // keeps the Update label.
            if (Connectivity.isConnected(this)) {
                new GetProfile().execute();
            } else {
                showMessage("No Internet Connection");
            }
        }

        edit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens 18 years before today. Month is zero-based, so picking day 5 of
                // month index 2 writes "05-03-" followed by the year.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(AddCandidateActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        edit_dob.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studname = edit_name.getText().toString();
                dob = edit_dob.getText().toString();
                // "M" when male is checked, "F" when female is, and "" when neither is, which the
                // check below reports.
                gender = rb_male.isChecked() ? "M" : rb_female.isChecked() ? "F" : "";
                bloodgroup = edit_blood.getText().toString();
                fathername = edit_fname.getText().toString();
                fcontact = edit_fcontact.getText().toString();
                femail = edit_femail.getText().toString();
                mothername = edit_mname.getText().toString();
                mcontact = edit_mcontact.getText().toString();
                memail = edit_memail.getText().toString();
                sos = edit_sos.getText().toString();
                // Messages accumulate so every missing field is listed at once; an empty string
                // means the form passed. Setting txt_error on every press also clears messages the
                // user has since fixed.
                String str_error = "";
                if (studname.equals("")) {
                    str_error += "Please Write the Name.\n";
                }
                if (dob.equals("")) {
                    str_error += "Please Select Date of Birth\n";
                }
                if (gender.equals("")) {
                    str_error += "Please Select Gender\n";
                }
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    if (Connectivity.isConnected(AddCandidateActivity.this)) {
                        new setCandidate().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    /**
     * Builds the three-line summary from the current number fields; empty values print as blank
     * after their labels.
     */
    private void showNumbers() {
        txt_numbers.setText("Enrollment No.: " + enrollno + "\nRegistration No.: " + regisno + "\nLogin ID: " + loginid);
    }

    private void showForm() {
        edit_name.setText(studname);
        // The server's date is converted with FormDates.toDisplayDate so it matches what the date
        // picker writes.
        edit_dob.setText(FormDates.toDisplayDate(dob));
        // Any gender other than "M" or "F" leaves both buttons unchecked, so saving fails the
        // gender check until one is picked.
        rb_male.setChecked(gender.equals("M"));
        rb_female.setChecked(gender.equals("F"));
        edit_blood.setText(bloodgroup);
        edit_fname.setText(fathername);
        edit_fcontact.setText(fcontact);
        edit_femail.setText(femail);
        edit_mname.setText(mothername);
        edit_mcontact.setText(mcontact);
        edit_memail.setText(memail);
        edit_sos.setText(sos);
    }

    private static String value(String s) {
        // Maps a missing extra to "" so callers can use equals without null checks.
        return s == null ? "" : s;
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    private void Savesuccessfull() {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        // Not cancelable, so the user must press OK; that finishes the activity and returns to the
        // screen below it.
        AD.setCancelable(false);
        AD.setMessage(flag.equals("C") ? "Candidate Updated" : "Candidate Registered");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AD.show();
    }

    /**
     * Loads the student found by the dashboard (btn "Go") into the form.
     */
    class GetProfile extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Created when the task is constructed, which happens on the UI thread in onCreate.
         */
        ProgressDialog progress = new ProgressDialog(AddCandidateActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading , please  wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                // The profile is looked up by registration number; the JSON object is URL-encoded
                // as UTF-8 and appended to the API URL from the string resources.
                json.put("RegistrationNo", "" + regisno);
                JSONObject resObj = RestJsonClient.connect(getResources().getString(R.string.getStudentProfile_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // getString throws when "response" is missing; the catch below then leaves
                // Response null, and onPostExecute shows the fallback message.
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    JSONArray profiles = resObj.getJSONArray("StudentProfile");
                    // Each entry overwrites the same fields, so with several entries the last one
                    // is what the form shows.
                    for (int i = 0; i < profiles.length(); i++) {
                        JSONObject profile = profiles.getJSONObject(i);
                        enrollno = profile.getString("ENROLLNO");
                        studname = profile.getString("STUDNAME");
                        dob = profile.getString("DOB");
                        gender = profile.getString("GENDER");
                        bloodgroup = profile.getString("BLOODGROUP");
                        fathername = profile.getString("FATHERNAME");
                        fcontact = profile.getString("FCONTACTNO");
                        femail = profile.getString("FEMAILID");
                        // "MONTHERNAME" is the same key setCandidate sends back.
                        mothername = profile.getString("MONTHERNAME");
                        mcontact = profile.getString("MCONTACTNO");
                        memail = profile.getString("MEMAILID");
                        sos = profile.getString("CONTACTNOSOS");
                    }
                } else {
                    messageresponse = resObj.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the activity fields, so the task returns null.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Comparing from the literal side keeps a null Response from throwing.
            if ("success".equals(Response)) {
                showNumbers();
                showForm();
            } else {
                // An absent or empty server message falls back to "Data Not Found.".
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Data Not Found." : messageresponse);
            }
        }
    }

    /**
     * Sends the whole form, the three numbers, the centre code and the operator login as one JSON
     * query; FlagADC tells the server to register or update.
     */
    public class setCandidate extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddCandidateActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // The profile load used the same fields.
            Response = null;
            // Cleared on the worker thread before the request, so a failed call cannot reuse a
            // message left by the profile load.
            messageresponse = null;
            try {
                JSONObject json = new JSONObject();
                json.put("FlagADC", "" + flag);
                json.put("REGISTRATIONNO", "" + regisno);
                json.put("ENROLLNO", "" + enrollno);
                json.put("LOGINID", "" + loginid);
                json.put("STUDNAME", "" + studname);
                // The display date "dd-MM-yyyy" from the picker is converted with
                // FormDates.toServerDate before sending.
                json.put("DOB", "" + FormDates.toServerDate(dob));
                json.put("GENDER", "" + gender);
                json.put("BLOODGROUP", "" + bloodgroup);
                json.put("FATHERNAME", "" + fathername);
                json.put("FCONTACTNO", "" + fcontact);
                json.put("FEMAILID", "" + femail);
                json.put("MONTHERNAME", "" + mothername);
                json.put("MCONTACTNO", "" + mcontact);
                json.put("MEMAILID", "" + memail);
                json.put("CONTACTNOSOS", "" + sos);
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.setCandidate_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // A missing "response" key throws into the catch and leaves Response null, which
                // onPostExecute treats as a failure.
                Response = response.getString("response");
                if (!Response.equals("success")) {
                    messageresponse = response.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Only the exact text "success" counts; anything else shows the server's message or,
            // when there is none, a connection hint.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
