/*
 * Returns the DMLS API singleton for the static type. sType is private and assigned only by its
 * initializer, so get() returns the DefaultDMLSApi instance.
 */
package com.amazon.mp3.net.dmls;

public class DMLSApiProvider {

    public static enum DMLSApiType {
        DEFAULT,
        TEST,
        HARDCODE
    }

    private static DMLSApiType sType = DMLSApiType.DEFAULT;

    public static DMLSApiType getType() {
        return sType;
    }

    public static DMLSApi get() {
        switch (getType()) {
            case TEST:
                return TestDMLSApi.getInstance();
            case HARDCODE:
                return HardcodeDMLSApi.getInstance();
            case DEFAULT:
            default:
                return DefaultDMLSApi.getInstance();
        }
    }
}
