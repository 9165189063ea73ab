/*
 * Drives hostel leave requests through the real screens. A student signs in, opens the Hostel
 * tile's dialog and reaches a leave list where requests are added, edited and cancelled through
 * one shared form. The rector reaches a tabbed screen whose new, accepted and rejected fragments
 * each hold a list. Rows are read by having each list's adapter build every row and flattening the
 * row's visible texts, so checks match substrings of a joined row rather than single views. Each
 * submit is followed by settle and by ok, which checks and closes the result dialog, before next
 * picks up the screen that follows.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.zalvevel.MahaGP.AddData.AddLeaveRequestActivity;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.AcceptedLeaveFragment;
import com.zalvevel.MahaGP.ViewData.LeaveRequestActivity;
import com.zalvevel.MahaGP.ViewData.NewLeaveFragment;
import com.zalvevel.MahaGP.ViewData.RejectedLeaveFragment;
import com.zalvevel.MahaGP.ViewData.ViewLeaveAppActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Hostel leave: the candidate applies, changes and cancels; the rector accepts or rejects. */
public class LeaveTest extends AppTestCase {

    @Test
    public void studentSeesLeavesPendingAcceptedAndRejected() {
        // The second student's seeded requests fill fixed positions: row 0 is the pending one,
        // rows 2 to 4 are the decided ones checked below.
        List<String> rows = rows(leaves("gpp.student2"));
        assertEquals(7, rows.size());
        // Because the row texts are joined with " | ", one contains call can test the reason, the
        // status and the button label together. The row itself is the failure message, so a
        // mismatch prints the whole row.
        assertTrue(rows.get(0), rows.get(0).contains("Sister's birthday") && rows.get(0).contains("Pending")
                && rows.get(0).contains("Modify"));
        // A decided request shows its decision date and has no Modify label, because texts skips
        // hidden views and the button is hidden for it.
        assertTrue(rows.get(2), rows.get(2).contains("Accepted on: Dec 11, 2026") && !rows.get(2).contains("Modify"));
        assertTrue(rows.get(3), rows.get(3).contains("Rejected on: Dec 08, 2026"));
        assertTrue(rows.get(4), rows.get(4).contains("Cancelled on: Dec 04, 2026"));
    }

    @Test
    public void studentAppliesForLeaveFromNineToTen() {
        LeaveRequestActivity list = leaves("gpp.student2");
        list.findViewById(R.id.fab_addLeave).performClick();
        AddLeaveRequestActivity add = next(list, AddLeaveRequestActivity.class);
        // Dates and times are typed straight into the fields as dd-MM-yyyy and h:mm a strings,
        // with no picker. The same day from 9 to 10 AM passes the end-after-start check.
        fill(add, "Exam form at the district office", "28-12-2026", "28-12-2026", "9:00 AM", "10:00 AM");
        add.findViewById(R.id.id_btnsub).performClick();
        settle();
        ok("Leave Uploaded");
        // Pressing back on the form is what leads to the refreshed list that next picks up below.
        add.onBackPressed();
        List<String> rows = rows(next(add, LeaveRequestActivity.class));
        // The seven seeded requests plus the new one make eight. The new one is first, and its
        // date is shown as dd/MM/yyyy, not as typed.
        assertEquals(8, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Exam form at the district office") && rows.get(0).contains("Pending")
                && rows.get(0).contains("28/12/2026") && rows.get(0).contains("10:00 AM"));
    }

    @Test
    public void studentModifiesAndCancelsAPendingLeave() {
        LeaveRequestActivity list = leaves("gpp.student2");
        // Only a pending row offers Modify. The form it opens is prefilled with that request, as
        // the from-date check shows.
        row(list, 0).findViewById(R.id.btn_modify).performClick();
        AddLeaveRequestActivity change = next(list, AddLeaveRequestActivity.class);
        assertEquals("19-12-2026", text(change, R.id.id_fromdate));
        ((TextView) change.findViewById(R.id.id_leavereson)).setText("Sister's birthday, one day longer");
        ((TextView) change.findViewById(R.id.id_todate)).setText("21-12-2026");
        // Unlike the add test, no back press follows here: closing the dialog after an edit
        // returns to the list directly.
        change.findViewById(R.id.id_btnsub).performClick();
        settle();
        ok("Leave Uploaded");
        list = next(change, LeaveRequestActivity.class);
        List<String> rows = rows(list);
        // An edit replaces the request instead of adding one, so the count stays at seven.
        assertEquals(7, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Sister's birthday, one day longer") && rows.get(0).contains("21/12/2026"));

        row(list, 0).findViewById(R.id.btn_cancel).performClick();
        // Cancel first asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ok("Leave Canceled");
        rows = rows(next(list, LeaveRequestActivity.class));
        // The cancel date is today's, formatted in the pattern the list uses, so the check holds
        // on whatever day the test runs.
        String today = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(System.currentTimeMillis());
        assertTrue(rows.get(0), rows.get(0).contains("Cancelled on: " + today) && !rows.get(0).contains("Modify"));
    }

    @Test
    public void rectorAcceptsAndRejectsAndTheListsMoveThem() {
        MainDashboardActivity dashboard = login("gpp.rector", "Rector@26");
        ViewLeaveAppActivity tabs = applications(dashboard);
        View fresh = tab(tabs, NewLeaveFragment.class);
        ListView pending = fresh.findViewById(R.id.list_acceptedPTMRequest);
        // Two requests wait in the new tab. In this list btn_modify accepts and btn_cancel
        // rejects, as the accepted and rejected tabs below confirm.
        assertEquals(2, pending.getAdapter().getCount());
        assertTrue(texts(row(pending, 0)).contains("Sister's birthday"));
        assertTrue(texts(row(pending, 1)).contains("Family function at home"));
        row(pending, 1).findViewById(R.id.btn_modify).performClick();
        settle();
        ok("Leave Uploaded");
        // Once the accepted row leaves the adapter, the remaining request moves up to position 0.
        assertEquals(1, pending.getAdapter().getCount());
        row(pending, 0).findViewById(R.id.btn_cancel).performClick();
        settle();
        ok("Leave Uploaded");
        // With no pending rows left, the fragment shows its no-data message.
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.noDataMsg).getVisibility());

