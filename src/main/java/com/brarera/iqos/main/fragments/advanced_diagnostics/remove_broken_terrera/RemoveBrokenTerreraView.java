/*
 * Fragment view contract that hands out its non-null ViewPager2 and receives a non-null list of
 * InstructionItem entries to display.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera;

import annotations.NotNull;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.InstructionItem;
import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;

public interface RemoveBrokenTerreraView extends FragmentView {
    @NotNull
    ViewPager2 getViewPager();

    void setItems(@NotNull List<InstructionItem> items);
}
