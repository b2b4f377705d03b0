/*
 * Each test starts an activity, fires a share provider and inspects the chooser intent it started.
 * Most tests go through sharedLink, which checks the chooser and its wrapped send intent and
 * parses the link out of the message. A track must be shared as its album page with trackAsin,
 * do=play and a ref marker. Playlist ids of different forms must land under /playlists/ or
 * /user-playlists/. A podcast episode's message must begin with its description followed by its
 * URL.
 */
package com.amazon.music.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing: the system chooser opens with a message holding a link to the item that carries the share's ref marker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareProviderTest {

    private static Uri sharedLink(Activity app, String expectedChooserTitle) {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(expectedChooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // the chooser reports the picked target back (for the share metric)
        assertTrue(chooser.getExtras().keySet().stream().anyMatch(key -> key.endsWith("INTENT_SENDER")));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        return Uri.parse(text.substring(text.indexOf("https://")));
    }

    @Test
    public void aTrackIsSharedAsItsAlbumPageThatPlaysIt() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new TrackShareProvider(app, "music.amazon.com", "B0ALBUM01", "B0TRACK01", "Song", "Band",
                "https://images.example.com/art.jpg").startShare();

        Uri link = sharedLink(app, app.getString(R.string.dmusic_context_share_track));
        assertEquals("music.amazon.com", link.getHost());
        assertEquals("/albums/B0ALBUM01", link.getPath());
        assertEquals("B0TRACK01", link.getQueryParameter("trackAsin"));
        assertEquals("play", link.getQueryParameter("do"));
        // The ref must be dm_sh_ followed by exactly 25 letters or digits.
        assertTrue(link.getQueryParameter("ref"), link.getQueryParameter("ref").matches("dm_sh_[A-Za-z0-9]{25}"));
    }

    @Test
    public void catalogAndUserPlaylistsAreSharedUnderTheirOwnPaths() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new PlaylistShareProvider(app, "music.amazon.co.uk", "B0PLAYLIST", "Chill", null).startShare();
        Uri catalog = sharedLink(app, app.getString(R.string.dmusic_context_share_playlist));
        assertEquals("/playlists/B0PLAYLIST", catalog.getPath());
        assertEquals("music.amazon.co.uk", catalog.getHost());

        // "B0PLAYLIST" and "PP0123456789" are expected under /playlists/, while the 20-character
        // lowercase hex-looking id "0a1b2c3d4e5f6a7b8c9d" is expected under /user-playlists/.
        new PlaylistShareProvider(app, "music.amazon.co.uk", "0a1b2c3d4e5f6a7b8c9d", "Mine", null).startShare();
        assertEquals("/user-playlists/0a1b2c3d4e5f6a7b8c9d", sharedLink(app, app.getString(R.string.dmusic_context_share_playlist)).getPath());

        new PlaylistShareProvider(app, "music.amazon.co.uk", "PP0123456789", "Personal", null).startShare();
        assertEquals("/playlists/PP0123456789", sharedLink(app, app.getString(R.string.dmusic_context_share_playlist)).getPath());
    }

    @Test
    public void aPodcastEpisodeIsSharedWithItsDescriptionAsWritten() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The description "100% fun" holds a percent sign and must appear verbatim at the start of
        // the message.
        new PodcastEpisodeShareProvider(app, "music.amazon.com", "ep-1", "Episode 1", "Weekly Show", "100% fun",
                "Share", "Share this episode", "https://music.amazon.com/podcasts/show-1/episodes/ep-1",
                "https://images.example.com/ep.jpg", "PODCAST_EPISODE").startShare();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The explicit <Intent> type argument tells the generic getParcelableExtra what to return
        // so getStringExtra can be chained.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("100% fun\nhttps://music.amazon.com/podcasts/show-1/episodes/ep-1"));
    }
}
