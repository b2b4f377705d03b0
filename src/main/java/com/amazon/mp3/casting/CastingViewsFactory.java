/*
 * Builds the casting configuration and the device list view used to pick a casting target.
 * createCastingConfiguration assembles session limits, marketplace, request interceptor and
 * parental controls into a Configuration.Builder. createCastingDeviceListView then adds device,
 * help, demo and loaded-track options and builds the Configuration. It initializes the
 * CastingSessionManager singleton with a Casting created from that Configuration and wraps the
 * same Configuration in a CastingDeviceListView. Each call to createCastingDeviceListView
 * therefore also calls initialize on the shared session manager.
 */
package com.amazon.mp3.casting;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.capability.DemoModeManager;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.Casting;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.castingviews.CastingDeviceListView;
import com.amazon.music.castingviews.CastingFactory;
import com.amazon.music.castingviews.Configuration;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.find.R;
import com.amazon.music.marketplace.Marketplace;

import java.util.concurrent.TimeUnit;

public class CastingViewsFactory {
    private static final String TAG = "CastingViewsFactory";

    // We're currently using a 30 minute timeout at client.
    private static final int DEFAULT_CASTING_SESSION_MAX_TIMEOUT_SECONDS = (int) TimeUnit.MINUTES.toSeconds(30);

    /**
     * Returns the builder rather than a built Configuration so callers can add device and UI
     * options before building. The home marketplace and interceptor are taken from the application
     * context, not the activity.
     */
    public static Configuration.Builder createCastingConfiguration (
            final Context activityContext){

        Marketplace purchasingMarketplace = AccountDetailUtil.get(activityContext.getApplicationContext()).getHomeMarketPlace();
        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(activityContext.getApplicationContext());
        CastingSessionConfig castingSessionConfig = new CastingSessionConfig.Builder(
                DEFAULT_CASTING_SESSION_MAX_TIMEOUT_SECONDS,
                180,
                5,
                5,
                2,
                createAllowedParentalControls()
        ).build();

        return Configuration.builder(activityContext, castingSessionConfig, requestInterceptorFactory.provideRequestInterceptor(), purchasingMarketplace);
    }

    public static CastingDeviceListView createCastingDeviceListView(final Fragment fragment) {
        // getActivity returns null for a fragment not attached to an activity, in which case the
        // overload below returns null.
        return createCastingDeviceListView(fragment.getActivity());
    }

    /**
     * Create the component responsible for the listing and selection of casting device
     *
     * @return the CastingDeviceListView
     */
    public static CastingDeviceListView createCastingDeviceListView(final FragmentActivity activityContext) {
        final CastingDeviceListView castingDeviceListView;
        // Callers must handle a null view when there is no activity.
        if (activityContext == null) {
            return null;
        } else {
            Configuration.Builder builder = createCastingConfiguration(activityContext);

            // Alexa and Chromecast both are available if feature flagged
            builder.withChromecastDevices(ChromecastController.getInstance().isInitialized());
            builder.withAlexaDevices(CastingUtil.isAlexaCastingEnabled());
            builder.withHelpUrl(getHelpUrl());
            builder.withWrapDeviceName(true);

            /**
             * If Demo Mode is enabled demo player should be used, along with the demo warning message.
             */
            builder.withDemoMode(DemoModeManager.get(activityContext).isDemoMode());
            builder.withDemoModeWarningMessage(DemoModeManager.get(activityContext).getDemoWarningString());
            builder.withCurrentDeviceId(AccountCredentialStorage.get(activityContext.getApplicationContext()).getDeviceId());

            // Any loaded URI marks tracks as loaded; a matcher result of 35 additionally disables
            // Alexa devices with an explanatory message.
            final Uri currentUri = MediaItemHelper.getCurrentUri();
            if (currentUri != null) {
                builder.hasTracksLoaded();

                if (DefaultUriMatcher.match(currentUri) == 35) {
                    // Alexa devices are unavailable for the currently loaded tracks
                    builder.disableAlexaDevices(activityContext.getString(R.string.casting_unavailable_with_alexa_tracks));
                }
            }

            final Configuration configuration = builder.build();
            final Casting casting = CastingFactory.createCasting(configuration);
            // The session manager and the list view share this one Configuration, so every option
            // set above applies to both.
            CastingSessionManager.getInstance().initialize(casting, 1L);
            castingDeviceListView = new CastingDeviceListView(configuration);
        }
        return castingDeviceListView;
    }

    public static ClientThingShadow.State.ReportedNode.AllowedParentalControls createAllowedParentalControls() {
        ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls = new ClientThingShadow.State.ReportedNode.AllowedParentalControls();
        // Explicit language is allowed exactly when the explicit language filter capability is
        // off.
        allowedParentalControls.hasExplicitLanguage = !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
        return allowedParentalControls;
    }

    /**
     * Chooses the base endpoint by territory of residence: Brazil uses the localized webview row
     * endpoint, every other territory the WEBVIEW environment URL. A fixed help path is then
     * appended. Returns null and logs an error when the chosen endpoint is null or empty, and that
     * null is passed on to withHelpUrl.
     */
    public static String getHelpUrl() {
        EndPointURL endPointURL = null;

        if(AccountDetailUtil.getMusicTerritoryOfResidence().equals(MusicTerritory.BRAZIL.value)){
            final String LOCALIZED_KNOWN_ISSUE_HELP_PAGE_URL = "gp/help/customer/display.html/?nodeId=GNPY8ZGH6BMS7UJQ";
            String localizedEndPointUrl = EndpointsProvider.get().getWebviewRowLocalizedEndpoint();
            if(localizedEndPointUrl == null || TextUtils.isEmpty(localizedEndPointUrl)){
                Log.error(TAG, "Failed to get valid Casting help url endpoint");
                return null;
            }
            endPointURL = new EndPointURL(EndpointsProvider.get().getWebviewRowLocalizedEndpoint());
            endPointURL.appendPath(LOCALIZED_KNOWN_ISSUE_HELP_PAGE_URL);
        }
        else{
            final String KNOWN_ISSUE_HELP_PAGE_URL = "gp/help/customer/display.html/?nodeId=G9PLTLV6FNDY29CB";

            endPointURL = Environment.WEBVIEW.get();
            if (endPointURL == null || TextUtils.isEmpty(endPointURL.toURL())) {
                Log.error(TAG, "Failed to get valid Casting help url, endpoint: " + endPointURL);
                return null;
            }
            endPointURL.appendPath(KNOWN_ISSUE_HELP_PAGE_URL);
        }
        return endPointURL.toURL();
    }
}
