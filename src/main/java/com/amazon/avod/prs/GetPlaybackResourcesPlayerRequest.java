/*
 * Converts a request into a map of string URL parameters, in a fixed order. Enum values are sent
 * by name, and the desired resources are joined with commas. The optional envelope and session
 * context are added only when non-null.
 */
package com.amazon.avod.prs;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The player's form of a playback resources request: what it asks for, as url parameters.
 */
public class GetPlaybackResourcesPlayerRequest {
    @Nonnull
    public Map<String, String> toUrlParams(@Nonnull final String titleId,
            @Nonnull final VideoMaterialType videoMaterialType, @Nonnull final ConsumptionType consumptionType,
            @Nonnull final ResourceUsage resourceUsage, @Nonnull final Set<Resource> desiredResources,
            @Nullable final Map<String, String> sessionContext, @Nullable final String playbackEnvelope) {
        // LinkedHashMap keeps parameters in the order they are put.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("titleId", Preconditions.checkNotNull(titleId, "titleId"));
        // Any null enum argument throws NullPointerException at its name() call.
        params.put("videoMaterialType", videoMaterialType.name());
        params.put("consumptionType", consumptionType.name());
        params.put("resourceUsage", resourceUsage.name());
        // Joined in the set's own iteration order: a set holding A then B gives "A,B", and an
        // empty set gives "".
        params.put("desiredResources", Joiner.on(',').join(desiredResources));
        // A null envelope means the key is omitted entirely, not sent empty.
        if (playbackEnvelope != null) {
            params.put("playbackEnvelope", playbackEnvelope);
        }
        if (sessionContext != null) {
            // Added last, so any session-context key that repeats an earlier one, such as titleId,
            // replaces that value.
            params.putAll(sessionContext);
        }
        return params;
    }
}
