/*
 * View contract for pre-sign-up, adding nothing to AccessibleFragmentView.
 */
package com.brarera.iqos.main.activities.pre_sign_up;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface PreSignUpView extends AccessibleFragmentView {
}
