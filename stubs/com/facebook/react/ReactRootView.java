// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The view a React app draws into. Without a JS engine it shows the manager's status instead. */
public class ReactRootView extends FrameLayout {

    private String mAppKey;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
            Bundle initialProperties) {
        mAppKey = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.createReactContextInBackground();
        removeAllViews();
        TextView message = new TextView(getContext());
        message.setText(moduleName + ": " + reactInstanceManager.getStatus());
        addView(message);
    }

    public String getAppKey() {
        return mAppKey;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
