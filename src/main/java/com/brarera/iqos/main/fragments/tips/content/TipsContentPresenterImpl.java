/*
 * Drives one section of the tips flow. It reads the whole screen model and a section index from
 * the fragment's arguments, fills the pager with that section's tiles, and on continue navigates
 * with the same model and the next index. initialize sets currentIndex, nextIndex and settings,
 * which onPageChanged and goNext then read, so initialize must run first. While the screen is
 * resumed, pressBack is registered as the activity's back callback.
 */
package com.brarera.iqos.main.fragments.tips.content;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.content.model.Screen;
import app.content.model.Section;

import com.brarera.iqos.viewpresenter.BasePresenter;

@Deprecated
public class TipsContentPresenterImpl extends BasePresenter<TipsContentView> implements TipsContentPresenter
{

    /**
     * Whole tips screen model, passed on unchanged to each following section.
     */
    private Screen settings;
    private int    currentIndex = 0;
    private int    nextIndex    = 0;


    public TipsContentPresenterImpl(final TipsContentView presenter)
    {
        super(presenter);
    }

    // Wraps around to the first section after the last one
    private void computeNextIndex()
    {
        // With three sections, index 0 gives 1, index 1 gives 2, and index 2 gives 0.
        if (currentIndex < (settings.getItems().size() - 1))
        {
            nextIndex = currentIndex + 1;
        }
        else
        {
            nextIndex = 0;
        }
    }

    @Override
    public void initialize()
    {
        final Bundle arguments = getPresenter().getArguments();
        if (arguments != null)
        {
            settings = (Screen) arguments.getSerializable("KEY_TIPS_SETTINGS");
            currentIndex = arguments.getInt("KEY_TIPS_POSITION", 0);

            computeNextIndex();

            if (settings != null)
            {
                // The pager shows only the current section's tiles and title key, and the page
                // fragments are children of this fragment.
                final TipsContentPagerAdapter adapter = new TipsContentPagerAdapter(getPresenter().getChildFragmentManager(), settings.getItems().get(currentIndex).getItems(),settings.getItems().get(currentIndex).getTitleKey());
                getPresenter().getViewPager().setAdapter(adapter);
                // Sets the button and title for the first page at once, since the page listener
                // fires only on later selections.
                onPageChanged(0);
            }
        }
    }

    @Override
    public void pressBack()
    {
        final FragmentManager fragmentManager = getPresenter().getParentFragmentManager();
        if (fragmentManager != null)
        {
            // Flag 0 pops every entry above the one named TIPS_AND_TUTORIALS and keeps that named
            // entry itself.
            fragmentManager.popBackStack("TIPS_AND_TUTORIALS", 0);
        }
    }

    @Override
    public void goNext()
    {
        // Makes the pager transparent before this screen is replaced.
        getPresenter().getViewPager().setAlpha(0);

        final Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TIPS_SETTINGS", settings);
        bundle.putInt("KEY_TIPS_POSITION", nextIndex);

        // Sections with media open on an opening page first; other sections go straight to another
        // screen of this kind.
        final Section i = settings.getItems().get(nextIndex);
        if (i != null)
        {
            if (i.hasMedia())
            {
                navigateToFragment("TIPS_OPENING_PAGE", null, bundle);
            }
            else
            {
                navigateToFragment("TIPS_CONTENT", null, bundle);
            }
        }
    }

    @Override
    public void onPause()
    {

        // Clears the back callback so a paused screen no longer handles back presses.
        setActivityCallback(null);
    }

    @Override
    public void onResume()
    {

        // While resumed, back presses are routed to pressBack.
        setActivityCallback(this::pressBack);
    }

    @Override
    public void onPageChanged(final int position)
    {

        if (getPresenter().getViewPager().getAdapter() != null)
        {
            // The continue button shows only on the last page: with 4 pages it is visible at
            // position 3 and gone at positions 0 to 2.
            getPresenter().getContinueButton().setVisibility(((getPresenter().getViewPager().getAdapter().getCount() - 1) == position) ? View.VISIBLE : View.GONE);
            // The title key is read from the section at nextIndex.
            getPresenter().getTitleText().setTextByKey(settings.getItems().get(nextIndex).getTitleKey());
        }
    }
}
