/*
 * Builds and caches one process-wide StationService and StationManager configured from the
 * account's territory, device id and type, content selection, browse language and
 * explicit-language setting. An account listener watches for changes to benefits, the explicit
 * filter or territory. When one occurs, the listener deregisters itself, flags the cache as stale
 * and emits on a subject. The next getInstance call then builds a replacement, and
 * registerStationsObserver lets callers hear the emission on the main thread.
 */
package com.amazon.mp3.prime.station;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.station.Configuration;
import com.amazon.music.station.StationContentSelector;
import com.amazon.music.station.StationManager;
import com.amazon.music.station.StationService;
import com.amazon.musicensembleservice.AllowedParentalControls;

import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class StationsFactory {
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully published instance.
     */
    private static volatile StationsFactory sStationsFactory;
    /**
     * Set by the listener and cleared only when getInstance builds a replacement.
     */
    private static volatile boolean sNeedsRefresh;

    private final Context mContext;
    private final StationService mStationService;
    private final StationManager mStationManager;
    /**
     * A PublishSubject delivers only events emitted after subscription; the null it carries is
     * just a signal.
     */
    private PublishSubject stationsSubject = PublishSubject.create();

    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        /**
         * Callback for when account state changes.
         * @param fields set of AccountStateField values that have changed.
         */
        @Override
        public void onAccountStateChange(final Set<AccountStateField> fields) {
            // Changes to other account fields leave this instance in place.
            if (fields.contains(AccountStateField.USER_BENEFITS) ||
                    fields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE) ||
                    fields.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE)) {
                // The listener removes itself so this instance reacts at most once; the
                // replacement registers its own listener when it is constructed.
                AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
                sNeedsRefresh = true;
                stationsSubject.onNext(null);
            }
        }
    };

    private StationsFactory(Context context,
                            String musicTerritory,
                            String deviceId,
                            String deviceType,
                            StationContentSelector stationContentSelector) {

        RequestInterceptorFactory requestInterceptorFactory =
            new RequestInterceptorFactory(context.getApplicationContext());

        Configuration.Builder configBuilder = new Configuration.Builder(
                musicTerritory, deviceId, deviceType,
                MusicURL.getStationURL(), MusicURL.getMuseUrl(),
                requestInterceptorFactory.provideRequestInterceptor(),
                stationContentSelector);

        configBuilder.withLanguage(
            new BrowseLanguageProvider().getLocale(context).toString());

        mStationService = new StationService(configBuilder.build());

        AllowedParentalControls allowedParentalControls = new AllowedParentalControls();
        // The explicit-language setting is read once, here, so a later change only takes effect in
        // a rebuilt instance.
        allowedParentalControls.setHasExplicitLanguage(
            AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());

        mStationManager = new StationManager(mStationService,
                allowedParentalControls,
                ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));

        mContext = context.getApplicationContext();

        // Each instance holds one registration until a relevant account change arrives.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
    }

    public static StationsFactory getInstance(Context context) {
        StationContentSelector stationContentSelector =
            new BrowseContentSelectionProvider().getStationContentSelection(context);

        // Account and credential values are read on every call, but they are only used when a new
        // instance has to be built.
        AccountDetailUtil.get(context.getApplicationContext());

        final String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
        AccountCredentialStorage accountCredentialStorage =
                AccountCredentialStorage.get(context);
        final String deviceId = accountCredentialStorage.getDeviceId();
        final String deviceType = accountCredentialStorage.getDeviceType();

        if (sStationsFactory == null || sNeedsRefresh) {
            synchronized (StationsFactory.class) {
                // Rechecked under the class lock so that two threads which both saw a null or
                // stale instance build only one.
                if (sStationsFactory == null || sNeedsRefresh) {
                    sStationsFactory = new StationsFactory(context.getApplicationContext(),
                        musicTerritory, deviceId, deviceType, stationContentSelector);
                    sNeedsRefresh = false;
                }
            }
        }
        return sStationsFactory;
    }

    public StationService getStationService() {
        return mStationService;
    }

    public StationPresenterWrapper createStationPresenterWrapper() {
        return new StationPresenterWrapper(mStationManager);
    }

    public StationManager getStationManager() {
        return mStationManager;
    }

    /**
     * Each subscriber is attached to this instance's subject when it subscribes, on the io
     * scheduler, and receives events on the main thread. Observers stay bound to this instance, so
     * after a rebuild they hear nothing further unless they register again on the new one.
     */
    public Observable<Void> registerStationsObserver() {
        Observable<Void> stations = Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        stationsSubject.subscribe(subscriber);
                    }
                }
        );

        return stations.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
