/*
 * Builds a four-page tabbed screen. onCreate hides the action bar and fills the header from two
 * image locations kept in preferences. It then gives the ViewPager an adapter, and the TabLayout
 * mirrors its pages as tabs. The nested adapter creates each page's fragment by position and names
 * its tab, so its two switches and its count must agree on the same positions.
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
 * The teacher's view of the parents' meeting (PTM) requests, opened from the Faculty dashboard's
 * PTM tile: new requests at index 0 (to accept or reject with feedback), accepted at 1, rejected
 * at 2 and the whole history at 3.
 */
public class PTMTeacherView extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView logo, headertxt;
    String headerlogo, header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptmteacher_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        logo = findViewById(R.id.logo);
        headertxt = findViewById(R.id.logotext);
        // An empty preference skips the image load and leaves the view as the layout draws it.
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            // The header text is an image too; fit() makes Picasso wait until the view is
            // measured, then scale the image to its bounds.
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        // The adapter is set before setupWithViewPager, which makes one tab per page from getCount
        // and getPageTitle.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Unselected tabs use grey text; the selected tab uses black.
        tabLayout.setTabTextColors(Color.parseColor("#616161"), Color.parseColor("#000000"));
    }

    /**
     * FragmentPagerAdapter keeps each fragment it created in the FragmentManager and calls getItem
     * only for a position with none, so after recreation the restored pages are reused.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NewPTMRequestFragment();
                case 1:
                    return new AcceptedPTMFragment();
                case 2:
                    return new RejectedPTMFragment();
                // With a count of 4, only position 3 reaches the default.
                default:
                    return new PTMHistoryFragment();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            switch (pos) {
                case 0:
                    return "New";
                case 1:
                    return "Accepted";
                case 2:
                    return "Rejected";
                default:
                    return "History";
            }
        }
    }
}
