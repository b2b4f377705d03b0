package com.amazon.music.account;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.stratus.AttemptAccountCreationResponse;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import org.apache.commons.lang3.Validate;

/**
 * Container for all account-related data. This class is thread-safe.
 *
 * <p>
 * For data consumers, this provides a single source of truth for account-related questions.
 * Customer data are available as best-known, immediate values
 * (obtained via getter method calls), and via {@code AccountStateChangeListener} callbacks
 * for when these data change.
 * </p>
 */
public class AccountManager {
    /**
     * Both services are rebuilt on every sign-in. Only updateService is cleared on sign-out;
     * accountService keeps the last built instance.
     */
    private AccountService accountService;
    private UpdateService updateService;
    private final AccountCache accountCache;
    private final UpdateServiceFactory updateServiceFactory;
    private final AccountServiceFactory accountServiceFactory;
    private final Lock updateServiceReadLock;
    private final Lock updateServiceWriteLock;
    /**
     * These settings are only read in onUserSignedIn, so they apply to every sign-in made by this
     * instance.
     */
    private long pollingIntervalMs;
    private boolean pollingEnabled;
    private boolean disableInitialUpdate;
    private final AccountStateChangeListenerDispatcher accountStateChangeListenerDispatcher;

    private final StratusMarketplaceProvider stratusMarketplaceProvider;
    private final MarketplaceConfiguration marketplaceConfiguration;

    /**
     * Constructs a new {@link AccountManager}. This variant is for when the user <b>is not</b>
     * signed in.
     *
     * @param accountCache Cache for account-related data.
     * @param readWriteLock Read/write lock for the {@link UpdateService}.
     * @param updateServiceFactory Factory for constructing a {@link UpdateService}.
     * @param accountServiceFactory Factory for constructing an {@link AccountService}
     * @param pollingIntervalMs Interval for polling other services.
     * @param pollingEnabled Flag indicating if polling should occur or not.
     * @param disableInitialUpdate Flag indicating if the initial update seeding the cache should be skipped.
     * If true, the caller should call {@link UpdateService#updateAsync()}
     * at a Music-appropriate time.
     * @param accountStateChangeListenerDispatcher Handles notification of listeners when
     * account information changes.
     * @param marketplaceConfiguration Configuration for provisioning marketplace defaults.
     */
    AccountManager(final AccountCache accountCache,
                   final ReadWriteLock readWriteLock,
                   final UpdateServiceFactory updateServiceFactory,
                   final AccountServiceFactory accountServiceFactory,
                   final long pollingIntervalMs,
                   final boolean pollingEnabled,
                   final boolean disableInitialUpdate,
                   final AccountStateChangeListenerDispatcher accountStateChangeListenerDispatcher,
                   final MarketplaceConfiguration marketplaceConfiguration) {
        this.accountCache = Validate.notNull(accountCache, "AccountCache cannot be null");
        this.updateServiceFactory = Validate.notNull(updateServiceFactory);
        this.accountServiceFactory = Validate.notNull(accountServiceFactory);
        // Both locks must come from the same ReadWriteLock. Holding the write lock then excludes
        // every read-lock holder while updateService is swapped.
        this.updateServiceReadLock = Validate.notNull(readWriteLock).readLock();
        this.updateServiceWriteLock = Validate.notNull(readWriteLock).writeLock();
        this.pollingIntervalMs = pollingIntervalMs;
        this.pollingEnabled = pollingEnabled;
        this.disableInitialUpdate = disableInitialUpdate;
        this.accountStateChangeListenerDispatcher = Validate.notNull(accountStateChangeListenerDispatcher);
        // The provider is built from the cache, so it reads whatever marketplace data is cached at
        // the time of each call.
        this.stratusMarketplaceProvider = accountServiceFactory.buildStratusMarketplaceProvider(accountCache);
        this.marketplaceConfiguration = marketplaceConfiguration;
    }

