/*
 * Loads a list of requests from a server, keeps only the entries whose APT_STATUS is "N", and
 * shows them in a ListView with each student's photo, name, class-division, date and times.
 * Tapping a row's expand icon copies that item's fields into preferences through
 * Constants.savePrefs, and showMsgDialog reads them back into fragment fields. Accept and Reject
 * send the item with status "A" or "R" and the typed feedback through setPTMFeedback. On success
 * the dialog closes and getNewPTM reloads the list. The two AsyncTasks share state only through
 * fragment fields, and the string fields msg and Response decide what the UI does after each call.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.PTMData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This class is used to show list of PTM NEW Requests from parents.
 */
public class NewPTMRequestFragment extends Fragment {
    /**
     * The prompt opened by showMsgDialog; each call replaces it, and setPTMFeedback dismisses
     * whichever one it holds when the server answers "success".
     */
    Dialog dialog;
    /**
     * Created in getNewPTM.onPreExecute and cancelled in its onPostExecute; onDestroyView
     * dismisses it if a load is still running when the view goes.
     */
    private ProgressDialog progressDialog;
    PTMData ptmData;
    /**
     * Replaced on every successful load; the adapter rows and the expand-click handler both index
     * into it by position.
     */
    ArrayList<PTMData> activityPTMArrayList;
    JSONArray ativityPTMDataArray;
    JSONObject resObj,response;
    LinearLayout linear_ptm, ll_noDataMsg;
    ArrayList<String> class_list = new ArrayList();
    ArrayList<String> div_list = new ArrayList();
    ArrayList<String> date_list = new ArrayList();
    ArrayList<String> time_list = new ArrayList();
    ArrayList<String> title_list = new ArrayList();
    ArrayList<String> desc_list = new ArrayList();

    /**
     * In this declaration only regisNO gets a value, "0", which the load request sends as
     * REGISTRATIONNO; the other strings start as null.
     */
    String msg, messageresponse,subject,desc,regisNO = "0";
    private ListView listView;
    /**
     * showMsgDialog fills the request fields here and setPTMFeedback reads them; flag is the only
     * one initialised, and it is sent as ADC.
     */
    String ptmcd,date,from_time,to_time,centercd,loginid,teacherFeedback,ptm_status, Response,URL_setPTMRquest,URL_newPTM,studName,shiftcd,classcd,divcd,flag="C";
    String url, divNM, classNm, shiftNM,updated_ptmDate,operator;

    /**
     * Each time the view is created, this inflates the layout, binds the two containers and the
     * list, reads the login values and starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_ptmrequest, container, false);
        linear_ptm = view.findViewById(R.id.linear_ptm);
        ll_noDataMsg = view.findViewById(R.id.noDataMsg);
        listView = (ListView) view.findViewById(R.id.list_newPTMRequest);

        // The teacher's login and centre, read as the other PTM tabs read them.
        loginid = Constants.loadPrefs(getActivity(), "loginid");
        centercd = Constants.loadPrefs(getActivity(), "centercd");
        // Reads the same "loginid" key as loginid, so OPER in the feedback request carries the
        // same value as TEACHERLOGINID.
        operator = Constants.loadPrefs(getActivity(), "loginid");

        // The view fields are assigned above this line, so getNewPTM.onPostExecute can toggle them
        // whenever it runs.
        new getNewPTM().execute();
        return view;
    }

    /**
     * Stops a load still in flight from leaving its progress dialog attached to a window whose
     * fragment view no longer exists.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Runs the list request off the UI thread, parses the rows into PTMData objects, and switches
     * between the list and the no-data message.
     */
    class getNewPTM extends AsyncTask<String, Void, ArrayList<PTMData>> {

        String err;
        @Override
        protected void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute cancels it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }


