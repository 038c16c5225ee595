/*
 * Screen contract for the features popup presenter: it receives the catalog items to show, on top
 * of its accessible fragment base.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import catalog.CatalogItem;

import java.util.List;

public interface FeaturesPopupPresenterView extends AccessibleFragmentView {

	void showFeatures(@NonNull List<? extends CatalogItem> list);

}
