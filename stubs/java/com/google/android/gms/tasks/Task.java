package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task: an operation that finishes with a result or an
 * exception. Listeners added before or after it finishes are called once, on the main thread.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** @throws IllegalStateException when the task did not succeed */
    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** A task that has already failed with the given exception. */
    public static <T> Task<T> failed(final Exception exception) {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public T getResult() {
                throw new IllegalStateException("Task failed", exception);
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
