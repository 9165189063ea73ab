/*
 * Launches the splash screen as on a fresh install, waits three seconds, and expects the screen it
 * starts to be the login screen with a button labelled Login.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void freshInstallReachesTheLoginScreen() {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, null);
        wait(Duration.ofSeconds(3));
        LoginActivity login = next(splash, LoginActivity.class);
        assertEquals("Login", ((android.widget.Button) login.findViewById(R.id.id_loginBtn)).getText().toString());
    }
}
