package com.amazon.mp3.widget;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Reports the widget's Alexa button click once the Alexa container activity it started is
 * created. An activity started any other way reports nothing.
 */
public class AlexaWidgetContainerActivityObserver implements DefaultLifecycleObserver {
    static final String ACTION_START_ALEXA = "com.amazon.mp3.widget.startalexa";

    private final WidgetMetrics mWidgetMetrics;
    private final Intent mIntent;

    public AlexaWidgetContainerActivityObserver(final WidgetMetrics widgetMetrics, final Intent intent) {
        mWidgetMetrics = widgetMetrics;
        mIntent = intent;
    }

    @Override
    public void onCreate(@NonNull final LifecycleOwner owner) {
        if (mIntent != null && ACTION_START_ALEXA.equals(mIntent.getAction())) {
            mWidgetMetrics.sendWidgetMetricEvent(WidgetMetrics.WidgetClickEvent.ALEXA);
        }
    }
}
