/*
 * Collects a notice's caption, text, date range, importance mark, attachment path and audience,
 * and sends them as one URL-encoded JSON object to the setNotice_API service with FlagADC set to A
 * (add), C (change) or D (recall). onCreate fills the form from one of three sources:
 * NoticeActivity's extras on edit, the filter screen's extras plus the shared preferences on
 * return, or the field defaults for a new notice. The audience goes out to NoticeFilterActivity in
 * extras and preferences but comes back only through preferences, so the keys in saveAudiencePrefs
 * and loadAudiencePrefs must match the ones that screen uses. Save and recall both run setNotice,
 * whose background step leaves its outcome in Response and messageresponse for onPostExecute to
 * read.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.NoticeActivity;
import com.zalvevel.MahaGP.ViewData.NoticeFilterActivity;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Form for a new notice (flag "A", from NoticeActivity's button, pref Filter_flag "New_Notice")
 * or a change to one (flag "C", selectFlag "edit", from a long press in NoticeActivity). The
 * audience is chosen in NoticeFilterActivity, which comes back here with selectFlag "select":
 * the notice text travels in its extras, the audience codes in the filter preferences. Flag and
 * notice code wait in the preferences NoticeFlag / NoticeCd meanwhile, because this screen
 * finishes while the filter is open. A notice opened for a change can also be recalled (flag "D").
 */
public class AddNoticeActivity extends Activity {

    EditText edit_caption, edit_desc, edit_fromdate, edit_todate, edit_attachment;
    CheckBox chk_imp;
    TextView txt_audience, txt_error;
    Button btn_audience, btn_save, btn_recall;
    ImageView logo, headertxt;

