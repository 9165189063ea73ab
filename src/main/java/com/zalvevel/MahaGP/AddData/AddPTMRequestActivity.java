/*
 * Shows a form for a PTM request and sends it to a server. The form takes a date, a from time, a
 * to time, a title, a description and a teacher. On start the activity reads saved values from
 * preferences and loads the header images. If online, it runs GetTeacherList, whose reply fills a
 * popup that sets the teacher field and teacherId; intent extras, when present, prefill the form
 * and replace the flag and code sent. The upload button copies the fields into activity fields,
 * reorders the date, validates, and if online runs setPTM, which sends one JSON request and on a
 * "success" reply shows Savesuccessfull. The click handlers and both background tasks share their
 * data through the activity's fields rather than through parameters.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.PTMData;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.PTMParentView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date picker uses the managed-dialog pair showDialog and onCreateDialog, and both network
 * calls run as AsyncTask, so their results come back on the UI thread.
 */
public class AddPTMRequestActivity extends AppCompatActivity {

    /**
     * Shows the validation messages of an upload attempt, joined by newlines.
     */
    TextView txt_error;
    /**
     * str_error gathers validation messages on each upload click; msg keeps the "response" text of
     * the teacher-list reply and decides in onPostExecute whether the popup gets an adapter.
     */
    String str_error, msg;
    EditText input_date, input_ftime, input_ttime, input_title, input_desc, input_teacherNm;
    ImageView img_selectDate, img_selectfromTime, img_selecttoTime, img_selectTeacher, iv_fb, pcclink, iv_weblink;
    Button btn_upload, btn_reset, btn_viewPtm;
    ProgressDialog progressDialog;

    ImageView logo, headertxt;
    /**
     * Teacher entries built by GetTeacherList from the reply's GroupDetails array; the popup
     * adapter holds this same list.
     */
    ArrayList<PTMData> selectptmDataArrayList;
    PTMData ptmData;
    JSONArray selectptmarray;
    /**
     * Anchored under the teacher name field; it gets an adapter only after a successful
     * teacher-list reply.
     */
    ListPopupWindow teacher_listPopupWindow;
    /**
     * Last parsed replies: response from setPTM, resObj from GetTeacherList.
     */
    JSONObject response, resObj;

    /**
     * Response holds the status text of the setPTM reply, which its onPostExecute tests instead of
     * its own argument.
     */
    String URL_SelectTeacher, URL_setPTM, headerlogo, header, Response, messageresponse;
    /**
     * Values read from the form on upload, or from extras on start, that setPTM sends. teacherId
     * is set only by extras or by picking from the popup, never by typing into the teacher field.
     */
    String title, desc, ptmDate, ptmTime, ptmTTime, teacherNM, teacherId, format, url;
    /**
     * These defaults apply when the activity starts without extras. Flag "A" and code "0" are sent
     * as ADC and APTCD. regisNO is set from shared preferences and sent as REGISTRATIONNO.
     */
    String flag = "A", oprator = "", centercd = "",regisNO = "",APTMcode = "0";
    /**
     * classcd, divisioncd and shiftcd are sent as CLASSCD, DIVISIONCD and SHIFTCD in both
     * requests.
     */
    String classcd,divisioncd,shiftcd,status,ptmcd,subject,fblink,weblink;
    /**
     * pYear, pMonth and pDay keep the last picked date and seed the date dialog; pMonth is
     * zero-based as DatePicker reports it. fHour and fMinute take the 12-hour value from either
     * time picker.
     */
    int fHour=0, fMinute=0, pYear, pMonth, pDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int Date_dialog_id = 1;
    /**
     * The picked date as yyyyMMdd, written by updateDisplayfromdate.
     */
    String fromnewdate;

