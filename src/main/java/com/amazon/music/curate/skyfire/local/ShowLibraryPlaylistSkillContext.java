/*
 * Holds the key/value map for a library-playlist request and reports ShowLibraryPlaylistSkill's
 * canonical class name as its destination.
 */
package com.amazon.music.curate.skyfire.local;

import java.util.Map;

public final class ShowLibraryPlaylistSkillContext extends LocalSkillContext {
    public ShowLibraryPlaylistSkillContext(Map<String, String> contextMap) {
        super(contextMap);
    }
    @Override
    public String destination() {
        return ShowLibraryPlaylistSkill.class.getCanonicalName();
    }
}
