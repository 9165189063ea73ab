/*
 * Hosts a two-tab pager showing a weekly timetable and an exam timetable for one program, under a
 * header built from preference images and text. onCreate first decides where the program
 * identifiers come from. A user whose role is "Candidate" gets them from stored preferences, and
 * any other role gets them from the caller's intent extras. Only after that does it create
 * MyAdapter, whose getItem passes those field values into a new WeeklyFragment or ExamFragment.
 * The tab strip and pager follow each other, and an intent flag of "onBack" opens the exam tab.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Model.SchoolWeekdaysData;
import com.zalvevel.MahaGP.Model.TimetableData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimetableOneActivity extends AppCompatActivity {

    TextView classdetails;
    LinearLayout ll_ttheader, ll_msg;
    TextView txt_acadeic;
    TextView txt_class;
    TextView txt_batch;
    TextView txt_div;
    ImageView iv_fb;
    ImageView pcclink;
    ImageView iv_weblink;
    String fblink, weblink;
    String shiftcd = "10";
    String regiNo = "0";
    String[] weekdays;
    String wday;
    ImageView headertxt;
    private ProgressDialog progressDialog;
    JSONArray timetabledataArray;
    JSONArray schoolWeekdaydataArray;
    TimetableData timetableData;
    private MyAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<String> onGoingPeriod;
    JSONObject resObj;

    SchoolWeekdaysData schoolWeekdaysData;

    /**
     * onCreate always replaces centercd's default with the stored preference value.
     */
    String centercd = "CHD";
    String classcd = "21";
    String divcd = "10";
    String date;
    String daytime;
    String academicyearcode;

    String URL_TIMETABLE, URL_WEEKDAY;

    ArrayList<SchoolWeekdaysData> schoolWeekdaysDataArrayList;
    ArrayList<TimetableData> timetableDataArrayList;
    String classNm;
    String onGoingPeriodItem = "N,N,";
    String starttime = "", endtime = "";
    int toHeight = 50;
    String divisionNm;
    String patternno, edtimecd, edpatterencd, programcd, programnm, semesterno, role;
    String shiftNm;
    /**
     * batchtime keeps "FT" only when a non-candidate screen is opened without extras.
     */
    String batchtime = "FT";
    ImageView logo;
    String headerlogo, header;
    String schemecd;
    String schemename;
    String pattername;

    /**
     * index stays "0" for candidates and when extras are missing. Otherwise it takes the
     * ExamTypeIndex extra, which itself defaults to "0".
     */
    String index = "0",Examsessionyn,Examsessionname,cousrsesnm,coursehead;

    String  msg, messageresponse;

    LinearLayout ll_timetable;
    ListView listview;
    String Coursecd = "0";
    String courseHeadNM = "", eduTimeNM = "";
    String schemenm, schemeno, courseSNM, coursenm;

    public TimetableOneActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetableone);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        ll_ttheader = (LinearLayout) findViewById(R.id.id_header);
        ll_msg = (LinearLayout) findViewById(R.id.noDataMsg);
        txt_class = (TextView) findViewById(R.id.studentClass);
        txt_batch = (TextView) findViewById(R.id.studentBatch);
        txt_div = (TextView) findViewById(R.id.studentSection);
        txt_acadeic = (TextView) findViewById(R.id.studentacd);
        ll_timetable = (LinearLayout) findViewById(R.id.timetable);
        classdetails = (TextView) findViewById(R.id.id_classdetails);
        role = Constants.loadPrefs(this, "role");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        listview = (ListView) findViewById(R.id.lecturelist);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        centercd = Constants.loadPrefs(this, "centercd");
        academicyearcode = Constants.loadPrefs(this, "academicYearcd");
        Examsessionname = Constants.loadPrefs(this, "EXAMSESSIONYEARNAME");

        // role must be non-null here, since equals is called on it directly.
        if (role.equals("Candidate")) {
            schemecd = Constants.loadPrefs(this, "Scherevno");
            programcd = Constants.loadPrefs(this, "Progcd");
            programnm = Constants.loadPrefs(this, "Prognm");
            semesterno = Constants.loadPrefs(this, "SemesterNo");
            batchtime = Constants.loadPrefs(this, "Edtimecd");
            // semesterno is loaded twice and ends up holding PatternNO, matching the Patterno
            // extra used for other roles.
            semesterno = Constants.loadPrefs(this, "PatternNO");

        } else {
            // Without extras, every identifier read from them stays null, while batchtime and
            // index keep their defaults.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                schemecd = extras.getString("schemecd");
                programcd = extras.getString("programcd");
                semesterno = extras.getString("Patterno");
                batchtime = extras.getString("Edutimecd");
                schemename = extras.getString("schemenm");
                courseSNM = extras.getString("Coursesname");
                edpatterencd = extras.getString("edPatterncd");
                coursehead = extras.getString("CourseHead");
                pattername = extras.getString("Pattername");
                coursenm = extras.getString("Coursenm");
                programnm = extras.getString("programnm");
                eduTimeNM = extras.getString("EduTimeNM");
                courseHeadNM = extras.getString("CourseHeadNM");
                index = extras.getString("ExamTypeIndex", "0");
            }
        }

        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty fblink means no page is set, so the tap does nothing.
                if (!fblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo tap opens a fixed page in whichever app handles the view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
                startActivity(intent);
            }
        });

            // Candidates see the program name; other roles see scheme name and program code joined
            // by a dash, e.g. "X" and "12" give "X-12".
            if (role.equals("Candidate")) {
                classdetails.setText(programnm);

            } else {
                classdetails.setText(schemename + "-" + programcd);

            }


            // The adapter is built after the role branch because getItem reads the fields when
            // each fragment is created.
            adapter = new MyAdapter(getSupportFragmentManager());

            // Set up the ViewPager with the sections adapter.
            viewPager.setAdapter(adapter);
            // The tabs take their labels from MyAdapter.getPageTitle.
            tabLayout.setupWithViewPager(viewPager);

        try {
            // With no flag extra, getStringExtra returns null and toString throws, so the empty
            // catch leaves the weekly tab showing. "onBack" selects the exam tab at position 1.
            if (getIntent().getStringExtra("flag").toString().equals("onBack")) {
                viewPager.setCurrentItem(1);
            }
        } catch (Exception ex) {
        }

            // Unselected tab text is grey (#A9A9A9) and the selected tab's text is black.
            tabLayout.setTabTextColors(Color.parseColor("#A9A9A9"), Color.parseColor("#000000"));
            tabLayout.setTabTextColors(Color.parseColor("#A9A9A9"), Color.parseColor("#000000"));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Swipes update the selected tab, and the listener below moves the pager when a tab is
            // tapped, keeping both in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

    /**
     * FragmentPagerAdapter keeps each fragment once it is made, so getItem normally runs once per
     * position. Field changes made after that do not reach an existing page.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;

            switch (position) {
                case 0: {
                    // The arguments must follow the WeeklyFragment constructor's order: center,
                    // scheme, program, batch time, semesterno, academic year.
                    return new WeeklyFragment(centercd, schemecd, programcd, batchtime,semesterno,academicyearcode);

                }
                case 1: {
                    // index is the exam type a row's attendance or result screen was opened
                    // from ("0" when no such screen handed it back).
                    return new ExamFragment( centercd,Examsessionname,schemecd, programcd, semesterno, role,index);
                }
                // Other positions return null; the pager never requests them because getCount
                // returns 2.
                default:
                    f = null;
            }
            return f;
        }

        @Override
        public int getCount() {
            // This count must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Weekly Timetable";

                case 1:
                    return "Exam Timetable";
            }
            return null;
        }
    }
}
