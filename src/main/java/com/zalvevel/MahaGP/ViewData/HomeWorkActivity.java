/*
 * Shows a month calendar of homework and project markers for a candidate or faculty user, built
 * from a REST service's day records. onCreate reads stored preferences and intent extras, picks
 * the starting month and year, wires the arrow buttons and swipe gestures, and starts a
 * ViewHomeworkCalendar fetch. Every month change first updates the shared month, year, hwDate and
 * calYM fields, relabels the header through setGridCellAdapterToDate, and then starts a new
 * ViewHomeworkCalendar, whose result becomes a fresh OfferAdapter on the grid. Tapping a past or
 * current day logs that date through sethomeworklog and opens HomeWorkTimeLineActivity, while a
 * future day raises the Error dialog.
 */
package com.zalvevel.MahaGP.ViewData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.HomeworkCalData;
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

import static com.zalvevel.MahaGP.Connection.Constants.loadPrefs;

public class HomeWorkActivity extends Activity {

    /**
     * Pattern for the month header: the full month name followed by the four-digit year.
     */
    private static final String dateTemplate = "MMMM yyyy";
    private final DateFormat dateFormatter = new DateFormat();
    private static final String tag = "MyCalendarActivity";
    private Calendar calendar;
    /**
     * month runs 1 to 12, unlike Calendar's zero-based months, and together with year it is the
     * cursor that every navigation path changes before fetching again.
     */
    private int month, year;
    private GridView calendarView;
    private OfferAdapter adapter;
    private TextView Programnm;
    private TextView currentMonth;
    private ImageView prevMonth;
    private ImageView iv_weblink;
    private ImageView iv_fb;
    private ImageView pcclink;
    private ImageView nextMonth;
    private ViewSwitcher calswitcher;
    /**
     * Taken from the launching intent's extras: "htl" starts the calendar at the month of a passed
     * date, "sb" rereads the course details, and any other value starts at the current month.
     */
    String flag;
    String header,headerlogo,fblink,weblink;
    String acamedicyrcd,role,regisno="",ExamsessionYM,SchemerevisionNo,ProgramCd,PatternNo,coursehead;
    String oprator,homeworkdatecpy,programnm,schemenm,Pattername,url,name,coursenm,coursecd,CourseSNM,programname,msg;
    /**
     * fromDate holds the tapped day as yyyyMMdd for the log task and the timeline screen;
     * currentdt is today as dd-MM-yyyy for matching cell dates; currentdtcpy is today as yyyyMMdd
     * for numeric comparison.
     */
    String fromDate,calDMY,calYM,calDate,currentdt,currentdtcpy;
    private TextView studName;
    private ImageView studPhoto,logo;
    ImageView headertxt;
    String imgpath;

    JSONObject response,resObj;
    private ProgressDialog progressDialog;

    HomeworkCalData homeworkcalData;
    ArrayList<HomeworkCalData> homeworkcalDataArrayList;
    JSONArray homeworkcaldataArray;
    String URL_homeworklog,Response,URL_HomeworkCal;
    String EdPatternCd,EdTimeCd;
    /**
     * hwDate is the first day of the shown month as yyyyMMdd and is read by the fetch task when it
     * runs, so it must be set before each execute.
     */
    String messageresponse,hwDate;
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworkcal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        Programnm = (TextView) findViewById(R.id.programnm);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        studName = (TextView) findViewById(R.id.studentName);
        studPhoto = (ImageView) findViewById(R.id.studentPhoto);

