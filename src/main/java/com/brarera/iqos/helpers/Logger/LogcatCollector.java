/*
 * Mirrors the device's logcat output into the FileLogger file on a background thread. The
 * singleton's startLogcat starts a LogcatReaderThread unless one is still alive. That thread runs
 * logcat in threadtime format, writes a device header and then copies each line through
 * FileLogger.writeLog until the stream ends or the thread is interrupted.
 */
package com.brarera.iqos.helpers.Logger;

import android.os.Build;

import com.obdefen.support.helpers.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class LogcatCollector {
    private static final String TAG = "e";
    private static LogcatCollector instance;
    private static LogcatReaderThread logcatThread;

    private LogcatCollector() {
    }

    public static synchronized LogcatCollector getInstance() {
        if (instance == null) {
            instance = new LogcatCollector();
        }
        return instance;
    }

    /**
     * Builds a three-line header followed by a blank line, for example OSVersion: 30, then
     * Manufacturer and Model, which is written as a single log entry.
     */
    private static String buildDeviceInfo() {
        String osVersion = "OSVersion: " + Build.VERSION.SDK_INT + "\n";
        String manufacturer = "Manufacturer: " + Build.MANUFACTURER + "\n";
        String model = "Model: " + Build.MODEL + "\n\n";

        return osVersion + manufacturer + model;
    }

    /**
     * Synchronized so two callers cannot both see no live thread and start two readers. A finished
     * thread is replaced and a running one is kept.
     */
    public synchronized void startLogcat() {
        if (logcatThread == null || !logcatThread.isAlive()) {
            logcatThread = new LogcatReaderThread();
            logcatThread.start();
        }
    }

    private static class LogcatReaderThread extends Thread {
        private InputStream inputStream;
        private Process process;

        @Override
        public void interrupt() {
            super.interrupt();

            if (process != null) {
                process.destroy();
            }
            StreamUtils.closeQuietly(inputStream);
        }

        private void logLine(String line) {
            FileLogger.writeLog(line);
        }

        @Override
        public void run() {
            inputStream = null;
            try {
                android.os.Process.myPid();
                process = Runtime.getRuntime().exec("logcat -v threadtime");
                inputStream = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                logLine(LogcatCollector.buildDeviceInfo());

                String line;

                // The inner loop drains lines until end of stream. Only then is the interrupt flag
                // checked and the one-second sleep taken. The exit of the logcat process, an
                // IOException or interruption ends the thread, and startLogcat can then start another.
                while (!isInterrupted()) {
                    while ((line = reader.readLine()) != null) {
                        logLine(line);
                    }
                    try {
                        // If exitValue returns instead of throwing, logcat has ended, so the outer
                        // loop stops.
                        process.exitValue();
                        break;
                    } catch (IllegalThreadStateException notExited) {
                        // logcat is still running
                    }
                    // Wait before polling logcat again
                    Thread.sleep(1000);
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            } finally {
                StreamUtils.closeQuietly(inputStream);
            }
        }
    }
}
