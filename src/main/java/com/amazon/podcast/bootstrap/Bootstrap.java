package com.amazon.podcast.bootstrap;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.AdvertisingPreferencesProvider;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.external.car.CarModeUserPresetHandler;

/**
 * Collection of application components required by this application to function normally, typically injected by the host.
 */
public final class Bootstrap
{
    private final PodcastDeeplink deeplink;

    @NonNull
    private final Context context;

    @NonNull
    private final ActionBarProvider actionBarProvider;

    @NonNull
    private final UserInfoProvider userInfoProvider;

    @NonNull
    private final FragmentInfoProvider fragmentInfoProvider;

    @NonNull
    private final DeviceInfoProvider deviceInfoProvider;

    @NonNull
    private final NetworkSettingsProvider networkSettingsProvider;

    @NonNull
    private final DownloadSettingsProvider downloadSettingsProvider;

    @NonNull
    private final BuildInfoProvider buildInfoProvider;

    @NonNull
    private final AuthenticationProvider authenticationInfoProvider;

    @NonNull
    private final SharingProvider sharingProvider;

    @NonNull
    private final FeatureGateProvider featureGateProvider;

    /**
     * Set only by the constructor and never changed afterwards, so it reflects the host's choice
     * at construction time.
     */
    private boolean isRestoringPlayback;

    /**
     * All other providers are passed in by the host. Device, build and authentication providers
     * are instead looked up from Providers in the constructor.
     */
    @NonNull
    private final DynamicMessagingProvider dynamicMessagingProvider;

    @NonNull
    private final CarModeUserPresetHandler carModeUserPresetHandler;

    @NonNull
    private final AdvertisingPreferencesProvider advertisingPreferencesProvider;

    /**
     * Constructor for this class.
     *
     * @param deeplink                        Provide this application's deeplink, if any.
     * @param context                         Provide this application a valid Android-allocated {@link android.content.Context}.
     * @param actionBarProvider               Provide this application a valid instance of {@link ActionBarProvider} giving access to the
     *                                        {@link androidx.appcompat.app.ActionBar} of the host activity.
     * @param userInfoProvider                Provide this application a valid instance of {@link UserInfoProvider}, so the application can retrieve the user information.
     * @param fragmentInfoProvider            Provide this application a valid instance of {@link FragmentInfoProvider} giving access to the fragment containers and
     *                                        fragment managers of the host.
     * @param networkSettingsProvider         Provide this application a valid instance of {@link NetworkSettingsProvider} enabling this application to provide domain-specific
     *                                        information for a network event.
     * @param downloadSettingsProvider        Provide this application a valid instance of {@link DownloadSettingsProvider} enabling this application to provide
     *                                        domain-specific information for a download event.
     * @param sharingProvider                 Provide this application a valid instance of {@link SharingProvider} enabling this application to send sharing requests for
     *                                        Podcast Shows, Podcast Episodes, and Podcast Bites.
     * @param featureGateProvider             Provide this application a valid instance of {@link FeatureGateProvider} enabling this application to determine which features
     *                                        are allowed for the current user.
     * @param isRestoringPlayback             Provide this application a boolean flag to indicate if last player state should be restored
     * @param dynamicMessagingProvider        Provide this application a valid instance of {@link DynamicMessagingProvider} to trigger Dynamic Messaging.
     * @param carModeUserPresetHandler        Provide this application a valid instance of {@link CarModeUserPresetHandler} to handle Car Mode user preset in this application.
     * @param advertisingPreferencesProvider  Provide this application a valid instance of {@link AdvertisingPreferencesProvider} giving access to the advertising preferences.
     */
    public Bootstrap(
        final PodcastDeeplink deeplink,
        @NonNull final Context context,
        @NonNull final UserInfoProvider userInfoProvider,
        @NonNull final ActionBarProvider actionBarProvider,
        @NonNull final FragmentInfoProvider fragmentInfoProvider,
        @NonNull final NetworkSettingsProvider networkSettingsProvider,
        @NonNull final DownloadSettingsProvider downloadSettingsProvider,
        @NonNull final SharingProvider sharingProvider,
        @NonNull final FeatureGateProvider featureGateProvider,
        final boolean isRestoringPlayback,
        @NonNull final DynamicMessagingProvider dynamicMessagingProvider,
        @NonNull final CarModeUserPresetHandler carModeUserPresetHandler,
        @NonNull final AdvertisingPreferencesProvider advertisingPreferencesProvider
    ) {

        // The parameter order differs from the Javadoc: userInfoProvider comes before
        // actionBarProvider. Both are reference types of different classes, so a swap fails to
        // compile rather than silently mixing them up.
        this.deeplink = deeplink;
        this.context = context;
        this.actionBarProvider = actionBarProvider;
        this.userInfoProvider = userInfoProvider;
        this.fragmentInfoProvider = fragmentInfoProvider;
        this.networkSettingsProvider = networkSettingsProvider;
        this.downloadSettingsProvider = downloadSettingsProvider;
        this.sharingProvider = sharingProvider;
        this.isRestoringPlayback = isRestoringPlayback;
        // These three lookups run once, here. The providers must be registered in Providers before
        // this constructor runs, and the getters keep returning whatever was found at that moment,
        // even if the registration changes later.
        deviceInfoProvider = Providers.INSTANCE.get(DeviceInfoProvider.class);
        buildInfoProvider = Providers.INSTANCE.get(BuildInfoProvider.class);
        authenticationInfoProvider = Providers.INSTANCE.get(AuthenticationProvider.class);
        this.featureGateProvider = featureGateProvider;
        this.dynamicMessagingProvider = dynamicMessagingProvider;
        this.carModeUserPresetHandler = carModeUserPresetHandler;
        this.advertisingPreferencesProvider = advertisingPreferencesProvider;
    }

