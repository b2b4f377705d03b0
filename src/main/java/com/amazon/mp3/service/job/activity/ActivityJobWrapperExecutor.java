/*
 * Passes an activity result to the running wrapper when the request codes match, marks that
 * wrapper finished, then starts the next queued wrapper.
 */
package com.amazon.mp3.service.job.activity;

import android.content.Intent;

public class ActivityJobWrapperExecutor extends JobWrapperExecutor<ActivityJobWrapper> {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityJobWrapper current = getCurrent();

        if(current == null) {
            return;
        }

        // Results for any other request code are ignored, so the current wrapper keeps waiting and
        // the queue does not advance.
        if(requestCode == current.getActivityRequestCode()) {
            current.notifyActivityResult(resultCode, data);
            runNext();
        }
    }
}
