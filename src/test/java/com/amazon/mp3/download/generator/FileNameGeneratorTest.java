/*
 * Checks the paths FileNameGenerator builds for downloaded files under the directory of a music
 * storage manager. The path helper fixes the id t1, disc 2 and track 3, and varies the artist,
 * album artist, album, title, extension and prime playlist flag. Other tests cover the length cap,
 * generateHarleyPath and isPreWidevineDRMFileName.
 */
package com.amazon.mp3.download.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads: a downloaded track's file goes under artist/album with a numbered, path-safe, length-capped name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileNameGeneratorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The configuration provider always answers EXTERNAL_STORAGE_NOT_SUPPORTED, so every path in
     * these tests is built under that one configuration.
     */
    private final StorageLocationFileManager storage = new StorageLocationFileManager.Builder().withContext(context)
            .withMediaType(Environment.DIRECTORY_MUSIC).withStorageLocationPreference(new StorageLocationPreference(context))
            .withStorageConfigurationProvider(() -> StorageLocationFileManager.StorageConfiguration.EXTERNAL_STORAGE_NOT_SUPPORTED).build();
    /**
     * Every expected path starts with the generated directory plus a slash.
     */
    private final String root = FileNameGenerator.generateDirectoryPath(storage) + "/";

    @Test
    public void aTrackIsFiledUnderItsAlbumArtistAndAlbumWithDiscAndTwoDigitTrackNumber() {
        // The album artist Band wins over the artist; disc 2 gives (disc_2), and track 3 is padded
        // to 03.
        assertEquals(root + "Band/Album/t1_(disc_2)_03_-_Song.mp3", path("Artist", "Band", "Album", "Song", "mp3", false));
        // With the prime playlist flag the path gains a PrimePlaylist folder. An empty album
        // artist falls back to the artist, the slash and question mark become underscores, and an
        // empty album becomes (Unknown Album).
        assertEquals(root + "PrimePlaylist/AC_DC/(Unknown Album)/t1_(disc_2)_03_-_Why_.flac",
                path("AC/DC", "", "", "Why?", "flac", true));
        // A null artist and a null title become placeholders, and a null extension gives mp3.
        assertEquals(root + "(Unknown Artist)/Album/t1_(disc_2)_03_-_(Unknown Title).mp3", path(null, null, "Album", null, null, false));
    }

    @Test
    public void aLongTitleIsCutButKeepsItsExtension() {
        // Strips root and the A/B/ folders, leaving only the file name.
        String name = path("A", null, "B", "x".repeat(100), "mp3", false).substring((root + "A/B/").length());

        // A 100-character title is cut so that the whole name, extension included, is 69
        // characters.
        assertEquals(69, name.length());
        assertTrue(name.startsWith("t1_(disc_2)_03_-_xxx"));
        assertTrue(name.endsWith("x.mp3"));
    }

    @Test
    public void ownedTracksAreNamedByNumberTitleAndLuidAndOthersByAsin() {
        // An owned track goes in a Purchased folder, named by track 7 padded to 07, then the title
        // and the luid.
        assertEquals(root + "Purchased/07 - Song_luid1.mp3",
                FileNameGenerator.generateHarleyPath("7", "B0ASIN", "Song", "luid1", "mp3", true, storage));
        assertEquals(root + "asin://B0ASIN", FileNameGenerator.generateHarleyPath("7", "B0ASIN", "Song", null, null, false, storage));
        // An owned track with no luid yields null.
        assertNull(FileNameGenerator.generateHarleyPath("7", "B0ASIN", "Song", null, "mp3", true, storage));
        // A name with the EU_ prefix is matched, and a plain t1 name is not.
        assertTrue(FileNameGenerator.isPreWidevineDRMFileName("EU_t1_.m4a"));
        assertFalse(FileNameGenerator.isPreWidevineDRMFileName("t1.m4a"));
    }

    private String path(String artist, String albumArtist, String album, String title, String extension, boolean primePlaylist) {
        return FileNameGenerator.generatePath(context, album, artist, albumArtist, "t1", title, "2", "3", extension,
                false, primePlaylist, storage);
    }
}
