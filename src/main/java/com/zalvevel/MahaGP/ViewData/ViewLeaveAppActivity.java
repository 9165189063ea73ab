/*
 * Builds a three-page tabbed screen. onCreate hides the action bar and loads header images whose
 * locations come from preferences. It then sets the pager's adapter, and the TabLayout takes its
 * tabs from it. The nested adapter maps positions 0 to 2 to fragments and titles on demand.
 */
package com.zalvevel.MahaGP.ViewData;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

/**
 * The rector's view of the students' hostel leave applications, opened from the dashboard's
 * hostel dialog: new requests at index 0 (to accept or reject), accepted at 1 and rejected at 2.
 */
public class ViewLeaveAppActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView logo, headertxt;
    String headerlogo, header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewleaveapp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        logo = findViewById(R.id.logo);
        headertxt = findViewById(R.id.logotext);
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        // Only a non-empty location is loaded; otherwise the layout's own image stays.
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            // fit() defers the load until the view has a size, then scales the image to it.
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Tabs come from the adapter's count and titles, so setupWithViewPager must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Unselected tabs use grey text; the selected tab uses black.
        tabLayout.setTabTextColors(Color.parseColor("#616161"), Color.parseColor("#000000"));
    }

    /**
     * Fragments made by getItem are stored in the FragmentManager by position, and getItem runs
     * only for a position whose fragment isn't already there, as after a rotation.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NewLeaveFragment();
                case 1:
                    return new AcceptedLeaveFragment();
                // While getCount returns 3, position 2 is the only one that reaches default;
                // getPageTitle follows the same order.
                default:
                    return new RejectedLeaveFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            switch (pos) {
                case 0:
                    return "New";
                case 1:
                    return "Accepted";
                default:
                    return "Rejected";
            }
        }
    }
}
