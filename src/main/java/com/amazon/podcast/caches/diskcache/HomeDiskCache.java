/*
 * Describes the home screen's entry in the shared disk cache. It builds a cache key from app
 * build, customer, territory and benefits, and restores the last cached element from the stored
 * response. Otherwise it supplies a default element with no widgets, whose invalidation invokes
 * the CacheHomeSkill remote target on the home cache queue.
 */
package com.amazon.podcast.caches.diskcache;

import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement;

import SOACacheInterface.v1_0.WriteCacheElement;
import SOACacheInterface.v1_0.WriteCacheMethod;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Response;

import SOAIxriRen.v1_0.InvokeRemoteSkillMethod;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.bootstrap.UserInfoProvider;
import com.amazon.podcast.endpoints.Endpoint;
import com.amazon.podcast.endpoints.Endpoints;

import java.util.Collections;
import java.util.HashMap;
import java.util.stream.Collectors;

public enum HomeDiskCache implements DiskCacheEntry {
    INSTANCE;

    private static final String HOME_CACHE_PREFIX = "home-cache";
    public static final String HOME_DISK_CACHE_IDENTIFIER = "CacheHomeSkill";

    private static final String CACHE_HOME_SKILL_TARGET = "com.amazon.dmpbrowsevisualservice.skills.DMPBrowseVisualService.CacheHomeSkill";


    @Override
    public String getCacheKeyString() {
        String buildVersion = Podcast.getBuildInfoProvider().getAppVersion();
        UserInfoProvider userInfoProvider = Podcast.getUserInfoProvider();
        String userId = userInfoProvider.customerId();
        String marketplaceId = userInfoProvider.musicTerritory();
        // Any change in app version, customer, territory or benefit set gives a different key and
        // so a different file; benefits are sorted first so their order cannot change the key,
        // e.g. [b, a] gives "a/b".
        String benefits = userInfoProvider.benefits().stream().sorted().collect(Collectors.joining("/"));
        return buildVersion + userId + marketplaceId + benefits;
    }

    @Override
    public WriteCacheElement getInitialValue() {
        WriteCacheElement defaultValue = getDefaultValue();
        // read returns null when no file exists for the current key, which falls through to the
        // default.
        Response response = PodcastDiskCache.INSTANCE.read(this);
        if (response != null && response.getMethods() != null) {
            // Only the first write-cache method is considered.
            for(Method method : response.getMethods()) {
                if (method instanceof WriteCacheMethod) {
                    WriteCacheMethod writeMethod = (WriteCacheMethod) method;
                    if (writeMethod.getElement() != null) {
                        return writeMethod.getElement();
                    }
                    // A write method with a null element ends the search, and the default is
                    // returned.
                    break;
                }
            }
        }
        return defaultValue;
    }

    @Override
    public void clear() {
        // This deletes every file in the shared cache directory, not only home files.
        PodcastDiskCache.INSTANCE.clear();
    }

    @Override
    public WriteCacheElement getDefaultValue() {
        Endpoint endpoint = Endpoints.browse(Podcast.getUserInfoProvider().marketplaceId());
        // With no widgets and this single onInvalidated method, invalidating the default element
        // makes the engine invoke the CacheHomeSkill target at the marketplace's browse endpoint.
        InvokeRemoteSkillMethod cacheMethod = InvokeRemoteSkillMethod.builder()
                .withQueue(Queues.homeCache())
                .withUrl(endpoint.getUrl())
                .withTarget(CACHE_HOME_SKILL_TARGET)
                .withExtra(new HashMap<>())
                .withPreset("{}")
                .build();

        return HomeWriteCacheElement.builder()
                .withWidgets(Collections.emptyList())
                .withOnInvalidated(Collections.singletonList(cacheMethod))
                .withOnEndOfList(Collections.emptyList())
                .build();
    }

    @Override
    public String getKeyPrefix() {
        return HOME_CACHE_PREFIX;
    }
}
