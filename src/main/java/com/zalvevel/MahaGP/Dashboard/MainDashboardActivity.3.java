package com.zalvevel.MahaGP.Dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.ChangepasswordActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.LoginActivity;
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

/**
 * Dashboard whose navigation drawer actions depend on the signed-in user's role and center. The
 * same menu id opens different screens in each role and center pair.
 */
public class MainDashboardActivity extends Activity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each badge is hidden when its item is opened. They are used without null checks, so they
     * must be bound before any item can be selected.
     */
    TextView badge_one, badge_two, badge_three, badge_four, badge_five, badge_six, badge_seven, badge_eight, badge_nine,
            badge_twelve, badge_thirteen;

    /**
     * role and center pick the menu branch. modulecode and regi_no are fields, not locals, so a
     * value set by one selection is still there on the next.
     */
    String role, center, modulecode, regi_no;

    /**
     * Opens the screen for the tapped item and sets the module fields that go with it. It then
     * always closes the drawer and consumes the event.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // menu entries depend on the user's role and center
        int nav_id = menuItem.getItemId();

        // role and center must be assigned before the drawer can be used. equals is called on
        // both, so a null in either throws here, before the drawer is closed. Matching is exact
        // and case-sensitive. A role that matches no branch gets only the change-password and
        // logout items handled below.
        if (role.equals("Faculty")) {
            if (center.equals("MMST")) {
                // The meaning of each nav id depends on role and center. nav1 is Contact Us here,
                // Notice for Co-Ordinator and Profile for Candidate. Each role and center pair has
                // its own copy of these blocks, so an edit to one does not carry over to the
                // others.
                if (nav_id == R.id.nav1) {

                    Intent intent12 = new Intent(this, ConatctUsActivity.class);
                    modulecode = "130";
                    startActivity(intent12);

                } else if (nav_id == R.id.nav2) {
                    // modulecode is not assigned on this path, so the field keeps whatever the
                    // previous selection stored.
                    Intent batchScreen = new Intent(this, SelectBatchActivity.class);
                    // The extra is the String "true", not a boolean. getBooleanExtra on the
                    // receiving side would not see it, so it has to be read as a string.
                    batchScreen.putExtra("nextScreenSI", "true");
                    startActivity(batchScreen);

                } else if (nav_id == R.id.nav3) {
                    // The badge is hidden before the task or the screen starts, so it stays hidden
                    // even if either of them fails.
                    badge_three.setVisibility(View.INVISIBLE);
                    Intent n = new Intent(this, NoticeActivity.class);
                    modulecode = "100";
                    regi_no = "0";
                    // The badge is hidden and modulecode and regi_no are set, all before the task
                    // object is created.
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

                    Intent NOnlineExamScreen = new Intent(this, ELearningCalActivity.class);
                    NOnlineExamScreen.putExtra("flag", "sb");

                    modulecode = "270";
                    new SetAlertDetailsDelete().execute();
                    regi_no = "0";
                    startActivity(NOnlineExamScreen);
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

                    Intent NOnlineExamScreen = new Intent(this, ELearningCalActivity.class);
                    NOnlineExamScreen.putExtra("flag", "sb");

                    modulecode = "270";
                    new SetAlertDetailsDelete().execute();
                    regi_no = "0";
                    startActivity(NOnlineExamScreen);
                } else if (nav_id == R.id.nav10) {

                    Intent calendarintent = new Intent(this, HolidayActivity.class);
                    startActivity(calendarintent);

                } else if (nav_id == R.id.nav11) {

                    Intent birthdayintent = new Intent(this, BirthdayActivity.class);
                    startActivity(birthdayintent);
                } else if (nav_id == R.id.nav12) {

                    badge_twelve.setVisibility(View.VISIBLE);
                    Intent n = new Intent(this, EventActivity.class);

                    modulecode = "180";
                    new SetAlertDetailsDelete().execute();
                    startActivity(n);
                }
            }
        } else if (role.equals("Co-Ordinator")) {
            // The MMST Co-Ordinator menu has only three items. The other centers use nav1 to nav5,
            // and nav3 there means Contact Us rather than the exam timetable.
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
                    // modulecode is not set on this path, so the task below is created while the
                    // field still holds the value left by an earlier selection, or null if none
                    // has set it yet.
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
            // For KJS only nav1 is handled. Local Administrators at GPM or GPN fall through with
            // no role item at all, so they only have change password and logout.
            if (center.equals("KJS")) {
                if (nav_id == R.id.nav1) {

                    badge_one.setVisibility(View.INVISIBLE);
                    Intent Calcb1 = new Intent(this, Timetablesummaryselection.class);
                    Calcb1.putExtra("OLflag", "Exam");

                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb1);

                }
            } else if (!center.equals("GPM") && !center.equals("GPN")) {
                // The MMST and non-MMST blocks match from nav1 to nav7. For MMST, nav8 opens the
                // add-candidate dialog. Other centers use nav8 for Student Review and nav13 for
                // the dialog.
                if (center.equals("MMST")) {
                    if (nav_id == R.id.nav1) {

                        badge_one.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent intent17 = new Intent(this, SelectionsummaryActivity.class);

                        // Student Info and Student Review send the same four extras. Only sflag
                        // and activityNM differ between them.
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
                        // This value goes to preferences rather than to the intent.
                        // HomeworksummarySelectionActivity gets no extra here, and the stored
                        // value is still there for later screens.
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
                        // This item opens a dialog instead of a screen, and it sets no module
                        // fields.
                        showaddcandidateDialog();
                    }
                }else {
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

                        badge_thirteen.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, EventActivity.class);

                        modulecode = "180";
                        regi_no = "0";
                        new SetAlertDetailsDelete().execute();
                        startActivity(n);
                    } else if (nav_id == R.id.nav13) {
                        showaddcandidateDialog();
                    }
                }
            }

        } else if (role.equals("Head Of Department")) {
            // Heads Of Department at GPM or GPN get no role items, only change password and
            // logout.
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

                        modulecode = "140";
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

                        modulecode = "140";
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
            // At these three centers a Candidate has only the online exam item at nav1, and the
            // task starts with whatever modulecode was last stored.
            if (center.equals("KJS") ||center.equals("GPM") || center.equals("GPN") ) {
                if (nav_id == R.id.nav1) {

                    Intent Calcb = new Intent(this, OnlineExamActivity.class);


                    new SetAlertDetailsDelete().execute();
                    startActivity(Calcb);
                }
            } else {
                if (center.equals("MMST")) {
                    if (nav_id == R.id.nav1) {
                        Intent calendarintent = new Intent(this, ProfileActivity.class);
                        startActivity(calendarintent);

                    } else if (nav_id == R.id.nav2) {
                        badge_two.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ConatctUsActivity.class);
                        modulecode = "130";
                        startActivity(cntuss);
                    } else if (nav_id == R.id.nav3) {
                        badge_three.setVisibility(View.INVISIBLE);
                        Intent n = new Intent(this, NoticeActivity.class);
                        // Candidate paths never assign regi_no, so it keeps its earlier value,
                        // which is null until some branch sets it.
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
                        Intent NOnlineExamScreen = new Intent(this, ELearningCalActivity.class);

                        NOnlineExamScreen.putExtra("flag", "sb");

                        modulecode = "270";
                        new SetAlertDetailsDelete().execute();
                        startActivity(NOnlineExamScreen);
                    }
                }else {
                    if (nav_id == R.id.nav1) {
                        Intent calendarintent = new Intent(this, ProfileActivity.class);
                        startActivity(calendarintent);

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
                        Intent NOnlineExamScreen = new Intent(this, ELearningCalActivity.class);

                        NOnlineExamScreen.putExtra("flag", "sb");

                        modulecode = "270";
                        new SetAlertDetailsDelete().execute();
                        startActivity(NOnlineExamScreen);
                    } else if (nav_id == R.id.nav8) {
                        badge_eight.setVisibility(View.INVISIBLE);
                        Intent cntuss = new Intent(this, ReviewActivity.class);
                        modulecode = "230";
                        new SetAlertDetailsDelete().execute();

                        startActivity(cntuss);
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

        // These two items are checked after the role chain, not inside an else, so they work for
        // every role and center. Their ids must stay distinct from nav1 to nav14, or one tap would
        // run both a role action and one of these.
        if (nav_id == R.id.nav_change) {
            Intent passwordIntent = new Intent(this, ChangepasswordActivity.class);
            passwordIntent.putExtra("flag", "maindashboard");
            startActivity(passwordIntent);


        } else if (nav_id == R.id.nav_logout) {
            // loadPrefs gets true as its default, so a missing isLogin key counts as logged in and
            // is then written as false. Whether the key was true, false or missing, isLogin is
            // false once this runs.
            if(Constants.loadPrefs(this, "isLogin", true)) {
                Constants.savePrefs(this, "isLogin", false);
            }
            // Clearing the stored username along with isLogin leaves nothing of this user's login
            // in the prefs touched here.
            Constants.savePrefs(this,"username", "");
            // finish() only marks the activity to close. The method keeps running, so
            // LoginActivity is still started and the drawer below is still closed.
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Every path that does not throw reaches this line, including unknown ids and logout, so
        // the drawer is closed after any selection.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // True is returned for every id, matched or not, which tells NavigationView to show the
        // item as selected.
        return true;
    }

}
