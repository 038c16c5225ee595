/*
 * View contract the selector presenter uses to reach its list, header text and root view.
 */
package com.brarera.iqos.main.fragments.selector;

import android.view.View;
import android.widget.ListView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface SelectorView extends FragmentView{
    ListView getListView();
    ConfigurableTextView getHeaderText();
    View getRootView();
}
