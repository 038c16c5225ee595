/*
 * Tests LockCountDownTimer on Robolectric's paused main looper, moving fake time forward with
 * idleFor. The callback records the millis of each tick and counts finishes.
 */
package com.brarera.iqos.main.fragments.lock_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Lock-out: the lock countdown reports the time left once a minute and ends when the lock
 * time is over.
 */
@RunWith(RobolectricTestRunner.class)
public class LockCountDownTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private int finished;

    private final LockCountDownTimer.LockTimerCallback callback = new LockCountDownTimer.LockTimerCallback() {
        @Override
        public void onLockTick(long millis) {
            ticks.add(millis);
        }

        @Override
        public void onLockFinish() {
            finished++;
        }
    };

    @Test
    public void ticksEveryMinuteThenFinishes() {
        // 150 000 ms is two and a half minutes. After 59 s only the tick at start has come, with
        // more than 120 000 ms left.
        new LockCountDownTimer(150_000, callback).start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, ticks.size());
        assertTrue(ticks.get(0) > 120_000);
        assertEquals(0, finished);

        // At 159 s in total, ticks have come at about 0, 60 and 120 s, which makes three, and the
        // 150 s end has passed once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(3, ticks.size());
        assertEquals(1, finished);
    }

    @Test
    public void cancelledTimerNeverFinishes() {
        LockCountDownTimer timer = new LockCountDownTimer(60_000, callback);
        timer.start();
        timer.cancel();

        // The timer is cancelled before any time passes, so two minutes of idling runs no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(0, finished);
    }
}
