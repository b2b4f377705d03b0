/*
 * Stores raw lyrics text as one file per track in a .lyrics directory under the app's files
 * directory, and reads it back through LyricsParser. Each file is named with the marketplace id, a
 * hyphen, then the asin, and removeLyricsNotInList reverses that naming to decide which files to
 * delete. save overwrites any existing file and reports failure by returning false instead of
 * throwing.
 */
package com.amazon.mp3.lyrics;

import android.content.Context;

import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

class LyricsFile {
    private static final String TAG = LyricsFile.class.getSimpleName();

    private final Context mContext;
    private final LyricsParser mParser;

    public LyricsFile(Context context) {
        mContext = context;
        mParser = new LyricsParser();
    }

    public Lyrics load(LyricsTrackInfo track) throws FileNotFoundException, LyricsParseExeption {
        String rawFileContents = loadRawFile(track);
        return mParser.parse(rawFileContents);
    }

    public boolean save(LyricsTrackInfo track, String raw) {
        FileWriter out = null;
        try {
            File file = getFile(track);
            // Creates the .lyrics directory on first save. The result of mkdirs is not checked, so
            // a failure shows up as an IOException when the file is opened.
            file.getParentFile().mkdirs();
            // append is false, so any earlier lyrics for the track are replaced.
            out = new FileWriter(file, false);
            out.write(raw);
            out.flush();

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                close(out);
            }
        }

    }

    public void delete(LyricsTrackInfo track) {
        File file = getFile(track);
        file.delete();
    }

    public void removeLyricsNotInList(Set<LyricsTrackInfo> tracks) {
        // A null set is treated as empty, so every file in the directory is deleted.
        Set<LyricsTrackInfo> trackSet = (tracks == null) ? Collections.<LyricsTrackInfo>emptySet() : tracks;
        File[] lyricsFiles = getLyricsDirectory().listFiles();

        if (null != lyricsFiles) {
            for (final File file : lyricsFiles) {
                LyricsTrackInfo trackInfo = getTrackInfoFromFile(file);
                // A file is kept only when the track info rebuilt from its name is in the set.
                if (!trackSet.contains(trackInfo)) {
                    delete(trackInfo);
                }
            }
            Log.info(TAG, "deleted %d files", lyricsFiles.length);
        }
    }

    private File getLyricsDirectory() {
        return new File(mContext.getFilesDir(), ".lyrics");
    }

    private File getFile(LyricsTrackInfo track) {
        String fileName = getFileName(track.getAsin(), track.getMarketplaceId());
        return new File(getLyricsDirectory(), fileName);
    }
    
    /**
     * For marketplace "M1" and asin "B2", the name is "M1-B2".
     */
    private static String getFileName(String asin, String marketplaceId) {
        StringBuilder builder = new StringBuilder();
        builder.append(marketplaceId);
        builder.append("-");
        builder.append(asin);
        return builder.toString();
    }

    private LyricsTrackInfo getTrackInfoFromFile(final File file) {
        // The name must split into exactly two parts on a hyphen; otherwise null is returned. For
        // "M1-B2", the marketplace is "M1" and the asin is "B2".
        final String[] names = file.getName().split("-");
        return ( names.length == 2 ? new LyricsTrackInfo() {

            @Override
            public String getAsin() {
                return names[1];
            }

            @Override
            public String getMarketplaceId() {
                return names[0];
            }

        } : null);
    }

    /**
     * FileReader throws FileNotFoundException for a missing file, and read errors are rethrown as
     * FileNotFoundException too. Every line, including the last, gets a trailing '\n'.
     */
    private String loadRawFile(LyricsTrackInfo track) throws FileNotFoundException {
        File file = getFile(track);
        FileReader fileReader = new FileReader(file);
        BufferedReader in = new BufferedReader(fileReader);
        try {
            StringBuilder contents = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                contents.append(line).append('\n');
            }
            return contents.toString();
        } catch (IOException e) {
            throw new FileNotFoundException("Could not read the file");
        } finally {
            close(in);
            close(fileReader);
        }
    }

    /**
     * Swallows the IOException from close and returns whether closing succeeded; callers ignore
     * the result.
     */
    private boolean close(Closeable closeable) {
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
