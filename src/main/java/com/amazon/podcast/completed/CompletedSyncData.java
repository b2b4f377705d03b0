/*
 * Syncs each item's completed state between a local Room table, a queue of pending operations and
 * a sync engine. Reads and remote writes go to the completed table through CompletedDao. Local
 * changes are queued in completed_operations through CompletedOperationsDoa. The constructor
 * registers two method types with the Engine, and executeMethod saves their payloads in the
 * "CompletedSync" SharedPreferences file. reportOperationMethods and the last-sync-time client
 * state read those payloads back. When the operations client state is requested, unprocessed rows
 * are converted into time-conditioned OperationElements and marked processed, and deleteOperations
 * later removes them by operation id.
 */
package com.amazon.podcast.completed;

import Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientState;
import Podcast.CompletedInterface.v1_0.CompletedMetadataWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedOperationsClientState;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import Podcast.CompletedInterface.v1_0.SetCompletedLastSyncTimeMethod;
import Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompletedSyncData extends SyncData<CompletedWriteElement, CompletedMetadataWriteElement,
        Completed, CompletedQueryParameters> implements MethodCallback {

    private final Logger logger = LoggerFactory.getLogger("CompletedSyncData");
    /**
     * Used only to open the "CompletedSync" SharedPreferences file.
     */
    private final Context context;
    /**
     * Both DAOs come from the same PodcastRoomDatabase passed to the constructor.
     */
    private final CompletedDao completedDao;
    private final CompletedOperationsDoa completedOperationsDoa;

    public CompletedSyncData(final Engine engine, final String ownerId, final Context context, final PodcastRoomDatabase database) {
        this.context = context;
        completedDao = database.completedDao();
        completedOperationsDoa = database.completedOperationsDoa();
        // The owner is registered before the methods, and this object is passed as the callback
        // whose executeMethod receives the two method types.
        engine.registerOwner(ownerId);
        // Methods are identified by canonical class name, and these are the same two types that
        // executeMethod checks with instanceof.
        final Set<String> methods = new HashSet<>();
        methods.add(SetOnReportOperationsMethod.class.getCanonicalName());
        methods.add(SetCompletedLastSyncTimeMethod.class.getCanonicalName());
        engine.registerMethods(Collections.emptySet(), methods, this);
    }

    @Override
    public LiveData<Completed> readState(final String id) {
        return completedDao.getLiveData(id);
    }

    @Override
    public Completed read(String id) {
        return completedDao.get(id);
    }

    @Override
    public LiveData<List<Completed>> readStates(Set<String> ids) {
        return null;
    }

    @Override
    public LiveData<List<Completed>> readStates() {
        return completedDao.getAllLiveData(true);
    }

    @Override
    public List<Completed> readStates(CompletedQueryParameters queryParameters) {
        // A null filter returns every row.
        if (queryParameters == null){
            return completedDao.getAll(true);
        }

        final String podcastId = queryParameters.getPodcastId();
        final String season = queryParameters.getSeasonNumber();

        // Podcast and season both set filter by both; podcast set with a blank season filters by
        // podcast (this includes "ALL_EPISODES", which getSeasonNumber turns into null); a blank
        // podcast falls through to all rows even when a season is given. For example, ("p1", "2")
        // calls getAll(true, "p1", "2"), and (null, "2") calls getAll(true).
        if (StringUtils.isNotBlank(season) && StringUtils.isNotBlank(podcastId)) {
            return completedDao.getAll(true, podcastId, season);
        }else if (StringUtils.isBlank(season) && StringUtils.isNotBlank(podcastId)) {
            return completedDao.getAll(true, podcastId);
        }

        return completedDao.getAll(true);
    }

    @Override
    public LiveData<List<Completed>> readStatesLiveData(CompletedQueryParameters queryParameters) {
        if (queryParameters == null){
            return completedDao.getAllLiveData(true);
        }

        final String podcastId = queryParameters.getPodcastId();
        final String season = queryParameters.getSeasonNumber();

        if (StringUtils.isNotBlank(season) && StringUtils.isNotBlank(podcastId)) {
            return completedDao.getAllLiveData(true, podcastId, season);
        }else if (StringUtils.isBlank(season) && StringUtils.isNotBlank(podcastId)) {
            return completedDao.getAllLiveData(true, podcastId);
        }

        return completedDao.getAllLiveData(true);
    }

    @Override
    public boolean writeState(CompletedWriteElement completedWriteElement, ConditionElement conditionElement, long updatedTime) {
        try {
            // Only a TimeConditionElement triggers the conflict check, and its updatedTime
            // replaces the argument, so the stored row keeps the condition's time. If the stored
            // time is 200 and the incoming time is 150, the write is refused and false is
            // returned. If both are 200, the write goes ahead, because the test is strictly
            // greater-than.
            if (conditionElement instanceof TimeConditionElement) {
                updatedTime = ((TimeConditionElement) conditionElement).getUpdatedTime();
                final Completed completedEntity = completedDao.get(completedWriteElement.getId());
                if(completedEntity != null && completedEntity.getUpdatedTime() > updatedTime){
                    return false;
                }
            }

            // Null authors are stored as an empty string; otherwise the list is joined into one
            // string by Strings.convertListToString, which convertStringToList later splits back.
            final String authors = completedWriteElement.getAuthors() == null ? "" : Strings.convertListToString(completedWriteElement.getAuthors());
            final Completed completedEntity = new Completed(
                    completedWriteElement.getId(),
                    completedWriteElement.getPodcastId(),
                    completedWriteElement.getPodcastTitle(),
                    completedWriteElement.getTitle(),
                    Strings.checkNullString(completedWriteElement.getImage()),
                    Strings.checkNullString(completedWriteElement.getPodcastImage()),
                    Strings.checkNullString(completedWriteElement.getPublishDate()),
                    Strings.checkNullString(completedWriteElement.getDescription()),
                    authors,
                    Strings.checkNullString(completedWriteElement.getSeasonNumber()),
                    completedWriteElement.isCompleted(),
                    updatedTime
            );
            // Without a time condition, the row is written with the caller's updatedTime.
            completedDao.insert(completedEntity);

            return true;
        } catch (IOException e) {
            logger.error("Error in Completed Write state method", e);
        }

        return false;
    }

    @Override
    public void writeToOperations(CompletedWriteElement completedWriteElement, long updatedTime) {
        try {
            final String authors = completedWriteElement.getAuthors() == null ? "" : Strings.convertListToString(completedWriteElement.getAuthors());
            // Each call gets a fresh random operationId, so two changes to the same item are
            // queued as two separate operations. isProcessed starts false, so getUnProcessed picks
            // the row up.
            final CompletedOperations operations = new CompletedOperations(
                    UUID.randomUUID().toString(),
                    completedWriteElement.getId(),
                    completedWriteElement.getPodcastId(),
                    completedWriteElement.getPodcastTitle(),
                    completedWriteElement.getTitle(),
                    Strings.checkNullString(completedWriteElement.getImage()),
                    Strings.checkNullString(completedWriteElement.getPodcastImage()),
                    Strings.checkNullString(completedWriteElement.getPublishDate()),
                    Strings.checkNullString(completedWriteElement.getDescription()),
                    authors,
                    Strings.checkNullString(completedWriteElement.getSeasonNumber()),
                    completedWriteElement.isCompleted(),
                    updatedTime,false
            );
            completedOperationsDoa.insert(operations);
        } catch (IOException e) {
            logger.error("Error in writeOperations Method", e);
        }
    }

    @Override
    public void writeMetadata(CompletedMetadataWriteElement completedMetadataWriteElement) {
        try {
            final Completed completedEntity = completedDao.get(completedMetadataWriteElement.getId());
            // Metadata only updates an item that already has a row; an unknown id is ignored.
            if (completedEntity == null) {
                return;
            }
            final String authors = completedMetadataWriteElement.getAuthors() == null ?
                    "" :
                    Strings.convertListToString(completedMetadataWriteElement.getAuthors());
            // The existing entity is passed along with the new metadata fields, then inserted
            // again under the same id.
            final Completed updatedEntity = new Completed(
                    completedEntity,
                    completedMetadataWriteElement.getId(),
                    completedMetadataWriteElement.getPodcastId(),
                    completedMetadataWriteElement.getPodcastTitle(),
                    completedMetadataWriteElement.getTitle(),
                    Strings.checkNullString(completedMetadataWriteElement.getImage()),
                    Strings.checkNullString(completedMetadataWriteElement.getPodcastImage()),
                    Strings.checkNullString(completedMetadataWriteElement.getPublishDate()),
                    Strings.checkNullString(completedMetadataWriteElement.getDescription()),
                    authors,
                    Strings.checkNullString(completedMetadataWriteElement.getSeasonNumber())
            );
            completedDao.insert(updatedEntity);
        } catch (IOException e) {
            logger.error("Error in writeMetadata Method", e);
        }
    }

    @Override
    public List<Method> reportOperationMethods() {
        // This string is written by completedReportOperations; until it has been written, the
        // method returns an empty list.
        final String reportOperations = getSharedPerferences(context).getString("onReportOperations", null);
        if (reportOperations == null) {
            return Collections.emptyList();
        }

        try {
            // Parsing back uses the same mapper that serialized it; if parsing fails, the error is
            // logged and an empty list is returned.
            final SetOnReportOperationsMethod setOnReportOperationsMethod = Mappers.mapper().readValue(reportOperations, SetOnReportOperationsMethod.class);
            return setOnReportOperationsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods", e);
        }

        return Collections.emptyList();
    }

    @Override
    public ClientStates.Entry getClientState(final String className){
        // The class name is matched by canonical name; any other name returns null.
        if(className.equals(CompletedOperationsClientState.class.getCanonicalName())){
            return getCompletedOperationsClientState();
        }
        if (className.equals(CompletedLastSyncTimeClientState.class.getCanonicalName())) {
            return getCompletedLastSyncTimeClientState();
        }
        return null;
    }

    @Override
    public void deleteOperations(List<String> operationIds) {
        completedOperationsDoa.deleteIds(operationIds);
    }

    @Override
    public void executeMethod(Method method, String s, OnMethodExecutedListener onMethodExecutedListener) {
        // The listener is notified for every method, including types that match neither branch.
        // Preference writes use apply, so the disk write may still be pending when the listener
        // runs.
        if (method instanceof SetOnReportOperationsMethod) {
            completedReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if(method instanceof SetCompletedLastSyncTimeMethod) {
            completedLastSyncTime(context, (SetCompletedLastSyncTimeMethod) method);
        }
        onMethodExecutedListener.onMethodExecuted(method);
    }

    /**
     * Every preference accessor in this class uses this same file name, so clearData wipes both
     * the stored report operations and the last sync time.
     */
    private SharedPreferences getSharedPerferences(final Context context) {
        return context.getSharedPreferences("CompletedSync", Context.MODE_PRIVATE);
    }

    private ClientStates.Entry getCompletedOperationsClientState() {
        // Rows are converted before they are marked processed, so the returned state holds exactly
        // the rows that updateToProcessing then flags. They leave the table only when
        // deleteOperations receives their operationIds.
        final List<CompletedOperations> unProcessedOperations = completedOperationsDoa.getUnProcessed();
        final CompletedOperationsClientState state = convertOperationsToClientState(unProcessedOperations);
        final List<String> operationIds = new ArrayList<>();
        for (CompletedOperations operation : unProcessedOperations) {
            operationIds.add(operation.getOperationId());
        }

        completedOperationsDoa.updateToProcessing(operationIds);

        return ClientStates.Entry.create("completed", state);
    }

    private CompletedOperationsClientState convertOperationsToClientState(final List<CompletedOperations> pendingCompletedOperations) {
        final List<OperationElement> operationElements = new ArrayList<>();
        for (CompletedOperations operation : pendingCompletedOperations) {
            final CompletedWriteElement completedWriteElement = convertOperationsToCompletedWriteElement(operation);
            // The queued updatedTime becomes a TimeConditionElement, the same form that writeState
            // checks for an incoming write.
            final TimeConditionElement conditionElement = TimeConditionElement.builder().withUpdatedTime(operation.getUpdatedTime()).build();
            final OperationElement operationElement = OperationElement.builder()
                    .withId(operation.getOperationId())
                    .withElement(completedWriteElement)
                    .withCondition(conditionElement)
                    .build();
            operationElements.add(operationElement);
        }

        return CompletedOperationsClientState.builder()
                .withOperations(operationElements).build();
    }

    private CompletedWriteElement convertOperationsToCompletedWriteElement(final CompletedOperations operation) {
        try {
            return CompletedWriteElement.builder()
                    .withId(operation.getId())
                    .withPodcastId(operation.getPodcastId())
                    .withImage(operation.getImage())
                    .withPodcastImage(operation.getPodcastImage())
                    .withPodcastTitle(operation.getPodcastTitle())
                    .withTitle(operation.getTitle())
                    .withDescription(operation.getDescription())
                    .withPublishDate(StringUtils.isBlank(operation.getPublishDate())?null:operation.getPublishDate())
                    .withSeasonNumber(StringUtils.isBlank(operation.getSeasonNumber())?null:Integer.valueOf(operation.getSeasonNumber()))
                    .withAuthors(Strings.convertStringToList(operation.getAuthors()))
                    .withCompleted(operation.isCompleted())
                    .build();
        } catch (IOException e) {
            // After logging, an element built with no fields is returned, so the operation is
            // still included in the state.
            logger.error("Error in convertOperationsToCompletedWriteElement method", e);
        }

        return CompletedWriteElement.builder().build();
    }

    private ClientStates.Entry getCompletedLastSyncTimeClientState(){
        // Reads 0 when no sync time has been stored yet.
        final Long lastSyncTime = getLastSyncTime(context);
        return ClientStates.Entry.create(
                "completedLastSyncTime",
                CompletedLastSyncTimeClientState.builder().withLastSyncTime(lastSyncTime).build()
        );
    }

    private Long getLastSyncTime(Context context) {
        return context.getSharedPreferences("CompletedSync",
                Context.MODE_PRIVATE).getLong("lastSyncTime",0L);
    }

    private void completedReportOperations(final Context context, final SetOnReportOperationsMethod method) {
        try {
            // The whole method object is serialized and stored under "onReportOperations",
            // replacing any earlier value.
            final String onReportOperations = Mappers.mapper().writeValueAsString(method);
            SharedPreferences.Editor editor = context.getSharedPreferences("CompletedSync",
                    Context.MODE_PRIVATE).edit();
            editor.putString("onReportOperations", onReportOperations);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error in completeReportOperations",e);
        }
    }

    private void completedLastSyncTime(final Context context, final SetCompletedLastSyncTimeMethod method) {
        final Long lastSyncTime = method.getLastSyncTime();
        SharedPreferences.Editor editor = context.getSharedPreferences("CompletedSync",
                Context.MODE_PRIVATE).edit();
        // The Long is unboxed to a long for putLong; apply saves it asynchronously.
        editor.putLong("lastSyncTime", lastSyncTime);
        editor.apply();
    }

    /**
     * Static so it can run without an instance; it clears only the preference file and leaves the
     * Room tables untouched.
     */
    public static void clearData(final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CompletedSync",
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
