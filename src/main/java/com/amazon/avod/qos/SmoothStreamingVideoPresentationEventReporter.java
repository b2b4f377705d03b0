/*
 * Sets up QOS reporting for one video presentation. The constructors only store listeners.
 * initialize builds the composite QOS reporter, the standalone reporter, the playback reporter
 * view and the ramp-up reporters from the session id, so it must run before any other method that
 * reads those fields. bindForPlayback attaches playback-side listeners to a transport, and
 * bindForContentSession attaches the content and licensing listeners to a dispatcher. releaseAll
 * then releases the three listeners and each ramp-up reporter.
 */
package com.amazon.avod.qos;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.pmet.PMETEventReporter;
import com.amazon.avod.qos.listeners.ContentManagementEventListener;
import com.amazon.avod.qos.listeners.DefaultPlaybackEventReporter;
import com.amazon.avod.qos.listeners.LicenseAcquisitionEventListener;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.qos.model.QosClientContext;
import com.amazon.avod.qos.reporter.CompositeSmoothStreamingEventReporter;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Listens for playback events from the {@link VideoPresentation} and
 * submits QOS reports.
 */
public class SmoothStreamingVideoPresentationEventReporter implements VideoPresentationEventReporter {

    /**
     * Stays null until initialize runs. It is the object returned by getPlaybackReporter, and it
     * supplies both the user watch session id and the primitive session id.
     */
    private DefaultPlaybackEventReporter mPlaybackReporterView;
    @Nonnull
    private final QosEventReporterFactory mReporterFactory;
    @Nonnull
    private final ContentManagementEventListener mContentEventListener;
    @Nonnull
    private final LicenseAcquisitionEventListener mLicensingEventListener;
    @Nonnull
    private final PlaybackEventListener mPlaybackEventListener;
    /**
     * Filled by initialize and iterated by bindForPlayback and releaseAll, so both of those need
     * initialize to have run first.
     */
    private List<ResolutionRampUpTimeReporter> mResolutionRampUpTimeReporters;
    private StandaloneEventReporter mStandaloneEventReporter;
    @Nonnull
    private final PMETEventReporter mPMETEventReporter;
    /**
     * Composite reporter created in initialize; its playback, content, smooth streaming and
     * licensing reporters are the targets handed to the listeners when they are bound.
     */
    private CompositeSmoothStreamingEventReporter mQosReporter;

    /**
     * Builds default listeners from the shared context: the content listener uses the app context,
     * and the playback listener uses both the executor service and the app context.
     */
    public SmoothStreamingVideoPresentationEventReporter(@Nonnull final QosEventReporterFactory reporterFactory,
                                                         @Nonnull final MediaSystemSharedContext sharedContext) {
        this(reporterFactory,
                new ContentManagementEventListener(sharedContext.getAppContext()),
                new LicenseAcquisitionEventListener(),
                new PlaybackEventListener(sharedContext.getExecutorService(), sharedContext.getAppContext()),
                new PMETEventReporter());
    }

    /**
     * Takes every collaborator directly; Guava's checkNotNull throws a NullPointerException
     * carrying the given name for any null argument.
     */
    SmoothStreamingVideoPresentationEventReporter(@Nonnull final QosEventReporterFactory reporterFactory,
                                                  @Nonnull final ContentManagementEventListener contentEventListener,
                                                  @Nonnull final LicenseAcquisitionEventListener licensingEventListener,
                                                  @Nonnull final PlaybackEventListener playbackEventListener,
                                                  @Nonnull final PMETEventReporter pmetEventReporter) {
        mReporterFactory = Preconditions.checkNotNull(reporterFactory, "reporterFactory");
        mContentEventListener = Preconditions.checkNotNull(contentEventListener, "contentListener");
        mLicensingEventListener = Preconditions.checkNotNull(licensingEventListener, "licensingListener");
        mPlaybackEventListener = Preconditions.checkNotNull(playbackEventListener, "playbackListener");
        mPMETEventReporter = Preconditions.checkNotNull(pmetEventReporter, "pmetEventReporter");
    }

