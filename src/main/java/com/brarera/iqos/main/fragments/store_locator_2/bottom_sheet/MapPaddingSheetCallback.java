/*
 * Keeps the map's bottom padding in step with the bottom sheet. Each state change picks a padding
 * and applies it to the map: a fixed dimension when collapsed, zero when hidden, and the sheet's
 * current height when expanded.
 */
package com.brarera.iqos.main.fragments.store_locator_2.bottom_sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brarera.iqos.R;
import com.brarera.iqos.main.application.IQOSApplication;

public class MapPaddingSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final GoogleMap map;

    public MapPaddingSheetCallback(GoogleMap map) {
        this.map = map;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        int bottomPadding;
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomPadding = (int) IQOSApplication.getInstance().getResources().getDimension(R.dimen.extra_large_empty);
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                bottomPadding = 0;
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomPadding = bottomSheet.getHeight();
                break;
            // Dragging, settling, half-expanded and any other state return early, so the last
            // padding applied stays in place while the sheet moves.
            default:
                return;
        }
        if (map != null)
            map.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
