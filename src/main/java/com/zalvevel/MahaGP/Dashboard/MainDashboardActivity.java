/*
 * Builds the home screen after sign-in: up to fifteen icon tiles and a navigation drawer whose
 * entries, icons and targets depend on the saved role and center code, plus a profile header,
 * links, a thought-of-the-day line and a candidate attendance gauge. onCreate reads the session
 * from preferences, builds drawer and tiles, and, unless a password change is forced, starts a
 * request chain: Getversioncode, Login for candidates, Getmessagecount, Thoughts, then
 * GetAvgAttendance for candidates, each launched from the previous onPostExecute. The tasks pass
 * results through shared fields such as Response, msg and resObj. Tiles and drawer entries usually
 * hide a badge, start SetAlertDetailsDelete and open another screen.
 */
package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.Model.AdsData;
import com.zalvevel.MahaGP.Model.AllocatedClassData;
import com.zalvevel.MahaGP.Model.Messagecount;
import com.zalvevel.MahaGP.Model.ThoughtData;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.Model.ViewAttendanceData;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.zalvevel.MahaGP.Connection.Connectivity;
import com.zalvevel.MahaGP.Connection.Constants;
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
import com.zalvevel.MahaGP.ViewData.PlannerActivity;
import com.zalvevel.MahaGP.ViewData.ProfileActivity;
import com.zalvevel.MahaGP.ViewData.ReviewActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.SelectionsummaryActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.zalvevel.MahaGP.ViewData.Timetablesummaryselection;
import com.zalvevel.MahaGP.ViewData.ViewAttendanceActivity;
import com.zalvevel.MahaGP.ViewData.ViewResultActivity;
import com.squareup.picasso.Picasso;
import androidx.core.view.GravityCompat;
import com.zalvevel.MahaGP.ChangepasswordActivity;
import com.zalvevel.MahaGP.LoginActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import com.google.android.material.snackbar.Snackbar;
import android.os.AsyncTask;
import com.zalvevel.MahaGP.AddData.AddCandidateActivity;
import com.zalvevel.MahaGP.AddData.AddHostelAttendance;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.ViewData.HostelAttendanceCal;
import com.zalvevel.MahaGP.ViewData.LeaveRequestActivity;
import com.zalvevel.MahaGP.ViewData.PTMParentView;
import com.zalvevel.MahaGP.ViewData.PTMTeacherView;
import com.zalvevel.MahaGP.ViewData.ViewLeaveAppActivity;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import org.json.JSONException;
import java.io.UnsupportedEncodingException;
import android.graphics.drawable.GradientDrawable;



/**
 * Extends the framework Activity rather than an AppCompat base, so onCreate sets the layout and
 * support toolbar through an AppCompatDelegate. The activity is its own drawer listener. Its inner
 * AsyncTask classes read and write the fields below directly, so a field may hold whatever value
 * the task or tap that touched it last left there.
 */
