/*
 * Lets the presenter close the tips screen or ask it to reload.
 */
package com.brarera.iqos.main.fragments.tips.web_module;

import com.brarera.iqos.viewpresenter.FragmentView;

interface TipsView extends FragmentView {

    void dismiss();
    void reload();
}
