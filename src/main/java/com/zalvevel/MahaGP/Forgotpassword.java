/*
 * Runs a password-reset screen: it validates the email and mobile number, obtains a one-time
 * password from a web service, and checks the typed code before opening the password-change
 * screen. The "already" text starts Getotp and the generate button starts Generateotp; both send
 * the user's details as URL-encoded JSON appended to a URL from string resources. On a "success"
 * reply the OTP panel appears, the email and mobile fields lock, and the reply's serial number is
 * kept. Submit then runs Setotp with that serial number and the typed code. Tasks and click
 * handlers share state only through the activity's fields.
 */
package com.zalvevel.MahaGP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.UserData;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each AsyncTask below writes fields such as Response on a background thread in doInBackground and
 * reads them back on the UI thread in onPostExecute, instead of passing results through the task's
 * return value.
 */
public class Forgotpassword extends Activity {
    Button btn_genrateotp, btn_submit;
    EditText ed_userid, ed_emailid, ed_mobileno, ed_otp;
    /**
     * store_otpsrno and storeotp are filled from an OTPData entry in a successful Getotp or
     * Generateotp reply, store_username and MSG only by Generateotp; Setotp sends store_otpsrno
     * back, so it stays null until one of those replies arrives. MSG starts empty and Generateotp
     * treats an empty MSG as a freshly issued OTP.
     */
    String emailid, mobileno, otp, userid, academicyrcode,store_username,store_otpsrno,storeotp,MSG="";
    TextView already,txt_email,txt_mob,txt_otp;
    JSONObject response, resObj;
    /**
     * Response holds the "response" string of the most recent reply; each task resets it to an
     * empty string before connecting, so a failed request leaves it empty and onPostExecute takes
     * its non-success branch.
     */
    String URL_GETOTP, URL_Generate, URL_OTP, Response, url, messageresponse, header, headerlogo, weblink, fblink;
    LinearLayout linotp;
    ImageView logo;
    /**
     * One dialog field is shared by all three tasks; each onPreExecute replaces it with a new
     * non-cancelable dialog that the matching onPostExecute cancels.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled with one empty UserData per OTPData entry; the values the screen uses are copied into
     * the store_ fields instead.
     */
    ArrayList<UserData> userDataArrayList;
    UserData userData;
    JSONArray userdataarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour can only be set through Window on Lollipop and later; older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        setContentView(R.layout.activity_forgot);
        btn_genrateotp = (Button) findViewById(R.id.id_genrateotp);
        linotp = (LinearLayout) findViewById(R.id.id_linotp);
        ed_userid = (EditText) findViewById(R.id.id_userid);
        ed_emailid = (EditText) findViewById(R.id.id_emailid);
        ed_mobileno = (EditText) findViewById(R.id.id_mobileno);
        ed_otp = (EditText) findViewById(R.id.id_otp);
        already = (TextView) findViewById(R.id.id_txtalredyotp);
        btn_submit = (Button) findViewById(R.id.id_submitbtn);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_mob = (TextView) findViewById(R.id.txt_mob);
        txt_otp = (TextView) findViewById(R.id.txt_otp);
        // Read once here and sent as AcademicYearCode by both OTP requests.
        academicyrcode = Constants.loadPrefs(this, "academicyrcd");
        Bundle bundle = getIntent().getExtras();
        // The extra is optional; without it the user ID field starts empty and the user types it.
        if (bundle != null) {
            ed_userid.setText(bundle.getString("userid"));
        }
        // Validates email and mobile the same way as the generate button, but when both are valid
        // and the device is online it runs Getotp rather than Generateotp. The txt_email and
        // txt_mob views are error labels shown when the matching field fails.
        already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = ed_userid.getText().toString();
                emailid = ed_emailid.getText().toString();
                mobileno = ed_mobileno.getText().toString();
                if (emailid.equals("") == false && mobileno.equals("") == false) {
                    if (isValidMail(emailid) && isValidMobile(mobileno)) {
                        txt_mob.setVisibility(View.INVISIBLE);
                        txt_email.setVisibility(View.INVISIBLE);
                        // Connectivity is checked before the task starts; offline, a red snackbar
                        // with white text is shown and nothing is sent.
                        if (Connectivity.isConnected(Forgotpassword.this)) {
                            new Forgotpassword.Getotp().execute();
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet."+"Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                            snackbar.show();
                        }

                    } else if (isValidMail(emailid) == false && isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        txt_email.setVisibility(View.VISIBLE);
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format and a valid Mobile No.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // When both fields are valid this check and the next one are both false, so a
                    // successful start shows no toast.
                    if (isValidMail(emailid) == false) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format", Toast.LENGTH_LONG).show();
                    }
                    if (isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Not a valid Mobile No.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // At least one field is empty: an empty field only shows its label, with no
                    // toast, while a filled but invalid field shows its label and a toast; the
                    // other field's label is hidden only when that field is filled and valid.
                    if (emailid.equals("")) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                    } else if (isValidMail(emailid) == false) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format", Toast.LENGTH_LONG).show();
                    }
                    if (mobileno.equals("")) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                    } else if (isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Not a valid Mobile No.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Same validation as the "already" handler, but a valid, online submission runs
        // Generateotp instead of Getotp.
        btn_genrateotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = ed_userid.getText().toString();
                emailid = ed_emailid.getText().toString();
                mobileno = ed_mobileno.getText().toString();
                if (emailid.equals("") == false && mobileno.equals("") == false) {
                    if (isValidMail(emailid) && isValidMobile(mobileno)) {
                        txt_mob.setVisibility(View.INVISIBLE);
                        txt_email.setVisibility(View.INVISIBLE);
                        if (Connectivity.isConnected(Forgotpassword.this)) {
                            new Forgotpassword.Generateotp().execute();
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet." + "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                            snackbar.show();
                        }
                    } else if (isValidMail(emailid) == false && isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        txt_email.setVisibility(View.VISIBLE);
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format and a valid Mobile No.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (isValidMail(emailid) == false) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format", Toast.LENGTH_LONG).show();
                    }
                    if (isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Not a valid Mobile No.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (emailid.equals("")) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                    } else if (isValidMail(emailid) == false) {
                        txt_email.setVisibility(View.VISIBLE);
                        if (mobileno.isEmpty() == false && isValidMobile(mobileno)) {
                            txt_mob.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Please enter Email Id in valid format", Toast.LENGTH_LONG).show();
                    }
                    if (mobileno.equals("")) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                    } else if (isValidMobile(mobileno) == false) {
                        txt_mob.setVisibility(View.VISIBLE);
                        if (emailid.isEmpty() == false && isValidMail(emailid)) {
                            txt_email.setVisibility(View.INVISIBLE);
                        }
                        Toast.makeText(Forgotpassword.this, "Not a valid Mobile No.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // An empty code only shows the txt_otp label; a non-empty code is sent as typed, with no
        // format check, by Setotp, which relies on store_otpsrno from an earlier successful OTP
        // request.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp = ed_otp.getText().toString();
                if (otp.equals("")) {
                    txt_otp.setVisibility(View.VISIBLE);
                } else {
                    txt_otp.setVisibility(View.INVISIBLE);
                    if (Connectivity.isConnected(Forgotpassword.this)) {
                        new Forgotpassword.Setotp().execute();
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet." + "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Closes this screen explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    /**
     * Uses Android's built-in email pattern; an empty string does not match, so empty input counts
     * as invalid.
     */
    private boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts only strings of exactly ten digits: "9876543210" passes, "98765 43210" fails the
     * digit pattern, and "987654321" passes the pattern but fails the length check. An empty
     * string fails the pattern because + needs at least one digit.
     */
    private boolean isValidMobile(String phone) {
        if (!Pattern.matches("[0-9]+", phone)) {
            return false;
        }
        // Both bounds are 10, so this is an exact-length test.
        if (phone.length() >= 10 && phone.length() <= 10) {
            return true;
        }
        return false;
    }
    /**
     * Sends the typed OTP to the server and, on a "success" reply, moves to the password-change
     * screen.
     */
    class Setotp extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(com.zalvevel.MahaGP.Forgotpassword.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {

                // FlagADC "C" and ModuleNm "forgotpass" are fixed values; OTPSrno comes from the
                // earlier Getotp or Generateotp reply and LoginNm from the user ID read at that
                // earlier click.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FlagADC", "C");
                jsonObject.put("OTPSrno", store_otpsrno);
                jsonObject.put("LoginNM", userid);
                jsonObject.put("OTPNo", otp);
                jsonObject.put("ModuleNm", "forgotpass");

                Response = "";
                URL_OTP = getResources().getString(R.string.Setotp_API);
                // The one-argument encode uses the platform's default charset.
                String encodedParams = URLEncoder.encode(jsonObject.toString());
                url = URL_OTP + encodedParams;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns null; the outcome travels in the Response field.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> userData) {
            try {
                progressDialog.cancel();
                // Only the exact string "success" counts; any other reply, or an empty Response
                // after a failure, shows "Invalid OTP".
                if (Response.equals("success")) {
                    Intent i = new Intent(Forgotpassword.this, ChangepasswordActivity.class);
                    // The "forgot" flag is passed to ChangepasswordActivity, and finish() then
                    // closes this screen so back does not return to it.
                    i.putExtra("flag", "forgot");
                    startActivity(i);
                    finish();
                    progressDialog.dismiss();

                } else {
                    Toast.makeText(Forgotpassword.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(userData);
        }
    }
    /**
     * Sends the user's details to the Getotp_API endpoint and, on success, records the OTP serial
     * number for a later submit.
     */
    class Getotp extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(com.zalvevel.MahaGP.Forgotpassword.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {

                JSONObject jsonObject = new JSONObject();
                // Same payload as Generateotp; only the target URL and the handling of the reply
                // differ.
                jsonObject.put("LoginNm", userid);
                jsonObject.put("EmailID", emailid);
                jsonObject.put("MobileNo", mobileno);
                jsonObject.put("ModuleName", "forgotpass");
                jsonObject.put("AcademicYearCode", academicyrcode);
                URL_GETOTP = getResources().getString(R.string.Getotp_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    // resObj and Response are cleared before the call so a failed request cannot
                    // leave the previous reply's values in place.
                    resObj = null;
                    Response = "";
                    resObj = RestJsonClient.connect(  URL_GETOTP + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    // Logs the full request URL, including the encoded user details.
                    System.out.println("Response jsonObj...." + URL_GETOTP + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    Response = resObj.getString("response");
                    // On "success" every OTPData entry is read in turn, so with several entries
                    // the store_ fields end up holding the last one's values; an empty array
                    // leaves them unchanged.
                    if (Response.equals("success")) {
                        userdataarray = resObj.getJSONArray("OTPData");

                        userDataArrayList = new ArrayList<>();
                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject userRes = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            store_otpsrno=userRes.getString("OTPSRNO");
                            storeotp=userRes.getString("OTPNO");
                            // The added UserData carries no fields; the list is returned but
                            // onPostExecute does not read it.
                            userDataArrayList.add(userData);
                        }
                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);

                } catch (JSONException pe) {
                    pe.printStackTrace();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached for every non-success reply and after any caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> userData) {
            try {
                progressDialog.cancel();
                // Any reply other than "success", including an empty Response after a network or
                // parsing failure, shows "Expired".
                if (Response.equals("success")) {
                    linotp.setVisibility(View.VISIBLE);
                    // Both setFocusable(false) and setEnabled(false) are applied so the submitted
                    // email and mobile cannot be edited while the OTP is entered; nothing here
                    // re-enables them.
                    ed_emailid.setFocusable(false);
                    ed_emailid.setEnabled(false);
                    ed_mobileno.setEnabled(false);
                    ed_mobileno.setFocusable(false);
                } else {
                    Toast.makeText(Forgotpassword.this, "Expired", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(userData);
        }
    }

    /**
     * Requests an OTP from the Genrateotp_API endpoint with the same payload as Getotp,
     * additionally reading each entry's Msg and LOGINNM.
     */
    class Generateotp extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(com.zalvevel.MahaGP.Forgotpassword.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LoginNm", userid);
                jsonObject.put("EmailID", emailid);
                jsonObject.put("MobileNo", mobileno);
                jsonObject.put("ModuleName", "forgotpass");
                jsonObject.put("AcademicYearCode", academicyrcode);
                URL_Generate = getResources().getString(R.string.Genrateotp_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    Response = "";
                    // MSG is reset together with Response so that a Msg from a previous reply
                    // cannot change how this one is shown.
                    MSG = "";
                    resObj = RestJsonClient.connect(URL_Generate + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Generate + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        userdataarray = resObj.getJSONArray("OTPData");

                        userDataArrayList = new ArrayList<>();
                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject userRes = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            // The Msg of the last entry read decides the outcome: onPostExecute
                            // shows "You already have an OTP" whenever it is non-empty.
                            MSG=userRes.getString("Msg");
                            store_username=userRes.getString("LOGINNM");
                            store_otpsrno=userRes.getString("OTPSRNO");
                            storeotp=userRes.getString("OTPNO");
                            userDataArrayList.add(userData);
                        }
                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);

                } catch (JSONException pe) {
                    pe.printStackTrace();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> userData) {
            try {
                progressDialog.cancel();
                if (Response.equals("success")) {
                    // With a non-empty MSG the OTP panel stays hidden and the fields stay
                    // editable; only the toast is shown.
                    if (MSG.equals("")) {
                        Toast.makeText(Forgotpassword.this, "OTP Generated.", Toast.LENGTH_LONG ).show();
                        linotp.setVisibility(View.VISIBLE);
                        ed_emailid.setFocusable(false);
                        ed_emailid.setEnabled(false);
                        ed_mobileno.setEnabled(false);
                        ed_mobileno.setFocusable(false);
                    }
                    else {
                        Toast.makeText(Forgotpassword.this, "You already have an OTP", Toast.LENGTH_LONG ).show();
                    }
                    progressDialog.dismiss();
                } else {
                    // Every non-success reply, including an empty Response after a failure, is
                    // reported as invalid user details.
                    Toast.makeText(Forgotpassword.this, "Invalid User Details.", Toast.LENGTH_LONG ).show();
                }
            } catch (Exception e) {

            }
            super.onPostExecute(userData);
        }
    }

}
