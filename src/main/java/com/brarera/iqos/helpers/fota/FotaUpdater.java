/*
 * Holds one process-wide AlarmScheduler, built from the application instance the first time
 * getInstance is called; cancel forwards to that scheduler.
 */
package com.brarera.iqos.helpers.fota;

import com.brarera.iqos.helpers.schedulers.alarms.AlarmScheduler;
import com.brarera.iqos.main.application.IQOSApplication;

public class FotaUpdater {
  private static final String TAG = "b";

  private final AlarmScheduler scheduler;

  private FotaUpdater() {
    scheduler = new AlarmScheduler(IQOSApplication.getInstance());
  }

  public static FotaUpdater getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void cancel() {
    scheduler.cancel();
  }

  /**
   * The JVM initialises INSTANCE on the first access to this holder class, so the tracker is built
   * lazily and only once.
   */
  private static class InstanceHolder {
    static final FotaUpdater INSTANCE = new FotaUpdater();
  }
}
