/*
 * Picasso request handler that takes requests whose path ends in a listed video extension.
 * canHandleRequest compares the lowercased path with VIDEO_EXTENSIONS. load opens the URI with
 * MediaMetadataRetriever, takes the sync frame nearest time zero, and returns it as a Result.
 */
package com.amazon.music.explore.picasso;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Lets Picasso show a video as its first frame: a request whose path ends in a video file
 * extension is answered with the frame at the start of that video, read with
 * MediaMetadataRetriever (local files and http(s) urls alike).
 */
public class VideoRequestHandler extends RequestHandler {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".webm", ".3gp", ".mkv", ".mov"};

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return false;
        }
        // Lowercasing with Locale.US does not depend on the device locale, so a path ending in
        // ".MP4" matches ".mp4".
        String lowerPath = path.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lowerPath.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = request.uri.getScheme();
            // http and https URLs use the overload that takes a URL and a header map, here an
            // empty one. Any other scheme is opened by its path alone.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                retriever.setDataSource(request.uri.toString(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(request.uri.getPath());
            }
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                throw new IOException("No frame in video " + request.uri);
            }
            return new Result(frame, Picasso.LoadedFrom.NETWORK);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read video " + request.uri, e);
        } finally {
            // The finally block frees the retriever on every path, including the thrown
            // IOExceptions.
            retriever.release();
        }
    }
}
