// Stand-in for Firebase Storage (not served here): an upload. It is a real gms Task that has
// already failed; its failure listeners run on the main thread (as the Task library does) and
// success listeners never run.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Extends Task directly rather than Firebase's StorageTask, so pause, resume, cancel and progress
 * listeners are absent. Task methods not overridden here, such as addOnCompleteListener or
 * continueWith, keep Task's default, which throws UnsupportedOperationException.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> result;

    UploadTask(Exception failure) {
        this.result = Tasks.forException(failure);
    }

    /** What a finished upload reports; never produced here. */
    public static class TaskSnapshot {
        private TaskSnapshot() {
        }
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        result.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        result.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        result.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return result.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }
}
