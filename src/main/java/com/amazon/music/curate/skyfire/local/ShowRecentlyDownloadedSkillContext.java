package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowRecentlyDownloadedSkill; the skill needs no entity data.
 */
public final class ShowRecentlyDownloadedSkillContext extends LocalSkillContext {
    public ShowRecentlyDownloadedSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowRecentlyDownloadedSkill.class.getCanonicalName();
    }
}