        // Each value is read by key through loadPrefs; these supply the header images, the user's
        // identity and the request fields sent by both background tasks.
        headerlogo = loadPrefs(HomeWorkActivity.this,"headerlogo");
        header = loadPrefs(HomeWorkActivity.this, "headertext");
        imgpath = loadPrefs(HomeWorkActivity.this, "studentphoto");
        role = loadPrefs(HomeWorkActivity.this, "role");
        oprator = loadPrefs(HomeWorkActivity.this, "loginid");
        fblink = loadPrefs(HomeWorkActivity.this, "fblink");
        weblink = loadPrefs(HomeWorkActivity.this, "weblink");
        acamedicyrcd = loadPrefs(HomeWorkActivity.this, "academicYearcd");
        regisno = loadPrefs(HomeWorkActivity.this, "registrationno");
        ExamsessionYM = loadPrefs(HomeWorkActivity.this, "EXAMSESSIONYEARNAME");
        SchemerevisionNo = loadPrefs(HomeWorkActivity.this, "Scherevno");
        ProgramCd = loadPrefs(HomeWorkActivity.this, "Progcd");
        PatternNo = loadPrefs(HomeWorkActivity.this, "PatternNO");
        coursehead = loadPrefs(HomeWorkActivity.this, "CourseHead");
        EdPatternCd = loadPrefs(HomeWorkActivity.this, "Edpatterncd");
        EdTimeCd = loadPrefs(HomeWorkActivity.this, "Edtimecd");
        programname = loadPrefs(HomeWorkActivity.this, "Prognm");
        schemenm = loadPrefs(HomeWorkActivity.this, "SchemeNm");
        coursenm = loadPrefs(HomeWorkActivity.this, "CourseNm");
        coursecd = loadPrefs(HomeWorkActivity.this, "CourseNo");

        Picasso.with(HomeWorkActivity.this).load(headerlogo).into(logo);
        Picasso.with(HomeWorkActivity.this).load(header).fit().into(headertxt);
        // The student photo is loaded only when a path is stored; otherwise the view keeps
        // whatever image the layout gives it.
        if(!imgpath.equals("")) {

            Picasso.with(HomeWorkActivity.this).load(imgpath).into(studPhoto);
        }

