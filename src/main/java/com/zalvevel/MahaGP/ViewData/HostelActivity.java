/*
 * Acts as the hostel menu screen: it loads the header logo and header text images from URLs saved
 * in preferences and sets click handlers on its icons and tiles. The social and website icons open
 * their saved links in a browser, but only when the stored value is non-empty, while the maker
 * logo always opens a fixed address. The attendance and leave tiles start their own screens
 * without passing any extras.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

public class HostelActivity extends Activity {
    LinearLayout hostel_attendace, hostel_leave;
    String header,headerlogo,fblink,weblink;
    ImageView headericon, headertxt, iv_fb, pcclink, iv_weblink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostel);
        // setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        hostel_attendace = (LinearLayout) findViewById(R.id.id_hostelatt);
        hostel_leave = (LinearLayout) findViewById(R.id.id_hostelleaveapp);
        headericon = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        headerlogo = Constants.loadPrefs(HostelActivity.this, "headerlogo");
        header = Constants.loadPrefs(HostelActivity.this, "headertext");

        // The links are read once when the screen is created, so a later change is picked up only
        // after the activity is recreated.
        fblink = Constants.loadPrefs(HostelActivity.this, "fblink");
        weblink = Constants.loadPrefs(HostelActivity.this, "weblink");


        iv_fb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty stored link makes the click do nothing instead of opening a browser.
                if (!fblink.equals("")) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(launchBrowser);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!weblink.equals("")) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(launchBrowser);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
                startActivity(launchBrowser);
            }
        });

        Picasso.with(HostelActivity.this).load(headerlogo)
                .into(headericon);
        Picasso.with(HostelActivity.this).load(header)
                .fit()
                .into(headertxt);

        // Opens the hostel attendance calendar screen.
        hostel_attendace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HostelActivity.this, HostelAttendanceCal.class);
                startActivity(i);
            }
        });

        // Opens the leave request screen.
        hostel_leave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HostelActivity.this, LeaveRequestActivity.class);
                startActivity(intent);
            }
        });

    }
}
