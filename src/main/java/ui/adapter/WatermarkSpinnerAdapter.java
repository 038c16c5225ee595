/*
 * Adapts a list of maps, each read for "text" and optionally "value", to spinner rows whose text
 * is applied through ConfigManager. An optional watermark, localized from the "watermark_text"
 * extra, is shown as the hint and is returned by getItem and getValueAt for the position equal to
 * getCount. getCount counts only the list entries, so the watermark slot lies one past the last
 * item. getView builds the closed view itself and fades the watermark slot, while dropdown rows
 * come from ArrayAdapter's default construction with added padding.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatermarkSpinnerAdapter extends ArrayAdapter {

	private final List<Map> items;
	private final int layoutResId;
	private String watermark;
	/**
	 * Caller's map; getView overwrites its "text" entry on each call and leaves the last value in
	 * place.
	 */
	private final Map extras;  

	public WatermarkSpinnerAdapter(Context context, int layoutResId, List<Map> items) {
		// An empty map has no "watermark_text", so this adapter has no watermark.
		this(context, layoutResId, items, new HashMap());
	}

	//watermarked spinner needs "watermark_text" key in extras
	public WatermarkSpinnerAdapter(Context context, @LayoutRes int layoutResId, List<Map> items, Map extras){
		super(context, layoutResId);
		this.items = items;
		this.layoutResId = layoutResId;
		this.extras = extras;  

		// When the key is absent, watermark stays null and hasWatermark reports false.
		String watermarkText = (String)extras.get("watermark_text");

		if(watermarkText != null) {
			this.watermark = ConfigManager.getInstance().getLocalizedString(watermarkText);
		}
	}

	private int watermarkRowCount(){
		return hasWatermark() ? 1 : 0;
	}

	/**
	 * A value of -1 means the dimension has not been read yet; the first row loads it once and the
	 * int cast drops any fraction.
	 */
	private int cachedPadding = -1;
	private int paddingPx(View row){
		if (cachedPadding < 0)
			cachedPadding = (int) row.getContext().getResources().getDimension(R.dimen.spinner_dropdown_row_padding);
		return cachedPadding;
	}

	/**
	 * Prefers the item's "value" entry and falls back to its localized "text" through getItem.
	 * Example: with three items, position 3 returns the watermark, or null when none is set.
	 */
	public Object getValueAt(int position){
		if(items == null)
			return null;
		else if(position == getCount())
			return watermark;
		else {
			String value = (String) items.get(position).get("value");
			if (value != null) {
				return value;
			}
			return this.getItem(position);
		}
	}

	public boolean hasWatermark() {
		return watermark != null;
	}

	@Override
	public int getCount() {
		// The watermark is not counted, so only list entries are offered as positions.
		if (items != null)
			return items.size();
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = super.getDropDownView(position, convertView, parent);
		// Applies the same cached padding on all four sides of every dropdown row.
		row.setPadding(paddingPx(row), paddingPx(row), paddingPx(row), paddingPx(row));
		return row;
	}

	@Override
	public Object getItem(int position) {
		if(items == null)
			return null;
		else if(position == getCount())
			return watermark;
		else
			return ConfigManager.getInstance().getLocalizedString((String) items.get(position).get("text"));
	}

	@Override
	public long getItemId(int position) {
		// The ID is simply the position, so IDs are not stable if the list changes.
		return position;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if(row == null){
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResId, parent, false);
		}

		// The layout's root must be a ConfigurableTextView, or this cast throws
		// ClassCastException.
		TextView textView = (ConfigurableTextView) row;


		// Set on every bind, so a recycled row is given the same hint, or none when the watermark
		// is null.
		textView.setHint(watermark);

		String text;
		// Only the slot one past the items shows the watermark; the others pass their raw "text"
		// entry, which ConfigManager receives through extras.
		if(hasWatermark() && position == getCount())
			text = watermark;
		else
			text = (String) items.get(position).get("text");

		extras.put("text", text);

		ConfigManager.getInstance().applyTextViewContent(textView, extras);

		if(hasWatermark() && position == getCount()){
			int argb = textView.getCurrentTextColor();
			// Keeps the colour ConfigManager applied but sets alpha to 100 of 255, about 39%
			// opacity, to mark the watermark slot.
			textView.setTextColor(Color.argb(100,
					Color.red(argb),
					Color.green(argb),
					Color.blue(argb)));
		}

		// Forces the row visible whatever state a recycled view was left in.
		row.setVisibility(View.VISIBLE);
		return row;
	}

}
