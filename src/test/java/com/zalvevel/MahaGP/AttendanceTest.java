/*
 * Drives attendance flows through the app's real screens for each role. A test logs in with
 * AppTestCase.login, then taps a dashboard tile or launches a screen with extras. It follows each
 * started screen with next and checks the texts of views, list rows, dialogs and toasts against
 * the server's data, which is reloaded before each test. The private helpers at the end act as a
 * user would, tapping rows, roster photos, date and time pickers and popup lists. Most of them
 * call settle afterwards, so background requests and their replies finish before anything is
 * asserted.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddHostelAttendance;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Model.AttendanceData;
import com.zalvevel.MahaGP.Model.ViewAttendanceData;
import com.zalvevel.MahaGP.ViewData.AttendaceSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.AttendanceSelection;
import com.zalvevel.MahaGP.ViewData.GetDatewiseBatchwiseAttendanceActivity;
import com.zalvevel.MahaGP.ViewData.HostelAttendanceCal;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;
import com.zalvevel.MahaGP.ViewData.SelectionsummaryActivity;
import com.zalvevel.MahaGP.ViewData.ViewAttendanceActivity;
import com.zalvevel.MahaGP.ViewData.ViewStudentprofile;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AttendanceTest extends AppTestCase {

    /**
     * Runs on a phone-sized screen, so the roster's position, checked below, is measured as it
     * would be on a device.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
    public void facultyMarksABatchAndSeesItSaved() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        SelectBatchActivity batches = next(dashboard, SelectBatchActivity.class);
        // texts keeps the newline that joins the scheme and program line to the course and
        // semester line.
        assertTrue(texts(batches).contains("Scheme 2022-Diploma in Computer Engineering\nData Structures Using C(TH) Sem - 3"));
        // tapRow returns the batch screen itself, so next can read the screen that its row
        // started.
        AddAttendanceActivity add = next(tapRow(batches, R.id.batchlist, 0), AddAttendanceActivity.class);
        assertTrue(texts(add).contains("Sub :CO/ SEM -3 /DSU"));
        // the roster's first row lies on screen, below the controls
        GridView roster = add.findViewById(R.id.gridView1);
        assertTrue("no row of the roster is laid out", roster.getChildCount() > 0);
        View first = roster.getChildAt(0);
        Rect frame = new Rect();
        first.getWindowVisibleDisplayFrame(frame);
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // at[1] is the row's top edge in screen pixels; the row passes only if both its top and
        // its bottom lie inside the window's visible frame.
        assertTrue(first.getHeight() > 0 && at[1] >= frame.top && at[1] + first.getHeight() <= frame.bottom);
        // Toggling one of the four rows is what later gives 3 present and 1 absent.
        tapPhoto(add, 1);
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        // Without lecture times, the upload stops at an alert.
        assertEquals("Kindly Set Lecture Start and End time .", message());
        setTime(add, R.id.id_from, 10);
        setTime(add, R.id.id_to, 11);
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        // The first OK confirms the upload; the OK after the message dismisses the result alert.
        ok();
        assertEquals("Attendance Uploaded", message());
        ok();
        assertEquals("3", text(add, R.id.present_count));
        assertEquals("1", text(add, R.id.absent_count));

        add.onBackPressed();
        // Back from marking returns to batch selection. The same row now opens the day's taken
        // lectures, whereas in the no-lecture case below it goes straight to marking.
        GetDatewiseBatchwiseAttendanceActivity taken = next(tapRow(next(add, SelectBatchActivity.class), R.id.batchlist, 0),
                GetDatewiseBatchwiseAttendanceActivity.class);
        // The picks of hour 10 and hour 11 show in 12-hour form.
        assertTrue(texts(taken).contains("10:00 AM-11:00 AM"));
        AddAttendanceActivity again = next(tapRow(taken, R.id.id_datewisecourselist, 0), AddAttendanceActivity.class);
        assertEquals("1", text(again, R.id.absent_count));
    }

    @Test
    public void aCourseWithNoLectureTodayOpensTheMarkingScreen() {
        // Only the logged-in state is used here; the screen is then launched directly with a
        // course's extras.
        login("gpp.faculty", "Faculty@26");
        Intent intent = new Intent();
        intent.putExtra("Schemecode", "2022");
        intent.putExtra("Programcode", "CO");
        intent.putExtra("EduTime", "FT");
        intent.putExtra("Coursecode", "OOP");
        intent.putExtra("CourseSname", "OOP");
        intent.putExtra("Coursehead", "TH");
        intent.putExtra("Patternno", "3");
        intent.putExtra("Pattername", "SEM-3");
        intent.putExtra("attFlag", "ra");
        GetDatewiseBatchwiseAttendanceActivity none = launch(GetDatewiseBatchwiseAttendanceActivity.class, intent);
        // With no lecture found for the course today, the day screen starts marking at once.
        AddAttendanceActivity add = next(none, AddAttendanceActivity.class);
        assertEquals("4", text(add, R.id.total_count));
        add.onBackPressed();
        next(add, SelectBatchActivity.class);
    }

    @Test
    public void hodSeesTheDaySummaryAndCorrectsAPassedDate() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        AttendaceSummarySelectionActivity summary = next(dashboard, AttendaceSummarySelectionActivity.class);
        // Before a date is chosen, the summary shows the empty message for the day it opens on.
        assertTrue(texts(summary).contains("No attendance found for this date"));
        pick(summary, "eduTimeListWindow", R.id.id_DDEdutime, 0);
        summary.findViewById(R.id.id_summarycal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 10 is November and the day is 16 November 2026.
        picker.updateDate(2026, 10, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Each course row gives name, present, total and time. The Total row adds them up: 4 + 3 =
        // 7 present of 4 + 4 = 8.
        assertEquals(List.of("Data Structures Using C", "4", "4", "10:00-11:00", "Digital Techniques", "3", "4", "11:00-12:00",
                "Total", "7", "8", "-"), rows(summary, R.id.id_summaryList));

        AddAttendanceActivity add = next(tapRow(summary, R.id.id_summaryList, 0), AddAttendanceActivity.class);
        // Opened for a passed lecture, the upload button reads Save and the upload reports an
        // update.
        assertEquals("Save", text(add, R.id.id_attenduploadbtn));
        // no holiday banner on that ordinary day, though holidays follow later in the year
        assertEquals("", text(add, R.id.txtHoliday));
        // Marking row 0 absent drops the first course from 4 to 3 present, as the reloaded summary
        // shows.
        tapPhoto(add, 0);
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        settle();
        assertEquals("Attendance Updated", message());
        add.onBackPressed();
        AttendaceSummarySelectionActivity back = next(add, AttendaceSummarySelectionActivity.class);
        assertEquals(List.of("Data Structures Using C", "3", "4"), rows(back, R.id.id_summaryList).subList(0, 3));
    }

    @Test
    public void studentSeesAttendanceByCourseAndDay() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        ViewAttendanceActivity view = next(dashboard, ViewAttendanceActivity.class);
        // Clicking the progress ring opens a dialog that lists each course with its percentage,
        // two texts per row.
        view.findViewById(R.id.progressBar).performClick();
        settle();
        assertEquals(List.of("DMS", "0%", "DSU", "100%", "DTE", "100%", "OOP", "100%"),
                rows((ListView) dialog().findViewById(R.id.attendanceprmptlist)));
        dialog().dismiss();

        // goToMonth steps the arrows from the current month, so the test holds on whatever day it
        // runs.
        goToMonth(view, 2026, 11);
        assertEquals("November 2026", text(view, R.id.currentMonth));
        tapDay(view, "17-11-2026");
        // A day with lectures opens a dialog that lists that day's courses.
        assertTrue(rows((ListView) dialog().findViewById(R.id.lv_courselist)).contains("OOP"));
        // a weekday of the Diwali vacation is a holiday, and tapping it tells of it
        tapDay(view, "05-11-2026");
        assertEquals("The college reopens on Monday, 16 November.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminMarksExamAttendance() {
        MainDashboardActivity dashboard = login("gpp.admin", "Admin@26");
        // The extras ExamFragment's attendance icon sends for an exam row
        Intent intent = new Intent(dashboard, AddAttendanceActivity.class);
        intent.putExtra("attendance", "ea");
        intent.putExtra("Date", "21-12-2026");
        intent.putExtra("Starttime", "10:00 AM");
        intent.putExtra("endtime", "01:00 PM");
        intent.putExtra("ExamTypeIndex", "0");
        AddAttendanceActivity add = launch(AddAttendanceActivity.class, intent);
        assertEquals("4", text(add, R.id.total_count));
        // Row 2 is marked absent; after the upload, clicking cAll still leaves 3 present and 1
        // absent of the 4.
        tapPhoto(add, 2);
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        ok();
        add.findViewById(R.id.cAll).performClick();
        settle();
        assertEquals("3", text(add, R.id.present_count));
        assertEquals("1", text(add, R.id.absent_count));
    }

    /** The rector's hostel-attendance screen, opened from the dashboard's attendance dialog. */
    private AddHostelAttendance rectorOpensHostelAttendance() {
        MainDashboardActivity dashboard = login("gpp.rector", "Rector@26");
        dashboard.findViewById(R.id.iv_one).performClick();
        // getLatestDialog is the dialog that iv_one just showed; its hostel item starts the
        // attendance screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_hostelatten).performClick();
        settle();
        AddHostelAttendance hostel = next(dashboard, AddHostelAttendance.class);
        return hostel;
    }

    @Test
    public void rectorMarksHostelAttendance() {
        AddHostelAttendance hostel = rectorOpensHostelAttendance();
        // The hostel roster holds two students.
        assertEquals("2", text(hostel, R.id.total_count));
        // a passed day, picked from the calendar icon
        hostel.findViewById(R.id.id_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Zero-based month 10 picks 16 November 2026, a passed day, so the label takes it.
        picker.updateDate(2026, 10, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("16-11-2026", text(hostel, R.id.upldattend_date));
        // a future day is refused, and the screen keeps the day it shows
        hostel.findViewById(R.id.id_calender).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January; 1 January 2099 lies in the future and is refused.
        picker.updateDate(2099, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Cannot select future date", message());
        ok();
        assertEquals("16-11-2026", text(hostel, R.id.upldattend_date));
        // With one of the two marked absent, each reload below shows 1, 1 and 2.
        tapPhoto(hostel, 0);
        hostel.findViewById(R.id.id_attenduploadbtn).performClick();
        settle();
        // shown by the upload and again when the notifications end; each OK reloads the roster
        for (int shown = 0; shown < 2; shown++) {
            assertEquals("Attendance Uploaded", message());
            ok();
            assertEquals(List.of("1", "1", "2"), List.of(text(hostel, R.id.present_count),
                    text(hostel, R.id.absent_count), text(hostel, R.id.total_count)));
        }
        // the picker reopens on the day shown, and that day holds the absence
        hostel.findViewById(R.id.id_calender).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getMonth is zero-based, hence the + 1 to compare with the dd-MM-yyyy label.
        assertEquals("16-11-2026", String.format("%02d-%02d-%d", picker.getDatePicker().getDayOfMonth(),
                picker.getDatePicker().getMonth() + 1, picker.getDatePicker().getYear()));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1", text(hostel, R.id.absent_count));
    }

    @Test
    public void hostelStudentSeesTheHostelCalendar() {
        MainDashboardActivity dashboard = login("gpp.student2", "Student@26");
        // This student's thirteenth tile is the hostel one; it opens a dialog with a
        // hostel-attendance item.
        assertEquals("Hostel", text(dashboard, R.id.txt_thirteen));
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_hostelatten).performClick();
        settle();
        HostelAttendanceCal calendar = next(dashboard, HostelAttendanceCal.class);
        goToMonth(calendar, 2026, 12);
        tapDay(calendar, "15-12-2026");
        // Tapping 15 December shows its recorded reason in an alert.
        assertEquals("Went home for a family function", message());
    }

    @Test
    public void facultyClearsADeclinedEarlyExitBeforeUploading() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        AddAttendanceActivity add = next(tapRow(next(dashboard, SelectBatchActivity.class), R.id.batchlist, 0),
                AddAttendanceActivity.class);
        earlyExit(add, 0, "Doctor's appointment");
        setTime(add, R.id.id_from, 10);
        setTime(add, R.id.id_to, 11);
        // The alert that the upload raises is declined with its negative button.
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // a second long press takes the early exit back before the upload
        earlyExit(add, 0, null);
        add.findViewById(R.id.id_attenduploadbtn).performClick();
        ok();
        assertEquals("Attendance Uploaded", message());
        ok();
        GridView roster = add.findViewById(R.id.gridView1);
        // Once cleared, the early exit no longer shows in the saved roster: row 0 is plain
        // present, P.
        assertEquals("P", ((AttendanceData) roster.getAdapter().getItem(0)).getAttendance());
    }

    @Test
    public void rectorTurnsAnEarlyExitIntoAnAbsence() {
        AddHostelAttendance hostel = rectorOpensHostelAttendance();
        // photo clicks the laid-out row's view, not a freshly built one; this first tap marks row
        // 0 absent.
        photo(hostel, 0).performClick();
        earlyExit(hostel, 0, "Fever");
        // an early exit counts as present
        assertEquals("0", text(hostel, R.id.absent_count));
        // With rows 0 and 1 both early exits, tapping row 0's photo again turns its exit into an
        // absence: 1 absent of 2.
        earlyExit(hostel, 1, "Went home");
        photo(hostel, 0).performClick();
        assertEquals("1", text(hostel, R.id.absent_count));
        hostel.findViewById(R.id.id_attenduploadbtn).performClick();
        settle();
        // Two OKs: one for the upload's alert and one for the alert shown again when the
        // notifications end.
        ok();
        ok();
        assertEquals(List.of("1", "1"), List.of(text(hostel, R.id.present_count), text(hostel, R.id.absent_count)));
    }

    @Test
    public void hostelCalendarOpenedOfflineChangesMonthOnline() {
        MainDashboardActivity dashboard = login("gpp.student2", "Student@26");
        ShadowConnectivityManager network = Shadows.shadowOf(dashboard.getSystemService(ConnectivityManager.class));
        // The live network info is kept so it can be put back after the screen opens offline.
        NetworkInfo online = dashboard.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_hostelatten).performClick();
        HostelAttendanceCal calendar = next(dashboard, HostelAttendanceCal.class);
        assertEquals("Not Connected to Internet!!", ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        calendar.findViewById(R.id.prevMonth).performClick();
        settle();
        // Back online, one month arrow reloads the calendar, whose grid holds at least the 28 days
        // of any month.
        assertTrue(((GridView) calendar.findViewById(R.id.attendanceGridView)).getAdapter().getCount() >= 28);
    }

    /** The HOD's course allocation from the dashboard tile, with the first education time picked. */
    private AttendanceSelection hodOpensCourseAllocation() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        dashboard.findViewById(R.id.iv_six).performClick();
        AttendanceSelection allocation = next(dashboard, AttendanceSelection.class);
        pick(allocation, "eduTimeListWindow", R.id.id_DDEdutime, 0);
        return allocation;
    }

    @Test
    public void hodAllocatesACourseToFaculty() {
        AttendanceSelection allocation = hodOpensCourseAllocation();
        pick(allocation, "courselistwindow", R.id.id_selectcourselist, 0);
        allocation.findViewById(R.id.btn_submit).performClick();
        // Submitting with a course but no faculty checked only shows a toast.
        assertEquals("Please select faculty", ShadowToast.getTextOfLatestToast());
        ListView faculty = allocation.findViewById(R.id.id_facultylist);
        assertEquals(List.of("Meera Iyer", "Sanjay Gupta", "Neha Verma", "Anil Mehta"), rows(faculty));
        ((CheckBox) faculty.getAdapter().getView(1, null, faculty).findViewById(R.id.checkbox)).setChecked(true);
        // The check above was set on a row that getView built fresh, so the final assertion reads
        // it back from the adapter's data, not from that view.
        allocation.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Course Allocated.", message());
        ok();
        // After OK reloads the list, row 1 stays checked as allocated.
        assertTrue(((CheckBox) faculty.getAdapter().getView(1, null, faculty).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void hodPicksADayAndCourseForStudentInfo() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        // The second tile opens the day-and-course selection for student info.
        dashboard.findViewById(R.id.iv_two).performClick();
        SelectionsummaryActivity selection = next(dashboard, SelectionsummaryActivity.class);
        pick(selection, "eduTimeListWindow", R.id.id_DDEdutime, 0);
        assertTrue(texts(selection).contains("No attendance found for this date"));
        selection.findViewById(R.id.id_summarycal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 10, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ListView courses = selection.findViewById(R.id.id_summaryList);
        // Here each row gives two texts: the course and a count.
        assertEquals(List.of("Data Structures Using C", "4", "Digital Techniques", "4"), rows(courses));
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.txtsub).performClick();
        // Tapping the course name in row 0 opens the profile list for that course, labelled
        // 2022-CO-DSU.
        assertTrue(texts(next(selection, ViewStudentprofile.class)).contains("2022-CO-DSU"));
    }

    @Test
    public void hodsDaySummaryKeepsItsDayAfterARefusedDate() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        AttendaceSummarySelectionActivity summary = next(dashboard, AttendaceSummarySelectionActivity.class);
        // 16 November 2026 is accepted, then 1 January 2099 is refused as a future day.
        for (int[] day : new int[][]{{2026, 10, 16}, {2099, 0, 1}}) {
            summary.findViewById(R.id.id_summarycal).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day[0], day[1], day[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        assertEquals("Cannot select future date", message());
        ok();
        // the course head reloads the day shown, not the refused one
        pick(summary, "courseHeadListWindow", R.id.id_DDCoursehead, 0);
        assertEquals("16-11-2026", text(summary, R.id.id_summarydate));
        assertFalse(texts(summary).contains("No attendance found for this date"));
        // With four texts a row, the two course rows fill indices 0 to 7, so the Total row is at 8
        // to 11.
        assertEquals(List.of("Total", "7", "8", "-"), rows(summary, R.id.id_summaryList).subList(8, 12));
    }

    @Test
    public void aStudentsLookAtADayIsLoggedForEachOfItsLectures() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        ViewAttendanceActivity view = next(dashboard, ViewAttendanceActivity.class);
        goToMonth(view, 2026, 11);
        // The student's look at 16 November is what the HOD's roster then marks as seen.
        tapDay(view, "16-11-2026");
        // Clearing the stored login flag makes the second login start logged out.
        Constants.savePrefs(view, "isLogin", false);
        dashboard = login("gpp.hod", "Hod@2026");
        dashboard.findViewById(R.id.iv_four).performClick();
        settle();
        AttendaceSummarySelectionActivity summary = next(dashboard, AttendaceSummarySelectionActivity.class);
        summary.findViewById(R.id.id_summarycal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 10, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // both lectures of the day, not just the last, show the student (first row) as having seen it
        for (int row = 0; row < 2; row++) {
            AddAttendanceActivity add = next(tapRow(summary, R.id.id_summaryList, row), AddAttendanceActivity.class);
            GridView roster = add.findViewById(R.id.gridView1);
            assertEquals(View.VISIBLE, roster.getAdapter().getView(0, null, roster).findViewById(R.id.ic_seen).getVisibility());
            add.onBackPressed();
            summary = next(add, AttendaceSummarySelectionActivity.class);
        }
    }

    @Test
    public void hodsFacultyChoiceGoesWithTheProgramOrSchemeAndAnUncheckStays() {
        AttendanceSelection allocation = hodOpensCourseAllocation();
        ListView faculty = allocation.findViewById(R.id.id_facultylist);
        // Each pass checks a faculty, switches the program or scheme radio group to its second
        // choice and submits, then switches back to the first choice.
        for (int other : new int[]{R.id.radiogroup_pro, R.id.radiogroup}) {
            pick(allocation, "courselistwindow", R.id.id_selectcourselist, 0);
            ((CheckBox) faculty.getAdapter().getView(1, null, faculty).findViewById(R.id.checkbox)).setChecked(true);
            // another program (ME) or scheme (2025): the checked faculty aren't allocated to it
            ((ViewGroup) allocation.findViewById(other)).getChildAt(1).performClick();
            settle();
            allocation.findViewById(R.id.btn_submit).performClick();
            settle();
            assertEquals("Please select faculty", ShadowToast.getTextOfLatestToast());
            // dialog() may be null here; instanceof is false for null, so only an allocation alert
            // fails this check.
            assertFalse("allocated", dialog() instanceof AlertDialog);
            ((ViewGroup) allocation.findViewById(other)).getChildAt(0).performClick();
            settle();
        }
        // two faculty allocated; one of them unchecked, then its row drawn again, is taken off
        pick(allocation, "courselistwindow", R.id.id_selectcourselist, 0);
        // Rows 1 and 2 are checked and allocated together.
        for (int row = 1; row < 3; row++) {
            ((CheckBox) faculty.getAdapter().getView(row, null, faculty).findViewById(R.id.checkbox)).setChecked(true);
        }
        allocation.findViewById(R.id.btn_submit).performClick();
        settle();
        ok();
        rows(faculty); // the reloaded rows are drawn, the allocated two checked
        ((CheckBox) faculty.getAdapter().getView(1, null, faculty).findViewById(R.id.checkbox)).setChecked(false);
        faculty.getAdapter().getView(1, null, faculty);
        allocation.findViewById(R.id.btn_submit).performClick();
        settle();
        ok();
        // Only row 1 was taken off; row 2 keeps its allocation.
        assertEquals(List.of(false, true), List.of(
                ((CheckBox) faculty.getAdapter().getView(1, null, faculty).findViewById(R.id.checkbox)).isChecked(),
                ((CheckBox) faculty.getAdapter().getView(2, null, faculty).findViewById(R.id.checkbox)).isChecked()));
    }

    /** Clicks a list row as a tap would and returns its screen. */
    private <T extends Activity> T tapRow(T screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // The row view is built fresh and the position doubles as the item id. settle lets the
        // click's loads finish before the screen is returned for next.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
        return screen;
    }

    private static void tapPhoto(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridView1);
        // Clicks the photo of a freshly built row view, so the row need not be laid out on screen.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.stud1).performClick();
    }

    /** The photo of a roster row as laid out on screen. */
    private static View photo(Activity screen, int position) {
        // getChildAt counts laid-out children from the first visible row, so position matches only
        // while the grid shows its first row.
        return ((GridView) screen.findViewById(R.id.gridView1)).getChildAt(position).findViewById(R.id.stud1);
    }

    /** Long-presses a row's photo; a reason marks an early exit, none clears one. */
    private void earlyExit(Activity screen, int position, String reason) {
        photo(screen, position).performLongClick();
        if (reason != null) {
            ((TextView) dialog().findViewById(R.id.editTextDialogUserInput)).setText(reason);
            ok();
        }
    }

    private static void setTime(Activity screen, int field, int hour) {
        screen.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0 and hours use the 24-hour clock, so 10 and 11 read as 10:00 AM and
        // 11:00 AM.
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens a screen's popup list (a ListPopupWindow field) from its anchor and taps a row. */
    private void pick(Activity screen, String popup, int anchor, int position) {
        // The anchor click shows the popup, which must happen before its ListView is read.
        screen.findViewById(anchor).performClick();
        try {
            // The popup is a private field read by name; a missing name fails the test through the
            // AssertionError below.
            Field field = screen.getClass().getDeclaredField(popup);
            field.setAccessible(true);
            ListView list = ((ListPopupWindow) field.get(screen)).getListView();
            // The click goes to the row's SelectGroup view, not to the list's item click.
            list.getAdapter().getView(position, null, list).findViewById(R.id.SelectGroup).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Steps a calendar screen's month arrows to the given month. */
    private void goToMonth(Activity screen, int year, int month) {
        LocalDate now = LocalDate.now();
        // Counts months from the target to now. A target five months back gives steps 5 and five
        // prevMonth taps; a later month gives a negative count and nextMonth taps.
        int steps = (now.getYear() - year) * 12 + now.getMonthValue() - month;
        for (int i = 0; i < Math.abs(steps); i++) {
            screen.findViewById(steps > 0 ? R.id.prevMonth : R.id.nextMonth).performClick();
            // Each step settles so the month's data has loaded before the next arrow is tapped.
            settle();
        }
    }

    private void tapDay(Activity screen, String date) {
        GridView grid = screen.findViewById(R.id.attendanceGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are matched by their dd-MM-yyyy date, and each match's date view is clicked on
            // a freshly built cell.
            if (((ViewAttendanceData) grid.getAdapter().getItem(i)).getCalendardate().equals(date)) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.date).performClick();
            }
        }
        settle();
    }

    /**
     * Presses OK on the last shown alert and settles what it starts; it fails if no alert is
     * showing.
     */
    private void ok() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The showing dialog opened last, progress dialogs aside. */
    private static Dialog dialog() {
        Dialog last = null;
        // getShownDialogs lists dialogs in the order they were shown, so the last one still
        // showing wins; the result is null if none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                last = dialog;
            }
        }
        return last;
    }

    private static String message() {
        // Reads the text the last alert was given as its message.
        return Shadows.shadowOf((AlertDialog) dialog()).getMessage().toString();
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity screen, int listId) {
        return rows((ListView) screen.findViewById(listId));
    }

    /** The texts of every row of a list, row by row. */
    private static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        // Every adapter position is built, including rows never laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Unlike AppTestCase's collect, this ignores visibility. It skips checkboxes, which are
        // TextViews too, so their labels don't mix into the row texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view instanceof CheckBox)) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
