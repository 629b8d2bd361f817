// Stand-in for Google Play services' Task: a finished task with a result or an exception.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // A failed task gives null in this stub, where Play services throws a
        // RuntimeExecutionException.
        return result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            activity.runOnUiThread(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) {
            activity.runOnUiThread(() -> listener.onFailure(exception));
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
