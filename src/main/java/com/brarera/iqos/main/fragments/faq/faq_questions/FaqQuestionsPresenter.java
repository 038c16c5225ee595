/*
 * Fills the FAQ questions screen from the fragment arguments. It reads the FaqNode, attaches a
 * question adapter with an image loader, and sets the title, header image, header text and
 * description, using white text when the category asks for a light style. As the app bar
 * collapses, it swaps the title and back button between white and a scroll color for light-style
 * categories. getPresenter() is how it reaches the view's widgets.
 */
package com.brarera.iqos.main.fragments.faq.faq_questions;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.faq.FaqNode;
import com.brarera.iqos.viewpresenter.BasePresenter;

@Deprecated
public class FaqQuestionsPresenter extends BasePresenter<FaqQuestionsView> implements FaqQuestionsContract {

    /**
     * Fraction of the total scroll range beyond which the collapsed colors apply.
     */
    private static final double RATIO_TO_CHANGE_COLORS = 0.8;
    /**
     * Stays null when the arguments are missing or hold no FaqNode; the offset callback checks for
     * this.
     */
    private FaqNode faqData;
    private FaqQuestionsAdapter adapter;

    public FaqQuestionsPresenter(FaqQuestionsView view) {
        super(view);
    }

    @Override
    public void loadContent() {
        final Bundle bundle = getPresenter().getArguments();
        if (bundle != null) {
            // If the cast yields null, loading stops here and no adapter is attached.
            faqData = ValueConverter.cast(bundle.getSerializable("FAQ_QUESTIONS"), FaqNode.class);
            if (faqData == null) {
                return;
            }
            adapter = new FaqQuestionsAdapter(faqData);
            // The loader is set before the adapter is attached, so a tips row bound on the first
            // layout already has it.
            adapter.setImageLoader(getPresenter().createImageRequest(IQOSApplication.getInstance()));
            getPresenter().getRecyclerView().setAdapter(adapter);
            final String titleKey = bundle.getString("TITLE_KEY", "");
            getPresenter().getTitleText().setTextByKey(titleKey);
            if (faqData.getFaq().isTextLightStyle()) {
                getPresenter().getTitleText().setTextColor(ContextCompat.getColor(getPresenter().getTitleText().getContext(), R.color.colorWhite));
                getPresenter().getBackButton().setColorFilter(ContextCompat.getColor(getPresenter().getBackButton().getContext(), R.color.colorWhite));
            }

            // Without a category image the header image is removed from the layout. Otherwise it
            // loads only while a host activity exists, with a placeholder that matches the text
            // style.
            if (faqData.getFaq().getCategoryImage() == null || faqData.getFaq().getCategoryImage().isEmpty()) {
                getPresenter().getHeaderImage().setVisibility(View.GONE);
            } else {
                if (getHostActivity() != null) {
                    getPresenter().createImageRequest(IQOSApplication.getInstance()).placeholder(faqData.getFaq().isTextLightStyle() ? R.color.shape_dark_image_content :
                            R.color.shape_image_content).load(faqData.getFaq().getCategoryImage()).into(getPresenter().getHeaderImage());
                }
            }

            // The header and description are left untouched when the category has no value for
            // them.
            if (faqData.getFaq().getCategoryTitle() != null) {
                getPresenter().getHeaderText().setTextByKey(faqData.getFaq().getCategoryTitle());
                if (faqData.getFaq().isTextLightStyle()) {
                    getPresenter().getHeaderText().setTextColor(ContextCompat.getColor(getPresenter().getHeaderText().getContext(), R.color.colorWhite));
                }
            }
            if (faqData.getFaq().getCategoryDescription() != null) {
                getPresenter().getDescriptionText().setTextByKey(faqData.getFaq().getCategoryDescription());
                if (faqData.getFaq().isTextLightStyle()) {
                    getPresenter().getDescriptionText().setTextColor(ContextCompat.getColor(getPresenter().getDescriptionText().getContext(), R.color.colorWhite));
                }
            }
        }
    }

    // Switches title and back button colors once the app bar is mostly collapsed
    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The ratio is how far the bar has moved up relative to its scroll range. For example, a
        // range of 400 and a y of -360 give 0.9, which is past 0.8, so the scroll color applies; a
        // y of -300 gives 0.75 and restores white. A zero range at y 0 gives NaN, which fails the
        // comparison and keeps white.
        final float ratio = -appBarLayout.getY() / (float) appBarLayout.getTotalScrollRange();
        if (ratio > RATIO_TO_CHANGE_COLORS) {
            // Only light-style categories change colors; the others keep their layout colors while
            // scrolling.
            if (faqData != null && faqData.getFaq().isTextLightStyle()) {
                getPresenter().getTitleText().setTextColor(ContextCompat.getColor(getPresenter().getTitleText().getContext(), R.color.faq_title_scroll_color));
                getPresenter().getBackButton().setColorFilter(ContextCompat.getColor(getPresenter().getBackButton().getContext(), R.color.faq_title_scroll_color));
            }
        } else {
            if (faqData != null && faqData.getFaq().isTextLightStyle()) {
                getPresenter().getTitleText().setTextColor(ContextCompat.getColor(getPresenter().getTitleText().getContext(), R.color.colorWhite));
                getPresenter().getBackButton().setColorFilter(ContextCompat.getColor(getPresenter().getBackButton().getContext(), R.color.colorWhite));
            }
        }
    }
}
