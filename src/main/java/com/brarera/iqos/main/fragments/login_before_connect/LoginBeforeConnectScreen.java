/*
 * Marks the login-before-connect fragment as an accessible fragment view.
 */
package com.brarera.iqos.main.fragments.login_before_connect;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface LoginBeforeConnectScreen extends AccessibleFragmentView {
}
