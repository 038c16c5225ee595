/*
 * Feeds a RecyclerView with one card per device part, each showing a title, a value, up to two
 * label/value rows and either a register button or an unregister link. updateDevice rebuilds the
 * whole list through DeviceAboutHelper.buildItems and redraws it. onCreateViewHolder inflates each
 * card and AboutViewHolder.bind fills it from the item at that position. Register and unregister
 * taps go to the AboutActionListener given to the constructor, together with whether the card is
 * for the charger.
 */
package com.brarera.iqos.main.fragments.device_about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.device_about.helper.DeviceAboutHelper;
import com.brarera.iqos.main.fragments.device_about.helper.DeviceAboutItem;
import com.brarera.iqos.main.fragments.device_about.helper.DeviceAboutRow;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceAboutAdapter extends RecyclerView.Adapter<DeviceAboutAdapter.AboutViewHolder> {
    /**
     * Set once in the constructor and shared by every view holder's click handlers.
     */
    private final AboutActionListener listener;

    /**
     * Starts empty, so the list shows nothing until updateDevice is called; it is changed in place
     * and never reassigned.
     */
    private List<DeviceAboutItem> items = new ArrayList<>();


    public DeviceAboutAdapter(AboutActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull AboutViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    @NonNull
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; the parent is
        // passed so the card's layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_about_detail, viewGroup, false);

        return new AboutViewHolder(v);
    }

    /**
     * Clearing first keeps cards from a previous device from remaining. notifyDataSetChanged is
     * needed because the list is changed without per-item notifications, and it rebinds every
     * visible card.
     */
    public void updateDevice(Device deviceFound, DeviceCharInfo.HolderState deviceAboutHolderState) {
        items.clear();
        items.addAll(DeviceAboutHelper.buildItems(deviceFound, deviceAboutHolderState));
        notifyDataSetChanged();
    }

    /**
     * Non-static so the click handlers can reach the adapter's listener.
     */
    class AboutViewHolder extends RecyclerView.ViewHolder {
        private final ConfigurableTextView titleText;
        private final ConfigurableTextView valueText;
        private final ConfigurableTextView primaryLabel;
        private final ConfigurableTextView primaryValue;
        private final ConfigurableTextView secondaryLabel;
        private final ConfigurableTextView secondaryValue;
        private final ConfigurableButton registerButton;

        private final ConfigurableTextView unregisterText;


        public AboutViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.aboutDetailTitle);
            valueText = itemView.findViewById(R.id.aboutDetailLabel);

            primaryLabel = itemView.findViewById(R.id.aboutPrimeLabel);
            primaryValue = itemView.findViewById(R.id.aboutPrimeValue);

            secondaryLabel = itemView.findViewById(R.id.aboutSecondaryLabel);
            secondaryValue = itemView.findViewById(R.id.aboutSecondaryValue);

            registerButton = itemView.findViewById(R.id.aboutRegisterButton);
            unregisterText = itemView.findViewById(R.id.aboutUnregisterText);
        }

        /**
         * Rows come from item.getRows(): the first is required, since get(0) is called whenever
         * the list is present, and the second is optional. For example, a pending charger card
         * built with one row shows only the primary pair and leaves the secondary pair hidden.
         */
        public void bind(DeviceAboutItem item) {
            titleText.setTextByKey(item.getTitleKey());
            valueText.setTextByKey(item.getValueKey());

            Optional.ofNullable(item).map(DeviceAboutItem::getRows).map(list -> list.get(0)).ifPresent(this::bindPrimaryRow);

            // Hidden first so a recycled holder that showed a second row earlier doesn't keep it;
            // bindSecondRow shows the pair again only when a second row exists.
            secondaryLabel.setVisibility(View.GONE);
            secondaryValue.setVisibility(View.GONE);
            Optional.ofNullable(item).map(DeviceAboutItem::getRows).filter(list -> list.size() > 1).map(list -> list.get(1)).ifPresent(this::bindSecondRow);


            // An item counts as registered when its status is REGISTERED or UNREGISTERING. Such
            // items hide the register button, and the unregister link appears only if the
            // configuration doesn't disable that option.
            if (item.isRegistered()) {
                registerButton.setVisibility(View.GONE);
                if (!ConfigManager.getInstance().isUnregisterOptionDisabled()) {
                    unregisterText.setVisibility(View.VISIBLE);
                    unregisterText.setOnClickListener(view -> onUnregisterClick(item, view));
                }
            } else {
                unregisterText.setVisibility(View.GONE);
                registerButton.setVisibility(View.VISIBLE);
                registerButton.setOnClickListener(view -> onRegisterClick(item, view));
            }
        }

        /**
         * Passes only whether the card is the charger; the tapped view is not used.
         */
        private void onRegisterClick(DeviceAboutItem item, View v) {
            listener.onRegisterRequested(item.isCharger());
        }

        private void onUnregisterClick(DeviceAboutItem item, View view) {
            listener.onUnregisterRequested(item.isCharger());
        }

        private void bindSecondRow(DeviceAboutRow row) {
            secondaryLabel.setTextByKey(row.getLabelKey());
            secondaryValue.setTextByKey(row.getValue());
            secondaryLabel.setVisibility(View.VISIBLE);
            secondaryValue.setVisibility(View.VISIBLE);
        }

        /**
         * Unlike the second row, the primary pair has no visibility toggling, so it stays as laid
         * out.
         */
        private void bindPrimaryRow(DeviceAboutRow row) {
            primaryLabel.setTextByKey(row.getLabelKey());
            primaryValue.setTextByKey(row.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The boolean is true for the charger card and false for the holder card, as set by
     * DeviceAboutHelper.
     */
    public interface AboutActionListener {
        void onRegisterRequested(boolean charger);

        void onUnregisterRequested(boolean charger);
    }
}
