package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update;

import W4.l_2;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

/**
 * Pager screen whose swiping can be switched off; isLastPage reports when the final page shows.
 */
public interface EnhancedDuoHolderUpdateView extends DismissableFragmentView {
    void setPagingEnabled(boolean enabled);

    @l_2
    ViewPager2 getViewPager();

    boolean isLastPage();
}
