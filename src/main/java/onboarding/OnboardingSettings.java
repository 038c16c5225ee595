package onboarding;

import com.google.gson.annotations.SerializedName;

/**
 * Onboarding settings (ONBOARDING_SETTINGS); a new instance hides the picker buttons.
 */
public class OnboardingSettings {
    @SerializedName("PICKER_BUTTONS_VISIBLE")
    private boolean pickerButtonsVisible;
    @SerializedName("AGE_GATE_ENABLED")
    private boolean ageGateEnabled;

    public boolean arePickerButtonsVisible() {
        return pickerButtonsVisible;
    }

    public boolean isAgeGateEnabled() {
        return ageGateEnabled;
    }
}
