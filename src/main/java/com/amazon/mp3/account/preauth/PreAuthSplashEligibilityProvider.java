/*
 * Decides whether a signed-out user should see the pre-auth splash screen or the
 * deeplinked-content experiment. The country is read once from the browse locale at construction.
 * A private preferences flag records whether the auth portal was reached, and both checks need the
 * user signed out and that flag unset. setHasReachedAuthPortal writes the flag and the static
 * reset wipes it.
 */
package com.amazon.mp3.account.preauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.navigation.DeeplinkHandlerActivity;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.destination.PlaylistDestination;
import com.amazon.music.destination.TrackDestination;
import com.amazon.music.destination.core.Destination;
import com.amazon.music.marketplace.MusicTerritory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PreAuthSplashEligibilityProvider {
    /**
     * Territory values eligible for the splash, compared by exact string match against the
     * locale's country.
     */
    private static final List<String> PREAUTH_SPLASH_ALLOWLIST;
    private static final String TAG = PreAuthSplashEligibilityProvider.class.getSimpleName();
    private final Context mContext;
    private final String mLocaleCountry;

    static {
        PREAUTH_SPLASH_ALLOWLIST = new ArrayList<>(Arrays.asList(
            MusicTerritory.US.value,
            MusicTerritory.UK.value,
            MusicTerritory.GERMANY.value,
            MusicTerritory.JAPAN.value,
            MusicTerritory.FRANCE.value,
            MusicTerritory.ITALY.value,
            MusicTerritory.SPAIN.value,
            MusicTerritory.CANADA.value,
            MusicTerritory.AUSTRALIA.value,
            MusicTerritory.NEW_ZEALAND.value,
            MusicTerritory.MEXICO.value,
            MusicTerritory.BRAZIL.value
        ));
    }

    public PreAuthSplashEligibilityProvider(final Context context) {
        mContext = context;
        Locale locale = new BrowseLanguageProvider().getLocale(context);
        // The country is fixed for the lifetime of this object, so a later locale change needs a
        // new instance to take effect.
        mLocaleCountry = locale.getCountry();
        Log.info(TAG, "Initializing pre auth eligibility for Locale: %s, Country: %s", locale,
            mLocaleCountry);
    }

    public boolean isEligibleForSplash(final boolean isSignIn) {
        return !isSignIn && !hasReachedAuthPortal()  && isLocaleEligible(mLocaleCountry);
    }

    public boolean isEligibleForDeeplinkContentExperiment(boolean isSignIn) {
        // Because && short-circuits, the flag and deeplink-origin checks run before destination
        // parsing, which happens only when they pass.
        return !isSignIn && !hasReachedAuthPortal() && DeeplinkHandlerActivity.isAppOpenedFromDeeplink() && isValidDestinationForDeeplinkContentExperiment();
    }

    private boolean isValidDestinationForDeeplinkContentExperiment() {
        try {
            Destination destination = DeeplinksManager.get(mContext).getDestination(DeeplinkHandlerActivity.getDeeplinkUri());
            // Only album, track and playlist destinations qualify; a null destination fails every
            // instanceof test and falls through to false.
            if (destination instanceof AlbumDestination || destination instanceof TrackDestination || destination instanceof PlaylistDestination) {
                return true;
            }
        } catch (Exception e) {
            // Any exception while resolving the deeplink is logged and treated as not eligible,
            // never propagated to the caller.
            Log.error(TAG, "Invalid Deeplinked Content destination", e);
        }

        Log.debug(TAG, "Not an accepted Deeplink destination to show un-auth Deeplinked Content");
        return false;
    }

    private boolean isLocaleEligible(final String countryCode) {
        return PREAUTH_SPLASH_ALLOWLIST.contains(countryCode);
    }

    public boolean hasReachedAuthPortal() {
        SharedPreferences preferences = mContext.getSharedPreferences("preAuthSplashScreen", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or a cleared preferences file counts as not having
        // reached the portal.
        return preferences.getBoolean("isSplashActivityRestart", false);
    }

    public void setHasReachedAuthPortal(final boolean hasReachedAuthPortal) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("preAuthSplashScreen", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSplashActivityRestart", hasReachedAuthPortal);
        // apply writes to disk asynchronously, but the in-memory preferences return the new value
        // at once for later reads.
        editor.apply();
    }

    public static void reset(final Context context) {
        SharedPreferences.Editor editor = context
            .getSharedPreferences("preAuthSplashScreen", Context.MODE_PRIVATE).edit();
        // Clears every key in this preferences file, not just the portal flag, so both eligibility
        // checks can pass again.
        editor.clear().apply();
    }
}
