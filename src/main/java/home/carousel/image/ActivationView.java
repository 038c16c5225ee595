package home.carousel.image;

import annotations.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * View contract for one carousel item: it is given nullable style, image, text and button values
 * to show, and it reports a state code.
 */
public interface ActivationView extends FragmentView {

    void showCarouselItem (@Nullable Boolean isLightStyle, @Nullable String backgroundImageUrl, @Nullable String description, @Nullable String actionButtonTitle,@Nullable String centerImageUrl);
    int getState();
}
