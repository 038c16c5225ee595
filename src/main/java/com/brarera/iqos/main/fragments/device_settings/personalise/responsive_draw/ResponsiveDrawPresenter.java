/*
 * Declares the pattern screen's presenter contract, the pattern names the icon lookup matches, and
 * the argument key that carries the pattern active on entry.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw;

public interface ResponsiveDrawPresenter {

    String BUBBLY = "BUBBLY";
    String CRESCENDO = "CRESCENDO";
    String ALLEGRO = "ALLEGRO";
    String TRIPLET = "TRIPLET";
    String SIREN = "SIREN";
    String VIVALDI = "VIVALDI";
    String DISABLED = "DISABLED";

    String INITIAL_RESPONSIVE_FLOW_MODE_KEY = "INITIAL_RESPONSIVE_FLOW_MODE_KEY";

    void start();

    void pressBack();

    void applyChanges();

    void onPause();

    void onResume();
}
