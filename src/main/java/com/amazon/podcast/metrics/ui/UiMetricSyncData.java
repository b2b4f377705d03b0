/*
 * Stores UI metric writes as rows through a Room DAO and hands them out as client state for
 * syncing. It also keeps the report-operation methods it receives from the engine in
 * SharedPreferences. writeToOperations turns each write into a row with a random operation id;
 * getClientState reads the unprocessed rows, converts them to OperationElements and marks them as
 * processing; deleteOperations removes rows by id. Content-view writes take a separate path: it
 * consults the shared widget index cache to skip widgets with nothing new to report, fills missing
 * viewable-index fields from the cache, then marks the reported batch. executeMethod saves an
 * incoming SetOnReportOperationsMethod as JSON, which reportOperationMethods reads back.
 */
package com.amazon.podcast.metrics.ui;

import Podcast.UIMetricsInterface.v1_0.SetOnReportOperationsMethod;
import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement;
import Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientState;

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
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewCacheItem;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;
import com.google.common.collect.Lists;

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

/**
 * Serves both as the SyncData for UI metric writes and as the MethodCallback that the constructor
 * registers with the engine.
 */
@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public final class UiMetricSyncData
        extends SyncData<UIMetricWriteElement, WriteElement, Void, QueryParameters>
        implements MethodCallback {
  private final Logger logger = LoggerFactory.getLogger(TAG);
  private static final String TAG = "UiMetricSyncData";
  private static final String PREFS_NAME = "UiMetricSync";
  private static final String ON_REPORT_OPERATIONS_KEY = "onReportOperations";

  private final Context context;
  private final UiMetricOperationsDao uiMetricOperationsDao;
  /**
   * Refers to the single enum constant, so every holder of it sees the same widget items.
   */
  private final UIContentViewWidgetIndexCache contentViewedCache
          = UIContentViewWidgetIndexCache.INSTANCE;


  public UiMetricSyncData(final Engine engine, final String appSyncApiId,
                          final Context context,
                          final PodcastRoomDatabase podcastRoomDatabase) {
    this.context = context;
    uiMetricOperationsDao = podcastRoomDatabase.uiMetricOperationsDao();

    // Subscribes to SetOnReportOperationsMethod only; such calls then reach executeMethod.
    engine.registerOwner(appSyncApiId);
    Set<String> methodsToReceive = new HashSet<>();
    methodsToReceive.add(SetOnReportOperationsMethod.class.getCanonicalName());
    engine.registerMethods(Collections.emptySet(), methodsToReceive, this);
  }


  @Override
  public void writeToOperations(final UIMetricWriteElement write, final long updatedTime) {
    // Any exception, including one from the content-view path or the DAO insert, is logged and
    // swallowed, so a failed write loses that metric without reaching the caller.
    try {
      // Content-view signals need the widget cache, so they take their own path and skip the
      // generic row below.
      if ("UI_CONTENT_VIEW".equals(write.getSignalType())) {
        writeUiContentViewToOperation(write, updatedTime);
        return;
      }
      // Null strings go through Strings.checkNullString and null integers become -1. The random
      // UUID is the operation id used later for processing and deletion, separate from the write's
      // own id.
      UiMetricOperations uiMetricOperations =
              new UiMetricOperations(UUID.randomUUID().toString(),
                      Strings.checkNullString(write.getId()),
                      Strings.checkNullString(write.getSignalType()),
                      Strings.checkNullString(write.getMetricsPreset()),
                      Strings.checkNullString(write.getPageType()),
                      Strings.checkNullString(write.getContentSrc()),
                      Strings.checkNullString(write.getContainerType()),
                      Strings.checkNullString(write.getEntityType()),
                      Strings.checkNullString(write.getEntityIdType()),
                      Strings.checkNullString(write.getEntityId()),
                      Strings.checkNullString(write.getDetailPageItemId()),
                      Strings.checkNullString(write.getDetailPageItemIdType()),
                      Strings.checkNullString(write.getRefMarker()),
                      Strings.checkNullString(write.getActionType()),
                      Strings.checkNullString(write.getInteractionType()),
                      Strings.checkNullString(write.getContentName()),
                      checkForNullInt(write.getContainerIndex()),
                      checkForNullInt(write.getEntityPos()),
                      checkForNullInt(write.getFirstViewableIndex()),
                      checkForNullInt(write.getLastViewableIndex()),
                      updatedTime, false,
                      checkForNullInt(write.getNumItemsAccessible()),
                      Strings.checkNullString(write.getContainerInstId()));
      uiMetricOperationsDao.insert(uiMetricOperations);
    } catch (Exception e) {
      logger.error("Error in writeToOperations method", e);
    }
  }

  private void writeUiContentViewToOperation(final UIMetricWriteElement write,
                                             final long updatedTime) {
    String widgetId = write.getContainerInstId();
    // Returns without inserting when the widget is cached but its first batch of unreported
    // indices is empty.
    if (shouldExcludeReporting(widgetId)) {
      return;
    }

    // Falls back to a fresh item, with every index at -1, for a blank or unknown id, so the
    // defaults below never dereference null.
    UIContentViewCacheItem cachedWidget = getWidgetCacheItem(widgetId);

    // Explicit first, last and item-count values win, and only nulls fall back to the cache.
    // Example: viewed {2,3,7} and reported {2} leave unreported {3,7}, so a null first index
    // becomes 3 and a null last index becomes 7. Both span every unreported index, not just the
    // first batch.
    UiMetricOperations uiMetricsOperation =
            new UiMetricOperations(UUID.randomUUID().toString(),
                    Strings.checkNullString(write.getId()),
                    Strings.checkNullString(write.getSignalType()),
                    Strings.checkNullString(write.getMetricsPreset()),
                    Strings.checkNullString(write.getPageType()),
                    Strings.checkNullString(write.getContentSrc()),
                    Strings.checkNullString(write.getContainerType()),
                    Strings.checkNullString(write.getEntityType()),
                    Strings.checkNullString(write.getEntityIdType()),
                    Strings.checkNullString(write.getEntityId()),
                    Strings.checkNullString(write.getDetailPageItemId()),
                    Strings.checkNullString(write.getDetailPageItemIdType()),
                    Strings.checkNullString(write.getRefMarker()),
                    Strings.checkNullString(write.getActionType()),
                    Strings.checkNullString(write.getInteractionType()),
                    Strings.checkNullString(write.getContentName()),
                    checkForNullInt(write.getContainerIndex()),
                    checkForNullInt(write.getEntityPos()),
                    checkForNullIntOrDefault(write.getFirstViewableIndex(),
                            cachedWidget.getFirstViewableIndex()),
                    checkForNullIntOrDefault(write.getLastViewableIndex(),
                            cachedWidget.getLastViewableIndex()),
                    updatedTime, false,
                    checkForNullIntOrDefault(write.getNumItemsAccessible(),
                            cachedWidget.getNumItemsAccessible()),
                    Strings.checkNullString(widgetId));

    // The insert comes first: if it throws, the marking below is skipped and the indices stay
    // unreported for a later write.
    uiMetricOperationsDao.insert(uiMetricsOperation);
    // Marks the first batch as reported. The next content-view write for this widget then sees an
    // empty first batch and is skipped until getBatchesOfIndicesToReport rebuilds the batches.
    updateReportedIndices(widgetId, cachedWidget.getFirstBatchOfUnreportedIndices());
  }

  private boolean shouldExcludeReporting(final String widgetId) {
    UIContentViewCacheItem uiContentViewCacheItem = contentViewedCache.getWidget(widgetId);
    // An uncached widget, including one with a blank id, is reported rather than skipped.
    if (uiContentViewCacheItem == null) {
      return false;
    }
    return uiContentViewCacheItem.getFirstBatchOfUnreportedIndices().isEmpty();
  }

  @Override
  public List<Method> reportOperationMethods() {
    return readReportOperationsMethods(context);
  }

  @Override
  public ClientStates.Entry getClientState(final String uniqueMethodName) {
    // Only the UI metrics client state is served; any other name gets null.
    if (!uniqueMethodName.equals(UIMetricsOperationsClientState.class.getCanonicalName())) {
      return null;
    }

    // The state is built from this list, and exactly these rows, collected by operation id, are
    // then marked as processing.
    List<UiMetricOperations> operations = uiMetricOperationsDao.getUnProcessed();
    UIMetricsOperationsClientState operationsClientState =
            convertOperationsToClientState(operations);
    List<String> ids = new ArrayList<>();
    for (UiMetricOperations operation : operations) {
      ids.add(operation.getOperationId());
    }
    uiMetricOperationsDao.updateToProcessing(ids);
    return ClientStates.Entry.create("uiMetric", operationsClientState);
  }

  @Override
  public void deleteOperations(final List<String> operationIds) {
    uiMetricOperationsDao.deleteIds(operationIds);
  }

  /**
   * No per-id state is kept for UI metrics, so the read methods return null and writeState reports
   * success without storing anything.
   */
  @Override
  public Void read(final String id) {
    return null;
  }

  @Override
  public LiveData<Void> readState(final String id) {
    return null;
  }

  @Override
  public LiveData<List<Void>> readStates() {
    return null;
  }

  @Override
  public LiveData<List<Void>> readStates(final Set<String> ids) {
    return null;
  }

  @Override
  public void writeMetadata(final WriteElement element) {
  }

  @Override
  public boolean writeState(final UIMetricWriteElement element, final ConditionElement condition,
                            final long updatedTime) {
    return true;
  }

  @Override
  public void executeMethod(final Method method, final String appSyncApiId,
                            final OnMethodExecutedListener listener) {
    // The listener is called for every method, whether or not it was handled or the save
    // succeeded.
    if (method instanceof SetOnReportOperationsMethod) {
      saveReportOperations(context, (SetOnReportOperationsMethod) method);
    }
    listener.onMethodExecuted(method);
  }

  /**
   * Clears the whole preferences file, which drops the saved report-operation methods.
   */
  public static void clearData(final Context context) {
    SharedPreferences.Editor editor = context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    editor.clear();
    editor.apply();
  }

  /**
   * Never returns null: a blank or unknown id gets a detached item with -1 defaults, and that item
   * is not added to the cache.
   */
  private UIContentViewCacheItem getWidgetCacheItem(final String widgetId) {
    if (StringUtils.isBlank(widgetId)) {
      return new UIContentViewCacheItem();
    }
    UIContentViewCacheItem item = contentViewedCache.getWidget(widgetId);
    if (item == null) {
      return new UIContentViewCacheItem();
    } else {
      return item;
    }
  }

  /**
   * Copies the set into a list first, because the set is the item's own unreportedIndices, which
   * setReportedIndices then changes. A blank id has no cache entry and is skipped.
   */
  private void updateReportedIndices(final String widgetId, final Set<Integer> reportedIndices) {
    if (StringUtils.isBlank(widgetId)) {
      return;
    }
    contentViewedCache.updateReportedIndices(widgetId, Lists.newArrayList(reportedIndices));
  }

  private List<Method> readReportOperationsMethods(final Context context) {
    SharedPreferences prefs = getSharedPreferences(context);
    String serialized = prefs.getString(ON_REPORT_OPERATIONS_KEY, null);
    List<Method> methods;
    // A missing key and unreadable JSON both yield an empty list; otherwise only the
    // onReportOperations list of the saved method is returned.
    if (serialized == null) {
      methods = Collections.emptyList();
    } else {
      try {
        SetOnReportOperationsMethod temp = Mappers.mapper()
                .readValue(serialized, SetOnReportOperationsMethod.class);
        methods = temp.getOnReportOperations();
      } catch (IOException e) {
        logger.error("Error in readReportOperationsMethods method", e);
        methods = Collections.emptyList();
      }
    }
    return methods;
  }

  /**
   * -1 stands for an absent integer in the stored row.
   */
  private Integer checkForNullInt(final Integer intValue) {
    return intValue == null ? -1 : intValue;
  }

  private SharedPreferences getSharedPreferences(final Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Each row becomes one OperationElement whose id is the operation id and whose time condition
   * carries the row's updated time.
   */
  private UIMetricsOperationsClientState convertOperationsToClientState(
          final List<UiMetricOperations> uiMetricOperationsList) {
    final List<OperationElement> operationElementList = new ArrayList<>();
    for (final UiMetricOperations operation : uiMetricOperationsList) {
      final UIMetricWriteElement write = convertOperationsToUiMetricWriteElement(operation);
      final TimeConditionElement timeConditionElement =
              TimeConditionElement.builder().withUpdatedTime(operation.getUpdatedTime()).build();
      final OperationElement operationElement = OperationElement.builder()
              .withId(operation.getOperationId())
              .withElement(write).withCondition(timeConditionElement)
              .build();
      operationElementList.add(operationElement);
    }

    return UIMetricsOperationsClientState.builder()
            .withOperations(operationElementList)
            .build();
  }

  private UIMetricWriteElement convertOperationsToUiMetricWriteElement(
          final UiMetricOperations uiMetricOperations) {
    // The element's id is the generated operation id, not the id of the original write.
    return UIMetricWriteElement.builder().withId(uiMetricOperations.getOperationId())
        .withSignalType(uiMetricOperations.getSignalType())
        .withMetricsPreset(uiMetricOperations.getMetricsPreset())
        .withPageType(uiMetricOperations.getPageType())
        .withContentSrc(uiMetricOperations.getContentSrc())
        .withContainerIndex(uiMetricOperations.getContainerIndex())
        .withContainerType(uiMetricOperations.getContainerType())
        .withEntityType(uiMetricOperations.getEntityType())
        .withEntityIdType(uiMetricOperations.getEntityIdType())
        .withEntityId(uiMetricOperations.getEntityId())
        .withEntityPos(uiMetricOperations.getEntityPos())
        .withDetailPageItemId(uiMetricOperations.getDetailPageItemId())
        .withDetailPageItemIdType(uiMetricOperations.getDetailPageItemIdType())
        .withRefMarker(uiMetricOperations.getRefMarker())
        .withActionType(uiMetricOperations.getActionType())
        .withInteractionType(uiMetricOperations.getInteractionType())
        .withContentName(uiMetricOperations.getContentName())
        .withFirstViewableIndex(uiMetricOperations.getFirstViewableIndex())
        .withLastViewableIndex(uiMetricOperations.getLastViewableIndex())
        .withNumItemsAccessible(uiMetricOperations.getNumItemsAccessible())
        .withContainerInstId(uiMetricOperations.getContainerInstId())
        .build();
  }

  /**
   * Overwrites any method saved earlier, and apply writes asynchronously. A serialization failure
   * is only logged and leaves the previous value in place.
   */
  private void saveReportOperations(final Context context,
                                    final SetOnReportOperationsMethod setOnReportOperationsMethod) {
    try {
      String serialized = Mappers.mapper().writeValueAsString(setOnReportOperationsMethod);
      SharedPreferences.Editor editor = context
              .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
      editor.putString(ON_REPORT_OPERATIONS_KEY, serialized);
      editor.apply();
    } catch (IOException e) {
      logger.error("Error in saveReportOperations method", e);
    }
  }

  /**
   * Unlike checkForNullInt, a null here takes the given fallback instead of -1.
   */
  private Integer checkForNullIntOrDefault(final Integer intValue,
                                           final Integer defaultValue) {
    return intValue == null ? defaultValue : intValue;
  }
}
