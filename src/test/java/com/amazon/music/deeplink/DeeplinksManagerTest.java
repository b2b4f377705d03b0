/*
 * Drives one DeeplinksManager, taken from the application, through its link and destination paths,
 * with recording lambdas in place of the handler and the completion callback. The first test
 * registers a station parser and handler and sends a link. It then lets the main looper run,
 * checks the parsed fields, and checks that an unknown link and an unhandled destination are
 * refused. The second test needs no registration: it checks the two link rewrites, sanitizing an
 * external link and unwrapping a redirect.
 */
package com.amazon.music.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import com.amazon.music.destination.StationDestination;
import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;
import com.amazon.music.destination.parser.StationDeeplinkParser;
import com.amazon.music.router.UnknownDestinationException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Deep links: a link is cleaned, matched to its registered parser and handed to its destination's handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeeplinksManagerTest {

    @Test
    public void aStationLinkReachesTheStationHandlerAndUnknownLinksAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeeplinksManager manager = DeeplinksManager.get(app);
        // Filled by the registered handler, one entry for each destination it receives.
        List<StationDestination> opened = new ArrayList<>();
        List<String> callbacks = new ArrayList<>();
        // Registration ties the destination class to its handler and to the parser that produces
        // it. Without it the station link below would be refused just like the unknown one.
        manager.register(StationDestination.class, (context, destination) -> opened.add(destination),
                new StationDeeplinkParser());

        // The do value "play" comes back as Action.PLAY, and the extra oneClickScheduleId
        // parameter does not stop the link from being parsed.
        manager.handle(Uri.parse("https://music.amazon.com/stations/A1B2?do=play&ref=share&tag=t1&oneClickScheduleId=S9"),
                () -> callbacks.add("done"));
        // idle runs every task queued on the main looper, so any handler or callback work that
        // handle posted there has finished before the assertions read the lists.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, opened.size());
        assertEquals("A1B2", opened.get(0).getStationKey());
        assertEquals(Action.PLAY, opened.get(0).getAction());
        assertEquals("share", opened.get(0).getRef());
        assertEquals("t1", opened.get(0).getTag());
        assertEquals(1, callbacks.size());

        Uri nowhere = Uri.parse("https://music.amazon.com/nowhere/else");
        try {
            // The one-argument overload refuses, by throwing, a link that no registered parser's
            // pattern accepts, and the exception carries the link it was given.
            manager.handle(nowhere);
            fail("a link no parser takes must be refused");
        } catch (UnknownDeeplinkException expected) {
            assertEquals(nowhere, expected.getUri());
        }
        try {
            // A destination class with no registered handler. The callback is null, and the
            // refusal still arrives as an exception rather than a silent return.
            manager.handle(new Destination("r", "t"), null);
            fail("a destination with no handler must be refused");
        } catch (UnknownDestinationException expected) {
            assertEquals("r", expected.getDestination().getRef());
        }
    }

    @Test
    public void externalLinksLoseTheirOneClickCodeAndRedirectLinksOpenTheirTarget() {
        DeeplinksManager manager = DeeplinksManager.get(RuntimeEnvironment.getApplication());

        // Only oneClickScheduleId is dropped; ref, tag and the path survive unchanged.
        Uri clean = manager.getSanitizedExternalUri(
                Uri.parse("https://music.amazon.com/albums/B01?oneClickScheduleId=S9&ref=dm&tag=t"));
        assertNull(clean.getQueryParameter("oneClickScheduleId"));
        assertEquals("dm", clean.getQueryParameter("ref"));
        assertEquals("t", clean.getQueryParameter("tag"));
        assertEquals("/albums/B01", clean.getPath());

        // The U parameter holds the percent-encoded target. Unwrapping decodes it, so the result
        // has path /stations/K1 and its own ref, mail.
        Uri redirect = Uri.parse("https://www.amazon.com/gp/r.html?U=https%3A%2F%2Fmusic.amazon.com%2Fstations%2FK1%3Fref%3Dmail");
        Uri target = manager.getBaseDeeplinkUrl(redirect);
        assertEquals("/stations/K1", target.getPath());
        assertEquals("mail", target.getQueryParameter("ref"));
        Uri plain = Uri.parse("https://music.amazon.com/gp/other.html?U=x");
        // A link not in the redirect form is returned as the very same object, which the reference
        // comparison checks.
        assertTrue(plain == manager.getBaseDeeplinkUrl(plain));
    }
}
