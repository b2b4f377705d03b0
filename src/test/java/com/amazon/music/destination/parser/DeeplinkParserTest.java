/*
 * Exercises two path parsers directly, with no manager involved. getUrlRegex is matched against
 * the whole path with String.matches, and parse turns a full link into a destination. The album
 * test shows which query parameter feeds which field; the second test shows the pattern's limits
 * and the null fields left when parts are absent.
 */
package com.amazon.music.destination.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.destination.PlaylistDestination;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deep links: a link's path picks its parser, which reads the content id and query parameters into a destination. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeeplinkParserTest {

    @Test
    public void anAlbumLinkOpensTheAlbumAtItsTrackWithTheLinksActionAndReferrer() {
        AlbumDeeplinkParser parser = new AlbumDeeplinkParser();
        // Both ref and ref_ are present and ref's value wins; do=Play maps to Action.PLAY
        // regardless of case.
        Uri uri = Uri.parse("https://music.amazon.com/albums/B00ALBUM1?trackAsin=B00TRACK1&do=Play&ref=share&ref_=other&tag=t1&viewType=grid");

        // String.matches requires the whole path to fit, so the regex has to cover the leading
        // slash and the id.
        assertTrue(uri.getPath().matches(parser.getUrlRegex()));
        AlbumDestination album = parser.parse(uri);
        assertEquals("B00ALBUM1", album.getCollectionAsin());
        assertEquals("B00TRACK1", album.getTrackAsin());
        assertEquals(Action.PLAY, album.getAction());
        assertEquals("share", album.getRef());
        assertEquals("t1", album.getTag());
        assertEquals("grid", album.getViewType());
    }

    @Test
    public void linksOutsideTheirPathFormAreNotTakenAndMissingPartsStayEmpty() {
        AlbumDeeplinkParser albums = new AlbumDeeplinkParser();
        // A hyphen in the id fails the album pattern, and a bare /albums with no id fails too.
        assertFalse("/albums/B00-ALBUM".matches(albums.getUrlRegex()));
        assertFalse("/albums".matches(albums.getUrlRegex()));

        PlaylistDeeplinkParser playlists = new PlaylistDeeplinkParser();
        // Unlike the album pattern, the playlist pattern accepts the path with no id, and parse
        // then leaves the collection id null.
        assertTrue("/playlists".matches(playlists.getUrlRegex()));
        // do=shuffle maps to no Action, so getAction is null. Only ref_ is present, so its value
        // becomes the ref.
        PlaylistDestination playlist = playlists.parse(Uri.parse("https://music.amazon.com/playlists?ref_=dm&do=shuffle&storyAsin=S1"));
        assertNull(playlist.getCollectionAsin());
        assertNull(playlist.getAction());
        assertEquals("dm", playlist.getRef());
        assertEquals("S1", playlist.getStoryAsin());
    }
}
