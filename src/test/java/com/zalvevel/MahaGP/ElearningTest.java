/*
 * Runs the e-learning screens end to end under Robolectric. Each test signs in as a student,
 * faculty member or HOD and goes from a dashboard tile through the calendar to one day's lecture
 * timeline. Screens are chained by tapping a view and taking the activity it started, with
 * settle() called after steps that talk to the server. The timeline helper opens a day's list, and
 * longPress opens a lecture for editing. offline runs one step while every request is sent to a
 * dead local proxy, then puts back the real proxy selector.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddElearningLinks;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.ELearningCalActivity;
import com.zalvevel.MahaGP.ViewData.EleaningSummarySelectionActivity;
import com.zalvevel.MahaGP.ViewData.ElearningTimelineActivity;
import com.zalvevel.MahaGP.ViewData.Elearning_check;
import com.zalvevel.MahaGP.ViewData.Elearninglog;
import com.zalvevel.MahaGP.ViewData.SelectBatchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ElearningTest extends HomeworkTestCase {

    @Test
    public void studentWatchesARecordedLectureAndFacultySeesTheWatch() {
        // The student watches first, so the faculty's view log further down has a viewer to list.
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        ElearningTimelineActivity timeline = timeline(dashboard, "16", true);
        // The title and time range of one lecture appear as one text with a line break, so the
        // expected string includes the "\n" between them.
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Period 1", "Binary trees", "Inheritance\n11:00 AM-12:00 PM")));
        // Tapping a recorded lecture's description starts the player, and the player gets the
        // lecture's link as the "link" extra checked below.
        row(timeline, 0).findViewById(R.id.hwdesc).performClick();
        Intent watch = shadowOf(timeline).getNextStartedActivity();
        assertEquals("bTrees2026", watch.getStringExtra("link"));
        // The player is built from the exact intent the timeline sent, so it sees the same extras.
        // Pausing, stopping and pressing back run its leave-the-video path, which is where the
        // watch is recorded.
        ActivityController<Elearning_check> player = Robolectric.buildActivity(Elearning_check.class, watch).setup();
        settle();
        player.pause().stop();
        player.get().onBackPressed();
        settle();

        // relogin switches the same dashboard to the faculty account, so the timeline below shows
        // the lectures as staff see them.
        timeline = timeline(relogin(dashboard, "gpp.faculty", "Faculty@26"), "16", true);
        row(timeline, 0).findViewById(R.id.iv_viewlog_youtube).performClick();
        Elearninglog log = next(timeline, Elearninglog.class);
        // Only the watch made above appears, which shows the player's exit recorded the student's
        // view.
        assertEquals(Arrays.asList("Aarav Sharma"), names(log));
        // marking attendance from the next log sends that lecture's viewers alone
        row(timeline, 1).findViewById(R.id.iv_viewlog_stream).performClick();
        next(timeline, Elearninglog.class);
        // ReginoArray is a static field, so it still holds what the second log loaded. Exactly
        // these two numbers means the first log's viewer was not carried over.
        assertEquals(Arrays.asList("1004", "1002"), Elearninglog.ReginoArray);
    }

    @Test
    public void facultyAddsALiveLectureForTodayAndAStudentJoinsIt() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        // today() keeps the calendar on the current month, so the new lecture lands on the real
        // current day and not on the December 2026 fixtures.
        ElearningTimelineActivity timeline = timeline(dashboard, today(), false);
        assertTrue(texts(timeline).contains("No lectures for this day"));
        timeline.findViewById(R.id.id_addhw).performClick();
        SelectBatchActivity batches = next(timeline, SelectBatchActivity.class);
        ListView list = batches.findViewById(R.id.batchlist);
        // performItemClick on child 0 picks the first batch, the same batch whose course name is
        // checked after saving.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AddElearningLinks add = next(batches, AddElearningLinks.class);
        type(add, R.id.edit_period, "6");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        // The period was typed, so the error text lists only the three fields still empty. Each
        // message ends with its own newline, in form order.
        assertEquals("Please Write a Title.\nPlease Select From and To Time\nPlease Write the Live Stream Link.\n",
                text(add.getWindow().getDecorView(), R.id.txt_error));
        type(add, R.id.edit_title, "Sorting, live");
        type(add, R.id.edit_streamlink, "https://meet.example.org/dsu-sorting");
        // A span from midnight to one second before midnight covers the whole day. The join
        // further down therefore works whatever the clock reads when the test runs.
        type(add, R.id.edit_fromtime, "12:00:00 AM");
        type(add, R.id.edit_totime, "11:59:59 PM");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        // confirm dismisses the success dialog, which then opens a fresh timeline; that timeline
        // is read instead of the old one.
        timeline = next(confirm(add, "E-Learning Uploaded"), ElearningTimelineActivity.class);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Period 6", "Data Structures Using C ( Scheme 2022 - CO )")));

        timeline = timeline(relogin(dashboard, "gpp.student", "Student@26"), today(), false);
        // For a live lecture the title tap opens the stream link as an ACTION_VIEW intent, not the
        // in-app player.
        row(timeline, 0).findViewById(R.id.hwtitle).performClick();
        settle();
        Intent join = shadowOf(timeline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://meet.example.org/dsu-sorting", join.getDataString());
    }

    @Test
    public void facultyChangesAndDeletesALecture() {
        ElearningTimelineActivity timeline = timeline(login("gpp.faculty", "Faculty@26"), "16", true);
        row(timeline, 0).findViewById(R.id.iv_viewlog_youtube).performClick();
        Elearninglog nobody = next(timeline, Elearninglog.class);
        // No one has watched this lecture in this test, so the log shows its empty-state text.
        assertTrue(texts(nobody).contains("No one has viewed it yet"));
        AddElearningLinks edit = longPress(timeline, 0);
        // The delete fails because the server can't be reached. The same edit screen must stay
        // open and usable, since the next steps keep editing it.
        offline(() -> edit.findViewById(R.id.btn_delete).performClick());
        type(edit, R.id.edit_title, "Binary search trees");
        edit.findViewById(R.id.btn_save).performClick();
        settle();
        // After the update, the second lecture must still show the same title and times, so only
        // the edited row changed.
        timeline = next(confirm(edit, "E-Learning Updated"), ElearningTimelineActivity.class);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Binary search trees", "Inheritance\n11:00 AM-12:00 PM")));

        AddElearningLinks delete = longPress(timeline, 0);
        delete.findViewById(R.id.btn_delete).performClick();
        settle();
        // Deleting the first lecture leaves the second one. The old title is checked to be gone,
        // not only that the other lecture is present.
        timeline = next(confirm(delete, "E-Learning Deleted"), ElearningTimelineActivity.class);
        assertTrue(texts(timeline).contains("Inheritance\n11:00 AM-12:00 PM"));
        assertFalse(texts(timeline).contains("Binary search trees"));
    }

    @Test
    @Config(qualifiers = "+ta") // a phone in Tamil: the server still sends English AM/PM times
    public void facultyOpensALectureToChangeOnAPhoneInAnotherLanguage() {
        // Nothing is asserted. The test passes when opening a lecture for editing parses the
        // English AM/PM times without throwing under the Tamil locale.
        longPress(timeline(login("gpp.faculty", "Faculty@26"), "16", true), 0);
    }

    @Test
    public void facultySeesWhoJoinedALiveLectureAndMarksThemPresent() {
        ElearningTimelineActivity timeline = timeline(login("gpp.faculty", "Faculty@26"), "16", true);
        // A long press shares the link. The started activity is a chooser, and the real share
        // intent is inside it as EXTRA_INTENT.
        row(timeline, 1).findViewById(R.id.iv_sharelink).performLongClick();
        Intent share = shadowOf(timeline).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://meet.example.org/oop-inheritance", share.getStringExtra(Intent.EXTRA_TEXT));
        row(timeline, 1).findViewById(R.id.iv_viewlog_stream).performClick();
        Elearninglog log = next(timeline, Elearninglog.class);
        // Both viewers joined the live lecture in row 1. Their order here is the log's first
        // ordering.
        assertEquals(Arrays.asList("Sneha Joshi", "Diya Patil"), names(log));
        log.findViewById(R.id.togglebtn_log).performClick();
        settle();
        // The toggle reverses the order of the same two names.
        assertEquals(Arrays.asList("Diya Patil", "Sneha Joshi"), names(log));

        log.findViewById(R.id.btn_markAttendance).performClick();
        settle();
        Intent attendance = shadowOf(log).getNextStartedActivity();
        // Marking attendance from the log opens the attendance screen for this lecture's course,
        // passed as the "Coursecode" extra.
        assertEquals(AddAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("OOP", attendance.getStringExtra("Coursecode"));
        // Launching the attendance screen from that same intent checks that its extras are enough
        // to build the subject header.
        assertEquals("Sub :CO/ SEM -3 /OOP", text(launch(AddAttendanceActivity.class, attendance).getWindow().getDecorView(), R.id.attd_class));
        log.findViewById(R.id.btn_markAttendance).performClick();
        settle();
        // A second mark for the same lecture is refused with a toast instead of opening the screen
        // again.
        assertEquals("Attendance already marked.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headOfDepartmentOpensASemestersLecturesOfADay() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        // iv_eight is the tile that opens the HOD's e-learning summary.
        dashboard.findViewById(R.id.iv_eight).performClick();
        settle();
        EleaningSummarySelectionActivity selection = next(dashboard, EleaningSummarySelectionActivity.class);
        assertTrue(texts(selection).containsAll(Arrays.asList("Scheme 2022", "CO", "SEM-3", "SEM-5")));
        selection.findViewById(R.id.id_summarycal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December: the picker is set to 16 December
        // 2026.
        picker.updateDate(2026, 11, 16);
        // A day the server cannot give hides the semesters and says so.
        offline(() -> picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(View.GONE, selection.findViewById(R.id.id_facultylistbody).getVisibility());
        assertEquals(View.VISIBLE, selection.findViewById(R.id.txt_summeryerrormsg).getVisibility());
        // The same picker is confirmed again with the network back, so the semesters load for the
        // same day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Child 0 of the summary list is semester 3. Tapping its subject opens that semester's
        // timeline for the picked day.
        View semester3 = ((ListView) selection.findViewById(R.id.id_summaryList)).getChildAt(0);
        semester3.findViewById(R.id.txtsub).performClick();
        ElearningTimelineActivity timeline = next(selection, ElearningTimelineActivity.class);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Binary trees", "Inheritance\n11:00 AM-12:00 PM")));
    }

    @Test
    public void aDayWithoutLecturesSaysSoAndASwipeShowsTheNext() {
        ElearningTimelineActivity timeline = timeline(login("gpp.student", "Student@26"), "15", true);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 15, 2026", "No lectures for this day")));
        // Swiping with true moves the timeline one day forward, from the 15th to the 16th, without
        // going back to the calendar.
        swipe(timeline.findViewById(R.id.homeworklist), true);
        assertTrue(texts(timeline).containsAll(Arrays.asList("Dec 16, 2026", "Binary trees")));
    }

    /** The e-learning timeline of a day of this month (or of December 2026), from the calendar tile. */
    private ElearningTimelineActivity timeline(MainDashboardActivity dashboard, String day, boolean december2026) {
        // iv_seven is the e-learning tile, and it opens the month calendar.
        dashboard.findViewById(R.id.iv_seven).performClick();
        settle();
        ELearningCalActivity calendar = next(dashboard, ELearningCalActivity.class);
        // The fixtures are dated December 2026, so those tests move the calendar there. Tests that
        // use today() stay on the current month.
        if (december2026) {
            toDecember2026(calendar);
        }
        // cell looks the day up by its label, so day must be written the way the calendar shows
        // it, such as "16" and not "016".
        cell(calendar, day).findViewById(R.id.date).performClick();
        settle();
        return next(calendar, ElearningTimelineActivity.class);
    }

    /** Takes the step while the server can't be reached: every request goes to a closed port. */
    private void offline(Runnable step) {
        // The current selector is kept so the finally block can put it back. Later steps and tests
        // would reach no server if it stayed replaced.
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes through an HTTP proxy on loopback port 9. Connections therefore
                // fail locally instead of reaching the test server.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
            // Settling inside the try runs the work the step queued while the dead proxy is still
            // set. Settling after the restore would let those requests succeed.
            settle();
        } finally {
            ProxySelector.setDefault(network);
        }
    }

    private static View row(ElearningTimelineActivity timeline, int row) {
        // getChildAt counts the views as laid out, from the first one shown, not adapter
        // positions.
        return ((ListView) timeline.findViewById(R.id.homeworklist)).getChildAt(row);
    }

    private AddElearningLinks longPress(ElearningTimelineActivity timeline, int row) {
        ListView list = timeline.findViewById(R.id.homeworklist);
        // The long-click listener is called directly with position and id both set to row, so the
        // row's edit screen opens for that index.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        return next(timeline, AddElearningLinks.class);
    }
}
