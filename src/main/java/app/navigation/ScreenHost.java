package app.navigation;

import android.os.Bundle;

import androidx.annotation.StringRes;

import com.brarera.iqos.helpers.StatusIconSet;

/**
 * Navigates through screens and changes the title.
 */

public interface ScreenHost {

    /**
     * Open a screen by name.
     *
     * @param name    fragment name
     * @param args    bundle with args
     * @param section screen section
     * @param icons   status icons
     */
    void openScreen(String name, Bundle args, String section, StatusIconSet icons);

    /**
     * Set new title.
     *
     * @param resID title resource id
     */
    void setTitle(@StringRes int resID);
}
