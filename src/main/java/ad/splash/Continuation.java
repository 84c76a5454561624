/*
 * Called after a task completes; it receives the task and returns its own result type.
 */
package ad.splash;

public interface Continuation<TTaskResult, TContinuationResult> {

    public TContinuationResult then(final Task<TTaskResult> task);
}
