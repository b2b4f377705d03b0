/*
 * Local skill that asks the host to open new-playlist creation. prepareInvoke() wraps a new
 * CreateNewPlaylistSkillContext in an InvokeLocalSkillMethod for LocalSkillService. invoke()
 * ignores the context it receives and returns one forced CREATE_NEW_PLAYLIST external action on
 * the template queue.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ExternalAction;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CreateNewPlaylistSkill extends LocalSkill {

  public static List<Method> prepareInvoke() {
    LocalSkillContext localSkillContext = new CreateNewPlaylistSkillContext();
    return Collections.singletonList(new InvokeLocalSkillMethod(localSkillContext, Queues.template()));
  }

  @Override
  public List<Method> invoke(final LocalSkillContext localSkillContext) {
    return Arrays.asList(
        ImmutableTriggerExternalActionMethod.builder().
            name(ExternalAction.CREATE_NEW_PLAYLIST.name()).
            queue(Queues.template()).
            forced(true).
            build()
    );
  }
}
