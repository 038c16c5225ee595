/*
 * Screen that lists legal statements. onCreateView inflates the layout, finds the recycler, header
 * and close button, and then asks the presenter to load, which attaches the adapter to the
 * recycler. For that reason recyclerView must be assigned before loadStatements. Once rows are
 * filled, the presenter calls announceScreen, which moves accessibility focus to the header.
 */
package com.brarera.iqos.main.fragments.legal_statements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class LegalStatementsFragment extends BaseFragment2 implements LegalStatementsView {

    private final LegalStatementsPresenter presenter;
    private RecyclerView recyclerView;
    private View headerView;
    
    public LegalStatementsFragment() {
        this.screenName = "LEGAL_STATEMENTS";
        this.presenter = new LegalStatementsPresenterImpl(this);
    }
    
    private void announceForAccessibility() {
        headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
    
    private void onCloseClicked(View view) {
        presenter.pressBack();
    }
    
    @Override
    public void announceScreen() {
        // Delayed 300 ms rather than fired at once; a TYPE_VIEW_FOCUSED event on the header is
        // what gets announced.
        headerView.postDelayed(this::announceForAccessibility, 300);
    }
    
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_legal_statements, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        View closeButton = root.findViewById(R.id.close_btn);
        headerView = root.findViewById(R.id.header);
        closeButton.setOnClickListener(v -> this.onCloseClicked(v));
        // Called last, so the recycler and header are already assigned when the presenter uses
        // them.
        presenter.loadStatements();
        return root;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
