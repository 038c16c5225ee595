package com.obdefen.support.taskmanager.tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import views.OverlayView;

public class OverlayBitmapTask extends BitmapLoadTask {

    /**
     * The bound ensures the view is both an ImageView and an OverlayView, so the cast in onResult
     * holds.
     */
    public <T extends ImageView & OverlayView> OverlayBitmapTask(T view, String src) {
        super(view, src);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        ((OverlayView) view).setOverlay(bitmap);
    }
}
