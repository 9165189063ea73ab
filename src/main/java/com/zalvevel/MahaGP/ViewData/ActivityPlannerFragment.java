/*
 * Shows a class division's activity planner one month at a time within an April-to-March academic
 * year. onActivityCreated builds one radio button per month, and each button's id is its month
 * number. Checking a button turns that month into a yyyyMM01 date, decides whether the add button
 * shows, and starts getACtivityPlanner. That task sends the date and the class, division, shift,
 * center and academic-year codes to the planner service as URL-encoded JSON, and fills
 * activityPlannerArrayList from a success response for OfferAdapter2 to list. The add button and a
 * tap on an activity's name both open AddActivityPlannerActivity with the codes as extras, then
 * finish the host activity.
 */
package com.zalvevel.MahaGP.ViewData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvevel.MahaGP.AddData.AddActivityPlannerActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.Planner;
import com.zalvevel.MahaGP.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between onCreateView, the month listener, the task and the adapter, so each
 * one reads the values the others last wrote.
 */
public class ActivityPlannerFragment extends Fragment {

    LinearLayout ll_activityPlanner,ll_noDataMsg, linear_addButton,LLperiods,radioBg;
    ListView list_activityPlanner;
    GridView gridView1;
    RelativeLayout relative_bg;
    private ProgressDialog progressDialog;
    ImageView btn_addActivity;
    JSONObject resObj,response;
    String Response,role;
    JSONArray ativityPlannerDataArray;
    Planner planner;
    /**
     * Holds the twelve month entries while the tabs are built, then is replaced by the planner
     * records parsed in doInBackground and shown by the adapter.
     */
    ArrayList<Planner>activityPlannerArrayList;
    /**
     * date is the checked month as yyyyMM01, monthCD is its unpadded month number and year is the
     * calendar year that month falls in.
     */
    String URL_activityPlanner,date,date1,CurDate,messageresponse,periodCode,monthCD,year,academicyrCd,examtypenm,examtypecd;
    HashMap<String, List<String>> childArrayList;
    List<String> examTypeArrayList;
    String outputDateStr = "111111";
    String exIndex = "0";
    String l = "";
    int idx = 0;
    int i = 0;
    RadioGroup periods;
    RadioButton[] rb;
    RecyclerView recyclerView;

    int toTime,fmTime,total;
    ExpandableListView expandableListView;
    String classcode, classNm,divNm,shiftNm,divisioncode,shiftcode,centercd;
    String  ActivityPFromT="", ActivityPToT="", ACtivityDate="", ActivityName="", AllDayActivity="", ActivityNote="",msg,date12;
    String URL_log,r_flag,ExTypeIndex,regisNo="";
    /**
     * MCD is the checked tab's month number, 1 to 12, because each radio button's id is its month
     * code.
     */
    int MCD,result_flag=0;