public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Endpoint addresses read from string resources when a task runs. URL_LOGIN is shared: Login
     * puts the sign-in endpoint in it, and Getversioncode later reuses the same field for the
     * version endpoint.
     */
    String URL_LOGIN, URL_Thought,URL_Count;
    TextView txt_thoughts, programnm;
    /**
     * Last alert-count row parsed by Getmessagecount. The full list is in messagecountsArrayList,
     * which the task's onPostExecute walks to set the badges.
     */
    Messagecount messagecountData;
    /**
     * jObj keeps the last row parsed by Getversioncode, and that task's onPostExecute reads
     * APPVERSION from it. response and resObj hold the raw JSON of the latest reply from whichever
     * task ran last, so their contents change as the request chain advances.
     */
    JSONObject jObj,response,resObj;
    TextView txt_rollno, rollnm, username;
    ThoughtData thoughtdata;
    /**
     * Raw JSON arrays from the latest replies. userdataarray is reused by Login, ValidateEnroll,
     * GeteEnrollno and Getversioncode, so it holds whichever of their arrays was parsed most
     * recently.
     */
    JSONArray userdataarray, thoughtDataArray;
    ArrayList<ThoughtData> thoughtDataArrayList;
    ArrayList<Messagecount> messagecountsArrayList, msgcnt;
    GridView gv_allocatedclasses;
    LinearLayout lin_studentprofile;
    /**
     * Header images: logo and headertxt show the saved header pictures, iv_p_photo the profile
     * photo, and iv_fb and iv_weblink open the saved links. The class, roll, batch and section
     * icons are not looked up or filled anywhere in this activity.
     */
    ImageView iv_menu, logo, iv_p_photo, headertxt, iv_class, iv_roll, iv_batch, iv_section, iv_weblink, iv_fb;
    TextView txt_class, txt_allocClass, txt_section, txt_batch;
    UserData userData;
    ArrayList<UserData> userDataArrayList;
    ImageView pcclink;
    /**
     * Compared as an exact string with the APPVERSION from Getversioncode, with no numeric
     * parsing. A reply of 1.9 matches, but 1.90 or 2.0 differ and trigger the update dialog.
     */
    String Version_Code = "1.9";
    /**
     * Session values loaded from preferences in onCreate and shared with the tasks. role and
     * center choose the tiles, drawer entries and badge mapping. Loginnm, userpass and token form
     * the Login request. Response and msg hold the status of the latest replies, and modulecode is
     * sent as MODULECD by SetAlertDetailsDelete.
     */
    String header, headerlogo,fblink, weblink, Username, center, Examsessionyname = "", UserName = "", token = "", enterid, centernm = "", sclass, rollno, role, name, batch, section, Response, URL_avgattendace, URL_notification, URL_getenroll, stud_loginid, enrollno, regisno, userid, loginid, password, userpass, Loginnm, Programname, Programcd, Patternno, Schemeno, Acedemicyrcd, EdpatternCD, EdtimeCD, transportation, msg, imgpath, modulecode;
    /**
     * Index of the banner that showMsgDialog is currently showing. onCreate sets it to 0 before
     * the first banner, and each close raises it by one while more banners remain.
     */
    int i;
    /**
     * Registration number, sent as REGISTRATIONNO and, for candidates, as the LOGINID of
     * Getmessagecount. Staff tile and drawer handlers overwrite it with "0" before notifying the
     * server, and that value stays in the field for any later request.
     */
    String regi_no;
    /**
     * Message text from non-success replies. The shown code only prints it to the console; it is
     * never put on screen.
     */
    String messageresponse;
    boolean checked = false;
    JSONArray messagedataarray;
    JSONArray viewAttendanceDataArray;
    /**
     * Attendance rows parsed by GetAvgAttendance. viewattendanceData keeps the last row, and that
     * single row supplies the percentage for the gauge.
     */
    ArrayList<ViewAttendanceData> viewattendanceDataArrayList;
    ViewAttendanceData viewattendanceData;
    /**
     * The add-candidate dialog is kept in a field so that ValidateEnroll and GeteEnrollno can
     * dismiss it when they open AddCandidateActivity. Each call to showaddcandidateDialog replaces
     * it with a new dialog.
     */
    Dialog Addstudentdialog;
    String IDFNO;
    Menu menu;

    private Handler mHandler = new Handler();
    String indicatorFlag = "false",loginnm="",Count="";
    /**
     * Attendance gauge views. GetAvgAttendance fills progressBar step by step, txtPercent shows
     * the current number, and txtProgress shows the caption. onCreate hides all three for every
     * role except candidates outside KJS, GPM and GPN.
     */
    ProgressBar progressBar;
    /**
     * Shared by Login, Getmessagecount and Getversioncode. Each task creates a new dialog in
     * onPreExecute and cancels it in onPostExecute, so the field refers to the dialog of the chain
     * step that started last.
     */
    private ProgressDialog progressDialog;
    TextView txtProgress;
    TextView txtPercent;
    /**
     * The value the attendance gauge has reached. It starts at 0 and GetAvgAttendance does not
     * reset it, so the loop counts on from wherever the field stands.
     */
    private int pStatus = 0;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * Runnables posted to it from the attendance counting thread therefore run on the UI thread,
     * where view updates are allowed.
     */
    Handler handler = new Handler();

    /**
     * Drawer entries nav1 to nav14, looked up and restyled by checkMenu. They are reassigned in
     * each role branch and only hold the result of the last lookup; nothing else in the activity
     * reads them.
     */
    MenuItem Ione;
    MenuItem Itwo;
    MenuItem Ithree;
    MenuItem Ifour;
    MenuItem Ifive;
    MenuItem Isix;
    MenuItem Iseven;
    MenuItem Ieight;
    MenuItem Inine;
    MenuItem Iten;
    MenuItem Ieleven;
    MenuItem Itwelve;
    MenuItem Ithirteen;
    MenuItem Ifourteen;

    /**
     * Unread markers on the tiles. Getmessagecount shows or hides them from server counts, and a
     * tile or drawer tap hides the matching one before opening its screen. There are thirteen of
     * them, so tiles fourteen and fifteen never carry a badge.
     */
    TextView badge_one;
    TextView badge_two;
    TextView badge_three;
    TextView badge_four;
    TextView badge_five;
    TextView badge_six;
    TextView badge_seven;
    TextView badge_eight;
    TextView badge_nine;
    TextView badge_ten;
    TextView badge_eleven;
    TextView badge_twelve;
    TextView badge_thirteen;

    /**
     * Captions under the fifteen tiles. onCreate fills them per role and center, and sets unused
     * ones to empty text.
     */
    TextView txt_one;
    TextView txt_two;
    TextView txt_three;
    TextView txt_four;
    TextView txt_five;
    TextView txt_six;
    TextView txt_seven;
    TextView txt_eight;
    TextView txt_nine;
    TextView txt_ten;
    TextView txt_eleven;
    TextView txt_tweleve;
    TextView txt_thirteen;
    TextView txt_fourteen;
    TextView txt_fiveteen;

    /**
     * Banner entries passed in the launching intent under the key Banner, shown one after another
     * by showMsgDialog.
     */
    ArrayList<AdsData> adsDataArrayList;

    /**
     * The fifteen tile images. Each branch in onCreate gives them an icon through
     * setBackgroundResource and a click listener. Resource id 0 removes the background and blanks
     * a tile, and a tile that no branch touches keeps whatever the layout gives it.
     */
    ImageView iv_one;
    ImageView iv_two;
    ImageView iv_three;
    ImageView iv_four;
    ImageView iv_five;
    ImageView iv_six;
    ImageView iv_seven;
    ImageView iv_eight;
    ImageView iv_nine;
    ImageView iv_ten;
    ImageView iv_eleven;
    ImageView iv_tweleve;
    ImageView iv_thirteen;
    ImageView iv_fourteen;
    ImageView iv_fiveteen;

    GridLayout grid;
    ArrayList<AllocatedClassData> allocatedClassDataArrayList;
    /**
     * Full URL of the latest single-argument request, built as endpoint plus URL-encoded JSON.
     * Several tasks overwrite it.
     */
    String url;
    /**
     * Scratch string reused for two things: the attendance percentage text in GetAvgAttendance and
     * the thought text in Thoughts.
     */
    String b;
    /**
     * Request code passed with the runtime permission request in onCreate.
     */
    int REQUEST_CODE = 1;
    /**
     * Integer part of the average attendance percentage. The gauge loop counts up to and including
     * it.
     */
    int avgatd;
    TextView newregistration;
    /**
     * Shared by showMsgDialog and showhostelDialog. Opening either one replaces the reference held
     * by the other, and each click handler dismisses whatever dialog the field refers to at that
     * moment.
     */
    Dialog dialog;
    ImageView btn_cancel;
    Button btn_go;
    /**
     * Views of the add-candidate dialog, bound again each time showaddcandidateDialog builds it.
     * ValidateEnroll reads the typed text straight from ed_enroll.
     */
    EditText ed_enroll;

    /**
     * Does all setup in a fixed order: window and content view, banner dialogs, view lookups,
     * session values from preferences, permission request, toolbar and drawer, the password check
     * that decides whether the request chain starts, header images, and finally the role- and
     * center-specific tiles. The chain's onPostExecute callbacks run on this same main thread, so
     * none of them can run before onCreate has returned and the tiles exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the window must be flagged to draw system bar backgrounds, or
        // setStatusBarColor has no visible effect. Older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(MainDashboardActivity.this.getResources().getColor(R.color.window));
        }

        // The activity extends the framework Activity, so an AppCompatDelegate supplies AppCompat
        // layout inflation and the support toolbar. The callback ignores action mode start and
        // finish, and returns no action mode of its own.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {

            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }

            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        });

        // delegate.onCreate runs before setContentView on the delegate. The drawer layout inflated
        // here is what every findViewById call below depends on, so those lookups must stay after
        // this line.
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_navigation_drawer);
        allocatedClassDataArrayList = new ArrayList<>();
        adsDataArrayList = new ArrayList<>();
        // When the Banner list has entries, the first is shown at once with i reset to 0.
        // getParcelableArrayList returns null when the key is absent; size() then throws, and the
        // empty catch leaves adsDataArrayList null. This does no harm because only showMsgDialog
        // reads the list, and it runs only when entries exist.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            try {
                adsDataArrayList = bd.getParcelableArrayList("Banner");
                if (adsDataArrayList.size() > 0) {
                    i = 0;
                    showMsgDialog();
                    }
            }catch (Exception e){}
        }

        // Header, profile and gauge views from the inflated layout. These must be looked up after
        // the delegate has set the content view, or they come back null.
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

        // Session values saved in preferences. role and center drive every branch below, so this
        // block must stay ahead of checkMenu and the tile setup. Loginnm and enterid both come
        // from the Enterid key, and Username and UserName both come from username.
        loginid = Constants.loadPrefs(MainDashboardActivity.this, "loginid");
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
        
        // Only candidates can show the attendance gauge, and only outside the KJS, GPM and GPN
        // centers; every other case hides the bar and its two labels. Candidates also load the
        // exam-session and programme values that GetAvgAttendance sends as its request body. Other
        // roles never load them, and they never start GetAvgAttendance.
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
            Examsessionyname = Constants.loadPrefs(MainDashboardActivity.this, "EXAMSESSIONYEARNAME");
            Schemeno = Constants.loadPrefs(MainDashboardActivity.this, "Scherevno");
            Programcd = Constants.loadPrefs(MainDashboardActivity.this, "Progcd");
            EdpatternCD = Constants.loadPrefs(MainDashboardActivity.this, "Edpatterncd");
            EdtimeCD = Constants.loadPrefs(MainDashboardActivity.this, "Edtimecd");
            Patternno = Constants.loadPrefs(MainDashboardActivity.this, "PatternNO");
            Acedemicyrcd = Constants.loadPrefs(MainDashboardActivity.this, "academicYearcd");


        }else {
            progressBar.setVisibility(View.INVISIBLE);
            txtPercent.setVisibility(View.INVISIBLE);
            txtProgress.setVisibility(View.INVISIBLE);
        }

        // The six permissions are requested together whenever any one of them is missing. The
        // result comes back through the activity's permission callback with REQUEST_CODE, and
        // setup continues without waiting for the user's answer.
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE

        };
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainDashboardActivity.this, PERMISSIONS,REQUEST_CODE);
        }

        // The toolbar is registered with the delegate as the support action bar, then tied to the
        // drawer through ActionBarDrawerToggle. syncState makes the toggle icon match the drawer's
        // current open or closed state.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        delegate.setSupportActionBar(toolbar);

        RelativeLayout hiddenPanel = (RelativeLayout)findViewById(R.id.header);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The activity itself handles drawer taps. setItemIconTintList(null) keeps the menu icons
        // in their own colours instead of the theme tint. checkMenu then renames, re-icons or
        // hides entries for the role, and it needs the menu field assigned first.
        navigationView.setNavigationItemSelectedListener(this);
        menu = navigationView.getMenu();
        navigationView.setItemIconTintList(null);
        checkMenu();

        // The drawer header shows the same header logo as the toolbar. The center name label is
        // only replaced when a non-empty name was saved; otherwise the layout's own text stays.
        View headerLayout = navigationView.getHeaderView(0);
        ImageView ivlogo = (ImageView)headerLayout.findViewById(R.id.id_logo);
        TextView centernm1=(TextView)headerLayout.findViewById(R.id.txt_centername);
        Picasso.with(MainDashboardActivity.this).load(headerlogo).into(ivlogo);
        if (!centernm.equals("")){
            centernm1.setText(centernm);
        }
        // Re-reads the same pass key that already filled userpass, for the check below.
        password=Constants.loadPrefs(MainDashboardActivity.this,"pass");

        // The default password must be changed before the version check runs
        if (password.equals("Test@123")){
            // ShowAlertpasswordcheckMsg finishes this activity when its only button is pressed. On
            // this path none of the background tasks start, so badges, the thought line and the
            // gauge are never filled.
            ShowAlertpasswordcheckMsg();
        } else {
            // Getversioncode is the head of the request chain. Without a connection only a toast
            // appears and no later task runs, so badges, the thought line and the attendance gauge
            // are never filled during this activity's life.
            if (Connectivity.isConnected(MainDashboardActivity.this)) {
                new Getversioncode().execute();
            } else {
                Toast.makeText(MainDashboardActivity.this, "Not Connected to Internet!!", Toast.LENGTH_SHORT).show();
            }
        }

        // Both header images load asynchronously through Picasso. fit() scales the header text
        // image to the view's measured size, so the load is deferred until that view has been laid
        // out.
        Picasso.with(MainDashboardActivity.this).load(headerlogo).into(logo);
        Picasso.with(MainDashboardActivity.this).load(header).fit().into(headertxt);

        // The fifteen tile images and their captions. The branches below give each a role-specific
        // icon, label and listener.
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

        // Any exception from starting the photo load is swallowed so the rest of the screen still
        // builds, leaving the photo view as the layout defines it.
        try {
            Picasso.with(this).load(imgpath).into(iv_p_photo);
        } catch (Exception e) {
        }
        // Candidates see the saved student name; every other role sees the saved user name.
        if (role.equals("Candidate")) {
            username.setText(name);
        }else {
            username.setText(Username);
        }
        // The one-argument setTextSize takes scaled pixels, so 20 grows or shrinks with the user's
        // font-size setting.
        username.setTextSize(20);
        programnm.setText(Programname);

        // Social and web links open in whatever app handles ACTION_VIEW for the saved address. An
        // empty saved link makes the tap do nothing, so no intent with a blank address is ever
        // started.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fblink.equals("")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fblink));
                    startActivity(browserIntent);
                }
            }
        });

        iv_weblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weblink.equals("")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weblink));
                    startActivity(browserIntent);
                }
            }
        });

        // This logo always opens one fixed address written into the code, not a saved preference.
        pcclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(browserIntent);
            }
        });

        // Tile setup, chosen first by role and then by center code. Candidates at KJS, GPM and GPN
        // get a single Online Exam tile. Its tap also finishes the dashboard, so backing out of
        // the exam does not return here.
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
                        finish();
                    }
                });
            } else {
                // MMST candidates get seven tiles. Tiles that clear a badge also set modulecode
                // and start SetAlertDetailsDelete before opening their screen. The task reads
                // modulecode from the field when its background step runs, so the assignment has
                // to come before execute.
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

                    // modulecode is stored but no request follows. The value only reaches the
                    // server if a later SetAlertDetailsDelete runs without setting its own code.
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
                            // Hiding the badge locally gives immediate feedback. Getmessagecount
                            // is not run again from here, so the badge stays hidden for the rest
                            // of this activity's life, whatever the server's count.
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

                    // A view keeps only its last click listener, so the identical iv_six listener
                    // assigned after iv_five is the one that actually runs. Keep the two in step
                    // when changing either.
                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, TimetableOneActivity.class);
                            startActivity(intent);

                        }
                    });
                    // Homework and eLearning receive the extra flag=sb from candidate tiles. Staff
                    // tiles open other screens for the same modules instead.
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
                            modulecode = "270";
                            new SetAlertDetailsDelete().execute();
                            startActivity(intent);

                        }
                    });
                } else {
                    // Other candidates get twelve fixed tiles, plus a Hostel tile in slot thirteen
                    // when the Ishostelfacyn preference is Y; slot fourteen is blanked. The Result
                    // tile carries a disabled-style icon but still opens ViewResultActivity when
                    // tapped.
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
                    // Resource id 0 removes any background, leaving tiles thirteen and fourteen
                    // blank unless the hostel check below fills thirteen.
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
                    // A hostel resident's spare tile opens the hostel dialog, as the Rector's does.
                    if (Constants.loadPrefs(MainDashboardActivity.this, "Ishostelfacyn").equals("Y")) {
                        // The icon and label are set once here. The click handler further down
                        // repeats the preference check on its own.
                        iv_thirteen.setBackgroundResource(R.drawable.hostel);
                        txt_thirteen.setText("Hostel");
                    }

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
                    // Each tile from eight to twelve that has a badge follows the same order: hide
                    // the badge, store the module code, notify the server, then open the screen.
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
                    // Fees clears badge_ten before opening FeesLinkActivity. The matching drawer
                    // entry sets modulecode but neither hides the badge nor notifies the server.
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

                    // Holiday, like Result, has no badge and sends no notification; it only opens
                    // its screen.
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

                    // Uses the shorter form of creating and starting the intent in one statement;
                    // no extras are passed.
                    iv_nine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MainDashboardActivity.this, ViewResultActivity.class));
                        }
                    });

                    // The preference is read again on every tap instead of being captured at
                    // setup. A blank thirteenth tile therefore responds only if the value has
                    // become Y since the screen was built.
                    iv_thirteen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constants.loadPrefs(MainDashboardActivity.this, "Ishostelfacyn").equals("Y")) {
                                showhostelDialog();
                            }
                        }
                    });
                }
            }
        } else if (role.equals("Rector")) {
            // Rectors get a single Hostel tile. showhostelDialog then sends any role other than
            // candidate to hostel attendance entry and to the leave application list.
            iv_one.setBackgroundResource(R.drawable.hostel);
            txt_one.setText("Hostel");
            iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showhostelDialog();
                }
            });

        }
        else if (role.equals("Faculty")) {
            // MMST faculty get the first seven tiles. Faculty elsewhere also get review, result,
            // holiday, birthday, events and PTM tiles.
            if (center.equals("MMST")){
                // The MMST faculty layout puts Contact Us first and Profile second, the reverse of
                // the candidate order. The badges are still attached by slot number, so
                // badge_three belongs to Notice and badge_four to Attendance here too.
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

                // Faculty reach four modules through SelectBatchActivity, told apart only by the
                // extra: nextScreenSI for student info, nextScreenHw for homework, nextTimeTable
                // for timetable, and none for attendance.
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
                        // Staff requests send "0" as the registration number. regi_no keeps that
                        // value afterwards, which only affects requests that send regi_no, and
                        // those are candidate ones.
                        regi_no="0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent);

                    }
                });

                // Attendance goes through batch selection without an extra, so SelectBatchActivity
                // receives no flag for it. The badge and module code are still handled here before
                // the screen opens.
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
                // eLearning opens the calendar screen directly with flag=sb, as for candidates,
                // rather than going through batch selection.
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
                // Faculty outside MMST get fifteen slots: twelve modules, a PTM tile that reuses
                // the contact icon, and two blank tiles. Tiles eight and nine get disabled-style
                // icons and no click listener, so tapping them does nothing.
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
                iv_thirteen.setBackgroundResource(R.drawable.contact);
                iv_fourteen.setBackgroundResource(0);
                iv_fiveteen.setBackgroundResource(0);

                txt_thirteen.setText("PTM");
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
                // Holiday and Birthday open their screens with no badge or notification.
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

                // Events hides badge_twelve, which Getmessagecount maps to Event for faculty, so
                // the tile and its badge match.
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

                // The PTM tile opens the teacher-side view. Parents reach PTMParentView from tile
                // fifteen in the catch-all branch at the end.
                iv_thirteen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parents' meeting requests to this teacher: new, accepted, rejected
                        // and history tabs.
                        Intent intent = new Intent(MainDashboardActivity.this, PTMTeacherView.class);
                        startActivity(intent);
                    }
                });
            }
        }

        else if (role.equals("Co-Ordinator")) {
            // Co-ordinators at MMST get three tiles, and five elsewhere. The Online Exam tile
            // opens Timetablesummaryselection with OLflag=Exam; the timetable tiles of other roles
            // open the same screen with an empty OLflag.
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
                        intent.putExtra("OLflag", "Exam");
                        startActivity(intent);

                    }
                });
            } else {
                // Co-ordinators elsewhere get five tiles in the same order that checkMenu gives
                // their drawer: Notice, Events, Contact Us, Holiday, Online Exam.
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
            // Heads of department at GPM and GPN get no tile setup at all, and checkMenu hides all
            // fourteen of their drawer entries. MMST gets eight tiles and other centers thirteen.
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

                    // Student Info and Student Review both open SelectionsummaryActivity. The
                    // sflag and activityNM extras choose the module, while fromCal=true and flag=A
                    // are passed the same way in both cases.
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

                    // Heads of department see an attendance summary picker rather than the batch
                    // picker that faculty use. The badge and module code are handled exactly as
                    // for faculty.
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

                    // The next-screen choice travels through the Nextscreen preference, not an
                    // intent extra. The stored value therefore outlives this tap and remains until
                    // something overwrites it.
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

                    // Tile six is labelled Class Allocation but opens AttendanceSelection; drawer
                    // entry nav6 opens the same screen for this role.
                    iv_six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainDashboardActivity.this, AttendanceSelection.class);
                            startActivity(intent);

                        }
                    });

                    // The timetable summary is opened with an empty OLflag, which separates it
                    // from the Online Exam use of the same screen.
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
                } else {
                    // Other centers add review, result, holiday, birthday and events as tiles nine
                    // to thirteen. Tile ten shows a disabled-style Result icon and gets no
                    // listener.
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
                    // Student Review hides badge_nine, but the head-of-department badge mapping in
                    // Getmessagecount has no Student Review case, so that badge is never shown for
                    // this role.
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
            // Every other role lands here, including Local Administrator, which has no branch of
            // its own above. KJS, GPM and GPN get a single Online Exam tile routed to the exam
            // timetable selection.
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
                    // MMST gets seven tiles. Other centers get fifteen, the only layout that fills
                    // the last two tiles, with Planner and PTM.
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
                        // The fifteen-tile layout used by local administrators and any unlisted
                        // role outside the four named centers. Tile thirteen opens the
                        // add-candidate dialog instead of a screen.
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
                                badge_twelve.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(MainDashboardActivity.this, EventActivity.class);
                                modulecode="180";
                                regi_no="0";
                                new SetAlertDetailsDelete().execute();
                                startActivity(intent);
                            }
                        });

                        // Opens the enrollment dialog in place rather than starting a screen.
                        // ValidateEnroll or GeteEnrollno then opens AddCandidateActivity.
                        iv_thirteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                showaddcandidateDialog();

                            }
                        });

                        // The planner opens with its own default class (PlannerActivity).
                        iv_fourteen.setBackgroundResource(R.drawable.timetable);
                        // The Planner tile reuses the timetable icon and has no badge; no module
                        // code is sent when it is tapped.
                        txt_fourteen.setText("Planner");
                        iv_fourteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MainDashboardActivity.this, PlannerActivity.class));
                            }
                        });

                        // A parent's meeting requests to the child's teachers (PTMParentView).
                        iv_fiveteen.setBackgroundResource(R.drawable.contact);
                        // The PTM tile reuses the contact icon and opens the parent-side meeting
                        // screen directly.
                        txt_fiveteen.setText("PTM");
                        iv_fiveteen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MainDashboardActivity.this, PTMParentView.class));
                            }
                        });
                    }}
            }
        }

    }

    /**
     * Maps a drawer tap to a screen by role, then center, then item id, mirroring the tile
     * handlers in onCreate. An id with no branch for the current role does nothing. Change
     * password and logout are handled for every role after the role branches. The drawer is closed
     * in all cases, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // menu entries depend on the user's role and center
        int nav_id = menuItem.getItemId();

        // Faculty entries nav1 to nav7 match the seven tiles. Outside MMST, nav10 to nav12 add
        // Holiday, Birthday and Events; nav8 and nav9 are shown by checkMenu but have no branch
        // here.
        if (role.equals("Faculty")) {
            if (center.equals("MMST")) {
                if (nav_id == R.id.nav1) {

                    Intent intent12 = new Intent(this, ConatctUsActivity.class);
                    modulecode = "130";
                    startActivity(intent12);

                } else if (nav_id == R.id.nav2) {
                    Intent batchScreen = new Intent(this, SelectBatchActivity.class);
                    batchScreen.putExtra("nextScreenSI", "true");
                    startActivity(batchScreen);

                } else if (nav_id == R.id.nav3) {
                    badge_three.setVisibility(View.INVISIBLE);
                    Intent n = new Intent(this, NoticeActivity.class);
                    modulecode = "100";
                    regi_no = "0";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);
                } else if (nav_id == R.id.nav4) {
                    badge_four.setVisibility(View.INVISIBLE);
                    Intent b = new Intent(this, SelectBatchActivity.class);
                    modulecode = "140";
                    regi_no = "0";
                    new SetAlertDetailsDelete().execute();
                    startActivity(b);
                } else if (nav_id == R.id.nav5) {
                    badge_five.setVisibility(View.INVISIBLE);
                    Intent b = new Intent(this, SelectBatchActivity.class);

                    modulecode = "160";
                    regi_no = "0";
                    b.putExtra("nextScreenHw", "true");

                    new SetAlertDetailsDelete().execute();
                    startActivity(b);
                } else if (nav_id == R.id.nav6) {
                    Intent tablescreen = new Intent(this, SelectBatchActivity.class);

                    tablescreen.putExtra("nextTimeTable", "true");
                    startActivity(tablescreen);
                } else if (nav_id == R.id.nav7) {
                    badge_seven.setVisibility(View.INVISIBLE);

                    Intent eLearningScreen = new Intent(this, ELearningCalActivity.class);
                    eLearningScreen.putExtra("flag", "sb");

                    modulecode = "270";
                    new SetAlertDetailsDelete().execute();
                    regi_no = "0";
                    startActivity(eLearningScreen);
                }
            } else {
                if (nav_id == R.id.nav1) {

                    Intent intent12 = new Intent(this, ConatctUsActivity.class);
                    modulecode = "130";
                    startActivity(intent12);

                } else if (nav_id == R.id.nav2) {
                    Intent batchScreen = new Intent(this, SelectBatchActivity.class);
                    batchScreen.putExtra("nextScreenSI", "true");
                    startActivity(batchScreen);

                } else if (nav_id == R.id.nav3) {
                    badge_three.setVisibility(View.INVISIBLE);
                    Intent n = new Intent(this, NoticeActivity.class);
                    modulecode = "100";
                    regi_no = "0";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);
                } else if (nav_id == R.id.nav4) {
                    badge_four.setVisibility(View.INVISIBLE);
                    Intent b = new Intent(this, SelectBatchActivity.class);
                    modulecode = "140";
                    regi_no = "0";
                    new SetAlertDetailsDelete().execute();
                    startActivity(b);
                } else if (nav_id == R.id.nav5) {
                    badge_five.setVisibility(View.INVISIBLE);
                    Intent b = new Intent(this, SelectBatchActivity.class);

                    modulecode = "160";
                    regi_no = "0";
                    b.putExtra("nextScreenHw", "true");

                    new SetAlertDetailsDelete().execute();
                    startActivity(b);
                } else if (nav_id == R.id.nav6) {
                    Intent tablescreen = new Intent(this, SelectBatchActivity.class);

                    tablescreen.putExtra("nextTimeTable", "true");
                    startActivity(tablescreen);
                } else if (nav_id == R.id.nav7) {
                    badge_seven.setVisibility(View.INVISIBLE);

                    Intent eLearningScreen = new Intent(this, ELearningCalActivity.class);
                    eLearningScreen.putExtra("flag", "sb");

                    modulecode = "270";
                    new SetAlertDetailsDelete().execute();
                    regi_no = "0";
                    startActivity(eLearningScreen);
                } else if (nav_id == R.id.nav10) {

                    Intent calendarintent = new Intent(this, HolidayActivity.class);
                    startActivity(calendarintent);

                } else if (nav_id == R.id.nav11) {

                    Intent birthdayintent = new Intent(this, BirthdayActivity.class);
                    startActivity(birthdayintent);
                } else if (nav_id == R.id.nav12) {

                    badge_twelve.setVisibility(View.INVISIBLE);
                    Intent n = new Intent(this, EventActivity.class);

                    modulecode = "180";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);
                }
            }
        } else if (role.equals("Co-Ordinator")) {
            // Co-ordinator entries follow the order that checkMenu gives them: Notice first, then
            // Contact Us and Online Exam at MMST, or Events, Contact Us, Holiday and Online Exam
            // elsewhere.
            if (center.equals("MMST")) {
                if (nav_id == R.id.nav1) {

                    Intent n = new Intent(this, NoticeActivity.class);
                    modulecode = "100";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);

                } else if (nav_id == R.id.nav2) {
                    Intent intent12 = new Intent(this, ConatctUsActivity.class);
                    modulecode = "130";
                    startActivity(intent12);
                } else if (nav_id == R.id.nav3) {
                    Intent Calcb1 = new Intent(this, Timetablesummaryselection.class);
                    Calcb1.putExtra("OLflag", "Exam");

                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb1);

                }
            } else {
                if (nav_id == R.id.nav1) {

                    Intent n = new Intent(this, NoticeActivity.class);
                    modulecode = "100";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);

                } else if (nav_id == R.id.nav2) {
                    Intent n = new Intent(this, EventActivity.class);

                    modulecode = "180";
                    regi_no = "0";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);

                } else if (nav_id == R.id.nav3) {
                    Intent intent12 = new Intent(this, ConatctUsActivity.class);
                    modulecode = "130";
                    startActivity(intent12);
                } else if (nav_id == R.id.nav4) {

                    Intent calendarintent = new Intent(this, HolidayActivity.class);
                    startActivity(calendarintent);

                } else if (nav_id == R.id.nav5) {
                    Intent Calcb1 = new Intent(this, Timetablesummaryselection.class);
                    Calcb1.putExtra("OLflag", "Exam");

                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb1);

                }
            }
        } else if (role.equals("Local Administrator")) {
            // Local administrators at KJS get only the exam entry. GPM and GPN have no branch
            // because checkMenu hides all of their entries.
            if (center.equals("KJS")) {
                if (nav_id == R.id.nav1) {

                    badge_one.setVisibility(View.INVISIBLE);
                    Intent Calcb1 = new Intent(this, Timetablesummaryselection.class);
                    Calcb1.putExtra("OLflag", "Exam");

                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb1);

                }
            } else if (!center.equals("GPM") && !center.equals("GPN")) {
                // The MMST local administrator entries mirror the seven-tile layout of the
                // catch-all branch in onCreate.
                if (center.equals("MMST")) {
                    if (nav_id == R.id.nav1) {

                        badge_one.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent intent17 = new Intent(this, SelectionsummaryActivity.class);

                        intent17.putExtra("activityNM", "Student Info");
                        intent17.putExtra("sflag", "Studentinfo");
                        intent17.putExtra("fromCal", "true");

                        intent17.putExtra("flag", "A");
                        startActivity(intent17);
                    } else if (nav_id == R.id.nav3) {
                        Intent n = new Intent(this, NoticeActivity.class);
                        regi_no = "0";
                        modulecode = "100";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {

                        Intent n = new Intent(this, AttendaceSummarySelectionActivity.class);
                        modulecode = "140";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);

                    } else if (nav_id == R.id.nav5) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, HomeworksummarySelectionActivity.class);

                        modulecode = "160";
                        regi_no = "0";
                        Constants.savePrefs(this, "Nextscreen", "ishomework");
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav6) {
                        badge_six.setVisibility(View.INVISIBLE);
                        Intent Calcb = new Intent(this, Timetablesummaryselection.class);
                        Calcb.putExtra("OLflag", "");
                        startActivity(Calcb);
                    } else if (nav_id == R.id.nav7) {
                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent Calcb = new Intent(this, EleaningSummarySelectionActivity.class);

                        modulecode = "270";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);
                    } else if (nav_id == R.id.nav8) {
                        showaddcandidateDialog();
                    }
                }else {
                    // The entries for local administrators at other centers mirror their
                    // fifteen-tile layout, apart from Planner and PTM, which have no drawer entry.
                    if (nav_id == R.id.nav1) {

                        badge_one.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent intent17 = new Intent(this, SelectionsummaryActivity.class);

                        intent17.putExtra("activityNM", "Student Info");
                        intent17.putExtra("sflag", "Studentinfo");
                        intent17.putExtra("fromCal", "true");

                        intent17.putExtra("flag", "A");
                        startActivity(intent17);
                    } else if (nav_id == R.id.nav3) {
                        Intent n = new Intent(this, NoticeActivity.class);
                        regi_no = "0";
                        modulecode = "100";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {

                        Intent n = new Intent(this, AttendaceSummarySelectionActivity.class);
                        modulecode = "140";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);

                    } else if (nav_id == R.id.nav5) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, HomeworksummarySelectionActivity.class);

                        modulecode = "160";
                        regi_no = "0";
                        Constants.savePrefs(this, "Nextscreen", "ishomework");
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav6) {
                        badge_six.setVisibility(View.INVISIBLE);
                        Intent Calcb = new Intent(this, Timetablesummaryselection.class);
                        Calcb.putExtra("OLflag", "");
                        startActivity(Calcb);
                    } else if (nav_id == R.id.nav7) {
                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent Calcb = new Intent(this, EleaningSummarySelectionActivity.class);

                        modulecode = "270";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);
                    } else if (nav_id == R.id.nav8) {
                        badge_eight.setVisibility(View.INVISIBLE);
                        Intent intent17 = new Intent(this, SelectionsummaryActivity.class);

                        intent17.putExtra("sflag", "Studentreview");
                        intent17.putExtra("activityNM", "Student Review");
                        intent17.putExtra("fromCal", "true");

                        intent17.putExtra("flag", "A");
                        modulecode = "230";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent17);
                    } else if (nav_id == R.id.nav10) {

                        Intent calendarintent = new Intent(this, HolidayActivity.class);
                        startActivity(calendarintent);

                    } else if (nav_id == R.id.nav11) {

                        Intent birthdayintent = new Intent(this, BirthdayActivity.class);
                        startActivity(birthdayintent);
                    } else if (nav_id == R.id.nav12) {

                        badge_twelve.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, EventActivity.class);

                        modulecode = "180";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav13) {
                        // nav13 is the Add Candidate entry that checkMenu shows for local
                        // administrators outside MMST, KJS, GPM and GPN.
                        showaddcandidateDialog();
                    }
                }
            }

        } else if (role.equals("Head Of Department")) {
            // Entry order matches the head-of-department tiles; nav6 opens AttendanceSelection
            // under the Course Allocation title that checkMenu gives it.
            if (!center.equals("GPM") && !center.equals("GPN")) {
                if (center.equals("MMST")) {
                    if (nav_id == R.id.nav1) {

                        Intent intent12 = new Intent(this, ConatctUsActivity.class);

                        modulecode = "130";

                        startActivity(intent12);
                    } else if (nav_id == R.id.nav2) {

                        Intent intent1 = new Intent(this, SelectionsummaryActivity.class);


                        intent1.putExtra("activityNM", "Student Info");
                        intent1.putExtra("sflag", "Studentinfo");
                        intent1.putExtra("fromCal", "true");

                        intent1.putExtra("flag", "A");
                        startActivity(intent1);
                    } else if (nav_id == R.id.nav3) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, NoticeActivity.class);
                        modulecode = "100";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, AttendaceSummarySelectionActivity.class);
                        modulecode = "140";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav5) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, HomeworksummarySelectionActivity.class);

                        modulecode = "160";
                        regi_no = "0";

                        Constants.savePrefs(this, "Nextscreen", "ishomework");
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav6) {

                        startActivity(new Intent(this, AttendanceSelection.class));
                    } else if (nav_id == R.id.nav7) {

                        Intent Calcb = new Intent(this, Timetablesummaryselection.class);
                        Calcb.putExtra("OLflag", "");
                        startActivity(Calcb);


                    } else if (nav_id == R.id.nav8) {
                        badge_eight.setVisibility(View.INVISIBLE);

                        Intent Calcb = new Intent(this, EleaningSummarySelectionActivity.class);

                        modulecode = "270";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);

                    }

                }else {
                    // Outside MMST the entries continue with Student Review, Holiday, Birthday and
                    // Events at nav9, nav11, nav12 and nav13.
                    if (nav_id == R.id.nav1) {

                        Intent intent12 = new Intent(this, ConatctUsActivity.class);

                        modulecode = "130";

                        startActivity(intent12);
                    } else if (nav_id == R.id.nav2) {

                        Intent intent1 = new Intent(this, SelectionsummaryActivity.class);


                        intent1.putExtra("activityNM", "Student Info");
                        intent1.putExtra("sflag", "Studentinfo");
                        intent1.putExtra("fromCal", "true");

                        intent1.putExtra("flag", "A");
                        startActivity(intent1);
                    } else if (nav_id == R.id.nav3) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, NoticeActivity.class);
                        modulecode = "100";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, AttendaceSummarySelectionActivity.class);
                        modulecode = "140";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav5) {
                        badge_five.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, HomeworksummarySelectionActivity.class);

                        modulecode = "160";
                        regi_no = "0";

                        Constants.savePrefs(this, "Nextscreen", "ishomework");
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav6) {

                        startActivity(new Intent(this, AttendanceSelection.class));
                    } else if (nav_id == R.id.nav7) {

                        Intent Calcb = new Intent(this, Timetablesummaryselection.class);
                        Calcb.putExtra("OLflag", "");
                        startActivity(Calcb);

                    } else if (nav_id == R.id.nav8) {
                        badge_eight.setVisibility(View.INVISIBLE);
                        Intent Calcb = new Intent(this, EleaningSummarySelectionActivity.class);

                        modulecode = "270";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);

                    } else if (nav_id == R.id.nav9) {
                        badge_nine.setVisibility(View.INVISIBLE);
                        Intent intent17 = new Intent(this, SelectionsummaryActivity.class);

                        intent17.putExtra("sflag", "Studentreview");
                        intent17.putExtra("activityNM", "Student Review");
                        intent17.putExtra("fromCal", "true");

                        intent17.putExtra("flag", "A");
                        modulecode = "230";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(intent17);
                    } else if (nav_id == R.id.nav11) {

                        startActivity(new Intent(this, HolidayActivity.class));
                    } else if (nav_id == R.id.nav12) {

                        startActivity(new Intent(this, BirthdayActivity.class));
                    } else if (nav_id == R.id.nav13) {

                        Intent n = new Intent(this, EventActivity.class);

                        modulecode = "180";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav14) {
                        Intent Calcb = new Intent(this, Timetablesummaryselection.class);

                        Calcb.putExtra("OLflag", "Exam");
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);
                    }
                }

            }

        } else if (role.equals("Candidate")) {
            // At exam-only centers nav1 opens OnlineExamActivity. Unlike the tile for the same
            // module, it leaves the dashboard open underneath.
            if (center.equals("KJS") ||center.equals("GPM") || center.equals("GPN") ) {
                if (nav_id == R.id.nav1) {

                    Intent Calcb = new Intent(this, OnlineExamActivity.class);


                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb);
                }
            } else {
                // MMST candidates have nav1 to nav7, matching their seven tiles; checkMenu hides
                // the rest.
                if (center.equals("MMST")) {
                    if (nav_id == R.id.nav1) {
                        Intent profileintent = new Intent(this, ProfileActivity.class);
                        startActivity(profileintent);

                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav3) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, NoticeActivity.class);
                        modulecode = "100";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent attendanceView = new Intent(this, ViewAttendanceActivity.class);
                        modulecode = "140";

                        new SetAlertDetailsDelete().execute();
                        startActivity(attendanceView);
                    } else if (nav_id == R.id.nav5) {

                        badge_five.setVisibility(View.INVISIBLE);
                        Intent hwintent = new Intent(this, HomeWorkActivity.class);
                        modulecode = "160";
                        new SetAlertDetailsDelete().execute();
                        hwintent.putExtra("flag", "sb");
                        startActivity(hwintent);
                    } else if (nav_id == R.id.nav6) {

                        Intent TimeTableintent = new Intent(this, TimetableOneActivity.class);

                        startActivity(TimeTableintent);
                    } else if (nav_id == R.id.nav7) {

                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent eLearningScreen = new Intent(this, ELearningCalActivity.class);

                        eLearningScreen.putExtra("flag", "sb");

                        modulecode = "270";
                        new SetAlertDetailsDelete().execute();
                        startActivity(eLearningScreen);
                    }
                }else {
                    // Other candidates keep nav1 to nav12 as checkMenu leaves them. nav9 has no
                    // branch here, and nav13 is hidden by checkMenu for this role.
                    if (nav_id == R.id.nav1) {
                        Intent profileintent = new Intent(this, ProfileActivity.class);
                        startActivity(profileintent);

                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav3) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, NoticeActivity.class);
                        modulecode = "100";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav4) {
                        badge_four.setVisibility(View.INVISIBLE);
                        Intent attendanceView = new Intent(this, ViewAttendanceActivity.class);
                        modulecode = "140";

                        new SetAlertDetailsDelete().execute();
                        startActivity(attendanceView);
                    } else if (nav_id == R.id.nav5) {

                        badge_five.setVisibility(View.INVISIBLE);
                        Intent hwintent = new Intent(this, HomeWorkActivity.class);
                        modulecode = "160";
                        new SetAlertDetailsDelete().execute();
                        hwintent.putExtra("flag", "sb");
                        startActivity(hwintent);
                    } else if (nav_id == R.id.nav6) {

                        Intent TimeTableintent = new Intent(this, TimetableOneActivity.class);

                        startActivity(TimeTableintent);
                    } else if (nav_id == R.id.nav7) {

                        badge_seven.setVisibility(View.INVISIBLE);
                        Intent eLearningScreen = new Intent(this, ELearningCalActivity.class);

                        eLearningScreen.putExtra("flag", "sb");

                        modulecode = "270";
                        new SetAlertDetailsDelete().execute();
                        startActivity(eLearningScreen);
                    } else if (nav_id == R.id.nav8) {
                        badge_eight.setVisibility(View.INVISIBLE);
                        Intent reviewintent = new Intent(this, ReviewActivity.class);
                        modulecode = "230";
                        new SetAlertDetailsDelete().execute();

                        startActivity(reviewintent);
                    } else if (nav_id == R.id.nav10) {
                        Intent n = new Intent(this, FeesLinkActivity.class);
                        modulecode = "200";

                        startActivity(n);
                    } else if (nav_id == R.id.nav11) {

                        startActivity(new Intent(this, HolidayActivity.class));
                    } else if (nav_id == R.id.nav12) {

                        badge_twelve.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, EventActivity.class);

                        modulecode = "180";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav13) {
                        Intent Calcb = new Intent(this, OnlineExamActivity.class);
                        new SetAlertDetailsDelete().execute();
                        startActivity(Calcb);
                    }
                }
            }
        }

        // Applies to every role, including Rector, whose role-specific entries checkMenu hides.
        if (nav_id == R.id.nav_change) {
            // The forced-change dialog sends the same flag value, but it also finishes the
            // dashboard; this entry leaves the dashboard open underneath.
            Intent passwordIntent = new Intent(this, ChangepasswordActivity.class);
            passwordIntent.putExtra("flag", "maindashboard");
            startActivity(passwordIntent);


        } else if (nav_id == R.id.nav_logout) {
            // loadPrefs tells whether isLogin is saved as true; a missing key counts as false.
            // Whether the key was true, false or missing, isLogin is false once this runs.
            if(Constants.loadPrefs(this, "isLogin", true)) {
                Constants.savePrefs(this, "isLogin", false);
            }
            // The saved username is cleared and the dashboard finished before the login screen
            // starts, so pressing back on the login screen cannot return here.
            Constants.savePrefs(this,"username", "");
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs even after logout's finish, because finish only schedules destruction and the views
        // are still attached.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens this app's system settings page in a new task, where permissions can be granted by
     * hand. Below API 23 there are no runtime permissions, and the method does nothing.
     */
    private void checkRunTimePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);

        }
    }

    /**
     * Blocks the dashboard with a non-cancelable dialog whose only button opens the app's store
     * listing through a market URI and finishes the activity; pressing back cannot dismiss it.
     * Getversioncode shows it but still continues the request chain, so badges may load behind it.
     */
    private void ShowAlertVersioncheckMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.mahagp);
        builder.setTitle("MahaGP");
        builder.setMessage("Please download the new version of MahaGP from Play Store");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String appPackageName = "com.zalvevel.MahaGP";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Forced password change, built the same way: the only way out is the button, which opens
     * ChangepasswordActivity with flag=maindashboard and finishes the dashboard.
     */
    private void ShowAlertpasswordcheckMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.mahagp);
        builder.setTitle("MahaGP");
        builder.setMessage("Reset Your Password.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(MainDashboardActivity.this, ChangepasswordActivity.class);
                intent.putExtra("flag", "maindashboard");
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * Replaces the default back behaviour with a confirmation, and super is not called. Yes
     * finishes the activity, No cancels the dialog, and setCancelable(false) means back presses
     * are ignored while it is showing.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rewrites the drawer to match the tiles. For each role it sets titles and icons on the
     * entries in use and hides the rest. The role checks are separate if statements, but the role
     * strings are distinct, so at most one branch runs; a role that matches none leaves the menu
     * as inflated. Needs menu, role and center already set.
     */
    public void checkMenu() {

        // Faculty get nav1 to nav7 everywhere. Outside MMST, nav8 to nav12 are relabelled, with
        // disabled-style icons on Student Review and Result, and nav13 and nav14 are hidden.
        if (role.equals("Faculty")) {
            Ione = menu.findItem(R.id.nav1);
            Ione.setIcon(R.drawable.contact);
            Ione.setTitle("Contact Us");
            Itwo = menu.findItem(R.id.nav2);
            Itwo.setIcon(R.drawable.profile);
            Itwo.setTitle("Student Info");
            Ithree = menu.findItem(R.id.nav3);
            Ithree.setIcon(R.drawable.notice);
            Ithree.setTitle("Notice");
            Ifour = menu.findItem(R.id.nav4);
            Ifour.setIcon(R.drawable.attendance);
            Ifour.setTitle("Attendance");
            Ifive = menu.findItem(R.id.nav5);
            Ifive.setIcon(R.drawable.homework);
            Ifive.setTitle("Assignment/Activity");
            Isix = menu.findItem(R.id.nav6);
            Isix.setIcon(R.drawable.timetable);
            Isix.setTitle("Timetable");
            Iseven = menu.findItem(R.id.nav7);
            Iseven.setIcon(R.drawable.elearning);
            Iseven.setTitle("eLearning");

            if (!center.equals("MMST")) {
                Ieight = menu.findItem(R.id.nav8);
                Ieight.setIcon(R.drawable.disable_studentreview);
                Ieight.setTitle("Student Review");
                Inine = menu.findItem(R.id.nav9);
                Inine.setIcon(R.drawable.disable_academia);
                Inine.setTitle("Result");
                Iten = menu.findItem(R.id.nav10);
                Iten.setIcon(R.drawable.holiday);
                Iten.setTitle("Holiday");
                Ieleven = menu.findItem(R.id.nav11);
                Ieleven.setIcon(R.drawable.birthday);
                Ieleven.setTitle("Birthday");
                Itwelve = menu.findItem(R.id.nav12);
                Itwelve.setIcon(R.drawable.events);
                Itwelve.setTitle("Events");
                // findItem(...).setVisible returns the same item, so these fields still refer to
                // the hidden entries.
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);

            }else {
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }

        }
        // Local administrators: KJS keeps only an OnlineExam entry, GPM and GPN hide everything,
        // and the rest get seven entries, or thirteen ending with Add Candidate outside MMST.
        if (role.equals("Local Administrator")) {
            if (center.equals("KJS")) {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.onlineexam);
                Ione.setTitle("OnlineExam");
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else if(center.equals("GPM") || center.equals("GPN")){
                Ione = menu.findItem(R.id.nav1).setVisible(false);
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.contact);
                Ione.setTitle("Contact Us");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.profile);
                Itwo.setTitle("Student Info");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.notice);
                Ithree.setTitle("Notice");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.attendance);
                Ifour.setTitle("Attendance");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.homework);
                Ifive.setTitle("Assignment/Activity");
                Isix = menu.findItem(R.id.nav6);
                Isix.setIcon(R.drawable.timetable);
                Isix.setTitle("Timetable");
                Iseven = menu.findItem(R.id.nav7);
                Iseven.setIcon(R.drawable.elearning);
                Iseven.setTitle("eLearning");
                if (!center.equals("MMST")) {
                    Ieight = menu.findItem(R.id.nav8);
                    Ieight.setIcon(R.drawable.studentreview);
                    Ieight.setTitle("Student Review");
                    Inine = menu.findItem(R.id.nav9);
                    Inine.setIcon(R.drawable.disable_academia);
                    Inine.setTitle("Result");
                    Iten = menu.findItem(R.id.nav10);
                    Iten.setIcon(R.drawable.holiday);
                    Iten.setTitle("Holiday");
                    Ieleven = menu.findItem(R.id.nav11);
                    Ieleven.setIcon(R.drawable.birthday);
                    Ieleven.setTitle("Birthday");
                    Itwelve = menu.findItem(R.id.nav12);
                    Itwelve.setIcon(R.drawable.events);
                    Itwelve.setTitle("Events");
                    Ithirteen = menu.findItem(R.id.nav13);
                    Ithirteen.setIcon(R.drawable.add_student);
                    Ithirteen.setTitle("Add Candidate");
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }else {
                    Ieight = menu.findItem(R.id.nav8).setVisible(false);
                    Inine = menu.findItem(R.id.nav9).setVisible(false);
                    Iten = menu.findItem(R.id.nav10).setVisible(false);
                    Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                    Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                    Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }

            }
        }
        // Candidates at exam-only centers keep only an OnlineExam entry. MMST hides nav8 to nav14,
        // and other centers hide only nav13 and nav14. For the last two cases no title or icon is
        // set here, so the remaining entries show the menu resource's own text and icons.
        if (role.equals("Candidate")) {
            if (center.equals("KJS") || center.equals("GPM") || center.equals("GPN")) {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.onlineexam);
                Ione.setTitle("OnlineExam");
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else if (center.equals("MMST")) {
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }else {
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }

        }
        // Heads of department at GPM and GPN lose every entry. Elsewhere nav1 to nav8 are set, and
        // outside MMST nav9 to nav13 add review, result, holiday, birthday and events.
        if (role.equals("Head Of Department")) {
            if (center.equals("GPM") || center.equals("GPN")) {
                Ione = menu.findItem(R.id.nav1).setVisible(false);
                Itwo = menu.findItem(R.id.nav2).setVisible(false);
                Ithree = menu.findItem(R.id.nav3).setVisible(false);
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.contact);
                Ione.setTitle("Contact Us");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.profile);
                Itwo.setTitle("Student Info");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.notice);
                Ithree.setTitle("Notice");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.attendance);
                Ifour.setTitle("Attendance");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.homework);
                Ifive.setTitle("Assignment/Activity");
                Isix = menu.findItem(R.id.nav6);
                Isix.setIcon(R.drawable.classalloc);
                Isix.setTitle("Course Allocation");
                Iseven = menu.findItem(R.id.nav7);
                Iseven.setIcon(R.drawable.timetable);
                Iseven.setTitle("Timetable");
                Ieight = menu.findItem(R.id.nav8);
                Ieight.setIcon(R.drawable.elearning);
                Ieight.setTitle("elearning");
                if (!center.equals("MMST")) {
                    Inine = menu.findItem(R.id.nav9);
                    Inine.setIcon(R.drawable.studentreview);
                    Inine.setTitle("Student Review");
                    Iten = menu.findItem(R.id.nav10);
                    Iten.setIcon(R.drawable.disable_academia);
                    Iten.setTitle("Result");
                    Ieleven = menu.findItem(R.id.nav11);
                    Ieleven.setIcon(R.drawable.holiday);
                    Ieleven.setTitle("Holiday");
                    Itwelve = menu.findItem(R.id.nav12);
                    Itwelve.setIcon(R.drawable.birthday);
                    Itwelve.setTitle("Birthday");
                    Ithirteen = menu.findItem(R.id.nav13);
                    Ithirteen.setIcon(R.drawable.events);
                    Ithirteen.setTitle("Events");
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }else {

                    Inine = menu.findItem(R.id.nav9).setVisible(false);
                    Iten = menu.findItem(R.id.nav10).setVisible(false);
                    Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                    Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                    Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                    Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
                }

            }
        }

        // Co-ordinators keep three entries at MMST and five elsewhere, titled to match their
        // tiles; all later entries are hidden.
        if (role.equals("Co-Ordinator")) {
            if(center.equals("MMST")){
                Ione=menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.notice);
                Ione.setTitle("Notice");
                Itwo=menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.contact);
                Itwo.setTitle("Contact Us");
                Ithree=menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.onlineexam);
                Ithree.setTitle("OnlineExam");
                Ifour = menu.findItem(R.id.nav4).setVisible(false);
                Ifive = menu.findItem(R.id.nav5).setVisible(false);
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            } else {
                Ione = menu.findItem(R.id.nav1);
                Ione.setIcon(R.drawable.notice);
                Ione.setTitle("Notice");
                Itwo = menu.findItem(R.id.nav2);
                Itwo.setIcon(R.drawable.events);
                Itwo.setTitle("Events");
                Ithree = menu.findItem(R.id.nav3);
                Ithree.setIcon(R.drawable.contact);
                Ithree.setTitle("Contact Us");
                Ifour = menu.findItem(R.id.nav4);
                Ifour.setIcon(R.drawable.holiday);
                Ifour.setTitle("Holiday");
                Ifive = menu.findItem(R.id.nav5);
                Ifive.setIcon(R.drawable.onlineexam);
                Ifive.setTitle("OnlineExam");
                Isix = menu.findItem(R.id.nav6).setVisible(false);
                Iseven = menu.findItem(R.id.nav7).setVisible(false);
                Ieight = menu.findItem(R.id.nav8).setVisible(false);
                Inine = menu.findItem(R.id.nav9).setVisible(false);
                Iten = menu.findItem(R.id.nav10).setVisible(false);
                Ieleven = menu.findItem(R.id.nav11).setVisible(false);
                Itwelve = menu.findItem(R.id.nav12).setVisible(false);
                Ithirteen = menu.findItem(R.id.nav13).setVisible(false);
                Ifourteen = menu.findItem(R.id.nav14).setVisible(false);
            }


        }
        // A Rector's one module is the Hostel tile; the drawer keeps only change password and logout.
        if (role.equals("Rector")) {
            // Hides by position, not by id: items 0 to 13 in menu order. The menu resource must
            // list nav1 to nav14 first for change password and logout to stay visible, and getItem
            // throws if the menu has fewer than fourteen items.
            for (int n = 0; n < 14; n++) {
                menu.getItem(n).setVisible(false);
            }
        }
    }

    /**
     * Shows banner i full screen and opens the next one on close. With three banners, i=0 is shown
     * first; closing checks 0 < 2, so i becomes 1 and the next dialog opens; then 1 < 2 gives i=2;
     * closing that checks 2 < 2, which is false, so the sequence ends. Back presses cannot cancel
     * it; only the close icon can.
     */
    public void showMsgDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_ads);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView btn_cancel = dialog.findViewById(R.id.id_close);
        ImageView adsbg = dialog.findViewById(R.id.adsbg);
        // Uri.parse does not validate its input, so only a null path or a bad index reaches the
        // catch. A failed download is handled by Picasso later, not by this block.
        try {
            Uri uri = Uri.parse(adsDataArrayList.get(i).getAdpath());
            Picasso.with(this).load(uri).into(adsbg);

        } catch (Exception e) {
            // the ad is shown without an image if it cannot be loaded
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The index advances only while another banner remains, so i never passes the last
                // valid position and the recursion stops after the final banner.
                if (i < (adsDataArrayList.size() - 1)) {
                    i++;
                    showMsgDialog();
                }

            }
        });
        dialog.show();

    }

    /**
     * Builds a new add-candidate dialog on every call and stores it and its views in fields that
     * the two enrollment tasks use. Go checks that the trimmed input is not empty and then
     * validates it online. The new-registration link asks for a new enrollment number for the
     * current center instead. Without a connection both show a red snackbar anchored to the footer
     * view.
     */
    public void showaddcandidateDialog() {
        Addstudentdialog = new Dialog(this);
        Addstudentdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Addstudentdialog.setCancelable(false);
        Addstudentdialog.setContentView(R.layout.activity_addnewcandidate);
        Window window = Addstudentdialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ed_enroll = Addstudentdialog.findViewById(R.id.id_enrolment);
        btn_go = Addstudentdialog.findViewById(R.id.id_go);
        btn_cancel = Addstudentdialog.findViewById(R.id.btn_cancel);
        newregistration = Addstudentdialog.findViewById(R.id.id_newregister);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Addstudentdialog.dismiss();
            }
        });

        btn_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input made only of spaces trims to empty and gets the toast instead of a
                // request.
                enrollno = ed_enroll.getText().toString().trim();
                if (enrollno.equals("")) {
                    Toast.makeText(MainDashboardActivity.this, "Please Enter Enrollment Number", Toast.LENGTH_SHORT).show();
                } else {

                    if (Connectivity.isConnected(MainDashboardActivity.this)) {
                        new ValidateEnroll().execute();
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar.show();
                    }

                }

            }
        });

        // New registration ignores the typed text and sends only the center code; see
        // GeteEnrollno.
        newregistration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    new GeteEnrollno().execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
        });

        Addstudentdialog.show();

    }


    /**
     * Two-choice hostel popup. Candidates go to their hostel attendance calendar and the leave
     * request form; other roles go to hostel attendance entry and the leave application list. Each
     * choice dismisses the popup after starting its screen, and because the popup is cancelable,
     * back also closes it.
     */
    public void showhostelDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.activity_hostelpopup);
        LinearLayout hostelatten=dialog.findViewById(R.id.linear_hostelatten);
        LinearLayout leaveapp=dialog.findViewById(R.id.linear_leaveapp);

        hostelatten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(role.equals("Candidate")){
                    Intent intent= new Intent(MainDashboardActivity.this,HostelAttendanceCal.class);
                    startActivity(intent);
                }
                else{
                    Intent intent= new Intent(MainDashboardActivity.this, AddHostelAttendance.class);
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });
        leaveapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(role.equals("Candidate")){
                    Intent intent= new Intent(MainDashboardActivity.this, LeaveRequestActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(MainDashboardActivity.this, ViewLeaveAppActivity.class);
                    startActivity(intent);
                }

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Returns false only when resolving the name or probing it throws. It does network I/O: called
     * on the main thread, Android raises NetworkOnMainThreadException, which the catch turns into
     * false.
     */
    public boolean isServerReachable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("http://portal.example");

            // Timeout is in Milliseconds [3 sec]; the result of the probe itself is not checked
            ipAddr.isReachable(3000);
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty override of the pointer-capture callback; capture gains and losses need no handling
     * here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}


    /**
     * Signs the candidate in again with the saved login name, password and push token;
     * Getversioncode starts it for candidates only. The JSON body is URL-encoded and posted
     * through the two-argument RestJsonClient.connect. On success, each user row's identify number
     * is saved, and the last row's value wins. onPostExecute then starts Getmessagecount unless an
     * exception stops it first.
     */
    class Login extends AsyncTask<String,Void,ArrayList<UserData>> {
        /**
         * Holds the last IDENTIFYNO seen, the same value that is saved to preferences.
         */
        String INNO="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared progressDialog field. The chain steps run one after another, and
            // each one replaces the dialog after the previous step has cancelled its own.
            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading , please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("LoginName",""+Loginnm);
                jsonObject.put("Password",""+userpass);
                jsonObject.put("TokenID",""+token);
                // DEVICE_TYP is always A. The other three values come from fields, prefixed with
                // an empty string so that a null field becomes the text null instead of throwing.
                jsonObject.put("DEVICE_TYP","A");

                URL_LOGIN = getResources().getString(R.string.login);
               String packagename= getPackageName();
               getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_LOGIN, URLEncoder.encode(jsonObject.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_LOGIN);
                    System.out.println("Response resObj...."+resObj);




                // A null reply skips parsing and leaves Response as the previous task set it, so
                // onPostExecute then tests Getversioncode's status instead of this one.
                if(resObj!=null){

                        Response = resObj.getString("response");
                        if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("USPABASE_AUTHENTICATE_SELECT");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        // Each row fills one UserData. The list is returned, but onPostExecute
                        // ignores it and relies on fields and preferences instead.
                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setLoginid(jsonObject1.getString("LOGINID"));
                            userData.setUsername(jsonObject1.getString("USERNM"));
                            userData.setRolename(jsonObject1.getString("ROLENM"));
                            userData.setRoleID(jsonObject1.getString("ROLEID"));
                            userData.setCount(jsonObject1.getString("RECORDSCOUNT"));
                            userData.setIDENTIFYNO(jsonObject1.getString("IDENTIFYNO"));
                            INNO=jsonObject1.getString("IDENTIFYNO");

                            Constants.savePrefs(MainDashboardActivity.this, "IDENTIFYNO", jsonObject1.getString("IDENTIFYNO"));


                            userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                        else if (Response.equals("Valid")){
                            // Valid and Connectionfailed carry a message that is only printed. Any
                            // other status falls through to return null.
                            messageresponse = resObj.getString("message");
                        }
                   else if (Response.equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }

                }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> s) {

            try{
                progressDialog.cancel();
                // On success, the header, role, center, name, photo, programme and link fields are
                // read again from preferences. The views built in onCreate are not redrawn with
                // them, but later reads of role and center, as in Getmessagecount, see the new
                // values.
                if(Response.equals("success")) {

                   headerlogo= Constants.loadPrefs(MainDashboardActivity.this,"headerlogo");
                   header =Constants.loadPrefs(MainDashboardActivity.this,"headertext");
                   center =Constants.loadPrefs(MainDashboardActivity.this,"centercd");
                   role =Constants.loadPrefs(MainDashboardActivity.this,"role");
                   name = Constants.loadPrefs(MainDashboardActivity.this, "studentname");
                    imgpath =Constants.loadPrefs(MainDashboardActivity.this, "studentphoto");
                    Programname =Constants.loadPrefs(MainDashboardActivity.this,"Prognm");
                    fblink =Constants.loadPrefs(MainDashboardActivity.this,"fblink");
                    weblink =Constants.loadPrefs(MainDashboardActivity.this,"weblink");

                }



                // Started whatever the sign-in status, so badges are still requested after a
                // failed sign-in.
                new Getmessagecount().execute();
            }catch (Exception e){}
            super.onPostExecute(s);
        }
    }

    /**
     * Checks the typed enrollment number with the server and, if it is found, opens
     * AddCandidateActivity for that candidate. doInBackground calls the validation endpoint twice
     * with the same body. The first reply sets Response, which onPostExecute tests. The second
     * sets msg and supplies the registration number and login id from its last row.
     */
    public class ValidateEnroll extends AsyncTask<Void,Void,ArrayList<UserData>>{
ProgressDialog progress=new ProgressDialog(MainDashboardActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<UserData> doInBackground(Void... voids) {

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ENROLLNO", ""+ed_enroll.getText().toString());
                URL_getenroll=getResources().getString(R.string.ValidEnrollno);
                // The one-argument URLEncoder.encode uses the platform default charset, which is
                // UTF-8 on Android, so this and the explicit UTF-8 encoding below produce the same
                // query text.
                String jsonData = URLEncoder.encode(jsonObj.toString());
                url = URL_getenroll + jsonData;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");


               String packagename= getPackageName();
                getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("getENROLLNO_VALIDATE");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setRegistno(jsonObject1.getString("REGISTRATIONNO"));
                            regisno = jsonObject1.getString("REGISTRATIONNO");
                            stud_loginid = jsonObject1.getString("LOGINID");

                                userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                    else if (resObj.getString("response").equals("Valid")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> userDataArrayList) {
            super.onPostExecute(userDataArrayList);
            progress.dismiss();
            // Any status other than success, including a failure message from the server, shows
            // the same invalid-number toast and keeps the dialog open for another try.
            if (Response.equals("success")) {
                Intent intent=new Intent(MainDashboardActivity.this,AddCandidateActivity.class);
                intent.putExtra("btn","Go");
                intent.putExtra("Registrtionno",regisno);
                intent.putExtra("student_Loginid",stud_loginid);

                startActivity(intent);
                Addstudentdialog.dismiss();

            }  else{
                Toast.makeText(MainDashboardActivity.this,"Invalid Enrollment No.",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Asks the server for a new enrollment number for the current center, then opens
     * AddCandidateActivity in new-registration mode with the returned enrollment, registration and
     * login values. Like ValidateEnroll it sends the same request twice: it tests the first
     * reply's status and reads the data from the second. On anything but success, nothing visible
     * happens.
     */
    public class GeteEnrollno extends AsyncTask<Void,Void,ArrayList<UserData>>{
ProgressDialog progress=new ProgressDialog(MainDashboardActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<UserData> doInBackground(Void... voids) {

            try {
                JSONObject jsonObj = new JSONObject();
                // CNTR is the only input, so the text typed in the dialog plays no part in this
                // request.
                jsonObj.put("CNTR", ""+center);
                URL_getenroll=getResources().getString(R.string.getenrollno);
                String jsonData = URLEncoder.encode(jsonObj.toString());
                url = URL_getenroll + jsonData;

                response = RestJsonClient.connect(url);
                Response = response.getString("response");


               String packagename= getPackageName();
                getSharedPreferences(packagename,MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response jsonObj...."+URL_getenroll + URLEncoder.encode(jsonObj.toString(),"utf-8"));
                    System.out.println("Response resObj...."+resObj);

                    msg = resObj.getString("response");

                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj "+resObj.toString());
                        userdataarray = resObj.getJSONArray("getEnrollBase_max_registration");
                        System.out.println("........Response........"+userdataarray);
                        userDataArrayList = new ArrayList<>();

                        for (int i = 0; i < userdataarray.length(); i++) {
                            JSONObject jsonObject1 = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setEnrollno(jsonObject1.getString("ENROLLNO"));
                            userData.setRegistno(jsonObject1.getString("REGISTRATIONNO"));
                            userData.setLoginid(jsonObject1.getString("LOGINID"));
                            // When there are several rows, the extras passed on come from the last
                            // one.
                            enrollno = jsonObject1.getString("ENROLLNO");
                            regisno = jsonObject1.getString("REGISTRATIONNO");
                            stud_loginid = jsonObject1.getString("LOGINID");


                                userDataArrayList.add(userData);

                        }
                        return userDataArrayList;

                    }
                    else if (resObj.getString("response").equals("Valid")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("Connectionfailed")){
                        messageresponse = resObj.getString("message");
                    }
                    else if (resObj.getString("response").equals("failure")){
                        messageresponse = resObj.getString("message");
                    }

                    System.out.println("Response...."+messageresponse);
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
        protected void onPostExecute(ArrayList<UserData> userDataArrayList) {
            super.onPostExecute(userDataArrayList);
progress.dismiss();
            if (Response.equals("success")) {
                Intent intent=new Intent(MainDashboardActivity.this,AddCandidateActivity.class);
                intent.putExtra("Enrollno",enrollno);
                intent.putExtra("Registrtionno",regisno);
                intent.putExtra("student_Loginid",stud_loginid);
                intent.putExtra("btn","newregi");
                // Here the dialog is dismissed before the new screen starts; ValidateEnroll
                // dismisses it afterwards.
                Addstudentdialog.dismiss();
                startActivity(intent);
            }

        }
    }

    /**
     * Fetches the candidate's aggregate attendance percentage and animates the gauge up to its
     * integer part. The request body holds the exam session, scheme, programme, pattern,
     * education-time, academic-year and registration values loaded in onCreate for candidates. As
     * in the other fetch tasks, the first reply's status is tested and the second reply's rows are
     * used.
     */
    public class GetAvgAttendance extends AsyncTask<Void, Void, ArrayList<ViewAttendanceData>> {
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");

        }


        @Override
        protected ArrayList<ViewAttendanceData> doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ExamSessionYM", "" + Examsessionyname);
                jsonObj.put("SchemeRevNo", "" + Schemeno);
                jsonObj.put("ProgCd", "" + Programcd);
                jsonObj.put("EdPatternCd", "" + EdpatternCD);
                jsonObj.put("EdTimeCd", "" + EdtimeCD);
                jsonObj.put("PatternNo", "" + Patternno);
                jsonObj.put("ACADEMICYRCD", "" + Acedemicyrcd);
                jsonObj.put("REGISTRATIONNO", "" + regi_no);


                URL_avgattendace = getResources().getString(R.string.getAvgAttendance_API);
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_avgattendace + encode;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_avgattendace + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_avgattendace + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        // Each row has a PERCENT_ATTENDANCE value. Only the last parsed row
                        // survives in viewattendanceData, and that row is the one the gauge shows.
                        viewAttendanceDataArray = resObj.getJSONArray("getAGGREGATE_ATTENDANCE");
                        System.out.println("........Response........" + viewAttendanceDataArray);
                        viewattendanceDataArrayList = new ArrayList<>();
                        for (int i = 0; i < viewAttendanceDataArray.length(); i++) {
                            JSONObject jsonObject = viewAttendanceDataArray.getJSONObject(i);
                            viewattendanceData = new ViewAttendanceData();
                            viewattendanceData.setAvgAttendance(jsonObject.getString("PERCENT_ATTENDANCE"));
                            viewattendanceDataArrayList.add(viewattendanceData);
                        }
                        return viewattendanceDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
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
        protected void onPostExecute(ArrayList<ViewAttendanceData> list) {
            super.onPostExecute(list);
            progress.dismiss();
            if (Response.equals("success")) {
                // Uses the last parsed attendance entry
                b = viewattendanceData.getAvgAttendance();
                // When the percentage contains a '.', the part before it is kept. For example,
                // "87.50" gives index 2, then "87", then 87. Only the integer part reaches the
                // progress bar.
                int index_of = b.indexOf(".");
                if (index_of >= 0) {
                    b = b.substring(0, index_of);
                }
                avgatd = Integer.parseInt(b);
                // The count runs on its own thread so the 100 ms sleeps do not block the UI, and
                // each step posts its value through handler to the main thread. For avgatd 87,
                // starting from 0, the loop posts 0 through 87, which is 88 updates taking about
                // 8.8 seconds.
                new Thread(new Runnable() {
                    public void run() {

                        while (pStatus <= avgatd) {
                            // shown copies pStatus for the posted runnable. pStatus keeps changing
                            // on this thread before the post runs, and an anonymous class can only
                            // capture effectively final locals.
                            final int shown = pStatus;
                            handler.post(new Runnable() {
                                public void run() {
                                    progressBar.setProgress(shown);
                                    // The caption and text size are set again on every step; only
                                    // the percent text actually changes.
                                    txtProgress.setText("  Average  \nAttendance\n");
                                    txtPercent.setTextSize(14);
                                    txtPercent.setText(shown + " %");
                                }
                            });
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            pStatus++;
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * Fetches the thought of the day with empty date and center values, and shows the last
     * returned row in the scrolling thought line. Each row also saves its academic-year code to
     * preferences, so the last row's code is the one kept. Shows a progress dialog while running.
     * Afterwards it starts GetAvgAttendance for candidates, or shows a red snackbar instead when
     * offline.
     */
    public class Thoughts extends AsyncTask< Void, Void, ArrayList<ThoughtData> > {
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

        }


        @Override
        protected ArrayList<ThoughtData> doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("THOUGHTDT", "");
                jsonObj.put("CNTR", "");


                URL_Thought = getResources().getString(R.string.thoughtsofday);
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_Thought + encode;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {
                    resObj = null;
                    resObj = RestJsonClient.connect(URL_Thought + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_Thought + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);
                    msg = resObj.getString("response");
                    if (msg.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        thoughtDataArray = resObj.getJSONArray("GetThoughts");
                        System.out.println("........Response........" + thoughtDataArray);
                        thoughtDataArrayList = new ArrayList<>();
                        for (int i = 0; i < thoughtDataArray.length(); i++) {
                            JSONObject jsonObject = thoughtDataArray.getJSONObject(i);
                            thoughtdata = new ThoughtData();
                            thoughtdata.setThoughtdate((jsonObject.getString("THOUGHT_DT")));
                            thoughtdata.setThoughtdesc((jsonObject.getString("THOUGHT_DESCRI")));
                            thoughtDataArrayList.add(thoughtdata);

                            Constants.savePrefs(MainDashboardActivity.this,"academicyrcd",jsonObject.getString("ACADEMICYRCD"));
                        }
                        return  thoughtDataArrayList;
                    } else if (resObj.getString("response").equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    } else if (resObj.getString("response").equals("failure")) {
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
            return  null;
        }

        @Override
        protected void onPostExecute(ArrayList<ThoughtData> thoughtData) {
            super.onPostExecute(thoughtData);
            progress.dismiss();
            // thoughtdata is a field set for each parsed row, so it holds the last one. The null
            // check covers a success status in the first reply when the second produced no rows.
            if (Response.equals("success") && thoughtdata != null) {


                b = thoughtdata.getThoughtdesc();
                txt_thoughts.setText(b);
                // A marquee-ellipsized TextView only scrolls while it is selected, so this call
                // starts the ticker when the layout uses marquee.
                txt_thoughts.setSelected(true);
            }

            // Runs for candidates whether or not the thought loaded; it is the last link of the
            // chain.
            if(role.equals("Candidate")){
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    new GetAvgAttendance().execute();

                } else {

                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    snackBarView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }

        }

    }

    /**
     * Sends role, modulecode, regi_no and loginid to the alert-details endpoint when a tile or
     * drawer entry opens a module; the caller hides the module's badge locally just before. The
     * values are read from the fields when the background step runs, not when the task is created.
     * A progress dialog appears meanwhile, and the reply's status lands in the shared Response
     * field.
     */
    public class SetAlertDetailsDelete extends AsyncTask<Void, Void, JSONObject> {
        ProgressDialog progress = new ProgressDialog(MainDashboardActivity.this);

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
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ROlENM", "" + role);
                jsonObj.put("MODULECD", "" + modulecode);
                jsonObj.put("REGISTRATIONNO", "" + regi_no);
                jsonObj.put("LOGINID", "" + loginid);

                URL_notification = getResources().getString(R.string.setAlertDetailsDelete_API);
                // The body travels in the query string as URL-encoded JSON appended to the
                // endpoint, the same way as the other single-request tasks.
                String encode = URLEncoder.encode(jsonObj.toString());
                url = URL_notification + encode;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progress.dismiss();
            "success".equals(Response);
        }
    }

    /**
     * Loads per-module alert counts and turns them into tile badges. Candidates are identified by
     * registration number and other roles by login id. Each role's switch sends module names to
     * the badge over the tile that holds that module in the role's layout, so Event maps to badge
     * twelve for candidates, faculty and local administrators but to thirteen for heads of
     * department. Co-ordinators and rectors have no mapping.
     */
    class Getmessagecount extends AsyncTask<String, Void, ArrayList<Messagecount>> {
        @Override
        protected void onPreExecute() {
            // Reuses the shared progressDialog field, replacing the dialog that Login or
            // Getversioncode left cancelled.
            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();

        }

        @Override
        protected ArrayList<Messagecount> doInBackground(String... strings) {
            try {
                JSONObject jsonObj = new JSONObject();
                // For candidates the registration number is sent under the LOGINID key; every
                // other role sends its login id.
                if(role.equals("Candidate")){
                    jsonObj.put("LOGINID", "" + regi_no);}
                else {
                    jsonObj.put("LOGINID", "" + loginid);
                }
                jsonObj.put("ROLENM", "" + role);

                URL_Count = getResources().getString(R.string.getMessagecount_API);
                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                resObj = null;
                resObj = RestJsonClient.connect(URL_Count + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                msg = resObj.getString("response");
                if (msg.equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    // The counts arrive under the TimeTableData key. Each row gives the tile name
                    // in MENUTILENM and the count as text in ALERT_CNT.
                    messagedataarray = resObj.getJSONArray("TimeTableData");
                    messagecountsArrayList = new ArrayList<>();
                    for (int i = 0; i < messagedataarray.length(); i++) {
                        JSONObject jsonObject = messagedataarray.getJSONObject(i);
                        messagecountData = new Messagecount();
                        messagecountData.setModule(jsonObject.getString("MENUTILENM"));
                        messagecountData.setMsgCount(jsonObject.getString("ALERT_CNT"));
                        messagecountsArrayList.add(messagecountData);
                    }
                    return messagecountsArrayList;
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
        protected void onPostExecute(ArrayList<Messagecount> Metamessagecount) {
            try {
                progressDialog.cancel();
                // A count is compared as text with "0". For example, a Notice row with ALERT_CNT 3
                // makes badge_three visible and fills its shape red, while 0 hides it. Modules
                // that a role's switch does not list are ignored.
                if (msg.equals("success")) {
                    if (role.equals("Local Administrator")) {
                        for (int i = 0;i<messagecountsArrayList.size();i++){
                            switch (messagecountsArrayList.get(i).getModule().toString()) {
                                case "Notice":
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        // The badge background is cast to GradientDrawable, so
                                        // badge views must use a shape drawable. Another drawable
                                        // type would throw ClassCastException, and the outer catch
                                        // would then skip the rest of the update and the Thoughts
                                        // step.
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Attendance":
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eleven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eleven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_eleven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Student Review":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    } else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }

                        }
                    }
                    if (role.equals("Candidate")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Student Review":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }
                        }
                    }

                    // The head-of-department mapping follows their tile order: eLearning on tile
                    // eight, Birthday on twelve, Events on thirteen.
                    if (role.equals("Head Of Department")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eight.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_eight.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eight.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Homework":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Event":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_thirteen.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_thirteen.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_thirteen.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                            }
                        }
                    }
                    // The faculty mapping matches the non-MMST faculty layout, with Birthday on
                    // tile eleven and Events on twelve.
                    if (role.equals("Faculty")) {
                        for(int i = 0; i<messagecountsArrayList.size(); i++)
                        {
                            switch (messagecountsArrayList.get(i).getModule().toString()) {

                                case "Notice":
                                    if(!messagecountsArrayList.get(i).getMsgCount().equals("0")){
                                        badge_three.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_three.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }else {
                                        badge_three.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Attendance":

                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_four.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_four.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_four.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "eLearning":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_seven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_seven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_seven.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Homework":
                                    if (!messagecountsArrayList.get(i).getMsgCount().toString().equals("0")) {
                                        badge_five.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_five.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_five.setVisibility(View.INVISIBLE);
                                    }
                                    break;

                                case "Event":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_twelve.setVisibility(View.VISIBLE);
                                        ((GradientDrawable)badge_twelve.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_twelve.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "Birthday":
                                    if (!messagecountsArrayList.get(i).getMsgCount().equals("0")) {
                                        badge_eleven.setVisibility(View.VISIBLE);
                                        ((GradientDrawable) badge_eleven.getBackground()).setColor(getResources().getColor(R.color.holo_red_dark));
                                    }
                                    else {
                                        badge_eleven.setVisibility(View.INVISIBLE);
                                    }
                            }
                        }
                    }

                }
                else if(msg.equals("Valid")){
                    // A Valid status hides all thirteen badges, whatever the role.
                    badge_one.setVisibility(View.INVISIBLE);
                    badge_two.setVisibility(View.INVISIBLE);
                    badge_three.setVisibility(View.INVISIBLE);
                    badge_four.setVisibility(View.INVISIBLE);
                    badge_five.setVisibility(View.INVISIBLE);
                    badge_six.setVisibility(View.INVISIBLE);
                    badge_seven.setVisibility(View.INVISIBLE);
                    badge_eight.setVisibility(View.INVISIBLE);
                    badge_nine.setVisibility(View.INVISIBLE);
                    badge_ten.setVisibility(View.INVISIBLE);
                    badge_thirteen.setVisibility(View.INVISIBLE);
                    badge_twelve.setVisibility(View.INVISIBLE);
                    badge_eleven.setVisibility(View.INVISIBLE);
                }
                // Thoughts is started only from here. An exception earlier in this try block skips
                // it, and then the thought line and the gauge are never filled.
                if (Connectivity.isConnected(MainDashboardActivity.this)) {
                    new Thoughts().execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.footer), "No Internet.Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    snackbar.setTextColor(ContextCompat.getColor(MainDashboardActivity.this, R.color.white));
                    snackbarView.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar.show();
                }
            }
            catch (Exception ee){}
            super.onPostExecute(Metamessagecount);
        }}


    /**
     * Head of the request chain: sends the center code, saves the returned app version and server
     * date to preferences, and keeps the last returned row in jObj. onPostExecute compares that
     * row's APPVERSION with Version_Code and shows the update dialog on any difference. It then
     * starts Login for candidates or Getmessagecount for other roles.
     */
    class Getversioncode extends AsyncTask<String, Void, ArrayList<UserData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MainDashboardActivity.this);
            progressDialog.setMessage("Loading, please  wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<UserData> doInBackground(String... args) {

            try {
                JSONObject jobj = new JSONObject();
                jobj.put("CenterCode", ""+center);

                URL_LOGIN = getResources().getString(R.string.getVersioncode_API);

                getSharedPreferences(getPackageName(), MODE_PRIVATE);
                try {

                    resObj = null;
                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jobj.toString(), "utf-8"));
                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jobj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);

                    // The Response set here is what Login falls back to when its own reply is
                    // null.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {

                        System.out.println(" -----2222-----------resObj " + resObj.toString());

                        userdataarray = resObj.getJSONArray("CenterAppData");

                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<UserData>();
                        // jObj is a field, so after the loop it refers to the last row, which
                        // onPostExecute reads.
                        for (int i = 0; i < userdataarray.length(); i++) {
                            jObj = userdataarray.getJSONObject(i);
                            userData = new UserData();

                            userData.setLoginid(jObj.getString("CNTRINST_DATE"));
                            userData.setUsername(jObj.getString("APPNAME"));
                            userData.setRolename(jObj.getString("APPVERSION"));

                            Constants.savePrefs(MainDashboardActivity.this, "", jObj.getString("CNTRINST_DATE"));
                            Constants.savePrefs(MainDashboardActivity.this, "", jObj.getString("APPNAME"));
                            Constants.savePrefs(MainDashboardActivity.this, "appversion",jObj.getString("APPVERSION"));
                            Constants.savePrefs(MainDashboardActivity.this, "serverdate",jObj.getString("CurrDate"));

                            userDataArrayList.add(userData);
                        }
                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {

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

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> result) {
            // Any exception in this block ends the request chain without a message. Putting the
            // literal first keeps a null Response from throwing.
            try {
                progressDialog.cancel();
                if ("success".equals(Response)) {
                    // Example: an APPVERSION of 1.9 matches, and nothing is shown. A reply of 2.0
                    // or 1.90 differs, so the update dialog appears, though the chain below still
                    // starts.
                    if(!Version_Code.equals(jObj.getString("APPVERSION"))) {

                        ShowAlertVersioncheckMsg();

                    }
                }

                // Uses the role loaded in onCreate; candidates sign in again before their counts
                // are fetched.
                if(role.equals("Candidate")) {
                    new Login().execute();
                }else{
                    new Getmessagecount().execute();
                }
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }}
