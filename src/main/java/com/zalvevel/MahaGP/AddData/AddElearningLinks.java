/*
 * Edits one e-learning lecture record and sends it as a URL-encoded JSON query to the e-learning
 * API with FlagADC "A", "C" or "D". onCreate reads the class context and, in change mode, the
 * stored lecture from the extras through pick, then fills the form; the save button reads the form
 * back into the same fields, checks them and runs seteLearning. Delete runs the same task with
 * flag "D" and no re-reading of the form. The task reports through Response and messageresponse;
 * on success a dialog calls onBackPressed, which rebuilds the timeline intent from the context
 * fields and finishes, and a failed delete turns the flag back to "C".
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.ElearningTimelineActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Form for adding (adcflag "A"), changing (adcflag "C") or deleting one e-learning lecture of a
 * course: a live stream ("S") or a recorded YouTube lecture ("Y") for a period, date and time.
 * Faculty come from SelectBatchActivity with the timeline's date (today when there is none); the
 * other roles and every change come from ElearningTimelineActivity. An entry whose session has
 * started (edit_flag "N") keeps its date and times. Saving or Back opens the timeline again on the
 * entry's date.
 */
public class AddElearningLinks extends Activity {

    TextView txt_class, txt_error;
    EditText edit_date, edit_period, edit_subject, edit_title, edit_streamlink, edit_youlink,
            edit_fromtime, edit_totime, edit_priortm, edit_attachment;
    RadioButton rb_stream, rb_youtube;
    Button btn_save, btn_delete;
    ImageView logo, headertxt;

