/*
 * Supplies one page fragment per tile of a single section, and passes each page the section's
 * title key so every page can show it.
 */
package com.brarera.iqos.main.fragments.tips.content;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.content.model.Tile;

import com.brarera.iqos.main.fragments.tips.content.item.TipsContentItemFragment;

import java.util.List;

@Deprecated
public class TipsContentPagerAdapter extends FragmentStatePagerAdapter
{
    private final List<Tile> tips;
    private final String sectionTitleKey;

    public TipsContentPagerAdapter(final FragmentManager manager, final List<Tile> tips, final String sectionTitleKey)
    {
        // Behavior 1 resumes only the current page's fragment, so item fragments that are off
        // screen never reach the resumed state.
        super(manager, 1);
        this.tips = tips;
        this.sectionTitleKey = sectionTitleKey;
    }

    @Override
    public int getCount()
    {
        // An empty tile list gives zero pages; the list is kept as passed, not copied here.
        return tips.size();
    }

    @Override
    public Fragment getItem(final int position)
    {
        final Tile tile = tips.get(position);
        return TipsContentItemFragment.newInstance(tile, sectionTitleKey);
    }
}
