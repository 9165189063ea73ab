/*
 * Fetches appointment records for the signed-in login and centre, and lists the ones whose status
 * is "A"; otherwise it shows a no-data panel. onCreateView reads the stored login and centre
 * values, then starts getScheduledPTM. That task shows a blocking progress dialog, calls the
 * service off the main thread and parses each entry into a PTMData. The task writes its outcome
 * into fragment fields (msg, activityPTMArrayList, messageresponse), which onPostExecute reads
 * back on the main thread to pick a panel and build an OfferAdapter. Each row shows the student,
 * class, date and times, and an arrow toggles a detail section with the subject and description.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.PTMData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared between the background task and the UI thread, and they are written
 * before onPostExecute reads them.
 */
public class AcceptedPTMFragment extends Fragment {
    ListView newPTmListView;
    private ListView listView;
    private ProgressDialog progressDialog;

    LinearLayout linear_ptm,ll_noDataMsg;
    String URL_acceptedPTM,regisNO;
    int listPosition;
    ArrayList<PTMData> activityPTMArrayList;
    JSONArray ativityPTMDataArray;
    JSONObject resObj;
    PTMData ptmData;
    String msg,messageresponse;
    Dialog dialog;

    String operator,loginid,centercd;
    String[] temp;
    String[] examtypecdlist;

    int lastExpandedGroupPosition=0;

