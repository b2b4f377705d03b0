/*
 * Receives widget sync element methods from a MethodEngine, stores each non-empty one in the local
 * database and records when it did so. The constructor registers this instance with the engine, so
 * creating it is enough to start receiving calls. executeMethod serializes each qualifying method
 * and passes the string to LibraryContextTableRepository, then records the time with
 * SyncScheduler, and it echoes every method to its listener. dispatchMethods passes outgoing
 * methods straight back to the same engine.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import Touch.SyncInterface.v1_0.ImmutableSetWidgetSyncElementsMethod;
import Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod;
import Touch.SyncInterface.v1_0.WidgetSyncElement;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.curate.skyfire.core.MethodEngine;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives widget sync elements and stores them in the local db
 */
public class SyncEngine implements MethodCallback<Method>, MethodsDispatcher<Method> {
  private static final String TAG = "SyncEngine";
  private static final Logger logger = LoggerFactory.getLogger(SyncEngine.class.getSimpleName());

  private final AppDatabase appDatabase;
  private final MethodEngine engine;

  public SyncEngine(
      MethodEngine engine,
      AppDatabase database
      ) {

    appDatabase = database;
    this.engine = engine;

    Set<String> inbound = new HashSet<>();
    // Only the canonical name of the immutable implementation is registered, and the second set
    // passed is empty.
    inbound.add(ImmutableSetWidgetSyncElementsMethod.class.getCanonicalName());
    engine.registerMethods(inbound, Collections.emptySet(), this);
  }

  @Override
  public void executeMethod(Method method, String parentId, OnMethodExecutedListener listener) {
    if (method instanceof SetWidgetSyncElementsMethod) {
      SetWidgetSyncElementsMethod setAlexaSyncElementsMethod = (SetWidgetSyncElementsMethod) method;
      List<WidgetSyncElement> elements = setAlexaSyncElementsMethod.elements();
      // A null or empty element list saves nothing and leaves the last-sync time untouched, so
      // SyncScheduler keeps reporting that a sync is due.
      if (elements != null && !elements.isEmpty()) {
        saveLibraryContextMappings(setAlexaSyncElementsMethod);
        logger.debug("Saved sync response to local db");
      } else {
        logger.warn("Empty sync response");
      }
    }

    // echo results back
    listener.onMethodExecuted(method);
  }

  @Override
  public void dispatchMethods(String ownerId, List<? extends Method> methods) {
    engine.handleMethods(ownerId, methods);
  }

    /**
     * Saves the serialized sync method to local db and records the sync time
     */
  private void saveLibraryContextMappings(SetWidgetSyncElementsMethod setAlexaSyncElementsMethod) {
    // The whole method object is serialized, not just its elements. If writeValueAsString throws,
    // neither the save nor the timestamp update runs, and the error is only logged.
    try {
      String blob = Mappers.mapper().writeValueAsString(setAlexaSyncElementsMethod);
      LibraryContextTableRepository.saveMappingsToDB(appDatabase, blob);
      SyncScheduler.saveContextMappingTableLastSync(new Date().getTime());
    } catch (IOException e) {
      logger.error("Error in saveLibraryContextMappings", e);
    }
  }
}
