/*
 * Shows a weekly class timetable by fetching the school's weekday names and then the period grid
 * from two JSON endpoints, and highlights periods that are running now. onCreate reads the role
 * from preferences, takes the class selection from preferences for a candidate or from intent
 * extras for other roles, and starts GetWeekDay. GetWeekDay fills the weekdays array and the
 * header grid, then starts GetTimeTable from its onPostExecute, so the timetable request only runs
 * once the weekday names are set. GetTimeTable builds one TimetableData per period plus a matching
 * flag string in onGoingPeriod, and TimetableViewAdapter reads both by row position to draw each
 * row and blink the current cell. The two tasks share msg, resObj, weekdays and progressDialog
 * through activity fields, so they rely on running one after the other as chained here.
 */
package com.zalvevel.MahaGP.ViewData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.SchoolWeekdaysData;
import com.zalvevel.MahaGP.Model.TimetableData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences every lint and compiler warning for the whole activity, including the inner tasks and
 * adapters.
 */
@SuppressWarnings("ALL")
public class TimetableActivity extends Activity {
    /**
     * Selection values sent with the timetable request. batchtime starts as "FT" and keeps that
     * value only when nothing overwrites it: a candidate gets it from the Edtimecd preference,
     * other roles from the Edutimecd extra. semesterno is sent as PATTERNNO.
     */
    String courseSNM, coursehead,centercd, schemecd, programcd, semesterno, classcd, divcd, patternno, Coursecd = "0", shiftcd, cousrsesnm,edpatterencd,pattername, batchtime = "FT",role;
    String coursenm, schemenm, schemeno;
    private ProgressDialog progressDialog;
    TextView classdetails, txt_acadeic, txt_batch, txt_div, txt_class;
    JSONArray timetabledataArray, schoolWeekdaydataArray;
    JSONObject resObj;
    SchoolWeekdaysData schoolWeekdaysData;
    ArrayList<SchoolWeekdaysData> schoolWeekdaysDataArrayList;
    /**
     * One comma-separated flag string per timetable row, kept in the same order as
     * timetableDataArrayList so the row adapter can look it up by position. It is created once in
     * onCreate and only appended to after that.
     */
    ArrayList<String> onGoingPeriod;
    TimetableData timetableData;
    ArrayList<TimetableData> timetableDataArrayList;
    String msg, courseHeadNM = "",eduTimeNM="", messageresponse,academicyearcode,fblink,weblink,schemename,Examsessionyn,Examsessionname,URL_TIMETABLE,URL_WEEKDAY,edtimecd;
    ListView listview;
    ImageView logo,headertxt,iv_fb,iv_weblink,pcclink;
    /**
     * Seed for each row's flag string: two leading "N" entries, which the adapter skips by
     * starting its scan at index 2, followed by one "Y" or "N" per weekday.
     */
    String onGoingPeriodItem = "N,N,";
    LinearLayout ll_msg,ll_ttheader,ll_timetable;
    GridView gv_weekday;
    /**
     * Weekday names in the order the server sent them. GetWeekDay fills them, GetTimeTable's flag
     * loop iterates over them, and the adapter's highlight loop compares against them.
     */
    String[] weekdays;
    /**
     * Scratch values for GetTimeTable's flag loop. After the loop ends, wday still holds the
     * weekday parsed from the last row's TIME1, and the row adapter uses that leftover value to
     * pick which day's cell to highlight.
     */
    String date,wday,daytime,starttime = "",endtime = "";
    String headerlogo,header,programnm;
    /**
     * Height given to collapsed rows whose period name is "0". LayoutParams heights are in pixels,
     * so this is 50 px whatever the screen density.
     */
    int toHeight = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. The
        // version guard keeps these API 21 calls off older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);

        // ll_ttheader, ll_msg and ll_timetable are the three panels the tasks show or hide
        // depending on whether the answer is "success" or "Valid".
        ll_ttheader = (LinearLayout) findViewById(R.id.id_header);
        ll_msg = (LinearLayout) findViewById(R.id.noDataMsg);
        ll_timetable = (LinearLayout) findViewById(R.id.timetable);
        gv_weekday = (GridView) findViewById(R.id.weekdayGridView);
        listview = (ListView) findViewById(R.id.lecturelist);
        classdetails = findViewById(R.id.id_classdetails);
        txt_acadeic = findViewById(R.id.studentacd);
        txt_batch = findViewById(R.id.studentBatch);
        txt_div = findViewById(R.id.studentSection);

