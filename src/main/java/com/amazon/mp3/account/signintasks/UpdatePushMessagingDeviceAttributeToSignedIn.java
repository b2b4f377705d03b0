/*
 * Marks this device as signed in for push messaging through a new push messaging client. The task
 * list passes it the application context. The debug line is written after the call, so it appears
 * only if setSignedIn returns normally.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.util.Log;
import com.amazon.music.push.PushMessagingClient;
import com.amazon.music.signin.SignInTask;

public class UpdatePushMessagingDeviceAttributeToSignedIn implements SignInTask {
    private static final String TAG = UpdatePushMessagingDeviceAttributeToSignedIn.class.getSimpleName();

    private final Context mContext;

    public UpdatePushMessagingDeviceAttributeToSignedIn(Context context) {
        mContext = context;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void execute() {
        new PushMessagingClient().setSignedIn(mContext, true);
        Log.debug(TAG, "Executing sign in task " + TAG);
    }
}
