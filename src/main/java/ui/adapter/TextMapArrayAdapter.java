/*
 * Shows strings in an ArrayAdapter, passing each row's TextView through
 * ConfigManager.applyTextViewContent together with a caller-supplied map of extras.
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

public class TextMapArrayAdapter extends ArrayAdapter<String>{

	/**
	 * Supplied by the caller and modified on every getView call, so the caller's own map sees
	 * these writes.
	 */
	private final Map extras;
	
	public TextMapArrayAdapter(final Context context, int textViewResource,
			List<String> textList, Map extras) {
		super(context, textViewResource, textList);
		
		this.extras = extras;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView textView = (TextView) super.getView(position, convertView, parent);
		
		// The row's string is placed under "text" only for the duration of the ConfigManager call,
		// then reset to an empty string so the next row does not inherit it.
		extras.put("text", getItem(position));
		ConfigManager.getInstance().applyTextViewContent(textView, extras);
		extras.put("text", "");
		
		return textView;
	}

}
