/*
 * Builds the casting configuration and the device list view used by CastingDeviceList.
 * createCastingDeviceListView adds device and help settings to the base from
 * createCastingConfiguration. It then creates a Casting from the result and initializes the shared
 * CastingSessionManager with it before returning the view, so each call reinitializes that
 * singleton.
 */
package com.amazon.podcast.cast;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingDeviceListView;
import com.amazon.music.castingviews.CastingFactory;
import com.amazon.music.castingviews.Configuration;
import com.amazon.music.marketplace.Marketplace;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

public class CastingViewFactory {
    /**
     * Thirty minutes in seconds: 30 × 60 = 1800, passed as the first argument of the session
     * config.
     */
    private static final int DEFAULT_CASTING_SESSION_MAX_TIMEOUT_SECONDS = (int) TimeUnit.MINUTES.toSeconds(30);

    public static Configuration.Builder createCastingConfiguration(final Context context) {
        // The marketplace comes from the current account and goes into the configuration builder.
        final Marketplace marketplace = AccountManagerSingleton.get().getMarketplace();
        final CastingSessionConfig.Builder configBuilder =
                new CastingSessionConfig.Builder(DEFAULT_CASTING_SESSION_MAX_TIMEOUT_SECONDS, 60, 5, 5, 2, null);
        return Configuration
                .builder(context, configBuilder.build(), new RequestInterceptor() {
                    @Override
                    public void intercept(final RequestFacade request) throws Exception {
                    }

                    @Override
                    public void intercept(final RequestFacade request, final ObjectMapper objectMapper) throws Exception {
                    }
                }, marketplace);
    }


    public static CastingDeviceListView createCastingDeviceListView(final FragmentActivity activityContext) {
        // A null activity gives null, which fetchView treats as nothing to show.
        if (activityContext == null) {
            return null;
        }
        Configuration.Builder configurationBuilder = createCastingConfiguration(activityContext);
        // withChromecastDevices(true) and withAlexaDevices(false) set which device families the
        // list offers.
        configurationBuilder.withChromecastDevices(true);
        configurationBuilder.withAlexaDevices(false);
        configurationBuilder.withHelpUrl("https://www.amazon.com:443/gp/help/customer/display.html/?nodeId=G9PLTLV6FNDY29CB");
        final Configuration configuration = configurationBuilder.build();
        final com.amazon.music.casting.Casting casting =
                CastingFactory.createCasting(configuration);

        //Initialize the casting session manager
        CastingSessionManager castingSessionManager = CastingSessionManager.getInstance();
        castingSessionManager.initialize(casting);

        // The view is built from the same configuration that the Casting was created from.
        return new CastingDeviceListView(configuration);
    }

}
