/*
 * Bundles four values: a decoded deeplink map, a notification type, a JSON string and a device
 * locale. The package-private constructor means only code in com.amazon.music.push can create it,
 * and every field is final.
 */
package com.amazon.music.push;

import java.util.Map;

public class NotificationUtilData {
    /**
     * The field uses the raw Map type, but the constructor accepts only Map<String, String>, so
     * the getter's unchecked return type matches what was stored.
     */
    private final Map decodedDeeplinkMap;
    private final String notificationType;
    private final String jsonFileString;
    private final String deviceLocale;

    NotificationUtilData(Map<String, String> decodedDeeplinkMap,
                    String notificationType,
                    String jsonFileString,
                    String deviceLocale) {
        this.decodedDeeplinkMap = decodedDeeplinkMap;
        this.notificationType = notificationType;
        this.jsonFileString = jsonFileString;
        this.deviceLocale = deviceLocale;
    }

    public Map<String, String> getDecodedDeeplinkMap() {
        return this.decodedDeeplinkMap;
    }

    public String getNotificationType() { return this.notificationType; }

    public String getJsonFileString() { return this.jsonFileString; }

    public String getDeviceLocale() { return this.deviceLocale; }
}
