package com.amazon.mp3.account;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.config.AssociateTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reads each attribute from its singleton store on every call, using the context given here.
 * Nothing is cached.
 */
public class DeviceAttributes {

    private final Context context;

    public DeviceAttributes(final Context context) {
        this.context = context;
    }

    /**
     * Return the token device type string
     * @return the device type
     */
    public String getDeviceType() {
        return AccountCredentialStorage.get(context).getDeviceType();
    }

    /**
     * Return a unique token device id
     * @return the device id
     */
    public String getDeviceId() {
        return AccountCredentialStorage.get(context).getDeviceId();
    }

    /**
     * Return a token version string (product version)
     * @return the app version
     */
    public String getAppVersion() {
        return ApplicationAttributes.getInstance(context).getVersion();
    }

    /**
     * Return the URI encoded associate tag or an empty string
     * @return the associate tag or empty
     */
    public String getPreloadAssociateTagOrDefault() {
        final String associateTag = AssociateTag.getInstance(context).getAssociateTag();
        // A null or empty tag returns an empty string, so callers can append the result without a
        // null check.
        if (TextUtils.isEmpty(associateTag)) {
            return "";
        }
        try {
            // The tag is URL-encoded for use in a request. UTF-8 is always supported on Java, so
            // the unchecked rethrow is not expected to happen.
            return URLEncoder.encode(associateTag, "UTF-8");
        } catch (final UnsupportedEncodingException uee) {
            throw new RuntimeException("Unable to encode associate tag.", uee);
        }
    }
}
