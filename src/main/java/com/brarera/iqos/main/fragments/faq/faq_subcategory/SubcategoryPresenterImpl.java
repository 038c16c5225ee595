/*
 * Reads the view's argument Bundle, wraps the FaqNode stored under FAQ_SUBCATEGORY in a
 * SubcategoryAdapter on the view's RecyclerView, and sets the title from TITLE_KEY. A tapped
 * question is handed to navigateToFragment with the key and bundle built by the adapter.
 */
package com.brarera.iqos.main.fragments.faq.faq_subcategory;

import android.os.Bundle;

import com.brarera.iqos.main.fragments.faq.FaqNode;
import com.brarera.iqos.viewpresenter.BasePresenter;

@Deprecated
public class SubcategoryPresenterImpl extends BasePresenter<SubcategoryView> implements SubcategoryPresenter {

    private SubcategoryAdapter adapter;

    public SubcategoryPresenterImpl(SubcategoryView presenter) {
        super(presenter);
    }

    private void onQuestionSelected(String tag, Bundle args) {
        navigateToFragment(tag, null, args);
    }

    @Override
    public void bindContent() {

        Bundle args = getPresenter().getArguments();
        // With no arguments nothing is bound: the list gets no adapter and the title keeps its
        // inflated text.
        if (args != null) {
            final FaqNode faq = (FaqNode) args.getSerializable("FAQ_SUBCATEGORY");
            adapter = new SubcategoryAdapter(faq);
            adapter.setClickListener((s, bundle) -> onQuestionSelected(s, bundle));
            getPresenter().getRecyclerView().setAdapter(adapter);
            // A missing TITLE_KEY passes an empty key to setTextByKey.
            final String title = args.getString("TITLE_KEY", "");
            getPresenter().getTitleView().setTextByKey(title);
        }
    }
}
