/*
 * Builds and handles the legal statements list. loadStatements attaches a new adapter and calls
 * fetchToken, which shows a progress dialog and runs AcceptedTermsGroupedRequest. Its callback
 * stores the token and runs TermsGroupedRequest, whose callback stores the data version, dismisses
 * the popup and queues buildStatements. buildStatements turns each configured legal link into a
 * row and then asks the view to announce the screen. A tap opens the external URL or the detail
 * screen when online, and shows a no-internet popup when offline.
 */
package com.brarera.iqos.main.fragments.legal_statements;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import legal.LegalAndPrivacySettings;

public class LegalStatementsPresenterImpl extends BasePresenter<LegalStatementsView> implements LegalStatementsPresenter, LegalStatementsPresenter.StatementClickListener {
    
    /**
     * Null until loadStatements runs; buildStatements depends on it being set first.
     */
    private LegalStatementsAdapter adapter;
    private String token;
    private String dataVersion;
    
    LegalStatementsPresenterImpl(LegalStatementsView view) {
        super(view);
    }
    
    private void scheduleLoad() {
        runOnAppThread(this::buildStatements);
    }
    
    private void buildStatements() {
        List<LegalStatementsAdapter.LegalStatement> statements = new ArrayList<>();
        List<LegalGroup> groups = LegalsHelper.mergeGroups(dataVersion, token);
        // Rows follow the configured link order. A link whose getSortedItem result is null is
        // skipped, so five links with one unmatched item give four rows.
        for (LegalAndPrivacySettings.LegalLink itemConfig : ConfigManager.getInstance().getLegalLinks()) {
            LegalText item = LegalsHelper.getSortedItem(itemConfig.getScreenId(), groups, itemConfig.getPosition());
            if (item != null) {
                // The item's web link is kept as the external URL and may be null.
                statements.add(new LegalStatementsAdapter.LegalStatement(itemConfig.getScreenId(), item.getCode(), itemConfig.getTitleKey(), item.getWebLink()));
            }
        }
        this.adapter.setItems(statements);
        // Announced only after the items are set, so focus lands on a filled screen.
        getPresenter().announceScreen();
    }
    
    private void fetchToken() {
        FragmentActivity host = getHostActivity();
        // Without a host activity no request runs and the list stays empty.
        if (host != null) {
            FadeOutDialogFragment dialog = new FadeOutDialogFragment();
            dialog.showDefault(host);
            new AcceptedTermsGroupedRequest(new TokenRefreshCallback(dialog, null, host, true) {
                @Override
                public void onErrorResponse(String t, int amount) {
                    super.onErrorResponse(t, amount);
                    // Stored before fetchLegals so both values are set when buildStatements runs.
                    token = t;
                    fetchLegals(host, dialog);
                }
            }).execute();
        }
    }
    
    private void fetchLegals(FragmentActivity host, FadeOutDialogFragment dialog) {
        new TermsGroupedRequest(new PopupErrorCallback(dialog, null, host) {
            @Override
            public void onErrorResponse(String termsToCompare, int amount) {
                super.onErrorResponse(termsToCompare, amount);
                dataVersion = termsToCompare;
                dismissPopupOnUi();
                scheduleLoad();
            }
        }).execute();
    }
    
    @Override
    public void onStatementClicked(LegalStatementsAdapter.LegalStatement statement) {
        FragmentActivity host = getHostActivity();
        
        if (host != null) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                // Statements with an external link open it outside the app unless configured otherwise
                if (statement.getExternalUrl() != null && !statement.getExternalUrl().isEmpty() && !ConfigManager.getInstance().getFirmwareInfo(statement.getLegalCode()).isInternal()) {
                    ConfigManager.openUrl(statement.getExternalUrl());
                } else {
                    // Both code and screen id are passed, so the detail screen can find the item
                    // and choose its analytics event.
                    Bundle bundle = new Bundle();
                    bundle.putString("LEGAL_CODE", statement.getLegalCode());
                    bundle.putString("SCREEN_ID", statement.getScreenId());
                    navigateToFragment("LEGAL_DETAILS", null, bundle);
                }
            } else {
                PopupManager.showNoInternetPopupSimple(host, false);
            }
        }
    }
    
    @Override
    public void loadStatements() {
        // A fresh adapter is made on each call, with this presenter as its click listener, and is
        // attached before any data arrives.
        this.adapter = new LegalStatementsAdapter(this);
        getPresenter().getRecyclerView().setAdapter(adapter);
        fetchToken();
    }
}
