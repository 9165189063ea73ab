/*
 * Tests the homework screens: the student's month calendar and day timeline, attachment downloads,
 * and the faculty flow through batch selection to add, change and delete homework. It also covers
 * the view log and the HOD summary. studentCalendar and facultyTimeline are the shared ways in;
 * the faculty path goes through the first batch. Downloads are checked by reading the request
 * queued with DownloadManager, creating the file where it would land and sending the completion
 * broadcast. That broadcast makes the timeline open the file.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddHomeworkActivity;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.HomeWorkActivity;
import com.zalvevel.MahaGP.ViewData.HomeWorkTimeLineActivity;
import com.zalvevel.MahaGP.ViewData.HomeworkLogActivity;
import com.zalvevel.MahaGP.ViewData.HomeworksummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

public class HomeworkTest extends HomeworkTestCase {

    @Test
    public void studentSeesADaysHomeworkAndOpensItsAttachment() throws Exception {
        HomeWorkActivity calendar = studentCalendar(login("gpp.student", "Student@26"));
        toDecember2026(calendar);
        View day = cell(calendar, "16");
        // On the 16th the cell shows both the homework and the project icons, one for each kind of
        // entry due that day.
        assertEquals(View.VISIBLE, day.findViewById(R.id.homewicon).getVisibility());
        assertEquals(View.VISIBLE, day.findViewById(R.id.projticon).getVisibility());
        day.findViewById(R.id.date).performClick();
        settle();
        HomeWorkTimeLineActivity timeline = next(calendar, HomeWorkTimeLineActivity.class);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Linked lists", "Library system")));
        ListView list = timeline.findViewById(R.id.homeworklist);
        // false swipes one day back, to the 15th, which has no homework. true then returns to the
        // 16th.
        swipe(list, false);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 15, 2026", "No homework for this day")));
        swipe(list, true);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Linked lists")));

        list = timeline.findViewById(R.id.homeworklist);
        list.getChildAt(0).findViewById(R.id.hw_attachment).performClick();
        settle();
        DownloadManager downloads = (DownloadManager) timeline.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The attachment tap queues one DownloadManager request for the file's address on the test
        // server.
        assertEquals("http://localhost:8093/files/homework/linked-lists.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // The host's part: DownloadManager stores the file under Downloads, on external storage.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MahaGP DOWNLOADS/linked-lists.pdf");
        // The file sits at <root>/Download/MahaGP DOWNLOADS/linked-lists.pdf. Going three parents
        // up gives <root>, which is set as external storage so the app looks in the same place.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().getParentFile().toPath());
        file.getParentFile().mkdirs();
        // An empty file is enough, since only its presence and extension are used to open it.
        new FileOutputStream(file).close();
        // The completion broadcast is what makes the timeline open the downloaded file as a PDF
        // viewer intent.
        timeline.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
        Intent view = shadowOf(timeline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // an attachment already in the download folder opens without downloading it again
        new FileOutputStream(new File(file.getParentFile(), "library-system.pdf")).close();
        list.getChildAt(1).findViewById(R.id.hw_attachment).performClick();
        settle();
        // The request count stays at 1, so the second attachment made no new request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Intent.ACTION_VIEW, shadowOf(timeline).getNextStartedActivity().getAction());
    }

    @Test
    public void studentCannotOpenAFutureDay() {
        HomeWorkActivity calendar = studentCalendar(login("gpp.student", "Student@26"));
        // Moving one month ahead makes day 1 a future date, which students may not open.
        calendar.findViewById(R.id.nextMonth).performClick();
        settle();
        cell(calendar, "1").findViewById(R.id.date).performClick();
        settle();
        assertEquals("Cannot select future date", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void theMonthBeforeIsNamedOnTheLastDaysOfAMonth() {
        // run with faketime '2027-03-31 10:00:00' too: February has no 31st
        HomeWorkActivity calendar = studentCalendar(login("gpp.student", "Student@26"));
        calendar.findViewById(R.id.prevMonth).performClick();
        settle();
        Calendar before = Calendar.getInstance();
        // The header shows only month and year. Starting from day 1 means subtracting a month
        // never depends on how long the previous month is.
        before.set(Calendar.DAY_OF_MONTH, 1);
        before.add(Calendar.MONTH, -1);
        assertEquals(DateFormat.format("MMMM yyyy", before).toString(), text(calendar.getWindow().getDecorView(), R.id.currentMonth));
    }

    @Test
    public void facultyAddsTodaysHomeworkAndTheTimelineShowsIt() {
        HomeWorkTimeLineActivity timeline = facultyTimeline(login("gpp.faculty", "Faculty@26"), today(), false);
        assertTrue(texts(timeline).contains("No homework for this day"));
        timeline.findViewById(R.id.id_addhw).performClick();
        AddHomeworkActivity add = next(timeline, AddHomeworkActivity.class);
        type(add, R.id.edit_period, "4");
        type(add, R.id.edit_description, "Implement a queue with two stacks.");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        // The period and description were typed, so only the title and submission date are
        // reported, each on its own line.
        assertEquals("Please Write a Title.\nPlease Select Submission Date\n", text(add.getWindow().getDecorView(), R.id.txt_error));
        type(add, R.id.edit_title, "Queues");
        // The submission date is typed as dd-MM-yyyy, the form the edit screen also shows.
        type(add, R.id.edit_submissiondate, "24-12-2026");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        timeline = next(confirm(add, "Homework Uploaded"), HomeWorkTimeLineActivity.class);
        // The new entry shows its period, the first batch's course and the title.
        assertTrue(texts(timeline).containsAll(Arrays.asList("Period 4", "Data Structures Using C", "Queues")));
    }

    @Test
    public void facultyChangesAndDeletesHomework() {
        // opened on the 15th and swiped on to the 16th: the entry is changed on the day shown
        HomeWorkTimeLineActivity timeline = facultyTimeline(login("gpp.faculty", "Faculty@26"), "15", true);
        swipe(timeline.findViewById(R.id.homeworklist), true);
        assertTrue(texts(timeline).contains("Linked lists"));
        AddHomeworkActivity edit = openRow(timeline);
        // The dates prove the edit screen took the 16th from the swiped timeline and not the 15th
        // it was opened on.
        assertEquals("16-12-2026", text(edit.getWindow().getDecorView(), R.id.txt_date));
        assertEquals("21-12-2026", text(edit.getWindow().getDecorView(), R.id.edit_submissiondate));
        type(edit, R.id.edit_title, "Doubly linked lists");
        edit.findViewById(R.id.btn_save).performClick();
        settle();
        timeline = next(confirm(edit, "Homework Updated"), HomeWorkTimeLineActivity.class);
        assertTrue(texts(timeline).contains("Doubly linked lists"));

        AddHomeworkActivity delete = openRow(timeline);
        delete.findViewById(R.id.btn_delete).performClick();
        settle();
        timeline = next(confirm(delete, "Homework Deleted"), HomeWorkTimeLineActivity.class);
        // After deleting the only homework of the 16th, the day shows its empty-state text.
        assertTrue(texts(timeline).contains("No homework for this day"));
    }

    @Test
    public void facultySeesWhoViewedADaysHomework() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        HomeWorkActivity calendar = studentCalendar(dashboard);
        toDecember2026(calendar);
        // The student opening the 16th is recorded as a view, so the faculty's log has this visit
        // along with the fixture viewers.
        cell(calendar, "16").findViewById(R.id.date).performClick();
        settle();
        next(calendar, HomeWorkTimeLineActivity.class);

        HomeWorkTimeLineActivity timeline = facultyTimeline(relogin(dashboard, "gpp.faculty", "Faculty@26"), "16", true);
        timeline.findViewById(R.id.id_viewlog).performClick();
        HomeworkLogActivity log = next(timeline, HomeworkLogActivity.class);
        assertEquals(Arrays.asList("Rohan Kulkarni", "Diya Patil", "Aarav Sharma"), names(log));
        log.findViewById(R.id.togglebtn_log).performClick();
        settle();
        // The toggle gives the same three viewers in alphabetical order.
        assertEquals(Arrays.asList("Aarav Sharma", "Diya Patil", "Rohan Kulkarni"), names(log));
    }

    @Test
    public void headOfDepartmentSeesTheHomeworkSummaryAndOpensACourse() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        // For the HOD, iv_five opens the homework summary instead of a calendar.
        dashboard.findViewById(R.id.iv_five).performClick();
        settle();
        HomeworksummarySelectionActivity summary = next(dashboard, HomeworksummarySelectionActivity.class);
        assertTrue(texts(summary).containsAll(Arrays.asList("Scheme 2022", "CO", "SEM-3", "Data Structures Using C")));
        summary.findViewById(R.id.id_summarycal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, so the summary is loaded for 16 December 2026.
        picker.updateDate(2026, 11, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        View dsu = ((ListView) summary.findViewById(R.id.id_summaryList)).getChildAt(2);
        assertEquals("Data Structures Using C", text(dsu, R.id.txtsub));
        // Child 2 of the summary is Data Structures Using C, with a viewed count of 2 for that
        // day.
        assertEquals("2", text(dsu, R.id.txtviewed));
        dsu.findViewById(R.id.txtsub).performClick();
        HomeWorkTimeLineActivity timeline = next(summary, HomeWorkTimeLineActivity.class);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Linked lists")));
        // The course's timeline leaves out Library system, which the student calendar shows on the
        // same day.
        assertFalse(texts(timeline).contains("Library system"));
    }

    private HomeWorkActivity studentCalendar(MainDashboardActivity dashboard) {
        dashboard.findViewById(R.id.iv_five).performClick();
        settle();
        return next(dashboard, HomeWorkActivity.class);
    }

    /** The faculty's homework timeline of a day of this month (or of December 2026) for the first batch. */
    private HomeWorkTimeLineActivity facultyTimeline(MainDashboardActivity dashboard, String day, boolean december2026) {
        dashboard.findViewById(R.id.iv_five).performClick();
        settle();
        SelectBatchActivity batches = next(dashboard, SelectBatchActivity.class);
        ListView list = batches.findViewById(R.id.batchlist);
        list.performItemClick(list.getChildAt(0), 0, 0);
        HomeWorkActivity calendar = next(batches, HomeWorkActivity.class);
        if (december2026) {
            toDecember2026(calendar);
        }
        // Counting shown dialogs before the tap lets the check below prove the tap opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        cell(calendar, day).findViewById(R.id.date).performClick();
        // the calendar closes behind the timeline, and no dialog opens on it as it goes
        assertTrue(calendar.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        settle();
        return next(calendar, HomeWorkTimeLineActivity.class);
    }

    private AddHomeworkActivity openRow(HomeWorkTimeLineActivity timeline) {
        ListView list = timeline.findViewById(R.id.homeworklist);
        // The first row's item click opens that homework in the edit screen, for either updating
        // or deleting.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(timeline, AddHomeworkActivity.class);
    }
}
