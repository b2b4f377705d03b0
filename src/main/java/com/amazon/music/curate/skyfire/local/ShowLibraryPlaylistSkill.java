/*
 * Opens a single library playlist through a local skill. prepareInvoke packs the entity type/id
 * pair and any optional parameters into a ShowLibraryPlaylistSkillContext and wraps it in one
 * InvokeLocalSkillMethod on the Queues.template() queue. invoke later turns the context it
 * receives into one forced SHOW_LIBRARY_PLAYLIST external action that carries that context's map.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShowLibraryPlaylistSkill extends LocalSkill {
    public static List<Method> prepareInvoke(String entityType, String entityId, Map<String, String> optionalParams) {
        Map<String, String> contextMap = new HashMap<>();
        contextMap.put(entityType, entityId);
        // These are added after the entity pair, so an optional key equal to entityType replaces
        // entityId.
        contextMap.putAll(optionalParams);
        ShowLibraryPlaylistSkillContext context = new ShowLibraryPlaylistSkillContext(contextMap);
        return Collections.<Method>singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(LocalSkillContext localSkillContext) {
        return Arrays.<Method>asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.SHOW_LIBRARY_PLAYLIST.name())
                .context(localSkillContext.getContextMap())
                .queue(Queues.template())
                .forced(true)
                .build()
        );
    }
}
