/*
 * Screen listing FAQ categories under a collapsing header with a search field. It inflates its
 * layout once and exposes its views to a CategoryPresenter through getters. It forwards clicks,
 * search editor actions, focus changes and app-bar offsets to that presenter. Two posted tasks run
 * later: one anchors the search popup to the search toolbar, and the other sizes the collapsing
 * toolbar from the content height and expands the bar. A drag callback refuses drags, so touching
 * the bar itself does not move it.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public class CategoryFragment extends BaseFragment2 implements FaqCategoryView {

    /**
     * Created in the constructor, so it exists before any view; its init is called only after all
     * view lookups.
     */
    private final CategoryPresenter presenter;
    private View rootView;
    private View contentView;
    private AppBarLayout appBar;
    private RelativeLayout rootLayout;
    private View footerView;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ConfigurableCustomSearchView searchView;
    private ConfigurableTextView titleText;
    private ConfigurableTextView emptyText;
    private ConfigurableTextView helpView;
    private View dividerView;
    private ConfigurableTextView subtitleText;
    private ConfigurableTextView hintText;
    private Toolbar searchToolbar;
    private View backView;
    private ConfigurableAppCompatImageView searchIcon;
    private CollapsingToolbarLayout collapsingToolbar;


    public CategoryFragment() {
        screenName = "FAQ_CATEGORY";
        presenter = new FaqCategoryPresenter(this);
    }

    private void initSearch() {
        // Runs as a posted task, after the root view and search toolbar are attached, so the popup
        // anchors to views that are in place.
        searchView.updatePopupAnchor(rootView, searchToolbar);
    }

    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    private void onHelpClicked(View view) {
        presenter.pressBack();
    }

    private void onSearchIconClicked(View v) {
        presenter.onSearchClicked();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both Done and Next submit the search; returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            presenter.onSearchSubmitted();
        }
        return false;
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        presenter.onSearchFocusChanged(hasFocus);
    }

    /**
     * Must run after layout, because contentView.getHeight() is zero before the view has been
     * measured.
     */
    private void expandHeader() {
        final ViewGroup.LayoutParams toolbarParams = collapsingToolbar.getLayoutParams();
        // The header height is the content height plus 145dp converted to pixels, so the header
        // grows with its content.
        toolbarParams.height = contentView.getHeight() + BasePresenter.dpToPx(contentView.getContext(), 145);
        collapsingToolbar.setLayoutParams(toolbarParams);
        // Expands without animation, so the resized header shows fully open at once.
        appBar.setExpanded(true, false);
    }

    private void bindListeners() {
        backView.setOnClickListener(this::onBackClicked);
        helpView.setOnClickListener(this::onHelpClicked);
        searchIcon.setOnClickListener(this::onSearchIconClicked);
        searchView.setOnEditorActionListener(this::onSearchEditorAction);
        searchView.setOnFocusChangeListener(this::onSearchFocusChanged);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) presenter::onAppBarOffsetChanged);
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // The layout params may not have a behavior yet; one is created so the cast below never
        // meets null and the drag callback has a target.
        if (layoutParams.getBehavior() == null)
            layoutParams.setBehavior(new AppBarLayout.Behavior());

        // The app bar must not be dragged by the user
        ((AppBarLayout.Behavior) layoutParams.getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });

        // Posted so the header is sized after contentView has a measured height.
        contentView.post(this::expandHeader);
    }

    @Override
    public ConfigurableCustomSearchView getSearchView() {
        return searchView;
    }

    @Override
    public View getTitleContainer() {
        return rootLayout;
    }

    @Override
    public AppBarLayout getAppBar() {
        return appBar;
    }

    @Override
    public ConfigurableTextView getSearchResultsTitle() {
        // The search results title is the field titleText.
        return titleText;
    }

    @Override
    public View getSearchResultsContainer() {
        // The divider view serves as the search results container.
        return dividerView;
    }

    @Override
    public ConfigurableAppCompatImageView getSearchIcon() {
        return searchIcon;
    }

    @Override
    public View getCollapsedTitleContainer() {
        // The footer view serves as the collapsed title container.
        return footerView;
    }

    @Override
    public View getContentView() {
        // The header's content layout; its height also sizes the header.
        return contentView;
    }

    @Override
    public ConfigurableTextView getSearchResultsDescription() {
        return subtitleText;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are inflated and wired only on the first call; a recreated view reuses the same
        // tree, so listeners and posted tasks are not added twice.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_faq_category, container, false);
            backView = rootView.findViewById(R.id.backImageView);
            helpView = rootView.findViewById(R.id.titleView);
            recyclerView = rootView.findViewById(R.id.categoriesRecyclerView);
            toolbar = rootView.findViewById(R.id.toolbar);
            searchView = rootView.findViewById(R.id.searchView);
            appBar = rootView.findViewById(R.id.faqCategoryAppBar);
            rootLayout = rootView.findViewById(R.id.rootLayout);
            titleText = rootView.findViewById(R.id.faqCategoryTitleTextView);
            subtitleText = rootView.findViewById(R.id.subtitleTextView);
            dividerView = rootView.findViewById(R.id.dividerView);
            searchIcon = rootView.findViewById(R.id.faqCategorySearchIcon);
            hintText = rootView.findViewById(R.id.hintTextView);
            emptyText = rootView.findViewById(R.id.emptyTextView);
            contentView = rootView.findViewById(R.id.contentLayout);
            searchToolbar = rootView.findViewById(R.id.searchToolbar);
            footerView = rootView.findViewById(R.id.footerView);
            collapsingToolbar = rootView.findViewById(R.id.collapsingToolbar);

            // Posted here but run later from the view's queue, after init and bindListeners have
            // finished.
            rootView.post(this::initSearch);

            // Init follows all lookups so the presenter can use any getter; bindListeners then
            // adds listeners and posts the header sizing.
            presenter.init();
            bindListeners();

        }
        return rootView;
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
    public ConfigurableTextView getTitleTextView() {
        // Returns the view stored in helpView, the same view whose click goes back.
        return helpView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
