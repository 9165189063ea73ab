/*
 * Lists pending leave requests fetched from a server and lets the user accept or reject each one.
 * onCreateView reads login, centre and academic-year values from preferences and starts
 * GetLeaverequestData. That task requests the records, keeps only those whose status is "N", and
 * binds them to the list through OfferAdapter. A tap on Accept or Reject copies that row's values
 * into shared fragment fields, reorders its dates and starts setLeaverequest, which sends those
 * fields back. On a "success" reply, Savesuccessfull shows a dialog whose OK reloads the list.
 * Both tasks write the shared Response field and branch on it in their onPostExecute.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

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

public class NewLeaveFragment extends Fragment {
    LinearLayout linear_ptm;
    LinearLayout ll_noDataMsg;
    ListView newleaveListView;
    private ListView listView;
    Dialog dialog;

    /**
     * Filled from preferences in onCreateView; registrationno and enrollmentno are instead copied
     * from the tapped row by the button handlers, and all of them are read by setLeaverequest.
     */
    String loginid,registrationno,enrollmentno,oprator,academicyrcd,centercd;
    /**
     * Values of the tapped row, written by the Accept/Reject handlers just before setLeaverequest
     * starts; the date fields hold yyyyMMdd text after conversion, the time fields are passed
     * through unchanged.
     */
    String applicationdate,leavereason;
    String leavefrm,leavefrmtm,leaveto,leavetotm;
    /**
     * Decision sent as LEAVE_STATUS: "A" from the Accept handler, "R" from the Reject handler.
     */
    String leavestatus = "";
    String srno = "";
    int listPosition;
    /**
     * Sent as FlagADC; both button handlers set it to "C" before each request.
     */
    String flag ="C";
    /**
     * Holds the server's "message" when the load reply is "Valid" or "Connectionfailed"; it is not
     * set on "success".
     */
    String messageresponse;
    JSONArray ativityPTMDataArray;
    ArrayList<PTMData> activityPTMArrayList;
    PTMData ptmData;

    String[] temp;

    /**
     * Response holds the last "response" string from the server and is shared by both AsyncTasks,
     * each of which writes it in doInBackground and branches on it in onPostExecute.
     */
    String url,URL_Leavedata,URL_acceptedPTM,URL_setLeavereq,format,Response,msg,fblink,weblink,header,headerlogo,operator;
    JSONObject resObj,response;

    private ProgressDialog progressDialog;

    String regisNO;
    String child_list = "";
    String[] examtypecdlist;
    String list="";
    /**
     * Rebuilt from scratch on every successful load and holds only rows whose LEAVE_STATUS is "N";
     * it also backs the adapter.
     */
    ArrayList<LeaveRequestData> leaverequestDataArrayList;
    JSONArray leaverequestDataArray;
    LeaveRequestData leaveRequestData;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    int lastExpandedGroupPosition = 0;


    int nextRun=0;
    boolean bindNow = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_accepted_ptm,container,false);

        // These three views are the ones GetLeaverequestData.onPostExecute toggles between the
        // list panel and the no-data message.
        linear_ptm=(LinearLayout)v.findViewById(R.id.linear_ptm);
        newleaveListView=(ListView)v.findViewById(R.id.list_acceptedPTMRequest);
        ll_noDataMsg=(LinearLayout)v.findViewById(R.id.noDataMsg);


        loginid= Constants.loadPrefs(getActivity(),"loginid");
        centercd= Constants.loadPrefs(getActivity(),"centercd");
        // Loaded from the same "loginid" key as loginid, so the Oper value sent on update equals
        // the login id.
        oprator= Constants.loadPrefs(getActivity(),"loginid");
        academicyrcd= Constants.loadPrefs(getActivity(),"academicYearcd");


        // Started after the preference fields are set, because doInBackground reads loginid and
        // centercd; the load reruns every time the view is recreated.
        new GetLeaverequestData().execute();


        return v;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the loading dialog if the view is torn down while a load is still running, so
        // the dialog does not outlive its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Loads the leave requests in the background and swaps the screen between the list and the
     * no-data message once the reply arrives.
     */
    class GetLeaverequestData extends AsyncTask<String, Void, ArrayList<LeaveRequestData>> {


        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user cannot touch the list until onPostExecute cancels it.
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();

        }

        @Override
        protected ArrayList<LeaveRequestData> doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();


            try {
                // REGISTRATIONNO is fixed at "0" here; the query is narrowed by LOGINID and CNTR,
                // and ""+centercd turns a null preference into the text "null".
                jsonObject.put("REGISTRATIONNO", "0");
                jsonObject.put("LOGINID",loginid);
                jsonObject.put("CNTR",""+centercd);


                URL_Leavedata=getResources().getString(R.string.getresonrequestdata);

                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

                try {

                    resObj=null;
                    // The JSON is URL-encoded as UTF-8 and appended to the resource URL, so braces
                    // and quotes travel escaped; for example "{" becomes "%7B".
                    resObj = RestJsonClient.connect(URL_Leavedata + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                    // getString throws JSONException when "response" is absent; the inner catch
                    // handles it and the method falls through to return null.
                    Response= resObj.getString("response");

                    // Only "success" is parsed; "Valid" and "Connectionfailed" just keep the
                    // server message, and any other value returns null with no list built.
                    if (Response.equals("success"))
                    {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());


                        // A new list is created on each run, so a reload after an update replaces
                        // rather than extends the earlier rows.
                        leaverequestDataArray = resObj.getJSONArray("HostelManagmentDetailsData");
                        leaverequestDataArrayList=new ArrayList<>();

                        for (int i = 0; i < leaverequestDataArray.length(); i++)
                        {
                            // Every listed key must be present in each record, because getString
                            // throws JSONException otherwise and the inner catch stops the loop.
                            JSONObject jsonObject1=leaverequestDataArray.getJSONObject(i);
                            leaveRequestData=new LeaveRequestData();

                            leaveRequestData.setRegistrationno(jsonObject1.getString("REGISTRATIONNO"));
                            leaveRequestData.setNamefull(jsonObject1.getString("NAMEFULL"));
                            leaveRequestData.setPhotopath(jsonObject1.getString("STUD_PHOTOPATH"));
                            leaveRequestData.setSrno(jsonObject1.getString("SRNO"));
                            leaveRequestData.setLeavestatus(jsonObject1.getString("LEAVE_STATUS"));
                            leaveRequestData.setLeavereson(jsonObject1.getString("LEAVE_REASON"));
                            leaveRequestData.setApplicationdate(jsonObject1.getString("APPLICATION_DATE"));
                            leaveRequestData.setLeavefromdate(jsonObject1.getString("LEAVE_FRMDT"));
                            leaveRequestData.setLeavetodate(jsonObject1.getString("LEAVE_TODT"));
                            leaveRequestData.setLeavefromtime(jsonObject1.getString("LEAVE_FRMTM"));
                            leaveRequestData.setLeavetotimee(jsonObject1.getString("LEAVE_TOTM"));
                            leaveRequestData.setEnrollmentno(jsonObject1.getString("ENROLLNO"));
                            leaveRequestData.setREJ_ACCE_DT(jsonObject1.getString("REJ_ACCE_DT"));
                            leaveRequestData.setPROGCD(jsonObject1.getString("PROGNM"));
                            leaveRequestData.setPATTERNNO(jsonObject1.getString("PATTERNNO"));

                            // only pending requests are listed here
                            if (jsonObject1.getString("LEAVE_STATUS").equals("N")) {
                                leaverequestDataArrayList.add(leaveRequestData);
                            }
                        }
                        return leaverequestDataArrayList;
                    }
                    else if (Response.equals("Valid")) {
                        messageresponse= resObj.getString("message");
                    }
                    else if (Response.equals("Connectionfailed")) {

                        messageresponse= resObj.getString("message");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }



            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<LeaveRequestData> result) {

            try {
                // The dialog is closed first so that even if binding the list throws, the screen
                // is not left blocked.
                progressDialog.cancel();

                // Branches on the shared Response field, not on result. Any status other than
                // "success", or a reply that never arrived, shows the no-data panel; for example a
                // "Valid" reply hides the list.
                if ("success".equals(Response))
                {
                    // A successful reply that held no pending ("N") rows produces an empty list
                    // and is treated like a failure on screen.
                    if (leaverequestDataArrayList.size()!= 0)
                    {

                        linear_ptm.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the message's layout space, whereas the no-data branches
                        // use GONE for the list panel.
                        ll_noDataMsg.setVisibility(View.INVISIBLE);
                        newleaveListView.setAdapter(new OfferAdapter(getActivity(), leaverequestDataArrayList));
                    }
                    else{
                        linear_ptm.setVisibility(View.GONE);
                        ll_noDataMsg.setVisibility(View.VISIBLE);

                    }
                }

                else {
                    linear_ptm.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                }



                progressDialog.dismiss();
            }
            catch (Exception e)
            {

            }


            super.onPostExecute(result);
        }
    }

    /**
     * Binds LeaveRequestData rows to leave_request_item views, colours each by status, and wires
     * the Accept/Reject buttons to start setLeaverequest for that row.
     */
    class OfferAdapter extends ArrayAdapter<LeaveRequestData> {

        ArrayList<LeaveRequestData> m_parts;
        private Activity context;
        private View rootview;
        private String ptm_status;
        String status;
        public OfferAdapter(Activity context,ArrayList<LeaveRequestData> m_parts) {
            super(context, R.layout.leave_request_item, m_parts);
            this.context = context;
            this.m_parts=m_parts;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call and convertView is ignored, so each row gets
            // its own listeners bound to its current position.
            rootview = context.getLayoutInflater().inflate(R.layout.leave_request_item, parent, false);
            // The holder only groups view references for this call and is never stored as the
            // row's tag.
            OfferAdapter.ViewHolder viewHolder = new OfferAdapter.ViewHolder();

            viewHolder.linear_background=(LinearLayout)rootview.findViewById(R.id.linear_background);
            viewHolder.linear_approvalstatus=(LinearLayout)rootview.findViewById(R.id.linear_approvalstatus);
            viewHolder.linear_button=(LinearLayout)rootview.findViewById(R.id.linear_button);

            viewHolder.txt_appdate=(TextView)rootview.findViewById(R.id.txt_applicationdate);
            viewHolder.txt_name= (TextView) rootview.findViewById(R.id.txt_studName);
            viewHolder.txt_studinfo= (TextView) rootview.findViewById(R.id.txt_studinfo);
            viewHolder.txt_leavereason= (TextView) rootview.findViewById(R.id.txt_leavereson);
            viewHolder.txt_leaveStatus= (TextView) rootview.findViewById(R.id.txt_leaveStatus);
            viewHolder.txt_approvalstatus= (TextView) rootview.findViewById(R.id.txt_approvalstatus);
            viewHolder.txt_date= (TextView) rootview.findViewById(R.id.txt_Fdate);
            viewHolder.txt_time= (TextView) rootview.findViewById(R.id.txt_Tdate);
            viewHolder.iv_statusBG=(ImageView)rootview.findViewById(R.id.iv_statusBG);
            viewHolder.iv_statusicon=(ImageView)rootview.findViewById(R.id.iv_statusicon);
            viewHolder.view1=(View)rootview.findViewById(R.id.view1);
            viewHolder.btn_modify=(Button) rootview.findViewById(R.id.btn_modify);
            viewHolder.btn_cancel=(Button) rootview.findViewById(R.id.btn_cancel);

            // The layout's modify and cancel buttons are relabelled, so btn_modify acts as Accept
            // and btn_cancel acts as Reject.
            viewHolder.btn_modify.setText("Accept");
            viewHolder.btn_cancel.setText("Reject");



            viewHolder.txt_name.setVisibility(View.VISIBLE);
            viewHolder.txt_studinfo.setVisibility(View.VISIBLE);


            String date00=m_parts.get(position).getApplicationdate();
            // The application date is parsed as dd/MM/yyyy and shown as "MMM dd, yyyy" in the
            // device locale, so text with day, month and year DD/MM/YYYY is shown as the month's
            // short name, then DD, then YYYY. If parsing fails, the raw string is shown instead.
            SimpleDateFormat sdf00 = new SimpleDateFormat("dd/MM/yyyy");
            Date formattedDate000 = null;

            try {
                formattedDate000 = sdf00.parse(date00);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd, yyyy");
            String finalDate4 = formattedDate000 != null ? timeFormat.format(formattedDate000) : date00;


            viewHolder.txt_appdate.setText("Applied on:"+finalDate4);
            viewHolder.txt_name.setText(m_parts.get(position).getNamefull());
            // Shown as enrolment number, then "- Sem " and the pattern number, then " - " and the
            // programme name.
            viewHolder.txt_studinfo.setText(m_parts.get(position).getEnrollmentno()+"- Sem "+m_parts.get(position).getPATTERNNO()+" - "+m_parts.get(position).getPROGCD());
            viewHolder.txt_leavereason.setText(m_parts.get(position).getLeavereson());


            // From date and from time on two lines, with the second line indented by two spaces;
            // the to-date line is built the same way.
            viewHolder.txt_date.setText(m_parts.get(position).getLeavefromdate()+"\n  "+m_parts.get(position).getLeavefromtime());
            viewHolder.txt_time.setText(m_parts.get(position).getLeavetodate()+"\n  "+m_parts.get(position).getLeavetotimee());

            status=m_parts.get(position).getLeavestatus();

            // Maps status codes to colour, icon and label: "N" pending, "R" rejected, "A"
            // accepted, "C" cancelled. Only "N" shows the Accept/Reject buttons, and only "R" and
            // "A" show the decision-date area.
            if( status.equals("N")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.pending);
                viewHolder.txt_leaveStatus.setText("Pending");
                viewHolder.linear_approvalstatus.setVisibility(View.GONE);
                viewHolder.view1.setVisibility(View.GONE);
                viewHolder.linear_button.setVisibility(View.VISIBLE);


            }
            else if( status.equals("R")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.rejected);
                viewHolder.txt_leaveStatus.setText("Rejected");
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.linear_approvalstatus.setVisibility(View.VISIBLE);
                viewHolder.linear_button.setVisibility(View.GONE);

                // When the decision date is empty, the approval text keeps the layout's default.
                if(!m_parts.get(position).getREJ_ACCE_DT().equals(""))
                {
                    String date1=m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date formattedDate = null;

                    try {
                        formattedDate = sdf1.parse(date1);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                     // Formats the decision date the same way as the application date.
                     timeFormat = new SimpleDateFormat("MMM dd, yyyy");
                    String finalDate1 = timeFormat.format(formattedDate);
                    viewHolder.txt_approvalstatus.setText("Rejected on: "+finalDate1);
                }
            }
            else if( status.equals("A")) {


                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
                viewHolder.txt_leaveStatus.setText("Accepted");
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.accepted);
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.linear_approvalstatus.setVisibility(View.VISIBLE);
                viewHolder.linear_button.setVisibility(View.GONE);

                if(!m_parts.get(position).getREJ_ACCE_DT().equals(""))
                {
                    String date1=m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date formattedDate = null;

                    try {
                        formattedDate = sdf1.parse(date1);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    timeFormat = new SimpleDateFormat("MMM dd, yyyy");
                    String finalDate1 = timeFormat.format(formattedDate);
                    viewHolder.txt_approvalstatus.setText("Accepted on: "+finalDate1);
                }

            }
            else if(status.equals("C"))
            {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.cancel));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.cancel1);
                viewHolder.txt_leaveStatus.setText("Cancelled");
                viewHolder.view1.setVisibility(View.GONE);
                viewHolder.linear_approvalstatus.setVisibility(View.GONE);
                viewHolder.linear_button.setVisibility(View.GONE);


            }

            // Accept: copies this row into the shared fields with leavestatus "A" and sends it.
            viewHolder.btn_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    flag="C";
                    applicationdate=m_parts.get(position).getApplicationdate();
                    registrationno=m_parts.get(position).getRegistrationno();
                    leavereason=m_parts.get(position).getLeavereson();
                    leavefrm=m_parts.get(position).getLeavefromdate();
                    leavefrmtm=m_parts.get(position).getLeavefromtime();
                    leaveto=m_parts.get(position).getLeavetodate();
                    leavetotm=m_parts.get(position).getLeavetotimee();
                    enrollmentno=m_parts.get(position).getEnrollmentno();
                    leavestatus="A";
                    srno=m_parts.get(position).getSrno();

                    // dates are sent as yyyyMMdd, converted from dd/MM/yyyy
                    try {
                        String date1=applicationdate;
                        // Splitting DD/MM/YYYY gives [DD, MM, YYYY], which is rejoined as YYYYMMDD
                        // without separators. Text with fewer than three parts throws
                        // ArrayIndexOutOfBoundsException, which the empty catch swallows, so the
                        // field keeps its original value.
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        applicationdate=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    try {
                        String date1=leavefrm;
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        leavefrm=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    try {
                        String date1=leaveto;
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        leaveto=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    // A new task is created per tap because an AsyncTask instance can run only
                    // once; it reads the shared fields when its background step runs.
                    new setLeaverequest().execute();
                }
            });

            // Reject: identical to Accept except that leavestatus is "R".
            viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    flag="C";
                    applicationdate=m_parts.get(position).getApplicationdate();
                    registrationno=m_parts.get(position).getRegistrationno();
                    leavereason=m_parts.get(position).getLeavereson();
                    leavefrm=m_parts.get(position).getLeavefromdate();
                    leavefrmtm=m_parts.get(position).getLeavefromtime();
                    leaveto=m_parts.get(position).getLeavetodate();
                    leavetotm=m_parts.get(position).getLeavetotimee();
                    enrollmentno=m_parts.get(position).getEnrollmentno();
                    leavestatus="R";
                    srno=m_parts.get(position).getSrno();

                    // dates are sent as yyyyMMdd, converted from dd/MM/yyyy
                    try {
                        String date1=applicationdate;
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        applicationdate=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    try {
                        String date1=leavefrm;
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        leavefrm=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    try {
                        String date1=leaveto;
                        final String[] fDate = date1.split("/");
                        String fDay=fDate[0];
                        String fMonth=fDate[1];
                        String fYear=fDate[2];
                        leaveto=fYear+fMonth+fDay;

                    } catch (Exception e) {
                    }

                    new setLeaverequest().execute();

                }
            });




            return rootview;
        }

        /**
         * Plain container for one row's child views inside a single getView call.
         */
        class ViewHolder
        {
            private LinearLayout linear_background,linear_approvalstatus,linear_button;
            private ImageView iv_statusBG,iv_statusicon;
            private TextView txt_appdate,txt_name,txt_studinfo,txt_leavereason,txt_date,txt_time,txt_leaveStatus,txt_approvalstatus;
            private Button btn_modify, btn_cancel;
            private View view1;
        }


    }

    /**
     * Sends the Accept/Reject decision held in the fragment fields to the server and, on success,
     * triggers the confirmation dialog and reload.
     */
    public class setLeaverequest extends AsyncTask<Void ,Void, JSONObject> {

        /**
         * Built when the task object is constructed, which happens on the UI thread inside the
         * click handler.
         */
        ProgressDialog progress =new ProgressDialog(getActivity());
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Reset first, so any failure before the reply is read leaves it empty and
            // onPostExecute takes the toast branch.
            Response = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // Every value is concatenated with "", so a null field is sent as the text "null"
                // rather than omitted.
                jsonObject.put("FlagADC",""+flag);
                jsonObject.put("SrNo",""+srno);
                jsonObject.put("APPLY_DT",""+applicationdate);
                jsonObject.put("REGISTRATIONNO",""+ registrationno);
                jsonObject.put("ENROLLNO",""+ enrollmentno);
                jsonObject.put("LEAVEFRMDT",""+ leavefrm);
                jsonObject.put("LEAVETODT",""+ leaveto);
                jsonObject.put("LEAVEFRMTM",""+ leavefrmtm);
                jsonObject.put("LEAVETOTM",""+ leavetotm);
                jsonObject.put("LEAVE_REASON",""+ leavereason);
                jsonObject.put("LEAVE_STATUS",""+ leavestatus);
                jsonObject.put("ACADEMICYRCD",""+ academicyrcd);

                jsonObject.put("CNTR",""+ centercd);
                jsonObject.put("Oper",""+ oprator);

                URL_setLeavereq=getResources().getString(R.string.setLeaverequestdata);

                // The single-argument encode uses the platform default charset, unlike the
                // explicit UTF-8 used by the load task.
                String data= URLEncoder.encode(jsonObject.toString());

                url=URL_setLeavereq+data;

                // The whole request travels in the URL; connect's returned object is read for the
                // "response" status.
                response = RestJsonClient.connect(url);

                Response = response.getString("response");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Always returns null; onPostExecute decides from the Response field, not from its
            // parameter.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject s) {
            super.onPostExecute(s);
            progress.dismiss();
            // Any reply other than "success", including a status sent back by the server, shows
            // the same connectivity toast.
            if (Response.equals("success"))
            {

                Savesuccessfull();

            }
            else
            {
                Toast.makeText(getActivity(), "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Confirms a saved decision and, once the user presses OK, reloads the list.
     */
    private void Savesuccessfull() {

        AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());
        aDialog.setIcon(R.mipmap.gei);
        // Not cancelable, so the only way out is OK, which always triggers the reload.
        aDialog.setCancelable(false);

        aDialog.setMessage("Leave Uploaded");
        aDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                dialog.dismiss();
                // Reloads the list; if the server now reports the decided row as no longer "N",
                // the filter in GetLeaverequestData leaves it out and a new adapter replaces the
                // old one.
                new GetLeaverequestData().execute();


            }
        });
        aDialog.show();

    }
}
