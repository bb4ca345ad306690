/*
 * Turns each incoming cloud message into one system notification that opens SplashActivity.
 * onMessageReceived passes every message to sendNotification. That method takes title and text
 * from the notification payload, else from the data map, else from fixed defaults, and stores the
 * payload on the launch intent under "push". When the Facebook notifications library can present
 * the data as a card, the library shows it instead. Any failure is caught and sent to Crashlytics.
 */
package com.welrovik.instagrids.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.facebook.notifications.NotificationsManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrovik.instagrids.R;
import com.welrovik.instagrids.ui.activity.SplashActivity;

import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "logd";

    /**
     * Decoded from the launcher icon on the first notification and reused while this service
     * instance lives.
     */
    private Bitmap largeIcon;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage message) {
        try {
            String pushContent;
            String pushTitle;

            final Intent actionIntent = new Intent(this, SplashActivity.class)
                    .setAction(Intent.ACTION_VIEW);

            // The notification payload is used only when it has a body; without one, the message
            // falls to the data branch. Here "push" holds a String, while the data branch stores a
            // Bundle, so readers of the extra must handle both types.
            if (message.getNotification() != null && message.getNotification().getBody() != null) {
                pushTitle = getResources().getString(R.string.app_name);
                pushContent = message.getNotification().getBody();
                actionIntent.putExtra("push", message.getNotification().getBody());
            } else {

                if (message.getData() != null) {

                    // Missing keys fall back to the app name as title and "<app name> is waiting
                    // for you!" as text, so a data map holding only body "Hi" shows the app name
                    // over "Hi".
                    pushTitle = message.getData().containsKey("title") ? message.getData().get("title") : getResources().getString(R.string.app_name);

                    pushContent = message.getData().containsKey("body") ? message.getData().get("body") : String.format(Locale.getDefault(), "%s is waiting for you!", getResources().getString(R.string.app_name));

                    Bundle b = new Bundle();
                    for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                        b.putString(entry.getKey(), entry.getValue());
                    }

                    actionIntent.putExtra("push", b);

                    // The library builds its own notification in this case, so returning skips the
                    // one built below.
                    if (NotificationsManager.canPresentCard(b)) {

                        NotificationsManager.presentNotification(this, b, new Intent(getApplicationContext(), SplashActivity.class));
                        return;
                    }
                } else {
                    pushTitle = getResources().getString(R.string.app_name);
                    pushContent = String.format(Locale.getDefault(), "%s is waiting for you!", getResources().getString(R.string.app_name));
                }
            }

            if (largeIcon == null) {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent
            // (immutable, as Android 12 requires), and the latest extras replace older ones.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_push_logo)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(pushTitle)
                    .setContentText(pushContent)
                    .setContentIntent(PendingIntent.getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each push replace the one still shown rather than stacking. The
            // builder's channel id is the app name string.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Throwable e) {
            // Logging is wrapped as well, so a failure inside Crashlytics cannot escape the
            // service.
            try {
                Crashlytics.logException(e);
            } catch (Throwable ex) {
            }
        }
    }
}
