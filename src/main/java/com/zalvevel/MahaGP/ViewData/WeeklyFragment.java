/*
 * Shows a weekly class timetable using two network requests on background threads: first the
 * centre's weekday names, then the period rows for the chosen programme. GetWeekDay fills the
 * header grid and the shared weekdays array. Its onPostExecute then starts GetTimeTable, which
 * must run second because it reads weekdays to build one Y/N flag string per period in
 * onGoingPeriod. TimetableViewAdapter draws each row from timetableDataArrayList, using the flag
 * string at the same position and the day in wday to make the current lecture cell blink. Both
 * tasks report their outcome through the shared msg field, which decides whether the header,
 * message or timetable layout is visible.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.SchoolWeekdaysData;
import com.zalvevel.MahaGP.Model.TimetableData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the request parameters, parsed server data and view references shared by the two tasks and
 * two adapters, so each inner class reads and writes these fields directly instead of passing
 * values around.
 */
public class WeeklyFragment extends Fragment {
    private GridView gv_weekday;
    private ProgressDialog progressDialog;
    TimetableHeaderAdapter adapter1;
    TimetableViewAdapter adapter2;
    JSONObject resObj;
    String URL_WEEKDAY, URL_TIMETABLE;
    /**
     * msg holds the last response code ("success", "Valid" or another value) and is read by each
     * onPostExecute; wday and daytime keep the day and clock time parsed from the most recent
     * timetable row, and the list adapter later reads wday.
     */
    String msg, role,daytime,starttime = "",endtime = "",wday,date,messageresponse,time = "",fblink,weblink;
    ListView listview;
    LinearLayout ll_msg, ll_timetable,ll_ttheader;
    ArrayList<SchoolWeekdaysData> schoolWeekdaysDataArrayList;
    ArrayList<TimetableData> timetableDataArrayList;
    JSONArray schoolWeekdaydataArray, timetabledataArray;
    SchoolWeekdaysData schoolWeekdaysData;
    TimetableData timetableData;
    /**
     * Stays empty until a successful weekday response replaces it, so without that step every flag
     * string built later holds only its two-item prefix.
     */
    String[] weekdays = new String[0];
    String Examsessionname;
    /**
     * LayoutParams heights are in pixels, so break rows are set to 50 px whatever the screen
     * density.
     */
    int toHeight = 50;
    // One comma-separated Y/N flag list per period, marking whether that period is currently running
    ArrayList<String> onGoingPeriod;
    /**
     * This is the prefix of each row's flag list (the adapter reads the flags from index 2).
     */
    String onGoingPeriodItem = "N,N,";

    /**
     * Values sent to the timetable endpoint; the centre code is also the only value sent to the
     * weekday endpoint.
     */
    String centercd, schemecode, batchtm, programcode, semester_no, academicyearcd;

    public WeeklyFragment() {

    }

