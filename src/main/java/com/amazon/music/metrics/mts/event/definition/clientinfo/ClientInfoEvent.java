/*
 * Builds a "clientInfo" MTS event that snapshots device and app details: the constructor calls
 * addClientInfo, which reads each value from the supplied ClientInfoProvider and adds it as an
 * attribute, then appends the caller-given app identity, sub-device ID and optional
 * push-notification flag.
 */
package com.amazon.music.metrics.mts.event.definition.clientinfo;

import com.amazon.music.metrics.mts.MTSEvent;

public class ClientInfoEvent extends MTSEvent {

    /**
     * clientInfoProvider must be non-null, since addClientInfo calls it right away.
     */
    public ClientInfoEvent(ClientInfoProvider clientInfoProvider, final String appIdentity, final String subDeviceId, final Boolean isPushNotificationEnabled) {
        super("clientInfo");
        addClientInfo(clientInfoProvider, appIdentity, subDeviceId, isPushNotificationEnabled);
    }

    private void addClientInfo(ClientInfoProvider clientInfoProvider, final String appIdentity, final String subDeviceId, final Boolean isPushNotificationEnabled) {
        addAttribute("appVersion", clientInfoProvider.getAppVersion());
        addAttribute("appBuild", clientInfoProvider.getBuild());
        addAttribute("deviceModel", clientInfoProvider.getModel());
        addAttribute("firmwareVersion", clientInfoProvider.getFirmwareVersion());
        addAttribute("deviceBuildVersion", clientInfoProvider.getDeviceBuild());
        addAttribute("source", clientInfoProvider.getRemoteSource());
        addAttribute("associateTag", clientInfoProvider.getAssociateTag());
        // The boolean OTA flag is reported as the string "ota" or "no ota" rather than as a
        // boolean.
        addAttribute("appOtaState", getOtaStateString(clientInfoProvider));
        addAttribute("kernelVersion", clientInfoProvider.getKernelVersion());
        addAttribute("hardwareVersion", clientInfoProvider.getHardwareVersion());
        addAttribute("displayHeightPixels", clientInfoProvider.getScreenHeight());
        addAttribute("displayWidthPixels", clientInfoProvider.getScreenWidth());
        // getBrowseSubscriptionMode() is called twice, once for the null check and once for the
        // value, so a provider should return the same result both times; when it is null the
        // attribute is omitted.
        if (clientInfoProvider.getBrowseSubscriptionMode() != null) {
            addAttribute("browseSubscriptionMode", clientInfoProvider.getBrowseSubscriptionMode().getMetricValue());
        }
        addAttribute("isAppColdStart", clientInfoProvider.getIsAppColdStart());
        addAttribute("appIdentity", appIdentity);
        addAttribute("subDeviceId", subDeviceId);
        if (isPushNotificationEnabled != null) {
            addAttribute("isPushNotificationEnabled", isPushNotificationEnabled);
        }
    }

    private String getOtaStateString(ClientInfoProvider clientInfoProvider) {
        return clientInfoProvider.isOtaEnabled() ? "ota" : "no ota";
    }
}
