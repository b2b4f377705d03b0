/*
 * Caches elements per podcast id, with one LiveData for each id in a map, and forwards an
 * element's onInvalidated methods to the Engine on invalidation. The podcast id is taken from the
 * element or method itself, and only the featured-item types named here supply one.
 */
package com.amazon.podcast.caches;

import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import SOACacheInterface.v1_0.WriteCacheElement;

import ZalleDor.v1_0.Method;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazon.soa.core.Engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheItems<T extends WriteCacheElement, R extends InvalidateCacheMethod> {
    private static String EMPTY_STRING = "";

    private Engine engine;

    /**
     * Static, so every instance uses the owner id given to the most recently constructed
     * CacheItems.
     */
    private static String ownerId;

    // Map of key/value pairs where the key string refers to the podcast id to be cached.
    private Map<String, MutableLiveData<T>> cacheLookup;

    public CacheItems(final Engine engine, final String ownerId) {
        this.engine = engine;
        CacheItems.ownerId = ownerId;
        engine.registerOwner(ownerId);
        cacheLookup = new HashMap<>();
    }

    /**
     * Creates an empty entry on first read, so an observer can subscribe before any element for
     * that podcast has been written.
     */
    public LiveData<T> read(final String podcastId) {

        if (cacheLookup.get(podcastId)==null){
            cacheLookup.put(podcastId, new MutableLiveData<>());
        }

        return cacheLookup.get(podcastId);
    }

    public void write(final T elementToWrite) {

        // Elements of any type other than the two featured-item versions keep the empty id.
        String podcastId = EMPTY_STRING;

        if (elementToWrite instanceof FeaturedItemWriteCacheElement) {
            podcastId = ((FeaturedItemWriteCacheElement) elementToWrite).getPodcastId();
        }
        else if (elementToWrite instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) {
            podcastId = ((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) elementToWrite).getPodcastId();
        }

        // A recognised id gets a new entry if none exists yet, while an element with no id and no
        // entry is dropped.
        if (cacheLookup.get(podcastId) == null) {
            if (podcastId.isEmpty()) {
                return;
            }
            cacheLookup.put(podcastId, new MutableLiveData<>());
        }

        cacheLookup.get(podcastId).postValue(elementToWrite);
    }

    public void invalidate(final R method) {

        String podcastId = EMPTY_STRING;

        // Only the v2 InvalidateFeaturedItemMethod supplies an id here; for any other method type
        // the lookup uses the empty key.
        if (method instanceof InvalidateFeaturedItemMethod) {
            podcastId = ((InvalidateFeaturedItemMethod) method).getId();
        }

        LiveData<T> dataToInvalidate = cacheLookup.get(podcastId);
        if (dataToInvalidate != null) {
            WriteCacheElement cacheElement = dataToInvalidate.getValue();
            // An entry created by read() may not hold an element yet.
            if (cacheElement == null) {
                return;
            }
            List<Method> methods = cacheElement.getOnInvalidated();
            engine.handleMethods(ownerId, methods);
        }
    }

    /**
     * Removes the entries without posting null, so LiveData already handed out keeps its last
     * value, and later reads get new empty LiveData.
     */
    public void clear() {
        cacheLookup.clear();
    }
}
