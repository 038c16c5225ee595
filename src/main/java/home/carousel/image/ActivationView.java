package home.carousel.image;

import annotations.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface ActivationView extends FragmentView {

    /**
     * Every argument may be null, so implementers must handle each one being absent.
     */
    void showCredentials (@Nullable Boolean promoted, @Nullable String activationCode, @Nullable String otka, @Nullable String sourceofactiovation,@Nullable String offer_status);
    int getState();
}
