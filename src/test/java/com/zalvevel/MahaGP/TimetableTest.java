/*
 * Drives the timetable, exam timetable and planner screens after logging in with different
 * accounts (student, HOD, faculty, admin), and checks what they show against the data the app
 * receives. Most steps follow one order: click a dashboard tile or view, call settle, then use
 * next to get the activity that was started. Some tests move the default time zone so that the
 * current moment is 10:30 on a weekday, which makes the period marking predictable; the zone saved
 * when the test is created is put back after each test. Small static helpers read fragment pages,
 * adapter rows and dialogs, and other tests can reuse them.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvevel.MahaGP.AddData.AddActivityPlannerActivity;
import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddMonthlyPlannerActivity;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.ActivityPlannerFragment;
import com.zalvevel.MahaGP.ViewData.MonthlyPlannerFragment;
import com.zalvevel.MahaGP.ViewData.PlannerActivity;
import com.zalvevel.MahaGP.ViewData.ExamFragment;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.TimetableActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.zalvevel.MahaGP.ViewData.Timetablesummaryselection;
import com.zalvevel.MahaGP.ViewData.WeeklyFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimetableTest extends AppTestCase {
    /**
     * Index 0 is Monday; the order matches CELLS, so an index found here also picks that day's
     * cell in a row.
     */
    private static final List<String> DAYS = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
    /**
     * One view id per weekday column of a period row, in the same order as DAYS.
     */
    private static final int[] CELLS = {R.id.txtlecmon, R.id.txtlectue, R.id.txtlecwed, R.id.txtlecthu, R.id.txtlecfri,
            R.id.txtlecsat, R.id.txtlecsun};
    /**
     * Read when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, a zone moved by one test would leak into later tests, along with every
        // date they format.
        TimeZone.setDefault(zone);
    }

    /**
     * The stand-in stamps the timetable with its clock (TIME1). Moves the default time zone so that it is
     * now 10:30 on a weekday other than Sunday, inside the first period (10:00-11:00), and returns the
     * index of that day (0 = Monday).
     */
    private static int halfPastTenOnAWeekday() {
        // Read once, so all three candidate days are measured from the same instant.
        long now = System.currentTimeMillis();
        // Tries yesterday, today and tomorrow in UTC, in that order, and keeps the first that
        // works.
        for (int days = -1; days <= 1; days++) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            day.setTimeInMillis(now);
            day.add(Calendar.DATE, days);
            day.set(Calendar.HOUR_OF_DAY, 10);
            day.set(Calendar.MINUTE, 30);
            // Offset in whole minutes that makes the local clock read 10:30 now. Example: at 08:00
            // UTC on a Wednesday, the first candidate is Tuesday 10:30 UTC, giving -1290 minutes,
            // so the zone becomes GMT-21:30 and the local time is Tuesday 10:30.
            long minutes = (day.getTimeInMillis() - now) / 60000;
            // offsets up to 23:59 either way (the JDK's custom zones), so that a Sunday morning reaches Saturday
            if (Math.abs(minutes) < 24 * 60 && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                // The zone ID is built as a custom GMT offset from the hours and minutes of the
                // absolute offset, with the sign chosen separately.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                        minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
                // Formats the current moment in the new default zone with English day names, so
                // the result is always found in DAYS; Sunday was excluded, so it lies between 0
                // and 5.
                return DAYS.indexOf(new SimpleDateFormat("EEE", Locale.US).format(new Date()));
            }
        }
        throw new AssertionError("no zone puts 10:30 on a weekday");
    }

    /**
     * Returns the view of the first fragment of the given type in the activity's fragment manager,
     * and fails the test if there is none; the other tests use it to reach the pages of the tabbed
     * screens.
     */
    static <T extends Fragment> View page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean marked(View cell) {
        // A cell counts as marked only when its background is a plain ColorDrawable whose colour
        // equals current_period exactly; a null or any other drawable counts as unmarked.
        return cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor()
                == ContextCompat.getColor(cell.getContext(), R.color.current_period);
    }

    /** A candidate's timetable, from the dashboard's Timetable tile. */
    private TimetableOneActivity candidatesTimetable(String user) {
        // Every candidate account used here shares this password.
        MainDashboardActivity dashboard = login(user, "Student@26");
        // For a candidate, the Timetable tile leads straight to TimetableOneActivity, with no
        // batch or semester chosen first.
        dashboard.findViewById(R.id.iv_six).performClick();
        settle();
        return next(dashboard, TimetableOneActivity.class);
    }

    @Test
    public void candidateSeesTheWeekWithTheRunningPeriodMarked() {
        // The zone must be moved before the login, so the screen reads the shifted clock when it
        // builds its rows.
        int today = halfPastTenOnAWeekday();
        TimetableOneActivity timetable = candidatesTimetable("gpp.student");
        ListView periods = page(timetable, WeeklyFragment.class).findViewById(R.id.lecturelist);
        // The row count is the number of periods in the week's timetable sent for this account.
        assertEquals(5, periods.getAdapter().getCount());
        View first = periods.getAdapter().getView(0, null, periods);
        assertEquals("10:00 - 11:00", ((TextView) first.findViewById(R.id.txtlectime)).getText().toString());
        assertEquals("DSU", ((TextView) first.findViewById(R.id.txtlecmon)).getText().toString());
        // The first period, 10:00 - 11:00, contains 10:30, so only today's cell in that row is
        // highlighted.
        assertTrue(marked(first.findViewById(CELLS[today])));
        View second = periods.getAdapter().getView(1, null, periods);
        // The second period has not started yet, so the same day's cell stays unmarked.
        assertTrue(!marked(second.findViewById(CELLS[today])));
    }

    @Test
    @Config(qualifiers = "ta") // a phone in Tamil: the server still sends English AM/PM times
    public void theRunningPeriodIsMarkedOnAPhoneInAnotherLanguage() {
        int today = halfPastTenOnAWeekday();
        ListView periods = page(candidatesTimetable("gpp.student"), WeeklyFragment.class).findViewById(R.id.lecturelist);
        // The running period must still be found although the server's AM/PM times are not in the
        // phone's language.
        assertTrue(marked(row(periods, 0).findViewById(CELLS[today])));
    }

    @Test
    public void aCentreWithoutWeekdaysStillShowsItsPeriods() {
        // This account belongs to a centre whose timetable has no weekdays; the list must still
        // show its two periods.
        ListView periods = page(candidatesTimetable("mmst.student"), WeeklyFragment.class).findViewById(R.id.lecturelist);
        assertEquals(2, periods.getAdapter().getCount());
    }

    /** A row view of a list, built by its adapter. */
    static View row(AdapterView<?> list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row on every call, so
        // clicks act on a new view each time.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Casts without checking, so the id must name a TextView in that view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each row's text under the view id. */
    static List<String> column(AdapterView<?> list, int id) {
        // Builds every row through row, so the list must not change while this runs; the list's
        // order is kept in the result.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /**
     * The button is one of the DialogInterface BUTTON_ constants, and it is clicked on the most
     * recently shown dialog.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** From the dashboard's Timetable tile (HOD, Local Administrator, Parent): first scheme and programme, a semester. */
    static TimetableOneActivity semester(AppTestCase test, MainDashboardActivity dashboard, int tile, int semester, String name) {
        // The tile differs by role, so the caller passes its id.
        dashboard.findViewById(tile).performClick();
        test.settle();
        Timetablesummaryselection selection = test.next(dashboard, Timetablesummaryselection.class);
        ListView semesters = selection.findViewById(R.id.id_summaryList);
        // The semester number is a row position in the summary list, starting at 0.
        View row = row(semesters, semester);
        // The row's label is checked before clicking, so a wrong position fails here and not on a
        // later screen.
        assertEquals(name, text(row, R.id.txtsub));
        row.findViewById(R.id.txtsub).performClick();
        test.settle();
        return test.next(selection, TimetableOneActivity.class);
    }

    TimetableOneActivity hodOpensSemesterThree() {
        // For the HOD, row 0 of the summary list is SEM-3.
        return semester(this, login("gpp.hod", "Hod@2026"), R.id.iv_seven, 0, "SEM-3");
    }

    @Test
    public void aBatchWithoutTimetableOrExamsShowsNoData() {
        // Row 1 is SEM-5, a batch with neither a timetable nor exams.
        TimetableOneActivity timetable = semester(this, login("gpp.hod", "Hod@2026"), R.id.iv_seven, 1, "SEM-5");
        View weekly = page(timetable, WeeklyFragment.class);
        // Each page shows its no-data message and hides its list.
        assertEquals(View.VISIBLE, weekly.findViewById(R.id.noDataMsg).getVisibility());
        assertEquals(View.GONE, weekly.findViewById(R.id.timetable).getVisibility());
        View exams = page(timetable, ExamFragment.class);
        assertEquals(View.VISIBLE, exams.findViewById(R.id.noDataMsg).getVisibility());
        assertEquals(View.GONE, exams.findViewById(R.id.exam_timetable).getVisibility());
    }

    @Test
    public void examTimetableShowsEachExamTypeOnItsTab() {
        TimetableOneActivity timetable = candidatesTimetable("gpp.student");
        View exams = page(timetable, ExamFragment.class);
        RadioGroup tabs = exams.findViewById(R.id.radiogroup);
        // The exam types become radio tabs, and the first one shown is UT-1.
        assertEquals("UT-1", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        ListView list = exams.findViewById(R.id.list_examTimeTable);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("DSU-Data Structures Using C", text(row(list, 0), R.id.txt_subject));
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        settle();
        // The list object from before is read again, so its adapter must reflect the newly checked
        // tab.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("OOP-Object Oriented Programming Using C++", text(row(list, 1), R.id.txt_subject));
    }

    @Test
    public void staffSeeExamAttendanceCounts() {
        TimetableOneActivity timetable = hodOpensSemesterThree();
        View exams = page(timetable, ExamFragment.class);
        ListView list = exams.findViewById(R.id.list_examTimeTable);
        View dsu = row(list, 0);
        // The counts add up: total 4 = present 3 + absent 1.
        assertEquals("4", text(dsu, R.id.total_count));
        assertEquals("3", text(dsu, R.id.present_count));
        assertEquals("1", text(dsu, R.id.absent_count));
        // an exam whose results are not entered yet shows the plain result icon
        assertEquals(R.drawable.result_icon, shadowOf(row(list, 2).findViewById(R.id.stud_result).getBackground()).getCreatedFromResId());
        RadioGroup tabs = exams.findViewById(R.id.radiogroup);
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        settle();
        // In this row of the second tab the count block is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lin_count).getVisibility());
        // Back from a UT-2 exam's attendance comes back on UT-2 with its exams
        row(list, 0).findViewById(R.id.stud_attedance).performClick();
        settle();
        AddAttendanceActivity attendance = next(timetable, AddAttendanceActivity.class);
        // Pressing back must lead to a new TimetableOneActivity, which next takes from the
        // attendance screen.
        attendance.onBackPressed();
        exams = page(next(attendance, TimetableOneActivity.class), ExamFragment.class);
        // That new screen must still have the second tab checked and list its two exams.
        assertTrue(((RadioButton) ((RadioGroup) exams.findViewById(R.id.radiogroup)).getChildAt(1)).isChecked());
        assertEquals(2, ((ListView) exams.findViewById(R.id.list_examTimeTable)).getAdapter().getCount());
    }

    @Test
    public void facultyOpensABatchTimetable() {
        int today = halfPastTenOnAWeekday();
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        // For faculty the same tile opens the batch list before any timetable.
        dashboard.findViewById(R.id.iv_six).performClick();
        settle();
        SelectBatchActivity batches = next(dashboard, SelectBatchActivity.class);
        ListView list = batches.findViewById(R.id.batchlist);
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the only batch, passing a freshly built row view with position 0 and id 0.
        list.performItemClick(row(list, 0), 0, 0);
        settle();
        TimetableActivity timetable = next(batches, TimetableActivity.class);
        ListView periods = timetable.findViewById(R.id.lecturelist);
        assertEquals(5, periods.getAdapter().getCount());
        // Row 0 carries OOP in the Tuesday column.
        assertEquals("OOP", text(row(periods, 0), R.id.txtlectue));
        // The first period is running at 10:30, so today's cell is marked and the one in the next
        // row is not.
        assertTrue(marked(row(periods, 0).findViewById(CELLS[today])));
        assertTrue(!marked(row(periods, 1).findViewById(CELLS[today])));
    }

    private static String today() {
        // dd-MM-yyyy is the date format the planner forms accept, and it is formatted in the
        // current default zone.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Confirms the "saved" dialog, whose message must be the one given. */
    private void saved(String message) {
        // The dialog is read only after settle, when the upload has finished.
        settle();
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Settles again after confirming, so the screen reached by confirming can be taken with
        // next.
        settle();
    }

    @Test
    public void adminAddsAndEditsAMonthlyPlannerEntry() {
        MainDashboardActivity dashboard = login("gpp.admin", "Admin@26");
        // This tile opens the planner with its activity and monthly pages.
        dashboard.findViewById(R.id.iv_fourteen).performClick();
        settle();
        PlannerActivity planner = next(dashboard, PlannerActivity.class);
        page(planner, MonthlyPlannerFragment.class).findViewById(R.id.btn_addMonthlyP).performClick();
        AddMonthlyPlannerActivity add = next(planner, AddMonthlyPlannerActivity.class);
        // A date in another format counts as no date, so it shows up in the error list as missing.
        type(add, R.id.edit_monthlyDT, "17/12/2026"); // not dd-MM-yyyy: no date
        add.findViewById(R.id.btn_uploadMonthly).performClick();
        // All three missing fields are listed in this order, each ending with a newline.
        assertEquals("Please Write a Title.\nPlease write a Description.\nPlease select Date.\n",
                ((TextView) add.findViewById(R.id.txt_error)).getText().toString());
        type(add, R.id.edit_title, "Seminar week");
        type(add, R.id.edit_desc, "Seminars by the second year students.");
        type(add, R.id.edit_monthlyDT, today());
        add.findViewById(R.id.btn_uploadMonthly).performClick();
        saved("Monthly Planner Uploaded");
        // After adding, the test presses back to return; next then gets the PlannerActivity that
        // this started.
        add.onBackPressed();
        planner = next(add, PlannerActivity.class);
        ListView entries = page(planner, MonthlyPlannerFragment.class).findViewById(R.id.list_monthlyPlanner);
        assertTrue(column(entries, R.id.txt_monthlySub).contains("Seminar week"));

        // Clicking the title of the new entry opens the same form for editing, filled in with that
        // entry's data.
        row(entries, column(entries, R.id.txt_monthlySub).indexOf("Seminar week")).findViewById(R.id.txt_monthlySub).performClick();
        AddMonthlyPlannerActivity edit = next(planner, AddMonthlyPlannerActivity.class);
        assertEquals("Seminar week", ((TextView) edit.findViewById(R.id.edit_title)).getText().toString());
        assertEquals(today(), ((TextView) edit.findViewById(R.id.edit_monthlyDT)).getText().toString());
        // In edit mode the upload button reads Update.
        assertEquals("Update", ((Button) edit.findViewById(R.id.btn_uploadMonthly)).getText().toString());
        type(edit, R.id.edit_title, "Seminar fortnight");
        edit.findViewById(R.id.btn_uploadMonthly).performClick();
        saved("Monthly Planner Uploaded");
        // After an update, the planner is taken straight from the edit screen without pressing
        // back.
        planner = next(edit, PlannerActivity.class);
        entries = page(planner, MonthlyPlannerFragment.class).findViewById(R.id.list_monthlyPlanner);
        List<String> titles = column(entries, R.id.txt_monthlySub);
        // The entry is renamed, not copied: the old title must be gone.
        assertTrue(titles.contains("Seminar fortnight") && !titles.contains("Seminar week"));
    }

    @Test
    public void thePlannerKeepsItsClassWhenRecreated() {
        MainDashboardActivity dashboard = login("gpp.admin", "Admin@26");
        dashboard.findViewById(R.id.iv_fourteen).performClick();
        settle();
        // as after a screen rotation: the pages are made again through their empty constructors
        PlannerActivity planner = turned(PlannerActivity.class, shadowOf(dashboard).getNextStartedActivity());
        page(planner, ActivityPlannerFragment.class).findViewById(R.id.btn_addActivity).performClick();
        // Both add buttons must pass class code 21 in the classcd extra after the pages are
        // rebuilt.
        assertEquals("21", shadowOf(planner).getNextStartedActivity().getStringExtra("classcd"));
        page(planner, MonthlyPlannerFragment.class).findViewById(R.id.btn_addMonthlyP).performClick();
        assertEquals("21", shadowOf(planner).getNextStartedActivity().getStringExtra("classcd"));
    }

    @Test
    public void adminAddsAndEditsAnActivity() {
        MainDashboardActivity dashboard = login("gpp.admin", "Admin@26");
        dashboard.findViewById(R.id.iv_fourteen).performClick();
        settle();
        PlannerActivity planner = next(dashboard, PlannerActivity.class);
        View activities = page(planner, ActivityPlannerFragment.class);
        // a month without entries shows the no-data message
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1 == 6 ? 7 : 6;
        ((RadioButton) activities.findViewById(R.id.radiogroup).findViewById(month)).setChecked(true);
        settle();
        assertEquals(View.VISIBLE, activities.findViewById(R.id.noDataMsg).getVisibility());
        assertEquals(View.GONE, activities.findViewById(R.id.linear_activity).getVisibility());

        ((RadioButton) activities.findViewById(R.id.radiogroup).findViewById(Calendar.getInstance().get(Calendar.MONTH) + 1)).setChecked(true);
        settle();
        activities.findViewById(R.id.btn_addActivity).performClick();
        AddActivityPlannerActivity add = next(planner, AddActivityPlannerActivity.class);
        type(add, R.id.edit_title, "Blood donation camp");
        type(add, R.id.edit_activityDT, today());
        // Clicking the switch makes the activity all-day, so no start or end time is typed.
        add.findViewById(R.id.switch1).performClick();
        add.findViewById(R.id.btn_uploadActivity).performClick();
        saved("Activity Planner Uploaded");
        add.onBackPressed();
        planner = next(add, PlannerActivity.class);
        ListView entries = page(planner, ActivityPlannerFragment.class).findViewById(R.id.list_activityPlanner);
        // Looked up by name, since the entry's position in the list is not fixed.
        int at = column(entries, R.id.txt_activityName).indexOf("Blood donation camp");
        // An all-day entry shows All Day in place of its times.
        assertEquals("All Day", text(row(entries, at), R.id.txt_activityTime));

        row(entries, at).findViewById(R.id.txt_activityName).performClick();
        AddActivityPlannerActivity edit = next(planner, AddActivityPlannerActivity.class);
        assertEquals("Blood donation camp", ((TextView) edit.findViewById(R.id.edit_title)).getText().toString());
        assertEquals("Update", ((Button) edit.findViewById(R.id.btn_uploadActivity)).getText().toString());
        // saved without touching the switch, the entry stays all-day
        edit.findViewById(R.id.btn_uploadActivity).performClick();
        saved("Activity Planner Uploaded");
        planner = next(edit, PlannerActivity.class);
        entries = page(planner, ActivityPlannerFragment.class).findViewById(R.id.list_activityPlanner);
        at = column(entries, R.id.txt_activityName).indexOf("Blood donation camp");
        row(entries, at).findViewById(R.id.txt_activityName).performClick();
        edit = next(planner, AddActivityPlannerActivity.class);
        // Clicking the entry again must show the switch still on.
        assertTrue(((Switch) edit.findViewById(R.id.switch1)).isChecked());
        // Turning the switch off allows a time range, which is filled in next.
        edit.findViewById(R.id.switch1).performClick();
        type(edit, R.id.edit_activityFmTime, "9:00 AM");
        type(edit, R.id.edit_activityToTime, "1:00 PM");
        edit.findViewById(R.id.btn_uploadActivity).performClick();
        saved("Activity Planner Uploaded");
        planner = next(edit, PlannerActivity.class);
        entries = page(planner, ActivityPlannerFragment.class).findViewById(R.id.list_activityPlanner);
        at = column(entries, R.id.txt_activityName).indexOf("Blood donation camp");
        // The start and end times are shown on two lines.
        assertEquals("9:00 AM\n1:00 PM", text(row(entries, at), R.id.txt_activityTime));
        // 9:00 AM to 1:00 PM spans 4 hours, which is shown as 4h.
        assertEquals("4h", text(row(entries, at), R.id.txt_time));
    }
}
