/*
 * Holds six NotNull public static final string constants for other code to refer to by name; the
 * class has no methods or state.
 */
package com.obdefen.support.configurable.views.web_app_view.js_interface;

import org.jetbrains.annotations.NotNull;

/**
 * Commands available in the common JS interface used by WebViews.
 */
@SuppressWarnings("unused")
public final class JsInterfaceCommands {

    /**
     * Only this constant and the next have a UWM_ prefix in their values; each later constant's
     * value is its own name.
     */
    @NotNull
    public static final String BACK_COMMAND = "UWM_BACK";

    @NotNull
    public static final String INIT_MARKET_LOCALE = "UWM_INIT_MARKET_LOCALE";

    @NotNull
    public static final String VU_DCE2 = "VU_DCE2";

    @NotNull
    public static final String ANDROID = "ANDROID";

    @NotNull
    public static final String EXTERNAL_LINK = "EXTERNAL_LINK";

    @NotNull
    public static final String CALL_US_BUTTON_LINK = "CALL_US_BUTTON_LINK";

}
