/*
 * A fragment view reports an integer state to its presenter and renders one carousel item, in
 * which any text or URL may be null.
 */
package app.presenter;

import org.jetbrains.annotations.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceInfoView extends FragmentView {

    int getState();

    void showCarouselItem(boolean isLightStyle,
                          @Nullable String backgroundImageUrl,
                          @Nullable String description,
                          @Nullable String actionButtonTitle,
                          @Nullable String videoUrl);
}
