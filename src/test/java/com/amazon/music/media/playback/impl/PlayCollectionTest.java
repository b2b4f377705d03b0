/*
 * Runs a whole collection through the Playback singleton. The config gets client identification,
 * OAuth authentication and a metrics sender before init is called. An IndexedSequencer of three
 * owned items with local URLs is then handed to the default provider. The test plays the
 * collection, waits for the first item to render, skips, and waits for the second. awaitRendering
 * polls the main looper because the state arrives from the engine asynchronously.
 */
package com.amazon.music.media.playback.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.config.ClientIdentification;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlayerAuthentication;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.media.playback.sequencer.impl.PodcastMediaItem;
import com.amazon.music.metrics.MetricsHolder;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playback, job: play a collection of tracks through Playback's default provider and the Harley player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayCollectionTest {

    @Test
    public void playingACollectionMakesTheFirstItemCurrentAndRenderingAndSkipNextMovesToTheSecond() {
        // The config refers back to this same instance, and init is called only after every setter
        // below.
        Playback playback = Playback.getInstance();
        PlaybackConfig config = new PlaybackConfig(RuntimeEnvironment.getApplication(), playback, true);
        // Every builder field is filled. The interceptor leaves requests untouched.
        config.setClientIdentification(new ClientIdentification.Builder()
                .setDeviceTypeID("type").setDeviceID("device").setMarketplaceID("market")
                .setTerritoryID("US").setClientID("client").setAppVersion("1")
                .setDeviceDescription("phone").setDeviceCategory("category")
                .setCustomerServiceTier("tier").setRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade request) { }
                    @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                }).build());
        config.setPlayerAuthentication(PlayerAuthentication.forOAuthAuthentication("customer", "token"));
        // The sender is built from the config after identification and authentication are set, so
        // it sees both.
        config.setMTSMetricsSender(new MTSMetricsSender(config, MetricsHolder.getManager()));
        playback.init(config);

        // Owned access, allowed online and available offline, shared by each item and its
        // collection.
        MediaAccessInfo owned = new MediaAccessInfo.Builder().withAllowedOnline(true)
                .withAvailableOffline(true).withContentAccessType(ContentAccessType.OWNED).build();
        final List<MediaItem> tracks = new ArrayList<>();
        // Three items, each 180,000 ms long, whose URLs point at 127.0.0.1.
        for (int i = 0; i < 3; i++) {
            tracks.add(new PodcastMediaItem("https://127.0.0.1/track" + i + ".mp3", "Track " + i,
                    "Artist", null, owned, 180_000L,
                    new MediaCollectionInfo("Album", null, null, null, owned)));
        }
        // The instance initializer works on a copy of the sequencer info, adds the tracks to its
        // queue, then installs the copy with setSequencerInfo.
        IndexedSequencer collection = new IndexedSequencer(false) {
            {
                SequencerInfo info = copySequencerInfo();
                info.getQueue().addAll(tracks);
                setSequencerInfo(info);
            }
        };

        // The cast assumes the default provider is a SequencerPlaybackProvider. Any other provider
        // throws ClassCastException here.
        PlaybackController controller = playback.getPlaybackController(ControlSource.APP_UI);
        ((SequencerPlaybackProvider) playback.getPlaybackProvider())
                .setSequencer(collection, ControlSource.APP_UI);
        controller.play();
        awaitRendering(controller, tracks.get(0));

        // assertSame checks identity: the controller must report the very object that was queued.
        assertSame(tracks.get(0), controller.getCurrentMediaItem());
        assertEquals(PlayStatus.RENDERING, controller.getPlayStatus());

        // After skipNext, the test expects the second queued item to become current and rendering.
        controller.skipNext();
        awaitRendering(controller, tracks.get(1));

        assertSame(tracks.get(1), controller.getCurrentMediaItem());
        assertEquals(PlayStatus.RENDERING, controller.getPlayStatus());
    }

    /** The engine reports on its own thread and the wrapper posts to the main looper. */
    private static void awaitRendering(PlaybackController controller, MediaItem item) {
        // A five-second wall-clock deadline. On timeout the method simply returns, and the
        // assertions that follow report the failure.
        long end = System.currentTimeMillis() + 5_000;
        do {
            // Runs the tasks the wrapper has posted to the main looper, so the controller's state
            // catches up with the engine.
            shadowOf(Looper.getMainLooper()).idle();
            if (controller.getCurrentMediaItem() == item
                    && controller.getPlayStatus() == PlayStatus.RENDERING) {
                return;
            }
            try {
                // Sleeping 20 ms gives the engine thread time to progress. An interrupt becomes an
                // AssertionError so the test fails instead of hanging.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
