/*
 * Marks the create-account fragment as a view that can be dismissed.
 */
package com.brarera.iqos.main.fragments.login.create_account;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface CreateAccountScreen extends DismissableFragmentView {

}
