package ad.splash;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor that posts to the main looper. Its Handler is made on first use, so getting the
 * executor works where no main looper exists yet.
 */
class MainThreadExecutors {
    private static final Executor INSTANCE = new Executor() {
        private Handler handler;

        @Override
        public synchronized void execute(Runnable command) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(command);
        }
    };

    static Executor get() {
        return INSTANCE;
    }
}
