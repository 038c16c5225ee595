/*
 * Appends tagged log lines to a text file under the app data directory and shows optional debug
 * toasts. init must run first: it keeps a weak reference to the context and builds the directory,
 * log and backup paths that writeLogEntry and getLogArchive read. Every file write goes through
 * writeLogEntry, which is reached only through the class-locked writeLog and
 * logErrorWithThrowable, so concurrent callers append whole entries one at a time. The log rolls
 * over to a single backup file once it passes 8 MiB, and getLogArchive zips the whole directory.
 */
package com.brarera.iqos.helpers.Logger;

import interfaces.ConfigurableView;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdefen.support.helpers.ZipUtils;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FileLogger {
    private static final boolean DEBUG = false;
    private static WeakReference<Context> contextRef;
    private static final HashMap<String, Long> timers = new HashMap<>();

    private static String logDirPath = null;
    private static String logFilePath = null;
    private static String backupFilePath = null;
    private static final String LOG_DIR_NAME = "rrp_log";
    private static final String LOG_FILE_NAME = "log.txt";
    private static final String BACKUP_FILE_NAME = "log_2.txt";
    private static final String TAG = "g";
    private static final String ZIP_FILE_NAME = "Logs.zip";

    //region LEVEL
    public static void logDebug(String tag, String message) {
        writeLog("D/" + tag + ": " + message);
    }

    public static void logError(String tag, String message) {
        writeLog("E/" + tag + ": " + message);
    }

    /**
     * Writes the message line and then the stack trace as one entry, holding the class lock so no
     * other line can land between them.
     */
    public static synchronized void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        writeLogEntry("E/" + tag + ": " + message, throwable);
    }

    public static void logException(Exception e) {
    }

    /**
     * logDirPath stays null until init has run.
     */
    public static File getLogArchive(@NonNull Context context) {
        return ZipUtils.getInstance().zipDirectory(context, ZIP_FILE_NAME, logDirPath, LOG_DIR_NAME);
    }


    public static void logInfo(String tag, String message) {
        writeLog("I/" + tag + ": " + message);
    }
    //endregion

    //region FileLogger
    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
        logDirPath = ContentDownloader.getInstance().getDataDir().getAbsolutePath() + File.separator + LOG_DIR_NAME;
        logFilePath = ContentDownloader.getInstance().getDataDir().getAbsolutePath() + File.separator + LOG_DIR_NAME + "/" + LOG_FILE_NAME;
        backupFilePath = ContentDownloader.getInstance().getDataDir().getAbsolutePath() + File.separator + LOG_DIR_NAME + "/" + BACKUP_FILE_NAME;
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private static void makeToast(String message, int length, Context context) {
        Toast.makeText(context, message, length).show();
    }

    private static void showToast(String message, int length) {
        makeToast(message, length, contextRef.get());
    }

    private static void showToastWithContext(String message, int length, Context context) {
        makeToast(message, length, context);
    }

    public static synchronized void writeLog(String logLine) {
        writeLogEntry(logLine, null);
    }

    /**
     * With a null logFilePath the File constructor throws NullPointerException, which the
     * IOException handler does not catch, so writing fails before init.
     */
    private static void writeLogEntry(String logLine, Throwable throwable) {
        try {
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            // Once the file exceeds 8,388,608 bytes it is renamed to the backup, replacing any
            // older backup. The append below then recreates an empty file at the original path,
            // because logFile still names that path, so about 16 MiB in two files is kept.
            if (logFile.length() > 1024 * 1024 * 8) { //8 MB
                File backupFile = new File(backupFilePath);
                if (backupFile.exists()) {
                    backupFile.delete();
                }
                logFile.renameTo(backupFile);
            }
            try (
                    BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                writer.write(logLine);
                writer.newLine();
                if (throwable != null) {
                    // The stack trace goes through a second writer, so the line must reach the file first
                    writer.flush();
                    try (final PrintWriter pw = new PrintWriter(new FileWriter(logFile, true))) {
                        throwable.printStackTrace(pw);
                        pw.println();
                    }
                }
            }
        } catch (IOException e) {

        }
    }

    /**
     * When the target is a ConfigurableView, its config is added to the message; %n inserts the
     * platform line separator.
     */
    public static void logAssetMissing(String assetName, Exception exception, View target) {
        String message;
        if (target instanceof ConfigurableView)
            message = String.format("AssetName: %s, %n MAP: %s", assetName, ((ConfigurableView) target).getConfig());
        else
            message = String.format("AssetName: %s", assetName);

        logError("AssetMissing", message);
        showDebugToast(message);
    }

    public static void logControlMissing(String s, String slideId) {
        String message = String.format("Section: %s, ControlId: %s", s, slideId);
        showDebugToast(message);
        logError("ControlMissing", message);
    }

    public static void logStyleNotFound(String styleName) {
        String message = String.format("Could not find style: %s", styleName);
        showDebugToast(message);
        logError("Style not found", message);
    }

    /**
     * Unlike the other lookup failures, a missing text is written at info level rather than error.
     */
    public static void logTextNotFound(String textName) {
        String message = String.format("Could not find text: %s", textName);
        showDebugToast(message);
        logInfo("Text not found", message);
    }

    public static void ignoreEvent(String viewId, int totalTapsRemaining) {
    }

    /**
     * Timers are keyed by tag, so starting a second timer with the same tag overwrites the first
     * start time.
     */
    public static void startTimer(String tag) {
        timers.put(tag, System.currentTimeMillis());
    }

    public static void stopTimer(String message, String tag) {
        if (timers.containsKey(tag)) {
            long start = timers.get(tag);
            timers.remove(tag);
        }
    }

    /**
     * contextRef is read without a null check, so init must have run before any debug toast is
     * requested.
     */
    public static void showDebugToast(String text) {
        showDebugToastWithContext(text, Toast.LENGTH_SHORT, contextRef.get());
    }

    public static void showDebugToastWithContext(String text, int length, Context context) {

        // Toasts appear only when DEBUG_CONFIG_MODE holds an actual Boolean TRUE; a String value
        // such as true does not count.
        if (Boolean.TRUE.equals(ConfigManager.getInstance().getConfigValue("DEBUG_CONFIG_MODE"))) {
            // Toasts must be shown on the main thread. Other threads post the call to a Handler
            // bound to the main looper, and the same context is captured.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                makeToast(text, length, context);
            } else {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> showToastWithContext(text, length, context));
            }
        }
    }

    public static void logMessage(String tag, String message) {
        writeLog("I/" + tag + ": " + message);
    }

    public static void logWarning(String tag, String message) {
        writeLog("W/" + tag + ": " + message);
    }
    //endregion
}
