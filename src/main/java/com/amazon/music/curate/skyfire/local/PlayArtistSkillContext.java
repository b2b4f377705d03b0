/*
 * Artist counterpart of PlayAlbumSkillContext: after the base copy, a non-blank playMode is
 * written under PlayMode.PLAY_MODE, and destination() returns PlayArtistSkill's canonical name.
 */
package com.amazon.music.curate.skyfire.local;

import DrateNo.v1_0.PlayMode;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class PlayArtistSkillContext extends LocalSkillContext {

    public PlayArtistSkillContext(final Map<String, String> entityIdMap, final String playMode) {
        super(entityIdMap);

        //  playMode into contextMap
        if (StringUtils.isNotBlank(playMode)) {
            this.getContextMap().put(PlayMode.PLAY_MODE, playMode);
        }
    }

    @Override
    public String destination() {
        return PlayArtistSkill.class.getCanonicalName();
    }

}
