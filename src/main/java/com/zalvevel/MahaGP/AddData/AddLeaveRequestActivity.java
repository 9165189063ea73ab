/*
 * Lets the user enter or edit a leave request (reason, from and to dates and times) and sends it
 * to a server as one URL-encoded JSON string. onCreate loads header images, link targets and
 * identity codes from stored preferences, fills the fields from Intent extras when there are any,
 * and wires the pickers and the submit button. Submit reads the fields, turns dd-MM-yyyy dates
 * into yyyyMMdd, checks them, and runs setLeaverequest only when no error text was collected and
 * Connectivity reports a connection. The task reads the activity's fields in the background and
 * reports back through the Response field, which onPostExecute checks for "success".
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.LeaveRequestActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AddLeaveRequestActivity extends Activity {


    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog; each picks one of the
     * three date listeners.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int Date_dialog_idfrom = 1;
    static final int Date_dialog_idto = 2;
    /**
     * flag starts as "A" and leavestatus as "N" when no extras arrive; the extras replace both,
     * and all of these are sent as JSON values by setLeaverequest.
     */
    String flag = "A", applicationdate, academicyrcd, centercd, registrationno, enrollmentno, leavereason, leavefrm, leaveto, oprator, Response, srno = "", leavestatus = "N", leavefrmtm, leavetotm;
    JSONObject response;
    Button btn_sub, btn_reset;
    EditText Leavefrmdate, Leavetodate, Leavereson, Leavefrmtm, Leavetotm;
    TextView Leaveapplicationdate, txt_error;
    String URL_setLeavereq, url;
    String headerlogo, header, fblink, weblink, str_error = "";
    ImageView headericon, headertxt, iv_fb, iv_weblink, pcclink;

    /**
     * Written by both time pickers, so they hold whichever time was picked last, already in
     * 12-hour form.
     */
    int fHour = 0, fMinute = 0;
    String format;

    /**
     * Shared by all three date listeners and used as the initial date of each new date dialog;
     * they stay 0 until a date is picked.
     */
    int pYear;
    int pMonth;
    int pDay;

    /**
     * Same day-month-year order that updateDisplay writes and that the submit handler splits on
     * "-".
     */
    private String pattern = "dd-MM-yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hostelleave);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        headericon = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);

        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        Leaveapplicationdate = (TextView) findViewById(R.id.id_eventdatesetter);
        Leavereson = (EditText) findViewById(R.id.id_leavereson);
        Leavefrmdate = (EditText) findViewById(R.id.id_fromdate);
        Leavetodate = (EditText) findViewById(R.id.id_todate);

        Leavefrmtm = (EditText) findViewById(R.id.id_fromtime);
        Leavetotm = (EditText) findViewById(R.id.id_totime);

        btn_sub = (Button) findViewById(R.id.id_btnsub);
        btn_reset = (Button) findViewById(R.id.id_btnreset);
        txt_error = (TextView) findViewById(R.id.txt_error);


        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        academicyrcd = Constants.loadPrefs(this, "academicYearcd");
        registrationno = Constants.loadPrefs(this, "registrationno");
        enrollmentno = Constants.loadPrefs(this, "enollno");
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(fblink));
                    startActivity(myIntent);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(weblink));
                    startActivity(myIntent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.vendor.example"));
                startActivity(myIntent);
            }
        });

        // Today's date, in the default locale, becomes the application date; edit extras overwrite
        // it below.
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        final Long todaysDate = System.currentTimeMillis();
        String dateStamp = formatter.format(todaysDate);
        Leaveapplicationdate.setText(dateStamp);
        Picasso.with(this).load(headerlogo).into(headericon);
        Picasso.with(this).load(header).fit().into(headertxt);

        try {
            Bundle extras = getIntent().getExtras();
            // Extras mean an existing request is being edited; the stored "/" separators are
            // turned into "-" so the submit handler can split them like picked dates.
            if (extras != null) {
                flag = extras.getString("flag");
                applicationdate = extras.getString("appdate");
                leavereason = extras.getString("reason");
                leavefrm = extras.getString("fdate");
                leavefrmtm = extras.getString("ftime");
                leaveto = extras.getString("tdate");
                leavetotm = extras.getString("ttime");
                leavestatus = extras.getString("leavestatus");
                srno = extras.getString("srno");

                // A missing date extra makes replace throw. The empty catch then skips every
                // setText below, while the values already read stay in the fields.
                applicationdate = applicationdate.replace("/", "-");
                leavefrm = leavefrm.replace("/", "-");
                leaveto = leaveto.replace("/", "-");
                Leaveapplicationdate.setText(applicationdate);
                Leavereson.setText(leavereason);
                Leavefrmdate.setText(leavefrm);
                Leavefrmtm.setText(leavefrmtm);
                Leavetodate.setText(leaveto);
                Leavetotm.setText(leavetotm);

            }
        } catch (Exception e) {
        }
        Leavefrmdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(Date_dialog_idfrom);
            }
        });
        Leavetodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(Date_dialog_idto);
            }
        });
        Leavefrmtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerFrom();
            }
        });

        Leavetotm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerTo();
            }
        });

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_error = "";
                // Field values are re-read on every submit, so edits made after prefill or picking
                // are what get sent.
                applicationdate = Leaveapplicationdate.getText().toString();
                leavereason = Leavereson.getText().toString();
                leavefrm = Leavefrmdate.getText().toString();
                leaveto = Leavetodate.getText().toString();
                leavefrmtm = Leavefrmtm.getText().toString();
                leavetotm = Leavetotm.getText().toString();

                // Convert dd-MM-yyyy to yyyyMMdd
                try {
                    String[] adate = applicationdate.split("-");
                    String day = adate[0];
                    String month = adate[1];
                    String year = adate[2];
                    // Day, month and year are reordered with no separator, so "07-03-" followed by
                    // a year becomes that year followed by "0307".
                    applicationdate = year + month + day;
                } catch (Exception e) {
                }
                try {
                    String[] adate = leavefrm.split("-");
                    String day = adate[0];
                    String month = adate[1];
                    String year = adate[2];
                    leavefrm = year + month + day;
                } catch (Exception e) {
                }
                try {
                    String[] adate = leaveto.split("-");
                    String day = adate[0];
                    String month = adate[1];
                    String year = adate[2];
                    leaveto = year + month + day;
                } catch (Exception e) {
                }
                if (leavefrmtm.equals("")) {

                    str_error = str_error + "Please Select From Time" + "\n";
                }
                if (leavetotm.equals("")) {

                    str_error = str_error + "Please Select To Time" + "\n";
                }
                // Times are compared only when both dates are the same day after conversion. A
                // from time later than the to time on that day adds an error, while an equal time
                // passes.
                if (leavefrm.equals(leaveto) && timeOfDay(leavefrmtm) > timeOfDay(leavetotm)) {

                    str_error = str_error + "Please Select proper Time" + "\n";
                }
                if (leavereason.equals("")) {

                    str_error = str_error + "Write Reason" + "\n";
                }
                if (leavefrm.equals("")) {

                    str_error = str_error + "Please Select From Date" + "\n";
                }
                if (leaveto.equals("")) {

                    str_error = str_error + "Please Select To Date" + "\n";
                }

                // Error messages are joined with newlines and shown together. If the device is
                // offline nothing is shown, and a passing submit leaves the old error text until
                // clearall.
                if (!str_error.equals("")) {
                    txt_error.setText(str_error);
                } else if (Connectivity.isConnected(AddLeaveRequestActivity.this)) {
                    new setLeaverequest().execute();
                }
            }
        });
    }

    /**
     * The time of day of a picked "h:mm AM" text, so that 9:00 AM comes before 10:00 AM; 0 for
     * text that is no such time (the empty checks report that).
     */
    static long timeOfDay(String time) {
        try {
            // Both strings parse to the same calendar day, so comparing milliseconds compares
            // times of day: "12:15 AM" gives the earliest value, and "9:00 AM" comes before "10:00
            // AM".
            return new SimpleDateFormat("h:mm a", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Opens a 12-hour-style picker set to the current time and writes the result into the
     * from-time field in the "h:mm AM" form that timeOfDay parses.
     */
    public void timePickerFrom() {
        //Get the current time
        final Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {

                // Picker hours run 0 to 23. Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23
                // drop by 12 to PM, so 14:05 becomes "2:05 PM".
                if (hour == 0) {

                    hour += 12;
                    format = "AM";
                } else if (hour == 12) {

                    format = "PM";
                } else if (hour > 12) {

                    hour -= 12;
                    format = "PM";
                } else {

                    format = "AM";
                }

                fHour = hour;
                fMinute = minute;

                // The first two branches write the same text: minutes 0 to 9 get a leading zero,
                // giving "00" or "05", and 10 to 59 are written as they are.
                if (fMinute < 10 && fMinute > 0) {

                    Leavefrmtm.setText(fHour + ":0" + fMinute + " " + format);
                } else if (fMinute == 0) {

                    Leavefrmtm.setText(fHour + ":0" + fMinute + " " + format);
                } else {

                    Leavefrmtm.setText(fHour + ":" + fMinute + " " + format);
                }

            }
        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Same conversion as timePickerFrom, but the result goes into the to-time field.
     */
    public void timePickerTo() {
        //Get the current time
        final Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {

                // Same 24-to-12-hour mapping as the from picker; hour 0 becomes "12 … AM".
                if (hour == 0) {

                    hour += 12;
                    format = "AM";
                } else if (hour == 12) {

                    format = "PM";
                } else if (hour > 12) {

                    hour -= 12;
                    format = "PM";
                } else {

                    format = "AM";
                }

                fHour = hour;
                fMinute = minute;

                // Minute padding as in the from picker: 0 to 9 get a leading zero.
                if (fMinute < 10 && fMinute > 0) {

                    Leavetotm.setText(fHour + ":0" + fMinute + " " + format);
                } else if (fMinute == 0) {

                    Leavetotm.setText(fHour + ":0" + fMinute + " " + format);
                } else {

                    Leavetotm.setText(fHour + ":" + fMinute + " " + format);
                }

            }
        }, hour, minute, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Updates the date we display in the TextView
     */
    private void updateDisplay() {
        // DatePicker months are 0-based, so one is added; day and month are zero-padded, so day 7
        // and month index 2 give "07-03-" followed by the year.
        Leaveapplicationdate.setText(
                new StringBuilder()
                        .append(String.format("%02d", pDay)).append("-")
                        .append(String.format("%02d", (pMonth + 1))).append("-")
                        .append(pYear));
    }

    /**
     * Writes the shared picked date into the from-date field in the same dd-MM-yyyy form.
     */
    private void updateDisplayfromdate() {
        Leavefrmdate.setText(
                new StringBuilder()
                        .append(String.format("%02d", pDay)).append("-")
                        .append(String.format("%02d", (pMonth + 1))).append("-")
                        .append(pYear));
    }

    /**
     * Writes the shared picked date into the to-date field in the same dd-MM-yyyy form.
     */
    private void updateDisplaytodate() {
        Leavetodate.setText(
                new StringBuilder()
                        .append(String.format("%02d", pDay)).append("-")
                        .append(String.format("%02d", (pMonth + 1))).append("-")
                        .append(pYear));
    }

    /**
     * Create a new dialog for date picker
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity keeps each dialog made here for its id, so the start date and the minimum
        // date are set only when a dialog is first shown.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);

            case Date_dialog_idfrom:
                DatePickerDialog fdialog = new DatePickerDialog(this, pDateSetListener1, pYear, pMonth, pDay);
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 0);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                Date now = c.getTime();
                // The calendar is set back to the start of the current local day. Only that day
                // and later can be picked.
                fdialog.getDatePicker().setMinDate(now.getTime());
                return fdialog;

            case Date_dialog_idto:
                DatePickerDialog tdialog = new DatePickerDialog(this, pDateSetListener2, pYear, pMonth, pDay);
                final Calendar d = Calendar.getInstance();
                d.add(Calendar.DATE, 0);
                d.set(Calendar.HOUR_OF_DAY, 0);
                d.set(Calendar.MINUTE, 0);
                d.set(Calendar.SECOND, 0);
                d.set(Calendar.MILLISECOND, 0);
                Date nows = d.getTime();
                // Same start-of-today minimum as the from picker.
                tdialog.getDatePicker().setMinDate(nows.getTime());
                return tdialog;
        }
        // Ids other than the three constants get no dialog.
        return null;
    }

    /**
     * Callback received when the user "picks" a date in the dialog
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the pick in the shared fields and shows it as the application date.
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDisplay();
                }
            };

    private DatePickerDialog.OnDateSetListener pDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the pick in the shared fields and shows it as the from date.
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDisplayfromdate();
                }
            };
    private DatePickerDialog.OnDateSetListener pDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the pick in the shared fields and shows it as the to date.
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDisplaytodate();
                }
            };


    /**
     * Shown after a "success" reply; it can't be dismissed by back or an outside tap, so OK is the
     * only way on.
     */
    private void Savesuccessfull() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                AddLeaveRequestActivity.this);
        alertDialogBuilder.setIcon(R.mipmap.gei);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage("Leave Uploaded")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With flag "C" the form is cleared and the list screen is opened in place
                        // of this one. Any other flag clears the form and stays for the next
                        // entry, keeping flag and srno, so the next submit sends the same values.
                        if (flag.equals("C")) {
                            clearall();
                            Intent myIntent = new Intent(AddLeaveRequestActivity.this, LeaveRequestActivity.class);
                            startActivity(myIntent);
                            finish();
                        } else {
                            clearall();
                        }
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens LeaveRequestActivity and closes this screen instead of just returning
        // to the previous one.
        Intent myIntent = new Intent(AddLeaveRequestActivity.this, LeaveRequestActivity.class);
        startActivity(myIntent);
        finish();
    }

    /**
     * Empties the input fields and error text; the application date and the flag and serial fields
     * are left as they are.
     */
    public void clearall() {
        Leavereson.setText("");
        Leavefrmdate.setText("");
        Leavetodate.setText("");
        Leavefrmtm.setText("");
        Leavetotm.setText("");
        txt_error.setText("");
    }

    /**
     * Sends the request off the UI thread. doInBackground always returns null; its outcome travels
     * only through the Response field.
     */
    public class setLeaverequest extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddLeaveRequestActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            // Clearing Response here means a failed request never shows an earlier "success".
            Response = null;
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                JSONObject json = new JSONObject();
                // Prefixing with "" turns a null field into the text "null", so keys missing from
                // the extras are still sent.
                json.put("FlagADC", "" + flag);
                json.put("SrNo", "" + srno);
                json.put("APPLY_DT", "" + applicationdate);
                json.put("REGISTRATIONNO", "" + registrationno);
                json.put("ENROLLNO", "" + enrollmentno);
                json.put("LEAVEFRMDT", "" + leavefrm);
                json.put("LEAVETODT", "" + leaveto);
                json.put("LEAVEFRMTM", "" + leavefrmtm);
                json.put("LEAVETOTM", "" + leavetotm);
                json.put("LEAVE_REASON", "" + leavereason);
                json.put("LEAVE_STATUS", "" + leavestatus);
                json.put("ACADEMICYRCD", "" + academicyrcd);
                json.put("CNTR", "" + centercd);
                json.put("Oper", "" + oprator);

                URL_setLeavereq = getResources().getString(R.string.setLeaverequestdata);
                // The single-argument encode uses the platform default charset. The encoded JSON
                // is appended straight to the resource URL, so the whole request travels in the
                // URL.
                String encoded = URLEncoder.encode(json.toString());
                url = URL_setLeavereq + encoded;
                response = RestJsonClient.connect(url);
                // Response is assigned only when the call returns. Any exception leaves it null,
                // as cleared in onPreExecute.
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
            // Any value other than exactly "success", including a server error reply or a failed
            // call, gets the same connection message.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                Toast.makeText(AddLeaveRequestActivity.this,
                        "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
