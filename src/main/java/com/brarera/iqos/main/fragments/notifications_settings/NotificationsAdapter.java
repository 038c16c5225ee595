/*
 * Shows notification settings as a RecyclerView list with one spacer row ahead of the configured
 * items, so adapter position p shows items.get(p - 1). getItemViewType picks one of four holder
 * kinds from the item's class, and onCreateViewHolder inflates the matching layout. Each holder's
 * bind reads its state from the UserSettings singleton. The checkbox row writes the global
 * notification flag and then rebinds every row, so header and switch rows enable or dim themselves
 * to match. Switch rows store their own boolean preference under the item's key.
 */
package com.brarera.iqos.main.fragments.notifications_settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;

import java.util.List;

import notificationsettings.NotificationSettingsCheckboxItem;
import notificationsettings.NotificationSettingsGroup;
import notificationsettings.NotificationSettingsItem;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    public abstract class NotificationViewHolder extends RecyclerView.ViewHolder {
        protected ConfigurableTextView titleView;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Position is the adapter position, which switch rows use to decide on a divider; the
         * spacer row is bound with a null item and -1.
         */
        public abstract void bind(NotificationSettingsItem item, int position);
    }

    public class CheckBoxViewHolder extends NotificationViewHolder {
        private final CheckBox checkBox;

        public CheckBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.checkBox = itemView.findViewById(R.id.toggle);
        }

        /**
         * The checkbox is inverted against the stored flag, so checked means notifications are
         * off. Rebinding all rows lets header and switch rows pick up the new enabled state.
         */
        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            UserSettings.getInstance().setNotificationEnabled(!isChecked);
            NotificationsAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void bind(NotificationSettingsItem item, int position) {
            this.titleView.setTextByKey(item.getTitleKey());
            // The listener is cleared before setChecked so that restoring the stored value on a
            // recycled view does not fire onCheckChanged, which would write the setting back and
            // request another full rebind.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(!UserSettings.getInstance().isNotificationEnabled());
            checkBox.setOnCheckedChangeListener((view, on) -> onCheckChanged(view, on));
        }
    }

    public class HeaderViewHolder extends NotificationViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.header_title);
        }

        @Override
        public void bind(NotificationSettingsItem item, int position) {
            this.titleView.setTextByKey(item.getTitleKey());
            // Header titles are shown disabled while notifications are turned off globally.
            this.titleView.setEnabled(UserSettings.getInstance().isNotificationEnabled());
        }
    }

    public class SwitchViewHolder extends NotificationViewHolder {
        private final SwitchCompat switchView;
        private final View dividerView;
        private final View rowView;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.titleView = itemView.findViewById(R.id.title);
            this.dividerView = itemView.findViewById(R.id.divider);
            this.switchView = itemView.findViewById(R.id.toggle);
        }

        private static void onSwitchChanged(NotificationSettingsItem item, CompoundButton buttonView, boolean isChecked) {
            UserSettings.getInstance().setBooleanPreference(item.getKey(), isChecked);
        }

        /**
         * Toggling the switch here fires its change listener, so a row tap stores the preference
         * the same way a direct switch tap does.
         */
        private void onRowClicked(View view) {
            this.switchView.setChecked(!this.switchView.isChecked());
        }

        @Override
        public void bind(NotificationSettingsItem item, int position) {
            // While notifications are globally off, the row, switch and title are disabled, and
            // the switch is drawn at 40% opacity.
            boolean isEnabled = UserSettings.getInstance().isNotificationEnabled();
            rowView.setClickable(isEnabled);
            switchView.setEnabled(isEnabled);
            switchView.setAlpha(isEnabled ? 1.f : 0.4f);
            titleView.setEnabled(isEnabled);
            this.titleView.setTextByKey(item.getTitleKey());
            // Detaching the listener first keeps setChecked from writing a preference while a
            // recycled holder is rebound. A key never stored reads as true, so such switches start
            // on.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(UserSettings.getInstance().getBooleanPreference(item.getKey(), true));
            switchView.setOnCheckedChangeListener((view, isOn) -> onSwitchChanged(item, view, isOn));
            rowView.setOnClickListener(view -> onRowClicked(view));

            if (shouldDrawDivider(position)) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    public class SpacerViewHolder extends NotificationViewHolder {

        public SpacerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(NotificationSettingsItem item, int position) {
            // the spacer has nothing to bind
        }
    }

    /**
     * Items as given by the caller, without the leading spacer; getItemCount and every position
     * lookup add or subtract one to account for it.
     */
    private final List<NotificationSettingsItem> items;
    private final int TYPE_SPACER = 3;
    private final int TYPE_CHECKBOX = 2;
    private final int TYPE_SWITCH = 1;
    private final int TYPE_HEADER = 0;

    public NotificationsAdapter(List<NotificationSettingsItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        //first item is fake and contains spacing from top, skipping it
        if (position == 0) {
            holder.bind(null, -1);
        } else {
            // Example: with items [group, switchA, switchB], position 2 binds switchA (index 1)
            // and passes 2 along for the divider check.
            holder.bind(items.get(position - 1), position);
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than spacer, header or checkbox falls through to the switch layout.
        if (viewType == TYPE_SPACER) {
            return new SpacerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_spacing_item, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_header, parent, false));
        } else if (viewType == TYPE_CHECKBOX) {
            return new CheckBoxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_checkbox_item, parent, false));
        } else {
            return new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_switch_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the spacer, so an empty list still yields a single spacer row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //first item is fake and contains spacing from top
        if (position == 0) {
            return TYPE_SPACER;
        }

        // Only the checkbox and group classes are told apart; every other item becomes a switch
        // row.
        if (items.get(position - 1) instanceof NotificationSettingsCheckboxItem) {
            return TYPE_CHECKBOX;
        }
        if (items.get(position - 1) instanceof NotificationSettingsGroup) {
            return TYPE_HEADER;
        }
        return TYPE_SWITCH;
    }

    /**
     * True for the last row, which is position items.size(). Otherwise true only where the next
     * row's type is TYPE_HEADER.
     */
    private boolean shouldDrawDivider(int position) {
        if (position == getItemCount() - 1) {
            return true;
        }

        // Example: rows [spacer, header, switchA, switchB, header, switchC] draw a divider under
        // switchB, which is followed by a header, and under switchC, the last row, but not under
        // switchA.
        if (getItemViewType(position + 1) != 0) {
            return false;
        }

        return true;
    }
}
