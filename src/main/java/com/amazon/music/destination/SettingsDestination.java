/*
 * Settings destination that points at one setting, picked from an enum whose constants each carry
 * the matching public string declared above. fromString maps a string to that enum and returns
 * null when nothing matches, and the constructor stores whatever target it is given.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class SettingsDestination extends Destination {
    public static final String STREAMING_AUDIO_QUALITY = "streamingAudioQuality";
    public static final String DOWNLOAD_AUDIO_QUALITY = "downloadAudioQuality";
    public static final String NOTIFICATIONS = "notifications";

    public enum SettingTarget {
        STREAMING_AUDIO_QUALITY(SettingsDestination.STREAMING_AUDIO_QUALITY),
        DOWNLOAD_AUDIO_QUALITY(SettingsDestination.DOWNLOAD_AUDIO_QUALITY),
        NOTIFICATIONS(SettingsDestination.NOTIFICATIONS);

        private final String value;

        SettingTarget(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Exact, case-sensitive match: "notifications" maps to NOTIFICATIONS, while
         * "Notifications" or null yields null, and a caller passing that result on stores a null
         * target.
         */
        public static SettingTarget fromString(String value) {
            for (SettingTarget target : SettingTarget.values()) {
                if (target.value.equals(value)) {
                    return target;
                }
            }
            return null;
        }
    }

    private final SettingTarget target;

    public SettingsDestination(final SettingTarget target, final String referrer, final String tag) {
        super(referrer, tag);
        this.target = target;
    }

    public SettingTarget getTarget() {
        return target;
    }
}
