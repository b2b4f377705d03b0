package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to CreateNewPlaylistSkill; the skill needs no entity data.
 */
public final class CreateNewPlaylistSkillContext extends LocalSkillContext {
    public CreateNewPlaylistSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return CreateNewPlaylistSkill.class.getCanonicalName();
    }
}
