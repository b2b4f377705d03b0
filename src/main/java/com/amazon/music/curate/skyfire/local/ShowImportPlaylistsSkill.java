/*
 * Opens the import playlists view. prepareInvoke takes no arguments and wraps a fresh
 * ShowImportPlaylistsSkillContext in one InvokeLocalSkillMethod. invoke returns one forced
 * SHOW_IMPORT_PLAYLISTS trigger.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShowImportPlaylistsSkill extends LocalSkill {
    public static List<Method> prepareInvoke() {
        final ShowImportPlaylistsSkillContext context = new ShowImportPlaylistsSkillContext();
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        // The trigger has no context map, so nothing from the incoming context goes with the
        // action.
        return Arrays.asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.SHOW_IMPORT_PLAYLISTS.name())
                .queue(Queues.template())
                .forced(Boolean.TRUE)
                .build()
        );
    }
}
