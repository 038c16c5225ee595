/*
 * Dismissable consent screen that supplies its own layout id and takes a title, content reveal,
 * progress hiding and a CharSequence message, so styled text fits.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.consent_check;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface ConsentCheckView extends DismissableFragmentView {

    int getLayoutId();

    void setTitle(@NonNull final String title);

    void showContent();

    void hideProgress();

    void showMessage(@NonNull final CharSequence message);

}
