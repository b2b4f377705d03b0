package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import java.util.List;

/**
 * Super class of all skills
 */
public abstract class LocalSkill {
    private LocalSkillContext localSkillContext;

    /**
     * For skill internally, set local context
     */
    public void setLocalContext(final LocalSkillContext localSkillContext) {
        this.localSkillContext = localSkillContext;
    }

    /**
     * For skill implementation use only
     */
    public LocalSkillContext getLocalContext() {
        // Returns null until setLocalContext is called. invoke takes its context as a parameter
        // instead of reading this field.
        return this.localSkillContext;
    }

    /**
     * Launch skill with some context
     */
    abstract List<Method> invoke(final LocalSkillContext localSkillContext);
}
