package app.storage.kv;

import W4.l_2;

/**
 * Holds only long values, and other types would need their own methods.
 */
public interface KeyValueStore {
    public long getLong(@l_2 String key, long defaultValue);

    public boolean putLong(@l_2 String key, long value);
}
