/*
 * Shows a header row followed by one row per device code, and reports taps to an
 * OnDeviceActionListener. Position 0 always holds HeaderViewHolder, whose add button calls
 * onAddDeviceClicked, and every later position p binds items[p-1]. The row kind depends on
 * ConfigManager's BLE support flag. With it, text-only rows are clickable as a whole; without it,
 * image rows report clicks from their name button. Both row kinds turn a code into a
 * localized-string key through their own switch, so a new code needs a case in each.
 */
package com.brarera.iqos.main.fragments.device_list_chooser;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: only position 0 is the header, and every other
     * position is a device row.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * The adapter keeps the caller's list reference, so clearItems empties that same list object.
     */
    private final List<String> items;
    /**
     * Stays null until setListener is called. Every click path checks for null, so clicks before
     * then are ignored.
     */
    private OnDeviceActionListener listener;

    public DeviceListAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is chosen once per holder from the BLE flag, so the flag is expected to
        // stay the same while the list is shown.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_header_item, parent, false);

            // The chooser title is set visible only when BLE is supported; otherwise the header
            // keeps the layout's own visibility.
            if (ConfigManager.getInstance().hasBleSupport()) {
                view.findViewById(R.id.device_chooser_title_text).setVisibility(View.VISIBLE);
            }
            return new HeaderViewHolder(view);
        } else {
            if (ConfigManager.getInstance().hasBleSupport()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_device_name, parent, false);
                return new TextViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
                return new ImageViewHolder(view);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // HeaderViewHolder does not implement DeviceBindable, so position 0 is skipped here and
        // never indexes items.
        if (holder instanceof DeviceBindable) {
            // Position 0 is the header, so items are shifted by one
            ((DeviceBindable) holder).bind(items.get(position - 1));
            if (ConfigManager.getInstance().hasBleSupport()) {
                // Only text rows get a whole-row click in BLE mode, while image rows rely on their
                // button listener. The lambda keeps the position from this bind call.
                holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            }
        }
    }

    /**
     * Maps the adapter position back to the list. Example: position 3 reports items.get(2).
     */
    private void onItemClick(int position, View view) {
        if (listener != null)
            listener.onDeviceClicked(view, items.get(position - 1));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows one row.
        return items.size() + 1;
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the backing list and redraws everything. Afterwards only the header remains.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public interface OnDeviceActionListener {
        /**
         * deviceCode is the raw string from the items list, such as P4 or SOYUZ.
         */
        void onDeviceClicked(View view, String deviceCode);

        void onAddDeviceClicked();
    }

    /**
     * Implemented by both device row holders so onBindViewHolder can bind either without knowing
     * which layout is in use.
     */
    public interface DeviceBindable {
        void bind(String item);
    }

    /**
     * Non-static so the button click can reach the adapter's listener and items.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder implements DeviceBindable {
        private final ImageView imageView;
        private final ConfigurableButton button;
        private final View rootView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.device_image);
            button = itemView.findViewById(R.id.device_name);
            rootView = itemView;

            // Set once per holder. getAdapterPosition is read at click time, so a recycled holder
            // reports the item it currently shows.
            button.setOnClickListener(v -> onButtonClicked(itemView, v));
        }

        private void onButtonClicked(View itemView, View v) {
            if (listener != null)
                listener.onDeviceClicked(itemView, items.get(getAdapterPosition() - 1));
        }

        /**
         * A code with no case leaves imageRes at -1 and key null, and both are passed on to the
         * button and Glide unchanged.
         */
        @Override
        public void bind(String item) {
            @DrawableRes
            int imageRes = -1;
            String key = null;

            switch (item) {
                case "ORDINARY":
                    imageRes = R.drawable.device_otp;
                    key = "DEVICE_CAROUSEL_ORDINARY_NAME";
                    break;
                case "ARIANE":
                    imageRes = R.drawable.device_ariana;
                    key = "DEVICE_CAROUSEL_ARIANE_NAME";
                    break;
                case "SOYUZ":
                    imageRes = R.drawable.device_saoyz;
                    key = "DEVICE_CAROUSEL_SOYUZ_NAME";
                    break;
                case "P1V31":
                    imageRes = R.drawable.originals_duo;
                    key = "DEVICE_CAROUSEL_ORIGINALS_DUO_NAME";
                    break;
                case "P1V31M":
                    imageRes = R.drawable.t_graphite;
                    key = "DEVICE_CAROUSEL_ORIGINAL_ONE_NAME";
                    break;
                case "P4":
                    key = "DEVICE_CAROUSEL_P4_NAME";
                    imageRes = R.drawable.device_p4;
                    break;
                case "P1V40":
                    key = "DEVICE_CAROUSEL_P1V40_NAME";
                    imageRes = R.drawable.device_kenzo;
                    break;
                case "P1V40D":
                    key = "DEVICE_CAROUSEL_P1V40D_NAME";
                    imageRes = R.drawable.kenzo_dark;
                    break;
                case "P1V40M":
                    key = "DEVICE_CAROUSEL_P1V40M_NAME";
                    imageRes = R.drawable.device_kenzo_blue;
                    break;
                case "P1V41J":
                    key = "DEVICE_CAROUSEL_P1V41J_NAME";
                    imageRes = R.drawable.device_fujiyama;
                    break;
                case "P1V41P":
                    key = "DEVICE_CAROUSEL_P1V41P_NAME";
                    imageRes = R.drawable.device_k;
                    break;
                case "P1V41A":
                    key = "DEVICE_CAROUSEL_P1V41A_NAME";
                    imageRes = R.drawable.device_annapurna;
                    break;
                case "P1V41M":
                    key = "DEVICE_CAROUSEL_P1V41M_NAME";
                    imageRes = R.drawable.device_lhotse;
                    break;
                case "CORTEZ":
                    key = "DEVICE_CAROUSEL_CORTEZ_NAME";
                    imageRes = R.drawable.device_cortez;
                    break;

                case "VESPUCCI":
                    key = "DEVICE_CAROUSEL_VESPUCCI_NAME";
                    imageRes = R.drawable.device_tahiti;
                    break;
            }

            // The visible name comes from ConfigManager's localized strings, not from the code
            // itself.
            button.setText(ConfigManager.getInstance().getLocalizedString(key));
            button.setVisibility(View.VISIBLE);
            Glide.with(imageView).load(imageRes).into(imageView);

        }
    }

    /**
     * Static because it needs no adapter state; clicks for these rows are wired in
     * onBindViewHolder instead.
     */
    private static class TextViewHolder extends RecyclerView.ViewHolder implements DeviceBindable {
        private final ConfigurableTextView textView;
        private final View rootView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.device_model_name_text);
            rootView = itemView;
        }

        /**
         * Uses the same code-to-key table as ImageViewHolder.bind, but without images.
         */
        @Override
        public void bind(String item) {
            String key = null;

            switch (item) {
                case "ORDINARY":
                    key = "DEVICE_CAROUSEL_ORDINARY_NAME";
                    break;
                case "ARIANE":
                    key = "DEVICE_CAROUSEL_ARIANE_NAME";
                    break;
                case "SOYUZ":
                    key = "DEVICE_CAROUSEL_SOYUZ_NAME";
                    break;
                case "P4":
                    key = "DEVICE_CAROUSEL_P4_NAME";
                    break;
                case "P1V31M":
                    key = "DEVICE_CAROUSEL_ORIGINAL_ONE_NAME";
                    break;
                case "P1V31":
                    key = "DEVICE_CAROUSEL_ORIGINALS_DUO_NAME";
                    break;
                case "P1V40D":
                    key = "DEVICE_CAROUSEL_P1V40D_NAME";
                    break;
                case "P1V40M":
                    key = "DEVICE_CAROUSEL_P1V40M_NAME";
                    break;
                case "P1V40":
                    key = "DEVICE_CAROUSEL_P1V40_NAME";
                    break;
                case "P1V41J":
                    key = "DEVICE_CAROUSEL_P1V41J_NAME";
                    break;
                case "P1V41P":
                    key = "DEVICE_CAROUSEL_P1V41P_NAME";
                    break;
                case "P1V41A":
                    key = "DEVICE_CAROUSEL_P1V41A_NAME";
                    break;
                case "P1V41M":
                    key = "DEVICE_CAROUSEL_P1V41M_NAME";
                    break;
                case "CORTEZ":
                    key = "DEVICE_CAROUSEL_CORTEZ_NAME";
                    break;
                case "VESPUCCI":
                    key = "DEVICE_CAROUSEL_VESPUCCI_NAME";
                    break;
            }

            textView.setTextSaveStyle(ConfigManager.getInstance().getLocalizedString(key));
        }
    }

    /**
     * Built once for position 0. Its add button goes to the listener, and the USB button is shown
     * only when ConfigManager enables USB.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
            setupClickListeners();
            if (ConfigManager.getInstance().isUsbEnabled()) {
                itemView.findViewById(R.id.usb_button).setVisibility(View.VISIBLE);
            }
        }

        private void setupClickListeners() {
            itemView.findViewById(R.id.btnDeviceListAdd)
                    .setOnClickListener(this::onHeaderClick);
        }

        private void onHeaderClick(View v) {
            if (listener != null)
                listener.onAddDeviceClicked();
        }
    }
}
