/*
 * Process-wide singleton holding the podcast caches that the Engine fills and invalidates through
 * method calls. init builds two single-element caches, two per-podcast caches and one disk-backed
 * home cache, then registers this enum as the callback for the listed method and element types.
 * Until init runs, every cache field is null and the accessors return null. executeMethod routes
 * each WriteCacheMethod by the type of its element, and each InvalidateCacheMethod by its own
 * type, to the matching cache.
 */
package com.amazon.podcast.caches;

import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethod;
import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethod;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import SOACacheInterface.v1_0.WriteCacheElement;
import SOACacheInterface.v1_0.WriteCacheMethod;

import ZalleDor.v1_0.Method;

import androidx.annotation.NonNull;

import com.amazon.podcast.caches.diskcache.DiskCacheItem;
import com.amazon.podcast.caches.diskcache.HomeDiskCache;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum Caches implements MethodCallback {
    INSTANCE;

    private CacheItem<JumpBackInWriteCacheElement> jumpBackInCache;
    /**
     * The simple name FeaturedItemWriteCacheElement in this class is the LatestTemplateInterface
     * v2 type, not the PodcastDetailTemplate one that CacheItems uses.
     */
    private CacheItem<FeaturedItemWriteCacheElement> latestTemplateV2FeaturedItemCache;

    /**
     * Keyed by podcast id, one for detail template v2 elements and one for v3.
     */
    private CacheItems<Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement, InvalidateFeaturedItemMethod> podcastDetailTemplateV2FeaturedItemCache;

    private CacheItems<Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement, Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod> podcastDetailTemplateV3FeaturedItemCache;

    private DiskCacheItem<HomeWriteCacheElement> homeCache;

    /**
     * Owner ids handed to each cache's constructor, which registers them with the Engine;
     * invalidations later run the stored methods under the same id.
     */
    private static final String JUMP_BACK_IN_OWNER = "jumpBackIn";
    private static final String LATEST_TEMPLATE_FEATURED_ITEM_OWNER = "latestTemplateFeaturedItemCache";
    private static final String PODCAST_DETAIL_TEMPLATE_FEATURED_ITEM_OWNER = "podcastDetailTemplateFeaturedItemCache";
    private static final String DETAIL_TEMPLATE_FEATURED_ITEM_OWNER = "detailTemplateFeaturedItemCache";
    private static final String HOME_CACHE_OWNER = "homeCache";

    public void init(final Engine engine) {
        jumpBackInCache = new CacheItem<>(engine, JUMP_BACK_IN_OWNER);
        latestTemplateV2FeaturedItemCache = new CacheItem<>(engine, LATEST_TEMPLATE_FEATURED_ITEM_OWNER);
        podcastDetailTemplateV2FeaturedItemCache = new CacheItems<>(engine, PODCAST_DETAIL_TEMPLATE_FEATURED_ITEM_OWNER);
        // Both detail caches get the same owner id, and CacheItems keeps its owner id in a static
        // field in any case.
        podcastDetailTemplateV3FeaturedItemCache = new CacheItems<>(engine, PODCAST_DETAIL_TEMPLATE_FEATURED_ITEM_OWNER);
        homeCache = new DiskCacheItem<>(engine, HOME_CACHE_OWNER, HomeDiskCache.INSTANCE);

        // Canonical names of every method and element class this callback accepts, passed to the
        // Engine as the second argument alongside an empty first set.
        final Set<String> capabilities = new HashSet<>();
        capabilities.add(WriteCacheMethod.class.getCanonicalName());
        capabilities.add(JumpBackInWriteCacheElement.class.getCanonicalName());
        capabilities.add(FeaturedItemWriteCacheElement.class.getCanonicalName());
        capabilities.add(Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement.class.getCanonicalName());
        capabilities.add(Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement.class.getCanonicalName());
        capabilities.add(HomeWriteCacheElement.class.getCanonicalName());
        capabilities.add(InvalidateCacheMethod.class.getCanonicalName());
        capabilities.add(InvalidateJumpBackInCacheMethod.class.getCanonicalName());
        capabilities.add(Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod.class.getCanonicalName());
        capabilities.add(InvalidateFeaturedItemMethod.class.getCanonicalName());
        capabilities.add(Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod.class.getCanonicalName());
        capabilities.add(InvalidateHomeCacheMethod.class.getCanonicalName());

        engine.registerMethods(Collections.emptySet(), capabilities, this);
    }

    public CacheItem jumpBackInCache() {
        return jumpBackInCache;
    }

    public CacheItem latestTemplateV2FeaturedItemCache() { return latestTemplateV2FeaturedItemCache; }

    public CacheItems podcastDetailTemplateV2FeaturedItemCache() { return podcastDetailTemplateV2FeaturedItemCache; }

    public CacheItems podcastDetailTemplateV3FeaturedItemCache() { return podcastDetailTemplateV3FeaturedItemCache; }

    public DiskCacheItem homeCache() {
        return homeCache;
    }

    /**
     * The listener is notified after every method, including ones that match neither branch and so
     * change nothing.
     */
    @Override
    public void executeMethod(@NonNull Method method, String ownerId, @NonNull OnMethodExecutedListener listener) {
        if (method instanceof WriteCacheMethod) {
            write((WriteCacheMethod) method);
        } else if (method instanceof InvalidateCacheMethod) {
            invalidate((InvalidateCacheMethod) method);
        }

        listener.onMethodExecuted(method);
    }

    /**
     * The instanceof checks go from the most specific single-element types to the home cache; an
     * element matching none of them is ignored.
     */
    private void write(final WriteCacheMethod writeMethod) {
        WriteCacheElement element = writeMethod.getElement();
        if (element instanceof JumpBackInWriteCacheElement) {
            jumpBackInCache.write((JumpBackInWriteCacheElement) element);
        }
        else if (element instanceof FeaturedItemWriteCacheElement) {
            latestTemplateV2FeaturedItemCache.write((FeaturedItemWriteCacheElement) element);
        }
        else if (element instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement) {
            podcastDetailTemplateV2FeaturedItemCache.write((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement) element);
        }
        else if (element instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) {
            podcastDetailTemplateV3FeaturedItemCache.write((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) element);
        }
        else if (element instanceof HomeWriteCacheElement) {
            homeCache.write((HomeWriteCacheElement) element);
        }
    }

    private void invalidate(final InvalidateCacheMethod invalidateCacheMethod) {
        if (invalidateCacheMethod instanceof InvalidateJumpBackInCacheMethod) {
            jumpBackInCache.invalidate();
        }
        else if (invalidateCacheMethod instanceof Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod) {
            latestTemplateV2FeaturedItemCache.invalidate();
        }
        else if ((invalidateCacheMethod instanceof InvalidateFeaturedItemMethod)) {
            podcastDetailTemplateV2FeaturedItemCache.invalidate((InvalidateFeaturedItemMethod) invalidateCacheMethod);
        }
        else if (invalidateCacheMethod instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod) {
            // The v3 method is passed to the v3 cache, whose invalidate reads an id only from the
            // v2 method type.
            podcastDetailTemplateV3FeaturedItemCache.invalidate((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod)invalidateCacheMethod);
        }
        else if (invalidateCacheMethod instanceof InvalidateHomeCacheMethod) {
            homeCache.invalidate();
        }
    }

    /**
     * Each field is null-checked so clear can run before init without failing; the caches
     * themselves stay in place and keep their Engine registrations.
     */
    public final void clear() {
        if (jumpBackInCache != null) {
            jumpBackInCache.clear();
        }
        if (latestTemplateV2FeaturedItemCache != null) {
            latestTemplateV2FeaturedItemCache.clear();
        }
        if (podcastDetailTemplateV2FeaturedItemCache != null) {
            podcastDetailTemplateV2FeaturedItemCache.clear();
        }
        if (podcastDetailTemplateV3FeaturedItemCache != null) {
            podcastDetailTemplateV3FeaturedItemCache.clear();
        }
        if (homeCache != null) {
            homeCache.clear();
        }
    }
}
