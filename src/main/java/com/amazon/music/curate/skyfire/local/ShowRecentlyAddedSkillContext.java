package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowRecentlyAddedSkill; the skill needs no entity data.
 */
public final class ShowRecentlyAddedSkillContext extends LocalSkillContext {
    public ShowRecentlyAddedSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowRecentlyAddedSkill.class.getCanonicalName();
    }
}
