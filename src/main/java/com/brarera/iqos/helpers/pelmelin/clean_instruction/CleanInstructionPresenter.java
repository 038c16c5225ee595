/*
 * Declares what a cleaning-instruction presenter must handle: a chosen target with its completion
 * message, pager page changes and a continue click. It also receives a bundle through
 * BundleConsumer.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface CleanInstructionPresenter extends BundleConsumer {

    /**
     * Re-exported from the nested constants class so implementers can use the key without
     * qualifying it.
     */
    @NonNull
    String RESTART_ROOT_FRAGMENT_KEY = CleanInstructionConstants.RESTART_ROOT_FRAGMENT_KEY;
    @NonNull
    CleanInstructionConstants Companion = CleanInstructionConstants.INSTANCE;

    void onTargetSelected(@NonNull final CleanInstructionTarget target, @NonNull final String completionMessage);

    void onPageSelected(final int position);

    void onContinueClicked();

    final class CleanInstructionConstants {
        @NonNull public static final String RESTART_ROOT_FRAGMENT_KEY = "IS_NEED_RESTART_ROOT_FRAGMENT";
        static final CleanInstructionConstants INSTANCE = new CleanInstructionConstants();

        private CleanInstructionConstants() {}
    }
}
