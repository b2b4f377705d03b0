package com.amazon.music.inappmessaging.external;

/**
 * Helper class for checking Weblabs
 */
public class WeblabHelper {

    private boolean shouldUseSplashV2;

    private boolean isGPBLaunchedInTerritory;

    private boolean isSwipeCtaEnabled;

    private boolean isCustomerAmazonWallet;

    private boolean isFireOS;

    /**
     * Created lazily and never reset, so flag values last for the life of the process. Every flag
     * starts as false until the host sets it, and nothing here derives one flag from another.
     */
    private static WeblabHelper sInstance;

    /**
     * Get the static instance of WeblabHelper
     *
     * @return instance
     */
    public static synchronized WeblabHelper getInstance() {
        // Synchronized creation ensures a single instance. The setters and getters below are not
        // synchronized and simply read or write plain fields.
        if (sInstance  == null) {
            sInstance  = new WeblabHelper();
        }
        return sInstance ;
    }

    /**
     * Enables splashV2
     *
     * @param shouldUseSplashV2
     *      should use SplashV2
     */
    public void enableSplashV2(final boolean shouldUseSplashV2) {
        // Overwrites unconditionally, and readers see the last value written.
        this.shouldUseSplashV2 = shouldUseSplashV2;
    }

    /**
     * Sets whether GPB is launched in the territory
     *
     * @param isGPBLaunchedInTerritory
     *      True - if GPB is launched in the territory
     */
    public void enableGPBLaunchedInTerritory(final boolean isGPBLaunchedInTerritory) {
        this.isGPBLaunchedInTerritory = isGPBLaunchedInTerritory;
    }

    /**
     * Enables swipe based CTA
     *
     * @param isSwipeCtaEnabled
     *      should enable swipe CTA
     */
    public void enableSwipeCta(final boolean isSwipeCtaEnabled) {
        this.isSwipeCtaEnabled = isSwipeCtaEnabled;
    }

    /**
     * Records if customer uses Amazon Wallet
     *
     * @param isCustomerAmazonWallet
     *      True - if customer uses Amazon Wallet
     */
    public void setIsCustomerAmazonWallet(final boolean isCustomerAmazonWallet) {
        this.isCustomerAmazonWallet = isCustomerAmazonWallet;
    }

    /**
     * Set if device is Fire Device
     *
     * @param isFireOS
     *      True - if it is Fire Device
     */
    public void setIsFireOS(final boolean isFireOS) {
        this.isFireOS = isFireOS;
    }

    /**
     * Does customer use Amazon Wallet
     *
     * @return
     *      True - if customer uses Amazon Wallet
     */
    public boolean isCustomerAmazonWallet() {
        return isCustomerAmazonWallet;
    }

    /**
     * Is device a Fire Device
     *
     * @return
     *      True - if device is Fire Device
     */
    public boolean isFireOS() {
        return isFireOS;
    }

    /**
     * Is Splash_v2 enabled

     * @return isSplashV2Enabled
     */
    public boolean isSplashV2Enabled() {
        return shouldUseSplashV2;
    }

    /**
     * Is GPB launched in the territory

     * @return isGPBLaunchedInTerritory
     */
    public boolean isGPBLaunchedInTerritory() {
        return isGPBLaunchedInTerritory;
    }

    /**
     * Swipe CTA is enabled
     *
     * @return True - if swipe CTA is enabled
     */
    public boolean isSwipeCtaEnabled() {
        return isSwipeCtaEnabled;
    }
}
