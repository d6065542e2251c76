package com.google.android.gms.tasks;

/** Stand-in for the task source: b sets the result, a the failure; the first one set stays. */
public class TaskCompletionSource {
    private boolean complete;
    private Object result;
    private Exception exception;

    public void b(Object value) {
        if (!complete) {
            complete = true;
            result = value;
        }
    }

    public void a(Exception failure) {
        if (!complete) {
            complete = true;
            exception = failure;
        }
    }
}
