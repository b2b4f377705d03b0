/*
 * Checks how PodcastDeeplink picks its source and ingress page: from the sourcePage and
 * ingressPage query parameters of the link, or from a Source value given to the constructor.
 */
package com.amazon.podcast.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A podcast deep link: where the user came from is read from the link or given by the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodcastDeeplinkTest {

    private static final String LINK =
            "https://music.amazon.com/podcasts/abc?sourcePage=HOME&ingressPage=FIND";

    @Test
    public void sourceAndIngressPageAreReadFromTheLinksQuery() {
        PodcastDeeplink link = new PodcastDeeplink(LINK, true);

        assertEquals("HOME", link.getSource());
        assertEquals("FIND", link.getIngressPage());
    }

    @Test
    public void anExplicitSourceWinsAndNeedsNoBackStack() {
        // With a Source given, getSource returns that constant's name, CARMODE, even though the
        // link's query says HOME, and isBackStackRequired is false.
        PodcastDeeplink link = new PodcastDeeplink(LINK, PodcastDeeplink.Source.CARMODE);

        assertEquals("CARMODE", link.getSource());
        assertEquals(false, link.isBackStackRequired());
    }

    @Test
    public void aNameOnlyInThePathGivesNoSourceAndNoIngressPage() {
        // The two names appear only as path segments here. With no matching query parameter, the
        // source is the empty string while the ingress page is null, so callers must handle the
        // two cases differently.
        PodcastDeeplink link = new PodcastDeeplink("https://music.amazon.com/sourcePage/ingressPage?x=1", false);

        assertEquals("", link.getSource());
        assertNull(link.getIngressPage());
    }
}