    int nextRun=0;
    boolean bindNow=false;
    String list="";
    String child_list="";

    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_accepted_ptm, container, false);



        linear_ptm=(LinearLayout)rootview.findViewById(R.id.linear_ptm);
        newPTmListView =(ListView)rootview.findViewById(R.id.list_acceptedPTMRequest);

        ll_noDataMsg = (LinearLayout) rootview.findViewById(R.id.noDataMsg);


        loginid =Constants.loadPrefs(getActivity(),"loginid");
        // regisNO reads the same "loginid" key as loginid, so the request sends one value as both
        // REGISTRATIONNO and LOGINID.
        regisNO=Constants.loadPrefs(getActivity(), "loginid");
        centercd=Constants.loadPrefs(getActivity(),"centercd");


        // The task starts on every view creation, so each time this view is rebuilt the list is
        // fetched again.
        new getScheduledPTM().execute();

        return rootview;
    }

    @Override
    public void onDestroyView() {
        // onPostExecute is the only other place that closes the dialog; dismissing it here stops
        // it staying on screen after the view is destroyed mid-load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Takes no parameters. It yields the filtered list on success, or null for any other response
     * or a parse error.
     */
    class getScheduledPTM extends AsyncTask<String, Void, ArrayList<PTMData>> {


        int i;
        String err;


        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            // With cancelable off, the back button cannot close the dialog, so the user waits
            // until onPostExecute cancels it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }


        @Override
        protected ArrayList<PTMData> doInBackground(String... params) {

            try {
                JSONObject input = new JSONObject();
                // The "" + prefix turns a missing preference (null) into the text "null", so the
                // key is always present in the request.
                input.put("REGISTRATIONNO", "" + regisNO);
                input.put("LOGINID", "" + loginid);
                input.put("CNTR", "" + centercd);
                URL_acceptedPTM = getResources().getString(R.string.getPTM);

                resObj = null;
                // The JSON is URL-encoded and appended to the resource URL. For example,
                // {"CNTR":"5"} becomes %7B%22CNTR%22%3A%225%22%7D.
                resObj = RestJsonClient.connect(URL_acceptedPTM + URLEncoder.encode(input.toString(), "utf-8"));
                // msg holds the raw response word so that onPostExecute can decide what to show
                // without looking at the returned value.
                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    ativityPTMDataArray = resObj.getJSONArray("GroupDetails");
                    // A new list is built on each run, so entries from an earlier fetch are not
                    // carried over.
                    activityPTMArrayList = new ArrayList<>();

                    // A success with no "A" entries gives an empty list. That shows an empty
                    // ListView, not the no-data message, which only a non-success response brings up.
                    for (int i = 0; i < ativityPTMDataArray.length(); i++) {
                        // getString throws if any key is missing, which stops parsing at that
                        // entry. The catch below then clears msg, so no partial list is shown.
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

                        // only accepted appointments are listed here
                        if(jsonObj.getString("APT_STATUS").equals("A")) {
                            activityPTMArrayList.add(ptmData);
                        }

                    }
                    // The returned value is the same object as the field, which onPostExecute
                    // binds.
                    return activityPTMArrayList;
                    
                } else if (resObj.getString("response").equals("Valid")) {
                    
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e1) {
                msg = null;
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<PTMData> result) {

            try {

                // This closes the dialog created in onPreExecute of the same run.
                progressDialog.cancel();

                // If the request threw before msg was set, or the server answered anything other
                // than success, the no-data message is shown.
                if ("success".equals(msg)) {

                    linear_ptm.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.INVISIBLE);

                    // This binds the field list, which on success is the same object as result.
                    newPTmListView.setAdapter(new OfferAdapter(getActivity(), activityPTMArrayList));
                    
                } else {

                    linear_ptm.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                }

            } catch (Exception ex) {
            }

            super.onPostExecute(result);
        }

    }


    /**
     * Builds one row per PTMData in m_parts, which is the list returned by the task.
     */
    class OfferAdapter extends ArrayAdapter<PTMData> {
        private Activity context;
        ArrayList<PTMData> m_parts;
        private View rootview;
        String status;

        public OfferAdapter(Activity context, ArrayList<PTMData> m_parts) {
            // Passing m_parts to the superclass makes the row count follow the list size.
            super(context, R.layout.scheduled_ptm_header_list, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup group) {

            // A new row is inflated on every call and convertView is ignored. A row scrolled away
            // and back is rebuilt from the layout, so its expanded state and detail text reset.
            rootview = context.getLayoutInflater().inflate(R.layout.scheduled_ptm_header_list, group, false);

            // The holder is local to this call, and the click listener captures it with position,
            // so each row toggles only its own views.
            final ViewHolder holder = new ViewHolder();

            holder.linear_background = (LinearLayout) rootview.findViewById(R.id.linear_background);
            holder.linear_childView = (LinearLayout) rootview.findViewById(R.id.linear_childView);
            holder.txt_name = (TextView) rootview.findViewById(R.id.txt_studName);
            holder.txt_class = (TextView) rootview.findViewById(R.id.txt_class);
            holder.txt_date = (TextView) rootview.findViewById(R.id.txt_date);
            holder.txt_ftime = (TextView) rootview.findViewById(R.id.txt_fromT);
            holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
            holder.iv_expand = (ImageView) rootview.findViewById(R.id.iv_expand);

            holder.input_subject=(EditText) rootview.findViewById(R.id.input_subject);
            holder.img_studProfile=(ImageView)rootview.findViewById(R.id.img_studProfile);
            holder.input_desc=(EditText) rootview.findViewById(R.id.input_desc);

            holder.iv_expand.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A visible detail section collapses with a right arrow, and any other state
                    // expands it with a down arrow.
                    if( holder.linear_childView.getVisibility()==View.VISIBLE){
                        holder.iv_expand.setBackgroundResource(R.drawable.right_arrow);
                        holder.linear_childView.setVisibility(View.GONE);

                    }else{
                        holder.iv_expand.setBackgroundResource(R.drawable.down_arrow);
                        holder.linear_childView.setVisibility(View.VISIBLE);
                    }

                    // The subject and description are filled only inside the click handler, on
                    // expand and collapse alike. They stay as the layout leaves them until the
                    // arrow is first tapped.
                    holder.input_desc.setText(m_parts.get(position).getDescription());
                    holder.input_subject.setText(m_parts.get(position).getSubject());

                }
            });

            // Picasso is called only for a non-empty photo path; otherwise the image view keeps
            // whatever the layout gives it.
            if (!m_parts.get(position).getProfile().isEmpty()) {
                Picasso.with(getActivity()).load(m_parts.get(position).getProfile()).into(holder.img_studProfile);
            }
            holder.txt_name.setText(m_parts.get(position).getStudName());
            // Class and division are joined with a spaced hyphen, so classnm "5" and divisionnm
            // "A" show as "5 - A".
            holder.txt_class.setText(m_parts.get(position).getClassnm()+" - "+m_parts.get(position).getDivisionnm());
            holder.txt_date.setText(m_parts.get(position).getPtmdate());
            // txt_time receives the to-time and txt_ftime the from-time.
            holder.txt_time.setText(m_parts.get(position).getPtmttime());
            holder.txt_ftime.setText(m_parts.get(position).getPtmftime());


            return rootview;
        }

        /**
         * Groups the view references of one inflated row so the click listener can reach them.
         */
        class ViewHolder {
            private TextView txt_name,txt_class,txt_date,txt_ftime,txt_time;
            private ImageView iv_expand,img_studProfile;
            private EditText input_subject,input_desc;
            private LinearLayout linear_background,linear_childView;
        }


    }

}
