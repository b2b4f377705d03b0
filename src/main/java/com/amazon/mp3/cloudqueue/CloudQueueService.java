/*
 * Sends play-queue requests for creating a queue, fetching next tracks, track and queue metadata,
 * rating an entity and connection info. Each request is built with the configured URL and request
 * interceptor and executed with one shared ObjectMapper. These calls return the response directly,
 * so they block the calling thread, and failures arrive as a thrown VolleyError. Connection info
 * uses a separate service URL and also has an Observable wrapper that runs the call on the
 * computation scheduler. Create-queue listeners are one-shot: each is told when the next queue
 * creation starts and is then dropped.
 */
package com.amazon.mp3.cloudqueue;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequest;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataRequest;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;
import com.amazon.musicplayqueueservice.client.v2.RateEntityRequest;
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueRequestV1;
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponse;
import com.amazon.musicplayqueueservice.model.client.external.voiceenabled.GetConnectionInfoCall;
import com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled.CreateQueueCall;
import com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled.GetNextTracksCall;
import com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled.GetTrackAndQueueMetadataCall;
import com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled.RateEntityCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.Validate;

public class CloudQueueService {

    /**
     * Listener for {@link CloudQueueService#startCloudQueue(CreateQueueRequestV1)}.
     */
    public interface CreateCloudQueueListener {

        /**
         * On call started.
         */
        void onCreateQueueCallStarted();

    }

    /**
     * Passed to every call's execute; because it is static, all service instances share one
     * mapper.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();

    private RetryPolicy retryPolicy;
    private Configuration configuration;

    /**
     * Copy-on-write, so startCloudQueue can remove a listener while iterating: the loop walks a
     * snapshot, and each listener is still notified exactly once.
     */
    private List<CreateCloudQueueListener> createCloudQueueListeners =
            new CopyOnWriteArrayList<>();

    public CloudQueueService(@NonNull final Configuration configuration) {
        this.configuration = Validate.notNull(configuration);
        this.retryPolicy = new DefaultRetryPolicy(
                20000,
                1,
                1.0F);
    }

    // MPQS Calls

    public CreateQueueResponse startCloudQueue(final CreateQueueRequestV1 request) throws VolleyError {
        // Listeners are notified synchronously on the caller's thread before the request is sent,
        // so a slow listener delays queue creation.
        for (CreateCloudQueueListener listener : createCloudQueueListeners) {
            listener.onCreateQueueCallStarted();
            unregisterListener(listener);
        }
        // Create, next-tracks, metadata and rate calls all target the configured v2 URL, passed
        // through getUrl with an empty suffix.
        final URL mpqsUrl = getUrl(configuration.getMpqsUrl(), "");
        return new CreateQueueCall(mpqsUrl, request, configuration.getRequestInterceptor()).execute(MAPPER);
    }

    public GetNextTracksResponse getTrackForCloudQueue(final GetNextTracksRequestV1 request) throws VolleyError {
        final URL mpqsUrl = getUrl(configuration.getMpqsUrl(), "");
        return new GetNextTracksCall(mpqsUrl, request, configuration.getRequestInterceptor()).execute(MAPPER);
    }

    public GetTrackAndQueueMetadataResponse getTrackAndQueueMetadata(final GetTrackAndQueueMetadataRequest request)
            throws VolleyError {
        final URL mpqsUrl = getUrl(configuration.getMpqsUrl(), "");
        return new GetTrackAndQueueMetadataCall(mpqsUrl, request, configuration.getRequestInterceptor()).execute(MAPPER);
    }

    public GetConnectionInfoResponse getConnectionInfo() throws VolleyError {
        final GetConnectionInfoRequest request = new GetConnectionInfoRequest();
        // Unlike the other calls, connection info goes to the playqueue service URL from MusicURL
        // rather than to the configured v2 URL, but it still uses the configured interceptor.
        final URL url = MusicURL.getMusicPlayqueueServiceUrl();
        return new GetConnectionInfoCall(url, request, configuration.getRequestInterceptor()).execute(
            MAPPER);
    }

    /**
     * synchronized only guards building the Observable, not the network call. The call runs once
     * per subscription on the computation scheduler, so two subscribers make two requests.
     */
    @WorkerThread
    public synchronized Observable<ConnectionInfoMetadata> getConnectionInfoMetadata() {
        return Observable.<ConnectionInfoMetadata>create(emitter -> {
            // Any failure, whether a VolleyError or a conversion error, reaches subscribers
            // through onError instead of being thrown.
            try {
                emitter.onNext(QueueEntityUtil.convertConnectionInfoMetadata(getConnectionInfo()));
                emitter.onComplete();
            } catch (Exception exception) {
                emitter.onError(exception);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * The response is dropped; only a thrown VolleyError tells the caller that the rating failed.
     */
    public void rateEntity(final RateEntityRequest request) throws VolleyError {
        final URL url = getUrl(configuration.getMpqsUrl(), "");
        new RateEntityCall(url, request, configuration.getRequestInterceptor()).execute(MAPPER);
    }

    /**
     * Round-trips the URL through android.net.Uri to append an already-encoded path suffix, then
     * converts it back to java.net.URL.
     */
    private final URL getUrl(final URL url, final String suffix) {
        try {

            final Uri uri = Uri.parse(url.toString());
            final Uri suffixedUri = uri.buildUpon().appendEncodedPath(suffix).build();
            return new URL(suffixedUri.toString());
        } catch (MalformedURLException e) {
            // MalformedURLException is rethrown unchecked, so callers see a RuntimeException
            // rather than a VolleyError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void unregisterListener(final CreateCloudQueueListener listener) {
        createCloudQueueListeners.remove(listener);
    }

}