        iv_fb = findViewById(R.id.btnfb);
        iv_weblink = findViewById(R.id.btnweb);
        pcclink = findViewById(R.id.comlogo);

        // The role decides where the class selection comes from, how the header label is built,
        // and whether going back reopens the selection screen.
        role = Constants.loadPrefs(this,"role");
        fblink= Constants.loadPrefs(this,"fblink");
        weblink = Constants.loadPrefs(this,"weblink");
        headertxt = findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);
        // Created before any task runs, because GetTimeTable appends to it and the row adapter
        // reads it.
        onGoingPeriod = new ArrayList<>();

        headerlogo = Constants.loadPrefs(this,"headerlogo");
        header = Constants.loadPrefs(this,"headertext");

        // A candidate's class comes from values stored in preferences. Any other role gets it from
        // the launching intent's extras.
        if (role.equals("Candidate")) {

            schemecd = Constants.loadPrefs(this,"Scherevno");
            programcd = Constants.loadPrefs(this,"Progcd");
            programnm = Constants.loadPrefs(this,"Prognm");
            semesterno = Constants.loadPrefs(this,"SemesterNo");
            batchtime=Constants.loadPrefs(this,"Edtimecd");
            semesterno=Constants.loadPrefs(this,"PatternNO");

        }else{
            Bundle bundle = getIntent().getExtras();
            // Without extras these fields stay null. The timetable request later sends each one as
            // the text "null", because of its "" + prefix.
            if (bundle != null) {
                schemecd = bundle.getString("schemecd");
                programcd = bundle.getString("programcd");
                semesterno = bundle.getString("Patterno");
                batchtime = bundle.getString("Edutimecd");
                schemename = bundle.getString("schemenm");
                courseSNM = bundle.getString("Coursesname");
                edpatterencd = bundle.getString("edPatterncd");
                coursehead = bundle.getString("CourseHead");
                pattername = bundle.getString("Pattername");
                coursenm = bundle.getString("Coursenm");
                programnm = bundle.getString("programnm");
                eduTimeNM = bundle.getString("EduTimeNM");
                courseHeadNM = bundle.getString("CourseHeadNM");
            }
        }

        // Read for every role. centercd goes into both requests, while academicyearcode and
        // Examsessionname go only into the timetable request.
        centercd = Constants.loadPrefs(this,"centercd");
        academicyearcode = Constants.loadPrefs(this, "academicYearcd");
        Examsessionname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");

        // Picasso loads both images asynchronously. fit() scales the header image to the
        // ImageView's measured size, while the logo is loaded at its own size.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW on the stored link lets the system pick an app, such as a browser,
                // to open it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                startActivity(browserIntent);
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                startActivity(browserIntent);
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the two links above, this address is fixed in code rather than read from
                // preferences.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example"));
                startActivity(browserIntent);
            }
        });

        // A candidate sees the program name. Other roles see the scheme name and program code
        // joined by a hyphen.
        if (role.equals("Candidate")){

            classdetails.setText(programnm);
        }else{

            classdetails.setText(schemename+"-"+programcd);
        }

        // Starts the load chain. GetWeekDay starts GetTimeTable itself when it finishes, so
        // nothing else needs to be called here.
        new GetWeekDay().execute();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The role check below then decides
        // whether a selection screen opens in its place.
        super.onBackPressed();
        finish();
        // Only these two roles get the selection screen reopened, with the current selection
        // passed along as extras. Other roles simply return to whatever was below this screen.
        if (role.equals("Local Administrator") || role.equals("Head Of Department")){
            Intent intent = new Intent(this, Timetablesummaryselection.class);
            intent.putExtra("Schemename",schemename);
            intent.putExtra("Programname",programnm);
            intent.putExtra("Patternnm",pattername);
            intent.putExtra("Patternno",semesterno);
            intent.putExtra("Schemecode",schemecd);
            intent.putExtra("Edpatterncd",edpatterencd);
            intent.putExtra("EduTime",batchtime);
            intent.putExtra("CourseHead",coursehead);
            intent.putExtra("Programcode",programcd);
            intent.putExtra("EduTimeNM",eduTimeNM);
            intent.putExtra("CourseHeadNM",courseHeadNM);
            startActivity(intent);
        }

    }

    //API Call....................
    class GetWeekDay extends AsyncTask<String, Void, ArrayList<SchoolWeekdaysData>> {

        /**
         * Each task puts a new dialog into the shared progressDialog field. Because it cannot be
         * cancelled, the dialog stays up until onPostExecute closes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(TimetableActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Runs off the UI thread and writes msg, weekdays and the weekday list into activity
         * fields. AsyncTask makes these writes visible to onPostExecute, which reads them on the
         * UI thread.
         */
        @Override
        protected ArrayList<SchoolWeekdaysData> doInBackground(String... params) {

            try {

                // The center code is the only parameter of the weekday request.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("CNTR", "" + centercd);

                // The JSON text is URL-encoded as UTF-8 and appended directly to this resource
                // URL, so the parameters travel inside the URL itself.
                URL_WEEKDAY = getResources().getString(R.string.getSchoolWeekdays);

                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                try {
                    resObj =null;
                    // resObj is cleared first so that an IOException from connect leaves it null
                    // rather than holding the previous response.
                    resObj = RestJsonClient.connect(URL_WEEKDAY + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...."+URL_WEEKDAY + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    // The response field selects the branch. Only "success" parses ListData and
                    // returns a list. "Valid", "Connectionfailed" and "failure" store the message
                    // and fall through to return null. msg stays set for onPostExecute, which
                    // branches on msg rather than on the returned list.
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        schoolWeekdaydataArray = resObj.getJSONArray("ListData");
                        // weekdays is sized from ListData and filled in the same order. That order
                        // fixes both the header's column order and the order of the flags
                        // GetTimeTable builds later.
                        weekdays = new String[schoolWeekdaydataArray.length()];
                        System.out.println("........Response........" + schoolWeekdaydataArray);
                        schoolWeekdaysDataArrayList = new ArrayList<>();

                        for (int i = 0; i < schoolWeekdaydataArray.length(); i++) {
                            JSONObject json_data = schoolWeekdaydataArray.getJSONObject(i);

                            schoolWeekdaysData = new SchoolWeekdaysData();
                            schoolWeekdaysData.setDaysnm(json_data.getString("DAYSNM"));
                            weekdays[i] = json_data.getString("DAYSNM");
                            schoolWeekdaysDataArrayList.add(schoolWeekdaysData);
                        }
                        return schoolWeekdaysDataArrayList;

                    }else if(resObj.getString("response").equals("Valid")){

                        // messageresponse is only printed below; onPostExecute does not show it.
                        messageresponse = resObj.getString("message");
                    }else if(resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }else if(resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...." + messageresponse);


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached for any non-success answer or any caught exception.
            return null;
        }

        /**
         * Ignores the returned list and works from the activity fields set in doInBackground.
         */
        @Override
        protected void onPostExecute(ArrayList<SchoolWeekdaysData> schoolWeekdaysData) {
            // The dialog is kept in a local because GetTimeTable().execute() below runs that
            // task's onPreExecute immediately on this thread. That call replaces the
            // progressDialog field with a new dialog, and the final dismiss must still reach the
            // weekday dialog, not the new one.
            ProgressDialog weekdayDialog = progressDialog;
            try {
                // cancel() comes first so the dialog closes even when a later call throws. The
                // empty catch below swallows everything.
                weekdayDialog.cancel();

                // Putting the constant first means a null msg, left when no response was read,
                // falls through to the toast branch instead of throwing.
                if ("success".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.GONE);
                    ll_timetable.setVisibility(View.VISIBLE);
                    // One column per weekday keeps all day names on a single header row; seven
                    // names give seven columns.
                    gv_weekday.setNumColumns(schoolWeekdaysDataArrayList.size());

                    gv_weekday.setAdapter(new TimetableHeaderAdapter(TimetableActivity.this, schoolWeekdaysDataArrayList));

                    // GetTimeTable is started only here and in the Valid branch, after weekdays
                    // has been set, because its flag loop iterates over that array.
                    new TimetableActivity.GetTimeTable().execute();

                }else if ("Valid".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.VISIBLE);
                    ll_timetable.setVisibility(View.GONE);

                    // A "Valid" answer still requests the timetable after showing the message
                    // layout. No weekday names came back, so no day flags are built.
                    weekdays = new String[0];
                    new TimetableActivity.GetTimeTable().execute();

                } else {
                    Toast.makeText(TimetableActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                weekdayDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(schoolWeekdaysData);
        }
    }

    /**
     * Second request: loads the period grid for the selected class and turns it into TimetableData
     * rows. It also builds a flag string per row marking whether the period is running now, for
     * the weekday taken from TIME1.
     */
    class GetTimeTable extends AsyncTask<String, Void, ArrayList<TimetableData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the shared progressDialog field. GetWeekDay's onPostExecute has already
            // kept its own dialog in a local variable.
            progressDialog = new ProgressDialog(TimetableActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Reads weekdays, which was set before this task started, and appends to onGoingPeriod,
         * which the row adapter later reads by position.
         */
        @Override
        protected ArrayList<TimetableData> doInBackground(String... params) {

            try {

                // Sends the class selection plus center, academic year and exam session. The "" +
                // prefix turns a null field into the text "null" rather than leaving the key out.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("EXAM_SESSIONYM", "" + Examsessionname);
                jsonObj.put("SCHEREVNO", "" + schemecd);
                jsonObj.put("PROGCD", "" + programcd);
                jsonObj.put("EDTIMECD", "" + batchtime);
                jsonObj.put("PATTERNNO", "" + semesterno);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("ACADEMICYRCD", "" + academicyearcode);

                URL_TIMETABLE = getResources().getString(R.string.getTimetable_API);

                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                try {
                    resObj =null;
                    // msg is cleared so that a failure before the response field is read leaves it
                    // null. onPostExecute then shows the toast instead of reusing GetWeekDay's
                    // "success".
                    msg = null;
                    resObj = RestJsonClient.connect(URL_TIMETABLE + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...."+URL_TIMETABLE + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    // Same response codes as GetWeekDay. Only "success" builds the row list and
                    // the flags.
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        // Each entry gives a period's code and name, a TIME range, one lecture
                        // string per day from MONDAY to SUNDAY, and TIME1, which is read in the
                        // second loop below.
                        timetabledataArray = resObj.getJSONArray("TimeTableData");
                        System.out.println("........Response........" + timetabledataArray);
                        timetableDataArrayList = new ArrayList<>();
                        for (int i = 0; i < timetabledataArray.length(); i++) {
                            JSONObject json_data = timetabledataArray.getJSONObject(i);

                            // A fresh object is made for each entry; the field only holds it until
                            // it is added to the list.
                            timetableData = new TimetableData();
                            timetableData.setPeriodcd(json_data.getString("PERIODCD"));
                            timetableData.setPeriodname(json_data.getString("PERIODNM"));
                            timetableData.setTime(json_data.getString("TIME"));
                            timetableData.setLecMon(json_data.getString("MONDAY"));
                            timetableData.setLecTue(json_data.getString("TUESDAY"));
                            timetableData.setLecWed(json_data.getString("WEDNESDAY"));
                            timetableData.setLecThu(json_data.getString("THURSDAY"));
                            timetableData.setLecFri(json_data.getString("FRIDAY"));
                            timetableData.setLecSat(json_data.getString("SATURDAY"));
                            timetableData.setLecSun(json_data.getString("SUNDAY"));

                            timetableDataArrayList.add(timetableData);
                        }

                        // Build a "Y"/"N" flag per weekday marking whether each period is running now
                        for (int i = 0; i < timetabledataArray.length(); i++) {
                            // The same entries are read again, in the same order, for TIME1, so
                            // each flag string lines up with timetableDataArrayList by index.
                            JSONObject json_data = timetabledataArray.getJSONObject(i);

                            // TIME1 holds a weekday name and a time of day separated by a comma.
                            // For example, "Tue,10:15 AM" gives wday "Tue" and daytime "10:15 AM".
                            date = json_data.getString("TIME1");
                            // An entry without a comma throws at dateitem[1]. The empty catch
                            // skips it, so wday holds the whole string and daytime keeps its
                            // earlier value.
                            try {
                                String dateitem[] = date.split(",");
                                wday = dateitem[0];
                                daytime = dateitem[1];
                            }catch (Exception e){

                            }

                            // Adds one flag per weekday, in weekdays order. Only the column whose
                            // name equals wday can be "Y", and only when daytime falls inside
                            // TIME. With weekdays Mon, Tue, Wed and TIME1 "Tue,10:15 AM" for a
                            // 10:00 AM-11:00 AM period, the string grows from "N,N," to
                            // "N,N,N,Y,N,".
                            for (int j = 0; j < weekdays.length; j++) {
                                if (wday.equals(weekdays[j]) && daytime != null) {
                                    // TIME is a range such as "10:00 AM-11:00 AM". Splitting at
                                    // the hyphen gives the start "10:00 AM" and the end "11:00
                                    // AM".
                                    String rangeiteam[] = json_data.getString("TIME").split("-");
                                    starttime = rangeiteam[0];
                                    endtime = rangeiteam[1];

                                    // hh together with aa reads 12-hour times, so "12:30 PM"
                                    // parses as half past noon and "12:30 AM" as half past
                                    // midnight.
                                    @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                                    Calendar cal = Calendar.getInstance();
                                    String todaydate = sdf.format(cal.getTime());

                                    // Each time is split at its space into the clock time and the
                                    // AM/PM marker, which are then rebuilt around today's date.
                                    String daytimeParts[] = daytime.split(" ");
                                    String time = daytimeParts[0];
                                    String ampm = daytimeParts[1];
                                    // Today's date and ":00" seconds are added so all three
                                    // strings match "dd-MM-yyyy hh:mm:ss aa". For example, "10:15
                                    // AM" becomes today's date followed by "10:15:00 AM". All
                                    // three carry the same date, so only the time of day is
                                    // compared. aa is parsed in English, whatever the device's
                                    // language.
                                    daytime = todaydate + " " + time + ":00 " + ampm;

                                    String starttimeParts[] = starttime.split(" ");
                                    String time2 = starttimeParts[0];
                                    String ampm2 = starttimeParts[1];
                                    starttime = todaydate + " " + time2 + ":00 " + ampm2;

                                    String endtimeParts[] = endtime.split(" ");
                                    String time3 = endtimeParts[0];
                                    String ampm3 = endtimeParts[1];
                                    endtime = todaydate + " " + time3 + ":00 " + ampm3;


                                    // Each Date starts as the current moment. If a parse throws,
                                    // that date keeps this value and the empty catch moves on.
                                    Date date1 = new Date(), date2 = new Date(), date3 = new Date();
                                    try {
                                        date1 = dateFormat.parse(daytime);
                                        date2 = dateFormat.parse(starttime);
                                        date3 = dateFormat.parse(endtime);
                                    } catch (Exception e) {
                                    }

                                    // Both tests are strict, so a time equal to the start or the
                                    // end is flagged "N". With start 10:00 AM and end 11:00 AM,
                                    // 10:00 AM gives "N" and 10:15 AM gives "Y".
                                    if (date1.after(date2) && date1.before(date3)) {
                                        onGoingPeriodItem = onGoingPeriodItem + "Y,";
                                    } else {
                                        onGoingPeriodItem = onGoingPeriodItem + "N,";
                                    }
                                } else {
                                    // Columns that do not match wday, and any column when daytime
                                    // is null, get "N".
                                    onGoingPeriodItem = onGoingPeriodItem + "N,";
                                }
                            }
                            // Drops the trailing comma, so "N,N,N,Y,N," is stored as "N,N,N,Y,N".
                            // When weekdays is empty, as after a "Valid" weekday answer, the
                            // stored value is "N,N".
                            onGoingPeriod.add(onGoingPeriodItem.substring(0,(onGoingPeriodItem.length()-1)));
                            // Reset to the two-entry seed before the next row.
                            onGoingPeriodItem = "N,N,";
                        }
                        return timetableDataArrayList;

                    }else if(resObj.getString("response").equals("Valid")){

                        messageresponse = resObj.getString("message");
                    }else if(resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }else if(resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...." + messageresponse);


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
        protected void onPostExecute(ArrayList<TimetableData> timetableDataArrayList) {
            try {
                // Closes the dialog created by this task's own onPreExecute.
                progressDialog.cancel();

                // ll_ttheader, which GetWeekDay hid, is shown only once the period rows are ready.
                if ("success".equals(msg)) {
                    ll_ttheader.setVisibility(View.VISIBLE);
                    ll_msg.setVisibility(View.GONE);
                    ll_timetable.setVisibility(View.VISIBLE);

                    // Passes the activity field, which the parameter of the same name shadows. On
                    // success both refer to the list built in doInBackground.
                    listview.setAdapter(new TimetableViewAdapter(TimetableActivity.this, TimetableActivity.this.timetableDataArrayList));

                }else if ("Valid".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.VISIBLE);
                    ll_timetable.setVisibility(View.GONE);

                } else {
                    Toast.makeText(TimetableActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(timetableDataArrayList);
        }
    }

    /**
     * Header adapter with one grid cell per weekday showing its name. getView inflates a new cell
     * on every call and ignores the recycled view v. The ViewHolder is filled but never attached
     * to the cell.
     */
    class TimetableHeaderAdapter extends ArrayAdapter<SchoolWeekdaysData> {
        private View rootview;
        private Activity context;
        ArrayList<SchoolWeekdaysData> m_parts;

        public TimetableHeaderAdapter(Activity context, ArrayList<SchoolWeekdaysData> parts) {
            super(context, R.layout.activity_weekdaygriditem, parts);
            this.context = context;
            this.m_parts = parts;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.activity_weekdaygriditem, parent, false);
            TimetableHeaderAdapter.ViewHolder viewHolder = new TimetableHeaderAdapter.ViewHolder();
            viewHolder.myday = rootview.findViewById(R.id.txt_day);
            viewHolder.myday.setText(m_parts.get(position).getDaysnm());

            return rootview;
        }

        class ViewHolder {
            private TextView myday;
        }
    }
    /**
     * Row adapter with one list row per period and one cell for each day from Monday to Sunday. It
     * reads the activity's onGoingPeriod, weekdays and wday, so it relies on GetTimeTable having
     * filled them for the same rows.
     */
    public class TimetableViewAdapter extends ArrayAdapter<TimetableData> {

        private Context context;
        private ArrayList<TimetableData> m_parts;
        private View rootview;

        public TimetableViewAdapter(Context context, ArrayList<TimetableData> m_parts) {
            super(context, R.layout.activity_timetablelist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        /**
         * Builds a new row on each call and leaves convertView unused. It either collapses the row
         * to a single strip when the period name is "0", or fills the period, time and day cells,
         * and then highlights the current day's cell.
         */
        @SuppressLint({"ViewHolder", "NewApi"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootview = inflater.inflate(R.layout.activity_timetablelist, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.period = rootview.findViewById(R.id.txtperiod);
            viewHolder.time =rootview.findViewById(R.id.txtlectime);
            viewHolder.mon = rootview.findViewById(R.id.txtlecmon);
            viewHolder.tue = rootview.findViewById(R.id.txtlectue);
            viewHolder.wed = rootview.findViewById(R.id.txtlecwed);
            viewHolder.thu = rootview.findViewById(R.id.txtlecthu);
            viewHolder.fri = rootview.findViewById(R.id.txtlecfri);
            viewHolder.sat = rootview.findViewById(R.id.txtlecsat);
            viewHolder.sun = rootview.findViewById(R.id.txtlecsun);

            viewHolder.hline1 = rootview.findViewById(R.id.line1);
            viewHolder.hline2 = rootview.findViewById(R.id.line2);
            viewHolder.hline3 = rootview.findViewById(R.id.line3);
            viewHolder.hline4 = rootview.findViewById(R.id.line4);
            viewHolder.hline5 = rootview.findViewById(R.id.line5);
            viewHolder.hline6 = rootview.findViewById(R.id.line6);
            viewHolder.hline7 = rootview.findViewById(R.id.line7);
            viewHolder.hline8 = rootview.findViewById(R.id.line8);

            viewHolder.tr = rootview.findViewById(R.id.lecturelistitem);

            // Fades alpha from 0 to 1 and back forever, starting after a 20 ms delay, which makes
            // the current period's cell blink.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            // A period name of "0" marks a row drawn as a single strip. The dividers, period, time
            // and Tuesday-to-Sunday cells are removed, and only the Monday cell shows the lecture
            // text together with the time, on a grey background.
            if (m_parts.get(position).getPeriodname().equals("0")) {

                viewHolder.hline1.setVisibility(View.GONE);
                viewHolder.hline2.setVisibility(View.GONE);
                viewHolder.hline3.setVisibility(View.GONE);
                viewHolder.hline4.setVisibility(View.GONE);
                viewHolder.hline5.setVisibility(View.GONE);
                viewHolder.hline6.setVisibility(View.GONE);
                viewHolder.hline7.setVisibility(View.GONE);
                viewHolder.hline8.setVisibility(View.GONE);

                viewHolder.period.setVisibility(View.GONE);
                viewHolder.time.setVisibility(View.GONE);


                viewHolder.tue.setVisibility(View.GONE);
                viewHolder.wed.setVisibility(View.GONE);
                viewHolder.thu.setVisibility(View.GONE);
                viewHolder.fri.setVisibility(View.GONE);
                viewHolder.sat.setVisibility(View.GONE);
                viewHolder.sun.setVisibility(View.GONE);
                viewHolder.mon.setBackgroundResource(R.color.lightgrey);

                // Sets the row height to toHeight, 50 px, in place of the layout's own height.
                ViewGroup.LayoutParams params = viewHolder.tr.getLayoutParams();
                params.height = toHeight;
                viewHolder.tr.setLayoutParams(params);

                // Joins the lecture text and the full TIME range with a space; unlike normal rows,
                // the AM/PM markers stay in here.
                viewHolder.mon.setText(m_parts.get(position).getLecMon()+" "+m_parts.get(position).getTime());

                // Flags for this row, looked up by the same position. Indexes 0 and 1 are the
                // seed's two "N" entries.
                String ToDay[] = (onGoingPeriod.get(position)).split(",");

                // wday is the weekday left over from the last row's TIME1. The switch runs once
                // for each weekdays entry equal to it.
                for (int k = 0; k < weekdays.length; k++) {
                    if (wday.equals(weekdays[k])) {
                        // In this collapsed form only the Monday cell is visible, and every case
                        // colours that cell.
                        switch (wday) {

                            case "Mon":

                                // Scans the weekday flags from index 2. The first "Y" colours the
                                // cell current_period, starts the blink and stops the scan. Each
                                // earlier "N" sets grey, so a row with no "Y" ends up grey.
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;

                            case "Tue":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;

                            case "Wed":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;

                            case "Thu":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;


                            case "Fri":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;

                            case "Sat":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;

                            case "Sun":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.lightgrey);
                                    }
                                }
                                break;
                        }
                    }
                }
            } else {
                // A normal period row: period name, a shortened time range and one lecture cell
                // per day.
                viewHolder.period.setText(m_parts.get(position).getPeriodname());

                // "10:00 AM-11:00 AM" splits into "10:00 AM" and "11:00 AM". Each half is split
                // again at the space, and the label becomes "10:00 - 11:00" with the AM/PM markers
                // dropped.
                String time[] = m_parts.get(position).getTime().split("-");
                String from_time = time[0];
                String to_time = time[1];

                String time1[] = from_time.split(" ");
                String ftime = time1[0];
                String ftime2 = time1[1];

                String time2[] = to_time.split(" ");
                String ttime = time2[0];
                String ttime2 = time2[1];

                String ftime3 = ftime + " " + "-" + " " + ttime;
                viewHolder.time.setText(ftime3);

                // An empty lecture shows "-" for Monday to Saturday. An empty Sunday cell is
                // hidden instead, keeping its place so the days stay under their names.
                if (m_parts.get(position).getLecMon().equals("")){
                    viewHolder.mon.setText("-");
                }else{
                    viewHolder.mon.setVisibility(View.VISIBLE);
                    viewHolder.mon.setText(m_parts.get(position).getLecMon());
                }

                if (m_parts.get(position).getLecTue().equals("")){
                    viewHolder.tue.setText("-");
                }else{
                    viewHolder.tue.setVisibility(View.VISIBLE);
                    viewHolder.tue.setText(m_parts.get(position).getLecTue());
                }

                if (m_parts.get(position).getLecWed().equals("")){
                    viewHolder.wed.setText("-");
                }else{
                    viewHolder.wed.setVisibility(View.VISIBLE);
                    viewHolder.wed.setText(m_parts.get(position).getLecWed());
                }

                if (m_parts.get(position).getLecThu().equals("")){
                    viewHolder.thu.setText("-");
                }else{
                    viewHolder.thu.setVisibility(View.VISIBLE);
                    viewHolder.thu.setText(m_parts.get(position).getLecThu());
                }

                if (m_parts.get(position).getLecFri().equals("")){
                    viewHolder.fri.setText("-");
                }else{
                    viewHolder.fri.setVisibility(View.VISIBLE);
                    viewHolder.fri.setText(m_parts.get(position).getLecFri());
                }

                if (m_parts.get(position).getLecSat().equals("")){
                    viewHolder.sat.setText("-");
                }else{
                    viewHolder.sat.setVisibility(View.VISIBLE);
                    viewHolder.sat.setText(m_parts.get(position).getLecSat());
                }

                if (m_parts.get(position).getLecSun().equals("")){
                    viewHolder.sun.setVisibility(View.INVISIBLE);
                    viewHolder.sun.setText("-");
                }else{
                    viewHolder.sun.setVisibility(View.VISIBLE);
                    viewHolder.sun.setText(m_parts.get(position).getLecSun());
                }



                // Same flag string as above, looked up by this row's position.
                String ToDay[] = (onGoingPeriod.get(position)).split(",");

                // Same day selection as the collapsed branch, but each case colours its own day's
                // cell and falls back to white. Only the names Mon to Sun match a case; any other
                // wday leaves every cell with its layout background.
                for (int k = 0; k < weekdays.length; k++) {
                    if (wday.equals(weekdays[k])) {
                        switch (wday) {

                            case "Mon":

                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.mon.setBackgroundResource(R.color.current_period);
                                        viewHolder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.mon.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            // For example, flags "N,N,N,Y,N" with wday "Tue" make the Tuesday cell
                            // turn current_period and blink. If the row has no "Y", the Tuesday
                            // cell ends white.
                            case "Tue":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.tue.setBackgroundResource(R.color.current_period);
                                        viewHolder.tue.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.tue.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            case "Wed":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.wed.setBackgroundResource(R.color.current_period);
                                        viewHolder.wed.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.wed.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            case "Thu":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.thu.setBackgroundResource(R.color.current_period);

                                        viewHolder.thu.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.thu.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            case "Fri":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.fri.setBackgroundResource(R.color.current_period);

                                        viewHolder.fri.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.fri.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            case "Sat":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.sat.setBackgroundResource(R.color.current_period);

                                        viewHolder.sat.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.sat.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;

                            case "Sun":
                                for (int period = 2; period < ToDay.length; period++) {
                                    String val = ToDay[period];
                                    if (val.equals("Y")) {
                                        viewHolder.sun.setBackgroundResource(R.color.current_period);

                                        viewHolder.sun.startAnimation(anim);
                                        break;
                                    } else {
                                        viewHolder.sun.setBackgroundResource(R.color.white);
                                    }
                                }
                                break;



                        }
                    }
                }

            }
            return rootview;
        }

        /**
         * Plain holder for one row's views. It is rebuilt on each getView call and not stored on
         * the row.
         */
        class ViewHolder {
            private TextView period;
            private TextView time;
            private TextView mon;
            private TextView tue;
            private TextView wed;
            private TextView thu;
            private TextView fri;
            private TextView sat;
            private TextView sun;
            View hline1,hline2,hline3,hline4,hline5,hline6,hline7,hline8;
            TableRow tr;
        }
    }
}
