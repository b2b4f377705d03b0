/*
 * Builds a partner associate tag from a properties file preloaded on the device, and caches it for
 * the life of this instance. The first call to loadOrDefault reads the first readable
 * amzn.mp3.properties in the search directories. If it finds a non-empty partnerName, it joins
 * that name, the device model (unless hideModel is set), fixed segments and the region information
 * from AssociateTag into one tag. Otherwise it caches an empty string, and later calls return the
 * cached value without touching the file again.
 */
package com.amazon.mp3.config;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.profile.DeviceProfileProvider;
import com.amazon.mp3.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

public class PreloadedFileAssociateTagStore {

    private static final String TAG = PreloadedFileAssociateTagStore.class.getSimpleName();

    /**
     * Directories are tried in this order, and only the first one holding a readable file is used.
     */
    private static final String[] ATTRIBUTION_LOCATION_PATH_LIST = {
            "/system/etc/",
            "/carrier/etc/",
            "/oem/etc/",
    };

    /**
     * Null means not loaded yet. An empty string means no partner name was found, and that result
     * is cached too.
     */
    private String mPreloadedAssociatedTag;
    private final Context mContext;
    private final DeviceProfileProvider mDeviceProfile;

    PreloadedFileAssociateTagStore(Context context) {
        this.mContext = context;
        this.mDeviceProfile = new DeviceProfileProvider(context);
    }

    public String loadOrDefault() {
        if (mPreloadedAssociatedTag == null) {
            final Properties properties = readPreloadedPropertiesFromFile();
            String partnerName = properties.getProperty("partnerName", "");
            // Boolean.parseBoolean is true only for "true" in any case, so a missing or misspelled
            // value leaves the model in the tag.
            boolean hideModel = Boolean.parseBoolean(properties.getProperty("hideModel", "false"));
            if (TextUtils.isEmpty(partnerName)) {
                mPreloadedAssociatedTag = "";
            } else {
                mPreloadedAssociatedTag = constructTagFromFile(partnerName, hideModel);
            }
        }
        return mPreloadedAssociatedTag;
    }

    private Properties readPreloadedPropertiesFromFile() {
        final Properties properties = new Properties();
        for (String path : ATTRIBUTION_LOCATION_PATH_LIST) {
            File file = new File(path, "amzn.mp3.properties");
            // A missing or unreadable file gives false here, so the loop moves on to the next
            // directory.
            if (file.canRead()) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    properties.load(stream);
                } catch (final IOException e) {
                    Log.error(TAG, "Error when reading carrier file", e);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (final IOException e) {
                            Log.error(TAG, "Error when closing file stream", e);
                        }
                    }
                }
                // Only the first readable file is used, even if reading it failed
                break;
            }
        }
        return properties;
    }

    private String constructTagFromFile(final String carrierName,
                                        final boolean hideModel) {

        // With hideModel the model segment and its trailing hyphen are both dropped, so no empty
        // segment or doubled hyphen appears.
        final String assocDeviceModel = (hideModel) ? "" : mDeviceProfile.getDeviceModel() + "-";

        String tag = "mp3-android-"
                + carrierName
                + '-'
                + assocDeviceModel
                + "phone"
                + '-'
                + "pre"
                + '-'
                + AssociateTag.getInstance(mContext).getAssociateTagRegionInformation();
        // Lowercases, then strips everything but a-z, 0-9 and hyphens. For example, partner "Big
        // Tel", model "XY 1" and region "US" give "mp3-android-big tel-xy 1-phone-pre-us", which
        // becomes "mp3-android-bigtel-xy1-phone-pre-us".
        return tag.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "");
    }
}
