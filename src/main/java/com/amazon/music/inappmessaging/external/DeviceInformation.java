/*
 * Immutable value holder for four device fields, model, brand, carrier and locale, used by the
 * in-app messaging client. The constructor stores the values exactly as given, so any of them may
 * be null or blank, and findMissingDeviceInfo reports which ones are, using the PARAMS_ constants
 * as labels.
 */
package com.amazon.music.inappmessaging.external;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** 
 * DeviceInformation holds the device fields used by the In-App Messaging client.
 */
public final class DeviceInformation {
    private final String deviceModel;

    private final String deviceBrand;

    private final String telecomCarrier;

    private final String deviceLocale;


    /**
     * These are the parameter names that findMissingDeviceInfo reports; each one matches the name
     * of its field.
     */
    public static final String PARAMS_DEVICE_MODEL = "deviceModel";
    public static final String PARAMS_DEVICE_BRAND = "deviceBrand";
    public static final String PARAMS_TELECOM_CARRIER = "telecomCarrier";
    public static final String PARAMS_DEVICE_LOCALE = "deviceLocale";

    /**
     * No validation happens here; null or blank values are kept and only show up through
     * findMissingDeviceInfo.
     */
    public DeviceInformation(final String deviceModel,
                             final String deviceBrand,
                             final String telecomCarrier,
                             final String deviceLocale) {
        this.deviceModel = deviceModel;
        this.deviceBrand = deviceBrand;
        this.telecomCarrier = telecomCarrier;
        this.deviceLocale = deviceLocale;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getTelecomCarrier() {
        return telecomCarrier;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "DeviceInformation{" +
                "deviceModel='" + deviceModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", telecomCarrier='" + telecomCarrier + '\'' +
                ", deviceLocale='" + deviceLocale + '\'' +
                '}';
    }

    /**
     * Checks which fields are null, empty or whitespace only.
     * @return the parameter names of the missing device information
     */
    public List<String> findMissingDeviceInfo() {
        // A new list is built on each call and filled in field order: model, brand, carrier,
        // locale. Example: model "X1", brand " ", carrier null and locale "en_US" give
        // [deviceBrand, telecomCarrier]; when all four are present the list is empty.
        final List<String> missingDeviceInfo = new ArrayList<>();
        if (StringUtils.isBlank(this.getDeviceModel())) {
            missingDeviceInfo.add(PARAMS_DEVICE_MODEL);
        }
        if (StringUtils.isBlank(this.getDeviceBrand())) {
            missingDeviceInfo.add(PARAMS_DEVICE_BRAND);
        }
        if (StringUtils.isBlank(this.getTelecomCarrier())) {
            missingDeviceInfo.add(PARAMS_TELECOM_CARRIER);
        }
        if (StringUtils.isBlank(this.getDeviceLocale())) {
            missingDeviceInfo.add(PARAMS_DEVICE_LOCALE);
        }
        return missingDeviceInfo;
    }

}
