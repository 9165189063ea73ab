/*
 * Checks exam results and exam logs by reusing TimetableTest helpers: semester opens a batch's
 * exam timetable, and row, column and answer read list rows and answer dialogs. hodOpensResults is
 * the shared way in. It signs in as the HOD, opens semester 3's exam timetable and taps the result
 * icon of one exam. Tests enter marks by typing and sending the IME done action, then confirm two
 * dialogs on submit. They check the stored marks, the timetable's result icon, the student result
 * view with its totals, and the logs of who saw results or attendance.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static com.zalvevel.MahaGP.TimetableTest.answer;
import static com.zalvevel.MahaGP.TimetableTest.column;
import static com.zalvevel.MahaGP.TimetableTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddAttendanceActivity;
import com.zalvevel.MahaGP.AddData.AddExamResult;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.ExamFragment;
import com.zalvevel.MahaGP.ViewData.LogActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.zalvevel.MahaGP.ViewData.ViewResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ExamResultTest extends AppTestCase {
    /** The HOD opens semester 3's exam timetable and taps the result icon of the exam in that row. */
    private AddExamResult hodOpensResults(int exam) {
        // iv_seven together with index 0 and "SEM-3" picks the HOD's semester 3 batch. Every test
        // in this class that starts here uses that same batch.
        TimetableOneActivity timetable = TimetableTest.semester(this, login("gpp.hod", "Hod@2026"), R.id.iv_seven, 0, "SEM-3");
        ListView exams = TimetableTest.page(timetable, ExamFragment.class).findViewById(R.id.list_examTimeTable);
        // Row exam is the exam's position in the exam timetable list. Tests use 0, 1 and 2 to
        // reach different fixture exams.
        row(exams, exam).findViewById(R.id.stud_result).performClick();
        settle();
        return next(timetable, AddExamResult.class);
    }

    @Test
    public void staffEnterResultsAndSeeThemStored() {
        AddExamResult results = hodOpensResults(2);
        android.widget.GridView students = results.findViewById(R.id.stud_list);
        // Four students are listed for exam 2. The fourth is absent, so it has no mark field to
        // fill.
        assertEquals(4, students.getAdapter().getCount());
        View absent = row(students, 3);
        assertEquals(View.GONE, absent.findViewById(R.id.edit_marks).getVisibility());
        String[] marks = {"17", "11", "19"};
        for (int i = 0; i < marks.length; i++) {
            EditText mark = row(students, i).findViewById(R.id.edit_marks);
            mark.setText(marks[i]);
            // The done action is what checks and keeps each mark. Setting the text alone would
            // skip the range check shown in the next test.
            mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        results.findViewById(R.id.btn_submit).performClick();
        // The first positive answer confirms the submit dialog. The upload then runs during settle
        // and shows the "Result Uploaded" message, which the second answer closes.
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Result Uploaded", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            shown.add(((EditText) row(students, i).findViewById(R.id.edit_marks)).getText().toString());
        }
        // The absent student's field stays empty, while the three entered marks come back in the
        // same rows.
        assertEquals(java.util.Arrays.asList("17", "11", "19", ""), shown);
        // back on the exam timetable the exam shows its results as entered
        results.onBackPressed();
        TimetableOneActivity timetable = next(results, TimetableOneActivity.class);
        assertEquals("Scheme 2022-CO", ((TextView) timetable.findViewById(R.id.id_classdetails)).getText().toString());
        ListView exams = TimetableTest.page(timetable, ExamFragment.class).findViewById(R.id.list_examTimeTable);
        // The result icon is drawn from result_icon_green once results exist. getCreatedFromResId
        // shows which drawable was used.
        assertEquals(R.drawable.result_icon_green,
                shadowOf(row(exams, 2).findViewById(R.id.stud_result).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aMarkAboveTheMaximumIsRefused() {
        AddExamResult results = hodOpensResults(2);
        android.widget.GridView students = results.findViewById(R.id.stud_list);
        EditText mark = row(students, 0).findViewById(R.id.edit_marks);
        mark.setText("25");
        mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 25 is above this exam's maximum, so the toast names the limit and the field is cleared
        // instead of keeping the bad mark.
        assertEquals("Please Enter less than Out Off Marks.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", mark.getText().toString());
    }

    @Test
    public void clearingAStoredMarkDoesNotEraseIt() {
        AddExamResult results = hodOpensResults(0);
        android.widget.GridView students = results.findViewById(R.id.stud_list);
        EditText mark = row(students, 0).findViewById(R.id.edit_marks);
        // Exam 0 already has a stored mark of 16 for the first student.
        assertEquals("16", mark.getText().toString());
        mark.setText("");
        mark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty entry is refused with a prompt, and submitting afterwards must still keep 16.
        assertEquals("Please enter Marks", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        results.findViewById(R.id.btn_submit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("16", ((EditText) row(students, 0).findViewById(R.id.edit_marks)).getText().toString());
    }

    @Test
    public void resultLogListsWhoSawTheResults() {
        AddExamResult results = hodOpensResults(0);
        results.findViewById(R.id.viewLog).performClick();
        LogActivity log = next(results, LogActivity.class);
        ListView seen = log.findViewById(R.id.id_listlog);
        // The result log of exam 0 lists the fixture viewers in the order the log shows them.
        assertEquals(java.util.Arrays.asList("Aarav Sharma", "Sneha Joshi"), column(seen, R.id.name));
    }

    @Test
    public void studentSeesResultsWithPercentage() {
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        // iv_nine is the student's results tile.
        dashboard.findViewById(R.id.iv_nine).performClick();
        settle();
        ViewResultActivity result = next(dashboard, ViewResultActivity.class);
        ListView subjects = result.findViewById(R.id.list_result);
        assertEquals(java.util.Arrays.asList("Data Structures Using C", "Object Oriented Programming Using C++"),
                column(subjects, R.id.id_sub));
        assertEquals("31", ((TextView) result.findViewById(R.id.id_obtaintotal)).getText().toString());
        assertEquals("40", ((TextView) result.findViewById(R.id.id_outoftotal)).getText().toString());
        // The percentage is obtained over maximum with two decimals: 31 / 40 = 0.775, shown as
        // 77.50%.
        assertEquals("77.50%", ((TextView) result.findViewById(R.id.id_persent)).getText().toString());
        // no results declared for the second exam type
        ((android.widget.RadioButton) ((android.widget.RadioGroup) result.findViewById(R.id.radiogroup)).getChildAt(1)).setChecked(true);
        settle();
        assertEquals(View.VISIBLE, result.findViewById(R.id.noDataMsg1).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.attendanceBody).getVisibility());
    }

    @Test
    public void aDecimalMarkIsShownWithTheOtherResults() throws Exception {
        // a half mark, as the result upload may store it
        RestJsonClient.connect(RuntimeEnvironment.getApplication().getString(R.string.setExamResult) + URLEncoder.encode(new JSONObject()
                .put("ADC", "C").put("EXAMCD", "101").put("EXAMTYPECD", "1").put("SCHEREVNO", "2022").put("PROGCD", "CO")
                .put("PATTERNNO", "3").put("CNTR", "GPP").put("MARKS", "1001,16.5").put("OPER", "F101").toString(), "utf-8"));
        MainDashboardActivity dashboard = login("gpp.student", "Student@26");
        dashboard.findViewById(R.id.iv_nine).performClick();
        settle();
        ViewResultActivity result = next(dashboard, ViewResultActivity.class);
        // The decimal mark is shown as 16.5, not rounded, next to the other subject's whole mark
        // of 15.
        assertEquals(java.util.Arrays.asList("16.5", "15"),
                column((ListView) result.findViewById(R.id.list_result), R.id.id_obtainmarks));
    }

    @Test
    public void aParentsLookAtTheExamsIsLoggedForStaff() {
        // The parent opens semester 3's timetable through iv_six. That look is what the HOD's log
        // is expected to record.
        TimetableTest.semester(this, login("gpp.parent", "Parent@26"), R.id.iv_six, 0, "SEM-3");
        // Marks the app as signed out in its saved preferences before the HOD signs in on the same
        // application.
        Constants.savePrefs(RuntimeEnvironment.getApplication(), "isLogin", false);
        AddExamResult results = hodOpensResults(1);
        results.findViewById(R.id.viewLog).performClick();
        LogActivity log = next(results, LogActivity.class);
        // The parent's look at exam 1 appears in the result log under the name Aarav Sharma.
        assertEquals(java.util.Arrays.asList("Aarav Sharma"), column((ListView) log.findViewById(R.id.id_listlog), R.id.name));
    }

    @Test
    public void examAttendanceLogListsWhoSawTheAttendance() {
        // As in the test above, a parent's visit comes first so the attendance log has an entry
        // from it.
        TimetableTest.semester(this, login("gpp.parent", "Parent@26"), R.id.iv_six, 0, "SEM-3");
        Constants.savePrefs(RuntimeEnvironment.getApplication(), "isLogin", false);
        TimetableOneActivity timetable = TimetableTest.semester(this, login("gpp.hod", "Hod@2026"), R.id.iv_seven, 0, "SEM-3");
        ListView exams = TimetableTest.page(timetable, ExamFragment.class).findViewById(R.id.list_examTimeTable);
        // The attendance icon of exam 0 opens that exam's attendance screen, and its log button
        // opens the attendance log.
        row(exams, 0).findViewById(R.id.stud_attedance).performClick();
        settle();
        AddAttendanceActivity attendance = next(timetable, AddAttendanceActivity.class);
        attendance.findViewById(R.id.viewLog).performClick();
        LogActivity log = next(attendance, LogActivity.class);
        assertEquals("Dec 14, 2026", ((TextView) log.findViewById(R.id.id_date)).getText().toString());
        log.findViewById(R.id.togglebtn_log).performClick();
        // The toggle gives the three viewers in alphabetical order.
        settle();
        assertEquals(java.util.Arrays.asList("Aarav Sharma", "Diya Patil", "Sneha Joshi"),
                column((ListView) log.findViewById(R.id.id_listlog), R.id.name));
        // Back reopens the exam timetable of the same batch
        attendance.onBackPressed();
        timetable = next(attendance, TimetableOneActivity.class);
        assertEquals("Scheme 2022-CO", ((TextView) timetable.findViewById(R.id.id_classdetails)).getText().toString());
        exams = TimetableTest.page(timetable, ExamFragment.class).findViewById(R.id.list_examTimeTable);
        // Three exams in the list show that back reopened the full exam timetable of the batch.
        assertEquals(3, exams.getAdapter().getCount());
    }
}