    /**
     * Returns this application's deeplink for the current environment.
     *
     * @return This application's deeplink for the current environment.
     */
    public PodcastDeeplink getDeeplink()
    {
        // May be null when the host supplied no deeplink.
        return deeplink;
    }

    /**
     * Returns a boolean flag to indicate if the last player state should be restored.
     *
     * @return A boolean flag to indicate if the last player state should be restored.
     */
    public boolean isRestoringPlayback()
    {
        return isRestoringPlayback;
    }

    /**
     * Returns the user information relative to this application.
     *
     * @return The user information for this application.
     */
    @NonNull
    public UserInfoProvider getUserInfoProvider()
    {
        return userInfoProvider;
    }

    /**
     * Returns a valid Android-allocated {@link android.content.Context} for the current environment.
     *
     * @return A valid Android-allocated {@link android.content.Context} for the current environment.
     */
    @NonNull
    public Context getContext()
    {
        return context;
    }

    /**
     * Returns the fragment information for the current environment.
     *
     * @return The fragment information for the current environment.
     */
    @NonNull
    public FragmentInfoProvider getFragmentInfoProvider()
    {
        return fragmentInfoProvider;
    }

    /**
     * Returns the action bar information for the current environment.
     *
     * @return The action bar information for the current environment.
     */
    @NonNull
    public ActionBarProvider getActionBarProvider()
    {
        return actionBarProvider;
    }

    /**
     * Returns the device information for the current environment.
     *
     * @return The device information for the current environment.
     */
    @NonNull
    public DeviceInfoProvider getDeviceInfoProvider()
    {
        // Returns the instance resolved from Providers at construction, not a fresh lookup.
        return deviceInfoProvider;
    }

    /**
     * Returns the build information relative to the current environment.
     *
     * @return The build information for the current environment.
     */
    @NonNull
    public BuildInfoProvider getBuildInfoProvider()
    {
        // Returns the instance resolved from Providers at construction, not a fresh lookup.
        return buildInfoProvider;
    }

    /**
     * Returns the download settings information for the current environment.
     *
     * @return The download settings information for the current environment.
     */
    @NonNull
    public DownloadSettingsProvider getDownloadSettingsProvider()
    {
        return downloadSettingsProvider;
    }

    /**
     * Returns the authentication information for the current user.
     *
     * @return The authentication information for the current user.
     */
    @NonNull
    public AuthenticationProvider getAuthenticationInfoProvider() { return authenticationInfoProvider; }

    /**
     * Returns the network settings information for the current environment.
     *
     * @return The network settings for the current environment.
     */
    @NonNull
    public NetworkSettingsProvider getNetworkSettingsProvider()
    {
        return networkSettingsProvider;
    }

    /**
     * Returns the sharing provider for the current environment.
     *
     * @return The sharing provider for the current environment.
     */
    @NonNull
    public SharingProvider getSharingProvider() { return sharingProvider; }

    /**
     * Returns the feature gate provider for the current environment.
     *
     * @return The feature gate provider for the current environment.
     */
    @NonNull
    public FeatureGateProvider getFeatureGateProvider()
    {
        return featureGateProvider;
    }

    /**
     * Returns the dynamic messaging provider for the current environment.
     *
     * @return The dynamic messaging provider for the current environment.
     */
    @NonNull
    public DynamicMessagingProvider getDynamicMessagingProvider()
    {
        return dynamicMessagingProvider;
    }

    /**
     * Returns the Car Mode user preset handler for the current environment.
     *
     * @return The Car Mode user preset handler for the current environment.
     */
    @NonNull
    public CarModeUserPresetHandler getCarModeUserPresetHandler() {
        return carModeUserPresetHandler;
    }

    /**
     * Returns the advertising preferences provider for the current environment.
     *
     * @return The advertising preferences provider for the current environment.
     */
    @NonNull
    public AdvertisingPreferencesProvider getAdvertisingPreferencesProvider() {
        return advertisingPreferencesProvider;
    }
}
