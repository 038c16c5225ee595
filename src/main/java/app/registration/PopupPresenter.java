package app.registration;

/**
 * Presenter of a popup that fills its views once they exist.
 */
public interface PopupPresenter {

    void setupPopup();
}
