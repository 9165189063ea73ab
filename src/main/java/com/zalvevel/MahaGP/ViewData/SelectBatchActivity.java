/*
 * Lists the class allocations for the logged-in user and sends a tap to the screen picked by flags
 * in the launching intent. onCreate reads login, session and branding values from saved
 * preferences, reads the flags, and starts one of two AsyncTask loaders: the timetable loader when
 * nextTimeTable is "true", otherwise the regular batch loader. Each loader sends a URL-encoded
 * JSON query through RestJsonClient, fills classDataArray and allocatedClassDataArrayList, and its
 * onPostExecute binds the list to OfferAdapter. A tap reads the row at the same position and opens
 * homework, e-learning, timetable or student-info screens with that row's codes. When no flag
 * matches, the tap runs GetDateWisecourselist, which chooses between viewing and adding today's
 * attendance.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddElearningLinks;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.AllocatedClassData;
import com.zalvevel.MahaGP.Model.CoursesData;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBatchActivity extends Activity {
    /**
     * Raw rows from whichever batch loader ran. onPostExecute treats a non-null value as a
     * successful load, and it is assigned before any row is parsed.
     */
    JSONArray classDataArray;
    JSONObject resObj;
    JSONArray CourseDataArray;
    /**
     * One list is shared by the loader that fills it, OfferAdapter that draws it and the item
     * click listener. The listener indexes it by the tapped position, which works because the
     * adapter is built on this same list.
     */
    ArrayList<AllocatedClassData> allocatedClassDataArrayList;
    ArrayList<CoursesData> allocatedCourseDataArrayList;
    /**
     * Holds the server's "message" for any non-success response. onPostExecute toasts it, or a
     * fixed fallback text when it is still null.
     */
    String messageresponse;
    AllocatedClassData allocatedClassData;
    /**
     * Colour counter that carries across iterations of the loaders' row loops. It picks the strip
     * and circle drawable index for each row.
     */
    int j = 0;
    ListView listView;
    String URL_LOGIN,msg,URL_Datewisecourse,Response;
    ListView batchlist;
    Dialog Courseattendancedialog;
    /**
     * These fields and the next line's hold the tapped row's codes and names, or values from
     * e-learning extras. They are read later by GetDateWisecourselist and onBackPressed, not only
     * inside the method that sets them.
     */
    String Schemecode, Programcode, Edutime,EdPatternCd,PatternNo,SchemerevisionNo,Courseshortname,Examsessionyname,Coursecd, Coursesname,patternnm,eduTimeNM,courseHeadNM,Examsessionyn,LoginId;
    String CourseCode, Coursehead, Patterno,Pattername,EdTimeCd,Schemename,Programname,centercd,istimetable,vdate,coursehead,Coursename,ProgramCd;
    private ProgressDialog progressDialog;
    String pattern = "YYYYMMDD";
    CoursesData courseData;
    /**
     * Today's date as yyyyMMdd. It is set once in onCreate and sent as ATTENDANCEDT by the
     * date-wise request.
     */
    String curr_date;
    String fblink, weblink, headerlogo, header;
    ImageView headertxt,logo;
    TextView date;
    ImageView iv_fb, iv_weblink, pcclink;
    /**
     * Flags from the launching intent. Only the exact text "true" in any letter case turns a flag
     * on; a missing extra leaves the field null, which counts as off.
     */
    String ishomework,isstudinfo,iselearning,isstudrev;
    int k;

    /**
     * Row strip backgrounds, indexed by the number stored in each row's branch strip string. The
     * loaders produce only 0, 1 and 2.
     */
    int[] strip = {R.drawable.p_strip,
            R.drawable.g_strip,
            R.drawable.b_strip,
            R.drawable.o_strip,
            R.drawable.y_strip};

    /**
     * Row circle backgrounds, indexed the same way as strip through each row's branch circle
     * string.
     */
    int[] circle = {R.drawable.p_circle,
            R.drawable.g_circle,
            R.drawable.b_circle,
            R.drawable.o_circle,
            R.drawable.y_circle};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectbatch);

        // Status bar colouring needs the window flag and setStatusBarColor, and both exist only
        // from Lollipop, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));

        }

        // Values saved by earlier screens. The login id and exam session are what the batch
        // loaders send to the server.
        LoginId = Constants.loadPrefs(SelectBatchActivity.this, "loginid");
        Examsessionyn = Constants.loadPrefs(SelectBatchActivity.this, "EXAMSESSIONYEARNAME");
        centercd= Constants.loadPrefs(SelectBatchActivity.this, "centercd");

        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        headerlogo = Constants.loadPrefs(SelectBatchActivity.this, "headerlogo");
        header = Constants.loadPrefs(SelectBatchActivity.this, "headertext");
        // Reads the same preference key as Examsessionyn. The batch loaders send Examsessionyn,
        // and the date-wise request sends this copy.
        Examsessionyname = Constants.loadPrefs(SelectBatchActivity.this, "EXAMSESSIONYEARNAME");

        fblink = Constants.loadPrefs(SelectBatchActivity.this, "fblink");
        weblink = Constants.loadPrefs(SelectBatchActivity.this, "weblink");

        // The listeners attached here are replaced by the ones set near the end of onCreate.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fblink.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });


        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!weblink.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(intent);
            }
        });

        // The date is taken once here, so every date-wise request from this screen uses the day
        // the activity was created.
        Date date1 = Calendar.getInstance().getTime();
        // Today's date in year, month, day format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        curr_date = formatter.format(date1);

        // Picasso loads the branding images asynchronously, so the header can appear after the
        // list.
        Picasso.with(this).load(headerlogo).into(logo);
        Picasso.with(this).load(header).fit().into(headertxt);

        // The flags decide both which loader runs below and where a row tap leads. With no extras,
        // every flag stays null and the tap falls through to the attendance flow.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            ishomework = extras.getString("nextScreenHw");
            isstudinfo = extras.getString("nextScreenSI");
            istimetable = extras.getString("nextTimeTable");
            isstudrev = extras.getString("nextScreenSR");
            iselearning=extras.getString("nextScreenER");

            // The e-learning screen passes its own context in. These values are kept so
            // onBackPressed can rebuild the e-learning timeline intent, and vdate is forwarded
            // when a row is picked.
            if("true".equalsIgnoreCase(iselearning)) {
                SchemerevisionNo = extras.getString("SchemeNo");
                ProgramCd = extras.getString("Programcd");
                PatternNo= extras.getString("patternno");
                EdPatternCd = extras.getString("Edpatterncd");
                EdTimeCd= extras.getString("Edtimecd");
                Coursecd= extras.getString("Coursecode");
                Coursesname = extras.getString("Coursenm");
                coursehead = extras.getString("Coursehead");
                vdate = extras.getString("date1");
                Programname = extras.getString("programnm");
                Schemename = extras.getString("schemenm");
                patternnm = extras.getString("patternm");
                eduTimeNM = extras.getString("EduTimeNM");
                courseHeadNM = extras.getString("CourseHeadNM");
            }

        }

        listView = (ListView) findViewById(R.id.batchlist);

        // Exactly one loader runs per activity creation. The timetable endpoint returns a
        // different row shape that OfferAdapter shows in its shorter form. Without a connection
        // only a toast appears and the list stays empty.
        if("true".equalsIgnoreCase(istimetable)) {
                if (Connectivity.isConnected(SelectBatchActivity.this)) {
                    Getbatchdetails_timetable getbatchlist = new Getbatchdetails_timetable();
                    getbatchlist.execute();
                } else {
                    Toast.makeText(SelectBatchActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }else {

            if (Connectivity.isConnected(SelectBatchActivity.this)) {
                Getbatchdetails getbatchlist = new Getbatchdetails();
                getbatchlist.execute();
            } else {
                Toast.makeText(SelectBatchActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Flags are checked in a fixed order: homework, e-learning, timetable, then
                // student info. The first one that is "true" wins, and when none is, the tap
                // starts the attendance lookup.
                AllocatedClassData allocatedClassData = allocatedClassDataArrayList.get(position);

                if("true".equalsIgnoreCase(ishomework))
                {
                    Intent intent = new Intent(SelectBatchActivity.this, HomeWorkActivity.class);

                    intent.putExtra("schemecd",allocatedClassData.getSchemeNo());
                    intent.putExtra("schemenm",allocatedClassData.getSchemeName());
                    intent.putExtra ("programcd", allocatedClassData.getProgcd());
                    intent.putExtra ("programnm", allocatedClassData.getProgName());
                    intent.putExtra("Edutimecd",allocatedClassData.getEdTimecd());
                    intent.putExtra("Edutimenm",allocatedClassData.getEdTimename());
                    intent.putExtra ("CourseCode", allocatedClassData.getCourseCD());
                    intent.putExtra ("Coursenm", allocatedClassData.getCoursename());
                    intent.putExtra ("Coursesnm", allocatedClassData.getCourseSname());
                    intent.putExtra ("Coursehead", allocatedClassData.getCourse10CD());
                    intent.putExtra ("Patterno", allocatedClassData.getPatternNo());
                    intent.putExtra ("Patternnm", allocatedClassData.getEdpatternname());
                    intent.putExtra("flag","sb");

                    // Besides passing extras, the homework branch writes the selected row's codes
                    // to preferences so later screens can read them without this intent.
                    Constants.savePrefs(SelectBatchActivity.this, "Scherevno", allocatedClassData.getSchemeNo());
                    Constants.savePrefs(SelectBatchActivity.this, "Progcd", allocatedClassData.getProgcd());
                    Constants.savePrefs(SelectBatchActivity.this, "PatternNO", allocatedClassData.getPatternNo());
                    Constants.savePrefs(SelectBatchActivity.this, "Edpatterncd", allocatedClassData.getEdpatternCd());
                    Constants.savePrefs(SelectBatchActivity.this, "Edtimecd", allocatedClassData.getEdTimecd());
                    Constants.savePrefs(SelectBatchActivity.this, "CourseCode", allocatedClassData.getCourseCD());
                    Constants.savePrefs(SelectBatchActivity.this, "Coursehd", allocatedClassData.getCourse10CD());

                    // The homework branch does not call finish, so pressing back from the homework
                    // screen returns to this list.
                    startActivity(intent);
                }else if("true".equalsIgnoreCase(iselearning))
                {
                    Intent intent = new Intent(SelectBatchActivity.this, AddElearningLinks.class);
                    intent.putExtra ("SchemeNo",allocatedClassData.getSchemeNo());
                    intent.putExtra ("schemenm",allocatedClassData.getSchemeName());
                    intent.putExtra ("Programcd", allocatedClassData.getProgcd());
                    intent.putExtra ("programnm", allocatedClassData.getProgName());
                    intent.putExtra("Edtimecd",allocatedClassData.getEdTimecd());
                    intent.putExtra("Edutimenm",allocatedClassData.getEdTimename());
                    intent.putExtra ("Coursecode", allocatedClassData.getCourseCD());
                    intent.putExtra ("Coursenm", allocatedClassData.getCoursename());
                    intent.putExtra ("Coursesnm", allocatedClassData.getCourseSname());
                    intent.putExtra ("Coursehead", allocatedClassData.getCourse10CD());
                    intent.putExtra ("patternno", allocatedClassData.getPatternNo());
                    intent.putExtra ("Edpatterncd", allocatedClassData.getEdpatternCd());
                    intent.putExtra("date1", vdate);
                    intent.putExtra("adcflag","A");
                    // Finishing before starting the next screen removes this list from the back
                    // stack. The e-learning screen then owns the return path instead of
                    // onBackPressed here.
                    finish();
                    startActivity(intent);

                }else if("true".equalsIgnoreCase(istimetable))
                {
                    Intent intent = new Intent(SelectBatchActivity.this, TimetableActivity.class);
                    intent.putExtra("schemecd",allocatedClassData.getSchemeNo());
                    intent.putExtra("schemenm", allocatedClassData.getSchemeName());
                    intent.putExtra("programcd", allocatedClassData.getProgcd());
                    intent.putExtra("programnm", allocatedClassData.getProgName());
                    intent.putExtra("Edutimecd",allocatedClassData.getEdTimecd());
                    intent.putExtra("Coursesname", allocatedClassData.getCourseSname());
                    intent.putExtra ("Patterno", allocatedClassData.getPatternNo());
                    startActivity(intent);
                }else if("true".equalsIgnoreCase(isstudinfo))
                {
                    Intent intent = new Intent(SelectBatchActivity.this, ViewStudentprofile.class);
                    intent.putExtra("schemecd",allocatedClassData.getSchemeNo());
                    intent.putExtra("schemenm",allocatedClassData.getSchemeName());
                    intent.putExtra("programcd",allocatedClassData.getProgcd());
                    intent.putExtra("Programname", allocatedClassData.getProgName());
                    intent.putExtra("edutime", allocatedClassData.getEdTimecd());
                    intent.putExtra("Edutimenm", allocatedClassData.getEdTimename());
                    intent.putExtra ("Coursecode", allocatedClassData.getCourseCD());
                    intent.putExtra ("Coursenm", allocatedClassData.getCoursename());
                    intent.putExtra ("Coursesname", allocatedClassData.getCourseSname());
                    intent.putExtra ("Coursehead", allocatedClassData.getCourse10CD());
                    intent.putExtra ("patternno", allocatedClassData.getPatternNo());
                    intent.putExtra ("Patternm", allocatedClassData.getEdpatternname());
                    intent.putExtra("sflag","Studentinfo");
                    intent.putExtra("activityName", "Student Info");
                    startActivity(intent);
                    finish();

                }else {

                    // The attendance flow copies the row into activity fields because
                    // GetDateWisecourselist reads them from its background thread and from
                    // onPostExecute, rather than taking parameters.
                    Schemename = allocatedClassData.getSchemeName();
                    Schemecode = allocatedClassData.getSchemeNo();
                    Programcode = allocatedClassData.getProgcd();
                    Programname = allocatedClassData.getProgName();
                    Edutime = allocatedClassData.getEdTimecd();
                    CourseCode = allocatedClassData.getCourseCD();
                    Coursehead = allocatedClassData.getCourse10Name();
                    // Only the first two characters of the row's COURSE10NM value are kept; for
                    // example "ABCD" becomes "AB". This short value is sent as COUR_HEAD and
                    // passed on as Coursehead.
                    Coursehead = Coursehead.substring(0, 2);
                    Patterno = allocatedClassData.getPatternNo();
                    Pattername = allocatedClassData.getEdpatternname();
                    Courseshortname = allocatedClassData.getCourseSname();

                        // A new task is needed per tap because an AsyncTask instance can execute
                        // only once.
                        GetDateWisecourselist getcourselist = new GetDateWisecourselist();
                        getcourselist.execute();

                }

            }
        });



        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);

        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        fblink = Constants.loadPrefs(SelectBatchActivity.this, "fblink");
        weblink = Constants.loadPrefs(SelectBatchActivity.this, "weblink");

        // setOnClickListener keeps only the last listener set, so these three handlers replace the
        // ones attached earlier in onCreate and are the ones in effect. These two ignore an empty
        // fblink or weblink.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!fblink.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(intent);
                }
            }
        });


        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!weblink.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(intent);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When opened from the e-learning timeline, back rebuilds that timeline with the saved
        // scheme, programme, course and date extras. The selection codes are sent as "0",
        // apparently meaning no batch chosen. Otherwise the activity just closes.
        if("true".equalsIgnoreCase(iselearning))
        {
            Intent intent = new Intent(SelectBatchActivity.this, ElearningTimelineActivity.class);
            intent.putExtra ("schemenm",Schemename);
            intent.putExtra ("programnm", Programname);
            intent.putExtra ("Coursenm", Coursesname);

            intent.putExtra("homeworkdate",vdate);
            intent.putExtra("Coursehead",coursehead);
            intent.putExtra ("Coursecode", "0");
            intent.putExtra ("programcd", "0");
            intent.putExtra("Edutimecd",  "0");
            intent.putExtra ("Patterno", "0");
            intent.putExtra("schemecd",SchemerevisionNo);
            intent.putExtra("EduPatterncd",EdPatternCd);
            intent.putExtra("fromCal","");
            startActivity(intent);
            finish();
        }else {

            finish();
        }
    }

    /**
     * Loads the regular allocation list, including course details, for the non-timetable screens.
     */
    class Getbatchdetails extends AsyncTask<String, Void, ArrayList<AllocatedClassData>> {
        String err;

        @Override
        protected void onPreExecute() {
            // The dialog is stored in an activity field that all three tasks share, so
            // onPostExecute cancels whichever dialog was created last. Being non-cancelable, it
            // blocks taps on the list while the request runs.
            progressDialog = new ProgressDialog(SelectBatchActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AllocatedClassData> doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Concatenating with "" turns a null preference value into the text "null" rather
                // than omitting the key.
                jsonObject.put("EXAM_SESSIONYM", "" + Examsessionyn);
                jsonObject.put("LOGINID", "" + LoginId);

                URL_LOGIN = getResources().getString(R.string.getAllocatedBatchDetails_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                // The request is a GET. The JSON query, URL-encoded as UTF-8, is appended directly
                // to the endpoint string resource, so that resource must end where the query value
                // belongs.
                resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                // A reply without a "response" key throws JSONException. It is caught below, the
                // method returns null, and classDataArray stays null, so the toast path runs.
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------" + "resObj " + resObj.toString());
                    // classDataArray is assigned before the rows are read. If a later getString
                    // throws on a missing key, the rows parsed so far remain in the list and are
                    // still shown.
                    classDataArray = resObj.getJSONArray("FacultyData");
                    allocatedClassDataArrayList = new ArrayList<>();
                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jsonObject1 = classDataArray.getJSONObject(i);
                        allocatedClassData = new AllocatedClassData();

                        allocatedClassData.setSchemeNo(jsonObject1.getString("SCHEREVNO"));
                        allocatedClassData.setSchemeName(jsonObject1.getString("SCHEREVNM"));
                        allocatedClassData.setProgcd(jsonObject1.getString("PROGCD"));
                        allocatedClassData.setProgName(jsonObject1.getString("PROGNM"));
                        allocatedClassData.setEdpatternCd(jsonObject1.getString("EDPATTERNCD"));
                        allocatedClassData.setEdpatternname(jsonObject1.getString("PATTERNNM"));
                        allocatedClassData.setEdTimecd(jsonObject1.getString("EDTIMECD"));
                        allocatedClassData.setEdTimename(jsonObject1.getString("EDTIMENM"));
                        allocatedClassData.setPatternNo(jsonObject1.getString("PATTERNNO"));

                        allocatedClassData.setCourseCD(jsonObject1.getString("COURSECD"));
                        allocatedClassData.setCoursename(jsonObject1.getString("COURSENM"));
                        allocatedClassData.setCourseSname(jsonObject1.getString("COURSESNM"));
                        allocatedClassData.setCourse10CD(jsonObject1.getString("COURSE10CD"));
                        allocatedClassData.setCourse10Name(jsonObject1.getString("COURSE10NM"));
                        allocatedClassData.setCourse20CD(jsonObject1.getString("COURSE20CD"));
                        allocatedClassData.setCourse20Name(jsonObject1.getString("COURSE20NM"));

                        // Starting from j = 0, the trace runs i=0→0, i=1→1, i=2→2, i=3 resets j
                        // and gives 0, then i=4→1, i=5→2, i=6→0. The colours cycle 0,1,2, so only
                        // the first three drawables of strip and circle are used.
                        if (i > 1) {
                            if (i % 3 == 0) {
                                j = 0;
                                allocatedClassData.setBranchCircle(String.valueOf(j));
                                allocatedClassData.setBranchStrip(String.valueOf(j));
                                j++;
                            } else {
                                allocatedClassData.setBranchCircle(String.valueOf(j));
                                allocatedClassData.setBranchStrip(String.valueOf(j));
                                j++;
                            }
                        } else {
                            allocatedClassData.setBranchCircle(String.valueOf(j));
                            allocatedClassData.setBranchStrip(String.valueOf(j));
                            j++;
                        }


                        allocatedClassDataArrayList.add(allocatedClassData);

                    }
                    return allocatedClassDataArrayList;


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
        protected void onPostExecute(ArrayList<AllocatedClassData> result) {
            try {
                // Cancelling first ensures the dialog closes even if binding the adapter below
                // throws, because the catch block discards the exception.
                progressDialog.cancel();
                // The adapter is set only when classDataArray was parsed. The list returned by
                // doInBackground is not consulted. Any exception here is swallowed. A failed load
                // leaves the list empty with the dialog closed and shows a message.
                if (classDataArray != null) {
                    listView.setAdapter(new OfferAdapter(SelectBatchActivity.this, allocatedClassDataArrayList));
                } else {
                    Toast.makeText(SelectBatchActivity.this, messageresponse != null ? messageresponse : "Unable to load batches", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e)
            {

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Timetable variant of the batch loader. It differs in endpoint, the session key name, the
     * array key and the fields read per row.
     */
    class Getbatchdetails_timetable extends AsyncTask<String, Void, ArrayList<AllocatedClassData>> {
        String err;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SelectBatchActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AllocatedClassData> doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                // This endpoint receives the session under "ExamSessionYM", not "EXAM_SESSIONYM"
                // as the other two requests use.
                jsonObject.put("ExamSessionYM", "" + Examsessionyn);
                jsonObject.put("LOGINID", "" + LoginId);

                URL_LOGIN = getResources().getString(R.string.getAllocatedBatchDetailsTimetable_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------" + "resObj " + resObj.toString());
                    // Only scheme, programme, pattern and time fields are read here; course fields
                    // are not set. OfferAdapter therefore uses its timetable text format, which
                    // leaves out the course.
                    classDataArray = resObj.getJSONArray("getFacultyCourseAllocationTimetable");
                    allocatedClassDataArrayList = new ArrayList<>();
                    for (int i = 0; i < classDataArray.length(); i++) {
                        JSONObject jsonObject1 = classDataArray.getJSONObject(i);
                        allocatedClassData = new AllocatedClassData();

                        allocatedClassData.setSchemeNo(jsonObject1.getString("SCHEREVNO"));
                        allocatedClassData.setSchemeName(jsonObject1.getString("SCHEREVNM"));
                        allocatedClassData.setProgcd(jsonObject1.getString("PROGCD"));
                        allocatedClassData.setProgName(jsonObject1.getString("PROGNM"));
                        allocatedClassData.setEdpatternCd(jsonObject1.getString("EDPATTERNCD"));
                        allocatedClassData.setEdpatternname(jsonObject1.getString("PATTERNNM"));
                        allocatedClassData.setEdTimecd(jsonObject1.getString("EDTIMECD"));
                        allocatedClassData.setEdTimename(jsonObject1.getString("EDTIMENM"));
                        allocatedClassData.setPatternNo(jsonObject1.getString("PATTERNNO"));
                        // PATTERNNM is stored through two setters, setEdpatternname and
                        // setPatteernname, so either getter can read it.
                        allocatedClassData.setPatteernname(jsonObject1.getString("PATTERNNM"));

                        // Same colour cycle as the regular loader: indices 0,1,2 repeating from a
                        // counter that starts at 0.
                        if (i > 1) {
                            if (i % 3 == 0) {
                                j = 0;
                                allocatedClassData.setBranchCircle(String.valueOf(j));
                                allocatedClassData.setBranchStrip(String.valueOf(j));
                                j++;
                            } else {
                                allocatedClassData.setBranchCircle(String.valueOf(j));
                                allocatedClassData.setBranchStrip(String.valueOf(j));
                                j++;
                            }
                        } else {
                            allocatedClassData.setBranchCircle(String.valueOf(j));
                            allocatedClassData.setBranchStrip(String.valueOf(j));
                            j++;
                        }

                        allocatedClassDataArrayList.add(allocatedClassData);

                    }
                    return allocatedClassDataArrayList;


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
        protected void onPostExecute(ArrayList<AllocatedClassData> result) {
            try{
            // The same rules apply here as in the regular loader: the dialog closes first, the
            // adapter binds only when classDataArray was set, and any exception is discarded.
            progressDialog.cancel();
            if (classDataArray != null) {
                listView.setAdapter(new OfferAdapter(SelectBatchActivity.this, allocatedClassDataArrayList));
            } else {
                Toast.makeText(SelectBatchActivity.this, messageresponse != null ? messageresponse : "Unable to load batches", Toast.LENGTH_LONG).show();
            }
            }catch (Exception e)
            {

            }

            super.onPostExecute(result);
        }
    }

    /**
     * Draws one allocation per row, with a rotating colour strip and circle and a caption whose
     * format depends on the timetable flag.
     */
    class OfferAdapter extends ArrayAdapter<AllocatedClassData> {
        private Activity context;
        ArrayList<AllocatedClassData> m_parts;
        private View rootview;

        class ViewHolder {
            private TextView txtbatch;
            private TextView txtclass;
            private TextView txtdiv;
            private ImageView imgBranch;
            private ImageView bgImage;
            private LinearLayout linearL;
        }

        /**
         * The adapter is handed the same list object the loader filled, and m_parts keeps that
         * reference for getView.
         */
        public OfferAdapter(Activity context, ArrayList<AllocatedClassData> allocatedClassDataArrayList) {
            super(context, R.layout.activity_selectbatchlist, allocatedClassDataArrayList);
            this.context = context;
            this.m_parts = allocatedClassDataArrayList;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call, and the recycled view argument is never used.
            // Each row therefore starts from the layout's defaults, with no state left over from
            // another position.
            rootview = context.getLayoutInflater().inflate(R.layout.activity_selectbatchlist, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.txtbatch = (TextView) rootview.findViewById(R.id.batchName);
            holder.imgBranch = (ImageView) rootview.findViewById(R.id.branchImage);
            holder.bgImage = (ImageView) rootview.findViewById(R.id.bgImage);
            holder.linearL = (LinearLayout) rootview.findViewById(R.id.line_stripbg);

            // The colour indexes come back as strings set by the loaders. A value that is not a
            // number, or is above 4, would throw here.
            int stripIndex = Integer.parseInt(m_parts.get(position).getBranchStrip());
            int circleIndex = Integer.parseInt(m_parts.get(position).getBranchCircle());

            holder.linearL.setBackgroundResource(strip[stripIndex]);
            holder.bgImage.setBackgroundResource(circle[circleIndex]);
            // Every row shows the same header logo image, loaded asynchronously by Picasso.
            Picasso.with(SelectBatchActivity.this).load(headerlogo).into(holder.imgBranch);

            if("true".equalsIgnoreCase(istimetable))
            {
                // Timetable rows read, for example, "SchemeName-ProgName- Sem - 3". The regular
                // format adds a second line with the course name, its COURSE10CD code in brackets,
                // and the semester.
                holder.txtbatch.setText(m_parts.get(position).getSchemeName() + "-"
                        + m_parts.get(position).getProgName() + "- Sem - "
                        + m_parts.get(position).getPatternNo());
            }else {
                holder.txtbatch.setText(m_parts.get(position).getSchemeName() + "-"
                        + m_parts.get(position).getProgName() + "\n"
                        + m_parts.get(position).getCoursename() + "("
                        + m_parts.get(position).getCourse10CD() + ")"
                        + " Sem - " + m_parts.get(position).getPatternNo());
            }
            return rootview;
        }
    }

    /**
     * Checks whether attendance for the tapped batch already exists for today, then opens either
     * the attendance viewer or the attendance entry screen.
     */
    class GetDateWisecourselist extends AsyncTask<String, Void, ArrayList<CoursesData>> {
        String err;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SelectBatchActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<CoursesData> doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The date goes as yyyyMMdd text, a four-digit year followed by a two-digit month
                // and day, exactly as formatted in onCreate.
                jsonObject.put("ATTENDANCEDT",  ""+ curr_date);
                jsonObject.put("EXAM_SESSIONYM",  ""+ Examsessionyname);
                jsonObject.put("SCHEREVNO",  ""+ Schemecode);
                jsonObject.put("PROGCD",  ""+ Programcode);
                // The pattern code is always sent as "S", not the tapped row's EDPATTERNCD.
                jsonObject.put("EDPATTERNCD",  "S");
                jsonObject.put("EDTIMECD",  ""+ Edutime);
                jsonObject.put("PATTERNNO", ""+ Patterno);
                jsonObject.put("COURSECD", ""+ CourseCode);
                // Coursehead holds the two-character prefix cut from the row's COURSE10NM in the
                // click handler.
                jsonObject.put("COUR_HEAD",  ""+ Coursehead);
                // The centre code comes from preferences loaded in onCreate, not from the tapped
                // row.
                jsonObject.put("CNTR",  ""+ centercd);

                URL_Datewisecourse = getResources().getString(R.string.getDateWisecourselist_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Datewisecourse + URLEncoder.encode(jsonObject.toString(), "utf-8"));
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------" + "resObj " + resObj.toString());
                    Response = resObj.getString("response");
                    // CourseDataArray is assigned only on "success"; onPostExecute uses its length
                    // to decide which screen to open. The parsed course rows are returned but are
                    // not passed to either next screen.
                    CourseDataArray = resObj.getJSONArray("DateWiseCourseAttendanceData");
                    allocatedCourseDataArrayList = new ArrayList<>();
                    for (int i = 0; i < CourseDataArray.length(); i++) {
                        JSONObject jsonObject1 = CourseDataArray.getJSONObject(i);
                        courseData = new CoursesData();
                        courseData.setCoursecd(jsonObject1.getString("COURSECD"));
                        courseData.setCoursenm(jsonObject1.getString("COURSENM"));
                        courseData.setCoursesnm(jsonObject1.getString("COURSESNM"));
                        courseData.setAttendancedate(jsonObject1.getString("ATTENDANCEDT"));
                        courseData.setStarttime(jsonObject1.getString("START_TIME"));
                        courseData.setEndtime(jsonObject1.getString("END_TIME"));

                        allocatedCourseDataArrayList.add(courseData);

                    }
                    return allocatedCourseDataArrayList;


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
        protected void onPostExecute(ArrayList<CoursesData> result) {
            try {
                progressDialog.cancel();
                // CourseDataArray is assigned only when the date-wise request answers "success".
                // If it holds rows, the existing attendance for today is opened. Any other outcome,
                // including an empty array or a parse exception, leads to
                // AddAttendanceActivity with empty start and end times.
                if (CourseDataArray != null && CourseDataArray.length() > 0) {
                    // Rows already exist for today, so the viewer opens with the batch codes, and
                    // attFlag "ra" is passed as given.
                    Intent i = new Intent(SelectBatchActivity.this, GetDatewiseBatchwiseAttendanceActivity.class);
                    i.putExtra("Schemecode", Schemecode);
                    i.putExtra("Schemename", Schemename);
                    i.putExtra("Programcode", Programcode);
                    i.putExtra("Programname", Programname);
                    i.putExtra("EduTime", Edutime);
                    i.putExtra("Coursecode", CourseCode);
                    i.putExtra("CourseSname", Courseshortname);
                    i.putExtra("Coursehead", Coursehead);
                    i.putExtra("Patternno", Patterno);
                    i.putExtra("Pattername", Pattername);
                    i.putExtra("attFlag", "ra");
                    startActivity(i);
                    // Both branches finish this activity, so back from either attendance screen
                    // does not return to the batch list.
                    finish();
                } else {
                    // No rows, a non-success reply or a failed parse all lead here. Start and end
                    // times are empty, and BFlag is "Notuploaded" for the entry screen.
                    Intent i = new Intent(SelectBatchActivity.this, AddAttendanceActivity.class);
                    i.putExtra("Schemecode", Schemecode);
                    i.putExtra("Schemename", Schemename);
                    i.putExtra("Programcode", Programcode);
                    i.putExtra("Programname", Programname);
                    i.putExtra("EduTime", Edutime);
                    i.putExtra("Coursecode", CourseCode);
                    i.putExtra("CourseSname", Courseshortname);
                    i.putExtra("Coursehead", Coursehead);
                    i.putExtra("Patternno", Patterno);
                    i.putExtra("Pattername", Pattername);
                    i.putExtra("attFlag", "ra");
                    i.putExtra("Starttime", "");
                    i.putExtra("endtime", "");
                    i.putExtra("BFlag", "Notuploaded");
                    startActivity(i);
                    finish();
                }
            }catch (Exception e)
            {

            }
            // super.onPostExecute runs after the try block whichever branch ran, including after a
            // discarded exception.
            super.onPostExecute(result);
        }
    }

}
