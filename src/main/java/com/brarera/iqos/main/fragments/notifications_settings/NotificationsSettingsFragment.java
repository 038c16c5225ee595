/*
 * Hosts the notification settings list, and its constructor creates the presenter, which builds
 * the adapter's items from configuration right away. onCreateView inflates the layout and stores
 * the list and close views before calling setupAdapter, because the presenter reaches the list
 * through getRecyclerView, which returns null until then. The close button sends pressBack to the
 * presenter, and onResume sends an accessibility event to the first visible row.
 */
package com.brarera.iqos.main.fragments.notifications_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class NotificationsSettingsFragment extends BaseFragment2 implements NotificationsSettingsScreen {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    private final NotificationsSettingsContract presenter;

    public NotificationsSettingsFragment() {
        super();
        this.screenName = "NOTIFICATIONS_SETTINGS";
        this.presenter = new NotificationsSettingsPresenter(this);
    }

    private void onCloseClicked(View view) {
        this.presenter.pressBack();
    }

    private void announceFirstItem() {
        // getChildAt(0) is the first row currently laid out; it is null while the list has no
        // children, and then nothing is sent.
        View firstChild = this.recyclerView.getChildAt(0);
        if (firstChild != null) {
            firstChild.sendAccessibilityEvent(8);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewInflate = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        this.closeButton = viewInflate.findViewById(R.id.settings_close);
        this.recyclerView = viewInflate.findViewById(R.id.recycler_view);
        // This listener and the one from bindCloseButton go on the same settings_close view. The
        // later one replaces this one, and both call pressBack.
        viewInflate.findViewById(R.id.settings_close).setOnClickListener(view -> onCloseClicked(view));
        this.presenter.setupAdapter();
        bindCloseButton();
        return viewInflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 200 ms delay gives the list time to lay out rows before getChildAt(0) is read.
        this.recyclerView.postDelayed(() -> announceFirstItem(), 200L);
    }

    private void onBackClicked(View view) {
        this.presenter.pressBack();
    }

    private void bindCloseButton() {
        this.closeButton.setOnClickListener(view -> onBackClicked(view));
    }
}
