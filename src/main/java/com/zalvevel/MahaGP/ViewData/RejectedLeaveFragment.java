/*
 * Loads leave requests for the logged-in user's centre from a JSON web service in the background
 * and lists only the rejected ones. onCreateView reads the login id and centre code from
 * preferences and starts GetLeaverequestData. Its onPreExecute shows a blocking progress dialog,
 * doInBackground fills the fragment's shared fields Response and leaverequestDataArrayList, and
 * onPostExecute reads those fields to choose between the list and a no-data message. OfferAdapter
 * renders each LeaveRequestData as a row coloured and labelled by its status code, and
 * onDestroyView closes the dialog if the view goes away while loading.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State passes between the inner task and the screen through instance fields: the background step
 * writes resObj, Response, messageresponse and leaverequestDataArrayList, and onPostExecute reads
 * them on the main thread once that step has returned.
 */
public class RejectedLeaveFragment extends Fragment {
    LeaveRequestData leaveRequestData;
    PTMData ptmData;
    LinearLayout linear_ptm,ll_noDataMsg;
    /**
     * Response holds the status string of the last reply and stays null if the request fails
     * before it is read, which is why onPostExecute compares from the literal side.
     */
    String Response, messageresponse, URL_Leavedata, regisNO, loginid, URL_acceptedPTM, centercd;
    /**
     * Created in onPreExecute and closed by onPostExecute or by onDestroyView, whichever runs
     * first.
     */
    private ProgressDialog progressDialog;
    JSONObject response, resObj;
    JSONArray leaverequestDataArray, ativityPTMDataArray;
    Dialog dialog;
    /**
     * Rebuilt on each success reply and filled only with items whose status is R; the adapter is
     * given this same list object.
     */
    ArrayList<LeaveRequestData> leaverequestDataArrayList;
    ArrayList<PTMData> activityPTMArrayList;
    ListView newleaveListView;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    String list = "";
    int lastExpandedGroupPosition = 0;
    String operator;
    int nextRun = 0;
    String child_list = "";
    String msg;
    String[] temp, examtypecdlist;
    int listPosition;
    boolean bindNow = false;
    private ListView listView;

    public RejectedLeaveFragment() {
    }

    /**
     * Views are looked up before the task starts because onPostExecute toggles their visibility.
     * The preference values are stored in fields that doInBackground reads later.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accepted_ptm, container, false);
        linear_ptm = (LinearLayout) view.findViewById(R.id.linear_ptm);
        newleaveListView = (ListView) view.findViewById(R.id.list_acceptedPTMRequest);
        ll_noDataMsg = (LinearLayout) view.findViewById(R.id.noDataMsg);
        loginid = Constants.loadPrefs(getActivity(), "loginid");
        centercd = Constants.loadPrefs(getActivity(), "centercd");
        // A new task runs each time the view is created, so coming back to this fragment fetches
        // the list again.
        new GetLeaverequestData().execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here keeps it from outliving the fragment's view while the request is
        // still running; the user can't close it, because onPreExecute makes it non-cancelable.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Runs the request off the main thread. Its parameters are ignored, and although the list it
     * returns is handed to onPostExecute, that method works from the fragment's fields instead.
     */
    class GetLeaverequestData extends AsyncTask<String, Void, ArrayList<LeaveRequestData>> {
        GetLeaverequestData() {
        }