    /**
     * flag is "A" (add), "C" (change) or "D" (delete); srno stays "0" for a new lecture and holds
     * the record's "homeworkcd" in change mode.
     */
    String flag = "A", srno = "0", centercd, oprator, headerlogo, header, examsession, academicyrcd, Response, messageresponse;
    /**
     * elearningtype is "S" for a live stream and "Y" for a YouTube link; the default makes a new
     * lecture a stream.
     */
    String lecdate = "", period = "", subject = "", title = "", streamlink = "", youlink = "", elearningtype = "S",
            fromtime = "", totime = "", priortm = "", attachment = "";
    /**
     * Class context taken from the extras, sent with each save and handed back to the timeline in
     * onBackPressed; the two "bck" values are the programme and semester the timeline shows.
     */
    String schemeno, schemenm, programcd, programnm, patternno, pattername, edpatterncd, edtimecd, coursecd,
            coursenm, coursesnm, coursehead, eduTimeNM, courseHeadNM, programcdbck, patternnobck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addelearninglinks);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        txt_class = (TextView) findViewById(R.id.txt_classdetails);
        txt_error = (TextView) findViewById(R.id.txt_error);
        edit_date = (EditText) findViewById(R.id.edit_lecturedate);
        edit_period = (EditText) findViewById(R.id.edit_period);
        edit_subject = (EditText) findViewById(R.id.edit_subject);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_streamlink = (EditText) findViewById(R.id.edit_streamlink);
        edit_youlink = (EditText) findViewById(R.id.edit_youtubelink);
        edit_fromtime = (EditText) findViewById(R.id.edit_fromtime);
        edit_totime = (EditText) findViewById(R.id.edit_totime);
        edit_priortm = (EditText) findViewById(R.id.edit_priortime);
        edit_attachment = (EditText) findViewById(R.id.edit_attachment);
        rb_stream = (RadioButton) findViewById(R.id.rb_stream);
        rb_youtube = (RadioButton) findViewById(R.id.rb_youtube);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        examsession = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        academicyrcd = Constants.loadPrefs(this, "academicYearcd");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        // An empty Bundle stands in for missing extras, so pick can run without null checks and
        // every value becomes "".
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        schemeno = pick(extras, "SchemeNo");
        schemenm = pick(extras, "schemenm");
        programcd = pick(extras, "Programcd");
        programnm = pick(extras, "programnm");
        patternno = pick(extras, "patternno");
        pattername = pick(extras, "patternm");
        edpatterncd = pick(extras, "Edpatterncd");
        edtimecd = pick(extras, "Edtimecd");
        coursecd = pick(extras, "Coursecode");
        coursenm = pick(extras, "Coursenm");
        coursesnm = pick(extras, "Coursesnm");
        coursehead = pick(extras, "Coursehead");
        // SelectBatchActivity names the education time "Edutimenm".
        eduTimeNM = pick(extras, "EduTimeNM", "Edutimenm");
        courseHeadNM = pick(extras, "CourseHeadNM");
        // Programcdbck wins when present, else Programcd; patternnobck falls back the same way.
        programcdbck = pick(extras, "Programcdbck", "Programcd");
        patternnobck = pick(extras, "patternnobck", "patternno");
        // "date" is tried before "date1"; the value is converted for display and replaced with
        // today below when it comes out empty.
        lecdate = FormDates.toDisplayDate(pick(extras, "date", "date1"));
        // Change mode copies the stored lecture from the timeline's keys, for example the YouTube
        // link from "homeworkdesc" and the type from "homeworktype".
        if (pick(extras, "adcflag").equals("C")) {
            flag = "C";
            srno = pick(extras, "homeworkcd");
            period = pick(extras, "period");
            subject = pick(extras, "subject");
            title = pick(extras, "title");
            streamlink = pick(extras, "Livelink");
            youlink = pick(extras, "homeworkdesc");
            elearningtype = pick(extras, "homeworktype");
            attachment = pick(extras, "homeworkattach");
            fromtime = pick(extras, "efromtime");
            totime = pick(extras, "etotime");
            priortm = pick(extras, "Priortm");
            btn_save.setText("Update");
            btn_delete.setVisibility(View.VISIBLE);
            if (pick(extras, "edit_flag").equals("N")) {
                // The locked fields are still read on save, so the values they opened with are
                // sent back unchanged.
                edit_date.setEnabled(false);
                edit_fromtime.setEnabled(false);
                edit_totime.setEnabled(false);
                edit_priortm.setEnabled(false);
            }
        } else {
            // A new lecture starts with the course name as its subject.
            subject = coursenm;
        }
        if (lecdate.equals("")) {
            // Today in "dd-MM-yyyy", the same pattern the date picker writes.
            lecdate = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
        }

        txt_class.setText(schemenm + "-" + programcd + "-" + coursenm);
        edit_date.setText(lecdate);
        edit_period.setText(period);
        edit_subject.setText(subject);
        edit_title.setText(title);
        edit_streamlink.setText(streamlink);
        edit_youlink.setText(youlink);
        edit_fromtime.setText(fromtime);
        edit_totime.setText(totime);
        edit_priortm.setText(priortm);
        edit_attachment.setText(attachment);
        // Any type other than "Y", including "", shows as a stream.
        rb_youtube.setChecked(elearningtype.equals("Y"));
        rb_stream.setChecked(!elearningtype.equals("Y"));

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the candidate form, this picker opens on today.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(AddElearningLinks.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        edit_date.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        setTimePicker(edit_fromtime);
        setTimePicker(edit_totime);

        // Deleting sends the lecture as it was opened, with FlagADC "D".
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the task starts, so Savesuccessfull and onPostExecute see the delete.
                // There is no connectivity check here, and the fields still hold the values they
                // were opened with.
                flag = "D";
                new seteLearning().execute();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read, including ones locked by edit_flag "N".
                lecdate = edit_date.getText().toString();
                period = edit_period.getText().toString();
                subject = edit_subject.getText().toString();
                title = edit_title.getText().toString();
                streamlink = edit_streamlink.getText().toString();
                youlink = edit_youlink.getText().toString();
                fromtime = edit_fromtime.getText().toString();
                totime = edit_totime.getText().toString();
                priortm = edit_priortm.getText().toString();
                attachment = edit_attachment.getText().toString();
                // The type follows the radio buttons: "Y" only when YouTube is checked.
                elearningtype = rb_youtube.isChecked() ? "Y" : "S";
                String str_error = "";
                // Period, title and both times are required; the attachment, subject and prior
                // time are optional.
                if (period.equals("")) {
                    str_error += "Please Write the Period.\n";
                }
                if (title.equals("")) {
                    str_error += "Please Write a Title.\n";
                }
                if (fromtime.equals("") || totime.equals("")) {
                    str_error += "Please Select From and To Time\n";
                }
                // Only the link that matches the chosen type is required; the other one is sent as
                // it stands.
                if (elearningtype.equals("S") && streamlink.equals("")) {
                    str_error += "Please Write the Live Stream Link.\n";
                }
                if (elearningtype.equals("Y") && youlink.equals("")) {
                    str_error += "Please Write the YouTube Link.\n";
                }
                // Messages accumulate so all problems show together, and an empty string means the
                // form passed.
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    if (Connectivity.isConnected(AddElearningLinks.this)) {
                        new seteLearning().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    /**
     * Writes the picked time as "hh:mm:ss AM", the form the timeline reads back.
     */
    private void setTimePicker(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(AddElearningLinks.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The 24-hour value becomes a zero-padded 12-hour clock: hour 0, minute 5
                        // gives "12:05:00 AM", and hour 13, minute 5 gives "01:05:00 PM".
                        String format = hour < 12 ? "AM" : "PM";
                        hour = hour % 12 == 0 ? 12 : hour % 12;
                        field.setText(String.format("%02d:%02d:00 ", hour, minute) + format);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
    }

    /**
     * The value of the first key that is present, else "".
     */
    private static String pick(Bundle b, String... keys) {
        // Keys are tried in order, so the first one has priority; a key present with "" still wins
        // over later keys.
        for (String key : keys) {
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
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setCancelable(false);
        // The text follows the flag, so it has to be read before anything resets the flag.
        AD.setMessage(flag.equals("D") ? "E-Learning Deleted" : flag.equals("C") ? "E-Learning Updated" : "E-Learning Uploaded");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Goes through onBackPressed so the timeline opens on the saved date instead of
                // the previous screen.
                onBackPressed();
            }
        });
        AD.show();
    }

    /**
     * Opens the timeline on the lecture date with the keys it reads: Faculty (fromCal "false") and
     * the other roles name the same values differently. The programme and semester it came from
     * (Programcdbck / patternnobck) are the ones it shows again.
     */
    @Override
    public void onBackPressed() {
        // Reads the date field rather than lecdate, so a date picked but not saved is still the
        // one the timeline opens on.
        String date = FormDates.toServerDate(edit_date.getText().toString());
        Intent intent = new Intent(AddElearningLinks.this, ElearningTimelineActivity.class);
        // The same value goes out under both spellings of each key, so whichever key the timeline
        // reads for the current role finds it.
        intent.putExtra("fromCal", "false");
        intent.putExtra("homeworkdate", date);
        intent.putExtra("updatedate", date);
        intent.putExtra("schemenm", schemenm);
        intent.putExtra("schemecd", schemeno);
        intent.putExtra("programnm", programnm);
        intent.putExtra("programcd", programcdbck);
        intent.putExtra("Patterno", patternnobck);
        intent.putExtra("Patterncd", patternnobck);
        intent.putExtra("patternm", pattername);
        intent.putExtra("Pattername", pattername);
        intent.putExtra("EduPatterncd", edpatterncd);
        intent.putExtra("edPatterncd", edpatterncd);
        intent.putExtra("Edutimecd", edtimecd);
        intent.putExtra("EduTime", edtimecd);
        intent.putExtra("Coursehead", coursehead);
        intent.putExtra("CourseHead", coursehead);
        intent.putExtra("Coursenm", coursenm);
        intent.putExtra("Coursecode", coursecd);
        intent.putExtra("Coursesnm", coursesnm);
        intent.putExtra("cousrsesnm", coursesnm);
        intent.putExtra("EduTimeNM", eduTimeNM);
        intent.putExtra("CourseHeadNM", courseHeadNM);
        startActivity(intent);
        // Finishing keeps this form out of the back stack under the new timeline.
        finish();
    }

    /**
     * Sends the lecture and its class context as one JSON query; the same task adds, changes or
     * deletes depending on flag.
     */
    public class seteLearning extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddElearningLinks.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("FlagADC", "" + flag);
                // "0" for a new lecture, else the record number taken from "homeworkcd".
                json.put("SRNO", "" + srno);
                // The display date is converted with FormDates.toServerDate before sending.
                json.put("LCT_DT", "" + FormDates.toServerDate(lecdate));
                json.put("PERIODCD", "" + period);
                json.put("SUBJECT_NM", "" + subject);
                json.put("LEC_TITLE", "" + title);
                json.put("ELEARNING_TYP", "" + elearningtype);
                json.put("STREAM_LINK", "" + streamlink);
                json.put("YOU_LINK", "" + youlink);
                json.put("ATCHMPATH", "" + attachment);
                // Times go as written by the picker, for example "01:05:00 PM".
                json.put("EFFECTTMFRM", "" + fromtime);
                json.put("EFFECTTMTO", "" + totime);
                json.put("STARTPRIORTM", "" + priortm);
                json.put("EXAM_SESSIONYM", "" + examsession);
                json.put("ACADEMICYRCD", "" + academicyrcd);
                json.put("SCHEREVNO", "" + schemeno);
                json.put("PROGCD", "" + programcd);
                json.put("PATTERNNO", "" + patternno);
                json.put("EDPATTERNCD", "" + edpatterncd);
                json.put("EDTIMECD", "" + edtimecd);
                json.put("COURSECD", "" + coursecd);
                // COURSE10CD carries the course head value.
                json.put("COURSE10CD", "" + coursehead);
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.seteLearning_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // A missing "response" key throws into the catch and leaves Response as it was.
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
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                // A failed delete goes back to "C", so a later save updates the lecture instead of
                // deleting it again.
                if (flag.equals("D")) {
                    flag = "C";
                }
                // An absent or empty server message falls back to a connection hint.
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
