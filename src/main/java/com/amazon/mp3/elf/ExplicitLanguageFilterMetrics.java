/*
 * Builds and sends UI tap events for the explicit language filter setting, its confirmation toggle
 * and its cancel button. Each public emitter assembles a UiClickEvent with a TAP interaction and a
 * one-entry content list, then hands it to the shared metrics manager. The action type and dialog
 * name are read from the filter's capability state at call time. Callers must therefore emit
 * before the setting actually changes if the event is to describe the switch the user asked for.
 */
package com.amazon.mp3.elf;

import com.amazon.mp3.AmazonApplication;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplicitLanguageFilterMetrics {

    public static void emitSettingClickMetric() {
        final UiClickEvent event = UiClickEvent
                .builder(getSettingActionType())
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getSettingsContentInfo())
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }

    /**
     * fromSettingsPage picks the dialog name recorded; ExplicitLanguageManager passes true
     * whenever a SwitchPreference is involved in the toggle.
     */
    public static void emitToggleClickMetric(final boolean fromSettingsPage) {
        final UiClickEvent event = UiClickEvent
                .builder(getToggleActionType())
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getDialogContentInfo(fromSettingsPage))
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }

    /**
     * The cancel action is fixed, but the content name still depends on fromSettingsPage and on
     * the current filter state.
     */
    public static void emitCancelClickMetric(final boolean fromSettingsPage) {
        final UiClickEvent event = UiClickEvent
                .builder(ActionType.SELECT_CANCEL)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getDialogContentInfo(fromSettingsPage))
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }

    private static boolean isExplicitFilterEnabled() {
        return AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
    }

    /**
     * Reports the action the tap asks for, which is the opposite of the current state: with the
     * filter on, a tap reports SELECT_EXPLICIT_LANGUAGE_FILTER_OFF.
     */
    private static ActionType getSettingActionType() {
        return isExplicitFilterEnabled() ? ActionType.SELECT_EXPLICIT_LANGUAGE_FILTER_OFF : ActionType.SELECT_EXPLICIT_LANGUAGE_FILTER_ON;
    }

    private static ActionType getToggleActionType() {
        return isExplicitFilterEnabled() ? ActionType.CONFIRM_EXPLICIT_LANGUAGE_FILTER_OFF : ActionType.CONFIRM_EXPLICIT_LANGUAGE_FILTER_ON;
    }

    /**
     * Returns a new list holding a single map with the client source and a fixed setting name on
     * every call.
     */
    private static List<Map<String, String>> getSettingsContentInfo() {
        final List<Map<String, String>> contentInfo = new ArrayList<>();
        final Map<String, String> item = new HashMap<>();

        item.put("contentSrc", "client");
        item.put("contentName", "explicitLanguageFilterSetting");
        contentInfo.add(item);
        return contentInfo;
    }

    private static List<Map<String, String>> getDialogContentInfo(final boolean fromSettingsPage){
        String contentName;

        // Outside the settings page the dialog is always the blocked-songs one, whatever the
        // filter state.
        if (!fromSettingsPage) {
             contentName = "explicitSongsBlockedDialog";
        } else {
            // With the filter currently on, the confirmation is for turning it off, so an enabled
            // filter maps to the Off dialog name.
            contentName = isExplicitFilterEnabled() ? "confirmExplicitLanguageFilterOffDialog" : "confirmExplicitLanguageFilterOnDialog";
        }

        final List<Map<String, String>> contentInfo = new ArrayList<>();
        final Map<String, String> item = new HashMap<>();
        item.put("contentSrc", "client");
        item.put("contentName", contentName);
        contentInfo.add(item);

        return contentInfo;
    }
}
