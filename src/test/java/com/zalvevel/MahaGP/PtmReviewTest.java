/*
 * Robolectric tests for parent-teacher meeting requests and for student reviews, each driven
 * through the app's screens from a role's dashboard. Parent tests open the meeting list, add or
 * edit a request through AddPTMRequestActivity and read the list again. The teacher test answers
 * requests in a dialog, then reopens the tabbed view to check the accepted, rejected and history
 * tabs. Review tests read the high, moderate and low counts, filter by severity, and add or edit a
 * review. Private helpers build list rows from adapters, collect visible texts recursively and
 * confirm alert dialogs; tests call settle after saving or answering, before they read results.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalvevel.MahaGP.AddData.AddPTMRequestActivity;
import com.zalvevel.MahaGP.AddData.AddReviewActivity;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.AcceptedPTMFragment;
import com.zalvevel.MahaGP.ViewData.NewPTMRequestFragment;
import com.zalvevel.MahaGP.ViewData.PTMHistoryFragment;
import com.zalvevel.MahaGP.ViewData.PTMParentView;
import com.zalvevel.MahaGP.ViewData.PTMTeacherView;
import com.zalvevel.MahaGP.ViewData.RejectedPTMFragment;
import com.zalvevel.MahaGP.ViewData.ReviewActivity;
import com.zalvevel.MahaGP.ViewData.ViewStudentprofile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Parent-teacher meetings (parent asks, teacher answers) and student reviews (staff write, student reads). */
public class PtmReviewTest extends AppTestCase {

    @Test
    public void parentSeesMeetingsAndTheTeachersAnswer() {
        PTMParentView meetings = parentMeetings();
        ListView list = meetings.findViewById(R.id.listview_ptm);
        // The parent starts with six meetings. In row 0's texts, the order follows the layout:
        // teacher, end time, date, start time, then description.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("[Meera Iyer, 11:30 AM, 23/12/2026, 11:00 AM, Can we go through the unit test paper together?]", texts(row(list, 0)).toString());
        View accepted = row(list, 2);
        // Row 2 is an accepted meeting. It is kept in a variable so that the expanded view is the
        // same one whose subject and teacher reply are read.
        accepted.findViewById(R.id.iv_expand).performClick();
        assertEquals("Project guidance", text(accepted, R.id.input_subject));
        assertEquals("Please come to the staff room.", text(accepted, R.id.input_teacherFeedbak));
    }

    @Test
    public void parentAsksForAMeetingFromNineToTen() {
        PTMParentView meetings = parentMeetings();
        meetings.findViewById(R.id.btn_addPTMActivity).performClick();
        AddPTMRequestActivity add = next(meetings, AddPTMRequestActivity.class);
        add.findViewById(R.id.img_selectTeacher).performClick();
        // The date entered as 30-12-2026 comes back as 30/12/2026. The new request becomes row 0,
        // and the count rises from 6 to 7.
        pickTeacher(add, "Sanjay Gupta");
        fill(add, "Workshop safety", "Is Aarav following the workshop safety rules?", "30-12-2026", "9:00 AM", "10:00 AM");
        add.findViewById(R.id.id_ptm_uploadbtn).performClick();
        settle();
        ok("PTM Uploaded");
        // An empty title after the upload shows the form was cleared for another request.
        assertEquals("", text(add, R.id.input_title));
        add.findViewById(R.id.id_btn_viewEvents).performClick();
        ListView list = next(add, PTMParentView.class).findViewById(R.id.listview_ptm);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("[Sanjay Gupta, 10:00 AM, 30/12/2026, 9:00 AM, Is Aarav following the workshop safety rules?]", texts(row(list, 0)).toString());
    }

    @Test
    public void parentModifiesAPendingMeeting() {
        PTMParentView meetings = parentMeetings();
        // A long click on the row background, not on the row itself, opens the pending request for
        // editing, prefilled with its title and teacher.
        row(meetings.findViewById(R.id.listview_ptm), 0).findViewById(R.id.linear_background).performLongClick();
        AddPTMRequestActivity change = next(meetings, AddPTMRequestActivity.class);
        assertEquals("Unit test marks", text(change, R.id.input_title));
        assertEquals("Meera Iyer", text(change, R.id.input_teacherName));
        ((TextView) change.findViewById(R.id.input_fromtime)).setText("9:30 AM");
        ((TextView) change.findViewById(R.id.input_totime)).setText("10:15 AM");
        change.findViewById(R.id.id_ptm_uploadbtn).performClick();
        settle();
        ok("PTM Uploaded");
        ListView list = next(change, PTMParentView.class).findViewById(R.id.listview_ptm);
        // The count stays at 6, so saving an edit replaces the request instead of adding one; only
        // the two times differ in row 0.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("[Meera Iyer, 10:15 AM, 23/12/2026, 9:30 AM, Can we go through the unit test paper together?]", texts(row(list, 0)).toString());
    }

