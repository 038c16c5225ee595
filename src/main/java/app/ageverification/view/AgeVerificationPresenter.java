/*
 * Calls the fragment makes on pause, resume and the continue tap.
 */
package app.ageverification.view;

public interface AgeVerificationPresenter {
    void onPause();

    void onResume();

    void startVerification();
}
