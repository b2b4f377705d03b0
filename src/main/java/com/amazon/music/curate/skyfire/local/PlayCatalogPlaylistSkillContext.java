/*
 * Holds the entity map for PlayCatalogPlaylistSkill plus an optional play mode, and returns that
 * skill's canonical class name as its destination.
 */
package com.amazon.music.curate.skyfire.local;

import DrateNo.v1_0.PlayMode;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class PlayCatalogPlaylistSkillContext extends LocalSkillContext {
    public PlayCatalogPlaylistSkillContext(final Map<String,String> entity, final String playMode) {
        super(entity);
        // A null or blank mode adds nothing; otherwise the mode is stored under
        // PlayMode.PLAY_MODE, replacing any entry already under that key.
        if (StringUtils.isNotBlank(playMode)) {
            getContextMap().put(PlayMode.PLAY_MODE, playMode);
        }
    }

    @Override
    public String destination() {
        return PlayCatalogPlaylistSkill.class.getCanonicalName();
    }
}
