/*
 * Shows one day's attendance summary per course and lets the user move between days. onCreate
 * reads the login and course context from stored preferences and intent extras, and fixes today's
 * date as the upper limit. It then starts GetSummarylist. That task posts the context, the chosen
 * date and the sort code to a JSON service in the background, then fills the list with one row per
 * course plus a trailing Total row. The date picker dialog and horizontal swipes on the list both
 * update shared date fields and go through updateDisplay, which refetches, or calls Error when the
 * date is after today. Tapping a course row opens AddAttendanceActivity for that course and closes
 * this screen.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceSummaryData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSummaryActivity extends Activity{
    ImageView logo,pcclink;
    private ImageView iv_fb;
    ImageView iv_weblink;
    /**
     * LoginId, Roleid, DeptId and Examsessionyname come from preferences and go into every
     * request; the scheme, program, pattern and edutime fields come from intent extras and are
     * both sent to the service and forwarded when a row is tapped or back is pressed.
     */
    String headerlogo, header, LoginId, Roleid,DeptId,viewdate, pdate, schemecd, schemenm, programcd, programnm, patternno, patternnm, edutime, Examsessionyname;
    protected Calendar cal;
    protected GregorianCalendar gcal;
    String date, selecteddate;
    /**
     * Sent as COUR_HEAD and forwarded as "Coursehead"; it is "TH" while the toggle is checked,
     * which is also the starting value, and "PR" when it is unchecked.
     */
    String OrderBy = "TH";
    private ImageView datepicker;
    private EditText pDisplayDate;
    String center ;

    private ProgressDialog progressDialog;
    ListView summaryList;
    static final int DATE_DIALOG_ID = 0;
    /**
     * The p fields hold date-picker state with a 0-based month, as Calendar and DatePickerDialog
     * use; the s fields hold the working date with a 1-based month. onDateSet copies p into s,
     * adding 1 to the month, so both describe the same day after a pick.
     */
    private int pYear,sYear;
    private int pMonth,sMonth;
    private int pDay,sDay;
    private ViewSwitcher viewswitcher;
    /**
     * current_date is today as yyyyMMdd and caps every date choice. updatedate is the day being
     * shown, in the same form, and is sent as AttendanceDate. swipedate is the dd-MM-yyyy text put
     * into the date field after a swipe. Dates in yyyyMMdd form are compared by parsing them to
     * int, which orders them by calendar date.
     */
    String  fblink,weblink,updatedate,current_date,swipedate;
    TextView txt_coursename;
    ImageView headertxt;
    /**
     * flagds records which control last changed the date: "DP" for the picker (the starting value)
     * and "SG" for a swipe on the list; updateDisplay reads it to pick the display text.
     */
    String flag,flagds="DP";
    ToggleButton tbutton;
    AttendanceSummaryData summaryData;
    JSONArray summaryDataArray;
    ArrayList<AttendanceSummaryData> summaryDataArrayList;
    String vdate;
    String URL_LOGIN,messageresponse;

    JSONObject resObj;
    /**
     * Sums of PRESENT and TOTAL over the rows of the latest successful response; onPostExecute
     * turns them into the Total row.
     */
    int totalCount = 0;
    int presentTotalCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        setContentView(R.layout.activity_attendancesummary);

        summaryList = (ListView) findViewById(R.id.atdsummarylist);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_cb);
        pDisplayDate = (EditText) findViewById(R.id.id_summarydate);
        datepicker = (ImageView) findViewById(R.id.id_summarycal);
        viewswitcher = (ViewSwitcher)findViewById(R.id.view_switcher);
        iv_fb = (ImageView)findViewById(R.id.btnfb);
        pcclink = (ImageView)findViewById(R.id.comlogo);
        iv_weblink = (ImageView)findViewById(R.id.btnweb);
        txt_coursename=(TextView)findViewById(R.id.txt_coursenm);

        // An empty stored fblink or weblink makes its icon do nothing; see the click listeners
        // below.
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        center = Constants.loadPrefs(this, "centercd");

        // Built once here and fed only from the list's touch listener, so swipes count only when
        // they start on the list.
        final GestureDetector swipeDetector = new GestureDetector(this,new SwipeGesture(this));

        gcal = new GregorianCalendar();

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        LoginId = Constants.loadPrefs(this, "loginid");
        Roleid = Constants.loadPrefs(this, "roleid");
        DeptId = Constants.loadPrefs(this, "Depid");
        Examsessionyname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");

        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        // Today formatted as dd-MM-yyyy, e.g. "05-03-2024", is split and reassembled as "20240305"
        // for current_date and updatedate; the s fields become 2024, 3, 5.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        date = dateFormatter.format(System.currentTimeMillis());
        try{
            String[] depStrings = date.split("-");
            String dd = depStrings[0];	 String mm = depStrings[1];  String yy =  depStrings[2];
            updatedate=current_date=yy+mm+dd;

            // Seeding the s fields with today means the first swipe steps from today unless a
            // "fatt" date replaces them below.
            sYear=Integer.parseInt(yy);sMonth=Integer.parseInt(mm);sDay=Integer.parseInt(dd);
        }catch (Exception e){}

        Bundle extras = getIntent().getExtras();
        if(extras !=null){

            pdate = extras.getString("date");
            flag = extras.getString("flag");
            // With flag "fatt", the passed dd-MM-yyyy date replaces today as the date that is
            // fetched and shown, and as the base for swipes; current_date stays today. Any other
            // flag, or no extras at all, shows today.
            if(flag.equals("fatt")){

                try{
                    String[] depStrings = pdate.split("-");
                    String dd = depStrings[0];	 String mm = depStrings[1];  String yy =  depStrings[2];
                    updatedate=yy+mm+dd;

                    sYear=Integer.parseInt(yy);sMonth=Integer.parseInt(mm);sDay=Integer.parseInt(dd);
                }catch (Exception e){}
                pDisplayDate.setText(pdate);

                patternno = extras.getString("Patternno");
                patternnm = extras.getString("Patternnm");
                schemecd = extras.getString("Schemecode");
                schemenm = extras.getString("Schemename");
                programcd = extras.getString("Programcode");
                programnm = extras.getString("Programname");
                edutime = extras.getString("EduTime");
            }
            else{
                pDisplayDate.setText(date);
            }
        }else {
            pDisplayDate.setText(date);
        }

        // Reads the course context for every flag, not just "fatt". With no extras these fields
        // stay null, and the concatenation below prints them as "null".
        Bundle extras1 = getIntent().getExtras();
        if(extras1!=null) {
            patternno = extras1.getString("Patternno");
            patternnm = extras1.getString("Patternnm");
            schemecd = extras1.getString("Schemecode");
            schemenm = extras1.getString("Schemename");
            programcd = extras1.getString("Programcode");
            programnm = extras1.getString("Programname");
            edutime = extras1.getString("EduTime");
        }
        txt_coursename.setText(schemenm+" > "+programnm+" > "+patternnm);
        // The first fetch uses updatedate as set above and the default OrderBy "TH".
        if (Connectivity.isConnected(AttendanceSummaryActivity.this)) {
            new GetSummarylist().execute();
        } else
            Toast.makeText(AttendanceSummaryActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();

        // The p fields are set to today after the first fetch, so the picker opens on today even
        // when a "fatt" date is being shown.
        cal = Calendar.getInstance();

        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // The toggle only changes OrderBy; the date is unchanged and the same day is fetched again
        // in the new order.
        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tbutton.isChecked()) {

                    OrderBy= "TH";
                    if (Connectivity.isConnected(AttendanceSummaryActivity.this)) {
                        new GetSummarylist().execute();
                    } else
                        Toast.makeText(AttendanceSummaryActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                } else {
                    OrderBy= "PR";
                    if (Connectivity.isConnected(AttendanceSummaryActivity.this)) {
                        new GetSummarylist().execute();
                    } else
                        Toast.makeText(AttendanceSummaryActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Marks a swipe as the date source before the detector sees the event, so updateDisplay
        // shows swipedate. Returning the detector's result lets a recognised fling consume the
        // touch.
        summaryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                flagds="SG";
                return swipeDetector.onTouchEvent(ev);
            }
        });


        // Marks the picker as the date source. showDialog gets the dialog from onCreateDialog with
        // DATE_DIALOG_ID.
        datepicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vw) {
                flagds="DP";
                showDialog(DATE_DIALOG_ID);

            }
        });


        summaryList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The date forwarded is the text shown in the field at tap time, in dd-MM-yyyy
                // form.
                viewdate = pDisplayDate.getText().toString();
                try {

                    // The last entry is the Total row appended in onPostExecute; it has no course
                    // to open, so taps on it are ignored.
                    if (position == summaryDataArrayList.size() - 1) return;
                    AttendanceSummaryData dataSummary = summaryDataArrayList.get(position);
                    Intent intent = new Intent(AttendanceSummaryActivity.this, AddAttendanceActivity.class);

                    // Forwards the course context, the tapped row's course and times, and the
                    // current OrderBy. finish() then removes this screen, so AddAttendanceActivity
                    // replaces it.
                    intent.putExtra("attendance", "ra");
                    intent.putExtra("Date", viewdate);
                    intent.putExtra("Schemename", schemenm);
                    intent.putExtra("Schemecode", schemecd);
                    intent.putExtra("Programcode", programcd);
                    intent.putExtra("Programname", programnm);
                    intent.putExtra("Patternm", patternnm);
                    intent.putExtra("EduTime", edutime);
                    intent.putExtra("Coursecode", dataSummary.getCoursecode());
                    intent.putExtra("Coursename", dataSummary.getCourseName());
                    intent.putExtra("CourseSname", dataSummary.getCourseSName());
                    intent.putExtra("Coursehead", OrderBy);
                    intent.putExtra("Patternno", patternno);
                    intent.putExtra("Starttime", dataSummary.getStart_time());
                    intent.putExtra("endtime", dataSummary.getEnd_Time());
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                }
            }


        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser intent is sent only when a link was stored; the same holds for the
                // web icon below.
                if(!fblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!weblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed address, not one from preferences.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
            }
        });
    }


    /** Gesture **/

    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Taken from ViewConfiguration, so both thresholds are scaled to the device's screen
         * density.
         */
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent,
                               float velocityX, float velocityY) {
            // The detector can supply a null down event, so the distances are computed only when
            // both events are present.
            if(downEvent !=null && currentEvent !=null){
                try{
                    final float distanceX = currentEvent.getX() - downEvent.getX();
                    final float distanceY = currentEvent.getY() - downEvent.getY();
                    final float distanceXDiff = Math.abs(distanceX);
                    final float distanceYDiff = Math.abs(distanceY);
                    final float velocityXDiff = Math.abs(velocityX);

                    // A swipe must be mainly horizontal, longer than the touch slop and faster
                    // than the minimum fling velocity. For example, down at x=100 and up at x=300
                    // gives distanceX=200 > 0, which is a rightward swipe and moves to the
                    // previous day.
                    if (distanceXDiff > distanceYDiff && distanceXDiff > swipeMinDistance
                            && velocityXDiff > swipeThresholdVelocity) {
                        if (distanceX > 0) {
                            onPreviousDay();
                        } else {
                            // A leftward swipe moves forward only while the shown day is before
                            // today. With current_date 20240315 and updatedate 20240314, 20240315
                            // > 20240314, so it advances; on today itself Error is shown instead.
                            if(Integer.parseInt(current_date)> Integer.parseInt(updatedate)) {
                                onNextDay();
                            }
                            else{
                                Error();
                            }

                        }

                    }

                }
                catch(Exception e){}
            }
            // Returns true for every fling, including ones that matched no swipe.
            return true;
        }
    }


    /**
     * Advances the s fields by one day by hand, after animating the view switcher in from the
     * right. Leap years are detected with GregorianCalendar.isLeapYear on sYear, which is why
     * February runs to 29 in the first switch and to 28 in the second. For example, 28-02-2023
     * becomes 01-03-2023, while 28-02-2024 becomes 29-02-2024.
     */
    protected final void onNextDay() {
        viewswitcher.setInAnimation(this, R.anim.in_from_right);
        viewswitcher.setOutAnimation(this, R.anim.out_to_left);
        viewswitcher.showNext();

        // a day outside the month's range falls through to the following months
        if (gcal.isLeapYear(sYear))
        {

            // Each case adds one while the day is below that month's length, or wraps the last day
            // to day 1 of the next month.
            switch (sMonth)
            {
                case 1:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 2:
                    if (sDay >= 1 && sDay < 29) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 29) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 5:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 7:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 8:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 10:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                // December is the only month that changes the year: 31-12-2024 becomes 01-01-2025.
                case 12:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth = 1;
                        sYear++;
                    }
                    break;

            }

        } else
        {
            // The same month lengths as above, except that February ends at 28.
            switch (sMonth)
            {
                case 1:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 2:
                    if (sDay >= 1 && sDay < 28) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 28) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 5:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 7:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 8:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 10:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 31) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = sDay + 1;
                        break;
                    }
                    if (sDay == 30) {
                        sDay = 1;
                        sMonth++;
                        break;
                    }
                case 12:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = sDay + 1;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth = 1;
                        sYear++;
                    }
                    break;

            }

        }

        // Builds the field text with zero-padded day and month, e.g. day 1, month 3, year 2024
        // gives "01-03-2024".
        swipedate =  String.format("%02d", sDay) + "-" + String.format("%02d", sMonth) + "-" + sYear;
        // updateDisplay rebuilds updatedate from the s fields and refetches, or shows Error if the
        // day is after today.
        updateDisplay();

    }

    /**
     * Moves the s fields back one day, mirroring onNextDay. Day 1 wraps to the last day of the
     * previous month, which each case writes as a constant. For example, 01-03-2024 becomes
     * 29-02-2024 and 01-03-2023 becomes 28-03-2023's previous day, 28-02-2023.
     */
    protected final void onPreviousDay() {
        viewswitcher.setInAnimation(this, R.anim.in_from_left);
        viewswitcher.setOutAnimation(this, R.anim.out_to_right);
        viewswitcher.showPrevious();

        // a day outside the month's range falls through to the following months
        if (gcal.isLeapYear(sYear))
        {

            switch (sMonth)
            {
                // January 1 is the only case that changes the year: 01-01-2024 becomes 31-12-2023.
                case 1:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear--;
                        break;
                    }
                case 2:
                    if (sDay <= 29 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 3:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 29;
                        sMonth--;
                        break;
                    }
                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                    }
                    break;

            }

        }

        else
        {
            // The same rules for a non-leap year; the March case steps back to February 28.
            switch (sMonth)
            {
                case 1:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear--;
                        break;
                    }
                case 2:
                    if (sDay <= 28 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 3:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 28;
                        sMonth--;
                        break;
                    }
                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                        break;
                    }
                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    }
                    if (sDay == 1) {
                        sDay = 31;
                        sMonth--;
                        break;
                    }
                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth--;
                    }
                    break;

            }

        }

        swipedate =  String.format("%02d", sDay) + "-" + String.format("%02d", sMonth) + "-" + sYear;
        updateDisplay();

    }

    /**
     * Used by showDialog; only DATE_DIALOG_ID builds a picker, and it opens on the current p
     * fields. Any other id yields no dialog.
     */
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear,pMonth, pDay);

        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is turned into yyyyMMdd with the month shifted to 1-based. For
            // example, year 2024, monthOfYear 2 and day 5 give 20240305. If that is after
            // current_date, Error is shown and no field changes.
            if (Integer.parseInt(year + String.format("%02d", monthOfYear + 1) + String.format("%02d", dayOfMonth)) > Integer.parseInt(current_date)) {
                Error();
                return;
            }
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;

            // Copies the pick into the s fields with sMonth 1-based, so later swipes start from
            // the picked day.
            sYear=pYear; sMonth=pMonth + 1; sDay=pDay;

            updateDisplay();
        }
    };


    /**
     * Rebuilds updatedate from the date fields, rechecks it against today, updates the text field
     * and starts a new fetch.
     */
    private void updateDisplay() {
        totalCount = 0;presentTotalCount=0;
        // The "PD" branch builds the date from the p fields. Any other flag builds it from the s
        // fields, which after a pick hold the same day because onDateSet copies them.
        if(flagds.equals("PD"))
            selecteddate=updatedate=pYear + String.format("%02d",((pMonth)+1)) + String.format("%02d",pDay);
        else
            selecteddate=updatedate=sYear + String.format("%02d", sMonth) + String.format("%02d",sDay);

        // Every date change passes through this check, so no path fetches a day after today; such
        // a day only shows Error.
        if(Integer.parseInt(selecteddate) <= Integer.parseInt(current_date)){

            // For "DP" the text comes from the p fields with pMonth+1; for anything else it is the
            // swipedate built by the last swipe.
            if(flagds.equals("DP"))
                pDisplayDate.setText(String.format("%02d",pDay) + "-" + String.format("%02d",(pMonth+1)) + "-" + pYear);

            else
                pDisplayDate.setText(swipedate);

            new GetSummarylist().execute();
        }
        else{
            Error();
        }
    }

    /**
     * Shows a dismiss-only alert. Callers return without changing the date fields, except that
     * swipes have already moved the s fields before updateDisplay reaches this.
     */
    private void Error() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(AttendanceSummaryActivity.this);
        dialog.setIcon(R.mipmap.gei);
        dialog.setMessage("Cannot select future date");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }


    /** AttendanceData */
    class GetSummarylist extends AsyncTask<String, Void, ArrayList<AttendanceSummaryData>> {
        String err;

        /**
         * The dialog cannot be cancelled, which blocks the screen until onPostExecute cancels it.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AttendanceSummaryActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AttendanceSummaryData> doInBackground(String... params) {

            try {
                // Resets the counters because the loop below adds to them, so sums never carry
                // over from an earlier fetch.
                totalCount = 0;
                presentTotalCount=0;

                // Every value is prefixed with "" so it is sent as a string; a null field is sent
                // as the text "null".
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("SCHEREVNO", "" + schemecd);
                jsonObj.put("PROGCD", "" + programcd);
                jsonObj.put("EDTIMECD", "" + edutime);
                jsonObj.put("PATTERNNO", "" + patternno);
                jsonObj.put("DEPTID", "" + DeptId);
                jsonObj.put("ROLEID", "" + Roleid);
                jsonObj.put("LOGINID", "" + LoginId);
                jsonObj.put("COUR_HEAD", "" + OrderBy);
                jsonObj.put("AttendanceDate", "" +updatedate);
                jsonObj.put("EXAM_SESSIONYM", "" + Examsessionyname);
                jsonObj.put("CNTR", "" + center);
                // The request is the endpoint string from resources followed by the request JSON,
                // URL-encoded as UTF-8.
                URL_LOGIN = getResources().getString(R.string.getAttendanceSummary_API);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                // Cleared first, so a message from an earlier fetch is not shown again after this
                // one.
                resObj = null;
                messageresponse = null;
                resObj= RestJsonClient.connect( URL_LOGIN+ URLEncoder.encode(jsonObj.toString(),"utf-8"));
                // The "response" field selects the outcome: only "success" produces a list, and
                // the other known values only store "message".
                if(resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj "+ resObj.toString());
                    // Each element of BatchTimeData must carry all seven keys read below; with
                    // org.json a missing key makes getString throw JSONException, which is caught
                    // below, so the task returns null.
                    summaryDataArray = resObj.getJSONArray("BatchTimeData");

                    // Each successful fetch builds a new list; the item click listener reads the
                    // list from the latest success.
                    summaryDataArrayList = new ArrayList<AttendanceSummaryData>();
                    for (int j = 0; j < summaryDataArray.length(); j++) {
                        JSONObject dataObj = summaryDataArray.getJSONObject(j);
                        summaryData = new AttendanceSummaryData();
                        summaryData.setCoursecode(dataObj.getString("COURSECD"));
                        summaryData.setCourseName(dataObj.getString("COURSENM"));
                        summaryData.setCourseSName(dataObj.getString("COURSESNM"));
                        summaryData.setPresent(dataObj.getString("PRESENT"));
                        summaryData.setTotal(dataObj.getString("TOTAL"));
                        summaryData.setStart_time(dataObj.getString("START_TIME"));
                        summaryData.setEnd_Time(dataObj.getString("END_TIME"));


                        // Adds each row's counts, e.g. rows with PRESENT 12/TOTAL 20 and 8/15 give
                        // presentTotalCount 20 and totalCount 35.
                        presentTotalCount += Integer.parseInt(dataObj.getString("PRESENT"));
                        totalCount +=Integer.parseInt(dataObj.getString("TOTAL"));

                        summaryDataArrayList.add(summaryData);
                    }
                    // The Total row is appended in onPostExecute, on the UI thread, after these
                    // counts are final.
                    return summaryDataArrayList;
                }

                else if(resObj.getString("response").equals("Valid")){
                    messageresponse = resObj.getString("message");
                }

                else if(resObj.getString("response").equals("Connectionfailed")){
                    messageresponse = resObj.getString("message");
                }

                else if(resObj.getString("response").equals("failure")){
                    messageresponse = resObj.getString("message");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Null means no success; onPostExecute then empties the list and toasts the stored
            // message, if there is one.
            return null;
        }

        protected void onPostExecute(ArrayList<AttendanceSummaryData> result) {
            try {
                progressDialog.cancel();

                // Only a successful fetch returns a list; otherwise the list is cleared and the
                // server's message, if any, is shown.
                if (result != null) {
                    // The Total row has no course code, and its empty times make its time column
                    // show only "-".
                    summaryData = new AttendanceSummaryData();
                    summaryData.setCourseName("Total");
                    summaryData.setStart_time("");
                    summaryData.setEnd_Time("");
                    summaryData.setPresent(String.valueOf(presentTotalCount));
                    summaryData.setTotal(String.valueOf(totalCount));

                    summaryDataArrayList.add(summaryData);
                    // A new adapter is set on each successful fetch, replacing whatever the list
                    // showed before.
                    summaryList.setAdapter(new OfferAdapter(AttendanceSummaryActivity.this, summaryDataArrayList));
                } else {
                    // Clearing the adapter leaves an empty list rather than the previous day's
                    // rows when a fetch fails.
                    summaryList.setAdapter(null);
                    if (messageresponse != null)
                        Toast.makeText(AttendanceSummaryActivity.this, messageresponse, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

    }

    /* Adapter */
    class OfferAdapter extends ArrayAdapter<AttendanceSummaryData> {
        private Activity context;
        private View rootview;
        ArrayList<AttendanceSummaryData> m_parts ;


        /**
         * The adapter works on the same list object that the activity keeps, so getView and the
         * click listener see the same rows, Total row included.
         */
        public OfferAdapter(Activity context,  ArrayList<AttendanceSummaryData> m_parts) {
            super(context, R.layout.activity_attendancesummarylist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        class ViewHolder {
            private TextView txtcoursenm,txtpresent,txttotal,txttime;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new row and fills it directly from m_parts at that position.
            ViewHolder viewHolder = new ViewHolder();
            rootview = context.getLayoutInflater().inflate(R.layout.activity_attendancesummarylist, parent, false);
            viewHolder.txtcoursenm = (TextView)rootview.findViewById(R.id.txtcoursenm);
            viewHolder.txtpresent = (TextView)rootview.findViewById(R.id.txtpresent);
            viewHolder.txttotal = (TextView)rootview.findViewById(R.id.txttotal);
            viewHolder.txttime = (TextView)rootview.findViewById(R.id.txttime);

            viewHolder.txtcoursenm.setText(m_parts.get(position).getCourseName());
            viewHolder.txtpresent.setText(m_parts.get(position).getPresent());
            viewHolder.txttotal.setText(m_parts.get(position).getTotal());
            // Shows the time range as start and end joined by "-".
            viewHolder.txttime.setText(m_parts.get(position).getStart_time()+"-"+m_parts.get(position).getEnd_Time());

            return rootview;
        }
    }


    /**
     * Back goes to SelectSemestersActivity with the scheme and program context instead of the
     * default back behaviour.
     */
    public void onBackPressed() {
        Intent backsemester=new Intent(AttendanceSummaryActivity.this, SelectSemestersActivity.class);
        backsemester.putExtra("schemename",schemenm);
        backsemester.putExtra("schemecd",schemecd);
        backsemester.putExtra("Coursenm",programnm);
        backsemester.putExtra("Coursecode",programcd);
        backsemester.putExtra("EduTime",edutime);

        // Finishing this screen first means it is not on the back stack under
        // SelectSemestersActivity.
        finish();
        startActivity(backsemester);
    }
}
