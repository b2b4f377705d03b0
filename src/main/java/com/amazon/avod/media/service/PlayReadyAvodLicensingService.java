/*
 * A plain stand-in for the PlayReady licensing service client: this build has no licence service,
 * so it holds no licence and hands none out (the device's DRM system answers from the licences it
 * has stored). It keeps how often a DRM reset reached it.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PlayReadyAvodLicensingService implements PlayReadyLicensingService {
    private final AtomicInteger mResetCount = new AtomicInteger();

    @Inject
    public PlayReadyAvodLicensingService() {
    }

    @Override
    public void resetState() {
        DLog.logf("PlayReady licensing: reset %d", mResetCount.incrementAndGet());
    }
}
