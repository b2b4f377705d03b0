/*
 * Lists Cirrus service API versions, each carrying a version code, and gives a path segment that
 * is empty for the default Version1 and the code for any other.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.service.ServiceApi;

public enum CirrusApi implements ServiceApi {
    Version1("2011-03-01"),
    Version2("2011-06-01");

    private CirrusApi(String aCode) {
        mCode = aCode;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getPath() {
        if (this != getDefaultVersion()) {
            return mCode;
        } else {
            return "";
        }
    }
    
    private CirrusApi getDefaultVersion() {
        return CirrusApi.Version1;
    }
    
    private String mCode;
}
