package com.obdefen.support.configurable.views.web_app_view.js_interface;

import W4.l_2;

import jsbridge.JsMessage;

/**
 * This interface will be used for defining all of the common JS to native interface functions.
 */
@SuppressWarnings("unused")
public interface JsInterface {

    void log(@l_2 String message);

    @l_2
    String getBackCommand();

    /**
     * Takes a whole JsMessage rather than a raw string, unlike log.
     */
    void handleMessage(@l_2 JsMessage message);

    @l_2
    String getMarketLocale();

    void exit();

    void scrollTo(int x, int y);

    void initializationError();

    void moduleLoadedSuccess();

}