    /**
     * When the system recreates a fragment it calls the no-argument constructor, so these values
     * exist only on instances built directly through this one.
     */
    public  WeeklyFragment(String centercd, String schemecode, String programcode, String batchtm, String semester_no, String academicyearcd) {

        this.centercd = centercd;
        this.schemecode = schemecode;
        this.semester_no = semester_no;
        this.programcode = programcode;
        this.batchtm = batchtm;

        this.academicyearcd = academicyearcd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_weeklytimetable, container, false);
        ll_ttheader = view.findViewById(R.id.id_header);
        ll_msg = view.findViewById(R.id.noDataMsg);
        ll_timetable = view.findViewById(R.id.timetable);
        gv_weekday = view.findViewById(R.id.weekdayGridView);
        listview = view.findViewById(R.id.lecturelist);
        // Created once per view so that, after GetTimeTable fills it, index i lines up with row i
        // of timetableDataArrayList, as the list adapter expects.
        onGoingPeriod = new ArrayList<>();
        Examsessionname = Constants.loadPrefs(getActivity(),"EXAMSESSIONYEARNAME");
        // The stored preference replaces any centre code passed to the constructor, so both
        // requests send the saved value.
        centercd = Constants.loadPrefs(getActivity(),"centercd");
        return  view;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only when a connection is reported; otherwise a red snackbar with white
        // text is shown and the layouts keep their inflated visibility.
        if (Connectivity.isConnected(getActivity())) {
            new GetWeekDay().execute();
        }
        else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.show();
        }

    }


    /**
     * Fetches the weekday names for the centre; it runs first because its result sizes the header
     * grid and fills weekdays, which GetTimeTable compares against.
     */
    class GetWeekDay extends AsyncTask<String, Void, ArrayList<SchoolWeekdaysData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot dismiss the dialog, so it stays on screen until onPostExecute closes
            // it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected ArrayList<SchoolWeekdaysData> doInBackground(String... args) {
            try {


                JSONObject jsonObj = new JSONObject();
                // Appending "" turns a null centre code into the text "null" instead of leaving
                // the key out.
                jsonObj.put("CNTR", centercd + "");
                URL_WEEKDAY = getResources().getString(R.string.getSchoolWeekdays);
                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObj = null;
                    // The JSON object is URL-encoded and appended to the endpoint string from
                    // resources, so the parameters travel in the URL itself; for {"CNTR":"12"} the
                    // suffix is %7B%22CNTR%22%3A%2212%22%7D.
                    resObj = RestJsonClient.connect(URL_WEEKDAY + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_WEEKDAY + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    // Stored in the shared field so onPostExecute on the main thread can choose
                    // the layout from it.
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        schoolWeekdaydataArray = resObj.getJSONArray("ListData");
                        // Sized to the response so weekdays[i] matches grid column i and flag
                        // position i+2 in each onGoingPeriod entry.
                        weekdays = new String[schoolWeekdaydataArray.length()];
                        System.out.println("........Response........" + schoolWeekdaydataArray);
                        schoolWeekdaysDataArrayList = new ArrayList<>();
                        for (int i = 0; i < schoolWeekdaydataArray.length(); i++) {

                            JSONObject c = schoolWeekdaydataArray.getJSONObject(i);
                            schoolWeekdaysData = new SchoolWeekdaysData();
                            schoolWeekdaysData.setDaysnm(c.getString("DAYSNM"));
                            weekdays[i] = c.getString("DAYSNM");
                            schoolWeekdaysDataArrayList.add(schoolWeekdaysData);


                        }
                        // onPostExecute does not use this return value; it reads
                        // schoolWeekdaysDataArrayList directly.
                        return schoolWeekdaysDataArrayList;
                    } else {
                        // For "Valid", "Connectionfailed" and "failure" the server's message text
                        // is kept in messageresponse, which is only printed here.
                        String valid = resObj.getString("response");
                        if (valid.equals("Valid")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("failure")) {
                            messageresponse = resObj.getString("message");
                        }

                        System.out.println("Response...." + messageresponse);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on any non-success response or caught exception; msg then decides what
            // onPostExecute shows.
            return null;
        }


        @Override
        protected void onPostExecute(final ArrayList<SchoolWeekdaysData> result) {
            try {
                // The dialog must close before the chained execute below, because
                // AsyncTask.execute runs the next task's onPreExecute at once on this thread, and
                // that replaces the shared progressDialog field.
                progressDialog.cancel();

                if ("success".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.GONE);
                    ll_timetable.setVisibility(View.VISIBLE);
                    // One column per day name, so the header has exactly as many columns as the
                    // response listed.
                    gv_weekday.setNumColumns(schoolWeekdaysDataArrayList.size());
                    gv_weekday.setAdapter(new TimetableHeaderAdapter(getActivity(), schoolWeekdaysDataArrayList));
                    if (Connectivity.isConnected(getActivity())) {
                        // The timetable request is started only from here, so on the success path
                        // it always sees a filled weekdays array.
                        new GetTimeTable().execute();
                    }
                    else {
                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }

                } else if ("Valid".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.VISIBLE);
                    ll_timetable.setVisibility(View.GONE);

                    if (Connectivity.isConnected(getActivity())) {
                        new GetTimeTable().execute();
                    }
                    else {
                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }


                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fills the weekday header grid with one text cell per day name, in response order.
     */
    class TimetableHeaderAdapter extends ArrayAdapter<SchoolWeekdaysData> {
        private Activity context;
        private View rootview;
        ArrayList<SchoolWeekdaysData> m_parts;

        public TimetableHeaderAdapter(Activity context, ArrayList<SchoolWeekdaysData> mylistitems) {
            super(context, R.layout.activity_weekdaygriditem, mylistitems);
            this.context = context;
            m_parts = mylistitems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();
            // A new item layout is inflated on every call and convertView is not reused, so each
            // cell starts from the layout's defaults.
            rootview = inflater.inflate(R.layout.activity_weekdaygriditem, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.myday = (TextView) rootview.findViewById(R.id.txt_day);
            holder.myday.setText(m_parts.get(position).getDaysnm());

            return rootview;
        }

        class ViewHolder {
            private TextView myday;

        }

    }

    /**
     * Fetches the period rows and works out, for each row, which weekday position holds the
     * lecture running now; it depends on weekdays having been filled by GetWeekDay.
     */
    class GetTimeTable extends AsyncTask<String, Void, ArrayList<TimetableData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected ArrayList<TimetableData> doInBackground(String... args) {
            try {


                JSONObject jsonObj = new JSONObject();
                // Each value is prefixed with "" so a null field is sent as the text "null" rather
                // than dropping the key.
                jsonObj.put("EXAM_SESSIONYM", ""+Examsessionname);
                jsonObj.put("SCHEREVNO", ""+schemecode);
                jsonObj.put("PROGCD", ""+programcode);
                jsonObj.put("EDTIMECD", ""+batchtm);
                jsonObj.put("PATTERNNO", ""+semester_no);
                jsonObj.put("CNTR", ""+centercd);
                jsonObj.put("ACADEMICYRCD", ""+academicyearcd);
                // getResources and getActivity are called from the background thread, so
                // the fragment must still be attached here.
                URL_TIMETABLE = getResources().getString(R.string.getTimetable_API);
                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                try {
                    resObj = null;
                    // Clearing msg first means a caught IOException leaves it null, which sends
                    // onPostExecute to the connection toast instead of reusing the weekday step's
                    // code.
                    msg = null;
                    resObj = RestJsonClient.connect(URL_TIMETABLE + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_TIMETABLE + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        // Each element must carry these keys plus TIME1; getString throws
                        // JSONException for a missing one.
                        timetabledataArray = resObj.getJSONArray("TimeTableData");
                        System.out.println("........Response........" + timetabledataArray);
                        timetableDataArrayList = new ArrayList<>();
                        // This first pass only copies fields into model objects; a second pass
                        // over the same array computes the running-period flags.
                        for (int i = 0; i < timetabledataArray.length(); i++) {

                            JSONObject c = timetabledataArray.getJSONObject(i);
                            timetableData = new TimetableData();
                            timetableData.setPeriodcd(c.getString("PERIODCD"));
                            timetableData.setPeriodname(c.getString("PERIODNM"));
                            timetableData.setTime(c.getString("TIME"));
                            timetableData.setLecMon(c.getString("MONDAY"));
                            timetableData.setLecTue(c.getString("TUESDAY"));
                            timetableData.setLecWed(c.getString("WEDNESDAY"));
                            timetableData.setLecThu(c.getString("THURSDAY"));
                            timetableData.setLecFri(c.getString("FRIDAY"));
                            timetableData.setLecSat(c.getString("SATURDAY"));
                            timetableData.setLecSun(c.getString("SUNDAY"));
                            timetableDataArrayList.add(timetableData);


                        }

                        // Builds one flag string per row, in row order, so onGoingPeriod.get(i)
                        // belongs to row i.
                        for (int i = 0; i < timetabledataArray.length(); i++) {

                            JSONObject c = timetabledataArray.getJSONObject(i);
                            // TIME1 holds a day name and a clock time separated by a comma, for
                            // example "Wed,10:30 AM" gives wday "Wed" and daytime "10:30 AM".
                            date =c.getString("TIME1");
                            // If TIME1 has no comma, wday takes the whole string and the index
                            // error is swallowed, so daytime keeps its value from the previous
                            // row.
                            try {
                                String[] date1 = date.split(",");
                                wday = date1[0];
                                daytime = date1[1];
                            }
                            catch (Exception e)
                            {

                            }
                            // Appends one flag per weekday name, so positions after the "N,N,"
                            // prefix follow the order of weekdays; only a position whose name
                            // equals wday can receive a Y.
                            for (int nn = 0; nn < weekdays.length; nn++) {
                                if (wday.equals(weekdays[nn]) && daytime != null) {
                                    String time = c.getString("TIME");
                                    // TIME must be two pieces joined by a bare hyphen, as in
                                    // "10:00 AM-11:00 AM"; spaces around the hyphen would leave an
                                    // empty first element in the end piece after the space split
                                    // below.
                                    String[] time1 = time.split("-");
                                    starttime = time1[0];
                                    endtime = time1[1];
                                    // This is a 12-hour clock with an AM/PM marker, so every time
                                    // piece must look like "10:00 AM". The marker is matched in
                                    // English.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                                    Calendar now = Calendar.getInstance();
                                    String date2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(now.getTime());
                                    String[] daytime1 = daytime.split(" ");
                                    String day1 = daytime1[0];
                                    String day2 = daytime1[1];
                                    // All three times are placed on today's date with seconds
                                    // added, so "10:30 AM" becomes today's date followed by
                                    // "10:30:00 AM", and only the clock times differ when
                                    // compared.
                                    daytime = date2 + " "+ day1 + ":00" +" "+ day2;
                                    String[] starttime1 = starttime.split(" ");
                                    String start1 = starttime1[0];
                                    String start2 = starttime1[1];
                                    starttime = date2 + " "+ start1 + ":00" + " " + start2;
                                    String[] endtime1 = endtime.split(" ");
                                    String end1 = endtime1[0];
                                    String end2 = endtime1[1];
                                    endtime = date2 + " "+ end1 + ":00" + " " + end2;
                                    // Parse failures are swallowed below, so any of these Dates
                                    // that was not parsed keeps the time at which it was created
                                    // here.
                                    Date start = new Date(), dayDate = new Date(),end = new Date();
                                    try {

                                        dayDate = sdf.parse(daytime);
                                        start = sdf.parse(starttime);
                                        end= sdf.parse(endtime);
                                    } catch (Exception e) {

                                    }
                                    // Both bounds are strict: with start 10:00 and end 11:00, a
                                    // time of 10:30 gives Y, while exactly 10:00 or 11:00 gives N.
                                    if (dayDate.after(start)  && dayDate.before(end)) {

                                        onGoingPeriodItem = onGoingPeriodItem + "Y,";
                                    } else {

                                        onGoingPeriodItem = onGoingPeriodItem + "N,";
                                    }
                                } else {
                                    // Days other than wday, and any row whose daytime is null, get
                                    // N.
                                    onGoingPeriodItem = onGoingPeriodItem + "N,";
                                }
                            }
                            // Drops the trailing comma; with weekdays Mon to Sat and a running
                            // Wednesday period the stored string is "N,N,N,N,Y,N,N,N", where index
                            // 4 is Wednesday.
                            onGoingPeriod.add(onGoingPeriodItem.substring(0, onGoingPeriodItem.length()-1));
                            // Reset to the two-item prefix so the next row starts fresh instead of
                            // extending this one.
                            onGoingPeriodItem = "N,N,";

                        }
                        // onPostExecute hands this same list to the adapter through the
                        // timetableDataArrayList field.
                        return timetableDataArrayList;
                    } else {
                        String valid = resObj.getString("response");
                        if (valid.equals("Valid")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("Connectionfailed")) {
                            messageresponse = resObj.getString("message");
                        } else if (resObj.getString("response").equals("failure")) {
                            messageresponse = resObj.getString("message");
                        }

                        System.out.println("Response...." + messageresponse);


                    }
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
        protected void onPostExecute(final ArrayList<TimetableData> result) {
            try {
                progressDialog.cancel();

                // Success shows the header row and the list; the adapter reads
                // timetableDataArrayList and onGoingPeriod together, one entry of each per
                // position.
                if ("success".equals(msg)) {
                    ll_ttheader.setVisibility(View.VISIBLE);
                    ll_msg.setVisibility(View.GONE);
                    ll_timetable.setVisibility(View.VISIBLE);
                    listview.setAdapter(new TimetableViewAdapter(getActivity(), timetableDataArrayList));

                } else if ("Valid".equals(msg)) {
                    ll_ttheader.setVisibility(View.GONE);
                    ll_msg.setVisibility(View.VISIBLE);
                    ll_timetable.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Draws one table row per period from the fragment's weekdays, wday and onGoingPeriod fields,
     * so it must only be attached after GetTimeTable has filled them.
     */
    public class TimetableViewAdapter extends ArrayAdapter<TimetableData> {

        private View rootview;
        private ArrayList<TimetableData> m_parts;
        private Context context;
        public TimetableViewAdapter(Context context, ArrayList<TimetableData> m_parts) {
            super(context,  R.layout.activity_timetablelist, m_parts);
            this.context=context;
            this.m_parts=m_parts;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on each call without reusing convertView, so backgrounds,
            // visibility and running animations from another row never carry over.
            rootview = inflater.inflate(R.layout.activity_timetablelist, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.period = (TextView) rootview.findViewById(R.id.txtperiod);
            holder.time = (TextView) rootview.findViewById(R.id.txtlectime);
            holder.mon = (TextView) rootview.findViewById(R.id.txtlecmon);
            holder.tue = (TextView) rootview.findViewById(R.id.txtlectue);
            holder.wed = (TextView) rootview.findViewById(R.id.txtlecwed);
            holder.thu = (TextView) rootview.findViewById(R.id.txtlecthu);
            holder.fri = (TextView) rootview.findViewById(R.id.txtlecfri);
            holder.sat = (TextView) rootview.findViewById(R.id.txtlecsat);
            holder.sun = (TextView) rootview.findViewById(R.id.txtlecsun);
            holder.hline1 = (View) rootview.findViewById(R.id.line1);
            holder.hline2 = (View) rootview.findViewById(R.id.line2);
            holder.hline3 = (View) rootview.findViewById(R.id.line3);
            holder.hline4 = (View) rootview.findViewById(R.id.line4);
            holder.hline5 = (View) rootview.findViewById(R.id.line5);
            holder.hline6 = (View) rootview.findViewById(R.id.line6);
            holder.hline7 = (View) rootview.findViewById(R.id.line7);
            holder.hline8 = (View) rootview.findViewById(R.id.line8);
            holder.tr = (TableRow) rootview.findViewById(R.id.lecturelistitem);

            // Fades the cell from invisible to fully visible and back, endlessly, giving a blink;
            // it is started only on a cell found to hold the running period.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            // A period name of "0" marks a row drawn as a single grey strip: every divider, the
            // period and time columns, and every day cell except Monday are hidden.
            if (m_parts.get(position).getPeriodname().equals("0")) {
                holder.hline1.setVisibility(View.GONE);
                holder.hline2.setVisibility(View.GONE);
                holder.hline3.setVisibility(View.GONE);
                holder.hline4.setVisibility(View.GONE);
                holder.hline5.setVisibility(View.GONE);
                holder.hline6.setVisibility(View.GONE);
                holder.hline7.setVisibility(View.GONE);
                holder.hline8.setVisibility(View.GONE);
                holder.period.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);

                holder.tue.setVisibility(View.GONE);
                holder.wed.setVisibility(View.GONE);
                holder.thu.setVisibility(View.GONE);
                holder.fri.setVisibility(View.GONE);
                holder.sat.setVisibility(View.GONE);
                holder.sun.setVisibility(View.GONE);

                holder.mon.setBackgroundResource(R.color.lightgrey);

                // The row height is fixed to toHeight pixels for this strip.
                ViewGroup.LayoutParams layoutParams = holder.tr.getLayoutParams();
                layoutParams.height = toHeight;
                holder.tr.setLayoutParams(layoutParams);


                // The one remaining cell shows the Monday text followed by the raw time, so a
                // Monday value X with time "01:00 PM-01:30 PM" shows as "X 01:00 PM-01:30 PM".
                holder.mon.setText(m_parts.get(position).getLecMon() + " " + m_parts.get(position).getTime());
                // Indexing by position depends on onGoingPeriod having exactly one entry per row,
                // in the same order as m_parts.
                String[] items = onGoingPeriod.get(position).split(",");
                // wday is the field left by the last row parsed in GetTimeTable, so the same day
                // is checked for every row; nothing is highlighted unless that name appears in
                // weekdays.
                for (int kk = 0; kk < weekdays.length; kk++) {
                    if (wday.equals(weekdays[kk])) {
                        // Every case colours the Monday cell because it is the only day cell still
                        // visible in this row; only the names Mon to Sun are matched, so any other
                        // day spelling leaves the grey background.
                        switch (wday) {
                            case "Mon":
                                // Scanning stops at the first Y; since only the position matching
                                // wday can hold a Y, this gives the same result as reading that
                                // day's flag, and each N before it just re-applies the grey
                                // background.
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Tue":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Wed":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Thu":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Fri":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Sat":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                            case "Sun":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.lightgrey);

                                    }
                                }
                                break;
                        }
                    }
                }

            }
            else {

                // A normal period row shows the period name, a shortened time range and each day's
                // lecture text.
                holder.period.setText(m_parts.get(position).getPeriodname());
                String time = m_parts.get(position).getTime();
                // A TIME value with no hyphen, or a piece with no space, makes one of the index
                // reads below throw ArrayIndexOutOfBoundsException.
                String[] time1 = time.split("-");
                String start = time1[0];
                String end = time1[1];
                String[] start1 = start.split(" ");
                String start2 = start1[0];
                String start3 = start1[1];
                String[] end1 = end.split(" ");
                String end2 = end1[0];
                String end3 = end1[1];
                // The AM/PM markers are split off and not shown, so "10:00 AM-11:00 AM" is
                // displayed as "10:00 - 11:00".
                time = start2 + " - " + end2;
                holder.time.setText(time);
                // An empty lecture shows "-" so every day cell keeps some text.
                if (m_parts.get(position).getLecMon().equals("")) {
                    holder.mon.setText("-");
                } else {
                    holder.mon.setVisibility(View.VISIBLE);
                    holder.mon.setText(m_parts.get(position).getLecMon());
                }
                if (m_parts.get(position).getLecTue().equals("")) {
                    holder.tue.setText("-");
                } else {
                    holder.tue.setVisibility(View.VISIBLE);
                    holder.tue.setText(m_parts.get(position).getLecTue());
                }
                if (m_parts.get(position).getLecWed().equals("")) {
                    holder.wed.setText("-");
                } else {
                    holder.wed.setVisibility(View.VISIBLE);
                    holder.wed.setText(m_parts.get(position).getLecWed());
                }
                if (m_parts.get(position).getLecThu().equals("")) {
                    holder.thu.setText("-");
                } else {
                    holder.thu.setVisibility(View.VISIBLE);
                    holder.thu.setText(m_parts.get(position).getLecThu());
                }
                if (m_parts.get(position).getLecFri().equals("")) {
                    holder.fri.setText("-");
                } else {
                    holder.fri.setVisibility(View.VISIBLE);
                    holder.fri.setText(m_parts.get(position).getLecFri());
                }
                if (m_parts.get(position).getLecSat().equals("")) {
                    holder.sat.setText("-");
                } else {
                    holder.sat.setVisibility(View.VISIBLE);
                    holder.sat.setText(m_parts.get(position).getLecSat());
                }
                if (m_parts.get(position).getLecSun().equals("")) {
                    holder.sun.setVisibility(View.VISIBLE);
                    holder.sun.setText("-");
                } else {
                    holder.sun.setVisibility(View.VISIBLE);
                    holder.sun.setText(m_parts.get(position).getLecSun());
                }

                // Same flag lookup as in the break row, but each day has its own visible cell, so
                // the highlight goes to the cell for wday and the other days keep their layout
                // background.
                String[] items = onGoingPeriod.get(position).split(",");
                for (int kk = 0; kk < weekdays.length; kk++) {
                    if (wday.equals(weekdays[kk])) {
                        switch (wday) {
                            case "Mon":
                                // The first Y highlights the cell and starts the blink; when every
                                // flag is N the cell ends up white.
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.mon.setBackgroundResource(R.color.current_period);
                                        holder.mon.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.mon.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Tue":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.tue.setBackgroundResource(R.color.current_period);
                                        holder.tue.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.tue.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Wed":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.wed.setBackgroundResource(R.color.current_period);
                                        holder.wed.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.wed.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Thu":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.thu.setBackgroundResource(R.color.current_period);
                                        holder.thu.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.thu.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Fri":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.fri.setBackgroundResource(R.color.current_period);
                                        holder.fri.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.fri.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Sat":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.sat.setBackgroundResource(R.color.current_period);
                                        holder.sat.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.sat.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                            case "Sun":
                                for (int index = 2; index < items.length; index++) {
                                    if (items[index].equals("Y")) {
                                        holder.sun.setBackgroundResource(R.color.current_period);
                                        holder.sun.startAnimation(anim);
                                        break;
                                    } else {
                                        holder.sun.setBackgroundResource(R.color.white);

                                    }
                                }
                                break;
                        }
                    }
                }
            }


            return rootview;
        }

        /**
         * The holder is filled and used within one getView call only; it is not stored as the
         * view's tag.
         */
        class ViewHolder {

            private TextView period, time,mon,tue,wed,thu,fri,sat,sun;
            View hline1,hline2,hline3,hline4,hline5,hline6,hline7,hline8;
            TableRow tr;
        }
    }


}
