/*
 * Start, back, finish and tutorial actions for the sticks screen, plus a hook taking a nullable
 * Runnable.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.cant_fit_sticks;

import annotations.Nullable;

public interface CantFitSticksPresenter {

    void showTutorial();

    void onStart();

    void pressBack();

    void onFinish();

    void runAfterAnimation(@Nullable Runnable runnable);

}
