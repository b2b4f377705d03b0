// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.rx;

import android.content.Context;
import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.query.QueryOptions;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.hub.HubChannel;
import com.amplifyframework.hub.HubEvent;
import com.amplifyframework.hub.SubscriptionToken;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/** Amplify's categories with Rx types. */
public final class RxAmplify {
    public static final RxApiCategory API = new RxApiCategory();
    public static final RxDataStoreCategory DataStore = new RxDataStoreCategory();
    public static final RxHubCategory Hub = new RxHubCategory();

    private RxAmplify() {
    }

    public static void addPlugin(Plugin plugin) throws AmplifyException {
        Amplify.addPlugin(plugin);
    }

    public static void configure(AmplifyConfiguration configuration, Context context) throws AmplifyException {
        Amplify.configure(configuration, context);
    }

    public static final class RxApiCategory {
        public <R> Single<GraphQLResponse<R>> query(GraphQLRequest<R> request) {
            return Single.fromCallable(() -> Amplify.API.query(request));
        }
    }

    public static final class RxDataStoreCategory {
        public Completable start() {
            return Completable.create(emitter -> Amplify.DataStore.start(emitter::onComplete, emitter::onError));
        }

        public Completable stop() {
            return Completable.create(emitter -> Amplify.DataStore.stop(emitter::onComplete, emitter::onError));
        }

        public Completable clear() {
            return Completable.create(emitter -> Amplify.DataStore.clear(emitter::onComplete, emitter::onError));
        }

        /**
         * This stub's save gives a Single that emits the saved item; Amplify's
         * RxAmplify.DataStore.save gives a Completable that only signals completion or an error.
         */
        public <T extends Model> Single<T> save(T item) {
            return Single.create(emitter -> Amplify.DataStore.save(item, emitter::onSuccess, emitter::onError));
        }

        public <T extends Model> Completable delete(T item) {
            return Completable.create(emitter -> Amplify.DataStore.delete(item, deleted -> emitter.onComplete(), emitter::onError));
        }

        public <T extends Model> Observable<T> query(Class<T> itemClass) {
            return query(itemClass, Where.matches(QueryPredicate.all()));
        }

        public <T extends Model> Observable<T> query(Class<T> itemClass, QueryPredicate predicate) {
            return query(itemClass, Where.matches(predicate));
        }

        public <T extends Model> Observable<T> query(Class<T> itemClass, QueryOptions options) {
            return Observable.defer(() -> Observable.fromIterable(Amplify.DataStore.query(itemClass, options)));
        }
    }

    public static final class RxHubCategory {
        public Observable<HubEvent<?>> on(HubChannel channel) {
            return Observable.create(emitter -> {
                SubscriptionToken token = Amplify.Hub.subscribe(channel, emitter::onNext);
                emitter.setCancellable(() -> Amplify.Hub.unsubscribe(token));
            });
        }

        public Completable publish(HubChannel channel, HubEvent<?> event) {
            return Completable.fromAction(() -> Amplify.Hub.publish(channel, event));
        }
    }
}
