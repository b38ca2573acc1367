/*
 * Abstract Play services Task subclass that declares nothing of its own.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public abstract class TaskBase<TResult> extends Task<TResult> {
}
