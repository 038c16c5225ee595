/*
 * Presenter contract for the FAQ questions screen, plus the bundle key under which a tapped
 * question reaches the answer screen.
 */
package com.brarera.iqos.main.fragments.faq.faq_questions;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface FaqQuestionsContract extends BundleConsumer{

    String QUESTION_KEY = "QUESTION";

    void loadContent();

    void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
