package com.amazon.avod.playbackclient.live;

import com.amazon.avod.core.Subtitle;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Turns the language codes a live (or streaming) manifest names, e.g. "en-us" or "es_MX", into
 * language codes and display names, and into subtitle tracks.
 */
public class LiveLanguageTransformer {

    /** The manifest code as a BCP 47 language tag, e.g. "en-US". */
    @Nonnull
    public String transformManifestCodeToLanguageCode(@Nonnull final String manifestCode) {
        return toLocale(manifestCode).toLanguageTag();
    }

    /** The language's name in its own language, e.g. "español (México)"; the code itself if unknown. */
    @Nonnull
    public String transformManifestCodeToDisplayName(@Nonnull final String manifestCode) {
        final Locale locale = toLocale(manifestCode);
        final String displayName = locale.getDisplayName(locale);
        return displayName.isEmpty() ? manifestCode : displayName;
    }

    /** One in-stream subtitle track per manifest code. */
    @Nonnull
    public ImmutableList<Subtitle> transformToSubtitles(@Nonnull final Set<String> manifestCodes) {
        Preconditions.checkNotNull(manifestCodes, "manifestCodes");
        final ImmutableList.Builder<Subtitle> subtitles = ImmutableList.builder();
        for (final String manifestCode : manifestCodes) {
            subtitles.add(new Subtitle(transformManifestCodeToLanguageCode(manifestCode),
                    transformManifestCodeToDisplayName(manifestCode), null, false));
        }
        return subtitles.build();
    }

    @Nonnull
    private static Locale toLocale(@Nonnull final String manifestCode) {
        Preconditions.checkNotNull(manifestCode, "manifestCode");
        return Locale.forLanguageTag(manifestCode.trim().replace('_', '-'));
    }
}
