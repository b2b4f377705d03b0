package com.amazon.identity.auth.device;

/**
 * The sign-in information of one package: its name and the version of its sign-in integration.
 */
public class AppInformation {
    private final String mPackageName;
    private final int mMajorVersion;
    private final int mMinorVersion;

    public AppInformation(final String packageName, final int majorVersion, final int minorVersion) {
        mPackageName = packageName;
        mMajorVersion = majorVersion;
        mMinorVersion = minorVersion;
    }

    public int getMajorVersion() {
        return mMajorVersion;
    }

    public int getMinorVersion() {
        return mMinorVersion;
    }
}
