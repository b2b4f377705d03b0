/*
 * Rewrites the title and body of an incoming push when its deeplink names a locale other than the
 * device's. pushLocaleHandler parses the query of the "pinpoint.deeplink" value into a map of
 * listed tags and compares its "locale" with the current app locale. On a mismatch it reads
 * pushlocale.json and picks a handler by "notificationtype". The handler pulls that type's
 * localized templates through Utils.extractFileTag and fills them with deeplink values. Every
 * failure path returns an empty map, a locale match returns the input unchanged, and success
 * returns a new map holding only the body and title keys.
 */
package com.amazon.music.push;

import android.content.Context;
import android.util.Log;

import com.amazon.music.push.sonarpush.NotificationUtil;
import com.amazon.music.push.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/** Helper Class to manipulate deep link payload to support Push Locale through PinPoint. */
public class PushLocaleInPayloadManager {

    private static final String TAG = PushLocaleInPayloadManager.class.getSimpleName();
    /**
     * Used to read the current app locale and to load pushlocale.json on each call.
     */
    private final Context mContext;

    public PushLocaleInPayloadManager(final Context context) {
        mContext = context;
    }

    /**
     * Applies the device locale to a push. The deeplink query carries the locale and notification
     * type; when the locale differs from the device locale, title and text are taken from the
     * localized push file and filled in with the deeplink values.
     *
     * @param messageData Message Data
     * @return the original message data if the locale matches, otherwise the modified title and
     *     text (empty if they could not be built)
     */
    public Map<String, String> pushLocaleHandler(final Map<String, String> messageData) {

        // Never filled, so every early return below hands back an empty map; callers can tell
        // failure from the unchanged input this way.
        final HashMap<String, String> mModifiedMessageMap = new HashMap<>();

        final String deepLink = messageData.get("pinpoint.deeplink");

        final Map<String, String> decodedDeeplinkMap;

        try {
            // A null deeplink, one without a query, or one whose pairs all fail the tag filter
            // gives an empty map. A malformed URI throws URISyntaxException, which is the only
            // exception caught here.
            decodedDeeplinkMap = decodeDeeplinkUrl(deepLink);
            if (decodedDeeplinkMap.isEmpty()) {
                return mModifiedMessageMap;
            }
        } catch (URISyntaxException ex) {
            Log.w(TAG, "URISyntaxException while decoding deeplink " + ex);
            return mModifiedMessageMap;
        }

        final String deeplinkLocale = decodedDeeplinkMap.get("locale");

        final String currentAppLocale = NotificationUtil.getCurrentLocale(mContext);

        // The comparison treats null as a value, so a deeplink without a "locale" key counts as a
        // mismatch unless the current locale is also null.
        if (StringUtils.equals(deeplinkLocale, currentAppLocale)) {
            // Payload is already set to user's device locale
            return messageData;
        }

        final String notificationType =
                decodedDeeplinkMap.get("notificationtype");

        // The file is read again on every push that needs localizing; it is not cached in this
        // class.
        final String notificationTypeJsonFile =
                Utils.readFile(mContext, "pushlocale.json");

        // This check also guarantees notificationType is non-null, which the switch below needs,
        // since switching on a null String throws NullPointerException.
        if (StringUtils.isBlank(notificationType) || StringUtils.isBlank(notificationTypeJsonFile)) {
            Log.w(TAG, "Either notification type or json file object is empty/null");
            return mModifiedMessageMap;
        }

        final NotificationUtilData notificationUtilData =
                new NotificationUtilData(
                        decodedDeeplinkMap, notificationType, notificationTypeJsonFile, currentAppLocale);

        Log.i(
                TAG,
                "Original push title: "
                        + messageData.get("pinpoint.notification.title"));
        Log.i(
                TAG,
                "Original push text: "
                        + messageData.get("pinpoint.notification.body"));

        // Matching is exact and case-sensitive, so "artist_streaming" falls to the default branch
        // and yields an empty map.
        switch (notificationType) {
            case "ARTIST_STREAMING":
                {
                    return handleArtistStreamingNotificationType(notificationUtilData);
                }
            case "ARTIST_RELEASE_SONG":
            case "ARTIST_RELEASE_AMU_SONG":
            case "ARTIST_RELEASE_AMU_ALBUM":
            case "ARTIST_RELEASE_ALBUM":
                {
                    return handleArtistReleaseNotificationType(notificationUtilData);
                }
            case "CUSTOMER_FOLLOW":
                {
                    return handleCustomerFollowNotificationType(notificationUtilData);
                }
            default:
                {
                    Log.w(TAG, "Notification type not found");
                    return mModifiedMessageMap;
                }
        }
    }

