package overlay;

import android.graphics.Bitmap;

/**
 * A view that can draw a bitmap over its content.
 */
public interface Overlayable {

    boolean isOverlayEnabled();

    void setOverlayEnabled(boolean enabled);

    void setOverlay(Bitmap bitmap);
}
