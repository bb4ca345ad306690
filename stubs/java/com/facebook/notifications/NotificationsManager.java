/*
 * Stand-in for the Facebook in-app notifications library's NotificationsManager
 * (com.facebook.notifications, com.facebook.android:notifications 1.x), which no registry serves. A
 * plain stand-in: a push carrying the library's card payload key "fb_push_card" counts as a card, but
 * the card itself is not rendered; presentNotification posts a plain notification, titled from the
 * push's "title" and "body" data, that opens the given intent.
 */
package com.facebook.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public final class NotificationsManager {

    /** The data key under which a Facebook push campaign sends its card. */
    private static final String CARD_KEY = "fb_push_card";
    private static final String CHANNEL_ID = "fb_push_cards";

    private NotificationsManager() {
    }

    public static boolean canPresentCard(Bundle notificationBundle) {
        return notificationBundle != null && notificationBundle.containsKey(CARD_KEY);
    }

    public static void presentNotification(Context context, Bundle notificationBundle, Intent launchIntent) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String title = notificationBundle.getString("title");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : appName)
                .setContentText(notificationBundle.getString("body"))
                .setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, flags))
                .setAutoCancel(true);

        // Tagged so a card notification never replaces the app's own notification 0.
        manager.notify(CARD_KEY, 0, builder.build());
    }
}
