/*
 * Binds the download row of an episode context menu and keeps its icon, label, content description
 * and view id in step with the episode's download record. bind observes that record live through
 * AppSync, falls back to a one-off read, and attaches a click listener whose action depends on the
 * current record: start a download when there is none, cancel when queued or in progress, delete
 * when downloaded. downloadObject is shared by the observer, the click listener and the icon
 * binding. After every click the dismiss button, when one was passed, is clicked to close the
 * menu.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.DownloadElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.downloads.Downloads;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.downloadsTemplate.DownloadsMethods;

import java.util.ArrayList;
import java.util.List;

/** View holder for the download item of a context menu. */
final class DownloadItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;
    private final Context context;

    /**
     * Kept from bind so bindDownloadIcon can check for a pending request by this element's id when
     * no record exists.
     */
    private DownloadElement downloadElement;
    /**
     * Latest download record, written by the live observer and by the one-off read in bind; null
     * means no record.
     */
    private Download downloadObject;
    private ToastView downloadToastView;

    public DownloadItemViewHolder(
            @NonNull final View itemView,
            final Resources resources,
            final Context context
    ) {
        super(itemView);

        this.resources = resources;
        this.context = context;

        init();
    }

    /**
     * Built once per holder and reused by every start-download click.
     */
    private void init() {
        downloadToastView = new ToastView(
                context, ToastView.ToastViewType.DOWNLOAD, "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG");
    }

    /**
     * Builds the click listener, starts observing the record, binds the initial look, then
     * attaches the listener; the download element's id is the key for every AppSync read.
     */
    public void bind(
            @NonNull final EpisodeOptionsElement episodeOptionsElement,
            @NonNull final MethodsDispatcher methodsDispatcher,
            @NonNull final String podcastEpisodeId,
            @NonNull final LifecycleOwner lifecycleOwner,
            @Nullable final EmberTextView dismissButton,
            final boolean usePopUp,
            @NonNull final UiMetricAttributes.PageType pageType
    ) {
        downloadElement = episodeOptionsElement.getDownload();
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Downloads downloads = Podcast.getDownloads();

                // No record: the toast is dismissed and shown again, and the on-download methods
                // go to Downloads, which checks settings before dispatching them.
                if (downloadObject == null) {
                    downloadToastView.dismissToast();
                    downloadToastView.showToast();

                    downloads.checkSettingsAndDispatchOnDownload(
                            podcastEpisodeId,
                            episodeOptionsElement.getDownload().getOnDownload());

                    if (dismissButton == null) {
                        return;
                    }

                    dismissButton.performClick();
                    return;
                }

                final DownloadState downloadState =
                        DownloadState.lookup(downloadObject.getState());
                final String downloadId = downloadObject.getId();

                // States other than these and DOWNLOADED do nothing here beyond closing the menu.
                if (DownloadState.IN_PROGRESS == downloadState
                        || DownloadState.QUEUED == downloadState) {
                    downloads.cancel(downloadId);
                } else if (DownloadState.DOWNLOADED == downloadState) {
                    // Deletion sends the delete methods and a click metric together in one
                    // dispatch.
                    final String episodeId = episodeOptionsElement.getDownload().getId();
                    final List<Method> methods = new ArrayList<>();
                    methods.addAll(DownloadsMethods.deleteDownloadMethods(resources, downloadId));
                    methods.addAll(UiMetricMethods.onClicked(
                            pageType,
                            UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                            UiMetricAttributes.EntityType.PODCAST_EPISODE,
                            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                            episodeId,
                            null,
                            UiMetricAttributes.ContentName.PODCAST_CONTEXT_MENU));

                    // A Playback dispatcher is keyed by the download id; any other dispatcher gets
                    // the episode id.
                    if (methodsDispatcher instanceof Playback) {
                        methodsDispatcher.dispatch(downloadId, methods);
                    } else {
                        methodsDispatcher.dispatch(podcastEpisodeId, methods);
                    }
                }

                if (dismissButton == null) {
                    return;
                }

                dismissButton.performClick();
            }
        };

        final String episodeId = episodeOptionsElement.getDownload().getId();
        // Observation starts before the one-off read; if the observer has already set
        // downloadObject, that read is skipped.
        bindDownloadState(episodeId, lifecycleOwner, usePopUp);
        if (downloadObject == null) {
            downloadObject = getCurrentDownload(episodeId);
            // With no record at all, the plain download look is bound directly, without the
            // pending-request check that bindDownloadIcon makes.
            if (downloadObject == null) {
                super.bindImage(R.drawable.ic_podcast_download);
                super.bindText(resources.getString(R.string.podcast_download), usePopUp);
            } else {
                bindDownloadIcon(usePopUp);
            }
        } else {
            bindDownloadIcon(usePopUp);
        }

        super.bindClickerListener(clickListener);
    }

    private void bindDownloadState(
            @NonNull final String podcastEpisodeId,
            @NonNull final LifecycleOwner lifecycleOwner,
            final boolean usePopUp) {
        // Each change, including a null record, replaces downloadObject and rebinds the look, so
        // the row follows download progress while the lifecycle owner is active.
        Podcast.getAppSync().download().readLive(context, podcastEpisodeId)
                .observe(lifecycleOwner, new Observer<Download>() {
                    @Override
                    public void onChanged(@Nullable final Download download) {
                        downloadObject = download;
                        bindDownloadIcon(usePopUp);
                    }
                }
        );
    }

    /**
     * Chooses the look from downloadObject: cancel for a pending request or QUEUED/IN_PROGRESS,
     * delete for DOWNLOADED, download otherwise; the content description and view id follow the
     * same choice.
     */
    private void bindDownloadIcon(final boolean usePopUp) {
        final String downloadLabel = resources.getString(R.string.podcast_download_label);
        final String unDownloadLabel = resources.getString(R.string.podcast_unDownload_label);
        if (downloadObject == null) {
            // A download that was requested but has no record yet already shows the cancel look.
            if (Podcast.getDownloads().isDownloadRequested(downloadElement.getId())) {
                bindDownloadQueuedIcon(usePopUp);
            } else {
                bindNotDownloadedIcon(usePopUp);

                itemView.setContentDescription(downloadLabel);
                itemView.setId(R.id.context_menu_download_episode_element);
            }

            return;
        }

        final DownloadState downloadState = DownloadState.lookup(downloadObject.getState());
        if (DownloadState.QUEUED == downloadState || DownloadState.IN_PROGRESS == downloadState) {
            bindDownloadQueuedIcon(usePopUp);

            itemView.setContentDescription(unDownloadLabel);
            itemView.setId(R.id.context_menu_remove_download_element);
        } else if (DownloadState.DOWNLOADED == downloadState) {
            super.bindImage(R.drawable.ic_action_delete);
            super.bindText(unDownloadLabel, usePopUp);

            itemView.setContentDescription(unDownloadLabel);
            itemView.setId(R.id.context_menu_remove_download_element);
        } else {
            bindNotDownloadedIcon(usePopUp);

            itemView.setContentDescription(downloadLabel);
            itemView.setId(R.id.context_menu_download_episode_element);
        }
    }

    /**
     * One-off read of the same record the live query observes; the callers handle a null result.
     */
    private Download getCurrentDownload(@NonNull final String podcastEpisodeId) {
        return Podcast.getAppSync().download().read(context, podcastEpisodeId);
    }

    private void bindNotDownloadedIcon(final boolean usePopUp) {
        super.bindImage(R.drawable.ic_podcast_download);
        super.bindText(resources.getString(R.string.podcast_download), usePopUp);
    }

    /**
     * Sets the cancel description and id, which the QUEUED/IN_PROGRESS branch then overwrites with
     * the remove label and id.
     */
    private void bindDownloadQueuedIcon(final boolean usePopUp) {
        final String cancelDownloadButtonText = resources.getString(R.string.podcast_cancel_button);
        super.bindImage(R.drawable.podcast_ic_action_cancelinline);
        super.bindText(cancelDownloadButtonText, usePopUp);

        itemView.setContentDescription(cancelDownloadButtonText);
        itemView.setId(R.id.context_menu_cancel_download_element);
    }
}
