/*
 * Shows one day's homework and project entries as a list, either for a class (staff roles) or for
 * the signed-in candidate, and lets the user swipe between days up to today. onCreate gathers
 * class and course identifiers from intent extras and stored preferences, with a different mix for
 * each role, turns the yyyyMMdd date into display strings, and starts Gethomeworklist, whose
 * parsed rows feed OfferAdapter. OfferAdapter groups consecutive rows that share a period and
 * styles their text through setTags. Swipes reach onNextDay or onPreviousDay through SwipeGesture;
 * both step dyear, dmonth and ddate, rebuild the date strings and fetch the list again. Tapping an
 * attachment either opens the copy already in the public Downloads folder or queues a
 * DownloadFile, after which the onComplete receiver calls showFile using the shared lastOne and
 * holder_main fields.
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
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvevel.MahaGP.AddData.AddHomeworkActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.HomeworkData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in package-private fields that the inner tasks, the adapter and the click
 * listeners read and write directly, so a field's value at any moment depends on which callback
 * ran last.
 */
public class HomeWorkTimeLineActivity extends Activity {


    /**
     * Only animated on swipes; it holds no date itself, and the day shown always comes from dyear,
     * dmonth and ddate.
     */
    private ViewSwitcher dateSwitcher;
    TextView classDetails;
    ListView listView;
    TextView hwdate;
    int rowindex = 0;

    String header;
    String headerlogo;
    ImageView headertxt;
    ImageView logo;
    String regisno = "";
    String center;
    String firstperiod = "Y";
    String coursehead = "";
    String Coursecd = "";
    MovableFloatingActionButton addhw;
    String sub, title;
    String homeworkcode = "";
    String periodCode="",hwType="";

    String Examsessionyn;
    String edpatterencd;
    String patternno;
    String edtimecd;
    String programcd;
    String schemeno;
    /**
     * Today in dd-MM-yyyy form, set once in onCreate and compared with the shown day's dd-MM-yyyy
     * string to decide whether the add button is visible.
     */
    String currentdate;

    TextView viewlog;
    /**
     * The shown day as an eight-character yyyyMMdd string; it is sent to the server, split into
     * dyear, dmonth and ddate in onCreate, and rewritten by every day change.
     */
    String homeworkdate;
    /**
     * Today as yyyyMMdd; the swipe handler parses it and homeworkdate as integers, so a larger
     * number always means a later day because the year digits lead.
     */
    String currentdatecopy;
    /**
     * Holds the fromCal extra; onBackPressed reads it for any role other than Candidate, Head Of
     * Department and Local Administrator, so those roles need it set.
     */
    String passedfromcal;
    String schemenm, programnm;

    /**
     * holder_main is the attachment path of the most recent DownloadFile; the download-complete
     * receiver passes it to showFile, where it only decides the MIME type.
     */
    String submissionDate,coursenm,Coursesname,pattername, Pattername, newsubdate, holder_main,  eduTimeNM;

    String URL_homeworklog, CourseSNM, URL_LOGIN;
    String Response, url;
    JSONObject response;
    String loginidteacher;
    String CourseHeadNM;
    private int pYear;
    private int pMonth;
    private int pDay;
    String role, fblink, weblink;
    /**
     * lastOne is the last path segment of the attachment tapped most recently; showFile uses it,
     * not its own argument, to find the file on disk.
     */
    String URL_homework, classnm, centercd, lastOne;
    String divisionnm, msg, passedfromADD, homework;
    String batchnm;
    String messageresponse;

    HomeworkData homeworkData;
    ArrayList<HomeworkData> homeworkDataArrayList;
    JSONArray homeworkdataArray;
    /**
     * Used only for its isLeapYear check when the shown day changes.
     */
    protected GregorianCalendar gcal;
    /**
     * Shared by Gethomeworklist and DownloadFile; each replaces it in onPreExecute, and the
     * download receiver dismisses whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Response of the latest homework-list call; onPostExecute reads its status again to choose a
     * branch, so it stays null when the call fails before returning.
     */
    JSONObject resObj;
    ImageView iv_fb, pcclink, iv_weblink;
    File applictionFile;
    /**
     * The shown day with month 1 to 12; onNextDay and onPreviousDay step these three values and
     * then derive every date string from them.
     */
    private int dyear, dmonth, ddate;


