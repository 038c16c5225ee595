/*
 * Fills a centered text view with a health warning and sizes it, or hides it. setupView first
 * checks the promo flag, then uses findWarning to pick the warning for the stored country and
 * language. If the alternative flag is on, the text is the localized alternative string; otherwise
 * it is the warning's own text. A null or empty text hides the view. Otherwise the height is set
 * from the warning and the view is shown.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.CountryConfig;
import com.brarera.iqos.helpers.configuration.parser.HealthWarning;
import com.brarera.iqos.helpers.configuration.parser.HealthWarningConfig;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.reader.helpers.AppPreferences;

/**
 * Shows the health warning of the selected country (else the meta one) in the share of the screen
 * height the configuration gives, or the alternative warning text when the promo settings ask for it.
 */
public class HealthWarningView extends AppCompatTextView {

    public HealthWarningView(Context context) {
        this(context, null);
    }

    public HealthWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupView(BaseActivity activity) {
        // A null activity or a disabled warning hides the view before any lookup.
        if (activity == null || !ConfigManager.getInstance().getPromoConfig().isHealthWarningEnabled()) {
            setVisibility(GONE);
            return;
        }
        HealthWarning warning = findWarning(AppPreferences.getInstance().getSelectedCountryIso(),
                AppPreferences.getInstance().getLanguage());
        String text = ConfigManager.getInstance().getPromoConfig().isAlternativeWarningEnabled()
                ? ConfigManager.getInstance().getLocalizedString("ALTERNATIVE_HEALTH_WARNING_TEXT")
                : warning != null ? warning.getText() : null;
        if (text == null || text.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setText(text);
        // The warning's height share applies even when the alternative text is shown. Integer
        // math: 25 percent of 2000 pixels gives 500. When the view has no layout params yet,
        // setHeight is used instead.
        if (warning != null && warning.getHeightPercentOfScreen() > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int height = activity.getResources().getDisplayMetrics().heightPixels * warning.getHeightPercentOfScreen() / 100;
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            } else {
                setHeight(height);
            }
        }
        setVisibility(VISIBLE);
    }

    private static HealthWarning findWarning(String countryIso, String language) {
        HealthWarningConfig config = null;
        if (countryIso != null) {
            // The ISO code is matched ignoring case, and the loop has no break, so when several
            // entries match, the last one with a warning wins.
            for (CountryConfig country : ConfigManager.getInstance().getDeviceList()) {
                if (countryIso.equalsIgnoreCase(country.getCountryIsoCode()) && country.getHealthWarning() != null) {
                    config = country.getHealthWarning();
                }
            }
        }
        // Falls back to the meta configuration's warning when no country matched or none was
        // stored.
        if (config == null && ConfigManager.getInstance().getMetaConfig() != null) {
            config = ConfigManager.getInstance().getMetaConfig().getHealthWarning();
        }
        if (config == null) {
            return null;
        }
        // Falls back to the config's default warning when the language is unset or has no
        // localization.
        HealthWarning warning = language != null ? config.getHwLocalizations().get(language) : null;
        return warning != null ? warning : config.getDefaultHw();
    }
}