    /**
     * Constructs a new {@link AccountManager}. This variant is for when the user <b>is</b> signed
     * in.
     *
     * @param accountCache Cache for account-related data.
     * @param readWriteLock Read/write lock for the {@link UpdateService}.
     * @param updateServiceFactory Factory for constructing a {@link UpdateService}.
     * @param accountServiceFactory Factory for constructing an {@link AccountService}
     * @param pollingIntervalMs Interval for polling other services.
     * @param pollingEnabled Flag indicating if polling should occur or not.
     * @param disableInitialUpdate Flag indicating if the initial update seeding the cache should be skipped.
     * If true, the caller should call {@link UpdateService#updateAsync()}
     * at a Music-appropriate time.
     * @param accountStateChangeListenerDispatcher Handles notification of listeners when
     * account information changes.
     * @param accountServiceConfiguration Configuration for the account service.
     * @param stratusServiceConfiguration Configuration for the Stratus service.
     * @param musicIdentityServiceConfiguration Configuration for the music identity service, can be null.
     * @param marketplaceConfiguration Configuration for provisioning marketplace defaults.
     */
    AccountManager(final AccountCache accountCache,
                   final ReadWriteLock readWriteLock,
                   final UpdateServiceFactory updateServiceFactory,
                   final AccountServiceFactory accountServiceFactory,
                   final long pollingIntervalMs,
                   final boolean pollingEnabled,
                   final boolean disableInitialUpdate,
                   final AccountStateChangeListenerDispatcher accountStateChangeListenerDispatcher,
                   final AccountServiceConfiguration accountServiceConfiguration,
                   final StratusServiceConfiguration stratusServiceConfiguration,
                   final MusicIdentityServiceConfiguration musicIdentityServiceConfiguration,
                   final MarketplaceConfiguration marketplaceConfiguration) {
        // The fields must be set first, because onUserSignedIn below uses the factories, the
        // cache, the locks and the polling flags.
        this(accountCache, readWriteLock, updateServiceFactory, accountServiceFactory, pollingIntervalMs, pollingEnabled, disableInitialUpdate, accountStateChangeListenerDispatcher, marketplaceConfiguration);
        // Only these two are required; the music identity configuration may be null.
        Validate.notNull(accountServiceConfiguration);
        Validate.notNull(stratusServiceConfiguration);

        // Use sign in to set the configurations
        onUserSignedIn(accountServiceConfiguration, stratusServiceConfiguration, musicIdentityServiceConfiguration);
    }

    /**
     * Returns the {@link User} data. The caller must call
     * one of the update* methods prior to this call, and the caller
     * needs to catch DataNotReadyException.
     *
     * @return User data
     * @throws DataNotReadyException If the {@link User}
     *         object has not been initialized, typically because the
     *         caller has not yet called one of the update*
     *         methods above.
     * @throws MusicAccountNotCreatedException If the user has not yet created a Music account.
     */
    public User getUser() throws DataNotReadyException, MusicAccountNotCreatedException {
        final User cachedUser = accountCache.getCachedUser();

        if (cachedUser == null) {
            throw new DataNotReadyException();
        }

        // A user whose status is NOT_CREATED is cached but never returned here; getCachedUser
        // still returns it.
        if (User.MusicAccountStatus.NOT_CREATED.equals(cachedUser.getMusicAccountStatus())) {
            throw new MusicAccountNotCreatedException("Music account does not exist");
        }

        return cachedUser;
    }

    /**
     * This method will return the {@link User} object in the cache, if it exist. This should be used for the
     * sole purpose to check the presence of a User in the cache. Use getUser for regular uses.
     *
     * @return The User data
     */
    public User getCachedUser() {
        return accountCache.getCachedUser();
    }

    /**
     * Determines if the account web view should be invoked.
     *
     * @return <code>true</code> if account webview should be shown, <code>false</code> otherwise
     */
    public boolean shouldInvokeAccountWorkflow() {
        // Returns whatever was last stored through AccountCacheSaver.saveInvokeAccountWorkflow.
        return accountCache.getCachedInvokeAccountWorkflow();
    }

