package com.zalvevel.MahaGP.AddData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.R;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * Screen for marking or editing attendance for one course. The role stored in preferences chooses
 * the data source: Faculty records today's date, while Local Administrator and Head Of Department
 * work on a date passed in. attFlag chooses between regular ("ra") and exam ("ea") attendance.
 */
public class AddAttendanceActivity extends Activity {

    String centercd,fblink,weblink,headerlogo,header;
    GridView gridView;
    LinearLayout llsubmit;
    private ViewSwitcher viewswitcher;
    private ImageView iv_fb,iv_weblink,pcclink,pPickDate;
    ImageView logo,headertxt;
    TextView atddate,atdclass,rollno,ll_malecount, ll_femalecount,
            Pcount,Acount,Mcount,Fcount,Tcount,txtPresent,txtAbsent,txtAll,txtResponse,spDay;
    Button btn_upload,btn_reset;
    ToggleButton tbutton;
    EditText fromtime,totime;
    ImageView viewLog;
    String Edutime,CourseCode,Coursename,Courseshortname,Coursehead,Patterno,Pattername;
    String Schemename,Schemecode,Programcode,Programname;
    String role,date,current_date,updatedate,current_time,editdate;
    String academicyear,LoginId,DeptId,Roleid,Examsessionyname;
    /**
     * "R" is the default order and "N" is used while the toggle is checked. Reset sets it back to
     * "R".
     */
    String OrderBy="R";
    String flag="DP";
    String BFlag="";
    String gender="";
    String ppmorning_timestart="",ppmornimg_timeend="";
    protected GregorianCalendar gcal;
    protected Calendar cal;
    String format;

    /**
     * While count is 0, the gender counts act as filters rather than marking attendance.
     */
    int count=0;
    int pCount=0,aCount=0,tCount=0,mcount=0,fcount=0,p_mcount=0,p_fcount=0;

    String []eregno;
    /**
     * "A" is the default. The All handler checks for "C" to stay in edit mode, and upload asks for
     * confirmation only when it is "A".
     */
    String adcflag="A";
    String oprator="", attendance="", absentno ="", wronglymark="",earlyexitno ="";

    /**
     * These lists are static, so they outlive this screen and are shared by every instance.
     * onCreate clears them before any data loads.
     */
    public static ArrayList<String > absentlist = new ArrayList<>();
    public static ArrayList<String > wrongfullist = new ArrayList<>();
    public static ArrayList<String>earlyexitlist=new ArrayList<>();

    String atdcode="0";
    String courseHeadNM="",eduTimeNM="";

    String eregi="";
    //for Absent students
    String aregi="";

    //"ra" for regular attendance, "ea" for exam attendance
    String attFlag="";

    //lecture start and end time
    String startime ="";
    String endtime="";

    String Batchid="0";
    String updatedstarttm="";
    String updatedendtm="";
    /**
     * Switches the Present and Absent counts from marking attendance to filtering by status.
     */
    boolean sumbitted = false;
    String index="0";

