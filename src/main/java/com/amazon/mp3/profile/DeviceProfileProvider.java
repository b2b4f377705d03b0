/*
 * Answers device profile questions from three sources. Model and manufacturer come from the static
 * Build fields, and the carrier comes from ConnectivityUtil. SIM codes and the install referrer
 * come from the Configuration and CampaignMetrics captured once in the constructor.
 */
package com.amazon.mp3.profile;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.util.ConnectivityUtil;

public class DeviceProfileProvider {

    private final CampaignMetrics mCampaignMetrics;
    private final Configuration mConfiguration;

    public DeviceProfileProvider(Context context) {
        mConfiguration = context.getResources().getConfiguration();
        mCampaignMetrics = CampaignMetrics.loadCampaignReferrer(context);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getCarrierName() {
        return ConnectivityUtil.getCarrierName();
    }

    /**
     * The Configuration is captured at construction, so mcc and mnc keep the values they had then.
     * An undefined code, which Android reports as 0, becomes the string "0".
     */
    public String getSimMobileCountryCode() {
        return String.valueOf(mConfiguration.mcc);
    }

    public String getSimMobileNetworkCode() {
        return String.valueOf(mConfiguration.mnc);
    }

    public String getInstallReferrer() {
        return mCampaignMetrics.getSource();
    }
}
