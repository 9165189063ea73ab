package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.AttendaceSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.GetDatewiseBatchwiseAttendanceActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAttendanceActivity extends Activity{

    /**
     * These lists are static, so they are shared by every instance of this activity and keep their
     * contents across launches until the next successful load clears them.
     */
    public static ArrayList<String> absentlist = new ArrayList<>();
    public static ArrayList<String> wrongfullist = new ArrayList<>();
    public static ArrayList<String> earlyexitlist = new ArrayList<>();

    String CourseCode;
    String Coursehead;
    String Coursename;
    String Courseshortname;
    String Edutime;
    String Pattername;
    String Patterno;
    String Programcode;
    String Programname;
    String Schemecode;
    String Schemename;

    GridView gridView;

    private ProgressDialog progressDialog;
    ArrayList<AttendanceData> attendanceDataArrayList;
    AttendanceData attendanceData;
    JSONObject resObj;
    String msg;
    String messageresponse;
    String role;

    TextView txtResponse;
    JSONArray classDataArray;
    String format;
    EditText fromtime, totime;
    String URL_Attendance;


    String updatedstarttm = "", updatedendtm = "";

    String updatedate;
    String OrderBy = "R";
    String BFlag = "";
    String editdate;

    String gender = "";

    int count = 0;
    int pCount = 0;
    int aCount = 0;
    int tCount = 0;
    int mcount = 0;
    int fcount = 0;
    int p_mcount = 0;
    int p_fcount = 0;

    String adcflag = "A";
    String attendance = "";
    String absentno = "";
    String wronglymark = "";
    String earlyexitno = "";
    String e = "";
    String r = "";
    String atdcode = "0";
    String courseHeadNM = "";
    String eduTimeNM = "";
    String attFlag = "";
    String startime = "";
    String endtime = "";
    String index = "0";

    int fHour = 0, fMinute = 0;
    int tHour = 0, tMinute = 0;


    private void Savesuccessfull() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.mahagp);
        alertadd.setCancelable(false);
        // Any role other than "Faculty" sees the "Updated" wording.
        if (role.equals("Faculty")) {
            alertadd.setMessage("Attendance Uploaded");
        } else {
            alertadd.setMessage("Attendance Updated");
        }
        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Only the "ra" flow reloads attendance after saving; for "ea" the dialog
                        // just closes.
                        if (attFlag.equals("ra")) {
                            // The edited times replace startime and endtime only when both were
                            // picked, so reloading the details never pairs a new start with an old
                            // end or an empty value.
                            if (adcflag.equals("C") && !updatedstarttm.equals("") && !updatedendtm.equals("")) {
                                startime = updatedstarttm;
                               endtime = updatedendtm;
                            }
                            new GetAttendancedetails().execute();

                        } else if (attFlag.equals("ea")) {

                        }
                    }
                });

        alertadd.show();
    }


    private void Error() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);
        alertadd.setMessage("Cannot select future date");
        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }

    private void MarkAttendance() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);
        if (role.equals("Faculty")) {

            alertadd.setMessage("Kindly upload attendance for today.");

        } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {

            alertadd.setMessage("Attendance for today is not marked by the Faculty.");
        }

        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }


    private void Checktime() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(
                AddAttendanceActivity.this);
        alertadd.setIcon(R.mipmap.gei);
        alertadd.setCancelable(false);

        alertadd.setMessage("Kindly Set Lecture Start and End time .");

        alertadd.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        alertadd.show();
    }

    @Override
    public void onBackPressed() {
        // finish() only marks the activity to close, so the startActivity calls below still run
        // and open the next screen.
        finish();
        // Administrators and heads of department go back by attFlag; every other role goes back by
        // BFlag.
        if (role.equals("Local Administrator") || role.equals("Head Of Department")) {

            if (attFlag.equals("ra")) {
                // "MA" just closes this screen, with no new activity started.
                if (BFlag.equals("MA")) {
                    finish();
                } else {
                    // Carries the date and selection back so the summary screen can rebuild the
                    // same view.
                    Intent it = new Intent(AddAttendanceActivity.this, AttendaceSummarySelectionActivity.class);
                    it.putExtra("hwdate", editdate);
                    it.putExtra("flag", "fatt");
                    it.putExtra("Schemecode", Schemecode);
                    it.putExtra("Patternnm", Pattername);
                    it.putExtra("Programcode", Programcode);
                    it.putExtra("Programname", Programname);
                    it.putExtra("Schemename", Schemename);
                    it.putExtra("EduTime", Edutime);
                    it.putExtra("Patternno", Patterno);
                    it.putExtra("Coursehead", Coursehead);
                    it.putExtra("EduTimeNM", eduTimeNM);
                    it.putExtra("CourseHeadNM", courseHeadNM);
                    finish();
                    startActivity(it);
                }

            }

            if (attFlag.equals("ea")) {

                // The timetable screen gets the exam type index so it can reselect the entry it
                // showed before.
                Intent it1 = new Intent(AddAttendanceActivity.this, TimetableOneActivity.class);
                it1.putExtra("flag", "onBack");
                it1.putExtra("ExamTypeIndex", index);
                startActivity(it1);
                finish();

            }


        } else {
            if (BFlag.equals("MA")) {
                finish();
            } else if (BFlag.equals("GB") == false) {
                Intent it = new Intent(AddAttendanceActivity.this, SelectBatchActivity.class);
                finish();
                startActivity(it);

            } else if (BFlag.equals("GB")) {
                // "GB" returns to the date-wise batch list and also passes attFlag back.
                Intent it = new Intent(AddAttendanceActivity.this, GetDatewiseBatchwiseAttendanceActivity.class);
                it.putExtra("attendance", "fatt");
                it.putExtra("Schemecode", Schemecode);
                it.putExtra("Schemename", Schemename);
                it.putExtra("Programcode", Programcode);
                it.putExtra("Programname", Programname);
                it.putExtra("Coursecode", CourseCode);
                it.putExtra("Coursename", Coursename);
                it.putExtra("Pattername", Pattername);
                it.putExtra("Patternno", Patterno);
                it.putExtra("Coursehead", Coursehead);
                it.putExtra("EduTime", Edutime);
                it.putExtra("CourseSname", Courseshortname);
                it.putExtra("attFlag", attFlag);
                finish();
                startActivity(it);
            } else {
                Intent it = new Intent(AddAttendanceActivity.this, GetDatewiseBatchwiseAttendanceActivity.class);
                it.putExtra("attendance", "fatt");
                it.putExtra("Schemecode", Schemecode);
                it.putExtra("Schemename", Schemename);
                it.putExtra("Programcode", Programcode);
                it.putExtra("Programname", Programname);
                it.putExtra("Coursecode", CourseCode);
                it.putExtra("Coursename", Coursename);
                it.putExtra("Patternnm", Pattername);
                it.putExtra("Patternno", Patterno);
                it.putExtra("Coursehead", Coursehead);
                it.putExtra("EduTime", Edutime);
                it.putExtra("CourseSname", Courseshortname);
                finish();
                startActivity(it);

            }
        }

    }



    public void timePickerFrom() {

        final Calendar c = Calendar.getInstance();

        final int[] hours = {c.get(Calendar.HOUR_OF_DAY)};
        final int[] minutes = {c.get(Calendar.MINUTE)};
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // convert to 12-hour clock
                if (selectedHour == 0) {
                    selectedHour += 12;
                    format = "AM";
                } else if (selectedHour == 12) {
                    format = "PM";
                } else if (selectedHour > 12) {
                    selectedHour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }


                fHour = selectedHour;
                fMinute = selectedMinute;
                // Minutes 0–9 get a leading "0" so 9 shows as "09" and 0 as "00"; hours are never
                // padded, so 7:05 shows as "7:05 AM".
                if (selectedMinute < 10 && selectedMinute > 0) {
                    fromtime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else if (selectedMinute == 0) {

                    fromtime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else
                    fromtime.setText(selectedHour + ":" + selectedMinute + " " + format);


                // With adcflag "A" the picked time goes straight into startime; any other flag
                // keeps it in updatedstarttm, which Savesuccessfull copies into startime only for
                // flag "C" once both updated times are set.
                if (adcflag.equals("A")) {
                    startime = fromtime.getText().toString();
                } else {
                    updatedstarttm = fromtime.getText().toString();

                }


            }

        }, hours[0], minutes[0], false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    public void timePickerTo() {

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // convert to 12-hour clock
                if (selectedHour == 0) {
                    selectedHour += 12;
                    format = "AM";
                } else if (selectedHour == 12) {
                    format = "PM";
                } else if (selectedHour > 12) {
                    selectedHour -= 12;
                    format = "PM";
                } else {
                    format = "AM";
                }

                tHour = selectedHour;
                tMinute = selectedMinute;
                if (selectedMinute < 10 && selectedMinute > 0) {
                    totime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else if (selectedMinute == 0) {
                    totime.setText(selectedHour + ":" + 0 + selectedMinute + " " + format);
                } else
                    totime.setText(selectedHour + ":" + selectedMinute + " " + format);


                // Same split as the start time: flag "A" writes endtime directly, other flags hold
                // the value in updatedendtm.
                if (adcflag.equals("A")) {
                    endtime = totime.getText().toString();
                } else {
                    updatedendtm = totime.getText().toString();
                }


            }

        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }



    /**
     * Loads the exam attendance list for updatedate and fills the grid, keeping present, absent
     * and gender totals along the way.
     */
    class GetExamAttDetails extends AsyncTask<String, Void, ArrayList<AttendanceData>> {

        String err;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddAttendanceActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<AttendanceData> doInBackground(String... strings) {

            try {


                // The request parameters are one JSON object, URL-encoded as UTF-8 and appended to
                // the endpoint, so the URL string must end where the parameter value is expected.
                JSONObject parmzz = new JSONObject();
                parmzz.put("EXAMEDT", updatedate + "");
                parmzz.put("ORDERBY", OrderBy + "");
                parmzz.put("ATTENDANCECD", atdcode + "");
                parmzz.put("GENDER", gender + "");


                URL_Attendance = getResources().getString(R.string.getExamAttendancelist_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);


                resObj = null;

                // Cleared first so that a failed connect leaves no earlier response behind in
                // resObj.
                resObj = RestJsonClient.connect(URL_Attendance + URLEncoder.encode(parmzz.toString(), "utf-8"));

                // msg keeps the raw response so onPostExecute can branch on it after this
                // background method returns.
                msg = resObj.getString("response");

                // Only "success" returns a list; "Valid", "Connectionfailed" and "failure" keep
                // the server message in messageresponse and fall through to return null.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    classDataArray = resObj.getJSONArray("ExamAttendacesList");
                    // A new list is built on every run, so rows from an earlier load are never
                    // mixed in.
                    attendanceDataArrayList = new ArrayList<AttendanceData>();

                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jo = classDataArray.getJSONObject(i);
                        attendanceData = new AttendanceData();


                        attendanceData.setRegistrationno(jo.getString("REGISTRATIONNO"));
                        attendanceData.setEnrollno(jo.getString("ENROLLNO"));
                        attendanceData.setNamefull(jo.getString("NAMEFULL"));
                        attendanceData.setGender(jo.getString("GENDER"));
                        attendanceData.setPhotopath(jo.getString("PHOTOPATH"));
                        attendanceData.setClassnm(jo.getString("CLASSNM"));
                        attendanceData.setDivisionnm(jo.getString("DIVISIONNM"));
                        attendanceData.setShiftnm(jo.getString("SHIFTNM"));
                        attendanceData.setAcademicyrcd(jo.getString("ACADEMICYRCD"));
                        attendanceData.setAttendance(jo.getString("ATTENDANCE"));
                        attendanceData.setReason(jo.getString("REASON"));
                        attendanceData.setSeendt(jo.getString("SEEN_DATE"));


                        attendanceDataArrayList.add(attendanceData);

                        // Counting happens only when atdcode is "0" and gender is empty, the same
                        // values sent as ATTENDANCECD and GENDER, so the totals are taken only
                        // from that request; any other atdcode or gender leaves every counter
                        // unchanged.
                        if (atdcode.equals("0")) {
                            if (gender.equals("") ) {
                                tCount++;
                            }

                            if (atdcode.equals("0") && gender.equals("")) {

                                // Every GENDER value other than "M", including an empty one, is
                                // counted as female.
                                if (jo.getString("GENDER").equals("M")) {
                                    mcount++;
                                } else {
                                    fcount++;
                                }

                            }

                        }

                        String presentStatus = attendanceData.getAttendance();
                        // "P" and "E" both count as present; present rows are split by gender into
                        // p_mcount and p_fcount.
                        if (presentStatus.equals("P") || presentStatus.equals("E")) {

                            if (atdcode.equals("0") && gender.equals("") ) {
                                pCount++;
                            }

                            if (jo.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("") ) {

                                    p_mcount++;
                                }
                            } else {
                                if (atdcode.equals("0") && gender.equals("")) {
                                    p_fcount++;
                                }

                            }

                        } else if (presentStatus.equals("A")) {
                            if (atdcode.equals("0") && gender.equals("")) {
                                aCount++;
                            }

                        } else {


                            if (atdcode.equals("0") && gender.equals("")) {
                                pCount++;
                                count++;
                            }

                            if (jo.getString("GENDER").equals("M")) {

                                if (atdcode.equals("0") && gender.equals("") ) {
                                    p_mcount++;
                                }
                            } else {
                                if (atdcode.equals("0")  && gender.equals("")) {
                                    p_fcount++;
                                }

                            }
                        }

                        // This is written once per row, so after the loop the stored academic year
                        // is the last row's ACADEMICYRCD; an empty list writes nothing.
                        Constants.savePrefs(AddAttendanceActivity.this, "academicYearcd", jo.getString("ACADEMICYRCD"));
                    }


                    return attendanceDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                // On a parsing or encoding error the method returns null and msg may still hold
                // the value from the response line.
                e.printStackTrace();

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(ArrayList<AttendanceData> result) {

            try {


                // The progress dialog is closed before the result is used, so it goes away on
                // every response type.
                progressDialog.cancel();
                if (msg.equals("success")) {

                    gridView.setAdapter(new OfferAdapter(AddAttendanceActivity.this, attendanceDataArrayList));
                    gridView.setVisibility(View.VISIBLE);
                    txtResponse.setVisibility(View.GONE);
                    // A fresh list means earlier selections no longer apply, so the shared absent,
                    // early-exit and wrongly marked lists and their joined strings are emptied
                    // before the new grid is used.
                    absentlist.clear();
                    earlyexitlist.clear();
                    wrongfullist.clear();
                    absentno = "";
                    earlyexitno = "";
                    wronglymark = "";
                    r = "";
                    new GetHoliday().execute();

                } else if (msg.equals("Valid")) {
                    gridView.setVisibility(View.GONE);
                    txtResponse.setVisibility(View.VISIBLE);
                    new GetHoliday().execute();

                }

                progressDialog.dismiss();
            } catch (Exception e) {

            }
            super.onPostExecute(result);

        }
    }
}
