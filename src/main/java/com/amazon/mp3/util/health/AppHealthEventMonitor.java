package com.amazon.mp3.util.health;

/**
 * Counts the events that tell how healthy the app is for its user: opens, crashes and contacts
 * with customer support.
 */
public interface AppHealthEventMonitor {
    void appOpened(String majorMinorVersion);

    void appCrash();

    void customerSupportContacted();
}
