/*
 * Hosts the home screen by inflating the layout once and giving the presenter access to its views
 * through getters. It also forwards lifecycle callbacks and the button click to that presenter.
 * The presenter is built in the constructor with this fragment as its view, so it exists before
 * any view does. onViewCreated then triggers its init, while onResume and onPause start and stop
 * its connectivity and bus listening.
 */
package com.brarera.iqos.main.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Home Fragment
 */
public class HomeFragment extends BaseFragment2 implements HomeView {

    /**
     * Built once per fragment instance and kept when the view is recreated, so its pager adapter
     * and item list outlive onDestroyView.
     */
    private final HomeContract presenter;

    /**
     * Holds the inflated layout; onCreateView reuses it, so bindViews runs only on the first call.
     */
    private View rootView;
    private ConstraintLayout contentLayout;
    private ViewPager2 viewPager;
    private ConfigurableTextView subtitleText;
    private ConfigurableTextView titleText;
    private CustomTabLayout tabLayoutPrimary;
    private CustomTabLayout tabLayoutSecondary;
    private RelativeLayout bannerLayout;
    private ImageView imageView;
    private View noInternetView;

    private ConfigurableTextView footerText;
    private View button;
    private ViewGroup pageContainer;

    /**
     * Must run before any getter is used, since every getter returns a field assigned here and is
     * null until then.
     */
    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.content_layout);
        imageView = view.findViewById(R.id.image_view);
        titleText = view.findViewById(R.id.title_text);
        subtitleText = view.findViewById(R.id.subtitle_text);
        button = view.findViewById(R.id.layout_button);
        // The footer text is the label inside the button layout, so its text and colour belong to
        // the clickable button.
        footerText = view.findViewById(R.id.button_text);
        button.setOnClickListener(this::onButtonClick);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayoutPrimary = view.findViewById(R.id.tab_layout_primary);
        tabLayoutSecondary = view.findViewById(R.id.tab_layout_secondary);
        bannerLayout = view.findViewById(R.id.banner_layout);
        pageContainer = view.findViewById(R.id.page_container);
        noInternetView = view.findViewById(R.id.no_internet_view);
    }

    private void onButtonClick(View view) {
        presenter.openLink();
    }

    public HomeFragment() {
        screenName = "HOME";
        presenter = new HomePresenter(this);
    }

    @Override
    public ViewGroup getPageContainer() {
        return pageContainer;
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public ConstraintLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public ConfigurableTextView getSubtitleText() {
        return subtitleText;
    }

    @Override
    public ConfigurableTextView getTitleText() {
        return titleText;
    }

    @Override
    public View getNoInternetView() {
        return noInternetView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

    @Override
    public ConfigurableTextView getFooterText() {
        return footerText;
    }

    /**
     * A true argument selects the primary strip and false selects the secondary; a null Boolean
     * throws when unboxed by the ternary.
     */
    @Override
    public CustomTabLayout getTabLayout(Boolean isPrimary) {
        return isPrimary ? tabLayoutPrimary : tabLayoutSecondary;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls hand back the same view and the widgets
        // already bound to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            bindViews(rootView);
            // Stops the pager from saving and restoring its own state, leaving its pages to
            // whatever adapter the presenter attaches.
            viewPager.setSaveEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the presenter's setup can reach the
        // pager and tab strips.
        presenter.init();
    }

}
