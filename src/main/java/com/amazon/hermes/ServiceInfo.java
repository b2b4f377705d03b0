package com.amazon.hermes;

/**
 * Names a Coral service; with the operation name it makes the x-amz-target header.
 */
public class ServiceInfo {

    private final String servicePackage;
    private final String serviceName;

    public ServiceInfo(String servicePackage, String serviceName) {
        this.servicePackage = servicePackage;
        this.serviceName = serviceName;
    }

    public String getServicePackage() {
        return servicePackage;
    }

    public String getServiceName() {
        return serviceName;
    }
}
