package com.amazon.mp3.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.view.model.BadgeModel;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.find.R;
import com.amazon.music.media.playback.PlaybackAudioQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Utility class for parsing Content Encoding values
 */
public class ContentEncodingDecoder {

    /**
     * Wire strings shared by loadFrom and parseFrom. Persisted values depend on them, so changing
     * one breaks reading stored encodings.
     */
    private final static String CONTENT_ENCODING_HD = "hdAvailable";
    private final static String CONTENT_ENCODING_UHD = "uhdAvailable";
    private final static String CONTENT_ENCODING_IMMERSIVE = "immersive";
    private final static String CONTENT_ENCODING_ATMOS = "atmosAvailable";
    private final static String CONTENT_ENCODING_RA360 = "ra360Available";

    /**
     * Parses a list of Strings containing different Content Encoding values, adds the relevant
     * ContentEncoding values into a list, and returns that list of ContentEncoding values.
     *
     * @param contentEncodingValues List of Strings with Content Encoding values
     * @return List with the ContentEncoding values the track has available
     */
    public static List<ContentEncoding> loadFrom(final List<String> contentEncodingValues) {
        // Output order is fixed (HD, UHD, IMMERSIVE, DOLBY_ATMOS, SONY_360) whatever the input
        // order. Duplicates collapse and unknown strings are ignored. For example,
        // ["atmosAvailable", "hdAvailable", "x"] gives [HD, DOLBY_ATMOS].
        List<ContentEncoding> contentEncodings = new ArrayList<ContentEncoding>();

        if (contentEncodingValues == null) {
            return contentEncodings;
        }
        if (contentEncodingValues.contains(CONTENT_ENCODING_HD)) {
            contentEncodings.add(ContentEncoding.HD);
        }
        if (contentEncodingValues.contains(CONTENT_ENCODING_UHD)) {
            contentEncodings.add(ContentEncoding.UHD);
        }
        if (contentEncodingValues.contains(CONTENT_ENCODING_IMMERSIVE)) {
            contentEncodings.add(ContentEncoding.IMMERSIVE);
        }
        if (contentEncodingValues.contains(CONTENT_ENCODING_ATMOS)) {
            contentEncodings.add(ContentEncoding.DOLBY_ATMOS);
        }
        if (contentEncodingValues.contains(CONTENT_ENCODING_RA360)) {
            contentEncodings.add(ContentEncoding.SONY_360);
        }
        return contentEncodings;
    }

    /**
     * Parses a JSONArray containing different Content Encoding values, adds the relevant
     * ContentEncoding values into a list, and returns that list of ContentEncoding values.
     *
     * @param contentEncodingValues JSONArray with Content Encoding values
     * @return List with the ContentEncoding values the track has available
     */
    public static List<ContentEncoding> loadFrom(final JSONArray contentEncodingValues) {
        if (contentEncodingValues != null) {
            List<String> contentEncodingList = new ArrayList<String>();
            // If reading any element throws, the whole result is empty rather than partial.
            try {
                for (int i = 0; i < contentEncodingValues.length(); i++) {
                    contentEncodingList.add(contentEncodingValues.getString(i));
                }
            } catch(Exception e) {
                return new ArrayList<ContentEncoding>();
            }

            return loadFrom(contentEncodingList);

        } else {
            return new ArrayList<ContentEncoding>();
        }
    }

