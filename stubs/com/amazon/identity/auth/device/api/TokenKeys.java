// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

public final class TokenKeys {

    private TokenKeys() {
    }

    public static String getAccessTokenKeyForPackage(String packageName) {
        return packageName + ".tokens.oauth_access_token";
    }

    public static String getActorAccessTokenKeyForPackage(String packageName) {
        return packageName + ".tokens.actor_access_token";
    }

    public static String getAdpTokenKeyForPackage(String packageName) {
        return packageName + ".tokens.adp_token";
    }

    public static String getPrivateKeyKeyForPackage(String packageName) {
        return packageName + ".tokens.private_key";
    }
}
