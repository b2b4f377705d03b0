package com.amazon.avod.userdownload;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * A user's download as the player sees it.
 */
public interface PVDownloadPlayerShim {
    /** @return where the downloaded content is, once known */
    @Nonnull
    Optional<String> getUrl();

    /** @return the directory the download's files are stored in */
    @Nonnull
    String getStoragePath();

    /** @return the id of the download session */
    @Nonnull
    Optional<String> getSessionId();

    /** @return the key id of the download's offline licence */
    @Nonnull
    Optional<String> getOfflineKeyId();

    @Nonnull
    AudioFormat getAudioFormat();

    @Nonnull
    MediaQuality getDownloadQuality();

    /** @return the ids of the audio tracks downloaded */
    @Nonnull
    List<String> getAudioTrackIds();

    @Nonnull
    ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList();

    /** @return the renderer the download was made for, if known */
    @Nonnull
    Optional<RendererSchemeType> getRendererSchemeType();
}
