/*
 * Maps settings deeplinks to a SettingsDestination by checking the segment after "settings"
 * against the values of the SettingTarget enum.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static java.lang.String.format;

import android.net.Uri;

import com.amazon.music.destination.SettingsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parses settings deeplinks into a {@link SettingsDestination}.
 */
public class SettingsDeeplinkParser implements DeeplinkParser<SettingsDestination> {
    private static final String SETTINGS_SEGMENT = "settings";

    @Override
    public SettingsDestination parse(final Uri uri) {
        // Null when "settings" is missing or is the last segment; that case falls to the default
        // below.
        final String desiredSetting = findSegmentAfter(uri, SETTINGS_SEGMENT);
        final SettingsDestination.SettingTarget target;

        // Substring checks run in a fixed order, streaming first and then notifications. A segment
        // that contains neither value, or no segment at all, selects DOWNLOAD_AUDIO_QUALITY.
        if (desiredSetting != null && desiredSetting.contains(SettingsDestination.SettingTarget.STREAMING_AUDIO_QUALITY.getValue())) {
            target = SettingsDestination.SettingTarget.STREAMING_AUDIO_QUALITY;
        } else if (desiredSetting != null && desiredSetting.contains(SettingsDestination.SettingTarget.NOTIFICATIONS.getValue())) {
            target = SettingsDestination.SettingTarget.NOTIFICATIONS;
        } else {
            target = SettingsDestination.SettingTarget.DOWNLOAD_AUDIO_QUALITY;
        }

        // Only the target is set; the other two constructor arguments are always null here.
        return new SettingsDestination(target, null, null);
    }

    @Override
    public String getUrlRegex() {
        // Expands to "/settings/(streamingAudioQuality|downloadAudioQuality|notifications)(/.*)?",
        // so one of three fixed names must follow "/settings/", optionally with deeper segments.
        return format("/%s/(%s|%s|%s)(/.*)?", SETTINGS_SEGMENT,
                "streamingAudioQuality", "downloadAudioQuality", "notifications");
    }

}
