/*
 * Shows the small download button for one episode row and keeps it in step with that episode's
 * download. Binding observes the stored download record through live app-sync data. Each change
 * goes to bindDownload, which picks the button state and, while a download is in progress,
 * registers this view for progress events from the shared Downloads service. Clicks go to
 * handleDownloadClick, which starts, cancels or deletes the download depending on the latest
 * record. Rows get rebound to new episodes, so each bind first detaches the previous observer and
 * progress listener before attaching new ones.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.DownloadInterface.v1_0.DownloadWriteElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;

import SOAAppSyncInterface.v1_0.WriteMethod;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadProgress;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.downloads.Downloads;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.views.DownloadButtonSmall;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.downloadsTemplate.DownloadsMethods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

final class DownloadView extends ConstraintLayout implements Downloads.EventsListener {

    /**
     * Set on each bind with a non-null element; its id keys the live query, the progress listener
     * and the requested-download check.
     */
    private DownloadElement downloadElement;

    private DownloadButtonSmall downloadButton;

    private LiveData<Download> downloadLiveData;

    /**
     * The latest record from the live query. Null means nothing is stored for the episode, and the
     * click handler then treats the episode as not downloaded.
     */
    private Download download;

    /**
     * Accessibility text for the not-downloaded state, built from the episode name.
     */
    private String downloadLabel;

    private UiMetricAttributes.PageType pageType;

    /**
     * Click-metric content name; when non-null it is used instead of seeAllPageTitle for the
     * remove-download metric.
     */
    private UiMetricAttributes.ContentName contentName;

    private String seeAllPageTitle;

    public DownloadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs the shared bind and then records the content name; the field is set even when the
     * element is null and the button is hidden.
     */
    public void bind(
            final DownloadElement downloadElement,
            final String episodeName,
            final LifecycleOwner lifecycleOwner,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId,
            final UiMetricAttributes.PageType pageType,
            final UiMetricAttributes.ContentName contentName
    ) {
        bind(downloadElement, episodeName, lifecycleOwner, methodsDispatcher, ownerId, pageType);
        this.contentName = contentName;
    }

    /**
     * Runs the shared bind and then records the see-all page title, which the remove-download
     * metric uses only while contentName is null.
     */
    public void bind(
            final DownloadElement downloadElement,
            final String episodeName,
            final LifecycleOwner lifecycleOwner,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId,
            final UiMetricAttributes.PageType pageType,
            final String seeAllPageTitle
    ) {
        bind(downloadElement, episodeName, lifecycleOwner, methodsDispatcher, ownerId, pageType);
        this.seeAllPageTitle = seeAllPageTitle;
    }

    private void bind(
            final DownloadElement downloadElement,
            final String episodeName,
            final LifecycleOwner lifecycleOwner,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId,
            final UiMetricAttributes.PageType pageType
    ) {

        // Observers tied to the given owner on the previous live data, and the previous progress
        // listener, are detached first, so a reused row stops following the old episode.
        if (downloadLiveData != null) {
            downloadLiveData.removeObservers(lifecycleOwner);
        }
        if (download != null) {
            Podcast.getDownloads().removeEventsListener(download.getId(), this);
        }

        // A null element hides the button and returns before any new observer or click handler is
        // attached.
        if (downloadElement == null) {
            downloadButton.setVisibility(GONE);
            return;
        } else {
            downloadButton.setVisibility(VISIBLE);
        }

        this.downloadElement = downloadElement;

        // The episode name fills the placeholder in the download label resource.
        this.downloadLabel = String.format(getResources().getString(R.string.podcast_download_episode_button),
                episodeName);

        // The live record is keyed by the element id, so it can be null until a download is
        // stored.
        downloadLiveData = Podcast.getAppSync().download()
                .readLive(getContext(), downloadElement.getId());

        // Every emitted record, null included, is rendered by bindDownload.
        downloadLiveData.observe(lifecycleOwner, new Observer<Download>() {
            @Override
            public void onChanged(final Download download) {
                bindDownload(download);
            }
        });

        // The dispatcher and owner are captured on each bind, so a rebound row dispatches for its
        // current owner.
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleDownloadClick(methodsDispatcher, ownerId);
            }
        });
        this.pageType = pageType;
    }

    /**
     * Downloads calls this while the view is registered, and bindDownload registers it only for
     * in-progress records.
     */
    @Override
    public void onProgress(final long bytesDownloaded, final long fileSizeInBytes) {
        downloadButton.bindProgress(bytesDownloaded, fileSizeInBytes);
    }

    /**
     * Switches to the requested look only if Downloads still reports a request for this element's
     * id.
     */
    @Override
    public void onDownloadRequested() {
        Downloads downloads = Podcast.getDownloads();
        if (downloads.isDownloadRequested(downloadElement.getId())) {
            downloadButton.bindDownloadRequested();
        }
    }

    @Override
    public void onDownloadRequestCompleted() {
        downloadButton.bindDownloadRequestCompleted();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_episode_row_item_download_view, this);
        downloadButton = findViewById(
                R.id.episode_row_item_view_download_button_small);
    }

    /**
     * Picks the button look from the record's state; states other than queued, in progress and
     * downloaded keep the previous look.
     */
    private void bindDownload(final Download download) {
        this.download = download;

        downloadButton.setVisibility(VISIBLE);

        Downloads downloads = Podcast.getDownloads();
        if (download == null) {
            // If no download item, check whether download is in-flight before updating image.
            String downloadId = downloadElement.getId();
            downloads.addEventsListener(downloadId, this);
            if (downloads.isDownloadRequested(downloadId)) {
                downloadButton.bindDownloadRequested();
            } else {
                downloadButton.bindNotDownloaded();
                downloadButton.setContentDescription(downloadLabel);
            }
            // Removing the listener right after the check leaves none attached while no record
            // exists; a later in-progress record registers it again through the observer.
            downloads.removeEventsListener(downloadId, this);
            return;
        }

        // The stored state value is mapped to the enum before comparison.
        DownloadState downloadState = DownloadState.lookup(download.getState());
        if (DownloadState.QUEUED == downloadState) {
            downloadButton.bindQueued();
            downloadButton.setContentDescription(
                    getResources().getString(R.string.podcast_cancel_download_button));
        } else if (DownloadState.IN_PROGRESS == downloadState) {
            // Progress comes from the Downloads service rather than from the record.
            DownloadProgress progress = downloads.getProgress(download.getId());
            // With no progress yet, an empty ring shows until the first onProgress event.
            if (progress != null) {
                downloadButton.bindInProgress(progress.getProgress(), progress.getMaxProgress());
            } else {
                downloadButton.bindInProgress(0, 100);
            }
            downloadButton.setContentDescription(
                    getResources().getString(R.string.podcast_cancel_download_button));
            // Registration keeps onProgress updates coming until the record reaches downloaded or
            // the row is rebound.
            downloads.addEventsListener(download.getId(), this);
        } else if (DownloadState.DOWNLOADED == downloadState) {
            downloadButton.bindDownloaded();
            downloadButton.setContentDescription(
                    getResources().getString(R.string.podcast_remove_download_button));
            // Progress events are no longer needed once the file is complete.
            downloads.removeEventsListener(download.getId(), this);
        }
    }

    /**
     * Acts on the last record seen by bindDownload. With no record it starts a new download; a
     * queued or in-progress download is cancelled; a finished one is deleted and a click metric is
     * sent.
     */
    private void handleDownloadClick(
            final MethodsDispatcher methodsDispatcher,
            final String ownerId
    ) {

        final Downloads downloads = Podcast.getDownloads();

        /*
         * If the item is not downloaded, create a new download method.
         */
        if (download == null) {
            // The toast is built and dismissed on every click. It is shown only if the on-download
            // methods contain a write method that carries at least one download write element.
            final ToastView toastView = new ToastView(
                    getContext(),
                    ToastView.ToastViewType.DOWNLOAD,
                    "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG"
            );
            toastView.dismissToast();
            // Flattens each WriteMethod's element list and keeps only the DownloadWriteElement
            // entries; for example, two write methods holding one download element between them
            // give a list of one, so the toast is shown.
            final List<?> downloadElements = downloadElement.getOnDownload().stream()
                    .filter(m -> m instanceof WriteMethod)
                    .map(m -> (WriteMethod) m)
                    .map(m -> m.getElement())
                    .flatMap(Collection::stream)
                    .filter(e -> e instanceof DownloadWriteElement)
                    .collect(Collectors.toList());
            if (!downloadElements.isEmpty()) {
                toastView.showToast();
            }
            // Downloads checks settings before dispatching the on-download methods; the toast
            // above is decided before this call.
            downloads.checkSettingsAndDispatchOnDownload(ownerId, downloadElement.getOnDownload());
            return;
        }


        /*
         * If the item is downloading, cancel the download.
         */
        final DownloadState state = DownloadState.lookup(download.getState());
        if (DownloadState.IN_PROGRESS == state) {
            downloads.cancel(download.getId());
        }

        /*
         * If the item is downloaded, create and dispatch a new delete
         * download method.
         */
        else if (DownloadState.DOWNLOADED == state) {
            // The delete methods go into the list first and the metric methods after, and both are
            // sent in one dispatch.
            final List<Method> methods = new ArrayList<>();
            methods.addAll(DownloadsMethods.deleteDownloadMethods(getResources(), download.getId()));
            // The metric entity id depends on the feature-gate flag as well as on the episode id
            // and variant id.
            String uriForMetrics = MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(),
                    download.getPodcastEpisodeVariantId()
            );

            // With no content name, the metric carries the see-all page title instead.
            if (contentName == null) {
                methods.addAll(UiMetricMethods.onClicked(pageType,
                        UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID, uriForMetrics, null, seeAllPageTitle));
            } else {
                methods.addAll(UiMetricMethods.onClicked(pageType,
                        UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                        UiMetricAttributes.EntityType.PODCAST_EPISODE,
                        UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID, uriForMetrics, null, contentName));
            }
            methodsDispatcher.dispatch(ownerId, methods);
        }

        /*
         * If the item is queued, cancel the download.
         */
        else if (DownloadState.QUEUED == state) {
            downloads.cancel(download.getId());
        }
    }

}
