package com.amazon.mp3.store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.service.ComponentCheckService;

/**
 * Runs the component check on the device's first boot with the app installed (preloads). The
 * check service then turns this receiver off, so later boots don't reach it.
 */
public class FirstBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent checkIntent = new Intent(context, ComponentCheckService.class);
        checkIntent.setAction("com.amazon.mp3.service.ACTION_CHECK_COMPONENTS");
        checkIntent.putExtra("com.amazon.mp3.EXTRA_CALLING_ACTION", intent.getAction());
        context.startService(checkIntent);
    }
}