        // The social and web buttons hand the stored link to any app that handles ACTION_VIEW; an
        // empty link makes the tap do nothing.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!fblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!weblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent1);
            }
        });



        // A candidate's name and program come from preferences. A faculty user's course details
        // come from intent extras and override the preference values read above, and the label
        // shows scheme, program and course joined by dashes.
        if(role.equals("Candidate")) {
            name = loadPrefs(HomeWorkActivity.this, "studentname");
            programname = loadPrefs(HomeWorkActivity.this, "Prognm");
            studName.setText(name);
            Programnm.setText(programname);
            Bundle b = getIntent().getExtras();
            if(b != null){
                flag = b.getString("flag");}
        }else  if(role.equals("Faculty")) {
            name = loadPrefs(HomeWorkActivity.this, "username");
            Bundle b = getIntent().getExtras();
            if(b != null) {

                flag = b.getString("flag");
                schemenm = b.getString("schemenm");
                programnm =  b.getString("programnm");
                coursenm = b.getString("Coursenm");
                coursecd = b.getString("CourseCode");
                coursehead = b.getString("Coursehead");
                CourseSNM = b.getString("Coursesnm");
                Pattername = b.getString("Patternnm");
                studName.setText(name);
                Programnm.setText(schemenm+"-"+programnm+"-"+coursenm);
                // The hwdate extra is split on dashes as day-month-year; parts 1 and 2 become
                // month and year, and parseInt drops a leading zero, so a month part of "03" gives
                // 3.
                if(flag.equals("htl"))
                {
                    schemenm = b.getString("schemenm");
                    programnm =  b.getString("programnm");
                    coursenm = b.getString("Coursenm");
                    coursecd = b.getString("CourseCode");
                    coursehead = b.getString("Coursehead");
                    CourseSNM = b.getString("Coursesnm");
                    String s = b.getString("hwdate");
                    String[] HWDMY = s.split("-");

                    month = Integer.parseInt(HWDMY[1]);
                    year = Integer.parseInt(HWDMY[2]);
                    Programnm.setText(schemenm+"-"+programnm+"-"+coursenm);

                }
                // The "sb" branch rereads the same extras and sets the same label as the lines
                // above it.
                if(flag.equals("sb"))
                {
                    schemenm = b.getString("schemenm");
                    programnm =  b.getString("programnm");
                    coursenm = b.getString("Coursenm");
                    coursecd = b.getString("CourseCode");
                    coursehead = b.getString("Coursehead");
                    CourseSNM = b.getString("Coursesnm");
                    Programnm.setText(schemenm+"-"+programnm+"-"+coursenm);

                }
            }
        }
        // Today is kept in two shapes: dd-MM-yyyy to match each cell's calendar date by string
        // equality, and yyyyMMdd so future taps can be found by comparing integers.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        currentdt = sdf.format(date);
        String [] strDate = currentdt.split("-");
        currentdtcpy = strDate[2]+strDate[1]+strDate[0];
        calendar = Calendar.getInstance(Locale.getDefault());
        // An "htl" launch keeps the month and year parsed from the extra; otherwise the current
        // month is used, with 1 added because Calendar.MONTH counts from 0.
        if(!flag.equals("htl")) {
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
        }
        // calYM is yyyyMM with a zero-padded month, so month 3 of year Y becomes Y followed by
        // "03".
        calYM = String.valueOf(year)+String.format("%02d", month);
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);

        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from January wraps to December of the previous year; any other
                // month just decreases by one.
                if (month <= 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }


                // hwDate is rebuilt for the new month before the task starts, because
                // doInBackground reads the field rather than taking an argument.
                hwDate = String.valueOf(year) + String.format("%02d", month) + "01";
                setGridCellAdapterToDate(month, year);
                calYM = String.valueOf(year) + String.format("%02d", month);
                new ViewHomeworkCalendar().execute();
            }
        });


        currentMonth = (TextView) this.findViewById(R.id.currentMonth);

        // Without "htl" the calendar still holds now, so the label is formatted straight from it.
        // With "htl" the label comes from setGridCellAdapterToDate, and a fetch is started here in
        // addition to the connectivity-checked one at the end of onCreate.
        if(!flag.equals("htl")) {
            hwDate = String.valueOf(year) + String.format("%02d", month) + "01";
            currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
        }else{
            hwDate = String.valueOf(year) + String.format("%02d", month) + "01";
            new ViewHomeworkCalendar().execute();
            setGridCellAdapterToDate(month, year);
        }


        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping forward from December wraps to January of the next year; any other
                // month just increases by one.
                if (month > 11) {
                    month = 1;
                    year++;
                } else {
                    month++;
                }
                hwDate = String.valueOf(year) + String.format("%02d", month) + "01";
                setGridCellAdapterToDate(month, year);

                calYM = String.valueOf(year) + String.format("%02d", month);
                new ViewHomeworkCalendar().execute();

            }

        });

        calswitcher = (ViewSwitcher) this.findViewById(R.id.cal_switcher);
        // Touches on the grid are passed to a SwipeGesture detector, and the listener returns
        // whatever the detector returns; taps on day numbers are handled by the cells' own click
        // listeners.
        final GestureDetector swipeDetector = new GestureDetector(this,
                new SwipeGesture(this));
        calendarView = (GridView) this.findViewById(R.id.attendanceGridView);
        calendarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return swipeDetector.onTouchEvent(event);
            }
        });
        // The first fetch runs only when Connectivity reports a connection; otherwise a toast is
        // shown and the grid stays empty until the user changes month.
        if (Connectivity.isConnected(HomeWorkActivity.this)) {
            new ViewHomeworkCalendar().execute();
        } else {
            Toast.makeText(HomeWorkActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Swipe version of the previous-month button: it slides the switcher in from the left and then
     * follows the same order of wrapping the month, rebuilding hwDate, relabelling, setting calYM
     * and fetching.
     */
    protected final void onPreviousMonth() {
        calswitcher.setInAnimation(this, R.anim.in_from_left);
        calswitcher.setOutAnimation(this, R.anim.out_to_right);
        calswitcher.showPrevious();
        if (month <= 1) {
            month = 12;
            year--;
        } else {
            month--;
        }

        hwDate = String.valueOf(year) + String.format("%02d", month) + "01";

        setGridCellAdapterToDate(month, year);
        calYM = String.valueOf(year) + String.format("%02d", month);
        new ViewHomeworkCalendar().execute();
    }

    /**
     * Swipe version of the next-month button, sliding in from the right and following the same
     * steps as onPreviousMonth.
     */
    protected final void onNextMonth() {
        calswitcher.setInAnimation(this, R.anim.in_from_right);
        calswitcher.setOutAnimation(this, R.anim.out_to_left);
        calswitcher.showNext();
        if (month > 11) {
            month = 1;
            year++;
        } else {
            month++;
        }

        hwDate = String.valueOf(year) + String.format("%02d", month) + "01";
        setGridCellAdapterToDate(month, year);
        calYM = String.valueOf(year) + String.format("%02d", month);
        new ViewHomeworkCalendar().execute();
    }


    /**
     * Turns horizontal flings on the grid into month changes, using the device's own gesture
     * thresholds.
     */
    final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            // The minimum distance is the touch slop and the minimum speed is the system's minimum
            // fling velocity, both already scaled to the screen's density.
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration
                    .getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent downMotionEvent,
                               MotionEvent moveMotionEvent, float velocityX, float velocityY) {

            try {
                final float distanceX = moveMotionEvent.getX()
                        - downMotionEvent.getX();
                final float distanceY = moveMotionEvent.getY()
                        - downMotionEvent.getY();
                // A fling counts only when it is more horizontal than vertical, longer than the
                // slop and faster than the minimum velocity. A left-to-right move, such as dx =
                // +200 with dy = 30, goes to the previous month; a right-to-left move goes to the
                // next.
                if (Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(distanceX) > swipeMinDistance
                        && Math.abs(velocityX) > swipeThresholdVelocity) {
                    if (distanceX > 0)
                        onPreviousMonth();
                    else
                        onNextMonth();
                }
            } catch (Exception e) {
            }
            // Returns false whether or not a month change happened, so the fling is never reported
            // as consumed.
            return false;
        }
    }

    private void setGridCellAdapterToDate(int month, int year) {

        // Calendar months are zero-based while the month field is 1 to 12, hence month - 1. The
        // day is set to the 1st, which every month has, so the label below prints the month and
        // year asked for.
        calendar.set(year, month - 1, 1);
        currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
    }

    /**
     * Fetches one month of day records: on a "success" response it returns the parsed list,
     * otherwise it keeps the server message and returns null.
     */
    class ViewHomeworkCalendar extends AsyncTask<String, Void, ArrayList<HomeworkCalData>> {

        String err;
        @Override
        protected void onPreExecute() {
            // The dialog is built as indeterminate and not cancelable, and onPostExecute closes
            // it.
            progressDialog = new ProgressDialog(HomeWorkActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HomeworkCalData> doInBackground(String... strings) {

            // Each value is prefixed with "" so a null field is sent as the string "null"; putting
            // a plain null would remove the key from the JSONObject.
            final JSONObject homeworkcaljsondata = new JSONObject();
            try {
                homeworkcaljsondata.put("AcademicYearCode", "" + acamedicyrcd);
                homeworkcaljsondata.put("HomeworkMonth", "" + hwDate);
                homeworkcaljsondata.put("RegistrationNo", "" + regisno);
                homeworkcaljsondata.put("ExamSessionYM", "" + ExamsessionYM);
                homeworkcaljsondata.put("ScheRevisionNo", "" + SchemerevisionNo);
                homeworkcaljsondata.put("ProgramCd", "" + ProgramCd);
                homeworkcaljsondata.put("Patternno", "" + PatternNo);
                homeworkcaljsondata.put("EdPatternCd", "" + EdPatternCd);
                homeworkcaljsondata.put("EdTimeCd", "" + EdTimeCd);
                URL_HomeworkCal = getResources().getString(R.string.getHomeworkCalView_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;

                // The JSON request text is URL-encoded as UTF-8 and appended to the endpoint
                // string read from resources.
                resObj = RestJsonClient.connect(URL_HomeworkCal + URLEncoder.encode(homeworkcaljsondata.toString(), "utf-8"));
                // msg is a field, and onPostExecute decides what to show from it rather than from
                // the returned list.
                msg = resObj.getString("response");
                if (msg.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    homeworkcaldataArray = resObj.getJSONArray("HomeworkData");
                    homeworkcalDataArrayList = new ArrayList<>();
                    // Each array element becomes one HomeworkCalData holding six string fields; a
                    // missing key throws JSONException, which is caught below.
                    for (int i = 0; i < homeworkcaldataArray.length(); i++) {
                        JSONObject j = homeworkcaldataArray.getJSONObject(i);
                        homeworkcalData= new HomeworkCalData();
                        homeworkcalData.setCalendardate(j.getString("CALENDERDATE"));
                        homeworkcalData.setHomeworkdt(j.getString("HOMEWORKDT"));
                        homeworkcalData.setHomeworktype(j.getString("HOMEWORKTYP"));
                        homeworkcalData.setHolidaysts(j.getString("HOLIDAYSTS"));
                        homeworkcalData.setMonthsday(j.getString("MONTHSDAY"));
                        homeworkcalData.setIsenable(j.getString("ISENABLE"));

                        homeworkcalDataArrayList.add(homeworkcalData);

                    }
                    return homeworkcalDataArrayList;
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
        protected void onPostExecute(ArrayList<HomeworkCalData> resobj) {
            try {
                // The dialog is cancelled before the grid changes, and any exception in this block
                // is caught so nothing escapes onPostExecute.
                progressDialog.cancel();

                if (msg.equals("success")) {
                    // A new adapter built from the list field replaces the previous month's grid
                    // as a whole.
                    calendarView.setAdapter(new OfferAdapter(HomeWorkActivity.this, homeworkcalDataArrayList));

                } else {
                    Toast.makeText(HomeWorkActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();

                }
                progressDialog.dismiss();
            }catch (Exception e)
            {

            }
            super.onPostExecute(resobj);
        }
    }

    /**
     * Grid adapter with one cell per day record, showing the day number, a homework icon and a
     * project icon, with the number coloured by holiday status and today's cell highlighted.
     */
    class OfferAdapter extends ArrayAdapter<HomeworkCalData> {
        private Activity context;
        ArrayList<HomeworkCalData> m_parts;
        private View rootview;
        private String homeworkdate;
        private String hwtype, holiday,isEnable;
        private String typehw,typeproj;
        private String[] typehwproj;

        public OfferAdapter(Activity paramcontext,
                            ArrayList<HomeworkCalData> paramList) {
            super(paramcontext, R.layout.activity_attendncegridcell, paramList);

            this.context = paramcontext;
            this.m_parts = paramList;

        }

        public View getView(final int position, View paramView,
                            ViewGroup paramViewGroup) {
            // Each call inflates a fresh cell; paramView is not reused, and the ViewHolder only
            // groups this cell's views.
            rootview = this.context.getLayoutInflater().inflate(R.layout.activity_attendncegridcell, paramViewGroup, false);
            ViewHolder localViewHolder = new OfferAdapter.ViewHolder();

            localViewHolder.mydate = ((TextView) rootview.findViewById(R.id.date));
            localViewHolder.myLL = ((LinearLayout) rootview.findViewById(R.id.datecell));
            localViewHolder.hwic = ((ImageView) rootview.findViewById(R.id.homewicon));
            localViewHolder.projic = ((ImageView) rootview.findViewById(R.id.projticon));
            // The calendar date is read as dd-MM-yyyy, so its first two characters are the day of
            // the month.
            homeworkdate = this.m_parts.get(position).getCalendardate();
            homeworkdatecpy = this.m_parts.get(position).getCalendardate();

            try {
             // A leading zero is dropped: "07" has a 0 at index 0 and shows "7", while "10" and
             // "20" have their 0 at index 1 and are shown as they are.
             homeworkdate = homeworkdate.substring(0, 2);
            int s = homeworkdate.indexOf("0");
            if(s==0)
            {
            homeworkdate = homeworkdate.substring(1, 2);
            localViewHolder.mydate.setText(homeworkdate);
            }
            else{
            localViewHolder.mydate.setText(homeworkdate);
            }
            }
            catch (Exception e)
            {

            }
            // The click handler uses its captured position to read the tapped day's date again
            // from m_parts.
            localViewHolder.mydate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View param2View) {

                    calDate = m_parts.get(position).getCalendardate();
                    String[] calSDMY = calDate.split("-");
                    // dd-MM-yyyy to yyyyMMdd so dates compare as numbers
                    fromDate = calSDMY[2]+calSDMY[1]+calSDMY[0];

                    // Both dates are yyyyMMdd, so any later day, month or year gives a larger
                    // eight-digit number, and a tap on any day after today raises the Error
                    // dialog.
                    if(Integer.parseInt(fromDate)>Integer.parseInt(currentdtcpy)){
                        Error();
                    }
                    else{

                        // finish only marks the activity to close, so the log task and the
                        // timeline launch below still run for a faculty user.
                        if (!role.equals("Candidate")) {
                            finish();
                        }

                        // The log task reads the fromDate field set above, so the field must hold
                        // the tapped day before execute is called.
                        new sethomeworklog().execute();

                        // The extras carry the tapped day as yyyyMMdd along with the course
                        // details, and "fromCal" set to "true" marks the launch as coming from
                        // this calendar.
                        Intent intent = new Intent(HomeWorkActivity.this, HomeWorkTimeLineActivity.class);
                        intent.putExtra("updatedate", fromDate);
                        intent.putExtra("schemenm", schemenm);
                        intent.putExtra("programnm", programnm);
                        intent.putExtra("Pattername", Pattername);
                        intent.putExtra("CourseHead", coursehead);
                        intent.putExtra("Coursenm", coursenm);
                        intent.putExtra("Coursecode", coursecd);
                        intent.putExtra("cousrsesnm", CourseSNM);
                        intent.putExtra("fromCal", "true");
                        startActivity(intent);
                    }
                }
            });

            // A holiday value of "Y" colours the day number red, any other value colours it black,
            // and in either case an isEnable value of "D" hides the number and both icons.
            holiday = this.m_parts.get(position).getHolidaysts();
            hwtype = this.m_parts.get(position).getHomeworktype();
            isEnable = this.m_parts.get(position).getIsenable();
            if(holiday.equals("Y")) {
                if (isEnable.equals("D")){
                    localViewHolder.mydate.setVisibility(View.INVISIBLE);
                    localViewHolder.hwic.setVisibility(View.INVISIBLE);
                    localViewHolder.projic.setVisibility(View.INVISIBLE);
                } else {
                    localViewHolder.mydate.setTextColor(getResources().getColor(R.color.red));

                    // A type longer than one character is split on a comma, with "H" first showing
                    // the homework icon and "P" second showing the project icon, so "H,P" shows
                    // both. A single "H" shows the homework icon, any other single character shows
                    // the project icon, and an empty type hides both.
                    if (hwtype.length() > 1) {
                        typehwproj = hwtype.split(",");
                        typehw = typehwproj[0];
                        typeproj = typehwproj[1];
                        if (typehw.equals("H")) {
                            localViewHolder.hwic.setVisibility(View.VISIBLE);
                        }

                        if (typeproj.equals("P")) {
                            localViewHolder.projic.setVisibility(View.VISIBLE);
                        }

                    } else if (hwtype.length() == 1) {
                        if (hwtype.equals("H")) {
                            localViewHolder.hwic.setVisibility(View.VISIBLE);

                        } else {
                            localViewHolder.projic.setVisibility(View.VISIBLE);
                        }

                    }
                    else if(hwtype.equals("")){
                        localViewHolder.hwic.setVisibility(View.INVISIBLE);

                        localViewHolder.projic.setVisibility(View.INVISIBLE);
                    }

                    // Today's cell gets the current_date background and every other cell gets
                    // white, decided by exact string match of the two dd-MM-yyyy dates.
                    if(homeworkdatecpy.equals(currentdt)){
                        localViewHolder.myLL.setBackgroundResource(R.color.current_date);
                    }
                    else{
                        localViewHolder.myLL.setBackgroundResource(R.color.white);
                    }
                }
            }else {
                // A non-holiday cell follows the same hide, icon and background rules as a holiday
                // cell, differing only in the black day number.
                if (isEnable.equals("D")){
                    localViewHolder.mydate.setVisibility(View.INVISIBLE);
                    localViewHolder.hwic.setVisibility(View.INVISIBLE);
                    localViewHolder.projic.setVisibility(View.INVISIBLE);
                }
                else {
                    localViewHolder.mydate.setTextColor(getResources().getColor(R.color.black));

                    if (hwtype.length() > 1) {
                        typehwproj = hwtype.split(",");
                        typehw = typehwproj[0];
                        typeproj = typehwproj[1];
                        if (typehw.equals("H")) {
                            localViewHolder.hwic.setVisibility(View.VISIBLE);

                        }
                        if (typeproj.equals("P")) {
                            localViewHolder.projic.setVisibility(View.VISIBLE);
                        }

                    } else if (hwtype.length() == 1) {
                        if (hwtype.equals("H")) {
                            localViewHolder.hwic.setVisibility(View.VISIBLE);

                        } else {
                            localViewHolder.projic.setVisibility(View.VISIBLE);
                        }

                    }
                    else if(hwtype.equals("")){
                        localViewHolder.hwic.setVisibility(View.INVISIBLE);
                        localViewHolder.projic.setVisibility(View.INVISIBLE);
                    }

                    if(homeworkdatecpy.equals(currentdt)){
                        localViewHolder.myLL.setBackgroundResource(R.color.current_date);
                    }
                    else{
                        localViewHolder.myLL.setBackgroundResource(R.color.white);
                    }
                }
            }

            return rootview;
        }

        /**
         * Holds the four views of one inflated cell while getView fills them in.
         */
        class ViewHolder {
            public LinearLayout myLL;
            private TextView mydate;
            private ImageView hwic;
            private ImageView projic;

        }
    }    public class sethomeworklog extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Background task that logs the opened homework date for the current login id, with a
         * progress dialog shown while it runs unless the calendar is finishing.
         */
        ProgressDialog progress = new ProgressDialog(HomeWorkActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            // A faculty user's calendar is already finishing, so no dialog is shown on it.
            if (!isFinishing()) {
                progress.show();
            }

        }

        /**
         * Sends the tapped date and the login id as JSON, URL-encoded with the one-argument
         * URLEncoder.encode, which uses the platform's default charset. The response value is
         * stored in the Response field, and the method returns null in every case.
         */
        @Override
        protected JSONObject doInBackground(Void... arg0) {
            try {
                final JSONObject homeworklog = new JSONObject();
                homeworklog.put("Homeworkdt", "" + fromDate);
                homeworklog.put("LoginID", "" + oprator);

                URL_homeworklog = getResources().getString(R.string.setHomeworkLog);
                String newUrl = URLEncoder.encode(homeworklog.toString());
                url = URL_homeworklog + newUrl;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The progress dialog is dismissed whatever the response was.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();

            if("success".equals(Response)){

            }
        }
    }

    /**
     * Shows a modal alert that cannot be cancelled from outside; its only button closes it and
     * leaves the calendar as it was.
     */
    private void Error() {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(HomeWorkActivity.this);
        mDialog.setIcon(R.mipmap.gei);
        mDialog.setCancelable(false);
        mDialog.setMessage("Cannot select future date");
        mDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

        });
        mDialog.show();
    }
}
