/*
 * Covers sign-in, forgot-password and change-password through the real screens. The splash leads
 * to the login screen after a three-second wait. A good sign-in passes through the centre splash
 * to the dashboard. Every password change ends back at login, where the old password is refused
 * and the new one accepted. Private helpers type into fields, tap and settle, and read error
 * labels only while they are visible. The last test installs a recording proxy selector so that
 * the address of every request made during one login and change can be checked.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginTest extends AppTestCase {

    private LoginActivity loginScreen() {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, null);
        // The splash moves on only after its delay, so three seconds are waited out before the
        // login screen is looked up.
        wait(Duration.ofSeconds(3));
        return next(splash, LoginActivity.class);
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    private void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        settle();
    }

    /** The message the view shows, or null while it is hidden. */
    private static String shown(Activity screen, int view) {
        // Returning null for a hidden label makes an equality check confirm both the message and
        // that it is shown.
        TextView text = screen.findViewById(view);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    private void signIn(LoginActivity login, String user, String password) {
        // Both fields are overwritten on every call, so text left from an earlier attempt never
        // carries over.
        type(login, R.id.id_userid, user);
        type(login, R.id.id_userpass, password);
        tap(login, R.id.id_loginBtn);
    }

    /** The forgot-password screen opened from the login screen for the user. */
    private Forgotpassword forgot(LoginActivity login, String user) {
        // The forgot-password link reads the user name from the login field. The screen it opens
        // shows that name, as the OTP test checks.
        type(login, R.id.id_userid, user);
        tap(login, R.id.id_txtforgot);
        return next(login, Forgotpassword.class);
    }

    /** Types the new password twice, submits it and confirms "Password Changed": back at the login screen. */
    private LoginActivity setPassword(ChangepasswordActivity change, String password) {
        type(change, R.id.id_newpass, password);
        type(change, R.id.id_confipass, password);
        tap(change, R.id.id_submitBtn);
        // The confirmation is the latest alert dialog. Its positive button leads back to the login
        // screen.
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password Changed", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return next(change, LoginActivity.class);
    }

    private void opensDashboard(LoginActivity login, String user, String password) {
        signIn(login, user, password);
        // Between login and the dashboard, the centre splash waits three seconds of its own.
        Center_SplashscreenActivity centre = next(login, Center_SplashscreenActivity.class);
        wait(Duration.ofSeconds(3));
        next(centre, MainDashboardActivity.class);
    }

    private void isRefused(LoginActivity login, String user, String password) {
        signIn(login, user, password);
        assertEquals("Please Check Username and Password.", shown(login, R.id.id_errorpass));
        Intent started = shadowOf(login).getNextStartedActivity(); // at most an earlier dashboard's permission request
        // Allowing only intents without a component lets the check pass on an implicit request but
        // still fail if any screen class was started.
        assertTrue(started == null || started.getComponent() == null);
    }

    @Test
    public void knownUserReachesTheDashboardAndASecondStartGoesStraightToTheCentreSplash() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        assertTrue(texts(dashboard).contains("Meera Iyer"));
        // A second launch of the splash skips the login screen, because the sign-in made at the
        // start of this test is still remembered.
        SplashscreenActivity again = launch(SplashscreenActivity.class, null);
        wait(Duration.ofSeconds(3));
        Center_SplashscreenActivity centre = next(again, Center_SplashscreenActivity.class);
        wait(Duration.ofSeconds(3));
        next(centre, MainDashboardActivity.class);
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownUserShowTheScreensMessages() {
        LoginActivity login = loginScreen();
        // Both fields empty and only the password empty both report on the password label. Only
        // the user name empty reports on the user label.
        signIn(login, "", "");
        assertEquals("Please Enter Username and Password.", shown(login, R.id.id_errorpass));
        signIn(login, "gpp.student", "");
        assertEquals("Please Enter Your Password!!", shown(login, R.id.id_errorpass));
        signIn(login, "", "Student@26");
        assertEquals("Please Enter your Username!!", shown(login, R.id.id_erroruser));
        // A wrong password and an unknown user give the same message, so the screen does not
        // reveal which one was wrong.
        isRefused(login, "gpp.student", "Student@27");
        isRefused(login, "gpp.nobody", "Student@26");
    }

    @Test
    public void forgotPasswordWithAnOtpSetsTheNewPassword() {
        LoginActivity login = loginScreen();
        Forgotpassword forgot = forgot(login, "gpp.student");
        assertEquals("gpp.student", ((TextView) forgot.findViewById(R.id.id_userid)).getText().toString());
        // The OTP entry row stays hidden until an OTP has been generated.
        assertEquals(View.GONE, forgot.findViewById(R.id.id_linotp).getVisibility());
        type(forgot, R.id.id_emailid, "aarav.1001@students.example.org");
        type(forgot, R.id.id_mobileno, "9800001001");
        tap(forgot, R.id.id_genrateotp);
        assertEquals("OTP Generated.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.id_linotp).getVisibility());
        // Reading the screen's own field keeps the test independent of the OTP's value.
        type(forgot, R.id.id_otp, forgot.storeotp); // the OTP the user is sent (the reply carries it too)
        tap(forgot, R.id.id_submitbtn);

        ChangepasswordActivity change = next(forgot, ChangepasswordActivity.class);
        // A change reached through an OTP hides the old-password field.
        assertFalse(change.findViewById(R.id.id_oldpass).isShown());
        LoginActivity again = setPassword(change, "Fresh@2026");
        // After the change, the former password is refused and the new one opens the dashboard.
        isRefused(again, "gpp.student", "Student@26");
        opensDashboard(again, "gpp.student", "Fresh@2026");
    }

    @Test
    public void forgotPasswordRefusesUnknownUsersWrongDetailsAndAWrongOtp() {
        LoginActivity login = loginScreen();
        // With the user field empty, the error appears on the login screen itself and no
        // forgot-password screen opens.
        tap(login, R.id.id_txtforgot);
        assertEquals("Please Enter Username!!", shown(login, R.id.id_errorpass));
        type(login, R.id.id_userid, "gpp.nobody");
        tap(login, R.id.id_txtforgot);
        // An unknown user gets a toast and also stays on the login screen.
        assertEquals("Invalid User", ShadowToast.getTextOfLatestToast());

        Forgotpassword forgot = forgot(login, "gpp.student2");
        type(forgot, R.id.id_mobileno, "98000O1002"); // a letter O typed for a zero
        type(forgot, R.id.id_emailid, "diya.1002@students.example.org");
        tap(forgot, R.id.id_genrateotp);
        // The mobile number is checked for format before the details are matched.
        assertEquals("Not a valid Mobile No.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.id_mobileno, "9800001002");
        type(forgot, R.id.id_emailid, "diya@students.example.org");
        tap(forgot, R.id.id_genrateotp);
        // A well-formed email that does not match the account is reported as invalid details.
        assertEquals("Invalid User Details.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.id_emailid, "diya.1002@students.example.org");
        tap(forgot, R.id.id_txtalredyotp);
        // At this point, before any OTP has been generated on this screen, the already-have-an-OTP
        // link answers Expired.
        assertEquals("Expired", ShadowToast.getTextOfLatestToast());
        tap(forgot, R.id.id_genrateotp);
        // A second generate while the first OTP is still live is refused, which is the toast
        // checked next.
        tap(forgot, R.id.id_genrateotp);
        assertEquals("You already have an OTP", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.id_otp, "12345");
        tap(forgot, R.id.id_submitbtn);
        // A wrong OTP shows a toast and starts no screen, as the null check after it confirms.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // the OTP already sent still opens the password change, from a new forgot-password screen
        Forgotpassword later = forgot(login, "gpp.student2");
        type(later, R.id.id_emailid, "diya.1002@students.example.org");
        type(later, R.id.id_mobileno, "9800001002");
        tap(later, R.id.id_txtalredyotp);
        assertEquals(View.VISIBLE, later.findViewById(R.id.id_linotp).getVisibility());
        // The OTP is taken from the first screen, because the new screen never generated one.
        type(later, R.id.id_otp, forgot.storeotp);
        tap(later, R.id.id_submitbtn);
        next(later, ChangepasswordActivity.class);
    }

    @Test
    public void aUserWithoutOtpResetsTheDefaultPasswordFromTheLoginScreen() {
        LoginActivity login = loginScreen();
        // An account still on its default password.
        type(login, R.id.id_userid, "gpp.newstaff");
        tap(login, R.id.id_txtforgot);
        // For this account the link skips the OTP step and opens the password change directly.
        ChangepasswordActivity change = next(login, ChangepasswordActivity.class);
        assertFalse(change.findViewById(R.id.id_oldpass).isShown());
        LoginActivity again = setPassword(change, "Newstaff@26");
        // Once it has been changed, the default password is refused.
        isRefused(again, "gpp.newstaff", "Test@123");
        opensDashboard(again, "gpp.newstaff", "Newstaff@26");
    }

    @Test
    public void theDefaultPasswordMustBeChangedAfterLogin() {
        MainDashboardActivity dashboard = login("gpp.newstaff", "Test@123");
        // Signing in with the default password makes the dashboard raise a reset prompt.
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset Your Password.", shadowOf(reset).getMessage().toString());
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the prompt finishes the dashboard and opens the password change.
        assertTrue(dashboard.isFinishing());
        ChangepasswordActivity change = next(dashboard, ChangepasswordActivity.class);
        type(change, R.id.id_oldpass, "Test@123");
        type(change, R.id.id_newpass, "Test@123");
        type(change, R.id.id_confipass, "Test@123");
        tap(change, R.id.id_submitBtn);
        // A new password equal to the old one is rejected on the new-password label.
        assertEquals("Please Enter Different Password", shown(change, R.id.newPassError));
        // setPassword types only the new and confirm fields, so the old password typed above is
        // what gets submitted.
        LoginActivity again = setPassword(change, "Newstaff@26");
        opensDashboard(again, "gpp.newstaff", "Newstaff@26");
        // Dialogs from earlier in the test stay in the shown list, so only one still showing with
        // the reset message would fail the check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing() || !(dialog instanceof AlertDialog)
                    || !"Reset Your Password.".contentEquals(shadowOf((AlertDialog) dialog).getMessage()));
        }
    }

    @Test
    public void changePasswordFromTheDrawerChecksTheCurrentOne() {
        MainDashboardActivity dashboard = login("gpp.faculty", "Faculty@26");
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change, 0);
        // The drawer's change-password item is triggered by menu id, without opening the drawer.
        ChangepasswordActivity change = next(dashboard, ChangepasswordActivity.class);
        type(change, R.id.id_oldpass, "Faculty@27");
        type(change, R.id.id_newpass, "Short@1");
        type(change, R.id.id_confipass, "Short@2");
        tap(change, R.id.id_submitBtn);
        // All three field errors appear at once, each on its own label: wrong current password, a
        // new one shorter than eight, and a confirmation that differs.
        assertEquals("Incorrect Old Password", shown(change, R.id.oldPassError));
        assertEquals("Password should be min length 8 and max length 16", shown(change, R.id.newPassError));
        assertEquals("Incorrect Confirm Password", shown(change, R.id.conPassError));
        // Only the current password is corrected; setPassword overwrites the new and confirm
        // fields.
        type(change, R.id.id_oldpass, "Faculty@26");
        LoginActivity again = setPassword(change, "Faculty@2027");
        isRefused(again, "gpp.faculty", "Faculty@26");
        opensDashboard(again, "gpp.faculty", "Faculty@2027");
    }

    @Test
    public void passwordsTravelInTheRequestsBodyNotInTheirAddress() {
        // Synchronized, because the selector may be asked for addresses from network threads.
        List<String> addresses = Collections.synchronizedList(new ArrayList<>());
        ProxySelector proxies = ProxySelector.getDefault();
        // Records each address and then defers to the previous selector, so requests still connect
        // as before.
        ProxySelector.setDefault(new ProxySelector() { // asked for every request's address
            @Override
            public List<Proxy> select(URI uri) {
                addresses.add(uri.toString());
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        try {
            MainDashboardActivity dashboard = login("gpp.student", "Student@26"); // a candidate's dashboard logs in again
            ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change, 0);
            ChangepasswordActivity change = next(dashboard, ChangepasswordActivity.class);
            type(change, R.id.id_oldpass, "Student@26");
            opensDashboard(setPassword(change, "Student@2027"), "gpp.student", "Student@2027");
        } finally {
            // Restored in finally, so a failure here cannot leave other tests with the recording
            // selector.
            ProxySelector.setDefault(proxies);
        }
        // Two dashboards are reached, each through a sign-in plus the dashboard's own repeat
        // login, which gives four login calls.
        assertEquals(4, addresses.stream().filter(address -> address.contains("/api/login/")).count());
        assertTrue(addresses.stream().anyMatch(address -> address.contains("/api/setChangepass_API/")));
        // No address may contain the word, so the passwords sent by login and by the change must
        // travel in request bodies.
        for (String address : addresses) {
            assertFalse(address, address.contains("Password"));
        }
    }
}
