package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowBrowseHomeSkill; the skill needs no entity data.
 */
public final class ShowBrowseHomeSkillContext extends LocalSkillContext {
    public ShowBrowseHomeSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowBrowseHomeSkill.class.getCanonicalName();
    }
}
