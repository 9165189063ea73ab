/*
 * Edits one event and sends it, with its audience, as a URL-encoded JSON query to the event API
 * with FlagADC "A", "C" or "D". onCreate chooses its starting state from the selectFlag extra:
 * "edit" loads the event from the extras, "select" restores a round trip through the filter from
 * its extras and the shared preferences, and anything else starts an empty new event. It then
 * resets any flag other than "C" to a new event and stores EventFlag and EventCd. The audience
 * button puts the form into extras and the audience into preferences, opens the filter and
 * finishes. Save checks the form and runs setEvent, recall runs it with "D", and success returns
 * to EventActivity.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.EventActivity;
import com.zalvevel.MahaGP.ViewData.EventFilterActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Form for a new event (flag "A", from EventActivity's button, pref Filter_flag "New_Event") or a
 * change to one (flag "C", selectFlag "edit", from a tap in EventActivity). The audience is chosen
 * in EventFilterActivity, which comes back here with selectFlag "select": the event details
 * travel in its extras, the audience codes in the filter preferences. The filter does not carry
 * the attachment, so it waits in the pref EventAtt together with EventFlag / EventCd, because
 * this screen finishes while the filter is open. An event opened for a change can also be recalled
 * (flag "D").
 */
public class AddEventActivity extends Activity {

    EditText edit_name, edit_desc, edit_venue, edit_fromdate, edit_todate, edit_fromtime, edit_totime,
            edit_attachment, edit_rsvpdate, edit_rsvptime;
    CheckBox chk_rsvp;
    TextView txt_audience, txt_error;
    Button btn_audience, btn_save, btn_recall;
    ImageView logo, headertxt;

