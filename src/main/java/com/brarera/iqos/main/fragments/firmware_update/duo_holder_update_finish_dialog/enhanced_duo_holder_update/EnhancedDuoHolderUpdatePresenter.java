/*
 * Presenter for the enhanced update pages: it consumes a bundle and handles skip and next.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface EnhancedDuoHolderUpdatePresenter extends BundleConsumer {
    void onSkip();

    void onNext();
}