        // The tab screen is finished and opened again so that its fragments load afresh. The
        // accepted fragment is among the manager's fragments without being selected, or tab would
        // throw.
        tabs.finish();
        ListView accepted = tab(applications(dashboard), AcceptedLeaveFragment.class).findViewById(R.id.list_acceptedPTMRequest);
        // The seeded accepted requests plus the one just accepted make three, with the new one in
        // row 0.
        assertEquals(3, accepted.getAdapter().getCount());
        assertTrue(texts(row(accepted, 0)).contains("Family function at home"));
        // A third opening, on which the rejected tab (index 2) is selected so that its fragment is
        // present for tab to find.
        tabs = applications(dashboard);
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(2).select();
        settle();
        ListView rejected = tab(tabs, RejectedLeaveFragment.class).findViewById(R.id.list_acceptedPTMRequest);
        assertTrue(texts(row(rejected, 0)).contains("Sister's birthday"));
    }

    @Test
    public void aLeaveNeedsItsFieldsAndAnEndAfterItsStart() {
        // The fourth student has no requests, so the list starts empty.
        LeaveRequestActivity list = leaves("gpp.student4");
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_nodatafound).getVisibility());
        list.findViewById(R.id.fab_addLeave).performClick();
        AddLeaveRequestActivity add = next(list, AddLeaveRequestActivity.class);
        add.findViewById(R.id.id_btnsub).performClick();
        settle();
        // An empty submit lists all five errors in one text, one per line, in the form's own
        // order: times first, then the reason, then the dates.
        assertEquals("Please Select From Time\nPlease Select To Time\nWrite Reason\nPlease Select From Date\n"
                + "Please Select To Date\n", text(add, R.id.txt_error));
        // Same day with the end time an hour before the start time: only the time check fails.
        fill(add, "Going home", "28-12-2026", "28-12-2026", "10:00 AM", "9:00 AM");
        add.findViewById(R.id.id_btnsub).performClick();
        settle();
        assertEquals("Please Select proper Time\n", text(add, R.id.txt_error));
        ((TextView) add.findViewById(R.id.id_todate)).setText("29-12-2026");
        // With the end date moved a day later, 10 AM to 9 AM is accepted, so the check compares
        // full date and time rather than the times alone.
        add.findViewById(R.id.id_btnsub).performClick();
        settle();
        ok("Leave Uploaded");
    }

    /** A hostel resident's Hostel tile, then the dialog's leave item. */
    private LeaveRequestActivity leaves(String user) {
        // Every student account here shares one password, so only the user name varies between
        // tests.
        MainDashboardActivity dashboard = login(user, "Student@26");
        // The student's Hostel tile has a different id from the rector's (iv_one, below), since
        // each role has its own dashboard layout.
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_leaveapp).performClick();
        return next(dashboard, LeaveRequestActivity.class);
    }

    /** The rector's Hostel tile, then the dialog's leave item. */
    private ViewLeaveAppActivity applications(MainDashboardActivity dashboard) {
        dashboard.findViewById(R.id.iv_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_leaveapp).performClick();
        return next(dashboard, ViewLeaveAppActivity.class);
    }

    /**
     * Searches the fragments that the screen's manager currently holds for the given class and
     * returns that fragment's root view. A tab whose fragment has not been created yet makes it
     * throw.
     */
    private static View tab(ViewLeaveAppActivity tabs, Class<? extends Fragment> tab) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static void fill(AddLeaveRequestActivity add, String reason, String from, String to, String fromTime, String toTime) {
        ((TextView) add.findViewById(R.id.id_leavereson)).setText(reason);
        ((TextView) add.findViewById(R.id.id_fromdate)).setText(from);
        ((TextView) add.findViewById(R.id.id_todate)).setText(to);
        ((TextView) add.findViewById(R.id.id_fromtime)).setText(fromTime);
        ((TextView) add.findViewById(R.id.id_totime)).setText(toTime);
    }

    /** Checks the latest dialog's message and presses its OK. */
    private void ok(String message) {
        // The latest alert dialog is the result dialog that the last settle left on screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // shadowOf is written in full because it is not statically imported in this file.
        assertEquals(message, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(LeaveRequestActivity list, int position) {
        return row((ListView) list.findViewById(R.id.leavedatalist), position);
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row every time, so this works for
     * any position, even one that is not laid out on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row of the student's list as the texts it shows, joined. */
    private static List<String> rows(LeaveRequestActivity list) {
        ListView view = list.findViewById(R.id.leavedatalist);
        List<String> out = new ArrayList<>();
        // A list that never received an adapter yields an empty result instead of throwing.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            out.add(String.join(" | ", texts(row(view, i))));
        }
        return out;
    }

    /**
     * Collects texts depth-first. A hidden view is skipped together with all its children, and
     * empty texts are left out, so the row's text follows only what the user can read.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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
