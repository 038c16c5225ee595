/*
 * Builds a one-button alert whose message and button label come from the localized configuration
 * by key each time the dialog is created.
 */
package dutytoinform;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brarera.iqos.helpers.configuration.ConfigManager;

/**
 * The daily duty-to-inform notice of the main screen.
 */
public class DutyToInformDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ConfigManager config = ConfigManager.getInstance();
        // The button has no listener; the alert dismisses itself on the tap and nothing else runs.
        return new AlertDialog.Builder(requireContext())
                .setMessage(config.getLocalizedString("DUTY_TO_INFORM_TEXT"))
                .setPositiveButton(config.getLocalizedString("DUTY_TO_INFORM_BUTTON_TEXT"), null)
                .create();
    }
}