    /**
     * Registered in onCreate for every system download-complete broadcast and removed in
     * onDestroy; it does not check which download finished, and opens the file named by
     * holder_main and lastOne.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(HomeWorkTimeLineActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
            // Closes the dialog shown by DownloadFile.onPreExecute, which stays up until here
            // because that task ends as soon as the request is queued.
            progressDialog.dismiss();
            showFile(holder_main);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);

        // setStatusBarColor exists only from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // lets the window paint that bar in the given colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }

        dateSwitcher = (ViewSwitcher) findViewById(R.id.day_switcher);
        listView = (ListView) findViewById(R.id.homeworklist);

        hwdate = (TextView) findViewById(R.id.hwdate);

        addhw = (MovableFloatingActionButton) findViewById(R.id.id_addhw);
        classDetails = (TextView) findViewById(R.id.id_classdetails);

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);

        viewlog = (TextView) findViewById(R.id.id_viewlog);
        // Built once; every touch on the list is passed to it by the touch listener set further
        // down.
        final GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(this));
        gcal = new GregorianCalendar();

        // Header images, centre code and login id come from stored preferences through
        // Constants.loadPrefs; centercd and center read the same key.
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        centercd = Constants.loadPrefs(this, "centercd");
        loginidteacher = Constants.loadPrefs(this, "loginid");
        center = Constants.loadPrefs(this, "centercd");

        // Picasso loads both header images from the preference URLs asynchronously; the text image
        // is scaled with fit to the view's bounds.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        // Calendar.MONTH is zero-based, which is why the yyyyMMdd string below adds 1 to pMonth.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        // today as yyyyMMdd
        currentdatecopy = pYear + String.format("%02d", (pMonth + 1)) + String.format("%02d", pDay);

        // Formatted in the same dd-MM-yyyy pattern as hwviewdate so the two can be compared as
        // plain strings.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        currentdate = curFormater.format(System.currentTimeMillis());
        role = Constants.loadPrefs(this, "role");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        Examsessionyn = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");
        submissionDate = Constants.loadPrefs(this, submissionDate);
        // Candidates take their identifiers from preferences; the extras supply only fromCal, the
        // date and the scheme name, and the preference reads after the extras block run whether or
        // not extras exist.
        if (role.equals("Candidate")) {
            viewlog.setVisibility(View.GONE);
            Bundle extras1 = getIntent().getExtras();
            if (extras1 != null) {
                passedfromcal = extras1.getString("fromCal");
                // fromCal must be present whenever extras exist, since equals is called on it;
                // only the "true" case sets homeworkdate in this branch.
                if (passedfromcal.equals("true")) {
                    homeworkdate = extras1.getString("updatedate");
                }
                schemenm = extras1.getString("schemenm");
                programnm = extras1.getString("programnm");

                regisno = Constants.loadPrefs(this, "registrationno");
                programnm = Constants.loadPrefs(this, "Prognm");
                pattername = Constants.loadPrefs(this, "Edpatternnm");
                coursenm = Constants.loadPrefs(this, "CourseNm");
                schemeno = Constants.loadPrefs(this, "Scherevno");

                programcd = Constants.loadPrefs(this, "Progcd");
                patternno = Constants.loadPrefs(this, "PatternNO");
                edpatterencd = Constants.loadPrefs(this, "Edpatterncd");
                edtimecd = Constants.loadPrefs(this, "Edtimecd");
            }
            programnm = Constants.loadPrefs(this, "Prognm");
            pattername = Constants.loadPrefs(this, "Edpatternnm");
            coursenm = Constants.loadPrefs(this, "CourseNm");
            schemeno = Constants.loadPrefs(this, "Scherevno");

            programcd = Constants.loadPrefs(this, "Progcd");
            patternno = Constants.loadPrefs(this, "PatternNO");
            edpatterencd = Constants.loadPrefs(this, "Edpatterncd");
            edtimecd = Constants.loadPrefs(this, "Edtimecd");

            regisno = Constants.loadPrefs(this, "registrationno");

        } else if (role.equals("Faculty")) {
            viewlog.setVisibility(View.VISIBLE);
            Bundle extras1 = getIntent().getExtras();
            if (extras1 != null) {
                passedfromcal = extras1.getString("fromCal");
                if (passedfromcal.equals("true")) {
                    homeworkdate = extras1.getString("updatedate");
                    schemenm = extras1.getString("schemenm");
                    programnm = extras1.getString("programnm");
                    coursenm = extras1.getString("Coursenm");
                    Coursecd = extras1.getString("Coursecode");
                    coursehead = extras1.getString("CourseHead");
                    CourseSNM = extras1.getString("cousrsesnm");
                    pattername = extras1.getString("Pattername");
                    schemeno = Constants.loadPrefs(this, "Scherevno");
                    programcd = Constants.loadPrefs(this, "Progcd");
                    patternno = Constants.loadPrefs(this, "PatternNO");
                    edpatterencd = Constants.loadPrefs(this, "Edpatterncd");
                    edtimecd = Constants.loadPrefs(this, "Edtimecd");
                    regisno = Constants.loadPrefs(this, "registrationno");
                    batchnm = extras1.getString("batchname");

                } else {
                    homeworkdate = extras1.getString("updatedate");
                    schemenm = extras1.getString("schemenm");
                    coursenm = extras1.getString("Coursenm");
                    Coursecd = extras1.getString("Coursecode");
                    coursehead = extras1.getString("CourseHead");
                    CourseSNM = extras1.getString("cousrsesnm");
                    programnm = extras1.getString("programnm");
                    schemeno = Constants.loadPrefs(this, "Scherevno");
                    programcd = Constants.loadPrefs(this, "Progcd");
                    patternno = Constants.loadPrefs(this, "PatternNO");
                    edpatterencd = Constants.loadPrefs(this, "Edpatterncd");
                    edtimecd = Constants.loadPrefs(this, "Edtimecd");
                    regisno = Constants.loadPrefs(this, "registrationno");
                }
            }
        } else {
            Bundle extras1 = getIntent().getExtras();
            if (extras1 != null) {
                homeworkdate = extras1.getString("updatedate");
                edpatterencd = extras1.getString("edPatterncd");
                edtimecd = extras1.getString("EduTime");
                programcd = extras1.getString("programcd");
                Coursecd = extras1.getString("Coursecode");
                patternno = extras1.getString("Patterncd");
                schemeno = extras1.getString("schemecd");
                schemenm = extras1.getString("schemenm");
                programnm = extras1.getString("programnm");
                pattername = extras1.getString("Pattername");
                CourseSNM = extras1.getString("cousrsesnm");
                coursehead = extras1.getString("CourseHead");
                coursenm = extras1.getString("Coursenm");
                eduTimeNM = extras1.getString("EduTimeNM");
                CourseHeadNM = extras1.getString("CourseHeadNM");
            }
        }
        // Staff see scheme, program code and short course name; candidates see program code, a
        // shortened pattern name and the pattern number.
        if (!role.equals("Candidate")) {
            classDetails.setText(schemenm + "-" + programcd + "-" + CourseSNM);
        } else {

            // Keeps the first three characters, so a pattern name such as "Semester" becomes
            // "Sem"; names shorter than three characters are used whole, but pattername must not
            // be null.
            if (pattername.length() >= 3) {
                pattername = pattername.substring(0, 3);
            }
            classDetails.setText(programcd + "-" + pattername + "-" + patternno);
        }

        // homeworkdate must be at least eight characters in yyyyMMdd order: characters 0 to 3 are
        // the year, 4 to 5 the month and 6 to 7 the day; a null or shorter value stops onCreate
        // with an exception.
        dyear = Integer.parseInt(homeworkdate.substring(0, 4));
        dmonth = Integer.parseInt(homeworkdate.substring(4, 6));
        ddate = Integer.parseInt(homeworkdate.substring(6, 8));
        // Reorders the same substrings into dd-MM-yyyy, the form compared with currentdate and
        // passed on as the display date.
        hwviewdate = homeworkdate.substring(6, 8) + "-" + homeworkdate.substring(4, 6) + "-" + homeworkdate.substring(0, 4);

        // Parses dd-MM-yyyy and reformats it as "MMM dd, yyyy" for the heading; a parse failure
        // only prints the trace and leaves hwviewdatecopy unset.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = sdf.parse(hwviewdate);
            sdf = new SimpleDateFormat("MMM dd, yyyy");
            hwviewdatecopy = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        hwdate.setText(hwviewdatecopy);

        // Rebuilt from the same three substrings, so it equals the first eight characters of
        // homeworkdate; it is passed to AddHomeworkActivity as hwdate.
        phwviewdate = homeworkdate.substring(0, 4) + homeworkdate.substring(4, 6) + homeworkdate.substring(6, 8);


        // The log link is only visible for Faculty; it passes both date forms plus the class
        // identifiers to HomeworkLogActivity with prevScrn "H".
        viewlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent log = new Intent(HomeWorkTimeLineActivity.this, HomeworkLogActivity.class);
                log.putExtra("hmwdate", hwviewdate);
                log.putExtra("programcd", programcd);
                log.putExtra("patternno", patternno);
                log.putExtra("edPatterncd", edpatterencd);
                log.putExtra("Scherevno", schemeno);
                log.putExtra("edutime", edtimecd);
                log.putExtra("hwdate", homeworkdate);
                log.putExtra("prevScrn", "H");
                log.putExtra("Pattername", pattername);
                log.putExtra("schemenm", schemenm);
                log.putExtra("Coursesname", CourseSNM);
                log.putExtra("Pattername", pattername);
                log.putExtra("Coursecode", Coursecd);
                log.putExtra("Coursehead", coursehead);
                log.putExtra("EduTimeNM", eduTimeNM);
                log.putExtra("CourseHeadNM",CourseHeadNM);
                startActivity(log);
            }
        });

        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);


        // An empty preference value makes the tap do nothing; any other value is handed as a URI
        // to whichever app handles ACTION_VIEW.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);

                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });

        // Opens a fixed web address in a browser on every tap.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
            }
        });

        // Registered before any download can be queued so no completion is missed; onDestroy
        // unregisters it.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The first load only runs when Connectivity reports a network; otherwise a toast appears
        // and the list stays empty, while later swipes fetch again without this check.
        boolean isConnected = Connectivity.isConnected(HomeWorkTimeLineActivity.this);
        if (isConnected) {
            new Gethomeworklist().execute();
        } else {
            Toast.makeText(HomeWorkTimeLineActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Every touch on the list goes to the swipe detector, and its return value decides whether
        // the list treats the event as consumed.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return swipeDetector.onTouchEvent(event);

            }

        });


        // Candidates get a read-only list: no add button, no item click handling, and an empty
        // selector so rows show no press highlight.
        if (role.equals("Candidate")) {
            addhw.setVisibility(View.INVISIBLE);
            listView.setSelector(new StateListDrawable());
            listView.setOnItemClickListener(null);


        } else {

            // The add button shows only when the shown day in dd-MM-yyyy equals today's, so
            // entries can only be added for the current day.
            addhw.setVisibility(hwviewdate.equals(currentdate) ? View.VISIBLE : View.INVISIBLE);
            {
                // Finishing first means this screen is not left behind AddHomeworkActivity;
                // adcflag "A" is sent with the class identifiers and both date forms.
                addhw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        Intent n = new Intent(HomeWorkTimeLineActivity.this, AddHomeworkActivity.class);
                        n.putExtra("Coursecode", Coursecd);
                        n.putExtra("Coursenm", coursenm);
                        n.putExtra("Coursesname", CourseSNM);
                        n.putExtra("Coursehead", coursehead);
                        n.putExtra("programcd", programcd);
                        n.putExtra("Programname", programnm);
                        n.putExtra("patternno", patternno);
                        n.putExtra("edPatterncd", edpatterencd);
                        n.putExtra("Patternm", pattername);
                        n.putExtra("Scherevno", schemeno);
                        n.putExtra("schemenm", schemenm);
                        n.putExtra("edutime", edtimecd);
                        n.putExtra("hwdate", phwviewdate);
                        n.putExtra("prevScrn", "H");
                        n.putExtra("hmwdate1", homeworkdate);
                        n.putExtra("adcflag", "A");
                        n.putExtra("EduTimeNM", eduTimeNM);
                        n.putExtra("CourseHeadNM", CourseHeadNM);
                        startActivity(n);
                    }
                });

            }

            // An empty StateListDrawable removes the row press highlight while still allowing
            // clicks.
            listView.setSelector(new StateListDrawable());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes homeworkDataArrayList, the same list instance last handed
                    // to the adapter, so the row and the data always match.
                    HomeworkData homework = homeworkDataArrayList.get(position);

                    // The placeholder row built for a "Valid" response has an empty period code,
                    // so tapping it does nothing; real rows finish this screen and open
                    // AddHomeworkActivity with adcflag "C" and the row's fields for editing.
                    if (!(homework.getPeriodcd().equals(""))) {

                        finish();
                        Intent n = new Intent(HomeWorkTimeLineActivity.this, AddHomeworkActivity.class);
                        n.putExtra("date", hwviewdate);
                        n.putExtra("period", homework.getPeriodcd());
                        n.putExtra("subject", homework.getSubject());
                        n.putExtra("title", homework.getTitle());
                        n.putExtra("homeworkdesc", homework.getHomework());
                        n.putExtra("submissiondate", homework.getHomeworksub_date());
                        n.putExtra("homeworkcd", homework.getHomework_code());
                        n.putExtra("homeworktype", homework.getHomeworktype());
                        n.putExtra("homeworkattach", homework.getHomeworkattach());
                        n.putExtra("schemenm", schemenm);
                        n.putExtra("programnm", programnm);
                        n.putExtra("Programcd", programcd);
                        n.putExtra("patternm", pattername);
                        n.putExtra("Coursehead", coursehead);
                        n.putExtra("Coursenm", coursenm);
                        n.putExtra("Coursecode", Coursecd);
                        n.putExtra("Coursesname", CourseSNM);
                        n.putExtra("SchemeNo", schemeno);
                        n.putExtra("patternno", patternno);
                        n.putExtra("Edpatterncd", edpatterencd);
                        n.putExtra("Edtimecd", edtimecd);
                        n.putExtra("EduTimeNM",eduTimeNM);
                        n.putExtra("CourseHeadNM",CourseHeadNM);
                        n.putExtra("adcflag", "C");
                        startActivity(n);
                    }


                }

            });
        }
    }

    /**
     * Fetches the shown day's entries in the background: builds a JSON query from the activity
     * fields, sends it URL-encoded to the getHomeworklist_API endpoint, parses the rows into
     * homeworkDataArrayList, and on the main thread installs a new adapter.
     */
    class Gethomeworklist extends AsyncTask<String, Void, ArrayList<HomeworkData>> {
        String err;

