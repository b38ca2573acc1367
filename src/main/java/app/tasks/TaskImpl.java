/*
 * Abstract TaskBase subclass with no members; concrete subclasses implement Task's methods.
 */
package app.tasks;

public abstract class TaskImpl<TResult> extends TaskBase<TResult> {
  

}
