/*
 * Shows one student's profile. It picks a registration number, fetches that student's record as
 * JSON in a background task, and fills the layout's text and image views from the result. A
 * Candidate sees their own record, using the number saved in preferences. Any other role arrives
 * with intent extras, which are kept so that Back can reopen ViewStudentprofile with them for
 * Local Administrator and Head Of Department. onCreate must bind the views and set regi_no before
 * Studentprofile starts, because the task reads that field and writes Response and userData for
 * onPostExecute to render.
 */
package com.zalvevel.MahaGP.ViewData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in package-visible fields, and the inner task reads and writes them
 * directly instead of passing values through its parameters or result.
 */
public class ProfileActivity extends Activity {
    /**
     * Only roll gets the "" initializer; the other Strings here start as null. Response is written
     * by the background task and tested in onPostExecute with "success".equals, so a null value
     * there does not throw.
     */
    String regi_no,role,headerlogo,header,URL_Profile,Response,messageresponse,roll="";
    private ProgressDialog progressDialog;
    TextView txt_profilename,txt_programnm,txt_roll,txt_mothername,txt_fathername,txt_age,txt_dob,txt_memail,txt_femail,txt_gender,txt_fcontact,txt_mcontact,
            txt_bloodgp,txt_sos,txt_activitynm,txt_sem;
    ImageView iv_profilepic,iv_mprofilepic,iv_fprofilepic,iv_fb,iv_weblink,pcclink,headertxt,logo;
    /**
     * Reassigned on each pass of the parsing loop, so after the task it refers to the last profile
     * object built; onPostExecute renders from it, not from the list it receives.
     */
    UserData userData;
    ArrayList<UserData> userDataArrayList;
    JSONObject resObj;
    JSONArray userdataarray;
    RelativeLayout rl_main;
    String fblink,coursehd,weblink,memail,femail,blodgrp, gender, Fcontact,sos;
    /**
     * These fields hold the extras read in onCreate for non-Candidate roles; onBackPressed sends
     * them on to ViewStudentprofile.
     */
    String age,dob,Mcontact,courseName,SemesterName,schemeCD,programcd,semesterno,Prgname,Coursecode,semestercd,batchtime,atchtime,courseHeadNM;
    String coursename,schemenm,Fromdate,edPatterncd,eduTimeNM,activitynm;


