package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.CameraActivity;
import com.zalvevel.MahaGP.ViewData.OnlineExamActivity;

import com.zalvevel.MahaGP.Connection.RestJsonClient;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OnlineExamTest extends AppTestCase {

    @Test
    public void candidateStartsAnOnlineExamInsideItsTime() {
        OnlineExamActivity exams = candidateExams();
        View row = row(exams, "JPR");
        row.findViewById(R.id.btn_proceed).performClick();
        settle();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Proceed with taking Examination?", shadowOf(sure).getMessage());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        CameraActivity camera = next(exams, CameraActivity.class);
        assertEquals("901", camera.getIntent().getStringExtra("Examcd"));
        assertEquals("CameraStart", camera.getIntent().getStringExtra("cameraFlag"));
        assertTrue(exams.isFinishing());
        // Robolectric has no Google Play services, so the vision face detector reports that it is
        // not operational, and the screen's own branch for that runs.
        assertEquals("Could not set up the face detector!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void candidateEndsAnExamAfterItsTime() {
        OnlineExamActivity exams = candidateExams();
        assertEquals(View.VISIBLE, row(exams, "SEN").findViewById(R.id.iv_warning).getVisibility());
        assertEquals(View.GONE, row(exams, "SEN").findViewById(R.id.lin_EndExamMsg).getVisibility());
        row(exams, "SEN").findViewById(R.id.btn_proceed).performClick();
        settle();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not available after 10-12-2026 11:00 AM. All the questions submitted by you will be considered"
                + " while calculating your result.", shadowOf(after).getMessage());
        after.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.VISIBLE, row(exams, "SEN").findViewById(R.id.lin_EndExamMsg).getVisibility());
        row(exams, "SEN").findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Exam is already Given. All the questions submitted by you will be considered while calculating your result.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void candidateClearsAMockTestAndMayTakeItAgain() {
        OnlineExamActivity exams = candidateExams();
        assertEquals(View.GONE, row(exams, "JPR").findViewById(R.id.lin_clear).getVisibility());
        exams.findViewById(12).performClick();
        settle();
        View mock = row(exams, "JPR");
        mock.findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Mock Exam is already given. In case you want to appear again for Mock Exam, please select 'Clear Exam' option.",
                ShadowToast.getTextOfLatestToast());
        mock.findViewById(R.id.btn_clear).performClick();
        settle();
        AlertDialog cleared = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exam contents are cleared. Please select Proceed to appear for Mock Exam.", shadowOf(cleared).getMessage());
        cleared.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        row(exams, "JPR").findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Are you sure you want to Proceed with taking Examination?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void candidateSeesAnExamsWarnings() {
        OnlineExamActivity exams = candidateExams();
        row(exams, "SEN").findViewById(R.id.iv_warning).performClick();
        settle();
        ListView warnings = ShadowDialog.getLatestDialog().findViewById(R.id.list_Msg);
        assertEquals(2, warnings.getAdapter().getCount());
        View first = warnings.getAdapter().getView(0, null, warnings);
        assertEquals("Your face was not visible in the camera.", ((TextView) first.findViewById(R.id.id_msg)).getText().toString());
        assertEquals("10:20 AM", ((TextView) first.findViewById(R.id.txt_war_time)).getText().toString());
        // The finished mock test shows the icon too, but has no warnings.
        exams.findViewById(12).performClick();
        settle();
        row(exams, "JPR").findViewById(R.id.iv_warning).performClick();
        settle();
        assertEquals("Warning message not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proceedIsRefusedOnceTheCandidateLogsInOnAnotherDevice() throws Exception {
        OnlineExamActivity exams = candidateExams();
        RestJsonClient.connect(exams.getString(R.string.login) + URLEncoder.encode(
                new JSONObject().put("LoginName", "kjs.student").put("Password", "Student@26").toString(), "utf-8"));
        row(exams, "JPR").findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Your exam is transferred to New Device.", ShadowToast.getTextOfLatestToast());
        assertTrue(exams.isFinishing());
    }

    /** kjs.student (centre KJS: the dashboard holds only Online Exam) opens the exam list. */
    private OnlineExamActivity candidateExams() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainDashboardActivity dashboard = login("kjs.student", "Student@26");
        dashboard.findViewById(R.id.iv_one).performClick();
        settle();
        return next(dashboard, OnlineExamActivity.class);
    }

    /** The exam list's row whose subject starts with the course code. */
    private static View row(Activity screen, String course) {
        ListView list = screen.findViewById(R.id.list_examTimeTable);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_subject)).getText().toString().startsWith(course + "-")) {
                return row;
            }
        }
        throw new AssertionError("no exam row for " + course + " in " + texts(screen));
    }
}
