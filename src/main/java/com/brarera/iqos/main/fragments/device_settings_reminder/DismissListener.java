/*
 * Animator listener that dismisses the given fragment once the animation it is attached to ends.
 */
package com.brarera.iqos.main.fragments.device_settings_reminder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissListener extends AnimatorListenerAdapter {

    final DeviceSettingsReminderFragment fragment;

    DismissListener(final DeviceSettingsReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so a cancelled fade still dismisses.
        fragment.dismiss();
    }
}
