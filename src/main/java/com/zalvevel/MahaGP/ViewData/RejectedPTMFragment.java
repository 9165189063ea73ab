/*
 * Fetches the signed-in user's PTM records from a server, keeps only those whose APT_STATUS is
 * "R", and shows them in an expandable list or in a no-data panel. onCreateView reads the ids from
 * preferences and starts getRejectedPTM. Its doInBackground sends the ids as URL-encoded JSON and
 * parses the "GroupDetails" array into PTMData objects, and its onPostExecute then picks the list
 * or the panel. The task hands its outcome back through the fragment fields msg, messageresponse
 * and activityPTMArrayList, not only through its return value. OfferAdapter draws each row,
 * loading the photo with Picasso and filling subject, description and feedback when the row's
 * arrow is tapped.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class RejectedPTMFragment extends Fragment {

    /**
     * linear_rejectedPTM wraps the list and is shown only after a success that yields at least one
     * row; ll_noDataMsg is shown in every other case.
     */
    LinearLayout linear_rejectedPTM,ll_noDataMsg;
    ListView rejected_PTM_listview;
    String URL_rejectedPTM;
    /**
     * Holds only the rows with status "R"; it stays null until a "success" response arrives, and
     * each later success replaces it with a new list.
     */
    ArrayList<PTMData> activityPTMArrayList;
    private ProgressDialog progressDialog;
    JSONObject resObj;
    /**
     * msg keeps the raw "response" value, or null after a JSON error; messageresponse keeps the
     * server's "message" for the non-success answers.
     */
    String messageresponse, msg;
    String operator,regisNO,loginid,centercd;
    JSONArray ativityPTMDataArray;
    PTMData ptmData;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rejected_ptm, container, false);

        linear_rejectedPTM = (LinearLayout) rootView.findViewById(R.id.linear_ptm);
        rejected_PTM_listview = (ListView) rootView.findViewById(R.id.list_rejectedPTMRequest);
        ll_noDataMsg = (LinearLayout) rootView.findViewById(R.id.noDataMsg);

        // operator, regisNO and loginid all read the same "loginid" preference, so REGISTRATIONNO
        // and LOGINID carry one value; centercd reads the "centercd" key that SelectBranchActivity
        // saves when a branch is tapped.
        operator= Constants.loadPrefs(getActivity(), "loginid");
        regisNO=Constants.loadPrefs(getActivity(), "loginid");
        loginid=Constants.loadPrefs(getActivity(), "loginid");
        centercd=Constants.loadPrefs(getActivity(), "centercd");

        // A new task starts every time the view is created, so coming back to this fragment
        // fetches the list again.
        new getRejectedPTM().execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here stops the dialog from outliving the view when the view is torn down
        // while the task is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    class getRejectedPTM extends AsyncTask<String, Void, ArrayList<PTMData>> {
        String err;
        int i;

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the user cannot close it; only onPostExecute or
            // onDestroyView does.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PTMData> doInBackground(String... strings) {
            JSONObject jObject = null;

            try {
                jObject= new JSONObject();
                // Prefixing with "" turns a null preference into the four-letter text "null", so
                // the key is always sent.
                jObject.put("REGISTRATIONNO",""+regisNO);
                jObject.put("LOGINID",""+loginid);
                jObject.put("CNTR",""+centercd);
                // The JSON is appended to this resource URL after UTF-8 URL encoding; for example
                // {"CNTR":"7"} becomes %7B%22CNTR%22%3A%227%22%7D.
                URL_rejectedPTM= getResources().getString(R.string.getPTM);
                resObj = null;
                resObj = RestJsonClient.connect(URL_rejectedPTM + URLEncoder.encode(jObject.toString(), "utf-8"));
                // msg is set before the rows are parsed. A JSONException inside the loop clears
                // it in the catch below, so onPostExecute shows no partial list.
                msg = resObj.getString("response");
                // Any other response value, including values not checked below, ends with a null
                // result.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // A response without a "GroupDetails" array throws here and ends the same way
                    // as a bad row.
                    ativityPTMDataArray = resObj.getJSONArray("GroupDetails");
                    activityPTMArrayList = new ArrayList<PTMData>();

                    for (i = 0; i < ativityPTMDataArray.length(); i++) {
                        JSONObject jInternObj = ativityPTMDataArray.getJSONObject(i);
                        // getString throws when any of these keys is absent, which abandons the
                        // whole list, not just this row.
                        ptmData = new PTMData();

                        ptmData.setPtmcd(jInternObj.getString("APT_CD"));
                        ptmData.setStudName(jInternObj.getString("NAMEFULL"));
                        ptmData.setProfile(jInternObj.getString("STUD_PHOTOPATH"));

                        ptmData.setClasscd(jInternObj.getString("CLASSCD"));
                        ptmData.setDivisioncd(jInternObj.getString("DIVISIONCD"));
                        ptmData.setShiftcd(jInternObj.getString("SHIFTCD"));

                        ptmData.setClassnm(jInternObj.getString("CLASSSNM"));
                        ptmData.setDivisionnm(jInternObj.getString("DIVISIONSNM"));
                        ptmData.setShiftnm(jInternObj.getString("SHIFTSNM"));

                        ptmData.setSubject(jInternObj.getString("APT_TITLE"));
                        ptmData.setDescription(jInternObj.getString("APT_DESCP"));
                        ptmData.setPtmdate(jInternObj.getString("APT_DT"));
                        ptmData.setPtmftime(jInternObj.getString("APTFRMTM"));
                        ptmData.setPtmttime(jInternObj.getString("APTTOTM"));
                        ptmData.setAcceptedFlag(jInternObj.getString("APT_STATUS"));
                        ptmData.setTeachFeedback(jInternObj.getString("TEACHER_FEEDBACK"));

                        // Only rejected requests are listed here
                        if(jInternObj.getString("APT_STATUS").equals("R")) {
                            activityPTMArrayList.add(ptmData);
                        }
                    }
                    // This list is empty when no row has status "R". onPostExecute then shows the
                    // no-data message instead of the list.
                    return activityPTMArrayList;
                } else {
                    // These three answers copy the server message; any other value leaves
                    // messageresponse as an earlier run set it.
                    if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
                        messageresponse = resObj.getString("message");
                    }
                }
            } catch (JSONException e) {
                msg = null;
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; msg is left as it was.
                e.printStackTrace();
            }
            // Reached after any non-success answer or caught exception; onPostExecute decides from
            // msg and the field list, not from this value.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<PTMData> result) {
            try {
                progressDialog.cancel();
                // Example: a "success" with three rows, none of them "R", yields an empty list, so
                // the else branch shows the panel and no toast.
                if ("success".equals(msg) && activityPTMArrayList != null && !activityPTMArrayList.isEmpty()) {
                    linear_rejectedPTM.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.INVISIBLE);
                    // The adapter reads the field list, not the result argument. The two are the
                    // same object only on the success path.
                    rejected_PTM_listview.setAdapter(new OfferAdapter(getActivity(), activityPTMArrayList));
                } else {
                    linear_rejectedPTM.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    // Only these two answers raise a toast; "Valid", a null msg or an empty
                    // success show the panel silently.
                    if ("failure".equals(msg) || "Connectionfailed".equals(msg)) {
                        Toast.makeText(getActivity(), messageresponse, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Row adapter over the list built by getRejectedPTM; ArrayAdapter takes its row count from the
     * same m_parts list.
     */
    class OfferAdapter extends ArrayAdapter<PTMData> {
        private android.app.Activity context;
        ArrayList<PTMData> m_parts;
        String status;
        private View rootview;

        public OfferAdapter(Activity context, ArrayList<PTMData> m_parts) {
            super(context, R.layout.ptm_rejected_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A fresh row is inflated on every call and convertView is ignored, so a row's
            // expanded state is not kept once the row is redrawn.
            rootview = inflater.inflate(R.layout.ptm_rejected_list, parent, false);
            final ViewHolder holder = new ViewHolder();

            holder.linear_background = (LinearLayout) rootview.findViewById(R.id.linear_background);
            holder.linear_childView = (LinearLayout) rootview.findViewById(R.id.linear_childView);

            holder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
            holder.txt_class = (TextView) rootview.findViewById(R.id.txt_class);
            holder.txt_date = (TextView) rootview.findViewById(R.id.txt_date);
            holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
            holder.txt_ftime = (TextView) rootview.findViewById(R.id.txt_fromT);

            holder.iv_expand = (ImageView) rootview.findViewById(R.id.iv_expand);

            holder.input_subject = (EditText) rootview.findViewById(R.id.input_subject);
            holder.input_desc = (EditText) rootview.findViewById(R.id.input_desc);
            holder.input_teacherFeedbak = (EditText) rootview.findViewById(R.id.input_teacherFeedbak);

            holder.img_studProfile = (ImageView) rootview.findViewById(R.id.img_studProfile);

            // Each tap flips the child panel and swaps the arrow drawable between right and down.
            holder.iv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.linear_childView.getVisibility()==View.VISIBLE){
                        holder.iv_expand.setBackgroundResource(R.drawable.right_arrow);
                        holder.linear_childView.setVisibility(View.GONE);
                    }else{
                        holder.iv_expand.setBackgroundResource(R.drawable.down_arrow);
                        holder.linear_childView.setVisibility(View.VISIBLE);
                    }
                    // Subject, description and feedback are filled only from a tap, on expand and
                    // collapse alike, so they are not set before the first tap.
                    holder.input_desc.setText(m_parts.get(position).getDescription());
                    holder.input_subject.setText(m_parts.get(position).getSubject());
                    holder.input_teacherFeedbak.setText(m_parts.get(position).getTeachFeedback());
                }
            });

            // The photo load is skipped when the path is null or empty, since TextUtils.isEmpty
            // treats both as empty.
            if (!TextUtils.isEmpty(m_parts.get(position).getProfile())) {
                Picasso.with(getActivity()).load(m_parts.get(position).getProfile()).into(holder.img_studProfile);
            }

            holder.txt_name.setText(m_parts.get(position).getStudName());
            // Class and division names are joined with " - "; for example "5" and "A" give "5 -
            // A".
            holder.txt_class.setText(m_parts.get(position).getClassnm()+" - "+m_parts.get(position).getDivisionnm());
            holder.txt_date.setText(m_parts.get(position).getPtmdate());
            // txt_time gets the APTTOTM end time and txt_ftime gets the APTFRMTM start time.
            holder.txt_time.setText(m_parts.get(position).getPtmttime());
            holder.txt_ftime.setText(m_parts.get(position).getPtmftime());
            return rootview;
        }

        class ViewHolder {
            private TextView txt_name,txt_class,txt_div,txt_date,txt_time,txt_ftime;
            private ImageView iv_expand,img_studProfile;
            private EditText input_subject,input_desc,input_teacherFeedbak;
            private LinearLayout linear_childView,linear_background;
        }
    }
}
