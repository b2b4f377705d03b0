/*
 * Supplies one shared remote volume handler for casting. The VolumeProviderCompat built in the
 * constructor turns system volume key directions into session volume up or down requests. Each
 * request is ignored unless casting is active, and it is throttled so only one passes per 300 ms
 * window. When the session reports directional volume support, the provider's own level is stepped
 * by one within its limits to mirror the remote change.
 */
package com.amazon.mp3.playback.casting;

import android.os.Handler;

import androidx.media.VolumeProviderCompat;

import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.playback.service.volume.VolumeController;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;

/**
 * Provides access to remote casting volume controls
 */
public class CastingVolumeController {
    private static final String TAG = CastingVolumeController.class.getSimpleName();

    private static CastingVolumeController sInstance;

    /**
     * Static, so the throttle flag and its delayed reset are shared by every caller.
     */
    private static Handler handler = new Handler();
    private static boolean canChange = true;
    private final CastingSessionManager mSessionManager;
    private final VolumeController mLocalVolumeController; // not used for casting, but needed to build a compatible remote
    private final VolumeProviderCompat mVolumeProviderCompat;

    private int mLastDirection;

    private CastingVolumeController() {
        mSessionManager = CastingSessionManager.getInstance();

        mLocalVolumeController = VolumeController.get();
        // Relative control whose maximum and starting level are copied once from the local
        // controller at construction and not read again.
        mVolumeProviderCompat = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE,
                mLocalVolumeController.getMaximumVolume(),
                mLocalVolumeController.getCurrentVolume()) {
            @Override
            public void onAdjustVolume(int direction) {
                // A zero direction sends nothing but is still passed to the base class and
                // recorded.
                if(direction > 0) {
                    onVolumeUp();
                } else if(direction < 0) {
                    onVolumeDown();
                }
                super.onAdjustVolume(direction);
                mLastDirection = direction;
            }
        };
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized CastingVolumeController get(){
        if(sInstance == null){
            sInstance = new CastingVolumeController();
        }
        return sInstance;
    }

    /**
     * Turns the cloud now playing volume up for active casting
     */
    public void onVolumeUp() {
        if (!CastingUtil.isCastingToAlexa()){
            Log.error(TAG, "Casting Volume Controller used when not actively casting");
            return;
        }

        // This little system stops the flow of events if we go too fast
        if (canChange){
            mSessionManager.onVolumeUp();
            // The flag is cleared before the reset is posted, so presses in the next 300 ms are
            // dropped, not queued.
            canChange = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canChange = true;
                }
            }, 300);

            if (supportsDirectionalVolume()) {
                int volume = mVolumeProviderCompat.getCurrentVolume();
                // Clamps at the maximum, e.g. with max 15 a level of 15 stays 15 while the remote
                // request still goes out.
                if (volume < mVolumeProviderCompat.getMaxVolume()) {
                    volume++;
                }
                mVolumeProviderCompat.setCurrentVolume(volume);
            }
        }
    }

    /**
     * Turns the cloud now playing volume down for active casting
     */
    public void onVolumeDown() {
        if (!CastingUtil.isCastingToAlexa()){
            Log.error(TAG, "Casting Volume Controller used when not actively casting");
            return;
        }

        // This little system stops the flow of events if we go too fast
        if (canChange) {
            mSessionManager.onVolumeDown();
            canChange = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canChange = true;
                }
            }, 300);
            
            if (supportsDirectionalVolume()) {
                int volume = mVolumeProviderCompat.getCurrentVolume();
                // Never goes below zero, so at 0 the level is simply set to 0 again.
                if(volume > 0) {
                    volume--;
                }
                mVolumeProviderCompat.setCurrentVolume(volume);
            }
        }
    }

    public VolumeProviderCompat getCastingVolumeProvider() {
        return mVolumeProviderCompat;
    }

    private boolean supportsDirectionalVolume() {
        // A null feature list means no support, and any single VOLUME_DIRECTIONAL entry is enough.
        NowPlayingThingShadow.State.Transport[] features = mSessionManager.getAvailableFeatures();
        if (features != null) {
            for (NowPlayingThingShadow.State.Transport feature : features) {
                if(feature.equals(NowPlayingThingShadow.State.Transport.VOLUME_DIRECTIONAL)){
                    return true;
                }
            }
        }
        return false;
    }
}
