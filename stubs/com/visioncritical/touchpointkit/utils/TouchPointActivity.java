// Stand-in for the Vision Critical TouchPoint Kit, which the registry doesn't serve.
package com.visioncritical.touchpointkit.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Surveys shown at screen components. The configured contexts name the screen/component pairs
 * where a survey may appear; this stand-in has no survey service, so no survey is ever due and
 * shouldShowActivity answers false.
 */
public class TouchPointActivity {

    public static final TouchPointActivity shared = new TouchPointActivity();
    public static final Companion Companion = new Companion();

    private List<? extends Map<String, String>> mContexts;
    private Map<String, Object> mTemplateMetaData;

    public static final class Companion {
        public TouchPointActivity getShared() {
            return shared;
        }
    }

    public synchronized void configure(List<? extends Map<String, String>> contexts, HashMap<String, Object> templateMetaData) {
        mContexts = contexts;
        mTemplateMetaData = templateMetaData;
    }

    /** A survey is due only when one was fetched for a configured pair: never here. */
    public synchronized boolean shouldShowActivity(String screenName, String componentName) {
        return false;
    }

    public void openActivityForScreenComponent(Context context, String screenName, String componentName,
            Map<String, Object> extras) {
        Log.w("TouchPointActivity", "No survey for " + screenName + "/" + componentName + ": no survey service");
    }
}
