/*
 * Reports widget metrics in two ways. Flex events say whether the widget is supported or enabled,
 * and they are rate-limited by timestamps and a last-sent value kept in the
 * "com.amazon.mp3.try_our_widget" preferences file. Tap events for the player, now-playing and
 * Alexa controls are sent on every call with no limit. An instance holds only a context, so the
 * many short-lived instances callers create share their limiting state only through that file.
 */
package com.amazon.mp3.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WidgetMetrics {
    private Context mContext;

    /**
     * 24 hours is 86,400,000 ms.
     */
    private static final long WIDGET_METRIC_INTERVAL = TimeUnit.HOURS.toMillis(24);

    public enum WidgetMetricsType {
        ENABLED,
        SUPPORTED
    }

    public enum WidgetClickEvent {
        /**
         * Each desc becomes the contentName in the tap event's content info.
         */
        PLAYER("widgetPlayer"),
        NOW_PLAYING("widgetNowPlaying"),
        ALEXA("widgetAlexa");

        private String desc;

        WidgetClickEvent(String desc) {
            this.desc = desc;
        }

        public String getDesc() {return desc;}
    }

    public WidgetMetrics(Context context) {
        mContext = context;
    }

    /**
     * Sends widget Flex events when more than 24 hours have passed since the last send,
     * or, for the enabled state, when the value changed
     */
    public void checkIfShouldSendFlexEvent(WidgetMetricsType metricsType, boolean value) {
        // SUPPORTED is limited by time alone. ENABLED is also sent whenever the value changes.
        switch (metricsType) {
            case SUPPORTED:
                if (shouldSendWidgetMetrics("supported last sent time")) {
                    sendWidgetFlexEvent("widgetIsSupported", String.valueOf(value));
                    setWidgetMetricLastSentTime("supported last sent time");
                }
                break;
            case ENABLED:
                // Example: true was sent 2 hours ago and value is now false, so it differs and is
                // sent, which resets the clock. If true is passed again 2 hours later, neither
                // test passes and nothing is sent.
                if (shouldSendWidgetMetrics("enabled last sent time") || changedWidgetEnabled(value)) {
                    sendWidgetFlexEvent("widgetIsEnabled", String.valueOf(value));
                    setWidgetMetricLastSentTime("enabled last sent time");
                    // The timestamp and value are stored only after the event goes out, each with
                    // its own apply.
                    setWidgetEnabledLastSentValue(value);
                }
                break;
        }
    }

    public void sendWidgetMetricEvent(WidgetClickEvent widgetClickEvent) {
        // A null event is ignored without sending anything.
        if (widgetClickEvent != null) {
            UiClickEvent event = UiClickEvent.builder(ActionType.WIDGET_INTERACTION)
                    .withContentInfo(getWidgetContentInfo(widgetClickEvent))
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        }
    }

    /**
     * A one-element list holding one map: contentSrc is always "client", and contentName is the
     * enum's desc.
     */
    private List<Map<String, String>> getWidgetContentInfo(WidgetClickEvent widgetClickEvent) {
        List<Map<String, String>> contentInfo = new ArrayList<Map<String, String>>();
        Map<String, String> contentInfoMap = new HashMap<String, String>();
        contentInfoMap.put("contentSrc", "client");
        contentInfoMap.put("contentName", widgetClickEvent.getDesc());
        contentInfo.add(contentInfoMap);
        return contentInfo;
    }

    /**
     * Sends a Flex event with the given title and value
     */
    private void sendWidgetFlexEvent(final String flexTitle, final String value) {
        MetricsLogger.sendEvent(FlexEvent.builder(flexTitle)
                .withFlexStr1(value)
                .build());
    }

    /**
     * Stores the current time in ms under the given preference key
     */
    private void setWidgetMetricLastSentTime(String lastSentType) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putLong(lastSentType, System.currentTimeMillis());
        editor.apply();
    }

    private void setWidgetEnabledLastSentValue(boolean value) {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putBoolean("enabled last sent value", value);
        editor.apply();
    }

    private boolean changedWidgetEnabled(boolean value) {
        return getSharedPrefs().getBoolean("enabled last sent value", false) != value;
    }

    /**
     * Only send the flex event if more than 24 hours have passed since the metric was sent
     */
    private boolean shouldSendWidgetMetrics(String lastSentType) {
        // A missing key yields -1, so the first call always passes, since now minus -1 exceeds
        // 24h. The test is strictly greater, so exactly 86,400,000 ms later still waits. If the
        // clock moved backwards, the difference is negative and nothing is sent.
        long timeSinceLastSend = getSharedPrefs().getLong(lastSentType, -1);
        return System.currentTimeMillis() - timeSinceLastSend > WIDGET_METRIC_INTERVAL;
    }

    /**
     * Get SharedPrefs for Widget
     */
    private SharedPreferences getSharedPrefs() {
        // Uses the application context, so the same file is opened whichever context the instance
        // was built with.
        return mContext.getApplicationContext().getSharedPreferences("com.amazon.mp3.try_our_widget", Context.MODE_PRIVATE);
    }
}
