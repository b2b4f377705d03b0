/*
 * Models the splash part of an in-app message and computes, once at build time, the URL to load
 * for it. Instances come from the Builder, usually through fromInAppMessageJson, which merges
 * message fields with five values derived from the credentials. The Splash constructor then
 * appends customer info, campaign, weblab, locale, content and reference parameters to the base
 * URL. As a Parcelable, it writes its fields in a fixed order and reads them back in the same
 * order, carrying the generated URL instead of recomputing it.
 */
package com.amazon.music.inappmessaging.internal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.TokenProvider;
import com.amazon.music.inappmessaging.internal.service.InAppMessageJson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Splash model that represents how the splash object in the in app message json looks.
 */
public class Splash implements Parcelable {

    public static final String AUTH_TOKEN = "authToken";
    public static final String NAME = "splash";

    // query string parameter names
    public static final String PARAMS_DIRECTED_ID = "directedId";
    public static final String PARAMS_DEVICE_TYPE = "deviceType";
    public static final String PARAMS_DEVICE_ID = "deviceId";
    public static final String PARAMS_SESSION_ID = "sessionId";
    public static final String PARAMS_APP_VERSION = "appVersion";
    public static final String PARAMS_MUSIC_TERRITORY = "musicTerritory";
    public static final String PARAMS_IAM_REF = "iamRef";

    /**
     * These four names, together with PARAMS_IAM_REF, are always appended by generateUrl after the
     * customer entries.
     */
    public static final String PARAMS_CAMPAIGN_ID = "campaignId";
    public static final String PARAMS_WEBLAB_ID = "weblabId";
    public static final String PARAMS_LOCALE = "locale";
    public static final String PARAMS_CONTENT_INFO_INST_ID = "contentInfoInstId";

    public final String type;
    public final String responseType;
    public final String trigger;
    public final String campaignId;
    public final String weblabId;
    public final String treatmentId;
    public final String iamRef;

    public final String url;
    /**
     * Computed from url and the other fields when a Splash is built through the Builder, but
     * copied as-is when read from a Parcel. A Splash unparcelled under another default locale
     * therefore keeps the locale it was built with.
     */
    public final String generatedUrl;
    public final String contentInfoInstId;

    /**
     * Query parameters placed first in the generated URL. The Parcel constructor fills a fresh
     * HashMap, while the Builder path keeps the caller's map.
     */
    public Map<String, String> customerInfo;

