/*
 * Debug screen that inflates its layout, binds each button to a forwarding handler on
 * DebugModeController, and gives the controller its views through package-private getters.
 * onCreate looks up every view before calling controller.initialize(), because initialize fills
 * the spinners, texts and checkbox through those getters. Any getter called before onCreate
 * returns null. It also picks which of its two health-warning views is used, hiding the other.
 */
package com.brarera.iqos.main.activities.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.BaseActivity;

public class DebugModeActivity extends BaseActivity {

    private Spinner environmentSpinner;
    private Spinner userSpinner;
    private View saveButton;
    private EditText configNameInput;
    private View removeUserButton;
    private TextView densityText;
    private HealthWarningView warningViewA;
    private HealthWarningView warningViewB;
    private TextView currentUserText;
    private CheckBox embeddedCheckBox;
    /**
     * Built during field initialization, before onCreate, so it only stores this activity and does
     * no work until initialize is called.
     */
    private final DebugModeController controller = new DebugModeController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        environmentSpinner = findViewById(R.id.spinner_environment);
        userSpinner = findViewById(R.id.spinner_user);
        findViewById(R.id.button_add_user).setOnClickListener(this::onAddUserClick);
        removeUserButton = findViewById(R.id.button_remove_user);
        removeUserButton.setOnClickListener(this::onRemoveUserClick);
        configNameInput = findViewById(R.id.input_config_name);
        saveButton = findViewById(R.id.button_save_config);
        saveButton.setOnClickListener(this::onSaveConfigClick);
        findViewById(R.id.button_delete_config).setOnClickListener(this::onDeleteConfigClick);
        embeddedCheckBox = findViewById(R.id.checkbox_embedded);
        findViewById(R.id.button_view_logs).setOnClickListener(this::onLogsClick);
        findViewById(R.id.button_config_validation).setOnClickListener(this::onConfigValidationClick);
        findViewById(R.id.button_screen_analyzer).setOnClickListener(this::onScreenAnalyzerClick);
        densityText = findViewById(R.id.text_density);
        currentUserText = findViewById(R.id.text_current_user);
        // Both warning views must be assigned before selectWarningView can run, because each
        // branch there dereferences one of them.
        warningViewB = findViewById(R.id.warning_view_2);
        warningViewA = findViewById(R.id.warning_view_1);

        // Must stay after all view lookups, since the controller reads the views straight away.
        controller.initialize();
    }

    /**
     * This screen supplies no arguments, so callers always get null.
     */
    @Override
    public Bundle getArguments() {
        return null;
    }

    /**
     * Health-warning changes have no effect on this screen.
     */
    @Override
    public void onHealthWarningChanged(boolean animated) {
    }

    @NonNull
    @Override
    protected HealthWarningView selectWarningView(boolean primary) {
        // True hides warning_view_1 and returns warning_view_2; false hides warning_view_2 and
        // returns warning_view_1. The returned view's visibility is not changed here.
        if (primary) {
            warningViewA.setVisibility(View.GONE);
            return warningViewB;
        } else {
            warningViewB.setVisibility(View.GONE);
            return warningViewA;
        }
    }

    /**
     * Each click handler ignores its View and forwards to a single controller method.
     */
    private void onRemoveUserClick(View view) {
        controller.removeSelectedUser();
    }

    private void onAddUserClick(View view) {
        controller.showAddUserDialog();
    }

    private void onSaveConfigClick(View view) {
        controller.saveConfiguration();
    }

    private void onDeleteConfigClick(View view) {
        controller.deleteConfiguration();
    }

    private void onLogsClick(View view) {
        controller.openLogs();
    }

    private void onScreenAnalyzerClick(View view) {
        controller.openScreenAnalyzer();
    }

    private void onConfigValidationClick(View view) {
        controller.openConfigValidation();
    }

    /**
     * Package-private getters used by DebugModeController to read and update this screen.
     */
    View getSaveButton() {
        return saveButton;
    }

    EditText getConfigNameInput() {
        return configNameInput;
    }

    View getRemoveUserButton() {
        return removeUserButton;
    }

    Spinner getEnvironmentSpinner() {
        return environmentSpinner;
    }

    TextView getDensityText() {
        return densityText;
    }

    CheckBox getEmbeddedCheckBox() {
        return embeddedCheckBox;
    }

    TextView getCurrentUserText() {
        return currentUserText;
    }

    Spinner getUserSpinner() {
        return userSpinner;
    }
}
