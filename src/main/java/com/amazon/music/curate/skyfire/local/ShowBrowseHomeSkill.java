/*
 * Opens the browse home view. prepareInvoke wraps a new ShowBrowseHomeSkillContext in one
 * InvokeLocalSkillMethod. invoke returns one forced GO_BROWSE_HOME trigger.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShowBrowseHomeSkill extends LocalSkill {
    public static List<Method> prepareInvoke() {
        ShowBrowseHomeSkillContext context = new ShowBrowseHomeSkillContext();
        return Collections.singletonList(new InvokeLocalSkillMethod(context, Queues.template()));
    }

    @Override
    public List<Method> invoke(final LocalSkillContext localSkillContext) {
        // Unlike the albums and artists triggers, this one passes on the incoming context map.
        return Arrays.asList(ImmutableTriggerExternalActionMethod.builder()
                .name(ExternalAction.GO_BROWSE_HOME.name())
                .context(localSkillContext.getContextMap())
                .queue(Queues.template())
                .forced(Boolean.TRUE).build());
    }
}
