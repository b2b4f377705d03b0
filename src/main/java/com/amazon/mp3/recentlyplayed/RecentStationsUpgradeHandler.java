package com.amazon.mp3.recentlyplayed;

import android.content.Intent;

/**
 * Upgrades the stored stations before a recently played station is started again, then plays it
 * with the given intent.
 */
public interface RecentStationsUpgradeHandler {
    void doStationsUpgrade(Intent intent, String seedId, String providerState, RecentlyPlayedItem item);
}
