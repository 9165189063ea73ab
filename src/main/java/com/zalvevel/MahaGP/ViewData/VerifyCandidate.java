/*
 * Shows a screen with header images from preferences, link buttons and a progress bar. onCreate
 * reads the login, registration, center and identify values from preferences, loads the header
 * images with Picasso, and wires the fblink, weblink and logo taps to view intents. ProgressTask
 * works with the bar: it shows the bar before its empty background step and hides it afterwards.
 */
package com.zalvevel.MahaGP.ViewData;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

public class VerifyCandidate extends AppCompatActivity{

    String operater,Loginoplog;
    String centercd;
    String Regino;
    String headerlogo, header, fblink, weblink;
    ProgressBar bar;
    ImageView iv_fb, iv_weblink, pcclink;
    ImageView logo;
    ImageView headertxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_candidate);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        bar = (ProgressBar) findViewById(R.id.progressBar);

        operater = Constants.loadPrefs(VerifyCandidate.this, "loginid");
        Regino = Constants.loadPrefs(VerifyCandidate.this, "registrationno");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        centercd = Constants.loadPrefs(this, "centercd");
        Loginoplog = Constants.loadPrefs(this, "IDENTIFYNO");

        // Any exception while starting either Picasso load is caught and dropped, so a bad header
        // setting does not stop the screen from opening.
        try {
            Picasso.with(this).load(headerlogo).into(logo);
            Picasso.with(this).load(header).fit().into(headertxt);
        } catch (Exception e) {
        }

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty fblink or weblink makes its tap do nothing.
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
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
                startActivity(intent);
            }
        });
        // The bar is visible when onCreate ends. In this class, ProgressTask's onPostExecute is
        // the step that sets it to GONE.
        bar.setVisibility(View.VISIBLE);

        }
    /**
     * Its pre and post steps run on the main thread, so they may change bar; doInBackground does
     * no work and returns null.
     */
    private class ProgressTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            bar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }
    }

}
