/*
 * Holds the entity map for PlayStationSkill and returns that class's canonical name as its
 * destination.
 */
package com.amazon.music.curate.skyfire.local;

import java.util.Map;

public final class PlayStationSkillContext extends LocalSkillContext {
    public PlayStationSkillContext(final Map<String, String> entity) {
        super(entity);
    }

    @Override
    public String destination() {
        return PlayStationSkill.class.getCanonicalName();
    }
}