    @Test
    public void teacherAcceptsAndRejectsRequestsAndSeesTheHistory() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        PTMTeacherView tabs = teacherMeetings(dashboard);
        ListView requests = tab(tabs, NewPTMRequestFragment.class).findViewById(R.id.list_newPTMRequest);
        // There are two new requests. Each answer acts on row 0 and removes it, so the count drops
        // from 2 to 1 to 0.
        assertEquals(2, requests.getAdapter().getCount());
        assertEquals("Aarav Sharma", text(row(requests, 0), R.id.txt_studName));
        assertEquals("SY - A", text(row(requests, 0), R.id.txt_class));
        answer(requests, R.id.id_btn_accepted, "Come on Wednesday at 11.");
        assertEquals(1, requests.getAdapter().getCount());
        answer(requests, R.id.id_btn_rejected, "I am on leave that day.");
        assertEquals(0, requests.getAdapter().getCount());

        // The view is finished and opened again from the dashboard so the tabs show lists that
        // include both answers.
        tabs.finish();
        tabs = teacherMeetings(dashboard);
        ListView accepted = tab(tabs, AcceptedPTMFragment.class).findViewById(R.id.list_acceptedPTMRequest);
        assertEquals(2, accepted.getAdapter().getCount());
        assertEquals("23/12/2026", text(row(accepted, 0), R.id.txt_date));
        // Tabs are selected by zero-based index, and settle runs before the fragment's list is
        // read.
        select(tabs, 2);
        ListView rejected = tab(tabs, RejectedPTMFragment.class).findViewById(R.id.list_rejectedPTMRequest);
        assertEquals(2, rejected.getAdapter().getCount());
        View first = row(rejected, 0);
        first.findViewById(R.id.iv_expand).performClick();
        assertEquals("I am on leave that day.", text(first, R.id.input_teacherFeedbak));
        select(tabs, 3);
        // The history fragment's list has the same list_rejectedPTMRequest id as the rejected
        // tab's list. tab() first narrows the search to the fragment's own view so the right list
        // is read.
        ListView history = tab(tabs, PTMHistoryFragment.class).findViewById(R.id.list_rejectedPTMRequest);
        assertEquals(4, history.getAdapter().getCount());
    }

    @Test
    public void aMeetingNeedsItsFieldsAndAnEndAfterItsStart() {
        PTMParentView meetings = parentMeetings();
        meetings.findViewById(R.id.btn_addPTMActivity).performClick();
        AddPTMRequestActivity add = next(meetings, AddPTMRequestActivity.class);
        add.findViewById(R.id.id_ptm_uploadbtn).performClick();
        // An empty form reports every missing field, one per line and each ending in a newline, in
        // this order: date, from time, to time, title, description, teacher.
        assertEquals("Please Select From Date\nPlease Select From Time\nPlease Select To Time\nWrite Title\n"
                + "Write Description\nPlease select Teacher\n", text(add, R.id.txt_error));
        fill(add, "Fees", "Fee receipt", "30-12-2026", "11:00 AM", "10:00 AM");
        add.findViewById(R.id.id_ptm_uploadbtn).performClick();
        // An end of 10:00 AM before a start of 11:00 AM makes the time-order message come first.
        // startsWith allows other messages to follow it.
        assertTrue(text(add, R.id.txt_error), text(add, R.id.txt_error).startsWith("Please Select proper Time\n"));
    }

    @Test
    public void studentSeesTheirReviewsAndOpensAnAttachment() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_eight).performClick();
        ReviewActivity reviews = next(dashboard, ReviewActivity.class);
        // counts gives high, moderate and low, so "1 1 1" means one review of each severity.
        assertEquals("1 1 1", counts(reviews));
        ListView list = reviews.findViewById(R.id.reviewlist);
        assertEquals(3, list.getAdapter().getCount());
        View high = row(list, 0);
        assertEquals("[14-12-2026, Left the laboratory without permission., Meera Iyer]", texts(high).toString());
        // Row 1's list has no date entry, because texts drops empty or hidden text views.
        assertEquals("[Did not submit the assignment on time., Anil Mehta]", texts(row(list, 1)).toString());
        high.findViewById(R.id.img_attachment).performClick();
        settle();
        DownloadManager downloads = (DownloadManager) reviews.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download was queued. The loop tries ids 0 to 2 because the test does not fix
        // which id the shadow hands out.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 3; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals("http://localhost:8093/images/review-3.png", shadowOf(request).getUri().toString());
    }

    @Test
    public void staffFilterAStudentsReviewsBySeverity() {
        ReviewActivity reviews = staffReviews();
        assertEquals("1 1 1", counts(reviews));
        reviews.findViewById(R.id.ll_high).performClick();
        settle();
        ListView list = reviews.findViewById(R.id.reviewlist);
        // The high filter leaves the single high review. The ll_all control then becomes visible
        // to restore the full list.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("Left the laboratory without permission."));
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.ll_all).getVisibility());
        reviews.findViewById(R.id.ll_all).performClick();
        settle();
        assertEquals(3, list.getAdapter().getCount());
        // The counts stay the same after filtering and unfiltering, so the filter changes only the
        // list, not the totals.
        assertEquals("1 1 1", counts(reviews));
    }

    @Test
    public void staffAddAndChangeAReview() {
        ReviewActivity reviews = staffReviews();
        reviews.findViewById(R.id.btn_add).performClick();
        AddReviewActivity add = next(reviews, AddReviewActivity.class);
        add.findViewById(R.id.btn_save).performClick();
        // Saving an empty form gives the two errors: severity and description.
        assertEquals("Please Select Severity\nPlease write a Description.\n", text(add, R.id.txt_error));
        add.findViewById(R.id.rb_moderate).performClick();
        ((TextView) add.findViewById(R.id.edit_description)).setText("Late to the workshop twice this week.");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        ok("Review Uploaded");
        reviews = next(add, ReviewActivity.class);
        // The new moderate review raises the middle count from 1 to 2.
        assertEquals("1 2 1", counts(reviews));
        ListView list = reviews.findViewById(R.id.reviewlist);
        int position = 0;
        // The new review is found by its text, because its position in the list is not asserted.
        while (!texts(row(list, position)).contains("Late to the workshop twice this week.")) {
            position++;
        }
        assertTrue(texts(row(list, position)).contains("Anil Mehta"));

        // An item click opens the review for editing. Switching it to high moves one review from
        // moderate to high, so "1 2 1" becomes "2 1 1".
        list.performItemClick(row(list, position), position, 0);
        AddReviewActivity change = next(reviews, AddReviewActivity.class);
        assertEquals("Late to the workshop twice this week.", text(change, R.id.edit_description));
        change.findViewById(R.id.rb_high).performClick();
        change.findViewById(R.id.btn_save).performClick();
        settle();
        ok("Review Updated");
        assertEquals("2 1 1", counts(next(change, ReviewActivity.class)));
    }

    @Test
    public void aStudentWithoutReviewsSeesTheNoReviewRow() {
        MainDashboardActivity dashboard = login("gpp.student3", "Student@26");
        dashboard.findViewById(R.id.iv_eight).performClick();
        ReviewActivity reviews = next(dashboard, ReviewActivity.class);
        assertEquals("0 0 0", counts(reviews));
        // A student without reviews sees zero counts and a single placeholder row instead of an
        // empty list.
        assertEquals("[No Review Found]", texts(row(reviews.findViewById(R.id.reviewlist), 0)).toString());
    }

    /** The parent's PTM tile. */
    private PTMParentView parentMeetings() {
        MainDashboardActivity dashboard = login("gpp.parent", "Parent@26");
        // The parent reaches the meetings through the iv_fiveteen tile.
        dashboard.findViewById(R.id.iv_fiveteen).performClick();
        return next(dashboard, PTMParentView.class);
    }

    /** The Faculty PTM tile. */
    private PTMTeacherView teacherMeetings(MainDashboardActivity dashboard) {
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        // The faculty meeting view is opened from a dashboard that the caller already logged in.
        // The teacher test can therefore reopen it without logging in again.
        return next(dashboard, PTMTeacherView.class);
    }

    /**
     * A head of department's student grid in review mode, opened with the extras of the Student
     * Review selection (scheme 2022, CO, semester 3, DSU theory), then Aarav's photo.
     */
    private ReviewActivity staffReviews() {
        MainDashboardActivity dashboard = login("gpp.hod", "Hod@2026");
        // The extras stand in for the Student Review selection. With sflag set to Studentreview,
        // the photo click opens ReviewActivity, whereas in the student-info test the same kind of
        // click opened ProfileActivity.
        Intent intent = new Intent(dashboard, ViewStudentprofile.class).putExtra("sflag", "Studentreview")
                .putExtra("schemecd", "2022").putExtra("schemenm", "2022").putExtra("programcd", "CO")
                .putExtra("programnm", "CO").putExtra("Patterncd", "3").putExtra("Pattername", "Semester 3")
                .putExtra("edPatterncd", "S").putExtra("EduTime", "FT").putExtra("Coursecode", "DSU")
                .putExtra("cousrsesnm", "DSU").putExtra("CourseHead", "TH").putExtra("activityName", "Student Review");
        ViewStudentprofile students = launch(ViewStudentprofile.class, intent);
        GridView grid = students.findViewById(R.id.gridView1);
        View aarav = grid.getAdapter().getView(0, null, grid);
        assertEquals("Aarav Sharma", text(aarav, R.id.studname1));
        aarav.findViewById(R.id.stud1).performClick();
        return next(students, ReviewActivity.class);
    }

    /** Opens the first new request's dialog, writes the feedback and presses the button. */
    private void answer(ListView requests, int button, String feedback) {
        row(requests, 0).findViewById(R.id.iv_expand).performClick();
        // The latest dialog is the one the expand click just opened. The feedback is typed before
        // the button is pressed so it goes with the answer, and the last assertion checks that the
        // dialog closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input_teacherFeedbak)).setText(feedback);
        dialog.findViewById(button).performClick();
        settle();
        assertTrue(!dialog.isShowing());
    }

    private void select(PTMTeacherView tabs, int index) {
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(index).select();
        settle();
    }

    private static View tab(PTMTeacherView tabs, Class<? extends Fragment> tab) {
        // Attached fragments are searched by class, and the root view of the first match is
        // returned. A tab whose fragment is not attached fails the test with an AssertionError.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Taps the teacher's name in the list that the teacher icon opened. */
    private static void pickTeacher(AddPTMRequestActivity add, String name) {
        ListPopupWindow popup;
        try {
            // The popup is only reachable through the private teacher_listPopupWindow field. If
            // the field is renamed or retyped, the test fails with an AssertionError wrapping the
            // reflection error.
            java.lang.reflect.Field field = AddPTMRequestActivity.class.getDeclaredField("teacher_listPopupWindow");
            field.setAccessible(true);
            popup = (ListPopupWindow) field.get(add);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            View item = popup.getListView().getAdapter().getView(i, null, popup.getListView());
            // The name must match the SelectGroup text exactly. The click goes to that child view,
            // and a missing name fails the test.
            if (text(item, R.id.SelectGroup).equals(name)) {
                item.findViewById(R.id.SelectGroup).performClick();
                return;
            }
        }
        throw new AssertionError("no teacher " + name);
    }

    /**
     * The fields are set directly, bypassing the pickers. The date is written as day-month-year
     * with dashes, and the times look like 9:00 AM.
     */
    private static void fill(AddPTMRequestActivity add, String title, String desc, String date, String from, String to) {
        ((TextView) add.findViewById(R.id.input_title)).setText(title);
        ((TextView) add.findViewById(R.id.input_description)).setText(desc);
        ((TextView) add.findViewById(R.id.input_date)).setText(date);
        ((TextView) add.findViewById(R.id.input_fromtime)).setText(from);
        ((TextView) add.findViewById(R.id.input_totime)).setText(to);
    }

    /** Checks the latest dialog's message and presses its OK. */
    private void ok(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared exactly. Pressing the positive button and settling then lets any
        // screen it starts be picked up by next.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The high, moderate and low counts. */
    private static String counts(ReviewActivity reviews) {
        // The three counts are joined by single spaces in the order high, moderate, low, for
        // example "1 2 1".
        return text(reviews, R.id.tv_high) + " " + text(reviews, R.id.tv_mod) + " " + text(reviews, R.id.tv_low);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Each call builds a new row with a null convertView. Tests keep a returned row in a
        // variable when they click it and then read it, since calling row again gives a fresh
        // view.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts a row shows. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first and skips whole hidden subtrees, both invisible and gone, as
        // well as empty text views, so the result follows layout order. For example, a collapsed
        // row's hidden feedback is left out.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
