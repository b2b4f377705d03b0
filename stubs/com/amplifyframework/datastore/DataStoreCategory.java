// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.core.Action;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.query.QueryOptions;
import com.amplifyframework.core.model.query.QuerySortBy;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The DataStore kept in this process: records by model class and id. Start publishes the sync-ready
 * event on the Hub from a background thread, as there is no server copy to fetch first.
 */
public final class DataStoreCategory {
    private final Map<Class<?>, LinkedHashMap<String, Model>> records = new HashMap<>();
    private volatile boolean started;

    public boolean isStarted() {
        return started;
    }

    public void start(Action onComplete, Consumer<DataStoreException> onError) {
        started = true;
        // onComplete runs synchronously on the caller's thread before the sync events go out, and
        // onError is never called. The real DataStore starts asynchronously.
        onComplete.call();
        Thread thread = new Thread(() -> {
            Amplify.Hub.publish(HubChannel.DATASTORE, HubEvent.create(DataStoreChannelEventName.SYNC_QUERIES_STARTED));
            Amplify.Hub.publish(HubChannel.DATASTORE, HubEvent.create(DataStoreChannelEventName.SYNC_QUERIES_READY));
            Amplify.Hub.publish(HubChannel.DATASTORE, HubEvent.create(DataStoreChannelEventName.READY));
        }, "amplify-datastore-sync");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop(Action onComplete, Consumer<DataStoreException> onError) {
        started = false;
        onComplete.call();
    }

    public void clear(Action onComplete, Consumer<DataStoreException> onError) {
        synchronized (records) {
            records.clear();
        }
        started = false;
        onComplete.call();
    }

    public <T extends Model> void save(T item, Consumer<T> onSaved, Consumer<DataStoreException> onError) {
        if (item == null || item.getId() == null) {
            onError.accept(new DataStoreException("Cannot save a record without an id.", "Give the record an id."));
            return;
        }
        synchronized (records) {
            records.computeIfAbsent(item.getClass(), c -> new LinkedHashMap<>()).put(item.getId(), item);
        }
        onSaved.accept(item);
    }

    public <T extends Model> void delete(T item, Consumer<T> onDeleted, Consumer<DataStoreException> onError) {
        Model removed;
        synchronized (records) {
            LinkedHashMap<String, Model> byId = records.get(item.getClass());
            removed = byId == null ? null : byId.remove(item.getId());
        }
        if (removed == null) {
            onError.accept(new DataStoreException("No record of " + item.getClass().getSimpleName() + " with id "
                + item.getId() + ".", "Delete only saved records."));
        } else {
            onDeleted.accept(item);
        }
    }

    /**
     * Returns the matches directly as a List, whereas the real category delivers an Iterator to a
     * success callback.
     */
    public <T extends Model> List<T> query(Class<T> itemClass, QueryOptions options) {
        QueryOptions opts = options != null ? options : Where.matches(QueryPredicate.all());
        List<T> result = new ArrayList<>();
        synchronized (records) {
            LinkedHashMap<String, Model> byId = records.get(itemClass);
            if (byId != null) {
                for (Model record : byId.values()) {
                    if (opts.getQueryPredicate() == null || opts.getQueryPredicate().evaluate(record)) {
                        result.add(itemClass.cast(record));
                    }
                }
            }
        }
        Comparator<Object> order = null;
        for (QuerySortBy sortBy : opts.getSortBy()) {
            order = order == null ? sortBy.comparator() : order.thenComparing(sortBy.comparator());
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }
}
