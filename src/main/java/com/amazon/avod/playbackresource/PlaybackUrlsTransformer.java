/*
 * Converts playback URL responses into AudioVideoUrls, with one overload for on-demand responses
 * and one for live responses. Each overload reads required fields with Optional.get and passes the
 * URL sets to processUrlSets. That method fills three caller-owned collections: a content URL per
 * URL set id, failover info per URL set id, and the set of origins. These feed a FailoverManager,
 * which orders the content URLs, and the builder runs only when that ordered list is non-empty. An
 * absent required field throws IllegalStateException, which is caught and turned into a null
 * result. When request/response logging is enabled, the on-demand path also writes the raw
 * response to external storage on a single-thread executor.
 */
package com.amazon.avod.playbackresource;

import android.os.Environment;

import androidx.annotation.VisibleForTesting;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.atvplaybackresource.ResponseTitleRendition;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.AudioVideoUrlsBuilder;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.content.urlvending.ContiguityType;
import com.amazon.avod.content.urlvending.CuepointPlaylistTransformer;
import com.amazon.avod.content.urlvending.FailoverInfo;
import com.amazon.avod.content.urlvending.FailoverManager;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.content.urlvending.FragmentRepresentation;
import com.amazon.avod.content.urlvending.ReturnedTitleRendition;
import com.amazon.avod.content.urlvending.SubtitleRepresentation;
import com.amazon.avod.http.HttpRequestConfig;
import com.amazon.avod.playbackresourcev2.LivePlaybackResourcesSessionResponse;
import com.amazon.avod.playbackresourcev2.LivePlaybackUrls;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.amazon.urlvending.AudioTrackMetadata;
import com.amazon.urlvending.Failover;
import com.amazon.urlvending.ManifestUrl;
import com.amazon.urlvending.PlaybackUrlSet;
import com.amazon.urlvending.PlaybackUrls;
import com.amazon.urlvending.Urls;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.google.common.io.Closer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlaybackUrlsTransformer {

    private final ReturnedTitleRenditionTransformer mReturnedTitleRenditionTransformer;

    private final PlaybackSettingsTransformer mPlaybackSettingsTransformer;

    /**
     * Consulted on every on-demand transform to decide whether the raw response is written to a
     * file; the live path never checks it.
     */
    private final HttpRequestConfig mHttpRequestConfig;

    /**
     * For executing tasks that should run asynchronously
     */
    private final ExecutorService mExecutorService;


    /**
     * Transform {@link PlaybackUrls} response to {@link AudioVideoUrls}.
     */
    public PlaybackUrlsTransformer() {
        // A fixed pool of one thread means queued log tasks run one at a time, in submission
        // order, off the caller's thread.
        this(
                new ReturnedTitleRenditionTransformer(),
                new PlaybackSettingsTransformer(),
                HttpRequestConfig.getInstance(),
                ExecutorBuilder.newBuilderFor(PlaybackUrlsTransformer.class).withFixedThreadPoolSize(1).build(),
                new CuepointPlaylistTransformer()
        );
    }

    /**
     * Each of the four stored collaborators is null-checked, so passing null fails at construction
     * with NullPointerException.
     */
    @VisibleForTesting
    PlaybackUrlsTransformer(@Nonnull ReturnedTitleRenditionTransformer returnedTitleRenditionTransformer,
                             @Nonnull PlaybackSettingsTransformer playbackSettingsTransformer,
                             @Nonnull HttpRequestConfig httpRequestConfig,
                             @Nonnull ExecutorService executorService,
                             @Nonnull CuepointPlaylistTransformer cuepointPlaylistTransformer) {
        mReturnedTitleRenditionTransformer = Preconditions.checkNotNull(returnedTitleRenditionTransformer, "returnedTitleRenditionTransformer");
        mPlaybackSettingsTransformer = Preconditions.checkNotNull(playbackSettingsTransformer, "playbackSettingsTransformer");
        mHttpRequestConfig = Preconditions.checkNotNull(httpRequestConfig, "httpRequestConfig");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
    }

    /**
     * Transform {@link PlaybackUrls} response to {@link AudioVideoUrls}.
     *
     * @param playbackUrlsOptional the playback URLs response
     * @param playbackSettingsOptional the playback settings
     * @param responseTitleRenditionOptional the title rendition
     * @param cuepointPlaylistOptional the cuepoint playlist
     * @return AudioVideoUrls object, or null if there are no content URLs or the response is incomplete
     */
    @Nullable
    public AudioVideoUrls transform(@Nonnull final Optional<PlaybackUrls> playbackUrlsOptional,
                                     @Nonnull final Optional<PlaybackSettings> playbackSettingsOptional,
                                     @Nonnull final Optional<ResponseTitleRendition> responseTitleRenditionOptional,
                                     @Nonnull final Optional<CuepointPlaylist> cuepointPlaylistOptional) {

        // Stays null on every failure path and whenever no content URL survives, which is how
        // callers tell failure apart from success.
        AudioVideoUrls audioVideoUrls = null;

        try {
            // Guava's Optional.get throws IllegalStateException when absent, so a missing
            // response, default URL set id or URL set map ends up in the catch block below.
            final PlaybackUrls playbackUrls = playbackUrlsOptional.get();

            // Missing cache keys become empty strings rather than null, so constructEncodeId
            // always adds both underscore-prefixed parts here.
            final String cacheKey = playbackUrls.cacheKey.or("");
            final String auxCacheKey = playbackUrls.auxCacheKey.or("");
            final String defaultUrlSetId = playbackUrls.defaultUrlSetId.get();

            // Get all the information necessary for final transformation
            final ImmutableMap<String, PlaybackUrlSet> urlSets = playbackUrls.urlSets.get();
            // These three collections are created fresh on each call and filled by processUrlSets,
            // so no failover state is shared between transforms.
            final Map<String, Map<FailoverType, FailoverInfo>> urlSetIdToFailoverInfoMap = new HashMap<>();
            final Map<String, ContentUrl> urlSetIdToContentUrlMap = new HashMap<>();
            final Set<String> allAvailableOrigins = Sets.newHashSet();

            processUrlSets(urlSets.values(), urlSetIdToFailoverInfoMap, urlSetIdToContentUrlMap, allAvailableOrigins);
            // The rendition is built before logging and before the encode id, because both of
            // those read from it (title id and content id).
            final ReturnedTitleRendition rendition = mReturnedTitleRenditionTransformer.transform(responseTitleRenditionOptional);

            final ImmutableList<AudioTrackMetadata> wireTypeMetadataList;
            if (playbackUrls.audioTracks.isPresent()) {
                wireTypeMetadataList = playbackUrls.audioTracks.get();
            } else {
                wireTypeMetadataList = ImmutableList.of();
            }

            // The list size is passed in so that a response with exactly one audio track marks
            // that track as default regardless of ids; the notNull filter drops any null result,
            // though apply as shown always builds an object.
            final ImmutableList<com.amazon.avod.content.urlvending.AudioTrackMetadata> audioTrackMetadataList =
                    FluentIterable.from(wireTypeMetadataList)
                            .transform(new WireTypeToAudioTrackMetadata(playbackUrls.defaultAudioTrackId.or(""), wireTypeMetadataList.size()))
                            .filter(Predicates.notNull()).toList();

            if (mHttpRequestConfig.isRequestResponseLoggingEnabled()) {
                // The response is handed to another thread; the log file is written asynchronously
                // and may finish after this method has returned.
                mExecutorService.execute(new PlaybackUrlsLogger(rendition.getTitleId(), playbackUrls));
            }

            // For example, contentId "c1", cacheKey "k" and auxCacheKey "a" give "c1_k_a".
            final String encodeId = constructEncodeId(rendition.getContentId(), cacheKey, auxCacheKey);
            final FailoverManager failoverManager = new FailoverManager(defaultUrlSetId, urlSetIdToContentUrlMap, urlSetIdToFailoverInfoMap,
                    allAvailableOrigins);
            // The order of URLs, and so which one is tried first, is decided entirely by
            // FailoverManager from the default URL set id, the failover maps and the origins.
            final ImmutableList<ContentUrl> contentUrls = failoverManager.getOrderedContentUrlListForSeamlessFailovers();

            final Map<String, String> playbackSettingsOverride =
                    mPlaybackSettingsTransformer.transform(playbackSettingsOptional.orNull());

            // An empty URL list leaves the result null, even if a log task was already queued
            // above.
            if (!contentUrls.isEmpty()) {
                audioVideoUrls = new AudioVideoUrlsBuilder()
                        .setContentUrls(contentUrls)
                        .setAudioTrackMetadataList(audioTrackMetadataList)
                        .setEncodeId(encodeId)
                        .setPlaybackSettingsOverride(playbackSettingsOverride)
                        .setFailoverManager(failoverManager)
                        .setReturnedTitleRendition(rendition)
                        .setCuepointPlaylistInfo(CuepointPlaylistTransformer.transform(cuepointPlaylistOptional))
                        .setAuxCacheKey(auxCacheKey)
                        .build();
            }
        } catch (IllegalStateException ex) {
            // Only IllegalStateException is caught; a NullPointerException from a checkNotNull
            // call, such as the one in PlaybackUrlsLogger's constructor, propagates to the caller.
            DLog.exceptionf(ex, "Unable to transform PlaybackUrls response to AudioVideoUrls");
        }

        return audioVideoUrls;
    }

    /**
     * Transform {@link LivePlaybackUrls} response to {@link AudioVideoUrls}.
     *
     * @param livePlaybackUrlsOptional the live playback URLs response
     * @param playbackSettingsOptional the playback settings
     * @param livePlaybackResourcesSessionResponseOptional the session response holding the session token
     * @return AudioVideoUrls object, or null if there are no content URLs or the response is incomplete
     */
    @Nullable
    public AudioVideoUrls transform(@Nonnull final Optional<LivePlaybackUrls> livePlaybackUrlsOptional,
                                     @Nonnull final Optional<com.amazon.avod.playbackresourcev2.PlaybackSettings> playbackSettingsOptional,
                                     @Nonnull final Optional<LivePlaybackResourcesSessionResponse> livePlaybackResourcesSessionResponseOptional) {

        AudioVideoUrls audioVideoUrls = null;

        try {
            // As in the on-demand overload, an absent response, default URL set id or URL set list
            // throws IllegalStateException and the method returns null.
            final LivePlaybackUrls livePlaybackUrls = livePlaybackUrlsOptional.get();

            final String cacheKey = livePlaybackUrls.getCacheKey().or("");
            final String defaultUrlSetId = livePlaybackUrls.getDefaultUrlSetId().get();

            // Get all the information necessary for final transformation
            final ImmutableList<PlaybackUrlSet> urlSets = livePlaybackUrls.getUrlSets().get();
            final Map<String, Map<FailoverType, FailoverInfo>> urlSetIdToFailoverInfoMap = new HashMap<>();
            final Map<String, ContentUrl> urlSetIdToContentUrlMap = new HashMap<>();
            final Set<String> allAvailableOrigins = Sets.newHashSet();

            // Shares processUrlSets with the on-demand path, so live URL sets follow the same
            // required-field rules and the same last-wins handling of duplicate ids.
            processUrlSets(urlSets.asList(), urlSetIdToFailoverInfoMap, urlSetIdToContentUrlMap, allAvailableOrigins);

            // Live responses carry no audio tracks, so use an empty collection
            final ImmutableCollection<AudioTrackMetadata> wireTypeMetadataList = ImmutableList.of();
            // Mapping an empty list always yields an empty list, so the builder receives no audio
            // tracks for live content.
            final ImmutableList<com.amazon.avod.content.urlvending.AudioTrackMetadata> audioTrackMetadataList =
                    FluentIterable.from(wireTypeMetadataList)
                            .transform(new WireTypeToAudioTrackMetadata(/* defaultAudioTrackId= */ "", wireTypeMetadataList.size()))
                            .filter(Predicates.notNull()).toList();

            // With a null contentId the encode id starts at the cache key; for example, cacheKey
            // "k" gives "_k_", because the empty auxiliary key still adds its underscore.
            final String encodeId = constructEncodeId(/* contentId= */ null, cacheKey, /* auxCacheKey= */ "");
            final FailoverManager failoverManager = new FailoverManager(defaultUrlSetId, urlSetIdToContentUrlMap, urlSetIdToFailoverInfoMap,
                    allAvailableOrigins);
            final ImmutableList<ContentUrl> contentUrls = failoverManager.getOrderedContentUrlListForSeamlessFailovers();

            final Map<String, String> playbackSettingsOverride =
                    mPlaybackSettingsTransformer.transform(playbackSettingsOptional.orNull());

            // getToken yields an Optional itself, so the nested Optional is flattened; the token
            // is null when either the session response or its token is absent.
            String sessionToken = livePlaybackResourcesSessionResponseOptional
                    .transform(LivePlaybackResourcesSessionResponse::getToken)
                    .or(Optional.<String>absent())
                    .orNull();

            if (!contentUrls.isEmpty()) {
                audioVideoUrls = new AudioVideoUrlsBuilder()
                        .setContentUrls(contentUrls)
                        .setAudioTrackMetadataList(audioTrackMetadataList)
                        .setEncodeId(encodeId)
                        .setPlaybackSettingsOverride(playbackSettingsOverride)
                        .setFailoverManager(failoverManager)
                        .setCuepointPlaylistInfo(CuepointPlaylistTransformer.transform(Optional.absent()))
                        .setAuxCacheKey("")
                        .setSessionToken(sessionToken)
                        .build();
            }
        } catch (IllegalStateException ex) {
            DLog.exceptionf(ex, "Unable to transform PlaybackUrls response to AudioVideoUrls");
        }

        return audioVideoUrls;
    }

    /**
     * Processes {@link PlaybackUrlSet} objects.
     */
    private void processUrlSets(@Nonnull final ImmutableCollection<PlaybackUrlSet> playbackUrlSets,
                                 @Nonnull final Map<String, Map<FailoverType, FailoverInfo>> urlSetIdToFailoverInfoMap,
                                 @Nonnull final Map<String, ContentUrl> urlSetIdToContentUrlMap,
                                 @Nonnull final Set<String> allAvailableOrigins) {
        // These checks throw NullPointerException, which the transform methods do not catch.
        Preconditions.checkNotNull(playbackUrlSets, "playbackUrlSets");
        Preconditions.checkNotNull(urlSetIdToFailoverInfoMap, "urlSetIdToFailoverInfoMap");
        Preconditions.checkNotNull(urlSetIdToContentUrlMap, "urlSetIdToContentUrlMap");
        Preconditions.checkNotNull(allAvailableOrigins, "allAvailableOrigins");

        // Iterate through the URL sets and gather the required information
        for (final PlaybackUrlSet job : playbackUrlSets) {
            // Every URL set must carry a failover map; one missing map aborts the whole transform
            // through IllegalStateException.
            final ImmutableMap<String, Failover> failovers = job.failover.get();
            final Map<FailoverType, FailoverInfo> failoverTypeToInfo = new HashMap<>();

            // Iterate through the failovers and store as necessary
            for (final Map.Entry<String, Failover> entry : failovers.entrySet()) {
                final String failoverType = entry.getKey();
                final Failover failoverRoot = entry.getValue();
                // The mode and target URL set id of each failover entry are required, with the
                // same abort-on-absent behaviour.
                final FailoverMode mode = FailoverMode.fromModeString(failoverRoot.mode.get());
                final String failoverUrlSetId = failoverRoot.urlSetId.get();
                final FailoverInfo failoverInfo = new FailoverInfo(failoverUrlSetId, mode);

                // Entries are keyed by the FailoverType parsed from the wire string, so two wire
                // keys that parse to the same type keep only the later one.
                failoverTypeToInfo.put(FailoverType.forValue(failoverType), failoverInfo);
            }

            // The URL set id, the urls block, the manifest and its url are required; every other
            // manifest field below falls back to a default.
            final String urlSetId = job.urlSetId.get();
            final Urls urls = job.urls.get();
            final ManifestUrl urlResults = urls.manifest.get();

            // Grab required information
            final String cdnId = urlResults.cdn.or("");
            final String drmId = urlResults.drm.or("");
            final String streamingTechnology = urlResults.streamingTechnology.or("");
            final String url = urlResults.url.get();
            final String adsTrackingEndpoint = urls.adsTrackingEndpoint.orNull();
            // A missing duration becomes 0 seconds.
            final long linearWindowLengthInSeconds = urlResults.duration.or(0L);

            //Convert and map startTime from UTC time string to EPOCH millisecond time
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            final String startTimeToParse = urlResults.startTime.or("");
            long startTimeMillisEpoch;
            if (!startTimeToParse.isEmpty()) {
                try {
                    // DateFormat.parse reads from the start of the string and may ignore trailing
                    // text; for example "1970-01-01T00:00:10" parsed as UTC gives 10000 ms.
                    startTimeMillisEpoch = df.parse(startTimeToParse).getTime();
                } catch (final ParseException e) {
                    DLog.warnf("Cannot get time from string %s. Using -1 to indicate no start time", startTimeToParse);
                    startTimeMillisEpoch = -1;
                }
            } else {
                // -1 is the sentinel for "no start time", used both when the field is absent and
                // when parsing fails.
                startTimeMillisEpoch = -1;
            }
            final String contiguityType = urlResults.contiguityType.or("");
            final String fragmentRepresentation = urlResults.fragmentRepresentation.or("");
            final String subtitleRepresentation = urlResults.subtitleRepresentation.or("");
            final String ascStreamId = urlResults.livePlaybackStreamId.or("");
            final String origin = urlResults.origin.or("");

            // Enum-like fields are converted with forValue from possibly empty strings; the ads
            // tracking endpoint is the only value here that may be null.
            final ContentUrl contentUrl = new ContentUrl(url, urlSetId, cdnId, drmId, streamingTechnology,
                    adsTrackingEndpoint, ContiguityType.forValue(contiguityType),
                    FragmentRepresentation.forValue(fragmentRepresentation),
                    SubtitleRepresentation.forValue(subtitleRepresentation), ascStreamId,
                    linearWindowLengthInSeconds, startTimeMillisEpoch, origin);
            // Empty origins are left out of the set, so only origins the response actually names
            // reach FailoverManager.
            if (!origin.isEmpty()) {
                allAvailableOrigins.add(origin);
            }

            // Add to all necessary maps
            urlSetIdToContentUrlMap.put(urlSetId, contentUrl);
            urlSetIdToFailoverInfoMap.put(urlSetId, failoverTypeToInfo);
        }
    }

    /**
     * Construct the EncodeID. If {@code contentId} and {@code cacheKey}
     * are both null, then null will be returned.
     *
     * @param contentId the content id, may be null
     * @param cacheKey the cache key, may be null
     * @param auxCacheKey the auxiliary cache key, may be null
     * @return String encodeId
     */
    @Nullable
    private String constructEncodeId(@Nullable final String contentId,
                                      @Nullable final String cacheKey,
                                      @Nullable final String auxCacheKey) {
        // Null comes back only when both ids are null; the callers in this class pass a non-null
        // cacheKey, so they never reach this branch.
        if (contentId == null && cacheKey == null) {
            return null;
        }

        // Each null part becomes empty, while an empty non-null key still adds its underscore; for
        // example, (null, "k", null) gives "_k".
        return String.format(Locale.US, "%s%s%s",
                contentId == null ? "" : contentId,
                cacheKey == null ? "" : "_" + cacheKey,
                auxCacheKey == null ? "" : "_" + auxCacheKey);
    }

    /**
     * Transform from the wire type {@link AudioTrackMetadata} to {@link com.amazon.avod.content.urlvending.AudioTrackMetadata}.
     */
    private static class WireTypeToAudioTrackMetadata implements Function<AudioTrackMetadata, com.amazon.avod.content.urlvending.AudioTrackMetadata> {
        /**
         * Compared against each track's id; an empty value means no track is matched by id.
         */
        private final String defaultAudioTrackId;
        /**
         * Size of the whole wire list, used so that a one-track list always has that track as the
         * default.
         */
        private final int audioTrackMetadataListLength;

        WireTypeToAudioTrackMetadata(@Nonnull final String defaultAudioTrackId,
                                      final int audioTrackMetadataListLength) {
            this.defaultAudioTrackId = defaultAudioTrackId;
            this.audioTrackMetadataListLength = audioTrackMetadataListLength;
        }

        @Nullable
        @Override
        public com.amazon.avod.content.urlvending.AudioTrackMetadata apply(@Nonnull final AudioTrackMetadata wireTypeMetadata) {
            // A null element throws NullPointerException; each missing string field on a present
            // element becomes an empty string.
            Preconditions.checkNotNull(wireTypeMetadata, "item from ImmutableList should not be null");
            return new com.amazon.avod.content.urlvending.AudioTrackMetadata(
                    wireTypeMetadata.audioTrackId.or(""),
                    wireTypeMetadata.trackGroupId.or(""),
                    wireTypeMetadata.displayName.or(""),
                    wireTypeMetadata.languageCode.or(""),
                    isDefaultAudioTrack(wireTypeMetadata.audioTrackId.or("")),
                    wireTypeMetadata.audioSubtype.or(""),
                    wireTypeMetadata.index.or(""));
        }

        /**
         * Determine if an audio track id corresponds to the default audio track
         * @param audioTrackId the track id for the audio track
         * @return true if the audio track is the default audio track, false otherwise
         */
        private boolean isDefaultAudioTrack(String audioTrackId) {
            // With a single track, that track is the default even when both ids are empty or they
            // differ; for example, one track "a1" with default id "x" still returns true.
            if (audioTrackMetadataListLength == 1) {
                return true;
            }

            // With two or more tracks, an empty default id or track id means no match, so empty
            // strings never count as equal here.
            if (defaultAudioTrackId.isEmpty() || audioTrackId.isEmpty()) {
                return false;
            }

            return audioTrackId.equals(defaultAudioTrackId);
        }
    }

    /**
     * Log the given {@link PlaybackUrls} response to a file which can be accessed on the device.
     *
     * NOTE: The {@link android.Manifest.permission.WRITE_EXTERNAL_STORAGE} permission needs to be
     * granted to use this functionality.
     */
    private static class PlaybackUrlsLogger implements Runnable {
        private final String mTitleId;
        private final PlaybackUrls mPlaybackUrls;

        /**
         * Both values are checked at construction time, on the calling thread, so a null title id
         * fails there rather than on the executor.
         */
        PlaybackUrlsLogger(@Nonnull final String titleId, @Nonnull final PlaybackUrls playbackUrls) {
            mTitleId = Preconditions.checkNotNull(titleId, "titleId");
            mPlaybackUrls = Preconditions.checkNotNull(playbackUrls, "playbackUrls");
        }

        @Override
        public void run() {
            // Closer takes ownership of the stream so that it is closed in the finally block even
            // when the write fails.
            final Closer closer = Closer.create();
            try {
                // The file sits at the root of external storage and is named after the title id;
                // the stream opens without append, so a later response for the same title replaces
                // the file.
                final FileOutputStream fileOutputStream = closer.register(new FileOutputStream(
                        new File(Environment.getExternalStorageDirectory().getAbsolutePath(), mTitleId + "_playbackUrls.txt")));
                // The response's toString is written as UTF-8 bytes in a single write call.
                fileOutputStream.write(mPlaybackUrls.toString().getBytes("UTF-8"));
            } catch (final IOException ex) {
                // Failures are only logged; nothing is rethrown, so a failed write never reaches
                // the transform's caller.
                DLog.errorf("Fail to log playbackUrlSet to local storage. Error: %s", ex.getMessage());
            } finally {
                try {
                    // Closing errors are logged at a lower level and swallowed, so the task always
                    // completes normally.
                    closer.close();
                } catch (final IOException e) {
                    DLog.logf("Could not close instance of FileOutputStream: %s", e);
                }
            }
        }
    }

}
