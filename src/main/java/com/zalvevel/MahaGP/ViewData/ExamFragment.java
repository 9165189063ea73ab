/*
 * Shows one exam session's timetable for a chosen centre, scheme, program and semester, with one
 * radio-button tab per exam type, and leads a candidate into an online exam. onActivityCreated
 * fetches the exam types, addRadiobtngroup turns them into tabs, and checking a tab loads that
 * type's rows into OfferAdapter2. For a candidate, Proceed starts a chain of background tasks,
 * each launched from the previous one's onPostExecute: Validateuser, getStudentExamCheck,
 * Getversioncode, then setExamAttendaDetails, which opens CameraActivity. For other roles a row
 * leads to attendance, result entry and the exam log instead. The tasks share the fragment's
 * fields (the tapped row's exam code and times, the server time, the reply words Response and msg,
 * and one progressDialog), so each step reads what the one before it wrote.
 */
package com.zalvevel.MahaGP.ViewData;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddExamResult;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.DriverMessagelistData;
import com.zalvevel.MahaGP.Model.ExamData;
import com.zalvevel.MahaGP.Model.ExamResultData;
import com.zalvevel.MahaGP.Model.ExamTypeData;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class ExamFragment extends Fragment {


    long hours, days, min, sec;
    LinearLayout radioBg;
    /**
     * Semesterno, Scheme, Program, Examsessioncd and centercd are the batch keys restored from the
     * arguments and sent with the exam-type and timetable requests. Examtypenm is the label of the
     * checked tab and is compared with "Mock Test". Response is written by several tasks and read
     * in their onPostExecute, so it holds the reply word of whichever request wrote it last.
     * exam_patterno is copied from the row whose Proceed was tapped.
     */
    String Semesterno,Scheme,Program,Examsessioncd, periodCode,URL_ExamType,msg,URL_log,URL_setEndExamination="",URL_ExamAttend,URL_ExamTimetable, Response, Examtypenm="", CurDate, dt,centercd,exam_patterno="",role;
    /**
     * Shared by getExamType, getExamTimeTable, Validateuser, GetAllMessagelist and both
     * Getversioncode tasks. Each one replaces this field in onPreExecute and closes it in
     * onPostExecute, so a task closes whatever dialog the field holds at the moment it finishes.
     */
    private ProgressDialog progressDialog;
    RadioGroup periods;
    RadioButton rb[];
    JSONObject jObj,resObj,response;
    JSONArray userdataarray,ExamResultArray,ExamTypeArray,examDataArray,examTypeArray,examTimetableArray,ExamstatusArray,messagedataarray;
    ArrayList<UserData> userDataArrayList;
    UserData userData;
    ExamResultData examResultData;
    ExamTypeData examTypeData;
    ArrayList<ExamResultData> ExamResultDataArrayList;
    ExamData examData;
    DriverMessagelistData MessagelistData;
    ArrayList<ExamTypeData> examTypeDataArrayList;
    ArrayList<ExamData> examDataArrayList;
    ArrayList<DriverMessagelistData> messageDataArrayList;
    List<String> examTypeArrayList;
    ExamData examTimetableData;
    String[] examtypecdlist,temp;
    List<String> examTimetableArrayList;
    /**
     * Loginnm, Loginoplog, schemeno, programcd, edPatterncd, edtimecd, semesterno and loginid are
     * read from saved preferences in onCreateView. oplog is the IDENTIFYNO the server returns in
     * Validateuser and is compared with Loginoplog. examCD is the checked tab's view id as text,
     * which is the exam type code.
     */
    String Loginnm,Loginoplog,schemeno,programcd,edPatterncd,edtimecd,IPAddress,IEMIno,semesterno,loginid,examCD,oplog="";
    HashMap<String, List<String>> childArrayList;
    ExpandableListView expandableListView;
    Dialog listDialog;
    TextView txt_warning_date;
    String r_flag;
    Button btn_ok;

    /**
     * Each timetable load adds one entry, the row's EXAMDT and EXAM_TOTM joined by a space, for
     * every row not already listed. Because the list is static, every instance of this fragment
     * shares it and it outlives any single one.
     */
    public static ArrayList<String> selecttimelist = new ArrayList<>();
    LinearLayout ll_noDataMsg,ll_examtimetable,LLperiods;
    RelativeLayout relative_bg;
    RecyclerView recyclerView;
    ListView list_examTimeTable,list_warningMsg;
    GridView gridView1;
    /**
     * Examcd, Subjectcd, Subjectnm, Examdatetime, Serverdate, Examtime, Examtotime, ExamDate and
     * ExamStatusCode are copied from a row when its Proceed button is tapped. The later tasks in
     * the chain read them. Examtime is the exam date plus the session start and Examtotime the
     * exam date plus the end time, both expected in the form "dd-MM-yyyy hh:mm:ss aa".
     */
    String from_date,Examcd,Subjectcd,Subjectnm,Examdatetime,Serverdate,server_date,outputDateStr="111111",Examtotime,Examtime,current_am_pm="",ExamDate,ExamStatusCode="";
    /**
     * exIndex is the checked tab's position as text and is sent out as ExamTypeIndex so the same
     * tab can be chosen again. ExTypeIndex is the incoming position that picks the tab checked
     * first. Response1 holds only the attendance reply.
     */
    String URL_MSG,URL_LOGIN,messageresponse,Response1,exIndex="0",url,l="",ExTypeIndex;
    /**
     * Stays "0" unless the saved role is Candidate or Parent. Every request that carries
     * REGISTRATIONNO sends this value.
     */
    String regisNo="0",URL_StudentExamchk;
    /**
     * Request code for the phone-state permission request. onRequestPermissionsResult reacts to
     * this code only.
     */
    private static final int REQUEST_CODE = 101;
    private static final int REQUEST_CODE1 = 102;
    /**
     * idx is the checked button's position within the radio group. result_flag holds the last
     * tapped row's RESULT_FLAG as a number.
     */
    int idx = 0, result_flag = 0;
    /**
     * serverDateTime is the SERVER_DT of the last row returned by either Getversioncode task.
     * current_date, current_time and current_am_pm are the parts Getversioncode_EndExam cuts from
     * it for the end-exam request.
     */
    String current_date = "", serverDateTime;
    String current_time = "";
    long pmin=0,phours=0,psec=0;

    /**
     * Set once the warning dialog has been shown, so that a later successful message fetch
     * dismisses the old dialog before it builds a new one.
     */
    Boolean isShowing = false;
    public  ExamFragment(){}

    /**
     * These values key both the exam-type and the timetable requests, and exTypeIndex picks the
     * tab that is checked first. They are kept in the arguments too: the system recreates the
     * fragment (after a rotation or a process restore) with the no-argument constructor and hands
     * the arguments back, which onCreateView reads.
     */
    public ExamFragment(String centercd, String examsessioncd, String scheme, String program, String semesterno, String role, String exTypeIndex) {
        // role is the only value set here that is not also saved into the arguments. onCreateView
        // overwrites it from preferences in any case.
        this.centercd = centercd;
        Examsessioncd = examsessioncd;
        Scheme = scheme;
        Program = program;
        Semesterno = semesterno;
        this.role = role;
        ExTypeIndex = exTypeIndex;
        Bundle args = new Bundle();
        args.putString("centercd", centercd);
        args.putString("Examsessioncd", examsessioncd);
        args.putString("Scheme", scheme);
        args.putString("Program", program);
        args.putString("Semesterno", semesterno);
        args.putString("ExTypeIndex", exTypeIndex);
        setArguments(args);
    }

    /**
     * Inflates the timetable layout, restores the batch keys, loads the signed-in user's saved
     * values and wires the exam-type radio group. No request is sent from here. The exam types are
     * fetched in onActivityCreated once the view exists.
     */
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View rootview = inflater.inflate(R.layout.fragment_examtimetable, container, false);
        Bundle args = getArguments();
        // The arguments are present both after the seven-argument constructor and after the system
        // recreates the fragment. When they are missing, the keys keep what the constructor set,
        // which is null after the no-argument constructor.
        if (args != null) {
            centercd = args.getString("centercd");
            Examsessioncd = args.getString("Examsessioncd");
            Scheme = args.getString("Scheme");
            Program = args.getString("Program");
            Semesterno = args.getString("Semesterno");
            ExTypeIndex = args.getString("ExTypeIndex");
        }
        ll_noDataMsg = rootview.findViewById(R.id.noDataMsg);
        ll_examtimetable = rootview.findViewById(R.id.exam_timetable);
        relative_bg = rootview.findViewById(R.id.relative_bg);
        list_examTimeTable = rootview.findViewById(R.id.list_examTimeTable);
        periods = rootview.findViewById(R.id.radiogroup);
        LLperiods = rootview.findViewById(R.id.periodradiogrp);
        radioBg = rootview.findViewById(R.id.radio_linear);
        // These values come from the app's saved preferences. schemeno, programcd, edPatterncd,
        // edtimecd and semesterno go into the attendance request, while Scheme, Program and
        // Semesterno from the arguments key the timetable requests.
        Loginnm = Constants.loadPrefs(getActivity(), "Enterid");
        schemeno = Constants.loadPrefs(getActivity(), "Scherevno");
        programcd = Constants.loadPrefs(getActivity(), "Progcd");
        edPatterncd = Constants.loadPrefs(getActivity(), "Edpatterncd");
        edtimecd = Constants.loadPrefs(getActivity(), "Edtimecd");
        semesterno = Constants.loadPrefs(getActivity(), "PatternNO");
        loginid = Constants.loadPrefs(getActivity(),"loginid");
        // This replaces the role given to the constructor and decides which controls each
        // timetable row offers. It is compared with equals below and in the adapter, so it must
        // not be null.
        role = Constants.loadPrefs(getActivity(),"role");
        Loginoplog = Constants.loadPrefs(getActivity(),"IDENTIFYNO");

        // Candidates and parents (for the child's result and attendance view logs) load the
        // registration number. Every other role sends regisNo as "0".
        if (role.equals("Candidate") || role.equals("Parent"))
        {
            regisNo = Constants.loadPrefs(getActivity(),"registrationno");
        }
        // Formatter.formatIpAddress turns the Wi-Fi address integer into dotted text. With no
        // Wi-Fi connection the integer is 0 and the text becomes 0.0.0.0. The result is sent as
        // IPADDRESS in the attendance and end-exam requests.
        WifiManager wifiMgr = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        IPAddress = Formatter.formatIpAddress(ip);
        final TelephonyManager mTelephony = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // This only asks for the permission. The answer arrives in onRequestPermissionsResult,
        // which shows a toast, and nothing here waits for it.
        if (ActivityCompat.checkSelfPermission(getActivity(), READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{READ_PHONE_STATE}, REQUEST_CODE);
        }

        // Sent as IMEINUMBER in the attendance and end-exam requests, so the server receives this
        // fixed text rather than a device identifier.
        IEMIno="Android";

        examTypeArrayList = new ArrayList<String>();
        childArrayList = new HashMap<String, List<String>>();



        // Fires whenever a tab becomes checked, including the programmatic check in
        // addRadiobtngroup, so the first timetable load of the screen starts from here.
        periods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                // RadioGroup reports -1 when the selection is cleared. Nothing is loaded in that
                // case.
                if (i != -1) {
                    RadioButton checkedRadioButton = rootview.findViewById(i);
                    periodCode = checkedRadioButton.getText().toString();
                    // idx is the position among the group's children. For example, the third tab
                    // gives idx 2 and exIndex "2", which later screens receive as ExamTypeIndex.
                    idx = periods.indexOfChild(checkedRadioButton);
                    exIndex = String.valueOf(idx);
                    // The button's id was set from EXAMTYPECD through Integer.parseInt, so this
                    // gives the type code back as text. A code with leading zeros loses them: "07"
                    // comes back as "7".
                    examCD = String.valueOf(checkedRadioButton.getId());
                    Examtypenm = checkedRadioButton.getText().toString();

                    if (Connectivity.isConnected(getActivity())) {

                        // calculateSignalLevel maps the Wi-Fi RSSI to one of five levels, 0 to 4.
                        // Level 2 shows the low-connectivity snackbar, and the timetable is
                        // requested either way.
                        int signal_strength = WifiManager.calculateSignalLevel(((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5);

                        if (signal_strength == 2) {
                            Snackbar snackbar1 = Snackbar.make(getActivity().findViewById(R.id.footer), "We detected Low Internet Connectivity. Switch to better network,or moving closer to a WiFiaccess point.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar1.getView();
                            snackbar1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            sbView.setBackgroundColor(Color.parseColor("#FFFFF175"));
                            snackbar1.setDuration(5000);
                            snackbar1.show();
                        }

                        // The request reads examCD and Examtypenm, so both must be assigned above
                        // before execute is called.
                        new getExamTimeTable().execute();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(R.id.footer), "   No Internet.Connect to Wi-Fi or mobile network.   ", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.setDuration(3000);
                        snackbar.show();
                    }
                }
            }
        });

        // CurDate is today's date by the device clock in dd-MM-yyyy form. The exam window checks
        // use the server's clock instead.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        CurDate = format.format(System.currentTimeMillis()).replace("/", "");
        return rootview;
    }
    /**
     * Only the phone-state request code is handled, and only with a toast. A denial changes
     * nothing else in this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission granted.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs after onCreateView, so the views that the exam-type task fills already exist. Without a
     * connection only the red snackbar appears, and no tabs are built until the fragment is
     * created again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (Connectivity.isConnected(getActivity())) {
            int signal_strength = WifiManager.calculateSignalLevel(((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5);

            if (signal_strength == 2) {
                Snackbar snackbar1 = Snackbar.make(getActivity().findViewById(R.id.footer), "We detected Low Internet Connectivity. Switch to better network,or moving closer to a WiFiaccess point.", Snackbar.LENGTH_LONG);
                View sbView = snackbar1.getView();
                snackbar1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                sbView.setBackgroundColor(Color.parseColor("#FFFFF175"));
                snackbar1.setDuration(5000);
                snackbar1.show();
            }

            // getExamType's onPostExecute builds the tabs, and checking the first tab starts the
            // timetable load, so this one call sets the whole screen in motion.
            new getExamType().execute();

        } else {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));

            snackbar.setDuration(3000);
            snackbar.show();
        }
    }

    // Opens the app's settings screen so the user can grant permissions
    private void checkRunTimePermission() {
        // Below Android 6.0 there are no runtime permissions and this does nothing.
        // FLAG_ACTIVITY_NEW_TASK opens the settings screen as its own task. The user has to come
        // back and tap Proceed again, because that tap is where the permissions are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }
    /**
     * Builds one styled radio button per exam type, in the order the server sent them, and checks
     * the one at ExTypeIndex. It must run on the main thread after getExamType has filled
     * examTypeDataArrayList.
     */
    public void addRadiobtngroup()
        {
            rb = new RadioButton[examTypeDataArrayList.size()];
            for (int i = 0; i < examTypeDataArrayList.size(); i++)
            {
                final ExamTypeData examTypeData = examTypeDataArrayList.get(i);
                rb[i] = new RadioButton(getActivity());

                // getExamType sets the name twice and the short name EXAMTYPSNM is written last,
                // so this label is the short name. The check listener copies it into Examtypenm,
                // so the Mock Test checks depend on this text.
                String Examtype_nm = examTypeData.getExamTypeName();

                rb[i].setText("" + Examtype_nm);
                rb[i].setGravity(Gravity.CENTER);
                // The view id carries the numeric exam type code for the check listener to read
                // back. A non-numeric EXAMTYPECD throws NumberFormatException here, and
                // getExamType's onPostExecute catches and drops it.
                rb[i].setId(Integer.parseInt(examTypeData.getExamTypeCD()));
                rb[i].setBackgroundResource(R.drawable.exambgcolor);
                rb[i].setTextColor(getResources().getColor(R.color.white));
                // A transparent button drawable hides the radio circle, so each option looks like
                // a tab drawn by exambgcolor.
                rb[i].setButtonDrawable(android.R.color.transparent);
                rb[i].setTextSize(13);


                rb[i].setTypeface(Typeface.SERIF, Typeface.BOLD);
                // setPadding takes pixels, while setTextSize with a single argument takes scaled
                // points.
                rb[i].setPadding(40, 10, 40, 12);
                periods.addView(rb[i]);

            }
            // ExTypeIndex must be a numeric string below the number of types.
            idx = Integer.parseInt(ExTypeIndex);
            // Checking the button fires the group's listener at once, which sets examCD and starts
            // getExamTimeTable. For example, with ExTypeIndex "1" and three types, the second tab
            // is checked and its timetable loads.
            rb[idx].setChecked(true);
            LLperiods.addView(periods);

        }
    // Warning Message Dialog
    private void show_warning_dialog() {
        // Builds a non-cancelable dialog that lists messageDataArrayList, so only its OK button
        // closes it. GetAllMessagelist calls this after it has filled the list.
        listDialog = new Dialog(getActivity());
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setCancelable(false);
        listDialog.setContentView(R.layout.warning_msglist);

        list_warningMsg = listDialog.findViewById(R.id.list_Msg);
        txt_warning_date = listDialog.findViewById(R.id.txt_warning_date);
        // Offer_Msg writes each row's date into this header as rows are drawn, so the header shows
        // the date of the last row the list rendered.
        txt_warning_date.setVisibility(View.VISIBLE);
        Offer_Msg adapter1 = new Offer_Msg(getActivity(), messageDataArrayList);
        list_warningMsg.setAdapter(adapter1);
        btn_ok = (Button) listDialog
                .findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listDialog.dismiss();

            }

        });
        // Lets the next successful message fetch dismiss this dialog before it shows a new one.
        isShowing = true;
        listDialog.show();
    }
    /**
     * Adapter for the warning list. Each row shows a message and its time and writes its date into
     * the dialog's shared date header. getView inflates a fresh row on every call and does not
     * reuse the recycled view.
     */
    class Offer_Msg extends ArrayAdapter<DriverMessagelistData>
    {

        private View rootview;
        private Activity context;
        ArrayList<DriverMessagelistData> m_parts;
        String time;

        public Offer_Msg(Activity context, ArrayList<DriverMessagelistData> m_parts) {
            super(context, R.layout.warning_all_msgitem, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @NonNull
        public View getView(final  int position, View view, ViewGroup parent) {

            rootview = context.getLayoutInflater().inflate(R.layout.warning_all_msgitem, parent, false);
            final Offer_Msg.ViewHolder viewHolder = new Offer_Msg.ViewHolder();

            viewHolder.Msg = (TextView) rootview.findViewById(R.id.id_msg);
            viewHolder.time = rootview.findViewById(R.id.txt_war_time);
            viewHolder.Msg.setText(m_parts.get(position).getMessage());
            txt_warning_date.setText(m_parts.get(position).getDate());
            viewHolder.time.setText(m_parts.get(position).getTime());
            return rootview;
        }

        class ViewHolder {
            private TextView Name;
            private TextView Msg;
            private TextView time;
            private TextView date;
        }
    }

    /**
     * True only when the Wi-Fi network is connected. Mobile data alone gives false.
     */
    private boolean isWifiAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // null on a device without Wi-Fi.
        return mWifi != null && mWifi.isConnected();
    }


    /**
     * Returns false without Wi-Fi, before touching the network. Otherwise it connects to a public
     * web page with a 1.5-second connect timeout and returns true only for HTTP 200, while any
     * IOException gives false. The call blocks, so it belongs on a background thread.
     */
    public boolean isInternetAccessible(Context context) {

        if (!isWifiAvailable()) {
            return false;
        }
        try {

            HttpURLConnection urlc = (HttpURLConnection) new URL("http://www.google.com").openConnection();
            urlc.setRequestProperty("User-Agent", "Test");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(1500);
            urlc.connect();
            return (urlc.getResponseCode() == 200);

        } catch (IOException e) {
        }
        return false;

    }


    /**
     * Clears a candidate's answers for one exam so the mock exam can be taken again. It sends
     * REGISTRATIONNO and the Examcd that the Clear button stored. Back on the main thread, it
     * shows a dialog whose OK reloads the timetable.
     */
    public class setExamClear extends AsyncTask<Void, Void, JSONObject> {
        /**
         * The dialog is created with the task object, so the fragment must still be attached to a
         * context at that moment.
         */
        ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REGISTRATIONNO", "" + regisNo);
                jsonObject.put("EXAMCD", "" + Examcd);
                URL_log = getResources().getString(R.string.ClearExam_API);
                String jsonStringPayload = jsonObject.toString();
                String webPayLoad = URLEncoder.encode(jsonStringPayload);
                resObj = RestJsonClient.connect(URL_log + webPayLoad);
                Response = resObj.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setCancelable(false);
            // OK closes the dialog and reloads the current tab's timetable, so the row shows its
            // state after the clear.
            alert.setMessage("Exam contents are cleared. Please select Proceed to appear for Mock Exam.");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    if (Connectivity.isConnected(getActivity())) {
                        int signal_strength = WifiManager.calculateSignalLevel(((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5);

                        if (signal_strength == 2) {
                            Snackbar snackbar1 = Snackbar.make(getActivity().findViewById(R.id.footer), "We detected Low Internet Connectivity. Switch to better network,or moving closer to a WiFiaccess point.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar1.getView();
                            snackbar1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            sbView.setBackgroundColor(Color.parseColor("#FFFFF175"));
                            snackbar1.setDuration(5000);
                            snackbar1.show();
                        }

                        new getExamTimeTable().execute();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));

                        snackbar.setDuration(3000);
                        snackbar.show();
                    }

                }
            });
            alert.show();

        }
    }
    /**
     * First step after Proceed. It asks the server for the user's record by LoginNm and compares
     * the returned IDENTIFYNO with the one saved on this device. A match moves on to
     * getStudentExamCheck, and a mismatch closes the activity.
     */
    class Validateuser extends AsyncTask<String, Void, ArrayList<UserData>> {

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
        protected ArrayList<UserData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();

                // Loginnm is the saved "Enterid" value. The whole JSON payload is URL-encoded as
                // UTF-8 and appended to the API address, so the request carries its data in the
                // URL.
                jsonObject.put("LoginNm", ""+Loginnm);

                URL_LOGIN = getResources().getString(R.string.Validateuser_API);

                final SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);


                try {

                    resObj = null;
                    // Response is shared with the other tasks. A request that fails before the
                    // reply is read leaves "", not another task's "success".
                    Response = "";

                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("UserData");

                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<UserData>();

                        // oplog is overwritten on each pass, so with several rows the last row's
                        // IDENTIFYNO is the one used in the device check.
                        for (int i = 0; i < userdataarray.length(); i++) {

                            JSONObject jObj = userdataarray.getJSONObject(i);

                            userData = new UserData();
                            userData.setALLOWOTP(jObj.getString("ALLOWOTP"));
                            userData.setAcademicyearcd(jObj.getString("ACADEMICYRCD"));
                            userData.setLoginid(jObj.getString("LOGINID"));
                            userData.setOPlogno(jObj.getString("IDENTIFYNO"));
                            oplog=jObj.getString("IDENTIFYNO");
                            userDataArrayList.add(userData);

                        }
                        return userDataArrayList;
                    }
                    else if (Response.equals("Valid")) {

                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed")) {

                        messageresponse = resObj.getString("message");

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

            // Reached for every reply other than "success" and after exceptions. onPostExecute
            // goes by Response, not by this return value.
            return null;
        }



        /**
         * Runs on the main thread. It closes the shared dialog and continues the Proceed chain
         * only when Response is "success".
         */
        @Override
        protected void onPostExecute(ArrayList<UserData> userdataresult) {

            try {
                progressDialog.cancel();

                // Any reply other than "success", and a failed request, just closes the dialog.
                // Nothing follows and no message is shown.
                if (Response.equals("success"))
                {
                    // The exam may only continue on the device it is registered to
                    if(Loginoplog.equals(oplog))
                    {
                            // When offline at this point, the chain stops and no snackbar is
                            // shown.
                            if (Connectivity.isConnected(getActivity())) {
                                new getStudentExamCheck().execute();
                            }

                    } else {
                        Toast.makeText(getActivity(), "Your exam is transferred to New Device.", Toast.LENGTH_LONG).show();
                        // Finishing the hosting activity takes the user off the timetable
                        // entirely.
                        getActivity().finish();
                    }

                }

                progressDialog.dismiss();

            } catch (Exception ignored) {

            }
            super.onPostExecute(userdataresult);

        }

    }

    /**
     * Registers the candidate's attendance for the chosen exam at the server's current time and,
     * on success, opens CameraActivity. Getversioncode starts it after the user confirms, once
     * serverDateTime holds a fresh server time.
     */
    public  class  setExamAttendaDetails extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(getActivity());
        String[] datetime, date_split, time_split;
        String date, time;
        /**
         * These fields shadow the fragment's fields of the same names. The values cut from
         * serverDateTime here stay inside this task and do not change what setEndexamination
         * sends.
         */
        String current_am_pm, current_date, current_time;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Splits "dd-MM-yyyy hh:mm:ss aa" into date, time and AM/PM. The date pieces are
            // reordered from day-month-year to year-month-day, so "DD-MM-YYYY" becomes "YYYYMMDD".
            // The time keeps hours and minutes, so "10:05:33" becomes "10:05". A server time with
            // fewer than three space-separated parts throws ArrayIndexOutOfBoundsException here.
            datetime = serverDateTime.split(" ");
            date = datetime[0];
            time = datetime[1];
            current_am_pm= datetime[2];
            date_split = date.split("-");
            current_date = date_split[2]+date_split[1]+date_split[0];
            time_split = time.split(":");
            current_time = time_split[0]+":"+time_split[1];
            progress.setMessage("Loading, please  wait...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {


            try {
                JSONObject jsonObject = new JSONObject();
                // The registration and exam date and time both get the server's current time.
                // EXAM_LANGUAGE is fixed to English and STUDENT_PHOTO is sent empty.
                jsonObject.put("FlagADC", "A");
                jsonObject.put("REGISTRATIONNO", ""+regisNo);
                jsonObject.put("SCHEREVNO", "" + schemeno);
                jsonObject.put("PROGCD", "" + programcd);
                jsonObject.put("EDPATTERNCD", "" + edPatterncd);
                jsonObject.put("EDTIMECD", "" + edtimecd);
                // exam_patterno comes from the tapped row's PATTERNNO, while the other pattern
                // fields come from saved preferences.
                jsonObject.put("PATTERNNO", "" + exam_patterno);
                jsonObject.put("EXAMCD", "" + Examcd);
                jsonObject.put("REG_DT", ""+current_date);
                jsonObject.put("REG_TM", ""+current_time+" "+current_am_pm);
                jsonObject.put("EXAMDT", ""+current_date);
                jsonObject.put("EXAMTIME", ""+current_time+" "+current_am_pm);
                jsonObject.put("EXAM_LANGUAGE", "English");
                jsonObject.put("OPER", "" + loginid);
                jsonObject.put("SUBJECTCD", "" + Subjectcd);
                jsonObject.put("IPADDRESS", "" + IPAddress);
                jsonObject.put("IMEINUMBER", "" + IEMIno);
                jsonObject.put("STUDENT_PHOTO", "");
                URL_ExamAttend = getResources().getString(R.string.setExamAttendanceDetails_API);
                String jsonStringPayload = jsonObject.toString();
                String webPayLoad = URLEncoder.encode(jsonStringPayload);
                url = URL_ExamAttend + webPayLoad;
                response = RestJsonClient.connect(url);
                Response1 = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            // Any reply other than "success" leaves the user on the timetable with no message, and
            // so does a failed request, which leaves Response1 null on first use.
            if ("success".equals(Response1)) {

                // CameraActivity receives the exam identity and times chosen on the timetable,
                // with "cameraFlag" set to "CameraStart". Examdatetime is also saved to
                // preferences before the activity starts.
                Intent OnlineExam = new Intent(getActivity(), CameraActivity.class);
                OnlineExam.putExtra("Examcd", Examcd);
                OnlineExam.putExtra("Subjectcd", Subjectcd);
                OnlineExam.putExtra("Subjectnm", Subjectnm);
                OnlineExam.putExtra("Examdatetime", Examdatetime);
                OnlineExam.putExtra("Serverdate", Serverdate);
                OnlineExam.putExtra("DisplayExamTimeDate", ExamDate);
                OnlineExam.putExtra("cameraFlag", "CameraStart");
                Constants.savePrefs(getActivity(),"Examdatetime",Examdatetime);
                startActivity(OnlineExam);
                // Finishing the host activity takes the timetable off the back stack, so Back from
                // the exam does not return here.
                getActivity().finish();
            }

        }
    }
    /**
     * Ends a candidate's exam on the server with reason "End on Proceed" and zero elapsed minutes,
     * then reloads the timetable. It reads current_date, current_time and current_am_pm, which
     * Getversioncode_EndExam sets just before starting it.
     */
    public  class setEndexamination extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading, please  wait...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {


            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REGISTRATIONNO", ""+regisNo);
                jsonObject.put("EXAMCD", "" + Examcd);
                jsonObject.put("ENDDT", ""+current_date);
                jsonObject.put("ENDTM", ""+current_time+" "+current_am_pm);
                jsonObject.put("OPER", "" + loginid);
                jsonObject.put("ELASPSED_MIN", "0");
                jsonObject.put("REASON", "End on Proceed");
                jsonObject.put("IPADDRESS", "" + IPAddress);
                jsonObject.put("IMEINUMBER", "" + IEMIno);
                jsonObject.put("COLLAGE_PHOTO", "");

                URL_setEndExamination = getResources().getString(R.string.setProccedEndExam);
                String jsonStringPayload = jsonObject.toString();
                String webPayLoad = URLEncoder.encode(jsonStringPayload);
                url = URL_setEndExamination + webPayLoad;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject)
        {
            super.onPostExecute(jsonObject);

            // The timetable is reloaded whatever the end request returned, so the row shows the
            // server's status after the attempt.
            progress.dismiss();


            if (Connectivity.isConnected(getActivity()))
            {
                new getExamTimeTable().execute();

            }
            else
                {
                Snackbar snackbar = Snackbar
                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                snackbar.show();
            }
        }
    }
    /**
     * Loads the timetable for the checked exam type and shows it. msg carries the reply word to
     * onPostExecute. Only "success" fills examDataArrayList, and "Valid" shows the no-data panel.
     */
    class getExamTimeTable extends AsyncTask<String, Void, ArrayList<ExamData>> {
        String err;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<ExamData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                // Sends the batch keys from the arguments, the checked type code examCD and
                // regisNo, which is "0" for roles other than Candidate and Parent.
                jsonObject.put("EXAM_SESSIONYM", "" + Examsessioncd);
                jsonObject.put("EXAMTYPECD", "" + examCD);
                jsonObject.put("SCHEREVNO", "" + Scheme);
                jsonObject.put("PROGCD", "" + Program);
                jsonObject.put("PATTERNNO", "" + Semesterno);
                jsonObject.put("CNTR", "" + centercd);
                jsonObject.put("REGISTRATIONNO", ""+regisNo);

                URL_ExamTimetable = getResources().getString(R.string.getExamTimetable);

                resObj = null;

                resObj = RestJsonClient.connect(URL_ExamTimetable + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                // msg is shared with getExamType and is what onPostExecute reads to pick the view,
                // rather than the returned list.
                msg= resObj.getString("response");

                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    examDataArray = resObj.getJSONArray("getExamTimtable");

                    examDataArrayList = new ArrayList<ExamData>();

                    // Each key below is read with getString, which throws JSONException when the
                    // key is missing from a row.
                    for (int i = 0; i < examDataArray.length(); i++) {

                        JSONObject jObj = examDataArray.getJSONObject(i);

                        examData = new  ExamData();

                        examData.setExamcd(jObj.getString("EXAMCD"));
                        examData.setExamtypecd(jObj.getString("EXAMTYPECD"));
                        examData.setsubjectcd(jObj.getString("COURSECD"));
                        examData.setSubjectnm(jObj.getString("COURSENM"));
                        examData.setSubjectshortnm(jObj.getString("COURSESNM"));
                        examData.setExamdt(jObj.getString("EXAM_DATE"));
                        examData.setExamday(jObj.getString("EXAM_DAY"));
                        examData.setExamFdate(jObj.getString("EXAMDT"));
                        examData.setExamtime(jObj.getString("EXAMTIME"));
                        examData.setPortion(jObj.getString("PORTION"));
                        examData.setExamtypenm(jObj.getString("EXAMTYPNM"));
                        examData.setAttendance(jObj.getString("ATTENDANCESNM"));
                        examData.setAttTotal(jObj.getString("ATTENDANCE_FLAG"));
                        examData.setAttAbsent(jObj.getString("PRESENT_CNT"));
                        examData.setResultFlag(jObj.getString("RESULT_FLAG"));
                        examData.setExamMarks(jObj.getString("EX_MARKS"));
                        examData.setHighestMark(jObj.getString("HIGHEST_MARKS"));
                        examData.setOut_off_marks(jObj.getString("OUT_OF_MARKS"));
                        examData.setExamFromTime(jObj.getString("EXAM_FRMTM"));
                        examData.setExamToTime(jObj.getString("EXAM_TOTM"));
                        examData.setEXAMSTSCD(jObj.getString("EXAMSTSCD"));
                        examData.setSessionTime(jObj.getString("SessionStart"));
                        examData.setServerDate(jObj.getString("SERVER_DT"));
                        examData.setExamflag(jObj.getString("ONLINEEXAM"));
                        examData.setPatternno(jObj.getString("PATTERNNO"));
                        examData.setImageVerificationFlag(jObj.getString("PHOTOCOMPAIR"));
                        examData.setTotalReviewCount(jObj.getString("CNTQUESREVIEW"));
                        examData.setAnswerReviewFlag(jObj.getString("QUESREVIEW"));
                        examData.setBtnEnd_enableTime(jObj.getString("ENDEXAM_ENABLED"));
                        examData.setExaminorNumber(jObj.getString("CONTACTNO"));
                        // The entry joins EXAMDT and EXAM_TOTM with a space, the same way Proceed
                        // builds Examtotime. A pair already in the list from another row or an
                        // earlier load is not added again.
                        if(!selecttimelist.contains(jObj.getString("EXAMDT")+" "+jObj.getString("EXAM_TOTM")))
                            selecttimelist.add(jObj.getString("EXAMDT")+" "+jObj.getString("EXAM_TOTM"));
                        examDataArrayList.add(examData);

                    }
                    return examDataArrayList;
                }
                else if (resObj.getString("response").equals("Valid")) {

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
        protected void onPostExecute(ArrayList<ExamData> examdataDataresult) {

            try {
                progressDialog.cancel();

                // "success" shows the timetable, and "Valid" shows the no-data panel with the tabs
                // still visible. "failure", "Connectionfailed" or any other word leaves the screen
                // as it was.
                if (msg.equals("success")) {

                    ll_examtimetable.setVisibility(View.VISIBLE);
                    ll_noDataMsg.setVisibility(View.GONE);
                    LLperiods.setVisibility(View.VISIBLE);

                    // A new adapter is made on each load and replaces the list's previous content
                    // entirely.
                    OfferAdapter2 adapter2 = new OfferAdapter2(getActivity(), examDataArrayList);
                    list_examTimeTable.setAdapter(adapter2);

                    // For a parent, each load sends the result-view log, and that task then sends
                    // the attendance-view log.
                    if (role.equals("Parent"))
                    {
                        if(Connectivity.isConnected(getActivity()))
                        {
                            new setExamResultLog().execute();
                        }
                        else
                        {
                            Snackbar snackbar = Snackbar
                                    .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                            snackbar.show();
                        }
                        }
                } else if (msg.equals("Valid"))
                {
                    ll_examtimetable.setVisibility(View.GONE);
                    ll_noDataMsg.setVisibility(View.VISIBLE);
                    LLperiods.setVisibility(View.VISIBLE);
                    relative_bg.setBackgroundColor(getResources().getColor(R.color.white));

                }
            } catch (Exception ignored) {
            }
            super.onPostExecute(examdataDataresult);

        }

    }
    /**
     * Loads the exam types for the session and batch. Success builds the tabs. Anything else hides
     * the tabs and the timetable and shows the no-data panel on a white background.
     */
    class getExamType extends AsyncTask<String, Void, ArrayList<ExamTypeData>> {
        String err;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected ArrayList<ExamTypeData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CNTR", "" + centercd);
                jsonObject.put("EXAM_SESSIONYM", "" + Examsessioncd);
                jsonObject.put("SCHEREVNO", "" + Scheme);
                jsonObject.put("PROGCD", "" + Program);
                jsonObject.put("PATTERNNO", "" +Semesterno);

                URL_ExamType = getResources().getString(R.string.getExamType);

                resObj = null;

                resObj = RestJsonClient.connect(URL_ExamType + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                msg = resObj.getString("response");

                if (resObj.getString("response").equals("success")) {

                    System.out.println(" -----2222-----------resObj " + resObj.toString());

                    ExamTypeArray = resObj.getJSONArray("getExamType");

                    examTypeDataArrayList = new ArrayList<ExamTypeData>();

                    for (int i = 0; i < ExamTypeArray.length(); i++) {

                        JSONObject jObj = ExamTypeArray.getJSONObject(i);

                        examTypeData = new ExamTypeData();
                        examTypeData.setExamTypeCD(jObj.getString("EXAMTYPECD"));
                        examTypeData.setExamTypeName(jObj.getString("EXAMTYPNM"));
                        // This overwrites the EXAMTYPNM set on the line above, so the short name
                        // is the one kept.
                        examTypeData.setExamTypeName(jObj.getString("EXAMTYPSNM"));
                        examTypeData.setExamTypeCNTR(jObj.getString("CNTR"));

                        examTypeDataArrayList.add(examTypeData);

                    }
                    return examTypeDataArrayList;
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
        protected void onPostExecute(ArrayList<ExamTypeData> examTyperesult) {

            try {
                progressDialog.cancel();

                // Any word other than "success", such as "Valid", "failure" or "Connectionfailed",
                // leads to the no-data view.
                if (msg.equals("success"))
                {

                    // Exceptions thrown while building the tabs are caught below and dropped.
                    addRadiobtngroup();

                }
                else
                    {
                            ll_examtimetable.setVisibility(View.GONE);
                            ll_noDataMsg.setVisibility(View.VISIBLE);
                            LLperiods.setVisibility(View.GONE);
                            relative_bg.setBackgroundColor(getResources().getColor(R.color.white));
                    }
            } catch (Exception ignored) {
            }
            super.onPostExecute(examTyperesult);

        }

    }


    /**
     * Draws one timetable row per ExamData, and the role decides the row's controls. A Candidate
     * gets Proceed, Clear (mock tests only) and the warning icon. Every other role gets the
     * attendance and result icons, the counts and the exam log. Listeners capture the row's
     * position and read m_parts when tapped.
     */
    class OfferAdapter2 extends ArrayAdapter<ExamData> {

        private View rootview;
        private Activity context;
        ArrayList<ExamData> m_parts;
        String status;


        public OfferAdapter2(Activity context, ArrayList<ExamData> m_parts) {
            super(context, R.layout.exam_time_table, m_parts);
            this.context = context;
            this.m_parts = m_parts;
        }

        @NonNull
        public View getView(final  int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call, so each row starts from the layout's default
            // visibilities.
            rootview = context.getLayoutInflater().inflate(R.layout.exam_time_table, parent, false);
            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.linear_portion = rootview.findViewById(R.id.linear_portion);
            viewHolder.lin_EndExamMsg = rootview.findViewById(R.id.lin_EndExamMsg);
            viewHolder.lin_count = rootview.findViewById(R.id.lin_count);
            viewHolder.linear_filename = rootview.findViewById(R.id.linear_filename);
            viewHolder.lin_clear = rootview.findViewById(R.id.lin_clear);
            viewHolder.txt_subjectNm = rootview.findViewById(R.id.txt_subject);
            viewHolder.txt_date = rootview.findViewById(R.id.txt_date);
            viewHolder.txt_time = rootview.findViewById(R.id.txt_time);
            viewHolder.txt_portion = rootview.findViewById(R.id.txt_portion);
            viewHolder.lin_resultdetails = rootview.findViewById(R.id.lin_resultdetails);
            viewHolder.txt_att = rootview.findViewById(R.id.txt_att);
            viewHolder.txt_result = rootview.findViewById(R.id.txt_result);
            viewHolder.txt_present = rootview.findViewById(R.id.present_count);
            viewHolder.txt_absent = rootview.findViewById(R.id.absent_count);
            viewHolder.txt_total = rootview.findViewById(R.id.total_count);
            viewHolder.txt_highMarks = rootview.findViewById(R.id.txt_highMarks);
            viewHolder.txt_outoff = rootview.findViewById(R.id.txt_outoff);
            viewHolder.stud_attendance = rootview.findViewById(R.id.stud_attedance);
            viewHolder.stud_result = rootview.findViewById(R.id.stud_result);
            viewHolder.stud_att = rootview.findViewById(R.id.stud_attedance);
            viewHolder.lin_proceed = rootview.findViewById(R.id.lin_studentonlineexamdetails);
            viewHolder.lin_result = rootview.findViewById(R.id.lin_result);
            viewHolder.iv_examstatus = rootview.findViewById(R.id.iv_statusBG);
            viewHolder.iv_viewlog = rootview.findViewById(R.id.id_viewlog);
            viewHolder.iv_warning = rootview.findViewById(R.id.iv_warning);

            viewHolder.txt_subjectNm.setText(m_parts.get(position).getsubjectcd() + "-" + m_parts.get(position).getSubjectnm());
            viewHolder.txt_date.setText(m_parts.get(position).getExamdt());
            viewHolder.txt_time.setText(m_parts.get(position).getExamtime());
            viewHolder.btn_proceed = (Button) rootview.findViewById(R.id.btn_proceed);
            viewHolder.btn_clear = (Button) rootview.findViewById(R.id.btn_clear);
            // Examtypenm is the checked tab's label. Only a type whose short name is exactly "Mock
            // Test" shows the Clear option.
            if(Examtypenm.equals("Mock Test"))
            {
                viewHolder.lin_clear.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.lin_clear.setVisibility(View.GONE);
            }

            // An empty portion hides its section. Otherwise the text is shown.
            if (m_parts.get(position).getPortion().equals(""))
                viewHolder.linear_portion.setVisibility(View.GONE);
            else
                viewHolder.txt_portion.setText(m_parts.get(position).getPortion());
            // ONLINEEXAM equal to "Y" gives the status strip the green colour and also shows the
            // Proceed button below. Any other value gives red.
            if (m_parts.get(position).getExamflag().equals("Y")) {
                viewHolder.iv_examstatus.setBackgroundResource(R.color.green);
            } else {
                viewHolder.iv_examstatus.setBackgroundResource(R.color.red);
            }


            if (role.equals("Candidate"))
            {
                viewHolder.lin_proceed.setVisibility(View.VISIBLE);
                viewHolder.lin_resultdetails.setVisibility(View.GONE);
                viewHolder.iv_viewlog.setVisibility(View.GONE);
                viewHolder.lin_result.setVisibility(View.INVISIBLE);
                String Attendance = m_parts.get(position).getAttendance();
                // ATTENDANCESNM "A" and "P" pick the absent and present badges. Any other value,
                // including an empty one, hides the badge, the result area and the highest mark.
                if (Attendance.equals("A")) {
                    viewHolder.txt_att.setBackground(getResources().getDrawable(R.drawable.absent_stud));
                } else if (Attendance.equals("P")) {
                    viewHolder.txt_att.setBackground(getResources().getDrawable(R.drawable.present_stud));
                } else
                {
                    viewHolder.txt_att.setVisibility(View.INVISIBLE);
                    viewHolder.lin_result.setVisibility(View.INVISIBLE);
                    viewHolder.txt_highMarks.setVisibility(View.GONE);
                }


                // EXAMSTSCD 3 shows both the end-exam message and the warning icon, 2 shows only
                // the warning icon, and other numbers hide both. An empty code leaves the layout's
                // defaults. A non-numeric code throws NumberFormatException from getView.
                if(!m_parts.get(position).getEXAMSTSCD().equals(""))
                {
                    int exStatusCode = Integer.parseInt(m_parts.get(position).getEXAMSTSCD());
                    if(exStatusCode == 3)
                    {
                        viewHolder.lin_EndExamMsg.setVisibility(View.VISIBLE);
                        viewHolder.iv_warning.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if(exStatusCode == 2)
                        {
                            viewHolder.iv_warning.setVisibility(View.VISIBLE);
                            viewHolder.lin_EndExamMsg.setVisibility(View.GONE);
                        }
                        else
                        {
                            viewHolder.iv_warning.setVisibility(View.GONE);
                            viewHolder.lin_EndExamMsg.setVisibility(View.GONE);
                        }
                    }
                }
                viewHolder.btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // The row's exam code goes into the shared Examcd field, which
                        // setExamClear reads on its background thread.
                        Examcd = m_parts.get(position).getExamcd();
                        if(Connectivity.isConnected(getActivity()))
                        {
                            new setExamClear().execute();
                        }
                        else
                        {
                            Snackbar snackbar = Snackbar
                                    .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                            snackbar.show();
                        }
                    }
                });
                viewHolder.iv_warning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {        //send exam code and registration no here
                        // The fetched messages open in the warning dialog. The icon is visible
                        // when EXAMSTSCD is 2 or 3.
                        Examcd = m_parts.get(position).getExamcd();
                        if (Connectivity.isConnected(getActivity()))
                        {
                            new GetAllMessagelist().execute();

                        }
                        else
                            {
                            Snackbar snackbar = Snackbar
                                    .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_SHORT);
                            View sbView = snackbar.getView();
                            snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            sbView.setBackgroundColor(Color.parseColor("#FF0000"));

                            snackbar.setDuration(3000);
                            snackbar.show();
                        }
                    }
                });

                // A flag other than "Y" hides the Proceed area, but the visibility check that
                // follows decides its final state.
                if (m_parts.get(position).getExamflag().equals("Y")) {
                    viewHolder.btn_proceed.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.lin_proceed.setVisibility(View.GONE);
                }

                // This check has the final say on lin_proceed. It is hidden only when Proceed and
                // the attendance badge are INVISIBLE and the filename and result sections are
                // GONE, and shown in every other case.
                if (viewHolder.btn_proceed.getVisibility() == View.INVISIBLE && viewHolder.txt_att.getVisibility() == View.INVISIBLE && viewHolder.linear_filename.getVisibility() == View.GONE && viewHolder.txt_result.getVisibility() == View.GONE) {
                    viewHolder.lin_proceed.setVisibility(View.GONE);
                } else {
                    viewHolder.lin_proceed.setVisibility(View.VISIBLE);
                }
            }
            else
                {

                viewHolder.iv_viewlog.setVisibility(View.VISIBLE);
                viewHolder.lin_proceed.setVisibility(View.GONE);
                viewHolder.lin_resultdetails.setVisibility(View.VISIBLE);
                // RESULT_FLAG must be numeric. Above zero, the green result icon is used.
                int ResultFlag = Integer.parseInt(m_parts.get(position).getResultFlag());
                if(ResultFlag > 0)
                {
                    viewHolder.stud_result.setBackground(getResources().getDrawable(R.drawable.result_icon_green));
                }
                viewHolder.stud_attendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Both branches send the same attendance extras. Only these two roles also
                        // copy the host activity's extras.
                        if (role.equals("Local Administrator") || role.equals("Head Of Department"))
                        {
                            Intent performBatch = new Intent(getActivity(), AddAttendanceActivity.class);
                            // The batch this timetable shows, for the way back.
                            performBatch.putExtras(getActivity().getIntent());
                            performBatch.putExtra("attendance", "ea");
                            performBatch.putExtra("Date", m_parts.get(position).getExamFdate());
                            performBatch.putExtra("Starttime", m_parts.get(position).getExamFromTime());
                            performBatch.putExtra("endtime", m_parts.get(position).getExamToTime());
                            // ExamTypeIndex carries exIndex so the same tab can be selected again
                            // later.
                            performBatch.putExtra("ExamTypeIndex", exIndex);

                            startActivity(performBatch);
                            getActivity().finish();
                        }
                        else
                        {
                            Intent performBatch = new Intent(getActivity(), AddAttendanceActivity.class);
                            performBatch.putExtra("attendance", "ea");
                            performBatch.putExtra("Date", m_parts.get(position).getExamFdate());
                            performBatch.putExtra("Starttime", m_parts.get(position).getExamFromTime());
                            performBatch.putExtra("endtime", m_parts.get(position).getExamToTime());
                            performBatch.putExtra("ExamTypeIndex", exIndex);
                            startActivity(performBatch);
                            getActivity().finish();
                        }
                    }
                });
                viewHolder.stud_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        result_flag = Integer.parseInt(m_parts.get(position).getResultFlag());
                        // RESULT_FLAG "0" sends flag "A", and any other value sends "C". The
                        // letter is passed unchanged to AddExamResult.
                        if(m_parts.get(position).getResultFlag().equals("0"))
                        {
                            r_flag = "A";
                        }
                        else
                            {
                            if(!m_parts.get(position).getResultFlag().equals("0"))
                            {
                                r_flag = "C";
                            }
                        }
                        Intent addresult = new Intent(getActivity(), AddExamResult.class);
                        // The batch this timetable shows, for the way back.
                        addresult.putExtras(getActivity().getIntent());
                        addresult.putExtra("examcd", m_parts.get(position).getExamcd());
                        addresult.putExtra("examtypecd", m_parts.get(position).getExamtypecd());
                        // The class, division and shift extras carry the scheme, program and
                        // semester keys, so AddExamResult receives the same three values under
                        // several names.
                        addresult.putExtra("classNm", Scheme);
                        addresult.putExtra("divNm", Program);
                        addresult.putExtra("shiftNm", Semesterno);
                        addresult.putExtra("classcode", Scheme);
                        addresult.putExtra("shiftcode", Program);
                        addresult.putExtra("divcode", Semesterno);
                        addresult.putExtra("Scheme", Scheme);
                        addresult.putExtra("Program", Program);
                        addresult.putExtra("Semester", Semesterno);
                        addresult.putExtra("ExamSession", Examsessioncd);
                        addresult.putExtra("exdate", m_parts.get(position).getExamFdate());
                        addresult.putExtra("round", m_parts.get(position).getExamtypenm());
                        addresult.putExtra("subject", m_parts.get(position).getSubjectshortnm());
                        addresult.putExtra("out_of", m_parts.get(position).getOut_off_marks());
                        addresult.putExtra("flag", r_flag);
                        addresult.putExtra("ExamTypeIndex", exIndex);
                        startActivity(addresult);
                        getActivity().finish();

                    }
                });

                // present holds PRESENT_CNT (stored as AttAbsent) and total holds
                // ATTENDANCE_FLAG. With total 40 and PRESENT_CNT 35, the row shows 40
                // total, 35 present and 5 absent.
                int present = Integer.parseInt(m_parts.get(position).getAttAbsent());
                int total = Integer.parseInt(m_parts.get(position).getAttTotal());

                viewHolder.txt_total.setText(""+total);
                viewHolder.txt_absent.setText(""+(total-present));
                viewHolder.txt_present.setText(""+present);


                // A total of zero or less hides the counts, disables result entry and swaps both
                // icons for their hidden versions. For example, total 0 and PRESENT_CNT 0 set all
                // three labels to 0, but they stay hidden.
                if (total<=0)
                {
                    viewHolder.lin_count.setVisibility(View.GONE);
                    viewHolder.stud_result.setEnabled(false);
                    viewHolder.stud_att.setBackground(getResources().getDrawable(R.drawable.hide_attendanceicon));
                    viewHolder.stud_result.setBackground(getResources().getDrawable(R.drawable.hide_resulticon));
                }
            }
            // Proceed starts the exam chain. From Android 6.0 it needs the camera and both
            // location permissions, and earlier versions also check storage read and write. When
            // all are granted, the row's exam details go into fields and preferences and
            // Validateuser starts. Otherwise a dialog sends the user to the app's settings.
            viewHolder.btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {

                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

                        {

                                // Getversioncode parses Examtime and Examtotime as "dd-MM-yyyy
                                // hh:mm:ss aa", so EXAMDT, SessionStart and EXAM_TOTM must follow
                                // that form. ExamDate joins the date with the time text the row
                                // displays.
                                Examtime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getSessionTime();
                                Examtotime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getExamToTime();
                                Examcd = m_parts.get(position).getExamcd();
                                Subjectcd = m_parts.get(position).getsubjectcd();
                                Subjectnm = m_parts.get(position).getSubjectnm();
                                Examdatetime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getExamFromTime();
                                Serverdate = m_parts.get(position).getServerDate();
                                ExamDate = m_parts.get(position).getExamFdate() + " " + viewHolder.txt_time.getText().toString();
                                ExamStatusCode = m_parts.get(position).getEXAMSTSCD();
                                Constants.savePrefs(getActivity(),"ExamPatternNo",m_parts.get(position).getPatternno());
                                Constants.savePrefs(getActivity(),"ImageVerify",m_parts.get(position).getImageVerificationFlag());
                                Constants.savePrefs(getActivity(),"TotalReviewCount",m_parts.get(position).getTotalReviewCount());
                                Constants.savePrefs(getActivity(),"AnswerReviewFlag",m_parts.get(position).getAnswerReviewFlag());
                                Constants.savePrefs(getActivity(),"BtnEnd_enableTime",m_parts.get(position).getBtnEnd_enableTime());
                                Constants.savePrefs(getActivity(),"ExaminorNumber",m_parts.get(position).getExaminorNumber());
                                exam_patterno =  m_parts.get(position).getPatternno();

                            if (Connectivity.isConnected(getActivity())) {

                                new Validateuser().execute();
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                snackbar.show();
                            }

                        } else {

                            // The dialog cannot be cancelled, so OK is the only way out. It opens
                            // the app's settings, where the permissions can be granted.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false);
                            builder.setIcon(R.drawable.mahagp);
                            builder.setTitle("MahaGP");
                            builder.setMessage("Please Allow all the permissions");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checkRunTimePermission();

                                }
                            });

                            builder.show();


                        }
                    } else if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {

                            // This is the same field copy as the Android 6.0 branch. Keep the two
                            // branches in step when changing either one.
                            Examtime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getSessionTime();
                            Examtotime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getExamToTime();
                            Examcd = m_parts.get(position).getExamcd();
                            Subjectcd = m_parts.get(position).getsubjectcd();
                            Subjectnm = m_parts.get(position).getSubjectnm();
                            Examdatetime = m_parts.get(position).getExamFdate() + " " + m_parts.get(position).getExamFromTime();
                            Serverdate = m_parts.get(position).getServerDate();
                            ExamDate = m_parts.get(position).getExamFdate() + " " + viewHolder.txt_time.getText().toString();
                            ExamStatusCode = m_parts.get(position).getEXAMSTSCD();
                            Constants.savePrefs(getActivity(),"ExamPatternNo",m_parts.get(position).getPatternno());
                            Constants.savePrefs(getActivity(),"ImageVerify",m_parts.get(position).getImageVerificationFlag());
                            Constants.savePrefs(getActivity(),"TotalReviewCount",m_parts.get(position).getTotalReviewCount());
                            Constants.savePrefs(getActivity(),"AnswerReviewFlag",m_parts.get(position).getAnswerReviewFlag());
                            Constants.savePrefs(getActivity(),"BtnEnd_enableTime",m_parts.get(position).getBtnEnd_enableTime());
                            Constants.savePrefs(getActivity(),"ExaminorNumber",m_parts.get(position).getExaminorNumber());
                            exam_patterno =  m_parts.get(position).getPatternno();

                            if (Connectivity.isConnected(getActivity())) {

                                new Validateuser().execute();
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                snackbar.show();
                            }

                    } else
                        {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.mahagp);
                        builder.setTitle("MahaGP");
                        builder.setMessage("Please Allow all the permissions");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkRunTimePermission();

                            }
                        });

                        builder.show();
                    }

                }
            });
            // The log icon opens this exam's online log with its code, date and subject name. It
            // is visible only for roles other than Candidate.
            viewHolder.iv_viewlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent OnlineExamlog = new Intent(getActivity(), OnlineExamLogActivity.class);
                    OnlineExamlog.putExtra("Examcd", m_parts.get(position).getExamcd());
                    OnlineExamlog.putExtra("Examdate", m_parts.get(position).getExamdt());
                    OnlineExamlog.putExtra("subject", m_parts.get(position).getSubjectnm());
                    startActivity(OnlineExamlog);
                }
            });

            return rootview;
        }

        /**
         * A new holder is made on every getView call, because rows are not reused.
         */
        class ViewHolder {
            private TextView txt_subjectNm, txt_portion, txt_date, txt_time, txt_total, txt_absent, txt_present,txt_outoff,txt_highMarks,txt_result;
            private LinearLayout linear_portion,lin_EndExamMsg,linear_filename,lin_count,lin_result,lin_proceed,lin_clear,lin_resultdetails;
            private Button btn_proceed,btn_attendance,btn_result,btn_clear;
            private ImageView iv_warning,stud_result,stud_attendance,stud_att,iv_examstatus,iv_viewlog,txt_att;
        }
    }
    /**
     * Fetches all warning messages for the stored Examcd and regisNo and shows them in the warning
     * dialog. A "Valid" reply means there are none and ends in the "not found" toast. A failed
     * request ends the same way, because Response is reset to "" first.
     */
    class GetAllMessagelist extends AsyncTask<String, Void, ArrayList<DriverMessagelistData>> {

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
        protected ArrayList<DriverMessagelistData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REGISTRATIONNO", ""+regisNo);
                jsonObject.put("EXAMCD", ""+Examcd);
                URL_MSG = getResources().getString(R.string.get_allwarning_msg);

                final SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);


                try {

                    resObj = null;
                    // As in Validateuser: a failed request leaves "", not an earlier "success".
                    Response = "";

                    resObj = RestJsonClient.connect(URL_MSG + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_MSG+ URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        messagedataarray = resObj.getJSONArray("getEXAM_STUDENT_NOTIFICATION_ALL_SELECT");

                        System.out.println("........Response........" + messagedataarray);
                        messageDataArrayList = new ArrayList<DriverMessagelistData>();

                        for (int i = 0; i < messagedataarray.length(); i++) {

                            JSONObject jObj = messagedataarray.getJSONObject(i);

                            MessagelistData = new DriverMessagelistData();
                            MessagelistData.setMessage(jObj.getString("EXAM_NOTIFICATION"));
                            MessagelistData.setDate(jObj.getString("EDate"));
                            MessagelistData.setTime(jObj.getString("ETime"));

                            messageDataArrayList.add(MessagelistData);

                        }
                        return messageDataArrayList;
                    }
                    else if (Response.equals("Valid")){

                        messageresponse = resObj.getString("message");

                        // A "Valid" reply empties the list, but onPostExecute shows the dialog
                        // only for "success".
                        messageDataArrayList = new ArrayList<DriverMessagelistData>();

                    }
                    else if (Response.equals("Connectionfailed"))
                    {
                        messageresponse = resObj.getString("message");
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
        protected void onPostExecute(ArrayList<DriverMessagelistData> messagelistresult) {

            try {
                progressDialog.cancel();

                if (Response.equals("success")) {

                    // Closes a dialog still open from an earlier fetch before show_warning_dialog
                    // replaces listDialog.
                    if (isShowing) {
                        listDialog.dismiss();
                    }

                    show_warning_dialog();
                } else {
                    Toast.makeText(getActivity(), "Warning message not found", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();

            } catch (Exception ignored) {

            }
            super.onPostExecute(messagelistresult);

        }

    }
    /**
     * Fetches the server's current time and turns it into the end date and time that
     * setEndexamination sends. It is started only from the "Not available after" dialog in
     * Getversioncode, which appears when EXAMSTSCD is 2.
     */
    class Getversioncode_EndExam extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<UserData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                // Both Getversioncode tasks send this same request keyed by the centre code. The
                // following steps use only the server time from the reply.
                jsonObject.put("CenterCode", ""+centercd);

                URL_LOGIN = getResources().getString(R.string.getVersioncode_API);

                final SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);


                try {

                    resObj = null;

                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("CenterAppData");

                        System.out.println("........Response........" + userdataarray);

                        userDataArrayList = new ArrayList<UserData>();
                        for (int i = 0; i < userdataarray.length(); i++) {

                            // serverDateTime ends up as the SERVER_DT of the last row.
                            jObj = userdataarray.getJSONObject(i);

                            userData = new UserData();

                            userData.setLoginid(jObj.getString("CNTRINST_DATE"));
                            userData.setUsername(jObj.getString("APPNAME"));
                            userData.setRolename(jObj.getString("APPVERSION"));
                            userData.setAcademicyearnm(jObj.getString("SERVER_DT"));
                            serverDateTime = jObj.getString("SERVER_DT");

                            userDataArrayList.add(userData);

                        }

                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {

                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed"))
                    {
                        messageresponse = resObj.getString("message");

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
        protected void onPostExecute(ArrayList<UserData> loginresult) {

            try {
                progressDialog.cancel();

                if (Response.equals("success"))
                {

                    // Server time comes as "dd-MM-yyyy hh:mm:ss aa"; the end request wants yyyyMMdd and hh:mm
                    String[] dateTimeParts = serverDateTime.split(" ");
                    String date = dateTimeParts[0];
                    String time = dateTimeParts[1];
                    current_am_pm= dateTimeParts[2];
                    String[] dateParts = date.split("-");
                    // The same day-month-year to year-month-day reorder as in
                    // setExamAttendaDetails, but written to the fragment's fields.
                    // setEndexamination reads these fields, so they must be set before it starts.
                    current_date = dateParts[2]+dateParts[1]+dateParts[0];
                    String[] timeParts = time.split(":");
                    current_time = timeParts[0]+":"+timeParts[1];

                    if (Connectivity.isConnected(getActivity()))
                    {
                        new setEndexamination().execute();



                    } else {
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));

                        snackbar.show();
                    }

                }
            } catch (Exception ignored) {

            }
            super.onPostExecute(loginresult);

        }

    }
    /**
     * Asks whether the candidate already has a record for this exam. "success" means one exists
     * and only a toast follows, with different text for Mock Test. "Valid" means none exists and
     * the time check in Getversioncode runs. Any other reply, including a failed request, shows
     * "Data Not Found".
     */
    class getStudentExamCheck extends AsyncTask<String, Void, ArrayList<ExamResultData>> {

        String err;

        /**
         * No progress dialog is shown. Validateuser's dialog is closed by this point, so this
         * check runs with no loading indicator.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ExamResultData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("EXAMCD", "" + Examcd);
                jsonObject.put("REGISTRATIONNO", "" + regisNo);
                URL_StudentExamchk = getResources().getString(R.string.getStudentExamCheck);

                final SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

                try {

                    resObj = null;
                    // As in Validateuser: a failed request leaves "", not Validateuser's "success".
                    Response = "";

                    resObj = RestJsonClient.connect(URL_StudentExamchk + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_StudentExamchk + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        ExamResultArray = resObj.getJSONArray("getStudentExamCheck");

                        System.out.println("........Response........" + ExamResultArray);
                        ExamResultDataArrayList = new ArrayList<ExamResultData>();
                        for (int i = 0; i < ExamResultArray.length(); i++) {

                            JSONObject jObj = ExamResultArray.getJSONObject(i);

                            examResultData = new ExamResultData();

                            examResultData.setRegistrationNo(jObj.getString("REGISTRATIONNO"));

                            ExamResultDataArrayList.add(examResultData);

                        }

                        return ExamResultDataArrayList;
                    }
                    else if (Response.equals("Valid"))
                    {

                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed"))
                    {
                        messageresponse = resObj.getString("message");

                    }
                    System.out.println("Response...." + messageresponse);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ExamResultData> ExamResultDataresult) {

            try {

                if (Response.equals("success"))
                {

                            if(!Examtypenm.equals("Mock Test"))
                            {
                                Toast.makeText(getActivity(), "Exam is already Given. All the questions submitted by you will be considered while calculating your result.", Toast.LENGTH_LONG).show();
                            }
                            else
                                {
                                Toast.makeText(getActivity(), "Mock Exam is already given. In case you want to appear again for Mock Exam, please select 'Clear Exam' option.", Toast.LENGTH_LONG).show();
                            }

                }
                else if (Response.equals("Valid"))
                {
                    if (Connectivity.isConnected(getActivity())) {
                        new Getversioncode().execute();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }
                } else {

                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception ignored) {

            }
            super.onPostExecute(ExamResultDataresult);

        }

    }
    /**
     * Sends the attendance-view log for regisNo and the checked examCD. onPostExecute only closes
     * the dialog.
     */
    public class setExamAttendanceLog extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading, please  wait...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REGISTRATIONNO", "" + regisNo);
                jsonObject.put("EXAMTYPECD", "" + examCD);
                URL_log = getResources().getString(R.string.setExamAttendanceLog);
                String jsonStringPayload = jsonObject.toString();
                String webPayLoad = URLEncoder.encode(jsonStringPayload);
                resObj = RestJsonClient.connect(URL_log + webPayLoad);
                Response = resObj.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
        }
    }
    /**
     * Sends the result-view log for regisNo and examCD, then starts setExamAttendanceLog whatever
     * the reply was. The timetable load starts it when the role is Parent.
     */
    public class setExamResultLog extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading, please  wait...");
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REGISTRATIONNO", "" + regisNo);
                jsonObject.put("EXAMTYPECD", "" + examCD);
                URL_log = getResources().getString(R.string.setExamResultLog);
                String jsonStringPayload = jsonObject.toString();
                String webPayLoad = URLEncoder.encode(jsonStringPayload);
                resObj = RestJsonClient.connect(URL_log + webPayLoad);
                Response = resObj.getString("response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();

            if(Connectivity.isConnected(getActivity()))
            {
                new setExamAttendanceLog().execute();
            }
            else
            {
                Snackbar snackbar = Snackbar
                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                snackbar.show();
            }
        }
    }
    /**
     * Last check before attendance. It fetches the server clock and compares it with the chosen
     * exam's window. Before Examtime it refuses. After Examtotime it either offers to end the exam
     * (EXAMSTSCD 2) or refuses. In between, on the exam's own date, it asks for confirmation and
     * starts setExamAttendaDetails.
     */
    class Getversioncode extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<UserData> doInBackground(String... arg0) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CenterCode", ""+centercd);

                URL_LOGIN = getResources().getString(R.string.getVersioncode_API);

                final SharedPreferences preferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);


                try {

                    resObj = null;

                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));

                    System.out.println("Response resObj...." + resObj);

                    Response = resObj.getString("response");

                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("CenterAppData");

                        System.out.println("........Response........" + userdataarray);

                        userDataArrayList = new ArrayList<UserData>();
                        for (int i = 0; i < userdataarray.length(); i++) {

                            jObj = userdataarray.getJSONObject(i);

                            userData = new UserData();

                            userData.setLoginid(jObj.getString("CNTRINST_DATE"));
                            userData.setUsername(jObj.getString("APPNAME"));
                            userData.setRolename(jObj.getString("APPVERSION"));
                            userData.setAcademicyearnm(jObj.getString("SERVER_DT"));
                            serverDateTime = jObj.getString("SERVER_DT");

                            userDataArrayList.add(userData);

                        }

                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {

                        messageresponse = resObj.getString("message");

                    } else if (Response.equals("Connectionfailed"))
                    {
                        messageresponse = resObj.getString("message");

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
        protected void onPostExecute(ArrayList<UserData> loginresult) {

            try {
                progressDialog.cancel();

                if (Response.equals("success"))
                {

                    // Examtime and serverDateTime must both match this pattern, in English AM/PM,
                    // for the checks below to run.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                    String formattedDate = format.format(new Date());

                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = format.parse(Examtime);
                        date2 = format.parse(serverDateTime);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String timefrom[] = Examtime.split(" ");
                    String datefrom = timefrom[0];
                    String timefrom1 = timefrom[1];
                    String timefromam = timefrom[2];
                    String[] servetime = serverDateTime.split(" ");
                    String serverDate = servetime[0];

                    // Cuts the seconds off for the message. For example, with "10:30:00" as the
                    // session start, from_time is "10:30" and the toast reads "Not available
                    // before <date> 10:30 AM".
                    String from_time = timefrom1.substring(0,timefrom1.length()-3);
                    String  from_datetime=datefrom+" "+from_time+" "+ timefromam;

                    // The exam opens at the session start time and closes at the exam end time (server clock)
                    if (date2.before(date1)) {


                        // before() is strict, so a server time exactly equal to the session start
                        // counts as open.
                        Toast.makeText(getActivity(), "Not available before " + from_datetime, Toast.LENGTH_SHORT).show();


                    } else
                        {
                        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                        String formattedDate2 = format2.format(new Date());
                        Date date3 = null;
                        Date serverTime2 = null;
                        try {
                            date3 = format2.parse(Examtotime);
                            serverTime2 = format2.parse(serverDateTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String timeto[] = Examtotime.split(" ");
                        String dateto = timeto[0];
                        String timeto1 = timeto[1];
                        String timetoam = timeto[2];
                        String to_time = timeto1.substring(0,timeto1.length()-3);
                        String  to_datetime=dateto+" "+to_time+" "+ timetoam;

                            // after() is strict as well, so the exam stays open at the exact end
                            // time and closes one second later.
                            if (serverTime2.after(date3))
                            {

                                // Status code 2 offers to end the exam on the server through
                                // Getversioncode_EndExam, which fetches a fresh server time first.
                                // Other codes only get the toast.
                                if(ExamStatusCode.equals("2"))

                                {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                    alert.setCancelable(false);
                                    alert.setMessage("Not available after " + to_datetime + ". " + "All the questions submitted by you will be considered while calculating your result.");
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                            if (Connectivity.isConnected(getActivity())) {
                                                new Getversioncode_EndExam().execute();
                                            } else {
                                                Snackbar snackbar = Snackbar
                                                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                                View sbView = snackbar.getView();
                                                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                                snackbar.show();
                                            }

                                        }
                                    });
                                    alert.show();
                                }
                                else
                                {
                                Toast.makeText(getActivity(), "Not available after " + to_datetime, Toast.LENGTH_SHORT).show();
                                }
                            } else
                                {

                                // The date parts are compared as text, so the exam opens only on
                                // its own date by the server's clock. Inside the time window on
                                // any other day, nothing is shown.
                                if (datefrom.equals(serverDate))
                                {


                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("Are you sure you want to Proceed with taking Examination?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (Connectivity.isConnected(getActivity())) {
                                                // setExamAttendaDetails parses serverDateTime again
                                                // in its onPreExecute, so it uses the time this task
                                                // has just fetched.
                                                new setExamAttendaDetails().execute();
                                            } else {
                                                Snackbar snackbar = Snackbar
                                                        .make(getActivity().findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                                View sbView = snackbar.getView();
                                                snackbar.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                                snackbar.show();
                                            }




                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                    }

                }
            } catch (Exception ignored) {

            }
            super.onPostExecute(loginresult);

        }

    }

}
