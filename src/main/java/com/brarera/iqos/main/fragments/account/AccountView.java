/*
 * Declares what the account presenter can draw: a loading state, the profile header, two contact
 * rows that can each be hidden, and one account card.
 */
package com.brarera.iqos.main.fragments.account;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.views.ThrottledClickListener;

public interface AccountView extends FragmentView {

    void setLoading(boolean visible);

    void showProfile(@NonNull String title, @NonNull String name);

    void showContactInfo(boolean showRow1, @NonNull String details1, boolean showRow2, @NonNull String details2);

    /**
     * Only the listener must be non-null, so the card can be built without an icon, title,
     * description or button text.
     */
    void showAccountCard(@Nullable String iconUri, int gradientId, @Nullable String title, @Nullable String description, @Nullable String buttonText, @NonNull ThrottledClickListener listener);

}
