/*
 * Links a remote save-sync protocol to local storage. Incoming save elements are written into the
 * saves table, local changes are queued as save_operations rows, and sync bookkeeping is kept in a
 * private SharedPreferences file named SaveSync. The constructor registers this object with the
 * Engine for two methods. executeMethod stores either the last sync time or a JSON list of report
 * methods, and getClientState and reportOperationMethods read them back. Asking for the operations
 * client state collects the unprocessed queued rows, turns each into an operation element with a
 * time condition, and flags them processed; deleteOperations removes them later by operationId.
 */
package com.amazon.podcast.save;

import Podcast.SaveInterface.v1_0.SaveMetadataWriteElement;
import Podcast.SaveInterface.v1_0.SaveOperationsClientState;
import Podcast.SaveInterface.v1_0.SaveWriteElement;
import Podcast.SaveInterface.v1_0.SavesLastSyncTimeClientState;
import Podcast.SaveInterface.v1_0.SetOnReportOperationsMethod;
import Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates.Entry;
import com.amazon.podcast.appsync.SyncData;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SaveSyncData extends
        SyncData<SaveWriteElement, SaveMetadataWriteElement, Save, SaveQueryParameters>
        implements MethodCallback {
    /**
     * The context is used only to open the SaveSync preferences file.
     */
    private final Context context;
    private final SavesDao savesDao;

    private final SaveOperationsDoa saveOperationsDoa;

    private final Logger logger = LoggerFactory.getLogger(SaveSyncData.class.getSimpleName());

    public SaveSyncData(
            final Engine engine,
            final String listenerKey,
            final Context context,
            final PodcastRoomDatabase podcastRoomDatabase) {
        this.context = context;
        savesDao = podcastRoomDatabase.savesDao();
        saveOperationsDoa = podcastRoomDatabase.saveOperationsDoa();

        // The owner key is registered before the methods. The second set holds the canonical class
        // names of the two method types that executeMethod handles, and this object is passed as
        // the callback.
        engine.registerOwner(listenerKey);
        final Set<String> getMethods = new HashSet<>();
        getMethods.add(SetOnReportOperationsMethod.class.getCanonicalName());
        getMethods.add(SetSavesLastSyncTimeMethod.class.getCanonicalName());

        engine.registerMethods(Collections.emptySet(), getMethods, this);
    }

    @Override
    public boolean writeState(
            @NotNull final SaveWriteElement save,
            @Nullable final ConditionElement conditionElement,
            final long lastUpdatedTime) {
        // Defaults to the caller's time; a TimeConditionElement replaces it with the condition's
        // own updatedTime, which is the value then stored.
        long updatedTime = lastUpdatedTime;
        try {
            if (conditionElement instanceof TimeConditionElement) {
                updatedTime = ((TimeConditionElement) conditionElement).getUpdatedTime();

                // A stored row that is newer than the incoming time rejects the write. With a
                // stored updatedTime of 200 and a condition time of 150, the method returns false
                // and the row is untouched; a condition time of 200 or more goes on and replaces
                // the row. Without a time condition no comparison is made.
                final Save existing = savesDao.get(save.getId());

                if (existing != null && existing.getUpdatedTime() > updatedTime) {
                    return false;
                }
            }

            // A null author list becomes an empty string; otherwise the list is flattened into one
            // string, and a conversion failure throws the IOException caught below.
            final String authors = save.getAuthors() == null
                    ? ""
                    : Strings.convertListToString(save.getAuthors());

            // Null lists are replaced with empty ones, so the stored Save never holds a null list
            // of traits or upsells.
            final List<String> contentTraits = save.getContentTraits() == null
                    ? Collections.emptyList() :  save.getContentTraits();

            final List<String> availableUpsells = save.getAvailableUpsells() == null
                    ? Collections.emptyList() :  save.getAvailableUpsells();

            // Optional string fields go through Strings.checkNullString, while the id, podcastId
            // and both titles are passed as received.
            final Save metadata = new Save(save.getId(),
                    save.getPodcastId(),
                    save.getPodcastTitle(),
                    save.getTitle(),
                    Strings.checkNullString(save.getImage()),
                    Strings.checkNullString(save.getPodcastImage()),
                    Strings.checkNullString(save.getPublishDate()),
                    Strings.checkNullString(save.getDescription()),
                    authors,
                    Strings.checkNullString(save.getSeasonNumber()),
                    save.getTotalDurationMilliseconds(),
                    save.isSaved(),
                    updatedTime,
                    Strings.checkNullString(save.getPlaybackMode()),
                    contentTraits,
                    availableUpsells,
                    Strings.checkNullString(save.getAvailabilityDate()),
                    Strings.checkNullString(save.getPodcastShowVariantId()),
                    Strings.checkNullString(save.getPodcastEpisodeVariantId()));
            // The DAO insert uses REPLACE, so a row with the same key is overwritten.
            savesDao.insert(metadata);
            return true;
        } catch (IOException e) {
            // A conversion failure is logged and reported to the caller as a rejected write.
            logger.error("Error in writeState method", e);
            return false;
        }
    }

    @Nullable
    @Override
    public Save read(@NotNull final String id) {
        return savesDao.get(id);
    }

    @NotNull
    @Override
    public LiveData<Save> readState(@NotNull final String id) {
        return savesDao.getLiveData(id);
    }

    @NotNull
    @Override
    public LiveData<List<Save>> readStates() {
        // Only rows whose saved flag is true, ordered newest updatedTime first.
        return savesDao.getAllLiveData(true);
    }

    @Override
    public LiveData<List<Save>> readStates(@Nullable final Set<String> ids) {
        return null;
    }

    @NotNull
    @Override
    public LiveData<List<Save>> readStatesLiveData(
            @Nullable final SaveQueryParameters queryParameters) {
        // queryParameters are ignored; all saved entries are returned
        return savesDao.getAllLiveData(true);
    }

    @NotNull
    @Override
    public List<Save> readStates(@Nullable final SaveQueryParameters queryParameters) {
        // Applies the same saved-only filter as the LiveData variant, returned once as a plain
        // list.
        return savesDao.getAll(true);
    }

    @Override
    public void writeToOperations(
            @NotNull final SaveWriteElement save,
            final long updatedTime) {
        try {
            final String authors = save.getAuthors() == null
                    ? ""
                    : Strings.convertListToString(save.getAuthors());
            // Each call queues a new row keyed by a random UUID, so two writes of the same save
            // produce two queued operations rather than one replacing the other. isProcessed
            // starts as false so that getUnProcessed will return the row. Unlike writeState, this
            // row does not carry content traits, upsells, playback mode, availability date or
            // variant ids.
            final SaveOperations saveOperations = new SaveOperations(
                    UUID.randomUUID().toString(),
                    save.getId(),
                    save.getPodcastId(),
                    save.getPodcastTitle(),
                    save.getTitle(),
                    Strings.checkNullString(save.getImage()),
                    Strings.checkNullString(save.getPodcastImage()),
                    Strings.checkNullString(save.getPublishDate()),
                    Strings.checkNullString(save.getDescription()),
                    authors,
                    Strings.checkNullString(save.getSeasonNumber()),
                    save.getTotalDurationMilliseconds(),
                    save.isSaved(),
                    updatedTime,
                    false);
            saveOperationsDoa.insert(saveOperations);
        } catch (IOException e) {
            // If the authors cannot be converted, the operation is logged and not queued, and the
            // caller receives no signal.
            logger.error("Error in writeToOperations method", e);
        }
    }

    @Override
    public void writeMetadata(@NotNull final SaveMetadataWriteElement saveMetadataWriteElement) {
        try {
            final Save save = savesDao.get(saveMetadataWriteElement.getId());
            // Metadata updates apply only to saves that already exist; for an unknown id nothing
            // is written.
            if (save == null) {
                return;
            }

            final String authors = saveMetadataWriteElement.getAuthors() == null
                    ? ""
                    : Strings.convertListToString(saveMetadataWriteElement.getAuthors());

            final List<String> contentTraits = saveMetadataWriteElement.getContentTraits() == null
                    ? Collections.emptyList() :  saveMetadataWriteElement.getContentTraits();

            final List<String> availableUpsells = saveMetadataWriteElement.getAvailableUpsells() == null
                    ? Collections.emptyList() :  saveMetadataWriteElement.getAvailableUpsells();

            // Builds the replacement from the stored row plus the element's values, with the same
            // null handling as writeState, and then overwrites the row through the REPLACE insert.
            final Save newSave = new Save(save,
                    saveMetadataWriteElement.getId(),
                    saveMetadataWriteElement.getPodcastId(),
                    saveMetadataWriteElement.getPodcastTitle(),
                    saveMetadataWriteElement.getTitle(),
                    Strings.checkNullString(saveMetadataWriteElement.getImage()),
                    Strings.checkNullString(saveMetadataWriteElement.getPodcastImage()),
                    Strings.checkNullString(saveMetadataWriteElement.getPublishDate()),
                    Strings.checkNullString(saveMetadataWriteElement.getDescription()),
                    authors,
                    Strings.checkNullString(saveMetadataWriteElement.getSeasonNumber()),
                    Strings.checkNullString(saveMetadataWriteElement.getPlaybackMode()),
                    contentTraits,
                    availableUpsells,
                    Strings.checkNullString(saveMetadataWriteElement.getAvailabilityDate()),
                    Strings.checkNullString(saveMetadataWriteElement.getPodcastShowVariantId()),
                    Strings.checkNullString(saveMetadataWriteElement.getPodcastEpisodeVariantId()));

            savesDao.insert(newSave);
        } catch (IOException e) {
            logger.error("Error in writeMetadata method", e);
        }
    }

    @Override
    public List<Method> reportOperationMethods() {
        // Returns the list most recently stored by executeMethod, or an empty list if nothing is
        // stored or parsing fails.
        return readReportOperationsMethods(context);
    }

    @Override
    public void deleteOperations(@NotNull final List<String> ids) {
        // The ids are matched against operationId, the value that each queued operation carries as
        // its id in the operations client state.
        saveOperationsDoa.deleteIds(ids);
    }

    @Override
    public Entry getClientState(@NotNull final String elementName) {
        // The requested state is chosen by canonical class name; an unrecognised name returns
        // null.
        if (elementName.equals(SaveOperationsClientState.class.getCanonicalName())) {
            return getSaveOperationsClientState();
        } else if (elementName.equals(SavesLastSyncTimeClientState.class.getCanonicalName())) {
            return getSavesLastSyncTimeClientState();
        }

        return null;
    }

    @Override
    public void executeMethod(@NotNull Method method, @Nullable String replyTo, @NotNull OnMethodExecutedListener listener) {
        // Methods of other types are ignored, but the listener is notified for every method,
        // handled or not.
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if (method instanceof SetSavesLastSyncTimeMethod) {
            saveLastSyncTime(context, (SetSavesLastSyncTimeMethod) method);
        }

        listener.onMethodExecuted(method);
    }

    public static void clearData(final Context context) {
        // Clears every key in the SaveSync file, which covers both lastSyncTime and
        // onReportOperations; apply writes the change to disk in the background.
        final SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    private void saveLastSyncTime(
            final Context context,
            final SetSavesLastSyncTimeMethod setLastSyncTimeMethod) {
        final Long lastSyncTime = setLastSyncTimeMethod.getLastSyncTime();
        final SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // The value overwrites any earlier sync time under the lastSyncTime key.
        editor.putLong("lastSyncTime", lastSyncTime);
        editor.apply();
    }

    private Long getLastSyncTime(final Context context) {
        // Falls back to 0 when no sync time has been stored, for example right after clearData.
        return getSharedPreferences(context).getLong("lastSyncTime", 0L);
    }

    private Entry getSaveOperationsClientState() {
        // Reading, converting and flagging happen in that order within one call. The flagged rows
        // are excluded from the next call, so calling twice with no new writes returns an empty
        // operations list the second time.
        final List<SaveOperations> pendingSyncSaves = saveOperationsDoa.getUnProcessed();
        final SaveOperationsClientState saveClientState =
                convertOperationsToClientState(pendingSyncSaves);

        final List<String> operationIds = new ArrayList<>();
        for (final SaveOperations save : pendingSyncSaves) {
            operationIds.add(save.getOperationId());
        }

        saveOperationsDoa.updateToProcessing(operationIds);

        // The state is returned under the key saves, next to savesLastSyncTime used by the other
        // state.
        return Entry.create("saves", saveClientState);
    }

    private Entry getSavesLastSyncTimeClientState() {
        final Long lastSyncTime = getLastSyncTime(context);
        final SavesLastSyncTimeClientState lastSyncTimeClientState =
                SavesLastSyncTimeClientState.builder()
                        .withLastSyncTime(lastSyncTime)
                        .build();
        return Entry.create("savesLastSyncTime", lastSyncTimeClientState);
    }

    private void saveReportOperations(
            final Context context,
            final SetOnReportOperationsMethod setOnReportOperationsMethod) {
        try {
            // The whole method object is stored as JSON under onReportOperations, replacing any
            // earlier value; readReportOperationsMethods parses it back into the same class.
            String json = Mappers.mapper().writeValueAsString(setOnReportOperationsMethod);
            final SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString("onReportOperations", json);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations", e);
        }
    }

    private List<Method> readReportOperationsMethods(@NotNull final Context context) {
        // A null default tells apart a value that was never stored from one that was stored.
        final String json = getSharedPreferences(context).getString("onReportOperations", null);
        if (json == null) {
            return Collections.emptyList();
        }

        try {
            SetOnReportOperationsMethod setOnReportOperationsMethod = Mappers.mapper()
                    .readValue(json, SetOnReportOperationsMethod.class);
            return setOnReportOperationsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods", e);
            return Collections.emptyList();
        }

    }

    private static SharedPreferences getSharedPreferences(final Context context) {
        // MODE_PRIVATE limits the file to this application.
        return context.getSharedPreferences("SaveSync", Context.MODE_PRIVATE);
    }

    private SaveOperationsClientState convertOperationsToClientState(
            final List<SaveOperations> operations) {
        final List<OperationElement> operationElements = new ArrayList<>();

        for (final SaveOperations saveOperation : operations) {
            final SaveWriteElement element = convertOperationsToSaveWriteElement(saveOperation);
            // Each operation carries its own queued updatedTime as a TimeConditionElement, the
            // same condition type that writeState compares against.
            final ConditionElement condition = TimeConditionElement.builder()
                    .withUpdatedTime(saveOperation.getUpdatedTime())
                    .build();
            // The operation id is the row's operationId, the key that deleteIds matches on.
            operationElements.add(createOperationElement(saveOperation.getOperationId(),
                    element,
                    condition));
        }

        return SaveOperationsClientState.builder()
                .withOperations(operationElements)
                .build();
    }

    private OperationElement createOperationElement(
            final String id,
            final SaveWriteElement saveWriteElement,
            final ConditionElement condition) {

        return OperationElement.builder()
                .withId(id)
                .withElement(saveWriteElement)
                .withCondition(condition)
                .build();
    }

    private SaveWriteElement convertOperationsToSaveWriteElement(
            @NotNull final SaveOperations saveOperation) {
        try {
            return SaveWriteElement.builder()
                    .withId(saveOperation.getId())
                    .withPodcastId(saveOperation.getPodcastId())
                    .withImage(saveOperation.getImage())
                    .withPodcastImage(saveOperation.getPodcastImage())
                    .withPodcastTitle(saveOperation.getPodcastTitle())
                    .withTitle(saveOperation.getTitle())
                    .withDescription(saveOperation.getDescription())
                    .withPublishDate(StringUtils.isBlank(saveOperation.getPublishDate())
                            ? null
                            : saveOperation.getPublishDate())
                    .withSeasonNumber(StringUtils.isBlank(saveOperation.getSeasonNumber())
                            ? null
                            : Integer.valueOf(saveOperation.getSeasonNumber()))
                    .withAuthors(Strings.convertStringToList(saveOperation.getAuthors()))
                    .withTotalDurationMilliseconds(saveOperation.getTotalDurationMilliseconds())
                    .withSaved(saveOperation.isSaved())
                    .build();
        } catch (IOException e) {
            logger.error("Error in convertOperationsToSaveWriteElement method", e);
            // On failure an empty element is built, so the operation stays in the list instead of
            // being dropped.
            return SaveWriteElement.builder().build();
        }

    }
}
