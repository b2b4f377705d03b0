package com.amazon.avod.drm.widevine;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An object which captures all data passed in a Widevine license response from the service.
 */
public final class WidevineLicenseResponse {
    /**
     * The license string and content keys are never null, because the Builder checks them; the
     * HDCP version and test key id may be null.
     */
    private final String mWidevineLicense;
    private final ImmutableList<String> mContentKeys;
    private final String mHdcpVersion;
    /**
     * This is -1 when the builder's setter was never called. No range check is made, so any int,
     * including negative values, is passed through.
     */
    private final int mHdcpEnforcementResolutionPixels;
    private final String mHdcpTestKeyId;

    private WidevineLicenseResponse(@Nonnull final String widevineLicense,
            @Nonnull final ImmutableList<String> contentKeys,
            @Nullable final String hdcpVersion,
            final int hdcpEnforcementResolutionPixels,
            @Nullable final String hdcpTestKeyId) {
        mWidevineLicense = widevineLicense;
        mContentKeys = contentKeys;
        mHdcpVersion = hdcpVersion;
        mHdcpEnforcementResolutionPixels = hdcpEnforcementResolutionPixels;
        mHdcpTestKeyId = hdcpTestKeyId;
    }

    @Nonnull
    public String getWidevineLicense() {
        return mWidevineLicense;
    }

    public int getHdcpEnforcementResolutionPixels() {
        return mHdcpEnforcementResolutionPixels;
    }

    /**
     * This returns the raw license itself, so logging this object writes out the whole license
     * payload.
     */
    @Override
    @Nonnull
    public String toString() {
        return mWidevineLicense;
    }

    /**
     * @param widevineLicense the Widevine license response.  Must not be {@code null}.
     * @param contentKeys the content keys (can be empty) associated with the response.  Must not be {@code null}.
     * @return the builder to use.
     */
    public static WidevineLicenseResponse.Builder newBuilder(@Nonnull final String widevineLicense,
            @Nonnull final ImmutableList<String> contentKeys) {
        return new WidevineLicenseResponse.Builder(widevineLicense, contentKeys);
    }

    /**
     * A Builder for {@link WidevineLicenseResponse}s.
     */
    public static final class Builder {
        private String mWidevineLicense = null;
        private ImmutableList<String> mContentKeys = null;
        private String mHdcpVersion = null;
        /**
         * -1 marks "not supplied" and is what build() passes on if the setter is never called.
         */
        private int mHdcpEnforcementResolutionPixels = -1;
        private String mHdcpTestKeyId = null;

        private Builder(@Nonnull final String widevineLicense, @Nonnull final ImmutableList<String> contentKeys) {
            // Null checks happen here, so every built response has a non-null license and key
            // list. An empty key list is accepted.
            mWidevineLicense = Preconditions.checkNotNull(widevineLicense, "widevineLicense");
            mContentKeys = Preconditions.checkNotNull(contentKeys, "contentKeys");
        }

        /**
         * @param hdcpEnforcementResolutionPixels the number of pixels above which HDCP will be required.
         * @return this.
         */
        public WidevineLicenseResponse.Builder setHdcpEnforcementResolutionPixels(final int hdcpEnforcementResolutionPixels) {
            mHdcpEnforcementResolutionPixels = hdcpEnforcementResolutionPixels;
            return this;
        }

        /**
         * @param hdcpVersion the version of HDCP required by this license
         * @return this.
         */
        public WidevineLicenseResponse.Builder setHdcpVersion(@Nonnull final String hdcpVersion) {
            // This setter rejects null even though the response allows a null version. To leave
            // the version unset, don't call it.
            mHdcpVersion = Preconditions.checkNotNull(hdcpVersion, "hdcpVersion");
            return this;
        }

        /**
         * @param hdcpTestKeyId the HDCP test key id, or null if none was returned.
         * @return this.
         */
        public WidevineLicenseResponse.Builder setHdcpTestKeyId(@Nullable final String hdcpTestKeyId) {
            mHdcpTestKeyId = hdcpTestKeyId;
            return this;
        }

        /**
         * @return the WidevineLicenseResponse represented by this builder.
         */
        @Nonnull
        public WidevineLicenseResponse build() {
            // build() may be called repeatedly. Each call creates a new instance from the current
            // values, and later setter calls don't change responses already built.
            return new WidevineLicenseResponse(mWidevineLicense, mContentKeys, mHdcpVersion,
                    mHdcpEnforcementResolutionPixels, mHdcpTestKeyId);
        }
    }
}