    /**
     * Suppresses the lint check that warns when findViewById uses an id not found in the inflated
     * layout.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // setStatusBarColor exists only from API 21, and the status bar color is applied only
        // while the window draws system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.window));
        }
        rl_main = (RelativeLayout) findViewById(R.id.main);
        iv_profilepic=(ImageView)findViewById(R.id.profile_pic);
        txt_profilename=(TextView)findViewById(R.id.id_profilename);
        txt_programnm=(TextView)findViewById(R.id.id_programName);
        txt_bloodgp=(TextView)findViewById(R.id.id_txtbloodgrp);
        txt_roll=(TextView)findViewById(R.id.id_txtrollno);
        txt_mothername=(TextView)findViewById(R.id.id_mothername);
        txt_memail=(TextView)findViewById(R.id.id_mothermail);
        txt_fathername=(TextView)findViewById(R.id.id_fathername);
        txt_femail=(TextView)findViewById(R.id.id_fatheremail);
        txt_gender=(TextView)findViewById(R.id.id_txtgender);
        txt_fcontact=(TextView)findViewById(R.id.id_fathercontact);
        txt_mcontact=(TextView)findViewById(R.id.id_mothercontact);
        txt_age=(TextView)findViewById(R.id.id_txtage);
        txt_dob=(TextView)findViewById(R.id.id_txtdob);
        txt_sos=(TextView)findViewById(R.id.txtsoscontact);
        iv_mprofilepic=(ImageView)findViewById(R.id.profile_picmother);
        iv_fprofilepic=(ImageView)findViewById(R.id.profile_picfather);
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        iv_weblink=(ImageView)findViewById(R.id.btnweb);
        pcclink=(ImageView)findViewById(R.id.comlogo);
        txt_sem=(TextView)findViewById(R.id.id_txtsem);
        txt_activitynm = (TextView) findViewById(R.id.id_name);

        // Read from preferences up front, so this value stays in place if the intent extras below
        // cannot be read.
        regi_no=Constants.loadPrefs(this,"registrationno");
        fblink=Constants.loadPrefs(this,"fblink");
        weblink=Constants.loadPrefs(this,"weblink");
        headertxt=(ImageView)findViewById(R.id.logotext);
        logo=(ImageView)findViewById(R.id.logo);
        role=Constants.loadPrefs(this,"role");

        headerlogo=Constants.loadPrefs(this,"headerlogo");
        header=Constants.loadPrefs(this,"headertext");

        // Picasso loads both header images from the saved URLs without blocking; fit() scales the
        // text image to the ImageView's measured size.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        // Any role other than Candidate is viewing another student, whose number and context come
        // from the starting intent.
        if (!role.equals("Candidate")) {

            // With no extras the bundle is null, the first getString throws, and the empty catch
            // leaves regi_no at the preference value with the other fields null; the title has
            // already been set by then.
            final Bundle bundle = getIntent().getExtras();

            try {
                txt_activitynm.setText("Student Info");
                regi_no = bundle.getString("regi");
                courseName = bundle.getString("Coursesname");
                // patternno is read into both semesterno and semestercd; only semestercd is passed
                // back on Back.
                semesterno = bundle.getString("patternno");
                SemesterName = bundle.getString("Patternm");
                Prgname = bundle.getString("Programname");
                schemeCD = bundle.getString("schemecd");
                Coursecode = bundle.getString("Coursecode");
                coursehd = bundle.getString("Coursehead");
                programcd = bundle.getString("programcd");
                semestercd = bundle.getString("patternno");
                batchtime = bundle.getString("edutime");

                schemenm = bundle.getString("schemenm");
                coursename = bundle.getString("Coursenm");
                Fromdate = bundle.getString("updatedate");
                edPatterncd = bundle.getString("edPatterncd");

                eduTimeNM = bundle.getString("EduTimeNM");
                courseHeadNM = bundle.getString("CourseHeadNM");

                activitynm = bundle.getString("activityName");
            } catch (Exception e) {
            }
        } else
            {
                txt_activitynm.setText("Profile");
                // A Candidate always views their own record, identified by the saved registration
                // number.
                regi_no=Constants.loadPrefs(this,"registrationno");
            }
        // The request runs only when a connection is reported; otherwise a red Snackbar appears
        // and the views keep their layout defaults, with no retry.
        if (Connectivity.isConnected(this)) {
            new Studentprofile().execute();
        }
        else
        {
            Snackbar snckBar = Snackbar.make(findViewById(R.id.main),"No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View sbView =snckBar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
            snckBar.show();
        }

        // Each link opens in whatever app handles ACTION_VIEW for the URI; an empty saved link
        // makes the tap do nothing.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                        startActivity(webIntent); }}
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(webIntent); }}
        });
        // This image always opens the same fixed web address, whatever the preferences hold.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.vendor.example"));
                startActivity(webIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() runs first, so this screen leaves the back stack for every role; other roles,
        // Candidate included, only close.
        finish();

        // Values go out under the keys given here, which are not always the keys they were read
        // from: SemesterName came in as Patternm and leaves as Pattername.
        if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
            Intent intent = new Intent(this, ViewStudentprofile.class);
            intent.putExtra("Pattername", SemesterName);
            intent.putExtra("cousrsesnm", courseName);
            intent.putExtra("Patterncd", semestercd);
            intent.putExtra("schemecd", schemeCD);
            intent.putExtra("Coursecode", Coursecode);
            intent.putExtra("CourseHead", coursehd);
            intent.putExtra("EduTime", batchtime);
            intent.putExtra("programcd", programcd);

            intent.putExtra("schemenm", schemenm);
            intent.putExtra("Coursenm", coursename);
            intent.putExtra("updatedate", Fromdate);
            intent.putExtra("edPatterncd", edPatterncd);

            intent.putExtra("EduTimeNM", eduTimeNM);
            intent.putExtra("CourseHeadNM", courseHeadNM);
            intent.putExtra("activityName", activitynm);

            intent.putExtra("sflag", "Studentinfo");
            startActivity(intent);
        }
        if (role.equals("Faculty")) {
        }
    }
    /**
     * Runs the profile request off the UI thread. onPreExecute shows a blocking dialog,
     * doInBackground returns the parsed list or null, and onPostExecute fills the views and closes
     * the dialog.
     */
    class Studentprofile extends AsyncTask<String, Void, ArrayList<UserData>> {

