// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Context;

/** The application context of a React instance, with the activity currently hosting it. */
public class ReactApplicationContext extends ContextWrapper {

    private volatile Activity mCurrentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The resumed host activity, or null when none is. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }
}
