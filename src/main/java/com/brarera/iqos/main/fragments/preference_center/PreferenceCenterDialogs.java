/*
 * dismissIfPopup calls dismiss only when the view is also a PreferenceCenterScreen; other views
 * and null are ignored.
 */
package com.brarera.iqos.main.fragments.preference_center;

public final class PreferenceCenterDialogs {

    public static void dismissIfPopup(PreferenceCenterView view) {
        if (view instanceof PreferenceCenterScreen) {
            ((PreferenceCenterScreen)view).dismiss();
        }
    }
}
