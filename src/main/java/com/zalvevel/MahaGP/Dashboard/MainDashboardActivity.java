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

/**
 * Activity fields only; as a NavigationView.OnNavigationItemSelectedListener the class must also
 * provide onNavigationItemSelected for the drawer's item selections.
 */
public class MainDashboardActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    String URL_LOGIN, URL_Thought,URL_Count;
    TextView txt_thoughts, programnm;
    Messagecount messagecountData;
    JSONObject jObj,response,resObj;
    TextView txt_rollno, rollnm, username;
    ThoughtData thoughtdata;
    JSONArray userdataarray, thoughtDataArray;
    ArrayList<ThoughtData> thoughtDataArrayList;
    ArrayList<Messagecount> messagecountsArrayList, msgcnt;
    GridView gv_allocatedclasses;
    LinearLayout lin_studentprofile;
    ImageView iv_menu, logo, iv_p_photo, headertxt, iv_class, iv_roll, iv_batch, iv_section, iv_weblink, iv_fb;
    TextView txt_class, txt_allocClass, txt_section, txt_batch;
    UserData userData;
    ArrayList<UserData> userDataArrayList;
    ImageView pcclink;
    String Version_Code = "1.9";
    /**
     * Only Examsessionyname, UserName, token and centernm start as empty strings; the other
     * Strings here start as null, so string calls on those before assignment throw.
     */
    String header, headerlogo,fblink, weblink, Username, center, Examsessionyname = "", UserName = "", token = "", enterid, centernm = "", sclass, rollno, role, name, batch, section, Response, URL_avgattendace, URL_notification, URL_getenroll, stud_loginid, enrollno, regisno, userid, loginid, password, userpass, Loginnm, Programname, Programcd, Patternno, Schemeno, Acedemicyrcd, EdpatternCD, EdtimeCD, transportation, msg, imgpath, modulecode;
    int i;
    String regi_no;
    String messageresponse;
    boolean checked = false;
    JSONArray messagedataarray;
    JSONArray viewAttendanceDataArray;
    ArrayList<ViewAttendanceData> viewattendanceDataArrayList;
    ViewAttendanceData viewattendanceData;
    Dialog Addstudentdialog;
    String IDFNO;
    Menu menu;

    /**
     * Both Handlers are built while the activity is instantiated on the main thread, so whatever
     * they post runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * indicatorFlag holds the text "false", not a boolean, so tests on it must compare strings.
     */
    String indicatorFlag = "false",loginnm="",Count="";
    ProgressBar progressBar;
    private ProgressDialog progressDialog;
    TextView txtProgress;
    TextView txtPercent;
    /**
     * pStatus starts at zero and is private to this class.
     */
    private int pStatus = 0;
    Handler handler = new Handler();

    /**
     * There are fourteen menu item fields but only thirteen badge fields, so not every item has a
     * matching badge.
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
     * Fifteen text and fifteen image fields, one more than the menu items.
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

    ArrayList<AdsData> adsDataArrayList;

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
    String url;
    String b;
    int REQUEST_CODE = 1;
    int avgatd;
    TextView newregistration;
    Dialog dialog;
    ImageView btn_cancel;
    Button btn_go;
    EditText ed_enroll;

}
