/*
 * Notified when paging changes state; the argument is true when paging is blocked.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update;

public interface PagingListener {
    void onPagingChanged(boolean pagingBlocked);
}
