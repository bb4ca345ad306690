package com.welrovik.instagrids.gcm;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "logd";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Send new token to fb
        sendRegistrationToServer(refreshedToken);
    }


    /**
     * Registers the token with the Facebook SDK for push. Calls are serialized on this service
     * instance, and any Throwable is dropped so a token refresh never crashes the service.
     */
    private void sendRegistrationToServer(String token) {
        try {
            synchronized (this) {
                AppEventsLogger.setPushNotificationsRegistrationId(token);
            }
        } catch (Throwable e) {

        }
    }
}
