/*
 * Stand-in for Firebase's FirebaseInstanceId, not the SDK: the served releases need AndroidX and
 * the Firebase service is out of reach. The token is made once per process from a random UUID.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
