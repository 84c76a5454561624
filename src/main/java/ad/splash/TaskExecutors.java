/*
 * Provides two shared executors from one instance created when the class loads. The first is a
 * thread pool: Threads.createExecutor on Android runtimes, otherwise a cached pool. The second
 * runs each task inline on the calling thread until nesting goes past 15 levels, then hands tasks
 * to the pool. Depth is counted per thread, so execute calls made from inside running tasks add to
 * it.
 */
package ad.splash;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TaskExecutors {
    private final Executor executor;
    private final ExecutorService threadPool;
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private TaskExecutors() {
        threadPool = isAndroid() ? Threads.createExecutor() : Executors.newCachedThreadPool();
        executor = new DepthLimitedExecutor();
    }

    static Executor getExecutor() {
        return INSTANCE.executor;
    }

    public static ExecutorService getThreadPool() {
        return INSTANCE.threadPool;
    }

    private static boolean isAndroid() {
        // Android is detected from the java.runtime.name system property, compared in lower case.
        String runtime = System.getProperty("java.runtime.name");
        return runtime != null && runtime.toLowerCase(Locale.US).contains("android");
    }

    static class DepthLimitedExecutor implements Executor {
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        private DepthLimitedExecutor() {}

        private int incrementDepth() {
            Integer val = depth.get();
            if (val == null) {
                val = 0;
            }
            val = val + 1;
            depth.set(val);
            return val;
        }

        private int decrementDepth() {
            Integer val = depth.get();
            if (val == null) {
                val = 0;
            }
            val = val - 1;
            if (val == 0) {
                // Removing the entry at zero leaves the thread with no stored depth once fully
                // unwound.
                depth.remove();
            } else {
                depth.set(val);
            }
            return val;
        }

        @Override
        public void execute(Runnable r) {
            int currentDepth = incrementDepth();
            try {
                // For example, a task that submits another from its run method nests 15 levels
                // inline. The 16th goes to the pool and execute returns without waiting for it.
                if (currentDepth <= 15) {
                    r.run();
                } else {
                    TaskExecutors.getThreadPool().execute(r);
                }
            } finally {
                // Runs even if the task throws, so the depth count is kept in step.
                decrementDepth();
            }
        }
    }
}
