/*
 * Defines which widgets a store locator presenter can reach on its screen. StoreLocatorFragment
 * implements each getter by returning a field set in onCreateView, so each returns null before
 * that call.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface StoreLocatorView extends FragmentView {

    SupportMapFragment getMapFragment();

    View getDetailsView();

    View getEmptyView();

    ConfigurableCustomSearchView getSearchView();

    BottomSheetBehavior<View> getBottomSheetBehavior();

    ImageView getBackButton();

    ImageView getLogoView();

    RecyclerView getRecyclerView();

    ViewPager2 getViewPager();

    View getListButton();
}
