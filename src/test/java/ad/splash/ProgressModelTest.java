/*
 * Each test builds a fresh timer with timer(), which sets the total, prepares the model and starts
 * it before handing it to a ProgressBarActor. From then on, the tests advance time only through
 * bar.act and read the countdown back from the model. The anonymous PhaseListener counts threshold
 * and end callbacks into the two int fields, and the assertions read those counts.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The level timer: a ProgressModel behind a ProgressBarActor, counted down as the bar acts.
 */
public class ProgressModelTest {

    /**
     * JUnit makes a new instance for each test method, so both counts start at zero in every test.
     */
    private int thresholds, ends;

    private ProgressBarActor timer(int total) {
        ProgressModel model = new ProgressModel();
        model.setListener(new PhaseListener() {
            public void onEnd() { ends++; }
            public void onThreshold() { thresholds++; }
            public void onReset() { }
        });
        model.setTotal(total);
        model.prepare();
        model.startTimer();
        ProgressBarActor bar = new ProgressBarActor();
        bar.setModel(model);
        return bar;
    }

    @Test
    public void countsDownWarnsOnceAndEndsOnceAtZero() {
        ProgressBarActor bar = timer(12);
        ProgressModel model = bar.getModel();
        // One second of act takes the total of 12 down to 11.
        bar.act(1f);
        assertEquals(11, model.getRemaining());
        model.setProgress(40); // shown value set each frame: ignored while the timer runs
        // The five seconds acted while paused must not count, so remaining is still 11 after
        // resume.
        model.pause();
        bar.act(5f);
        model.resume();
        assertEquals(11, model.getRemaining());
        // This second takes remaining from 11 to 10, the point where the one threshold callback is
        // expected.
        bar.act(1f);
        assertEquals(1, thresholds); // at 10 left
        // Half-second steps add up: 0.5 + 9.5 is ten more seconds, which takes 10 down to exactly
        // 0.
        bar.act(0.5f);
        bar.act(9.5f);
        assertEquals(0, model.getRemaining());
        assertEquals(1, thresholds);
        assertEquals(1, ends);
        // Acting past zero must not raise a second onEnd.
        bar.act(5f);
        assertEquals(1, ends);
        assertTrue(model.isDone());
    }

    @Test
    public void finishStopsWithoutEnding() {
        ProgressBarActor bar = timer(12);
        bar.act(1f);
        // finish stops the countdown at 11 without raising onEnd, even after 20 more seconds of
        // act.
        bar.getModel().finish();
        bar.act(20f);
        assertEquals(11, bar.getModel().getRemaining());
        assertEquals(0, ends);
    }
}
