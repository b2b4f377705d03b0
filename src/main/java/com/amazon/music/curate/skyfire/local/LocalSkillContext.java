/*
 * Base for skill contexts. The constructor copies the caller's entity map into the context's own
 * HashMap, so later changes to that argument do not affect the context. getContextMap() exposes
 * that live copy, which subclasses extend with a play mode, and destination() names the skill a
 * subclass targets.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Element;

import DrateNo.v1_0.PlayMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Super class of each skill's context
 */
public abstract class LocalSkillContext extends Element {
    private final Map<String, String> contextMap = new HashMap<>();

    public LocalSkillContext(final Map<String, String> entityIdMap) {
        if (entityIdMap != null && !entityIdMap.isEmpty()) {
            for (final Map.Entry<String, String> entityEntrySet : entityIdMap.entrySet()) {
                contextMap.put(entityEntrySet.getKey(), entityEntrySet.getValue());
            }
        }
    }

    public Map<String, String> getContextMap() {
        return this.contextMap;
    }

    /**
     * Play mode stored in the context map
     */
    public String getPlayMode() {
        // Returns null when no play mode was stored, as for contexts built without one.
        return this.contextMap.get(PlayMode.PLAY_MODE);
    }

    public abstract String destination();
}