    /**
     * flag is "A" (new), "C" (change) or "D" (recall); eventcd stays "0" for a new event.
     */
    String flag = "A", eventcd = "0", centercd, oprator, headerlogo, header, Response, messageresponse;
    /**
     * rsvp is "Y" or "N"; the RSVP deadline date and time are only sent when it is "Y".
     */
    String caption = "", desc = "", venue = "", fdate = "", tdate = "", ftime = "", ttime = "", attachment = "",
            rsvp = "N", rsvpmaxdate = "", rsvpmaxtime = "";
    /**
     * Audience codes sent with the event; the "0" and "A" defaults are what a new event posts when
     * no audience has been chosen.
     */
    String val_scheme = "", val_depart = "0", val_prog = "0", val_semester = "0", val_course = "0",
            val_courseH = "", val_educPattern = "", val_eduTime = "", val_cast = "0", gender = "",
            phy_status = "A", mem_loginid = "", val_group = "";
    /**
     * Display names of the chosen audience; they are filled only from the filter's preferences, on
     * the "select" path.
     */
    String val_departNm = "", val_castNm = "", val_progNm = "", val_semNM = "", val_courseNM = "";
    /**
     * Extra filter values passed to and from EventFilterActivity under its Chk_ preference keys.
     */
    String val_depart_1 = "0", val_cast_1 = "0", val_program_1 = "0", val_semester_1 = "0", val_course_1 = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addevent);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        edit_name = (EditText) findViewById(R.id.edit_eventname);
        edit_desc = (EditText) findViewById(R.id.edit_description);
        edit_venue = (EditText) findViewById(R.id.edit_venue);
        edit_fromdate = (EditText) findViewById(R.id.edit_fromdate);
        edit_todate = (EditText) findViewById(R.id.edit_todate);
        edit_fromtime = (EditText) findViewById(R.id.edit_fromtime);
        edit_totime = (EditText) findViewById(R.id.edit_totime);
        edit_attachment = (EditText) findViewById(R.id.edit_attachment);
        chk_rsvp = (CheckBox) findViewById(R.id.chk_rsvp);
        edit_rsvpdate = (EditText) findViewById(R.id.edit_rsvpdate);
        edit_rsvptime = (EditText) findViewById(R.id.edit_rsvptime);
        txt_audience = (TextView) findViewById(R.id.txt_audience);
        txt_error = (TextView) findViewById(R.id.txt_error);
        btn_audience = (Button) findViewById(R.id.btn_audience);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_recall = (Button) findViewById(R.id.btn_recall);

        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras selectFlag is "", which leads to an empty new event.
        String selectFlag = extras == null ? "" : value(extras.getString("selectFlag"));
        if (selectFlag.equals("edit")) {
            // EventActivity names the fields differently from the filter screen.
            flag = value(extras.getString("flag"));
            eventcd = value(extras.getString("eventcd"));
            caption = value(extras.getString("eventNm"));
            desc = value(extras.getString("eventDes"));
            venue = value(extras.getString("eventVenue"));
            // The list's dates are converted for display; the other date fields from this path go
            // through the same conversion.
            fdate = FormDates.toDisplayDate(extras.getString("eventFdate"));
            tdate = FormDates.toDisplayDate(extras.getString("eventTdate"));
            ftime = value(extras.getString("eventFtime"));
            ttime = value(extras.getString("eventTtime"));
            attachment = value(extras.getString("eventAtt"));
            rsvp = value(extras.getString("eventRsvp"));
            rsvpmaxdate = FormDates.toDisplayDate(extras.getString("eventenddate"));
            rsvpmaxtime = value(extras.getString("eventendtime"));
            val_scheme = value(extras.getString("val_scheme"));
            val_depart = value(extras.getString("val_depart"));
            val_prog = value(extras.getString("val_prog"));
            val_semester = value(extras.getString("val_semester"));
            val_course = value(extras.getString("val_course"));
            val_courseH = value(extras.getString("val_courseH"));
            val_educPattern = value(extras.getString("val_educPattern"));
            val_eduTime = value(extras.getString("val_educTime"));
            val_cast = value(extras.getString("val_caste"));
            gender = value(extras.getString("gender"));
            phy_status = value(extras.getString("phy_sts"));
            mem_loginid = value(extras.getString("mem_loginid"));
            val_group = value(extras.getString("val_group"));
            // The filter restores these values instead of starting empty.
            Constants.savePrefs(this, "Filter_flag", "Check_Event");
        } else if (selectFlag.equals("select")) {
            // flag and eventcd come back from the preferences written further down on the previous
            // visit, and the attachment from EventAtt, written just before the filter opened.
            flag = Constants.loadPrefs(this, "EventFlag");
            eventcd = Constants.loadPrefs(this, "EventCd");
            attachment = Constants.loadPrefs(this, "EventAtt");
            caption = value(extras.getString("caption"));
            desc = value(extras.getString("description"));
            venue = value(extras.getString("venue"));
            // These dates are already in display form, because they are the values this screen put
            // into the filter's extras.
            fdate = value(extras.getString("fdate"));
            tdate = value(extras.getString("tdate"));
            ftime = value(extras.getString("ftime"));
            ttime = value(extras.getString("ttime"));
            // The "rsvpdate" extra carries the "Y"/"N" RSVP flag, matching the key used when the
            // filter was opened.
            rsvp = value(extras.getString("rsvpdate"));
            rsvpmaxdate = value(extras.getString("rsvpmaxdate"));
            rsvpmaxtime = value(extras.getString("rsvpmaxtime"));
            mem_loginid = value(extras.getString("mem_loginid"));
            gender = value(extras.getString("gender"));
            phy_status = value(extras.getString("phy_status"));
            // An empty gender or disability status falls back to the preferences saveAudiencePrefs
            // wrote before the filter opened.
            if (gender.equals("")) {
                gender = Constants.loadPrefs(this, "gender");
            }
            if (phy_status.equals("")) {
                phy_status = Constants.loadPrefs(this, "Phy_ch");
            }
            loadAudiencePrefs();
        }
        // Normalises the mode: "", "A" or a leftover "D" all become a new event with code "0".
        if (!flag.equals("C")) {
            flag = "A";
            eventcd = "0";
        }
        // Stored on every start so the "select" path can restore the mode after the filter round
        // trip.
        Constants.savePrefs(this, "EventFlag", flag);
        Constants.savePrefs(this, "EventCd", eventcd);

        edit_name.setText(caption);
        edit_desc.setText(desc);
        edit_venue.setText(venue);
        edit_fromdate.setText(fdate);
        edit_todate.setText(tdate);
        edit_fromtime.setText(ftime);
        edit_totime.setText(ttime);
        edit_attachment.setText(attachment);
        chk_rsvp.setChecked(rsvp.equals("Y"));
        edit_rsvpdate.setText(rsvpmaxdate);
        edit_rsvptime.setText(rsvpmaxtime);
        // On the "edit" path the name fields are still "", so the program, semester and course
        // names show blank there.
        txt_audience.setText("Groups: " + val_group + "\nGender: " + gender + "\nSchemes: " + val_scheme
                + "\nProgram: " + val_progNm + "  Semester: " + val_semNM + "  Course: " + val_courseNM);
        // Only a change shows Update and the recall button; a new event keeps the layout's
        // defaults.
        if (flag.equals("C")) {
            btn_save.setText("Update");
            btn_recall.setVisibility(View.VISIBLE);
        }

        setDatePicker(edit_fromdate);
        setDatePicker(edit_todate);
        setDatePicker(edit_rsvpdate);
        setTimePicker(edit_fromtime);
        setTimePicker(edit_totime);
        setTimePicker(edit_rsvptime);

        btn_audience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed details are read first so they travel to the filter in the extras and
                // come back on return.
                readForm();
                // Cancel in the filter keeps the preferences as they are, so the current audience
                // is stored there first.
                saveAudiencePrefs();
                // The filter does not carry the attachment, so it is kept in EventAtt and restored
                // on the "select" path.
                Constants.savePrefs(AddEventActivity.this, "EventAtt", attachment);
                Intent intent = new Intent(AddEventActivity.this, EventFilterActivity.class);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("venue", venue);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("ftime", ftime);
                intent.putExtra("ttime", ttime);
                intent.putExtra("rsvpdate", rsvp);
                intent.putExtra("rsvpmaxdate", rsvpmaxdate);
                intent.putExtra("rsvpmaxtime", rsvpmaxtime);
                intent.putExtra("mem_loginid", mem_loginid);
                startActivity(intent);
                // This screen finishes here, so its fields are lost and only the extras and
                // preferences carry the state back.
                finish();
            }
        });

        btn_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recall();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are refreshed from the views before the checks and before setEvent
                // reads them.
                readForm();
                String str_error = "";
                if (caption.equals("")) {
                    str_error += "Please Write Event Name.\n";
                }
                if (desc.equals("")) {
                    str_error += "Please write a Description.\n";
                }
                if (fdate.equals("")) {
                    str_error += "Please Select From Date\n";
                }
                if (ftime.equals("")) {
                    str_error += "Please Select From Time\n";
                }
                // An RSVP date is required only when the RSVP box is ticked.
                if (rsvp.equals("Y") && rsvpmaxdate.equals("")) {
                    str_error += "Please Select RSVP Date\n";
                }
                // Gender is empty only until an audience has been chosen in the filter, so this
                // check stands for the whole audience.
                if (gender.equals("")) {
                    str_error += "Please Select Audience\n";
                }
                // Messages accumulate and an empty string means the form passed; setting the text
                // every time clears messages already fixed.
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    if (Connectivity.isConnected(AddEventActivity.this)) {
                        new setEvent().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    /**
     * A recall (FlagADC "D") keeps the event for its audience, with text saying that it is recalled;
     * the list then shows it marked and no longer open to changes.
     */
    private void recall() {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setMessage("Do you want to recall this event?");
        AD.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the task so Savesuccessfull and onPostExecute see the recall. The
                // form is not re-read and connectivity is not checked, so the field values from
                // onCreate or the last readForm are sent.
                flag = "D";
                new setEvent().execute();
            }
        });
        // "No" only closes the dialog; the flag stays "C".
        AD.setNegativeButton("No", null);
        AD.show();
    }

    /**
     * Copies every view into its field; rsvp becomes "Y" or "N" from the checkbox.
     */
    private void readForm() {
        caption = edit_name.getText().toString();
        desc = edit_desc.getText().toString();
        venue = edit_venue.getText().toString();
        fdate = edit_fromdate.getText().toString();
        tdate = edit_todate.getText().toString();
        ftime = edit_fromtime.getText().toString();
        ttime = edit_totime.getText().toString();
        attachment = edit_attachment.getText().toString();
        rsvp = chk_rsvp.isChecked() ? "Y" : "N";
        rsvpmaxdate = edit_rsvpdate.getText().toString();
        rsvpmaxtime = edit_rsvptime.getText().toString();
    }

    /**
     * The keys EventFilterActivity writes when Apply is pressed.
     */
    private void loadAudiencePrefs() {
        val_depart = Constants.loadPrefs(this, "DepartNo");
        val_departNm = Constants.loadPrefs(this, "DepartNm");
        val_cast = Constants.loadPrefs(this, "CastNo");
        val_castNm = Constants.loadPrefs(this, "CastNm");
        val_prog = Constants.loadPrefs(this, "ProgramNo");
        val_progNm = Constants.loadPrefs(this, "ProgramNm");
        val_semester = Constants.loadPrefs(this, "SemesterNo");
        val_semNM = Constants.loadPrefs(this, "SemesterNm");
        val_course = Constants.loadPrefs(this, "CourseNo");
        val_courseNM = Constants.loadPrefs(this, "CourseNm");
        // The Chk_ values come back unchanged into the "_1" fields and go out again on the next
        // audience trip.
        val_depart_1 = Constants.loadPrefs(this, "Chk_depart");
        val_cast_1 = Constants.loadPrefs(this, "Chk_cast");
        val_program_1 = Constants.loadPrefs(this, "Chk_prog");
        val_semester_1 = Constants.loadPrefs(this, "Chk_sem");
        val_course_1 = Constants.loadPrefs(this, "Chk_course");
        // Gender and disability status are not read here; onCreate takes them from the extras with
        // the preferences as fallback.
        val_scheme = Constants.loadPrefs(this, "SchemeNo");
        val_group = Constants.loadPrefs(this, "GroupCD");
        val_courseH = Constants.loadPrefs(this, "CourseHead");
        val_educPattern = Constants.loadPrefs(this, "EductPatt");
        val_eduTime = Constants.loadPrefs(this, "EductTime");
    }

    /**
     * Writes the same keys loadAudiencePrefs reads, plus gender and Phy_ch, so a round trip that
     * ends without new choices restores the current audience. It must run before the filter opens.
     */
    private void saveAudiencePrefs() {
        Constants.savePrefs(this, "DepartNo", val_depart);
        Constants.savePrefs(this, "DepartNm", val_departNm);
        Constants.savePrefs(this, "CastNo", val_cast);
        Constants.savePrefs(this, "CastNm", val_castNm);
        Constants.savePrefs(this, "ProgramNo", val_prog);
        Constants.savePrefs(this, "ProgramNm", val_progNm);
        Constants.savePrefs(this, "SemesterNo", val_semester);
        Constants.savePrefs(this, "SemesterNm", val_semNM);
        Constants.savePrefs(this, "CourseNo", val_course);
        Constants.savePrefs(this, "CourseNm", val_courseNM);
        Constants.savePrefs(this, "Chk_depart", val_depart_1);
        Constants.savePrefs(this, "Chk_cast", val_cast_1);
        Constants.savePrefs(this, "Chk_prog", val_program_1);
        Constants.savePrefs(this, "Chk_sem", val_semester_1);
        Constants.savePrefs(this, "Chk_course", val_course_1);
        Constants.savePrefs(this, "SchemeNo", val_scheme);
        Constants.savePrefs(this, "GroupCD", val_group);
        Constants.savePrefs(this, "CourseHead", val_courseH);
        Constants.savePrefs(this, "EductPatt", val_educPattern);
        Constants.savePrefs(this, "EductTime", val_eduTime);
        Constants.savePrefs(this, "gender", gender);
        Constants.savePrefs(this, "Phy_ch", phy_status);
    }

    private void setDatePicker(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on today and writes "dd-MM-yyyy" with a zero-padded day and month; month
                // is zero-based, hence the +1.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(AddEventActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        field.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Writes the picked time as "h:mm AM", the form the other screens use.
     */
    private void setTimePicker(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(AddEventActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The hour is not padded, unlike the e-learning form: hour 0, minute 5
                        // gives "12:05 AM", and hour 15, minute 30 gives "3:30 PM".
                        String format = hour < 12 ? "AM" : "PM";
                        hour = hour % 12 == 0 ? 12 : hour % 12;
                        field.setText(hour + ":" + String.format("%02d", minute) + " " + format);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
    }

    private static String value(String s) {
        // Maps a missing extra to "" so later equals calls need no null checks.
        return s == null ? "" : s;
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    private void Savesuccessfull() {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setCancelable(false);
        // The text follows the flag at the moment of success: recall, change or new.
        AD.setMessage(flag.equals("D") ? "Event Recalled" : flag.equals("C") ? "Event Updated" : "Event Uploaded");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Goes through onBackPressed so the event list is opened again.
                onBackPressed();
            }
        });
        AD.show();
    }

    /**
     * EventActivity finished itself before opening this screen, so it is opened again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AddEventActivity.this, EventActivity.class));
        // Finishing keeps this form out of the back stack under the list.
        finish();
    }

    /**
     * Sends the event details, the audience codes, the centre code and the operator as one JSON
     * query; FlagADC selects add, change or recall.
     */
    public class setEvent extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddEventActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            progress.show();
            // Cleared on the UI thread before each request, so a second attempt after a failure
            // cannot show the earlier result.
            Response = null;
            messageresponse = null;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("FlagADC", "" + flag);
                json.put("EVENTCD", "" + eventcd);
                json.put("EVENTNM", "" + caption);
                json.put("EVENTDESP", "" + desc);
                json.put("EVENTVENUE", "" + venue);
                // Display dates are converted with FormDates.toServerDate; an empty end date goes
                // through the same conversion.
                json.put("EVENTFRMDT", "" + FormDates.toServerDate(fdate));
                json.put("EVENTTODT", "" + FormDates.toServerDate(tdate));
                json.put("EVENT_FRMTIME", "" + ftime);
                json.put("EVENT_TOTIME", "" + ttime);
                json.put("ATCHMPATH", "" + attachment);
                json.put("RSVP", "" + rsvp);
                // With RSVP off, the deadline goes out empty even if the pickers hold values.
                json.put("RSVP_DT", rsvp.equals("Y") ? FormDates.toServerDate(rsvpmaxdate) : "");
                json.put("RSVP_TIME", rsvp.equals("Y") ? rsvpmaxtime : "");
                json.put("SCHEREVNO", "" + val_scheme);
                json.put("DEPT_ID", "" + val_depart);
                json.put("PROG_CD", "" + val_prog);
                // PATTERNNO carries the semester code chosen in the filter.
                json.put("PATTERNNO", "" + val_semester);
                json.put("COURSECD", "" + val_course);
                json.put("COURSE10CD", "" + val_courseH);
                json.put("EDPATTERNCD", "" + val_educPattern);
                json.put("EDTIMECD", "" + val_eduTime);
                json.put("GENDER", "" + gender);
                json.put("CASTE", "" + val_cast);
                json.put("PHY_DIS", "" + phy_status);
                // LOGINID is the member login chosen as audience; the operator's own login goes in
                // OPER.
                json.put("LOGINID", "" + mem_loginid);
                json.put("GROUPCD", "" + val_group);
                // The batch code is fixed at "0" for events.
                json.put("BATCHCD", "0");
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.setEvent_API)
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
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                if (flag.equals("D")) {
                    flag = "C"; // a recall that failed leaves the form as a change
                }
                // An absent or empty server message falls back to a connection hint.
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