    /**
     * Returns the {@link Device} data. The caller must call
     * one of the update* methods prior to this call, and the caller
     * needs to catch DataNotReadyException.
     *
     * @return Device data
     * @throws DataNotReadyException If the {@link Device}
     *         object has not been initialized, typically because the
     *         caller has not yet called one of the update*
     *         methods above.
     */
    public Device getDevice() throws DataNotReadyException {
        final Device cachedDevice = accountCache.getCachedDevice();

        if (cachedDevice == null) {
            throw new DataNotReadyException();
        }

        return cachedDevice;
    }

    /**
     * Returns the {@link DeviceAuthorizations} data. The caller must call
     * one of the update* methods prior to this call, and the caller
     * needs to catch DataNotReadyException.
     *
     * @return DeviceAuthorizations data
     * @throws DataNotReadyException If the {@link DeviceAuthorizations}
     *         object has not been initialized, typically because the
     *         caller has not yet called one of the update*
     *         methods above.
     */
    public DeviceAuthorizations getDeviceAuthorizations() throws DataNotReadyException {
        final DeviceAuthorizations cachedDeviceAuthorizations = accountCache.getCachedDeviceAuthorizations();

        if (cachedDeviceAuthorizations == null) {
            throw new DataNotReadyException();
        }

        return cachedDeviceAuthorizations;
    }

    /**
     * Returns the {@link DeviceCapabilities} data. The caller must call
     * one of the update* methods prior to this call, and the caller
     * needs to catch DataNotReadyException.
     *
     * @return DeviceCapabilities data
     * @throws DataNotReadyException If the {@link DeviceCapabilities}
     *         object has not been initialized, typically because the
     *         caller has not yet called one of the update*
     *         methods above.
     */
    public DeviceCapabilities getDeviceCapabilities() throws DataNotReadyException {
        final DeviceCapabilities cachedDeviceCapabilities = accountCache.getCachedDeviceCapabilities();

        if (cachedDeviceCapabilities == null) {
            throw new DataNotReadyException();
        }

        return cachedDeviceCapabilities;
    }

    /**
     * Updates all stored data objects asynchronously. If no {@link UpdateService}
     * is available (because no user has signed in), then this method will be a no-op.
     */
    public void updateAsync() {
        // The read lock lets several update calls run at once, while sign-in and sign-out cannot
        // replace updateService during a call.
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                updateService.updateAsync();
            }
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Updates user data. If no {@link UpdateService}
     * is available, then this method will be a no-op.
     */
    public void updateUser() {
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                updateService.updateUser();
            }
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Updates device data. If no {@link UpdateService}
     * is available, then this method will be a no-op.
     */
    public void updateDevices() {
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                updateService.updateDevices();
            }
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Called when the user signs in.
     *
     * @param accountServiceConfiguration Configuration for the account service.
     * @param stratusServiceConfiguration Configuration for the Stratus service.
     * @param musicIdentityServiceConfiguration Configuration for the music identity service, can be null.
     */
    public void onUserSignedIn(final AccountServiceConfiguration accountServiceConfiguration, final StratusServiceConfiguration stratusServiceConfiguration,
            final MusicIdentityServiceConfiguration musicIdentityServiceConfiguration) {
        // stopPollingInternal, startPollingInternal and updateAsync below take the read lock while
        // this write lock is held. The lock must therefore let a writer also take the read lock,
        // as ReentrantReadWriteLock does; otherwise this method blocks forever.
        updateServiceWriteLock.lock();
        try {
            // Stop any existing polls before rebuilding the services.
            stopPollingInternal();
            // The old service was stopped above, before its reference is overwritten here. After
            // that point it could no longer be stopped.
            updateService = updateServiceFactory.buildUpdateService(accountServiceFactory, accountCache, accountServiceConfiguration, stratusServiceConfiguration, accountStateChangeListenerDispatcher);

            // A null music identity configuration selects the three-argument factory method.
            if (musicIdentityServiceConfiguration != null) {
                accountService = accountServiceFactory.buildAccountService(stratusServiceConfiguration, musicIdentityServiceConfiguration, accountServiceConfiguration, accountCache);
            } else {
                accountService = accountServiceFactory.buildAccountService(stratusServiceConfiguration, accountServiceConfiguration, accountCache);
            }

            // When polling is enabled, no explicit initial update is requested here. The initial
            // update only happens when polling is off and disableInitialUpdate is false.
            if (pollingEnabled) {
                startPollingInternal(pollingIntervalMs);
            } else if (!this.disableInitialUpdate) {
                updateAsync();
            }
        } finally {
            updateServiceWriteLock.unlock();
        }
    }

