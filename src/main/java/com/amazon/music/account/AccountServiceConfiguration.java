/*
 * Immutable holder of the device id and type. It is built only through Builder, whose build copies
 * both values into a new configuration.
 */
package com.amazon.music.account;

/**
 * The device the account calls are made for.
 */
public class AccountServiceConfiguration {

    private final String deviceId;
    private final String deviceType;

    private AccountServiceConfiguration(final Builder builder) {
        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public static final class Builder {

        private final String deviceId;
        private final String deviceType;

        /**
         * Neither value is checked, so a null reaches the getters unchanged.
         */
        public Builder(final String deviceId, final String deviceType) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
        }

        public AccountServiceConfiguration build() {
            return new AccountServiceConfiguration(this);
        }
    }
}