        protected ArrayList<PTMData> doInBackground(String... args) {
            try {

                JSONObject jsonObject1 = new JSONObject();

                // Each value is concatenated onto "", so a null field is sent as the string "null"
                // instead of being dropped from the JSON.
                jsonObject1.put("REGISTRATIONNO", "" + regisNO);
                jsonObject1.put("LOGINID", "" + loginid);
                jsonObject1.put("CNTR", "" + centercd);

                // The URL prefix comes from a string resource; the JSON text is URL-encoded as
                // UTF-8 and appended, so, for example, {"CNTR":"1"} travels as
                // %7B%22CNTR%22%3A%221%22%7D.
                URL_newPTM = getResources().getString(R.string.getPTM);

                resObj = null;

                resObj = RestJsonClient.connect(URL_newPTM + URLEncoder.encode(jsonObject1.toString(), "utf-8"));

                // onPostExecute decides what to show from msg, not from the returned list. If the
                // request or parsing throws, the catch below clears msg.
                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());


                    // Every row in GroupDetails is parsed, and getString throws JSONException if
                    // any listed key is missing, which clears msg and ends in the no-data view.
                    ativityPTMDataArray = resObj.getJSONArray("GroupDetails");

                    activityPTMArrayList = new ArrayList<PTMData>();
                    for (int i = 0; i < ativityPTMDataArray.length(); i++) {
                        JSONObject jsonObj = ativityPTMDataArray.getJSONObject(i);

                        ptmData = new PTMData();

                        ptmData.setPtmcd(jsonObj.getString("APT_CD"));
                        ptmData.setStudName(jsonObj.getString("NAMEFULL"));
                        ptmData.setProfile(jsonObj.getString("STUD_PHOTOPATH"));
                        ptmData.setClasscd(jsonObj.getString("CLASSCD"));
                        ptmData.setDivisioncd(jsonObj.getString("DIVISIONCD"));
                        ptmData.setShiftcd(jsonObj.getString("SHIFTCD"));
                        ptmData.setClassnm(jsonObj.getString("CLASSSNM"));
                        ptmData.setDivisionnm(jsonObj.getString("DIVISIONSNM"));
                        ptmData.setShiftnm(jsonObj.getString("SHIFTSNM"));
                        ptmData.setSubject(jsonObj.getString("APT_TITLE"));
                        ptmData.setDescription(jsonObj.getString("APT_DESCP"));
                        ptmData.setPtmdate(jsonObj.getString("APT_DT"));
                        ptmData.setPtmftime(jsonObj.getString("APTFRMTM"));
                        ptmData.setPtmttime(jsonObj.getString("APTTOTM"));
                        ptmData.setAcceptedFlag(jsonObj.getString("APT_STATUS"));
                        ptmData.setTeachFeedback(jsonObj.getString("TEACHER_FEEDBACK"));

                        // Only rows with status "N" are listed. A "success" reply whose rows all
                        // have another status still shows the list container, but the list is
                        // empty.
                        if (jsonObj.getString("APT_STATUS").equals("N")) {
                            activityPTMArrayList.add(ptmData);
                        }
                    }
                    return activityPTMArrayList;
                } else if (resObj.getString("response").equals("Valid")) {

                    // The three non-success replies keep the server's "message" text in
                    // messageresponse and fall through to return null.
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                // A null msg makes onPostExecute take its no-data branch.
                msg = null;
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                msg = null;
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Uses the field activityPTMArrayList rather than result; on success they are the same
         * list.
         */
        protected void onPostExecute(ArrayList<PTMData> result) {
            try {
                // The progress dialog is cancelled before msg is read, so it closes even if the
                // code below throws.
                progressDialog.cancel();
                // Anything other than "success", a failed load included, shows the no-data
                // message.
                if ("success".equals(msg)) {
                    linear_ptm.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.INVISIBLE);
                    // A new adapter is set on every load, so rows highlighted by an earlier click
                    // return to their default look.
                    listView.setAdapter(new OfferAdapter2(getActivity(), activityPTMArrayList));
                } else {
                    linear_ptm.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }

    }


    /**
     * Binds PTMData items to ptm_request_list rows; m_parts is the list passed in by
     * onPostExecute.
     */
    class OfferAdapter2 extends ArrayAdapter<PTMData> {

        ArrayList<PTMData> m_parts;
        private View rootview;
        private Activity context;

        String status;

        public OfferAdapter2(Activity context, ArrayList<PTMData> m_parts) {

            super(context, R.layout.ptm_request_list, m_parts);

            this.context = context;
            this.m_parts = m_parts;

        }

        /**
         * Builds each row from a fresh inflation and a new ViewHolder, and wires the expand icon
         * to open the accept/reject prompt for that position.
         */
        public View getView(final int position, View convertview, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.ptm_request_list, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.linear_background = rootview.findViewById(R.id.linear_background);
            holder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
            holder.txt_class = (TextView) rootview.findViewById(R.id.txt_class);
            holder.txt_date = (TextView) rootview.findViewById(R.id.txt_date);
            holder.txt_fromT = (TextView) rootview.findViewById(R.id.txt_fromT);
            holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
            holder.img_studProfile = (ImageView) rootview.findViewById(R.id.img_studProfile);
            holder.iv_expand = (ImageView) rootview.findViewById(R.id.iv_expand);

            // The item must be saved to preferences before showMsgDialog runs, because the dialog
            // reads every value back from those keys.
            holder.iv_expand.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the fragment's list, not m_parts; both hold the same object until the
                    // next load replaces the list and the adapter together.
                    PTMData item = activityPTMArrayList.get(position);

                    Constants.savePrefs(getActivity(), "ptmcd", item.getPtmcd());
                    Constants.savePrefs(getActivity(), "classcd", item.getClasscd());
                    Constants.savePrefs(getActivity(), "shiftcd", item.getShiftcd());
                    Constants.savePrefs(getActivity(), "divcd", item.getDivisioncd());
                    Constants.savePrefs(getActivity(), "studentname", item.getStudName());
                    Constants.savePrefs(getActivity(), "classname", item.getClassnm());
                    Constants.savePrefs(getActivity(), "sectionname", item.getDivisionnm());
                    Constants.savePrefs(getActivity(), "shiftname", item.getShiftnm());
                    Constants.savePrefs(getActivity(), "ptmsubject", item.getSubject());
                    Constants.savePrefs(getActivity(), "ptmdesc", item.getDescription());
                    Constants.savePrefs(getActivity(), "ptmdate", item.getPtmdate());
                    Constants.savePrefs(getActivity(), "ptmftime", item.getPtmftime());
                    Constants.savePrefs(getActivity(), "ptmttime", item.getPtmttime());
                    showMsgDialog();

                    // Runs after the dialog is shown and marks this row as opened by changing its
                    // background and arrow.
                    holder.linear_background.setBackgroundColor(getResources().getColor(R.color.darkgray));
                    holder.iv_expand.setBackgroundResource(R.drawable.down_arrow);

                }
            });

