/*
 * Shows a day's e-learning course list for one scheme, program and pattern, fetched from a web
 * service. Each row is marked done or not done, and tapping its name opens a timeline screen for
 * that course. The day starts as today, or as a date passed in the launch extras, and changes
 * through a date picker or a horizontal fling on the list. Both paths set the day fields, then
 * updateDisplay builds the yyyyMMdd request date and starts GetSummarylist, which filters the
 * reply by the toggle's TH or PR code and hands the rows to OfferAdapter. The background task
 * reads shared activity fields when it runs, so the date fields and OrderBy must be set before a
 * load starts.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.ElearningSummaryData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and request value lives in these fields, and the inner task, adapter and swipe
 * listener read and write them directly rather than receiving arguments.
 */
public class ElearningsummaryActivity extends Activity {

    ListView summaryList;
    ToggleButton tbutton;
    /**
     * onCreate reads flag to choose where the launch date comes from. The scheme, program and
     * pattern values come from the extras, are sent in each request and are passed on to the next
     * screens.
     */
    String flag, status,coursename,Roleid,LoginId,DeptId,weblink,fblink,cousrsesnm, patternnm, schemecd, programcd, edutime,Examsessionyname;
    /**
     * OrderBy starts as TH, so the first load, before any toggle click, requests and keeps only TH
     * rows.
     */
    String schemenm, programnm, header, viewdate, OrderBy = "TH";
    ElearningSummaryData summaryData;
    TextView txt_coursename;
    /**
     * summaryDataArray holds the array from the last successful reply, and summaryDataArrayList
     * holds the rows last handed to the list.
     */
    JSONArray summaryDataArray;
    ArrayList<ElearningSummaryData> summaryDataArrayList;
    JSONObject resObj;
    /**
     * updatedate is the yyyyMMdd day sent as LECDT. date is today as dd-MM-yyyy, and pdate is the
     * dd-MM-yyyy day taken from the extras.
     */
    String URL_LOGIN, messageresponse, center, updatedate, date,patternno, pdate, vdate;
    private ProgressDialog progressDialog;
    private EditText pDisplayDate;
    private ViewSwitcher viewswitcher;
    private ImageView datepicker, iv_fb;
    ImageView pcclink, iv_weblink;
    /**
     * The month here is zero-based, as Calendar and DatePicker use it; these fields seed the
     * picker and feed the DP display text.
     */
    private int pYear, pMonth, pDay;
    /**
     * The month here is one-based (1 to 12); the swipe switches and the request date read it
     * directly.
     */
    private int sYear, sMonth, sDay;
    protected Calendar cal;
    /**
     * flagds is DP after a picker click and SG after any list touch, and it selects what
     * updateDisplay writes into the date box.
     */
    String flagds = "DP",headerlogo, selecteddate,current_date,swipedate;
    protected GregorianCalendar gcal;
    /**
     * This is the managed-dialog id that links showDialog with onCreateDialog.
     */
    final static int DATE_DIALOG_ID = 0;
    ImageView headertxt,logo;

    /**
     * Both counters are reset to zero before each load.
     */
    int totalCount = 0, presentTotalCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        setContentView(R.layout.activity_elearningsummary);
        summaryList = (ListView) findViewById(R.id.atdsummarylist);
        tbutton = (ToggleButton) findViewById(R.id.togglebtn_cb);
        pDisplayDate = (EditText) findViewById(R.id.id_summarydate);
        datepicker = (ImageView) findViewById(R.id.id_summarycal);
        viewswitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        iv_fb=(ImageView)findViewById(R.id.btnfb);
        pcclink=(ImageView) findViewById(R.id.comlogo);
        iv_weblink=(ImageView) findViewById(R.id.btnweb);
        txt_coursename=(TextView)findViewById(R.id.txt_coursenm);


        // The links are read once here; the click handlers open one only when it is not an empty
        // string.
        fblink = Constants.loadPrefs(ElearningsummaryActivity.this, "fblink");
        weblink = Constants.loadPrefs(ElearningsummaryActivity.this, "weblink");

        center = Constants.loadPrefs(ElearningsummaryActivity.this, "centercd");

