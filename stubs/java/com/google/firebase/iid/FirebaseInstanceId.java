package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Stand-in for Firebase's FirebaseInstanceId. The push token comes from Firebase's service, which
 * cannot be reached, so the task for it is unsuccessful.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.failed(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
