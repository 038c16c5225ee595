package com.obdefen.support.taskmanager.tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import overlay.Overlayable;

public class OverlayBitmapTask extends BitmapLoadTask {

    /**
     * The bound ensures the view is both an ImageView and an Overlayable, so the cast in onResult
     * holds.
     */
    public <T extends ImageView & Overlayable> OverlayBitmapTask(T view, String src) {
        super(view, src);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        ((Overlayable) view).setOverlay(bitmap);
    }
}
