package com.amazon.music.curate.skyfire.local;

import java.util.Collections;

/**
 * Empty context routed to ShowPodcastsSkill; the skill needs no entity data.
 */
public final class ShowPodcastsSkillContext extends LocalSkillContext {
    public ShowPodcastsSkillContext() {
        super(Collections.<String, String>emptyMap());
    }

    @Override
    public String destination() {
        return ShowPodcastsSkill.class.getCanonicalName();
    }
}