        // The detector is built once and captured by the list's touch listener, so every list
        // touch passes through SwipeGesture.
        final GestureDetector swipeDetector = new GestureDetector(this, new SwipeGesture(ElearningsummaryActivity.this));
        // gcal is used only for its leap-year test on sYear in the day-step methods.
        gcal = new GregorianCalendar();
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);

        headerlogo = Constants.loadPrefs(ElearningsummaryActivity.this, "headerlogo");
        header = Constants.loadPrefs(ElearningsummaryActivity.this, "headertext");
        LoginId = Constants.loadPrefs(ElearningsummaryActivity.this, "loginid");
        Roleid = Constants.loadPrefs(ElearningsummaryActivity.this, "roleid");
        DeptId = Constants.loadPrefs(ElearningsummaryActivity.this, "Depid");
        Examsessionyname =Constants.loadPrefs(ElearningsummaryActivity.this,"EXAMSESSIONYEARNAME");

        Picasso.with(ElearningsummaryActivity.this).load(headerlogo).into(logo);
        Picasso.with(ElearningsummaryActivity.this).load(header).fit().into(headertxt);

        // This is today as dd-MM-yyyy, the format that the split below and the date box both
        // expect.
        date = new SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis());

        // For example "05-03-" plus year Y becomes Y followed by "0305" for current_date and
        // updatedate, with sDay 5 and sMonth 3. A parse failure is swallowed and leaves the later
        // fields at their defaults.
        try {
            String[] dateformat = date.split("-");
            String cday = dateformat[0];
            String cmm = dateformat[1];
            String cyear = dateformat[2];
            current_date =cyear + cmm + cday;
            updatedate = cyear + cmm + cday;
            sYear =  Integer.parseInt(cyear);
            sMonth =  Integer.parseInt(cmm);
            sDay =  Integer.parseInt(cday);
        } catch (Exception localParseException) {

        }

        Bundle extras = getIntent().getExtras();
        if( extras != null)
        {
            pdate = extras.getString("hwdate");
            flag = extras.getString("flag");

            // With ht1 the request day comes from hwdate, which must be dd-MM-yyyy. If it does not
            // split into three numeric parts, the exception is swallowed and the fields keep
            // whatever was set before the failing step.
            if(flag.equals("ht1")){
                try {
                    String[] dateformat = pdate.split("-");
                    String cday = dateformat[0];
                    String cmm = dateformat[1];
                    String cyear = dateformat[2];
                    updatedate = cyear + cmm + cday;
                    sYear =  Integer.parseInt(cyear);
                    sMonth =  Integer.parseInt(cmm);
                    sDay =  Integer.parseInt(cday);
                } catch (Exception localParseException) {

                }
                // The box shows pdate as given, while the request uses the yyyyMMdd form built
                // above.
                pDisplayDate.setText(pdate);
                patternno = extras.getString("Patternno");
                patternnm = extras.getString("Patternnm");
                schemecd = extras.getString("Schemecode");
                schemenm = extras.getString("Schemename");
                programcd = extras.getString("Programcode");
                programnm = extras.getString("Programname");
                edutime = extras.getString("EduTime");
            }else{
                // Any other flag shows today and leaves updatedate at today's value, but still
                // reads the selection values from the extras.
                pDisplayDate.setText(date);
                if( extras != null)
                {
                    patternno = extras.getString("Patternno");
                    patternnm = extras.getString("Patternnm");
                    schemecd = extras.getString("Schemecode");
                    schemenm = extras.getString("Schemename");
                    programcd = extras.getString("Programcode");
                    programnm = extras.getString("Programname");
                    edutime = extras.getString("EduTime");
                }
            }

        }else{
            // Without extras the selection values stay null, and string concatenation then sends
            // and shows them as the text "null".
            pDisplayDate.setText(date);
        }

        // The breadcrumb reads as scheme > program > pattern, for example "S > P > Pat".
        txt_coursename.setText(schemenm+" > "+programnm+" > "+patternnm);

        // The first load runs only when connected. Otherwise the list stays empty until the
        // toggle, the picker or a swipe starts another load.
        if (Connectivity.isConnected(ElearningsummaryActivity.this)) {
            new GetSummarylist().execute("");
        } else {
            Toast.makeText(ElearningsummaryActivity.this, "Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
        }


        // The picker is seeded with today, even when the request day came from hwdate.
        cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        // Each click flips the filter code and reloads the same day: checked gives TH and
        // unchecked gives PR.
        tbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tbutton.isChecked()) {
                    OrderBy = "TH";

                    if (Connectivity.isConnected(ElearningsummaryActivity.this)) {
                        new GetSummarylist().execute("");
                    } else {
                        Toast.makeText(ElearningsummaryActivity.this, "Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    OrderBy = "PR";

                    if (Connectivity.isConnected(ElearningsummaryActivity.this)) {
                        new GetSummarylist().execute("");
                    } else {
                        Toast.makeText(ElearningsummaryActivity.this, "Not Connected to Internet!!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Any touch sets SG, so the next updateDisplay shows swipedate unless the picker sets DP
        // again. The detector's result is returned; SimpleOnGestureListener reports false for most
        // events, so the list still scrolls and takes clicks, and only a fling is consumed.
        summaryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flagds = "SG";
                return swipeDetector.onTouchEvent(event);
            }
        });


        // DP is set before the dialog opens, so updateDisplay shows the picked day from the
        // p-fields. showDialog creates the dialog through onCreateDialog only the first time and
        // then reuses it.
        datepicker.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {
                flagds = "DP";
                showDialog(DATE_DIALOG_ID);

            }
        });


        // The tap only records the shown date in viewdate. Taps on the course name itself go to
        // the listener set in OfferAdapter.
        summaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                viewdate = pDisplayDate.getText().toString();
            }
        });


        // The Facebook link opens in a browser only when the stored preference is not empty.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }

            }
        });


        //weblink//
        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the Facebook button, an empty stored link makes the tap do nothing.
                if (!weblink.equals("")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }

            }
        });


        // The logo opens a fixed website, whatever the stored preferences hold.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.vendor.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }

    /**
     * The pick is copied into both field sets. sMonth is converted to one-based, so month 2 from
     * the picker becomes sMonth 3, and later swipes step from the picked day.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            sYear = pYear;
            sMonth = pMonth + 1;
            sDay = pDay;
            updateDisplay();
        }
    };


    /**
     * For DATE_DIALOG_ID this builds a picker seeded from the p-fields, and for any other id it
     * returns null. Managed dialogs call it only the first time an id is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }


    /**
     * The counters are reset, the request date and shown text are rebuilt from the day fields, and
     * a new load is started.
     */
    @SuppressWarnings("deprecation")
    private void updateDisplay() {
        totalCount = 0;
        presentTotalCount = 0;
        // PD builds the date from the p-fields. Every other flag uses the s-fields, which
        // onDateSet and both day-step methods keep current. For example, sMonth 3 and sDay 5 give
        // the year followed by "0305".
        if (flagds.equals("PD")) {
            updatedate = pYear + String.format("%02d", (pMonth + 1)) + String.format("%02d", pDay);
            selecteddate = updatedate;

        } else {
            updatedate = sYear + String.format("%02d", (sMonth)) + String.format("%02d", sDay);
            selecteddate = updatedate;
        }

        // DP shows the picked day as dd-MM-yyyy. Otherwise the text is swipedate, which the
        // day-step methods set just before calling here.
        if (flagds.equals("DP")) {
            pDisplayDate.setText(new StringBuilder().append(String.format("%02d", pDay)).append("-").append(String.format("%02d", (pMonth + 1))).append("-").append(pYear));
        } else {
            pDisplayDate.setText(swipedate);
        }

        // Unlike onCreate and the toggle, this load is started without a connectivity check. A
        // failed fetch returns null, which clears the list and shows a toast.
        new GetSummarylist().execute("");

    }


    /**
     * Each load uses a new instance, because an AsyncTask runs only once. The string argument that
     * callers pass is not read.
     */
    class GetSummarylist extends AsyncTask<String, Void, ArrayList<ElearningSummaryData>> {
        /**
         * err holds the server message for a non-success reply, and onPostExecute shows it.
         */
        String err;
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            // A new dialog is made for each load and replaces the field; each task also keeps its
            // own so that it dismisses the one it showed.
            dialog = progressDialog = new ProgressDialog(ElearningsummaryActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ElearningSummaryData> doInBackground(String... params) {
            JSONObject reqObj;
            totalCount = 0;
            presentTotalCount = 0;

            // Prefixing each value with "" turns a null field into the text "null" rather than
            // leaving the key out.
            try {
                reqObj = new JSONObject();
                reqObj.put("LOGINID", "" +LoginId);
                reqObj.put("CNTR", "" + center);
                reqObj.put("LECDT", ""+updatedate);
                reqObj.put("SCHEREVNO", "" + schemecd);
                reqObj.put("PROGCD", "" + programcd);
                reqObj.put("PATTERNNO", "" + patternno);
                reqObj.put("COUR_HEAD", "" + OrderBy);


                // The request goes as a GET URL made of the resource string followed by the
                // URL-encoded JSON. For example, {"A":"1"} becomes %7B%22A%22%3A%221%22%7D.
                URL_LOGIN = getResources().getString(R.string.getelearningSummary);
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                // resObj is cleared first, so a value from an earlier reply is not reused.
                resObj = null;
                resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(reqObj.toString(), "utf-8"));

                // The reply's response field picks the path. Only success yields rows, and every
                // other path ends by returning null.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj "+resObj.toString());
                    summaryDataArray = resObj.getJSONArray("eLearningSummary");
                    ArrayList<ElearningSummaryData> rows = new ArrayList<ElearningSummaryData>();
                    // A success reply with an empty eLearningSummary array returns an empty list,
                    // not null.
                    for (int i = 0; i < summaryDataArray.length(); i++) {
                        JSONObject jObj = summaryDataArray.getJSONObject(i);
                        // summaryData is reused as a field and holds the last row parsed, whether
                        // or not it was kept.
                        summaryData = new ElearningSummaryData();
                        summaryData.setCoursecd(jObj.getString("COURSECD"));
                        summaryData.setCourseName(jObj.getString("COURSENM"));
                        summaryData.setCourseSName(jObj.getString("COURSESNM"));
                        summaryData.setCourse10(jObj.getString("COURSE10CD"));
                        summaryData.setCourse20(jObj.getString("COURSE20CD"));
                        summaryData.setCoursestatus(jObj.getString("STATUS"));
                        summaryData.setViewcount(jObj.getString("VIEWCNT"));

                        // Only rows whose COURSE10CD and COURSE20CD both equal OrderBy (the
                        // toggle's "TH" or "PR") are shown. Every row is still fully read first,
                        // so any row missing a key aborts the whole load.
                        if((jObj.getString("COURSE10CD").equals(OrderBy)) && (jObj.getString("COURSE20CD").equals(OrderBy))){
                            rows.add(summaryData);
                        }
                    }
                    return rows;

                } else if (resObj.getString("response").equals("Valid")) {
                    // Valid, Connectionfailed and failure each copy the server message into err.
                    // Any other response value leaves err null, which leads to the general toast.
                    err = messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    err = messageresponse = resObj.getString("message");
                } else if (resObj.getString("response").equals("failure")) {
                    err = messageresponse = resObj.getString("message");
                }

            } catch (JSONException e) {e.printStackTrace();
            } catch (UnsupportedEncodingException e) { e.printStackTrace();}
            return null;

        }

        @Override
        protected void onPostExecute(ArrayList<ElearningSummaryData> result) {
            try{
                // Only this task's own result is shown. A failed reload clears the list and shows
                // the server message, or a general one. A successful empty response gives an
                // empty list.
                if(result != null) {
                    summaryDataArrayList = result;
                    summaryList.setAdapter(new OfferAdapter(ElearningsummaryActivity.this, result));
                } else {
                    summaryList.setAdapter(null);
                    Toast.makeText(ElearningsummaryActivity.this, err != null ? err : "Unable to load data", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed inside the try, so if an earlier step throws, it may
                // stay open.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }catch(Exception e){
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Builds the course rows. Each row is inflated in getView, so the layout id passed to super is
     * not used for them.
     */
    class OfferAdapter extends ArrayAdapter<ElearningSummaryData> {
        private Activity context;
        private View rootview;
        ArrayList<ElearningSummaryData> m_parts;

        public OfferAdapter(Activity context, ArrayList<ElearningSummaryData> m_parts) {
            super(context, R.layout.activity_homeworksummarylist,m_parts);
            this.context = context;
            this.m_parts = m_parts;

        }

        /**
         * A new row is inflated on every call and convertView is ignored. rootview keeps only the
         * row built last.
         */
        public View getView(final int position, View convertView,ViewGroup parent) {

            rootview=context.getLayoutInflater().inflate(R.layout.activity_elarningsummarylist, parent, false);
            ViewHolder viewholder = new ViewHolder();

            viewholder.txtcoursenm = (TextView)rootview.findViewById(R.id.txtcoursenm);
            viewholder.txtstatus = (TextView)rootview.findViewById(R.id.txtStatus);


            // These writes update the activity fields coursename, status and cousrsesnm, which end
            // up holding the values of whichever row was bound last.
            coursename = m_parts.get(position).getCourseName();
            viewholder.txtcoursenm.setText(coursename);
            status = m_parts.get(position).getCoursestatus();
            cousrsesnm = m_parts.get(position).getCourseSName();
            // Only the exact value No gets the not_done background; any other status, including an
            // empty one, shows as done.
            if (status.equals("No")) {
                viewholder.txtstatus.setBackgroundResource(R.drawable.not_done);
            } else {
                viewholder.txtstatus.setBackgroundResource(R.drawable.done);
            }


            // Only the name text opens the next screen; the status view has no listener.
            viewholder.txtcoursenm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The course values are read from m_parts by the captured position when the
                    // tap happens. finish() removes this screen, so returning from the timeline
                    // does not come back here.
                    Intent nextscreen = new Intent(ElearningsummaryActivity.this,ElearningTimelineActivity.class);
                    nextscreen.putExtra("updatedate", updatedate);
                    nextscreen.putExtra("schemenm", schemenm);
                    nextscreen.putExtra("schemecd", schemecd);
                    nextscreen.putExtra("programnm", programnm);
                    nextscreen.putExtra("Coursenm", m_parts.get(position).getCourseName());
                    nextscreen.putExtra("EduTime", edutime);
                    nextscreen.putExtra("Patterncd", patternno);
                    nextscreen.putExtra("Pattername", patternnm);
                    nextscreen.putExtra("programcd", programcd);
                    nextscreen.putExtra("cousrsesnm", m_parts.get(position).getCourseSName());
                    nextscreen.putExtra("Coursecode", m_parts.get(position).getCoursecd());
                    startActivity(nextscreen);
                    finish();
                }
            });


            return rootview;
        }

        /**
         * A holder is created per row and is not stored on the view, so it only groups the lookups
         * made in getView.
         */
        class ViewHolder {
            private TextView txttime, txtcoursenm,txtstatus,viewed;

        }

    }

    /**
     * Turns a horizontal fling on the list into a one-day step backward or forward.
     */
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            // The thresholds are the system touch slop and minimum fling velocity, already scaled
            // to the screen density.
            final ViewConfiguration vc = ViewConfiguration.get(context);
            swipeMinDistance = vc.getScaledTouchSlop();
            swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling missing either event is still reported as handled, and the day does not
            // change.
            if (e1 == null || e2 == null)
                return true;
            try {
                float diff = e2.getX() - e1.getX();
                float diffAbs = Math.abs(diff);
                float diffYAbs = Math.abs(e2.getY() - e1.getY());
                float velocityXAbs = Math.abs(velocityX);
                // a mostly horizontal fling: right goes back a day, left goes forward
                if (diffAbs > diffYAbs && diffAbs > swipeMinDistance && velocityXAbs > swipeThresholdVelocity) {
                    if (diff > 0.0f) {
                        onPreviousDay();
                    } else {
                        onNextDay();
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
    }


    // A day outside the month's range falls through to the following month's check.
    protected final void onNextDay() {

        // The view switcher slides in from the right before the date changes, so the animation
        // runs even when the day does not change.
        viewswitcher.setInAnimation(this, R.anim.in_from_right);
        viewswitcher.setOutAnimation(this, R.anim.out_to_left);
        viewswitcher.showNext();
        // The leap test uses sYear, so only February's last day differs between the two switches.
        if (gcal.isLeapYear(sYear)) {
            switch (sMonth) {
                case 1:
                    // For example, sDay 30 becomes 31, and sDay 31 becomes day 1 of February.
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 2:
                    // In a leap year, sDay 28 becomes 29, and sDay 29 becomes March 1.
                    if (sDay >= 1 && sDay < 29) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 29) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 5:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 7:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 8:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 10:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                // December 31 moves to January 1 of sYear plus one. As the last case, it needs no
                // break.
                case 12:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth = 1;
                        sYear += 1;
                    }

            }
        } else {
            // This switch repeats the leap-year one, except that February ends on the 28th.
            switch (sMonth) {
                case 1:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 2:
                    // For example, sDay 27 becomes 28, and sDay 28 becomes March 1.
                    if (sDay >= 1 && sDay < 28) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 28) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 3:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 4:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth += 1;
                        break;
                    }

                case 5:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 6:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 7:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 8:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 9:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 10:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 11:
                    if (sDay >= 1 && sDay < 30) {
                        sDay = 1 + sDay;
                        break;
                    } else if (sDay == 30) {
                        sDay = 1;
                        sMonth+= 1;
                        break;
                    }

                case 12:
                    if (sDay >= 1 && sDay < 31) {
                        sDay = 1 + sDay;
                    } else if (sDay == 31) {
                        sDay = 1;
                        sMonth = 1;
                        sYear += 1;
                    }
            }

        }
        // The new day is formatted as dd-MM-yyyy for the date box. For example, sDay 1 and sMonth
        // 3 give "01-03-" followed by the year.
        swipedate = new StringBuilder().append(String.format("%02d", sDay)).append("-").append(String.format("%02d",sMonth)).append("-").append(sYear).toString();

        // flagds is already SG from the list touch that produced the fling, so updateDisplay shows
        // swipedate and builds the request from the s-fields.
        updateDisplay();
    }

    // A day outside the month's range falls through to the following month's check.
    @SuppressWarnings("deprecation")
    protected final void onPreviousDay() {
        // The view switcher slides in from the left before the date steps back.
        viewswitcher.setInAnimation(this, R.anim.in_from_left);
        viewswitcher.setOutAnimation(this, R.anim.out_to_right);
        viewswitcher.showPrevious();
        if (gcal.isLeapYear(sYear)) {
            switch (sMonth) {
                case 1:
                    // January 1 goes back to December 31 of the previous year. Any other day from
                    // 2 to 31 just drops by one.
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear -= 1;
                        break;
                    }

                case 2:
                    // February 1 goes back to January 31.
                    if (sDay <= 29 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 3:
                    // March 1 goes back to February 29, the last day of February in a leap year.
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 29;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                // December 1 goes back to November 30. As the last case, it needs no break.
                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }

            }
        } else {
            // This switch repeats the leap-year one; only the step back from March 1 differs.
            switch (sMonth) {
                case 1:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = 12;
                        sYear -= 1;
                        break;
                    }

                case 2:
                    if (sDay <= 28 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 3:
                    // In a common year, March 1 goes back to February 28.
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 28;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 4:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 5:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 6:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 7:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 8:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 9:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 10:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 11:
                    if (sDay <= 30 && sDay > 1) {
                        sDay = sDay - 1;
                        break;
                    } else if (sDay == 1) {
                        sDay = 31;
                        sMonth = sMonth - 1;
                        break;
                    }

                case 12:
                    if (sDay <= 31 && sDay > 1) {
                        sDay = sDay - 1;
                    } else if (sDay == 1) {
                        sDay = 30;
                        sMonth = sMonth - 1;
                    }
            }

        }
        // The day is formatted the same way as in onNextDay, so updateDisplay shows the day just
        // reached.
        swipedate = new StringBuilder().append(String.format("%02d", sDay)).append("-").append(String.format("%02d",sMonth)).append("-").append(sYear).toString();

        updateDisplay();
    }

    /**
     * Shows an alert with the app icon and a single OK button that only dismisses it; it does not
     * change any date field.
     */
    private void Error(){
        AlertDialog.Builder alert = new AlertDialog.Builder(ElearningsummaryActivity.this);

        alert.setIcon(R.mipmap.gei);
        alert.setMessage("Cannot select future date");

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        alert.show();
    }

    /**
     * Replaces the default back action with a fresh SelectSemestersActivity. programnm and
     * programcd are passed under the keys Coursenm and Coursecode.
     */
    public void onBackPressed() {
        Intent nextscreen = new Intent(ElearningsummaryActivity.this,SelectSemestersActivity.class);

        nextscreen.putExtra("schemename", schemenm);
        nextscreen.putExtra("schemecd", schemecd);
        nextscreen.putExtra("Coursenm", programnm);
        nextscreen.putExtra("Coursecode", programcd);
        // finish() is called before the next screen starts, so this screen is not left on the back
        // stack.
        finish();
        startActivity(nextscreen);
    }



}
