/*
 * Drives a FAQ category screen. init reads the FAQ catalog and the screen arguments, builds the
 * category list, and flattens its questions once into allQuestions, which both the typed
 * predictions popup and the submitted search then use. The RecyclerView switches between the
 * category adapter and the search results adapter as the search state changes, and onSearchClicked
 * resets the search and returns to the category list. App bar scroll offsets drive the title
 * padding, the fades and the collapsed title. onResume registers pressBack as the activity back
 * callback and onPause removes it, so this presenter gets back presses only while it is resumed.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import app.analytics.AnalyticsTracker;
import app.support.faq.FaqCatalog;
import app.support.faq.FaqCategory;
import app.support.faq.FaqQuestion;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.faq.FaqHelper;
import com.brarera.iqos.main.fragments.faq.FaqNode;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.List;
import java.util.Locale;

@Deprecated
class FaqCategoryPresenter extends BasePresenter<FaqCategoryView> implements CategoryPresenter {

    /**
     * Built in init from the FAQ tree; it stays null if the catalog or its categories are missing.
     */
    private FaqCategoryAdapter categoryAdapter;
    private FaqPredictionsAdapter predictionsAdapter;
    /**
     * Created on the first non-empty search result and reused after that through setItems.
     */
    private FaqSearchResultsAdapter searchResultsAdapter;
    /**
     * Flattened questions of the whole tree; the predictions popup filters them by title, and
     * onSearchSubmitted filters them by answer text.
     */
    private List<FaqQuestion> allQuestions;

    FaqCategoryPresenter(final FaqCategoryView presentedObject) {
        super(presentedObject);
    }

    private void openScreen(final String screenId, final Bundle params) {
        navigateToFragment(screenId, null, params);
    }

    /**
     * Logs a search analytics event with the type fixed to faq and the term as text; it is called
     * only for non-empty submitted searches.
     */
    private void trackSearch(final CharSequence searchTerm) {
        Bundle args = new Bundle();
        args.putString("type", "faq");
        args.putString("searchValue", String.valueOf(searchTerm));

        AnalyticsTracker.getInstance().logEvent("search", args);
    }

    /**
     * Needs predictionsAdapter, so init calls it only after building that adapter; this presenter
     * is registered as the popup's item click listener.
     */
    private void setupSearchView() {
        final ConfigurableCustomSearchView searchView = getPresenter().getSearchView();

        searchView.setPredictionsPopupAdapter(predictionsAdapter);
        searchView.setPredictionsPopupItemClickListener(this);
        searchView.setHintByKey("FAQ_SEARCH_HINT_TEXT");
    }

    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, final int offset) {
        // The offset runs from 0 when fully expanded to minus the total scroll range when fully
        // collapsed, so this maps it to 0..1; with a 300px range, an offset of -150 gives 0.5.
        float scrollPercentage = -offset / (float) appBarLayout.getTotalScrollRange();

        final FragmentActivity activity = getHostActivity();

        if (activity != null) {

            // Title padding grows from 20dp to 60dp and toolbar top padding from 0 to 10dp as the
            // bar collapses; at 0.5 these are 40dp and 5dp, truncated to whole dp before
            // conversion.
            float paddingTitlePercentage = 20.0f + scrollPercentage * 40.0f;
            float paddingToolbarPercentage = 0 + scrollPercentage * 10.0f;

            // The collapsed title replaces the large title only at exactly full collapse; any
            // smaller fraction shows the large title again.
            if (scrollPercentage == 1) {
                getPresenter().getCollapsedTitleContainer().setVisibility(View.VISIBLE);
                getPresenter().getTitleTextView().setVisibility(View.GONE);

            } else {
                getPresenter().getCollapsedTitleContainer().setVisibility(View.GONE);
                getPresenter().getTitleTextView().setVisibility(View.VISIBLE);
            }

            // The title and the content layout fade out by the halfway point. At 0.25 alpha is
            // 0.5, and at 0.5 it is 0.
            getPresenter().getTitleTextView().setAlpha(1 - (scrollPercentage * 2));
            getPresenter().getContentView().setAlpha(1 - (scrollPercentage * 2));

            View paddingTitle = getPresenter().getTitleContainer();
            // Large screens pad the title on the right, others on the left; the other three
            // paddings keep their current values.
            if (IQOSApplication.isLargeScreen()) {
                paddingTitle.setPadding(paddingTitle.getPaddingLeft(),
                        paddingTitle.getPaddingTop(),
                        BasePresenter.dpToPx(activity, (int) paddingTitlePercentage),
                        paddingTitle.getPaddingBottom());
            } else {
                paddingTitle.setPadding(BasePresenter.dpToPx(activity, (int) paddingTitlePercentage),
                        paddingTitle.getPaddingTop(),
                        paddingTitle.getPaddingRight(),
                        paddingTitle.getPaddingBottom());
            }

            View paddingToolbar = getPresenter().getToolbar();
            paddingToolbar.setPadding(paddingToolbar.getPaddingLeft(),
                    BasePresenter.dpToPx(activity, (int) paddingToolbarPercentage),
                    paddingToolbar.getPaddingRight(), paddingToolbar.getPaddingBottom());
        }
    }

    /**
     * Hides the results, clears and unfocuses the search field, and closes the popup and the
     * keyboard. It then restores the expanded app bar and the search icon through
     * onSearchFocusChanged(false).
     */
    @Override
    public void onSearchClicked() {
        getPresenter().getRecyclerView().setAdapter(categoryAdapter);
        getPresenter().getSearchResultsContainer().setVisibility(View.GONE);
        getPresenter().getSearchView().clearText();
        getPresenter().getSearchView().dismissPopup();
        getPresenter().getSearchView().clearFocus();
        ConfigManager.hideKeyboard(getHostActivity(), getPresenter().getSearchView().getWindowToken());
        onSearchFocusChanged(false);
    }

    /**
     * Opens the answer screen with the question under the QUESTION key; the search is reset
     * afterwards even when question is null.
     */
    @Override
    public void onItemSelected(FaqQuestion question) {
        if (question != null) {
            Bundle args = new Bundle();
            args.putSerializable("QUESTION", question);
            navigateToFragment("FAQ_ANSWER", null, args);
            ConfigManager.hideKeyboard(getHostActivity(), getPresenter().getSearchView().getWindowToken());
        }

        onSearchClicked();
    }

    /**
     * While the search field has focus, back only closes the search; otherwise the activity back
     * callback is removed before the default back handling runs.
     */
    @Override
    public void pressBack() {
        if (getPresenter().getSearchView().isFocused()) {
            onSearchClicked();
        } else {
            setActivityCallback(null);
            super.pressBack();
        }
    }

    @Override
    public void init() {
        FaqCatalog coreConfig = ConfigManager.getInstance().getCoreConfig();

        if ((coreConfig != null) && (coreConfig.getCategories() != null)) {
            Bundle args = getPresenter().getArguments();

            // Stays null when no arguments are given and is passed on to FaqHelper as is.
            FaqCategory.CategoryType deviceType = null;
            if (args != null) {
                deviceType = ValueConverter.cast(args.getSerializable("DEVICE_TYPE"),
                        FaqCategory.CategoryType.class);

                // A missing title key becomes an empty string before it is set on the title view.
                String titleKey = ValueConverter.cast(args.getString("TITLE_KEY", ""),
                        String.class);

                getPresenter().getTitleTextView().setTextByKey(titleKey);
            }

            List<FaqNode> faqList = FaqHelper.getFaqList(deviceType);
            categoryAdapter = new FaqCategoryAdapter(faqList);

            allQuestions = FaqSearchUtils.collectQuestions(faqList);
            predictionsAdapter = new FaqPredictionsAdapter(getHostActivity(), R.layout.support_predictions_list_item, allQuestions);
            categoryAdapter.setOnItemClickListener((screenId, params) -> openScreen(screenId, params));

            setupSearchView();
        }

        // Runs even when the catalog check failed, and then sets a null adapter.
        getPresenter().getRecyclerView().setAdapter(categoryAdapter);
    }

    /**
     * Focus collapses the app bar, stops nested scrolling on the list, and turns the search icon
     * into a close icon with matching accessibility text; losing focus undoes all three.
     */
    @Override
    public void onSearchFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            getPresenter().getAppBar().setExpanded(false);
            getPresenter().getRecyclerView().setNestedScrollingEnabled(false);
            getPresenter().getSearchIcon().setImageResource(R.drawable.ic_menu_close);
            getPresenter().getSearchIcon().setAccessibilityTextKey("FAQ_SEARCH_CANCEL_TEXT_ACCESSIBILITY");

        } else {
            getPresenter().getAppBar().setExpanded(true);
            getPresenter().getRecyclerView().setNestedScrollingEnabled(true);
            getPresenter().getSearchIcon().setImageResource(R.drawable.ic_search_white);
            getPresenter().getSearchIcon().setAccessibilityTextKey("FAQ_SEARCH_TEXT_ACCESSIBILITY");
        }
    }

    /**
     * Removes the back callback and resets any open search before the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        setActivityCallback(null);
        onSearchClicked();
    }

    /**
     * Routes activity back presses to pressBack while resumed, and starts with the expanded,
     * unfocused search state.
     */
    @Override
    public void onResume() {
        setActivityCallback(() -> pressBack());
        onSearchFocusChanged(false);
    }

    @Override
    public void onSearchSubmitted() {
        ConfigManager.hideKeyboard(getHostActivity(), getPresenter().getSearchView().getWindowToken());
        getPresenter().getSearchView().clearFocus();
        getPresenter().getSearchView().dismissPopup();

        CharSequence searchText = getPresenter().getSearchView().getText();

        if (searchText != null && searchText.length() > 0) {
            trackSearch(searchText);

            getPresenter().getSearchResultsContainer().setVisibility(View.VISIBLE);
            // Submitted searches match answer text, not titles as the predictions popup does.
            List<FaqQuestion> searchResults = FaqSearchUtils.filterQuestions(allQuestions, searchText, false);

            if (searchResults.isEmpty()) {
                getPresenter().getSearchResultsTitle().setTextByKey("FAQ_SEARCH_FAILED_TITLE_TEXT");
                getPresenter().getSearchResultsDescription().setTextByKey("FAQ_SEARCH_FAILED_DESCRIPTION_TEXT");
                // With no match, the failure texts appear above the unchanged category list.
                getPresenter().getRecyclerView().setAdapter(categoryAdapter);

            } else {
                String key = ConfigManager.getInstance().getLocalizedString("FAQ_SEARCH_SUCCESSFUL_TITLE_TEXT");
                // The localized string is a format pattern that takes the result count and then
                // the search text; for 3 results on heat it receives 3 and heat, and numbers are
                // formatted with the US locale.
                String message = String.format(Locale.US, key, searchResults.size(), searchText);

                getPresenter().getSearchResultsTitle().setText(message);
                getPresenter().getSearchResultsDescription().setTextByKey("FAQ_SEARCH_SUCCESSFUL_DESCRIPTION_TEXT");

                if (searchResultsAdapter == null) {
                    searchResultsAdapter = new FaqSearchResultsAdapter(searchResults);
                }

                searchResultsAdapter.setItems(searchResults);
                getPresenter().getRecyclerView().setAdapter(searchResultsAdapter);
            }

            // The results stay on screen with the app bar collapsed and the close icon shown, even
            // though the field lost focus above.
            onSearchFocusChanged(true);

        } else {
            // Submitting empty text hides the results and restores the category list, but leaves
            // the field as it is.
            getPresenter().getSearchResultsContainer().setVisibility(View.GONE);
            getPresenter().getRecyclerView().setAdapter(categoryAdapter);
            onSearchFocusChanged(false);
        }
    }

}
