package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Compared as an exact string against the server's APPVERSION, so any difference shows the
     * alert, whether newer or older.
     */
    String Version_Code = "1.9";

    String center,role;

    String Response, messageresponse;
    String URL_LOGIN;
    JSONObject jObj, resObj;
    JSONArray userdataarray;
    UserData userData;
    ArrayList<UserData> userDataArrayList;

    private ProgressDialog progressDialog;
    int i;

    /**
     * Fetches the app version data for the center, stores it in preferences, shows an alert if the
     * version differs, then starts the next task based on role.
     */
    class Getversioncode extends AsyncTask<String, Void, ArrayList<UserData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            // The dialog cannot be dismissed while the request runs. onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... args) {

            try {
                JSONObject jobj = new JSONObject();
                // String concatenation turns a null center into the text "null", not an empty
                // value.
                jobj.put("CenterCode", ""+center);

                URL_LOGIN = getResources().getString(R.string.getVersioncode_API);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {

                    resObj = null;
                    // The JSON body is URL-encoded as UTF-8 and appended directly to the endpoint
                    // string.
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jobj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jobj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");
                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("CenterAppData");

                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<UserData>();
                        for (int i = 0; i < userdataarray.length(); i++) {
                            jObj = userdataarray.getJSONObject(i);
                            userData = new UserData();

                            userData.setLoginid(jObj.getString("CNTRINST_DATE"));
                            userData.setUsername(jObj.getString("APPNAME"));
                            userData.setRolename(jObj.getString("APPVERSION"));

                            Constants.savePrefs(MainDashboardActivity.this, "", jObj.getString("CNTRINST_DATE"));
                            Constants.savePrefs(MainDashboardActivity.this, "", jObj.getString("APPNAME"));
                            // Every loop pass overwrites the same keys, so the last entry's values
                            // remain.
                            Constants.savePrefs(MainDashboardActivity.this, "appversion",jObj.getString("APPVERSION"));
                            Constants.savePrefs(MainDashboardActivity.this, "serverdate",jObj.getString("CurrDate"));

                            userDataArrayList.add(userData);
                        }
                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {

                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {

                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...." + messageresponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> result) {
            try {
                progressDialog.cancel();
                // Checks the Response field, not result, because doInBackground returns null on
                // every non-success path.
                if (Response.equals("success")) {
                    // jObj holds the last array entry after the loop, so only that entry's
                    // APPVERSION is compared.
                    if(!Version_Code.equals(jObj.getString("APPVERSION"))) {

                        ShowAlertVersioncheckMsg();

                    }
                }

                // Runs whether or not the version alert was shown.
                if(role.equals("Candidate")) {
                    new Login().execute();
                }else{
                    new Getmessagecount().execute();
                }

                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
