/*
 * Fills the activity's added and removed text views from the shared ConfigurationState singleton,
 * writing each label as a line that starts with a dash.
 */
package com.brarera.iqos.main.activities.debug.config_validation;

import com.brarera.iqos.helpers.configuration.ConfigurationState;

class ConfigValidationUpdater {

    private final ConfigValidationActivity activity;

    ConfigValidationUpdater(ConfigValidationActivity activity) {
        this.activity = activity;
    }

    public void updateValidationViews() {
        final ConfigurationState state = ConfigurationState.getInstance();
        // Nothing is written when getInstance returns null, and each view is set only when
        // hasAdded or hasRemoved reports entries, so otherwise the view keeps its earlier text.
        if (state != null) {
            if (state.hasAdded()) {
                final StringBuilder builder = new StringBuilder();
                for (String label : state.getAdded()) {
                    builder.append("- ").append(label).append("\n");
                }
                activity.getAddedView().setText(builder.toString());
            }
            if (state.hasRemoved()) {
                final StringBuilder builder = new StringBuilder();
                for (String label : state.getRemoved()) {
                    // Removed labels are followed by a blank line, unlike added ones: labels x and
                    // y give "- x", a blank line, "- y", a blank line.
                    builder.append("- ").append(label).append("\n\n");
                }
                activity.getRemovedView().setText(builder.toString());
            }
        }
    }

}
