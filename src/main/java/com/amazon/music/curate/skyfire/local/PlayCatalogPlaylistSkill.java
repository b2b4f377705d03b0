/*
 * Turns a catalog playlist request into one external play action in two steps. The static
 * prepareInvoke packs the entity id, content details and play mode into a
 * PlayCatalogPlaylistSkillContext wrapped in a single InvokeLocalSkillMethod. invoke later
 * receives a LocalSkillContext and emits one forced trigger that carries its context map.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;
import DrateNo.v1_0.PlayMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class PlayCatalogPlaylistSkill extends LocalSkill {
    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final String playMode, final Map<String, String> contentInfo) {
        // The id goes in first, so a contentInfo entry with the same key replaces it: type "asin",
        // id "A1" and contentInfo {asin: "B2"} leave asin mapped to "B2". A null contentInfo makes
        // putAll throw NullPointerException.
        final Map<String, String> map = new HashMap<>();
        map.put(entityIdType, entityId);
        map.putAll(contentInfo);

        final PlayCatalogPlaylistSkillContext context = new PlayCatalogPlaylistSkillContext(map, playMode);
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        final String playMode = localSkillContext.getPlayMode();
        String action;

        // Only a mode equal to FREE_STATION ignoring case, such as "free_station", selects
        // PLAY_STATION; null, blank or any other mode gives PLAY_PLAYLIST.
        if (StringUtils.isNoneBlank(playMode) && PlayMode.FREE_STATION.name().equalsIgnoreCase(playMode)) {
            action = ExternalAction.PLAY_STATION.name();
        } else {
            action = ExternalAction.PLAY_PLAYLIST.name();
        }

        return Arrays.asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(action)
                .context(localSkillContext.getContextMap())
                .queue(Queues.template())
                .forced(Boolean.TRUE)
                .build()
        );

    }
}
