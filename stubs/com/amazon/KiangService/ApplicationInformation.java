// Stand-in for the push registration service model (KiangService), which the registry doesn't serve.
package com.amazon.KiangService;

public class ApplicationInformation {

    private String ubid;
    private String hardwareIdentifier;
    private String osIdentifier;
    private String osVersion;
    private String applicationIdentifier;
    private String applicationVersion;
    private String associateTag;
    private DeviceUniqueID deviceUniqueId;

    public String getUbid() {
        return ubid;
    }

    public void setUbid(String ubid) {
        this.ubid = ubid;
    }

    public String getHardwareIdentifier() {
        return hardwareIdentifier;
    }

    public void setHardwareIdentifier(String hardwareIdentifier) {
        this.hardwareIdentifier = hardwareIdentifier;
    }

    public String getOsIdentifier() {
        return osIdentifier;
    }

    public void setOsIdentifier(String osIdentifier) {
        this.osIdentifier = osIdentifier;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAssociateTag() {
        return associateTag;
    }

    public void setAssociateTag(String associateTag) {
        this.associateTag = associateTag;
    }

    public DeviceUniqueID getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(DeviceUniqueID deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }
}
