/*
 * Shows a form for adding or editing one activity-planner entry for a class, division and shift,
 * and sends it to a server. onCreate fills the form from intent extras and stored preferences:
 * flag A means a new entry, and flag C an edit of the entry aplannercd, which relabels the button
 * to Update. The date and time pickers write formatted text into the edit fields, and the upload
 * handler later re-reads that text, so the fields, not the picker values, decide what is sent. A
 * valid upload runs setAPlanner, which sends the form as JSON in a URL on a background thread and
 * reports through Savesuccessfull or a toast. After a saved edit, or on back, control goes to
 * PlannerActivity.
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.PlannerActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * All form state lives in fields shared by the click handlers, the dialogs and setAPlanner; the
 * background task reads title, note, fromTime, toTime, status and up_curr just after the upload
 * handler sets them on the UI thread.
 */
public class AddActivityPlannerActivity extends Activity {
    private ImageView img_activityDt,iv_weblink,iv_fb,headertxt,logo,pcclink;
    private TextView divisionname,shiftname,classname,activityUploadDT,txt_error;
    private LinearLayout linear_timeLayout;
    private EditText edit_activityDT, edit_title,edit_activity_fromT,edit_activity_toT,edit_note;
    private Button btn_uploadActivity, btn_resetActivity;
    private ImageView img_activityfmdt,img_activitytodt,selectsection;
    /**
     * flag and aplannercd come from the extras; when both are missing, the entry is treated as
     * new, with flag A and an empty aplannercd.
     */
    private String className,divName,shiftName,aplannercd,classCode,divCode,shiftCode,monthNum,yearNum;
    private String ActivityName,ActivityFmtm,ActivityTtm,ActivityNote,activityDate;
    /**
     * status holds Y or N for ALLDAYACTIVITY; allDay is the stored value from the extras and only
     * sets the switch's starting state in edit mode.
     */
    private String allDay = "N",flag="A",status="",centercd="",oprator="",academicyrcd="";
    /**
     * Hold the picked times in 12-hour form without the AM/PM marker, so 2 AM and 2 PM both store
     * hour 2.
     */
    private int fHour = 0, fMinute = 0, tHour = 0, tMinute = 0;
    private Switch allDaySwitch;
    /**
     * format is shared by both time pickers and is overwritten on each pick; up_curr is the
     * yyyyMMdd date that is sent.
     */
    private String format,headerlogo,header,fblink,weblink,pattern="dd-MM-yyyy",str_error="",title="",note="",up_curr="",fromTime="",toTime="";
    /**
     * After onCreate, month is 0-based; month, year and old fix the earliest date the date picker
     * allows. old is never assigned in this class, so it stays 0.
     */
    private int month,year,old,fromint,toint,currint;
    /**
     * Response holds the server's response string, and onPostExecute reads it rather than the
     * task's result.
     */
    private String URL_event,url,Response,updatedate;
    JSONObject response;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addactivityplanner);

        // Runs right after setContentView, because findViewById finds nothing until the layout is
        // set, and every later step uses these views.
        findviewbyid();
        // Loaded before the listeners are made, since the link handlers and setAPlanner read
        // fblink, weblink, centercd, oprator and academicyrcd.
        loadPref();
        // Everything from the extras through the month parse shares one try. The first exception,
        // such as missing extras or a missing allday value in edit mode, silently skips the rest
        // of the block, and the form keeps whatever was set before it.
        try{
            Bundle bundle1 = getIntent().getExtras();
            className = bundle1.getString("classnm");
            divName = bundle1.getString("divnm");
            shiftName = bundle1.getString("shiftnm");
            classCode = bundle1.getString("classcd");
            divCode = bundle1.getString("divcd");
            shiftCode = bundle1.getString("shiftcd");
            flag = bundle1.getString("adcflag");
            ActivityName = bundle1.getString("title");
            ActivityFmtm = bundle1.getString("frmtime");
            ActivityTtm = bundle1.getString("totime");
            activityDate = bundle1.getString("date");
            ActivityNote = bundle1.getString("note");
            aplannercd= bundle1.getString("aplannercd");
            monthNum= bundle1.getString("month");
            yearNum= bundle1.getString("year");


            classname.setText(className);
            divisionname.setText(divName);
            shiftname.setText(shiftName);
            edit_title.setText(ActivityName);
            edit_activityDT.setText(activityDate);
            edit_activity_fromT.setText(ActivityFmtm);
            edit_activity_toT.setText(ActivityTtm);
            edit_note.setText(ActivityNote);

            // Only when both are missing. If aplannercd arrives without a flag, flag stays null
            // and the next equals throws into the catch.
            if(flag==null&&aplannercd==null){
                flag="A";
                aplannercd= "";
            }

            // Edit mode: the switch follows the stored allday value, and the reset button is
            // hidden.
            if(flag.equals("C")){
                allDay = bundle1.getString("allday");
                if(allDay.equals("Y")){
                    allDaySwitch.setChecked(true);
                    linear_timeLayout.setVisibility(View.INVISIBLE);
                }
                else if(allDay.equals("N")){
                    allDaySwitch.setChecked(false);
                    linear_timeLayout.setVisibility(View.VISIBLE);
                }
                else if(! ActivityFmtm.equals("")&& ! ActivityTtm.equals("")){
                    allDaySwitch.setChecked(false);
                    linear_timeLayout.setVisibility(View.VISIBLE);
                }
                btn_uploadActivity.setText("Update");
                btn_uploadActivity.setGravity(Gravity.CENTER);
                btn_resetActivity.setVisibility(View.GONE);
            }

            // The month extra is 1-based, and Calendar months are 0-based, so one is subtracted
            // before use in onCreateDialog. The edit path sends no month or year: parseInt then
            // throws here, after the form is filled.
            month=Integer.parseInt(monthNum);
            month=month-1;
            year=Integer.parseInt(yearNum);
        }catch (Exception e){}
        // The header shows today's date as dd-MM-yyyy for display only; the date sent comes from
        // edit_activityDT.
        String currentDate = new SimpleDateFormat(pattern).format(new Date());
        activityUploadDT.setText(currentDate);

        // Header images come from URLs saved in preferences.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        img_activityDt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // showDialog calls onCreateDialog only on the first request for this id and reuses
                // the same dialog after that.
                showDialog(DATE_DIALOG_ID);
            }
        });
        iv_fb.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon does nothing when no link is stored.
                if (!fblink.equals("")) {
                    Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(fbIntent);
                }
            }
        });
        iv_weblink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!weblink.equals("")) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(webIntent);
                }
            }
        });
        pcclink.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address in whatever app handles ACTION_VIEW.
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(webIntent);
            }
        });

        img_activityfmdt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                timePickerFrom();
            }
        });

        img_activitytodt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                timePickerTo();
            }
        });

        allDaySwitch.setOnClickListener ( new View.OnClickListener(){
            @Override
            public void onClick (View view) {
                // status is sent as ALLDAYACTIVITY. setChecked elsewhere does not fire a click, so
                // the upload handler reads the switch again.
                if(allDaySwitch.isChecked()){
                    // The on-text read here is replaced at once; only Y or N is sent.
                    status = allDaySwitch.getTextOn().toString();
                    status = "Y";
                    linear_timeLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    if (!allDaySwitch.isChecked()) {
                        status = "N";
                        linear_timeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btn_uploadActivity.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Errors from an earlier attempt must not block this one
                str_error = "";
                title=edit_title.getText().toString();
                note=edit_note.getText().toString();
                fromTime= edit_activity_fromT.getText().toString();
                toTime = edit_activity_toT.getText().toString();
                status = allDaySwitch.isChecked() ? "Y" : "N";
                note=edit_note.getText().toString();
                // Errors accumulate one per line, so an empty title and an empty date show both
                // messages together.
                if(title.equals(""))
                    str_error=str_error+"Please Write a Title\n";
                if (edit_activityDT.getText().toString().equals(""))
                    str_error = str_error +"Please select Date\n";
                else {
                    try {
                        String datetext = edit_activityDT.getText().toString();
                        String date[] = datetext.split("-");
                        String day = date[0];
                        String month = date[1];
                        String year = date[2];
                        // Turns the dd-MM-yyyy text into yyyyMMdd for APLANNERDT, so 07-11-YYYY
                        // becomes YYYY1107. Text without two dashes throws, and the date is
                        // reported as missing.
                        up_curr = year + month + day;
                    }catch (Exception e){
                        str_error = str_error +"Please select Date\n";
                    }
                }
                // Any message blocks the upload and is shown in txt_error; the fields keep what
                // was typed.
                if(! str_error.equals("")){
                    txt_error.setText(str_error);
                }
                else{
                    str_error = "";
                    txt_error.setText("");
                    // With no connection, the click ends here with no message.
                    if (Connectivity.isConnected(AddActivityPlannerActivity.this)) {
                        new setAPlanner().execute();
                    }
                }
            }
        });

        btn_resetActivity.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick (View view) {
                AddActivityPlannerActivity.this.clearAll();
            }
        });
    }
    /**
     * The only id passed to showDialog; onCreateDialog returns null for any other.
     */
    static final int DATE_DIALOG_ID = 0;

    /**
     * Builds the date picker once, opening on today and with a minimum date taken from the month
     * and year extras. Since showDialog caches the result, both values are fixed on first open.
     */
    protected Dialog onCreateDialog ( int id) {
        final Calendar c = Calendar.getInstance();

        switch (id) {
            default:
                return null;
            case DATE_DIALOG_ID:
                // pYear is 0 until a date is picked, so a first dialog opens on today's date.
                if (pYear == 0) {
                    pYear = c.get(Calendar.YEAR);
                    pMonth = c.get(Calendar.MONTH);
                    pDay = c.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);

                // Example: month extra 3 and year Y leave month 2 here, so the minimum is the 1st
                // of March of year Y, moved by old days.
                c.set(year, month, 1, 0, 0, 0);
                c.set(Calendar.MILLISECOND, 0);
                c.add(Calendar.DATE, old);

                Date newDate = c.getTime();
                // The minimum is local midnight of that day, so the whole first day stays
                // selectable.
                datePickerDialog.getDatePicker().setMinDate(newDate.getTime());
                return datePickerDialog;
        }
    }

    /**
     * Stores the picked date and rewrites the date field, which the upload handler parses later.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener () {
        @Override
        public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Example: pDay 7 and pMonth 10 give the text 07-11- followed by pYear, and updatedate pYear
     * followed by 1107.
     */
    private void updateDisplay () {
        edit_activityDT.setText(new StringBuilder()
                .append(String.format("%02d", pDay)).append("-")
                .append(String.format("%02d", (pMonth + 1))).append("-")
                .append(pYear));
        // Month is 0 based so add 1
        updatedate = pYear+String.format("%02d", (pMonth + 1))+String.format("%02d", pDay);
    }

    /**
     * Picked date, with the month 0-based as DatePicker gives it; all three are 0 until the first
     * pick.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Binds every view field; all other methods assume these are set.
     */
    public void findviewbyid(){
        linear_timeLayout = (LinearLayout)findViewById(R.id.linear_timeLayout);

        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        classname = (TextView) findViewById(R.id.upldhomework_class);
        shiftname = (TextView) findViewById(R.id.upldhomework_batch);
        divisionname = (TextView) findViewById(R.id.upldhomework_div);
        activityUploadDT = (TextView) findViewById(R.id.upldhomework_date);

        txt_error = (TextView) findViewById(R.id.txt_error);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_note = (EditText) findViewById(R.id.edit_note);
        edit_activityDT = (EditText) findViewById(R.id.edit_activityDT);
        edit_activity_fromT = (EditText)findViewById(R.id.edit_activityFmTime);
        edit_activity_toT = (EditText)findViewById(R.id.edit_activityToTime);
        btn_uploadActivity = (Button) findViewById(R.id.btn_uploadActivity);
        btn_resetActivity = (Button) findViewById(R.id.btn_resetActivity);
        img_activityDt = (ImageView) findViewById(R.id.img_activityDate);
        img_activityfmdt = (ImageView)findViewById(R.id.img_activityfmdt);
        img_activitytodt = (ImageView)findViewById(R.id.img_activitytodt);
        allDaySwitch = (Switch) findViewById(R.id.switch1);
    }

    /**
     * Reads saved settings through Constants.loadPrefs. centercd, loginid and academicyrcd are
     * sent as CNTR, OPER and ACADEMICYRCD.
     */
    public void loadPref(){
        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        academicyrcd = Constants.loadPrefs(this, "academicyrcd");
    }

    /**
     * Opens a 12-hour time dialog at the current time and writes the pick into the from-time field
     * and fHour/fMinute.
     */
    public void timePickerFrom()
    {
        // Current Hour
        final Calendar c = Calendar.getInstance();
        final int[] hour = {c.get(Calendar.HOUR_OF_DAY)};
        final int[] minute = {c.get(Calendar.MINUTE)};
        TimePickerDialog tpd = new TimePickerDialog(AddActivityPlannerActivity.this,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                // Maps the dialog's 24-hour value to 12-hour form: 0 becomes 12 AM, 12 stays 12
                // PM, 13 to 23 lose 12 and become PM, and 1 to 11 are AM. Example: 14:05 becomes
                // 2:05 PM.
                if(hourOfDay==0){
                    hourOfDay +=12;
                    format="AM";
                }
                else if(hourOfDay==12)
                    format = "PM";
                else if(hourOfDay>12){
                    hourOfDay -=12;
                    format="PM";
                }
                else{
                    format="AM";
                }
                fHour = hourOfDay;
                fMinute = minutes;
                // Minutes 1 to 9 get a leading zero and 0 becomes 00, so 9:05 reads 9:05 AM. The
                // hour is never padded.
                if(minutes<10 && minutes>0)
                    edit_activity_fromT.setText(hourOfDay+":"+"0"+minutes+" "+format);
                else if(minutes == 0)
                    edit_activity_fromT.setText(hourOfDay+":"+"0"+minutes+" "+format);
                else
                    edit_activity_fromT.setText(hourOfDay+":"+minutes+" "+format);
            }
        }, hour[0], minute[0], false);
        tpd.setTitle("Select Time");
        tpd.show();
    }

    /**
     * Same conversion and padding as timePickerFrom, but it writes to the to-time field and
     * tHour/tMinute.
     */
    public void timePickerTo()
    {
        // Current Hour
        final Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        TimePickerDialog tpd = new TimePickerDialog(AddActivityPlannerActivity.this,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                if(hourOfDay==0){
                    hourOfDay +=12;
                    format="AM";
                }
                else if(hourOfDay==12)
                    format = "PM";
                else if(hourOfDay>12){
                    hourOfDay -=12;
                    format="PM";
                }
                else{
                    format="AM";
                }
                tHour = hourOfDay;
                tMinute = minutes;
                if(minutes<10 && minutes>0)
                    edit_activity_toT.setText(hourOfDay+":"+"0"+minutes+" "+format);
                else if(minutes == 0)
                    edit_activity_toT.setText(hourOfDay+":"+"0"+minutes+" "+format);
                else
                    edit_activity_toT.setText(hourOfDay+":"+minutes+" "+format);
            }
        }, hour, minute, false);
        tpd.setTitle("Select Time");
        tpd.show();
    }

    /**
     * Sends the form on a background thread. doInBackground leaves its result in Response, and
     * onPostExecute reads it on the UI thread to choose the success dialog or the error toast.
     */
    public class setAPlanner extends AsyncTask <Void, Void, JSONObject> {
        /**
         * Built when the task is constructed, which happens in the upload click handler on the UI
         * thread.
         */
        ProgressDialog progress = new ProgressDialog(AddActivityPlannerActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground (Void...params){
            // Reset first, so a failure on this run cannot leave an earlier success in place.
            Response = null;
            try {
                JSONObject jsonObj = new JSONObject();
                // Every value is joined to an empty string, so a null field is sent as the text
                // null instead of being left out of the JSON.
                jsonObj.put("ADC", ""+flag);
                jsonObj.put("CLASSCD", ""+classCode);
                jsonObj.put("DIVISIONCD", ""+divCode);
                jsonObj.put("SHIFTCD", ""+shiftCode);
                jsonObj.put("APLANNERDT", ""+up_curr);
                jsonObj.put("APLANNERCD", ""+aplannercd);
                jsonObj.put("APLANNERSUB",""+title);
                // The description is always sent empty; the note goes in APLANNERNOTE.
                jsonObj.put("APLANNERDESCP",""+"");
                jsonObj.put("ALLDAYACTIVITY", ""+status);
                jsonObj.put("APLANNERFRMTM",""+fromTime);
                jsonObj.put("APLANNERTOTM", ""+toTime);
                jsonObj.put("APLANNERNOTE", ""+note);
                jsonObj.put("CNTR", ""+centercd);
                jsonObj.put("ACADEMICYRCD", ""+academicyrcd);
                jsonObj.put("OPER", ""+oprator);
                URL_event =  getResources().getString(R.string.setActivityPlanner_API);
                // The whole JSON text is URL-encoded and added to the end of the base address from
                // resources, so the request carries all its data in the URL.
                String enc_jsonObj = URLEncoder.encode(jsonObj.toString());
                url = URL_event +enc_jsonObj;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null; the outcome travels through the Response field.
            return null;
        }

        @Override
        protected void onPostExecute (JSONObject json){
            super.onPostExecute(json);
            progress.dismiss();
            // Written with the literal first, so a null Response fails the test without throwing.
            // Any reply other than exactly success, including a server-side refusal, shows the
            // connection toast.
            if ("success".equals(Response)) {
                Savesuccessfull();
            }
            else{
                Toast.makeText(AddActivityPlannerActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Confirms a save in a dialog that only OK can close. An edit then returns to PlannerActivity,
     * and an add clears the form for the next entry.
     */
    private void Savesuccessfull()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddActivityPlannerActivity.this);
        alertDialog.setIcon(R.mipmap.gei);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Activity Planner Uploaded");
        alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog,int which){
                // Extras are sent under classcd, divisioncd, shiftcd, classnm, division and shift,
                // the same keys onBackPressed uses.
                if (flag.equals("C")) {
                    Intent next = new Intent(AddActivityPlannerActivity.this,PlannerActivity.class);
                    next.putExtra("classcd", classCode);
                    next.putExtra("divisioncd", divCode);
                    next.putExtra("shiftcd", shiftCode);
                    next.putExtra("classnm", className);
                    next.putExtra("division", divName);
                    next.putExtra("shift", shiftName);
                    startActivity(next);
                    finish();
                }
                else{
                    // Add mode stays on this screen, so several entries can be entered in a row.
                    clearAll();
                }
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (flag.equals("A")) {
            Intent next = new Intent(this, PlannerActivity.class);
            next.putExtra("classcd", classCode);
            next.putExtra("divisioncd", divCode);
            next.putExtra("shiftcd", shiftCode);
            next.putExtra("classnm", className);
            next.putExtra("division", divName);
            next.putExtra("shift", shiftName);
            startActivity(next);
            finish();
        }
        if (flag.equals("C")) {
            Intent next = new Intent(this, PlannerActivity.class);
            next.putExtra("classcd", classCode);
            next.putExtra("divisioncd", divCode);
            next.putExtra("shiftcd", shiftCode);
            next.putExtra("classnm", className);
            next.putExtra("division", divName);
            next.putExtra("shift", shiftName);
            startActivity(next);
            finish();
        }
    }
    /**
     * Empties the text fields and turns all-day on, but leaves txt_error and the picked date
     * fields pYear, pMonth and pDay as they are.
     */
    public void clearAll(){
        edit_activity_toT.setText("");
        edit_activity_fromT.setText("");
        edit_activityDT.setText("");
        edit_title.setText("");
        edit_note.setText("");
        // setChecked fires no click, so status is not updated here; the upload handler reads the
        // switch itself.
        allDaySwitch.setChecked(true);
        // GONE also removes the row's space, unlike the INVISIBLE used by the switch handler; a
        // later switch click shows the row again.
        linear_timeLayout.setVisibility(View.GONE);
    }
}
