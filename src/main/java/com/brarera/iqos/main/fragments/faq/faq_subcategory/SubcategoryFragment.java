/*
 * Hosts the FAQ subcategory screen. onCreateView inflates the layout, keeps the back button, title
 * and list in fields, and then asks the presenter to fill them; the presenter reaches them through
 * the SubcategoryView getters. A tap on the back button or on the title calls presenter.pressBack.
 */
package com.brarera.iqos.main.fragments.faq.faq_subcategory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public class SubcategoryFragment extends BaseFragment2 implements SubcategoryView {

    private ConfigurableAppCompatImageView backButton;
    private ConfigurableTextView titleView;
    private RecyclerView recyclerView;

    private final SubcategoryPresenter presenter;

    /**
     * The presenter is built here with this fragment as its view, before any view exists, so it
     * may only reach the views once onCreateView has set the fields.
     */
    public SubcategoryFragment() {
        super();
        screenName = "FAQ_SUBCATEGORY";
        presenter = new SubcategoryPresenterImpl(this);
    }

    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    /**
     * A tap on the title does the same as the back button.
     */
    private void onTitleClicked(View view) {
        presenter.pressBack();
    }
    @Override
    public ConfigurableAppCompatImageView getBackButton() {
        return backButton;
    }

    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subcategory, container, false);

        backButton = view.findViewById(R.id.sub_bar_left_btn);
        titleView = view.findViewById(R.id.sub_bar_title);
        recyclerView = view.findViewById(R.id.subcategory_recycler_view);

        // Runs after the three findViewById lookups because bindContent reads the list and the
        // title through the getters below, and those return null until the lookups run.
        presenter.bindContent();

        backButton.setOnClickListener(view1 -> onBackClicked(view1));
        titleView.setOnClickListener(view12 -> onTitleClicked(view12));

        return view;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
