/*
 * Runs the online exam screens end to end under Robolectric. Each test logs in through the app's
 * screens, clicks views, and then checks the dialogs, toasts, list rows and texts that result. The
 * private helpers form the shared path: candidateExams logs the candidate in and opens the exam
 * list, row finds a course's row in that list, and proceed confirms Proceed on the row to reach
 * the camera. After clicks that open dialogs or start requests, the tests call settle(), and
 * next() picks up the activity that a screen started. Some tests also read results back through
 * RestJsonClient or from photo files on disk.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvevel.MahaGP.AddData.AddCandidateActivity;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.ViewData.CameraActivity;
import com.zalvevel.MahaGP.ViewData.ExamFragment;
import com.zalvevel.MahaGP.ViewData.ExamResult;
import com.zalvevel.MahaGP.ViewData.ImageDialog;
import com.zalvevel.MahaGP.ViewData.InstructionPage;
import com.zalvevel.MahaGP.ViewData.OnlineExamActivity;
import com.zalvevel.MahaGP.ViewData.OnlineExamLogActivity;
import com.zalvevel.MahaGP.ViewData.TimetableOneActivity;
import com.zalvevel.MahaGP.ViewData.Timetablesummaryselection;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import host.ShadowDeviceCamera;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * login, settle, next, launch, turned, texts, wait and errorPage are called here without a
 * qualifier and are not defined in this class, so they come from AppTestCase.
 */
