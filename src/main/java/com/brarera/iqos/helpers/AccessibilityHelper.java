/*
 * Answers yes-or-no questions through static methods. Accessibility and screen-reader state come
 * from the system AccessibilityManager, reached through the application singleton. Debuggability
 * comes from the application's flags, and storage state from Environment. Flavor and beta answers
 * are fixed by the constants, so with FLAVOR set to core every flavor check returns false.
 */
package com.brarera.iqos.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.accessibility.AccessibilityManager;

import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Accessibility state of the device, plus the build flavor and storage checks.
 */
public final class AccessibilityHelper {

    /** Flavor of this build: core, langue, kenko or xyz. */
    private static final String FLAVOR = "core";

    /** Beta builds read the beta meta configuration. */
    private static final boolean BETA = false;

    private AccessibilityHelper() {
    }

    /**
     * getSystemService may return null, so each caller checks the result before use.
     */
    private static AccessibilityManager manager() {
        return (AccessibilityManager) IQOSApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isAccessibilityEnabled() {
        AccessibilityManager am = manager();
        return am != null && am.isEnabled();
    }

    /**
     * Requires both accessibility and touch exploration to be on. A service that enables
     * accessibility without touch exploration gives false here but true from
     * isAccessibilityEnabled.
     */
    public static boolean isTalkBackEnabled() {
        AccessibilityManager am = manager();
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * True only when the FLAG_DEBUGGABLE bit is clear, so any debuggable build counts as
     * non-production.
     */
    public static boolean isProduction() {
        return (IQOSApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isBetaEnabled() {
        return BETA;
    }

    public static boolean isLangueFlavor() {
        return "langue".equals(FLAVOR);
    }

    public static boolean isKenkoFlavor() {
        return "kenko".equals(FLAVOR);
    }

    public static boolean isXyzFlavor() {
        return "xyz".equals(FLAVOR);
    }

    /**
     * Read-only media counts here: MEDIA_MOUNTED_READ_ONLY gives true, while
     * isExternalStorageEnabled gives false because it needs writable MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