        @Override
        protected void onPreExecute() {

            // Non-cancelable, so the user cannot act on the screen until onPostExecute closes it.
            progressDialog = new ProgressDialog(HomeWorkTimeLineActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HomeworkData> doInBackground(String... aurl) {
            try {
                JSONObject jsonobj = new JSONObject();

                // Prefixing "" turns each value into a string, so a null field is sent as the text
                // "null" rather than omitted.
                jsonobj.put("ExamSessionYM", "" + Examsessionyn);
                jsonobj.put("SchemeRevNo", "" + schemeno);
                jsonobj.put("ProgCd", "" + programcd);
                jsonobj.put("PatternNo", "" + patternno);
                jsonobj.put("EdPatternCd", "" + edpatterencd);
                // Put without the "" prefix, so a null edtimecd removes the key from the JSON
                // object instead of sending "null".
                jsonobj.put("EdTimeCd", edtimecd);
                jsonobj.put("HomeWorkDT", "" + homeworkdate);
                // The code and submission date are sent empty, so the query covers every entry for
                // the day.
                jsonobj.put("HomeworkCode", "");
                jsonobj.put("HOMEWORKSUBDT", "");
                jsonobj.put("RegistrationNo", "" + regisno);
                jsonobj.put("COURSECD", "" + Coursecd);
                jsonobj.put("COUR_HEAD", "" + coursehead);
                jsonobj.put("CNTR", "" + center);


                // The URL is the resource base string followed by the JSON text URL-encoded as
                // UTF-8; RestJsonClient.connect returns the parsed JSON reply.
                URL_LOGIN = getResources().getString(R.string.getHomeworklist_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // Reset before the call so that if connect throws, onPostExecute sees null, fails
                // on it inside its try and leaves the screen as it was.
                resObj = null;

                resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonobj.toString(), "utf-8"));
                // getString throws JSONException when "response" is absent; that is caught below
                // and the task returns null.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Each element of TeacherClassHomeworkData becomes one HomeworkData; a missing
                    // field makes getString throw and the whole list is abandoned.
                    homeworkdataArray = resObj.getJSONArray("TeacherClassHomeworkData");
                    homeworkDataArrayList = new ArrayList<HomeworkData>();

                    for (int i = 0; i < homeworkdataArray.length(); i++) {

                        JSONObject objHomeworkData = homeworkdataArray.getJSONObject(i);

                        homeworkData = new HomeworkData();

                        homeworkData.setHomeworkdate(objHomeworkData.getString("HOMEWORKDT"));
                        homeworkData.setSrno(objHomeworkData.getString("ROWNO"));
                        homeworkData.setHomeworkdtdmy(objHomeworkData.getString("HOMEWORKDTDMY"));

                        homeworkData.setSubject(objHomeworkData.getString("SUB"));
                        homeworkData.setTitle(objHomeworkData.getString("HOMEWORKSUB"));
                        homeworkData.setHomework(objHomeworkData.getString("HOMEWORKDESCP"));
                        homeworkData.setHomeworksub_date(objHomeworkData.getString("HOMEWORKSUBDT"));
                        homeworkData.setHomework_code(objHomeworkData.getString("HOMEWORKCD"));
                        homeworkData.setPeriodnm(objHomeworkData.getString("PERIODNM"));
                        homeworkData.setHomeworktype(objHomeworkData.getString("HOMEWORKTYP"));
                        homeworkData.setPeriodcd(objHomeworkData.getString("PERIODCD"));
                        // Header label built from the code, so period code 3 is shown as "Period
                        // 3".
                        homeworkData.setPeriodsnm("Period " + objHomeworkData.getString("PERIODCD"));

                        homeworkData.setHomeworkattach(objHomeworkData.getString("ATCHMPATH"));
                        homeworkData.setHomeworkattachfile(objHomeworkData.getString("ATCHMFILE"));
                        homeworkData.setHomeworkattachfiletyp(objHomeworkData.getString("ATCHMFILETYP"));

                        homeworkDataArrayList.add(homeworkData);
                    }


                    // The list replaces the previous one only on success; other statuses keep the
                    // old list object.
                    return homeworkDataArrayList;
                } else {
                    // The other known statuses only store the server message in messageresponse
                    // and fall through to return null.
                    if (resObj.getString("response").equals("Valid")) {

                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");

                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeworkData> result) {
            try {
                {
                    // Cancelled before any branching so it closes for every status; an exception
                    // after this, such as a null resObj, is swallowed by the empty catch.
                    progressDialog.cancel();
                    if (resObj.getString("response").equals("success")) {
                        OfferAdapter homeworkAdapter = new OfferAdapter(HomeWorkTimeLineActivity.this, homeworkDataArrayList);
                        listView.setAdapter(homeworkAdapter);
                        // Only for candidates, a second task sends the shown date and the
                        // candidate's identifiers to the setHomeworkLog endpoint once the list is
                        // shown.
                        if (role.equals("Candidate")) {
                            new sethomeworklog().execute();
                        }


                    } else if (resObj.getString("response").equals("Valid")) {

                        // A "Valid" reply is shown as a single placeholder row with an empty
                        // period code, which OfferAdapter renders as the response block and the
                        // click listener ignores.
                        homeworkDataArrayList = new ArrayList<HomeworkData>();
                        homeworkData = new HomeworkData();
                        homeworkData.setPeriodcd("");
                        homeworkDataArrayList.add(homeworkData);
                        OfferAdapter homeworkAdapter = new OfferAdapter(HomeWorkTimeLineActivity.this, homeworkDataArrayList);
                        listView.setAdapter(homeworkAdapter);

                    }


                }

            } catch (Exception ex) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * hwviewdate is dd-MM-yyyy, phwviewdate is yyyyMMdd, and hwviewdatecopy holds the heading text
     * after onCreate but the dd-MM-yyyy form after onNextDay.
     */
    String hwviewdate, phwviewdate, hwviewdatecopy;

    /**
     * Renders each entry as a row and groups consecutive rows of the same period: a row whose
     * period code matches the row above hides its period header and subject, so only the first row
     * of a period shows them.
     */
    class OfferAdapter extends ArrayAdapter<HomeworkData> {

        /**
         * The same list instance as homeworkDataArrayList, so click handlers and the adapter read
         * identical rows.
         */
        ArrayList<HomeworkData> m_parts;
        private Activity context;
        private View rootview;
        Integer[] positionList;
        /**
         * Period code recorded for each bound row, read by the next row to decide whether it
         * starts a new period.
         */
        String[] periodlist;
        String pperiod = "";
        String pcode;
        String hwcode;
        /**
         * attachment and projectty are scratch fields overwritten on every getView call and every
         * attachment tap.
         */
        String attachment = "", projectty;
        String cperiod;

        public OfferAdapter(Activity context, ArrayList<HomeworkData> parts) {
            super(context, R.layout.activity_homeworklist, parts);
            this.context = context;
            m_parts = parts;
            // Sized once from the list; a new adapter is created on every successful load, so the
            // arrays always match the rows.
            periodlist = new String[parts.size()];
            positionList = new Integer[parts.size()];
        }

        /**
         * Created fresh on every getView call and never stored as a tag, so it only saves repeated
         * findViewById results within one call.
         */
        class ViewHolder {
            private TextView hwPeriod, hwCaption, hwTitle, hwDesc;
            private ImageView hwcicrclebg, homework_icon, homework_attach;
            private String role;
            private LinearLayout LLResponse, LLPeriod, LLSub, LLHomework;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // starts from the layout's default visibilities.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_homeworklist, parent, false);
            ViewHolder viewholder1 = new ViewHolder();
            viewholder1.hwPeriod = (TextView) rootview.findViewById(R.id.txtperiod);
            viewholder1.LLResponse = (LinearLayout) rootview.findViewById(R.id.txtResponse);
            viewholder1.hwCaption = (TextView) rootview.findViewById(R.id.caption);
            viewholder1.hwTitle = (TextView) rootview.findViewById(R.id.hwtitle);
            viewholder1.hwDesc = (TextView) rootview.findViewById(R.id.hwdesc);
            viewholder1.homework_icon = (ImageView) rootview.findViewById(R.id.hwImg);
            viewholder1.hwcicrclebg = (ImageView) rootview.findViewById(R.id.hwBackground);
            viewholder1.LLPeriod = (LinearLayout) rootview.findViewById(R.id.llperiod);
            viewholder1.LLSub = (LinearLayout) rootview.findViewById(R.id.id_subject);
            viewholder1.LLHomework = (LinearLayout) rootview.findViewById(R.id.id_homework);
            viewholder1.homework_attach = (ImageView) rootview.findViewById(R.id.hw_attachment);

            {
                // Stores the position itself, so the test below is simply whether this is a row
                // after the first.
                positionList[position] = position;
                pcode = m_parts.get(position).getPeriodcd();
                projectty = m_parts.get(position).getHomeworktype();
                attachment = m_parts.get(position).getHomeworkattach();
                if (positionList[position] > 0) {

                    viewholder1.LLResponse.setVisibility(View.GONE);
                    // periodlist[position - 1] is filled when the previous row was bound; if it
                    // has not been bound yet the entry is null, equals returns false and the
                    // header shows. With period codes 1, 1, 2, rows 0 and 2 show a header and row
                    // 1 hides its period and subject.
                    if (!pcode.equals(periodlist[position - 1])) {

                        viewholder1.hwPeriod.setText(m_parts.get(position).getPeriodsnm());
                        viewholder1.hwPeriod.setBackgroundResource(R.drawable.periodbg);
                        String Subject = m_parts.get(position).getSubject();

                        setTags(viewholder1.hwCaption, Subject);


                        // Type "H" gets the homework circle and icon, "P" the project ones; any
                        // other type leaves the layout's defaults and no title or description
                        // text.
                        if (projectty.equals("H")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_hw);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.homeworkicon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            // The description is followed by a blank line and the submission date,
                            // so setTags styles markers across the whole block.
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";

                            setTags(viewholder1.hwDesc, Homework);
                        } else if (projectty.equals("P")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_proj);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.projecticon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";
                            setTags(viewholder1.hwDesc, Homework);
                        }


                        // The attachment icon shows only when the entry has a non-empty attachment
                        // path.
                        if (!attachment.equals("")) {
                            viewholder1.homework_attach.setVisibility(View.VISIBLE);
                        } else {
                            viewholder1.homework_attach.setVisibility(View.GONE);
                        }

                        // The listener captures position and rereads that row's path; the file
                        // name is the last segment after '/', so a path ending in "/sheet.pdf"
                        // looks for "sheet.pdf" in the app's Downloads subfolder, opens it if
                        // present, and otherwise queues a download that the completion receiver
                        // opens.
                        viewholder1.homework_attach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                attachment = m_parts.get(position).getHomeworkattach();

                                String[] childStr =attachment.split("/");
                                lastOne = childStr[childStr.length-1];
                                applictionFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MahaGP DOWNLOADS/" + lastOne);
                                if(applictionFile != null && applictionFile.exists())
                                {
                                    showFile(attachment);
                                }else {
                                    new DownloadFile(attachment).execute(attachment,lastOne);
                                }

                            }
                        });
                        // Recorded so the next row can compare its period code with this one.
                        periodlist[position] = pcode;
                    } else {
                        // Same period as the row above: period header and subject are hidden and
                        // only this entry's title, description and attachment icon are shown.
                        viewholder1.LLPeriod.setVisibility(View.GONE);
                        viewholder1.LLSub.setVisibility(View.GONE);
                        if (projectty.equals("H")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_hw);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.homeworkicon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";

                            setTags(viewholder1.hwDesc, Homework);
                        } else if (projectty.equals("P")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_proj);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.projecticon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";

                            setTags(viewholder1.hwDesc, Homework);
                        }
                        if (!attachment.equals("")) {
                            viewholder1.homework_attach.setVisibility(View.VISIBLE);
                        } else {
                            viewholder1.homework_attach.setVisibility(View.GONE);
                        }

                        viewholder1.homework_attach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                attachment = m_parts.get(position).getHomeworkattach();

                                String[] childStr =attachment.split("/");
                                lastOne = childStr[childStr.length-1];
                                applictionFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MahaGP DOWNLOADS/" + lastOne);
                                if(applictionFile != null && applictionFile.exists())
                                {
                                    showFile(attachment);
                                }else {
                                    new DownloadFile(attachment).execute(attachment,lastOne);
                                }
                            }
                        });
                        periodlist[position] = pcode;
                    }
                } else {


                    // The first row either shows a real entry with its period header, or, with an
                    // empty period code, the placeholder from a "Valid" reply.
                    if (!(m_parts.get(position).getPeriodcd().equals(""))) {
                        periodlist[position] = m_parts.get(position).getPeriodcd();
                        viewholder1.hwPeriod.setText(m_parts.get(position).getPeriodsnm());

                        viewholder1.LLResponse.setVisibility(View.GONE);
                        String Subject = m_parts.get(position).getSubject();
                        setTags(viewholder1.hwCaption, Subject);
                        if (projectty.equals("H")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_hw);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.homeworkicon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";
                            setTags(viewholder1.hwDesc, Homework);
                        } else if (projectty.equals("P")) {
                            viewholder1.hwcicrclebg.setBackgroundResource(R.drawable.circle_proj);
                            viewholder1.homework_icon.setBackgroundResource(R.drawable.projecticon);
                            String Title = m_parts.get(position).getTitle();
                            setTags(viewholder1.hwTitle, Title);
                            String Homework = m_parts.get(position).getHomework() + "\n\nSubmission Date :" + m_parts.get(position).getHomeworksub_date() + "\n";
                            setTags(viewholder1.hwDesc, Homework);
                        }


                        if (!attachment.equals("")) {
                            viewholder1.homework_attach.setVisibility(View.VISIBLE);
                        } else {
                            viewholder1.homework_attach.setVisibility(View.GONE);
                        }

                        viewholder1.homework_attach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                attachment = m_parts.get(position).getHomeworkattach();

                                String[] childStr =attachment.split("/");
                                lastOne = childStr[childStr.length-1];
                                applictionFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MahaGP DOWNLOADS/" + lastOne);
                                if(applictionFile != null && applictionFile.exists())
                                {
                                    showFile(attachment);
                                }else {
                                    new DownloadFile(attachment).execute(attachment,lastOne);
                                }
                            }
                        });
                    } else {
                        // Placeholder row: the response block is shown and the period, subject,
                        // homework and attachment views are hidden.
                        viewholder1.LLResponse.setVisibility(View.VISIBLE);
                        viewholder1.hwPeriod.setVisibility(View.GONE);
                        viewholder1.LLSub.setVisibility(View.INVISIBLE);
                        viewholder1.LLHomework.setVisibility(View.INVISIBLE);
                        viewholder1.homework_attach.setVisibility(View.GONE);
                    }
                }


            }
            return rootview;
        }


    }


    /**
     * Applies lightweight markup: text between two '*' becomes bold, between two '#' italic, and
     * nested "*#...#*" or "#*...*#" bold italic; the markers are removed and the styled text is
     * set on the view. Markers are resolved when a space or the last character is reached.
     */
    private void setTags(TextView pTextView, String pTagString) {
        SpannableStringBuilder str = new SpannableStringBuilder(pTagString);
        int len =  str.length();
        int boldinit=-1,italicinit=-1,boldend=-1,italicend=-1;
        // Only the first two positions of each marker kind are recorded until they are handled and
        // cleared.
        for (int i = 0; i < len; i++) {
            if (str.charAt(i) == '*'){
                if (boldinit==-1)
                    boldinit = i;
                else if (boldend==-1)
                    boldend = i;
            }
            else if (str.charAt(i) == '#'){
                if (italicinit==-1)
                    italicinit = i;
                else if (italicend==-1)
                    italicend = i;
            }
            // A space or the final character triggers handling of whatever markers have been
            // collected so far.
            if (str.charAt(i) == ' '||i==str.length()-1) {
                if (boldinit!=-1&&italicinit!=-1) {
                    // Both kinds have started but one is still unclosed, so scanning goes on to
                    // the next word without clearing anything.
                    if (boldend==-1||italicend==-1)
                        continue;
                    // Adjacent markers such as "**" span no text, so nothing is styled and they
                    // remain in the text, but the positions are still cleared.
                    if (boldend - boldinit != 1 && italicend - italicinit != 1) {
                        // When String is of type - *# String #*
                        StyleSpan bi = new StyleSpan(Typeface.BOLD_ITALIC);
                        // Example "*#ab#*": markers sit at 0, 1, 4 and 5; the span covers 2 to 4,
                        // the first delete removes "*#" leaving "ab#*", and the second removes 2
                        // to 4, the shifted "#*", leaving bold-italic "ab"; spans move with the
                        // deletions.
                        if (boldinit < italicinit) {
                            str.setSpan(bi, italicinit + 1, italicend, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            str.delete(boldinit, italicinit + 1);
                            str.delete(italicend - 2, boldend - 1);
                        } else if (italicinit < boldinit) {
                            // Mirror case "#*ab*#": the span covers the text inside the inner '*'
                            // pair and the same two deletions remove the outer and inner markers.
                            str.setSpan(bi, boldinit + 1, boldend, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            str.delete(italicinit, boldinit + 1);
                            str.delete(boldend - 2, italicend - 1);
                        }
                        // len follows the shortened text so the loop bound stays valid after
                        // deletions.
                        len = str.length();

                    }
                    // scan the shortened text again
                    i = 0;
                    // Start positions are cleared here and italicend after this branch; the
                    // for-step then increments i, so the rescan begins at index 1.
                    boldinit = -1;
                    italicinit = -1;
                    boldend = -1;
                }
                else {
                    if (italicinit==-1){
                        // No italic marker yet: a complete '*' pair is styled bold; a single '*'
                        // keeps waiting for its closer.
                        if (boldinit!=-1&&boldend!=-1){
                            if (boldend - boldinit != 1) {
                                // When String is of type - * String *
                                StyleSpan bold = new StyleSpan(Typeface.BOLD);

                                // Example "*hi*": markers at 0 and 3, the span covers 1 to 3,
                                // deleting index 0 gives "hi*", and deleting 2 to 3 removes the
                                // shifted closer, leaving bold "hi".
                                str.setSpan(bold, boldinit + 1, boldend, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                str.delete(boldinit, boldinit + 1);
                                str.delete(boldend - 1, boldend);
                                len = str.length();

                            }
                            i = 0;
                            boldinit = -1;
                            boldend = -1;
                        }
                        // continue skips the italicend reset at the end of the branch, so an open
                        // '*' survives into the next word.
                        continue;
                    }
                    // An opened '#' without its closer keeps scanning.
                    if (italicend==-1)
                        continue;
                    if (italicend - italicinit != 1) {
                        // When String is of type - # String #
                        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
                        // Same shape as the bold case: "#hi#" becomes italic "hi" after the
                        // opening and the shifted closing marker are deleted.
                        str.setSpan(italic, italicinit + 1, italicend, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        str.delete(italicinit, italicinit + 1);
                        str.delete(italicend - 1, italicend);
                        len = str.length();

                    }
                    i = 0;
                    italicinit = -1;
                }
                // Reached after any handled italic or mixed pair, clearing the last recorded
                // position.
                italicend = -1;
            }
        }

        // The builder keeps its spans on the TextView; an empty string never enters the loop and
        // sets empty text.
        pTextView.setText(str);
    }


    //navigate to next date
    protected final void onNextDay() throws ParseException {

        // Set the animations to use on the views.
        dateSwitcher.setInAnimation(this, R.anim.in_from_right);
        // Reached only from SwipeGesture while today is still after the shown day; the switcher
        // animation is cosmetic and the day itself comes from dyear, dmonth and ddate.
        dateSwitcher.setOutAnimation(this, R.anim.out_to_left);

        // Show the next screen.
        dateSwitcher.showNext();
        // Leap years choose the block where February has 29 days; the two switch blocks are
        // otherwise identical.
        boolean leapyr = gcal.isLeapYear(dyear);
        // an out-of-range day falls through to the following month's check
        if (leapyr) {
            // Each case either increments the day or, on the month's last day, moves to day 1 of
            // the next month; for example month 4 day 30 becomes month 5 day 1.
            switch (dmonth) {
                case 1:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 2:
                    // In a leap year February 29 rolls to March 1, while day 28 only becomes 29.
                    if (ddate >= 1 && ddate < 29) {
                        ddate++;
                        break;
                    } else if (ddate == 29) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 3:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 4:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 5:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 6:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 7:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 8:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 9:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 10:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 11:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 12:
                    // December 31 is the only case that changes the year: it becomes January 1 of
                    // dyear + 1.
                    if (ddate >= 1 && ddate < 31)
                        ddate++;
                    else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 1;
                        dyear = dyear + 1;
                    }
                    break;

                // A month outside 1 to 12 leaves the day unchanged.
                default:

            }
        } else {
            switch (dmonth) {
                case 1:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 2:
                    // Outside leap years February 28 rolls straight to March 1.
                    if (ddate >= 1 && ddate < 28) {
                        ddate++;
                        break;
                    } else if (ddate == 28) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 3:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 4:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 5:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 6:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 7:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 8:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 9:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 10:
                    if (ddate >= 1 && ddate < 31) {
                        ddate++;
                        break;
                    } else if (ddate == 31) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 11:
                    if (ddate >= 1 && ddate < 30) {
                        ddate++;
                        break;
                    } else if (ddate == 30) {
                        ddate = 1;
                        dmonth++;
                        break;
                    }

                case 12:
                    if (ddate >= 1 && ddate < 31)
                        ddate++;
                    else if (ddate == 31) {
                        ddate = 1;
                        dmonth = 1;
                        dyear = dyear + 1;
                    }
                    break;

                default:

            }
        }
        // Rebuilds the heading from the new numbers through dd-MM-yyyy parsing, so day 5 of month
        // 3 is shown as "Mar 05" followed by the year.
        Date date = new SimpleDateFormat("dd-MM-yyyy").parse(String.format("%02d", (ddate)) + "-" + String.format("%02d", (dmonth)) + "-" + dyear);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        hwdate.setText(sdf.format(date));
        // dyear is an int but is followed by Strings, so + concatenates rather than adds and the
        // result is the eight-character yyyyMMdd form.
        homeworkdate = dyear + String.format("%02d", (dmonth)) + String.format("%02d", (ddate));
        phwviewdate = homeworkdate;
        // The dd-MM-yyyy form is kept in both hwviewdatecopy and hwviewdate, the latter sent on
        // from the add and back actions.
        hwviewdatecopy = String.format("%02d", (ddate)) + "-" + String.format("%02d", (dmonth)) + "-" + String.valueOf(dyear);
        hwviewdate = hwviewdatecopy;

        // The add button returns only when the new day is today.
        if (hwviewdatecopy.equals(currentdate)) {
            addhw.setVisibility(View.VISIBLE);
        } else {
            addhw.setVisibility(View.INVISIBLE);
        }
        // The list is fetched again for the new day without checking connectivity.
        new Gethomeworklist().execute();
    }

    //navigate to previous date
    protected final void onPreviousDay() throws ParseException {

        // Set the animations to use on the views.
        dateSwitcher.setInAnimation(this, R.anim.in_from_left);
        // There is no lower limit: any earlier day can be reached by swiping right.
        dateSwitcher.setOutAnimation(this, R.anim.out_to_right);

        // Show the previous screen.
        dateSwitcher.showPrevious();
        boolean leapyr = gcal.isLeapYear(dyear);
        // an out-of-range day falls through to the following month's check
        if (leapyr) {
            switch (dmonth) {
                case 1:
                    // January 1 is the only case that changes the year: it becomes December 31 of
                    // dyear - 1.
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 12;
                        dyear = dyear - 1;
                        break;
                    }

                case 2:
                    if (ddate <= 29 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        // Day 1 of a month moves to the last day of the month before, here
                        // February 1 to January 31.
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 3:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        // In a leap year March 1 goes back to February 29.
                        ddate = 29;
                        dmonth--;
                        break;
                    }

                case 4:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 5:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 6:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 7:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 8:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 9:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 10:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 11:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 12:
                    if (ddate <= 31 && ddate > 1)
                        ddate--;
                    else if (ddate == 1) {
                        // December 1 goes back to November 30, staying in the same year.
                        ddate = 30;
                        dmonth--;
                    }
                    break;

                // A month outside 1 to 12 leaves the day unchanged.
                default:

            }
        } else {
            switch (dmonth) {
                case 1:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth = 12;
                        dyear = dyear - 1;
                        break;
                    }

                case 2:
                    if (ddate <= 28 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 3:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        // Outside leap years March 1 goes back to February 28.
                        ddate = 28;
                        dmonth--;
                        break;
                    }

                case 4:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 5:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 6:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 7:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 8:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 9:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 10:
                    if (ddate <= 31 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                        break;
                    }

                case 11:
                    if (ddate <= 30 && ddate > 1) {
                        ddate--;
                        break;
                    } else if (ddate == 1) {
                        ddate = 31;
                        dmonth--;
                        break;
                    }

                case 12:
                    if (ddate <= 31 && ddate > 1)
                        ddate--;
                    else if (ddate == 1) {
                        ddate = 30;
                        dmonth--;
                    }
                    break;

                default:

            }
        }
        // Heading rebuilt the same way as in onNextDay.
        Date date = new SimpleDateFormat("dd-MM-yyyy").parse(String.format("%02d", (ddate)) + "-" + String.format("%02d", (dmonth)) + "-" + dyear);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        hwdate.setText(sdf.format(date));
        // homeworkdate is rebuilt in yyyyMMdd and hwviewdate in dd-MM-yyyy for the next fetch and
        // later navigation.
        homeworkdate = dyear + String.format("%02d", (dmonth)) + String.format("%02d", (ddate));
        hwviewdate = String.format("%02d", (ddate)) + "-" + String.format("%02d", (dmonth)) + "-" + dyear;

        // Hidden unconditionally, since a day earlier than one that is no later than today is
        // never today.
        addhw.setVisibility(View.INVISIBLE);
        new Gethomeworklist().execute();
    }

    /**
     * Turns horizontal flings on the list into day changes: right moves back a day, left moves
     * forward only while the shown day is before today.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            // Both thresholds come from the device's ViewConfiguration, already scaled for screen
            // density.
            this.swipeMinDistance = viewConfiguration.getScaledTouchSlop();
            this.swipeThresholdVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            if ((startEvent != null) && (endEvent != null)) {
                try {
                    float deltaX = endEvent.getX() - startEvent.getX();
                    float deltaY = endEvent.getY() - startEvent.getY();
                    float absDeltaX = Math.abs(deltaX);
                    // A fling counts only when horizontal movement exceeds vertical, is longer
                    // than the touch slop, and is faster than the minimum fling velocity.
                    if ((absDeltaX > Math.abs(deltaY)) && (absDeltaX > this.swipeMinDistance) && (Math.abs(velocityX) > this.swipeThresholdVelocity)) {
                        // A positive deltaX means the finger moved right, which steps back one
                        // day.
                        if (deltaX > 0.0F) {
                            try {
                                onPreviousDay();
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else if (Integer.parseInt(currentdatecopy) > Integer.parseInt(homeworkdate)) {
                            try {
                                onNextDay();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Error();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // Returns true for every fling, whether or not it changed the day.
            return true;

        }
    }

    /**
     * Shows a non-cancelable dialog that only the OK button closes.
     */
    private void Error() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeWorkTimeLineActivity.this);
        alertDialogBuilder.setIcon(R.mipmap.mahagp);

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Cannot select future date");

        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }


    @Override
    public void onBackPressed() {

        // Candidates simply close the screen.
        if (role.equals("Candidate")) {
            finish();
        } else if (role.equals("Head Of Department")) {
            finish();
            Intent n = new Intent(HomeWorkTimeLineActivity.this, HomeworksummarySelectionActivity.class);
            n.putExtra("Schemename", schemenm);
            n.putExtra("Programname", programnm);
            n.putExtra("Patternnm", pattername);
            n.putExtra("hwdate", hwviewdate);
            n.putExtra("flag", "htl");
            n.putExtra("Patternno", patternno);
            n.putExtra("Schemecode", schemeno);
            n.putExtra("EduTime", edtimecd);
            n.putExtra("CourseHead", coursehead);
            n.putExtra("Programcode", programcd);
            n.putExtra("EduTimeNM", eduTimeNM);
            n.putExtra("CourseHeadNM", CourseHeadNM);
            startActivity(n);
        } else if (role.equals("Local Administrator")) {
            finish();
            Intent n = new Intent(HomeWorkTimeLineActivity.this, HomeworksummarySelectionActivity.class);
            n.putExtra("Schemename", schemenm);
            n.putExtra("Programname", programnm);
            n.putExtra("Patternnm", pattername);
            n.putExtra("hwdate", hwviewdate);
            n.putExtra("flag", "htl");
            n.putExtra("Patternno", patternno);
            n.putExtra("Schemecode", schemeno);
            n.putExtra("EduTime", edtimecd);
            n.putExtra("CourseHead", coursehead);
            n.putExtra("Programcode", programcd);
            n.putExtra("EduTimeNM", eduTimeNM);
            n.putExtra("CourseHeadNM", CourseHeadNM);
            startActivity(n);
        } else {
            // Every other role needs passedfromcal set; from the calendar it returns to
            // HomeWorkActivity with the shown date and course fields, otherwise it just closes.
            if (passedfromcal.equals("true")) {
                finish();
                Intent n = new Intent(HomeWorkTimeLineActivity.this, HomeWorkActivity.class);
                n.putExtra("hwdate", hwviewdate);
                n.putExtra("flag", "htl");
                n.putExtra("schemenm", schemenm);
                n.putExtra("programnm", programnm);
                n.putExtra("Coursehead", coursehead);
                n.putExtra("Coursenm", coursenm);
                n.putExtra("CourseCode", Coursecd);
                n.putExtra("Coursesnm", CourseSNM);
                startActivity(n);

            } else {
                finish();

            }
        }

    }

    /**
     * Sends the shown date and the candidate's identifiers to the setHomeworkLog endpoint in the
     * background, storing only the reply's status string in Response.
     */
    public class sethomeworklog extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Created when the task object is built, which happens on the main thread in
         * Gethomeworklist.onPostExecute.
         */
        ProgressDialog progress = new ProgressDialog(HomeWorkTimeLineActivity.this);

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
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Homeworkdt", "" + homeworkdate);
                jsonObject.put("RegistrationNo", "" + regisno);
                jsonObject.put("ExamSessionYM", "" + Examsessionyn);
                jsonObject.put("SchemeRevNo", "" + schemeno);
                jsonObject.put("ProgCd", "" + programcd);
                jsonObject.put("PatternNo", "" + patternno);
                jsonObject.put("EdPatternCd", "" + edpatterencd);
                jsonObject.put("EdTimeCd", "" + edtimecd);


                URL_homeworklog = getResources().getString(R.string.setHomeworkLog);
                // Unlike Gethomeworklist, no charset is given, so the single-argument encode uses
                // the platform default.
                String postparams = URLEncoder.encode(jsonObject.toString());
                url = URL_homeworklog + postparams;
                // Any failure, including a missing "response" key, is caught and printed; the task
                // always returns null.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    /**
     * Opens an attachment from the app's Downloads subfolder: the file is copied into internal
     * storage and the copy is handed to a viewer app, with the MIME type chosen from the end of
     * file_path.
     */
    private void showFile(String file_path) {
        // The path comes from lastOne, so lastOne must name the file to open before this is
        // called.
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath(), "MahaGP DOWNLOADS/" + lastOne);
        // FileProvider needs a provider with this authority declared for the app whose paths cover
        // the Downloads folder; otherwise getUriForFile throws.
        Uri path = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", file);
        // copy the downloaded file into internal storage
        File newFile = copyFileToInternalStorage(path, "MahaGP");
        path = Uri.fromFile(newFile);
        try {
            Intent objIntent = new Intent();
            objIntent.setAction(Intent.ACTION_VIEW);
            // The suffix checks are case-sensitive; a file with any other extension gets an intent
            // with no data or type set.
            if (file_path.endsWith(".pdf")) {
                //PDF file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    objIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", newFile), "application/pdf");
                    objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    objIntent.setDataAndType(path, "application/pdf");
                }

            } else if (file_path.endsWith(".png") || file_path.endsWith(".jpeg") || file_path.endsWith(".jpg")) {
                //Images
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    objIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", newFile), "image/*");
                    objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    objIntent.setDataAndType(path, "image/*");
                }


            } else if (file_path.endsWith(".doc") || file_path.endsWith(".docx")) {
                //Word file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    objIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", newFile), "application/msword");
                    objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    objIntent.setDataAndType(path, "application/msword");
                }

            } else if (file_path.endsWith(".xls") || file_path.endsWith(".xlsx")) {
                //Excel file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    objIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", newFile), "application/vnd.ms-excel");
                    objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    objIntent.setDataAndType(path, "application/vnd.ms-excel");
                }
            } else if (file_path.endsWith(".ppt") || file_path.endsWith(".pptx")) {
                //PowerPoint file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    objIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", newFile), "application/vnd.ms-powerpoint");
                    objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    objIntent.setDataAndType(path, "application/vnd.ms-powerpoint");
                }

            }
            // Keeps the viewer launch working when it is started from the application context in
            // the download receiver's path.
            objIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(objIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No activity found to open this attachment."
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the content behind uri into the app's internal files directory, in a subfolder when
     * newDirName is non-empty, keeping the provider's display name, and returns the destination
     * File.
     */
    private File copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);
        // A null cursor means the provider could not be queried, and null is returned without
        // copying anything.
        if (returnCursor == null) {
            return null;
        }
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        // Only the first row is read; the display name becomes the output file name.
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        File output;
        // An empty newDirName writes directly into the files directory instead of a subfolder.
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
            byte[] buffers = new byte[bufferSize];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            inputStream.close();
            outputStream.close();

        } catch (Exception e) {

            // Failures are only logged, and the File is still returned whether or not it was fully
            // written.
            Log.e("Exception", e.getMessage());
        }

        return output;
    }

    /**
     * Queues an attachment with the system DownloadManager; it ends as soon as the request is
     * queued, and completion is handled by the onComplete receiver.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        public DownloadFile(String attachment) {
            // Stores the path in the activity field that onComplete reads, so the latest task
            // decides which file is opened after any completion.
            holder_main = attachment;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog; onComplete dismisses this one when a download finishes.
            progressDialog = new ProgressDialog(HomeWorkTimeLineActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the URL to fetch and params[1] the file name it is saved under.
            String url1 = params[0];
            String filename = params[1];
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url1);
            File direct = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_DOWNLOADS), "MahaGP DOWNLOADS");
            // Creates the app's subfolder in the public Downloads directory if it is missing,
            // matching the path the click handler and showFile check.
            direct.mkdir();

            // Allows Wi-Fi or mobile data but not roaming, and saves to Downloads under the same
            // subfolder and name that the existence check looks for.
            DownloadManager.Request request = new DownloadManager.Request(downloadUri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("MahaGP DOWNLOADS")
                    .setDescription("MahaGP Files.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MahaGP DOWNLOADS/" + filename);
            // enqueue returns at once; the file is not yet present when this task finishes.
            dm.enqueue(request);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
