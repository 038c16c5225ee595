/*
 * Declares the item page's actions and the bundle keys for its tile and section title arguments.
 */
package com.brarera.iqos.main.fragments.tips.content.item;

import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface TipsContentItemPresenter extends BundleConsumer
{
    String CONTENT_ITEM_KEY = "TIPS_CONTENT_ITEM";
    String SECTION_TITLE_KEY = "SECTION_TITLE_KEY";

    void initialize();
    void onPause();
    void onResume();

}
