/*
 * Shows one student's name, course line and photo above a review form, and sends the review as
 * URL-encoded JSON to the setReview_API service. onCreate reads the student from the intent
 * extras, and the review values too when adcflag is C. Otherwise it fills in today's date. The
 * save handler copies the widgets into fields, checks the required ones and runs setReview. That
 * task leaves its outcome in Response and messageresponse, and onPostExecute either confirms and
 * returns to the list or shows an error.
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
import com.zalvevel.MahaGP.ViewData.ReviewActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Form for adding (adcflag "A") or changing (adcflag "C") one review of a student: date, severity
 * H/M/L, description and attachment. ReviewActivity finished itself before opening this screen,
 * so saving or Back opens it again with the student and course extras it was given.
 */
public class AddReviewActivity extends Activity {

    TextView txt_name, txt_error;
    EditText edit_date, edit_desc, edit_attachment;
    RadioButton rb_high, rb_moderate, rb_low;
    ImageView iv_photo, logo, headertxt;
    Button btn_save;

    /**
     * reviewcd stays "0" for a new review and is replaced only when a review is opened for a
     * change.
     */
    String flag = "A", reviewcd = "0", centercd, oprator, headerlogo, header, Response, messageresponse;
    String regisno = "", reviewdate = "", severity = "", desc = "", attachment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addreview);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        iv_photo = (ImageView) findViewById(R.id.img_studphoto);
        txt_name = (TextView) findViewById(R.id.txt_studname);
        txt_error = (TextView) findViewById(R.id.txt_error);
        edit_date = (EditText) findViewById(R.id.edit_reviewdate);
        edit_desc = (EditText) findViewById(R.id.edit_description);
        edit_attachment = (EditText) findViewById(R.id.edit_attachment);
        rb_high = (RadioButton) findViewById(R.id.rb_high);
        rb_moderate = (RadioButton) findViewById(R.id.rb_moderate);
        rb_low = (RadioButton) findViewById(R.id.rb_low);
        btn_save = (Button) findViewById(R.id.btn_save);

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

        // An empty Bundle stands in for missing extras, so every read below gives "" through value
        // instead of failing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // The registration number identifies the student in the request. It is never shown on
        // screen.
        regisno = value(extras.getString("regi"));
        String photo = value(extras.getString("photo"));
        if (!photo.equals("")) {
            Picasso.with(this).load(photo).into(iv_photo);
        }
        // Two lines: the name, then scheme, program and course joined by "-". A missing part
        // leaves an empty slot between the dashes.
        txt_name.setText(value(extras.getString("studname")) + "\n" + value(extras.getString("schemenm")) + "-"
                + value(extras.getString("programcd")) + "-" + value(extras.getString("Coursesname")));
        // Only C opens a change. Any other or missing adcflag starts a new review with code 0.
        if (value(extras.getString("adcflag")).equals("C")) {
            flag = "C";
            reviewcd = value(extras.getString("Reviewcd"));
            // The stored date may arrive as yyyyMMdd or split by - or /. FormDates turns it into
            // the dd-MM-yyyy that the form and toServerDate use.
            reviewdate = FormDates.toDisplayDate(extras.getString("rvdate"));
            severity = value(extras.getString("severity"));
            desc = value(extras.getString("ReviewDesc"));
            attachment = value(extras.getString("attachpath"));
            btn_save.setText("Update");
        } else {
            // Today's date, in the same dd-MM-yyyy form the picker writes.
            reviewdate = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());
        }
        edit_date.setText(reviewdate);
        edit_desc.setText(desc);
        edit_attachment.setText(attachment);
        // A severity other than H, M or L leaves all three buttons clear, and save then asks for
        // one to be chosen.
        rb_high.setChecked(severity.equals("H"));
        rb_moderate.setChecked(severity.equals("M"));
        rb_low.setChecked(severity.equals("L"));

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(AddReviewActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Months from the picker start at 0, hence month + 1. Zero-padding gives
                        // dd-MM-yyyy, which toServerDate can split on "-".
                        edit_date.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewdate = edit_date.getText().toString();
                desc = edit_desc.getText().toString();
                attachment = edit_attachment.getText().toString();
                // Checked in order high, moderate, low. The first checked button decides, and with
                // none checked the value is "", which fails validation.
                severity = rb_high.isChecked() ? "H" : rb_moderate.isChecked() ? "M" : rb_low.isChecked() ? "L" : "";
                String str_error = "";
                // Date, severity and description are required. All missing items are listed
                // together, and an empty list clears earlier messages.
                if (reviewdate.equals("")) {
                    str_error += "Please Select Date\n";
                }
                if (severity.equals("")) {
                    str_error += "Please Select Severity\n";
                }
                if (desc.equals("")) {
                    str_error += "Please write a Description.\n";
                }
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    if (Connectivity.isConnected(AddReviewActivity.this)) {
                        // A new task runs for each attempt, because an AsyncTask instance can run
                        // only once.
                        new setReview().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    private void Savesuccessfull() {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        // OK is the only way out of the dialog, and it returns to ReviewActivity through
        // onBackPressed.
        AD.setCancelable(false);
        AD.setMessage(flag.equals("C") ? "Review Updated" : "Review Uploaded");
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
     * ReviewActivity reads the student and course under the same keys it sent here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AddReviewActivity.this, ReviewActivity.class);
        if (getIntent().getExtras() != null) {
            // The extras this screen received are passed back whole, so they are the same ones the
            // list sent.
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    public class setReview extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddReviewActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the request, so an earlier success cannot be read
            // after a failed attempt.
            Response = null;
            messageresponse = null;
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("FlagADC", "" + flag);
                json.put("REVIEWCD", "" + reviewcd);
                json.put("REGISTRATIONNO", "" + regisno);
                // The dd-MM-yyyy form text is reordered to yyyyMMdd for the server.
                json.put("REVIEW_DT", "" + FormDates.toServerDate(reviewdate));
                json.put("SEVERITY", "" + severity);
                json.put("REVIEWDESCRI", "" + desc);
                json.put("ATCHMPATH", "" + attachment);
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                // The JSON, URL-encoded as UTF-8, is appended to the address held in the
                // setReview_API string resource.
                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.setReview_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // A missing response key throws here. Response then stays null, and the attempt
                // counts as a failure.
                Response = response.getString("response");
                if (!Response.equals("success")) {
                    messageresponse = response.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is ignored. The outcome reaches onPostExecute only through the two
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                // The server message is shown when present. Otherwise, after an exception or an
                // empty message, the connection text is shown.
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