    String classcode = "";
    String shiftcode = "";
    String divisioncode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ptmrequest);
        getSupportActionBar().hide();

        txt_error = findViewById(R.id.txt_error);
        input_title = findViewById(R.id.input_title);
        input_desc = findViewById(R.id.input_description);
        input_teacherNm = findViewById(R.id.input_teacherName);
        input_date = findViewById(R.id.input_date);
        input_ftime = findViewById(R.id.input_fromtime);
        input_ttime = findViewById(R.id.input_totime);
        img_selectTeacher = findViewById(R.id.img_selectTeacher);
        img_selectfromTime = findViewById(R.id.img_selectFromTime);
        img_selecttoTime = findViewById(R.id.img_selecttoTime);
        img_selectDate = findViewById(R.id.img_selectDate);
        btn_upload = findViewById(R.id.id_ptm_uploadbtn);
        btn_reset = findViewById(R.id.id_ptm_resetbtn);
        btn_viewPtm = findViewById(R.id.id_btn_viewEvents);
        iv_fb = findViewById(R.id.btnfb);
        pcclink = findViewById(R.id.comlogo);
        iv_weblink = findViewById(R.id.btnweb);
        headertxt = findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);

        // Read by key from saved preferences; centercd and oprator go into requests as CNTR and
        // OPER, regisNO as REGISTRATIONNO.
        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        regisNO = Constants.loadPrefs(this, "registrationno");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");

        // Picasso loads both images from the saved URLs; fit() scales the header image to the size
        // of its view.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        teacher_listPopupWindow = new ListPopupWindow(this);
        teacher_listPopupWindow.setAnchorView(input_teacherNm);
        teacher_listPopupWindow.setWidth(400);
        teacher_listPopupWindow.setHeight(350);
        // Modal, so the popup takes focus while it is shown.
        teacher_listPopupWindow.setModal(true);
        img_selectTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacher_listPopupWindow.show();
            }
        });

        // The list is requested once, and only when online; offline the popup gets no entries
        // during this visit.
        if(Connectivity.isConnected(AddPTMRequestActivity.this)) {
            new GetTeacherList().execute();
        }


        try {
            // When extras exist every field below is overwritten from them; a missing key gives
            // null for that field. Any exception in this block is swallowed and the defaults stay.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // flag and ptmcd replace the defaults and are sent as ADC and APTCD; flag "C" also
                // makes Savesuccessfull go back to the list.
                flag = extras.getString("flag");
                APTMcode = extras.getString("ptmcd");
                ptmDate = extras.getString("date");
                ptmTime = extras.getString("ftime");
                ptmTTime = extras.getString("ttime");
                desc = extras.getString("desc");
                title = extras.getString("title");
                // teacherId comes from extras here, so a prefilled request can be uploaded without
                // reopening the teacher popup.
                teacherId = extras.getString("teacherId");
                teacherNM = extras.getString("teacherName");

                input_date.setText(ptmDate);
                input_ftime.setText(ptmTime);
                input_ttime.setText(ptmTTime);
                input_title.setText(title);
                input_desc.setText(desc);
                input_teacherNm.setText(teacherNM);
            }
        }catch (Exception e){}

        img_selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog calls onCreateDialog only the first time for this id, then reuses the
                // same dialog.
                showDialog(Date_dialog_id);
            }
        });

        img_selectfromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerFrom();
            }
        });

        img_selecttoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerTo();
            }
        });

        btn_viewPtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the PTM list and closes this form, so going back does not return here.
                Intent intent=new Intent(AddPTMRequestActivity.this,PTMParentView.class);
                startActivity(intent);
                finish();
            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The messages are rebuilt from scratch on each click, so earlier ones are not
                // repeated.
                str_error = "";
                title = input_title.getText().toString();
                desc = input_desc.getText().toString();
                teacherNM = input_teacherNm.getText().toString();
                ptmDate = input_date.getText().toString();
                ptmTime = input_ftime.getText().toString();
                ptmTTime = input_ttime.getText().toString();

                // reorder day/month/year into yyyymmdd
                if (ptmDate.contains("/")) {
                    try {
                        String date = ptmDate;
                        // The date picker writes dd-MM-yyyy, so "05-03-" plus a year becomes the
                        // year followed by "0305". Text with fewer than three parts throws inside
                        // the try and is kept unchanged.
                        String[] split = date.split("/");
                        String date1 = split[0];
                        String date2 = split[1];
                        String date3 = split[2];
                        ptmDate = date3 + date2 + date1;
                    } catch (Exception e) {
                    }
                } else if (ptmDate.contains("-")) {
                    try {
                        String date = ptmDate;
                        String[] split = date.split("-");
                        String date1 = split[0];
                        String date2 = split[1];
                        String date3 = split[2];
                        ptmDate = date3 + date2 + date1;
                    } catch (Exception e) {
                    }
                }


                // Checked after the reorder, so only a blank field reaches this message.
                if (ptmDate.equals("")) {
                    str_error += "Please Select From Date\n";
                }

                if (ptmTime.equals("")) {
                    str_error += "Please Select From Time\n";
                }

                if (ptmTTime.equals("")) {
                    str_error += "Please Select To Time\n";
                }

                // The two times are compared as times of day, not as their "h:mm AM" text.
                if (timeOfDay(ptmTime) > timeOfDay(ptmTTime)) {
                    str_error += "Please Select proper Time\n";
                }

                if (title.equals("")) {
                    str_error += "Write Title\n";
                }

                if (desc.equals("")) {
                    str_error += "Write Description\n";
                }


                // These two checks match placeholder text that the fields may show before anything
                // is picked; an empty teacher field, as after a reset, counts as not picked too.
                if (teacherNM.equals("Select Teacher") || teacherNM.equals("")) {
                    str_error += "Please select Teacher\n";
                }

                // Placeholder text has no "/" or "-", so the reorder above leaves it as it is and
                // this match still works.
                if (ptmDate.equals("Select Date")) {
                    str_error += "Please select Date\n";
                }

                // Any message blocks the upload. A valid form is not sent without a connection
                // either, and no message is shown then.
                if (!str_error.equals("")) {
                    txt_error.setText(str_error);
                }else{
                    if(Connectivity.isConnected(AddPTMRequestActivity.this)) {
                        new setPTM().execute();
                    }
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearall();
            }
        });

    }

    /**
     * The time of day of a picked "h:mm AM" text, so that 9:00 AM comes before 10:00 AM; 0 for
     * text that is no such time (the empty checks report that).
     */
    static long timeOfDay(String time) {
        try {
            // A pattern with only hour, minute and marker parses to a time on the epoch day, so
            // "1:05 PM" comes out later than "11:30 AM". Locale.US makes "AM" and "PM" match what
            // the pickers write.
            return new SimpleDateFormat("h:mm a", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Opens a 12-hour time picker that starts at the current time and writes the choice to the
     * from field in the "h:mm AM" form that timeOfDay parses.
     */
    public void timePickerFrom(){
        Calendar c = Calendar.getInstance();
        int fhour = c.get(Calendar.HOUR_OF_DAY);
        int fminute = c.get(Calendar.MINUTE);
        // These one-element arrays hold the start time and are read only once, when the dialog is
        // built.
        final int[] hour = {fhour};
        final int[] tomin = {fminute};
        TimePickerDialog time = new TimePickerDialog(AddPTMRequestActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour2,int minute) {

                    // Converts the picker's 0 to 23 hour to 12-hour form: 0 becomes 12 AM, 12
                    // stays 12 PM, 13 becomes 1 PM and 1 to 11 stay AM.
                    if (hour2 == 0) {
                        hour2 = hour2 + 12;
                        format = "AM";
                    } else if (hour2 == 12) {
                        format = "PM";
                    } else if (hour2 > 12) {
                        hour2 = hour2 - 12;
                        format = "PM";
                    } else {
                        format = "AM";
                    }
                fHour = hour2;
                fMinute = minute;
                // Minutes below 10 get a leading zero, so minute 5 gives "1:05 PM" and minute 0
                // gives ":00"; from 10 up the number is used as it is.
                if (minute < 10 && minute > 0) {
                    input_ftime.setText(hour2 + ":0"+ minute + " " + format);
                } else if (minute == 0) {
                    input_ftime.setText(hour2 + ":0"+ minute + " " + format);
                } else {
                    input_ftime.setText(hour2 + ":" + minute + " " + format);
                }
            }
        }, hour[0], tomin[0], false);
        time.setTitle("Select Time");
        time.show();
    }


    /**
     * Works like timePickerFrom but writes to the to field; both pickers share the format, fHour
     * and fMinute fields.
     */
    public void timePickerTo(){
        Calendar c = Calendar.getInstance();
        int fhour = c.get(Calendar.HOUR_OF_DAY);
        int fminute = c.get(Calendar.MINUTE);
        final int[] hour = {fhour};
        final int[] tomin = {fminute};
        TimePickerDialog time = new TimePickerDialog(AddPTMRequestActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour2,int minute) {


                if (hour2 == 0) {
                    hour2 = hour2 + 12;
                    format = "AM";
                } else if (hour2 == 12) {
                    format = "PM";
                } else if (hour2 > 12) {
                    hour2 = hour2 - 12;
                    format = "PM";
                } else {
                    format = "AM";
                }
                fHour = hour2;
                fMinute = minute;
                if (minute < 10 && minute > 0) {
                    input_ttime.setText(hour2 + ":0"+ minute + " " + format);
                } else if (minute == 0) {
                    input_ttime.setText(hour2 + ":0"+ minute + " " + format);
                } else {
                    input_ttime.setText(hour2 + ":" + minute + " " + format);
                }
            }
        }, hour[0], tomin[0], false);
        time.setTitle("Select Time");
        time.show();
    }

    /**
     * Fetches the teachers for the center, class, division and shift and hands them to the teacher
     * popup; started only from onCreate.
     */
    class GetTeacherList extends AsyncTask<String, Void, ArrayList<PTMData>> {
        String err;

        @Override
        protected void onPreExecute() {
            // Uses the activity's progressDialog field; the user cannot cancel it, so the form is
            // blocked until onPostExecute.
            progressDialog = new ProgressDialog(AddPTMRequestActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PTMData> doInBackground(String... strings) {
            try {
                // The JSON request is URL-encoded as UTF-8 and appended to the URL from the
                // getTeacherList string resource.
                JSONObject request = new JSONObject();
                request.put("CLASSCD", "" + classcd);
                request.put("DIVISIONCD", "" + divisioncd);
                request.put("SHIFTCD", "" + shiftcd);
                request.put("CNTR", "" + centercd);
                URL_SelectTeacher = getResources().getString(R.string.getTeacherList);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                resObj = null;
                resObj = RestJsonClient.connect(URL_SelectTeacher + URLEncoder.encode(request.toString(), "utf-8"));
                // msg keeps the raw status for onPostExecute. Only "success" builds the list;
                // "Valid", "Connectionfailed" and "failure" only store the reply's message.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    selectptmarray = resObj.getJSONArray("GroupDetails");
                    selectptmDataArrayList = new ArrayList<>();

                    // Each GroupDetails entry becomes one PTMData, with LOGINID as its login id
                    // and USERNM as the name shown. A missing key throws JSONException and ends
                    // the loop, keeping the entries already added.
                    for (int i = 0; i < selectptmarray.length(); i++) {
                        JSONObject jsonObj = selectptmarray.getJSONObject(i);
                        ptmData = new PTMData();
                        ptmData.setLoginid(jsonObj.getString("LOGINID"));
                        ptmData.setTeacherName(jsonObj.getString("USERNM"));
                        selectptmDataArrayList.add(ptmData);
                    }

                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Returns the activity field, which stays null if no successful reply has built it.
            return selectptmDataArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<PTMData> selectptmDataArrayList1) {
            try{
                // cancel() runs first, so the dialog closes even when msg is null and the check
                // below throws into the empty catch.
                progressDialog.cancel();
                if (msg.equals("success")) {
                    // Passes the activity field rather than the argument; both refer to the same
                    // list.
                    teacher_listPopupWindow.setAdapter(new TeacherListAdapter(AddPTMRequestActivity.this,selectptmDataArrayList,input_teacherNm));
                }
                progressDialog.dismiss();

                super.onPostExecute(selectptmDataArrayList1);
            }catch (Exception e){

            }
        }

        /**
         * Shows each teacher's name in an activity_noticegrouplist row; tapping a row is the only
         * place besides extras that sets teacherId.
         */
        public class TeacherListAdapter extends BaseAdapter {

            Context c;
            ArrayList<PTMData> objects;

            public TeacherListAdapter(Context context, ArrayList<PTMData> objects, EditText selectedItems) {

                this.c = context;
                this.objects = objects;
                this.mSelectedItems = selectedItems;

            }

            private TextView mSelectedItems;

            @Override
            public int getCount() {
                return objects.size();
            }


            /**
             * Selection goes through the listener in getView, which keeps its own PTMData, so it
             * does not depend on these two methods.
             */
            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call; convertView is not reused.
                final PTMData cur_obj = objects.get(position);
                LayoutInflater inflater = ((Activity) c).getLayoutInflater();
                View customView = inflater.inflate(R.layout.activity_noticegrouplist, parent, false);

                final TextView chbsection = (TextView) customView.findViewById(R.id.SelectGroup);
                chbsection.setText(cur_obj.getTeacherName());

                chbsection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writes the name to the field and the login id to teacherId, which setPTM
                        // sends as TEACHERLOGINID.
                        input_teacherNm.setText("" + chbsection.getText().toString());
                        teacherId = cur_obj.getLoginid();
                        teacher_listPopupWindow.dismiss();
                    }
                });
                return customView;
            }
        }

    }

    /**
     * Stores the picked date, then redraws the date field from it.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplayfromdate();
        }
    };

    private void updateDisplayfromdate() {
        // Shows the date as dd-MM-yyyy with zero padding: day 5 of month index 2 gives "05-03-"
        // followed by the year. pMonth is zero-based, hence the +1.
        input_date.setText(
                new StringBuilder()
                        .append(String.format("%02d", pDay))
                        .append("-")
                        .append(String.format("%02d", (pMonth + 1)))
                        .append("-").append(pYear));

        fromnewdate = pYear + String.format("%02d", (pMonth + 1)) + String.format("%02d", pDay);

    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Date_dialog_id:
                // The picker starts at pYear, pMonth and pDay as they stand when the dialog is
                // first built.
                DatePickerDialog date = new DatePickerDialog(AddPTMRequestActivity.this, pDateSetListener1, pYear, pMonth, pDay);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date newDate = calendar.getTime();
                // The calendar is set back to the start of the current local day. Past days
                // cannot be picked, but today still can.
                date.getDatePicker().setMinDate(newDate.getTime());
                return date;
        }
        return null;
    }

    /**
     * The user must press OK. With flag "C" this goes back to the PTM list and closes the form;
     * any other flag clears the fields for another entry.
     */
    private void Savesuccessfull() {
        AlertDialog.Builder sb = new AlertDialog.Builder(AddPTMRequestActivity.this);
        sb.setIcon(R.mipmap.gei);
        sb.setCancelable(false);
        sb.setMessage("PTM Uploaded");
        sb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {

                if(flag.equals("C")){
                    Intent intent = new Intent(AddPTMRequestActivity.this, PTMParentView.class);
                    startActivity(intent);
                    finish();
                }else{
                    // clearall leaves flag and APTMcode as they are, so the next save sends the
                    // same ADC and APTCD.
                    clearall();
                }
                di.dismiss();
            }
        });
        sb.show();
    }

    /**
     * Empties the six inputs; txt_error, teacherId and the stored picked date keep their values.
     */
    public void clearall(){

        input_date.setText("");
        input_ftime.setText("");
        input_ttime.setText("");
        input_teacherNm.setText("");
        input_desc.setText("");
        input_title.setText("");
    }

    /**
     * Sends the form as one JSON request and reports the outcome. doInBackground always returns
     * null, so onPostExecute reads the Response field instead.
     */
    public class setPTM extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Built with the task object, which happens on the UI thread in the upload click.
         */
        ProgressDialog progress = new ProgressDialog(AddPTMRequestActivity.this);

        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }

        protected JSONObject doInBackground(Void... params) {
            Response = null;
            try {
                JSONObject request = new JSONObject();
                // ADC carries the mode flag and APTCD the request code ("0" unless extras changed
                // it); APTSTATUS is always sent as "N" and TEACHERFEEDBACK as empty.
                request.put("ADC", ""+flag);
                request.put("APTCD", ""+APTMcode);
                request.put("REGISTRATIONNO", ""+regisNO);
                request.put("CLASSCD", ""+classcd);
                request.put("DIVISIONCD", ""+divisioncd);
                request.put("SHIFTCD", ""+shiftcd);
                request.put("TEACHERLOGINID", ""+teacherId);
                request.put("APTDT", "" + ptmDate);
                request.put("APTFRMTM", "" + ptmTime);
                request.put("APTTOTM", "" + ptmTTime);
                request.put("APTTITLE", "" + title);
                request.put("APTDESCP", "" + desc);
                request.put("TEACHERFEEDBACK", "");
                request.put("APTSTATUS", "N");
                request.put("CNTR", "" + centercd);
                request.put("OPER", "" + oprator);

                // The JSON is URL-encoded and appended to the URL from the setPTM string resource;
                // the reply's "response" text goes into Response.
                URL_setPTM = getResources().getString(R.string.setPTM);
                String encoded = URLEncoder.encode(request.toString());
                url = URL_setPTM + encoded;

                response = RestJsonClient.connect(url);

                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(JSONObject jObj) {
            super.onPostExecute(jObj);
            progress.dismiss();
            // Only "success" shows the confirmation; every other outcome, including a failure
            // reply from the server, shows the same connection toast.
            if ("success".equals(Response)) {
                Savesuccessfull();
            }else{
                Toast.makeText(AddPTMRequestActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
