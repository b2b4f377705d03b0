// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

public final class CustomerAttributeKeys {

    private CustomerAttributeKeys() {
    }

    public static String getDeviceTypeKeyForPackage(String packageName) {
        return packageName + ".attributes.device_type";
    }

    public static String getDsnKeyForPackage(String packageName) {
        return packageName + ".attributes.dsn";
    }

    public static String getUserNameKeyForPackage(String packageName) {
        return packageName + ".attributes.user_name";
    }
}
