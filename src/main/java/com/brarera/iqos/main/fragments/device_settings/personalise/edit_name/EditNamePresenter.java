/*
 * Operations the edit-name view calls on its presenter: lifecycle hooks, reactions to focus, text
 * and confirm, and the names, limits, icons and localized strings the view shows.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.edit_name;

public interface EditNamePresenter {

    void start();

    int getMaxLength();

    int getIconResource();

    String getTooLongError();

    void onFocusChanged(boolean hasFocus);

    void onTextChanged();

    String getDefaultName();

    int getIconForState(boolean enabled);

    void onConfirm();

    String getCharactersHint();

    String getEmptyNameError();

    void pressBack();

    String getCurrentName();

    void onPause();

    void onResume();
}
