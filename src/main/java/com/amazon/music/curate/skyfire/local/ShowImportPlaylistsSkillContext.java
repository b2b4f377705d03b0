package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowImportPlaylistsSkill; the skill needs no entity data.
 */
public final class ShowImportPlaylistsSkillContext extends LocalSkillContext {
    public ShowImportPlaylistsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowImportPlaylistsSkill.class.getCanonicalName();
    }
}
