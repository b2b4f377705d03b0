// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import java.util.ArrayList;

/** The packages of autolinked React Native libraries: none are linked into this build. */
public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
