/*
 * Method that carries a LocalSkillContext and the queue it was built with. LocalSkillService
 * registers this class's canonical name and, on receiving one, runs the skill keyed by the
 * context's class.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

/**
 * Execute local skill through this special method
 */
public final class InvokeLocalSkillMethod extends Method {
    private final LocalSkillContext skillContext;
    private Queue queue;

    public InvokeLocalSkillMethod(final LocalSkillContext localSkillContext, final Queue queue) {
        this.skillContext = localSkillContext;
        this.queue = queue;
    }

    public LocalSkillContext getSkillContext() {
        return skillContext;
    }

    @Override
    public Queue queue() {
        return queue;
    }
}
