/*
 * Ties each responsive draw pattern to its haptic name, display label and icon, and derives
 * localisation keys and analytics values from the label.
 */
package patterns;

import com.brarera.iqos.R;

/**
 * The responsive draw patterns the device offers. Each one is written to the device under its
 * haptic pattern name; a name the app does not know reads back as UNKNOWN.
 */
public enum ResponsivePattern {
    /**
     * VIVACE and STACCATO carry haptic names unlike their constant names, so name() cannot stand
     * in for getHapticPattern.
     */
    VIVACE("VIVALDI", "VIVACE", R.drawable.voice_vivaldi),
    BUBBLY("BUBBLY", "BUBBLY", R.drawable.voice_bubbly),
    SIREN("SIREN", "SIREN", R.drawable.voice_siren),
    STACCATO("ALLEGRO", "STACCATO", R.drawable.voice_allegro),
    CRESCENDO("CRESCENDO", "CRESCENDO", R.drawable.voice_crescendo),
    OFF("DISABLED", "OFF", R.drawable.voice_disabled),
    UNKNOWN("", "NONE", R.drawable.voice_disabled);

    private final String hapticPattern;
    private final String label;
    private final int iconResId;

    ResponsivePattern(String hapticPattern, String label, int iconResId) {
        this.hapticPattern = hapticPattern;
        this.label = label;
        this.iconResId = iconResId;
    }

    public static ResponsivePattern getByResponsiveFlow(String hapticPattern) {
        for (ResponsivePattern pattern : values()) {
            // The match is exact and case-sensitive; UNKNOWN is skipped here, so it only comes
            // back as the fallback, null input included.
            if (pattern != UNKNOWN && pattern.hapticPattern.equals(hapticPattern)) {
                return pattern;
            }
        }
        return UNKNOWN;
    }

    public String getHapticPattern() {
        return hapticPattern;
    }

    public String getAnalyticsParameter() {
        // Uses the label with the root locale: VIVACE gives "vivace", not "vivaldi".
        return label.toLowerCase(java.util.Locale.ROOT);
    }

    public String getTitleKey() {
        // OFF takes the NONE title key, as UNKNOWN does; the description key below keeps OFF.
        return "DEVICE_SETTINGS_RESPONSIVE_DRAW_" + (this == OFF ? "NONE" : label) + "_TITLE_TEXT_KEY";
    }

    public String getDescriptionKey() {
        return "DEVICE_SETTINGS_RESPONSIVE_DRAW_" + label + "_DESCRIPTION_TEXT_KEY";
    }

    public int getIconActiveResId() {
        return iconResId;
    }

    public int getIconNotActiveResId() {
        return iconResId;
    }

    public int getNbw2IconActiveResId() {
        // Only OFF differs; UNKNOWN shares the generic icon.
        return this == OFF ? R.drawable.nbw2_responsive_off_icon : R.drawable.ic_responsive;
    }
}
