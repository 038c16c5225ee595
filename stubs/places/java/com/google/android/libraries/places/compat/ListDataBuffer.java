// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

import android.os.Bundle;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A data buffer over a list; closing it empties it. */
abstract class ListDataBuffer<T> implements DataBuffer<T> {
    private List<T> items;

    ListDataBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return (items == null ? new ArrayList<T>() : items).iterator();
    }

    @Override
    public Iterator<T> singleRefIterator() {
        return iterator();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        items = null;
    }

    @Override
    public boolean isClosed() {
        return items == null;
    }
}
