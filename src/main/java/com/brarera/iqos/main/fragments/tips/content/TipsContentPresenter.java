/*
 * Declares the actions the tips pager screen forwards: setup, continue, lifecycle pauses and page
 * changes.
 */
package com.brarera.iqos.main.fragments.tips.content;

import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface TipsContentPresenter extends BundleConsumer
{
    void initialize();
    void goNext();
    void onPause();
    void onResume();
    void onPageChanged(final int position);

}
