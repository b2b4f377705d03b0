/*
 * Stores podcast episode downloads through the local database DAOs and keeps the stored rows in
 * step with the download worker. writeState turns an incoming write element into a QUEUED Download
 * row, inserts it and starts DownloadService with the audio and destination URIs. The worker's
 * callbacks, forwarded through Downloads, then move that row to IN_PROGRESS or DOWNLOADED, or
 * delete it on cancel or error and raise an alert through the engine. Methods registered in the
 * constructor handle deletes, request notices and saving the report-operations list to shared
 * preferences. getClientState hands unprocessed operations to the sync layer and flags them as
 * processing, and deleteOperations later removes them by operation id.
 */
package com.amazon.podcast.downloads;

import Podcast.DownloadInterface.v1_0.DownloadOperationsClientState;
import Podcast.DownloadInterface.v1_0.DownloadWriteElement;
import Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethod;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.amazon.music.downloads.worker.DownloadEventListener;
import com.amazon.music.downloads.worker.ErrorReason;
import com.amazon.podcast.ClientStates;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.appsync.SyncData;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for reading/writing download data from/to the local
 * DAO, and for responding to download progress changes.
 */
public final class DownloadSyncData extends SyncData<DownloadWriteElement, WriteElement,
        Download, DownloadQueryParameters> implements MethodCallback, DownloadEventListener {

    /**
     * Used to register this owner and its input methods, and later to dispatch alert methods when
     * a download fails.
     */
    @NonNull
    private final Engine engine;
    /**
     * Identifies this object to the engine, both at registration and when error alerts are
     * handled.
     */
    private final String ownerId;
    @NonNull
    private final Context context;
    @NonNull
    private final DownloadsDao downloadsDao;
    @NonNull
    private final DownloadOperationsDao downloadOperationsDao;
    @NonNull
    private final Downloads downloads;
    private final Logger logger = LoggerFactory.getLogger("DownloadSyncData");

    /**
     * Supplies the root directory that every destination file path is built under.
     */
    @NonNull
    private final Storage storage;

    /**
     * Registers itself as the download event listener on the shared Downloads instance. Because
     * Downloads keeps one listener field, any listener set there earlier is replaced.
     */
    public DownloadSyncData(@NonNull final Engine engine,
                            final String ownerId,
                            @NonNull final Context context,
                            @NonNull final PodcastRoomDatabase database) {
        this.context = context;
        this.engine = engine;
        this.ownerId = ownerId;

        storage = new Storage(context);
        downloadsDao = database.downloadsDao();
        downloadOperationsDao = database.downloadOperationsDao();
        downloads = Podcast.getDownloads();
        downloads.setDownloadEventListener(this);

        engine.registerOwner(ownerId);

        Set<String> inputs = new HashSet<>();
        inputs.add(SetOnReportOperationsMethod.class.getCanonicalName());
        inputs.add(DeleteDownloadMethod.class.getCanonicalName());
        inputs.add(DownloadRequestedMethod.class.getCanonicalName());
        inputs.add(DownloadRequestCompletedMethod.class.getCanonicalName());
        // After this call the engine routes these four method types to executeMethod on this
        // object.
        engine.registerMethods(Collections.emptySet(), inputs, this);
    }

    @Nullable
    @Override
    public Download read(final String id) {
        return downloadsDao.get(id);
    }

    @Override
    public LiveData<Download> readState(final String id) {
        return downloadsDao.getLiveData(id);
    }

    @Override
    @NonNull
    public LiveData<List<Download>> readStates() {
        return downloadsDao.getAllLiveData();
    }

    @Override
    @Nullable
    public LiveData<List<Download>> readStates(final Set<String> ids) {
        return null;
    }

    /**
     * Picks the query from whichever parameters are non-blank. Podcast and season together give
     * that season, and a podcast alone gives all of its downloads. Any other combination,
     * including a season with a blank podcast id, falls back to every download. For example,
     * podcastId "p1" with seasonNumber " " counts as blank, so getAllLiveData("p1") is used.
     */
    @Override
    @NonNull
    public LiveData<List<Download>> readStatesLiveData(@Nullable final DownloadQueryParameters downloadQueryParameters) {
        if (downloadQueryParameters == null) {
            return downloadsDao.getAllLiveData();
        }

        String podcastId = downloadQueryParameters.getPodcastId();
        String seasonNumber = downloadQueryParameters.getSeasonNumber();

        if (StringUtils.isNotBlank(seasonNumber) && StringUtils.isNotBlank(podcastId)) {
            return downloadsDao.getAllLiveData(podcastId, seasonNumber);
        } else if (StringUtils.isBlank(seasonNumber) && StringUtils.isNotBlank(podcastId)) {
            return downloadsDao.getAllLiveData(podcastId);
        }
        return downloadsDao.getAllLiveData();
    }

    /**
     * Uses the same selection as readStatesLiveData, plus includeOtherEpisodes. For podcast "p1",
     * season "2" with that flag set, the season-2 rows come first and are followed by p1's rows
     * stored with an empty season string.
     */
    @Override
    @NonNull
    public List<Download> readStates(@Nullable final DownloadQueryParameters downloadQueryParameters) {
        if (downloadQueryParameters == null) {
            return downloadsDao.getAll();
        }
        List<Download> downloadList = new ArrayList<>();
        String podcastId = downloadQueryParameters.getPodcastId();
        String seasonNumber = downloadQueryParameters.getSeasonNumber();

        if (StringUtils.isNotBlank(seasonNumber) && StringUtils.isNotBlank(podcastId)) {
            downloadList.addAll(downloadsDao.getAll(podcastId, seasonNumber));

            if (downloadQueryParameters.getIncludeOtherEpisodes()) {
                downloadList.addAll(downloadsDao.getAll(podcastId, ""));
            }

            return downloadList;
        } else if (StringUtils.isBlank(seasonNumber) && StringUtils.isNotBlank(podcastId)) {
            return downloadsDao.getAll(podcastId);
        }
        return downloadsDao.getAll();
    }

    @Override
    public void writeMetadata(final WriteElement state) {
        // Not supported
    }

    /**
     * The condition element is not consulted, and the method returns true in every case. A failed
     * insert is only logged, and the download service is still started.
     */
    @Override
    public boolean writeState(final DownloadWriteElement downloadWriteElement,
                              final ConditionElement conditionElement,
                              final long updatedTime) {
        // Stays the empty string when the element has no authors or when the list conversion
        // throws.
        String authors = "";
        try {
            if (downloadWriteElement.getAuthors() != null) {
                authors = Strings.convertListToString(downloadWriteElement.getAuthors());
            }
        } catch (Exception ex) {
            logger.error("Error in writeState method", ex);
        }
        // Null trait and upsell lists become empty lists, so the row never holds null for them.
        List<String> contentTraits = downloadWriteElement.getContentTraits() == null ?
                Collections.emptyList() : downloadWriteElement.getContentTraits();
        List<String> upsells = downloadWriteElement.getAvailableUpsells() == null ?
                Collections.emptyList() : downloadWriteElement.getAvailableUpsells();
        // Every new row starts in QUEUED, stamped with updatedTime, and its local audio path is
        // derived from the audio URI.
        Download download =
                new Download(downloadWriteElement.getId(),
                        downloadWriteElement.getPodcastId(),
                        downloadWriteElement.getPodcastTitle(),
                        Strings.checkNullString(downloadWriteElement.getTitle()),
                        Strings.checkNullString(downloadWriteElement.getImage()),
                        Strings.checkNullString(downloadWriteElement.getPodcastImage()),
                        Strings.checkNullString(downloadWriteElement.getPublishDate()),
                        Strings.checkNullString(downloadWriteElement.getDescription()),
                        authors,
                        Strings.checkNullString(downloadWriteElement.getSeasonNumber()),
                        downloadWriteElement.getDurationMilliseconds(),
                        downloadWriteElement.isExplicit(),
                        DownloadState.QUEUED.getValue(),
                        getDestinationUri(downloadWriteElement),
                        updatedTime,
                        Strings.checkNullString(downloadWriteElement.getPlaybackMode()),
                        contentTraits,
                        upsells,
                        Strings.checkNullString(downloadWriteElement.getAvailabilityDate()),
                        Strings.checkNullString(downloadWriteElement.getPodcastShowVariantId()),
                        Strings.checkNullString(downloadWriteElement.getPodcastEpisodeVariantId()));

        // The row is written before the service starts, so early onProgress and onDownloaded
        // callbacks find it. Those callbacks return without doing anything when the row is absent.
        try {
            downloadsDao.insert(download);
        } catch (Exception e) {
            logger.error("Error writing dao", e);
        }

        String audioUrl = downloadWriteElement.getAudioUri();
        startDownload(audioUrl, download);

        return true;
    }

    @Override
    public void writeToOperations(@Nullable final DownloadWriteElement writeElement,
                                  final long updatedTime) {

    }

    @Override
    public List<ZalleDor.v1_0.Method> reportOperationMethods() {
        return readReportOperationsMethods(context);
    }

    /**
     * Answers only for the download-operations client state type and returns null for any other
     * type. It fetches the unprocessed operations, converts them, and then flags the same ids as
     * processing, so the rows handed out here are the ones later passed to deleteOperations.
     */
    @Override
    public ClientStates.Entry getClientState(@NonNull final String clientStateType) {
        if (!clientStateType.equals(DownloadOperationsClientState.class.getCanonicalName())) {
            return null;
        }

        List<DownloadOperations> downloadOperations = downloadOperationsDao.getUnProcessed();
        DownloadOperationsClientState downloadOperationsClientState =
                convertOperationsToClientState(downloadOperations);

        List<String> operationIds = new ArrayList<>();
        for (DownloadOperations operation : downloadOperations) {
            operationIds.add(operation.getOperationId());
        }
        // Runs after the conversion, so the flagged ids are exactly those included in the returned
        // state.
        downloadOperationsDao.updateToProcessing(operationIds);

        return ClientStates.Entry.create("download", downloadOperationsClientState);
    }

    @Override
    public void deleteOperations(@NonNull final List<String> operationIds) {
        downloadOperationsDao.deleteIds(operationIds);
    }

    /**
     * Dispatches on the concrete method type, and method types it does not match are simply
     * acknowledged. Deletion is posted to the background handler because it touches the file
     * system and the DAO. The listener is notified right after dispatch, before the posted delete
     * has run. DownloadRequestCompletedMethod clears the requested flag in Downloads and notifies
     * listeners that the request completed.
     */
    @Override
    public void executeMethod(final ZalleDor.v1_0.Method method,
                              final String methodId,
                              final OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod)method);
        } else if (method instanceof DeleteDownloadMethod) {
            Runnable deleteTask = new Runnable() {
                @Override
                public void run() {
                    DeleteDownloadMethod deleteDownloadMethod = (DeleteDownloadMethod)method;
                    String id = deleteDownloadMethod.getId();
                    // The file is removed before the row because deleteFromStorage reads the local
                    // path from that row. Deleting the row first would lose the path.
                    deleteFromStorage(id);
                    downloadsDao.delete(id);
                }
            };

            Handlers.INSTANCE.getBackground().post(deleteTask);
        } else if (method instanceof DownloadRequestedMethod) {
            DownloadRequestedMethod downloadMethod = (DownloadRequestedMethod)method;
            downloads.downloadRequested(downloadMethod.getId());
        } else if (method instanceof DownloadRequestCompletedMethod) {
            DownloadRequestCompletedMethod downloadMethod = (DownloadRequestCompletedMethod)method;
            downloads.downloadRequestFailed(downloadMethod.getId());
        }

        onMethodExecutedListener.onMethodExecuted(method);
    }

    @Override
    public void onAdded(final String id) {
    }

    /**
     * Only the first progress event for a row changes it. Later events return early once the state
     * reads IN_PROGRESS, which avoids rewriting the row on every byte update. Ids with no row are
     * ignored.
     */
    @Override
    public void onProgress(@NonNull final String id,
                           final long progressInBytes,
                           final long totalInBytes) {
        Download download = downloadsDao.get(id);

        if (download == null) {
            return;
        }

        DownloadState downloadState = DownloadState.lookup(download.getState());

        if (DownloadState.IN_PROGRESS == downloadState) {
            return;
        }

        Download timeStampedDownload =
                Download.fromState(download, DownloadState.IN_PROGRESS);
        downloadsDao.insert(timeStampedDownload);
    }

    @Override
    public void onPaused(final String id) {
    }

    @Override
    public void onResumed(final String id) {
    }

    /**
     * Removes only the database row and leaves any partial file in place.
     */
    @Override
    public void onCanceled(@NonNull final String id) {
        downloadsDao.delete(id);
    }

    /**
     * The message is the storage-full string for DISK_OUT_OF_SPACE; for any other reason it is the
     * unknown-failure template filled with the reason's string form. With a null id, nothing is
     * deleted and no alert is shown. Otherwise the row is removed and the alert is dispatched
     * under ownerId.
     */
    @Override
    public void onError(@Nullable final String id, @NonNull final ErrorReason errorReason) {
        logger.debug("Download failed due to: " + errorReason);

        Resources resources = context.getResources();
        String errorMessage;
        if (errorReason == ErrorReason.DISK_OUT_OF_SPACE) {
            errorMessage = resources.getString(R.string.podcast_download_failed_storage_full);
        } else {
            errorMessage = String.format(
                    resources.getString(R.string.podcast_download_failed_unknown),
                    String.valueOf(errorReason));
        }
        if (id == null) {
            return;
        }
        downloadsDao.delete(id);
        engine.handleMethods(ownerId, alertDownloadError(errorMessage));
    }

    /**
     * Works like the two-argument onError, except that the unknown-failure template is filled with
     * the HTTP-style status code. For example, a status of 404 yields the template with "404".
     */
    @Override
    public void onError(@Nullable final String id, @NonNull final ErrorReason errorReason,
                        final int statusCode) {
        logger.debug("Download failed due to: " + statusCode);

        Resources resources = context.getResources();
        String errorMessage;
        if (errorReason == ErrorReason.DISK_OUT_OF_SPACE) {
            errorMessage = resources.getString(R.string.podcast_download_failed_storage_full);
        } else {
            errorMessage = String.format(
                    resources.getString(R.string.podcast_download_failed_unknown),
                    String.valueOf(statusCode));
        }
        if (id == null) {
            return;
        }

        downloadsDao.delete(id);
        engine.handleMethods(ownerId, alertDownloadError(errorMessage));
    }

    /**
     * Builds a single-use alert with the failure title, the given subtitle and an OK button that
     * triggers no methods. The image is the drawable resource id passed as a string. The alert is
     * wrapped in one CreateAndBindTemplateMethod on the template queue.
     */
    private List<ZalleDor.v1_0.Method> alertDownloadError(final String errorMessage) {
        PositiveButtonElement positiveButton =
                PositiveButtonElement.builder()
                        .withText(context.getResources()
                                .getString(R.string.podcast_alert_ok))
                        .withOnItemSelected(Collections.emptyList())
                        .build();

        AlertTemplate alertTemplate = AlertTemplate.builder()
                .withImage(String.valueOf(R.drawable.ic_action_downloadfailed))
                .withTitle(context.getResources().getString(R.string.podcast_download_failed))
                .withSubtitle(errorMessage)
                .withPositiveButton(positiveButton)
                .withLaunchMode("singleUse")
                .build();

        CreateAndBindTemplateMethod createAndBindTemplate =
                CreateAndBindTemplateMethod.builder()
                        .withTemplate(alertTemplate)
                        .withQueue(Queues.template())
                        .build();

        return Collections.singletonList(createAndBindTemplate);
    }

    /**
     * Marks the row DOWNLOADED and ignores ids whose row no longer exists.
     */
    @Override
    public void onDownloaded(@NonNull final String id) {
        Download download = downloadsDao.get(id);
        if (download == null) {
            return;
        }
        Download newDownload =
                Download.fromState(download, DownloadState.DOWNLOADED);
        downloadsDao.insert(newDownload);
    }

    /**
     * Empties the "DownloadSync" preferences, which hold the saved report-operations method.
     * reportOperationMethods returns an empty list until a new SetOnReportOperationsMethod
     * arrives.
     */
    public static void clearData(@NonNull final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "DownloadSync", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Tries up to three deletions and stops once the file is gone: a plain delete, a delete
     * through the canonical path, and finally Context.deleteFile. Context.deleteFile receives only
     * the file name, so it targets the app's private files directory.
     */
    private void deleteFromStorage(final String id) {
        Download download = downloadsDao.get(id);

        if (download == null) {
            return;
        }

        String localAudioUri = download.getLocalAudioUri();

        File fileToDelete = new File(localAudioUri);
        fileToDelete.delete();

        if (fileToDelete.exists()) {
            try {
                fileToDelete.getCanonicalFile().delete();
            } catch (Exception e) {
                logger.info("Could not delete file without Application Context: "
                        + e.getMessage());
            }

            if (fileToDelete.exists()) {
                context.deleteFile(fileToDelete.getName());
            }
        }
    }

    /**
     * The destination extra is the localAudioUri already stored on the row, so the service writes
     * to the same path that the database records.
     */
    private void startDownload(final String audioUri, final Download download) {
        logger.debug("Starting download");
        String id = download.getId();
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra("action", "start");
        startIntent.putExtra("id", id);
        startIntent.putExtra("audioUri", audioUri);
        startIntent.putExtra("destinationUri", download.getLocalAudioUri());
        context.startService(startIntent);
    }

    /**
     * Takes the extension from the last path segment of the audio URI. For id "e1" and
     * ".../ep/123.mp3", the segment is "123.mp3" and the extension is "mp3", giving root +
     * "/e1.mp3". A segment with no dot has lastIndexOf of -1, so the whole segment becomes the
     * extension, e.g. "stream" gives "e1.stream".
     */
    private String getDestinationUri(final DownloadWriteElement download) {
        // Get the fileType extension
        Uri uri = Uri.parse(download.getAudioUri());
        List<String> segments = uri.getPathSegments();
        int lastPathIndex = segments.size() - 1;
        String fileName = segments.get(lastPathIndex);
        logger.debug("fileName {}", fileName);
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        logger.debug("extension {}", extension);

        String destinationUri = storage.getRootDestination() + "/"
                + download.getId() + "." + extension;
        logger.debug("destinationUri {}", destinationUri);
        return destinationUri;
    }

    /**
     * Serializes the entire method with the shared mapper and stores it under
     * "onReportOperations", replacing any earlier value. On a serialization error the earlier
     * value is kept and the error is logged.
     */
    private void saveReportOperations(final Context context, final SetOnReportOperationsMethod method) {
        try {
            String mappedValue = Mappers.mapper()
                    .writeValueAsString(method);
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "DownloadSync", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("onReportOperations", mappedValue);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations method", e);
        }
    }

    /**
     * Reverses saveReportOperations and returns the stored method's report list. It returns an
     * empty list when nothing is stored or when parsing fails.
     */
    private List<ZalleDor.v1_0.Method> readReportOperationsMethods(final Context context) {
        String operations = getSharedPreferences(context)
                .getString("onReportOperations", null);

        if (operations == null) {
            return Collections.emptyList();
        }

        try {
            SetOnReportOperationsMethod downloadOperationsMethod = Mappers.mapper()
                    .readValue(operations, SetOnReportOperationsMethod.class);
            return downloadOperationsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods method", e);
        }

        return Collections.emptyList();
    }

    private SharedPreferences getSharedPreferences(@NonNull final Context context) {
        return context.getSharedPreferences("DownloadSync", Context.MODE_PRIVATE);
    }

    /**
     * Each stored operation becomes an OperationElement that carries its operation id, the rebuilt
     * write element and a time condition taken from the row's updatedTime. The order follows the
     * DAO list.
     */
    private DownloadOperationsClientState convertOperationsToClientState(@NonNull final List<DownloadOperations> downloadOperations) {
        List<OperationElement> operations = new ArrayList<>();
        for (DownloadOperations operation : downloadOperations) {
            DownloadWriteElement element = convertOperationsToDownloadWriteElement(operation);
            TimeConditionElement conditionElement = TimeConditionElement.builder()
                    .withUpdatedTime(operation.getUpdatedTime())
                    .build();
            OperationElement operationElement = OperationElement.builder()
                    .withId(operation.getOperationId())
                    .withElement(element)
                    .withCondition(conditionElement)
                    .build();
            operations.add(operationElement);
        }
        return DownloadOperationsClientState.builder()
                .withOperations(operations)
                .build();
    }

    /**
     * An empty season string maps to a null season, and any other value is parsed as an integer,
     * e.g. "3" gives 3. A blank publish date becomes null. If the conversion throws IOException,
     * the error is logged and an element built with no fields is returned.
     */
    private DownloadWriteElement convertOperationsToDownloadWriteElement(@NonNull final DownloadOperations downloadOperations) {
        try {
            String seasonNumberStr = downloadOperations.getSeasonNumber();
            Integer seasonNumber = "".equals(seasonNumberStr) ?
                    null : Integer.valueOf(Integer.parseInt(seasonNumberStr));

            return DownloadWriteElement.builder()
                    .withId(downloadOperations.getId())
                    .withPodcastId(downloadOperations.getPodcastId())
                    .withImage(downloadOperations.getImage())
                    .withPodcastImage(downloadOperations.getPodcastImage())
                    .withPodcastTitle(downloadOperations.getPodcastTitle())
                    .withTitle(downloadOperations.getTitle())
                    .withDescription(downloadOperations.getDescription())
                    .withPublishDate(StringUtils.isBlank(downloadOperations.getPublishDate()) ? null : downloadOperations.getPublishDate())
                    .withSeasonNumber(seasonNumber)
                    .withAuthors(Strings.convertStringToList(downloadOperations.getAuthors()))
                    .withDurationMilliseconds(downloadOperations.getDurationMilliseconds())
                    .build();
        } catch (IOException ex) {
            logger.error("Error in convertOperationsToDownloadWriteElement method", ex);
        }

        return DownloadWriteElement.builder().build();
    }
}
