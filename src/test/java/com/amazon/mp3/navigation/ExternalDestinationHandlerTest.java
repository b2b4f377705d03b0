/*
 * Parses an external deep link whose url parameter is a percent-encoded web address. It hands the
 * destination to ExternalDestinationHandler, then inspects the intent that Robolectric records for
 * the started activity.
 */
package com.amazon.mp3.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.amazon.music.destination.ExternalDestination;
import com.amazon.music.destination.parser.ExternalDeeplinkParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Navigation: an external deep link opens its decoded web page in a browser task of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalDestinationHandlerTest {

    @Test
    public void anExternalLinkOpensItsDecodedPageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        ExternalDestination destination = new ExternalDeeplinkParser()
                .parse(Uri.parse("external://url=https%3A%2F%2Fwww.example.com%2Fhelp%3Ftopic%3Dplans%26lang%3Den"));

        new ExternalDestinationHandler().navigateTo(app, destination);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri page = opened.getData();
        assertEquals("https", page.getScheme());
        assertEquals("www.example.com", page.getHost());
        assertEquals("/help", page.getPath());
        assertEquals("plans", page.getQueryParameter("topic"));
        assertEquals("en", page.getQueryParameter("lang"));
        // The handler is given an Application, not an Activity. Android needs this flag to start
        // an activity from such a context.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Exactly one activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
