package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowSongsSkill; the skill needs no entity data.
 */
public final class ShowSongsSkillContext extends LocalSkillContext {
    public ShowSongsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowSongsSkill.class.getCanonicalName();
    }
}
