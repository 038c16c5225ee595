/*
 * Process-wide registry of MutableLiveData holders keyed by string, each created on first request
 * and kept for the life of the instance.
 */
package com.brarera.iqos.main.RxBus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class RxBus {

    private final Map<String, MutableLiveData<Object>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RxBus() {
    }

    public MutableLiveData<Object> getSubject(String key) {
        return getTypedSubject(key, Object.class);
    }

    /**
     * The first call for a key creates the holder, and later calls return that same one whatever
     * class is passed. Two callers using different classes for one key therefore share one object,
     * and the cast is unchecked.
     */
    public <T> MutableLiveData<T> getTypedSubject(String key, Class<T> tClass) {
        if (!subjects.containsKey(key)) {
            MutableLiveData<T> subject = new MutableLiveData<T>();
            subjects.put(key, (MutableLiveData<Object>) subject);
        }
        return (MutableLiveData<T>) subjects.get(key);
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }
}
