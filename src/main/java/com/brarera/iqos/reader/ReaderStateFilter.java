/*
 * Follows ReaderStateManager and turns its states into a filter state for a single listener,
 * adding its own timers on a dedicated HandlerThread. A START from the manager arms a 20-second
 * timer that moves START to PASSED_20_SECONDS, and a 10-minute timer that sets PASSED_10_MINUTES.
 * STOP and PASSED_10_MINUTES are reported and then immediately reset to NONE, so the listener gets
 * two calls. Every other manager state maps straight to NONE.
 */
package com.brarera.iqos.reader;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicReference;

public class ReaderStateFilter implements ReaderStateManager.ReaderStateListener {

  private static final long START_TIMEOUT_MS = 20000;
  private static final long TEN_MINUTES_MS = 600000;
  private static final String TAG = "f";
  private final Handler handler;
  private final AtomicReference<FilterState> state = new AtomicReference<>(FilterState.NONE);
  /**
   * There is a single listener slot, and setting a new listener replaces the previous one.
   */
  private FilterStateListener listener;

  public static ReaderStateFilter getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private synchronized boolean isActive() {
    return state.get() == FilterState.START || state.get() == FilterState.PASSED_20_SECONDS;
  }

  private void onStartTimeout() {
    // Acts only if the filter is still in START; any later state makes this a no-op.
    if (state.get() == FilterState.START) {
      setState(FilterState.PASSED_20_SECONDS);
    }
  }

  private void onTenMinutes() {
    // Applies whatever the current state is, and setState then drops it back to NONE.
    setState(FilterState.PASSED_10_MINUTES);
  }

  private synchronized void notifyListener() {
    FilterStateListener currentListener = listener;
    if (currentListener != null) {
      currentListener.onFilterStateChanged(state.get());
    }
  }

  @SuppressWarnings("WeakerAccess")
  private synchronized void setState(FilterState newState) {
    state.set(newState);

    notifyListener();

    // Setting NONE leaves any pending timers in place.
    if (newState != FilterState.NONE) {
      if (state.get() == FilterState.START) {
        // Re-entering START cancels older timers before arming fresh 20-second and 10-minute ones.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::onStartTimeout, START_TIMEOUT_MS);
        handler.postDelayed(this::onTenMinutes, TEN_MINUTES_MS);
      } else if (state.get() != FilterState.PASSED_20_SECONDS) {
        handler.removeCallbacksAndMessages(null);

        if (isInactive()) {
          setState(FilterState.NONE);
        }
      }
    }
  }

  @Override
  public void onStateChanged(ReaderStateManager.ReaderState newState) {
    switch (newState) {
      case STOP:
        setState(FilterState.STOP);
        break;
      case START:
        setState(FilterState.START);
        break;
      case NONE:
      // The manager's own 20-second state resets the filter to NONE; the filter reaches
      // PASSED_20_SECONDS only through its own timer.
      case PASSED_20_SECONDS:
      case INTERRUPTED_BY_DISCONNECTION:
      default:
        setState(FilterState.NONE);
        break;
    }
  }

  public synchronized boolean isInactive() {
    return state.get() == FilterState.STOP || state.get() == FilterState.PASSED_10_MINUTES || state.get() == FilterState.NONE;
  }

  public synchronized void reset() {
    if (isActive()) {
      setState(FilterState.NONE);
    }
  }

  public void setListener(FilterStateListener listener) {
    this.listener = listener;

    // The new listener hears the current state at once.
    notifyListener();
  }

  public void clearListener() {
    listener = null;
  }

  private ReaderStateFilter() {
    HandlerThread thread = new HandlerThread(getClass().getSimpleName());
    thread.start();

    // Timer callbacks run on this background thread, so listener calls made from them happen off
    // the main thread.
    this.handler = new Handler(thread.getLooper());

    // Registered last because the manager calls back immediately with its current state, and
    // setState needs the handler.
    ReaderStateManager.getInstance().addListener(this);
  }

  public enum FilterState {
    NONE, START, PASSED_20_SECONDS, STOP, PASSED_10_MINUTES
  }

  public interface FilterStateListener {
    void onFilterStateChanged(FilterState newState);
  }

  private static class InstanceHolder {

    static final ReaderStateFilter INSTANCE = new ReaderStateFilter();
  }
}
