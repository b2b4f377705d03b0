/*
 * Checks CacheItems, keyed by podcast id. read returns LiveData that is filled when a matching
 * element is written, and clear empties the cache. invalidate hands the methods stored with the
 * matching element to the Engine. Each test idles the main looper after writing and before
 * checking values.
 */
package com.amazon.podcast.caches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod;
import ZalleDor.v1_0.Method;
import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.amazon.podcast.Queues;
import com.amazon.soa.core.Engine;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Podcast detail pages, job: a show's featured episode is cached per show, and invalidating it runs the methods it carried. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheItemsTest {

    private final Engine engine = new Engine();
    private final CacheItems<FeaturedItemWriteCacheElement, InvalidateFeaturedItemMethod> featured =
            new CacheItems<>(engine, "podcastDetailTemplateFeaturedItemCache");
    /**
     * Records, in order, every method the executor registered with the engine receives.
     */
    private final List<Method> ran = new ArrayList<>();

    @Test
    public void aShowsPageOpenedBeforeItsFeaturedEpisodeArrivesSeesItAndOtherShowsDoNot() {
        // The LiveData is taken before anything is written, which shows a later write reaches a
        // LiveData obtained earlier.
        LiveData<FeaturedItemWriteCacheElement> openPage = featured.read("P1");
        FeaturedItemWriteCacheElement episode = element("P1", Collections.emptyList());
        featured.write(episode);
        // An element with an empty podcast id is also written, yet reading the empty id afterwards
        // still gives null.
        featured.write(element("", Collections.emptyList()));
        // Idling the main looper runs any work the writes queued on it before the values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(episode, openPage.getValue());
        assertNull(featured.read("P2").getValue());
        assertNull(featured.read("").getValue());

        // After clear, a fresh read for P1 gives null.
        featured.clear();
        assertNull(featured.read("P1").getValue());
    }

    @Test
    public void invalidatingAShowsFeaturedEpisodeHandsItsMethodsToTheEngineAndOtherShowsRunNone() {
        // Registers an executor for SetSavesLastSyncTimeMethod by its canonical name. The executor
        // records each method and then reports it done through the listener.
        engine.registerMethods(Collections.emptySet(),
                Collections.singleton(SetSavesLastSyncTimeMethod.class.getCanonicalName()),
                (method, ownerId, listener) -> {
                    ran.add(method);
                    listener.onMethodExecuted(method);
                });
        Method refresh = SetSavesLastSyncTimeMethod.builder().withLastSyncTime(7L).withQueue(Queues.template()).build();
        // The P1 element carries the refresh method as the work to run when it is invalidated.
        featured.write(element("P1", Collections.singletonList(refresh)));
        shadowOf(Looper.getMainLooper()).idle();

        // Invalidating P2 runs nothing, since no element for it was written. Invalidating P1 then
        // runs exactly its one stored method.
        featured.invalidate(InvalidateFeaturedItemMethod.builder().withId("P2").build());
        assertTrue(ran.isEmpty());
        featured.invalidate(InvalidateFeaturedItemMethod.builder().withId("P1").build());
        assertEquals(Collections.singletonList(refresh), ran);
    }

    private static FeaturedItemWriteCacheElement element(String podcastId, List<Method> onInvalidated) {
        return FeaturedItemWriteCacheElement.builder().withPodcastId(podcastId).withOnInvalidated(onInvalidated).build();
    }
}
