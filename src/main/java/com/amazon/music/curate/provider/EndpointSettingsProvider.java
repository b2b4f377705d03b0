/*
 * Supplies the marketplace id for a context and the current override id.
 */
package com.amazon.music.curate.provider;

import android.content.Context;

public interface EndpointSettingsProvider {
    String getMarketPlaceId(final Context context);

    String getCurrentOverrideId();
}
