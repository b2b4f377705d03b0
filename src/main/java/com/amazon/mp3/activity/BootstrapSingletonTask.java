/*
 * Process-wide singleton that runs startup work on a background thread and signals once when user
 * data is ready. execute loads UI interaction metrics and upgrades the security provider. It then
 * either completes at once or asks the account manager to refresh the user, waiting for a relevant
 * account state change or a 60-second timeout on its own handler thread. Completion sets
 * mUserInitDone and emits an empty string on userSubject; registerUserObserver and
 * executeOrSubscribe let callers run work on the main thread after that point. initialize must run
 * before get returns a non-null instance, and reset clears the flag and runs the sequence again.
 */
package com.amazon.mp3.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.ui.interaction.UiInteractionMappingUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.uiinteraction.UIInteractionController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BootstrapSingletonTask {

    private static final String TAG = "BootstrapSingletonTask";
    private static BootstrapSingletonTask sBootstrapSingletonTask;

    // After this timeout user initialization is treated as complete even without an account refresh event
    private static final long ACCOUNT_REFRESH_TIMEOUT = TimeUnit.SECONDS.toMillis(60);

    /**
     * A PublishSubject does not replay, so a subscriber that joins after the emission would never
     * be called. registerUserObserver covers that case by checking mUserInitDone first.
     */
    private PublishSubject<String> userSubject = PublishSubject.create();

    /**
     * Volatile because it is written on the background or handler thread and read by callers on
     * other threads.
     */
    private volatile boolean mUserInitDone = false;
    private AtomicBoolean mComponentsInitialized = new AtomicBoolean(false);
    private Context mContext;
    private static final Object mLock = new Object();

    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private BootstrapSingletonTask(Context context) {
        mContext = context;
    }

    /**
     * Initialize the BootstrapSingletonTask. The lifecycle is equivalent to the process lifecycle.
     */
    public static synchronized void initialize(Context context) {
        synchronized (mLock) {
            if (sBootstrapSingletonTask == null) {
                // Holds the application context rather than the one passed in, so the process-long
                // singleton does not keep an activity alive.
                sBootstrapSingletonTask = new BootstrapSingletonTask(context.getApplicationContext());
            }
        }
    }

    /**
     * Get the one and only BootstrapSingletonTask instance.
     */
    public static synchronized BootstrapSingletonTask get() {
        return sBootstrapSingletonTask;
    }

    public void execute() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                initializeComponents();
                SecurityProvider.upgrade(mContext);
                try {
                    User user = AccountManagerSingleton.get().getUser();
                    // Here we need both hasAnyInternetConnection and user.getMusicTerritoryOfResidence()
                    boolean hasInternetConnection = ConnectivityUtil.hasAnyInternetConnection(mContext);
                    // Only a connected device whose user lacks a territory waits for a refresh.
                    // When offline, or when the territory is already known, completion happens at
                    // once.
                    if(hasInternetConnection && user.getMusicTerritoryOfResidence() == null) {
                        setAccountRefreshListenerWithTimeoutRunnable();
                        updateUser();
                    } else {
                        onUserInitComplete();
                    }
                } catch (DataNotReadyException e) {
                    Log.debug(TAG, "User not signed in yet, wait until user is signed in");
                    // The listener completes init once sign-in fills in the user's fields;
                    // updateUser is called here only when credentials show the user already signed
                    // in.
                    AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
                    if (AccountCredentialUtil.get().isSignedIn()) {
                        updateUser();
                        Log.error(TAG, "We're signed in but user data is missing, calling updateUser");
                    }
                } catch (MusicAccountNotCreatedException e) {
                    Log.info(TAG, "BootstrapSingletonTask detects User's Music Account Status is NOT_CREATED. " +
                            "If this is right after an app upgrade from pre 7.9.0 build, this is expected even if customer has a Music Account." +
                            " Calling updateUser() to refresh user details. ");
                    // The listener is registered here but no timeout is posted, so completion
                    // depends on an account state event arriving.
                    AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
                    updateUser();
                }
            }
        });
    }

    /**
     * A caller that registers after completion gets a one-item stream instead of the subject, so
     * it still receives one value. In both cases values are delivered on the main thread.
     */
    public Observable<String> registerUserObserver() {
        // If init already done, return just an empty string
        if(mUserInitDone) {
            return Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return userSubject
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Disposable executeOrSubscribe(final Runnable lambda) {
        if(lambda != null) {
            // Before completion, the lambda runs later on the main thread and the returned
            // Disposable can cancel it. After completion it runs synchronously and null is
            // returned, as it is for a null lambda.
            if (!mUserInitDone) {
                // Lambda will get executed on the main thread when the async task completes
                synchronized (this) {
                    return get().registerUserObserver()
                            .take(1)
                            .subscribe(s -> lambda.run(),
                                    e -> Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage()));
                }
            } else {
                // Lambda will get executed immediately on the calling thread.
                lambda.run();
                return null;
            }
        }
        return null;
    }

    private void updateUser() {
        AccountManagerSingleton.get().updateUser();
    }

    private void setAccountRefreshListenerWithTimeoutRunnable(){
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        // The dedicated looper thread carries only the timeout and is quit when either the state
        // change or the timeout arrives.
        mHandlerThread = new HandlerThread("BootstrapSingletonTaskThread", Thread.MAX_PRIORITY);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mHandler.postDelayed(mRefreshEventTimeoutRunnable, ACCOUNT_REFRESH_TIMEOUT);
    }

    /**
     * Called from both the listener and the timeout runnable. Removing the pending runnable stops
     * the timeout from firing after a state change, and the guard in onUserInitComplete keeps a
     * repeat call from emitting again.
     */
    private void onAccountStateChangedOrTimedOut(){
        if(mHandler != null){
            mHandler.removeCallbacks(mRefreshEventTimeoutRunnable);
            mHandlerThread.quitSafely();
        }
        onUserInitComplete();
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
    }

    private void initializeComponents() {
        // Locking on the flag object makes the check in initUIMetricsIfRequired and the set that
        // follows one step, so the mappings load once even when execute reruns through reset.
        synchronized (mComponentsInitialized){
            initUIMetricsIfRequired();
            mComponentsInitialized.set(true);
        }
    }

    /**
     * Synchronized together with the flag check, so two paths finishing at the same moment emit
     * only once.
     */
    private synchronized void onUserInitComplete(){
        if (mUserInitDone) {
            return;
        }
        broadcastUserInitComplete();
    }

    private void initUIMetricsIfRequired() {
        if(mComponentsInitialized.get()){
            return;
        }
        InputStream is;
        try {
            is = UiInteractionMappingUtil.INSTANCE.mappingsAsInputStream(mContext.getAssets().open(
                    "ui_interaction_mapping_deprecated.json"));
            // On a read failure the controller is left uninitialized and only an error is logged;
            // startup continues.
            UIInteractionController.getInstance()
                    .initialize(AmazonApplication.getObjectMapper(), is);
        } catch (IOException e) {
            Log.error(TAG, "Failed to read the metrics mapping file from assets, no UI Interaction metrics will be recorded", e);
        }
    }

    private void broadcastUserInitComplete(){
        mUserInitDone = true;
        userSubject.onNext("");
    }

    private final AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(Set<AccountStateField> changedFields) {
            // Any change to one of these fields completes user initialization.
            if (changedFields.contains(AccountStateField.USER_HAS_CLOUD_PLAYER_ACCOUNT) ||
                    changedFields.contains(AccountStateField.USER_BENEFITS) ||
                    changedFields.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE) ||
                    changedFields.contains(AccountStateField.USER_LIBRARY_HOME_MARKETPLACE) ||
                    changedFields.contains(AccountStateField.IS_ACCOUNT_VALID)) {
                onAccountStateChangedOrTimedOut();
            }
        }
    };

    // the method gets invoked only if we have not received onAccountStateChange by the time the ACCOUNT_REFRESH_TIMEOUT ends
    private final Runnable mRefreshEventTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onAccountStateChangedOrTimedOut();
            mHandlerThread.quitSafely();
        }
    };

    public void reset() {
        // Clearing the flag first routes new observers and executeOrSubscribe calls back to the
        // subject until the rerun emits.
        mUserInitDone = false;
        execute();
    }

    /**
     * Subscribes to the first user init event and logs its outcome.
     * @return Disposable of the subscription.
     */
    public Disposable subscribeToBootstrapTaskUserObjectObserver(Consumer<Void> action) {
        // Subscribes through registerUserObserver, so a call made after completion still gets one
        // event. Only the first event or an error is logged.
        return registerUserObserver()
                .take(1)
                .subscribe(s -> Log.info(TAG, "User init completed."),
                        e -> Log.error(TAG, "Failed to register to feature flag observer with error: ", e));
    }
}
