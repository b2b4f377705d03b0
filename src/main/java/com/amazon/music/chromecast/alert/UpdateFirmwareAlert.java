package com.amazon.music.chromecast.alert;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Alert from the receiver that the Cast device needs a firmware update to play some audio
 * quality. Its attributes name that quality and the device model.
 */
public class UpdateFirmwareAlert extends ReceiverAlert<UpdateFirmwareAlert.Attribute> {

    public enum Attribute {
        UNUSABLE_AUDIO_QUALITY("unusable_audio_quality"),
        MODEL_NAME("model_name");

        private final String key;

        Attribute(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    public UpdateFirmwareAlert(@NonNull JSONObject json) throws InstantiationException {
        super(json);
    }
}
