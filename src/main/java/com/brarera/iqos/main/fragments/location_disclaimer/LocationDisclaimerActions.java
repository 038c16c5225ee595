/*
 * Presenter callbacks for the location disclaimer: decline, accept and resume. GOT_IT_KEY selects
 * the acknowledgement layout.
 */
package com.brarera.iqos.main.fragments.location_disclaimer;

public interface LocationDisclaimerActions {
    String GOT_IT_KEY = "KEY_IS_OK_GOT_IT_SCREEN";

    void onDeclineClick();

    void onAcceptClick();

    void onResume();
}
