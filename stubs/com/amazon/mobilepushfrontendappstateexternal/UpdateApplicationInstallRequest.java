// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontendappstateexternal;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;

public class UpdateApplicationInstallRequest {

    private ApplicationInformation applicationInformation;
    private String applicationInstallId;
    private String localeId;
    private String marketplaceId;
    private PushInformation pushInformation;
    private String osNotificationState;
    private Integer sequenceNumber;

    public ApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public PushInformation getPushInformation() {
        return pushInformation;
    }

    public void setPushInformation(PushInformation pushInformation) {
        this.pushInformation = pushInformation;
    }

    public String getOsNotificationState() {
        return osNotificationState;
    }

    public void setOsNotificationState(String osNotificationState) {
        this.osNotificationState = osNotificationState;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
