/*
 * Builds the about screen's content in onViewCreated. It sets a fixed title key, then gets the
 * items from the configuration manager and adds one inflated link row per item, in list order.
 */
package aboutapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.AboutTheAppSettings;
import com.brarera.iqos.helpers.configuration.parser.ActionItem;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * The about-the-app screen: the title of its menu entry, then the rows of the configuration's
 * ABOUT_THE_APP_SETTINGS; a row with an action opens it on click.
 */
public class AboutAppFragment extends BaseFragment2 {

    public AboutAppFragment() {
        super(R.layout.fragment_about_app);
        section = "ABOUT_APP";
        screenName = "ABOUT_APP";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ConfigurableTextView) view.findViewById(R.id.about_app_title)).setTextByKey("NAVIGATION_MORE_MENU_ABOUT_APP_TITLE_TEXT");
        AboutTheAppSettings settings = ConfigManager.getInstance().getAboutTheAppSettings();
        // Missing settings or a null item list leave only the title; an empty list adds no rows.
        if (settings == null || settings.getItems() == null) {
            return;
        }
        ViewGroup rows = view.findViewById(R.id.about_app_items);
        for (ActionItem item : settings.getItems()) {
            // The container only lends layout params here; addView below attaches the row once.
            View row = getLayoutInflater().inflate(R.layout.view_information_item_link, rows, false);
            ((ConfigurableTextView) row.findViewById(R.id.information_item_link_text)).setTextByKey(item.getText());
            // Rows whose item has no action get no listener.
            if (item.getAction() != null) {
                // The activity is fetched at click time, not when the row is built.
                row.setOnClickListener(v -> ConfigManager.getInstance().handleClick(requireActivity(), item.getAction(), null));
            }
            rows.addView(row);
        }
    }
}
