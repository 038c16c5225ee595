/*
 * Tracks whether the reader is in use by counting startTracking calls against stopTracking and
 * interruptTracking, publishing each state to every registered listener. The first start enters
 * START and arms a 20-second timer on a private HandlerThread, which moves the state to
 * PASSED_20_SECONDS. The last stop enters STOP, or INTERRUPTED_BY_DISCONNECTION when it comes from
 * interruptTracking. Any state other than START cancels the pending timer.
 */
package com.brarera.iqos.reader;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ReaderStateManager {

  private static final long STATE_TIMEOUT_MS = 20000;
  private static final String TAG = "c";
  private final Handler handler;
  /**
   * The number of starts not yet matched by a stop or interrupt; it is never decremented below
   * zero.
   */
  private final AtomicInteger startCount = new AtomicInteger();
  private final HandlerThread thread = new HandlerThread(getClass().getSimpleName());
  private final List<ReaderStateListener> listeners = new ArrayList<>();
  private final AtomicReference<ReaderState> state = new AtomicReference<>(ReaderState.NONE);

  public static ReaderStateManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private void onStartTimeout() {
    if (state.get() == ReaderState.START) {
      setState(ReaderState.PASSED_20_SECONDS);
    }
  }

  private synchronized void notifyListeners() {
    for (ReaderStateListener listener : listeners) {
      // Listeners run under this lock, on the caller's thread, or on the handler thread when the
      // timer fires.
      listener.onStateChanged(state.get());
    }
  }

  private synchronized void setState(ReaderState newState) {
    state.set(newState);

    notifyListeners();

    if (state.get() == ReaderState.START) {
      handler.postDelayed(this::onStartTimeout, STATE_TIMEOUT_MS);
    } else {
      handler.removeCallbacksAndMessages(null);
    }
  }

  public synchronized void startTracking() {
    // Two starts give counts 1 then 2, and only the first one sets START.
    if (startCount.incrementAndGet() == 1) {
      setState(ReaderState.START);
    }
  }

  public synchronized void stopTracking() {
    // After two starts, two stops give counts 1 then 0, and only the second one sets STOP; further
    // stops at zero change nothing.
    if (startCount.get() > 0 && startCount.decrementAndGet() == 0) {
      setState(ReaderState.STOP);
    }
  }

  public synchronized ReaderState getState() {
    return state.get();
  }

  public synchronized boolean isActive() {
    return state.get() == ReaderState.START || state.get() == ReaderState.PASSED_20_SECONDS;
  }

  public synchronized void reset() {
    if (isActive()) {
      // Only the state is reset; the start count keeps its value.
      setState(ReaderState.NONE);
    }
  }

  public synchronized void interruptTracking() {
    if (startCount.get() > 0 && startCount.decrementAndGet() == 0) {
      setState(ReaderState.INTERRUPTED_BY_DISCONNECTION);
    }
  }

  public synchronized void addListener(ReaderStateListener listener) {
    listeners.add(listener);

    // Every listener, not only the new one, is told the current state again.
    notifyListeners();
  }

  public synchronized void removeListener(ReaderStateListener listener) {
    listeners.remove(listener);
  }

  private ReaderStateManager() {
    thread.start();

    handler = new Handler(thread.getLooper());
  }

  public enum ReaderState {
    NONE, START, PASSED_20_SECONDS, STOP, INTERRUPTED_BY_DISCONNECTION
  }

  public interface ReaderStateListener {
    void onStateChanged(ReaderState newState);
  }

  private static class InstanceHolder {
    static final ReaderStateManager INSTANCE = new ReaderStateManager();
  }
}
