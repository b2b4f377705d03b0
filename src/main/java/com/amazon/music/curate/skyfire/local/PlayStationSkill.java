/*
 * Always starts a station. prepareInvoke wraps the entity id and content details in a
 * PlayStationSkillContext inside one InvokeLocalSkillMethod. invoke returns one forced
 * PLAY_STATION trigger carrying the context map, with no play mode check.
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

public final class PlayStationSkill extends LocalSkill {
    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final Map<String, String> contentInfo) {
        // Merging contentInfo after the id lets a matching key in contentInfo replace entityId; a
        // null contentInfo throws NullPointerException.
        final Map<String, String> map = new HashMap<>();
        map.put(entityIdType, entityId);
        map.putAll(contentInfo);

        final PlayStationSkillContext context = new PlayStationSkillContext(map);
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        // Returns a one-element list whose trigger has forced set to TRUE and uses the same
        // Queues.template() queue as the invoke method.
        return Arrays.asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.PLAY_STATION.name())
                .context(localSkillContext.getContextMap())
                .queue(Queues.template())
                .forced(Boolean.TRUE)
                .build()
        );
    }
}
