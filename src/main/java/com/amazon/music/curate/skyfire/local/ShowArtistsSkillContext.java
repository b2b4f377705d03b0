package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowArtistsSkill; the skill needs no entity data.
 */
public final class ShowArtistsSkillContext extends LocalSkillContext {
    public ShowArtistsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowArtistsSkill.class.getCanonicalName();
    }
}
