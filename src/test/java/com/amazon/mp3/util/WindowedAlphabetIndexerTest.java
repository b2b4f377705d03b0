/*
 * Builds small sorted song cursors and checks WindowedAlphabetIndexer both ways: a section (a
 * position in ALPHABET) maps to a cursor row, and a row maps back to its section, read from the
 * sort_title column.
 */
package com.amazon.mp3.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Library, fast scroll: a letter jumps to the first song sorted under it, and a row tells its letter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindowedAlphabetIndexerTest {

    /**
     * The leading space makes section 0 the blank entry, so 'A' is section 1 and 'Z' is section
     * 26; indexOf turns a letter into its section, and the length, 27, is the section count.
     */
    private static final String ALPHABET = " ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Test
    public void eachLetterLeadsToTheFirstSongThatStartsWithItOrTheNextOneAfter() {
        MatrixCursor songs = songs("abba", "Alone", "Bad", "believer", "Creep", "Dreams", "Dust", "Zombie");
        // The cursor is left on row 3 so the final assertion can show that the lookups put it back
        // where they found it.
        songs.moveToPosition(3);
        WindowedAlphabetIndexer indexer = new WindowedAlphabetIndexer(songs, 1, ALPHABET);

        assertEquals(0, indexer.getPositionForSection(ALPHABET.indexOf('A')));
        assertEquals(2, indexer.getPositionForSection(ALPHABET.indexOf('B')));
        assertEquals(5, indexer.getPositionForSection(ALPHABET.indexOf('D')));
        // No title starts with M, so the next title after it, Zombie at row 7, is returned; Z
        // gives the same row.
        assertEquals(7, indexer.getPositionForSection(ALPHABET.indexOf('M')));
        assertEquals(7, indexer.getPositionForSection(ALPHABET.indexOf('Z')));
        assertEquals(3, songs.getPosition());
    }

    @Test
    public void aRowBelongsToTheLetterOfItsTitleWhateverItsCase() {
        WindowedAlphabetIndexer indexer = new WindowedAlphabetIndexer(songs("abba", "believer", "Zombie"), 1, ALPHABET);

        assertEquals(ALPHABET.indexOf('B'), indexer.getSectionForPosition(1));
        assertEquals(ALPHABET.indexOf('Z'), indexer.getSectionForPosition(2));
        assertEquals(ALPHABET.length(), indexer.getSections().length);
    }

    private static MatrixCursor songs(String... sortTitles) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "sort_title"});
        for (int i = 0; i < sortTitles.length; i++) {
            cursor.addRow(new Object[] {i, sortTitles[i]});
        }
        return cursor;
    }
}
