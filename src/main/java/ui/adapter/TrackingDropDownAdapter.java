/*
 * Shows strings in an ArrayAdapter, passing both the closed view and every dropdown row through
 * ConfigManager.applyTextViewContent with a shared map of extras.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.List;
import java.util.Map;

public class TrackingDropDownAdapter extends ArrayAdapter<String>{

	private final Map extras;
	
	public TrackingDropDownAdapter(final Context context, int textViewResource,
			List<String> textList, Map extras) {
		super(context, textViewResource, textList);
		
		this.extras = extras;

	}
	
	/**
	 * Reads the text ArrayAdapter has already put in the view and feeds it back under "text";
	 * unlike the reset used elsewhere, the key keeps the last row's text afterwards.
	 */
	private void bindTextTracking(TextView textView) {
		extras.put("text", textView.getText());
		ConfigManager.getInstance().applyTextViewContent(textView, extras);	
	}
	
	/**
	 * Dropdown rows and the selected view share the same processing, so both are passed through
	 * ConfigManager the same way.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
		bindTextTracking(textView);
		return textView;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getView(position, convertView, parent);

		bindTextTracking(textView);
		return textView;
	}
}