    /**
     * Attempts to provision marketplace and territory for a user who is signed in.
     *
     * @throws MarketplaceProvisionFailedException In the event that the library home marketplace was unable
     * to be provisioned.
     */
    public void updateUserMarketplace() throws MarketplaceProvisionFailedException {
        // The write lock keeps every update call and sign-in or sign-out out for the whole fetch.
        updateServiceWriteLock.lock();
        try {
            final User cachedUser = accountCache.getCachedUser();

            // Only fetch when no library home marketplace is cached yet
            if (cachedUser == null || cachedUser.getLibraryHomeMarketplace() == null) {
                // Requires a prior sign-in, because accountService is null until then. A null
                // result leaves the cached user unchanged.
                final AccountCacheSaver accountCacheSaver = new AccountCacheSaver(this.accountCache, new AccountStateComparator());
                // just get territory and library home marketplace; this does not notify listeners
                accountCacheSaver.saveUser(accountService.getUserWithMarketplaceInfo());
            }
        } finally {
            updateServiceWriteLock.unlock();
        }
    }

    /**
     * Attempts to create a Music account for a user that is signed in but does not have Music.
     *
     * @throws MusicAccountNotCreatedException If the user has not created an account.
     */
    public AttemptAccountCreationResponse attemptAccountCreation() throws MusicAccountNotCreatedException {
        // No lock is taken. A user must be cached and a sign-in must have happened, otherwise
        // getCachedUser() or accountService is null here.
        final String musicTerritoryOfResidence = accountCache.getCachedUser().getMusicTerritoryOfResidence();
        return accountService.attemptAccountCreation(musicTerritoryOfResidence);
    }

    /**
     * Called when the user signs out.
     */
    public void onUserSignedOut() {
        updateServiceWriteLock.lock();
        try {
            // Polling is stopped before the reference is dropped; once updateService is null,
            // stopPollingInternal can no longer reach it.
            stopPollingInternal();
            this.updateService = null;
            // The cache is cleared under the write lock, so no update call holding the read lock
            // runs at the same time.
            accountCache.clearCache();
        } finally {
            updateServiceWriteLock.unlock();
        }
    }

    /**
     * Internal method to start polling.
     * @param pollingIntervalMs Interval for polling other services.
     */
    private void startPollingInternal(long pollingIntervalMs) {
        // Guard the start polling
        this.updateServiceReadLock.lock();
        // Callers hold the write lock, so this read lock nests inside it.
        try {
            if (this.updateService != null) {
                this.updateService.startPolling(pollingIntervalMs);
            }
        } finally {
            this.updateServiceReadLock.unlock();
        }
    }

    /**
     * Internal method to stop polling data continuously.
     */
    private void stopPollingInternal() {
        // guard the stop polling
        this.updateServiceReadLock.lock();
        try {
            // Null check: on the first sign-in there is no previous service to stop.
            if (this.updateService != null) {
                this.updateService.stopPolling();
            }
        } finally {
            this.updateServiceReadLock.unlock();
        }
    }

    /**
     * Registers a listener to be notified of changes in account-related data.
     *
     * A common use case for data consumers to handle a given update is for them
     * to immediately call the appropriate getter method (e.g. {@link #getUser()}.
     *
     * @param listener Receives callbacks when account-related data have changed.
     */
    public void registerListener(final AccountStateChangeListener listener) {
        accountStateChangeListenerDispatcher.registerListener(listener);
    }

