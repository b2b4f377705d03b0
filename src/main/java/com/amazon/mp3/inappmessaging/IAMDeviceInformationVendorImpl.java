/*
 * Supplies the in-app messaging library with the device model, manufacturer, carrier name and
 * browse-language locale. Both providers are created again on every getDeviceInformation call, so
 * each result reads current values, and only the application context is kept.
 */
package com.amazon.mp3.inappmessaging;

import android.content.Context;

import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.profile.DeviceProfileProvider;
import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.DeviceInformationVendor;

import java.util.Locale;

public class IAMDeviceInformationVendorImpl implements DeviceInformationVendor {
    private final Context mAppContext;

    public IAMDeviceInformationVendorImpl(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public DeviceInformation getDeviceInformation() {
        DeviceProfileProvider deviceProfileProvider = new DeviceProfileProvider(mAppContext);
        BrowseLanguageProvider browseLanguageProvider = new BrowseLanguageProvider();
        // The locale comes from the browse-language provider rather than the system default;
        // Locale.toString gives forms such as "en_US".
        Locale localeFromPreferences = browseLanguageProvider.getLocale(mAppContext);
        return new DeviceInformation(deviceProfileProvider.getDeviceModel(),
                deviceProfileProvider.getDeviceManufacturer(),
                deviceProfileProvider.getCarrierName(),
                localeFromPreferences.toString());
    }
}
