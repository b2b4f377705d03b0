/*
 * A Method that carries a LocalSkillTarget and is put on the given queue when built; the target
 * cannot change afterwards.
 */
package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

/**
 * Invokes a local skill
 */
public final class InvokeLocalSkillMethod extends Method {

    private final LocalSkillTarget target;

    public InvokeLocalSkillMethod(final LocalSkillTarget target, final Queue queue) {
        this.target = target;
        setQueue(queue);
    }

    public LocalSkillTarget getTarget() {
        return target;
    }
}
