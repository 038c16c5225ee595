package com.brarera.iqossdk;

import android.content.Context;

/**
 * Keeps the application context the SDK works in.
 */
public final class ContextHelper {
    private static volatile Context context;

    private ContextHelper() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Makes sure a context is kept before a link is opened.
     */
    public static void prepareContext(Context ctx) {
        if (context == null) {
            init(ctx);
        }
    }
}
