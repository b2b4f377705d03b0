/*
 * Holds the entity map for ShowCatalogPlaylistSkill and returns that class's canonical name as its
 * destination.
 */
package com.amazon.music.curate.skyfire.local;

import java.util.Map;

public final class ShowCatalogPlaylistSkillContext extends LocalSkillContext {
    public ShowCatalogPlaylistSkillContext(final Map<String, String> entity) {
        super(entity);
    }

    @Override
    public String destination() {
        return ShowCatalogPlaylistSkill.class.getCanonicalName();
    }
}
