/*
 * Shows a two-tab pager for one class, with an activity planner on the first tab and a monthly
 * planner on the second. onCreate loads the header images and the centre code from preferences.
 * For roles other than Parent it takes the class, division and shift codes and names from the
 * intent extras, then shows the names in the header. MyAdapter passes those seven values to each
 * fragment's constructor, so they must be set before the pager first asks for a page. An "mFlag"
 * extra of "monthlyPlanner" opens the second tab.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlannerActivity extends AppCompatActivity {

    /**
     * For the Parent role, and when started without extras, classcd, divcd and shiftcd keep these
     * defaults. centercd is always replaced from preferences in onCreate.
     */
    String centercd = "CHD", classcd = "21", divcd = "10", shiftcd = "10",
            classNm, divisionNm, shiftNm, URL_TIMETABLE, role,URL_WEEKDAY, regiNo = "0", date,
            messageresponse, msg, daytime, wday, onGoingPeriodItem = "N,N,",headerlogo,header,weblink,fblink,mFlag="";
    String starttime = "", endtime = "", index = "0";
    LinearLayout ll_timetable, ll_ttheader, ll_msg;
    JSONObject resObj;
    TextView txt_class, txt_batch, txt_div, txt_acadeic;
    ImageView logo,headertxt;
    JSONArray schoolWeekdaydataArray, timetabledataArray;
    ArrayList<String> onGoingPeriod;
    String[] weekdays;
    int toHeight = 50;
    TabLayout tabLayout;
    ViewPager viewPager;
    ListView listview;
    /**
     * Supplies both pages and their tab titles.
     */
    private MyAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        ll_ttheader = findViewById(R.id.id_header);
        ll_msg = findViewById(R.id.noDataMsg);
        txt_class = findViewById(R.id.studentClass);
        txt_batch = findViewById(R.id.studentBatch);
        txt_div = findViewById(R.id.studentSection);
        txt_acadeic = findViewById(R.id.studentacd);
        ll_timetable = findViewById(R.id.timetable);
        role = Constants.loadPrefs(this, "role");
        listview = findViewById(R.id.lecturelist);
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        headerlogo= Constants.loadPrefs(this,"headerlogo");
        header    = Constants.loadPrefs(this,"headertext");
        centercd = Constants.loadPrefs(this, "centercd");
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        getSupportActionBar().hide();

        // role must not be null. Roles other than "Parent" take the class from the extras when
        // there are any (the dashboard tile passes none and keeps the defaults).
        Bundle bundle = getIntent().getExtras();
        if (!role.equals("Parent") && bundle != null) {
            classNm = bundle.getString("classnm");
            divisionNm = bundle.getString("division");
            shiftNm = bundle.getString("shift");
            classcd = bundle.getString("classcd");
            divcd = bundle.getString("divisioncd");
            shiftcd = bundle.getString("shiftcd");
        }

        // For the Parent role, or when there are no extras, the names stay null; only the codes
        // have defaults.
        txt_class.setText(classNm);
        txt_div.setText(divisionNm);
        txt_batch.setText(shiftNm);
        txt_acadeic.setText(Constants.loadPrefs(this, "academicyryear"));

        // The adapter must be set before setupWithViewPager, which builds the tabs from its count
        // and page titles.
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        try {
            // getStringExtra returns null when the extra is missing, so toString throws and the
            // catch leaves the first tab selected; any value other than "monthlyPlanner" also
            // leaves the first tab.
            if (getIntent().getStringExtra("mFlag").toString().equals("monthlyPlanner")) {
                viewPager.setCurrentItem(1);
            }
        }catch(Exception ignored) {
        }

        // Unselected tab text is grey (#A9A9A9) and the selected tab's text is black.
        tabLayout.setTabTextColors(Color.parseColor("#A9A9A9"), Color.parseColor("#000000"));
        // Swiping the pager updates the selected tab, and selecting a tab moves the pager, which
        // keeps the two in step.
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
     * Fixed at two pages; getCount, getItem and getPageTitle must agree on positions 0 and 1.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, which cannot happen while getCount returns
            // 2. Each fragment receives the field values when it is built, so later changes to the
            // fields do not reach a page already created.
            Fragment frag = null;
            switch (position) {
                case 0: {
                    frag = new ActivityPlannerFragment(centercd, classcd, divcd, shiftcd,
                            classNm, divisionNm, shiftNm);
                    break;
                }
                case 1: {
                    frag = new MonthlyPlannerFragment(centercd, classcd, divcd,shiftcd,classNm,divisionNm,shiftNm);
                    break;
                }
            }
            return frag;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // The titles appear on the tabs in the same order as the pages built in getItem.
            switch (pos) {
                case 0:
                    return "Activity Planner";
                case 1:
                    return "Monthly Planner";
            }
            return null;
        }
    }
}
