package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowPlaylistsSkill; the skill needs no entity data.
 */
public final class ShowPlaylistsSkillContext extends LocalSkillContext {
    public ShowPlaylistsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowPlaylistsSkill.class.getCanonicalName();
    }
}
