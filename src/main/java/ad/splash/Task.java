/*
 * Holds the outcome of work that finishes once, as a result, an error or a cancellation, and lets
 * callers chain further work on it. A Completer, obtained only through create, sets the outcome:
 * the first set wins and completes the task, after which the setX calls throw and the trySetX
 * calls return false. Continuations added before completion wait in a list guarded by lock and are
 * run in the order they were added by the completing call; after that the list is null, and
 * continueWith and continueWithTask schedule new continuations at once. Each continuation runs on
 * an executor and completes a fresh task with its return value or its exception.
 */
package ad.splash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task<TResult> {
    public static final ExecutorService DEFAULT_EXECUTOR = TaskExecutors.getThreadPool();
    /**
     * Executor used when continueWith or onSuccess is called without one.
     */
    private static final Executor BACKGROUND_EXECUTOR = TaskExecutors.getExecutor();
    public static final Executor UI_EXECUTOR = MainThreadExecutors.get();
    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * Pending callbacks, each of which only schedules the caller's continuation on its executor.
     * The list becomes null once the task completes, which is why continueWith and
     * continueWithTask check isCompleted under the same lock before adding.
     */
    private List<Continuation<TResult, Void>> continuations;

    private Task() {
        this.continuations = new ArrayList();
    }

    /**
     * The only way to make a Task, since the constructor is private; the returned Completer's
     * getTask gives the task to hand out.
     */
    public static <TResult> Task<TResult>.Completer create() {
        Task task = new Task();
        return task.new Completer();
    }

    /**
     * This and the two factories below return tasks that are already completed, so continuations
     * added to them are scheduled straight away.
     */
    public static <TResult> Task<TResult> cancelled() {
        Task<TResult>.Completer tcs = Task.create();
        tcs.setCancelled();
        return tcs.getTask();
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult>.Completer tcs = Task.create();
        tcs.setException(error);
        return tcs.getTask();
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult>.Completer tcs = Task.create();
        tcs.setResult(result);
        return tcs.getTask();
    }

    /**
     * Called from the trySetX methods while they hold lock. Each stored callback only hands work
     * to an executor, so the user's code does not run here unless that executor runs it on the
     * calling thread. A checked exception is wrapped in a RuntimeException so that it leaves the
     * completing call.
     */
    private void runContinuations() {
        synchronized (this.lock) {
            Iterator iterator = this.continuations.iterator();

            while (iterator.hasNext()) {
                Continuation continuation = (Continuation) iterator.next();

                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Dropping the list means no callback can run twice.
            this.continuations = null;
        }
    }

    /**
     * Runs the continuation on the executor and settles the completer with its return value, or
     * with the exception if it throws. Example: a continuation returning 5 completes the new task
     * with result 5, while one throwing an IOException leaves it faulted with that exception.
     */
    private static <TContinuationResult, TResult> void runContinuation(final Task<TContinuationResult>.Completer completer, final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task, Executor executor) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    TContinuationResult result = continuation.then(task);
                    completer.setResult(result);
                } catch (Exception e) {
                    completer.setException(e);
                }

            }
        });
    }

    /**
     * For continuations that return a task, the new task copies that task's outcome once it
     * finishes, and completes with null if the continuation returns null. The copying step is
     * added with continueWith, so it runs on the background executor.
     */
    private static <TContinuationResult, TResult> void runAsyncContinuation(final Task<TContinuationResult>.Completer completer, final Continuation<TResult, Task<TContinuationResult>> continuation, final Task<TResult> task, Executor executor) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    Task<TContinuationResult> next = continuation.then(task);
                    if (next == null) {
                        completer.setResult(null);
                    } else {
                        next.continueWith(new Continuation<TContinuationResult, Void>() {
                            @Override
                            public Void then(Task<TContinuationResult> task) {
                                if (task.isCancelled()) {
                                    completer.setCancelled();
                                } else if (task.isFaulted()) {
                                    completer.setException(task.getError());
                                } else {
                                    completer.setResult(task.getResult());
                                }

                                return null;
                            }
                        });
                    }
                } catch (Exception e) {
                    completer.setException(e);
                }

            }
        });
    }

    public Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    public TResult getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return this.continueWith(continuation, BACKGROUND_EXECUTOR);
    }

    /**
     * The check and the add happen under one lock, so completion cannot slip in between. If the
     * task was already done, the continuation is scheduled outside the lock instead. Either way
     * the caller gets tcs's task at once, and it completes after the continuation has run on the
     * executor.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation, final Executor executor) {
        final Task<TContinuationResult>.Completer tcs = Task.<TContinuationResult>create();
        boolean completed = false;
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    public Void then(Task<TResult> task) {
                        Task.runContinuation(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            runContinuation(tcs, continuation, this, executor);
        }

        return tcs.getTask();
    }

    public boolean isCompleted() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    /**
     * Follows the same rule as continueWith, but the continuation returns a task and the result
     * follows that task, so asynchronous steps chain without a task of a task.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(final Continuation<TResult, Task<TContinuationResult>> continuation, final Executor executor) {
        final Task<TContinuationResult>.Completer tcs = Task.<TContinuationResult>create();
        boolean completed = false;
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    public Void then(Task<TResult> task) {
                        Task.runAsyncContinuation(tcs, continuation, task, executor);
                        return null;
                    }
                });
            }
        }

        if (completed) {
            runAsyncContinuation(tcs, continuation, this, executor);
        }

        return tcs.getTask();
    }

    public boolean isCancelled() {
        synchronized (this.lock) {
            return this.cancelled;
        }
    }

    /**
     * A faulted or cancelled task skips the continuation and passes on the same error or a
     * cancellation. Otherwise the continuation is added with continueWith on the background
     * executor; the given executor only runs this check.
     */
    public <TContinuationResult> Task<TContinuationResult> onSuccess(final Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        return this.continueWithTask(new Continuation<TResult, Task<TContinuationResult>>() {
            public Task<TContinuationResult> then(Task<TResult> task) {
                return task.isFaulted() ? Task.forError(task.getError()) : (task.isCancelled() ? Task.cancelled() : task.continueWith(continuation));
            }
        }, executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccess(Continuation<TResult, TContinuationResult> continuation) {
        return this.onSuccess(continuation, BACKGROUND_EXECUTOR);
    }

    /**
     * Faulted means a non-null error, so a task completed through setException(null) counts as
     * neither faulted nor cancelled.
     */
    public boolean isFaulted() {
        synchronized (this.lock) {
            return this.error != null;
        }
    }

    /**
     * The write side of one task, bound to it as an inner instance; every setter takes the task's
     * lock, so a task only ever stores one outcome.
     */
    public class Completer {
        private Completer() {
        }

        public Task<TResult> getTask() {
            return Task.this;
        }

        /**
         * Like trySetException, but throws IllegalStateException when the task already has an
         * outcome; setResult and setCancelled follow the same rule.
         */
        public void setException(Exception e) {
            if (!this.trySetException(e)) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }

        public void setResult(TResult result) {
            if (!this.trySetResult(result)) {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        }

        public void setCancelled() {
            if (!this.trySetCancelled()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
        }

        /**
         * Returns false and changes nothing if the task already has an outcome. Otherwise it marks
         * the task, wakes any threads waiting on lock and runs the pending continuations before it
         * releases the lock.
         */
        public boolean trySetCancelled() {
            boolean updated = false;
            synchronized (Task.this.lock) {
                if (Task.this.completed) {
                    updated = false;
                } else {
                    Task.this.completed = true;
                    Task.this.cancelled = true;
                    Task.this.lock.notifyAll();
                    Task.this.runContinuations();
                    updated = true;
                }

                return updated;
            }
        }

        /**
         * Same steps as trySetCancelled, but stores e as the error, which isFaulted then reports.
         */
        public boolean trySetException(Exception e) {
            boolean updated = false;
            synchronized (Task.this.lock) {
                if (Task.this.completed) {
                    updated = false;
                } else {
                    Task.this.completed = true;
                    Task.this.error = e;
                    Task.this.lock.notifyAll();
                    Task.this.runContinuations();
                    updated = true;
                }

                return updated;
            }
        }

        /**
         * Same steps as trySetCancelled, but stores result, which getResult then returns; a null
         * result is allowed.
         */
        public boolean trySetResult(TResult result) {
            boolean updated = false;
            synchronized (Task.this.lock) {
                if (Task.this.completed) {
                    updated = false;
                } else {
                    Task.this.completed = true;
                    Task.this.result = result;
                    Task.this.lock.notifyAll();
                    Task.this.runContinuations();
                    updated = true;
                }

                return updated;
            }
        }
    }
}
