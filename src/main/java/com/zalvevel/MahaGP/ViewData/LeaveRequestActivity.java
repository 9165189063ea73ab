/*
 * Lists the user's leave requests from a web service and lets a pending request be cancelled.
 * onCreate reads identity and branding values from saved preferences, wires the header links and
 * the add button, and starts GetLeaverequestData when Connectivity reports a connection. That task
 * fills leaverequestDataArrayList and the shared Response field, and its onPostExecute reads
 * Response to show either the list, bound through OfferAdapter, or the no-data text. Cancelling a
 * row copies that row's values into activity fields. setLeaverequest then sends them, and on
 * "success" Savesuccessfull offers to restart this screen so the list is loaded again.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.AddData.AddLeaveRequestActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.LeaveRequestData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are shared state. The background tasks, the adapter's click handlers and the dialogs
 * all read and write them, rather than passing values as parameters.
 */
public class LeaveRequestActivity extends Activity {
    MovableFloatingActionButton fab_addleave;
    ListView lv_Leaverquestdata;
    private ProgressDialog progressDialog;
    /**
     * Response is written by both background tasks and read by their onPostExecute methods.
     * setLeaverequest resets it to "" before sending, but GetLeaverequestData does not reset it.
     */
    String URL_Leavedata, Response;
    JSONObject resObj;
    LeaveRequestData leaveRequestData;
    JSONArray leaverequestDataArray;
    ArrayList<LeaveRequestData> leaverequestDataArrayList;
    String Registration_no, loginid, centercd;
    TextView txterror;
    ImageView iv_fb, pcclink, iv_weblink, headericon, headertxt;
    String fblink, weblink, headerlogo, header;
    String messageresponse;
    String oprator, academicyrcd;
    JSONObject response;
    String url, URL_setLeavereq;
    /**
     * These fields are filled from one list row by the cancel dialog and read by
     * setLeaverequest.doInBackground, so they must be set before that task is executed. flag is
     * also read later by Savesuccessfull.
     */
    String flag,  fdate, tdate, reason, leavestatus, appdate, srno, ftime, ttime;
    String enrollmentno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaverequestdata);

        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        headericon = (ImageView) findViewById(R.id.logo);
        headertxt = (ImageView) findViewById(R.id.logotext);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        fab_addleave = (MovableFloatingActionButton) findViewById(R.id.fab_addLeave);
        lv_Leaverquestdata = (ListView) findViewById(R.id.leavedatalist);
        txterror = (TextView) findViewById(R.id.txt_nodatafound);


        // Every preference value is read once here. The tasks and listeners use these copies, so
        // preference changes made after onCreate are not seen by this screen.
        headerlogo =  (Constants.loadPrefs(LeaveRequestActivity.this, "headerlogo"));
        header =  (Constants.loadPrefs(LeaveRequestActivity.this, "headertext"));

        fblink = (Constants.loadPrefs(LeaveRequestActivity.this, "fblink"));                //get fb link
        weblink = (Constants.loadPrefs(LeaveRequestActivity.this, "weblink"));              //get weblink
        Registration_no = (Constants.loadPrefs(LeaveRequestActivity.this, "registrationno"));                                                   // get registation no
        loginid = (Constants.loadPrefs(LeaveRequestActivity.this, "loginid"));
        centercd = (Constants.loadPrefs(LeaveRequestActivity.this, "centercd"));
        // oprator is read from the same "loginid" key as loginid. It is sent as "Oper" in the
        // cancel request.
        oprator = Constants.loadPrefs(LeaveRequestActivity.this, "loginid");
        academicyrcd = Constants.loadPrefs(LeaveRequestActivity.this, "academicYearcd");
        enrollmentno = Constants.loadPrefs(LeaveRequestActivity.this, "enollno");

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved link makes the tap do nothing. Only the empty string is checked
                // before the address is parsed.
                if (!fblink.equals("")) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browse);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browse);
                }

            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a fixed address in the browser, independent of the saved preferences.
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://www.vendor.example"));
                startActivity( browse );

            }
        });

        // Picasso loads the saved image addresses into the header views. fit() scales the header
        // text image to the size of its view.
        Picasso.with(LeaveRequestActivity.this).load(headerlogo).into(headericon);
        Picasso.with(LeaveRequestActivity.this).load(header).fit().into(headertxt);



        fab_addleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish() removes this list screen, so it is not left on the back stack under the
                // add screen.
                Intent addLeave = new Intent(LeaveRequestActivity.this, AddLeaveRequestActivity.class);
                startActivity(addLeave);
                finish();

            }
        });

        // With no connection, no request is made and the list and error text keep the visibility
        // set in the layout.
        if (Connectivity.isConnected(LeaveRequestActivity.this)) {
            new LeaveRequestActivity.GetLeaverequestData().execute();
        }


    }

    /**
     * GetLeaverequestData returns the parsed list on "success" and null otherwise. onPostExecute
     * decides what to show from the Response field, not from the returned value.
     */
    class GetLeaverequestData extends AsyncTask<String, Void, ArrayList<LeaveRequestData>> {
        public GetLeaverequestData() {
            super();
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled by the user, so it blocks input until
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(LeaveRequestActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<LeaveRequestData> doInBackground(String... params) {

            // The request is a JSON object. It is URL-encoded as UTF-8 and appended to the address
            // from the getresonrequestdata string resource, so the whole query travels in the URL.
            JSONObject request = new JSONObject();
            try {
                request.put("REGISTRATIONNO", Registration_no);
                request.put("LOGINID", loginid);
                request.put("CNTR", centercd + "");

                URL_Leavedata = getResources().getString(R.string.getresonrequestdata);
                LeaveRequestActivity.this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Leavedata + URLEncoder.encode(request.toString(), "utf-8"));

                    // Only "success" leads to parsing. "Valid" and "Connectionfailed" store the
                    // server message in messageresponse, and any other value falls through to
                    // return null.
                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        // Each element of the array becomes one LeaveRequestData. getString throws
                        // JSONException when a key is missing, and the inner catch then skips to
                        // return null.
                        leaverequestDataArray = resObj.getJSONArray("HostelManagmentDetailsData");
                        leaverequestDataArrayList = new ArrayList<LeaveRequestData>();
                        for (int i = 0; i < leaverequestDataArray.length(); i++) {
                            JSONObject jsonObject = leaverequestDataArray.getJSONObject(i);
                            leaveRequestData = new LeaveRequestData();
                            leaveRequestData.setRegistrationno(jsonObject.getString("REGISTRATIONNO"));
                            leaveRequestData.setNamefull(jsonObject.getString("NAMEFULL"));
                            leaveRequestData.setPhotopath(jsonObject.getString("STUD_PHOTOPATH"));
                            leaveRequestData.setSrno(jsonObject.getString("SRNO"));
                            leaveRequestData.setLeavestatus(jsonObject.getString("LEAVE_STATUS"));
                            leaveRequestData.setLeavereson(jsonObject.getString("LEAVE_REASON"));
                            leaveRequestData.setApplicationdate(jsonObject.getString("APPLICATION_DATE"));
                            leaveRequestData.setLeavefromdate(jsonObject.getString("LEAVE_FRMDT"));
                            leaveRequestData.setLeavetodate(jsonObject.getString("LEAVE_TODT"));
                            leaveRequestData.setLeavefromtime(jsonObject.getString("LEAVE_FRMTM"));
                            leaveRequestData.setLeavetotimee(jsonObject.getString("LEAVE_TOTM"));
                            leaveRequestData.setEnrollmentno(jsonObject.getString("ENROLLNO"));
                            leaveRequestData.setREJ_ACCE_DT(jsonObject.getString("REJ_ACCE_DT"));
                            leaveRequestData.setCANCELLED_DT(jsonObject.getString("CANCELLED_DT"));
                            leaverequestDataArrayList.add(leaveRequestData);
                        }
                        // The returned list is the same object as the leaverequestDataArrayList
                        // field, which onPostExecute hands to the adapter.
                        return leaverequestDataArrayList;

                    } else if (Response.equals("Valid")) {

                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {

                        messageresponse = resObj.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // This line is reached on every path except a successful parse, including each caught
            // exception.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<LeaveRequestData> totalList) {
            try {
                // Any exception in this block is caught, so super.onPostExecute still runs. The
                // dialog is both cancelled and dismissed.
                progressDialog.cancel();
                // Calling equals on the literal handles a Response that is still null when no
                // reply was read.
                if ("success".equals(Response)) {
                    lv_Leaverquestdata.setVisibility(View.VISIBLE);
                    txterror.setVisibility(View.INVISIBLE);
                    lv_Leaverquestdata.setAdapter(new OfferAdapter(LeaveRequestActivity.this, leaverequestDataArrayList));


                } else {
                    txterror.setVisibility(View.VISIBLE);
                    lv_Leaverquestdata.setVisibility(View.INVISIBLE);
                }
                progressDialog.dismiss();

            } catch (Exception e) {
            }
            super.onPostExecute(totalList);

        }

    }

    /**
     * OfferAdapter renders one row per LeaveRequestData. getView inflates a fresh row on each call
     * and sets up its views, labels and button handlers from the item at that position.
     */
    class OfferAdapter extends ArrayAdapter<LeaveRequestData> {
        private Activity context;
        private View rootview;
        private String ptm_status;

        ArrayList<LeaveRequestData> m_parts;
        /**
         * status is one field shared by all rows, so it is overwritten on each getView call.
         */
        String status;


        public OfferAdapter(Activity context,
                            ArrayList<LeaveRequestData> m_objects) {
            super(context, R.layout.leave_request_item, m_objects);
            this.context = context;
            this.m_parts = m_objects;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated every time, so convertView is not used.
            rootview = context.getLayoutInflater().inflate(
                    R.layout.leave_request_item, parent, false);

            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.linear_background = (LinearLayout) rootview.findViewById(R.id.linear_background);
            viewHolder.linear_approvalstatus = (LinearLayout) rootview.findViewById(R.id.linear_approvalstatus);
            viewHolder.linear_button = (LinearLayout) rootview.findViewById(R.id.linear_button);

            viewHolder.txt_appdate = (TextView) rootview.findViewById(R.id.txt_applicationdate);
            viewHolder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
            viewHolder.txt_leavereason = (TextView) rootview.findViewById(R.id.txt_leavereson);
            viewHolder.txt_leaveStatus = (TextView) rootview.findViewById(R.id.txt_leaveStatus);
            viewHolder.txt_approvalstatus = (TextView) rootview.findViewById(R.id.txt_approvalstatus);
            viewHolder.txt_date = (TextView) rootview.findViewById(R.id.txt_Fdate);

            viewHolder.txt_time = (TextView) rootview.findViewById(R.id.txt_Tdate);
            viewHolder.iv_statusBG = (ImageView) rootview.findViewById(R.id.iv_statusBG);

            viewHolder.iv_statusicon = (ImageView) rootview.findViewById(R.id.iv_statusicon);
            viewHolder.view1 = (View) rootview.findViewById(R.id.view1);

            viewHolder.btn_modify = (Button) rootview.findViewById(R.id.btn_modify);
            viewHolder.btn_cancel = (Button) rootview.findViewById(R.id.btn_cancel);

            // The application date is parsed as dd/MM/yyyy and shown as MMM dd, yyyy, with a short
            // month name in the device locale. If parsing fails, date stays null and the text is
            // shown exactly as received.
            String dtStart = m_parts.get(position).getApplicationdate();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date date = null;
            try {
                date = format.parse(dtStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat extractedDate = new SimpleDateFormat("MMM dd, yyyy");
            String applicationdate = date != null ? extractedDate.format(date) : dtStart;


            viewHolder.txt_appdate.setText("Applied on:" + applicationdate);
            viewHolder.txt_name.setText(m_parts.get(position).getNamefull());
            viewHolder.txt_leavereason.setText(m_parts.get(position).getLeavereson());

            // The from and to cells each show the date on the first line and the time on a second
            // line indented by two spaces.
            viewHolder.txt_date.setText(m_parts.get(position).getLeavefromdate() + "\n  " + m_parts.get(position).getLeavefromtime());
            viewHolder.txt_time.setText(m_parts.get(position).getLeavetodate() + "\n  " + m_parts.get(position).getLeavetotimee());
            status = m_parts.get(position).getLeavestatus();
            // Four status codes are handled. N is pending and shows the modify and cancel buttons.
            // R is rejected, A is accepted and C is cancelled. Any other code leaves the row as
            // the layout inflated it.
            if (status.equals("N")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.lightblue));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.pending);
                viewHolder.txt_leaveStatus.setText("Pending");
                viewHolder.linear_approvalstatus.setVisibility(View.GONE);
                viewHolder.view1.setVisibility(View.GONE);
                viewHolder.linear_button.setVisibility(View.VISIBLE);

            } else if (status.equals("R")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.red));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.rejected);
                viewHolder.txt_leaveStatus.setText("Rejected");
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.linear_approvalstatus.setVisibility(View.VISIBLE);
                viewHolder.linear_button.setVisibility(View.GONE);
                // The rejection date is shown only when REJ_ACCE_DT is non-empty. Otherwise
                // txt_approvalstatus keeps its layout text while its container is visible.
                if (!m_parts.get(position).getREJ_ACCE_DT().equals("")) {

                    String dtStartrej = m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat formatRej = new SimpleDateFormat("dd/MM/yyyy");
                    java.util.Date dateRej = null;
                    try {
                        dateRej = formatRej.parse(dtStartrej);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat extractedDaterej = new SimpleDateFormat("MMM dd, yyyy");
                    String rejectdate = extractedDaterej.format(dateRej);

                    viewHolder.txt_approvalstatus.setText("Rejected on: " + rejectdate);

                }


            } else if (status.equals("A")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.green));
                viewHolder.txt_leaveStatus.setText("Accepted");
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.accepted);
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.linear_approvalstatus.setVisibility(View.VISIBLE);
                viewHolder.linear_button.setVisibility(View.GONE);

                // The formatted application date is shown first as a placeholder. It is replaced
                // below when REJ_ACCE_DT carries a value.
                viewHolder.txt_approvalstatus.setText("Accepted on: " + applicationdate);

                if (!m_parts.get(position).getREJ_ACCE_DT().equals("")) {

                    String dtStartAcc = m_parts.get(position).getREJ_ACCE_DT();
                    SimpleDateFormat formatAcc = new SimpleDateFormat("dd/MM/yyyy");
                    java.util.Date dateAcc = null;
                    try {
                        dateAcc = formatAcc.parse(dtStartAcc);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat extractedDateAcc = new SimpleDateFormat("MMM dd, yyyy");
                    // Unlike the rejection branch, this branch falls back to the raw text when
                    // parsing fails.
                    String Acceptdate = dateAcc != null ? extractedDateAcc.format(dateAcc) : dtStartAcc;

                    viewHolder.txt_approvalstatus.setText("Accepted on: " + Acceptdate);
                }
            } else if (status.equals("C")) {

                viewHolder.iv_statusBG.setBackgroundColor(getResources().getColor(R.color.cancel));
                viewHolder.iv_statusicon.setBackgroundResource(R.drawable.cancel1);
                viewHolder.txt_leaveStatus.setText("Cancelled");
                viewHolder.linear_button.setVisibility(View.GONE);

                // A cancelled row with no cancellation date hides the divider and the approval
                // line. With a date, both are shown together with the formatted date.
                if (m_parts.get(position).getCANCELLED_DT().equals("")) {
                    viewHolder.view1.setVisibility(View.GONE);
                    viewHolder.linear_approvalstatus.setVisibility(View.GONE);
                } else {
                    viewHolder.view1.setVisibility(View.VISIBLE);
                    viewHolder.linear_approvalstatus.setVisibility(View.VISIBLE);

                    String dtStartCancel = m_parts.get(position).getCANCELLED_DT();
                    SimpleDateFormat formatCancel = new SimpleDateFormat("dd/MM/yyyy");
                    java.util.Date dateCancel = null;
                    try {
                        dateCancel = formatCancel.parse(dtStartCancel);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat extractedDateCancel = new SimpleDateFormat("MMM dd, yyyy");
                    String Cancelleddate = extractedDateCancel.format(dateCancel);
                    viewHolder.txt_approvalstatus.setText("Cancelled on: " + Cancelleddate);
                }


            }


            // Modify opens AddLeaveRequestActivity with the row's values as extras, with flag set
            // to "C". Dates and times are passed in the form received from the server. This screen
            // is not finished here.
            viewHolder.btn_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(LeaveRequestActivity.this, AddLeaveRequestActivity.class);
                    intent.putExtra("flag", "C");
                    intent.putExtra("appdate", m_parts.get(position).getApplicationdate());
                    intent.putExtra("reason", m_parts.get(position).getLeavereson());
                    intent.putExtra("fdate", m_parts.get(position).getLeavefromdate());
                    intent.putExtra("ftime", m_parts.get(position).getLeavefromtime());
                    intent.putExtra("tdate", m_parts.get(position).getLeavetodate());
                    intent.putExtra("ttime", m_parts.get(position).getLeavetotimee());
                    intent.putExtra("leavestatus", m_parts.get(position).getLeavestatus());
                    intent.putExtra("srno", m_parts.get(position).getSrno());

                    startActivity(intent);

                }

            });

            viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation cannot be dismissed with back or an outside tap, so one of
                    // the two buttons must be chosen.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeaveRequestActivity.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Are you sure you want to cancel your leave?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The row's values are copied into activity fields because
                            // setLeaverequest reads fields, not parameters. leavestatus is forced
                            // to "C" whatever the row's status was.
                            flag ="C";
                            appdate = m_parts.get(position).getApplicationdate();
                            reason = m_parts.get(position).getLeavereson();
                            fdate = m_parts.get(position).getLeavefromdate();
                            ftime = m_parts.get(position).getLeavefromtime();
                            tdate = m_parts.get(position).getLeavetodate();
                            ttime = m_parts.get(position).getLeavetotimee();
                            leavestatus = "C";
                            srno = m_parts.get(position).getSrno();

                            // dd/MM/yyyy -> yyyyMMdd
                            try {
                                // A value of DD/MM/YYYY splits into three parts and is rejoined as
                                // YYYYMMDD. With fewer than three parts, the index exception is
                                // caught and appdate keeps its original text.
                                String[] separated = appdate.split("/");

                                String DD1 = separated[0];
                                String MM1 = separated[1];
                                String YY1 = separated[2];

                                appdate = "" + YY1 + "" + MM1 + "" + DD1;
                            }catch (Exception e){
                            }
                            try {

                                // The from date is converted the same way, and stays unchanged if
                                // it does not split into three parts.
                                String[] separated_fromDate = fdate.split("/");

                                String DD1 = separated_fromDate[0];
                                String MM1 = separated_fromDate[1];
                                String YY1 = separated_fromDate[2];

                                fdate = "" + YY1 + "" + MM1 + "" + DD1;

                            }catch (Exception e){
                            }
                            try {
                                // The to date gets the same conversion and the same fallback. The
                                // times are sent unconverted.
                                String[] separated_toDate = tdate.split("/");

                                String DD1 = separated_toDate[0];
                                String MM1 = separated_toDate[1];
                                String YY1 = separated_toDate[2];

                                tdate = "" + YY1 + "" + MM1 + "" + DD1;
                            }catch (Exception e){
                            }

                            // The task is started before the dialog closes. Both steps run on the
                            // UI thread, and the task's own progress dialog appears in its
                            // onPreExecute.
                            new LeaveRequestActivity.setLeaverequest().execute();
                            dialog.dismiss();

                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }

            });


            // The row is returned with its listeners bound to this position in m_parts.
            return rootview;
        }

        /**
         * ViewHolder only groups the views found in a single getView call. It is not attached to
         * the row as a tag.
         */
        class ViewHolder{
            private LinearLayout linear_background,linear_approvalstatus,linear_button;
            private TextView txt_appdate, txt_name, txt_leavereason, txt_approvalstatus, txt_date, txt_time, txt_leaveStatus;
            private ImageView iv_statusBG, iv_statusicon;
            private View view1;
            private Button btn_modify;
            private Button  btn_cancel;

        }

    }
    /**
     * setLeaverequest sends the cancel request built from the activity fields. doInBackground
     * returns null on every path, so onPostExecute learns the outcome only through Response.
     */
    public class setLeaverequest extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The progress dialog is created when the task object is constructed, which happens on the
         * UI thread inside the dialog's YES handler.
         */
        ProgressDialog progress = new ProgressDialog(LeaveRequestActivity.this);

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            // Resetting Response here means any failure before the reply is read leaves "", which
            // onPostExecute treats as a failure.
            Response = "";
            try {
                JSONObject request = new JSONObject();
                // Each value is concatenated with "", so a null field is sent as the text "null"
                // instead of being omitted from the JSON.
                request.put("FlagADC", "" + flag);
                request.put("SrNo", "" + srno);
                request.put("APPLY_DT", "" + appdate);
                request.put("REGISTRATIONNO", "" + Registration_no);
                request.put("ENROLLNO", "" + enrollmentno);
                request.put("LEAVEFRMDT", "" + fdate);
                request.put("LEAVETODT", "" + tdate);
                request.put("LEAVEFRMTM", "" + ftime);
                request.put("LEAVETOTM", "" + ttime);
                request.put("LEAVE_REASON", "" + reason);
                request.put("LEAVE_STATUS", "" + leavestatus);
                request.put("ACADEMICYRCD", "" + academicyrcd);
                request.put("CNTR", "" + centercd);
                request.put("Oper", "" + oprator);
                URL_setLeavereq = getResources().getString(R.string.setLeaverequestdata);
               // The one-argument URLEncoder.encode uses the platform default charset, unlike the
               // explicit UTF-8 used when fetching the list.
               String jsonString = URLEncoder.encode(request.toString());
                url = URL_setLeavereq + jsonString;
                response = RestJsonClient.connect(url);
                // If connect or getString throws, the catch below leaves Response as "".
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
            // Any value other than "success" shows the connectivity toast, including a reply from
            // the server that is not "success".
            if (Response.equals("success")) {
                Savesuccessfull();
            } else {
                Toast.makeText(LeaveRequestActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Savesuccessfull shows a non-cancellable dialog confirming the cancellation. Pressing OK
     * restarts this screen so the list is fetched again.
     */
    private void Savesuccessfull(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LeaveRequestActivity.this);
        alertDialog.setIcon(R.mipmap.gei);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Leave Canceled");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // flag is set to "C" by the cancel dialog before the request. Starting a
                        // new instance and finishing this one runs onCreate again, which reloads
                        // the list from the server.
                        if (flag.equals("C")){
                            Intent intent = new Intent(LeaveRequestActivity.this, LeaveRequestActivity.class);
                            startActivity(intent);
                            finish();

                        }

                        dialog.dismiss();
                    }
                });

        alertDialog.show();

    }

}
