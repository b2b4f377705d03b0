/*
 * Initializes the shared subscription manager with the context given to this task. In the task
 * list it runs right after the credentials-changed broadcast.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.util.Log;
import com.amazon.music.signin.SignInTask;

public class InitializeSubscriptionManager implements SignInTask {
 private static final String TAG = InitializeSubscriptionManager.class.getSimpleName();

 private Context mContext;

 public InitializeSubscriptionManager(Context context) {
   mContext = context;
 }

 @Override
 public String getName() {
   return TAG;
 }

 @Override
 public void execute() throws Exception {
   Log.debug(TAG, "Executing sign in task " + TAG);
   SubscriptionManagerSingleton.initialize(mContext);
 }
}