    /**
     * Deregisters a listener to no longer be notified of changes in account-related data.
     * @param listener Receives callbacks when account-related data have changed.
     */
    public void deregisterListener(final AccountStateChangeListener listener) {
        accountStateChangeListenerDispatcher.deregisterListener(listener);
    }

    /**
     * Accepts the current terms of use (TOU) for the user and then updates the data.
     * If no {@link UpdateService} is available
     * (because no user has signed in), then this method will return false and be a no-op.
     *
     * @return true if the terms of use were successfully accepted, or false if the TOU
     *         were unable to be accepted.
     */
    public boolean acceptTermsOfUse() {
        updateServiceReadLock.lock();
        try {
            // The user data is refreshed whether or not acceptance succeeded. The acceptance
            // result, not the refresh, is what gets returned.
            if (updateService != null) {
                // Accepts the terms of use
                final boolean termsOfUseAccepted = updateService.acceptTermsOfUse();

                // updates new user data
                updateService.update();
                return termsOfUseAccepted;
            }
            return false;
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Catalog authorizes the device for the user, then updates the device data.
     * If no {@link UpdateService}
     * is available (because no user has signed in), then this method will
     * return false and be a no-op.
     *
     * @return True on success, or false on failure.
     */
    public boolean catalogAuthorizeDevice() {
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                // The devices are refreshed even when authorization fails.
                boolean success = updateService.catalogAuthorizeDevice();
                updateService.updateDevices();
                return success;
            }
            return false;
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Requests to update the explicit language preference for the user. Also does
     * {@link #updateUser()}. If no {@link UpdateService}
     * is available (because no user has signed in), then this method will
     * return false and be a no-op.
     *
     * @param updatedExplicitAllowed Flag indicating the explicit language preference.
     * @return True on success, or false on failure.
     */
    public boolean updateExplicitLanguagePreference(final boolean updatedExplicitAllowed) {
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                final boolean success = updateService.updateExplicitLanguagePreference(updatedExplicitAllowed);
                // updateUser takes the read lock again. That nests because the read lock is
                // reentrant.
                updateUser();
                return success;
            }
            return false;
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Returns the Music marketplace, or the default if the marketplace is unable to be
     * provisioned.
     */
    public Marketplace getMarketplace() {
        try {
            // Provisioning failure never reaches the caller; the configured default is returned
            // instead.
            return stratusMarketplaceProvider.getMarketplace();
        } catch (final MarketplaceProvisionFailedException e) {
            return marketplaceConfiguration.getDefaultMarketplace();
        }
    }

    /**
     * Returns the Music territory for the customer, or the default if the territory is unable to be provisioned.
     */
    public String getMusicTerritory() {
        try {
            // Same fallback as getMarketplace, using the default territory.
            return stratusMarketplaceProvider.getTerritory();
        } catch (final MarketplaceProvisionFailedException e) {
            return marketplaceConfiguration.getDefaultTerritory();
        }
    }

    /**
     * Requests to update the targeted ads preference for the user. Also does
     * {@link #updateUser()}. If no {@link UpdateService}
     * is available (because no user has signed in), then this method will
     * return false and be a no-op.
     *
     * @param updatedTargetedAdsPreference Flag indicating the updated targeted ads preference.
     * @return True on success, false otherwise.
     */
    public boolean updateTargetedAdsPreference(final boolean updatedTargetedAdsPreference) {
        updateServiceReadLock.lock();
        try {
            if (updateService != null) {
                // Make the call to update remotely
                final boolean success = updateService.updateTargetedAdsPreference(updatedTargetedAdsPreference);

                // Make the call to update locally
                updateUser();
                return success;
            }
            return false;
        } finally {
            updateServiceReadLock.unlock();
        }
    }

    /**
     * Returns the music request identity context token, or null if no account service is available.
     *
     * @return The music request identity context token
     */
    public String fetchMusicRequestIdentityContextToken() {
        // No lock is taken. accountService is null only until the first sign-in.
        return (accountService != null) ? accountService.getMusicRequestIdentityContextToken() : null;
    }
}
