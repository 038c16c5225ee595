/*
 * Supplies Places autocomplete predictions as rows for a filterable text field. Each change of the
 * typed text runs the inner filter: performFiltering runs on a worker thread and calls
 * fetchPredictions, which blocks on the Places task and copies its response into a plain list.
 * publishResults then swaps that list into the shared predictions field on the main thread and
 * tells the attached views to refresh. getCount, getItem and getView all read that one field, and
 * each row shows a prediction's primary text above its secondary text.
 */
package com.brarera.iqos.main.fragments.store_locator;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.network.ConnectionStateManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PlacesAutocompleteAdapter extends ArrayAdapter {

    public static final String TAG = "v";

    private final Activity activity;
    private final AutocompleteFilter filter = new AutocompleteFilter();
    private final int layoutResId;

    /**
     * Replaced as a whole by publishResults on each filter pass, and may become null when a pass
     * produced nothing; getCount counts null as zero rows.
     */
    private ArrayList<AutocompletePrediction> predictions = new ArrayList<>();

    PlacesAutocompleteAdapter(@NonNull Activity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
        this.layoutResId = resource;
    }

    /**
     * Returns null rather than an empty list when the device is offline, when the task fails, is
     * interrupted or takes longer than 30 seconds, or when it yields no response. It blocks the
     * calling thread, so its only caller is performFiltering, which Filter runs off the main
     * thread.
     */
    private ArrayList<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
        if (!ConnectionStateManager.getInstance().isOnline()) {
            return null;
        }

        // The two null arguments give the query no bounds and no filter.
        Task<AutocompletePredictionBufferResponse> result = Places.getGeoDataClient(activity).getAutocompletePredictions(constraint.toString(), null, null);
        AutocompletePredictionBufferResponse predictions;

        try {
            Tasks.await(result, 30, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            return null;
        }

        predictions = result.getResult();
        if (predictions == null) {
            return null;
        }

        // freezeAndClose copies each prediction out of the buffer into an ArrayList and then
        // closes the buffer, so the returned list stays usable after this method returns.
        return DataBufferUtils.freezeAndClose(predictions);
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);

    }

    @Override
    public int getCount() {
        if (predictions == null) {
            return 0;
        }
        return predictions.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row view is reused as it is; a new one is inflated from the layout passed to
        // the constructor only when there is nothing to recycle.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }

        AutocompletePrediction prediction = getItem(position);

        if (prediction != null) {
            ConfigurableTextView nameText = (ConfigurableTextView) convertView.findViewById(R.id.fragment_recommended_store_row_name);
            ConfigurableTextView addressText = (ConfigurableTextView) convertView.findViewById(R.id.fragment_recommended_store_row_address);

            // The primary text is requested with a bold span and the secondary text with a normal
            // span, and each is turned into a String before it is set on its label.
            nameText.setTextSaveStyle(prediction.getPrimaryText(new StyleSpan(android.graphics.Typeface.BOLD)) + "");
            addressText.setTextSaveStyle(prediction.getSecondaryText(new StyleSpan(Typeface.NORMAL)) + "");
        }

        return convertView;
    }

    public class AutocompleteFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Fewer than three characters skip the network entirely. For "ab" the results keep a
            // count of 0 and null values, while "abc" starts a query.
            if (constraint != null && constraint.length() >= 3) {
                ArrayList<AutocompletePrediction> predictions = fetchPredictions(constraint);
                if (predictions != null) {

                    // The API successfully returned results.
                    results.values = predictions;
                    results.count = predictions.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // Values are assigned even when they are null, so a failed or too-short query
                // clears the previous rows. The swap happens on the main thread, the same thread
                // that reads the list for drawing.
                predictions = (ArrayList<AutocompletePrediction>) results.values;
            }
            if (results != null && results.count > 0) {
                // The API returned at least one result, update the data.
                notifyDataSetChanged();
            } else {
                // The API did not return any results, invalidate the data set.
                notifyDataSetInvalidated();
            }
        }
    }
}
