/*
 * Shows a splash image, waits three seconds and, if the device is online, fetches advertisement
 * banners for the stored center code in a background task, then opens the main dashboard with
 * those banners and marks the user as logged in. Stored preferences supply the splash image URL,
 * center code, role and student details. The background step fills the ad list field and the
 * post-execute step forwards it. When offline, only a red snackbar is shown and the screen stays
 * where it is.
 */
package com.zalvevel.MahaGP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Model.AdsData;
import com.zalvevel.MahaGP.Model.AllocatedClassData;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Center_SplashscreenActivity extends Activity {

    String centercd,Role;
    String loginnm, username;
    String URL_ClASS, URL_Ads;
    JSONObject resObj;
    JSONArray userdataarray;
    ArrayList<AllocatedClassData> allocatedClassDataArrayList;
    private ProgressDialog progressDialog;
    String classList = "";
    String Response, loginidteacher, center;
    AllocatedClassData allocatedClassData;
    AdsData adsData;
    /**
     * Filled only by doInBackground; onPostExecute forwards this field rather than its result
     * parameter, so after any non-success status it is still null unless an earlier parse assigned
     * it.
     */
    ArrayList<AdsData> adsDataArrayList;
    String Count,versioncode;
    String splashscreen,messageresponse,msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_centersplashscree);
            versioncode =Constants.loadPrefs(Center_SplashscreenActivity.this, "appversion");
            splashscreen=Constants.loadPrefs(Center_SplashscreenActivity.this, "splashscree");
            ImageView imgSplash = (ImageView) findViewById(R.id.id_splashscree);
            // Picasso loads the splash image asynchronously from the URL saved under the
            // "splashscree" preference into the image view.
            Picasso.with(Center_SplashscreenActivity.this).load(splashscreen).into(imgSplash);
            centercd = Constants.loadPrefs(Center_SplashscreenActivity.this, "centercd");
            // Setting the status bar color needs API 21, and the flag lets the window draw the bar
            // background so the white color takes effect.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this. getWindow();
                window. addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window. setStatusBarColor(getResources().getColor( R.color.white ));
            }
            // The 3000 ms delay keeps the splash visible before the connectivity check; the
            // Handler posts to the main thread's looper, where AsyncTask.execute must be called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isConnected = Connectivity.isConnected(Center_SplashscreenActivity.this);
                    if (isConnected == true) {

                        new AdsDetails().execute();
                    } else {

                        // Offline path: only a snackbar with a red background is shown, with no
                        // retry and no navigation, so nothing further happens on this screen.
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }
                }
            },3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class AdsDetails extends AsyncTask<String, Void, ArrayList<AdsData>> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Center_SplashscreenActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AdsData> doInBackground(String... params) {
            try {

                JSONObject jsonObject = new JSONObject();
                // The request is a JSON object carrying the center code; with centercd "101" it is
                // {"CNTR":"101"}, which is URL-encoded as %7B%22CNTR%22%3A%22101%22%7D and
                // appended to the getAds_API URL; a null code becomes the text "null" through
                // string concatenation.
                jsonObject.put("CNTR",""+centercd);
                URL_Ads = getResources().getString(R.string.getAds_API);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                resObj = null;
                resObj = RestJsonClient.connect(URL_Ads + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                Response = resObj.getString("response");

                // Only a "success" status builds the list, and the array key "Add Log Data" with
                // its spaces must match the server response exactly.
                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj "+ resObj.toString());
                    userdataarray = resObj.getJSONArray("Add Log Data");
                    adsDataArrayList = new ArrayList<AdsData>();
                    for (int i = 0; i < userdataarray.length(); i++) {
                        JSONObject object = userdataarray.getJSONObject(i);
                        adsData = new AdsData();
                        adsData.setAdsid(object.getString("ADID"));
                        adsData.setDesp(object.getString("DESP"));
                        adsData.setAdpath(object.getString("ADPATH"));
                        // Saved inside the loop, so the "Banner" preference ends up holding the
                        // last ad's path; an empty array leaves the preference unchanged and
                        // returns an empty list.
                        Constants.savePrefs(Center_SplashscreenActivity.this, "Banner", adsData.getAdpath());
                        adsDataArrayList.add(adsData);

                    }
                    return adsDataArrayList;

                }
                else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                }
                else if (resObj.getString("response").equals("failure")) {

                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AdsData> result) {

            "success".equals(Response);
            // Role comes from preferences saved at login; every branch opens the same dashboard
            // activity and differs only in the extras it attaches.
            Role = Constants.loadPrefs(Center_SplashscreenActivity.this, "role");
            Count = Constants.loadPrefs(Center_SplashscreenActivity.this, "studentcount");
            // Candidates also pass the stored student name and photo to the dashboard.
            if(Role.equals("Candidate")) {
                Intent dashboard = new Intent(Center_SplashscreenActivity.this, MainDashboardActivity.class);
                dashboard.putExtra("name", Constants.loadPrefs(Center_SplashscreenActivity.this, "studentname"));
                dashboard.putExtra("studphoto", Constants.loadPrefs(Center_SplashscreenActivity.this, "studentphoto"));
                dashboard.putParcelableArrayListExtra("Banner", adsDataArrayList);
                startActivity(dashboard);
                // isLogin is saved as true once the dashboard has been started, and finish()
                // removes the splash from the back stack so Back does not return to it.
                Constants.savePrefs(Center_SplashscreenActivity.this, "isLogin", true);
                finish();
            }
            else if(Role.equals("Faculty"))
            {
                loginidteacher=Constants.loadPrefs(Center_SplashscreenActivity.this, "loginid");
                center=Constants.loadPrefs(Center_SplashscreenActivity.this, "centercd");

                Intent dashboard = new Intent(Center_SplashscreenActivity.this, MainDashboardActivity.class);
                dashboard.putParcelableArrayListExtra("Banner", adsDataArrayList);
                startActivity(dashboard);
                Constants.savePrefs(Center_SplashscreenActivity.this, "isLogin", true);
                finish();
            }else if(Role.equals("Head Of Department"))
            {

                Intent dashboard = new Intent(Center_SplashscreenActivity.this, MainDashboardActivity.class);
                dashboard.putParcelableArrayListExtra("Banner", adsDataArrayList);
                startActivity(dashboard);
                Constants.savePrefs(Center_SplashscreenActivity.this, "isLogin", true);
                finish();
            }
            else {
                // Any role not matched above gets the same banner-only intent as the Faculty and
                // Head Of Department branches.
                Intent dashboard = new Intent(Center_SplashscreenActivity.this, MainDashboardActivity.class);
                dashboard.putParcelableArrayListExtra("Banner", adsDataArrayList);
                startActivity(dashboard);
                Constants.savePrefs(Center_SplashscreenActivity.this, "isLogin", true);
                finish();
            }
            super.onPostExecute(result);
        }
    }
}