            // An empty photo path skips Picasso, leaving the layout's default image in place.
            if (!m_parts.get(position).getProfile().isEmpty()) {
                Picasso.with(getActivity()).load(m_parts.get(position).getProfile()).into(holder.img_studProfile);
            }
            holder.txt_name.setText(m_parts.get(position).getStudName());
            // Class and division short names joined with " - ", e.g. "5" and "A" give "5 - A".
            holder.txt_class.setText(m_parts.get(position).getClassnm() + " - " + m_parts.get(position).getDivisionnm());
            holder.txt_date.setText(m_parts.get(position).getPtmdate());
            // txt_time shows the end time and txt_fromT shows the start time.
            holder.txt_time.setText(m_parts.get(position).getPtmttime());
            holder.txt_fromT.setText(m_parts.get(position).getPtmftime());

            return rootview;
        }

        class ViewHolder {
            private TextView txt_name, txt_class, txt_date, txt_fromT, txt_time;
            private ImageView img_studProfile, iv_expand;
            private LinearLayout linear_background, linear_note;
        }
    }


    //******************method to show prompt messages*******************
    public void showMsgDialog() {
        // Builds the prompt dialog, fills it from preferences, and wires the accept, reject and
        // close buttons; the fields it sets are what setPTMFeedback sends.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the close icon or a successful submit dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_newptm_prompt);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Copies the values saved by the row click into fragment fields so that setPTMFeedback can
        // read them from another thread.
        ptmcd = Constants.loadPrefs(getActivity(), "ptmcd");
        classcd = Constants.loadPrefs(getActivity(), "classcd");
        divcd = Constants.loadPrefs(getActivity(), "divcd");
        shiftcd = Constants.loadPrefs(getActivity(), "shiftcd");
        studName = Constants.loadPrefs(getActivity(), "studentname");
        classNm = Constants.loadPrefs(getActivity(), "classname");
        divNM = Constants.loadPrefs(getActivity(), "sectionname");
        subject = Constants.loadPrefs(getActivity(), "ptmsubject");
        desc = Constants.loadPrefs(getActivity(), "ptmdesc");
        date = Constants.loadPrefs(getActivity(), "ptmdate");
        from_time = Constants.loadPrefs(getActivity(), "ptmftime");
        to_time = Constants.loadPrefs(getActivity(), "ptmttime");

        TextView txt_studName, txt_class, txt_date, txt_time, txt_Ftime;
        EditText input_subject, input_desc, edit_teacherFeed;
        ImageView close;
        txt_studName = (TextView) dialog.findViewById(R.id.txt_studName);
        txt_class = (TextView) dialog.findViewById(R.id.txt_class);
        txt_Ftime = (TextView) dialog.findViewById(R.id.txt_Ftime);
        txt_date = (TextView) dialog.findViewById(R.id.txt_date);
        txt_time = (TextView) dialog.findViewById(R.id.txt_time);
        input_subject = (EditText) dialog.findViewById(R.id.input_subject);
        input_desc = (EditText) dialog.findViewById(R.id.input_desc);
        edit_teacherFeed = (EditText) dialog.findViewById(R.id.input_teacherFeedbak);
        Button accepted = (Button) dialog.findViewById(R.id.id_btn_accepted);
        Button rejected = (Button) dialog.findViewById(R.id.id_btn_rejected);

        close = (ImageView) dialog.findViewById(R.id.id_close);

        txt_studName.setText(studName);
        txt_class.setText(classNm + " - " + divNM);
        txt_Ftime.setText(from_time);
        txt_date.setText(date);
        txt_time.setText(to_time);
        input_subject.setText(subject);
        input_desc.setText(desc);

        accepted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // dd/MM/yyyy -> yyyyMMdd
                try {
                    // If date does not split into at least three parts, the exception is swallowed
                    // and updated_ptmDate keeps its previous value, which is null before any
                    // successful conversion.
                    String[] dateArray = date.split("/");
                    String getDay = dateArray[0];
                    String getMonth = dateArray[1];
                    String getYear = dateArray[2];

                    updated_ptmDate = getYear + getMonth + getDay;
                } catch (Exception e) {

                }

                // Feedback is read when the button is tapped, so an empty box is sent as an empty
                // string.
                teacherFeedback = edit_teacherFeed.getText().toString();
                ptm_status = "A";
                // A new task is started on each tap; the dialog stays open until the server
                // replies "success".
                new setPTMFeedback().execute();
            }


        });


        rejected.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // dd/MM/yyyy -> yyyyMMdd
                try {
                    String[] dateArray = date.split("/");
                    String getDay = dateArray[0];
                    String getMonth = dateArray[1];
                    String getYear = dateArray[2];

                    updated_ptmDate = getYear + getMonth + getDay;
                } catch (Exception e) {

                }

                teacherFeedback = edit_teacherFeed.getText().toString();
                // The same steps as Accept, except that the status sent is "R".
                ptm_status = "R";
                new setPTMFeedback().execute();
            }


        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Closing reloads the list, which also clears the highlight the expand click put
                // on the row.
                dialog.dismiss();
                new getNewPTM().execute();
            }
        });

        dialog.show();

    }
