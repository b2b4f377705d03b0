/*
 * getRemoteConfigurationManager looks up an instance by app ID only. createAndGet needs a Context,
 * validates both arguments, then builds or fetches one.
 */
package com.amazon.music.arcus;

import android.content.Context;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import org.apache.commons.lang3.Validate;

class RemoteConfigurationManagerFactory {

    public RemoteConfigurationManager get(final String appId) {

        return RemoteConfigurationManager.getInstance(appId);
    }

    public RemoteConfigurationManager createAndGet(final Context context, final String appId) {
        Validate.notNull(context);
        Validate.notNull(appId);

        return RemoteConfigurationManager.forAppId(context, appId).createOrGet();
    }
}
