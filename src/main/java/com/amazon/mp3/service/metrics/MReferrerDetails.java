package com.amazon.mp3.service.metrics;

/**
 * The install referrer as kept in the backup file: the raw referrer string with its click and
 * install-begin timestamps. A fresh one holds no referrer and no timestamps.
 */
class MReferrerDetails {
    private String mRawReferrer = "";
    private Long mClickTS = CampaignMetrics.NO_CLICK_TS;
    private Long mInstallBeginTS = CampaignMetrics.NO_INSTALL_BEGIN_TS;

    String getRawReferrer() {
        return mRawReferrer;
    }

    void setRawReferrer(final String rawReferrer) {
        mRawReferrer = rawReferrer;
    }

    Long getClickTS() {
        return mClickTS;
    }

    void setClickTS(final Long clickTS) {
        mClickTS = clickTS;
    }

    Long getInstallBeginTS() {
        return mInstallBeginTS;
    }

    void setInstallBeginTS(final Long installBeginTS) {
        mInstallBeginTS = installBeginTS;
    }
}
