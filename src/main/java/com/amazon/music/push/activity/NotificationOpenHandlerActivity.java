/*
 * Handles a tap on a push notification by reading the deeplink and campaignId extras from the
 * launching intent, reporting the click to Citadel and to click metrics, and then either opening
 * the deeplink with a view intent or bringing up this app's launcher activity; the activity
 * finishes itself right after, so only the started target stays on screen.
 */
package com.amazon.music.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.music.push.citadel.CitadelClient;
import com.amazon.music.push.sonarpush.NotificationUtil;

public class NotificationOpenHandlerActivity extends Activity {
    private static final String TAG = "NotificationOpenHandlerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent incomingIntent = this.getIntent();
        final String deeplink = incomingIntent.getStringExtra("deeplink");
        final String campaign_id = incomingIntent.getStringExtra("campaignId");

        Log.i(TAG, "Push received with deeplink " + deeplink);

        // Report the click to Citadel and to metrics before opening the target
        CitadelClient.getInstance().updateCustomerAction(this,"Push Clicked","", campaign_id, deeplink);

        NotificationUtil.publishPushClickedMetrics(this, campaign_id);

        super.onCreate(savedInstanceState);
        // A missing deeplink extra falls back to opening the app's main screen instead of a URL.
        if(deeplink != null) {
            openURL(deeplink);
        } else {
            openApp();
        }
        // The activity sets no content view, so finishing here leaves only the activity that was
        // just started.
        this.finish();
    }

    private void openURL(String deeplink) {
        Log.i(TAG, "Opening push deeplink");
        String url = deeplink;
        if (!deeplink.startsWith("https://") && !deeplink.startsWith("http://")){
            url = "http://" + deeplink;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // NEW_TASK lets the target run in its own task, separate from this short-lived activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void openApp() {
        Log.i(TAG, "Open app from push");

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limiting the intent to this package means only this app's launcher activity can match.
        i.setPackage(getPackageName());
        // RESET_TASK_IF_NEEDED brings an existing task of the app to the front in its reset state.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(i);
    }
}
