/*
 * Keeps the local copy of followed shows and the queue of follow changes for a sync engine.
 * writeToOperations queues each local change in follow_operations. When the engine asks for the
 * follow client state, unprocessed rows are marked processed and sent as operations carrying their
 * time as a condition; deleteOperations later removes them by id. writeState and writeMetadata
 * merge incoming elements into the follows table and keep any stored detail that the incoming
 * element leaves empty. The two method types handled by executeMethod are saved in the FollowSync
 * SharedPreferences and read back by reportOperationMethods and getClientState.
 */
package com.amazon.podcast.follow;

import Podcast.FollowInterface.v1_0.FollowMetadataWriteElement;
import Podcast.FollowInterface.v1_0.FollowOperationsClientState;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState;
import Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethod;
import Podcast.FollowInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;
import com.amazon.podcast.appsync.QueryParameters;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SyncData subclass for the follow Sync. Stores followed shows and pending operations in the Room
 * database and sync settings in SharedPreferences.
 */
public class FollowSyncData
        extends SyncData<FollowWriteElement, FollowMetadataWriteElement, Follow, QueryParameters>
        implements MethodCallback {
    private final Logger logger = LoggerFactory.getLogger(FollowSyncData.class.getSimpleName());
    private final Context context;

    private final FollowsDao followsDao;
    private final FollowOperationsDoa followOperationsDoa;

    public FollowSyncData(final Engine engine, final String ownerId, final Context context,
                          final PodcastRoomDatabase podcastRoomDatabase) {
        this.context = context;

        // Both DAOs come from the same database instance passed in.
        this.followsDao = podcastRoomDatabase.followsDao();
        this.followOperationsDoa = podcastRoomDatabase.followOperationsDoa();

        // The two canonical class names registered here match the two branches in executeMethod.
        engine.registerOwner(ownerId);
        final Set<String> callerTypes = new HashSet<>();
        callerTypes.add(SetOnReportOperationsMethod.class.getCanonicalName());
        callerTypes.add(SetFollowsLastSyncTimeMethod.class.getCanonicalName());
        engine.registerMethods(Collections.emptySet(), callerTypes, this);
    }

    /**
     * With a TimeConditionElement, the condition's time replaces updatedTime, and the write is
     * refused when the stored row is strictly newer.
     */
    @Override
    public boolean writeState(final FollowWriteElement writeElement, final ConditionElement conditionElement,
                              final long updatedTime) {
        // Without a TimeConditionElement, the caller's updatedTime is stored and the write always
        // goes ahead. For example, with a stored time of 200, a condition time of 150 returns
        // false, and a condition time of 200 writes the row with 200, because the check is strict.
        long updatedTimeUsed = updatedTime;
        final Follow oldElement = followsDao.get(writeElement.getId());
        if (conditionElement instanceof TimeConditionElement) {
            updatedTimeUsed = ((TimeConditionElement) conditionElement).getUpdatedTime();
            if (oldElement != null && oldElement.getUpdatedTime() > updatedTimeUsed) {
                return false;
            }
        }
        // Writes from the follow buttons carry only id and title; the stored show details stay.
        final Follow updateElement = new Follow(
                writeElement.getId(),
                Strings.checkNullString(writeElement.getTitle()),
                keep(writeElement.getImage(), oldElement == null ? null : oldElement.getImage()),
                keep(writeElement.getDescription(), oldElement == null ? null : oldElement.getDescription()),
                keep(writeElement.getPublisher(), oldElement == null ? null : oldElement.getPublisher()),
                writeElement.isFollowed(),
                updatedTimeUsed,
                keep(writeElement.getPodcastShowVariantId(),
                        oldElement == null ? null : oldElement.getPodcastShowVariantId()));
        // When there is no old row, keep has only the incoming values to use for image,
        // description, publisher and variant id.
        followsDao.insert(updateElement);
        return true;
    }

    /**
     * Metadata is only merged into a follow that already exists locally.
     */
    @Override
    public void writeMetadata(final FollowMetadataWriteElement writeElement) {
        // followed and updatedTime are copied from the stored row, so metadata never changes the
        // follow state or the time that writeState's condition check compares against.
        final Follow follow = followsDao.get(writeElement.getId());
        if (follow == null) {
            return;
        }
        followsDao.insert(new Follow(
                follow.getId(),
                keep(writeElement.getTitle(), follow.getTitle()),
                keep(writeElement.getImage(), follow.getImage()),
                keep(writeElement.getDescription(), follow.getDescription()),
                keep(writeElement.getPublisher(), follow.getPublisher()),
                follow.isFollowed(),
                follow.getUpdatedTime(),
                keep(writeElement.getPodcastShowVariantId(), follow.getPodcastShowVariantId())));
    }

    @Override
    public Follow read(final String id) {
        return followsDao.get(id);
    }

    @Override
    public LiveData<Follow> readState(final String id) {
        return followsDao.getLiveData(id);
    }

    @Override
    public LiveData<List<Follow>> readStates() {
        // only followed shows are read
        return followsDao.getAll(true);
    }

    @Override
    public LiveData<List<Follow>> readStates(final Set<String> ids) {
        return followsDao.getAll(ids);
    }

    /**
     * Queues the change instead of touching the follow table. A new UUID per call keeps every
     * toggle of the same show as a separate row.
     */
    @Override
    public void writeToOperations(final FollowWriteElement writeElement, final long updatedTime) {
        final FollowOperations followOperations = new FollowOperations(
                UUID.randomUUID().toString(),
                Strings.checkNullString(writeElement.getId()),
                Strings.checkNullString(writeElement.getTitle()),
                Strings.checkNullString(writeElement.getImage()),
                Strings.checkNullString(writeElement.getDescription()),
                Strings.checkNullString(writeElement.getPublisher()),
                writeElement.isFollowed(), updatedTime, false,
                Strings.checkNullString(writeElement.getPodcastShowVariantId()));

        followOperationsDoa.insert(followOperations);
    }

    @Override
    public List<Method> reportOperationMethods() {
        // Returns the list saved by the last SetOnReportOperationsMethod, or an empty list when
        // none was saved or it cannot be parsed.
        return readReportOperationsMethods(context);
    }

    @Override
    public void deleteOperations(final List<String> operationIds) {
        // Removes the given rows whether or not they are marked processed.
        followOperationsDoa.deleteIds(operationIds);
    }

    /**
     * Returns null for any name other than the two client-state classes below.
     */
    @Override
    public ClientStates.Entry getClientState(final String name) {
        // name is dereferenced here, so a null name throws NullPointerException.
        if (name.equals(FollowOperationsClientState.class.getCanonicalName())) {
            return getFollowOperationsClientState();
        } else if (name.equals(FollowsLastSyncTimeClientState.class.getCanonicalName())) {
            return getFollowsLastSyncTimeClientState();
        }
        return null;
    }

    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener listener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if (method instanceof SetFollowsLastSyncTimeMethod) {
            saveLastSyncTime(context, (SetFollowsLastSyncTimeMethod) method);
        }

        // The listener is called for every method, including types neither branch handles; those
        // are otherwise ignored.
        listener.onMethodExecuted(method);
    }

    /**
     * Clears the stored sync preferences.
     *
     * @param context Android Context
     */
    public static void clearData(final Context context) {
        final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
        // clear drops both the saved report operations and the last sync time, and apply writes in
        // the background; the Room tables are left untouched.
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * For example, keep("New", "Old") returns "New", while keep("", "Old") and keep(null, "Old")
     * both return "Old".
     */
    private static String keep(final String value, final String previous) {
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return Strings.checkNullString(previous);
    }

    /**
     * Every returned operation is marked processed, so an immediate second call returns none of
     * them. The rows stay stored until deleteOperations removes them by id.
     */
    private ClientStates.Entry getFollowOperationsClientState() {
        // With an empty queue, the client state holds an empty operations list and
        // updateToProcessing runs with an empty id list.
        final List<FollowOperations> operations = followOperationsDoa.getUnProcessed();
        final FollowOperationsClientState clientState = convertOperationsToClientState(operations);
        final List<String> ops = new ArrayList<>();
        for (FollowOperations operation : operations) {
            ops.add(operation.getOperationId());
        }
        // The update goes by the ids just read, so a row queued between the read and this update
        // stays unprocessed and is sent with a later client state.
        followOperationsDoa.updateToProcessing(ops);
        return ClientStates.Entry.create("follow", clientState);
    }

    private ClientStates.Entry getFollowsLastSyncTimeClientState() {
        // Reads 0 when no time has been saved yet.
        final Long lastSyncTime = getLastSyncTime(context);
        final FollowsLastSyncTimeClientState clientState = FollowsLastSyncTimeClientState.builder()
                .withLastSyncTime(lastSyncTime)
                .build();
        return ClientStates.Entry.create("followsLastSyncTime", clientState);
    }

    private List<Method> readReportOperationsMethods(final Context context) {
        // The JSON saved by saveReportOperations under the same key.
        final String reportOpsJson = getSharedPreferences(context).getString("onReportOperations", null);
        if (reportOpsJson == null) {
            return Collections.emptyList();
        }
        try {
            final SetOnReportOperationsMethod reportOpsMethod =
                    Mappers.mapper().readValue(reportOpsJson, SetOnReportOperationsMethod.class);
            return reportOpsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods", e);
        }
        return Collections.emptyList();
    }

    private FollowOperationsClientState convertOperationsToClientState(final List<FollowOperations> pendingOperations) {
        final List<OperationElement> operationElements = new ArrayList<>();
        for (FollowOperations operation : pendingOperations) {
            final FollowWriteElement writeElement = FollowWriteElement.builder()
                    .withId(operation.getElementId())
                    .withTitle(operation.getTitle())
                    .withImage(operation.getImage())
                    .withDescription(operation.getDescription())
                    .withPublisher(operation.getPublisher())
                    .withFollowed(operation.isFollowed())
                    .withPodcastShowVariantId(operation.getPodcastShowVariantId())
                    .build();

            // Each operation carries its queued time as a TimeConditionElement, the same condition
            // type that writeState checks.
            final TimeConditionElement conditionElement = TimeConditionElement.builder()
                    .withUpdatedTime(operation.getUpdatedTime())
                    .build();

            // The operation id becomes the OperationElement id, so each reported operation names
            // its queued row.
            operationElements.add(OperationElement.builder()
                    .withId(operation.getOperationId())
                    .withElement(writeElement)
                    .withCondition(conditionElement)
                    .build());
        }

        return FollowOperationsClientState.builder().withOperations(operationElements).build();
    }

    private void saveReportOperations(final Context context, final SetOnReportOperationsMethod setOnReportOperationsMethod) {
        try {
            // The whole method object is written as JSON so that readReportOperationsMethods can
            // parse it back into the same class; if writing fails, the error is logged and the
            // earlier saved value stays.
            final String json = Mappers.mapper().writeValueAsString(setOnReportOperationsMethod);
            final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
            prefsEditor.putString("onReportOperations", json);
            prefsEditor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations", e);
        }
    }

    private void saveLastSyncTime(final Context context, final SetFollowsLastSyncTimeMethod setFollowsLastSyncTimeMethod) {
        final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
        // Saved under lastSyncTime, which getLastSyncTime reads for the followsLastSyncTime client
        // state.
        prefsEditor.putLong("lastSyncTime", setFollowsLastSyncTimeMethod.getLastSyncTime());
        prefsEditor.apply();
    }

    private Long getLastSyncTime(final Context context) {
        return getSharedPreferences(context).getLong("lastSyncTime", 0L);
    }

    private static SharedPreferences getSharedPreferences(final Context context) {
        // All of this class's preferences live in the private FollowSync file, the same file that
        // clearData empties.
        return context.getSharedPreferences("FollowSync", Context.MODE_PRIVATE);
    }
}
