package com.zalvevel.MahaGP.Dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Model.AdsData;
import com.zalvevel.MahaGP.Model.AllocatedClassData;
import com.zalvevel.MahaGP.R;
import com.zalvevel.MahaGP.ViewData.AttendaceSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.AttendanceSelection;
import com.zalvevel.MahaGP.ViewData.BirthdayActivity;
import com.zalvevel.MahaGP.ViewData.ConatctUsActivity;
import com.zalvevel.MahaGP.ViewData.ELearningCalActivity;
import com.zalvevel.MahaGP.ViewData.EleaningSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.EventActivity;
import com.zalvevel.MahaGP.ViewData.FeesLinkActivity;
import com.zalvevel.MahaGP.ViewData.HolidayActivity;
import com.zalvevel.MahaGP.ViewData.HomeWorkActivity;
import com.zalvevel.MahaGP.ViewData.HomeworksummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.NoticeActivity;
import com.zalvevel.MahaGP.ViewData.OnlineExamActivity;
import com.zalvevel.MahaGP.ViewData.ProfileActivity;
import com.zalvevel.MahaGP.ViewData.ReviewActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.SelectionsummaryActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.zalvevel.MahaGP.ViewData.Timetablesummaryselection;
import com.zalvevel.MahaGP.ViewData.ViewAttendanceActivity;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;

/**
 * Dashboard screen: sets up the drawer, the header, the student details and the menu tiles
 * that differ by user role and centre.
 */
