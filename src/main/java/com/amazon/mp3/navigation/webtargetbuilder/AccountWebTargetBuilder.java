/*
 * Builds the account web target. On top of what BaseWebTargetBuilder sets up, it adds the music
 * territory and Base64-encoded success and cancel result paths as query parameters. These are
 * appended in the constructor, so they are present before build is called.
 */
package com.amazon.mp3.navigation.webtargetbuilder;

import android.content.Context;
import android.util.Base64;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.AccountWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

public class AccountWebTargetBuilder extends BaseWebTargetBuilder {

    public AccountWebTargetBuilder(Context context) {
        this(new AccountInfo(context), new AccountWebTargetEndpoints(), new DeviceAttributes(context));
    }

    public AccountWebTargetBuilder(AccountInfo accountInfo, WebTargetEndpoints webTargetEndpoints, DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);
        // Runs after super, so the base class's uriBuilder and accountInfo are already set.
        addAdditionalParams();
    }

    private void addAdditionalParams() {
        uriBuilder.appendQueryParameter("musicTerritory", accountInfo.getMusicTerritory());
        uriBuilder.appendQueryParameter("successUrl", encode("/result=Success"));
        uriBuilder.appendQueryParameter("cancelUrl", encode("/result=Cancel"));
    }

    // Base64 encoded URL without trailing new line
    String encode(String url) {
        String encoded = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT ends its output with a newline, and this substring drops it. For example,
        // "/result=Success" is 15 bytes, which encode to 20 characters plus the newline, so the 20
        // characters are kept.
        return encoded.substring(0, encoded.length() - 1);
    }

    @Override
    public WebTarget build() {
        return super.build();
    }
}
