/*
 * Turns a finished task into one that keeps its cancellation or error but replaces any result with
 * null.
 */
package ad.splash;

class ForwardContinuation implements Continuation {
    public Task then(Task task) {
        return task.isCancelled() ? Task.cancelled() : (task.isFaulted() ? Task.forError(task.getError()) : Task.forResult(null));
    }
}
