/*
 * Shares a customer profile: onShare builds a ProfileShareProvider from the current music domain
 * and the given profile key, name, image and URL, logs a SHARE click metric, then starts the
 * share.
 */
package com.amazon.mp3.customerprofile;

import android.content.Context;

import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.share.ProfileShareProvider;
import com.amazon.music.share.ShareProvider;
import com.amazon.music.views.library.providers.ShareProfileProvider;

public class ShareProfileProviderImpl implements ShareProfileProvider {
    private final Context context;

    public ShareProfileProviderImpl(Context context){
        this.context = context;
    }

    @Override
    public void onShare(String profileKey, String profileName, String profileImage, String profileUrl) {
        // The domain is read from EndpointsProvider on every share call rather than being stored
        // in a field.
        String musicDomain = EndpointsProvider.get().getMusicDomain();
        ShareProvider profileShareProvider = new ProfileShareProvider(context, musicDomain, profileKey,
                profileName, profileImage, profileUrl);

        CustomerProfileMetrics.emitUiClickMetric(ActionType.SHARE);
        profileShareProvider.startShare();
    }
}
