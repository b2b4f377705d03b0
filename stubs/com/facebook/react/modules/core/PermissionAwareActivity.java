// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.core;

/** A host that asks for permissions on React's behalf and reports to the listener. */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
