package com.amazon.mp3.account.signintasks;

import com.amazon.mp3.util.Log;
import com.amazon.mp3.weblab.LegacyWeblabController;
import com.amazon.mp3.weblab.Weblab;
import com.amazon.music.signin.SignInTask;

/**
 * Reads the treatment of every app weblab once the user is signed in, without recording a
 * trigger, so the weblab client holds them before the app first asks.
 */
public class WeblabTreatmentsTask implements SignInTask {
    private static final String TAG = WeblabTreatmentsTask.class.getSimpleName();

    @Override
    public void execute() throws Exception {
        final LegacyWeblabController weblabController = LegacyWeblabController.getInstance();
        for (final String weblab : Weblab.getAllWeblabs()) {
            Log.debug(TAG, "Weblab: " + weblab + ", treatment: " + weblabController.getTreatment(weblab, false));
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
