package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowRecentlyPlayedSkill; the skill needs no entity data.
 */
public final class ShowRecentlyPlayedSkillContext extends LocalSkillContext {
    public ShowRecentlyPlayedSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowRecentlyPlayedSkill.class.getCanonicalName();
    }
}
