/*
 * Collects one homework or project entry in a form, sends it to the server, then returns to the
 * homework timeline. onCreate reads login and header values from preferences and the class details
 * from the intent extras, fills the form, and wires up the submission date picker and the save and
 * delete buttons. Both buttons run setHomework, which builds a JSON object from the activity
 * fields, sends it URL-encoded on the API address and leaves the outcome in Response and
 * messageresponse. The shared flag field decides the server action and the success text. A
 * successful request goes through Savesuccessfull to onBackPressed, which reopens the timeline.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zalvevel.MahaGP.ViewData.HomeWorkTimeLineActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Form for adding (adcflag "A"), changing (adcflag "C") or deleting one homework or project entry
 * of a period, for the course and date the homework timeline showed. The timeline finished itself
 * before opening this screen, so saving or Back opens it again on the same course and date.
 */
public class AddHomeworkActivity extends Activity {

    TextView txt_class, txt_date, txt_error;
    EditText edit_period, edit_subject, edit_title, edit_desc, edit_subdate, edit_attachment;
    RadioButton rb_homework, rb_project;
    Button btn_save, btn_delete;
    ImageView logo, headertxt;

    /**
     * flag holds the FlagADC value sent to the server: A until change extras set it to C, and the
     * delete button sets D. homeworkcd stays 0 for a new entry. Response and messageresponse are
     * written by the background task and read after it finishes.
     */
    String flag = "A", homeworkcd = "0", centercd, oprator, headerlogo, header, examsession, Response, messageresponse;
    /**
     * Form values, filled from the extras in change mode and read again from the widgets on each
     * save; hwtype is H for homework or P for project.
     */
    String hwdate = "", period = "", subject = "", title = "", desc = "", subdate = "", hwtype = "H", attachment = "";
    String coursecd, coursenm, coursesnm, coursehead, programcd, programnm, patternno, pattername,
            edpatterncd, schemeno, schemenm, edtimecd, eduTimeNM, courseHeadNM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhomework);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        txt_class = (TextView) findViewById(R.id.txt_classdetails);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_error = (TextView) findViewById(R.id.txt_error);
        edit_period = (EditText) findViewById(R.id.edit_period);
        edit_subject = (EditText) findViewById(R.id.edit_subject);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_desc = (EditText) findViewById(R.id.edit_description);
        edit_subdate = (EditText) findViewById(R.id.edit_submissiondate);
        edit_attachment = (EditText) findViewById(R.id.edit_attachment);
        rb_homework = (RadioButton) findViewById(R.id.rb_homework);
        rb_project = (RadioButton) findViewById(R.id.rb_project);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        examsession = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        // Each header image is loaded only when its preference holds a path; otherwise the
        // ImageView is left as the layout sets it.
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras an empty Bundle is used, so every pick below returns an empty string and
        // the form opens in add mode.
        if (extras == null) {
            extras = new Bundle();
        }
        // The add and the change path name the same values differently.
        coursecd = pick(extras, "Coursecode");
        coursenm = pick(extras, "Coursenm");
        coursesnm = pick(extras, "Coursesname");
        coursehead = pick(extras, "Coursehead");
        programcd = pick(extras, "programcd", "Programcd");
        programnm = pick(extras, "Programname", "programnm");
        patternno = pick(extras, "patternno");
        pattername = pick(extras, "Patternm", "patternm");
        edpatterncd = pick(extras, "edPatterncd", "Edpatterncd");
        schemeno = pick(extras, "Scherevno", "SchemeNo");
        schemenm = pick(extras, "schemenm");
        edtimecd = pick(extras, "edutime", "Edtimecd");
        eduTimeNM = pick(extras, "EduTimeNM");
        courseHeadNM = pick(extras, "CourseHeadNM");
        // Only an adcflag of exactly C switches to change mode; any other value, or none, keeps
        // the add defaults.
        if (pick(extras, "adcflag").equals("C")) {
            flag = "C";
            homeworkcd = pick(extras, "homeworkcd");
            hwdate = FormDates.toDisplayDate(extras.getString("date"));
            period = pick(extras, "period");
            subject = pick(extras, "subject");
            title = pick(extras, "title");
            desc = pick(extras, "homeworkdesc");
            subdate = FormDates.toDisplayDate(extras.getString("submissiondate"));
            hwtype = pick(extras, "homeworktype");
            attachment = pick(extras, "homeworkattach");
            btn_save.setText("Update");
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            // A new entry takes its date from whichever of the two date keys is present, and
            // starts with the course name as its subject.
            hwdate = FormDates.toDisplayDate(pick(extras, "hwdate", "hmwdate1"));
            subject = coursenm;
        }
        // With no date from the extras the form falls back to today in dd-MM-yyyy, the same
        // pattern the picker writes.
        if (hwdate.equals("")) {
            hwdate = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
        }

        // The class line joins scheme name, program code and course short name with hyphens, so an
        // absent value shows as an empty part between hyphens.
        txt_class.setText(schemenm + "-" + programcd + "-" + coursesnm);
        txt_date.setText(hwdate);
        edit_period.setText(period);
        edit_subject.setText(subject);
        edit_title.setText(title);
        edit_desc.setText(desc);
        edit_subdate.setText(subdate);
        edit_attachment.setText(attachment);
        // Only a type of exactly P checks the project button; any other value, including empty,
        // selects homework.
        rb_project.setChecked(hwtype.equals("P"));
        rb_homework.setChecked(!hwtype.equals("P"));

        edit_subdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, not on the date already in the field.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(AddHomeworkActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from zero, so month + 1 is written; day 5 and
                        // month 0 give 05-01 followed by the year.
                        edit_subdate.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Deleting sends the entry as it was opened, with FlagADC "D".
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "D";
                new setHomework().execute();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving reads every widget back into the fields, so setHomework sends what is on
                // screen rather than the values the form opened with.
                period = edit_period.getText().toString();
                subject = edit_subject.getText().toString();
                title = edit_title.getText().toString();
                desc = edit_desc.getText().toString();
                subdate = edit_subdate.getText().toString();
                attachment = edit_attachment.getText().toString();
                hwtype = rb_project.isChecked() ? "P" : "H";
                // After a delete attempt flag is D; resetting it here makes a later save send a
                // change instead of another delete.
                if (flag.equals("D")) {
                    flag = "C";
                }
                // Each missing required field adds its own line, so several problems show at once;
                // subject and attachment may stay empty.
                String str_error = "";
                if (period.equals("")) {
                    str_error += "Please Write the Period.\n";
                }
                if (title.equals("")) {
                    str_error += "Please Write a Title.\n";
                }
                if (desc.equals("")) {
                    str_error += "Please write a Description.\n";
                }
                if (subdate.equals("")) {
                    str_error += "Please Select Submission Date\n";
                }
                // The text is written even when empty, which clears messages left by an earlier
                // failed attempt.
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    // The request starts only when all checks pass and a connection is reported.
                    if (Connectivity.isConnected(AddHomeworkActivity.this)) {
                        new setHomework().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    /**
     * The value of the first key that is present, else "".
     */
    private static String pick(Bundle b, String... keys) {
        for (String key : keys) {
            // The first key with a non-null value wins, even when that value is an empty string.
            if (b.getString(key) != null) {
                return b.getString(key);
            }
        }
        return "";
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    private void Savesuccessfull() {
        // The dialog cannot be cancelled, so OK is the only way out, and it calls onBackPressed to
        // reopen the timeline.
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setCancelable(false);
        // The text follows flag as it stands when the request finished: D reads as deleted, C as
        // updated, and anything else as uploaded.
        AD.setMessage(flag.equals("D") ? "Homework Deleted" : flag.equals("C") ? "Homework Updated" : "Homework Uploaded");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        AD.show();
    }

    /**
     * Opens the timeline on the homework date with the keys it reads: Faculty take the names from
     * these extras and the codes from their preferences, the other roles take everything here.
     */
    @Override
    public void onBackPressed() {
        Intent n = new Intent(AddHomeworkActivity.this, HomeWorkTimeLineActivity.class);
        n.putExtra("fromCal", "true");
        n.putExtra("updatedate", FormDates.toServerDate(hwdate));
        n.putExtra("schemenm", schemenm);
        n.putExtra("schemecd", schemeno);
        n.putExtra("programnm", programnm);
        n.putExtra("programcd", programcd);
        n.putExtra("Pattername", pattername);
        n.putExtra("Patterncd", patternno);
        n.putExtra("edPatterncd", edpatterncd);
        n.putExtra("EduTime", edtimecd);
        n.putExtra("Coursenm", coursenm);
        n.putExtra("Coursecode", coursecd);
        n.putExtra("cousrsesnm", coursesnm);
        n.putExtra("CourseHead", coursehead);
        n.putExtra("EduTimeNM", eduTimeNM);
        n.putExtra("CourseHeadNM", courseHeadNM);
        startActivity(n);
        // finish closes this form after starting the timeline, so it is not left beneath it.
        finish();
    }

    /**
     * Runs one add, change or delete request off the main thread; each request needs a new
     * instance, because an AsyncTask executes only once.
     */
    public class setHomework extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The dialog is created with the task and shown as non-cancelable, which blocks the form
         * while the request is out.
         */
        ProgressDialog progress = new ProgressDialog(AddHomeworkActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            // Clearing the message keeps an earlier server text from being shown for this request.
            messageresponse = null;
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                // Each value is prefixed with an empty string so it is sent as text; a null field
                // would be sent as the word null.
                JSONObject json = new JSONObject();
                json.put("FlagADC", "" + flag);
                json.put("HOMEWORKCD", "" + homeworkcd);
                json.put("HOMEWORKDT", "" + FormDates.toServerDate(hwdate));
                json.put("PERIODCD", "" + period);
                json.put("SUB", "" + subject);
                json.put("HOMEWORKSUB", "" + title);
                json.put("HOMEWORKDESCP", "" + desc);
                json.put("HOMEWORKSUBDT", "" + FormDates.toServerDate(subdate));
                json.put("HOMEWORKTYP", "" + hwtype);
                json.put("ATCHMPATH", "" + attachment);
                json.put("EXAM_SESSIONYM", "" + examsession);
                json.put("SCHEREVNO", "" + schemeno);
                json.put("PROGCD", "" + programcd);
                json.put("PATTERNNO", "" + patternno);
                json.put("EDPATTERNCD", "" + edpatterncd);
                json.put("EDTIMECD", "" + edtimecd);
                json.put("COURSECD", "" + coursecd);
                json.put("COUR_HEAD", "" + coursehead);
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                // The whole JSON object is URL-encoded in UTF-8 and appended to the API address
                // from the string resources, so it travels inside the request URL.
                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.setHomework_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // Any text other than success counts as a failure, and its message is kept for
                // display; optString gives an empty string when message is missing.
                Response = response.getString("response");
                if (!Response.equals("success")) {
                    messageresponse = response.optString("message");
                }
            } catch (Exception e) {
                // Exceptions are printed and not passed on; the outcome is judged only from
                // Response and messageresponse.
                e.printStackTrace();
            }
            // The task always returns null, and the results travel through the activity fields
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Comparing from the literal avoids a NullPointerException when Response was never
            // set.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                // Without a server message, the failure is shown as a connection problem.
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
