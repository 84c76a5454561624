/*
 * Exercises the Task API: completion through a Completer, continuations that run inline or on
 * Task.UI_EXECUTOR, tasks created already done, onSuccess skipping faulted and cancelled tasks,
 * and exceptions inside continuations. Robolectric supplies the main Looper, so UI-executor
 * continuations run only when the test idles that looper.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void continuationsRunAtCompletionOrAtOnce() {
        Task<Integer>.Completer completer = Task.create();
        Task<Integer> task = completer.getTask();
        // Registered before completion, this continuation runs when setResult is called: 4 + 1 =
        // 5.
        Task<Integer> before = task.continueWith(t -> t.getResult() + 1);
        Task<Integer> onUi = task.continueWith(t -> t.getResult() * 10, Task.UI_EXECUTOR);
        assertFalse(before.isCompleted());

        completer.setResult(4);
        assertEquals(5, (int) before.getResult());
        // Registered after completion, this continuation runs at once, so its result (4 + 2 = 6)
        // is already there.
        assertEquals(6, (int) task.continueWith(t -> t.getResult() + 2).getResult());
        // The UI continuation waits for the main looper; once it is idled, it yields 4 × 10 = 40.
        assertFalse(onUi.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, (int) onUi.getResult());
        // A completed task refuses a second result, and trySetResult reports the refusal as false.
        assertFalse(completer.trySetResult(7));
    }

    @Test
    public void doneTasksAndOnSuccess() {
        Exception error = new Exception("no");
        Task<Integer> failed = Task.forError(error);
        Task<Integer> cancelled = Task.cancelled();
        assertTrue(failed.isCompleted() && failed.isFaulted() && !failed.isCancelled());
        assertTrue(cancelled.isCompleted() && cancelled.isCancelled() && !cancelled.isFaulted());

        final int[] calls = {0};
        // Only the continuation on the successful task runs, so calls becomes 1 and afterResult is
        // 2 + 1 = 3. The faulted task passes on the very same error object, and the cancelled task
        // passes on its cancellation.
        Task<Integer> afterFault = failed.onSuccess(t -> ++calls[0]);
        Task<Integer> afterCancel = cancelled.onSuccess(t -> ++calls[0]);
        Task<Integer> afterResult = Task.forResult(2).onSuccess(t -> t.getResult() + ++calls[0]);
        assertEquals(1, calls[0]);
        assertSame(error, afterFault.getError());
        assertTrue(afterCancel.isCancelled());
        assertEquals(3, (int) afterResult.getResult());
    }

    @Test
    public void anErrorInAContinuationFaultsTheNextTask() {
        IllegalStateException thrown = new IllegalStateException("bad");
        // An exception thrown inside the continuation becomes the next task's error, with a null
        // result.
        Task<Object> next = Task.forResult(1).continueWith(t -> { throw thrown; });
        assertTrue(next.isFaulted());
        assertSame(thrown, next.getError());
        assertNull(next.getResult());
        // onSuccess on a faulted task skips its function and carries the same exception forward.
        Task<Object> skipped = next.onSuccess(t -> "never");
        assertSame(thrown, skipped.getError());
    }
}
