package com.amazon.mp3.playback.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.ContentResponse;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.DMLSExceptions;
import com.amazon.mp3.net.dmls.IdentifierType;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * Track uri lookups used around playback: library track uris, their luids, local files and
 * deluxe content urls.
 */
public class PlaybackServiceUtil {

    /**
     * The library track uri of a file on the device, or null if the library doesn't know the file.
     */
    public static Uri getContentUriForTrackPath(final Context context, final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final Uri uri = TrackUtil.findLocalTrackByTrackFileLocationUri(CirrusDatabase.getReadOnlyDatabase(context), path);
        return uri != null ? uri : TrackUtil.findLocalTrackByTrackFileLocationUri(
                CirrusDatabase.getReadOnlyDatabase(context), Uri.fromFile(new File(path)).toString());
    }

    public static String getLuidFromContentUri(final Uri contentUri) {
        return contentUri == null ? null : TrackUtil.getTrackLuid(AmazonApplication.getContext(), contentUri);
    }

    /**
     * The deluxe content (video or booklet) url of the cloud object, or null if none is served.
     */
    public static String getDeluxeContentUriFromLuid(final String luid) throws JSONException,
            AbstractHttpClient.HttpClientException, DMLSExceptions.DMLSException {
        if (TextUtils.isEmpty(luid)) {
            return null;
        }
        final ContentResponse response = DMLSApiProvider.get()
                .retrieveGetStreamUrlResponse(new ContentId(IdentifierType.COID, luid));
        final List<String> urls = response == null ? null : response.getUrlList();
        return (urls == null || urls.isEmpty()) ? null : urls.get(0);
    }

    /**
     * The local file uri of a library track, or null if the track isn't on the device.
     */
    public static Uri getLocalUri(final Context context, final Uri trackContentUri) {
        if (trackContentUri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(trackContentUri, new String[] { "local_uri" },
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                final String localUri = cursor.getString(0);
                return TextUtils.isEmpty(localUri) ? null : Uri.parse(localUri);
            }
        }
        return null;
    }
}
