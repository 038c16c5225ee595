package com.obdefen.support.configurable.views.web_app_view.js_interface;

import org.jetbrains.annotations.NotNull;

import callback.WebAppLoadingCallback;

/**
 * This interface will be used for defining all of the common JS to native interface functions.
 */
@SuppressWarnings("unused")
public interface JsInterface {

    void log(@NotNull String message);

    @NotNull
    String getBackCommand();

    /**
     * Takes the callback the module reports its loading state to.
     */
    void handleMessage(@NotNull WebAppLoadingCallback callback);

    @NotNull
    String getMarketLocale();

    void exit();

    void scrollTo(int x, int y);

    void initializationError();

    void moduleLoadedSuccess();

}
