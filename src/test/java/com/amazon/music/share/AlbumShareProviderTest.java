/*
 * Shares an album from a real FragmentActivity under Robolectric, then reads the chooser intent
 * that activity started. The send intent wrapped inside it must carry text containing an https
 * link built from the given host and album id.
 */
package com.amazon.music.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing, job: sharing an album shows the system's share sheet with the album's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumShareProviderTest {

    @Test
    public void anAlbumShareShowsTheShareSheetWithTheAlbumsLink() {
        // setup takes the activity through create, start and resume, so it can start other
        // activities.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new AlbumShareProvider(activity, "music.example.com", "B0AL000001", "Lanterns on the Water", "Harbor Lights", null)
                .startDefaultShare(null);

        // Robolectric records started intents; getNextStartedActivity takes the next one off that
        // record.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://music.example.com/albums/B0AL000001"));
    }
}