    /**
     * Both the album/song name and the artist name must be present. Only the text template is
     * filled in; the title is used as read from the file.
     */
    private Map<String, String> handleArtistReleaseNotificationType(
            final NotificationUtilData notificationUtilData) {
        final Map<String, String> modifiedMessageMap = new HashMap<>();
        final String albumOrSongString = getAlbumOrSong(notificationUtilData);

        final String artistName =
                notificationUtilData
                        .getDecodedDeeplinkMap()
                        .get("artist");

        if (StringUtils.isBlank(artistName) || StringUtils.isBlank(albumOrSongString)) {
            Log.w(TAG, "Either artistName or albumOrSongString variable is null/empty");
            return modifiedMessageMap;
        }

        Log.i(TAG, "ArtistRelease: AlbumOrSong is " + albumOrSongString);
        Log.i(TAG, "ArtistRelease: ArtistName is " + artistName);

        // The push text template uses descriptive placeholders for album/song and artist names

        final String pushTextFileContent =
                Utils.extractFileTag(notificationUtilData, "text");

        // StringUtils.replace returns null for a null template, so a missing "text" entry ends up
        // failing the blank check below. Example: template "{ARTIST_NAME} released
        // {ALBUM_OR_SONG_NAME}" with artist " X " and song "Y" gives "X released Y", because both
        // values are trimmed.
        String pushText =
                StringUtils.replace(
                        pushTextFileContent,
                        "{ALBUM_OR_SONG_NAME}",
                        albumOrSongString.trim());

        pushText =
                StringUtils.replace(
                        pushText, "{ARTIST_NAME}", artistName.trim());

        final String pushTitleFileContent =
                Utils.extractFileTag(notificationUtilData, "title");

        Log.i(TAG, "Text from file in device locale: " + pushTextFileContent);
        Log.i(TAG, "Push Modified Text : " + pushText);
        Log.i(TAG, "Push Modified Title : " + pushTitleFileContent);

        // Title and body are put together or not at all, so the result is either complete or
        // empty.
        if (!StringUtils.isBlank(pushText) && !StringUtils.isBlank(pushTitleFileContent)) {
            // Populating Map with text and title of push notification
            modifiedMessageMap.put("pinpoint.notification.body", pushText);
            modifiedMessageMap.put("pinpoint.notification.title", pushTitleFileContent);
        }

        return modifiedMessageMap;
    }

    /**
     * Only the text template is filled in, with the trimmed "custname" value in place of
     * {placeHolderName}; the title is taken from the file as is.
     */
    private Map<String, String> handleCustomerFollowNotificationType(
            final NotificationUtilData notificationUtilData) {
        final String customerName =
                notificationUtilData
                        .getDecodedDeeplinkMap()
                        .get("custname");

        final Map<String, String> modifiedMessageMap = new HashMap<>();

        if (StringUtils.isBlank(customerName)) {
            Log.w(TAG, "Extracted customerName is blank");
            return modifiedMessageMap;
        }

        Log.i(TAG, "Extracted Customer name: " + customerName);

        final String pushTextFileContent =
                Utils.extractFileTag(notificationUtilData, "text");

        final String pushText =
                StringUtils.replace(
                        pushTextFileContent,
                        "{placeHolderName}",
                        customerName.trim());

        final String pushTitleFileContent =
                Utils.extractFileTag(notificationUtilData, "title");

        Log.i(TAG, "Text from file in device locale: " + pushTextFileContent);
        Log.i(TAG, "Push Modified Text: " + pushText);
        Log.i(TAG, "Push Modified Title: " + pushTitleFileContent);

        if (!StringUtils.isBlank(pushText) && !StringUtils.isBlank(pushTitleFileContent)) {
            modifiedMessageMap.put("pinpoint.notification.body", pushText);
            modifiedMessageMap.put("pinpoint.notification.title", pushTitleFileContent);
        }

        return modifiedMessageMap;
    }