    /**
     * flag and noticecd start as a new notice, A with code 0. Response and messageresponse carry
     * the server outcome from setNotice's background thread to onPostExecute, and only those two
     * methods set them.
     */
    String flag = "A", noticecd = "0", centercd, oprator, headerlogo, header, Response, messageresponse;
    String caption = "", desc = "", fdate = "", tdate = "", attachment = "", imp = "N";
    /**
     * Each audience code defaults to "0" or "" until the edit extras or the filter preferences
     * replace it. phy_status starts as "A".
     */
    String val_scheme = "", val_depart = "0", val_prog = "0", val_semester = "0", val_course = "0",
            val_courseH = "", val_educPattern = "", val_eduTime = "", val_cast = "0", gender = "",
            phy_status = "A", mem_loginid = "", val_group = "";
    /**
     * These display names are filled only on return from the filter, through loadAudiencePrefs.
     * After an edit they stay empty, so the audience summary then shows blank Program, Semester
     * and Course.
     */
    String val_departNm = "", val_castNm = "", val_progNm = "", val_semNM = "", val_courseNM = "";
    /**
     * These values are read from and written to the Chk_* preference keys and are passed through
     * to the filter unchanged.
     */
    String val_depart_1 = "0", val_cast_1 = "0", val_program_1 = "0", val_semester_1 = "0", val_course_1 = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnotice);

        logo = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        edit_caption = (EditText) findViewById(R.id.edit_caption);
        edit_desc = (EditText) findViewById(R.id.edit_description);
        edit_fromdate = (EditText) findViewById(R.id.edit_fromdate);
        edit_todate = (EditText) findViewById(R.id.edit_todate);
        edit_attachment = (EditText) findViewById(R.id.edit_attachment);
        chk_imp = (CheckBox) findViewById(R.id.chk_important);
        txt_audience = (TextView) findViewById(R.id.txt_audience);
        txt_error = (TextView) findViewById(R.id.txt_error);
        btn_audience = (Button) findViewById(R.id.btn_audience);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_recall = (Button) findViewById(R.id.btn_recall);

        centercd = Constants.loadPrefs(this, "centercd");
        oprator = Constants.loadPrefs(this, "loginid");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        if (!headerlogo.equals("")) {
            Picasso.with(this).load(headerlogo).into(logo);
        }
        if (!header.equals("")) {
            Picasso.with(this).load(header).fit().into(headertxt);
        }

        Bundle extras = getIntent().getExtras();
        // With no extras at all, selectFlag is "", and neither branch below runs, so the form
        // opens as a new, empty notice.
        String selectFlag = extras == null ? "" : value(extras.getString("selectFlag"));
        if (selectFlag.equals("edit")) {
            // NoticeActivity names the fields differently from the filter screen.
            flag = value(extras.getString("flag"));
            noticecd = value(extras.getString("noticecd"));
            caption = value(extras.getString("cap"));
            desc = value(extras.getString("des"));
            imp = value(extras.getString("imp"));
            // The list can deliver its dates as yyyyMMdd, or split by - or / in either order.
            // FormDates turns any of these into the form's dd-MM-yyyy, which toServerDate later
            // reverses.
            fdate = FormDates.toDisplayDate(extras.getString("fromdate"));
            tdate = FormDates.toDisplayDate(extras.getString("todate"));
            attachment = value(extras.getString("noticeatta"));
            val_scheme = value(extras.getString("val_scheme"));
            val_depart = value(extras.getString("val_depart"));
            val_prog = value(extras.getString("val_prog"));
            val_semester = value(extras.getString("val_semester"));
            val_course = value(extras.getString("val_course"));
            val_courseH = value(extras.getString("val_courseH"));
            val_educPattern = value(extras.getString("val_educPattern"));
            val_eduTime = value(extras.getString("val_educTime"));
            val_cast = value(extras.getString("val_caste"));
            gender = value(extras.getString("gender"));
            phy_status = value(extras.getString("phy_sts"));
            mem_loginid = value(extras.getString("mem_loginid"));
            val_group = value(extras.getString("val_group"));
            // The filter restores these values instead of starting empty.
            Constants.savePrefs(this, "Filter_flag", "Check_Notice");
        } else if (selectFlag.equals("select")) {
            flag = Constants.loadPrefs(this, "NoticeFlag");
            noticecd = Constants.loadPrefs(this, "NoticeCd");
            caption = value(extras.getString("caption"));
            desc = value(extras.getString("description"));
            fdate = value(extras.getString("fdate"));
            tdate = value(extras.getString("tdate"));
            attachment = value(extras.getString("attachment"));
            imp = value(extras.getString("imp"));
            mem_loginid = value(extras.getString("mem_loginid"));
            gender = value(extras.getString("gender"));
            phy_status = value(extras.getString("phy_status"));
            // An empty gender or physical-status extra falls back to the value saveAudiencePrefs
            // stored before the filter opened. loadAudiencePrefs reads neither key, so this is
            // where they are restored.
            if (gender.equals("")) {
                gender = Constants.loadPrefs(this, "gender");
            }
            if (phy_status.equals("")) {
                phy_status = Constants.loadPrefs(this, "Phy_ch");
            }
            // Reads the audience the filter applied. If the filter was cancelled, these are the
            // values saveAudiencePrefs wrote just before leaving.
            loadAudiencePrefs();
        }
        // Any flag other than C becomes A with code 0. This covers an empty NoticeFlag preference
        // and an edit extra without a flag, so a notice code is sent only with a change.
        if (!flag.equals("C")) {
            flag = "A";
            noticecd = "0";
        }
        // Saved on every open, so a later trip through the filter brings back this same flag and
        // code even though the activity is rebuilt.
        Constants.savePrefs(this, "NoticeFlag", flag);
        Constants.savePrefs(this, "NoticeCd", noticecd);

        edit_caption.setText(caption);
        edit_desc.setText(desc);
        edit_fromdate.setText(fdate);
        edit_todate.setText(tdate);
        edit_attachment.setText(attachment);
        // The importance mark is stored as Y or N, and any other value leaves the box unchecked.
        chk_imp.setChecked(imp.equals("Y"));
        // The summary is built once here. Choosing a new audience means leaving through the
        // filter, which reopens this screen.
        txt_audience.setText("Groups: " + val_group + "\nGender: " + gender + "\nSchemes: " + val_scheme
                + "\nProgram: " + val_progNm + "  Semester: " + val_semNM + "  Course: " + val_courseNM);
        // A notice opened as a change gets Update and a recall button. A new notice gets neither.
        if (flag.equals("C")) {
            btn_save.setText("Update");
            btn_recall.setVisibility(View.VISIBLE);
        }

        // The date fields are filled only by the picker. Clicking a field opens a dialog instead
        // of editing the text directly.
        edit_fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(edit_fromdate);
            }
        });
        edit_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(edit_todate);
            }
        });

        btn_audience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the user has typed so far is copied into the fields first, so it
                // reaches the filter as extras and comes back in the select branch.
                readForm();
                // Cancel in the filter keeps the preferences as they are, so the current audience
                // is stored there first.
                saveAudiencePrefs();
                Intent intent = new Intent(AddNoticeActivity.this, NoticeFilterActivity.class);
                intent.putExtra("val_departNm", val_departNm);
                intent.putExtra("val_castNm", val_castNm);
                intent.putExtra("val_progNm", val_progNm);
                intent.putExtra("val_semNM", val_semNM);
                intent.putExtra("val_courseNM", val_courseNM);
                intent.putExtra("val_depart", val_depart);
                intent.putExtra("val_cast", val_cast);
                intent.putExtra("val_prog", val_prog);
                intent.putExtra("val_semester", val_semester);
                intent.putExtra("val_course", val_course);
                intent.putExtra("val_courseH", val_courseH);
                intent.putExtra("val_educPattern", val_educPattern);
                intent.putExtra("val_eduTime", val_eduTime);
                intent.putExtra("val_scheme", val_scheme);
                intent.putExtra("val_group", val_group);
                intent.putExtra("val_depart_1", val_depart_1);
                intent.putExtra("val_cast_1", val_cast_1);
                intent.putExtra("val_program_1", val_program_1);
                intent.putExtra("val_semester_1", val_semester_1);
                intent.putExtra("val_course_1", val_course_1);
                intent.putExtra("gender", gender);
                intent.putExtra("phy_status", phy_status);
                intent.putExtra("caption", caption);
                intent.putExtra("description", desc);
                intent.putExtra("fdate", fdate);
                intent.putExtra("tdate", tdate);
                intent.putExtra("attachment", attachment);
                intent.putExtra("imp", imp);
                intent.putExtra("mem_loginid", mem_loginid);
                // flagReset goes out empty on every trip.
                intent.putExtra("flagReset", "");
                startActivity(intent);
                // This screen closes here. The filter starts a new instance with selectFlag
                // "select", and every value this one held must survive in the extras or the
                // preferences.
                finish();
            }
        });

        btn_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recall();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caption, description, from-date and gender are required. An empty gender means
                // no audience has been chosen. The to-date and attachment may stay empty, and all
                // missing items are listed together in txt_error.
                readForm();
                String str_error = "";
                if (caption.equals("")) {
                    str_error += "Please Write a Caption.\n";
                }
                if (desc.equals("")) {
                    str_error += "Please write a Description.\n";
                }
                if (fdate.equals("")) {
                    str_error += "Please Select From Date\n";
                }
                if (gender.equals("")) {
                    str_error += "Please Select Audience\n";
                }
                // Setting txt_error even when str_error is empty clears the messages left by an
                // earlier failed attempt.
                txt_error.setText(str_error);
                if (str_error.equals("")) {
                    if (Connectivity.isConnected(AddNoticeActivity.this)) {
                        // Each save starts a new task, because one AsyncTask instance can run only
                        // once.
                        new setNotice().execute();
                    } else {
                        showMessage("No Internet Connection");
                    }
                }
            }
        });
    }

    /**
     * A recall (FlagADC "D") keeps the notice for its audience, with text saying that it is recalled;
     * the list then shows it marked and no longer open to changes.
     */
    private void recall() {
        // Recall sends the notice again with the current field values and FlagADC D. Nothing is
        // re-read from the form first, so unsaved edits on screen still go out with it.
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        AD.setMessage("Do you want to recall this notice?");
        AD.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is changed before the task starts, so doInBackground sends D and
                // Savesuccessfull picks the recalled message.
                flag = "D";
                new setNotice().execute();
            }
        });
        AD.setNegativeButton("No", null);
        AD.show();
    }

    /**
     * Copies the widgets into the fields that setNotice and the filter intent read. It must run
     * before either one, or they get the values loaded in onCreate.
     */
    private void readForm() {
        caption = edit_caption.getText().toString();
        desc = edit_desc.getText().toString();
        fdate = edit_fromdate.getText().toString();
        tdate = edit_todate.getText().toString();
        attachment = edit_attachment.getText().toString();
        imp = chk_imp.isChecked() ? "Y" : "N";
    }

    /**
     * The keys NoticeFilterActivity writes when Apply is pressed.
     */
    private void loadAudiencePrefs() {
        val_depart = Constants.loadPrefs(this, "DepartNo");
        val_departNm = Constants.loadPrefs(this, "DepartNm");
        val_cast = Constants.loadPrefs(this, "CastNo");
        val_castNm = Constants.loadPrefs(this, "CastNm");
        val_prog = Constants.loadPrefs(this, "ProgramNo");
        val_progNm = Constants.loadPrefs(this, "ProgramNm");
        val_semester = Constants.loadPrefs(this, "SemesterNo");
        val_semNM = Constants.loadPrefs(this, "SemesterNm");
        val_course = Constants.loadPrefs(this, "CourseNo");
        val_courseNM = Constants.loadPrefs(this, "CourseNm");
        val_depart_1 = Constants.loadPrefs(this, "Chk_depart");
        val_cast_1 = Constants.loadPrefs(this, "Chk_cast");
        val_program_1 = Constants.loadPrefs(this, "Chk_prog");
        val_semester_1 = Constants.loadPrefs(this, "Chk_sem");
        val_course_1 = Constants.loadPrefs(this, "Chk_course");
        val_scheme = Constants.loadPrefs(this, "SchemeNo");
        val_group = Constants.loadPrefs(this, "GroupCD");
        val_courseH = Constants.loadPrefs(this, "CourseHead");
        val_educPattern = Constants.loadPrefs(this, "EductPatt");
        val_eduTime = Constants.loadPrefs(this, "EductTime");
    }

    /**
     * Also writes gender and Phy_ch. onCreate reads these two back only when the filter's extras
     * leave them empty.
     */
    private void saveAudiencePrefs() {
        Constants.savePrefs(this, "DepartNo", val_depart);
        Constants.savePrefs(this, "DepartNm", val_departNm);
        Constants.savePrefs(this, "CastNo", val_cast);
        Constants.savePrefs(this, "CastNm", val_castNm);
        Constants.savePrefs(this, "ProgramNo", val_prog);
        Constants.savePrefs(this, "ProgramNm", val_progNm);
        Constants.savePrefs(this, "SemesterNo", val_semester);
        Constants.savePrefs(this, "SemesterNm", val_semNM);
        Constants.savePrefs(this, "CourseNo", val_course);
        Constants.savePrefs(this, "CourseNm", val_courseNM);
        Constants.savePrefs(this, "Chk_depart", val_depart_1);
        Constants.savePrefs(this, "Chk_cast", val_cast_1);
        Constants.savePrefs(this, "Chk_prog", val_program_1);
        Constants.savePrefs(this, "Chk_sem", val_semester_1);
        Constants.savePrefs(this, "Chk_course", val_course_1);
        Constants.savePrefs(this, "SchemeNo", val_scheme);
        Constants.savePrefs(this, "GroupCD", val_group);
        Constants.savePrefs(this, "CourseHead", val_courseH);
        Constants.savePrefs(this, "EductPatt", val_educPattern);
        Constants.savePrefs(this, "EductTime", val_eduTime);
        Constants.savePrefs(this, "gender", gender);
        Constants.savePrefs(this, "Phy_ch", phy_status);
    }

    /**
     * The dialog always opens on today's date, not on the date already in the field.
     */
    private void pickDate(final EditText field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence month + 1. Both parts are zero-padded, so
                // day 5 of month index 0 becomes 05-01-year, the dd-MM-yyyy form that toServerDate
                // splits on "-".
                field.setText(String.format("%02d", day) + "-" + String.format("%02d", month + 1) + "-" + year);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Turns a missing extra into "", so the later equals checks never meet null.
     */
    private static String value(String s) {
        return s == null ? "" : s;
    }

    private void showMessage(String text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    private void Savesuccessfull() {
        AlertDialog.Builder AD = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without OK, so every successful save goes through
        // onBackPressed back to the list.
        AD.setCancelable(false);
        // After a recall, flag is D, and a save or update leaves it at C or A, so the message
        // matches the action that was sent.
        AD.setMessage(flag.equals("D") ? "Notice Recalled" : flag.equals("C") ? "Notice Updated" : "Notice Uploaded");
        AD.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        AD.show();
    }

    /**
     * NoticeActivity finished itself before opening this screen, so it is opened again.
     */
    @Override
    public void onBackPressed() {
        // The list opens with no extras and reloads its own data.
        startActivity(new Intent(AddNoticeActivity.this, NoticeActivity.class));
        finish();
    }

    public class setNotice extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Created when the task is constructed, on the UI thread that calls execute, and shown or
         * dismissed only in the UI-thread callbacks.
         */
        ProgressDialog progress = new ProgressDialog(AddNoticeActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Clears the previous outcome, so an earlier success cannot be read if this request
            // throws before Response is set.
            Response = null;
            messageresponse = null;
            try {
                JSONObject json = new JSONObject();
                // Every value is added to "" and so is put as a string, including the code and the
                // flag.
                json.put("FlagADC", "" + flag);
                json.put("NOTICECD", "" + noticecd);
                json.put("NOTICECAP", "" + caption);
                json.put("NOTICEDESP", "" + desc);
                json.put("NOTICEIMP", "" + imp);
                // The dd-MM-yyyy form text is reordered to yyyyMMdd. An empty to-date splits into
                // a single part and is sent as "".
                json.put("EFFECTDTFRM", "" + FormDates.toServerDate(fdate));
                json.put("EFFECTDTTO", "" + FormDates.toServerDate(tdate));
                json.put("ATCHMPATH", "" + attachment);
                json.put("SCHEREVNO", "" + val_scheme);
                json.put("DEPT_ID", "" + val_depart);
                json.put("PROG_CD", "" + val_prog);
                json.put("PATTERNNO", "" + val_semester);
                json.put("COURSECD", "" + val_course);
                json.put("COURSE10CD", "" + val_courseH);
                json.put("EDPATTERNCD", "" + val_educPattern);
                json.put("EDTIMECD", "" + val_eduTime);
                json.put("GENDER", "" + gender);
                json.put("CASTE", "" + val_cast);
                json.put("PHY_DIS", "" + phy_status);
                json.put("LOGINID", "" + mem_loginid);
                json.put("GROUPCD", "" + val_group);
                // The batch code is always sent as "0".
                json.put("BATCHCD", "0");
                json.put("CNTR", "" + centercd);
                json.put("OPER", "" + oprator);

                // The whole JSON object, URL-encoded as UTF-8, is appended to the address held in
                // the setNotice_API string resource.
                JSONObject response = RestJsonClient.connect(getResources().getString(R.string.setNotice_API)
                        + URLEncoder.encode(json.toString(), "utf-8"));
                // A reply without a response key throws here, leaving Response null, so
                // onPostExecute treats it as a failure.
                Response = response.getString("response");
                if (!Response.equals("success")) {
                    // The server message is kept only on failure. optString returns "" when the
                    // key is missing, and that falls back to the connection message.
                    messageresponse = response.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used. onPostExecute decides from the Response and
            // messageresponse fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // The literal comes first, so a null Response from an exception counts as a failure
            // rather than throwing.
            if ("success".equals(Response)) {
                Savesuccessfull();
            } else {
                if (flag.equals("D")) {
                    flag = "C"; // a recall that failed leaves the form as a change
                }
                // With no message from the server, because of an exception, an empty reply or a
                // missing key, the user sees the connection text. Otherwise the server's own
                // message is shown.
                showMessage(messageresponse == null || messageresponse.equals("")
                        ? "Please Check Your Internet Connection." : messageresponse);
            }
        }
    }
}
