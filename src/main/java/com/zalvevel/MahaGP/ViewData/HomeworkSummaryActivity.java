/*
 * Shows, for one chosen day, a per-course list of homework status and view counts, and lets the
 * user change the day or open details. onCreate fills the selection fields from saved preferences
 * and intent extras, sets updatedate to a yyyyMMdd date and starts GetSummarylist, which sends
 * those fields as URL-encoded JSON and fills the list through OfferAdapter. The day changes either
 * through the date picker, which writes pYear/pMonth/pDay with a 0-based month, or through
 * horizontal flings on the list, which step sYear/sMonth/sDay with a 1-based month. Both paths end
 * in updateDisplay, which reads the field set named by flagds, refuses days after today and
 * reloads the list. In a row, a tap on the subject logs the view through sethomeworklog and opens
 * the timeline screen, and a tap on the count opens the log screen.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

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

public class HomeworkSummaryActivity extends Activity {

    ListView summaryList;
    /**
     * Request code passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    String Response,SchemerevisionNo,ExamsessionYM,ProgramCd,PatternNo,EdPatternCd,EdTimeCd,CourseCode;
    /**
     * OrderBy is sent as CourseHead and starts as "TH". flagds is "DP" after a tap on the calendar
     * icon and "SG" after a touch on the list, and it tells updateDisplay which date fields to
     * read. updatedate is the requested day as yyyyMMdd.
     */
    String OrderBy="TH",URL_LOGIN,divcode,shiftcode,classcode,flagds="DP",Examsessionyname,date,centercd,hwdate,selecteddate,updatedate,schemenm,header,headerlogo,
            programnm,patternnm,edutime,swipedate,patternno,programcd,regisno,viewdate,Schemename,Programname,
            schemecd,edPatterncd,oprator,messageresponse,flag,URL_homeworklog,url,Coursesname,Coursehad,Coursecd,fromDate,
            academicyrcd,coursenm,programname;
    JSONObject resObj,response;
    JSONArray summaryDataArray;
    ArrayList<AttendanceSummaryData> summaryDataArrayList;
    AttendanceSummaryData summaryData;
    /**
     * current_date is today's date as yyyyMMdd. It is set once in onCreate and serves as the upper
     * limit for every date change.
     */
    String current_date,fblink,weblink;
    /**
     * Swipe date fields, with the month running 1 to 12. onNextDay and onPreviousDay step them,
     * and a rejected date restores them.
     */
    private int sYear,sMonth,sDay;
    /**
     * Date picker fields, with the month running 0 to 11 as DatePickerDialog and Calendar use it.
     */
    private int pYear, pMonth, pDay;
    private EditText pDisplayDate;
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            // The picked date is mirrored into the swipe fields, with the month moved to 1-based,
            // so that a later fling steps from the picked day. For example, picking 7 March 2024
            // gives pMonth 2 and sMonth 3.
            sYear=pYear;
            sMonth=pMonth+1;
            sDay=pDay;
            // flagds was set to "DP" when the icon was tapped, so updateDisplay builds the date
            // from pYear, pMonth and pDay.
            updateDisplay();
        }
    };

    /**
     * Shared by GetSummarylist: a new dialog is created in each onPreExecute and cancelled in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;
    ToggleButton tbutton;
    private ImageView datepicker,iv_fb;
    ImageView pcclink,iv_weblink;
    String loginid;

    /**
     * Used only for its leap-year test when the swipe code steps a day.
     */
    protected GregorianCalendar gcal;
    TextView programName;
    /**
     * Supplies today's date as the first values of the date picker.
     */
    protected Calendar cal;
    ImageView headertxt,logo;
    /**
     * Animated left or right on each fling so the list appears to slide to the new day.
     */
    private ViewSwitcher viewswitcher;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworksummary);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        summaryList= (ListView) findViewById(R.id.homeworksummarylist);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_cb);
        pDisplayDate = (EditText) findViewById(R.id.id_summarydate);
        datepicker = (ImageView) findViewById(R.id.id_summarycal);
        viewswitcher=(ViewSwitcher)findViewById(R.id.view_switcher);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        programName=(TextView)findViewById(R.id.txt_coursenm);

        loginid = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "loginid");

        fblink = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "fblink");
        weblink = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "weblink");

        // oprator is read from the same "loginid" preference as loginid.
        oprator = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "loginid");

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);

        // Declared final because the list's touch listener below captures it. The detector passes
        // flings to SwipeGesture.
        final GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(this));
        gcal = new GregorianCalendar();

        centercd= Constants.loadPrefs(HomeworkSummaryActivity.this, "centercd");

        headerlogo = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "headerlogo");
        header = Constants.loadPrefs(HomeworkSummaryActivity.this,
                "headertext");

        schemecd=Constants.loadPrefs(HomeworkSummaryActivity.this,"Scherevno");

        Examsessionyname=Constants.loadPrefs(HomeworkSummaryActivity.this,"EXAMSESSIONYEARNAME");

        ProgramCd= Constants.loadPrefs(HomeworkSummaryActivity.this,"Progcd");

        regisno=Constants.loadPrefs(HomeworkSummaryActivity.this,"registrationno");
        programcd=Constants.loadPrefs(HomeworkSummaryActivity.this,"Progcd");

        patternno=Constants.loadPrefs(HomeworkSummaryActivity.this,"PatternNO");
        edPatterncd=Constants.loadPrefs(HomeworkSummaryActivity.this,"Edpatterncd");

        Coursecd = Constants.loadPrefs(HomeworkSummaryActivity.this, "CourseCode");
        Coursehad = Constants.loadPrefs(HomeworkSummaryActivity.this, "CourseHead");
        edutime=Constants.loadPrefs(HomeworkSummaryActivity.this,"EduTime");

        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        // Today is formatted as dd-MM-yyyy and then split into a yyyyMMdd string. For example,
        // "07-03-2024" gives "20240307" in both updatedate and current_date, with sYear 2024,
        // sMonth 3 and sDay 7.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
        Long now = System.currentTimeMillis();
        String strDate = sdfDate.format(now);
        date = strDate;

        // A failed split or parse is swallowed, which leaves the swipe fields at their defaults.
        try {
            String[] das= date.split("-");
            String dd=das[0];
            String mm= das[1];
            String yr=das[2];
            updatedate=current_date=yr+mm+dd;

            sYear = Integer.parseInt(yr);
            sMonth = Integer.parseInt(mm);
            sDay=Integer.parseInt(dd);
        } catch (Exception e ) {

        }

        Bundle extras = getIntent().getExtras();
        // Without extras, every code comes from preferences and the field shows today's date.
        if (extras != null){
            flag=extras.getString("flag");
            hwdate =extras.getString("hwdate");
            // For "htl", the passed dd-MM-yyyy hwdate replaces today in updatedate and in the
            // swipe fields, while current_date stays today. The codes and names from the extras
            // then override the preference values.
            if (flag.equals("htl")) {
                try {
                    String[] das= hwdate.split("-");
                    String dd=das[0];
                    String mm= das[1];
                    String yr=das[2];
                    updatedate=yr+mm+dd;

                    sYear = Integer.parseInt(yr);
                    sMonth = Integer.parseInt(mm);
                    sDay=Integer.parseInt(dd);
                } catch (Exception e ) {

                }

                patternno=extras.getString("Patternno");
                schemecd=extras.getString("Scherevno");
                programcd=extras.getString("Progcd");
                edPatterncd=extras.getString("Edpatterncd");
                Coursehad=extras.getString("CourseHead");
                edutime=extras.getString("EduTime");
                patternnm=extras.getString("Patternnm");
                schemenm=extras.getString("Schemename");
                programnm=extras.getString("Programname");

                pDisplayDate.setText(hwdate);

            } else if (flag.equals("aehw")) {
                try {
                    String[] das= hwdate.split("-");
                    String dd=das[0];
                    String mm= das[1];
                    String yr=das[2];
                    updatedate=yr+mm+dd;

                    sYear = Integer.parseInt(yr);
                    sMonth = Integer.parseInt(mm);
                    sDay=Integer.parseInt(dd);
                } catch (Exception e ) {

                }

                patternnm=extras.getString("Patternnm");
                schemenm=extras.getString("Schemename");
                programnm=extras.getString("Programname");

                pDisplayDate.setText(hwdate);

            } else {
                patternno =extras.getString("Patternno");
                patternnm=extras.getString("Patternnm");
                schemecd=extras.getString("Scherevno");
                schemenm=extras.getString("Schemename");
                programcd=extras.getString("Progcd");
                programnm=extras.getString("Programname");
                edPatterncd=extras.getString("EdPatternCd");
                edutime=extras.getString("EduTime");

                pDisplayDate.setText(date);

            }
        } else {
            pDisplayDate.setText(date);
        }
        // The heading joins the scheme, program and pattern names with " > ".
        programName.setText(schemenm+" > "+programnm+" > "+patternnm);

        // The summary list is first fetched here for the date in updatedate.
        if(Connectivity.isConnected(HomeworkSummaryActivity.this)) {
            GetSummarylist getSummarylist = new GetSummarylist();
            getSummarylist.execute();
        } else {
            Toast.makeText(HomeworkSummaryActivity.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
        }


        // The picker starts at today's date, whatever date the list shows.
        cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // Checked sends "TH" and unchecked sends "PR" as the CourseHead value. The click
        // changes OrderBy and reloads the list when connected.
        tbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tbutton.isChecked())
                {
                    OrderBy="TH";
                    if(!Connectivity.isConnected(HomeworkSummaryActivity.this)) {
                        Toast.makeText(HomeworkSummaryActivity.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    OrderBy="PR";
                    if(!Connectivity.isConnected(HomeworkSummaryActivity.this)) {
                        Toast.makeText(HomeworkSummaryActivity.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                }
                // The reload runs after either branch, but only when a connection is present.
                if(Connectivity.isConnected(HomeworkSummaryActivity.this)) {
                    new GetSummarylist().execute();
                }
            }
        });

        // Any touch on the list sets flagds to "SG", so a fling that follows makes updateDisplay
        // read the swipe fields. The detector's result is returned as the touch listener's result.
        summaryList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                flagds="SG";
                return swipeDetector.onTouchEvent(event);
            }
        });
        datepicker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // flagds is set before the dialog opens so that the later onDateSet is read from
                // the picker fields. The Activity builds this managed dialog through
                // onCreateDialog the first time and reuses it after that.
                flagds="DP";
                showDialog(DATE_DIALOG_ID);
            }
        });
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link string makes the tap do nothing. Otherwise the link opens through
                // ACTION_VIEW.
                if (!fblink.equals("")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fblink));
                    HomeworkSummaryActivity.this.startActivity(intent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(weblink));
                    HomeworkSummaryActivity.this.startActivity(intent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a fixed address with ACTION_VIEW in whatever app handles the link.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
                HomeworkSummaryActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Builds the new yyyyMMdd date from the field set chosen by flagds, compares it with today,
     * and then either shows it and reloads the list or rolls back and alerts.
     */
    private void updateDisplay() {
        // Kept so that a future date can be undone.
        String previousdate = updatedate;
        if (flagds.equals("DP")) {
            // pMonth is 0-based, so 1 is added. For example, 2024, 2, 7 gives "20240307".
            selecteddate=pYear+String.format("%02d", (pMonth+1))+String.format("%02d",(pDay));
            updatedate =selecteddate;

        } else {
            // sMonth is already 1-based, so it is only padded to two digits.
            selecteddate=sYear+String.format("%02d", (sMonth))+String.format("%02d",(sDay));
            updatedate =selecteddate;

        }
        // Both values are yyyyMMdd strings, so their integers compare in calendar order, for
        // example 20231231 < 20240101. For a date after today the field text is left as it was,
        // updatedate and the swipe fields return to the previous date, and the alert is shown.
        int n1 = Integer.parseInt(selecteddate);
        int n2 = Integer.parseInt(current_date);
        if (n1<=n2){
            if (flagds.equals("DP")) {
                // The field uses the dd-MM-yyyy form that the row click handlers split back into
                // yyyyMMdd.
                pDisplayDate.setText(
                        new StringBuilder().append(String.format("%02d",(pDay)))
                                .append("-").append(String.format("%02d",(pMonth+1))).append("-")
                                .append(pYear));

            } else {
                // swipedate was already built in dd-MM-yyyy form by onNextDay or onPreviousDay
                // before they called this method.
                pDisplayDate.setText(
                        new StringBuilder().append(swipedate));


            }
            if(Connectivity.isConnected(HomeworkSummaryActivity.this)) {
                new GetSummarylist().execute();
            } else {
                Toast.makeText(HomeworkSummaryActivity.this,"Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // The swipe fields are reset from the last accepted date, so the next fling starts
            // from it. For example, "20240307" gives 2024, 3 and 7. The picker fields are not
            // reset.
            updatedate = previousdate;
            sYear = Integer.parseInt(previousdate.substring(0, 4));
            sMonth = Integer.parseInt(previousdate.substring(4, 6));
            sDay = Integer.parseInt(previousdate.substring(6, 8));
            Error();
        }
    }

    /**
     * Only DATE_DIALOG_ID builds a dialog. Any other id gets null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

    /**
     * Turns a horizontal fling on the list into a one-day step. Its thresholds come from the
     * device's ViewConfiguration, so they scale with screen density.
     */
    private final class SwipeGesture extends
            GestureDetector.SimpleOnGestureListener {

        private final int swipeMinDistance;

        private final int swipeThresholdVelocity;

        public SwipeGesture(final Context context) {
            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            // The smallest accepted distance is the touch slop, the movement below which a touch
            // is not treated as a drag.
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration
                    .getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {
            // A fling without both end events is consumed and ignored.
            if (e1 == null || e2 == null)
                return true;
            try {
                final float xDistance = e2.getX() - e1.getX();
                final float yDistance = e2.getY() - e1.getY();

                final float absXDistance = Math.abs(xDistance);
                final float absYDistance = Math.abs(yDistance);

                final float absVelocityX = Math.abs(velocityX);

                // A fling counts only when it moves more across than down, travels past the slop,
                // and is faster than the platform's minimum fling velocity.
                if (absXDistance > absYDistance
                        && absXDistance > swipeMinDistance
                        && absVelocityX > swipeThresholdVelocity) {

                    // A rightward fling (positive x) goes back one day. A leftward fling goes
                    // forward only while updatedate is before today. For example, with today at
                    // 20240307 and updatedate at 20240307, it shows the alert instead.
                    if (xDistance > 0) {
                        onPreviousDay();
                    }else {
                        if (Integer.parseInt(current_date) > Integer.parseInt(updatedate)) {
                            onNextDay();
                        }
                        else
                            Error();
                    }
                }

            } catch (final Exception e) {

            }

            return true;
        }

    }

    /**
     * Slides the view in from the right, then advances the swipe fields by one day using fixed
     * month lengths, with 29 days for February in a leap year. It builds swipedate and hands over
     * to updateDisplay, which may still reject the result.
     */
    protected final void onNextDay()
    {

        viewswitcher.setInAnimation(this, R.anim.in_from_right);
        viewswitcher.setOutAnimation(this, R.anim.out_to_left);
        viewswitcher.showNext();

        // a day outside the month's range falls through to the next month's check
        if (gcal.isLeapYear(sYear))
        {
            switch (sMonth)
            {
                case 1: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                // In a leap year, February 28 moves to 29, and 29 moves to 1 March. For example,
                // 28-02-2024 becomes 29-02-2024.
                case 2: if (sDay>=1 && sDay<29){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==29) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 3: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 4: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 5 : if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 6 : if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 7: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 8 : if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 9: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 10: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 11: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                // 31 December wraps to 1 January of the next year. This is the only case that
                // changes sYear.
                case 12: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=1;
                    sYear=sYear+1;
                }
                    break;
            }
        }
        else
        {
            switch (sMonth)
            {
                case 1: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                // Outside leap years, February 28 moves directly to 1 March. For example,
                // 28-02-2023 becomes 01-03-2023.
                case 2: if (sDay>=1 && sDay<28){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==28) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 3: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 4: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 5 : if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 6 : if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 7: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 8 : if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 9: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 10: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 11: if (sDay>=1 && sDay<30){
                    sDay=sDay+1;
                    break;
                }
                else if (sDay==30) {
                    sDay=1;
                    sMonth=sMonth+1;
                    break;
                }
                case 12: if (sDay>=1 && sDay<31){
                    sDay=sDay+1;
                }
                else if (sDay==31) {
                    sDay=1;
                    sMonth=1;
                    sYear=sYear+1;
                }
                    break;
            }
        }
        // Formatted as dd-MM-yyyy with padding. For example, day 1, month 3, year 2024 gives
        // "01-03-2024", which updateDisplay writes to the field.
        swipedate=String.format("%02d",(sDay))+"-"+String.format("%02d",(sMonth))+"-"+sYear;
        updateDisplay();
    }

    /**
     * Slides the view in from the left, then moves the swipe fields back one day, setting the day
     * to the length of the earlier month when it passes the first. It builds swipedate and calls
     * updateDisplay.
     */
    protected final void onPreviousDay()
    {
        viewswitcher.setInAnimation(this, R.anim.in_from_left);
        viewswitcher.setOutAnimation(this, R.anim.out_to_right);
        viewswitcher.showPrevious();
        // a day outside the month's range falls through to the next month's check
        if (gcal.isLeapYear(sYear))
        {
            switch (sMonth)
            {

                // On 1 January, the date wraps to 31 December of the year before.
                case 1 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=12;
                    sYear=sYear-1;
                    break;
                }
                case 2: if (sDay<=29 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 3: if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    // On 1 March in a leap year, the date goes to 29 February. For example,
                    // 01-03-2024 becomes 29-02-2024.
                    sDay=29;
                    sMonth=sMonth-1;
                    break;
                }
                case 4 : if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 5 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 6: if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 7 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 8 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 9 : if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 10 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 11: if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 12: if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                }
                else if (sDay==1) {
                    // On 1 December, the date goes to 30 November.
                    sDay=30;
                    sMonth=sMonth-1;
                }
                    break;
            }
        }
        else
        {
            switch (sMonth)
            {

                case 1 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=12;
                    sYear=sYear-1;
                    break;
                }
                case 2: if (sDay<=28 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 3: if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    // On 1 March outside leap years, the date goes to 28 February.
                    sDay=28;
                    sMonth=sMonth-1;
                    break;
                }
                case 4 : if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 5 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 6: if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 7 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 8 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 9 : if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 10 : if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                    break;
                }
                case 11: if (sDay<=30 && sDay>1){
                    sDay=sDay-1;
                    break;
                }
                else if (sDay==1) {
                    sDay=31;
                    sMonth=sMonth-1;
                    break;
                }
                case 12: if (sDay<=31 && sDay>1){
                    sDay=sDay-1;
                }
                else if (sDay==1) {
                    sDay=30;
                    sMonth=sMonth-1;
                }
                    break;
            }
        }
        // Built the same way as in onNextDay so that updateDisplay can show it.
        swipedate=String.format("%02d",(sDay))+"-"+String.format("%02d",(sMonth))+"-"+sYear;
        updateDisplay();
    }

    /**
     * Shows a modal alert for a date after today, from either the picker or a fling. Its only
     * button closes it.
     */
    private void Error() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                HomeworkSummaryActivity.this);
        alertDialog.setIcon(R.mipmap.gei);
        alertDialog.setMessage("Cannot select future date");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

 /**
  * Opens the semester selection screen with the scheme and program codes and names, then finishes
  * so this screen leaves the back stack.
  */
 @Override
