package com.brarera.iqos.main.fragments.store_locator_2.bottom_sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Static helpers that move a BottomSheetBehavior to a state and can run code once that state is
 * reached.
 */
public class BottomSheetStateHelper {
    public static void setState(BottomSheetBehavior<?> behavior, int state) {
        setStateWithCallback(behavior, state, null);
    }

    public static void setStateWithCallback(final BottomSheetBehavior<?> behavior, final int state, @Nullable final Runnable callback) {
        // The sheet can only reach the hidden state while it is hideable
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setHideable(true);
        }
        // Already in the requested state means no state change event will fire, so the callback
        // runs at once.
        if (behavior.getState() == state) {
            if (callback != null) callback.run();
            return;
        }
        // One-shot listener: it removes itself once the requested state is reached.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == state) {
                    behavior.removeBottomSheetCallback(this);
                    if (callback != null) callback.run();
                } else if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
                    // Settled in some other state, so the requested state will not be reached.
                    // Removed after this dispatch, which walks the callbacks by index and would
                    // skip the one after a callback removed now.
                    bottomSheet.post(() -> behavior.removeBottomSheetCallback(this));
                }
                // Any resting visible state turns hiding off again, so a sheet made hideable to
                // hide it cannot later be swiped away.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    if (behavior.isHideable()) {
                        behavior.setHideable(false);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // The listener is added before setState so the transition is not missed.
        behavior.setState(state);
    }
}
