/*
 * Base for activities that show web content in the upsell_container layout and react to events on
 * an RxJava 1 PublishSubject. A subclass calls setupPublisherForJSBridge to create the subject and
 * subscribe handleWebEvent to it, and implements init to load content. An error on the stream, or
 * a dismissed or cancelled network dialog, ends the activity with result code 2. The subscription
 * is released in onDestroy.
 */
package com.amazon.mp3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.WebEvent;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Base activity for screens that host web content and react to web events.
 */
public abstract class BaseWebActivity extends BaseActivity {
    private static final String TAG = "BaseWebActivity";

    protected PublishSubject<WebEvent> mWebEventPublisher;
    private Subscription mWebEventSubscription;

    // Build an intent for a BaseWebActivity subclass carrying the given target
    public static Intent getTargetStartEvent(final Context context,
                                             @NonNull final Class<?> activityClass,
                                             final Serializable target,
                                             final String targetKey) {
        // The target goes in as a Serializable extra under targetKey, and the subclass must read
        // it back with the same key.
        Intent intent = new Intent(context, activityClass);
        Bundle extras = new Bundle();
        extras.putSerializable(targetKey, target);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_container);
    }

    protected abstract void init();

    protected abstract void handleWebEvent(WebEvent webEvent);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when setupPublisherForJSBridge was never called, as on a path that does not use the
        // bridge.
        if (mWebEventSubscription != null) {
            mWebEventSubscription.unsubscribe();
        }
    }

    protected void handleNetworkError() {
        // Skips showing a second dialog while one is up. Retry calls init again, while dismissing
        // or cancelling ends the activity through handleError.
        if (!NetworkErrorDialog.isShowing()) {
            NetworkErrorDialog.create(this, new NetworkErrorDialog.INetworkErrorDialogHandler() {
                @Override
                public void onRetryConnection() {
                    init();
                }

                @Override
                public void onDialogDismiss() {
                    handleError();
                }

                @Override
                public void onConnectionErrorDialogCancel() {
                    handleError();
                }
            }).show();
        }
    }

    protected void handleError() {
        Log.warning(TAG, "Received an error while loading a webview");
        // Report an error result to the caller
        setResult(2);
        finish();
    }

    protected void setupPublisherForJSBridge() {
        // Create the publisher and subscribe to events
        mWebEventPublisher = PublishSubject.create();
        // A PublishSubject does not replay, so only events sent after this subscription reach
        // handleWebEvent.
        subscribeEvents();
    }

    /**
     * Subscribe to the web event publisher
     */
    private void subscribeEvents() {

        final Action1<WebEvent> onNextAction = new Action1<WebEvent>() {
            @Override
            public void call(final WebEvent webEvent) {
                handleWebEvent(webEvent);
            }
        };

        // An error terminates the subject's stream, so no further events reach handleWebEvent; the
        // activity closes instead.
        final Action1<Throwable> onErrorAction = new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                handleError();
            }
        };

        mWebEventSubscription = mWebEventPublisher.subscribe(onNextAction, onErrorAction);
    }
}
