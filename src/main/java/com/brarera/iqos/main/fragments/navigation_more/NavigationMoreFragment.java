/*
 * Fragment for the "more" menu. It builds its presenter in the constructor and, when its view is
 * created, hands the presenter's adapter to the menu RecyclerView.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class NavigationMoreFragment extends BaseFragment2 implements NavigationMoreScreen {

    private final NavigationMoreView presenter;

    public NavigationMoreFragment() {
        this.screenName = "NAVIGATION_MORE";
        // The presenter builds the adapter in its own constructor, so which items are visible is
        // decided once per fragment instance.
        this.presenter = new NavigationMorePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation_more, container, false);
        ((RecyclerView) root.findViewById(R.id.recyclerview_menu)).setAdapter(presenter.getAdapter());
        return root;
    }
}
