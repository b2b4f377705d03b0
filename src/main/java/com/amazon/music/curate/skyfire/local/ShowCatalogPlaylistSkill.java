/*
 * Shows a catalog playlist. prepareInvoke packs the entity id and content details into a
 * ShowCatalogPlaylistSkillContext inside one InvokeLocalSkillMethod. invoke returns one forced
 * SHOW_CATALOG_PLAYLIST trigger carrying the context map.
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

public final class ShowCatalogPlaylistSkill extends LocalSkill {
    public static List<Method> prepareInvoke(final String entityIdType, final String entityId, final Map<String, String> contentInfo) {
        // The id is stored before contentInfo is merged, so a contentInfo key equal to
        // entityIdType wins; a null contentInfo throws NullPointerException.
        final Map<String, String> map = new HashMap<>();
        map.put(entityIdType, entityId);
        map.putAll(contentInfo);

        final ShowCatalogPlaylistSkillContext context = new ShowCatalogPlaylistSkillContext(map);
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        // A single forced trigger sharing the Queues.template() queue used when the invoke method
        // was prepared.
        return Arrays.asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.SHOW_CATALOG_PLAYLIST.name())
                .context(localSkillContext.getContextMap())
                .queue(Queues.template())
                .forced(Boolean.TRUE)
                .build()
        );
    }
}
