package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.SubtitleUrl;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Turns the subtitle URLs of a playback resources response into {@link Subtitle}s.
 */
public class SubtitleTransformer {
    /**
     * A subtitle without a language code is dropped; one without a display name shows its language
     * code.
     *
     * @param isForcedNarrative whether the URLs are the forced narratives of the title
     */
    @Nonnull
    public ImmutableList<Subtitle> transform(@Nonnull final Optional<ImmutableList<SubtitleUrl>> subtitleUrls,
                                             final boolean isForcedNarrative) {
        final ImmutableList.Builder<Subtitle> subtitles = ImmutableList.builder();
        for (final SubtitleUrl subtitleUrl : subtitleUrls.or(ImmutableList.<SubtitleUrl>of())) {
            if (!subtitleUrl.languageCode.isPresent()) {
                DLog.warnf("Dropping a subtitle without a language code: %s", subtitleUrl);
                continue;
            }
            final String languageCode = subtitleUrl.languageCode.get();
            subtitles.add(new Subtitle(languageCode, subtitleUrl.displayName.or(languageCode),
                    subtitleUrl.url.orNull(), isForcedNarrative));
        }
        return subtitles.build();
    }
}
