/*
 * Builds download file paths for tracks from their metadata and a storage root taken from
 * StorageLocationFileManager. The public generate methods pick a root, either the preferred
 * private directory or a given location's private directory with a fallback to the preferred one,
 * and pass it to the private generatePath. generatePath asks buildFilePathAndName for a relative
 * name. That name is made of path-safe artist and album folders, then either a track ID, disc and
 * track number prefix with the title or a marketplace-ID prefix for Prime content, then the
 * extension, and trimPath finally shortens its directory and filename parts. generateHarleyPath
 * builds its own simpler names and skips trimming.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.File;
import java.util.Locale;

public class FileNameGenerator {
    private static final String TAG = FileNameGenerator.class.getSimpleName();

    public static final String DIR_SEPARATOR = File.separator;

    public static String generatePath(final Context context, final String albumName,
            final String artistName, final String albumArtist, final String trackId,
            final String trackName, final String part, final String trackNum,
            final String extension, final boolean isDownloadablePrimeContent, final boolean isPrimePlaylist,
            @NonNull final StorageLocationFileManager storageLocationFileManager) {
        return generatePath(context, albumName, artistName, albumArtist, trackId, trackName, part,
            trackNum, extension, isDownloadablePrimeContent, isPrimePlaylist,
            generateRootPathDir(storageLocationFileManager));
    }

    /**
     * Returns the preferred private root as an absolute path, or "" when the manager gives no
     * directory.
     */
    public static String generateDirectoryPath(
            @NonNull final StorageLocationFileManager storageLocationFileManager) {
        File rootPathDir = generateRootPathDir(storageLocationFileManager);
        if (rootPathDir == null) {
            return "";
        }
        return rootPathDir.getAbsolutePath();
    }

    public static String generatePathForStorageLocation(final Context context,
            final String albumName, final String artistName, final String albumArtist, final String trackId,
            final String trackName, final String part, final String trackNum,
            final String extension, final boolean isDownloadablePrimeContent, final boolean isPrimePlaylist,
            @NonNull final StorageLocationFileManager storageLocationFileManager,
            @NonNull final StorageLocation preferredStorageLocation) {
        return generatePath(context, albumName, artistName, albumArtist, trackId, trackName, part,
            trackNum, extension, isDownloadablePrimeContent, isPrimePlaylist,
            generateRootPathDir(storageLocationFileManager, preferredStorageLocation));
    }

    public static String generateHarleyPath(final String trackNum, final String asin,
            final String trackName, final String luid, final String extension,
            final boolean isOwned,
            @NonNull final StorageLocationFileManager storageLocationFileManager) {
        File rootPathDir = generateRootPathDir(storageLocationFileManager);

        if (isOwned) {
            if ((trackNum == null) || (trackName == null) || (luid == null)
                    || (extension == null)) {
                return null;
            }

            return rootPathDir + DIR_SEPARATOR + "Purchased" + DIR_SEPARATOR +
                formatTrackNum(trackNum) + " - " +
                trackName + "_" + luid + "." + extension;
        } else {
            if (asin == null) {
                return null;
            }

            return rootPathDir + DIR_SEPARATOR + String.format("asin://%s", asin);
        }
    }

    @NonNull
    private static String generatePath(final Context context, final String albumName,
            final String artistName, final String albumArtist, final String trackId,
            final String trackName, final String part, final String trackNum,
            final String extension, final boolean isDownloadablePrimeContent, final boolean isPrimePlaylistTrack,
            final File rootPathDir) {
        if (isDownloadablePrimeContent) {
            // Prime content gets an empty .nomedia file in the root before the name is built.
            FileUtil.createEmptyFile(rootPathDir, ".nomedia");
        }
        final String filePathAndName =
            buildFilePathAndName(context, isDownloadablePrimeContent, isPrimePlaylistTrack, artistName, albumArtist,
                albumName, trackId, part, trackNum, trackName, extension);

        final String trackDownloadPath = rootPathDir + FileNameGenerator.DIR_SEPARATOR
            + filePathAndName;

        return trackDownloadPath;
    }

    private static File generateRootPathDir(
            @NonNull final StorageLocationFileManager storageLocationFileManager) {
        return storageLocationFileManager.getPreferredStorageDirectory(
            StorageLocationFileManager.Visibility.PRIVATE);
    }

    /**
     * Returns null for a null manager; if the location's directory lookup throws, it logs and
     * falls back to the preferred private directory.
     */
    private static File generateRootPathDir(
            final StorageLocationFileManager storageLocationFileManager,
            final StorageLocation preferredStorageLocation) {
        if (storageLocationFileManager == null) {
            return null;
        }

        final StorageLocationFileManager.Visibility visibility =
            StorageLocationFileManager.Visibility.PRIVATE;
        File storageDirectory;
        try {
            storageDirectory = storageLocationFileManager
                .getStorageDirectory(preferredStorageLocation, visibility);
        } catch (Exception ex) {
            Log.warning(TAG, "Unable to get a storage directory for " + preferredStorageLocation
                + ", " + visibility + ": " + ex.getMessage());
            // Get the default private location.
            storageDirectory = storageLocationFileManager.getPreferredStorageDirectory(visibility);
        }

        return storageDirectory;
    }

    /**
     * Example for non-Prime input with artist "A", empty album artist, album "B", no track ID,
     * part "2", trackNum "5", title "T" and no extension: "A/B/(disc_2)_05_-_T.mp3". Prime content
     * with track ID "t1" gives "A/B/<marketplace>_t1_.m4a" and leaves out the title, disc and
     * track number.
     */
    private static String buildFilePathAndName(Context context,
            boolean isDownloadablePrimeContent, boolean isPrimePlaylistTrack, String artistName, String albumArtist,
            String albumName, String trackId, String part, String trackNum,
            String trackName, String extension) {
        // Empty values become null here, so the null checks below drop those segments entirely.
        artistName = getPathSafeString(artistName);
        albumArtist = getPathSafeString(albumArtist);
        albumName = getPathSafeString(albumName);
        trackId = getPathSafeString(trackId);
        part = getPathSafeString(part);
        trackNum = getPathSafeString(trackNum);
        trackName = getPathSafeString(trackName);
        extension = getPathSafeString(extension);

        StringBuilder dir = new StringBuilder();

        // This prefix counts toward the directory length that trimPath limits.
        if (isPrimePlaylistTrack) {
            // Tracks downloaded from a Prime playlist are stored in a
            // separate folder.
            dir.append("PrimePlaylist")
                .append(DIR_SEPARATOR);
        }

        dir.append(formatArtist(artistName, albumArtist)).append(DIR_SEPARATOR)
                .append(formatAlbum(albumName)).append(DIR_SEPARATOR);

        if (isDownloadablePrimeContent) {
            dir.append(AccountDetailUtil.get(context).getHomeMarketPlaceId())
                    .append("_").append(trackId).append("_");
        } else {
            if (trackId != null) {
                dir.append(trackId).append("_");
            }
            if (part != null) {
                dir.append(formatDiscNum(part)).append("_");
            }
            if (trackNum != null) {
                dir.append(formatTrackNum(trackNum)).append("_");
            }
            dir.append("-_").append(formatTitle(trackName));
        }
        dir.append('.');

        // The caller's extension is ignored for Prime content, and for other content an empty or
        // null one becomes mp3.
        if (isDownloadablePrimeContent) {
            // Always use m4a for downloadable Prime content.
            extension = "m4a";
        } else if (TextUtils.isEmpty(extension)) {
            extension = "mp3";
        }

        dir.append(extension);

        String filename = trimPath(dir.toString());
        // trimDirectory adds a leading separator whenever it trims, and it is removed here so the
        // name stays relative to the root.
        if (filename.startsWith(DIR_SEPARATOR)) {
            filename = filename.replaceFirst(DIR_SEPARATOR, "");
        }
        Log.debug(TAG, "downloading file to %s", filename);
        return filename;
    }

    private static String formatAlbum(String path) {
        return sanitizeMetadata(path, "Album");
    }

    private static String formatArtist(final String artist, final String albumArtist) {
        return sanitizeMetadata(TextUtils.isEmpty(albumArtist) ? artist : albumArtist, "Artist");
    }

    private static String formatTitle(final String title) {
        return sanitizeMetadata(title, "Title");
    }

    /**
     * A numeric part "2" becomes "(disc_2)"; a non-numeric part is returned unchanged after a
     * debug log.
     */
    private static String formatDiscNum(String discNum) {
        if (null != discNum) {
            try {
                discNum = String.format(Locale.US, "(disc_%d)", Integer.parseInt(discNum));
            } catch (final NumberFormatException ex) {
                Log.debug(TAG, "Could not parse int", ex);
            }
        }
        return discNum;
    }

    /**
     * "5" becomes "05", while "12" and "123" are unchanged; non-numeric input such as "5a" is kept
     * as given.
     */
    private static String formatTrackNum(String trackNum) {
        if (null != trackNum) {
            try {
                // Prepend track number with 0 so that it is always 2 digits
                trackNum = String.format(Locale.US, "%1$02d", Integer.parseInt(trackNum));
            } catch (final NumberFormatException ex) {
                Log.debug(TAG, "Could not parse int", ex);
            }
        }
        return trackNum;
    }

    /**
     * An empty or null value becomes a placeholder such as "(Unknown Album)", so every path always
     * has artist and album folders.
     */
    private static String sanitizeMetadata(String metadata, String label) {
        String sanitizedMetadata;
        if (TextUtils.isEmpty(metadata)) {
            sanitizedMetadata = "(Unknown " + label + ")";
        } else {
            sanitizedMetadata = metadata;
        }
        return sanitizedMetadata;
    }

    /**
     * Returns null rather than "" for empty input, and the segment checks in buildFilePathAndName
     * rely on that.
     */
    private static String getPathSafeString(final String str) {
        return TextUtils.isEmpty(str)
                ? null
                : FileUtil.replaceInvalidPathChars(str);
    }

    /**
     * Returns true exactly when the name ends in "m4a" and contains at least one '_', which holds
     * for the Prime names built above, e.g. "X_t1_.m4a"; a null name throws.
     */
    public static boolean isPreWidevineDRMFileName(final String name) {
        if (!name.endsWith("m4a")) {
            return false;
        } else {
            final String nameTokens[] = name.split("_");
            if (2 <= nameTokens.length) {
                return true;
            }
        }
        return false;
    }


    /*
    * Length limits used when trimming generated file paths.
    */
    static private final int MAX_FILENAME_LENGTH = 64;
    /**
     * The directory part may be up to 100 characters, and the filename up to 64 plus 5 characters
     * allowed for the extension.
     */
    static private final int MAX_FILEPATH_LENGTH = 100;

    /**
     * Splits at the last '/', so "A/B/c.mp3" becomes "A/B/" and "c.mp3", trims each part on its
     * own and joins them again; a path ending in '/' is treated as all directory.
     */
    private static String trimPath(String path) {
        String directory = path;
        String filename = "";

        // Split off the filename after the last slash.
        if (!directory.endsWith("/")) {
            int slash = directory.lastIndexOf('/') + 1;
            directory = directory.substring(0, slash);

            slash = path.lastIndexOf('/') + 1;
            filename = path.substring(slash, path.length());
        }

        String directoryTrim = trimDirectory(directory);

        String filenameTrim = null == filename ? filename : trimFilename(filename);

        return directoryTrim + filenameTrim;
    }

    /**
     * Example: a directory made of a 60-character folder and a 50-character folder plus separators
     * is 112 long, so overage is 12 and the deeper folder is cut to 38 characters, giving "/X/Y/"
     * with a length of 101. The leading '/' is then stripped by buildFilePathAndName, which leaves
     * 100.
     */
    @VisibleForTesting
    static String trimDirectory(String directory) {
        final int DIR_SEPARATOR_SIZE = 1; // can add this to dirLengthLimit if needed.
        int overage = directory.length() - (MAX_FILEPATH_LENGTH);
        if (overage <= 0) {
            return directory;
        }

        String[] dirs = directory.split("/");
        StringBuilder newPath = new StringBuilder(MAX_FILEPATH_LENGTH);
        int i;
        // Iterate over directories from deep to shallow
        for (i = dirs.length - 1; i >= 0; i--) {
            String dir = dirs[i];
            // Each folder keeps at least one character, so when overage exceeds what the deeper
            // folders can give, shallower folders are cut as well.
            int trimLen = Math.min(overage, dir.length() - DIR_SEPARATOR_SIZE);

            newPath.insert(0, dir.substring(0, dir.length() - trimLen));
            newPath.insert(0, '/');
            overage = overage - trimLen;
            if (overage <= 0) {
                break;
            }
        }
        // Prepend the remaining shallower directories untrimmed
        for (i = i - 1; i >= 0; i--) {
            newPath.insert(0, dirs[i]);
            newPath.insert(0, '/');
        }
        return newPath.append('/').toString();
    }

    /**
     * Example: an 80-character "...mp3" name has overage 80 - 64 - 5 = 11, so the 76-character
     * base is cut to 65 and ".mp3" is added back, for a total of 69.
     */
    private static String trimFilename(String filename) {
        String fileExtension = "";
        int extensionLengthLimit = 5; // arbitrary, may be restricted

        int overage = filename.length() - MAX_FILENAME_LENGTH - extensionLengthLimit;
        if (overage <= 0) {
            return filename;
        }
        int filenameEnd = filename.lastIndexOf('.');
        // Without a dot the whole name is trimmed, with no extension set aside.
        if (filenameEnd >= 0) {
            // removing extension from trimming process to preserve file type
            fileExtension = filename.substring(filenameEnd);
            filename = filename.substring(0, filenameEnd);
        }
        String newFilename = filename.substring(0, filename.length() - overage);

        return newFilename + fileExtension;
    }
}
