/*
 * Immutable holder for a single ChargerDevice. Unlike StorageItemHolder, it carries no non-null
 * annotations.
 */
package app.ui.flow;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public
class StorageRecordHolder {

    private final ChargerDevice item;

    public StorageRecordHolder(ChargerDevice item) {
        this.item = item;
    }

    public ChargerDevice getItem() {
        return item;
    }
}
