/*
 * Shows a notice list fetched from a REST endpoint, with filtering, attachment viewing and, for
 * some roles, adding or editing notices. onCreate reads role, login and centre from saved
 * preferences, wires the views, then runs Getnoticelist, which sends its query as URL-encoded JSON
 * and fills OfferAdapter along with a parallel list of date-header flags. A long press runs
 * GetFilterData and passes the notice to AddNoticeActivity for editing. An attachment tap opens a
 * file already under Downloads, or queues it with DownloadManager so that onComplete opens it when
 * done. The AsyncTasks pass results through shared fields such as progressDialog, Response and
 * noticeDataArrayList.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvevel.MahaGP.AddData.AddNoticeActivity;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.MovableFloatingActionButton;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.NoticeData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity {
    /**
     * Endpoint URLs are read from string resources inside the tasks, and the URL-encoded JSON
     * query is appended to them directly.
     */
    String URL_LOGIN, URL_notice;
    /**
     * Holds the raw reply of setNoticelog; resObj holds the reply of Getnoticelist and
     * GetFilterData.
     */
    JSONObject response;
    JSONObject resObj;
    /**
     * Notices parsed by the most recent successful task; Getnoticelist.onPostExecute builds
     * OfferAdapter from this field, not from the task's return value.
     */
    ArrayList<NoticeData> noticeDataArrayList;
    JSONArray noticeDataArray;
    NoticeData noticeData;
    /**
     * Each task's onPreExecute replaces progressDialog, so later dismiss or cancel calls act on
     * whichever dialog was created last.
     */
    private ProgressDialog progressDialog,progressDialog_download;
    ListView listView;
    ListView filterlistview;
    LinearLayout linheaderbg;
    /**
     * GetFilterData fills the val_* fields, gender, phy_sts, loginid_staff, groupcode and batchid
     * from the notice's targeting details, and most of them are forwarded to AddNoticeActivity as
     * extras.
     */
    String center,headerlogo,header,loginid,role,classcd="", status="", val_scheme="", val_depart="", val_prog="",
            val_semester="", val_course="", val_courseH="", val_caste="", val_educPattern="", val_educTime="", phy_sts="", gender="",grpname="",descriptionName="",
            loginid_staff="", groupcode="",batchid="0",grouploginno="",groupUserName="";

   public ArrayList<String> grpcodelist = new ArrayList<String>();
   public ArrayList<String> grpnamelist = new ArrayList<String>();
    /**
     * Registration number sent to setNoticelog: "0" for the Faculty role, otherwise read from the
     * "registrationno" preference in onCreate.
     */
    String regino="0",userid;
    ImageView logo, headertxt,iv_fb,iv_weblink;
    CheckBox chk_all;
    /**
     * flag goes to the server as AllFlag ("A" when chk_all is checked, otherwise empty) and filter
     * goes as Filter ("", "I" or "F" from the filter popup). The notice* fields hold the row last
     * rendered or long-pressed and feed GetFilterData and the edit extras.
     */
    String pvscn = "viewall", flag = "", fromdate, todate,noticecode,noticecaption,noticedate,noticecap, noticedes, noticeimp,noticedesc,noticedtdmy,
            noticedt,noticeatta,noticefulldesc,noticeupdate,fblink,weblink,filter="";
    ImageView btn_up,pcclink;
    TextView txterror;
    String Response,messageresponse,url;
    boolean expanded = false;
    MovableFloatingActionButton fab_addNotice;

    TextView txt_filter;
    LinearLayout linefilter;
    /************for filter*****************************/
    private static final int ONE = 1, TWO = 2,THREE = 3 ,Four = 4;
    private PopupMenu popupMenu;
    ListPopupWindow listPopupWindow;
    /**
     * Icons for the three filter popup rows, indexed by popup position: 0 clears the filter, 1
     * maps to "I" and 2 to "F". The chosen icon is also shown on txt_filter.
     */
    final Integer[] imageId = {
            R.drawable.clearfilter,
            R.drawable.imp,
            R.drawable.attachment
            };
    /**
     * One "T" or "F" entry per notice, which OfferAdapter reads by position to decide whether to
     * show a date header. It must match the adapter's notice list in length and order.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Date text of the previous notice while Getnoticelist builds the header flags.
     */
    String temp ="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // Role decides regino, which controls are visible and which row actions exist; it must be
        // non-null here, since equals is called on it directly.
        role = Constants.loadPrefs(NoticeActivity.this, "role");
        if(role.equals("Faculty")){
            regino="0";
        }
        else
        {
            regino = Constants.loadPrefs(NoticeActivity.this,"registrationno");
        }
        listView=(ListView)findViewById(R.id.noticelist);

        fab_addNotice = (MovableFloatingActionButton) findViewById(R.id.fab_addNotice);
        btn_up = (ImageView) findViewById(R.id.btn_up);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        center = Constants.loadPrefs(NoticeActivity.this,"centercd" );
        headerlogo=Constants.loadPrefs(NoticeActivity.this,"headerlogo");
        header=Constants.loadPrefs(NoticeActivity.this,"headertext");
        txterror = (TextView) findViewById(R.id.txt_nodatafound);
        linheaderbg = (LinearLayout) findViewById(R.id.uploadnotice_heading);
        linefilter = (LinearLayout)findViewById(R.id.id_filter);
        chk_all = (CheckBox) findViewById(R.id.chk_all);
        txt_filter = (TextView)findViewById(R.id.id_txtfilter);

        //headerlogo for header
        Picasso
                .with(NoticeActivity.this)
                .load(headerlogo)
                .into(logo);
        // The header text image is scaled with fit() to the ImageView's bounds, while the logo
        // above loads at its natural size.
        Picasso.with(NoticeActivity.this)
                .load(header)
                .fit()
                .into(headertxt);

        // Status bar colouring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        userid = Constants.loadPrefs(NoticeActivity.this,"loginid");

        /**** Show chk_all check box for role=Local Administrator, Co-Ordinator or Head Of Department ****/
        if(role.equals("Local Administrator") || role.equals("Co-Ordinator") || role.equals("Head Of Department")){
            chk_all.setVisibility(View.VISIBLE);
        }
        // Only the first load checks connectivity. Later loads started by the checkbox or the
        // filter popup run without this check.
        if (Connectivity.isConnected(NoticeActivity.this))
        {
            flag = "";
            new Getnoticelist().execute();
        }
        else{
            Toast.makeText(NoticeActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }
        /**** On Change of chk_all check box ****/
        chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking asks the server for all notices (AllFlag "A"), and unchecking reverts
                // to the default list. Each change starts a new fetch that keeps the current
                // filter.
                if (isChecked) {
                    pvscn = "showall";
                    flag = "A";
                    new Getnoticelist().execute();
                } else {
                    pvscn = "viewall";
                    flag = "";
                    new Getnoticelist().execute();
                }
            }
        });

        /***** if Role is Local Administrator, Head Of Department or Co-Ordinator display Floating action button else hide ****/
        if(role.equals("Local Administrator")||role.equals("Head Of Department")||role.equals("Co-Ordinator"))
        {      fab_addNotice.setVisibility(View.VISIBLE);
        }
        else
        {      fab_addNotice.setVisibility(View.GONE);
        }
        btn_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listView.smoothScrollToPosition(0);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible index seen on the previous onScroll call, starting at 0.
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // Scrolling down (first visible index grows) reveals the back-to-top button and
                // scrolling up hides it. For example, moving from item 3 to 5 shows it and moving
                // from 5 to 2 hides it.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    Log.i("SCROLLING DOWN", "TRUE");
                    btn_up.setVisibility(View.VISIBLE);
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    Log.i("SCROLLING UP", "TRUE");
                    btn_up.setVisibility(View.GONE);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });

        fab_addNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NoticeActivity.this,AddNoticeActivity.class);
                startActivity(i);
                // finish() removes this list from the back stack, so leaving AddNoticeActivity
                // does not return here; the "Filter_flag" preference is set to "New_Notice" in
                // between.
                Constants.savePrefs(NoticeActivity.this,"Filter_flag","New_Notice");
                finish();
            }
        });

        /***** Links *****/
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        fblink = Constants.loadPrefs(NoticeActivity.this,"fblink");
        weblink = Constants.loadPrefs(NoticeActivity.this,"weblink");
        iv_fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Links come from preferences, and an empty value makes the icon do nothing.
                if(!fblink.equals("")) {
                    Intent viewintent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(fblink));
                    startActivity(viewintent);
                }
            }
        });
        iv_weblink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!weblink.equals("")){
                Intent viewintent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(weblink));
                startActivity(viewintent);
            }}
        });

        pcclink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String web =  "http://www.vendor.example";
                    Intent viewintent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(web));
                    startActivity(viewintent);
            }
        });
        /********** function for filter *************/
        listPopupWindow = new ListPopupWindow(this);
        // The popup is anchored to the filter bar with a fixed size of 150 by 350 pixels. Being
        // modal, it takes all touch input while shown instead of letting it reach the list.
        listPopupWindow.setAnchorView(linefilter);
        listPopupWindow.setWidth(150);
        listPopupWindow.setHeight(350);
        listPopupWindow.setModal(true);

        linefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // A fresh MyAdapter is set each time the popup opens.
        listPopupWindow.setAdapter(new MyAdapter(NoticeActivity.this,imageId,linefilter));
                listPopupWindow.show();
            }
        });
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each choice sets the filter code, updates the filter bar icon, hides the
                // back-to-top button and reloads the list; the chk_all state held in flag is kept.
                switch (position){
                    case 0:
                        // A resource id of 0 removes the background icon.
                        txt_filter.setBackgroundResource(0);
                        filter = "";
                        btn_up.setVisibility(View.GONE);
                        new Getnoticelist().execute();
                        listPopupWindow.dismiss();
                        break;
                    case 1:
                        txt_filter.setBackgroundResource(imageId[1]);
                        filter = "I";
                        btn_up.setVisibility(View.GONE);
                        new Getnoticelist().execute();
                        listPopupWindow.dismiss();
                        break;
                    case 2:
                        txt_filter.setBackgroundResource(imageId[2]);
                        filter = "F";
                        btn_up.setVisibility(View.GONE);
                        new Getnoticelist().execute();
                        listPopupWindow.dismiss();
                        break;

                }
            }
        });




    }
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // OfferAdapter.getView registers the receiver lazily. This flag keeps it from
        // unregistering one that was never registered, which would throw IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
            receiverRegistered = false;
        }
    }

    /**
     * Fetches the notice list for the current role, login, centre, AllFlag and Filter, and
     * computes the date-header flags alongside it.
     */
    class Getnoticelist extends AsyncTask<String, Void, ArrayList<NoticeData>> {
        /**
         * Flags belong to this task instance, so a new fetch never appends to those of an earlier
         * one.
         */
        private final ArrayList<String> flags = new ArrayList<String>();
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // closes it.
            progressDialog = new ProgressDialog(NoticeActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... arg) {

            JSONObject json = new JSONObject();
            try {
                // The date range is sent empty. The "" + prefix turns a null field into the text
                // "null", whereas putting null would make JSONObject drop the key.
                json.put("EffectDateFrom", "");
                json.put("EffectDateTo", "");
                json.put("RollName", "" + role);
                json.put("LoginID", "" + userid);
                json.put("CNTR", "" + center);
                json.put("AllFlag", "" + flag);
                json.put("Filter", "" + filter);

                URL_LOGIN = getResources().getString(R.string.getNoticelist_API);
                SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {

                    resObj = null;
                    // The JSON text is URL-encoded as UTF-8 and appended to the endpoint string,
                    // so the resource string must end where the parameter value begins.
                    resObj = RestJsonClient.connect(
                            URL_LOGIN
                                    +java.net.URLEncoder.encode(json.toString(), "utf-8"));
                    // Only "success" carries data. "Valid" and "Connectionfailed" store the server
                    // message, and any other value returns null without touching messageresponse.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj "
                                + resObj.toString());

                        noticeDataArray = resObj.getJSONArray("GeneralNotice");
                        // The local list declared next shadows the activity's list field and
                        // aliases this task's flags, so the flags reach the adapter only when
                        // onPostExecute publishes them.
                        noticeDataArrayList = new ArrayList<NoticeData>();
                        // date header flags belong to the freshly loaded notices only
                        ArrayList<String> list = flags;
                        for (int i = 0; i < noticeDataArray.length(); i++) {
                            JSONObject catagoryObj1 = noticeDataArray
                                    .getJSONObject(i);
                            noticeData = new NoticeData();

                            noticeData.setNoticecd(catagoryObj1
                                    .getString("NOTICECD"));
                            noticeData.setNoticedatedmy(catagoryObj1
                                    .getString("NOTICEDTDMY"));
                            noticeData.setNoticedate(catagoryObj1
                                    .getString("NOTICEDT"));
                            noticeData.setNoticecap(catagoryObj1
                                    .getString("NOTICECAP"));
                            noticeData.setNoticeimp(catagoryObj1
                                    .getString("NOTICEIMP"));
                            noticeData.setNoticedes(catagoryObj1
                                    .getString("NOTICEDESP"));
                            noticeData.setNoticeatt(catagoryObj1
                                    .getString("ATCHMPATH"));
                            noticeData.setEffectivefrm(catagoryObj1
                                    .getString("EFFECTDTFRM"));
                            noticeData.setEffectiveto(catagoryObj1
                                    .getString("EFFECTDTTO"));
                            noticeData.setOperator(catagoryObj1
                                    .getString("OPER1"));
                            // The first notice always starts a date group. Each later notice gets
                            // "T" when NOTICEDTDMY differs from the previous notice and "F" when
                            // it matches. Dates A, A, B, B give T, F, T, F, so headers appear
                            // above rows 0 and 2. Grouping follows the server's order, so equal
                            // dates separated by another date get separate headers.
                            if(i == 0){
                                list.add("T");
                                temp = catagoryObj1.getString("NOTICEDTDMY");
                            }else {
                                if(!temp.equals(catagoryObj1.getString("NOTICEDTDMY"))) {
                                    list.add("T");
                                }
                                else if(temp.equals(catagoryObj1.getString("NOTICEDTDMY"))){
                                    list.add("F");
                                }
                            }

                            temp = catagoryObj1.getString("NOTICEDTDMY");

                            noticeDataArrayList.add(noticeData);
                        }

                        // noticeData is the last parsed notice, or one left over from an earlier
                        // task when the array is empty.
                        System.out.println(" -----data..----------- "+(noticeData != null ? noticeData.getNoticecap() : ""));
                        return noticeDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Reached on non-success replies and on any JSON or encoding error. If reading
            // "response" failed, Response still holds the value from an earlier call.
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<NoticeData> result) {
            try {
                progressDialog.cancel();
                if (Response.equals("success")) {
                    listView.setVisibility(View.VISIBLE);
                    txterror.setVisibility(View.INVISIBLE);
                    // The flags must be published before the adapter is set, because getView reads
                    // list by position. A list shorter than the notices would throw
                    // IndexOutOfBoundsException.
                    list = flags;
                              listView.setAdapter(new OfferAdapter(NoticeActivity.this,noticeDataArrayList));
                    // After a successful load, every role except Local Administrator also posts to
                    // the notice-log endpoint.
                    if(!role.equals("Local Administrator")) {
                        new setNoticelog().execute();
                    }
                }

                else {
                    // On any non-success result the list is hidden behind the no-data text and the
                    // header background is cleared.
                    btn_up.setVisibility(View.GONE);
                    txterror.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    linheaderbg.setBackgroundResource(0);
                }
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /* Get all fields data for a particular selected notice code for editing notice */
    class GetFilterData extends AsyncTask<String, Void, ArrayList<NoticeData>>{
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(NoticeActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NoticeData> doInBackground(String... params) {
            // Requests the targeting details of the notice in noticecode, which the long-press
            // handler sets just before starting this task.
            JSONObject json = new JSONObject();
            try {
                json.put("CNTR", "" + center);
                json.put("NoticeCd", "" + noticecode);

                URL_LOGIN = getResources().getString(R.string.getNoticelistFilter_API);

                SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(
                            URL_LOGIN
                                    + java.net.URLEncoder.encode(json.toString(), "utf-8"));
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj "
                                + resObj.toString());

                        noticeDataArray = resObj.getJSONArray("GetNoticeDetails");
                        noticeDataArrayList = new ArrayList<NoticeData>();
                        for (int i = 0; i < noticeDataArray.length(); i++) {
                            JSONObject catagoryObj1 = noticeDataArray
                                    .getJSONObject(i);

                            noticeData = new NoticeData();

                            noticeData.setNoticecd(catagoryObj1
                                    .getString("NOTICECD"));

                            // Each row overwrites the same fields, so with several rows the last
                            // row's values are passed on.
                            val_scheme = catagoryObj1.getString("SCHEREVNO");
                            val_depart = catagoryObj1.getString("DEPT_ID");
                            val_prog = catagoryObj1.getString("PROG_CD");
                            val_semester = catagoryObj1.getString("PATTERNNO");
                            val_course = catagoryObj1.getString("COURSECD");
                            val_courseH = catagoryObj1.getString("COURSE10CD");
                            val_educPattern = catagoryObj1.getString("EDPATTERNCD");
                            val_educTime = catagoryObj1.getString("EDTIMECD");
                            gender = catagoryObj1.getString("GENDER");
                            val_caste = catagoryObj1.getString("CASTE");
                            phy_sts = catagoryObj1.getString("PHY_DIS");
                            loginid_staff = catagoryObj1.getString("LOGINID");
                            groupcode = catagoryObj1.getString("GROUPCD");
                            batchid = catagoryObj1.getString("BATCHCD");


                            noticeDataArrayList.add(noticeData);
                        }

                        System.out.println(" -----data..----------- " + noticeData.getNoticecap());
                        return noticeDataArrayList;
                    }
                    else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                        return null;
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                        return null;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(ArrayList<NoticeData> result) {
            try {
                progressDialog.cancel();
                // The edit screen receives the long-pressed row's text and dates together with the
                // targeting details just parsed, marked with flag "C" and selectFlag "edit". This
                // list then finishes.
                if (Response.equals("success")) {
                    Intent in = new Intent(NoticeActivity.this, AddNoticeActivity.class);
                    in.putExtra("date", noticeupdate);
                    in.putExtra("cap", noticecap);
                    in.putExtra("des", noticedes);
                    in.putExtra("imp", noticeimp);
                    in.putExtra("fromdate", fromdate);
                    in.putExtra("todate", todate);
                    in.putExtra("flag", "C");
                    in.putExtra("noticecd", noticecode);
                    in.putExtra("status", status);
                    in.putExtra("val_scheme", val_scheme);
                    in.putExtra("val_depart", val_depart);
                    in.putExtra("val_prog", val_prog);
                    in.putExtra("val_semester", val_semester);
                    in.putExtra("val_course", val_course);
                    in.putExtra("val_courseH", val_courseH);
                    in.putExtra("val_educPattern", val_educPattern);
                    in.putExtra("val_educTime", val_educTime);
                    in.putExtra("gender", gender);
                    in.putExtra("val_caste", val_caste);
                    in.putExtra("phy_sts", phy_sts);
                    in.putExtra("mem_loginid", loginid_staff);
                    in.putExtra("val_group", groupcode);
                    in.putExtra("noticeatta", noticeatta);
                    in.putExtra("selectFlag", "edit");

                    startActivity(in);
                    finish();
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onComplete);
                }
                    progressDialog.dismiss();
            } catch (Exception e) { }
            super.onPostExecute(result);
        }
    }



    /**
     * Binds NoticeData rows and attaches the log, attachment and edit actions to each row, reading
     * the activity's list flags and role.
     */
    class OfferAdapter extends ArrayAdapter<NoticeData> {

        private final Activity context;
        private View rootview;
        /**
         * This is the same list object given to super, so ArrayAdapter's count and m_parts agree.
         */
        ArrayList<NoticeData> m_parts;
        private String roleName;

        public OfferAdapter(Activity context, ArrayList<NoticeData> offerArrayList) {
            super(context, R.layout.activity_noticelist, offerArrayList);
            this.context = context;
            this.m_parts = offerArrayList;
        }


        /**
         * A holder is created on every getView call and never stored as a tag. It keeps the row's
         * views and the attachment path that the attachment click reads later.
         */
        class ViewHolder {
            private TextView txt_name, noticedesc,id_noticeimp,id_noticecap,id_noticetime,txt_noticeDate;
            private String decsription, todate, fromdate, noticecd, attchment,operator="";
            private ImageView viewLog,id_noticeatt;
            private LinearLayout linear_noticeDate,linear_main;
        }

        public View getView(int position, View view, ViewGroup parent) {

            final ViewHolder holder;

                // A new row view is inflated on every call and convertView is ignored, so each
                // row's listeners capture their own holder and position.
                rootview = context.getLayoutInflater().inflate(
                        R.layout.activity_noticelist, parent, false);
                holder = new ViewHolder();

                holder.txt_noticeDate = (TextView) rootview.findViewById(R.id.txt_noticeDate);
                holder.id_noticeimp = (TextView) rootview.findViewById(R.id.id_noticeimp);
                holder.id_noticecap = (TextView) rootview.findViewById(R.id.id_noticecap);
                holder.id_noticetime = (TextView) rootview.findViewById(R.id.id_noticetime);
                holder.noticedesc = (TextView) rootview.findViewById(R.id.noticedesc);
                holder.viewLog = (ImageView) rootview.findViewById(R.id.viewLog);
                holder.id_noticeatt = (ImageView) rootview.findViewById(R.id.id_noticeatt);
                holder.linear_noticeDate = (LinearLayout) rootview.findViewById(R.id.linear_date);
                holder.linear_main = (LinearLayout) rootview.findViewById(R.id.linear_main);

                holder.id_noticeimp.setText(m_parts.get(position).getNoticeimp());
                holder.id_noticecap.setText(m_parts.get(position).getNoticecap());
                holder.noticedesc.setText(m_parts.get(position).getNoticedes());
                holder.decsription = m_parts.get(position).getNoticedes();
                holder.fromdate = m_parts.get(position).getEffectivefrm();
                holder.todate = m_parts.get(position).getEffectiveto();
                holder.noticecd = m_parts.get(position).getNoticecd();
                holder.attchment = m_parts.get(position).getNoticeatt();
                // noticefulldesc, descriptionName and noticecode are activity fields that every
                // rendered row overwrites, so after scrolling they hold the last row drawn, not
                // the tapped one.
                noticefulldesc = m_parts.get(position).getNoticedes();
                descriptionName = m_parts.get(position).getNoticedes();
                holder.operator = m_parts.get(position).getOperator();
                roleName = m_parts.get(position).getRoleName();
                // Rows whose description contains this recall text get the rounded background, and
                // further below they get no long-press edit.
                if(descriptionName.contains("would like to recall the message,")){
                    holder.linear_main.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corner_button));
                }

                // Shows characters 5 to 10 of the notice date string. The string must be at least
                // 11 characters long, or substring throws.
                String time = m_parts.get(position).getNoticedate().substring(5,11);
                holder.id_noticetime.setText(time);
                // "T" shows the date bar with the row's NOTICEDTDMY text and "F" hides it; any
                // other value leaves the layout's default.
                String datecheck = list.get(position);
                if(datecheck.equals("T")){
                   holder.linear_noticeDate.setVisibility(View.VISIBLE);
                    holder.txt_noticeDate.setText(m_parts.get(position).getNoticedatedmy());
                }
                if(datecheck.equals("F")){
                    holder.linear_noticeDate.setVisibility(View.GONE);
                }

              // The attachment icon shows only for a non-empty attachment path.
              if(!m_parts.get(position).getNoticeatt().equals("")){
                  holder.id_noticeatt.setVisibility(View.VISIBLE);
              }else {
                  holder.id_noticeatt.setVisibility(View.GONE);
              }

                noticecode = m_parts.get(position).getNoticecd();


                // The log icon is made visible only for these three roles; for other roles the
                // layout's default visibility applies.
                if (role.equals("Local Administrator") || role.equals("Head Of Department") || role.equals("Co-Ordinator"))  {
                    holder.viewLog.setVisibility(View.VISIBLE);
                }

                holder.viewLog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens LogActivity for this notice, passing prevScrn "N" and the
                        // effective-from date along with the notice code.
                        Intent i = new Intent(NoticeActivity.this, LogActivity.class);
                        i.putExtra("prevScrn", "N");
                        i.putExtra("noticecd", "" + m_parts.get(position).getNoticecd());
                        i.putExtra("noticeDt", "" + m_parts.get(position).getEffectivefrm());
                        startActivity(i);
                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onComplete);
                    }

                });

                // For downloading and showing all types of files
                holder.id_noticeatt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The local file name is the last "/" segment of the attachment path; for
                        // example, "docs/circular.pdf" gives "circular.pdf", looked up under
                        // Downloads/GEI DOWNLOADS. The name is kept in lastOne, which showFile and
                        // onComplete read later.
                        String[] firstStep = holder.attchment.split("/");
                        lastOne = firstStep[firstStep.length - 1];
                        applictionFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/GEI DOWNLOADS/" + lastOne);
                       // An existing file is opened at once. Otherwise it is downloaded first and
                       // opened by onComplete.
                       if(applictionFile != null && applictionFile.exists()){
                           showFile(holder);
                      }else{
                            new DownloadFile(holder).execute(holder.attchment, lastOne);
                       }

                    }
                });
                // The download-complete receiver is registered once, from the first row bound, and
                // stays registered until onDestroy.
                if (!receiverRegistered) {
                    registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    receiverRegistered = true;
                }
                if(!m_parts.get(position).getNoticedes().contains("would like to recall the message,")) {
                    // Long-press editing is offered only to Local Administrator and Head Of
                    // Department, and never on recall messages.
                    if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
                        holder.linear_main.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Copies the row into the activity's notice* fields, which
                                // GetFilterData.onPostExecute sends as extras.
                                noticecode = m_parts.get(position).getNoticecd();
                                noticeupdate = m_parts.get(position).getNoticedatedmy();
                                noticecap = m_parts.get(position).getNoticecap();
                                noticedes = m_parts.get(position).getNoticedes();
                                noticeimp = m_parts.get(position).getNoticeimp();
                                fromdate = m_parts.get(position).getEffectivefrm();
                                todate = m_parts.get(position).getEffectiveto();
                                noticeatta = m_parts.get(position).getNoticeatt();
                                new GetFilterData().execute();
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });

                    }
                }

            return rootview;
        }
    }
    /**
     * Opens the attachment named by lastOne. It copies the file into internal storage, then sends
     * an ACTION_VIEW intent whose MIME type follows the extension of holder.attchment.
     */
    private void showFile(final OfferAdapter.ViewHolder holder){
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "GEI DOWNLOADS/" + lastOne);
        // The public Downloads file is reached through this app's FileProvider authority so the
        // content resolver can read it. The copy goes to the "GEI School" folder under
        // getFilesDir().
        Uri localTmpPath = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", f);
        File localFile = copyFileToInternalStorage(localTmpPath, "GEI School");

        Uri path = Uri.fromFile(localFile);

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Extension matching is case-sensitive, so ".PDF" matches no branch. An unmatched
            // extension leaves the intent without data or type.
            if (holder.attchment.endsWith(".pdf")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", localFile),"application/pdf");
                    // setFlags replaces any existing flags, and NEW_TASK is added afterwards with
                    // addFlags so the URI grants are kept.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(path, "application/pdf");
                }

            } else if (holder.attchment.endsWith(".png") || holder.attchment.endsWith(".jpeg") || holder.attchment.endsWith(".jpg")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", localFile),
                            "image/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(path, "image/*");
                }
            } else if (holder.attchment.endsWith(".doc") || holder.attchment.endsWith(".docx")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", localFile),
                            "application/msword");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(path, "application/msword");
                }
            } else if (holder.attchment.endsWith(".xls") || holder.attchment.endsWith(".xlsx")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", localFile),
                            "application/vnd.ms-excel");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                }

            } else if (holder.attchment.endsWith(".ppt") || holder.attchment.endsWith(".pptx")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", localFile),
                            "application/vnd.ms-powerpoint");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                }

            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the chosen data and type.
            Toast.makeText(getApplicationContext(), "No activity found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Copies the content behind uri into getFilesDir(), inside newDirName when that is non-empty,
     * and names the file after the provider's display name. Returns null only when the query gives
     * no cursor. A failed copy is logged, and the output file is still returned.
     */
    private File copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


        /*
         * Get the column indexes of the data in the Cursor,
         * * move to the first row in the Cursor, get the data,
         * * and copy it.
         * */       if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            // Only the first row is read, and the cursor is closed before copying starts.
            returnCursor.moveToFirst();
            String name = (returnCursor.getString(nameIndex));
            String size = (Long.toString(returnCursor.getLong(sizeIndex)));
            returnCursor.close();

            File output;
            if (!newDirName.equals("")) {
                File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);
                // mkdir creates just this one level, which is enough because getFilesDir() already
                // exists.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/" + name);
            } else {
                output = new File(getApplicationContext().getFilesDir() + "/" + name);
            }
            try {
                InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
                FileOutputStream outputStream = new FileOutputStream(output);
                int read = 0;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                int bufferSize = 1024;
                final byte[] buffers = new byte[bufferSize];
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }

                inputStream.close();
                outputStream.close();

            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }

            return output;
        }

        return null;
    }
    /**
     * Name of the last tapped attachment, shared by the click handler, showFile and onComplete.
     */
    String lastOne;
    File applictionFile;
    /**
     * Holder of the row whose attachment is downloading; onComplete opens the file through it.
     */
    OfferAdapter.ViewHolder holder_main;
    /**
     * True once onComplete is registered with registerReceiver. It guards both the one-time
     * registration and the unregister in onDestroy.
     */
    private boolean receiverRegistered;
    /**
     * Queues an attachment download with the system DownloadManager. The arguments are the remote
     * URL and the local file name.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * The holder is stored in an activity field because onComplete has no reference to this
         * task and needs the holder to pick the file type.
         */
        public DownloadFile(OfferAdapter.ViewHolder holder_main) {
            NoticeActivity.this.holder_main = holder_main;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute does not dismiss this dialog; only onComplete does, so it stays up for
            // the whole download, not just the enqueue.
            progressDialog = new ProgressDialog(NoticeActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Void doInBackground(String... arg0) {
            String fileURL = arg0[0];
            String fileName = arg0[1];

            DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = Uri.parse(fileURL);

            // Creates Downloads/GEI DOWNLOADS if it is missing, so the destination used below
            // exists.
            File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GEI DOWNLOADS");

            if (!direct.exists()) {
                direct.mkdir();
            }
            // Downloads are allowed over Wi-Fi or mobile data, but not while roaming. The
            // destination matches the path the click handler checks, so once the download
            // finishes, the next tap opens the file directly.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("GEI DOWNLOADS")
                    .setDescription("GEI Files.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GEI DOWNLOADS/" + fileName);

            // enqueue returns at once, and the transfer continues in the system service after this
            // task ends.
            downloadmanager.enqueue(request);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Runs on each ACTION_DOWNLOAD_COMPLETE broadcast without reading the intent. The file opened
     * is the one named by lastOne and holder_main from the latest attachment tap.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(NoticeActivity.this,"File Downloaded",Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            showFile(holder_main);
        }
    };
    @Override
    protected void onStop() {
        super.onStop();
        // Releases textToSpeech, if it was set, when the screen stops; onPause below also stops it
        // first.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
    @Override
    public void onPause() {
        if(textToSpeech !=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onPause();
    }
    private TextToSpeech textToSpeech;



 /**
  * After a list load, posts the user's login and registration number, with NOTICECD "0", to the
  * setNoticeLog endpoint.
  */
 class setNoticelog extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // The dialog is created without show(), so this task runs with no visible spinner, yet
            // it still replaces the shared progressDialog field.
            progressDialog = new ProgressDialog(NoticeActivity.this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... arg) {

            JSONObject json = new JSONObject();
            try {

                json.put("NOTICECD", "0");
                json.put("REGISTRATIONNO", "" + regino);
                json.put("LOGINID", "" + userid);

                URL_notice = getResources().getString(R.string.setNoticeLog);

                // The one-argument URLEncoder.encode encodes with the platform default charset.
                String page = URLEncoder.encode(json.toString());

                url = URL_notice + page;
                response = RestJsonClient.connect(url);
                // Writes the shared Response field that Getnoticelist also reads.
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns null; the reply is kept only in the response and Response fields.
            return null;

        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Response.equals("success");
        }
    }

    /**
     * Turns inline markup into styled text. Text between a pair of '*' becomes bold, text between
     * '#' becomes italic, and nested pairs become bold-italic; the markers are removed. The scan
     * checks at each space or at the last character whether a pair is complete.
     */
    private void setTags(TextView pTextView, String pTagString,String flag) {
        SpannableStringBuilder sb = new SpannableStringBuilder(pTagString);

        // A value of -1 means the marker has not been seen since the last reset, and only the
        // first two markers of each kind are tracked.
        int tagOpenIndex = -1, tagCloseIndex = -1, italicTagOpenIndex = -1, italicTagCloseIndex = -1;
        int i = 0;
        while (sb != null && i < sb.length()) {
            if (sb != null && sb.charAt(i) == '*') {
                if (tagOpenIndex == -1) {
                    tagOpenIndex = i;
                } else if (tagCloseIndex == -1) {
                    tagCloseIndex = i;
                }
            } else if (sb != null && sb.charAt(i) == '#') {
                if (italicTagOpenIndex == -1) {
                    italicTagOpenIndex = i;
                } else if (italicTagCloseIndex == -1) {
                    italicTagCloseIndex = i;
                }
            }  if (sb != null && sb.charAt(i) == ' ' || i == sb.length() - 1) {
                // Pairs are handled only at a space or at the last character, so markers inside a
                // word wait until the word ends.
                if (tagOpenIndex != -1 && italicTagOpenIndex != -1) {
                    if (tagCloseIndex != -1 && italicTagCloseIndex != -1) {
                        // Adjacent markers such as "**" enclose nothing and are left in the text
                        // unstyled.
                        if ((tagCloseIndex - tagOpenIndex == 1) || (italicTagCloseIndex - italicTagOpenIndex == 1)) { // Empty tag
                        } else {
                            StyleSpan ss1 = null;
                            // For "*#hi#*", bold is at 0 and 5 and italic at 1 and 4. The span
                            // covers 2..4, delete(0,2) gives "hi#*", and delete(2,4) removes the
                            // closing pair, leaving "hi" in bold italic. The span shifts with the
                            // deleted text.
                            if (tagOpenIndex < italicTagOpenIndex) {
                                ss1 = new StyleSpan(Typeface.BOLD_ITALIC);
                                sb.setSpan(ss1, italicTagOpenIndex + 1, italicTagCloseIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sb.delete(tagOpenIndex, italicTagOpenIndex + 1);
                                sb.delete(italicTagCloseIndex - 2, tagCloseIndex - 1);
                            } else if (italicTagOpenIndex < tagOpenIndex) {
                                ss1 = new StyleSpan(Typeface.BOLD_ITALIC);
                                sb.setSpan(ss1, tagOpenIndex + 1, tagCloseIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sb.delete(italicTagOpenIndex, tagOpenIndex);
                                sb.delete(tagCloseIndex - 2, italicTagCloseIndex - 1);
                            }
                        }

                        // i restarts at 0 and is incremented at the end of the loop, so the next
                        // pass begins at index 1.
                        i = 0;
                        tagOpenIndex = -1;
                        tagCloseIndex = -1;
                        italicTagOpenIndex = -1;
                        italicTagCloseIndex = -1;
                    }
                }  if (italicTagOpenIndex == -1) {
                    // For bold only, take "*hi* there": open 0, close 3. At the space the span is
                    // set on 1..3; deleting index 0 shifts the closing marker to 2, and deleting
                    // 2..3 leaves "hi there" with "hi" in bold.
                    if (tagOpenIndex != -1 && tagCloseIndex != -1) {
                        if (tagCloseIndex - tagOpenIndex == 1) {
                            // Tags are immediate to each other so no need of format
                        } else {
                            StyleSpan ss1 = new StyleSpan(Typeface.BOLD);
                            sb.setSpan(ss1, tagOpenIndex + 1, tagCloseIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.delete(tagOpenIndex, tagOpenIndex + 1);
                            sb.delete(tagCloseIndex - 1, tagCloseIndex);
                        }

                        i = 0;
                        tagOpenIndex = -1;
                        tagCloseIndex = -1;
                    }

                }  if (tagOpenIndex == -1) {
                    // Italic only, handled the same way as bold but with '#'.
                    if (italicTagOpenIndex != -1 && italicTagCloseIndex != -1) {
                        if (italicTagCloseIndex - italicTagOpenIndex == 1) {
                            // Tags are immediate to each other so no need of format
                        } else {
                            StyleSpan ss1 = new StyleSpan(Typeface.ITALIC);
                            sb.setSpan(ss1, italicTagOpenIndex + 1, italicTagCloseIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.delete(italicTagOpenIndex, italicTagOpenIndex + 1);
                            sb.delete(italicTagCloseIndex - 1, italicTagCloseIndex);
                        }

                        i = 0;
                        italicTagOpenIndex = -1;
                        italicTagCloseIndex = -1;
                    }
                }
            }
            i++;
        }
         // "short" cuts the styled text to its first 50 characters.
         // SpannableStringBuilder.subSequence returns a SpannableStringBuilder, so the cast holds
         // and spans inside the range are kept.
         if(flag.equals("short")) {
             if(sb.length() >= 50) {
                 sb = (SpannableStringBuilder) sb.subSequence(0, 50);
             }
         }
        pTextView.setText(sb);
    }


    /**
     * Supplies the filter popup rows. Each row shows the imageId icon at its position, and
     * onItemClick maps that same position to a filter code.
     */
    public class MyAdapter extends BaseAdapter {
        Integer[] objects;
        Context c;
        private LinearLayout mSelectedItems;
        public MyAdapter(Context c, Integer[] objects,LinearLayout mSelectedItems) {
            this.objects = objects;
            this.c = c;
            this.mSelectedItems = mSelectedItems;

        }

        @Override
        public int getCount() {
            // The row count follows the array passed in, which is three icons here.
            return objects.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are provided; the popup's click listener works from the
            // position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View row, ViewGroup parent) {
            // c must be an Activity, since its layout inflater is reached by a cast. Icons come
            // from the outer imageId rather than objects, so both arrays must have the same
            // length.
            View menu = ((Activity) c).getLayoutInflater().inflate(R.layout.activity_filter, parent, false);

            TextView mTitleTextView = (TextView) menu.findViewById(R.id.filter);
            switch (position){
                case 0:
                    mTitleTextView.setBackgroundResource(imageId[0]);
                    break;
                case 1:
                    mTitleTextView.setBackgroundResource(imageId[1]);
                    break;
                case 2:
                    mTitleTextView.setBackgroundResource(imageId[2]);
                    break;

            }
            return menu;
        }
    }
}