public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {

    ImageView logo, headertxt;
    ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six, iv_seven, iv_eight, iv_nine, iv_ten, iv_eleven, iv_tweleve, iv_thirteen, iv_fourteen, iv_fiveteen,pcclink,iv_weblink, iv_fb;
    ImageView iv_class, iv_section, iv_roll, iv_batch, iv_p_photo;
    TextView txt_one, txt_two, txt_three, txt_four, txt_five, txt_six, txt_seven, txt_eight, txt_nine, txt_ten, txt_eleven, txt_tweleve, txt_thirteen, txt_fourteen, txt_fiveteen;
    LinearLayout lin_studentprofile;
    Menu menu;
    /**
     * Set to 0 in onCreate right before showMsgDialog, and only when the banner list is non-empty.
     */
    int i;
    TextView username, rollnm, txt_allocClass, programnm, txt_thoughts,txtProgress,txtPercent;
    String role, userpass, center, name,Examsessionyname = "", loginid, regi_no, Loginnm,Username,Programname,imgpath, UserName = "", headerlogo, header,token= "",Programcd,EdpatternCD,EdtimeCD,Patternno,Schemeno,Acedemicyrcd,centernm="";
    TextView badge_one, badge_two, badge_three, badge_four, badge_five, badge_six, badge_seven, badge_eight, badge_nine, badge_ten, badge_eleven, badge_twelve, badge_thirteen;
    ProgressBar progressBar;
    /**
     * Tile handlers assign modulecode just before starting SetAlertDetailsDelete, so the field
     * holds the code of the tile tapped last. Tiles that set no code leave the previous value in
     * place. Contact Us tiles set one without starting the task.
     */
    String enterid,modulecode,fblink,weblink;
    ArrayList<AdsData> adsDataArrayList;
    ArrayList<AllocatedClassData> allocatedClassDataArrayList;

    /**
     * Passed with the permission request; the result callback receives this same code, which is
     * how it recognises the answer.
     */
    int REQUEST_CODE = 1;
    String password;

    /**
     * Order matters here. The layout is set through the delegate before any findViewById,
     * preferences are read before the role checks that use them, and the menu is captured before
     * checkMenu runs. The tiles are wired last, after every field they read has been loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be
        // set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(MainDashboardActivity.this.getResources().getColor(R.color.window));
        }

        // AppCompatDelegate.create lets a plain Activity use AppCompat pieces such as the support
        // action bar installed further down. The callback ignores action mode start and finish
        // events.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {

            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }

            // Returning null leaves it to AppCompat to present the support action mode in its own
            // way.
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        });

        // The delegate's onCreate must run before its setContentView. The activity extends plain
        // Activity, so the layout, the toolbar and other AppCompat features all go through this
        // delegate rather than through AppCompatActivity.
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_navigation_drawer);
        allocatedClassDataArrayList = new ArrayList<>();
        adsDataArrayList = new ArrayList<>();
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            try {
                // getParcelableArrayList returns null when the extras carry no "Banner" entry, and
                // the size() call then throws. The empty catch swallows that, so the banner dialog
                // is skipped and adsDataArrayList ends up null rather than the empty list created
                // just above.
                adsDataArrayList = bd.getParcelableArrayList("Banner");
                if (adsDataArrayList.size() > 0) {
                    // The counter starts again at 0 each time the banner dialog is opened from
                    // here.
                    i = 0;
                    showMsgDialog();
                    }
            }catch (Exception e){}
        }

        lin_studentprofile = (LinearLayout) findViewById(R.id.stud_profile_details);
        headertxt = (ImageView) findViewById(R.id.logotext);
        logo = (ImageView) findViewById(R.id.logo);
        txt_allocClass = (TextView) findViewById(R.id.allocclass);
        rollnm = (TextView) findViewById(R.id.roll_name);
        iv_class = (ImageView) findViewById(R.id.stud_class);
        iv_section = (ImageView) findViewById(R.id.stud_section);
        iv_roll = (ImageView) findViewById(R.id.stud_roll);
        iv_batch = (ImageView) findViewById(R.id.stud_batch);
        iv_p_photo = (ImageView) findViewById(R.id.stud_pic);
        username = (TextView) findViewById(R.id.stud_name);
        programnm = (TextView) findViewById(R.id.Programnm);
        iv_fb = (ImageView) findViewById(R.id.btnfb);
        pcclink = (ImageView) findViewById(R.id.comlogo);
        iv_weblink = (ImageView) findViewById(R.id.btnweb);
        txt_thoughts = (TextView) findViewById(R.id.Thaughts);
        txtProgress = (TextView) findViewById(R.id.txtProgress);
        txtPercent = (TextView) findViewById(R.id.txt_percent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // enterid and Loginnm both read the "Enterid" key, and Username and UserName both read
        // "username", so each pair holds the same value.
        enterid = Constants.loadPrefs(MainDashboardActivity.this, "Enterid");


        badge_one = (TextView) findViewById(R.id.badge_one);
        badge_two = (TextView) findViewById(R.id.badge_two);
        badge_three = (TextView) findViewById(R.id.badge_three);
        badge_four = (TextView) findViewById(R.id.badge_four);
        badge_five = (TextView) findViewById(R.id.badge_five);
        badge_six = (TextView) findViewById(R.id.badge_six);
        badge_seven = (TextView) findViewById(R.id.badge_seven);
        badge_eight = (TextView) findViewById(R.id.badge_eight);
        badge_nine = (TextView) findViewById(R.id.badge_nine);
        badge_ten = (TextView) findViewById(R.id.badge_ten);
        badge_eleven = (TextView) findViewById(R.id.badge_eleven);
        badge_twelve = (TextView) findViewById(R.id.badge_tweleve);
        badge_thirteen = (TextView) findViewById(R.id.badge_thirteen);

        loginid = Constants.loadPrefs(MainDashboardActivity.this, "loginid");
        // regi_no starts as the stored registration number, but staff tile handlers overwrite it
        // with "0". No handler here sets it back, so after the first such tap it stays "0" for the
        // life of this activity.
        regi_no = Constants.loadPrefs(MainDashboardActivity.this, "registrationno");
        headerlogo = Constants.loadPrefs(MainDashboardActivity.this, "headerlogo");
        header = Constants.loadPrefs(MainDashboardActivity.this, "headertext");
        center = Constants.loadPrefs(MainDashboardActivity.this, "centercd");
        role = Constants.loadPrefs(MainDashboardActivity.this, "role");
        userpass = Constants.loadPrefs(MainDashboardActivity.this, "pass");
        name = Constants.loadPrefs(MainDashboardActivity.this, "studentname");
        imgpath = Constants.loadPrefs(MainDashboardActivity.this, "studentphoto");
        Username = Constants.loadPrefs(MainDashboardActivity.this, "username");
        Programname = Constants.loadPrefs(MainDashboardActivity.this, "Prognm");
        fblink = Constants.loadPrefs(MainDashboardActivity.this, "fblink");
        weblink = Constants.loadPrefs(MainDashboardActivity.this, "weblink");
        Loginnm = Constants.loadPrefs(MainDashboardActivity.this, "Enterid");
        UserName = Constants.loadPrefs(MainDashboardActivity.this, "username");
        token = Constants.loadPrefs(MainDashboardActivity.this, "token");
        centernm = Constants.loadPrefs(MainDashboardActivity.this, "centerNM");
        
        // Role and centre codes are compared exactly, so case and spelling must match the stored
        // values. Candidates at KJS, GPM and GPN get no progress bar. The same three centres get
        // only the Online Exam tile further down, so the two checks must change together.
        if (role.equals("Candidate")) {
            if (center.equals("KJS") || center.equals("GPM") || center.equals("GPN")){
                progressBar.setVisibility(View.INVISIBLE);
                txtPercent.setVisibility(View.INVISIBLE);
                txtProgress.setVisibility(View.INVISIBLE);
            }
            else {
                progressBar.setVisibility(View.VISIBLE);
                txtPercent.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.VISIBLE);
            }
            // These course and exam keys are loaded only for candidates. For every other role the
            // fields stay null, and Examsessionyname keeps its initial "".
            Examsessionyname = Constants.loadPrefs(MainDashboardActivity.this, "EXAMSESSIONYEARNAME");
            Schemeno = Constants.loadPrefs(MainDashboardActivity.this, "Scherevno");
            Programcd = Constants.loadPrefs(MainDashboardActivity.this, "Progcd");
            EdpatternCD = Constants.loadPrefs(MainDashboardActivity.this, "Edpatterncd");
            EdtimeCD = Constants.loadPrefs(MainDashboardActivity.this, "Edtimecd");
            Patternno = Constants.loadPrefs(MainDashboardActivity.this, "PatternNO");
            Acedemicyrcd = Constants.loadPrefs(MainDashboardActivity.this, "academicYearcd");


        }else {
            // Every role other than Candidate hides the progress bar and both of its labels,
            // whatever the centre.
            progressBar.setVisibility(View.INVISIBLE);
            txtPercent.setVisibility(View.INVISIBLE);
            txtProgress.setVisibility(View.INVISIBLE);
        }

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE

        };
        // All six permissions are requested together as soon as any one of them is missing. The
        // system does not prompt again for ones already granted. Below Android 6.0,
        // checkSelfPermission reports install-time permissions as granted, so no request is made
        // there. requestPermissions returns at once, and the rest of onCreate runs before the user
        // answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainDashboardActivity.this, PERMISSIONS,REQUEST_CODE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be the action bar before the drawer toggle is built around it just
        // below.
        delegate.setSupportActionBar(toolbar);

        RelativeLayout hiddenPanel = (RelativeLayout)findViewById(R.id.header);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState runs after the listener is added, so the toggle icon matches whether the
        // drawer starts open or closed.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        menu = navigationView.getMenu();
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        // Called only after menu has been taken from the navigation view, so the field is set by
        // then.
        checkMenu();

        // Index 0 is the first header view declared for the navigation view.
        View headerLayout = navigationView.getHeaderView(0);
        ImageView ivlogo = (ImageView)headerLayout.findViewById(R.id.id_logo);
        TextView centernm1=(TextView)headerLayout.findViewById(R.id.txt_centername);
        Picasso.with(MainDashboardActivity.this).load(headerlogo).into(ivlogo);
        // An empty centre name leaves the text from the header layout in place.
        if (!centernm.equals("")){
            centernm1.setText(centernm);
        }
        // Read from the same "pass" key as userpass above.
        password=Constants.loadPrefs(MainDashboardActivity.this,"pass");

        // The default password must be changed before the version check runs
        if (password.equals("Test@123")){
            ShowAlertpasswordcheckMsg();
        } else {
            // Without a connection the version check does not run at all while this activity
            // lives; only the toast is shown.
            if (Connectivity.isConnected(MainDashboardActivity.this)) {
                new Getversioncode().execute();
            } else {
                Toast.makeText(MainDashboardActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
            }
        }

        // Picasso loads in the background, so these images appear after onCreate returns. The same
        // header logo is also loaded into the drawer header above.
        Picasso.with(MainDashboardActivity.this).load(headerlogo).into(logo);
        // fit() waits until headertxt has been measured, then scales the image to that size.
        Picasso.with(MainDashboardActivity.this).load(header).fit().into(headertxt);

        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        iv_five = (ImageView) findViewById(R.id.iv_five);
        iv_six = (ImageView) findViewById(R.id.iv_six);
        iv_seven = (ImageView) findViewById(R.id.iv_seven);
        iv_eight = (ImageView) findViewById(R.id.iv_eight);
        iv_nine = (ImageView) findViewById(R.id.iv_nine);
        iv_ten = (ImageView) findViewById(R.id.iv_ten);
        iv_eleven = (ImageView) findViewById(R.id.iv_eleven);
        iv_tweleve = (ImageView) findViewById(R.id.iv_tweleve);
        iv_thirteen = (ImageView) findViewById(R.id.iv_thirteen);
        iv_fourteen = (ImageView) findViewById(R.id.iv_fourteen);
        iv_fiveteen = (ImageView) findViewById(R.id.iv_fiveteen);
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_four = (TextView) findViewById(R.id.txt_four);
        txt_five = (TextView) findViewById(R.id.txt_five);
        txt_six = (TextView) findViewById(R.id.txt_six);
        txt_seven = (TextView) findViewById(R.id.txt_seven);
        txt_eight = (TextView) findViewById(R.id.txt_eight);
        txt_nine = (TextView) findViewById(R.id.txt_nine);
        txt_ten = (TextView) findViewById(R.id.txt_ten);
        txt_eleven = (TextView) findViewById(R.id.txt_eleven);
        txt_tweleve = (TextView) findViewById(R.id.txt_tweleve);
        txt_thirteen = (TextView) findViewById(R.id.txt_thirteen);
        txt_fourteen = (TextView) findViewById(R.id.txt_fourteen);
        txt_fiveteen = (TextView) findViewById(R.id.txt_fiveteen);

        // Only exceptions thrown while building the request are caught here. Load failures that
        // happen later in the background never reach this catch, and the image from the layout
        // stays.
        try {
            Picasso.with(this).load(imgpath).into(iv_p_photo);
        } catch (Exception e) {
        }
        // Candidates see the stored student name; every other role sees the login user name.
        if (role.equals("Candidate")) {
            username.setText(name);
        }else {
            username.setText(Username);
        }
        // The float overload of setTextSize uses scaled pixels, so this is 20sp.
        username.setTextSize(20);
        programnm.setText(Programname);

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing; no browser is opened.
                if (!fblink.equals("")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the Facebook button: an empty link leaves the tap without effect.
                if (!weblink.equals("")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });

        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(browserIntent);
            }
        });

        // The tile grid is filled per role and centre. Any tile the chosen branch does not touch
        // keeps whatever the layout gives it. To add a tile for one group, every other branch that
        // must not show it has to leave it alone or blank it explicitly.
        if (role.equals("Candidate")) {
            if (center.equals("KJS") || center.equals("GPM") || center.equals("GPN"))
            {
                iv_one.setBackgroundResource(R.drawable.onlineexam);
                txt_one.setText("Online Exam");
                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, OnlineExamActivity.class);
                        startActivity(intent);
                        // Only this tile calls finish(), which takes the dashboard off the back
                        // stack. Leaving the exam screen therefore does not return to this
                        // dashboard.
                        finish();
                    }
                });
            } else {
                // MMST candidates get seven tiles. Other candidates get the wider set below.
                if (center.equals("MMST")) {
                    iv_one.setBackgroundResource(R.drawable.profile);
                    iv_two.setBackgroundResource(R.drawable.contact);
                    iv_three.setBackgroundResource(R.drawable.notice);
                    iv_four.setBackgroundResource(R.drawable.attendance);
                    iv_five.setBackgroundResource(R.drawable.homework);
                    iv_six.setBackgroundResource(R.drawable.timetable);
                    iv_seven.setBackgroundResource(R.drawable.elearning);
                    txt_one.setText("Profile");
                    txt_two.setText("Contact Us");
                    txt_three.setText("Notice");
                    txt_four.setText("Attendance");
                    txt_five.setText("Assignment\n/Activity");
                    txt_six.setText("Timetable");
                    txt_seven.setText("eLearning");

                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(MainDashboardActivity.this, ProfileActivity.class);
                            startActivity(intent);

                        }
                    });

                    iv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                            // Contact Us sets a module code but starts no alert task and hides no
                            // badge.
                            modulecode="130";
                            startActivity(intent);
                        }
                    });

                    iv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every alert-bearing tile follows the same order: hide its badge, set
                            // modulecode, start SetAlertDetailsDelete, then open the screen. The
                            // badge disappears on tap, before the task has run.
                            badge_three.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                            // modulecode is assigned before execute, so the field already holds
                            // this tile's code when the task is started.
                            modulecode="100";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                    iv_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_four.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, ViewAttendanceActivity.class);
                            modulecode="140";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, TimetableOneActivity.class);
                            startActivity(intent);

                        }
                    });
                    iv_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_five.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, HomeWorkActivity.class);
                            modulecode="160";
                            new SetAlertDetailsDelete().execute();
                            // The candidate assignment and eLearning tiles both pass flag "sb" to
                            // their screens.
                            intent.putExtra("flag", "sb");
                            startActivity(intent);

                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, TimetableOneActivity.class);
                            startActivity(intent);

                        }
                    });
                    iv_seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_seven.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, ELearningCalActivity.class);
                            intent.putExtra("flag", "sb");
                            modulecode = "270";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                } else {
                    iv_one.setBackgroundResource(R.drawable.profile);
                    iv_two.setBackgroundResource(R.drawable.contact);
                    iv_three.setBackgroundResource(R.drawable.notice);
                    iv_four.setBackgroundResource(R.drawable.attendance);
                    iv_five.setBackgroundResource(R.drawable.homework);
                    iv_six.setBackgroundResource(R.drawable.timetable);
                    iv_seven.setBackgroundResource(R.drawable.elearning);
                    iv_eight.setBackgroundResource(R.drawable.studentreview);
                    iv_nine.setBackgroundResource(R.drawable.disable_academia);
                    iv_ten.setBackgroundResource(R.drawable.feeschedule);
                    iv_eleven.setBackgroundResource(R.drawable.holiday);
                    iv_tweleve.setBackgroundResource(R.drawable.events);
                    // A resource id of 0 removes the background. Together with the empty labels
                    // below, this blanks the spare tiles in this layout.
                    iv_thirteen.setBackgroundResource(0);
                    iv_fourteen.setBackgroundResource(0);

                    txt_one.setText("Profile");
                    txt_two.setText("Contact Us");
                    txt_three.setText("Notice");
                    txt_four.setText("Attendance");
                    txt_five.setText("Assignment\n/Activity");
                    txt_six.setText("Timetable");
                    txt_seven.setText("eLearning");
                    txt_eight.setText("Student\n Review");
                    txt_nine.setText("Result");
                    txt_ten.setText("Fees");
                    txt_eleven.setText("Holiday");
                    txt_tweleve.setText("Events");
                    txt_thirteen.setText("");
                    txt_fourteen.setText("");

                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(MainDashboardActivity.this, ProfileActivity.class);
                            startActivity(intent);

                        }
                    });

                    iv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                            modulecode="130";
                            startActivity(intent);
                        }
                    });

                    iv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_three.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                            modulecode="100";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_four.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, ViewAttendanceActivity.class);
                            modulecode="140";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, TimetableOneActivity.class);
                            startActivity(intent);

                        }
                    });
                    iv_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_five.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, HomeWorkActivity.class);
                            modulecode="160";
                            new SetAlertDetailsDelete().execute();
                            intent.putExtra("flag", "sb");
                            startActivity(intent);

                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, TimetableOneActivity.class);
                            startActivity(intent);

                        }
                    });
                    iv_seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_seven.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, ELearningCalActivity.class);
                            intent.putExtra("flag", "sb");
                            modulecode="270";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                    iv_eight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_eight.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, ReviewActivity.class);
                            modulecode="230";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                    iv_ten.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_ten.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, FeesLinkActivity.class);
                            modulecode="200";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_eleven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, HolidayActivity.class);
                            startActivity(intent);

                        }
                    });

                    iv_tweleve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_twelve.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                            modulecode="180";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_thirteen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        } else if (role.equals("Rector")) {
            iv_one.setBackgroundResource(R.drawable.hostel);
            txt_one.setText("Hostel");
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Rector has this one tile, and it opens the hostel dialog on this screen
                    // instead of starting a new activity.
                    showhostelDialog();
                }
            });

        }
        else if (role.equals("Faculty")) {
            // MMST faculty get the first seven tiles. Faculty elsewhere also get review, result,
            // holiday, birthday and events tiles.
            if (center.equals("MMST")){
                iv_one.setBackgroundResource(R.drawable.contact);
                iv_two.setBackgroundResource(R.drawable.profile);
                iv_three.setBackgroundResource(R.drawable.notice);
                iv_four.setBackgroundResource(R.drawable.attendance);
                iv_five.setBackgroundResource(R.drawable.homework);
                iv_six.setBackgroundResource(R.drawable.timetable);
                iv_seven.setBackgroundResource(R.drawable.elearning);

                txt_one.setText("Contact Us");
                txt_two.setText("Profile");
                txt_three.setText("Notice");
                txt_four.setText("Attendance");
                txt_five.setText("Assignment\n/Activity");
                txt_six.setText("Timetable");
                txt_seven.setText("eLearning");


                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                        modulecode="130";
                        startActivity(intent);
                    }
                });

                iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        // SelectBatchActivity serves several staff tiles. The string extra that is
                        // present tells them apart: "nextScreenSI" for student info,
                        // "nextScreenHw" for assignments, "nextTimeTable" for the timetable, and
                        // none for attendance. The values are the string "true", not booleans, so
                        // the receiver has to read them as strings.
                        intent.putExtra("nextScreenSI","true");
                        startActivity(intent);

                    }
                });

                iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                        modulecode="100";
                        // Staff handlers set regi_no to "0" before starting the alert task. The
                        // field keeps that value afterwards.
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                iv_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        modulecode="140";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                iv_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        modulecode="160";
                        regi_no="0";
                        intent.putExtra("nextScreenHw","true");
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);
                    }
                });


                iv_six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        intent.putExtra("nextTimeTable","true");
                        startActivity(intent);

                    }
                });
                iv_seven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, ELearningCalActivity.class);
                        intent.putExtra("flag", "sb");
                        modulecode="270";
                        new SetAlertDetailsDelete().execute();
                        regi_no="0";
                        startActivity(intent);
                    }
                });
            }else {
                iv_one.setBackgroundResource(R.drawable.contact);
                iv_two.setBackgroundResource(R.drawable.profile);
                iv_three.setBackgroundResource(R.drawable.notice);
                iv_four.setBackgroundResource(R.drawable.attendance);
                iv_five.setBackgroundResource(R.drawable.homework);
                iv_six.setBackgroundResource(R.drawable.timetable);
                iv_seven.setBackgroundResource(R.drawable.elearning);
                iv_eight.setBackgroundResource(R.drawable.disable_studentreview);
                iv_nine.setBackgroundResource(R.drawable.disable_academia);
                iv_ten.setBackgroundResource(R.drawable.holiday);
                iv_eleven.setBackgroundResource(R.drawable.birthday);
                iv_tweleve.setBackgroundResource(R.drawable.events);
                iv_fourteen.setBackgroundResource(0);
                iv_fiveteen.setBackgroundResource(0);

                txt_fourteen.setText("");
                txt_fiveteen.setText("");
                txt_one.setText("Contact Us ");
                txt_two.setText("Student\nInfo");
                txt_three.setText("Notice");
                txt_four.setText("Attendance");
                txt_five.setText("Assignment\n/Activity");
                txt_six.setText("Timetable");
                txt_seven.setText("eLearning");
                txt_eight.setText("Student\n Review");
                txt_nine.setText("Result");
                txt_ten.setText("Holiday");
                txt_eleven.setText("Birthday");
                txt_tweleve.setText("Events");

                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                        modulecode="130";
                        startActivity(intent);
                    }
                });

                iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        intent.putExtra("nextScreenSI","true");
                        startActivity(intent);

                    }
                });

                iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                        modulecode="100";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                iv_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        modulecode="140";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                iv_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        modulecode="160";
                        regi_no="0";
                        intent.putExtra("nextScreenHw","true");
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);
                    }
                });

                iv_six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, SelectBatchActivity.class);
                        intent.putExtra("nextTimeTable","true");
                        startActivity(intent);

                    }
                });
                iv_seven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, ELearningCalActivity.class);
                        intent.putExtra("flag", "sb");
                        modulecode="270";
                        new SetAlertDetailsDelete().execute();
                        regi_no="0";
                        startActivity(intent);
                    }
                });
                iv_ten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, HolidayActivity.class);
                        startActivity(intent);

                    }
                });

                iv_eleven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, BirthdayActivity.class);
                        startActivity(intent);

                    }
                });

                iv_tweleve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_twelve.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                        modulecode="180";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });
            }
        }

        else if (role.equals("Co-Ordinator")) {
            // Co-ordinators at MMST get three tiles; Co-ordinators elsewhere get five, with events
            // and holiday added.
            if (center.equals("MMST")) {
                iv_one.setBackgroundResource(R.drawable.notice);
                iv_two.setBackgroundResource(R.drawable.contact);
                iv_three.setBackgroundResource(R.drawable.onlineexam);

                txt_one.setText("Notice");
                txt_two.setText("Contact Us");
                txt_three.setText("Online Exam");

                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                        modulecode="100";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);
                    }
                });

                iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                        modulecode="130";
                        startActivity(intent);

                    }
                });

                iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_one.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                        // "Exam" switches the timetable selection into online exam mode, matching
                        // the other Online Exam tiles.
                        intent.putExtra("OLflag", "Exam");
                        startActivity(intent);

                    }
                });
            } else {
                iv_one.setBackgroundResource(R.drawable.notice);
                iv_two.setBackgroundResource(R.drawable.events);
                iv_three.setBackgroundResource(R.drawable.contact);
                iv_four.setBackgroundResource(R.drawable.holiday);
                iv_five.setBackgroundResource(R.drawable.onlineexam);

                txt_one.setText("Notice");
                txt_two.setText("Events");
                txt_three.setText("Contact Us");
                txt_four.setText("Holiday");
                txt_five.setText("Online Exam");

                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                        modulecode="100";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);
                    }
                });

                iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_thirteen.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                        modulecode="180";
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                        modulecode="130";
                        startActivity(intent);

                    }
                });

                iv_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainDashboardActivity.this, HolidayActivity.class);
                        startActivity(intent);

                    }
                });

                iv_five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_one.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                        intent.putExtra("OLflag", "Exam");
                        startActivity(intent);

                    }
                });
            }
        } else if (role.equals("Head Of Department")) {
            // Heads of Department at GPM or GPN match neither inner branch. None of their tiles is
            // set up, so every tile keeps the icon, label and click behaviour from the layout.
            if (!center.equals("GPM") && !center.equals("GPN")){
                if (center.equals("MMST")) {
                    iv_one.setBackgroundResource(R.drawable.contact);
                    iv_two.setBackgroundResource(R.drawable.profile);
                    iv_three.setBackgroundResource(R.drawable.notice);
                    iv_four.setBackgroundResource(R.drawable.attendance);
                    iv_five.setBackgroundResource(R.drawable.homework);
                    iv_six.setBackgroundResource(R.drawable.classalloc);
                    iv_seven.setBackgroundResource(R.drawable.timetable);
                    iv_eight.setBackgroundResource(R.drawable.elearning);

                    txt_one.setText("Contact Us");
                    txt_two.setText("Student\n Info");
                    txt_three.setText("Notice");
                    txt_four.setText("Attendance");
                    txt_five.setText("Assignment\n/Activity");
                    txt_six.setText("Class\n Allocation");
                    txt_seven.setText("Timetable");
                    txt_eight.setText("eLearning");


                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                            modulecode="130";
                            startActivity(intent);

                        }
                    });

                    iv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                            // The Student Info tiles of all staff branches pass these same four
                            // extras. The Student Review tiles differ only in sflag and
                            // activityNM.
                            intent.putExtra("activityNM", "Student Info");
                            intent.putExtra("sflag", "Studentinfo");
                            intent.putExtra("fromCal", "true");
                            intent.putExtra("flag", "A");
                            startActivity(intent);

                        }
                    });


                    iv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_three.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                            modulecode="100";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_four.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, AttendaceSummarySelectionActivity.class);
                            modulecode="140";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });

                    iv_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_five.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, HomeworksummarySelectionActivity.class);
                            modulecode="160";
                            regi_no="0";
                            // The choice is written to preferences rather than to the intent. It
                            // outlasts this screen until something else overwrites the
                            // "Nextscreen" key.
                            Constants.savePrefs(MainDashboardActivity.this, "Nextscreen", "ishomework");
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, AttendanceSelection.class);
                            startActivity(intent);

                        }
                    });

                    iv_seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                            // Timetablesummaryselection serves both the timetable tiles and the
                            // online exam tiles. OLflag is "" here and "Exam" on the exam tiles.
                            intent.putExtra("OLflag", "");
                            startActivity(intent);

                        }
                    });
                    iv_eight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_eight.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, EleaningSummarySelectionActivity.class);
                            modulecode = "270";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });
                } else {
                    iv_one.setBackgroundResource(R.drawable.contact);
                    iv_two.setBackgroundResource(R.drawable.profile);
                    iv_three.setBackgroundResource(R.drawable.notice);
                    iv_four.setBackgroundResource(R.drawable.attendance);
                    iv_five.setBackgroundResource(R.drawable.homework);
                    iv_six.setBackgroundResource(R.drawable.classalloc);
                    iv_seven.setBackgroundResource(R.drawable.timetable);
                    iv_eight.setBackgroundResource(R.drawable.elearning);
                    iv_nine.setBackgroundResource(R.drawable.studentreview);
                    iv_ten.setBackgroundResource(R.drawable.disable_academia);
                    iv_eleven.setBackgroundResource(R.drawable.holiday);
                    iv_tweleve.setBackgroundResource(R.drawable.birthday);
                    iv_thirteen.setBackgroundResource(R.drawable.events);
                    iv_fourteen.setBackgroundResource(0);
                    iv_fiveteen.setBackgroundResource(0);


                    txt_one.setText("Contact Us");
                    txt_two.setText("Student\n Info");
                    txt_three.setText("Notice");
                    txt_four.setText("Attendance");
                    txt_five.setText("Assignment\n/Activity");
                    txt_six.setText("Class\n Allocation");
                    txt_seven.setText("Timetable");
                    txt_eight.setText("eLearning");
                    txt_nine.setText("Student\n Review");
                    txt_ten.setText("Result");
                    txt_eleven.setText("Holiday");
                    txt_tweleve.setText("Birthday");
                    txt_thirteen.setText("Events");
                    txt_fourteen.setText("");

                    iv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                            modulecode="130";
                            startActivity(intent);

                        }
                    });

                    iv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                            intent.putExtra("activityNM", "Student Info");
                            intent.putExtra("sflag", "Studentinfo");
                            intent.putExtra("fromCal", "true");
                            intent.putExtra("flag", "A");
                            startActivity(intent);

                        }
                    });


                    iv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_three.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                            modulecode="100";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });

                    iv_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_four.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, AttendaceSummarySelectionActivity.class);
                            modulecode="140";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });

                    iv_five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_five.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, HomeworksummarySelectionActivity.class);
                            modulecode="160";
                            regi_no="0";
                            Constants.savePrefs(MainDashboardActivity.this, "Nextscreen", "ishomework");
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });

                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, AttendanceSelection.class);
                            startActivity(intent);

                        }
                    });

                    iv_seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                            intent.putExtra("OLflag", "");
                            startActivity(intent);

                        }
                    });
                    iv_eight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_eight.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, EleaningSummarySelectionActivity.class);
                            modulecode = "270";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });
                    iv_nine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            badge_nine.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                            intent.putExtra("sflag", "Studentreview");
                            intent.putExtra("activityNM", "Student Review");
                            intent.putExtra("fromCal", "true");
                            intent.putExtra("flag", "A");
                            modulecode = "230";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);
                        }
                    });

                    iv_eleven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, HolidayActivity.class);
                            startActivity(intent);

                        }
                    });

                    iv_tweleve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, BirthdayActivity.class);
                            startActivity(intent);

                        }
                    });

                    iv_thirteen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            badge_thirteen.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                            modulecode="180";
                            regi_no="0";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                }
            }
     }else {
            // Roles not matched by any branch above land here, including an unrecognised role
            // string. For KJS, GPM and GPN this gives a single Online Exam tile that opens the
            // timetable selection in exam mode.
            if (center.equals("KJS") || center.equals("GPM") || center.equals("GPN")){

                iv_one.setBackgroundResource(R.drawable.onlineexam);
                txt_one.setText("Online Exam");
                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        badge_one.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                        intent.putExtra("OLflag", "Exam");
                        startActivity(intent);

                    }
                });

            }
            else {
                if (!center.equals("GPM") && !center.equals("GPN")){
                    if (center.equals("MMST")) {
                        iv_one.setBackgroundResource(R.drawable.contact);
                        iv_two.setBackgroundResource(R.drawable.profile);
                        iv_three.setBackgroundResource(R.drawable.notice);
                        iv_four.setBackgroundResource(R.drawable.attendance);
                        iv_five.setBackgroundResource(R.drawable.homework);
                        iv_six.setBackgroundResource(R.drawable.timetable);
                        iv_seven.setBackgroundResource(R.drawable.elearning);

                        txt_one.setText("Contact Us");
                        txt_two.setText("Student\n Info");
                        txt_three.setText("Notice");
                        txt_four.setText("Attendance");
                        txt_five.setText("Assignment\n/Activity");
                        txt_six.setText("Timetable");
                        txt_seven.setText("eLearning");

                        iv_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                                modulecode="130";
                                startActivity(intent);
                            }
                        });

                        iv_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                                intent.putExtra("activityNM", "Student Info");
                                intent.putExtra("sflag", "Studentinfo");
                                intent.putExtra("fromCal", "true");
                                intent.putExtra("flag", "A");
                                startActivity(intent);

                            }
                        });

                        iv_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                badge_three.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                                modulecode="100";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_four.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, AttendaceSummarySelectionActivity.class);
                                modulecode="140";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);

                            }
                        });

                        iv_five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_five.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, HomeworksummarySelectionActivity.class);
                                modulecode="160";
                                regi_no="0";
                                Constants.savePrefs(MainDashboardActivity.this, "Nextscreen", "ishomework");
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_six.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                                intent.putExtra("OLflag", "");
                                startActivity(intent);

                            }
                        });

                        iv_seven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_seven.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, EleaningSummarySelectionActivity.class);
                                modulecode="270";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });
                    } else {
                        iv_one.setBackgroundResource(R.drawable.contact);
                        iv_two.setBackgroundResource(R.drawable.profile);
                        iv_three.setBackgroundResource(R.drawable.notice);
                        iv_four.setBackgroundResource(R.drawable.attendance);
                        iv_five.setBackgroundResource(R.drawable.homework);
                        iv_six.setBackgroundResource(R.drawable.timetable);
                        iv_seven.setBackgroundResource(R.drawable.elearning);
                        iv_eight.setBackgroundResource(R.drawable.studentreview);
                        iv_nine.setBackgroundResource(R.drawable.disable_academia);
                        iv_ten.setBackgroundResource(R.drawable.holiday);
                        iv_eleven.setBackgroundResource(R.drawable.birthday);
                        iv_tweleve.setBackgroundResource(R.drawable.events);
                        // Only this branch gives tile thirteen an icon and a label; its handler
                        // below opens a dialog instead of a new screen.
                        iv_thirteen.setBackgroundResource(R.drawable.add_student);
                        iv_fourteen.setBackgroundResource(0);
                        iv_fiveteen.setBackgroundResource(0);

                        txt_one.setText("Contact Us");
                        txt_two.setText("Student\n Info");
                        txt_three.setText("Notice");
                        txt_four.setText("Attendance");
                        txt_five.setText("Assignment\n/Activity");
                        txt_six.setText("Timetable");
                        txt_seven.setText("eLearning");
                        txt_eight.setText("Student\n Review");
                        txt_nine.setText("Result");
                        txt_ten.setText("Holiday");
                        txt_eleven.setText("Birthday");
                        txt_tweleve.setText("Events");
                        txt_thirteen.setText("Add\nCandidate");
                        txt_fourteen.setText("");
                        txt_fiveteen.setText("");

                        iv_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MainDashboardActivity.this, ConatctUsActivity.class);
                                modulecode="130";
                                startActivity(intent);
                            }
                        });

                        iv_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                                intent.putExtra("activityNM", "Student Info");
                                intent.putExtra("sflag", "Studentinfo");
                                intent.putExtra("fromCal", "true");
                                intent.putExtra("flag", "A");
                                startActivity(intent);

                            }
                        });

                        iv_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                badge_three.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, NoticeActivity.class);
                                modulecode="100";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_four.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, AttendaceSummarySelectionActivity.class);
                                modulecode="140";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);

                            }
                        });

                        iv_five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_five.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, HomeworksummarySelectionActivity.class);
                                modulecode="160";
                                regi_no="0";
                                Constants.savePrefs(MainDashboardActivity.this, "Nextscreen", "ishomework");
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_six.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainDashboardActivity.this, Timetablesummaryselection.class);
                                intent.putExtra("OLflag", "");
                                startActivity(intent);

                            }
                        });

                        iv_seven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_seven.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, EleaningSummarySelectionActivity.class);
                                modulecode="270";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });
                        iv_eight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                badge_eight.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, SelectionsummaryActivity.class);
                                intent.putExtra("sflag", "Studentreview");
                                intent.putExtra("activityNM", "Student Review");
                                intent.putExtra("fromCal", "true");
                                intent.putExtra("flag", "A");
                                modulecode = "230";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_ten.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainDashboardActivity.this, HolidayActivity.class);
                                startActivity(intent);

                            }
                        });

                        iv_eleven.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainDashboardActivity.this, BirthdayActivity.class);
                                startActivity(intent);

                            }
                        });

                        iv_tweleve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badge_thirteen.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                                modulecode="180";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        iv_thirteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Add Candidate opens a dialog on this screen rather than starting
                                // another activity.
                                showaddcandidateDialog();

                            }
                        });
                    }}
            }
        }

    }

}
