/*
 * Presenter contract for the statements list: it loads the rows and receives the fragment's
 * arguments.
 */
package com.brarera.iqos.main.fragments.legal_statements;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface LegalStatementsPresenter extends BundleConsumer {
    
    void loadStatements();
    
    /**
     * Implemented by the presenter and called by adapter rows when tapped.
     */
    interface StatementClickListener {
    
        void onStatementClicked(LegalStatementsAdapter.LegalStatement statement);
    }
}
