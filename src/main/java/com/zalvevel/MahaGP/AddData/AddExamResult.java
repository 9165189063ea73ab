/*
 * Shows one exam's students in a grid, lets the user type marks for those present, and uploads the
 * marks to a server. onCreate reads the exam context from shared preferences and the launching
 * intent's extras, then starts getExamResult. That task fetches the student rows into
 * examResultDataArrayList and hands the same list to OfferAdapter. The adapter writes each
 * confirmed mark back into its row object. CheckUpload then reads those objects into the examlist
 * string, and setExamResult sends it. The background tasks pass status to the UI thread through
 * shared fields (msg, messageresponse, Response), so each onPostExecute reads what its own
 * doInBackground set.
 */
package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ExamResultData;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.LogActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exam context is held as plain fields, set once in onCreate and read later by the inner
 * tasks, the adapter and the back navigation.
 */
public class AddExamResult extends AppCompatActivity {

    /**
     * Both codes go into the load and upload requests and are passed to the log screen.
     */
    String examcd, examtypecd;
    private Button btn_submit, btn_reset;
    private GridView grid_studResult;
    ExamResultData examResultData;
    ArrayList<ExamResultData> examResultDataArrayList;
    /**
     * flag starts as "A" and is replaced by the "flag" extra; a value of "C" hides the reset
     * button, and it is sent as ADC in the upload request.
     */
    String URL_ExamResult, URL_Result, Schemecd = "", Programcd = "", Semestercd = "", Examsessioncd = "", flag = "A";
    JSONObject resObj, response;
    /**
     * index starts as "0", takes the ExamTypeIndex extra, and is handed back to
     * TimetableOneActivity on back press.
     */
    String msg, roundnm, shifname, classname, divname, subjectnm, examdate, ExamDate, messageresponse, shiftcd, classcd, divcd,
            out_of_marks, role, CNTR, oprator, academicYear, headerlogo, header, index = "0", Response, url, URL_notification;
    /**
     * Static, so it is shared by every instance of this screen; the shown code only ever clears
     * it.
     */
    static public ArrayList<String> resultList = new ArrayList<String>();

