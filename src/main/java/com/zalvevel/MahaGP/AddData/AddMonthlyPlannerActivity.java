/*
 * Runs a form screen for adding or updating one monthly planner entry for a class, division and
 * shift. onCreate fills the form from the launching Intent's extras and from saved preferences,
 * and the "C" flag switches the screen into update mode. A date picker writes the chosen day into
 * the date field as dd-MM-yyyy, and it will not go earlier than the first day of the planner
 * month. The upload button checks the form, turns the date into yyyyMMdd and starts setMPlanner,
 * which reads the shared activity fields, sends them as JSON and leaves the server's answer in
 * Response. A "success" answer shows a dialog that either clears the form or returns to
 * PlannerActivity.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.PlannerActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddMonthlyPlannerActivity extends Activity
{
    private LinearLayout linear_timeLayout;
    private ImageView iv_fb, pcclink, iv_weblink,headertxt,logo;
    private TextView classname,shiftname,divisionname, txt_academicYear, txt_error;
    private EditText edit_title, edit_desc, edit_note, edit_activityDT;
    private Button btn_uploadMonthly, btn_resetMonthly;
    private Switch allDaySwitch;

    /**
     * flag starts as "A" and is sent to the server as ADC, while "C" puts the screen in update
     * mode. mplannercd is sent as MPLANNERCD and is empty unless an extra supplies it. centercd
     * and oprator are filled by loadPref.
     */
    private String className, divName, shiftName, classCode, divCode, shiftCode, allDay ="N", flag = "A", activityDate, status ="", centercd ="", oprator ="", mplannercd = "";
    private String URL_event, url, Response, weblink, fblink, updatedate, MonthlyName, MonthlyDesc, MonthlyNote, monthNum, yearNum,headerlogo,header, format;
    private ImageView img_activityDt, img_activityfmdt, img_activitytodt,selectsection;

    private String academicyrcd = "", academicyrnm;
    /**
     * Holds the parsed server reply, of which only the "response" string is read, into Response.
     */
    JSONObject response;

    // Initialize time
    private int fHour=0, fMinute=0;
    private int tHour=0, tMinute=0;
    /**
     * year and month come from the "year" and "month" extras and only set the earliest date the
     * picker allows; month is stored 0-based.
     */
    private int year;
    private int month;
    /**
     * The date picked in the dialog; pYear stays 0 until the dialog first opens, which is how
     * onCreateDialog knows to start from today.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private int fromint,toint,currint,old;
    private String pattern = "dd-MM-yyyy";
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Form values captured at upload time; the background task reads these fields rather than the
     * views, so they must be set before execute. up_curr holds the date as yyyyMMdd.
     */
    private String str_error = "", title = "", desc = "", note = "", up_curr = "", fromTime = "", toTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findviewbyid must run after setContentView, since the lookups search the inflated
        // layout, and loadPref must run before the try block so academicyrnm is ready to display.
        setContentView(R.layout.activity_addmonthlyplanner);
        findviewbyid();
        loadPref();

        try {
            // Without extras getExtras returns null and the first getString throws, so the catch
            // leaves flag at "A" and mplannercd empty and the form opens blank.
            Bundle extras1 = getIntent().getExtras();
            className = extras1.getString("classnm");
            divName = extras1.getString("divnm");
            shiftName = extras1.getString("shiftnm");
            classCode =extras1.getString("classcd");
            divCode = extras1.getString("divcd");
            shiftCode = extras1.getString("shiftcd");
            flag = extras1.getString("adcflag");
            MonthlyName = extras1.getString("title");
            MonthlyDesc = extras1.getString("desc");
            activityDate = extras1.getString("date");
            MonthlyNote = extras1.getString("note");
            mplannercd = extras1.getString("plannercd");
            monthNum =extras1.getString("month");
            yearNum = extras1.getString("year");
            classname.setText(className);
            divisionname.setText(divName);
            shiftname.setText(shiftName);
            txt_academicYear.setText(academicyrnm);
            edit_title.setText(MonthlyName);
            edit_desc.setText(MonthlyDesc);
            edit_note.setText(MonthlyNote);
            edit_activityDT.setText(activityDate);

            // In "C" mode the form is prefilled with the entry to change, the button reads Update
            // and Reset is hidden.
            if (flag.equals("C"))
            {
                btn_uploadMonthly.setText("Update");
                btn_uploadMonthly.setGravity(Gravity.CENTER);
                btn_resetMonthly.setVisibility(View.GONE);
            }
            // The "month" extra is 1-based, but Calendar months are 0-based, so "3" becomes 2. A
            // missing or non-numeric month or year makes parseInt throw, after the form is filled.
            month = Integer.parseInt(monthNum) - 1;
            year = Integer.parseInt(yearNum);
        }
        catch (Exception e){  }

        // Extras that exist but lack both "adcflag" and "plannercd" leave both null, and this puts
        // them back to the defaults. If only one of them is null, neither is reset.
        if(flag==null && mplannercd == null)
        {
            flag="A";
            mplannercd="";
        }
        // The logo and banner images load from addresses kept in preferences, and Picasso fetches
        // them in the background.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        img_activityDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(fblink));
                startActivity(browserIntent);
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(weblink));
                startActivity(browserIntent);
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.company.example"));
                startActivity(browserIntent);
            }
        });
        // Validation collects every problem into one message, so all missing fields are reported
        // at once. The upload starts only when str_error stays empty and Connectivity reports a
        // connection; otherwise the click ends with no further message.
        btn_uploadMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_error = "";
                title = edit_title.getText().toString();
                note = edit_note.getText().toString();
                desc = edit_desc.getText().toString();

                if (title.equals(""))
                    str_error += "Please Write a Title.\n";

                // The note is optional, but title, description and date are required.
                if (edit_desc.getText().toString().equals(""))
                    str_error += "Please write a Description.\n";

                if (edit_activityDT.getText().toString().equals(""))
                    str_error += "Please select Date.\n";
                else
                {
                    // Convert dd-MM-yyyy to yyyyMMdd
                    try {
                        // dd-MM-yyyy becomes yyyyMMdd by reversing the three dash-separated parts.
                        // Text without two dashes throws, and the date is reported as missing.
                        String[] dateformat = edit_activityDT.getText().toString().split("-");
                        String dd = dateformat[0];
                        String mm = dateformat[1];
                        String yy = dateformat[2];
                        // For example, parts "05", "03" and a four-digit year yyyy give yyyy0305.
                        up_curr = yy + mm + dd;
                    } catch (Exception ee) {
                        str_error += "Please select Date.\n";
                    }
                }

                // The error text stays until a later click passes validation and clears it.
                if(!str_error.equals("")) {
                    txt_error.setText(str_error);
                }
                else{
                    str_error = "";
                    txt_error.setText("");

                    if(Connectivity.isConnected(AddMonthlyPlannerActivity.this))
                        new setMPlanner().execute();
                }
            }
        });
        btn_resetMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        });
    }

    /**
     * Binds views by id; an id absent from the layout yields null, and later calls on that view
     * would throw.
     */
    public void findviewbyid(){
        linear_timeLayout=(LinearLayout)findViewById(R.id.linear_timeLayout);
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        pcclink=(ImageView)findViewById(R.id.comlogo);
        iv_weblink=(ImageView)findViewById(R.id.btnweb);
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);

        classname=(TextView)findViewById(R.id.upldhomework_class);
        shiftname=(TextView)findViewById(R.id.upldhomework_batch);
        divisionname=(TextView)findViewById(R.id.upldhomework_div);
        txt_academicYear = (TextView) findViewById(R.id.txt_academicYear);
        txt_error = (TextView)findViewById(R.id.txt_error);

        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_note = (EditText) findViewById(R.id.edit_note);
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        edit_activityDT = (EditText) findViewById(R.id.edit_monthlyDT);
        btn_uploadMonthly = (Button) findViewById(R.id.btn_uploadMonthly);
        btn_resetMonthly = (Button) findViewById(R.id.btn_resetMonthly);
        img_activityDt = (ImageView) findViewById(R.id.img_activityDate);
    }

    /**
     * Reads saved values by key through Constants.loadPrefs. The center code, login id and
     * academic year code are sent to the server as CNTR, OPER and ACADEMICYRCD, and the academic
     * year name is only displayed.
     */
    public void loadPref(){

        centercd = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "centercd");
        oprator = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "loginid");
        headerlogo = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "headerlogo");
        header = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "headertext");
        fblink = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "fblink");
        weblink = Constants.loadPrefs(AddMonthlyPlannerActivity.this, "weblink");

        academicyrcd = Constants.loadPrefs(this,"academicyrcd");
        academicyrnm = Constants.loadPrefs(this,"academicyryear");
    }

    /**
     * Writes the picked date into the text field as dd-MM-yyyy, adding 1 to the 0-based month, so
     * day 5 and month index 2 become "05-03-" followed by the year. updatedate gets the same date
     * as yyyyMMdd, but the upload derives up_curr from the text field instead.
     */
    private void updateDisplay() {

        edit_activityDT.setText(new StringBuilder()
                .append(String.format("%02d", pDay)).append("-")
                .append(String.format("%02d", (pMonth + 1))).append("-")
                .append(pYear));

        updatedate = new StringBuilder().append(pYear).append(String.format("%02d", (pMonth + 1)))
                .append(String.format("%02d", pDay)).toString();
            }

    /**
     * Runs when the user confirms a date and stores it, so a reopened picker starts from that
     * date.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // With showDialog, the Activity calls onCreateDialog only the first time an id is shown
        // and reuses that dialog afterward, so the start date and minimum set here are fixed on
        // first open.
        switch (id) {
            case DATE_DIALOG_ID:
                Calendar c= Calendar.getInstance();
                // pYear is 0 only before any date has been picked, so the first opening starts at
                // today's date.
                if (pYear == 0) {
                    pYear = c.get(Calendar.YEAR);
                    pMonth = c.get(Calendar.MONTH);
                    pDay = c.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog dialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
                // Earliest selectable date is the first day of the planner month
                // The calendar is set to local midnight, and month is already 0-based from
                // onCreate.
                c.set(year,month,1,0,0,0);
                c.set(Calendar.MILLISECOND,0);
                c.add(Calendar.DATE,0);

                Date mindate=new Date(c.getTimeInMillis());
                // The local midnight of that day is used as the minimum date.
                dialog.getDatePicker().setMinDate(mindate.getTime());
                return dialog;
        }
        return null;
    }

    /**
     * Shown after the server returns "success"; setCancelable(false) means it closes only through
     * OK.
     */
    private void Savesuccessfull()
    {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setIcon(R.mipmap.gei);
        AD.setCancelable(false);
        AD.setMessage("Monthly Planner Uploaded");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // In "C" mode OK reopens PlannerActivity for the same class, division and shift
                // and closes this screen; otherwise the form is cleared for the next entry.
                if(flag.equals("C"))
                {
                    Intent intnt = new Intent(AddMonthlyPlannerActivity.this, PlannerActivity.class);
                    intnt.putExtra("classcd",classCode);
                    intnt.putExtra("divisioncd",divCode);
                    intnt.putExtra("shiftcd",shiftCode);
                    intnt.putExtra("classnm", className);
                    intnt.putExtra("division",divName);
                    intnt.putExtra("shift", shiftName);
                    intnt.putExtra("mFlag", "monthlyPlanner");
                    startActivity(intnt);
                    finish();
                }
                else
                    clearAll();

                dialog.dismiss();
            }
        });

        AD.show();
    }

    /**
     * For flag "A" or "C", Back opens PlannerActivity with the same class, division and shift in
     * "monthlyPlanner" mode and closes this screen. The extras here use the keys "divisioncd" and
     * "division" rather than the "divcd" and "divnm" this screen reads. For any other flag neither
     * block runs.
     */
    @Override
    public void onBackPressed()
    {
        if(flag.equals("A"))
        {
            Intent intnt = new Intent(AddMonthlyPlannerActivity.this, PlannerActivity.class);
            intnt.putExtra("classcd",classCode);
            intnt.putExtra("divisioncd",divCode);
            intnt.putExtra("shiftcd",shiftCode);
            intnt.putExtra("classnm", className);
            intnt.putExtra("division",divName);
            intnt.putExtra("shift", shiftName);
            intnt.putExtra("mFlag", "monthlyPlanner");
            startActivity(intnt);
            finish();
        }

        if(flag.equals("C"))
        {
            Intent intnt = new Intent(AddMonthlyPlannerActivity.this, PlannerActivity.class);
            intnt.putExtra("classcd",classCode);
            intnt.putExtra("divisioncd",divCode);
            intnt.putExtra("shiftcd",shiftCode);
            intnt.putExtra("classnm", className);
            intnt.putExtra("division",divName);
            intnt.putExtra("shift", shiftName);
            intnt.putExtra("mFlag", "monthlyPlanner");
            startActivity(intnt);
            finish();
        }
    }

    /**
     * Sends the form fields to the server off the UI thread. The result comes back through the
     * Response field, not through the return value, which is always null.
     */
    public class setMPlanner extends AsyncTask<Void, Void, JSONObject>
    {
        /**
         * The progress dialog is created along with the task, so each execute gets its own.
         */
        ProgressDialog progress = new ProgressDialog(AddMonthlyPlannerActivity.this);

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        protected JSONObject doInBackground(Void... params)
        {
            // Resetting Response first means a failed call, or a reply without "response", leaves
            // it null, and onPostExecute treats that as failure.
            Response = null;
            try
            {
                JSONObject json = new JSONObject();

                // Each value is prefixed with "" so that a null field is sent as the text "null"
                // instead of being left out of the object.
                json.put("ADC", "" + flag);
                json.put("CLASSCD", "" + classCode);
                json.put("DIVISIONCD", "" + divCode);
                json.put("SHIFTCD", "" + shiftCode);
                json.put("MPLANNERDT", "" + up_curr);
                json.put("MPLANNERCD", "" + mplannercd);
                json.put("MPLANNERSUB", "" + title);
                json.put("MPLANNERDESCP", "" + desc);
                json.put("MPLANNERNOTE", "" + note);

                json.put("CNTR", ""+centercd);
                json.put("ACADEMICYRCD",""+academicyrcd);
                json.put("OPER", ""+oprator);


                URL_event = getResources().getString(R.string.setMonthlyPlanner);
                // The whole JSON object is URL-encoded and appended to the base address from the
                // setMonthlyPlanner string resource, so the request carries every field in its
                // address.
                String userData = URLEncoder.encode(json.toString());

                url = URL_event + userData;
                response = RestJsonClient.connect( url );
                Response = response.getString("response");
            }
            catch (Exception e)
            {
                // Any failure, including a network error or a missing "response" key, is only
                // logged here.
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            progress.dismiss();
            // Only the exact reply "success" counts; any other reply, or none at all, shows the
            // connection message.
            if("success".equals(Response))
            {
                Savesuccessfull();
            }
            else
            {
                Toast.makeText(AddMonthlyPlannerActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears only the four editable fields; class, division, shift and fields such as up_curr keep
     * their last values.
     */
    public void clearAll(){
        edit_activityDT.setText("");
        edit_title.setText("");
        edit_desc.setText("");
        edit_note.setText("");
    }
}
