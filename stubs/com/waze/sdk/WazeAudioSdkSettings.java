// Stand-in for the Waze SDK, which the registry doesn't serve.
package com.waze.sdk;

import android.app.PendingIntent;

/** How the app shows itself inside Waze: the intent that opens it and its theme colour. */
public class WazeAudioSdkSettings {

    final PendingIntent openMeIntent;
    final int themeColor;

    private WazeAudioSdkSettings(Builder builder) {
        openMeIntent = builder.openMeIntent;
        themeColor = builder.themeColor;
    }

    public static class Builder {
        private PendingIntent openMeIntent;
        private int themeColor;

        public Builder setOpenMeIntent(PendingIntent intent) {
            openMeIntent = intent;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public WazeAudioSdkSettings build() {
            return new WazeAudioSdkSettings(this);
        }
    }
}
