/*
 * Drives sign-in and password recovery for the app through a chain of background network tasks. A
 * login click checks the inputs and connectivity, then runs Login, whose success starts
 * Login_Details; that task saves the full profile to preferences and opens
 * Center_SplashscreenActivity. The "Forgot Password" link runs Validateuser instead, which opens
 * either the OTP screen or the change-password screen depending on the server's ALLOWOTP flag. The
 * tasks share activity fields: username, pass, token and roleId are read on the background thread,
 * and Response carries each task's status to its onPostExecute.
 */
package com.zalvevel.MahaGP;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AllocatedClassData;
import com.zalvevel.MahaGP.Model.UserData;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    TextView txt_erruser, txt_errpass, txt_forgot;
    EditText txt_user, txt_pass;
    Button btn_login;
    /**
     * URL_LOGIN is reused by all three tasks for their endpoint. username and pass are captured on
     * the UI thread when clicked and read later by doInBackground, so they must be set before a
     * task starts.
     */
    String URL_ClASS, URL_LOGIN, username, pass, messageresponse;
    /**
     * Holds the most recent parsed server reply; each task nulls it before connecting and then
     * overwrites it.
     */
    JSONObject resObj;
    UserData userData;
    JSONArray userdataarray;
    ArrayList<UserData> userDataArrayList;
    ArrayList<UserData> dataList = new ArrayList<>();

    String Count;
    String Centercd;
    String center;
    String token, loginidteacher;
    /**
     * Response is the status string ("success", "Valid", "Connectionfailed") written in
     * doInBackground and tested in onPostExecute to pick the UI branch. roleId is set by Login
     * before it starts Login_Details, which sends it.
     */
    String classList, Response, academic_year, classes, roleId;
    /**
     * Replaced by each task's onPreExecute, so cancel/dismiss in onPostExecute act on the dialog
     * of the task that most recently started.
     */
    private ProgressDialog progressDialog;
    ImageView passShow;
    /**
     * True only between a long press on the eye icon and the finger lifting, so a plain tap never
     * changes the input type.
     */
    private boolean isPassLongPressed = false;
    Toast mToastToShow;
    /**
     * Copied from ALLOWOTP by Validateuser; "Y" routes to the OTP screen, any other value to the
     * change-password screen.
     */
    String strAllowOTP;

    AllocatedClassData allocatedClassData;
    ArrayList<AllocatedClassData> allocatedClassDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.actionbar1));
        }

        txt_erruser = (TextView) findViewById(R.id.id_erroruser);
        txt_errpass = (TextView) findViewById(R.id.id_errorpass);
        txt_user = (EditText) findViewById(R.id.id_userid);
        txt_pass = (EditText) findViewById(R.id.id_userpass);
        btn_login = (Button) findViewById(R.id.id_loginBtn);
        txt_forgot = (TextView) findViewById(R.id.id_txtforgot);
        passShow = (ImageView) findViewById(R.id.PassShow);

        // Html.fromHtml renders the font tag, so only "Password ?" is drawn in red.
        String textforgot = "Forgot " + "<font color='#E55353'>Password ?</font>";
        txt_forgot.setText(Html.fromHtml(textforgot));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loaded on each click so the newest saved token is sent with the login request.
                token = Constants.loadPrefs(LoginActivity.this, "token");
                // Both inputs are trimmed, so an entry of only spaces counts as empty.
                username = txt_user.getText().toString().trim();
                pass = txt_pass.getText().toString().trim();
                    // The three checks run in order, so only one error label stays visible.
                    // Example with both fields empty: the first check shows the username label,
                    // the second shows the password label and hides the username one, and the
                    // third replaces the password text with the combined message.
                    if (username.equals("") || pass.equals("")) {
                        if (username.equals("")) {
                            txt_erruser.setText("Please Enter your Username!!");
                            txt_erruser.setVisibility(View.VISIBLE);
                            txt_errpass.setVisibility(View.INVISIBLE);
                        }
                        if (pass.equals("")) {
                            txt_errpass.setText("Please Enter Your Password!!");
                            txt_errpass.setVisibility(View.VISIBLE);
                            txt_erruser.setVisibility(View.INVISIBLE);
                        }
                        if (username.equals("") && pass.equals("")) {
                            txt_errpass.setText("Please Enter Username and Password.");
                            txt_errpass.setVisibility(View.VISIBLE);
                            txt_erruser.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Connectivity is checked before starting Login so no request is made
                        // offline; otherwise a red snackbar is shown on the root layout.
                        if (Connectivity.isConnected(LoginActivity.this)) {
                            new Login().execute();

                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_login), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                            snackbar.show();
                        }
                    }
            }
        });

        passShow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Plain text class without the password variation shows the characters.
                txt_pass.setInputType(InputType.TYPE_CLASS_TEXT); // show password
                isPassLongPressed = true;
                // Returning true consumes the long press, so it does not also trigger a click on
                // the icon.
                return true;
            }
        });

        passShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP ends the reveal gesture; the flag keeps a short tap from resetting the
                // input type.
                if (event.getAction() == MotionEvent.ACTION_UP && isPassLongPressed) {
                    txt_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // hide password
                    // Puts the cursor back at the end of the text after the input type changes.
                    txt_pass.setSelection(txt_pass.getText().length());
                    isPassLongPressed = false;
                }
                // Returning false lets the view keep receiving the event stream, which its
                // long-click detection depends on.
                return false;
            }
        });
        txt_pass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon appears as soon as any text change happens.
                passShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after the edit is applied, so deleting the last character hides
                // the icon again.
                if (txt_pass.getText().toString().equals("")) {
                    passShow.setVisibility(View.INVISIBLE);
                }
            }
        });
        txt_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the login path, this value is not trimmed before it is checked and sent.
                username = txt_user.getText().toString();
                if (username.equals("")) {
                    // The username error is shown in the password error label.
                    txt_errpass.setText("Please Enter Username!!");
                    txt_errpass.setVisibility(View.VISIBLE);

                } else {
                    if (Connectivity.isConnected(LoginActivity.this)) {
                        // Starts the recovery lookup, which uses the username field set just
                        // above.
                        new Validateuser().execute();

                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_login), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("Exit");
        // setCancelable(false) forces the user to choose; only "Yes" closes the activity.
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Looks up the entered username for password recovery and saves its login id, OTP flag and
     * academic year code to preferences.
     */
    class Validateuser extends AsyncTask<String, Void, ArrayList<UserData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, so input is blocked until onPostExecute
            // cancels it.
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                System.out.println("-----------------------------location " + username);
                // The request body holds only the username under the key LoginNm.
                jsonObject.put("LoginNm", "" + username);

                URL_LOGIN = getResources().getString(R.string.Validateuser_API);

                // The returned preferences object is not kept; storage goes through
                // Constants.savePrefs.
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    // Both fields are cleared first, so if connect throws, Response stays null and
                    // onPostExecute shows "Invalid User".
                    resObj = null;
                    Response = null;
                    // The JSON is URL-encoded as UTF-8 and appended directly to the endpoint
                    // string, unlike Login, which passes it as a separate argument.
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + (URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8")));
                    System.out.println("Response resObj...." + resObj);
                    Response = resObj.getString("response");

                    // Only "success" yields parsed data; "Valid" and "Connectionfailed" just keep
                    // the server's message, and the method then returns null.
                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("UserData");
                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<>();
                        // Each row overwrites the same fields and preferences, so with several
                        // rows the last row's values are the ones kept.
                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject json_data = userdataarray.getJSONObject(i);
                            userData = new UserData();

                            userData.setALLOWOTP(json_data.getString("ALLOWOTP"));
                            userData.setAcademicyearcd(json_data.getString("ACADEMICYRCD"));
                            userData.setLoginid(json_data.getString("LOGINID"));

                            // strAllowOTP and center both take the ALLOWOTP value; onPostExecute
                            // tests both.
                            strAllowOTP = (json_data.getString("ALLOWOTP"));
                            center = (json_data.getString("ALLOWOTP"));

                            Constants.savePrefs(LoginActivity.this, "loginid", json_data.getString("LOGINID"));
                            Constants.savePrefs(LoginActivity.this, "Allowotp", json_data.getString("ALLOWOTP"));
                            Constants.savePrefs(LoginActivity.this, "academicyrcd", json_data.getString("ACADEMICYRCD"));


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
            // Reached on every non-success status and after any caught exception.
            return null;
        }


        protected void onPostExecute(ArrayList<UserData> feedItemList) {
            try {
                progressDialog.cancel();
                // Calling equals on the literal avoids a NullPointerException when the request
                // failed and Response is null.
                if ("success".equals(Response)) {
                    // When center equals any of these three codes, nothing is opened; the dialog
                    // is closed and the user stays on the login screen.
                    if(center.equals("KJS")||center.equals("GPM")||center.equals("GPN")){

                    }else {
                        // "Y" opens the OTP screen with the username in the userid extra; any
                        // other value opens the change-password screen with the flag "login".
                        if(strAllowOTP.equals("Y")) {

                            Intent intent = new Intent(LoginActivity.this, Forgotpassword.class);
                            intent.putExtra("userid",username);
                            startActivity(intent);
                        } else {
                            Intent ip= new Intent(LoginActivity.this, ChangepasswordActivity.class);
                            ip.putExtra("flag","login");
                            startActivity(ip);



                        }
                    }
                }
                else {
                    Toast.makeText(LoginActivity.this, "Invalid User", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(feedItemList);
        }
    }
    /**
     * Sends the credentials and device token for authentication, saves the basic account data, and
     * on success chains into Login_Details.
     */
    class Login extends AsyncTask<String, Void, ArrayList<UserData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                System.out.println("-----------------------------location " + username);
                // Body carries login name, password, the saved device token, and the fixed device
                // type "A".
                jsonObject.put("LoginName", "" + username);
                jsonObject.put("Password", "" + pass);
                jsonObject.put("TokenID", ""+token);
                jsonObject.put("DEVICE_TYP","A");

                URL_LOGIN = getResources().getString(R.string.login);

                // The returned preferences object is discarded; storage goes through
                // Constants.savePrefs.
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    // This two-argument connect form sends the encoded JSON separately from the
                    // URL; the reply is checked for null below before it is read.
                    resObj = RestJsonClient.connect(URL_LOGIN, URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_LOGIN);
                    System.out.println("Response resObj...." + resObj);
                    if (resObj != null) {
                        Response = resObj.getString("response");

                        if (Response.equals("success")) {

                            System.out.println(" -----2222-----------resObj " + resObj.toString());

                            // The success payload is read from the array named
                            // USPABASE_AUTHENTICATE_SELECT.
                            userdataarray = resObj.getJSONArray("USPABASE_AUTHENTICATE_SELECT");
                            System.out.println("........Response........" + userdataarray);
                            userDataArrayList = new ArrayList<>();
                            for (int i = 0; i < userdataarray.length(); i++) {
                                JSONObject json_data = userdataarray.getJSONObject(i);
                                userData = new UserData();

                                userData.setLoginid(json_data.getString("LOGINID"));
                                userData.setUsername(json_data.getString("USERNM"));
                                userData.setRolename(json_data.getString("ROLENM"));
                                userData.setRoleID(json_data.getString("ROLEID"));
                                userData.setCount(json_data.getString("RECORDSCOUNT"));
                                userData.setIDENTIFYNO(json_data.getString("IDENTIFYNO"));

                                // The typed username and password are stored alongside the server
                                // values; with several rows, the last row's values remain.
                                Constants.savePrefs(LoginActivity.this, "userid", json_data.getString("LOGINID"));
                                Constants.savePrefs(LoginActivity.this, "username", username);
                                Constants.savePrefs(LoginActivity.this, "pass", pass);
                                Constants.savePrefs(LoginActivity.this, "studentcount", json_data.getString("RECORDSCOUNT"));
                                // ROLEID saved here is read back in onPostExecute and sent by
                                // Login_Details.
                                Constants.savePrefs(LoginActivity.this, "ROLEID", json_data.getString("ROLEID"));
                                Constants.savePrefs(LoginActivity.this, "IDENTIFYNO", json_data.getString("IDENTIFYNO"));

                                userDataArrayList.add(userData);
                            }
                            return userDataArrayList;

                        } else if (Response.equals("Valid")) {
                            messageresponse = resObj.getString("message");

                        } else if (Response.equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");

                        }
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
            // Returned on every non-success status, on a null reply and after any caught
            // exception.
            return null;
        }


        protected void onPostExecute(ArrayList<UserData> feedItemList) {
            try {
                progressDialog.cancel();
                if ("success".equals(Response)) {
                    // Reads the academic year code that Validateuser saves under "academicyrcd";
                    // it stays whatever was last stored if recovery never ran.
                    academic_year = Constants.loadPrefs(LoginActivity.this, "academicyrcd");

                    if (Connectivity.isConnected(LoginActivity.this)) {
                        // roleId must be set before Login_Details starts, because its
                        // doInBackground puts this field into the request.
                        roleId = Constants.loadPrefs(LoginActivity.this, "ROLEID");
                        // The next task opens its own progress dialog, which replaces the field;
                        // this task's dialog was already cancelled above.
                        new Login_Details().execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    // Shown for any non-success outcome, including network errors, not only wrong
                    // credentials.
                    txt_errpass.setText("Please Check Username and Password.");
                    txt_errpass.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            super.onPostExecute(feedItemList);
        }
    }
    /**
     * Fetches the full profile for the signed-in user, stores every field in preferences for later
     * screens, and then opens the splash screen.
     */
    class Login_Details extends AsyncTask<String, Void, ArrayList<UserData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LoginName", "" + username);
                // The academic year code is always sent as "0", with the role id set by Login.
                jsonObject.put("ACADEMICYRCD", "0");
                jsonObject.put("ROLEID", roleId);

                URL_LOGIN = getResources().getString(R.string.login_details);
                // The returned preferences object is not used.
                getSharedPreferences(getPackageName(), MODE_PRIVATE);

                try {
                    resObj = null;
                    // As in Validateuser, the encoded JSON is appended to the endpoint URL.
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + (URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8")));
                    System.out.println("Response resObj...." + resObj);
                    Response = resObj.getString("response");

                    // The null test here comes after getString, which has already thrown
                    // JSONException if the key is missing.
                    if (Response != null && Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        // Profile rows are read from the array named
                        // userUSPABASE_AUTHENTICATE_DETAILS_SELECT.
                        userdataarray = resObj.getJSONArray("userUSPABASE_AUTHENTICATE_DETAILS_SELECT");
                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject json_data = userdataarray.getJSONObject(i);
                            userData = new UserData();

                            // Each value is copied as read; if a row lacks any listed key,
                            // getString throws JSONException, parsing stops, and the method
                            // returns null.
                            userData.setLoginid((json_data.getString("LOGINID").length() > 0) ? json_data.getString("LOGINID") : "");
                            userData.setUsername((json_data.getString("USERNM").length() > 0) ? json_data.getString("USERNM") : "");
                            userData.setRoleID((json_data.getString("ROLEID").length() > 0) ? json_data.getString("ROLEID") : "");
                            userData.setRolename((json_data.getString("ROLENM").length() > 0) ? json_data.getString("ROLENM") : "");
                            userData.setRegistno((json_data.getString("REGISTRATIONNO").length() > 0) ? json_data.getString("REGISTRATIONNO") : "");
                            userData.setStudname((json_data.getString("STUDNAME").length() > 0) ? json_data.getString("STUDNAME") : "");
                            userData.setImgpath((json_data.getString("PHOTOPATH").length() > 0) ? json_data.getString("PHOTOPATH") : "");
                            userData.setEnrollno((json_data.getString("ENROLLNO").length() > 0) ? json_data.getString("ENROLLNO") : "");
                            userData.setIsHostel((json_data.getString("ISHOSTELFACYN").length() > 0) ? json_data.getString("ISHOSTELFACYN") : "");
                            userData.setAppversion((json_data.getString("APPVERSION").length() > 0) ? json_data.getString("APPVERSION") : "");
                            userData.setRecordcount((json_data.getString("RECORDSCOUNT").length() > 0) ? json_data.getString("RECORDSCOUNT") : "");
                            userData.setGender((json_data.getString("GENDER").length() > 0) ? json_data.getString("GENDER") : "");
                            userData.setCenter((json_data.getString("CNTR").length() > 0) ? json_data.getString("CNTR") : "");
                            userData.setCenteraddr((json_data.getString("CNTRADDR").length() > 0) ? json_data.getString("CNTRADDR") : "");

                            userData.setContactno((json_data.getString("CONTACTNO").length() > 0) ? json_data.getString("CONTACTNO") : "");
                            userData.setEmailid((json_data.getString("EMAILID").length() > 0) ? json_data.getString("EMAILID") : "");

                            userData.setAcademicyearcd((json_data.getString("ACADEMICYRCD").length() > 0) ? json_data.getString("ACADEMICYRCD") : "");
                            userData.setAcademicyearnm((json_data.getString("ACADEMICYRNM").length() > 0) ? json_data.getString("ACADEMICYRNM") : "");

                            userData.setImgheaderpath((json_data.getString("IMGHEADERNM").length() > 0) ? json_data.getString("IMGHEADERNM") : "");
                            userData.setImgheaderlogo((json_data.getString("IMGLOGO").length() > 0) ? json_data.getString("IMGLOGO") : "");
                            userData.setImgsplashscree((json_data.getString("IMGSPLASH").length() > 0) ? json_data.getString("IMGSPLASH") : "");
                            userData.setFBlink((json_data.getString("LNKFB").length() > 0) ? json_data.getString("LNKFB") : "");
                            userData.setWeblink((json_data.getString("LNKWB").length() > 0) ? json_data.getString("LNKWB") : "");

                            userData.setDeptID((json_data.getString("DEPTID").length() > 0) ? json_data.getString("DEPTID") : "");
                            userData.setScherevno((json_data.getString("SCHEREVNO").length() > 0) ? json_data.getString("SCHEREVNO") : "");
                            userData.setProgcd((json_data.getString("PROGCD").length() > 0) ? json_data.getString("PROGCD") : "");
                            userData.setPrognm((json_data.getString("PROGNM").length() > 0) ? json_data.getString("PROGNM") : "");
                            userData.setEdpatterncd((json_data.getString("EDPATTERNCD").length() > 0) ? json_data.getString("EDPATTERNCD") : "");
                            userData.setEdpatternnm((json_data.getString("EDPATTERNNM").length() > 0) ? json_data.getString("EDPATTERNNM") : "");
                            userData.setEdtimecd((json_data.getString("EDTIMECD").length() > 0) ? json_data.getString("EDTIMECD") : "");
                            userData.setEdtimenm((json_data.getString("EDTIMENM").length() > 0) ? json_data.getString("EDTIMENM") : "");
                            userData.setPatternno((json_data.getString("PATTERNNO").length() > 0) ? json_data.getString("PATTERNNO") : "");
                            userData.setExamSessionyearname((json_data.getString("EXAM_SESSIONYM").length() > 0) ? json_data.getString("EXAM_SESSIONYM") : "");

                            userData.setOPlogno((json_data.getString("IDFNO").length() > 0) ? json_data.getString("IDFNO") : "");
                            userData.setLoginnm((json_data.getString("LOGINNM").length() > 0) ? json_data.getString("LOGINNM") : "");
                            userData.setIDENTIFYNO((json_data.getString("IDENTIFYNO").length() > 0) ? json_data.getString("IDENTIFYNO") : "");

                            // Preference keys are case-sensitive, so names such as
                            // "academicYearcd" and "roleid" are separate entries from
                            // "academicyrcd" and "ROLEID" written by the other tasks.
                            Constants.savePrefs(LoginActivity.this, "loginid", (json_data.getString("LOGINID").length() > 0) ? json_data.getString("LOGINID") : "");
                            Constants.savePrefs(LoginActivity.this, "username", (json_data.getString("USERNM").length() > 0) ? json_data.getString("USERNM") : "");
                            Constants.savePrefs(LoginActivity.this, "studentname", (json_data.getString("STUDNAME").length() > 0) ? json_data.getString("STUDNAME") : "");
                            Constants.savePrefs(LoginActivity.this, "registrationno", (json_data.getString("REGISTRATIONNO").length() > 0) ? json_data.getString("REGISTRATIONNO") : "");
                            Constants.savePrefs(LoginActivity.this, "roleid", (json_data.getString("ROLEID").length() > 0) ? json_data.getString("ROLEID") : "");
                            Constants.savePrefs(LoginActivity.this, "role", (json_data.getString("ROLENM").length() > 0) ? json_data.getString("ROLENM") : "");
                            Constants.savePrefs(LoginActivity.this, "studentphoto", (json_data.getString("PHOTOPATH").length() > 0) ? json_data.getString("PHOTOPATH") : "");
                            Constants.savePrefs(LoginActivity.this, "enollno", (json_data.getString("ENROLLNO").length() > 0) ? json_data.getString("ENROLLNO") : "");
                            Constants.savePrefs(LoginActivity.this, "Ishostelfacyn", (json_data.getString("ISHOSTELFACYN").length() > 0) ? json_data.getString("ISHOSTELFACYN") : "");
                            Constants.savePrefs(LoginActivity.this, "appversion", (json_data.getString("APPVERSION").length() > 0) ? json_data.getString("APPVERSION") : "");
                            Constants.savePrefs(LoginActivity.this, "gender", (json_data.getString("GENDER").length() > 0) ? json_data.getString("GENDER") : "");
                            Constants.savePrefs(LoginActivity.this, "count", (json_data.getString("RECORDSCOUNT").length() > 0) ? json_data.getString("RECORDSCOUNT") : "");
                            Constants.savePrefs(LoginActivity.this, "centercd", (json_data.getString("CNTR").length() > 0) ? json_data.getString("CNTR") : "");
                            // CNTRNM is saved to preferences only; it is not set on the UserData
                            // object.
                            Constants.savePrefs(LoginActivity.this, "centerNM", (json_data.getString("CNTRNM").length() > 0) ? json_data.getString("CNTRNM") : "");
                            Constants.savePrefs(LoginActivity.this, "centeraddr", (json_data.getString("CNTRADDR").length() > 0) ? json_data.getString("CNTRADDR") : "");
                            Constants.savePrefs(LoginActivity.this, "contactno", (json_data.getString("CONTACTNO").length() > 0) ? json_data.getString("CONTACTNO") : "");
                            Constants.savePrefs(LoginActivity.this, "emailid", (json_data.getString("EMAILID").length() > 0) ? json_data.getString("EMAILID") : "");
                            Constants.savePrefs(LoginActivity.this, "academicYearnm", (json_data.getString("ACADEMICYRNM").length() > 0) ? json_data.getString("ACADEMICYRNM") : "");
                            Constants.savePrefs(LoginActivity.this, "academicYearcd", (json_data.getString("ACADEMICYRCD").length() > 0) ? json_data.getString("ACADEMICYRCD") : "");
                            Constants.savePrefs(LoginActivity.this, "headerlogo", (json_data.getString("IMGLOGO").length() > 0) ? json_data.getString("IMGLOGO") : "");
                            Constants.savePrefs(LoginActivity.this, "headertext", (json_data.getString("IMGHEADERNM").length() > 0) ? json_data.getString("IMGHEADERNM") : "");
                            Constants.savePrefs(LoginActivity.this, "splashscree", (json_data.getString("IMGSPLASH").length() > 0) ? json_data.getString("IMGSPLASH") : "");
                            Constants.savePrefs(LoginActivity.this, "fblink", (json_data.getString("LNKFB").length() > 0) ? json_data.getString("LNKFB") : "");
                            Constants.savePrefs(LoginActivity.this, "weblink", (json_data.getString("LNKWB").length() > 0) ? json_data.getString("LNKWB") : "");
                            Constants.savePrefs(LoginActivity.this, "EXAMSESSIONYEARNAME", (json_data.getString("EXAM_SESSIONYM").length() > 0) ? json_data.getString("EXAM_SESSIONYM") : "");
                            Constants.savePrefs(LoginActivity.this, "PatternNO", (json_data.getString("PATTERNNO").length() > 0) ? json_data.getString("PATTERNNO") : "");
                            Constants.savePrefs(LoginActivity.this, "Depid", (json_data.getString("DEPTID").length() > 0) ? json_data.getString("DEPTID") : "");
                            Constants.savePrefs(LoginActivity.this, "Scherevno", (json_data.getString("SCHEREVNO").length() > 0) ? json_data.getString("SCHEREVNO") : "");
                            Constants.savePrefs(LoginActivity.this, "Progcd", (json_data.getString("PROGCD").length() > 0) ? json_data.getString("PROGCD") : "");
                            Constants.savePrefs(LoginActivity.this, "Prognm", (json_data.getString("PROGNM").length() > 0) ? json_data.getString("PROGNM") : "");
                            Constants.savePrefs(LoginActivity.this, "Edpatterncd", (json_data.getString("EDPATTERNCD").length() > 0) ? json_data.getString("EDPATTERNCD") : "");
                            Constants.savePrefs(LoginActivity.this, "Edpatternnm", (json_data.getString("EDPATTERNNM").length() > 0) ? json_data.getString("EDPATTERNNM") : "");
                            Constants.savePrefs(LoginActivity.this, "Edtimecd", (json_data.getString("EDTIMECD").length() > 0) ? json_data.getString("EDTIMECD") : "");
                            Constants.savePrefs(LoginActivity.this, "Edtimenm", (json_data.getString("EDTIMENM").length() > 0) ? json_data.getString("EDTIMENM") : "");
                            // Overwrites the "studentcount" value that Login stored from the same
                            // RECORDSCOUNT column.
                            Constants.savePrefs(LoginActivity.this, "studentcount", (json_data.getString("RECORDSCOUNT").length() > 0) ? json_data.getString("RECORDSCOUNT") : "");

                            Constants.savePrefs(LoginActivity.this, "OPLOG", (json_data.getString("IDFNO").length() > 0) ? json_data.getString("IDFNO") : "");
                            Constants.savePrefs(LoginActivity.this, "Enterid", (json_data.getString("LOGINNM").length() > 0) ? json_data.getString("LOGINNM") : "");
                            // Replaces the IDENTIFYNO value saved by Login with the value from
                            // this reply.
                            Constants.savePrefs(LoginActivity.this, "IDENTIFYNO", (json_data.getString("IDENTIFYNO").length() > 0) ? json_data.getString("IDENTIFYNO") : "");

                            userDataArrayList.add(userData);
                        }
                        // With several rows, preferences hold the last row's values while the list
                        // keeps every row.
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
            // Returned on every non-success status and after any caught exception.
            return null;
        }

        protected void onPostExecute(ArrayList<UserData> feedItemList) {
            try {
                progressDialog.cancel();
                // A null Response here throws inside the try block, so no navigation or error
                // message follows.
                if (Response.equals("success")) {

                    Intent intent = new Intent(LoginActivity.this, Center_SplashscreenActivity.class);
                    startActivity(intent);
                    // finish() removes the login screen, so Back from the next screen does not
                    // return here.
                    finish();
                } else {
                    // Any non-success status shows the same credentials message as a failed Login.
                    txt_errpass.setText("Please Check Username and Password.");
                    txt_errpass.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(feedItemList);
        }
    }

}
