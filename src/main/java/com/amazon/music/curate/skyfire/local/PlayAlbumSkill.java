/*
 * Plays an album, or a station when the stored play mode says so. prepareInvoke() packs the entity
 * id, any content info and the play mode into a PlayAlbumSkillContext wrapped in an
 * InvokeLocalSkillMethod. invoke() later reads that context and emits one forced
 * TriggerExternalAction carrying the whole context map.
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

public final class PlayAlbumSkill extends LocalSkill {

    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final String playMode, final Map<String, String> contentInfo) {
        Map<String, String> contextMap = new HashMap<>();
        contextMap.put(entityIdType, entityId);
        // Content info is merged after the entity id, so a matching key replaces entityId, and
        // contentInfo must be non-null for putAll. A non-blank playMode is added last by the
        // context and wins over any play-mode key here.
        contextMap.putAll(contentInfo);
        PlayAlbumSkillContext localSkillContext = new PlayAlbumSkillContext(contextMap, playMode);
        return Collections.singletonList(new InvokeLocalSkillMethod(localSkillContext, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        String playMode = localSkillContext.getPlayMode();

        String providedAction;
        // The match ignores case, so free_station selects PLAY_STATION, while a null, blank or any
        // other mode falls back to PLAY_ALBUM.
        if (StringUtils.isNoneBlank(playMode) && PlayMode.FREE_STATION.name().equalsIgnoreCase(playMode)) {
            providedAction = ExternalAction.PLAY_STATION.name();
        } else {
            providedAction = ExternalAction.PLAY_ALBUM.name();
        }

        return Arrays.asList(
                ImmutableTriggerExternalActionMethod.builder().
                        name(providedAction).
                        context(localSkillContext.getContextMap()).
                        queue(Queues.template()).
                        forced(true).
                        build()
        );
    }

}
