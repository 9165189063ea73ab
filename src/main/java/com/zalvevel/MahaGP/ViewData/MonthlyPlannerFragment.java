/*
 * Lists one class division's monthly planner entries for an April-to-March academic year, with a
 * row of month radio buttons built at runtime. onCreateView binds the views and registers the
 * month listener; onActivityCreated runs after it, builds the twelve buttons and checks the
 * current month, which fires the listener. The listener works out the chosen month's yyyyMMdd
 * date, shows or hides the add button and starts getMonthlyPlanner. That task fills the list
 * through OfferAdapter2, passing its results through fields it writes on its background thread and
 * onPostExecute reads back.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvevel.MahaGP.AddData.AddMonthlyPlannerActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.MonthlyPlanner;
import com.zalvevel.MahaGP.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyPlannerFragment  extends Fragment {
    String URL_activityPlanner, URL_log, role;
    String academicyrCd;
    private ProgressDialog progressDialog;
    JSONArray ativityPlannerDataArray;
    /**
     * msg holds the server's response word and picks the branch in onPostExecute. date is the
     * first day of the chosen month as yyyyMMdd, sent as MPLANNERDT. date12 is the first day of
     * the current month.
     */
    String outputDateStr = "111111", msg, Response, messageresponse, date, CurDate, date1, date12, ExTypeIndex;
    String exIndex = "0";
    /**
     * Holds the current month number while the buttons are built, then the checked button's
     * position; exIndex is the same value as text.
     */
    int idx = 0;
    RadioButton[] rb;
    LinearLayout LLperiods;
    RadioGroup periods;
    int fmTime, toTime;
    String periodCode,l = "",regisNo = "";
    /**
     * Starts as the twelve month stubs used to build the buttons and is replaced by the server
     * rows on each successful fetch.
     */
    ArrayList<MonthlyPlanner> monthlyPlannerArrayList;
    JSONObject resObj;
    MonthlyPlanner planner;
    LinearLayout ll_noDataMsg, linear_monthlyP,linear_addButton,radioBg;
    /**
     * monthCD is the checked button's id as text, and addRadiobtngroup sets that id to the month
     * number; MCD is the same value as an int.
     */
    String monthCD;
    int MCD;
    ImageView btn_addMonthlyP;
    RelativeLayout relative_bg;
    String centercd, classcode, divisioncode, shiftcode, classNm, divNm, shiftNm, r_flag;
    /**
     * Sets no arguments, so onCreateView leaves every code and name field null.
     */
    public MonthlyPlannerFragment() {
    }
    /**
     * The codes are kept as arguments, so a fragment recreated through the empty constructor gets
     * them back; onCreateView reads them into the fields.
     */
    public MonthlyPlannerFragment(String centercd, String classcode, String divisioncode, String shiftcode, String classNm, String divNm, String shiftNm) {
        super();
        Bundle args = new Bundle();
        args.putString("centercd", centercd);
        args.putString("classcd", classcode);
        args.putString("divcd", divisioncode);
        args.putString("shiftcd", shiftcode);
        args.putString("classnm", classNm);
        args.putString("divnm", divNm);
        args.putString("shiftnm", shiftNm);
        setArguments(args);
    }

    ListView list_monthlyPlanner;
    HashMap<String, List<String>> childArrayList;
    ExpandableListView expandableListView;
    List<String> examTypeArrayList;
    JSONObject response;
    String ActivityPFromT = "", ActivityPToT = "", ACtivityDate = "", ActivityName = "", AllDayActivity = "", MonthlyNote = "", examtypecd, examtypenm;
    RecyclerView recyclerView;
    GridView gridView1;
    int result_flag = 0, i = 0,total;
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        View rootView = inflater.inflate(R.layout.fragment_monthlyplanner, container, false);
        ll_noDataMsg = (LinearLayout) rootView.findViewById(R.id.noDataMsg);
        linear_monthlyP = (LinearLayout) rootView.findViewById(R.id.linear_monthlyP);
        linear_addButton = (LinearLayout) rootView.findViewById(R.id.linear_addButton);
        relative_bg = (RelativeLayout) rootView.findViewById(R.id.relative_bg);
        list_monthlyPlanner = (ListView) rootView.findViewById(R.id.list_monthlyPlanner);
        periods = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        LLperiods = (LinearLayout) rootView.findViewById(R.id.monthradiogrp);
        radioBg = (LinearLayout) rootView.findViewById(R.id.radio_linear);
        btn_addMonthlyP = (ImageView) rootView.findViewById(R.id.btn_addMonthlyP);
        examTypeArrayList = new ArrayList<String>();
        childArrayList = new HashMap<String, List<String>>();
        // Only the "Local Administrator" role gets the add area. The month listener later toggles
        // btn_addMonthlyP alone, so linear_addButton keeps the visibility chosen here.
        role=Constants.loadPrefs(getActivity(), "role");
        if (role.equals("Local Administrator")) {
            btn_addMonthlyP.setVisibility(View.VISIBLE);
            linear_addButton.setVisibility(View.VISIBLE);
        } else {
            btn_addMonthlyP.setVisibility(View.GONE);
            linear_addButton.setVisibility(View.GONE);
        }

        // First day of the current month, e.g. "Y0901" in September of year Y. The month is
        // zero-padded, so it compares numerically with date. CurDate ends up equal to it because
        // the pattern yields no dashes.
        date12 = new SimpleDateFormat("yyyyMM").format(System.currentTimeMillis());
        date12 = date12 + "01";
        CurDate = date12.replace("-", "");

        periods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 arrives when the group's check is cleared. Otherwise the id is the month
                // number, so checkedId doubles as the month.
                if (checkedId != -1) {
                    RadioButton rb = rootView.findViewById(checkedId);
                    periodCode = rb.getText().toString();
                    idx = periods.indexOfChild(rb);
                    exIndex = String.valueOf(idx);
                    monthCD = String.valueOf(rb.getId());
                    MCD=Integer.parseInt(monthCD);
                    String year = new SimpleDateFormat("yyyy").format(System.currentTimeMillis());
                    // the academic year runs from April to March
                    if (Integer.parseInt(new SimpleDateFormat("M").format(System.currentTimeMillis())) < 4) {
                        year=String.valueOf(Integer.parseInt(year)-1);
                    }
                    // January to March belong to the calendar year after the academic year starts.
                    // Example: in February of year Y, year drops to Y-1; choosing Jan then gives Y
                    // again, while Jun stays Y-1. In June of Y, Jan gives Y+1.
                    if(MCD==1 || MCD==2 || MCD==3){
                        year=String.valueOf(Integer.parseInt(year)+1);
                    }
                    // Pads single-digit months so date is always eight digits, e.g. month 6 gives
                    // year + "0601".
                    if(MCD < 10) {
                        date = year+"0"+monthCD+"01";
                    } else {
                        date = year+monthCD+"01";
                    }

                    // Months before the current one hide the add button; the current month and
                    // later ones show it. Example: in September, choosing Aug gives a date ending
                    // 0801, below date12 ending 0901, so the button is hidden.
                    if (Integer.parseInt(date) >= Integer.parseInt(date12)){
                        btn_addMonthlyP.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn_addMonthlyP.setVisibility(View.GONE);
                    }
                    // Each check starts a new task, and all tasks write the same fields, so the
                    // list shows whichever result finishes last.
                    new getMonthlyPlanner().execute();
                }
            }
        });

        academicyrCd = Constants.loadPrefs(getActivity(), "academicyrcd");
        // The current month number without padding, used by addRadiobtngroup to choose the button
        // checked first.
        date1 = new SimpleDateFormat("M").format(System.currentTimeMillis());
        btn_addMonthlyP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AddMonthlyPlannerActivity.class);
                i.putExtra("classnm", classNm);
                i.putExtra("divnm", divNm);
                i.putExtra("shiftnm", shiftNm);
                i.putExtra("classcd", classcode);
                i.putExtra("divcd", divisioncode);
                i.putExtra("shiftcd", shiftcode);
                // monthCD is the last checked month, padded to two digits the same way as date.
                // The host activity is finished right after the add screen starts.
                if(MCD < 10) {
                    i.putExtra("month", "0"+monthCD);
                } else {
                    i.putExtra("month", monthCD);
                }
                startActivity(i);
                getActivity().finish();

            }
        });
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // LinkedHashMap keeps insertion order, so the buttons run Apr to Mar and each button's
        // index is its position in the academic year.
        Map<String, String> months = new LinkedHashMap<String, String>();
        months.put("Apr", "4");
        months.put("May", "5");
        months.put("Jun", "6");
        months.put("Jul", "7");
        months.put("Aug", "8");
        months.put("sep", "9");
        months.put("Oct", "10");
        months.put("Nov", "11");
        months.put("Dec", "12");
        months.put("Jan", "1");
        months.put("Feb", "2");
        months.put("Mar", "3");

        // These stubs carry only a month name and code; they exist so addRadiobtngroup can build
        // the buttons.
        monthlyPlannerArrayList = new ArrayList<MonthlyPlanner>();
        for (String month : months.keySet()) {
            System.out.println("Pairs:" + month + "=" + months.get(month));
            planner = new MonthlyPlanner();
            planner.setMonthName(month);
            planner.setMonthCode(months.get(month));
            monthlyPlannerArrayList.add(planner);
        }
        // onCreateView has already run at this point, so periods, date1 and the listener are in
        // place; the check made inside fires the first fetch.
        addRadiobtngroup();

    }
    public  void addRadiobtngroup(){
        // The array is sized from the stub list, so this must run before any fetch replaces
        // monthlyPlannerArrayList.
        rb = new RadioButton[monthlyPlannerArrayList.size()];
        for(int i=0;i< monthlyPlannerArrayList.size();i++) {

            MonthlyPlanner planner = monthlyPlannerArrayList.get(i);
            rb[i] = new RadioButton(getActivity());
            String monthName =planner.getMonthName();
            rb[i].setText(monthName + "");
            rb[i].setGravity(Gravity.CENTER);
            // The id is the month number from 1 to 12, which the listener reads back as checkedId
            // and monthCD.
            rb[i].setId(Integer.parseInt(planner.getMonthCode()));
            rb[i].setBackgroundResource(R.drawable.examroundbgcolor);
            rb[i].setTextColor(getResources().getColor(R.color.white));
            rb[i].setButtonDrawable(android.R.color.transparent);
            rb[i].setTextSize(13);
            rb[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
            rb[i].setPadding(40, 14, 40, 14);

            periods.addView(rb[i]);
        }
        idx = Integer.parseInt(date1);
        // the buttons start with April, so January to March come last
        int mDate = (idx + 8) % 12;
        // Examples: month 4 gives (4+8)%12 = 0, Apr; month 12 gives 8, Dec; month 1 gives 9, Jan;
        // month 3 gives 11, Mar. Checking the button fires the listener and loads that month.
        rb[mDate].setChecked(true);
    }
    /**
     * Binds each server row's subject, description and note into the list; tapping a subject opens
     * that entry in AddMonthlyPlannerActivity.
     */
    class OfferAdapter2 extends ArrayAdapter<MonthlyPlanner> {
        private Activity context;
        ArrayList<MonthlyPlanner> m_parts;
        private View rootview = null;
        String status;

        public OfferAdapter2(Activity context, ArrayList<MonthlyPlanner> m_parts) {
            super(context, R.layout.monthly_planner_design, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call. The view passed in is not reused, and the
            // holder only groups the lookups for this call.
            rootview = context.getLayoutInflater().inflate(R.layout.monthly_planner_design, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.mainLayout = rootview.findViewById(R.id.mainLayout);
            holder.linear_note = rootview.findViewById(R.id.linear_note);
            holder.txt_monthlySub = rootview.findViewById(R.id.txt_monthlySub);
            holder.txt_monthlyNote = rootview.findViewById(R.id.txt_monthlyNote);
            holder.txt_monthlyDec = rootview.findViewById(R.id.txt_monthlyDec);

            holder.txt_monthlySub.setText(m_parts.get(position).getPlannerSub());
            holder.txt_monthlyDec.setText(m_parts.get(position).getPlannerDes());
            holder.txt_monthlyNote.setText(m_parts.get(position).getPlannernote());
            // MonthlyNote is a shared field overwritten for each row; an empty note hides the note
            // area of that row.
            MonthlyNote=m_parts.get(position).getPlannernote();

            if(MonthlyNote.equals("")){
                holder.linear_note.setVisibility(View.GONE);
            } else {
                holder.txt_monthlyNote.setText(MonthlyNote);
            }

            // Sends adcflag "C" with this row's title, description, date, planner code and note
            // along with the class codes, then finishes the host activity.
            holder.txt_monthlySub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), AddMonthlyPlannerActivity.class);
                    i.putExtra("classcd", classcode);
                    i.putExtra("divcd", divisioncode);
                    i.putExtra("shiftcd", shiftcode);
                    i.putExtra("classnm", classNm);
                    i.putExtra("divnm", divNm);
                    i.putExtra("shiftnm", shiftNm);
                    i.putExtra("adcflag", "C");
                    i.putExtra("title",m_parts.get(position).getPlannerSub());
                    i.putExtra("desc",m_parts.get(position).getPlannerDes());
                    i.putExtra("date",m_parts.get(position).getPlannerDate());
                    i.putExtra("plannercd",m_parts.get(position).getPlannerCD());
                    i.putExtra("note",m_parts.get(position).getPlannernote());
                    startActivity(i);
                    getActivity().finish();
                }

            });

            return rootview;
        }

        class ViewHolder {
            private LinearLayout mainLayout,linear_note;
            private TextView txt_monthlySub,txt_monthlyNote,txt_monthlyDec;

        }
    }

    /**
     * Fetches the chosen month's entries. A dialog the user cannot dismiss covers the screen while
     * the call runs off the main thread, and onPostExecute then switches between the list and the
     * no-data message.
     */
    class getMonthlyPlanner extends AsyncTask<String, Void, ArrayList<MonthlyPlanner>> {
        String err;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<MonthlyPlanner> doInBackground(String... arg0) {
            // Appending "" turns a null field into the text "null" instead of dropping the key, as
            // happens when the empty constructor left the codes unset.
            JSONObject jsondata = new JSONObject();
            try {
                jsondata.put("MPLANNERDT", date+"");
                jsondata.put("CLASSCD", classcode+"");
                jsondata.put("DIVISIONCD", divisioncode+"");
                jsondata.put("SHIFTCD",  shiftcode+"");
                jsondata.put("CNTR",  centercd+"");
                jsondata.put("ACADEMICYRCD",  academicyrCd+"");


                URL_activityPlanner = getResources().getString(R.string.getMonthlyPlanner);
                resObj = null;
                messageresponse = null;
                // The JSON travels inside the URL: the string resource followed by the URL-encoded
                // JSON text.
                String dataUrl1 = URL_activityPlanner + URLEncoder.encode(jsondata.toString(), "utf-8");
                resObj = RestJsonClient.connect(dataUrl1);
                // msg is set before the branches so onPostExecute can choose its layout from it.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "+resObj.toString());
                    ativityPlannerDataArray = resObj.getJSONArray("MPlannerData");
                    monthlyPlannerArrayList = new ArrayList<MonthlyPlanner>();
                    for (int i = 0; i < ativityPlannerDataArray.length(); i++) {
                        // getString throws JSONException for a missing key, so one incomplete row
                        // abandons the whole list and sets msg to "failure".
                        JSONObject listData = ativityPlannerDataArray.getJSONObject(i);
                        planner = new MonthlyPlanner();
                        planner.setClassNM(listData.getString("CLASSSNM"));
                        planner.setDivisionNM(listData.getString("DIVISIONSNM"));
                        planner.setShiftNM(listData.getString("SHIFTSNM"));
                        planner.setPlannerSub(listData.getString("MPLANNERSUB"));
                        planner.setPlannerDes(listData.getString("MPLANNERDESCP"));
                        planner.setAcedemicCD(listData.getString("ACADEMICYRCD"));
                        planner.setPlannerDate(listData.getString("MONTH_DT"));
                        planner.setPlannerCD(listData.getString("MPLANNERCD"));
                        planner.setPlannernote(listData.getString("MPLANNERNOTE"));

                        monthlyPlannerArrayList.add(planner);
                    }
                    return monthlyPlannerArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "failure";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<MonthlyPlanner> monthlyPlannerArrayList) {
            try {
                // The dialog is cancelled first, so it closes even if a later step throws. The
                // catch drops any exception, leaving the views as they were.
                progressDialog.cancel();
                // "Valid" shows the no-data message; any other response hides the earlier
                // month's list, shows the no-data message and the server message if any.
                if (msg.equals("success")) {
                    linear_monthlyP.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.INVISIBLE);
                    // The parameter shadows the field; on success both refer to the list just
                    // parsed.
                    list_monthlyPlanner.setAdapter(new OfferAdapter2(getActivity(), monthlyPlannerArrayList));
                } else if (msg.equals("Valid")) {
                    linear_monthlyP.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    relative_bg.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    linear_monthlyP.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    if (messageresponse != null) {
                        Toast.makeText(getActivity(), messageresponse, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
            }
            super.onPostExecute(monthlyPlannerArrayList);
        }
    }
}
