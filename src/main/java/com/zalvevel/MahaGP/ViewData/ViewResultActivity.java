/*
 * Shows a student's exam results. onCreate fills the header and profile from saved preferences,
 * then getExamType fetches the exam types and adds one radio button per type, with the type code
 * as the button's view id. Checking a button resets the running totals and starts
 * GetStudentresult, which sends that code with the student's identifiers, builds one ResultData
 * per subject and sums the marks on the background thread. Its onPostExecute binds the rows
 * through OfferAdapter, shows the totals and sometimes a percentage, then stretches the list to
 * fit its rows. Both tasks share progressDialog, resObj and the response fields, and a failure
 * hides the period group and body and shows the no-data message.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ExamTypeData;
import com.zalvevel.MahaGP.Model.ResultData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewResultActivity extends Activity {
    private ProgressDialog progressDialog;
    /**
     * Request identifiers. regi, acamedicyrcd and centercd are read from preferences in onCreate,
     * and examCD is taken from the checked button's id. The request builders prefix each with "",
     * so a null field goes out as the text null instead of throwing.
     */
    String regi, classcode, divisioncode, shiftcode, acamedicyrcd, acamedicyrnm, batch, section, centercd, examCD;
    String name, sclass, imgpath, rollno, periodCode, headerlogo, header, messageresponse, msg;
    ResultData resultData;
    ArrayList<ResultData> resultDataArrayList;
    JSONObject resObj;
    String Response, URL_LOGIN, URL_ExamType;
    TextView txtname, txtdiv, txtbatch, txtclass, obtainmarks, outoftotal, percent, txtacedemicyr, txt_percent;
    ImageView profileph, headertxt, logo;
    ListView listView;
    RadioGroup periods;
    RadioButton rb[];
    LinearLayout LLperiods, radioBg, errormsg, attendanceBody, periodGroup;
    JSONArray ExamTypeArray, resultdataArray;
    ExamTypeData examTypeData;
    ArrayList<ExamTypeData> examTypeDataArrayList;
    JSONObject response;
    /**
     * Running sums over the subjects of one exam, added to on the background thread. j counts only
     * subjects whose obtained mark parsed. The radio listener zeroes all three before each load,
     * so the totals of one exam do not carry into the next.
     */
    int obtaintotalmarks = 0, outoftotalmarks = 0, j = 0;
    float percentage = 0f;
    String fblink, weblink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewresult);
        profileph = (ImageView) findViewById(R.id.studentPhoto);
        txtname = (TextView) findViewById(R.id.studentName);
        txtclass = (TextView) findViewById(R.id.studentClass);
        txtdiv = (TextView) findViewById(R.id.studentBatch);
        txtbatch = (TextView) findViewById(R.id.studentSection);
        txtacedemicyr = (TextView) findViewById(R.id.studentRollno);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        listView = (ListView) findViewById(R.id.list_result);
        periods = (RadioGroup) findViewById(R.id.radiogroup);
        LLperiods = (LinearLayout) findViewById(R.id.periodradiogrp);
        radioBg = (LinearLayout) findViewById(R.id.radio_linear);
        obtainmarks = (TextView) findViewById(R.id.id_obtaintotal);
        outoftotal = (TextView) findViewById(R.id.id_outoftotal);
        percent = (TextView) findViewById(R.id.id_persent);
        txt_percent = (TextView) findViewById(R.id.txt_persent);

        // Each value comes from Constants.loadPrefs under the key shown, stored before this screen
        // opens.
        regi = Constants.loadPrefs(ViewResultActivity.this, "loginid");
        acamedicyrcd = Constants.loadPrefs(ViewResultActivity.this, "academicyrcd");
        acamedicyrnm = Constants.loadPrefs(ViewResultActivity.this, "academicyryear");
        imgpath = Constants.loadPrefs(ViewResultActivity.this, "studentphoto");
        name = Constants.loadPrefs(ViewResultActivity.this, "studentname");
        centercd = Constants.loadPrefs(ViewResultActivity.this, "centercd");
        headerlogo = Constants.loadPrefs(ViewResultActivity.this, "headerlogo");
        header = Constants.loadPrefs(ViewResultActivity.this, "headertext");
        errormsg = (LinearLayout) findViewById(R.id.noDataMsg1);
        attendanceBody = (LinearLayout) findViewById(R.id.attendanceBody);
        periodGroup = (LinearLayout) findViewById(R.id.periodradiogrp);
        // Picasso loads the header logo, header image and photo from their saved paths off the
        // main thread and sets each into its view when it arrives.
        Picasso.with(ViewResultActivity.this).load(headerlogo).into(logo);
        Picasso.with(ViewResultActivity.this).load(header).fit().into(headertxt);
        Picasso.with(this).load(imgpath).into(profileph);
        txtname.setText(name);
        txtclass.setText(sclass);
        txtdiv.setText(batch);
        txtbatch.setText(section);
        txtacedemicyr.setText(acamedicyrnm);

        // The listener below is registered in this same main-thread call, before the task's
        // onPostExecute can run. So the setChecked in addRadiobtngroup already reaches it and
        // loads the first exam.
        new getExamType().execute();

        periods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // This will get the radiobutton that has changed in its check state
                if (checkedId != -1) {
                    // checkedId is the exam type code that addRadiobtngroup set as the view id. So
                    // findViewById returns that button, and its id, turned back into text, is the
                    // code sent as EXAMTYPECD.
                    RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                    // periodCode gets the button's label, the exam type name, not the code.
                    periodCode = checkedRadioButton.getText().toString();
                    examCD = String.valueOf(checkedRadioButton.getId());
                    obtaintotalmarks = 0;
                    outoftotalmarks = 0;
                    j = 0;
                    new GetStudentresult().execute();
                }
            }


        });


    }


    public void addRadiobtngroup() {
        // One button per exam type, added to the group in the order the server listed them.
        rb = new RadioButton[examTypeDataArrayList.size()];
        for (int j = 0; j < examTypeDataArrayList.size(); j++) {
            final ExamTypeData examTypeData = examTypeDataArrayList.get(j);
            rb[j] = new RadioButton(this);
            String examPeriodName = examTypeData.getExamTypeName();
            rb[j].setText(examPeriodName + "");
            rb[j].setGravity(Gravity.CENTER);
            // A code that is not an integer throws NumberFormatException here; the catch in
            // onPostExecute turns it into the error view. Two types with the same code would give
            // two buttons the same id.
            rb[j].setId(Integer.parseInt((examTypeData.getExamTypeCD())));
            rb[j].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[j].setTextColor(getResources().getColor(R.color.white));
            // A transparent button drawable hides the radio mark, so the background resource is
            // the only sign of selection.
            rb[j].setButtonDrawable(android.R.color.transparent);
            rb[j].setTextSize(13);
            rb[j].setTypeface(Typeface.SERIF, Typeface.BOLD);
            // Padding is in pixels, while setTextSize(13) is in scaled pixels.
            rb[j].setPadding(40, 10, 40, 12);
            periods.addView(rb[j]);
        }
        // Checking the first button fires the listener set in onCreate, which loads that exam's
        // results. With an empty EXAMTYPE list this index throws, and the catch in onPostExecute
        // shows the error message.
        rb[0].setChecked(true);

        // periods is already inflated inside the layout, so it is added to LLperiods only when it
        // has no parent.
        if (periods.getParent() == null)
            LLperiods.addView(periods);
    }

    /**
     * Loads the exam types for the student's centre, class, shift and division, and turns them
     * into radio buttons.
     */
    class getExamType extends AsyncTask<String, Void, ArrayList<ExamTypeData>> {

        String err;

        @Override
        protected void onPreExecute() {
            // Both tasks write this one field, and onDestroy dismisses whichever dialog it holds
            // last.
            progressDialog = new ProgressDialog(ViewResultActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ExamTypeData> doInBackground(String... strings) {
            try {
                JSONObject jsonParam = new JSONObject();
                // The parameters are sent as one JSON object, URL-encoded and appended to the URL
                // from the string resource. RestJsonClient.connect returns the reply as a
                // JSONObject.
                jsonParam.put("CNTR", "" + centercd);
                jsonParam.put("CLASSCD", "" + classcode);
                jsonParam.put("SHIFTCD", "" + shiftcode);
                jsonParam.put("DIVISIONCD", "" + divisioncode);
                URL_ExamType = getResources().getString(R.string.getExamType);
                resObj = null;
                resObj = RestJsonClient.connect(URL_ExamType + "" + URLEncoder.encode(String.valueOf(jsonParam), "utf-8"));
                // msg is stored before any branch, and onPostExecute decides on it rather than on
                // the returned list.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + "" + resObj.toString());
                    // Each EXAMTYPE entry must hold EXAMTYPECD, EXAMTYPSNM and CNTR. A missing key
                    // jumps to the JSONException catch with msg still success.
                    // examTypeDataArrayList then holds the entries read so far, and
                    // addRadiobtngroup shows those.
                    ExamTypeArray = resObj.getJSONArray("EXAMTYPE");
                    examTypeDataArrayList = new ArrayList<ExamTypeData>();
                    for (int i = 0; i < ExamTypeArray.length(); i++) {
                        JSONObject jsonObj = ExamTypeArray.getJSONObject(i);
                        examTypeData = new ExamTypeData();
                        examTypeData.setExamTypeCD(jsonObj.getString("EXAMTYPECD"));
                        examTypeData.setExamTypeName(jsonObj.getString("EXAMTYPSNM"));
                        examTypeData.setExamTypeCNTR(jsonObj.getString("CNTR"));
                        examTypeDataArrayList.add(examTypeData);
                    }

                    return examTypeDataArrayList;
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
            // Reached for any reply other than success and after a caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ExamTypeData> data) {
            try {
                // The dialog is cancelled first, so it closes even when the rest of this block
                // throws.
                progressDialog.cancel();
                // msg stays null if the request fails before the response is read. The resulting
                // NullPointerException is caught, and the catch shows the error message.
                if (msg.equals("success")) {
                    addRadiobtngroup();
                } else {
                    periodGroup.setVisibility(View.GONE);
                    attendanceBody.setVisibility(View.GONE);
                    errormsg.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                periodGroup.setVisibility(View.GONE);
                attendanceBody.setVisibility(View.GONE);
                errormsg.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(data);

        }

    }

    /**
     * Loads the subject marks for the checked exam and builds the totals that onPostExecute shows.
     */
    class GetStudentresult extends AsyncTask<String, Void, ArrayList<ResultData>> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ViewResultActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ResultData> doInBackground(String... strings) {
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("EXAMTYPECD", "" + examCD);
                jsonParam.put("REGISTRATIONNO", "" + regi);
                jsonParam.put("CLASSCD", "" + classcode);
                jsonParam.put("DIVISIONCD", "" + divisioncode);
                jsonParam.put("SHIFTCD", "" + shiftcode);
                jsonParam.put("ACADEMICYRCD", "" + acamedicyrcd);
                jsonParam.put("CNTR", "" + centercd);
                URL_LOGIN = getResources().getString(R.string.getResult_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    // Both fields are cleared first. If connect or getString throws, Response
                    // stays null, and the equals in onPostExecute throws into the error view
                    // instead of reusing the last exam's reply.
                    resObj = null;
                    Response = null;
                    resObj = RestJsonClient.connect(URL_LOGIN + "" + URLEncoder.encode(String.valueOf(jsonParam), "utf-8"));
                    Response = resObj.getString("response");
                    if (resObj.getString("response").equals("success")) {
                        System.out.println(" -----2222-----------resObj " + "" + resObj.toString());
                        // Each ListData item must hold SUBJECTNM, EX_MARKS and OUT_OF_MARKS. A
                        // missing key ends the loop through the inner JSONException catch, and
                        // Response is already success at that point.
                        resultdataArray = resObj.getJSONArray("ListData");
                        resultDataArrayList = new ArrayList<ResultData>();
                        for (int i = 0; i < resultdataArray.length(); i++) {
                            JSONObject jsonObj = resultdataArray.getJSONObject(i);
                            resultData = new ResultData();
                            resultData.setSubject(jsonObj.getString("SUBJECTNM"));
                            resultData.setObtainmarks(jsonObj.getString("EX_MARKS"));
                            resultData.setOutofmarks(jsonObj.getString("OUT_OF_MARKS"));
                            // An empty mark, or one that does not parse as an integer, is left
                            // out of the total and of j.
                            if (!jsonObj.getString("EX_MARKS").equals("")) {
                                String obtainedText = jsonObj.getString("EX_MARKS");
                                try {
                                    // Example with two subjects whose EX_MARKS are "45" and "":
                                    // obtaintotalmarks becomes 45 and j becomes 1 for 2 rows, so
                                    // the percentage is hidden.
                                    obtaintotalmarks = obtaintotalmarks + (Integer.parseInt(obtainedText));

                                    j = j + 1;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The maximum is summed whether or not the obtained mark parsed. A
                            // subject with a blank mark still adds its OUT_OF_MARKS to the total.
                            if (!jsonObj.getString("OUT_OF_MARKS").equals("")) {
                                String maxText = jsonObj.getString("OUT_OF_MARKS");
                                try {
                                    outoftotalmarks = outoftotalmarks + (Integer.parseInt(maxText));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            resultDataArrayList.add(resultData);
                        }

                        return resultDataArrayList;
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

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ResultData> date) {

            try {
                progressDialog.cancel();
                // The list comes from the resultDataArrayList field, not from the returned
                // argument.
                if (Response.equals("success")) {
                    listView.setAdapter(new OfferAdapter(ViewResultActivity.this, resultDataArrayList));
                    obtainmarks.setText(obtaintotalmarks + "");
                    outoftotal.setText(outoftotalmarks + "");
                    // j equals the row count only when every EX_MARKS parsed as an integer. With
                    // three subjects all marked, j is 3 and the percentage shows.
                    if (j == resultDataArrayList.size()) {
                        txt_percent.setVisibility(View.VISIBLE);
                        percent.setVisibility(View.VISIBLE);
                        // For example, 47 of 60 shows as "78.33%".
                        percentage = obtaintotalmarks*100f/outoftotalmarks;
                        // "##.00" always prints two decimals and needs no integer digit, so 0.5
                        // prints as ".50" and 100 as "100.00".
                        DecimalFormat decimalFormatter = new DecimalFormat("##.00");
                        String formatter = decimalFormatter.format(percentage);
                        percent.setText(formatter+"%");
                    } else {
                        txt_percent.setVisibility(View.GONE);
                        percent.setVisibility(View.GONE);
                    }

                       // Run after the new adapter is set, so the list is measured against this
                       // exam's rows.
                       setListViewHeightBasedOnChildren(listView);

                } else {
                    periodGroup.setVisibility(View.GONE);
                    attendanceBody.setVisibility(View.GONE);
                    errormsg.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                // Any exception in the block above, including a null Response or
                // resultDataArrayList, lands here and shows the same error view as a failed reply.
                periodGroup.setVisibility(View.GONE);
                attendanceBody.setVisibility(View.GONE);
                errormsg.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(date);
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed here, because it is
        // bound to this activity's window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /*** Adapter for the listview**/

    class OfferAdapter extends ArrayAdapter<ResultData> {

        /**
         * Binds each ResultData to a row with its subject, obtained mark and maximum mark, shown
         * as the text the server sent.
         */
        private Activity context;
        private View rootview;
        ArrayList<ResultData> m_parts;

        public OfferAdapter(Activity context, ArrayList<ResultData> m_parts) {
            super(context, R.layout.activity_result_listitem, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call, so the convertView passed in is never reused.
            // rootview holds only the last row built.
            rootview = inflater.inflate(R.layout.activity_result_listitem, parent, false);
            ViewHolder viewhHolder = new ViewHolder();
            viewhHolder.subject = (TextView) rootview.findViewById(R.id.id_sub);
            viewhHolder.obtainmarks = (TextView) rootview.findViewById(R.id.id_obtainmarks);
            viewhHolder.outofmarks = (TextView) rootview.findViewById(R.id.id_maxmarks);
            viewhHolder.subject.setText(m_parts.get(position).getSubject());
            viewhHolder.obtainmarks.setText(m_parts.get(position).getObtainmarks());
            viewhHolder.outofmarks.setText(m_parts.get(position).getOutofmarks());

            return rootview;
        }

        class ViewHolder {
            private TextView subject;
            private TextView outofmarks;
            private TextView obtainmarks;
            LinearLayout linearLayout;
        }
    }

    /**
     * Gives the list a fixed height equal to the sum of its rows and dividers, so all rows show at
     * once. The cast means the list's adapter must be an OfferAdapter, or this throws
     * ClassCastException.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        OfferAdapter adapter = (OfferAdapter) listView.getAdapter();

        if (adapter == null)
            return;

        // The rows are measured at the list's current width. Before the list is laid out, that
        // width is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed as convertView, but OfferAdapter inflates a new view each
            // time.
            view = adapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // UNSPECIFIED height lets each row report its full wrapped height.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
