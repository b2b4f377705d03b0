/*
 * Bundles the Android context and the providers the curate bootstrap code needs behind getters.
 * Most providers arrive through the constructor, while authentication, build info, customer
 * metadata and device info are fetched once from the global Providers locator when the object is
 * built. A few providers can be replaced later through setters, reset clears every reference, and
 * isAtLeastOneProviderNull lets callers detect a holder that was reset or built with missing
 * pieces. getAppDatabase stores no database itself but goes through the InternalProvider
 * singleton, asking it for one built from the held context when none exists yet.
 */
package com.amazon.music.curate.skyfire.bootstrap;

import android.content.Context;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.ContentAvailabilityProvider;
import com.amazon.music.curate.provider.EndpointSettingsProvider;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.provider.FragmentsStackProvider;
import com.amazon.music.curate.provider.InternalProvider;
import com.amazon.music.curate.provider.LibraryNavigationProvider;
import com.amazon.music.curate.provider.NetworkProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.provider.PlaylistProvider;
import com.amazon.music.curate.provider.StyleSheetProvider;
import com.amazon.music.curate.provider.SubscriptionProvider;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CurateBootstrapProviders {
    private static final String TAG = CurateBootstrapProviders.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Cleared by reset, like every other field, so getters return null afterwards rather than
     * stale objects.
     */
    private Context context;
    private FragmentsStackProvider fragmentsStackProvider;
    private AuthenticationProvider authenticationProvider;
    private BuildInfoProvider buildInfoProvider;
    private CustomerMetadataProvider customerMetadataProvider;
    private DeviceInfoProvider deviceInfoProvider;
    private EndpointSettingsProvider endpointSettingsProvider;
    private LibraryNavigationProvider libraryNavigationProvider;
    private NetworkProvider networkProvider;
    private StyleSheetProvider styleSheetProvider;
    private PlaybackProvider playbackProvider;
    private PlaylistProvider playlistProvider;
    private SubscriptionProvider subscriptionProvider;
    private FeatureFlagProvider featureFlagProvider;
    /**
     * Provider for owned-content availability; its getter is the only one not declared final, so a
     * subclass may override it.
     */
    private ContentAvailabilityProvider ownedContentAvailabilityProvider;

    public final Context getContext() {
        return context;
    }

    public final EndpointSettingsProvider getEndpointSettingsProvider() {
        return endpointSettingsProvider;
    }

    public final FragmentsStackProvider getFragmentsStackProvider() {
        return fragmentsStackProvider;
    }

    public final AuthenticationProvider getAuthProvider() {
        return authenticationProvider;
    }

    public final BuildInfoProvider getBuildInfoProvider() {
        return buildInfoProvider;
    }

    public final CustomerMetadataProvider getCustomerMetadataProvider() {
        return customerMetadataProvider;
    }

    public final DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public final LibraryNavigationProvider getLibraryNavigationProvider() {
        return libraryNavigationProvider;
    }

    public final PlaybackProvider getPlaybackProvider() {
        return playbackProvider;
    }

    /**
     * Replaces the provider in place; later getter calls and null checks see the new reference,
     * and the other fields are untouched.
     */
    public final void setPlaybackProvider(PlaybackProvider playbackProvider) {
        this.playbackProvider = playbackProvider;
    }

    public final PlaylistProvider getPlaylistProvider() {
        return playlistProvider;
    }

    public final NetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public final void setNetworkProvider(NetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
    }

    public final StyleSheetProvider getStyleSheetProvider() {
        return styleSheetProvider;
    }

    public final void setStyleSheetProvider(StyleSheetProvider styleSheetProvider) {
        this.styleSheetProvider = styleSheetProvider;
    }

    public final SubscriptionProvider getSubscriptionProvider() {
        return subscriptionProvider;
    }

    public final void setSubscriptionProvider(SubscriptionProvider subscriptionProvider) {
        this.subscriptionProvider = subscriptionProvider;
    }

    public final FeatureFlagProvider getFeatureFlagProvider() {
        return featureFlagProvider;
    }

    public ContentAvailabilityProvider getOwnedContentAvailabilityProvider() {
        return ownedContentAvailabilityProvider;
    }

    /**
     * Prefers the database already held by the InternalProvider singleton and asks it to provide
     * one from this holder's context only when none is returned.
     */
    public final AppDatabase getAppDatabase() {
        // Looked up on every call rather than cached here, so the singleton's current database is
        // always consulted.
        InternalProvider internalProvider = InternalProvider.Singleton.INSTANCE.get();
        AppDatabase database = internalProvider.getDatabase();
        // After reset, getContext returns null, and that null is what would be passed to
        // provideDatabase.
        return database == null ? internalProvider.provideDatabase(getContext()) : database;
    }

    /**
     * Keeps the given references as they are without null checks, so a null argument only shows up
     * later through isAtLeastOneProviderNull.
     */
    public CurateBootstrapProviders(
        final Context context,
        final EndpointSettingsProvider endpointSettingsProvider,
        final FragmentsStackProvider fragmentsStackProvider,
        final LibraryNavigationProvider libraryNavigationProvider,
        final NetworkProvider networkProvider,
        final StyleSheetProvider styleSheetProvider,
        final PlaybackProvider playbackProvider,
        final SubscriptionProvider subscriptionProvider,
        final PlaylistProvider playlistProvider,
        final FeatureFlagProvider featureFlagProvider,
        final ContentAvailabilityProvider ownedContentAvailabilityProvider
    ) {
        this.context = context;
        this.fragmentsStackProvider = fragmentsStackProvider;
        // These four come from the process-wide Providers locator at construction time; later
        // changes to the locator are not reflected here.
        this.authenticationProvider = Providers.INSTANCE.get(AuthenticationProvider.class);
        this.buildInfoProvider = Providers.INSTANCE.get(BuildInfoProvider.class);
        this.customerMetadataProvider = Providers.INSTANCE.get(CustomerMetadataProvider.class);
        this.deviceInfoProvider = Providers.INSTANCE.get(DeviceInfoProvider.class);
        this.endpointSettingsProvider = endpointSettingsProvider;
        this.libraryNavigationProvider = libraryNavigationProvider;
        this.networkProvider = networkProvider;
        this.styleSheetProvider = styleSheetProvider;
        this.playbackProvider = playbackProvider;
        this.playlistProvider = playlistProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.ownedContentAvailabilityProvider = ownedContentAvailabilityProvider;
    }

    /**
     * Drops every reference, including the context, so the holder no longer keeps the Android
     * context or providers reachable; afterwards isAtLeastOneProviderNull returns true.
     */
    public void reset() {
        logger.debug("Reset CurateBootstrapProviders");
        context = null;
        fragmentsStackProvider = null;
        authenticationProvider = null;
        buildInfoProvider = null;
        customerMetadataProvider = null;
        deviceInfoProvider = null;
        endpointSettingsProvider = null;
        libraryNavigationProvider = null;
        networkProvider = null;
        styleSheetProvider = null;
        playbackProvider = null;
        playlistProvider = null;
        subscriptionProvider = null;
        featureFlagProvider = null;
        ownedContentAvailabilityProvider = null;
    }

    /**
     * Checks all fifteen held references, the context plus fourteen providers; for example, after
     * reset followed by setNetworkProvider it still returns true because the other fourteen stay
     * null.
     */
    public boolean isAtLeastOneProviderNull() {
        Object[] objects = {
            context,
            fragmentsStackProvider,
            endpointSettingsProvider,
            libraryNavigationProvider,
            networkProvider,
            styleSheetProvider,
            playbackProvider,
            playlistProvider,
            subscriptionProvider,
            featureFlagProvider,
            ownedContentAvailabilityProvider,
            authenticationProvider,
            buildInfoProvider,
            customerMetadataProvider,
            deviceInfoProvider
        };

        // Any null ends the scan early; false comes back only when every entry was non-null.
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }

        return false;
    }
}