//******************End of code to show prompt messages*******************

    public class setPTMFeedback extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Created with getActivity() when the task object is constructed, which happens inside a
         * button click on the UI thread.
         */
        ProgressDialog progress = new ProgressDialog(getActivity());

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

                JSONObject jobject = new JSONObject();

                jobject.put("ADC", flag);
                jobject.put("APTCD", "" + ptmcd);
                // REGISTRATIONNO and TEACHERLOGINID both carry loginid.
                jobject.put("REGISTRATIONNO", "" + loginid);
                jobject.put("CLASSCD", "" + classcd);
                jobject.put("DIVISIONCD", "" + divcd);
                jobject.put("SHIFTCD", "" + shiftcd);
                jobject.put("TEACHERLOGINID", "" + loginid);
                // Sent in the yyyyMMdd form produced by the button handler, not the dd/MM/yyyy
                // text shown in the dialog.
                jobject.put("APTDT", "" + updated_ptmDate );
                jobject.put("APTFRMTM", "" + from_time);
                jobject.put("APTTOTM", "" + to_time);
                jobject.put("APTTITLE", "" + subject);
                jobject.put("APTDESCP", "" + desc);
                jobject.put("TEACHERFEEDBACK", "" + teacherFeedback);
                jobject.put("APTSTATUS", "" + ptm_status);
                jobject.put("CNTR", "" + centercd);
                jobject.put("OPER", "" + operator);

                URL_setPTMRquest = getResources().getString(R.string.setPTM);

                // The single-argument URLEncoder.encode uses the platform's default charset,
                // unlike the explicit UTF-8 used by getNewPTM.
                String encoded = URLEncoder.encode(jobject.toString());
                url = URL_setPTMRquest + encoded;
                response = RestJsonClient.connect(url);
                // Response carries the outcome to onPostExecute; any exception in building,
                // sending or reading the reply sets it to null.
                Response = response.getString("response");


            } catch (Exception e) {
                Response = null;
                e.printStackTrace();
            }
            // Always returns null; the result travels through the Response and response fields
            // instead.
            return null;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();

            // Any outcome other than "success" keeps the dialog open and shows the same connection
            // toast, including a server reply that was received but was not "success".
            if ("success".equals(Response)) {
                dialog.dismiss();
                new getNewPTM().execute();
            } else {

                Toast.makeText(getActivity(), "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
