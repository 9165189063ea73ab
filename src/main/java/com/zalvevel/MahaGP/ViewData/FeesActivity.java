/*
 * Shows a student's fee breakup, its total and the installment schedule, fetched from two web
 * services one after the other. onCreate fills the student header from saved preferences, wires
 * the link buttons and, if the device is online, starts GetFeesbreakuplist. That task's
 * onPostExecute fills the first list and then starts GetFeesInstallmentlist, which fills the
 * second. Both tasks share the activity fields resObj, msg, URL_feesbreakup,
 * feesBreakupDataArrayList and progressDialog: each task writes them in doInBackground and reads
 * them in onPostExecute. setDynamicHeight then stretches each list to the height of all its rows.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.FeesBreakup;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesActivity extends Activity {
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, so the breakup task
     * must dismiss its own dialog before it starts the installment task.
     */
    private ProgressDialog progressDialog;
    ListView listView, listView_installment;
    Dialog listDialog;
    TextView txt_errormsg;
    String imgpath;

    /**
     * classnm and divnm are only shown in the header; classcd, divcd and shiftcd are only sent as
     * request parameters by the breakup task.
     */
    String classnm, acedemic, divnm;
    String role, centercd, academicyear;
    String name, shiftcd, divcd, registration, classcd,
            holidayacdemicyear, headerlogo, fblink,
            weblink, header;

    //    For Feesbreakup
    FeesBreakup feesBreakupData;
    /**
     * Parsing state written on the background thread and read in onPostExecute; the installment
     * task overwrites the same fields after the breakup task is done with them.
     */
    JSONArray feesBreakupDataArray;
    ArrayList<FeesBreakup> feesBreakupDataArrayList;
    JSONObject resObj;
    String URL_feesbreakup, msg, messageresponse;
    /**
     * Running sum of every non-empty FEEAMOUNT in the breakup response, starting at 0.0.
     */
    Double totalfeesamt = 0.0;


    TextView txt_heading, tv_AY, tv_class, tv_div, tv_name;
    LinearLayout holiday_headingbg;
    ImageView iv_fb, iv_weblink, logo, pcclink, iv_studentphoto;
    ImageView headertxt;
    TextView tv_total, tv_totalamt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_fees);