        protected ArrayList<LeaveRequestData> doInBackground(String[] params) {
            JSONObject requestObject = new JSONObject();
            try {
                // The request object carries a registration number fixed to "0", the login id and
                // the centre code; the centre code is joined to an empty string, so a null code is
                // sent as the text null.
                requestObject.put("REGISTRATIONNO", "0");
                requestObject.put("LOGINID", RejectedLeaveFragment.this.loginid);
                requestObject.put("CNTR", "" + RejectedLeaveFragment.this.centercd);
                // getResources and getActivity are called from the background thread, so the
                // fragment must still be attached to its activity when this step runs.
                RejectedLeaveFragment.this.URL_Leavedata = RejectedLeaveFragment.this.getResources().getString(R.string.getresonrequestdata);
                RejectedLeaveFragment.this.getActivity().getSharedPreferences(RejectedLeaveFragment.this.getActivity().getPackageName(), Context.MODE_PRIVATE);
                try {
                    RejectedLeaveFragment.this.resObj = null;
                    // The whole JSON text is URL-encoded as UTF-8 and appended to the resource
                    // URL, so the request travels in the query string; for example {"A":"1"}
                    // becomes %7B%22A%22%3A%221%22%7D.
                    RejectedLeaveFragment.this.resObj = RestJsonClient.connect(RejectedLeaveFragment.this.URL_Leavedata + URLEncoder.encode(requestObject.toString(), "utf-8"));
                    RejectedLeaveFragment.this.Response = RejectedLeaveFragment.this.resObj.getString("response");
                    // A success reply builds the list. Valid and Connectionfailed keep the
                    // server's message and return null, and any other value returns null without
                    // touching the list.
                    if (RejectedLeaveFragment.this.Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + RejectedLeaveFragment.this.resObj.toString());
                        RejectedLeaveFragment.this.leaverequestDataArray = RejectedLeaveFragment.this.resObj.getJSONArray("HostelManagmentDetailsData");
                        RejectedLeaveFragment.this.leaverequestDataArrayList = new ArrayList();
                        // The loop header has no condition; its only normal exit is the return
                        // once i reaches the array length, so an empty array returns an empty
                        // list.
                        for (int i = 0; ; i++) {
                            if (i >= RejectedLeaveFragment.this.leaverequestDataArray.length())
                                return leaverequestDataArrayList;
                            // getString throws JSONException when an item lacks any of these keys.
                            // That ends the loop, but items already added stay in the field list,
                            // and Response is still success, so onPostExecute shows them.
                            JSONObject itemObject = RejectedLeaveFragment.this.leaverequestDataArray.getJSONObject(i);
                            // The fragment field is reassigned for every item, so after the loop
                            // it refers to the last item parsed, whether rejected or not.
                            RejectedLeaveFragment.this.leaveRequestData = new LeaveRequestData();
                            RejectedLeaveFragment.this.leaveRequestData.setRegistrationno(itemObject.getString("REGISTRATIONNO"));
                            RejectedLeaveFragment.this.leaveRequestData.setNamefull(itemObject.getString("NAMEFULL"));
                            RejectedLeaveFragment.this.leaveRequestData.setPhotopath(itemObject.getString("STUD_PHOTOPATH"));
                            RejectedLeaveFragment.this.leaveRequestData.setSrno(itemObject.getString("SRNO"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavestatus(itemObject.getString("LEAVE_STATUS"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavereson(itemObject.getString("LEAVE_REASON"));
                            RejectedLeaveFragment.this.leaveRequestData.setApplicationdate(itemObject.getString("APPLICATION_DATE"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavefromdate(itemObject.getString("LEAVE_FRMDT"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavetodate(itemObject.getString("LEAVE_TODT"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavefromtime(itemObject.getString("LEAVE_FRMTM"));
                            RejectedLeaveFragment.this.leaveRequestData.setLeavetotimee(itemObject.getString("LEAVE_TOTM"));
                            RejectedLeaveFragment.this.leaveRequestData.setEnrollmentno(itemObject.getString("ENROLLNO"));
                            RejectedLeaveFragment.this.leaveRequestData.setREJ_ACCE_DT(itemObject.getString("REJ_ACCE_DT"));
                            // The program name read from PROGNM is stored through setPROGCD, and
                            // the adapter shows it as the last part of the student info line.
                            RejectedLeaveFragment.this.leaveRequestData.setPROGCD(itemObject.getString("PROGNM"));
                            RejectedLeaveFragment.this.leaveRequestData.setPATTERNNO(itemObject.getString("PATTERNNO"));
                            // only rejected requests are listed
                            if (itemObject.getString("LEAVE_STATUS").equals("R")) {
                                RejectedLeaveFragment.this.leaverequestDataArrayList.add(RejectedLeaveFragment.this.leaveRequestData);
                            }
                        }
                    }
                    if (RejectedLeaveFragment.this.Response.equals("Valid")) {
                        RejectedLeaveFragment.this.messageresponse = RejectedLeaveFragment.this.resObj.getString("message");
                        return null;
                    }
                    if (RejectedLeaveFragment.this.Response.equals("Connectionfailed"))
                        RejectedLeaveFragment.this.messageresponse = RejectedLeaveFragment.this.resObj.getString("message");
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The success branch with a non-empty list shows the list container and attaches a new
         * OfferAdapter; an empty list or any other status shows the no-data message instead.
         */
        protected void onPostExecute(ArrayList<LeaveRequestData> result) {
            // Any exception in this block is caught and ignored, including a null list field when
            // the reply said success but its array could not be read. Because the dialog is
            // cancelled first, it closes even then.
            try {
                RejectedLeaveFragment.this.progressDialog.cancel();
                if ("success".equals(RejectedLeaveFragment.this.Response)) {
                    if (RejectedLeaveFragment.this.leaverequestDataArrayList.size() != 0) {
                        RejectedLeaveFragment.this.linear_ptm.setVisibility(View.VISIBLE);
                        RejectedLeaveFragment.this.ll_noDataMsg.setVisibility(View.GONE);
                        RejectedLeaveFragment.this.newleaveListView.setAdapter(new OfferAdapter(RejectedLeaveFragment.this.getActivity(), RejectedLeaveFragment.this.leaverequestDataArrayList));
                    } else {
                        RejectedLeaveFragment.this.linear_ptm.setVisibility(View.GONE);
                        RejectedLeaveFragment.this.ll_noDataMsg.setVisibility(View.VISIBLE);
                    }
                } else {
                    RejectedLeaveFragment.this.linear_ptm.setVisibility(View.GONE);
                    RejectedLeaveFragment.this.ll_noDataMsg.setVisibility(View.VISIBLE);
                }
                // Also runs after cancel above; dismissing a dialog that is no longer showing has
                // no further effect.
                RejectedLeaveFragment.this.progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

        /**
         * Runs on the main thread before doInBackground; the dialog is indeterminate and
         * non-cancelable, so it stays until onPostExecute or onDestroyView closes it.
         */
        protected void onPreExecute() {
            RejectedLeaveFragment.this.progressDialog = new ProgressDialog(RejectedLeaveFragment.this.getActivity());
            RejectedLeaveFragment.this.progressDialog.setMessage("Loading , please  wait...");
            RejectedLeaveFragment.this.progressDialog.setIndeterminate(true);
            RejectedLeaveFragment.this.progressDialog.setCancelable(false);
            RejectedLeaveFragment.this.progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Binds each LeaveRequestData to a row of leave_request_item. The list passed in is also kept
     * as m_parts, which getView indexes by position.
     */
    class OfferAdapter extends ArrayAdapter<LeaveRequestData> {
        String status;
        private Activity context;
        private String ptm_status;
        private View rootview;
        ArrayList<LeaveRequestData> m_parts;

        /**
         * Groups a row's child views for the length of one getView call. It is not stored on the
         * row, so no lookup is reused.
         */
        class ViewHolder {
            private Button btn_cancel, btn_modify;
            private ImageView iv_statusBG, iv_statusicon;
            private LinearLayout linear_approvalstatus, linear_background, linear_button;
            private TextView txt_appdate, txt_approvalstatus, txt_date, txt_leaveStatus, txt_leavereason, txt_name, txt_studinfo, txt_time;
            private View view1;

            ViewHolder() {
            }
        }

        public OfferAdapter(Activity activity, ArrayList<LeaveRequestData> parts) {
            super(activity, R.layout.leave_request_item, parts);
            context = activity;
            m_parts = parts;
        }

        /**
         * Inflates a fresh row on every call without using convertView, then fills the text and
         * status styling from the item at position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Date date1 = null;
            Date date = null;
            rootview = context.getLayoutInflater().inflate(R.layout.leave_request_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.linear_background = ((LinearLayout) rootview.findViewById(R.id.linear_background));
            holder.linear_approvalstatus = ((LinearLayout) rootview.findViewById(R.id.linear_approvalstatus));
            holder.linear_button = ((LinearLayout) rootview.findViewById(R.id.linear_button));
            holder.txt_appdate = ((TextView) rootview.findViewById(R.id.txt_applicationdate));
            holder.txt_name = ((TextView) rootview.findViewById(R.id.txt_studName));
            holder.txt_studinfo = ((TextView) rootview.findViewById(R.id.txt_studinfo));
            holder.txt_leavereason = ((TextView) rootview.findViewById(R.id.txt_leavereson));
            holder.txt_leaveStatus = ((TextView) rootview.findViewById(R.id.txt_leaveStatus));
            holder.txt_approvalstatus = ((TextView) rootview.findViewById(R.id.txt_approvalstatus));
            holder.txt_date = ((TextView) rootview.findViewById(R.id.txt_Fdate));
            holder.txt_time = ((TextView) rootview.findViewById(R.id.txt_Tdate));
            holder.iv_statusBG = ((ImageView) rootview.findViewById(R.id.iv_statusBG));
            holder.iv_statusicon = ((ImageView) rootview.findViewById(R.id.iv_statusicon));
            holder.view1 = rootview.findViewById(R.id.view1);
            holder.btn_modify = ((Button) rootview.findViewById(R.id.btn_modify));
            holder.btn_cancel = ((Button) rootview.findViewById(R.id.btn_cancel));
            // The application date is expected as day/month/year. If parsing fails, date1 stays
            // null and the raw text is shown unchanged; otherwise the date is rewritten as
            // abbreviated month, two-digit day, comma and year in the default locale.
            String dateText = m_parts.get(position).getApplicationdate();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                date1 = dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateFormat = new SimpleDateFormat("MMM dd, yyyy");
            String appliedOn = date1 != null ? dateFormat.format(date1) : dateText;
            holder.txt_name.setVisibility(View.VISIBLE);
            holder.txt_studinfo.setVisibility(View.VISIBLE);
            holder.txt_appdate.setText("Applied on:" + appliedOn);
            holder.txt_name.setText(m_parts.get(position).getNamefull());
            // The student line joins enrollment number, semester from PATTERNNO and program name;
            // for example enrollment E1, pattern 3 and name BSc give "E1- Sem 3 - BSc".
            holder.txt_studinfo.setText(m_parts.get(position).getEnrollmentno() + "- Sem " + m_parts.get(position).getPATTERNNO() + " - " + m_parts.get(position).getPROGCD());
            holder.txt_leavereason.setText(m_parts.get(position).getLeavereson());
            // The from and to cells each show the date, with its time on a second, indented line.
            holder.txt_date.setText(m_parts.get(position).getLeavefromdate() + "\n  " + m_parts.get(position).getLeavefromtime());
            holder.txt_time.setText(m_parts.get(position).getLeavetodate() + "\n  " + m_parts.get(position).getLeavetotimee());
            status = m_parts.get(position).getLeavestatus();
            // The status code selects the styling: N is pending, R rejected, A accepted, C
            // cancelled, and any other code keeps the layout's own defaults. In this fragment only
            // R arrives, because items are added only when LEAVE_STATUS, the value given to
            // setLeavestatus, is R.
            if (!status.equals("N")) {
                if (status.equals("R") == true) {
                    holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
                    holder.iv_statusicon.setBackgroundResource(R.drawable.rejected);
                    holder.txt_leaveStatus.setText("Rejected");
                    holder.view1.setVisibility(View.VISIBLE);
                    holder.linear_approvalstatus.setVisibility(View.VISIBLE);
                    holder.linear_button.setVisibility(View.GONE);
                    // The decision date is filled only when REJ_ACCE_DT is non-empty; otherwise
                    // the approval area stays visible with the text the layout gives it.
                    if (!m_parts.get(position).getREJ_ACCE_DT().equals("")) {
                        dateText = m_parts.get(position).getREJ_ACCE_DT();
                        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            date = dateFormat.parse(dateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
                        // As with the application date, a failed parse leaves date null and the
                        // raw server text is shown after the label.
                        dateText = date != null ? format.format(date) : dateText;
                        holder.txt_approvalstatus.setText("Rejected on: " + dateText);
                    }
                } else {
                    if (!status.equals("A")) {
                        if (status.equals("C") == true) {
                            // Cancelled rows hide the divider, the approval area and the buttons,
                            // leaving only the status badge and the request details.
                            holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.cancel));
                            holder.iv_statusicon.setBackgroundResource(R.drawable.cancel1);
                            holder.txt_leaveStatus.setText("Cancelled");
                            holder.view1.setVisibility(View.GONE);
                            holder.linear_approvalstatus.setVisibility(View.GONE);
                            holder.linear_button.setVisibility(View.GONE);
                        }
                    } else {
                        // Accepted rows use the same layout as rejected ones, with green styling
                        // and an Accepted on label.
                        holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
                        holder.txt_leaveStatus.setText("Accepted");
                        holder.iv_statusicon.setBackgroundResource(R.drawable.accepted);
                        holder.view1.setVisibility(View.VISIBLE);
                        holder.linear_approvalstatus.setVisibility(View.VISIBLE);
                        holder.linear_button.setVisibility(View.GONE);
                        if (!m_parts.get(position).getREJ_ACCE_DT().equals("")) {
                            String acceptedDate = m_parts.get(position).getREJ_ACCE_DT();
                            SimpleDateFormat acceptedFormat = new SimpleDateFormat("dd/MM/yyyy");
                            try {
                                date = acceptedFormat.parse(acceptedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
                            String acceptedOn = displayFormat.format(date);
                            holder.txt_approvalstatus.setText("Accepted on: " + acceptedOn);
                        }
                    }
                }
            } else {
                // Pending is the only state that shows the button row; rejected, accepted and
                // cancelled rows all hide it.
                holder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));
                holder.iv_statusicon.setBackgroundResource(R.drawable.pending);
                holder.txt_leaveStatus.setText("Pending");
                holder.linear_approvalstatus.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.VISIBLE);
            }
            return rootview;
        }
    }
}
