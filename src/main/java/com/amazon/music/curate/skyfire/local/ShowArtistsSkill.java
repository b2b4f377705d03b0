/*
 * Opens the library artists view. prepareInvoke takes no arguments and wraps a fresh
 * ShowArtistsSkillContext in one InvokeLocalSkillMethod. invoke returns one forced
 * GO_LIBRARY_ARTISTS trigger.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShowArtistsSkill extends LocalSkill {
    public static List<Method> prepareInvoke() {
        final ShowArtistsSkillContext context = new ShowArtistsSkillContext();
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        // The incoming context is ignored here; the trigger is built without a context map.
        return Arrays.asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.GO_LIBRARY_ARTISTS.name())
                .queue(Queues.template())
                .forced(Boolean.TRUE)
                .build()
        );
    }
}
