/*
 * Covers notices and events from several roles' dashboards: what each account may see, adding and
 * editing through a form whose audience is picked on a filter screen with selection sub-screens,
 * recalling, attachments, read and RSVP logs, and form checks. Every scenario signs in afresh
 * through relogin, which clears the app's preferences first, and then taps a dashboard tile. Lists
 * are read by having the adapter build each row and collecting its visible non-empty texts, so
 * checks match whole labels anywhere in the list. Alert dialogs are handled by answer, which
 * presses a button and returns the dialog's message for assertion.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddEventActivity;
import com.zalvevel.MahaGP.AddData.AddNoticeActivity;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.EventActivity;
import com.zalvevel.MahaGP.ViewData.EventFilterActivity;
import com.zalvevel.MahaGP.ViewData.EventFilterSelection;
import com.zalvevel.MahaGP.ViewData.ImageDialog;
import com.zalvevel.MahaGP.ViewData.LogActivity;
import com.zalvevel.MahaGP.ViewData.NoticeActivity;
import com.zalvevel.MahaGP.ViewData.NoticeFilterActivity;
import com.zalvevel.MahaGP.ViewData.NoticeFilterSelection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NoticeEventTest extends AppTestCase {

    // ---- notices ----

    @Test
    public void studentSeesTheNoticesMeantForThem() {
        // The notice tile differs by role: iv_three for students and the admin, iv_one for the
        // coordinator.
        NoticeActivity notices = notices("gpp.student", "Student@26", R.id.iv_three);
        // rows flattens the texts of all rows into one list, so contains matches any single label,
        // not whole rows.
        List<String> rows = rows(notices, R.id.noticelist);
        assertTrue(rows.toString(), rows.contains("Winter examination timetable"));
        assertTrue(rows.contains("Semester 3 practical batches"));
        // A recalled notice stays listed, but shows a recall sentence naming its sender in place
        // of its caption.
        assertTrue(rows.contains("Prakash Rao would like to recall the message, \"Holiday on Monday\"."));
        // Notices addressed to other groups do not reach this student's list.
        assertFalse(rows.contains("Girls' common room"));
        assertFalse(rows.contains("Staff meeting on Friday"));
        assertFalse(rows.contains("Workshop safety drill"));
        // The empty-list message is absent because the list has entries.
        assertFalse(texts(notices).contains("No Notices"));
    }

    @Test
    public void noticeAttachmentIsDownloadedAndOpened() throws Exception {
        // as on a device, the public Downloads folder sits in the external storage the FileProvider names
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The test redirects external storage to the parent of the public Downloads folder, which
        // is where the app's file sharing setup expects it.
        NoticeActivity notices = notices("gpp.student", "Student@26", R.id.iv_three);
        // Tapping the row's attachment icon queues a download with the system download manager.
        row(notices, R.id.noticelist, "Winter examination timetable").findViewById(R.id.id_noticeatt).performClick();
        settle();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) notices.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued for the attachment.
        assertEquals(1, downloads.getRequestCount());
        // The request points at the notice's file on the test server.
        assertEquals("http://localhost:8093/files/notices/winter-exam-timetable.pdf",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        // the download manager delivers the file, then tells the app
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "GEI DOWNLOADS/winter-exam-timetable.pdf");
        // The shadow download manager writes no file, so the app's download folder and the file
        // are created by hand.
        file.getParentFile().mkdirs();
        // A short PDF header is enough content for the file to exist at the expected path.
        Files.write(file.toPath(), "%PDF-1.4".getBytes());
        // Sending the completion broadcast is what runs the app's receiver, which shows the toast
        // and opens the file.
        notices.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();

        assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        // The first started intent is the viewer for the PDF.
        Intent viewer = shadowOf(notices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // Reading one more intent checks that the viewer was not started a second time.
        Intent earlier = shadowOf(notices).getNextStartedActivity();
        assertFalse("the viewer is opened once", earlier != null && Intent.ACTION_VIEW.equals(earlier.getAction()));
    }

    @Test
    public void adminAddsANoticeForTheAudienceChosenInTheFilter() {
        // The admin reaches notices through the same tile as students.
        NoticeActivity notices = notices("gpp.admin", "Admin@26", R.id.iv_three);
        notices.findViewById(R.id.fab_addNotice).performClick();
        AddNoticeActivity form = next(notices, AddNoticeActivity.class);
        type(form, R.id.edit_caption, "Library week");
        type(form, R.id.edit_description, "Books may be borrowed for two weeks.");
        // day(0) fills in today's date in the format the form uses.
        type(form, R.id.edit_fromdate, day(0));
        form.findViewById(R.id.btn_audience).performClick();
        NoticeFilterActivity filter = next(form, NoticeFilterActivity.class);
        // Reset, a pick and Cancel leave the filter as a fresh one: the later pick stands alone
        filter.findViewById(R.id.txt_reset).performClick();
        // Reset asks for confirmation, which the positive button gives.
        answer(DialogInterface.BUTTON_POSITIVE);
        filter.findViewById(R.id.edit_selectSemester).performClick();
        NoticeFilterSelection semesters = next(filter, NoticeFilterSelection.class);
        // The box is ticked on a row built by the selection screen's adapter.
        row(semesters, R.id.list_select, "Semester 3").findViewById(R.id.chk_select).performClick();
        semesters.findViewById(R.id.btn_apply).performClick();
        filter = next(semesters, NoticeFilterActivity.class);
        // Cancel drops the semester pick, so the filter reopened below starts empty again.
        filter.findViewById(R.id.txt_cancel).performClick();
        form = next(filter, AddNoticeActivity.class);
        form.findViewById(R.id.btn_audience).performClick();
        filter = next(form, NoticeFilterActivity.class);
        filter.findViewById(R.id.edit_selectPrograms).performClick();
        NoticeFilterSelection programmes = next(filter, NoticeFilterSelection.class);
        row(programmes, R.id.list_select, "Diploma in Computer Engineering").findViewById(R.id.chk_select).performClick();
        programmes.findViewById(R.id.btn_apply).performClick();
        filter = next(programmes, NoticeFilterActivity.class);
        // The applied programme appears in its field on the filter screen.
        assertEquals("Diploma in Computer Engineering", ((TextView) filter.findViewById(R.id.edit_selectPrograms)).getText().toString());
        // Back leaves only an unchanged pick: not with the programme unticked, again once it is ticked
        filter.findViewById(R.id.edit_selectPrograms).performClick();
        // The programme is unticked here, which differs from the applied pick.
        programmes = next(filter, NoticeFilterSelection.class);
        row(programmes, R.id.list_select, "Diploma in Computer Engineering").findViewById(R.id.chk_select).performClick();
        programmes.findViewById(R.id.txt_back).performClick();
        // Back after a change only shows a toast and stays on the selection screen.
        assertEquals("You made changes", ShadowToast.getTextOfLatestToast());
        // opened reads the queue of started screens, so this proves no filter screen was started.
        assertFalse(opened(programmes, NoticeFilterActivity.class));
        // Ticking it again restores the applied pick, so back now returns to the filter.
        row(programmes, R.id.list_select, "Diploma in Computer Engineering").findViewById(R.id.chk_select).performClick();
        programmes.findViewById(R.id.txt_back).performClick();
        filter = next(programmes, NoticeFilterActivity.class);
        // Unticking Male leaves Female as the only gender in the audience.
        tick(filter, R.id.grid_gender, "Male", R.id.chk_gender); // girls only
        filter.findViewById(R.id.id_applyFilterBtn).performClick();
        form = next(filter, AddNoticeActivity.class);
        form.findViewById(R.id.btn_save).performClick();
        settle();
        // Saving shows a result dialog, and answer returns its message while closing it.
        assertEquals("Notice Uploaded", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(rows(next(form, NoticeActivity.class), R.id.noticelist).contains("Library week"));

        // The audience is checked from both sides: a student inside it sees the notice, another
        // outside it does not.
        assertTrue(rows(notices("gpp.student2", "Student@26"), R.id.noticelist).contains("Library week"));
        assertFalse(rows(notices("gpp.student", "Student@26"), R.id.noticelist).contains("Library week"));
    }

    @Test
    public void coordinatorShowsAllNoticesAndFiltersThem() {
        NoticeActivity notices = notices("gpp.coord", "Coord@26", R.id.iv_one);
        List<String> mine = rows(notices, R.id.noticelist);
        assertTrue(mine.contains("Staff meeting on Friday"));
        assertFalse(mine.contains("Semester 3 practical batches"));
        ((CheckBox) notices.findViewById(R.id.chk_all)).setChecked(true); // every notice of the centre
        // Checking the box reloads the list, which settle lets finish before it is read again.
        settle();
        assertTrue(rows(notices, R.id.noticelist).contains("Semester 3 practical batches"));

        notices.findViewById(R.id.id_filter).performClick();
        // The filter opens a list popup, and the item is chosen by its position in that popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1); // important ones
        settle();
        List<String> important = rows(notices, R.id.noticelist);
        assertTrue(important.contains("Winter examination timetable"));
        // The important-only view drops notices that are not marked important.
        assertFalse(important.contains("Semester 3 practical batches"));
    }

    @Test
    public void adminChangesANotice() {
        NoticeActivity notices = notices("gpp.admin", "Admin@26");
        // For notices, a long press on the row's main layout opens the edit form.
        row(notices, R.id.noticelist, "Winter examination timetable").findViewById(R.id.linear_main).performLongClick();
        settle();
        AddNoticeActivity form = next(notices, AddNoticeActivity.class);
        // The form is prefilled with the notice's date in dd-MM-yyyy.
        assertEquals("10-12-2026", ((TextView) form.findViewById(R.id.edit_fromdate)).getText().toString());
        // one tap takes the notice's staff group off its audience
        form.findViewById(R.id.btn_audience).performClick();
        NoticeFilterActivity filter = next(form, NoticeFilterActivity.class);
        // For groups, tapping the name label toggles the cell, which is why txt_Name is passed as
        // the box.
        tick(filter, R.id.grid_group, "All Staff", R.id.txt_Name);
        filter.findViewById(R.id.id_applyFilterBtn).performClick();
        form = next(filter, AddNoticeActivity.class);
        type(form, R.id.edit_caption, "Winter examination timetable (revised)");
        form.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("Notice Updated", answer(DialogInterface.BUTTON_POSITIVE));
        List<String> rows = rows(next(form, NoticeActivity.class), R.id.noticelist);
        assertTrue(rows.contains("Winter examination timetable (revised)"));
        // The new caption replaces the old one instead of adding a second notice.
        assertFalse(rows.contains("Winter examination timetable"));
        // Without the staff group in the audience, the coordinator no longer sees the notice.
        assertFalse(rows(notices("gpp.coord", "Coord@26", R.id.iv_one), R.id.noticelist).contains("Winter examination timetable (revised)"));
    }

    @Test
    public void headOfDepartmentRecallsANotice() {
        NoticeActivity notices = notices("gpp.hod", "Hod@2026");
        row(notices, R.id.noticelist, "Semester 3 practical batches").findViewById(R.id.linear_main).performLongClick();
        settle();
        AddNoticeActivity form = next(notices, AddNoticeActivity.class);
        // Recall first asks for confirmation and then reports the result, so two dialogs are
        // answered in turn.
        form.findViewById(R.id.btn_recall).performClick();
        assertEquals("Do you want to recall this notice?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Notice Recalled", answer(DialogInterface.BUTTON_POSITIVE));

        notices = next(form, NoticeActivity.class);
        // The recall sentence is built from the sender's name and the original caption.
        String recalled = "Anil Mehta would like to recall the message, \"Semester 3 practical batches\".";
        assertTrue(rows(notices, R.id.noticelist).contains(recalled));
        // a recalled notice is no longer open to changes
        row(notices, R.id.noticelist, recalled).findViewById(R.id.linear_main).performLongClick();
        settle();
        // A long press on a recalled notice opens no form.
        assertFalse(opened(notices, AddNoticeActivity.class));
    }

    @Test
    public void coordinatorSeesWhoReadANotice() {
        notices("gpp.student", "Student@26"); // reading the list logs it
        NoticeActivity notices = notices("gpp.coord", "Coord@26", R.id.iv_one);
        // Each row has its own log button, which opens the read log for that notice.
        row(notices, R.id.noticelist, "Winter examination timetable").findViewById(R.id.viewLog).performClick();
        LogActivity log = next(notices, LogActivity.class);
        // The log's header date is the notice's date.
        assertEquals("Dec 10, 2026", ((TextView) log.findViewById(R.id.id_date)).getText().toString());
        // By default the readers are listed by reading time, earliest first.
        List<String> byTime = rows(log, R.id.id_listlog);
        assertTrue(byTime.toString(), byTime.indexOf("Diya Patil") < byTime.indexOf("Meera Iyer"));
        assertTrue(byTime.indexOf("Meera Iyer") < byTime.indexOf("Aarav Sharma"));
        assertTrue(byTime.contains("Kavita Nair"));
        log.findViewById(R.id.togglebtn_log).performClick(); // by name
        settle();
        // After the toggle the same log is read again, now sorted by name.
        List<String> byName = rows(log, R.id.id_listlog);
        assertTrue(byName.indexOf("Aarav Sharma") < byName.indexOf("Diya Patil"));
        assertTrue(byName.indexOf("Kavita Nair") < byName.indexOf("Meera Iyer"));
    }

    @Test
    public void noticeErrors() {
        // nothing meant for this student
        assertTrue(texts(notices("mmst.student", "Student@26")).contains("No Notices"));

        // The coordinator opens the add form without filling anything.
        NoticeActivity notices = notices("gpp.coord", "Coord@26", R.id.iv_one);
        notices.findViewById(R.id.fab_addNotice).performClick();
        AddNoticeActivity form = next(notices, AddNoticeActivity.class);
        form.findViewById(R.id.btn_save).performClick();
        settle();
        // An empty save lists all four errors in one text, in the form's order.
        assertEquals("Please Write a Caption.\nPlease write a Description.\nPlease Select From Date\nPlease Select Audience\n",
                ((TextView) form.findViewById(R.id.txt_error)).getText().toString());
        form.findViewById(R.id.btn_audience).performClick();
        NoticeFilterActivity filter = next(form, NoticeFilterActivity.class);
        tick(filter, R.id.grid_gender, "Male", R.id.chk_gender);
        // With both genders unticked, no gender is left in the audience.
        tick(filter, R.id.grid_gender, "Female", R.id.chk_gender);
        filter.findViewById(R.id.id_applyFilterBtn).performClick();
        // Applying then shows a toast and keeps the filter open, so the form is not started.
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        assertFalse(opened(filter, AddNoticeActivity.class));
    }

    // ---- events ----

    @Test
    public void adminAddsAnEventThatStudentsAnswer() {
        // The admin reaches events through tile iv_tweleve.
        EventActivity events = events("gpp.admin", "Admin@26", R.id.iv_tweleve);
        events.findViewById(R.id.fab_addEvent).performClick();
        AddEventActivity form = next(events, AddEventActivity.class);
        type(form, R.id.edit_eventname, "Alumni meet");
        type(form, R.id.edit_description, "Meet the graduates of the last five years.");
        type(form, R.id.edit_venue, "Main Auditorium");
        // The event is set a week ahead of today.
        type(form, R.id.edit_fromdate, day(7));
        type(form, R.id.edit_fromtime, "10:00 AM");
        // Ticking RSVP enables a reply deadline, set below to three days ahead, before the event.
        form.findViewById(R.id.chk_rsvp).performClick();
        type(form, R.id.edit_rsvpdate, day(3));
        form.findViewById(R.id.btn_audience).performClick();
        EventFilterActivity filter = next(form, EventFilterActivity.class);
        // Reset, a pick and Cancel leave the filter as a fresh one: the later pick stands alone
        filter.findViewById(R.id.txt_reset).performClick();
        // Reset asks for confirmation here as well.
        answer(DialogInterface.BUTTON_POSITIVE);
        filter.findViewById(R.id.edit_selectPrograms).performClick();
        EventFilterSelection programmes = next(filter, EventFilterSelection.class);
        row(programmes, R.id.list_select, "Diploma in Computer Engineering").findViewById(R.id.chk_select).performClick();
        programmes.findViewById(R.id.btn_apply).performClick();
        filter = next(programmes, EventFilterActivity.class);
        // Cancel drops the programme pick, so only the semester applied next forms the audience.
        filter.findViewById(R.id.txt_cancel).performClick();
        form = next(filter, AddEventActivity.class);
        form.findViewById(R.id.btn_audience).performClick();
        filter = next(form, EventFilterActivity.class);
        filter.findViewById(R.id.edit_selectSemester).performClick();
        EventFilterSelection semesters = next(filter, EventFilterSelection.class);
        row(semesters, R.id.list_select, "Semester 3").findViewById(R.id.chk_select).performClick();
        semesters.findViewById(R.id.btn_apply).performClick();
        filter = next(semesters, EventFilterActivity.class);
        // The applied semester appears in its field on the filter screen.
        assertEquals("Semester 3", ((TextView) filter.findViewById(R.id.edit_selectSemester)).getText().toString());
        filter.findViewById(R.id.id_applyFilterBtn).performClick();
        form = next(filter, AddEventActivity.class);
        form.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("Event Uploaded", answer(DialogInterface.BUTTON_POSITIVE));
        events = next(form, EventActivity.class);
        // The new event is listed once the save dialog is closed.
        assertTrue(rows(events, R.id.event_listView).contains("Alumni meet"));
        // a second new event's audience starts with nothing picked
        events.findViewById(R.id.fab_addEvent).performClick();
        // A second add form starts a second audience pick.
        form = next(events, AddEventActivity.class);
        form.findViewById(R.id.btn_audience).performClick();
        filter = next(form, EventFilterActivity.class);
        filter.findViewById(R.id.edit_selectSemester).performClick();
        semesters = next(filter, EventFilterSelection.class);
        // The semester is unticked, so the filter does not keep the previous event's choices.
        assertFalse(((CheckBox) row(semesters, R.id.list_select, "Semester 3").findViewById(R.id.chk_select)).isChecked());

        // The student signs in from cleared preferences and opens the same tile.
        MainDashboardActivity student = relogin("gpp.student", "Student@26");
        events = open(student, R.id.iv_tweleve, EventActivity.class);
        View meet = row(events, R.id.event_listView, "Alumni meet");
        // A student's RSVP button asks whether they will attend.
        meet.findViewById(R.id.btn_rsvp).performClick();
        assertEquals("Will you be Attending ?", answer(DialogInterface.BUTTON_POSITIVE));
        // The status is read from the same row view that was clicked, so the reply updates that
        // view at once.
        assertEquals("I'm Attending", ((TextView) meet.findViewById(R.id.txt_attStatus)).getText().toString());
        // the answer is kept
        events = open(student, R.id.iv_tweleve, EventActivity.class);
        // Reopening the list builds fresh rows, which show the stored reply.
        View again = row(events, R.id.event_listView, "Alumni meet");
        assertEquals("I'm Attending", ((TextView) again.findViewById(R.id.txt_attStatus)).getText().toString());
        // Once a reply is stored, its RSVP button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.btn_rsvp).getVisibility());
        // a past event without an answer
        assertEquals("Not Attended", ((TextView) row(events, R.id.event_listView, "Annual Sports Day")
                .findViewById(R.id.txt_attStatus)).getText().toString());
        // meant for students only
        assertFalse(rows(events("gpp.faculty", "Faculty@26", R.id.iv_tweleve), R.id.event_listView).contains("Alumni meet"));
    }

    @Test
    public void adminChangesAnEvent() {
        EventActivity events = events("gpp.admin", "Admin@26", R.id.iv_tweleve);
        // For events a plain click on the row's main layout opens the edit form, unlike the long
        // press that notices need.
        row(events, R.id.event_listView, "Annual Sports Day").findViewById(R.id.mainLayout).performClick();
        settle();
        AddEventActivity form = next(events, AddEventActivity.class);
        // The form is prefilled with the event's date.
        assertEquals("10-12-2026", ((TextView) form.findViewById(R.id.edit_fromdate)).getText().toString());
        // one tap takes the event's staff group off its audience
        form.findViewById(R.id.btn_audience).performClick();
        EventFilterActivity filter = next(form, EventFilterActivity.class);
        // As with notices, tapping the group's name removes the staff group.
        tick(filter, R.id.grid_group, "All Staff", R.id.txt_Name);
        filter.findViewById(R.id.id_applyFilterBtn).performClick();
        form = next(filter, AddEventActivity.class);
        type(form, R.id.edit_venue, "Indoor Stadium");
        form.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals("Event Updated", answer(DialogInterface.BUTTON_POSITIVE));
        List<String> rows = rows(next(form, EventActivity.class), R.id.event_listView);
        // The new venue replaces the old one in the list.
        assertTrue(rows.contains("Indoor Stadium"));
        assertFalse(rows.contains("College Ground"));
        // Without the staff group, faculty no longer see the event.
        assertFalse(rows(events("gpp.faculty", "Faculty@26", R.id.iv_tweleve), R.id.event_listView).contains("Annual Sports Day"));
    }

    @Test
    public void coordinatorRecallsAnEvent() {
        // The coordinator's events tile is iv_two.
        EventActivity events = events("gpp.coord", "Coord@26", R.id.iv_two);
        row(events, R.id.event_listView, "Technical Festival").findViewById(R.id.mainLayout).performClick();
        settle();
        AddEventActivity form = next(events, AddEventActivity.class);
        // Recall asks for confirmation and then reports, as for notices.
        form.findViewById(R.id.btn_recall).performClick();
        assertEquals("Do you want to recall this event?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Event Recalled", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(rows(next(form, EventActivity.class), R.id.event_listView)
                .contains("Kavita Nair would like to recall the message, \"Technical Festival\"."));
    }

    @Test
    public void coordinatorOpensAnEventsImageAndLogs() {
        EventActivity events = events("gpp.coord", "Coord@26", R.id.iv_two);
        // Tapping the image opens a dialog screen that carries the image's path as an extra.
        row(events, R.id.event_listView, "Annual Sports Day").findViewById(R.id.img_event).performClick();
        assertEquals("http://localhost:8093/images/event-sports-day.png",
                next(events, ImageDialog.class).getIntent().getStringExtra("ImagePath"));

        // For this role the view button opens the event's read log.
        row(events, R.id.event_listView, "Annual Sports Day").findViewById(R.id.btn_view).performClick();
        LogActivity viewed = next(events, LogActivity.class);
        // The log's header date is the event's date.
        assertEquals("Dec 01, 2026", ((TextView) viewed.findViewById(R.id.id_date)).getText().toString());
        List<String> names = rows(viewed, R.id.id_listlog);
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Diya Patil", "Rohan Kulkarni", "Kavita Nair")));

        // Here the RSVP button opens the log of replies instead of asking for one.
        row(events, R.id.event_listView, "Annual Sports Day").findViewById(R.id.btn_rsvp).performClick();
        LogActivity answered = next(events, LogActivity.class);
        // Each reply gives three texts in order: its serial number, the name and the reply time.
        assertEquals(java.util.Arrays.asList("1", "Diya Patil", "05-12-2026 19:20:00", "2", "Meera Iyer", "06-12-2026 09:05:00"),
                rows(answered, R.id.id_listlog));
    }

    @Test
    public void eventErrors() {
        // The head of department's events tile is iv_thirteen.
        EventActivity events = events("gpp.hod", "Hod@2026", R.id.iv_thirteen);
        events.findViewById(R.id.fab_addEvent).performClick();
        AddEventActivity form = next(events, AddEventActivity.class);
        type(form, R.id.edit_eventname, "Parents meeting");
        type(form, R.id.edit_description, "Semester results are discussed.");
        type(form, R.id.edit_fromdate, day(5));
        type(form, R.id.edit_fromtime, "11:00 AM");
        // RSVP is ticked but no reply date is set.
        form.findViewById(R.id.chk_rsvp).performClick();
        form.findViewById(R.id.btn_save).performClick();
        settle();
        // Only the RSVP date and the audience are reported; the venue, left empty, raises no
        // error.
        assertEquals("Please Select RSVP Date\nPlease Select Audience\n",
                ((TextView) form.findViewById(R.id.txt_error)).getText().toString());
    }

    @Test
    public void audienceListsStillLoadAfterOneFails() throws Exception {
        EventActivity events = events("gpp.admin", "Admin@26", R.id.iv_tweleve);
        events.findViewById(R.id.fab_addEvent).performClick();
        AddEventActivity form = next(events, AddEventActivity.class);
        form.findViewById(R.id.btn_audience).performClick();
        // errorPage makes requests to the course-head path fail while the filter screen opens.
        EventFilterActivity filter = errorPage("/api/getCourseHead/", () -> next(form, EventFilterActivity.class));
        // The failure is reported with a connection toast, and the screen stays open.
        assertEquals("Please Check Your Internet Connection.", ShadowToast.getTextOfLatestToast());
        // The gender grid still fills, so one failed list does not stop the others from loading.
        assertTrue(((GridView) filter.findViewById(R.id.grid_gender)).getCount() > 0);
        // The notice's audience filter loads the same lists.
        NoticeActivity notices = notices("gpp.admin", "Admin@26", R.id.iv_three);
        // The notice form's audience filter is checked the same way.
        notices.findViewById(R.id.fab_addNotice).performClick();
        AddNoticeActivity noticeForm = next(notices, AddNoticeActivity.class);
        noticeForm.findViewById(R.id.btn_audience).performClick();
        NoticeFilterActivity noticeFilter = errorPage("/api/getCourseHead/", () -> next(noticeForm, NoticeFilterActivity.class));
        assertTrue(((GridView) noticeFilter.findViewById(R.id.grid_gender)).getCount() > 0);
    }

    private EventActivity events(String user, String password, int tile) {
        // Each events scenario starts from a fresh login.
        return open(relogin(user, password), tile, EventActivity.class);
    }

    /**
     * Taps a dashboard tile and waits for the screen it opens, whose type the caller names.
     */
    private <T extends Activity> T open(MainDashboardActivity dashboard, int tile, Class<T> screen) {
        dashboard.findViewById(tile).performClick();
        settle();
        return next(dashboard, screen);
    }

    private NoticeActivity notices(String user, String password) {
        // iv_three is the notices tile for students and the admin.
        return notices(user, password, R.id.iv_three);
    }

    private NoticeActivity notices(String user, String password, int tile) {
        return open(relogin(user, password), tile, NoticeActivity.class);
    }

    /** Logs in afresh, as another user would on their own phone. */
    private MainDashboardActivity relogin(String user, String password) {
        // Clearing the app's preference file forgets the previous sign-in. commit writes the
        // change synchronously, so the login that follows starts from an empty file.
        RuntimeEnvironment.getApplication().getSharedPreferences("MahaGP", Context.MODE_PRIVATE).edit().clear().commit();
        return login(user, password);
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** dd-MM-yyyy of today plus days. */
    private static String day(int days) {
        // Calendar.add carries over month and year ends: from the 28th of a 31-day month, day(7)
        // gives the 4th of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Locale.US fixes the digits, so the typed date matches the form's format whatever the
        // device locale.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
    }

    /** Whether the screen has started the other one. */
    private static boolean opened(Activity from, Class<?> screen) {
        // Each call takes intents off the activity's queue of started screens, so a later call
        // sees only screens started after this one returned.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component, which name no screen class, are passed over.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the button of the dialog on screen and returns the dialog's message. */
    private String answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the button is pressed, since pressing it closes the dialog.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        settle();
        return message;
    }

    /** Taps the check box of the grid cell that shows the text. */
    private static void tick(Activity screen, int grid, String text, int box) {
        GridView view = screen.findViewById(grid);
        // Unlike row, this walks the grid's laid-out children, so the cell must be on screen, and
        // the click reaches the grid's real cell.
        for (int i = 0; i < view.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(view.getChildAt(i), texts);
            if (texts.contains(text)) {
                view.getChildAt(i).findViewById(box).performClick();
                return;
            }
        }
        // Finding no cell with the text fails the test at once.
        throw new AssertionError("no cell shows " + text);
    }

    /** The texts of every row of a list, as the user sees them when scrolling through it. */
    static List<String> rows(Activity screen, int list) {
        ListView view = screen.findViewById(list);
        List<String> out = new ArrayList<>();
        // A list with no adapter gives an empty result.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            // Every row is built fresh by the adapter, so rows scrolled out of view are read too.
            collectTexts(view.getAdapter().getView(i, null, view), out);
        }
        return out;
    }

    /** The row of a list that shows the text, built by the list's adapter. */
    static View row(Activity screen, int list, String text) {
        ListView view = screen.findViewById(list);
        // The first row containing the text wins, so a text that appears in several rows picks the
        // earliest one.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            if (texts.contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden view contributes nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are left out, so they never show up as matches.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
