package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowAlbumsSkill; the skill needs no entity data.
 */
public final class ShowAlbumsSkillContext extends LocalSkillContext {
    public ShowAlbumsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowAlbumsSkill.class.getCanonicalName();
    }
}
