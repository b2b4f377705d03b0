/*
 * Shows recently added items as a local skill. prepareInvoke returns one InvokeLocalSkillMethod
 * wrapping a new ShowRecentlyAddedSkillContext on the Queues.template() queue, and invoke responds
 * with one forced SHOW_RECENTLY_ADDED external action queued the same way.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShowRecentlyAddedSkill extends LocalSkill {
    public static List<Method> prepareInvoke() {
        ShowRecentlyAddedSkillContext context = new ShowRecentlyAddedSkillContext();
        return Collections.<Method>singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(LocalSkillContext localSkillContext) {
        // The action's name is the enum constant's name() string, and no context map is attached.
        return Arrays.<Method>asList(
            ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.SHOW_RECENTLY_ADDED.name())
                .queue(Queues.template())
                .forced(true)
                .build()
        );
    }
}
