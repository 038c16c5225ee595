/*
 * Lets the statements presenter reach the list and start the accessibility announcement.
 */
package com.brarera.iqos.main.fragments.legal_statements;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface LegalStatementsView extends FragmentView {
    
    void announceScreen();
    
    RecyclerView getRecyclerView();
}
