package com.obdefen.support.configurable.views.web_app_view.js_interface;

import W4.l_2;

/**
 * Commands available in the common JS interface used by WebViews.
 */
@SuppressWarnings("unused")
public final class JsInterfaceCommands {

    /**
     * Each value equals its constant name, except the first two, whose values carry a UWM_ prefix.
     */
    @l_2
    public static final String BACK_COMMAND = "UWM_BACK";

    @l_2
    public static final String INIT_MARKET_LOCALE = "UWM_INIT_MARKET_LOCALE";

    @l_2
    public static final String VU_DCE2 = "VU_DCE2";

    @l_2
    public static final String ANDROID = "ANDROID";

    @l_2
    public static final String EXTERNAL_LINK = "EXTERNAL_LINK";

    @l_2
    public static final String CALL_US_BUTTON_LINK = "CALL_US_BUTTON_LINK";

}
