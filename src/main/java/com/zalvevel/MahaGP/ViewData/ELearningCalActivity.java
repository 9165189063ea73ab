/*
 * Shows a month grid of e-learning days for the signed-in user, lets them page between months, and
 * opens the timeline for a tapped day. onCreate reads saved preferences and intent extras, picks
 * the starting month, then starts a background load. The prev/next buttons, swipe gestures,
 * onPreviousMonth and onNextMonth all step the shared month and year fields, rebuild hwDate and
 * calYM, relabel the header and start a new load. A Candidate loads through ViewEleaningCalendar
 * and any other role through ViewEleaningCalendar_faculty; both fill elearningcalDataArrayList and
 * hand it to a new OfferAdapter, which draws each cell and routes taps to
 * ElearningTimelineActivity. The month fields must be stepped before a load starts, because the
 * tasks read hwDate when their background work runs.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ElearningCalData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ELearningCalActivity extends Activity {

    /**
     * Log tag, used here only for the starting month and year message in onCreate.
     */
    private static final String tag = "MyCalendarActivity";
    private ImageView prevMonth;
    private ImageView nextMonth;
    private TextView currentMonth;
    private ImageView iv_fb,pcclink;
    private ImageView iv_weblink,studPhoto;
    private GridView calendarView;
    private OfferAdapter adapter;
    ImageView headertxt,logo;
    private TextView Programnm,studName;
    private ViewSwitcher calswitcher;

    JSONArray elearningcaldataArray;
    /**
     * Rebuilt from scratch by each load that gets a "success" reply. onPostExecute hands this
     * field to the new OfferAdapter.
     */
    ArrayList<ElearningCalData> elearningcalDataArrayList;
    ElearningCalData elearningData;
    String Response,messageresponse,msg;
    JSONObject resObj,response;
    /**
     * Text values filled from preferences in onCreate; the initialisers only matter until those
     * reads run.
     */
    String loginid="",patternname;
    String regisno = "",ExamsessionYM;
    /**
     * For a Faculty user whose intent has extras, onCreate resets ProgramCd, coursecd, EdTimeCd
     * and PatternNo to "0" after the preference reads. OfferAdapter forwards them to
     * ElearningTimelineActivity.
     */
    String ProgramCd = "0", coursecd = "0", SchemerevisionNo, EdTimeCd = "0", EdPatternCd, PatternNo;

    String  name, programname, headerlogo, role, imgpath,oprator,fblink,weblink,header ;
    /**
     * Pattern for the month header: the full month name followed by the four-digit year.
     */
    private static final String dateTemplate = "MMMM yyyy";
   /**
    * month runs 1 to 12, unlike Calendar.MONTH, and year is the full year. Both are shared by the
    * buttons, the swipe handlers and the load tasks.
    */
   private int month, year;
    /**
     * Date strings in several layouts: hwDate is yyyyMM01 and is sent as HOMEWORKMONTH, calYM is
     * yyyyMM, currentdt is dd-MM-yyyy like the server's CALENDERDATE, and currentdtcpy and
     * fromDate are yyyyMMdd so they can be compared as integers.
     */
    String hwDate, url, URL_HomeworkCal,acamedicyrcd,fromDate,URL_homeworklog,
            currentdt,currentdtcpy, schemenm, coursehead, coursesnm, coursenm,calYM,flag,homeworkdatecpy,elearningdatecpy,calDMY,programnm,calDate;
   private final DateFormat dateFormatter = new DateFormat();
    /**
     * Written by OfferAdapter.getView for each cell it draws, so it holds the type of the last
     * cell drawn.
     */
    String elearning_type = "";
    /**
     * Moved to the first day of the shown month by setGridCellAdapterToDate and then read to
     * format the header.
     */
    private Calendar calendar;


    /**
     * Wires up the header, links and month controls, decides the starting month from the role and
     * the "flag" extra, then starts the first load. flag is compared with equals further down, so
     * it must be non-null by then; a null flag throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearningcal);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ELearningCalActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ELearningCalActivity.this.getResources()
                    .getColor(R.color.window));
        }
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);
        Programnm  = (TextView) findViewById(R.id.programnm);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView)findViewById(R.id.btnweb);
        studName = (TextView) findViewById(R.id.studentName);
        studPhoto = (ImageView) findViewById(R.id.studentPhoto);

        // Every value is read once here. Later changes to the preferences are not seen until the
        // activity is created again.
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        imgpath = Constants.loadPrefs(this, "studentphoto");
        role = Constants.loadPrefs(this, "role");
        oprator = Constants.loadPrefs(this, "loginid");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        acamedicyrcd  = Constants.loadPrefs(this, "academicYearcd");
        regisno = Constants.loadPrefs(this, "registrationno");
        ExamsessionYM = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        SchemerevisionNo = Constants.loadPrefs(this, "Scherevno");
        ProgramCd = Constants.loadPrefs(this, "Progcd");
        PatternNo  = Constants.loadPrefs(this, "PatternNO");
        coursehead = Constants.loadPrefs(this, "CourseHead");
        EdPatternCd = Constants.loadPrefs(this, "Edpatterncd");
        EdTimeCd = Constants.loadPrefs(this, "Edtimecd");
        programname = Constants.loadPrefs(this, "Prognm");
        schemenm = Constants.loadPrefs(this, "SchemeNm");
        coursenm = Constants.loadPrefs(this, "CourseNm");
        coursecd = Constants.loadPrefs(this, "CourseNo");

        // A Faculty user has no registration number, so regisno takes the login id instead.
        if(role.equals("Faculty")){
            regisno = Constants.loadPrefs(this, "loginid");
        }

        // Picasso loads the images asynchronously into the header views. The student photo is
        // requested only when a path is saved.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        if (!imgpath.equals("")) {
            Picasso.with(this).load(imgpath).into(studPhoto);
        }

        // The social and web buttons do nothing when their saved link is empty, so no ACTION_VIEW
        // intent is started with an empty Uri.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(fblink));
                    startActivity(i);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(weblink));
                    startActivity(i);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.company.example"));
                startActivity(i);
            }
        });

        // A Candidate sees their own name and program. flag stays null when the intent carries no
        // extras.
        if(role.equals("Candidate"))
        {
            name = Constants.loadPrefs(this, "studentname");
            programname = Constants.loadPrefs(this, "Prognm");

            studName.setText(name);
            Programnm.setText(programname);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                flag = extras.getString("flag");
            }

        }
        else if(role.equals("Faculty"))
        {
            // Faculty codes are reset to "0" and the program label is hidden only when extras are
            // present. Without extras the preference values and the visible label remain.
            name = Constants.loadPrefs(this, "username");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                flag = extras.getString("flag");
                ProgramCd = "0";
                coursecd = "0";
                EdTimeCd = "0";
                PatternNo = "0";
                studName.setText(name);
                Programnm.setVisibility(View.GONE);

                // With the "htl" flag the calendar opens on the month of the passed hwdate. The
                // value is split on '-' with the month in the second part and the year in the
                // third, so "05-09-YYYY" opens month 9 of year YYYY.
                if(flag.equals("htl"))
                {
                    String hwdate = extras.getString("hwdate");
                    String[] hwdateymd = hwdate.split("-");
                    month = Integer.parseInt(hwdateymd[1]);
                    year = Integer.parseInt(hwdateymd[2]);
                }
            }
        }


        // SimpleDateFormat here uses the default locale. currentdt keeps dd-MM-yyyy so getView can
        // compare it with CALENDERDATE strings directly.
        Date myDate = new Date();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd-MM-yyyy");
        currentdt = timeStampFormat.format(myDate);
        String [] dmy = currentdt.split("-");
        // Reorders dd-MM-yyyy into yyyyMMdd so the future-date check can compare whole numbers:
        // "07-03-YYYY" becomes "YYYY0307".
        currentdtcpy = dmy[2]+dmy[1]+dmy[0];

        // Initialisation
        calendar = Calendar.getInstance(Locale.getDefault());

        // Without the "htl" flag the grid starts at today's month. Calendar.MONTH counts from 0,
        // so 1 is added to match the 1-to-12 month field.
        if(!flag.equals("htl")) {
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR)  ;
        }
        // Month is zero-padded to two digits: month 3 gives year + "03", month 11 gives year +
        // "11".
        calYM = String.valueOf(year) + String.format("%02d", month)  ;
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);


        //Button implementation Prev month
        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        // Steps back one month, wrapping January to December of the previous year, then relabels
        // the header and reloads for the role. Unlike the swipe path, this button does not animate
        // the switcher.
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (month <= 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }
                // hwDate must change before the task starts, because doInBackground builds its
                // request from this field: month 9 gives year + "0901".
                hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";
                setGridCellAdapterToDate(month, year);
                calYM = String.valueOf(year) + String.format("%02d", month)  ;
                if(role.equals("Candidate"))
                {
                    new ViewEleaningCalendar().execute();
                }
                else
                {
                    new ViewEleaningCalendar_faculty().execute();
                }
            }
        });
        // Looked up before the "htl" branch below calls setGridCellAdapterToDate, which writes to
        // this view.
        currentMonth = (TextView)findViewById(R.id.currentMonth);

        if(!flag.equals("htl"))
        {
            hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";
            currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
        }
        else
        {
            // With "htl", the load starts right away for the passed month, and
            // setGridCellAdapterToDate moves the header away from today to that month.
            hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";

            if(role.equals("Candidate"))
            {
                new ViewEleaningCalendar().execute();
            }
            else
            {
                new ViewEleaningCalendar_faculty().execute();
            }
            setGridCellAdapterToDate(month, year);
        }

        //Button implementation Next Month
        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        // Steps forward one month, wrapping December to January of the next year. The load runs
        // only when Connectivity reports a connection; otherwise a red snackbar is shown and the
        // header already shows the new month while the grid still holds the old data.
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (month > 11) {
                    month = 1;
                    year++;
                } else {
                    month++;
                }
                hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";
                setGridCellAdapterToDate(month, year);
                calYM = String.valueOf(year) + String.format("%02d", month)  ;

                if(role.equals("Candidate"))
                {
                    if (Connectivity.isConnected(ELearningCalActivity.this)) {
                        new ViewEleaningCalendar().execute();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);

                        // Changing message text color
                        View sbView = snackbar.getView();
                        // Recolours the snackbar's own text view, found by the Material library's
                        // snackbar_text id, to white on the red background.
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }
                }
                else
                {
                    if (Connectivity.isConnected(ELearningCalActivity.this)) {
                        new ViewEleaningCalendar_faculty().execute();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);

                        // Changing message text color
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }

                }


            }
        });
        // Holds the calendar views; onPreviousMonth and onNextMonth flip it with slide animations.
        calswitcher = (ViewSwitcher) findViewById(R.id.cal_switcher);
        // Every touch on the grid is passed to this detector, which calls onPreviousMonth or
        // onNextMonth on a horizontal fling.
        final GestureDetector swipeDetector = new GestureDetector(ELearningCalActivity.this, new SwipeGesture(ELearningCalActivity.this));
        calendarView = (GridView) findViewById(R.id.attendanceGridView);
        calendarView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return swipeDetector.onTouchEvent(event);
            }
        });

        // The first load is started only when a connection is reported; otherwise the grid stays
        // empty until the user changes month.
        if (Connectivity.isConnected(ELearningCalActivity.this)) {
            if(role.equals("Candidate"))
            {
                new ViewEleaningCalendar().execute();
            }
            else
            {
                new ViewEleaningCalendar_faculty().execute();
            }

        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.show();

        }
    }


    /**
     * Turns horizontal flings on the grid into month changes, using the system's touch thresholds
     * so the distances scale with screen density.
     */
    final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        /**
         * Touch slop and minimum fling velocity come from ViewConfiguration for this context,
         * already scaled for the display.
         */
        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            try {
                float diffX = event2.getX() - event1.getX();
                float diffY = event2.getY() - event1.getY();

                // Only flings that move more across than down count, so vertical scrolls are
                // ignored. A fling from x 300 to x 100 gives diffX -200 and moves to the next
                // month if it clears both thresholds.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity) {
                        // Dragging to the right (positive diffX) shows the previous month,
                        // matching the in-from-left animation in onPreviousMonth.
                        if (diffX > 0) {
                            ELearningCalActivity.this.onPreviousMonth();
                        } else {
                            ELearningCalActivity.this.onNextMonth();
                        }
                    }

                }
            } catch (Exception exception) {
            }

            // Returns false whether or not a month change ran.
            return false;
        }
    }
    /**
     * Display the previous month
     */
    protected final void onPreviousMonth() {
            // The animations must be set before showPrevious, because the switcher applies them at
            // the moment it flips.
            calswitcher.setInAnimation(ELearningCalActivity.this, R.anim.in_from_left);
            calswitcher.setOutAnimation(ELearningCalActivity.this, R.anim.out_to_right);
            calswitcher.showPrevious();
           // Same wrap as the previous-month button: month 1 becomes month 12 of year - 1.
           if (month <= 1) {
               month = 12;
               year--;
           } else {
               month--;
           }
            hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";
            setGridCellAdapterToDate(month, year);
           calYM = String.valueOf(year) + String.format("%02d", month)  ;
           if(role.equals("Candidate"))
           {
               new ViewEleaningCalendar().execute();
           }
           else
           {
               new ViewEleaningCalendar_faculty().execute();
           }
    }

    /**
     * Display the next month
     */
    protected final void onNextMonth() {
            // Mirror of onPreviousMonth: the new view slides in from the right before showNext
            // flips.
            calswitcher.setInAnimation(ELearningCalActivity.this, R.anim.in_from_right);
            calswitcher.setOutAnimation(ELearningCalActivity.this, R.anim.out_to_left);
            calswitcher.showNext();
            // month 12 becomes month 1 of year + 1. This path loads without checking connectivity,
            // unlike the next-month button.
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }
            hwDate = String.valueOf(year) + String.format("%02d", month)  + "01";
            setGridCellAdapterToDate(month, year);
            calYM = String.valueOf(year) + String.format("%02d", month)  ;

            if(role.equals("Candidate"))
            {
                new ViewEleaningCalendar().execute();
            }
            else
            {
                new ViewEleaningCalendar_faculty().execute();
            }


      }



    /**
     * The parameters shadow the month and year fields; every caller passes the fields after
     * stepping them.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        // Calendar months are zero-based, so month 1 is passed as 0. The day of month is set to 1
        // so that a shorter month cannot roll over. The header then shows the month as "MMMM yyyy".
        calendar.set(year, month -1, 1);
        currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
    }


    /**
     * Loads a Faculty user's e-learning days for the month in hwDate, keyed by academic year and
     * login id. Each entry also carries a scheme revision number that the tap handler forwards.
     */
    class ViewEleaningCalendar_faculty extends AsyncTask<String, Void, ArrayList<ElearningCalData>> {

        String err;
        // Each load shows and closes its own dialog, since a second load may start before the
        // first one ends.
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot touch the grid until onPostExecute closes it.
            progressDialog = new ProgressDialog(ELearningCalActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<ElearningCalData>  doInBackground(String... params) {
            try {

                // The request is a JSON object, URL-encoded as UTF-8 and appended to the base URL
                // from the string resource. Every value is prefixed with "" so a null field is
                // sent as "null".
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("ACADEMICYRCD", "" + acamedicyrcd);
                jsonobj.put("HOMEWORKMONTH", "" + hwDate);
                jsonobj.put("LOGINID", "" + oprator);

                URL_HomeworkCal = getResources().getString(R.string.getElearningfacultycal);
                getSharedPreferences(getPackageName(),
                        Context.MODE_PRIVATE);

                // Cleared first so a failed connect does not leave the previous reply behind.
                resObj = null;
                resObj = RestJsonClient.connect(URL_HomeworkCal + URLEncoder.encode(jsonobj.toString(), "utf-8"));
                // msg keeps the server's status word, but onPostExecute decides on the returned
                // list, which is null unless a "success" reply was fully parsed. A null list shows
                // the connectivity toast.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Each entry is read with getString, so any missing key throws JSONException.
                    // That is caught below and the task returns null, which shows the connectivity
                    // toast.
                    elearningcaldataArray = resObj.getJSONArray("getelearningFaculty");
                    elearningcalDataArrayList = new ArrayList<ElearningCalData>();

                    for (int i = 0; i < elearningcaldataArray.length(); i++) {
                        JSONObject arr = elearningcaldataArray.getJSONObject(i);


                        elearningData = new ElearningCalData();

                        elearningData.setCalendardate(arr.getString("CALENDERDATE"));
                        elearningData.setlecdate(arr.getString("LEC_DT"));
                        elearningData.setstatus(arr.getString("STS"));
                        elearningData.setHolidaysts(arr.getString("HOLIDAYSTS"));
                        elearningData.setMonthsday(arr.getString("MONTHSDAY"));
                        elearningData.setIsenable(arr.getString("ISENABLE"));
                        elearningData.setElType(arr.getString("ELEARNING_TYP"));
                        elearningData.setSchemno(arr.getString("SCHEREVNO"));
                        elearningcalDataArrayList.add(elearningData);

                    }
                    return elearningcalDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }


            } catch (JSONException e) {
                // Parse and encoding failures are printed and end in the null result.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ElearningCalData> homework) {
            try {
                progressDialog.cancel();

                if (homework != null) {

                    // A new adapter replaces the grid's contents on every successful load, so the
                    // grid always shows only the latest month fetched.
                    calendarView.setAdapter(new OfferAdapter(ELearningCalActivity.this,elearningcalDataArrayList));

                } else {
                    // Shown for any null result, whether the server refused the request or the
                    // reply failed to parse.
                    Toast.makeText(ELearningCalActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
            } catch (Exception e) {


            }

            super.onPostExecute(homework);
        }
    }

    /**
     * Draws one grid cell per entry, in the order the server sent them. Entries with ISENABLE "D"
     * are drawn blank, and a tapped day opens ElearningTimelineActivity.
     */
    class OfferAdapter extends ArrayAdapter<ElearningCalData> {

        private Activity context;
        ArrayList<ElearningCalData> m_parts;

        /**
         * Scratch fields shared by every getView call; each call overwrites them for its own cell.
         */
        private String holiday,typeEL[],typeYoutube,typeStream,elearningdate,elstatus,isEnable;
        private View rootview;
        public OfferAdapter(Activity context, ArrayList<ElearningCalData> m_parts) {
            super(context, R.layout.activity_attendncegridcell, m_parts);
            this.context = context;
            this.m_parts=m_parts;
        }
        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // A fresh cell is inflated for every position and the recycled row is never reused, so
            // no icon or colour state carries over from another day.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_elerninggridcell, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.mydate = (TextView) rootview.findViewById(R.id.date);
            holder.myLL = (LinearLayout) rootview.findViewById(R.id.datecell);
            holder.elic = (ImageView) rootview.findViewById(R.id.homewicon);
            holder.projic = (ImageView) rootview.findViewById(R.id.projticon);

            // CALENDERDATE is dd-MM-yyyy; the copy keeps the full string for the today check after
            // the label is cut to the day.
            elearningdate = m_parts.get(position).getCalendardate();
            elearningdatecpy = m_parts.get(position).getCalendardate();

            try {
                // Show the day without a leading zero
                elearningdate = elearningdate.substring(0, 2);
                if (elearningdate.indexOf("0") == 0) {
                    elearningdate = elearningdate.substring(1, 2);
                    holder.mydate.setText(elearningdate);
                } else {
                    holder.mydate.setText(elearningdate);
                }
            } catch(Exception ex) {

            }

            // The listener is bound to this cell's position, so it reads the entry's own date when
            // tapped rather than the shared fields.
            holder.mydate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calDate = m_parts.get(position).getCalendardate();

                    // Rebuilds the tapped date as yyyyMMdd in the activity's fromDate field:
                    // "05-09-YYYY" becomes "YYYY0905".
                    String [] ymd = calDate.split("-");
                    fromDate = ymd[2]+ymd[1]+ymd[0];


                    if(role.equals("Candidate"))
                    {

                        // A Candidate cannot open future days. yyyyMMdd strings order the same way
                        // as their integer values, so YYYY0906 > YYYY0905 marks the next day as
                        // future and shows the alert.
                        if(Integer.parseInt(fromDate) > Integer.parseInt(currentdtcpy))
                        {
                            Error();
                        }
                        else {
                            // Candidate taps keep this activity on the back stack, so returning
                            // shows the same month.
                            Intent i = new Intent(ELearningCalActivity.this, ElearningTimelineActivity.class);
                            i.putExtra("homeworkdate",fromDate);
                            i.putExtra("schemenm", schemenm);
                            i.putExtra("programnm", programnm);
                            i.putExtra("Coursehead", coursehead);
                            i.putExtra("Coursenm", coursenm);
                            i.putExtra("Coursecode", coursecd);
                            i.putExtra("Coursesnm", coursesnm);
                            i.putExtra("fromCal", "true");
                            startActivity(i);

                        }

                    }
                    else
                    {
                        // Faculty taps overwrite the shared elstatus and SchemerevisionNo with
                        // this day's values before building the intent, and any day may be opened,
                        // including future ones.
                        elstatus = m_parts.get(position).getstatus();
                        SchemerevisionNo = m_parts.get(position).getSchemno();

                        Intent i = new Intent(ELearningCalActivity.this, ElearningTimelineActivity.class);
                        i.putExtra("homeworkdate", fromDate);
                        i.putExtra("schemenm", schemenm);
                        i.putExtra("programnm", programnm);
                        i.putExtra("Coursehead", coursehead);
                        i.putExtra("Coursenm", coursenm);
                        i.putExtra("Coursecode", coursecd);
                        i.putExtra("Coursesnm", coursesnm);
                        i.putExtra("fromCal", "true");
                        i.putExtra("programcd", ProgramCd);
                        i.putExtra("Edutimecd", EdTimeCd);
                        i.putExtra("Patterno", PatternNo);
                        i.putExtra("patternm", patternname);
                        i.putExtra("EduPatterncd", EdPatternCd);

                        // The scheme revision is forwarded only when the day's status is "Y";
                        // otherwise "0" is sent as schemecd.
                        if (elstatus.equals("Y")){
                            i.putExtra("schemecd", SchemerevisionNo);
                        }
                        else
                        {
                            i.putExtra("schemecd", "0");
                        }
                        startActivity(i);
                        // The Faculty path closes the calendar after starting the timeline, unlike
                        // the Candidate path.
                        finish();


                    }

                }
            });


            // Per-cell flags that choose the colour and icons below: HOLIDAYSTS, STS, ISENABLE and
            // ELEARNING_TYP.
            holiday = m_parts.get(position).getHolidaysts();
            elstatus = m_parts.get(position).getstatus();
            isEnable = m_parts.get(position).getIsenable();
            elearning_type = m_parts.get(position).getElType();

            // Holiday days get red date text and non-holidays black. In both branches ISENABLE "D"
            // hides the date and both icons, leaving a blank cell.
            if(holiday.equals("Y"))
            {
                if (isEnable.equals("D")) {
                    holder.mydate.setVisibility(View.INVISIBLE);
                    holder.elic.setVisibility(View.INVISIBLE);
                    holder.projic.setVisibility(View.INVISIBLE);
                }
                else {
                    holder.mydate.setTextColor(getResources().getColor(R.color.red));
                    // On a holiday with an empty status no icon is shown; the non-holiday branch
                    // does not check the status at all.
                    if (elstatus.equals(""))
                    {
                        holder.elic.setVisibility(View.INVISIBLE);
                        holder.projic.setVisibility(View.INVISIBLE);
                    }
                    else {
                        if(elearning_type.equals("")) {
                            holder.elic.setVisibility(View.INVISIBLE);
                            holder.projic.setVisibility(View.INVISIBLE);
                        }
                        // A type longer than one character must hold a comma-separated pair, or
                        // typeEL[1] throws. The two parts only ever turn icons on: "Y,S" shows
                        // both, "Y,N" only elic, "N,S" only projic, and "N,N" shows both.
                        if(elearning_type.length() > 1)
                        {
                            typeEL = elearning_type.split(",");
                            typeYoutube = typeEL[0];

                            typeStream = typeEL[1];
                            if (typeYoutube.equals("Y"))
                                holder.elic.setVisibility(View.VISIBLE);
                            else
                                holder.projic.setVisibility(View.VISIBLE);
                            if (typeStream.equals("S"))
                                holder.projic.setVisibility(View.VISIBLE);
                            else
                                holder.elic.setVisibility(View.VISIBLE);
                        }
                        else if(elearning_type.length() == 1)
                        {
                            // A single-character type shows elic for "Y" and projic for any other
                            // letter.
                            if(elearning_type.equals("Y"))
                                holder.elic.setVisibility(View.VISIBLE);
                            else
                                holder.projic.setVisibility(View.VISIBLE);
                        }
                    }
                    // Today's cell is highlighted by comparing the full dd-MM-yyyy strings. Every
                    // other enabled cell is set back to white.
                    if(elearningdatecpy.equals(currentdt))
                    {
                        holder.myLL.setBackgroundResource(R.color.current_date);
                    }
                    else
                    {
                        holder.myLL.setBackgroundResource(R.color.white);
                    }
                }
            }
            else
            {
                // Same blank-cell rule as the holiday branch when ISENABLE is "D".
                if  (isEnable.equals("D")) {
                    holder.mydate.setVisibility(View.INVISIBLE);
                    holder.elic.setVisibility(View.INVISIBLE);
                    holder.projic.setVisibility(View.INVISIBLE);
                }
                else{
                    // Non-holiday days decide icons from the type alone, with the same pair and
                    // single-letter rules as the holiday branch.
                    holder.mydate.setTextColor(getResources().getColor(R.color.black));
                    if(elearning_type.equals("")) {
                        holder.elic.setVisibility(View.INVISIBLE);
                        holder.projic.setVisibility(View.INVISIBLE);
                    }
                    if(elearning_type.length() > 1)
                    {
                        typeEL = elearning_type.split(",");
                        typeYoutube = typeEL[0];

                        typeStream = typeEL[1];
                        if (typeYoutube.equals("Y"))
                            holder.elic.setVisibility(View.VISIBLE);
                        else
                            holder.projic.setVisibility(View.VISIBLE);
                        if (typeStream.equals("S"))
                            holder.projic.setVisibility(View.VISIBLE);
                        else
                            holder.elic.setVisibility(View.VISIBLE);
                    }
                    else if(elearning_type.length() == 1)
                    {
                        if(elearning_type.equals("Y"))
                            holder.elic.setVisibility(View.VISIBLE);
                        else
                            holder.projic.setVisibility(View.VISIBLE);
                    }
                    if(elearningdatecpy.equals(currentdt))
                    {
                        holder.myLL.setBackgroundResource(R.color.current_date);
                    }
                    else
                    {
                        holder.myLL.setBackgroundResource(R.color.white);
                    }
                }
            }


            return rootview;

        }

        /**
         * Groups the four views of one cell; getView fills a new one each time and does not keep
         * it as the row's tag.
         */
        class ViewHolder
        {
            private TextView mydate;
            public LinearLayout myLL;
            private ImageView elic,projic;
        }

    }


    /**
     * Loads a Candidate's e-learning days for the month in hwDate, keyed by academic year,
     * registration number, program, education time and course codes. Entries carry no scheme
     * revision, which only the Faculty tap path uses.
     */
    class ViewEleaningCalendar extends AsyncTask<String, Void, ArrayList<ElearningCalData>> {

        String err;
        // Each load shows and closes its own dialog, since a second load may start before the
        // first one ends.
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ELearningCalActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<ElearningCalData>  doInBackground(String... params) {
            try {

                // Same request shape as the Faculty load, with every value prefixed by "" and the
                // JSON URL-encoded as UTF-8.
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("ACADEMICYRCD", "" + acamedicyrcd);
                jsonobj.put("HOMEWORKMONTH", "" + hwDate);
                jsonobj.put("REGISTRATIONNO", "" + regisno);
                jsonobj.put("PROGCD", "" + ProgramCd);
                jsonobj.put("EDTIMECD", "" + EdTimeCd);
                jsonobj.put("COURSECD", "" + coursecd);

                URL_HomeworkCal = getResources().getString(R.string.getElearningCal);
                getSharedPreferences(getPackageName(),
                        Context.MODE_PRIVATE);

                resObj = null;
                resObj = RestJsonClient.connect(URL_HomeworkCal + URLEncoder.encode(jsonobj.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // The Candidate reply puts its entries under "eLearning", unlike the Faculty
                    // key; a missing key throws and ends in the null result.
                    elearningcaldataArray = resObj.getJSONArray("eLearning");
                    elearningcalDataArrayList = new ArrayList<ElearningCalData>();

                    for (int i = 0; i < elearningcaldataArray.length(); i++) {
                        JSONObject arr = elearningcaldataArray.getJSONObject(i);


                        elearningData = new ElearningCalData();

                        elearningData.setCalendardate(arr.getString("CALENDERDATE"));
                        elearningData.setlecdate(arr.getString("LEC_DT"));
                        elearningData.setstatus(arr.getString("STS"));
                        elearningData.setHolidaysts(arr.getString("HOLIDAYSTS"));
                        elearningData.setMonthsday(arr.getString("MONTHSDAY"));
                        elearningData.setIsenable(arr.getString("ISENABLE"));
                        elearningData.setElType(arr.getString("ELEARNING_TYP"));

                        elearningcalDataArrayList.add(elearningData);

                    }
                    return elearningcalDataArrayList;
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
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ElearningCalData> homework) {
            try {
                // The dialog is closed first, so it goes away even when building the adapter fails
                // in the try block.
                progressDialog.cancel();

                if (homework != null) {

                    // As in the Faculty task, the adapter is built from the shared list field, and
                    // each success replaces the whole grid.
                    calendarView.setAdapter(new OfferAdapter(ELearningCalActivity.this,elearningcalDataArrayList));


                } else {
                    Toast.makeText(ELearningCalActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {


            }

            super.onPostExecute(homework);
        }
    }

     /**
      * Sends the selected homework date and login id to the homework log service and keeps the
      * status word in Response.
      */
     public class sethomeworklog extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Created when the task object is created, so each instance shows and closes its own
         * dialog.
         */
        ProgressDialog progress = new ProgressDialog(ELearningCalActivity.this);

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


                // Uses the shared fromDate, so the date sent is the one the latest cell tap
                // stored.
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("Homeworkdt","" + fromDate);
                jsonobj.put("LoginID","" + oprator);


                URL_homeworklog = getResources().getString(R.string.setHomeworkLog);
                // The one-argument encode uses the platform default charset, unlike the explicit
                // UTF-8 used by the calendar loads.
                String jsonfriendlyString = URLEncoder.encode(jsonobj.toString());
                url = URL_homeworklog + jsonfriendlyString;


                // Any exception here is printed and swallowed, leaving Response at whatever value
                // it held before.
                response = RestJsonClient.connect(url);
                Response = response.getString("response");


            } catch (Exception e) {
                e.printStackTrace();

            }


            // Always returns null, so onPostExecute never receives the reply object; only the
            // Response field carries the status.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();


            Response.equals("success");


        }
    }



    /**
     * Shows a modal alert used when a Candidate taps a future day; the dialog can be closed only
     * with its OK button.
     */
    private void Error()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        // Not cancelable, so the back key and outside taps do not close the dialog.
        builder.setCancelable(false);
        builder.setMessage("Cannot select future date");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.show();
    }
}
