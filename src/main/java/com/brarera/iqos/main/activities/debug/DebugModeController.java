/*
 * Drives the debug screen. It loads a DebugConfig, or creates one with environment "STORE" when
 * none is stored, fills the activity's views from it, and saves each change as soon as the user
 * makes it. A new environment reloads the device configuration through ConfigManager and clears
 * the current token, and choosing or adding a user also clears it. The config field is set only in
 * initialize and every other method reads it, so initialize must run first. Users are stored as
 * "firstName\ndriverUid", and the user spinner always starts with an empty entry that means no
 * user.
 */
package com.brarera.iqos.main.activities.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import settings.AboutTheAppSettings;

import com.annimon.stream.Objects;
import com.google.gson.Gson;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.debug.config_validation.ConfigValidationActivity;
import com.brarera.iqos.main.activities.debug.screen_analyzer.ScreenAnalyzerActivity;

import java.util.ArrayList;
import java.util.List;

class DebugModeController {

    private static final String TAG = "j";
    private final DebugModeActivity activity;
    /**
     * Stays null until initialize runs.
     */
    private DebugConfig config;

    DebugModeController(DebugModeActivity activity) {
        this.activity = activity;
    }

    void initialize() {
        config = DebugConfig.loadConfig();
        // Used when no config is stored. The new config is not saved until some later change calls
        // save().
        if (config == null) {
            config = new DebugConfig();
            config.setEnvironment("STORE");
        }

        // Shows the consumer UUID, creating one if none exists yet.
        activity.getCurrentUserText().setText(UserSettings.getInstance().getOrCreateConsumerUuid());

        // Also shows the screen density once the environment spinner is set up.
        setupEnvironmentSpinner();

        setupUserSpinner();

        bindConfigViews();
    }

    void saveConfiguration() {
        // Takes whatever text is in the input at save time, including an empty string.
        config.setConfigurationName(activity.getConfigNameInput().getText().toString());
        config.save();
        // Clears any pending config once the debug config is stored.
        AboutTheAppSettings.getInstance().setPendingConfig(null);
        FadeOutDialogFragment fadeOutDialogFragment = FadeOutDialogFragment.newInstance();
        fadeOutDialogFragment.setCancelable(true);
        fadeOutDialogFragment.showDefault(activity);
        fadeOutDialogFragment.dismissSafely();
    }

    void openScreenAnalyzer() {
        activity.startActivity(new Intent(activity, ScreenAnalyzerActivity.class));
    }

    void openConfigValidation() {
        activity.startActivity(new Intent(activity, ConfigValidationActivity.class));
    }