    private int pYear;
    private int pMonth;
    private int pDay,sYear,sMonth,sDay;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21 or later. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.window));
        }
        setContentView(R.layout.activity_addattendence);

        centercd = Constants.loadPrefs(this, "centercd");
        tbutton = (ToggleButton) findViewById(R.id.toggleButton1);
        atdclass = (TextView) findViewById(R.id.attd_class);
        atddate = (TextView) findViewById(R.id.upldattend_date);
        rollno = (TextView) findViewById(R.id.roll1);
        btn_upload = (Button) findViewById(R.id.id_attenduploadbtn);
        btn_reset = (Button) findViewById(R.id.id_attendresetbtn);
        pPickDate = (ImageView) findViewById(R.id.id_calender);

        viewswitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        gridView = (GridView) findViewById(R.id.gridView1);

        ll_malecount = (TextView) findViewById(R.id.male_count);
        ll_femalecount = (TextView) findViewById(R.id.female_count);
        llsubmit = (LinearLayout) findViewById(R.id.submit);

        Pcount = (TextView) findViewById(R.id.present_count);
        Acount = (TextView) findViewById(R.id.absent_count);
        Mcount = (TextView) findViewById(R.id.male_count);
        Fcount = (TextView) findViewById(R.id.female_count);
        Tcount = (TextView) findViewById(R.id.total_count);
        spDay = (TextView)findViewById(R.id.txtHoliday);

        txtPresent = (TextView) findViewById(R.id.cPresent);

        txtAbsent = (TextView) findViewById(R.id.cAbsent);
        txtAll = (TextView) findViewById(R.id.cAll);
        txtResponse = (TextView) findViewById(R.id.txtResponse);
        viewLog = (ImageView) findViewById(R.id.viewLog);

        //Logo options
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);

        //FromTime and ToTime
        fromtime = (EditText) findViewById(R.id.id_from);
        totime = (EditText) findViewById(R.id.id_to);


        //Load Image from Shared Preferences
        fblink = Constants.loadPrefs(this, "fblink");
        weblink = Constants.loadPrefs(this, "weblink");
        headerlogo = Constants.loadPrefs(this, "headerlogo");
        header = Constants.loadPrefs(this, "headertext");

        LoginId = Constants.loadPrefs(this, "loginid");
        Roleid = Constants.loadPrefs(this, "roleid");
        DeptId = Constants.loadPrefs(this, "Depid");
        Examsessionyname = Constants.loadPrefs(this,"EXAMSESSIONYEARNAME");

        // Header images come from preference URLs. The header text image is scaled with fit() to
        // its view.
        Picasso.with(AddAttendanceActivity.this).load(headerlogo).into(logo);
        Picasso.with(AddAttendanceActivity.this).load(header).fit().into(headertxt);

        gcal = new GregorianCalendar();
        cal = Calendar.getInstance();

        role = Constants.loadPrefs(this, "role");
        academicyear = Constants.loadPrefs(this, "academicYearcd");
        ppmorning_timestart = Constants.loadPrefs(this, "timefrom");
        ppmornimg_timeend = Constants.loadPrefs(this, "timeto");

        fromtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerFrom();
            }
        });
        totime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerTo();
            }
        });

        // May be null when the screen is started without extras. Each role branch reads only the
        // keys it needs.
        Bundle bundle = getIntent().getExtras();

        if (role.equals("Faculty")) {
            if (bundle != null) {
                Schemename = bundle.getString("Schemename");
                Schemecode = bundle.getString("Schemecode");
                Programcode = bundle.getString("Programcode");
                Programname = bundle.getString("Programname");
                Edutime = bundle.getString("EduTime");
                CourseCode = bundle.getString("Coursecode");
                Coursename = bundle.getString("Coursename");
                Courseshortname = bundle.getString("CourseSname");
                Coursehead = bundle.getString("Coursehead");
                // Keeps only the first two characters. A value shorter than two characters throws
                // here.
                Coursehead = Coursehead.substring(0,2);
                Patterno = bundle.getString("Patternno");
                Pattername = bundle.getString("Pattername");

                attFlag = bundle.getString("attFlag");

                startime = bundle.getString("Starttime");
                endtime = bundle.getString("endtime");

                flag = bundle.getString("flag");
            }
            atdcode="0";
            gender="";
            Batchid="0";

            //today's date
            final SimpleDateFormat curformater = new SimpleDateFormat("dd-MM-yyyy");
            date = curformater.format(System.currentTimeMillis());
            try {
                String[] separated = date.split("-");
                String day = separated[0];
                String month = separated[1];
                String year = separated[2];
                // BFlag is read inside this try. If bundle is null the block stops here, leaving
                // sDay, sMonth and sYear at 0 and current_date unset.
                BFlag = bundle.getString("BFlag");
                sDay = Integer.parseInt(day);
                sMonth = Integer.parseInt(month);
                sYear = Integer.parseInt(year);
                // The parts keep the formatter's leading zeros, so the result is always eight
                // digits in yyyyMMdd order and sorts as text.
                current_date = year+month+day;  //yyyyMMdd
            }catch (Exception e){
            }
            atddate.setText(date);
            // For Faculty the attendance date and today's date are always the same.
            updatedate = current_date;

        } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
            if (bundle != null) {
                BFlag = bundle.getString("BFlag");

                //used for ea,ra
                attFlag = bundle.getString("attendance");

                editdate = bundle.getString("Date");

                Schemename = bundle.getString("Schemename");
                Schemecode = bundle.getString("Schemecode");
                Programcode = bundle.getString("Programcode");
                Programname = bundle.getString("Programname");
                Edutime = bundle.getString("EduTime");
                CourseCode = bundle.getString("Coursecode");
                Coursename = bundle.getString("Coursename");
                Courseshortname = bundle.getString("CourseSname");
                Coursehead = bundle.getString("Coursehead");
                Coursehead = Coursehead.substring(0,2);
                Patterno = bundle.getString("Patternno");
                // This branch reads the pattern name from "Patternm", while the Faculty branch
                // reads it from "Pattername".
                Pattername = bundle.getString("Patternm");

                index = bundle.getString("ExamTypeIndex");

                //starting and ending time form pattern
                startime = bundle.getString("Starttime");
                endtime = bundle.getString("endtime");

                eduTimeNM = bundle.getString("EduTimeNM");
                courseHeadNM = bundle.getString("CourseHeadNM");

                //date passed in as dd-MM-yyyy
                try {
                    // If Date is missing or not dd-MM-yyyy, the exception is swallowed. atddate
                    // keeps its layout text and updatedate stays null.
                    String[] separated = editdate.split("-");
                    String day = separated[0];
                    String month = separated[1];
                    String year = separated[2];
                    sDay = Integer.parseInt(day);
                    sMonth = Integer.parseInt(month);
                    sYear = Integer.parseInt(year);
                    atddate.setText(editdate);
                    updatedate = year + month + day;  //yyyyMMdd
                } catch (Exception e) {
                }
            }

            //today's date
            SimpleDateFormat curformater = new SimpleDateFormat("dd-MM-yyyy");
            // current_date is always today, even in edit mode, while updatedate holds the date
            // being edited.
            date = curformater.format(System.currentTimeMillis());
            try {
                String[] separated = date.split("-");
                String day = separated[0];
                String month = separated[1];
                String year = separated[2];
                current_date = year+month+day;  //yyyyMMdd
            }catch (Exception e){
            }

            // A BFlag in the extras switches the screen to edit mode. Upload is relabelled "Save"
            // and reset is hidden.
            if (BFlag == null) {
                BFlag = "";
            }else {
                btn_upload.setText("Save");
                btn_reset.setVisibility(View.GONE);
            }
            atdcode="0";
            gender="";
            Batchid="0";

        }

        //current time
        current_time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());

        //fails early when the pattern name is shorter than four characters
        Pattername.substring(0, 4);
        // Pattername must contain a "-", or pattern[1] throws, and its first part needs at least
        // three characters. For "ABCD-5": sub "ABCD", sem "5", cname "ABC".
        String []pattern = Pattername.split("-");
        String sub=pattern[0];
        String sem=pattern[1];
        String cname=sub.substring(0,3);
        atdclass.setText("Sub :" +Programcode+"/ "+cname+" -"+sem+" /"+Courseshortname);

        //on start clear
        absentlist.clear();
        earlyexitlist.clear();
        wrongfullist.clear();
        absentno = "";
        earlyexitno = "";
        wronglymark = "";

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link leaves the tap doing nothing.
                if (!fblink.equals("")) {
                    Intent facebook = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(facebook);
                }

            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")) {
                    Intent web = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(web);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(web);
            }
        });

        // All counters and the status filter are reset before the first load. If attFlag is
        // neither "ra" nor "ea", nothing is loaded.
        if (Connectivity.isConnected(AddAttendanceActivity.this)) {
            pCount = 0;
            aCount = 0;
            tCount = 0;
            mcount = 0;
            fcount = 0;
            p_mcount = 0;
            p_fcount = 0;
            count = 0;
            atdcode="0";
            if (attFlag.equals("ra")){
                new GetAttendancedetails().execute();
            }else if (attFlag.equals("ea")){
                new GetExamAttDetails().execute();

            }
        } else {
            Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
        }
        // Calendar.MONTH is zero-based, unlike sMonth, which is parsed from dd-MM-yyyy and is
        // one-based.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        tbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked orders the list by "N" and unchecked by "R". Counters are reset only
                // when no status or gender filter is active, so a filtered view keeps its counts
                // across reloads.
                if(tbutton.isChecked()){
                    OrderBy="N";
                    if (Connectivity.isConnected(AddAttendanceActivity.this)) {
                        if (atdcode.equals("0") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;
                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }
                        if (attFlag.equals("ra")){
                            new GetAttendancedetails().execute();
                        }else if (attFlag.equals("ea")){
                            new GetExamAttDetails().execute();
                        }
                } else {
                    Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                }
            } else{
                    OrderBy="R";

                    if (Connectivity.isConnected(AddAttendanceActivity.this)) {
                        if (atdcode.equals("0") && gender.equals("")) {
                            pCount = 0;
                            aCount = 0;
                            tCount = 0;
                            mcount = 0;
                            fcount = 0;
                            p_mcount = 0;
                            p_fcount = 0;
                            count = 0;
                        }
                        if (attFlag.equals("ra")){
                            new GetAttendancedetails().execute();
                        }else if (attFlag.equals("ea")){
                            new GetExamAttDetails().execute();

                        }
                } else {
                    Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                }
            }
            }
        });

        pPickDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        /*--------------Fill Data by Count------------------------------------------------------*/
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "";
                atdcode = "0";
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
                if (attFlag.equals("ra")) {
                    new GetAttendancedetails().execute();
                } else if (attFlag.equals("ea")) {
                    new GetExamAttDetails().execute();

                }
                absentlist.clear();
                earlyexitlist.clear();

                if (role.equals("Faculty")) {
                    btn_reset.setVisibility(View.VISIBLE);
                }
                llsubmit.setVisibility(View.VISIBLE);
                // adcflag "C" means edit mode again: reset stays hidden and the button reads
                // "Save", overriding the visibility just set.
                if (adcflag.equals("C")) {
                    btn_reset.setVisibility(View.GONE);
                    btn_upload.setText("Save");
                }

            }
        });

        txtPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before submission, tapping a count marks attendance instead of filtering. After
                // submission it filters the list by status code "10~15" and hides the submit bar.
                if (sumbitted) {
                    atdcode = "10~15";
                    gender = "";
                    if (attFlag.equals("ra")) {
                        new GetAttendancedetails().execute();
                    } else if (attFlag.equals("ea")) {
                        new GetExamAttDetails().execute();
                    }

                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });

        txtAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sumbitted) {
                    // "20" is the same code the upload attaches to each absent entry.
                    atdcode = "20";
                    gender = "";
                    if (attFlag.equals("ra")) {
                        new GetAttendancedetails().execute();
                    } else if (attFlag.equals("ea")) {
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                } else {
                    MarkAttendance();
                }
            }
        });

        //male count
        ll_malecount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Gender filtering is offered only while count is 0. Otherwise the tap marks
                // attendance.
                if(count==0){
                    gender="M";
                    atdcode="0";
                    if (attFlag.equals("ra")){
                        new GetAttendancedetails().execute();
                    }else if (attFlag.equals("ea")){
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                }else{
                    MarkAttendance();
                }
            }
        });
        //female count
        ll_femalecount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(count==0){
                    gender="F";
                    atdcode="0";
                    if (attFlag.equals("ra")){
                        new GetAttendancedetails().execute();
                    }else if (attFlag.equals("ea")){
                        new GetExamAttDetails().execute();
                    }
                    absentlist.clear();
                    earlyexitlist.clear();
                    llsubmit.setVisibility(View.GONE);
                }else{
                    MarkAttendance();
                }
            }
        });
        // Reset returns to the unfiltered, "R"-ordered list and unchecks the toggle to match. It
        // also clears the lecture times, so the next upload goes through Checktime.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pCount = 0;
                aCount = 0;
                tCount = 0;
                mcount = 0;
                fcount = 0;
                p_mcount = 0;
                p_fcount = 0;
                count = 0;
                atdcode = "0";
                gender = "";
                OrderBy = "R";
                if (attFlag.equals("ra")) {
                    new GetAttendancedetails().execute();
                } else if (attFlag.equals("ea")) {
                    new GetExamAttDetails().execute();
                }

                absentlist.clear();
                earlyexitlist.clear();
                wrongfullist.clear();
                startime = "";
                endtime = "";
                fromtime.setText("");
                totime.setText("");
                tbutton.setChecked(false);
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (role.equals("Faculty")) {

                    //for getting academic year and operators
                    oprator = Constants.loadPrefs(AddAttendanceActivity.this, "loginid");
                    academicyear = Constants.loadPrefs(AddAttendanceActivity.this, "academicYearcd");

                    // Each absent entry is sent as "id,20~", so absentlist [A1, B2] gives
                    // "A1,20~B2,20~". Early-exit entries are appended after this as "entry~", and
                    // the final trailing "~" is cut off before upload.
                    Iterator<String> itr = absentlist.iterator();
                    absentno = "";
                    while (itr.hasNext()) {
                        String element = (String) itr.next();
                        String elm20 = "20";
                        absentno = absentno + element + "," + elm20+"~";
                        // aregi is not cleared before this loop. Each press of the button appends
                        // to what earlier presses on the same screen built.
                        aregi = aregi + element + "," ;
                    }
                    Iterator<String> itee = earlyexitlist.iterator();
                    String eestr = "";
                    while (itee.hasNext()) {
                        String ee = (String) itee.next();

                        // An early-exit entry is added only if its text does not already occur
                        // anywhere in eestr, so a repeated entry is sent once.
                        if (!eestr.contains(ee)) {
                            eestr = eestr + ee + "~";
                            // earlyexitno is assigned only inside this loop. With an empty
                            // earlyexitlist it keeps its previous value, which onCreate sets to
                            // "".
                            earlyexitno = eestr;
                        }
                    }

                    //combine to single string
                    attendance = absentno + earlyexitno;

                    for (int i = 0; i < eregno.length; i++) {
                        if(eregno[i] != ""){
                            eregi = eregi + eregno[i] + ",";
                        }
                    }
                    // Drops the last separator. "A1,20~B2,20~" becomes "A1,20~B2,20", and an empty
                    // attendance string stays "".
                    if (attendance.length() > 0) {
                        attendance = attendance.substring(0, attendance.length() - 1);
                    } else {
                        attendance = "";
                    }

                    // If either lecture time is still empty, nothing is uploaded. Checktime runs
                    // instead.
                    if(startime.equals("") || endtime.equals("")){
                        Checktime();
                    }else {
                        if(Connectivity.isConnected(AddAttendanceActivity.this)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddAttendanceActivity.this);
                            builder.setIcon(R.mipmap.mahagp);
                            builder.setCancelable(false);
                            builder.setMessage("Confirm start time and end time of the lecture.");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (attFlag.equals("ra")) {
                                        // The updated times fall back to the lecture times only
                                        // when both are empty. A single edited time is kept, and
                                        // the other stays empty.
                                        if(updatedstarttm.equals("") && updatedendtm.equals("")){
                                            updatedstarttm = startime;
                                            updatedendtm = endtime;
                                        }
                                        new setattendance().execute();
                                    } else if (attFlag.equals("ea")) {
                                        new setExamAttendance().execute();
                                    }
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }else {
                            Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    } else if (role.equals("Local Administrator") || role.equals("Head Of Department")) {
                    //for getting academic year and operators
                    oprator = Constants.loadPrefs(AddAttendanceActivity.this, "loginid");
                    academicyear = Constants.loadPrefs(AddAttendanceActivity.this, "academicYearcd");

                    // Any exception while building the upload strings or starting the task is
                    // caught below. The click then ends with no message.
                    try {
                        Iterator<String> itr = absentlist.iterator();
                        absentno = "";
                        while (itr.hasNext()) {
                            String element = (String) itr.next();
                            String elm20 = "20";
                            absentno = absentno + element + "," + elm20 + "~";
                            aregi = aregi + element + ",";
                        }
                        Iterator<String> itee = earlyexitlist.iterator();
                        String eestr = "";
                        while (itee.hasNext()) {
                            String ee = (String) itee.next();
                            // Unlike the Faculty branch, every early-exit entry is appended,
                            // repeats included.
                            eestr = eestr + ee + "~";
                            earlyexitno = eestr;
                        }

                        //combine absent and early exit list
                        attendance = absentno + earlyexitno;

                        //Enroll No
                        for (int i = 0; i < eregno.length; i++) {
                            if(eregno[i] != ""){
                                eregi = eregi + eregno[i] + ",";
                            }
                        }

                        if (attendance.length() > 0) {
                            attendance = attendance.substring(0, attendance.length() - 1);
                        } else {
                            attendance = "";
                        }
                        // Wrongly marked ids are joined with "," and the trailing comma is
                        // removed. [X, Y] gives "X,Y", and an empty list gives "".
                        Iterator<String> itw = wrongfullist.iterator();
                        String wstr = "";
                        while (itw.hasNext()) {
                            wstr = wstr + itw.next() + ",";
                        }

                        if(!wrongfullist.isEmpty()) {
                            wronglymark = wstr.substring(0, wstr.length() - 1);
                        }else {
                            wronglymark = "";
                        }

                        Log.d("Absent list MSG", attendance);
                        Log.d("Wrongly mark list MSG", wronglymark);
                        Log.d("Early Exit list MSG", earlyexitno);

                        if (startime.equals("") || endtime.equals("")) {
                            Checktime();
                        } else{
                            if(Connectivity.isConnected(AddAttendanceActivity.this)) {
                                // With adcflag "A" the user must confirm first, and the updated
                                // times are always overwritten by startime/endtime. Any other
                                // value uploads straight away and fills only whichever updated
                                // time is empty.
                                if(adcflag.equals("A")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddAttendanceActivity.this);
                                    builder.setIcon(R.mipmap.mahagp);
                                    builder.setCancelable(false);
                                    builder.setMessage("Confirm start time and end time of the lecture.");
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (attFlag.equals("ra")) {
                                                updatedstarttm = startime;
                                                updatedendtm = endtime;
                                                new setattendance().execute();
                                            } else if (attFlag.equals("ea")) {
                                                new setExamAttendance().execute();
                                            }
                                        }
                                    });

                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else{
                                    if (attFlag.equals("ra")) {
                                        if(updatedstarttm.equals("") && updatedendtm.equals("")){
                                            updatedstarttm = startime;
                                            updatedendtm = endtime;
                                        }else{
                                            if (updatedstarttm.equals("")){
                                                updatedstarttm = startime;
                                            }

                                            if (updatedendtm.equals("")) {
                                                updatedendtm = endtime;
                                            }
                                        }
                                        new setattendance().execute();
                                    } else if (attFlag.equals("ea")) {
                                        new setExamAttendance().execute();
                                    }
                                }
                            }else {
                                Toast.makeText(AddAttendanceActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){

                    }
                }
            }
        });
    }
}
