/*
 * Checks the associate tag taken from deep links. AssociateTag reads the tag query parameter of a
 * link and reports it as the current tag. DeeplinkAssociateTagStore saves the tag in shared
 * preferences with its creation time and returns it only while it is young enough. The second test
 * ages a saved tag by rewriting that stored time directly.
 */
package com.amazon.mp3.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attribution: the tag a deep link carries wins over every other source, and it holds for one day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssociateTagTest {

    /**
     * Name of the shared preferences file the store writes to; backdateSavedTag must use the same
     * name to reach the saved time.
     */
    private static final String PREFS = "com.amazon.mp3.config.DeeplinkAssociateTag";

    @Test
    public void theTagOfADeepLinkIsTheAppsTagUntilAnotherLinkBringsOne() {
        AssociateTag associateTag = AssociateTag.getInstance(RuntimeEnvironment.getApplication());

        associateTag.setAssociateTagFromDeeplink(Uri.parse("https://music.amazon.com/albums/B00ALBUM1?tag=partner-20"));
        assertEquals("partner-20", associateTag.getAssociateTag());

        // A link without a tag and a null link both leave the earlier tag in place.
        associateTag.setAssociateTagFromDeeplink(Uri.parse("https://music.amazon.com/albums/B00ALBUM1"));
        associateTag.setAssociateTagFromDeeplink(null);
        assertEquals("partner-20", associateTag.getAssociateTag());

        // The tag is found among other query parameters, here after ref_.
        associateTag.setAssociateTagFromDeeplink(Uri.parse("https://music.amazon.com/playlists/P1?ref_=x&tag=other-21"));
        assertEquals("other-21", associateTag.getAssociateTag());
    }

    @Test
    public void aDeepLinkTagExpiresADayAfterItWasSaved() {
        Context context = RuntimeEnvironment.getApplication();
        DeeplinkAssociateTagStore store = new DeeplinkAssociateTagStore(context);
        assertNull(store.loadOrDefault());

        store.save("partner-20");
        assertEquals("partner-20", store.loadOrDefault());

        // At 23 hours old the tag is still returned, and at 24 hours plus one second it is not, so
        // the cut lies at one day.
        backdateSavedTag(context, TimeUnit.HOURS.toMillis(23));
        assertEquals("partner-20", store.loadOrDefault());
        backdateSavedTag(context, TimeUnit.HOURS.toMillis(24) + 1000);
        assertNull(store.loadOrDefault());
    }

    private static void backdateSavedTag(Context context, long ageMillis) {
        // Writes the creation time as now minus the age under the store's key. commit writes
        // synchronously, so the next load sees the new time.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("deeplink_associate_tag_date_created", System.currentTimeMillis() - ageMillis)
                .commit();
    }
}
