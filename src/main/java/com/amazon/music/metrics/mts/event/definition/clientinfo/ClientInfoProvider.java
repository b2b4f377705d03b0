/*
 * Supplies the device, build and display details that ClientInfoEvent copies into its attributes;
 * screen sizes go out as pixel counts, and the OTA flag is turned into a string by the event.
 */
package com.amazon.music.metrics.mts.event.definition.clientinfo;

import com.amazon.music.metrics.mts.event.types.BrowseSubscriptionModeType;

/**
 * An interface used to retrieve client information for metrics on this device.
 */
public interface ClientInfoProvider {

    String getAppVersion();
    String getBuild();
    String getModel();
    String getFirmwareVersion();
    String getDeviceBuild();
    String getRemoteSource();
    String getAssociateTag();
    String getKernelVersion();
    String getHardwareVersion();

    int getScreenHeight();
    int getScreenWidth();

    boolean isOtaEnabled();
    boolean getIsAppColdStart();

    BrowseSubscriptionModeType getBrowseSubscriptionMode();
}