    /**
     * Parses a list of ContentEncoding values and transforms them back to the
     * Strings they are represented as, generating a list of those strings.
     *
     * @param contentEncodings Content encodings to transform back into string values
     * @return List<String> representation of the String Content encodings.
     */
    public static List<String> parseFrom(final List<ContentEncoding> contentEncodings){
        // Null or empty input gives an empty list. The spatial-audio capability decides what is
        // written: when enabled, Atmos and 360 are kept and IMMERSIVE is dropped; when disabled,
        // the reverse. With spatial audio on, [HD, IMMERSIVE, DOLBY_ATMOS] becomes ["hdAvailable",
        // "atmosAvailable"], so a round trip can lose encodings.
        List<String> contentEncodingValues= new ArrayList<String>();
        if (contentEncodings != null && contentEncodings.size() != 0) {
            if (contentEncodings.contains(ContentEncoding.HD)) {
                contentEncodingValues.add(CONTENT_ENCODING_HD);
            }
            if (contentEncodings.contains(ContentEncoding.UHD)) {
                contentEncodingValues.add(CONTENT_ENCODING_UHD);
            }
            if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getContext())) {
                if (contentEncodings.contains(ContentEncoding.DOLBY_ATMOS)) {
                    contentEncodingValues.add(CONTENT_ENCODING_ATMOS);
                }
                if (contentEncodings.contains(ContentEncoding.SONY_360)) {
                    contentEncodingValues.add(CONTENT_ENCODING_RA360);
                }
            } else {
                if (contentEncodings.contains(ContentEncoding.IMMERSIVE)) {
                    contentEncodingValues.add(CONTENT_ENCODING_IMMERSIVE);
                }
            }

        }
        return contentEncodingValues;
    }

    /**
     * Returns BadgeModel with Audio Content encoding models and visibility
     * @param contentEncodings UHD , HD
     * @return BadgeModel with visibility
     */
    public static BadgeModel getEncodingBadgeModel(final List<ContentEncoding> contentEncodings,
                                                   final Context context) {
        // Defaults to hiding the badge when there is no encoding to show.
        return getEncodingBadgeModel(contentEncodings, context, View.GONE);
    }

    /**
    * Returns BadgeModel with Audio Content encoding models and visibility
    * @param contentEncodings UHD , HD
    * @param noIvyContentVisibility visibility to apply if no encoding badge is shown
    * @return BadgeModel with visibility
    */
    public static BadgeModel getEncodingBadgeModel(final List<ContentEncoding> contentEncodings,
                                                   final Context context,
                                                   final int noIvyContentVisibility) {
        return getEncodingBadgeModel(contentEncodings, context, noIvyContentVisibility, AmazonApplication.getCapabilities().isKatanaSupported());
    }

    public static BadgeModel getEncodingBadgeModel(final List<ContentEncoding> contentEncodings,
                                                   final Context context,
                                                   final int noIvyContentVisibility,
                                                   final boolean isKatanaSupported) {
        // A null context or null list gives a default BadgeModel, not the caller's visibility.
        if (context == null || contentEncodings == null) {
            return new BadgeModel();
        }

        // UHD outranks HD. Without Katana support no quality badge is produced, only empty text
        // with the caller's visibility.
        if (isKatanaSupported) {
            if (contentEncodings.contains(ContentEncoding.UHD)) {
                return new BadgeModel(context.getResources().getString(R.string.katana_uhd_audio_badge),
                        context.getResources().getString(R.string.contentEncoding_badge_description_uhd),
                        View.VISIBLE);
            } else if (contentEncodings.contains(ContentEncoding.HD)) {
                return new BadgeModel(context.getResources().getString(R.string.katana_hd_audio_badge),
                        context.getResources().getString(R.string.contentEncoding_badge_description_hd),
                        View.VISIBLE);
            }
        }
        return new BadgeModel("","",noIvyContentVisibility);
    }

    /**
     * Returns BadgeModel with IVY Immersive Content encoding models and visibility
     * @param contentEncodings Immersive content
     * @param noIvyContentVisibility visibility to apply if the logged user is not an ivy one
     * @return BadgeModel with visibility
     */
    public static BadgeModel getImmersiveContentBadgeModel(final List<ContentEncoding> contentEncodings,
                                                            final Context context,
                                                           final int noIvyContentVisibility) {
        return getImmersiveContentBadgeModel(contentEncodings, context, noIvyContentVisibility, /* isIvy */ null);
    }

    public static BadgeModel getImmersiveContentBadgeModel(final List<ContentEncoding> contentEncodings,
                                                            final Context context,
                                                           final int noIvyContentVisibility,
                                                           @Nullable final Boolean isIvy) {
        // An explicit isIvy overrides the subscription lookup. The lookup runs before the context
        // check, so it happens even when a default model is returned.
        final boolean ivyUser = isIvy == null ? UserSubscriptionUtil.getUserSubscription().isIvy() : isIvy;

        if (context == null) {
            return new BadgeModel();
        }

        if (contentEncodings != null && contentEncodings.size() != 0) {
            if (!ivyUser) {
                return new BadgeModel("", "", noIvyContentVisibility);
            }

            // With spatial audio, 360 outranks Atmos and IMMERSIVE is ignored. Without it, only
            // IMMERSIVE can produce a badge.
            if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(context)) {
                if (contentEncodings.contains(ContentEncoding.SONY_360)) {
                    return new BadgeModel(
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_ra360_text),
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_ra360_description), View.VISIBLE);
                } else if (contentEncodings.contains(ContentEncoding.DOLBY_ATMOS)){
                    return new BadgeModel(
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_atmos_text),
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_atmos_description),
                            View.VISIBLE,
                            com.amazon.mp3.automotiveOS.R.drawable.ic_dd_logo);
                } else {
                    return new BadgeModel("", "", noIvyContentVisibility);
                }
            } else {

                if (contentEncodings.contains(ContentEncoding.IMMERSIVE)) {
                    return new BadgeModel(context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.ivy_immersive_audio_badge),
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.immersive_badge_description),
                            View.VISIBLE);
                } else {
                    return new BadgeModel("", "", noIvyContentVisibility);
                }
            }
        } else {
            return new BadgeModel("", "", noIvyContentVisibility);
        }
    }

    /**
     * Returns BadgeModel with IVY Atmos extra album content
     * @param contentEncodings Immersive content
     * @param noIvyContentVisibility visibility to apply if no Atmos badge is shown
     * @param needsAtmosText whether the badge shows the Atmos text
     * @return BadgeModel with visibility
     */
    public static BadgeModel getExtraAlbumAtmosContentBadgeModel(final List<ContentEncoding> contentEncodings,
                                                           final Context context,
                                                           final int noIvyContentVisibility,
                                                           final boolean needsAtmosText) {
        if (context == null) {
            return new BadgeModel();
        }

        if (contentEncodings != null && contentEncodings.size() != 0) {
            // Unlike the immersive badge, there is no override here; the subscription is always
            // queried.
            if (!UserSubscriptionUtil.getUserSubscription().isIvy()) {
                return new BadgeModel("", "", noIvyContentVisibility);
            }
            if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(context)) {
                if (contentEncodings.contains(ContentEncoding.DOLBY_ATMOS)){
                    // Without the text, the badge still shows the Dolby logo and keeps its
                    // description.
                    final String atmosText = needsAtmosText ? context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_atmos_text) : "";
                    return new BadgeModel(atmosText,
                            context.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_badge_atmos_description),
                            View.VISIBLE,
                            com.amazon.mp3.automotiveOS.R.drawable.ic_dd_logo);
                } else {
                    return new BadgeModel("", "", noIvyContentVisibility);
                }
            } else {
                return new BadgeModel("", "", noIvyContentVisibility);
            }
        } else {
            return new BadgeModel("", "", noIvyContentVisibility);
        }
    }

    /**
     * Returns whatever the maximum quality ContentEncoding is
     * @param contentEncodings List with the AudioContentEncodings of the tracks the user has access to
     * @return DOLBY_ATMOS, SONY_360, UHD or HD in that order of preference if available.
     * UNKNOWN if none is available.
     */
    public static ContentEncoding getMaxContentEncoding(final List<ContentEncoding> contentEncodings) {

        if (contentEncodings == null || contentEncodings.size() == 0) {
            return ContentEncoding.UNKNOWN;
        }

        // A non-Katana subscriber always gets UNKNOWN, whatever the content offers.
        if (!UserSubscriptionUtil.getUserSubscription().isKatana()) {
            return ContentEncoding.UNKNOWN;
        }

        // Preference is DOLBY_ATMOS, then SONY_360, then UHD, then HD. For example, [HD, SONY_360]
        // gives SONY_360. IMMERSIVE is never returned.
        if (contentEncodings.contains(ContentEncoding.DOLBY_ATMOS)) {
            return ContentEncoding.DOLBY_ATMOS;
        }
        if (contentEncodings.contains(ContentEncoding.SONY_360)) {
            return ContentEncoding.SONY_360;
        }
        if (contentEncodings.contains(ContentEncoding.UHD)) {
            return ContentEncoding.UHD;
        }
        if (contentEncodings.contains(ContentEncoding.HD)) {
            return ContentEncoding.HD;
        }
        return ContentEncoding.UNKNOWN;
    }

    /**
     * Private method that returns whatever the maximum stereo quality ContentEncoding is
     * @param contentEncodings List with the AudioContentEncodings of the tracks the user has access to
     * @return UHD if the track has UHD available. HD if HD encoding available and UHD isn't.
     * UNKNOWN if neither is available.
     */
    private static ContentEncoding getMaxStereoContentEncoding(final List<ContentEncoding> contentEncodings) {

        if (contentEncodings == null || contentEncodings.size() == 0) {
            return ContentEncoding.UNKNOWN;
        }

        if (!UserSubscriptionUtil.getUserSubscription().isKatana()) {
            return ContentEncoding.UNKNOWN;
        }

        // Spatial encodings are ignored, so [DOLBY_ATMOS, HD] gives HD.
        if (contentEncodings.contains(ContentEncoding.UHD)) {
            return ContentEncoding.UHD;
        }
        if (contentEncodings.contains(ContentEncoding.HD)) {
            return ContentEncoding.HD;
        }
        return ContentEncoding.UNKNOWN;
    }

    /**
     * Parse a list of AudioContentEncoding enums into a string that we can persist.
     *
     * @param contentEncoding List with the AudioContentEncodings
     * @return string containing the encodings of a content in a form that we can persist
     */
    public static String contentEncodingToString(final List<ContentEncoding> contentEncoding) {
        // Joins with a bare comma, so [HD, UHD] becomes "hdAvailable,uhdAvailable". Because this
        // goes through parseFrom, the spatial-audio capability at write time filters what is
        // stored.
        return TextUtils.join(",", parseFrom(contentEncoding));
    }

    /**
     * Parse a string into a list of AudioContentEncoding enums.
     *
     * @param contentEncodings string containing the encodings of a content in the form generate by @contentEncodingToString
     * @return List with the AudioContentEncodings
     */
    public static List<ContentEncoding> stringtoContentEncoding(final String contentEncodings) {
        // Null parses as a single empty token, which gives an empty list.
        if(contentEncodings == null){
            return loadFrom(Arrays.asList(""));
        } else {
            // A string containing any space is split on comma-space, otherwise on a bare comma, so
            // "a,b" and "a, b" both parse.
            if(contentEncodings.contains(" ")){
                return loadFrom(Arrays.asList(contentEncodings.split(", ")));
            }else {
                return loadFrom(Arrays.asList(contentEncodings.split(",")));
            }
        }
    }

    /**
     * Inherits the Katana gate, so non-Katana users always get UNKNOWN.
     */
    public static PlaybackAudioQuality getMaxPlaybackAudioQuality(final List<ContentEncoding> contentEncodings) {
        final ContentEncoding maxContentEncoding = getMaxContentEncoding(contentEncodings);
        switch (maxContentEncoding) {
            case UHD:
                return PlaybackAudioQuality.UHD192;
            case HD:
                return PlaybackAudioQuality.HD192;
            case DOLBY_ATMOS:
                return PlaybackAudioQuality.THREED_DATMOS_HIGH;
            case SONY_360:
                return PlaybackAudioQuality.THREED_S360RA_L3;
            default:
                return PlaybackAudioQuality.UNKNOWN;
        }
    }

    public static PlaybackAudioQuality getMaxStereoPlaybackAudioQuality(final List<ContentEncoding> contentEncodings) {
        final ContentEncoding maxContentEncoding = getMaxStereoContentEncoding(contentEncodings);
        switch (maxContentEncoding) {
            case UHD:
                return PlaybackAudioQuality.UHD192;
            case HD:
                return PlaybackAudioQuality.HD192;
            default:
                return PlaybackAudioQuality.UNKNOWN;
        }
    }

    /**
     * Utility method to return the aggregated content encoding for the given track's content encodings
     * @param tracksContentEncodings comma separated content encodings
     * @return list of aggregated content encodings
     */
    @Nullable
    public static List<ContentEncoding> getAggregatedContentEncoding(final @Nullable String tracksContentEncodings) {
        // Null or empty input returns null rather than an empty list, so callers must check.
        // Unlike stringtoContentEncoding, comma-space separators are not handled.
        if (!TextUtils.isEmpty(tracksContentEncodings)) {
            return loadFrom(Arrays.asList(tracksContentEncodings.split(",")));
        }
        return null;
    }
}
