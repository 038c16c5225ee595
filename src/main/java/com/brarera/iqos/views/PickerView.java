/*
 * Shows a vertical scroll picker: a RecyclerView three rows tall whose LinearSnapHelper settles
 * one row in the middle, with cover views over the top and bottom rows. The adapter wraps the
 * caller's items in a blank first and last entry, so the first and last real values can reach the
 * middle row. Dragging clears the highlight. When scrolling goes idle, a posted task enlarges the
 * centred row, reports its item to the listener and announces it for accessibility. Up and down
 * buttons and D-pad keys move one row, and attributes read before initViews set the sizes, the
 * covers and button visibility.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.annimon.stream.Optional;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends RelativeLayout {

  /**
   * Static, so each PickerView inflated with attributes overwrites the sizes used by every
   * instance; setTextSize with these values treats them as sp.
   */
  private static int selectedTextSize = 18;
  private static int normalTextSize   = 16;

  private final int visibleItemCount = 3;
  /**
   * Runs after super() and before readAttributes, so getContext() is already set; itemHeight is
   * spToPx of the selected size plus this value.
   */
  private final int paddingPx        = BasePresenter.dpToPx(getContext(), 12);

  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private LinearSnapHelper snapHelper;
  private ConfigurableAppCompatImageView upButton;
  private ConfigurableAppCompatImageView downButton;
  private int     itemHeight;
  /**
   * Only the first bind of position 1, the first real item, shows the selected size; later binds
   * leave sizes to selection and deselection.
   */
  private boolean firstBindPending = true;

  private String label = "";

  private OnValueSelectedListener listener;
  private boolean buttonsVisible = false;
  private int     downBackgroundRes = R.drawable.control_picker_rectangle_bg_bottom;
  private int     upBackgroundRes   = R.drawable.control_picker_rectangle_bg_top;

  /**
   * Keys passed to the arrow buttons for their accessibility text; null when the attributes are
   * absent.
   */
  @Nullable private String upAccessibilityKey;
  @Nullable private String downAccessibilityKey;


  /**
   * No attributes are read here, so buttons stay hidden even with accessibility on, and initViews
   * derives itemHeight from the current static size.
   */
  public PickerView(Context context) {
    super(context);
    initViews(context);
  }

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must come before initViews, which reads itemHeight, the cover backgrounds, buttonsVisible
    // and the accessibility keys set here.
    readAttributes(context, attrs);
    initViews(context);
  }

  public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initViews(context);
  }

  public PickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.control_picker_view_layout, this, true);
    recyclerView = view.findViewById(R.id.picker_recycler_view);
    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
    // Still 0 only when readAttributes did not run.
    if (itemHeight == 0) {
      itemHeight = BasePresenter.spToPx(selectedTextSize + paddingPx, context);
    }
    // Three rows tall; for example, an item height of 60 px gives a 180 px list, so one row sits
    // between the two one-row covers.
    layoutParams.height = itemHeight * visibleItemCount;

    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    snapHelper = new LinearSnapHelper();

    View upCover = view.findViewById(R.id.picker_up);
    upCover.setBackground(ResourcesCompat.getDrawable(getResources(), upBackgroundRes, null));
    upCover.getLayoutParams().height = itemHeight;

    View downCover = view.findViewById(R.id.picker_down);
    downCover.setBackground(ResourcesCompat.getDrawable(getResources(), downBackgroundRes, null));
    downCover.getLayoutParams().height = itemHeight;

    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setOnFlingListener(snapHelper);
    recyclerView.setHasFixedSize(true);
    // Drag clears every highlight and arms pendingSelect; the next idle state then selects the
    // centred row once, so a scroll that merely settles without a new drag selects again only if
    // still armed.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          if (pendingSelect) {
            pendingSelect = false;
            // Posted rather than run inline, so the snap view is looked up after the pending
            // layout pass.
            postSelectCenter();
          }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          deselectOthers(recyclerView, null);
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          pendingSelect = true;
        }
      }
    });
    recyclerView.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
    // Starts empty; setValues fills it with blank entries around the given items.
    recyclerView.setAdapter(new ValueAdapter(getContext()));
    upButton = view.findViewById(R.id.picker_up_button);
    upButton.setOnClickListener(v -> onUpClicked(v));
    downButton = view.findViewById(R.id.picker_down_button);
    downButton.setOnClickListener(v -> onDownClicked(v));
    upButton.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
    downButton.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);

    upButton.setAccessibilityTextKey(upAccessibilityKey);
    downButton.setAccessibilityTextKey(downAccessibilityKey);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray attribs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PickerView, 0, 0);
    try {
      boolean forceDisplay = attribs.getBoolean(R.styleable.PickerView_pvForceDisplay, false);
      // Buttons appear when the attribute forces them or when accessibility or touch exploration
      // is on.
      buttonsVisible = forceDisplay || isAccessibilityEnabled();
      selectedTextSize = attribs.getInt(R.styleable.PickerView_pvSelectedTextSize, 18);
      // Setting itemHeight here makes initViews skip its own calculation.
      itemHeight = BasePresenter.spToPx(selectedTextSize + paddingPx, context);
      normalTextSize = attribs.getInt(R.styleable.PickerView_pvNormalTextSize, 16);
      upBackgroundRes = attribs.getResourceId(R.styleable.PickerView_pvUpBackground, upBackgroundRes);
      downBackgroundRes = attribs.getResourceId(R.styleable.PickerView_pvDownBackground, downBackgroundRes);
      label = attribs.getString(R.styleable.PickerView_pvLabel);
      upAccessibilityKey = attribs.getString(R.styleable.PickerView_pvUpAccessibilityKey);
      downAccessibilityKey = attribs.getString(R.styleable.PickerView_pvDownAccessibilityKey);
    } finally {
      attribs.recycle();
    }
  }

  private boolean isAccessibilityEnabled() {
    // Queried through the application instance rather than this view's context; either flag alone
    // counts as enabled.
    AccessibilityManager am = (AccessibilityManager) IQOSApplication.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
    boolean isAccessibilityEnabled = am.isEnabled();
    boolean isExploreByTouchEnabled = am.isTouchExplorationEnabled();
    return isAccessibilityEnabled || isExploreByTouchEnabled;
  }

  /**
   * Walks only the currently attached rows; the skip matches when ignoredView is the holder's text
   * view itself.
   */
  private void deselectOthers(@NonNull RecyclerView parent, View ignoredView) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; ++i) {
      ValueAdapter.ValueViewHolder childViewHolder = (ValueAdapter.ValueViewHolder) parent.getChildViewHolder(parent.getChildAt(i));
      if (childViewHolder.getTextView().equals(ignoredView))
        continue;
      // Text at or above the selected size in pixels drops back to normalTextSize; for example, if
      // spToPx gives 36, any text of 36 px or more is shrunk.
      if (Float.compare(childViewHolder.getTextView().getTextSize(), BasePresenter.spToPx(selectedTextSize, parent.getContext())) >= 0)
        childViewHolder.getTextView().setTextSize(normalTextSize);
      childViewHolder.getTextView().setSelected(false);
    }
  }

  private void postSelectCenter() {
    new Handler(Looper.getMainLooper()).post(this::selectCenteredItem);
  }


  private void selectCenteredItem() {
    // The snap view is the attached row closest to the centre; null when no rows are attached, in
    // which case nothing is selected or reported.
    View snapView = snapHelper.findSnapView(layoutManager);
    if (snapView == null) {
      return;
    }
    TextView textView = snapView.findViewById(R.id.picker_item_text);
    snapView.setSelected(true);
    deselectOthers(recyclerView, snapView);
    textView.setTextSize(selectedTextSize);
    // Reports the adapter position, so a centred blank entry is reported too, as an item with a
    // null value.
    notifyValueAt(layoutManager.getPosition(snapView));
    announceSelection();
  }

  private void announceSelection() {
    final View snapView = snapHelper.findSnapView(layoutManager);
    if (snapView == null) {
      return;
    }
    final TextView textView = snapView.findViewById(R.id.picker_item_text);
    // Looks up the snap view again and waits 500 ms before announcing its text.
    snapView.postDelayed(() -> announceText(snapView, textView), 500);
  }

  private static void announceText(View snapView, TextView textView) {
    snapView.announceForAccessibility(textView.getText());
  }

  private boolean onKey(View v, int keyCode, KeyEvent event) {
    recyclerView.getLayoutManager();
    // Tab on key-down returns false so focus can leave; every other key, including each key-up, is
    // consumed here.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_TAB) {
        return false;
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        scrollByOne(false);
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        scrollByOne(true);
        return true;
      }
    }
    return true;
  }

  private void onUpClicked(View v) {
    scrollByOne(true);
  }

  private void onDownClicked(View v) {
    scrollByOne(false);
  }

  /**
   * The first completely visible row is the top row, and scrolling it to offset 0 centres the row
   * after it. For example, with rows 3 to 5 visible and 4 centred, up puts 2 on top and centres 3;
   * down puts 4 on top and centres 5.
   */
  private void scrollByOne(boolean up) {
    int current;
    int next;
    if (up) {
      current = layoutManager.findFirstCompletelyVisibleItemPosition();
      // Up stops once row 0, the leading blank, is at the top, that is when item 1 is centred.
      next = current != 0 ? current - 1 : -1;
    } else {
      current = layoutManager.findFirstCompletelyVisibleItemPosition();
      RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
      // Down stops only when the top row is the last index, or when no adapter is set.
      next = adapter != null && current != adapter.getItemCount() - 1 ? current + 1 : -1;
    }
    if (next >= 0) {
      layoutManager.scrollToPositionWithOffset(next, 0);
      postSelectCenter();
    } else {
      // At an edge nothing scrolls, so the current centre is only announced again.
      announceSelection();
    }
  }

  public void setValues(List<PickerItem> values) {
    // Null detaches the adapter for good: later calls to setValues, addValues, removeItems and
    // setSelectedValue then do nothing, and getItemCount returns 0.
    if (values == null) {
      recyclerView.setAdapter(null);
      return;
    }
    ValueAdapter va = (ValueAdapter) recyclerView.getAdapter();
    if (va != null)
      va.replaceItems(values);
  }

  public int getItemCount() {
    // Counts the two blank entries once setValues has run; for example, 5 values give 7.
    return recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
  }

  /**
   * setValues must have run first; trimItems removes the trailing blank from the list, and on an
   * empty list that removal throws.
   */
  public void removeItems(int count) {
    ValueAdapter va = (ValueAdapter) recyclerView.getAdapter();
    if (va != null) {
      va.trimItems(count);
    }
  }

  /**
   * Needs the trailing blank that setValues adds; appendItems removes it before appending and adds
   * it back after.
   */
  public void addValues(List<PickerItem> values) {
    ValueAdapter va = (ValueAdapter) recyclerView.getAdapter();
    if (va != null)
      va.appendItems(values);
  }

  @Nullable
  public Double getSelectedValue() {
    // Null when nothing is attached, no adapter remains, or a blank entry is centred.
    View snapView = snapHelper.findSnapView(layoutManager);
    Double selectedValue = null;
    if (snapView != null) {
      int selectedPosition = layoutManager.getPosition(snapView);
      ValueAdapter va = (ValueAdapter) recyclerView.getAdapter();
      if (va != null) {
        PickerItem selectedItem = va.getValue(selectedPosition);
        if (selectedItem != null) {
          selectedValue = selectedItem.value;
        }
      }
    }
    return selectedValue;
  }

  public void setListener(OnValueSelectedListener listener) {
    this.listener = listener;
  }

  private void notifySelected(PickerItem item) {
    if (listener != null) {
      listener.onValueSelected(item);
    }
  }

  public void setButtonsVisible(boolean visible) {
    // Accessibility keeps the buttons shown even when visible is false.
    buttonsVisible = visible || isAccessibilityEnabled();
    upButton.setVisibility(buttonsVisible ? VISIBLE : GONE);
    downButton.setVisibility(buttonsVisible ? VISIBLE : GONE);
  }

  /**
   * Scrolls to the item holding the given value, if it is among the loaded items.
   */
  public void setSelectedValue(final double valueAsItemId) {
    Optional.ofNullable((ValueAdapter) recyclerView.getAdapter()).ifPresent(va -> scrollToValue(valueAsItemId, va));
  }

  /**
   * Scans only indices 1 to count-2, skipping the blank entries, and sets row i-1 at the top so
   * that row i is centred. The loop does not stop at a match, so the last match wins. It does not
   * post a centre selection itself.
   */
  private void scrollToValue(double valueAsItemId, ValueAdapter va) {
    for (int i = 1; i < va.getItemCount() - 1; ++i) {
      PickerItem pi = va.getValue(i);
      if (pi == null || pi.getValue() == null)
        continue;
      // Exact match of the unboxed Double; for example, a stored 0.30000000000000004 does not
      // match 0.3.
      if (pi.getValue() == valueAsItemId) {
        layoutManager.scrollToPositionWithOffset(i - 1, 0);
      }
    }
  }

  /**
   * Starts true, so the first idle state selects a centre row even without a drag.
   */
  private boolean pendingSelect = true;

  private static PickerItem itemAt(int position, ValueAdapter adapter) {
    return adapter.getValue(position);
  }

  private void notifyValueAt(int selectedPosition) {
    // A null item from getValue yields an empty Optional, so the listener is skipped; blank
    // entries are non-null and still reported.
    Optional.ofNullable((ValueAdapter) recyclerView.getAdapter()).map(adapter -> itemAt(selectedPosition, adapter)).ifPresent(this::notifySelected);
  }

  public interface OnValueSelectedListener {
    void onValueSelected(PickerItem selectedItem);
  }

  /**
   * Text is a localisation key passed to ConfigManager when bound; the blank entries use "" and a
   * null value.
   */
  public static class PickerItem {
    private final String text;
    private final Double value;

    public PickerItem(String text, Double value) {
      this.text = text;
      this.value = value;
    }

    public String getText() {
      return text;
    }

    public Double getValue() {
      return value;
    }
  }

  /**
   * An inner class, so it shares itemHeight, the static text sizes and firstBindPending with the
   * picker.
   */
  private class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.ValueViewHolder> {

    private final List<PickerItem> items = new ArrayList<>();
    private final Context context;

    ValueAdapter(Context context) {
      this.context = context;
    }

    class ValueViewHolder extends RecyclerView.ViewHolder {

      private final ConfigurableTextView textView;

      ValueViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.picker_item_text);
        // Every new holder starts at the normal size; onBindViewHolder enlarges only the first
        // bind of position 1.
        textView.setTextSize(normalTextSize);
      }

      AppCompatTextView getTextView() {
        return textView;
      }
    }

    @Override
    @NonNull
    public ValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.picker_item_layout, parent, false);
      // Forces each row to itemHeight so the three-row list and the covers line up.
      view.getLayoutParams().height = itemHeight;
      return new ValueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ValueViewHolder holder, int position) {
      holder.textView.setText(ConfigManager.getInstance().getLocalizedString(items.get(position).text));
      if (position == 1 && firstBindPending) {
        firstBindPending = false;
        holder.textView.setTextSize(selectedTextSize);
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * Wraps the values in blank entries; for example, [a, b, c] becomes [blank, a, b, c, blank],
     * so a is centred when the blank is the top row.
     */
    public void replaceItems(List<PickerItem> values) {
      items.clear();
      items.add(new PickerItem("", null));
      items.addAll(values);
      items.add(new PickerItem("", null));
      notifyDataSetChanged();
    }

    /**
     * For example, [blank, a, b, c, d, blank] with count 2: the trailing blank is dropped,
     * removeRange(4, 2) removes d and then c, and a blank is added again, leaving [blank, a, b,
     * blank].
     */
    public void trimItems(int count) {
      items.remove(items.size() - 1);
      removeRange(items.size() - 1, items.size() - 1 - count);
      items.add(new PickerItem("", null));
    }

    private void removeRange(int startPos, int endPos) {
      // Removes from the end downwards, so each index stays valid as the list shrinks.
      for (int pos = startPos; pos > endPos; --pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
      }
    }

    public void appendItems(List<PickerItem> newItems) {
      items.remove(items.size() - 1);
      items.addAll(newItems);
      items.add(new PickerItem("", null));
      notifyDataSetChanged();
    }

    public PickerItem getValue(int position) {
      // Null for an empty list or any position at or past the end.
      return items.isEmpty() || position >= items.size() ? null : items.get(position);
    }
  }

}