    @Override
    public void initialize(@Nonnull final VideoPresentation videoPresentation, @Nonnull final String sessionId) {
        // Create the QOS reporter, which will receive every QOS event submitted by this presentation
        final QosClientContext qosClientContext = QosClientContext.forPlayback(sessionId,
        		videoPresentation.getSpecification(),
        		videoPresentation.getVideoOptions().getSessionContext());
        // The client context ties every QOS event from this presentation to the session id, the
        // presentation's specification and its session context.
        mQosReporter = mReporterFactory.newQosEventReporter(qosClientContext);
        // Throws if the factory's reporter has no playback reporter, which leaves the standalone
        // reporter and view unset.
        final PlaybackEventReporter qosPlaybackReporter = Preconditions.checkNotNull(mQosReporter.getPlaybackReporter());
        mStandaloneEventReporter = mReporterFactory.newStandaloneEventReporter(sessionId);
        // The view wraps the client context, the QOS playback reporter and the standalone
        // reporter.
        this.mPlaybackReporterView = new DefaultPlaybackEventReporter(qosClientContext, qosPlaybackReporter, mStandaloneEventReporter);

        final String primitiveSessionId =
                this.mPlaybackReporterView.getPrimitiveSessionId();
        // Builds one ramp-up reporter per band (HD, HD_1080P, ULTRA_HD), all sharing the
        // standalone reporter and the view's primitive session id.
        this.mResolutionRampUpTimeReporters =
                Lists.newArrayList(
                        new ResolutionRampUpTimeReporter(VideoResolution.ResolutionBand.HD,
                                this.mStandaloneEventReporter,
                                primitiveSessionId),
                        new ResolutionRampUpTimeReporter(VideoResolution.ResolutionBand.HD_1080P,
                                this.mStandaloneEventReporter,
                                primitiveSessionId),
                        new ResolutionRampUpTimeReporter(VideoResolution.ResolutionBand.ULTRA_HD,
                                this.mStandaloneEventReporter,
                                primitiveSessionId));
    }

    @Override
    public String getUserWatchSessionId() {
        return this.mPlaybackReporterView.getUserWatchSessionId();
    }

    @Override
    @Nonnull
    public com.amazon.avod.playback.PlaybackEventReporter getPlaybackReporter() {
        return this.mPlaybackReporterView;
    }

    @Nonnull
    public PMETEventReporter getPMETEventReporter() {
        return mPMETEventReporter;
    }

    /**
     * Notify this instance of the delivery type that will be loaded for the current content item.
     *
     * @param deliveryType The delivery type of the current content item
     */
    public void setDeliveryType(@Nonnull final DeliveryType deliveryType) {
        mPlaybackEventListener.setDeliveryType(deliveryType);
    }

    /**
     * Notify this instance of the audio language that will be loaded for the current content item.
     *
     * @param audioLanguage The audio language that will be loaded.
     */
    public void setAudioLanguage(final String audioLanguage) {
        mPlaybackEventListener.setAudioLanguage(audioLanguage);
    }

    public void bindForPlayback(@Nonnull final PlaybackEventTransport playbackEventTransport) {
        // The playback listener sends its events to the composite reporter's playback reporter.
        mPlaybackEventListener.bind(playbackEventTransport, mQosReporter.getPlaybackReporter());

        for (ResolutionRampUpTimeReporter resolutionRampUpTimeReporter : mResolutionRampUpTimeReporters) {
            resolutionRampUpTimeReporter.bind(playbackEventTransport);
        }
        
        // Constructed with the transport, the standalone reporter and the primitive session id;
        // this class keeps no reference to it.
        new PeakBitrateReachedEventReporter(playbackEventTransport, mStandaloneEventReporter,
        		mPlaybackReporterView.getPrimitiveSessionId());
    }

    /**
     * Requires initialize: the content listener gets both the content and smooth streaming
     * reporters, and the licensing listener gets the licensing reporter, all from mQosReporter.
     */
    public void bindForContentSession(@Nonnull final EventDispatcher eventDispatcher) {
        mContentEventListener.bind(eventDispatcher, mQosReporter.getContentReporter(), mQosReporter.getSmoothStreamingReporter());
        mLicensingEventListener.bind(eventDispatcher, mQosReporter.getLicensingReporter());
    }

    /**
     * Releases the content, licensing and playback listeners in that order, then each ramp-up
     * reporter.
     */
    public void releaseAll() {
        mContentEventListener.release();
        mLicensingEventListener.release();
        mPlaybackEventListener.release();

        for (final ResolutionRampUpTimeReporter reporter : mResolutionRampUpTimeReporters) {
            reporter.release();
        }
    }

}
