// Stand-in for Huawei's install referrer SDK (see InstallReferrerClient.java here).
package com.huawei.hms.ads.installreferrer.api;

/** Told how the connection to the install referrer service went. */
public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
