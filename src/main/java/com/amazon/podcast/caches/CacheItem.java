/*
 * Holds one cached element in a LiveData that callers observe through read(). On invalidate, it
 * passes the element's own onInvalidated methods back to the Engine under this item's owner id,
 * which the constructor registers with the Engine.
 */
package com.amazon.podcast.caches;

import SOACacheInterface.v1_0.WriteCacheElement;

import ZalleDor.v1_0.Method;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.soa.core.Engine;

import java.util.List;

public class CacheItem<T extends WriteCacheElement> {
    private Engine engine;

    private String ownerId;

    private MutableLiveData<T> elementLiveData;

    public CacheItem(final Engine engine, final String ownerId) {
        this.engine = engine;
        this.ownerId = ownerId;
        engine.registerOwner(ownerId);
        elementLiveData = new MutableLiveData<>();
    }

    public LiveData<T> read() {
        return elementLiveData;
    }

    public void write(final T elementToWrite) {
        // postValue hands the value to the main thread later, so getValue() straight after a write
        // can still return the previous element.
        elementLiveData.postValue(elementToWrite);
    }

    public void invalidate() {
        // Reads the last delivered value, so an element still being posted is not seen; with
        // nothing cached, invalidation does nothing.
        WriteCacheElement cacheElement = elementLiveData.getValue();
        if (cacheElement == null) {
            return;
        }

        List<Method> methods = cacheElement.getOnInvalidated();
        engine.handleMethods(ownerId, methods);
    }

    public final void clear() { elementLiveData.postValue(null); }
}