    public ActivityPlannerFragment() {
    }
    /**
     * These codes are kept as arguments, which a fragment recreated through the empty constructor
     * gets back; onCreateView reads them into the fields.
     */
    @SuppressLint("ValidFragment")
    public ActivityPlannerFragment(String stud_cntr, String classcd, String divcd, String shiftcd, String Classstr,
                                    String Divstr, String Shiftstr) {
        Bundle args = new Bundle();
        args.putString("centercd", stud_cntr);
        args.putString("classcd", classcd);
        args.putString("divcd", divcd);
        args.putString("shiftcd", shiftcd);
        args.putString("classnm", Classstr);
        args.putString("divnm", Divstr);
        args.putString("shiftnm", Shiftstr);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Without arguments the code fields stay null, and the task then sends them as the text
        // "null".
        Bundle args = getArguments();
        if (args != null) {
            this.centercd = args.getString("centercd");
            this.classcode = args.getString("classcd");
            this.divisioncode = args.getString("divcd");
            this.shiftcode = args.getString("shiftcd");
            this.classNm = args.getString("classnm");
            this.divNm = args.getString("divnm");
            this.shiftNm = args.getString("shiftnm");
        }

        View rootView = inflater.inflate(R.layout.fragment_activityplanner, container, false);

        ll_noDataMsg = rootView.findViewById(R.id.noDataMsg);
        ll_activityPlanner = rootView.findViewById(R.id.linear_activity);
        linear_addButton = rootView.findViewById(R.id.linear_addButton);
        relative_bg = rootView.findViewById(R.id.relative_bg);
        list_activityPlanner = rootView.findViewById(R.id.list_activityPlanner);
        periods = rootView.findViewById(R.id.radiogroup);
        LLperiods = rootView.findViewById(R.id.monthradiogrp);
        radioBg = rootView.findViewById(R.id.radio_linear);
        btn_addActivity = rootView.findViewById(R.id.btn_addActivity);

        examTypeArrayList = new ArrayList<String>();
        childArrayList = new HashMap<String, List<String>>();

        // The add button and its container are made visible here only for this role; other roles
        // keep the layout's own visibility.
        role=Constants.loadPrefs(getActivity(),"role");
        if(role.equals("Local Administrator"))
        {
            btn_addActivity.setVisibility(View.VISIBLE);
            linear_addButton.setVisibility(View.VISIBLE);
        }

        // date12 is the first day of the current month as yyyyMM01, for example yyyy0501 in May,
        // so it compares as a number with the date built for a checked month.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        date12 = formatter.format(System.currentTimeMillis());

        date12=date12+"01";
        CurDate=date12.replace("-","");

        // The listener is attached before onActivityCreated adds the buttons, so checking the
        // current month there fires it and loads the first month.
        periods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is -1 when the group is cleared, and nothing is loaded then.
                if (checkedId != -1) {
                    RadioButton checkedRadioButton = (RadioButton) rootView.findViewById(checkedId);

                    periodCode = checkedRadioButton.getText().toString();
                    // exIndex keeps the tab's position, 0 for Apr through 11 for Mar.
                    idx = periods.indexOfChild(checkedRadioButton);
                    exIndex = String.valueOf(idx);
                    monthCD = String.valueOf(checkedRadioButton.getId());

                    MCD = Integer.parseInt(monthCD);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                    year = sdf.format(System.currentTimeMillis());
                    // the academic year runs from April to March
                    if (Integer.parseInt(new SimpleDateFormat("M").format(System.currentTimeMillis())) < 4) {
                        year = String.valueOf(Integer.parseInt(year) - 1);
                    }
                    // Jan-Mar belong to the next calendar year of the academic year
                    if(MCD == 1 || MCD == 2 || MCD == 3 ) {
                        int year2=Integer.parseInt(year);
                        int yearnext = year2 + 1;
                        year = String.valueOf(yearnext);
                    }
                    // Pads single-digit months so date keeps the yyyyMM01 shape; month 7 gives
                    // year + "07" + "01".
                    if (MCD <10){
                        date = year+"0"+monthCD+"01";
                    }else{ date = year+monthCD+"01"; }

                    // In February of year Y, year starts as Y−1. Tab Apr gives (Y−1)0401, below
                    // date12 Y0201, so the button is hidden. Tab Mar gives Y0301, so the button
                    // shows. The current month and later months show it.
                    if(Integer.parseInt(date)>=Integer.parseInt(date12)) {
                        btn_addActivity.setVisibility(View.VISIBLE);
                    }else {
                        btn_addActivity.setVisibility(View.GONE);
                    }
                    // A new task runs on every tab change, and each one replaces the shown list
                    // when it finishes.
                    new getACtivityPlanner().execute();
                }
            }
        });

        // academicyrCd and date1 are read here, before onActivityCreated checks the first tab,
        // because the task and addRadiobtngroup need them.
        academicyrCd=Constants.loadPrefs(getActivity(),"academicyrcd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("M");
        date1 = formatter1.format(System.currentTimeMillis());

        btn_addActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddActivityPlannerActivity.class);
                intent.putExtra("classnm",classNm);
                intent.putExtra("divnm",divNm);
                intent.putExtra("shiftnm",shiftNm);
                intent.putExtra("classcd",classcode);
                intent.putExtra("divcd",divisioncode);
                intent.putExtra("shiftcd",shiftcode);
                // year and monthCD are those of the last checked tab, and month is sent
                // zero-padded, for example "04" for Apr.
                intent.putExtra("year",year);
                if (MCD < 10) {
                    intent.putExtra("month", "0"+monthCD);
                } else { intent.putExtra("month", monthCD); }

                startActivity(intent);
                // Finishing the host removes it from the back stack, so Back from the editor does
                // not return to this screen.
                getActivity().finish();
            }
        });

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // LinkedHashMap keeps insertion order, so the tabs run Apr to Mar and tab index i matches
        // the offset worked out in addRadiobtngroup. Keys are the labels and values the month
        // numbers used as button ids.
        Map<String, String> months = new LinkedHashMap<String, String>();
        months.put("Apr","4");
        months.put("May","5");
        months.put("Jun","6");
        months.put("Jul","7");
        months.put("Aug","8");
        months.put("sep","9");
        months.put("Oct","10");
        months.put("Nov","11");
        months.put("Dec","12");
        months.put("Jan","1");
        months.put("Feb","2");
        months.put("Mar","3");
        activityPlannerArrayList = new ArrayList<Planner>();
        //-------------------ADD MONTHS IN ARRAYLIST-----------------------//
        for (String key : months.keySet()) {
            System.out.println("Pairs:" + key+"="+months.get(key));
            planner = new Planner();
            planner.setMonthName(key);
            planner.setMonthCode(months.get(key));
            activityPlannerArrayList.add(planner);
        }
        addRadiobtngroup();
    }

    /*----------------------Month_TabWise_loading-----------------------*/
    public void addRadiobtngroup(){

        // One button is made per month entry, in list order.
        rb = new RadioButton[activityPlannerArrayList.size()];
        for (int i = 0; i < activityPlannerArrayList.size(); i++) {
            Planner md = activityPlannerArrayList.get(i);
            rb[i] = new RadioButton(getActivity());
            String text = md.getMonthName();
            rb[i].setText(text + "");
            rb[i].setGravity(Gravity.CENTER);
            // The month number becomes the view id, and the check listener reads it back as MCD,
            // so these ids must stay 1 to 12.
            rb[i].setId(Integer.parseInt(md.getMonthCode()));
            rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[i].setTextColor(getResources().getColor(R.color.white));
            // A transparent button drawable hides the radio circle, so each button shows only its
            // text on the background resource.
            rb[i].setButtonDrawable(android.R.color.transparent);
            rb[i].setTextSize(13);
            rb[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
            rb[i].setPadding(40, 14, 40, 14);
            periods.addView(rb[i]);
        }
        // months start at April, so Jan-Mar wrap to the end of the list
        int mnt=Integer.parseInt(date1);
        // In February mnt is 2 − 4 = −2, which wraps to 10 and checks Feb. In April it is 0, the
        // first tab.
        mnt=mnt-4;
        if (mnt < 0) {
            mnt += 12;
        }
        // Checking the button fires the group's listener, which starts the first load.
        rb[mnt].setChecked(true);
    }

                     /*------------Get_AcitivityPlanner---------------*/

    @SuppressLint("StaticFieldLeak")
    class getACtivityPlanner extends AsyncTask<String, Void, ArrayList<Planner>> {

        String err;
        @Override
        protected void onPreExecute() {
            // A new dialog is made on each run and stored in the shared field that onPostExecute
            // cancels. The user cannot dismiss it while loading.
            progressDialog =  new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Planner> doInBackground(String... params) {

            try {

                JSONObject obj = new JSONObject();
                // Each value is joined to "", so a null code is sent as the text "null" rather
                // than left out.
                obj.put("APLANNERDT",""+date);
                obj.put("CLASSCD",""+classcode);
                obj.put("DIVISIONCD",""+divisioncode);
                obj.put("SHIFTCD",""+shiftcode);
                obj.put("CNTR",""+centercd);
                obj.put("ACADEMICYRCD",""+academicyrCd);

                // The whole JSON object is URL-encoded as UTF-8 and appended to the service URL
                // from resources, so the request carries it in the URL itself.
                URL_activityPlanner = getResources().getString(R.string.getActivityPlanner);
                resObj = null;
                // Clearing messageresponse keeps an earlier month's server message from being
                // toasted for this one.
                messageresponse = null;
                resObj = RestJsonClient.connect(URL_activityPlanner+URLEncoder.encode(obj.toString(),"utf-8"));
                // msg keeps the raw response value, and onPostExecute branches on it.
                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    ativityPlannerDataArray = resObj.getJSONArray("APlanner Data");
                    // A fresh list replaces the month entries or the previous month's records, and
                    // the adapter is built from this field.
                    activityPlannerArrayList = new ArrayList<Planner>();

                    for (int l = 0; l < ativityPlannerDataArray.length(); l++) {
                        JSONObject dataObj = ativityPlannerDataArray.getJSONObject(l);
                        planner = new Planner();
                        // getString throws JSONException when a key is missing, which sends the
                        // whole response to the failure path.
                        planner.setClassNM(dataObj.getString("CLASSSNM"));
                        planner.setDivisionNM(dataObj.getString("DIVISIONSNM"));
                        planner.setShiftNM(dataObj.getString("SHIFTSNM"));
                        planner.setPlannerSub(dataObj.getString("APLANNERSUB"));
                        planner.setPlannerDes(dataObj.getString("APLANNERDESCP"));
                        planner.setAlldayactivity(dataObj.getString("ALLDAYACTIVITY"));
                        planner.setPlannerfmDT(dataObj.getString("APLANNERFRMTM"));
                        planner.setPlannertoDT(dataObj.getString("APLANNERTOTM"));
                        planner.setAcedemicCD(dataObj.getString("ACADEMICYRCD"));
                        planner.setPlannerDate(dataObj.getString("ACTIVITY_DT"));
                        planner.setPlannerDate1(dataObj.getString("ACTIVITY_DT1"));
                        planner.setPlannerCD(dataObj.getString("APLANNERCD"));
                        planner.setPlannernote(dataObj.getString("APLANNERNOTE"));

                        activityPlannerArrayList.add(planner);
                    }
                    return activityPlannerArrayList;

                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error is reported as failure, so onPostExecute shows the no-data view.
                msg = "failure";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // null is returned for every outcome other than success.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Planner> activityPlannerlist) {

            try {

                // The dialog is cancelled before any view update, so it is gone even if an update
                // throws. Exceptions below are caught and dropped.
                progressDialog.cancel();

                // "Valid" shows the no-data message; any other response hides the earlier
                // month's list, shows the no-data message and the server message if any.
                if (msg.equals("success")) {
                    ll_activityPlanner.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.INVISIBLE);
                    // The adapter gets the field, which on success is the same list passed in as
                    // activityPlannerlist.
                    list_activityPlanner.setAdapter(new OfferAdapter2(getActivity(), activityPlannerArrayList));

                } else if (msg.equals("Valid")) {
                    ll_activityPlanner.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    relative_bg.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    ll_activityPlanner.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    if (messageresponse != null) {
                        Toast.makeText(getActivity(), messageresponse, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
            }
            super.onPostExecute(activityPlannerlist);

        }
    }

                    /*----------------------Activity List Adapter------------------------*/

    class OfferAdapter2 extends ArrayAdapter<Planner> {

        ArrayList<Planner> m_parts;
        String status;
        private View rootview;
        private Activity context;

        public OfferAdapter2(Activity context, ArrayList<Planner> m_parts) {
            super(context, R.layout.activity_planner_design, m_parts);
            this.context = context;
            // m_parts is also the list handed to the superclass, so the same position indexes the
            // same record in both.
            this.m_parts = m_parts;
        }

        class ViewHolder {
            private LinearLayout mainLayout,linear_note;
            private TextView txt_activityDate;
            private TextView txt_activityTime, txt_time;
            private TextView txt_activityName, txt_note;

        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parentGroup) {
            // A new row is inflated on every call and convertView is not reused, so no state
            // carries over between rows and the holder lives only for this call.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_planner_design, parentGroup, false);
            final ViewHolder holder = new ViewHolder();

            holder.mainLayout = (LinearLayout) rootview.findViewById(R.id.mainLayout);
            holder.linear_note = (LinearLayout) rootview.findViewById(R.id.linear_note);
            holder.txt_activityDate = (TextView) rootview.findViewById(R.id.txt_activityDate);
            holder.txt_activityTime = (TextView) rootview.findViewById(R.id.txt_activityTime);
            holder.txt_time = (TextView) rootview.findViewById(R.id.txt_time);
            holder.txt_activityName = (TextView) rootview.findViewById(R.id.txt_activityName);
            holder.txt_note = (TextView) rootview.findViewById(R.id.txt_note);

            holder.txt_activityDate.setText(m_parts.get(position).getPlannerDate());
            holder.txt_activityName.setText(m_parts.get(position).getPlannerSub());

            // These are fragment fields, so each row drawn overwrites them and they hold the
            // values of the last row rendered.
            ActivityName = m_parts.get(position).getPlannerSub();
            ACtivityDate = m_parts.get(position).getPlannerDate();
            ActivityPFromT = m_parts.get(position).getPlannerfmDT();
            ActivityPToT = m_parts.get(position).getPlannertoDT();
            AllDayActivity = m_parts.get(position).getAlldayactivity();
            ActivityNote = m_parts.get(position).getPlannernote();
            // An empty note hides the note row; rows are not recycled, so no row needs it made
            // visible again.
            if (ActivityNote.equals("")){
                holder.linear_note.setVisibility(View.GONE);
            }else { holder.txt_note.setText(ActivityNote); }

            // An activity with neither a from time nor a to time counts as all-day and is labelled
            // 1 d.
            if(ActivityPFromT.equals("") && ActivityPToT.equals(""))
            {
                holder.txt_activityTime.setText("All Day");
                holder.txt_time.setText("1 d");
            }else if(!ActivityPFromT.equals("") && ActivityPToT.equals(""))
            {
                // With only a from time, just that time is shown, and the duration keeps the
                // layout's own text.
                holder.txt_activityTime.setText(ActivityPFromT);
            }else {
                // From here the duration takes only the text before the first colon as the hour
                // and ignores minutes. If the from time is empty or runs PM to AM, none of the
                // branches below match and no duration is set.
                holder.txt_activityTime.setText(ActivityPFromT + "\n" + ActivityPToT);

                // AM to PM: a PM hour below 12 gets 12 added, so 10:30 AM to 02:15 PM gives 14 −
                // 10 = 4h.
                if ( ActivityPToT.contains("PM") && ActivityPFromT.contains("AM")){
                    String[] fromTimeSplit = ActivityPFromT.split(":");
                    String fmH = fromTimeSplit[0];  String fmM = fromTimeSplit[1].split("")[0];
                    String[] toTimeSplit = ActivityPToT.split(":");
                    String toH = toTimeSplit[0];  String toM = toTimeSplit[1].split("")[0];
                    // Integer.parseInt throws if the hour text is not plain digits, for example
                    // with a leading space.
                    toTime = Integer.parseInt(toH);
                    fmTime = Integer.parseInt(fmH);
                    if (toTime < 12){
                        toTime += 12;
                    }
                    total = toTime-fmTime;
                    holder.txt_time.setText(total+"h");
                }
                // AM to AM is a plain difference, so 09:00 AM to 11:00 AM gives 2h.
                if ( ActivityPToT.contains("AM") && ActivityPFromT.contains("AM")){
                    String[] fromTimeSplit = ActivityPFromT.split(":");
                    String fmH = fromTimeSplit[0];  String fmM = fromTimeSplit[1].split("")[0];
                    String[] toTimeSplit = ActivityPToT.split(":");
                    String toH = toTimeSplit[0];  String toM = toTimeSplit[1].split("")[0];
                    toTime = Integer.parseInt(toH);
                    fmTime = Integer.parseInt(fmH);
                    total = toTime-fmTime;
                    holder.txt_time.setText(total+"h");
                }
                // PM to PM: when the from hour is 12, the to hour gets 12 added, so 12:00 PM to
                // 03:00 PM gives 15 − 12 = 3h, and 01:00 PM to 04:00 PM gives 3h directly.
                if ( ActivityPToT.contains("PM") && ActivityPFromT.contains("PM")){
                    String[] fromTimeSplit = ActivityPFromT.split(":");
                    String fmH = fromTimeSplit[0];  String fmM = fromTimeSplit[1].split("")[0];
                    String[] toTimeSplit = ActivityPToT.split(":");
                    String toH = toTimeSplit[0];  String toM = toTimeSplit[1].split("")[0];
                    toTime = Integer.parseInt(toH);
                    fmTime = Integer.parseInt(fmH);
                    if (fmTime == 12){
                        toTime += 12;
                    }
                    total = toTime-fmTime;
                    holder.txt_time.setText(total+"h");
                }
            }

            // Tapping the name opens the editor with flag "C" and this row's fields. The date sent
            // is ACTIVITY_DT1, while the row shows ACTIVITY_DT.
            holder.txt_activityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),AddActivityPlannerActivity.class);
                    intent.putExtra("classcd",classcode);
                    intent.putExtra("divcd",divisioncode);
                    intent.putExtra("shiftcd",shiftcode);
                    intent.putExtra("classnm",classNm);
                    intent.putExtra("divnm",divNm);
                    intent.putExtra("shiftnm",shiftNm);
                    intent.putExtra("adcflag","C");
                    intent.putExtra("title",m_parts.get(position).getPlannerSub());
                    intent.putExtra("date",m_parts.get(position).getPlannerDate1());
                    intent.putExtra("frmtime",m_parts.get(position).getPlannerfmDT());
                    intent.putExtra("totime",m_parts.get(position).getPlannertoDT());
                    intent.putExtra("allday",m_parts.get(position).getAlldayactivity());
                    intent.putExtra("aplannercd",m_parts.get(position).getPlannerCD());
                    intent.putExtra("note",m_parts.get(position).getPlannernote());

                    startActivity(intent);
                    getActivity().finish();
                }
            });
            return rootview;
        }
    }
}
