/*
 * Lets the account detail screen receive the consumer profile together with the account items to
 * list for it.
 */
package com.brarera.iqos.main.fragments.account.detail;

import androidx.annotation.NonNull;

import account.AccountItem;
import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;

public interface AccountDetailView extends FragmentView {

    void showAccountItems(@NonNull ExternalConsumerProfile info, @NonNull List<AccountItem> items);

}
