/*
 * Holds one cache entry's element in LiveData. The value starts from the entry's initial value,
 * and writes and clears post new values. invalidate passes the current element's onInvalidated
 * methods to the engine under this owner.
 */
package com.amazon.podcast.caches.diskcache;

import SOACacheInterface.v1_0.WriteCacheElement;

import ZalleDor.v1_0.Method;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.soa.core.Engine;

import java.util.List;

public class DiskCacheItem<T extends WriteCacheElement> {
    private MutableLiveData<T> elementLiveData;
    private Engine engine;
    private String ownerId;
    private DiskCacheEntry entry;

    public DiskCacheItem(Engine engine, String ownerId, DiskCacheEntry entry) {
        this.engine = engine;
        this.ownerId = ownerId;
        engine.registerOwner(ownerId);
        this.entry = entry;
        elementLiveData = new MutableLiveData<>();
        // setValue, unlike postValue, makes the element readable at once but requires the main
        // thread.
        elementLiveData.setValue((T)entry.getInitialValue());
    }

    public LiveData<T> read() {
        return elementLiveData;
    }

    public void write(T element) {
        elementLiveData.postValue(element);
    }
    public void invalidate() {
        T value = elementLiveData.getValue();
        // Nothing is sent to the engine until an element exists.
        if (value == null) {
            return;
        }
        List<Method> methods = value.getOnInvalidated();
        engine.handleMethods(ownerId, methods);
    }
    public final void clear() {
        elementLiveData.postValue((T) entry.getDefaultValue());
        entry.clear();
    }
}
