/*
 * Shows one day's list of e-learning entries for the signed-in role, lets the user swipe between
 * days, and opens streams, videos, logs and attachments from each row. onCreate loads profile
 * values from saved preferences and from the launching intent's extras according to role, splits
 * the yyyyMMdd date in homeworkdate into dyear, dmonth and ddate, and starts GetElearninglist,
 * whose result becomes a fresh OfferAdapter on the list. A horizontal fling calls onPreviousDay or
 * onNextDay, which step those three fields by one calendar day, rebuild homeworkdate and fetch
 * again. While the screen is resumed, updateUI and each successful fetch keep a refresh runnable
 * pending on handler every 15 seconds, and onPause and onBackPressed remove it. Attachments are
 * fetched through DownloadManager into a subfolder of the public Downloads directory; the
 * onComplete receiver, the shared fields file_name and lastOne, and showFile then copy the file
 * into app storage and open it with a matching viewer.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.AddData.AddElearningLinks;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ElearningData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElearningTimelineActivity extends Activity {
    /**
     * Static list shared by every instance of this screen, holding end keys that GetElearninglist
     * builds as EFFECTDTTO + " " + EFFECTTMTO for each non-"Y" row (each added once) plus one "0"
     * per "Y" row (added on every fetch). getView scans it to find a stream row's end key before
     * arming the enable and disable timers. Nothing in this class clears it, so keys from earlier
     * fetches and other days stay in it.
     */
    public static ArrayList<String> selecttimelist=new ArrayList<>();
    /**
     * Static list of the same kind as selecttimelist, but for start keys EFFECTDTFRM + " " +
     * EFFECTTMFRM of non-"Y" rows, each added only once.
     */
    public static ArrayList<String> selectfromtimelist=new ArrayList<>();
    /**
     * Parallel static lists of course codes and short names for the row currently being parsed in
     * GetElearninglist; index i of one matches index i of the other. They are emptied before each
     * row is parsed, on every day change, before this screen hands off to the add screens, and
     * when a candidate backs out.
     */
    public static ArrayList<String> allCourse=new ArrayList<>();
    public static ArrayList<String> allCoursenm=new ArrayList<>();
    /**
     * Shared by the stream timers in getView and the runnables they post: each binding of a stream
     * row puts a fresh 12-hour English formatter here, and the delayed runnables read this field
     * when they run.
     */
    SimpleDateFormat dateFormat;
    String classcode="20";
    String shiftcode="10";
    String divisioncode="10";
    String regisno="0";
    String firstperiod="Y";
    /**
     * Day of the list in yyyyMMdd form. The literal is only a fallback; each role branch in
     * onCreate replaces it from the intent extras when extras exist, and onNextDay and
     * onPreviousDay rebuild it. It is sent as LECDT in both the list request and the log request.
     */
    String homeworkdate="20200616";
    /**
     * The same day as dd-MM-yyyy. It is compared as text with currentdate and passed to the add,
     * log and back screens.
     */
    String hwviewdate;
    /**
     * Holds the header text "MMM dd, yyyy" after onCreate, but the swipe methods reuse it for the
     * new day as dd-MM-yyyy.
     */
    String hwviewdatecopy;
    /**
     * yyyyMMdd copy of the starting day, set once in onCreate and sent as "hwdate" to the log
     * screen; swipes do not change it.
     */
    String phwviewdate;
    int rowindex=0;
    String courseCD_courseSNM="";
    String courseCD="";
    String lastOne;
    String homeworkcode="";
    String periodCode="";
    String hwType="";
    ImageView logo;
    /**
     * Only animates a swipe: showNext and showPrevious flip between its children, while the date
     * text itself lives in hwdate.
     */
    private ViewSwitcher dateSwitcher;
    JSONArray elearningDataArray;
    ElearningData elearningData;
    ArrayList<ElearningData> elearningDataArrayList;
    TextView hwdate;
    MovableFloatingActionButton addhw;
    /**
     * Profile codes and names of the selection being viewed. Which of them get filled depends on
     * the role branch in onCreate; loginid is reloaded from preferences for every role. Coursecd
     * is also overwritten by the description and title click handlers with the tapped row's course
     * code, and setElearninglog sends whatever it holds then.
     */
    String schemenm,classnm,pattername,programnm,coursenm,loginid="0",schemeno,programcd,edpatterencd,Coursecd="0",edtimecd,eduTimeNM="";
    String serverDate="",fromDate="",todate="";
    /**
     * Today's date from the device calendar; pMonth is the zero-based Calendar.MONTH value.
     */
    private int pYear,pMonth,pDay;
    /**
     * The day being shown, as a year, a one-based month (1-12) and a day of month. onNextDay and
     * onPreviousDay change only these three fields and then derive every date string from them.
     */
    private int dyear;
    private int dmonth;
    private int ddate;
    /**
     * Used only for its Gregorian leap-year test in the swipe methods.
     */
    protected GregorianCalendar gcal;
    String courseHeadNM="";
    String patternno;
    ListView listView;
    String role;
    String cousrsesnm;
    ImageView headertxt;
    TextView classdetails;
    /**
     * start_date, start_time and am_pm hold the device time split from "yyyyMMdd hh:mm aa" at the
     * last long press or title tap; start_date is sent as STARTDT by setElearninglog. edit_flag
     * becomes "Y" when a long-pressed row's session has not started yet, otherwise "N".
     */
    String headerlogo,header,centercd,acamedicyrcd,currentdate,currentdatecopy,messageresponse,
            start_date,start_time,edit_flag="",am_pm,URL_Timeline,lValue,passedfromcal,coursehead,URL_elearningLog,elearningcd,Response;
    String batchnm,divisionnm,loginidteacher,msg,newsubdate,sub,title,url,file_name="";
    TextView txt_noData,viewlog;
    String homework;
    /**
     * The Downloads path the attachment handlers test before deciding between opening and
     * downloading.
     */
    File applictionFile;
    /**
     * Scratch values written by the timer code in getView; sec, min and hours feed the delay sum
     * right after they are set.
     */
    long sec,min,hours,days,pmin=0,phours=0,psec=0;
    String isexpire="false",Examsessionyn;
    /**
     * response holds the last log reply and resObj the last list reply;
     * GetElearninglist.onPostExecute reads resObj after doInBackground has set it.
     */
    JSONObject response;
    JSONObject resObj;
    /**
     * Main-thread handler that carries the list refresh. runnable is the pending refresh created
     * by updateUI; keeping that instance lets onPause, onBackPressed and onPostExecute remove
     * exactly it. delay is the 15000 ms wait between refreshes.
     */
    Handler handler = new Handler();
    Runnable runnable;
    int delay = 15000;
    private ProgressDialog progressDialog;
    /**
     * Download progress dialog, created by DownloadFile.onPreExecute and dismissed by the
     * onComplete receiver.
     */
    ProgressDialog progressDialog1;
    String fblink,weblink;
    ImageView iv_fb,iv_weblink,pcclink;
    /**
     * Builds the screen in a fixed order: views and preferences first, then the role-specific
     * profile values, then the date fields everything else derives from, then the listeners, the
     * first fetch and the add-button rules. The date parsing has to follow the role block, because
     * homeworkdate only holds its final value once the extras are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elaerningtimeline);
        // Window.setStatusBarColor exists from API 21, so older devices keep the default status
        // bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        dateSwitcher = (ViewSwitcher)findViewById(R.id.day_switcher);
        listView=(ListView)findViewById(R.id.homeworklist);
        hwdate=(TextView)findViewById(R.id.hwdate);
        addhw=(MovableFloatingActionButton)findViewById(R.id.id_addhw);
        txt_noData=(TextView)findViewById(R.id.txt_noData);
        // Created here but attached to the list only after the first fetch has started; flings on
        // the list drive the day change.
        GestureDetector detector = new GestureDetector(this, new SwipeGesture(this));
        gcal = new GregorianCalendar();
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        classdetails=(TextView)findViewById(R.id.txt_classDetails);
        // Header images, profile codes and links come from saved preferences through
        // Constants.loadPrefs, and Picasso loads the two header images asynchronously into their
        // views.
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        centercd=Constants.loadPrefs(this,"centercd");
        loginid=Constants.loadPrefs(this,"loginid");
        acamedicyrcd=Constants.loadPrefs(this,"academicYearcd");
        Picasso.with(ElearningTimelineActivity.this).load(headerlogo).into(logo);
        Picasso.with(ElearningTimelineActivity.this).load(header).fit().into(headertxt);
        // currentdatecopy is today as yyyyMMdd, built by hand because Calendar.MONTH is
        // zero-based: a MONTH of 5 and a day of 3 give the parts "06" and "03" after the year. A
        // candidate's forward swipe compares it as an integer with homeworkdate.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        currentdatecopy = "" + (pYear) + String.format("%02d", pMonth + 1) + String.format("%02d", pDay);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Today as dd-MM-yyyy, the same form as hwviewdate, so the two can be compared as plain
        // strings when deciding whether the add button shows.
        currentdate = sdf.format(System.currentTimeMillis());
        role=Constants.loadPrefs(this,"role");
        fblink=Constants.loadPrefs(this, "fblink");
        weblink=Constants.loadPrefs(this, "weblink");
        Examsessionyn=Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        // Candidates take only the date from the extras; every profile code, including their own
        // registrationno, comes from preferences, so their fetch is narrowed to one learner.
        // Without extras the date stays at the field's fallback.
        if(role.equals("Candidate")){
            Bundle loBundle=getIntent().getExtras();
            if (loBundle != null) {
                homeworkdate=loBundle.getString("homeworkdate");
            }
            schemenm=Constants.loadPrefs(this,"SchemeNm");
            programnm=Constants.loadPrefs(this,"Prognm");
            pattername=Constants.loadPrefs(this,"Edpatternnm");
            schemeno=Constants.loadPrefs(this,"Scherevno");
            programcd=Constants.loadPrefs(this,"Progcd");
            patternno=Constants.loadPrefs(this,"PatternNO");
            edpatterencd=Constants.loadPrefs(this,"Edpatterncd");
            edtimecd=Constants.loadPrefs(this,"Edtimecd");
            regisno=Constants.loadPrefs(this,"registrationno");
        } else if(role.equals("Faculty")){
            // Both Faculty sub-branches read the same keys, except that only the second also reads
            // the pattern name. "fromCal" must be present whenever extras are, because equals is
            // called on it here and again in onBackPressed. regisno is "0" for every role except
            // Candidate.
            Bundle loBundle=getIntent().getExtras();
            if (loBundle != null) {
                passedfromcal=loBundle.getString("fromCal");
                if(passedfromcal.equals("true")){
                    homeworkdate=loBundle.getString("homeworkdate");
                    schemenm=loBundle.getString("schemenm");
                    programnm=loBundle.getString("programnm");
                    coursehead=loBundle.getString("Coursehead");
                    coursenm=loBundle.getString("Coursenm");
                    Coursecd=loBundle.getString("Coursecode");
                    cousrsesnm=loBundle.getString("Coursesnm");
                    schemeno=loBundle.getString("schemecd");
                    programcd=loBundle.getString("programcd");
                    patternno=loBundle.getString("Patterno");
                    edpatterencd=loBundle.getString("EduPatterncd");
                    edtimecd=loBundle.getString("Edutimecd");
                    regisno="0";
                }else {
                    homeworkdate=loBundle.getString("homeworkdate");
                    schemenm=loBundle.getString("schemenm");
                    programnm=loBundle.getString("programnm");
                    coursehead=loBundle.getString("Coursehead");
                    coursenm=loBundle.getString("Coursenm");
                    Coursecd=loBundle.getString("Coursecode");
                    cousrsesnm=loBundle.getString("Coursesnm");
                    schemeno=loBundle.getString("schemecd");
                    programcd=loBundle.getString("programcd");
                    patternno=loBundle.getString("Patterno");
                    pattername=loBundle.getString("patternm");
                    edpatterencd=loBundle.getString("EduPatterncd");
                    edtimecd=loBundle.getString("Edutimecd");
                    regisno="0";
                }
            }
        } else {
            // Head Of Department, Local Administrator and any other role that is neither Candidate
            // nor Faculty arrive with a different set of keys, such as "updatedate" for the date
            // and the EduTimeNM and CourseHeadNM display names that later screens receive.
            Bundle loBundle=getIntent().getExtras();
            if (loBundle != null) {
                homeworkdate=loBundle.getString("updatedate");
                classnm=loBundle.getString("classname");
                edpatterencd=loBundle.getString("edPatterncd");
                edtimecd=loBundle.getString("EduTime");
                coursehead=loBundle.getString("CourseHead");
                programcd=loBundle.getString("programcd");
                Coursecd=loBundle.getString("Coursecode");
                patternno=loBundle.getString("Patterncd");
                schemeno=loBundle.getString("schemecd");
                schemenm=loBundle.getString("schemenm");
                pattername=loBundle.getString("Pattername");
                coursenm=loBundle.getString("Coursenm");
                programnm=loBundle.getString("programnm");
                cousrsesnm=loBundle.getString("cousrsesnm");
                eduTimeNM=loBundle.getString("EduTimeNM");
                courseHeadNM=loBundle.getString("CourseHeadNM");
                regisno="0";
            }
        }
        // Non-candidates also see the course short name in the class line.
        if(!role.equals("Candidate")) {
            classdetails.setText(schemenm + "-" + programnm + "-" + cousrsesnm);
        }else {
            classdetails.setText(schemenm + "-" + programnm);
        }
        // homeworkdate must hold at least eight digits in yyyyMMdd order, or these substring and
        // parseInt calls throw. For a value ending in "0305", dmonth becomes 3 and ddate 5.
        dyear = Integer.parseInt(homeworkdate.substring(0, 4));
        dmonth = Integer.parseInt(homeworkdate.substring(4, 6));
        ddate = Integer.parseInt(homeworkdate.substring(6, 8));
        // Rearranges the same digits into dd-MM-yyyy without any parsing, so this string is set
        // even when the parse below fails.
        hwviewdate = homeworkdate.substring(6, 8) + "-" + homeworkdate.substring(4, 6) + "-" + homeworkdate.substring(0, 4);
        SimpleDateFormat ospSDF = new SimpleDateFormat("dd-MM-yyyy");
        Date ospDateOne;
        // Parses the dd-MM-yyyy text back into a Date only to format the header as "MMM dd, yyyy".
        // On ParseException hwviewdatecopy stays null and the header gets no text.
        try {
            ospDateOne = ospSDF.parse(hwviewdate);
            SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
            hwviewdatecopy = targetFormat.format(ospDateOne);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        hwdate.setText(hwviewdatecopy);
        // Joins the first eight characters back together, so phwviewdate equals homeworkdate as it
        // stood at creation.
        phwviewdate=homeworkdate.substring(0, 4) + homeworkdate.substring(4, 6) + homeworkdate.substring(6, 8);
        // Long press opens a row for editing, only for Head Of Department, Local Administrator and
        // Faculty. The row's date and 12-hour session start are parsed with an English locale so
        // the AM/PM marker is understood, rewritten as 24-hour text, and compared with the device
        // clock; that result becomes edit_flag. Returning true consumes the press for every role,
        // even when nothing opens.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int index, long arg3) {
                if(role.equals("Head Of Department")||role.equals("Local Administrator")||role.equals("Faculty")) {
                    ElearningData p = elearningDataArrayList.get(index);
                    String ospDateOne = p.getHOMEWORKDTDMY() + " " + p.getSession_start();
                    DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                    String formatted = null;
                    DateFormat destDf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        formatted = destDf.format(srcDf.parse(ospDateOne));
                        System.out.println(formatted);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String strDate = sdf.format(new Date());
                    // The device time is also split on spaces into date, time and AM/PM; this
                    // pattern always yields three parts, and start_date is reused later as the log
                    // start date.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd hh:mm aa");
                    String strDate1 = sdf1.format(new Date());
                    String serverdatecopy[] = strDate1.split(" ");
                    start_date = serverdatecopy[0];
                    start_time = serverdatecopy[1];
                    am_pm = serverdatecopy[2];
                    Date serverdate = null;
                    Date sessionsrt = null;
                    SimpleDateFormat sdformats = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        serverdate = sdformats.parse(strDate);
                        sessionsrt = sdformats.parse(formatted);
                        // compareTo is positive only when the session start is strictly after now,
                        // so a session starting this very second counts as not editable ("N").
                        if (sessionsrt.compareTo(serverdate) > 0) {
                            edit_flag = "Y";
                        } else {
                            edit_flag = "N";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Rows with an empty PERIODCD, such as the placeholder built for a "Valid"
                    // reply, are not opened. finish() comes first so this screen closes;
                    // AddElearningLinks gets adcflag "C", the row's own values, and the screen's
                    // program and pattern codes as the values for going back.
                    if (!p.getPERIODCD().equals("")) {
                        finish();
                        Intent intent = new Intent(ElearningTimelineActivity.this, AddElearningLinks.class);
                        intent.putExtra("schemenm", p.getSCHEMENM());
                        intent.putExtra("programnm", p.getPROGNM());
                        intent.putExtra("patternm", p.getPATTERNNM());
                        intent.putExtra("Coursehead", p.getCOURSEHEAD());
                        intent.putExtra("Coursenm", p.getCOURSENM());
                        intent.putExtra("SchemeNo", p.getSCHEMECD());
                        intent.putExtra("Programcd", p.getPROGCD());
                        intent.putExtra("patternno", p.getPATTERNNO());
                        intent.putExtra("Edpatterncd", p.getEDPATTERNCD());
                        intent.putExtra("Edtimecd", p.getEDTIMECD());
                        intent.putExtra("Coursecode", p.getCOURSECD());
                        intent.putExtra("Programcdbck", programcd);
                        intent.putExtra("patternnobck", patternno);
                        intent.putExtra("EduTimeNM", eduTimeNM);
                        intent.putExtra("CourseHeadNM", courseHeadNM);
                        intent.putExtra("date", hwviewdate);
                        intent.putExtra("period", p.getPERIODCD());
                        intent.putExtra("subject", p.getSUBJECT_NM());
                        intent.putExtra("title", p.getLEC_TITLE());
                        intent.putExtra("Livelink", p.getStream_link());
                        intent.putExtra("homeworkdesc", p.getYou_link());
                        intent.putExtra("homeworkcd", p.getSRNO());
                        intent.putExtra("homeworktype", p.getElearningType());
                        intent.putExtra("homeworkattach", p.getATCHMPATH());
                        intent.putExtra("efromtime", p.getFromTime());
                        intent.putExtra("etotime", p.getToTime());
                        intent.putExtra("adcflag", "C");
                        intent.putExtra("edit_flag", edit_flag);
                        intent.putExtra("Priortm", p.getPriortm());
                        startActivity(intent);
                        // The static course lists are emptied because this instance is closing and
                        // the next one refills them from its own fetch.
                        allCourse.clear();
                        allCoursenm.clear();
                    }
                }
                return true;
            }
        });
        iv_fb=(ImageView) findViewById(R.id.btnfb);
        pcclink=(ImageView) findViewById(R.id.comlogo);
        iv_weblink=(ImageView) findViewById(R.id.btnweb);

        // The two link buttons open the addresses saved in preferences with ACTION_VIEW, using
        // whatever app handles them.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                startActivity(i);
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                startActivity(i);
            }
        });

        // Opens a fixed web address in whatever app handles ACTION_VIEW for it.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        });
        // The first fetch only runs with a connection. Without one, the refresh that onResume
        // schedules through updateUI still tries once after the delay.
        if(Connectivity.isConnected(ElearningTimelineActivity.this)){
            new GetElearninglist().execute();
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // List touch events go to the gesture detector first; when it returns false the list still
        // handles the event, so scrolling and presses keep working while a recognised fling
        // changes the day.
        final GestureDetector finalDetector = detector;
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return finalDetector.onTouchEvent(event);
            }
        });
        // Candidates cannot add entries: the add button is hidden, an empty StateListDrawable
        // removes the pressed highlight, and item clicks are cleared.
        if(role.equals("Candidate")){
            addhw.setVisibility(View.INVISIBLE);
            listView.setSelector(new StateListDrawable());
            listView.setOnItemClickListener(null);
        }else {
            // For other roles the add button shows when the shown day is today. Non-faculty users
            // go straight to AddElearningLinks with adcflag "A" and the date as dd-MM-yyyy;
            // Faculty go to SelectBatchActivity with "nextScreenER" set and the date as yyyyMMdd,
            // so the two targets receive "date1" in different formats.
            if (hwviewdate.equals(currentdate)) {
                addhw.setVisibility(View.VISIBLE);
                addhw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        if(!role.equals("Faculty")) {
                            Intent intent = new Intent(ElearningTimelineActivity.this, AddElearningLinks.class);
                            intent.putExtra("schemenm", schemenm);
                            intent.putExtra("programnm", programnm);
                            intent.putExtra("patternm", pattername);
                            intent.putExtra("Coursehead", coursehead);
                            intent.putExtra("Coursenm", coursenm);
                            intent.putExtra("SchemeNo", schemeno);
                            intent.putExtra("Programcd", programcd);
                            intent.putExtra("patternno", patternno);
                            intent.putExtra("Edpatterncd", edpatterencd);
                            intent.putExtra("Edtimecd", edtimecd);
                            intent.putExtra("Coursecode", Coursecd);
                            intent.putExtra("Coursenm", coursenm);
                            intent.putExtra("date1", hwviewdate);
                            intent.putExtra("EduTimeNM", eduTimeNM);
                            intent.putExtra("CourseHeadNM", courseHeadNM);
                            intent.putExtra("adcflag", "A");
                            intent.putExtra("Programcdbck", programcd);
                            intent.putExtra("patternnobck", patternno);
                            startActivity(intent);
                            allCourse.clear();
                            allCoursenm.clear();
                        }else {
                            Intent intent=new Intent(ElearningTimelineActivity.this,SelectBatchActivity.class);
                            intent.putExtra("schemenm", schemenm);
                            intent.putExtra("programnm", programnm);
                            intent.putExtra("patternm", pattername);
                            intent.putExtra("Coursehead", coursehead);
                            intent.putExtra("Coursenm", coursenm);
                            intent.putExtra("SchemeNo", schemeno);
                            intent.putExtra("Programcd", programcd);
                            intent.putExtra("patternno", patternno);
                            intent.putExtra("Edpatterncd", edpatterencd);
                            intent.putExtra("Edtimecd", edtimecd);
                            intent.putExtra("Coursecode", Coursecd);
                            intent.putExtra("Coursenm", coursenm);
                            intent.putExtra("date1", homeworkdate);
                            intent.putExtra("EduTimeNM", eduTimeNM);
                            intent.putExtra("CourseHeadNM", courseHeadNM);
                            intent.putExtra("adcflag", "A");
                            intent.putExtra("Programcdbck", programcd);
                            intent.putExtra("patternnobck", patternno);
                            intent.putExtra("nextScreenER", "true");
                            startActivity(intent);
                            allCourse.clear();
                            allCoursenm.clear();
                        }
                    }
                });
            } else {
                // On any other day the button is hidden first and shown again only for a future
                // day. The parse yields midnight at the start of that day, so every earlier day,
                // whose midnight has already passed, keeps it hidden. If the parse fails, the
                // exception is swallowed and the button stays hidden.
                addhw.setVisibility(View.INVISIBLE);
                SimpleDateFormat ospSDF1 = new SimpleDateFormat("dd-MM-yyyy");
                Date ospDateOne1;
                try {
                    ospDateOne1 = ospSDF1.parse(hwviewdate);
                    if (System.currentTimeMillis() > ospDateOne1.getTime()) {
                        addhw.setVisibility(View.INVISIBLE);
                    } else {
                        addhw.setVisibility(View.VISIBLE);
                        // Same hand-off as on today's date, except that the non-faculty intent
                        // carries no "Programcdbck" or "patternnobck" extras.
                        addhw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                if(!role.equals("Faculty")) {
                                    Intent intent = new Intent(ElearningTimelineActivity.this, AddElearningLinks.class);
                                    intent.putExtra("schemenm", schemenm);
                                    intent.putExtra("programnm", programnm);
                                    intent.putExtra("Coursenm", coursenm);
                                    intent.putExtra("patternm", pattername);
                                    intent.putExtra("Coursehead", coursehead);
                                    intent.putExtra("SchemeNo", schemeno);
                                    intent.putExtra("Programcd", programcd);
                                    intent.putExtra("patternno", patternno);
                                    intent.putExtra("Edpatterncd", edpatterencd);
                                    intent.putExtra("Edtimecd", edtimecd);
                                    intent.putExtra("Coursecode", Coursecd);
                                    intent.putExtra("Coursenm", coursenm);
                                    intent.putExtra("date1", hwviewdate);
                                    intent.putExtra("EduTimeNM", eduTimeNM);
                                    intent.putExtra("CourseHeadNM", courseHeadNM);
                                    intent.putExtra("adcflag", "A");
                                    startActivity(intent);
                                    allCourse.clear();
                                    allCoursenm.clear();
                                }else {
                                    finish();
                                    Intent intent = new Intent(ElearningTimelineActivity.this, SelectBatchActivity.class);
                                    intent.putExtra("schemenm", schemenm);
                                    intent.putExtra("programnm", programnm);
                                    intent.putExtra("patternm", pattername);
                                    intent.putExtra("Coursehead", coursehead);
                                    intent.putExtra("Coursenm", coursenm);
                                    intent.putExtra("SchemeNo", schemeno);
                                    intent.putExtra("Programcd", programcd);
                                    intent.putExtra("patternno", patternno);
                                    intent.putExtra("Edpatterncd", edpatterencd);
                                    intent.putExtra("Edtimecd", edtimecd);
                                    intent.putExtra("Coursecode", Coursecd);
                                    intent.putExtra("Coursenm", coursenm);
                                    intent.putExtra("date1", homeworkdate);
                                    intent.putExtra("EduTimeNM", eduTimeNM);
                                    intent.putExtra("CourseHeadNM", courseHeadNM);
                                    intent.putExtra("adcflag", "A");
                                    intent.putExtra("Programcdbck", programcd);
                                    intent.putExtra("patternnobck", patternno);
                                    intent.putExtra("nextScreenER", "true");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
            // Non-candidates also get the empty selector, while their long-press listener set
            // above stays active.
            listView.setSelector(new StateListDrawable());
        }
    }
    /**
     * Recognises a horizontal fling on the list. The distance and speed limits come from
     * ViewConfiguration and are scaled to screen density: the touch slop is the minimum distance
     * and the system's minimum fling velocity the minimum speed.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);

            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 can be null when the detector did not see the down event, so such flings are
            // ignored.
            if(e1!=null&&e2!=null) {
                try {
                    final float distanceX = e2.getX() - e1.getX();
                    final float distanceY = e2.getY() - e1.getY();
                    final float Xdistance = Math.abs(distanceX);
                    final float Ydistance = Math.abs(distanceY);
                    final float Xvelocity = Math.abs(velocityX);
                    // A fling counts only when it moves further sideways than vertically, further
                    // than the slop, and faster than the minimum velocity. Left-to-right (positive
                    // distanceX) goes to the previous day; right-to-left goes forward.
                    if (Xdistance > Ydistance && Xdistance > swipeMinDistance && Xvelocity > swipeThresholdVelocity) {
                        if (distanceX > 0){
                            try {
                                onPreviousDay();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // Non-candidates may move forward without limit. Candidates move
                            // forward only while the shown day is before today: both are
                            // eight-digit yyyyMMdd integers, well inside int range, so numeric
                            // order equals date order; when the two are equal the Error dialog
                            // appears instead.
                            if(!role.equals("Candidate")){
                                try {
                                    onNextDay();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }}else{
                                if(Integer.parseInt(currentdatecopy)>Integer.parseInt(homeworkdate)){
                                    try {
                                        onNextDay();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    Error();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Returns true whether or not the fling was used; ParseExceptions from the day methods
            // and any other exception while handling it are swallowed above.
            return true;
        }
    }
    /**
     * Moves the shown day forward by one. The month tables add one to ddate while it is below the
     * month's length and roll over to day 1 of the next month on the last day, with December
     * rolling into January of dyear + 1. Leap years, from GregorianCalendar.isLeapYear on dyear,
     * give February 29 days: a leap Feb 29 becomes Mar 1, and a common year's Feb 28 becomes Mar
     * 1. A ddate outside 1 to the month's length, or a month outside 1-12, is left unchanged. The
     * header, homeworkdate and hwviewdatecopy are then rebuilt and the list fetched again.
     */
    protected final void onNextDay() throws ParseException {
        // The switcher animates in from the right before the date changes.
        dateSwitcher.setInAnimation(this, R.anim.in_from_right);
        dateSwitcher.setOutAnimation(this, R.anim.out_to_left);
        dateSwitcher.showNext();
        if (gcal.isLeapYear(dyear)) {
            switch (dmonth) {
                case 1:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 2;
                    }
                    break;
                case 2:
                    if (ddate >= 1 && ddate < 29) {
                        ddate++;
                    } else if (ddate == 29) {
                        ddate = 1;
                        dmonth = 3;
                    }
                    break;
                case 3:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 4;
                    }
                    break;
                case 4:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 5;
                    }
                    break;
                case 5:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 6;
                    }
                    break;
                case 6:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 7;
                    }
                    break;
                case 7:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 8;
                    }
                    break;
                case 8:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 9;
                    }
                    break;
                case 9:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 10;
                    }
                    break;
                case 10:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 11;
                    }
                    break;
                case 11:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 12;
                    }
                    break;
                case 12:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 1;
                        dyear++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (dmonth) {
                case 1:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 2;
                    }
                    break;
                case 2:
                    if (ddate >= 1 && ddate < 28) {
                        ddate++;
                    } else if (ddate == 28) {
                        ddate = 1;
                        dmonth = 3;
                    }
                    break;
                case 3:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 4;
                    }
                    break;
                case 4:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 5;
                    }
                    break;
                case 5:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 6;
                    }
                    break;
                case 6:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 7;
                    }
                    break;
                case 7:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 8;
                    }
                    break;
                case 8:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 9;
                    }
                    break;
                case 9:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 10;
                    }
                    break;
                case 10:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 11;
                    }
                    break;
                case 11:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth = 12;
                    }
                    break;
                case 12:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 1;
                        dyear++;
                    }
                    break;
                default:
                    break;
            }
        }
        // The new numbers are zero-padded with %02d, so day 5 of month 3 becomes "05-03-" followed
        // by the year, then parsed and formatted for the header as "MMM dd, yyyy". A
        // ParseException here leaves the method before homeworkdate changes, and the fling handler
        // catches it.
        SimpleDateFormat ospSDF = new SimpleDateFormat("dd-MM-yyyy");
        Date ospDateOne = ospSDF.parse(String.format("%02d", ddate) + "-" + String.format("%02d", dmonth) + "-" + dyear);
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
        hwdate.setText(targetFormat.format(ospDateOne));
        // homeworkdate is rebuilt as yyyyMMdd so the next fetch asks for the new day;
        // hwviewdatecopy holds the same day as dd-MM-yyyy for the add-button checks that follow.
        homeworkdate = "" + dyear + String.format("%02d", dmonth) + String.format("%02d", ddate);
        hwviewdatecopy = String.format("%02d", ddate) + "-" + String.format("%02d", dmonth) + "-" + String.valueOf(dyear);
        // hwviewdate follows the swipe only when the new date is today or later. On past dates it
        // keeps its previous value, while homeworkdate and hwviewdatecopy still change. Local
        // Administrator and Head Of Department get the add button on today and later dates and
        // lose it on past dates; no other role's button changes.
        if(hwviewdatecopy.equals(currentdate)) {
            if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
                addhw.setVisibility(View.VISIBLE);
            }
            hwviewdate = hwviewdatecopy;
        }else {
            SimpleDateFormat ospSDF1 = new SimpleDateFormat("dd-MM-yyyy");
            Date ospDateOne1;
            try {
                ospDateOne1 = ospSDF1.parse(hwviewdatecopy);
                if(System.currentTimeMillis() > ospDateOne1.getTime()){
                    if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                        addhw.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                        addhw.setVisibility(View.VISIBLE);
                    }
                    hwviewdate=hwviewdatecopy;
                }
            } catch (Exception e) {

            }
        }

        // The course lists are emptied and a new fetch starts at once, with no connection check
        // here; its result replaces the adapter.
        allCourse.clear();
        allCoursenm.clear();
        new GetElearninglist().execute();
    }

    /**
     * Mirror of onNextDay going back one day: ddate drops by one while above 1, and day 1 moves to
     * the last day of the previous month, with January 1 becoming December 31 of dyear - 1. The
     * leap test uses dyear before any change, which is the year holding that February when March 1
     * steps back, so a leap March 1 gives Feb 29 and a common one Feb 28. Out-of-range values are
     * left unchanged, as when going forward.
     */
    protected final void onPreviousDay() throws ParseException {
        // The switcher animates in from the left for a backward step.
        dateSwitcher.setInAnimation(this, R.anim.in_from_left);
        dateSwitcher.setOutAnimation(this, R.anim.out_to_right);
        dateSwitcher.showPrevious();

        if (gcal.isLeapYear(dyear)) {
            switch (dmonth) {
                case 1:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 12;
                        dyear=dyear-1;
                    }
                    break;
                case 2:
                    if (ddate <= 29 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 1;
                    }
                    break;
                case 3:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 29;
                        dmonth = 2;
                    }
                    break;
                case 4:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 3;
                    }
                    break;
                case 5:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 4;
                    }
                    break;
                case 6:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 5;
                    }
                    break;
                case 7:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 6;
                    }
                    break;
                case 8:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 7;
                    }
                    break;
                case 9:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 8;
                    }
                    break;
                case 10:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 9;
                    }
                    break;
                case 11:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 10;
                    }
                    break;
                case 12:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 11;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (dmonth) {
                case 1:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 12;
                        dyear=dyear-1;
                    }
                    break;
                case 2:
                    if (ddate <= 28 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 1;
                    }
                    break;
                case 3:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 28;
                        dmonth = 2;
                    }
                    break;
                case 4:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 3;
                    }
                    break;
                case 5:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 4;
                    }
                    break;
                case 6:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 5;
                    }
                    break;
                case 7:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 6;
                    }
                    break;
                case 8:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 7;
                    }
                    break;
                case 9:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 8;
                    }
                    break;
                case 10:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 9;
                    }
                    break;
                case 11:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 10;
                    }
                    break;
                case 12:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth = 11;
                    }
                    break;
                default:
                    break;
            }
        }
        // Same rebuild as in onNextDay: header text, yyyyMMdd homeworkdate, and the dd-MM-yyyy
        // copy used for the add-button checks, which follow the same rules as going forward.
        SimpleDateFormat ospSDF = new SimpleDateFormat("dd-MM-yyyy");
        Date ospDateOne = ospSDF.parse(String.format("%02d", ddate) + "-" + String.format("%02d", dmonth) + "-" + dyear);
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
        hwdate.setText(targetFormat.format(ospDateOne));
        homeworkdate = "" + dyear + String.format("%02d", dmonth) + String.format("%02d", ddate);
        hwviewdatecopy = String.format("%02d", ddate) + "-" + String.format("%02d", dmonth) + "-" + String.valueOf(dyear);
        if(hwviewdatecopy.equals(currentdate)) {
            if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
                addhw.setVisibility(View.VISIBLE);
            }
            hwviewdate = hwviewdatecopy;
        }else {
            SimpleDateFormat ospSDF1 = new SimpleDateFormat("dd-MM-yyyy");
            Date ospDateOne1;
            try {
                ospDateOne1 = ospSDF1.parse(hwviewdatecopy);
                if(System.currentTimeMillis() > ospDateOne1.getTime()){
                    if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                        addhw.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if(role.equals("Local Administrator") || role.equals("Head Of Department")) {
                        addhw.setVisibility(View.VISIBLE);
                    }
                    hwviewdate=hwviewdatecopy;
                }
            } catch (Exception e) {

            }
        }


        // As when going forward, the course lists are emptied and the list is fetched again, now
        // for the earlier day.
        allCourse.clear();
        allCoursenm.clear();
        new GetElearninglist().execute();
    }

    /**
     * Renders the fetched entries as a timeline grouped by period. Rows are expected in period
     * order: a row shows the period name and subject caption only when its PERIODCD differs from
     * the one stored in periodlist for the row above, which getView fills as it binds rows. A new
     * adapter is built for each successful fetch, so both arrays match the list it was given. Each
     * binding also wires the stream, video, log, share and attachment actions and, for stream
     * rows, timers that enable the title and later gray it out.
     */
    class OfferAdapter extends ArrayAdapter<ElearningData> {
        private Activity context;
        ArrayList<ElearningData> m_parts;
        private View rootview;
        /**
         * Scratch shared across getView calls: pcode, projectty and attachment hold the row being
         * bound, and the attachment click handlers overwrite attachment again with their own row's
         * path when tapped.
         */
        String pcode,projectty,cperiod,hwcode,pperiod="";
        String attachment="";
        /**
         * positionList[p] just stores p, so positionList[position] > 0 means the row is not the
         * first. periodlist[p] keeps row p's period code once it is bound; an entry not yet bound
         * is null, pcode.equals(null) is false, and the row then shows a header.
         */
        Integer[] positionList;
        String[] periodlist;
        /**
         * Holds the views of one row. getView inflates a new row and makes a new holder on every
         * call instead of reusing the recycled view argument, so no visibility or listener set on
         * one row carries over to another.
         */
        class ViewHolder {
            private TextView hwPeriod;
            private LinearLayout LLResponse;
            private TextView hwTitle;
            private TextView hwDesc;
            private TextView hwCaption;
            private ImageView iv_streamview;
            private ImageView iv_youtubeview;
            private ImageView iv_refLink;
            private ImageView iv_sharelink;
            private ImageView hwcicrclebg;
            private ImageView homework_icon;
            private String role;
            private ImageView homework_attach;private LinearLayout LLPeriod;
            private LinearLayout LLStreamlink;
            private LinearLayout LLHomework;
            private LinearLayout LLSub;
        }

        /**
         * The arrays are sized once from the list passed in; the adapter does not follow later
         * changes to that list.
         */
        public OfferAdapter(Activity context, ArrayList<ElearningData> parts){
            super(context, R.layout.activity_elearning_timeline, parts);
            this.context = context;
            this.m_parts = parts;
            periodlist=new String[m_parts.size()];
            positionList=new Integer[m_parts.size()];
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows use activity_elearning_timeline, the same layout id given to the ArrayAdapter
            // constructor.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_elearning_timeline, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.hwPeriod = (TextView) rootview.findViewById(R.id.txtperiod);
            viewHolder.LLResponse = (LinearLayout) rootview.findViewById(R.id.txtResponse);
            viewHolder.hwCaption = (TextView) rootview.findViewById(R.id.caption);
            viewHolder.hwTitle = (TextView) rootview.findViewById(R.id.hwtitle);
            viewHolder.hwDesc = (TextView) rootview.findViewById(R.id.hwdesc);
            viewHolder.homework_icon = (ImageView) rootview.findViewById(R.id.hwImg);
            viewHolder.hwcicrclebg = (ImageView) rootview.findViewById(R.id.hwBackground);
            viewHolder.LLPeriod = (LinearLayout) rootview.findViewById(R.id.llperiod);
            viewHolder.LLSub = (LinearLayout) rootview.findViewById(R.id.id_subject);
            viewHolder.LLHomework = (LinearLayout) rootview.findViewById(R.id.id_homework);
            viewHolder.homework_attach = (ImageView) rootview.findViewById(R.id.hw_attachment);
            viewHolder.iv_streamview=(ImageView)rootview.findViewById(R.id.iv_viewlog_stream);
            viewHolder.iv_youtubeview=(ImageView)rootview.findViewById(R.id.iv_viewlog_youtube);
            viewHolder.iv_refLink=(ImageView)rootview.findViewById(R.id.hw_refLink);
            viewHolder.LLStreamlink=(LinearLayout) rootview.findViewById(R.id.id_lin_streamlink);
            viewHolder.iv_sharelink=(ImageView)rootview.findViewById(R.id.iv_sharelink);
            positionList[position] = position;
            pcode = m_parts.get(position).getPERIODCD();
            projectty=m_parts.get(position).getElearningType();
            attachment = m_parts.get(position).getATCHMPATH();

            // Icon visibility by role and entry type. For non-candidates, a stream row ("S") shows
            // the stream-log and share icons and, when a video link exists, the video-log icon; a
            // "Y" row shows the video-log icon and hides the stream-log one. Candidates lose the
            // share and stream-log icons. Stream rows hide the video-log icon again near the end
            // of getView.
            if(!role.equals("Candidate")) {
                if (projectty.equals("S")) {
                    viewHolder.iv_streamview.setVisibility(View.VISIBLE);
                    if (!m_parts.get(position).getYou_link().equals("")) {
                        viewHolder.iv_youtubeview.setVisibility(View.VISIBLE);
                    }
                    viewHolder.iv_sharelink.setVisibility(View.VISIBLE);
                }
                if (projectty.equals("Y")) {
                    viewHolder.iv_youtubeview.setVisibility(View.VISIBLE);
                    viewHolder.iv_streamview.setVisibility(View.GONE);
                }
            }else {
                viewHolder.iv_sharelink.setVisibility(View.INVISIBLE);
                viewHolder.iv_streamview.setVisibility(View.GONE);
            }
            if (positionList[position] > 0) {
                viewHolder.LLResponse.setVisibility(View.GONE);
                // Header case: the period changes at this row, so the period name gets its
                // background and the subject caption is shown through setTags markup.
                if (!pcode.equals(periodlist[position - 1])) {
                    viewHolder.hwPeriod.setText(m_parts.get(position).getPERIODNM());
                    viewHolder.hwPeriod.setBackgroundResource(R.drawable.periodbg);
                   // Faculty also see which selection the subject belongs to, e.g. "Maths ( S1 - 7
                   // )" from the subject, scheme name and program code; other roles see the
                   // subject name alone.
                   String captiontext=role.equals("Faculty")?m_parts.get(position).getSUBJECT_NM() + " ( " + m_parts.get(position).getSCHEMENM()+" - "+m_parts.get(position).getPROGCD()+" )":m_parts.get(position).getSUBJECT_NM();
                   setTags(viewHolder.hwCaption,captiontext);
                    // Stream rows build their time range from FromTime and ToTime, which must look
                    // like "hh:mm:ss aa": for "10:30:00 AM" and "11:15:00 AM" the space split
                    // gives the AM/PM parts, the colon split the hour and minutes, and fulltime
                    // becomes "10:30 AM-11:15 AM". A value without a space or a colon throws here.
                    if (projectty.equals("S")) {
                        viewHolder.LLStreamlink.setVisibility(View.VISIBLE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String ttext = m_parts.get(position).getLEC_TITLE();
                        String ampm = m_parts.get(position).getFromTime().split(" ")[1];
                        String ampmto = m_parts.get(position).getToTime().split(" ")[1];
                        String ftimenum[] = m_parts.get(position).getFromTime().split(":");
                        String fhr = ftimenum[0];
                        String fmin = ftimenum[1];
                        String toTime[] = m_parts.get(position).getToTime().split(":");
                        String hr = toTime[0];
                        String min = toTime[1];
                        final String fulltime = fhr + ":" + fmin + " " + ampm + "-" + hr + ":" + min + " " + ampmto;

                        // The title line is the lecture title, a newline, then the time range
                        // appended inside an R.color.dark_g colour span.
                        viewHolder.hwTitle.setText(ttext + "\n");
                        final SpannableString time_ampm = new SpannableString(fulltime);
                        time_ampm.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_g)), 0, time_ampm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        final SpannableString titleSpannable = new SpannableString(ttext + time_ampm);
                        viewHolder.hwTitle.append(time_ampm);
                        // The description repeats the title only when a video link exists,
                        // otherwise it is hidden; for stream rows it is hidden again further down
                        // in any case.
                        if (!m_parts.get(position).getYou_link().equals("")) {
                            String stitle=m_parts.get(position).getLEC_TITLE();
                            setTags(viewHolder.hwDesc,stitle);
                        }else {
                            viewHolder.hwDesc.setVisibility(View.GONE);
                        }
                    }else if(projectty.equals("Y")){
                        // "Y" rows show the offline icon on a blue circle and no title; the
                        // description holding the lecture title is the tap target that opens the
                        // video.
                        viewHolder.LLStreamlink.setVisibility(View.GONE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleblue1);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.offlinew);
                        viewHolder.hwTitle.setVisibility(View.GONE);
                String stitle=m_parts.get(position).getLEC_TITLE();
                setTags(viewHolder.hwDesc,stitle);
                    }else {
                        // Any other type shows the title with the raw FromTime-ToTime range after
                        // a newline, and the title again in the description.
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String Mtitle=m_parts.get(position).getLEC_TITLE()+"\n"+m_parts.get(position).getFromTime()+"-"+m_parts.get(position).getToTime();
                        setTags(viewHolder.hwTitle,Mtitle);
                        String stitle=m_parts.get(position).getLEC_TITLE();
                        setTags(viewHolder.hwDesc,stitle);
                    }
                    // With no path the attachment icon is INVISIBLE rather than GONE, so it still
                    // takes its place in the layout.
                    if (!attachment.equals("")) {
                        viewHolder.homework_attach.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.homework_attach.setVisibility(View.INVISIBLE);
                    }
                    // Tapping the attachment takes the last path segment as the file name, e.g.
                    // "files/notes.pdf" gives "notes.pdf", and stores it in the shared lastOne
                    // field. If that file already exists in the Downloads subfolder it opens at
                    // once; otherwise DownloadFile queues it and onComplete opens it when the
                    // download ends. showFile builds its path from lastOne, so this assignment has
                    // to come first.
                    viewHolder.homework_attach.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The path is read again at tap time, since the attachment field may
                            // by then hold a later row's value.
                            attachment = m_parts.get(position).getATCHMPATH();
                            String parts[] = attachment.split("/");
                            lastOne = parts[parts.length - 1];
                            applictionFile = new File((Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/MahaGP DOWNLOADS/" + lastOne);
                            if (applictionFile!= null && applictionFile.exists() ) {
                                showFile(attachment);
                            } else {
                                DownloadFile df = new DownloadFile(attachment);
                                df.execute(attachment, lastOne);
                            }
                        }
                    });
                    // The completion receiver is registered on every binding of a header row;
                    // onDestroy unregisters it.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    // Records this row's period so the next row can tell whether a new header is
                    // needed.
                    periodlist[position] = pcode;
                } else {
                    // Same period as the row above: the period and subject blocks are hidden and
                    // only the entry is drawn, with the same per-type rules and attachment
                    // handling as a header row.
                    viewHolder.LLPeriod.setVisibility(View.GONE);
                    viewHolder.LLSub.setVisibility(View.GONE);
                    if (projectty.equals("S")) {
                        viewHolder.LLStreamlink.setVisibility(View.VISIBLE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String ttext = m_parts.get(position).getLEC_TITLE();
                        String ampm = m_parts.get(position).getFromTime().split(" ")[1];
                        String ampmto = m_parts.get(position).getToTime().split(" ")[1];
                        String ftimenum[] = m_parts.get(position).getFromTime().split(":");
                        String fhr = ftimenum[0];
                        String fmin = ftimenum[1];
                        String toTime[] = m_parts.get(position).getToTime().split(":");
                        String hr = toTime[0];
                        String min = toTime[1];
                        final String fulltime = fhr + ":" + fmin + " " + ampm + "-" + hr + ":" + min + " " + ampmto;

                        viewHolder.hwTitle.setText(ttext + "\n");
                        final SpannableString time_ampm = new SpannableString(fulltime);
                        time_ampm.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_g)), 0, time_ampm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        final SpannableString titleSpannable = new SpannableString(ttext + time_ampm);
                        viewHolder.hwTitle.append(time_ampm);
                        if (!m_parts.get(position).getYou_link().equals("")) {
                            String stitle=m_parts.get(position).getLEC_TITLE();
                            setTags(viewHolder.hwDesc,stitle);
                        }else {
                            viewHolder.hwDesc.setVisibility(View.GONE);
                        }
                    }else if(projectty.equals("Y")){
                        viewHolder.LLStreamlink.setVisibility(View.GONE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleblue1);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.offlinew);
                        viewHolder.hwTitle.setVisibility(View.GONE);
                String stitle=m_parts.get(position).getLEC_TITLE();
                setTags(viewHolder.hwDesc,stitle);
                    }else {
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String Mtitle=m_parts.get(position).getLEC_TITLE()+"\n"+m_parts.get(position).getFromTime()+"-"+m_parts.get(position).getToTime();
                        setTags(viewHolder.hwTitle,Mtitle);
                        String stitle=m_parts.get(position).getLEC_TITLE();
                        setTags(viewHolder.hwDesc,stitle);
                    }
                    if (!attachment.equals("")) {
                        viewHolder.homework_attach.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.homework_attach.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.homework_attach.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            attachment = m_parts.get(position).getATCHMPATH();
                            String parts[] = attachment.split("/");
                            lastOne = parts[parts.length - 1];
                            applictionFile = new File((Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/MahaGP DOWNLOADS/" + lastOne);
                            if (applictionFile!= null && applictionFile.exists() ) {
                                showFile(attachment);
                            } else {
                                DownloadFile df = new DownloadFile(attachment);
                                df.execute(attachment, lastOne);
                            }
                        }
                    });
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    periodlist[position]=pcode;
                }
            } else {
                // A first row with a real period always shows the header, and its code is stored
                // before anything else so the second row can compare with it.
                if(!m_parts.get(position).getPERIODCD().equals("")) {
                    periodlist[position] = m_parts.get(position).getPERIODCD();
                    viewHolder.hwPeriod.setText(m_parts.get(position).getPERIODNM());
                    viewHolder.LLResponse.setVisibility(View.GONE);
                    String captiontext=role.equals("Faculty")?m_parts.get(position).getSUBJECT_NM() + " ( " + m_parts.get(position).getSCHEMENM()+" - "+m_parts.get(position).getPROGCD()+" )":m_parts.get(position).getSUBJECT_NM();
                    setTags(viewHolder.hwCaption,captiontext);
                    if(projectty.equals("S")) {
                        viewHolder.LLStreamlink.setVisibility(View.VISIBLE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String ttext=m_parts.get(position).getLEC_TITLE();
                        String ampm=m_parts.get(position).getFromTime().split(" ")[1];
                        String ampmto=m_parts.get(position).getToTime().split(" ")[1];
                        String ftimenum[]=m_parts.get(position).getFromTime().split(":");
                        String fhr=ftimenum[0];
                        String fmin=ftimenum[1];
                        String toTime[]=m_parts.get(position).getToTime().split(":");
                        String hr=toTime[0];
                        String min=toTime[1];
                        final String fulltime=fhr+":"+fmin+" "+ampm+"-"+hr+":"+min+" "+ampmto;

                        viewHolder.hwTitle.setText(ttext+"\n");
                        final SpannableString time_ampm = new SpannableString(fulltime);
                        time_ampm.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_g)), 0, time_ampm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        final SpannableString titleSpannable = new SpannableString(ttext+time_ampm);
                        viewHolder.hwTitle.append(time_ampm);
                        if (!m_parts.get(position).getYou_link().equals("")) {
                            String stitle=m_parts.get(position).getLEC_TITLE();
                            setTags(viewHolder.hwDesc,stitle);
                        }else {
                            viewHolder.hwDesc.setVisibility(View.GONE);
                        }
                    }else if(projectty.equals("Y")){
                        viewHolder.LLStreamlink.setVisibility(View.GONE);
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleblue1);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.offlinew);
                        viewHolder.hwTitle.setVisibility(View.GONE);
                String stitle=m_parts.get(position).getLEC_TITLE();
                setTags(viewHolder.hwDesc,stitle);
                    }else {
                        viewHolder.hwcicrclebg.setBackgroundResource(R.drawable.circleorange);
                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                        String Mtitle=m_parts.get(position).getLEC_TITLE()+"\n"+m_parts.get(position).getFromTime()+"-"+m_parts.get(position).getToTime();
                        setTags(viewHolder.hwTitle,Mtitle);
                        String stitle=m_parts.get(position).getLEC_TITLE();
                        setTags(viewHolder.hwDesc,stitle);
                    }
                    if (!attachment.equals("")) {
                        viewHolder.homework_attach.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.homework_attach.setVisibility(View.INVISIBLE);
                    }
                    viewHolder.homework_attach.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            attachment = m_parts.get(position).getATCHMPATH();
                            String parts[] = attachment.split("/");
                            lastOne = parts[parts.length - 1];
                            applictionFile = new File((Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/MahaGP DOWNLOADS/" + lastOne);
                            if (applictionFile!= null && applictionFile.exists() ) {
                                showFile(attachment);
                            } else {
                                DownloadFile df = new DownloadFile(attachment);
                                df.execute(attachment, lastOne);
                            }
                        }
                    });
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }else {
                    // A first row without a period code is the placeholder added for a "Valid"
                    // reply: only the response block shows, and the period, subject, entry and
                    // attachment views are hidden.
                    viewHolder.LLResponse.setVisibility(View.VISIBLE);
                    viewHolder.hwPeriod.setVisibility(View.GONE);
                    viewHolder.LLSub.setVisibility(View.INVISIBLE);
                    viewHolder.LLHomework.setVisibility(View.INVISIBLE);
                    viewHolder.homework_attach.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.hwDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ElearningData p = m_parts.get(position);
                        String youTubeLinkClick = p.getYou_link();
                        elearningcd=p.getSRNO();
                        Coursecd=p.getCOURSECD();
                        String youtubelink ="";
                        if (youTubeLinkClick.contains("=")) {
                            youtubelink = youTubeLinkClick.split("=")[1];
                        } else {
                            String[] youtubelinks = youTubeLinkClick.split("/");
                            youtubelink = youtubelinks[3];
                        }
                        // flag "" marks this entry point; the reference-link handler sends "rf"
                        // instead.
                        Intent intent=new Intent(ElearningTimelineActivity.this,Elearning_check.class);
                        intent.putExtra("link",youtubelink);
                        intent.putExtra("Elearningcd",elearningcd);
                        intent.putExtra("PROGCD",programcd);
                        intent.putExtra("LECDT",homeworkdate);
                        intent.putExtra("OPER",regisno);
                        intent.putExtra("COURSECD",Coursecd);
                        intent.putExtra("EDTIMECD",edtimecd);
                        intent.putExtra("flag","");
                        startActivity(intent);
                    }catch (Exception e){

                    }
                }
            });
            // Tapping a stream title opens the live link only while the session has not ended. If
            // the end is still ahead of the device clock, setElearninglog records the start and
            // the link opens with ACTION_VIEW; with no app to handle it, the
            // ActivityNotFoundException is ignored. After the end the tap does nothing and shows
            // no message.
            viewHolder.hwTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElearningData p=m_parts.get(position);
                    String stream_link=p.getStream_link();
                    elearningcd=p.getSRNO();
                    Coursecd=p.getCOURSECD();
                    // This joins the row date with ToTime, the session end, which is then
                    // rewritten from 12-hour English to 24-hour text for the comparison.
                    String sdatetostart = p.getHOMEWORKDTDMY() + " " + p.getToTime();
                    DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                    String formatted = null;
                    DateFormat destDf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        formatted = destDf.format(srcDf.parse(sdatetostart));
                        System.out.println(formatted);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String strDate = sdf.format(new Date());
                    // start_date must be set before setElearninglog runs, because that task sends
                    // it as STARTDT; it is the device date as yyyyMMdd.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd hh:mm aa");
                    String strDate1 = sdf1.format(new Date());
                    String serverdatecopy[] = strDate1.split(" ");
                    start_date = serverdatecopy[0];
                    start_time = serverdatecopy[1];
                    am_pm = serverdatecopy[2];
                    Date serverdate = null;
                    Date sessionstart = null;
                    SimpleDateFormat sdformats = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        serverdate = sdformats.parse(strDate);
                        sessionstart = sdformats.parse(formatted);
                        if (sessionstart.compareTo(serverdate) > 0) {
                            new setElearninglog().execute();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(stream_link));
                            try
                            {
                                startActivity(intent);
                            }
                            catch(ActivityNotFoundException ex)
                            {

                            }
                        }
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                }
            });
            // Stream timers. For an "S" row, the entry of selecttimelist equal to its end key
            // (ToDate + " " + ToTime) selects it; stream keys are stored without duplicates, so at
            // most one entry matches. Times are compared with the row's SERVER_DT from the fetch,
            // not with the device clock. Before the session start the title is grayed and
            // disabled, then re-enabled after the gap to the start; once started it is enabled,
            // and a second timer grays it at the end. For other types each pass of the loop sets
            // the offline icon.
            for(int i=0;i<selecttimelist.size();i++){
                lValue=selecttimelist.get(i);
                if(m_parts.get(position).getElearningType().equals("S")) {
                    // lValue is an activity field, so it belongs to the current row only until the
                    // next row is bound.
                    if(lValue.equals(m_parts.get(position).getToDate()+" "+m_parts.get(position).getToTime())) {
                        serverDate=m_parts.get(position).getServerDate();
                        // fromDate joins FromDate with Session_start; this and the server date
                        // must parse as "dd-MM-yyyy hh:mm:ss aa", or the ParseException is printed
                        // and the row keeps the state set earlier.
                        fromDate=m_parts.get(position).getFromDate()+" "+m_parts.get(position).getSession_start();
                        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                        Date server = new Date();
                        Date from = new Date();
                        try {
                            server = dateFormat.parse(serverDate);
                            from = dateFormat.parse(fromDate);
                            // The session has not started by the server's clock: the title and
                            // stream block are disabled and grayed until the timer below fires.
                            if (from.after(server)) {
                                viewHolder.LLStreamlink.setClickable(false);
                                viewHolder.LLStreamlink.setEnabled(false);
                                viewHolder.hwTitle.setClickable(false);
                                viewHolder.hwTitle.setEnabled(false);
                                viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.gray));
                                viewHolder.homework_icon.setBackgroundResource(R.drawable.onlinegray);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                                try {
                                    Date date6 = simpleDateFormat.parse(serverDate);
                                    Date date7 = simpleDateFormat.parse(fromDate);

                                    // Splits the gap into seconds, minutes and hours. Hours
                                    // include whole days, and one second is taken off.
                                    // Example: 3 725 000 ms gives 1 h 2 min 5 s, then sec becomes
                                    // 4, for a delay of 3 724 s, i.e. 3 724 000 ms. A gap of 25 h
                                    // gives a delay of about 25 h.
                                    long difference = date7.getTime() - date6.getTime();
                                    long differenceInSeconds = (difference / 1000) % 60;
                                    long differenceInMinutes = (difference / (60 * 1000)) % 60;
                                    long differenceInHours = difference / (60 * 60 * 1000);
                                    long differenceInDays = difference / (24 * 60 * 60 * 1000);
                                    differenceInSeconds = differenceInSeconds - 1;
                                    sec = differenceInSeconds;
                                    min = differenceInMinutes;
                                    hours = differenceInHours;
                                    days = differenceInDays;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The parts go through an "h:m:s" string and back, then sum as
                                // hours*3600 + minutes*60 + seconds. Because one second was taken
                                // off, a gap of exactly 2 minutes gives 0, 2 and -1, i.e. 119 s.
                                final String change = hours + ":" + min + ":" + sec;
                                String[] arrOfStr = change.split(":");
                                int separatehr = Integer.parseInt(arrOfStr[0]);
                                int separateminute = Integer.parseInt(arrOfStr[1]);
                                int separatesecond = Integer.parseInt(arrOfStr[2]);
                                int final_value = separatehr * 3600;
                                int final_minute = separateminute * 60;
                                final_value = final_value + final_minute + separatesecond;
                                // TimeUnit converts the total seconds into the milliseconds
                                // postDelayed expects.
                                long programtime = TimeUnit.SECONDS.toMillis(final_value);


                                // Final copies pin this row's server time and end key: serverDate
                                // and lValue are activity fields that later rows overwrite before
                                // the runnable runs.
                                final String rowServerDate = serverDate;
                                final String rowEndKey = lValue;
                                // After the wait the title is enabled. If the end key is still
                                // after the server time from the fetch, a second timer grays it
                                // again; otherwise it is grayed at once.
                                viewHolder.hwTitle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.LLStreamlink.setClickable(true);
                                        viewHolder.LLStreamlink.setEnabled(true);
                                        viewHolder.hwTitle.setClickable(true);
                                        viewHolder.hwTitle.setEnabled(true);
                                        viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.lightblue));
                                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                                        Date server = new Date();
                                        Date from = new Date();
                                        try {
                                            server = dateFormat.parse(rowServerDate);
                                            // rowEndKey is the end key, so this tests whether the
                                            // session end lies after the server time captured at
                                            // fetch.
                                            from = dateFormat.parse(rowEndKey);
                                            if (from.after(server)) {
                                                viewHolder.LLStreamlink.setClickable(true);
                                                viewHolder.LLStreamlink.setEnabled(true);
                                                viewHolder.hwTitle.setClickable(true);
                                                viewHolder.hwTitle.setEnabled(true);
                                                viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.lightblue));
                                                viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                                                try {
                                                    Date date6 = simpleDateFormat.parse(rowServerDate);
                                                    Date date7 = simpleDateFormat.parse(rowEndKey);

                                                    // Delay to the end, measured from the server time,
                                                    // with hours taken modulo 24 here: a 25 h gap yields
                                                    // 1 h of waiting. Seconds again lose one.
                                                    long difference = date7.getTime() - date6.getTime();
                                                    long differenceInSeconds = (difference / 1000) % 60;
                                                    long differenceInMinutes = (difference / (60 * 1000)) % 60;
                                                    long differenceInHours = (difference / (60 * 60 * 1000)) % 24;
                                                    long differenceInDays = difference / (24 * 60 * 60 * 1000);
                                                    differenceInSeconds = differenceInSeconds - 1;
                                                    sec = differenceInSeconds;
                                                    min = differenceInMinutes;
                                                    hours = differenceInHours;
                                                    days = differenceInDays;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                final String change = hours + ":" + min + ":" + sec;
                                                String[] arrOfStr = change.split(":");
                                                int separatehr = Integer.parseInt(arrOfStr[0]);
                                                int separateminute = Integer.parseInt(arrOfStr[1]);
                                                int separatesecond = Integer.parseInt(arrOfStr[2]);
                                                int final_value = separatehr * 3600;
                                                int final_minute = separateminute * 60;
                                                final_value = final_value + final_minute + separatesecond;
                                                long programtime = TimeUnit.SECONDS.toMillis(final_value);
                                                // Grays the title and disables the stream block when
                                                // this timer fires.
                                                viewHolder.hwTitle.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        viewHolder.LLStreamlink.setClickable(false);
                                                        viewHolder.LLStreamlink.setEnabled(false);
                                                        viewHolder.hwTitle.setClickable(false);
                                                        viewHolder.hwTitle.setEnabled(false);
                                                        viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.gray));
                                                        viewHolder.homework_icon.setBackgroundResource(R.drawable.onlinegray);
                                                    }
                                                }, programtime);
                                            } else {
                                                // The end key is not after the server time: the
                                                // session is over, so the row is grayed straight
                                                // away.
                                                viewHolder.LLStreamlink.setClickable(false);
                                                viewHolder.LLStreamlink.setEnabled(false);
                                                viewHolder.hwTitle.setClickable(false);
                                                viewHolder.hwTitle.setEnabled(false);
                                                viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.gray));
                                                viewHolder.homework_icon.setBackgroundResource(R.drawable.onlinegray);
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, programtime);


                            } else {
                                // The session has already started by the server's clock: the title
                                // is enabled now, then the end timer is armed if the end is still
                                // ahead, or the row is grayed if it has passed.
                                viewHolder.LLStreamlink.setClickable(true);
                                viewHolder.LLStreamlink.setEnabled(true);
                                viewHolder.hwTitle.setClickable(true);
                                viewHolder.hwTitle.setEnabled(true);
                                viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.lightblue));
                                viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                                Date server1 = new Date();
                                Date from1 = new Date();
                                try {
                                    server1 = dateFormat.parse(serverDate);
                                    from1 = dateFormat.parse(lValue);
                                    if (from1.after(server1)) {
                                        viewHolder.LLStreamlink.setClickable(true);
                                        viewHolder.LLStreamlink.setEnabled(true);
                                        viewHolder.hwTitle.setClickable(true);
                                        viewHolder.hwTitle.setEnabled(true);
                                        viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.lightblue));
                                        viewHolder.homework_icon.setBackgroundResource(R.drawable.online3);
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                                        try {
                                            Date date6 = simpleDateFormat.parse(serverDate);
                                            Date date7 = simpleDateFormat.parse(lValue);

                                            // Same delay computation as in the start-timer branch,
                                            // hours again modulo 24.
                                            long difference = date7.getTime() - date6.getTime();
                                            long differenceInSeconds = (difference / 1000) % 60;
                                            long differenceInMinutes = (difference / (60 * 1000)) % 60;
                                            long differenceInHours = (difference / (60 * 60 * 1000)) % 24;
                                            long differenceInDays = difference / (24 * 60 * 60 * 1000);
                                            differenceInSeconds = differenceInSeconds - 1;
                                            sec = differenceInSeconds;
                                            min = differenceInMinutes;
                                            hours = differenceInHours;
                                            days = differenceInDays;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        final String change = hours + ":" + min + ":" + sec;
                                        String[] arrOfStr = change.split(":");
                                        int separatehr = Integer.parseInt(arrOfStr[0]);
                                        int separateminute = Integer.parseInt(arrOfStr[1]);
                                        int separatesecond = Integer.parseInt(arrOfStr[2]);
                                        int final_value = separatehr * 3600;
                                        int final_minute = separateminute * 60;
                                        final_value = final_value + final_minute + separatesecond;
                                        long programtime = TimeUnit.SECONDS.toMillis(final_value);
                                        viewHolder.hwTitle.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewHolder.LLStreamlink.setClickable(false);
                                                viewHolder.LLStreamlink.setEnabled(false);
                                                viewHolder.hwTitle.setClickable(false);
                                                viewHolder.hwTitle.setEnabled(false);
                                                viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.gray));
                                                viewHolder.homework_icon.setBackgroundResource(R.drawable.onlinegray);
                                            }
                                        }, programtime);
                                    } else {
                                        viewHolder.LLStreamlink.setClickable(false);
                                        viewHolder.LLStreamlink.setEnabled(false);
                                        viewHolder.hwTitle.setClickable(false);
                                        viewHolder.hwTitle.setEnabled(false);
                                        viewHolder.hwTitle.setTextColor(getResources().getColor(R.color.gray));
                                        viewHolder.homework_icon.setBackgroundResource(R.drawable.onlinegray);
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Offline icon for any row whose type is not "S", set on each pass of the
                    // loop; it also replaces the online icon chosen earlier for types other than
                    // "S" and "Y".
                    viewHolder.homework_icon.setBackgroundResource(R.drawable.offlinew);
                }
            }
            // A long press on the share icon sends the row's stream link as plain text through the
            // system chooser; candidates get no listener.
            if(!role.equals("Candidate")) {
                viewHolder.iv_sharelink.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                            txtIntent.setType("text/plain");
                            txtIntent.putExtra(Intent.EXTRA_SUBJECT, "MahaGP App");
                            txtIntent.putExtra(Intent.EXTRA_TEXT, m_parts.get(position).getStream_link());
                            startActivity(Intent.createChooser(txtIntent, "choose one"));
                        }catch (Exception e){

                        }
                        return true;
                    }
                });
            }
            // The stream-log icon opens Elearninglog with flag "online" and the row's start and
            // end as "hh:mm AM" text, split the same way as the title's time range. In the Faculty
            // branch the row's program code is put after the screen's under the same key, and a
            // later putExtra replaces the earlier value, so the row's code is sent.
            viewHolder.iv_streamview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ElearningTimelineActivity.this, Elearninglog.class);
                    if(!role.equals("Faculty")) {
                        intent.putExtra("hmwdate", hwviewdate);
                        intent.putExtra("programcd", programcd);
                        intent.putExtra("COURSECD", m_parts.get(position).getCOURSECD());
                        intent.putExtra("EDTIMECD",m_parts.get(position).getEDTIMECD());
                        intent.putExtra("schemenm", m_parts.get(position).getSCHEMENM());
                        intent.putExtra("programnm", programnm);
                            intent.putExtra("Coursenm", m_parts.get(position).getCOURSENM());
                            intent.putExtra("Coursesnm", m_parts.get(position).getCOURSESNM());
                        intent.putExtra("schemeno", m_parts.get(position).getSCHEMECD());
                        intent.putExtra("coursehead", m_parts.get(position).getCOURSEHEAD());
                        intent.putExtra("patternno", m_parts.get(position).getPATTERNNO());
                        intent.putExtra("patternnm", m_parts.get(position).getPATTERNNM());
                        intent.putExtra("hwdate", phwviewdate);
                        intent.putExtra("SRNO", m_parts.get(position).getSRNO());
                        String ampm=m_parts.get(position).getFromTime().split(" ")[1];
                        String ampmto=m_parts.get(position).getToTime().split(" ")[1];
                        String ftimenum[]=m_parts.get(position).getFromTime().split(":");
                        String fhr=ftimenum[0];
                        String fmin=ftimenum[1];
                        String toTime[]=m_parts.get(position).getToTime().split(":");
                        String hr=toTime[0];
                        String min=toTime[1];
                        String full_Time=fhr+":"+fmin+" "+ampm;
                        String full_To_time=hr+":"+min+" "+ampmto;
                        intent.putExtra("starttime", full_Time);
                        intent.putExtra("endtime", full_To_time);
                        intent.putExtra("flag", "online");
                        intent.putExtra("EduTimeNM", eduTimeNM);
                        intent.putExtra("CourseHeadNM", courseHeadNM);
                    }else {
                        intent.putExtra("hmwdate", hwviewdate);
                        intent.putExtra("programcd", programcd);
                        intent.putExtra("hwdate", phwviewdate);
                        intent.putExtra("SRNO", m_parts.get(position).getSRNO());
                        intent.putExtra("COURSECD", m_parts.get(position).getCOURSECD());
                        intent.putExtra("coursehead", m_parts.get(position).getCOURSEHEAD());
                        intent.putExtra("programcd", m_parts.get(position).getPROGCD());
                        intent.putExtra("EDTIMECD",m_parts.get(position).getEDTIMECD());
                        intent.putExtra("schemenm", m_parts.get(position).getSCHEMENM());
                        intent.putExtra("schemeno", m_parts.get(position).getSCHEMECD());
                        intent.putExtra("Coursesnm", m_parts.get(position).getCOURSESNM());
                        intent.putExtra("patternno", m_parts.get(position).getPATTERNNO());
                        intent.putExtra("patternnm", m_parts.get(position).getPATTERNNM());
                        String ampm=m_parts.get(position).getFromTime().split(" ")[1];
                        String ampmto=m_parts.get(position).getToTime().split(" ")[1];
                        String ftimenum[]=m_parts.get(position).getFromTime().split(":");
                        String fhr=ftimenum[0];
                        String fmin=ftimenum[1];
                        String toTime[]=m_parts.get(position).getToTime().split(":");
                        String hr=toTime[0];
                        String min=toTime[1];
                        String full_Time=fhr+":"+fmin+" "+ampm;
                        String full_To_time=hr+":"+min+" "+ampmto;
                        intent.putExtra("starttime", full_Time);
                        intent.putExtra("endtime", full_To_time);
                        intent.putExtra("flag", "online");
                        intent.putExtra("EduTimeNM", eduTimeNM);
                        // Faculty receive the row's course head name; other roles receive the
                        // screen's courseHeadNM.
                        intent.putExtra("CourseHeadNM", m_parts.get(position).getCOURSEHEADNM());
                    }
                    startActivity(intent);
                }
            });
            // The video-log icon opens Elearninglog with flag "offline" and no start or end time.
            // In the Faculty branch the row's program code again replaces the screen's under the
            // same key.
            viewHolder.iv_youtubeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ElearningTimelineActivity.this, Elearninglog.class);
                    if(!role.equals("Faculty")) {
                        intent.putExtra("hmwdate", hwviewdate);
                        intent.putExtra("programcd", m_parts.get(position).getPROGCD());
                        intent.putExtra("schemenm", m_parts.get(position).getSCHEMENM());
                        intent.putExtra("programnm", programnm);
                        intent.putExtra("Coursenm", coursenm);
                        intent.putExtra("Coursesnm", m_parts.get(position).getCOURSESNM());
                        intent.putExtra("COURSECD", m_parts.get(position).getCOURSECD());
                        intent.putExtra("EDTIMECD",m_parts.get(position).getEDTIMECD());
                        intent.putExtra("hwdate", phwviewdate);
                        intent.putExtra("SRNO", m_parts.get(position).getSRNO());
                        intent.putExtra("flag", "offline");
                        intent.putExtra("EduTimeNM", eduTimeNM);
                        intent.putExtra("CourseHeadNM", courseHeadNM);}else {
                        intent.putExtra("hmwdate", hwviewdate);
                        intent.putExtra("programcd", programcd);
                        intent.putExtra("hwdate", phwviewdate);
                        intent.putExtra("SRNO", m_parts.get(position).getSRNO());
                        intent.putExtra("COURSECD", m_parts.get(position).getCOURSECD());
                        intent.putExtra("programcd", m_parts.get(position).getPROGCD());
                        intent.putExtra("EDTIMECD",m_parts.get(position).getEDTIMECD());
                        intent.putExtra("schemenm", m_parts.get(position).getSCHEMENM());
                        intent.putExtra("Coursesnm", m_parts.get(position).getCOURSESNM());
                        intent.putExtra("flag", "offline");
                        intent.putExtra("EduTimeNM", eduTimeNM);
                        intent.putExtra("CourseHeadNM", m_parts.get(position).getCOURSEHEADNM());
                    }
                    startActivity(intent);
                }
            });
            // Stream rows hide the description and the video-log icon and show the reference-link
            // icon only when a video link is set; other rows keep that icon INVISIBLE.
            if(m_parts.get(position).getElearningType().equals("S")) {
                viewHolder.hwDesc.setVisibility(View.GONE);
                viewHolder.iv_youtubeview.setVisibility(View.GONE);
                if(!m_parts.get(position).getYou_link().equals("")) {
                    viewHolder.iv_refLink.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.iv_refLink.setVisibility(View.INVISIBLE);
                }
            }else {
                viewHolder.iv_refLink.setVisibility(View.INVISIBLE);
            }
            // The reference link opens in Elearning_check with flag "rf" when it contains
            // "youtube.com" or "youtu.be", using the same id rules as the description tap; a link
            // with neither "=" nor "/" sends an empty id. Any other link opens with ACTION_VIEW,
            // and failures there are ignored.
            viewHolder.iv_refLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String youtubelink ="";
                    String youTubeLinkClick = m_parts.get(position).getYou_link();
                    if(m_parts.get(position).getYou_link().contains("youtube.com")||m_parts.get(position).getYou_link().contains("youtu.be")){
                        elearningcd=m_parts.get(position).getSRNO();
                        if (youTubeLinkClick.contains("=")) {
                            youtubelink = youTubeLinkClick.split("=")[1];
                        } else if(youTubeLinkClick.contains("/")){
                            String[] youtubelinks = youTubeLinkClick.split("/");
                            youtubelink = youtubelinks[3];
                        }
                        Intent intent=new Intent(ElearningTimelineActivity.this,Elearning_check.class);
                        intent.putExtra("link",youtubelink);
                        intent.putExtra("Elearningcd",elearningcd);
                        intent.putExtra("PROGCD",programcd);
                        intent.putExtra("LECDT",homeworkdate);
                        intent.putExtra("OPER",regisno);
                        intent.putExtra("COURSECD",m_parts.get(position).getCOURSECD());
                        intent.putExtra("EDTIMECD",edtimecd);
                        intent.putExtra("flag","rf");
                        startActivity(intent);
                    }else {
                        try {
                            Uri surl = Uri.parse(youTubeLinkClick);
                            Intent intent = new Intent(Intent.ACTION_VIEW, surl);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }

                }
            });

            // The newly inflated row is returned; the view argument passed in is not used.
            return rootview;
        }
    }
    /**
     * Unregisters the download receiver. unregisterReceiver throws IllegalArgumentException when
     * the receiver was not registered, which is the case when no header row was bound, so that
     * case is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(onComplete);
        } catch (IllegalArgumentException e) {
        }
    }
    /**
     * Runs on each ACTION_DOWNLOAD_COMPLETE broadcast delivered while registered: shows a toast,
     * dismisses the download dialog and opens the attachment whose URL DownloadFile stored in
     * file_name. It relies on progressDialog1 having been created by a DownloadFile in this
     * instance.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(ElearningTimelineActivity.this,"File Downloaded",Toast.LENGTH_SHORT).show();
            progressDialog1.dismiss();
            showFile(file_name);
        }
    };
    /**
     * Queues an attachment download. The constructor stores the URL in the activity's file_name
     * for onComplete; execute takes the URL first and the target file name second.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        public DownloadFile(String file_name){
            ElearningTimelineActivity.this.file_name=file_name;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog stays up until onComplete dismisses it, because the task
            // itself returns as soon as the request is queued.
            progressDialog1 = new ProgressDialog(ElearningTimelineActivity.this);
            progressDialog1.setTitle("Loading");
            progressDialog1.setMessage("Wait while loading...");
            progressDialog1.setCancelable(false);
            progressDialog1.show();

        }

        @Override
        protected Void doInBackground(String... arg0){
            String downloadUrl = arg0[0];
            // arg0[1] is the file name chosen by the click handler; it becomes the last part of
            // the destination path.
            String fileExtension = arg0[1];
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(downloadUrl);
            // The subfolder is created under public Downloads when missing, and mkdir does nothing
            // when it exists. The destination matches the path that the click handlers test and
            // showFile opens, so a finished download is found there on the next tap.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MahaGP DOWNLOADS");
            dir.mkdir();
            // DownloadManager carries out the transfer in a system service, over Wi-Fi or mobile
            // data but not while roaming; enqueue only queues it, and completion arrives through
            // the broadcast.
            mgr.enqueue(new DownloadManager.Request(downloadUri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("MahaGP DOWNLOADS")
                    .setDescription("MahaGP Files.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MahaGP DOWNLOADS/" + fileExtension));
            // Returns right away; the download continues in the system service.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }
    /**
     * Opens a downloaded attachment. att_one is used only for its emptiness and its extension; the
     * file itself is read from the Downloads subfolder under the name in lastOne. The file is
     * exposed through the app's FileProvider authority, copied into app-private storage under
     * "MAHAGP", and the copy is opened with a MIME type chosen from the extension: pdf,
     * png/jpeg/jpg, doc/docx, xls/xlsx or ppt/pptx.
     */
    private void showFile (String att_one){
        if (att_one != null && att_one.length() > 0) {
            String path = (Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath() + "/MahaGP DOWNLOADS/" + lastOne;
            final File apk = new File(path);
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in a location its paths allow, or getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", apk);
            // The viewer is given a URI for this private copy, not for the file in Downloads.
            final File filenew=copyFileToInternalStorage(photoURI, "MAHAGP");
            Uri uri = Uri.fromFile(filenew);
            try {
                Intent openFileIntent = new Intent();
                openFileIntent.setAction(android.content.Intent.ACTION_VIEW);
                // From API 24 (N) a file URI may not be handed to another app, so the copy is
                // shared as a content URI with read and write grants; older versions get the plain
                // file URI.
                if (att_one.endsWith(".pdf")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openFileIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", filenew), "application/pdf");
                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        openFileIntent.setDataAndType(uri, "application/pdf");
                    }
                } else if (att_one.endsWith(".png") || att_one.endsWith(".jpeg") || att_one.endsWith(".jpg")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openFileIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", filenew), "image/*");
                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        openFileIntent.setDataAndType(uri, "image/*");
                    }
                } else if (att_one.endsWith(".doc") || att_one.endsWith(".docx")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openFileIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", filenew), "application/msword");
                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        openFileIntent.setDataAndType(uri, "application/msword");
                    }
                } else if (att_one.endsWith(".xls") || att_one.endsWith(".xlsx")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openFileIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", filenew), "application/vnd.ms-excel");
                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        openFileIntent.setDataAndType(uri, "application/vnd.ms-excel");
                    }
                } else if (att_one.endsWith(".ppt") || att_one.endsWith(".pptx")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openFileIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", filenew), "application/vnd.ms-powerpoint");
                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        openFileIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                // addFlags comes after setFlags because setFlags replaces all flags, so NEW_TASK
                // survives. For other extensions no data or type is set on the intent. When no app
                // can open it, a toast is shown.
                openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openFileIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Copies the content behind uri into getFilesDir(), inside newDirName when that is not empty,
     * keeping the provider's display name. The copy runs in 1 KB chunks; an I/O failure is
     * swallowed and the possibly partial file is still returned. Returns null when the provider
     * query yields no cursor.
     */
    private File copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            // Only the first row is read; DISPLAY_NAME supplies the target file name.
            returnCursor.moveToFirst();
            String name = (returnCursor.getString(nameIndex));
            String size = (Long.toString(returnCursor.getLong(sizeIndex)));
            returnCursor.close();
            File output;
            if (!newDirName.equals("")) {
                File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/" + name);
            } else {
                output = new File(getApplicationContext().getFilesDir() + "/" + name);
            }
            try {
                InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
                FileOutputStream outputStream = new FileOutputStream(output);
                int read = 0;
                int bufferSize = 1024;
                final byte[] buffers = new byte[bufferSize];
                // read returns -1 at the end of the stream, and each pass writes only the bytes
                // actually read, so the last partial chunk is not padded.
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }

                inputStream.close();
                outputStream.close();

            } catch (Exception e) {

            }

            return output;
        }else
            return null;
    }
    /**
     * Fetches the e-learning list for homeworkdate and turns the reply into ElearningData rows.
     * doInBackground sends the profile as URL-encoded JSON and returns the rows only for a
     * "success" reply; onPostExecute then swaps in a new adapter and keeps the refresh going, or
     * shows one placeholder row for "Valid".
     */
    class GetElearninglist extends AsyncTask<String, Void, ArrayList<ElearningData>> {
        String err;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<ElearningData> doInBackground(String... arg0) {
            try {
                // The "" + prefixes send null fields as the text "null"; SRNO and COURSECD are
                // always sent as "0".
                JSONObject json = new JSONObject();
                json.put("EXAM_SESSIONYM", "" + Examsessionyn);
                json.put("ACADEMICYRCD", "" + acamedicyrcd);
                json.put("LECDT", "" + homeworkdate);
                json.put("SRNO", "0");
                json.put("REGISTRATIONNO", regisno);
                json.put("PROGCD", "" + programcd);
                json.put("EDTIMECD", "" + edtimecd);
                json.put("COURSECD", "0");
                json.put("PATTERNNO", "" + patternno);
                json.put("ROLENM", "" + role);
                json.put("SCHEREVNO", "" + schemeno);
                json.put("CNTR", "" + centercd);
                json.put("LOGINID", "" + loginid);
                // The base URL is a string resource, and the encoded JSON is appended straight
                // after it.
                URL_Timeline = getResources().getString(R.string.getelearningBase);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                // The JSON text is URL-encoded as UTF-8; RestJsonClient.connect returns the parsed
                // reply, whose "response" field selects the branch below.
                resObj = RestJsonClient.connect(URL_Timeline + URLEncoder.encode(json.toString(), "utf-8"));
                // Only the "response" text decides: "Valid", "Connectionfailed" and "failure"
                // carry a message instead of rows.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj" + resObj.toString());
                    // The array is kept in the elearningDataArray field as well. Each element must
                    // have every key read below, or getString throws JSONException and the whole
                    // fetch returns null.
                    elearningDataArray = resObj.getJSONArray("eLearningBase");
                    // A local list that shadows the field; it reaches the field only in
                    // onPostExecute on the main thread.
                    ArrayList<ElearningData> elearningDataArrayList=new ArrayList<ElearningData>();
                    for (int i = 0; i < elearningDataArray.length(); i++) {
                        JSONObject elearnDataList = elearningDataArray.getJSONObject(i);
                        elearningData = new ElearningData();
                        elearningData.setROWNO(elearnDataList.getString("ROWNO"));
                        elearningData.setPROGCD(elearnDataList.getString("PROGCD"));
                        elearningData.setEDTIMECD(elearnDataList.getString("EDTIMECD"));
                        elearningData.setCOURSECD(elearnDataList.getString("COURSECD"));
                        elearningData.setHOMEWORKDTDMY(elearnDataList.getString("HOMEWORKDTDMY"));
                        elearningData.setLCT_DT(elearnDataList.getString("LCT_DT"));
                        elearningData.setSRNO(elearnDataList.getString("SRNO"));
                        elearningData.setATCHMPATH(elearnDataList.getString("ATCHMPATH"));
                        elearningData.setSUBJECT_NM(elearnDataList.getString("SUBJECT_NM"));
                        elearningData.setLEC_TITLE(elearnDataList.getString("LEC_TITLE"));
                        elearningData.setElearningType(elearnDataList.getString("ELEARNING_TYP"));
                        elearningData.setStream_link(elearnDataList.getString("STREAM_LINK"));
                        elearningData.setYou_link(elearnDataList.getString("YOU_LINK"));
                        elearningData.setFromDate(elearnDataList.getString("EFFECTDTFRM"));
                        elearningData.setToDate(elearnDataList.getString("EFFECTDTTO"));
                        elearningData.setFromTime(elearnDataList.getString("EFFECTTMFRM"));
                        elearningData.setToTime(elearnDataList.getString("EFFECTTMTO"));
                        elearningData.setPERIODCD(elearnDataList.getString("PERIODCD"));
                        elearningData.setPERIODNM(elearnDataList.getString("PERIODNM"));
                        elearningData.setServerDate(elearnDataList.getString("SERVER_DT"));
                        elearningData.setPriortm(elearnDataList.getString("STARTPRIORTM"));
                        elearningData.setSession_start(elearnDataList.getString("SessionStart"));
                        elearningData.setCOURSENM(elearnDataList.getString("COURSENM"));
                        elearningData.setCOURSESNM(elearnDataList.getString("COURSESNM"));
                        elearningData.setSCHEMECD(elearnDataList.getString("SCHEREVNO"));
                        elearningData.setSCHEMENM(elearnDataList.getString("SCHEREVNM"));
                        elearningData.setPROGNM(elearnDataList.getString("PROGNM"));
                        elearningData.setCOURSEHEAD(elearnDataList.getString("COURSE10CD"));
                        elearningData.setCOURSEHEADNM(elearnDataList.getString("COURSE10NM"));
                        elearningData.setPATTERNNO(elearnDataList.getString("PATTERNNO"));
                        elearningData.setPATTERNNM(elearnDataList.getString("PATTERNNM"));
                        elearningData.setEDPATTERNCD(elearnDataList.getString("EDPATTERNCD"));
                        // Fills the shared key lists: one "0" per "Y" row on every fetch, and for
                        // other types the end and start keys, each only when not already present.
                        // A key is date, space, time, in the "dd-MM-yyyy hh:mm:ss aa" form that
                        // getView parses.
                        if(elearnDataList.getString("ELEARNING_TYP").equals("Y")){
                            selecttimelist.add("0");
                        }else {
                            if(!selecttimelist.contains(elearnDataList.getString("EFFECTDTTO")+" "+elearnDataList.getString("EFFECTTMTO"))) {
                                selecttimelist.add(elearnDataList.getString("EFFECTDTTO") + " " + elearnDataList.getString("EFFECTTMTO"));
                            }
                            if(!selectfromtimelist.contains(elearnDataList.getString("EFFECTDTFRM") + " " + elearnDataList.getString("EFFECTTMFRM"))) {
                                selectfromtimelist.add(elearnDataList.getString("EFFECTDTFRM") + " " + elearnDataList.getString("EFFECTTMFRM"));
                            }
                        }
                        // The course lists are emptied before each row, so they only ever describe
                        // the row being parsed.
                        if(!allCourse.isEmpty()){
                            allCourse.clear();
                            allCoursenm.clear();
                        }
                        // Keeps the row's course codes that have a name. COURSECD is a
                        // "~"-separated list of codes and COURSESNM a comma-separated list of
                        // "code~name" pairs; each pair must contain "~", or index 1 throws. Codes
                        // are kept in COURSECD order without duplicates: "11~12" with "12~B,11~A"
                        // gives codes [11, 12] and names [A, B].
                        courseCD = elearnDataList.getString("COURSECD");
                        courseCD_courseSNM=elearnDataList.getString("COURSESNM");
                        String courseSNMValue=courseCD_courseSNM;
                        String courseCDValue=courseCD;
                        String courseCDArray[]=courseCDValue.split("~");
                        String courseSNMArray[]=courseSNMValue.split(",");
                        for(int y=0;y<courseCDArray.length;y++){
                            String courseCDFinal=courseCDArray[y];
                            for(int k=0;k<courseSNMArray.length;k++){
                                String courseCodeName[]=courseSNMArray[k].split("~");
                                String courseCode=courseCodeName[0];
                                String coursesnmName=courseCodeName[1];
                                if(courseCode.equals(courseCDFinal)) {
                                    if(!allCourse.contains(courseCode)) {
                                        allCourse.add(courseCode);
                                        allCoursenm.add(coursesnmName);
                                    }
                                }
                            }
                        }
                        // Joins the matched codes with "~" and drops the trailing one with
                        // deleteCharAt, so the example gives COURSECD "11~12". With no match the
                        // row keeps the values read from JSON.
                        if(!allCourse.isEmpty()) {
                            StringBuffer buffer = new StringBuffer();
                            for(int l=0;l<allCourse.size();l++) {
                                buffer.append(allCourse.get(l));
                                buffer.append("~");
                            }
                            String result = buffer.deleteCharAt(buffer.length()-1).toString();
                            elearningData.setCOURSECD(result);
                        }
                        // The names are joined the same way, "A~B" in the example, and stored as
                        // both course name and short name.
                        if(!allCoursenm.isEmpty()){
                            StringBuffer buffer1 = new StringBuffer();
                            for(int m=0;m<allCoursenm.size();m++) {
                                buffer1.append(allCoursenm.get(m));
                                buffer1.append("~");
                            }
                            String result = buffer1.deleteCharAt(buffer1.length()-1).toString();
                            elearningData.setCOURSENM(result);
                            elearningData.setCOURSESNM(result);
                        }
                        // Rows are added in reply order; the adapter's period grouping depends on
                        // that order.
                        elearningDataArrayList.add(elearningData);
                    }
                    return elearningDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    // Non-success replies keep only the message and fall through to return null.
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
            // null also results from a JSON or encoding error, including one in the middle of a
            // "success" reply.
            return null;
        }

        /**
         * Runs on the main thread and branches on the same reply again. On "success" a null result
         * keeps the previous list, a new adapter is set, and the refresh is removed and posted
         * again so the same runnable is not pending twice. On "Valid" a single placeholder row
         * with empty PERIODCD, attachment and type is shown and no refresh is posted, so polling
         * stops until the next onResume. Other replies change nothing, and any exception, such as
         * resObj being null, is swallowed.
         */
        @Override
        protected void onPostExecute(ArrayList<ElearningData> result) {
            try {
                if(resObj.getString("response").equals("success")){
                    if(result!=null) {
                        elearningDataArrayList=result;
                    }
                    // A new adapter on each success rebuilds periodlist and every row from
                    // scratch.
                    listView.setAdapter(new OfferAdapter(ElearningTimelineActivity.this, elearningDataArrayList));
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, delay);
                }else if(resObj.getString("response").equals("Valid")) {
                    elearningDataArrayList=new ArrayList<ElearningData>();
                    elearningData = new ElearningData();
                    elearningData.setPERIODCD("");
                    elearningData.setATCHMPATH("");
                    elearningData.setElearningType("");
                    elearningDataArrayList.add(elearningData);
                    listView.setAdapter(new OfferAdapter(ElearningTimelineActivity.this, elearningDataArrayList));
                }
            }catch (Exception e){

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Modal notice shown when a candidate swipes past today; it cannot be cancelled by tapping
     * outside, and OK only dismisses it.
     */
    private void Error()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.mahagp);
        builder.setCancelable(false);
        builder.setMessage("Cannot select future date");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Stops the refresh first, then leaves according to role. Candidates simply finish. Head Of
     * Department and Local Administrator return to EleaningSummarySelectionActivity and Faculty to
     * ELearningCalActivity, both with flag "htl" and hwviewdate as the day. super.onBackPressed()
     * is not called, so for any other role a back press leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacks(runnable);
        if(role.equals("Candidate")){
            finish();
            allCourse.clear();
            allCoursenm.clear();
        } else if (role.equals("Head Of Department")||role.equals("Local Administrator")) {
            // finish() runs before the next screen starts, so this one is closed rather than left
            // underneath it.
            finish();
            Intent intent = new Intent(this, EleaningSummarySelectionActivity.class);
            intent.putExtra("Schemename", schemenm);
            intent.putExtra("Programname", programnm);
            intent.putExtra("Patternnm", pattername);
            intent.putExtra("hwdate", hwviewdate);
            intent.putExtra("flag", "htl");
            intent.putExtra("Patternno", patternno);
            intent.putExtra("Schemecode", schemeno);
            intent.putExtra("Edpatterncd", edpatterencd);
            intent.putExtra("EduTime", edtimecd);
            intent.putExtra("CourseHead", coursehead);
            intent.putExtra("Programcode", programcd);
            intent.putExtra("EduTimeNM", eduTimeNM);
            intent.putExtra("CourseHeadNM", courseHeadNM);
            startActivity(intent);
        } else if (role.equals("Faculty")) {
            // Both fromCal cases send the same extras to the same screen.
            if(passedfromcal.equals("true")) {
                finish();
                Intent intent = new Intent(this, ELearningCalActivity.class);
                intent.putExtra("hwdate", hwviewdate);
                intent.putExtra("flag", "htl");
                intent.putExtra("schemenm", schemenm);
                intent.putExtra("programnm", programnm);
                intent.putExtra("Coursehead", coursehead);
                intent.putExtra("Coursenm", coursenm);
                intent.putExtra("CourseCode", Coursecd);
                intent.putExtra("Coursesnm", cousrsesnm);
                startActivity(intent);
            }else {
                finish();
                Intent intent = new Intent(this, ELearningCalActivity.class);
                intent.putExtra("hwdate", hwviewdate);
                intent.putExtra("flag", "htl");
                intent.putExtra("schemenm", schemenm);
                intent.putExtra("programnm", programnm);
                intent.putExtra("Coursehead", coursehead);
                intent.putExtra("Coursenm", coursenm);
                intent.putExtra("CourseCode", Coursecd);
                intent.putExtra("Coursesnm", cousrsesnm);
                startActivity(intent);
            }
        }
    }
    /**
     * Removes the pending refresh so no fetch starts while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Schedules a fresh refresh 15 s after each resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        updateUI();
        super.onResume();
    }
    /**
     * Sets text on pTextView after turning simple markers into styles: text between two '*'
     * becomes bold, text between two '#' italic, and a '#' pair nested inside a '*' pair
     * bold-italic; the markers themselves are deleted. Marker positions are collected while
     * scanning and acted on at each space and at the last character, so a pair may span several
     * words. Adjacent markers such as "**" are not styled. After each replacement the scan
     * restarts near the start because deletions shift every index.
     */
    private void setTags(TextView pTextView, String pTagString) {

        // A SpannableStringBuilder lets markers be deleted while the spans already set move with
        // the text.
        SpannableStringBuilder tSSBuilder = new SpannableStringBuilder(pTagString);
        // israStart and israEnd hold the first two '*' positions, and the Hash pair the first two
        // '#' positions, since the last reset; -1 means not yet seen.
        int israStart = -1;
        int israStartHash = -1;
        int israEnd = -1;
        int israEndHash = -1;
        int length = tSSBuilder.length();

        // length is refreshed after each deletion; i is reset to 0 and then incremented by the
        // loop, so the rescan resumes at index 1.
        for (int i = 0; i < length; i++) {
            if (tSSBuilder.charAt(i) == '*') {
                if (israStart == -1) {
                    israStart = i;
                } else if (israEnd == -1){
                    israEnd = i;
                }
            } else if (tSSBuilder.charAt(i) == '#'){
                if (israStartHash == -1) {
                    israStartHash = i;
                } else if (israEndHash == -1){
                    israEndHash = i;
                }
            }
            // Markers are acted on only at a space or at the last character.
            if (tSSBuilder.charAt(i) == ' ' || i == tSSBuilder.length() - 1) {
                if (israStart != -1 && israStartHash != -1) {
                    if (israEnd != -1 && israEndHash != -1) {
                        // A pair whose two markers are adjacent is left as it is, but the
                        // positions are still reset below.
                        if (israEnd - israStart != 1 && israEndHash - israStartHash != 1) {
                            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
                            boolean israIsFirst = false;
                            // Outer pair is '*', e.g. "*#x#*": the span covers "x"; deleting "*#"
                            // and then "#*", at indices shifted back by two, leaves "x" in
                            // bold-italic, the span moving with the text.
                            if (israStart < israStartHash) {
                                israIsFirst = true;
                                tSSBuilder.setSpan(boldSpan, israStartHash + 1, israEndHash, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else if (israStartHash < israStart) {
                                tSSBuilder.setSpan(boldSpan, israStart + 1, israEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            if (israIsFirst) {
                                tSSBuilder.delete(israStart, israStartHash + 1);
                                tSSBuilder.delete((israEndHash - 2), (israEnd - 1));
                                israStart = -1;
                                israStartHash = -1;
                                israEnd = -1;
                                israEndHash = -1;
                            } else {
                                tSSBuilder.delete(israStartHash, israStart);
                                tSSBuilder.delete((israEnd - 2), (israEndHash - 1));
                                israStart = -1;
                                israStartHash = -1;
                                israEnd = -1;
                                israEndHash = -1;
                            }
                            length = tSSBuilder.length();
                            // markers were removed, so scan the text again
                            i = 0;
                        }
                        // Reset after a combined check, styled or not, so a later pair starts
                        // fresh.
                        israStart = -1;
                        israStartHash = -1;
                        israEnd = -1;
                        israEndHash = -1;
                    }
                } else {
                    // Only a '#' pair: "#hi#" gets an italic span on "hi", the opening '#' is
                    // deleted, and the closing one, now one place earlier, is deleted at
                    // israEndHash - 1, leaving "hi".
                    if (israStartHash != -1) {
                        if (israEndHash != -1) {
                            if (israEndHash - israStartHash != 1) {
                                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.ITALIC);
                                tSSBuilder.setSpan(boldSpan, israStartHash + 1, israEndHash, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                tSSBuilder.delete(israStartHash, israStartHash + 1);
                                tSSBuilder.delete(israEndHash - 1, israEndHash);
                                length = tSSBuilder.length();
                                i = 0;
                            }
                            israStartHash = -1;
                            israEndHash = -1;
                        }
                    } else {
                        if (israStart != -1) {
                            if (israEnd != -1) {
                                // Only a '*' pair, with the same two deletions: "*Intro* text"
                                // becomes "Intro text" with "Intro" bold.
                                if (israEnd - israStart != 1) {
                                    StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                                    tSSBuilder.setSpan(boldSpan, israStart + 1, israEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    tSSBuilder.delete(israStart, israStart + 1);
                                    tSSBuilder.delete(israEnd - 1, israEnd);
                                    length = tSSBuilder.length();
                                    i = 0;
                                }
                                israStart = -1;
                                israEnd = -1;
                            }
                        }
                    }
                }
            }
        }

        // The builder keeps its spans, so the TextView shows the styles.
        pTextView.setText(tSSBuilder);
    }

    /**
     * Posts a new refresh runnable after delay and stores it in runnable, the instance later
     * removed or posted again. When it runs it fetches again if connected; otherwise it shows a
     * red Snackbar on the footer and posts nothing further, so polling stops until the next
     * resume.
     */
    public void updateUI()
    {
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // The connection check happens when the runnable runs, not when it is posted.
                if(Connectivity.isConnected(ElearningTimelineActivity.this)){
                    new GetElearninglist().execute();
                }else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    // The Snackbar's text view is looked up by R.id.snackbar_text and turned white
                    // on the red background.
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
        }, delay);
    }

    /**
     * Records the opening of a stream for the tapped row: sends program, date, registration number
     * ("0" for staff), time, course, the row's SRNO held in elearningcd, and start_date, with
     * empty end date and end time. The reply's "response" text is kept in Response.
     */
    public class setElearninglog extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The dialog is built when the task object is created, on the main thread, inside the
         * title click handler.
         */
        ProgressDialog progress=new ProgressDialog(ElearningTimelineActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            try {
                JSONObject json = new JSONObject();
                json.put("PROGCD", ""+programcd);
                json.put("LECDT", ""+homeworkdate);
                json.put("OPER", ""+regisno);
                json.put("EDTIMECD", ""+edtimecd);
                json.put("COURSECD", ""+Coursecd);
                json.put("SRNO", ""+elearningcd);
                json.put("STARTDT", ""+start_date);
                json.put("ENDDT", "");
                json.put("ENDTM", "");
                URL_elearningLog = getResources().getString(R.string.seteLearningLog);
                // Uses the one-argument URLEncoder.encode, which encodes with the platform default
                // charset, unlike the UTF-8 form used by GetElearninglist.
                String encodeuti=URLEncoder.encode(json.toString());
                url=URL_elearningLog+encodeuti;
                // connect runs on the background thread; any exception, including a null reply, is
                // printed and Response keeps its earlier value.
                response = RestJsonClient.connect(url);
                Response=response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task returns null in every case, so onPostExecute receives no reply object.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Dismisses the dialog whatever the reply was; request errors were only printed.
            progress.dismiss();
            "success".equals(Response);
        }
    }
}
