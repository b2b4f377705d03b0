/*
 * Supplies the Cast framework's options: a receiver application ID, and media options whose
 * notification options are set to null. In debuggable builds, a receiver ID stored in the app's
 * default shared preferences can replace the constant. Any runtime failure while reading that
 * value falls back to the constant. No additional session providers are offered.
 */
package com.amazon.music.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastOptionsProvider implements OptionsProvider {
	public static final String RECEIVER_APPLICATION_ID = "CAST_RECEIVER_APP_ID";
	private static final String RECEIVER_APP_ID_OVERRIDE_KEY = "chromecast_receiver_app_id_override";
	private static final Logger LOG = LoggerFactory.getLogger(CastOptionsProvider.class);

	@Override
	public CastOptions getCastOptions(Context context) {
		CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
				.setNotificationOptions(null).build();

		return new CastOptions.Builder()
				.setReceiverApplicationId(getReceiverApplicationId(context))
				.setCastMediaOptions(mediaOptions)
				.build();
	}

	private String getReceiverApplicationId(final Context ctx) {
		try {
			// The bitwise AND isolates the debuggable bit: flags that include FLAG_DEBUGGABLE give
			// FLAG_DEBUGGABLE, and any others give 0.
			if (ApplicationInfo.FLAG_DEBUGGABLE == (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
				String overrideId = getPrefs(ctx).getString(RECEIVER_APP_ID_OVERRIDE_KEY, null);
				if (overrideId != null) {
					// The stored value is trimmed, so an empty or whitespace-only override is
					// ignored and the constant is used.
					overrideId = overrideId.trim();
					if (!TextUtils.isEmpty(overrideId)) {
						LOG.debug("Chromecast receiver app ID developer override: " + overrideId);
						return overrideId;
					}
				}
			} else {
				LOG.debug("Chromecast receiver app ID developer override not available");
			}
		} catch (RuntimeException e) {
			LOG.error("Encountered error while checking for a Chromecast receiver app ID developer override: ", e);
		}
		return RECEIVER_APPLICATION_ID;
	}

	private static SharedPreferences getPrefs(final Context ctx) {
		// Going through the application context makes these the app-wide default preferences,
		// whatever context the caller passed.
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
	}

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context) {
		return null;
	}
}
