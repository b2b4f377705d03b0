/*
 * Keeps the category-follow side of the sync on the device. Incoming writes land in
 * category_follows through writeState, guarded by a time check, while local changes are queued as
 * category_follow_operations rows through writeToOperations. When the operations client state is
 * requested, the unprocessed rows are turned into OperationElements and flagged processed, and
 * deleteOperations later removes rows by id. Two engine methods, registered in the constructor,
 * store the report-operations list and the last sync time in the CategoryFollowSync preferences
 * file, and reportOperationMethods and the sync-time client state read them back.
 */
package com.amazon.podcast.categoryFollow;

import Podcast.CategoryFollowInterface.v1_0.CategoryFollowOperationsClientState;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowsLastSyncTimeClientState;
import Podcast.CategoryFollowInterface.v1_0.SetCategoryFollowsLastSyncTimeMethod;
import Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethod;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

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
 * SyncData subclass for CategoryFollowSync. Stores category follows and pending
 * operations in the Room database and sync settings in SharedPreferences.
 */
public class CategoryFollowSyncData
        extends SyncData<CategoryFollowWriteElement, WriteElement, CategoryFollow, QueryParameters>
        implements MethodCallback {
    private final Logger logger = LoggerFactory.getLogger(CategoryFollowSyncData.class.getSimpleName());
    /**
     * Used for every SharedPreferences read and write in the instance methods.
     */
    private final Context context;

    private final CategoryFollowsDao categoryFollowsDao;
    private final CategoryFollowOperationsDoa categoryFollowOperationsDoa;

    public CategoryFollowSyncData(final Engine engine, final String ownerId, final Context context,
                                 final PodcastRoomDatabase podcastRoomDatabase) {
        this.context = context;

        // Both DAOs come from the one shared database, so the tables written here are the same
        // ones the LiveData readers observe.
        this.categoryFollowsDao = podcastRoomDatabase.categoryFollowsDao();
        this.categoryFollowOperationsDoa = podcastRoomDatabase.categoryFollowOperationsDoa();

        engine.registerOwner(ownerId);
        // Types are registered by canonical class name; executeMethod later tells them apart with
        // instanceof.
        final Set<String> callerTypes = new HashSet<>();
        callerTypes.add(SetOnReportOperationsMethod.class.getCanonicalName());
        callerTypes.add(SetCategoryFollowsLastSyncTimeMethod.class.getCanonicalName());
        engine.registerMethods(Collections.emptySet(), callerTypes, this);
    }

    /**
     * A TimeConditionElement replaces the caller's updatedTime and guards the write, which is
     * rejected only when the stored row is strictly newer. Example: stored 200 and condition 150
     * return false, while condition 200 or 250 overwrites the row with that time. Any other
     * condition, including null, writes unconditionally with updatedTime.
     */
    @Override
    public boolean writeState(CategoryFollowWriteElement writeElement, ConditionElement conditionElement, long updatedTime) {
        long updatedTimeUsed = updatedTime;
        if (conditionElement instanceof TimeConditionElement) {
            updatedTimeUsed = ((TimeConditionElement) conditionElement).getUpdatedTime();

            final CategoryFollow oldElement = categoryFollowsDao.get(writeElement.getId());
            if (oldElement != null && oldElement.getUpdatedTime() > updatedTimeUsed) {
                return false;
            }
        }
        // The insert replaces any row with the same id, so the title and followed flag are
        // overwritten along with the time.
        CategoryFollow updateElement = new CategoryFollow(writeElement.getId(), writeElement.getTitle(),
                writeElement.isFollowed(), updatedTimeUsed);
        categoryFollowsDao.insert(updateElement);
        return true;
    }

    @Override
    public CategoryFollow read(String id) {
        return null;
    }

    /**
     * Observes one category by id; the LiveData value is null while no such row exists.
     */
    @Override
    public LiveData<CategoryFollow> readState(String id) {
        return categoryFollowsDao.getLiveData(id);
    }

    @Override
    public LiveData<List<CategoryFollow>> readStates() {
        // only followed categories are read
        return categoryFollowsDao.getAll(true);
    }

    /**
     * Only queues the change, without touching category_follows. Each call adds a row with a new
     * random UUID, so two toggles of one category give two operations that are both reported
     * later. Id and title go through Strings.checkNullString before they reach the NonNull
     * columns.
     */
    @Override
    public void writeToOperations(CategoryFollowWriteElement writeElement, long updatedTime) {
        final CategoryFollowOperations categoryFollowOperations = new CategoryFollowOperations(
                UUID.randomUUID().toString(), Strings.checkNullString(writeElement.getId()), Strings.checkNullString(writeElement.getTitle()),
                writeElement.isFollowed(), updatedTime, false);

        categoryFollowOperationsDoa.insert(categoryFollowOperations);
    }

    @Override
    public void writeMetadata(WriteElement writeElement) {

    }

    @Override
    public LiveData<List<CategoryFollow>> readStates(final Set<String> ids) {
        return null;
    }

    /**
     * Returns the methods saved by saveReportOperations, or an empty list when nothing is stored
     * or the JSON cannot be parsed.
     */
    @Override
    public List<Method> reportOperationMethods() {
        return readReportOperationsMethods(context);
    }

    /**
     * Removes queued rows by operation id, whatever their isProcessed flag.
     */
    @Override
    public void deleteOperations(final List<String> operationIds) {
        categoryFollowOperationsDoa.deleteIds(operationIds);
    }

    /**
     * Chooses by the canonical name of the client state class; any other name gives null.
     */
    @Override
    public ClientStates.Entry getClientState(String name) {
        if (name.equals(CategoryFollowOperationsClientState.class.getCanonicalName())) {
            return getCategoryFollowOperationsClientState();
        } else if (name.equals(CategoryFollowsLastSyncTimeClientState.class.getCanonicalName())) {
            return getCategoryFollowsLastSyncTimeClientState();
        }
        return null;
    }

    /**
     * The listener is notified for every method, including types not handled above.
     */
    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener listener) {
        if (method instanceof SetOnReportOperationsMethod) {
            saveReportOperations(context, (SetOnReportOperationsMethod) method);
        } else if (method instanceof SetCategoryFollowsLastSyncTimeMethod) {
            saveLastSyncTime(context, (SetCategoryFollowsLastSyncTimeMethod) method);
        }

        listener.onMethodExecuted(method);
    }

    /**
     * Clears the stored sync preferences.
     *
     * @param context Android Context
     */
    public static void clearData(final Context context) {
        final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
        // Only the CategoryFollowSync preferences are cleared; the Room tables keep their rows.
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * Reading this state has a side effect: the reported rows are flagged isProcessed, so a second
     * call straight after returns no operations until new changes are queued. Rows stay in the
     * table until deleteOperations removes them.
     */
    private ClientStates.Entry getCategoryFollowOperationsClientState() {
        final List<CategoryFollowOperations> operations = categoryFollowOperationsDoa.getUnProcessed();
        final CategoryFollowOperationsClientState clientState = convertOperationsToClientState(operations);
        // mark the reported operations as processing
        final List<String> ops = new ArrayList<>();
        for (CategoryFollowOperations operation : operations) {
            ops.add(operation.getOperationId());
        }
        // Runs after the conversion and uses only the fetched ids. A change inserted between the
        // query and this update is neither reported nor flagged, so the next call picks it up.
        categoryFollowOperationsDoa.updateToProcessing(ops);
        return ClientStates.Entry.create("categoryFollow", clientState);
    }

    private ClientStates.Entry getCategoryFollowsLastSyncTimeClientState() {
        // Falls back to 0 when no sync time has been saved.
        Long lastSyncTime = getLastSyncTime(context);
        CategoryFollowsLastSyncTimeClientState clientState = CategoryFollowsLastSyncTimeClientState.builder()
                .withLastSyncTime(lastSyncTime)
                .build();
        return ClientStates.Entry.create("categoryFollowsLastSyncTime", clientState);
    }

    private List<Method> readReportOperationsMethods(final Context context) {
        String reportOpsJson = getSharedPreferences(context).getString("onReportOperations", null);
        if (reportOpsJson == null) {
            return Collections.emptyList();
        }
        try {
            final SetOnReportOperationsMethod reportOpsMethod =
                    Mappers.mapper().readValue(reportOpsJson, SetOnReportOperationsMethod.class);
            // The stored JSON is the whole SetOnReportOperationsMethod; only its operations list
            // is returned.
            return reportOpsMethod.getOnReportOperations();
        } catch (IOException e) {
            logger.error("Error in readReportOperationsMethods", e);
        }
        return Collections.emptyList();
    }

    /**
     * Each queued row becomes one OperationElement in query order. Its id is the operation id, its
     * element carries the category fields, and its condition is a TimeConditionElement holding the
     * row's updatedTime, the same condition type writeState checks.
     */
    private CategoryFollowOperationsClientState convertOperationsToClientState(final List<CategoryFollowOperations> pendingOperations) {
        List<OperationElement> operationElements = new ArrayList<>();
        for (CategoryFollowOperations operation : pendingOperations) {
            CategoryFollowWriteElement writeElement = convertOperationsToCategoryFollowWriteElement(operation);

            TimeConditionElement conditionElement = TimeConditionElement.builder()
                    .withUpdatedTime(operation.getUpdatedTime())
                    .build();

            OperationElement operationElement = OperationElement.builder()
                    .withId(operation.getOperationId())
                    .withElement(writeElement)
                    .withCondition(conditionElement)
                    .build();

            operationElements.add(operationElement);
        }

        return CategoryFollowOperationsClientState.builder().withOperations(operationElements).build();
    }

    private CategoryFollowWriteElement convertOperationsToCategoryFollowWriteElement(final CategoryFollowOperations operation) {
        return CategoryFollowWriteElement.builder()
                .withId(operation.getElementId())
                .withTitle(operation.getTitle())
                .withFollowed(operation.isFollowed())
                .build();
    }

    private void saveReportOperations(final Context context, final SetOnReportOperationsMethod setOnReportOperationsMethod) {
        try {
            // The whole method is stored as JSON so readReportOperationsMethods can rebuild it; on
            // a serialization error nothing is written and the previous value stays.
            String setOnReportOperationsMethodJson = Mappers.mapper().writeValueAsString(setOnReportOperationsMethod);
            final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
            prefsEditor.putString("onReportOperations", setOnReportOperationsMethodJson);
            prefsEditor.apply();
        } catch (IOException e) {
            logger.error("Error in saveReportOperations", e);
        }
    }

    private void saveLastSyncTime(final Context context, final SetCategoryFollowsLastSyncTimeMethod setCategoryFollowsLastSyncTimeMethod) {
        final Long lastSyncTime = setCategoryFollowsLastSyncTimeMethod.getLastSyncTime();
        final SharedPreferences.Editor prefsEditor = getSharedPreferences(context).edit();
        // Each call overwrites the stored time; apply writes to disk asynchronously.
        prefsEditor.putLong("lastSyncTime", lastSyncTime);
        prefsEditor.apply();
    }

    private Long getLastSyncTime(final Context context) {
        final SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getLong("lastSyncTime", 0L);
    }

    /**
     * clearData and every preferences helper use this one private file, so the onReportOperations
     * and lastSyncTime keys are kept together.
     */
    private static SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences("CategoryFollowSync", Context.MODE_PRIVATE);
    }
}
