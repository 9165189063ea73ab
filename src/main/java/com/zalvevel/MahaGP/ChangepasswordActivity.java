/*
 * Lets a user set a new password, either while signed in or, when the "flag" extra is "forgot" or
 * "login", without entering the old one. The stored login id and password are read from
 * preferences. The submit handler checks each field, writes messages into per-field error views
 * and raises the shared checkVisibility flag. Only when that flag is still false and a network is
 * available does it start setPassword, which posts a URL-encoded JSON body. A "success" reply
 * leads to a dialog that clears the login state and opens LoginActivity. Text watchers hide errors
 * and lower the flag again, and the eye icons reveal a field's text only while held.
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
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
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

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChangepasswordActivity extends Activity {
    LinearLayout lin_oldpass;
    String headerlogo,header, fblink, weblink;
    /**
     * flag comes from the launching intent and selects the mode: "forgot" and "login" hide the
     * old-password row, "maindashboard" reads the old password on submit.
     */
    String flag, userid, userpass, getconfirmpass, getnewpass, Response;
    EditText newpass, confirmpassword, oldpass;
    TextView txterror, oldPassError, newPassError, conPassError;
    Button btn_sub;
    ImageView oldPassShow, newPassShow, conPassShow;
    /**
     * getoldpass starts as "" so that in the modes without an old-password row it is sent empty
     * and cannot match a non-empty new password.
     */
    String str_error = "", getoldpass = "";
    JSONObject response;
    ImageView logo, headertxt, iv_fb, iv_weblink, pclink;
    /**
     * Set by a long press on an eye icon so that the next finger-up knows to mask that field
     * again.
     */
    private boolean isOldPassLongPressed = false;
    private boolean isNewPassLongPressed = false;
    private boolean isConPassLongPressed = false;
    /**
     * Shared by all checks: any failed check sets it, and only the three text watchers clear it,
     * so after a failed submit nothing is sent until some field is edited.
     */
    boolean checkVisibility = false;
    String URL_changepass, url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = ChangepasswordActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        // The saved password is what the typed old password is compared against; the check is done
        // locally.
        userid = Constants.loadPrefs(this, "loginid");
        userpass = Constants.loadPrefs(this, "pass");

        oldpass = (EditText) findViewById(R.id.id_oldpass);
        lin_oldpass = (LinearLayout) findViewById(R.id.id_linoldpass);
        newpass = (EditText) findViewById(R.id.id_newpass);
        confirmpassword = (EditText) findViewById(R.id.id_confipass);
        btn_sub = (Button) findViewById(R.id.id_submitBtn);
        txterror = (TextView) findViewById(R.id.id_errorpass);

        oldpass = (EditText) findViewById(R.id.id_oldpass);
        newpass = (EditText) findViewById(R.id.id_newpass);
        confirmpassword = (EditText) findViewById(R.id.id_confipass);

        oldPassError = (TextView) findViewById(R.id.oldPassError);
        newPassError = (TextView) findViewById(R.id.newPassError);
        conPassError = (TextView) findViewById(R.id.conPassError);

        oldPassShow = (ImageView) findViewById(R.id.oldPassShow);
        newPassShow = (ImageView) findViewById(R.id.newPassShow);
        conPassShow = (ImageView) findViewById(R.id.conPassShow);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            flag = extras.getString("flag");

        }

        // Hiding the row is the only change for these modes; the old-password checks are skipped
        // later by testing the same flag.
        if(flag.equals("forgot") || flag.equals("login")){
            lin_oldpass.setVisibility(View.GONE);
        }

        btn_sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                str_error = "";

                // The old password is read only in this mode; in any other mode getoldpass keeps
                // its last value.
                if(flag.equals("maindashboard")) {
                    getoldpass = oldpass.getText().toString();
                    if (getoldpass.equals("")) {
                        str_error = str_error + "Please Enter your Old Password" + "\n";

                    }
                }


                getnewpass = newpass.getText().toString();
                getconfirmpass = confirmpassword.getText().toString();
                if (getnewpass.equals("")) {
                    newPassError.setVisibility(View.VISIBLE);
                    checkVisibility = true;
                    newPassError.setText("Please Enter New Password");
                }

                // Bounds are inclusive, 8 to 16 characters. An empty field also fails here, so its
                // message replaces the empty-field one set just above, since both write the same
                // view.
                if (newpass.getText().toString().length() < 8 || newpass.getText().toString().length() > 16) {
                    newPassError.setVisibility(View.VISIBLE);
                    checkVisibility = true;
                    newPassError.setText("Password should be min length 8 and max length 16");
                }

                // The format rule is tested only once the length is in range, so a 7-character
                // entry shows the length message and a 10-character entry with no uppercase letter
                // shows the format message.
                if (newpass.getText().toString().length() >= 8 && newpass.getText().toString().length() <= 16) {
                    boolean checkvalid = isValidPassword(newpass.getText().toString());
                    if (!checkvalid) {
                        newPassError.setVisibility(View.VISIBLE);
                        checkVisibility = true;
                        newPassError.setText("Please Enter Password in Valid format");
                    }

                }

                // These two checks come last for the new password, so their message wins over any
                // earlier one on that view.
                if (!getnewpass.equals("")) {
                    if (getnewpass.equals(getoldpass)) {
                        newPassError.setVisibility(View.VISIBLE);
                        checkVisibility = true;
                        newPassError.setText("Please Enter Different Password");
                    }
                    if (getnewpass.equals("Test@123")) {
                        newPassError.setVisibility(View.VISIBLE);
                        checkVisibility = true;
                        newPassError.setText("Please Enter Different Password");
                    }
                }

                if (getconfirmpass.equals("")) {
                    conPassError.setVisibility(View.VISIBLE);
                    checkVisibility = true;
                    conPassError.setText("Please Enter your confirm Password");
                }

                // An empty confirm field with a non-empty new password also fails here, so the
                // mismatch message replaces the empty-field one.
                if (!getconfirmpass.equals(getnewpass)) {
                    conPassError.setVisibility(View.VISIBLE);
                    checkVisibility = true;

                    conPassError.setText("Incorrect Confirm Password");
                }

                if (flag.equals("forgot") || flag.equals("login")) {


                } else {

                    // When the old field is empty both checks fail and the empty-field message,
                    // written last, is the one shown.
                    if (!getoldpass.equals(userpass)) {
                        oldPassError.setVisibility(View.VISIBLE);
                        checkVisibility = true;
                        oldPassError.setText("Incorrect Old Password");
                    }

                    if (getoldpass.equals("")) {
                        oldPassError.setVisibility(View.VISIBLE);
                        checkVisibility = true;
                        oldPassError.setText("Please enter your old password");
                    }
                }

                if (!checkVisibility) {

                    if (Connectivity.isConnected(ChangepasswordActivity.this)) {
                        // The task reads getoldpass and getnewpass, which were captured above, so
                        // clearing the fields right after starting it does not change the request.
                        new setPassword().execute();
                        // Blanking the fields fires their text watchers, which hide the error
                        // views and reset checkVisibility.
                        clearall();
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }

                }

            }

        });

        oldPassShow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Plain text class without the password variation shows the characters while the
                // icon is held.
                oldpass.setInputType(InputType.TYPE_CLASS_TEXT);
                // Puts the cursor back at the end after the input type change.
                oldpass.setSelection(oldpass.getText().length());
                isOldPassLongPressed = true;
                return true;
            }
        });

        oldPassShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isOldPassLongPressed) {
                        oldpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        oldpass.setSelection(oldpass.getText().length());
                        isOldPassLongPressed = false;

                    }
                }
                // Returning false leaves the event unconsumed, so the view still receives the
                // press and can detect the long click.
                return false;
            }
        });

        oldpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Any edit shows the eye icon, hides this field's error and lets the next submit
                // be checked again.
                oldPassShow.setVisibility(View.VISIBLE);
                oldPassError.setVisibility(View.GONE);
                checkVisibility = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (oldpass.getText().toString().equals("")) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift when the field empties.
                    oldPassShow.setVisibility(View.INVISIBLE);
                }

            }
        });

        newPassShow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                newpass.setInputType(InputType.TYPE_CLASS_TEXT);
                newpass.setSelection(newpass.getText().length());
                isNewPassLongPressed = true;
                return true;
            }
        });

        newPassShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isNewPassLongPressed) {
                        newpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        newpass.setSelection(newpass.getText().length());
                        isNewPassLongPressed = false;

                    }
                }
                return false;
            }
        });

        newpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                newPassShow.setVisibility(View.VISIBLE);
                // Unlike the other two watchers, this one also makes the general error text
                // visible.
                txterror.setVisibility(View.VISIBLE);
                newPassError.setVisibility(View.GONE);
                checkVisibility = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (newpass.getText().toString().equals("")) {
                    newPassShow.setVisibility(View.INVISIBLE);
                }

            }
        });

        conPassShow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmpassword.setInputType(InputType.TYPE_CLASS_TEXT);
                confirmpassword.setSelection(confirmpassword.getText().length());
                isConPassLongPressed = true;
                return true;
            }
        });

        conPassShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isConPassLongPressed) {
                        confirmpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        confirmpassword.setSelection(confirmpassword.getText().length());
                        isConPassLongPressed = false;

                    }
                }
                return false;
            }
        });

        confirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                conPassShow.setVisibility(View.VISIBLE);
                conPassError.setVisibility(View.GONE);
                checkVisibility = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (confirmpassword.getText().toString().equals("")) {
                    conPassShow.setVisibility(View.INVISIBLE);
                }

            }
        });

    }



    /**
     * Resets all three inputs and the general error text; each setText call runs that field's
     * watcher.
     */
    public void clearall()
    {
        oldpass.setText("");
        newpass.setText("");
        confirmpassword.setText("");
        txterror.setText("");
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which signs the user out: isLogin
     * is set to false if it reads true (its default), the username is blanked, and this screen is
     * replaced by LoginActivity.
     */
    private void Savesuccessfull() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangepasswordActivity.this);
        alertDialogBuilder.setIcon(R.mipmap.gei);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage("Password Changed");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (Constants.loadPrefs(ChangepasswordActivity.this, "isLogin", true))
                            Constants.savePrefs(ChangepasswordActivity.this, "isLogin", false);
                        Constants.savePrefs(ChangepasswordActivity.this, "username", "");
                        finish();
                        startActivity(new Intent(ChangepasswordActivity.this, LoginActivity.class));


                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Used only after the 8 to 16 length check, so in practice the length floor here never
     * decides. Example: "Abcdef1!" matches, while "abcdef1!" fails for lack of an uppercase letter
     * and "Abc def1!" fails because of the space.
     */
    public static boolean isValidPassword(String password) {

        // ^                 : Starts
        // (?=.*[0-9])       : a digit must occur at least once
        // (?=.*[A-Z])       : an upper case letter must occur at least once
        // (?=.*[@#$%^&+=!]) : a special character must occur at least once
        // (?=\\S+$)         : no whitespace allowed in the entire string
        // .{4,}             : anything, at least entire length >= 4
        // $                 : ends
        String regex = "^(?=.*[0-9])"
                + "(?=.*[A-Z])(?=.*[@#$%^&+=!])"
                + "(?=\\S+$).{4,}$";

        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Closes the screen without starting any other activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs one change request off the main thread, showing a progress dialog from start to finish.
     */
    public class setPassword extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(ChangepasswordActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject finalJsonobj = new JSONObject();
                // LoginID and Operator both carry the stored login id; the "" + prefix turns a
                // null into the text "null" rather than leaving the key out.
                finalJsonobj.put("LoginID", "" + userid);
                finalJsonobj.put("PasswordCurr", "" + getoldpass);
                finalJsonobj.put("PasswordNew", "" + getnewpass);
                finalJsonobj.put("Operator", "" + userid);
                URL_changepass = getResources().getString(R.string.setChangepass_API);
                String json = finalJsonobj.toString();
                // The whole JSON text is URL-encoded with the single-argument encoder, which uses
                // the platform default charset.
                String en = URLEncoder.encode(json);
                 url = URL_changepass;

                response = RestJsonClient.connect(url, en);
                // The outcome is passed through the Response field rather than the return value;
                // if any step throws, Response keeps whatever it held before.
                Response = response.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null; onPostExecute does not use its argument.
            return null;

        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Only the exact string "success" counts; any other reply, a missing key or a failed
            // request all show the same connection message.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                Toast.makeText(ChangepasswordActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
