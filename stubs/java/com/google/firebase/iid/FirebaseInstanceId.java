/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid, firebase-iid 17.x), which no
 * registry serves. A plain stand-in: the token is a random UUID made once per process and kept in
 * memory, since there is no instance-id server to register with.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
