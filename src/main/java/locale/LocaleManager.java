/*
 * Chooses the app language and applies it to the default Locale and the application's resource
 * configuration. initLanguage prefers a language saved in preferences. Otherwise resolveLanguage
 * uses the device language if the configuration lists it as supported, then the configured
 * DEFAULT_LOCALIZATION, then the UK language code. The chosen code is cached in currentLanguage,
 * which stays null until initLanguage runs.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.util.Locale;
import java.util.Set;

public class LocaleManager extends ManagersHelper {

    private static LocaleManager instance;
    /**
     * Locale.UK.getLanguage() is "en", the last fallback when the configuration gives no default.
     */
    private static final String DEFAULT_LANGUAGE = Locale.UK.getLanguage();
    private String currentLanguage;

    private LocaleManager(){
        // do nothing
    }

    /**
     * Creates the instance on the first call, or again after destroy has cleared it.
     */
    public static LocaleManager getInstance() {
        if(instance == null){
            instance = new LocaleManager();
        }
        return instance;
    }

    /**
     * The JVM default is set first because the configuration below copies Locale.getDefault() for
     * both layout direction and locale. updateConfiguration then makes application resources load
     * strings for that language.
     */
    private void applyLocale(@NonNull String current) {
        Locale.setDefault(new Locale(current));
        final Configuration config = IQOSApplication.getInstance().getResources().getConfiguration();
        config.setLayoutDirection(Locale.getDefault());
        config.setLocale(Locale.getDefault());
        IQOSApplication.getInstance().getResources().updateConfiguration(config,
                IQOSApplication.getInstance().getResources().getDisplayMetrics());
    }

    @Override
    public void destroy() {
        release();
        // Clearing the static reference makes the next getInstance build a new manager, with
        // currentLanguage back to null.
        instance = null;
    }

    public Locale getContextLocale(Context ctx) {
        if (ctx == null) {
            return null;
        }
        final Resources res = ctx.getResources();
        if (res == null) {
            return null;
        }
        // API 24 and above expose a locale list, whose first entry is the primary locale; older
        // versions have only the single locale field.
        final Locale locale =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                        res.getConfiguration().getLocales().get(0) : res.getConfiguration().locale;
        return locale;
    }

    public String resolveLanguage() {
        final Locale deviceLocale = getContextLocale(getContext());
        if (deviceLocale != null) {
            final Set<String> supportedLanguages = ConfigManager.getInstance().getSupportedLanguages();
            // Matches on the bare language code, so a device set to fr-CA is accepted when "fr" is
            // supported. A null supported set falls through to the default.
            if (supportedLanguages != null && supportedLanguages.contains(deviceLocale.getLanguage())) {
                return deviceLocale.getLanguage();
            }
        }
        return getDefaultLanguage();
    }

    @NonNull
    public String getDefaultLanguage() {
        String fallback = DEFAULT_LANGUAGE;
        final Object defaultLocalization = ConfigManager.getInstance().getConfigValue("DEFAULT_LOCALIZATION");
        // Only a non-empty String overrides the built-in fallback; null, an empty string or any
        // other type keeps "en".
        if (defaultLocalization instanceof String && !((String) defaultLocalization).isEmpty()) {
            fallback = (String) defaultLocalization;
        }
        return fallback;
    }

    @Nullable
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void initLanguage() {
        String userLanguage = AppPreferences.getInstance().getLanguage();
        // A saved choice always takes precedence over the device language.
        if (userLanguage != null) {
            currentLanguage = userLanguage;
            applyLocale(currentLanguage);
        } else {
            String deviceLanguage = resolveLanguage();
            currentLanguage = deviceLanguage;
            // resolveLanguage returns either a supported device code or the non-null default, so
            // one of them is applied here.
            if (currentLanguage != null) {
                applyLocale(deviceLanguage);
            }
        }
    }
}
