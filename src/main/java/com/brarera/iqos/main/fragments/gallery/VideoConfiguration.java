package com.brarera.iqos.main.fragments.gallery;

import java.io.Serializable;

/**
 * How a gallery video plays: started at once or by a tap, inline or full screen, with or without
 * system bars, tap-to-toggle controls and the default control icons. Passed in the arguments under
 * "videoConfiguration".
 */
public class VideoConfiguration implements Serializable {

    private boolean autoPlay;
    private boolean immersive;
    private boolean modal;
    private boolean gestureControlEnabled = true;
    private boolean defaultControlIcons = true;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public boolean isGestureControlEnabled() {
        return gestureControlEnabled;
    }

    public void setGestureControlEnabled(boolean gestureControlEnabled) {
        this.gestureControlEnabled = gestureControlEnabled;
    }

    public boolean useDefaultControlIcons() {
        return defaultControlIcons;
    }

    public void setDefaultControlIcons(boolean defaultControlIcons) {
        this.defaultControlIcons = defaultControlIcons;
    }
}