public class OnlineExamTest extends AppTestCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void candidateTakesAMockTestFromTheDashboardBackToIt() throws Exception {
        // uploaded resolves both paths under the same ExamPhotos folder. The start photo sits one
        // level deeper, in StartExam, so the two uploads do not overwrite each other.
        File startPhoto = uploaded("StartExam/904_1011_9005.jpg");
        File endPhoto = uploaded("904_1011_9005.jpg");
        // Deleting both files first makes the width checks at the end prove that this run wrote
        // them. A file left by an earlier run would otherwise pass. File.delete just returns false
        // when the file is absent.
        startPhoto.delete();
        endPhoto.delete();
        OnlineExamActivity exams = candidateExams();
        // Rows are fetched again after this click rather than reused, because row asks the adapter
        // for a new view each time.
        exams.findViewById(12).performClick();
        settle();
        CameraActivity camera = proceed(exams, "SEN");
        // The camera reads this extra to tell the start photo apart from the end photo. The
        // end-of-exam camera below is reached without this check.
        assertEquals("CameraStart", camera.getIntent().getStringExtra("cameraFlag"));
        // The front camera sees the candidate's face, which enables the capture button.
        assertEquals(" Face Detected ", ((TextView) camera.findViewById(R.id.id_txtface)).getText().toString());
        // It stays so while the candidate takes a few seconds over the shot.
        wait(Duration.ofSeconds(3));
        // Checking the label again after the three-second wait shows that face detection holds
        // over time, not just on the first frame.
        assertEquals(" Face Detected ", ((TextView) camera.findViewById(R.id.id_txtface)).getText().toString());
        // The capture button is only clicked once it is enabled, which this assertion makes a
        // precondition of the click below.
        assertTrue(camera.findViewById(R.id.button1).isEnabled());
        camera.findViewById(R.id.button1).performClick();
        settle();
        // This test compares photos: the candidate waits for admission, which the recorded photo gives.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_stopVerification));
        InstructionPage page = next(camera, InstructionPage.class);
        page.findViewById(R.id.btn_endexam).performClick();
        // Ending the exam asks for confirmation. The end camera appears only after the positive
        // button is pressed and the dialog's work is settled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        CameraActivity end = next(page, CameraActivity.class);
        end.findViewById(R.id.button1).performClick();
        settle();
        ExamResult result = next(end, ExamResult.class);
        // The result request fills in the exam's class and total marks.
        assertEquals("Third Year-Division A", ((TextView) result.findViewById(R.id.txt_class)).getText().toString());
        assertEquals("20", ((TextView) result.findViewById(R.id.id_total_marks)).getText().toString());
        result.findViewById(R.id.btn_exit).performClick();
        settle();
        // Leaving the result screen shows the exam's warnings before the dashboard. The count of 2
        // matches what candidateSeesAnExamsWarnings finds for the same SEN exam.
        Dialog warnings = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) warnings.findViewById(R.id.list_Msg)).getAdapter().getCount());
        warnings.findViewById(R.id.btn_ok).performClick();
        next(result, MainDashboardActivity.class);
        // The stand-in holds both photos (scaled to 512 pixels wide), and the exam row ends "Finished".
        assertEquals(512, BitmapFactory.decodeFile(startPhoto.getPath()).getWidth());
        assertEquals(512, BitmapFactory.decodeFile(endPhoto.getPath()).getWidth());
        // The request body is the JSON object, URL-encoded as UTF-8 and appended to the report URL
        // string. For exam 904 that is the encoding of {"EXAMCD":"904"}.
        JSONObject report = RestJsonClient.connect(exams.getString(R.string.getExamStatusReport)
                + URLEncoder.encode(new JSONObject().put("EXAMCD", "904").toString(), "utf-8"));
        // Only the first entry of the getExamStatusReport array is read, so the report is expected
        // to hold this candidate's row first.
        assertEquals("Finished", report.getJSONArray("getExamStatusReport").getJSONObject(0).getString("Status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraRefusesAPhotoWithoutAFaceOrInTheDark() {
        CameraActivity camera = proceed(candidateExams(), "JPR");
        // The camera is a static field on CameraActivity, and its shadow lets the test change what
        // the lens sees between clicks without restarting the screen.
        ShadowDeviceCamera lens = Shadow.extract(CameraActivity.camera);
        lens.setPeopleInView(0); // the candidate steps away before the shot
        camera.findViewById(R.id.button1).performClick();
        settle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The no-face message ends with a full stop and the too-dark message below does not. The
        // two exact strings are what let these assertions tell the two refusal checks apart.
        assertEquals("Your face is not clearly visible in the camera. Please try again.", shadowOf(refused).getMessage());
        // Back in front of the camera, but the room's light goes out: the photo is too dark.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        lens.setPeopleInView(1);
        lens.setLight(0.1f);
        camera.findViewById(R.id.button1).performClick();
        settle();
        AlertDialog dark = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your face is not clearly visible in the camera. Please try again", shadowOf(dark).getMessage());
        // In the light again, the next photo starts the exam (this one needs no admission).
        dark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        lens.setLight(1);
        camera.findViewById(R.id.button1).performClick();
        settle();
        // JPR opens exam 901, the same code candidateReadsTheInstructions passes with subject JPR.
        // Here the instruction page follows the start photo directly, with no admission dialog.
        assertEquals("901", next(camera, InstructionPage.class).getIntent().getStringExtra("Examcd"));
    }

    @Test
    public void candidateEndsAnExamAfterItsTime() {
        OnlineExamActivity exams = candidateExams();
        // Before Proceed, the expired SEN row shows its warning icon and keeps the end-of-exam
        // message hidden.
        assertEquals(View.VISIBLE, row(exams, "SEN").findViewById(R.id.iv_warning).getVisibility());
        assertEquals(View.GONE, row(exams, "SEN").findViewById(R.id.lin_EndExamMsg).getVisibility());
        // The row is looked up again for every check, because the views from an earlier row call
        // are new adapter views that do not show later changes.
        row(exams, "SEN").findViewById(R.id.btn_proceed).performClick();
        settle();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not available after 10-12-2026 11:00 AM. All the questions submitted by you will be considered"
                + " while calculating your result.", shadowOf(after).getMessage());
        after.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the "not available" dialog marks the exam as ended, so the end message becomes
        // visible and a second Proceed is answered with a toast instead of a dialog.
        assertEquals(View.VISIBLE, row(exams, "SEN").findViewById(R.id.lin_EndExamMsg).getVisibility());
        row(exams, "SEN").findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Exam is already Given. All the questions submitted by you will be considered while calculating your result.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void candidateClearsAMockTestAndMayTakeItAgain() {
        OnlineExamActivity exams = candidateExams();
        // The Clear option is checked on the default list, before the click on view 12. On that
        // list the JPR row hides it.
        assertEquals(View.GONE, row(exams, "JPR").findViewById(R.id.lin_clear).getVisibility());
        exams.findViewById(12).performClick();
        settle();
        // The same row view is used for both Proceed and Clear because neither click changes that
        // view's own state before the dialog. The row is fetched again only after clearing.
        View mock = row(exams, "JPR");
        mock.findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Mock Exam is already given. In case you want to appear again for Mock Exam, please select 'Clear Exam' option.",
                ShadowToast.getTextOfLatestToast());
        // Clear resets the mock test. The following Proceed then reaches the normal confirmation
        // instead of the already-given toast.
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
        // Passing null as the recycled view makes the adapter build row 0 afresh, so its texts can
        // be read without laying out the list.
        View first = warnings.getAdapter().getView(0, null, warnings);
        assertEquals("Your face was not visible in the camera.", ((TextView) first.findViewById(R.id.id_msg)).getText().toString());
        assertEquals("10:20 AM", ((TextView) first.findViewById(R.id.txt_war_time)).getText().toString());
        // The finished mock test shows the icon too, but has no warnings.
        exams.findViewById(12).performClick();
        settle();
        row(exams, "JPR").findViewById(R.id.iv_warning).performClick();
        settle();
        // A warning icon with an empty message list is answered with a toast, not an empty dialog.
        assertEquals("Warning message not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proceedIsRefusedWithoutPermissionsAndOnceTheCandidateLogsInOnAnotherDevice() throws Exception {
        OnlineExamActivity exams = candidateExams();
        // The permission check runs before any request, which is why the dialog can be read
        // without calling settle().
        shadowOf(exams.getApplication()).denyPermissions("android.permission.CAMERA");
        row(exams, "JPR").findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please Allow all the permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(exams.getApplication()).grantPermissions("android.permission.CAMERA");
        // Logging the same account in again through the login API, outside the app, is what makes
        // the app's next Proceed find that the exam has moved to another device.
        RestJsonClient.connect(exams.getString(R.string.login), URLEncoder.encode(
                new JSONObject().put("LoginName", "kjs.student").put("Password", "Student@26").toString(), "utf-8"));
        row(exams, "JPR").findViewById(R.id.btn_proceed).performClick();
        settle();
        assertEquals("Your exam is transferred to New Device.", ShadowToast.getTextOfLatestToast());
        // On a transferred exam the list screen finishes itself instead of staying open.
        assertTrue(exams.isFinishing());
    }

    @Test
    public void resultOpensOnAPhoneWithoutAMobileRadio() {
        // Wi-Fi is off, and the phone has no mobile network at all.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the mobile network info to null models a phone with no mobile radio. The result
        // screen must cope with that null and still show its offline message.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // CameraActivity opens the result with the exam it ended.
        ExamResult result = launch(ExamResult.class, new Intent(RuntimeEnvironment.getApplication(), ExamResult.class)
                .putExtra("Registrationno", "1011").putExtra("Examcd", "903").putExtra("Subjectnm", "Java Programming"));
        assertTrue(texts(result).contains("No Internet.Connect to Wi-Fi or mobile network."));
    }

    @Test
    public void examTimetableComesBackWhenTheScreenTurns() {
        // The HOD account opens semester SEM-3 of the timetable through the TimetableTest helper.
        // The result is only used for the intent to recreate.
        TimetableOneActivity shown = TimetableTest.semester(this, login("gpp.hod", "Hod@2026"), R.id.iv_seven, 0, "SEM-3");
        // Turning the phone recreates the screen, and the system recreates the exam page it held.
        TimetableOneActivity timetable = turned(TimetableOneActivity.class, shown.getIntent());
        // Three exam rows after recreation show that the exam fragment is rebuilt with its data,
        // not left empty.
        ListView exams = TimetableTest.page(timetable, ExamFragment.class).findViewById(R.id.list_examTimeTable);
        assertEquals(3, exams.getAdapter().getCount());
    }

    @Test
    public void aFailedRequestOnTheWayToAnExamKeepsTheCandidateOnTheList() throws Exception {
        OnlineExamActivity exams = candidateExams();
        // Reading an exam's warnings first leaves their reply's "success" behind.
        row(exams, "SEN").findViewById(R.id.iv_warning).performClick();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        // Each API on the way from Proceed to the camera is failed in turn, with the same clicks
        // replayed for each.
        for (String api : new String[] {"/api/Validateuser_API/", "/api/setExamAttendanceDetails_API/"}) {
            errorPage(api, () -> {
                row(exams, "JPR").findViewById(R.id.btn_proceed).performClick();
                settle();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                settle();
                // The lambda returns null because errorPage takes a value-returning callable, and
                // the clicks here produce nothing to return.
                return null;
            });
            assertFalse(exams.isFinishing()); // the way on to the camera finishes it
        }
    }

    @Test
    public void aFailedWarningRequestStillLeavesTheResult() throws Exception {
        ExamResult result = launch(ExamResult.class, new Intent(RuntimeEnvironment.getApplication(), ExamResult.class)
                .putExtra("Registrationno", "1011").putExtra("Examcd", "903").putExtra("Subjectnm", "Java Programming"));
        // Only the back press runs inside errorPage, so the warning request it triggers is the one
        // that fails.
        errorPage("/api/getwarning_msg/", () -> {
            result.onBackPressed();
            settle();
            return null;
        });
        assertTrue(result.isFinishing());
        // Even with the warning request failed, back both finishes the result screen and starts
        // the dashboard.
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void candidatesExamsComeBackWhenTheScreenTurns() {
        OnlineExamActivity shown = candidateExams();
        // Turning the phone recreates the screen, which keeps the exam page the system restored.
        row(turned(OnlineExamActivity.class, shown.getIntent()), "JPR");
    }

    @Test
    public void candidateReadsTheInstructions() {
        // CameraActivity opens this page once the start photo is uploaded; the intent is the one it builds.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), InstructionPage.class)
                .putExtra("Examcd", "901").putExtra("Subjectcd", "JPR").putExtra("Subjectnm", "Java Programming")
                .putExtra("Examdatetime", "17-12-2026 12:00:00 AM").putExtra("DisplayExamTimeDate", "17-12-2026 12:00 AM to 11:59 PM")
                .putExtra("filePath", "http://localhost:8093/files/SampleInstitute/ExamPhotos/StartExam/901_1011_9005.jpg");
        // The centre code is saved to preferences before launch because the instruction page is
        // opened directly, without the login that would otherwise store it.
        Constants.savePrefs(RuntimeEnvironment.getApplication(), "centercd", "KJS");
        InstructionPage page = launch(InstructionPage.class, started);
        assertTrue(texts(page).containsAll(Arrays.asList("Java Programming", "17-12-2026 12:00 AM to 11:59 PM",
                "1. Keep your face inside the camera frame for the whole exam.",
                "3. Tap End Exam when you have finished; an end photo is taken.")));
        // An exam without instructions says so.
        InstructionPage none = launch(InstructionPage.class, new Intent(started).putExtra("Examcd", "902"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_noinstructions).getVisibility());
    }

    @Test
    public void eventImageOpensFullScreenAndClosesOnATap() {
        // EventActivity opens it with the event's attachment.
        ImageDialog image = launch(ImageDialog.class, new Intent(RuntimeEnvironment.getApplication(), ImageDialog.class)
                .putExtra("ImagePath", "http://localhost:8093/images/event-annual-day.png"));
        // A tap anywhere on the zoomed image closes the screen.
        image.findViewById(R.id.id_zoomimg).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void staffSeeWhoOpenedAnOnlineExam() {
        MainDashboardActivity dashboard = login("kjs.admin", "Admin@26");
        dashboard.findViewById(R.id.iv_one).performClick();
        settle();
        Timetablesummaryselection selection = next(dashboard, Timetablesummaryselection.class);
        ListView semesters = selection.findViewById(R.id.id_summaryList);
        // Row index 1 of the semester summary is SEM-5, and the assertion on its label guards that
        // index before it is clicked.
        View fifth = semesters.getAdapter().getView(1, null, semesters);
        assertEquals("SEM-5", ((TextView) fifth.findViewById(R.id.txtsub)).getText().toString());
        fifth.findViewById(R.id.txtsub).performClick();
        settle();
        OnlineExamActivity exams = next(selection, OnlineExamActivity.class);
        // The log button opens its activity without a request to settle first, so next() is called
        // directly.
        row(exams, "SEN").findViewById(R.id.id_viewlog).performClick();
        OnlineExamLogActivity log = next(exams, OnlineExamLogActivity.class);
        ListView rows = log.findViewById(R.id.onlineexamlog);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Ananya Pawar", ((TextView) first.findViewById(R.id.id_name)).getText().toString());
        assertEquals("Finished", ((TextView) first.findViewById(R.id.id_status)).getText().toString());
        // The progress column holds the percentage as text. A finished candidate shows 100.
        assertEquals("100", ((TextView) first.findViewById(R.id.id_progress)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Visited at: 20261210-09:52 AM", ((TextView) second.findViewById(R.id.id_regitime)).getText().toString());
        assertEquals("Started", ((TextView) second.findViewById(R.id.id_status)).getText().toString());
        // Nobody has opened today's exam yet.
        row(exams, "JPR").findViewById(R.id.id_viewlog).performClick();
        OnlineExamLogActivity empty = next(exams, OnlineExamLogActivity.class);
        // An exam with no log entries shows the response text instead of an empty list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtresponse).getVisibility());
    }

    @Test
    public void localAdministratorRegistersACandidate() {
        MainDashboardActivity dashboard = login("gpp.admin", "Admin@26");
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_newregister).performClick();
        settle();
        AddCandidateActivity form = next(dashboard, AddCandidateActivity.class);
        // The new form shows the next enrolment number, registration number and login ID before
        // anything is typed. The login ID is the registration number prefixed with C.
        assertEquals("Enrollment No.: GPP26005\nRegistration No.: 1023\nLogin ID: C1023",
                ((TextView) form.findViewById(R.id.txt_numbers)).getText().toString());
        form.findViewById(R.id.btn_save).performClick();
        // Saving the empty form lists only name, date of birth and gender, each line ending in a
        // newline. The father's name is filled below but not required.
        assertEquals("Please Write the Name.\nPlease Select Date of Birth\nPlease Select Gender\n",
                ((TextView) form.findViewById(R.id.txt_error)).getText().toString());
        ((TextView) form.findViewById(R.id.edit_studname)).setText("Tara Jadhav");
        ((TextView) form.findViewById(R.id.edit_dob)).setText("05-06-2009");
        form.findViewById(R.id.rb_female).performClick();
        ((TextView) form.findViewById(R.id.edit_fathername)).setText("Mohan Jadhav");
        form.findViewById(R.id.btn_save).performClick();
        settle();
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Candidate Registered", shadowOf(saved).getMessage());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the saved dialog finishes the form and returns to the dashboard.
        assertTrue(form.isFinishing());
        // The new enrolment number now finds the student, whose form shows what was saved.
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.id_enrolment)).setText("GPP26005");
        again.findViewById(R.id.id_go).performClick();
        settle();
        AddCandidateActivity edit = next(dashboard, AddCandidateActivity.class);
        assertEquals("Tara Jadhav", ((TextView) edit.findViewById(R.id.edit_studname)).getText().toString());
        assertEquals("05-06-2009", ((TextView) edit.findViewById(R.id.edit_dob)).getText().toString());
        assertEquals("Mohan Jadhav", ((TextView) edit.findViewById(R.id.edit_fathername)).getText().toString());
        // A found student opens the same form in edit mode, where the save button reads Update.
        assertEquals("Update", ((TextView) edit.findViewById(R.id.btn_save)).getText().toString());
        // An unknown enrolment number is refused.
        dashboard.findViewById(R.id.iv_thirteen).performClick();
        Dialog wrong = ShadowDialog.getLatestDialog();
        ((TextView) wrong.findViewById(R.id.id_enrolment)).setText("GPP26099");
        wrong.findViewById(R.id.id_go).performClick();
        settle();
        // An enrolment number with no student gets a toast and no form.
        assertEquals("Invalid Enrollment No.", ShadowToast.getTextOfLatestToast());
    }

    /** kjs.student (centre KJS: the dashboard holds only Online Exam) opens the exam list. */
    private OnlineExamActivity candidateExams() {
        // Camera and location permissions are granted before login so that Proceed passes its
        // permission check. The permissions test denies the camera afterwards to reach the
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainDashboardActivity dashboard = login("kjs.student", "Student@26");
        dashboard.findViewById(R.id.iv_one).performClick();
        settle();
        // The candidate's dashboard button iv_one leads to the exam list here. For the staff
        // account the same button opens the semester selection first.
        return next(dashboard, OnlineExamActivity.class);
    }

    /** Proceed on the course's row, confirmed: the camera screen that takes the start photo. */
    private CameraActivity proceed(OnlineExamActivity exams, String course) {
        row(exams, course).findViewById(R.id.btn_proceed).performClick();
        settle();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        // Asserting the confirmation text makes any other dialog, such as a refusal or an
        // already-given notice, fail here instead of at the camera.
        assertEquals("Are you sure you want to Proceed with taking Examination?", shadowOf(sure).getMessage());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        CameraActivity camera = next(exams, CameraActivity.class);
        // The exam list finishes as it opens the camera, so returning from the exam does not land
        // back on a stale list.
        assertTrue(exams.isFinishing());
        return camera;
    }

    /** Where the stand-in stores an exam photo uploaded to SampleInstitute/ExamPhotos/. */
    private static File uploaded(String path) {
        // The base folder comes from the college.store system property, or target/college-store
        // when it is unset. For example, "StartExam/x.jpg" gives
        // target/college-store/uploads/SampleInstitute/ExamPhotos/StartExam/x.jpg.
        return new File(System.getProperty("college.store", "target/college-store"), "uploads/SampleInstitute/ExamPhotos/" + path);
    }

    /** The exam list's row whose subject starts with the course code. */
    private static View row(Activity screen, String course) {
        ListView list = screen.findViewById(R.id.list_examTimeTable);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each call builds a new row view from the adapter, with no view to recycle, so it
            // reflects the current data but not any later change.
            View row = list.getAdapter().getView(i, null, list);
            // Matching on the course code plus a hyphen keeps "SEN" from matching a subject that
            // merely begins with those letters. Only a subject text starting "SEN-" is accepted.
            if (((TextView) row.findViewById(R.id.txt_subject)).getText().toString().startsWith(course + "-")) {
                return row;
            }
        }
        // The failure message lists every text on the screen, so a missing row shows what the list
        // held instead.
        throw new AssertionError("no exam row for " + course + " in " + texts(screen));
    }
}
