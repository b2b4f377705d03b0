/*
 * Reports an error to the Cirrus error logger, prefixed with a JSON object of app and device
 * details. The constructor stores the error and description, and trackEvent builds the attributes
 * with getAttributes. It then joins them as "attributes-json: description" and hands that text to
 * the CirrusErrorLogger singleton. A JSONException while building the attributes is written to an
 * SLF4J logger instead, so nothing reaches Cirrus in that case.
 */
package com.amazon.mp3.service.metrics.mts.events;

import android.os.Build;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportCirrusErrorEvent {
    private CirrusError mError;
    private String mDescription;

    public ReportCirrusErrorEvent(CirrusError error, String description) {
        mError = error;
        mDescription = description;
    }

    public void trackEvent() {
        try {
            StringBuilder builder =
                    new StringBuilder(getAttributes().toString()).append(": ").append(mDescription);
            CirrusErrorLogger.getInstance().log(mError, builder.toString());
        } catch (JSONException e) {
            Logger log = LoggerFactory.getLogger(ReportCirrusErrorEvent.class.getSimpleName());
            log.error("Unable to report error information to Cirrus", e);
        }
    }

    /**
     * putOpt skips any key whose value is null, so a missing version or build display string just
     * drops that key rather than failing; the version code is always present because
     * String.valueOf turns it into text.
     */
    public JSONObject getAttributes() throws JSONException {
        JSONObject attributes = new JSONObject();
        ApplicationAttributes appAttributes =
                ApplicationAttributes.getInstance(AmazonApplication.getContext());
        attributes.putOpt("appVersion", appAttributes.getVersion());
        attributes.putOpt("appBuild", String.valueOf(appAttributes.getVersionCode()));
        attributes.putOpt("deviceModel", Build.MODEL);
        attributes.putOpt("firmwareVersion", Build.VERSION.RELEASE);
        attributes.putOpt("deviceBuildVersion", Build.DISPLAY);
        return attributes;
    }
}