public void onBackPressed()
{
Intent intent = new Intent(HomeworkSummaryActivity.this,SelectSemestersActivity.class);
    intent.putExtra("schemecd",schemecd);
    intent.putExtra("schemename",schemenm);
    intent.putExtra("Coursenm",programnm);
    intent.putExtra("Coursecode",programcd);
    HomeworkSummaryActivity.this.startActivity(intent);
finish();
}
    /**
     * Loads the summary rows for updatedate and OrderBy. It shows a blocking progress dialog,
     * fetches and parses rows on a background thread, then sets the adapter, or clears the list
     * and shows a toast.
     */
    class GetSummarylist extends AsyncTask<String, Void, ArrayList<AttendanceSummaryData>> {

        String err;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // cancels it.
            progressDialog = new ProgressDialog(HomeworkSummaryActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AttendanceSummaryData> doInBackground(
                String... params) {
            // Get Json
            try {

                JSONObject json = new JSONObject();
                // Concatenating with "" turns a null field into the text "null" rather than
                // leaving the key out.
                json.put("HomeworkDate", "" + updatedate);
                json.put("SchemeRevNo", "" + schemecd);
                json.put("ExamSessionYM", "" + Examsessionyname);
                json.put("ProgCd", "" + programcd);
                json.put("PatternNo", "" + patternno);
                // EdPatternCd is always sent as "S", whatever edPatterncd holds.
                json.put("EdPatternCd", "S");
                json.put("EdTimeCd", "" + edutime);
                json.put("CourseHead", "" + OrderBy);

                URL_LOGIN = getResources().getString(
                        R.string.getHomeworkSummary_API);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                resObj = null;
                messageresponse = null;
                // The whole JSON text is URL-encoded as UTF-8 and appended to the endpoint string
                // from resources. The "response" field of the returned object picks one of the
                // branches below.
                resObj = RestJsonClient.connect(URL_LOGIN+ URLEncoder.encode(json.toString(), "utf-8"));
                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    // Every element must have all five keys. A missing key throws JSONException,
                    // which leads to a null result with no message.
                    summaryDataArray = resObj.getJSONArray("HomeworkSummaryData");
                    // Create ArrayList to hold the summary rows
                    summaryDataArrayList = new ArrayList<AttendanceSummaryData>();

                    // An empty array still returns an empty, non-null list, so the adapter is set
                    // with no rows.
                    for (int i = 0; i < summaryDataArray.length(); i++) {

                        JSONObject jsonObject = summaryDataArray.getJSONObject(i);
                        summaryData = new AttendanceSummaryData();
                        summaryData.setImg(jsonObject.getString("STATUS"));
                        summaryData.setViewed(jsonObject.getString("VIEWCNT"));
                        summaryData.setSubject(jsonObject.getString("COURSENM"));
                        summaryData.setCoursecode(jsonObject.getString("COURSECD"));
                        summaryData.setCourseSName(jsonObject.getString("COURSESNM"));
                        summaryDataArrayList.add(summaryData);
                    }
                    return summaryDataArrayList;

                } else if (resObj.getString("response").equals("Valid")) {

                    // For "Valid", "Connectionfailed" and "failure", the server message is kept
                    // for a toast. Any other response value leaves messageresponse null.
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
            // Reached after a non-success response or a caught exception. onPostExecute treats
            // both as no data.
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<AttendanceSummaryData> result) {
            try {
                // The dialog is cancelled before the result is checked, so it closes on both
                // paths.
                progressDialog.cancel();
                // The test is on result, and any exception here is swallowed.
                if (result !=null){
                    // The adapter gets the summaryDataArrayList field, which is the same list
                    // returned as result.
                    summaryList.setAdapter(new OfferAdapter(HomeworkSummaryActivity.this, summaryDataArrayList));
                } else {
                    // A null adapter empties the list, so rows from the previous day do not stay
                    // on screen.
                    summaryList.setAdapter(null);
                    if (messageresponse != null) {
                        Toast.makeText(HomeworkSummaryActivity.this, messageresponse, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch(Exception e){

            }
            super.onPostExecute(result);

        }

    }

    /**
     * Sends a record of the homework view for fromDate and the current codes. The subject click
     * handler must set fromDate before executing it.
     */
    public class sethomeworklog extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The dialog is built when the task is constructed, so the click handler can reach it
         * through the task and dismiss it.
         */
        ProgressDialog progress = new ProgressDialog(HomeworkSummaryActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            try {

                JSONObject json = new JSONObject();
                json.put("Homeworkdt",""+ fromDate);
                json.put("RegistrationNo", "" + regisno);
                json.put("ExamSessionYM",""+Examsessionyname);
                json.put("SchemeRevNo", ""+schemecd);
                json.put("ProgCd", ""+ programcd);
                json.put("PatternNo",""+ patternno);
                json.put("EdPatternCd", ""+edPatterncd);
                json.put("EdTimeCd", ""+  edutime);

                URL_homeworklog = getResources()
                        .getString(R.string.setHomeworkLog);
                // This single-argument encode uses the platform default charset, unlike the
                // explicit UTF-8 used in GetSummarylist.
                String query = URLEncoder.encode(json.toString());
                url = URL_homeworklog + query;
                response = RestJsonClient.connect(url);
                // The status text is kept in the Response field. The task itself always returns
                // null.
                Response = response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            "success".equals(Response);
        }
    }

    /**
     * Binds each summary row to a new view built from the row layout on every call. It also
     * attaches the two click handlers that navigate from the row.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceSummaryData> {

        /**
         * The Activity is kept for its layout inflater and as the owner of the new screens.
         */
        private Activity context;
        ArrayList<AttendanceSummaryData> m_parts;

        /**
         * A new holder is made for each call and is used only within that call.
         */
        class ViewHolder {

            private TextView txtclass, txtdiv, txtshift,txtviewed,txtstatus;
            private ImageView ivstatus;



        }

        public OfferAdapter(Activity context, ArrayList<AttendanceSummaryData> m_parts) {
            super(context, R.layout.activity_homeworksummarylist, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rootview = context.getLayoutInflater().inflate(
                    R.layout.activity_homeworksummarylist, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.txtclass = (TextView) rootview.findViewById(R.id.txtsub);
            holder.txtstatus = (TextView) rootview.findViewById(R.id.iv_status);
            holder.txtviewed = (TextView) rootview.findViewById(R.id.txtviewed);
            holder.txtviewed.setText(m_parts.get(position).getViewed());
            holder.txtclass.setText(m_parts.get(position).getSubject());
            // Only the exact status "No" shows the not_done background. Any other value shows
            // done.
            if (m_parts.get(position).getImg().equals("No")){
                holder.txtstatus.setBackgroundResource(R.drawable.not_done);
            } else {
                holder.txtstatus.setBackgroundResource(R.drawable.done);
            }

            holder.txtclass.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The shown date in dd-MM-yyyy is reordered to yyyyMMdd. For example,
                    // "07-03-2024" gives "20240307". The text must have three dash-separated
                    // parts.
                    viewdate = pDisplayDate.getText()
                            .toString();

                    String[] das= viewdate.split("-");
                    String dd=das[0];
                    String mm= das[1];
                    String yr=das[2];
                    fromDate=yr+mm+dd;
                    CourseCode = m_parts.get(position).getCoursecode();
                    // The log request runs on its own thread, and the timeline screen opens right
                    // away without waiting for it.
                    sethomeworklog sethomelog = new sethomeworklog();
                    sethomelog.execute();

                    Intent newAct = new Intent(HomeworkSummaryActivity.this,HomeWorkTimeLineActivity.class);
                    newAct.putExtra("updatedate", fromDate);
                    newAct.putExtra("schemenm", schemenm);
                    newAct.putExtra("schemecd", schemecd);
                    newAct.putExtra("programnm",programnm);
                    newAct.putExtra("Pattername", patternnm);
                    newAct.putExtra("programcd",programcd);
                    newAct.putExtra("Patterncd", patternno);
                    // The timeline gets "S" as the pattern code, the same value GetSummarylist
                    // sends.
                    newAct.putExtra("edPatterncd", "S");
                    newAct.putExtra("EduTime", edutime);
                    newAct.putExtra("Coursenm", m_parts.get(position).getSubject());
                    newAct.putExtra("cousrsesnm", m_parts.get(position).getCourseSName());
                    newAct.putExtra("CourseHead", OrderBy);
                    newAct.putExtra("classname", m_parts.get(position).getSubject());
                    newAct.putExtra("Coursecode", CourseCode);
                    HomeworkSummaryActivity.this.startActivity(newAct);
                    // The log task's progress dialog is dismissed here because this activity
                    // finishes on the next line.
                    sethomelog.progress.dismiss();
                    finish();
                }
            });
            // The count opens the log screen with the date in both forms, and prevScrn is set to
            // "H". This screen is not finished, so Back comes back to it.
            holder.txtviewed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewdate = pDisplayDate.getText()
                            .toString();

                    String[] das= viewdate.split("-");
                    String dd=das[0];
                    String mm= das[1];
                    String yr=das[2];
                    fromDate=yr+mm+dd;
                    Intent newAct = new Intent(HomeworkSummaryActivity.this,HomeworkLogActivity.class);
                    newAct.putExtra("hmwdate", viewdate);
                    newAct.putExtra("hwdate", fromDate);
                    newAct.putExtra("schemenm", schemenm);
                    newAct.putExtra("Programname",programnm);
                    newAct.putExtra("programcd",programcd);
                    newAct.putExtra("patternno", patternno);
                    newAct.putExtra("edPatterncd", edPatterncd);
                    newAct.putExtra("Scherevno", schemecd);
                    newAct.putExtra("edutime", edutime);
                    newAct.putExtra("prevScrn","H");
                    HomeworkSummaryActivity.this.startActivity(newAct);
                }
            });



            return rootview;

        }
    }
}
