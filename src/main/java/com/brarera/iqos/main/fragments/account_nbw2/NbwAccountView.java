/*
 * The view shows a message and two separate lists, active and past items, both typed only as
 * Object.
 */
package com.brarera.iqos.main.fragments.account_nbw2;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface NbwAccountView extends AccessibleFragmentView {

    void showMessage(@NonNull String message);

    void showActiveItems(@NonNull List<? extends Object> active);

    void showPastItems(@NonNull List<? extends Object> past);

}
