package com.amazon.music.chromecast.alert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ReceiverAlert is the base class for a chromecast receiver
 * alert message. This class can extract attributes from a
 * JSONObject. It is used as a way to convert alerts into different
 * types and to query their attributes.
 */
@SuppressWarnings("DanglingJavadoc")
public abstract class ReceiverAlert<T extends Enum<T>> {

    /**
     * Named after the runtime subclass, so log lines show the concrete alert type.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());

    /**
     * Null when the message has no "attributes" key. In that case getAttribute always returns
     * null.
     */
    private final @Nullable JSONObject jsonAttributes;

    /**
     * A missing "attributes" key is accepted. If the key is present but is not a JSON object, the
     * error is logged and construction fails with InstantiationException.
     */
    protected ReceiverAlert(@NonNull JSONObject json) throws InstantiationException {
        JSONObject attributes;
        if (json.has("attributes")) {
            try {
                attributes = json.getJSONObject("attributes");
            } catch (JSONException e) {
                logger.error("Alert JSON is not parsable", e);
                throw new InstantiationException();
            }
        } else {
            attributes = null;
        }

        jsonAttributes = attributes;
    }

    /**
     * The key's toString() is used as the JSON name, so subclass key enums override toString to
     * return the wire name. A missing key is logged and gives null rather than throwing.
     */
    @Nullable public String getAttribute(@NonNull T key) {
        if (jsonAttributes != null) {
            try {
                return jsonAttributes.getString(key.toString());
            } catch (JSONException e) {
                logger.error("Alert JSON is not parsable", e);
            }
        }

        return null;
    }
}

/**
 * For example, if we support an alert with the following receiver format:
 *
 * Receiver JSON format's:
 * {
 *     "type": "AnAlert",
 *     "attributes" {
 *          "app_name": ["Some App Name"],
 *          "display_name": ["Device Name"],
 *          "some_field": "some value"
 *     }
 * }
 *
 * We would create a class called AnAlert that looks like:
 *
 * {@code
 * public class AnAlert extends ReceiverAlert {
 *
 *     enum Key {
 *         APP_NAME("app_name"),
 *         DISPLAY_NAME("display_name"),
 *         SOME_FIELD("some_field");
 *
 *         private String key;
 *         private Key(String key) {
 *             this.key = key;
 *         }
 *
 *         @Override
 *         public String toString() { return key; }
 *     }
 *
 *     private String appName = "";
 *     private String displayName = "";
 *     private String someField = "";
 *
 *     public AnAlert(JSONObject json) throws InstantiationException {
 *         super(json);
 *
 *         appName = getAttribute(Key.APP_NAME);
 *         displayName = getAttribute(Key.DISPLAY_NAME);
 *         someField = getAttribute(Key.SOME_FIELD);
 *     }
 *
 *     // Extra functionality or methods can be defined below this line
 *
 * }
 * }
 */
