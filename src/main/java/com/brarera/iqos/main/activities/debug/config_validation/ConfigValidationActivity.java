/*
 * Builds a scrollable vertical list of two text views in code, then hands the activity to
 * ConfigValidationUpdater, which reaches the views through the package-private getters.
 */
package com.brarera.iqos.main.activities.debug.config_validation;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Debug screen listing the configuration entries added and removed by the last update.
 */
public class ConfigValidationActivity extends AppCompatActivity {

    /**
     * Added entries show above removed ones, in the order the views are added to the layout.
     */
    private TextView addedView;
    private TextView removedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addedView = new TextView(this);
        removedView = new TextView(this);
        layout.addView(addedView);
        layout.addView(removedView);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        // Must come after both views exist and the content is set, since the updater reads them
        // through the getters, which return null before that.
        new ConfigValidationUpdater(this).updateValidationViews();
    }

    /**
     * Package-private, so only classes of this package, such as the updater, reach the view.
     */
    TextView getAddedView() {
        return addedView;
    }

    TextView getRemovedView() {
        return removedView;
    }
}
