/*
 * Presenter contract for the subcategory screen; bindContent fills the view from its arguments.
 */
package com.brarera.iqos.main.fragments.faq.faq_subcategory;

import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface SubcategoryPresenter extends BundleConsumer {
    void bindContent();
}
