/*
 * Resolves playable stream URLs for a media item through DMLS and wraps them as MediaLinks, tagged
 * with the best audio quality reported. Interlude items skip DMLS and use their own URL id. Other
 * items try ASIN, OWNED, LUID and LOCAL_URI ids in that order; each attempt turns any failure into
 * null, so the next id is tried. If every attempt fails, a retryable PlaybackException is thrown.
 * The list-based overload repeats this for each requested link type and merges the results.
 */
package com.amazon.mp3.playback.harley;

import android.net.Uri;

import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.ContentResponse;
import com.amazon.mp3.net.dmls.DMLSApi;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.IdentifierType;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.MediaLinkProvider;
import com.amazon.music.media.playback.MediaLinks;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.util.Clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DMLSMediaLinkProvider implements MediaLinkProvider {
    /**
     * Used by the two-argument overload, which also excludes spatial audio.
     */
    private static final MediaLink.Type DEFAULT_LINK_TYPE = MediaLink.Type.HLS;
    private static final String TAG = DMLSMediaLinkProvider.class.getSimpleName();

    public DMLSMediaLinkProvider() {
    }

    @Override
    public MediaLinks getMediaLinks(MediaItem mediaItem, BitRateSelection bitRateSelection) throws PlaybackException {
        boolean includeSpatial = false;
        MediaLink.Type linkType = DEFAULT_LINK_TYPE;
        return this.getMediaLinksInternal(mediaItem, bitRateSelection, includeSpatial, linkType);
    }

    /**
     * Runs one full lookup per link type and concatenates all links. An exception for any type
     * aborts the whole call. The best quality is the highest PlaybackAudioQuality by enum order;
     * bit rate and the other attributes are set to -1. An empty type list gives no links and
     * UNKNOWN quality.
     */
    @Override
    public MediaLinks getMediaLinks(MediaItem mediaItem, BitRateSelection bitRateSelection, boolean includeSpatial, List<MediaLink.Type> linkTypes) throws PlaybackException {
        List<MediaLink> mediaLinks = new ArrayList<>();
        PlaybackAudioQuality bestQuality = PlaybackAudioQuality.UNKNOWN;
        for (MediaLink.Type linkType : linkTypes) {
            MediaLinks internalMediaLinks = this.getMediaLinksInternal(mediaItem, bitRateSelection, includeSpatial, linkType);
            if (internalMediaLinks == null) continue;
            mediaLinks.addAll(internalMediaLinks.getLinks());
            PlaybackAudioQuality quality = internalMediaLinks.getBestAvailablePlaybackAttributes().getPlaybackAudioQuality();
            if (quality.compareTo(bestQuality) > 0) {
                bestQuality = quality;
            }
        }
        PlaybackAttributes attributes = new PlaybackAttributes(bestQuality, -1, -1, -1);
        return new MediaLinks(mediaLinks, attributes);
    }

    private MediaLinks getMediaLinksInternal(MediaItem mediaItem, BitRateSelection bitRateSelection, boolean includeSpatial, MediaLink.Type linkType) throws PlaybackException {
        MediaLinks mediaLinks = null;
        // Interlude items never throw here; with no URL id they get MediaLinks.EMPTY.
        if (MediaItemHelper.isInterludeMediaItem(mediaItem)) {
            Log.debug(TAG, "ASDF: getInterludeMediaLinks() - retrieving by URL scheme");
            mediaLinks = getInterludeMediaLinks(mediaItem, bitRateSelection);
        } else {
            Log.debug(TAG, "ASDF: getMediaLinks() - retrieving by ASIN scheme");
            mediaLinks = getMediaLinkByType(mediaItem, IdentifierType.ASIN, MediaItemId.Type.ASIN, bitRateSelection, includeSpatial, linkType);
            if (mediaLinks == null) {
                Log.debug(TAG, "ASDF: getMediaLinks() - retrieving by OWNED scheme");
                mediaLinks = getMediaLinkByType(mediaItem, IdentifierType.COID, MediaItemId.Type.OWNED, bitRateSelection, includeSpatial, linkType);
            }
            if (mediaLinks == null) {
                Log.debug(TAG, "ASDF: getMediaLinks() - retrieving by LUID scheme");
                mediaLinks = getMediaLinkByType(mediaItem, IdentifierType.COID, MediaItemId.Type.LUID, bitRateSelection, includeSpatial, linkType);
            }
            if (mediaLinks == null) {
                Log.debug(TAG, "ASDF: getMediaLinks() - retrieving by LOCAL scheme");
                mediaLinks = getMediaLinkByType(mediaItem, IdentifierType.COID, MediaItemId.Type.LOCAL_URI, bitRateSelection, includeSpatial, linkType);
            }
            // Reached only after all four id kinds gave nothing. Marked COLLECTION-recoverable
            // with auto-retry.
            if (mediaLinks == null) {
                throw new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION).description("Problem retrieving streaming url from DMLS.").mediaItem(mediaItem).autoRetry(true));
            }
        }
        return mediaLinks;
    }

    /**
     * Any exception, along with a missing id, a null response or an empty URL list, yields null.
     * This lets the caller fall through to the next id kind.
     */
    private MediaLinks getMediaLinkByType(MediaItem mediaItem, IdentifierType identifierType, MediaItemId.Type mediaItemIdType, BitRateSelection bitRateSelection, boolean includeSpatial, MediaLink.Type linkType) {
        try {
            String id = MediaItem.getMediaItemIdString(mediaItem, mediaItemIdType, null);
            if (id == null) {
                Log.debug(TAG, "ASDF: getMediaLinks() - null id");
                return null;
            }
            ContentId contentId = new ContentId(identifierType, id);
            DMLSApi dmlsApi = DMLSApiProvider.get();
            ContentResponse dmlsResponse;
            // DASH uses the batch first-chunk call with a single id and takes element 0. Other
            // types use the single stream-URL call. An empty batch reply throws and is caught,
            // giving null.
            if (MediaLink.Type.DASH.equals(linkType)) {
                List<?> dmlsMultiResponse = dmlsApi.retrieveStreamingURLsWithFirstChunkV2(Arrays.asList(contentId), bitRateSelection, includeSpatial);
                dmlsResponse = (ContentResponse) dmlsMultiResponse.get(0);
            } else {
                dmlsResponse = dmlsApi.retrieveGetStreamUrlResponse(contentId);
            }
            if (dmlsResponse == null) {
                Log.debug(TAG, "ASDF: getMediaLinks() - null dmlsResponse " + id);
                return null;
            }
            List<String> urls = dmlsResponse.getUrlList();
            List<MediaLink> links = new ArrayList<>();
            List<ContentResponse.AssetQuality> assetQualities = dmlsResponse.getAssetQualities();
            if (urls == null || urls.size() <= 0) {
                Log.debug(TAG, "ASDF: getMediaLinks() - null or empty urls " + id);
                return null;
            }
            for (String url : urls) {
                Uri uri = Uri.parse(url);
                // Equals the response's expiration when the two clocks agree, adjusted by any
                // difference between them. For example, Clock.now 1,000,000, expiration 3,600,000
                // and system time 1,000,500 give 3,599,500.
                long expiry = (Clock.now() + dmlsResponse.getExpiration()) - System.currentTimeMillis();
                MediaLink mediaLink = new MediaLink(linkType, bitRateSelection, uri, expiry);
                Log.debug(TAG, "ASDF: url: " + url);
                Log.debug(TAG, "ASDF: times: " + Clock.now() + " " + dmlsResponse.getExpiration() + " " + System.currentTimeMillis());
                links.add(mediaLink);
            }
            // Keeps the highest-ranked asset whose quality string maps to a known value. For
            // example, MP3 at rank 1, CD at rank 2 and an unmapped string at rank 3 give HD44.
            // Because the comparison is strict, the first of two equal ranks wins.
            int currentRank = Integer.MIN_VALUE;
            PlaybackAudioQuality audioQuality = PlaybackAudioQuality.UNKNOWN;
            if (assetQualities != null) {
                for (ContentResponse.AssetQuality assetQuality : assetQualities) {
                    Log.debug(TAG, "assetQuality: " + assetQuality);
                    if (assetQuality.getRank() > currentRank) {
                        PlaybackAudioQuality currentQuality = getPlaybackAudioQuality(assetQuality.getQuality());
                        if (currentQuality != PlaybackAudioQuality.UNKNOWN) {
                            currentRank = assetQuality.getRank();
                            audioQuality = currentQuality;
                        }
                    }
                }
            }
            Log.debug(TAG, "best audioQuality: " + audioQuality);
            return new MediaLinks(links, new PlaybackAttributes(audioQuality, -1, -1, -1));
        } catch (Exception e) {
            Log.info(TAG, "ASDF: getMediaLinks() - error ", e);
            return null;
        }
    }

    /**
     * MP3 maps to HIGH, CD to HD44, and HI_RES or THREE_D to UHD192; any other string maps to
     * UNKNOWN.
     */
    private PlaybackAudioQuality getPlaybackAudioQuality(String dmlsQuality) {
        PlaybackAudioQuality audioQuality = PlaybackAudioQuality.UNKNOWN;
        switch (dmlsQuality) {
            case "MP3":
                audioQuality = PlaybackAudioQuality.HIGH;
                break;
            case "CD":
                audioQuality = PlaybackAudioQuality.HD44;
                break;
            case "HI_RES":
            case "THREE_D":
                audioQuality = PlaybackAudioQuality.UHD192;
                break;
        }
        return audioQuality;
    }

    /**
     * Builds one DASH link from the item's URL id, whatever type was requested. Its expiry is
     * Long.MAX_VALUE and its quality UNKNOWN; without a URL id, EMPTY is returned.
     */
    private MediaLinks getInterludeMediaLinks(MediaItem mediaItem, BitRateSelection bitRateSelection) {
        String urlString = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.URL, null);
        if (urlString == null) {
            return MediaLinks.EMPTY;
        }
        Uri interludeUri = Uri.parse(urlString);

        List<MediaLink> links = new ArrayList<>();
        links.add(new MediaLink(MediaLink.Type.DASH, bitRateSelection, interludeUri, Long.MAX_VALUE));

        PlaybackAttributes playbackAttributes = new PlaybackAttributes(PlaybackAudioQuality.UNKNOWN, -1, -1 , -1);

        return new MediaLinks(links, playbackAttributes);
    }
}
