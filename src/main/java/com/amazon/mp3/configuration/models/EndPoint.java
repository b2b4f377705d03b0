/*
 * Holds one endpoint's connection settings, each as a map from a variant name to a string, as
 * built by EnvironmentParser. The domainName, subdomainPrefix, port and protocol maps it receives
 * from there have their names expanded together, while path and url_params carry their own names.
 */
package com.amazon.mp3.configuration.models;

import java.util.HashMap;

public class EndPoint {

    private String mId;
    private HashMap<String, String> mDomainName;
    private HashMap<String, String> mAssocHandle;
    private HashMap<String, String> mSubdomainPrefix;
    private HashMap<String, String> mPort;
    private HashMap<String, String> mProtocol;
    private HashMap<String, String> mPath;
    private final HashMap<String, String> mUrlParams;

    public EndPoint(
            String id,
            HashMap<String, String> domainName, 
            HashMap<String, String> aHandle,
            HashMap<String, String> subdomainPrefix,
            HashMap<String, String> port,
            HashMap<String, String> protocol,
            HashMap<String, String> path,
            HashMap<String, String> urlParams
            ) {
        mId = id;
        mDomainName = domainName;
        mAssocHandle = aHandle;
        mSubdomainPrefix = subdomainPrefix;
        mPort = port;
        mProtocol = protocol;
        mPath = path;
        mUrlParams = urlParams;
    }

    public String id() {
        return mId;
    }

    /**
     * Each lookup returns null when the name is absent from that setting's map, and throws
     * NullPointerException if the endpoint was built with a null map.
     */
    public String domainName(String id) {
        return mDomainName.get(id);
    }

    public String subdomainPrefix(String id) {
        return mSubdomainPrefix.get(id);
    }

    public String port(String id) {
        return mPort.get(id);
    }

    public String protocol(String id) {
        return mProtocol.get(id);
    }

    public String path(String id) {
        return mPath.get(id);
    }

    /**
     * Returns the stored map itself, so changes made by the caller change this endpoint.
     */
    public HashMap<String, String> getUrlParams() {
        return mUrlParams;
    }
}
