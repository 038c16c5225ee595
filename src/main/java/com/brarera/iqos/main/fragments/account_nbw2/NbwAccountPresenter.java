/*
 * Presenter entry points for this account screen: loading, refreshing and resuming, plus the view
 * handing over an item adapter and a legal-item listener.
 */
package com.brarera.iqos.main.fragments.account_nbw2;

import androidx.annotation.NonNull;

import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountLegalItem;
import com.brarera.iqos.main.fragments.account_nbw2.adapter.Nbw2AccountOrdinaryItem;

public interface NbwAccountPresenter {

    void onLoadData();

    void setItemAdapter(@NonNull Nbw2AccountOrdinaryItem itemAdapter);

    void setListener(@NonNull Nbw2AccountLegalItem listener);

    void onRefresh();

    void onResume();

}
