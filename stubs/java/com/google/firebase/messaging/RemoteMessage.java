/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging,
 * firebase-messaging 17.x), which no registry serves. A plain stand-in: there is no push service
 * here, so a test or the host builds a message with the public constructors and hands it to
 * FirebaseMessagingService.onMessageReceived.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** data may be null (no data payload); notification may be null (data-only message). */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    /** Never null; empty when the message has no data payload. */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
