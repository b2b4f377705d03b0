// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class MultipleAccountManager {

    public static final class PackageMappingType {
        private final String packageName;

        private PackageMappingType(String packageName) {
            this.packageName = packageName;
        }

        public static PackageMappingType createCurrentPackageMapping(Context context) {
            return new PackageMappingType(context.getPackageName());
        }
    }

    private final Context context;

    public MultipleAccountManager(Context context) {
        this.context = context;
    }

    public boolean setAccountMappings(String account, PackageMappingType... mappings) {
        for (PackageMappingType mapping : mappings) {
            MAPStandIn.prefs(context).edit().putString("mapping:" + mapping.packageName, account).apply();
        }
        return true;
    }
}
