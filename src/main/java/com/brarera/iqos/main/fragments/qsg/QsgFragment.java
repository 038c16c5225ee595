/*
 * Hosts a quick start guide as swipeable pages with next, skip and finish buttons. The fragment
 * only looks up views and forwards events: button clicks and page selections go to the presenter,
 * which reads the views back through the QsgView getters. Views are bound in onCreateView and
 * presenter.init runs in onViewCreated, so the pager and tab layout exist before the presenter
 * attaches its adapter to them. The toolbar is hidden on every resume.
 */
package com.brarera.iqos.main.fragments.qsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class QsgFragment extends BaseFragment2 implements QsgView {

    private final QsgPresenter presenter;
    private       TabLayout    tabLayout;
    private       View         skipButton;
    private       View         nextButton;
    private       View         finishButton;
    private       ViewPager2   viewPager;

    public QsgFragment() {
        screenName = "QUICK_START_GUIDE";
        presenter = new QsgPresenterImpl(this);
    }

    private void onNextClicked(final View v) {
        presenter.onNext();
    }

    private void onSkipClicked(final View v) {
        presenter.onSkip();
    }

    private void onFinishClicked(final View v) {
        presenter.onFinish();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this::onNextClicked);
        skipButton.setOnClickListener(this::onSkipClicked);
        finishButton.setOnClickListener(this::onFinishClicked);
        // Fires for user swipes and for programmatic setCurrentItem calls alike, so the presenter
        // updates button visibility on both paths.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                presenter.onPageChanged(position);
            }
        });
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public View getNextButton() {
        return nextButton;
    }

    @Override
    public View getSkipButton() {
        return skipButton;
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qsg, container, false);
        nextButton = v.findViewById(R.id.btn_continue);
        skipButton = v.findViewById(R.id.btn_skip);
        viewPager = v.findViewById(R.id.view_pager);
        finishButton = v.findViewById(R.id.btn_finish);
        tabLayout = v.findViewById(R.id.tab_layout);

        bindListeners();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the toolbar stays hidden whenever this screen returns to
        // the foreground.
        setToolbarVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view field the presenter reads through the getters is
        // already set.
        presenter.init();
    }
}
