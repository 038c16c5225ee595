/*
 * Base adapter for single-choice ListView pickers with fast-scroll sections. Subclasses supply
 * key, label, flag prefix and a map from section letter to first position, and must call
 * buildSections in their constructor, because sectionIndex and sections stay null until then.
 * getView binds a recycled row through a ViewHolder kept in the view's tag. It marks the row whose
 * key matches selectedKey, ignoring case. showLoading and onItemLoaded give the two stages of a
 * tap: a spinner while the choice is applied, then the checked state.
 */
package com.brarera.iqos.main.fragments.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapter for a list of selectable items.
 *
 * @param <T> The list item's data type.
 */
public abstract class SelectorAdapter<T> extends BaseAdapter implements SectionIndexer {

  protected static final String COUNTRY_FLAG_PREFIX = "icon_flag_country_";
  protected static final String LANGUAGE_FLAG_PREFIX = "icon_flag_language_";

  /**
   * Letter to first position, in the order the subclass inserted it, which is the order
   * getSectionForPosition walks.
   */
  private Map<String, Integer> sectionIndex;
  /**
   * The same letters sorted alphabetically, which is what the fast-scroll indexer displays.
   */
  private String[] sections;
  private Context context;
  protected List<T> items;
  /**
   * Compared ignoring case in getView, then overwritten with the item's own spelling once a row
   * matches.
   */
  protected String selectedKey;

  /**
   * The radio the adapter last checked, used so that checking a new radio unchecks the previous
   * one.
   */
  private AppCompatRadioButton selectedRadio;

  /**
   * Stored as the row's tag in getView. showLoading and onItemLoaded cast the tag back, so they
   * only work on views produced by getView.
   */
  protected class ViewHolder {
      private final ImageView flag;
      private final ConfigurableTextView text;
      private final AppCompatRadioButton radio;
      private final ProgressBar progress;
      private final RelativeLayout background;

      ViewHolder(View view) {
          text = view.findViewById(R.id.selector_item_name);
          radio = view.findViewById(R.id.selector_item_radio);
          flag = view.findViewById(R.id.selector_item_flag);
          progress = view.findViewById(R.id.selector_item_progress);
          background = view.findViewById(R.id.selector_item_block);
      }

      public ImageView getFlag() {
        return flag;
      }

      public ConfigurableTextView getText() {
          return text;
      }

      public ProgressBar getProgress() {
          return progress;
      }

      /**
       * Selecting goes through selectRadio so only one radio stays checked. Deselecting only
       * unchecks this row.
       */
      public void setSelected(boolean selected) {
          if (selected) {
              background.setBackgroundResource(R.drawable.selector_selected);
              selectRadio(radio);
          } else {
              background.setBackgroundResource(R.drawable.selector_background);
              radio.setChecked(false);
          }
      }
  }

    /**
     * Creates an adapter for a list of selectable items.
     *
     * @param selectedKey  The currently selected item.
     * @param items        A list of items to be included in the selection.
     */
    public SelectorAdapter(String selectedKey, List<T> items) {
        this.selectedKey = selectedKey;
        this.items = items;
    }

    private void selectRadio(AppCompatRadioButton radio) {
        // Already-checked radios are skipped, so binding the same row again leaves the tracked
        // radio alone.
        if (radio == null || radio.isChecked()) {
            return;
        }
        radio.setChecked(true);
        if (selectedRadio != null) {
            if (selectedRadio.equals(radio)) {
                return;
            }
            selectedRadio.setChecked(false);
        }
        selectedRadio = radio;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Maps a fast-scroll section to a list position. Example: sections [A, B, C] with index 1
        // looks up B's first position.
        return this.sectionIndex.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Walks the start indices in map order. Example {A=0, B=3, C=5} with position 4: C=5
        // passes 4 at count 2, so this returns 1. A position after the last start returns the
        // last section.
        int section = 0;
        for (int index : sectionIndex.values()) {
            if (index == position) {
                return section;
            }
            if (index > position) {
                return section - 1;
            }
            section++;
        }
        // Reached when the position lies past every start. The max keeps an empty index at section
        // 0 instead of -1.
        return Math.max(0, section - 1);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public @NonNull View getView(int position, @Nullable View cell, @NonNull ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (cell == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_selector, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = cell;
            holder = (ViewHolder) view.getTag();
        }

        context = view.getContext();
        String key = getKey(position);
        String label = getLabel(position);

        // The flag drawable name is the prefix plus the lower-cased key. Example: prefix
        // icon_flag_country_ and key DE give icon_flag_country_de.
        holder.getFlag().setImageDrawable(ConfigManager.getInstance()
                .getDrawable(getFlagPrefix() + key.toLowerCase()));
        holder.getText().setTextSaveStyle(label);

        // Example: selectedKey de matches a row keyed DE, and selectedKey becomes DE, so
        // getSelectedKey then returns the item's own spelling.
        if (key.equalsIgnoreCase(selectedKey)) {
            selectedKey = key;
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }

        return view;
    }

    /**
     * Second stage of a tap: hides the spinner that showLoading revealed and checks this row,
     * which unchecks the previous radio.
     */
    protected void onItemLoaded(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        View progress = holder.getProgress();
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        holder.setSelected(true);
    }

    protected void buildSections() {
        sectionIndex = buildSectionIndex();
        List<String> sectionList = new ArrayList<>(sectionIndex.keySet());
        // Sorting decouples the display order of the letters from the map's insertion order.
        // Example: {B=0, A=3} gives sections [A, B].
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }

    protected abstract HashMap<String, Integer> buildSectionIndex();

    protected abstract String getKey(int position);

    protected abstract String getLabel(int position);

    protected abstract String getFlagPrefix();

    public abstract void onItemClicked(View view, int position);

    /**
     * First stage of a tap: shows this row's spinner and unchecks the current radio, so no row
     * looks selected while the choice is being applied.
     */
    protected void showLoading(View view) {
        View progress = ((ViewHolder) view.getTag()).getProgress();
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (selectedRadio != null) {
            selectedRadio.setChecked(false);
        }
    }
}
