/*
 * Immutable holder for a single ChargerDevice, declared non-null on both the constructor argument
 * and the getter.
 */
package app.ui.flow;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public
class StorageItemHolder {

    private final ChargerDevice item;

    public StorageItemHolder(@NonNull ChargerDevice item){
        this.item = item;
    }

    @NonNull
    public ChargerDevice getItem() {
        return item;
    }
}
