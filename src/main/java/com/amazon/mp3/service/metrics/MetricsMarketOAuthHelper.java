package com.amazon.mp3.service.metrics;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.client.metrics.common.OAuthHelper;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.mp3.AmazonApplication;

/**
 * Supplies the MAP access token of the signed-in account for the metrics uploads of
 * {@link MetricsRecorderMarket}. Throws when no account is signed in.
 */
public class MetricsMarketOAuthHelper implements OAuthHelper {
    @Override
    public String getAccessToken() throws Exception {
        final android.content.Context context = AmazonApplication.getContext();
        final String account = new MAPAccountManager(context).getAccount();
        if (TextUtils.isEmpty(account)) {
            throw new Exception("Cannot get access token: no account");
        }
        final Bundle token = new TokenManagement(context)
                .getToken(account, TokenKeys.getAccessTokenKeyForPackage(context.getPackageName()), null, null).get();
        return token.getString("value_key");
    }
}
