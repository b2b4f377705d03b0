/*
 * Classifies media by file extension into audio, video or document and builds the matching SQL
 * filter that excludes non-audio extras. Lowercase extension sets are built once at class load,
 * and the selection string is built from them. getNonDeluxeSelection and getNonDeluxeSelectionArgs
 * are meant to be used together as a query's selection and arguments. clearDiskCache empties the
 * booklet temp directory fixed at class load.
 */
package com.amazon.mp3.library.item;

import android.os.Environment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.IoUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DeluxeContentUtil {
    public static final String EXTRA_REQUEST_KEY = DeluxeContentUtil.class.getName() + ".EXTRA_REQUEST_KEY";
    public static final String EXTRA_TITLE_KEY = DeluxeContentUtil.class.getName() + ".EXTRA_TITLE_KEY";
    public static final String EXTRA_EXTENSION_KEY = DeluxeContentUtil.class.getName() + ".EXTRA_EXTENSION_KEY";
    public static final String EXTRA_URI_KEY = DeluxeContentUtil.class.getName() + ".EXTRA_URI_KEY";
    public static final String EXTRA_PATH_KEY = DeluxeContentUtil.class.getName() + ".EXTRA_PATH_KEY";
    public static final String EXTRA_ASIN   = DeluxeContentUtil.class.getName() + ".EXTRA_ASIN";
    public static final String EXTRA_LUID   = DeluxeContentUtil.class.getName() + ".EXTRA_LUID";

    /** NOTE: this is calling getExternalStorageDirectory() which is not safe to do on the main thread */
    public static final String TEMP_BOOKLET_DIR = String.format(Locale.US, "%s/%s/%s/.booklets/",
            Environment.getExternalStorageDirectory().getPath(),
            AmazonApplication.getExternalStorageAppDirectory(),
            AmazonApplication.getExternalStorageTempDirectory());

    /**
     * Entries are lowercase and have no leading dot; the lookups below lowercase their input
     * before checking.
     */
    private static final Set<String> SUPPORTED_VIDEO_EXTENSIONS;
    private static final Set<String> SUPPORTED_BOOKLET_EXTENSIONS;
    private static final Set<String> SUPPORTED_DELUXE_EXTENSIONS;
    static {
        final Set<String> videoSet = new HashSet<String>();
        Collections.addAll(videoSet, new String[]{"mp4"});
        SUPPORTED_VIDEO_EXTENSIONS = Collections.unmodifiableSet(videoSet);

        final Set<String> documentSet = new HashSet<String>();
        Collections.addAll(documentSet, new String[]{"pdf"});
        SUPPORTED_BOOKLET_EXTENSIONS = Collections.unmodifiableSet(documentSet);

        // The deluxe set is the union of the video and booklet sets, so adding an extension to
        // either also adds it here.
        final Set<String> deluxeSet = new HashSet<String>();
        deluxeSet.addAll(SUPPORTED_VIDEO_EXTENSIONS);
        deluxeSet.addAll(SUPPORTED_BOOKLET_EXTENSIONS);
        SUPPORTED_DELUXE_EXTENSIONS = Collections.unmodifiableSet(deluxeSet);
    }

    public enum ContentType {
        AUDIO,
        VIDEO,
        DOCUMENT
    }

    private static String sNonDeluxeSelection;

    static {
        sNonDeluxeSelection = constructNonDeluxeSelection();
    }

    private static String constructNonDeluxeSelection()
    {
        final int numDeluxeTypes = SUPPORTED_DELUXE_EXTENSIONS.size();

        StringBuilder buf = new StringBuilder();

        buf.append(' ');
        buf.append('(');
        buf.append("extension != ? ");
        // Emits one placeholder per deluxe extension; with mp4 and pdf this gives " (extension !=
        // ? AND extension != ? OR extension is NULL)".
        for (int i=1; i < numDeluxeTypes; i++) {
            buf.append("AND extension != ? ");
        }
        // SQL binds AND before OR, so a row passes when its extension matches none of the
        // arguments or is NULL.
        buf.append("OR extension is NULL)");

        return buf.toString();
    }

    public static boolean isDeluxeContent(String extension) {
        if (extension == null) {
            return false;
        } else {
            // Locale.US keeps lowercasing independent of the device locale, so e.g. "PDF" always
            // becomes "pdf".
            extension = extension.toLowerCase(Locale.US);
            return SUPPORTED_DELUXE_EXTENSIONS.contains(extension);
        }
    }

    public static boolean isSupportedVideo(String extension) {
        extension = extension.toLowerCase(Locale.US);
        return SUPPORTED_VIDEO_EXTENSIONS.contains(extension);
    }

    public static String getNonDeluxeSelection() {
        return sNonDeluxeSelection;
    }

    public static String[] getNonDeluxeSelectionArgs() {
        // One argument per placeholder in the selection; set order does not matter because every
        // placeholder is a != test.
        return SUPPORTED_DELUXE_EXTENSIONS.toArray(new String[SUPPORTED_DELUXE_EXTENSIONS.size()]);
    }

    /**
     * E.g. "MP4" returns VIDEO, "pdf" returns DOCUMENT, "mp3" returns AUDIO; null also returns
     * AUDIO because isDeluxeContent rejects it before isSupportedVideo runs.
     */
    public static ContentType getMediaType(String extension) {
        if (isDeluxeContent(extension)) {
            if (isSupportedVideo(extension)) {
                return ContentType.VIDEO;
            } else {
                //note: only supported non-video content type is a booklet
                return ContentType.DOCUMENT;
            }
        } else {
            return ContentType.AUDIO;
        }
    }

    /**
     * Clears cached booklet content.
     */
    public static void clearDiskCache() {
        // Removes files under TEMP_BOOKLET_DIR, the same directory path computed when the class
        // loaded.
        IoUtil.deleteFilesInDirectory(TEMP_BOOKLET_DIR);
    }
}