//        To Change StatusBar Color...
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }

        //        getting pref values
        role = Constants.loadPrefs(this, "role");
        holidayacdemicyear = Constants.loadPrefs(this, "academicyryear");
        academicyear = Constants.loadPrefs(this, "academicyrcd");
        centercd = Constants.loadPrefs(this, "centercd");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        imgpath = Constants.loadPrefs(this, "studentphoto");
        name = Constants.loadPrefs(this, "studentname");
        acedemic = Constants.loadPrefs(this, "academicYearnm");
        registration = Constants.loadPrefs(this, "registrationno");

        listView_installment = findViewById(R.id.listView2);
        listView = findViewById(R.id.listView1);

        iv_fb = findViewById(R.id.btnfb);
        pcclink = findViewById(R.id.comlogo);
        txt_heading = findViewById(R.id.txt_heading);
        iv_weblink = findViewById(R.id.btnweb);
        headertxt = findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);
        tv_total = findViewById(R.id.txt_total);
        tv_totalamt = findViewById(R.id.txt_feestotalamt);
        iv_studentphoto = findViewById(R.id.studentPhoto);
        tv_name = findViewById(R.id.studentName);
        tv_class = findViewById(R.id.studentClass);
        tv_div = findViewById(R.id.studentSection);
        tv_AY = findViewById(R.id.studentBatch);
        txt_errormsg = findViewById(R.id.txt_nodata);
        holiday_headingbg = findViewById(R.id.holiday_heading);

        tv_name.setText(name);
        tv_class.setText(classnm);
        tv_div.setText(divnm);
        tv_AY.setText(acedemic);

        //For Student Photo..
        Picasso.with(FeesActivity.this).load(imgpath).into(iv_studentphoto);

        Picasso.with(FeesActivity.this).load(headerlogo).into(logo);

        // fit() scales the header image to the ImageView's measured size, which delays the load
        // until the view has been laid out.
        Picasso.with(FeesActivity.this).load(header).fit().into(headertxt);


        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved link makes the button do nothing instead of opening an empty URI.
                if (!fblink.equals("")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(myIntent);
                }

            }
        });


        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(myIntent);
                }

            }
        });


        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo always opens the same fixed site in an external viewer.
                String s = "http://www.appvendor.example";
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                startActivity(myIntent);
            }
        });


        // Without a connection neither task runs, because the installment task is started only
        // from the breakup task's onPostExecute.
        if (Connectivity.isConnected(FeesActivity.this)) {

            new GetFeesbreakuplist().execute();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Sets a list's height to the sum of its rows plus the dividers between them, so every row is
     * visible without the list scrolling. Example: three 48px rows with a 2px divider give 3 × 48
     * + 2 × 2 = 148px.
     */
    public static void setDynamicHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int height = 0;
        // The list's current width with UNSPECIFIED mode lets each row measure at its natural
        // size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null for convertView makes the adapter build a fresh row just for measuring;
            // both adapters here inflate a new row on every call anyway.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            height += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count − 1 dividers sit between count rows.
        params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


//    FOR Fees Breakup
    class GetFeesbreakuplist extends AsyncTask<String, Void, ArrayList<FeesBreakup>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable indeterminate dialog blocks the screen until onPostExecute
            // cancels it.
            progressDialog = new ProgressDialog(FeesActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<FeesBreakup> doInBackground(String... aurl) {
            try {
                // The class, division and shift codes go into a JSON object that is URL-encoded as
                // UTF-8 and appended to the service URL.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("CLASSCD", classcd);
                jsonObj.put("DIVISIONCD", divcd);
                jsonObj.put("SHIFTCD", shiftcd);

                URL_feesbreakup = getResources().getString(R.string.getFeesbreakup_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_feesbreakup + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_feesbreakup + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    // The "response" string picks the branch here and is kept in msg, so
                    // onPostExecute can choose what to show.
                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        feesBreakupDataArray = resObj.getJSONArray("ListData");
                        System.out.println("........Response........" + feesBreakupDataArray);
                        feesBreakupDataArrayList = new ArrayList<FeesBreakup>();

                        // Each ListData item becomes one FeesBreakup with its fee type code, name
                        // and amount, added in response order.
                        for (int i = 0; i < feesBreakupDataArray.length(); i++) {
                            JSONObject c = feesBreakupDataArray.getJSONObject(i);
                            feesBreakupData = new FeesBreakup();

                            feesBreakupData.setFeesbreakupcd(c.getString("FEETYPCD"));
                            feesBreakupData.setFeesbreakupnm(c.getString("FEETYPNM"));
                            feesBreakupData.setFeesbreakup(c.getString("FEEAMOUNT"));

//                            Display Total amount
                            if (!c.getString("FEEAMOUNT").equals("")) {
                                String amt = c.getString("FEEAMOUNT");
                                totalfeesamt = totalfeesamt + Double.parseDouble(amt);

                            }

                            feesBreakupDataArrayList.add(feesBreakupData);
                            // The saved academicyrcd preference is overwritten for each row, so
                            // the last row's ACADEMICYRCD is the one kept.
                            Constants.savePrefs(FeesActivity.this,"academicyrcd", c.getString("ACADEMICYRCD"));

                        }
                        return feesBreakupDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        // "Valid", "Connectionfailed" and "failure" replies keep the server
                        // message in messageresponse, which is only printed. Any other reply
                        // leaves it as it was, and every non-success path returns null.
                        messageresponse = resObj.getString("message");
                    } else {
                        if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");
                        } else {
                            if (resObj.getString("response").equals("failure")) {
                                messageresponse = resObj.getString("message");
                            }
                        }
                    }
                    System.out.println("Response...." + messageresponse);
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
        protected void onPostExecute(ArrayList<FeesBreakup> result0) {
            try {
                progressDialog.cancel();

                // The choice depends on msg, not on result0. Replies other than "success" or
                // "Valid", and failures that leave msg unset, end in the connection toast.
                if ("success".equals(msg)) {
                    // Two decimals: a total of 1750.5 is shown as "₹ 1750.50".
                    String formattedNumber = String.format("%.2f", totalfeesamt);
                    listView.setAdapter(new OfferAdapter(FeesActivity.this, feesBreakupDataArrayList));
                    // Runs after setAdapter so the measurement sees the new rows.
                    setDynamicHeight(listView);
                    tv_totalamt.setText("₹ " + formattedNumber);
                } else if ("Valid".equals(msg)) {
                    txt_errormsg.setVisibility(View.VISIBLE);
                    // Shows the no-data message and clears the heading background when the server
                    // reports no data.
                    holiday_headingbg.setBackgroundResource(0);
                } else {
                    Toast.makeText(FeesActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
//               FOR Installment Date..............
  new GetFeesInstallmentlist().execute();
                // execute() runs the installment task's onPreExecute before returning, so the
                // breakup dialog is dismissed above, before progressDialog points at the new one.
            } catch (Exception e) {
            }
            super.onPostExecute(result0);
        }
    }

    //    FOR Feesbreakup Listing
    class OfferAdapter extends ArrayAdapter<FeesBreakup> {
        /**
         * Used only to get the LayoutInflater for each row.
         */
        private Activity context;
        /**
         * The same list the ArrayAdapter was built with, so position indexes match getCount().
         */
        ArrayList<FeesBreakup> m_parts;
        private View rootview;
        String status;

        public OfferAdapter(Activity context,
                            ArrayList<FeesBreakup> data) {
            super(context, R.layout.activity_feesbreakup_item, data);
            this.context = context;
            m_parts = data;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // convertView is ignored, so a new row view is inflated for every position each time
            // getView is called.
            LayoutInflater inflater = context.getLayoutInflater();
            // attachToRoot is false: the parent supplies layout params, and the list attaches the
            // row itself.
            rootview = inflater.inflate(R.layout.activity_feesbreakup_item, parent,
                    false);

            // The holder is local and never stored as a tag, so it only groups the two TextViews
            // for this call.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_feesbreakup = rootview.findViewById(R.id.feesbrakup);
            viewHolder.tv_feesamt = rootview.findViewById(R.id.feesamt);
            viewHolder.tv_feesbreakup.setText(m_parts.get(position).getFeesbreakupnm());
            // The amount string is shown as received, without the currency sign the installment
            // rows get.
            viewHolder.tv_feesamt.setText(m_parts.get(position).getFeesbreakup());

            return rootview;
        }

        class ViewHolder {
            private TextView tv_feesbreakup, tv_feesamt;
            private String fromdate, todate;
            private LinearLayout lin_breakuplin;
        }
    }
//              FOR Fees Installment


    class GetFeesInstallmentlist extends AsyncTask<String, Void, ArrayList<FeesBreakup>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the breakup task's dialog reference, which is why that dialog is dismissed
            // before this task starts.
            progressDialog = new ProgressDialog(FeesActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<FeesBreakup> doInBackground(String... aurl) {
            try {
                JSONObject jsonObj = new JSONObject();
                // The installment service is queried by the student's registration number alone.
                jsonObj.put("REGISTRATIONNO", registration);
                // Reuses URL_feesbreakup to hold this service's URL.
                URL_feesbreakup = getResources().getString(R.string.getFeesinstallment_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    // Clearing msg means that if connect or parsing throws, onPostExecute does not
                    // see the breakup task's leftover "success" and shows the toast instead.
                    msg = null;
                    resObj = RestJsonClient.connect(URL_feesbreakup + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_feesbreakup + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        feesBreakupDataArray = resObj.getJSONArray("ListData");
                        System.out.println("........Response........" + feesBreakupDataArray);
                        // Replaces the shared list reference; the breakup adapter keeps its own
                        // reference to the earlier list, so the first list still shows its rows.
                        feesBreakupDataArrayList = new ArrayList<FeesBreakup>();

                        for (int i = 0; i < feesBreakupDataArray.length(); i++) {
                            JSONObject c = feesBreakupDataArray.getJSONObject(i);
                            feesBreakupData = new FeesBreakup();

                            // Each installment row keeps only the date and amount strings as
                            // received.
                            feesBreakupData.setInstallment_date(c.getString("INST_DT"));
                            feesBreakupData.setInstallment_Amt(c.getString("INSTAMT"));

                            feesBreakupDataArrayList.add(feesBreakupData);
                        }
                        return feesBreakupDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else {
                        if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");
                        } else {
                            if (resObj.getString("response").equals("failure")) {
                                messageresponse = resObj.getString("message");

                            }

                        }
                    }
                    System.out.println("Response...." + messageresponse);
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
        protected void onPostExecute(ArrayList<FeesBreakup> result0) {
            try {
                progressDialog.cancel();


                // Same branching as the breakup task; a "Valid" reply shows the same no-data text
                // view.
                if ("success".equals(msg)) {
                    listView_installment.setAdapter(new OfferAdapter_installment(FeesActivity.this, feesBreakupDataArrayList));
                    // Sized only after the adapter is set, as with the first list.
                    setDynamicHeight(listView_installment);
                } else if ("Valid".equals(msg)) {
                    txt_errormsg.setVisibility(View.VISIBLE);
                    holiday_headingbg.setBackgroundResource(0);
                } else {
                    Toast.makeText(FeesActivity.this, "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

                // dismiss after cancel keeps the dialog closed on every branch that gets this far.
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result0);
        }
    }

    //    FOR Fees Installment Listing
    class OfferAdapter_installment extends ArrayAdapter<FeesBreakup> {
        private Activity context;
        ArrayList<FeesBreakup> m_parts;
        private View rootview;
        String status;

        public OfferAdapter_installment(Activity context,
                                        ArrayList<FeesBreakup> data) {
            super(context, R.layout.fees_installment_item, data);
            this.context = context;
            m_parts = data;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootview = inflater.inflate(R.layout.fees_installment_item, parent,
                    false);

            // As in OfferAdapter, the holder is only a local grouping for this call.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_feesbreakup = rootview.findViewById(R.id.feesbrakup_date);
            viewHolder.tv_feesamt = rootview.findViewById(R.id.feesamt);
            viewHolder.tv_feesbreakup.setText(m_parts.get(position).getInstallment_date());
            // The rupee sign is added here, so INSTAMT values are expected without one.
            viewHolder.tv_feesamt.setText("₹ " + m_parts.get(position).getInstallment_Amt());

            return rootview;
        }

        class ViewHolder {
            private TextView tv_feesbreakup, tv_feesamt;

        }
    }
}