    private TextView txt_batchNm, txt_classNm, txt_date, txt_round, txt_divNm, txt_subject, txt_outofmarks;
    /**
     * Keeps the last parsed maximum; when out_of_marks is empty it is not reparsed, so with the
     * initial 0 a typed 5 counts as over the limit.
     */
    int outOf;
    JSONArray ExamResultArray;
    ImageView logo, headertxt, viewLog;
    /**
     * Built fresh by CheckUpload from present students, and reset to "" after every upload
     * attempt, reset, save confirmation and back press.
     */
    String examlist = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addexam_result);

        txt_batchNm = (TextView) findViewById(R.id.txt_batch);
        txt_classNm = (TextView) findViewById(R.id.txt_class);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_divNm = (TextView) findViewById(R.id.txt_div);
        txt_round = (TextView) findViewById(R.id.txt_round);
        txt_subject = (TextView) findViewById(R.id.txt_subject);

        grid_studResult = (GridView) findViewById(R.id.stud_list);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_reset = (Button) findViewById(R.id.id_btn_reset);
        viewLog = (ImageView) findViewById(R.id.viewLog);
        txt_outofmarks = (TextView) findViewById(R.id.id_outofmarks);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        // CNTR, oprator and academicYear feed the request bodies; the two header values are image
        // locations loaded by Picasso below.
        role = Constants.loadPrefs(AddExamResult.this, "role");
        CNTR = Constants.loadPrefs(AddExamResult.this, "centercd");
        oprator = Constants.loadPrefs(AddExamResult.this, "loginid");
        academicYear = Constants.loadPrefs(AddExamResult.this, "academicyrcd");
        headerlogo = Constants.loadPrefs(AddExamResult.this, "headerlogo");

        header = Constants.loadPrefs(AddExamResult.this, "headertext");

        // Picasso loads asynchronously; the header text image uses fit() so it is scaled to the
        // view's size.
        Picasso.with(AddExamResult.this)
                .load(headerlogo)
                .into(logo);

        Picasso.with(AddExamResult.this)
                .load(header)
                .fit()
                .into(headertxt);
        // Every label and code comes only from the launching intent; without extras the fields
        // keep their defaults and ExamDate stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classname = extras.getString("classNm");
            divname = extras.getString("divNm");
            shifname = extras.getString("shiftNm");

            classcd = extras.getString("classcode");
            shiftcd = extras.getString("shiftcode");
            divcd = extras.getString("divcode");
            Schemecd = extras.getString("Scheme");
            Programcd = extras.getString("Program");
            Semestercd = extras.getString("Semester");
            Examsessioncd = extras.getString("ExamSession");
            roundnm = extras.getString("round");
            examcd = extras.getString("examcd");
            examtypecd = extras.getString("examtypecd");
            examdate = extras.getString("exdate");
            subjectnm = extras.getString("subject");
            out_of_marks = extras.getString("out_of");
            flag = extras.getString("flag");
            index = extras.getString("ExamTypeIndex");

            txt_subject.setText(subjectnm);
            txt_round.setText(roundnm);
            txt_divNm.setText(divname);
            txt_date.setText(examdate);
            txt_batchNm.setText(shifname);
            txt_classNm.setText(classname);
            txt_outofmarks.setText("Max No : " + out_of_marks);

            // reorder the date parts in reverse order without separators
            String[] sep = examdate.split("-");
            // A value shaped yyyy-MM-dd becomes ddMMyyyy; a date with fewer than three
            // dash-separated parts throws an ArrayIndexOutOfBoundsException here.
            String year = sep[0];
            String mdate = sep[1]; // month
            String fdate = sep[2];
            // ExamDate is the EX_DATE sent to the server and the log screen, while the raw
            // examdate is passed separately as "exdate".
            ExamDate = fdate + mdate + year;
        }

        // The load starts before the listeners are attached; the grid stays empty until
        // onPostExecute sets the adapter.
        new getExamResult().execute();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckUpload();
            }
        });

        // With flag "C" only the reset button is hidden; the submit button still uploads.
        if (flag.equals("C"))
            btn_reset.setVisibility(View.GONE);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Check();
            }
        });


        // The log screen gets the same exam, class, division, shift and center codes that identify
        // this result set.
        viewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddExamResult.this, LogActivity.class);
                intent.putExtra("prevScrn", "examResultLog");
                intent.putExtra("EXAMCD", examcd);
                intent.putExtra("EXAMTYPECD", examtypecd);
                intent.putExtra("CLASSCD", classcd);
                intent.putExtra("DIVISIONCD", divcd);
                intent.putExtra("SHIFTCD", shiftcd);
                intent.putExtra("CNTR", CNTR);
                intent.putExtra("EX_DATE", ExamDate);
                intent.putExtra("exdate", examdate);
                startActivity(intent);
            }
        });
    }


    /**
     * Runs the load request off the UI thread and fills the grid afterwards; its outcome travels
     * through the outer fields msg, messageresponse and examResultDataArrayList rather than only
     * the return value.
     */
    class getExamResult extends AsyncTask<String, Void, ArrayList<ExamResultData>> {
        String err;

        @Override
        protected void onPreExecute() {

            // The dialog is not cancelable, so the screen is blocked until onPostExecute cancels
            // it.
            progressDialog = new ProgressDialog(AddExamResult.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // show it
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ExamResultData> doInBackground(String... strings) {
            // Clearing both fields keeps a previous run's status or message from deciding this
            // run's toast.
            msg = null;
            messageresponse = null;
            try {
                // Each value is prefixed with "" so a null field is sent as the string "null"
                // rather than being left out; ORDERBY is always empty.
                JSONObject object = new JSONObject();
                object.put("EXAMCD", "" + examcd);
                object.put("EXAMTYPECD", "" + examtypecd);
                object.put("SCHEREVNO",  ""+Schemecd);
                object.put("PROGCD",  ""+Programcd);
                object.put("PATTERNNO", ""+Semestercd);
                object.put("CNTR", "" + CNTR);
                object.put("EX_DATE", "" + ExamDate);
                object.put("ORDERBY", "");

                URL_ExamResult = getResources().getString(R.string.getExamResult);
                resObj = null;
                // The JSON body is URL-encoded as UTF-8 and appended to the base URL from the
                // string resource; connect returns the parsed reply.
                resObj = RestJsonClient.connect(URL_ExamResult + URLEncoder.encode(object.toString(), "utf-8"));

                // msg is what onPostExecute checks; only "success" leads to the grid being filled.
                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // Each AppData element becomes one ExamResultData; a missing key makes
                    // getString throw a JSONException, which is caught below and leads to a null
                    // return.
                    ExamResultArray = resObj.getJSONArray("AppData");


                    // A new list is built on every load, so a reload replaces the list CheckUpload
                    // reads and drops any edits kept only in the old one.
                    examResultDataArrayList = new ArrayList<ExamResultData>();
                    for (int i = 0; i < ExamResultArray.length(); i++) {
                        JSONObject ExamResataObj = ExamResultArray.getJSONObject(i);
                        examResultData = new ExamResultData();

                        examResultData.setRegistrationNo(ExamResataObj.getString("REGISTRATIONNO"));
                        examResultData.setName(ExamResataObj.getString("NAMEFULL"));
                        examResultData.setProfile(ExamResataObj.getString("PHOTOPATH"));
                        examResultData.setMarks(ExamResataObj.getString("EX_MARKS"));
                        examResultData.setAttendanceCd(ExamResataObj.getString("ATTENDANCECD"));
                        examResultData.setAttendanceMark(ExamResataObj.getString("ATTENDANCESNM"));
                        examResultDataArrayList.add(examResultData);
                    }
                    return examResultDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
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
        protected void onPostExecute(ArrayList<ExamResultData> result) {
            // Any other failure in here falls into the empty catch, and the grid keeps whatever
            // adapter it had.
            try {
                progressDialog.cancel();
                // The check uses msg and the field list, not the result argument, so the adapter
                // is bound to the exact list the upload later reads.
                if ("success".equals(msg)) {

                    grid_studResult.setAdapter(new OfferAdapter(AddExamResult.this, examResultDataArrayList));
                } else {
                    // With no server message, as after an exception, the generic connection text
                    // is shown.
                    Toast.makeText(AddExamResult.this, messageresponse != null ? messageresponse : "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Binds rows to the shared list; edits are stored straight into the same ExamResultData
     * objects, which is how CheckUpload sees them.
     */
    class OfferAdapter extends ArrayAdapter<ExamResultData> {
        private View rootview;
        private Activity context;
        String status;
        ArrayList<ExamResultData> m_parts;


        public OfferAdapter(Activity context, ArrayList<ExamResultData> objects) {
            super(context, R.layout.result_layout, objects);
            this.context = context;
            m_parts = objects;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated on every call and convertView is ignored, so each row gets its
            // own holder and listener bound to its position.
            rootview = context.getLayoutInflater().inflate(R.layout.result_layout, parent, false);
            holder = new ViewHolder();

            holder.linear_result = (LinearLayout) rootview.findViewById(R.id.linear_result);
            holder.txt_studName = (TextView) rootview.findViewById(R.id.txt_studName);
            holder.edit_marks = (EditText) rootview.findViewById(R.id.edit_marks);

            holder.txt_studName.setText(m_parts.get(position).getName());
            holder.edit_marks.setText(m_parts.get(position).getMarks());

            // Rows marked "A" get a red background, white name text and a hidden marks field, so
            // absent students cannot be edited; CheckUpload also sends only rows marked "P".
            if (m_parts.get(position).getAttendanceMark().equals("A")) {
                holder.linear_result.setBackgroundResource(R.color.red1);
                holder.txt_studName.setTextColor(getResources().getColor(R.color.white));
                holder.edit_marks.setVisibility(rootview.GONE);


            }

            // Done and Next are handled alike; returning false lets the system's default action
            // for the key still run.
            holder.edit_marks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String Registrationid = m_parts.get(position).getRegistrationNo();
                        String Marks = holder.edit_marks.getText().toString();
                        String Attendance = m_parts.get(position).getAttendanceMark();

                        // Empty input only shows a toast and leaves the model's marks as they
                        // were.
                        int mark = 0;
                        // An empty field only shows a toast and leaves the model's marks as they
                        // were.
                        if (Marks.equals("")) {
                            Toast.makeText(getContext(), "Please enter Marks", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            mark = Integer.parseInt(Marks);
                        }

                        // With out_of_marks "50", typing 45 stores "45" in the row; typing 55
                        // shows a toast, clears the field and keeps the row's old marks.
                        if (!out_of_marks.equals(""))
                            outOf = Integer.parseInt(out_of_marks);
                        if (mark > outOf) {
                            Toast.makeText(context, "Please Enter less than Out Off Marks.", Toast.LENGTH_SHORT).show();
                            holder.edit_marks.setText("");
                        } else {
                            // Only this branch updates the model, so text typed without pressing
                            // Done or Next never reaches the upload.
                            m_parts.get(position).setMarks(Marks);
                        }
                    }

                    // Same validation as the Done branch, so moving to the next field also commits
                    // the mark.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        String Registrationid = m_parts.get(position).getRegistrationNo();
                        String Marks = holder.edit_marks.getText().toString();
                        String Attendance = m_parts.get(position).getAttendanceMark();

                        int mark = 0;
                        if (Marks.equals("")) {
                            Toast.makeText(getContext(), "Please enter Marks", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            mark = Integer.parseInt(Marks);
                        }

                        if (!out_of_marks.equals(""))
                            outOf = Integer.parseInt(out_of_marks);
                        if (mark > outOf) {
                            Toast.makeText(context, "Please Enter less than Out Off Marks.", Toast.LENGTH_SHORT).show();
                            holder.edit_marks.setText("");
                        } else {
                            m_parts.get(position).setMarks(Marks);
                        }
                    }
                    return false;
                }
            });

            return rootview;
        }


        /**
         * A fresh holder is made per row and never stored as a tag; only the name, marks and
         * layout fields are assigned.
         */
        class ViewHolder {
            private TextView txt_studName;
            private ImageView holidayimg;
            private LinearLayout linear_result;
            private EditText edit_marks;
            private String fromdate, todate;
        }
    }

    /**
     * Asks for confirmation, then turns present students' marks into examlist and starts the
     * upload.
     */
    private void CheckUpload() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Are you sure ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A null list means no load has succeeded yet, so there is nothing to send.
                if (examResultDataArrayList == null) {
                    Toast.makeText(AddExamResult.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Two present rows R1 with 12 and R2 with 7 give "R1,12~R2,7~", trimmed below to
                // "R1,12~R2,7"; absent rows are skipped.
                for (int i = 0; i < examResultDataArrayList.size(); i++) {
                    ExamResultData examResultData = examResultDataArrayList.get(i);
                    if (examResultData.getAttendanceMark().equals("P")) {
                        String examData = examResultData.getRegistrationNo() + "," + examResultData.getMarks();
                        examlist = examlist + examData + "~";
                    }
                }
                // drop the trailing separator
                if (examlist.length() > 0)
                    examlist = examlist.substring(0, examlist.length() - 1);
                // The upload starts only after examlist is fully built, since doInBackground reads
                // the field.
                new setExamResult().execute();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }


    /**
     * Sends the marks string with the exam, scheme, program, pattern, year, center and operator
     * codes; the reply's status is stored in the outer Response field, and null is always
     * returned.
     */
    public class setExamResult extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddExamResult.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }


        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {

                JSONObject obj = new JSONObject();
                obj.put("ADC", flag);
                obj.put("EXAMCD", "" + examcd);
                obj.put("EXAMTYPECD",  ""+examtypecd);
                // The same keys and values as the load request in getExamResult.
                obj.put("SCHEREVNO",  ""+Schemecd);
                obj.put("PROGCD", ""+Programcd);
                obj.put("PATTERNNO", ""+Semestercd);
                obj.put("ACADEMICYRCD", ""+academicYear);
                obj.put("MARKS", ""+examlist);
                obj.put("CNTR",  ""+CNTR);
                obj.put("OPER",  ""+oprator);


                URL_Result = getResources().getString(R.string.setExamResult);
                // The one-argument encode uses the platform's default charset, unlike the UTF-8
                // form in the load request.
                String data = URLEncoder.encode(obj.toString());
                url = URL_Result + data;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Both branches clear examlist and resultList so the next submit starts from nothing;
            // only success goes on to the confirmation dialog.
            if (Response.equals("success")) {

                examlist = "";
                resultList.clear();
                Savesuccessfull();

            } else {

                examlist = "";
                resultList.clear();
                Toast.makeText(AddExamResult.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends MODULECD "200" with the center and class codes to the notification endpoint, passing
     * the status through Response in the same way as setExamResult.
     */
    public class SetAlertDetails extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(AddExamResult.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }


        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {

                JSONObject obj = new JSONObject();
                obj.put("MODULECD", "200");
                obj.put("CNTR", ""+CNTR);
                obj.put("CLASSDTLS", ""+classcd);


                URL_notification = getResources().getString(R.string.setAlertselect_API);
                String data = URLEncoder.encode(obj.toString());
                url = URL_notification + data;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Only a non-success status is reported; success shows nothing.
            if (!Response.equals("success")) {
                Toast.makeText(AddExamResult.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * After the user presses OK, the grid is reloaded from the server so it shows the marks as
     * saved.
     */
    private void Savesuccessfull() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Result Uploaded");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                examlist = "";
                resultList.clear();
                new getExamResult().execute();

            }
        });
        builder.show();
    }


    /**
     * Clearing works by reloading from the server, which drops local edits that were not uploaded.
     */
    private void Check() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.gei);
        builder.setCancelable(false);
        builder.setMessage("Do you want clear marks ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                examlist = "";
                resultList.clear();
                new getExamResult().execute();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished by super first. TimetableOneActivity is then opened with the
        // batch it showed (the extras ExamFragment handed on), the "onBack" flag and the class,
        // division, shift and exam type index that this screen received.
        super.onBackPressed();
        examlist = "";
        resultList.clear();
        // putExtras copies every extra this screen received first, so the explicit puts below
        // override matching keys, including "flag" being replaced with "onBack".
        Intent intent = new Intent(AddExamResult.this, TimetableOneActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("flag", "onBack");
        // The keys TimetableOneActivity reads the batch from.
        intent.putExtra("schemecd", Schemecd);
        intent.putExtra("programcd", Programcd);
        intent.putExtra("Patterno", Semestercd);
        intent.putExtra("classcd", classcd);
        intent.putExtra("divisioncd", divcd);
        intent.putExtra("shiftcd", shiftcd);
        intent.putExtra("ExamTypeIndex", index);
        startActivity(intent);
        finish();
    }
}
