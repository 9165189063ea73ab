/*
 * Shows an online-exam screen and hands its codes to an ExamFragment placed in R.id.layout. Header
 * images, social links, the center code and the exam session name come from saved preferences. The
 * scheme, program and pattern codes come from preferences for the Candidate role, and from the
 * launching intent's extras for other roles. onBackPressed sends those same fields back out, so
 * they must keep the values read in onCreate. Three image buttons open web pages in an outside
 * viewer.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Model.SchoolWeekdaysData;
import com.zalvevel.MahaGP.Model.TimetableData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineExamActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView  iv_fb,iv_weblink,pcclink;
    String fblink,weblink ;
    String URL_WEEKDAY,URL_TIMETABLE, role,headerlogo,header;
    ImageView headertxt, logo;
    LinearLayout ll_ttheader,ll_msg,ll_timetable;
    ListView listview;
    TextView txt_class, txt_batch, txt_div,txt_acadeic,classdetails;
    Button f1;
    private ProgressDialog progressDialog;
    JSONObject resObj;
    JSONArray schoolWeekdaydataArray,timetabledataArray;
    String msg,messageresponse;
    SchoolWeekdaysData schoolWeekdaysData;
    ArrayList<SchoolWeekdaysData> schoolWeekdaysDataArrayList;
    TimetableData timetableData;
    ArrayList<TimetableData> timetableDataArrayList;
    String centercd="";
    String classcd="";
    String divcd="";
    String shiftcd="";
    String shiftNm, divisionNm;
    String classNm;
    String daytime;
    String wday;
    String[] weekdays;
    String regiNo="0";
    String patternno,pattername,schemeno,schemenm;
    String academicyearcode;
    String onGoingPeriodItem = "N,N,";
    ArrayList<String> onGoingPeriod;
    String starttime="",endtime="";
    String index="0";
   int toHeight=50;
    String Examsessionname;
    String Examsessionyn;

   /**
    * Defaults to "FT". onCreate overwrites it from the "Edtimecd" preference or the "Edutimecd"
    * extra, and onBackPressed passes it on as "EduTime".
    */
   String batchtime="FT";
    String schemename,schemecd,semesterno,edpatterencd,Coursecd="0",programcd,programnm,cousrsesnm,courseSNM,coursenm;
    String date,coursehead,edtimecd;
    String courseHeadNM="", eduTimeNM="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlineexam);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to paint the status bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);

        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        ll_ttheader = findViewById(R.id.id_header);
        ll_msg = findViewById(R.id.noDataMsg);
        txt_class = findViewById(R.id.studentClass);
        txt_batch = findViewById(R.id.studentBatch);
        txt_div = findViewById(R.id.studentSection);
        txt_acadeic = findViewById(R.id.studentacd);
        ll_timetable = findViewById(R.id.timetable);
        classdetails = findViewById(R.id.id_classdetails);
        // The role chooses where the codes are read from, what the class-details line shows and
        // which screen the back button opens.
        role = Constants.loadPrefs(OnlineExamActivity.this, "role");

        fblink = Constants.loadPrefs(OnlineExamActivity.this, "fblink");
        weblink = Constants.loadPrefs(OnlineExamActivity.this, "weblink");
        listview = (ListView) findViewById(R.id.lecturelist);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        headerlogo=Constants.loadPrefs(OnlineExamActivity.this, "headerlogo");
        header=Constants.loadPrefs(OnlineExamActivity.this, "headertext");
        centercd = Constants.loadPrefs(OnlineExamActivity.this, "centercd");
        academicyearcode = Constants.loadPrefs(OnlineExamActivity.this, "academicYearcd");
        Examsessionname=Constants.loadPrefs(OnlineExamActivity.this,"EXAMSESSIONYEARNAME");

        // A candidate's codes are the ones saved for the logged-in student. The "PatternNO" read
        // below replaces the "SemesterNo" value, so semesterno ends up holding the pattern number
        // that the fragment receives.
        if(role.equals("Candidate")) {
            schemecd = Constants.loadPrefs(OnlineExamActivity.this, "Scherevno");
            programcd = Constants.loadPrefs(OnlineExamActivity.this, "Progcd");
            programnm = Constants.loadPrefs(OnlineExamActivity.this, "Prognm");
            semesterno = Constants.loadPrefs(OnlineExamActivity.this, "SemesterNo");
            batchtime=Constants.loadPrefs(OnlineExamActivity.this, "Edtimecd");
            semesterno = Constants.loadPrefs(OnlineExamActivity.this, "PatternNO");
        }else{

            // Other roles get their codes from the caller's extras, and these keys must match the
            // caller's putExtra names. With no extras, the fields stay null except the defaults
            // batchtime "FT" and Coursecd "0".
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null) {

                schemecd= bundle.getString("schemecd");
                programcd= bundle.getString("programcd");
                semesterno = bundle.getString("Patterno");
                batchtime=bundle.getString("Edutimecd");
                schemename= bundle.getString("schemenm");
                courseSNM= bundle.getString("Coursesname");
                edpatterencd=bundle.getString("edPatterncd");
                coursehead=bundle.getString("CourseHead");
                pattername=bundle.getString("Pattername");
                coursenm=bundle.getString("Coursenm");
                programnm=bundle.getString("programnm");
                eduTimeNM=bundle.getString("EduTimeNM");
                courseHeadNM=bundle.getString("CourseHeadNM");
            }

        }
        // Both header values are image URLs taken from preferences. fit() scales the header-text
        // image to its view's bounds.
        Picasso.with(this).
                load(headerlogo).
                into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);


        // index is never changed in this class, so the fragment always starts with "0".
        // A screen the system recreates (after a rotation) keeps the fragment it restored, with its
        // values and its requests under way; replacing it would leave those requests on a
        // detached fragment, which then crashes.
        if (savedInstanceState == null) {
            // The constructor takes its arguments in this order: center code, session name,
            // scheme, program, pattern number, role and start index.
            ExamFragment exam_fragment = new ExamFragment(centercd,Examsessionname,schemecd,programcd,semesterno,role,index);
            FragmentTransaction transactionExamFragment = getSupportFragmentManager().beginTransaction();
            transactionExamFragment.replace(R.id.layout, exam_fragment);
            transactionExamFragment.commit();
        }

        iv_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // An empty link does nothing, so no viewer opens when no page is configured.
                if(!fblink.equals("")) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(fblink));
                    startActivity(viewIntent);
                }

            }

        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(!weblink.equals("")) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(weblink));
                    startActivity(viewIntent);
                }

            }
        });


        pcclink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This button always opens the same fixed address, whatever the preferences hold.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("http://www.vendor.example"));
                startActivity(viewIntent);
            }
        });

        // A candidate sees the program name. Other roles see the scheme name and program code
        // joined by a hyphen, for example "K" and "CO" give "K-CO". If the extras were missing,
        // string concatenation gives "null-null".
        if(role.equals("Candidate")) {

            classdetails.setText(programnm);
        }else{
            classdetails.setText(schemename + "-" + programcd );
        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed already finishes this activity. The steps below only choose which
        // screen to start next.
        super.onBackPressed();
        finish();

        // The three role names must match exactly. Candidate and every other role go to the main
        // dashboard instead.
        if(role.equals("Local Administrator")|| role.equals("Head Of Department")|| role.equals("Co-Ordinator")){
            Intent intent = new Intent(OnlineExamActivity.this, Timetablesummaryselection.class);
            intent.putExtra("Schemename",schemename);
            intent.putExtra("Programname",programnm);
            intent.putExtra("Patternnm",pattername);
            // semesterno holds the pattern number here, so the selection screen receives the same
            // pattern it sent. OLflag is set to "Exam".
            intent.putExtra("Patternno",semesterno);
            intent.putExtra("Schemecode",schemecd);
            intent.putExtra("Edpatterncd",edpatterencd);
            intent.putExtra("EduTime",batchtime);
            intent.putExtra("CourseHead",coursehead);
            intent.putExtra("Programcode",programcd);
            intent.putExtra("EduTimeNM",eduTimeNM);
            intent.putExtra("CourseHeadNM",courseHeadNM);
            intent.putExtra("OLflag","Exam");
            startActivity(intent);
        }else {
            Intent ilogin = new Intent(OnlineExamActivity.this, MainDashboardActivity.class);
            startActivity(ilogin);
            finish();
        }
    }
}
