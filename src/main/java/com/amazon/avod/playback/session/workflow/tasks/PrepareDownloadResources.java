/*
 * Switches a playback session over to a downloaded title when the session context holds a download
 * shim, and changes nothing otherwise. It marks the context as downloaded, progressive playback
 * with download delivery, and rebuilds the video specification from the shim's audio format,
 * quality and audio track IDs plus a fixed MIME type. It then stores audio/video URLs on the
 * context. These come straight from the shim when it has both a URL and a session ID, and
 * otherwise from the content URL policy manager using the rebuilt specification. It also tags the
 * event reporter with download delivery and copies any offline key ID into the context, where the
 * licensing task reads it.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.AudioVideoUrlsBuilder;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;

import java.util.Collections;

import javax.annotation.Nonnull;

/**
 * This task will prepare the PlaybackSessionContext for the DownloadPlayer use case.
 */
public class PrepareDownloadResources extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareDownloadResources(@Nonnull final EventBus taskEventBus,
                                  @Nonnull final ExceptionCallback callback,
                                  @Nonnull final PlaybackSessionResources playbackSessionResources,
                                  @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(taskEventBus, callback);
        this.mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        this.mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        // The download is put on the context by PreparePlaybackSession. Null means no offline
        // download was found, and the task returns with the context untouched.
        PVDownloadPlayerShim downloadPlayerShim = mPlaybackSessionContext.getDownload();


        if (downloadPlayerShim == null) {
            return;
        }

        // These are set before the fallback URL request below, which reads the content session
        // type back from the context, so the policy manager sees PROGRESSIVE_PLAYBACK.
        mPlaybackSessionContext.setDataSource(PlaybackDataSource.DOWNLOADED);
        mPlaybackSessionContext.setContentSessionType(ContentSessionType.PROGRESSIVE_PLAYBACK);
        mPlaybackSessionContext.setDeliveryType(DeliveryType.DOWNLOAD);

        // Updates the VideoSpecification with the PVDownloadPlayerShim's properties.
        final VideoSpecification videoSpecification = VideoSpecification.newBuilder(Preconditions.checkNotNull(mPlaybackSessionContext.getVideoSpec(), "contextVideoSpec"))
                .setAudioFormat(downloadPlayerShim.getAudioFormat())
                .setMediaQuality(downloadPlayerShim.getDownloadQuality())
                .setMimeType("video/aiv-asin")
                .setAudioTrackIds(downloadPlayerShim.getAudioTrackIds())
                .build();
        // Stored back so the fallback request and later tasks read the download's audio format,
        // quality and track IDs instead of the originally requested ones.
        mPlaybackSessionContext.setVideoSpec(videoSpecification);

        final Optional<String> contentUrl = downloadPlayerShim.getUrl();
        final Optional<String> downloadId = downloadPlayerShim.getSessionId();
        final ImmutableList<AudioTrackMetadata> audioTrackMetadataList = downloadPlayerShim.getAudioTrackMetadataList();
        final AudioVideoUrls audioVideoUrls;
        // Both values are required because each ContentUrl pairs the URL with the download session
        // ID. If either one is absent, fresh URLs are requested instead.
        if (contentUrl.isPresent() && downloadId.isPresent()) {
            // If contentUrl is available we use it to create AudioVideoUrls.
            audioVideoUrls = new AudioVideoUrlsBuilder()
                    .setContentUrls(ImmutableList.of(new ContentUrl(contentUrl.get(), downloadId.get())))
                    .setAudioTrackMetadataList(audioTrackMetadataList)
                    .setPlaybackSettingsOverride(Collections.<String, String>emptyMap())
                    .build();
        } else {
            DLog.logf("PrepareDownloadResources - requesting fresh audioVideoUrls as they are not currently available.");
            // If contentUrl is unavailable, we will attempt to request a new contentUrl.

            SmoothStreamingVideoPresentationEventReporter eventReporter = mPlaybackSessionResources.getEventReporter();
            // orNull turns a missing scheme type into null, which is passed as-is to both the
            // renderer scheme controller and the policy manager.
            final RendererSchemeType rendererSchemeType = downloadPlayerShim.getRendererSchemeType().orNull();
            final RendererScheme rendererScheme =
                    mPlaybackSessionResources.getRendererSchemeController().getRendererScheme(rendererSchemeType, mPlaybackSessionContext.getDrmScheme());
            // Pass this to the contentUrlPolicyManager to get audioVideoUrls created with the above videoSpecification.
            audioVideoUrls = mPlaybackSessionResources
                    .getContentUrlPolicyManager()
                    .getAudioVideoUrls(
                            videoSpecification,
                            mPlaybackSessionContext.getVideoOptions().getSessionContext(),
                            mPlaybackSessionContext.getContentSessionType(),
                            eventReporter.getUserWatchSessionId(),
                            eventReporter.getPlaybackReporter(),
                            rendererSchemeType,
                            rendererScheme,
                            false);
        }

        // Set on both branches, so once this point is reached a download session always has URLs
        // in the context.
        mPlaybackSessionContext.setAudioVideoUrls(audioVideoUrls);
        // Mirrors the DOWNLOAD delivery type already set on the context onto the event reporter.
        SmoothStreamingVideoPresentationEventReporter eventReporter = mPlaybackSessionResources.getEventReporter();
        eventReporter.setDeliveryType(DeliveryType.DOWNLOAD);

        // Only a present key ID overwrites the context. When it is absent, whatever key ID the
        // context already held stays, and PrepareLicense passes that one on.
        final Optional<String> offlineKeyId = downloadPlayerShim.getOfflineKeyId();
        if (offlineKeyId.isPresent()) {
            mPlaybackSessionContext.setOfflineKeyId(offlineKeyId.get());
        }
    }
}
