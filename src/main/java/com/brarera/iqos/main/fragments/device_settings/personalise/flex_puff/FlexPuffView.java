/*
 * Callbacks for a flex-puff screen: start, back press, toggling flex on or off, and completion.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.flex_puff;

public interface FlexPuffView {

    void start();

    void pressBack();

    void setFlexPuffEnabled(boolean isSet);

    void onFlexDone();
}
