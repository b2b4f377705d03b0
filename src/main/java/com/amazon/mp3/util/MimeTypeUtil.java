package com.amazon.mp3.util;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.music.media.playback.Playback;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether the local player for the current request can play a URI, file or path.
 */
public class MimeTypeUtil
{
    /**
     * A fixed set of MIME types, wrapped as unmodifiable so callers of getUnsupportedTypes cannot
     * change it. isUnsupported does not consult it.
     */
    private static final Set<String> sUnsupportedTypes;

    static
    {
        final Set<String> types = new HashSet<String>();
        types.add("audio/x-mpegurl");
        types.add("audio/amr");
        sUnsupportedTypes = Collections.unmodifiableSet(types);
    }

        /**
         * This method allows for checking if an MP3Uri can be played
         * by the devices local player. It takes into account the current
         * configuration for each request type.
         * @param uri identifying the mpeg audio stream
         * @return  true if unsupported, false if supported
         */
    public static boolean isUnsupported(final Uri uri) {
        // A null URI counts as unsupported.
        if (uri == null) {
            return true;
        }

        // Identify the current request responsible for this playback and
        // get the local player to use for this request.
        return !Playback.getInstance().getPlaybackConfig()
                .getLocalPlayer(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext()))
                .canPlay(uri);
    }

    public static boolean isUnsupported(final File file) {
        // A null file counts as unsupported. Any other file is checked through its file URI.
        return file == null ? true : isUnsupported(Uri.fromFile(file));
    }

    public static boolean isUnsupported(final String path)
    {
        if (path == null)
        {
            return true;
        }
        // A path that starts with the separator is treated as a local file. Anything else is
        // parsed as a URI string.
        if (path.startsWith(File.separator))
        {
            return isUnsupported(new File(path));
        }
        return isUnsupported(Uri.parse(path));
    }

    public static Set<String> getUnsupportedTypes() {
        return sUnsupportedTypes;
    }
}
