/*
 * Turns the app's account storage, MAP authentication info and application attributes into the
 * IAMCredentials object the in-app messaging library requests. Each getIamCredentials call builds
 * a new object and reads the device ID and type, the directed and session IDs, the territory, the
 * app version, a new token provider and the user agent at that moment. A failed authentication
 * lookup is logged and becomes an empty string instead of an exception.
 */
package com.amazon.mp3.inappmessaging;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.net.UserAgent;
import com.amazon.mp3.store.html5.map.CookiesManager;
import com.amazon.mp3.util.Log;
import com.amazon.music.authentication.AuthDataType;
import com.amazon.music.authentication.AuthInfo;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.IAMCredentialsVendor;

public class IAMCredentialsVendorImpl implements IAMCredentialsVendor {


    private String TAG = IAMCredentialsVendorImpl.class.getSimpleName();

    private final AccountCredentialStorage mAccountCredentialStorage;
    /**
     * Used only for the directed-ID and session-ID lookups.
     */
    private final AuthInfo mAuthInfoMAPR5;
    private final CookiesManager mCookiesManager;
    private final AccountDetailUtil mAccountDetailUtil;
    private final ApplicationAttributes mApplicationAttributes;

    public IAMCredentialsVendorImpl(AccountCredentialStorage accountCredentialStorage,
                                    AuthInfo authenticator,
                                    CookiesManager cookiesManager,
                                    AccountDetailUtil accountDetailUtil,
                                    ApplicationAttributes applicationAttributes) {
        mAccountCredentialStorage = accountCredentialStorage;
        mAuthInfoMAPR5 = authenticator;
        mCookiesManager = cookiesManager;
        mAccountDetailUtil = accountDetailUtil;
        mApplicationAttributes = applicationAttributes;
    }

    @Override
    public IAMCredentials getIamCredentials() {
        // Nothing is cached, so values that change between calls, such as the session after a new
        // sign-in, appear in the next object built.
        return new IAMCredentials(mAccountCredentialStorage.getDeviceId(),
                mAccountCredentialStorage.getDeviceType(),
                getDirectedId(),
                getSessionId(),
                AccountDetailUtil.getMusicTerritoryOfResidence(),
                mApplicationAttributes.getVersion(),
                new TokenProviderImpl(),
                UserAgent.getUserAgent());
    }

    private String getDirectedId() {
        try {
            return mAuthInfoMAPR5.find(AuthDataType.DIRECTED_ID);
        } catch (AuthenticationException e) {
            Log.error(TAG, "Unable to fetch directed ID from AuthInfo", e);
            // Returning an empty string lets the credentials still be built, so consumers receive
            // an empty directed ID instead of an exception.
            return "";
        }
    }

    private String getSessionId() {
        try {
            return mAuthInfoMAPR5.find(AuthDataType.SESSION_ID);
        } catch (AuthenticationException e) {
            Log.error(TAG, "Unable to fetch session ID from AuthInfo", e);
            // The same fallback applies here: a failed session lookup produces an empty session ID
            // in the credentials.
            return "";
        }
    }
}
