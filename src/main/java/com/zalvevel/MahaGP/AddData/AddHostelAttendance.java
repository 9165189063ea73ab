/*
 * Loads one day's student roster from a web service into a grid. The user marks each student
 * absent with a tap, or as leaving early with a typed reason by a long press, then uploads the
 * marks, which starts a chain of notification requests. A roster load (GetAttendancedetails) is
 * started by the date picker, the filter labels, the order toggle, reset and the success dialog.
 * It rebuilds the header counters and an OfferAdapter, then GetHoliday fills the day label. While
 * drawing rows, getView copies server marks into three static lists, updates them on each tap and
 * rebinds the header filter listeners. The upload button joins those lists into delimited strings
 * for setattendance, whose success runs setNotification for the absent, early-exit and
 * wrongly-marked groups in that order before Savesuccessfull reloads the roster.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.Model.HolidayData;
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

public class AddHostelAttendance extends AppCompatActivity {
    /**
     * Registration numbers currently marked absent. The list is static, so every instance of the
     * activity shares it. The Rector/Faculty branch of getView seeds it from rows the server
     * reports as A while e is empty, and taps add or remove entries. The upload click joins it as
     * "regno,20~" items. It is cleared by each successful load, by reset, by the filter clicks and
     * by the absent notification stage.
     */
    public static ArrayList<String> absentlist = new ArrayList<String>();
    /**
     * Registration numbers whose current mark differs from the mark the server returned, filled by
     * the tap and long-press handlers of the Rector/Faculty branch. The upload click joins it with
     * commas into wronglymark, which is sent in the last notification stage; reset, each
     * successful load and that stage clear it.
     */
    public static ArrayList<String> wrongfullist = new ArrayList<String>();
    /**
     * Early-exit entries of the form regno,15,reason, one string per student. Removal and contains
     * match the whole string, so handlers rebuild the key from the reason stored in strearlyexit
     * or from the server reason. The upload click appends each entry with a trailing ~ after the
     * absent entries.
     */
    public static ArrayList<String> earlyexitlist = new ArrayList<String>();
    /**
     * Per-row arrays indexed by grid position, reallocated by each new OfferAdapter. strearlyexit
     * holds the early-exit reason now attached to the row and eregno the registration number
     * recorded with it, both "" when none. The upload click builds eregi from eregno for the
     * early-exit notification.
     */
    String[] strearlyexit, eregno;
    JSONArray holidayDataArray, classDataArray;
    String msg, msg1, messageresponse, messageresponse1, header, role, LoginId = "";
    String updatedate, url, URL_Holiday, URL_Notification, URL_notice, URL_notification, centercd;
    /**
     * resObj holds the latest roster reply, resObj1 the latest holiday reply, and response the
     * latest upload or notification reply; all three are written on background threads and read
     * afterwards.
     */
    JSONObject resObj, resObj1, response;
    String ClassCode, Classname, DivisionCode, Divisionname, ShiftCode, Shiftname, notification_msg = "", attendance = "";
    protected GregorianCalendar gcal;
    HolidayData holidayData;
    AttendanceData attendanceData;
    ArrayList<AttendanceData> attendanceDataArrayList;
    /**
     * date is today as dd-MM-yyyy. flag chooses how updateDisplay builds updatedate and is set to
     * DP here and by the calendar icon. regno, earlyexit and registrationno are scratch values
     * overwritten by each handler that uses them.
     */
    String E_registrationno, A_registrationno, W_registrationno, date, swipe_date, messageresponse2, msg2, earlyexit = "", headerlogo, regno = "", registrationno, flag = "DP";
    /**
     * Response holds the response field of the latest upload or notification request and is read
     * by their onPostExecute. atdcode is the code filter sent as ATTENDANCECD with each roster
     * load, "" for none.
     */
    String Response, URL_Attendance, atdcode = "", earlyexitreson = "", weblink, academicyear,
            URL_hostelAtt, roll = "", academicycd, editdate;
    static final int DATE_DIALOG_ID = 0;
    /**
     * adcflag is uploaded as FlagADC. getView sets it to C for each drawn row the server reports
     * as A, P or E, and to A for a row reported as N. absentno, earlyexitno and wronglymark hold
     * the joined strings built by the upload click.
     */
    String absentno = "", wronglymark = "", earlyexitno = "", adcflag = "A", fblink;
    String[] attd_Type;
    /**
     * These arrays are shadowed inside OfferAdapter by its own fields of the same names, and those
     * are the ones getView reads and writes.
     */
    private boolean[] mCheckedState, firstLoad;
    private boolean[] lCheckedState;
    /**
     * e is "" until the user taps, long-presses or edits a reason in the Rector/Faculty branch,
     * which sets it to "1". While it is empty, getView copies server marks into the static lists;
     * afterwards redrawing a row on scroll cannot re-add a mark the user removed. A successful
     * upload sets it back to "". current_date is today as yyyyMMdd, the two pp times bound the
     * window used by setNotification, and gender is the gender filter, "" for all.
     */
    String e = "", current_date, current_time, ppmorning_timestart = "", ppmornimg_timeend = "", gender = "";

    Button btn_upload, btn_reset;
    /**
     * Pcount, Acount and Tcount display pCount, aCount and tCount; Mcount and Fcount display
     * non-absent over total per gender, such as 12/15. Only getView and the tap handlers write
     * them, so the screen shows new counts after the grid has drawn at least one row.
     */
    TextView atddate, spDay, Pcount, Acount, Tcount, Mcount, Fcount, rollno, atdclass, atdbatch, atddiv;
    TextView txtPresent, txtAbsent, txtAll, txtResponse;
    ToggleButton tbutton;
    /**
     * Sent as ORDERBY with each roster load: N at start and while the toggle is checked, R when it
     * is unchecked.
     */
    String OrderBy = "N";
    GridView gridView;
    ImageView logo, headertxt, viewLog;
    private ImageView iv_fb, iv_weblink, pcclink, iv_male, iv_female;
    protected Calendar cal;
    private int pYear;
    private int pMonth;
    private int sYear;
    private int sMonth;
    private int pDay;
    private int sDay;
    private ViewSwitcher viewswitcher;
    private ImageView pPickDate;
    private ProgressDialog progressDialog;

    /**
     * Header counters, added to by GetAttendancedetails only while both filters are empty. pCount
     * counts P, E and unmarked rows, aCount counts A rows, tCount counts all rows, and count
     * counts only the unmarked rows, so count 0 means every student already has a mark. A load
     * never zeroes them, so every caller that may recount sets them to 0 first. Taps move one unit
     * between pCount and aCount.
     */
    int count = 0, pCount = 0, aCount = 0, tCount = 0;
    /**
     * mcount and fcount are per-gender totals, and p_mcount and p_fcount the non-absent rows per
     * gender. Any gender value other than M is counted as female.
     */
    int mcount = 0, fcount = 0;
    int p_mcount = 0, p_fcount = 0;
    /**
     * Sent as Oper with the upload; the upload click reloads it from the loginid preference each
     * time.
     */
    String oprator = "";
    LinearLayout ll_malecount, ll_femalecount, llsubmit;

    /**
     * r is the notification stage: A, E or W while setNotification runs for that group, and ""
     * otherwise; the OK button of Savesuccessfull reloads only when r is "". attdType is scratch
     * for comparing a new mark with the server mark. aregi and eregi are the comma-joined
     * registration numbers for the absent and early-exit notifications.
     */
    String r = "",attdType = "",eregi ="",aregi="";

    String attFlag = "";

    /**
     * While sumbitted is false, the Present and Absent listeners set in onCreate only show
     * MarkAttendance; getView replaces both listeners when rows are drawn.
     */
    boolean sumbitted = false;
    String index = "0";

    /**
     * Binds the views, reads stored settings, and records today as sDay, sMonth and sYear (month
     * 1-based) and as the yyyyMMdd current_date. It makes today the requested day, starts the
     * first roster load and then wires the header controls. The load reads updatedate, atdcode,
     * OrderBy and gender in the background, so each handler sets them before calling execute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhostelattendence);

        // setStatusBarColor exists only from API 21. The system-bar flag is needed for the colour
        // to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        // Center code sent as CNTR with the holiday lookup and with every notification request.
        centercd = Constants.loadPrefs(this, "centercd");

        tbutton = (ToggleButton) findViewById(R.id.toggleButton1);
        atddate = (TextView) findViewById(R.id.upldattend_date);

        rollno = (TextView) findViewById(R.id.roll1);

        btn_upload = (Button) findViewById(R.id.id_attenduploadbtn);
        btn_reset = (Button) findViewById(R.id.id_attendresetbtn);
        pPickDate = (ImageView) findViewById(R.id.id_calender);

        viewswitcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        gridView = (GridView) findViewById(R.id.gridView1);

        ll_malecount = (LinearLayout) findViewById(R.id.ll_male);
        ll_femalecount = (LinearLayout) findViewById(R.id.ll_female);
        llsubmit = (LinearLayout) findViewById(R.id.submit);

        Pcount = (TextView) findViewById(R.id.present_count);
        Acount = (TextView) findViewById(R.id.absent_count);
        Mcount = (TextView) findViewById(R.id.male_count);
        Fcount = (TextView) findViewById(R.id.female_count);
        Tcount = (TextView) findViewById(R.id.total_count);
        spDay = (TextView) findViewById(R.id.txtHoliday);
        txtPresent = (TextView) findViewById(R.id.cPresent);
        txtAbsent = (TextView) findViewById(R.id.cAbsent);
        txtAll = (TextView) findViewById(R.id.cAll);
        txtResponse = (TextView) findViewById(R.id.txtResponse);
        viewLog = (ImageView) findViewById(R.id.viewLog);

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        iv_male = (ImageView) findViewById(R.id.cMale);
        iv_female = (ImageView) findViewById(R.id.cFemale);

        headerlogo = Constants.loadPrefs(AddHostelAttendance.this, "headerlogo");
        header = Constants.loadPrefs(AddHostelAttendance.this, "headertext");
        fblink = Constants.loadPrefs(AddHostelAttendance.this, "fblink");
        weblink = Constants.loadPrefs(AddHostelAttendance.this, "weblink");
        headerlogo = Constants.loadPrefs(AddHostelAttendance.this, "headerlogo");
        header = Constants.loadPrefs(AddHostelAttendance.this, "headertext");

        LoginId = Constants.loadPrefs(AddHostelAttendance.this, "loginid");
        // academicycd, from key academicYearcd, is what setattendance uploads. academicyear, from
        // key academicyrcd, goes to the holiday lookup, which also rewrites that key.
        academicycd = Constants.loadPrefs(this, "academicYearcd");

        // Picasso loads both header images asynchronously from the stored locations; fit() scales
        // the text image to the size of its view.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        gcal = new GregorianCalendar();
        cal = Calendar.getInstance();


        role = Constants.loadPrefs(this, "role");
        academicyear = Constants.loadPrefs(this, "academicyrcd");

        ppmorning_timestart = Constants.loadPrefs(this, "timefrom");
        ppmornimg_timeend = Constants.loadPrefs(this, "timeto");
        // HH:mm is zero-padded 24-hour time, so setNotification can compare it with the stored
        // timefrom and timeto as strings. For example, 09:05 sorts before 13:40 both as text and
        // as time, provided the stored values use the same form.
        current_time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());

        // dd-MM-yyyy is the form shown in atddate. The split below reorders it to yyyyMMdd so that
        // whole dates can be compared as integers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        date = dateFormat.format(System.currentTimeMillis());

        // Splitting on "-" gives day, month and year. sMonth keeps the 1-based month because
        // onCreateDialog subtracts one for the picker. Joined as year, month, day, the zero-padded
        // parts form an eight-digit number that grows with the date; updateDisplay, getView and
        // setNotification use it to tell a past day from today.
        try {
            String[] separated = date.split("-");
            String dt = separated[0];
            String mn = separated[1];
            String yr = separated[2];
            sDay = Integer.parseInt(dt);
            sMonth = Integer.parseInt(mn);
            sYear = Integer.parseInt(yr);

            current_date = (yr + mn + dt);
        } catch (Exception e) {

        }
        atddate.setText(date);
        // The requested day starts as today and is changed only when updateDisplay accepts a
        // picked date.
        updatedate = current_date;

        // The social and web links open in whatever app handles ACTION_VIEW, and only when the
        // stored link is non-empty.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!fblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!weblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });


        // With no connection only a toast appears, so the grid stays empty until a later action
        // reloads. The counters are zeroed first because the load adds to them.
        if (Connectivity.isConnected(AddHostelAttendance.this)) {
            pCount = 0;
            aCount = 0;
            tCount = 0;
            mcount = 0;
            fcount = 0;

            p_mcount = 0;
            p_fcount = 0;
            count = 0;

            atdcode = "";
            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                new GetAttendancedetails().execute();
            }
        } else {
            Toast.makeText(AddHostelAttendance.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }


        // Today; pMonth is 0-based, as Calendar returns it.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // The toggle picks the order sent as ORDERBY and reloads. Counters are zeroed only when no
        // code or gender filter is set, because only an unfiltered load recounts them; under a
        // filter they keep the totals of the full roster.
        tbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (tbutton.isChecked()) {
                    OrderBy = "N";
                    if (Connectivity.isConnected(AddHostelAttendance.this)) {

                        if (atdcode.equals("") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;

                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }

                        if (Connectivity.isConnected(AddHostelAttendance.this)) {
                            new GetAttendancedetails().execute();
                        }
                    } else {
                        Toast.makeText(AddHostelAttendance.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    OrderBy = "R";
                    if (Connectivity.isConnected(AddHostelAttendance.this)) {

                        if (atdcode.equals("") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;

                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }

                        if (Connectivity.isConnected(AddHostelAttendance.this)) {
                            new GetAttendancedetails().execute();
                        }
                    } else {
                        Toast.makeText(AddHostelAttendance.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // showDialog builds the picker through onCreateDialog only the first time, then shows the
        // same dialog again until removeDialog drops it.
        pPickDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = "DP";
                showDialog(DATE_DIALOG_ID);
            }

        });

        // All clears both filters and reloads with zeroed counters, so the header is recounted.
        // The list clears run as soon as execute returns, before the load finishes, and a
        // successful load clears the lists again before the new grid draws.
        txtAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gender = "";
                atdcode = "";

                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;

                p_mcount = 0;
                p_fcount = 0;
                count = 0;

                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                    new GetAttendancedetails().execute();
                }
                absentlist.clear();
                earlyexitlist.clear();

                // Reset is shown only to Faculty. Upload is shown for every role, although its
                // click acts only for Faculty and Rector.
                if (role.equals("Faculty")) {
                    btn_reset.setVisibility(View.VISIBLE);
                }
                btn_upload.setVisibility(View.VISIBLE);

            }
        });
        // Present loads the roster filtered by the code 10~15 only once sumbitted is true;
        // otherwise it shows MarkAttendance. The counters are left alone because a filtered load
        // does not count.
        txtPresent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (sumbitted) {
                    atdcode = "10~15";
                    gender = "";

                    if (Connectivity.isConnected(AddHostelAttendance.this)) {
                        new GetAttendancedetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();

                    btn_upload.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });
        // Absent works like Present but sends the code 20 as ATTENDANCECD.
        txtAbsent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (sumbitted) {
                    atdcode = "20";
                    gender = "";
                    if (Connectivity.isConnected(AddHostelAttendance.this)) {
                        new GetAttendancedetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();

                    btn_upload.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });
        // The gender filters load only when count is 0, that is when the last unfiltered load
        // found no unmarked row; otherwise MarkAttendance explains that the day is not yet marked.
        // Reset is hidden while a gender filter is on.
        ll_malecount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (count == 0) {
                    gender = "M";
                    atdcode = "";
                    if (Connectivity.isConnected(AddHostelAttendance.this)) {
                        new GetAttendancedetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    btn_reset.setVisibility(View.GONE);
                } else
                    MarkAttendance();
            }
        });

        // Same rule as the male filter, sending F as GENDER.
        ll_femalecount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (count == 0) {
                    gender = "F";
                    atdcode = "";
                    if (Connectivity.isConnected(AddHostelAttendance.this)) {
                        new GetAttendancedetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    btn_reset.setVisibility(View.GONE);
                } else
                    MarkAttendance();
            }
        });


        // Only Faculty and Rector can upload. The click re-reads the operator and academic year
        // from preferences, since GetHoliday may have rewritten academicyrcd, then joins the
        // static lists into strings and starts setattendance.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (role.equals("Faculty") || role.equals("Rector")) {
                    oprator = Constants.loadPrefs(AddHostelAttendance.this, "loginid");
                    academicyear = Constants.loadPrefs(AddHostelAttendance.this, "academicyrcd");

                    try {

                        // absentlist code to make
                        absentno = "";
                        aregi = "";

                        String listString1 = "";

                        // Each absent number becomes "regno,20~" and is also added to aregi with a
                        // trailing comma for the absent notification. For absentlist [R1, R2],
                        // absentno is "R1,20~R2,20~" and aregi is "R1,R2,".
                        for (String s : absentlist) {
                            listString1 += s + ",20~";
                            absentno = listString1;
                            aregi = aregi + s + ",";
                        }

                        // earlyexitlist code to make

                        String listString2 = "";
                        earlyexitno = "";

                        // Early-exit entries already hold regno,15,reason, so only a ~ is
                        // appended: ["R3,15,unwell"] gives "R3,15,unwell~". An empty list leaves
                        // earlyexitno as "".
                        for (String s : earlyexitlist) {
                            listString2 += s + "~";
                            earlyexitno = listString2;
                        }

                        // Absent entries come first, then early exits, each ending in ~. With the
                        // examples above attendance is "R1,20~R2,20~R3,15,unwell~", and the trim
                        // removes only the last ~. When both lists are empty the upload still
                        // runs, with an empty ATTENDANCE.
                        attendance = absentno + earlyexitno;

                      // eregi joins the registration numbers recorded per row in eregno, skipping
                      // entries still set to "", and keeps a trailing comma that setNotification
                      // cuts off. eregno exists only after an adapter has been built; while it is
                      // null the loop throws and the catch below ends the click with nothing sent.
                      eregi = "";
                      for (int i =0; i <eregno.length; i++){
                          if(eregno[i]!=""){
                              eregi = eregi+eregno[i]+",";
                          }

                      }

                        if (attendance.length() > 0)
                            attendance = attendance.substring(0, attendance.length() - 1);
                        else {
                            attendance = "";
                        }


                        // Wrongly mark code to make

                        String listString3 = "";

                        // wronglymark is a plain comma list with the last comma cut, so [R4, R5]
                        // gives "R4,R5". It is sent as REGISTRATIONNO in the W notification stage.
                        for (String s : wrongfullist) {
                            s += ",";
                            listString3 += s;
                        }

                        if (!wrongfullist.isEmpty())
                            wronglymark = listString3.substring(0, listString3.length() - 1);
                        else {
                            wronglymark = "";
                        }

                        Log.d("Absent list MSG", attendance);
                        Log.d("Wrongly mark list MSG", wronglymark);
                        Log.d("Early Exit list MSG", earlyexitno);

                        // The catch around this block ends the click without any message, so an
                        // exception while building the strings sends nothing.
                        if (Connectivity.isConnected(AddHostelAttendance.this)) {
                            new setattendance().execute();
                        } else {
                            Toast.makeText(AddHostelAttendance.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }

                }
            }
        });

        // Reset drops every local mark, including the wrongly-marked list, and reloads the server
        // marks with zeroed counters and no filters. e is not reset here, so if a row was touched
        // since the last upload, the reloaded rows are not copied back into the lists.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;

                p_mcount = 0;
                p_fcount = 0;
                count = 0;

                atdcode = "";
                gender = "";
                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                    new GetAttendancedetails().execute();
                }
                absentlist.clear();
                earlyexitlist.clear();
                wrongfullist.clear();
            }
        });
    }


    /**
     * The Activity caches the returned dialog per id, so after the first opening the picker keeps
     * its own last selection until removeDialog drops it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Opens the picker on the day shown (sMonth is 1-based); any other id gets no dialog.
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, sYear, sMonth - 1, sDay);
        }
        return null;
    }

    /**
     * Receives the picked date with a 0-based month and stores it in pYear, pMonth and pDay.
     * updateDisplay then checks it; sDay, sMonth and sYear change only if the date is accepted.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * With flag DP, updatedate is built from the picked date, adding 1 to the 0-based month and
     * padding to two digits: month index 2 and day 5 give the suffix 0305 after the year. For any
     * other flag it is rebuilt from the shown day, whose month is already 1-based.
     */
    private void updateDisplay() {

        if (flag.equals("DP"))
            updatedate = pYear + String.format("%02d", pMonth + 1) + String.format("%02d", pDay);
        else
            updatedate = sYear + String.format("%02d", sMonth) + String.format("%02d", sDay);


        // The eight-digit values compare as integers, so a date is accepted when it is today or
        // earlier. Accepting zeroes the counters and clears atdcode but keeps gender and OrderBy,
        // so a gender filter stays in force for the new day.
        if (Integer.parseInt(current_date) >= Integer.parseInt(updatedate)) {
            pCount = 0;
            aCount = 0;
            tCount = 0;
            mcount = 0;
            fcount = 0;

            p_mcount = 0;
            p_fcount = 0;
            count = 0;

            atdcode = "";
            // The load reads updatedate, which is already set, so starting it before the label and
            // sDay, sMonth and sYear are updated does not change what it requests.
            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                new GetAttendancedetails().execute();
            }

            if (flag.equals("DP")) {
                atddate.setText(String.format("%02d", pDay) + "-" + String.format("%02d", pMonth + 1) + "-"
                        + pYear);

                // The accepted day becomes the shown day, with the month stored 1-based so the
                // next picker and any rebuild from sMonth use the same convention.
                sDay = pDay;
                sMonth = (pMonth + 1);
                sYear = pYear;

                // Local marks belong to the previous day, so they are dropped here. The successful
                // load clears them again, and getView refills them from the new day's server marks
                // while e is empty.
                absentlist.clear();
                earlyexitlist.clear();
                wrongfullist.clear();
                absentno = "";
                earlyexitno = "";
                wronglymark = "";
            } else {
                // For a flag other than DP the label shows swipe_date instead of the picked date.
                atddate.setText(swipe_date);
                absentlist.clear();
                earlyexitlist.clear();
                wrongfullist.clear();
                absentno = "";
                earlyexitno = "";
                wronglymark = "";
            }

        } else {
            // A later date only shows the Error dialog and starts no reload; the upload and the
            // picker, made anew, keep the day shown.
            updatedate = sYear + String.format("%02d", sMonth) + String.format("%02d", sDay);
            removeDialog(DATE_DIALOG_ID);
            if (flag.equals("DP"))
                Error();
        }

    }

    /**
     * Confirms a successful save; OK zeroes the counters and reloads the roster, which counts them
     * anew and clears the static lists, once no notification is pending. It is shown by
     * setattendance and again by setNotification
     * when the notification chain ends.
     */
    private void Savesuccessfull() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        // Faculty and Rector see Attendance Uploaded; any other role sees Attendance Updated.
        if (role.equals("Faculty") || role.equals("Rector"))
            builder.setMessage("Attendance Uploaded");
        else
            builder.setMessage("Attendance Updated");

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // r is read when OK is pressed, not when the dialog is built.
                        // setattendance shows this dialog and then sets r, so while the
                        // notification chain runs, the first dialog's OK only closes it; the
                        // reload is left to the dialog shown after the chain sets r back to "". A
                        // failed notification also sets r to "", after which this OK reloads.
                        if (!r.equals(""))
                            return;
                        pCount = 0;
                        aCount = 0;
                        tCount = 0;
                        mcount = 0;
                        fcount = 0;

                        p_mcount = 0;
                        p_fcount = 0;
                        count = 0;
                        // The reload keeps the current atdcode and gender, and the zeroed counters
                        // are recounted only when both are empty.
                        new GetAttendancedetails().execute();
                    }
                });
        builder.show();
    }

    /**
     * Shown when a filter is requested while the day still has unmarked rows. Faculty is asked to
     * upload, Local Administrator and Head Of Department are told the day is unmarked, and any
     * other role gets the dialog with no message, only the icon and OK.
     */
    private void MarkAttendance() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);

        if (role.equals("Faculty"))
            builder.setMessage("Kindly upload attendance for today.");
        else if (role.equals("Local Administrator") || role.equals("Head Of Department"))
            builder.setMessage("Attendance for today is not marked by the Faculty.");

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Shown by updateDisplay when the picked date is later than today. Closing it leaves the shown
     * day and the requested date unchanged.
     */
    private void Error() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Cannot select future date");

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    /**
     * Uploads the marks. The request carries FlagADC, the date, the academic year code, the joined
     * attendance string and the operator, URL-encoded and appended to the configured endpoint. The
     * reply's response field goes into Response; the task's result is always null, and
     * onPostExecute reads the field instead.
     */
    public class setattendance extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddHostelAttendance.this);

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
                JSONObject jsonObj = new JSONObject();


                jsonObj.put("FlagADC", "" + adcflag);
                jsonObj.put("ATTENDANCEDT", "" + updatedate);
                jsonObj.put("ACADEMICYRCD", "" + academicycd);
                jsonObj.put("ATTENDANCE", "" + attendance);
                jsonObj.put("Oper", "" + oprator);

                // Response is cleared before the request, so an exception in connect or getString
                // leaves it empty and onPostExecute shows nothing, rather than acting on an
                // earlier request's success.
                Response = "";
                URL_hostelAtt = getResources().getString(R.string.setHostelAttendance);
                // The one-argument encode uses the platform default charset, while the roster and
                // holiday requests name utf-8.
                url = URL_hostelAtt + URLEncoder.encode(jsonObj.toString());
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            progress.dismiss();
            // On success the notification chain starts with the first non-empty list, in the order
            // absent, early exit, wrongly marked, and r names that stage; setNotification moves on
            // to the later lists itself. With all three lists empty only the dialog is shown, and
            // its OK reloads at once. Any other response shows nothing and keeps the marks.
            if ("success".equals(Response)) {
                if (!absentlist.isEmpty()){
                    Savesuccessfull();
                    r="A";
                    new AddHostelAttendance.setNotification().execute();
                } else if (!earlyexitlist.isEmpty()){
                    Savesuccessfull();
                    r="E";
                    new AddHostelAttendance.setNotification().execute();
                }else if (!wrongfullist.isEmpty()){
                    Savesuccessfull();
                    r="W";
                    new AddHostelAttendance.setNotification().execute();
                } else {
                    Savesuccessfull();
                }
                // Clearing e lets the reload copy the newly saved server marks into the static
                // lists.
                e = "";
            }
        }
    }

    /**
     * Builds one view per roster row and keeps per-row mark state: mCheckedState[i] true means
     * absent and lCheckedState[i] true means early exit, and every handler sets one flag and
     * clears the other. It also sets the header filter listeners, which getView replaces on each
     * row it draws, so their behaviour follows the most recently drawn row.
     */
    class OfferAdapter extends ArrayAdapter<AttendanceData> {

        private String attendance;
        private View rootview;
        private final Activity context;
        ArrayList<AttendanceData> m_parts;
        private final boolean[] mCheckedState, lCheckedState;

        /**
         * A new adapter starts every row unmarked and reallocates the activity's strearlyexit and
         * eregno to the roster size, so reasons typed before a reload are discarded. The server
         * marks are applied later, as getView draws each row.
         */
        public OfferAdapter(Activity context, ArrayList<AttendanceData> _members) {
            super(context, R.layout.activity_attendancelist, _members);
            this.context = context;
            this.m_parts = _members;
            mCheckedState = new boolean[_members.size()];
            lCheckedState = new boolean[_members.size()];
            strearlyexit = new String[_members.size()];
            eregno = new String[_members.size()];
            for (int i = 0; i < _members.size(); i++) {
                mCheckedState[i] = false;
                lCheckedState[i] = false;
                strearlyexit[i] = "";
                eregno[i] = "";
            }

        }

        /**
         * Holds the views found in one inflated row; it is created anew on every getView call and
         * is not attached to the view.
         */
        class ViewHolder {
            private TextView rollno, namefull, registration, txtroll;
            private ImageView reason, seen, studphoto, foreimg;
            private CheckBox chb, chb1;
            public RelativeLayout myLL;
        }

        /**
         * Reporting every item as disabled keeps the grid from treating rows as clickable items;
         * all interaction goes through the photo and reason listeners set in getView.
         */
        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Inflates a fresh row on every call, ignoring the recycled view, so the per-position
         * state arrays and the static lists, not the views, carry the marks across scrolling. The
         * handlers attached depend on the role and, for Faculty123, on whether the requested day
         * is past or today. Each call also rewrites the header counters.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.activity_attendancelist, parent, false);

            final ViewHolder holder = new ViewHolder();

            holder.txtroll = (TextView) rootview.findViewById(R.id.txt_roll);
            holder.rollno = (TextView) rootview.findViewById(R.id.roll1);
            holder.namefull = (TextView) rootview.findViewById(R.id.studname1);
            holder.registration = (TextView) rootview.findViewById(R.id.regno1);
            holder.myLL = (RelativeLayout) rootview.findViewById(R.id.l1);
            holder.studphoto = (ImageView) rootview.findViewById(R.id.stud1);
            holder.foreimg = (ImageView) rootview.findViewById(R.id.imagef);
            holder.chb = (CheckBox) rootview.findViewById(R.id.upldattend_check);
            holder.chb1 = (CheckBox) rootview.findViewById(R.id.upldattend_earlycheck);

            // An enrollment number of "0" hides both the roll label and the number.
            roll = m_parts.get(position).getEnrollno();

            holder.reason = (ImageView) rootview.findViewById(R.id.iv_reason);
            holder.seen = (ImageView) rootview.findViewById(R.id.ic_seen);

            if (roll.equals("0")) {
                holder.txtroll.setVisibility(View.GONE);
                holder.rollno.setVisibility(View.GONE);
            } else
                holder.rollno.setText(roll);


            holder.namefull.setText(m_parts.get(position).getNamefull());
            holder.registration.setText(m_parts.get(position).getRegistrationno());
            // The seen icon shows whenever the row has a non-empty seen date, whatever attFlag
            // holds.
            if (attFlag.equals("ra")) {

                if (!m_parts.get(position).getSeendt().equals(""))
                    holder.seen.setVisibility(View.VISIBLE);
                else
                    holder.seen.setVisibility(View.GONE);
            }
            if (!m_parts.get(position).getSeendt().equals(""))
                holder.seen.setVisibility(View.VISIBLE);
            else
                holder.seen.setVisibility(View.GONE);

            // Picasso loads the photo into the row asynchronously. The checkbox starts cleared and
            // is set from the state arrays after the role branch.
            Uri myUri = Uri.parse(m_parts.get(position).getPhotopath());
            Picasso.with(getContext()).load(myUri).into(holder.studphoto);
            holder.chb.setChecked(false);


            // attendance and earlyexitreson are fields, so after each call they hold the values of
            // the row drawn last. The header Present and Absent listeners of the Rector/Faculty
            // branch test attendance at the moment they are tapped.
            attendance = m_parts.get(position).getAttendance();

            earlyexitreson = m_parts.get(position).getReason();

            // Runs only when role is exactly Faculty123. It compares current_date with updatedate
            // to choose between a read-only past day, today's rows that already carry a server
            // mark, and today's unmarked rows, which can be edited.
            if (role.equals("Faculty123")) {

                // Past day: the row only shows its server mark, A as absent and E as early exit
                // with its reason viewable. The submit bar is hidden for every mark except E.
                if (Integer.parseInt(current_date) > Integer.parseInt(updatedate)) {
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);

                    } else if (attendance.equals("P")) {

                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);

                    } else if (attendance.equals("E")) {

                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);

                    } else {
                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);
                    }

                    // The past-day reason icon only displays the server reason in a dialog; its OK
                    // just lets the dialog close.
                    holder.reason.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            AlertDialog alertDialog = new AlertDialog.Builder(AddHostelAttendance.this).create();
                            alertDialog.setTitle("Reason for leaving school early...");
                            alertDialog.setMessage(m_parts.get(position).getReason());
                            alertDialog.setCancelable(false);
                            alertDialog.setIcon(R.drawable.exit);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            alertDialog.show();

                        }
                    });

                    // On a past day the header labels filter at once, without the count or
                    // sumbitted checks. Present and Absent hide the submit bar; the gender filters
                    // hide reset and upload.
                    AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "10~15";
                            gender = "";

                            llsubmit.setVisibility(View.GONE);

                            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                new GetAttendancedetails().execute();
                            }
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });
                    AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            atdcode = "20";
                            gender = "";

                            llsubmit.setVisibility(View.GONE);
                            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                new GetAttendancedetails().execute();
                            }
                            absentlist.clear();
                            earlyexitlist.clear();
                        }
                    });

                    AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "M";
                            atdcode = "";
                            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                new GetAttendancedetails().execute();
                            }
                            absentlist.clear();
                            earlyexitlist.clear();
                            btn_reset.setVisibility(View.GONE);
                            btn_upload.setVisibility(View.GONE);
                        }
                    });

                    AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            gender = "F";
                            atdcode = "";
                            if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                new GetAttendancedetails().execute();
                            }
                            absentlist.clear();
                            earlyexitlist.clear();
                            btn_reset.setVisibility(View.GONE);
                            btn_upload.setVisibility(View.GONE);
                        }
                    });

                    // tCount is recomputed as pCount + aCount. Every loaded row adds to exactly
                    // one of the two, and taps only move units between them, so the sum equals the
                    // row count of the last unfiltered load.
                    tCount = pCount + aCount;
                } else if (Integer.parseInt(current_date) == Integer.parseInt(updatedate)) {

                    // Today with a server mark already present: A, E and P rows are read-only,
                    // their photo taps do nothing, and the header labels filter at once while
                    // hiding upload and reset.
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = true;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);

                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                            }
                        });

                        AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });
                        AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });

                    } else if (attendance.equals("E")) {

                        holder.chb1.setChecked(true);
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = true;
                        llsubmit.setVisibility(View.GONE);
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.VISIBLE);

                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                            }
                        });

                        holder.reason.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AlertDialog alertDialog = new AlertDialog.Builder(AddHostelAttendance.this).create();
                                alertDialog.setTitle("Reason for leaving school early...");
                                alertDialog.setMessage(m_parts.get(position).getReason());
                                alertDialog.setCancelable(false);
                                alertDialog.setIcon(R.drawable.exit);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                alertDialog.show();

                            }
                        });


                        AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";

                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });
                        AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });


                    } else if (attendance.equals("P")) {

                        holder.chb.setChecked(false);
                        holder.chb1.setChecked(false);
                        mCheckedState[position] = false;
                        lCheckedState[position] = false;
                        llsubmit.setVisibility(View.GONE);
                        holder.reason.setVisibility(View.INVISIBLE);

                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                            }
                        });

                        AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "10~15";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });
                        AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                atdcode = "20";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                                btn_reset.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "M";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });

                        AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                gender = "F";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        // Today with no server mark: the row can be edited and the submit bar is
                        // shown. A tap toggles absent and moves one student between pCount and
                        // aCount and the matching gender count; a long press marks early exit
                        // through the reason prompt.
                        llsubmit.setVisibility(View.VISIBLE);

                        holder.studphoto.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (!holder.chb.isChecked()) {
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(true);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    // Counters move only when the row was not flagged early exit;
                                    // otherwise the tap just moves the flag from early exit to
                                    // absent.
                                    if (!lCheckedState[position]) {
                                        mCheckedState[position] = true;
                                        lCheckedState[position] = false;
                                        aCount++;
                                        pCount--;

                                        if (m_parts.get(position).getGender().equals("M"))
                                            p_mcount--;
                                        else
                                            p_fcount--;
                                    } else {
                                        mCheckedState[position] = true;
                                        lCheckedState[position] = false;

                                    }
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();

                                    // The registration number is read back from the row's text
                                    // view, so absentlist entries hold the value the server sent.
                                    // An early-exit entry recorded with the row's current reason
                                    // is then dropped, so this tap does not leave the student in
                                    // both lists.
                                    absentlist.add(regno);

                                    if (strearlyexit[position] != "") {
                                        if (earlyexitlist.contains(regno + "," + "15" + "," + strearlyexit[position])) {
                                            earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                            strearlyexit[position] = "";
                                            eregno[position] = "";
                                        }
                                    }
                                } else {
                                    // Un-marking in this branch moves the counters back and drops
                                    // the absent entry; wrongfullist is not touched.
                                    holder.reason.setVisibility(View.INVISIBLE);
                                    holder.chb.setChecked(false);
                                    holder.chb1.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    mCheckedState[position] = false;
                                    lCheckedState[position] = false;
                                    pCount++;
                                    aCount--;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount++;
                                    else
                                        p_fcount++;

                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    absentlist.remove(regno);
                                }
                            }
                        });

                        // In this branch a long press flags early exit without changing the
                        // counters, whichever flag was set before.
                        holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {

                                if (!holder.chb1.isChecked()) {
                                    holder.chb1.setChecked(true);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                    holder.foreimg.setVisibility(View.VISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                    holder.reason.setVisibility(View.VISIBLE);
                                    if (!mCheckedState[position]) {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;
                                    } else {
                                        lCheckedState[position] = true;
                                        mCheckedState[position] = false;
                                    }
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                    // The prompt is shown before its OK button is fetched, because
                                    // AlertDialog creates its buttons only when shown. OK starts
                                    // disabled and the watcher enables it once the text is
                                    // non-empty, so an empty reason cannot be confirmed.
                                    LayoutInflater li = LayoutInflater.from(context);
                                    View promptsView = li.inflate(R.layout.prompts, null);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setView(promptsView);
                                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                                    alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            regno = holder.registration.getText().toString();

                                            earlyexit = userInput.getText().toString();
                                            // OK records regno,15,reason once, stores the reason
                                            // and number for this position, and removes the
                                            // student from absentlist, so the row is uploaded
                                            // either as absent or as early exit.
                                            if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                                earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                                strearlyexit[position] = earlyexit;
                                                eregno[position] = regno;
                                            }
                                            if (absentlist.contains(regno)) {
                                                absentlist.remove(regno);
                                            }

                                        }
                                    })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                // Cancel clears both flags, the stored reason and
                                                // the icons, and redraws the counters as they are;
                                                // absentlist is left unchanged.
                                                public void onClick(DialogInterface dialog, int which) {
                                                    holder.chb1.setChecked(false);
                                                    holder.chb.setChecked(false);
                                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                    lCheckedState[position] = false;
                                                    mCheckedState[position] = false;
                                                    Pcount.setText(String.valueOf(pCount));
                                                    Acount.setText(String.valueOf(aCount));
                                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                                    strearlyexit[position] = "";
                                                    eregno[position] = "";
                                                    holder.reason.setVisibility(View.INVISIBLE);
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alertDialog = alertDialogBuilder.create();

                                    alertDialog.show();

                                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                    userInput.addTextChangedListener(new TextWatcher() {

                                        public void afterTextChanged(Editable s) {
                                            if (TextUtils.isEmpty(s)) {
                                                // Disable ok button
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                            } else {
                                                // Something into edit text. Enable the button.
                                                alertDialog.getButton(
                                                        AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                            }
                                        }

                                        public void beforeTextChanged(CharSequence s, int start,
                                                                      int count, int after) {

                                        }

                                        public void onTextChanged(CharSequence s, int start,
                                                                  int before, int count) {

                                        }
                                    });

                                } else {
                                    // A long press on a row already flagged early exit clears it.
                                    // The entry is looked up with the server reason for this row,
                                    // so it is removed only when it was recorded with that same
                                    // text.
                                    holder.chb1.setChecked(false);
                                    holder.chb.setChecked(false);
                                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                    holder.foreimg.setVisibility(View.INVISIBLE);
                                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                    lCheckedState[position] = false;
                                    mCheckedState[position] = false;
                                    Pcount.setText(String.valueOf(pCount));
                                    Acount.setText(String.valueOf(aCount));
                                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                    regno = holder.registration.getText().toString();
                                    String val = regno + "," + "15" + "," + m_parts.get(position).getReason();
                                    earlyexitlist.remove(val);
                                    strearlyexit[position] = "";
                                    eregno[position] = "";
                                    holder.reason.setVisibility(View.INVISIBLE);
                                }


                                return true;
                            }

                        });

                        // The reason icon edits the stored reason: the entry keyed by the old text
                        // is removed and one keyed by the new text is added. The prompt starts
                        // with the current reason, but OK is disabled after show and the watcher
                        // reacts only to later edits, so the text must be changed before OK can be
                        // pressed.
                        holder.reason.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        context);

                                alertDialogBuilder.setView(promptsView);
                                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                                userInput.setText(strearlyexit[position]);
                                userInput.setSelection(userInput.getText().length());
                                alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        regno = holder.registration.getText().toString();
                                        earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                        earlyexit = userInput.getText().toString();
                                        if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                            earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                            strearlyexit[position] = earlyexit;
                                        }
                                        if (absentlist.contains(regno)) {
                                            absentlist.remove(regno);
                                        }

                                    }
                                })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {

                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });
                            }
                        });

                        // While today's rows are unmarked, every header filter only shows
                        // MarkAttendance.
                        AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });
                        AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });

                        AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });

                        AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                MarkAttendance();
                            }
                        });

                    }
                }

                // The view was inflated fresh, so the checkboxes are restored from the state
                // arrays here. The drawables follow: absent gets a red marker, early exit a yellow
                // one plus the reason icon, and neither gets the gray frame. The header counters
                // are rewritten in each case.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);

                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.reason.setVisibility(View.VISIBLE);
                    holder.foreimg.setVisibility(View.VISIBLE);

                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                    holder.reason.setVisibility(View.VISIBLE);
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {

                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.reason.setVisibility(View.INVISIBLE);
                    holder.foreimg.setVisibility(View.INVISIBLE);

                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));

                }

            } else if (role.equals("Rector") || role.equals("Faculty")) {

                // For Rector and Faculty every accepted day can be edited. While e is empty, each
                // draw copies the server mark into the state arrays and the static lists; the
                // contains checks keep a row redrawn on scroll from being added twice.
                if (e.equals("")) {

                    // A server A goes into absentlist, so an upload with no changes sends the same
                    // absences again.
                    if (attendance.equals("A")) {
                        holder.chb.setChecked(true);
                        mCheckedState[position] = true;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();

                        if (!absentlist.contains(regno))
                            absentlist.add(regno);

                        holder.reason.setVisibility(View.INVISIBLE);
                        // The uploaded FlagADC is whatever value the last drawn row with one of
                        // these marks left.
                        adcflag = "C";
                    } else if (attendance.equals("P")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();

                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "C";
                    } else if (attendance.equals("E")) {
                        holder.chb1.setChecked(true);
                        lCheckedState[position] = true;
                        mCheckedState[position] = false;
                        holder.chb.setChecked(false);
                        regno = holder.registration.getText().toString();
                        // The early-exit entry is keyed with the server reason, and strearlyexit
                        // keeps that same String, so later handlers can rebuild the exact key to
                        // remove it.
                        earlyexitreson = m_parts.get(position).getReason();
                        if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexitreson)) {
                            earlyexitlist.add(regno + "," + "15" + "," + earlyexitreson);
                            strearlyexit[position] = earlyexitreson;
                            eregno[position] = regno;
                        }
                        holder.reason.setVisibility(View.VISIBLE);
                        adcflag = "C";
                    } else if (attendance.equals("N")) {
                        holder.chb.setChecked(false);
                        mCheckedState[position] = false;
                        holder.chb1.setChecked(false);
                        lCheckedState[position] = false;
                        regno = holder.registration.getText().toString();
                        holder.reason.setVisibility(View.INVISIBLE);
                        adcflag = "A";
                    }

                    llsubmit.setVisibility(View.VISIBLE);
                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Any tap sets e to "1", which stops later draws from copying server
                            // marks back over the user's changes.
                            e = "1";
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                mCheckedState[position] = true;
                                lCheckedState[position] = false;
                                aCount++;
                                pCount--;

                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount--;
                                else
                                    p_fcount--;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType ="A";
                                absentlist.add(regno);
                               // strearlyexit is compared with the server reason by reference.
                               // When it is not that same String, for example after a reason was
                               // typed in this session, the entry with the stored reason is
                               // dropped. When it is the same, the server's early-exit entry is
                               // dropped and the student is listed as wrongly marked, because a
                               // server early exit is being turned into absent.
                               if(strearlyexit[position]!=m_parts.get(position).getReason()){

                                    if (earlyexitlist.contains(regno + "," + "15" + "," + strearlyexit[position])) {
                                        earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                        eregno[position]="";
                                    }
                                }
                                else {
                                    if (earlyexitlist.contains(regno + "," + "15" + "," + m_parts.get(position).getReason())) {
                                        earlyexitlist.remove(regno + "," + "15" + "," + m_parts.get(position).getReason());
                                        eregno[position]="";
                                        if( ! wrongfullist.contains(regno)) {
                                           wrongfullist.add(regno);

                                        }
                                    }
                                }
                                // Worked case: a row loaded as A is tapped to present, so it
                                // leaves absentlist and, its server mark not being P, joins
                                // wrongfullist. Tapping it absent again reaches this point with
                                // attdType A equal to the server mark, so it leaves wrongfullist.
                                if(m_parts.get(position).getAttendance().equals(attdType)){
                                    wrongfullist.remove(regno);
                                }
                            } else {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount++;
                                aCount--;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount++;
                                else
                                    p_fcount++;

                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType = "P";
                                absentlist.remove(regno);
                                // Un-marking a row whose server mark is anything but P, including
                                // N, lists it as wrongly marked.
                                if(!m_parts.get(position).getAttendance().equals(attdType)) {
                                    if( ! wrongfullist.contains(regno)) {
                                        wrongfullist.add(regno);
                                    }
                                }
                            }
                        }
                    });

                    // A long press flags early exit; a row that was absent first moves back to the
                    // present counters, since early exit counts as present in the loaded totals.
                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            e = "1";
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                    aCount--;
                                    pCount++;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount++;
                                    else
                                        p_fcount++;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                alertDialogBuilder.setView(promptsView);
                                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        attdType = "E";
                                        regno = holder.registration.getText().toString();
                                        earlyexit = userInput.getText().toString();
                                        userInput.setSelection(userInput.getText().length());
                                        if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                            earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                            strearlyexit[position] = earlyexit;
                                            eregno[position] = regno;
                                        }
                                        // Moving an absent student to early exit removes the
                                        // absent entry and lists the student as wrongly marked;
                                        // when the server mark was already E, the check below
                                        // removes the student from wrongfullist again.
                                        if (absentlist.contains(regno)) {
                                            absentlist.remove(regno);
                                            if (!wrongfullist.contains(regno))
                                                wrongfullist.add(regno);
                                        }
                                        if(m_parts.get(position).getAttendance().equals(attdType)){
                                            wrongfullist.remove(regno);
                                        }
                                    }
                                })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            // Cancel resets only the flags, the stored reason and
                                            // the icons; counters changed before the prompt opened
                                            // stay as they are.
                                            public void onClick(DialogInterface dialog, int which) {
                                                holder.chb1.setChecked(false);
                                                holder.chb.setChecked(false);
                                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                holder.foreimg.setVisibility(View.INVISIBLE);
                                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                lCheckedState[position] = false;
                                                mCheckedState[position] = false;
                                                Pcount.setText(String.valueOf(pCount));
                                                Acount.setText(String.valueOf(aCount));
                                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                                strearlyexit[position] = "";
                                                eregno[position] = "";
                                                holder.reason.setVisibility(View.INVISIBLE);
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();

                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {

                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            } else {
                                // Clearing an early exit removes the entry built from the stored
                                // reason and, when the server mark was not P, lists the student as
                                // wrongly marked.
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                String val = regno + "," + "15" + "," + strearlyexit[position];
                                earlyexitlist.remove(val);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType)){
                                    if( ! wrongfullist.contains(regno)) {
                                        wrongfullist.add(regno);
                                    }
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }


                            return true;
                        }

                    });

                    // Editing a reason sets e, replaces the entry keyed by the old reason with one
                    // keyed by the new text, and drops any absent entry; wrongfullist and the
                    // counters are not touched.
                    holder.reason.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            e = "1";
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);

                            alertDialogBuilder.setView(promptsView);
                            final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    regno = holder.registration.getText().toString();
                                    earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                    earlyexit = userInput.getText().toString();
                                    if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                        earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                        strearlyexit[position] = earlyexit;
                                    }
                                    if (absentlist.contains(regno)) {
                                        absentlist.remove(regno);
                                    }

                                }
                            })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {

                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }
                                }

                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {

                                }
                            });
                        }
                    });

                    // Present and Absent test the adapter's attendance field when tapped, which
                    // holds the mark of the last row drawn. N shows MarkAttendance; any other mark
                    // loads the filtered list and hides upload.
                    AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                            }
                        }
                    });
                    AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_upload.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The gender filters follow count as in onCreate, but they show upload instead
                    // of hiding it.
                    AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "M";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.VISIBLE);
                            } else
                                MarkAttendance();
                        }
                    });

                    AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }

                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.VISIBLE);
                            } else
                                MarkAttendance();
                        }
                    });


                } else {
                    // Once e is set, rows are drawn from the state arrays alone and the lists stay
                    // as the handlers built them. The handlers here match the ones above except
                    // that they do not set e again.
                    llsubmit.setVisibility(View.VISIBLE);

                    holder.studphoto.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!holder.chb.isChecked()) {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(true);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                mCheckedState[position] = true;
                                lCheckedState[position] = false;
                                aCount++;
                                pCount--;

                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount--;
                                else
                                    p_fcount--;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                attdType ="A";
                                absentlist.add(regno);
                                if(strearlyexit[position]!=m_parts.get(position).getReason()){

                                    if (earlyexitlist.contains(regno + "," + "15" + "," + strearlyexit[position])) {
                                        earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                        eregno[position]="";
                                    }
                                }
                                else {
                                if (earlyexitlist.contains(regno + "," + "15" + "," + m_parts.get(position).getReason())) {
                                    earlyexitlist.remove(regno + "," + "15" + "," + m_parts.get(position).getReason());
                                    eregno[position]="";
                                    if( ! wrongfullist.contains(regno)) {
                                        wrongfullist.add(regno);

                                    }
                                }
                                }
                                if(m_parts.get(position).getAttendance().equals(attdType)){
                                    wrongfullist.remove(regno);
                                }
                            } else {
                                holder.reason.setVisibility(View.INVISIBLE);
                                holder.chb.setChecked(false);
                                holder.chb1.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                mCheckedState[position] = false;
                                lCheckedState[position] = false;
                                pCount++;
                                aCount--;
                                if (m_parts.get(position).getGender().equals("M"))
                                    p_mcount++;
                                else
                                    p_fcount++;

                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                absentlist.remove(regno);
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType)){
                                    if( ! wrongfullist.contains(regno)) {
                                        wrongfullist.add(regno);
                                    }
                                }
                            }
                        }
                    });

                    holder.studphoto.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            if (!holder.chb1.isChecked()) {
                                holder.chb1.setChecked(true);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circleborder);
                                holder.foreimg.setVisibility(View.VISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                                if (!mCheckedState[position]) {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                } else {
                                    lCheckedState[position] = true;
                                    mCheckedState[position] = false;
                                    aCount--;
                                    pCount++;
                                    if (m_parts.get(position).getGender().equals("M"))
                                        p_mcount++;
                                    else
                                        p_fcount++;
                                }
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.prompts, null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                alertDialogBuilder.setView(promptsView);
                                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                                alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        attdType = "E";
                                        regno = holder.registration.getText().toString();
                                        earlyexit = userInput.getText().toString();
                                        if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                            earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                            strearlyexit[position] = earlyexit;
                                            eregno[position] = regno;
                                        }
                                        if (absentlist.contains(regno)) {
                                            absentlist.remove(regno);
                                            if (!wrongfullist.contains(regno))
                                                wrongfullist.add(regno);
                                        }
                                        if(m_parts.get(position).getAttendance().equals(attdType)){
                                            wrongfullist.remove(regno);
                                        }
                                    }
                                })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                holder.chb1.setChecked(false);
                                                holder.chb.setChecked(false);
                                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                                holder.foreimg.setVisibility(View.INVISIBLE);
                                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                                lCheckedState[position] = false;
                                                mCheckedState[position] = false;
                                                Pcount.setText(String.valueOf(pCount));
                                                Acount.setText(String.valueOf(aCount));
                                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));

                                                strearlyexit[position] = "";
                                                eregno[position] = "";
                                                holder.reason.setVisibility(View.INVISIBLE);
                                                dialog.cancel();
                                            }
                                        });
                                final AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();

                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                                userInput.addTextChangedListener(new TextWatcher() {

                                    public void afterTextChanged(Editable s) {
                                        if (TextUtils.isEmpty(s)) {
                                            // Disable ok button
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                        } else {
                                            // Something into edit text. Enable the button.
                                            alertDialog.getButton(
                                                    AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                        }
                                    }

                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {

                                    }
                                });

                            } else {
                                holder.chb1.setChecked(false);
                                holder.chb.setChecked(false);
                                holder.myLL.setBackgroundResource(R.drawable.circlegray);
                                holder.foreimg.setVisibility(View.INVISIBLE);
                                holder.foreimg.setBackgroundResource(R.drawable.circlered);
                                lCheckedState[position] = false;
                                mCheckedState[position] = false;
                                Pcount.setText(String.valueOf(pCount));
                                Acount.setText(String.valueOf(aCount));
                                Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                                Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                                regno = holder.registration.getText().toString();
                                String val = regno + "," + "15" + "," + strearlyexit[position];
                                earlyexitlist.remove(val);
                                strearlyexit[position] = "";
                                eregno[position] = "";
                                attdType = "P";
                                if(!m_parts.get(position).getAttendance().equals(attdType)){
                                    if( ! wrongfullist.contains(regno)) {
                                        wrongfullist.add(regno);
                                    }
                                }
                                holder.reason.setVisibility(View.INVISIBLE);
                            }


                            return true;
                        }

                    });

                    holder.reason.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            LayoutInflater li = LayoutInflater.from(context);
                            View promptsView = li.inflate(R.layout.prompts, null);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    context);

                            alertDialogBuilder.setView(promptsView);
                            final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                            userInput.setText(strearlyexit[position]);
                            userInput.setSelection(userInput.getText().length());
                            alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    regno = holder.registration.getText().toString();
                                    earlyexitlist.remove(regno + "," + "15" + "," + strearlyexit[position]);
                                    earlyexit = userInput.getText().toString();
                                    if (!earlyexitlist.contains(regno + "," + "15" + "," + earlyexit)) {
                                        earlyexitlist.add(regno + "," + "15" + "," + earlyexit);
                                        strearlyexit[position] = earlyexit;
                                    }
                                    if (absentlist.contains(regno)) {
                                        absentlist.remove(regno);
                                    }

                                }
                            })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            userInput.addTextChangedListener(new TextWatcher() {

                                public void afterTextChanged(Editable s) {
                                    if (TextUtils.isEmpty(s)) {
                                        // Disable ok button
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    } else {
                                        // Something into edit text. Enable the button.
                                        alertDialog.getButton(
                                                AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }
                                }

                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {

                                }
                            });
                        }
                    });

                    // In this branch Present and Absent hide the submit bar rather than the upload
                    // button.
                    AddHostelAttendance.this.txtPresent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "10~15";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                            }
                        }
                    });
                    AddHostelAttendance.this.txtAbsent.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (attendance.equals("N")) {
                                MarkAttendance();
                            } else {
                                atdcode = "20";
                                gender = "";
                                llsubmit.setVisibility(View.GONE);
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                            }
                        }
                    });

                    AddHostelAttendance.this.ll_malecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "M";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.VISIBLE);
                            } else
                                MarkAttendance();
                        }
                    });

                    AddHostelAttendance.this.ll_femalecount.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (count == 0) {
                                gender = "F";
                                atdcode = "";
                                if (Connectivity.isConnected(AddHostelAttendance.this)) {
                                    new GetAttendancedetails().execute();
                                }
                                absentlist.clear();
                                earlyexitlist.clear();
                                btn_reset.setVisibility(View.GONE);
                                btn_upload.setVisibility(View.VISIBLE);
                            } else
                                MarkAttendance();
                        }
                    });
                }

                // Same restoration as in the Faculty123 branch: the flags decide checkbox state,
                // marker colour and reason icon, and the header counters are written on every
                // draw.
                holder.chb.setChecked(mCheckedState[position]);
                holder.chb1.setChecked(lCheckedState[position]);

                if (holder.chb.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (holder.chb1.isChecked()) {
                    holder.myLL.setBackgroundResource(R.drawable.circleborder);
                    holder.foreimg.setBackgroundResource(R.drawable.circleyellow);
                    holder.foreimg.setVisibility(View.VISIBLE);
                    holder.reason.setVisibility(View.VISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                } else if (!holder.chb.isChecked() && !holder.chb1.isChecked()) {

                    holder.myLL.setBackgroundResource(R.drawable.circlegray);
                    holder.foreimg.setBackgroundResource(R.drawable.circlered);
                    holder.foreimg.setVisibility(View.INVISIBLE);
                    holder.reason.setVisibility(View.INVISIBLE);
                    Pcount.setText(String.valueOf(pCount));
                    Acount.setText(String.valueOf(aCount));
                    Mcount.setText(String.valueOf(p_mcount) + "/" + String.valueOf(mcount));
                    Fcount.setText(String.valueOf(p_fcount) + "/" + String.valueOf(fcount));
                    Tcount.setText(String.valueOf(tCount));
                }
            }
            return rootview;
        }
    }

    /**
     * Loads the roster for updatedate with the code filter, order and gender filter as they stand
     * when the background step runs. It counts the rows into the header counters and, on success,
     * installs a new OfferAdapter and starts GetHoliday.
     */
    class GetAttendancedetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;


        @Override
        protected void onPreExecute() {
            // progressDialog is a field that GetHoliday also assigns; GetHoliday starts only from
            // this task's onPostExecute, after this dialog has been cancelled.
            progressDialog = new ProgressDialog(AddHostelAttendance.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected ArrayList<AttendanceData> doInBackground(String... arg0) {
            try {

                JSONObject jsonObj = new JSONObject();

                jsonObj.put("ATTENDANCEDT", "" + updatedate);
                jsonObj.put("ATTENDANCECD", "" + atdcode);
                jsonObj.put("ORDERBY", "" + OrderBy);
                jsonObj.put("GENDER", "" + gender);

                URL_Attendance = getResources().getString(R.string.getHostelAttendance);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                resObj = null;

                // The filter object is URL-encoded as UTF-8 and appended to the configured
                // endpoint; msg keeps the response field for onPostExecute.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    classDataArray = resObj.getJSONArray("EnrollBaseHostelAttendanceData");

                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    // Each row is copied into an AttendanceData. Counting adds to the current
                    // counters and happens only while atdcode and gender are both empty. For
                    // example, rows P M, A F, E F, N M give tCount 4, mcount 2, fcount 2, pCount
                    // 3, aCount 1, p_mcount 2, p_fcount 1 and count 1, since a row marked neither
                    // P, E nor A counts both as present and as unmarked.
                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject spgData = classDataArray.getJSONObject(i);

                        attendanceData = new AttendanceData();

                        attendanceData.setRegistrationno(spgData.getString("REGISTRATIONNO"));

                        attendanceData.setEnrollno(spgData.getString("ENROLLNO"));
                        attendanceData.setNamefull(spgData.getString("NAMEFULL"));
                        attendanceData.setGender(spgData.getString("GENDER"));
                        attendanceData.setPhotopath(spgData.getString("PHOTOPATH"));
                        attendanceData.setAttendance(spgData.getString("ATTENDANCE"));
                        attendanceData.setAcademicyrcd(spgData.getString("ACADEMICYRCD"));
                        attendanceData.setReason(spgData.getString("REASON"));
                        attendanceData.setSeendt(spgData.getString("SEEN_DATE"));
                        attendanceDataArrayList.add(attendanceData);

                        if (atdcode.equals("")) {
                            if (gender.equals(""))
                                tCount++;

                            if (atdcode.equals("") && gender.equals("")) {
                                if (spgData.getString("GENDER").equals("M"))
                                    mcount++;
                                else
                                    fcount++;
                            }
                        }

                        // P and E count as present, A as absent; any other mark falls to the last
                        // branch.
                        if (attendanceData.getAttendance().equals("P") || attendanceData.getAttendance().equals("E")) {
                            if (atdcode.equals("") && gender.equals(""))
                                pCount++;

                            if (spgData.getString("GENDER").equals("M")) {
                                if (atdcode.equals("") && gender.equals(""))
                                    p_mcount++;
                            } else {
                                if (atdcode.equals("") && gender.equals(""))
                                    p_fcount++;
                            }
                        } else if (attendanceData.getAttendance().equals("A")) {
                            if (atdcode.equals("") && gender.equals(""))
                                aCount++;
                        } else {
                            if (atdcode.equals("") && gender.equals("")) {
                                pCount++;
                                count++;
                            }

                            if (spgData.getString("GENDER").equals("M")) {
                                if (atdcode.equals("") && gender.equals(""))
                                    p_mcount++;
                            } else {
                                if (atdcode.equals("") && gender.equals(""))
                                    p_fcount++;
                            }
                        }
                    }
                    return attendanceDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    // Valid, Connectionfailed and failure store the server message and fall
                    // through to return null; msg keeps the response value either way.
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {

                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                // Only JSON and encoding errors are caught here; the stack trace is printed and
                // the task returns null.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<AttendanceData> result) {
            try {
                progressDialog.cancel();
                // On success the new adapter replaces the grid content, and the lists, joined
                // strings and r are cleared. setAdapter only requests a layout, so getView runs
                // after this method returns and these clears come before the server marks are
                // copied in.
                if ("success".equals(msg)) {
                    // Setting up adapter
                    gridView.setAdapter(new OfferAdapter(AddHostelAttendance.this, attendanceDataArrayList));
                    gridView.setVisibility(View.VISIBLE);
                    txtResponse.setVisibility(View.GONE);

                    absentlist.clear();
                    earlyexitlist.clear();
                    wrongfullist.clear();
                    absentno = "";
                    earlyexitno = "";
                    wronglymark = "";
                    r="";

                    new GetHoliday().execute();

                } else if ("Valid".equals(msg)) {
                    // Valid hides the grid and shows txtResponse; the holiday lookup still runs so
                    // the day label updates.
                    gridView.setVisibility(View.GONE);
                    txtResponse.setVisibility(View.VISIBLE);
                    new GetHoliday().execute();

                } else {
                    // Any other response value shows a connection toast and leaves the grid as it
                    // was.
                    Toast.makeText(AddHostelAttendance.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks for holidays from the requested day onwards and shows the name of the last entry
     * returned in the day label. Each returned entry also rewrites the stored academicyrcd
     * preference, so the last entry's year is what the upload click later reads.
     */
    class GetHoliday extends AsyncTask<String, Void, HolidayData> {
        String err;


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddHostelAttendance.this);

            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected HolidayData doInBackground(String... arg0) {
            try {

                //fromdate , todate , ClosedYN , OrderBy , AcademicYearCode , CNTR
                JSONObject jsonObj = new JSONObject();

                // todate is sent empty, with ClosedYN N and ordering DT; academicyear and centercd
                // come from preferences read in onCreate.
                jsonObj.put("fromdate", "" + updatedate);
                jsonObj.put("todate", "");
                jsonObj.put("ClosedYN", "N");
                jsonObj.put("OrderBy", "DT");
                jsonObj.put("AcademicYearCode", "" + academicyear);
                jsonObj.put("CNTR", "" + centercd);

                URL_Holiday = getResources().getString(R.string.getHolidayDetails_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                resObj1 = null;

                resObj1 = RestJsonClient.connect(URL_Holiday + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                msg1 = resObj1.getString("response");

                if (resObj1.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj1.toString());
                    holidayDataArray = resObj1.getJSONArray("HolidayListData");

                    // holidayData is replaced on each pass, so after the loop it is the last
                    // entry; an empty array leaves it at its earlier value.
                    for (int i = 0; i < holidayDataArray.length(); i++) {
                        JSONObject holiday = holidayDataArray.getJSONObject(i);

                        holidayData = new HolidayData();

                        holidayData.setHolidaynm(holiday.getString("HOLIDAYNM"));
                        Constants.savePrefs(AddHostelAttendance.this, "academicyrcd", holiday.getString("ACADEMICYRCD"));

                    }
                    return holidayData;
                } else if (resObj1.getString("response").equals("Valid")) {
                    messageresponse1 = resObj1.getString("message");
                } else if (resObj1.getString("response").equals("Connectionfailed")) {

                    messageresponse1 = resObj1.getString("message");
                } else if (resObj1.getString("response").equals("failure")) {
                    messageresponse1 = resObj1.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(HolidayData result) {
            try {
                progressDialog.cancel();
                // If the array was empty and holidayData is still null, the call throws and the
                // catch leaves the label unchanged; Valid clears the label.
                if (msg1.equals("success")) {
                    spDay.setText(holidayData.getHolidaynm());

                } else if (msg1.equals("Valid")) {

                    spDay.setText("");

                }

                progressDialog.dismiss();

            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends one notification request for the group named by r, using the registration numbers
     * prepared by the upload click. onPostExecute then starts the next non-empty group or, after
     * the last, shows Savesuccessfull, so the stages always run in the order absent, early exit,
     * wrongly marked.
     */
    public class setNotification extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddHostelAttendance.this);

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

                // Absent stage: aregi loses its trailing comma. For roles other than Faculty the
                // message key depends on the day: today uses the time window, during it or after
                // its end, and a past day uses the next-day key. Faculty uses the time window
                // whatever the day.
                if (r.equals("A")){
                    registrationno = aregi.substring(0, aregi.length()-1);

                    if (!role.equals("Faculty")){

                        if(Integer.parseInt(current_date) == Integer.parseInt(updatedate)){
                            // The times are compared as HH:mm strings: with timefrom 08:00 and
                            // timeto 14:00, 10:30 is during and 15:10 is after. Before the window
                            // starts neither test matches, and notification_msg keeps its previous
                            // value.
                            if(current_time.compareTo(ppmorning_timestart) >= 0 && current_time.compareTo(ppmornimg_timeend) <= 0)
                                notification_msg = "During_school_hours";
                            else if(current_time.compareTo(ppmornimg_timeend) >= 0)
                                notification_msg = "After_school_hours";

                        } else if(Integer.parseInt(current_date) > Integer.parseInt(updatedate)){
                            notification_msg = "M_If_it_is_on_next_day";
                        }

                    } else {
                        if(current_time.compareTo(ppmorning_timestart) >= 0 && current_time.compareTo(ppmornimg_timeend) <= 0)
                            notification_msg = "During_school_hours";
                        else if(current_time.compareTo(ppmornimg_timeend) >= 0)
                            notification_msg = "After_school_hours";
                    }

                } else if (r.equals("E")){
                    // The early-exit stage works the same way, with eregi and its own message
                    // keys.
                    registrationno = eregi.substring(0, eregi.length()-1);

                    if (!role.equals("Faculty")){
                        if(Integer.parseInt(current_date) == Integer.parseInt(updatedate)){
                            if(current_time.compareTo(ppmorning_timestart) >= 0 && current_time.compareTo(ppmornimg_timeend) <= 0)
                                notification_msg = "If_it_is_during_school_hours";
                            else if(current_time.compareTo(ppmornimg_timeend) >= 0)
                                notification_msg = "If_it_is_after_school_hours";

                        } else if(Integer.parseInt(current_date) > Integer.parseInt(updatedate)){
                            notification_msg = "If_it_is_on_next_day";
                        }

                    } else {
                        if(current_time.compareTo(ppmorning_timestart) >= 0 && current_time.compareTo(ppmornimg_timeend) <= 0)
                            notification_msg = "If_it_is_during_school_hours";
                        else if(current_time.compareTo(ppmornimg_timeend) >= 0)
                            notification_msg = "If_it_is_after_school_hours";
                    }

                } else if (r.equals("W")){
                    // The wrongly-marked stage sends the comma list built at upload. Only
                    // non-Faculty roles set the Anytime key; for Faculty, notification_msg stays
                    // as the previous stage left it.
                    registrationno = wronglymark;

                    if (!role.equals("Faculty")){
                        notification_msg = "Anytime";
                    }
                }


                //Title , Msg , Topic , CNTR , REGISTRATIONNO , DATE
                JSONObject jsonObj = new JSONObject();

                // The same key goes into Msg and Topic. REGISTRATIONNO carries the stage's comma
                // list and DATE the requested day as yyyyMMdd.
                jsonObj.put("Title", "We'd like to inform you");
                jsonObj.put("Msg", "" + notification_msg);
                jsonObj.put("Topic", "" + notification_msg);
                jsonObj.put("CNTR", "" + centercd);
                jsonObj.put("REGISTRATIONNO", "" + registrationno);
                jsonObj.put("DATE", "" + updatedate);

                URL_Notification = getResources().getString(R.string.getHostelAttendanceTokenIDSelect);
                // Encoded with the platform default charset, like the upload; the response field
                // again lands in Response for onPostExecute.
                String jsonstr = URLEncoder.encode(jsonObj.toString());
                url = URL_Notification + jsonstr;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(JSONObject unused) {
            super.onPostExecute(unused);
            progress.dismiss();

            // Each stage clears its own list and strings before starting the next, and only a
            // non-empty group is sent. After A comes E if early exits remain, else W if wrongly
            // marked remain, else the success dialog. For example, absent and wrongly-marked lists
            // with no early exits run A, then W, then Savesuccessfull.
            if ("success".equals(Response)) {
               if (r.equals("A")){
                   if(!earlyexitlist.isEmpty()) {
                       r= "E";
                       absentlist.clear();
                       absentno = "";
                       aregi = "";
                       new AddHostelAttendance.setNotification().execute();
                   }
                   else  if(!wrongfullist.isEmpty()) {
                       r= "W";
                       absentlist.clear();
                       absentno = "";
                       aregi = "";
                       new AddHostelAttendance.setNotification().execute();

                   }else {
                       // Setting r to "" before Savesuccessfull lets that dialog's OK reload the
                       // roster.
                       r="";
                       absentlist.clear();
                       absentno = "";
                       aregi = "";
                       Savesuccessfull();
                   }

               }
                else if (r.equals("E")){
                   if (!wrongfullist.isEmpty()){
                       earlyexitlist.clear();
                       earlyexitno = "";
                       r="W";
                       eregi = "";
                       new AddHostelAttendance.setNotification().execute();
                   }
                   else {
                       r="";
                       earlyexitlist.clear();
                       earlyexitno = "";
                       eregi = "";
                       Savesuccessfull();
                   }
                }
                else if (r.equals("W")){
                   r="";
                   wrongfullist.clear();
                   wronglymark = "";
                   Savesuccessfull();
                }
            } else {
                // A failed notification stops the chain and sets r to "" without a message. The
                // success dialog shown by setattendance then reloads when its OK is pressed, and
                // that reload clears the remaining lists.
                r = "";
            }
        }
    }

}
