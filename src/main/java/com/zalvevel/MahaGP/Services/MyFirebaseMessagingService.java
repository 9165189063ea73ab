/*
 * Handles Firebase Cloud Messaging callbacks: each refreshed registration token is saved to app
 * preferences under "token", and each data message becomes a system notification.
 * onMessageReceived copies the data map into a JSONObject, replaces its "data" string with the
 * object parsed from that string, and passes the result to sendNotification. sendNotification
 * reads title and message from that inner object and posts a notification that opens
 * MainDashboardActivity when tapped. Messages with an empty data map are ignored, and any parse
 * failure is only logged, so no notification appears.
 */
package com.zalvevel.MahaGP.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN",s);
        Log.d(TAG, "Refreshed token: " + s);
        Constants.savePrefs(MyFirebaseMessagingService.this,"token",s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
               JSONObject json = new JSONObject(remoteMessage.getData());
               // The "data" entry arrives as a string of JSON, such as
               // {"title":"Hi","message":"Meeting moved","image":"a.png"}; it is parsed here so
               // that sendNotification can call getJSONObject("data") on it. Malformed or missing
               // text throws and is caught below.
               json.put("data", new JSONObject(json.getString("data")));
               sendNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void sendNotification(JSONObject json) {
        Intent intent = new Intent(this,MainDashboardActivity.class);
        // If the dashboard is already in the task, the activities above it are closed and it comes
        // to the front instead of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.e(TAG, "Notification JSON " + json.toString());
        try {
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            // The payload must carry an "image" entry even though it is not shown
            data.getString("image");

            // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once;
            // Android 12 and later refuse one that does not say whether it is mutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8 and later show a notification only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is TAG, the same id the builder below uses. Creating a channel
                // whose id already exists does not add a second channel, so doing this for every
                // message is harmless.
                notificationManager.createNotificationChannel(new NotificationChannel(TAG, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, TAG)
                            .setSmallIcon(R.mipmap.gei)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            // The fixed id 0 makes each new notification replace the previous one rather than pile
            // up beside it.
            notificationManager.notify(0 , notificationBuilder.build());
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

}
