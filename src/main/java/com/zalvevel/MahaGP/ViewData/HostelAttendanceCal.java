/*
 * Shows one month of a student's hostel attendance as a grid of day cells, using the registration
 * number, academic year and display details read from preferences in onCreate. The month and year
 * fields are shared by the arrow buttons and the fling handler. Each move updates them and the
 * derived strings attdDate and calYM, rebuilds the grid header, then starts ViewAttendancedetails.
 * That task fetches the month's day records, hands them to OfferAdapter, and then starts
 * setAttendanceLog, which sends the registration number and attdDate. OfferAdapter colours and
 * hides cells from each record's holiday, enable and attendance codes, and pops up the reason on
 * early-exit days.
 */
package com.zalvevel.MahaGP.ViewData;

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

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ViewAttendanceData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostelAttendanceCal extends AppCompatActivity {
    private ImageView nextMonth;
    private ImageView prevMonth;
    private GridView calendarView;
    private TextView date;
    private TextView subnm;
    private Calendar calendar;
    private TextView currentMonth, studName, stuprogram;
    /**
     * Month runs 1 to 12, not Calendar's zero-based value, and year is the full year; every
     * navigation path and both request tasks read these shared fields.
     */
    private int month, year;
    private OfferAdapter adapter;
    private ViewSwitcher calswitcher;
    private ProgressDialog progressDialog;
    private ImageView studPhoto;
    ArrayList<ViewAttendanceData> viewattendanceDataArrayList;
    ViewAttendanceData viewattendanceData;
    LinearLayout Lin_calendar;
    /**
     * Loaded from preferences in onCreate and sent as REGISTRATIONNO in both the attendance fetch
     * and the log request.
     */
    String regi_no = "", Response, Coursecd = "";

    private static final String dateTemplate = "MMMM yyyy";
    private static final String tag = "MyCalendarActivity";

    /**
     * calYM holds the year followed by the two-digit month, and attdDate adds "01"; for month 3
     * the month part is "03". attdDate is the month sent to the server, and calYM prefixes the day
     * when a cell is tapped.
     */
    String acamedicyrcd, Programname, imgpath, calDate, name, Examsessionyname, Programcd, Schemeno, Patternno,
            messageresponse, calYM, centercd, headerlogo, header, attdDate, fromDate, msg, EdpatternCD, EdtimeCD, URL_SelectCourse, URL_Attendance, URL_AttendanceLog, URL_Holiday, url;
    /**
     * The last server replies are kept in fields, together with msg and messageresponse, so that
     * onPostExecute can read what doInBackground stored.
     */
    JSONObject response, resObj;
    JSONArray viewAttendanceDataArray;
    String fblink, weblink;
    ImageView iv_fb, iv_weblink, headertxt, logo, pcclink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostel_attendance_cal);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        stuprogram = (TextView) findViewById(R.id.id_program);
        studName = (TextView) findViewById(R.id.studentName);
        iv_fb = findViewById(R.id.btnfb);
        iv_weblink = findViewById(R.id.btnweb);
        headertxt = findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);
        Lin_calendar = findViewById(R.id.attendanceBody);
        pcclink = findViewById(R.id.comlogo);

        // Every value comes from Constants.loadPrefs under a fixed key; later code uses them
        // unchanged as request fields, image URLs and link targets.
        acamedicyrcd = Constants.loadPrefs(this, "academicYearcd");
        Programname = Constants.loadPrefs(this, "Prognm");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        centercd = Constants.loadPrefs(this, "centercd");
        name = Constants.loadPrefs(this, "studentname");
        imgpath = Constants.loadPrefs(this, "studentphoto");
        regi_no = Constants.loadPrefs(this, "registrationno");
        Examsessionyname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        Schemeno = Constants.loadPrefs(this, "Scherevno");
        Programcd = Constants.loadPrefs(this, "Progcd");
        EdpatternCD = Constants.loadPrefs(this, "Edpatterncd");
        EdtimeCD = Constants.loadPrefs(this, "Edtimecd");
        Patternno = Constants.loadPrefs(this, "PatternNO");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");

        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty link leaves the tap without effect; otherwise the URI goes to whatever
                // app handles ACTION_VIEW.
                if (!fblink.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(i);
                }

            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!weblink.equals("")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(i);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appvendor.example"));
                startActivity(i);
            }
        });


        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-12 range that all the wrap-around
        // logic below expects.
        month = calendar.get(Calendar.MONTH) + 1; //1-12
        year = calendar.get(Calendar.YEAR);
        // %02d pads single-digit months, so calYM is always six characters and attdDate always
        // eight.
        calYM = String.valueOf(year) + String.format("%02d", month);
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);
        attdDate = String.valueOf(year) + String.format("%02d", month) + "01";

        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Going back from January wraps to December of the previous year; the other months
                // just step down by one.
                if (month == 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }
                // attdDate has to be updated before the task starts, because doInBackground reads
                // the field rather than taking an argument.
                attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
                setGridCellAdapterToDate(month, year);
                calYM = String.valueOf(year) + String.format("%02d", month);
                new ViewAttendancedetails().execute();

            }
        });

        currentMonth = (TextView) this.findViewById(R.id.currentMonth);
        // The header starts on the current month; after that only setGridCellAdapterToDate changes
        // it.
        currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));

        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going forward from December wraps to January of the next year.
                if (month == 12) {
                    month = 1;
                    year++;
                } else {
                    month++;
                }

                attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
                setGridCellAdapterToDate(month, year);
                calYM = String.valueOf(year) + String.format("%02d", month);
                new ViewAttendancedetails().execute();

            }

        });

        calswitcher = (ViewSwitcher) findViewById(R.id.cal_switcher);
        // Touches on the grid go through the swipe detector; events it doesn't consume fall
        // through to the grid's own touch handling.
        final GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(this));
        calendarView = (GridView) findViewById(R.id.attendanceGridView);
        calendarView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipeDetector.onTouchEvent(event);
            }

        });

        stuprogram.setText(Programname);
        studName.setText(name);
        studPhoto = (ImageView) findViewById(R.id.studentPhoto);
        Picasso.with(this).load(imgpath).into(studPhoto);

        // The first fetch runs only when Connectivity reports a connection; otherwise a toast is
        // shown and the grid stays empty until the user changes month.
        if (Connectivity.isConnected(HostelAttendanceCal.this)) {
            new ViewAttendancedetails().execute();
        } else {
            Toast.makeText(HostelAttendanceCal.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same month step as the previous-month arrow, with a slide animation added; the ViewSwitcher
     * shows the other child before the grid is rebuilt.
     */
    protected final void onPreviousMonth() {
        calswitcher.setInAnimation(this, R.anim.in_from_left);
        calswitcher.setOutAnimation(this, R.anim.out_to_right);
        calswitcher.showPrevious();
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
        setGridCellAdapterToDate(month, year);
        calYM = String.valueOf(year) + String.format("%02d", month);
        new ViewAttendancedetails().execute();
    }

    /**
     * Mirror of onPreviousMonth: slide animation toward the left, then the month steps forward,
     * wrapping December to January.
     */
    protected final void onNextMonth() {
        calswitcher.setInAnimation(this, R.anim.in_from_right);
        calswitcher.setOutAnimation(this, R.anim.out_to_left);
        calswitcher.showNext();

        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        attdDate = String.valueOf(year) + String.format("%02d", month) + "01";
        setGridCellAdapterToDate(month, year);
        calYM = String.valueOf(year) + String.format("%02d", month);
        new ViewAttendancedetails().execute();

    }

    /**
     * Turns a mostly horizontal fling on the grid into a month change; both thresholds come from
     * ViewConfiguration, so they scale with screen density.
     */
    final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(final Context context) {
            final ViewConfiguration vc = ViewConfiguration.get(context);
            // The touch slop is the smallest horizontal travel that counts as a swipe.
            swipeMinDistance = vc.getScaledTouchSlop();
            swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {
            try {
                // Example: a fling from x 300 to x 100 with little vertical change gives diffX
                // -200; if that is past the slop and the horizontal speed is past the minimum, the
                // negative sign selects onNextMonth.
                final float diffX = e2.getX() - e1.getX();
                final float diffY = e2.getY() - e1.getY();
                final float diffAbs = Math.abs(diffX);

                // only mostly horizontal flings switch the month
                if (diffAbs > Math.abs(diffY)
                        && diffAbs > swipeMinDistance
                        && Math.abs(velocityX) > swipeThresholdVelocity) {

                    // swipe to the right shows the previous month
                    if (diffX > 0) {
                        onPreviousMonth();

                    } else {
                        onNextMonth();
                    }

                }

            } catch (Exception e) {
                // nothing
            }
            // Returning false tells the detector the fling was not consumed, even when the month
            // changed.
            return false;
        }

    }

    /**
     * Calendar month is zero-based, so month - 1 converts back from the 1-12 value.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        // day 1 keeps the calendar from rolling into the following month on short months
        calendar.set(year, month - 1, 1);
        currentMonth.setText(DateFormat.format(dateTemplate, calendar.getTime()));
        // The new adapter reuses the most recently fetched list, or an empty one, so the grid
        // shows the earlier cells until the new request finishes.
        adapter = new OfferAdapter(this, viewattendanceDataArrayList != null ? viewattendanceDataArrayList : new ArrayList<ViewAttendanceData>());
        adapter.notifyDataSetChanged();
        calendarView.setAdapter(adapter);
    }

    /**
     * One instance is created and started for every month shown; it reads the shared month fields
     * and writes its results into activity fields rather than only returning them.
     */
    class ViewAttendancedetails extends AsyncTask<String, Void, ArrayList<ViewAttendanceData>> {

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(HostelAttendanceCal.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // The dialog cannot be dismissed by the user, so it blocks interaction until
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();


        }

        @Override
        protected ArrayList<ViewAttendanceData> doInBackground(String... arg0) {
            try {
                //----------- Attendance
                JSONObject jsonobject = new JSONObject();
                // The request is a JSON object with the academic year, registration number and
                // first day of the month, all sent as strings.
                jsonobject.put("ACADEMICYRCD", "" + acamedicyrcd);
                jsonobject.put("REGISTRATIONNO", "" + regi_no);
                jsonobject.put("ATTENDANCEMONTH", "" + attdDate);
                URL_Attendance = getResources().getString(R.string.getHostelAttecal);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // These are cleared so that a message left by an earlier run cannot appear as this
                // run's outcome.
                resObj = null;
                msg = null;
                messageresponse = null;
                // The JSON is URL-encoded as UTF-8 and appended to the endpoint string read from
                // resources.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(jsonobject.toString(), "utf-8"));
                msg = resObj.getString("response");

                // Every array element must have all seven keys; getString throws JSONException on
                // a missing key, which is caught below and makes the task return null.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    viewAttendanceDataArray = resObj.getJSONArray("EnrollHostelAttendanceData");
                    viewattendanceDataArrayList = new ArrayList<>();
                    for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
                        JSONObject jsonviewattendance = viewAttendanceDataArray.getJSONObject(i);
                        viewattendanceData = new ViewAttendanceData();
                        viewattendanceData.setCalendardate(jsonviewattendance.getString("CALENDERDATE"));
                        viewattendanceData.setAttendancedt(jsonviewattendance.getString("ATTENDANCEDT"));
                        viewattendanceData.setAttendancesnm(jsonviewattendance.getString("ATTENDANCESNM"));
                        viewattendanceData.setHolidaysts(jsonviewattendance.getString("HOLIDAYSTS"));
                        viewattendanceData.setMonthsday(jsonviewattendance.getString("MONTHSDAY"));
                        viewattendanceData.setIsenable(jsonviewattendance.getString("ISENABLE"));
                        viewattendanceData.setReason(jsonviewattendance.getString("REASON"));

                        viewattendanceDataArrayList.add(viewattendanceData);
                    }

                    return viewattendanceDataArrayList;


                } else if (resObj.getString("response").equals("Valid")) {
                    // Non-success replies carry a message that onPostExecute shows in a toast; any
                    // other response value leaves messageresponse null, so the default toast text
                    // is shown instead.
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
            // Reached on every non-success reply and on any caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<ViewAttendanceData> result) {

            try {
                progressDialog.cancel();
                // The grid is filled only when the reply was "success" and parsing finished;
                // otherwise it is cleared so the previous month's cells don't stay on screen.
                if ("success".equals(msg) && result != null) {
                    Lin_calendar.setVisibility(View.VISIBLE);
                    calendarView.setAdapter(new OfferAdapter(HostelAttendanceCal.this, result));
                } else {
                    calendarView.setAdapter(new OfferAdapter(HostelAttendanceCal.this, new ArrayList<ViewAttendanceData>()));
                    Toast.makeText(HostelAttendanceCal.this, messageresponse != null ? messageresponse : "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                // The log request is started after every fetch, whatever its outcome.
                new setAttendanceLog().execute();
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the registration number and the current attdDate to the log endpoint; the reply's
     * response string is kept in the Response field and the task always returns null.
     */
    public class setAttendanceLog extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The dialog is built when the task object is created, which happens on the UI thread
         * inside ViewAttendancedetails.onPostExecute.
         */
        ProgressDialog progress = new ProgressDialog(HostelAttendanceCal.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("REGISTRATIONNO", "" + regi_no);
                jsonobject.put("DATE", "" + attdDate);
                URL_AttendanceLog = getResources().getString(R.string.setHostelAttendanceLog);
                // The single-argument URLEncoder.encode uses the platform default charset, while
                // the attendance fetch names UTF-8 explicitly.
                String datanew = URLEncoder.encode(jsonobject.toString());
                url = URL_AttendanceLog + datanew;
                response = RestJsonClient.connect(url);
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
     * Makes one grid cell per list element, in the order the server sent them; position indexes
     * straight into m_parts.
     */
    class OfferAdapter extends ArrayAdapter<ViewAttendanceData> {
        private Activity context;
        private String attendance, holiday, isEnable, attdname;

        ArrayList<ViewAttendanceData> m_parts;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<ViewAttendanceData> m_parts) {
            super(context, R.layout.activity_attendncegridcell, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {


            // A new cell is inflated on every call, so each holder belongs to a single call and is
            // never reused.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_attendncegridcell, parent, false);
            final ViewHolder holder = new ViewHolder();

            holder.mydate = (TextView) rootview.findViewById(R.id.date);
            holder.myLL = rootview.findViewById(R.id.datecell);

            // The first two characters of CALENDERDATE give the day number, and a leading zero is
            // dropped, so "05" shows as "5" and "12" stays "12". A value shorter than two
            // characters throws, and the cell keeps its layout text.
            attendance = m_parts.get(position).getCalendardate();
            try {
                attendance = attendance.substring(0, 2);
                if (attendance.indexOf("0") == 0) {
                    attendance = attendance.substring(1, 2);

                    holder.mydate.setText(attendance);
                } else {
                    holder.mydate.setText(attendance);
                }
            } catch (Exception e) {

            }
            holder.mydate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The displayed day is padded back to two digits and added to calYM as it is
                    // at tap time; for example "5" becomes "05", giving the six-character calYM
                    // followed by "05".
                    calDate = holder.mydate.getText().toString();
                    if (calDate.length() == 1) {
                        calDate = "0" + calDate;
                    }
                    fromDate = calYM + calDate;
                    String dayType = m_parts.get(position).getAttendancesnm();
                    String isHoliday = m_parts.get(position).getHolidaysts();

                    // Only early-exit days ("E") open a dialog, showing the record's REASON; the
                    // OK button just closes it.
                    if (dayType.equals("E")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(HostelAttendanceCal.this).create();
                        alertDialog.setTitle("Reason for leaving school early...");
                        alertDialog.setMessage(m_parts.get(position).getReason());
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.exit);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }

                    isHoliday.equals("Y");
                }
            });

            holiday = m_parts.get(position).getHolidaysts();
            isEnable = m_parts.get(position).getIsenable();

            // Disabled days ("D") are hidden whether or not they are holidays; enabled holidays
            // are red, and every other enabled day is dark grey.
            if (holiday.equals("Y")) {
                if (isEnable.equals("D")) {
                    holder.mydate.setVisibility(View.INVISIBLE);
                } else {
                    holder.mydate.setTextColor(getResources().getColor(R.color.red));
                }

            } else if (isEnable.equals("D")) {
                holder.mydate.setVisibility(View.INVISIBLE);
            } else {
                holder.mydate.setTextColor(getResources().getColor(R.color.darkgrey));
            }


            attdname = m_parts.get(position).getAttendancesnm();

            // The background follows the attendance code: P, A, E and Z each have their own
            // drawable, while disabled days and any other code get plain white.
            if (attdname.equals("P")) {
                if (isEnable.equals("D")) {
                    holder.myLL.setBackgroundResource(R.color.white);
                } else {
                    holder.myLL.setBackgroundResource(R.drawable.present);
                }

            } else if (attdname.equals("A")) {
                if (isEnable.equals("D")) {
                    holder.myLL.setBackgroundResource(R.color.white);
                } else {
                    holder.myLL.setBackgroundResource(R.drawable.absent);
                }
            } else if (attdname.equals("E")) {
                if (isEnable.equals("D")) {
                    holder.myLL.setBackgroundResource(R.color.white);
                } else {
                    holder.myLL.setBackgroundResource(R.drawable.earlyexit);
                }
            } else if (attdname.equals("Z")) {
                if (isEnable.equals("D")) {
                    holder.myLL.setBackgroundResource(R.color.white);
                } else {
                    holder.myLL.setBackgroundResource(R.drawable.multiplelec);
                }
            } else {
                holder.myLL.setBackgroundResource(R.color.white);
            }


            return rootview;
        }

        /**
         * Groups the cell's date text and its background layout for the click listener and the
         * styling code within a single getView call.
         */
        class ViewHolder {
            private TextView mydate;
            public LinearLayout myLL;
        }

    }


}
