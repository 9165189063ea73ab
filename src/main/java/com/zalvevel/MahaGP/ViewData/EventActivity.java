/*
 * Shows a list of events fetched from a JSON web API. For Candidate users a birthday banner comes
 * first, and admin roles can open an event for editing or view its logs. onCreate reads login data
 * from preferences and starts either GetBirthdaylist, whose onPostExecute then starts
 * GetEventlist, or GetEventlist directly. GetEventlist binds OfferAdapter, stretches the ListView
 * to its full content height and posts a view log. Tapping a row goes through GetFilterData to
 * AddEventActivity, and a Candidate's RSVP is posted by setRsvpLog. The tasks pass data mostly
 * through shared activity fields such as Response, resObj and the event* strings rather than
 * through their return values.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.AddData.AddEventActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.BirthdayData;
import com.zalvevel.MahaGP.Model.EventData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tasks started with AsyncTask.execute() run their background work one after another on a single
 * serial executor. Their order therefore follows the order in which they are started, but they
 * still share the fields below with the adapter.
 */
public class EventActivity extends AppCompatActivity {
    private String regisNo;
    private TextView txt_studName, txt_schoolNm, txt_nodatafound;
    private ImageView img_stuProfile, headerImg;
    LinearLayout linear_birthday;
    private ListView list_events;
    /**
     * Response holds the last reply code written by GetEventlist, GetFilterData, setEventLog or
     * setRsvpLog. It is null until one of them gets a reply. GetEventlist, GetFilterData and
     * setRsvpLog read it in onPostExecute instead of using their own task result.
     */
    private String Response, messageresponse;
    private ImageView headertxt;
    int cdate;
    String role, loginid, headerlogo;
    private String status = "";
    String centercd;
    /**
     * Rebuilt by GetEventlist and again by GetFilterData. GetEventlist's onPostExecute binds this
     * field, not the list passed to it.
     */
    private ArrayList<EventData> EventDataArrayList;
    /**
     * Only GetBirthdaylist sets this, to true when the birthday banner is shown. GetEventlist
     * reads it only for Candidates, and Candidates run GetBirthdaylist first, so its starting null
     * is not read on that path.
     */
    private Boolean flagNoData;
    private ImageView logo;
    private String fblink, weblink;
    private ImageView iv_fb, pcclink, iv_weblink;

    private MovableFloatingActionButton fab_addEvent;
    /**
     * Overwritten with each row's RSVP_FLAG while rows are bound. A row counts as answered by this
     * user when the flag equals loginid. setRsvpLog sets it to "Y" on success, but the next row
     * bound replaces that value.
     */
    private String rsvpFlag = "N";
    private String eventCDate;
    private String eventNm;
    private String eventcode;
    private String eventDes;
    private String eventVenue;
    private String eventFdate;
    private String eventTdate;
    private String eventFtime;
    private String eventTtime;
    private String eventAtt;
    private String eventRsvp;
    private String eventCntr;
    private String eventenddate;
    private String eventendtime;
    private String classcd = "", groupcode = "", grpname = "";
    private String header;
    private String flag = "C";
    /**
     * Day values built from "/"-separated strings while binding rows. They are activity fields
     * shared by every row. to_date is reset to 0 before each row; the others keep the previous
     * row's value when a row's date string is empty, unless a branch resets them to 0.
     */
    int to_date = 0, from_date = 0, rsvp_date = 0, rsvp_enddate, update;
    String updatedate;
    String todate, fromdate;
    /**
     * Holds the registration number for Candidates. For other roles it stays "0", and setEventLog
     * sends that "0" as REGISTRATIONNO.
     */
    String LoginID = "0";
    String msg;

    //Birthday
    private String URL_BIRTHDAY,noticeupdate,noticecode,noticedes,noticecap,noticeatta,noticeimp;
    private ProgressDialog progressDialog;
    BirthdayData birthdayData;
    ArrayList<BirthdayData> BirthdayDataArrayList;
    JSONArray BirthdayDataArray;



