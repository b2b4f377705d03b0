/*
 * Hosts the Alexa voice UI when it is opened from the widget. onCreate registers a lifecycle
 * observer built from widget metrics and the launching intent, then calls launchAlexa. A
 * signed-out user gets a toast and the activity finishes. Otherwise the voice manager is made
 * ready and attached to this activity's content view, and a listener is registered that finishes
 * the activity when the Alexa UI closes. An account-state check activity is then started, and its
 * success callback starts Alexa ingress with the WIDGET entry point. onDestroy removes the
 * listener again.
 */
package com.amazon.mp3.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.AccountStateCheckActivity;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.AlexaIngressHelper;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.music.voice.AlexaEntryPoint;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.music.voice.ui.AlexaUiListener;

public class AlexaWidgetContainerActivity extends AppCompatActivity {
    private static final String TAG = AlexaWidgetContainerActivity.class.getSimpleName();
    private AlexaWidgetContainerActivityObserver lifecycleObserver;

    /**
     * Added in launchAlexa and removed in onDestroy, so closing the Alexa UI also ends this
     * container activity.
     */
    private AlexaUiListener mWidgetAlexaUiListener = new AlexaUiListener.SimpleAlexaUiListener() {
        @Override
        public void onAlexaUiClosed() {
            finish();
        }
    };

    /**
     * Handed to AccountStateCheckActivity, so Alexa ingress starts only after the account check
     * succeeds. On failure the error is only logged, and the activity stays open.
     */
    private AccountJobController.JobFinishedCallback mWidgetAccountJobFinishedCallback = new AccountJobController.JobFinishedCallback() {
        @Override
        public void onSuccess() {
            new AlexaIngressHelper(AlexaWidgetContainerActivity.this).handleAlexaIngress(AlexaEntryPoint.WIDGET);
        }

        @Override
        public void onFailure() {
            Log.error(TAG, "Failed to checkImmediate on AccountJobController");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetMetrics mtsMetricsHolder = new WidgetMetrics(AlexaWidgetContainerActivity.this);
        lifecycleObserver = new AlexaWidgetContainerActivityObserver(mtsMetricsHolder, getIntent());
        getLifecycle().addObserver(lifecycleObserver);
        launchAlexa();
    }

    @Override
    protected void onDestroy() {
        // The listener is only added after the voice manager is initialized. The guard keeps
        // getInstance from being called when the singleton was never set up, for example on the
        // signed-out path.
        if (VoiceManagerSingleton.isInitialized()) {
            VoiceManagerSingleton.getInstance().removeAlexaUiListener(mWidgetAlexaUiListener);
        }
        super.onDestroy();
    }

    private void launchAlexa() {
        Context context = getApplicationContext();
        if(AccountCredentialUtil.get(context).isSignedOut()) {
            BauhausToastUtils.showTextToast(context,
                    getString(R.string.dmusic_content_unavailable_dialog_title,
                            getString(R.string.dmusic_settings_alexa_section)),
                    Toast.LENGTH_SHORT);
            finish();
        } else {
            // Initialization must come before the getInstance calls below. It runs when the
            // singleton is absent or when the factory asks for a refresh.
            if (!VoiceManagerSingleton.isInitialized() || VoiceManagerFactory.shouldRefresh()) {
                VoiceManagerFactory.initializeVoiceManager(context);
            }
            if (VoiceManagerSingleton.getInstance().isInitRequired()) {
                VoiceManagerSingleton.getInstance().handleReopenMusicApp(context);
            }
            // android.R.id.content is the activity's root content container. Returning here skips
            // adding the listener and starting the account check.
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView == null) {
                Log.debug(TAG, "Can't attach alexa to null viewGroup");
                return;
            }
            VoiceManagerSingleton.getInstance().attachView(this, contentView);
            VoiceManagerSingleton.getInstance().addAlexaUiListener(mWidgetAlexaUiListener);
            // Runs only after the view is attached and the close listener is added. The account
            // check's onSuccess callback then starts the widget ingress.
            startActivity(AccountStateCheckActivity.getStartIntent(context, mWidgetAccountJobFinishedCallback));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the voice manager is asked to close the Alexa UI.
        VoiceManagerSingleton.getInstance().closeAlexaUi();
    }
}
