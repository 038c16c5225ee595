/*
 * Presenter contract for pre-sign-up, adding nothing beyond BundleConsumer.
 */
package com.brarera.iqos.main.activities.pre_sign_up;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface PreSignUpPresenter extends BundleConsumer {
}
