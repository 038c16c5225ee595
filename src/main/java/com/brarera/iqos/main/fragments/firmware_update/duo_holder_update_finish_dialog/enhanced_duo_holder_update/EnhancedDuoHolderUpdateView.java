/*
 * Dismissable view driven by the enhanced update presenter: it exposes a never-null pager, reports
 * whether the last page is shown, and can enable or lock paging.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update;

import org.jetbrains.annotations.NotNull;
import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface EnhancedDuoHolderUpdateView extends DismissableFragmentView {
    void setPagingEnabled(boolean enabled);

    @NotNull
    ViewPager2 getViewPager();

    boolean isLastPage();
}
