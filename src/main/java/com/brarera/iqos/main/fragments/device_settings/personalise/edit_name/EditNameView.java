/*
 * Operations the presenter calls on the edit-name screen to read the field and radio state, switch
 * between default and custom name layouts, show counts or errors, toggle editing and the keyboard,
 * and close after a save.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.edit_name;

import com.annimon.stream.Optional;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface EditNameView extends AccessibleFragmentView {

    int getInputLength();

    boolean isCustomSelected();

    void showCharCount(final int charCount);

    void scrollToBottomDelayed();

    void clearFocusAndHideKeyboard();

    void showError(final String error);

    void onSaveSucceeded();

    void hideKeyboard();

    void showCustomName(final String name);

    void disableEditing();

    boolean isDefaultSelected();

    void enableEditing();

    void showDefaultName(final String name);

    Optional<String> getInputText();
}
