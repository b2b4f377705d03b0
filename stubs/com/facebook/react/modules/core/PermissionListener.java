// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.core;

/** Receives a permission request's result; returns true once it has handled it. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
