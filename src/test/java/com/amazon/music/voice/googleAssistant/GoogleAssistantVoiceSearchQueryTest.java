/*
 * Checks convertToGoogleNLUInput, which copies the spoken query and the MediaStore media extras of
 * an intent Bundle into a GoogleNLUInput. Each extra that was set becomes Optional.Present holding
 * its value, and each one not set becomes Optional.Absent.
 */
package com.amazon.music.voice.googleAssistant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.provider.MediaStore;
import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleNLUInput;
import com.apollographql.apollo3.api.Optional;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice search from Google Assistant: the intent's media extras become the NLU request the app sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleAssistantVoiceSearchQueryTest {

    @Test
    public void assistantExtrasBecomeTheNluRequestFieldByField() {
        // Only focus, album and artist are set, so the title, genre, playlist and radio channel
        // fields must come out Absent rather than Present with null.
        Bundle extras = new Bundle();
        extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, "vnd.android.cursor.item/album");
        extras.putString(MediaStore.EXTRA_MEDIA_ALBUM, "Abbey Road");
        extras.putString(MediaStore.EXTRA_MEDIA_ARTIST, "The Beatles");

        GoogleNLUInput input = new GoogleAssistantVoiceSearchQuery(extras, "play abbey road").convertToGoogleNLUInput();

        // The query is a plain string, not an Optional, and is copied exactly as given.
        assertEquals("play abbey road", input.getQuery());
        assertEquals(new Optional.Present<>("vnd.android.cursor.item/album"), input.getMediaFocus());
        assertEquals(new Optional.Present<>("Abbey Road"), input.getMediaAlbum());
        assertEquals(new Optional.Present<>("The Beatles"), input.getMediaArtist());
        assertEquals(Optional.Absent.INSTANCE, input.getMediaTitle());
        assertEquals(Optional.Absent.INSTANCE, input.getMediaGenre());
        assertEquals(Optional.Absent.INSTANCE, input.getMediaPlaylist());
        assertEquals(Optional.Absent.INSTANCE, input.getMediaRadioChannel());
    }

    @Test
    public void noExtrasAndNoSpokenTextSendAnEmptyQuery() {
        // Null extras and a null query are both accepted: the query becomes an empty string and
        // the media fields stay Absent.
        GoogleNLUInput input = new GoogleAssistantVoiceSearchQuery(null, null).convertToGoogleNLUInput();

        assertEquals("", input.getQuery());
        assertEquals(Optional.Absent.INSTANCE, input.getMediaAlbum());
    }
}
