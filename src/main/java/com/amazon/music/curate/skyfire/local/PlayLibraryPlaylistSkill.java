/*
 * Turns a library playlist request into one external play action. prepareInvoke builds a
 * PlayLibraryPlaylistSkillContext from the entity id, content details and an optional play mode,
 * and wraps it in a single InvokeLocalSkillMethod. invoke then maps the context's play mode to
 * PLAY_STATION or PLAY_PLAYLIST, and returns one forced trigger with the context map.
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

public final class PlayLibraryPlaylistSkill extends LocalSkill {
    /**
     * Passes an empty play mode, which the context constructor skips, so no play mode entry of its
     * own is added.
     */
    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final Map<String, String> contentInfo) {
        return prepareInvoke(entityIdType, entityId, "", contentInfo);
    }

    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final String playMode, final Map<String, String> contentInfo) {
        // contentInfo is merged after the id, so a same-named key in it overrides entityId; a null
        // contentInfo throws NullPointerException.
        final Map<String, String> map = new HashMap<>();
        map.put(entityIdType, entityId);
        map.putAll(contentInfo);

        final PlayLibraryPlaylistSkillContext context = new PlayLibraryPlaylistSkillContext(map, playMode);
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        final String playMode = localSkillContext.getPlayMode();
        String action;

        // A mode matching FREE_STATION in any case, for example "Free_Station", yields
        // PLAY_STATION; anything else, including null or "", yields PLAY_PLAYLIST.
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