    /**
     * Required by Parcelable. It rebuilds a Splash through the Parcel constructor, or allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Splash createFromParcel(Parcel in) {
            return new Splash(in);
        }

        @Override
        public Splash[] newArray(int size) {
            return new Splash[size];
        }
    };
    /**
     * Carried through the Parcel by Java serialization, so every object the provider references
     * must be serializable too.
     */
    public final TokenProvider authTokenProvider;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in Splash(Parcel) exactly. A Parcel
        // stores no field names, so changing the order on one side only shifts every later value.
        out.writeString(type);
        out.writeString(responseType);
        out.writeString(trigger);
        out.writeString(campaignId);
        out.writeString(weblabId);
        out.writeString(treatmentId);
        out.writeString(iamRef);
        out.writeString(url);
        out.writeString(generatedUrl);
        out.writeSerializable(authTokenProvider);
        out.writeString(contentInfoInstId);
        out.writeMap(customerInfo);
    }

    public Splash(Parcel in) {
        // Created before readMap runs, because readMap adds entries to an existing map rather than
        // returning one.
        customerInfo = new HashMap<>();
        type = in.readString();
        responseType = in.readString();
        trigger = in.readString();
        campaignId = in.readString();
        weblabId = in.readString();
        treatmentId = in.readString();
        iamRef = in.readString();
        url = in.readString();
        generatedUrl = in.readString();
        // The cast holds because writeToParcel wrote this provider at this exact position.
        authTokenProvider = (TokenProvider) in.readSerializable();
        contentInfoInstId = in.readString();
        // Entries are read with the Map class's loader, which is enough for the String keys and
        // values written by writeToParcel.
        in.readMap(customerInfo, Map.class.getClassLoader());
    }

    /**
     * Copies every builder field, then derives generatedUrl. url and customerInfo must already be
     * assigned here because generateUrl reads them.
     */
    public Splash(Builder builder) {
        this.type = builder.type;
        this.responseType = builder.responseType;
        this.trigger = builder.trigger;
        this.campaignId = builder.campaignId;
        this.weblabId = builder.weblabId;
        this.treatmentId = builder.treatmentId;
        this.iamRef = builder.iamRef;
        this.url = builder.url;
        this.authTokenProvider = builder.authTokenProvider;
        this.customerInfo = builder.customerInfo;
        this.contentInfoInstId = builder.contentInfoInstId;

        // Uses the device default locale at construction time, and that locale stays fixed in
        // generatedUrl from then on.
        this.generatedUrl = generateUrl(Locale.getDefault());
    }

    /**
     * Takes the locale as a parameter so the URL can be produced for any chosen locale. Example:
     * url "splash", an empty customer map, campaignId "c1", weblabId "w1", Locale.US,
     * contentInfoInstId "i1" and iamRef "r1" give
     * "splash?campaignId=c1&weblabId=w1&locale=en_US&contentInfoInstId=i1&iamRef=r1".
     */
    String generateUrl(Locale locale) {
        Uri.Builder uri = Uri.parse(this.url).buildUpon();

        // Customer information is encoded into the query string
        for (Map.Entry<String, String> customerInfo : this.customerInfo.entrySet()) {
            // Customer entries come first, in HashMap iteration order, which is not fixed. A key
            // that appears again later is appended a second time rather than replaced.
            uri.appendQueryParameter(customerInfo.getKey(), customerInfo.getValue());
        }

        uri.appendQueryParameter(PARAMS_CAMPAIGN_ID, this.campaignId);
        uri.appendQueryParameter(PARAMS_WEBLAB_ID, this.weblabId);
        uri.appendQueryParameter(PARAMS_LOCALE, locale.toString());
        uri.appendQueryParameter(PARAMS_CONTENT_INFO_INST_ID, this.contentInfoInstId);
        uri.appendQueryParameter(PARAMS_IAM_REF, this.iamRef);

        return uri.build().toString();
    }

    /**
     * Creates a Splash with the required data
     * 
     * @param json json of the in app message
     * @param iamCredentials credentials required for the IAM
     * @return new Splash instance
     */
    @Nullable
    public static Splash fromInAppMessageJson(final InAppMessageJson json, final IAMCredentials iamCredentials) {
        // These five credential values become the query parameters that lead the generated URL.
        Map<String, String> tempCustomerInfo = new HashMap<>();
        tempCustomerInfo.put(PARAMS_DIRECTED_ID, iamCredentials.getDirectedId());
        tempCustomerInfo.put(PARAMS_DEVICE_TYPE, iamCredentials.getDeviceType());
        tempCustomerInfo.put(PARAMS_DEVICE_ID, iamCredentials.getDeviceId());
        tempCustomerInfo.put(PARAMS_SESSION_ID, iamCredentials.getSessionId());
        tempCustomerInfo.put(PARAMS_APP_VERSION, iamCredentials.getAppVersion());

        // json.splash must be non-null, since its url is read here. The order of the with calls
        // does not matter, because nothing is computed until build().
        return new Builder()
                .withType(json.type)
                .withResponseType(json.responseType)
                .withTrigger(json.trigger)
                .withCampaignId(json.campaignId)
                .withWeblabId(json.weblabId)
                .withTreatmentId(json.treatmentId)
                .withIamRef(json.iamRef)
                .withContentInfoInstId(json.contentInfoInstId)
                .withUrl(json.splash.url)
                .withCustomerInfo(tempCustomerInfo)
                .withAuthTokenProvider(iamCredentials.getTokenProvider())
                .build();
    }

    /**
     * Builder used to create {@link Splash} instances.
     */
    public static class Builder {
        private String type;
        private String responseType;
        private String trigger;
        private String campaignId;
        private String weblabId;
        private String treatmentId;
        private String iamRef;

        private String url;
        private String contentInfoInstId;

        /**
         * Defaults to an empty map so that generateUrl can iterate it even if withCustomerInfo is
         * never called. Because generateUrl iterates this map, withCustomerInfo must not be given
         * null.
         */
        private Map<String, String> customerInfo = Collections.emptyMap();
        private TokenProvider authTokenProvider;

        /**
         * Sets type
         *
         * @param type type of IAM
         * @return builder
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Sets responseType
         *
         * @param responseType type of response expected
         * @return builder
         */
        public Builder withResponseType(String responseType) {
            this.responseType = responseType;
            return this;
        }

        /**
         * Sets trigger
         *
         * @param trigger type of event that triggered this IAM
         * @return builder
         */
        public Builder withTrigger(String trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * Sets campaign Id
         *
         * @param campaignId campaign Id
         * @return builder
         */
        public Builder withCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        /**
         *  Sets weblab id
         *
         * @param weblabId weblab id
         * @return builder
         */
        public Builder withWeblabId(String weblabId) {
            this.weblabId = weblabId;
            return this;
        }

        /**
         * Sets treatment id
         *
         * @param treatmentId treatment id
         * @return builder
         */
        public Builder withTreatmentId(String treatmentId) {
            this.treatmentId = treatmentId;
            return this;
        }

        /**
         * Sets iam ref
         *
         * @param iamRef iam ref
         * @return builder
         */
        public Builder withIamRef(String iamRef) {
            this.iamRef = iamRef;
            return this;
        }

        /**
         * Sets the URL
         *
         * @param url base URL
         * @return builder
         */
        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the AuthTokenProvider
         *
         * @param authTokenProvider provider for auth tokens
         * @return builder
         */
        public Builder withAuthTokenProvider(TokenProvider authTokenProvider) {
            this.authTokenProvider = authTokenProvider;
            return this;
        }

        /**
         * Sets {@link Splash#contentInfoInstId}
         * @param contentInfoInstId contentInfoInstId
         * @return builder
         */
        public Builder withContentInfoInstId(String contentInfoInstId) {
            this.contentInfoInstId = contentInfoInstId;
            return this;
        }

        /**
         * Sets custom information about the customer
         *
         * @param queryParams data to be encoded in the URI query string
         * @return builder
         */
        public Builder withCustomerInfo(Map<String, String> queryParams) {
            // The map is kept by reference, so the built Splash shares it. Changes made to it
            // after build alter customerInfo but not generatedUrl.
            this.customerInfo = queryParams;
            return this;
        }

        /**
         * Each call creates a new Splash and generates its URL again with the current default
         * locale.
         */
        public Splash build() {
            return new Splash(this);
        }
    }
}
