package app.navigation;

import android.os.Bundle;

import androidx.annotation.D_2;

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
     */
    void openScreen(String name, Bundle args, String section);

    /**
     * Set new title.
     *
     * @param resID title resource id
     */
    void setTitle(@D_2 int resID);
}