    void deleteConfiguration() {
        try {
            // Deleting means re-initializing ConfigManager. The toast appears only if initialize
            // returns normally.
            ConfigManager.getInstance().initialize(activity);
            Toast.makeText(activity, "Configuration deleted", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Failures while deleting are ignored.
        }
    }

    void openLogs() {
        activity.startActivity(new Intent(activity, LogsActivity.class));
    }

    void removeSelectedUser() {
        // Removes the selected user and then clears the selection. When nothing is selected,
        // removeUser gets null and the list is left unchanged.
        config.removeUser(config.getSelectedUser());
        config.setSelectedUser(null);
        config.save();
        // With the selection now null, no spinner entry matches, so the spinner stays on its
        // first, empty entry.
        setupUserSpinner();
    }

    void showAddUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_debug_new_user, null);
        builder.setView(layout);
        EditText userFirstName = layout.findViewById(R.id.input_first_name);
        EditText userDriverUid = layout.findViewById(R.id.input_driver_uid);
        // The lambda captures the two input fields so it can read them when the button is pressed.
        builder.setPositiveButton(R.string.debug_add_user_button, (dialog, which) ->
                onAddUserConfirmed(userFirstName, userDriverUid, dialog, which));
        builder.show();
    }

    private void onAddUserConfirmed(EditText userFirstName, EditText userDriverUid, DialogInterface dialog, int which) {
        String firstName = userFirstName.getText().toString();
        String driverUid = userDriverUid.getText().toString();
        // Both fields must be non-empty; otherwise the dialog closes and nothing changes.
        if (!firstName.isEmpty() && !driverUid.isEmpty()) {
            resetSession(firstName, driverUid);
            // For example, "Ann" and "42" become "Ann\n42". The user spinner later splits on the
            // newline into name and uid.
            String newUser = firstName + "\n" + driverUid;
            config.addUser(newUser);
            config.setSelectedUser(newUser);
            config.save();
            setupUserSpinner();
        }
    }

    /**
     * Runs whenever another user is added or chosen, so the previous user's token is dropped.
     */
    private void resetSession(String firstName, String driverUid) {
        UserSettings.getInstance().setCurrentToken(null);
    }

    private void setupEnvironmentSpinner() {
        Spinner environmentSpinner = activity.getEnvironmentSpinner();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.environment_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        environmentSpinner.setAdapter(adapter);
        // Reads the same array the adapter shows, to find the index of the stored environment. If
        // nothing matches, the spinner keeps its default first item.
        String[] environments = activity.getResources().getStringArray(R.array.environment_array);
        for (int i = 0; i < environments.length; i++) {
            if (environments[i].equals(config.getEnvironment())) {
                environmentSpinner.setSelection(i);
                break;
            }
        }

        environmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String environment = (String) parent.getItemAtPosition(position);
                // Skips the work when the listener reports the environment that is already stored,
                // for example for the initial selection.
                if (!Objects.equals(config.getEnvironment(), environment)) {
                    ConfigManager.getInstance().loadDeviceConfig(new Gson(), environment, activity.getApplication());
                    UserSettings.getInstance().setCurrentToken(null);
                    config.setEnvironment(environment);
                    config.save();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        showDensity();
    }

    private void showDensity() {
        float density = activity.getResources().getDisplayMetrics().density;
        String message;
        // Each bucket is its dpi divided by 160: 120 gives 0.75, 160 gives 1.0, 240 gives 1.5, 320
        // gives 2.0, 480 gives 3.0 and 640 gives 4.0. Matching is exact, so a density such as
        // 2.625 falls through to the last label.
        if (density == DisplayMetrics.DENSITY_LOW / 160f) {
            message = "ldpi";
        } else if (density == DisplayMetrics.DENSITY_MEDIUM / 160f) {
            message = "mdpi";
        } else if (density == DisplayMetrics.DENSITY_HIGH / 160f) {
            message = "hdpi";
        } else if (density == DisplayMetrics.DENSITY_XHIGH / 160f) {
            message = "xhdpi";
        } else if (density == DisplayMetrics.DENSITY_XXHIGH / 160f) {
            message = "xxhdpi";
        } else if (density == DisplayMetrics.DENSITY_XXXHIGH / 160f) {
            message = "xxxhdpi";
        } else {
            message = "REALLY BIG SCREEN";
        }

        // For example, a density of 2.0 shows "Density 2.0 xhdpi".
        activity.getDensityText().setText(String.format("Density %s %s", density, message));
    }

    private void setupUserSpinner() {
        Spinner userSpinner = activity.getUserSpinner();
        List<String> userList = new ArrayList<>();
        // Leading empty entry, so the spinner can show that no user is selected.
        userList.add("");
        List<String> configUsers = config.getUserList();
        if (configUsers != null) {
            userList.addAll(configUsers);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                android.R.id.text1, userList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userSpinner.setAdapter(adapter);
        // A null selected user matches no entry, so the default first item stays selected.
        for (int i = 0; i < adapter.getCount(); i++) {
            String currentUser = adapter.getItem(i);
            if (currentUser.equals(config.getSelectedUser())) {
                userSpinner.setSelection(i);
                break;
            }
        }
        // Enabled only when the selected user is in the stored list; null or "" disables it.
        activity.getRemoveUserButton().setEnabled(config.hasUser(config.getSelectedUser()));

        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String user = (String) parent.getItemAtPosition(position);
                if (!Objects.equals(config.getSelectedUser(), user)) {
                    // Choosing the empty entry skips the token reset but still stores "" as the
                    // selection.
                    if (!user.isEmpty()) {
                        String[] userData = user.split("\n");
                        // Expects the "firstName\ndriverUid" format made by onAddUserConfirmed,
                        // with the name at index 0 and the uid at index 1.
                        resetSession(userData[0], userData[1]);
                    }
                    config.setSelectedUser(user);
                    config.save();
                    activity.getRemoveUserButton().setEnabled(config.hasUser(user));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindConfigViews() {
        activity.getConfigNameInput().setText(config.getConfigurationName());
        CheckBox embeddedCheckBox = activity.getEmbeddedCheckBox();
        boolean useEmbedded = config.isUseEmbeddedConfiguration();
        embeddedCheckBox.setChecked(useEmbedded);
        // A checked box disables the name input and the save button.
        setInputsEnabled(useEmbedded);
        // Attached after setChecked, so restoring the stored state does not trigger a save.
        embeddedCheckBox.setOnCheckedChangeListener(this::onEmbeddedToggled);
    }

    private void onEmbeddedToggled(CompoundButton buttonView, boolean isChecked) {
        config.setUseEmbeddedConfiguration(isChecked);
        config.save();
        setInputsEnabled(isChecked);
    }

    /**
     * The name input and save button are enabled only when the embedded configuration is off.
     */
    private void setInputsEnabled(boolean useEmbedded) {
        activity.getConfigNameInput().setEnabled(!useEmbedded);
        activity.getSaveButton().setEnabled(!useEmbedded);
    }
}
