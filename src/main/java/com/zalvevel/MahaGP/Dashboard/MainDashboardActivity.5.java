package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.AddData.AddCandidateActivity;
import com.zalvevel.MahaGP.AddData.AddHostelAttendance;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.HostelAttendanceCal;
import com.zalvevel.MahaGP.ViewData.LeaveRequestActivity;
import com.zalvevel.MahaGP.ViewData.ViewLeaveAppActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {
Dialog dialog,Addstudentdialog;
    private ProgressDialog progressDialog;
    String stud_loginid,regisno,enrollno;
    ArrayList<UserData> userDataArrayList;
      UserData userData;
        int i;
        String URL_getenroll,url;
        String Response,messageresponse,Loginnm,userpass,headerlogo,header,token="",msg,imgpath,name, Programname,fblink,weblink;
        JSONArray userdataarray;
        JSONObject resObj,response;
        String URL_LOGIN,center,role;
      EditText ed_enroll;


    public void showhostelDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_hostelpopup);
        LinearLayout hostelatten=dialog.findViewById(R.id.linear_hostelatten);
        LinearLayout leaveapp=dialog.findViewById(R.id.linear_leaveapp);

        hostelatten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(role.equals("Candidate")){
                    Intent intent= new Intent(MainDashboardActivity.this,HostelAttendanceCal.class);
                    startActivity(intent);
                }
                else{
                    Intent intent= new Intent(MainDashboardActivity.this, AddHostelAttendance.class);
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });
        leaveapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(role.equals("Candidate")){
                    Intent intent= new Intent(MainDashboardActivity.this, LeaveRequestActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(MainDashboardActivity.this, ViewLeaveAppActivity.class);
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    public boolean isServerReachable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("http://portal.example");

            // Timeout is in Milliseconds [3 sec]; the result of the probe itself is not checked
            ipAddr.isReachable(3000);
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}


    class Login extends AsyncTask<String,Void,ArrayList<UserData>> {
        String INNO="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("LoginName",""+Loginnm);
                jsonObject.put("Password",""+userpass);
                jsonObject.put("TokenID",""+token);
                jsonObject.put("DEVICE_TYP","A");

                URL_LOGIN = getResources().getString(R.string.login);
               String packagename= getPackageName();
               getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_LOGIN);
                    System.out.println("Response resObj...."+resObj);




                if(resObj!=null){

                        Response = resObj.getString("response");
                        if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("USPABASE_AUTHENTICATE_SELECT");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setLoginid(jsonObject1.getString("LOGINID"));
                            userData.setUsername(jsonObject1.getString("USERNM"));
                            userData.setRolename(jsonObject1.getString("ROLENM"));
                            userData.setRoleID(jsonObject1.getString("ROLEID"));
                            userData.setCount(jsonObject1.getString("RECORDSCOUNT"));
                            userData.setIDENTIFYNO(jsonObject1.getString("IDENTIFYNO"));
                            INNO=jsonObject1.getString("IDENTIFYNO");

                            Constants.savePrefs(MainDashboardActivity.this, "IDENTIFYNO", jsonObject1.getString("IDENTIFYNO"));


                            userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                        else if (Response.equals("Valid")){
                            messageresponse = resObj.getString("message");
                        }
                   else if (Response.equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }

                }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> s) {

            try{
                progressDialog.cancel();
                if(Response.equals("success")) {

                   headerlogo= Constants.loadPrefs(MainDashboardActivity.this,"headerlogo");
                   header =Constants.loadPrefs(MainDashboardActivity.this,"headertext");
                   center =Constants.loadPrefs(MainDashboardActivity.this,"centercd");
                   role =Constants.loadPrefs(MainDashboardActivity.this,"role");
                   name = Constants.loadPrefs(MainDashboardActivity.this, "studentname");
                    imgpath =Constants.loadPrefs(MainDashboardActivity.this, "studentphoto");
                    Programname =Constants.loadPrefs(MainDashboardActivity.this,"Prognm");
                    fblink =Constants.loadPrefs(MainDashboardActivity.this,"fblink");
                    weblink =Constants.loadPrefs(MainDashboardActivity.this,"weblink");

                }



                new Getmessagecount().execute();

                progressDialog.dismiss();
            }catch (Exception e){}
            super.onPostExecute(s);
        }
    }

    public class ValidateEnroll extends AsyncTask<Void,Void,ArrayList<UserData>>{
ProgressDialog progress=new ProgressDialog(MainDashboardActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<UserData> doInBackground(Void... voids) {

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ENROLLNO", ""+ed_enroll.getText().toString());
                URL_getenroll=getResources().getString(R.string.ValidEnrollno);
                String jsonData = URLEncoder.encode(jsonObj.toString());
                url = URL_getenroll + jsonData;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");


               String packagename= getPackageName();
                getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("getENROLLNO_VALIDATE");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setRegistno(jsonObject1.getString("REGISTRATIONNO"));
                            regisno = jsonObject1.getString("REGISTRATIONNO");
                            stud_loginid = jsonObject1.getString("LOGINID");

                                userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                    else if (resObj.getString("response").equals("Valid")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> userDataArrayList) {
            super.onPostExecute(userDataArrayList);
            progress.dismiss();
            if (Response.equals("success")) {
                Intent intent=new Intent(MainDashboardActivity.this,AddCandidateActivity.class);
                intent.putExtra("btn","Go");
                intent.putExtra("Registrtionno",regisno);
                intent.putExtra("student_Loginid",stud_loginid);

                startActivity(intent);
                Addstudentdialog.dismiss();

            }  else{
                Toast.makeText(MainDashboardActivity.this,"Invalid Enrollment No.",Toast.LENGTH_SHORT).show();
            }

        }
    }
    public class GeteEnrollno extends AsyncTask<Void,Void,ArrayList<UserData>>{
ProgressDialog progress=new ProgressDialog(MainDashboardActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<UserData> doInBackground(Void... voids) {

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("CNTR", ""+center);
                URL_getenroll=getResources().getString(R.string.getenrollno);
                String jsonData = URLEncoder.encode(jsonObj.toString());
                url = URL_getenroll + jsonData;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");


               String packagename= getPackageName();
                getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("getEnrollBase_max_registration");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setEnrollno(jsonObject1.getString("ENROLLNO"));
                            userData.setRegistno(jsonObject1.getString("REGISTRATIONNO"));
                            userData.setLoginid(jsonObject1.getString("LOGINID"));
                            enrollno = jsonObject1.getString("ENROLLNO");
                            regisno = jsonObject1.getString("REGISTRATIONNO");
                            stud_loginid = jsonObject1.getString("LOGINID");


                                userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                    else if (resObj.getString("response").equals("Valid")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> userDataArrayList) {
            super.onPostExecute(userDataArrayList);
progress.dismiss();
            if (Response.equals("success")) {
                Intent intent=new Intent(MainDashboardActivity.this,AddCandidateActivity.class);
                intent.putExtra("Enrollno",enrollno);
                intent.putExtra("Registrtionno",regisno);
                intent.putExtra("student_Loginid",stud_loginid);
                intent.putExtra("btn","newregi");
                Addstudentdialog.dismiss();
                startActivity(intent);
            }

        }
    }


}
