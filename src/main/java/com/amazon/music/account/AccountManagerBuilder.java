package com.amazon.music.account;

import android.content.Context;

import com.amazon.music.marketplace.Marketplace;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Constructs a new {@link AccountManager} using the builder pattern.
 */
public class AccountManagerBuilder {
    /**
     * 15 minutes = 900,000 ms.
     */
    public static final long DEFAULT_POLLING_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15);

    private AccountManagerBuilder() {}

    /**
     * One object implements all three stages. newBuilder exposes only AccountCacheBuilder, so
     * calls must go cache, then sign-in state, then the final options.
     */
    private static final class BuilderImpl implements SignInStateBuilder, AccountCacheBuilder, FinalBuilder {
        private AccountCache accountCache;

        private AccountServiceConfiguration accountServiceConfiguration;

        private StratusServiceConfiguration stratusServiceConfiguration;

        private MusicIdentityServiceConfiguration musicIdentityServiceConfiguration;

        /**
         * Defaults: polling is on and the initial update is on, unless overridden below.
         */
        private long pollingIntervalMs = DEFAULT_POLLING_INTERVAL_MS;

        private boolean pollingEnabled = true;

        private boolean disableInitialUpdate = false;

        private Marketplace defaultMarketplace;

        private String defaultTerritory;

        @Override
        public SignInStateBuilder withPersistentStorage(Context context) {
            // Persistent storage is backed by SharedPreferences through the given context.
            SharedPreferenceAccountCacheUtilsFactory cacheFactory = new SharedPreferenceAccountCacheUtilsFactory(
                    context);
            accountCache = new SharedPreferenceAccountCache(cacheFactory);
            return this;
        }

        @Override
        public FinalBuilder withUserAlreadySignedIn(AccountServiceConfiguration accountServiceConfiguration,
                                                    StratusServiceConfiguration stratusServiceConfiguration,
                                                    MusicIdentityServiceConfiguration musicIdentityServiceConfiguration) {
            this.accountServiceConfiguration = accountServiceConfiguration;
            this.stratusServiceConfiguration = stratusServiceConfiguration;
            this.musicIdentityServiceConfiguration = musicIdentityServiceConfiguration;
            return this;
        }

        @Override
        public FinalBuilder withUserNotSignedIn() {
            // Leaves both configurations null, so build() picks the signed-out constructor.
            return this;
        }

        @Override
        public FinalBuilder withPollingDisabled() {
            this.pollingEnabled = false;
            // Resets disableInitialUpdate. If this is called after withAllAutomaticCallsDisabled,
            // the initial update is enabled again; the last call wins.
            this.disableInitialUpdate = false;
            return this;
        }

        @Override
        public FinalBuilder withAllAutomaticCallsDisabled() {
            pollingEnabled = false;
            // Sets both flags, so onUserSignedIn neither polls nor calls updateAsync. The caller
            // must trigger updates itself.
            disableInitialUpdate = true;
            return this;
        }

        @Override
        public FinalBuilder withDefaultMarketplace(final Marketplace marketplace) {
            this.defaultMarketplace = marketplace;
            return this;
        }

        @Override
        public FinalBuilder withDefaultTerritory(final String territory) {
            this.defaultTerritory = territory;
            return this;
        }

        @Override
        public AccountManager build() {
            // Both configurations are needed for the signed-in path. If either is null, the
            // signed-out constructor is used without an error.
            if(this.accountServiceConfiguration != null && this.stratusServiceConfiguration != null) {
                // Each manager gets its own ReentrantReadWriteLock. AccountManager relies on its
                // reentrancy for the nested locking.
                return new AccountManager(accountCache,
                        new ReentrantReadWriteLock(),
                        new UpdateServiceFactory(),
                        new AccountServiceFactory(),
                        pollingIntervalMs,
                        pollingEnabled,
                        disableInitialUpdate,
                        new AccountStateChangeListenerDispatcher(),
                        accountServiceConfiguration,
                        stratusServiceConfiguration,
                        musicIdentityServiceConfiguration,
                        new MarketplaceConfiguration(defaultMarketplace, defaultTerritory));
            }
            else {
                return new AccountManager(accountCache,
                                      new ReentrantReadWriteLock(),
                                      new UpdateServiceFactory(),
                                      new AccountServiceFactory(),
                                      pollingIntervalMs,
                                      pollingEnabled,
                                      disableInitialUpdate,
                                      new AccountStateChangeListenerDispatcher(),
                                      new MarketplaceConfiguration(defaultMarketplace, defaultTerritory));
            }
        }
    }

    /**
     * Returns the first stage only, so withPersistentStorage must be called before anything else.
     */
    public static AccountCacheBuilder newBuilder() {
        return new BuilderImpl();
    }

    static public interface AccountCacheBuilder {
        /**
         * Sets the persistent storage to be used by the {@link AccountCache}.
         *
         * @param context The context used by the storage backend to store the data.
         * @return A SignInStateBuilder
         */
        SignInStateBuilder withPersistentStorage(Context context);
    }

    static public interface SignInStateBuilder {
        /**
         * In the case when the user is already signed in, this method must be called with
         * the corresponding configuration objects for the service configuration.
         *
         * @param accountServiceConfiguration Configuration for the account service.
         * @param stratusServiceConfiguration Configuration for the Stratus service.
         * @param musicIdentityServiceConfiguration Configuration for the music identity service, can be null.
         * @return A FinalBuilder
         */
        FinalBuilder withUserAlreadySignedIn(AccountServiceConfiguration accountServiceConfiguration,
                                             StratusServiceConfiguration stratusServiceConfiguration,
                                             MusicIdentityServiceConfiguration musicIdentityServiceConfiguration);

        /**
         * In the case when the user is not signed in, this method must be called
         * without any other parameters.
         *
         * @return A FinalBuilder
         */
        FinalBuilder withUserNotSignedIn();
    }

    static public interface FinalBuilder {
        /**
         * Disables polling; the initial data update still happens.
         *
         * @return A FinalBuilder
         */
        FinalBuilder withPollingDisabled();

        /**
         * Prevents both the initial automatic update and polling.
         *
         * @return A FinalBuilder
         */
        FinalBuilder withAllAutomaticCallsDisabled();

        /**
         * Sets the default marketplace backing Music.  Used if the marketplace for a user
         * can't be provisioned.
         *
         * @param marketplace The default marketplace
         * @return A FinalBuilder
         */
        FinalBuilder withDefaultMarketplace(Marketplace marketplace);

        /**
         * Sets the default territory backing Music.  Used if the territory for a user
         * can't be provisioned.
         *
         * @param territory The default territory
         * @return A FinalBuilder
         */
        FinalBuilder withDefaultTerritory(String territory);

        /**
         * Creates the {@link AccountManager} with the configured parameters.
         *
         * @return An AccountManager
         */
        AccountManager build();
    }
}
