/*
 * Drives a RecyclerView of legal consent switches laid out as one header row, one row per
 * LegalText and one footer row. The owner fills it through updateItems and setLegalItems.
 * onBindViewHolder hands the header and footer to bind() and each middle row to
 * SwitchViewHolder.bindItem, shifting the position by one for the header. Switch changes and
 * inline legal links go to ToggleListener, while ItemActionListener picks the default-checked
 * items and handles the footer action. Grouped rows look up their key item in the shared items
 * list, and expand and collapse animate the row's legal text.
 */
package com.brarera.iqos.main.fragments.preference_center;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.views.legal_web_view.LegalWebView;
import com.obdefen.support.views.legal_web_view.LegalWebViewClient;
import com.brarera.iqos.R;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceCenterAdapter extends RecyclerView.Adapter<PreferenceCenterAdapter.PreferenceViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Receives every switch change and, as a LegalLinkListener, the links tapped in each row's
     * legal HTML.
     */
    @NonNull
    private final ToggleListener toggleListener;
    /**
     * Decides which ungrouped items start checked and handles taps on the footer action row.
     */
    @NonNull
    private final ItemActionListener listener;
    /**
     * Sorted copy of the consent texts; index i here is adapter position i + 1 because of the
     * header row.
     */
    private final List<LegalText> items = new ArrayList<>();

    /**
     * Legal groups used for the header text and each row's legal HTML; holds an empty list until
     * setLegalItems is called.
     */
    private List<LegalGroup> legalItems;

    PreferenceCenterAdapter(@NonNull ItemActionListener actionListener, @NonNull ToggleListener listener) {
        this.listener = actionListener;
        this.toggleListener = listener;
        this.legalItems = new ArrayList<>();
    }


    /**
     * Replaces the whole list, sorts it by LegalText's natural ordering and redraws every row.
     */
    void updateItems(List<LegalText> newItems) {
        items.clear();
        items.addAll(newItems);
        Collections.sort(items);
        notifyDataSetChanged();
    }

    /**
     * position is an index into items, not an adapter position.
     */
    void replaceItem(LegalText item, int position) {
        items.set(position, item);
    }

    @Override
    public int getItemCount() {
        // one header row and one footer row around the items
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // VIEW_TYPE_HEADER is 0, so this matches only the first row; the last row is the footer
        // and every row between is an item. With 3 items the count is 5: row 0 is the header, rows
        // 1 to 3 are items and row 4 is the footer.
        if (position == VIEW_TYPE_HEADER) return VIEW_TYPE_HEADER;
        else if (position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        else return VIEW_TYPE_ITEM;
    }

    @Override
    public @NonNull PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new LegalTextViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_preference_header, parent, false));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_preference_footer, parent, false));
        } else {
            return new SwitchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_preference_item, parent, false));
        }
    }

    /**
     * Collects the items whose master code equals the given text's code, keyed by their index in
     * items, which is one below their adapter position. Example: items [A with code X, B with
     * master X, C with master Y, D with master X], called with A, gives {1: B, 3: D}.
     */
    public Map<Integer, LegalText> getGroupPositions(LegalText legalText) {
        Integer i = 0;
        Map<Integer, LegalText> groupPositionMap = new HashMap<>();
        for (LegalText e :
                items) {
            if (legalText.getCode().equals(e.getMasterTermAndConditionCode())) {
                groupPositionMap.put(i, e);
            }
            i++;
        }
        return groupPositionMap;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
        // Only item rows go through bindItem; header and footer holders use bind(). Adapter
        // position 1 maps to items[0].
        if (holder instanceof SwitchViewHolder) {
            LegalText item = items.get(position - 1);

            ((SwitchViewHolder) holder).bindItem(item, position - 1);
        } else {
            holder.bind();
        }
    }

    /**
     * Extends the legal link callback so one object handles both switch changes and links in a
     * row's legal HTML.
     */
    public interface ToggleListener extends LegalWebViewClient.LegalLinkListener {
        void onItemToggled(LegalText item, boolean isChecked, int position);
    }

    public interface ItemActionListener {
        boolean isDefaultChecked(LegalText item);

        void onActionClicked();
    }

    /**
     * Common base so onCreateViewHolder can return any of the three row holders.
     */
    public abstract static class PreferenceViewHolder extends RecyclerView.ViewHolder {

        public PreferenceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind();
    }

    public class LegalTextViewHolder extends PreferenceViewHolder {

        private final TextView legalText;

        LegalTextViewHolder(@NonNull View itemView) {
            super(itemView);
            legalText = itemView.findViewById(R.id.text);
        }

        @Override
        public void bind() {
            // Builds styled text from the description of the group LegalsHelper picks out of
            // legalItems, in the view's current text color.
            LegalDocument legalDocument = LegalsHelper
                    .buildLegalText(LegalsHelper
                                    .getPreferenceCenter(legalItems).getDescription(),
                            legalText.getCurrentTextColor(),
                            legalItems,
                            null);

            legalText.setText(legalDocument.getText());
            // Makes the link spans in the built text respond to taps.
            legalText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public class SwitchViewHolder extends PreferenceViewHolder {
        private final ConfigurableTextView titleView;
        private final SwitchCompat twitchView;
        private final LegalWebView webView;
        private final ImageView arrowView;
        private final ViewGroup linkContainer;
        private final View itemView;
        /**
         * Whether the legal text is open; it lives on the holder, so it stays set when the holder
         * is rebound to another item.
         */
        private boolean expanded;

        SwitchViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            linkContainer = view.findViewById(R.id.llLegalLinkContainer);
            titleView = view.findViewById(R.id.preference_item_title);
            webView = view.findViewById(R.id.preference_item_subtitle);
            twitchView = view.findViewById(R.id.preference_item_toggle_button);
            arrowView = view.findViewById(R.id.preference_item_arrow);
        }

        /**
         * Only codes containing ANALYTICS get a web link entry with the learn-more string; a null
         * code or any other code gets an empty map.
         */
        private Map<LegalDocument.LegalLinkType, String> buildLinkMap(final String legalCode, ViewGroup container) {
            final Map<LegalDocument.LegalLinkType, String> linkHashMap = new HashMap<>();
            if (legalCode != null && legalCode.contains("ANALYTICS")) {
                linkHashMap.put(LegalDocument.LegalLinkType.WEB_LINK, container.getResources().getString(R.string.my_data_learn_more));
                return linkHashMap;
            } else {
                return linkHashMap;
            }
        }

        @Override
        public void bind() {
            // Item rows are bound through bindItem, and onBindViewHolder never calls this for
            // them.
            throw new UnsupportedOperationException();
        }

        /**
         * True when target is the key item of item's group, that is, target's code equals item's
         * master code.
         */
        private static boolean isSameGroup(final LegalText itemLegalText, final LegalText targetLegalText) {
            return targetLegalText.getCode().equals(itemLegalText.getMasterTermAndConditionCode());
        }

        public void bindItem(final LegalText item, final int position) {
            titleView.setText(item.getTitle());
            webView.loadLegalHtml(item.getText(), toggleListener, legalItems);
            LegalsHelper.showLegalLinks(ManagersHelper.getCurrentActivity(), linkContainer, webView.getHyperLinks(), buildLinkMap(item.getCode(), linkContainer));
            // Cleared after the links are shown so they don't carry over into the next bind of
            // this holder.
            webView.getHyperLinks().clear();

            webView.setVisibility(View.GONE);
            // Detached before the state is set, so setChecked calls on a recycled holder don't
            // report toggles.
            twitchView.setOnCheckedChangeListener(null);
            // Grouped item: its switch follows the first key item found. If the key is revoked,
            // the switch is disabled and off; otherwise it is on unless this item is revoked. If
            // no key item is found, enabled and checked are left as they were.
            if (item.getMasterTermAndConditionCode() != null && !item.getMasterTermAndConditionCode().isEmpty()) {
                final Optional<LegalText> result = Stream.of(items)
                        .filter(target -> isSameGroup(item, target)).findFirst();
                if (result.isPresent()) {
                    final LegalText keyItem = result.get();
                    final boolean revoked = keyItem.isRevoked();
                    twitchView.setEnabled(!revoked);
                    final boolean checked = !item.isRevoked() && !revoked;
                    twitchView.setChecked(checked);
                }
            } else {
                twitchView.setEnabled(true);
                // Default-checked items are forced on, and the toggle is reported directly because
                // the change listener is detached at this point.
                if (listener.isDefaultChecked(item)) {
                    twitchView.setChecked(true);
                    toggleListener.onItemToggled(item, twitchView.isChecked(), position);
                } else {
                    twitchView.setChecked(!item.isRevoked());
                }
            }

            // Reattached only after the state is set, so from here on only user changes reach
            // onItemToggled.
            twitchView.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(item, position, buttonView, isChecked));
            // The view was hidden above, so an open row is shown again here.
            if (expanded) {
                webView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(this::onHeaderClick);
        }

        /**
         * Rotates the arrow to 180 degrees when opening and back to 0 when closing, and flips
         * expanded to match.
         */
        private void onHeaderClick(View view) {
            if (expanded) {
                arrowView.setRotation(0);
                expanded = false;
                collapse(webView);
            } else {
                arrowView.setRotation(180);
                expand(webView);
                expanded = true;
            }
        }

        private void onToggleChanged(LegalText item, int position, CompoundButton buttonView, boolean isChecked) {
            toggleListener.onItemToggled(item, isChecked, position);
        }
    }

    public class ActionViewHolder extends PreferenceViewHolder {

        LinearLayout actionRow;

        ActionViewHolder(@NonNull View view) {
            super(view);
            actionRow = view.findViewById(R.id.preference_action_btn);

        }

        @Override
        public void bind() {
            actionRow.setOnClickListener(this::onRowClick);
        }

        /**
         * Footer taps go straight to ItemActionListener.onActionClicked.
         */
        private void onRowClick(View view) {
            listener.onActionClicked();
        }
    }

    /**
     * Shrinks the view linearly from its measured height to 0 and hides it on the last frame. The
     * duration is the height in dp taken as milliseconds: 200 px at density 2 gives 100 ms, and at
     * a quarter of the time the height is 150 px.
     */
    private void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
        // Measures at the parent's width with unbounded height to get the content's natural
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Grows toward 0.6 of the measured height, then switches to WRAP_CONTENT on the final
        // frame. Example: 400 px measured gives a target of 240 px, which is 120 px at half time.
        int targetHeight = (int) (view.getMeasuredHeight() * 0.6);
        // Starts from 1 px, so the row opens from almost nothing.
        view.getLayoutParams().height = 1;
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // One millisecond per dp of target height: 240 px at density 2 gives 120 ms.
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }


    /**
     * Stored by reference and read when header and item rows bind; setting it does not rebind any
     * rows.
     */
    public void setLegalItems(List<LegalGroup> legalItems) {
        this.legalItems = legalItems;
    }
}
