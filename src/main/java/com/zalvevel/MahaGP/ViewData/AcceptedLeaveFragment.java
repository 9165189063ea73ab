/*
 * Loads the leave requests for the logged-in user's centre from a REST endpoint and lists only the
 * accepted ones. onCreateView reads loginid and centercd from preferences and starts
 * GetLeaverequestData. That task shows a blocking progress dialog, fetches and parses the records
 * on a background thread, then switches between the list and a no-data panel on the UI thread. The
 * two threads share state through the fields Response and leaverequestDataArrayList, not through
 * the task's result. OfferAdapter draws each record as a card, reformatting its dates and choosing
 * the colour, icon and label from the status code.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.LeaveRequestData;
import com.zalvevel.MahaGP.Model.PTMData;
import com.zalvevel.MahaGP.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcceptedLeaveFragment extends Fragment {
    String loginid, regisNO,centercd,operator;
    JSONObject response;
    /**
     * Shared by the task, which creates and closes it, and by onDestroyView, which dismisses it if
     * the view goes away first.
     */
    private ProgressDialog progressDialog;
    /**
     * Response keeps the server's "response" value from the last run. It stays null when the
     * request fails before that value is read, which onPostExecute handles by comparing from the
     * literal side.
     */
    String Response, msg;
    LinearLayout linear_ptm;
    String[] examtypecdlist;
    String URL_Leavedata,URL_acceptedPTM,messageresponse;
    JSONObject resObj;
    private ListView listView;
    LinearLayout ll_noDataMsg;
    Dialog dialog;

    String[] temp;
    JSONArray ativityPTMDataArray, leaverequestDataArray;
    PTMData ptmData;
    LeaveRequestData leaveRequestData;
    ArrayList<PTMData> activityPTMArrayList;
    /**
     * Built on the background thread and read on the UI thread in onPostExecute; it holds only
     * records whose status is "A".
     */
    ArrayList<LeaveRequestData> leaverequestDataArrayList;
    ListView newleaveListView;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    int lastExpandedGroupPosition = 0;
    int listPosition;
    int nextRun = 0;
    boolean bindNow = false;
    String list = "";
    String child_list = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_accepted_ptm, container, false);
        linear_ptm = (LinearLayout) rootView.findViewById(R.id.linear_ptm);
        newleaveListView = (ListView) rootView.findViewById(R.id.list_acceptedPTMRequest);
        ll_noDataMsg = (LinearLayout)rootView.findViewById(R.id.noDataMsg);

        // Both values are read before the task starts because doInBackground builds its request
        // from these fields.
        loginid = Constants.loadPrefs(getActivity(),"loginid");
        centercd = Constants.loadPrefs(getActivity(),"centercd");

        // A new fetch runs every time the view is created, so coming back to this fragment reloads
        // the list from the server.
        new GetLeaverequestData().execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view is torn down would outlive its window, so it is
        // closed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }



    class GetLeaverequestData extends AsyncTask<String, Void, ArrayList<LeaveRequestData>> {
        @Override
        protected void onPreExecute() {

            // Indeterminate and not cancelable, so the user cannot leave the dialog until
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<LeaveRequestData> doInBackground(String... strings) {

            JSONObject jsonobj = new JSONObject();
            try {

                // Request body example: loginid "T01" and centercd "5" give
                // {"REGISTRATIONNO":"0","LOGINID":"T01","CNTR":"5"}. The empty-string
                // concatenation turns a null centre into the text "null".
                jsonobj.put("REGISTRATIONNO","0");
                jsonobj.put("LOGINID",loginid);
                jsonobj.put("CNTR",""+centercd);


                // The base URL comes from a string resource, and the URL-encoded JSON is appended
                // to it directly, so the resource must end where that value belongs.
                URL_Leavedata = getResources().getString(R.string.getresonrequestdata);

                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Leavedata + URLEncoder.encode(jsonobj.toString(), "utf-8"));
                    // The "response" value picks the branch. "success" parses the list, while
                    // "Valid" and "Connectionfailed" only store the server's message. Any other
                    // value, like those two, falls through to return null.
                    Response = resObj.getString("response");
                    if (Response.equals("success")){
                        System.out.println(" -----2222-----------resObj "+ resObj.toString());

                        // Every element must carry all the keys read below, because getString
                        // throws on a missing key. Parsing then stops at that element, and because
                        // Response is already "success", onPostExecute shows the records added
                        // before it.
                        leaverequestDataArray = resObj.getJSONArray("HostelManagmentDetailsData");
                        leaverequestDataArrayList = new ArrayList<>();

                        for (int i = 0; i < leaverequestDataArray.length(); i++) {
                            JSONObject jsnobject = leaverequestDataArray.getJSONObject(i);
                            leaveRequestData = new LeaveRequestData();

                            leaveRequestData.setRegistrationno(jsnobject.getString("REGISTRATIONNO"));
                            leaveRequestData.setNamefull(jsnobject.getString("NAMEFULL"));
                            leaveRequestData.setPhotopath(jsnobject.getString("STUD_PHOTOPATH"));
                            leaveRequestData.setSrno(jsnobject.getString("SRNO"));
                            leaveRequestData.setLeavestatus(jsnobject.getString("LEAVE_STATUS"));
                            leaveRequestData.setLeavereson(jsnobject.getString("LEAVE_REASON"));
                            leaveRequestData.setApplicationdate(jsnobject.getString("APPLICATION_DATE"));

                            leaveRequestData.setLeavefromdate(jsnobject.getString("LEAVE_FRMDT"));
                            leaveRequestData.setLeavetodate(jsnobject.getString("LEAVE_TODT"));
                            leaveRequestData.setLeavefromtime(jsnobject.getString("LEAVE_FRMTM"));
                            leaveRequestData.setLeavetotimee(jsnobject.getString("LEAVE_TOTM"));
                            leaveRequestData.setEnrollmentno(jsnobject.getString("ENROLLNO"));
                            leaveRequestData.setREJ_ACCE_DT(jsnobject.getString("REJ_ACCE_DT"));
                            // The PROGCD field receives the "PROGNM" value, which the adapter
                            // shows at the end of the student line.
                            leaveRequestData.setPROGCD(jsnobject.getString("PROGNM"));
                            leaveRequestData.setPATTERNNO(jsnobject.getString("PATTERNNO"));

                            // Only accepted leave requests are listed here
                            if (jsnobject.getString("LEAVE_STATUS").equals("A")){
                                // Example: statuses N, A, R give a one-item list, while all N
                                // gives an empty list, which onPostExecute turns into the no-data
                                // panel.
                                leaverequestDataArrayList.add(leaveRequestData);
                            }

                        }
                        // The returned list is the same object as the field, and onPostExecute
                        // reads the field rather than its parameter.
                        return leaverequestDataArrayList ;

                    }
                    else if(Response.equals("Valid")){
                        messageresponse = resObj.getString("message");

                    }
                    else if(Response.equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every path other than a parsed "success", including the caught exceptions, ends here
            // with null.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<LeaveRequestData> result) {
            try {
                // The dialog is closed first, so it is gone even if a view update below throws.
                // The later dismiss then has no further effect.
                progressDialog.cancel();

                if ("success".equals(Response)) {
                    // A successful reply with no accepted records shows the same no-data panel as
                    // a failed one.
                    if (leaverequestDataArrayList.size() != 0) {
                        linear_ptm.setVisibility(View.VISIBLE);
                        ll_noDataMsg.setVisibility(View.GONE);

                        // Each run attaches a new adapter over the freshly built list.
                        newleaveListView.setAdapter(new OfferAdapter(getActivity(), leaverequestDataArrayList));

                    } else {
                        linear_ptm.setVisibility(View.GONE);
                        ll_noDataMsg.setVisibility(View.VISIBLE);
                    }
                } else {
                    linear_ptm.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }
            catch (Exception ex){

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Turns each LeaveRequestData into a leave_request_item card. The status code decides the
     * colour band, icon, label, and whether the decision row and the action buttons appear.
     */
    class OfferAdapter extends ArrayAdapter<LeaveRequestData> {

        private Activity context;
        ArrayList<LeaveRequestData> m_parts;
        private View rootview;
        String status;
        private String ptm_status;



        public OfferAdapter(Activity context, ArrayList<LeaveRequestData> Parts) {

            super(context, R.layout.leave_request_item, Parts);

            this.context = context;
            m_parts = Parts;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. The holder only
            // groups this call's lookups and is not stored on the view.
            rootview = context.getLayoutInflater().inflate(R.layout.leave_request_item, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.linear_background = (LinearLayout)rootview.findViewById(R.id.linear_background);
            holder.linear_approvalstatus = (LinearLayout)rootview.findViewById(R.id.linear_approvalstatus);
            holder.linear_button = (LinearLayout)rootview.findViewById(R.id.linear_button);

            holder.txt_appdate = (TextView) rootview.findViewById(R.id.txt_applicationdate);
            holder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
            holder.txt_studinfo = (TextView) rootview.findViewById(R.id.txt_studinfo);
            holder.txt_leavereason = (TextView) rootview.findViewById(R.id.txt_leavereson);
            holder.txt_leaveStatus = (TextView) rootview.findViewById(R.id.txt_leaveStatus);
            holder.txt_approvalstatus = (TextView) rootview.findViewById(R.id.txt_approvalstatus);
            holder.txt_date = (TextView) rootview.findViewById(R.id.txt_Fdate);
            holder.txt_time = (TextView) rootview.findViewById(R.id.txt_Tdate);
            holder.iv_statusBG = (ImageView) rootview.findViewById(R.id.iv_statusBG);
            holder.iv_statusicon = (ImageView) rootview.findViewById(R.id.iv_statusicon);

            holder.view1 = (View)rootview.findViewById(R.id.view1);
            holder.btn_modify = (Button)rootview.findViewById(R.id.btn_modify);
            holder.btn_cancel = (Button)rootview.findViewById(R.id.btn_cancel);


            // Application dates are parsed as day/month/year and shown as abbreviated month, day,
            // year, so day 5 of month 3 shows as "Mar 05, " followed by the year. The month name
            // follows the device's default locale.
            String Date = m_parts.get(position).getApplicationdate();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = sdf.parse(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");

            // If parsing failed, the raw server text is shown unchanged.
            String APPLICATION_DATE = date != null ? formatter.format(date) : Date;
            holder.txt_name.setVisibility(View.VISIBLE);
            holder.txt_studinfo.setVisibility(View.VISIBLE);

            holder.txt_appdate.setText("Applied on:" +APPLICATION_DATE);
            holder.txt_name.setText(m_parts.get(position).getNamefull());
            // Example: enrolment "E12", pattern "3", programme "BSc" give "E12- Sem 3 - BSc".
            holder.txt_studinfo.setText(m_parts.get(position).getEnrollmentno() + "- Sem " +m_parts.get(position).getPATTERNNO() + " - " +m_parts.get(position).getPROGCD());


            holder.txt_leavereason.setText(m_parts.get(position).getLeavereson());


            // txt_date shows the start date above the start time, and txt_time shows the end date
            // above the end time.
            holder.txt_date.setText(m_parts.get(position).getLeavefromdate() + "\n  " + m_parts.get(position).getLeavefromtime());
            holder.txt_time.setText(m_parts.get(position).getLeavetodate() + "\n  " + m_parts.get(position).getLeavetotimee());

            // The codes handled are N, R, A and C; any other code leaves the status views as the
            // layout defines them. This fragment passes only "A" records, but the adapter covers
            // all four.
            status = m_parts.get(position).getLeavestatus();

            // Pending requests hide the decision row and separator and show the modify and cancel
            // buttons, which get no click handling here.
            if (status.equals("N")){

                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));
                holder.iv_statusicon.setBackgroundResource(R.drawable.pending);
                holder.txt_leaveStatus.setText("Pending");
                holder.linear_approvalstatus.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.VISIBLE);


            } else if (status.equals("R")){
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
                holder.iv_statusicon.setBackgroundResource(R.drawable.rejected);
                holder.txt_leaveStatus.setText("Rejected");
                holder.view1.setVisibility(View.VISIBLE);
                holder.linear_approvalstatus.setVisibility(View.VISIBLE);
                holder.linear_button.setVisibility(View.GONE);


                // An empty decision date leaves the "Rejected on" text as the layout defines it.
                if (!m_parts.get(position).getREJ_ACCE_DT().equals("")){

                    String Date1 = m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = null;
                    try {
                        date1 = sdf1.parse(Date1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DateFormat formatter1 = new SimpleDateFormat("MMM dd, yyyy");
                    String APPLICATION_DATE1 = formatter1.format(date1);



                    holder.txt_approvalstatus.setText("Rejected on: " +APPLICATION_DATE1);
                }



            }
            else if(status.equals("A")){
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
                holder.txt_leaveStatus.setText("Accepted");
                holder.iv_statusicon.setBackgroundResource(R.drawable.accepted);
                holder.view1.setVisibility(View.VISIBLE);
                holder.linear_approvalstatus.setVisibility(View.VISIBLE);
                holder.linear_button.setVisibility(View.GONE);


                // As with rejections, an empty decision date leaves the approval text untouched.
                if (!m_parts.get(position).getREJ_ACCE_DT().equals("")){

                    String Date1 = m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = null;
                    try {
                        date1 = sdf1.parse(Date1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DateFormat formatter1 = new SimpleDateFormat("MMM dd, yyyy");

                    // Unlike the application date, the decision date falls back to its raw text
                    // only here, when parsing fails.
                    String APPLICATION_DATE1 = date1 != null ? formatter1.format(date1) : Date1;

                    holder.txt_approvalstatus.setText("Accepted on: " +APPLICATION_DATE1);
                }

            }
            else if(status.equals("C")){
                // Cancelled requests hide the separator, the decision row and the buttons, showing
                // only the grey band, icon and label.
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.cancel));
                holder.iv_statusicon.setBackgroundResource(R.drawable.cancel1);
                holder.txt_leaveStatus.setText("Cancelled");
                holder.view1.setVisibility(View.GONE);
                holder.linear_approvalstatus.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.GONE);


            }



            return rootview;
        }

        /**
         * Groups the views looked up from one freshly inflated row so that getView can fill them
         * by name.
         */
        class ViewHolder {

            private TextView txt_name,txt_leavereason,txt_date,txt_time,txt_appdate,txt_leaveStatus,txt_studinfo,txt_approvalstatus;
            private ImageView iv_statusBG,iv_statusicon;
            private LinearLayout linear_background,linear_approvalstatus,linear_button;
            private View view1;
            private Button btn_modify,btn_cancel;
        }


    }

}
