/*
 * Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid, firebase-iid 17.x),
 * which no registry serves. A plain stand-in: a Service whose onTokenRefresh a subclass overrides;
 * the token never changes here, so only a test or the host calls it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