    /**
     * resObj holds the latest parsed reply of GetBirthdaylist, GetEventlist, GetFilterData and
     * setEventLog. setRsvpLog keeps its reply in response instead.
     */
    JSONObject resObj, response;
    private String URL_LOGIN, URL_event, URL_log, url, URL_getFilter;
    EventData eventData;
    JSONArray EventDataArray;
    String descriptionName = "";
    /**
     * Audience filter values that GetFilterData fills from the last element of GetEventDetails.
     * Its onPostExecute passes them to AddEventActivity as extras.
     */
    String val_scheme="", val_depart="", val_prog="", val_semester="", val_course="",val_courseH="",
            val_caste="", val_educPattern="", val_educTime="", phy_sts="", gender="", loginid_staff="", batchid="0" ;
String eventdes="";

    public ArrayList<String> grpcodelist = new ArrayList<String>();
    public ArrayList<String> grpnamelist = new ArrayList<String>();


    /**
     * Reads the center code, role, login id and header image paths from preferences, wires the
     * buttons, then starts loading data. The role strings compared in this class must match the
     * stored "role" value exactly, because equals is case-sensitive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        linear_birthday = findViewById(R.id.linear_birthday);
        txt_studName = findViewById(R.id.txt_studName);
        txt_schoolNm = findViewById(R.id.sc_name);
        img_stuProfile = findViewById(R.id.img_studProfile);
        headerImg = findViewById(R.id.headerImg);
        list_events = findViewById(R.id.event_listView);
        fab_addEvent = findViewById(R.id.fab_addEvent);
        headertxt = findViewById(R.id.logotext);
        logo = findViewById(R.id.logo);
        iv_fb = findViewById(R.id.btnfb);
        pcclink = findViewById(R.id.comlogo);
        iv_weblink = findViewById(R.id.btnweb);
        txt_nodatafound = findViewById(R.id.txt_nodatafound);
        centercd = Constants.loadPrefs(this, "centercd");
        role = Constants.loadPrefs(this, "role");
        loginid = Constants.loadPrefs(this, "loginid");
        header = Constants.loadPrefs(this, "headertext");

        // Only Candidates get a registration number in LoginID. loginid is read again with the
        // same key in both branches, so its value does not change here.
        if (role.equals("Candidate")) {
            LoginID = Constants.loadPrefs(this, "registrationno");
            loginid = Constants.loadPrefs(this, "loginid");
        } else {
            loginid = Constants.loadPrefs(this, "loginid");
        }
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        // headerlogo and header are image paths loaded by Picasso. fit() scales the header image
        // to the size of its view.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);
        // Only these three roles can add events. INVISIBLE hides the button but keeps its space in
        // the layout.
        if (role.equals("Local Administrator") || role.equals("Head Of Department") || role.equals("Co-Ordinator")) {
            fab_addEvent.setVisibility(View.VISIBLE);
        } else {
            fab_addEvent.setVisibility(View.INVISIBLE);
        }
        fab_addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventActivity.this, AddEventActivity.class);
                startActivity(intent);
                // Stores "New_Event" under "Filter_flag" for whatever reads that preference.
                // finish() then removes this list from the back stack, so pressing back on the add
                // screen does not return here.
                Constants.savePrefs(EventActivity.this, "Filter_flag", "New_Event");
                finish();
            }
        });
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link string turns the tap into a no-op. The same applies to the web
                // link below.
                if (!fblink.equals("")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fblink));
                    startActivity(intent);
                }

            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(weblink));
                    startActivity(intent);
                }

            }
        });
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });
        // Today is formatted as "yyyy/MM/dd" and the slashes are removed, leaving eight digits.
        // update holds those digits as an int that grows with the date, and row binding compares
        // event days against it with plain integer comparisons.
        updatedate = new SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis()).replace("/", "");
        update = Integer.parseInt(updatedate);

        // Candidates load birthdays first, and GetBirthdaylist starts GetEventlist when it
        // finishes. On either path GetEventlist is started once from here.
        if (role.equals("Candidate")) {
            new GetBirthdaylist().execute();
        } else {
            new GetEventlist().execute();
        }
        cdate = Integer.parseInt(new SimpleDateFormat("yyyymmdd").format(new Date()));

    }
    //get the birthday listview

    class GetBirthdaylist extends AsyncTask<String, Void, ArrayList<BirthdayData>> {
        String err;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }



        /**
         * Sends today's digits, the role, the registration number and the center as one
         * URL-encoded JSON value appended directly to the API string resource. On "success" each
         * BirthdayData element becomes a new BirthdayData in a fresh list. For any other response
         * code the server message goes into messageresponse and the task returns null, as it also
         * does on JSON or encoding errors.
         */
        @Override
        protected ArrayList<BirthdayData> doInBackground(String... params) {

            try {
                JSONObject json = new JSONObject();
                json.put("BDate", "" + updatedate);
                json.put("RollNm", "" + role);
                json.put("LoginID", "" + LoginID);
                json.put("CNTR", "" + centercd);
                URL_BIRTHDAY = getResources().getString(R.string.Getbirthdaylist_API);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                resObj = null;

                resObj = RestJsonClient.connect(URL_BIRTHDAY
                        + URLEncoder.encode(json.toString(), "utf-8"));

                // msg keeps the reply code for onPostExecute, which checks it together with the
                // returned list.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    BirthdayDataArray = resObj.getJSONArray("BirthdayData");
                    BirthdayDataArrayList = new ArrayList<>();
                    // birthdayData is reassigned on every pass. After the loop it refers to the
                    // last element, and that entry's name and photo are what onPostExecute shows.
                    for (int count = 0; count < BirthdayDataArray.length(); count++) {
                        JSONObject JO = BirthdayDataArray.getJSONObject(count);
                        birthdayData = new BirthdayData();
                        birthdayData.setBdayname(JO.getString("NAMEFULL"));
                        birthdayData.setBdaydate(JO.getString("BIRTHDATE"));
                        birthdayData.setBdaystudimg(JO.getString("PHOTOPATH"));
                        BirthdayDataArrayList.add(birthdayData);
                    }
                    return BirthdayDataArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");

                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");
                }
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<BirthdayData> arrayList) {
            try {
                if ("success".equals(msg) && arrayList != null && !arrayList.isEmpty()) {
                    flagNoData = true;
                    linear_birthday.setVisibility(View.VISIBLE);
                    String splitString = birthdayData.getBdayname();
                    // Show only the first name; a single-word name is shown whole
                    int firstSpace = splitString.indexOf(" ");
                    String beforeFirstSpace = firstSpace < 0 ? splitString : splitString.substring(0, firstSpace);
                    txt_studName.setText(beforeFirstSpace);
                    // The regards line is set only for center "MGP". Other centers keep the text
                    // from the layout.
                    if (centercd.equals("MGP")){
                        txt_schoolNm.setText("Regards \n GOVERNMENT POLYTECHNIC");
                    }
                    Uri imgUri = Uri.parse(birthdayData.getBdaystudimg());
                    Picasso.with(getApplicationContext()).load(imgUri).into(img_stuProfile);

                } else {
                    flagNoData = false;
                }
            } catch (Exception e) {
            }
            // Started here, not in onCreate, so the event task sees the flagNoData just set.
            new GetEventlist().execute();
            super.onPostExecute(arrayList);
        }
    }
    /*Get List OF Event*/

    class GetEventlist extends AsyncTask<String, Void, ArrayList<EventData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Requests the event list for this role, login id and center. Response is set before
         * parsing, and every key is read with getString. If one element lacks a key, the
         * JSONException ends the loop and the task returns null, but Response already reads
         * "success". onPostExecute then binds the entries parsed before the failure.
         */
        @Override
        protected ArrayList<EventData> doInBackground(String... params) {

            try {
                JSONObject json = new JSONObject();
                json.put("RollName", "" + role);
                json.put("LoginId", "" + loginid);
                json.put("CNTR", "" + centercd);
                URL_LOGIN = getResources().getString(R.string.getEventlist_API);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                resObj = null;

                resObj = RestJsonClient.connect(URL_LOGIN
                        + URLEncoder.encode(json.toString(), "utf-8"));

                Response = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    EventDataArray = resObj.getJSONArray("GetEventList");
                    EventDataArrayList = new ArrayList<>();
                    for (int i = 0; i < EventDataArray.length(); i++) {
                        JSONObject jo = EventDataArray.getJSONObject(i);
                        eventData = new EventData();
                        eventData.setEventCurDate(jo.getString("EVENTDT"));
                        eventData.setEventNM(jo.getString("EVENTNM"));
                        eventData.setEventCD(jo.getString("EVENTCD"));
                        eventData.setEventDes(jo.getString("EVENTDESP"));
                        eventData.setEventVenue(jo.getString("EVENTVENUE"));
                        eventData.setEvent_Fdate(jo.getString("EVENT_FROMDT"));
                        eventData.setEvent_FFor(jo.getString("EVENTFRMDT"));
                        eventData.setEvent_Tdate(jo.getString("EVENT_TODT"));
                        eventData.setEvent_TFore(jo.getString("EVENTTODT"));
                        eventData.setEvent_Ftime(jo.getString("EVENT_FRMTIME"));
                        eventData.setEvent_Ttime(jo.getString("EVENT_TOTIME"));
                        eventData.setEvent_Att(jo.getString("ATCHMPATH"));
                        eventData.setEvent_RSVP(jo.getString("RSVP"));
                        eventData.setEvent_RSVPFlag(jo.getString("RSVP_FLAG"));
                        eventData.setEvent_Cntr(jo.getString("CNTR"));
                        eventData.setEvent_rsvpenddate(jo.getString("RSVP_DT"));
                        eventData.setEvent_rsvpendtime(jo.getString("RSVP_TIME"));
                        EventDataArrayList.add(eventData);
                    }
                    return EventDataArrayList;
                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");

                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");

                }
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<EventData> eventDataArrayList) {
            try {
                if (Response.equals("success")) {
                    list_events.setVisibility(View.VISIBLE);
                    list_events.setAdapter(new OfferAdapter(EventActivity.this, EventDataArrayList));
                    // Runs right after setAdapter, which makes the adapter build every row once
                    // more through getView.
                    setListViewHeightBasedOnChildren(list_events);
                    // The view log is posted only after the list loads successfully.
                    new setEventLog().execute();
                } else {
                    list_events.setVisibility(View.INVISIBLE);
                    if (role.equals("Candidate")) {
                        if (!flagNoData) {
                            txt_nodatafound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txt_nodatafound.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
            }
            super.onPostExecute(eventDataArrayList);
        }
    }

    /*Update List in list View*/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        OfferAdapter adapter = (OfferAdapter) listView.getAdapter();

        if (adapter == null) {
            return;
        }

        // Rows may be no wider than the list's current width and have no height limit
        // (UNSPECIFIED), so each one reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first row gets explicit layout params. Later rows come fresh from
                // OfferAdapter.getView, which does not reuse the view passed back in.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /*List Inflate*/
    class OfferAdapter extends ArrayAdapter<EventData> {

        private Activity context;
        ArrayList<EventData> m_parts;
        private View rootview;
        String attch,status;

        /**
         * The adapter keeps the list it was given in m_parts. Reassigning EventDataArrayList later
         * does not change what this adapter shows.
         */
        public OfferAdapter(Activity activity, ArrayList<EventData> eventDatas) {
            super(activity, R.layout.activity_event_design, eventDatas);
            this.context = activity;
            this.m_parts = eventDatas;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            rootview = context.getLayoutInflater().inflate(R.layout.activity_event_design, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.img_event = rootview.findViewById(R.id.img_event);
            holder.imgfore = rootview.findViewById(R.id.imgfore);
            holder.txt_eventName = rootview.findViewById(R.id.txt_eventName);
            holder.txt_eventDes = rootview.findViewById(R.id.txt_eventDesc);
            holder.txt_eventAdd = rootview.findViewById(R.id.txt_EventAdd);
            holder.txt_formDate = rootview.findViewById(R.id.txt_date);
            holder.txt_toDate = rootview.findViewById(R.id.txt_to);
            holder.txt_fromTime = rootview.findViewById(R.id.txt_time);
            holder.txt_toTime = rootview.findViewById(R.id.txt_toTime);
            holder.to_txt= rootview.findViewById(R.id.to_txt);
            holder.to_time_txt= rootview.findViewById(R.id.to_time_txt);
            holder.txt_attStatus = rootview.findViewById(R.id.txt_attStatus);
            holder.btn_rsvp = rootview.findViewById(R.id.btn_rsvp);
            holder.btn_viewed = rootview.findViewById(R.id.btn_view);
            holder.mainLayout = rootview.findViewById(R.id.mainLayout);

            // Candidates and Faculty start with both buttons hidden. The RSVP logic further down
            // may make the RSVP button visible again.
            if (role.equals("Candidate") || role.equals("Faculty")) {
                holder.btn_viewed.setVisibility(View.INVISIBLE);
                holder.btn_rsvp.setVisibility(View.INVISIBLE);
            }

            eventdes = m_parts.get(position).getEventDes();
            // A description containing this phrase gives the row the alternate background. For
            // admin roles such a row is also made non-clickable below.
            if(eventdes.contains("would like to recall the message,")){
                holder.mainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_button));
            }
            if (role.equals("Local Administrator") || role.equals("Head Of Department") || role.equals("Co-Ordinator")) {
                holder.btn_viewed.setVisibility(View.VISIBLE);
                holder.btn_rsvp.setVisibility(View.VISIBLE);
                holder.txt_attStatus.setVisibility(View.INVISIBLE);
                // The viewed button opens LogActivity in "eventLog" mode with this row's event
                // code and date.
                holder.btn_viewed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EventActivity.this, LogActivity.class);
                        intent.putExtra("prevScrn", "eventLog");
                        intent.putExtra("eventcd", "" + m_parts.get(position).getEventCD());
                        intent.putExtra("eventDt", "" + m_parts.get(position).getEventCurDate());
                        startActivity(intent);
                    }
                });

                if(eventdes.contains("would like to recall the message,")){

                    holder.mainLayout.setClickable(false);
                } else{
                    holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Copies the row into activity fields before starting GetFilterData.
                            // eventcode must be set first because the filter request sends it, and
                            // GetFilterData's onPostExecute forwards the other fields to
                            // AddEventActivity.
                            eventCDate = m_parts.get(position).getEventCurDate();
                            eventcode = m_parts.get(position).getEventCD();
                            eventNm = m_parts.get(position).getEventNM();
                            eventDes = m_parts.get(position).getEventDes();
                            eventVenue = m_parts.get(position).getEventVenue();
                            eventFdate = m_parts.get(position).getEvent_FFor();
                            eventTdate = m_parts.get(position).getEvent_TFore();
                            eventFtime = m_parts.get(position).getEvent_Ftime();
                            eventTtime = m_parts.get(position).getEvent_Ttime();
                            eventAtt = m_parts.get(position).getEvent_Att();
                            eventRsvp = m_parts.get(position).getEvent_RSVP();
                            eventCntr = m_parts.get(position).getEvent_Cntr();
                            eventenddate = m_parts.get(position).getEvent_rsvpenddate();
                            eventendtime = m_parts.get(position).getEvent_rsvpendtime();

                            new GetFilterData().execute();


                        }
                    });
                }


            }

            holder.btn_rsvp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (role.equals("Candidate")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EventActivity.this);
                        builder.setTitle("RSVP Response");
                        builder.setMessage("Will you be Attending ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        eventcode = m_parts.get(position).getEventCD();
                                        new setRsvpLog().execute();
                                        holder.btn_rsvp.setVisibility(View.GONE);
                                        holder.txt_attStatus.setVisibility(View.VISIBLE);
                                        holder.txt_attStatus.setText("I'm Attending");
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {

                        Intent intent = new Intent(EventActivity.this, LogActivity.class);
                        intent.putExtra("prevScrn", "RSVP");
                        intent.putExtra("eventcd", "" + m_parts.get(position).getEventCD());
                        intent.putExtra("eventDt", "" + m_parts.get(position).getEventCurDate());
                        startActivity(intent);
                    }
                }
            });
            holder.txt_eventName.setText(m_parts.get(position).getEventNM());
            holder.txt_eventDes.setText(m_parts.get(position).getEventDes());
            holder.txt_eventAdd.setText(m_parts.get(position).getEventVenue());
            holder.txt_formDate.setText(m_parts.get(position).getEvent_Fdate());
            holder.txt_fromTime.setText(m_parts.get(position).getEvent_Ftime());

            // An empty or malformed RSVP end date throws inside this try. rsvp_enddate then keeps
            // the number from the previous row.
            String rsvp_end = m_parts.get(position).getEvent_rsvpenddate();
            try {
                String[] datesplittime = rsvp_end.split("/");
                String date_10 = datesplittime[0];
                String month_10 = datesplittime[1];
                String year_10 = datesplittime[2];
                rsvp_enddate = Integer.parseInt(date_10 + month_10 + year_10);
            } catch (Exception es) {
            }


            // to_date is cleared first so that 0 marks a row with no end day in the RSVP checks
            // below. Each day string is split on "/" and its three parts are joined in their given
            // order: parts "12", "34" and "5678" give 12345678. The result is compared with update
            // as a plain int.
            to_date = 0;
            String to_date_string = m_parts.get(position).getEvent_TFore();
            if (!to_date_string.equals("")) {
                String[] dates = to_date_string.split("/");
                String date_ = dates[0];
                String month_ = dates[1];
                String year_ = dates[2];
                to_date = Integer.parseInt(date_ + month_ + year_);
            }
            // The start day is parsed without an emptiness check. This field needs three
            // "/"-separated parts; fewer makes the index access throw out of getView.
            String FORE = m_parts.get(position).getEvent_FFor();
            String[] datesplit = FORE.split("/");
            String date_ = datesplit[0];
            String month_ = datesplit[1];
            String year_ = datesplit[2];
            from_date = Integer.parseInt(date_ + month_ + year_);


            // When RSVP_DT is empty, rsvp_date keeps the value from the previously bound row, and
            // the "RSVP Expired" check below uses it.
            String get_rsvpdate = m_parts.get(position).getEvent_rsvpenddate();
            if (!get_rsvpdate.equals("")) {
                String[] date = get_rsvpdate.split("/");
                String date_0 = date[0];
                String month_0 = date[1];
                String year_0 = date[2];
                rsvp_date = Integer.parseInt(date_0 + month_0 + year_0);
            }

            // When the display end date is present the "to" label is shown. imgfore appears once
            // today's number is greater than to_date, which is parsed from the other end-date
            // field, EVENTTODT.
            if (!m_parts.get(position).getEvent_Tdate().equals("") && !m_parts.get(position).getEvent_Tdate().equals("")) {
                holder.to_txt.setVisibility(View.VISIBLE);
                holder.to_txt.setTextColor(getResources().getColor(R.color.black));

                holder.txt_toDate.setText(m_parts.get(position).getEvent_Tdate());
                if (update > to_date) {
                    holder.to_txt.setTextColor(getResources().getColor(R.color.black));
                    holder.imgfore.setVisibility(View.VISIBLE);
                }
            } else if (!m_parts.get(position).getEvent_Fdate().equals("") && m_parts.get(position).getEvent_Tdate().equals("")) {
                holder.to_txt.setTextColor(getResources().getColor(R.color.white));
                if (update > from_date) {
                    holder.to_txt.setTextColor(0);
                    holder.imgfore.setVisibility(View.VISIBLE);
                }
            }
            // With no end time, the end-time label is hidden the same way, by white text.
            if (!m_parts.get(position).getEvent_Ttime().equals("")) {
                holder.to_time_txt.setVisibility(View.VISIBLE);
                holder.txt_toTime.setText(m_parts.get(position).getEvent_Ttime());
                holder.to_time_txt.setTextColor(getResources().getColor(R.color.black));
            }else{
                holder.to_time_txt.setTextColor(getResources().getColor(R.color.white));
            }

            attch = m_parts.get(position).getEvent_Att();
            // An empty attachment path shows the app logo instead. Tapping the image opens
            // ImageDialog only when a path exists.
            if (attch.equals("")) {
                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.img_event);
            } else {
                Uri imgUri = Uri.parse(attch);
                Picasso.with(getApplicationContext()).load(imgUri).into(holder.img_event);
            }
            holder.img_event.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String image = m_parts.get(position).getEvent_Att();
                    if (!m_parts.get(position).getEvent_Att().equals("")) {

                        Intent intent = new Intent(EventActivity.this, ImageDialog.class);
                        intent.putExtra("ImagePath", image);
                        startActivity(intent);
                    }

                }
            });
            // rsvp "Y" means the event takes RSVPs. For Candidates, the status text comes from
            // comparing update with to_date (0 if none), from_date and rsvp_date.
            String rsvp = m_parts.get(position).getEvent_RSVP();
            rsvpFlag = m_parts.get(position).getEvent_RSVPFlag();

            if (role.equals("Candidate")) {
                if (rsvp.equals("Y")) {
                    if (rsvpFlag.equals(loginid)) {
                        if (to_date != 0) {
                            if (update > to_date) {
                                holder.btn_rsvp.setVisibility(View.GONE);
                                holder.txt_attStatus.setVisibility(View.VISIBLE);
                                holder.txt_attStatus.setText("Attended");
                                to_date = 0;
                            } else if (update < to_date) {
                                holder.btn_rsvp.setVisibility(View.GONE);
                                holder.txt_attStatus.setVisibility(View.VISIBLE);
                                holder.txt_attStatus.setText("I'm Attending");
                                to_date = 0;
                            } else if (update == to_date) {
                                holder.btn_rsvp.setVisibility(View.GONE);
                                holder.txt_attStatus.setVisibility(View.VISIBLE);
                                holder.txt_attStatus.setText("I'm Attending");
                                to_date = 0;
                            }
                        } else if (update == from_date && to_date == 0) {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("I'm Attending");
                            from_date = 0;
                        } else if (update > from_date && to_date == 0) {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("I'm Attending");
                            from_date = 0;
                        } else if (update < from_date && to_date == 0) {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("I'm Attending");
                            from_date = 0;
                        } else {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("I'm Attending");
                            to_date = 0;
                            from_date = 0;
                        }
                    } else if (!rsvpFlag.equals(loginid)) {
                        if (update > to_date && to_date != 0) {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("Not Attended");
                        } else if (update > from_date && to_date == 0) {
                            holder.btn_rsvp.setVisibility(View.GONE);
                            holder.txt_attStatus.setVisibility(View.VISIBLE);
                            holder.txt_attStatus.setText("Not Attended");
                        } else {
                            if (update > rsvp_date) {
                                holder.btn_rsvp.setVisibility(View.GONE);
                                holder.txt_attStatus.setVisibility(View.VISIBLE);
                                holder.txt_attStatus.setText("RSVP Expired");
                            } else {
                                holder.btn_rsvp.setVisibility(View.VISIBLE);
                                holder.txt_attStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (rsvp.equals("N")) {
                    holder.btn_rsvp.setVisibility(View.GONE);
                }
            } else if (role.equals("Local Administrator") && role.equals("Head Of Department")) {
                holder.btn_rsvp.setVisibility(View.VISIBLE);
            } else {
                holder.btn_rsvp.setVisibility(View.VISIBLE);
            }
            return rootview;
        }

        /**
         * A plain holder of one row's views, created anew on each getView call.
         */
        class ViewHolder {
            private ImageView img_event, img_dash ,imgfore;
            private TextView txt_eventName, txt_eventDes, txt_eventAdd, txt_formDate, txt_toDate, txt_fromTime, txt_toTime,to_txt,to_time_txt;
            private TextView txt_attStatus;
            private Button btn_rsvp, btn_viewed;
            private LinearLayout lin;
           private RelativeLayout mainLayout;

        }
    }

    class GetFilterData extends AsyncTask<String, Void, ArrayList<EventData>> {
        @Override
        protected void onPreExecute() {
            // The non-cancelable dialog blocks the screen until onPostExecute closes it. It lives
            // in the shared progressDialog field, which setRsvpLog also uses.
            progressDialog = new ProgressDialog(EventActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<EventData> doInBackground(String... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("CNTR", "" + centercd);
                json.put("EventCd", "" + eventcode);

                URL_getFilter = getResources().getString(R.string.getEventFilter_API);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_getFilter
                        + URLEncoder.encode(json.toString(), "utf-8"));
                Response = resObj.getString("response");
                if (Response.equals("success")) {
                    System.out.println(" -----2222-----------resObj "
                            + resObj.toString());
                    EventDataArray = resObj.getJSONArray("GetEventDetails");
                    EventDataArrayList = new ArrayList<>();
                    for (int i = 0; i < EventDataArray.length(); i++) {
                        JSONObject jo = EventDataArray.getJSONObject(i);
                        eventData = new EventData();
                        val_scheme = jo.getString("SCHEREVNO");
                        val_depart = jo.getString("DEPT_ID");
                        val_prog = jo.getString("PROG_CD");
                        val_semester = jo.getString("PATTERNNO");
                        val_course = jo.getString("COURSECD");
                        val_courseH = jo.getString("COURSE10CD");
                        val_educPattern = jo.getString("EDPATTERNCD");
                        val_educTime = jo.getString("EDTIMECD");
                        gender = jo.getString("GENDER");
                        val_caste = jo.getString("CASTE");
                        phy_sts = jo.getString("PHY_DIS");
                        loginid_staff = jo.getString("LOGINID");
                        groupcode = jo.getString("GROUPCD");
                        batchid = jo.getString("BATCHCD");
                        EventDataArrayList.add(eventData);
                    }
                    return EventDataArrayList;
                } else if (Response.equals("Valid")) {
                    messageresponse = resObj.getString("message");

                } else if (Response.equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");

                }
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<EventData> eventDataArrayList) {
            try {
                progressDialog.cancel();
                if (Response.equals("success")) {
                     /*Update To EventAddActivity*/

                    Intent intent = new Intent(EventActivity.this, AddEventActivity.class);
                    intent.putExtra("flag", "C");
                    intent.putExtra("eventcd", eventcode);
                    intent.putExtra("eventCdate", eventCDate);
                    intent.putExtra("eventNm", eventNm);
                    intent.putExtra("eventDes", eventDes);
                    intent.putExtra("eventVenue", eventVenue);
                    intent.putExtra("eventFdate", eventFdate);
                    intent.putExtra("eventTdate", eventTdate);
                    intent.putExtra("eventFtime", eventFtime);
                    intent.putExtra("eventTtime", eventTtime);
                    intent.putExtra("eventAtt", eventAtt);
                    intent.putExtra("eventRsvp", eventRsvp);
                    intent.putExtra("eventenddate", eventenddate);
                    intent.putExtra("eventendtime", eventendtime);
                    intent.putExtra("val_scheme", val_scheme);
                    intent.putExtra("val_depart", val_depart);
                    intent.putExtra("val_prog", val_prog);
                    intent.putExtra("val_semester", val_semester);
                    intent.putExtra("val_course", val_course);
                    intent.putExtra("val_courseH", val_courseH);
                    intent.putExtra("val_educPattern", val_educPattern);
                    intent.putExtra("val_educTime", val_educTime);
                    intent.putExtra("gender", gender);
                    intent.putExtra("val_caste", val_caste);
                    intent.putExtra("phy_sts", phy_sts);
                    intent.putExtra("mem_loginid", loginid_staff);
                    intent.putExtra("val_group", groupcode);
                    intent.putExtra("selectFlag", "edit");
                    startActivity(intent);
                    finish();
                }
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(eventDataArrayList);
        }
    }

    /*Set Event Log*/

    public class setEventLog extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(EventActivity.this);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("REGISTRATIONNO", "" + LoginID);
                json.put("LOGINID","" + loginid);
                URL_log = getResources().getString(R.string.setEventLog);
                String input = URLEncoder.encode(json.toString());
                resObj = RestJsonClient.connect(URL_log + input);
                Response = resObj.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

        }
    }

    /*On Click RSVP */

    class setRsvpLog extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Creates the dialog in the shared progressDialog field without showing it.
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(EventActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject json = new JSONObject();
            // Response is cleared first so that a failed request, caught below, reads as not
            // "success" in onPostExecute.
            Response = "";
            try {
                json.put("EVENTCD", "" + eventcode);
                json.put("LOGINID","" + loginid);
                URL_event = getResources().getString(R.string.setEventRSVLog);
                String input = URLEncoder.encode(json.toString());
                url = URL_event + input;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (Response.equals("success")) {
                rsvpFlag = "Y";


            } else {
                Toast.makeText(EventActivity.this, "RSVP could not be saved, please try again", Toast.LENGTH_LONG).show();
                new GetEventlist().execute();
            }
        }
    }
}
