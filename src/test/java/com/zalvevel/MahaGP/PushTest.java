/*
 * Checks the push-messaging service in two ways: a token given to onNewToken must reach the server
 * inside the next login, and a data message must post exactly one notification built from the JSON
 * under its "data" key. The token test routes the login endpoint through a gateway that records
 * each decoded request body, sends the raw bytes on to the same URI and returns that reply, so the
 * login still completes while its body is captured. The notification tests read what was posted
 * through Robolectric's NotificationManager shadow, so no device is needed.
 */
package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Services.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PushTest extends AppTestCase {

    @Test
    public void aNewTokenIsSentWithTheNextLogin() throws Exception {
        // Filled by the gateway callback, which can only capture it because it is never
        // reassigned; it holds one entry per login request that passes the gateway.
        final List<String> logins = new ArrayList<>();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token must be handed over before the login runs, because the assertion reads the
        // first recorded login body.
        service.onNewToken("fcm-token-2612");

        // The login passes a gateway that records its body and hands it on to the stand-in.
        gateway("/api/login/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Decoded so that the recorded text parses as JSON in the assertion below; the
            // undecoded body is still what gets sent on.
            logins.add(URLDecoder.decode(body, StandardCharsets.UTF_8));
            // Proxy.NO_PROXY opens a direct connection to the requested URI, skipping any proxy
            // configured for the run.
            HttpURLConnection standIn = (HttpURLConnection) exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
            standIn.setDoOutput(true);
            // The original bytes are written unchanged, so the server receives exactly what the
            // app sent.
            standIn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            byte[] reply = standIn.getInputStream().readAllBytes();
            // The status is always 200, and the reply's byte length is given as the content length
            // so the app can read the whole body.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        }, () -> login("gpp.student", "Student@26"));
        // The list itself is the failure message, so a failing run shows every body that was
        // captured.
        assertTrue(logins.toString(), !logins.isEmpty());
        // Only the first login is checked; its JSON must carry the token under the key TokenID.
        assertEquals("fcm-token-2612", new JSONObject(logins.get(0)).getString("TokenID"));
    }

    @Test
    public void aDataMessageRaisesANotificationThatOpensTheDashboard() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The notification's content is a JSON string stored as one value under "data"; the image
        // field is empty.
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm.googleapis.com")
                .addData("data", "{\"title\":\"Fees due\",\"message\":\"Second instalment is due on 15-01-2027\",\"image\":\"\"}")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a duplicate post also fails the test.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Fees due", shadowOf(notification).getContentTitle().toString());
        assertEquals("Second instalment is due on 15-01-2027", shadowOf(notification).getContentText().toString());
        assertNotNull("Android 8+ shows a notification only on a channel", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertTrue("Android 12+ refuses a pending intent without a mutability flag",
                shadowOf(notification.contentIntent).isImmutable());
        // The saved intent is what tapping the notification launches, and its component must be
        // the dashboard activity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainDashboardActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataMessageWithACommaInAnotherValueStillRaisesItsNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Next to "data" sits a second entry whose value contains a comma; the notification must
        // still be posted with the title taken from "data".
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm.googleapis.com")
                .addData("data", "{\"title\":\"Holiday\",\"message\":\"College closed on 26-01-2027\",\"image\":\"\"}")
                .addData("module", "Notice, Holiday")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Holiday", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
