/*
 * Long values stored under non-null string keys; reads take a fallback value.
 */
package app.storage.kv;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    public long getLong(@NotNull String key, long defaultValue);

    public boolean putLong(@NotNull String key, long value);
}
