// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** An activity whose React instance is the application's (a ReactApplication's) one. */
public abstract class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
