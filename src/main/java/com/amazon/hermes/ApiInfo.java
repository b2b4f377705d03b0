/*
 * Pairs a ServiceInfo with the name of one of its operations; both values are stored as given,
 * without checks, and only read back.
 */
package com.amazon.hermes;

/**
 * Names one operation of a Coral service.
 */
public class ApiInfo {

    private final ServiceInfo serviceInfo;
    private final String apiName;

    public ApiInfo(ServiceInfo serviceInfo, String apiName) {
        this.serviceInfo = serviceInfo;
        this.apiName = apiName;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public String getApiName() {
        return apiName;
    }
}
