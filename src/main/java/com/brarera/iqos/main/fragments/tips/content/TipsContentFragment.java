/*
 * Hosts the pages of tips for one section. It inflates a layout with a ViewPager, tab dots, a
 * title, a continue button and a close button, and exposes those views to a presenter it creates
 * in its constructor. Lifecycle calls are forwarded in order: onViewCreated triggers the
 * presenter's initialize, which reads the views found in onCreateView. onResume and onPause
 * bracket the presenter's back handling. Continue, close and page swipes go straight to the
 * presenter, which decides navigation and which controls show.
 */
package com.brarera.iqos.main.fragments.tips.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ThrottledClickListener;

@Deprecated
public class TipsContentFragment extends BaseFragment2 implements TipsContentView
{

    /**
     * Created in the constructor with this fragment as its view, so it exists before any lifecycle
     * callback forwards to it.
     */
    private final TipsContentPresenter presenter;

    private ConfigurableTextView titleText;
    private ViewPager            viewPager;
    private View                 continueButton;
    private View                 closeButton;

    public TipsContentFragment()
    {
        // Matches the name the presenter passes when it navigates to another section that has no
        // media.
        screenName = "TIPS_CONTENT";
        presenter = new TipsContentPresenterImpl(this);
    }

    private void setupListeners()
    {
        continueButton.setOnClickListener(new ThrottledClickListener()
        {
            @Override
            public void onThrottledClick()
            {

                presenter.goNext();

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(final int position)
            {
                // Keeps the continue button's visibility and the title in step with the page being
                // shown.
                presenter.onPageChanged(position);
            }
        });

        closeButton.setOnClickListener(new ThrottledClickListener()
        {
            @Override
            public void onThrottledClick()
            {
                presenter.pressBack();
            }
        });

    }
    @Override
    public ConfigurableTextView getTitleText()
    {
        return titleText;
    }

    @Override
    public ViewPager getViewPager()
    {
        return viewPager;
    }


    @Override
    public View getContinueButton()
    {
        return continueButton;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_tips_content, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.tips_view_pager);
        continueButton = view.findViewById(R.id.continue_button);
        titleText = (ConfigurableTextView) view.findViewById(R.id.title_tips_content);
        closeButton = view.findViewById(R.id.button_close_tips_content);

        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabdots);
        // Passing true lets the dots follow later adapter changes, which matters because the
        // presenter sets the adapter only after this method returns.
        tabLayout.setupWithViewPager(viewPager, true);

        // Listeners are attached here, after every view field has been found, so none of them
        // reads a null view.
        setupListeners();

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.onResume();
        // Hides the toolbar on every return to the front, not only on first creation.
        setToolbarVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initialize can reach the view pager and buttons through the
        // getters.
        presenter.initialize();
    }
}
