package com.brarera.iqos.main.fragments.device_settings.personalise;

import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Base of the personalisation screens: a progress popup shown while a setting is read from or
 * written to the device.
 */
public abstract class PersonaliseBaseFragment extends BaseFragment2 {

    private final FadeOutDialogFragment progressPopup = FadeOutDialogFragment.newInstance();

    public void showLoading() {
        if (!progressPopup.isShowingDialog()) {
            progressPopup.showDefault(getActivity());
        }
    }

    public void hideLoading() {
        progressPopup.dismissSafely();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }
}
