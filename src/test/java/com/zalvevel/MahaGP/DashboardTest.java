/*
 * Drives the dashboard under Robolectric. Each test logs in as one role of one centre and clears
 * the intents sent at startup. It then clicks tiles, drawer items and dialog buttons, and checks
 * the started activity, its extras, badges, dialogs and toasts. The helpers keep no state of their
 * own: they read the activity's shadow, the list of shown dialogs and the drawer menu. login,
 * settle, launch, texts, next and wait are inherited. A test that needs a second account logs out
 * first.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.AddData.AddCandidateActivity;
import com.zalvevel.MahaGP.AddData.AddHostelAttendance;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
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
import com.zalvevel.MahaGP.ViewData.ViewLeaveAppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

public class DashboardTest extends AppTestCase {

    /** The dashboard after a login, with the intents its start sends (the permission request) drained. */
    private MainDashboardActivity dashboard(String user, String password) {
        // The login helper returns the dashboard that a successful login reaches.
        MainDashboardActivity dashboard = login(user, password);
        // Each call takes one intent off the shadow's queue, so the empty body is enough.
        // Afterwards the next read sees only intents the test itself causes, which opens relies
        // on.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // not a screen of the app
        }
        return dashboard;
    }

    /** Logs out through the drawer, so that the next login starts at the login screen. */
    private void logout(MainDashboardActivity dashboard) {
        // Runs the drawer's selection handler for the logout item as a tap would, without opening
        // the drawer. settle then lets the work that follows logout run.
        drawer(dashboard).performIdentifierAction(R.id.nav_logout, 0);
        settle();
    }

    private static Menu drawer(Activity dashboard) {
        // Returns the menu the activity set up for the logged-in role, so visibility checks here
        // show what that role is offered.
        return ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
    }

    private static boolean shows(Activity screen, int id) {
        // Both INVISIBLE and GONE count as not shown. If the layout lacks the id, findViewById
        // returns null and the test fails with a NullPointerException instead of returning false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits in real time: Picasso and the attendance ring run on threads of their own. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about five seconds plus settle time. It then asserts
        // once more, so a condition that never holds fails the test here.
        for (int n = 0; n < 100 && !done.getAsBoolean(); n++) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean alertShowing(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing drops dialogs that have been dismissed. contentEquals is used because the
            // shadow returns the message as a CharSequence, not a String.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                return true;
            }
        }
        return false;
    }

    /** The tile, then the drawer item (0: none), each starts the screen with the given extras. */
    private void opens(MainDashboardActivity dashboard, int tile, int item, Class<?> screen, String... extras) {
        // The tile runs first, then the drawer item, and each must start the same screen. An id of
        // 0 skips that half, so a module reachable only from the drawer passes 0 as the tile.
        for (int id : new int[]{tile, item}) {
            if (id == 0) {
                continue;
            } else if (id == tile) {
                dashboard.findViewById(tile).performClick();
            } else {
                // Asserts the role can actually see the item, which invoking it by id alone would
                // not prove.
                assertTrue(drawer(dashboard).findItem(item).isVisible());
                drawer(dashboard).performIdentifierAction(item, 0);
            }
            settle();
            // Reads the first intent queued since the last read. If the click started nothing,
            // this is null and the next line throws.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screen.getName(), started.getComponent().getClassName());
            // extras alternate key and value, so an odd count throws an index error. A null value
            // asserts the extra is absent, because getStringExtra returns null for a missing key.
            // For example, "flag", "sb" checks that getStringExtra("flag") equals "sb".
            for (int k = 0; k < extras.length; k += 2) {
                assertEquals(extras[k + 1], started.getStringExtra(extras[k]));
            }
        }
    }

    @Test
    public void candidateSeesProfileThoughtAttendanceBadgesAndAds() throws Exception {
        // The candidate account of the first centre, used also by the badge test below.
        MainDashboardActivity dashboard = dashboard("gpp.student", "Student@26");
        // today's thought, not tomorrow's (another centre's) that the stand-in holds as well
        assertTrue(texts(dashboard).containsAll(Arrays.asList("Aarav Sharma", "Diploma in Computer Engineering",
                "The expert in anything was once a beginner.")));
        View drawerHeader = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Riverside Polytechnic", ((TextView) drawerHeader.findViewById(R.id.txt_centername)).getText().toString());
        // Both images load off the main thread, so the test polls instead of asserting at once.
        until(() -> ((ImageView) dashboard.findViewById(R.id.stud_pic)).getDrawable() != null
                && ((ImageView) dashboard.findViewById(R.id.logo)).getDrawable() != null);
        // the ring counts up to the average, 1 % each 100 ms: 7 of 8 lectures attended give 87
        until(() -> ((ProgressBar) dashboard.findViewById(R.id.progressBar)).getProgress() > 0);
        assertTrue(texts(dashboard).contains("  Average  \nAttendance\n"));
        // The final average is read from the field by reflection, so the test need not wait for
        // the ring to count all the way up.
        java.lang.reflect.Field target = MainDashboardActivity.class.getDeclaredField("avgatd");
        target.setAccessible(true);
        assertEquals(87, target.getInt(dashboard));
        // alerts for Notice, Attendance, Homework, eLearning and Student Review; none for Event
        for (int badge : new int[]{R.id.badge_three, R.id.badge_four, R.id.badge_five, R.id.badge_seven, R.id.badge_eight}) {
            assertTrue(shows(dashboard, badge));
        }
        // Badge twelve is the Event badge, which the data leaves unset for this candidate.
        assertFalse(shows(dashboard, R.id.badge_tweleve));
        // No update prompt is expected, because the app's version is not older than the one the
        // server reports.
        assertFalse(alertShowing("Please download the new version of MahaGP from Play Store"));
        // the centre's two ads in force today, one after the other (of four: one has ended, one is to come)
        int ads = 0;
        // Closing one ad lets the next one show, so the loop counts ads until none is open.
        for (Dialog ad = adShowing(); ad != null; ad = adShowing()) {
            ad.findViewById(R.id.id_close).performClick();
            ads++;
        }
        assertEquals(2, ads);
    }

    /**
     * Ad dialogs are recognised by holding the adsbg view. The first one still showing is
     * returned.
     */
    private static Dialog adShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.adsbg) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void openingAModuleClearsItsBadgeForTheNextStart() {
        MainDashboardActivity dashboard = dashboard("gpp.student", "Student@26");
        // Keeps the device number from this login to compare with the one after the relaunch.
        String device = Constants.loadPrefs(dashboard, "IDENTIFYNO");
        // The badge hides at the click itself, before settle.
        dashboard.findViewById(R.id.iv_three).performClick();
        assertFalse(shows(dashboard, R.id.badge_three));
        settle();
        // A fresh start with no intent. Badge three stays hidden while badge four still shows,
        // which shows clearing is kept per module.
        MainDashboardActivity again = launch(MainDashboardActivity.class, null);
        assertFalse(shows(again, R.id.badge_three));
        assertTrue(shows(again, R.id.badge_four));
        // a candidate's dashboard logs in again, which gives the device a new IDENTIFYNO
        assertFalse(device.equals(Constants.loadPrefs(again, "IDENTIFYNO")));
        logout(again);

        MainDashboardActivity hod = dashboard("gpp.hod", "Hod@2026");
        assertTrue(shows(hod, R.id.badge_five));
        // For this account the homework module is opened from the drawer rather than the tile, and
        // its badge must clear the same way.
        drawer(hod).performIdentifierAction(R.id.nav5, 0);
        settle();
        assertFalse(shows(launch(MainDashboardActivity.class, null), R.id.badge_five));
    }

    @Test
    public void candidateTilesAndDrawer() {
        // The same tile slot leads to different screens per role. Here tile one is Profile, while
        // for faculty it is Contact Us.
        MainDashboardActivity d = dashboard("gpp.student", "Student@26");
        opens(d, R.id.iv_one, R.id.nav1, ProfileActivity.class);
        opens(d, R.id.iv_two, R.id.nav2, ConatctUsActivity.class);
        opens(d, R.id.iv_three, R.id.nav3, NoticeActivity.class);
        opens(d, R.id.iv_four, R.id.nav4, ViewAttendanceActivity.class);
        opens(d, R.id.iv_five, R.id.nav5, HomeWorkActivity.class, "flag", "sb");
        opens(d, R.id.iv_six, R.id.nav6, TimetableOneActivity.class);
        opens(d, R.id.iv_seven, R.id.nav7, ELearningCalActivity.class, "flag", "sb");
        opens(d, R.id.iv_eight, R.id.nav8, ReviewActivity.class);
        opens(d, R.id.iv_ten, R.id.nav10, FeesLinkActivity.class);
        opens(d, R.id.iv_eleven, R.id.nav11, HolidayActivity.class);
        opens(d, R.id.iv_tweleve, R.id.nav12, EventActivity.class);
        // A candidate has no thirteenth module in the drawer.
        assertFalse(drawer(d).findItem(R.id.nav13).isVisible());
    }

    @Test
    public void facultyTilesAndDrawer() {
        MainDashboardActivity d = dashboard("gpp.faculty", "Faculty@26");
        assertTrue(shows(d, R.id.badge_tweleve));
        // Event is opened from the drawer only, with tile 0, and that alone must clear its badge.
        opens(d, 0, R.id.nav12, EventActivity.class);
        assertFalse(shows(d, R.id.badge_tweleve));
        opens(d, R.id.iv_one, R.id.nav1, ConatctUsActivity.class);
        opens(d, R.id.iv_two, R.id.nav2, SelectBatchActivity.class, "nextScreenSI", "true");
        opens(d, R.id.iv_three, R.id.nav3, NoticeActivity.class);
        // The three null values assert that SelectBatchActivity starts with none of the
        // next-screen extras, which tells tile four apart from tiles two, five and six.
        opens(d, R.id.iv_four, R.id.nav4, SelectBatchActivity.class, "nextScreenSI", null, "nextScreenHw", null, "nextTimeTable", null);
        opens(d, R.id.iv_five, R.id.nav5, SelectBatchActivity.class, "nextScreenHw", "true");
        opens(d, R.id.iv_six, R.id.nav6, SelectBatchActivity.class, "nextTimeTable", "true");
        opens(d, R.id.iv_seven, R.id.nav7, ELearningCalActivity.class, "flag", "sb");
        opens(d, R.id.iv_ten, R.id.nav10, HolidayActivity.class);
        opens(d, R.id.iv_eleven, R.id.nav11, BirthdayActivity.class);
        opens(d, R.id.iv_tweleve, R.id.nav12, EventActivity.class);
    }

    @Test
    public void headOfDepartmentTilesAndDrawer() {
        MainDashboardActivity d = dashboard("gpp.hod", "Hod@2026");
        opens(d, R.id.iv_one, R.id.nav1, ConatctUsActivity.class);
        opens(d, R.id.iv_two, R.id.nav2, SelectionsummaryActivity.class,
                "activityNM", "Student Info", "sflag", "Studentinfo", "fromCal", "true", "flag", "A");
        opens(d, R.id.iv_three, R.id.nav3, NoticeActivity.class);
        opens(d, R.id.iv_four, R.id.nav4, AttendaceSummarySelectionActivity.class);
        opens(d, R.id.iv_five, R.id.nav5, HomeworksummarySelectionActivity.class);
        // The homework tile also saves the next screen in preferences, where the selection screen
        // can read it.
        assertEquals("ishomework", Constants.loadPrefs(d, "Nextscreen"));
        opens(d, R.id.iv_six, R.id.nav6, AttendanceSelection.class);
        // An empty OLflag opens the summary timetable, while the coordinator test below expects
        // "Exam" for the exam timetable.
        opens(d, R.id.iv_seven, R.id.nav7, Timetablesummaryselection.class, "OLflag", "");
        opens(d, R.id.iv_eight, R.id.nav8, EleaningSummarySelectionActivity.class);
        opens(d, R.id.iv_nine, R.id.nav9, SelectionsummaryActivity.class,
                "activityNM", "Student Review", "sflag", "Studentreview", "fromCal", "true", "flag", "A");
        opens(d, R.id.iv_eleven, R.id.nav11, HolidayActivity.class);
        opens(d, R.id.iv_tweleve, R.id.nav12, BirthdayActivity.class);
        opens(d, R.id.iv_thirteen, R.id.nav13, EventActivity.class);
    }

    @Test
    public void localAdministratorTilesAndDrawer() {
        MainDashboardActivity d = dashboard("gpp.admin", "Admin@26");
        assertTrue(shows(d, R.id.badge_tweleve));
        opens(d, R.id.iv_tweleve, R.id.nav12, EventActivity.class);
        assertFalse(shows(d, R.id.badge_tweleve));
        opens(d, R.id.iv_one, R.id.nav1, ConatctUsActivity.class);
        // The administrator's Student Info and Student Review screens get only sflag and flag,
        // unlike the head of department's, which also carry activityNM and fromCal.
        opens(d, R.id.iv_two, R.id.nav2, SelectionsummaryActivity.class, "sflag", "Studentinfo", "flag", "A");
        opens(d, R.id.iv_three, R.id.nav3, NoticeActivity.class);
        opens(d, R.id.iv_four, R.id.nav4, AttendaceSummarySelectionActivity.class);
        opens(d, R.id.iv_five, R.id.nav5, HomeworksummarySelectionActivity.class);
        opens(d, R.id.iv_six, R.id.nav6, Timetablesummaryselection.class, "OLflag", "");
        opens(d, R.id.iv_seven, R.id.nav7, EleaningSummarySelectionActivity.class);
        opens(d, R.id.iv_eight, R.id.nav8, SelectionsummaryActivity.class, "sflag", "Studentreview", "flag", "A");
        opens(d, R.id.iv_ten, R.id.nav10, HolidayActivity.class);
        opens(d, R.id.iv_eleven, R.id.nav11, BirthdayActivity.class);
    }

    @Test
    public void coordinatorTilesAndDrawer() {
        // The coordinator has five modules, and the sixth drawer item is hidden.
        MainDashboardActivity d = dashboard("gpp.coord", "Coord@26");
        opens(d, R.id.iv_one, R.id.nav1, NoticeActivity.class);
        opens(d, R.id.iv_two, R.id.nav2, EventActivity.class);
        opens(d, R.id.iv_three, R.id.nav3, ConatctUsActivity.class);
        opens(d, R.id.iv_four, R.id.nav4, HolidayActivity.class);
        opens(d, R.id.iv_five, R.id.nav5, Timetablesummaryselection.class, "OLflag", "Exam");
        assertFalse(drawer(d).findItem(R.id.nav6).isVisible());
    }

    @Test
    public void kjsAndMmstDashboardsKeepTheirCentresModules() {
        MainDashboardActivity kjs = dashboard("kjs.student", "Student@26");
        // At this centre the dashboard hides the attendance ring.
        assertFalse(shows(kjs, R.id.progressBar));
        assertFalse(drawer(kjs).findItem(R.id.nav2).isVisible());
        opens(kjs, R.id.iv_one, R.id.nav1, OnlineExamActivity.class);
        // Opening the online exam also finishes the dashboard, so the test logs out through it
        // afterwards.
        assertTrue(kjs.isFinishing());
        logout(kjs);
        MainDashboardActivity admin = dashboard("kjs.admin", "Admin@26");
        opens(admin, R.id.iv_one, R.id.nav1, Timetablesummaryselection.class, "OLflag", "Exam");
        assertFalse(drawer(admin).findItem(R.id.nav2).isVisible());
        logout(admin);

        MainDashboardActivity mmst = dashboard("mmst.student", "Student@26");
        // Tile labels are matched as texts, including the label with an embedded newline.
        assertTrue(texts(mmst).containsAll(Arrays.asList("Profile", "Contact Us", "Notice", "Attendance",
                "Assignment\n/Activity", "Timetable", "eLearning")));
        assertFalse(texts(mmst).contains("Fees"));
        assertFalse(drawer(mmst).findItem(R.id.nav8).isVisible());
        opens(mmst, R.id.iv_one, R.id.nav1, ProfileActivity.class);
        opens(mmst, R.id.iv_five, R.id.nav5, HomeWorkActivity.class, "flag", "sb");
        opens(mmst, R.id.iv_seven, R.id.nav7, ELearningCalActivity.class, "flag", "sb");
    }

    @Test
    public void rectorOpensHostelAttendanceAndLeaveApplications() {
        MainDashboardActivity d = dashboard("gpp.rector", "Rector@26");
        // For the rector, tile one is labelled Hostel and the drawer shows only logout among the
        // items checked.
        assertEquals("Hostel", ((TextView) d.findViewById(R.id.txt_one)).getText().toString());
        assertFalse(drawer(d).findItem(R.id.nav1).isVisible());
        assertTrue(drawer(d).findItem(R.id.nav_logout).isVisible());
        int[] choices = {R.id.linear_hostelatten, R.id.linear_leaveapp};
        Class<?>[] screens = {AddHostelAttendance.class, ViewLeaveAppActivity.class};
        // Opens the hostel dialog once per choice. Each choice must dismiss the dialog and then
        // start its own screen.
        for (int n = 0; n < 2; n++) {
            d.findViewById(R.id.iv_one).performClick();
            // getLatestDialog returns the dialog most recently shown, which is the one the tile
            // click just opened.
            Dialog hostel = ShadowDialog.getLatestDialog();
            hostel.findViewById(choices[n]).performClick();
            assertFalse(hostel.isShowing());
            assertEquals(screens[n].getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void localAdministratorAddsACandidateByEnrolmentOrNewRegistration() {
        MainDashboardActivity d = dashboard("gpp.admin", "Admin@26");
        d.findViewById(R.id.iv_thirteen).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty enrolment number gives a toast straight away, without settle and without a
        // lookup.
        add.findViewById(R.id.id_go).performClick();
        assertEquals("Please Enter Enrollment Number", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.id_enrolment)).setText("GPP26999");
        add.findViewById(R.id.id_go).performClick();
        // settle lets the enrolment lookup finish before the toast and the started intent are
        // read.
        settle();
        assertEquals("Invalid Enrollment No.", ShadowToast.getTextOfLatestToast());
        // An unknown number starts nothing, and the dialog stays open for another try.
        assertNull(shadowOf(d).getNextStartedActivity());

        ((TextView) add.findViewById(R.id.id_enrolment)).setText("GPP26002");
        add.findViewById(R.id.id_go).performClick();
        settle();
        // A known number starts the add screen in "Go" mode with that candidate's registration
        // number and login id, and closes the dialog.
        Intent known = shadowOf(d).getNextStartedActivity();
        assertEquals(AddCandidateActivity.class.getName(), known.getComponent().getClassName());
        assertEquals("Go", known.getStringExtra("btn"));
        assertEquals("1002", known.getStringExtra("Registrtionno"));
        assertEquals("C1002", known.getStringExtra("student_Loginid"));
        assertFalse(add.isShowing());

        // The drawer item opens the same dialog as tile thirteen.
        drawer(d).performIdentifierAction(R.id.nav13, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_newregister).performClick();
        settle();
        // A new registration is handed a fresh enrolment number, registration number and login id,
        // all given by the server's data.
        Intent fresh = shadowOf(d).getNextStartedActivity();
        assertEquals(AddCandidateActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("newregi", fresh.getStringExtra("btn"));
        assertEquals("GPP26005", fresh.getStringExtra("Enrollno"));
        assertEquals("1023", fresh.getStringExtra("Registrtionno"));
        assertEquals("C1023", fresh.getStringExtra("student_Loginid"));
    }

    @Test
    public void logoutReturnsToTheLoginScreenForTheNextStart() {
        MainDashboardActivity d = dashboard("gpp.coord", "Coord@26");
        drawer(d).performIdentifierAction(R.id.nav_logout, 0);
        // Logout finishes the dashboard at once, with no settle needed.
        assertTrue(d.isFinishing());
        assertNotNull(next(d, LoginActivity.class));
        // A fresh splash screen must now lead to login rather than the dashboard, because the
        // logout cleared the session.
        SplashscreenActivity start = launch(SplashscreenActivity.class, null);
        // This wait(Duration) is the inherited helper, not Object.wait. It gives the splash screen
        // time to move on before next reads the started screen.
        wait(Duration.ofSeconds(3));
        next(start, LoginActivity.class);
    }
}