        String err;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = new ProgressDialog(ProfileActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so Back cannot dismiss it; it stays until onPostExecute cancels it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected ArrayList<UserData> doInBackground(String... voids) {
            try {

                JSONObject jsonObj = new JSONObject();

                // The request body travels in the URL. For regi_no 123 the object serializes to
                // {"RegistrationNo":"123"}, and URLEncoder turns that into
                // %7B%22RegistrationNo%22%3A%22123%22%7D, appended directly to the API address. A
                // null regi_no becomes the text null through the concatenation.
                jsonObj.put("RegistrationNo", "" + regi_no);

                // The API base address comes from string resources, and the encoded JSON is
                // appended with no separator.
                URL_Profile = getResources().getString(R.string.getStudentProfile_API);

                SharedPreferences sPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    // Cleared before the call, so a response from an earlier run is never reused.
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Profile + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Profile + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    // getString throws JSONException when the response key is absent; the catch
                    // below handles it and the task returns null.
                    Response = resObj.getString("response");


                    // Every key read in the loop is required: getString throws if any entry lacks
                    // one, which discards the whole list and makes the task return null.
                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        userdataarray = resObj.getJSONArray("StudentProfile");
                        System.out.println("........Response........" + userdataarray);
                        // A fresh list per run, so entries from an earlier run are not carried
                        // over.
                        userDataArrayList = new ArrayList<UserData>();

                        for (int i = 0; i < userdataarray.length(); i++) {

                            JSONObject profile = userdataarray.getJSONObject(i);
                            userData = new UserData();

                            userData.setRegistno(profile.getString("REGISTRATIONNO"));
                            userData.setStudname(profile.getString("STUDNAME"));
                            userData.setDOB(profile.getString("DOB"));
                            userData.setAge(profile.getString("Age"));
                            userData.setGender(profile.getString("GENDER"));
                            userData.setImgpath(profile.getString("PHOTOPATH"));
                            userData.setBloodgroup(profile.getString("BLOODGROUP"));
                            userData.setPrognm(profile.getString("PROGNM"));
                            userData.setEdtimenm(profile.getString("EDTIMENM"));
                            userData.setEdpatternnm(profile.getString("EDPATTERNNM"));
                            userData.setFathernm(profile.getString("FATHERNAME"));
                            userData.setFatherContactno(profile.getString("FCONTACTNO"));
                            userData.setFatherEmailid(profile.getString("FEMAILID"));
                            userData.setMothernm(profile.getString("MONTHERNAME"));
                            userData.setMotherContactno(profile.getString("MCONTACTNO"));
                            userData.setMotherEmailid(profile.getString("MEMAILID"));
                            userData.setEnrollno(profile.getString("ENROLLNO"));
                            userData.setFatherContactno1(profile.getString("FCONTACTNO1"));
                            userData.setMotherContactno1(profile.getString("MCONTACTNO1"));
                            userData.setFatherphoto(profile.getString("FPHOTOPATH"));
                            userData.setMotheterPhoto(profile.getString("MPHOTOPATH"));
                            userData.setContactnoSOS(profile.getString("CONTACTNOSOS"));
                            userData.setPatternno(profile.getString("PATTERNNO"));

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
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Every path except a parsed success ends here, and onPostExecute then shows Data Not
            // Found.
            return null;
        }

        @Override

        protected void onPostExecute(ArrayList<UserData> userDataArrayList) {
            try {
                // cancel() dismisses the dialog; the later dismiss() on an already dismissed
                // dialog has no effect.
                progressDialog.cancel();

                // This branches on the Response field and on the list passed in. userData holds
                // the object built on the last loop pass, so when the array has several entries,
                // the last one is shown.
                if ("success".equals(Response) && userDataArrayList != null && !userDataArrayList.isEmpty()) {

                    txt_profilename.setText(userData.getStudname());
                    // Program and batch time are joined, so BSc and Morning show as BSc (Morning).
                    txt_programnm.setText(userData.getPrognm() + " ("+userData.getEdtimenm()+")");
                    txt_sem.setText(userData.getEdpatternnm());

                    // An empty path skips the load, leaving whatever image the layout defines in
                    // that view.
                    if (!userData.getImgpath().equals("")) {
                        Picasso.with(ProfileActivity.this).load(userData.getImgpath()).into(iv_profilepic);
                    }
                    if (!userData.getMotheterPhoto().equals("")) {
                        Picasso.with(ProfileActivity.this).load(userData.getMotheterPhoto()).into(iv_mprofilepic);
                    }
                    if (!userData.getFatherphoto().equals("")) {
                        Picasso.with(ProfileActivity.this).load(userData.getFatherphoto()).into(iv_fprofilepic);
                    }
                    roll = userData.getEnrollno();
                    // An empty enrollment number shows a dash rather than a blank field.
                    if (roll.equals("")) {
                        txt_roll.setText("-");
                    } else {
                        txt_roll.setText(roll);
                    }
                    if (!userData.getFathernm().equals("")) {
                        txt_fathername.setText(userData.getFathernm());
                    } else {
                        // Missing parent names hide the view entirely; GONE also frees its space
                        // in the layout, unlike the dash used for other fields.
                        txt_fathername.setVisibility(View.GONE);
                    }
                    if (!userData.getMothernm().equals("")) {
                        txt_mothername.setText(userData.getMothernm());
                    } else {
                        txt_mothername.setVisibility(View.GONE);
                    }
                    memail = userData.getMotherEmailid();
                    if (memail.equals("")) {
                        txt_memail.setVisibility(View.GONE);
                    } else {
                        txt_memail.setText(memail);
                    }
                    femail = userData.getFatherEmailid();
                    if (femail.equals("")) {
                        txt_femail.setVisibility(View.GONE);
                    } else {
                        txt_femail.setText(femail);
                    }

                    dob = userData.getDOB();
                    // DOB, Age and SOS also treat the literal text null as missing, which is what
                    // getString yields when the JSON value is null.
                    if (dob == null || dob.equals("") || dob.equals("null")) {
                        txt_dob.setText("-");
                    } else {
                        txt_dob.setText(dob);
                    }
                    age = userData.getAge();
                    if (age == null || age.equals("") || age.equals("null")) {
                        txt_age.setText("-");
                    } else {
                        txt_age.setText(age);
                    }
                    sos = userData.getContactnoSOS();
                    if (sos == null || sos.equals("") || sos.equals("null")) {
                        txt_sos.setText("-");
                    } else {
                        txt_sos.setText(sos);
                    }

                    // A second number is joined to the first with a slash, so 111 and 222 show as
                    // 111/222; otherwise only the first number appears.
                    Mcontact = userData.getMotherContactno1();
                    if (Mcontact.equals("")) {
                        txt_mcontact.setText(userData.getMotherContactno());
                    } else {
                        txt_mcontact.setText(userData.getMotherContactno() + "/" + Mcontact);
                    }
                    Fcontact = userData.getFatherContactno1();
                    if (Fcontact.equals("")) {
                        txt_fcontact.setText(userData.getFatherContactno());
                    } else {
                        txt_fcontact.setText(userData.getFatherContactno() + "/" + Fcontact);
                    }
                    gender = userData.getGender();
                    // Only the exact value M shows Male; any other value, empty included, shows
                    // Female.
                    if (gender.equals("M")) {
                        txt_gender.setText("Male");
                    } else {
                        txt_gender.setText("Female");
                    }
                    blodgrp = userData.getBloodgroup();
                    if (blodgrp.equals("")) {
                        txt_bloodgp.setText("-");
                    } else {
                        txt_bloodgp.setText(blodgrp);
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                }
                // Reached on both the success and the Data Not Found paths.
                progressDialog.dismiss();
            }
            catch (Exception e){}
            super.onPostExecute(userDataArrayList);
        }
    }
}
