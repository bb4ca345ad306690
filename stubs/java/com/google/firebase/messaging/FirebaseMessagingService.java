/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging,
 * firebase-messaging 17.x), which no registry serves. A plain stand-in: a Service whose
 * onMessageReceived a subclass overrides; nothing delivers pushes here, so a test or the host calls
 * onMessageReceived with a RemoteMessage it built.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