    /**
     * Unlike the other handlers, this one puts the artist name into the title template; the text
     * is used unmodified.
     */
    private Map<String, String> handleArtistStreamingNotificationType(
            final NotificationUtilData notificationUtilData) {
        final String artistName =
                notificationUtilData
                        .getDecodedDeeplinkMap()
                        .get("artist");

        final Map<String, String> modifiedMessageMap = new HashMap<>();

        if (StringUtils.isBlank(artistName)) {
            Log.w(TAG, "Extracted artistName is blank");
            return modifiedMessageMap;
        }

        Log.i(TAG, "Extracted Artist name: " + artistName);

        final String pushTitleFileContent =
                Utils.extractFileTag(notificationUtilData, "title");

        final String pushText =
                Utils.extractFileTag(notificationUtilData, "text");

        final String pushTitle =
                StringUtils.replace(
                        pushTitleFileContent,
                        "{placeHolderName}",
                        artistName.trim());

        Log.i(TAG, "Title from file in device locale: " + pushTitleFileContent);
        Log.i(TAG, "Push Modified Text: " + pushText);
        Log.i(TAG, "Push Modified Title: " + pushTitle);

        if (!StringUtils.isBlank(pushText) && !StringUtils.isBlank(pushTitle)) {
            modifiedMessageMap.put("pinpoint.notification.body", pushText);
            modifiedMessageMap.put("pinpoint.notification.title", pushTitle);
        }

        return modifiedMessageMap;
    }

    /**
     * "ALBUM" is checked before "SONG", so ARTIST_RELEASE_AMU_ALBUM reads the "album" key. A
     * missing key returns null, which the caller treats like the "" fallback, as blank.
     */
    private String getAlbumOrSong(final NotificationUtilData notificationUtilData) {
        if (notificationUtilData.getNotificationType().contains("ALBUM")) {
            return notificationUtilData
                    .getDecodedDeeplinkMap()
                    .get("album");
        }

        if (notificationUtilData.getNotificationType().contains("SONG")) {
            return notificationUtilData
                    .getDecodedDeeplinkMap()
                    .get("song");
        }

        return "";
    }

    /*
     * Query in the form "locale=en_US&notificationtype=ARTIST_RELEASE_SONG&artist=...&song=..."
     * Only query tags accepted by shouldIncludeNotificationTag are kept
     * decodeDeeplinkUrl returns a Map of query tags
     */
    private Map<String, String> decodeDeeplinkUrl(final String deeplink) throws URISyntaxException {
        if (deeplink == null) {
            return new HashMap<>();
        }

        final URI uri = new URI(deeplink);
        final String query = uri.getRawQuery();

        if (StringUtils.isBlank(query)) {
            Log.w(TAG, "Decoded deeplink query is blank");
            return new HashMap<>();
        }

        // Each pair is rebuilt as key=decodedValue so the filter and the collector can split on
        // the first "=". Example: "locale=fr_FR&notificationtype=CUSTOMER_FOLLOW&custname=A%20B"
        // gives {locale=fr_FR, notificationtype=CUSTOMER_FOLLOW, custname=A B}; URLDecoder also
        // turns "+" into a space. A key that appears twice makes Collectors.toMap throw
        // IllegalStateException, and a bad escape such as "%zz" makes URLDecoder throw
        // IllegalArgumentException; neither is caught here or in pushLocaleHandler.
        return Arrays.stream(query.split("&"))
                .map(
                        string ->
                                StringUtils.substringBefore(string, "=")
                                        + "="
                                        + decode(StringUtils.substringAfter(string, "="), StandardCharsets.UTF_8.toString()))
                .filter(string -> this.shouldIncludeNotificationTag(string))
                .collect(
                        Collectors.toMap(
                                string -> StringUtils.substringBefore(string, "="),
                                string -> StringUtils.substringAfter(string, "=")));
    }

    /**
     * If the encoding name is unsupported, the failure is logged and "" is returned, so the pair
     * is kept with an empty value, which the handlers then treat as blank.
     */
    String decode(final String str, final String enc) {
        try {
            return URLDecoder.decode(str, enc);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "UnsupportedEncodingException while decoding deeplink " + e);
        }

        return "";
    }

    /**
     * The test is a substring match on the whole "key=value" text, not an exact key match. For
     * example, "artistid=5" passes because it contains "artist", and so does any pair whose
     * decoded value contains one of the words.
     */
    private boolean shouldIncludeNotificationTag(final String str) {
        final List<String> notificationTagsWhiteList =
                Arrays.asList("locale", "notificationtype", "custname", "artist", "song", "album");
        for (final String tag : notificationTagsWhiteList) {
            if (StringUtils.contains(str, tag)) {
                return true;
            }
        }
        return false;
    }
}
