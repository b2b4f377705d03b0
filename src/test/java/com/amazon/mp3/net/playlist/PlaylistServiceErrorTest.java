/*
 * Checks how playlist service errors become exceptions. validatePlaylistErrors looks up the
 * requested playlist's key in the errors object. It throws the exception that getMappedException
 * gives for that entry's __type. thrownFor turns each outcome into a value: null when nothing is
 * thrown, the PlaylistServiceException when one is, and a failed test for any other exception.
 */
package com.amazon.mp3.net.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.mp3.net.playlist.MusicPlaylistExceptions.PlaylistServiceException;
import org.json.JSONObject;
import org.junit.Test;

/** Playlist service: an error the service reports for a requested playlist becomes the app's exception of that kind. */
public class PlaylistServiceErrorTest {

    /**
     * The namespace that service type names carry before the simple name, as the service writes
     * them in __type.
     */
    private static final String MODEL = "com.amazon.musicplaylist.model#";

    @Test
    public void anErrorForTheRequestedPlaylistIsThrownAsItsMappedException() throws Exception {
        // Two playlists have error entries, and the playlists array is empty.
        JSONObject response = new JSONObject("{\"playlists\":[],\"errors\":{"
                + "\"pl-full\":{\"__type\":\"" + MODEL + "PlaylistFullException\",\"message\":\"too many tracks\"},"
                + "\"pl-hidden\":{\"__type\":\"" + MODEL + "AccessDeniedError\",\"message\":\"denied\"}}}");

        assertTrue(thrownFor(response, "pl-full") instanceof MusicPlaylistExceptions.PlaylistFullException);
        // The service's AccessDeniedError maps to the app's AccessDeniedException.
        assertTrue("the service's Error spelling maps to the app's exception",
                thrownFor(response, "pl-hidden") instanceof MusicPlaylistExceptions.AccessDeniedException);
        assertNull("a playlist with no error entry passes", thrownFor(response, "pl-fine"));
        assertNull("a response without errors passes", thrownFor(new JSONObject("{\"playlists\":[]}"), "pl-full"));
    }

    @Test
    public void onlyExactServiceTypesAreMapped() {
        assertTrue(MusicPlaylistExceptions.getMappedException(MODEL + "PlaylistVersionException", "stale")
                instanceof MusicPlaylistExceptions.PlaylistVersionException);
        // Mapping needs the exact service string: a name without the namespace gives null, and so
        // does the app's own spelling with the namespace.
        assertNull(MusicPlaylistExceptions.getMappedException("PlaylistVersionException", "no namespace"));
        assertNull(MusicPlaylistExceptions.getMappedException(MODEL + "AccessDeniedException", "local spelling"));
        // A null message still yields an exception, and the exact class is compared, so a subclass
        // would not pass.
        assertEquals(MusicPlaylistExceptions.TooManyPlaylistsException.class,
                MusicPlaylistExceptions.getMappedException(MODEL + "TooManyPlaylistsException", null).getClass());
    }

    /**
     * fail throws an AssertionError, which is not an Exception, so it passes through the catch
     * clause and fails the test.
     */
    private static PlaylistServiceException thrownFor(JSONObject response, String playlistKey) {
        try {
            PlaylistErrorValidatorKt.validatePlaylistErrors(response, playlistKey);
            return null;
        } catch (Exception thrown) {
            if (!(thrown instanceof PlaylistServiceException)) {
                fail("unexpected " + thrown);
            }
            return (PlaylistServiceException) thrown;
        }
    }
}
