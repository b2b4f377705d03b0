/*
 * Holds the entity map for PlayLibraryPlaylistSkill, with or without a play mode, and returns that
 * skill's canonical class name as its destination.
 */
package com.amazon.music.curate.skyfire.local;

import DrateNo.v1_0.PlayMode;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class PlayLibraryPlaylistSkillContext extends LocalSkillContext {
    /**
     * Adds no play mode entry.
     */
    public PlayLibraryPlaylistSkillContext(final Map<String,String> entity) {
        super(entity);
    }

    public PlayLibraryPlaylistSkillContext(final Map<String,String> entity, final String playMode) {
        super(entity);
        // Blank or null modes are skipped; a present mode overwrites any existing
        // PlayMode.PLAY_MODE entry.
        if (StringUtils.isNotBlank(playMode)) {
            getContextMap().put(PlayMode.PLAY_MODE, playMode);
        }
    }

    @Override
    public String destination() {
        return PlayLibraryPlaylistSkill.class.getCanonicalName();
    }
}
